/*
 * Paints a page-information text item over an optional three-part background: a left and a right
 * image at their own widths, and a center image stretched to the text area width. init reads the
 * M_DDPageInfoItem attributes and loads the three images when the background fill type is 3. The
 * first paint call computes a vertical offset that centers the text lines within itemHeight. The
 * content width, and so the preferred size, counts the side images only when all three images are
 * loaded, matching the condition paint uses to draw them.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.awt.image.FadeGraphicBase;
import com.zenvinor.cca.util.AwtUtil;
import com.zenvinor.shared.util.AppConfig2;

import java.awt.Dimension;
import java.awt.Graphics;

public class PageInfoItem extends FeedbackItemAwt {

    private FadeGraphicBase leftImage = null;
    private FadeGraphicBase centerImage = null;
    private FadeGraphicBase rightImage = null;
    private int verticalOffset = 0;
    /**
     * Set on the first paint, so the offset is computed once and uses the text and itemHeight that
     * init has already set.
     */
    private boolean initialized = false;

    public void paint(Graphics g, int x, int y) {
        if(!initialized){
            initialized = true;
            computeVerticalOffset();
        }
        dirty = false;
        int imageWidth;
        int startX = x;
        int startY = y;
        // The center image is stretched to this width, so the background spans the text area plus
        // its offset between the two side images.
        int minWidth = getTextAreaWidth() + getOffsetX();

        // The background is drawn only when all three images are loaded; otherwise the text starts
        // at x with no images.
        if(centerImage != null && rightImage != null && leftImage != null){
            startX += leftImage.getHolder().getWidth();
            leftImage.paint(g, x, startY);
            imageWidth = x + leftImage.getHolder().getWidth();
            // Passing a width and height scales the center image horizontally to minWidth, while
            // it keeps its own height.
            g.drawImage(centerImage.getHolder().getImage(), imageWidth, startY, minWidth, centerImage.getHolder().getHeight(), null);
            imageWidth += minWidth;
            rightImage.paint(g, imageWidth, startY);
        }
        // startX has moved past the left image, so the text begins over the stretched center part.
        super.paint(g, startX, startY + verticalOffset);
    }

    private void computeVerticalOffset(){
        try{
            int borderHeight = getTextHeight();
            int textHeight = getLineHeight();
            // For example, 60 / 20 gives 3. With itemHeight 90 the offset is (90 - 3 * 20) / 2 = 15. A
            // line height of 0 throws and leaves the offset at 0.
            int lines = borderHeight / textHeight;
            // The offset is changed only when the lines take less than itemHeight; otherwise it
            // keeps its earlier value, which starts at 0.
            if(lines * textHeight < itemHeight){
                verticalOffset = (itemHeight - lines * textHeight) / 2;
            }
        }
        catch(Exception e){
            verticalOffset = 0;
        }
    }

    /**
     * This method returns the total width of this item.
     *
     * @return int
     */
    public int getContentWidth() {
        if(centerImage != null && rightImage != null && leftImage != null){
            return leftImage.getHolder().getWidth()
                + rightImage.getHolder().getWidth()
                + getTextAreaWidth()
                + getOffsetX();
        }
        // Without the full background, 5 pixels are added in place of the side image widths.
        return getTextAreaWidth() + getOffsetX() + 5;
    }

    /**
     * preferred size is computed based on preferred width
     * and height
     *
     * @return Dimension
     */
    public Dimension getPreferredSize() {
        return new Dimension(getContentWidth(), itemHeight);
    }

    /**
     * Loads the left, center and right background images for fill type 3.
     */
    protected void loadBackgroundImages(String name) {
        super.loadBackgroundImages(name);
        // Only fill type 3 loads the side and center images; any other type leaves them null, so
        // paint draws no three-part background.
        switch(getBgFill()){
            case 3:
                String source = attributes.getProperty(name + ".background.leftfile");
                // A missing property leaves that image null, which turns off the whole three-part
                // background in paint and getContentWidth.
                if(source != null){
                    leftImage = AwtUtil.loadGraphic(source, false);
                }
                source = attributes.getProperty(name + ".background.centerfile");
                if(source != null){
                    centerImage = AwtUtil.loadGraphic(source, false);
                }
                source = attributes.getProperty(name + ".background.rightfile");
                if(source != null){
                    rightImage = AwtUtil.loadGraphic(source, false);
                }
                break;
        }
    }

    public void init(CourseInterface data) {
        super.init(data);
        if(attributes != null){

            if(!AppConfig2.getInstance().isOptionSet("SECTION_508_MODE")){
                attributes.setProperty("textItem.editable", "false");
                setEnabled(false);
            }
            loadBackgroundImages("M_DDPageInfoItem");
            setForegroundColorPropName(attributes.getColorPropName("M_DDPageInfoItem.foreground.color"));
            itemHeight = attributes.getInt("M_DDPageInfoItem.height");
            setOrder(1);
            setCentered(attributes.getFlag("M_DDPageInfoItem.centered"));

            refreshFormat();

            setInsetX(attributes.getInt("M_DDPageInfoItem.insetX"));
            setInsetY(attributes.getInt("M_DDPageInfoItem.insetY"));
            setAutoSize(attributes.getBoolean("M_DDPageInfoItem.autoSize"));
        }
    }

    public void setDimmed(boolean dimmed) {
        // dont change color
    }

    public void freeAllResources(){
        super.freeAllResources();
        if(leftImage != null) {
            leftImage.freeAllResources();
            leftImage = null;
        }
        if(centerImage != null) {
            centerImage.freeAllResources();
            centerImage = null;
        }
        if(rightImage != null) {
            rightImage.freeAllResources();
            rightImage = null;
        }
    }

    public void freePageResources(){
        super.freePageResources();
        // The images are released here as in freeAllResources; after this, paint draws no
        // background until loadBackgroundImages runs again.
        if(leftImage != null) {
            leftImage.freeAllResources();
            leftImage = null;
        }
        if(centerImage != null) {
            centerImage.freeAllResources();
            centerImage = null;
        }
        if(rightImage != null) {
            rightImage.freeAllResources();
            rightImage = null;
        }
    }
}
