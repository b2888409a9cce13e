package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.courseinterface.g;
import com.zenvinor.legacy.player.a;

/**
 * The view of a reflective question page (io.course.ReflectivePage1, which loads it by this name):
 * a ReflectiveReportPage, whose field takes the learner's reflection.
 */
public class x extends ReflectiveReportPage
{
    public x( a host, g item )
    {
        super( host, item );
    }
}
