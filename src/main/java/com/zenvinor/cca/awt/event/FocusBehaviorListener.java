/*
 * Fires the page's focus behavior for one item, group and action when focus arrives: normally it
 * wraps itself with AwtUtil.wrapTask and starts that task so run does the work, while suspended
 * animation fires it directly.
 */
package com.zenvinor.cca.awt.event;

import com.zenvinor.cca.awt.AwtUtil;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.awt.AwtTask;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * FocusBehaviorListener class takes a focus event and fires the page's focus behavior for the given item, group and action.
 */
public class FocusBehaviorListener extends FocusAdapter implements Runnable {
    String action = "";
    String group = "";
    String itemId = "";
    PageAwt page = null;

    public FocusBehaviorListener(PageAwt page, String group, String action,
            String itemId) {
        this.page = page;
        this.group = group;
        this.action = action;
        this.itemId = itemId;
    }

    public void focusGained(FocusEvent e) {
        // A modal dialog blocks firing entirely, even when animation is also suspended.
        if (AnimationFlags.suspended || com.zenvinor.shared.awt.AwtFlags.modalDialogActive) {
            if (!com.zenvinor.shared.awt.AwtFlags.modalDialogActive) {
                page.setStopFocusForward(true);
                page.fireFocusBehavior(itemId, group, action);
            }
        }
        else {
            ((AwtTask) AwtUtil.wrapTask(this, false)).start();
        }
    }

    /**
     * Stop-focus-forward is set before the behavior fires, same as the inline path above.
     */
    public void run() {
        page.setStopFocusForward(true);
        page.fireFocusBehavior(itemId, group, action);
    }
}
