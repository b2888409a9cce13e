/*
 * List item with a checked flag that flips on Enter or Space while enabled, or on a mouse click,
 * and paints a checked or unchecked image beside the inherited item content. The static create
 * method picks the concrete class by reflection: b when accessibility is supported and
 * SECTION_508_MODE is true, otherwise d itself. It then calls that class's public four-argument
 * constructor. The constructor loads both images and registers the click listener and the item
 * itself as key listener. dispose releases each image that is still held and sets the field to
 * null, so a second dispose releases nothing more.
 */
package com.zenvinor.legacy.awt.settings;

import com.zenvinor.legacy.awt.ListItem;
import com.zenvinor.shared.awt.image.DrawableImage;
import com.zenvinor.shared.awt.image.ImageHandle;
import com.zenvinor.shared.io.ImageLoader;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ConfigManager;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Constructor;

public class d extends ListItem
    implements KeyListener {

    protected ImageHandle uncheckedImage;
    protected ImageHandle checkedImage;
    protected boolean     checked = false;

    /**
     * Resolves parameter classes for create; a missing class becomes NoClassDefFoundError, an
     * Error, so the catch blocks in create, which catch Exception, do not absorb it.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException exception) {
            throw new NoClassDefFoundError(exception.getMessage());
        } // end of catch
    } // end of classForName()

    public void keyPressed(KeyEvent key) {
        if (isEnabled() &&
            ((key.getKeyCode() == KeyEvent.VK_ENTER) ||
             (key.getKeyCode() == KeyEvent.VK_SPACE))) {
            toggle();
        }
    }

    public boolean isChecked() {
        return( checked );
    }

    /**
     * Stores the flag only; unlike toggle it does not repaint, so a caller that sets the state
     * directly must trigger the repaint itself.
     */
    public void setChecked( boolean value ) {
        checked = value;
    }

    public void toggle() {
        setChecked( !isChecked() );
        // for the state change to "take"
        repaint(); 
    }

    public void setButtonState( int state ) {
        super.setButtonState( state );
        // to pick up the image changes
        repaint(); 
    }

    public void paintItem( Graphics g, int x, int y ) {

        super.paintItem( g, x, y );

        DrawableImage image = isChecked() ? 
            ( DrawableImage ) checkedImage : ( DrawableImage ) this.uncheckedImage;
        // The box sits a fixed 100 pixels right of x and is centred vertically with integer
        // division: a 30-pixel-high item and a 13-pixel image give y + (30 - 13) / 2 = y + 8.
        image.draw( g, x + 100, y + (( getBounds().height - image.getHeight() ) / 2 ) );
    }

    public void dispose() {
        super.dispose();

        if ( uncheckedImage != null ) {
            uncheckedImage.release();
            uncheckedImage = null;
        }
        if ( checkedImage != null ) {
            checkedImage.release();
            checkedImage = null;
        }
    }

    public static d create(
        String text,
        String key,
        Boolean value ) {

        // Argument order must match args2 below: text, a null action listener, key, value.
        Object args[] = {
            text,
            (ActionListener) null,
            key,
            value };

        Class subClass = null,
            args2[] = new Class[4];

        Constructor c = null;

        // the accessible variant is used when Section 508 mode is on
        String className;
        if (PlayerContext.getInstance().isAccessibilitySupported() == true && ConfigManager.getInstance().getBoolean("SECTION_508_MODE") == true) {
            className = "com.zenvinor.legacy.awt.settings.b";
        } else {
            className = "com.zenvinor.legacy.awt.settings.d";
        }

        try {
            subClass = Class.forName( className );
        } catch ( Exception e ) {

            e.printStackTrace();

            System.out.println( "SettingsItem(): Error loading " + 
                                className + e.toString() );
        }
        try {           
            // Parameter classes are cached in the static fields on first use, so later calls skip
            // the lookups; slot 2 reuses the String class already loaded for slot 0.
            args2[0] = (stringClass == null)
                ? ( stringClass = classForName("java.lang.String"))
                : stringClass;
            args2[1] = (actionListenerClass == null)
                ? ( actionListenerClass = classForName("java.awt.event.ActionListener"))
                : actionListenerClass;
            args2[2] = (stringClass == null)
                ? ( stringClass = classForName("java.lang.String"))
                : stringClass;
            args2[3] = (booleanClass == null)
                ? ( booleanClass = classForName("java.lang.Boolean"))
                : booleanClass;

            // getConstructor finds only public constructors whose parameter types match exactly,
            // here String, ActionListener, String, Boolean.
            c = subClass.getConstructor( args2 );
        } catch ( Exception e ) {

            e.printStackTrace();

            System.out.println( "SettingsItem(): Error finding constructor for " +
                className + e.toString() );
        }
        d newCheckbox = null;
        try {

            // If loading or lookup failed above, c is null and this call throws; the catch prints
            // it and create returns null.
            newCheckbox = (d)c.newInstance( args );

        } catch ( Exception e ) {

            e.printStackTrace();

            System.out.println( "SettingsItem(): Error creating " + className +
                e.toString() );
        }
        return newCheckbox;
    }

    public d(
        String text,
        ActionListener actionListener,
        String key,
        Boolean value ) {


        super( text, actionListener, key, value );

        // Each item loads its own pair of images, and dispose releases them.
        checkedImage =
            ImageLoader.loadImage("menupnl/checkbox_checked.gif",   true);
        uncheckedImage =
            ImageLoader.loadImage("menupnl/checkbox_unchecked.gif", true);

        setOverrideModalDialog( true );
        addMouseListener( new SettingsItemClickListener(this) );
        addKeyListener( this );
    }

    /**
     * Static cache shared by every create call, filled lazily from classForName.
     */
    static Class booleanClass,
        actionListenerClass,
        stringClass;
}
