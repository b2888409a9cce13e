package com.zenvinor.shared.util;

import javax.accessibility.AccessibleContext;

/**
 * Hands texts to the screen reader through the components' accessible contexts.
 */
public class AccessibilityHelper
{
    /**
     * Gives the component the text as its accessible description, which the screen reader reads.
     * With always, a text equal to the one it has is told again (setting it alone tells no change).
     */
    public static void announce( AccessibleContext context, String text, boolean always )
    {
        String old = context.getAccessibleDescription();
        context.setAccessibleDescription( text );
        if( always && text.equals( old ) )
        {
            context.firePropertyChange( AccessibleContext.ACCESSIBLE_DESCRIPTION_PROPERTY, null, text );
        }
    }
}
