package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.ImageLoader;
import com.zenvinor.shared.awt.image.ItemImage;

import java.awt.Graphics;
import java.io.IOException;

/**
 * Image button that uses one image for every state in each set and adds a focus mark in states 1
 * and 2.
 */
public class ToggleImageButtonItem extends ImageButtonItem
{
    @Override
    public void paint(final Graphics graphics) {
        super.paint(graphics);
        if (((ButtonItem)this).buttonState == 1 || ((ButtonItem)this).buttonState == 2) {
            this.paintFocus(true, graphics);
        }
    }
    
    /**
     * Fills all four slots of each set with the same image. The size takes the larger width and
     * the larger height, so images of 40x20 and 36x24 give 40x24.
     */
    @Override
    public void loadImages() throws IOException {
        super.normalImages = new ItemImage[4];
        super.selectedImages = new ItemImage[4];
        final ItemImage normalImage = ImageLoader.loadItemImage(2, (Integer)this.itemData.getContent());
        final ItemImage selectedImage = ImageLoader.loadItemImage(2, (Integer)this.itemData.getContent() + 1);
        for (int i = 0; i < super.normalImages.length; ++i) {
            super.normalImages[i] = normalImage;
            super.selectedImages[i] = selectedImage;
        }
        ((ButtonItem)this).images = super.normalImages;
        this.setSize(Math.max(normalImage.getWidth(), selectedImage.getWidth()), Math.max(normalImage.getHeight(), selectedImage.getHeight()));
    }
}
