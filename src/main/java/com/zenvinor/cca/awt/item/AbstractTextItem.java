package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.awt.image.ScaledImage;
import com.zenvinor.shared.io.ImageLoader;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

/**
 * A button of the player: a label, a strip of images with one frame per button state (0 normal,
 * 1 over, 2 pressed, 3 disabled) and optional left and right end images, plus the action that a
 * click or the button's keyboard shortcut runs. Its attributes:
 * <ul>
 * <li>buttonItem.image, buttonItem.leftImage, buttonItem.rightImage: image strips (4 frames) under
 * assets/img8x6/;</li>
 * <li>buttonItem.showLeftImage, buttonItem.showRightImage: end images of a button without image;</li>
 * <li>buttonItem.font, buttonItem.insetX, label (a key of the strings table).</li>
 * </ul>
 */
public abstract class AbstractTextItem extends ShortcutItemAwt implements ActionableItem
{
    protected String labelText;
    protected boolean layoutDone;
    protected Font textFont;
    protected TextItemAwt textItem;
    protected int textOffset;
    protected int textYOffset;
    protected int insetX;

    protected ScaledImage image;
    protected ScaledImage leftImage;
    protected ScaledImage rightImage;
    protected boolean showLeftImage;
    protected boolean showRightImage;
    protected int imageState;

    protected int leftWidth;
    protected int rightWidth;
    protected int buttonWidth;

    protected ItemAttributes pageProperties;

    /**
     * A button of the player itself (header, bars, dialogs), whose attributes the styles table
     * gives under its name; keyCode (0 for none) with the modifiers is its keyboard shortcut.
     */
    public static ButtonItem createButton( String name, int keyCode, boolean ctrl, boolean shift, boolean alt )
    {
        ButtonItem button = (ButtonItem)ComponentFactory.createItem( "com.zenvinor.cca.awt.item.ButtonItem", name );
        if( keyCode > 0 )
        {
            button.setShortcut( keyCode, ctrl, shift, alt );
        }
        return button;
    }

    /** The action that a click or the keyboard shortcut of the button runs. */
    public void setListener( ActionListener listener )
    {
        actionListener2 = listener;
        addActionListener( listener );
        if( hasKeyCode() )
        {
            register( this, listener );
        }
    }

    /** A button made in code (ActionableItem): clickable is enabled; its click runs the listener. */
    public void setClickable( boolean clickable )
    {
        setEnabled( clickable );
    }

    public void setClickListener( ActionListener listener )
    {
        setListener( listener );
    }

    /** With hover, the button shows its rollover state (1) while the mouse is over it and it is active. */
    public void setHoverEffect( boolean hover )
    {
        if( hover && hoverListener == null )
        {
            hoverListener = new java.awt.event.MouseAdapter()
            {
                public void mouseEntered( java.awt.event.MouseEvent e )
                {
                    if( isActive() ) setButtonState( 1 );
                }

                public void mouseExited( java.awt.event.MouseEvent e )
                {
                    if( isActive() ) setButtonState( 0 );
                }
            };
            addMouseListener( hoverListener );
        }
        else if( !hover && hoverListener != null )
        {
            removeMouseListener( hoverListener );
            hoverListener = null;
        }
    }

    private java.awt.event.MouseListener hoverListener;
    /** -1: kept at the left edge of its container, 1: at the right edge, 0: where it is laid out. */
    private int edgeAlign;

    public void setAlignLeft( boolean left )
    {
        alignToEdge( left ? -1 : 0 );
    }

    public void setAlignRight( boolean right )
    {
        alignToEdge( right ? 1 : 0 );
    }

    /** Places the button at its edge of the container now and again whenever its size changes. */
    private void alignToEdge( int align )
    {
        if( edgeAlign == 0 && align != 0 )
        {
            addComponentListener( new java.awt.event.ComponentAdapter()
            {
                public void componentResized( java.awt.event.ComponentEvent e )
                {
                    placeAtEdge();
                }
            } );
        }
        edgeAlign = align;
        placeAtEdge();
    }

    private void placeAtEdge()
    {
        java.awt.Container parent = getParent();
        if( parent != null && edgeAlign != 0 )
        {
            setLocation( edgeAlign < 0 ? 0 : parent.getWidth() - getWidth(), getY() );
        }
    }

    /** The label of the button. */
    public String getValue()
    {
        return labelText;
    }

    /** The text item that draws the label; null for a button without label. */
    public TextItemAwt getSecondaryLabel()
    {
        return textItem;
    }

    /**
     * Sets the label. With translate the text is a key of the strings table, and the label is
     * its text.
     */
    public void applyText( String text, boolean translate )
    {
        labelText = translate ? PlayerContext.getString( text ) : text;
        if( textItem == null )
        {
            textItem = new TextItemAwt();
            textItem.setFont( textFont );
        }
        textItem.setLabelKey( translate ? text : null );
        textItem.setText( labelText );
    }

    /** The label font; the label's height is laid out again from it. */
    protected void updateFont( Font font )
    {
        textFont = font;
        if( textItem != null && font != null )
        {
            textItem.setFont( font );
            int textHeight = getFontMetrics( font ).getHeight();
            textItem.setSize( textItem.getSize().width, textHeight );
            textYOffset = ( getSize().height - textHeight ) / 2;
        }
    }

    /** Whether the button can be used now: enabled and not in its disabled state. */
    public boolean isActive()
    {
        return isEnabled() && buttonState != 3;
    }

    public void setButtonState( int newState )
    {
        super.setButtonState( newState );
        imageState = newState;
    }

    /** Draws the frame of the current state of an end image at x, y. */
    protected void drawStateImage( Graphics g, int x, int y, ScaledImage stateImage )
    {
        g.drawImage( stateImage.getFrameImage( imageState ), x, y, this );
    }

    /** Draws a button without image: its background and its raised (or pressed) edge. */
    protected void paintButton( Graphics g )
    {
        paintFocusBorder( g );
    }

    public void paint( Graphics g )
    {
        if( isVisible() )
        {
            paint( g, 0, 0 );
        }
    }

    /** The button's keyboard shortcuts: a key pressed shows the pressed state, its release acts. */
    public void keyPressed( KeyEvent e )
    {
        dispatchKeyEvent( e, 2 );
    }

    public void keyReleased( KeyEvent e )
    {
        if( !e.isConsumed() )
        {
            dispatchKeyEvent( e, 0 );
        }
    }

    private ScaledImage loadStrip( String file )
    {
        if( file == null )
        {
            return null;
        }
        BackgroundImage strip = ImageLoader.loadImage( "assets/img8x6/" + file );
        return strip == null ? null : new ScaledImage( strip, 4 );
    }

    public void init( CourseInterface data )
    {
        super.init( data );
        pageProperties = attributes;
        if( attributes == null )
        {
            return;
        }
        image = loadStrip( attributes.getOptionalString( "buttonItem.image" ) );
        leftImage = loadStrip( attributes.getOptionalString( "buttonItem.leftImage" ) );
        rightImage = loadStrip( attributes.getOptionalString( "buttonItem.rightImage" ) );
        showLeftImage = attributes.getBoolean( "buttonItem.showLeftImage" );
        showRightImage = attributes.getBoolean( "buttonItem.showRightImage" );
        leftWidth = leftImage != null ? leftImage.getWidth() : 0;
        rightWidth = rightImage != null ? rightImage.getWidth() : 0;
        insetX = attributes.getInt( "buttonItem.insetX" );
        textFont = attributes.getFont( "buttonItem.font" );

        buttonWidth = (int)attrWidth - leftWidth - rightWidth;
        setSize( (int)attrWidth, attrHeight );
        if( image != null )
        {
            image.scale( buttonWidth * 4, attrHeight );
            image.setFrameSize( attrHeight, buttonWidth );
        }
        setButtonState( isEnabled() ? 0 : 3 );

        String label = attributes.getOptionalString( "label" );
        if( label != null )
        {
            applyText( label, true );
        }
    }
}
