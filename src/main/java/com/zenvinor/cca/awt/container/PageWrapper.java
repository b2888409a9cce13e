/*
 * Hosts one page inside a panel with no layout manager, paints the area around it, and places the
 * page, an optional caption strip and a bottom background panel. Geometry comes from PlayerContext
 * settings. With a fixed page size and a non-resizable page, the page sits at configured insets,
 * and paintPage draws a rounded frame and page background around that same rectangle. Otherwise
 * the page fills the wrapper above the background panel. The constructor resolves the color keys
 * and loads the background and drop-shadow images once, and paintPage then draws everything in
 * layers. doLayout places the background panel first because layoutPage reads its height, then
 * places the caption container.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.AbstractPanelAwt;
import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.PageView;
import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.io.course.ImageRequest;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.io.ImageLoader;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.ColorUtil;
import com.zenvinor.shared.util.PlatformUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

public class PageWrapper extends AbstractPanelAwt {
    /**
     * Color setting key for the rounded page frame; it stays null in WYSIWYG mode, where the
     * constructor skips it.
     */
    private String frameColorKey;
    
    /**
     * Color key for the wrapper background.
     */
    private String backgroundColorKey;
    /**
     * Drawn at the wrapper origin over the background fill. It is loaded only outside WYSIWYG mode
     * when pageWrapper.bgImage is set, and doLayout widens it to the wrapper width.
     */
    private BackgroundImage backgroundImage;
    /**
     * Drop-shadow pieces. Each is loaded only when shadows are enabled and its own path setting
     * exists, and paintPage skips any piece that is null.
     */
    protected BackgroundImage topLeftShadow, topMidShadow, topRightShadow,
							rightMidShadow, rightMidLowerShadow, rightBottomShadow;
	/**
	 * Only gates loading of the shadow images in the constructor; paintPage checks the page
	 * attribute instead.
	 */
	protected boolean dropShadowEnabled;
    
	/**
	 * The page added through addPage; it is null before that and after freeResources, and the
	 * page-specific layout and paint steps skip their work while it is null.
	 */
	private PageAwt page;

	/**
	 * Created lazily by ensureCaptionContainer, so it may be null; the current caption is its
	 * first child.
	 */
	private ContainerAwt captionContainer;

    /**
     * Panel docked at the bottom of the wrapper; holds the content
     * added through addToBackground.
     */
    private a backgroundPanel = null;

    /**
     * Falls back to the current bounds, then to the configured page size.
     * @see java.awt.Component#getPreferredSize()
     */
    public Dimension getPreferredSize() {
        // A size of 1 or less in either dimension counts as unset, so a 0x0 result falls back to
        // the bounds and then to page.width x page.height; any exception during the fallback
        // yields 100x100.
        Dimension dim =  super.getPreferredSize();
        if (dim.height <= 1 || dim.width <= 1) {
            try {
                dim = new Dimension(getBounds().width,
                                    getBounds().height);
                if (dim.height <= 1 || dim.width <= 1) {
                    dim = new Dimension(
                            PlayerContext.getInt("page.width"),
                            PlayerContext.getInt("page.height"));
                }
            } catch (Exception e) {
                dim = new Dimension(100, 100);
            }
        }
        return dim;
    }
    
    public void refreshPages(boolean readFirst) {
        // Only PageAwt children are touched; other children, such as the background panel, are
        // skipped.
        for (int i = 0; i < this.getComponents().length; i ++) {
            Component comp = this.getComponent(i);
            if (comp instanceof PageAwt) {
                // With readFirst the page rereads its content before the navigation bar refreshes
                // it, so the refresh sees the new state.
                if (readFirst)
                    ((PageAwt) comp).readAll();
                NavigationBar.getInstance().refreshPage((PageAwt) comp, true);
            }
        }
    }
    
    /**
     * Reads the content of all child pages.
     */
    public void readAllPages() {
        for (int i = 0; i < this.getComponents().length; i ++) {
            Component comp = this.getComponent(i);
            if (comp instanceof PageAwt) {
                ((PageAwt) comp).readAll();
            }
        }
    }

    /**
     * Stored in an inherited field; paintPage draws it after the left image, shifted right by
     * leftWidth.
     */
    public void setOverlayImage(BackgroundImage overlayImage) {
        this.overlayImage = overlayImage;
    }
    
    
    /**
     * @param control content for the background panel
     */
    public void addToBackground(Component control) {
        // Requires the background panel created in the constructor, which freeResources clears.
        // validate runs the layout again, so doLayout picks up the panel's new preferred size.
        backgroundPanel.setContent(control);
        validate();
    }
    
    /**
     * 
     * @return background color to be filled in wrapper
     */
    public String backgroundColor() {
        String color = null;
        
        // An override wins even when the page asks for no background painting. Otherwise a page
        // with page.paintBackground false gets null, which makes paintPage skip the page
        // background.
        if (super.bgColorOverride != null) {
            color = super.bgColorOverride;
            return color;
        } else if (page != null && page.getPageAttributes() != null) {
            if (!page.getPageAttributes().getBoolean("page.paintBackground")) {
                return null;
            }
        }
        
        // Walks up the parent chain and takes the color of the nearest PageView ancestor; when
        // there is none, the result is null.
        for (Component comp = this.getParent(); comp != null; comp = comp.getParent()) {
            if (comp instanceof PageView) {
                return ((PageView) comp).getBackgroundColor();
            }
        }
        return color;
    }
    
    protected void paintPage(Graphics graphics) {
        // These defaults describe a page that fills the whole wrapper, with no insets and no frame
        // border.
        int offsetx = 0, offsety = 0, pw = getBounds().width , ph = getBounds().height;
        int fbord = 0, bbord = 0;
        boolean resizeable = false, playerPage = false;
        
        // Only a fixed page size with page attributes switches to configured geometry. A
        // non-resizable page then gets the configured page size, with the toolbar height added to
        // its height, plus the insets and frame border sizes.
        if (PlayerContext.getInstance().isFixedPageSize() && page != null && page.getPageAttributes() != null) {
        	resizeable = page.getPageAttributes().getBoolean("resizeable");
        	playerPage = page.getPageAttributes().getBoolean("page.playerPage");
            if (!resizeable) {
                pw = PlayerContext.getInt("page.width");
                ph = PlayerContext.getInt("page.height") + PlayerContext.getInt("toolbar.height");
                offsetx = PlayerContext.getInt("pageWrapper.insetX");
                // The inset choice matches layoutPage, so the frame and page background surround
                // the page exactly where it is placed.
                offsety = (AppSettings.isWysiwyg()?
                			PlayerContext.getInt("pageWrapper.wysiwyg.insetY"):
                				PlayerContext.getInt("pageWrapper.insetY"));
                fbord = PlayerContext.getInt("pageWrapper.frame.sideBorderWidth");
                bbord = PlayerContext.getInt("pageWrapper.frame.topBottomBorderHeight");
            }
        }

        graphics.setColor(PlayerContext.getInstance().getColor(backgroundColorKey));
        
    	// 1. paint the wrapper background
    	try {
    		// The fill covers the wrapper's full bounds rather than pw by ph, so the area around
    		// the page is painted too.
    		graphics.fillRect(0, 0, getBounds().width, getBounds().height);
    	}
    	catch (Exception ignored) {}
    	
    	// The y where the right shadow switches from the mid image to the lower image; both
    	// right-side pieces use it.
    	int bgBottomY = PlayerContext.getInt("pageWrapper.bgBottom.offsetY");

    	if (backgroundImage != null) {
        	backgroundImage.paint(graphics, 0, 0);
        }
        
        if (page != null && page.getPageAttributes() != null) {
            // The frame and page background are drawn only for fixed, non-player pages; resizable
            // and player pages keep just the wrapper fill.
            if (!resizeable && !playerPage) {

        	    // 2. paint the page frame	
        	    graphics.setColor(PlayerContext.getInstance().getColor(frameColorKey));
                try {
                	// The frame grows the page rectangle by the border on each side. For example,
                	// insetX 20 and side border 5 give x 15 and width pw + 10, with a corner arc
                	// of 20.
                	graphics.fillRoundRect(offsetx - fbord, offsety - bbord, pw + 2 * fbord,
							ph + 2 * bbord, 20, 20);
                }
                catch (Exception ignored) {}
                
                // 3. paint the page background
                
                if (backgroundColor() != null) {
                	graphics.setColor(PlayerContext.getInstance().getColor(backgroundColor()));
                	try {
                    	graphics.fillRect(offsetx, offsety, pw,	ph);
                	}
                	catch (Exception ignored) {}
                }
            }
        }
        
        // 4. paint left image
    	if (leftWidth > 0) {
    	    // leftWidth, leftImage, rightWidth and rightOffset are inherited. The left, overlay
    	    // and right images are anchored at the page offset, so they move with the page.
    	    leftImage.paint(graphics, offsetx, offsety);
    	}
    	
        // 5. paint overlay image
        if (overlayImage != null) {
            overlayImage.paint(graphics, leftWidth + offsetx, offsety);
        }
        
        // 6. paint right image
    	if (rightWidth > 0) {
    	    super.rightImage.paint(graphics,
                leftWidth + super.rightOffset + offsetx,	offsety);
    	}
        
        // 7. paint page shadow frame
    	if(page != null && page.getPageAttributes() != null) {
        	// A page whose attributes turn the drop shadow off ends painting here; a missing page
        	// or missing attributes still paints any loaded shadows.
        	if (!page.getPageAttributes().getBoolean("page.dropShadowImage"))
        		return;
    	}
        
		// For a resizable page the shadow follows the page. The width loses the right shadow's
		// width, so that piece ends inside the wrapper, and the height is the page height minus
		// its insets; if the cast fails, the exception is swallowed and the insets are not
		// subtracted.
		if (resizeable) {
			pw -= (rightMidShadow != null ? rightMidShadow.getWidth() : 0);
			ph = page.getHeight();
			try {
	    		Insets i = ((ContainerAwt) page).getInsets();
	    		ph -= i.top + i.bottom;
	    	}
	    	catch (Exception ignored) {}
		}
    	
    	if (topLeftShadow != null) {
            int paintOffsetx = offsetx - fbord;
            // An x of 0 is moved to 3, so the top-left piece never sits flush against the wrapper
            // edge.
            if (paintOffsetx == 0)
                paintOffsetx += 3;
    		topLeftShadow.paint(graphics, paintOffsetx, 0);
    	}
    	if (topMidShadow != null) {
            // The top edge starts at the end of the top-left piece and is stretched across pw +
            // fbord pixels at the image's own height.
            int paintOffsetx = offsetx - fbord +  (topLeftShadow != null ? topLeftShadow.getWidth() : 0);
            int paintOffsety = 0;
            int paintW = pw + fbord;
            int paintH = topMidShadow.getHeight();
    		graphics.drawImage(topMidShadow.getImage(), 
                    paintOffsetx,
                    paintOffsety, 
                    paintW, 
                    paintH, this);
    	}
    	if (rightMidShadow != null) {
    	    // The right edge runs from the page top down to bgBottomY; for example, offsety 30 and
    	    // bgBottomY 500 give 470 pixels.
    	    int paintMidShadowHeight = bgBottomY - offsety;
            int paintOffsetx = offsetx + fbord +  pw;
            int paintOffsety = offsety;
            int paintW = rightMidShadow.getWidth();
            int paintH = paintMidShadowHeight;
    		graphics.drawImage(rightMidShadow.getImage(),
                    paintOffsetx,
                    paintOffsety,
                    paintW,
                    paintH,
                    this);

    		// The lower piece runs from bgBottomY to the bottom of the framed page, so ph 640, a
    		// top/bottom border of 10 and bgBottomY 500 give 160 pixels. It is drawn only together
    		// with the mid piece.
    		if (rightMidLowerShadow != null) {
    		    graphics.drawImage(
					rightMidLowerShadow.getImage(),
					paintOffsetx,
					bgBottomY,
					rightMidLowerShadow.getWidth(),
					ph + 2 * bbord - bgBottomY,
					this);
            }
    	}
    	if (topRightShadow != null) {
    	    // Puts the top-right piece's right edge one pixel left of the right-mid piece's right
    	    // edge. With a right-mid piece 8 wide and a top-right piece 20 wide, the piece starts
    	    // 13 pixels left of the right-mid x.
    	    int paintOffsetx = offsetx + fbord + pw - (topRightShadow.getWidth()
    	            - (rightMidShadow != null ? rightMidShadow.getWidth() : 0)) - 1;
            int paintOffsety = 0;
    	    topRightShadow.paint(graphics, paintOffsetx, paintOffsety);
    	}
    	if (rightBottomShadow != null) {
    	    // Painted at the wrapper origin rather than at the page corner.
    	    rightBottomShadow.paint(graphics, 0, 0);
    	}
    }

    public void relayoutAndPaint(){
        // Lays out first, so the repaint of the whole bounds shows the new positions.
        doLayout();
        clippedPaint(new Rectangle(0, 0, 
                this.getBounds().width, this.getBounds().height));
    }

    public void layoutPage(){
        if (page != null) {
            // A free page size, missing attributes or a resizable page makes the page fill the
            // wrapper above the background panel; for example, an 800x600 wrapper with a 40-pixel
            // panel gives 800x560.
            if (!PlayerContext.getInstance().isFixedPageSize() ||
                    page.getPageAttributes() == null ||
                    page.getPageAttributes().getBoolean("resizeable")) {
                page.setBounds(0, 0,
                        this.getBounds().width,
                        this.getBounds().height - backgroundPanel.getBounds().height);
            } else {
            	// Fixed pages keep their preferred size. Player pages use their own insets; other
            	// pages use the same insets that paintPage frames.
            	if (page.getPageAttributes().getBoolean("page.playerPage")){
            		page.setBounds(PlayerContext.getInt("pageWrapper.playerPageInsetX"),
            						PlayerContext.getInt("pageWrapper.playerPageInsetY"),
					page.getPreferredWidth(), page.getPreferredHeight());
            	} else {
            		page.setBounds(PlayerContext.getInt("pageWrapper.insetX"),
            			(AppSettings.isWysiwyg()?  
                				PlayerContext.getInt("pageWrapper.wysiwyg.insetY"): 
                				PlayerContext.getInt("pageWrapper.insetY")),
					page.getPreferredWidth(), page.getPreferredHeight());
            	}
            }
        }
    }
    
	/**
	 * @see java.awt.Container#doLayout()
	 */
    public void doLayout() {
        // Docks the background panel at the bottom at its preferred size. This must run before
        // layoutPage, which subtracts the panel's height.
        backgroundPanel.setBounds(0,
            this.getBounds().height - backgroundPanel.getPreferredSize().height,
            backgroundPanel.getPreferredSize().width,
            backgroundPanel.getPreferredSize().height);
        
        layoutPage();

        if (captionContainer != null && captionContainer.isVisible()){
            // Without a caption child the container keeps its height. With one, its height is the
            // caption's preferred height, and the toolbar height is added only to the offset, so a
            // 600-high wrapper, an 80-high caption and a 30-pixel toolbar give y 490 and a bottom
            // edge at 570.
            int hght, tbHeight = hght = captionContainer.getBounds().height;
            if (captionContainer.getComponentCount() > 0) {
                hght = tbHeight = captionContainer.getComponent(0).getPreferredSize().height;
            	tbHeight += getToolbarHeight(captionContainer.getComponent(0));
            }
            captionContainer.setBounds(0,
                this.getBounds().height - tbHeight,
                this.getBounds().width,
                hght);
        }
        
        // Only an image narrower than the wrapper is resized, to the wrapper width at its own
        // height; wider images are left unchanged.
        if (backgroundImage != null && backgroundImage.getWidth() < this.getBounds().width) {
            backgroundImage.resize(this.getBounds().width, backgroundImage.getHeight());
        }

    }
    
  public Component addPage(PageAwt page) {
      // Index 0 puts the page at the front of the AWT z-order, above the children already present,
      // such as the background panel.
      this.page = (PageAwt) super.add(page, 0);

      // A page without captions hides an existing caption container; when none exists, nothing is
      // created.
      if (!page.hasCaptions() && captionContainer != null){
          ensureCaptionContainer();
          captionContainer.setVisible(false);
      }
      // Places the page at once, so it has bounds before the next full layout.
      layoutPage();
      return this.page;
  }
    /**
     * 
     * @return the caption currently shown, creating the caption container if needed
     */
    public ContainerAwt getCaption() {
        ContainerAwt caption = null;
        // Creates the caption container if needed; the result is its first child, or null when the
        // container is empty.
        if (ensureCaptionContainer().getComponentCount() > 0) {
            caption = (ContainerAwt) captionContainer.getComponent(0);
        }
        return caption;
    }
    
    private int getToolbarHeight(Component component){
    	int tbHeight = 0;
        // Only ContainerAwt components report a toolbar height; any other component, or null,
        // counts as 0.
        if (component instanceof ContainerAwt)
        	tbHeight = ((ContainerAwt) component).
				getToolbarHeightForAssessments();
		return tbHeight;
    }
    /**
     * @param caption the caption to show, or null to remove the current one
     */
	public void setCaption(ContainerAwt caption) {
		// A null caption never creates the container, so the call does nothing when no container
		// exists.
		if (caption != null && captionContainer == null) {
			ensureCaptionContainer();
		}
		if (captionContainer != null) {
			Rectangle bounds = null;
			int tbHeight = getToolbarHeight(caption);

			if (caption == null) {
				// Removing does nothing when the container is hidden or empty. Otherwise the old
				// bounds are kept as the repaint area, then the caption is hidden and removed and
				// the container collapses to height 0.
				if (!captionContainer.isVisible() || captionContainer.getComponentCount() < 1)
					return;
				bounds = captionContainer.getBounds();
				captionContainer.getComponent(0).setVisible(false);
				captionContainer.remove(0);
				captionContainer.setSize(getPreferredSize().width, 0);
				captionContainer.setVisible(false);

			} else {
				
				int oldHeight = captionContainer.getBounds().height; 
				// Re-adding at index 0 moves the container to the front even when it is already a
				// child.
				super.add(captionContainer, 0);
				captionContainer.add(caption);
				captionContainer.setVisible(true);
				caption.setVisible(true);
				captionContainer.setSize(getBounds().width, caption.getPreferredHeight());
				caption.setBounds(0, 0, getBounds().width, caption.getPreferredHeight());

				// The repaint area covers the taller of the old height and the caption height
				// without its toolbar part. For example, old 50, caption 120 and toolbar 30 give
				// 90, so h is 90 and y is measured up from the bottom past the toolbar and the
				// container height.
				int newHeightVisible = caption.getPreferredHeight() - tbHeight;
				int y = captionContainer.getBounds().y;
				int h = oldHeight;
				int w = captionContainer.getBounds().width;
				if (oldHeight > newHeightVisible) {
					h = oldHeight;
				} else {
					h = newHeightVisible;
					y = getBounds().height - tbHeight - captionContainer.getBounds().height;
				}

				bounds = new Rectangle(captionContainer.getBounds().x, y, w, h);
			}

			// Places the container so its bottom sits tbHeight above the preferred height; for a
			// removed caption, tbHeight is 0.
			captionContainer.setLocation(0, getPreferredSize().height -
					captionContainer.getBounds().height - tbHeight);

			captionContainer.validate();
			// Only the recorded area is repainted, not the whole wrapper.
			clippedPaint(bounds);
			validate();
		}

	}
  
  /**
   * Creates the caption container if needed.
   * @return the caption container
   */
  private ContainerAwt ensureCaptionContainer() {
    if (captionContainer == null) {
    	// Built through the component factory with zero bounds and no layout manager, so its
    	// children are positioned by explicit bounds, such as those set in setCaption.
    	captionContainer = (ContainerAwt) ComponentFactory.create(
				"com.zenvinor.cca.awt.container.i");
      captionContainer.setBounds(0, 0, 0, 0);
      captionContainer.setLayout(null);
      captionContainer.setPaintBackground(true);
    }
    return captionContainer;
  }

  public void freeResources() {
    // Superclass resources are released before the page reference and the background panel are
    // dropped.
    super.freeResources();
    page = null;
    
    if (backgroundPanel != null) {
        ((ContainerAwt) backgroundPanel).freeAllResources();
        backgroundPanel = null;
    }
  }

  public PageWrapper() {
    super();
    
    captionContainer = null;
    page = null;
    backgroundImage = null;
    backgroundColorKey = frameColorKey = null;
    // With a null layout manager, doLayout places every child by explicit bounds.
    setLayout(null);
    
    // The background panel starts with zero bounds and does not paint its own background; doLayout
    // gives it its real size.
    backgroundPanel = (a)ComponentFactory
    	.create("com.zenvinor.cca.awt.container.a");
    ((ContainerAwt) backgroundPanel).setPaintBackground(false);
    super.add(backgroundPanel);
    backgroundPanel.setBounds(0, 0, 0, 0);

    // When the parent is no larger than the page, x and y are half the differences, which are zero
    // or negative: a 700-wide parent and an 800-wide page give x -50. Otherwise the wrapper sits
    // at the origin with the page size.
    if (getParent() != null &&
            getParent().getBounds().width <= PlayerContext.getInt("page.width") 
            && getParent().getBounds().height <= PlayerContext.getInt("page.height")){
        setBounds((getParent().getBounds().width - PlayerContext.getInt("page.width")) / 2,
                (getParent().getBounds().height - PlayerContext.getInt("page.height")) / 2,
                PlayerContext.getInt("page.width"),
                PlayerContext.getInt("page.height"));
    } else
        setBounds(0, 0, PlayerContext.getInt("page.width"), PlayerContext.getInt("page.height"));

    // Platform code 3 selects the pageWrapper.bgColorMac setting; both keys carry the color string
    // of white after a || separator.
    if (PlatformUtil.getPlatform() == 3)
        backgroundColorKey = new StringBuffer().append("pageWrapper.bgColorMac||")
        	.append(ColorUtil.toColorString(Color.white)).toString();
    else
        backgroundColorKey = new StringBuffer().append("pageWrapper.bgColor||")
        	.append(ColorUtil.toColorString(Color.white)).toString();

    // no frame and no background image in WYSIWYG mode
	if (!AppSettings.isWysiwyg()) {

		// Built the same way as the background key, with light gray after the separator.
		frameColorKey = new StringBuffer().append("pageWrapper.bgFrameColor||")
				.append(ColorUtil.toColorString(Color.lightGray)).toString();

		String backgroundPath = PlayerContext.getString("pageWrapper.bgImage");
		// A null or empty path leaves backgroundImage null; otherwise an image request marked as
		// an asset and as a background is resolved into the image.
		if (backgroundPath != null && !backgroundPath.equals("")) {
			ImageItem backgroundImageItem = new ImageItem();
			CourseInterface backgroundImageRequest = new ImageRequest();
			backgroundImageRequest.setAttribute("file", backgroundPath);
			backgroundImageRequest.setAttribute("isAsset", "true");
			backgroundImageRequest.setAttribute("isBackground", "true");
			backgroundImageItem.init(backgroundImageRequest);
			backgroundImage = backgroundImageItem.ensureImage();
		}
	}
    
  	// The setting can enable shadows, but WYSIWYG mode always turns them off on the next line.
  	dropShadowEnabled = PlayerContext.getBoolean("page.dropShadowImage");
    
  	// no shadow in WYSIWYG mode
  	if (AppSettings.isWysiwyg()) dropShadowEnabled = false;
  	
    if (dropShadowEnabled){
        String path;
        // Each path is checked separately, so any subset of the six pieces may be loaded.
        if ((path = PlayerContext.getString("page.dropShadowImage.image.topLeft")) != null)
		    topLeftShadow = ImageLoader.load(path, true);
        
        if ((path = PlayerContext.getString("page.dropShadowImage.image.topMid")) != null)
		    topMidShadow = ImageLoader.load(path, true);
        
        if ((path = PlayerContext.getString("page.dropShadowImage.image.topRight")) != null)
		    topRightShadow = ImageLoader.load(path, true);
        
        if ((path = PlayerContext.getString("page.dropShadowImage.image.rightMid")) != null)
		    rightMidShadow = ImageLoader.load(path, true);
		
        if ((path = PlayerContext.getString("page.dropShadowImage.image.rightMidLower")) != null)
		    rightMidLowerShadow = ImageLoader.load(path, true);
        
        if ((path = PlayerContext.getString("page.dropShadowImage.image.rightBottom")) != null)
		    rightBottomShadow = ImageLoader.load(path, true);	
    }
    // Runs last, after the color keys and images have been set.
    ColorUtil.configure(this, false);
  }
}
