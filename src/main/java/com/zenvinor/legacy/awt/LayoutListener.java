package com.zenvinor.legacy.awt;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Follows a wrapping text area's text and size: any change makes it measure its lines again
 * (its preferred height follows its content).
 */
public class LayoutListener extends ComponentAdapter implements DocumentListener
{
    private final AutoHeightTextArea area;

    public LayoutListener( AutoHeightTextArea area )
    {
        this.area = area;
    }

    public void insertUpdate( DocumentEvent e )
    {
        AutoHeightTextArea.markDirtyFor( area );
    }

    public void removeUpdate( DocumentEvent e )
    {
        AutoHeightTextArea.markDirtyFor( area );
    }

    public void changedUpdate( DocumentEvent e )
    {
        AutoHeightTextArea.markDirtyFor( area );
    }

    public void componentResized( ComponentEvent e )
    {
        AutoHeightTextArea.markDirtyFor( area );
    }
}
