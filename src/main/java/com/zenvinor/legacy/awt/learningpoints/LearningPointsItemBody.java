package com.zenvinor.legacy.awt.learningpoints;

import com.zenvinor.legacy.awt.tree.TreeScrollBar;
import com.zenvinor.legacy.io.ImageLoader;
import com.zenvinor.shared.awt.UiState;
import com.zenvinor.shared.awt.image.ImageBase;

import java.awt.Graphics;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class LearningPointsItemBody extends TreeScrollBar {
    protected ImageBase headerImage;
    protected ImageBase footerImage;

    public void mouseDragged(MouseEvent event) {
        // UiState.modalActive is false only during the superclass call, and its previous value is restored
        // afterwards.
        boolean previous = UiState.modalActive;
        UiState.modalActive = false;
        super.mouseDragged(event);
        UiState.modalActive = previous;
    }

    public void mousePressed(MouseEvent event) {
        boolean previous = UiState.modalActive;
        UiState.modalActive = false;
        super.mousePressed(event);
        UiState.modalActive = previous;
    }

    public void mouseClicked(MouseEvent event) {
        boolean previous = UiState.modalActive;
        UiState.modalActive = false;
        super.mouseClicked(event);
        UiState.modalActive = previous;
    }

    public int getRemainingHeight() {
        return this.getRowCount() - this.getVisibleRowCount();
    }

    public void paint(Graphics graphics) {
        // Layout is built on first paint. updateLayout sets laidOut only once every image reports isLoaded(),
        // so each paint retries until then.
        if (!super.laidOut) {
            this.updateLayout();
        }

        super.upArrow.draw(graphics, super.upArrowBounds.x, super.upArrowBounds.y);
        super.track.draw(graphics, super.upArrowBounds.x, super.upArrowBounds.y + super.upArrow.getHeight());
        super.downArrow.draw(graphics, super.downArrowBounds.x, super.downArrowBounds.y);
        // Integer ratio of travel range to remaining height. For example, thumbTravel = 200 and a remaining
        // height of 50 gives 4.
        super.pixelsPerRow = super.thumbTravel / this.getRemainingHeight();
        if (super.dragging) {
            super.thumbBounds = new Rectangle(super.upArrowBounds.x, super.dragY, super.thumb.getWidth(), super.thumb.getHeight() + this.headerImage.getHeight() + this.footerImage.getHeight());
        } else {
            // The thumb y is thumbTravel × tree.getTopRow() / remaining height, held at thumbTravel once the top row reaches the remaining height.
            super.thumbBounds = new Rectangle(super.upArrowBounds.x, super.trackBounds.y + (super.tree.getTopRow() < this.getRemainingHeight() ? super.thumbTravel * super.tree.getTopRow() / this.getRemainingHeight() : super.thumbTravel), super.thumb.getWidth(), super.thumb.getHeight() + this.headerImage.getHeight() + this.footerImage.getHeight());
        }

        // The header sits just above the thumb image and the footer just below, so the drawn thumb
        // is all three heights together.
        this.headerImage.draw(graphics, super.thumbBounds.x, super.thumbBounds.y - this.headerImage.getHeight());
        super.thumb.draw(graphics, super.thumbBounds.x, super.thumbBounds.y);
        this.footerImage.draw(graphics, super.thumbBounds.x, super.thumbBounds.y + super.thumb.getHeight());
    }

    public void updateLayout() {
        // Does nothing until all six images report isLoaded(). laidOut stays false, so paint() tries again.
        if (super.track.isLoaded() && super.downArrow.isLoaded() && super.thumb.isLoaded() && super.upArrow.isLoaded() && this.headerImage.isLoaded() && this.footerImage.isLoaded()) {
            // Placed 3 px right of the owner area, below its top image plus offset.
            this.setLocation(super.area.x + super.area.width + 3, super.area.y + super.offset + super.upArrow.getHeight());
            // Track height = area height − top image − bottom image − offset. For example, 300 − 16 −
            // 16 − 4 = 264.
            int trackHeight = super.area.height - super.upArrow.getHeight() - super.downArrow.getHeight() - super.offset;
            super.track.resize(super.track.getWidth(), trackHeight);
            super.upArrowBounds = new Rectangle(0, 0, super.upArrow.getWidth(), super.upArrow.getHeight());
            int bottomY = super.track.getHeight() - super.downArrow.getHeight();
            super.downArrowBounds = new Rectangle(0, bottomY, super.downArrow.getWidth(), super.downArrow.getHeight());
            super.trackBounds = new Rectangle(super.upArrowBounds.x, super.upArrowBounds.y + super.upArrowBounds.height, super.track.getWidth(), super.downArrowBounds.y - (super.upArrowBounds.y + super.upArrowBounds.height));
            // The travel range is the track height minus the thumb image height.
            super.thumbTravel = super.trackBounds.height - super.thumb.getHeight();
            // The body stays hidden here until something else shows it.
            this.setVisible(false);
            super.dragging = false;
            super.thumbBottom = super.trackBounds.y + (super.trackBounds.height - super.thumb.getHeight());
            super.upPressed = false;
            super.downPressed = false;
            super.laidOut = true;
            // Total height = bottom image + top image + track.
            this.setSize(super.trackBounds.width, super.downArrowBounds.height + super.upArrowBounds.height + super.trackBounds.height);
        }

    }

    /**
     * All six images are queued on one tracker before ImageLoader.waitForAll(tracker) runs.
     */
    protected void loadImages(int imageSet) {
        MediaTracker tracker = ImageLoader.createMediaTracker();
        super.upArrow = ImageLoader.loadImage(0, 8, tracker);
        super.downArrow = ImageLoader.loadImage(0, 6, tracker);
        super.track = ImageLoader.loadImage(0, 7, tracker);
        super.thumb = ImageLoader.loadImage(0, 10, tracker);
        this.headerImage = ImageLoader.loadImage(0, 11, tracker);
        this.footerImage = ImageLoader.loadImage(0, 9, tracker);
        ImageLoader.waitForAll(tracker);
    }

    public LearningPointsItemBody(c owner, Rectangle area, int x, int y) {
        super(owner, area, x, y);
    }
}
