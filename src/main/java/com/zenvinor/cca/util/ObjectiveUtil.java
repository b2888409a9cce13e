package com.zenvinor.cca.util;

import com.zenvinor.cca.io.courseinterface.Course;
import com.zenvinor.cca.io.courseinterface.CourseSection;
import com.zenvinor.cca.player.PlayerState;

/** Finds the objectives of the loaded course (its Objective elements). */
public class ObjectiveUtil
{
    /** The course's objective of that id (the group, where a course has groups, is not used: one course is one group); null when none. */
    public static CourseSection findObjective( String groupId, String objectiveId )
    {
        Course course = PlayerState.getInstance() == null ? null : PlayerState.getInstance().getCourse();
        if( course == null || objectiveId == null )
        {
            return null;
        }
        CourseSection[] sections = course.getSections();
        for( int i = 0; sections != null && i < sections.length; i++ )
        {
            if( objectiveId.equals( sections[i].getId() ) )
            {
                return sections[i];
            }
        }
        return null;
    }
}
