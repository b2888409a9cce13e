/*
 * Text entry field that handles Tab itself and acts as an InteractiveItem for a TextEntryItem
 * owner. Visibility is mirrored in two steps: syncVisible copies the owner's flag into visible,
 * and applyVisibility applies it to the component. focusPrevious finds the target for backward
 * focus moves by searching earlier siblings and then climbing to ancestors. Most other
 * InteractiveItem methods return fixed values or do nothing.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.shared.awt.FocusUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.TextArea;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class FocusTextArea extends TextArea implements KeyListener, InteractiveItem
{

    boolean visible;
    TextEntryItem owner;

    public FocusTextArea(TextEntryItem item, boolean multiline)
    {
        // Empty text with zero rows and columns. Scrollbar policy 3 is SCROLLBARS_NONE, while the
        // other constructor uses 1, SCROLLBARS_VERTICAL_ONLY.
        super("", 0, 0, 3);
        owner = item;
        addKeyListener(this);
    }

    public FocusTextArea(TextEntryItem item)
    {
        super("", 0, 0, 1);
        owner = item;
        addKeyListener(this);
    }

    public void keyTyped(KeyEvent e)
    {
    }

    public void keyReleased(KeyEvent e)
    {
    }

    public void keyPressed(KeyEvent event)
    {
        // Ctrl+Tab moves focus forward, Ctrl+Shift+Tab moves it backward
        if(event.getKeyCode() == 9)
        {
            // Every Tab is consumed, so Tab alone or with any other modifiers does nothing here;
            // the masks must match exactly.
            event.consume();
            if(event.getModifiers() == 2)
                transferFocus();
            else
            if(event.getModifiers() == 3)
                focusPrevious(this);
        }
    }

    private boolean focusPrevious(Component component)
    {
        Object obj = null;
        boolean flag = false;

        Container container = component.getParent();
        if(container != null)
        {
            int i;
            // Finds the component's position; if it is not a child, i ends at the count and the
            // loop below is skipped.
            for(i = 0; i < container.getComponentCount() && !container.getComponent(i).equals(component); i++);
            // Walks backward from the nearest earlier sibling, so from position 3 it tries 2, then
            // 1, then 0, and stops at the first focus request.
            for(; !flag && i > 0 && i < container.getComponentCount();)
            {
                Component component1 = container.getComponent(i - 1);
                if(component1 instanceof Container)
                {
                    // For a container sibling, the candidate is its first focusable descendant.
                    Component component2 = FocusUtil.findFirstFocusable((Container)component1);
                    if(component2 != null && component2.isFocusTraversable())
                    {
                        component2.requestFocus();
                        flag = true;
                    }
                } else
                if(component1.isFocusTraversable() && !(component1 instanceof Container))
                {
                    component1.requestFocus();
                    flag = true;
                }
                i--;
            }

            // When nothing earlier is found here, the search repeats one level up among the
            // parent's earlier siblings.
            if(!flag && container.getParent() != null)
                flag = focusPrevious(container);
            return flag;
        }
        else
            return flag;
    }

    public void setHighlighted(boolean flag)
    {
    }

    public void setSelected(boolean flag)
    {
    }

    public boolean isLocked()
    {
        return false;
    }

    public boolean acceptsFocus()
    {
        return true;
    }

    public void syncVisible()
    {
        visible = ((BaseItem) (Object) (owner)).visible;
    }

    public boolean isReadOnly()
    {
        return false;
    }

    public void applyVisibility()
    {
        setVisible(visible);
    }

    public boolean allowsEditing()
    {
        return false;
    }

    public boolean isMultiline()
    {
        return false;
    }

    public boolean isEnabledForInput()
    {
        return ((BaseItem) (Object) (owner)).enabled;
    }

    public void setVisibleFlag(boolean flag)
    {
        visible = flag;
    }

    public void setRange(int i, int j, NavigationState navigationstate)
    {
    }

    public void clear()
    {
    }

    public void release()
    {
        owner = null;
    }

    public String getAccessibleText()
    {
        return null;
    }

    public FocusTextArea(TextEntryItem item, Boolean boolean1)
    {
        // A null Boolean throws on unboxing.
        this(item, boolean1.booleanValue());
    }
}
