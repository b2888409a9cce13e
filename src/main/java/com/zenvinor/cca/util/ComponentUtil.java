package com.zenvinor.cca.util;

import com.zenvinor.cca.io.course.CourseContainerData;

/** Helpers of the test status page's index (007 assess/k): the data of a container made in code, score texts. */
public class ComponentUtil
{
    /** The data of a container made in code: its name, its style (the styles table's container style), its id. */
    public static CourseContainerData findContainer( String name, String style, String id )
    {
        return PageDataUtil.createContainer( name, style, id );
    }

    /** The number with that many decimals (80.0, 1 -> "80.0"). */
    public static String format( double value, int decimals )
    {
        java.math.BigDecimal d = new java.math.BigDecimal( value ).setScale( decimals, java.math.BigDecimal.ROUND_HALF_UP );
        return d.toString();
    }

    /** What follows a score (a percentage). */
    public static String scoreSuffix()
    {
        return "%";
    }
}
