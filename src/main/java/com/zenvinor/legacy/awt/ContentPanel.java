package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A panel of the player's own shown over the page (the settings panel): a page that the player
 * builds itself (NamedPage), with the controller of the player it shows in, the background of
 * its style, and paintPanel, which draws what lies over its items (its frame).
 */
public class ContentPanel extends NamedPage
{
    /** The controller of the player the panel is shown in; set when the panel sets up its items. */
    protected PlayerController playerController;

    /** The panel's style name (its background colour is the styles table's <styleId>.background). */
    protected String styleId;

    public void setStyleId( String styleId )
    {
        this.styleId = styleId;
        Color back = PlayerContext.getInstance().getColor( styleId + ".background||#ffffff" );
        setBackground( PlayerContext.isSolidFillOnly() ? Color.white : back );
    }

    public String getStyleId()
    {
        return styleId;
    }

    public void paint( Graphics g )
    {
        super.paint( g );
        paintPanel( g );
    }

    /** Draws the panel's frame. */
    public void paintPanel( Graphics g )
    {
        g.setColor( Color.gray );
        g.drawRect( 0, 0, getSize().width - 1, getSize().height - 1 );
    }

    // The members of the test summary (004 assess/AssessmentSummaryPanel).

    /** The controller of the player the panel works for (its navigator starts and reviews the test). */
    protected PlayerController controller;

    public void setController( PlayerController controller )
    {
        this.controller = controller;
    }

    /** The strings table key of the panel's hint. */
    protected String toolTipKey;

    public void setToolTipKey( String key )
    {
        toolTipKey = key;
    }

    /** The panel's template: its name (what the navigation reads, getFlag) and its background (template.name). */
    public void setTemplateName( String name )
    {
        setName( name );
        if( styleId == null )
        {
            setStyleId( "template." + name );
        }
    }

    /** Repaints the part of the panel in the rectangle (all of it for null). */
    public void clippedPaint( java.awt.Rectangle r )
    {
        if( r == null )
        {
            repaint();
        }
        else
        {
            repaint( r.x, r.y, r.width, r.height );
        }
    }

    /** A score in percent as shown: rounded to a whole number. */
    /** The panel is let go: what it shows is removed. */
    public void cleanup()
    {
        removeAll();
    }

    /** The panel's background is the colour of the key (strings or styles table). */
    public void setBackgroundStyle( String key )
    {
        setBackground( PlayerContext.getInstance().getColor( key ) );
    }

    /** The sub-question shown (a page of questions 1a, 1b ...: the index chose one). */
    protected int subQuestionIndex = -1;

    public boolean hasSubQuestions()
    {
        return getComponentCount() > 1;
    }

    public void setSubQuestionIndex( int index )
    {
        subQuestionIndex = index;
    }

    public String formatScore( double score )
    {
        return String.valueOf( Math.round( score ) );
    }

    /** The items marked managed take the styles table's rectangle of their name; boxes lie under the other items. */
    public void doLayout()
    {
        super.doLayout();
        java.awt.Component[] c = getComponents();
        for( int i = 0; i < c.length; i++ )
        {
            java.awt.Rectangle r = c[i] instanceof ItemBase && ( (ItemBase)c[i] ).managed && c[i].getName() != null
                ? PlayerContext.getInstance().getRect( c[i].getName() ) : null;
            if( r != null )
            {
                c[i].setBounds( r );
            }
            if( c[i] instanceof BoxItem && getComponentZOrder( c[i] ) != c.length - 1 )
            {
                // a box is the ground of the items over it
                setComponentZOrder( c[i], c.length - 1 );
            }
        }
    }
}
