/*
 * Draws one learning point row under a topic, using its own layout instead of the superclass
 * drawing. draw measures the label, wraps it when it is wider than the available width, places the
 * optional left and right icons beside it, paints the label with an optional underline, and
 * finishes with a separator line. Seven static icons are shared by every item; the first
 * constructor call loads them, and releaseImages empties them. getLabel and getReturnSuffix add
 * extra spoken text in screen-reader mode, and the constructor sets static spacing and padding on
 * DrawableTreeItem that every tree item reads.
 */
package com.zenvinor.legacy.awt.learningpoints;

import com.zenvinor.legacy.awt.tree.DrawableTreeItem;
import com.zenvinor.legacy.awt.tree.WrappedText;
import com.zenvinor.legacy.io.ImageLoader;
import com.zenvinor.legacy.io.courseinterface.CourseData;
import com.zenvinor.legacy.io.courseinterface.LearningPointData;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.shared.awt.image.DrawableImage;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AwtUtil;
import com.zenvinor.shared.util.ConfigManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.MediaTracker;
import java.awt.Rectangle;

public class LearningPointItem extends DrawableTreeItem
{

    /**
     * Runs only while iconPending is null. No waitForAll call follows, so it returns without
     * blocking on the tracker.
     */
    private void loadImages()
    {
        if(iconPending == null)
        {
            MediaTracker mediatracker = ImageLoader.createTracker();
            iconHeader = ImageLoader.load(4, 2, mediatracker);
            iconPending = ImageLoader.load(0, 0, mediatracker);
            iconDefault = ImageLoader.load(0, 1, mediatracker);
            iconLessonNext = ImageLoader.load(0, 2, mediatracker);
            iconLessonDone = ImageLoader.load(0, 3, mediatracker);
            iconTopicNext = ImageLoader.load(0, 4, mediatracker);
            iconTopicDone = ImageLoader.load(0, 5, mediatracker);
        }
    }

    /**
     * Nulls each released icon so the next constructor call, which tests iconPending, loads the
     * full set again.
     */
    public static void releaseImages()
    {
        if(iconHeader != null)
        {
            iconHeader.release();
            iconHeader = null;
        }
        if(iconPending != null)
        {
            iconPending.release();
            iconPending = null;
        }
        if(iconDefault != null)
        {
            iconDefault.release();
            iconDefault = null;
        }
        if(iconLessonNext != null)
        {
            iconLessonNext.release();
            iconLessonNext = null;
        }
        if(iconLessonDone != null)
        {
            iconLessonDone.release();
            iconLessonDone = null;
        }
        if(iconTopicNext != null)
        {
            iconTopicNext.release();
            iconTopicNext = null;
        }
        if(iconTopicDone != null)
        {
            iconTopicDone.release();
            iconTopicDone = null;
        }
    }

    public boolean draw(Rectangle rectangle, double row, int i, int j, Graphics g)
    {
        setCompleted(false);
        // Outside transcript mode, only the row whose data is the current topic's current learning
        // point (compared by identity) gets iconPending. In transcript mode the indent switches to
        // the transcript value instead.
        if(!PlayerController.getInstance().getView().isTranscriptMode())
        {
            if(PlayerController.getInstance().getView().isTranscriptMode())
            {
                super.leftImage = iconHeader;
            } else
            if(lpData == PlayerController.getInstance().session.getCurrentCourse().getCurrentTopic().getCurrentLearningPoint())
            {
                super.leftImage = iconPending;
            }
        } else
        {
            super.indent = PlayerContext.getInstance().getInt("LearningPointsItemIndentTrans");
        }
        try
        {
            // Font and color changes go to a copy of g, so they don't reach the caller's Graphics;
            // g itself is used if create throws or yields null.
            super.graphics = g.create();
        }
        catch(Exception exception) { }
        if(super.graphics == null)
            super.graphics = g;
        int rowIndex = (int)row;
        int reserved = 0;
        PlayerContext.getInstance();
        int separatorLength = PlayerContext.getMetric("M_ResourcesContainerSeparator_LENGTH");
        PlayerContext.getInstance();
        int separatorHeight = PlayerContext.getMetric("M_ResourcesContainerSeparator_HEIGHT");
        PlayerContext.getInstance();
        int separatorDescent = PlayerContext.getMetric("M_ResourcesContainerSeparator_DESCENT");
        int lineCount = 1;
        // Example: rectangle.x=10, width=300, indent=20 gives left=30 and availableWidth=270.
        int left = rectangle.x + super.indent;
        int availableWidth = rectangle.width - left;
        int leftIconX = 0;
        int leftIconY = 0;
        int rightIconX = 0;
        int rightIconY = 0;
        super.wrappedText = null;
        // The label width is measured with these metrics, taken before any font is set below.
        FontMetrics initialMetrics = super.graphics.getFontMetrics();
        super.graphics.setFont(new Font(super.graphics.getFont().getName(), 1, super.graphics.getFont().getSize()));
        super.graphics.setFont(new Font(super.graphics.getFont().getName(), 0, super.graphics.getFont().getSize()));
        super.fontMetrics = super.graphics.getFontMetrics();
        int lineHeight = getLineHeight(super.fontMetrics, super.graphics, lineCount);
        // The row pitch includes the separator height, so top = rectangle.y + row × lineHeight;
        // with y=0, row=2 and lineHeight=18, top=36.
        lineHeight += separatorHeight;
        int labelWidth = initialMetrics.stringWidth(getLabel()) + DrawableTreeItem.textPadding;
        int top = (int)((double)rectangle.y + row * (double)lineHeight);
        setDrawn(false);
        // Height the wrapped label adds beyond a single line
        int wrapExtra = 0;
        if(labelWidth > availableWidth)
        {
            super.wrappedText = new WrappedText("", super.fontMetrics, left, top, DrawableTreeItem.textPadding, availableWidth, getLineHeight(super.fontMetrics, super.graphics, lineCount), getLabel());
            super.wrappedText.setHighlightStyle(getHighlightStyle());
            // Wrapped lines after the first add half a line each, using integer division: 3 lines
            // at lineHeight 20 give 20 + 2×20/2 = 40.
            if(super.wrappedText.bounds.height > lineHeight)
                super.wrappedText.bounds.height = lineHeight + (super.wrappedText.lines.size() - 1) * lineHeight / 2;
            super.labelBounds = super.wrappedText.bounds;
            wrapExtra = super.wrappedText.bounds.height - lineHeight;
        } else
        {
            super.labelBounds = new Rectangle(left, top, labelWidth, lineHeight);
        }
        // Bounds start as a copy of the label bounds and grow to take in the icon positions, so
        // hit areas include the icons.
        super.bounds = new Rectangle(super.labelBounds.x, super.labelBounds.y, super.labelBounds.width, super.labelBounds.height);
        if(super.leftImage != null)
        {
            // The left icon sits iconGap pixels before the text start and is centred on the first
            // line. The right icon is placed only when a left icon exists.
            leftIconX = left - (super.leftImage.getWidth() + DrawableTreeItem.iconGap);
            leftIconY = top + lineHeight / 2 - super.leftImage.getHeight() / 2;
            super.bounds.add(leftIconX, leftIconY);
            if(super.rightImage != null)
            {
                rightIconX = super.labelBounds.x + super.labelBounds.width;
                rightIconY = leftIconY;
                super.bounds.add(rightIconX + super.rightImage.getWidth(), rightIconY);
            }
        }
        super.graphics.setColor(PlayerContext.getInstance().getColor(normalColorKey));
        // Nothing is painted, and draw returns false, unless the item's bottom lies strictly above
        // the rectangle's bottom edge.
        if(super.bounds.y + super.bounds.height < rectangle.y + rectangle.height)
        {
            if(super.leftImage != null)
                super.leftImage.draw(g, leftIconX, leftIconY);
            if(super.rightImage != null)
                super.rightImage.draw(g, rightIconX, rightIconY);
            if(isDisabled())
                super.graphics.setColor(PlayerContext.getInstance().getColor(disabledColorKey));
            else
                super.graphics.setColor(PlayerContext.getInstance().getColor(normalColorKey));
            super.fontMetrics = DrawableTreeItem.refreshFontMetrics(super.fontMetrics, super.graphics);
            // Centres the font ascent within the line height.
            int baseline = top + lineHeight / 2 + super.fontMetrics.getAscent() / 2;
            if(super.wrappedText == null)
            {
                super.graphics.drawString(super.label, super.labelBounds.x + DrawableTreeItem.textPadding, baseline);
                if(isHighlighted())
                {
                    int underlineEnd = labelWidth;
                    // Only highlight style 1 on an enabled item gets an underline, drawn 2 pixels
                    // below the baseline across labelWidth.
                    if(getHighlightStyle() == 1 && !isDisabled())
                        super.graphics.drawLine(super.labelBounds.x + DrawableTreeItem.textPadding, baseline + 2, (super.labelBounds.x + underlineEnd) - 1, baseline + 2);
                }
            } else
            {
                super.wrappedText.draw(super.graphics, isHighlighted(), false);
            }
            super.graphics.setFont(new Font(super.graphics.getFont().getName(), 0, super.graphics.getFont().getSize()));
            super.graphics.setColor(PlayerContext.getInstance().getColor(normalColorKey));
            super.graphics.setColor(PlayerContext.getInstance().getColor("ResourcesContainerSeparator"));
            // The separator sits at the baseline plus the descent metric, moved down by wrapExtra
            // for wrapped labels, and is separatorLength pixels long.
            int separatorY = baseline;
            separatorY += separatorDescent;
            if(super.wrappedText != null)
                separatorY += wrapExtra;
            super.graphics.drawLine(left, separatorY, left + separatorLength, separatorY);
            setDrawn(true);
        }
        return isDrawn();
    }

    public void selectTopicIcon()
    {
        // A highlighted row gets the "next" icon, otherwise the "done" icon; selectLessonIcon
        // follows the same rule with the lesson icons.
        if(isHighlighted())
            super.leftImage = iconTopicNext;
        else
            super.leftImage = iconTopicDone;
    }

    public void selectLessonIcon()
    {
        if(isHighlighted())
            super.leftImage = iconLessonNext;
        else
            super.leftImage = iconLessonDone;
    }

    public void selectDoneIcon()
    {
        super.leftImage = iconDefault;
    }

    public String getReturnSuffix()
    {
        // Empty unless screen-reader mode is on; then role -6 gets the return-to-topic text and
        // every other role gets the play text, each after ".  ".
        String s = "";
        if(ConfigManager.getInstance().isScreenReaderMode())
            if(super.getItemRole() == -6)
                s = (new StringBuffer()).append(".  ").append(contentKeyName).toString();
            else
                s = (new StringBuffer()).append(".  ").append(playLabel).toString();
        return s;
    }

    /**
     * Normally the label plus a trailing space, which draw also measures. In screen-reader mode,
     * role -6 outside transcript mode adds the return-to-topic text, and a label equal to the
     * topic intro text becomes a single space.
     */
    public String getLabel()
    {
        String s = (new StringBuffer()).append(super.label).append(" ").toString();
        if(ConfigManager.getInstance().isScreenReaderMode())
            if(super.getItemRole() == -6 && !PlayerController.getInstance().getView().isTranscriptMode())
                s = (new StringBuffer()).append(super.label).append(".  ").append(contentKeyName).toString();
            else
            if(super.label.equals(PlayerContext.getText("M_LearningPointsTopicIntro")))
                s = " ";
        return s;
    }

    public LearningPointItem(String label, int index, LearningPointData learningpointdata, CourseData coursedata)
    {
        // Kind 101 with zero coordinates; position comes from the rectangle and row passed to
        // draw.
        super(label, index, 101, 0.0D, 0.0D, 0.0D);
        super.indent = PlayerContext.getInstance().getInt("LearningPointsItemIndent");
        // These are static on DrawableTreeItem, so constructing any learning point changes spacing
        // and padding for every tree item.
        DrawableTreeItem.itemSpacing = 20;
        DrawableTreeItem.textPadding = 5;
        lpData = learningpointdata;
        courseData = coursedata;
        String prefix = "";
        // Nulls the column areas that CourseItem sets up.
        super.typeArea = null;
        super.statusArea = null;
        super.scoreArea = null;
        super.testButtonArea = null;
        // Topic 4, index 2 gives the key "T4LP2", which is set but never shown.
        String key = (new StringBuffer()).append("T").append(String.valueOf((new StringBuffer()).append(coursedata.getNode().getTopicNumber()).append("LP").append(index).toString())).toString();
        setExpandable(false);
        setKey(key);
        setKeyShown(false);
        setActionEnabled(false);
        loadImages();
    }

    LearningPointData lpData;
    CourseData courseData;
    protected static String containerName = "LearningPointsContainer";
    protected static String disabledColorKey = "M_LPItemFg_Disabled";
    /**
     * Joins the normal color key and the string form of Color.black with "||".
     */
    protected static String normalColorKey = (new StringBuffer()).append("M_LPItemFg_Normal").append("||").append(AwtUtil.toColorString(Color.black)).toString();
    protected static DrawableImage iconTopicDone = null;
    protected static DrawableImage iconTopicNext = null;
    protected static DrawableImage iconLessonDone = null;
    protected static DrawableImage iconLessonNext = null;
    protected static DrawableImage iconDefault = null;
    protected static DrawableImage iconPending = null;
    protected static DrawableImage iconHeader = null;
    /**
     * Both texts are read once, when the class is initialised.
     */
    private static String playLabel = PlayerContext.getText("M_PlayLearningPoint");
    private static String contentKeyName = PlayerContext.getText("M_ReturnToTopic");
}
