package com.zenvinor.shared.util;

import com.zenvinor.shared.awt.FocusTraversal;

import java.awt.Component;

/** Focus settings of the question index's items (004 assess/AssessmentIndexContainer, AssessmentQuestionItem). */
public class ComponentUtil
{
    /** Whether the Tab key stops at the component itself. */
    public static void setFocusTraversable( Component c, boolean traversable )
    {
        c.setFocusable( traversable );
    }

    /** Same as setFocusTraversable (a container whose items take the focus, not itself). */
    public static void setFocusTraversal( Component c, boolean traversable )
    {
        setFocusTraversable( c, traversable );
    }

    /** The component takes the focus by Tab and by a click. */
    public static void configureFocus( Component c )
    {
        c.setFocusable( true );
    }

    /** The focus goes to the component before c (Shift-Tab); it stays where it is when there is none. */
    public static void focusPrevious( Component c )
    {
        FocusTraversal.findPrevious( c, 0 );
    }
}
