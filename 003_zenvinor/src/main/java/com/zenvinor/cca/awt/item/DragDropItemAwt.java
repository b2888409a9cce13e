package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.DragController;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.templatePage.AssessmentPage;
import com.zenvinor.cca.awt.container.templatePage.TemplatePageHost;
import com.zenvinor.cca.awt.event.DragMouseListener;
import com.zenvinor.cca.io.courseinterface.CourseContext;
import com.zenvinor.cca.util.GraphicsUtil;
import com.zenvinor.shared.awt.AppFlags;
import com.zenvinor.shared.awt.image.ImageSource;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.Clock;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Unit for holding or moving movable answer items. Keeps track of what is
 * dropped on it.
 */
public class DragDropItemAwt extends BaseItemAwt implements DropTarget, DragSource {

    /**
     * Package-level access to the private slot lookup; returns -1 when the point is over no filled
     * slot.
     */
    static int indexOfPoint(DragDropItemAwt it, Point p) {
        return it.indexAt(p);
    }

    /**
     * Package-level access to the private selection reset.
     */
    static void resetSelection(DragDropItemAwt it) {
        it.resetSelectedIndex();
    }

    /**
     * Defaults give one 1x1 slot until layoutSlots sizes the real grid.
     */
    public DragDropItemAwt() {
        slotWidth = 1;
        slotHeight = 1;
        slotCount = 1;
        correctIds = new Vector();
        items = new Hashtable();
        selectedIndex = -1;
        draggedItem = null;
        dragEnabled = true;
        slotStates = null;
        incorrectImage = null;
        exclusive = false;
        fillColor = null;
        fillComposite = null;
        csfBorderColor = null;
        csfBorderInnerColor = null;
        csfBorderWidth = 0;
    }

    protected String csfBorderColor;
    protected String csfBorderInnerColor;
    protected int csfBorderWidth;

    protected AlphaComposite fillComposite;
    protected String fillColor;
    protected boolean exclusive;
    protected ImageSource incorrectImage;
    protected int[] slotStates;
    protected boolean dragEnabled;
    protected AnswerItem draggedItem;
    protected int selectedIndex;
    /**
     * Keyed by Integer 0..n-1 with no gaps; paint, indexAt and the selection code all walk keys 0
     * to size()-1, so removeItem renumbers to keep them contiguous.
     */
    protected Hashtable items;
    protected Vector correctIds;
    protected int slotCount;
    protected int slotWidth;
    protected int slotHeight;
    protected int columns = 1;
    
    /**
     * Entering the item never grants focus; otherwise focus is refused while the pointer is inside
     * the host component's bounds.
     */
    public boolean allowFocusFromEvent(MouseEvent event) {
        if (event.getID() == MouseEvent.MOUSE_ENTERED) {
            return false;
        }
        return !isWithinParentBounds(event);
    }

    /** if the event is in the parent page host bounds return true */
    public boolean isWithinParentBounds(MouseEvent event) {
        PageAwt pa = this.getParentPage();
        if (pa != null) {
            if (pa instanceof TemplatePageHost) {
                TemplatePageHost host = (TemplatePageHost) pa;
                Component tp = host.getHostComponent();
                Point p = new Point();
                // Event coordinates are relative to this item, so its own location is added to
                // compare against the host component's bounds.
                p.setLocation(getX() + event.getX(), getY() + event.getY());
                return tp != null && tp.getBounds().contains(p);
            }
        }
        return false;
    }

    /** render a border reliant on the current base theme style */
    public void paintBorderStyle(Graphics g, int xc, int yc, String borderColor, String innerColor) {
        if (!this.showBorder) {
            return;
        }

        // The simple border uses width-1 and height-1 so the right and bottom edges stay inside
        // the bounds.
        if (this.simpleBorder) {
            GraphicsUtil.drawBorder(g, PlayerContext.getPlayerContext().getColor(borderColor), xc, yc, getBounds().width - 1, getBounds().height - 1, borderArcWidth, borderArcHeight);
        } else {
            Clock.getInstance().paintBorder(g, xc, yc, PlayerContext.getPlayerContext().getColor(borderColor), PlayerContext.getPlayerContext().getColor(innerColor), borderThickness, PlayerContext.getPlayerContext().getColor(getBorderColorHilightPropName()), bevelSize, cornerRadius, getBounds().width,
                    getBounds().height, borderAlpha);
        }
    }

    public void paint(Graphics gr, int px, int py) {
        if (!isVisible()) {
            return;
        }
        // The translucent fill only shows as drag feedback: the item must have focus, a drag must
        // be in progress, and focusStyle must be 1.
        if (hasFocus() && DragController.getInstance().isDragging()) {
            if (focusStyle == 1) {
                Graphics2D g = (Graphics2D) gr;
                Composite old = g.getComposite();
                Dimension bounds = getPreferredSize();
                g.setComposite(fillComposite);
                g.setColor(PlayerContext.getPlayerContext().getColor(fillColor));
                g.fillRect(px, py, bounds.width, bounds.height);
                // Restore the composite so later drawing on this Graphics is not translucent.
                g.setComposite(old);
            }
        }
        //Draw the items
        int i;
        for (i = 0; i < items.size(); i++) {
            AnswerItem item = (AnswerItem) items.get(new Integer(i));
            Image image = ((ItemImageSource) item).getImageSource()
                                                         .getImage();
            // Layout images across the container
            int row = i / columns;
            int xoffset = px + (i % columns) * slotWidth;
            int yoffset = py + row * slotHeight;
            gr.drawImage(image, xoffset, yoffset, null, this);
            if (isSelectedItem(item)) {
                // Ask the item to draw its own border.
                item.paintBorder(gr, xoffset, yoffset);
            }
            if (showResults) {
                if (slotStates[i] == STATE_CORRECT && correctImage != null) {
                    gr.drawImage(correctImage.getImage(), xoffset, yoffset, null, this);
                } else if (slotStates[i] == STATE_INCORRECT && incorrectImage != null) {
                    gr.drawImage(incorrectImage.getImage(), xoffset, yoffset, null, this);
                }
            }
        }
        //Draw empty slots
        if (showResults) {
            // i continues from the item count, so only slots past the filled ones get result marks
            // here.
            for (; i < slotCount; i++) {
                // Layout images across the container
                int row = i / columns;
                int xoffset = px + (i % columns) * slotWidth;
                int yoffset = py + row * slotHeight;
                if (slotStates[i] == STATE_CORRECT && correctImage != null) {
                    gr.drawImage(correctImage.getImage(), xoffset, yoffset, null, this);
                } else if (slotStates[i] == STATE_INCORRECT && incorrectImage != null) {
                    gr.drawImage(incorrectImage.getImage(), xoffset, yoffset, null, this);
                }
            }
        }
        if (isCsfActive())
        {
            paintBorderStyle(gr, px, py, this.csfBorderColor, this.csfBorderInnerColor);
        } else if (this.hasFocus() && focusStyle == 1) {
            this.paintBorder(gr, px, py);
        }
    }

    /** true if this item is highlighted or has the focus */
    public boolean isActive() {
        return isCsfActive() || hasFocus();
    }

    /** accept an answer item to be drag source */
    public DragSource getDragSource() {
        return null;
    }

    /** set the drag source */
    public void setDragSource(DragSource ds) {
    }

    /** return the current drag graphic */
    public java.awt.Image getDragImage() {
        return null;
    }

    /** update and redirty the parent page */
    public void repaintParent() {
        DragController.getInstance().update();
        if (getParentPage() != null) {
            ((Component) getParentPage()).repaint();
        }
    }

    /** start a drag operation ala launching a drag media */
    public void beginDrag(ContainerAwt ca, MouseEvent e) {

        // Nothing to drag until startDrag or a keyboard selection has set draggedItem.
        if (draggedItem == null) {
            return;
        }

        if (isDragEnabled()) {
            DragController.getInstance().beginDrag(ca, draggedItem, this, e);
        }
    }

    public void startDrag(java.awt.event.InputEvent e) {

        // Don't allow empty drag sources to be dragged.
        if (items.size() > 0 && isDragEnabled() && !exclusive) {
            Hashtable it = getItems();

            int index = -1;

            if (e instanceof MouseEvent) {
                MouseEvent me = (MouseEvent) e;
                // A mouse press picks the slot under the pointer.
                index = indexAt(me.getPoint());
            } else {
                // Without a pointer, a multi-slot container drags the keyboard selection, which
                // may be -1 (no drag); a single slot always drags item 0.
                if (slotCount > 1) {
                    index = selectedIndex;
                } else if (items.size() > 0) {
                    index = 0;
                }
            }
            if (index >= 0) {
                draggedItem = (AnswerItem) it.get(new Integer(index));
                if (draggedItem != null) {
                    DragController.getInstance().setDragItem(draggedItem, true, this);
                }
            }
        }
    }

    /** accept an answer item to be drop target */
    public DropTarget getDropTarget() {
        return null;
    }

    /** set the drop target */
    public void setDropTarget(DropTarget dt) {
    }

    /** type accessor */
    public int getItemType() {
        return 3;
    }

    /** drop item handler on container */
    public void dropOn(InputEvent e) {

        // only take drops while a drag is active and this item is not locked
        if (DragController.getInstance().isDragging() && !locked) {
            // get the media that was dropped on us
            DropTarget dt = DragController.getInstance().getDraggedItem();

            // if legit drop target accept it
            if (dt.getItemType() == 4) {
            	AnswerItem dropped = (AnswerItem) dt;
            	if (acceptItem(dropped)) {
            		// if we are accepting this item change its parent from the old parent to us
            		dropped.setContainer(this);
            		// re draw both this and old parent for dnd
            		DragDropItemAwt oldParent = (DragDropItemAwt) DragController.getInstance().getSourceContainer();
            		// On a move between two different containers, the old one drops the item and
            		// repaints; a drop back onto the same container repaints only here.
            		if (DragController.getInstance().isMoveDrop() && (oldParent != null) && (oldParent != this)) {
            			oldParent.removeItem(dropped);
            			((PageItemAwt) oldParent).clippedPaint();
            		} else {
            			clippedPaint();
            		}
            		// notify the page, not the drag source container
            		notifyParentPage();
            	} else {
            		// if not, move item back to its old container
                	if (!DragController.getInstance().isMoveDrop()) {
                		dropped.returnToSource();
                	}
            		clippedPaint();
            	}
            }
        }
        
        ((Component) this.getParentPage()).repaint();
    }

    /** true if this page is accepting drags from others */
    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /** set enabled flag */
    public void setDragEnabled(boolean v) {
        dragEnabled = v;
    }

    public java.awt.Cursor desiredCursor() {
        if (isHandCursorEnabled()) {
            return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
        }
        // Only set the hand cursor if we have answer items.
        if (!locked && items.size() > 0) {
            // Without the hand-cursor flag, the hand shows only when unlocked and holding at least
            // one item.
            return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
        } else {
            return Cursor.getDefaultCursor();
        }
    }

    /**
     * Update slot states, stopping the processing of correctness and feedback.
     * 
     * @param fireFeedback
     *            passed on to the base implementation
     * @param showAllCorrect
     *            passed on to the base implementation
     */
    public void refreshSlotStates(boolean fireFeedback, boolean showAllCorrect) {
        // only compute slot states when the page shows results
        if (((AssessmentPage) getParentPage()).isShowingResults()) {
            // Example: 2 dropped and 3 expected gives slots 0 and 1 by correctness and slot 2
            // incorrect for the missing answer.
            int i;
            //Calculate slots for currently dropped items.
            for (i = 0; i < items.size(); i++) {
                if (isCorrectItem((AnswerItem) items.get(new Integer(i)))) {
                    slotStates[i] = STATE_CORRECT;
                } else {
                    slotStates[i] = STATE_INCORRECT;
                }
            }
            //Mark the slots of correct items not yet dropped as incorrect.
            int blanksLeft = correctIds.size() - items.size();
            int j = 0;
            while (j < blanksLeft && i < slotStates.length) {
                slotStates[i] = STATE_INCORRECT;
                i++;
                j++;
            }
            // i is 0 only when nothing was dropped and nothing was expected, so leaving the slot
            // empty counts as correct.
            if (i == 0) {
                //Nothing dropped and nothing expected: mark the first slot as correct
                slotStates[i] = STATE_CORRECT;

            }
        }
        //Disable dragging.
        setDragEnabled(false);

        super.refreshSlotStates(fireFeedback, showAllCorrect);
    }

    /**
     * Finds index of slot at given point
     * 
     * @param p
     *            point relative to this object
     * @return index, or -1 if not found
     */
    private int indexAt(Point p) {
        int n = items.size();
        for (int i = 0; i < n; i++) {
            int row = i / columns;
            int col = i % columns;
            int cx = col * slotWidth;
            int cy = row * slotHeight;
            // Edges are inclusive, so a point on a shared border matches the lower index. Only
            // filled slots are tested; empty slots give -1.
            if (cx <= p.x && p.x <= (cx + slotWidth) && cy <= p.y && p.y <= (cy + slotHeight)) {
                return i;
            }
        }
        return -1;
    }

    /** render the current item with a border if selected */
    private boolean isSelectedItem(AnswerItem item) {
        return hasFocus() && selectedIndex >= 0 && selectedIndex < items.size() && items.get(new Integer(selectedIndex)) == item;
    }

    /** predicate to test whether dropped items match the template */
    protected boolean isCorrectItem(AnswerItem item) {
        // Correctness is by ID string against the ids parsed from isCorrect in init.
        String sid = ((PageItemAwt) item).getID();
        for (int i = 0; i < correctIds.size(); i++) {
            if (correctIds.elementAt(i).equals(sid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * remove an item that is in the items collection
     * 
     * @param item
     */
    public void removeItem(AnswerItem item) {
        // Rebuilds the table so later items shift down one key; e.g. removing key 1 of {0,1,2}
        // moves old key 2 to key 1. Nothing changes if the item is absent.
        for (int i = 0; i < items.size(); i++) {
            AnswerItem ai = (AnswerItem) items.get(new Integer(i));
            if (ai != null && ai.equals(item)) {
                Hashtable newItems = new Hashtable();
                for (int j = 0; j < i; j++) {
                    Integer keyj = new Integer(j);
                    newItems.put(keyj, items.get(keyj));
                }
                for (int j = i + 1; j < items.size(); j++) {
                    newItems.put(new Integer(j - 1), items.get(new Integer(j)));
                }
                items = newItems;
                return;
            }
        }
    }

    /** predicate for whether target slot is free in the table */
    public boolean isEmpty() {
        return items.size() == 0;
    }

    /**
     * Clears contents and selection and returns every slot to empty for a fresh attempt.
     */
    public void resetVisibility() {
        super.resetVisibility();
        selectedIndex = -1;
        items.clear();
        if (slotStates != null) {
            for (int i = 0; i < slotCount; i++) {
                slotStates[i] = STATE_EMPTY;
            }
        }
    }

    /** notify the client that something has changed on this page */
    protected void notifyParentPage() {
        PageAwt p = getParentPage();
        if (p != null) {
            if (p instanceof TemplatePageHost) {
            	((TemplatePageHost)p).pageChanged();
            }
        }
    }

    /**
     * predicate for whether the item is acceptable by this page
     * 
     * @param item
     * @return true if droppable
     */
    public boolean acceptItem(AnswerItem item) {
        int n = items.size();
        boolean found = items.contains(item);
        // A single non-exclusive slot swaps contents: the previous item is unplaced and loses its
        // drag source, then the new item takes key 0. Re-dropping the same item changes nothing
        // but still accepts.
        if (slotCount == 1 && !exclusive) {
            if (!found) {
                for (int i = 0; i < n; i++) {
                    AnswerItem ai = (AnswerItem) items.get(new Integer(i));
                    ai.setPlaced(false);
                    ai.setDragSource((DragSource) null);
                }
                items.clear();
                items.put(new Integer(0), item);
                setDropTarget((DropTarget) item);
            }
            return true;
        } else if (n < slotCount) {
            // Exclusive containers take only correct items, and play correct or incorrect feedback
            // when audio feedback is on.
            if (exclusive) {
                if (isCorrectItem(item)) {
                    if (!found) {
                        // Add the correct item to the collection
                        items.put(new Integer(n), item);
                        setDropTarget((DropTarget) item);
                    }
                    //Play correct media
                    if (AppFlags.isAudioFeedbackEnabled() && correctFeedback != null) {
                        ((AudioItemAwt) correctFeedback).playAudio();
                    }
                    return true;
                } else {
                    //Play incorrect media
                    if (AppFlags.isAudioFeedbackEnabled() && incorrectFeedback != null) {
                        ((AudioItemAwt) incorrectFeedback).playAudio();
                    }
                    return false;
                }
            } else {
                // Add the item to the collection
                if (!found) {
                    // New items go at key n, the next free index, keeping keys contiguous.
                    items.put(new Integer(n), item);
                    setDropTarget((DropTarget) item);
                }
                return true;
            }
        } else {
        	// A full container refuses the drop; only exclusive ones play the incorrect sound.
        	if (exclusive && AppFlags.isAudioFeedbackEnabled() && incorrectFeedback != null) {
        		((AudioItemAwt) incorrectFeedback).playAudio();
        	}
            return false;
        }
    }

    public Hashtable getItems() {
        return items;
    }

    protected void selectNext() {
        if (items.size() > 0) {
            int index = 0;
            // Moves forward and wraps from the last item to 0; with no selection (-1) it starts at
            // 0.
            if (selectedIndex >= 0 && selectedIndex != items.size() - 1) {
                index = selectedIndex + 1;
            }
            draggedItem = (AnswerItem) items.get(new Integer(index));
            if (draggedItem != null) {
                selectedIndex = index;
            }
        } else {
            selectedIndex = -1;
        }
    }

    protected void selectPrevious() {
        int index = selectedIndex;
        if (items.size() > 0) {
            // Moves back and wraps from 0, or from no selection, to the last item.
            if (selectedIndex <= 0) {
                index = items.size() - 1;
            } else if (selectedIndex > 0) {
                index = selectedIndex - 1;
            }
            draggedItem = (AnswerItem) items.get(new Integer(index));
            if (draggedItem != null) {
                selectedIndex = index;
            }
        } else {
            selectedIndex = -1;
        }
    }

    private void resetSelectedIndex() {
        selectedIndex = -1;
    }

    public int countCorrect() {
        int correct = 0;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (isCorrectItem((AnswerItem) items.get(new Integer(i)))) {
                    correct++;
                }
            }
            return correct;
        } else {
            return correct;
        }
    }

    public boolean hasItems() {
        return (items != null && items.size() > 0);
    }

    /**
     * Larger of dropped and expected counts; e.g. 2 dropped with 3 expected gives 3.
     */
    public int getMaxCount() {
        int itemCount = 0;
        int correctCount = 0;
        if (items != null) {
            itemCount = items.size();
        }
        if (correctIds != null) {
            correctCount = correctIds.size();
        }

        return Math.max(itemCount, correctCount);
    }

    public int getItemCount() {
        return items.size();
    }

    public int getCorrectCount() {
        return correctIds.size();
    }

    public void setExclusive(boolean val) {
        this.exclusive = val;
    }

    /**
     * Calculate internal slot layout
     * 
     * @param size
     *            size of items
     * @param random
     *            true if random location for items
     */
    public void layoutSlots(Dimension size, boolean random) {
        // Example: attrWidth 300 and item width 100 give 3 columns; attrHeight 200 and item height
        // 50 give 4 rows, so 12 slots. Fewer than one column is raised to 1.
        columns = (int) attrWidth / size.width;
        if (columns == 0) {
            columns = 1;
        }
        // A zero item height is read as 1 so the row division cannot divide by zero.
        int rows = attrHeight / (size.height == 0 ? 1 : size.height);
        slotCount = columns * rows;
        // When not random, the grid size is still computed but the container holds a single slot.
        if (!random) {
            slotCount = 1;
        }
        slotWidth = size.width;
        slotHeight = size.height;
        // States are reallocated to match the new slot count, so any earlier results are lost.
        slotStates = new int[slotCount];
        for (int i = 0; i < slotCount; ++i) {
            slotStates[i] = STATE_EMPTY;
        }
        setSlotHandler(new DragSlotHandler(this, null));
    }

    /**
     * Initialize page handler for events
     */
    protected void initMouseHandler() {
        mouseHandler = new DragMouseListener(this);
        setMouseHandler(mouseHandler);
    }

    public boolean isRandom() {
        return false;
    }

    /** provide a dimension to the layout manager (size attr width) */
    public Dimension getPreferredSize() {
        return new Dimension(getTotalWidth(), attrHeight);
    }

    /** template items must set the maximium possible width */
    public int getTotalWidth() {
        return (int) attrWidth;
    }

    public void addToParent(Container c, Object layout) {
        // With no layout manager, the item is placed by its attribute position and preferred size.
        // Both it and the tooltip are inserted at index 0, so this item ends ahead of the tooltip
        // in the child order.
        if (c.getLayout() == null) {
            if (this.tooltip != null) {
                c.add(tooltip, 0);
                ((PageItemAwt) tooltip).setVisible(false);
                ((PageItemAwt) tooltip).setBorderWidth(1);
            }
            setBounds(getAttrX(), getAttrY(), getPreferredSize().width, getPreferredSize().height);
            c.add(this, 0);
        } else {
            c.add(this, layout);
        }
    }

    public void freePageResources() {
        super.freePageResources();
        csfBorderColor = null;
        csfBorderInnerColor = null;
        fillComposite = null;
        fillColor = null;
        draggedItem = null;
        incorrectImage = null;
        slotStates = null;
        if (items != null) {
            items.clear();
            items = null;
        }
        if (correctIds != null) {
            correctIds.removeAllElements();
            correctIds = null;
        }
        //decrement static ref count and free static resources if zero
        synchronized (DragDropItemAwt.class) {
            instanceCount--;
            if (instanceCount == 0) {
                if (correctFeedback != null) {
                    ((AudioItemAwt) correctFeedback).freePageResources();
                    correctFeedback = null;
                }
                if (incorrectFeedback != null) {
                    ((AudioItemAwt) incorrectFeedback).freePageResources();
                    incorrectFeedback = null;
                }
            }
        }
    }

    public void init(CourseContext cctx) {
        super.init(cctx);

        if (attrs != null) {
            // answer item specific
            StringTokenizer tok = new StringTokenizer(attrs.getValue("isCorrect"), ",");
            while (tok.hasMoreTokens()) {
                String sid = tok.nextToken();
                if (sid != null && !sid.equals("null")) {
                    correctIds.addElement(sid);
                }
            }
            setEnabled(true);
            //load DND incorrect images must be in collection
            String incImageName = attrs.getFileName("answerItem.dragAndDrop.incorrectImagefile");
            if (incImageName != null) {
                this.incorrectImage = loadImage(incImageName, attrs);
            }
            //load DND correct images must be in collection
            String imageName = attrs.getFileName("answerItem.dragAndDrop.correctImagefile");
            if (imageName != null) {
                this.correctImage = loadImage(imageName, attrs);
            }
            setBorderWidth(attrs.getInt("answerItem.border.width"));
            // Alpha is read on a 0-255 scale; e.g. 128 becomes about 0.502 opacity.
            fillComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, attrs.getInt("answerItem.fill.alpha")
                    / 255.0f);
            fillColor = attrs.getColorName("answerItem.fillColor");
            this.showBorder = attrs.getBoolean("answerItem.border");
            // The border colours and the csf highlight colours are read only when a border is
            // configured; otherwise they stay null.
            if (showBorder) {
                setBorderColorPropName(attrs.getColorName("answerItem.border.color"));
                setInnerBorderColorPropName(attrs.getColorName("answerItem.border.innercolor"));
                setBorderWidth(attrs.getInt("answerItem.border.width"));
                // set the csf interaction color for border rendering
                csfBorderColor = attrs.getColorName("answerItem.csf.border.color");
                csfBorderInnerColor = attrs.getColorName("answerItem.csf.border.innercolor");
                csfBorderWidth = attrs.getInt("answerItem.csf.border.width");
            }
            //load tooltip
            if (attrs.hasKey("tooltip")) {
                TooltipItem tt = new TooltipItem();
                tt.init(cctx);
                tt.setOwner(this);
                ((PageItemAwt) tt).setID("tt_" + getID());
                ((PageItemAwt) tt).setOrder(8);
                setTooltip(tt);
                setTooltipText(attrs.getValue("tooltipValue"));
            }
        }

        //increment the reference count and load feedback if not already loaded
        if (AppFlags.isAudioEnabled()) {
            // Feedback clips are static and loaded once for all instances; the lock keeps the load
            // and the count consistent across threads.
            synchronized (DragDropItemAwt.class) {
                if (correctFeedback == null) {
                    correctFeedback = new FeedbackMedia();
                    ((AudioItemAwt) correctFeedback).loadSound("correct.spx");
                    incorrectFeedback = new FeedbackMedia();
                    ((AudioItemAwt) incorrectFeedback).loadSound("incorrect.spx");
                }
                instanceCount++;
            }
        }
    }

    private static int instanceCount = 0;
    private static FeedbackMedia correctFeedback = null;
    private static FeedbackMedia incorrectFeedback = null;
    private static final int STATE_INCORRECT = 2;
    private static final int STATE_CORRECT = 1;
    private static final int STATE_EMPTY = 0;
}
