package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.DragManager;
import com.zenvinor.cca.awt.event.ItemEventListener;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.shared.awt.event.BaseMouseListener;
import com.zenvinor.shared.awt.image.Bitmap;
import com.zenvinor.shared.awt.image.StateImage;
import com.zenvinor.shared.player.PlayerContext;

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

    // Answer items (002 AnswerItemAwt and its kinds): the learner's choice, the key, the scoring.

    /** Whether the learner chose the item (an answer item's isCorrect). */
    protected boolean answerVisible;
    /** The item's data, and its attributes with its style (the answer item's state file). */
    protected CourseInterface courseItem;
    protected ItemAttributes styleState;
    /** The fonts of the item's style (answerItem.font, graphicLabelItem.font): its normal state's and its click-on state's. */
    protected Font font;
    protected Font selectedFont;
    /** The item's picture (its "file" attribute), or null. */
    protected StateImage graphic;
    /** The listener of the item's keys and mouse (createKeyListener). */
    protected BaseMouseListener keyHandler;
    protected int textHeight;
    /** The text item that draws the item's label. */
    protected TextItemAwt textLabel;
    protected boolean transparent;
    /** The mode of the question page: 0 normal, 2 review, 3 check. */
    protected int pageMode;

    /** The learner chooses the item or takes the choice back. */
    public void setAnswerVisible( boolean visible )
    {
        answerVisible = visible;
        clippedPaint();
    }

    public boolean isAnswerVisible()
    {
        return answerVisible;
    }

    public boolean isAnswerShown()
    {
        return answerVisible;
    }

    /** Takes the learner's choice back. */
    public void clearAnswer()
    {
        answerVisible = false;
        repaint();
    }

    /** Shows the item in its answered state. */
    protected void showAnswer( boolean checked )
    {
        setButtonState( 3 );
    }

    /** After an attempt: the item shows whether it was chosen, and the key. */
    public void setAnswerState( boolean chosen, boolean correct )
    {
        showAnswer( chosen );
    }

    public int getRowCount()
    {
        return 1;
    }

    public int getColumnCount()
    {
        return 1;
    }

    /** Makes the listener of the item's keys and mouse (the button's input listener unless an item makes its own). */
    protected void createInputListener()
    {
        createKeyListener();
    }

    protected void createKeyListener()
    {
        super.createInputListener();
    }

    protected void registerKeyHandler( BaseMouseListener handler )
    {
        installListener( handler );
    }

    /** Draws the box that marks a highlighted item; a plain item draws its focus box only (paintFocus). */
    public void paintHighlightBox( Graphics g, int x, int y, int width, int height )
    {
        if( isHighlighted() )
        {
            g.drawRect( x, y, width - 1, height - 1 );
        }
    }

    public boolean isHighlighted()
    {
        return false;
    }

    /** The item takes no more input (an answered question). */
    public void deactivate()
    {
        setEnabled( false );
    }

    /** Whether the question must be answered right before the learner goes on (the item's requiresRetry attribute). */
    public boolean requiresRetry()
    {
        return attributes != null && attributes.getBoolean( "requiresRetry" );
    }

    /** The key: whether the item is a right answer (its isCorrect attribute). */
    public boolean isCorrectItem()
    {
        return attributes != null && attributes.getBoolean( "isCorrect" );
    }

    public boolean isCorrect()
    {
        return answerVisible;
    }

    public void setPageMode( int mode )
    {
        pageMode = mode;
    }

    /** A new attempt: the learner's choice is cleared. */
    public void reset()
    {
        clearAnswer();
        setEnabled( true );
    }

    /**
     * After an attempt: when no attempt follows and the key may be shown, the item shows the
     * learner's choice against the key; otherwise it takes no input until the next attempt.
     */
    public void updateState( boolean attemptsComplete, boolean showAnswer )
    {
        if( attemptsComplete && showAnswer )
        {
            setAnswerState( isCorrect(), isCorrectItem() );
        }
        else
        {
            deactivate();
        }
    }

    public boolean isAnswered()
    {
        return answerVisible;
    }

    /**
     * A right answer chosen counts as right; the answers that count are the right ones and those
     * chosen (a wrong answer chosen counts against the page: choosing all the answers is not right).
     */
    public int getCorrectCount()
    {
        return isCorrect() && isCorrectItem() ? 1 : 0;
    }

    public int getPossibleCount()
    {
        return isCorrect() || isCorrectItem() ? 1 : 0;
    }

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
        courseItem = data;
        styleState = attributes;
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
        textLabel = labelItem;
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

    /** The normal state's font: the style's (font) where the item has one, else the button's. */
    public Font getNormalFont()
    {
        return font != null ? font : super.getNormalFont();
    }

    public Font getClickOnFont()
    {
        return selectedFont != null ? selectedFont : super.getClickOnFont();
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

    // The items of a drag container (002 DraggableItemAwt, DropZoneItemAwt): their listener, which
    // the container hands itself to (DragContainer), and whether the item is the one picked up.

    /** The listener of the item's mouse and keys in its drag container. */
    protected ItemEventListener listener;

    protected void addItemListener( ItemEventListener l )
    {
        listener = l;
        addInputListener( l );
    }

    public ItemEventListener getEventHandler()
    {
        return listener;
    }

    /** Shows the text in the item's text item; reset lays the text out again. */
    protected void updateText( String newText, boolean reset )
    {
        if( textItem != null )
        {
            textItem.setText( newText );
            if( reset )
            {
                textItem.resetHeight();
            }
        }
    }

    // The look of a label read from its style (002 GraphicLabelItemAwt): background, highlight, shadow and the
    // foreground by state (normal, rollover, the one it paints now).
    protected boolean backgroundEnabled;
    protected String bgColorPropName;
    protected String rolloverBgColorPropName;
    protected String highlightBgColorPropName;
    protected boolean borderEnabled;
    protected boolean hasShadow;
    protected int shadowSize;
    protected int shadowType;
    protected int shadowSpread;
    protected int topShadowStyle;
    protected int bottomShadowStyle;
    private String normalForegroundColorPropName;
    private String rolloverForegroundColorPropName;
    private String activeForegroundColorPropName;

    /**
     * Reads prefix.background (on or off), its fill (prefix.background.fill: 1 solid, 2 gradient),
     * colour and gradient colours, and the shadow: prefix.shadow, .size, .type, .spread, .topStyle,
     * .bottomStyle, .color1 (top and left) and .color2 (bottom and right).
     */
    protected void loadBackgroundProperties( String prefix )
    {
        backgroundEnabled = styleState.getBooleanProperty( prefix + ".background" );
        if( backgroundEnabled )
        {
            bgFill = Math.max( 1, styleState.getIntProperty( prefix + ".background.fill" ) );
            bgColorPropName = styleState.getColorProperty( prefix + ".background.color" );
            setBgGradientColor1PropName( styleState.getColorProperty( prefix + ".background.gradColor.1" ) );
            setBgGradientColor2PropName( styleState.getColorProperty( prefix + ".background.gradColor.2" ) );
        }
        hasShadow = styleState.getBooleanProperty( prefix + ".shadow" );
        if( hasShadow )
        {
            shadowSize = styleState.getIntProperty( prefix + ".shadow.size" );
            shadowType = styleState.getIntProperty( prefix + ".shadow.type" );
            shadowSpread = styleState.getIntProperty( prefix + ".shadow.spread" );
            topShadowStyle = styleState.getIntProperty( prefix + ".shadow.topStyle" );
            bottomShadowStyle = styleState.getIntProperty( prefix + ".shadow.bottomStyle" );
            setTopShadowColorPropName( styleState.getColorProperty( prefix + ".shadow.color1" ) );
            setBottomShadowColorPropName( styleState.getColorProperty( prefix + ".shadow.color2" ) );
        }
    }

    /** The highlight colour (prefix.highlight.color) the background takes while the pointer is on the item. */
    protected void loadHighlightProperties( String prefix )
    {
        String color = styleState.getColorProperty( prefix + ".highlight.color" );
        if( color != null )
        {
            highlightBgColorPropName = color;
        }
    }

    /**
     * Paints the background inside the shadow: the highlight colour while the pointer is on the
     * item (button state 1 or 2), else the item's background colour (of its state), as a solid
     * fill or a gradient from top to bottom.
     */
    protected void paintHighlight( Graphics g, int x, int y )
    {
        if( !backgroundEnabled || g == null )
        {
            return;
        }
        int width = getBounds().width - shadowSize;
        int height = getBounds().height - shadowSize;
        boolean over = buttonState == 1 || buttonState == 2;
        if( getBgFill() == 2 && !over && getBackgroundGradient1ColorPropName() != null && getBackgroundGradient2ColorPropName() != null )
        {
            java.awt.Graphics2D g2 = (java.awt.Graphics2D)g.create();
            g2.setPaint( new java.awt.GradientPaint( x, y, PlayerContext.getCurrent().getColor( getBackgroundGradient1ColorPropName() ), x, y + height,
                PlayerContext.getCurrent().getColor( getBackgroundGradient2ColorPropName() ) ) );
            g2.fillRect( x, y, width, height );
            g2.dispose();
            return;
        }
        String color = over && highlightBgColorPropName != null ? highlightBgColorPropName : getBackgroundColorPropName();
        if( color == null )
        {
            color = bgColorPropName;
        }
        if( color != null )
        {
            g.setColor( PlayerContext.getCurrent().getColor( color ) );
            g.fillRect( x, y, width, height );
        }
    }

    public void setNormalForegroundColorPropName( String name )
    {
        normalForegroundColorPropName = name;
        if( name != null )
        {
            setForegroundColorPropName( name );
        }
    }

    public void setRolloverForegroundColorPropName( String name )
    {
        rolloverForegroundColorPropName = name;
    }

    public void setActiveForegroundColorPropName( String name )
    {
        activeForegroundColorPropName = name;
    }

    /** The text colour painted now: the rollover one while the pointer is on the item, else the one set active, else the normal one. */
    public String getActiveForegroundColorPropName()
    {
        if( ( buttonState == 1 || buttonState == 2 ) && rolloverForegroundColorPropName != null )
        {
            return rolloverForegroundColorPropName;
        }
        if( activeForegroundColorPropName != null )
        {
            return activeForegroundColorPropName;
        }
        return normalForegroundColorPropName != null ? normalForegroundColorPropName : getForegroundColorPropName();
    }

    /** The answer item that a click-in hotspot (a graphic label) is linked to (ClickinPage). */
    protected PageItemAwt answerItem;

    public void setAnswerItem( PageItemAwt answerItem )
    {
        this.answerItem = answerItem;
    }

    public PageItemAwt getAnswerItem()
    {
        return answerItem;
    }

    /** A click-in hotspot (a graphic label) reveals a right answer: isCorrect() then holds. */
    public void setCorrect( boolean correct )
    {
        setAnswerVisible( correct );
    }

    /** Whether the item is being dragged (DragManager holds it). */
    public boolean isGrabbed()
    {
        return DragManager.getInstance().isDragging() && DragManager.getInstance().getDragItem() == this;
    }
}
