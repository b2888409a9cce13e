/*
 * Draws one row of a learning-points tree: an optional leading icon, the text (wrapped into a
 * TextBlock when too wide), an optional trailing icon and a separator line under the text. The
 * row's vertical position is its row number times the row height. The row is painted only if it
 * fits fully inside the given rectangle, and draw reports that through isPainted. The icon images
 * are static and shared by every item. loadImages fills them once, and releaseImages frees them so
 * the next item constructed loads them again. In accessibility mode the text and the suffix gain
 * spoken labels, which are read once when the class initializes.
 */
package com.zenvinor.legacy.awt.learningpoints;

import com.zenvinor.legacy.awt.tree.DrawableTreeItem;
import com.zenvinor.legacy.awt.tree.TextBlock;
import com.zenvinor.legacy.io.ImageLoader;
import com.zenvinor.legacy.io.course.Page;
import com.zenvinor.legacy.io.courseinterface.TopicState;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.shared.awt.image.ImageBase;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.MediaTracker;
import java.awt.Rectangle;

public class LearningPointsTreeItem
extends DrawableTreeItem
{
  
  /**
   * Picks disabledIcon when focused and disabledInfoIcon otherwise. draw can later replace the
   * icon with normalIcon when this item's topic is the current page.
   */
  public void setPlayIcon()
  {
    if(isFocused())
      icon = disabledIcon;
    else
      icon = disabledInfoIcon;
  }
  
  public void setReturnIcon()
  {
    if(isFocused())
      icon = infoIcon;
    else
      icon = returnIcon;
  }
  
  public void setStatusIcon()
  {
    icon = playIcon;
  }
  
  /**
   * Outside accessibility mode this returns an empty string. Inside it, kind -6 gets the
   * return-to-topic label and any other kind gets the play label.
   */
  public String getPlaySuffix()
  {
    String s = "";
    if(AppSettings.getInstance().isAccessibilityMode())
      if(getKind() == -6)
        s = new StringBuffer().append(".  ").append(returnToTopicLabel).toString();
      else
        s = new StringBuffer().append(".  ").append(playLabel).toString();
    return s;
  }
  
  /**
   * Used by draw to measure width and as the wrapped text. In accessibility mode, kind -6 outside
   * trans mode appends the return label, and text equal to the topic-intro message collapses to a
   * single space.
   */
  public String getDisplayText()
  {
    String s = new StringBuffer().append(text).append(" ").toString();
    if(AppSettings.getInstance().isAccessibilityMode())
      if(getKind() == -6 && !PlayerController.getInstance().isTransMode() )
        s = new StringBuffer().append(text).append(".  ").append(returnToTopicLabel).toString();
      else if(text.equals(PlayerContext.getMessage("M_LearningPointsTopicIntro")))
        s = " ";
    return s;
  }
  
  /**
   * Parameter d is the row position, so the row top is rectangle.y + d times the row height. The
   * icon positions, itemBounds and textBounds are recomputed on every call. The return value is
   * true only if the row fitted and was drawn.
   */
  public boolean draw(Rectangle rectangle, double d,
      int i, int j, Graphics graphics)
  {
    boolean flag = false;
    boolean flag1 = false;
    setHighlighted(flag);
    // Outside trans mode, the icon is switched to normalIcon only when the navigator's current
    // page is this item's topic. In trans mode, the indent is read from the trans-mode layout
    // value instead.
    if(!PlayerController.getInstance().isTransMode())
    {
      if( PlayerController.getInstance().isTransMode() )
      {
        icon = selectedIcon;
      }
      else if(PlayerController.getInstance().navigator.getState().getPageData() == topic)
      {
        icon = normalIcon;
      }
    } else
    {
      indentWidth = PlayerContext.getInstance().getLayoutInt("LearningPointsItemIndentTrans");
    }
    itemGraphics = null;
    try
    {
    	// Drawing on a copy keeps font and colour changes away from the caller's Graphics. If
    	// copying fails, the shared object is used, and it is then not disposed.
    	itemGraphics = graphics.create();
    }
    catch(Exception exception)
    {
    	//no imp.
    }
    if(itemGraphics == null)
    	itemGraphics = graphics;
    int k = (int)d;
    int i1 = 0;
    
	// resource container separator
	int resourceSepLength = PlayerContext.getInstance().getMessageInt("M_ResourcesContainerSeparator_LENGTH");
	int resourceSepHeight = PlayerContext.getInstance().getMessageInt("M_ResourcesContainerSeparator_HEIGHT");
    int resourceSepDescent = PlayerContext.getInstance().getMessageInt("M_ResourcesContainerSeparator_DESCENT");
    
    int lines = 1;
	int left = indentWidth + rectangle.x;
	int indent = left;
	int i2 = rectangle.width - left;
	int j1 = 0, k1 = 0, l = 0, k2 = 0;
    textBlock = null;
    // These metrics come from the caller's font before it is changed, so they are the ones used to
    // measure the text width.
    FontMetrics fontmetrics = itemGraphics.getFontMetrics();
    itemGraphics.setFont(new Font(itemGraphics.getFont().getName(), 1, itemGraphics.getFont().getSize()));
    itemGraphics.setFont(new Font(itemGraphics.getFont().getName(), 0, itemGraphics.getFont().getSize()));
    itemFontMetrics = itemGraphics.getFontMetrics();
    // Example: line height 16 and separator height 4 give a row height of 20, so row d = 2 with
    // rectangle.y = 0 starts at y = 40.
    int j2 = getLineHeight(itemFontMetrics, itemGraphics, lines) + resourceSepHeight;
    int l1 = fontmetrics.stringWidth(getDisplayText()) + textPadding;
    int l2 = (int)(rectangle.y + d * j2);
    setPainted(flag1);
    int i3 = 0;
    // Text wraps only when its measured width plus padding exceeds the space right of the indent.
    if(l1 > i2)
    {
      textBlock = new TextBlock("", itemFontMetrics, indent, l2, textPadding, i2, getLineHeight(itemFontMetrics, itemGraphics, lines), getDisplayText());
      textBlock.setStyle(getStyle());
      if(textBlock.bounds.height > j2)
        textBlock.bounds.height = j2 + ((textBlock.lines.size() - 1) * j2) / 2;
      textBounds = textBlock.bounds;
      // The extra height beyond one row is used later to push the separator below the wrapped
      // text.
      i3 = textBlock.bounds.height - j2;
    } else
    {
      textBounds = new Rectangle(indent, l2, l1, j2);
    }
    itemBounds = new Rectangle(textBounds.x, textBounds.y, textBounds.width, textBounds.height);
    if(icon != null)
    {
      // The leading icon ends iconGap pixels left of the text start and is centred on the row. The
      // trailing icon starts right after the text. itemBounds grows to include both icons.
      j1 = left - (icon.getWidth() + iconGap);
      k1 = l2 + j2 / 2 - icon.getHeight() / 2;
      itemBounds.add(j1, k1);
      if(trailingIcon != null)
      {
        l = textBounds.x + textBounds.width;
        k2 = k1;
        itemBounds.add(l + trailingIcon.getWidth(), k2);
      }
    }
    itemGraphics.setColor(PlayerContext.getInstance().getColor(normalFgKey));
    // A row that would reach the rectangle's bottom edge is skipped entirely, so nothing is drawn
    // and painted stays false.
    if(itemBounds.y + itemBounds.height < rectangle.y + rectangle.height)
    {
      if(icon != null)
        icon.draw(graphics, j1, k1);
      if(trailingIcon != null)
        trailingIcon.draw(graphics, l, k2);
      if(isDisabled())
        itemGraphics.setColor(PlayerContext.getInstance().getColor(disabledFgKey));
      else
        itemGraphics.setColor(PlayerContext.getInstance().getColor(normalFgKey));
      itemFontMetrics = resolveFontMetrics(itemFontMetrics, itemGraphics);
      // The baseline is the row's middle plus half the ascent. This roughly centres the text
      // vertically in the row.
      int i5 = l2 + j2 / 2 + (int)((double)itemFontMetrics.getAscent() / 2D);
      if(textBlock == null)
      {
        itemGraphics.drawString(text, textBounds.x + textPadding, i5);
        if(isFocused())
        {
          // The underline spans the measured display width and sits 2 pixels below the baseline.
          // It is drawn only for style 1 when the item is not disabled.
          int j4 = l1;
          // underline the focused item unless it is disabled
          if(getStyle() == 1 && !isDisabled())
            itemGraphics.drawLine(textBounds.x + textPadding, i5 + 2, textBounds.x + j4 - 1, i5 + 2);
        }
      } else
      {
    	    textBlock.draw(itemGraphics, isFocused(), false);
      }
      
      itemGraphics.setFont(new Font(itemGraphics.getFont().getName(), 0, itemGraphics.getFont().getSize()));
      itemGraphics.setColor(PlayerContext.getInstance().getColor(normalFgKey));
      itemGraphics.setColor(PlayerContext.getInstance().getColor("ResourcesContainerSeparator"));
      // The separator sits resourceSepDescent below the baseline, plus the wrapped text's extra
      // height, and runs from the indent for the configured length.
      int y = resourceSepDescent + i5;
      if(textBlock != null)
    	  y += i3;
      
      itemGraphics.drawLine(left, y, left + resourceSepLength, y);
      
      setPainted(true);
      
    }    
    // Only a Graphics copy made by this method is disposed. A caller-owned Graphics is left open.
    if(itemGraphics != graphics)
      itemGraphics.dispose();
    return isPainted();
  }
  
  /**
   * The null check on normalIcon makes this load once for all items. Every icon is registered on
   * one MediaTracker.
   */
  private void loadImages()
  {
    if(normalIcon == null)
    {
      MediaTracker mediatracker = ImageLoader.createMediaTracker();
      selectedIcon = ImageLoader.loadImage(4, 2, mediatracker);
      normalIcon = ImageLoader.loadImage(0, 0, mediatracker);
      playIcon = ImageLoader.loadImage(0, 1, mediatracker);
      infoIcon = ImageLoader.loadImage(0, 2, mediatracker);
      returnIcon = ImageLoader.loadImage(0, 3, mediatracker);
      disabledIcon = ImageLoader.loadImage(0, 4, mediatracker);
      disabledInfoIcon = ImageLoader.loadImage(0, 5, mediatracker);
    }
  }
  
  /**
   * Each icon is released and set to null, so a repeat call does nothing. The next constructed
   * item reloads the images through loadImages.
   */
  public static void releaseImages()
  {
    if(selectedIcon != null)
    {
      selectedIcon.release();
      selectedIcon = null;
    }
    if(normalIcon != null)
    {
      normalIcon.release();
      normalIcon = null;
    }
    if(playIcon != null)
    {
      playIcon.release();
      playIcon = null;
    }
    if(infoIcon != null)
    {
      infoIcon.release();
      infoIcon = null;
    }
    if(returnIcon != null)
    {
      returnIcon.release();
      returnIcon = null;
    }
    if(disabledIcon != null)
    {
      disabledIcon.release();
      disabledIcon = null;
    }
    if(disabledInfoIcon != null)
    {
      disabledInfoIcon.release();
      disabledInfoIcon = null;
    }
  }
  
  public LearningPointsTreeItem(String s, int i, Page topicNode,
      TopicState topicstate)
  {
    // Expand, collapse, leaf and check icons are cleared below, so only the icons of this class
    // are drawn.
    super(s, i, 101, 0.0D, 0.0D, 0.0D);
    indentWidth = PlayerContext.getInstance().getLayoutInt("LearningPointsItemIndent");
    rowSpacing = 20;
    textPadding = 5;
    topic = topicNode;
    course = topicstate;
    String s1 = "";
    expandedIcon = null;
    collapsedIcon = null;
    leafIcon = null;
    checkIcon = null;
    
    // tree id: "T" followed by the course id, "LP" and the item index
    String learningPointString = new StringBuffer().append("T").append(String.valueOf(new StringBuffer().append(topicstate.getCourse().getId()).append("LP").append(i).toString())).toString();
    setExpandable(false);
    setId(learningPointString);
    setSelectable(false);
    setCheckable(false);
    loadImages();
    
  }
  
  Page topic;
  TopicState course;
  protected static String containerName = "LearningPointsContainer";
  /**
   * The key carries the colour string for black after "||" inside the key text itself.
   */
  protected static String normalFgKey = (new StringBuffer()).append("M_LPItemFg_Normal||").append(ColorUtil.toColorString(Color.black)).toString();
  protected static String disabledFgKey = "M_LPItemFg_Disabled";
  protected static ImageBase disabledInfoIcon;
  protected static ImageBase disabledIcon;
  protected static ImageBase returnIcon;
  protected static ImageBase infoIcon;
  protected static ImageBase playIcon;
  protected static ImageBase normalIcon;
  protected static ImageBase selectedIcon;
  private static String playLabel;
  private static String returnToTopicLabel;
  
  /**
   * Both labels are read once when the class first initializes, so the PlayerContext messages must
   * be available before any item is created.
   */
  static 
  {
    playLabel = PlayerContext.getMessage("M_PlayLearningPoint");
    returnToTopicLabel = PlayerContext.getMessage("M_ReturnToTopic");
  }
}
