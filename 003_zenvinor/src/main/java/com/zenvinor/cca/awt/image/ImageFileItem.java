package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.io.courseinterface.CourseContext;
import com.zenvinor.shared.awt.image.ImageSource;
import com.zenvinor.shared.io.ImageLoader;

public class ImageFileItem extends ImageItem {
    protected ImageSource loadImage(String key, boolean isAsset) {
        ImageSource image = null;
        String imageFile = null;
        try {
            if (this.properties != null) {
                // Reads the file from the item's properties.
                imageFile = this.properties.getString("imagefile");
                boolean isAssetLib = this.properties.getBoolean("isAsset");
                if (imageFile != null) {
                    image = ImageLoader.load(imageFile, isAssetLib);

                    // This marks an attempt, not a success; it is true even when load returns
                    // null.
                    this.imageLoaded = true;
                    if (image != null) {
                        // The item takes the image's natural size.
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

    public void init(CourseContext appCon) {
        super.init(appCon);
        // Loads only when a context and properties are present. Otherwise image stays as the
        // superclass set it.
        if ((appCon != null) &&
                (this.properties != null)) {
            String imageFile = this.properties.getString("imagefile");
            boolean isAssetLib = this.properties.getBoolean("isAsset");

            if (imageFile != null) {
                this.image = ImageLoader.load(imageFile, isAssetLib);
                this.imageLoaded = true;
                if (this.image != null) {
                    setSize(this.image.getWidth(), this.image.getHeight());
                }
            }
        }
    }
}
