/*
 * Keeps an active flag that startAnswers sets and resetState or finish clears, and turns the
 * item's behaviors into status-change actions on its parent page. startAnswers fires each
 * change-listener behavior except "showKBD" ones, passing the active flag as the show value, while
 * fireBehaviors fires only "showKBD" ones with the item's own visibility. Both paths return early
 * without a parent page or when that page, cast to ContainerAwt, is hidden. finish clears the flag
 * and makes items visible through the page, or the item itself without one, before delegating to
 * SkillTryItem.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.io.courseinterface.Behavior;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ItemBehavior;

import java.awt.Dimension;

public class BehaviorItemAwt extends SkillTryItem {

    protected boolean active = false;

    public void freePageResources() {
        super.freePageResources();
    }

    public void resetState() {
        active = false;
        super.resetState();
    }

    /**
     * Reports the preferred size as the minimum so layouts never shrink the item below it.
     */
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }


    public void fireBehaviors() {
        fireKeyboardBehaviors();
    }

    protected void fireKeyboardBehaviors() {
        if (getParentPage() == null || !((ContainerAwt) getParentPage()).isVisible()) {
            return;
        }

        ItemBehavior behaviors[] = getData().getBehaviors();

        if (behaviors == null) {
            return;
        }

        for (int i = 0; i < behaviors.length; i++) {
            if (getParentPage().isChangeListenerBehavior(behaviors[i])) {
                if (behaviors[i].getEvent().equals("showKBD")) {
                    getParentPage().fireStatusChangeAction(getID(),
                                                         behaviors[i].getTargetId(),
                                                         behaviors[i].getAction(),
                                                         this.isVisible());
                }
            }
        }
    }
    /**
     * Two passes over the same array: the first fires the other behaviors, the second only
     * "showWith" actions, so those always run last; a "showWith" behavior whose event is "showKBD"
     * still fires in the second pass.
     */
    private void fireShowBehaviors()
    {
        if ((getParentPage() == null) || (!((ContainerAwt)getParentPage()).isVisible()))
            return;
        ItemBehavior behaviors[] = getData().getBehaviors();
        if (behaviors == null) return;
        // "showWith" behaviors are fired after all the others
        int i = 0;
        while (i < behaviors.length)
        {
            if (getParentPage().isChangeListenerBehavior(behaviors[i]))
                if (!behaviors[i].getAction().equals("showWith"))
                    if (!behaviors[i].getEvent().equals("showKBD")) {
                        boolean show = doFireShowBehaviors();
                        getParentPage().fireStatusChangeAction(getID(), behaviors[i].getTargetId(), behaviors[i].getAction(), show);
                    }
            i++;
        }
        i = 0;
        while (i < behaviors.length) {
            if (getParentPage().isChangeListenerBehavior(behaviors[i])) {
                if (behaviors[i].getAction().equals("showWith")) {
                    boolean show = doFireShowBehaviors();
                    getParentPage().fireStatusChangeAction(getID(), behaviors[i].getTargetId(), behaviors[i].getAction(), show);
                }
            }
            i++;
        }
    }

    public boolean doFireShowBehaviors() {
        return isActive();
    }

    public void finish(boolean gotIt) {
        active = false;
        if (getParentPage() != null) {
            getParentPage().setItemsVisibility(this, true);
        }
        else {
            this.setVisible(true);
        }
        super.finish(gotIt);
    }

    /**
     * The item counts for scrolling only while it is active or already completed.
     */
    public boolean ignoreAsCurrentScrollItem() {
        return !active && !completed;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * The flag is set before firing because doFireShowBehaviors reads it as the show value.
     */
    public void startAnswers() {
        active = true;
        fireShowBehaviors();
    }

    /**
     * super.init runs only when both ci and its attributes are non-null; the state key comes from
     * the "linkwith" attribute.
     */
    public void init(CourseInterface ci) {
        if (ci != null) {
            attributes = ci.getAttributes();
            if (attributes != null) {
                setStateKey(attributes.getString("linkwith"));
                super.init(ci);
            }
        }
    }
}
