/*
 * Keeps up to three dropped answer items in a Hashtable keyed by slot index, draws them side by
 * side on a button image, and marks them against a list of correct answer IDs read in init. Drops
 * come in through handleDrop, which calls addItem; presses go through handlePress, which finds the
 * slot under the mouse with indexAt. indexAt reads the x positions that paint stores in
 * slotPositions, so hit testing only finds slots that have been painted at least once. updateState
 * works out which slots are correct and whether the correct answers are shown on press.
 * resetTryAgain keeps the correct items as deferred, unselectable entries and removes the rest.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.DragManager;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.awt.image.BackgroundImage;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * ReusableAnswerItem holds up to three answer items in its slots.  Answers
 * can be dropped into the slots and dragged out of them again.
 */

public class ReusableAnswerItem extends ItemBase {

    /**
     * Set by countCorrectItems to the number of correct IDs.
     */
    protected int answerCount; 
    /**
     * Slot index used for keyboard selection and focus drawing; -1 means no selection.
     */
    protected int selectedIndex;
    /**
     * Correct items kept by resetTryAgain; isSelectable refuses them, so they cannot be dragged
     * out again.
     */
    private Vector deferredItems;
    protected AnswerItem currentItem;
    /**
     * Set by updateState; while true, paint draws the correct answers on press and leaves out the
     * focus box.
     */
    private boolean answersShown;
    /**
     * One flag per slot, fixed at length 3 by the constructor to match the three-item limit in
     * addItem.
     */
    private boolean correctFlags[];
    private Vector correctIds;
    /**
     * Width of the last slot image painted, used to centre check marks under the slots.
     */
    private int slotHeight;
    private static final int PADDING = 2;
    private int pointedIndex;
    /**
     * Maps slot index to the left x coordinate where paint drew that slot; indexAt and the check
     * marks read it.
     */
    private Hashtable slotPositions;
    /**
     * Maps slot index to AnswerItem; removeItem renumbers the keys so they always run from 0
     * without gaps.
     */
    private Hashtable items = new Hashtable();
 
    /**
     * Static accessors give other code in the package access to private state through an instance.
     */
    static Hashtable getItems(ReusableAnswerItem reusableanswerinteraction) {
        return reusableanswerinteraction.items;
    }

    static int slotIndexAt(ReusableAnswerItem reusableanswerinteraction, Point point) {
        return reusableanswerinteraction.indexAt(point);
    }

    static void resetSelectionOf(ReusableAnswerItem reusableanswerinteraction) {
        reusableanswerinteraction.clearSelection();
    }

    /**
     * Acts only while a drag is under way and this item is not pressed, and only for sources whose
     * type is 1. If addItem accepts the answer, it is attached here. If the drag came from the nav
     * bar and the recorded drop target is another ReusableAnswerItem, the answer is removed from
     * that target and that target is repainted. A rejected answer (slots full or already present)
     * is detached unless it came from the nav bar. The parent page is repainted in every case.
     */
    public void handleDrop(InputEvent inputevent) {
        if (DragManager.getInstance().isDragging() && !pressed) {
            DragSource dragsource = DragManager.getInstance().getDragItem();
            if (dragsource.getSourceType() == 1) {
            	AnswerItem answeritem = (AnswerItem)dragsource;
            	if (addItem(answeritem)) {
            		answeritem.attachTo(this);
            		// The cast needs the recorded drop target to be null or a ReusableAnswerItem.
            		ReusableAnswerItem reusableanswerinteraction = (ReusableAnswerItem)DragManager.getInstance().getDropTarget();
            		if (DragManager.getInstance().isFromNavBar() && reusableanswerinteraction != null && reusableanswerinteraction != this)
            		{
            			reusableanswerinteraction.removeItem(answeritem);
            			reusableanswerinteraction.clippedPaint();
            		} else {
            			clippedPaint();
            		}
            	} else {
            		if (!DragManager.getInstance().isFromNavBar()) {
            			answeritem.detach();
            		}
            		clippedPaint();
            	}
            }
        }

        getParentPage().repaint();
    }

    /**
     * Forwards the drag only after handlePress has picked a currentItem.
     */
    public void startDrag(ContainerAwt containerawt, MouseEvent mouseevent) {
        if (currentItem != null && isDragEnabled()) {
            DragManager.getInstance().updateDragOverTarget(containerawt, currentItem, this, mouseevent);
        }
    }

    /**
     * Mouse presses hit-test the slots; other input events, such as keys, use the keyboard
     * selection. An empty slot or a -1 index leaves currentItem null, so nothing happens. A
     * deferred item clears the drag item instead of starting a drag.
     */
    public void handlePress(InputEvent inputevent) {
        if (items.size() > 0 && isDragEnabled()) {
            Hashtable hashtable = getItemMap();
            if (inputevent instanceof MouseEvent) {
                pointedIndex = indexAt(((MouseEvent)inputevent).getPoint());
            } else {
            	pointedIndex = selectedIndex;
            }
            currentItem = (AnswerItem)hashtable.get(new Integer(pointedIndex));
            if (currentItem != null) {
                if (isSelectable(currentItem)) {
                    DragManager dragmanager = DragManager.getInstance();
                    dragmanager.beginDrag(currentItem, true, this);
                } else {
                	DragManager.getInstance().clearDragItem();
                }
            }
        }
    }

    /**
     * Only the x coordinate is tested, against 0 to the preferred width; y is ignored.
     */
    public boolean isInside(Point point) {
    	int i = 0;
        int j = getPreferredSize().width;
        if (point.x >= i && point.x <= j) {
        	return true;
        } else {
        	return false;
        }
    }

    /**
     * Starts at slot 0 when nothing is selected, otherwise steps forward and skips unselectable
     * items. Example: three items, selectedIndex 0, item 1 deferred; i=1 is rejected and i=2 is
     * accepted. If no later item is selectable, the loop reaches i == size, finds nothing and
     * leaves selectedIndex unchanged.
     */
    protected void selectNext() {
        int i = selectedIndex;
        if (items.size() > 0) {
            boolean flag = false;
            while (!flag && i < items.size()) {
                if (i < 0) {
                	i = 0;
                } else {
                	i++;
                }
                currentItem = (AnswerItem)items.get(new Integer(i));
                if (currentItem != null && isSelectable(currentItem)) {
                	flag = true;
                	selectedIndex = i;
                }
            }
        } else {
        	selectedIndex = -1;
        }
    }

    /**
     * Moves back one slot at most and skips nothing. From -1 it wraps to the last slot, and from 0
     * it stays at 0. An unselectable target leaves selectedIndex unchanged.
     */
    protected void selectPrevious() {
        Hashtable hashtable = getItemMap();
        int i = selectedIndex;
        if (items.size() > 0) {
            if (selectedIndex < 0) {
            	i = items.size() - 1;
            } else if(selectedIndex > 0) {
            	i = selectedIndex - 1;
            }
            currentItem = (AnswerItem)hashtable.get(new Integer(i));
            if (currentItem != null && isSelectable(currentItem)) {
            	selectedIndex = i;
            }
        } else {
        	selectedIndex = -1;
        }
    }

    private void clearSelection() {
    	selectedIndex = -1;
    }

    public boolean isChecked() {
    	return items != null && items.size() > 0;
    }

    /**
     * Returns the larger of the placed-item count and the correct-ID count, for example 3 for two
     * items and three correct IDs. It returns 1 only when both collections are null.
     */
    public int countSlots() {
        int i = 0;
        int j = 0;
	    if (items != null || correctIds != null) {
	        if (items != null) {
	            i = items.size();
	        }
	        if (correctIds != null) {
	        	j = correctIds.size();
	        }
	        return Math.max(i, j);
	    } else {
	    	return 1;
	    }
    }

    /**
     * Counts every pair of correct ID and placed item whose IDs match. Example: correctIds [a,b]
     * and items {0:b,1:c} give 1. As a side effect it records the number of correct IDs in
     * answerCount.
     */
    public int countCorrectItems() {
    	int i = 0;
        for (int j = 0; j < correctIds.size(); j++) {
            answerCount = correctIds.size();
            if (items.size() > 0) {
                for (int k = 0; k < items.size(); k++) {
                    if (((String)correctIds.elementAt(j)).equals(((AnswerItem)items.get(new Integer(k))).getID())) {
                    	i++;
                    }
                }
            }
        }
        return i;
    }

    /**
     * Correct items go into deferredItems and stay in their slots. Wrong items have their
     * visibility reset and are collected first, then removed after the scan. Removing them later
     * matters because removeItem renumbers the map, which would shift the indexes the scan is
     * walking.
     */
    public void resetTryAgain() {
    	int i = 0;
	    deferredItems.removeAllElements();
	    if (items.size() > 0) {
	        Vector vector = new Vector();
	        for (int j = 0; j < items.size(); j++) {
	            boolean flag = false;
	            AnswerItem answeritem = (AnswerItem)items.get(new Integer(j));
	            for (int l = 0; l < correctIds.size(); l++) {
                    if (answeritem != null && ((String)correctIds.elementAt(l)).equals(answeritem.getID())) {
                    	flag = true;
                        deferredItems.addElement(answeritem);
                    }
                }
	
	            if (!flag && answeritem != null) {
                    answeritem.resetVisibility();
                    vector.addElement(answeritem);
                }
	        }
	
	        if (vector.size() > 0) {
	            for (int i1 = 0; i1 < vector.size(); i1++) {
	            	removeItem((AnswerItem)vector.elementAt(i1));
	            }
	
	            vector.removeAllElements();
	        }
	    }
	    setDirty(true);
	    clearCorrectFlags();                            
    }

    /**
     * Uses the first item's image size for every slot. The vertical band repeats paint's slot top
     * (button row plus centring on the button image), with offsetY in place of paint's y origin.
     * Returns -1 when no painted slot contains the point.
     */
    private int indexAt(Point point) {
        int i = items.size();
        int j = 0;
        int k = 0;
	    if (i > 0) {
	        AnswerItemBase answeritembase = (AnswerItem)items.get(new Integer(0));
	        j = answeritembase.getImage().getWidth();
	        k = answeritembase.getImage().getHeight();
	    }
	    int l = offsetY + (buttonState2 + offsetY) + gap + (buttonImage.getHeight() - k) / 2;
	    int i1 = l + k;
	    for (int j1 = 0; j1 < items.size(); j1++) {
	        int k1 = ((Integer)slotPositions.get(new Integer(j1))).intValue();
	        if (point.x >= k1 && point.x <= k1 + j && point.y >= l && point.y <= i1) {
	        	return j1;
	        }
	    }
	    return -1;
    }

    public int getPointedIndex() {
    	return pointedIndex;
    }

    /**
     * Tests currentItem, not the argument; every caller in this class assigns the candidate to
     * currentItem before calling.
     */
    protected boolean isSelectable(AnswerItem answeritem) {
        if (deferredItems != null && (deferredItems == null || deferredItems.contains(currentItem))) {
        	return false;
        } else {
        	return true;
        }
    }
                      
    /**
     * The second flag sets slot visibility and the first sets the selected state. Correct flags
     * are recomputed for each slot. Answers stay hidden when every correct ID is matched, or when
     * multiple is set and no item is placed. Example: two correct IDs, both placed, gives a count
     * of 2, which equals the size, so answersShown becomes false.
     */
    public void updateState(boolean flag, boolean flag1) {
	    slotsVisible = flag1;
	    boolean flag2 = flag;
	    if (items.size() > 0) {
	        for (int i = 0; i < items.size(); i++) {
	            correctFlags[i] = isCorrectItem((AnswerItem)items.get(new Integer(i)));
	        }
	    }
	    setSelectedState(flag2);
	    if (countCorrectItems() > 0) {
	        setIconShown(true);
	        if (countCorrectItems() == correctIds.size()) {
	        	flag2 = false;
	        }
	    } else if (multiple && (items == null || items.size() == 0)) {
	        setIconShown(true);
	        flag2 = false;
	    }
	    setDirty(false);
	    answersShown = flag2;
    }

    /**
     * Runs only when heightReset is set and the width is positive, then clears the flag. Each
     * candidate height adds 2*offsetY, a gap and the check image height, so the row of check marks
     * fits below. The button candidate also adds the button height and a second gap.
     */
    protected void updateSize() {  
        if (heightReset && getPreferredWidth() > 0) {
            if (labelItem != null) {
            	contentHeight = getLabelWidth() + offsetY * 2 + gap + checkImage.getHeight();
            }
            if (image != null) { 
            	contentHeight = Math.max(contentHeight, image.getHeight() + offsetY * 2 + gap + checkImage.getHeight());
            }
            if (buttonImage != null) {
            	contentHeight = Math.max(contentHeight, getLabelWidth() + offsetY * 2 + gap + buttonImage.getHeight() + gap + checkImage.getHeight());
            }
            heightReset = false;
        }                                
    }

    /**
     * Sets the label's attribute width to the limit from getMaxImageWidth, then returns the
     * label's default ascent measure. Returns 0 without a label or width. paint caches the result
     * in buttonState2 as the vertical offset of the button row.
     */
    private int getLabelWidth() {
    	int i = 0;
        if (labelItem != null && getPreferredWidth() > 0) {
            labelItem.attrWidth = getMaxImageWidth();
            i = labelItem.measureDefaultAscent();
        }
        return i;
    }

    /**
     * Requires labelItem to be non-null. Example: preferred width 200, offsetX 10 and text width
     * 250 give 180.
     */
    private int getMaxImageWidth() {
        return Math.min(getPreferredWidth() - 2 * offsetX, labelItem.getTextWidth());
    }

    /**
     * Only the item at a valid selectedIndex counts, and only while this component has focus; the
     * match is by identity.
     */
    private boolean isFocusedItem(AnswerItem answeritem) {
	    if (hasFocus()) {
	        if (items.size() > 0 && selectedIndex >= 0 && selectedIndex < items.size()) {
	        	return items.get(new Integer(selectedIndex)) == answeritem;
	        } else {
	        	return false;
	        }
	    } else {
	    	return false;
	    }
    }
                                          
    private boolean isCorrectItem(AnswerItem answeritem) {
	    for (int i = 0; i < correctIds.size(); i++) {
	        if (((String)correctIds.elementAt(i)).equals(answeritem.getID())) {
	        	return true;
	        }
	    }
	    return false;
    }

    /**
     * Drawing order: the button image row at i1, check marks below the slots, the slot images, the
     * correct-answer overlay while pressed, then the image or label at the origin.
     */
    public void paint(Graphics g, int x, int y) {
        if (isVisible()) {
            if (pressed) {
            	setButtonState(3);
            }
            int k = x;
            int l = y;

            // A value of 0 means the label has not been measured yet, so the measure is taken on
            // the first paint.
            if (buttonState2 == 0) {
            	buttonState2 = getLabelWidth();
            }

            int i1 = y + buttonState2 + offsetY + gap;
            if (buttonImage != null) { 
            	drawImage(g, k, i1, buttonImage);
            }
            if (iconVisible && checkImage != null && slotsVisible) {
                int j1 = getContentSize().getHeight();
                // In single mode a check mark goes under each slot that holds a correct answer; in
                // multi-select mode one mark is centred under the overlay image.
                if (!multiple || !isMultiSelect()) {
                    // one check mark under every slot holding a correct answer
	                for (int k1 = 0; k1 < slotPositions.size(); k1++) {
	                    if (correctFlags[k1]) {
	                        int l1 = ((Integer)slotPositions.get(new Integer(k1))).intValue();
	                        // When the slot is wider than the check mark, the mark is shifted
	                        // right by half the difference to centre it.
	                        int j2 = slotHeight - checkImage.getWidth();
	                        if (j2 > 0) l1 += j2 / 2;
	                        int l2 = i1 + j1 + gap;
	                        g.drawImage(checkImage.getBitmap(), l1, l2, null, this);
	                    }
	                }
                } else {
                    int i2 = x + 1 + PADDING;
                    int k2 = overlayImage != null ? overlayImage.getWidth() : 0;
                    int i3 = k2 - checkImage.getWidth();
                    if (i3 > 0) {
	                    i2 += i3 / 2;
                    }
                    int the_y = i1 + j1 + gap;
                    g.drawImage(checkImage.getBitmap(), i2, the_y, null, this);
                }
            }
            if (items.size() > 0) {
                for (int j2 = 0; j2 < items.size(); j2++) {
                    AnswerItem answeritem = (AnswerItem)items.get(new Integer(j2));
                    BackgroundImage backgroundimage = getItemImage(answeritem, isCorrectItem(answeritem));
                    if (backgroundimage != null) {
                        // Records the slot width and x position here, which later check marks and
                        // indexAt depend on.
                        slotHeight = backgroundimage.getWidth();
                        int i3 = i1 + (buttonImage.getHeight() - backgroundimage.getHeight()) / 2;
                        // Slots are spaced by image width plus PADDING. Example: with width 40,
                        // slot 1 is at x+1+40+4 = x+45.
                        int j3 = x + 1 + j2 * backgroundimage.getWidth() + (j2 + 1) * PADDING;
                        slotPositions.put(new Integer(j2), new Integer(j3));
                        g.drawImage(backgroundimage.getBitmap(), j3, i3, null, this);
                        // The focus box is drawn only while the answers are hidden.
                        if (isFocusedItem(answeritem) && !answersShown) {
                            int k3 = j3 - focusBoxOffset;
                            int l3 = i3 - focusBoxOffset;
                            int i4 = ((AnswerItemBase)answeritem).getImage().getWidth() + 2 * focusBoxOffset;
                            int j4 = ((AnswerItemBase)answeritem).getImage().getHeight() + 2 * focusBoxOffset;
                            drawFocusBox(g, k3, l3, Color.black, i4, j4);
                        }
                    }
                }
            }
            if (pressed && answersShown && slotsVisible) { 
                // show the correct answers
                if (!multiple || overlayImage == null) {
                    // Each correct answer is looked up on the parent page by ID and drawn in
                    // order, shifted right by a quarter of the button width plus 1.
                    for (int k2 = 0; k2 < correctIds.size(); k2++) {
	                    String s = (String)correctIds.elementAt(k2);
	                    AnswerItemBase answeritembase = (AnswerItem)getParentPage().getPageItemById(s);
                        int j3 = i1 + (buttonImage.getHeight() - answeritembase.getImage().getHeight()) / 2;
                        int k4 = x + k2 * answeritembase.getImage().getWidth() + (k2 + 1) * PADDING + (buttonImage.getWidth() / 4 + 1);
                        g.drawImage(answeritembase.getImage().getBitmap(), k4, j3, null, this);
                    }
                } else if (isMultiSelect()) {
                    int l3 = i1 + (buttonImage.getHeight() - overlayImage.getHeight()) / 2;
                    int l4 = x + 2 + (buttonImage.getWidth() / 4 + 1);
                    g.drawImage(overlayImage.getBitmap(), l4, l3, null, this);
                }
            }
            if (image != null) {
                g.drawImage(image.getBitmap(), k, l, null, this);
            } else if (labelItem != null) {
                paintIcon(g, k, l, getMaxImageWidth());
                labelItem.updatePainterColor(getCurrentForeground());
                labelItem.paint(g, k, l);
            }
        }
    }

    /**
     * Text width plus both horizontal offsets, limited by the parent's inner width, and never less
     * than 2*borderGap+minWidth.
     */
    public int getPreferredWidth() {
    	int i = 0;
        if (labelItem != null) {
            i = labelItem.getTextWidth() + 2 * offsetX;
            if (getParent() != null) {
            	i = Math.min(i, getParentWidth() - getParent().getInsets().left - getParent().getInsets().right);
            }
        }
        return Math.max(i, 2 * borderGap + minWidth);
    }

    /**
     * The loop bound comes from slotPositions, so only painted slots are searched. After a match
     * the remaining items under keys 0 to 2 are packed into new keys. Example: {0:a,1:b,2:c} minus
     * b becomes {0:a,1:c}, and the last slot position is dropped.
     */
    public void removeItem(AnswerItem answeritem) {
	    int i = slotPositions.size();
	    for (int j = 0; j < i; j++) {
	        AnswerItem answeritem1 = (AnswerItem)items.get(new Integer(j));
	        if (answeritem1 != null && answeritem1.equals(answeritem)) {
	            selectedItems.removeElement(answeritem);
	            items.remove(new Integer(j));
	            // renumber the remaining items without gaps
	            Hashtable hashtable = new Hashtable();
	            int k = 0;
	            for (int l = 0; l < 3; l++) {
                    AnswerItem answeritem2 = (AnswerItem)items.get(new Integer(l));
                    if (answeritem2 != null) {
                        hashtable.put(new Integer(k), answeritem2);
                        k++;
                    }
                }
	            items = hashtable;
	            slotPositions.remove(new Integer(slotPositions.size() - 1));
	        }
	    }
    }

    private void clearCorrectFlags() {
	    if (correctFlags != null) {
	        for (int i = 0; i < correctFlags.length; i++) correctFlags[i] = false;
	    }
    }
                                 
    /**
     * Empties the slots, positions, flags and deferred items, and clears the selection.
     */
    public void resetVisibility() {
	    super.resetVisibility();
	    selectedIndex = -1;
	    items.clear();
	    slotPositions.clear();
	    clearCorrectFlags();
	    deferredItems.removeAllElements();
    }

    /**
     * Appends at the next free key. It rejects the item when three slots are full or the same item
     * is already a value in the map.
     */
    public boolean addItem(AnswerItem answeritem) {
	    int i = items.size();
	    if (i < 3 && !items.contains(answeritem)) {
            items.put(new Integer(i), answeritem);
            registerItem(answeritem);
            return true;
        } else {

        	return false;
	    }
    }

    public Hashtable getItemMap() {
    	return items;
    }
                                   
    protected void onLoad() {
	}
                                                                    
    /**
     * borderGap becomes a quarter of the loaded button image's width, and the image is then
     * resized with its height and that gap.
     */
    protected void loadButtonImage() {
	    String s = attributes.getString("answerItem.reusable.buttonImagefile");
	    if (s != null) {
	        buttonImage = loadImage2(s, attributes);
	    }
	    if (buttonImage != null) {
	        borderGap = buttonImage.getWidth() / 4;
	        buttonImage.resize(buttonImage.getHeight(), borderGap);
	    }
    }

    /**
     * isCorrect holds a comma-separated list of correct answer IDs; tokens spelled "null" are
     * skipped.
     */
    public void init(CourseInterface courseinterface) {
	    super.init(courseinterface);
	    String s = attributes.getValue("isCorrect");
	    StringTokenizer stringtokenizer = 
	    	new StringTokenizer(s, ",");
	    while (stringtokenizer.hasMoreTokens()) {
	        String s1 = stringtokenizer.nextToken();
	        if (s1 != null && !s1.equals("null")) { // comma separated list of correct answer ids
	        	correctIds.addElement(s1);
	        }
	    }
	    addInputListener(new AnswerInput(this, null));
	    setEnabled(true);
    }

    /**
     * Nulls every collection; only the constructor creates them, so the item must not be used for
     * answers after this call.
     */
    public void freePageResources() {
	    super.freePageResources();
	    correctFlags = null;
	    currentItem = null;
	    if (correctIds != null) {
	        correctIds.removeAllElements();
	        correctIds = null;
	    }
	    if (slotPositions != null) {
	        slotPositions.clear();
	        slotPositions = null;
	    }
	    if (items != null) {
	        items.clear();
	        items = null;
	    }
	    if (deferredItems != null) {
	        deferredItems.removeAllElements();
	        deferredItems = null;
	    }
    }

    public ReusableAnswerItem() {
        slotPositions = new Hashtable();
        pointedIndex = 0;
	    slotHeight = 0;
	    correctIds = new Vector();
	    correctFlags = (new boolean[] { false, false, false });
	    answersShown = false;
        deferredItems = new Vector();
        selectedIndex = -1;
        answerCount = 0;
    }

}
