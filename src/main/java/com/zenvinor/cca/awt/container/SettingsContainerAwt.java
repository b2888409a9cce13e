/*
 * Builds and runs a settings dialog whose checkboxes mirror AppSettings values. init supplies item
 * requests from buildSettingItems (always a filler with resTag 4, then up to four options) and
 * lets the titled base build them into centerContainer. It then adds OK and Cancel buttons to the
 * south, a close button to the east and a label to the west. refreshSettings copies stored values
 * into the checkboxes, applySettings writes checked states back and notifies the player, and both
 * find items through getItemByResTag. Focus landing on the filler is forwarded to the close
 * button.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.item.ListItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ResizableButtonItem;
import com.zenvinor.cca.awt.item.SettingItem;
import com.zenvinor.cca.awt.item.SettingsToolboxButton;
import com.zenvinor.cca.awt.item.ShortcutItemAwt;
import com.zenvinor.cca.awt.item.sc;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.io.course.ImageRequest;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.util.AudioTypeChecker;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

public class SettingsContainerAwt extends TitledContainerAwt implements FocusListener, SettingsDialogContainer
{
  /**
   * This is the toolbox button set by setFocusItem and toggled by activateFocusItem, and it must
   * also be a zb.
   */
  protected SettingsToolboxButton focusItem;
  protected zb closeButton = null;
  /**
   * Holds the session captured in init; activateFocusItem uses it, so it is null before init.
   */
  PlayerState player;
  ResizableButtonItem okButton = null;
  ResizableButtonItem cancelButton = null;

  public SettingsContainerAwt()
  {
    super();
  }

  /**
   * Acts only when focusItem is checked: the click toggles it, the dialog visibility follows the
   * new checked state, and hotspot focus on the current page is off for the duration. Captions are
   * hidden if the current page has none.
   */
  public void activateFocusItem()
  {
    if ((( zb ) focusItem ).isChecked() )
    {
      player.getCurrentPage().setHotspotsFocusEnabled( false );
      (( zb ) focusItem ).buttonClicked();
      focusItem.setDialogVisible((( zb ) focusItem ).isChecked() );
      (( PageItemAwt ) focusItem ).requestFocus();
      if (!player.getCurrentPage().hasCaptions() )
      {
        player.setCaptionsVisible( false );
      }
      player.getCurrentPage().setHotspotsFocusEnabled( true );
    }
  }


    /**
     * Stores the value as the enhanced-keyboard flag and, when a player exists, has it apply
     * keyboard settings; applySettings passes the resTag 2 checkbox here.
     */
    private void applyHighContrastSetting(boolean highContrastMode) {
        AppSettings.getInstance().setEnhancedKeyboard(highContrastMode );

        if (PlayerContext.getPlayer() != null) {
            PlayerContext.getPlayer().applyKeyboardSettings();
        }
    }

  public void applySettings()
  {
	  zb _item = ( zb ) getItemByResTag(0);
	  if (_item !=null)
	  {
		// The theme reloads only when the stored value actually changes. For example, if the
		// stored value is false and the box is checked, "true" is written, isHighContrast becomes
		// true and reloadTheme runs.
		boolean wasHiContrast=AppSettings.getInstance().isHighContrast();
		AppSettings.getInstance().put("HIGH_CONTRAST_MODE" ,String.valueOf( _item.isChecked() ));

		if(AppSettings.getInstance().isHighContrast()!=wasHiContrast)
			PlayerContext.getPlayer().reloadTheme();

	  }

	  _item = ( zb ) getItemByResTag(1);
	  // The stored DISABLE_ANIMATION text is compared case-insensitively with "true" or "false"
	  // taken from the checkbox, and the player is told only when they differ.
	  if(_item != null && (!AppSettings.getInstance().getProperty("DISABLE_ANIMATION").equalsIgnoreCase( String.valueOf(_item.isChecked() )) ))
			  PlayerContext.getPlayer().setAnimationDisabled( _item.isChecked() );

	  _item = ( zb ) getItemByResTag(2);
	  if(_item != null)
	  {
		  applyHighContrastSetting(_item.isChecked());
	  }

      _item = ( zb ) getItemByResTag(3);
      if(_item != null)
      {
        boolean oldVideoSetting = AppSettings.isUserVideoEnabled();
        // The checkbox means video off, so the stored setting is its inverse. Checked gives false,
        // and if video was enabled this writes "false", disables player video and marks the
        // navigation bar video as disabled.
        boolean newVideoSetting = !_item.isChecked();

        if(newVideoSetting != oldVideoSetting)
        {
            String userVideoEnabled = newVideoSetting ? "true" : "false";

            AppSettings.getInstance().put("USER_VIDEO_ENABLED", userVideoEnabled);

            PlayerContext.getPlayer().setVideoEnabled(newVideoSetting);

          NavigationBar.getInstance().setVideoDisabled(!newVideoSetting);
        }

      }

  }

  /**
   * The close button goes first in childComponents, creating the vector if none exists. It sits in
   * its own panel, sized to the button's current width and height and placed east.
   */
  protected void createCloseButton()
  {
		closeButton = (zb) ComponentFactory.createByClass("com.zenvinor.cca.awt.item.zb", "CloseSettingsButton");
  	    closeButton.addActionListener( new SettingsCloseListener(this ));
		(( Component ) closeButton  ).addKeyListener( new ItemKeyListener(this) );

		ColorUtil.applyColors( closeButton );
		(( PageItemAwt) closeButton).setAllowContentFocus(false);
		closeButton.setEnabled(true);
		(( ShortcutItemAwt) closeButton).setOverrideModalDialog(true);
		if ( childComponents == null )
		  {
		   childComponents = new Vector();
		   childComponents.addElement( closeButton );
		  }
		else
		   childComponents.insertElementAt( closeButton , 0);
        ContainerAwt panel = createContainer();
        panel.setPreferredSize(new Dimension((( Component ) closeButton ).getWidth(),
                                             (( Component ) closeButton ).getHeight()));
        panel.add( closeButton);
        add( panel, BorderLayout.EAST );

  }


	public void focusLost(FocusEvent e)
	{

	}
	
	 /**
	  * init registers this listener on the filler item, so focus reaching the filler moves on to
	  * the close button.
	  */
	 public void focusGained(FocusEvent e)
    {
        (( PageItemAwt ) closeButton )	.requestFocus();
    }


/**
 * Sets the toolbox button activated by activateFocusItem
 */
  public void setFocusItem(SettingsToolboxButton item)
  	{
	  	focusItem = item;
  	}

/**
 * Gives the focus to the first item after the filler item, if there is one
 */

  public void requestFocus()
  {
      // Index 0 is the filler because buildSettingItems always adds it first.
      if (this.getItems() != null && this.getItems().size() > 1)
      	(( Component )(this.getItems().elementAt(1))).requestFocus();
      else
	      super.requestFocus();
  }

  public boolean handleKeyEvent( KeyEvent e )
  {

    return false;
  }


  /**
   * Scans centerContainer's page items in order and returns the first whose resTag attribute
   * equals resTag and whose category is settings_list; it returns null when centerContainer is
   * null or nothing matches.
   */
  public SettingItem getItemByResTag( int resTag )
    {
        SettingItem foundItem = null;
    if ( centerContainer != null )
    {
        Vector items = getItems();
        Enumeration elements = items.elements();
        PageItemAwt item = null;

      while ( elements.hasMoreElements() )  {
        item = ( PageItemAwt ) elements.nextElement();
        if ( ( item.getAttributes().getInt("resTag")) == resTag )  {
            if ( item.getCategory() != null && item.getCategory().equals("settings_list") )  {
                foundItem = (SettingItem)item;
                break;
                }
          }
        }
    }
        return foundItem;
    }


  public Vector getItems()
    {
        // centerContainer must be non-null here, and getItemByResTag and hasEnabledItems test it
        // before calling.
        return centerContainer.getPageItems();
    }


  /**
   * Skips the filler (resTag 4) and returns true at the first other item that is both visible and
   * enabled; every item must be a SettingItem for the cast.
   */
  public boolean hasEnabledItems()
    {
        boolean foundEnabledItem = false;
    if ( centerContainer != null )
    {
        Vector items = getItems();
        Enumeration elements = items.elements();
        SettingItem item = null;
      while ( elements.hasMoreElements() )  {
        item = ( SettingItem ) elements.nextElement();
        if ( (( PageItemAwt ) item ).getAttributes().getInt("resTag") != 4 )  {
          if ( (( Component ) item) .isVisible() &&
             (( Component ) item) .isEnabled() )  {
                foundEnabledItem = true;
                break;
                }
          }
        }
      }

        return foundEnabledItem;
    }


  public void refreshSettings()
  {
      SettingItem item = getItemByResTag(0);
      if (item != null)
      {
          (( zb ) item ).setVisible(true);
	        item.setEnabled(true);
          // new Boolean(String) is true only for "true" in any case, so a missing or other value
          // leaves the box unchecked; for example, "TRUE" checks it.
          Boolean hO=new Boolean(AppSettings.getInstance().get("HIGH_CONTRAST_MODE"));
          boolean bHO=false;
          if(hO!=null)
            bHO=hO.  booleanValue();
          (( ListItem ) item ).setChecked( bHO );
          item.setValue( bHO );
      }

      item = getItemByResTag(1);
      if (item != null)
      {
          (( zb ) item ).setVisible(true);
	        item.setEnabled(true);
          Boolean hAO=new Boolean(AppSettings.getInstance().get("DISABLE_ANIMATION"));
          boolean bHAO=false;
          if(hAO!=null)
            bHAO= hAO.  booleanValue();
          (( ListItem ) item ).setChecked( bHAO );
          item.setValue( bHAO );
      }

      item = getItemByResTag(2);
      if (item != null)
      {
          (( zb ) item ).setVisible(true);
	        item.setEnabled(true);
          (( ListItem ) item ).setChecked(AppSettings.getInstance().isEnhancedKeyboard() );
          item.setValue( AppSettings.getInstance().isEnhancedKeyboard() );
      }

      item = getItemByResTag(3);
      if (item != null)
      {
          (( zb ) item ).setVisible(true);
          //need to check to see if video is enabled
          boolean playable = ((CoursePlayer) PlayerContext.getPlayer()).isVideoAvailable();
          item.setEnabled(playable);
          (( ListItem ) item ).setChecked(!AppSettings.isUserVideoEnabled() );
          item.setValue(!AppSettings.isUserVideoEnabled() );
      }

  }


    /**
     * Builds a text item request with the prompt as its value attribute and the resTag as a
     * string, which getItemByResTag later reads back with getInt.
     */
    public ImageRequest createSettingItem(String label, String prompt, int resTag, String itemStyle)  {

    ImageRequest request = AudioTypeChecker.createItemRequest("text_item", itemStyle, label, "itemstyle_set_listitem");
        request.setAttribute("value", prompt);
        request.setAttribute("resTag", Integer.toString(resTag));
        return request;
    }


  /**
   * The order is fixed: the filler first, then resTag 0 and 1 for accessible courses, then 2 only
   * if neither accessibility nor screen-reader mode is also on, then 3 when video is both
   * supported and available. For example, an accessible course in screen-reader mode without video
   * yields the filler, 0 and 1.
   */
  public CourseInterface[] buildSettingItems()
  {

    CourseInterface[] settingsItemArray = null;
    boolean openClass = PlayerContext.getPlayer().isAccessibleCourse();

    Vector listVector = new Vector();

    //first put a dummy item on there
    listVector.addElement(createSettingItem("Dummy", "", 4, "settings_list"));

    if (openClass == true)
      listVector.addElement(createSettingItem("HiContrast", PlayerContext.getText( "M_508RunPlayerWithHiColor"), 0, "settings_list"));

    if (openClass == true)
      listVector.addElement(createSettingItem("AnimOff", PlayerContext.getText( "M_508RunPlayerWithoutAnimations"), 1, "settings_list"));

    if (openClass == true &&
        !AppSettings.getInstance().isAccessibilityEnabled() && !AppSettings.getInstance().isScreenReaderMode())
      listVector.addElement(createSettingItem("EnhKeyboard", PlayerContext.getText( "M_508RunPlayerWithKeyboardAccessibility"), 2, "settings_list"));

    if (AppSettings.getInstance().isVideoSupported() && AppSettings.isVideoAvailable() )
      listVector.addElement(createSettingItem("VideoOff", PlayerContext.getText( "M_508RunPlayerWithoutVideo"), 3, "settings_list"));
    settingsItemArray = new CourseInterface[listVector.size()];
    listVector.copyInto(settingsItemArray);
    return settingsItemArray;
  }

public ContainerAwt createContainer()
{
	return	(new ContainerAwt());
}

/**
 * Lays OK and then Cancel left-aligned with 40-pixel gaps in a 50-high panel as wide as this
 * container, and adds that panel to the south.
 */
public void createDialogButtons()
{
  int buttonLeft = 40;

  int newWidth;
  ContainerAwt bottomPanel = createContainer();
  int indent = 0;
  Dimension d=new Dimension((( Component ) this ).getWidth(),50);
  bottomPanel.setPreferredSize(d);
  ((Container) bottomPanel).setLayout( new FlowLayout( FlowLayout.LEFT, buttonLeft, 0 ) );
  bottomPanel.setInsets( 145 + indent , 0);

  ImageRequest req=AudioTypeChecker.createButtonRequest("button_item","ok","okBtn_id", "itemstyle_dialog_button");
  okButton = (ResizableButtonItem)ComponentFactory.createFromRequest(req);
  okButton.addMouseListener( new DialogButtonMouseListener(this) );
  okButton.addKeyListener( new DialogButtonKeyListener(this ) );
  okButton.setOverrideModalDialog(true);
	((PageItemAwt )okButton	).setFocusTraversable(true);
  bottomPanel.add( okButton);

  req=AudioTypeChecker.createButtonRequest("button_item","cancel","cancelBtn_id", "itemstyle_dialog_button");
  cancelButton = (ResizableButtonItem)ComponentFactory.createFromRequest(req);
  cancelButton.addMouseListener( new DialogButtonMouseListener(this) );
  cancelButton.addKeyListener( new DialogButtonKeyListener(this ) );
  cancelButton.setOverrideModalDialog(true);
	((PageItemAwt )cancelButton	).setFocusTraversable(true);
  bottomPanel.add( cancelButton);

    add( bottomPanel, BorderLayout.SOUTH );

  // Give both buttons the width of the wider label
  newWidth = ((cancelButton).getLabelItem()).getWidth();
  // For example, label widths of 60 for OK and 80 for Cancel give newWidth 80, so OK gets a centre
  // width of 80; equal widths leave both unchanged.
  if ( newWidth < ((okButton).getLabelItem()).getWidth() )
	newWidth = ((okButton).getLabelItem()).getWidth();
  if ( newWidth > ((okButton).getLabelItem()).getWidth() )
	okButton.setCenterWidth(newWidth);
  else if ( newWidth > ((cancelButton).getLabelItem()).getWidth() )
	cancelButton.setCenterWidth( newWidth);
}

public void createLabel()
{
	ContainerAwt bottomPanel = new ContainerAwt();
	// The label panel's size and top inset come from the SettingsLabel layout values, and the
	// label is disabled and placed west.
	Dimension d = new Dimension( PlayerContext.getPlayer().getLayoutInt( "SettingsLabel_WIDTH" ), PlayerContext.getPlayer().getLayoutInt( "SettingsLabel_HEIGHT" ) );
	bottomPanel.setPreferredSize( d );
	bottomPanel.setInsets( PlayerContext.getPlayer().getLayoutInt( "SettingsLabel_TOP" ) , 0,0,0 );
	((Container) bottomPanel).setLayout( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );

	sc label = (sc)	
						ComponentFactory.createByClass("com.zenvinor.cca.awt.item.sc",
											"SettingsLabel");
	label.setEnabled( false );
	label.setText( "|b " + PlayerContext.getText( "M_SettingsButtonToolTip" ) );
	bottomPanel.add(label);
	add(bottomPanel, BorderLayout.WEST);
}


  public void init(ContainerData courseInterface)
  {
	// The item requests must be set before super.init, which builds the items into
	// centerContainer.
	courseInterface.setItems(buildSettingItems());

	super.init( courseInterface );

    int inset = PlayerContext.getInt("M_SettingsContainer_INSET");
    setInsets( inset, inset);

	createDialogButtons();

    createCloseButton();

	createLabel();

	Insets centerInsets = centerContainer.getInsets();
	int centerMargin = PlayerContext.getInt("M_SettingsCenterContainer_TOPINSET");
	// Only the top inset of centerContainer is replaced by the configured value; left, bottom and
	// right are kept.
	centerContainer.setInsets(centerMargin, centerInsets.left, centerInsets.bottom, centerInsets.right);
    // The session is stored for activateFocusItem, and the next statement registers this container
    // as focus listener on the filler, which getItemByResTag must find.
    player = (( CoursePlayer )
					PlayerContext.getPlayer() ).getSession();
	(( Component )this.getItemByResTag(4)).addFocusListener(this);

	if ( centerContainer != null )
    {
    	Vector items = getItems();
      if (items != null)
        {
        	Enumeration elements = items.elements();
            SettingItem item = null;
        // only the first list item after the filler gets the key listener
        while ( elements.hasMoreElements() )
          {
      		item = ( SettingItem) elements.nextElement();
          if ( (( PageItemAwt ) item )	.getAttributes().getInt("resTag") == 4 ) //skip the filler item
      			continue;

	          // Colours go only to this first real item, since the loop stops right after it.
	          ColorUtil.applyColors( item );

          (( Component ) item) .addKeyListener( new ContainerTabKeyListener (this));
          break;
        	}
        }
	}
  }
}
