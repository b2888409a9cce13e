/*
 * Loads an image named by the item's imagefile attribute, from the asset location when isAsset is
 * true, and resizes the component to the image. init stores the result in the inherited image
 * field, while loadImage returns it to the caller.
 */
package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.shared.awt.image.ImageHolder;
import com.zenvinor.shared.io.ImageLoader;

public class ImageItem extends FadeGraphicBase {

	// loads the image named by the item's imagefile attribute
	protected ImageHolder loadImage(String url, boolean scale) {
		ImageHolder img = null;
		String fName = null;

		try {
			if (itemAttributes != null) {
				// Load image
				fName = itemAttributes.getString("imagefile");
				boolean isAsset = itemAttributes.getBoolean("isAsset");
				if (fName != null) {
					img = ImageLoader.getImage(fName, isAsset);
					// imageLoaded becomes true once a load is attempted, even if the loader
					// returns null; the size changes only when a real image comes back.
					imageLoaded = true;

					if (img != null) {
						this.setSize(img.getWidth(), img.getHeight());
					}
				}
			}

		} catch (Exception e) {
			System.out.println("Unable to load image: " + fName
					+ "  Exception: " + e);
		}

		return img;
	}

	protected boolean isComponentEnabled() {
		return this.isEnabled();
	}

	public void init(CourseItem ci) {
		super.init(ci);

		if (ci != null && itemAttributes != null) {
			String fName = itemAttributes.getString("imagefile");
			boolean isAsset = itemAttributes.getBoolean("isAsset");
			if (fName != null) {
				image = ImageLoader.getImage(fName, isAsset);
				imageLoaded = true;

				if (image != null) {
					this.setSize(image.getWidth(), image.getHeight());
				}
			}
		}
	}
}
