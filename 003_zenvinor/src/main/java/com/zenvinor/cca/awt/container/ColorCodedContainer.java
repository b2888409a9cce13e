/*
 * Pairs colored prompt items with caption items and stacks the captions in one GridBag column.
 * relayoutItems hands two tables, keyed by the index strings "1", "2" and so on, to layoutItems.
 * layoutItems clears the container and measures the widest prompt once with maxItemWidth. For each
 * index, replaceItem colors the prompt through getItemColor, takes it out of childItems and
 * attaches it to its caption, and then the caption is added below the one before. A blank filler
 * with weighty 1 closes the column. getItemColor keeps colorIndexByItem so that prompts with equal
 * text share one color, and freePageResources drops that map and the resize callback.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.PageItemContainer;
import com.zenvinor.cca.awt.item.BaseTextItem;
import com.zenvinor.cca.awt.item.CaptionTextItem;
import com.zenvinor.cca.awt.item.ColonPromptItemAwt;
import com.zenvinor.cca.awt.item.ItemColors;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseContext2;
import com.zenvinor.cca.player.CcaPlayer;
import com.zenvinor.shared.io.FontMetricsUtil;
import com.zenvinor.shared.player.PageResource;
import com.zenvinor.shared.util.ColorUtil;
import com.zenvinor.shared.util.Clock;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Container that colors its prompt items and lays them out together with their caption items.
 */
public class ColorCodedContainer extends ContainerAwt implements PageItemContainer, PageResource {

    /**
     * Raised by one each time replaceItem colors and moves a prompt; the shown code never reads or
     * resets it.
     */
    private int changeCount = 0;

    /**
     * Maps each prompt colored so far to the Integer color index it got, so a later prompt with
     * the same text can reuse that index; freePageResources empties it and sets it to null.
     */
    private Hashtable colorIndexByItem;

    /**
     * Run by resized() when it is not null; freePageResources clears it.
     */
    private Runnable resizeCallback;

    public ColorCodedContainer()
    {
        colorIndexByItem = new Hashtable();
    }

    /**
     * Returns the layout's preferred height, or 0 when no child is visible, there is no layout, or
     * the height covers no more than the two borders. With borderSize 3, a preferred height of 6
     * gives 0 and 7 gives 7.
     */
    public int getDisplayHeight() {
        int retVal = 0;

        // If no item is visible, then the container itself should not be
        // visible either (height is 0)
        if (this.hasVisibleItem()) {
            LayoutManager myLayout = this.getLayout();
            if (null != myLayout) {
                Dimension preferredSize = myLayout.preferredLayoutSize(this);
                retVal = preferredSize.height;
                if (retVal <= (borderSize*2)) {
                    retVal = 0;
                }
            }
        }
        return retVal;
    }

    /**
     * Stops at the first visible child. Every element of childItems is cast to BaseTextItem, so
     * the vector must hold only such items; a null vector counts as no visible item.
     */
    protected boolean hasVisibleItem() {
        boolean hasVisible = false;
        if (this.childItems != null) {
            for (int i = 0; (!hasVisible) && (i < this.childItems.size()); ++i) {
                hasVisible = ((BaseTextItem)this.childItems.elementAt(i)).isVisible();
            }
        }
        return hasVisible;
    }

    /**
     * Replaces any earlier callback; passing null turns resized() into a no-op.
     */
    public void setResizeCallback(Runnable callback) {
        this.resizeCallback = callback;
    }

    /**
     * Just here for compatibility with the page resource object.
     * Does not have any functionality really.
     */
    public boolean isTextReset() {
        return (false);
    }

    public void resized() {
        if (null != resizeCallback) {
            resizeCallback.run();
        }
    }

    /**
     * Find the color associated with a given Colon Prompt item.
     * Based on the content of the text item, or its index within the
     * page, for constant text.
     */
    protected Color getItemColor(ColonPromptItemAwt newItem) {
        // Text-based coloring applies only when the player is in neither plain text nor high
        // contrast mode and the prompt has non-empty text; otherwise the template branch below
        // decides.
        if (!CcaPlayer.getInstance().isPlainTextMode() && !CcaPlayer.getInstance().isHighContrastMode() && ((BaseTextItem)newItem).getText()  != null && !((BaseTextItem)newItem).getText().equals(""))
        {
            // The prompt's own ID number is the default color index, used when no earlier prompt
            // has the same text.
            Integer colorIndex = new Integer(((PageItemAwt)newItem).getIDNum());
            if (colorIndexByItem.size() > 0)
            {
                // Every recorded prompt is checked; each one whose text equals the new prompt's
                // text overwrites colorIndex, so with several matches the one enumerated last
                // decides. Example: a prompt with ID 2 and text "A" gets index 2; a later prompt
                // with ID 5 and text "A" also gets index 2.
                Enumeration keys = colorIndexByItem.keys();
                while (keys.hasMoreElements())
                {
                    ColonPromptItemAwt existingItem = (ColonPromptItemAwt)keys.nextElement();
                    if (((BaseTextItem)newItem).getText().equals(existingItem.getText()))
                    {
                        colorIndex = (Integer)colorIndexByItem.get(existingItem);
                    }
                }
            }
            // The new prompt is recorded even when it took an existing index, so later prompts can
            // match against it as well.
            colorIndexByItem.put(newItem, colorIndex);
            // Indexes 1 to 6 map to the six ItemColors constants; any other index, such as 0 or 7,
            // gets the fixed fallback color.
            switch (colorIndex.intValue())
            {
            case 1:
                return Color.decode(ItemColors.COLOR_1);
            case 2:
                return Color.decode(ItemColors.COLOR_2);
            case 3:
                return Color.decode(ItemColors.COLOR_3);
            case 4:
                return Color.decode(ItemColors.COLOR_4);
            case 5:
                return Color.decode(ItemColors.COLOR_5);
            case 6:
                return Color.decode(ItemColors.COLOR_6);
            default:
                return Color.decode("#494B43");
            }
        } else
        {
            // Four caption templates, matched case-insensitively, get one fixed color; every other
            // template gets the same fallback color as the default case above.
            String templateName = getParentPage().getTemplateName();
            if(templateName.equalsIgnoreCase("case_study_simdia_video_caption") ||
                    templateName.equalsIgnoreCase("enhanced_html_caption") ||
                        templateName.equalsIgnoreCase("simdia_caption") ||
                            templateName.equalsIgnoreCase("simdia_video_caption"))
                return Color.decode("#000000");
            else
                return Color.decode("#494B43");
        }

    }

    protected void incrementChangeCount() {
        ++changeCount;
    }


    /**
     * Colors the prompt item, removes it from this container and
     * attaches it to the provided caption item.
     */
    protected void replaceItem(BaseTextItem captionItem, ColonPromptItemAwt newItem, int nMaxWidth) {
        // A null prompt leaves the caption untouched. When the prompt is not null, captionItem
        // must not be null, because it is queried for prompt support.
        if (newItem != null) {
            Color color = getItemColor(newItem);
            String strColor = ColorUtil.toHex(color);
            ((BaseTextItem)newItem).setTextColor(strColor);
            this.incrementChangeCount();
            // After removal the prompt is no longer among this container's own children, so
            // hasVisibleItem and later loops over childItems skip it.
            this.childItems.removeElement(newItem);

            // Only a caption with prompts enabled receives the prompt, the shared width and the
            // same hex color, and is then enabled; otherwise the prompt is still recolored and
            // removed, but attached nowhere.
            if (captionItem.isPromptEnabled()) {
                if (newItem != null) {
                    ((CaptionTextItem)captionItem).setPrompt(newItem, strColor);
                    ((CaptionTextItem)captionItem).setPromptWidth(nMaxWidth);
                }
                captionItem.setTextColor(strColor);
                captionItem.setEnabled(true);
            }
        }
    }

    private void layoutItems(Hashtable colonPromptItems, Hashtable captionTextItems) {
        BaseTextItem captionItem = null;
        ColonPromptItemAwt promptItem = null;

        // All components are removed first, so each relayout rebuilds the column rather than
        // adding a second set of captions.
        this.removeAll();
        // The same constraints object is reused for every caption and the filler, so each change
        // made below carries over to all later additions.
        GridBagConstraints constraints = this.getGridBagConstraints();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weighty = 0;

        if (colonPromptItems != null) {
            // The width is computed once, before the loop, so every caption gets the same prompt
            // width and the prompts line up.
            int nMaxWidth = maxItemWidth(colonPromptItems);
            // The loop runs over the caption table's size. An index with no prompt yields null,
            // which replaceItem ignores, and an index with no caption is skipped when adding.
            for (int i = 1; i <= captionTextItems.size(); ++i) {
                promptItem = (ColonPromptItemAwt)colonPromptItems.get(String.valueOf(i));
                captionItem = (BaseTextItem)captionTextItems.get(String.valueOf(i));

                this.replaceItem(captionItem, promptItem, nMaxWidth);

                // The first caption keeps the starting insets; from the second caption on, a top
                // inset of itemSpacing separates the rows. The inset is set at i == 2 and then
                // kept.
                if (i == 2) constraints.insets = new Insets(super.itemSpacing, 0, 0, 0);
                // The first caption uses the starting gridy; RELATIVE places each later caption
                // directly below the previous one. Example with three captions: 1 at the starting
                // row, then 2 and 3 stacked below it.
                if (i > 1) constraints.gridy = GridBagConstraints.RELATIVE;
                if (captionItem != null) {
                    ((PageItemAwt)captionItem).addToParent(this, constraints);
                }

            }
            // add filler space below the items
            CaptionTextItem fillerItem = new CaptionTextItem();
            ((BaseTextItem)fillerItem).setText("");
            // The filler has empty text and white content and is added with weighty 1, so it takes
            // the leftover height and the NORTHWEST-anchored captions stay at the top.
            fillerItem.setContent("", ColorUtil.toHex(Color.white));
            ((PageItemAwt)fillerItem).setVisible(true);
            constraints.weighty = 1;
            ((PageItemAwt)fillerItem).addToParent(this, constraints);

            // Validation happens only when a prompt table was given; with a null table the
            // container is left empty after removeAll.
            validate();
        }

    }

    /**
     * For each index from "1" up to the table size, the width is the computed text width plus
     * twice the prompt's X offset, and the largest wins. Example: text width 80 and offsetX 4 give
     * 88, or 89 on Linux. A missing entry or empty text counts as 0, a null table returns 0, and a
     * present prompt must have non-null text.
     */
    public int maxItemWidth(Hashtable colonPromptItems) {
        int nMaxWidth = 0;
        int nStringWidth = 0;

        ColonPromptItemAwt promptItem = null;

        if (colonPromptItems != null) {
            for (int i = 1; i <= colonPromptItems.size(); ++i) {
                promptItem = (ColonPromptItemAwt)colonPromptItems.get(String.valueOf(i));
                nStringWidth = 0;
                if (promptItem != null && ((BaseTextItem)promptItem).getText().length() > 0) {
                    nStringWidth = promptItem.computeWidth(
                                FontMetricsUtil.getMetrics(((BaseTextItem)promptItem).getText(), promptItem.getFont()),
                                Clock.getInstance(),
                                ((BaseTextItem)promptItem).getText()
                    ) + (promptItem.getOffsetX() * 2);

                    // The os.name system property is compared case-insensitively to "Linux"; a
                    // match adds one to the width.
                    if ( System.getProperty("os.name").equalsIgnoreCase("Linux") ) {
                        nStringWidth++;
                    }
                }
                if (nStringWidth > nMaxWidth) {
                    nMaxWidth = nStringWidth;
                }
            }

            return (nMaxWidth);
        } else {
            return (nMaxWidth);
        }
    }

    public void paint(Graphics g) {
        super.paint(g);
    }

    /**
     * Always reports visible, whatever the children; getDisplayHeight is what yields 0 when
     * nothing inside is shown.
     */
    public boolean isVisible() {
        return (true);
    }


    /**
     * Lays out the caption items together with their prompt items.
     */
    public void relayoutItems(Hashtable captionTextItems, Hashtable colonPromptItems) {
        // The two tables are passed on in the opposite order from this method's parameters.
        layoutItems(colonPromptItems, captionTextItems);
    }

    public void init(CourseContext2 context) {
        super.init(context);
    }

    /**
     * The map is emptied and then dropped, and the callback is cleared, so resized() does nothing
     * from here on.
     */
    public void freePageResources() {
        if (this.colorIndexByItem != null) {
                colorIndexByItem.clear();
                colorIndexByItem = null;
        }
        this.resizeCallback = null;
    }
}
