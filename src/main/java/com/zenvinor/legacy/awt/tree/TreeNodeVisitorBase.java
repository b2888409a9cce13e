package com.zenvinor.legacy.awt.tree;

/**
 * A walk through a tree of nodes (m.accept): each node is visited before the nodes under it, in
 * their order, level telling how deep the visited node lies (0 for the node the walk starts at).
 * The walk ends at the first node for which visitNode returns a node.
 */
public abstract class TreeNodeVisitorBase
{
    /** How deep the node being visited lies under the node the walk started at. */
    protected int level;

    public void setLevel( int level )
    {
        this.level = level;
    }

    public int getLevel()
    {
        return level;
    }

    /** Visits the node; a node returned ends the walk (it is what the walk found), null goes on. */
    public abstract m visitNode( m treeNode );
}
