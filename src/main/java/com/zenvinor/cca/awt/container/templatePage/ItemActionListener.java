/*
 * Passes a learner's action on an item of a SkillTryPage to the page's handleItem. The page's
 * stop-focus-forward flag is cleared first, even for actions that are then ignored because the
 * page is in review mode or an animation is running.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.awt.AnimationFlags;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ItemActionListener implements ActionListener {
    private final SkillTryPage owner;

    public void actionPerformed(ActionEvent actionevent) {
        ((PageAwt)owner).setStopFocusForward(false);
        // Review mode is set while the show-me sequence plays, so the learner's actions do nothing
        // then.
        if(owner.reviewMode)
            return;
        if(AnimationFlags.active)
            return;
        PageItemAwt pageitemawt = (PageItemAwt)actionevent.getSource();
        // An "invalid_action" command, matched ignoring case, is handled as a cancel, which fails
        // the step.
        owner.handleItem(pageitemawt, actionevent.getActionCommand() != null && actionevent.getActionCommand().equalsIgnoreCase("invalid_action"));
    }

    protected ItemActionListener(SkillTryPage t) {
		owner = t;
	}
}
