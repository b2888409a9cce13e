/*
 * List page whose accessible context is a ListPageContext, created lazily and cleared by
 * resetAccessibility. Entering or refreshing the page runs the superclass handling first and then
 * refreshAccessibility, so accessibility reflects the page as it is after that handling.
 */
package com.zenvinor.legacy.awt.accessibility;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class ListPage extends com.zenvinor.legacy.awt.BasicListPage implements Accessible {
    AccessibleContext accessContext = null;

    public AccessibleContext getAccessibleContext() {
        if (this.accessContext == null) {
            this.accessContext = new ListPageContext(this);
        }
        return this.accessContext;
    }

    public void onEnter() {
        super.onEnter();
        this.refreshAccessibility();
    }

    public void onRefresh() {
        super.onRefresh();
        this.refreshAccessibility();
    }

    public void resetAccessibility() {
        super.resetAccessibility();
        this.accessContext = null;
    }

    public ListPage(final com.zenvinor.legacy.player.PlayerSession session, final com.zenvinor.legacy.io.courseinterface.CourseInterfaceNode node) {
        super(session, node);
    }
}
