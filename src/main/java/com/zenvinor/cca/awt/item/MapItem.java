/*
 * A course map line: a 10-pixel status box (filled green when completed, outlined grey otherwise,
 * with a green tick when visited but not completed), then the label, bold 14-point and further
 * left for a lesson, plain 12-point for a topic. A selected line paints a pale blue background
 * first. setSelected, setVisited and setCompleted repaint at once, while setShowIcon and
 * setFlagged only store their value, which shows at the next paint. setEditable also enables or
 * disables the component, which greys the label and makes isReady false.
 */
package com.zenvinor.cca.awt.item;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseListener;

/**
 * A course map entry's line: a box that shows whether the entry was visited (a tick) or completed
 * (filled), then its label; the current page's line is highlighted. A click goes to the owner's
 * listener while the line is enabled; a disabled (locked) line is greyed.
 */
public class MapItem extends Component
{
    private final String label;
    private final boolean lesson;
    private final Object owner;
    private boolean showIcon = true;
    private boolean selected, expanded = true, visited, completed, flagged, editable = true;

    public MapItem( String label, String style, Object owner, MouseListener listener )
    {
        // A null label becomes empty, so getPreferredSize and paint can measure and draw it.
        this.label = label == null ? "" : label;
        // Only the exact style name makes a lesson line; any other style, null included, makes a
        // topic line.
        this.lesson = "CCACourseMapLesson".equals( style );
        this.owner = owner;
        setFont( new Font( "SansSerif", lesson ? Font.BOLD : Font.PLAIN, lesson ? 14 : 12 ) );
        setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
        if( listener != null )
        {
            addMouseListener( listener );
        }
    }

    public Object getOwner()
    {
        return owner;
    }

    public String getLabel()
    {
        return label;
    }

    public void setShowIcon( boolean showIcon )
    {
        this.showIcon = showIcon;
    }

    public void setSelected( boolean selected )
    {
        this.selected = selected;
        repaint();
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setExpanded( boolean expanded )
    {
        this.expanded = expanded;
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public void setVisited( boolean visited )
    {
        this.visited = visited;
        repaint();
    }

    public boolean isVisited()
    {
        return visited;
    }

    public void setCompleted( boolean completed )
    {
        this.completed = completed;
        repaint();
    }

    /** A required lesson is flagged (a star after its label). */
    public void setFlagged( boolean flagged )
    {
        this.flagged = flagged;
    }

    public void setEditable( boolean editable )
    {
        this.editable = editable;
        setEnabled( editable );
    }

    /** Whether the entry can be opened (not locked). */
    public boolean isReady()
    {
        // Both must hold, because setEnabled called directly can disable the line without changing
        // editable.
        return editable && isEnabled();
    }

    public Dimension getPreferredSize()
    {
        FontMetrics fm = getFontMetrics( getFont() );
        // Width is the indent plus the label plus 30, e.g. a topic with a 60-pixel label gives 40
        // + 60 + 30 = 130; height is the font height plus 8.
        return new Dimension( ( lesson ? 10 : 40 ) + fm.stringWidth( label ) + 30, fm.getHeight() + 8 );
    }

    public void paint( Graphics g )
    {
        FontMetrics fm = g.getFontMetrics( getFont() );
        int x = lesson ? 10 : 30;
        int h = getHeight();
        if( selected )
        {
            g.setColor( new Color( 0xDDE8F6 ) );
            g.fillRect( 0, 0, getWidth(), h );
        }
        if( showIcon )
        {
            int box = 10;
            // Centres the box vertically, e.g. a height of 24 gives y = 7.
            int y = ( h - box ) / 2;
            g.setColor( completed ? new Color( 0x2E7D32 ) : Color.gray );
            if( completed )
            {
                g.fillRect( x - 16, y, box, box );
            }
            else
            {
                g.drawRect( x - 16, y, box, box );
            }
            // A completed box is already filled, so the tick is drawn only for a visited line that
            // is not completed.
            if( visited && !completed )
            {
                g.setColor( new Color( 0x2E7D32 ) );
                g.drawLine( x - 14, y + 5, x - 12, y + 8 );
                g.drawLine( x - 12, y + 8, x - 7, y + 1 );
            }
        }
        g.setFont( getFont() );
        g.setColor( isEnabled() ? Color.black : Color.gray );
        // Centres the text's baseline, e.g. h = 24, ascent 12 and descent 3 give (24 + 12 - 3) / 2
        // = 16.
        g.drawString( flagged ? label + " *" : label, x, ( h + fm.getAscent() - fm.getDescent() ) / 2 );
    }
}
