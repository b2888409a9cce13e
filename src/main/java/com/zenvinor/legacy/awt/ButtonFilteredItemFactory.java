package com.zenvinor.legacy.awt;

import com.zenvinor.shared.player.PlayerContext;

import com.zenvinor.shared.util.AppSettings;

import java.awt.event.ActionListener;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;

/**
 * Makes the close buttons of the player's panels (004 SettingsPanel) from
 * { name, listener, description, keyboard focusable }: a button named for its style and string
 * keys, sized by the styles table's <name>.width and <name>.height, its face the image strip of
 * <name>.buttonItem.file (four frames side by side) when there is one. In Section 508 mode (the
 * accessibility API there and SECTION_508_MODE) the button is the accessible one (a push button
 * to an accessibility client, named by its description), as the settings boxes and panel are.
 */
public class ButtonFilteredItemFactory
{
    private static ButtonFilteredItemFactory instance;

    public static synchronized ButtonFilteredItemFactory getInstance()
    {
        if( instance == null )
        {
            instance = new ButtonFilteredItemFactory();
        }
        return instance;
    }

    /** Same as create: the button (004 assess/AssessmentQuestionItem). */
    public ButtonBase createItem( Object[] args )
    {
        return (ButtonBase)create( args );
    }

    public Object create( Object[] args )
    {
        String name = (String)args[0];
        boolean accessible = PlayerContext.getInstance().supportsAccessibility() && AppSettings.getInstance().getFlag( "SECTION_508_MODE" );
        ButtonBase button = accessible
            ? new AccessibleButton( name, (ActionListener)args[1], (String)args[2], ( (Boolean)args[3] ).booleanValue() )
            : new ButtonBase( name, (ActionListener)args[1], (String)args[2], ( (Boolean)args[3] ).booleanValue() );
        button.setSize( PlayerContext.getIntProperty( name + ".width", 60 ), PlayerContext.getIntProperty( name + ".height", 30 ) );
        String file = PlayerContext.getStringProperty( name + ".buttonItem.file" );
        if( file != null )
        {
            com.zenvinor.shared.awt.image.BitmapImage face = com.zenvinor.legacy.io.ImageLoader.load( file );
            if( face != null )
            {
                face.setFrameSize( face.getHeight(), face.getWidth() / 4 );
                button.setIcon( face );
            }
        }
        button.setToolTip( PlayerContext.getString( "M_" + name + "ToolTip" ) );
        return button;
    }

    /** The button in Section 508 mode: a push button named by its description. */
    static class AccessibleButton extends ButtonBase implements Accessible
    {
        private AccessibleContext context;

        AccessibleButton( String name, ActionListener listener, String description, boolean keyboardFocusable )
        {
            super( name, listener, description, keyboardFocusable );
        }

        public AccessibleContext getAccessibleContext()
        {
            if( context == null )
            {
                context = new com.zenvinor.shared.awt.ComponentAccessibleContext( this )
                {
                    public AccessibleRole getAccessibleRole()
                    {
                        return AccessibleRole.PUSH_BUTTON;
                    }
                };
                context.setAccessibleName( description );
            }
            return context;
        }
    }
}
