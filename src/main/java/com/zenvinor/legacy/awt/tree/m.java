package com.zenvinor.legacy.awt.tree;

/**
 * A node of the trees that 001 builds (TreeItemFactory loads this class by its name for the tree
 * item's root): a TreeNode that a visitor walks (accept), the node itself first, then the nodes of
 * this class under it.
 */
public class m extends TreeNode
{
    public m( TreeEntry item, boolean actionable, boolean expanded )
    {
        super( item, actionable, expanded );
    }

    /**
     * The visitor visits this node, then the nodes under it, one level deeper; returns the node at
     * which the visitor ended the walk, or null when it went through.
     */
    public m accept( TreeNodeVisitorBase visitor )
    {
        m found = visitor.visitNode( this );
        if( found != null )
        {
            return found;
        }
        visitor.setLevel( visitor.getLevel() + 1 );
        for( int i = 0; i < getChildCount(); i++ )
        {
            if( getChild( i ) instanceof m )
            {
                found = ( (m)getChild( i ) ).accept( visitor );
                if( found != null )
                {
                    return found;
                }
            }
        }
        visitor.setLevel( visitor.getLevel() - 1 );
        return null;
    }
}
