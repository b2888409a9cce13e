package com.zenvinor.cca.awt.assess;

import com.zenvinor.shared.player.PlayerContext;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * The line under a row of the test summary's map (TestSummaryMap.addRowBorder): a line of the
 * style's colour (styles table: <style>.color) and thickness, with its vertical padding above and
 * below it.
 */
public class RowBorder extends Component
{
    /** The space above and below the line (pixels). */
    public int verticalPadding;
    private final int thickness;
    private final Color color;

    public RowBorder( Component owner, int verticalPadding, int thickness, String style )
    {
        this.verticalPadding = verticalPadding > 0 ? verticalPadding : PlayerContext.getInt( style + ".padY" );
        this.thickness = Math.max( thickness, 1 );
        String name = PlayerContext.getStringProperty( style + ".color" );
        Color parsed = Color.lightGray;
        try
        {
            if( name != null && name.startsWith( "#" ) )
            {
                parsed = Color.decode( name );
            }
        }
        catch( NumberFormatException e )
        {
            // an unreadable colour keeps the default grey
        }
        color = parsed;
    }

    public Dimension getPreferredSize()
    {
        return new Dimension( 1, thickness + 2 * verticalPadding );
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    public void paint( Graphics g )
    {
        g.setColor( color );
        g.fillRect( 0, verticalPadding, getWidth(), thickness );
    }
}
