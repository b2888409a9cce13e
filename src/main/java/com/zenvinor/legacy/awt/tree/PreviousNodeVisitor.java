package com.zenvinor.legacy.awt.tree;

import com.zenvinor.shared.util.ConfigManager;

/**
 * Encapsulates code to find the previous tree node relative to the target
 * node.
 */
public class PreviousNodeVisitor 
    extends TreeNodeVisitorBase
{

    private m
        found,
        target;

    int depth;

    /** 
     * Returns the target node once it is reached; any other node is
     * remembered as the candidate previous node and null is returned.
     *
     * @param treeNode the currently visited node
     */
    public m visitNode( m treeNode )
    {
        // stop at the target
        if ( treeNode == target )
        {
            return treeNode;
        }

        // otherwise, remember it because it may be the node before the target
        found = treeNode;

        depth = super.level + 1;

        // return null so we do all the nodes
        return null;
    }


    /**
     * Resets its state first, so one visitor can be reused. Returns the last node visited before
     * the target, or null when the root is null or the target comes first.
     */
    public m findPrevious( m inRoot, m inTarget ) {

        target = inTarget;
        found = null;
        depth = 0;;

        setLevel( 0 );

       // Any exception during traversal is swallowed, not only one caused by a null root, and the
       // candidate found so far is returned.
       try {
           inRoot.accept( this );
       } catch (Exception e) {

            if ( ConfigManager.getInstance().getBoolean( "DEBUG" ) ) {
                System.out.println("PreviousNodeVisitor::findPrevious->inRoot is null");
            }
       }

        return found;
    }
}
