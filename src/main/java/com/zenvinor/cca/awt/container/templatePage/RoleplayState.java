package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.item.ItemBase;
import com.zenvinor.cca.awt.item.PageItemInfo;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Internal Class to track state of RolePlayPage.
 */
public class RoleplayState implements BranchListener
{
    // We are either going to ask the remaining Points to
    // determine lockout, or the completed ratings,
    // depending on what type of module we are.
    private int mode;

    protected boolean finished = false;
    private boolean locked;

    private boolean skipped;
    
    private int maxPoints;
    private int attempts;
    private int startPoints;
    private int remainingPoints;
    protected int threshold;

    protected Hashtable itemStates;
    protected Hashtable attributeStates;

    private ItemBase[] ratingItems;
    private ItemBase[] attributeItems;

    private String defaultItemId;
    private String altItemId;
    private String failItemId;

    public RoleplayState(RolePlayPage page)
    {
        skipped = false;
        threshold = 0;
        remainingPoints = 0;
        startPoints = 0;
        maxPoints = 0;
        attempts = 0;
        locked = false;
        if (page != null)
        {
            // This must run before startPoints, which is three points per child page.
            setRatingCount(page.getChildPageCount());
            startPoints = this.maxPoints * 3;
            remainingPoints = startPoints;
            mode = page.getRoleplayType();
            // Example: 5 child pages give 15 start points. A 70% pass gives 10 after integer
            // truncation of 10.5. Mode 1 keeps threshold at 0, so it never locks.
            if (mode != 1)
            {
                int pc = page.getPassPercentage();
                threshold = (startPoints * pc / 100);
            }
            ratingItems = page.getPageItemsByCategory("roleplay_rating");
            attributeItems = page.getPageItemsByCategory("roleplay_attribute");

            initRatings();
        }
    }

    /**
     * get the id of the default rating item
     */
    static String getDefaultItemId(RoleplayState state)
    {
        return state.defaultItemId;
    }

    /**
     * decrement the number of attempts for this state
     */
    public void decrementAttempts()
    {
        // No lower bound is enforced; attempts can go below zero.
        attempts--;
    }

    /**
     * increment the number of attempts for this state
     */
    public void incrementAttempts()
    {
        attempts++;
    }

    /**
     * get the number of attempts for this state
     */
    public int getAttempts()
    {
        return attempts;
    }

    /**
     * set the number of attempts for this state
     */
    public void setAttempts(int value)
    {
        attempts = value;
    }

    /**
     * Reset the ratings and remaining points for this state
     */
    protected void resetRatings()
    {
        // Restore the starting points.
        remainingPoints = startPoints;
        // Reset the rating and attribute states.
        if (itemStates != null)
        {
            for (Enumeration stateItemsEnum = itemStates.elements(); stateItemsEnum.hasMoreElements();)
            {
                RatingItemState nonSellRatingItemState = (RatingItemState) stateItemsEnum.nextElement();
                nonSellRatingItemState.reset();
            }
            if (attributeStates != null)
            {
                for (Enumeration attributesEnum = attributeStates.elements(); attributesEnum.hasMoreElements();) {
                    AttributeState attribute = (AttributeState) attributesEnum.nextElement();
                    attribute.reset();
                }
            }
        } // if ( itemStates != null )
    }

    /**
     * get the state of the rating.
     * @param targetItemId
     * @return boolean value of the state.
     */
    protected boolean isRatingComplete(String targetItemId)
    {
        boolean value = false;
        AttributeState attr = null;
        if (attributeStates != null)
        {
            attr = (AttributeState) attributeStates.get(targetItemId);
            if (attr != null)
            {
                value = attr.isComplete();
            }
        }

        return value;
    }

    /**
     * get the state of the rating.
     * @param targetItemId
     * @return boolean value of the state.
     */
    protected boolean isRatingSelected(String targetItemId)
    {
        boolean value = false;
        AttributeState attr = null;
        if (attributeStates != null)
        {
            attr = (AttributeState) attributeStates.get(targetItemId);
            if (attr != null)
            {
                if (attr.isSelected())
                    value = true;
            }
        }
        return value;
    }

    /**
     * Get the Count of the remaining points available for this player.
     */
    public int getRemainingPoints()
    {
        return remainingPoints;
    }

    /**
     * Determine if this state is still available to be entered
     */
    public boolean isAvailable()
    {
        return (!locked && !skipped);
    }

    /**
     * Reduce the number of available points for this state, based on the point
     * value provided
     */
    public void deductPoints(int points)
    {
        remainingPoints -= points;
        if (mode != 1)
        {
            if (threshold > 0)
            {
                if ((threshold != startPoints && remainingPoints <= threshold) || (remainingPoints < threshold)) {
                    this.locked = true;
                }
            }
        }
    }

    /**
     * apply a rating to a roleplay state
     */
    public void setItemValue(String attributeId, String ratingId)
    {

        if (attributeStates != null)
        {
            AttributeState attr = (AttributeState) attributeStates.get(attributeId);
            if (attr != null)
                attr.setRating(ratingId);
        }

        if (itemStates != null)
        {
            if (ratingId.equals(failItemId))
            {
                RatingItemState ratingObj = (RatingItemState) itemStates
                        .get(altItemId);
                if (ratingObj != null)
                    ratingObj.select();
            }
            else
            {
                RatingItemState ratingObj = (RatingItemState) itemStates.get(ratingId);
                if (ratingObj != null)
                    ratingObj.select();
            }
        }
    }

    /**
     * determine if the state has been locked
     */
    public boolean isLocked()
    {
        return locked;
    }

    /**
     * determine if the state has been completed
     */
    public boolean isFinished()
    {
        return finished;
    }
    
    /**
     * set the completion state
     */
    public void setFinished(boolean isFinished)
    {
        finished = isFinished;
        if(isFinished)
        	setSkipped(isFinished);
    }

    /**
     * determine if the state has been forced to be passed
     */
    public boolean isSkipped()
    {
        return skipped;
    }
    
    /**
     * set whether to pass the state
     */
    public void setSkipped(boolean isSkipped)
    {
        skipped = isSkipped;
    }
    /**
     * set the rating count for the state
     */
    public void setRatingCount(int count)
    {
        this.maxPoints = count;
    }
    /**
     * reset all values for the state
     */
    public void reset()
    {
        resetRatings();
        finished = false;
        locked = false;
        attempts = 0;
        this.skipped = false;
    }

    /**
     * initialize rating states for the state
     */
    private void initRatings()
    {
        if (this.ratingItems == null)
            return;

        if (ratingItems != null)
        {
            int len = ratingItems.length;
            if (len > 0)
            {
                itemStates = new Hashtable(len);

                for (int i = 0; i < ratingItems.length; i++)
                {
                    PageItemInfo itm = (PageItemInfo) ratingItems[i];
                    String id = itm.getID();

                    RatingItemState nonSellRatingItemState = new RatingItemState(this, id);
                    itemStates.put(id, nonSellRatingItemState);

                    switch (itm.getRatingValue())
                    {
                        case 0:
                            defaultItemId = id;
                            break;
                        case 2:
                            altItemId = id;
                            break;
                        case 3:
                            failItemId = id;
                            break;
                        default:
                            break;
                    }
                }
            }

            if (this.attributeItems != null)
            {
                len = attributeItems.length;
                if (len > 0)
                {
                    attributeStates = new Hashtable(len);
                    for (int i = 0; i < len; i++)
                    {
                        attributeStates.put(attributeItems[i].getID(), new AttributeState(this,
                                this.ratingItems));
                    }
                }
            }
        }
    }

    /**
     * collect the associated items for this state
     */
    public void collectItems(Vector collection, Vector positive, Vector negative)
    {
        if (attributeStates != null)
        {
            int len = attributeItems.length;
            for (int i = 0; i < len; i++)
            {
                ItemBase item = attributeItems[i];
                collection.addElement(item);
                AttributeState attr = (AttributeState) attributeStates.get(item.getID());
                if (attr.isComplete())
                {
                    if (attr.isSelected())
                    {
                        positive.addElement(item);
                    }
                    else
                    {
                        negative.addElement(item);
                    }
                }
            }
        }
    }

    /**
     * get the action items for this state
     */
    public ItemBase[] getRatingItems()
    {
        if (itemStates != null)
        {
            for (int i = 0; i < ratingItems.length; i++)
            {
                PageItemInfo itm = (PageItemInfo) ratingItems[i];

                RatingItemState state = (RatingItemState) itemStates
                        .get(itm.getID());
                if (state != null)
                {
                    itm.setState(state.getState());
                }
            }
        }
        return ratingItems;
    }

    public void dispose()
    {
        if (this.attributeStates != null)
        {
            attributeStates.clear();
            attributeStates = null;
        }
        if (this.itemStates != null)
        {
            itemStates.clear();
            itemStates = null;
        }
        this.defaultItemId = null;
        this.altItemId = null;
        this.failItemId = null;
        this.ratingItems = null;
        this.attributeItems = null;
    }

}
