package com.zenvinor.shared.awt.item;

/**
 * Where a marked run of a text item's text was drawn (an embedded fill-in "|X1 ... |x"): its id and
 * the outline of the run as eight points, relative to the text item. Points 1 and 2 are the top
 * left and top right of the run's first line, 0 its bottom left, 7 the left edge of its lines,
 * 5 the right end of its last line and 6 the bottom of its last line.
 */
public class TextSegment
{
    private final String id;
    public int[] xPoints;
    public int[] yPoints;

    public TextSegment( String id, int[] xPoints, int[] yPoints )
    {
        this.id = id;
        this.xPoints = xPoints;
        this.yPoints = yPoints;
    }

    public String getId()
    {
        return id;
    }

    /** The same run, drawn in the same place. */
    public boolean equals( Object other )
    {
        return other instanceof TextSegment && id.equals( ( (TextSegment)other ).id )
            && java.util.Arrays.equals( xPoints, ( (TextSegment)other ).xPoints ) && java.util.Arrays.equals( yPoints, ( (TextSegment)other ).yPoints );
    }

    public int hashCode()
    {
        return id.hashCode();
    }
}
