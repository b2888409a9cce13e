/*
 * Draws a page title bar: text from TextItemAwt over an optional three-part image background, plus
 * a darker inner line on the bottom and right edges when a border is on. init reads the titleBar.*
 * attributes for font, colours, border, height and insets, loads the background through
 * loadBackground, and takes the text from the value attribute or, for a canned item with no value,
 * from a text.<id> message key. In background fill mode 3, loadBackground loads left, centre and
 * right images, and paint draws the ends at natural width with the centre stretched between them.
 * freePageResources only drops the images, while freeAllResources also frees them.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.util.AudioTypeChecker;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class TitleBarItem extends TextItemAwt
{
    private ImageItem leftImage = null;
    private ImageItem centerImage = null;
    private ImageItem rightImage = null;
    private ImageItem extraImage;
    private boolean fullWidthBackground = true;

    /**
     * After the normal border, draws a line one pixel inside the bottom and right edges in a
     * darker shade of the background colour, then restores the caller's colour: a 200x30 bar at
     * 0,0 gets a line at y=28 from x=1 to 198 and one at x=198 from y=1 to 28.
     */
    public void paintBorder(Graphics graphics, int i, int i1)
    {
        if (paintBorder)
        {
            super.paintBorder(graphics, i, i1);
            Color color = graphics.getColor();
            graphics.setColor(PlayerContext.getInstance().getColor(getBackgroundColorPropName()).darker());
            graphics.drawLine(i + 1, i1 + getBounds().height - 2, i + getBounds().width - 2, i1 + getBounds().height - 2);
            graphics.drawLine(i + getBounds().width - 2, i1 + 1, i + getBounds().width - 2, i1 + getBounds().height - 2);
            graphics.setColor(color);
        }
    }

    public void paint(Graphics graphics, int i, int i1)
    {
        // The images are drawn only in fill mode 3 and only when all three loaded; otherwise just
        // the base paint runs.
        if (getBgFill() == 3)
        {
            int x = i;
            int y = i1;
            if (centerImage != null && rightImage != null && leftImage != null)
            {
                leftImage.paint(graphics, x, y);
                x+= leftImage.getImageObj().getWidth();
                int k = getCenterWidth();
                // The centre image is scaled to getCenterWidth wide and to the bar height minus
                // both border widths tall.
                graphics.drawImage(centerImage.getImageObj().getImage(), x, y, k, getSize().height - 2 * borderWidth, this);
                x+= k;
                rightImage.paint(graphics, x, y);
            }
        }
        super.paint(graphics, i, i1);
    }

    /**
     * With full width on and all three images present, the centre takes what the ends and borders
     * leave: width 400, ends 20 and 30 and border 2 give 400-20-30-4 = 346. With full width off it
     * is the text width; full width on with an image missing gives 0.
     */
    private int getCenterWidth()
    {
        int i = 0;
        if (fullWidthBackground && centerImage != null && rightImage != null && leftImage != null)
        {
            i = getSize().width - leftImage.getImageObj().getWidth() - rightImage.getImageObj().getWidth() - 2 * borderWidth;
        }
        else if (!fullWidthBackground)
        {
            i = measureTextWidth();
        }
        return i;
    }

    /**
     * Fills the parent minus its left and right insets; getParent must not be null when this runs.
     */
    public int getPreferredWidth()
    {
        int leftInsets = 0;
        int rightInsets = 0;
        if (getParent().getInsets() != null)
        {
            leftInsets = getParent().getInsets().left;
            rightInsets = getParent().getInsets().right;
        }
        return getParentWidth() - leftInsets - rightInsets;
    }

    public Dimension getPreferredSize()
    {
        return new Dimension(getPreferredWidth(), attrHeight);
    }

    /**
     * Image keys are prefixed with s (s.background.leftfile and so on), but the fullWidth flag is
     * always read from the titleBar key; an image whose key is absent stays null.
     */
    protected void loadBackground(String s)
    {
        super.loadBackground(s);
        switch (getBgFill())
        {
            case 3:
                fullWidthBackground = attributes.getBoolean("titleBar.background.image.fullWidth");
                String s1 = attributes.getProperty((new StringBuffer()).append(s).append(".background.leftfile").toString());
                if (s1 != null)
                    leftImage = AudioTypeChecker.loadImage(s1, false);
                String s2 = attributes.getProperty((new StringBuffer()).append(s).append(".background.centerfile").toString());
                if (s2 != null)
                    centerImage = AudioTypeChecker.loadImage(s2, false);
                String s3 = attributes.getProperty((new StringBuffer()).append(s).append(".background.rightfile").toString());
                if (s3 != null)
                    rightImage = AudioTypeChecker.loadImage(s3, false);
                break;
            case 0:
            case 1:
            case 2:
            default:
            {
                break;
            }
        }
    }

    /**
     * setFont runs before fontSize is read from the font, and rebuildMarkup follows the centred
     * and underlined flags but comes before setText.
     */
    public void init(CourseInterface courseInterface)
    {
        super.init(courseInterface);
        if (attributes != null)
        {
            borderCornerRadius = attributes.getInt("border.cornerRadius");
            setFont(attributes.getFont("titleBar.font"));
            if (font != null)
            {
                fontSize = font.getSize();
            }
            paintBackground = attributes.getBoolean("titleBar.paintBackground");
            if (paintBackground)
            {
                loadBackground("titleBar");
            }
            paintBorder = attributes.getBoolean("titleBar.border");
            if (paintBorder)
            {
                setBorderColorPropName(attributes.getColorPropName("titleBar.border.color"));
                borderWidth = (attributes.getInt("titleBar.border.width"));
            }
            setForegroundColorPropName(attributes.getColorPropName("titleBar.foreground.color"));
            attrHeight = (attributes.getInt("titleBar.height"));
            setOrder(1);
            setHighlighted(attributes.getBoolean("titleBar.centered"));
            setUnderlined(attributes.getBoolean("titleBar.underlined"));
            rebuildMarkup();
            String str = attributes.getString("value");
            // For an item whose id is 7, the fallback text comes from the message named by the
            // text.7 attribute.
            if ((str == null || str.length() == 0) && getCategory() != null && getCategory().equals("canned"))
            {
                String key = attributes.getProperty((new StringBuffer()).append("text.").append(data.getId()).toString());
                if (key != null && key.length() > 0)
                    str = PlayerContext.getText(key);
            }
            setText(str);
            setInsetX(attributes.getInt("titleBar.insetX"));
            setInsetY(attributes.getInt("titleBar.insetY"));
            setCentered(attributes.isTrue("titleBar.centerOnX"));
            setNeedsSizing(attributes.isTrue("titleBar.autoSize"));
        }
    }

    /**
     * Does nothing, so dimming requests leave the title bar as drawn.
     */
    public void setDimmed(boolean dimmed)
    {
    }

    /**
     * Frees each image that is present before dropping it.
     */
    public void freeAllResources()
    {
        super.freeAllResources();
        if (extraImage != null)
        {
            extraImage.freeAllResources();
            extraImage = null;
        }
        if (leftImage != null)
        {
            leftImage.freeAllResources();
            leftImage = null;
        }
        if (centerImage != null)
        {
            centerImage.freeAllResources();
            centerImage = null;
        }
        if (rightImage != null)
        {
            rightImage.freeAllResources();
            rightImage = null;
        }
    }

    /**
     * Drops the image references without freeing them.
     */
    public void freePageResources()
    {
        super.freePageResources();
        extraImage = null;
        leftImage = null;
        centerImage = null;
        rightImage = null;
    }

    public TitleBarItem()
    {
    }
}
