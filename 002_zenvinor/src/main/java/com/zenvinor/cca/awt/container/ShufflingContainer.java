package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.util.CourseUtil;
import com.zenvinor.shared.util.AppConfig2;

import java.util.Vector;

/**
 * Controller container which handles shuffling of
 * Awt items.
 */
public class ShufflingContainer extends ContainerAwt
{
    public String shuffleFlag  = null;
    Vector items;

    public Vector getItems()
    {
        return items;
    }

    /**
     * Overrides ContainerAwt method to provide shuffling
     * of items prior to generation/display.
     *
     * @param   vtItems   items to be shuffled.
     *
     */
    protected void generateItems(Vector vtItems)
    {
        // A null or empty list returns early and leaves items unchanged.
        if ((vtItems == null) || (vtItems.size() <= 0))
            return;
        items = vtItems;
        shuffleFlag = containerAttributes.getString("shuffled");
        // shuffle the children if indicated and reset the order property
        PageItemAwt pi = (PageItemAwt)vtItems.elementAt(0);
        if (pi.isRandom())
        {
            randomOrder = true;
            // Shuffling needs it to be both enabled and supported. A missing "shuffled" attribute
            // or "true" shuffles; any other value keeps the given order. randomOrder is set even
            // when nothing is shuffled.
            if (!AppConfig2.getInstance().isShuffleDisabled()&&AppConfig2.isShuffleSupported())
            {
                if (shuffleFlag != null)
                {
                    if (shuffleFlag.equalsIgnoreCase("true"))
                        items = CourseUtil.shuffle(vtItems);
                    else
                        items = vtItems;
                }
                else
                    items = CourseUtil.shuffle(vtItems);
            }
            super.generateItems(items);
            int nCnt = items.size();
            // Order is reset to the 1-based display position, so the third item shown gets 3.
            for (int i=0; i<nCnt; i++)
            {
                PageItemAwt tobj = (PageItemAwt)items.elementAt(i);
                tobj.resetOrder(i+1);
            }
        }
        // reset the initial order of the children if they are not to be shuffled
        else 
        {
            super.generateItems(vtItems);
            for (int i=0; i<vtItems.size(); i++)
            {
                PageItemAwt tobj = (PageItemAwt)vtItems.elementAt(i);
                tobj.resetOrder(i+1);
            }
        }
    }

    public void freePageResources()
    {
        super.freePageResources();
        // When nothing was shuffled, items is the caller's own Vector, so this empties it too.
        if (items != null) items.removeAllElements();
        items=null;
    }    
}
