/*
 * A clickable button item that draws one frame of a four-frame state image and/or a label, and
 * changes its foreground, font and background property names with the button state. The mapping
 * set up in applyButtonState is: 0 is normal, 1 is rollover, 2 is click-on and 3 is disabled. init
 * reads "buttonItem." attributes to set bounds, the image, fonts, colors and label value, then
 * applies the current state. A state change runs setButtonState, then applyButtonState, applyFont
 * and setFontStyle, and finally setLabel, which rebuilds nameKey and pushes it to labelItem. paint
 * draws the image frame, then the label in the current foreground, then an optional focus box.
 * freePageResources and freeAllResources drop this state again.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.NavigationCenterPanel;
import com.zenvinor.cca.awt.container.NavigationLeftPanel;
import com.zenvinor.cca.awt.container.NavigationRightPanel;
import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.event.DragListener;
import com.zenvinor.cca.io.course.ImageRequest;
import com.zenvinor.cca.io.course.PropertyMap;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.io.xml.XmlSerializable;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.AwtController;
import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.awt.image.StateImage;
import com.zenvinor.shared.awt.text.TextPainter;
import com.zenvinor.shared.io.ImageLoader;
import com.zenvinor.shared.io.StringUtils;
import com.zenvinor.shared.player.PlayerConstants;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class zb
  extends ShortcutItemAwt
  implements PlayerConstants, XmlSerializable
{
  /**
   * Strip of four equal-width frames laid side by side; the frame width is getWidth() / 4.
   */
  protected StateImage image;
  /**
   * Label text, taken from the "value" attribute or from the inherited "buttonItem.text.<data
   * key>" text in init.
   */
  protected String value;
  /**
   * The four foregrounds hold color property names, not Color objects; loadColors fills them and
   * the getters fall back to black.
   */
  private String normalForeground;
  private String rolloverForeground;
  private String clickOnForeground;
  private String disabledForeground;
  /**
   * Set by applyButtonState and handed to the label's painter on each paint.
   */
  private String currentForeground;
  protected Font normalFont;
  protected Font rolloverFont;
  protected Font clickOnFont;
  protected Font disabledFont;
  /**
   * Font used when the label is first centered vertically in paint; setFontStyle replaces it.
   */
  protected Font currentFont;
  /**
   * Formatting codes that setLabel puts in front of the label text, built by setFontStyle.
   */
  protected String textPrefix;
  protected int textOffset;
  /**
   * Starts at 1, is set to "item.yoffset" by init, and grows by the centering amount on the first
   * paint that has text.
   */
  protected int textYOffset;
  /**
   * Label text without textPrefix, kept so setFontStyle can rebuild nameKey with a new prefix.
   */
  protected String labelText;
  /**
   * False until paint has done its one-time vertical centering; setTextPending clears it so the
   * centering runs again.
   */
  protected boolean textPainted;
  boolean centered;
  boolean underlined;
  protected boolean checked;
  protected int focusBoxOffset;
  /**
   * Dash length and thickness for drawFocusBox, with defaults of 2 and 1; init overrides each one
   * only with a non-zero attribute.
   */
  protected int focusLineLength;
  protected int focusLineWidth;
  protected boolean drawBorder;
  protected int buttonState2;
  /**
   * When true, setButtonState underlines the label in states 1 and 2.
   */
  protected boolean trackState;
  protected boolean toggleMode;
  protected boolean sticky;
  protected boolean drawBackground;
  protected boolean armed;
  /**
   * When false, drawImage always shows frame 3 whatever the button state.
   */
  protected boolean useStateImage;
  /**
   * Background property names per state; a null one falls back to getBackgroundColorPropName in
   * the matching getter.
   */
  protected String backgroundDisabled;
  protected String backgroundClickOn;
  protected String backgroundRollover;
  protected String backgroundNormal;
  /**
   * Created on the first setLabel call; it paints the text.
   */
  protected sc labelItem;
  protected sc secondaryLabel;
  private static final String BUTTON_ITEM_KEY = "buttonItem";
  
  public void setDrawBackground(boolean draw)
  {
    this.drawBackground = draw;
  }
  
  public void setSticky(boolean stick)
  {
    this.sticky = stick;
  }
  
  public void setToggleMode(boolean toggle)
  {
    this.toggleMode = toggle;
  }
  
  public void setTrackState(boolean track)
  {
    this.trackState = track;
  }
  
  public void setBackgroundDisabled(String colorPropName)
  {
    this.backgroundDisabled = colorPropName;
  }
  
  public String getBackgroundDisabled()
  {
    return this.backgroundDisabled;
  }
  
  public void setBackgroundClickOn(String colorPropName)
  {
    this.backgroundClickOn = colorPropName;
  }
  
  public String getBackgroundClickOn()
  {
    return this.backgroundClickOn;
  }
  
  public void setBackgroundRollover(String colorPropName)
  {
    this.backgroundRollover = colorPropName;
  }
  
  public String getBackgroundRollover()
  {
    return this.backgroundRollover;
  }
  
  public void setBackgroundNormal(String colorPropName)
  {
    this.backgroundNormal = colorPropName;
  }
  
  public String getBackgroundNormal()
  {
    return this.backgroundNormal;
  }
  
  /**
   * Passes nameKey through StringUtils.stripFormatting; getRawText returns it unchanged, with the
   * textPrefix codes included.
   */
  public String getText()
  {
    return StringUtils.stripFormatting(getRawText());
  }
  
  public String getValue()
  {
    return this.value;
  }
  
  public StateImage loadImage2(String fileName, ItemAttributes itemAttributes)
  {
    // Whether the file is loaded as an asset depends on the "isAsset" flag in the given
    // attributes.
    return ImageLoader.loadImage(fileName, itemAttributes.getFlag("isAsset"));
  }
  
  public boolean isInside(Point point)
  {
    // A point is inside when its x lies between 0 and the preferred width, inclusive; y is not
    // tested.
    int i = 0;int j = getPreferredSize().width;
    if ((point.x >= i) && (point.x <= j)) {
      return true;
    }
    return false;
  }
  
  public boolean isChecked()
  {
    return this.checked;
  }
  
  public void setChecked(boolean checkedState)
  {
    this.checked = checkedState;
    // Repaints through clippedPaint so the new checked state shows straight away.
    clippedPaint();
  }
  
  public void buttonClicked()
  {
    setChecked(!isChecked());
  }
  
  public static zb createById(String id)
  {
    return (zb)ComponentFactory.createItem("com.zenvinor.cca.awt.item.zb", id);
  }
  
  public static zb createWithToolTip(String className, String id, int shortcutKey, boolean ctrl, boolean shift, boolean alt)
  {
    // Returns null when the factory does not yield a button; in that case no tooltip is made.
    zb button = (zb)ComponentFactory.createStyledItem(className, id, shortcutKey, ctrl, shift, alt);
    if ((button != null) && (!AppSettings.isToolTipsDisabled()))
    {
      // The tooltip id is the button id plus "ToolTip", for example "next" becomes "nextToolTip";
      // when it is null the button keeps no popup.
      sc toolTip = (sc)ComponentFactory.createOptionalItem("com.zenvinor.cca.awt.item.ToolTipTextItem", id + "ToolTip");
      if (toolTip != null) {
        button.setPopupItem(toolTip);
      }
    }
    return button;
  }
  
  public static zb createButton(String id, int shortcutKey, boolean ctrl, boolean shift, boolean alt)
  {
    return createWithToolTip("com.zenvinor.cca.awt.item.zb", id, shortcutKey, ctrl, shift, alt);
  }
  
  /**
   * The same as createButton with Alt not required.
   */
  public static zb createSimpleButton(String id, int shortcutKey, boolean ctrl, boolean shift)
  {
    return createButton(id, shortcutKey, ctrl, shift, false);
  }
  
  public void addToContainer(Container container, Object constraints, int index)
  {
    LayoutManager layoutManager = container.getLayout();
    // A layout with constraints gets only the button itself. Companion items are added only for
    // FlowLayout or a null layout, and then constraints is ignored.
    if ((layoutManager != null) && (!(layoutManager instanceof FlowLayout)))
    {
      if (index < 0) {
        container.add(this, constraints);
      } else {
        container.add(this, constraints, index);
      }
    }
    else
    {
      // Each companion goes in at index 0, so the one added last ends up first in the child list.
      // The button is then added after them.
      if (this.popupItem != null)
      {
        container.add(this.popupItem, 0);
        ((PageItemAwt)this.popupItem).setVisible(false);
        ((PageItemAwt)this.popupItem).setBorderWidth(1);
      }
      if ((layoutManager == null) && (this.labelItem != null)) {
        container.add(this.labelItem, 0);
      }
      if (this.secondaryLabel != null) {
        container.add(this.secondaryLabel, 0);
      }
      if (index < 0) {
        container.add(this);
      } else {
        container.add(this, index);
      }
    }
  }
  
  public void addToParent(Container container, Object constraints)
  {
    // An index of -1 appends the button to the end.
    addToContainer(container, constraints, -1);
  }
  
  /**
   * Keys start with getItemPrefix(). Normal falls back to ".foreground.default", and the other
   * three fall back to normal. If only normal is set, all four states share it. If neither normal
   * nor default is set, normal stays null and getNormalForeground yields black.
   */
  protected void loadColors()
  {
    this.normalForeground = this.attributes.getColorProperty(getItemPrefix() + ".foreground.normal");
    if (this.normalForeground == null) {
      this.normalForeground = this.attributes.getColorProperty(getItemPrefix() + ".foreground.default");
    }
    this.disabledForeground = this.attributes.getColorProperty(getItemPrefix() + ".foreground.disabled");
    if (this.disabledForeground == null) {
      this.disabledForeground = this.normalForeground;
    }
    this.rolloverForeground = this.attributes.getColorProperty(getItemPrefix() + ".foreground.rollover");
    if (this.rolloverForeground == null) {
      this.rolloverForeground = this.normalForeground;
    }
    this.clickOnForeground = this.attributes.getColorProperty(getItemPrefix() + ".foreground.clickon");
    if (this.clickOnForeground == null) {
      this.clickOnForeground = this.normalForeground;
    }
  }
  
  public void init(CourseInterface courseInterface)
  {
    super.init(courseInterface);
    if (courseInterface != null)
    {
      // The attributes are taken from the interface here; every later read in init uses them.
      this.attributes = courseInterface.getAttributes();
      if (this.attributes != null)
      {
        Rectangle location = (Rectangle)this.attributes.getObject("item.location");
        if (location != null)
        {
          // An offset is subtracted only when it does not exceed the coordinate. With x 10 and
          // offset 4, x becomes 6; with offset 12, x stays 10.
          int i = this.attributes.getOffset("item.xoffset");
          if (i <= location.x) {
            location.x -= i;
          }
          int j = this.attributes.getOffset("item.yoffset");
          // The y offset is stored for label placement even when it is not subtracted from the
          // location.
          this.textYOffset = j;
          if (j <= location.y) {
            location.y -= j;
          }
          setBounds(location);
        }
        else if ((getAttrWidth() >= 0.0D) && (getAttrHeight() > 0))
        {
          setBounds(getAttrX(), getAttrY(), (int)getAttrWidth(), getAttrHeight());
        }
        String str = this.attributes.getString("buttonItem.file");
        if ((str == null) || (str.length() == 0)) {
          // An empty or missing own file name falls back to the inherited one.
          str = this.attributes.getInheritedString("buttonItem.file");
        }
        if (str != null)
        {
          addInputListener(loadImage2(str, this.attributes));
          if (this.image != null)
          {
            // the image holds four state frames side by side
            this.image.setFrameSize(this.image.getHeight(), this.image.getWidth() / 4);
            // The size is one frame; for example a 400x30 image gives a 100x30 button.
            setSize(this.image.getWidth() / 4, this.image.getHeight());
          }
        }
        this.focusBoxOffset = this.attributes.getInt("buttonItem.focusBoxOffset");
        int k = this.attributes.getInt("buttonItem.focusBoxLineLength");
        if (k != 0) {
          this.focusLineLength = k;
        }
        int m = this.attributes.getInt("buttonItem.focusBoxLineWidth");
        if (m != 0) {
          this.focusLineWidth = m;
        }
        this.underlined = this.attributes.getBoolean("buttonItem.underlined");
        
        setTrackState(this.attributes.getBoolean("buttonItem.underlineOnRollover"));
        
        this.normalFont = this.attributes.getFont("buttonItem.font");
        this.rolloverFont = this.attributes.getFont("buttonItem.font.rollover");
        this.clickOnFont = this.attributes.getFont("buttonItem.font.clickon");
        this.disabledFont = this.attributes.getFont("buttonItem.font.disabled");
        
        this.backgroundNormal = this.attributes.getColorProperty("buttonItem.background.normal");
        this.backgroundRollover = this.attributes.getColorProperty("buttonItem.background.rollover");
        this.backgroundClickOn = this.attributes.getColorProperty("buttonItem.background.clickon");
        this.backgroundDisabled = this.attributes.getColorProperty("buttonItem.background.disabled");
        
        this.centered = this.attributes.getBoolean("buttonItem.isCentered");
        
        this.currentFont = this.normalFont;
        loadColors();
        this.textOffset = this.attributes.getInt("buttonItem.textOffset");
        // The explicit "value" attribute wins. Otherwise the text keyed by the data key is
        // resolved through PlayerContext.resolveText, and only when it is non-empty.
        if (this.attributes.getString("value") != null)
        {
          this.value = this.attributes.getString("value");
        }
        else if (this.data.getKey() != null)
        {
          String str1 = this.attributes.getInheritedString("buttonItem.text." + this.data.getKey());
          if ((str1 != null) && (str1.length() > 0)) {
            this.value = PlayerContext.resolveText(str1);
          }
        }
        if ((this.value != null) && (this.value.length() > 0)) {
          setLabel(this.value, true);
        }
        // Applies the font, foreground and background of the state the button already has, so the
        // first paint matches it.
        applyButtonState(this.buttonState);
      }
      // Runs whenever an interface is given, even if it has no attributes.
      setEnabled(true);
    }
  }
  
  protected String getItemPrefix()
  {
    return "buttonItem";
  }
  
  public void freePageResources()
  {
    super.freePageResources();
    clearResources();
  }
  
  /**
   * Drops references and frees both companion labels' page resources. The image is only
   * dereferenced here; freeAllResources also flushes it.
   */
  private void clearResources()
  {
    this.image = null;
    this.clickOnForeground = null;
    this.disabledForeground = null;
    this.normalForeground = null;
    this.rolloverForeground = null;
    this.backgroundNormal = null;
    this.backgroundRollover = null;
    this.backgroundClickOn = null;
    this.backgroundDisabled = null;
    this.currentFont = null;
    this.normalFont = null;
    this.rolloverFont = null;
    this.clickOnFont = null;
    this.disabledFont = null;
    this.textPrefix = null;
    this.labelText = null;
    if (this.secondaryLabel != null)
    {
      this.secondaryLabel.freePageResources();
      this.secondaryLabel = null;
    }
    if (this.labelItem != null)
    {
      this.labelItem.freePageResources();
      this.labelItem = null;
    }
    this.value = null;
  }
  
  public void freeAllResources()
  {
    super.freeAllResources();
    if (this.image != null)
    {
      this.image.flush();
      this.image = null;
    }
    clearResources();
  }
  
  protected void adjustTextOffset(Font font)
  {
    // This adds half the spare height. With a height of 30 and an ascent of 12 the offset grows by
    // 9; without a label the measure is 0, so it grows by 15.
    int i = measureLabelHeight(font);
    this.textYOffset += (getBounds().height - i) / 2;
  }
  
  public void setTextPending(boolean pending)
  {
    // Resetting the offset to 0 makes the next centering start from zero, so it does not add to
    // the old value.
    this.textPainted = (!pending);
    this.textYOffset = 0;
  }
  
  private int measureLabelHeight(Font font)
  {
    if (this.labelItem != null) {
      // Measuring uses the parent's Graphics, so a parent must be present.
      return this.labelItem.measureAscent(getParent().getGraphics(), font);
    }
    return 0;
  }
  
  public void paint(Graphics g)
  {
    paint(g, 0, 0);
  }
  
  protected void drawImage(Graphics g, int x, int y, StateImage stateImage)
  {
    // Frame 3 is the disabled look in applyButtonState's mapping; otherwise the frame matches
    // buttonState.
    if (!isUsingStateImage()) {
      stateImage.drawFrame(g, x, y, 3);
    } else {
      stateImage.drawFrame(g, x, y, this.buttonState);
    }
  }
  
  public Dimension getMinimumSize()
  {
    return getPreferredSize();
  }
  
  public void resetHeight()
  {
    super.resetHeight();
    if (this.labelItem != null) {
      this.labelItem.resetHeight();
    }
  }
  
  public Dimension getPreferredSize()
  {
    // The image's one-frame size is used unless both attribute dimensions are set. For example, a
    // 400x30 image without attributes gives 100x30.
    if (this.image != null)
    {
      if ((this.attrHeight == 0) || (this.attrWidth == 0.0D)) {
        return new Dimension(this.image.getWidth() / 4, this.image.getHeight());
      }
      return new Dimension((int)this.attrWidth, this.attrHeight);
    }
    if (this.labelItem != null) {
      return new Dimension(this.labelItem.getPreferredWidth(), this.labelItem.getPreferredSize().height);
    }
    // Without an image or a label the size is 1x1, so the item never reports zero.
    return new Dimension(1, 1);
  }
  
  public void drawText(Graphics g, int x, int y, String colorName, int width, int height)
  {
    // Resolves the color property name through the player and draws only a focus box in it; no
    // text is drawn here.
    Color color = PlayerContext.getPlayer().getColor(colorName);
    
    drawFocusBox(g, x, y, color, width, height);
  }
  
  // Draws a dashed rectangle outline.
  public void drawFocusBox(Graphics g, int x, int y, Color color, int width, int height)
  {
    if (g != null)
    {
      // Works on a copy of the Graphics so the color change does not reach the caller; the copy is
      // disposed at the end.
      g = g.create();
      g.setColor(color);
      
      int k = x + width;int m = y + height;int i = x;int j = y;int n = i + this.focusLineLength;int i1 = j + this.focusLineLength;
      // Top and bottom dashes step by twice focusLineLength. With the default length 2, dashes
      // start at x, x+4, x+8 and so on while a full dash still fits before x + width.
      while (i + this.focusLineLength <= k)
      {
        Math.min(n, k);
        g.fillRect(i, j, this.focusLineLength, this.focusLineWidth);
        g.fillRect(i, j + height, this.focusLineLength, this.focusLineWidth);
        i = this.focusLineLength + n;
        n = this.focusLineLength + i;
      }
      // Left and right dashes follow the same spacing down from y, while a full dash still fits
      // before y + height.
      while (j + this.focusLineLength <= m)
      {
        Math.min(i1, m);
        g.fillRect(x, j, this.focusLineWidth, this.focusLineLength);
        g.fillRect(x + width, j, this.focusLineWidth, this.focusLineLength);
        j = i1 + this.focusLineLength;
        i1 = j + this.focusLineLength;
      }
      g.dispose();
    }
  }
  
  public void paint(Graphics g, int x, int y)
  {
    // Locked so that only one paint runs the one-time vertical centering, and only once nameKey
    // holds text.
    synchronized (this)
    {
      if ((!this.textPainted) && (this.nameKey != null) && (this.nameKey.length() != 0))
      {
        this.textPainted = true;
        adjustTextOffset(this.currentFont);
      }
    }
    if (!isVisible()) {
      return;
    }
    // Without an image, or in text mode with a label, the focus border is painted; the image is
    // drawn as a background only when drawBackground is set.
    if ((this.image == null) || ((PlayerContext.isTextMode()) && (this.labelItem != null)))
    {
      paintFocusBorder(g);
      if ((this.drawBackground) && (this.image != null)) {
        drawImage(g, x, y, this.image);
      }
    }
    else
    {
      drawImage(g, x, y, this.image);
    }
    if ((this.labelItem != null) && (!this.attributes.getBoolean("buttonItem.hidelabel")))
    {
      // The label is colored from the current state's foreground property name and placed at
      // textOffset and textYOffset.
      this.labelItem.updatePainterColor(getCurrentForeground());
      this.labelItem.paint(g, this.textOffset, this.textYOffset);
    }
    // drawBorder adds a black dashed box around the whole bounds, on top of the label.
    if (this.drawBorder) {
      drawFocusBox(g, 0, 0, Color.black, getBounds().width, getBounds().height);
    }
  }
  
  public void addActionListener(ActionListener listener)
  {
    super.addActionListener(listener);
    // A button with a key code also registers the listener for its keyboard shortcut.
    if (hasKeyCode()) {
      ShortcutItemAwt.register(this, listener);
    }
  }
  
  protected sc createLabel(boolean unused)
  {
    if (this.attributes != null)
    {
      ImageRequest request = new ImageRequest();
      // The label gets a copy of this item's attributes with its font replaced by normalFont and
      // its value replaced by this button's value. Width and height are copied only when non-zero.
      PropertyMap labelProperties = (PropertyMap)this.attributes.clone();
      labelProperties.setProperty("textItem.font.family", this.normalFont.getName());
      
      labelProperties.setProperty("textItem.font.size", String.valueOf(this.normalFont.getSize()));
      
      labelProperties.setProperty("textItem.font.style", String.valueOf(this.normalFont.getStyle()));
      
      labelProperties.setValue("value", this.value);
      if (this.attrWidth != 0.0D) {
        labelProperties.setProperty("width", String.valueOf(this.attrWidth));
      }
      if (this.attrHeight != 0) {
        labelProperties.setProperty("height", String.valueOf(this.attrHeight));
      }
      request.setAttributes(labelProperties);
      
      sc newLabel = (sc)ComponentFactory.instantiate("com.zenvinor.cca.awt.item.sc");
      newLabel.init(request);
      return newLabel;
    }
    return null;
  }
  
  public String getImageSource()
  {
    if (this.image != null) {
      return String.valueOf(((BackgroundImage)this.image).source);
    }
    return null;
  }
  
  public sc getLabelItem()
  {
    return this.labelItem;
  }
  
  public String getRawText()
  {
    return this.nameKey;
  }
  
  /**
   * An empty string is stored without the prefix; any other text gets textPrefix in front. For
   * example, the prefix "|u |f Arial |s 12 |p " with "Next" gives the whole string as nameKey.
   */
  public void setLabel(String text, boolean visible)
  {
    if ((text != null) && (text.length() == 0)) {
      this.nameKey = text;
    } else {
      this.nameKey = (this.textPrefix + text);
    }
    this.labelText = text;
    if (this.labelItem == null)
    {
      // The label is created lazily on the first call and then receives the prefixed text.
      this.labelItem = createLabel(true);
      this.labelItem.setText(this.nameKey);
    }
    else
    {
      this.labelItem.setText(this.nameKey);
    }
    if (this.labelItem != null) {
      this.labelItem.setVisible(visible);
    }
  }
  
  // Builds the text painter's formatting prefix (font, size, style) for the label.
  public void setFontStyle(String family, int size, boolean bold, boolean italic, boolean center)
  {
    // Nothing changes while there is no label text, so fonts applied before setLabel are not kept.
    if ((this.labelText != null) && (this.labelText.length() > 0))
    {
      // Sizes of 10 or less are always plain.
      if (size <= 10)
      {
        italic = false;
        bold = false;
      }
      if ((!bold) && (!italic))
      {
        this.textPrefix = ("|f " + family + " |s " + size + " |p ");
        // Font styles 0 to 3 are PLAIN, BOLD, ITALIC and BOLD|ITALIC, matching the codes |p, |b,
        // |i and |z.
        this.currentFont = TextPainter.createFont(family, 0, size);
      }
      else if ((bold) && (!italic))
      {
        this.textPrefix = ("|f " + family + " |s " + size + " |b ");
        this.currentFont = TextPainter.createFont(family, 1, size);
      }
      else if ((!bold) && (italic))
      {
        this.textPrefix = ("|f " + family + " |s " + size + " |i ");
        this.currentFont = TextPainter.createFont(family, 2, size);
      }
      else
      {
        this.textPrefix = ("|f " + family + " |s " + size + " |z ");
        this.currentFont = TextPainter.createFont(family, 3, size);
      }
      // Centering and underlining go in front of the font codes. For Arial at size 12, bold,
      // centered and underlined, the prefix is "|u |r |f Arial |s 12 |b ".
      if (center) {
        this.textPrefix = ("|r " + this.textPrefix);
      }
      if (this.underlined) {
        this.textPrefix = ("|u " + this.textPrefix);
      }
      this.centered = center;
      
      setLabel(this.labelText, true);
    }
  }
  
  protected void applyFont(Font font, boolean center)
  {
    // A null font for a state leaves the previous style and prefix in place.
    if (font != null) {
      setFontStyle(font.getName(), font.getSize(), font.isBold(), font.isItalic(), center);
    }
  }
  
  public void setButtonState(int newState)
  {
    // Restyling runs before super updates buttonState, and only when the state really changes.
    if (this.buttonState != newState) {
      applyButtonState(newState);
    }
    super.setButtonState(newState);
    if (this.trackState) {
      // setUnderlined reapplies the state now held in buttonState, so the underline code enters
      // the prefix for that state.
      setUnderlined((newState == 1) || (newState == 2));
    }
  }
  
  public String getCurrentForeground()
  {
    return this.currentForeground;
  }
  
  public void setCurrentForeground(String colorPropName)
  {
    this.currentForeground = colorPropName;
  }
  
  protected void applyButtonState(int state)
  {
    // Each state sets its foreground, font and background property names; states 0 and 3 also
    // recolor the secondary label. Other values change nothing.
    switch (state)
    {
    case 0: 
      setCurrentForeground(getNormalForeground());
      applyFont(getNormalFont(), this.centered);
      if ((this.secondaryLabel != null) && (getCurrentForeground() != null))
      {
        this.secondaryLabel.setDisabledForeground(getCurrentForeground());
        this.secondaryLabel.setForegroundColorPropName(getCurrentForeground());
        this.secondaryLabel.repaint();
      }
      setBackgroundColorPropName(getNormalBackground());
      break;
    case 1: 
      setCurrentForeground(getRolloverForeground());
      applyFont(getRolloverFont(), this.centered);
      setBackgroundColorPropName(getRolloverBackground());
      break;
    case 2: 
      setCurrentForeground(getClickOnForeground());
      applyFont(getClickOnFont(), this.centered);
      setBackgroundColorPropName(getClickOnBackground());
      break;
    case 3: 
      setCurrentForeground(getDisabledForeground());
      applyFont(getDisabledFont(), this.centered);
      if ((this.secondaryLabel != null) && (getCurrentForeground() != null))
      {
        this.secondaryLabel.setEnabledForeground(getCurrentForeground());
        this.secondaryLabel.setForegroundColorPropName(getCurrentForeground());
        this.secondaryLabel.repaint();
      }
      setBackgroundColorPropName(getDisabledBackground());
    }
  }
  
  public sc getSecondaryLabel()
  {
    return this.secondaryLabel;
  }
  
  public void setVisible(boolean visible)
  {
    super.setVisible(visible);
    if (this.labelItem != null) {
      this.labelItem.setVisible(visible);
    }
    if (this.secondaryLabel != null) {
      this.secondaryLabel.setVisible(visible);
    }
    // Hiding the button hides its popup too; showing the button does not show the popup.
    if ((getPopupItem() != null) && (visible == false)) {
      getPopupItem().setVisible(visible);
    }
    // When the focused button inside a navigation panel is hidden while the panel is visible and
    // enabled, the navigation bar updates its focus listeners.
    if ((isInContainerParent()) && (visible == false) && (getParent() != null) && (getParent().isVisible()) && (getParent().isEnabled()) && (((AwtController)NavigationBar.getInstance()).focusedItem != null) && (((AwtController)NavigationBar.getInstance()).focusedItem.equals(this))) {
      NavigationBar.getInstance().updateFocusListeners();
    }
  }
  
  public void setSecondaryLabel(sc label)
  {
    this.secondaryLabel = label;
  }
  
  public void setSecondaryText(String text)
  {
    // Nothing happens for null text or text equal to the current text. The label is hidden during
    // the change and its earlier visibility is restored afterwards.
    if ((text != null) && (this.secondaryLabel != null) && (!this.secondaryLabel.getCurrentText().equals(text)))
    {
      boolean bool = this.secondaryLabel.isVisible();
      this.secondaryLabel.setVisible(false);
      this.secondaryLabel.setText(text);
      this.secondaryLabel.setVisible(bool);
    }
  }
  
  public Font getClickOnFont()
  {
    return this.clickOnFont;
  }
  
  public Font getDisabledFont()
  {
    return this.disabledFont;
  }
  
  public Font getNormalFont()
  {
    return this.normalFont;
  }
  
  public Font getRolloverFont()
  {
    return this.rolloverFont;
  }
  
  public String getDisabledBackground()
  {
    // Each background getter falls back to the item's general background property name.
    if (this.backgroundDisabled != null) {
      return this.backgroundDisabled;
    }
    return getBackgroundColorPropName();
  }
  
  public String getClickOnBackground()
  {
    if (this.backgroundClickOn != null) {
      return this.backgroundClickOn;
    }
    return getBackgroundColorPropName();
  }
  
  public String getRolloverBackground()
  {
    if (this.backgroundRollover != null) {
      return this.backgroundRollover;
    }
    return getBackgroundColorPropName();
  }
  
  public String getNormalBackground()
  {
    if (this.backgroundNormal != null) {
      return this.backgroundNormal;
    }
    return getBackgroundColorPropName();
  }
  
  public void setClickOnForeground(String colorPropName)
  {
    this.clickOnForeground = colorPropName;
  }
  
  public String getClickOnForeground()
  {
    if (this.clickOnForeground != null) {
      return this.clickOnForeground;
    }
    // Each foreground getter falls back to black as a color string.
    return ColorUtil.toColorString(Color.black);
  }
  
  public void setDisabledForeground(String colorPropName)
  {
    this.disabledForeground = colorPropName;
  }
  
  public String getDisabledForeground()
  {
    if (this.disabledForeground != null) {
      return this.disabledForeground;
    }
    return ColorUtil.toColorString(Color.black);
  }
  
  public void setNormalForeground(String colorPropName)
  {
    this.normalForeground = colorPropName;
  }
  
  public String getNormalForeground()
  {
    if (this.normalForeground != null) {
      return this.normalForeground;
    }
    return ColorUtil.toColorString(Color.black);
  }
  
  public void setRolloverForeground(String colorPropName)
  {
    this.rolloverForeground = colorPropName;
  }
  
  public String getRolloverForeground()
  {
    if (this.rolloverForeground != null) {
      return this.rolloverForeground;
    }
    return ColorUtil.toColorString(Color.black);
  }
  
  public void disableSelf()
  {
    // Calls super directly, so the navigation focus update in setEnabled does not run.
    super.setEnabled(false);
  }
  
  public void setForegroundMode(boolean enabled)
  {
    setTrackState(enabled);
    // Here the foregrounds are set to the key names themselves. When disabled, every state uses
    // the disabled key and useStateImage turns off, so frame 3 is always drawn.
    if (!enabled)
    {
      setNormalForeground("buttonItem.foreground.disabled");
      setClickOnForeground("buttonItem.foreground.disabled");
      setRolloverForeground("buttonItem.foreground.disabled");
    }
    else
    {
      setNormalForeground("buttonItem.foreground.normal");
      setClickOnForeground("buttonItem.foreground.clickon");
      setRolloverForeground("buttonItem.foreground.rollover");
    }
    setCurrentForeground(getNormalForeground());
    
    setUseStateImage(enabled);
  }
  
  public boolean isUsingStateImage()
  {
    return this.useStateImage;
  }
  
  public void setUseStateImage(boolean useImage)
  {
    this.useStateImage = useImage;
  }
  
  public void setEnabledState(boolean enabled)
  {
    // Ties the state-image use to the enabled flag, so a disabled button draws frame 3.
    this.useStateImage = enabled;
    setEnabled(enabled);
  }
  
  public boolean isInContainerParent()
  {
    return ((getParent() instanceof NavigationLeftPanel)) || ((getParent() instanceof NavigationRightPanel)) || ((getParent() instanceof NavigationCenterPanel));
  }
  
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    // Mirrors setVisible: disabling the focused button in a visible, enabled navigation panel
    // refreshes the focus listeners.
    if ((isInContainerParent()) && (enabled == false) && (getParent() != null) && (getParent().isVisible()) && (getParent().isEnabled()) && (((AwtController)NavigationBar.getInstance()).focusedItem != null) && (((AwtController)NavigationBar.getInstance()).focusedItem.equals(this))) {
      NavigationBar.getInstance().updateFocusListeners();
    }
  }
  
  public zb()
  {
    this.labelText = "";
    this.textPrefix = "";
    this.textOffset = 0;
    this.textYOffset = 1;
    this.normalForeground = null;
    this.rolloverForeground = null;
    this.clickOnForeground = null;
    this.disabledForeground = null;
    this.currentForeground = null;
    this.normalFont = null;
    this.rolloverFont = null;
    this.clickOnFont = null;
    this.disabledFont = null;
    this.currentFont = null;
    this.textPainted = false;
    this.centered = false;
    this.underlined = false;
    this.checked = false;
    this.focusBoxOffset = 0;
    this.focusLineLength = 2;
    this.focusLineWidth = 1;
    this.drawBorder = false;
    this.buttonState2 = 0;
    this.trackState = false;
    this.toggleMode = false;
    this.sticky = false;
    this.drawBackground = false;
    this.armed = false;
    this.useStateImage = true;
  }
  
  public void addInputListener(StateImage stateImage)
  {
    this.image = stateImage;
    // The frame height comes from the current bounds, not from the image, and is set only when
    // both are positive.
    if ((stateImage != null) && (getBounds().height > 0) && (stateImage.getWidth() > 0)) {
      stateImage.setFrameSize(getBounds().height, stateImage.getWidth() / 4);
    }
  }
  
  public void setUnderlined(boolean underline)
  {
    this.underlined = underline;
    applyButtonState(this.buttonState);
  }
  
  public void setListener(ActionListener listener)
  {
    if (listener != null)
    {
      // A null listener is ignored.
      this.actionListener2 = listener;
      addActionListener(listener);
    }
  }
  
  public void setAttrWidth(double width)
  {
    this.attrWidth = width;
    // A zero width is stored but not passed on to the label. Otherwise the label's width and its
    // attributes follow, and the layout is validated.
    if ((this.labelItem != null) && (this.attrWidth != 0.0D))
    {
      this.labelItem.setAttrWidth(this.attrWidth);
      
      ItemAttributes labelAttributes = this.labelItem.getAttributes();
      if (labelAttributes != null) {
        labelAttributes.setProperty("width", String.valueOf(this.attrWidth));
      }
      validate();
    }
  }
  
  public void setCursor(Cursor cursor)
  {
    // Ignored when state images are off or a drag is running. Otherwise the cursor goes to the
    // parent page, else to the parent container, else to this component.
    if ((isUsingStateImage()) && (!DragListener.dragInProgress))
    {
      ContainerAwt container = getParentPage();
      if (container != null)
      {
        container.setCursor(cursor);
      }
      else
      {
        container = getParentContainer();
        if (container != null) {
          container.setCursor(cursor);
        } else {
          super.setCursor(cursor);
        }
      }
    }
  }
  
  public Cursor getCursor()
  {
    // Reports the parent page's cursor when there is one, which matches where setCursor puts it.
    Component page = getParentPage();
    if (page != null) {
      return page.getCursor();
    }
    return super.getCursor();
  }
  
  /**
   * The event is not read; each action is handed to the player's controller.
   */
  public void actionPerformed(ActionEvent event)
  {
    ((CoursePlayer)PlayerContext.getPlayer()).getController().handleAction();
  }
}
