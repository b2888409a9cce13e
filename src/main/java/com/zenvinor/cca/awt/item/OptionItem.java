package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.awt.image.ImageHolder;
import com.zenvinor.shared.awt.image.StateImage;
import com.zenvinor.shared.io.ImageLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * A single option in an OptionListItem.
 */
public class OptionItem extends PageItemBase  {
       
//====================================================================
// Constants
//====================================================================
    private static final String KEY_PREFIX = "optionItem";
       
//====================================================================
// ====== Members ==========================================
//====================================================================
    /**
     * Graphic displayed for the option.
     */
    protected ImageHolder normalImage = null;

   /**
     * Graphic displayed instead of the normal graphic while the option is highlighted.
     */
    protected ImageHolder fadeImage = null;

   /**
     * Used to display an incorrect answer.
     */
    protected ImageHolder incorrectImage = null;
    
    protected boolean answered = false;
    
    /**
     * Height of the option in pixels.
     */
    protected int height = 0;

    /**
     * Horizontal padding between the graphic and the text.
     */
    protected int padX = 0;
    
    /**
     * Width of featured graphic.
     */
    private int graphicWidth = 0;

    /**
     * Selects the fade graphic instead of the normal graphic.
     */
    protected boolean highlighted = false;
    
    /**
     * Controls the suppression of painting
     */
    private boolean paintSuppressed = false;

    /**
     * Font for the index label painted over graphic.
     */
    private Font indexFont;
    
    /**
     * This counter is shared by every OptionItem. Each init with non-null data takes the current
     * value as its order, then increments it. setNextIndex sets where the next numbering starts.
     */
    private static int nextIndex = 1;

    /**
     * The index label painted over the option item graphic.
     */
    protected String label;
   
    /**
     * The numeric order of the option item, used to pick its graphics.
     */
    private int order;

//============================================================
// ====== Overrides ==========================================
//============================================================
    protected String getKeyPrefix() {
        return KEY_PREFIX;    
    }    
	/**
	 * Additional cleanup for deactivate at init.
	 */
	public void freeAllResources() {
	    super.freeAllResources();
		if(normalImage != null) {
			normalImage.dispose();	
		}
		if(fadeImage != null) {
			fadeImage.dispose();	
		}
		if(incorrectImage != null) {
			incorrectImage.dispose();	
		}
		normalImage = null;
		fadeImage = null;
		incorrectImage = null;
	}
	
    /**
     * Free all references to page-scoped objects.
     */
    public void freePageResources(){
        super.freePageResources();
		normalImage = null;
		fadeImage = null;
		incorrectImage = null;
        label = null;
        indexFont = null;
    }	

	/**
	 * Returns minimum size.
	 * 
	 * @return Dimension
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * The preferred size of the option is the available width
	 * and the height needed to display the text wrapped at that width.
	 * @return Dimension
	 */
	public Dimension getPreferredSize() {
		updateHeight();
		return new Dimension(getAvailableWidth(), height);
	}	
	
	public int getAvailableWidth() {
		// The width is cached once it is positive. A parent 400 wide with insets of 10 and 10
		// gives 380. Without a parent it stays 0 and is recomputed on the next call.
		if(attrWidth <= 0.0) {
			if((getParent() != null) && (getParent().getInsets() != null))
				attrWidth = getParentWidth() - getParent().getInsets().left -
					getParent().getInsets().right;
			else
				attrWidth = 0.0;
		}
		return (int)attrWidth;
	}
    
    /**
     * Sets height of the option by the height of the text and the height of the option graphic.
     */
    private void updateHeight() {
        // needsLayout is set back to true at the end, so the height is recomputed on every call
        // while the width is known.
        if(!needsLayout || getAvailableWidth() <= 0)
            return;

        if(null != textItem) {
        	((PageItemAwt) textItem).attrWidth = getAvailableWidth() - textOffset - graphicWidth -
        		(insetX * 2);
        	// Text 30 high with insetY 4 gives 38. A 50-high graphic then raises it to 58.
        	height = textItem.getTextHeight() + (insetY * 2);
        	
        }
        if (normalImage != null)
        	height = Math.max(height, normalImage.getHeight() + (insetY * 2));

        needsLayout = true;
	}

    /**
     * Mark the option as highlighted.
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Mark the option as paint suppressed.
     * 
     * @param paintSuppressed boolean
     */
    public void setPaintSuppressed(boolean paintSuppressed) {
        this.paintSuppressed = paintSuppressed;
    }
    
    /**
     * Load the option graphic, the fade graphic and the incorrect graphic
     * named in the attributes for the given order.
     */
    private void loadOptionGraphics(int order){
        // For order 2 the keys are "optionItem.optiongraphic.2", "optionItem.optiongraphic.fade.2"
        // and "optionItem.optiongraphic.incorrect.2".
        String option = "optionItem.optiongraphic." + order;

        String filename = null;
        
        filename = attributes.getProperty(option);
        // The literal string "null" counts as no graphic. A missing entry leaves any previously
        // loaded image and graphicWidth in place.
        if ((filename != null) && (!filename.equals("null")))
        {
        	normalImage = loadImage(filename, attributes);
        	if (normalImage != null)
                graphicWidth = normalImage.getWidth();
        }
        
        String fade = "optionItem.optiongraphic.fade." + order;
        
        String incorrect = "optionItem.optiongraphic.incorrect." + order;
        
        filename = attributes.getProperty(fade);
        if ((filename != null) && (!filename.equals("null")))
        {
        	fadeImage = loadImage(filename, attributes);
        }
        
        filename = attributes.getProperty(incorrect);
        if ((filename != null) && (!filename.equals("null")))
        {
        	incorrectImage = loadImage(filename, attributes);
        }
        
    }
    
    public void resetOrder(int order){
    	// The graphics for the new order are loaded before the order is stored.
    	loadOptionGraphics(order);
    	this.order = order;
    }
    
    public int getOptionOrder(){
    	return order;
    }
    
	/**
	 * Init from GroupData.
	 * 
	 * @param data com.zenvinor.cca.io.courseinterface.CourseItem
	 */
	public void init(CourseInterface data) {
		super.init(data);

		setFocusTraversable(true);
		needsLayout = true;
		// Null data returns before the counter is incremented, so numbering does not advance.
		if(null == data)
			return;
		attributes = data.getAttributes();
		if(null != attributes) {
	        indexFont = attributes.getFont("optionItem.indexFont");
	        loadOptionGraphics(nextIndex);
	        this.order = nextIndex;
		
			insetX = attributes.getInt("optionItem.insetX");
			insetY = attributes.getInt("optionItem.insetY");
			padX = attributes.getInt("answerItem.padX");
			indexFont = attributes.getFont("optionItem.indexFont");
			textOffset = attributes.getInt("answerItem.textOffset");
			normalFont = attributes.getFont("answerItem.font");
			rolloverFont = attributes.getFont("answerItem.font");
			clickOnFont = attributes.getFont("answerItem.font");
			disabledFont = attributes.getFont("answerItem.font");
			textFlag = false;
			applyFont(normalFont, textFlag);
		}
		// The counter advances even when the data has no attributes.
		nextIndex++;
	}
	
	
	
	/**
	 * Load the named image, from assets/img8x6 if the attributes set "isAsset".
	 * 
	 * @param srcName
	 * @return ImageHolder
	 */
	public StateImage loadImage(String srcName, ItemAttributes courseAttributes) {
		StateImage ih = null;
		Object src = null;

		// Locate in assets/img8x6 if "isAsset" found in data file
		if(attributes != null) {
    		// The prefix depends on this item's attributes field, not on the courseAttributes
    		// argument. For example, "a.gif" becomes "assets/img8x6/a.gif".
    		if( attributes.getBoolean( "isAsset" )) {
    			srcName = "assets/img8x6/" + srcName;
    		}
    	}
		try {
			ih = ImageLoader.loadImage(srcName, false);
		} catch (Exception e) {
			// A failed load is printed and returns null.
			System.out.println("com.zenvinor.cca.awt.item.OptionItem: error loading button image " + srcName);
		}
		return ih;
	}  
	
	/**
     * Compute the baseline y coordinate to center the text string in
     * the graphic.
     * 
     * @param font Font to center.
	 * @param y An integer-based coordinate indicating the top of the image to be centered over.
     * @param imageHeight Height of the background image over which the text
     * is centered.
     * @return int Baseline y coordinate that centers the text string vertically
     * over the image.
     */
	private int centerTextY(Font font, int y, int imageHeight) {
		FontMetrics fm = getFontMetrics(font);
		// This is a baseline. With y 10, image height 40 and font height 16, it gives 10 + (40 +
		// 16) / 2 = 38.
		int centeredY = y + ((imageHeight + fm.getHeight()) / 2);
		return centeredY;
	}
	
	/**
     * Compute the x coordinate to center the text string in the graphic.
     * 
     * @param text The text to center.
     * @param font Font to center.
     * @param x Left coordinate of the image.
     * @param strWidth Width of the image over which the text is centered.
     * @return int x coordinate that centers the text string horizontally over the image.
     */
	private int centerTextX(String text, Font font, int x, int strWidth) {
		FontMetrics fm = getFontMetrics(font);
        // With x 0, width 40 and text width 10, this gives 15. A negative result is clamped to 0.
        return Math.max(0, (x + ((strWidth - fm.stringWidth(text)) / 2)));
        
	}

    /**
     * Render the option graphic, focus ring, index label and text.
     * @param graphics The Graphics context
     * @param x the x coordinate to paint the option
     * @param y the y coordinate to paint the option
     */
    public void paint(Graphics graphics, int x, int y) {
    	  
    	if(paintSuppressed) return;
    	if(!isVisible()) return;
    	
    	// A highlighted option without a fade image draws no graphic.
    	if(fadeImage != null && highlighted) {
    		//Paint the fading graphic
    		fadeImage.draw(graphics, x, y);
    	}else if(normalImage != null && !highlighted) {
    		//paint the normal option graphic
			normalImage.draw(graphics, x, y);
		}
    	    	
		// The focus ring, index label and text all take their sizes from normalImage; without it
		// they use a zero size.
		int imageWidth = (normalImage != null) ? normalImage.getWidth() : 0;
		int imageHeight = (normalImage != null) ? normalImage.getHeight() : 0;
		if(showsFocusRing()) {
			drawFocusBox(graphics, x - focusBoxOffset, y - focusBoxOffset, Color.black,
    			imageWidth + 2*focusBoxOffset, imageHeight + 2*focusBoxOffset);
		}		
    	
    	if(label != null) {
    		graphics.setFont(indexFont);
    		int x2 = centerTextX(label, indexFont, x, imageWidth);
    		int y2 = centerTextY(indexFont, y, imageHeight);
    		graphics.drawString(label, x2, y2);
    	}
    	if( null != textItem){
    		textItem.updatePainterColor( getCurrentForeground() );
    		// The text starts after the graphic: x + image width + padX + textOffset.
    		textItem.paint( graphics, x + imageWidth + padX + textOffset, y);
    	}
    }
    
	/**
	 * paint directly onto the supplied context at the insets.
	 * 
	 * @param graphics java.awt.Graphics
	 */
	public void paint(Graphics graphics) {
		paint(graphics, insetX, insetY);
	}

    /**
     * return true if the option has focus and is not highlighted.
     */
    public boolean showsFocusRing() {
    	return (hasFocus() && !highlighted);
    }

    /**
     * getIncorrectImage used by answercountitem
     */
    public ImageHolder getIncorrectImage() {
        return incorrectImage;
    }
    
    public ImageHolder getNormalImage(){
    	return normalImage;
    }
    
/**
 * Override for the isInside() method.  Tries to determine whether the
 * passed point is inside the horizontal bounds of the option graphic and text.
 */    
    public boolean isInside(Point position) {
    	boolean inside = true;
		// Only the horizontal position is tested. Any y counts as inside.
		int xMin = insetX, xMax = insetX;
		
		if(normalImage != null)
			xMax += normalImage.getWidth();
		if(textItem != null)
			xMax += padX + textOffset + textItem.getTextWidth(textItem.getFont(), this, textItem.getText());
    		
    	if((position.x < xMin) || (position.x > xMax)) {
			inside = false;
		}
		 
		return inside;
    }
    
    public boolean isInteractive() {
    	// A highlighted option is not interactive even when it can take focus.
    	return isFocusTraversable() && !highlighted;
    }
    
    public static void setNextIndex(int idx) {
    	nextIndex = idx;
    }

}
