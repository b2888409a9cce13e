/*
 * Applies a list of page items in either the given order or a shuffled order. The first item's
 * isRandom flag decides the mode for the whole list. In random mode, the global settings and the
 * container's "shuffled" attribute decide whether CollectionUtil.shuffle reorders the list. The
 * chosen list goes to the parent's applyItems, and then each item is renumbered 1 to n in its
 * final position.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.util.CollectionUtil;
import com.zenvinor.shared.util.AppSettings;

import java.util.Vector;

public class ShuffledItemsContainer extends ContainerAwt {
    /**
     * Holds the list last applied; when nothing was shuffled, this is the very Vector the caller
     * passed in.
     */
    Vector items;

    /**
     * The raw "shuffled" attribute from this container's item attributes; it is null when the
     * attribute is absent.
     */
    public String shuffleSetting = null;

    public Vector getItems() {
        return (items);
    }

    protected void applyItems(Vector items) {
        // A null or empty list is ignored, and the earlier items stay in place.
        if ((items != null) && (items.size() > 0)) {
            this.items = items;

            shuffleSetting = this.itemAttributes.getValue("shuffled");

            if (((PageItemAwt)items.elementAt(0)).isRandom()) {
                this.randomOrder = true;

                // Shuffling needs events to be synchronous and shuffling to be enabled; then the
                // list is shuffled unless the attribute is present and not "true", compared
                // case-insensitively. An absent attribute shuffles.
                if (!AppSettings.getInstance().isEventsAsync() && AppSettings.isShuffleEnabled()) {
                    if (shuffleSetting != null) {
                        if (shuffleSetting.equalsIgnoreCase("true")) {
                            this.items = CollectionUtil.shuffle(items);
                        } else {
                            this.items = items;
                        }
                    } else {
                        this.items = CollectionUtil.shuffle(items);
                    }
                }

                super.applyItems(this.items);

                int size = this.items.size();

                // Order numbers start at 1 and follow the final display position, so after a
                // shuffle they match the new order.
                for (int i = 0; i < size; ++i) {
                    ((PageItemAwt)this.items.elementAt(i)).resetOrder(i + 1);
                }
            } else {
                super.applyItems(items);

                for (int i = 0; i < items.size(); ++i) {
                    ((PageItemAwt)items.elementAt(i)).resetOrder(i + 1);
                }
            }
        }
    }

    @Override
    public void freePageResources() {
        super.freePageResources();
        // Empties the vector in place before dropping the reference; when no shuffle took place,
        // that vector is the caller's own list.
        if(items != null)
            items.removeAllElements();
        items = null;
    }

}
