package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.io.course.bb;
import com.zenvinor.legacy.player.PlayerHost;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

/**
 * Title:        AccessibleAssessmentPage
 * Description:  Accessible version of the assessment page.
 */
public class AccessibleAssessmentPage extends ParallelPagesPage implements Accessible
{
    AccessibleContext accessibleContext = null;
    /*
      NOTE: AccessibleContext() should be overriden to return an instance
            of a descendant of AccessibleContext relevant to this component.
            This descendant can implement any Accessible* interfaces that are
            relevant to this component (AccessibleText, AccessibleAction, etc.)
     */
    // Implementation of the "Accessible" interface


    // Template for attaching AccessibleContext to every visual component
    public AccessibleContext getAccessibleContext()
    {
        // The context is created lazily on first request and reused until disposePages clears it.
        if (accessibleContext == null)
        {
            accessibleContext = new AccessibleAssessmentContext(this);
        }
        return accessibleContext;
    }

    // need to be able to show the page
    public void setVisible(boolean b)
    {
        super.setVisible(b);
        // Focus moves only on show. Hiding leaves focus alone.
        if (b == true)
        {
            focusFirstItem();
        }
    }

    /*
     * overridden to purge the cached accessible context
     */
    public void disposePages()
    {
        super.disposePages();
        // Cleared so the next getAccessibleContext call builds a fresh context for the rebuilt
        // pages.
        accessibleContext = null;
    }

    public AccessibleAssessmentPage(PlayerHost app, bb course)
    {
        super(app, course);

    }
}
