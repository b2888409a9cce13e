/*
 * Hosts sim-dia browser content that sits inside a parent page, set through setCaseStudyParent,
 * and is driven by a caption container that setupSimDia finds by name. Most audio-duration,
 * navigation and finish calls are forwarded to parentPage when it is set and is not this page, so
 * the page and its parent stay in step. setupBuildItems maps colon prompts and dialog items to
 * string keys, and the prompt map is passed to the controller in setupSimDia. setupSimDia has to
 * run before update, setupPage, finishPage and showCaption, because each of those dereferences
 * simDiaController, which starts as null.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.SimDiaContainer2;
import com.zenvinor.cca.awt.container.templatePage.VideoPage;
import com.zenvinor.cca.awt.item.q;
import com.zenvinor.cca.awt.item.ColonPromptItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.xml.CourseXmlBase;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.util.CollectionUtil;
import com.zenvinor.shared.awt.BaseAudioController;
import com.zenvinor.shared.awt.StatusEvent;
import com.zenvinor.shared.io.coursestats.CourseStatsListener;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

public class SimDiaPageAwt extends BrowserPageAwt implements CourseStatsListener
{
	/**
	 * Null, or this page itself, means the page stands alone; any other page receives the
	 * forwarded state and navigation calls.
	 */
	protected PageAwt parentPage = null;
	/**
	 * Starts at 2, and at that value appendLaunchParams adds no badge parameter.
	 */
	protected int badgeMode;
	/**
	 * Set by answerLater and cleared by next, so only one next call is let through per
	 * answerLater.
	 */
	protected boolean answeredLater;
	/**
	 * Keys are "1", "2", … in the order the colon prompts appear among the page items.
	 */
	protected Hashtable indexedItems;
	protected SimDiaContainer2 simDiaController;

    public SimDiaPageAwt()
	{
		simDiaController = null;
		indexedItems = new Hashtable();
		answeredLater = false;
		badgeMode = 2;
	}

    public void resetLastVisitedPage()
	{
        // With a distinct parent, only the parent is reset and this page's own reset is skipped.
        if(null != parentPage && this != parentPage)
		{
            parentPage.resetLastVisitedPage();
			return;
        }
		super.resetLastVisitedPage();
	}

    public void setAudioDurationInProgress(boolean bl_arg)
	{
		// Unlike the setter below, this updates both this page and the parent.
		super.setAudioDurationInProgress(bl_arg);
        if(null != parentPage && this != parentPage)
		{
            parentPage.setAudioDurationInProgress(bl_arg);
		}
    }

    public void setStateAudioDurationItems(boolean bl_arg)
	{
        if(null != parentPage && this != parentPage)
		{
            parentPage.setStateAudioDurationItems(bl_arg);
        }
		else
		{
			super.setStateAudioDurationItems(bl_arg);
        }
    }

	/**
	 * For a status event of type 10, the play-audio button is re-enabled only when the controller
	 * reports no auto-play in progress.
	 */
	public void update(Observable obj, Object arg) 
	{
		super.update(obj, arg);
		if( (arg instanceof StatusEvent) && (((StatusEvent)arg).getType() == 10) )
		{
			if(! simDiaController.isAutoPlayInProgress() )
			{
				q btnItem = (q)NavigationBar.getInstance().getRightPanel().getPlayAudioButton();
				if(null != btnItem)
				{
					btnItem.setEnabled(true);
					btnItem.refreshState();
				}
			}
		}
	}

	public boolean playDefaultAudioOnReturn() { return false; }

    public void resetPage()
	{
	    resetItemCounter();
		super.resetPage();
    }

    public void returnToPage()
	{
		// The bookmark item's visibility is reset only on a revisit with bookmarking enabled, and
		// before the superclass restores the page.
		if(getNavigationMgr().isRevisit() && AppSettings.isBookmarkingEnabled() && null != bookmarkItem)
		{
			bookmarkItem.resetVisibility();
		}
		super.returnToPage();
		// Replay is offered only when no duration audio is still running.
		if(! isAudioDurationInProgress() ) 
		{
			getNavigationMgr().setReplayEnabled(true);
		}
    }

	public boolean allowsHtmlContentFocus()
	{
		return true;
	}

	public boolean usesToolbar()
	{
		// The toolbar is used only in navigation mode 1.
		if(getNavigationMgr().getPlayerFrame().getNavOptions().getNavMode() == 1) return true;
		return false;
	}

	protected void updateToolbarVisibility()
	{
		if(usesToolbar())
		{
			((CoursePlayer)PlayerContext.getPlayer()).getMainView().setToolbarHidden(false);
		}
		else
		{
			((CoursePlayer)PlayerContext.getPlayer()).getMainView().setToolbarHidden(true);
		}
	}

	protected void refreshToolbarState()
	{
		// The main view is used both as a PageView and as a MainPanel. No toolbar component means
		// nothing is changed.
		PageView pageView = (PageView)((CoursePlayer)PlayerContext.getPlayer()).getMainView();
		ToolbarButtons tbrBtns = (ToolbarButtons)((CoursePlayer)PlayerContext.getPlayer()).getToolbar().getActiveComponent();
		if(tbrBtns == null) return;
		((MainPanel)pageView).setToolbarHidden(false);
		((Component)tbrBtns).setVisible(true);
		tbrBtns.setButtonsVisible(true);
		tbrBtns.setButtonsEnabled(true);
		// the timer buttons are only available while no duration audio is running
		if(isAudioDurationInProgress())
		{
			tbrBtns.setTimerEnabled(false);
			tbrBtns.setTimerVisible(false);
		}
		else
		{
			tbrBtns.setTimerEnabled(true);
			tbrBtns.setTimerVisible(true);
		}
		pageView.validate();
	}

	public void setToolbarButtons()
	{
		if(usesToolbar())
		{
			super.setToolbarButtons();
			// The toolbar is forced back into view only when a parent exists and its grid is
			// hidden.
			if(null != parentPage && !parentPage.gridVisible)
			{
				refreshToolbarState();
				((CoursePlayer)PlayerContext.getPlayer()).getMainView().setToolbarHidden(false);
			}
		}
	}

	public boolean isParentAssessmentPage()
    {
	    boolean bl_rtn = false;
	    if(null != parentPage && parentPage.isAssessmentPage())
	    {
		    bl_rtn = true;
	    }
	    return bl_rtn;
    }

	public void setNavButtonOverride() { ; }

    /**
     * Returns the parent only when it is an assessment page; otherwise null.
     */
    public PageAwt getCaseStudyParent()
	{
		if(isParentAssessmentPage())
			return parentPage;
	   return null;
    }

	// routes the navigation buttons through the parent video page when there is one
	public void setNavButtons()
	{
		if(parentPage instanceof VideoPage)
		{
			// A VideoPage parent sets the buttons for both pages; replay follows the same
			// duration-audio rule as returnToPage.
			parentPage.setNavButtons();
			if(!isAudioDurationInProgress()) getNavigationMgr().setReplayEnabled(true);
		}
		else 
		{
			super.setNavButtons();
		}
	}

	public void finishPage()
	{
	    super.finishPage();
		// finish TWO pages!
		if(null != parentPage)
		{
			parentPage.finishPage(false);
		}
		simDiaController.finishPage(false);
	}

	public void setupPage(boolean bl_restart)
	{
		super.setupPage(bl_restart);
		// Dereferences parentPage unconditionally. Because the setter forwards to the parent,
		// clearing here leaves both flags false.
		if(!parentPage.isAudioDurationInProgress()) setAudioDurationInProgress(false);
		simDiaController.startPage();
	}

		public void setupBuildItems()
		{
			// Example: items [prompt, dialog, prompt] with dialogStartIndex 5 give indexedItems
			// "1" and "2", and dialogItems "5". Items with a null category are skipped.
			int dialogIndex = dialogStartIndex;
			// the sim dia builds require a map between the numbers on the colon prompts and the list indices
	        int indexCount = 1;
			// get the entire list of items on the page
			Vector pageItms = getPageItems();
			if(null != pageItms)
			{
				// iterate over all page items
				for(int h_index=0; h_index<pageItms.size(); h_index++ )
				{
					PageItemAwt obj_itm = (PageItemAwt)pageItms.elementAt(h_index);
					
					// collect the colon prompt items
					if(obj_itm instanceof ColonPromptItemAwt) 
					{
						indexedItems.put( (String.valueOf(indexCount)), obj_itm);
						indexCount++;
					}
					// collect the dialog items
					else if (obj_itm.getCategory() != null)
						if (obj_itm.getCategory().equals("dialog"))
						{
							dialogItems.put(String.valueOf(dialogIndex), obj_itm);
							dialogIndex++;
						}
				}
			}
		}

    public void showCaption(int index, String caption)
    {
	    // An index beyond the number of dialog items is ignored. Otherwise the controller builds
	    // the item and the parent page is repainted as a container.
	    if(index > dialogItems.size())
	    {
		     return;
	    }
        simDiaController.buildDialogItem(index);
		((ContainerAwt)parentPage).clippedPaint();
    }

	public void answerLater()
	{
		answeredLater=true;
		// Forwarded so the parent also records the deferral.
		if(this != parentPage) 
		{
			parentPage.answerLater();
		}
	}

	public boolean previous()
    {
	    // In navigation mode 1 the parent video page is re-entered and false is returned to stop
	    // the move. The parent is cast to VideoPage without a check.
	    if(getNavigationMgr().getPlayerFrame().getNavOptions().getNavMode() == 1)
        {
	   		((VideoPage)parentPage).enterPage();
	   		return false; 
	  	}
		return true;
	}

	public boolean next()
    {
        if (parentPage instanceof VideoPage)
        {
			// a pending "answer later" lets this next go through once
			if(answeredLater)
			{
				answeredLater = false;
				return true;
			}
			((VideoPage)parentPage).enterPage();
			return false; 
		}
		return true;
	}

	public boolean hasStem() { return true; }

	protected String getWrapperUrl() { return "assets/html/sdWrapper.htm"; }
    
	protected String buildStartUrl()
	{
		// The result has the form
		// start.htm?x-htmlFile=…[&x-badge=…]…&x-launchParams=,x-audio_disabled=…,x-vw=…. Each
		// launch pair begins with a comma, while x-hideTbar is joined with an ampersand.
		String startUrl = appendLaunchParams("assets/html/start.htm" + "?x-htmlFile=" + getHtmlFile() );
		String launchPrms = startUrl + "&x-launchParams=";
		if(! BaseAudioController.isAudioOn()){
			launchPrms += ",x-audio_disabled=true";
		}
		else launchPrms += ",x-audio_disabled=false";

		if(pauseForRep)
		{
			launchPrms += ",x-pauseForRep=true";
		}
		// Both simdia video style tables must exist, or the get calls throw a
		// NullPointerException.
		Hashtable hstbl_align = (Hashtable)CourseXmlBase.styleTables.get("itemstyle_simdia_video"); 
		String vw = (String)hstbl_align.get("width");
		String vh = (String)hstbl_align.get("height");
		launchPrms += (",x-vw=" + vw);
		launchPrms += (",x-vh=" + vh);
		// now add the parameters for the video container size
		hstbl_align = (Hashtable)CourseXmlBase.styleTables.get("containerstyle_simdia_video");
		vw = (String)hstbl_align.get("width");
		vh = (String)hstbl_align.get("height");
		launchPrms += (",x-vcw=" + vw);
		launchPrms += (",x-vch=" + vh);
		// a container border shifts the video position by one unit
		String vleft = (String)hstbl_align.get("container.inset.left");
		String vtop = (String)hstbl_align.get("container.inset.top");
		String border = (String)hstbl_align.get("container.border");
		// With a border flagged "true", the insets must parse as integers. For example, a left
		// inset of "4" becomes "5".
		if((null != border) && border.equalsIgnoreCase("true"))
		{
			int iLeft = Integer.parseInt(vleft);
			iLeft++;
			vleft = Integer.toString(iLeft);
			int iTop = Integer.parseInt(vtop);
			iTop++;
			vtop = Integer.toString(iTop);
		}
		launchPrms += (",x-vleft=" + vleft);
		launchPrms += (",x-vtop=" + vtop);
		if(! usesToolbar() )
		{
			launchPrms += "&x-hideTbar=true";
		}
		return launchPrms;
	}

	protected String appendLaunchParams(String url_arg)
	{
		if(null != url_arg)
		{
			// Any mode other than 2 adds x-badge before the superclass parameters; a null url is
			// returned unchanged.
			if(badgeMode != 2) url_arg += ("&x-badge=" + getBadgeText());
			url_arg = super.appendLaunchParams(url_arg);
		}
		return url_arg;
	}

	private String getBadgeText()
	{
		String s_arg = "";
		// Only modes 0 and 3 fetch the course badge; other modes yield empty badge text.
		if(badgeMode==0 || badgeMode==3) s_arg = getNavigationMgr().getCourseInfo().getBadge();
		return s_arg;
	}

	public void setupSimDia(String flashvars)
	{
		// the caption container drives the dialog builds
		simDiaController = (SimDiaContainer2)CollectionUtil.findByName(getChildComponents(), "dialog_caption_text_container");
		
		// The same indexedItems table object filled by setupBuildItems is passed to the
		// controller, and local auto-play is then turned off.
		simDiaController.initSimDia(this, indexedItems, flashvars);
		simDiaController.setAllowAutoPlayLocal(false);
	}
	public void setCaseStudyParent(PageAwt cs_arg)
	{
		parentPage = cs_arg;
	}

    public void init(CourseItem item)
    {
	    super.init(item);

		style = pageConfig.getStyle();
	    if(style != null)
	    {
		    // For example, a topicPath of "topics/" and a file name of "p1" give the content file
		    // "topics/p1.xml".
		    String s_url = (String)style.getValue("topicPath");
		    String s_fname = pageConfig.getFileName();
		    setContentFile(s_url + s_fname + ".xml");
	    }
    }

}
