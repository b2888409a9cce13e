package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.TaskLauncher;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.AwtTask;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The navigation bar's Resources toolbox button (a toggle button of the bar's left panel),
 * loaded by name: a click opens the resources list over the page (checked) or closes it again.
 * Its action, 007 ToggleResourcesAction, runs as a task; the list's own close button and its
 * entries close the list through setSelected and the player.
 */
public class ToggleResourcesButtonItem extends ToggleButtonItem
{
    /** The player whose resources list the button opens and closes. */
    CoursePlayer controller;

    public void init( CourseInterface ci )
    {
        super.init( ci );
        controller = (CoursePlayer)PlayerContext.getPlayer();
        setListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                // the button of the bar in use follows the list
                controller.setResourcesButton( ToggleResourcesButtonItem.this );
                ( (AwtTask)TaskLauncher.launch( new ToggleResourcesAction( ToggleResourcesButtonItem.this ), false ) ).start();
            }
        } );
    }

    /** Checked while the resources list is open. */
    public boolean isSelected()
    {
        return isChecked();
    }

    /** The button is set from outside (the list's close button): the list opens or closes to match. */
    public void setSelected( boolean selected )
    {
        if( selected != controller.isResourcesShown() )
        {
            new ToggleResourcesAction( this ).run();
        }
        else
        {
            refreshState( selected );
        }
    }

    /** Shows the state after the button's action: checked (its on image) while the list is open. */
    public void refreshState( boolean selected )
    {
        setChecked( selected );
    }

    /** As a click on the button: its state flips and its action runs (Space or Enter on the list's close button). */
    public void activate()
    {
        buttonClicked();
        fireActionEvent( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, getID() ) );
    }
}
