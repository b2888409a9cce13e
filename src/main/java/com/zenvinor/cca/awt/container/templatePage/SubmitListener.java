package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The submit button of a skill try page's step title ("skilltry_sb", made by SkillTryContainer):
 * the step's answer is checked as the submit action its action items name.
 */
class SubmitListener implements ActionListener
{
    private final SkillTryPage page;

    SubmitListener( SkillTryPage page )
    {
        this.page = page;
    }

    public void actionPerformed( ActionEvent event )
    {
        ( (PageAwt)page ).setStopFocusForward( false );
        if( !page.reviewMode && event.getSource() instanceof PageItemAwt )
        {
            page.handleItem( (PageItemAwt)event.getSource(), false );
        }
    }
}
