package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.shared.awt.event.BaseMouseListener;
import com.zenvinor.shared.awt.image.Bitmap;
import com.zenvinor.shared.awt.image.StateImage;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

/**
 * The base of the 002 rows and labels (list items, resource and settings rows): a 006 button (zb)
 * whose label is its text item. It keeps the fonts of its states, its insets, the colour names
 * of its foreground and of its background with and without the focus, and the key listener that
 * its click behavior installs (installClickBehavior, run at the end of init).
 */
public class PageItemBase extends zb
{
    /** The text item that draws the item's text: the button's label, made when the text is set. */
    protected TextItemAwt textItem;
    /** The item's text as it was set, without the label's style prefix. */
    protected String text;
    /** The font the text is drawn in (the last font applied, else the label's). */
    protected Font baseFont;
    /** What stands before a numbered item's number ("Step "). */
    protected String numberPrefix = "";
    protected int insetX;
    protected int insetY;
    /** Set when the item is to be laid out again at its next size request. */
    protected boolean needsLayout;
    protected Font clickFont;
    protected Font defaultFont;
    /** Whether the text is drawn centered (applyFont). */
    protected boolean textFlag;
    /** The listener of the item's keys and mouse that its click behavior installed. */
    protected BaseMouseListener keyListener;
    /** Whether the item has the keyboard focus (setFocusState). */
    protected boolean focused;

    private String normalForegroundProp;
    private String defaultForegroundProp;
    private String normalBackgroundProp;
    private String focusBackgroundProp;
    private String unfocusedBackground;
    private String focusedBackground;

    private int iconId;
    private boolean iconAnimated;
    private boolean iconCaptioned;
    private boolean iconSwapped;

    public PageItemBase()
    {
        // the focus shows in the item's colours (setFocusState)
        addFocusListener( new FocusListener()
        {
            public void focusGained( FocusEvent e )
            {
                setFocusState( true );
            }

            public void focusLost( FocusEvent e )
            {
                setFocusState( false );
            }
        } );
    }

    /** A row without text (the list's empty last row) still has its label, empty and hidden: the rows paint their label. */
    public void init( CourseInterface data )
    {
        super.init( data );
        if( labelItem == null && attributes != null )
        {
            setLabel( "", false );
        }
        installClickBehavior();
    }

    /** What a click on the item does: the rows install their listeners here (init runs it last). */
    protected void installClickBehavior()
    {
    }

    /** The label is the item's text item. */
    public void setLabel( String label, boolean visible )
    {
        super.setLabel( label, visible );
        text = label;
        textItem = labelItem;
        if( baseFont == null && labelItem != null )
        {
            baseFont = labelItem.getFont();
        }
    }

    protected void applyFont( Font font, boolean centered )
    {
        if( font != null )
        {
            baseFont = font;
        }
        super.applyFont( font, centered );
    }

    /** An image strip of the item (isAsset as the attributes say). */
    protected StateImage loadImage( String file, ItemAttributes attributes )
    {
        return loadImage2( file, attributes );
    }

    /** Paints the image's frame of the item's state at x, y. */
    protected void paintImage( Graphics g, int x, int y, Bitmap image )
    {
        image.drawFrame( g, x, y, isUsingStateImage() ? buttonState : 0 );
    }

    /** Whether the row is selected (a checkbox row drawn checked): the button's checked state, which a click toggles. */
    public boolean isSelected()
    {
        return isChecked();
    }

    public boolean isFocused()
    {
        return focused;
    }

    /** The item takes or loses the focus: its background becomes the focused or the unfocused one. */
    public void setFocusState( boolean focus )
    {
        focused = focus;
        String background = focus ? focusedBackground : unfocusedBackground;
        if( background != null )
        {
            setBackgroundColorPropName( background );
        }
        clippedPaint();
    }

    /** Shows the frame of the image state (0 normal, 1 over, 2 pressed, 3 disabled). */
    public void setImageMode( int mode )
    {
        setButtonState( mode );
    }

    /** The mouse (or an activation key) was released on the item: it shows its normal state again. */
    public void setMouseReleased( boolean released )
    {
        if( released )
        {
            setButtonState( 0 );
        }
    }

    /** Whether the key event is the item's keyboard shortcut. */
    public boolean isAccelerator( KeyEvent e )
    {
        return hasKeyCode() && matchesKeyEvent( e );
    }

    /** Takes the listener's mouse, mouse motion, key (and focus) events. */
    public void installListener( BaseMouseListener listener )
    {
        addInputListener( listener );
    }

    public void addListener( BaseMouseListener listener )
    {
        installListener( listener );
    }

    /** The icon of the item: its number in the icon set, and whether it animates, has a caption and swaps on focus. */
    public void setIconOptions( int iconId, boolean animated, boolean captioned, boolean swapped )
    {
        this.iconId = iconId;
        iconAnimated = animated;
        iconCaptioned = captioned;
        iconSwapped = swapped;
    }

    public int getIconId()
    {
        return iconId;
    }

    public boolean isIconCaptioned()
    {
        return iconCaptioned;
    }

    /** The colour name of the text: the normal foreground when one is set, else the item's foreground. */
    public String getForegroundProp()
    {
        return getNormalForegroundProp();
    }

    public String getNormalForegroundProp()
    {
        return normalForegroundProp != null ? normalForegroundProp : getForegroundColorPropName();
    }

    public void setNormalForegroundProp( String name )
    {
        normalForegroundProp = name;
    }

    public String getDefaultForegroundProp()
    {
        return defaultForegroundProp;
    }

    public void setDefaultForegroundProp( String name )
    {
        defaultForegroundProp = name;
    }

    public String getNormalBackgroundProp()
    {
        return normalBackgroundProp;
    }

    public void setNormalBackgroundProp( String name )
    {
        normalBackgroundProp = name;
    }

    public String getFocusBackgroundProp()
    {
        return focusBackgroundProp;
    }

    public void setFocusBackgroundProp( String name )
    {
        focusBackgroundProp = name;
    }

    /** The background colour name while the item does not have the focus. */
    public void setUnfocusedBackground( String name )
    {
        unfocusedBackground = name;
        if( !focused && name != null )
        {
            setBackgroundColorPropName( name );
        }
    }

    /** The background colour name while the item has the focus. */
    public void setFocusedBackground( String name )
    {
        focusedBackground = name;
    }

    // The learning points rows (002 LearningPointsItem, its HoverFocusEventListener).

    /** The background colour name while the item does not have the focus (setUnfocusedBackground). */
    public String getUnfocusedBackground()
    {
        return unfocusedBackground;
    }

    /** Shows the item highlighted (the mouse over it, or the focus on it) in its focused background, or back in its unfocused one. */
    public void setHighlighted( boolean highlighted )
    {
        String background = highlighted ? focusedBackground : unfocusedBackground;
        if( background != null )
        {
            setBackgroundColorPropName( background );
        }
        clippedPaint();
    }
}
