package com.zenvinor.cca.player;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.io.courseinterface.CourseInfo;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppState;

import java.awt.Container;

/**
 * This class displays an HTML-like version dialog box displaying
 * information that includes for example, the player version,
 * course version and bookmark.
 */
public class VersionInfo
{

    /**
     * shows the dialog box with version info
     * @param course the course whose version is shown
     * @param parent the dialog box parent
     */
  public static void showVersionInfo(CourseInfo course, Container parent) 
  {
    // The message is built line by line. Each optional line is skipped when its value is null or
    // empty.
    StringBuffer dialogMessage = new StringBuffer("ZenviNor Course Player - ");
    dialogMessage.append("version ").append(PlayerContext.getCurrent().getVersion());

    // A null course is caught here, so the dialog still shows the player version.
    try 
    {
       String version = course.getVersion();
       if (version != null && !version.equals("")) 
       {
         dialogMessage.append("\nCourse version: ").append(version);
       }
    } catch (NullPointerException e) 
      {
        dialogMessage.append("\nUnable to retrieve Course version information.");
      }

    // A null anywhere in this block stops the remaining bookmark lines. Lines already appended are
    // kept, and the failure note follows them.
    try 
    {
      String lesson = ((CoursePlayer)PlayerContext.getCurrent()).getPlayerState().getLessonName();
      if ((lesson != null) && !(lesson.equals("")))
      {
        dialogMessage.append ("\nLesson: ");
        dialogMessage.append (lesson);
      }

      String topic = ((CoursePlayer)PlayerContext.getCurrent()).getPlayerState().getTopicName();
      if ((topic != null) && !(topic.equals("")))
      {
        dialogMessage.append ("\nTopic: ");
        dialogMessage.append (topic);
      }

      // The current page must be a ContainerAwt; a ClassCastException is not caught.
      String page = ((ContainerAwt)((CoursePlayer)PlayerContext.getCurrent()).getPlayerState().getCurrentPage()).getID();
      if ((page != null) && !(page.equals("")))
      {
        dialogMessage.append("\nPage: ");
        dialogMessage.append(page);
      }
    } catch (NullPointerException e)
      {
        dialogMessage.append("\nUnable to retrieve Bookmark.");
      }

    // show the dialog box
    AppState.showMessage(parent, "Version Info", dialogMessage.toString());
  }

}
