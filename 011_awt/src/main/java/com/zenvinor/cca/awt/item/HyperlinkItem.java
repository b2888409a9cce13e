package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.image.CachedImage;
import com.zenvinor.cca.io.courseinterface.PropertySheetItem;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

/**Hyperlink item.
 * <p>
 * The clickable area can be given by a polygon (hotArea).
 * <p>
 * Inside an EmbeddedTextItem, mouse events are forwarded to the
 * overlapping link under the pointer.
 */
public class HyperlinkItem extends ButtonItem 
implements FocusListener
{
    public static final String DISPLAY_TESTPREP_MODE_DESCRIPTIONS = "display_testprep_mode_descriptions";
    public static final String DISPLAY_COMPL_CRITERIA = "display_compl_criteria";
    
    /** Returns the 'custom_hyperlink_action' property attribute of
     * items of type "custom_launch". */
    static String getCustomAction( HyperlinkItem hl) {
        return hl.customAction;
    }
    /** The second term of the item ID. */
    static String getLinkId( HyperlinkItem hl) {
        // Example: an item ID "12,7" gives linkId "7".
        return hl.linkId;
    }
    /**
     * Sets the link of this hyperlink to the specified link
     * @param newLink String containing the link for this hyperlink
     */
    public void setLink(String newLink)
    {
        link = newLink;
    }
    
    public void freePageResources()
    {
        
        super.freePageResources();
        helpText = null;
        pageName = null;
        caption = null;
        hotArea = null;
        image = null;
        link = null;
        
    }
    
    public Dimension getMinimumSize()
    {
        // Equal to the preferred size, so a layout never shrinks the link below its hot area or
        // attribute size.
        return getPreferredSize();
    }
    
    public Dimension getPreferredSize()
    {
        // Only the polygon's width and height are used; its position is ignored.
        if( hotArea != null )
            return new Dimension( hotArea.getBounds().width, hotArea.getBounds().height);
        else
            return new Dimension( (int)itemWidth, itemHeight );
    }
    
    /** Returns true if this HyperlinkItem contains the point given. */
    public boolean isInside( Point point)
    {
        // Without a hot area no point is inside, so mouse events are always treated as outside and
        // forwarded to overlapping links. The point is tested in this item's own coordinates.
        if( hotArea != null)
            return hotArea.contains( point);
        else
            return false;
    }
    
    /** This sets the link's 'hotArea' which is a <code>Polygon</code> that describes
     * the true shape of the link.*/
    public void setHotArea( Polygon hotArea) {
        this.hotArea = hotArea;
    }
    
    /** true if hasLink = true */
    public boolean isSelectable()
    {
        return hasLink;
    }
	   
    public void setLinkActive( boolean active)
    {
            linkActive = active;
    }
    
    public boolean isLinkActive()
    {
            return linkActive;
    }
    
    /*------------------------------------------------------------------------*
     * Initialize
     */
    public void init(PropertySheetItem _propertySheetItem)
    {
        super.init(_propertySheetItem);
        if(_propertySheetItem != null)
        {
        	properties = _propertySheetItem.getProperties();
            if( properties != null)
            {
                 // position and size from the item attributes.
                Rectangle rect = new Rectangle(
                        itemX,
                        itemY,
                        (int)itemWidth,
                        itemHeight);
                
                if( rect != null )
                    this.setBounds( rect);
                
                // autoSetup stays false unless both deferred and setupPending are false.
                if( !deferred && !setupPending)
                    autoSetup = true; // do setup here
                
                link = properties.getString("link");
                
                String itemType = itemDescriptor.getItemType();
                if( itemType != null && itemType.equals("custom_launch"))
                {
                    customLaunch = true;
                    customAction = properties.getString("custom_hyperlink_action");
                }
                
            }// if properties != null
        }
                
        // The action listener is attached even when there are no properties.
        attachActionListener();
        
        // An ID starting with a comma leaves linkId null. An ID with nothing after its first comma
        // has no second token, so nextToken throws NoSuchElementException. getID() must not be
        // null.
        int comma = getID().indexOf(",");
        if( comma > 0)
        {
            StringTokenizer tokens = new StringTokenizer(getID(), ",");
            tokens.nextToken(); // skip item Id
            linkId = tokens.nextToken();
        }
    }
    
    public void resetVisibility()
    {
        super.resetVisibility();
        // Clears activation along with the hidden flag.
        setActivated(false);
        hidden = false;
    }
    
    
    /**
     * Does nothing; the link paints nothing itself.
     */
    public void paint(Graphics g, int x, int y)
    {
    }
    
    /** Calls paint(Graphics, x, y) with the item's paint position. */
    public void paint(Graphics g)
    {
        paint(g, paintX, paintY);
    }
    
     /* Invokes mousePressed on the hyperlink at the specified point. */
    public void pressLink(MouseEvent me)
    {
        HyperlinkItem link = findHyperlinkAt( me.getPoint());
        if( link != null)
        {
            // The event itself is modified, so after forwarding the caller's event is in the
            // link's coordinates.
            translateEventTo( me, link); // translate the Event
            ((MouseHandledItem)link).mouseHandler.mousePressed( me);
        }
    }
    
    public void hoverLink(MouseEvent me)
    {
        // The event is not translated here; the link is only activated.
        ButtonItem link = (ButtonItem)findHyperlinkAt( me.getPoint());
        if( link != null)
            link.setActivated( true);
    }
    
    public void exitLink(MouseEvent me)
    {
        HyperlinkItem link = findHyperlinkAt( me.getPoint());
        if( link != null)
        {
            translateEventTo( me, link); // translate the Event
            ((MouseHandledItem)link).mouseHandler.mouseExited( me);
        }
    }
    
    public void moveLink(MouseEvent me)
    {
        HyperlinkItem link = findHyperlinkAt( me.getPoint());
        if( link != null)
        {
            translateEventTo( me, link);
            ((MouseHandledItem)link).mouseHandler.mouseMoved( me);
            // if mouse exits image, the mouseEntered event will not be fired
            if( ! me.isConsumed()
               && ( ! link.isInside( me.getPoint())))
                ((MouseHandledItem)link).mouseHandler.mouseExited( me);
        }
    }
    
    public void enterLink(MouseEvent me)
    {
        HyperlinkItem link = findHyperlinkAt( me.getPoint());
        if( link != null)
        {
            translateEventTo( me, link); // translate the Event
            ((MouseHandledItem)link).mouseHandler.mouseEntered( me);
            // The hand cursor is set on this item, the component actually under the pointer, when
            // the pointer lies inside the link's hot area.
            if( link.isInside( me.getPoint()))
                ((ButtonItem)this).setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR));
        }
    }
    
     /* Translates the mousEvent from its previous source into the <code>HyperlinkItem</code> specified.
     * <code>link</code>.*/
    public void translateEventTo( MouseEvent me, HyperlinkItem link)
    {
        // change source to 'this'
        me.translatePoint( ((Component)this).getBounds().x, ((Component)this).getBounds().y);
        // translate absolute point to 'link' coords.
        me.translatePoint( -((Component)link).getBounds().x, -((Component)link).getBounds().y);
            }

    public HyperlinkItem findHyperlinkAt( Point point)
    {
        // Forwarding only happens among links that share an EmbeddedTextItem parent; in any other
        // parent, null is returned.
        if( ((Component)this).getParent() instanceof EmbeddedTextItem )
        {
            PageItemAwt[] links = ((EmbeddedTextItem)((Component)this).getParent()).getHyperlinkList();
            for( int i = 0; i < links.length; i++)
            {
                // same link, so don't check it twice
                if( links[i].equals( this) )
                    continue;
                Rectangle bounds = ((HyperlinkItem)links[i]).getBounds();
                // The bounds intersection is a quick pre-check before the polygon test. The point
                // is translated as in translateEventTo, and the first hit in list order wins.
                if( ((Component)this).getBounds().intersects( bounds ))
                {
                    // translate the Event
                    Point translatedPoint = new Point(
                        ((Component)this).getBounds().x + point.x - bounds.x,
                        ((Component)this).getBounds().y + point.y - bounds.y);
                                        
                    if( ((HyperlinkItem)links[i]).isInside( translatedPoint))
                        return ((HyperlinkItem)links[i]);
             }
         }
         // not found
            return null;
        }
        else
        {
         return null;
        }
    }
    
    public void focusLost(FocusEvent e)
    {
        // only a link inside an EmbeddedTextItem updates the text painter
        Container parentComponent = ((Component)this).getParent();
        EmbeddedTextItem parent = parentComponent instanceof EmbeddedTextItem
                ? (EmbeddedTextItem)parentComponent : null;
        if( parent != null && parent.textComponent != null && 
        parent.textComponent.textPainter != null)
        {
            // modify the text tag attrribute
            parent.textComponent.textPainter.setStyleOverride( null); // restore origin text
            // Both the style override and the focused link id are cleared, undoing focusGained.
            parent.textComponent.textPainter.setFocusedLinkId( null); // clear linkId
        }
    }
    
    public void focusGained(FocusEvent e)
    {
        // only a link inside an EmbeddedTextItem updates the text painter
        Container parentComponent = ((Component)this).getParent();
        EmbeddedTextItem parent = parentComponent instanceof EmbeddedTextItem
                ? (EmbeddedTextItem)parentComponent : null;
        if( parent != null && parent.textComponent != null && 
        parent.textComponent.textPainter != null )
        {
            // Must modify the text tag attrribute
            parent.textComponent.textPainter.setStyleOverride( "M_TextPainterFocusedLinksTextColor||"+ColorUtil.format(Color.red)); // highlight color red
            // linkId tells the painter which link in the text gets the override style.
            parent.textComponent.textPainter.setFocusedLinkId( linkId);
            
        }
    }
    
    protected void createListener()
    {
        super.mouseHandler = new HyperlinkMouseHandler(this, this);
        ((MouseHandledItem)this).setMouseHandler(super.mouseHandler);
        ((Component)this).addFocusListener(this);
    }
    
    protected void attachActionListener()
    {
    	actionListener = new HyperlinkActionListener(this, null);    	
        ((ButtonItem)this).addActionListener(actionListener);
    }
    
    public void addToParent(Container _parent, Object _constraints)
    {
        if( _parent.getLayout() == null )
        {
            ((Component)this).setBounds(
                    ((PageItemAwt)this).getAttrX(),
                    ((PageItemAwt)this).getAttrY(),
                    getPreferredSize().width,
                    getPreferredSize().height);
            // With no layout manager, bounds come from the item attributes. Index 0 puts the link
            // at the front of AWT's z-order, above earlier siblings.
            _parent.add((Component)this, 0);
        }
        else
            _parent.add((Component)this, _constraints);
    }
    
    /**Returns true.*/
    public boolean isHyperlinkItem()
    {
        return true;
    }

    /** If the item's type is "custom_launch", this flag is set true. */
    public boolean customLaunch = false;

    String link;

    private String helpText = null;
    private String pageName = null;
    private String caption = null;
	
    private String linkId; // second term in id
	
	boolean flag;
    
    /** This is the definition of a clickable area. */
    protected Polygon hotArea;
    
    private boolean linkActive;

	CachedImage image;

    private boolean deferred;
    
    /**
     * The 'custom_hyperlink_action' property of a custom launch item.
     */
    private String customAction = "";

    ActionListener actionListener;
    boolean autoSetup;
    
	 boolean hidden;
    
    /**Constructs with default values.*/
    public HyperlinkItem()
    {
        helpText = null;
        pageName = null;
        caption = null;
        deferred = true;
        linkActive = false;
        autoSetup = false;
        hidden = false;
        flag = false;
        linkId = null;
    }
}
