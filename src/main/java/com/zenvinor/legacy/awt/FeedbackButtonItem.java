/*
 * Draggable answer item whose look depends on whether its owner is a SequenceContainer. loadImages
 * reads the item's index from its data. From that index it derives an identifier, a label or
 * accessible title, and an image set. It then adds a hidden DragInfo copy to the owner container
 * and attaches mouse and key handlers that start drags through DragController. release frees that
 * copy along with the label.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.awt.assess.SequenceContainer;
import com.zenvinor.legacy.awt.event.DragEventHandler;
import com.zenvinor.legacy.io.ImageLoader;
import com.zenvinor.legacy.player.PlayerItem;
import com.zenvinor.shared.io.courseinterface.CourseEventListener;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.io.IOException;

public class FeedbackButtonItem extends ButtonItem
    implements PlayerItem, CourseEventListener {


    protected String title;
    protected String label;
    private DragInfo dragSource;
    private int index;

    static void forwardKeyReleased(FeedbackButtonItem item, KeyEvent keyevent)
    {
        item.handleKeyReleased(keyevent);
    }

   /**
    * Shift+N starts a keyboard drag that uses this item's copy.
    */
   private void handleKeyReleased(KeyEvent keyevent)
    {
        if(DragController.isNextKey(keyevent))
            DragController.getInstance().startDrag(this, dragSource);
    }

    public FeedbackButtonItem(){
    }

    public void release()
    {
        super.release();
        if(dragSource != null)
        {
            dragSource.release();
            dragSource = null;
        }
        label = null;
    }

    public String getTitle()
    {
        return title;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String s)
    {
        label = s;
    }

    public int getIndex()
    {
        return index;
    }

    public boolean isEnabledForInput()
    {
        return true;
    }

    public boolean isMouseSelectable()
    {
        return true;
    }

    public void loadImages()
        throws IOException
    {
        super.loadImages();

        // The item's content must be an Integer, which is unboxed into index.
        index = (Integer)((ItemBase) (this)).itemData.getContent();
        identifier = String.valueOf(index);

        int i;
        if(((ItemBase) (this)).owner instanceof SequenceContainer)
        {
            // Image number is offset by the index, so index 2 gives 41 here and 36 in the other
            // branch.
            i = 39 + index;
            StringBuffer label_buffer = new StringBuffer();
            // Labels count from one, so index 0 becomes the M_Sequence message followed by 1.
            label_buffer.append(PlayerContext.getInstance().getMessage("M_Sequence")).append(" ").append(Integer.toString(index + 1));
            label = label_buffer.toString();

            if(AppConfig.getInstance().isScreenReaderMode())
                setAccessibleLabel(label);
        } else
        {
            i = 34 + index;

            if(AppConfig.getInstance().isScreenReaderMode())
            {
                StringBuffer title_buffer = new StringBuffer();
                // Choices are lettered, with index 0 giving A and index 2 giving C.
                title_buffer.append(PlayerContext.getInstance().getMessage("M_Choice")).append(" ").append((char)(index + 65));
                title = title_buffer.toString();
                setAccessibleLabel(title);
            }
        }
        setImages(ImageLoader.loadImageSet(2, i));
        // the last two states reuse the first two images
        images[2] = images[1] ;
        images[3] = images[0] ;

        // The copy starts at this item's bounds with the first image and a white background style.
        dragSource = new DragInfo(getBounds(), images[0]);
        dragSource.setStyle(new StringBuffer().append("FeedbackItemBG||").append(ColorUtil.toColorString(Color.white)).toString());
        ((ContainerBase) (((ItemBase) (this)).owner)).add(dragSource);
        dragSource.setVisible(false);

        // One handler serves both mouse motion and mouse button events.
        DragEventHandler dragevent_handler = new DragEventHandler(this, dragSource);
        addMouseMotionListener(dragevent_handler);
        addMouseListener(dragevent_handler);
        addKeyListener(new FeedbackKeyAdapter(this));
    }
}
