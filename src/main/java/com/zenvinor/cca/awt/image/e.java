package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.awt.image.BackgroundImage;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A status icon (loaded by name; 007 assess/TestSummaryPage's course completion icon): the image
 * it is given (started or complete), drawn at its top left, the item as wide as its attribute
 * width and as high as the image.
 */
public class e extends PageItemAwt
{
    private BackgroundImage image;

    public void setImage( BackgroundImage image )
    {
        this.image = image;
        repaint();
    }

    public BackgroundImage getImage()
    {
        return image;
    }

    public Dimension getPreferredSize()
    {
        int height = image == null || image.getImage() == null ? attrHeight : image.getImage().getHeight( null );
        return new Dimension( (int)attrWidth, Math.max( height, 0 ) );
    }

    public void paint( Graphics g )
    {
        paint( g, 0, 0 );
        if( image != null && image.getImage() != null )
        {
            g.drawImage( image.getImage(), 0, 0, this );
        }
    }
}
