package com.zenvinor.legacy.awt.tree;

/**
 * A row of a results tree (the test summary's course, lesson and topic rows): its place among its
 * siblings (index), whether it is locked (the learner cannot act on it), unavailable (its topic
 * cannot be opened), offers a retake, was reviewed, and its status (0 seen, 1 new), plus where it
 * stands in its group, which the drawing reads.
 */
public abstract class TreeRowItem extends DrawableTreeItem
{
    private final int index;
    private boolean locked;
    private boolean unavailable;
    private boolean retakeEnabled;
    private boolean reviewed;
    private int status = 1;
    private boolean lastInGroup;
    private boolean inLastGroup;

    protected TreeRowItem( String text, int index, int type )
    {
        super( text, 0, type, -1, -1, -1 );
        this.index = index;
    }

    public int getIndex()
    {
        return index;
    }

    /** The learner cannot act on the row (an unavailable topic's row). */
    public boolean isLocked()
    {
        return locked || unavailable;
    }

    public void setLocked( boolean locked )
    {
        this.locked = locked;
    }

    public void setUnavailable( boolean unavailable )
    {
        this.unavailable = unavailable;
        setEnabled( !unavailable );
    }

    public boolean isUnavailable()
    {
        return unavailable;
    }

    public void setRetakeEnabled( boolean retakeEnabled )
    {
        this.retakeEnabled = retakeEnabled;
    }

    public boolean isRetakeEnabled()
    {
        return retakeEnabled;
    }

    public void setReviewed( boolean reviewed )
    {
        this.reviewed = reviewed;
    }

    public boolean isReviewed()
    {
        return reviewed;
    }

    public void setStatus( int status )
    {
        this.status = status;
    }

    public int getStatus()
    {
        return status;
    }

    public void setLastInGroup( boolean last )
    {
        lastInGroup = last;
    }

    public boolean isLastInGroup()
    {
        return lastInGroup;
    }

    public void setInLastGroup( boolean last )
    {
        inLastGroup = last;
    }

    public boolean isInLastGroup()
    {
        return inLastGroup;
    }

    public String toString()
    {
        return text;
    }
}
