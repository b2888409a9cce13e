package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.StringTokenizer;

/**
 * <p>Title: TooltipItem</p>
 * <p>Description: TooltipItem is a text item that is used to display the
 *                  tooltip text when the cursor is hoved over the tooltip
 *                  trigger object</p>
 */
public class TooltipItem
    extends sc
{
    // the target object to which this tool tip is to be associated
    private PageItemAwt target;

    // the maximum width of this tool tip text fill was specified in attributes
    private int maxWidth2 = 0;

    /**
     * Constructs this object.
     */
    public TooltipItem()
    {
        target = null;
    }

    /**
     * Enabling is not supported for tooltips.
     */
    public void setEnabled(boolean aFlag)
    {
    }

    /**
     * Set this object visible. In edit mode the tooltip of a visible
     * hotspot target stays visible.
     */
    public void setVisible(boolean aVisibility)
    {
        if ((AppSettings.getInstance()).getBoolean("SynergyEditMode", false) &&
            target != null && target.isHotspotItem() && target.isVisible()) {
            super.setVisible(true);
        }
        else {
            super.setVisible(aVisibility);
        }
    }

    /**
     * Paint this object
     * @param g graphics object
     * @param offsetX offset representing position on page
     * @param offsetY offset representing position on page
     */
    public void paint(Graphics g, int offsetX, int offsetY) {
        // With null graphics both sizing and painting are skipped, so sized stays false until a
        // real paint.
        if (g != null) {
            // do the sizing on first draw case only
            paintSizing(g);

            // paint the whole tool tip
            super.paint(g, offsetX, offsetY);
        }
    }

    /**
     * Set the current display text.
     * @param text The new text string.
     */
    public void setText(String text) {
        super.setText(text);
        // New text needs new measurements, so the next paint sizes and positions the tooltip
        // again.
        resetSized();
        return;
    }

    /**
     * Places the top left corner of this TooltipItem at the right hand side
     * of the target object. If the tool tip's width would run past the page,
     * it is placed at the left hand side of the target instead.
     * If the tool tip's height plus its y-coordinate is larger than the page
     * height, the y-coordinate is adjusted to keep it visible in the page.
     */
    public void positionNearTarget() {

      // Needs a target and a parent, since both are read without checks.
      int           posX, posY;
      Rectangle     recTarget, recPage, rec;

      // set the initial position of this tool tip to be at the right side
      // of the target object
      recTarget = target.getBounds();
      // The tooltip is placed 3 pixels right of the target. For example, target x 200 and width 50
      // give posX 253.
      posX = recTarget.x + recTarget.width + 3;
      posY = recTarget.y;

      // obtain the parent page information
      recPage = getParent().getBounds();

      // obtain the boundary of this object
      rec = getBounds();

      //  if the new location plus this tool tips width is longer than page,
      //  then adjust the x-coordinate to make it be visible within the page
      if(posX+rec.width > recPage.width) {
          // Flips to the left side with the same gap. With tooltip width 100 and page width 300,
          // 253 + 100 = 353 overflows, so posX becomes 200 - 100 - 3 = 97.
          posX = recTarget.x - rec.width - 3;
      }

      // if the tool tip extends below the page, move it up to make sure
      // it is visible within the page.

      int overflow = posY+rec.height - recPage.height;
      // For example, posY 250, height 80 and page height 300 give an overflow of 30, so posY
      // becomes 220.
      if( overflow > 0) {
          posY -= overflow;
      }

      setLocation(posX,posY);
    }

    /**
     * Resets the transformation parameters of this item.  Generally used on
     * pages where paintSizing does not get called.
     */
    public void resetTransform()
    {
        super.sized = false;
        super.resetTransform();
    }

    /**
     * Perform the word wrap on created font and encapsulated text. This
     * method assumes a max width of half the given text width.
     *
     * @param g       graphics object
     * @param txtSize current string width
     * @return width of the wrapped text plus padding
     */
    private int wrapToWidth(Graphics g, int txtSize) {
        // calculate max width
        int maxSize = txtSize / 2;
        // Delimiters come back as tokens, so the spaces are included in the measured prefix.
        StringTokenizer st = new StringTokenizer(getCurrentText(), " ", true);
        // start at nothing
        int measureWidth = 0;
        String current = "";
        while (st.hasMoreElements()) {
            // append next token
            current += st.nextToken();
            // measure appended string
            measureWidth = measureInGraphics(super.font, g, current);
            // Stops at the first prefix reaching half the full width, so the result can pass that
            // limit by the last token. Text with no tokens yields only the padding.
            if (measureWidth >= maxSize) {
                // max has been reached
                break;
            }
        }
        // measured width plus padding twice
        return measureWidth + (offsetX * 2);
    }

    public void paintSizing(Graphics g)
    {
        // Runs once per sizing cycle. Both setText and resetTransform clear sized.
        if (!super.sized && super.needsSizing)
        {
            //first draw case

            // calculate text width
            int textWidth = measureInGraphics(super.font, g, getCurrentText());
            // pad the total
            int paddedWidth = textWidth + (offsetX * 2);
            // if this new width is larger than the requested max
            // then attempt to word wrap within remaining space
            if (paddedWidth > maxWidth2) {
                // maxWidth2 stays 0 unless init sets it, and then any positive padded width is
                // wrapped to about half the text width.
                paddedWidth = wrapToWidth(g, textWidth);
            }
            setAttrWidth(paddedWidth);

            // height is default height plus padding on both top and bottom
            int textHeight = measureDefaultAscent() + (offsetY * 2);
            setAttrHeight(textHeight);

            // set the new size
            setSize(paddedWidth, textHeight);

            // set the location of this tool tip near the associated object
            positionNearTarget();

            // do the clipping
            Rectangle bounds = getBounds();
            // This clip stays set on the caller's graphics for the rest of the paint.
            g.setClip(bounds.x, bounds.y, bounds.width, bounds.height);

            super.sized = true;
        }
    }

    /**
     * Set the target object of this TooltipItem.  This might be and AWTItem
     * which is to associate with this TooltipItem.
     * @param target The new target object
     */
    public void setTarget(PageItemAwt target) {
        this.target = target;
    }

    /**
     * Initializes this tooltip from the tooltip attributes.
     */
    public void init(CourseInterface interf)
    {
        super.init(interf);
        if (attributes != null)
        {
            maxWidth2 = attributes.getInt("tooltip.width.max");
            setZOrder(attributes.getInt("tooltip.zorder"));
            setNeedsSizing(attributes.getBoolean("tooltip.textItem.autoSize"));
            makeRound = attributes.getBoolean("tooltip.item.makeRound");
            if (makeRound)
            {
                arcWidth = attributes.getInt("tooltip.item.arcWidth");
                arcHeight = attributes.getInt("tooltip.item.arcHeight");
            }
            setInsetX(attributes.getInt("tooltip.textItem.insetX"));
            setForegroundColorPropName(attributes.getString("tooltip.item.foreground.color"));
            loadBackground("tooltip.item");
            loadBorder("tooltip.item");

            loadDropShadow("tooltip.item");

            // Position and size are zeroed here. paintSizing fills them in on the first paint.
            setAttrX(0);
            setAttrY(0);
            setAttrWidth(0.0);
            setAttrHeight(0);

            setInitiallyVisible(false);

            setCategory("tooltip");
        }
    }
}
