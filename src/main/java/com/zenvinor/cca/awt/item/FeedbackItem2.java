package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.AwtUtil;
import com.zenvinor.cca.awt.container.templatePage.BranchListener;
import com.zenvinor.cca.awt.container.templatePage.BranchPageLink;
import com.zenvinor.cca.io.courseinterface.Behavior;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.awt.AwtTask;

import java.awt.event.ActionEvent;

/**
 *
 * FeedbackItem2 - Answer button that reports to its parent branch page when
 *                 it is shown, and carries the feedback text, response text,
 *                 rating, attribute and branch read from its course item.
 *
 */
public class FeedbackItem2 extends AnswerButtonItem implements BranchListener  {
    
    private BranchPageLink parentPage = null;
    
    private String feedbackText;
    private String responseText;
    private String rating;
        
    private String attribute = null;
    private String branch = null;
        
    public String getRating() {
        return( this.rating );
    }
    
    public String getBranch() {
    	return( this.branch );
    }

    public String getAttribute() {
    	return( this.attribute );
    }
    
	public boolean isActionEnabled() {

    	// The parent page is looked up lazily and cached; freePageResources clears the cache, so
    	// it is looked up again on next use.
    	if (parentPage == null) {
    		parentPage = (BranchPageLink)getParentPage();	
    	}
    	// Enabled whenever the parent demotes choices, otherwise only when this item is selected.
    	return( this.parentPage.isDemoteChoices() || super.selected);
	}

	public boolean canAnswer() { 
			
		// Feedback items never count as answers.
		return( false );
	}

    public boolean isHighlighted() {
        return( false);
    }
    
    /* 
     * If the parent page demotes choices, the action is passed on through
     * a dispatcher task instead of being fired directly.
	 */ 
    public void fireActionEvent(ActionEvent event) {
        if ( parentPage == null ) {
        	parentPage = (BranchPageLink)getParentPage();
        }

        // When the parent page demotes choices, the event is handed to an ActionDispatcherTask
        // through a wrapped task instead of going to the superclass.
        if(this.parentPage.isDemoteChoices()) {

    		AwtTask task = 
    		   (AwtTask) AwtUtil.wrapTask( 
    				new ActionDispatcherTask (this, event), false );
            task.execute();             
            
        } else  {

            super.fireActionEvent(event);
            
        }
        
        
	}
	
	/**
	 * Fires through the superclass without the demote-choices redirect in fireActionEvent.
	 */
	protected void fireActionEventDirect(ActionEvent event) {
		
        super.fireActionEvent(event);		
	}

    public void setAnswerVisible(boolean isVisible) {

    	// Only showing registers this item as the page's active feedback item; hiding leaves that
    	// registration unchanged.
    	if ( isVisible == true) {
    		if (this.parentPage == null) {
        		this.parentPage = (BranchPageLink)getParentPage();	
        	}
        	this.parentPage.setActiveFeedbackItem(this);
    	} 

        super.setAnswerVisible( isVisible );    	
    }
	 
    
	/** The item that shows this choice's response (its showResponseText behavior names it). */
	public String getResponseId() {
		return responseText;
	}

	/** The item that shows this choice's feedback (its showFeedback behavior names it). */
	public String getFeedbackId() {
		return feedbackText;
	}

	/** The item of the role play page that holds this choice's rating and key: the item of the same id. */
	public String getCorrectId() {
		return getID();
	}

	/** The choice as the branch records it: its id. */
	public String getChoiceValue() {
		return getID();
	}

	public String getFeedbackText() {
		return feedbackText;
	}

	public String getResponseText() {
		return responseText;
	}
	
	/**
	 * Names match case-insensitively, a later duplicate overwrites an earlier one, other names are
	 * ignored, and a null array leaves both texts unchanged.
	 */
	private void loadBehaviors() {

		Behavior[] behaviors = getBehaviors();
		
		if (behaviors != null) {
			
			int count = behaviors.length;
			for (int i = 0; i< count; i++) {
				
				String name = behaviors[i].getName();
				
				if (name.equalsIgnoreCase("showFeedback"))
					feedbackText = behaviors[i].getArgument();
				
				else if (name.equalsIgnoreCase("showResponseText"))
					responseText = behaviors[i].getArgument();
			}
		}
			
	}
	
   /**
     * init - initialize this item with course item information.
     *
     */
    public void init(CourseInterface item) {
        super.init(item);
        
        // These are read after super.init, which prepares the item first; behaviors are loaded
        // last.
        attribute = getAttributes().getString("attribute");
        branch = getAttributes().getString("branch");
        rating = getAttributes().getString("rating");
        
        loadBehaviors();
        
    }
    
    public FeedbackItem2() {
	    super();
	    
	    branch=null;
	    parentPage = null;
    } 
    
    /**
     * freeResources - called when this item is no longer needed. Clients should release
     *                 any resources that are being used
     */
    public void freePageResources() {
        super.freePageResources();
        
        attribute=null;
        branch=null;
        parentPage=null;
        rating=null;
        responseText=null;
        feedbackText=null;

    }

} // end FeedbackItem2
