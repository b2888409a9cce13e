/*
 * Sizes an image item and places its label beside one frame of an image strip. getPreferredSize
 * takes the width and height attributes, grows the height to fit the label, and falls back to the
 * image's frame size. loadImage and init set textOffset to one frame's width, which setLabel
 * subtracts from the label's width.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.io.ImageLoader;

import java.awt.Dimension;

public class ImageItem extends zb
{
    public Dimension getPreferredSize()
    {
        int width = 0;
        int height = 0;
        if (attrWidth != 0d)
        {
            width = (int) attrWidth;
        }
        if (attrHeight != 0)
        {
            height = attrHeight;
        }
        if (labelItem != null)
        {
            // With label offsetY 3, content height 14 and textYOffset 1, the height is at least
            // 21.
            height = Math.max(height, 2 * ((PageItemAwt) labelItem).offsetY + labelItem.getContentHeight() + textYOffset);
        }
        // If either dimension is still zero, both are replaced, dropping any attribute value.
        if ((width == 0 || height == 0) && image != null)
        {
            // The image strip holds four frames side by side
            width = image.getWidth() / 4;
            height = image.getHeight();
        }
        return new Dimension(width, height);
    }

    public void loadImage(String name)
    {
        if (name == null || name.length() == 0)
        {
            return;
        }
        image = ImageLoader.load(name, true);
        if (image != null)
        {
            image.setFrameSize(getBounds().height, image.getWidth() / 4);
            textOffset = image.getWidth() / 4;
        }
    }

    public void setLabel(String label, boolean direct)
    {
        super.setLabel(label, direct);
        textYOffset = 1;
        textPainted = false;
        if (labelItem != null)
        {
            // With attrWidth 200, textOffset 40 and offsetX 5, the label gets 150.
            int labelWidth = (int) attrWidth - textOffset - 2 * offsetX;
            labelItem.setAttrWidth(labelWidth);
        }
    }

    public void init(CourseInterface courseInterface)
    {
        super.init(courseInterface);
        // Sizing runs before textOffset is refreshed.
        setSize(getPreferredSize());
        if (image != null)
        {
            textOffset = image.getWidth() / 4;
        }
    }
}
