package com.zenvinor.legacy.awt.tree;

import com.zenvinor.legacy.awt.FocusableWidget;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 * A tree of rows (TreeNode, each with its TreeEntry): the root and the nodes under it, a node's
 * nodes shown while it is open (the root's always). The rows draw themselves one under the other
 * from the top row on, as many as fit; the scroll bar (scrollBar, a TreeScrollBar that a subclass makes)
 * is shown while they do not all fit. A click on a row (press and release on it), or Enter on the
 * selected row, chooses it: an expandable row with nodes under it opens or closes, an actionable
 * one is told to the tree's handler (setHandler) as an action. Up and Down move the selection.
 * <p>
 * Its subclasses read its fields: whether the tree scrolls (its rows do not all fit), the scroll
 * bar, the selected node, the row under the mouse, and what the learner chose on the selected row
 * (0 nothing yet, 1 the row itself).
 */
public class TreeItem extends FocusableWidget implements MouseListener, MouseMotionListener, FocusListener, KeyListener
{
    protected boolean scrolls;
    protected TreeScrollBar scrollBar;
    protected TreeNode selectedNode;
    protected TreeEntry hoverEntry;
    protected int selectedAction;

    private TreeNode root;
    private final int margin;
    private final boolean showRoot;
    /** The shown rows (nodes) and how deep each is. */
    private final Vector rows = new Vector();
    private final Vector levels = new Vector();
    private int top;
    private int visible;
    /** The node the mouse was pressed on. */
    private TreeNode pressed;

    /**
     * @param bounds the tree's place
     * @param root the root node (null: an empty tree until setRoot)
     * @param margin the space round the rows
     * @param showRoot whether the root is a row (else its nodes are the first rows)
     * @param owner the container the tree is shown in
     * @param selection the row that is selected first (-1 for none)
     */
    public TreeItem( Rectangle bounds, TreeNode root, int margin, boolean showRoot, Container owner, int selection )
    {
        super();
        setBounds( bounds );
        this.margin = margin;
        this.showRoot = showRoot;
        this.owner = owner;
        setFocusable( true );
        addMouseListener( this );
        addMouseMotionListener( this );
        addFocusListener( this );
        addKeyListener( this );
        setRoot( root, selection );
    }

    /** The tree of a root of the 001 trees (m): the constructor that TreeItemFactory looks up. */
    public TreeItem( Rectangle bounds, m root, int margin, boolean showRoot, Container owner, int selection )
    {
        this( bounds, (TreeNode)root, margin, showRoot, owner, selection );
    }

    /** Shows the tree of the root from its first row on, the row of the selection selected (-1 none). */
    public void setRoot( TreeNode root, int selection )
    {
        this.root = root;
        rebuildRows();
        top = 0;
        hoverEntry = null;
        selectedAction = 0;
        selectedNode = selection >= 0 && selection < rows.size() ? (TreeNode)rows.elementAt( selection ) : null;
        repaint();
    }

    /** Shows the tree of the root, no row selected. */
    public void setRoot( TreeNode root )
    {
        setRoot( root, -1 );
    }

    public TreeNode getRoot()
    {
        return root;
    }

    /** What the learner chose on the selected row: 0 nothing yet, 1 the row itself. */
    public int getSelectedAction()
    {
        return selectedAction;
    }

    public TreeNode getSelectedNode()
    {
        return selectedNode;
    }

    /** The node the mouse is pressed on (null: none, a press is forgotten). */
    public void setPressedNode( TreeNode node )
    {
        pressed = node;
    }

    /** Highlights the row in the style (0 none, 1 for the keyboard, 2 under the mouse); true when that changed it. */
    public boolean highlight( TreeEntry entry, int style )
    {
        if( entry == null || entry.getStyle() == style )
        {
            return false;
        }
        entry.setStyle( style );
        repaint();
        return true;
    }

    /** Scrolls the node's row into the shown rows. */
    public void showNode( TreeNode node )
    {
        int row = rows.indexOf( node );
        if( row < 0 )
        {
            return;
        }
        if( row < top )
        {
            setTopRow( row );
        }
        else if( visible > 0 && row >= top + visible )
        {
            setTopRow( row - visible + 1 );
        }
        repaint();
    }

    /** The tree is taken down: its rows, its scroll bar and its listeners go. */
    public void destroy()
    {
        removeMouseListener( this );
        removeMouseMotionListener( this );
        removeFocusListener( this );
        removeKeyListener( this );
        if( scrollBar != null && scrollBar.getParent() != null )
        {
            scrollBar.getParent().remove( scrollBar );
        }
        scrollBar = null;
        root = null;
        selectedNode = null;
        hoverEntry = null;
        pressed = null;
        rows.removeAllElements();
        levels.removeAllElements();
    }

    public int getTopRow()
    {
        return top;
    }

    /** Makes the row the first one shown (kept between the first row and the last page). */
    public void setTopRow( int row )
    {
        int last = Math.max( 0, rows.size() - Math.max( 1, visible ) );
        top = Math.max( 0, Math.min( row, last ) );
        repaint();
        if( scrollBar != null )
        {
            scrollBar.repaint();
        }
    }

    public int getRowCount()
    {
        return rows.size();
    }

    /** How many rows fitted in the tree the last time it was drawn. */
    public int getVisibleRowCount()
    {
        return visible;
    }

    private void rebuildRows()
    {
        rows.removeAllElements();
        levels.removeAllElements();
        if( root == null )
        {
            return;
        }
        if( showRoot )
        {
            addRows( root, 0, true );
        }
        else
        {
            for( int n = 0; n < root.getChildCount(); n++ )
            {
                addRows( root.getChild( n ), 0, root.getChild( n ).isExpanded() );
            }
        }
    }

    private void addRows( TreeNode node, int level, boolean open )
    {
        rows.addElement( node );
        levels.addElement( new Integer( level ) );
        for( int n = 0; open && n < node.getChildCount(); n++ )
        {
            addRows( node.getChild( n ), level + 1, node.getChild( n ).isExpanded() );
        }
    }

    /** Draws the rows from the top row on while they fit, then shows the scroll bar if they did not all fit. */
    public void paint( Graphics g )
    {
        super.paint( g );
        Rectangle area = new Rectangle( margin, margin, getWidth() - 2 * margin, getHeight() - 2 * margin );
        visible = 0;
        for( int n = top; n < rows.size(); n++ )
        {
            TreeEntry entry = ( (TreeNode)rows.elementAt( n ) ).getItem();
            if( !entry.draw( area, n - top, ( (Integer)levels.elementAt( n ) ).intValue(), n, g ) )
            {
                break;
            }
            visible++;
        }
        scrolls = top > 0 || visible < rows.size();
        if( scrollBar != null && scrolls && !scrollBar.laidOut )
        {
            scrollBar.updateLayout();
        }
        if( scrollBar != null && scrollBar.isVisible() != scrolls )
        {
            scrollBar.setVisible( scrolls );
        }
    }

    /** The node of the shown row at the point; null when there is none. */
    private TreeNode nodeAt( Point p )
    {
        for( int n = top; n < top + visible && n < rows.size(); n++ )
        {
            TreeNode node = (TreeNode)rows.elementAt( n );
            Rectangle bounds = node.getItem().getItemBounds();
            if( bounds != null && bounds.contains( p ) )
            {
                return node;
            }
        }
        return null;
    }

    /** The learner chose the node's row: it opens or closes, or its action goes to the handler. */
    private void choose( TreeNode node )
    {
        TreeEntry entry = node.getItem();
        if( entry.isDisabled() )
        {
            return;
        }
        selectedNode = node;
        selectedAction = 1;
        if( node.getChildCount() > 0 && entry instanceof DrawableTreeItem && ( (DrawableTreeItem)entry ).isExpandable() && node != root )
        {
            node.setExpanded( !node.isExpanded() );
            rebuildRows();
            repaint();
        }
        else if( node.isActionable() && handler != null && isReviewEnabled() )
        {
            handler.actionPerformed( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, String.valueOf( entry.text ) ) );
        }
    }

    public void mousePressed( MouseEvent event )
    {
        if( !acceptsInput() )
        {
            return;
        }
        requestFocus();
        setPressedNode( nodeAt( event.getPoint() ) );
    }

    public void mouseReleased( MouseEvent event )
    {
        TreeNode node = nodeAt( event.getPoint() );
        if( node != null && node == pressed && acceptsInput() )
        {
            choose( node );
        }
        setPressedNode( null );
    }

    public void mouseClicked( MouseEvent event )
    {
    }

    public void mouseEntered( MouseEvent event )
    {
        mouseMoved( event );
    }

    public void mouseExited( MouseEvent event )
    {
        if( hoverEntry != null && hoverEntry.getStyle() == 2 )
        {
            highlight( hoverEntry, 0 );
        }
        hoverEntry = null;
    }

    public void mouseMoved( MouseEvent event )
    {
        TreeNode node = nodeAt( event.getPoint() );
        TreeEntry entry = node == null ? null : node.getItem();
        if( entry != hoverEntry )
        {
            if( hoverEntry != null && hoverEntry.getStyle() == 2 )
            {
                highlight( hoverEntry, 0 );
            }
            hoverEntry = entry;
            if( entry != null && entry.getStyle() == 0 )
            {
                highlight( entry, 2 );
            }
        }
    }

    public void mouseDragged( MouseEvent event )
    {
    }

    public void focusGained( FocusEvent event )
    {
        if( selectedNode == null && rows.size() > 0 )
        {
            selectedNode = (TreeNode)rows.elementAt( 0 );
        }
        if( selectedNode != null )
        {
            highlight( selectedNode.getItem(), 1 );
            showNode( selectedNode );
        }
    }

    public void focusLost( FocusEvent event )
    {
        if( selectedNode != null )
        {
            highlight( selectedNode.getItem(), 0 );
        }
        refresh();
    }

    /** Up and Down move the selection a row, Enter and Space choose the selected row. */
    public void keyPressed( KeyEvent event )
    {
        if( !acceptsInput() || rows.size() == 0 )
        {
            return;
        }
        int row = selectedNode == null ? -1 : rows.indexOf( selectedNode );
        int code = event.getKeyCode();
        if( code == KeyEvent.VK_UP || code == KeyEvent.VK_DOWN )
        {
            int next = Math.max( 0, Math.min( rows.size() - 1, row + ( code == KeyEvent.VK_UP ? -1 : 1 ) ) );
            if( selectedNode != null )
            {
                highlight( selectedNode.getItem(), 0 );
            }
            selectedNode = (TreeNode)rows.elementAt( next );
            highlight( selectedNode.getItem(), 1 );
            showNode( selectedNode );
            event.consume();
        }
        else if( ( code == KeyEvent.VK_ENTER || code == KeyEvent.VK_SPACE ) && selectedNode != null )
        {
            choose( selectedNode );
            event.consume();
        }
    }

    public void keyReleased( KeyEvent event )
    {
    }

    public void keyTyped( KeyEvent event )
    {
    }
}
