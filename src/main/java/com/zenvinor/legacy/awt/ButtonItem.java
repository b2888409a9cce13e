package com.zenvinor.legacy.awt;

import java.awt.event.ActionListener;
import java.util.Hashtable;

/**
 * A button of the 015 question pages (a matching slot, an image button): a ButtonBase with its
 * label text field (label), its state images (images, one per button state) and setState. Its
 * statics keep the buttons that have a key accelerator (a mnemonic, ButtonBase.setMnemonic) and the
 * listener that the key reaches: the accelerator presses the button, whose listener runs.
 */
public class ButtonItem extends ButtonBase
{
    /** The text the button is read out with (a matching slot: its label). */
    public String label;
    /** The button's images, one per button state (null: the plain face). */
    public com.zenvinor.shared.awt.image.ItemImage[] images;

    /** Draws the button in the given state (0 normal, 1 rollover, 2 pressed, 3 disabled). */
    public void setState( int state )
    {
        setButtonState( state );
    }

    /** The button's id (004 FeedbackButtonItem: its index). */
    protected String identifier;

    public String getIdentifier()
    {
        return identifier;
    }

    /** Loads the button's state images; a plain button has none (ImageButtonItem and FeedbackButtonItem load theirs). */
    public void loadImages() throws java.io.IOException
    {
    }

    public void setImages( com.zenvinor.shared.awt.image.ItemImage[] images )
    {
        this.images = images;
    }

    /** The text the button is read out with (a screen reader reads its description). */
    public void setAccessibleLabel( String text )
    {
        description = text;
    }

    private static final Hashtable accelerated = new Hashtable();

    /** The button's key accelerator reaches the listener (which becomes one of the button's listeners). */
    public static void addButtonAndListenerForKeyAcceleration( ButtonBase button, ActionListener listener )
    {
        if( accelerated.get( button ) != listener )
        {
            accelerated.put( button, listener );
            button.addListener( listener );
        }
    }

    /** The listener that the button's key accelerator reaches; null when it has none. */
    public static ActionListener getAcceleratedListener( ButtonBase button )
    {
        return (ActionListener)accelerated.get( button );
    }

    /** The button goes: its accelerator is forgotten. */
    public static void remove( ButtonBase button )
    {
        accelerated.remove( button );
    }
}
