/*
 * Fills an embedded text item with an answer's text on a multiple-choice page. init finds the
 * first target item in the "embedded" category, takes its parent as the EmbeddedTextItem, then
 * sizes the input boxes to the widest answer label. Widths are measured with the embedded item's
 * font when it was found, and with each label's own measurement otherwise. On an immediate update
 * with retry allowed, the first correct item's label fills the blank; resetting visibility resets
 * the fill-in value and resizes the boxes.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.AnswerButtonItem;
import com.zenvinor.cca.awt.item.EmbeddedTextItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.io.PathUtil;
import com.zenvinor.shared.util.BorderPainter;

import java.awt.Component;
import java.util.Enumeration;

public class EmbeddedTextPage extends MultiChoiceContainer
{
    protected TextItemAwt embeddedItem = null;
    protected EmbeddedTextItem embeddedText;

    public void freePageResources()
    {
        super.freePageResources();
        if (embeddedText != null)
        {
            embeddedText.freePageResources();
        }
        embeddedText = null;
        embeddedItem = null;
    }

    public void updateItems(boolean immediate)
    {
        super.updateItems(immediate);
        // fill in the text of the first selected item
        if (immediate && canRetry)
        {
            for (int i = 0; i < items.length; i++)
            {
                if (items[i].isCorrect())
                {
                    setFillinText( ( (AnswerButtonItem) items[i]).getLabelItem());
                    break;
                }
            }
        }
    }

    /**
     * Each lc becomes a space, lc twice and a space, and only the ends are trimmed. Example: "a|b"
     * gives "a || b" and "|x" gives "|| x"; a null string gives "".
     */
    public String padCharWithSpaces(String s, char lc)
    {
        StringBuffer sb = new StringBuffer();
        if (s != null)
        {
            for (int i = 0; i < s.length(); i++)
            {
                if (s.charAt(i) == lc)
                {
                    sb.append(" ");
                    sb.append(s.charAt(i));
                    sb.append(lc);
                    sb.append(" ");
                } else
                {
                    sb.append(s.charAt(i));
                }

            }
        }
        return sb.toString().trim();
    }

    public void setFillinText(TextItemAwt childText)
    {
        if (embeddedText != null && childText != null)
        {
            // The plain text is stored first, then the boxes are resized to the padded length and
            // the unpadded width, and the padded text is stored last.
            String s = PathUtil.toPlainText(childText.getCurrentText());
            embeddedText.setFillinValue(s);
            if (s.indexOf("|") != -1)
            {
                s = padCharWithSpaces(s, '|');
            }

            int vw = measureWidth(childText);
            resetInputBoxWidths(s.length(), vw);
            embeddedText.setFillinValue(s);
            ( (ContainerAwt) embeddedText).clippedPaint();
        }
    }

    public void resetItemsVisibility()
    {
        super.resetItemsVisibility();

        if (embeddedText != null)
        {
            embeddedText.reSetValue();
        }
        sizeFillins();
    }

    protected void findEmbeddedItem()
    {
        // Takes the first match in the Hashtable's enumeration order; with none, both fields stay
        // null and setFillinText does nothing.
        Enumeration e = targetItems.elements();
        while (e.hasMoreElements())
        {
            PageItemAwt it = (PageItemAwt) e.nextElement();

            if (it != null
                && it.isTextItem()
                && it.getCategory() != null
                && it.getCategory().equals("embedded"))
            {
                embeddedItem = (TextItemAwt) it;
                embeddedText = (EmbeddedTextItem) ((Component) embeddedItem).getParent();
                break;
            }
        }
    }

    // size fillins to the widest item text
    private void sizeFillins()
    {
        int width = 0;
        int length = 0;
        int largest = 0;
        // The length comes from the widest label, not the longest string, and ties keep the
        // earlier item. With no items, both values passed on are 0.
        for (int k = 0; k < items.length; k++)
        {
            TextItemAwt ti = ( (AnswerButtonItem) items[k]).getLabelItem();
            width = measureWidth(ti);
            if (width > largest)
            {
                largest = width;
                length = PathUtil.toPlainText(ti.getCurrentText()).length();
            }
        }

        resetInputBoxWidths(length, largest);
    }

    protected int measureWidth(TextItemAwt item)
    {
        // A null item measures 0.
        if (item == null)
        {
            return 0;
        }

        String s = PathUtil.toPlainText(item.getCurrentText());
        if (embeddedItem != null)
        {
            return embeddedItem.measureWithFont(BorderPainter.getScratchGraphics(), s);
        } else
        {
            return item.measureTextWidth();
        }
    }

	public void init(CourseInterface data)
	{
		super.init(data);
	    // The embedded item is found before sizing, so the first measurement already uses its
	    // font.
	    findEmbeddedItem();
		sizeFillins();
	}
}
