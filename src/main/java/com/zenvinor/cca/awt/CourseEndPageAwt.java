/*
 * Configures and fills the end page shown after a topic, lesson or course. setNavButtons chooses
 * the end action (2 when the page is the end page, the course is complete and replay is allowed,
 * otherwise 4) and enables the buttons unless navigation is locked. fillEndContent picks the title
 * and message in order of precedence: course complete, then a lesson end that is not a course end,
 * else topic end. It then writes them into the titledContainer container and the courseEndText_id
 * item. When status display is enabled it also fills a completion status line. initScroll does
 * nothing on this page.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.util.AwtUtil;
import com.zenvinor.cca.util.CommonPageData;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig2;
import com.zenvinor.shared.util.TextUtil;

/**
* The course end page.
*/
public class CourseEndPageAwt
  extends PageAwt implements EndPage
{
    public void initScroll() {}

	public void setNavButtons() {
        CommonPageData commonPageData_ = getPageData().getCommonData();

		// Cleared before this method sets the end action and button states itself.
		super.usesDefaultNav = false;

        if (commonPageData_.isEndPage() && commonPageData_.isCourseComplete()) {
            if (getNavigationMgr().isReplayAllowed()) {
              getNavigationMgr().setEndAction(2);
            }
            else {
              getNavigationMgr().setEndAction(4);
            }
        }
        else {
          getNavigationMgr().setEndAction(4);
        }

        if (PlayerContext.getInstance().isNavigationLocked())
        {
            // The first argument follows the navigation lock; the second is false in both
            // branches.
            getNavigationMgr().setButtonsEnabled(false, false);
        }
        else
        {
        	getNavigationMgr().setButtonsEnabled(true, false);
        }
	}


  public void fillEndContent() {
     CommonPageData commonPageData_ = getPageData().getCommonData();
     CoursePlayer playerState_ = (CoursePlayer) PlayerContext.getInstance();
     ContainerAwt conteinerBatton;

     // Only with the alternate layout outside review mode does the bottom container take its
     // height from its height.alt attribute; a missing container skips this.
     if(PlayerContext.getInstance().hasAltLayout() && !PlayerContext.getInstance().isReviewMode())
     {
           conteinerBatton = AwtUtil.findContainer(getChildComponents(),"bottom_container");
           if(conteinerBatton != null)
           {
        	   conteinerBatton.setAttrHeight(conteinerBatton.getAttributes().getInt("height.alt"));
           }
     }

     String  rsTitleText_  = null;
     String  rsMsgText_    = null;

     // set course end title and message texts
     if (commonPageData_.isCourseComplete())
     {
       // the course is complete, so title is always congratulations
       rsTitleText_ = PlayerContext.getText("M_TransitCongratulate");


       AppConfig2.getInstance();
       if (AppConfig2.isStatusDisplayEnabled()) {

		   // Refreshed before playerState_.isCourseComplete is read, so the status line uses
		   // current player state and not the page data's completion flag.
		   PlayerContext.getInstance().refresh();
		   String sPrefix = PlayerContext.getText("M_EndCourseStatus")+ " ";
		   String statusString;

		   if (playerState_.isCourseComplete()) {
				statusString = sPrefix + PlayerContext.getText("M_EndCourseCompleteStatus");
		   } else {
				statusString = sPrefix + PlayerContext.getText("M_EndCourseIncompleteStatus");
		   }

 		  // The page must contain an item with id courseEndStatus_id whenever status display is
 		  // enabled.
 		  TextItemAwt auiProbFileSt = (TextItemAwt)getPageItemById("courseEndStatus_id");
 		  auiProbFileSt.setText(statusString);
 		 }


       rsMsgText_ = TextUtil.getCourseCompleteText();

       // Each branch sets its own title code: |C for course, |L for lesson, |T for topic.
       setPageTitle("|C");
     }
     else if(commonPageData_.isLessonEnd()&&!commonPageData_.isCourseEnd())
     {
       rsTitleText_ = PlayerContext.getText("M_TransitLessonEndHeader");
       rsMsgText_ = PlayerContext.getText("M_TransitLessonEnd");
       setPageTitle("|L");
     }
     else {
       rsTitleText_ = PlayerContext.getText("M_TransitTopicEndHeader");
       rsMsgText_ = PlayerContext.getText("M_TransitTopicEnd");

       if (getNavigationMgr().isLastTopic())
       {

       }

       setPageTitle("|T");
     }


     // The title is applied only if a titledContainer is found; the message item courseEndText_id
     // is required in every branch.
     ContainerAwt titledCont = AwtUtil.findContainer(getChildComponents(),"titledContainer");
     if (titledCont != null)
     {
       titledCont.setTitle(rsTitleText_);
     }

     TextItemAwt auiProbFileSt = (TextItemAwt)getPageItemById("courseEndText_id");
     auiProbFileSt.setText(rsMsgText_);


  }

	/**
	 * Always true, marking this as a special page whatever the course state.
	 */
	public boolean isSpecialPage() {
		return true;
	}
}
