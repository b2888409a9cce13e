package com.zenvinor.legacy.awt;

import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;

/**
 * A row of the assessment toolbar's buttons (004 ContainerPanel.addItem), each in the size it
 * took, side by side from the right (the toolbar's padding of the styles table).
 */
public class AssessmentPanel extends java.awt.Container implements InputDispatcher
{
    public AssessmentPanel()
    {
        setLayout( null );
    }

    public void doLayout()
    {
        int padX = PlayerContext.getIntProperty( "AssessmentToolbar_PADX", 8 );
        int x = getWidth() - PlayerContext.getIntProperty( "AssessmentToolbar_INSET_X", 10 );
        Component[] c = getComponents();
        for( int i = c.length - 1; i >= 0; i-- )
        {
            x -= c[i].getWidth();
            c[i].setLocation( x, Math.max( 0, ( getHeight() - c[i].getHeight() ) / 2 ) );
            x -= padX;
        }
    }
}
