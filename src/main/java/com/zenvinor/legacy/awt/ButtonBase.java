package com.zenvinor.legacy.awt;

import com.zenvinor.shared.player.PlayerContext;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Label;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A button of the legacy player (navigation buttons, the end pages' action buttons): an item
 * with a label that tells its action listeners when the learner presses it with the mouse, the
 * space or enter key while it has the focus, or its mnemonic key anywhere in the window.
 * It draws the face of its state (buttonState: 0 normal, 1 rollover, 2 pressed, 3 disabled)
 * and its label in the colour of its foreground key for that state; a highlighted button is
 * drawn in its rollover state. Hovering it shows its tool tip.
 */
public class ButtonBase extends FocusableWidget implements PlayerComponent
{
    public static final int STATE_NORMAL = 0;
    public static final int STATE_ROLLOVER = 1;
    public static final int STATE_PRESSED = 2;
    public static final int STATE_DISABLED = 3;

    /** The label shown on the button. */
    public String labelText;
    /** The label's text item (null for a button without label). */
    public TextItem textItem;
    /** The state the face is drawn in, and the one the label is drawn in. */
    public int buttonState;
    public int textState;
    /** Width of the icon drawn left of the label. */
    public int iconWidth;
    /** The face's image strip, one frame per state; null draws the plain face. */
    public com.zenvinor.shared.awt.image.BitmapImage image;

    /** What the button is for, as told to the learner (accessible name). */
    protected String description;
    /** Whether the button is among the items reached with the keyboard. */
    protected boolean keyboardFocusable;

    private final Vector listeners = new Vector();
    private boolean highlighted;
    private boolean selected;
    private boolean isDefault;
    private boolean hovering;
    private boolean pressing;
    private String toolTip;
    private Window tipWindow;
    private KeyEventDispatcher mnemonic;

    /** The name that the button's style and string keys are built from (M_<name>ToolTip ...). */
    public String buttonName;

    /** The label's text item (null for a button without label). */
    public TextItem getTextLabel()
    {
        return textItem;
    }

    /**
     * A button named for its style keys: its label is the strings table's M_name, if it has
     * one. description tells what it does; keyboardFocusable puts it among the items reached
     * with the Tab key.
     */
    public ButtonBase( String name, ActionListener listener, String description, boolean keyboardFocusable )
    {
        this( name, labelOf( name ), listener, description );
        this.keyboardFocusable = keyboardFocusable;
        setFocusable( keyboardFocusable );
    }

    /** A button without label or listener yet (the action buttons of the built pages). */
    public ButtonBase()
    {
        this( null, null, null, null );
    }

    /** A button showing text as its label. */
    public ButtonBase( String name, String text, ActionListener listener, String description )
    {
        setName( name );
        buttonName = name;
        this.description = description;
        this.labelText = text;
        if( text != null )
        {
            textItem = new TextItem( name, text );
            textItem.setForegroundKey( getForegroundKey() );
            textItem.setTextBounds( 0, 0, true );
        }
        if( listener != null )
        {
            listeners.addElement( listener );
        }
        enableEvents( AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK );
    }

    private static String labelOf( String name )
    {
        String key = "M_" + name;
        String text = PlayerContext.getString( key );
        return key.equals( text ) ? null : text;
    }

    /** Style key of the label's colour (with .rollover, .pressed, .disabled for the states). */
    public String getForegroundKey()
    {
        return "buttonItem.foreground";
    }

    public String getFontName()
    {
        return textItem != null ? textItem.textFont().getName() : getFont() != null ? getFont().getName() : "SansSerif";
    }

    public void addListener( ActionListener listener )
    {
        if( listener != null && !listeners.contains( listener ) )
        {
            listeners.addElement( listener );
        }
    }

    public void addActionListener( ActionListener listener )
    {
        addListener( listener );
    }

    /** Same as addListener. */
    public void registerActionListener( ActionListener listener )
    {
        addListener( listener );
    }

    /** The listener becomes the button's only one. */
    public void setListener( ActionListener listener )
    {
        listeners.removeAllElements();
        addListener( listener );
    }

    /** Tells the listeners that the button was pressed (when it is enabled). */
    public void fireAction()
    {
        if( !isEnabled() )
        {
            return;
        }
        hideTip();
        ActionEvent event = new ActionEvent( this, ActionEvent.ACTION_PERFORMED, getName() );
        Vector targets = (Vector)listeners.clone();
        for( int i = 0; i < targets.size(); i++ )
        {
            ((ActionListener)targets.elementAt( i )).actionPerformed( event );
        }
    }

    /** Tells the listeners of the event, as a press does (when the button is enabled). */
    public void fireAction( ActionEvent event )
    {
        if( !isEnabled() )
        {
            return;
        }
        hideTip();
        Vector targets = (Vector)listeners.clone();
        for( int i = 0; i < targets.size(); i++ )
        {
            ((ActionListener)targets.elementAt( i )).actionPerformed( event );
        }
    }

    /** The learner can press it: it is shown and enabled. */
    public boolean isActionable()
    {
        return isVisible() && isEnabled();
    }

    /** Same as isActionable. */
    public boolean isActive()
    {
        return isActionable();
    }

    public void setEnabled( boolean enabled )
    {
        super.setEnabled( enabled );
        if( !enabled )
        {
            hovering = false;
            pressing = false;
            hideTip();
        }
        updateState();
    }

    public void setHighlighted( boolean highlighted )
    {
        this.highlighted = highlighted;
        updateState();
    }

    /** The chosen button of a group (a rating) is drawn in its rollover state while chosen. */
    public void setSelected( boolean selected )
    {
        this.selected = selected;
        updateState();
    }

    public boolean isSelected()
    {
        return selected;
    }

    /** Section 508 mode: the button's accessible context is made afresh when next asked for. */
    public void resetAccessibility()
    {
        accessibleContext = null;
    }

    /** The default button of its page: enter pressed on the page presses it. */
    public void setDefault( boolean isDefault )
    {
        this.isDefault = isDefault;
        repaint();
    }

    public boolean isDefault()
    {
        return isDefault;
    }

    /** Draws the button in the given state until its next change. */
    public void setButtonState( int state )
    {
        buttonState = state;
        textState = state;
        repaint();
    }

    private void updateState()
    {
        int state = STATE_NORMAL;
        if( !isEnabled() ) state = STATE_DISABLED;
        else if( pressing ) state = STATE_PRESSED;
        else if( hovering || highlighted || selected ) state = STATE_ROLLOVER;
        setButtonState( state );
    }

    /**
     * The key that presses the button from anywhere in its window, with the modifiers it needs
     * (KeyEvent.VK_RIGHT with alt: Alt+Right).
     */
    public void setMnemonic( final int keyCode, final boolean ctrl, final boolean shift, final boolean alt )
    {
        removeMnemonic();
        mnemonic = new KeyEventDispatcher()
        {
            public boolean dispatchKeyEvent( KeyEvent e )
            {
                if( e.getID() != KeyEvent.KEY_PRESSED || e.getKeyCode() != keyCode
                    || e.isControlDown() != ctrl || e.isShiftDown() != shift || e.isAltDown() != alt
                    || !isShowing() || !isEnabled() )
                {
                    return false;
                }
                if( windowOf( e.getComponent() ) != windowOf( ButtonBase.this ) )
                {
                    return false;
                }
                fireAction();
                return true;
            }
        };
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher( mnemonic );
    }

    public void setMnemonic( int keyCode, boolean ctrl, boolean shift )
    {
        setMnemonic( keyCode, ctrl, shift, false );
    }

    /** The key with Ctrl (ctrl true) or alone presses the button. */
    public void setMnemonic( int keyCode, boolean ctrl )
    {
        setMnemonic( keyCode, ctrl, false, false );
    }

    /** Whether the button shows its rollover face while the mouse is over it (same as setInteractive). */
    public void setRolloverEnabled( boolean enabled )
    {
        setInteractive( enabled );
    }

    /** Whether the button's tool tip follows the mouse onto it. */
    private boolean tracking = true;

    public void setTrackingEnabled( boolean enabled )
    {
        tracking = enabled;
    }

    /** Drops the button's listeners (the summary panel's buttons, before they are destroyed). */
    public void removeListeners()
    {
        listeners.removeAllElements();
        ButtonItem.remove( this );
    }

    private void removeMnemonic()
    {
        if( mnemonic != null )
        {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher( mnemonic );
            mnemonic = null;
        }
    }

    private static Window windowOf( Component c )
    {
        while( c != null && !( c instanceof Window ) )
        {
            c = c.getParent();
        }
        return (Window)c;
    }

    public void setToolTip( String tip )
    {
        toolTip = tip;
        if( tipWindow != null )
        {
            ((Label)tipWindow.getComponent( 0 )).setText( tip );
            tipWindow.pack();
        }
    }

    /** The window showing the tool tip; null until the tip was shown once. */
    public Window getTipWindow()
    {
        return tipWindow;
    }

    private void showTip()
    {
        Window owner = windowOf( this );
        if( toolTip == null || toolTip.length() == 0 || !isShowing() || owner == null )
        {
            return;
        }
        if( tipWindow == null )
        {
            tipWindow = new Window( owner );
            Label label = new Label( toolTip );
            Color back = styleColor( "toolTip.background||#ffffe1" );
            label.setBackground( back );
            tipWindow.add( label );
            tipWindow.pack();
        }
        Point p = getLocationOnScreen();
        tipWindow.setLocation( p.x, p.y + getSize().height + 2 );
        tipWindow.setVisible( true );
    }

    private void hideTip()
    {
        if( tipWindow != null )
        {
            tipWindow.setVisible( false );
        }
    }

    /** Draws the button: background and border, its face, its label right of the icon. */
    public void paintFrame( Graphics g, int x, int y )
    {
        if( !isVisible() )
        {
            return;
        }
        paintBackgroundAndBorder( g );
        paintImages( g, x, y );
        if( textItem != null )
        {
            if( textItem.getSize().width == 0 )
            {
                textItem.setTextBounds( getSize().width - iconWidth, getSize().height - 2 * paddingY, true );
            }
            textItem.setForegroundKey( getForegroundKey() );
            textItem.setState( textState );
            textItem.drawAt( g, x + iconWidth, y + paddingY );
        }
        drawIndicator( g, x, y );
    }

    /** Draws what the button shows beside its label (a settings box draws its check box); a plain button shows nothing. */
    public void drawIndicator( Graphics g, int x, int y )
    {
    }

    /** The face's image strip (null: the plain face). */
    public void setIcon( com.zenvinor.shared.awt.image.BitmapImage icon )
    {
        image = icon;
        repaint();
    }

    /** Draws the focus frame over the face when focused is true (015 ToggleImageButtonItem: on rollover and pressed). */
    public void paintFocus( boolean focused, Graphics g )
    {
        if( focused )
        {
            g.setColor( Color.black );
            g.drawRect( 2, 2, getSize().width - 5, getSize().height - 5 );
        }
    }

    /** Draws the face of the button's state: its image's frame, else raised, or sunk while pressed. */
    protected void paintImages( Graphics g, int x, int y )
    {
        if( image != null )
        {
            image.drawState( g, x, y, buttonState );
            return;
        }
        String key = "buttonItem.face";
        if( buttonState == STATE_ROLLOVER ) key = "buttonItem.face.rollover";
        else if( buttonState == STATE_PRESSED ) key = "buttonItem.face.pressed";
        else if( buttonState == STATE_DISABLED ) key = "buttonItem.face.disabled";
        Color face = styleColor( key + "||#d4d0c8" );
        g.setColor( face );
        g.fill3DRect( x, y, getSize().width - x, getSize().height - y, buttonState != STATE_PRESSED );
        if( isDefault || hasFocus() )
        {
            g.setColor( Color.black );
            g.drawRect( x + 2, y + 2, getSize().width - x - 5, getSize().height - y - 5 );
        }
    }

    public void paint( Graphics g )
    {
        paintFrame( g, 0, 0 );
    }

    protected void processMouseEvent( MouseEvent e )
    {
        switch( e.getID() )
        {
            case MouseEvent.MOUSE_ENTERED:
                if( isEnabled() && interactive )
                {
                    hovering = true;
                    updateState();
                    if( tracking )
                    {
                        showTip();
                    }
                }
                break;
            case MouseEvent.MOUSE_EXITED:
                hovering = false;
                pressing = false;
                hideTip();
                updateState();
                break;
            case MouseEvent.MOUSE_PRESSED:
                if( isEnabled() && ( e.getModifiers() & InputEvent.BUTTON1_MASK ) != 0 )
                {
                    pressing = true;
                    hideTip();
                    updateState();
                }
                break;
            case MouseEvent.MOUSE_RELEASED:
                boolean wasPressed = pressing;
                pressing = false;
                updateState();
                if( wasPressed && contains( e.getX(), e.getY() ) )
                {
                    fireAction();
                }
                break;
        }
        super.processMouseEvent( e );
    }

    /** Space or enter presses the button that has the focus. */
    protected void processKeyEvent( KeyEvent e )
    {
        int key = e.getKeyCode();
        if( e.getID() == KeyEvent.KEY_PRESSED && ( key == KeyEvent.VK_SPACE || key == KeyEvent.VK_ENTER )
            && e.getModifiers() == 0 )
        {
            fireAction();
            e.consume();
        }
        super.processKeyEvent( e );
    }

    /** The focus mark is drawn while the button has the focus. */
    protected void processFocusEvent( FocusEvent e )
    {
        repaint();
        super.processFocusEvent( e );
    }

    /** Drops the button's listeners (its action listeners too) when its page goes. */
    public void clearReferences()
    {
        super.clearReferences();
        listeners.removeAllElements();
    }

    /** Frees the button: its mnemonic key, its tool tip window, its listeners. */
    public void release()
    {
        removeMnemonic();
        if( tipWindow != null )
        {
            tipWindow.dispose();
            tipWindow = null;
        }
        listeners.removeAllElements();
        super.release();
    }

    // The members of the settings panel's buttons and boxes (004 settings).

    /** Whether the button shows its rollover face while the mouse is over it. */
    private boolean interactive = true;

    public void setInteractive( boolean interactive )
    {
        this.interactive = interactive;
        if( !interactive )
        {
            hovering = false;
            updateState();
        }
    }

    /** The button's label becomes text; with resize the button takes the label's size (setAutoSize). */
    public void setButtonText( String text, boolean resize )
    {
        labelText = text;
        if( textItem == null )
        {
            textItem = new TextItem( getName(), text );
        }
        else
        {
            textItem.setText( text );
        }
        textItem.setTextBounds( 0, 0, iconWidth == 0 );
        if( resize )
        {
            setAutoSize( true );
        }
        repaint();
    }

    /** Same as setLabel. */
    public void setLabelText( String text, boolean resize )
    {
        setLabel( text, resize );
    }

    /** Same as setButtonText. */
    public void setLabel( String text, boolean resize )
    {
        setButtonText( text, resize );
    }

    public String getLabel()
    {
        return labelText;
    }

    /** Same as getLabel. */
    public String getLabelText()
    {
        return labelText;
    }

    /** What the screen reader reads for the button: its label without codes, else its description. */
    public String getAccessibleText()
    {
        return labelText != null ? com.zenvinor.shared.io.PathUtil.toPlainText( labelText ) : description;
    }

    /** Puts the button among the items reached with the Tab key, or takes it out. */
    public void setKeyboardAccessible( boolean accessible )
    {
        keyboardFocusable = accessible;
        setFocusable( accessible );
    }

    /** Same as addListener. */
    public void addClickListener( ActionListener listener )
    {
        addListener( listener );
    }

    /** With auto, the button takes the size of its face: its label (after its icon) with a margin, or its image's frame. */
    public void setAutoSize( boolean auto )
    {
        if( auto )
        {
            ResizableButtonFactory.fit( this );
            setSize( getSize().width + iconWidth, getSize().height );
            if( textItem != null )
            {
                textItem.setTextBounds( getSize().width - iconWidth, getSize().height, iconWidth == 0 );
            }
        }
    }

    /** The button is shown afresh: in its normal state, not hovered, pressed or highlighted. */
    public void reset()
    {
        hovering = false;
        pressing = false;
        highlighted = false;
        updateState();
    }

    /** Lets go of the button's face image. */
    public void disposeImages()
    {
        if( image != null )
        {
            image.flush();
            image = null;
        }
    }
}
