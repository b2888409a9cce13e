/*
 * A drop zone, kind 0, on an assessment page that holds at most one draggable option, paints that
 * option over its button image and scores the answer. drop takes the dragged option, releases an
 * unheld earlier one, makes the new one hold this zone and records it through assign, then tells
 * the origin zone of a drag from another zone that its option moved. resetTryAgain empties a wrong
 * zone but freezes a right one with resetPending, which makes assign refuse, until setAnswerState
 * re-enables it or resetVisibility clears it. setAnswerState, reached through updateState, locks
 * the option, stops dragging and sets the flags paint uses for marks.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.DragManager;
import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.templatePage.AssessmentPage;
import com.zenvinor.cca.awt.event.ContainerItemEventListener;
import com.zenvinor.cca.io.course.CourseItemBuilder;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.awt.image.Bitmap;
import com.zenvinor.shared.awt.image.ImageHolder;
import com.zenvinor.shared.io.ImageLoader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class DropZoneItemAwt extends AnswerItemAwt implements ClickableItem, DragTargetItem {

    /**
     * A drag from the zone carries its assigned option, so this is null while the zone is empty.
     */
    public ClickableItem getDragSource() {
        return assignedItem;
    }

    /**
     * After freeAllResources or freePageResources sources is null and the call does nothing.
     */
    public void addSource(ClickableItem source) {
        if (sources != null) {
            sources.addElement(source);
        }
    }

    public int getKind() {
        return 0;
    }

    public void drop(InputEvent sourceEvent) {
        if (DragManager.getInstance().isDragging()) {
            ClickableItem osi = DragManager.getInstance().getSource();
            // kind 1: a draggable option
            if (osi.getKind() == 1) {
                DraggableItemAwt oi = (DraggableItemAwt)osi;
                // A frozen zone accepts no new option, so the normal path runs only while no reset
                // is pending.
                if (!resetPending) {
                    if ((assignedItem != null) && (!assignedItem.isHeld()))
                        assignedItem.release();
                    if (!oi.isHeld()) oi.holdTarget(this);
                    assign(oi);
                    DropZoneItemAwt dzi = (DropZoneItemAwt)DragManager.getInstance().getOrigin();
                    // When the drag began in another zone, that zone resets through
                    // onTargetChanged and repaints.
                    if (DragManager.getInstance().hasOrigin())
                        if ((dzi != null) && (dzi != this)) {
                            dzi.onTargetChanged(oi);
                            dzi.clippedPaint();
                        }
                } else {
                    DropZoneItemAwt dzi = (DropZoneItemAwt)DragManager.getInstance().getOrigin();
                    if ((DragManager.getInstance().hasOrigin() && (dzi != null)) && (dzi != this)) {
                        dzi.clippedPaint();
                    }
                    else {
                        oi.release();
                        this.clippedPaint();
                    }
                }
            }
            ((Component)getParentPage()).repaint();
        }
    }

    /**
     * A zone never sits in another zone, so it has no drop target and setDropTarget ignores its
     * argument.
     */
    public DragTargetItem getDropTargetItem() {
        return null;
    }

    public void setDropTarget(DragTargetItem target) {
    }

    public Image getImage() {
        if (assignedItem!=null) {
            return assignedItem.getImage();
        }
        return null;
    }

    public void cancelDrag() {
        DragManager.getInstance().cancel();
        if (getParentPage() != null) {
            ((Component)getParentPage()).repaint();
        }
    }

    /**
     * The drag carries the assigned option with this zone as origin, so the zone where it lands
     * can reset this one.
     */
    public void startDrag(ContainerAwt container, MouseEvent sourceEvent) {
        if (assignedItem!=null && isDragEnabled()) {
            DragManager.getInstance().beginDragFrom(container, assignedItem, this, sourceEvent);
        }
    }

    /**
     * Once dragging is disabled, as setAnswerState does, a click cancels any drag in progress
     * instead of picking the option up.
     */
    public void handleClick(InputEvent sourceEvent) {
        if (assignedItem!=null) {
            if (isDragEnabled()) {
                DragManager.getInstance().pickUpFrom(assignedItem, true, this);
            }
            else {
                cancelDrag();
            }
        }
    }

    public boolean isInside(Point p) {
        int x = 0;
        // Only x is tested. The hit width is the button area plus the text width, e.g. inset 5,
        // checkImageWidth 12, padX 4, textOffset 3 gives 10+12+4+3 = 29 plus the text. Any item image
        // makes the whole item a hit.
        int w = inset*2+super.checkImageWidth+super.padX+textOffset;
        if (graphic!=null) {
            return true;
        }
        if (textItem!=null) {
            w += textItem.getTextWidth(textItem.getFont(),this,textItem.getDisplayText());
        }
        if (p.x>=x && p.x<=w) return true;
        return false;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean flag) {
        dragEnabled = flag;
    }

    /**********************************************************
    ** Called when the option assigned to this zone is taken
    ** over by another zone.
    **/
    public void onTargetChanged(DraggableItemAwt oi) {
        resetVisibility();
    }

    /**
     * Besides the inherited reset, the assigned option is reset and unlocked, sources are cleared
     * and dragging is enabled again with no reset pending; with text shown the height is
     * recomputed for the correct-answer text.
     */
    public void resetVisibility() {
        super.resetVisibility();
        if (showText) {
            setHeightComputed(false);
            updateText(getCorrectAnswer(),true);
        }
        if (assignedItem != null) {
            assignedItem.resetVisibility();
            assignedItem.setLocked(false);
        }
        if (sources!=null) {
            sources.removeAllElements();
        }
        assignedItem = null;
        dragEnabled = true;
        resetPending = false;
    }

    /**
     * Uses the score to decide: a zone scoring 0 is emptied for another try, while a zone scoring
     * 1 is disabled with resetPending set and its held option unlocked, so it keeps its answer but
     * takes no new one.
     */
    public void resetTryAgain() {
        if (getColumnCount() == 0) {
            resetVisibility();
        }
        else {
            resetPending = true;
            setEnabled(false);
            if (assignedItem != null && assignedItem.isHeld()) {
                assignedItem.setLocked(false);
            }
        }
    }

    protected void showAnswer(boolean b) {
        super.showAnswer(b);
        if (showText) {
            updateText(getCorrectAnswer(),true);
            resetHeight();
            invalidate();
        }
    }

    /**
     * answered sets selectedFlag, which turns marks on in paint; active sets selected, which turns
     * on showing the correct answer. rolledOver is set only for a right zone on a page that has
     * answered, so a wrong zone gets the incorrect image from getImageFor. A frozen zone is
     * enabled again.
     */
    public void setAnswerState(boolean active, boolean answered) {
        selectedFlag = answered;
        if (getColumnCount() > 0 && ((AssessmentPage)getParentPage()).hasAnswered()) {
            setRolledOver(true);
        }
        if (assignedItem != null) {
            assignedItem.setLocked(true);
        }
        dragEnabled = false;
        selected = active;
        if (resetPending)
            setEnabled(true);
        showAnswer(active);
    }

    public int getContentWidth() {
        // A attrWidth of 0 means the width is computed. With an image it is the paddings plus the
        // image width, e.g. inset 6, padX 4, textOffset 3, image 40, insetX 2 gives 6+4+6+4+3+40+3+4
        // = 70. Otherwise it is the parent's inner width, or 0 without a parent.
        if (attrWidth == 0) {
            if (graphic != null)
                return inset+super.padX+inset+super.padX+textOffset+((ImageHolder)graphic).getWidth()+textOffset+insetX*2;
            else
                if (getParent() != null && getParent().getInsets() != null)
                    return getParentWidth() - getParent().getInsets().left - getParent().getInsets().right;
                else
                    return 0;
        }
        return (int)attrWidth;
    }

    protected void updateHeight() {
        // Height is computed once until setHeightComputed(false), and not at all while the width
        // is 0. The result is the tallest of text, image and button plus insetY on both sides.
        if (!isHeightComputed() && getContentWidth() > 0) {
            int availableWidth;
            if (textItem != null) {
                // Example: content width 200, padX 4, textOffset 3, inset 5, insetX 2 leaves
                // 200-8-6-10-4 = 172; a label 20 wide takes 24 more, leaving 148 as the text
                // width.
                availableWidth = getContentWidth() - (super.padX * 2) - (textOffset * 2) - (inset * 2) - (insetX*2);
                if (labelItem != null) availableWidth -= labelItem.getPaintedWidth() + super.padX;
                ((PageItemAwt)textItem).attrWidth = availableWidth;
                // Without a text item heightValue keeps its earlier value before the image and
                // button maxima are applied.
                super.heightValue = textItem.getTextHeight() + (insetY * 2);
            }
            if (graphic != null) {
                super.heightValue = Math.max(super.heightValue,((ImageHolder)graphic).getHeight() + (insetY*2));
            }
            if (buttonImage != null) {
                super.heightValue = Math.max(super.heightValue,((ImageHolder)buttonImage).getHeight() + (insetY*2));
            }
            invalidate();
            setHeightComputed(true);
        }
    }

    /**
     * Sets the text to originalText, then starts past two insets, two padX and textOffset. An
     * image is drawn half a button height higher; otherwise the label is painted first and the
     * text follows one padX after it.
     */
    private void drawText(String originalText, Graphics g, int x, int y) {
        updateText(originalText,true);
        int startX = x;
        x += inset + super.padX + inset + super.padX + textOffset;
        if (graphic != null) {
            if (buttonImage != null) y-=((ImageHolder)buttonImage).getHeight()/2;
            g.drawImage(((ImageHolder)graphic).getAwtImage(),x,y,null,this);
            paintHighlightBox(g,x,y,((ImageHolder)graphic).getWidth(),((ImageHolder)graphic).getHeight());
        }
        else if (textItem != null && labelItem != null) {
            paintFocusHighlight(g,x,y,(int)((PageItemAwt)textItem).attrWidth + labelItem.getPaintedWidth() + super.padX);
            if (labelItem != null) {
                // A copy of the graphics keeps the label's painting settings off g; it is disposed
                // at once.
                Graphics g2 = g.create();
                labelItem.updatePainterColor(getCurrentForeground());
                labelItem.paint(g2,x,y);
                g2.dispose();
                x = x + labelItem.getPaintedWidth() + super.padX;
            }
            textItem.updatePainterColor(getCurrentForeground());
            textItem.paint(g,x,y);
        }
    }

    /**
     * Unlike freePageResources, this also frees inherited resources and releases the button and
     * correct images instead of only dropping references; both pass freePageResources on to the
     * assigned option.
     */
    public void freeAllResources() {
        super.freeAllResources();
        if (assignedItem != null) assignedItem.freePageResources();
        assignedItem = null;
        if (sources!=null) {
            sources.removeAllElements();
        }
        sources=null;
        correctItemId = null;
        if (buttonImage != null) {
            buttonImage.release();
            buttonImage=null;
        }
        if (correctImage!=null) {
            correctImage.dispose();
            correctImage = null;
        }
    }

    public void freePageResources() {
        if (assignedItem != null) assignedItem.freePageResources();
        assignedItem = null;
        if (sources!=null) {
            sources.removeAllElements();
        }
        sources=null;
        correctItemId = null;
        buttonImage=null;
        correctImage = null;
    }

    /**
     * Returns the text of the option named by the "isCorrect" attribute, only while the zone is
     * active and set to show answers; otherwise the empty string.
     */
    public String getCorrectAnswer() {
        if ((super.active) && (selected)) {
            String id = getData().getAttributes().getString("isCorrect");
            return ((DraggableItemAwt)getParentPage().getPageItemById(id)).getText();
        }
        else {
            return "";
        }
    }

    /***************************************************************
     ** Returns the image to be used for this item when expressing a specific
     ** interactive state
     **/
    protected ImageHolder getImageFor(DraggableItemAwt assignedItem, boolean rolledOver) {
        // Null when the option has no drawable normal image. The incorrect image is chosen only
        // for a marked, active zone that is not rolled over, which setAnswerState leaves so unless
        // the zone is right and the page has answered.
        if (assignedItem!=null && assignedItem.getNormalImage()!=null && assignedItem.getNormalImage().getAwtImage()!=null) {
            if (selectedFlag && super.active && !rolledOver) {
                return assignedItem.getIncorrectImage();
            }
            else {
                return assignedItem.getNormalImage();
            }
        }
        return null;
    }

    /**********************************************************
     ** Get the image for the given item in the current state
     **/
    protected ImageHolder getNormalImageFor(DraggableItemAwt assignedItem) {
        return getImageFor(assignedItem,rolledOver);
    }

    protected boolean isTemplateMode() {
        return ((AssessmentPage)getParentPage()).hasAnswered();
    }

    /**
     * The incorrect overlay on an empty zone needs a marked, active zone showing answers, not
     * rolled over, on a page that has answered.
     */
    protected boolean shouldDrawOverlay() {
        return (selected && super.selectedFlag && super.active && (!rolledOver) && isTemplateMode());
    }

    public void paint(Graphics g, int x, int y) {
        super.paint(g,x,y);
        // Paint order after the inherited painting: the correct answer when marked, active,
        // showing answers and not rolled over, then the check mark, button, item image, the
        // assigned option or incorrect overlay, and the text.
        if (!isVisible()) return;
        else if (selectedFlag && super.active && selected && !rolledOver) {
            // -- Optional Images
            if (imageMode && correctImage != null) {
                // In image mode the correct image is drawn only once the page has answered;
                // otherwise the correct option's own image is drawn.
                if (isTemplateMode()) {
                    g.drawImage(correctImage.getAwtImage(),x,y,null,this);
                }
            } else {
                DraggableItemAwt correctItem = (DraggableItemAwt)getParentPage().getPageItemById(correctItemId);
                if (correctItem != null && correctItem.getNormalImage() != null) {
                    g.drawImage(correctItem.getNormalImage().getAwtImage(),x,y,null,this);
                }
            }
        }
        // -- Incorrect/Correct bullet
        if (selectedFlag && rolledOver && checkImage != null) {
            // The check mark is centred in the first quarter of the button, clamped to 0. Example:
            // button 80 by 20, mark 10 by 10 gives dy (20-10)/2 = 5 and dx (80/4-10)/2 = 5.
            int dx = 0;
            int dy = 0;
            if (buttonImage != null) {
                dy = ((ImageHolder)buttonImage).getHeight()-checkImage.getHeight();
                if (dy > 0) dy = (dy/2);
                else dy = 0;
                dx = ((ImageHolder)buttonImage).getWidth()/4-checkImage.getWidth();
                if (dx > 0) dx = (dx/2);
                else dx = 0;
            }
            g.drawImage(checkImage.getAwtImage(),x+dx,y+dy,null,this);
        }
        // -- Paint the button image
        int buttonX = x + inset + super.padX;
        if (buttonImage != null) {
            paintImage(g,buttonX,y,buttonImage);
        }
        // The item image sits one inset and padX further along, past the button slot.
        int imageX = buttonX + inset + super.padX;
        if (graphic != null) {
            g.drawImage(((ImageHolder)graphic).getAwtImage(),imageX,y,null,this);
            paintHighlightBox(g,imageX,y,((ImageHolder)graphic).getWidth(),((ImageHolder)graphic).getHeight());
        }
        if (assignedItem != null) {
            // The assigned option's image is drawn on the button slot after the button, so it
            // covers it.
            ImageHolder image = getNormalImageFor(assignedItem);
            if (image != null && image.getAwtImage() != null)
                image.drawAt(g,buttonX,y);
            // The focus box frames the option's image with focusBoxOffset added on each side, only
            // while the zone is not showing answers.
            if (hasFocus() && !selected && ((OptionItem)assignedItem).getNormalImage() != null)
                drawFocusBox(g,buttonX-focusBoxOffset,y-focusBoxOffset,Color.black,((OptionItem)assignedItem).getNormalImage().getWidth()+2*focusBoxOffset,((OptionItem)assignedItem).getNormalImage().getHeight()+2*focusBoxOffset);
        }
        else if (shouldDrawOverlay()) {
            if (incorrectImage!=null) {
                incorrectImage.drawAt(g,buttonX,y);
            }
        }
        if (showText) {
            drawText(getCorrectAnswer(),g,x,y);
        }
        else if (textItem != null) {
            int textX = buttonX + inset + super.padX + textOffset;
            paintFocusHighlight(g,textX,y,(int)((PageItemAwt)textItem).attrWidth);
            textItem.updatePainterColor(getCurrentForeground());
            textItem.paint(g,textX,y);
        }
    }

    /**
     * The dragged option replaces every earlier source; a frozen zone refuses and returns false,
     * leaving its option in place.
     */
    public boolean assign(DraggableItemAwt choice) {
        if (!resetPending) {
            sources.removeAllElements();
            addSourceItem(choice);
            assignedItem = choice;
            return true;
        } else {
            return false;
        }
    }

    public void addSourceItem(DraggableItemAwt item) {
        addSource((ClickableItem)item);
    }

    public Bitmap getButtonImage() {
        return buttonImage;
    }

    /**
     * True when the zone has text or an image.
     */
    public boolean isRandom() {
        if ((text==null) && (graphic==null)) {
            return false;
        }
        return true;
    }

    public boolean isTextShown() {
        return showText;
    }

    public void setTextShown(boolean val) {
        showText = val;
    }

    public int getRankValue() {
        return value;
    }

    /**
     * The first call builds a text_item label from a copy of this zone's attributes with insetX 0
     * and the value shown as, for value 3, "3."; later calls only change its text. updateHeight
     * and drawText place the text after this label.
     */
    public void setValue(int val) {
        value = val;
        if (labelItem == null) {
            CourseItemBuilder courseItemBuilder = new CourseItemBuilder();
            ItemAttributes ia = (ItemAttributes)attributes.clone();
            ia.overrideAttribute("textItem.insetX","0");
            ia.setAttribute("value",String.valueOf(value)+".");
            courseItemBuilder.setAttributes(ia);
            courseItemBuilder.setType("text_item");
            courseItemBuilder.setContent("");
            labelItem = (FeedbackItemAwt)ItemFactory.create(courseItemBuilder);
        } else {
            labelItem.setText(String.valueOf(value)+".");
        }
    }

    public boolean hasAssignedItem() {
        return assignedItem != null;
    }

    public DraggableItemAwt findCorrectItem() {
        return (DraggableItemAwt)getParentPage().getPageItemById(correctItemId);
    }

    public int getColumnCount() {
        // Example: correct id "b" with option "b" assigned gives 1, option "c" gives 0; with no
        // correct id only an empty zone scores 1.
        if ((assignedItem != null && assignedItem.getID().equals(correctItemId)) ||
            ((correctItemId == null || correctItemId.length()==0) && assignedItem==null)) {
            return 1;
        }
        else {
            return 0;
        }
    }

    protected void installClickBehavior() {
        listener = new ContainerItemEventListener(this);
        addItemListener(listener);
    }

    public boolean isUnassigned() {
        if (assignedItem==null) {
            return true;
        }
        return false;
    }

    public DraggableItemAwt getAssignedItem() {
        return assignedItem;
    }

    protected void loadIncorrectImage() {
        // The literal string "null" is treated as no file.
        String filename = attributes.getString("optionItem.optiongraphic.incorrect.0");
        if (filename!=null && !filename.equals("null"))
            incorrectImage = ImageLoader.loadImage(filename,false);
    }

    protected void loadCorrectImage() {
        // Used only in image mode, when no correct option id is set; the image's width becomes
        // width.
        String filename = attributes.getString("optionItem.optiongraphic.0");
        if (filename!=null && !filename.equals("null")) {
            correctImage = ImageLoader.loadImage(filename,false);
            if (correctImage!=null) {
                width = correctImage.getWidth();
            }
        }
    }

    protected void loadButtonImage() {
        // The inset is a quarter of the button width, so an 80-wide button gives 20; the button's
        // frame size is set from its height and that inset.
        String filename = attributes.getString("answerItem.matching.buttonImagefile");
        if (filename != null) {
            buttonImage = loadImage(filename,attributes);
        }
        if (buttonImage != null) {
            inset = ((ImageHolder)buttonImage).getWidth()/4;
            buttonImage.setFrameSize(((ImageHolder)buttonImage).getHeight(),inset);
        }
    }

    public void init(CourseInterface ci) {
        // correctItemId is read from the attributes left by super.init, before they are replaced
        // by those of ci; a null or empty id turns on image mode and loads the correct image.
        super.init(ci);
        correctItemId = attributes.getString("isCorrect");
        if (ci!=null) {
            attributes = ci.getAttributes();
            if (attributes!=null) {
                loadButtonImage();
                loadIncorrectImage();
            }
            if (correctItemId==null || correctItemId.equals("")) {
                imageMode = true;
                loadCorrectImage();
            }

        }
    }


    // The question page's scoring (Answerable): a zone is answered when it holds an option, and
    // right when getColumnCount says so. After an attempt every zone shows its marks; the correct
    // answers show when no attempt follows and the page may show them.

    public boolean isAnswered() {
        return hasAssignedItem();
    }

    public int getCorrectCount() {
        return getColumnCount();
    }

    public int getPossibleCount() {
        return 1;
    }

    public void updateState(boolean attemptsComplete, boolean showAnswer) {
        setAnswerState(attemptsComplete && showAnswer, true);
    }

    protected Bitmap buttonImage = null;
    protected int inset = 0;
    protected boolean imageMode = false;
    protected ImageHolder correctImage = null;
    protected ImageHolder incorrectImage = null;
    protected int width = 0;
    protected DraggableItemAwt assignedItem = null;
    /**
     * Options dropped here; assign keeps at most one, and the free methods set the vector to null.
     */
    protected Vector sources = new Vector();
    protected boolean selected = false;
    protected boolean showText = false;
    private int value = 0;
    /**
     * Cleared by setAnswerState and set again by resetVisibility; startDrag and handleClick check
     * it.
     */
    private boolean dragEnabled = true;
    /**
     * Set by resetTryAgain for a right zone; blocks assign and is cleared by resetVisibility.
     */
    private boolean resetPending = false;
    protected static final int BORDER = 5;
    protected String correctItemId;
    private FeedbackItemAwt labelItem;
}
