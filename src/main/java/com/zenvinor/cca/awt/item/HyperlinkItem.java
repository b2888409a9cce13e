/*
 * Represents a clickable link region placed inside an EmbeddedTextItem. init sizes it from its
 * attributes, reads the link and any custom player action, and installs a HyperlinkActionListener
 * for clicks. Link regions from the same text can overlap, so the mouse handlers look for a
 * sibling link whose hit area contains the point. They shift the event into that link's
 * coordinates and forward it to that link's input listener. Focus changes tell the parent text's
 * painter which link target to draw in the focus style.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.image.AnimatedImageItem;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.util.AwtUtil;

import java.awt.Color;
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

public class HyperlinkItem extends PageItemBase implements FocusListener, HitAreaItem
{
    private                    String       target;                                    // link target handed to the text painter on focus
    public static final        String       TESTPREP_DESCRIPTIONS_KEY = "display_testprep_mode_descriptions";     // custom action that shows the testprep mode descriptions
    public static final        String       COMPL_CRITERIA_KEY = "display_compl_criteria";       // custom action that shows the completion criteria
    ActionListener  clickListener;
    /**
     * Clickable shape in this item's own coordinates; while null, the item has no clickable area
     * and isInside always returns false.
     */
    protected  Polygon		hitArea;
    String     linkUrl;
    boolean    linkVisited;
    boolean    hidden;
    boolean    initiallyHidden;
    private    boolean    active;
    AnimatedImageItem image;
    private    boolean    initialized=true;

    private String             sourceText = null;
    private String description = null;
    private String label = null;
    public boolean customLaunch = false;
    private String customAction = "";

    public HyperlinkItem() {
        super();
    }

    static String getCustomAction(HyperlinkItem item) {
        return item.customAction;
    }

    static String getTarget(HyperlinkItem item) {
        return item.target;
    }

    public void setLinkUrl(String linkurl){linkUrl=linkurl;}

    public void freePageResources() {
        super.freePageResources();
        label = null;
        description = null;
        sourceText = null;
        hitArea = null;
        image = null;
        linkUrl = null;
    }

    public Dimension getMinimumSize(){
        return getPreferredSize();
    }

    /**
     * Size follows the hit area's bounding box, e.g. a polygon spanning x 0..40 and y 0..12 gives
     * 40 by 12; without a hit area it uses the attribute width and height.
     */
    public Dimension getPreferredSize(){
        if (hitArea!=null) 
            return new Dimension(hitArea.getBounds().width,hitArea.getBounds().height);
        else
            return new Dimension((int)attrWidth,attrHeight);
    }

    public boolean isInside(Point p){
        if (hitArea!=null)
            return hitArea.contains(p);
        else
            return false;
    }

    public void setHitArea(Polygon hitpoly){
        hitArea=hitpoly;
    }

    public boolean isInteractive(){
        return super.isInteractive();
    }

    public void setActive(boolean b){active=b;}

    public boolean getActive(){return active;}

    public void init(CourseInterface ci) {
        super.init(ci);
        if(ci!=null) {
            attributes=ci.getAttributes();
            if(attributes!=null) {
                Rectangle ir=new Rectangle(attrX,attrY,(int)attrWidth,attrHeight);
                if(ir!=null){setBounds(ir);}
                if(initialized==false&&initiallyVisible==false){
                    initiallyHidden=true;
                }
                linkUrl=attributes.getString("link");

                // find out whether there is special player behavior for a click in this link
                String launchType = com.zenvinor.shared.player.PlayerContext.getInstance().getLaunchType();
                // Custom actions apply only when the player was launched with type custom_launch;
                // otherwise clicks open linkUrl.
                if (launchType != null && launchType.equals("custom_launch")) {
                    customLaunch = true;
                    customAction = attributes.getString("custom_hyperlink_action");
                }

            }
        }

        installActionListener();

        // the ID may carry a link target after a comma
        if(getID().indexOf(",") > 0) {
            StringTokenizer st = new StringTokenizer(getID(), ",");
            st.nextToken();
            target = st.nextToken();
        }
    }

    public void resetVisibility() {
        super.resetVisibility();
        setHighlighted(false);
        hidden = false;
    }

    /**
     * Draws nothing itself; the one-argument overload just passes the stored offsets here.
     */
    public void paint(Graphics g,int x,int y){
    }

    public void paint(Graphics g){
        paint(g,offsetX,offsetY);
    }

    /**
     * The press is handled by the overlapping sibling, not by this item; nothing happens when no
     * sibling's hit area holds the point.
     */
    public void mousePressed(MouseEvent e){
        Point loc = e.getPoint();
        HyperlinkItem item = findHyperlinkAt(loc);
        if(item != null) {
            translateEventTo(e, item);
            item.inputListener.mousePressed(e);
        }
    }

    /** A release ends the press that mousePressed sent to the other link. */
    public void mouseReleased(MouseEvent e){
        HyperlinkItem item = findHyperlinkAt(e.getPoint());
        if(item != null) {
            translateEventTo(e, item);
            item.inputListener.mouseReleased(e);
        }
    }

    public void highlightAt(MouseEvent e) {
        HyperlinkItem hl_item = findHyperlinkAt(e.getPoint());
        if(hl_item != null)
            hl_item.setHighlighted(true);
    }

    public void mouseExited(MouseEvent e){
        Point loc = e.getPoint();
        HyperlinkItem item = findHyperlinkAt(loc);
        if(item != null) {
            translateEventTo(e, item);
            item.inputListener.mouseExited(e);
        }
    }

    public void mouseMoved(MouseEvent e){
        Point loc = e.getPoint();
        HyperlinkItem item = findHyperlinkAt(loc);
        if(item != null) {
            translateEventTo(e, item);
            item.inputListener.mouseMoved(e);
            // If no listener consumed the move and the point lies outside the sibling's hit area,
            // the sibling also receives an exit event.
            if(!e.isConsumed()&&!item.isInside(e.getPoint()))
                item.inputListener.mouseExited(e);
        }
    }

    public void mouseEntered(MouseEvent e){
        Point loc = e.getPoint();
        HyperlinkItem item = findHyperlinkAt(loc);
        if(item != null) {
            translateEventTo(e, item);
            item.inputListener.mouseEntered(e);
            // The hand cursor is set on this item, not the sibling, and only when the translated
            // point falls inside the sibling's hit area.
            if(item.isInside(e.getPoint()))
                setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    /**
     * Converts a point from this item's coordinates into the other item's by adding this item's
     * origin and subtracting the other's. E.g. origins (10,20) and (15,20) move (8,3) to (3,3).
     * The event is modified in place.
     */
    public void translateEventTo(MouseEvent e, HyperlinkItem item) {
            e.translatePoint(getBounds().x, getBounds().y);
            e.translatePoint(-item.getBounds().x, -item.getBounds().y);
    }

    /**
     * Finds another hyperlink of the parent text whose hit area contains the given point.
     */
    public HyperlinkItem findHyperlinkAt(Point loc) {
        // Only links whose parent is an EmbeddedTextItem can have siblings; for any other parent
        // the result is null.
        if( !(getParent() instanceof EmbeddedTextItem) )
            return null;
        EmbeddedTextItem text = (EmbeddedTextItem)getParent();

        PageItemAwt[] hyperlinks = text.getHyperlinkList();      
        for(int i=0; i<hyperlinks.length; i++) {
            // Skips this item, and assumes every other entry in the list is a HyperlinkItem.
            if(hyperlinks[i].equals(this))
                continue;
            Rectangle bounds = (((HyperlinkItem)hyperlinks[i]).getBounds());
            // Only siblings whose bounds overlap this item's are considered, and the first one
            // containing the point wins.
            if (getBounds().intersects(bounds)) {
                Point p = new Point(getBounds().x+loc.x-bounds.x, getBounds().y+loc.y-bounds.y);
                if (((HyperlinkItem)hyperlinks[i]).isInside(p)) {
                    // point found
                    return((HyperlinkItem)hyperlinks[i]);
                }
            }
        }
        return null;
    }

    /**
     * Clears the focused link highlight in the parent text.
     */
    public void focusLost(FocusEvent fe) {
        // Assumes the parent is an EmbeddedTextItem; the cast fails for any other container.
        EmbeddedTextItem text = (EmbeddedTextItem)getParent();
        if(text != null && text.textItem != null) {
            if(text.textItem.painter != null) {
                text.textItem.painter.setFocusStyle(null);
                text.textItem.painter.setFocusedLink(null);
                text.textItem.repaint();
            }
        }
    }

    /**
     * Highlights this link in the parent text.
     */
    public void focusGained(FocusEvent fe) {
        EmbeddedTextItem text = (EmbeddedTextItem)getParent();
        if(text != null && text.textItem != null) {
            if(text.textItem.painter != null) {
                // The focus style string joins a message key with red as formatted by
                // AwtUtil.colorToString. The painter also gets this link's target, which is null
                // when the ID had no comma.
                text.textItem.painter.setFocusStyle("M_TextPainterFocusedLinksTextColor||"+AwtUtil.colorToString(Color.red));
                text.textItem.painter.setFocusedLink(target);
                text.textItem.repaint();
            }
        }
    }

    protected void createInputListener(){
        // LinkMouseListener receives mouse input, and this item receives its own focus events,
        // which drive the painter's focus styling.
        inputListener=new LinkMouseListener(this,this);
        addInputListener(inputListener);
        addFocusListener(this);
    }

    protected void installActionListener(){
        clickListener = new HyperlinkActionListener(this);
        addActionListener(clickListener);
    }

    public void addToParent(Container parent, Object obj) {
            // Without a layout manager, the item is positioned from its attributes and inserted at
            // index 0, the front of the parent's z-order, so it gets mouse events ahead of
            // siblings added earlier.
            if (parent.getLayout() == null) {
                setBounds(getAttrX(), getAttrY(), getPreferredSize().width, getPreferredSize().height);
            parent.add(this,0);
            } else {
                parent.add(this, obj);
            }
    }

    public boolean isHyperlinkItem() {return true;}
}
