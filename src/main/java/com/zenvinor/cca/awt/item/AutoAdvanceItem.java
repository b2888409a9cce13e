package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.AppState;
import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.awt.DialogUpdateEvent;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

/**
 * A soft-button item used to turn automatic advance on and off.
 *
 * @see     ObservingItem
 */
public class AutoAdvanceItem extends ObservingItem implements ActionListener, Observer
{

    // --------------------------------------------------------------------
    // Members
    // --------------------------------------------------------------------
    String autoAdvanceOnLabel, autoAdvanceOffLabel;   

  //================================================================
  // Overrides to Item
  //================================================================
    /**
     * Override to prevent enabling the item while its parent is
     * not enabled
     *
     * @param enableMe
     */
    public void setEnabled( boolean enableMe)
    {
        // Enabling is silently ignored while a parent exists and is disabled. An item with no
        // parent always enables, and disabling always goes through.
        if (true == enableMe)
        {
            if( null != getParent())
            {
                if( getParent().isEnabled())
                {
                    super.setEnabled( enableMe );
                }
            }
            else
            {
                super.setEnabled( enableMe );
            }
        }
        else
        {
            super.setEnabled( enableMe );
        }
    }     
    
    /**
     * Applies the checked state to the auto-advance setting.
     * @param e
     */
    public void actionPerformed(ActionEvent e) {
    	super.actionPerformed(e);
        // While an animation runs, the checked state still changes but the setting is not applied
        // to the page.
        if(!AnimationFlags.suspended)
        	applyAutoAdvance(isChecked());
    }
    
    
    /**
     * Change the label on the button to show Off
     */
    public void applyOffLabel() {
    	if(labelItem != null)
    		labelItem.setText(autoAdvanceOffLabel);
    	
    	winRunnerTag = "Turn Auto Advance Off";
    }
    
    /**
     * Change the label on the button to show On
     */    
    public void applyOnLabel() {
    	if(labelItem != null)
    		labelItem.setText(autoAdvanceOnLabel);
    	
    	winRunnerTag = "Turn Auto Advance On";
    }    
    
    public void handleClick() {
    	// The setting is stored in AppState before it is applied to the current page.
    	AppState.getInstance().setAutoAdvance(isChecked());
    	applyAutoAdvance(isChecked());
    }
    
    /**
     * Observes DialogUpdateEvent notifications and updates the enabled state
     * of the button and the auto advance of the current page.
     * 
     * @param observable The notifying Observable
     * @param update The notification; only DialogUpdateEvent instances are processed.
     */
    public void update(Observable observable, Object update) {
    	PageAwt currentPage;
    	
        if(update instanceof DialogUpdateEvent) {
        	  
            // The player must be a CoursePlayer, or the cast throws ClassCastException.
            CoursePlayer ps = (CoursePlayer)PlayerContext.getPlayer();
            currentPage = ps.getSession().getCurrentPage();
       
        	// Type 3 disables both the button and the page's auto advance. Type 4 only re-enables
        	// the button. Type 2 enables the button only while audio plays and always re-enables
        	// the page's auto advance. Other types are ignored.
        	switch(((DialogUpdateEvent)update).getEventType()) {
	            case 3:
	            	// disable the button
	                setEnabled(false);
	                if(currentPage!=null) currentPage.setAutoAdvanceEnabled(false);
	                break;
	            case 4:

	                // Type 4 never touches the page's flag. When neither branch applies, the
	                // button keeps its current state.
	                if(currentPage!=null && currentPage.isDialogueContentOrigin()) {
	                    // if we are returning to a dialog, the enabled state of 
	                    // the button depends on whether the dialog has requested
	                    // to disable the AutoAdvanceItem.
	                    setEnabled(ps.getSession().getDialogManager().isAutoAdvanceEnabled());
	                }
	                else if(NavigationAudioController.getInstance().isPlaying()) {
	                	// otherwise we always enable the button if audio is playing
	                    setEnabled(true);
	                }
	                
	                break;	                
	            case 2:
	                // enable the button if audio is playing
	                if(true == NavigationAudioController.getInstance().isPlaying())
	                	setEnabled(true);
	                if(currentPage!=null) currentPage.setAutoAdvanceEnabled(true);
	                break;
          }	                
        }
    }
    
    /**
     * @return boolean true if the item is checked and enabled
     */
    public boolean canAutoAdvance() {
        // A checked but disabled button does not auto-advance.
        return (isChecked() && isEnabled());
    }


    /**
     * Refresh the button as a result of a change in the advance-enabled state.
     *
     * @param advE Flag indicating whether auto-advance should be enabled.
     */
    public void applyAutoAdvance(boolean advE) {
    	CoursePlayer ps = (CoursePlayer)PlayerContext.getPlayer();
        PageAwt currentPage = ps.getSession().getCurrentPage();
    	// Turning auto advance off deactivates the audio manager before the page is toggled.
    	if(!advE)
    		NavigationAudioController.getInstance().setActive(false);
        // The page is toggled only when there is a current page, as in update().
        if(currentPage != null)
            currentPage.toggleAutoAdvance(advE);
    }
    
    /**
     * Updates the label and repaints after the checked state changes.
     *
     * @param chk
     */    
    public void setChecked( boolean chk )
    {
        super.setChecked( chk );
        // Checked means auto advance is on, so the button offers the opposite action: unchecked
        // shows the On label and checked shows the Off label.
        if(!chk) 
        	applyOnLabel();
        else 
        	applyOffLabel();
        
        clippedPaint();
        // The label is repainted only while it is visible.
        if(this.labelItem != null)
        	if(labelItem.isVisible()) labelItem.clippedPaint();
    }

    /**
     * Overrides Item.init
     * 
     * @param groupData The data that 
     *   describes the page on which this soft button resides.
     */
    public void init(CourseInterface groupData) {
    	
        // Without auto advance configured, this returns before super.init and registerListener, so
        // the item stays uninitialised and is not registered.
        if(!AppSettings.getInstance().hasAutoAdvanceButton()) return;
        
        super.init(groupData);
        if(groupData != null) {

            attributes = groupData.getAttributes();
            if(attributes != null) {
      
                setOffImage(image);
                
                String s = attributes.getString("buttonItem.file2");
                // Any failure loading the alternate image leaves it unset, and init continues.
                try {
                    setOnImage(loadImage2(s, getAttributes()));                        
                }catch(Exception e) {
                }
            }
        }
        
        NavigationAudioController.getInstance().addObserver(this);
        
    }


    /**
     * Constructor.
     */
    public AutoAdvanceItem() {
        super();
       
        // Labels are localized once, at construction.
        this.autoAdvanceOffLabel = PlayerContext.getString("M_AutoAdvanceOff");
        this.autoAdvanceOnLabel = PlayerContext.getString("M_AutoAdvanceOn");
    }
}
