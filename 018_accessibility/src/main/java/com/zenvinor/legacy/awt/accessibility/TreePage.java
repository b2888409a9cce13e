/*
 * Tree page whose accessible context is a TreePageContext, created lazily and cleared by
 * resetAccessibility. Refreshing or entering the page runs the superclass handling first and then
 * refreshAccessibility, so accessibility reflects the page as it is after that handling.
 */
package com.zenvinor.legacy.awt.accessibility;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class TreePage extends com.zenvinor.legacy.awt.BasicTreePage implements Accessible {
    AccessibleContext accessContext = null;

    public AccessibleContext getAccessibleContext() {
        if (this.accessContext == null) {
            this.accessContext = new TreePageContext(this);
        }
        return this.accessContext;
    }

    public void onRefresh() {
        super.onRefresh();
        this.refreshAccessibility();
    }

    public void onEnter() {
        super.onEnter();
        this.refreshAccessibility();
    }

    public void resetAccessibility() {
        super.resetAccessibility();
        this.accessContext = null;
    }

    public TreePage(final com.zenvinor.legacy.player.PlayerSession session, final com.zenvinor.legacy.io.courseinterface.CourseInterfaceNode node) {
        super(session, node);
    }
}
