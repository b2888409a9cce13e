/*
 * Builds a multiple-choice assessment page. It gathers the page's enabled items, in read order,
 * into a text buffer that becomes the page's accessible name. When at most one answer starts
 * marked, it also makes the radio-button answers exclusive. init runs the parent setup first, then
 * counts the marked answers to choose between exclusive mode, with a listener on each answer, and
 * the plain screen hint. setupPageTextBuffer does nothing until page items exist.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.PageTextBuffer;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.ShuffledItemsContainer;
import com.zenvinor.cca.awt.item.ActionableItem;
import com.zenvinor.cca.awt.item.BaseItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.RadioButtonItem;
import com.zenvinor.cca.io.courseinterface.CourseItem;

import java.awt.Component;
import java.util.Vector;

public class MultiChoicePage extends MultiChildPage
{

    public MultiChoicePage()
    {
    }

    protected void addGroupItemToTextBuffer(PageItemAwt pageitemawt)
    {
        // The item's parent is cast to a shuffled container, so a grouped item must sit directly
        // inside one; all of that container's items are appended in one call.
        ShuffledItemsContainer shuffleditemscontainer = (ShuffledItemsContainer)((Component) pageitemawt).getParent();
        Vector vector = shuffleditemscontainer.getItems();
        ((PageAwt) this).textBuffer.appendItems(vector);
    }

    protected void addItemsToTextBuffer()
    {
        // Becomes true at the first grouped item, so later grouped items in the loop are skipped.
        boolean flag = false;
        Vector vector = ((ContainerAwt) this).getPageItemsByReadOrder();
        if(vector == null)
            return;
        for(int i = 0; i < vector.size(); i++)
        {
            PageItemAwt pageitemawt = (PageItemAwt)vector.elementAt(i);
            // Disabled items are left out of the spoken text.
            if(!((Component) pageitemawt).isEnabled())
                continue;
            // Grouped items are read once, together with their whole container
            if(pageitemawt instanceof BaseItemAwt)
            {
                if(!flag)
                {
                    addGroupItemToTextBuffer(pageitemawt);
                    flag = true;
                }
            } else
            {
                ((PageAwt) this).textBuffer.appendItem(pageitemawt);
            }
        }

    }

    public void setupPageTextBuffer()
    {
        // With no page items the method returns before a new buffer is made, so any earlier buffer
        // stays as it was.
        if(((ContainerAwt) this).getPageItems() == null)
            return;
        ((PageAwt) this).textBuffer = new PageTextBuffer();
        ((PageAwt) this).textBuffer.appendTitle(((PageAwt) this).getNavigationMgr().getTopicInfo().getTitle());
        // Items are appended after the topic title, so the accessible name reads the title first.
        addItemsToTextBuffer();
        ((Component) this).getAccessibleContext().setAccessibleName(((PageAwt) this).textBuffer.getText());
    }

    private boolean hasAtMostOneSelected()
    {
        // Counts marked answers: two or more marked give false, while zero or one give true.
        int i = 0;
        for(int j = 0; j < ((AssessmentPage) this).answerItems.length; j++)
            if(((RadioButtonItem)((AssessmentPage) this).answerItems[j]).isMarked())
                i++;

        if(i > 1)
            return false;
        else
            return true;
    }

    protected void addExclusiveListeners()
    {
        // Each answer gets an ExclusiveSelectionListener bound to this page and to that answer's
        // own ID.
        for(int i = 0; i < ((AssessmentPage) this).answerItems.length; i++)
        {
            RadioButtonItem radiobuttonitem = (RadioButtonItem)((AssessmentPage) this).answerItems[i];
            ((PageItemAwt) radiobuttonitem).insertActionListener(new ExclusiveSelectionListener(this, ((PageItemAwt) radiobuttonitem).getID()));
            radiobuttonitem.setChecked(true);
        }

    }

    public boolean isBehaviorAllowed(String s, String s1)
    {
        boolean flag = true;
        // Behaviors whose source ID starts with "nfi" may not use clickOnShow; every other pair is
        // allowed.
        if(s.startsWith("nfi") && s1.equals("clickOnShow"))
            flag = false;
        return flag;
    }

    protected void deselectOtherItems(String s)
    {
        for(int i = 0; i < ((AssessmentPage) this).answerItems.length; i++)
        {
            RadioButtonItem radiobuttonitem = (RadioButtonItem)((AssessmentPage) this).answerItems[i];
            // The answer with ID s is kept, and unselected answers are passed over; the first
            // other selected answer is cleared and the loop stops there.
            if(((PageItemAwt) radiobuttonitem).getID().equals(s) || !((ActionableItem) radiobuttonitem).isSelected())
                continue;
            ((BaseItemAwt) radiobuttonitem).setSelected(false);
            break;
        }

    }

    public void init(CourseItem courseitem)
    {
        super.init(courseitem);
        // More than one answer already marked after super.init means no exclusive listeners are
        // added and the general hint key is used.
        if(hasAtMostOneSelected())
        {
            addExclusiveListeners();
            ((AssessmentPage) this).setExclusive(true);
            ((AssessmentPage) this).screenHintKey = "M_MultiChoiceExclusiveScreenHint";
        } else
        {
            ((AssessmentPage) this).screenHintKey = "M_MultiChoiceScreenHint";
        }
    }
}
