package com.zenvinor.legacy.awt.tree;

import java.util.Vector;

/**
 * A node of a tree that a TreeItem shows: its entry (the row), the nodes under it, whether the
 * learner can act on it (choose it) and whether the nodes under it are shown.
 */
public class TreeNode
{
    private final TreeEntry item;
    private final boolean actionable;
    private boolean expanded;
    private final Vector children = new Vector();

    /**
     * @param item the row of the node
     * @param actionable whether choosing the row acts (goes where it leads)
     * @param expanded whether the nodes under it are shown (the tree's root always shows them)
     */
    public TreeNode( TreeEntry item, boolean actionable, boolean expanded )
    {
        this.item = item;
        this.actionable = actionable;
        this.expanded = expanded;
    }

    public TreeEntry getItem()
    {
        return item;
    }

    /** Puts the node last under this one. */
    public void add( TreeNode child )
    {
        child.parent = this;
        children.addElement( child );
    }

    public boolean isActionable()
    {
        return actionable;
    }

    boolean isExpanded()
    {
        return expanded;
    }

    void setExpanded( boolean expanded )
    {
        this.expanded = expanded;
    }

    public int getChildCount()
    {
        return children.size();
    }

    public TreeNode getChild( int index )
    {
        return (TreeNode)children.elementAt( index );
    }

    /** The node this one is under (set by add); null for a root. */
    private TreeNode parent;
    private boolean special;

    public TreeNode getParent()
    {
        return parent;
    }

    /** The node has no nodes under it. */
    public boolean isLeaf()
    {
        return children.isEmpty();
    }

    /** The node is drawn apart (a lesson whose first topic is a plain one). */
    public void setSpecial( boolean special )
    {
        this.special = special;
    }

    public boolean isSpecial()
    {
        return special;
    }
}
