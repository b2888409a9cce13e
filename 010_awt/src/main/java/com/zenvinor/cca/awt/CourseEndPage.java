package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.player.CcaPlayerContext;
import com.zenvinor.cca.util.ComponentUtil;
import com.zenvinor.cca.util.PageData;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.StringUtil;
import com.zenvinor.shared.util.UtilityConfig;

/**
* Extension of PageAwt to implement the special pages
*  for CCA App
*/
public class CourseEndPage extends PageAwt implements EndPage
{
  /***************************************************************************
	* Method:       populateEndPage
	* Description:  puts the correct text and properties on the page, a container
  *               title is set, then the pagedata is check to see if the lesson/
  *               module/course ends, then the page is pupulated accordingly.
	* Parameters:   -
	* Returns:      -
	***************************************************************************/	
  public void populateEndPage()
  {
    /* get pagedata interface */
    PageData pd = getPageData().getData();
    
    /* cast playercontext */
    CcaPlayerContext cpc = (CcaPlayerContext)PlayerContext.getInstance();

    /* use the alternate bottom height on compact layouts without banner */
    if ( PlayerContext.getInstance().isCompactLayout() &&
        !PlayerContext.getInstance().showsBanner() )
    {
      /* add height.alt styles */
      final ContainerAwt cont = (ContainerAwt)ComponentUtil.findContainer( getChildComponents(), "bottom_container" );
      // The alternate height is applied only when the bottom container exists and defines
      // height.alt; otherwise the page keeps its normal layout.
      if( cont != null )
        cont.setAttrHeight( cont.getAttributes().getInt("height.alt") );
    }
    // ms becomes the title of the titled container and mtemp the body text; every branch below
    // sets both.
    String ms = null;

    String mtemp = null;
    /* ------------------------------------------------------------------- */
    /* course end */
    if( pd.isCourseEnd() ) {
      ms = PlayerContext.t("M_TransitCongratulate");
      /* check the status to be displayed */
      if( UtilityConfig.getInstance().showsCourseStatus() )
      {
        // The status is refreshed before isCourseComplete is read, so the completion wording
        // reflects the current state rather than an earlier one.
        PlayerContext.getInstance().refreshCourseStatus();
        mtemp = PlayerContext.t("M_EndCourseStatus")+" ";
        if( cpc.isCourseComplete() )
          mtemp +=PlayerContext.t("M_EndCourseCompleteStatus");        
        else
          mtemp +=PlayerContext.t("M_EndCourseIncompleteStatus");
        ((TextItemAwt)getPageItemById("courseEndStatus_id")).setText(mtemp);
      }
        
      // mtemp is reused here. The status line has already been written to courseEndStatus_id, so
      // this replaces it only as the body text.
      mtemp = StringUtil.getCourseEndText();
      setPageTitle("|C");
      
    /* lesson end */
    } else if( pd.isLessonEnd() && !pd.isTopicEnd() ) {
      ms = PlayerContext.t("M_TransitLessonEndHeader");
      mtemp = PlayerContext.t("M_TransitLessonEnd");
      setPageTitle("|L");
      
    /* topic end */
    } else {
      ms = PlayerContext.t("M_TransitTopicEndHeader");
      mtemp = PlayerContext.t("M_TransitTopicEnd");
      if( getNavigationMgr().isModuleEnd() )
        ;
      setPageTitle("|T");
    }
    /* ------------------------------------------------------------------- */
    
    /* set container title */
    final ContainerAwt cc = 
      (ContainerAwt)ComponentUtil.findContainer( 
          childComponents, 
          "titledContainer" );
    // this container may be null
    if( cc!=null ) {cc.setTitle(ms);}
    
    /* now, get the item and set body text */
    ((TextItemAwt)getPageItemById("courseEndText_id")).setText(mtemp);

  }
  /***************************************************************************
	* Method:       isSpecialPage()
	* Description:  return true to signify this is special page
	* Parameters:   -
	* Returns:      true
	***************************************************************************/	
  public boolean isSpecialPage()
  {
		return true;
  }    
  /***************************************************************************
	* Method:       initScroll()
	* Description:  no scroll setup is done for this page
	* Parameters:   -
	* Returns:      -
	***************************************************************************/	
  public void initScroll()
  {
  }    
  /****************************************************************************
	* Method:       setNavButtons
	* Description:  overwrite default behaviour.
	* @param	  ()
	* Returns:		None
	****************************************************************************/
	public void setNavButtons()
	{
    // Button mode 2 is used only on the final page of a course end when going back is possible;
    // every other case uses mode 4.
    PageData pd = getPageData().getData();
    /* set default for special page */
    navButtonsEnabled = false;
    
    /* special case for the final course page */
    if( pd.isFinalPage() &&
        pd.isCourseEnd() )
      if( getNavigationMgr().canGoBack() )
        getNavigationMgr().setButtonMode(2);
      else 
        getNavigationMgr().setButtonMode(4);
    else 
      getNavigationMgr().setButtonMode(4);
    
    /* show or hide the navigation buttons as the player context requires */
    if( PlayerContext.getInstance().hidesNavigation() )
      getNavigationMgr().setButtonsVisible( false, false );
    else
      getNavigationMgr().setButtonsVisible( true, false );
         
  } 
}
