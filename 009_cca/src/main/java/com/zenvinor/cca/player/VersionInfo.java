/*
 * Builds a multi-line text and shows it in a "Version Info" message box over the given parent. The
 * text holds the player version, the course version, the current lesson and topic titles, and the
 * current page id. Null or empty values are skipped.
 */
package com.zenvinor.cca.player;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.io.courseinterface.Course;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.MessageBox;

import java.awt.Container;

public class VersionInfo
{

    public VersionInfo()
    {
    }
    
    public static void showVersionInfo(Course course, Container parentComponent)
    {
        StringBuffer buffer = new StringBuffer("Northwind Course Player - ");
        buffer.append("version ").append(PlayerContext.getInstance().getVersion());
        // A null course throws here, and the exception is caught and turned into a fallback line.
        try
        {
            String courseVersion = course.getVersion();
            if(courseVersion != null && !courseVersion.equals(""))
                buffer.append("\nCourse version: ").append(courseVersion);
        }
        catch(NullPointerException ex)
        {
            buffer.append("\nUnable to retrieve Course version information.");
        }
        // Any null along the navigator chain stops the remaining bookmark lines, but lines already
        // added stay. For example, if a lesson title was added and the current page is null,
        // "Unable to retrieve Bookmark." follows the Lesson line.
        try
        {
            String lessonTitle = ((MediaPlayer)PlayerContext.getInstance()).getNavigator().getLessonTitle();
            if(lessonTitle != null && !lessonTitle.equals(""))
            {
                buffer.append("\nLesson: ");
                buffer.append(lessonTitle);
            }
            String topicTitle = ((MediaPlayer)PlayerContext.getInstance()).getNavigator().getTopicTitle();
            if(topicTitle != null && !topicTitle.equals(""))
            {
                buffer.append("\nTopic: ");
                buffer.append(topicTitle);
            }
            String pageId = ((ContainerAwt)((MediaPlayer)PlayerContext.getInstance()).getNavigator().getCurrentPage()).getID();
            if(pageId != null && !pageId.equals(""))
            {
                buffer.append("\nPage: ");
                buffer.append(pageId);
            }
        }
        catch(NullPointerException ex)
        {
            buffer.append("\nUnable to retrieve Bookmark.");
        }
        MessageBox.show(parentComponent, "Version Info", buffer.toString());
    }

}
