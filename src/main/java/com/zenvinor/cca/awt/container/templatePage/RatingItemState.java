package com.zenvinor.cca.awt.container.templatePage;

/**
 * The state of one rating item of a role play (RoleplayState): whether a choice of this
 * attempt gave that rating, and how often.
 */
class RatingItemState
{
    private final RoleplayState owner;
    private final String id;
    private int count;

    RatingItemState( RoleplayState owner, String id )
    {
        this.owner = owner;
        this.id = id;
    }

    /** A choice gave this rating. */
    void select()
    {
        count++;
    }

    void reset()
    {
        count = 0;
    }

    /** 1 when a choice of the attempt gave this rating (the rating item shows it chosen), else 0. */
    int getState()
    {
        return count > 0 ? 1 : 0;
    }

    int getCount()
    {
        return count;
    }

    String getId()
    {
        return id;
    }
}
