package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.NavBarAwt;
import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.UiLockTask;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.SettingsDialogContainer;
import com.zenvinor.cca.io.course.LayoutBuilder;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.util.AudioTypeChecker;
import com.zenvinor.shared.awt.AwtController;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.awt.AwtTask;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

/**
 * A button that displays the settings dialog
 *
 */
public class SettingsToolboxButton extends ToggleButtonItem 
	implements ActionListener
{


	/**
	 * This function is necessary to allow the PageItem framework to clean up appropriately during page changes
	 * @see com.zenvinor.cca.awt.item.PageItemAwt#freeAllResources()
	 */
	public void freeAllResources()
	{
		super.freeAllResources();
    // The tooltips are static, so clearing them here affects every instance until init runs again.
    toolTipOn = null;
    toolTipOff = null;
	}

	/**
	 * This function is necessary to allow the PageItem framework to clean up appropriately during page changes
	 * @see com.zenvinor.cca.awt.item.PageItemAwt#freePageResources()
	 */
	public void freePageResources()
	{
		super.freePageResources();
		
		// Null out any references to keep them from lingering
		courseContext = null;
    
    // This frees the shared dialog for every instance. The next getSettingsDialog call builds a
    // new one.
    if (settingsContainer != null)
    {
      settingsContainer.freeAllResources();
      settingsContainer = null;
    }
	}
  
  /**
   * Sets the "off" ToolTip text for this item
   */
  private void applyOffToolTip()
  {
    setPopupText(toolTipOff);
  }
  
  /**
   * Sets the "on" ToolTip text for this item
   */
  private void applyOnToolTip()
  {
    setPopupText(toolTipOn);
  }  
  
  /**
   * Override of the setChecked in order to adjust the tooltip
   */
  public void setChecked(boolean checked)
  {
    // While a modal dialog is showing, the state and tooltip change only if this is the active
    // modal dialog; otherwise the call does nothing.
    boolean adjustTip = true;

    // See if we are in a modal state
    if(AwtTask.isModalDialogShowing()) {

      // If in a modal state, only permit the toggle to change if we are 
      // the active modal dialog
      adjustTip = AwtFlags.settingsDialogOpen;
    }

    // If we are allowed to toggle the state
    if(adjustTip) {
      super.setChecked(checked);

      // Set the correct tooltip
      if(!checked)
      {
        // The tooltip is the opposite of the state: while unchecked the On text is shown, and
        // while checked the Off text.
        applyOnToolTip();
      }
      else
      {
        applyOffToolTip();
      }
      
      clippedPaint();
    }
  }
  
  /**
   * Set the settings container visible state
   * 
   * @param dialogVisible - Whether or not to show the page
   */
  public void setDialogVisible(boolean dialogVisible)
  {
    // Lazy init of the dialog
    getSettingsDialog();
    
    if (courseContext == null)
      courseContext = ((CoursePlayer)PlayerContext.getInstance()).getSession();
    
    // Propagate the visibility to the player.
    if(courseContext.getCurrentPage() != null)
      if (courseContext.getCurrentPage().isCourseIndex())
        ((CoursePlayer)PlayerContext.getInstance()).getToolbarManager().setButtonEnabled("CloseIndexButton", !dialogVisible);
    
    // setDialogVisible relies on getSettingsDialog having run just before, because
    // settingsContainer is created lazily.
    NavigationBar carrier = NavigationBar.getInstance();
    
    if (dialogVisible)
    {
      // The dialog is refreshed before it is attached, so its controls show the current settings.
      settingsContainer.refreshSettings();
      // Have the carrier attach this tool container to the necessary navigation button
      // The buttons that are used to lock/unlock the ui is passed in to lock the ui during a transition
      carrier.attachToolContainer(carrier.getLockButtons(), this);
      
		  // stop the player when playback is chained or in a disc block
	    if (AppSettings.getInstance().stopsAudioOnDialog() || courseContext.isAudioDisabled()) {
	    	// Audio is stopped outright only under chained playback or in a disc block. The same
	    	// condition is passed to stopAudio below.
	    	courseContext.getAudioPlayer().setState(0);
	    }
      
      settingsContainer.setFocusItem(this);
      NavigationAudioController.stopAudio(AppSettings.getInstance().stopsAudioOnDialog() || courseContext.isAudioDisabled());      
      AwtFlags.settingsDialogOpen = true;
      settingsContainer.invalidate();
      settingsContainer.setSize(settingsContainer.getPreferredWidth(), settingsContainer.getPreferredHeight());
      settingsContainer.toggleSizeOfItems();
      // The dialog is invalidated a second time because toggleSizeOfItems changes the child sizes
      // after the first invalidate.
      settingsContainer.invalidate();
      validate();

      // Transfer the focus to the settings container
      ((CoursePlayer)PlayerContext.getInstance()).getSession().getFocusController().setModalContainer((ContainerAwt) settingsContainer);
      // The focus controller is given the dialog as its modal container before focus is requested,
      // so focus goes into the dialog.
      settingsContainer.requestFocus();
    } else {
      // On close, the flag is cleared and the modal container released before the dialog is
      // detached from the navigation bar.
      AwtFlags.settingsDialogOpen = false;
      
      // Return control to the parent component as settings is no longer modal
      ((CoursePlayer)PlayerContext.getInstance()).getSession().getFocusController().setModalContainer(null);
      
      carrier.detachToolContainer();
    }
  }
  
  /**
   * Return whether or not to close the settings toolbox based on the given event
   * 
   * @param e - Key event for which to determine whether or not to close the settings toolbox
   * @return  Whether or not the settings toolbox should be closed
   */
  public static boolean handleKeyEvent(KeyEvent e)
  {
    // This builds the dialog if it does not exist yet.
    return getSettingsDialog().handleKeyEvent(e);
  }
  
  /**
   * Return the settings dialog window container
   */
  public static SettingsDialogContainer getSettingsDialog()
  {
    // Lazy init of the Settings Dialog container - note, this will be called in setDialogVisible
    if(settingsContainer == null)
    {
      LayoutBuilder builder = AudioTypeChecker.createBuilder("container_settings_dialog", 
          "containerstyle_settings_dialog", "settings_item_container");
      builder.setAttribute("topicPath", "topic");
      
      // settingsContainer is static, so all instances share one dialog. It is built on first use
      // and rebuilt after freePageResources has freed it and set it to null.
      settingsContainer = (SettingsDialogContainer)ComponentFactory.create(builder);
    }

    return settingsContainer;
  }
   
  /**
   * Refreshes the enabled/disabled state of the component, which involves updating 
   * the components within the Preference toolbox container (volume slider, audio/captions checkboxes, etc.)
   * and then using a logical test to determine if there is something the user can do.
   * If not, disable the Preference toolbox button from within the button container
   */
  public void refreshEnabled()
  {
    // When neither audio nor captions are supported, the enabled state is left as it was.
    if(PlayerContext.getInstance().supportsAudio() || PlayerContext.getInstance().supportsCaptions())
    {
        // Refresh the state of our child components (the sound-slider and checkboxes)
        getSettingsDialog();
        // The button is enabled only if the refreshed dialog reports options the user can change.
        settingsContainer.refreshSettings();
        
        // Set the state of the button based on user preferences
        setEnabled(settingsContainer.hasEnabledItems());
      }
  }
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Clicks are ignored while any modal dialog is showing. Otherwise the listener runs under
		// a UI lock.
		if (AwtTask.isModalDialogShowing())
			return;
		UiLockTask.lockUiSafe(new SettingsToolboxListener(this), false).start();	
	}
  
  /**
   * Set up the button for translation and applies the desired tooltip based on 
   * checked state
   * @see com.zenvinor.cca.awt.item.PageItemAwt#init(com.zenvinor.cca.io.courseinterface.CourseInterface)
   */
  public void init(CourseInterface definition)
  {
    super.init(definition);
    // When tooltips are disabled, toolTipOn and toolTipOff stay null and no popup is set.
    if (!AppSettings.isToolTipsDisabled())
    {
      // Tool tip
      // These strings are translatable, so get them from the ResourceBundle
      PlayerContext.getInstance();
      toolTipOn = PlayerContext.getString("M_SettingsToolboxOn");
      PlayerContext.getInstance();
      toolTipOff = PlayerContext.getString("M_SettingsToolboxOff");
      TextItemAwt toolTipTextItem = (TextItemAwt) ComponentFactory
          .createItem("com.zenvinor.cca.awt.item.ToolTipTextItem", "SettingsToolboxButtonToolTip");
      if (toolTipTextItem != null)
      {
        setPopupItem(toolTipTextItem);
      }
    }
    setListener(this);
    setOverrideModalDialog(true);
    // Starting unchecked also installs the On tooltip.
    setChecked(false);
    // WinRunner tag
    winRunnerTag = "Settings Toolbox Button";
  }
  
  // Member variables
	PlayerState courseContext = ((CoursePlayer)PlayerContext.getInstance()).getSession();
  
  protected static SettingsDialogContainer settingsContainer = null;
	
  /**
   * Tool tip for Settings toolbox button - On state
   */
  static String toolTipOn = null;
  
  /**
   * Tool tip for Settings toolbox button - Off state
   */
  static String toolTipOff = null;
}
