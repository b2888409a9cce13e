package com.zenvinor.legacy.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.awt.accessibility.NavigationBarAccessible;
import com.zenvinor.legacy.awt.accessibility.NextButtonAccessible;
import com.zenvinor.legacy.awt.accessibility.ib;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;

import org.junit.After;
import org.junit.Test;

/**
 * The legacy player in Section 508 mode (SECTION_508_MODE): it reads the course's "_508" file and
 * builds the accessible navigation bar, whose Next button a screen reader names and describes
 * and which goes on with Enter.
 */
public class Section508ModeTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    @Test
    public void the508ModeReadsThe508CourseAndItsNextButtonIsAccessible() throws Exception
    {
        AppSettings.getInstance().put( "SECTION_508_MODE", "true" );
        PlayerApplet applet = host.startPlayer();
        TestHost.settle();

        assertEquals( "Sample Legacy Course (accessible)", applet.getController().getCourse().getTitle() );
        assertTrue( applet.navigationBar instanceof NavigationBarAccessible );
        AccessibleContext bar = applet.navigationBar.getAccessibleContext();
        assertEquals( AccessibleRole.TOOL_BAR, bar.getAccessibleRole() );
        assertEquals( "Navigation", bar.getAccessibleName() );

        // the page's text is the accessible text item, named by its text
        Component text = find( applet.contentPanel, ib.class );
        assertTrue( text.getAccessibleContext().getAccessibleName().length() > 0 );
        assertEquals( AccessibleRole.LABEL, text.getAccessibleContext().getAccessibleRole() );

        Accessible next = null;
        for( int i = 0; i < bar.getAccessibleChildrenCount(); i++ )
        {
            if( bar.getAccessibleChild( i ) instanceof NextButtonAccessible )
            {
                next = bar.getAccessibleChild( i );
            }
        }
        AccessibleContext ac = next.getAccessibleContext();
        assertEquals( AccessibleRole.PUSH_BUTTON, ac.getAccessibleRole() );
        assertEquals( "Next", ac.getAccessibleName() );
        assertEquals( "Goes to the next page", ac.getAccessibleDescription() );

        // Enter on Next: the second page of the _508 course
        Component button = (Component)next;
        button.dispatchEvent( new KeyEvent( button, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n' ) );
        for( int i = 0; i < 100 && applet.getState().getPageIndex() != 1; i++ )
        {
            Thread.sleep( 50 );
        }
        TestHost.settle();
        assertEquals( "Moving Through a Course", applet.getState().getPageData().getTitle() );
    }

    private static Component find( Container c, Class type )
    {
        for( int i = 0; i < c.getComponentCount(); i++ )
        {
            Component child = c.getComponent( i );
            if( type.isInstance( child ) )
            {
                return child;
            }
            Component found = child instanceof Container ? find( (Container)child, type ) : null;
            if( found != null )
            {
                return found;
            }
        }
        return null;
    }
}
