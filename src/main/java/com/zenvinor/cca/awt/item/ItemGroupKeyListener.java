package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.container.templatePage.SkillTryPage;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The keys of a skill try step's typed answer (002 PageItemGroup puts it on the inputs of its key
 * groups): Enter in one of them hands the group's input item to the step's page, which checks the text typed
 * against the step's expected value like a click on a hotspot.
 */
public class ItemGroupKeyListener extends KeyAdapter
{
    private final SkillTryItem step;
    private final PageItemGroup group;

    public ItemGroupKeyListener( SkillTryItem step, PageItemGroup group )
    {
        this.step = step;
        this.group = group;
    }

    public void keyPressed( KeyEvent event )
    {
        if( event.getKeyCode() != KeyEvent.VK_ENTER || !( step.getParentPage() instanceof SkillTryPage ) )
        {
            return;
        }
        // the keys come from the input item's text field: the group's typed (linked) item answers
        for( int i = 0; group.items != null && i < group.items.length; i++ )
        {
            if( group.items[i] != null && group.items[i].isLinked() && group.items[i].getItem() != null )
            {
                event.consume();
                ( (SkillTryPage) step.getParentPage() ).submitTypedItem( group.items[i].getItem() );
                return;
            }
        }
    }
}
