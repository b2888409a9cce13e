package com.zenvinor.cca.awt.image;

/**
 * The logo of the header: an image item named "Logo", whose file and place the styles table
 * gives. The header panel loads it by name.
 */
public class c extends ImageItem implements com.zenvinor.shared.awt.item.BaseItem {
    // The bar's loading image "Wip" is one too: it is made active, so that it keeps
    // its image when the resources of the page on show are freed.

    private boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    /** The logo keeps its size when the header's title leaves it little room. */
    public java.awt.Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public void freePageResources() {
        if (!active) {
            super.freePageResources();
        }
    }
}
