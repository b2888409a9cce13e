/*
 * A floating image item that is never interactive, is hidden by dismiss, and is repositioned by
 * moveTo. moveTo hides it, reloads its image, moves it and shows it again, so it is visible after
 * every move.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.player.Selectable;
import com.zenvinor.shared.awt.image.DrawableImage;
import com.zenvinor.shared.io.courseinterface.CourseItem;

import java.awt.Rectangle;

public class FeedbackGhost extends ImageItem implements Selectable,
        CourseItem, com.zenvinor.legacy.player.Dismissable {

    public boolean isInteractive() {
        return false;
    }

    public void dismiss() {
        this.setVisible( false );
    }

    /* moves the ghost to a new position, reloading its image
     * while it is hidden
     */
    void moveTo( int x, int y ) {
        this.setVisible( false );
        this.reloadImage();
        setLocation( x, y );
        this.setVisible( true );
    }

    public FeedbackGhost( Rectangle bounds, DrawableImage img ) {
        super( bounds, img, true );
        // Set after the super call, so it overrides whatever the superclass constructor left in
        // floating.
        super.floating = true;
    }
}
