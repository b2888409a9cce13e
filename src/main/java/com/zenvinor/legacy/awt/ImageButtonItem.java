/*
 * Image button with two image sets, normal and selected, loaded from content id n and id n+1.
 * paint draws the image for the current buttonState from the active set. setSelected switches sets
 * and repaints only when the active array really changes. loadImages must run before paint or
 * selection.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.ImageLoader;
import com.zenvinor.shared.awt.image.ItemImage;

import java.awt.Graphics;
import java.io.IOException;

public class ImageButtonItem extends ButtonItem implements ImageHolder
{
    private boolean ready;
    protected boolean selected;
    protected ItemImage[] selectedImages;
    protected ItemImage[] normalImages;
    
    /**
     * Disposes every image in both sets and clears the references. This runs only when a normal
     * set was loaded.
     */
    @Override
    public void release() {
        super.release();
        if (this.normalImages != null) {
            for (int i = 0; i < this.normalImages.length; ++i) {
                this.normalImages[i].dispose();
            }
            if (this.selectedImages != null) {
                for (int j = 0; j < this.selectedImages.length; ++j) {
                    this.selectedImages[j].dispose();
                }
            }
            this.selectedImages = null;
            this.normalImages = null;
            ((ButtonItem)this).images = null;
        }
    }
    
    @Override
    public void paint(final Graphics graphics) {
        ((ButtonItem)this).images[((ButtonItem)this).buttonState].draw(graphics, 0, 0);
    }
    
    /**
     * Switches the active set without repainting. setSelected adds the repaint.
     */
    public void applySelection(final boolean selected) {
        final ItemImage[] images = ((ButtonItem)this).images;
        this.selected = selected;
        if (this.selected) {
            ((ButtonItem)this).images = this.selectedImages;
        }
        else {
            ((ButtonItem)this).images = this.normalImages;
        }
    }
    
    @Override
    public boolean isSelected() {
        return this.selected;
    }
    
    /**
     * Compares array references before and after the switch. Selecting an already selected button
     * keeps the same array, so no repaint happens.
     */
    @Override
    public void setSelected(final boolean b) {
        final ItemImage[] images = ((ButtonItem)this).images;
        this.applySelection(b);
        if (images != ((ButtonItem)this).images) {
            this.repaint();
        }
    }
    
    @Override
    public void loadImages() throws IOException {
        // If the content id is 40, normal images come from 40 and selected images from 41.
        this.normalImages = ImageLoader.loadImageSet(2, (Integer)this.itemData.getContent());
        this.selectedImages = ImageLoader.loadImageSet(2, (Integer)this.itemData.getContent() + 1);
        ((ButtonItem)this).images = this.normalImages;
    }
    
    public ImageButtonItem() {
        this.selected = false;
        this.ready = false;
    }
}
