/*
 * Wraps an editable text component, either a MaskedTextField or a TextAreaItem, both used as a
 * JTextArea, which init creates from the item's attributes. Most setters store the value in this
 * item's own fields and forward it to the component when one exists. Most getters read from the
 * component and fall back to the stored fields or defaults. Text entering or leaving the component
 * has its line separators swapped with the marker " |n ". init must run before the geometry,
 * visibility and order values reach the component. After freePageResources drops the component,
 * the forwarding setters only update fields again.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.awt.FocusRequester;
import com.zenvinor.shared.io.PathUtil;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.BorderPainter;
import com.zenvinor.shared.util.TextUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * This class serves as the base class for a text input item.
 */

public class TextInputItem extends PageItemAwt
        implements InputTextItem2 {

    /**
     * Delegate component; null before createTextComponent runs in init and again after
     * freePageResources. Most methods check for null, but getTextSelectedOnFocus,
     * getLocationOnScreen, isShowing and the JTextArea casts assume init has run.
     */
    DisplayableItem textComponent;

    /**
     * Separator swapped with " |n " when text moves in or out of the component; it starts as the
     * system line separator and init replaces it with "\n".
     */
    public String lineSeparator;
    protected int lineMode;
    /**
     * Reported by getMaxLength; nothing in this class changes it from Integer.MAX_VALUE.
     */
    private int maxLength = Integer.MAX_VALUE;
    protected boolean editable = false;
    protected Font font;
    /**
     * When true, resetVisibility leaves visibility unchanged; read from the "embeddedInput"
     * attribute in init.
     */
    protected boolean embeddedInput = false;
    protected Runnable pendingTask;
    /**
     * When true, init sizes the height from the font ascent and insets rather than from
     * attrHeight.
     */
    protected boolean useFontHeight = false;
    /**
     * Set by applyBorder so the border is built only once; later changes to insets, lineMode or
     * border color are not applied after that.
     */
    boolean bordered = false;
    private String disabledForegroundColorPropName;
    private String enabledForegroundColorPropName;
    /** The space between the field's border and its text (textItem.insetX, textItem.insetY). */
    protected int insetX;
    protected int insetY;

    public TextInputItem() {
        lineMode = ItemMode.DEFAULT;
        lineSeparator = java.lang.System.getProperty("line.separator");
    }

    public void setAutoSizeFlag(boolean flag) {
    }

    public void setWrapping(boolean flag) {
    }

    public void setTooltipText(String ttt) {
    }


    public void setScrollable(boolean val) {
    }

    public void setHideText(boolean val) {
    }

    /**
     * Measures the pixel width of the text, converted by PathUtil.toPlainText, in the current font
     * on a scratch Graphics; returns 0 until a component exists.
     */
    public int calcBoxWidth(String text) {
        if (textComponent != null) {
            Graphics g = BorderPainter.getScratchGraphics();
            g.setFont(getFont());
            FontMetrics fontMetrics = g.getFontMetrics();
            return fontMetrics.stringWidth(PathUtil.toPlainText(text));
        } else
            return 0;
    }

    /**
     * Goes through setAttrWidth, so the new width also reaches the component.
     */
    public void resetInputItemLength(int value) {
        this.setAttrWidth(value);
    }

    public int measureText(Font font, Graphics graphics, String s) {
        return 0;
    }

    public int measureTextOn(Font font, Component component, String s) {
        return 0;
    }

    public final String getSelectedText() {
        return textComponent != null ? textComponent.getSelectedText() : "";
    }

    protected void applyBorder(Graphics g) {
        if (!bordered) {
            Border border = null;
            Border border2 = null;
            // FIELD mode gives the text a negative top inset that lifts it inside a single-line
            // field.
            if (lineMode == ItemMode.FIELD) {
                // we need to see about offsetting the baseline of the text
                FontMetrics sizer = g.getFontMetrics(getFont());
                // the descent is the space under the baseline.
                int desc = sizer.getDescent();
                // Example: ascent 12, descent 3, borderWidth 1 gives a top inset of -(12 - 3) - 1
                // = -10.
                int scrollTop = 0 - (g.getFontMetrics(getFont()).getAscent() - desc) - borderWidth;
                border2 = BorderFactory.createEmptyBorder(scrollTop, insetX, insetY, insetX);
            } else if (insetY > 0 || insetX > 0) {
                border2 = BorderFactory.createEmptyBorder(insetY, insetX, insetY, insetX);
            }

            // The line border, in the color from the border color property, wraps the padding only
            // for painted, non-scrolling items; otherwise the padding alone, possibly null,
            // becomes the border.
            if (paintBorder && !this.isScrollable()) {
                Border border1 = BorderFactory.createLineBorder(PlayerContext.getInstance().getColor(getBorderColorPropName()));
                if (border2 != null) {
                    border1 = BorderFactory.createCompoundBorder(border1, border2);
                }
                border = border1;
            } else {
                border = border2;
            }
            ((JTextArea) textComponent).setBorder(border);
            bordered = true;
        }
    }

    public int getLineCount(Graphics g, Font f) {
        return 1;
    }

    public int getAscentOffset(Graphics g, Font f) {
        return 0;
    }

    public int getPadding() {
        return 0;
    }

    public void clearPendingState(String s) {
    }

    public int getColumnCount() {
        return 0;
    }

    public int getRowCount() {
        return 0;
    }

    public final int getTextHeight() {
        return 0;
    }

    public final int getTextWidth() {
        return 0;
    }

    public final int getIndexAtPoint(Point location) {
        return 0;
    }

    public final void resetState() {
    }

    public void paintText(Graphics g) {
    }

    public void setCenteredOnX(boolean val) {
    }

    public void setAutoSize(boolean val) {
    }

    public void applyHeight(int theHeight) {
    }

    public boolean isPasswordMode() {
        return false;
    }

    public void paintCaret() {
    }

    /**
     * Asks the component for focus directly unless either AwtFlags switch is set, in which case
     * FocusRequester handles it. Does nothing without a component.
     */
    public void requestFocus() {
        if (textComponent != null) {
            // route the request through the focus helper where the environment needs it
            if (!AwtFlags.synchronousFocus && !AwtFlags.delegateFocus) {
                textComponent.requestFocus();
            } else {
                FocusRequester.request((Component) textComponent);
            }
        }
    }

    public boolean getTextSelectedOnFocus() {
        return textComponent.isTextSelectedOnFocus();
    }

    public void setTextSelectedOnFocus(boolean val) {
        if (textComponent != null)
            textComponent.setTextSelectedOnFocus(val);
    }

    /**
     * Reports the component's parent, since the component is the object actually added to the
     * container by addToParent.
     */
    public Container getParent() {
        if (textComponent != null)
            return textComponent.getParent();
        else
            return super.getParent();
    }

    public void refreshLayout() {
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        if (textComponent != null) {
            textComponent.setEditable(editable);
        }
    }

    public boolean getEditable() {
        return editable;
    }

    public void setCaretRate(int rate) {
    }

    public void setCaretIndex(int index) {
    }

    public int getCaretRate() {
        return 0;
    }

    public int getMinimumLength() {
        return 1;
    }

    public Point getLocationOnScreen() {
        return textComponent.getLocationOnScreen();
    }

    public boolean isShowing() {
        return textComponent.isShowing();
    }

    /**
     * Converts each line separator in the component's text to " |n ", so "a\nb" becomes "a |n b";
     * returns "" without a component.
     */
    public String getText() {
        if (textComponent != null) {
            return toDisplayText(textComponent.getCurrentText());
        } else
            return "";
    }

    public String getTextRange(int start, int length) {
        if (textComponent != null) {
            // start and length index the unconverted text, so a separator counts as its own
            // characters; a range past the end throws StringIndexOutOfBoundsException.
            return toDisplayText(textComponent.getCurrentText().substring(start, start + length));
        } else
            return "";
    }

    private String toDisplayText(String value) {
        if (value != null && value.indexOf(lineSeparator) >= 0) {
            return TextUtil.replace(value, lineSeparator, " |n ");
        } else {
            return value;
        }
    }

    /**
     * Reverse of toDisplayText: "a |n b" becomes "a" + lineSeparator + "b". Any literal " |n " in
     * the input is converted as well.
     */
    private String fromDisplayText(String value) {
        if (value != null && value.indexOf(" |n ") >= 0) {
            return TextUtil.replace(value, " |n ", lineSeparator);
        } else {
            return value;
        }
    }

    /**
     * Returns the component's raw text without marker conversion, and null rather than "" when
     * there is no component.
     */
    public String getRawText() {
        if (textComponent != null) {
            return textComponent.getRawText();
        } else {
            return null;
        }
    }

    public int getLineMode() {
        return lineMode;
    }

    public void setLineMode(int lineMode) {
        this.lineMode = lineMode;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public final String getTextValue() {
        return getText();
    }

    public String getInputText() {
        return getText();
    }

    /** Shows the text in the field (as setValue). */
    public void setText(String s) {
        setValue(s);
    }

    protected int getPreferredTextHeight() {
        // Height from the font ascent plus top and bottom insets; ascent 12 with insetY 2 gives
        // 16. Descent is not included.
        FontMetrics sizer = BorderPainter.getScratchGraphics().getFontMetrics(this.getFont());
        return sizer.getAscent() + 2 * insetY;
    }

    public int getOffsetX() {
        return insetX;
    }

    public int getOffsetY() {
        return insetY;
    }

    public void setInsetX(int inset) {
        this.insetX = inset;
    }

    public void setInsetY(int inset) {
        this.insetY = inset;
    }

    public void clearValue() {
        if (textComponent != null) {
            textComponent.clearValue();
        }
    }

    public void setValue(String s) {
        if (textComponent != null) {
            // Markers are turned back into line separators before the component receives the text.
            textComponent.setValue(fromDisplayText(s));
        }
    }

    /**
     * Same conversion and target as setValue.
     */
    public void setDisplayText(String s) {
        if (textComponent != null) {
            textComponent.setValue(fromDisplayText(s));
        }
    }


    /**
     * A font named "Default", in any letter case, is replaced by the player's default font. f must
     * be non-null because its name is read. The font is kept even without a component, so getFont
     * can return it.
     */
    public void setFont(Font f) {
        if (f.getName().equalsIgnoreCase("Default")) {
            font = PlayerContext.getInstance().getDefaultFont();
        } else {
            font = f;
        }
        if (textComponent != null && font != null) {
            textComponent.setFont(font);
        }
    }

    /**
     * Stores the value in the inherited field and forwards it; init calls this and the other attr
     * setters again once the component exists.
     */
    public void setAttrHeight(int h) {
        attrHeight = h;
        if (textComponent != null) {
            textComponent.setAttrHeight(h);
        }
    }

    public void setAttrWidth(double w) {
        attrWidth = w;
        if (textComponent != null) {
            textComponent.setAttrWidth(w);
        }
    }

    public void setAttrY(int y) {
        attrY = y;
        if (textComponent != null) {
            textComponent.setAttrY(y);
        }
    }

    public void setAttrX(int x) {
        attrX = x;
        if (textComponent != null) {
            textComponent.setAttrX(x);
        }
    }

    /**
     * The component's display height wins over attrHeight when present.
     */
    public int getDisplayHeight() {
        int theHeight = getAttrHeight();
        if (textComponent != null) {
            theHeight = textComponent.getDisplayHeight();
        }
        return theHeight;

    }

    /**
     * Returns null without a component; addToParent only calls it once the component exists.
     */
    public Dimension getPreferredSize() {
        Dimension dim = null;
        if (textComponent != null) {
            dim = textComponent.getPreferredSize();
        }
        return dim;
    }

    public void freeResources() {
    }

    /**
     * Releases the component and font after the superclass cleanup. Afterwards the forwarding
     * setters only update fields, and the getters fall back to the superclass or defaults.
     */
    public void freePageResources() {
        super.freePageResources();
        if (textComponent != null) {
            textComponent.freePageResources();
            textComponent = null;
        }
        font = null;

    }

    public boolean isInputTextItem() {
        return true;
    }

    public void resetVisibility() {
        if (!embeddedInput) {
            setVisible(initiallyVisible);
        }
    }

    public void setTabAndReadOrder(int tar) {
        tabAndReadOrder = tar;
        if (textComponent != null) {
            textComponent.setTabAndReadOrder(tar);
        }
    }

    public void setTabOrder(int tabOrder) {
        this.tabOrder = tabOrder;
        if (textComponent != null) {
            textComponent.setTabOrder(tabOrder);
        }
    }

    public void setZOrder(int zOrder) {
        this.zOrder = zOrder;
        if (textComponent != null) {
            textComponent.setZOrder(zOrder);
        }
    }

    public void setOrder(int order) {
        this.order = order;
        if (textComponent != null) {
            textComponent.setOrder(order);
        }
    }

    public Point getLocation() {
        if (textComponent != null) {
            return textComponent.getLocation();
        } else {
            return super.getLocation();
        }
    }

    /**
     * Without a component the new bounds are dropped; nothing is stored on this item.
     */
    public void setBounds(int x, int y, int width, int height) {
        if (textComponent != null) {
            textComponent.setBounds(x, y, width, height);
        }
    }

    public void setBounds(Rectangle r) {
        if (textComponent != null) {
            textComponent.setBounds(r);
        }
    }

    public Rectangle getBounds() {
        if (textComponent != null) {
            return textComponent.getBounds();
        } else {
            return super.getBounds();
        }
    }

    public void setVisible(boolean val) {
        super.setVisible(val);
        if (textComponent != null) {
            textComponent.setVisible(val);
        }
    }

    public void setInitiallyVisible(boolean val) {
        initiallyVisible = val;
        if (textComponent != null) {
            textComponent.setInitiallyVisible(val);
        }
    }

    public void setSize(int width, int height) {
        if (textComponent != null) {
            textComponent.setSize(width, height);
        }
    }

    /**
     * Listeners are attached to the component itself; without one they are silently ignored.
     */
    public synchronized void removeKeyListener(KeyListener l) {
        if (textComponent != null) {
            ((Component) textComponent).removeKeyListener(l);
        }
    }

    public synchronized void addKeyListener(KeyListener l) {
        if (textComponent != null) {
            ((Component) textComponent).addKeyListener(l);
        }
    }

    public String getAccessibleText() {
        return " edit " + getText();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    public void propertyChange(PropertyChangeEvent evt) {
    }

    /**
     * A container with no layout gets the component at attrX/attrY with its preferred size,
     * inserted at index 0, which AWT paints on top. A container with a layout receives the
     * caller's constraint c instead.
     */
    public void addToParent(Container parent, Object c) {
        if (textComponent != null) {
            LayoutManager parentLayout = parent.getLayout();
            Component component = (Component) textComponent;
            if (parentLayout == null) {
                component.setBounds(getAttrX(), getAttrY(), getPreferredSize().width, getPreferredSize().height);
                parent.add(component, 0);
            } else {
                parent.add(component, c);
            }
        }
    }

    public void setAltText(String altTextValue) {
        if (textComponent != null)
            textComponent.setAltText(altTextValue);
    }

    protected void createTextComponent() {

        // The "maskText" flag selects the masked field. Either class is cast to JTextArea below,
        // so both must extend it.
        if (getAttributes().getFlag("maskText"))
            textComponent = new MaskedTextField(this);
        else
            textComponent = new TextAreaItem(this);

        // Multi-line modes wrap at word boundaries; FIELD mode stays on one unwrapped line.
        if (lineMode != ItemMode.FIELD) {
            ((JTextArea) textComponent).setLineWrap(true);
            ((JTextArea) textComponent).setWrapStyleWord(true);
        } else {
            ((JTextArea) textComponent).setLineWrap(false);
        }

    }


    public void init(CourseInterface courseItem) {
        super.init(courseItem);


        // Without data, attributes stays as super.init left it and the line mode keeps its
        // default.
        if (this.data != null) {
            this.attributes = this.data.getAttributes();

            this.setLineMode(attributes.getInt("inputTextItem.lineMode"));
            this.scrollable = attributes.getFlag("scrollable");
            useFontHeight = attributes.getBoolean("inputTextItem.setFontHeight");
        }

        // Created after lineMode is read, because wrapping depends on it, and before attributes
        // are applied, so the setters below reach the component.
        createTextComponent();

        if (attributes != null) {
            this.setEditable(attributes.getBoolean("textItem.editable"));

            this.setFont(attributes.getFont("textItem.font"));
            this.setHideText(attributes.getBoolean("textItem.hideText"));
            // Runs while lineSeparator is still the system separator; it becomes "\n" only at the
            // end of init.
            this.setValue(attributes.getString("value"));
            String alttextValue = attributes.getString("alttextValue");
            this.setAltText(alttextValue);
            this.setInsetX(attributes.getInt("textItem.insetX"));
            this.setInsetY(attributes.getInt("textItem.insetY"));
            this.setCenteredOnX(attributes.getFlag("textItem.centerOnX"));
            this.setAutoSize(attributes.getBoolean("textItem.autoSize"));
            this.enabledForegroundColorPropName = attributes.getPropName("textItem.enabledForeground.color");
            this.setForegroundColorPropName(enabledForegroundColorPropName);
            // The disabled color name is only forwarded to the component; this item keeps it only
            // in the field.
            this.disabledForegroundColorPropName = attributes.getPropName("textItem.disabledForeground.color");
            this.setDisabledForegroundColorPropName(disabledForegroundColorPropName);
            this.embeddedInput = attributes.getBoolean("embeddedInput", false);

        }

        // Pushes the already-stored geometry again so the freshly created component receives it.
        setAttrX(attrX);
        setAttrY(attrY);
        setAttrWidth(attrWidth);

        // Must follow setFont and setInsetY above, since the preferred height uses both.
        if (useFontHeight && this.getPreferredTextHeight() > 0)
            setAttrHeight(this.getPreferredTextHeight());
        else
            setAttrHeight(attrHeight);

        // Visibility and the ordering values are forwarded the same way, now that a component
        // exists.
        setInitiallyVisible(initiallyVisible);
        setVisible(initiallyVisible);
        setOrder(order);
        setZOrder(zOrder);
        setTabOrder(tabOrder);
        setTabAndReadOrder(tabAndReadOrder);

        if (getBackgroundColorPropName() != null) {
            setBackgroundColorPropName(getBackgroundColorPropName());
        }

        lineSeparator = "\n";
        ((JTextArea) textComponent).setOpaque(paintBackground);
    }

    /**
     * Prefers the component's font and uses the stored font only when there is no component.
     */
    public Font getFont() {
        if (textComponent != null) {
            return textComponent.getFont();
        } else
            return font;
    }

    public void setBackgroundColorPropName(String propName) {
        super.setBackgroundColorPropName(propName);
        if (textComponent != null) {
            textComponent.setBackgroundColorPropName(propName);
        }
    }

    /**
     * Unlike the foreground setter, this does not call super; it only forwards the name to the
     * component.
     */
    public void setDisabledForegroundColorPropName(String propName) {
        if (textComponent != null) {
            textComponent.setDisabledForegroundColorPropName(propName);
        }
    }


    public void setForegroundColorPropName(String propName) {
        super.setForegroundColorPropName(propName);
        if (textComponent != null) {
            textComponent.setForegroundColorPropName(propName);
        }
    }

    /**
     * Enables or disables both this item and the component, so input follows the item's state.
     */
    public void setEnabled(boolean value) {
        super.setEnabled(value);
        if (textComponent != null) {
            ((Component) textComponent).setEnabled(value);
        }
    }
}
