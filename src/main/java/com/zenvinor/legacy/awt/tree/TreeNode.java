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

    /** Same as getItem. */
    public TreeEntry c()
    {
        return getItem();
    }

    /** Puts the node last under this one. */
    public void add( TreeNode child )
    {
        children.addElement( child );
    }

    /** Same as add. */
    public void a( TreeNode child )
    {
        add( child );
    }

    public boolean isActionable()
    {
        return actionable;
    }

    /** Same as isActionable. */
    public boolean i()
    {
        return isActionable();
    }

    boolean isExpanded()
    {
        return expanded;
    }

    void setExpanded( boolean expanded )
    {
        this.expanded = expanded;
    }

    int getChildCount()
    {
        return children.size();
    }

    TreeNode getChild( int index )
    {
        return (TreeNode)children.elementAt( index );
    }
}
