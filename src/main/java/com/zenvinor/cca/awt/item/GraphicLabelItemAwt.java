package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.io.courseinterface.ItemBehavior;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.util.ImageTransform;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Container;
import java.awt.Graphics;

/**
 * <code>GraphicLabelItemAwt</code>	 AWT implementation of Graphic label item.
 */
public class GraphicLabelItemAwt extends PageItemBase implements Highlightable {

    /**
     * Flag indicating if this item has been selected.
     */
    protected boolean selected = false;

    /**
     * The color property name that represents foreground color to use for the
     * selected state of this page item.
     */
    private String selectedForegroundColorPropName = null;

    /**
     * The color property name that represents background color to use for the
     * selected state of this page item.
     */
    private String selectedBackgroundColorPropName = null;

    /**
     * The color property name that represents border highlight color to use
     * for the selected state of this page item.
     */
    private String selectedBorderColorHilightPropName = null;

    /**
     * The color property name that represents border color to use for the
     * selected state of this page item.
     */
    private String selectedBorderColorPropName = null;

    /**
     * The color property name that represents second color in a gradient
     * to use for the selected state of this page item.
     */
    private String selectedBackgroundGradient2ColorPropName = null;

    /**
     * The color property name that represents first color in a gradient
     * to use for the selected state of this page item.
     */
    private String selectedBackgroundGradient1ColorPropName = null;

    /**
     * The color property name that represents border highlight color to use
     * for the rollover state of this page item.
     */
    private String rolloverBorderColorHilightPropName = null;

    /**
     * The color property name that represents border color to use for the
     * rollover state of this page item.
     */
    private String rolloverBorderColorPropName = null;

    /**
     * The color property name that represents second color in a gradient
     * to use for the rollover state of this page item.
     */
    private String rolloverBackgroundGradient2ColorPropName = null;

    /**
     * The color property name that represents first color in a gradient
     * to use for the rollover state of this page item.
     */
    private String rolloverBackgroundGradient1ColorPropName = null;

    /**
     * Flag indicating if this item has been clicked.
     */
    private boolean clicked = false;

    int selectionIndex = 0;

    /**
     * Enables or disables this item. Enabling is skipped while the parent
     * page is in return or review mode.
     *
     * @param setEnabled true to enable, false to disable
     */
    @Override
	public void setEnabled(boolean setEnabled) {

        if (setEnabled) {
            PageAwt page = this.getParentPage();

            if (page != null) {
                if (page.getReturnMode() || page.getReviewMode()) {
                    ;
                } else {
                    super.setEnabled(setEnabled);
                }
            } else {
                super.setEnabled(setEnabled);
            }
        } else {
            super.setEnabled(setEnabled);
        }
    }

    /**
     * Resets the visibility state of this page item.
     */
    @Override
	public void resetVisibility() {
        super.resetVisibility();

        setSelected(false);
        setActiveForegroundColorPropName(getForegroundColorPropName());
    }

    /**
     * Hook to allow external classes set selected status.
     *
     * @param selected The selected flag to set.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Determines if this item has been selected.
     *
     * @return Returns true if this item is in selected state, false otherwise.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Checks whether this is  GraphicLabelItem.
     *
     * @return return true
     */
    @Override
	public boolean isGraphicLabelItem() {
        return true;
    }

    /**
     * Checks whether this is Graphic Label item is a clickinhotspot or not.
     *
     * @return always true
     */
    @Override
	public boolean isClickinHotspot() {
        return true;
    }

    /**
     * Gets the clicked status.
     *
     * @return Returns true if this item has been marked as clicked, false otherwise.
     */
    public boolean isClicked() {
        return clicked;
    }

    /**
     * Sets the clicked status.
     *
     * @param clicked boolean indicating the clicked state
     */
    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    /**
     * Frees page resources.
     */
    @Override
	public void freePageResources() {

        super.freePageResources();

        rolloverBackgroundGradient1ColorPropName = null;
        rolloverBackgroundGradient2ColorPropName = null;
        rolloverBorderColorPropName = null;
        rolloverBorderColorHilightPropName = null;
        selectedBackgroundGradient1ColorPropName = null;
        selectedBackgroundGradient2ColorPropName = null;
        selectedBorderColorPropName = null;
        selectedBorderColorHilightPropName = null;
        selectedBackgroundColorPropName = null;
        selectedForegroundColorPropName = null;
        selected = false;
    }

    /**
     * Reads the border properties, including the rollover and selected
     * border colors, from the skin.
     *
     * @param prefix The prefix to the property name when retrieving information
     *              from the skin.
     */
    protected void loadBorderProperties(String prefix) {
        borderEnabled = styleState.getBooleanProperty(prefix + ".border");

        if (borderEnabled) {
            setBorderColorPropName(styleState.getColorProperty(prefix
                    + ".border" + ".color"));
            setInnerBorderColorPropName(styleState.getColorProperty(prefix
                    + ".border" + ".innercolor"));
            rolloverBorderColorPropName =
                    styleState.getColorProperty(prefix + ".rollover"
                            + ".border" + ".color");
            selectedBorderColorPropName =
                    styleState.getColorProperty(prefix + ".selected"
                            + ".border" + ".color");
            borderWidth = styleState.getIntProperty(prefix + ".border"
                    + ".width");
            borderHilight = styleState.getBooleanProperty(prefix + ".border"
                    + ".hilight");

            if (borderHilight) {
                setBorderColorHilightPropName(styleState.getColorProperty(prefix
                        + ".border" + ".color.hilight"));
                rolloverBorderColorHilightPropName =
                        styleState.getColorProperty(prefix + ".rollover"
                                + ".border" + ".color.hilight");
                selectedBorderColorHilightPropName =
                        styleState.getColorProperty(prefix + ".selected"
                                + ".border" + ".color.hilight");
            }

            borderCornerRadius = styleState.getIntProperty(prefix + ".border"
                    + ".cornerRadius");
        } else {
            setBorderWidth(0);
        }
    }

    /**
     * Reads the background properties, including the rollover and selected
     * background colors, from the skin.
     *
     * @param prefix The prefix to the property name when retrieving information
     *              from the skin.
     */
    @Override
	protected void loadBackgroundProperties(String prefix) {
        super.loadBackgroundProperties(prefix);

        if (backgroundEnabled) {
            // Get this item's background type.
            int bgStyle = getBgFill();

            switch (bgStyle) {
                case 1: {
                    boolean check =
                            styleState.getBooleanProperty(prefix + ".background" + ".default");

                    if (check) {
                        bgColorPropName = styleState.getColorProperty(prefix + ".background"
                                + ".default" + ".color");
                    } else {
                        bgColorPropName = styleState.getColorProperty(prefix + ".background"
                                + ".color");
                    }

                    rolloverBgColorPropName = styleState.getColorProperty(prefix + ".rollover"
                            + ".background" + ".color");
                    highlightBgColorPropName = rolloverBgColorPropName;
                    selectedBackgroundColorPropName =
                            styleState.getColorProperty(prefix + ".selected"
                                    + ".background" + ".color");
                    break;
                }

                case 2: {
                    rolloverBackgroundGradient1ColorPropName =
                            styleState.getColorProperty(prefix + ".rollover"
                                    + ".background" + ".gradColor.1");
                    rolloverBackgroundGradient2ColorPropName =
                            styleState.getColorProperty(prefix + ".rollover"
                                    + ".background" + ".gradColor.2");

                    selectedBackgroundGradient1ColorPropName =
                            styleState.getColorProperty(prefix + ".selected"
                                    + ".background" + ".gradColor.1");
                    selectedBackgroundGradient2ColorPropName =
                            styleState.getColorProperty(prefix + ".selected"
                                    + ".background" + ".gradColor.2");

                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * Initializes this item from its course data and reads the
     * graphic label properties from the skin.
     *
     * @param xml The course item for the current Item being initialized.
     */
    @Override
	public void init(CourseInterface xml) {
        super.init(xml);

        if (xml != null) {
            styleState = xml.getStyleState();

            if (styleState != null) {

                font = styleState.getFontProperty("graphicLabelItem.font");
                rolloverFont = styleState.getFontProperty("graphicLabelItem.rolloverFont");
                selectedFont = styleState.getFontProperty("graphicLabelItem.font");
                disabledFont = styleState.getFontProperty("graphicLabelItem.font");
                applyFont(font, transparent);
                currentFont = font;

                if (textLabel != null) {
                    textLabel.setFont(currentFont);
                }

                setNormalForegroundColorPropName(styleState.getColorProperty("graphicLabelItem.foreground.normal"));
                setRolloverForegroundColorPropName(styleState.getColorProperty("graphicLabelItem.foreground.rollover"));
                selectedForegroundColorPropName =
                        styleState.getColorProperty("graphicLabelItem.selected.foreground.color");
            }

            // Load the widget background properties
            loadBackgroundProperties("graphicLabelItem");

            // Get the widget's border properties
            loadBorderProperties("graphicLabelItem");

            // Get the widget's highlighting properties
            loadHighlightProperties("graphicLabelItem");

            ItemBehavior[] behavior = xml.getBehaviors();

            this.setEnabled(false);

            // Enable only when a click behavior is triggered on show or start.
            if (behavior != null) {
                for (int i = 0; i < behavior.length; i++) {
                    if (behavior[i].getTrigger() == null) {
                        continue;
                    }

                    if (behavior[i].getTrigger().equals("clickOnShow")
                            || behavior[i].getTrigger().equals("clickOnStart")) {
                        this.setEnabled(true);

                        break;
                    }
                }
            }
        }
    }

    /**
     * Paint a border with shadow.
     *
     * @param g Graphics object to use for the painting.
     * @param x The x-position to start the painting at.
     * @param y The y-position to start the painting at.
     */
    private void paintShadowBorder(Graphics g, int x, int y) {

        if (hasShadow) {
            ImageTransform.drawShadowBorder(g, shadowSize, borderCornerRadius, x, y,
                    shadowType, topShadowStyle, PlayerContext.getCurrent()
                    .getColor(getTopShadowColorPropName()),
                    bottomShadowStyle, PlayerContext.getCurrent()
                    .getColor(getBottomShadowColorPropName()),
                    shadowSpread, getBounds().width,
                    getBounds().height);
        }
    }

    /**
     * Paints the highlight and then the label's background inside the border.
     *
     * @param g Graphics object to use for the painting.
     * @param x The x-position to start the painting at.
     * @param y The y-position to start the painting at.
     */
    @Override
	protected void paintHighlight(Graphics g, int x, int y) {
        super.paintHighlight(g, x, y);

        if (textLabel != null) {
            if (textLabel.getPaintBackground() && g != null) {

                textLabel.paintBackgroundFill(g,
                        x + borderWidth + 3,
                        y + borderWidth + 3,
                        getBounds().width - (2 * borderWidth) - shadowSize - 6,
                        getBounds().height - (2 * borderWidth) - shadowSize - 6);
            }
        }
    }

    /**
     * Retrieves the state's defined foreground color's property name
     * used by the page item.
     *
     * @return String representing the name of the color property used by
     *          this page item.
     */
    @Override
	public String getForegroundColorPropName() {

        if (isSelected()) {
            return selectedForegroundColorPropName;
        } else {
            return super.getForegroundColorPropName();
        }
    }

    /**
     * Retrieves the color property name that represents the border highlight
     * color used by the page item.
     *
     * @return String representing the name of the color property used by
     *          this page item.
     */
    @Override
	public String getBorderColorHilightPropName() {

        if (buttonState == 2 || buttonState == 1) {
            return rolloverBorderColorHilightPropName;
        } else if (isSelected()) {
            return selectedBorderColorHilightPropName;
        } else {
            return super.getBorderColorHilightPropName();
        }
    }

    /**
     * Retrieves the color property name that represents the border color
     * used by the page item.
     *
     * @return String representing the name of the color property used by
     *          this page item.
     */
    @Override
	public String getBorderColorPropName() {

        if (buttonState == 2 || buttonState == 1) {
            return rolloverBorderColorPropName;
        } else if (isSelected()) {
            return selectedBorderColorPropName;
        } else {
            return super.getBorderColorPropName();
        }
    }

    /**
     * Retrieves the color property name that represents the background
     * color used by the page item.
     *
     * @return String representing the name of the color property used by
     *          this page item.
     */
    @Override
	public String getBackgroundColorPropName() {

        if (isSelected() && buttonState != 2 && buttonState != 1) {
            return selectedBackgroundColorPropName;
        } else {
            return super.getBackgroundColorPropName();
        }
    }

    /**
     * Retrieves the color property name that represents the second color
     * in a background's gradient.
     *
     * @return String representing the name of the color property used by
     *          this page item.
     */
    @Override
	public String getBackgroundGradient2ColorPropName() {

        if (buttonState == 2 || buttonState == 1) {
            return rolloverBackgroundGradient2ColorPropName;
        } else if (isSelected()) {
            return selectedBackgroundGradient2ColorPropName;
        } else {
            return getBgGradientColor2PropName();
        }
    }

    /**
     * Retrieves the color property name that represents the first color
     * in a background's gradient.
     *
     * @return String representing the name of the color property used by
     *          this page item.
     */
    @Override
	public String getBackgroundGradient1ColorPropName() {

        if (buttonState == 2 || buttonState == 1) {
            return rolloverBackgroundGradient1ColorPropName;
        } else if (isSelected()) {
            return selectedBackgroundGradient1ColorPropName;
        } else {
            return getBgGradientColor1PropName();
        }
    }

    /**
     * Paints the highlight, border, shadow and label of this item. In
     * button state 2 everything is shifted by the shadow size and no
     * shadow is painted.
     *
     * @param g Graphics object to use for the painting.
     * @param x The x-position to start the painting at.
     * @param y The y-position to start the painting at.
     */
    @Override
	public void paint(Graphics g, int x, int y) {

        if (isVisible()) {
            if (textLabel != null) {
                if (isSelected()) {
                    setActiveForegroundColorPropName(getForegroundColorPropName());
                }

                textLabel.setTextColor(getActiveForegroundColorPropName());
            }

            if (buttonState == 2) {
                paintHighlight(g, x + shadowSize, y + shadowSize);
                paintBorder(g, x + shadowSize, y + shadowSize);

                if (textLabel != null) {
                    textLabel.paint(g, x + shadowSize, y + shadowSize);
                }
            } else {
                paintHighlight(g, x, y);
                paintBorder(g, x, y);
                paintShadowBorder(g, x, y);

                if (textLabel != null) {
                    textLabel.paint(g, x, y);
                }
            }
        }
    }

    /**
     * Accessor for the text represented by this item.
     *
     * @return The text represented by the page item.
     */
    @Override
	public String getText() {

        if (textLabel != null) {
            return textLabel.getAccessibleText();
        }

        return null;
    }

    /**
     * Does nothing for this item.
     *
     * @param a the itemAction
     */
	public void handleAction(java.awt.event.ActionEvent a) {

    }

    /**
     * Adds the item to the parent container. Without a layout manager the
     * bounds are set from the item's attributes and preferred size.
     *
     * @param parent The parent container.
     * @param constraints The constraints object.
     */
    @Override
	public void addToParent(Container parent, Object constraints) {

        if (parent.getLayout() == null) {

            setBounds(getAttrX(), getAttrY(),
                    getPreferredSize().width, getPreferredSize().height);
            parent.add(this, 0);
        } else {
            parent.add(this, constraints);
        }
    }

    /**
     * Constructs a <code>GraphicLabelItemAwt</code>.
     */
    public GraphicLabelItemAwt() {

        // init state variable
        clicked = false;
        rolloverBackgroundGradient1ColorPropName = null;
        rolloverBackgroundGradient2ColorPropName = null;
        rolloverBorderColorPropName = null;
        rolloverBorderColorHilightPropName = null;
        selectedBackgroundGradient1ColorPropName = null;
        selectedBackgroundGradient2ColorPropName = null;
        selectedBorderColorPropName = null;
        selectedBorderColorHilightPropName = null;
        selectedBackgroundColorPropName = null;
        selectedForegroundColorPropName = null;
        selected = false;

    }
}
