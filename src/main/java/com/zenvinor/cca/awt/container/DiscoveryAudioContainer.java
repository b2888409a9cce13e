/*
 * Adds discovery audio controls to a container: a progress-bar container created right after the
 * child items load, plus previous and next text buttons. The buttons are created the first time a
 * buildable parent page is set; later parent pages only show or hide them. setParentPage
 * deactivates the progress bar, so loadPageItems must have run first. The previous button's clicks
 * go to an AudioRetryActionListener and the next button's to an AudioActionListener, each bound to
 * this container.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.awt.item.AbstractTextItem;
import com.zenvinor.cca.awt.item.ActionableItem;
import com.zenvinor.cca.awt.item.ButtonItem;
import com.zenvinor.cca.io.course.ContainerBuilder;
import com.zenvinor.cca.io.course.ItemBuilder;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.xml.CourseXmlBase;
import com.zenvinor.cca.util.CollectionUtil;
import com.zenvinor.shared.player.PlayerContext;

import java.util.Hashtable;
import java.util.Vector;

public class DiscoveryAudioContainer extends ContainerAwt
{
	// discovery-specific audio player controls
	ImageProgressBar progressContainer;
	ButtonItem nextButton;
	AbstractTextItem prevButton;
	/**
	 * Set once the buttons exist, so later parent changes toggle the buttons instead of rebuilding
	 * them.
	 */
	boolean controlsBuilt = false;

	// hides and disables the audio paging buttons
	protected void hideAudioButtons()
	{
		// Each button is checked separately, because the factory may not have created one of them.
		if(null != nextButton)
		{
			((ActionableItem)nextButton).setEnabled(false);
			((ActionableItem)nextButton).setVisible(false);
		}
		if(null != prevButton)
		{
			((ActionableItem)prevButton).setEnabled(false);
			((ActionableItem)prevButton).setVisible(false);
		}
	}

	// shows and enables the audio paging buttons
	protected void showAudioButtons()
	{
		if(null != nextButton)
		{
			((ActionableItem)nextButton).setEnabled(true);
			((ActionableItem)nextButton).setVisible(true);
		}
		if(null != prevButton)
		{
			((ActionableItem)prevButton).setEnabled(true);
			((ActionableItem)prevButton).setVisible(true);
		}
	}	
	
	// overrides the one from ContainerAwt
	protected void layoutChildren(Vector items)
	{
		super.layoutChildren(items);
	}

	public DiscoveryAudioContainer()
	{
		super();
	}

	// overrides the one from ContainerAwt
	public void setParentPage(PageAwt parentPage)
	{
		super.setParentPage(parentPage);

		// default the state
	    progressContainer.setActive(false);

		// A non-buildable page hides the buttons only if they were already built; before that,
		// nothing is created.
		if(parentPage.isBuildable())
		{
			if(controlsBuilt) showAudioButtons();
			else buildAudioButtons();
		}
		else
		{
			if(controlsBuilt) hideAudioButtons();
		}
	}
	
	/**
	 * Assumes the buttons were built; called earlier it throws a NullPointerException.
	 */
	public void setNextButtonEnabled(boolean bl_arg)
	{
		((ActionableItem)nextButton).setEnabled(bl_arg);
	}
	
	public void setPrevButtonEnabled(boolean bl_arg)
	{
		((ActionableItem)prevButton).setEnabled(bl_arg);
	}

	// builds the progress bar after the child items
	protected void loadPageItems(CourseInterface[] childConfigs)
	{
	    super.loadPageItems(childConfigs);
   		buildProgressBar();
	}
	
	private void buildAudioButtons()
	{
		if(! controlsBuilt) // the buttons are only built once
		{
			// prev button text item
			ItemBuilder confData = CollectionUtil.createItemConfig("button_item", "discoveryAudioPrev", "previousBtn_id", "itemstyle_discovery_previous_button");
			// Button labels come from the player's localized text, and the label width sets the
			// button size through resizeToText.
			confData.addConfigDataPair("value", PlayerContext.getText("M_PreviousAudio"));
			prevButton = (AbstractTextItem)ItemFactory.create(confData);
			if(prevButton != null)
			{
				// Adding to this container has to happen before the click and layout settings are
				// applied to the new item.
				prevButton.addToParent(this,null);
				((ActionableItem)prevButton).setClickable(true);
				AudioRetryActionListener prevAudioListener = new AudioRetryActionListener(this);
				((ActionableItem)prevButton).setClickListener(prevAudioListener);
				((ActionableItem)prevButton).setHoverEffect(true);
				((ActionableItem)prevButton).setAlignLeft(true);
				((ButtonItem)prevButton).resizeToText();
			}

			// next button text item
			confData = CollectionUtil.createItemConfig("button_item", "discoveryAudioNext", "nextBtn_id", "itemstyle_discovery_next_button");
			confData.addConfigDataPair("value", PlayerContext.getText("M_NextAudio"));
			nextButton = (ButtonItem)ItemFactory.create(confData);
			if(nextButton != null)
			{
				((AbstractTextItem)nextButton).addToParent(this,null);
				((ActionableItem)nextButton).setClickable(true);
				nextButton.setExpanded(false);
				AudioActionListener nextAudioListener = new AudioActionListener(this);
				((ActionableItem)nextButton).setClickListener(nextAudioListener);
				((ActionableItem)nextButton).setHoverEffect(true);
				((ActionableItem)nextButton).setAlignRight(true);
				nextButton.resizeToText();
			}
			controlsBuilt = true;
		}
	}

	private void buildProgressBar()
	{
		// put in a "progress bar" as a container
		ContainerBuilder progBarConfig = CollectionUtil.createContainerConfig("cont_prog", "containerstyle_timeline_prog", "progress_container");
		// The progress container inherits this container's topic path and parent page id, and its
		// order is copied only when its style table exists.
		progBarConfig.addConfigDataPair("topicPath", attributes.getValue("topicPath"));
		progBarConfig.addConfigDataPair("parentPageId", getLocIdString());
		Hashtable styleTable = (Hashtable)CourseXmlBase.styleTables.get("containerstyle_timeline_prog");
		if(styleTable != null) progBarConfig.addConfigDataPair("order", styleTable.get("order"));
		ItemBuilder timerDescItemCfg = CollectionUtil.createItemConfig("text_item", "prompt_animation", "current_time", "textstyle_current_time");
		// The current-time text item starts empty and hidden.
		timerDescItemCfg.addConfigDataPair("value", "");
		timerDescItemCfg.addConfigDataPair("visible", "false");
		progBarConfig.setChildren(new CourseInterface[]{timerDescItemCfg});
		progressContainer = (ImageProgressBar)ItemFactory.create(progBarConfig);
		// The child list is created if absent, and the progress bar is appended after every loaded
		// child.
		if(childComponents == null)  childComponents = new Vector<>();
		childComponents.addElement(progressContainer);
	}

	public void freeAllResources()
	{
		// Only the button references are dropped here, after the superclass frees its resources.
		super.freeAllResources();
		prevButton = null;
		nextButton = null;
	}

  public void init(ContainerData config)
  {
    super.init(config);
    
  }
}
