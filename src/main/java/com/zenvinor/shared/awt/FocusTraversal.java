package com.zenvinor.shared.awt;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

/**
 * Moves the keyboard focus from a component to the next or previous component that can take
 * it, in the order of the window's components (depth first, children in their order). The
 * component that gets the focus is returned; null when there is none in that direction.
 */
public class FocusTraversal
{
    public static Component findNext( Component from )
    {
        Vector order = focusOrder( from );
        int i = order.indexOf( from );
        if( i < 0 || i + 1 >= order.size() )
        {
            return null;
        }
        Component next = (Component)order.elementAt( i + 1 );
        next.requestFocus();
        return next;
    }

    /**
     * skip is the number of focusable components passed over before the one that gets the
     * focus (0: the one just before).
     */
    public static Component findPrevious( Component from, int skip )
    {
        Vector order = focusOrder( from );
        int i = order.indexOf( from ) - 1 - skip;
        if( order.indexOf( from ) < 0 || i < 0 )
        {
            return null;
        }
        Component previous = (Component)order.elementAt( i );
        previous.requestFocus();
        return previous;
    }

    /**
     * The next component after from, within the container, that can take the focus (it is not
     * given the focus); null when there is none.
     */
    public static Component findNext( Container within, Component from )
    {
        Vector order = new Vector();
        collect( within, from, order );
        int i = order.indexOf( from );
        return i < 0 || i + 1 >= order.size() ? null : (Component)order.elementAt( i + 1 );
    }

    /** As findNext(Container, Component), the component before from. */
    public static Component findPrevious( Container within, Component from )
    {
        Vector order = new Vector();
        collect( within, from, order );
        int i = order.indexOf( from );
        return i <= 0 ? null : (Component)order.elementAt( i - 1 );
    }

    /** Same as findNext(Container, Component) (004 assess/AssessmentIndexContainer's Tab). */
    public static Component nextComponent( Container within, Component from )
    {
        return findNext( within, from );
    }

    /** Same as findNext(Container, Component) (the settings panel's key listeners). */
    public static Component getNext( Container within, Component from )
    {
        return findNext( within, from );
    }

    /** Same as findPrevious(Container, Component). */
    public static Component getPrevious( Container within, Component from )
    {
        return findPrevious( within, from );
    }

    /** Same as findNext. */
    public static Component findNextFocusable( Component from )
    {
        return findNext( from );
    }

    /** Same as findPrevious. */
    public static Component findPreviousFocusable( Component from, int skip )
    {
        return findPrevious( from, skip );
    }

    /** The focusable components of the window that holds from, with from itself, in order. */
    static Vector focusOrder( Component from )
    {
        Component root = from;
        while( root.getParent() != null )
        {
            root = root.getParent();
        }
        Vector order = new Vector();
        collect( root, from, order );
        return order;
    }

    private static void collect( Component c, Component from, Vector order )
    {
        if( c == from || ( FocusFinder.isFocusable( c ) && !FocusFinder.holdsComponents( c ) ) )
        {
            order.addElement( c );
        }
        if( c instanceof Container && c != from && c.isVisible() )
        {
            Component[] children = ((Container)c).getComponents();
            for( int i = 0; i < children.length; i++ )
            {
                collect( children[i], from, order );
            }
        }
    }
}
