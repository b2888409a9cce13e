/*
 * Builds the header strip of the player window. It holds a logo, the course title, a centered
 * custom-text line, a hidden keyboard hint, and a panel with manually placed Help and Exit buttons
 * and their tooltips. The constructor reads the session state from the global player context.
 * layoutHeader creates and places every child, and setEnabled must only be called after it because
 * it uses the button fields that layoutHeader assigns. freeAllResources releases each created
 * child and nulls its field. A cursor value is kept per panel, and static accessors let other
 * classes in the package read and replace it.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.ShortcutItemAwt;
import com.zenvinor.cca.awt.item.ButtonItem;
import com.zenvinor.cca.awt.item.sc;
import com.zenvinor.cca.io.courseinterface.CourseInfo;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.io.StringUtils;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.BorderPainter;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

public class HeaderPanel
  extends ContainerAwt {

  /**
   * Starts as the default cursor; the static getCursor and saveCursor accessors read and replace
   * it.
   */
  private Cursor cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

  protected ButtonItem helpButton;
  protected ButtonItem exitButton;

  com.zenvinor.cca.awt.image.c logo;
  sc customHeaderText;

  sc keyboardHintText;
  private ContainerAwt buttonPanel;

  private PlayerState player;

  /**
   * Free all resources used by the UI components.
   */
  public void freeAllResources() {
    // The superclass cleanup and removeAll run before the fields are released. The null checks let
    // this run before layoutHeader or a second time without failing.
    super.freeAllResources();
    removeAll();
    this.cursor = null;

    if (logo != null) {
      logo.freeAllResources();
      logo = null;
    }
    if (exitButton != null) {
      exitButton.freeAllResources();
      exitButton = null;
    }
    if (helpButton != null) {
      helpButton.freeAllResources();
      helpButton = null;
    }
    if (customHeaderText != null) {
      customHeaderText.freeAllResources();
      customHeaderText = null;
    }
    if (keyboardHintText != null) {
      keyboardHintText.freeAllResources();
      keyboardHintText = null;
    }
    if (buttonPanel != null) {
      buttonPanel.freeAllResources();
      buttonPanel = null;
    }
  }

  public HeaderPanel() {
    // Casts the global player to CoursePlayer, so this throws ClassCastException if the context
    // holds another player type.
    player =
      ( (CoursePlayer) PlayerContext.getPlayer()).getSession();
  }

  /**
   * Static and package-level, so other classes in this package can read a given panel's saved
   * cursor.
   */
  static Cursor getCursor(HeaderPanel panel) {
    return panel.cursor;
  }

  static void saveCursor(HeaderPanel panel, Cursor c) {
    panel.cursor = c;
  }

  public sc getKeyboardHintText() {
    return keyboardHintText;
  }

  public sc getCustomHeaderText() {
    return customHeaderText;
  }

  public ButtonItem getExitButton() {
    return exitButton;
  }

  public ButtonItem getHelpButton() {
    return helpButton;
  }

  /**
   * This function actually does the layout of the panel added to the North
   * section of the base window.
   */
  public void layoutHeader(ContentItem titleTextItem) {
    // A fresh vector on each layout keeps repeated calls from piling up entries from earlier
    // layouts.
    childComponents = new Vector();
    setInsets(PlayerContext.getInt("northHeaderPanel.insetX"),
                   PlayerContext.getInt("northHeaderPanel.insetY"));

    GridBagLayout gridBag = new GridBagLayout();
    GridBagConstraints cons = new GridBagConstraints();

    setLayout(gridBag);

    // This is the title's default left inset; it is replaced by an alternate value when no logo is
    // shown.
    int titleX = titleTextItem.getAttrX();
    // add the page logo
    cons.gridx = 0;
    cons.gridy = 0;
    cons.weightx = 0.0;
    cons.weighty = 1.0;
    cons.gridwidth = 1;
    // The logo spans both rows of column 0, so the title row and the custom-text row both sit to
    // its right.
    cons.gridheight = 2;
    cons.anchor = GridBagConstraints.WEST;
    cons.fill = GridBagConstraints.NONE;
    logo = (com.zenvinor.cca.awt.image.c) ComponentFactory.createItem("com.zenvinor.cca.awt.image.c", "Logo");

    // display the logo only if it was found and the Suppress flag is not set
    if (logo != null && ! (AppSettings.getInstance().getBoolean("HIDE_HEADER_LOGO", false))) {
      // With the logo-skin flag on, the image comes from the player's logo file path, which is
      // marked as a custom asset path.
      if (AppSettings.getInstance().isEnabled("IS_LOGO_SKIN")) {
        logo.getAttributes().setValue("isCustomAssetPath", "true");
        logo.setImageSource( (PlayerContext.getPlayer().getLogoFilePath()));
        if (AppSettings.getInstance().isEnabled("DEBUG"))
          System.out.println("New Logo File: " + (PlayerContext.getPlayer().getLogoFilePath()));
      }
      logo.setVisible(true);

      // The logo's own attribute Y and X become its top and left insets in the grid.
      cons.insets = new Insets(logo.getAttrY(), logo.getAttrX(), 0, 0);
      gridBag.setConstraints(logo, cons);
      add(logo, cons);
      childComponents.addElement(logo);

      logo.setIsHeaderItem(true);
    } // logo
    else {
      // With no logo, the title shifts to the alternate X. Its text item is added to
      // childComponents only in this branch.
      titleX = PlayerContext.getInt("M_8x6TitleBox_X_alt");
      if (null != titleTextItem && null != titleTextItem.getTextItem()) {
        childComponents.addElement(titleTextItem.getTextItem());
      }
    }

    // courseInfo decides both the title's top inset and whether the custom header text is visible.
    CourseInfo courseInfo = ( (CoursePlayer)PlayerContext.getPlayer()).getSession().getCourse().getCourseInfo();

    // add the title text
    cons.gridx = 1;
    cons.gridwidth = 2;
    cons.gridheight = 1;
    cons.weightx = 1.0;
    // The title spans columns 1 and 2 of row 0. Its weightx of 1.0 gives it the spare horizontal
    // space, and HORIZONTAL fill stretches it to that width.
    cons.insets = new Insets(titleTextItem.getAttrY(), titleX, 0, 0);
    if (courseInfo.showsCustomText()) {
      // Changing only top is safe here, because the Insets object was just created for this title.
      cons.insets.top = PlayerContext.getInt("M_8x6TitleBox_Y_alt");
    }
    cons.anchor = GridBagConstraints.NORTH;
    cons.fill = GridBagConstraints.HORIZONTAL;
    gridBag.setConstraints(titleTextItem, cons);
    add(titleTextItem, cons);

    // Second row: the 'custom header' text and the whole string for
    // the keyboard hint prompt, which starts hidden.
    cons.gridx = 1;
    // Row 1 starts at column 1, under the title and to the right of the logo.
    cons.gridy = 1;
    cons.weightx = .5;
    cons.weighty = 0;
    cons.gridwidth = 1;
    cons.gridheight = 1;
    cons.anchor = GridBagConstraints.CENTER;
    cons.fill = GridBagConstraints.NONE;
    cons.insets = new Insets(0, 0, 0, 0);

    // Center aligned custom header text.
    customHeaderText =
      (sc) ComponentFactory.createItem("com.zenvinor.cca.awt.item.sc",
                                       "CustomHeaderText");
    customHeaderText.setText(PlayerContext.getString("M_CustomText") + " |Q");
    // The part after "||" is a fallback color string built from a fixed RGB value.
    customHeaderText.setForegroundColorPropName("M_CustomTextFG||" +
                                                ColorUtil.toColorString(new Color(0x49
        , 0x4B, 0x43)));
    // The font falls back to the component font unless current text exists to parse a font from.
    Font f = customHeaderText.getFont();
    if (null != customHeaderText.getCurrentText()) {
      f = StringUtils.parseFont(customHeaderText.getCurrentText());
    }
    // The width is the measured text width plus twice the X offset. For example, a measured width
    // of 120 with offsetX 5 gives 130.
    customHeaderText.setAttrWidth(customHeaderText.measureOnComponent(f, BorderPainter.getReferenceComponent(),
        customHeaderText.
        getAccessibleText()) +
     (2 * customHeaderText.getOffsetX()));
    // The item is still added when hidden, so the grid keeps its cell in row 1.
    if (!courseInfo.showsCustomText()) {
      customHeaderText.setVisible(false);
    }
    add(customHeaderText, cons);
    customHeaderText.setIsHeaderItem(true);
    childComponents.addElement(customHeaderText);

    // The keyboard hint goes in column 2 of the same row, sized the same way but starting disabled
    // and hidden.
    cons.gridx = 2;
    // Keyboard hint textItem
    keyboardHintText =
      (sc) ComponentFactory.createItem("com.zenvinor.cca.awt.item.sc",
                                       "KeyboardHintPrompt");
    keyboardHintText.setEnabled(false);
    keyboardHintText.setText(PlayerContext.getString("M_CustomText") + " " +
                             PlayerContext.getString("M_KeyboardHintPrompt"));
    keyboardHintText.setForegroundColorPropName("M_KeyboardHintPromptFG||" +
                                                ColorUtil.toColorString(new Color(0x49
        , 0x4B, 0x43)));
    f = keyboardHintText.getFont();
    if (null != keyboardHintText.getCurrentText()) {
      f = StringUtils.parseFont(keyboardHintText.getCurrentText());
    }
    keyboardHintText.setAttrWidth(keyboardHintText.
      measureOnComponent(f, BorderPainter.getReferenceComponent(),
                                                     keyboardHintText.
                                                     getAccessibleText()) +
     (2 * keyboardHintText.getOffsetX()));

    cons.insets = new Insets(0, 0, 0, 0);
    add(keyboardHintText, cons);
    keyboardHintText.setIsHeaderItem(true);
    keyboardHintText.setVisible(false);
    childComponents.addElement(keyboardHintText);

    // The buttons and their tooltips are added to a separate panel and
    // positioned manually inside it.
    cons.gridx = 3;
    // These constraints describe column 3, but they are overwritten before the button panel is
    // added. The buttons themselves are never added to this grid.
    cons.gridy = 0;
    cons.weightx = 0.0;
    cons.weighty = 1.0;
    cons.gridheight = 2;
    cons.anchor = GridBagConstraints.NORTHEAST;

    // add help button
    helpButton = ButtonItem.createButton("HelpButton",
                                         72,
                                         true, true, false);
    sc helpTooltip =
      (sc) ComponentFactory.createItem("com.zenvinor.cca.awt.item.sc",
                                       "HelpButtonToolTip");
    // A tooltip is attached and given text only when the factory returned one.
    if (helpTooltip != null) {
      ( (ShortcutItemAwt) helpButton).setPopupItem(helpTooltip);
      helpTooltip.setText(PlayerContext.getString("M_HelpButtonToolTip"));
    }
    helpButton.setIsNewWindowLink(true);
    helpButton.setAccessibleText("HelpButton");
    int inset = PlayerContext.getInt("M_8x6HelpButton_INSET_RIGHT");
    // Each button's mouse listener receives this panel along with the button.
    helpButton.addMouseListener(new HandCursorListener(this, helpButton));
    helpButton.addKeyListener(new HelpKeyListener(this));
    ColorUtil.trackComponent(helpButton);
    helpButton.setListener(new HelpButtonListener(this));

    ( (ShortcutItemAwt) helpButton).setOverrideModalDialog(true);
    helpButton.setIsPageTextElement(false);

    // width needed for the Help and Exit buttons
    int totalWidth = (int) (helpButton.getAttrX() +
                            helpButton.getAttrWidth() + inset);
    exitButton = ButtonItem.createButton("ExitButton",
                                         69,
                                         true, true, false);
    sc exitTooltip =
      (sc) ComponentFactory.createItem("com.zenvinor.cca.awt.item.sc",
                                       "ExitButtonToolTip");
    if (exitTooltip != null) {
      ( (ShortcutItemAwt) exitButton).setPopupItem(exitTooltip);
      exitTooltip.setText(PlayerContext.getString("M_ExitButtonToolTip"));
    }
    inset = PlayerContext.getInt("M_8x6ExitButton_INSET_RIGHT");
    exitButton.addMouseListener(new HandCursorListener(this, exitButton));
    exitButton.setListener(new ExitActionListener(NavigationBar.getInstance()));
    ( (ShortcutItemAwt) exitButton).setOverrideModalDialog(true);
    exitButton.setIsPageTextElement(false);

    // For example, Exit with X 4, width 30 and inset 8 adds 42, making totalWidth 82.
    totalWidth += (int) (exitButton.getAttrX() +
                         exitButton.getAttrWidth() + inset);
    // move the component manually
    exitButton.setLocation(totalWidth - (exitButton.getWidth() + inset),
        exitButton.getAttrY());

    // Move the help button over to the left of the exit button.
    // Get inset.
    inset = PlayerContext.getInt("M_8x6HelpButton_INSET_RIGHT");
    // Move component manually.
    helpButton.setLocation(
        exitButton.getX() -
        (helpButton.getWidth() + (exitButton.getAttrX() + inset)),
        helpButton.getAttrY());

    // Do stuff for the button panel
    cons.gridx = 3;
    cons.gridy = 0;
    cons.gridwidth = 1;
    cons.weightx = 0.0;
    cons.weighty = 1.0;
    cons.gridheight = 2;
    cons.insets = new Insets(0, 0, 0, 0);
    cons.anchor = GridBagConstraints.NORTHEAST;
    cons.fill = GridBagConstraints.VERTICAL;
    buttonPanel = (ContainerAwt) ComponentFactory.createByClassName(
        "com.zenvinor.cca.awt.container.ContainerAwt");
    // A null layout keeps the setLocation positions computed above from being overridden.
    buttonPanel.setLayout(null);
    buttonPanel.setAttrWidth(totalWidth);
    // The panel takes this header's attribute height and the summed button width.
    buttonPanel.setAttrHeight(getAttrHeight());
    buttonPanel.setSize(totalWidth, getAttrHeight());
    gridBag.setConstraints(buttonPanel, cons);
    add(buttonPanel, cons);
    // The tooltips are added before the buttons. In AWT, components added earlier have lower
    // indexes and paint on top, so tooltips draw over the buttons.
    if (helpTooltip != null) {
      helpTooltip.addToParent(buttonPanel, null);
    }
    if (exitTooltip != null) {
      exitTooltip.addToParent(buttonPanel, null);
    }

    /* add help and exit buttons now */
    buttonPanel.add(helpButton);
    buttonPanel.add(exitButton);
  } // layoutHeader

  /**
   * Sets the panel and its child components to be enabled/disabled.
   * @param enabled boolean
   */
  public void setEnabled(boolean enabled) {
    // The loop reaches only direct children. The buttons sit inside buttonPanel, so they are
    // enabled separately below, and layoutHeader must have run first.
    super.setEnabled(enabled);
    Component c = null;
    for (int i = 0; i < getComponentCount(); i++) {
      c = this.getComponent(i);
      c.setEnabled(enabled);
    }

    helpButton.setEnabled(enabled);
    exitButton.setEnabled(enabled);
  }
}
