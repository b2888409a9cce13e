package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * This item displays the page location.
 *
 */
public class PageLocationItem
    extends TextItemAwt
    implements PageLocationAware
{
  /**
   * width for this item
   */
  private int pageLocationWidth = 0;
  /**
   * multi-line y value
   */
  private int multiLineY = 0;
  /**
   * cached text treatment label
   */
  private String textTreatmentLabel;
  /**
   * cached drill down label
   */
  private String drilldownLabel;
  /**
   * cached role play label
   */
  private String rolePlayLabel;

  /**
   * The CoursePlayer data.
   */
  protected PlayerState playerData;

  public PageLocationItem()
  {
    super();
    // Player state must exist before this item is built; the player is fetched once here.
    playerData = PlayerState.getInstance();
    mode = ItemMode.DEFAULT;
  }

  /**
   * Paint the item.
   *
   * @param g Graphics The Graphics object for drawing.
   */
  public void paint( Graphics g, int x, int y )
  {
    super.paint( g, x, y );

    if( AppSettings.getInstance().isFlagSet( "RECT_DEBUG" ) )
    {
      Rectangle rect = this.getBounds();
      g.setColor( Color.black );
      // Width and height less one keep the right and bottom edges inside the item.
      g.drawRect( 0, 0, rect.width - 1, rect.height - 1 );
    }
  }

  /**
   * Update the vertical position of the text item.  Offset the location if there
   * is more than one line of text.
   */
  protected void updateVerticalPosition()
  {
    if( getPainterLines() > 1 )
    {
      // multiLineY comes from configuration and defaults to 0.
      this.setLocation( this.getBounds().x, multiLineY );
    }
    else
    {
      this.setLocation( this.getBounds().x, getAttrY() );
    }
  }

  /**
   * Set the indicator based on the page number and sub-page number if
   * applicable.
   *
   * @param pageIndex the overall page number
   * @param sub the sub-page number, or a negative value if there is none
   * @param count the total page count
   */
  public void setPageIndicator( int pageIndex, int sub, int count )
  {
    StringBuffer buf = new StringBuffer( PlayerContext.getMessage( "M_8x6PageIndicator" ) );
    StringBuffer accessibleText = new StringBuffer();
    buf.append( " " ).append( pageIndex );
    accessibleText.append( pageIndex );
    if( sub >= 0 )
    {
      // Sub-page 0 becomes 'a' and 1 becomes 'b'; only 0 to 25 map onto lowercase letters.
      char idx = ( char ) ( 97 + ( char ) sub );
      String str = String.valueOf( idx );
      buf.append( str );
      accessibleText.append( str );
    }
    // Page 3, sub-page 1 of 10 puts "3b" after the indicator message and "/10" after the last-page
    // message.
    buf.append( " " ).append( PlayerContext.getMessage( "M_8x6LastPageIndicator" ) ).append( " /" ).append( count );
    accessibleText.append( "/" ).append( count );
    this.setDisplayText( buf.toString() );
    // Accessible text keeps only the numbers, such as "3b/10".
    this.setAccessibleText( accessibleText.toString() ); 
  }

  /**
   * Check for hidden navigation with 1 page, role play and drill down.
   * Otherwise the page number is shown unless page indicators are hidden.
   */
  public void refreshIndicator()
  {
    // Order matters: a lone page with hidden navigation shows nothing, even in role play or
    // drill-down, and role play wins over drill-down.
    if( PlayerState.getInstance().isNavigationHidden() &&
        playerData.getPageIndex() == 0 && playerData.getPageCount() == 1 )
    {
      this.setDisplayText( "" );
    }
    else if( playerData.isRolePlay() )
    {
      this.setDisplayText( PlayerContext.getMessage( "M_8x6ArbitraryPageIndicator" ) + "  " + getRolePlayLabel() );
    }
    else if( playerData.isDrilldown() )
    {
      this.setDisplayText( PlayerContext.getMessage( "M_8x6ArbitraryPageIndicator" ) + "  " + getDrilldownLabel() );
    }
    else
    {
      // The hidden-indicator setting applies only to ordinary pages.
      if( AppSettings.getInstance().isPageIndicatorHidden() )
      {
        this.setDisplayText( "" );
      }
      else
      {
        // The page index is zero-based; the indicator shows it one-based.
        setPageIndicator( playerData.getPageIndex() + 1, playerData.getSubPage(), playerData.getPageCount() );
      }
    }
  }

  /**
   * Get the text treatment string.
   *
   * @return String text treatment string
   */
  private String getTextTreatmentLabel()
  {
    if( textTreatmentLabel == null )
    {
      textTreatmentLabel = PlayerContext.getMessage( "M_TextTreatment" );
    }
    return textTreatmentLabel;
  }

  /**
   * Get the drill down string.
   *
   * @return String drill down string
   */
  private String getDrilldownLabel()
  {
    // Labels are looked up on first use and cached for later refreshes.
    if( drilldownLabel == null )
    {
      drilldownLabel = PlayerContext.getMessage( "M_Drilldown" );
    }
    return drilldownLabel;
  }

  /**
   * Get the role play string.
   *
   * @return String role play string
   */
  private String getRolePlayLabel()
  {
    if( rolePlayLabel == null )
    {
      rolePlayLabel = PlayerContext.getMessage( "M_Title_RolePlay" );
    }
    return rolePlayLabel;
  }

  /**
   * Resize the item once to the configured page location width.
   *
   * @param graphics the graphics context
   */
  public void paintSizing( Graphics graphics )
  {
    // Applies the configured width once; later calls keep the current size.
    if( !sized && needsSizing )
    {
      this.setSize( pageLocationWidth, getSize().height );
      sized = true;
    }
  }

  /**
   * The init method initializes the item given its <code>CourseItem</code>
   * specification and reads the configured width and multi-line y position.
   *
   * @param item the <code>CourseItem</code> spec for this item.
   */
  public void init( CourseInterface item )
  {
    super.init( item );
    setForegroundColorPropName( "PageLocationFG" );
    // Both values default to 0 when not configured, so a missing width sizes the item to zero
    // width.
    pageLocationWidth = PlayerContext.getIntProperty( "M_8x6PageLocation_WIDTH", 0 );
    multiLineY = PlayerContext.getIntProperty( "M_8x6PageLocation_MULTI_LINE_Y", 0 );
  }
}
