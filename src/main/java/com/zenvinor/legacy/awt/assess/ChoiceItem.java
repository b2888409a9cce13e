package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.io.course.AssessmentItem;
import com.zenvinor.legacy.io.course.PageItem;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;

/**
 * The view of a multiple-choice item (015 MultiChoiceItem): each of its page items is an option,
 * shown as a box with the option's text; one option is chosen (radio buttons), or several with
 * multiSelect (check boxes). An option whose page item's first state id is 1 is a right one: the
 * answer is right when exactly the right options are chosen.
 */
public class ChoiceItem extends ItemContainer
{
    public static final int RIGHT_OPTION = 1;

    private final int choiceCount;
    private final boolean multiSelect;
    private CheckboxGroup group;

    public ChoiceItem( AssessmentItem item, AssessPlayerFrame page, java.awt.Rectangle[] locs, int choiceCount, boolean multiSelect )
    {
        super( item, page, locs );
        this.choiceCount = choiceCount;
        this.multiSelect = multiSelect;
        if( !multiSelect )
        {
            group = new CheckboxGroup();
            Checkbox[] boxes = getOptions();
            for( int i = 0; i < boxes.length; i++ )
            {
                boxes[i].setCheckboxGroup( group );
            }
        }
    }

    protected Component createComponent( PageItem data, int index )
    {
        Checkbox box = new Checkbox( AssessPlayerFrame.textOf( data ), false );
        addFocusTracking( box );
        return box;
    }

    public Checkbox[] getOptions()
    {
        Component[] parts = getComponents();
        int n = 0;
        for( int i = 0; i < parts.length; i++ )
        {
            if( parts[i] instanceof Checkbox ) n++;
        }
        Checkbox[] boxes = new Checkbox[n];
        n = 0;
        for( int i = 0; i < parts.length; i++ )
        {
            if( parts[i] instanceof Checkbox ) boxes[n++] = (Checkbox)parts[i];
        }
        return boxes;
    }

    /** Whether the option at index i is a right one. */
    public boolean isRightOption( int i )
    {
        PageItem[] data = item.getItems();
        return data != null && i < data.length && data[i] != null && data[i].getStateId() == RIGHT_OPTION;
    }

    boolean isCorrect()
    {
        Checkbox[] boxes = getOptions();
        for( int i = 0; i < boxes.length; i++ )
        {
            if( boxes[i].getState() != isRightOption( i ) )
            {
                return false;
            }
        }
        return true;
    }

    void reset()
    {
        if( group != null )
        {
            group.setSelectedCheckbox( null );
        }
        Checkbox[] boxes = getOptions();
        for( int i = 0; i < boxes.length; i++ )
        {
            boxes[i].setState( false );
        }
    }

    /** An option is checked. */
    public boolean isSelected()
    {
        return getSelectedIndex() >= 0;
    }

    /** The index of the first checked option (-1: none). */
    public int getSelectedIndex()
    {
        Checkbox[] boxes = getOptions();
        for( int i = 0; i < boxes.length; i++ )
        {
            if( boxes[i].getState() ) return i;
        }
        return -1;
    }

    /** The value of the checked option: its first state's id (a self-assessment's points); -1: none checked. */
    public int getSelectionId()
    {
        int i = getSelectedIndex();
        PageItem[] data = item.getItems();
        return i < 0 || data == null || i >= data.length || data[i] == null ? -1 : data[i].getStateId();
    }

    /** The group's row on its page: its place among the page's answer slots. */
    public int getItemId()
    {
        ItemContainer[] slots = getPage().getContainers();
        for( int i = 0; slots != null && i < slots.length; i++ )
        {
            if( slots[i] == this ) return i;
        }
        return -1;
    }

    public boolean isMultiSelect()
    {
        return multiSelect;
    }

    public int getChoiceCount()
    {
        return choiceCount;
    }
}
