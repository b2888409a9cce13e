package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.image.FadeGraphicBase;
import com.zenvinor.cca.awt.item.ButtonItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.awt.item.l;
import com.zenvinor.cca.awt.item.qe;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerListener;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.util.AwtUtil;
import com.zenvinor.shared.awt.DrilldownSupport;
import com.zenvinor.shared.awt.item.BaseItem;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * This class is responsible for generating the drill-down toolbar in
 * the player toolbar area.  It displays the close button and the
 * drill-down information.
 */
public class DrilldownToolbar extends ContainerAwt implements PlayerListener, DrilldownSupport
{
    // The player instance
    private CoursePlayer player;
    
    // The current page info string
    private String drilldownText = "";
    
    // Contains the leftmost component
    ContainerAwt leftContainer = null;
    
	// A reference to the current page information item
	qe pageInfoItem = null;
	String pageInfoItemName = "DDPageInfoItem";
    
	// Contains the center component (place holder)
	ContainerAwt centerContainer = null;

	// Contains the rightmost component
	ContainerAwt rightContainer = null;
    
    // Contains a reference to the close button
    l closeButton = null;
        
    /**
     * Class name passed to ItemFactory.createButton when the close button is built.
     */
    String closeButtonClass = "com.zenvinor.cca.awt.item.l";
    
    String closeButtonName = "CloseDrilldownButton";
	
	/**
	 * Controls whether we actually paint a background.
	 */
	protected boolean backgroundEnabled = true;
    
	protected static final String closeButtonId = "CloseDrilldownButton";

	/*
	 * Exposes the player of the given toolbar.
	 */
	static CoursePlayer getPlayer(DrilldownToolbar toolbar)
	{
		return toolbar.player;
	}
    
    /*
     * The constructor
     */
    public DrilldownToolbar()
    {
        // obtain a reference to the player
        player = (CoursePlayer)PlayerContext.getInstance();
        
        // Set main container insets
        setInsets(PlayerContext.getInstance().getIntSetting("DrilldownToolbar_INSET_X"),
                PlayerContext.getInstance().getIntSetting("DrilldownToolbar_INSET_Y"));
        // This one gap spaces the items in all three flow containers.
        horizontalGap = PlayerContext.getInstance().getIntSetting("DrilldownToolbar_PADX");

        // Configure the toolbar background
        applyBackground("drilldownToolbar");
        
		// setup layout manager
		setLayout(new GridBagLayout());

		// One constraints object is reused and only weightx changes between adds. The centre
		// container alone (weightx 1.0) takes the extra width, while left and right keep their
		// preferred widths.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
        
        // Set the vgrow to 1
		gbc.weighty = 1.0;

		// Configure the left container
        leftContainer = (ContainerAwt)ItemFactory.createContainer("com.zenvinor.cca.awt.container.ContainerAwt");
		leftContainer.setLayout(new FlowLayout(FlowLayout.LEFT, horizontalGap, 0));

		// configure horizontal grabberization
		gbc.weightx = 0.0;
		add(leftContainer, gbc);

		// ////////////////////////////////////////////////
		// Configure center container
		centerContainer = (ContainerAwt)ItemFactory.createContainer("com.zenvinor.cca.awt.container.ContainerAwt");
		centerContainer.setLayout(new FlowLayout(FlowLayout.CENTER, horizontalGap, 0));

		// configure horizontal grabberization
		gbc.weightx = 1.0;
		add(centerContainer, gbc);

		// ////////////////////////////////////////////////
		// Configure right container
		rightContainer = (ContainerAwt)ItemFactory.createContainer("com.zenvinor.cca.awt.container.ContainerAwt");
		rightContainer.setLayout(new FlowLayout(FlowLayout.RIGHT, horizontalGap, 0));

		// configure horizontal grabberization
		gbc.weightx = 0.0;
		add(rightContainer, gbc);
        
        // Create the page information item
        createPageInfoItem();
        
        // Create the close button
        createCloseButton();
        
		// flag toolbar for composition
		validate();
    }
    
	/*
	 * This method checks the visibility of all toolbar components as well as
	 * the enabled state. This function will return true if any of the toolbar
	 * components are visible and enabled.
	 */
	public boolean hasVisibleComponent()
	{
		// Stops at the first component that is both visible and enabled; an empty toolbar gives
		// false.
		boolean retVal = false;
		Iterator iter = getToolbarComponents().iterator();
		while (iter.hasNext() && !retVal) {
			Component cpnt = (Component) iter.next();
			retVal = (cpnt.isVisible() && cpnt.isEnabled()); 
		}
		return retVal;
	}
    
	/*
	 * Returns whether the specified component belongs to this toolbar and
	 * is shown, visible and enabled.
	 */
	public boolean isComponentShown(BaseItem item) {
		boolean isShown = false;

		// Also requires the toolbar itself and the item's parent to be visible; a null item gives
		// false.
		if (null != item && isVisible() && getToolbarComponents().contains(item)
					&& item.getParent().isVisible() && item.isVisible() && item.isEnabled()) {
			isShown = true;
		}
		
		return isShown;
	}
	
	/*
	 * This method returns a list of all the components contained within the 
	 * toolbar.
	 */
	public List getToolbarComponents() {
		// Builds a new list in left, centre, right order; changing it does not change the toolbar.
		List retVal = new ArrayList();
		int i;
		for (i=0;i<leftContainer.getComponents().length;i++)
			retVal.add(leftContainer.getComponent(i));
		
		for (i=0;i<centerContainer.getComponents().length;i++)
			retVal.add(centerContainer.getComponent(i));

		for (i=0;i<rightContainer.getComponents().length;i++)
			retVal.add(rightContainer.getComponent(i));
		
		return retVal;
	}
    
    public void setTextContent(String text, String audioText, String navToId, boolean textStyle, int index)
    {
    	// Not implemented
    }

    public void showImage(String imagePath, boolean isAnimated)
    {
    	// Not implemented
    }

    
    public void showXmlContent(String xmlText, String title, String pageType,
    		boolean allowPaste, int layoutMode)
    {
    	// Not implemented	
    }
    
    public void setHeader(String header, boolean hideFooter, boolean showFooterText)
    {
    	// Not implemented
    }

	public void updateTitle(String title, boolean disableForward)
	{
		// Not implemented
	}
	
	
	@Override
	public Object findItem(String itemId)
	{
		return null;
	}

	public String getTitle()
	{
		return null;
	}

	public void setNote(String noteText)
	{
		// Not implemented
	}

	public void hideToolbar()
    {		
		// hide this component
		setVisible(false);
    }

	/**
	 * Dismissing only hides the toolbar; its resources are kept until releaseResources.
	 */
	public void dismiss()
	{
		hideToolbar();
	}


	public void setShowMeIconVisible(boolean showMeIcon)
	{
		// Not implemented
	}
	
    /*
     * Exposes the drill down text.
     */
    public String getDrilldownText() {
    	return drilldownText;
    }
    
    /*
     * Exposes the close button.
     */
    public Component getCloseButton() {
    	return closeButton;
    }       
    
    /*
     * Updates the count data on the toolbar
     */
    public void updateCountText(int currentPage, int pageCount)
    {
    	// Update the drilldownText string
        StringBuffer text = new StringBuffer();
        PlayerContext.getInstance();
        // For example, page 2 of 5 gives the M_Drilldown text, " 2 ", the M_of text, then " 5".
        text.append(PlayerContext.getString("M_Drilldown"))
        	.append(" ").append(currentPage).append(" ");
        PlayerContext.getInstance();
        drilldownText = text.append(PlayerContext.getString("M_of")).
        	append(" ").append(pageCount).toString();
        
        // update the text item
        ((TextItemAwt)pageInfoItem).setDisplayText(drilldownText);
    }
    
    /*
     * Configures the page counter.
     */
    private void createPageInfoItem()
    {        
        // Construct the page info item via the factory
    	pageInfoItem = (qe)ItemFactory.createItem("com.zenvinor.cca.awt.item.qe", pageInfoItemName, drilldownText);
        ((TextItemAwt)pageInfoItem).setDisplayText(drilldownText);
        
        // add it to the left container
    	((PageItemAwt)pageInfoItem).addToParent(leftContainer, null);
    }
    
    /*
     * Creates the close button
     */
    private void createCloseButton()
    {
    	// The listener added next keeps a reference to this toolbar, and the button goes into the
    	// right container.
    	closeButton = (l)ItemFactory.createButton(closeButtonClass, closeButtonId, "CloseDrillDown", 'I', true, true);
        
        // add a listener for the close button
        DrilldownCloseListener listener = new DrilldownCloseListener(this);
        closeButton.addActionListener(listener);
        
        // Add the button to the container
        closeButton.addToParent(rightContainer, null);
        
    }
    

	/**
	 * Frees up resources used by the toolbar.
	 */
	public void releaseResources()
	{
        // Each part is nulled after freeing, so a repeat call skips it. getToolbarComponents reads
        // the containers and must not run after this.
        if (closeButton != null)
        {
            closeButton.freeAllResources();
            closeButton = null;
        }
        
        if (leftContainer != null)
        {
            leftContainer.freeAllResources();
            leftContainer = null;
        }
        
        if (centerContainer != null)
        {
            centerContainer.freeAllResources();
            centerContainer = null;
        }
        
        if (rightContainer != null)
        {
            rightContainer.freeAllResources();
            rightContainer = null;
        }

		closeButtonClass = null;		
        player = null;
	}
    
	/**
	 * Apply a background definition for the specified prefix.
	 * 
	 * @param pfx
	 *            The properties file prefix to read.
	 */
	protected void applyBackground(String pfx){
		// paintBackground is read every time; the fill settings are read only while
		// backgroundEnabled is true.
		PlayerContext.getInstance();
		setPaintBackground(PlayerContext.getBoolean(pfx 
				+ ".paintBackground"));

		if (backgroundEnabled) {
			setBgFill(PlayerContext.getInt(pfx
					+ ".background.fill"));

            // Fill values other than 1, 2 and 3 set nothing further.
            switch(getBgFill())
            {
                // image fill
                case 3:
                {
                    String imageFile = PlayerContext.getString(pfx + ".background.image");

					// A missing image property leaves no background image set.
					if (imageFile != null)
                    {
                        FadeGraphicBase image = AwtUtil.loadImage(imageFile, true);
                        image.setImagePath(imageFile);
                        setBackgroundImage(image.getImage());
                        super.scaleBackgroundImage = PlayerContext.getBoolean(pfx + ".background.image.scale");
					}

					break;
                }
                // solid color fill
		        case 1:
                {
                    setBackgroundColorPropName(pfx + ".background.color");
			        break;
                }
                // gradient fill
                case 2:
                {
					setBgGradientColor1PropName(pfx + ".background.gradColor.1");
					setBgGradientColor2PropName(pfx + ".background.gradColor.2");
                    break;
                }
    
            }
        }        
	}
}
