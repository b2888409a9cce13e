package com.zenvinor.cca.util;

import com.zenvinor.cca.io.course.CourseItemBuilder;
import com.zenvinor.cca.io.course.ItemDescriptor;

/** Scores as the status container shows them, and the items it makes in code (002 ScoreStatusListener). */
public class CourseUtil
{
    /** The number with that many decimals (ComponentUtil.format). */
    public static String formatNumber( double value, int decimals )
    {
        return ComponentUtil.format( value, decimals );
    }

    /** What follows a score ("%"). */
    public static String getScoreSuffix()
    {
        return ComponentUtil.scoreSuffix();
    }

    /** An item of the type, category, id and style given (the style table's attributes). */
    public static CourseItemBuilder createTextItem( String type, String category, String id, String style )
    {
        CourseItemBuilder item = new CourseItemBuilder();
        item.setAttributes( new ItemDescriptor( type, category, id, style ).getAttributes() );
        item.setId( id );
        item.setType( type );
        return item;
    }
}
