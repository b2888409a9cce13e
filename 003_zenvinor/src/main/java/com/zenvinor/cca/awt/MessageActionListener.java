package com.zenvinor.cca.awt;

import com.zenvinor.shared.awt.AppFlags;
import com.zenvinor.shared.awt.InputLockState;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.DynamicClassHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MessageActionListener implements ActionListener
{
    private final Toolbar owner;
	String key;

	public void showMessage( String key )
    {
		// The title is looked up by key in the owner's command-name map. A key that is not in the
		// map gives null, which the concatenation shows as "null".
		String title = ( String )Toolbar.getCommandNames( owner ).get( key );

		PlayerContext.getCurrent().displayMessage( Toolbar.getLabel( owner ) + title );
	}

	public void actionPerformed(ActionEvent event)
    {
		// Clicks are dropped without any message while input is locked.
		if ( !InputLockState.locked )
        {
			if (AppFlags.isTracing())
            {
				DynamicClassHelper.invoke( null, "StopCurrentAudioStat", null, null, "LockUITask.prologue()" );
			}
			showMessage( this.key );
		}
	}

	public MessageActionListener( Toolbar owner, String key )
    {
        this.owner = owner;
		this.key = key;
	}
}
