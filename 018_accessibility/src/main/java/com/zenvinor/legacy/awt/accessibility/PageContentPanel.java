/*
 * Content panel that shows one page view at a time and exposes a PageContentPanelContext, built
 * lazily and cleared by resetAccessibility. setPage removes and hides the old page, then shows and
 * adds the new one. It fits the new page to the configured PagePanel rectangle when the bounds
 * differ, and links Page instances back to this panel. On deactivation it also announces the
 * active view's title text when a title item exists.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.GeneralContent;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.awt.PageView;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.Announcer;

import java.awt.Component;
import java.awt.Rectangle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class PageContentPanel extends GeneralContent implements Accessible {
    AccessibleContext accessContext = null;

    public AccessibleContext getAccessibleContext() {
        if (this.accessContext == null) {
            this.accessContext = new PageContentPanelContext(this);
        }
        return this.accessContext;
    }

    public void announceDeactivation() {
        super.announceDeactivation();
        if (((GeneralContent) this).getActiveView().getTitleItem() != null) {
            // Unlike GeneralContentPanel, this announces the title item's text rather than the
            // view's accessible name.
            Announcer.announce(((GeneralContent) this).getActiveView().getTitleItem().getTitleText());
        }
    }

    public void setPage(final PageView page) {
        // A null page or the page already current is ignored, so repeating a call with the same
        // page adds nothing.
        if (((GeneralContent) this).currentPage != page && page != null) {
            // The old page is removed only when the panel has children and a current page exists.
            if (page != null && this.getComponentCount() > 0 && ((GeneralContent) this).currentPage != null) {
                this.remove((Component) ((GeneralContent) this).currentPage);
            }
            if (((GeneralContent) this).currentPage != null) {
                ((Component) ((GeneralContent) this).currentPage).setVisible(false);
            }
            ((GeneralContent) this).currentPage = page;
            if (!page.isVisible()) {
                page.setVisible(true);
            }
            // The add happens while holding the page's monitor, so it does not interleave with
            // other code synchronized on that page.
            synchronized (page) {
                this.add(page);
            }
            final Rectangle panelBounds = PlayerContext.getInstance().getRectangle("PagePanel");
            // A difference in any of x, y, width or height triggers fitToPanel; a page already at
            // the PagePanel bounds is left as it is.
            if (((Component) ((GeneralContent) this).currentPage).getBounds().width != panelBounds.width || ((Component) ((GeneralContent) this).currentPage).getBounds().x != panelBounds.x || ((Component) ((GeneralContent) this).currentPage).getBounds().height != panelBounds.height || ((Component) ((GeneralContent) this).currentPage).getBounds().y != panelBounds.y) {
                ((GeneralContent) this).fitToPanel(((GeneralContent) this).currentPage);
            }
            // Only Page instances get a back reference to this panel.
            if ((Object) ((GeneralContent) this).currentPage instanceof Page) {
                ((Page) (Object) ((GeneralContent) this).currentPage).setContentPanel(this);
            }
        }
    }

    public void resetAccessibility() {
        super.resetAccessibility();
        this.accessContext = null;
    }
}
