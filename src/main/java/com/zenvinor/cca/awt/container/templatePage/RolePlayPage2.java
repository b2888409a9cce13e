package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.AppState;
import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.AnswerButtonItem;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.io.course.ItemDescriptor;
import com.zenvinor.cca.awt.item.FeedbackItem2;
import com.zenvinor.cca.awt.item.FeedbackItemAwt;
import com.zenvinor.cca.awt.item.JumpPageItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.PageItemInfo;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.shared.awt.FocusRegistry;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig2;

import java.awt.Component;

/**
 * Role-play branch page that takes a learner's choice and routes navigation through the shared
 * BranchContext in rpController. Most methods dereference rpController without a null check, so
 * setRpController or setRPController has to run before the page is used.
 */
public class RolePlayPage2 extends MultiChoiceContainer implements BranchListener, BranchPageLink
{

   // the roleplay page to return to in score mode
   private PageAwt rolePlayPage;
   private boolean itemsPrepared;
   private ContainerAwt itemContainer;
   private FeedbackItemAwt thresholdFeedbackItem;
   private FeedbackItemAwt thresholdResponseItem;
   // the continue button
   private PageItemAwt continueButton = null;
   private FeedbackItem2 selectedItem;

   // the controller for the roleplay context
   private BranchContext rpController;

   private zb exitRoleplayButton = null;

   // the text for the behavior explore mode
   private static final String EXPLORE_TEXT_KEY =
      "text.prompt_std.roleplay_explore";

   // the text for non-roleplay behavior
   private static final String SCORE_TEXT_KEY =
      "text.prompt_std.roleplay_score";


   
     /*
      ================================================================================
      METHOD PUBLIC setStateAudioDurationItems

         @param : boolean justReEnabled
         @return: none

      DESCRIPTION:
        Overrides the method so we can manage our container properly.

      ================================================================================
    */
   public void setStateAudioDurationItems(boolean justReEnabled) {
       // The superclass runs first, so the continue and done button states set below are the ones
       // left in place.
       super.setStateAudioDurationItems(justReEnabled);
       // only if we are just re-enabling
       // if there are no items, then this is a branching only thing (not an item)        
       if ( (continueButton != null) && justReEnabled ) {
           // if we have nothing on the page to do then just turn on
           if (! hasItems()) {
               continueButton.setEnabled(true);
           }
           else {
             continueButton.setEnabled(false);
           }
       }
       if ( doneButton != null && justReEnabled) {
   		    // The done button is hidden in explore mode or when there are no items. Otherwise it
   		    // is shown, and enabled only once a choice is selected.
   		    if ( (! isExploreMode()) && hasItems() ) {
    	        doneButton.setVisible(true);
    	        if ( selectedItem != null )
                    doneButton.setEnabled(true);
    	        else {
    	        	doneButton.setEnabled(false);
                   }
    	        }
    	      else
                doneButton.setVisible(false);    	        
       }
   }

   public boolean isStateComplete() {
       return rpController.getBranchState().isComplete();
   }

   // get rid of unneeded and unhandled action generated from item input
   public void onPageEvent(String theItemId, String eventId, String eventName,
                           String eventData) {
   }

   
     /*
      ================================================================================
      METHOD PUBLIC fireBehaviorAction

         @param : String actorId
         @param : String eventId
         @param : String behaviorId
         @return: none

      DESCRIPTION:
        Ensure that our roleplay page responds to the right events.

      ================================================================================
    */
   public void fireBehaviorAction(String actorId, String eventId, String behaviorId) {

        // The superclass handles every behavior first. A clickOnShow behavior with a non-null
        // event then also selects the actor's choice.
        super.fireBehaviorAction(actorId, eventId, behaviorId);
        if (behaviorId != null && eventId != null ) {
            if (behaviorId.equals("clickOnShow")) {
               selectChoice(actorId);
            }
        }
    }

   
     /*
      ================================================================================
      METHOD PUBLIC advanceRolePlay

         @param : none
         @return: boolean

      DESCRIPTION:
           Advances the roleplay controller, then either stays on this page
           or navigates on.

      ================================================================================
    */
   public boolean advanceRolePlay() {

       // advance the controller to the next branch point
       this.rpController.getBranchState().setAdvanced(true);
       // Returns the result of navigateOrStay; true lets default navigation continue.
       return navigateOrStay();
   }

   
     /*
      ================================================================================
      METHOD PRIVATE finishAndNavigate

         @param : none
         @return: none

      DESCRIPTION:
          Finishes the roleplay page and navigates to it.

      ================================================================================
    */
   private void finishAndNavigate() {

      this.rpController.getHostPage().finishPage();
      // The host page is finished before it is shown again.
      this.getNavigationMgr().goToPage(this.rpController.getHostPage());
   }


   
     /*
      ================================================================================
      METHOD PRIVATE navigateOrStay

         @param : none
         @return: boolean

      DESCRIPTION:
         Returns true if default navigation should continue.

      ================================================================================
    */
   private boolean navigateOrStay() {

       boolean result = false;
       // The host page is updated before any navigation decision is made.
       host().updateRolePlay();

    // Grading mode 2, relearn and review return to the host page and give false, so default
    // navigation does not move as well.
    if ((pageMode == 2 ) || canRetry || isReviewMode()) { 
            getNavigationMgr().navigateTo(rpController.getHostPage());
   	}	
    else {
      // A result code of 77 exits the branch instead. Any other code returns true, so the caller's
      // default navigation proceeds.
      if (getNavigationMgr().getRequest().getPreviousType() == 77) {
          getNavigationMgr().continueNavigation(false);
   	    }
      else {
   	      result = true;
      }
          }
          
    return result;
       }

      public boolean isFeedbackEnabled()
      {
         return true;
      }
      


     /*
      ================================================================================
      METHOD PUBLIC processNext

         @param : none
         @return: boolean

      DESCRIPTION:
         Handle the next event for this page.

      ================================================================================
    */
   public boolean processNext() {

       boolean result = false;

       // record the attempt even though we are in explore mode
       if (isExploreMode() && hasItems()) {
            completeAttempt();
       }

       // With no items there is no answer to record, so only the branch status is refreshed.
       if (!hasItems()) {
           rpController.getBranchState().updateStatus();
       }

       // watch out for the null controller
       if ((rpController != null && rpController.getBranchState() != null) && 
            (rpController.getBranchState().isDone() || rpController.getBranchState().isComplete() && (! isExploreMode()))) {
           
           result = advanceRolePlay();
       }
       else
       {
           PageAwt navToPage = null;

           // Score mode follows the branch item named by the selected choice. jumpTo targets come
           // from the host page; other targets are child pages, which get the controller passed
           // on. Either target gets this page as its role-play page, so previous() on it can
           // return here.
           if (isScoreMode()) {
               // go with the selected feedback item here, not threshold
               FeedbackItem2 selectedItem = getSelectedItem();
               if (selectedItem != null) {
                  JumpPageItem jumpNextItem = (JumpPageItem) getPageItemById(selectedItem.getBranch());
                   // jumpTo items are resolved by the roleplay page
                  if ( jumpNextItem != null && jumpNextItem.isJumpTo() ) {
                       navToPage = host().findChildPageForItem(jumpNextItem);
                   }
                  else{
                     navToPage = findTargetPage(jumpNextItem);
                     if ( navToPage != null ) {
                       ((BranchPageLink)navToPage).setContext(this.rpController);
                     }
                  }
                  if ( navToPage != null ) {
                      ( (BranchPageLink)navToPage).setParentPage(this);
                      if ( navToPage instanceof RolePlayPage2 ) {
                          ((RolePlayPage2)navToPage).setRolePlayPage(this);
                      }
                  }
               }
           }
           else {
               // go with the next branch point in the branching context
               navToPage = host().getNextBranchPage();
           }

           // History is recorded before the page is shown.
           if (navToPage != null) {
               this.getNavigationMgr().getHistoryManager().pushPage(true, navToPage);
               this.getNavigationMgr().showPage(navToPage);
           }
           else {
               // done with roleplay, so navigate on
                result = navigateOrStay();
             }
   		}

       return result;
   }



   private PageAwt getRolePlayPage() {
       return rolePlayPage;
   }

   public void setRolePlayPage(PageAwt theRolePlayPage) {
       rolePlayPage = theRolePlayPage;
   }

   /**
    * Copies text and behaviors from the host page's threshold items into this page's threshold
    * items. Other items in the same exclusivity group are hidden before each one is shown.
    */
   public void applyItemStates() {

      // Show the threshold items with the text and behaviors of the roleplay page
      prepareItems();
      com.zenvinor.cca.awt.item.TextItemAwt itemData;
      if ( thresholdFeedbackItem != null ) {
         itemData = host().getThresholdFeedback();
         thresholdFeedbackItem.setBodyText(itemData.getBodyText());
         ((ItemDescriptor)thresholdFeedbackItem.getData()).setBehaviors(itemData.getBehaviors());
         turnOffExclusiveItems(thresholdFeedbackItem.getID(),
                               thresholdFeedbackItem.getExclusivityId());

         setItemsVisibility( thresholdFeedbackItem, true);
      }
      if ( thresholdResponseItem != null ) {
         itemData = host().getThresholdResponse();
         thresholdResponseItem.setBodyText(itemData.getBodyText());
         ((ItemDescriptor)thresholdResponseItem.getData()).setBehaviors(itemData.getBehaviors());
         turnOffExclusiveItems(thresholdResponseItem.getID(),
                               thresholdResponseItem.getExclusivityId());

         setItemsVisibility( thresholdResponseItem, true);
      }
   }

   private void prepareItems() {

      // Runs once per page instance; itemsPrepared stops a second copy of the dummy being added to
      // itemContainer.
      if ( !itemsPrepared ) {
         // copy the dummy item of the roleplay page into this page
         PageItemAwt dummyItem = host().getThresholdGraphic();
         if ( dummyItem != null ) {
            
            // The copy takes the dummy's bounds and is registered in the container's child and
            // item lists and in targetItems, so it is laid out and found like the page's own
            // items.
            PageItemAwt item = (PageItemAwt) ItemFactory.createItem((CourseInterface)  ((ItemDescriptor)dummyItem.getData()).clone());
            
            if ( item != null) {
               itemContainer.add(item);
               ((Component) item).setBounds( ((Component) dummyItem).getBounds());
               itemContainer.getChildComponents().addElement( item );
               itemContainer.getPageItems().addElement(item);
               targetItems.put(item.getID(),item);
   	}
   	}

         // The host's target item is put into targetItems as the same object, not a copy.
         PageItemAwt item = host().getThresholdAudio();
         if ( item != null ) {
            targetItems.put(item.getID(),item);
         }
         itemsPrepared = true;
      }
   }

   /**
    * Explore mode shows nothing. A completed branch in review or grading mode 2 shows the
    * threshold items. Otherwise the selected choice's response is shown, and its feedback appears
    * only in review or grading mode 2.
    */
   public void showFeedbackForState() {

       if ( ! isExploreMode() ) {
           if ( (rpController.getBranchState().isComplete()) && ( (isReviewMode())
                    || (pageMode == 2) )  ) {
         applyItemStates();
           }
              else {

       FeedbackItem2 selectedItem = getSelectedItem();
           if ( selectedItem != null ) {
          String responseId = selectedItem.getResponseId();
          PageItemAwt responseItem = getPageItemById(responseId);
                      if ( responseItem != null ) {
          turnOffExclusiveItems( responseId, responseItem.getExclusivityId() );
          setItemsVisibility(responseItem, true);
                      }
                      String feedbackId = selectedItem.getFeedbackId();
                      PageItemAwt feedbackItem = getPageItemById(feedbackId);
                      if ( feedbackItem != null ) {
                          turnOffExclusiveItems(feedbackId, feedbackItem.getExclusivityId());
                          if ( (isReviewMode()) || (pageMode == 2) )
                                  setItemsVisibility(feedbackItem, true);
                      }
         }
      }
   }
    }

   
     /*
    ================================================================================
    METHOD PUBLIC setNavButtons

       @param : none
       @return: none

    DESCRIPTION:
       Controls the state of the next and done buttons.

    ================================================================================
  */
   public void setNavButtons() {

     // Next and previous are enabled only in grading mode 2 and away from both ends of the
     // navigation. The nav mode then depends only on explore mode.
     if ((!getNavigationMgr().isAtFirstPage() && !getNavigationMgr().isAtLastPage()) && (pageMode == 2) ) {
         getNavigationMgr().enableNavButtons(true, true);
     }
     else {
         getNavigationMgr().enableNavButtons(false, false);
     }

     if (isExploreMode()) {
               getNavigationMgr().setNavMode(4);
     }
     else {
        getNavigationMgr().setNavMode(2);
   }

   }

   /**
    * Requires a selected item and a continue button. Records the answer, then copies the branch
    * index of the correct item to the branch state.
    */
   public void completeAttempt( ) {

       if ( (pageMode == 0) || (pageMode == 3) )
           setViewMode(1);

       FeedbackItem2 feedbackItem = getSelectedItem();
       String isCorrectId = feedbackItem.getCorrectId();
       rpController.getBranchState().recordAnswer(feedbackItem.getChoiceValue() , isCorrectId );

       if (rpController.getHostPage() != null ) {
           // The correct id is resolved on the host page, so the branch index comes from the
           // host's item.
           PageItemInfo correctItem = (PageItemInfo) (rpController.getHostPage()).getPageItemById( isCorrectId );
           if ( correctItem != null ) {
               int correctBranch = correctItem.getBranchIndex();
               rpController.getBranchState().setBranchIndex(correctBranch);

               // my answer was correct, so can continue
               if (!isExploreMode() && correctItem.isCorrect() )
                   rpController.getBranchState().setCorrect(true);
           }
       }

       // Status is refreshed only after the answer, branch index and correct flag are all set.
       rpController.getBranchState().updateStatus();
       showFeedbackForState();
       updateNavigationButtons();
       answerPending = false;
       com.zenvinor.cca.awt.NavigationBar.getInstance().getActiveComponent().setFocusable(true);
       continueButton.setEnabled(true);
   }

   public void prepareButtons() {

   }

   public void enterPage() {

   }

   /**
    * updateExitButton
    */
   private void updateExitButton() {

       // Outside explore mode, and with items present, the button is shown disabled;
       // setSelectedItem enables it once a choice is made.
       if (doneButton != null) {
           // only turn on in non explore mode
   		if ( (! isExploreMode()) && hasItems() ) {
   	        doneButton.setVisible(true);
   	        doneButton.setEnabled(false);
   	        }
   	   		else {
   	      doneButton.setVisible(false);
   	}
    }
   }

   
     /*
    ================================================================================
    Method Name: canHandleBehavior

    DESCRIPTION:

	    This method determines if this page can handle the behavior or if it should be passed
	     up to a different ancestor.

    ================================================================================
    */
    public boolean canHandleBehavior(String componentID, String behaviorKey)
    {
        // Always false, so every behavior is passed up to an ancestor.
        return false;
    }

   public void resetItemsVisibility() {

       super.resetItemsVisibility();
       // Clearing the selection keeps the done button disabled until a new choice is made.
       selectedItem = null;
       updateExitButton();
   }

   public FeedbackItem2 getSelectedItem() {
       return selectedItem;
   }

   public void setSelectedItem(FeedbackItem2 selectedItem) {

       this.selectedItem = selectedItem;

       // get ready to go
       if ( isExploreMode() ) {
           continueButton.setEnabled(true);
           getNavigationMgr().setNextEnabled(true);
       }
       else {
      doneButton.setEnabled(true); 
      }
   }


   
     /*
      ================================================================================
      METHOD PUBLIC previous

         @param : none
         @return: boolean

      DESCRIPTION:
         Return true if we use default page navigation, false, if we create our own.

      ================================================================================
    */
   public boolean previous() {

       // go back to parent page if in explore mode
       if (isExploreMode()) {
           // Explore mode steps the branch state back, navigates itself and returns false. Other
           // modes return true for default back navigation. Score mode goes back to the page set
           // through setRolePlayPage. When there is no target, the host page is finished and
           // shown.
           rpController.getBranchState().stepBack();
           PageAwt navToPage = null;
           if ( isScoreMode() ) {
               navToPage = getRolePlayPage();
           }
           else {
               navToPage = host().getNextBranchPage();
           }
           if (navToPage != null) {
               this.getNavigationMgr().goToPage(navToPage);
           }
           else {
               finishAndNavigate();
           }
           return false;
       }
       else
           return true;
   }

   
     /*
      ================================================================================
      METHOD PUBLIC next

         @param : none
         @return: boolean

      DESCRIPTION:
         Return true if we use default page navigation, false, if we create our own.

      ================================================================================
    */
   public boolean next() {

       return processNext();
   }


   public String getPromptText() {

       // Stays empty when the attribute for the mode is missing or empty. Otherwise the attribute
       // value is used as a key and localized.
       String promptText = "";
       String promptTextKey = null;

       if (isExploreMode()) {
           promptTextKey = getPageAttributes().getString( EXPLORE_TEXT_KEY );
       }
   else {
            promptTextKey = getPageAttributes().getString( SCORE_TEXT_KEY );
       }

       if (promptTextKey != null && promptTextKey.length() > 0) {
           promptText = PlayerContext.localize(promptTextKey);
       }

       return promptText;
   }

   public boolean isScoreMode() {

       if (rpController != null && rpController.getHostPage() != null) {

           // Only branch mode 1 counts as score mode. A missing controller or host page means
           // neither score nor explore mode.
           if (host().getMode() == 1) {
               return true;
   }
   }
       return false;
   }

   public boolean isExploreMode() {

       if (rpController != null && rpController.getHostPage() != null) {
           return !host().isScored();
   }
       return false;
   }

   // Enable exclusive selection behavior scoped in this container
   protected void addExclusiveListeners()
   {
      AnswerButtonItem button;
      
      // Every item must be an AnswerButtonItem. Each gets a listener carrying its own ID and
      // starts selected.
      for ( int i = 0; i < items.length; i++ )
      {
         button = (AnswerButtonItem)items[ i ];
         button.addActionListener( new ExclusiveSelectListener( this, ((PageItemAwt)button).getID() ) );
         button.setSelected( true );
      }
   }

   protected void updateNavigationButtons()
   {
   }

    public PageAwt getCaseStudyParent()
    {
        return this.rpController != null ? this.rpController.getHostPage() : null;
 }
   
     /*
      ================================================================================
    METHOD PUBLIC flushImages

       @param : none
       @return: none

    DESCRIPTION:
       This is responsible for clearing the page of images and releasing those images
       from memory.

    ================================================================================
  */
   public void flushImages() {

       super.flushImages();
       // child pages hold page resources too, so they need to be flushed
       if (childPages != null) {
           for (int i = 0; i < childPages.size(); i++) {
       		((PageAwt)childPages.elementAt(i)).flushImages();
       	}
       }
   }

   public boolean isRolePlayBranchPage() {
       return true;
   }

   public boolean isMaxAttemptsReached() {

       // Explore mode counts as having reached the maximum attempts.
       return isExploreMode();
   }

  public void setupPage(boolean doEnter) {

        super.setupPage(doEnter);

        // With no items, the prompt is hidden and continue is enabled unless audio is still
        // playing. With items, continue stays disabled until an attempt completes.
        if (continueButton != null) {
         if (! hasItems() ) {
             if (! isAudioDurationInProgress() )
                 continueButton.setEnabled(true);
                 // since no items to handle, hide
                 hidePromptItems();
               }
           else
               continueButton.setEnabled(false);
       }

        // A config flag can hide the exit button on every role-play page.
        if ((AppConfig2.getInstance().isExitButtonHidden()) && exitRoleplayButton != null)
            exitRoleplayButton.setVisible(false);    	  
        // Done waits for a choice (the setup above shows it enabled).
        updateExitButton();
     }

   private void updateButtonLabel() {

       // in branch mode 2, use the serial label for the exit button
       if (host().getMode() == 2) {
           // Example: category "x" gives the key buttonItem.text.x.serialmc. Its value is itself a
           // resource key, which is passed to localize.
           String resourceKey = "buttonItem.text." + ((PageItemAwt)exitRoleplayButton).getCategory() + ".serialmc";
           String labelText = getPageAttributes().getString(resourceKey);
           if (labelText != null && labelText.length() > 0) {
                labelText = PlayerContext.localize(labelText);
                exitRoleplayButton.setLabel(labelText, true);
                exitRoleplayButton.repaint();
            }
      }

       // The audio flag is cleared here once the host's audio duration is done.
       if (host().audioDurationDone)
           setAudioDurationInProgress(false);
   }

    public void setRpController(BranchContext rpController)
    {
      this.rpController = rpController;
      // The label depends on the host's branch mode, so it is refreshed whenever the controller
      // changes.
      updateButtonLabel();
    }

    public BranchContext getRpController()
    {
        return rpController;
    }

   public void setRPController(PageAwt parentPage) {

       // Only a role-play summary parent supplies a controller; any other parent leaves it
       // unchanged.
       if ( parentPage instanceof RolePlayPage ) {
           this.rpController = ((RolePlayPage)parentPage).getRpController();
           updateButtonLabel();
      }
   }

    /**
     * init for any startup init
     */
    public void init(CourseInterface courseInterface)
    {
      super.init(courseInterface);

      // The threshold item fields take the first item in each category and stay null when a
      // category is empty.
      continueButton = getButton("continue", new NavigationRefreshTask(this));
      exitRoleplayButton = (zb)getButton("exitRoleplay", new NavigationCheckTask(this));

      PageItemAwt[] pageItems = getPageItemsByCategory("roleplay_threshold_feedback");
      if ( (pageItems != null) && (pageItems.length > 0) )
         thresholdFeedbackItem = (FeedbackItemAwt)pageItems[0];

      pageItems = getPageItemsByCategory("roleplay_threshold_response_text");
      if ( (pageItems != null) && (pageItems.length > 0) )
         thresholdResponseItem = (FeedbackItemAwt)pageItems[0];

      pageItems = getPageItemsByCategory("dummy");

      // A "dummy" item is required here. Its parent container receives the copied dummy in
      // prepareItems.
      itemContainer = pageItems[0].getParentContainer();
   }

    public boolean allowsVideoDisable() {
        return false;
    }

    // Clean up any resource references here:
    public void freePageResources() {

        // After this, the page needs a new controller before use.
        exitRoleplayButton = null;
        continueButton = null;
        rpController = null;
        selectedItem = null;
        thresholdResponseItem = null;
        thresholdFeedbackItem = null;
        itemContainer = null;
        rolePlayPage = null;
    }
    
    /** The role play page that hosts the scenario (the branch context's host page). */
    private RolePlayPage host() {
        return (RolePlayPage)rpController.getHostPage();
    }

    /** A choice shows as chosen (FeedbackItem2.setAnswerVisible): it becomes the selected choice. */
    public void setActiveFeedbackItem(FeedbackItem2 item) {
        setSelectedItem(item);
    }

    /** The page joins the role play's branch context (BranchPageLink's name of setRpController). */
    public void setContext(BranchContext context) {
        setRpController(context);
    }

    /** The choice of that id (its clickOnShow) is highlighted and selected. */
    private void selectChoice(String id) {
        PageItemAwt item = getPageItemById(id);
        if (item instanceof FeedbackItem2) {
            highlightItem(id);
            setSelectedItem((FeedbackItem2)item);
        }
    }

    public RolePlayPage2() {
    
        exitRoleplayButton = null;
        selectedItem = null;
        itemsPrepared = false;
        rolePlayPage = null;
    }
}
