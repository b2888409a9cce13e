package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.event.ClickListener;
import com.zenvinor.cca.io.course.ImageRequest;
import com.zenvinor.cca.io.course.PropertyMap;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.util.AudioTypeChecker;
import com.zenvinor.shared.awt.image.ImageAsset;
import com.zenvinor.shared.awt.text.TextPainter;
import com.zenvinor.shared.player.PlayerConstants;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * <p>
 * Used to wrap html <LI> text. Also has the ability to display a check-mark or
 * number for those lists requiring it
 * </p>
 */
public class ListItem extends BaseItemAwt implements ItemCallbacks,
    PlayerConstants
{

  /*
   * (non-Javadoc)
   * 
   * @see com.zenvinor.cca.awt.item.CompoundLabelItemAwt#getItemPrefix()
   */
  protected String getItemPrefix()
  {
    return ListItem.PROPERTY_PREFIX;
  }

  /**
   * Returns the dimmedForegroundName.
   * 
   * @return Returns the dimmedForegroundName.
   */
  public String getDimmedForegroundName()
  {
    return dimmedForegroundName;
  }

  /**
   * Assigns value to the dimmedForegroundName.
   * 
   * @param dimmedColorName -
   *            Assign to dimmedForegroundName.
   */
  public void setDimmedForegroundName(String dimmedColorName)
  {
    this.dimmedForegroundName = dimmedColorName;
  }

  /* (non-Javadoc)
   * @see com.zenvinor.cca.awt.item.PageItemAwt#getForegroundColorPropName2()
   */
  public String getForegroundColorPropName2()
  {
    return dimmedForegroundName;
  }

  /* (non-Javadoc)
   * @see java.awt.Component#setEnabled(boolean)
   */
  public void setEnabled(boolean enabled)
  {
    // Set the parent enabled state
    super.setEnabled(enabled);

    // Sync up the state of the item
    if (labelItem != null)
    {
      labelItem.setEnabled(enabled);
    }

    if (textItem != null)
    {
      textItem.setEnabled(enabled);
    }
    clippedPaint();
  }

  /**
   * Make this line item look and act like an inactive button
   * 
   * @param dimmed -
   *            Whether or not this item is dimmed 
   */
  public void setDimmed(boolean dimmed)
  {
    // Without a label nothing changes, and the dimmed flag is not recorded either.
    if (labelItem == null)
    {
      return;
    }

    this.dimmed = dimmed;

    if (dimmed)
    {
      // if dimmed, set the foreground color property of the label to one that
      // resembles dimmed
      labelItem.setForegroundColorPropName(getForegroundColorPropName2());

      // if the number item is there set its color to be the same as above
      if (textItem != null)
      {
        textItem.setForegroundColorPropName(getForegroundColorPropName2());
      }
      // setButtonState below handles only states 0 and 1 for the number item. State 3 therefore
      // leaves the dimmed color just set on the number in place.
      setButtonState(3);
    }
    else
    {
      // if not dimmed, set the foreground color property of the label to one
      // that resembles normal
      labelItem.setForegroundColorPropName(this.getNormalForeground());

      // if the number item is there set its color to be the same as above
      if (textItem != null)
      {
        textItem.setForegroundColorPropName(this.getNormalForeground());
      }
      setButtonState(0);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.zenvinor.cca.awt.item.CompoundLabelItemAwt#getText()
   */
  public String getText()
  {
    return value;
  }

  /**
   * Create a number item to be painted in front of the list item
   * 
   * @param index
   */
  protected void updateNumberItem(int index)
  {
    if (textItem == null)
    {
      ImageRequest req = new ImageRequest();
      PropertyMap createAttrs = (PropertyMap) attributes.clone();
      createAttrs.setProperty("visible", "true");

      FontMetrics fm = getFontMetrics(getItemFont());
      // The number column is sized to one digit and a period in the plain item font. It is
      // measured only when the number item is created; later calls to updateNumberItem change only
      // its text.
      numberWidth = fm.stringWidth("8.");

      if (System.getProperty("os.name").equalsIgnoreCase("Linux"))
      {
        numberWidth++;
      }
      createAttrs.setAttribute("textItem.insetX", "0");
      createAttrs.setAttribute("width", String.valueOf(numberWidth));
      createAttrs.setProperty("value", Integer.toString(index));

      req.add(createAttrs);

      textItem = new TextItemAwt();
      textItem.init(req);

      if (labelItem != null)
      {
        // The number takes the label's enabled foreground so both are drawn in the same color.
        textItem.setEnabledForeground(labelItem.getEnabledForeground());
      }
      textItem.initPainter(TextPainterType.NUMBER_STYLE);
    }
    else
    {
      textItem.setText(Integer.toString(index));
    }
  }

  public Font getItemFont()
  {
    // The number is always drawn in the plain style, at the current font's name and size, whatever
    // style the label uses.
    return TextPainter.getFont(currentFont.getName(), Font.PLAIN,
        currentFont.getSize());
  }

  public TextItemAwt getTextItem()
  {
    return textItem;
  }

  /**
   * Returns the itemNumber.
   * 
   * @return Returns the itemNumber.
   */
  public int getItemNumber()
  {
    return itemNumber;
  }

  /**
   * Sets the itemNumber.
   * 
   * @param itemNumber
   *          The itemNumber to set.
   */
  public void setItemNumber(int itemNumber)
  {
    this.itemNumber = itemNumber;
    if (textItem != null)
    {
      // The displayed text carries textPrefix, but the pending text does not. For item 3, the
      // pending text is "3.".
      textItem.setText(textPrefix + itemNumber + ".");
      textItem.setPendingText(itemNumber + ".");
      textItem.setFont(currentFont);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.zenvinor.cca.awt.item.CompoundLabelItemAwt#freeAllResources()
   */
  public void freeAllResources()
  {
    super.freeAllResources();

    category2 = null;
    if (textItem != null)
    {
      textItem.freePageResources();
    }
    textItem = null;

    // Here the bullet images are disposed. freePageResources only drops the references.
    if (bulletSelectedImage != null)
    {
      bulletSelectedImage.dispose();
    }
    bulletSelectedImage = null;

    if (bulletImage != null)
    {
      bulletImage.dispose();
    }
    bulletImage = null;
  }

  public void freePageResources()
  {
    super.freePageResources();

    category2 = null;
    if (textItem != null)
    {
      textItem.freePageResources();
    }
    textItem = null;

    // Only the references are dropped here; the bullet images are not disposed.
    font = null;
    bulletImage = null;
    bulletSelectedImage = null;

  }

  /* (non-Javadoc)
   * @see java.awt.Component#getMinimumSize()
   */
  public Dimension getMinimumSize()
  {
    // The minimum equals the preferred size, so layout managers do not shrink the item below what
    // it measured.
    return getPreferredSize();
  }

  /**
   * Calcs the preferred size of the component. Also needed by layout mgrs
   * 
   * @return The preferred size of the component
   */
  public Dimension getPreferredSize()
  {
    // With an image, the height is the image height and is not recalculated. The width still comes
    // from getContentWidth.
    if (image == null)
    {
      updateSize();
    }
    else
    {
      preferredHeight = image.getHeight();
    }

    return new Dimension(getContentWidth(), preferredHeight);
  }

  /**
   * Determines the amount of space the item will take horizontally. This is
   * dependent upon how many items are being shown.
   * 
   * @return width - the width in pixels that the item covers
   */
  public int getContentWidth()
  {
    // An attrWidth of 0 means no width was given. The width is then the parent's width inside its
    // insets, or 0 while there is no parent.
    if(attrWidth == 0.0)
    {
      // if you don't know, let the parent figure it out
      if (getParent() != null
          && getParent().getInsets() != null)
      {
        return getParentWidth()
            - getParent().getInsets().left
            - getParent().getInsets().right;
      }
      else
      {
        return 0;
      }
    }
    else
    {
      return (int)attrWidth;
    }
  }

  /**
   * Updates the width of the label from the content width, less the space
   * taken by the number and the bullet. Until a parent is created we don't
   * know how much space the item takes up in it.
   */
  private void updateContentWidth()
  {
    if (labelItem != null)
    {
      // The label gets the content width less offsetX on both sides, less the number column and
      // the bullet column, each with its textOffset gap. For example, content 400, offsetX 5,
      // numberWidth 16, bulletWidth 16, textOffset 4 gives 400 - 10 - 20 - 20 = 350.
      labelItem.attrWidth = getContentWidth() - offsetX * 2;

      if (textItem != null)
      {
        labelItem.attrWidth -= (double) (numberWidth + textOffset);
      }

      if (bulletImage != null)
      {
        labelItem.attrWidth -= (double) (bulletWidth + textOffset);
      }

    }
  }

  /**
   * Calculate the height of the ListItem
   */
  /*
   * If the height has not been reset, check for the conditions
   * that require the height to be reset.
   */
  protected void updateSize()
  {
    // On narrow or wide page styles this sets heightReset on every call, so the size is
    // recalculated each time. Line 383 clears it again only after a recalculation.
    if (AudioTypeChecker.getPage((Component) this) != null
        && (AudioTypeChecker.getPage(this).isNarrowPageStyle()
            || AudioTypeChecker.getPage(this).isWidePageStyle())
        && !heightReset)
    {
      // force the height to be recalculated
      heightReset = true;
    }

    if (labelItem != null)
    {
      // Reads as (!sizeInvalid && width > 0) || heightReset. Despite its name, sizeInvalid is true
      // once the height has been measured, and setLabel clears it. So the height is measured once
      // per label, or again whenever heightReset is set.
      if (!sizeInvalid && getContentWidth() > 0 || heightReset)
      {
        updateContentWidth();

        // calculate my own size first
        preferredHeight = labelItem.measureDefaultAscent()
            + offsetY * 2;
        if (bulletImage != null)
        {
          preferredHeight = Math.max(preferredHeight, bulletImage.getHeight()
              + offsetY * 2);
        }
        heightReset = false;
        sizeInvalid = true;
      }
    }
  }



  /* (non-Javadoc)
   * @see com.zenvinor.cca.awt.item.CompoundLabelItemAwt#setLabel(java.lang.String, boolean)
   */
  public void setLabel(String text, boolean translate)
  {
    super.setLabel(text, translate);
    sizeInvalid = false;
  }

  /**
   * Set the offsets and determine if the point should trigger the item
   * 
   * @param pt -
   *          The location of the click
   * 
   * @return boolean - Whether or not the point is on the item
   */
  public boolean isInside(Point pt)
  {
    // sets the points x to the left of the item
    int l = offsetX;
    // sets the points x to the right of the item
    int r = l;

    // if the defined list category is not the standard style
    // move "r" over the BULLET
    if ((!category2.equals("standard")) && (!category2.equals("numbered")))
    {
      r += ((bulletWidth + textOffset));
    }

    // if the number or "try it" heading is visible, increase the offset
    // by the width of the number representation
    // - of course not if there is no text item
    if ((category2.equals("tryit") || category2.equals("numbered"))
        && textItem != null)
    {
      r += (numberWidth);
    }

    // The hit test checks x only. A point at any height passes if pt.x lies between offsetX and
    // the right edge built up in r.
    int itemX = offsetX;

    // moves the right marker to the right edge of the item
    if (image != null)
    {
      r += (image.getWidth());
    }
    else if (labelItem != null)
    {
      // the left of the item's x + the width of the text
      r += labelItem.measureOnComponent(labelItem.getFont(), this,
          labelItem.getLabel());
    }

    // if pt is null or pt.x lies outside the item return false
    if (pt == null || pt.x < itemX || pt.x > r)
    {
      return false;
    }

    return true;
  }

  /**
   * Create the standard input listener for this item.
   */
  protected void createInputListener()
  {
    // Hook up a Click listener
    if (hasClickOnBehavior())
    {
      inputListener = new ClickListener(this);
      addInputListener(inputListener);
    }
    else
    {
      setFocusTraversable(false);
    }
  }

  /**
   * Ensure the components have Action behavior.
   */
  public void ensureHaveActionBehavior()
  {
    super.ensureHaveActionBehavior();

    if (!hasClickOnBehavior())
    {
      setFocusTraversable(false);
    }
  }

  /**
   * Interpret the CCTarball source to setup the ListItem
   * 
   * @param attributes -
   *          The attributes that describe this item
   */
  public void init(CourseInterface attributes)
  {
    super.init(attributes);

    if (attributes != null)
    {
      this.attributes = attributes.getProperties();

      // if the attributes were retrieved, validate and set the values
      if (this.attributes != null)
      {
        String shape = this.attributes.getString("category");

        category2 = (shape != null) ? shape : "standard";

        // Bullet images are loaded only for categories other than "standard" and "numbered"; those
        // two never draw a bullet.
        if (shape != null && !shape.equals("standard")
            && !shape.equals("numbered"))
        {
          String image = this.attributes
              .getString(ListItem.PROPERTY_PREFIX + ".bulletImagefile");
          if (image != null)
          {
            bulletImage = loadImage2(image, this.attributes);
          }

          if (bulletImage != null)
          {
            // Bullet images are treated as a strip of four equal frames, and bulletWidth is one
            // frame. For example, a 64-pixel-wide image gives bulletWidth 16. Layout, painting and
            // hit-testing all use this one frame width, never the full image width.
            bulletWidth = bulletImage.getWidth() / 4;
            bulletImage.setFrameSize(bulletImage.getHeight(), bulletWidth);
          }

          String bulletSelectedImageName;
          // "tryit" and "showme" items use the large arrow image as their checked bullet.
          if (shape != null
              && (shape.equals("tryit") || shape
                  .equals("showme")))
          {
            bulletSelectedImageName = this.attributes
                .getString(ListItem.PROPERTY_PREFIX
                    + ".bulletLargeArrowImagefile");
          }
          else
          {
            bulletSelectedImageName = this.attributes
                .getString(ListItem.PROPERTY_PREFIX
                    + ".bulletSelectedImagefile");
          }
          if (bulletSelectedImageName != null)
          {
            bulletSelectedImage = loadImage2(bulletSelectedImageName,
                this.attributes);
          }

          if (bulletSelectedImage != null)
          {
            // When a selected bullet loads, its frame width replaces the one taken from
            // bulletImage. Both images should therefore have the same frame width, or the
            // unchecked bullet is laid out with the selected image's width.
            bulletWidth = bulletSelectedImage.getWidth() / 4;
            bulletSelectedImage.setFrameSize(bulletSelectedImage.getHeight(),
                bulletWidth);
          }
        }

        String file = this.attributes.getFilePath(ListItem.PROPERTY_PREFIX
            + ".file");
        if (file != null)
        {
          image = loadImage2(file, this.attributes);
        }
        offsetX = this.attributes.getInt(ListItem.PROPERTY_PREFIX
            + ".insetX");
        offsetY = this.attributes.getInt(ListItem.PROPERTY_PREFIX
            + ".insetY");

        textOffset = this.attributes.getInt(ListItem.PROPERTY_PREFIX
            + ".textOffset");

        numOffset = this.attributes.getInt(ListItem.PROPERTY_PREFIX
            + ".numOffset");

        dimmedForegroundName = this.attributes
            .getColorName(PROPERTY_PREFIX + ".foreground.dimmed");

        // Setup Fonts
        normalFont = this.attributes
            .getFont(ListItem.PROPERTY_PREFIX + ".font");
        rolloverFont = this.attributes
            .getFont(ListItem.PROPERTY_PREFIX + ".rolloverFont");
        clickOnFont = this.attributes
            .getFont(ListItem.PROPERTY_PREFIX + ".clickonFont");
        disabledFont = this.attributes
            .getFont(ListItem.PROPERTY_PREFIX + ".font");

        // This runs before the number item exists, so at this point only the label's enabled state
        // is synced.
        setEnabled(this.attributes
            .getBoolean("item.enabled"));

        centered = false;

        if (labelItem != null)
        {

          labelItem.updatePainterColor(this.getCurrentForeground());
        }

        // With the click-on foreground equal to the normal one, clicking an item does not change
        // its color.
        this.setClickOnForeground(this.getNormalForeground());
        setButtonState(0);
        // Never have a click-on font
        clickOnFont = null;
        applyFont(normalFont, centered);

        // "tryit" and "numbered" items get a number item showing 1. Its column width is measured
        // from the font in effect at this point.
        if (category2.equals("tryit")
            || category2.equals("numbered"))
        {
          updateNumberItem(1);
        }
      }
    }
  }

  /**
   * Paints the passed text item relative to the current font
   * 
   * @param g -
   *          The graphics object to paint on
   * @param x -
   *          The x offset of the item
   * @param y -
   *          The y offset of the item
   * @param text -
   *          The TextItem to paint
   */
  protected void paintTextItem(java.awt.Graphics g, int x, int y,
      TextItemAwt text)
  {
    if (text != null)
    {
      // create a FontMetrics using the currently set font
      FontMetrics metrics = ((Component)text)
          .getFontMetrics(currentFont);

      // Calculate the bottom of the drawsurface
      text.paint(g, x, (y - metrics.getDescent()));
    }
  }

  /**
   * Method to determine whether this listItem is contained in a caption
   * container of an image.
   * @return True if this listItem's parent is a caption container; false
   *         otherwise
   */
  public boolean isInCaptionContainer()
  {
    return getParentCaptionContainer() != null;
  }

  /**
   * Enlarge/Shrink the object when the page size toggles
   */
  public void toggleFontSize()
  {
    if(labelItem != null)
    {
      labelItem.setSelected(isInCaptionContainer());
      labelItem.toggleFontSize();

      // Each stored font is rebuilt at the label's toggled size, keeping its own name and style.
      if(normalFont != null)
      {
        normalFont = TextPainter.getFont(
            normalFont.getName(), normalFont.getStyle(), 
            labelItem.getFont().getSize());
      }

      if(rolloverFont != null)
      {
        rolloverFont = TextPainter.getFont(
            rolloverFont.getName(), rolloverFont.getStyle(), 
            labelItem.getFont().getSize());
      }

      if(clickOnFont != null)
      {
        clickOnFont = TextPainter.getFont(
            clickOnFont.getName(), clickOnFont.getStyle(), 
            labelItem.getFont().getSize());
      }

      if(disabledFont != null)
      {
        disabledFont = TextPainter.getFont(
            disabledFont.getName(), disabledFont.getStyle(), 
            labelItem.getFont().getSize());
      }

      setFont(labelItem.getFont());
      applyFont(labelItem.getFont(), centered);
    }

    if(textItem != null)
    {
      textItem.setSelected(isInCaptionContainer());
      textItem.toggleFontSize();
      FontMetrics metrics = 
        getFontMetrics(getItemFont());
      numberWidth = metrics.stringWidth("8.");
      textItem.setAttrWidth(numberWidth);
    }
    
  }

  /**
   * Paints the ListItem on the passed graphics object relative to the points
   * 
   * @param renderer -
   *          The graphics object to be drawn to
   * @param x -
   *          The x coordinate(pixels) to draw the object
   * @param y -
   *          The y coordinate(pixels) to draw the object
   */
  public void paint(Graphics renderer, int x, int y)
  {
    if (isVisible())
    {
      int xposition = x;
      int yposition = y;

      if (labelItem != null && currentFont != null)
      {
        // Only the bullet images use the descent-shifted y. The number and the label are painted
        // from the unshifted y.
        yposition = y + getDescentOffset();
      }

      // if the defined list category is anything but "standard" or "numbered"
      if (!category2.equals("standard")
          && !category2.equals("numbered"))
      {
        // if the item is checked draw the selected bullet
        if (isChecked())
        {
          if (bulletSelectedImage != null)
          {
            drawImage(renderer, xposition, yposition, bulletSelectedImage);

          }
        }
        // else if the defined list type is not "try it"
        // draw the default bullet
        else if (!category2.equals("tryit"))
        {
          if (bulletImage != null)
          {
            drawImage(renderer, xposition, yposition, bulletImage);
          }
        }

        // The bullet column is skipped even when no bullet is drawn, such as an unchecked "tryit"
        // item. This keeps the text in the same place whether or not the item is checked.
        xposition += (bulletWidth + textOffset);

      }
      if (textItem != null)
      {
        // The number is painted on a copy of the Graphics, so font or color changes made while
        // painting it do not carry over to the label. The copy is disposed once the number is
        // drawn.
        Graphics g = renderer.create();

        paintTextItem(g, xposition, y, textItem);

        // The label starts after the number column plus numOffset. isInside does not count
        // numOffset.
        xposition += numberWidth + numOffset;

        g.dispose();
      }
      if (image != null)
      {
        renderer.drawImage(image.getImage(),
            xposition, y, null, this);
      }
      else
      {
        paintTextItem(renderer, xposition, y, labelItem);
      }
    }
  }

  protected int getDescentOffset()
  {
    int offset = 0;
    if(labelItem != null && currentFont != null 
        && labelItem.isEmbeddedLayout())
    {
      offset = ((Component)labelItem).getFontMetrics(currentFont).getDescent();
    }

    return offset;
  }


  /**
   * Changes the marker (bullet) image on this list item based on the
   * checked state
   * 
   * @param checked -
   *          Whether or not the item is checked
   *  
   */
  public void setChecked(boolean checked)
  {
    // This acts only on a real change. toggleBoldMarkup toggles, so a repeated call with the same
    // value would otherwise flip the number's style back.
    if (checked != isChecked())
    {
      super.setChecked(checked);

      // This sets ups the style for the numberItem if one exists
      // Special case because it is a TextItem not a standard item
      if (textItem != null)
      {
        if (hasFocus())
        {
          // A focused item paints its number blue, the same color used for button state 1.
          textItem.updatePainterColor(ColorUtil.fromColor(Color.blue));
        }
        else
        {
          textItem.updatePainterColor(this.getCurrentForeground());
        }

        if (checked)
        {
          textItem.toggleBoldMarkup();
        }
        else
        {
          textItem.setPlainStyle();
        }
      }
    }
  }

  /**
   * Resets the visibility of the object. This is the standard method of making
   * the button visible/hidden. For most cases all that needs to be done is to
   * call this overrided method and super() will handle it. Visibility is
   * turned off if the condition is "none" or if the states condition is unset
   */
  public void resetVisibility()
  {
    // The item is unchecked before its visibility is reset, so it reappears with the plain bullet
    // and an unbolded number.
    setChecked(false);
    super.resetVisibility();
  }

  /**
   * Changes the marker (bullet) image on this list item based on an unchecked
   * state
   */
  public void resetState()
  {
    setChecked(false);
  }

  /**
   * This method will determine which button state should be used for the screen
   * exit and set the appropriate properties based on that current state
   * 
   * @param buttonState -
   *          State of the button 0 - Normal 1 - Rollover
   */
  public void setButtonState(int buttonState)
  {
    if (textItem != null)
    {
      switch (buttonState)
      {
        case 0 :
          // reset the behavior for the object
          textItem.updatePainterColor(this.getCurrentForeground());
          break;
        case 1 :
          textItem.updatePainterColor(ColorUtil.fromColor(Color.blue));
          break;
        default :
          break;
      }
    }

    // Do the rest of the work.
    super.setButtonState(buttonState);
  }

  /**
   * Tell the author engine whether to allow this item to be consumed by the
   * ContentBuilder when using a table layout.
   * 
   * @return Whether or not to allow the renderer to consume this component
   */
  public boolean isBuildable()
  {
    // This returns true only while the item is hidden.
    return (!isVisible());
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.awt.Component#paint(java.awt.Graphics)
   */
  public void paint(Graphics g)
  {
    // The insets serve as the paint origin.
    paint(g, offsetX, offsetY);
  }

  public void addToParent(Container parent, Object attraints)
  {
    // With no layout manager, the item is placed at its attribute position and preferred size. It
    // is added at index 0, which AWT paints above its siblings.
    if (parent.getLayout() == null)
    {
      setBounds(getAttrX(), getAttrY(), getPreferredSize().width,
          getPreferredSize().height);
      parent.add(this, 0);
    }
    else
    {
      parent.add(this, attraints);
    }
  }

  public ListItem()
  {
    bulletImage = null;
    bulletWidth = 0;
    sizeInvalid = false;
    preferredHeight = 0;

    /* Beginning of numbered list support */
    itemNumber = 1;
    numberWidth = 0;
    font = null;

    // Until init reads a category, the item behaves as a "standard" list item.
    category2 = "standard";
    numOffset = 0;
  }

  // The bullet image to be used
  protected ImageAsset bulletImage;

  // The width of the bullet image / 4 - used to calc x offsets
  protected int bulletWidth;

  // Set once the height has been calculated for the current label
  protected boolean sizeInvalid;

  // The last height of this component
  protected int preferredHeight;

  /* Beginning of numbered list support */
  // The index of the number to be painted before the list item
  int itemNumber;

  // Width of the number text item
  protected int numberWidth;

  // rendering font
  protected java.awt.Font font;

  /* End of numbered list support */

  // Defined list style of the component
  protected String category2;

  // Number offset of the component
  protected int numOffset;

  // The bullet image shown when the item is checked
  protected ImageAsset bulletSelectedImage = null;

  // The number to be displayed before a "tryit" or numbered item
  protected TextItemAwt textItem;

  // Constants
  private static final String PROPERTY_PREFIX = "listItem";
  
  /**
   * Foreground color for disabled state.
   */
  private String dimmedForegroundName;

}
