package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.item.ItemBase;
import com.zenvinor.cca.awt.item.PageItemInfo;

/**
 * The state of one attribute of a role play (a skill that the choices rate): it is complete
 * once a choice has rated it, and selected (shown as done well) when that rating is a good
 * one: a rating item whose rating value is 0 (the default) or 1. The alternative (2) and
 * failing (3) ratings put the attribute among those to improve.
 */
class AttributeState
{
    private final RoleplayState owner;
    private final ItemBase[] ratingItems;
    private String ratingId;

    AttributeState( RoleplayState owner, ItemBase[] ratingItems )
    {
        this.owner = owner;
        this.ratingItems = ratingItems;
    }

    void setRating( String ratingId )
    {
        this.ratingId = ratingId;
    }

    String getRating()
    {
        return ratingId;
    }

    boolean isComplete()
    {
        return ratingId != null;
    }

    boolean isSelected()
    {
        if( ratingId == null || ratingItems == null )
        {
            return false;
        }
        for( int i = 0; i < ratingItems.length; i++ )
        {
            if( ratingId.equals( ratingItems[i].getID() ) )
            {
                return ( (PageItemInfo)ratingItems[i] ).getRatingValue() < 2;
            }
        }
        return false;
    }

    void reset()
    {
        ratingId = null;
    }
}
