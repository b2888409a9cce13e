/*
 * Image item that, when it has no image file, shows an editable placeholder box in authoring mode
 * and otherwise takes up no space. paintPlaceholder draws an inset white box with an EditRenderer
 * over it. isVisible and getPreferredSize use the image file name and the authoring and
 * "SynergyEditMode" settings to decide whether the item appears and how large it is.
 */
package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.io.courseinterface.CourseContext;
import com.zenvinor.cca.util.GraphicsUtil;
import com.zenvinor.shared.awt.EditRenderer;
import com.zenvinor.shared.awt.image.ImageSource;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class GraphicPlaceholder extends ImageItem {
    private EditRenderer editRenderer = null;

    protected void paintPlaceholder(Graphics graphics, int x, int y) {
        super.paintPlaceholder(graphics, x, y);
        if (((getImageFile() == null) || (getImageFile().equals(""))) &&
                (AppSettings.isAuthoringMode())) {
            if (graphics != null) {
                // The inner size subtracts the margin on both sides plus one border width. For a
                // 100 by 60 item with margin 5 and border 2, the box is 88 by 48 at x + 5, y + 5.
                int w = getBounds().width - 2 * this.margin - this.borderWidth;
                int h = getBounds().height - 2 * this.margin - this.borderWidth;

                x += this.margin;
                y += this.margin;

                GraphicsUtil.drawBox(graphics, Color.white, x, y, w, h, false, this.arcWidth, this.arcHeight);
            }
            // The renderer is created once and resized on every paint to follow the item's current
            // bounds.
            if (this.editRenderer == null) {
                this.editRenderer = new EditRenderer(this, getBounds().width, getBounds().height);
            }
            this.editRenderer.setSize(getBounds().width, getBounds().height);
            this.editRenderer.paint(graphics);
        }
    }

    public boolean isVisible() {
        // A visible item stays shown with any non-null file name, even an empty one. Without a
        // name it is shown only in authoring mode with SynergyEditMode on.
        boolean show = super.isVisible();

        if (show) {
            return (getImageFile() != null) || ((AppSettings.isAuthoringMode()) && (AppSettings.getInstance().getBoolean("SynergyEditMode", false)));
        }

        return show;
    }

    public ImageSource getLoadedImage() {
        // Fetches from imagePath while imageLoaded is false; otherwise returns the image already
        // held.
        if ((!this.imageLoaded) &&
                (this.imagePath != null)) {
            this.image = fetchImage(this.imagePath);
        }
        return this.image;
    }

    public Dimension getPreferredSize() {
        if ((getImageFile() != null) && (!getImageFile().equals("")))
            return super.getPreferredSize();
        // Without a file, authoring edit mode uses the parent's width and defaultHeight, with 40
        // for either one when it is 0 (so no parent gives a width of 40). Outside that mode the
        // size is 0 by 0, so the item takes no room.
        if (AppSettings.isAuthoringMode()) {
            boolean editMode = AppSettings.getInstance().getBoolean("SynergyEditMode", false);

            if (editMode) {
                int width = 0;
                int height = this.defaultHeight;

                if (getParent() != null) {
                    width = getParent().getBounds().width;
                }

                if (height == 0) {
                    height = 40;
                }
                if (width == 0) {
                    width = 40;
                }
                return new Dimension(width, height);
            }
        }

        return new Dimension(0, 0);
    }

    public boolean isGraphicPlaceholder() {
        return true;
    }

    public void init(CourseContext appCon) {
        super.init(appCon);
    }
}
