/*
 * Handles a mouse click on a ClickinPage by clearing its hotspot and showing feedback for the
 * page's current state. It does this directly when DISABLE_ANIMATION is set, or otherwise by
 * launching itself through TaskLauncher as an AwtTask whose run performs the same two steps.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.TaskLauncher;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.awt.AwtTask;
import com.zenvinor.shared.util.AppSettings;

import java.awt.event.MouseAdapter;

import java.awt.event.MouseEvent;

class PageClickAction extends MouseAdapter implements Runnable {
    private final ClickinPage owner;

    public void run() {
        ClickinPage.assignHotspot( owner, null );
        owner.showFeedbackForState();
    }

    public void mouseClicked( MouseEvent mouseEvent ) {
        // Clicks are dropped while the owner's audio duration is in progress or
        // AnimationFlags.active is set.
        if( ((PageAwt) owner).isAudioDurationInProgress() || AnimationFlags.active ) return;

        // Without animation the feedback is shown right away
        if( AppSettings.getInstance().isSet( "DISABLE_ANIMATION" ) ) {
            ClickinPage.assignHotspot( owner, null );
            owner.showFeedbackForState();
            return;
        }

        ((AwtTask)TaskLauncher.launch(this, false)).start();
    }

    private PageClickAction( ClickinPage owner ) {
        this.owner = owner;
    }

    PageClickAction( ClickinPage owner, AccessMarker marker ) {
        this( owner );
    }
}
