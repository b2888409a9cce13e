package com.zenvinor.cca.awt.event;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.templatePage.GroupedTemplatePage;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.util.AwtUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "learn more" button of a challenge page's summary (003 ChallengePage): it opens the group
 * of child pages that the button's "target" attribute names (the pages that tell more).
 */
public class LearnMoreListener implements ActionListener
{
    public void actionPerformed( ActionEvent e )
    {
        if( !( e.getSource() instanceof PageItemAwt ) )
        {
            return;
        }
        PageItemAwt button = (PageItemAwt)e.getSource();
        PageAwt page = AwtUtil.findPage( (Component)button );
        if( page instanceof GroupedTemplatePage && button.getData() != null )
        {
            ( (GroupedTemplatePage)page ).openGroup( button.getData().getAttributes().getOptionalString( "target" ) );
        }
    }
}
