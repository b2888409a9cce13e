/*
 * Builds the header bar panel: a header container placed at the BorderLayout position named by the
 * headerBar.northContainer.layout setting, plus a title bar that the header container lays out
 * around itself. The constructor creates both, loads the left, right and center header images from
 * settings, and registers a resize listener and the panel with the player. On each resize the
 * images are reloaded so the center image fills the width the side images leave. setBarItemVisible
 * shows or hides the keyboard hint text and moves the title bar and anchors through
 * layoutHeaderItem, which edits GridBagConstraints. freeResources removes the listener and drops
 * both containers and the cached child list.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.awt.item.ButtonItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInfo;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.util.AudioTypeChecker;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Vector;

public class HeaderBarAwt extends AbstractPanelAwt implements com.zenvinor.shared.awt.HeaderBar {
	/**
	 * Added in the constructor and kept here so freeResources can remove it; it is set to null
	 * afterwards so a second call skips the removal.
	 */
	private ComponentListener resizeListener = null;

	/**
	 * Set to null by freeResources; the focus and item getters check for null before using it.
	 */
	protected n headerContainer;
	/**
	 * The factory-built accessible variant when accessibility is enabled and the course is
	 * accessible, otherwise a plain ContentItem; layoutHeaderItem moves its top inset.
	 */
	protected ContentItem accessibilityBar;
	

	public n getHeaderContainer() {
		return headerContainer;
	}
	
	/**
	 * Dims the header images and clears the header colour when not highlighted.
	 */
	public void setHighlighted(boolean flag) {
		// Each image stays null when its file setting is empty, so each one is checked on its own;
		// dimming is the inverse of flag.
		if (leftImage != null) {
			leftImage.setDimmed(!flag);
		}
		if (rightImage != null) {
			rightImage.setDimmed(!flag);
		}
		if (centerImage != null) {
			centerImage.setDimmed(!flag);
		}
		if (flag) {
			setColorKey("headerBar.color");
		} else {
			setColorKey(null);
		}
	}
	
	public void freeResources() {
		// The listener is removed before the containers are dropped, so a late resize event does
		// not reload images into a panel being torn down.
		if (resizeListener != null) {
			removeComponentListener(resizeListener);
			resizeListener = null;
		}

		super.releaseResources();
		
		NavigationAudioController.getInstance().releaseAudio();
		
		if (headerContainer != null) {
			headerContainer.freeAllResources();
			headerContainer = null;
		}
		if (accessibilityBar != null) {
			accessibilityBar.freeAllResources();
			accessibilityBar = null;
		}
		// The cache is emptied before it is set to null, so any caller of getChildComponents2
		// still holding the vector also sees it empty.
		if (childCache != null) {
			childCache.removeAllElements();
			childCache = null;
		}
	}	

	/**
	 * When flag is true, moves the title bar's top inset to the M_8x6TitleBox_Y_alt setting. It
	 * centers item in the standard layout; in the alternate layout it puts item at the west and
	 * the custom header text at the east. When flag is false, it restores the inset. Nothing
	 * changes unless item's parent uses GridBagLayout, and item must already have a parent.
	 */
	private void layoutHeaderItem(TextItemAwt item, boolean flag){
		if (item == null) return;
		
		GridBagLayout temp = null;
		LayoutManager layout = item.getParent().getLayout();

		if (layout instanceof GridBagLayout) {
			temp = (GridBagLayout) layout;
		}
			
		if (flag) {
			//move the title box to its alternate offset
			if (temp != null) {
				// GridBagLayout.getConstraints returns a copy, so the edited insets only take
				// effect through the setConstraints call below.
				GridBagConstraints gbc = temp.getConstraints(accessibilityBar);			
				Insets insets = gbc.insets;
				insets.top = PlayerContext.getPlayer().getInt("M_8x6TitleBox_Y_alt");
				temp.setConstraints(accessibilityBar, gbc);
				
				CourseInfo ci = ((CoursePlayer)PlayerContext.getPlayer()).getSession().getCourse().getCourseInfo();
				
				//anchor values depend on the course layout
				if (!ci.isAltLayout()) {
					gbc = temp.getConstraints(item);
					gbc.anchor = GridBagConstraints.CENTER;
					temp.setConstraints(item, gbc);
				} else {
					gbc = temp.getConstraints(item);
					gbc.anchor = GridBagConstraints.WEST;
					temp.setConstraints(item, gbc);
					
					TextItemAwt custom = (TextItemAwt)headerContainer.getCustomHeaderText();
					gbc = temp.getConstraints(custom);
					gbc.anchor = GridBagConstraints.EAST;
					temp.setConstraints(custom, gbc);					
				}				
			}
		} else {
			//revert header back to default layout
			if (temp != null){
				// The revert restores the title bar's top offset that layoutHeader gave it in every
				// layout (the alternate offset while the custom text is shown), and the alternate
				// layout also re-centers the custom header text. The item's own anchor is left as it is.
				CourseInfo ci = ((CoursePlayer)PlayerContext.getPlayer()).getSession().getCourse().getCourseInfo();
				
				{
					GridBagConstraints gbc = temp.getConstraints(accessibilityBar);			
					Insets insets = gbc.insets;
					insets.top = accessibilityBar.getAttrY();
					if (ci.showsCustomText()) {
						insets.top = PlayerContext.getPlayer().getInt("M_8x6TitleBox_Y_alt");
					}
					temp.setConstraints(accessibilityBar, gbc);
				}
				
				if (ci.isAltLayout()) {
					TextItemAwt custom = (TextItemAwt)headerContainer.getCustomHeaderText();
					GridBagConstraints gbc = temp.getConstraints(custom);
					gbc.anchor = GridBagConstraints.CENTER;
					temp.setConstraints(custom, gbc);					
				}
			}		
		}		
	}


	/**
	 * The hint follows flag only while the secondary header is enabled and the header is not
	 * disabled; otherwise it is forced hidden and the default layout is restored. The header
	 * container's parent is then validated so the changed constraints are applied.
	 */
	public void setBarItemVisible(boolean flag) {

		TextItemAwt item = headerContainer.getKeyboardHintText();
		if (item != null) {
			if (AppSettings.getInstance().isSecondaryHeaderEnabled() && !AppSettings.isHeaderDisabled()) {
				layoutHeaderItem(item, flag);
				((PageItemAwt)item).setVisible(flag);
			} else {
				layoutHeaderItem(item, false);
				((PageItemAwt)item).setVisible(false);
			}
					
			((Component)headerContainer).getParent().validate();			
		}
	}

	/**
	* Changes the title in the header panel.
	*/
	public void applyTitle(String title) {
		// The title is left unchanged when settings hide or disable it.
		if (!AppSettings.getInstance().isTitleHidden() && !AppSettings.getInstance().isTitleDisabled()) {
			accessibilityBar.setTitle(title);
		}
	}

	/**
	* Selects the first selectable item in the header panel.
	*/
	public void focusFirstItem() {
		// Uses the same exit button that getFirstItem returns, so focus and the reported first
		// item agree.
		if (headerContainer != null && headerContainer.getExitButton() != null) {
			((PageItemAwt)headerContainer.getExitButton()).requestFocus();
		}
	}
	
	/**
	* Selects the last selectable item in the header panel.
	*/
	public void focusLastItem() {
		if (headerContainer != null && headerContainer.getHelpButton() != null) {
			((PageItemAwt)headerContainer.getHelpButton()).requestFocus();
		}		
	}

	/**
	 * Sets the secondary header text visible or invisible.
	 */
	public void setSecondaryVisible(boolean visible) {		
		// The custom header text is also disabled while hidden, and enabled again when shown.
		if (headerContainer != null && headerContainer.customHeaderText != null) {
			((PageItemAwt)headerContainer.customHeaderText).setVisible(visible);
			headerContainer.customHeaderText.setEnabled(visible);	
		}			
	}
	
	/**
	 * Returns the visually first selectable item in the header bar
	 */
	public ButtonItem getFirstItem() {
		return (headerContainer != null) ? headerContainer.getExitButton() : null;
	}

	/**
	 * Returns the visually last selectable item in the header bar
	 */
	public ButtonItem getLastItem() {
		return (headerContainer != null) ? headerContainer.getHelpButton() : null;
	}

	/**
	 * Built on the first call to getChildComponents2; within this class it is rebuilt only after
	 * freeResources sets it to null.
	 */
	protected Vector childCache;
	/**
	 * Returns the header container's children with the title bar's component appended. The
	 * contains check keeps that component from being added twice. Without a header container, the
	 * list holds at most that one component.
	 */
	public Vector getChildComponents2() {
		if (childCache == null) {
			if (headerContainer != null) {
				childCache = ((ContainerAwt)headerContainer).getChildComponents();
			} else {
				childCache = new Vector();	
			}
			if (accessibilityBar != null && 
				accessibilityBar.getComponent() != null && 
				!childCache.contains(accessibilityBar.getComponent())) {
					childCache.addElement(accessibilityBar.getComponent());
			}
		}
		return childCache;
	}

    /**
     * Refreshes the current center image, then reloads all three images, which recomputes the
     * center width from the current preferred width.
     */
    public void refreshHeader() {
		if (centerImage != null) {
			centerImage.refresh();
		}
		loadHeaderImages();
    }
	
	/**
	 * Clears the accessibility bar.
	 */
	public void clearAccessibility() {
		if (accessibilityBar != null) {
			accessibilityBar.clear();
		}		
	}

	public void componentResized(ComponentEvent e) {
		super.componentResized(e);
		// A change in size reaches loadHeaderImages through this call, so the center image is
		// resized to the new width.
		refreshHeader();
	}

	/**
	 * The width follows the parent's current width once the panel is added, and falls back to the
	 * mainPanel.width setting before that; the height is always the headerBar.height setting.
	 */
	public Dimension getPreferredSize() {
		int width = PlayerContext.getInt("mainPanel.width");
		if(this.getParent() != null) {
			width = this.getParent().getBounds().width; 
		}
		return new Dimension(width, PlayerContext.getInt("headerBar.height"));
	}

	/**
	 * Loads the left, right and center header images.
	 */
	protected boolean loadHeaderImages() {
		// With the header disabled, no image is loaded and the result is false.
		if (AppSettings.isHeaderDisabled()) {
			return false;
		}

		ImageItem iitem = null;
		String s = PlayerContext.getString("M_8x6HeaderImageFile_LEFT");
		// A missing or empty file name leaves the previous image and width in place.
		if (s != null && !s.equals("")) {
			iitem = AudioTypeChecker.loadImage(s, false);
			leftImage = iitem.ensureImage();
			if (leftImage != null) {
				leftWidth = leftImage.getWidth();
			}
		}

		s = PlayerContext.getString("M_8x6HeaderImageFile_RIGHT");
		if (s != null && !s.equals("")) {
			iitem = AudioTypeChecker.loadImage(s, false);
			rightImage = iitem.ensureImage();
			if (rightImage != null) {
				rightWidth = rightImage.getWidth();
			}
		}

		s = PlayerContext.getString("M_8x6HeaderImageFile_CENTER");
		if (s != null && !s.equals("")) {
			iitem = AudioTypeChecker.loadImage(s, false);
			// The center image takes the width left by the side images, keeping its loaded height.
			// For example, a preferred width of 800 with left 120 and right 80 gives 600. It is
			// resized only when its loaded width differs.
			int width = getPreferredSize().width;
			centerImage = iitem.ensureImage();
			if (centerImage != null) {
				if (iitem.getSize().width != width - leftWidth - rightWidth) {
					centerImage.resize(width - leftWidth - rightWidth, iitem.getSize().height);
				}
				centerWidth = centerImage.getWidth();
			}
		}
		
		// The result reports only whether a center image exists; the side images do not affect it.
		return (centerImage != null);
	}

	/**
	 * Only the direct children are set here, in addition to the panel itself.
	 */
	public void setEnabled(boolean enable) {
		super.setEnabled(enable);
		for (int i = 0; i < getComponentCount(); i++) {
			getComponent(i).setEnabled(enable);
		}
	}
	
 
	 
	/**
	 * Creates a new HeaderBarAwt object with its header panel and title bar.
	 */
	public HeaderBarAwt() {
		super();
		setLayout(new BorderLayout());
	 
		// The header container is created by class name through the factory; the null check below
		// allows for the factory returning null.
		headerContainer = (n)ComponentFactory.create("com.zenvinor.cca.awt.n");
		add(PlayerContext.getString("headerBar.northContainer.layout"), headerContainer);

		if ( AppSettings.getInstance().isAccessibilityEnabled() &&
			PlayerContext.getPlayer().isAccessibleCourse()) {
				accessibilityBar = (ContentItem)ComponentFactory.createByClassName("com.zenvinor.cca.awt.accessibility.z");
		} else {
			accessibilityBar = new ContentItem();
		}

		//lays out the header panel around the title bar
		if(headerContainer != null) {
			// layoutHeader sets the title bar's first constraints, including the top offset that
			// layoutHeaderItem later moves and restores.
			headerContainer.layoutHeader(accessibilityBar);	
		} 
		
		//load header images
		loadHeaderImages();
		// The listener is registered only after the first image load; freeResources removes it.
		resizeListener = new ResizeListener(this);
		this.addComponentListener(resizeListener);
		PlayerContext.getPlayer().registerPanel((com.zenvinor.shared.awt.HeaderBar) this);
	}
}
