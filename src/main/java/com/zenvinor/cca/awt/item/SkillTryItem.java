package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.templatePage.SkillTryPage;
import com.zenvinor.cca.io.courseinterface.Behavior;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.util.LayoutUtil;
import com.zenvinor.shared.awt.image.ImageHolder;
import com.zenvinor.shared.util.BorderPainter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

/**
 * The SkillTryItem lays out a skill try step and manages the groups of
 * answer items that are shown one after another.  It also draws a check
 * image to the left of the item.
 */
public abstract class SkillTryItem extends ListItem {

  /**
   * refers to the current group of answer items
   */
  private int currentIndex = 0;
  /**
   * total number of answer items
   */
  private int totalCount = 0;
  /**
   * collection of subcomponents grouped into a quiz item
   */
  protected Vector answerGroups;
  /**
   * true if pending groups have been added
   */
  private boolean pendingFlag = false;
  /**
   * collection for temporary use
   */
  Vector pendingGroups;
  /**
   * use this field to determine if children are selectable
   */
  boolean hasInteractiveChild = false;
  /**
   * answered means all of the quiz step have been completed
   */
  protected boolean answered = false;
  protected boolean locked = false;
  protected Vector subVectors;

  /**
   * the value read from the item info
   */
  protected String value = null;

  /**
   * this handles retry after incorrect
   */
  protected boolean retryable = false;

  /**
   * Returns null once the step is done or when there are no groups.
   */
  public PageItemAwt getCurrentItem() {
    if( !isDone() && answerGroups != null && answerGroups.size() > 0 ) {
      return ( (PageItemGroup) answerGroups.elementAt( currentIndex ) ).getFirstFocusItem();
    }
    return null;
  }

  /**
   * Layout the contents, the icon and text
   */
  protected void updateLayout() {
    // Reads as (layout not valid and width known) or layoutDirty. Example child width: content
    // 400, textMargin 8, bullet 16, number 20 and paddingX 4 give 400 - 8 - 16 - 20 - 8 = 348.
    if( textItem != null && ( !layoutValid && getContentWidth() > 0 || needsLayout ) ) {
      ( (PageItemAwt) textItem ).attrWidth = getContentWidth() - textOffset -
          bulletWidth - ( numberItem != null ? numberWidth : 0 ) -
          insetX * 2;
      contentHeight = measureTextHeight();
      // The bullet image only raises the height when there is content.
      if( contentHeight > 0 && bulletImage != null ) {
        contentHeight = Math.max( contentHeight, ( (ImageHolder) bulletImage ).getHeight() + insetY * 2 );
      }
      layoutValid = true;
      needsLayout = false;
    }
  }

  /**
   * Get the preferred height of the item.
   *
   * @return int the height of the item.
   */
  protected int measureTextHeight() {
    return textItem.getPreferredHeight() + insetY * 2;
  }

  /**
   * This method overrides the <code>getPreferredSize()</code> method to
   * provide support for the <code>LayoutManager</code>.
   *
   * @see <code>LayoutManager</code>
   */
  public Dimension getPreferredSize() {
    updateLayout();
    // contentHeight keeps its last value until the layout is recomputed.
    return new Dimension( getContentWidth(), contentHeight );
  }

  /**
   * Restore the text for each group's items.
   */
  public void finishAll() {
    if( answerGroups != null ) {
      for( int i = 0; i < answerGroups.size(); i++ ) {
        ( (PageItemGroup) answerGroups.elementAt( i ) ).restoreText();
      }
    }
  }

  /**
   * Reset the step to the normal state.
   */
  public void resetState() {
    answered = false;
    completed = false;
    // Clearing layoutValid forces updateLayout to recompute.
    layoutValid = false;
    updateLayout();
    retryable = false;
    this.setEnabled( true );
    // Every group is reactivated and the sequence starts over at group 0.
    currentIndex = 0;
    if( answerGroups != null ) {
      for( int i = 0; i < answerGroups.size(); i++ ) {
        ( (PageItemGroup) answerGroups.elementAt( i ) ).activateItems();
      }
    }
  }

  /**
   * Get the item that is keyboard target of show keyboard.
   * @return the component
   */
  public PageItemAwt getKbdTargetItem() {
    PageItemAwt target = null;
    Behavior[] behaviors = getBehaviors();
    if( behaviors != null && behaviors.length > 0 ) {
      // The last showKBD behavior wins; the result is null when its target id is not found on the
      // page.
      for( int i = 0; i < behaviors.length; i++ ) {
        if( behaviors[i].getAction().startsWith( "showKBD" ) ) {
          String targetId = behaviors[i].getTargetId();
          target = getParentPage().getPageItemById( targetId );
        }
      }
    }
    return target;
  }

  /**
   * Create an item pair.
   * @param comp
   * @param linkTrigger the link item
   * @return ItemInputState
   */
  public ItemInputState newItemPair( PageItemAwt comp, PageItemAwt linkTrigger ) {
    return new ItemInputState( this, comp, linkTrigger );
  }

  private String stateKey;

  public String getStateKey() {
    return stateKey;
  }

  public void setStateKey( String key ) {
    stateKey = key;
  }

  /**
   * Put the active item vectors of all groups together.
   */
  protected Vector collectAllVectors() {
    Vector ret = null;
    // Empty when there are no groups; otherwise items come in group order, group 0 first.
    if( answerGroups != null ) {
      for( int i = 0; i < answerGroups.size(); i++ ) {
        PageItemGroup group = (PageItemGroup) answerGroups.elementAt( i );
        if( ret == null ) {
          ret = group.getActiveItems();
        } else {
          ret = appendAll( ret, group.getActiveItems() );
        }
      }
    }
    return ret == null ? new Vector() : ret;
  }

  /**
   * Access the number of active items.
   *
   * @return int total active items
   */
  public int countAllElements() {
    Vector v = collectAllVectors();
    return v.size();
  }

  /**
   * Apply the value of the sub item at the given index.
   * @param i
   */
  public void clearSubItem( int i ) {
    ItemInputState pair = null;
    Vector v = collectAllVectors();
    // An index past the end does nothing.
    if( i < v.size() ) {
      pair = (ItemInputState) v.elementAt( i );
    }

    if( pair != null ) {
      pair.applyValue();
    }
  }

  /**
   * Use this to access the subitems.
   * @param i
   * @return PageItemAwt
   */
  public PageItemAwt getSubItemAwt( int i ) {
    ItemInputState pair = null;
    Vector v = collectAllVectors();
    if( i < v.size() ) {
      pair = (ItemInputState) v.elementAt( i );
    }

    if( pair != null ) {
      return pair.getItem();
    }
    return null;
  }

  /**
   * See if a sub component is set.
   * @param i
   * @return boolean
   */
  public boolean isSubItemSet( int i ) {
    Vector v = collectAllVectors();
    // An index past the end counts as not set.
    if( i < v.size() ) {
      ItemInputState pair = (ItemInputState) v.elementAt( i );
      return pair.isSubmit();
    }

    return false;
  }

  /**
   * Append the elements of the second vector to the first one.
   */
  private Vector appendAll( Vector ret, Vector additional ) {
    for( int i = 0; additional != null && i < additional.size(); i++ ) {
      ret.addElement( additional.elementAt( i ) );
    }
    return ret;
  }

  /**
   * Find the number of active items in the given group.
   *
   * @param index int the position in the array
   * @return int the number of components expected.
   */
  public int getCountAt( int index ) {
    // Out-of-range positions count as zero items.
    if( answerGroups != null && answerGroups.size() > index ) {
      PageItemGroup group = (PageItemGroup) answerGroups.elementAt( index );
      if( group != null ) {
        return group.getActiveCount();
      }
    }

    return 0;
  }

  /**
   * Access the total number of responses expected.
   * @return
   */
  public int getTotalCount() {
    return totalCount;
  }

  /**
   * Validate the current group.
   *
   */
  public void activateCurrent() {
    if( answerGroups != null && answerGroups.size() > currentIndex ) {
      PageItemGroup group = (PageItemGroup) answerGroups.elementAt( currentIndex );
      if( group != null ) {
        group.resetFlagged();
      }
    }
  }

  /**
   * Subclasses implement this to start the answer sequence.
   */
  public abstract void startAnswers();

  /**
   * Use this to validate various response items.
   * @param i
   * @param id
   */
  public boolean validateAt( int i, String id ) {
    // Without a matching group the check passes, so the sequence may proceed.
    if( answerGroups != null && answerGroups.size() > i ) {
      PageItemGroup group = (PageItemGroup) answerGroups.elementAt( i );
      if( group != null ) {
        return group.canProceed( id );
      }
    }

    return true;
  }

  /**
   * Check to see if the id is part of the identified group.
   *
   * @param i int the group position
   * @param id String the identifier
   * @return boolean true if found in group
   */
  public boolean matchesAt( int i, String id ) {
    // Without a matching group the id counts as not found.
    if( answerGroups != null && answerGroups.size() > i ) {
      PageItemGroup group = (PageItemGroup) answerGroups.elementAt( i );
      if( group != null ) {
        return group.containsItem( id );
      }
    }

    return false;
  }

  /**
   * Retrieve the correct value in the skilltry step.
   * @return String correct
   */
  public String getValue() {
    return value;
  }

  /**
   * Does this skill quiz make use of action groups.
   *
   * @return boolean true if using action groups.
   */
  public boolean hasActionGroups() {
    return getActionGroups() != null && getActionGroups().length > 0;
  }

  /**
   * Access the actiongroups if defined.
   *
   * @return String[] actiongroups
   */
  public String[] getActionGroups() {
    String[] ret = null;

    if( attributes != null && attributes.getString( "actionGroups" ) != null ) {
      // Null when there is no item info.
      ret = SkillTryPage.splitList( attributes.getString( "actionGroups" ) );
    }

    return ret;
  }

  /**
   * The implementation of this method is to return true,
   * as this is a skilltry step.
   * @see com.zenvinor.cca.awt.item.PageItemAwt#isSkillTryStep()
   */
  public boolean isSkillTryStep() {
    return true;
  }

  /**
   * Find the input text item in the parent embedded text item, counting
   * from the end of its input area.
   * @param item
   * @param index
   */
  public InputTextItem2 getInputAreaItem( PageItemAwt item, int index ) {
    InputTextItem2 ret = null;
    EmbeddedTextItem parent = ( (EmbeddedTextItem) item.getParent() );
    PageItemAwt[] inputs = parent.getInputArea();
    // Counts from the end: with 3 inputs, index 0 gives inputs[2] and index 2 gives inputs[0];
    // index 3 or more gives null. The parent must be an EmbeddedTextItem.
    int newOrigin = inputs.length - 1 - index;
    if( newOrigin >= 0 && newOrigin < inputs.length ) {
      ret = (InputTextItem2) inputs[newOrigin];
    }

    return ret;
  }

  /**
   * Free all resources associated with this object.
   */
  public void freePageResources() {
    super.freePageResources(); //release these resources
    value = null;
    stateKey = null;
    if( pendingGroups != null ) {
      clearPending();
      pendingGroups = null;
    }
    if( answerGroups != null ) {
      // Each group is cleared before the list is emptied and dropped.
      for( int i = 0; i < answerGroups.size(); i++ ) {
        PageItemGroup group = (PageItemGroup) answerGroups.elementAt( i );
        group.clear();
      }
      answerGroups.removeAllElements();
      answerGroups = null;
    }
    if( subVectors != null ) {
      subVectors.removeAllElements();
      subVectors = null;
    }
  }

  /**
   * Paint the item.
   *
   * @param g Graphics The Graphics object for drawing.
   */
  public void paint( Graphics g, int x, int y ) {

    paintBackground( g, x, y );
    paintBorder( g, x, y );

    int ex = x;
    int ey = y;

    if( textItem != null && baseFont != null ) {
      // Icons are shifted down by the label font's descent.
      ey += ( (Component) textItem ).getFontMetrics( baseFont ).getDescent();
    }

    // draw the icons
    if( isFocused() ) {
      // draw the arrow icon
      if( arrowImage != null ) {
        paintImage( g, ex, ey, arrowImage );
      }
    } else if( retryable && bulletImage != null ) {
      // draw the check icon
      Graphics gfx = g.create();
      ( (ImageHolder) bulletImage ).draw( gfx, ex, y );
      gfx.dispose();
    }
    // The bullet slot is always skipped, even when no icon was drawn, so the text column stays
    // aligned.
    ex += bulletWidth + textOffset;

    // draw the number item
    if( numberItem != null ) {
      // Drawn on a copy so state changes made while painting the number leave g as it was for the
      // child item.
      Graphics gfx = g.create();
      paintItemNumber( gfx, ex, y, numberItem );
      ex += numberWidth + numOffset;
      gfx.dispose();
    }

    // draw the list item
    paintItemNumber( g, ex, y, textItem );
  }

  /**
   * Reveal the next group of sub components if there is one.
   *
   * @param autoAnswer boolean true if auto answered
   * @return int the current group index
   */
  public int advanceStep( boolean autoAnswer ) {

    if( hasNextStep() ) {
      // Click-on-show items are cleared before the next group is shown.
      this.getParentPage().clearClickOnShowItems();
      currentIndex++;
      applyAtNoFlag( currentIndex, true, autoAnswer );
    }

    // Returns the unchanged index when the last group is current.
    return currentIndex;
  }

  /**
   * Define if this step is done.
   *
   * @return boolean true means the step is finished
   */
  public boolean isDone() {
    return answered;
  }

  /**
   * Override setEnabled to apply dimmed state.
   * @see com.zenvinor.cca.awt.item.PageItemAwt#setEnabled(boolean)
   */
  public void setEnabled( boolean state ) {
    // Disabling also dims the item, and enabling undims it.
    super.setEnabled( state );
    this.setDimmed( !state );
  }

  /**
   * Whether the step takes the keyboard focus: a step that is done takes it no more.
   */
  public void setInteractive( boolean b ) {
    setFocusTraversable( b );
  }

  /**
   * Mark the step as done, disable it and repaint it.
   * @param flag
   */
  public void markDone( boolean flag ) {
    // After this, isDone is true and getCurrentItem returns null.
    answered = true;
    setInteractive( false );
    this.setEnabled( false );
    clippedPaint();
  }

  /**
   * Hide the current group, reset it and all groups before it, and show the
   * first group again.
   *
   * @param enabled boolean passed to the group visibility
   * @return int the current group index
   */
  public int resetToFirstStep( boolean enabled ) {
    if( answerGroups != null ) {
      if( 0 <= currentIndex && currentIndex <= answerGroups.size() ) {
        ( (PageItemGroup) answerGroups.elementAt( currentIndex ) ).setVisibility( false, enabled, false );
        ( (PageItemGroup) answerGroups.elementAt( currentIndex ) ).activateItems();
      }
      // Groups before the current one are reset, from the one just before it down to 0.
      if( currentIndex > 0 ) {
        currentIndex--;
        for( int i = currentIndex; i >= 0; i-- ) {
          if( i < answerGroups.size() ) {
            ( (PageItemGroup) answerGroups.elementAt( i ) ).activateItems();
          }
        }
      }
      // The first group is shown again, so at least one group must exist.
      currentIndex = 0;
      ( (PageItemGroup) answerGroups.elementAt( 0 ) ).setVisibility( true, enabled, false );
    }
    return currentIndex;
  }

  /**
   * Check whether there is another group after the current one.
   *
   * @return boolean true if a next step exists
   */
  public boolean hasNextStep() {
    if( answerGroups != null ) {
      // An empty list has no next step.
      return currentIndex < answerGroups.size() - 1;
    } else {
      return false;
    }
  }

  /**
   * Set the step at the given position to enabled.
   */
  public void revealAt( int pos, boolean isAutoAnswer ) {
    if( answerGroups != null && answerGroups.size() > pos ) {
      ( (PageItemGroup) answerGroups.elementAt( pos ) ).setEnabledState( isAutoAnswer );
    }
  }

  /**
   * This reveals the current step when auto answered.
   *
   * @param isAutoAnswer boolean true if auto answered
   */
  public void revealCurrent( boolean isAutoAnswer ) {
    if( answerGroups != null && answerGroups.size() > currentIndex ) {
      ( (PageItemGroup) answerGroups.elementAt( currentIndex ) ).setHotspotFocus( isAutoAnswer );
    }
  }

  /**
   * Access to shows and hides all the components of a given group.
   * @param i
   * @param state
   */
  public void applyAt( int i, boolean state, boolean enabled, boolean isAutoAnswer ) {
    if( answerGroups != null && answerGroups.size() > i ) {
      PageItemGroup group = (PageItemGroup) answerGroups.elementAt( i );
      group.setVisibility( state, enabled, isAutoAnswer );
    }
  }

  /**
   * Do this with the freshly added group.
   * @param pos
   * @param state
   */
  public void applyAtNoFlag( int pos, boolean state, boolean enabling ) {
    if( answerGroups != null && answerGroups.size() > pos ) {
      PageItemGroup group = (PageItemGroup) answerGroups.elementAt( pos );
      // Auto answer is always passed as false here.
      group.setVisibility( state, enabling, false );
    }
  }

  /**
   * Init the first group.
   *
   */
  public void restart() {
    if( answerGroups != null && answerGroups.size() > 0 ) {
      PageItemGroup group = (PageItemGroup) answerGroups.elementAt( 0 );
      group.showInitially();
    }

    // The index is reset even when there are no groups.
    currentIndex = 0;
  }

  /**
   * Clear the pending groups.
   */
  private void clearPending() {
    if( pendingGroups != null ) {
      pendingGroups.removeAllElements();
    }
    pendingFlag = false;
  }

  /**
   * Use this method to set this object to allow retry after incorrect response.
   * @param flag
   */
  public void setRetryable( boolean flag ) {
    retryable = flag;
  }

  /**
   * Add this existing group as an element to be manipulated.
   */
  public void addAnswerGroup( Vector group ) {
    if( answerGroups == null ) {
      answerGroups = new Vector();
    }

    PageItemGroup pig;

    // Pending groups collected since the last answer group are merged into this one and then
    // cleared.
    if( pendingFlag ) {
      pig = new PageItemGroup( this, pendingGroups, group );
    } else {
      pig = new PageItemGroup( this, group );
    }
    answerGroups.addElement( pig );
    // totalCount sums each group's active count as the group is added; init resets it to 0.
    totalCount += pig.getActiveCount();
    clearPending();

    // Stays set once any group is key navigable.
    if( pig.isKeyNavigable() ) {
      hasInteractiveChild = true;
    }
  }

  /**
   * add the pending group
   * @param group
   */
  public void addPendingGroup( Vector group ) {
    if( pendingGroups == null ) {
      pendingGroups = new Vector();
    }
    // The first pending group after a clear starts a fresh list; later ones accumulate until
    // addAnswerGroup.
    if( !pendingFlag ) {
      pendingGroups.removeAllElements();
    }
    pendingGroups.addElement( group );
    pendingFlag = true;
  }

  /**
   * Init the value field and the check image.
   */
  public void init( CourseInterface item ) {
    super.init( item );
    // itemInfo must be set by super.init.
    value = attributes.getString( "value" );
    totalCount = 0;

    String imageName = attributes.findString( "answerItem.checkImagefile" );
    // The text "null" is treated as no image; bulletWidth is set only when the image loads.
    if( imageName != null && !imageName.equals( "null" ) ) {
      bulletImage = loadImage( imageName, attributes );
      if( bulletImage != null ) {
        bulletWidth = ( (ImageHolder) bulletImage ).getWidth();
      }
    }
  }

  /**
   * Set the sub vectors.
   * @param vectors
   */
  public void setSubVectors( Vector vectors ) {
    subVectors = vectors;
  }

  /**
   * Override the parent to revalidate the page layout when made visible.
   *
   * @param isVisible boolean true to make the item visible
   */
  public void setVisible( boolean isVisible ) {
    super.setVisible( isVisible );
    // The page is validated before the layout refresh, and only when the item is shown.
    if( isVisible && this.getParentPage() != null ) {
      ( (ContainerAwt) this.getParentPage() ).validate();
      LayoutUtil.refreshLayout( this );
    }
  }

  public Vector getSubVectors(){
    return subVectors;
  }

  public PageItemAwt[] collectAwts() {
    // referencing all these components guaranties
    // that they will be rendered to complete the layout
    PageItemAwt[] ret = null;

    Vector v = collectAllVectors();
    ret = new PageItemAwt[v.size()];
    Graphics g = BorderPainter.getScratchGraphics().create();
    for( int i = 0; i < v.size(); i++ ) {
      ItemInputState pair = (ItemInputState) v.elementAt( i );
      if( pair.isCodeInput() ) {
        // Code inputs are shown and painted on a scratch Graphics so they complete their layout,
        // then their visibility is restored.
        boolean codeSave = ItemInputState.getItemOf( pair ).isVisible();
        ItemInputState.getItemOf( pair ).setVisible( true );
        ItemInputState.getItemOf( pair ).paint( g );
        if( ItemInputState.getItemOf( pair ).getParent()!=null )
          ItemInputState.getItemOf( pair ).getParent().paint( g );
        ItemInputState.getItemOf( pair ).setVisible( codeSave );
        ret[i] = ItemInputState.getItemOf( pair );
      }
      else if( pair.isSubmit() && i > 0 ) {
        // A submit entry reuses the previous slot; at index 0 it keeps its own item.
        ret[i] = ret[i - 1];
      } else {
        ret[i] = ItemInputState.getItemOf( pair );
      }
    }
    g.dispose();
    return ret;
  }

  /**
   * Get if any of the sub-items have keyboard focus.
   * @return hasInteractiveChild true if items handle key navigation.
   */
  public boolean hasAnyAnswer() {
    return hasInteractiveChild;
  }

  // The step as the skill try page drives it (002 SkillTryPage names a group of answer items a
  // stage, and counts the step's items over all its groups).

  /** true once finish has run, until resetState. */
  protected boolean completed = false;
  private boolean showMeDone = false;
  private Vector visibleTargets;

  public void finish( boolean gotIt ) {
    completed = true;
    markDone( gotIt );
  }

  public int getItemCount() {
    return countAllElements();
  }

  public int getSubItemCount() {
    return countAllElements();
  }

  public int getStageItemCount( int i ) {
    return getCountAt( i );
  }

  public void showStage( int i, boolean state, boolean enabling ) {
    applyAtNoFlag( i, state, enabling );
  }

  public boolean hasNextStage() {
    return hasNextStep();
  }

  public int nextStage( boolean autoAnswer ) {
    return advanceStep( autoAnswer );
  }

  public boolean completesOnFocus( int i, String id ) {
    return matchesAt( i, id );
  }

  /** The item is one of group i's and that group's answer allows it (a wrong click does not). */
  public boolean containsItem( int i, String id ) {
    if( answerGroups == null || answerGroups.size() <= i || id == null ) {
      return false;
    }
    PageItemGroup group = (PageItemGroup) answerGroups.elementAt( i );
    for( int j = 0; group.items != null && j < group.items.length; j++ ) {
      if( id.equals( group.items[j].getItemId() ) || group.items[j].isSubmit() && id.equals( "skilltry_sb" ) ) {
        return validateAt( i, id );
      }
    }
    return false;
  }

  public boolean isSubItemDone( int i ) {
    return isDone();
  }

  public void activateSubItem( int i ) {
    clearSubItem( i );
  }

  public void setShowMeDone( boolean done ) {
    showMeDone = done;
  }

  public boolean hasShowMeItems() {
    return answerGroups != null && countAllElements() > 0;
  }

  public PageItemAwt[] getShowMeItems() {
    return collectAwts();
  }

  public int getStartStage( boolean review ) {
    return resetToFirstStep( review );
  }

  public Vector getVisibleItemIds() {
    return visibleTargets;
  }

  public void setVisibleTargets( Vector ids ) {
    visibleTargets = ids;
  }

  public ItemInputState createAction( PageItemAwt actionItem, PageItemAwt target ) {
    return newItemPair( actionItem, target );
  }

  public void setActions( Vector actions ) {
    addAnswerGroup( actions );
  }

  public void setTypedActions( Vector actions ) {
    addPendingGroup( actions );
    addAnswerGroup( null );
  }

  public boolean isStepEnabled() {
    return attributes == null || attributes.getBoolean( "item.enabled", true );
  }

  public void setStepNumber( int n ) {
    setItemNumber( n );
  }

  public void setFocusEnabled( boolean focusable ) {
    revealCurrent( focusable );
  }

  public void prepareFocus() {
    restart();
  }

  public void activate() {
    startAnswers();
  }

  public void setSelected( boolean selected ) {
    setFocusState( selected );
  }

  /** The item this step's show-keyboard behavior names (the command that a show-me makes visible). */
  public PageItemAwt getCommandItem() {
    return getKbdTargetItem();
  }

  /** The group that a drop on a drag target is checked against: the current one. */
  static int getDropsOf( SkillTryItem step ) {
    return step.currentIndex;
  }
}
