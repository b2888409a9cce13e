package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.shared.awt.image.BackgroundImage;

import java.awt.Image;

/**
 * A graphic item that can fade (the base of FadeGraphicItem): the graphic item with its loaded
 * image at hand, and the step of a dialog page where its picture leaves.
 */
public class FadeGraphicBase extends ImageItem
{
    /** The item's image as loaded; null until it is loaded. */
    protected BackgroundImage imageHolder;

    /**
     * The picture a fade starts from (what lies under the item: captureBackground), made when the
     * fade is to start; flushed when the item is reset.
     */
    protected Image sourceImage;

    public BackgroundImage ensureImage()
    {
        imageHolder = super.ensureImage();
        return imageHolder;
    }

    /** The item's image, loaded (its size and picture); null when the file can't be had. */
    public BackgroundImage getHolder()
    {
        return ensureImage();
    }

    /** Names the graphic's file (as setFileName). */
    public void setImagePath( String path )
    {
        setFileName( path );
    }

    /** The graphic's picture, loaded; null when the file can't be had. */
    public Image getImage()
    {
        BackgroundImage loaded = ensureImage();
        return loaded == null ? null : loaded.getImage();
    }

    /** The page's items are inited with their node, which is also their stub (a CourseItem). */
    public void init( CourseInterface data )
    {
        if( data instanceof CourseItem )
        {
            init( (CourseItem)data );
        }
        else
        {
            super.init( data );
        }
    }

    public void init( CourseItem data )
    {
        super.init( (CourseInterface)data );
    }

    /** The dialog page went on to its next step: this step's picture leaves. */
    public void fadeOut()
    {
        setVisible( false );
    }
}
