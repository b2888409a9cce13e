/*
 * Builds a small panel of three stacked buttons (next topic, previous topic and topic info) and
 * maps them onto the player's navigator. Mouse and key listeners created in buildButtons both call
 * handleButtonAction, which first calls prepareNavigation and then moves to the next or previous
 * topic, or back to the start of the current topic. updateButtonStates enables or disables the
 * previous and next buttons from a NavigationState. The constructor must read the layout values
 * before it calls buildButtons, because the button positions depend on them.
 */
package com.zenvinor.legacy.awt.learningpoints;

import com.zenvinor.legacy.awt.ButtonBase;
import com.zenvinor.legacy.awt.ButtonItem;
import com.zenvinor.legacy.awt.ContainerPanel;
import com.zenvinor.legacy.awt.ItemContainer;
import com.zenvinor.legacy.awt.NamedPage;
import com.zenvinor.legacy.awt.SkinnedButton;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

public class LearningPointsNavPanel
extends NamedPage
{
  

  /**
   * Fills the whole panel with the parent's colour before the superclass paints. The parent must
   * be a ContainerPanel, and the caller's colour is restored afterwards.
   */
  public void paintPanel(Graphics graphics)
  {
    Color color = graphics.getColor();
    graphics.setColor(PlayerContext.getInstance().getColor(((ContainerPanel)((Component) this).getParent()).getColorKey()));
    graphics.fillRect(0, 0, ((Component) this).getSize().width, ((Component) this).getSize().height);
    graphics.setColor(color);
    super.paintPanel(graphics);
  }
  
  public boolean isRounded()
  {
    return rounded;
  }
  
  /**
   * All three buttons are re-enabled before navigating, so a button disabled earlier becomes
   * usable again until the next state update.
   */
  public void handleButtonAction(Component component)
  {
    ((ButtonBase) prevButton).setEnabled(true);
    ((ButtonBase) nextButton).setEnabled(true);
    ((ButtonBase) infoButton).setEnabled(true);
    PlayerController controller = PlayerController.getInstance();
    controller.prepareNavigation();
    if(component == prevButton)
      controller.navigator.previousTopic();
    else if(component == nextButton)
      controller.navigator.nextTopic();
    else if(component == infoButton)
    {
      // The info action keeps the current lesson and topic indexes and goes to index 0 within
      // them, passing true to goTo.
      int i = controller.navigator.getState().getLessonIndex();
      int j = controller.navigator.getState().getTopicIndex();
      controller.navigator.goTo(i, j, 0, true);
    }
  }
  
  public Component getInfoButton()
  {
    return infoButton;
  }
  
  /**
   * Focus goes to the first enabled button in the order previous, next, info. The info button gets
   * focus without any enabled check.
   */
  public void requestFocus()
  {
    if(((Component) prevButton).isEnabled())
      ((ItemContainer) (prevButton)).requestFocus();
    else
      if(((Component) nextButton).isEnabled())
        ((ItemContainer) (nextButton)).requestFocus();
      else
        ((ItemContainer) infoButton).requestFocus();
  }
  
  /**
   * Example: lesson 0, topic 0 disables previous, while lesson 0, topic 1 enables it. Next is
   * disabled only when moving on is not allowed and the state is at the end. The info button is
   * never changed here.
   */
  public void updateButtonStates(NavigationState navigationstate)
  {
    boolean flag = true;
    if(navigationstate.getLessonIndex() == 0 && navigationstate.getTopicIndex() == 0)
      flag = false;
    ((ButtonBase) prevButton).setEnabled(flag);
    boolean flag1 = true;
    if(!navigationstate.isNextAllowed() && navigationstate.isAtEnd())
      flag1 = false;
    ((ButtonBase) nextButton).setEnabled(flag1);
    
  }
  
  /**
   * Stacks the buttons vertically in the order next, previous, info, all at x = offsetX. Each
   * button's y is the previous y plus that button's height plus padY. Example: offsetY 10, button
   * heights 20 and padY 5 give y values 10, 35 and 60.
   */
  public void buildButtons()
  {
    int i = this.offsetY;
    int j = this.offsetX;
    LearningPointsMouseListener mouselistener = new LearningPointsMouseListener(this);
    LearningPointsKeyListener keyListener = new LearningPointsKeyListener(this);
    // The next button's label comes from the M_LPNavButton message, not from a tooltip-style key
    // like the other two buttons.
    nextButton = SkinnedButton.create("LPNavButtonNext", PlayerContext.getMessage("M_LPNavButton"),"Next Topic Button");
    ((ButtonBase) (nextButton)).setHoverEnabled(true);
    nextButton.setDescriptionKey("M_NextTopicButtonDescription");
    ((Component) nextButton).setLocation(j, i);
    i += ((Component) nextButton).getBounds().height + this.padY;
    ((Component) nextButton).addMouseListener(mouselistener);
    ((Component) nextButton).addKeyListener(keyListener);
    ((ButtonBase) (nextButton)).setKeyboardFocusable(true);
    ((ButtonItem) (nextButton)).setOverrideModalDialog(true);
    ColorUtil.applyColors(nextButton);
    add(nextButton);
    prevButton = SkinnedButton.create("LPNavButtonPrev", PlayerContext.getMessage("M_PrevTopicButtonToolTip"),"Previous Topic Button");
    ((ButtonBase) (prevButton)).setHoverEnabled(true);
    prevButton.setDescriptionKey("M_PrevTopicButtonDescription");
    ((Component) prevButton).setLocation(j, i);
    i += ((Component) prevButton).getBounds().height + this.padY;
    ((Component) prevButton).addMouseListener(mouselistener);
    ((Component) prevButton).addKeyListener(keyListener);
    ((ButtonBase) prevButton).setKeyboardFocusable(true);
    ((ButtonItem) (prevButton)).setOverrideModalDialog(true);
    ColorUtil.applyColors(prevButton);
    add(prevButton);
    // Unlike the other two buttons, the info button gets no description key.
    infoButton = SkinnedButton.create("LPNavButtonInfo", PlayerContext.getMessage("M_LearningPointsTopicInfo"),"Topic Info Button");
    ((ButtonBase) this.infoButton).setHoverEnabled(true);
    ((Component) this.infoButton).setLocation(j, i);
    i += ((Component) this.infoButton).getBounds().height + this.padY;
    ((Component) this.infoButton).addMouseListener(mouselistener);
    ((Component) this.infoButton).addKeyListener(keyListener);
    ((ButtonBase) this.infoButton).setKeyboardFocusable(true);
    ((ButtonItem) (this.infoButton)).setOverrideModalDialog(true);
    ColorUtil.applyColors(this.infoButton);
    add(this.infoButton);
    
  }
  
  /**
   * All layout and message keys are built from the panel name. Example: the offset key is
   * "LearningPointsNavPanel_OFFSET" and the background key is "M_LearningPointsNavPanelBG".
   */
  public LearningPointsNavPanel() 
  {
    rounded = false;
    padY = 0;
    offsetX = 0;
    offsetY = 0;
    String name = "LearningPointsNavPanel";
    Rectangle rectangle = PlayerContext.getInstance().getLayoutBounds(name);
    ((Component) this).setSize(rectangle.width, rectangle.height);
    ((ContainerPanel) this).backgroundKey = (new StringBuffer()).append("M_").append(name).append("BG").toString();
    ((ContainerPanel) this).loadBackground(((ContainerPanel) this).backgroundKey);
    rounded = PlayerContext.getMessageBoolean(new StringBuffer().append("M_").append(name).append("_MAKEROUND").toString());
    padY = PlayerContext.getInstance().getLayoutInt((new StringBuffer()).append(name).append("_PADY").toString());
    offsetY = PlayerContext.getInstance().getLayoutInt((new StringBuffer()).append(name).append("_OFFSET").toString());
    // Both offsets start from the single _OFFSET value. Only offsetY can be replaced below.
    offsetX = offsetY;
    String s1 = new StringBuffer().append("M_8x6").append(name).append("_OFFSETY").toString();
    // offsetY is read from the separate _OFFSETY layout value only when the message
    // "M_8x6LearningPointsNavPanel_OFFSETY" exists. Otherwise it keeps the shared offset.
    if(PlayerContext.getMessage(s1) != null)
      offsetY = PlayerContext.getInstance().getLayoutInt((new StringBuffer()).append(name).append("_OFFSETY").toString());
    // This must run last, because button placement reads padY, offsetX and offsetY.
    buildButtons();
  }
  
  boolean rounded;
  /**
   * The three button fields are null until buildButtons runs. requestFocus, handleButtonAction and
   * updateButtonStates all dereference them.
   */
  SkinnedButton infoButton;
  int padY;
  int offsetX;
  int offsetY;
  SkinnedButton prevButton;
  SkinnedButton nextButton;
  
  


}
