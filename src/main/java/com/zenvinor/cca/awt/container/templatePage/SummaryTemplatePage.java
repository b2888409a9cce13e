/*
 * Builds a course summary page by adding content to the page data before the base class builds it:
 * two summary graphics, a hidden take-away button, and a completion-text container, plus font
 * settings for the caption container. On setup it reports the current page to the course stats
 * recorder, fills in the completion text and shows the summary graphics, which finishing the page
 * hides again. When the page is shown it either starts a delayed-show thread or, with animation
 * disabled or in edit mode, shows the take-away button directly.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.event.TakeAwayListener;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.io.course.ItemDescriptor;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.courseinterface.CourseInitParams;
import com.zenvinor.cca.io.courseinterface.PageItemDescriptor;
import com.zenvinor.cca.io.coursestats.CourseStatsRecorder;
import com.zenvinor.cca.util.AwtFactory;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ConfigUtil;

import java.awt.Component;
import java.util.Hashtable;

public class SummaryTemplatePage extends PageAwt {
	PageItemAwt takeAwayButton;
	
	/**
	 * Looked up once, when the page is created; the cast requires the player's stats object to be
	 * a CourseStatsRecorder.
	 */
	CourseStatsRecorder courseStats = (CourseStatsRecorder) PlayerContext.getInstance().getCourseStats();
	
	public void playEntryAnimation() {
		// Either flag skips the animation path, so the button, which init adds hidden, must be
		// made visible here or it would stay hidden.
		if(ConfigUtil.getInstance().isEnabled("DISABLE_ANIMATION") || ConfigUtil.getInstance().getBoolean("SynergyEditMode", false)) {
			// no entry animation: just make sure the take away button is shown...
			if(takeAwayButton != null) {
				if(!takeAwayButton.isVisible()) {
					takeAwayButton.setVisible(true);
				}
			}
		} else {
			DelayedShowThread animator = new DelayedShowThread(this);
			animator.start();
		}
 	}
	
	public void finishPage(boolean forwardNav) {
		super.finishPage(forwardNav);
		setSummaryVisible(false);
	}
	
	/**
	 * The two ids built here, gi_summ1 and gi_summ2, are the graphics appended in init; an id with
	 * no matching item is skipped.
	 */
	private void setSummaryVisible(boolean visible) {
		PageItemAwt summaryItem = null;
		for(int count = 1; count <= 2; count++) {
			String id = "gi_summ" + count;
			summaryItem = getPageItemById(id);
			if(summaryItem != null) 
				summaryItem.setVisible(visible);
		}
	}
	
	protected void onPageShown() {
		super.onPageShown();
		playEntryAnimation();
	}

	public void setupPage(boolean forwardNav) {
		super.setupPage(forwardNav);
		
		CourseInterface courseData = (CourseInterface)getPageData();
		// Records this page as current before the completion text is computed from the same
		// recorder.
		courseStats.setCurrentPage(courseData.getPageId());
		
		if(ConfigUtil.getInstance().isCompletionTextShown()) {
			String resultText = getCompletionText();
			// The "completion" item exists because init adds it in its own container; it is only
			// looked up when completion text is enabled.
			TextItemAwt completionText = (TextItemAwt)getPageItemById("completion");
			completionText.setText(resultText);
		}
			
		setSummaryVisible(true);
	}

	private String getCompletionText() {
		String result = "";
		String status = ConfigUtil.getInstance().getCompletionCriteria();
		// A criteria of "AND" or "NO" gives the unavailable/admin message; any other value uses
		// percent complete, so 100 gives the complete message and 99 the incomplete one.
		if(status.equals("AND") || status.equals("NO")) {
			result = PlayerContext.getString("M_ComplCriteriaTestUnavailable")+". "
					+PlayerContext.getString("M_ComplCriteriaAdmin")+".";
		} else {
			int progress = courseStats.getPercentComplete(false);
			if(progress >= 100) {
				result = PlayerContext.getString("M_CourseComplete");
			} else {
				result = PlayerContext.getString("M_CourseIncomplete");
			}
		}
		return result;
	}

	public void init(CourseInterface courseData)
	{
		// Page data is only extended while the button is still unset; once init has found the
		// button, a later init does not append the summary items a second time.
		if(takeAwayButton == null) {
			PageItemDescriptor[] oldItems, newItems;
			
			// retrieve current set of course items...
			oldItems = ((CourseInitParams)courseData).getItems();
			int numItems = 0;
			if(oldItems != null)
				numItems = oldItems.length;
			// Reserves three trailing slots for the two graphics and the button; with 4 existing
			// items the array has 7 and the new items go to indexes 4, 5 and 6, and a null item
			// list starts at 0.
			newItems = new PageItemDescriptor[numItems + 3];

			// copy old items into new items...
			if (oldItems != null)
				System.arraycopy(oldItems, 0, newItems, 0, oldItems.length);
			
			// add our new summary items...
			
			// summary image...
			ItemDescriptor newItem = AwtFactory.createItem("graphic_item", "canned", "gi_summ1", "itemstyle_bisummary_graphic");
			newItem.setAttribute("isAsset", "true");
			newItem.setAttribute("order", "1");
			newItem.setAttribute("zorder", "1");
			newItems[numItems] = newItem;
			
			// summary key points...
			newItem = AwtFactory.createItem("graphic_item", "canned", "gi_summ2", "itemstyle_bisummary_keypoints");
			newItem.setAttribute("isAsset", "true");
			newItem.setAttribute("order", "1");
			newItem.setAttribute("zorder", "2");
			
			// Fly-in and fade show effects are attached only outside edit mode; the repeated
			// duration and delay keys store the same values.
			if (!ConfigUtil.getInstance().getBoolean("SynergyEditMode", false)) {
				// add some showeffects
				Hashtable showEffectsHash = new Hashtable();
				showEffectsHash.put("fly",(Object)AwtFactory.createEffect("fly","in","n"));
				showEffectsHash.put("duration","18");
				showEffectsHash.put("delay","0");
				showEffectsHash.put("fade",(Object)AwtFactory.createEffect("fade","in","n"));
				showEffectsHash.put("duration","18");
				showEffectsHash.put("delay","0");
				
				newItem.setAttribute("ShowEffectItem",showEffectsHash);
			}
			
			newItems[numItems+1] = newItem;
					
			// add take away button...
			newItem = AwtFactory.createItem("button_item", "takeAway", "btn", "itemstyle_impact_takeaway");
			newItem.setAttribute("visible", "false");
			newItem.setAttribute("isAsset", "true");		
			newItem.setAttribute("order", "7");
			newItem.setAttribute("tabAndReadOrder", "8");		
			newItems[numItems+2] = newItem;
			
			// update the course interface object with new items...
			((CourseInitParams)courseData).setItems(newItems);
			
			// add completion text at the bottom...
			newItem = AwtFactory.createItem("text_item", "standard", "completion", "itemstyle_bisummary_completion");
			newItem.setAttribute("value", "temp string");
			newItem.setAttribute("visible", "true");
			
			CourseInitParams container = AwtFactory.createContainer("completionContainer","containerstyle_bisummary_completion","text_item_container");
			container.setAttribute("order", "2");
			container.addItem(newItem);
			
			// get all containers and add container to bottom of list...
			ContainerData[] oldContainers = ((CourseInitParams)courseData).getContainers();
			int numContainers = 0;
			if(oldContainers != null) {
				numContainers = oldContainers.length;			
			}
			ContainerData[] newContainers = new ContainerData[numContainers+1];
			if(oldContainers != null) {
				System.arraycopy(oldContainers, 0, newContainers, 0, oldContainers.length);			
			}
			newContainers[numContainers] = container;
			((CourseInitParams)courseData).setContainers(newContainers);
			
			CourseInitParams bottomCaptionContainer = null;
			// The search runs over the container list that now includes the new one; only standard
			// text items get the localized font size, centering and vertical inset.
			bottomCaptionContainer = AwtFactory.findContainer(((CourseInitParams)courseData).getContainers(),"caption_text_container");
			if (bottomCaptionContainer != null) {
				PageItemDescriptor[] bcItems = bottomCaptionContainer.getItems();
				for (int k=0; k< bcItems.length; k++) {
					if ( (bcItems[k].getTypeAndStyle()).equalsIgnoreCase("text_item_standard") ) {
						bcItems[k].getProperties().setProperty("textItem.font.size", PlayerContext.getString("BI_BC_Caption_FONTSIZE"));
						bcItems[k].getProperties().setProperty("textItem.centered", PlayerContext.getString("BI_BC_Caption_centered"));
						bcItems[k].getProperties().setProperty("textItem.insetY", PlayerContext.getString("BI_BC_Caption_insetY"));
					}
				}
			}
		}
		
		// Must run after the data changes above so that the added items and container are built as
		// components.
		super.init(courseData);
	
		takeAwayButton = this.getButton("takeAway", new TakeAwayListener());
		if(takeAwayButton != null) {
			// make sure this appears on top of any images...
			Component c = (Component)takeAwayButton;
			// Re-adding at index 0 puts the button first in the container's child order, and AWT
			// paints that child last, so it appears above the graphics.
			this.remove(c);
			this.add(c, 0);
			
			takeAwayButton.setPaintBackground(true);
		}	
	}

}
