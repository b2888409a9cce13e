/*
 * Runs a simulated dialog inside a parent page. setupBuildItems sorts the page items:
 * LabelPromptItem entries go into numberedItems and "dialog"-category items go into dialogItems.
 * setupSimDia hands numberedItems to the caption container it finds, and setupPage then starts
 * that player. Many reset, audio, navigation and answer-later calls are forwarded to parentPage
 * when it is set and is not this page. Navigation style type 1 selects the toolbar layout, and
 * buildStartUrl builds the HTML start URL from the page file, badge, audio settings and video
 * style sizes.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.SimDiaCaptionContainer;
import com.zenvinor.cca.awt.container.SimDiaContainer2;
import com.zenvinor.cca.awt.container.templatePage.TemplateVideoPage;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.LabelPromptItem;
import com.zenvinor.cca.awt.item.AudioButtonItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.xml.XmlStyles;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.util.AwtUtil;
import com.zenvinor.shared.awt.AudioSettings;
import com.zenvinor.shared.awt.DialogUpdateEvent;
import com.zenvinor.shared.awt.FocusRegistry;
import com.zenvinor.shared.io.coursestats.CourseStatsListener;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig2;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

public class SimDiaPage extends BasePage implements CourseStatsListener
{
	// identifies how the page number/size will be shown in the browser
	// 2 omits the badge; 0 and 3 include the page size text
	protected int badgeMode;

	// this attribute is true IFF this page has been visited and answered later
	// otherwise it is false
	protected boolean answeredLater;
	
	/**
	 * Keys are "1", "2", … in the order LabelPromptItems appear in getPageItems; the table is
	 * passed to the player in setupSimDia.
	 */
	protected Hashtable numberedItems; 
	/**
	 * Null until setupSimDia assigns it, so setupSimDia must run before setupPage, finishPage,
	 * showCaption or update.
	 */
	protected SimDiaContainer2 simDiaPlayer; 
	/**
	 * When this is null or equals this page, the forwarding methods below fall back to the
	 * superclass or stop.
	 */
	protected PageAwt parentPage = null;
	
	public void resetLastVisitedPage() 
	{
		// Forwards only to a distinct parent, so a page that is its own parent never calls itself.
		if (parentPage !=null && this!=parentPage) 
		{
			//let the parent handle the reset
			parentPage.resetLastVisitedPage();
		}
		else
		{
			super.resetLastVisitedPage();
		}
	}
	
	public void setAudioDurationInProgress(boolean val)
	{
		// Sets this page's flag first, then mirrors it to the parent so both report the same
		// state.
		super.setAudioDurationInProgress(val);
		
		if (parentPage!=null && this!=parentPage)
		{
			parentPage.setAudioDurationInProgress(val);
		}
	}
	
	public void setStateAudioDurationItems(boolean val)
	{
		// Only one page changes its item states: the parent when there is one, otherwise this
		// page.
		if (parentPage!=null && this!=parentPage)
		{
			parentPage.setStateAudioDurationItems(val);
		}
		else
		{
			super.setStateAudioDurationItems(val);
		}
	}

	public void update(Observable o, Object arg)
	{
		super.update(o,arg);
		
		if (arg instanceof DialogUpdateEvent)
		{
			// event type 10: dialog items became visible
			if (((DialogUpdateEvent)arg).getEventType() == 10 && !simDiaPlayer.isAutoPlayInProgress())
			{
				// The button comes from the currently focused page, not necessarily this one, and
				// is left alone while the player is auto-playing.
				AudioButtonItemAwt i = (AudioButtonItemAwt) ((FocusRegistry)AppState.getInstance()).getFocusedPage().getAudioButton();
				if (i != null)
				{
					i.setEnabled( true);
					i.resetToReplayState();
				}
			}
		}
	}
	
	public boolean playDefaultAudioOnReturn()
	{
		return false;
	}
	
	public void resetPage()
	{
		resetItemCounter();		
		super.resetPage();
	}

	public void returnToPage() 
	{
		
		// On return navigation in HTML mode, visibility is reset before the superclass restores
		// the page.
		if (getNavigationMgr().isReturnNavigation() && AppConfig2.isHtmlMode() && htmlContent != null)
		{	
			htmlContent.resetVisibility();
		}
		super.returnToPage();		
		// Navigation is re-enabled only when no audio-duration playback is running.
		if (!isAudioDurationInProgress()) getNavigationMgr().setNavigationEnabled(true);
	} 
	
	public boolean allowsHtmlContentFocus() 
	{
		return true;
	}

	public boolean usesToolbar() 
	{

		//navigation style 1 means the toolbar is used
		if (getNavigationMgr().getNavigationStyle().getStyleType() == 1) return true;
				
		return false;
	}

	protected void updateToolbarVisibility() 
	{
		// The two layouts are exclusive: when the toolbar is used, the navigation bar is hidden.
		if (usesToolbar()) ((PlayerState)PlayerContext.getPlayer()).getMainFrame().getNavigationBar().setBarVisible(false); 
		else ((PlayerState)PlayerContext.getPlayer()).getMainFrame().getNavigationBar().setBarVisible(true);
	}

	/**
	 * Update the states of the assessment toolbar buttons for the SimDia assessment
	 * related toolbar
	 */
	protected void refreshToolbar()
	{
		PlayerToolbar toolBar = (PlayerToolbar)((PlayerState)PlayerContext.getPlayer()).getToolbar();
		AssessmentToolbar assessToolbar = (AssessmentToolbar)toolBar.getAssessmentToolbar();		
		// Without an assessment toolbar, nothing is reset or changed.
		if (assessToolbar == null) return;

		toolBar.resetButtons();
		
		((Component)assessToolbar).setVisible(true);
		
		// force only remaining simDia buttons
		assessToolbar.setAnswerLaterState(true);
		assessToolbar.setStatusTestState(true);

		// Both buttons stay in their forced state, but they are disabled while audio-duration
		// playback runs.
		if (isAudioDurationInProgress())
		{
			assessToolbar.setAnswerLaterEnabled(false);
			assessToolbar.setStatusTestEnabled(false);
		}
		else
		{
			assessToolbar.setAnswerLaterEnabled(true);
			assessToolbar.setStatusTestEnabled(true);
		}
		
		toolBar.applyChanges();
	}
	
	/**
	 * Set all the state the of toolbar buttons.
	 */
	public void setToolbarButtons() 
	{
		if (usesToolbar())
		{
			super.setToolbarButtons();

			// With no parent, only the superclass buttons are set; a locked parent toolbar is left
			// untouched.
			if (parentPage!=null && !parentPage.toolbarLocked) 
			{
				refreshToolbar();
				((PlayerState)PlayerContext.getPlayer()).getMainFrame().getNavigationBar().setBarVisible(false); 
			}	
		}
	}
	
	public boolean isParentAssessmentPage()
	{
		boolean isAssessment = false;
		if (parentPage != null)
		{
			// False when there is no parent.
			if (parentPage.isAssessmentPage()) isAssessment = true;
		}		
		return isAssessment;
	}
	/**
	 * @return the parent page if it is an assessment page, otherwise null
	 */
	public PageAwt getCaseStudyParent()
	{
		PageAwt caseStudyPage = null;		
		if (isParentAssessmentPage()) caseStudyPage = parentPage;
		return caseStudyPage;
	}	
	public void setNavButtonOverride()
	{
		return;
	}

	public void setNavButtons() 
	{
		// A TemplateVideoPage parent owns the navigation buttons, so its buttons are used instead
		// of this page's.
		if (parentPage instanceof TemplateVideoPage )
		{
			//kick it up to the parent's navbuttons
			parentPage.setNavButtons();
			if (!isAudioDurationInProgress()) getNavigationMgr().setNavigationEnabled(true);
		}
		else 
		{
			super.setNavButtons();
		}
		
	}
	
	/**
	 * Also finishes the parent page and the sim dia player.
	 */
	public void finishPage()
	{	
		super.finishPage();
		// Order: this page first, then the parent with false, then the player.
		if(parentPage != null) parentPage.finishPage(false);
		simDiaPlayer.finishPage(false);
	}
	
	
	public void setupPage(boolean b) 
	{
		super.setupPage(b);
		//set audio duration flag only if parent
		//audio duration items is not in progress
		if (parentPage == null || !parentPage.isAudioDurationInProgress())
		{
			setAudioDurationInProgress(false);
		}
		simDiaPlayer.startPage();
	}

	
	public void setupBuildItems()
	{
		// Dialog keys start at dialogStartIndex; numbered keys start at 1. Example: items
		// [LabelPrompt, dialog, LabelPrompt] with start index 1 give numbered "1", "2" and dialog
		// "1". LabelPromptItem is checked first, so such an item never counts as dialog.
		int dialogNdxCount = this.dialogStartIndex;
		int numberedNdxCount = 1;
		
		Vector components = getPageItems();
		if (components != null)
		{
			for (int i = 0; i < components.size(); i++)
			{
				PageItemAwt base = (PageItemAwt)components.elementAt(i);
				if (base instanceof LabelPromptItem)
				{
					numberedItems.put(String.valueOf(numberedNdxCount++), base);
				}
				else if (base.getCategory() != null && base.getCategory().equals("dialog"))
				{				
					this.dialogItems.put(String.valueOf(dialogNdxCount++), base);
				}			
			}
		}		
	}
	
	public void showCaption(int captionId, String caption)
	{
		// Ids above the dialog item count are ignored; for the rest, parentPage must be set for
		// the repaint.
		if (captionId > this.dialogItems.size()) return;
		
		simDiaPlayer.buildDialogItem(captionId);

		// repaint through the parent page
		parentPage.clippedPaint();
		
	}	
	
	public void answerLater() 
	{
		answeredLater = true;
		// The flag is set even when the page is its own parent.
		if (this == parentPage) return;  //safeguard against infinite recursion
		
		parentPage.answerLater();
		
	}
	
	public boolean previous()
	{
		// In toolbar style, the parent re-enters its page and false is returned, so default
		// previous handling is skipped.
		if (getNavigationMgr().getNavigationStyle().getStyleType() == 1)
		{
			((TemplateVideoPage)parentPage).enterPage2();
			return false;
		}
		
		return true;
	}
	
	public boolean next()
	{
		if (parentPage instanceof TemplateVideoPage)
		{
			// answeredLater is consumed once: the first next() after answerLater clears it and
			// allows default handling.
			if (answeredLater)
			{
				//let the default next() handling run
				answeredLater = false;
				return true;
			}
			else
			{
				//hand navigation back to the parent page
				((TemplateVideoPage)parentPage).enterPage2();
				return false;
			}
		}
		else
		{
			return true;
		}	
	} 
	
	public boolean hasStem()
	{
		return true;
	}
	
    protected String getWrapperUrl()
    {
        return "assets/html/sdWrapper.htm";
    }
	 
    protected String buildStartUrl()
    {
    	// Example result:
    	// start.htm?x-htmlFile=F&x-badge=B&x-launchParams=,x-audio_disabled=false,x-vw=…; each
    	// launch parameter, including the first, is prefixed with a comma.
    	String url = "assets/html/start.htm";
    	url += "?x-htmlFile=" + getPageFileUrl();
		
		url = appendBadge(url);
    	
    	// launch params for the replay audio button and video layout
		url += "&x-launchParams=";
		
		if (!AudioSettings.isAudioEnabled())
			url += ",x-audio_disabled=true";
		else
			url += ",x-audio_disabled=false";
		
		if (pauseForRepetition)
			url += ",x-pauseForRep=true";
    	
    	// Both style entries are looked up without null checks, so a missing style throws here.
    	Hashtable sdVideoItemStyleInfo = (Hashtable) XmlStyles.styles.get("itemstyle_simdia_video");
    	String vW = (String) sdVideoItemStyleInfo.get("width");
    	String vH = (String) sdVideoItemStyleInfo.get("height");
    	url += ",x-vw="+vW;
    	url += ",x-vh="+vH;
    	
    	Hashtable sdVideoContainerStyleInfo = (Hashtable) XmlStyles.styles.get("containerstyle_simdia_video");
    	String vcW = (String) sdVideoContainerStyleInfo.get("width");
    	String vcH = (String) sdVideoContainerStyleInfo.get("height");
    	url += ",x-vcw="+vcW;
    	url += ",x-vch="+vcH;
    	
    	String vLeft = (String) sdVideoContainerStyleInfo.get("container.inset.left");
    	String vTop = (String) sdVideoContainerStyleInfo.get("container.inset.top");
    	String vBorder =(String) sdVideoContainerStyleInfo.get("container.border");
    	// A border shifts the video by one pixel: inset left "10" becomes "11". The insets must be
    	// numeric strings, or parseInt throws.
    	if (vBorder != null && vBorder.equalsIgnoreCase("true"))
    	{
    		vLeft = Integer.toString(Integer.parseInt(vLeft) + 1);
    		vTop = Integer.toString(Integer.parseInt(vTop) + 1);
    	}
    	url += ",x-vleft="+vLeft;
    	url += ",x-vtop="+vTop;

		// Added as its own query parameter, after the comma-separated launch parameters.
		if (!usesToolbar())
		{
			url += "&x-hideTbar=true";
		}		
		
    	return url;
    }

    protected String appendBadge(String source)
    {
        if (source != null)
        {
            // Mode 2 skips x-badge, but super.appendBadge still runs in every mode.
            if (this.badgeMode != 2)
            {
                source = source + "&x-badge=" + this.getBadgeText();
            }

            source = super.appendBadge(source);
        }
        
        return source;
    }

    private String getBadgeText()
    {
    	String badgeText = "";

        // Other modes that are not 2 (for example 1) yield an empty badge, producing "&x-badge="
        // with no value.
        if (this.badgeMode == 0 ||
        		this.badgeMode == 3)
        {
        	badgeText = getNavigationMgr().getPageSizeNumInfo().getBadgeText();
        }
        
        return badgeText;
    }	
    
    
    public void setupSimDia(String pageKey)
    {
		// The named child must be a SimDiaCaptionContainer, or the cast fails. Local auto-play is
		// turned off right after initialization.
		simDiaPlayer = (SimDiaCaptionContainer) 
		AwtUtil.findByName(getChildComponents(), "dialog_caption_text_container"); 
		simDiaPlayer.initSimDia(this, numberedItems, pageKey);
		simDiaPlayer.setAllowAutoPlayLocal(false);
    }
    
	/**
	 * @param aParent the parent page
	 */
	public void setParentPage(PageAwt aParent)
	{
		parentPage = aParent; 
	}
	
	public void init(CourseInterface context)
	{
		super.init(context);
		
		topicInfo = pageReference.getTopicInfo();
		if(topicInfo != null)
		{
			String topicPath = (String) topicInfo.getProperty("topicPath");
			String figCountExt = pageReference.getFigureCountExt();
			// Example: topicPath "t/p" plus extension "_2" gives the display name "t/p_2.xml".
			String pageName = topicPath + figCountExt + ".xml";
			setDisplayName(pageName);
		}
		
	}
	
	public SimDiaPage()
	{
		numberedItems = new Hashtable();
		// Default mode 2 means no badge text unless a caller changes it.
		badgeMode = 2;
	}
}
