/*
 * Shows learning points in a titled container with a BorderLayout: init sets the layout and caches
 * the player control, setContent centres a content container and makes sure a close button sits on
 * the east edge, and setPanel places a side panel west, or in the centre under accessibility
 * modes. init has to run before the other setters, because they add children with BorderLayout
 * constraint strings.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.awt.item.ActionItem;
import com.zenvinor.cca.awt.item.LearningPointsItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.MediaPlayer;
import com.zenvinor.cca.player.PlayerControl;
import com.zenvinor.cca.player.PlayerListener;
import com.zenvinor.cca.util.ItemBuilder;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ColorHelper;
import com.zenvinor.shared.util.Settings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;

public class LearningPointsContainer2 extends TitledContainerAwt implements PlayerListener
{
  protected ContainerAwt content = null;
  protected zb closeButton = null;
  protected ContainerAwt panel = null;
  private PlayerControl player;
  protected LearningPointsItem learningPoints = null;

  /**
   * Focus goes to the side panel only when it holds at least one component; otherwise the default
   * container behaviour applies.
   */
  public void requestFocus()
  {
    if ((this.panel != null) && (((Container)this.panel).getComponentCount() > 0))
      this.panel.requestFocus();
    else
      super.requestFocus();
  }

  public void setLearningPoints(LearningPointsItem learningPoints)
  {
    this.learningPoints = learningPoints;
  }

  protected void addCloseButton()
  {
    // The button's position is set to "east" here and read back in the add call below, which turns
    // it into a layout constraint.
    this.closeButton = ((zb)ItemFactory.createItemByClass("com.zenvinor.cca.awt.item.zb", "CloseLearningPointsButton"));
    ((PageItemAwt)this.closeButton).setPosition("east");
    this.closeButton.addActionListener(new CaptionToggleListener(this));
    ((Component)this.closeButton).addKeyListener(new FocusTrapKeyListener(this));
    ColorHelper.applyColors(this.closeButton);
    ((PageItemAwt)this.closeButton).setAllowContentFocus(false);
    ((ActionItem)this.closeButton).setOverrideModalDialog(true);

    // The button is recorded in the inherited item list as well as in the AWT hierarchy, so
    // item-based lookups can find it.
    super.items.addElement(this.closeButton);
    add(this.closeButton, ItemBuilder.toLayoutPosition(((PageItemAwt)this.closeButton).getPosition()));
  }

  public void setContent(ContainerAwt cntr)
  {
    if (cntr != null)
    {
      // FlowLayout(1, 0, 0) is centre alignment with no gaps, so the content keeps its preferred
      // size and is centred instead of being stretched by the BorderLayout centre.
      Container innerContentPanel = new ContainerAwt();
      innerContentPanel.setLayout(new FlowLayout(1, 0, 0));
      cntr.addToParent(innerContentPanel, null);

      add(innerContentPanel, "Center");
      addChildComponent(cntr);

      this.content = cntr;
    }
    // This runs even when cntr is null, and the null check means repeated calls never add a second
    // close button.
    if (this.closeButton == null)
      addCloseButton();
  }

  public void setPanel(ContainerAwt acontainer)
  {
    String align = "West";
    if ((Settings.getInstance().isScreenReaderMode()) || (Settings.getInstance().isKeyboardOnlyMode()))
      align = "Center";

    acontainer.addToParent(this, align);
    addChildComponent(acontainer);
    this.panel = acontainer;

    // The panel is cast to LearningPointsContainer and must already hold at least one item; only
    // that first item gets colours and the tab key listener.
    ColorHelper.applyColors(((LearningPointsContainer)this.panel).getItems()[0]);
    ((Component)((LearningPointsContainer)this.panel).getItems()[0]).addKeyListener(new PageTabKeyListener(this));
  }

  public void init(CourseInterface acource)
  {
    super.init(acource);
    setLayout(new BorderLayout());

    this.player = ((MediaPlayer)PlayerContext.getPlayer()).getPlayerControl();
  }
}
