package com.zenvinor.legacy.awt.assess;

import com.zenvinor.shared.awt.ContainerAccessibleContext;

import javax.accessibility.AccessibleRole;

/**
 * The accessible context of a parallel-pages page in Section 508 mode (015 AccessibleAssessmentPage):
 * a panel named by the page's title, whose accessible children are its items.
 */
public class AccessibleAssessmentContext extends ContainerAccessibleContext
{
    public AccessibleAssessmentContext( AssessPlayerFrame page )
    {
        super( page );
        if( page.data != null )
        {
            setAccessibleName( page.data.getTitle() );
        }
    }

    public AccessibleRole getAccessibleRole()
    {
        return AccessibleRole.PANEL;
    }
}
