package com.zenvinor.cca.awt;

import java.awt.Rectangle;

/**
 * A toolbar of the main window that can repaint a part of itself at once, items included (the main
 * panel repaints the overlay toolbar this way after the host page has changed its caption area).
 */
public interface ClippedToolbar {

    /** Repaints the part r of the toolbar (in the toolbar's coordinates); null repaints all of it. */
    public void clippedPaint(Rectangle r);
}
