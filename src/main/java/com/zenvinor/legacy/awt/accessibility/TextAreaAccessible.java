/*
 * Implements `AccessibleText` over the component's own `getText()` string. Character, word and
 * sentence queries are answered by substring arithmetic on that string. The constructors blank the
 * accessible name, and the one-argument constructor adds a text-entry description when the
 * component is enabled. `setVisible` sets the name to a single space. When it shows a component
 * that is not editable, it also sets the text-display description.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.n;
import com.zenvinor.legacy.awt.l;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Point;
import java.awt.Rectangle;

import javax.accessibility.AccessibleText;
import javax.swing.text.AttributeSet;

public class TextAreaAccessible extends n implements AccessibleText
{

    public AttributeSet getCharacterAttribute(int character)
    {
        return null;
    }


    public String getBeforeIndex(int part, int index)
    {
        // This returns the one character before `index`, or null at 0. For example, with "abc" and
        // index 2 it returns "b".
        if (part == AccessibleText.CHARACTER)
        {
            return index > 0 ? this.getText().substring(index - 1, index) : null;
        }
        else if (part == AccessibleText.WORD)
        {
            String t = this.getText().substring(0, index);
            int i = t.indexOf(" ");
            if (i != -1)
            {
                return (t.substring(i, index));
            }
        }
        else if (part == AccessibleText.SENTENCE)
        {
            return index > 0 ? this.getText().substring(0, index - 1) : null;
        }
        return null;
    }


    public String getAfterIndex(int part, int index)
    {
        if (part == AccessibleText.CHARACTER)
        {
            // This returns the character after `index` while `index + 1` is within the text. With
            // "abc", index 0 gives "b" and index 2 gives null.
            return index + 1 < this.getText().length() ? this.getText().substring(index + 1, index + 2) : null;
        }
        else if (part == AccessibleText.WORD)
        {
            String t = this.getText().substring(index + 1, this.getText().length());
            if (t == null || t.length() == 0)
                return null;
            if (t.indexOf(" ") != -1)
            {
                return (t.substring(0, t.indexOf(" ")));
            }
        }
        else if (part == AccessibleText.SENTENCE)
        {
            return this.getText().substring(index + 1, this.getText().length());
        }
        return null;
    }


    public String getAtIndex(int part, int index)
    {
        if (part == AccessibleText.CHARACTER)
        {
            // With "abc", index 2 gives "c" and index 3 gives null.
            return index < this.getText().length() ? this.getText().substring(index, index + 1) : null;
        }
        else if (part == AccessibleText.WORD)
        {
            // For `WORD`, this takes the text from `index` up to the next space. With "go now",
            // index 0 gives "go". If nothing remains, it returns null at once.
            String t = this.getText().substring(index, this.getText().length());
            if (t == null || t.length() == 0)
                return null;
            if (t.indexOf(" ") != -1)
            {
                return (t.substring(0, t.indexOf(" ")));
            }
        }
        else if (part == AccessibleText.SENTENCE)
        {
            // For `SENTENCE`, this is everything from `index` to the end of the text.
            return this.getText().substring(index, this.getText().length());
        }
        return null;
    }


    public int getCharCount()
    {
        // Every query here assumes that `getText()` is not null.
        return this.getText().length();
    }


    public Rectangle getCharacterBounds(int i)
    {
        return null;
    }


    public int getIndexAtPoint(Point point)
    {
        return 0;
    }


    public void setVisible(boolean value)
    {
        // The name is reset on every call, whether showing or hiding, and before the superclass
        // acts.
        this.getAccessibleContext().setAccessibleName(" ");
        super.setVisible(value);

        // The description is set only when the component becomes visible and is not editable.
        // Hiding it leaves the earlier description in place.
        if (value && !this.isEditable())
        {
            PlayerContext.getInstance();
            this.getAccessibleContext().setAccessibleDescription(PlayerContext.getString("M_TextDisplayDescription"));
        }
    }

    l owner;
    boolean flag;

    /**
     * The `Boolean` is unboxed, so passing null throws `NullPointerException`.
     */
    public TextAreaAccessible(l inputOwner, Boolean highlightTerms)
    {
        super(inputOwner, highlightTerms.booleanValue());
        // The name starts empty.
        this.getAccessibleContext().setAccessibleName("");
    }

    public TextAreaAccessible(l inputOwner, boolean highlightTerms)
    {
        super(inputOwner, highlightTerms);
        this.getAccessibleContext().setAccessibleName("");
    }

    public TextAreaAccessible(l inputOwner)
    {
        super(inputOwner);
        this.getAccessibleContext().setAccessibleName("");
        // The description is set only if the component is enabled at construction. A later enable
        // does not add it.
        if (this.isEnabled())
        {
            PlayerContext.getInstance();
            this.getAccessibleContext().setAccessibleDescription(PlayerContext.getString("M_TextEntryDescription"));
        }
    }

    public void release()
    {
        super.release();
        // The owner reference is cleared after the superclass release.
        owner = null;
    }
}
