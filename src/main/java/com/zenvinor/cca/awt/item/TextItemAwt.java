/*
 * Shows a text item on an AWT course page and measures it. The text lives in a TextModel, and a
 * TextPainter draws it with a style prefix built from the item's font and flags. init reads the
 * attributes, then calls setText, which cleans the text, joins markup and text into fullText,
 * stores the bare text in the model and gives fullText to the painter. Heights come from
 * TextMetrics and are cached until heightReset is set or the component is invalid. paint first
 * restores the configured font size, then lays out, remeasures when the font is dirty and draws.
 * Parameter markers and %count%/%total% templates are filled in by string substitution on the
 * model text.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.CourseItem;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.io.xml.XmlSerializable;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.text.TextPainter;
import com.zenvinor.shared.io.StringUtils;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.BorderPainter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;
import java.util.Locale;

/**
 * As a PropertyChangeListener it repaints on REPAINT_PROPERTY events. Other listeners register
 * with its own propertySupport.
 */
public class TextItemAwt extends PageItemAwt implements CourseItem, ItemInput, XmlSerializable, PropertyChangeListener, ColorboxItem {
    /**
     * Only stored, returned by getCaption and cleared by freePageResources; nothing here draws it.
     */
    private String captionText;
    boolean selected;
    /**
     * Holds the text init applied, or whatever setPendingText last set. toggleFontSize applies it
     * again with setText, so after a font-size change the item shows this text rather than the
     * current model text.
     */
    private String pendingText;
    protected int insetYValue;
    protected int fontSize;
    protected ScrollbarHelper scrollHelper;
    protected PropertyChangeSupport propertySupport;
    protected boolean textReset;
    /**
     * Set by calculateHeight: false after the ascent-based path (embedded category or HI locale),
     * true after the line-measure path.
     */
    private boolean embeddedLayout;
    /**
     * A value of 0 means not yet measured, which forces calculateHeight to measure.
     */
    private int cachedHeight;
    /**
     * resized runs this when paint sees contentHeight change.
     */
    private Runnable resizeCallback;
    protected boolean draggable;
    private String enabledForeground;
    private String disabledForeground;
    protected Font font;
    /**
     * The lower bound of getPreferredWidth, read from "width.min" in init.
     */
    protected double minWidth;
    /**
     * When true, getPreferredWidth measures fullText instead of filling the parent's inner width.
     */
    protected boolean calcWidth;
    /**
     * needsSizing (from "textItem.autoSize") lets paintSizing resize the item. sized makes that
     * happen once per text change, because setText clears it.
     */
    protected boolean needsSizing;
    protected boolean sized;
    protected boolean extraFlag;
    private boolean centered;
    /**
     * The item's x from init (attrX); paintSizing keeps a centred item's middle on it.
     */
    protected int centerX;
    private boolean underlined;
    private boolean rightJustified;
    private boolean highlighted;
    /**
     * The style prefix from rebuildMarkup, prepended to the text by buildFullText.
     */
    protected String markup;
    protected String blankText;
    /**
     * ALIGN_COMPACT makes setText trim trailing breaks instead of sanitizing tags. It also makes
     * computeBounds use the text height instead of the cached height.
     */
    protected int alignment;
    private int letterSpacing;
    private boolean hidden;
    protected int leading;
    private String storedText;
    /**
     * The last value paint got from measureTextHeight; above 1 the painter is put in multi-line
     * mode.
     */
    protected int contentHeight;
    private boolean fontDirty;
    /**
     * Grows only through appendText; neither the model nor the painter sees it.
     */
    protected String textBuffer;
    protected Rectangle layoutBounds;
    /**
     * Integer.MAX_VALUE from the constructor; only getMaxWidth reads it.
     */
    private int maxWidth;
    protected TextModel textModel;
    /**
     * Set by buildFullText when fullText holds an underscore; only the constructor sets it to
     * false.
     */
    boolean hasUnderscore;
    /**
     * markup followed by the cleaned text, the string the painter draws.
     */
    String fullText;
    protected TextPainter painter;

    private boolean skipFlag = false;
    
    /**
     * True only when the locale is not locked and COURSE_LOCALE (default "en") is "HI" in any
     * case. calculateHeight then takes the ascent-based height.
     */
    public boolean isHindiLocale() {
    	if(!AppSettings.isLocaleLocked()
    			&& AppSettings.getProperties().getProperty("COURSE_LOCALE","en")
     				.toUpperCase(Locale.ENGLISH).equalsIgnoreCase("HI")){
    		return true;
    	}
    	return false;
    }
    
    /**
     * A plain text item has no hint, default text or default size. These hooks answer with empty
     * values.
     */
    public void setCaptionHint(String hint) {}
  	public String getHintText() {
		return "";
	}
    public void setDefaultText(String newText) {}

    public int getDefaultSize() {
        return 0;
    }

    public boolean isPlaceholder() {
        return false;
    }
    public boolean isLocked() {
        return false;
    }

    /**
     * Answers 0 until a painter exists, and again after freePageResources drops it.
     */
    public int getPaintedHeight() {
        if (painter != null) return painter.getPaintedHeight();
        return 0;
    }
    public int getPaintedWidth() {
        if (painter != null) return painter.getPaintedWidth();
        return 0;
    }
    protected String getEnabledForeground() {
        return enabledForeground;
    }
    protected void setEnabledForeground(String s) {
        enabledForeground = s;
    }
    protected String getDisabledForeground() {
        return disabledForeground;
    }
    protected void setDisabledForeground(String s) {
        disabledForeground = s;
    }
    /**
     * Decided by the ID prefix "codetii" alone; a null ID gives false.
     */
    public boolean isCodeInputItem() {
        if (getID() != null && getID().startsWith("codetii") ) {
            return true;
        }
        return false;
    }
    public boolean isFocusable2() {
        return false;
    }
    public String getCaption() {
        return captionText;
    }

    public void setCaption(String s) {
        captionText = s;
    }
    public boolean isVisible() {
        // an empty, categorized text item on a page without behaviors is not shown
        if (!this.isInputTextItem() && (this.getCurrentText() == null || this.getCurrentText().length() == 0)
                && getCategory() != null && getParentPage() != null && ( getBehaviors() == null || (getBehaviors() != null && getBehaviors().length == 0))) return false;
        // Input text items, items with text, items without a category or page, and items with
        // behaviours all fall through to the superclass.
        return super.isVisible();
    }

    public boolean isTextItem() {
        return true;
    }

    /** Whether the item is a caption row (CaptionTextItem), whose speaker label is merged into it. */
    public boolean isCaption() {
        return false;
    }
    /**
     * Each call replaces the previous helper.
     */
    public void attachScrollbar(Scrollbar scrollbar) {
        scrollHelper = new ScrollbarHelper(this, scrollbar);
    }
    public void freeAllResources() {
        super.freeAllResources();
    }

    /**
     * The painter and model release their resources before they are dropped. Afterwards
     * getCurrentText returns null, getFont returns null, and calls that use textModel, painter or
     * propertySupport directly have nothing to work on until they are set again.
     */
    public void freePageResources() {
        super.freePageResources();
        if (textModel != null) textModel.freeResources();
        pendingText = null;
        textModel = null;
        font = null;
        propertySupport = null;
        markup = null;
        if (painter != null) painter.freeResources();
        painter = null;
        storedText = null;
        fullText = null;
        layoutBounds = null;
        textBuffer = null;
        blankText = null;
        resizeCallback = null;
        scrollHelper = null;
        captionText = null;
    }
    /**
     * Needs getAttributes() to be non-null.
     */
    public boolean hasCodeGrows() {
        return getAttributes().hasFlag("codeGrows");
    }
    protected boolean isFontDirty() {
        return fontDirty;
    }
    public void setFontDirty(boolean b) {
        fontDirty = b;
    }
    public Font getFont() {
        return font;
    }
    /**
     * A font named "Default" (any case) is replaced by the player's default font. A null argument
     * throws at getName. The painter, if any, gets the chosen font as its base font.
     */
    public void setFont(Font borderFont) {
        if(borderFont.getName().equalsIgnoreCase("Default")){
    		this.font=PlayerContext.getCurrent().getDefaultFont();
    	}else{
    		this.font=borderFont;
    	}
        if (painter != null) painter.setBaseFont(this.font);
    }
    public int getMaxWidth() {
        return maxWidth;
    }
    public void setNeedsSizing(boolean b) {
        needsSizing = b;
    }
    public void setCentered(boolean b) {
        centered = b;
    }

    public void setHighlighted(boolean b) {
        highlighted = b;
    }
    public void setRightJustified(boolean b) {
        rightJustified = b;
    }
    public void setUnderlined(boolean b) {
        underlined = b;
    }
    public int getOffsetY() {
        return super.offsetY;
    }

    /**
     * Both the superclass offset and insetYValue change. calculateHeight and getMinimumSize add it
     * twice, once above and once below the text.
     */
    public void setInsetY(int newYOffset) {
        super.offsetY = newYOffset;
        insetYValue = newYOffset;
    }
    public int getOffsetX() {
        return super.offsetX;
    }

    public void setInsetX(int x) {
        super.offsetX = x;
    }
    public int getAlignment() {
        return alignment;
    }
    public void setAlignment(int textAlignment) {
        alignment = textAlignment;
    }
    /**
     * Replaces everything up to and including "|b" and the one character after it with "|p ". For
     * example, "x |b Hi" gives index 2 and substring(5) "Hi", so the text becomes "|p Hi". Text
     * without "|b" is unchanged, and a null current text throws.
     */
    public final void setPlainStyle() {
        final String currentText = getCurrentText();
        final int index = currentText.indexOf("|b");
        if (index != -1) setText("|p " + currentText.substring(index + 3, currentText.length()));
    }
    /**
     * Never removes bold. It prefixes "|b " when missing, then cuts "|p" and the character after
     * it. For example, "|p Hi" becomes "|b |p Hi", then "|b " plus "Hi", giving "|b Hi".
     */
    public final void toggleBoldMarkup() {
        // adds the bold tag if it is missing
        if (getCurrentText().indexOf("|b") == -1) {
            this.setText("|b " + getCurrentText());
        }
        // removes the plain tag
        final int index = getCurrentText().indexOf("|p");
        // Read after the optional setText, so index and buffy refer to the same text.
        final String buffy = getCurrentText();

        if ( index != -1 ) {
            setText(buffy.substring(0, index) + buffy.substring(index + 3, buffy.length()));
        }
    }
    /**
     * Builds the prefix in a fixed order: |r, |>, |u, size, font name, then style. Highlighted, 14
     * and bold Dialog gives "|r |s 14  |f Dialog  |b ". The size comes from the fontSize field,
     * not from font.getSize(). init feeds highlighted from "textItem.centered".
     */
    protected final void rebuildMarkup() {
        final StringBuffer buffer = new StringBuffer();
        if (highlighted) buffer.append("|r ");
        if (rightJustified) buffer.append("|> ");
        if (underlined) buffer.append("|u ");
        if (font != null) {
            buffer.append("|s " + getFontSize() + " ");
            buffer.append(" |f " + font.getName() + " ");
            // isPlain means neither bold nor italic, so the else branch always appends |b, |i or
            // both.
            if (font.isPlain())  buffer.append(" |p " );
            else {
                if (font.isBold())   buffer.append(" |b ");
                if (font.isItalic()) buffer.append(" |i ");
            }
        }
        markup = buffer.toString();
    }

    /** The width of a text (its style codes left out) in the font, measured on g. */
    public int measureText(Font useFont, Graphics g, String text) {
        // Any null argument gives 0 rather than an exception.
        if (useFont == null || g == null || text == null) return 0;
        final FontMetrics fm = g.getFontMetrics(useFont);
        // The painter measures with its own rules when present; otherwise the style codes are
        // stripped with PathUtil.toPlainText first.
        return painter != null ? painter.stringWidth(fm, text) : fm.stringWidth(com.zenvinor.shared.io.PathUtil.toPlainText(text));
    }

    public final int measureTextWidth() {
        if (painter != null) {
            final FontMetrics fm = painter.getFontMetrics();
            if (fm != null) return painter.stringWidth(fm, getCurrentText());
        }
        return 0;
    }

    public final int getTextHeight() {
        // Falls back to the measured ascent when there is no painter, or when the painter reports
        // 0 because it has not laid out yet.
        if (painter == null) return measureDefaultAscent();
        int h = painter.getTextHeight();
        if (h == 0 ) h = measureDefaultAscent();
        return h;
    }
    public final void appendText(String text) {
        // Null and empty strings are ignored.
        if (text != null && text.length() > 0) {
            textBuffer = textBuffer + text;
        }
    }
    /**
     * Marking the font dirty makes the next paint remeasure contentHeight. Nothing happens when
     * the model was freed or the text is null.
     */
    protected void applyText(String text) {
        if (textModel != null && text != null) {
            textModel.setText(text);
            setFontDirty(true);
        }
    }
    /**
     * Looks at the text from the last occurrence of tag. If that tail holds nothing but markup or
     * a single space, the text is cut one character before the tag, which drops the space in front
     * of it. Any tags StringUtils.extractTags finds in the tail are then appended again. A tag at
     * index 0 makes substring(0,-1) throw, which sanitizeMarkup catches.
     */
    private String trimTrailingTag(String result, String tag) {
        String s="";
        if(result!=null && result.length() > 0){
            int index=result.lastIndexOf(tag);
            if(index!=-1){
                String text=result.substring(index,result.length());
                String tagValue=StringUtils.stripMarkup(text);
                if(tagValue==null || tagValue.length()==0 || tagValue.equals(" ")){
                    result=result.substring(0,index-1);
                    s=StringUtils.extractTags(text);
                    if(s!=null && s.length() > 0)
                        result=result+s;
                }
            }
        }
        return result;
    }
    protected final String sanitizeMarkup(final String text) {

        // text with paragraph or special tags is left untouched

        String result = text;
        try {
            // Any one of these tags skips the trimming entirely.
            if (text.indexOf("|h") == -1 &&
                    text.indexOf("|Q") == -1 &&
                    text.indexOf("|T") == -1 &&
                    text.indexOf("|C") == -1 &&
                    text.indexOf("|L") == -1 &&
                    text.indexOf("|M") == -1 &&
                    text.indexOf("|O") == -1 &&
                    text.indexOf("|E") == -1 &&
                    text.indexOf("|X") == -1 &&
                    text.indexOf("|D") == -1) {
                // drop trailing style tags that are not followed by any text
                result = this.trimTrailingTag(text, "|u");
                result = this.trimTrailingTag(result, "|i");
                result = this.trimTrailingTag(result, "|b");
                result = this.trimTrailingTag(result, "|f");
                result = this.trimTrailingTag(result, "|s");
                result = this.trimTrailingTag(result, "|c");
                result = this.trimTrailingTag(result, "|z");
            } else
                result = text;
        } catch (Exception e){
            // keep the text processed so far
        }
        return result;
    }
    /**
     * Removes trailing breaks one at a time. For example, "Hi |n |n " becomes "Hi |n", then "Hi".
     * A "|n" with no space before it makes lastIndexOf return -1 and the substring throw, so the
     * result is "": "|n" gives "".
     */
    protected final String trimTrailingBreaks(final String text) {
        try {
            if (text != null) {
                String temp = text;
                while (temp.trim().endsWith("|n")) {
                    temp = temp.substring(0, temp.lastIndexOf(" |n"));
                }
                return temp;
            }
        } catch (final StringIndexOutOfBoundsException ex) {
            return new String("");
        }
        return text;
    }
    /**
     * Throws when there is no painter.
     */
    protected final int getPainterLines() {
        return painter.getLineCount();
    }
    public void setHidden(boolean val) {
        hidden=val;
    }
    /**
     * A negative length gives null. Otherwise it is a plain substring and throws when the range
     * runs past the text.
     */
    public final String substringAt(final int start, final int length) {
        if (length < 0) return null;
        else  return getCurrentText().substring(start, length + start);
    }
    /**
     * The painter gets the value as its second parameter first; then the model's "|2" marker is
     * replaced.
     */
    public void setValueText(String val) {
        painter.setSecondParam(val);
        setSecondaryParam(val);
    }

    /**
     * Only the first "|2" is replaced, padded with a space on each side. For example, "Score |2
     * pts" with "5" gives "Score  5  pts". The text is written back even when no marker is found.
     */
    private void setSecondaryParam(String txt) {
        String newtext = textModel.getText();
        int pos = newtext.indexOf("|2");
        if ( pos >= 0 && pos + 2 <= newtext.length()) {
            newtext = new StringBuffer().append(newtext.substring(0,pos))
                    .append(" ")
                    .append(txt)
                    .append(" ")
                    .append(newtext.substring(pos+2,newtext.length()))
                    .toString();
        }
        applyValue(newtext);
    }

    protected String getPendingText() {
        return pendingText;
    }

    public void setPendingText(String pendingText) {
        this.pendingText = pendingText;
    }

    /**
     * Writes the model directly. Unlike setText it does not rebuild fullText, update the painter
     * or mark the font dirty.
     */
    protected void applyValue(String newtext) {
        textModel.setText(newtext);
    }
    /**
     * Same substitution as setSecondaryParam, for the first "|1".
     */
    private void replaceFirstParam(String txt) {
        String newtext = textModel.getText();
        int pos = newtext.indexOf("|1");
        if ( pos >= 0 && pos + 2 <= newtext.length()) {
            newtext = new StringBuffer().append(newtext.substring(0,pos))
                    .append(" ")
                    .append(txt)
                    .append(" ")
                    .append(newtext.substring(pos+2,newtext.length()))
                    .toString();
        }
        applyValue(newtext);
    }
    /**
     * Returns the substituted text and leaves the model unchanged. A null argument leaves its
     * marker in place, and only one space follows each value. For example, "|1 of |2" with "3" and
     * "9" gives "3  of |2", then "3  of 9 ".
     */
    public String formatParams(String txt1, String txt2) {
        String newtext = textModel.getText();
        if (txt1 != null) {
            final int pos = newtext.indexOf("|1");
            if ( pos >= 0 && pos + 2 <= newtext.length()) {
                newtext = new StringBuffer().append(newtext.substring(0,pos))
                        .append(txt1)
                        .append(" ")
                        .append(newtext.substring(pos+2,newtext.length()))
                        .toString();
            }
        }

        if (txt2 != null) {
            final int pos = newtext.indexOf("|2");
            if ( pos >= 0 && pos + 2 <= newtext.length()) {
                newtext = new StringBuffer().append(newtext.substring(0,pos))
                        .append(txt2)
                        .append(" ")
                        .append(newtext.substring(pos+2,newtext.length()))
                        .toString();
            }
        }
        return newtext;
    }
    /**
     * The painter's first parameter is set, then the model's "|1" is replaced by the value.
     */
    public void setTextAndParam(String newtext){
        painter.setFirstParam(newtext);
        replaceFirstParam(newtext);
    }
    public final String getFullText() {
        return fullText;
    }
    public String getCurrentText() {
        String value =null;
        // Null once freePageResources has dropped the model.
        if (textModel != null) value = textModel.getText();
        return value;
    }
    /**
     * An existing painter is reused and given the new text, so settings such as leading and letter
     * spacing stay with it.
     */
    protected void initPainter(final String text) {
        if (painter == null) {
            painter = createPainter(text);
        } else {
            painter.setText(text);
        }
    }
    public String getForegroundColorPropName() {
        return super.getForegroundColorPropName();
    }
    /**
     * The new colour goes to the painter too, so the next paint uses it.
     */
    public void setForegroundColorPropName(String s) {
        super.setForegroundColorPropName(s);
        updatePainterColor(s);
    }
    public void updatePainterColor(String c) {
        if (painter != null) painter.setForegroundColorPropName(c);
    }
    public String getRawValue() {
        return textModel.getRawValue();
    }

    public void setRawValue(String val) {
        textModel.setRawValue(val);
    }
    /**
     * A real change of width clears sized and sets heightReset, so the wrapped height is measured
     * again at the new width. Setting the same width keeps the cache.
     */
    public void setAttrWidth(double attrWidth) {
        if (super.attrWidth != attrWidth) {
            setSized(false);  // resize this one when new width set
            super.heightReset = true;
        }
        super.setAttrWidth(attrWidth);
    }
    public int getFontSize() {
        return fontSize;
    }
    /** The font size the item was set up with (a caption item compares its own to it). */
    protected int defaultFontSize;
    /** Scaled: the text is shown 20% larger than it was set up with, as beside a caption at a larger font. */
    public void setScaled(boolean scaled) {
        // The cast truncates: 12 becomes 14 (14.4), 10 becomes 12. paint then sees the font size
        // differ from fontSize and calls toggleFontSize.
        fontSize = scaled ? (int) (defaultFontSize * 1.2) : defaultFontSize;
    }
    /** The text as the painter shows it: with its style prefix. */
    public String getDisplayText() {
        return getFullText();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** As the label of a button: drawn dimmed while the button cannot be used. */
    public void setActive(boolean active) {
        // Sets dimmed directly, skipping setDimmed's code and container checks and its colour
        // changes.
        super.dimmed = !active;
    }

    private String labelKey;

    /** The key in the strings table of the text shown, where the text is one (a button's label). */
    public String getLabelKey() {
        return labelKey;
    }

    public void setLabelKey(String key) {
        labelKey = key;
    }

    /**
     * The size is read back through the attributes' getSize, so their parsing decides the final
     * value. The old font's name and style are kept, and an existing font is required. fontSize is
     * synced afterwards so paint does not toggle it again.
     */
    public void setFontSizeAttr(String size) {
        final ItemAttributes attributes = this.getAttributes();
        if (attributes != null) {
            attributes.setValue("textItem.fontSize", size);
            final Font oldFont = getFont();
            final Font newFont = new Font(oldFont.getName(), oldFont.getStyle(),
                    attributes.getSize("textItem.fontSize"));
            setFont(newFont);
            fontSize = font.getSize();
            rebuildMarkup();
        }
    }
    /**
     * The local fontSize shadows the field. The new font is built with style 0 (plain), so bold
     * and italic are dropped. The markup is then rebuilt before pendingText is applied again with
     * the new prefix.
     */
    public void toggleFontSize() {
        final int fontSize = getFontSize();
        font = TextPainter.getFont(font.getName(), 0, fontSize);
        rebuildMarkup();
        setText(pendingText);
        super.heightReset = true;
        // heightReset is set first so calculateHeight remeasures instead of returning the old
        // cache.
        setSize(getBounds().width, calculateHeight());
        if(getParentPage()!=null)
            getParentPage().handleCaptionResize();
    }
    public String getMarkup() {
        return markup;
    }
    protected void buildFullText(String text) {
        // markup starts as "" in the constructor, so fullText is the bare text until rebuildMarkup
        // runs.
        fullText = new StringBuffer().append(markup).append(text).toString();
        if (fullText != null && fullText.indexOf('_') != -1) hasUnderscore = true;
    }
    /**
     * A null text only sets heightReset. Otherwise the text is cleaned, fullText is built, the
     * model gets the cleaned text without markup, and the painter gets fullText with markup.
     */
    public void setText(String text) {
        super.heightReset = true;
        if (text != null) {
            sized = false;
            if (alignment ==   TextItemConstants.ALIGN_COMPACT) {
                text = trimTrailingBreaks(text);
            } else {
                text = sanitizeMarkup(text);
            }
            buildFullText(text);
            applyText(text);
            initPainter(fullText);
            invalidate();
        }
    }
    public int measureTextHeight(Graphics g, Font useFont) {
        // Measures fullText wrapped at getPreferredWidth. paint passes a null font here.
        TextMetrics metrics = new TextMetrics(this, g, useFont, 0, getFullText(), getPreferredWidth());
        int h = metrics.getHeight();
        metrics = null;
        return h;
    }
    public int getDefaultTextHeight() {
        return measureTextHeight(BorderPainter.getScratchGraphics(), font);
    }
    public int measureLines(Graphics g, Font useFont) {
        TextMetrics metrics = new TextMetrics(this, g, useFont, 0, getFullText(), getPreferredWidth());
        int lines = metrics.getLines();
        metrics = null;
        return lines;
    }
    public int measureAscent(Graphics g, Font useFont) {
        TextMetrics metrics = new TextMetrics(this, g, useFont, 0, getFullText(), getPreferredWidth());
        int ascent = metrics.getAscent();
        metrics = null;
        return ascent;
    }
    public int measurePreferredWidth() {
        // Returns measureLines' result for the scratch Graphics and the item font; calculateHeight
        // adds the insets to it.
        return measureLines(BorderPainter.getScratchGraphics(), font);
    }
    public int measureDefaultAscent() {
        return measureAscent(BorderPainter.getScratchGraphics(), font);
    }
    protected boolean isEmbeddedLayout() {
        return embeddedLayout;
    }
    protected int getCachedHeight() {
        return cachedHeight;
    }
    protected void setCachedHeight(int i) {
        cachedHeight = i;
    }
    // caching the height; expensive calculation
    public int calculateHeight() {
        if (super.attrHeight == 0) {
            if (getCurrentText() != null && getCurrentText().length() > 0) {
                if (cachedHeight == 0 || super.heightReset || !isValid()) {
                    if ((getCategory() != null  && getCategory().equals("embedded")) || isHindiLocale()) {
                        cachedHeight = measureDefaultAscent() + (getOffsetY() * 2);
                        embeddedLayout = false;
                    } else {
                        cachedHeight = measurePreferredWidth() + (getOffsetY() * 2);
                        embeddedLayout = true;
                    }
                    // Clearing heightReset lets later calls reuse cachedHeight until setText,
                    // setAttrWidth, resized or similar calls set it again.
                    super.heightReset = false;
                }
            } else {
                return 0;
            }
            return cachedHeight;
        }
        return super.attrHeight;
    }
    public int measureWithFont(Graphics g, String t) {
        return measureInGraphics(font, g, t);
    }
    public int measureInGraphics(Font f, Graphics g, String t) {
        TextMetrics metrics = new TextMetrics(this, g, f, t);
        int w = metrics.getWidth();
        metrics = null;
        return w;
    }
    public int measureOnComponent(Font f, Component c, String t) {
        int width = 0;
        // getGraphics returns null for a component that is not displayable, and the width then
        // stays 0. A Graphics that was obtained is disposed after measuring.
        Graphics g = c != null ? c.getGraphics() : null;
        if ( g != null) {
            g.setFont(f);
            width = measureInGraphics(f, g, t);
            g.dispose();
        }
        return width;
    }
    /**
     * A positive attrWidth wins. Otherwise the item fills the parent's width minus its left and
     * right insets, unless calcWidth is set; failing that it measures fullText plus both x insets.
     * The result is never below minWidth. For example, a parent of 300 with insets 10 and 10 gives
     * 280, raised to 320 when minWidth is 320.
     */
    public int getPreferredWidth() {
        int width = (int) super.attrWidth;
        if (width <= 0) {
            if (getParent() != null && !calcWidth) {
                int insetLeft = 0;
                int insetRight = 0;
                if (getParent().getInsets() != null) {
                    insetLeft = getParent().getInsets().left;
                    insetRight = getParent().getInsets().right;
                }
                width = getParentWidth() - insetLeft - insetRight;
            } else if (font != null) {
                width = measureInGraphics(font, BorderPainter.getScratchGraphics(), getFullText()) + (2 * super.offsetX);
            }
        }
        return (int) Math.max(minWidth, width);
    }
    public ScrollbarHelper getScrollHelper() {
        return scrollHelper;
    }
    public Dimension getMinimumSize() {
        // The text height plus the y inset above and below it.
        final int h =  getTextHeight() + (getOffsetY() * 2);
        return new Dimension(getPreferredWidth(), h);
    }
    public Hashtable getPainterProperties() {
        return painter.getProperties();
    }
    public Dimension getPreferredSize() {
        return new Dimension(getPreferredWidth(), calculateHeight());
    }
    public int getDisplayHeight() {
        // Painting first gives the painter a fresh layout before the height is read.
        clippedPaint();
        return calculateHeight();
    }
    public void setResizeCallback(Runnable callback) {
        resizeCallback = callback;
    }
    /**
     * Does nothing without a callback. heightReset is set so the callback's measurements see a
     * fresh height.
     */
    public void resized() {
        if (resizeCallback != null) {
            super.heightReset = true;
            resizeCallback.run();
        }
    }
    /**
     * Letter spacing is applied only when nonzero and leading only when positive. The painter's
     * disabled colour is taken from getEnabledForeground.
     */
    protected TextPainter createPainter(final String text) {
        TextPainter painter = null;
        painter = TextPainter.create(text);
        if (letterSpacing != 0) painter.setLetterSpacing(letterSpacing);
        if (leading > 0) painter.setLeading(leading);
        painter.setForegroundColorPropName(getForegroundColorPropName());
        painter.setDisabledColorPropName(getEnabledForeground());
        painter.setNoHiContrast(isNoHiContrast());
        return painter;
    }
    public void paintSizing(Graphics g) {
        // Runs once per text change and only for auto-sized items. When the measured height is 1,
        // the width becomes the text width plus both x insets. A centred item keeps centerX in its
        // middle, clamped at 0: centerX 100 and width 60 give x 70.
        if (!sized && needsSizing) {
            int oldh = measureTextHeight(g, font);
            if (oldh == 1) {
                int ww = measureInGraphics(font, g, getCurrentText()) + (offsetX * 2);
                if (centered) setBounds(Math.max(0, centerX - (ww / 2)), getLocation().y, ww, getSize().height);
                else  setSize(ww, getSize().height);
            }
            sized = true;
        }
    }
    protected void setSized(boolean b) {
        sized = b;
    }
    public void resetSized() {
        setSized(false);
    }
    /**
     * Only for a parent without a layout manager. When the item fits within the parent's width
     * minus 1 but its right edge passes it, the item moves left. For example, a parent 200 wide
     * gives a limit of 199; an item at x 150 and 80 wide reaches 230, so it moves to x 119.
     */
    protected  void keepInsideParent() {
        if (getParent() != null && getParent().getLayout() == null) {
            final Rectangle parentBounds = getParent().getBounds();
            final int parentWidth = parentBounds.width - 1;
            if (parentBounds != null && parentWidth >= getBounds().width
                    && parentBounds.x + getBounds().x + getBounds().width > parentBounds.x + parentWidth) {
                setLocation(Math.max(0, parentWidth - getBounds().width), getBounds().y);
            }
        }
    }
    protected Rectangle computeBounds(int x, int y) {
        Rectangle result;
        // Compact items take the painter's single text height; the others take the cached,
        // inset-padded height.
        if (alignment ==   TextItemConstants.ALIGN_COMPACT) {
            final int layoutW = getPreferredWidth();
            final int layoutH = getTextHeight();
            result = new Rectangle(x, y, layoutW, layoutH);
        } else {
            final int layoutW = getPreferredWidth();
            final int layoutH = calculateHeight();
            result = new Rectangle(x, y, layoutW, layoutH);
        }
        return result;
    }
    public void resetVisibility() {
        // The height is remeasured after a visibility change only when AppSettings asks for it.
        if (AppSettings.isHeightResetOnVisibility()) super.heightReset = true;
        super.resetVisibility();
    }
    public void setTextReset(boolean b) {
        textReset = b;
    }
    public boolean isHidden() {
        return hidden;
    }
    public boolean isTextReset() {
        return textReset;
    }
    public void paint(Graphics g, int dx, int dy) {
        // forces the font of the text item back to the configured size
        if (font != null && font.getSize() != getFontSize()) toggleFontSize();
        if (g != null) super.paint(g, dx, dy);
        // The superclass paint and all drawing are skipped without a Graphics.
        if(g==null) return;
        paintSizing(g);
        Rectangle layout = computeBounds(dx, dy);
        layoutBounds = layout;
        // Captured before the remeasure so that a change in content height can trigger resized.
        final int oldH = contentHeight;
        if (painter != null && !hidden) {
            // Only a dirty font, set by applyText or setDisplayText, triggers the costly
            // remeasure.
            if (isFontDirty()) {
                contentHeight = measureTextHeight(g, null);
                setFontDirty(false);
            }
            if (oldH != contentHeight) resized();
            painter.setOffsetX(super.offsetX);
            painter.setOffsetY(super.offsetY);
            painter.setMultiLine(contentHeight > 1);
            painter.setDimmed(isDimmed());
            // May move the item left inside a null-layout parent before the painter draws.
            keepInsideParent();
            painter.paint(g, layout, true);
        }
        // A null model text is turned into "" through setText, which also rebuilds fullText and
        // the painter.
        if (getCurrentText() == null) setText("");
    }
    public void paint(Graphics g) {
        paint(g, 0, 0);
    }
    public int getLeading() {
        return leading;
    }
    /**
     * Needs an existing painter; createPainter also applies positive leading.
     */
    public void setLeading(int i) {
        leading = i;
        painter.setLeading(leading);
    }
    public String getStoredText() {
        return storedText;
    }
    public void setStoredText(String txt) {
        storedText = txt;
    }
    /**
     * False inside a titled container of category note, keyboard_seq, launch or syntax, or when
     * the item's own category is prompt_animation. setDimmed then leaves the item undimmed.
     */
    protected boolean isEditableContext() {
        boolean result = true;
        final ContainerAwt container = getParentTitledContainer();
        if (container != null && container.isTitledContainer()) {
            final String cat = container.getCategory();
            if (cat != null && (cat.equals("note") || cat.equals("keyboard_seq") || cat.equals("launch") || cat.equals("syntax"))) {
                result = false;
            }
        }
        // text items in a prompt animation are excluded as well
        if (getCategory() != null && getCategory().equals("prompt_animation")) {
            result = false;
        }
        return result;
    }
    /**
     * True for the category "code". It is also true for "embedded" inside an embedded-text-item
     * parent whose original category is "code".
     */
    public boolean isCodeText() {
        if (super.category != null)
            if (super.category.equalsIgnoreCase("code")) return true;
            else if (super.category.equalsIgnoreCase("embedded") && getParentContainer() != null &&
                    getParentContainer().isEmbeddedTextItem() &&
                    getParentContainer().getOriginalCategory() != null
                    && getParentContainer().getOriginalCategory().equalsIgnoreCase("code"))
                return true;
        return false;
    }
    /**
     * Like isNote, but also counts launch and drilldown containers.
     */
    public boolean isTitled() {
        // true when the parent titled container has one of the titled categories
        final ContainerAwt container = this.getParentTitledContainer();
        if (container != null && container.isTitledContainer()) {
            final String cat = container.getCategory();
            if (cat != null && ( cat.equals("note") || cat.equals("keyboard_seq") || cat.equals("launch") || cat.equals("drilldown") ||cat.equals("syntax")) ) return true;
        }
        return false;
    }
    public boolean isNote() {
        // true when the parent titled container is a note-like category
        final ContainerAwt container = getParentTitledContainer();
        if (container != null && container.isTitledContainer()) {
            final String cat = container.getCategory();
            if ( cat != null && ( cat.equals("note") || cat.equals("keyboard_seq") || cat.equals("syntax")) ) return true;
        }
        return false;
    }
    public boolean isBuildable() {
        // Only invisible items with a category qualify: "standard" items, or "embedded" items in
        // an embedded-text-item parent whose original category is "standard" or "list".
        if (getCategory() != null && !isVisible()) {
            if (getCategory().equals("standard")) return true;
            else if (getCategory().equals("embedded") && getParentContainer() != null &&
                    getParentContainer().isEmbeddedTextItem()) {
                final ContainerAwt embedded = (ContainerAwt)getParent();
                if (embedded.getOriginalCategory() != null &&
                        (embedded.getOriginalCategory().equals("standard") || embedded.getOriginalCategory().equals("list"))) return true;
            }
        }
        return false;
    }
    public void setNoHiContrast(boolean enabled) {
        super.setNoHiContrast(enabled);
        if (painter != null) painter.setNoHiContrast(isNoHiContrast());
    }
    public void setDimmed(boolean value) {
        // do not dim text if it is a code item or if the text item is contained
        // within a note, keyboard sequence, launch, syntax or prompt animation item
        if (isCodeText() || !isEditableContext()) {} else {
            // Dimming swaps in the enabledForeground name and undimming swaps in the
            // disabledForeground name. Either swap is skipped when that name is null.
            super.dimmed = value;
            if (value && getEnabledForeground() != null) setForegroundColorPropName(getEnabledForeground());
            else if (!value && getDisabledForeground() != null) setForegroundColorPropName(getDisabledForeground());
        }
    }
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        // The else branch runs when b is true. It also runs when b is false and enabledForeground
        // is null.
        if (!b && getEnabledForeground() != null) setForegroundColorPropName(getEnabledForeground());
        else if (getDisabledForeground() != null) setForegroundColorPropName(getDisabledForeground());
    }
    public void propertyChange(PropertyChangeEvent event) {
        // Other property names are ignored.
        if (event.getPropertyName().equals(TextItemConstants.REPAINT_PROPERTY)) clippedPaint();
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        // propertySupport is null after freePageResources.
        propertySupport.removePropertyChangeListener(l);
    }
    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertySupport.addPropertyChangeListener(l);
    }
    public boolean isDraggable2() {
        return draggable;
    }

    public void init(CourseInterface courseInterface) {

        // In isBiMode or isBcMode with a caption, the centred default is stored before super.init
        // so the attributes built there see it.
        if ( (CoursePlayer.getInstance().isBiMode() || CoursePlayer.getInstance().isBcMode())
                && courseInterface.getCaption() != null  )
            courseInterface.getDefaults().putDefault("textItem.centered",
                                                    PlayerContext.getString("BI_BC_Caption_centered"));
        super.init(courseInterface);
        if (super.attributes != null) {
            setFont(super.attributes.getFont("textItem.font"));
            // fontSize starts as the attribute font's size. On Linux, items of group "codeti" lose
            // two points.
            if (font != null) fontSize = font.getSize();

            // code text items use a smaller font on Linux
            if ( System.getProperty("os.name").equalsIgnoreCase("Linux") )
                if (super.groupId != null && super.groupId.equalsIgnoreCase("codeti") ) {
                    fontSize--;
                    fontSize--;
                }
            // Taken after the Linux adjustment, so setScaled scales from the adjusted size.
            defaultFontSize = fontSize;

            setForegroundColorPropName(super.attributes.getColorPropName("item.foreground.color"));
            setHighlighted(super.attributes.getBoolean("textItem.centered"));
            setUnderlined(super.attributes.getBoolean("textItem.underlined"));
            setRightJustified(super.attributes.getBoolean("textItem.rightJustify"));
            // The flags must be set before rebuildMarkup, and the markup must exist before setText
            // so fullText gets the prefix.
            rebuildMarkup();
            setHidden(super.attributes.getBoolean("textItem.hideText"));
            calcWidth = super.attributes.getBoolean("textItem.calcWidth");
            String val = super.attributes.getString("value");
            // With no value, a "canned" item looks up the attribute "text." plus the data name and
            // uses it as a key into the player's strings.
            if((val == null || val.length()==0) && super.category != null && super.category .equals("canned")) {
                String txt = super.attributes.getString(new StringBuffer().append("text.")
                                            .append(super.data.getName()).toString());
                if (txt != null && txt.length() > 0) {
                    val = PlayerContext.getString(txt);
                }
            }

             // The same value becomes both the shown text and pendingText, the text toggleFontSize
             // applies again.
             setText(val);
             setPendingText(val);
             setRawValue(super.attributes.getString("alttextValue"));
             setInsetX(super.attributes.getInt("textItem.insetX"));
             setInsetY(super.attributes.getInt("textItem.insetY"));
             setCentered(super.attributes.hasFlag("textItem.centerOnX"));
             setNeedsSizing(super.attributes.getBoolean("textItem.autoSize"));
             minWidth = super.attributes.getDouble("width.min");
             setDisabledForeground(super.attributes.getColorPropName("textItem.enabledForeground.color"));
             setEnabledForeground(super.attributes.getColorPropName("textItem.disabledForeground.color"));
             centerX = super.attrX;
             draggable = super.attributes.hasFlag("draggable");
             // Relies on a painter created by initState or by the setText above.
             if (super.category != null && super.category .equals("code"))
                 painter.setLetterSpacing(1);
        }
        // Runs last, after all attributes are applied.
        enableInputEvents();
    }
    /**
     * Runs at the end of the constructor. The painter is created here only when a PlayerContext is
     * current; otherwise setText creates it.
     */
    protected void initState() {
        textModel.setOwner(this);
        layoutBounds = new Rectangle();
        if (PlayerContext.getCurrent() != null) painter = createPainter("");
    }

    public boolean isSkipping() {
        return skipFlag;
    }

    public String getAccessibleText() {
        // The current text with its style codes stripped.
        return StringUtils.stripMarkup(getCurrentText());
    }

    public void setSkipping(boolean value) {
        skipFlag = value;
    }
    public void setEditable(boolean b) {}

    // The state and measures of input text items (InputTextItem), kept with the text they edit.
    /** The line mode, "inputTextItem.lineMode" (ItemMode.FIELD: a one-line field). */
    protected int mode;
    /** Set when the text was changed by input (the item may then grow, getPreferredHeight). */
    protected boolean contentChanged;
    /**
     * Set only through setModified here.
     */
    protected boolean dirty;
    protected boolean modified;
    /** The text shown (setDisplayText), and what an input item shows before the typed text. */
    protected String displayText;
    protected String valuePrefix = "";
    protected int dataLength;
    /** Characters an input item does not take (null: it takes all). */
    protected String allowedChars;
    /** The digits typed on the keypad while Alt is held (the code of one character). */
    protected String altCodeBuffer = "";
    /** The height from which an input item grows with its text; 0: it keeps its height. */
    protected int heightThreshold;
    /**
     * Set by setSelColorProp.
     */
    protected String selColorPropName;

    public void setLineMode(int lineMode) {
        mode = lineMode;
    }
    public void setModified(boolean b) {
        modified = b;
    }
    /** The colour of the selected text. */
    public void setSelColorProp(String propName) {
        selColorPropName = propName;
    }
    /** The colour of both ends of the drop shadow. */
    public void setShadowColorProp(String propName) {
        setTopShadowColorPropName(propName);
        setBottomShadowColorPropName(propName);
    }
    /** The most characters an input item takes, "inputTextItem.maxChars"; 0 for no limit. */
    public int getMaxChars() {
        // Without attributes this is 0, which means no limit.
        return super.attributes == null ? 0 : super.attributes.getInt("inputTextItem.maxChars");
    }
    /** The width inside the drop shadow (the border and insets are in it). */
    public int getInnerWidth() {
        return getBounds().width - super.dropShadowWidth;
    }
    /** The height of the text's lines as last painted, in pixels. */
    public int getContentHeight() {
        return painter == null ? 0 : painter.getTextHeight();
    }
    /**
     * The height of one line: as last painted, else the font's height and the leading (0 while
     * the item has neither).
     */
    public int getLineHeight() {
        // The average line height of the last paint. For example, a painted height of 60 over 3
        // lines gives 20.
        if (painter != null && painter.getLineCount() > 0 && painter.getTextHeight() > 0) {
            return painter.getTextHeight() / painter.getLineCount();
        }
        FontMetrics fm = painter == null ? null : painter.getFontMetrics();
        // Falls back to the component's metrics for the item font when the painter has none.
        if (fm == null && font != null) fm = getFontMetrics(font);
        return fm == null ? 0 : fm.getHeight() + leading;
    }
    public int getPreferredHeight() {
        return calculateHeight();
    }
    /** The text of a one-line field: its line breaks (" |n ") become spaces. */
    protected String filterText(String value) {
        String filtered = value;
        while (filtered.indexOf(" |n ") != -1) filtered = filtered.replace(" |n ", " ");
        return filtered;
    }
    /**
     * Shows the text (after the item's style prefix) without making it the item's text: an input
     * item keeps what was typed in its model and shows it, masked or not, through here.
     */
    public void setDisplayText(String text) {
        // Unlike setText, the model is untouched and nothing is sanitized; null is shown as "".
        super.heightReset = true;
        displayText = text;
        buildFullText(text == null ? "" : text);
        initPainter(fullText);
        setFontDirty(true);
        invalidate();
    }
    /**
     * Turns on the AWT events the item handles itself, at the end of init. A text item handles
     * none; an input item turns on its mouse, focus and key events.
     */
    protected void enableInputEvents() {
    }

    public TextItemAwt() {
        hasUnderscore = false;
        textModel = new TextModel();
        maxWidth = Integer.MAX_VALUE;
        textBuffer = new String();
        fontDirty = false;
        leading = 0;
        hidden = false;
        letterSpacing = 0;
        alignment = TextItemConstants.ALIGN_DEFAULT;
        blankText = new String();
        markup = new String();
        highlighted = false;
        rightJustified = false;
        underlined = false;
        centerX = 0;
        centered = false;
        extraFlag = false;
        sized = false;
        needsSizing = false;
        calcWidth = false;
        minWidth = 0.0D;
        draggable = false;
        cachedHeight = 0;
        embeddedLayout = true;
        textReset = false;
        propertySupport = new PropertyChangeSupport(this);
        this.selected = false;
        captionText = null;

        // Runs last because initState hands the model created above its owner.
        initState();
    }

    // The 002 rows' names (ListItem, ResourceListItem): a row's label and its number.

    /** The colour name of the text (its foreground). */
    public String getColorPropName() {
        return getForegroundColorPropName();
    }

    public void setColorPropName(String name) {
        setForegroundColorPropName(name);
    }

    public void setTextColor(String name) {
        setForegroundColorPropName(name);
    }

    /** Drawn in full (a row with the focus shows its number so); deactivate draws it dimmed. */
    public void activate() {
        setActive(true);
    }

    public void deactivate() {
        setActive(false);
    }

    /** An item of the caption area is drawn at the larger size when its font size is toggled. */
    public void setInCaptionContainer(boolean inCaptionContainer) {
        setScaled(inCaptionContainer);
    }

    /** Whether the item has text that reaches below its baseline (a row aligns its bullet to it). */
    public boolean hasDescent() {
        // Any non-empty text counts; the characters themselves are not inspected.
        String shown = getCurrentText();
        return shown != null && shown.length() > 0;
    }

    /** The width of the text in the font, as the component measures it. */
    public int getTextWidth(Font font, Component component, String text) {
        if (font == null || component == null || text == null) return 0;
        // Measures the raw string, style codes included, unlike measureText.
        return component.getFontMetrics(font).stringWidth(text);
    }

    // The body text of a text item that counts (002 RolePlayPage's "pages complete" line: its text
    // holds %count% and %total%, which setCount and setTotal fill in).
    private String bodyTemplate;
    private String countValue = "";
    private String totalValue = "";

    public String getBodyText() {
        // Once a template is set it is returned even after the shown text changes.
        return bodyTemplate != null ? bodyTemplate : getCurrentText();
    }

    public void setBodyText(String text) {
        // The template is kept so later count or total changes can fill it again. For example,
        // "%count% of %total%" with count "3" and total "8" shows "3 of 8".
        bodyTemplate = text == null ? "" : text;
        setText(bodyTemplate.replace("%count%", countValue).replace("%total%", totalValue));
    }

    public void setCount(String count) {
        countValue = count == null ? "" : count;
        // Before any setBodyText, the current text becomes the template.
        setBodyText(getBodyText());
    }

    public void setTotal(String total) {
        totalValue = total == null ? "" : total;
        setBodyText(getBodyText());
    }
}
