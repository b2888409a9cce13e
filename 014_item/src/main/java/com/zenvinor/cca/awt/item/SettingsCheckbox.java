/*
 * A settings-panel checkbox that draws a checked or unchecked image beside its label and keeps a
 * boolean checked flag that toggle flips. init reads colours, indents and background options from
 * skin properties, starts the item hidden, and takes its player from the current player context.
 * toggle and paint both use that player or the two images, so init or setPlayer must run before
 * toggle. freePageResources clears those references.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.ClipPaintControl;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.CoursePlayerContext;
import com.zenvinor.cca.player.PlayerRef;
import com.zenvinor.shared.awt.image.ImageBuffer;
import com.zenvinor.shared.awt.image.ImageDrawable;
import com.zenvinor.shared.io.ImageLoader;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.PlayerConfig;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

public class SettingsCheckbox extends AwtItemBase
{
    ItemComponent listener;
    PlayerRef player;
    protected ImageBuffer backgroundImage;
    protected ImageDrawable checkedImage = ImageLoader.load( "menupnl/checkbox_checked.gif", true );
    protected ImageDrawable uncheckedImage = ImageLoader.load( "menupnl/checkbox_unchecked.gif", true );
    public static final String SETTINGS_LIST = "settings_list";
    /**
     * Numeric state codes run from 0 (off) to 4 (hidden); the checked flag itself records only on
     * or off.
     */
    public static final int STATE_HIDDEN = 4;
    public static final int STATE_DISABLED = 3;
    public static final int STATE_PARTIAL = 2;
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;
    public static final String DUMMY = "Dummy";
    public static final String VIDEO_OFF = "VideoOff";
    public static final String ENH_KEYBOARD = "EnhKeyboard";
    public static final String ANIM_OFF = "AnimOff";
    public static final String HI_CONTRAST = "HiContrast";
    private boolean checked = false;
    int textIndent = 0;
    int imageIndent = 0;
    String focusForegroundColorPropName;

    public SettingsCheckbox()
    {
    }

    /**
     * Sets the flag directly, with no notification and no repaint, unlike toggle.
     */
    public void setChecked( boolean which )
    {
        checked = which;
    }

    /**
     * Painting is layered: the background at imageIndent, then the box image 30 pixels right of
     * pageX, then whatever the base class paints on top.
     */
    public void paint( Graphics g, int pageX, int pageY )
    {
        paintBackground( g, imageIndent, 0 );
        ImageDrawable image = isChecked() ? checkedImage : uncheckedImage;
        image.draw( g, pageX + 30, pageY);
        super.paint( g, pageX, pageY );
    }

    // The passed text state is ignored; the item's own text state is used instead.
    protected void paintText( Graphics g, int pageX, int pageY,
                              TextPaintState textState )
    {
        // The colour name is written into the item's own textState, so it persists until the next
        // paint changes it.
        if( focused )
        {
            this.textState.setColorPropName( focusForegroundColorPropName );
        }
        else
        {
            this.textState.setColorPropName( getForegroundColorPropName() );
        }

        // The x position is textIndent alone rather than an offset from pageX, so the label's
        // horizontal place does not follow the page offset.
        super.paintText( g, textIndent, pageY, this.textState );
    }

    public boolean getChecked()
    {
        return checked;
    }

    public void toggle()
    {
        // Only the change from checked to unchecked is reported through notifyCheckedChanged;
        // checking the box sends no notification.
        if( checked )
        {
            checked = false;
            notifyCheckedChanged( false );
        }
        else
        {
            checked = true;
        }
        // Stop any running clip and give it time to halt before repainting.
        if ( PlayerConfig.getInstance().isClipEnabled() || player.isClipEnabled() )
        {
            player.getClip().stop( 0 );
        }
        // Clipped painting is switched on exactly when clips are enabled globally or on this
        // player.
        ClipPaintControl.setActive( PlayerConfig.getInstance().isClipEnabled() || player.isClipEnabled() );
        if ( PlayerConfig.getInstance().isClipEnabled() || player.isClipEnabled() )
        {
            try
            {
                // The pause defaults to 500 ms when SWF_STOP_CLIP_SLEEP is absent. Exceptions from
                // the sleep are ignored, so the repaint below still happens.
                Thread.sleep( PlayerConfig.getInstance().getInt( "SWF_STOP_CLIP_SLEEP",500 ) );
            }
            catch (Exception e)
            {
            }
        }
        clippedPaint();
    }

    public void initActionHandling()
    {
        // The action handler and the click listener both receive this item in both constructor
        // arguments.
        actionHandler = new CheckboxActionHandler( this, this );
        setActionHandler( actionHandler );
        actionHandler.setChecked( true );
        addActionListener( new CheckboxClickHandler( this, this ) );
        setOverrideModalDialog( true );
    }

    public void setListener( ToggleListener l )
    {
        listener = l;
    }

    public void setPlayer( PlayerRef p )
    {
        player = p;
    }

    public void freeAllResources()
    {
        super.freeAllResources();

        // The buffer is released before the reference is dropped, and the null check makes a
        // second call do nothing.
        if( backgroundImage != null )
        {
            backgroundImage.release();
            backgroundImage = null;
        }

    }

    public void freePageResources()
    {
        super.freePageResources();

        player = null;
        backgroundImage = null;
        checkedImage = null;
        uncheckedImage = null;
    }

    public boolean isInside( Point mouseClick )
    {
        // Every point counts as inside, so hit testing never excludes this item.
        return true;
    }

    public void setEnabled( boolean enabled )
    {
        super.setEnabled( enabled );

        if( ! enabled )
        {
            setForegroundColorPropName( getDisabledForegroundColorPropName() );
        }
        else
        {
            setForegroundColorPropName( getEnabledForegroundColorPropName() );
        }
    }

    public Dimension getPreferredSize()
    {
        // The height is fixed at 40 and rewritten into preferredHeight on each call; only the
        // width comes from the base class.
        preferredHeight = 40;
        return new Dimension( getPreferredWidth(), preferredHeight );
    }

    public boolean isSelectable()
    {
        return true;
    }

    public void init( CourseInterface q )
    {
        super.init( q );
        // setEnabled here picks the enabled foreground colour, but the skin colour set just below
        // then replaces it.
        setEnabled( true );
        setFocusTraversable( true );
        setPaintBackground( SkinProperties.getBoolean( "settings.item.paintBackground" ) );

        backgroundFill = SkinProperties.getInt( "settings.item.background.fill" );

        setBackgroundColorPropName( SkinProperties.getString( "settings.item.background.color" ) );

        setForegroundColorPropName( SkinProperties.getString( "settings.item.foreground.color" ) );
        setDisabledForegroundColorPropName( SkinProperties.getString( "settings.item.disabled.foreground.color" ) );
        // The fill uses the same skin key as the background colour, so both match.
        setFillColorPropName( SkinProperties.getString( "settings.item.background.color" ) );
        setFocusBackgroundColorPropName( SkinProperties.getString( "settings.item.focus.background.color" ) );

        setFocusFillColorPropName( getFocusFillValue() );
        setFocusBorderPropName( getFocusBorderValue() );

        focusForegroundColorPropName = SkinProperties.getString( "settings.item.focus.foreground.color" );
        // The text and border colours copy the foreground name only after it has been set from the
        // skin, so the order of these calls matters.
        setTextColorPropName( getForegroundColorPropName() );
        setBorderColorPropName( getForegroundColorPropName() );

        textIndent = SkinProperties.getInt( "settings.item.text.indent" );
        imageIndent = SkinProperties.getInt( "settings.item.image.indent" );
        setVisible( false );
        // The cast requires the current context to be a CoursePlayerContext.
        setPlayer( ( ( CoursePlayerContext )( PlayerContext.get() ) ).getPlayer() );
    }
}
