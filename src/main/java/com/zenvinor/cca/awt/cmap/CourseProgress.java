package com.zenvinor.cca.awt.cmap;

import com.zenvinor.cca.io.courseinterface.CourseInfo;
import com.zenvinor.cca.player.CoursePlayer;

/** The course's progress as a map page shows it: its best test score and whether it is tested. */
public class CourseProgress
{
    /** The course's best test score (the mean of its objectives'), -1 before a test. */
    public double getBestScore()
    {
        CourseInfo info = CoursePlayer.getCourse();
        return info == null ? -1.0 : info.getThirdScore();
    }

    /** Whether the course has a tested objective. */
    public boolean hasAssessment()
    {
        CourseInfo info = CoursePlayer.getCourse();
        return info != null && info.isScored();
    }
}
