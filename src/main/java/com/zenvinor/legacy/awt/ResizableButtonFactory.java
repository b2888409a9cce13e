package com.zenvinor.legacy.awt;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.ActionListener;

/**
 * Makes the push buttons of the toolbars and panels (016 ContentToolbar, 004 SettingsPanel): an
 * ActionItem made from { name, listener, description }, sized to its face: its label with a margin
 * on each side, and at least an image strip's frame (four frames side by side), whose height it
 * takes.
 */
public class ResizableButtonFactory
{
    private static ResizableButtonFactory instance;

    /** Room left and right of a button's label. */
    static final int MARGIN = 8;

    /** Height of a button without image (and the width of one without image or label). */
    static final int HEIGHT = 24;

    public static synchronized ResizableButtonFactory getInstance()
    {
        if( instance == null )
        {
            instance = new ResizableButtonFactory();
        }
        return instance;
    }

    /**
     * params: the button's name (its style and string keys), its listener (or null), its description.
     * The content toolbar's buttons: in Section 508 mode the accessible 018 ToolbarButton (named
     * M_<name>, described M_<name>Description, for a screen reader while it has the focus).
     */
    public Object createButton( Object[] params )
    {
        ActionItem button = com.zenvinor.shared.util.AppSettings.getInstance().isAccessibilityEnabled()
            ? new com.zenvinor.legacy.awt.accessibility.ToolbarButton( (String)params[0], (ActionListener)params[1], (String)params[2] )
            : new ActionItem( (String)params[0], (ActionListener)params[1], (String)params[2] );
        fit( button );
        return button;
    }

    /**
     * As createButton: the settings panels' OK, Cancel and Apply, which take their text later; in
     * Section 508 mode the accessible 018 LabeledButton (named by that text, described
     * M_<name>Description, while it has the focus).
     */
    public Object create( Object[] params )
    {
        ActionItem button = com.zenvinor.shared.util.AppSettings.getInstance().isAccessibilityEnabled()
            ? new com.zenvinor.legacy.awt.accessibility.LabeledButton( (String)params[0], (ActionListener)params[1], (String)params[2] )
            : new ActionItem( (String)params[0], (ActionListener)params[1], (String)params[2] );
        fit( button );
        return button;
    }

    /** Sizes the button to its face, as the class comment says. */
    static void fit( ButtonBase button )
    {
        boolean strip = button.image != null && button.image.getWidth() > 0;
        int width = strip ? button.image.getWidth() / 4 : HEIGHT;
        if( button.textItem != null )
        {
            Font font = button.textItem.textFont();
            FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics( font );
            width = Math.max( width, fm.stringWidth( button.labelText ) + 2 * MARGIN );
        }
        button.setSize( width, strip ? button.image.getHeight() : HEIGHT );
    }
}
