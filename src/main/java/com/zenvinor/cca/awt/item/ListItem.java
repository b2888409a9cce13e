package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.event.KeyPressEventListener;
import com.zenvinor.cca.io.course.ImageRequest;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.util.AwtUtil;
import com.zenvinor.shared.awt.image.Bitmap;
import com.zenvinor.shared.awt.image.ImageHolder;
import com.zenvinor.shared.awt.text.TextPainter;
import com.zenvinor.shared.player.PlayerListener;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

/**
 * A template item that displays an item number, bullet, or arrow image, and text (usually configureable) next
 * to the image.
 */
public class ListItem extends PageItemBase implements Dimmable, PlayerListener {

  protected int numOffset; // horizontal gap between the item number and the text
  private String dimmedForegroundProp;
  protected TextItemAwt numberItem;
  protected String category;
  protected Font font;
  protected int numberWidth;
  int itemNumber;
  protected int contentHeight;      // Save our old content height
  protected boolean layoutValid;    // Have we computed our metrics yet?
  protected int bulletWidth;
  protected Bitmap bulletImage;
  protected Bitmap arrowImage = null;

  private static final String STYLE_PREFIX = "listItem";

  protected String getStylePrefix() { return STYLE_PREFIX; }

  public String getForegroundDimmedProp() { return dimmedForegroundProp; }

  public void setDimmedForegroundProp(String value) { dimmedForegroundProp = value; }

	public String getDimmedForegroundProp(){
		 return dimmedForegroundProp;
	}

  public void setEnabled(boolean enableFlag) {
  	super.setEnabled(enableFlag);
  	if(super.textItem != null)
  	  super.textItem.setEnabled(enableFlag);
  	if(numberItem != null)
  	  numberItem.setEnabled(enableFlag);
  	clippedPaint();
  }

  public void setDimmed(boolean dim) {
  	// A no-op when there is no text item.
  	if(super.textItem == null)
  		return;
  	super.dimmed = dim;
  	if (dim) {
  		super.textItem.setForegroundColorPropName(getDimmedForegroundProp());
  		if(numberItem != null)
  			numberItem.setForegroundColorPropName(getDimmedForegroundProp());
  		setButtonState(3);
  	} else {
  		super.textItem.setForegroundColorPropName(getNormalForegroundProp());
  		if(numberItem != null)
  			numberItem.setForegroundColorPropName(getNormalForegroundProp());
  		setButtonState(0);
  	}
  }

  public String getText(){
       return super.text;
  }

  /**
   * Creates the item number, or updates its text if it already exists.
   */
  protected void ensureNumberItem(int num) {
    if(numberItem == null) {
      ImageRequest b = new ImageRequest();
			ItemAttributes transients = (ItemAttributes) attributes.clone();
      transients.set("visible", "true");

      // make attrWidth big enough for a digit and a period regardless of value
      numberWidth = getFontMetrics(getNumberFont()).stringWidth("8.");
      // One pixel wider when os.name is Linux, compared case-insensitively.
      if(System.getProperty("os.name").equalsIgnoreCase("Linux")) {
      	numberWidth = numberWidth + 1;
      }
      transients.setDefault("textItem.insetX", "0");
      transients.setDefault("width", String.valueOf(numberWidth));
      // The first value is the bare number with no prefix or period, e.g. "1", until setItemNumber
      // runs.
      transients.set("value", Integer.toString(num));
      b.setAttributes(transients);

      numberItem = new TextItemAwt();
      numberItem.init(b);
      if(super.textItem != null)
        numberItem.setColorPropName(super.textItem.getColorPropName());
      numberItem.setLineMode(ItemMode.DEFAULT);
    }
    else {
      // An existing number item gets the bare number too, again without prefix or period.
      numberItem.setText(Integer.toString(num));
    }
  }

  public Font getNumberFont() {
    return TextPainter.createFont(super.baseFont.getName(), Font.PLAIN,
      super.baseFont.getSize());
  }

  public TextItemAwt getNumberItem() {
    return numberItem;
  }

  public int getItemNumber() {
    return itemNumber;
  }

	public void setItemNumber(int number) {
    itemNumber = number;

    // The shown text is the number prefix, the number and a period
    if (numberItem != null) {
      // The shown text carries the prefix but the accessible text does not, e.g. prefix "Step "
      // and 3 give "Step 3." and "3.".
      numberItem.setText(super.numberPrefix+number+".");
      numberItem.setAccessibleText(""+number+".");
      numberItem.setFont(super.baseFont);
    }
  }

  /** Release all held resources.
   */
  public void freeAllResources() {
    // Images are released here; freePageResources only drops the references and also clears the
    // font.
    super.freeAllResources();
    category = null;
    if (numberItem != null)
      numberItem.freePageResources();
    numberItem = null;
    if(arrowImage != null)
    	arrowImage.release();
    arrowImage = null;
    if(bulletImage != null)
    	bulletImage.release();
    bulletImage = null;
  }

  /** Release all item resources that are used to display it on
   *  the page.
   */
  public void freePageResources() {
    super.freePageResources();
    category = null;
    if (numberItem != null)
      numberItem.freePageResources();
    numberItem = null;
    font = null;
    bulletImage = null;
    arrowImage = null;
  }

  /** Get the minimum component size for this list item. */
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  /** Get the preferred component size for this list item. */
  public Dimension getPreferredSize() {
    // Make sure we have metrics. (Or create a default.)
    if (super.image == null)
        updateLayout();
    else
        contentHeight = ((ImageHolder)super.image).getHeight();

    return new Dimension(getContentWidth(), contentHeight);
  }

  /** Determine the width avaiable to this item's content. This depends on the
   *  size of the parent and on the global margins.
   */
  public int getContentWidth() {
    // See if we have a parent size.
    if (super.attrWidth != 0)
      return (int)super.attrWidth;
    else if (getParent() != null && getParent().getInsets() != null)
      return getParentWidth() - getParent().getInsets().left - getParent().getInsets().right;
    else
      return 0;
  }

  /** Update this item's cached content width for rendering. */
  private void updateContentWidth() {
    // Text width is the content width minus both side insets, then minus each present number or
    // bullet column with its textOffset, e.g. 400 - 2*5 - (12 + 6) = 372.
    if (super.textItem != null) {
      super.textItem.attrWidth = getContentWidth();
      // take off the left and right inset
      super.textItem.attrWidth = super.textItem.attrWidth - super.insetX * 2;

      if(numberItem != null)
	super.textItem.attrWidth = super.textItem.attrWidth - (numberWidth + super.textOffset);

      if(bulletImage != null)
	super.textItem.attrWidth = super.textItem.attrWidth - (bulletWidth + super.textOffset);
    }
  }

  /** Make this item ready to draw some pixels. */
  protected void updateLayout() {
  	// On narrow or wide page styles needsLayout is forced true, so every call lays the item out
  	// again.
  	if(getParentPage() != null &&( getParentPage().isNarrowPageStyle() ||
						   getParentPage().isWidePageStyle() ) && !super.needsLayout == true) {
    	super.needsLayout = true;
  	}

    // Validate the content layout. Only do this if it's invalidated
    // OR if the layout size has changed. We may get a 0-width the first
    // time through...
    if (super.textItem != null && (!layoutValid && getContentWidth() > 0 || super.needsLayout)) {

      updateContentWidth();
      // Height is the text height plus both vertical insets, raised to fit the bullet, e.g. text
      // 14, bullet 16, insetY 2 give 20.
      contentHeight = super.textItem.getTextHeight() + super.insetY * 2;
			if (bulletImage != null) {
	  		contentHeight = Math.max(contentHeight,((ImageHolder)bulletImage).getHeight() + super.insetY * 2);
    	}
      super.needsLayout = false;
      layoutValid = true;
    }
  }

  public void setLabel(String txt, boolean normalFont){
  	super.setLabel(txt, normalFont);
    layoutValid = false;
  }

  /**
   * Only the x coordinate is tested; the hit area spans from insetX over the bullet, the number
   * and the text or image width. category must not be null here or in paint.
   */
  public boolean isInside(Point coords) {
    int endX = super.insetX;

    if(!category.equals("standard") && !category.equals("numbered"))
      endX += bulletWidth + super.textOffset;

    if((category.equals("tryit") || category.equals("numbered")) && numberItem != null)
      endX += numberWidth;

    int startX = super.insetX;

    if (super.image != null)
      endX += ((ImageHolder)super.image).getWidth();
    else if (super.textItem != null)
      endX += super.textItem.getTextWidth(super.textItem.getFont(), this, super.textItem.getText());
		// Both ends of the range count as inside.
		if (coords != null && coords.x >= startX && coords.x <= endX)
			return true;
		else
			return false;

  }

  // Without click-on behavior the item takes no keyboard focus
  protected void installClickBehavior() {
  	if (hasClickOnBehavior()) {
      super.keyListener = new KeyPressEventListener(this);
      this.addListener(super.keyListener);
    } else {
      setFocusTraversable(false);
    }
  }

  /** Make sure this item has click-on behavior. */
  public void ensureHaveActionBehavior() {
    super.ensureHaveActionBehavior();

    if (!hasClickOnBehavior())
      setFocusTraversable(false);

  }

  public void init(CourseInterface item) {
    super.init(item);

    if (item != null) {
      attributes = item.getAttributes();
      if (attributes != null) {

	category = attributes.getString("category");
	if (category == null)
	  category = "standard";

	if(( category != null) && (!category.equals("standard") && !category.equals("numbered"))) {
	  String bulletFile = attributes.getString("listItem" + ".bulletImagefile");
	  if (bulletFile != null) {
	    bulletImage = loadImage(bulletFile, attributes);
	  }
	  if ( bulletImage != null) {
	    // The bullet width is a quarter of the image width, e.g. 64 gives 16.
	    bulletWidth = ((ImageHolder)bulletImage).getWidth()/4;
	    bulletImage.setFrameSize(((ImageHolder)bulletImage).getHeight(), bulletWidth);
	  }
	  String arrowFile;
  		// showme and tryit use the large arrow; other bulleted categories use the selected image.
  		if((category != null) && (category.equals("showme")  || category.equals("tryit"))){
	  		arrowFile = attributes.getString("listItem"+".bulletLargeArrowImagefile");
  		}
  		else{
	  		arrowFile = attributes.getString("listItem"+".bulletSelectedImagefile");
  		}

		if (arrowFile != null)
	  		arrowImage = loadImage(arrowFile, attributes);
		if (arrowImage != null) {
	  		// A loaded arrow image replaces bulletWidth with a quarter of its own width, so the
	  		// arrow's width wins over the bullet's.
	  		bulletWidth = ((ImageHolder)arrowImage).getWidth()/4;
	  		arrowImage.setFrameSize(((ImageHolder)arrowImage).getHeight(), bulletWidth);
		}
        }

        String fileName = attributes.findString("listItem.file");
        if (fileName != null) {
          super.image = loadImage(fileName, attributes);
        }

        super.insetX = attributes.getInteger("listItem.insetX");
        super.insetY= attributes.getInteger("listItem.insetY");
        super.textOffset = attributes.getInteger("listItem.textOffset");
        numOffset = attributes.getInteger("listItem"+".numOffset");

	dimmedForegroundProp = attributes.getRawString("listItem.foreground.dimmed");

	super.normalFont = attributes.getFont("listItem.font");
	super.rolloverFont = attributes.getFont("listItem.rolloverFont");
	super.clickFont = attributes.getFont("listItem.clickonFont");
	super.defaultFont = attributes.getFont("listItem.font");

	this.setEnabled(attributes.getBoolean("item.enabled"));
      	super.textFlag = false;
	if(super.textItem != null)
		super.textItem.setTextColor(super.getForegroundProp());

	super.setNormalForegroundProp(super.getNormalForegroundProp());
	setButtonState(0);

	super.clickFont = null;
	super.applyFont(super.normalFont, super.textFlag);

	// Numbered categories get an item number
	if(category.equals("tryit") || category.equals("numbered"))
	  ensureNumberItem(1);

      }
    }
  }

  protected void paintItemNumber(Graphics g, int x, int y, TextItemAwt itemToPaint){
    if(itemToPaint != null){
      // Draws at y raised by the base font's descent.
      itemToPaint.paint(g, x, y - itemToPaint.getFontMetrics(super.baseFont).getDescent());
    }
  }

  public boolean isInCaptionContainer(){
    return getParentCaptionContainer() != null;
  }

  public void toggleFontSize(){
    if (super.textItem != null) {
      super.textItem.setInCaptionContainer(isInCaptionContainer());
      super.textItem.toggleFontSize();
      // Each stored font keeps its name and style and takes the text item's new size.
      if(super.normalFont != null)
        super.normalFont = TextPainter.createFont(super.normalFont.getName(), super.normalFont.getStyle(), super.textItem.getFont().getSize());
      if(super.rolloverFont != null)
        super.rolloverFont = TextPainter.createFont(super.rolloverFont.getName(), super.rolloverFont.getStyle(), super.textItem.getFont().getSize());
      if(super.clickFont != null)
        super.clickFont = TextPainter.createFont(super.clickFont.getName(), super.clickFont.getStyle(), super.textItem.getFont().getSize());
      if(super.defaultFont != null)
        super.defaultFont = TextPainter.createFont(super.defaultFont.getName(), super.defaultFont.getStyle(), super.textItem.getFont().getSize());

			setFont(super.textItem.getFont());
      super.applyFont(super.textItem.getFont(), super.textFlag);
    }
    if(numberItem != null){
      numberItem.setInCaptionContainer(isInCaptionContainer());
      numberItem.toggleFontSize();
      // text size changed, so change item size
      int newWidth = getFontMetrics(getNumberFont()).stringWidth("8.");
      numberWidth = newWidth;
      layoutValid = false;
      numberItem.setAttrWidth(newWidth);
    }

  }

  /** Paint this item's content at a location.
   *
   */
  public void paint(Graphics g, int x, int y) {
    if(isVisible()==false){
      return;
    }
    int itemX = x, itemY = y;

    // minor hack to align text item baseline to other components
    if (super.textItem != null && super.baseFont!=null)
      itemY += getDescentOffset();
    // Standard and numbered items have no bullet
    if (!category.equals("standard") && !category.equals("numbered")){
      if (isFocused()){
		if( arrowImage != null){
	  		paintImage(g, itemX, itemY, arrowImage);
		}
      }

      // If we're a try-it, always display the number instead of the arrow images
      else if(!category.equals("tryit")){
	if (bulletImage != null)
	  paintImage(g, itemX, itemY, bulletImage);
      }

      itemX += bulletWidth + super.textOffset;
    }
    if(numberItem != null){
      // The number paints on a copy of the Graphics, so changes it makes to color or font do not
      // carry over to the text.
      Graphics gNumber = g.create();
      // Number and text use the raw y; the descent offset in itemY applies only to the bullet
      // images.
      paintItemNumber(gNumber, itemX, y, numberItem);
      itemX += numberWidth+ numOffset;
      gNumber.dispose();
    }

    if (super.image != null)
      g.drawImage(((ImageHolder)super.image).getImage(), itemX, y, null, this);
    else{
      paintItemNumber(g, itemX, y, super.textItem);
    }

  }

  protected int	getDescentOffset(){
    if(super.textItem != null && super.baseFont!=null && super.textItem.hasDescent())
      return super.textItem.getFontMetrics(super.baseFont).getDescent();
		return 0;
  }

  /** Change the focus state of the item.
   */
  public void setFocusState(boolean focus){

		// Acts only on a change. The color follows actual keyboard focus, while activate or
		// deactivate follows the requested flag.
		if (focus!=isFocused()) {
			super.setFocusState(focus);

			if (numberItem != null) {
				if (hasFocus()) {
					numberItem.setTextColor(com.zenvinor.shared.util.ColorUtil.toColorString(Color.blue));
				} else {
					numberItem.setTextColor(super.getForegroundProp());
				}

				if (focus) {
					numberItem.activate();
				} else {
					numberItem.deactivate();
				}
			}
		}
  }

  public void resetVisibility(){
    setFocusState(false);
    super.resetVisibility();
  }

  public void resetState(){
    setFocusState(false);
	}

  /** Set the state of the button, and recolor the number item for the
   * up and hover states. */
  public void setButtonState(int state) {

    if(numberItem != null) {
      switch (state) {
      // State 0 restores the normal foreground and state 1 turns the number blue; any other state,
      // such as 3 from setDimmed, leaves its color alone.
      case 0:
		numberItem.setTextColor(super.getForegroundProp());
		break;
      case 1:
		numberItem.setTextColor(com.zenvinor.shared.util.ColorUtil.toColorString(Color.blue));
		break;
      default:
	}
    }
    super.setButtonState(state);
  }

  /** Return true if this list item needs to be built. */
  public boolean isBuildable() {
    // An item counts as buildable only while hidden.
    return !isVisible();
  }

  /** Paint this item at super.insetX, super.insetY. */
  public void paint(Graphics g) {
    paint(g, super.insetX, super.insetY);
  }

  /** Add this list item to the given parent component. */
  public void addToParent(Container parent, Object constraints) {
    // If we don't have a layout, we need to position ourselves.
    if (parent.getLayout() == null) {
      // Without a layout manager the item places itself at its attribute position and preferred
      // size. Index 0 puts it in front of its siblings.
      setBounds(getAttrX(), getAttrY(), getPreferredSize().width, getPreferredSize().height);
      parent.add(this, 0);
    } else
      parent.add(this, constraints);
  }
  public ListItem() {
    bulletImage=null;
    bulletWidth = 0;
    layoutValid = false;
    contentHeight = 0;
    itemNumber = 1;
    numberWidth = 0;
		font = null;
		// Starting as "standard" lets paint and isInside run before init sets a category.
		category = "standard";
		numOffset = 0;
  } // end no-arg constructor

} // end class
