package com.zenvinor.cca.awt.item;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listens to a scrollable text area's document and size: a change of either makes the area work
 * out its line heights (and its scroll range) again before it next paints.
 */
class TextAreaListener extends ComponentAdapter implements DocumentListener
{
    private final TextAreaItem textArea;

    TextAreaListener( TextAreaItem textArea )
    {
        this.textArea = textArea;
    }

    public void insertUpdate( DocumentEvent e )
    {
        TextAreaItem.invalidateLayout( textArea );
    }

    public void removeUpdate( DocumentEvent e )
    {
        TextAreaItem.invalidateLayout( textArea );
    }

    public void changedUpdate( DocumentEvent e )
    {
        TextAreaItem.invalidateLayout( textArea );
    }

    public void componentResized( ComponentEvent e )
    {
        TextAreaItem.invalidateLayout( textArea );
    }
}
