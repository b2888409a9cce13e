package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.io.courseinterface.PropertySheetItem;
import com.zenvinor.shared.awt.image.ImageResource;
import com.zenvinor.shared.io.ResourceLoader;

/**  Image item whose image is named by the 'imagefile' property.
 *
 */
public class ImageItem extends ImageItemBase
{
    /**
     * Loads the image named by the item's properties and sizes the item to it.
     * @param caption String
     * @param selFlag boolean
     */
    protected ImageResource loadImage(String caption, boolean selFlag)
    {
        ImageResource img = null;
        String sFilename = null;
        
            try
            {
                if (properties != null)
                {
                    sFilename = properties.getFileName("imagefile");
                    boolean isAsset = properties.getBoolean("isAsset");
                    if(sFilename != null)
                    {
                        img = ResourceLoader.loadImage(
                            sFilename,
                            isAsset);
                        // Set even when the loader returns null, so the flag means a load was
                        // attempted, not that an image exists.
                        imageLoaded = true;
                        if (img != null)
                        {
                            // The item is resized only when an image was returned.
                            this.setSize(
                                img.getWidth(),
                                img.getHeight());
                        }
                    }// if filename != null
                }// if properties
            } // try
            catch (Exception ex)
            {
                // On any exception the failure is printed and null is returned, or whatever img
                // held before the exception.
                System.out.println( "Unable to load image: "+sFilename+
                    "  Exception: "+ex);
            } // catch

        return img;
    }

    
    /**
     * Returns whether the component is enabled.
     */
    protected boolean isEnabledState()
    {
        return this.isEnabled();
    }
   
    
    /*------------------------------------------------------------------------*
     * Initialize
     */
    public void init(PropertySheetItem _ci)
    {
        super.init(_ci);
        
        if ( _ci != null )
        {
            if (properties != null)
            {
                // The image is loaded eagerly during init, and the item is sized to it.
                String sFilename = properties.getFileName("imagefile");
                boolean isAsset = properties.getBoolean("isAsset");
                if(sFilename != null)
                {
                    image= ResourceLoader.loadImage(
                        sFilename,
                        isAsset);
                    imageLoaded = true;
                    if (image != null)
                    {
                        this.setSize(
                                image.getWidth(),
                                image.getHeight());
                    }
                }// if filename != null
            }// if properties
        }// if _ci != null
    }
}
