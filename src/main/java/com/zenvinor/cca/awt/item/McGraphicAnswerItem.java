package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.xml.XmlStyles;
import com.zenvinor.shared.awt.image.Bitmap;
import com.zenvinor.shared.awt.image.ImageHolder;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Multiple-choice answer drawn as a graphic holder with a check button centered below it and an
 * optional child item under the button.
 */
public class McGraphicAnswerItem
    extends AnswerButtonItem
{
  /**
   * Height of the graphic holder portion of the button.
   */
  protected  int graphicHolderHeight;
  /**
   * Width of the graphic holder portion of the button.
   */
  protected int graphicHolderWidth = 0;

  /**
   * The item's padded area, the part of it that a child item may use: the bounds less marginX
   * and marginY on each side.
   *
   * @return Rectangle the area, in the item's coordinates
   */
  public Rectangle getArea()
  {
    return new Rectangle( marginX, marginY, getBounds().width - marginX * 2, getBounds().height - marginY * 2 );
  }

  /**
   * Adjust the y inset so the button is positioned below the graphic holder.
   *
   * @param insetY int original y position
   * @return int new y position
   */
  public int adjustInsetY( int insetY )
  {
    // Moves the button below the holder: insetY 10, holder height 80 and padY 4 give 94.
    return insetY + graphicHolderHeight + padY;
  }

  /**
   * Adjust the inset so the graphic is vertically centered in the button
   * graphic holder.
   *
   * @param insetX int original position
   * @return int new position
   */
  public int adjustInsetX( int insetX )
  {
    if( image == null )
    {
      return insetX;
    }
    else
    {
      // Paint uses this for the image's y position. It centers the image in the holder height:
      // holder 80 and image 60 add 10, and an image taller than the holder gives a negative
      // offset.
      return insetX + ( graphicHolderHeight - ( (ImageHolder) image ).getHeight() ) / 2;
    }
  }

  /**
   * Adjust the x position so that the graphic is horizontally centered in the
   * graphic holder.
   *
   * @param x int original x position
   * @return int new x position
   */
  public int adjustTextX( int x )
  {
    if( image == null )
    {
      return x;
    }
    else
    {
      // Holder width 120 and image width 100 add 10; integer division drops any half pixel.
      return x + ( graphicHolderWidth - ( (ImageHolder) image ).getWidth() ) / 2;
    }
  }

  /**
   * Returns true if the point falls within the button icon below the graphic
   * holder.
   *
   * @return boolean true if the point is within the button icon
   */
  private boolean isOnCheckIcon( Point pt )
  {
    int w = 0;
    int h = 0;
    // The unselected state measures buttonCheckedImage and the selected state radioCheckedImage.
    // Each uses a quarter of the image width, the same cell width drawButton centers. With neither
    // image the area shrinks to a single point.
    if( buttonCheckedImage != null && selected == false )
    {
      w = ( (ImageHolder) buttonCheckedImage ).getWidth() / 4;
      h = ( (ImageHolder) buttonCheckedImage ).getHeight();
    }
    else if( radioCheckedImage != null && selected == true )
    {
      w = ( (ImageHolder) radioCheckedImage ).getWidth() / 4;
      h = ( (ImageHolder) radioCheckedImage ).getHeight();
    }
    // Bounds width 200 and cell width 20 give cx 90 and cw 110.
    int cx = this.getBounds().width / 2 - w / 2;
    int cw = cx + w;
    // This is the same vertical offset adjustInsetY gives when starting from marginY.
    int cy = marginY + graphicHolderHeight + padY;
    return pt.x >= cx && pt.x <= cw && pt.y >= cy && pt.y <= cy + h;
  }

  /**
   * Returns true if the point falls within the button graphic portion.
   *
   * @param pt Point position to check
   * @return boolean true if the point is within the button graphic
   */
  private boolean isInsideGraphicHolder( Point pt )
  {
    int bx = marginX;
    int bw = bx + graphicHolderWidth;
    int by = marginY;
    int bh = by + graphicHolderHeight;
    return pt.x >= bx && pt.x <= bw && pt.y >= by && pt.y <= bh;
  }

  /**
   * Returns true if the point falls within the button area.
   *
   * @param pt Point position to check
   * @return boolean true if the point is within the button area
   */
  public boolean isInside( Point pt )
  {
    // With a child item the whole padded area is clickable; without one, only the holder and the
    // check icon are. All edges are inclusive.
    if( textInput != null )
    {
      int bx = marginX;
      int bw = this.getBounds().width - marginX;
      int by = marginY;
      int bh = this.getBounds().height - marginY;
      return pt.x >= bx && pt.x <= bw && pt.y >= by && pt.y <= bh;
    }
    else
    {
      return isInsideGraphicHolder( pt ) || isOnCheckIcon( pt );
    }
  }

  /**
   * Item size from before init applied the style size; a zero in either field means nothing was
   * saved.
   */
  private int savedHeight = 0;
  private int savedWidth = 0;

  private boolean hasSavedSize()
  {
    return savedWidth != 0 && savedHeight != 0;
  }

  /**
   * Paint the item.
   *
   * @param g Graphics The Graphics object for drawing.
   */
  public void paint( Graphics g, int x, int y )
  {
    if( this.isVisible() == false )
    {
      return;
    }

    // The background is drawn at the origin whatever x and y are passed.
    paintBackground( g, 0, 0 );

    if( image != null )
    {
      // The image is drawn at the saved size and reset right after, so the size change only
      // affects this draw.
      if( hasSavedSize() )
      {
        image.resize( savedWidth, savedHeight );
      }
      int imageX = adjustTextX( x );
      int imageY = adjustInsetX( y );
      g.drawImage( ( (ImageHolder) image ).getImage(), imageX, imageY, null, this );
      // reset the original size
      if( hasSavedSize() )
      {
        image.refresh();
      }
    }

    int yOfs = adjustInsetY( y );
    // yOfs ends below the taller of the button and its feedback mark, plus padY; the child item
    // starts there.
    yOfs += drawButton( g, x, yOfs ) + padY;

    if( textInput != null )
    {
      textInput.setArea( getArea() );
      // With a child the highlight covers the full height less top and bottom padding; otherwise
      // it covers only the holder.
      paintHighlightBox( g, x, y, graphicHolderWidth, this.getBounds().height - 2 * marginY );
      textInput.paint( g, x, yOfs );
    }
    else if( image != null )
    {
      paintHighlightBox( g, x, y, graphicHolderWidth, graphicHolderHeight );
    }

  }

  /**
   * Draw the button at the x, y coordinate.
   */
  protected int drawButton( Graphics g, int x, int y )
  {
    int ofsX = 0;
    int width = this.getBounds().width / 2;
    Bitmap button = currentImage();
    // Centers one cell: bounds width 200 and image width 80 give bx = 100 - 10 = 90.
    int bx = width - ( (ImageHolder) button ).getWidth() / 4 / 2;
    drawImageCell( g, bx, y, button );
    int mch = ( (ImageHolder) button ).getHeight();
    ofsX = bx - ( checkImageWidth + padX );
    // Feedback marks appear only when the item is active, selected and rolled over.
    if( active && selectedFlag && rolledOver )
    {
      // check image
      int cy = y;
      if( checkImageHeight > 0 && buttonHeight > 0 )
      {
        // Centers a taller mark on the button: check height 24 and button height 16 give cy = y -
        // 4.
        cy = y - ( checkImageHeight - buttonHeight ) / 2;
      }

      // A column count of 1 draws checkImage and 0 draws correctImage; any other count draws no
      // mark for a correct answer.
      if( isCorrect() && getColumnCount() == 1 && checkImage != null )
      {
        g.drawImage( checkImage.getImage(), ofsX, cy, null, this );
        mch = Math.max( mch, checkImage.getHeight() );
      }
      else if( isCorrect() && getColumnCount() == 0 && correctImage != null )
      {
        g.drawImage( correctImage.getImage(), ofsX, cy, null, this );
        mch = Math.max( mch, correctImage.getHeight() );
      }
      else if( isCorrect() == false && isAnswerVisible() && incorrectImage != null )
      {
        g.drawImage( incorrectImage.getImage(), ofsX, cy, null, this );
        mch = Math.max( mch, incorrectImage.getHeight() );
      }

    }

    // Paint adds this height to move the child below the button row.
    return mch;

  }

  /**
   * Update the width of the child item to account for insets.
   */
  protected void updateWidth()
  {
    if( textInput != null )
    {
      textInput.widthValue = getContentWidth() - marginX * 2;
    }
  }

  /**
   * Update the stored height value.
   */
  protected void updateHeight()
  {
    // Reads as (not computed and width known) or layoutDirty, so a dirty layout recomputes even
    // before a width is set.
    if( !isHeightComputed() && getContentWidth() > 0 || layoutDirty )
    {
      // Holder 80, marginY 5, button 16 and check 24 with no child give 80 + 10 + 24 = 114.
      heightValue = graphicHolderHeight + marginY * 2;
      if( currentImage() != null )
      {
        heightValue += Math.max( ( (ImageHolder) currentImage() ).getHeight(), checkImageHeight );
      }
      if( textInput != null )
      {
        updateWidth();
        heightValue += textInput.getPadding() + padY;
      }
      setHeightComputed( true );
      layoutDirty = false;
    }
  }

  /**
   * Return the height of this item.
   */
  public int getHeight()
  {
    // A fixed attrHeight overrides the computed value and replaces it.
    if( attrHeight > 0 )
    {
      heightValue = attrHeight;
    }
    else
    {
      updateHeight();
    }

    return heightValue;
  }

  public void init( CourseInterface item )
  {
    super.init( item );
    // the answer's text, if it has one, shows below the button (the base keeps it only for an answer without picture)
    if( textInput == null && labelItem != null && labelItem.getCurrentText() != null && labelItem.getCurrentText().length() > 0 )
      textInput = new AnswerText( labelItem );
    if( item != null )
    {
      properties = item.getProperties();
      if( properties != null )
      {
        // The style must exist with numeric width and height strings, otherwise this throws.
        Hashtable hash = (Hashtable) XmlStyles.styles.get( "itemstyle_answer_mcgraphic" );
        int swidth = Integer.parseInt( (String) hash.get( "width" ) );
        int sheight = Integer.parseInt( (String) hash.get( "height" ) );
        // The original size is saved and the style size applied only when both dimensions differ;
        // paint then draws the image at the saved size.
        if( swidth != (int) attrWidth && sheight != attrHeight )
        {
          savedHeight = attrHeight;
          savedWidth = (int) attrWidth;
          attrWidth = swidth;
          attrHeight = sheight;
        }

        // Both stay 0 when the item has no item info.
        graphicHolderWidth = properties.getInt( "answerItem.graphicHolder.width" );
        graphicHolderHeight = properties.getInt( "answerItem.graphicHolder.height" );
      }
    }
  }

  public McGraphicAnswerItem()
  {
    graphicHolderHeight = 0;
    savedHeight = savedWidth = 0;
  }
}
