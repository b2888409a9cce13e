package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.AppState;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The caption button of the navigation bar's right panel, which the panel loads by name. A click
 * shows (button checked) or hides the closed captions of the page's audio; in dialogue mode it
 * opens or closes the window of the course's text notes (CaptionsDialog), whose state the panel
 * then follows.
 */
public class pd extends b implements ActionListener
{
    public void init( CourseInterface courseInterface )
    {
        super.init( courseInterface );
        if( courseInterface != null )
        {
            setListener( this );
            setChecked( AppState.getInstance().isCaptionsShown() );
        }
    }

    public void actionPerformed( ActionEvent e )
    {
        ((CoursePlayer)PlayerContext.getPlayer()).getSession().onToolbarAction();
        if( AwtFlags.blockToggles )
        {
            return;
        }
        if( AppSettings.getInstance().isDialogueMode() )
        {
            // the text notes window is loaded by name, as the panel asks it whether it is open
            try
            {
                Class.forName( "com.zenvinor.cca.awt.CaptionsDialog" )
                    .getMethod( "toggleDialog", new Class[] { boolean.class, Component.class } )
                    .invoke( null, new Object[] { Boolean.valueOf( isChecked() ), this } );
            }
            catch( Exception ex )
            {
                System.out.println( "pd: cannot show the text notes: " + ex );
            }
        }
        else
        {
            AppState.getInstance().setCaptionsShown( isChecked() );
        }
    }
}
