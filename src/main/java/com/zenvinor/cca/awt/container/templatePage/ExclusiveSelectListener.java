package com.zenvinor.cca.awt.container.templatePage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The listener of an answer of a single-answer multiple-choice page (MultiChoiceContainer): when
 * the learner chooses the answer, the answer chosen before is taken back.
 */
class ExclusiveSelectListener implements ActionListener
{
    private final MultiChoiceContainer page;
    private final String itemId;

    ExclusiveSelectListener( MultiChoiceContainer page, String itemId )
    {
        this.page = page;
        this.itemId = itemId;
    }

    public void actionPerformed( ActionEvent e )
    {
        page.deselectOthers( itemId );
    }
}
