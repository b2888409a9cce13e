/*
 * Builds a settings dialog of toggle items identified by a numeric resTag, and moves values
 * between those items and the shared Settings store. buildSettingsList decides which items exist:
 * dummy 4 always, 0 and 1 when accessibility is supported, 2 also outside keyboard-only and
 * screen-reader modes, and 3 when video is offered. init passes that list to the course interface
 * before the superclass builds the page, then adds OK/Cancel to the south, the close button to the
 * east and a label to the west. updateItemStates copies Settings into the items, and applySettings
 * writes the items back, notifying the player only when a value really changes; findSettingItem is
 * the lookup both of them use.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.SettingsManager;
import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.awt.item.ActionItem;
import com.zenvinor.cca.awt.item.ItemListener;
import com.zenvinor.cca.awt.item.ListItem;
import com.zenvinor.cca.awt.item.OkCancelButton;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.SettingsListItem;
import com.zenvinor.cca.awt.item.sc;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.io.course.CourseItemData;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ItemDefinition;
import com.zenvinor.cca.player.MediaPlayer;
import com.zenvinor.cca.player.PlayerControl;
import com.zenvinor.cca.util.ItemBuilder;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ColorHelper;
import com.zenvinor.shared.util.Settings;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

public class SettingsContainer extends TitledContainerAwt implements FocusListener, SettingsKeyHandler 
{
  OkCancelButton cancelButton = null;
  OkCancelButton okButton = null;
  PlayerControl player;
  /**
   * Set through setCurrentItem; activateCurrentItem casts it to zb, so only zb items may be passed
   * in.
   */
  protected ItemListener currentItem;
  protected zb closeButton = null;

  public void activateCurrentItem()
  {
    // Nothing happens unless the current item is checked; hotspot focus is switched off while the
    // click and the focus request run, and switched back on afterwards.
    if( ((zb)currentItem).isChecked())
    {
      this.player.getContentPanel().setHotspotsFocusEnabled(false);
      ((zb)currentItem).buttonClicked();
      this.currentItem.setItemState(((zb)currentItem).isChecked());
      ((PageItemAwt)this.currentItem).requestFocus();

      // When the content panel reports no captions, the captions display is forced off.
      if( !this.player.getContentPanel().hasCaptions())
      {
        this.player.setCaptionsVisible( false);
      }
      this.player.getContentPanel().setHotspotsFocusEnabled(true);
    }
  }

  /**
   * Despite the method's name, this writes the enhanced keyboard flag; the player is told only
   * when one exists.
   */
  private void applyContrastSetting(boolean state)
  {
    Settings.getInstance().setEnhancedKeyboard(state);
    if (PlayerContext.getPlayer() != null)
      PlayerContext.getPlayer().keyboardSettingChanged();
  }

  public void applySettings()
  {
    // For resTag 0 the old high-contrast value is captured first, so highContrastChanged fires
    // only on a real change; isHighContrast is static, and the getInstance calls beside it return
    // nothing that is used.
    zb item = (zb)findSettingItem(0);
    if (item != null)
    {
      Settings.getInstance();
      boolean oldHighContrastSetting = Settings.isHighContrast();
      ((java.util.Hashtable)Settings.getInstance()).put( "HIGH_CONTRAST_MODE", String.valueOf(item.isChecked()));

      Settings.getInstance();
      if( Settings.isHighContrast() != oldHighContrastSetting)
        PlayerContext.getPlayer().highContrastChanged();
    }

    item = (zb)findSettingItem(1);
    if (item != null)
    {
      // The stored DISABLE_ANIMATION string is compared case-insensitively with "true"/"false";
      // for example, a stored "TRUE" with a checked item makes no call.
      String current = ((java.util.Properties)Settings.getInstance()).getProperty("DISABLE_ANIMATION");
      if (!current.equalsIgnoreCase(String.valueOf(item.isChecked())))
        PlayerContext.getPlayer().setAnimationDisabled(item.isChecked());
    }

    // Enhanced keyboard (resTag 2) is applied every time, with no check for a change.
    item = (zb)findSettingItem(2);
    if (item != null)
      applyContrastSetting(item.isChecked());

    item = (zb)findSettingItem(3);
    if (item != null)
    {
      boolean videoUserPref = Settings.isUserVideoEnabled();
      // The video item is inverted, so checked means no video. For example, checked with the user
      // preference true gives newVideoPref false, which stores "false", calls
      // setVideoEnabled(false) and calls setVideoDisabled(true).
      boolean newVideoPref = !item.isChecked();
      if (newVideoPref != videoUserPref)
      {
        ((java.util.Hashtable)Settings.getInstance()).put( "USER_VIDEO_ENABLED", (newVideoPref ? "true" : "false"));  // preference
        PlayerContext.getPlayer().setVideoEnabled(newVideoPref);
        SettingsManager.getInstance().setVideoDisabled(!newVideoPref);
      }
    }
  }

  protected void addCloseButton()
  {
    closeButton = (zb)ItemFactory.createItemByClass("com.zenvinor.cca.awt.item.zb", "CloseSettingsButton");

    closeButton.addActionListener(new CloseActionListener(this));

    ((Component)this.closeButton).addKeyListener(new ItemKeyListener(this));
    ColorHelper.applyColors(this.closeButton);
    ((PageItemAwt)this.closeButton).setAllowContentFocus(false);
    this.closeButton.setEnabled(true);
    ((ActionItem)this.closeButton).setOverrideModalDialog(true);

    // The close button is always placed first in the items list, whether that list is new or
    // already exists.
    if (this.items == null) {
      this.items = new Vector();
      this.items.addElement(this.closeButton);
    } else {
      this.items.insertElementAt(this.closeButton, 0);
    }

    // The wrapper takes the button's current size as its preferred size, so the east slot is no
    // wider than the button.
    ContainerAwt tmpContainer = createContainer();
    tmpContainer.setPreferredSize(new Dimension(((Component)this.closeButton).getWidth(), ((Component)this.closeButton).getHeight()));
    tmpContainer.add(this.closeButton);
    add(tmpContainer, "East");
  }

  public void focusLost(FocusEvent e)
  {
  }

  /**
   * This listener is attached only to the dummy entry (resTag 4) in init, so landing on that entry
   * sends focus on to the close button.
   */
  public void focusGained(FocusEvent e) {
    ((PageItemAwt)this.closeButton).requestFocus();
  }

  public void setCurrentItem(ItemListener item)
  {
    this.currentItem = item;
  }

  public void requestFocus() {
    // Element 0 of the page items is skipped; buildSettingsList always puts the dummy entry first.
    if ((this.getItems() != null) && (this.getItems().size() > 1))
      ((Component)this.getItems().elementAt(1)).requestFocus();
    else
      super.requestFocus();
  }

  public boolean handleKey(KeyEvent e)
  {
    // Keys are never consumed here.
    return false;
  }

  /**
   * Linear scan that returns the first item matching both the resTag and the "settings_list"
   * category. It returns null when there is no page container or no match; for example,
   * findSettingItem(3) is null when the video entry was not built.
   */
  public SettingsListItem findSettingItem(int keyResTag)
  {
    SettingsListItem item = null;
    if (super.pageContainer != null)
    {
      Enumeration parmList = this.getItems().elements();
      PageItemAwt child = null;
      while (parmList.hasMoreElements())
      {
        if ((((PageItemAwt)(child = (PageItemAwt)parmList.nextElement())).getAttributes().getInt("resTag") != keyResTag) || (child.getCategory() == null) || (!child.getCategory().equals("settings_list")))
          continue;
        item = (SettingsListItem)child;
        break;
      }
    }
    return item;
  }

  public Vector getItems()
  {
    // Requires a page container; all callers except requestFocus check for null first.
    return super.pageContainer.getPageItems();
  }

  /**
   * True as soon as any non-dummy item is both visible and enabled. For example, if the video
   * entry is the only real one and video is unsupported, updateItemStates disables it and this
   * returns false.
   */
  public boolean hasVisibleItem()
  {
    boolean visible = false;
    if (super.pageContainer != null)
    {
      Enumeration parmList = this.getItems().elements();
      SettingsListItem child = null;
      while (parmList.hasMoreElements())
      {
        if ((((PageItemAwt)(child = (SettingsListItem)parmList.nextElement())).getAttributes().getInt("resTag") == 4) || (!((Component)child).isVisible()) || (!((Component)child).isEnabled()))
          continue;
        visible = true;
        break;
      }
    }
    return visible;
  }

  public void updateItemStates()
  {
    SettingsListItem item = findSettingItem(0);
    if (item != null)
    {
      ((zb)item).setVisible(true);
      item.setEnabled(true);
      // new Boolean(String) is true only for a case-insensitive "true", so a missing key or any
      // other text shows as off.
      Boolean val = new Boolean((String)((java.util.Hashtable)Settings.getInstance()).get("HIGH_CONTRAST_MODE"));
      boolean isOn = false;
      if (val != null)
        isOn = val.booleanValue();
      ((ListItem)item).setSelected(isOn);
      item.setChecked(isOn);
    }

    item = findSettingItem(1);
    if (item != null)
    {
      ((zb)item).setVisible(true);
      item.setEnabled(true);
      Boolean val = new Boolean((String)((java.util.Hashtable)Settings.getInstance()).get("DISABLE_ANIMATION"));
      boolean isOn = false;
      if (val != null)
        isOn = val.booleanValue();
      ((ListItem)item).setSelected(isOn);
      item.setChecked(isOn);
    }

    item = findSettingItem(2);
    if (item != null)
    {
      ((zb)item).setVisible(true);
      item.setEnabled(true);
      ((ListItem)item).setSelected(Settings.getInstance().isEnhancedKeyboard());
      item.setChecked(Settings.getInstance().isEnhancedKeyboard());
    }

    item = findSettingItem(3);
    if (item != null)
    {
      ((zb)item).setVisible(true);
      // The video entry stays visible but can be changed only when the player supports video; its
      // checked state is the inverse of the user video preference, to match applySettings.
      item.setEnabled(PlayerContext.getPlayer().isVideoSupported());
      ((ListItem)item).setSelected(!Settings.isUserVideoEnabled());
      item.setChecked(!Settings.isUserVideoEnabled());
    }
  }

  public CourseItemData createSettingItem(String desc, String tip, int resTag, String category) {
    CourseItemData cid = ItemBuilder.buildItem("text_item", category, desc, "itemstyle_set_listitem");
    cid.setAttribute("value", tip);
    // resTag is stored as a decimal string and read back by findSettingItem through
    // getInt("resTag").
    cid.setAttribute("resTag", Integer.toString(resTag));
    return cid;
  }

  public ItemDefinition[] buildSettingsList()
  {
    CourseItemData cid = null;
    Vector settings = new Vector();

    boolean highContrastSupported = PlayerContext.getPlayer().supportsAccessibility(PlayerContext.getPlayer().getCourseId());
    // The dummy entry is always first and always present, so the array returned holds between one
    // and five definitions.
    cid = createSettingItem("Dummy", "", 4, "settings_list");
    settings.addElement(cid);

    if (highContrastSupported)
    {
      cid = createSettingItem("HiContrast", PlayerContext.getText("M_508RunPlayerWithHiColor"), 0, "settings_list");
      settings.addElement(cid);
    }
    if (highContrastSupported)
    {
      cid = createSettingItem("AnimOff", PlayerContext.getText("M_508RunPlayerWithoutAnimations"), 1, "settings_list");
      settings.addElement(cid);
    }
    // The enhanced keyboard option is left out in keyboard-only or screen-reader mode.
    if ((highContrastSupported) && (!Settings.getInstance().isKeyboardOnlyMode()) && (!Settings.getInstance().isScreenReaderMode()))
    {
      cid = createSettingItem("EnhKeyboard", PlayerContext.getText("M_508RunPlayerWithKeyboardAccessibility"), 2, "settings_list");
      settings.addElement(cid);
    }
    if ((Settings.getInstance().isVideoOptionEnabled()) && (Settings.hasVideo()))
    {
      cid = createSettingItem("VideoOff", PlayerContext.getText("M_508RunPlayerWithoutVideo"), 3, "settings_list");
      settings.addElement(cid);
    }

    ItemDefinition[] id = new ItemDefinition[settings.size()];
    settings.copyInto(id);

    return id;
  }

  public ContainerAwt createContainer()
  {
    return new ContainerAwt();
  }

  public void addOkCancelButtons()
  {
    ContainerAwt cntr = createContainer();
    cntr.setPreferredSize(new Dimension(getWidth(), 50));
    // FlowLayout(0, 40, 0) is left alignment with a 40-pixel gap between the buttons, in a row 50
    // pixels tall.
    cntr.setLayout(new FlowLayout(0, 40, 0));
    cntr.setInsets(145, 0);

    this.okButton = ((OkCancelButton)ItemFactory.createItem(ItemBuilder.buildItemWithId("button_item", "ok", "okBtn_id", "itemstyle_dialog_button")));
    ((Component)this.okButton).addMouseListener(new OkCancelMouseListener(this));
    ((Component)this.okButton).addKeyListener(new OkCancelKeyListener(this));
    ((ActionItem)this.okButton).setOverrideModalDialog(true);

    ((PageItemAwt)this.okButton).setFocusTraversable(true);
    cntr.add(this.okButton);

    this.cancelButton = ((OkCancelButton)ItemFactory.createItem(ItemBuilder.buildItemWithId("button_item", "cancel", "cancelBtn_id", "itemstyle_dialog_button")));
    ((Component)this.cancelButton).addMouseListener(new OkCancelMouseListener(this));
    ((Component)this.cancelButton).addKeyListener(new OkCancelKeyListener(this));
    ((ActionItem)this.cancelButton).setOverrideModalDialog(true);

    ((PageItemAwt)this.cancelButton).setFocusTraversable(true);
    cntr.add(this.cancelButton);

    add(cntr, "South");

    // longestLength becomes the wider of the two label widths, and only the narrower button is
    // widened. For example, OK 30 and Cancel 50 gives setButtonWidth(50) on OK; equal widths
    // change nothing.
    int longestLength = ((Component)((zb)this.cancelButton).getLabelComponent()).getWidth();
    if (longestLength < ((Component)((zb)this.okButton).getLabelComponent()).getWidth())
      longestLength = ((Component)((zb)this.okButton).getLabelComponent()).getWidth();

    if (longestLength > ((Component)((zb)this.okButton).getLabelComponent()).getWidth())
      this.okButton.setButtonWidth(longestLength);
    else if (longestLength > ((Component)((zb)this.cancelButton).getLabelComponent()).getWidth())
      this.cancelButton.setButtonWidth(longestLength);
  }

  public void addLabel()
  {
    ContainerAwt cntr = new ContainerAwt();

    // Label size and top inset come from the player's integer properties, and the label is
    // disabled so it only displays text.
    cntr.setPreferredSize(new Dimension(PlayerContext.getPlayer().getIntProperty("SettingsLabel_WIDTH"), PlayerContext.getPlayer().getIntProperty("SettingsLabel_HEIGHT")));
    cntr.setInsets(PlayerContext.getPlayer().getIntProperty("SettingsLabel_TOP"), 0, 0, 0);
    cntr.setLayout(new FlowLayout(0,0,0));

    sc label = (sc)ItemFactory.createItemByClass("com.zenvinor.cca.awt.item.sc", "SettingsLabel");
    label.setEnabled(false);
    label.setText( "|b " + PlayerContext.getText("M_SettingsButtonToolTip"));

    cntr.add(label);
    add(cntr, "West");
  }

  public void init(CourseInterface acource)
  {
    // The settings list must be set on the course interface before super.init, which is handed
    // that interface.
    acource.setItems(buildSettingsList());
    super.init(acource);

    int inset = PlayerContext.getIntResource( "M_SettingsContainer_INSET");
    setInsets(inset, inset);

    // These three calls each fill a different BorderLayout edge (south, east and west), so their
    // order does not affect placement.
    addOkCancelButtons();
    addCloseButton();
    addLabel();

    Insets x = super.pageContainer.getInsets();
    // Only the page container's top inset is replaced; the existing left, bottom and right values
    // are passed through.
    super.pageContainer.setInsets(PlayerContext.getIntResource("M_SettingsCenterContainer_TOPINSET"), x.left, x.bottom, x.right);
    this.player = ((MediaPlayer)PlayerContext.getPlayer()).getPlayerControl();
    // the dummy entry passes focus on to the close button
    ((Component)findSettingItem(4)).addFocusListener(this);
    if (super.pageContainer != null)
    {
      Vector vector = this.getItems();
      if (vector != null)
      {
        Enumeration parmList = vector.elements();
        SettingsListItem child = null;
        // Only the first non-dummy entry gets colours and the tab key listener; the break ends the
        // loop after it.
        while (parmList.hasMoreElements())
        {
          if (((PageItemAwt)(child = (SettingsListItem)parmList.nextElement())).getAttributes().getInt("resTag") == 4)
            continue;
          ColorHelper.applyColors(child);
          ((Component)child).addKeyListener(new ContainerTabKeyListener(this));
          break;
        }
      }
    }
  }
}
