/*
 * Runs one back step: it prepares the controller, closes popups and stops autoplay, then chooses
 * how to go back. When the sequencer is in use and not suspended, it cancels dialogs. In
 * navigation state 0 it then either goes back locally or sends a command, pauses, and may restart
 * read-aloud. All other cases end in navigateBack on the navigator inherited from NavigableTask.
 */
package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.io.courseinterface.TopicState;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerNavigator;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;

public class BackNavigationTask extends NavigableTask implements Runnable
{

    public void run()
    {
        super.navigator.getController().prepareForNavigation();
        super.navigator.getController().closePopups();
        // stop autoplay if it is running
        super.navigator.getController().stopAutoplay();

        if( AppSettings.getInstance().usesSequencer() && !AppSettings.getInstance().isSequencerSuspended()) {
            // cancel modal or nonModal dialogs
            super.navigator.cancelDialogs();

            // When the state is not 0 the block is left without returning, so the plain
            // navigateBack at the end still runs.
            if( NavigationState.getState() == 0 ) {
                TopicState course = NavigationState.getInstance().getCurrentItem();
                if( course != null && (course.getType() == 11 || course.getType() == 15 ||
                                        course.getType() == 18) ) {
                    super.navigator.navigateBack();
                }
                else {
                    // The command is the course title with "back" appended; for example, the title
                    // "Intro" gives "Introback".
                    PlayerContext.getInstance().sendCommand( super.navigator.getController().getCourse().getTitle() + "back");
                }
                // give the request time to be handled
                try { Thread.sleep( 500 ); } catch( Exception e ) {}

                if(AppSettings.getInstance().isReadAloudEnabled() && AppSettings.getInstance().usesSequencer() ) {
                    // start read-aloud on the current page if it has one
                    Page page = NavigationState.getInstance().getCurrentPage();
                    // The current page is cast to Component, so it must be an AWT component for
                    // the visibility check.
                    if( page.hasReadAloud() && ((Component)page).isVisible() )
                        page.startReadAloud();
                }
                // Returning here skips the fallback navigateBack, so the back step is not done
                // twice.
                return;
            }
        }
        super.navigator.navigateBack();
    }

    public BackNavigationTask( PlayerNavigator navigator )
    {
        super( navigator );
    }
}
