/*
 * Turns an action on a vb or Toolbar owner into a player command: unless the UI is locked, the
 * stored key is looked up in the owner's table and the resulting title is sent after the owner's
 * prefix.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.DynamicClassHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MessageActionListener implements ActionListener
{
    private final com.zenvinor.cca.awt.container.ContainerAwt owner;
	String key;

	public void showMessage( String key )
    {
		// The owner must be a vb or a Toolbar, because any other type fails the cast.
		String title = ( String )( owner instanceof vb ? vb.getLabelTable( ( vb )owner ) : Toolbar.getCommandNames( ( Toolbar )owner ) ).get( key );

		PlayerContext.getCurrent().sendCommand( ( owner instanceof vb ? vb.getFlashUrlPrefix( ( vb )owner ) : Toolbar.labelOf( ( Toolbar )owner ) ) + title );
	}

	public void actionPerformed(ActionEvent event)
    {
		// While the UI is locked, the action is dropped and no command is sent.
		if ( !AwtFlags.uiLocked )
        {
			if (AppSettings.getInstance().getBoolean("DEBUG", false))
            {
				DynamicClassHelper.invoke( null, "StopCurrentAudioStat", null, null, "LockUITask.prologue()" );
			}
			showMessage( this.key );
		}
	}

	public MessageActionListener( com.zenvinor.cca.awt.container.ContainerAwt owner, String key )
    {
        this.owner = owner;
		this.key = key;
	}
}
