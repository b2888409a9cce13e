package com.zenvinor.legacy.awt.resources;

import com.zenvinor.legacy.awt.ActionRunner;
import com.zenvinor.legacy.awt.ButtonBase;
import com.zenvinor.legacy.awt.NavigationAudioController;
import com.zenvinor.legacy.awt.ResourcesToggleButton;
import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.shared.awt.PlaybackState;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * The legacy player's resources panel, opened over the page by the bar's Resources button
 * (button): a list of the course's documents, each an entry that the settings give a file
 * (references; job aids unless HIDE_JOBAIDS_BUTTON; skill briefs while SKILL_BRIEFS_ENABLED; in
 * MINIMAL_MODE the references only), and a Close button. An entry chosen loads on the player's
 * task thread (ResourceLoadTask): the panel closes and the page's sound stops (prepareView), then
 * the viewer hands the document to the host. Close clicks the Resources button again
 * (ButtonClickTask), which closes the panel, and gives it the focus back.
 */
public class ResourceLoader extends Panel implements ActionListener
{
    private static final int X = 20, Y = 20, ENTRY_WIDTH = 220, ENTRY_HEIGHT = 26, GAP = 8;

    /** The Resources button that opened the panel. */
    final ResourcesToggleButton button;

    /** Shows the documents (the host). */
    final ResourceViewer viewer = new ResourceViewer();

    /** The entries (ButtonBase) and what each opens (ResourceContent), in the same order. */
    private final Vector entries = new Vector();
    private final Vector contents = new Vector();

    private final ButtonBase closeButton;

    public ResourceLoader( ResourcesToggleButton button )
    {
        this.button = button;
        setLayout( null );
        setBackground( PlayerContext.getInstance().getColor( "resources.backgroundColor||#eef1f5" ) );
        TextItem title = new TextItem( "ResourcesTitle", PlayerContext.getString( "M_ResourcesToolbox" ) );
        title.setBounds( X, Y, ENTRY_WIDTH, ENTRY_HEIGHT );
        add( title );
        AppSettings settings = AppSettings.getInstance();
        boolean minimal = settings.isMinimalMode();
        addEntry( "M_ResourcesButtonToolTip", "REFERENCES_FILE", !settings.isRestrictedAccess() );
        addEntry( "M_JobAidsButtonToolTip", "JOBAIDS_FILE", !settings.getFlag( "HIDE_JOBAIDS_BUTTON" ) && !minimal );
        addEntry( "M_SkillBriefButtonToolTip", "SKILLBRIEFS_FILE", AppSettings.isSkillBriefsEnabled() && !minimal && !settings.isRestrictedAccess() );
        closeButton = new ButtonBase( "CloseResources", PlayerContext.getString( "M_CloseResources" ), this, PlayerContext.getString( "M_CloseResourcesButtonToolTip" ) );
        closeButton.setFocusable( true );
        closeButton.setBounds( X, Y + ( entries.size() + 1 ) * ( ENTRY_HEIGHT + GAP ), 90, ENTRY_HEIGHT );
        add( closeButton );
    }

    /** An entry for the document of the setting, when shown is true and the setting names a file. */
    private void addEntry( String labelKey, String setting, boolean shown )
    {
        ResourceContent content = new ResourceContent( setting );
        if( !shown || content.getPath() == null || content.getPath().length() == 0 )
        {
            return;
        }
        ButtonBase entry = new ButtonBase( setting, PlayerContext.getString( labelKey ), this, PlayerContext.getString( labelKey ) );
        entry.setFocusable( true );
        entry.setBounds( X, Y + ( entries.size() + 1 ) * ( ENTRY_HEIGHT + GAP ), ENTRY_WIDTH, ENTRY_HEIGHT );
        add( entry );
        entries.addElement( entry );
        contents.addElement( content );
    }



    /** The first entry (the Close button when there is none) takes the focus. */
    public void focusFirstEntry()
    {
        ( entries.isEmpty() ? closeButton : (ButtonBase)entries.elementAt( 0 ) ).requestFocus();
    }

    /** An entry loads its document; Close closes the panel; each on the task thread. */
    public void actionPerformed( ActionEvent e )
    {
        int index = entries.indexOf( e.getSource() );
        if( index >= 0 )
        {
            ( (PlaybackState)ActionRunner.start( new ResourceLoadTask( this, (ResourceContent)contents.elementAt( index ) ) ) ).play();
        }
        else if( e.getSource() == closeButton )
        {
            ( (PlaybackState)ActionRunner.start( new ButtonClickTask( this ) ) ).play();
        }
    }

    /** Before a document shows: the page's sound stops and the panel closes (the Resources button is released). */
    void prepareView()
    {
        NavigationAudioController.stop();
        button.setPressed( false );
        button.closePanel();
    }

    /** Frames the list. */
    public void paint( Graphics g )
    {
        g.setColor( PlayerContext.getInstance().getColor( "resources.separatorColor||#c8c8c8" ) );
        g.drawRect( X / 2, Y / 2, ENTRY_WIDTH + X, ( entries.size() + 2 ) * ( ENTRY_HEIGHT + GAP ) + Y );
        super.paint( g );
    }
}
