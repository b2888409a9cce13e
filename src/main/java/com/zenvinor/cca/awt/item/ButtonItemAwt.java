package com.zenvinor.cca.awt.item;

/**
 * A button item: an item the user clicks, showing its normal, rollover and pressed states
 * (DialogItemAwt). The player's close button is one (009 callers name this class CloseButton).
 */
public class ButtonItemAwt extends DialogItemAwt
{
    /** Marked (the test status index: a question whose score may not be shown) and active (acts on a click). */
    private boolean marked, active = true;

    public void setMarked(boolean marked) { this.marked = marked; repaint(); }

    public boolean isMarked() { return marked; }

    public void setActive(boolean active) { this.active = active; }

    public boolean isActive() { return active; }
}
