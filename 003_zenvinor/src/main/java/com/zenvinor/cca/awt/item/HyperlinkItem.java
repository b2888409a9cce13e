/*
 * Provides a clickable link region that sits inside an embedded text item and takes its size and
 * hit area from an optional polygon. init reads the link, the launch mode and, from an ID of the
 * form "id,text", the link text used in the focus display. When a mouse event lands on one link,
 * the handle methods look for a sibling link in the same EmbeddedTextItem whose bounds overlap and
 * whose shape holds the point, shift the event into that sibling's coordinates and pass it to the
 * sibling's mouse listener. Focus changes write the focus colour and link text to the parent's
 * text painter.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.image.AnimatedImageItem;
import com.zenvinor.cca.io.courseinterface.CourseContext;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

public class HyperlinkItem extends ActionableItem implements FocusListener
{

  ActionListener actionListener;
  
  /**
   * needsLayout is raised only when a non-fixed item is initialised a second time, which firstInit
   * tracks.
   */
  boolean hoverEnabled, linkVisited, needsLayout;
  
  private boolean selected;
  
  private boolean firstInit;
  
  public boolean customLaunch = false;
  
  AnimatedImageItem hotspotImage;
  protected Polygon hotspotShape;

  String linkUrl;
  
  private String statusText, launchCommand, focusColorText, customHyperlinkAction = "";
  
  public static final String TESTPREP_DESCRIPTIONS_KEY = "display_testprep_mode_descriptions";
  
  public static final String COMPL_CRITERIA_KEY        = "display_compl_criteria";
  
  private String linkText;
  
  public HyperlinkItem()
  {
    // customHyperlinkAction keeps its "" initializer, and the other strings start as null.
    statusText     = null;
    launchCommand  = null;
    focusColorText = null;
    firstInit      = true;
    selected        = false;
    needsLayout     = false;
    linkVisited     = false;
    hoverEnabled    = false;
    linkText        = null;
  }

  public void setLinkUrl(String str)
  {
      this.linkUrl = str;
  }  
  
  public void freePageResources()
  {

    super.freePageResources();

    statusText       = null;
    launchCommand    = null;
    focusColorText   = null;
    hotspotShape     = null;
    hotspotImage     = null;
    linkUrl          = null;

  }

  public Dimension getMinimumSize()
  {

    return getPreferredSize();

  }

  public Dimension getPreferredSize()
  {

    if ( hotspotShape != null )
    {

      // The polygon's bounding box decides the size, for example bounds of 40 by 12 give a 40 by
      // 12 preferred size; otherwise the item's width and height are used.
      return new Dimension (hotspotShape.getBounds().width, hotspotShape.getBounds().height);

    }

    else
    {

      return new Dimension ((int) super.itemWidth, super.itemHeight);

    }

  }

  public boolean isInside(Point pt)
  {

    if ( hotspotShape != null )
    {

      return hotspotShape.contains(pt);

    }

    else
    {

      // Without a polygon, no point is inside, so such a link never receives forwarded events or
      // the hand cursor.
      return false;

    }

  }

    public void setHotspotShape(Polygon pgn)
    {

        hotspotShape = pgn;

    }

  public boolean isHighlighted()
  {

    return super.hover;

  }

  public void setSelected(boolean bln)
  {

      selected = bln;

  }

  public boolean isSelected()
  {

      return selected;

  }

  public void init(CourseContext ctx)
  {

    super.init(ctx);

    if ( ctx != null )
    {

      super.itemAttributes = ctx.getAttributes();

      if ( super.itemAttributes != null )
      {
        Rectangle r = new Rectangle(
          super.itemX, 
          super.itemY,
          (int) super.itemWidth,
          (int) super.itemHeight
        );

        if ( r != null )
        {

          this.setBounds(r);

        }
        // Only a re-initialisation of an item that is not fixed in place asks for layout; the
        // first init just clears firstInit.
        if ( !firstInit && !super.fixedPosition )
        {

        needsLayout = true;

        }
        firstInit = false;
        
        linkUrl = super.itemAttributes.getString( "link" );
        
        // super.itemData is dereferenced without a check and must be non-null here.
        String param = super.itemData.getLaunchMode();
        
        if (param != null && param.equals("custom_launch"))
        {
            customLaunch = true;
            customHyperlinkAction = super.itemAttributes.getString( "custom_hyperlink_action" );
        }
        
      }

    }

    installActionListener();
    
    // an ID of the form "id,text" carries the link text after the comma
    if(super.getID().indexOf(",") > 0)
    {
    	// The text after the first comma becomes linkText, for example "12,Read more" gives "Read
    	// more"; with a further comma, only the part up to it is kept.
    	StringTokenizer st = new StringTokenizer(super.getID(),",");
    	st.nextToken();
    	linkText = st.nextToken();
    }

  }

  public void resetVisibility()
  {

    super.resetVisibility();
    // Clears the hover and visited state so the link looks unvisited after a visibility reset.
    this.setHover(false);
    linkVisited = false;

  }

  /**
   * Draws nothing; paint(Graphics) passes the stored paint position to this method.
   */
  public void paint(Graphics g, int x, int y)
  {
  }

  public void paint(Graphics g)
  {

    paint(g, super.paintX, super.paintY);

  }  
  
  public void handleMousePressed(MouseEvent evt)
  {	
	HyperlinkItem obj = findHyperlinkAt(evt.getPoint());
     
     if(obj != null)
     {
         translateEventTo(evt, obj);
         obj.itemMouseListener.mousePressed(evt);
     }	  
     	
  }
  
  public void handleMouseHover(MouseEvent evt)
  {
	  ActionableItem obj = findHyperlinkAt(evt.getPoint());
      
      if(obj != null)
      {
    	  // Unlike the other handlers, this sets hover directly and does not translate the event.
    	  obj.setHover(true);
      }	    	  
  }
  
  public void handleMouseExited(MouseEvent evt)
  {
	HyperlinkItem obj = findHyperlinkAt(evt.getPoint());
	
	if(obj != null)
	{	  
		translateEventTo(evt, obj);
	   	obj.itemMouseListener.mouseExited(evt);
	}	    	  
  }
  
  public void handleMouseMoved(MouseEvent evt)
  {
	HyperlinkItem obj = findHyperlinkAt(evt.getPoint());
      
    if(obj != null)
    {	  
        
    	translateEventTo(evt, obj);
        obj.itemMouseListener.mouseMoved(evt);
    	
      // Tested after translation, so the point is in the target's coordinates. An unconsumed move
      // outside the target's shape is sent on as an exit.
      if ( !evt.isConsumed() && !obj.isInside(evt.getPoint()) )
      {
          obj.itemMouseListener.mouseExited(evt);    	  
      }  
    }	    	  
  }
  
  public void handleMouseEntered(MouseEvent evt)
  {
	HyperlinkItem obj = findHyperlinkAt(evt.getPoint());
      
     if(obj != null)
     {	  
        
    	 translateEventTo(evt, obj);
    	 obj.itemMouseListener.mouseEntered(evt);
        
      if ( obj.isInside(evt.getPoint()) )
      {
    	  // The hand cursor is set on this component, not on the target.
    	  this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      }  
     }	    	  
  }
  
  /**
   * Changes the event in place: for example, this at (100,50), the target at (120,55) and the
   * event at (30,10) give (130,60) and then (10,5).
   */
  public void translateEventTo(MouseEvent evt, HyperlinkItem obj)
  {
	  //Translate event coordinates to be relative to this component
      evt.translatePoint(this.getBounds().x, this.getBounds().y);
      //Translate event coordinates to be relative to target component
      evt.translatePoint(-obj.getBounds().x, -obj.getBounds().y);
  }
  
  public HyperlinkItem findHyperlinkAt(Point pt)
  {
	  // Searches only when the parent is an EmbeddedTextItem, skips this item and tests only
	  // siblings whose bounds intersect its own. The first match in list order wins, otherwise the
	  // result is null. newPoint is the same shift as translateEventTo, so the example there also
	  // gives (10,5).
	  if(this.getParent() instanceof EmbeddedTextItem)
      {
	      EmbeddedTextItem item = (EmbeddedTextItem)this.getParent();
	      PageItemAwt[] hyperlinkItems = item.getHyperlinkList();
	     
	     for(int i = 0; i < hyperlinkItems.length; i++)
	     {
	    	if(!hyperlinkItems[i].equals(this))
	    	{
	    		
	    		
		       Rectangle r = ((HyperlinkItem)hyperlinkItems[i]).getBounds();
		       
		       if(this.getBounds().intersects(r))
		       {
		    	   Point newPoint = 
		    		   new Point(this.getBounds().x+pt.x-r.x, this.getBounds().y+pt.y-r.y); 
		    	   
			       if(((HyperlinkItem)hyperlinkItems[i]).isInside(newPoint))
			       {		          
			    	   return (HyperlinkItem)hyperlinkItems[i];
			       }
		       }
	    	}
	      } 
      }
	  return null;
  }
  
  public void focusLost(FocusEvent evt)
  {	  
	  // The parent is cast without a check, so these focus handlers expect it to be an
	  // EmbeddedTextItem or null.
	  EmbeddedTextItem parent = (EmbeddedTextItem)this.getParent();
	  if(parent!=null && parent.textPainter != null)
	  {
		  EmbeddedTextPainter scPainter = (EmbeddedTextPainter)parent.textPainter;
		  // clear the focused link
		  if(scPainter.focusDisplay != null)
		  {	  
			  scPainter.focusDisplay.setFocusColor(null);
			  scPainter.focusDisplay.setFocusText(null);
		  }
	  }	
  }
  
  public void focusGained(FocusEvent evt)
  {	
	  EmbeddedTextItem parent = (EmbeddedTextItem)this.getParent();
	  if(parent!=null && parent.textPainter != null)
	  {
		  EmbeddedTextPainter scPainter = (EmbeddedTextPainter)parent.textPainter;
		  // show this link as focused, in red
		  if(scPainter.focusDisplay != null)
		  {
			  // The colour is passed as a localized key with red as its fallback, together with
			  // this link's text.
			  scPainter.focusDisplay.setFocusColor("M_TextPainterFocusedLinksTextColor||"+ColorUtil.toColorString(Color.red));
			  scPainter.focusDisplay.setFocusText(linkText);
		  }	
	  }	  	
  }

  private class LinkActionListener implements ActionListener{

    private LinkActionListener()
    {
    	
    }

    /**
     * The action event does nothing by itself here.
     */
    public void actionPerformed(ActionEvent evt)
    {
    	
    }

  }

  protected void createMouseListener()
  {
  	super.itemMouseListener = new HyperlinkMouseListener(this, this);
  	this.registerMouseListener( super.itemMouseListener );
    // Registers this item as its own focus listener, so focusGained and focusLost drive the
    // painter's focus display.
    this.addFocusListener(this);
  }

  protected void installActionListener()
  {
      actionListener = new LinkActionListener();
      this.addActionListener(actionListener);
  }

  public void addToParent(Container parent, Object constraints)
  {
	  if(parent.getLayout() == null)
	  {
	     this.setBounds(super.getAttrX(), super.getAttrY(), this.getPreferredSize().width,
	     this.getPreferredSize().height);
	     // With a null layout, the link is placed at its attribute position and inserted at index
	     // 0, which AWT paints above its siblings.
	     parent.add(this,0);
	  } 
	  else
	  {
		  parent.add(this, constraints);
	  }
  }
  
  public boolean isHyperlinkItem()
  {
      return true;
  }
}
