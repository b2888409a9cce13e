/*
 * Accessible context for GeneralContentPanel that reports a window role. Its state set comes from
 * the standard panel context, with ACTIVE added when the owner is showing or visible and removed
 * otherwise.
 */
package com.zenvinor.legacy.awt.accessibility;

import java.awt.Component;
import java.awt.Panel;

import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;

public class WindowPanelContext extends Panel.AccessibleAWTPanel {
    private final GeneralContentPanel owner;

    public AccessibleStateSet getAccessibleStateSet() {
        AccessibleStateSet set = new AccessibleStateSet();
        try {
            if (null != set) {
                // The empty set created above is replaced by the inherited set; if a
                // SecurityException occurs, it is printed and the set held at that moment is
                // returned.
                set = super.getAccessibleStateSet();
                if (((Component) this.owner).isShowing()) {
                    set.add(AccessibleState.ACTIVE);
                } else if (((Component) this.owner).isVisible()) {
                    set.add(AccessibleState.ACTIVE);
                } else {
                    set.remove(AccessibleState.ACTIVE);
                }
            }
        } catch (SecurityException ex) {
            System.out.println("exception occured in:" + ex.toString());
        }
        return set;
    }

    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.WINDOW;
    }

    protected WindowPanelContext(final GeneralContentPanel owner) {
        owner.super();
        this.owner = owner;
    }
}
