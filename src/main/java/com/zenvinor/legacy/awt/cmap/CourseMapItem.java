package com.zenvinor.legacy.awt.cmap;

import com.zenvinor.legacy.awt.tree.TreeRowItem;
import com.zenvinor.legacy.io.courseinterface.CourseInfo;
import com.zenvinor.legacy.io.courseinterface.CourseInterfaceItem;
import com.zenvinor.legacy.io.courseinterface.LessonInfo;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A row of the course map: a course, lesson or topic title, indented by its level, with its score
 * columns (first, best, current: "NN%", "--" while none is recorded, nothing for a topic without a
 * test). The columns' places
 * (x, width) are the bounds the subclass sets; the rows lie one under the other, each one line high.
 */
public class CourseMapItem extends TreeRowItem
{
    protected final CourseInfo course;
    protected final LessonInfo lesson;
    protected final CourseInterfaceItem item;
    protected final int mode;
    protected double firstScore = -1;
    protected double bestScore = -1;
    protected double currentScore = -1;

    /** Indent of one level, and the columns' bounds (x and width are used). */
    protected int indent = 16;
    protected Rectangle firstScoreBounds;
    protected Rectangle bestScoreBounds;
    protected Rectangle currentScoreBounds;
    protected Rectangle retakeButtonBounds;

    /** The graphics the row was drawn with last (null: not drawn, or cleaned up). */
    protected Graphics handle;

    public CourseMapItem( String title, int index, CourseInfo course, LessonInfo lesson, CourseInterfaceItem item, int mode )
    {
        this( title, index, course, lesson, item, mode, item == null ? -1 : item.getFirstScore(), item == null ? -1 : item.getBestScore(),
            item == null ? -1 : item.getCurrentScore() );
    }

    public CourseMapItem( String title, int index, CourseInfo course, LessonInfo lesson, CourseInterfaceItem item, int mode,
                          double firstScore, double bestScore, double currentScore )
    {
        super( title, index, item == null ? ( lesson == null ? 0 : 1 ) : 2 );
        this.course = course;
        this.lesson = lesson;
        this.item = item;
        this.mode = mode;
        this.firstScore = firstScore;
        this.bestScore = bestScore;
        this.currentScore = currentScore;
    }

    public double getFirstScore()
    {
        return firstScore;
    }

    public double getBestScore()
    {
        return bestScore;
    }

    public double getCurrentScore()
    {
        return currentScore;
    }

    /** The text of a score cell: "NN%", "--" while none is recorded; "" for a topic without a test. */
    public String scoreText( double score )
    {
        if( item != null && !item.hasData() )
        {
            return "";
        }
        return score < 0 ? "--" : Math.round( score ) + "%";
    }

    public void cleanup()
    {
        if( handle != null )
        {
            handle.dispose();
            handle = null;
        }
    }

    public boolean draw( Rectangle area, double row, int level, int index, Graphics g )
    {
        cleanup();
        handle = g.create();
        FontMetrics fm = handle.getFontMetrics();
        int h = fm.getHeight() + 4;
        int y = area.y + (int)row * h;
        if( y + h > area.y + area.height )
        {
            setPainted( false );
            return false;
        }
        itemBounds = new Rectangle( area.x, y, area.width, h );
        if( isFocused() )
        {
            handle.setColor( new Color( 0xdde6f5 ) );
            handle.fillRect( area.x, y, area.width, h );
        }
        handle.setFont( handle.getFont().deriveFont( item == null ? Font.BOLD : Font.PLAIN ) );
        handle.setColor( isDisabled() ? Color.gray : PlayerContext.getInstance().getColor( "textItem.foreground||#000000" ) );
        int base = y + fm.getAscent() + 2;
        handle.drawString( text, area.x + level * indent + 4, base );
        drawCell( scoreText( firstScore ), firstScoreBounds, base );
        drawCell( scoreText( bestScore ), bestScoreBounds, base );
        drawCell( scoreText( currentScore ), currentScoreBounds, base );
        setPainted( true );
        return true;
    }

    private void drawCell( String s, Rectangle bounds, int base )
    {
        if( bounds != null && s != null && s.length() > 0 )
        {
            handle.drawString( s, bounds.x + ( bounds.width - handle.getFontMetrics().stringWidth( s ) ) / 2, base );
        }
    }
}
