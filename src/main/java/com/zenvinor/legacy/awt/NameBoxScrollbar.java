package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.player.NavigationState;

import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;

/**
 * NameBoxScrollbar extends a Scrollbar so that it can implement the InteractiveItem interface.
 *
 */
public class NameBoxScrollbar extends Scrollbar implements InteractiveItem
{
    /**
     * setVisible keeps the label in step with visibility: "TSNameBoxRect" while shown, null while
     * hidden.
     */
    private String                   label = null;


    public String getLabel()
    {
        return  label;
    }

    public void setLabel(String l)
    {
        label = l;
    }

    /*
     * implementation of InteractiveItem
     */
    public boolean acceptsFocus()
    {
        return  false;
    }

    /*
     * implementation of InteractiveItem
     */
    public String       getText()
    {
        return  null;
    }

    /*
     * implementation of InteractiveItem
     */
    public void syncVisible()
    {
        ;
    }

    /*
     * implementation of InteractiveItem
     */
    public boolean isLocked()
    {
        return  false;
    }

    /*
     * implementation of InteractiveItem
     */
    public boolean      allowsEditing()
    {
        return  false;
    }

    /*
     * implementation of InteractiveItem
     */
    public boolean      isReadOnly()
    {
        return  false;
    }

    /*
     * implementation of InteractiveItem
     */
    public boolean      isMultiline()
    {
        return  false;
    }

    /*
     * implementation of InteractiveItem
     */
    public void         setHighlighted(boolean h)
    {
        ;
    }

    /*
     * implementation of InteractiveItem
     */
    public void         setSelected(boolean selected)
    {
        ;
    }

    /*
     * implementation of InteractiveItem
     */
    public boolean      isEnabledForInput()
    {
        return  true;
    }

    /*
     * implementation of InteractiveItem
     */
    public void         setRange(int r1, int r2, NavigationState state)
    {
        ;
    }

    /*
     * implementation of InteractiveItem
     */
    public void         clear()
    {
        // Clearing returns to the minimum, not to zero.
        setValue(getMinimum());
    }

    /*
     * implementation of InteractiveItem
     */
    public void         release()
    {
        ;
    }


            /**
     * Gets text accessible for reading.
     * @return text of the component... null if not accessible.
     */
    public String getAccessibleText()
    {
        return null;
    }


        public void setPosition(int pos)
    {
        // The adjustment event goes straight to the registered listeners, so a programmatic move
        // is reported like a user move. setValue clamps an out-of-range pos, but the event still
        // carries the unclamped pos.
        setValue(pos);
        processAdjustmentEvent(new AdjustmentEvent(this,
                601,
                AdjustmentEvent.UNIT_INCREMENT,
                pos));
    }

    /**
     * isFocusTraversable
     *
     * @return boolean
     */
    public boolean isFocusTraversable()
    {
        // Stays out of keyboard focus traversal, consistent with acceptsFocus.
        return false;
    }


    /**
     * Starts hidden and disabled. The setVisible(false) call also clears the label set just before
     * it.
     */
    public       NameBoxScrollbar(Rectangle bnds, int orientation)
    {
        super(orientation);
        setBounds(bnds);
        setLabel("TSNameBoxRect");
        this.setVisible(false);
    }

    /**
     * This form stays visible and keeps its label.
     */
    public       NameBoxScrollbar(Rectangle bnds, int orientation, int value, int visible, int minimum, int maximum)
    {
        super(orientation, value, visible, minimum, maximum);
        setBounds(bnds);
        setLabel("TSNameBoxRect");
    }

        /**
         * The enabled state and the label follow visibility, so a hidden bar is also disabled.
         */
        public void   setVisible(boolean mode)
    {
        if(!mode)
        {
            setLabel(null);
            setEnabled(false);
        }
        else
        {
            setLabel("TSNameBoxRect");
            setEnabled(true);
        }
        super.setVisible(mode);
    }
}
