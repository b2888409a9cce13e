/*
 * Drop target button that can take on the look of a FeedbackButtonItem dropped onto it. A drop
 * from DragController, or from Shift+D through handleKey, reaches bindView. bindView passes it to
 * a PageEventListener parent, or else calls selectItem to copy the item's index and state images.
 * While stateImages is set, paint draws from it instead of the normal skin, and reset and clear
 * drop it again. onEnter and onExit switch the shown state as a drag passes over.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.awt.event.PageEventListener;
import com.zenvinor.legacy.io.ImageLoader;
import com.zenvinor.legacy.player.PlayerItem;
import com.zenvinor.shared.awt.image.FrameImage;
import com.zenvinor.shared.io.courseinterface.CourseEventListener;
import com.zenvinor.shared.player.PlayerHandler;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.IOException;

public class ImageButtonItem extends ButtonBase implements PageEventListener, CourseEventListener, PlayerItem, PlayerHandler
{

    private FrameImage stateImages[];
    private int itemIndex;
    private Rectangle savedBounds;
    public static final int NO_INDEX = -1;

    /**
     * Static entry so a helper in the package can reach the private key handler.
     */
    static void forwardKey(ImageButtonItem item, KeyEvent keyevent)
    {
        item.handleKey(keyevent);
    }

    public void reset()
    {
        itemIndex = NO_INDEX;
        stateImages = null;
    }

    public int getItemIndex()
    {
        return itemIndex;
    }

    public void clear()
    {
        super.clear();
        savedBounds = null;
        ((ButtonItem) (this)).images = null;
        stateImages = null;
    }

    public void onEnter()
    {
        showState(0);
    }

    public void onExit()
    {
        showState(2);
    }

    public void selectItem(FeedbackButtonItem feedbackbuttonitem)
    {
        itemIndex = feedbackbuttonitem.getIndex();
        stateImages = ((ButtonItem) (feedbackbuttonitem)).getImages();
        setButtonState(-1);
        showState(1);
    }

    public void bindView(FeedbackButtonItem feedbackbuttonitem)
    {
        if(getParent() instanceof PageEventListener)
            ((PageEventListener)getParent()).bindView(feedbackbuttonitem);
        else
            selectItem(feedbackbuttonitem);
    }

    public void paint(Graphics g)
    {
        if(stateImages == null)
            super.paint(g);
        else
        if(isVisible())
        {
            // Draws the state image chosen by buttonState, stretched to the button's full size; a
            // hidden button draws nothing.
            stateImages[((ButtonItem) (this)).buttonState].draw(g, new Rectangle(0, 0, getBounds().width, getBounds().height));
            return;
        }
    }

    private void handleKey(KeyEvent keyevent)
    {
        if(DragController.isFeedbackKey(keyevent))
            DragController.getInstance().dropOn(this);
    }

    public void loadImages()
        throws IOException
    {
// loads the set of images for a button.

    // Get the image data source.
        super.skinImage = ImageLoader.loadImage(2, 1);

        // Width is a quarter of the skin image width, so a 320-pixel-wide image gives an 80-pixel
        // button; height is the full image height.
        setSize(((FrameImage) super.skinImage).getImageWidth() / 4, ((FrameImage) super.skinImage).getImageHeight());
        super.skinImage.scaleTo(getBounds().height, getBounds().width);
        savedBounds = getBounds();

    // will watch for Key Released events.
        addKeyListener(new KeyReleaseListener(this));
    }

     public ImageButtonItem( ){
       itemIndex = NO_INDEX;
    }
}
