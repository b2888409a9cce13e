/*
 * Image item that loads its picture through ImageLoader using its "imagefile" and "isAsset"
 * attributes, then resizes itself to the image's width and height. init stores the result in
 * loadedImage once a context and attributes exist. loadImage repeats the same lookup and returns
 * the result.
 */
package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.io.ImageLoader;

public class ImageFileItem extends ImageItem {
    /**
     * The key and isAsset arguments are not used; the file and the asset flag both come from
     * attributes. Any exception is printed to standard output and whatever image was obtained so
     * far is returned, which may be null.
     */
    protected BackgroundImage loadImage(String key, boolean isAsset) {
        BackgroundImage image = null;
        String imageFile = null;
        try {
            if (this.attributes != null) {
                imageFile = this.attributes.getString("imagefile");
                boolean isAssetLib = this.attributes.getBoolean("isAsset");
                if (imageFile != null) {
                    image = ImageLoader.load(imageFile, isAssetLib);

                    // Set once a load was attempted, even if ImageLoader returned null.
                    this.loaded = true;
                    if (image != null) {
                        setSize(image.getWidth(), image.getHeight());
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Unable to load image: " + imageFile + "  Exception: " + e);
        }
        return image;
    }

    protected boolean isItemEnabled() {
        return isEnabled();
    }

    /**
     * Unlike loadImage, this does not catch exceptions thrown while loading, so they reach the
     * caller.
     */
    public void init(CourseInterface appCon) {
        super.init(appCon);
        if ((appCon != null) &&
                (this.attributes != null)) {
            String imageFile = this.attributes.getString("imagefile");
            boolean isAssetLib = this.attributes.getBoolean("isAsset");

            if (imageFile != null) {
                this.loadedImage = ImageLoader.load(imageFile, isAssetLib);
                this.loaded = true;
                if (this.loadedImage != null) {
                    setSize(this.loadedImage.getWidth(), this.loadedImage.getHeight());
                }
            }
        }
    }
}
