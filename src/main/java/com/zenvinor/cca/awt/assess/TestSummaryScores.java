/*
 * Builds and maintains the column header row of the test summary. buildColumns first lets the base
 * header map build its columns. It then adds the section, scores, first, best, current score and
 * retake headers left to right along grid row 0. refreshColumns reads the navigation mode to show
 * or hide the retake header, lays out, and calls matchColumnWidths, which copies each header's
 * laid-out width into its width attribute. The constructor registers a ContentResizeListener that
 * setResizeListening can detach or reattach, and freeAllResources removes it and drops the header
 * references.
 */
package com.zenvinor.cca.awt.assess;

import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.cmap.HeaderMap;
import com.zenvinor.cca.awt.item.ButtonItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.sc;
import com.zenvinor.cca.io.courseinterface.CourseInfo;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.DebugConfig;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ComponentListener;
import java.util.Vector;

/**
  Shows the column headers on the Test Summary page
 */
public class TestSummaryScores extends HeaderMap
{
  // add/remove listener using the setResizeListening method
  private ComponentListener resizeListener = null;

  // Labels that can be laid out dynamically
  sc        retakeColumn;
  sc        currentScoreColumn;
  sc        firstScoreColumn;
  sc        bestScoreColumn;
  ButtonItemAwt       headerItem;

  /**
    Stores the current widths of the header items as their attribute widths.
   */
  public synchronized void matchColumnWidths()
  {
    // Reused for each header in turn; it holds that header's width from the last layout.
    double currentWidth = 0;

    // Each header is null-checked because it may not be created yet or may already be freed.
    if (super.titleItem != null)
    {
      currentWidth = ((Component)super.titleItem).getBounds().width;

      // A width of 0, as before any layout, leaves the attribute unchanged. For example, bounds of
      // 120 against an attribute of 100 store 120, while equal values skip the setter.
      if ((currentWidth>0) && (((PageItemAwt)super.titleItem).getAttrWidth()!=currentWidth))
      {
        super.titleItem.setAttrWidth(currentWidth);
      }
      ((Component)super.titleItem).invalidate();
    }

    if (headerItem != null)
    {
      currentWidth = ((Component)headerItem).getBounds().width;
      if ((currentWidth>0) && (((PageItemAwt)headerItem).getAttrWidth()!=currentWidth))
      {
        headerItem.setAttrWidth(currentWidth);
      }
      ((Component)headerItem).invalidate();
    }

    if (currentScoreColumn != null)
    {
      currentWidth = ((Component)currentScoreColumn).getBounds().width;
      if ((currentWidth>0) && (((PageItemAwt)currentScoreColumn).getAttrWidth()!=currentWidth))
      {
        currentScoreColumn.setAttrWidth(currentWidth);
      }
      ((Component)currentScoreColumn).invalidate();
    }

    if (firstScoreColumn != null)
    {
      currentWidth = ((Component)firstScoreColumn).getBounds().width;
      if ((currentWidth>0) && (((PageItemAwt)firstScoreColumn).getAttrWidth()!=currentWidth))
      {
        firstScoreColumn.setAttrWidth(currentWidth);
      }
      ((Component)firstScoreColumn).invalidate();
    }

    if (bestScoreColumn != null)
    {
      currentWidth = ((Component)bestScoreColumn).getBounds().width;
      if ((currentWidth>0) && (((PageItemAwt)bestScoreColumn).getAttrWidth()!=currentWidth))
      {
        bestScoreColumn.setAttrWidth(currentWidth);
      }
      ((Component)bestScoreColumn).invalidate();
    }
    // Every header was invalidated above, so validate lays the container out again using the
    // stored widths.
    validate();

  }

  // add/remove listener using the setResizeListening method
  public void setResizeListening(boolean makeListen)
  {
    // After freeAllResources has cleared the listener, this does nothing.
    if (resizeListener != null)
    {
      // The constructor already registers the listener, so true is only needed after an earlier
      // call with false.
      if (makeListen)
        addComponentListener(resizeListener);
      else
        removeComponentListener(resizeListener);
    }
  }

  /**
    Sets the visibility of the retake column header.
    <div class="method_heading">Pre: </div>
     normal
    <div class="method_heading">Post: </div>
     Sets visibility of retake column header.
    <div class="method_heading">Returns: </div>
     void
   */
  private void setRetakeVisible(boolean visibleFlag)
  {
    // Does nothing before buildColumns has created the retake header or after freeAllResources.
    if (retakeColumn != null)
      retakeColumn.setVisible(visibleFlag);
  }

  /**
    Builds the section, scores, score and retake column headers
    of the HeaderMap.
    <div class="method_heading">Pre: </div>
     normal
    <div class="method_heading">Post: </div>
     normal
    <div class="method_heading">Returns: </div>
     <div style="margin-left:40">void.</div>
   */
  public void buildColumns( CourseInfo info)
  {
    String key;

    // The superclass builds its columns first. The course info and grid bag objects it holds are
    // then replaced with this info and this container's current layout objects.
    super.buildColumns(info);
    super.courseInfo = info;
    super.gridConstraints = getGridBagConstraints();
    super.gridLayout = getGridBagLayout();
    Insets       headerInsets;
    Integer      xPad = new Integer(getPadX());

    // The header row's only inset is the container's horizontal padding on the left.
    headerInsets = new Insets(0, xPad.intValue(), 0, 0);

    super.gridConstraints.gridx = 0;
    super.gridConstraints.gridy = 0;
    super.gridConstraints.gridwidth = 1;
    super.gridConstraints.gridheight = 1;
    super.gridConstraints.insets = headerInsets;
    super.gridConstraints.weightx = 1;
    super.gridConstraints.weighty = 1;
    super.gridConstraints.fill = GridBagConstraints.NONE;
    super.gridConstraints.anchor = GridBagConstraints.WEST;
    super.gridConstraints.insets = headerInsets;

    sc item = null;

    // add the Section column header
    item = (sc)ComponentFactory.createNamedItem(
      "com.zenvinor.cca.awt.item.sc", "ItemSection");
    super.gridLayout.setConstraints(item, super.gridConstraints);
    add(item, super.gridConstraints);
    pageItemList.addElement(item);

    // From here on, each header takes the next free column of row 0 with weightx 0, centred. The
    // section column, with weightx 1, therefore absorbs all spare width.
    super.gridConstraints.gridx = GridBagConstraints.RELATIVE;
    super.gridConstraints.weightx = 0;
    super.gridConstraints.anchor = GridBagConstraints.CENTER;
    super.gridConstraints.fill = GridBagConstraints.NONE;

    item = (sc)
      ComponentFactory.createNamedItem(
      "com.zenvinor.cca.awt.item.sc", "ItemScores");
    // The score headers below are kept out of keyboard focus traversal.
    item.setFocusTraversable (false);
    super.gridLayout.setConstraints(item, super.gridConstraints);
    pageItemList.addElement(item);
    add(item, super.gridConstraints);

    // ***** the Score column *****

    // add first score column header
    firstScoreColumn = (sc)ComponentFactory.createNamedItem(
      "com.zenvinor.cca.awt.item.sc", "ItemFirstScore");
    // In pre-test mode the first score column is labelled with the pre-test text.
    if (DebugConfig.getInstance().isPreTest())
    {
       key = "M_ItemPreTestScore";
    }
    else
    {
       key = "M_ItemFirstScore";
    }
    firstScoreColumn.setLabel(PlayerContext.getText(key));
    super.gridLayout.setConstraints(firstScoreColumn, super.gridConstraints);
    pageItemList.addElement(firstScoreColumn);
    firstScoreColumn.setFocusTraversable (false);
    add(firstScoreColumn, super.gridConstraints);

    // add best score column header
    bestScoreColumn = (sc)ComponentFactory.createNamedItem(
      "com.zenvinor.cca.awt.item.sc", "ItemBestScore");
    bestScoreColumn.setLabel(PlayerContext.getText("M_ItemBestScore"));
    super.gridLayout.setConstraints(bestScoreColumn, super.gridConstraints);
    pageItemList.addElement(bestScoreColumn);
    bestScoreColumn.setFocusTraversable (false);
    add(bestScoreColumn, super.gridConstraints);

    // add current score column header
    currentScoreColumn = (sc)ComponentFactory.createNamedItem(
      "com.zenvinor.cca.awt.item.sc", "ItemCurrentScoreTS");
    currentScoreColumn.setLabel(PlayerContext.getText("M_ItemCurrentScore"));
    super.gridLayout.setConstraints(currentScoreColumn, super.gridConstraints);
    pageItemList.addElement(currentScoreColumn);
    currentScoreColumn.setFocusTraversable (false);
    add(currentScoreColumn, super.gridConstraints);

    // add column label
    retakeColumn = (sc)ComponentFactory.createNamedItem(
      "com.zenvinor.cca.awt.item.sc", "RetakeTestColumn");

    // set the horizontal offset from the item's inset attribute
    retakeColumn.setOffsetX(
      retakeColumn.getAttributes().getInt("item.insetX"));

    // The retake header is padded on both sides by its configured insetX; for example, 6 gives
    // insets of 0, 6, 0, 6.
    super.gridConstraints.insets =
             new Insets(0, retakeColumn.getOffsetX(), 0,
                                     retakeColumn.getOffsetX());

    // add colum label
    retakeColumn.setLabel("");
    super.gridLayout.setConstraints(retakeColumn, super.gridConstraints);
    add(retakeColumn, super.gridConstraints);
    pageItemList.addElement(retakeColumn);

    // Lays out the newly added headers so they have bounds before any width matching.
    validate();

  }

  /**
    Refresh the columns when entering the test summary.
    <div class="method_heading">Pre: </div>
     Time for refresh.
    <div class="method_heading">Post: </div>
     <div style="margin-left:40">column is changed</div>.
    <div class="method_heading">Returns: </div>
     <div style="margin-left:40">void.</div>
   */
  public void refreshColumns()
  {
    // The mode is a character code. Only 'S' and 'T' change the retake header; any other mode only
    // gets the final doLayout.
    int                     newState = getPlayerState().getNavigationState().getMode();

    if (newState == 'S')
    {
      // In 'S' mode the retake header is always hidden.
      setRetakeVisible(false);

      // Laying out first makes the bounds reflect the new visibility before they are copied into
      // the attributes.
      doLayout();
      matchColumnWidths();
    }
    else if (newState == 'T')
    {
      // In 'T' mode the retake header shows only when the lesson is unlocked and correct
      // presentation is off.
      if (getPlayerState().getLessonState().isLocked() ||
          DebugConfig.getInstance().isCorrectPresentation())
      {
        setRetakeVisible(false);
      }
      else
      {
        setRetakeVisible(true);
      }

      doLayout();
      matchColumnWidths();
    }
    // Runs for every mode, so the widths matched in the branches above take effect in a final
    // layout.
    doLayout();

  }

  public void freeAllResources()
  {
    // The listener is removed before the container cleanup and set to null, so any later
    // setResizeListening call does nothing.
    if (resizeListener != null)
    {
      removeComponentListener(resizeListener);
      resizeListener = null;
    }

    // Container cleanup
    super.freeAllResources();

    headerItem = null;

    // Header cleanup
    retakeColumn = null;
    bestScoreColumn = null;
    firstScoreColumn = null;
    currentScoreColumn = null;
  }

  public TestSummaryScores()
  {
    // The list must exist before buildColumns appends headers to it.
    pageItemList = new Vector();

    // Resize listening is active from construction until setResizeListening(false) or
    // freeAllResources.
    resizeListener = new ContentResizeListener(this);
    addComponentListener(resizeListener);
  }
}
