/*
 * Tree item that LearningPointsContainer loads by name when accessibility is off and builds
 * through the (Rectangle, Container) constructor. It tracks whether a mouse press is in progress.
 * Focus gained during a press leaves highlighting alone. Focus gained at other times clears the
 * pressed node and hover highlight, then highlights the selected node and shows it when the
 * highlight changes. Its scroll bar is a LearningPointsItemBody added to the owning container.
 */
package com.zenvinor.legacy.awt.learningpoints;

import com.zenvinor.legacy.awt.tree.TreeEntry;
import com.zenvinor.legacy.awt.tree.TreeItem;
import com.zenvinor.legacy.awt.tree.TreeNode;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

// Loaded by name from LearningPointsContainer
public class c extends TreeItem {
    /**
     * True from mousePressed() until the next release, exit or enter. While it is set,
     * focusGained() does nothing.
     */
    private boolean pressed;
    /**
     * Set by setSuppressed(). The container passes true for modal items.
     */
    private boolean keepFocus;

    public void scrollToIndex(int index) {
        // Scrolls only when scrolls is set.
        if (super.scrolls) {
            super.scrollBar.scrollTo(index);
        }

    }

    public void focusLost(FocusEvent event) {
        if (super.selectedNode != null) {
            // Losing focus resets the current node's highlight to 0 before refresh().
            this.highlight(super.selectedNode.getItem(), 0);
        }

        this.refresh();
    }

    public void focusGained(FocusEvent event) {
        if (!this.pressed) {
            this.setPressedNode((TreeNode)null);
            this.highlight(super.hoverEntry, 0);
            if (super.selectedNode != null) {
                // A zero selectedAction is raised to 1 before the current node is highlighted.
                if (super.selectedAction == 0) {
                    super.selectedAction = 1;
                }

                // showNode(selectedNode) runs only when highlight(..., 1) reports a change.
                boolean changed = this.highlight(super.selectedNode.getItem(), 1);
                if (changed) {
                    this.showNode(super.selectedNode);
                }
            }

        }
    }

    public void mouseReleased(MouseEvent event) {
        super.mouseReleased(event);
        this.pressed = false;
    }

    public void mousePressed(MouseEvent event) {
        // Set before the superclass handler runs, so any focusGained() that happens during that
        // handler sees the press.
        this.pressed = true;
        super.mousePressed(event);
    }

    public void mouseExited(MouseEvent event) {
        this.pressed = false;
    }

    public void mouseEntered(MouseEvent event) {
        this.pressed = false;
        super.mouseEntered(event);
    }

    public void setSuppressed(boolean suppressed) {
        this.keepFocus = suppressed;
    }

    public c(Rectangle rectangle, Container container) {
        super(rectangle, null, 7, true, container, 0);
        this.pressed = false;
        this.keepFocus = false;
        // The scroll bar uses the same rectangle and is added to the owning container rather than
        // to this item.
        super.scrollBar = new LearningPointsItemBody(this, rectangle, 0, 0);
        container.add(super.scrollBar);
    }
}
