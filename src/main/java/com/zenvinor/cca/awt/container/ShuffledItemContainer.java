/*
 * Lays out item children in a possibly shuffled order and renumbers them from 1 in that order.
 * layoutChildren uses the first child to decide whether the set is random, consults the app
 * shuffle switches and the shuffled attribute, hands the chosen order to the superclass layout,
 * then calls resetOrder on each item. items keeps that final order for getItems, and
 * freePageResources clears it.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.util.AudioTypeChecker;
import com.zenvinor.shared.util.AppSettings;

import java.util.Vector;

/**
 * Container that arranges its item children, shuffling them when the
 * first item is random, and renumbers them in their final order.
 */
public class ShuffledItemContainer extends ContainerAwt {
    /**
     * Raw value of the shuffled attribute, reread on each layout; null when the attribute is
     * absent.
     */
    public String shuffledSetting = null;
    /**
     * Items in their laid-out order; this may be the same vector object that was passed in as
     * children.
     */
    Vector items;
    public Vector getItems() {
        return items;
    }

    protected void layoutChildren(Vector children) {
        // Null or empty input returns early and leaves items as it was after the previous layout.
        if (children == null || children.size() <= 0)
            return;
        items = children;
        shuffledSetting = super.attributes.getString("shuffled");
            
        // Only the first child decides whether the whole set is random.
        if (((PageItemAwt) children.elementAt(
                0)).isRandom()) {
            // Set for random sets even when an app switch blocks shuffling and items keeps the
            // original order.
            super.childrenSorted = true;
            // shuffle unless the "shuffled" setting is present and not "true"
            if (!AppSettings.getInstance().isShuffleDisabled() && 
                    AppSettings.isShuffleAllowed()) {
                if (shuffledSetting != null) {
                    if ((shuffledSetting).equalsIgnoreCase("true")) {
                        items =  AudioTypeChecker.shuffle(children);
                    } else {
                        items = children;
                    }
                } else {
                    items =  AudioTypeChecker.shuffle(children);
                }
            }
            super.layoutChildren(items);
            // Numbers follow the final order, so children A, B, C shuffled to C, A, B are numbered
            // C 1, A 2, B 3.
            int itemsCnt = items.size(); 
            for (int i = 0; i < itemsCnt; i++) {
                ((PageItemAwt) items.elementAt(i))
                	.resetOrder(i + 1);
            }
        } else {
            super.layoutChildren(children);
            for (int i = 0; i < children.size(); i++) {
                ((PageItemAwt) children.elementAt(i)).resetOrder(i + 1);
            }
        }
    }

    public void freePageResources() {
        super.freePageResources();
        if (items != null) {
            // Empties the vector itself, which after an unshuffled layout is the same vector that
            // was passed to layoutChildren.
            items.removeAllElements();
        }
        items = null;
    }
}
