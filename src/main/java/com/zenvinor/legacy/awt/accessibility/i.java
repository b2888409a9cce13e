package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.s;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.event.ActionListener;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;

/**
 * The content toolbar's toggle in Section 508 mode (001 ResizableToggleButtonFactory loads it by
 * name; the ToggleItemAccessible of 018 ToggleItemAccessibleContext, which is its context): a
 * toggle button to an accessibility client while it has the focus (else a label with no name),
 * checked while it is on; its name is its label (M_<description>), its description
 * M_<description>Description.
 */
public class i extends s implements Accessible
{
    private AccessibleContext context;

    public i( String description, ActionListener l, String alt )
    {
        super( description, l, alt );
        getAccessibleContext().setAccessibleName( labelText );
        String text = PlayerContext.getString( "M_" + description + "Description" );
        getAccessibleContext().setAccessibleDescription( text.equals( "M_" + description + "Description" ) ? alt : text );
    }

    public AccessibleContext getAccessibleContext()
    {
        if( context == null )
        {
            context = new ToggleItemAccessibleContext( this )
            {
                public AccessibleStateSet getAccessibleStateSet()
                {
                    AccessibleStateSet states = super.getAccessibleStateSet();
                    if( isToggled() )
                    {
                        states.add( AccessibleState.CHECKED );
                    }
                    return states;
                }
            };
        }
        return context;
    }
}
