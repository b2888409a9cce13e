/*
 * Adds to `ImageItem` an `ImageAccessibleContext` that is built on demand. The constructors only
 * delegate, so the accessible name and description are set in `load`. After the superclass load,
 * the name becomes the localized image prefix. When a caption exists, the description becomes the
 * caption text with tags stripped.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.ImageItem;
import com.zenvinor.shared.awt.image.ImageSource;
import com.zenvinor.shared.io.TextUtils;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Rectangle;
import java.io.IOException;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class ImageItemAccessible extends ImageItem implements Accessible
{

    public AccessibleContext getAccessibleContext()
    {
        if (context == null)
        {
            context = new ImageAccessibleContext(this);
        }
        return context;
    }


    public void load() throws IOException
    {
        // If `super.load()` throws `IOException`, the name and description are left as they were.
        super.load();
        PlayerContext.getInstance();
        this.getAccessibleContext().setAccessibleName(TextUtils.stripTags(PlayerContext.getString("M_ImagePrefix")));
        if (caption != null)
        {
            this.getAccessibleContext().setAccessibleDescription(TextUtils.stripTags(caption.getText()));
        }
    }

    /**
     * This field is created lazily by `getAccessibleContext` and cleared by `release`.
     */
    AccessibleContext context = null;

    public ImageItemAccessible(Rectangle r, String id, boolean focusable)
    {
        super(r, id, focusable);
    }

    public ImageItemAccessible(Rectangle r, ImageSource imageItem, boolean focusable)
    {
        super(r, imageItem, focusable);
    }

    public ImageItemAccessible(Rectangle r, int imageRID, int textRID, boolean focusable)
    {
        super(r, imageRID, textRID, focusable);
    }

    public ImageItemAccessible()
    {
        super();
    }

    public void release()
    {
        super.release();
        // The next request builds a context without a name, until `load` runs again.
        context = null;
    }
}
