package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.event.AnswerItemKeyListener;
import com.zenvinor.cca.io.courseinterface.Behavior;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.xml.XmlSerializable;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.image.ImageHolder;
import com.zenvinor.shared.io.coursestats.CourseStatsListener;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AwtUtil;
import com.zenvinor.shared.util.BorderPainter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.KeyEvent;

/**
 * Base AWT implementation of answer items.
 */
public abstract class AnswerItemAwt extends PageItemBase implements XmlSerializable, CourseStatsListener, Answerable {

    /**
     * Check image loaded from "answerItem.checkImagefile".
     */

    protected ImageHolder checkImage = null;

    /**
     * Width of the image, if we have one.
     */

    protected int checkImageWidth = 0;

    /**
     * Height of the image, if we have one.
     */

    protected int checkImageHeight = 0;

    /**
     * Rolled-over flag.
     */

    protected boolean rolledOver = false;

    /**
     * Whether the height has been computed.
     */
    private boolean heightComputed = false;

    /**
     * Sets the flag that indicates the height has been computed.
     *
     * @param heightStarted true if the height has been computed
     */
    public void setHeightComputed(boolean heightStarted) {
        this.heightComputed = heightStarted;
    }

    /**
     * Computed height of the item.
     */
    protected int heightValue = 0;

    /**
     * Horizontal padding read from the state file.
     */

    int padX = 0;

    /**
     * Vertical padding read from the state file.
     */

    int padY = 0;

    /**
     * Whether the highlighter draws a shadow; read from the state file.
     */
    protected boolean shadowEnabled = true;

    /**
     * Whether this answer is correct.
     */
    private boolean correct = false;

    /**
     * Whether this item is active.
     */
    protected boolean active = false;

    /**
     * Checked flag
     */
    protected boolean checked = false;

    /**
     * The current answer state of this AnswerItem.
     */
    protected int answerState = 0;

    /**
     * Whether the highlighter is active.
     */
    protected boolean highlighted = false;

    /**
     * Flag set by setAnswerState.
     */
    protected boolean selectedFlag = true;

    /**
     * color props for the highlighter
     */
    private String highlighterShadowColorPropName = null;
    private String highlighterLoliteColorPropName = null;
    private String highlighterHiliteColorPropName = null;

    /**
     * These are color props for use when the highlighter is active
     */
    private String selColorShadowPropName = null;
    private String selColorLolitePropName = null;
    private String selColorHilitePropName = null;
    private String selColorInPropName = null;

    /** offset of the text box from the text */
    protected int textBoxOffset;

    /**
     * Adjusts the vertical inset; returns it unchanged by default.
     */
    public int adjustInsetY(int insetY) {
        return insetY;
    }

    /**
     * Returns the adjusted vertical inset.
     */
    public int getAdjustedInsetY() {
        return adjustInsetY(insetY);
    }

    public int adjustInsetX(int insetX) {
        return insetX;
    }

    public int adjustTextX(int textX) {
        return textX;
    }

    public int getAdjustedInsetX() {
        return adjustInsetX(insetX);
    }


    /**
     * Returns the adjusted text position.
     */
    public int getAdjustedTextX() {
        return adjustTextX(insetX);
    }

    /**
     * Gets the property name prefix to use for reading  properties from
     * the state file.
     *
     * @return the property name prefix.
     */
    protected String getPropertyPrefix() {
        return propertyPrefix;
    }

    /**
     * Checks if this AnswerItem can receive input from interaction with the
     * learner. Only possible when it is active, has a feedback behavior and
     * its answerState is 2 or the player allows answering anyway.
     */
    public boolean canAnswer() {

        if (active && hasFeedbackBehavior()
                && (answerState == 2
                || ((CoursePlayer) PlayerContext.getCurrent()).getController().getOptions().isAnswerAlwaysAllowed()))
            return true;

        return false;
    }

    public void handleStateChange(boolean newStateOn, int stateItemIndex) {};

    public boolean isHighlighted() {
        return highlighted;
    }

    /** Whether the item shows its answer (after an attempt). */
    public boolean isActive() {
        return active;
    }

    public void setHighlighted(boolean highlight) {
        this.highlighted = highlight;
    }

    /**
     * Reset the visibility of this item.
     */
    @Override
	public void resetVisibility() {
        super.resetVisibility();
        setHighlighted(false);
        setAnswerVisible(false);
        setEnabled(true);
        active = false;
        setButtonState(0);
        setRolledOver(false);
    }

    /**
     * Reset and clear the visibility of this item.
     */
    @Override
	public void clearAnswer() {
        setRolledOver(false);
        setAnswerVisible(false);
        setButtonState(0);
        setEnabled(true);
        active = false;
        checked = false;
        repaint();
    }


    /**
     * Sets the status to the item to show the answer.
     */
    @Override
	protected void showAnswer(boolean checked) {
        setButtonState(3);
        active = true;
        this.checked = checked;

        if (canClickOn()) {
            setEnabled(true);
        } else {
            deactivate();
        }

        clippedPaint();
    }

    @Override
	public void setAnswerState(boolean rolledOver, boolean flag) {
        this.selectedFlag = flag;
        setRolledOver(rolledOver);
        showAnswer(rolledOver);
    }

    public void setAnswerFlag(boolean flag){
    	setAnswerState(flag, true);
    }

    /**
     * Returns true if the item has a click-on behavior, is checked, has a
     * feedback behavior and its answerState is 2 or the player allows
     * answering anyway.
     */
    public boolean canClickOn() {
        return hasClickOnBehavior()
                && isChecked()
                && hasFeedbackBehavior()
                && (answerState == 2
                || ((CoursePlayer) PlayerContext.getCurrent()).getController()
                .getOptions().isAnswerAlwaysAllowed());
    }

    /**
     * Returns whether a feedback behavior points to a feedback item on the
     * parent page that has a non-empty message.
     *
     * @return whether this <code>AnswerItemAwt</code> has a feedback
     */
    public boolean hasFeedbackBehavior() {
        PageAwt parentPage = getParentPage();
        Behavior[] behaviors = courseItem.getBehaviors();

        if (behaviors != null && parentPage != null) {
            for (int i = 0; i < behaviors.length; i++) {
                if (behaviors[i].getType().equals("feedback_behavior")) {
                    PageItemAwt behaviorObject = parentPage.getPageItemById (behaviors[i].getTargetId());
                    if ( behaviorObject != null
                            && behaviorObject instanceof FeedbackItemAwt
                            && ((FeedbackItemAwt)behaviorObject).getMessageText() != null
                            && ((FeedbackItemAwt)behaviorObject).getMessageText().length() > 0 ) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Gets the flag that indicates item is currently checked.
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets whether this answer is correct.
     */
    public void setCorrect(boolean cor) {
        correct = cor;
    }

    /**
     * Gets the row count for display of the items.
     *
     * @return the row count of the items.
     */
    @Override
    public int getRowCount() {
        return 1;
    }

    /**
     * Gets the column count for display of the items.
     *
     * @return the column count of the items.
     */
    @Override
	public abstract int getColumnCount();

    /**
     * Sets the answer state.
     */
    public void setState(int newState) {
        answerState = newState;
    }

    /**
     * Frees the resources allocated to this page item, including the
     * check image.
     */
    public void freeAllResources() {

        super.freeAllResources();
        selColorInPropName = null;
        selColorHilitePropName = null;
        selColorLolitePropName = null;
        selColorShadowPropName = null;
        highlighterHiliteColorPropName = null;
        highlighterLoliteColorPropName = null;
        highlighterShadowColorPropName = null;
        if (checkImage != null) {
            checkImage.release();
        }
        checkImage = null;
    }

    /**
     * Frees the resources associated with this item for a page change.
     */
    @Override
	public void freePageResources() {

        super.freePageResources();

        selColorInPropName = null;
        selColorHilitePropName = null;
        selColorLolitePropName = null;
        selColorShadowPropName = null;
        highlighterHiliteColorPropName = null;
        highlighterLoliteColorPropName = null;
        highlighterShadowColorPropName = null;

        keyHandler = null;

        checkImage = null;
    }

    public void setRolledOver(boolean rollover) {
        rolledOver = rollover;
    }

    public boolean isCorrect() {
        return answerVisible;
    }

    /**
     * Sets the answer visibility and repaints, unless the item can
     * currently be answered.
     *
     * @param flag true if answer visible, false otherwise
     */
    @Override
    public void setAnswerVisible(boolean flag) {

        if (!canAnswer()) {
            answerVisible = flag;
            clippedPaint();
        }
    }

    /**
     * Returns the content width and the computed height.
     *
     * @return Dimension the preferred dimensions of the item.
     */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(getContentWidth(), getComputedHeight());
    }

    /**
     * Computes the height from the graphic once the content width is known.
     */
    protected void updateHeight() {
        if (!isHeightComputed()) {

            if (getContentWidth() > 0) {

                if (graphic != null) {
                    heightValue =
                            Math.max(heightValue,
                            ((ImageHolder) graphic).getHeight() + insetY * 2);
                }

                setHeightComputed(true);
            }
        }
    }

    /**
     * Reset the height reading status so that the height will be refreshed upon next getting.
     */
    public void resetHeight() {
        heightComputed = false;
    }

    /**
     * Returns true if height reading has finished.
     *
     * @return true when height is calculated, false if not
     */
    public boolean isHeightComputed() {
        return heightComputed;
    }

    /**
     * Returns the height, computing it first if needed.
     */
    public int getComputedHeight() {
        updateHeight();

        return heightValue;
    }

    /**
     * Same as the preferred size.
     *
     * @return  the minimum size.
     */
    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    /**
     * Method that returns the width of the widget's content.
     * Subclasses must implement this method.
     *
     * @return  the content's width.
     */
    public abstract int getContentWidth();

    /**
     * Create a key listener to allow for downs and ups
     */
    @Override
	protected void createKeyListener() {
        keyHandler = new AnswerItemKeyListener(this);
        registerKeyHandler(keyHandler);
    }

    /**
     * Init widgets.
     */
    @Override
    public void init(CourseInterface abInst) {

        super.init(abInst);
        if (abInst != null) {
            styleState = abInst.getStyleState();

            if (styleState != null) {

                // Load the check image if it exists.
                String imageFileName =
                        styleState.getStringProperty("answerItem.checkImagefile");

                if ((imageFileName != null) &&
                        (imageFileName.equals("null") == false)) {
                    checkImage = loadImage(imageFileName, styleState);

                    if (checkImage != null) {
                        checkImageWidth = checkImage.getWidth();
                        checkImageHeight = checkImage.getHeight();
                    }
                }

            	String imageFileName2 =
            			styleState.getStringAttribute("file");
        			if (imageFileName2 != null) {

        				// This is the image path from the 'attributes' section.
        				String topicPath = (String) this.getAttributes().getValue(
        						"topicPath");

        				String atchPath = topicPath + "media/graphics/";

        				graphic = this.loadImage(atchPath + imageFileName2, this.styleState);

        			}

                insetX =
                        styleState.getIntProperty("answerItem.insetX");
                insetY =
                        styleState.getIntProperty("answerItem.insetY");
                textOffset =
                        styleState.getIntProperty("answerItem.textOffset");
                padX =
                        styleState.getIntProperty("answerItem.padX");
                padY =
                        styleState.getIntProperty("answerItem.padY");

                font = styleState.getFontProperty("answerItem.font");
                rolloverFont = styleState.getFontProperty("answerItem.font");
                selectedFont = styleState.getFontProperty("answerItem.font");
                disabledFont = styleState.getFontProperty("answerItem.font");

                shadowEnabled =
                        styleState.getBooleanProperty("answerItem.highlighter.shadow");
                selColorInPropName =
                        styleState.getColorProperty("answerItem.highlighter.selColor.in");
                selColorHilitePropName =
                        styleState.getColorProperty("answerItem.highlighter.selColor.hilite");
                selColorLolitePropName =
                        styleState.getColorProperty("answerItem.highlighter.selColor.lolite");
                selColorShadowPropName =
                        styleState.getColorProperty("answerItem.highlighter.selColor.shadow");
                highlighterHiliteColorPropName =
                        styleState.getColorProperty("answerItem" +
                        ".highlighter.color.hilite");
                highlighterLoliteColorPropName =
                        styleState.getColorProperty("answerItem" +
                        ".highlighter.color.lolite");
                highlighterShadowColorPropName =
                        styleState.getColorProperty("answerItem" +
                        ".highlighter.color.shadow");
                textBoxOffset =
                        styleState.getIntProperty("answerItem.textBoxOffset");

                // Items are not transparent by default.
                transparent = false;

                applyFont(font, transparent);
                setCorrect(styleState.getBooleanAttribute("isCorrect"));
            }
        }

    }


    /**
     * Resets the item for another try.
     */
    public void resetTryAgain() {
        resetVisibility();
    }

    /**
     * Get if item is correct
     */
    public boolean isCorrectItem() {
        return correct;
    }

    /** Sets the button state to 3 while the item is visible and active. */
    @Override
    public void paint(Graphics g, int x, int y) {

        if (isVisible()) {

            if (this.active) {
                setButtonState(3);
            }

        }
    }

    /**
     * This is a convenient method.
     */
    @Override
    public void paint(Graphics g) {
        paint(g, insetX, insetY);
    }

    /**
     * Sets the columns and rows of the grid layout so that the items fill
     * it evenly where possible.
     *
     * @param maxColumns the most columns that fit
     * @param numberOfItems the number of items in the grid
     * @param gridLayout the layout to adjust
     */
    private void setGridDimensions(int maxColumns, int numberOfItems,
            GridLayout gridLayout) {
        int targetColumns = maxColumns;
        int targetRows = 0;

        if ((numberOfItems > maxColumns)
                && (numberOfItems % maxColumns != 0)) {

            boolean result = false;

            while ((!result) && (targetColumns > 1)) {

                if (numberOfItems % targetColumns == 0) {
                    result = true;
                    targetRows = numberOfItems / targetColumns;
                    targetColumns = 0;
                }

                targetColumns--;
            }

            if (!result) {
                targetColumns = maxColumns;
            }
        } else {
            targetColumns = Math.min(numberOfItems, maxColumns);
        }

        if (targetColumns == 0) {
            gridLayout.setRows(targetRows);
            gridLayout.setColumns(targetColumns);
        } else {
            gridLayout.setColumns(targetColumns);
            gridLayout.setRows(targetRows);
        }
    }

    /**
     * Draws the highlight box one pixel outside the given bounds when
     * highlighting applies.
     *
     * @param g Graphics
     * @param x int
     * @param y int
     */
    @Override
    public void paintHighlightBox(Graphics g, int x, int y, int width, int height) {
        if (shouldShowHighlight()) {
            drawHighlightBox(g, x - 1, y - 1, width + 2, height + 2);
        }
    }

    /**
     * Draws the highlight box around the text label, padded by
     * textBoxOffset pixels, when highlighting applies.
     *
     * @param x - x offset of the surrounding rectangle drawn
     * @param y - y offset of the surrounding rectangle drawn
     * @param width - width of the surrounding rectangle drawn
     */
    public void paintFocusHighlight(Graphics g, int x, int y, int width) {
        if (shouldShowHighlight()) {
            if (textHeight == 0) {
                textHeight = textLabel.getTextHeight();
            }
            drawHighlightBox(g, x + textLabel.getOffsetX() - textBoxOffset,
                    y + textLabel.getOffsetY() - textBoxOffset,
                    width + 2 * textBoxOffset,
                    textHeight + 2 * textBoxOffset);
        }
    }

    /**
     * Returns true if highlighted, or if focused while it can be answered.
     */
    public boolean shouldShowHighlight() {
        if (isHighlighted()
                || (hasFocus() && canAnswer())) {
            return true;
        }
        return false;
    }

    /**
     * Paints the highlight box, filled and with selection colors when
     * highlighted.
     */
    public void drawHighlightBox(Graphics g,
            int x, int y, int w, int h) {

        Graphics graphics = g.create();

        String lineColor1 = highlighterHiliteColorPropName;
        String lineColor2 = highlighterLoliteColorPropName;
        String shadowColor = highlighterShadowColorPropName;

        int shadowOffset = 0;

        if (shadowEnabled) {
            shadowOffset = 1;
        }

        int border = 1;

        if (isHighlighted()) {
            BorderPainter.getInstance().fillBox(graphics,
                    x + border,
                    y + border, PlayerContext.getCurrent()
                    .getColor(selColorInPropName),
                    null,
                    0,
                    1,
                    w - border * 2, h - border * 2, shadowOffset);

            lineColor1 = selColorHilitePropName;
            lineColor2 = selColorLolitePropName;
            shadowColor = selColorShadowPropName;
        }

        graphics.setColor(PlayerContext.getCurrent().getColor(lineColor1));

        int rightX = x + w - border - shadowOffset;

        // Top
        graphics.drawLine(x, y, rightX, y);

        int bottomY = y + h - border - shadowOffset;

        // Left
        graphics.drawLine(x, y, x, bottomY);

        // draw the bottom & right lines
        graphics.setColor(PlayerContext.getCurrent().getColor(lineColor2));
        graphics.drawLine(rightX, y, rightX, bottomY);
        graphics.drawLine(x, bottomY, rightX, bottomY);

        // draw the shadow box
        if (shadowEnabled) {
            graphics.setColor(PlayerContext.getCurrent().
                    getColor(shadowColor));

            final int rightShadowX = rightX + shadowOffset;
            final int bottomShadowY = bottomY + shadowOffset;
            // bottom
            graphics.drawLine(x + shadowOffset,
                    bottomShadowY,
                    rightShadowX,
                    bottomShadowY);

            // right
            graphics.drawLine(rightShadowX,
                    y + shadowOffset,
                    rightShadowX,
                    bottomShadowY);
        }

        graphics.dispose();
    }

    /**
     * Draws the frame of the button strip for the item's state (normal, rollover, pressed);
     * a disabled item draws frame 3.
     */
    protected void drawImageCell(Graphics g, int x, int y, com.zenvinor.shared.awt.image.Bitmap img) {
        if (img != null) {
            img.drawFrame(g, x, y, isEnabled() ? buttonState : 3);
        }
    }

    /**
     * Always returns true.
     */
    public boolean isRandom() {
        return true;
    }

    /**
     * Returns whether the item can currently be answered.
     */
    public boolean isActionEnabled() {
        return canAnswer();
    }

    /**
     * Moves the focus forward on the down arrow key and backward on the
     * up arrow key.
     */
    public void keyReleased(KeyEvent keyEvent) {

        if (KeyEvent.VK_DOWN == keyEvent.getKeyCode()) {

            transferFocus();
        } else if (KeyEvent.VK_UP == keyEvent.getKeyCode()) {

            AwtUtil.focusPrevious(this);
        }

    }

    /**
     * Adds the item to the parent container. Without a layout manager the
     * bounds are set from the item's attributes; with a grid layout the
     * grid's rows and columns are adjusted first.
     *
     * @param parent The parent of this component.
     * @param constraints The constraints object.
     */
    @Override
    public void addToParent(Container parent, Object constraints) {
        LayoutManager pLayout = parent.getLayout();
        if (pLayout == null) {

            setBounds(getAttrX(), getAttrY(),
                    getPreferredSize().width, getPreferredSize().height);
            parent.add(this, 0);
        } else if (pLayout instanceof GridLayout) {
            Dimension parentSize = parent.getPreferredSize();
            int parentWidth = parentSize.width;
            if (parentWidth != 0) {
                Component[] siblings = parent.getComponents();

                // assumes every item uses the same gap
                int hGap =
                        ((GridLayout) pLayout).getHgap();

                int siblingMaxWidth = 0;

                for (int i = 0; i < siblings.length; ++i) {
                    siblingMaxWidth = Math.max(
                            siblingMaxWidth, siblings[i].getPreferredSize().width + hGap);
                }

                int baseWidth = Math.max(siblingMaxWidth, getContentWidth());
                baseWidth += hGap;

                int maxColumns = 1;

                if (baseWidth != 0) {
                    maxColumns = Math.max(1, parentWidth / baseWidth);
                }

                setGridDimensions(maxColumns, siblings.length + 1, (GridLayout) pLayout);
            }

            parent.add(this);
        } else {
            parent.add(this, constraints);
        }

        this.setFocusTraversable(true);
        // receive keyboard events
        this.addKeyListener(this);
    }

    public AnswerItemAwt() {
        checkImageWidth = 0;
        checkImageHeight = 0;
        rolledOver = false;
        heightComputed = false;
        heightValue = 0;
        padX = 0;
        padY = 0;
        shadowEnabled = true;
        correct = false;
        active = false;
        checked = false;
        answerState = 0;
        highlighted = false;
        selectedFlag = true;

    }

    /** the prefix to use for the state file entries */
    private static final String propertyPrefix = "answerItem";

}
