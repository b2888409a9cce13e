/*
 * A checkbox-style settings item built on ButtonBase. It keeps a checked flag and draws a checked
 * or unchecked image beside its label. It flips the flag on Enter or Space while enabled; mouse
 * clicks go to a SettingsItemClickListener. The static create method picks this class or its
 * accessible subclass b from accessibility support and the SECTION_508_MODE flag. It then builds
 * the item by reflection through the (String, ActionListener, String, Boolean) constructor with a
 * null listener.
 */
package com.zenvinor.legacy.awt.settings;

import com.zenvinor.legacy.awt.ButtonBase;
import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.awt.image.StateImage;
import com.zenvinor.shared.io.ImageLoader;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Constructor;

public class d extends ButtonBase implements KeyListener
{

    /**
     * Class objects for the constructor lookup in create, loaded on first use and reused
     * afterwards.
     */
    static Class booleanClass;

    static Class listenerClass;

    static Class stringClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so it escapes the catch
     * (Exception) blocks in create.
     */
    static Class loadClass( String name )
    {
        try {
            return Class.forName( name );
        }
        catch ( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

    protected StateImage uncheckedImage;

    protected StateImage checkedImage;

    protected boolean checked = false;

    public d(String labelText, ActionListener listener, String name, Boolean isDynamic)
    {
        super(labelText, listener, name, isDynamic);

        // Both images must load here because the width below reads checkedImage. For example, a 16
        // px wide image gives iconWidth = 100 + 16 + 8 = 124.
        checkedImage = ImageLoader.load( "menupnl/checkbox_checked.gif", true );
        uncheckedImage = ImageLoader.load( "menupnl/checkbox_unchecked.gif", true );
        // the label starts right of the box (drawn 100 px in)
        iconWidth = 100 + checkedImage.getWidth() + 8;

        setOverrideModalDialog(true);

        addMouseListener( new SettingsItemClickListener(this) );

        addKeyListener( this );
    }

    // Events
    public void keyPressed( KeyEvent event )
    {
        // Check space and enter keys
        int keyCode = event.getKeyCode();
        // Enter and Space toggle only while the item is enabled.
        if( isEnabled() && (keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_SPACE) )
            toggle();
    }

    public void keyReleased( KeyEvent event )
    {
    }

    public void keyTyped( KeyEvent event )
    {
    }

    // Selection
    public boolean isChecked()
    {
        return this.checked;
    }

    /**
     * Sets the flag without repainting; toggle adds the repaint, so direct callers must repaint to
     * show the change.
     */
    public void setChecked( boolean value )
    {
        this.checked = value;
    }

    public void toggle()
    {
        setChecked( !isChecked() );
        repaint();
    }

    public void setButtonState( int s )
    {
        super.setButtonState( s );
        // Repaints so a state change made in ButtonBase shows at once.
        repaint();
    }

    // Rendering
    public void drawIndicator(Graphics g, int xoffset, int yoffset)
    {
        super.drawIndicator(g, xoffset, yoffset);
        // The image sits 100 px right of xoffset and is centred vertically: for a 30 px tall item
        // and a 16 px image, y = yoffset + (30 - 16) / 2 = yoffset + 7.
        BackgroundImage image = isChecked() ? checkedImage : uncheckedImage;
        image.draw(
                g,
                xoffset + 100,
                (yoffset + ( ( (Component) this ).getBounds().height - image.getHeight() ) / 2) );
    }

    public void disposeImages()
    {
        super.disposeImages();

        // The null checks make a repeated disposeImages call skip these images.
        if( uncheckedImage != null ) {
            uncheckedImage.flush();
            uncheckedImage = null;
        }

        if( checkedImage != null ) {
            checkedImage.flush();
            checkedImage = null;
        }
    }

    public static d create( String label, String name, Boolean isDynamic )
    {
        Object args[] = new Object[4];
        args[0] = label;
        args[1] = null;
        args[2] = name;
        args[3] = isDynamic;
        Constructor cls = null;
        Class settingsClass = null;
        d settingsItem = null;
        String className = null;

        if( PlayerContext.getInstance().supportsAccessibility() && AppConfig.getInstance().getFlag("SECTION_508_MODE") )
            className = "com.zenvinor.legacy.awt.settings.b";
        else
            className = "com.zenvinor.legacy.awt.settings.d";
        try
        {
            settingsClass = Class.forName( className );
        }
        catch( Exception e )
        {
            e.printStackTrace();
            System.out.println( "SettingsItem(): Error loading " + className + e.toString() );
        }
        // If the class failed to load, settingsClass is null and this lookup throws, which is
        // caught. cls then stays null, the next step fails as well, and create returns null after
        // printing each error.
        try
        {
            // The second String slot reuses stringClass, which the first slot has already filled.
            cls = ( settingsClass.getConstructor( new Class[] {
                            stringClass == null ? stringClass = loadClass( "java.lang.String" )
                                                       : stringClass,
                            listenerClass == null ? listenerClass = loadClass( "java.awt.event.ActionListener" )
                                                         : listenerClass,
                            stringClass == null ? stringClass = loadClass( "java.lang.String" )
                                                       : stringClass,
                            booleanClass == null ? booleanClass = loadClass( "java.lang.Boolean" )
                                                        : booleanClass } ) );
        }
        catch( Exception e )
        {
            e.printStackTrace();
            System.out.println( "SettingsItem(): Error finding constructor for " + className + e.toString() );
        }

        try
        {
            settingsItem = (d)cls.newInstance( args );
        }
        catch( Exception e )
        {
            e.printStackTrace();
            System.out.println( "SettingsItem(): Error creating " + className + e.toString() );
        }

        return settingsItem;
    }
}
