/*
 * Builds a simulated-dialog page. It numbers dialog-category items into itemMap and keyboard
 * prompt items into kbItems, and hands kbItems and the caption to the named SimDiaContainer2. The
 * first "skip" item found in init is kept for hiding, enabling and z-ordering. After images load
 * or visibility resets, fade graphics that overlap a "graphics_transition" item are paired through
 * an exclusivity id and get show/hide effects read from resources. turnOffExclusiveItems later
 * hides the other members of a pair. transitionItems gates this pairing so it runs once, until
 * freePageResources clears it.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.container.SimDiaContainer2;
import com.zenvinor.cca.awt.image.FadeGraphicBase;
import com.zenvinor.cca.awt.item.ColonPromptItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.util.AwtUtil;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.Container;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SimDiaPage extends DialogPage {

    protected PageItemAwt skipItem = null;
    protected Hashtable kbItems;
    protected String caption;
    PageItemAwt[] transitionItems;
    /**
     * Each id is this prefix plus the index of the overlapping transition item. A graphic over
     * transition 2 gets "excl_2", and its exclusiveItems key is "excl_2" followed by its own ID.
     */
    final String exclusivityPrefix = "excl_";

    /**
     * This method defines the default caption.
     */
    public SimDiaPage() {
        this.transitionItems = null;
        this.caption = "prompt_simdia_caption";
        this.kbItems = new Hashtable();
    }

    protected void hideCurrentItem() {
        // Dialog items are keyed by the counter as a string, so counter 3 looks up "3".
        PageItemAwt thisItem = (PageItemAwt) (this.itemMap.get(String.
                                                          valueOf(this.
                getItemCounter())));
        if (thisItem != null) {
            this.setItemsVisibility(thisItem, false);
            this.resized();
        }
        this.setNavButtonOverride();
    }

    protected void refreshSimDia() {
        this.refreshDialog();
    }

    /**
     * User hook we can override.
     */
    protected void onPageStart() {
        // do nothing.
    }

    public void setupBuildItems() {
        // Dialog numbering starts at currentIndex and keyboard numbering at 1. With currentIndex 1
        // and items [dialog A, prompt P, dialog B], itemMap gets "1"→A and "2"→B, and kbItems gets
        // "1"→P.
        int dialogItemCtr = this.currentIndex;
        int keyboardItemCtr = 1;
        Vector items = this.getPageItems();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            PageItemAwt item = (PageItemAwt) (items.elementAt(i));

            if (item instanceof ColonPromptItemAwt) {
                this.kbItems.put(String.valueOf(keyboardItemCtr),
                                 items.elementAt(i));
                keyboardItemCtr++;
            } else {
                // Items whose category is null, or any value other than "dialog", are left out of
                // both tables.
                if (item.getCategory() != null) {
                    if (item.getCategory().equals("dialog")) {
                        this.itemMap.put(String.valueOf(dialogItemCtr), item);
                        dialogItemCtr++;
                    }
                }
            }
        }

    }

    public void freePageResources() {
        super.freePageResources();
        // Clearing transitionItems lets applyGraphicsTransitions compute the pairing again on the
        // next load.
        this.itemContainer = null;
        this.skipItem = null;
        if (this.kbItems != null) {
            this.kbItems.clear();
            this.kbItems = null;
        }
        this.transitionItems = null;
    }

    public void translateCoordinates() {
        super.translateCoordinates();
        // Only under absolute positioning (null layout) is the skip item's parent put back at the
        // origin after the superclass translation.
        if (this.getLayout() == null && (this.skipItem != null) &&
            (this.skipItem.getParentContainer() != null)) {
            ((Component) this.skipItem.getParentContainer()).setLocation(0, 0);
        }
    }

    public Hashtable getDialogItems() {
        return this.kbItems;
    }

    /**
     * For baseTag "ShowEffectItem", this reads "ShowEffectItem.duration", ".delay" and ".mode".
     * The mode value becomes the key of a nested table that holds the mode and the given effect
     * type.
     */
    protected Hashtable buildEffectAttributes(String baseTag, String effectType) {
        Hashtable attrs = new Hashtable();
        attrs.put("duration",
                  this.resources.getString(baseTag + "." + "duration"));
        attrs.put("delay",
                  this.resources.getString(baseTag + "." + "delay"));
        Hashtable modeAttr = new Hashtable();
        String key = this.resources.getString(baseTag + "." + "mode");
        modeAttr.put("mode",
                     key);
        modeAttr.put("type",
                     effectType);
        attrs.put(key, modeAttr);
        return attrs;
    }

    protected void registerExclusiveItem(FadeGraphicBase item, int indx) {
        ((PageItemAwt) item).setExclusivityId(this.exclusivityPrefix + indx);
        this.exclusiveItems.put(this.exclusivityPrefix + indx + ((PageItemAwt) item).getID(),
                                item);
        ItemAttributes ca = ((PageItemAwt) item).getAttributes();
        ca.setAttribute("ShowEffectItem",
             buildEffectAttributes("ShowEffectItem",
                                   this.resources.getString("ShowEffectItem.type")));
        ca.setAttribute("HideEffectItem",
             buildEffectAttributes("HideEffectItem",
                                   this.resources.getString("HideEffectItem.type")));

        // The effect is created only after both effect attributes are set on the item.
        item.createEffect(this,
               null);
    }

    public void turnOffExclusiveItems(String ignoreId, String pairId) {
        // Returns early without hiding anything when there are no target items or no pair id. The
        // item matching ignoreId is always kept.
        if (this.targetItems == null || pairId == null) {
            return;
        }
        Enumeration e = this.exclusiveItems.elements();
        while (e.hasMoreElements()) {
            PageItemAwt item = (PageItemAwt) e.nextElement();
            if (item.getID().equals(ignoreId)) { // skip this one
                continue;
            }
            if ( (item.getExclusivityId() != null) &&
                item.getExclusivityId().equals(pairId)) {
                // Visible pair members are hidden. So is an invisible animated member whose image
                // panel is still showing.
                if (item.isVisible()) {
                    item.setVisible(false);
                } else if (item.isAnimated()) {
                    if (( (FadeGraphicBase) item).getImagePanel().isVisible()) {
                        item.setVisible(false);
                    }
                }
            }
        }
        // we may have removed targets, so let's re-paint.
        this.validate();

    }

    protected void applyGraphicsTransitions() {
        // Runs only while transitionItems is null. Even an empty result leaves a non-null array,
        // so later calls do nothing until freePageResources.
        if (this.transitionItems == null) {
            this.transitionItems = this.getPageItemsByCategory(
                "graphics_transition");
            if (this.transitionItems.length <= 0) {
                return;
            }
            Enumeration e = this.targetItems.elements();
            boolean found = false;
            while (e.hasMoreElements()) {
                PageItemAwt pi = (PageItemAwt) e.nextElement();
                if (pi instanceof FadeGraphicBase) {
                    for (int i = 0; i < this.transitionItems.length; i++) {
                        // A graphic is registered only with the first transition item it overlaps,
                        // because of the break.
                        if (AwtUtil.overlaps((Component) this.transitionItems[i],
                                                                 pi)) {
                            this.registerExclusiveItem( (FadeGraphicBase) pi,
                                i);
                            found = true;
                            break;
                        }
                    }
                }
            }
            if (found) {
                if (this.skipItem != null) {
                    Container thisContainer = this.skipItem.getParent();
                    if (thisContainer != null) {
                        // Re-adding at index 0 makes the skip container the first child, which AWT
                        // paints on top of the faded graphics.
                        this.remove(thisContainer);
                        this.add(thisContainer,
                                   0);
                    }
                }
            }
            this.validate();
        }
    }

    public void loadImages() {
        super.loadImages();
        applyGraphicsTransitions();
    }

    public void resetItemsVisibility() {
        super.resetItemsVisibility();
        // Restarts the dialog at counter 1. The skip item is hidden when settings say so, and
        // otherwise enabled.
        this.dialogContainer.setSkip(false);
        this.currentIndex = 1;
        if (this.skipItem != null) {
            if (AppSettings.getInstance().isSkipHidden()) {
                this.skipItem.setVisible(false);
            } else {
                this.skipItem.setEnabled(true);
            }
        }
        applyGraphicsTransitions();
    }

    protected void initDialogContainer() {
        super.dialogContainer = (SimDiaContainer2) (com.zenvinor.cca.util.CollectionUtil.findByName(getChildComponents(), "dialog_caption_text_container"));
        super.dialogContainer.initSimDia(this, kbItems, caption);
    }

    public void init(CourseInterface courseInterface) {
        super.init(courseInterface);
        // Only the first skip item is used. If none exists, skipItem stays null, and the other
        // methods check for that.
        PageItemAwt[] skipItemArray = this.getPageItemsByCategory("skip");
        if ( (skipItemArray == null) || (skipItemArray.length <= 0) ||
            (skipItemArray[0] == null)) {
            return;
        }
        this.skipItem = skipItemArray[0];
    }
}
