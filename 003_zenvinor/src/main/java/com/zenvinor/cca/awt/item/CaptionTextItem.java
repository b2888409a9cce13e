package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseContext;
import com.zenvinor.cca.player.CcaPlayer;
import com.zenvinor.shared.awt.text.TextPainter;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A text item used to display associated caption text in
 * the same item cell/group.
 *
 * @see BaseTextItem
 */
public class CaptionTextItem extends BaseTextItem {

    /**
     * the associated source text item.
     */
    BaseTextItem sourceItem;
 
    /**
     * vertical offset of the caption text.
     */
    int captionYOffset = 5;

    /**
     * horizontal space reserved before the caption text.
     */
    int captionHeight;

    /**
     * painter for the caption text.
     */
    TextPainter painter;

    /**
     * the caption text string.
     */
    String text;


    /**
     * paints the caption item.
     *
     * @param g graphics context used to render the caption.
     */
    public void paint(Graphics g) {


        // Caption space is worked out once per paint and reused as the x shift of the base text,
        // so the caption and the text stay side by side.
        int captionOffset = getEffectiveHeight();

        // If there is a painter, then use it.
        if (painter != null) {
            Rectangle area = getPaintArea();

            // Switch the source item to the larger or normal text size
            // depending on whether the toggle is displayed.
            if (sourceItem != null) {
		// The source item gets the large font only when the toggle is shown and this item's font
		// size differs from defaultFontSize; in every other case it is set back to normal.
		if (PlayerContext.getInstance().isToggleDisplayed() && getFontSize() != defaultFontSize) {
		    sourceItem.setLargeFont(true);
		} else {
		    sourceItem.setLargeFont(false);
		}
                // update the caption to match the associated text item.
                if (sourceItem.currentFont != null &&
                    sourceItem.currentFont.getSize() != sourceItem.getFontSize()) {
                    // Toggling runs only when the source's current font size disagrees with its
                    // expected size. The painter content is then reloaded so the caption is laid
                    // out in the new size.
                    sourceItem.toggleFontSize();
                    painter.setContent(sourceItem.getItemText());
                }
            }
            painter.paint(g, area, true);
        }

        // The base text starts one pixel past the caption space. This pairs with the "- 1" in
        // getTextWidth.
        super.paint(g, captionOffset+1, 0);
    }

    /**
     * returns the caption text.
     */
    public String getText() {
        return text;
    }

    /**
     * minimum size is equal to the preferred size.
     */
    public Dimension getMinimumSize() {
	return super.getPreferredSize();
    }


    /**
     * area in which the caption painter draws.
     */
    protected Rectangle getPaintArea() {

        // The painter area is as wide as the effective caption space and always 25 high. In BI/BC
        // modes it is zero wide.
        Rectangle area = new Rectangle(0, getTopOffset(),
                             getEffectiveHeight(), 25);

	return area;
    }



    /**
     * sets the caption text for this caption text item.
     */
    public void setCaptionText(String text) {
        // The base label is always updated. The caption painter exists only after applyCaption has
        // received non-empty text.
        super.textPainter.setLabel(text);

        if (painter != null)
            painter.setLabel(text);
    }
    
    protected Rectangle createBounds(int x, int y) {
        // The width leaves out the caption space, so bounds cover only the text part.
        int width = getTextWidth(), height = getItemHeight();
    	   	
        return new Rectangle(x, y, width, height);
    }

    public int measureHeight(Graphics g, Font f) {
        int height = new TextMeasurer(this, g, f, 0, getItemText(), 
             getTextWidth()).getHeight();

        g = null;

        return height;
    }
    
    /**
     * Width and height are measured against the reduced text width, not the full item width.
     */
    public int measureWidth(Graphics g, Font f){
    	return new TextMeasurer(this, g, f, 0, getItemText(), 
                getTextWidth()).getWidth();
    }

	public int measureMinHeight(Graphics g, Font f) {
        int height = new TextMeasurer(this, g, f, 0, getItemText(), 
                getTextWidth()).getMinHeight();
        
        g = null;
        
        return height;
	}
    
    private int getTextWidth() {
        // For example, item width 200 and captionHeight 30 gives 200 - 30 - 1 = 169. With the
        // toggle shown and a non-default font size, the space is (int)(30 * 1.2) = 36, giving 163.
        return getItemWidth()-getEffectiveHeight() - 1;
    }
    
    private int getTopOffset(){
    	// The "10x7ModeYOffset" setting applies only when the toggle is shown and the item sits in
    	// a parent caption container. Otherwise the offset is captionYOffset, which defaults to 5
    	// or is copied from the source by attachItem.
    	if(PlayerContext.getInstance().isToggleDisplayed()&&getParentCaptionContainer() != null){    		
    		return PlayerContext.getInt("10x7ModeYOffset");
    	}else{
    		return captionYOffset;
    	}

    }
    
    /**
     * No space in BI/BC modes; 1.2 times the space when the toggle is
     * displayed and the font size differs from the default; otherwise
     * the plain caption space.
     */
    private int getEffectiveHeight() {	
    	// The cast truncates. For example, 25 * 1.2 gives 30, but 23 * 1.2 = 27.6 gives 27.
    	if(CcaPlayer.getInstance().isBiMode()||
    	   CcaPlayer.getInstance().isBcMode()){
    		return 0;
    	}else if (PlayerContext.getInstance().isToggleDisplayed() && getFontSize() != defaultFontSize) {
			return (int) (captionHeight * 1.2);
    	}else{
    		return captionHeight;
    	}       
    }
    
    /**
     * sets the horizontal space reserved before the caption text.
     */
    public void setCaptionHeight(int height) {
    	captionHeight = height;
    }

    /**
     * caption text items are always buildable.
     */
    public boolean isBuildable() { return true; }

    /**
     * The source item is toggled together with this item, and the painter then takes the source
     * text so both sizes stay in step.
     */
    public void toggleFontSize() {
        super.toggleFontSize();
	
	if (sourceItem != null) {
	    sourceItem.toggleFontSize();
	    if (painter != null)
		painter.setContent(sourceItem.getItemText());
	}
    }

    /**
     * associates the passed in source item with this caption item and
     * takes the caption text from that source item.
     */
    public void attachItem(BaseTextItem source, String parms) {

        String captionText = "";
        if(CcaPlayer.getInstance().isBiMode() ||
           CcaPlayer.getInstance().isBcMode()){
        	// In BI/BC modes this returns before the source is stored, so sourceItem, the text and
        	// the offsets all keep their earlier values.
        	return;
        }
        this.sourceItem = source;

        // get the source caption text.
        if (source != null &&
            source.getItemText() != null &&
            source.getItemText().length() > 0) {
            // A null or empty source text leaves captionText empty, and applyCaption ignores it,
            // so any earlier caption stays.
            captionText = source.getItemText();
        }

        // update this caption item with source text/line data.
        applyCaption(captionText, parms);

        // take the text offsets of the source.
        if (source != null) {
            // Offsets are copied only when a painter exists. Without one, captionYOffset keeps its
            // earlier value.
            if (painter != null) {
                painter.setOffsetX(source.getOffsetX());

                // the caption itself should have same Y position <as source>.
                captionYOffset = source.getOffsetY();
            }
        }        	
    }

    /**
     * sets the caption text and the painter parameters; empty text is ignored.
     */
    public void applyCaption(String captionText, String parms)
    {
        if (captionText != null && captionText.length() > 0)
        {
            this.text = captionText;

            // The painter is created on the first non-empty caption and reused by later calls.
            if (painter == null)
                painter = createTextPainter(text);

            painter.setContent(text);
	    painter.setParameters(parms);
	}
    }

    /**
     * enabling is ignored for captions.
     */
    public void setEnabled(boolean enabled) {}

    /**
     * release all normal page/text stuff along with any local painter reference.
     */
    public void freePageResources() {

        super.freePageResources();

        // After release the painter is dropped, so the next non-empty applyCaption builds a new
        // one.
        this.text = null;

        if (painter != null)
            painter.release();

        painter = null;
    }

    /**
     * true since this is a caption text item.
     */
    public boolean isCaptionItem() { return true; }




    /**
     * initializes the standard item resources/extensions along with this.
     */
    public void init(CourseContext context) {

    	// BI/BC modes use caption-specific text settings
    	if(CcaPlayer.getInstance().isBiMode() ||
    	   CcaPlayer.getInstance().isBcMode()){   
			// These caption settings are written into the context properties before super.init
			// runs, so they are in place for the base initialization.
			context.getProperties().setProperty("textItem.font.size", PlayerContext
					.getString("BI_BC_Caption_FONTSIZE"));
			context.getProperties().setProperty("textItem.centered",  PlayerContext
					.getString("BI_BC_Caption_centered"));
			context.getProperties().setProperty("textItem.insetY", PlayerContext
					.getString("BI_BC_Caption_insetY"));
        }
       	super.init(context);
        // The side images are cleared after super.init, so captions never show left or right
        // images.
        this.setLeftImage(null);
        this.setRightImage(null);
    }
}
