/*
 * Wraps a Swing JTextArea as a page item for its owning TextInputItem, which must be passed to the
 * constructor because most methods cast it to PageItemAwt. Colours are stored as names and
 * resolved through PlayerContext on each paint. For a scrollable item, a TextAreaListener and a
 * caret listener are attached. markLayoutDirty flags the line heights as stale, and the next paint
 * rebuilds them into a SizeSequence, which sets the preferred height and lets the enclosing
 * ScrollPane's scrollbar follow the caret. Tab moves focus instead of inserting a character, and
 * freePageResources undoes the listener setup.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.ScrollPane;
import com.zenvinor.cca.awt.container.ScrollableContainerAwt;
import com.zenvinor.cca.util.AwtUtil;
import com.zenvinor.shared.awt.text.TextPainter;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextArea;
import javax.swing.SizeSequence;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;

public class TextAreaItem extends JTextArea
        implements FocusableItem, FocusListener, CaretListener, KeyListener, OrderedItem, DisplayableItem, AccessibleItem
{

   public String getForegroundColor()
   {
      return foregroundColor;
   }

   /**
    * A colour name that PlayerContext resolves on each paint; null leaves the current foreground.
    */
   public void setForegroundColor(String aColor)
   {
      foregroundColor = aColor;
   } protected String foregroundColor;

   public String getBackgroundColor()
   {
      return backgroundColor;
   }

   public void setBackgroundColor(String aColor)
   {
      backgroundColor = aColor;
   } protected String backgroundColor;
   public void keyTyped(KeyEvent e)
   {
   }

   public void keyReleased(KeyEvent e)
   {
   }

   public void keyPressed(KeyEvent e)
   {
      switch ( e.getKeyCode() )
      {
         case KeyEvent.VK_TAB:
         {
            // Consumed so that JTextArea does not insert a tab. With no modifiers focus moves
            // forward; any modifier, not only Shift, moves it back.
            e.consume();

            if ( e.getModifiers() == 0 )
            {
               this.transferFocus();
            }
            else
            {
               this.transferFocusBackward();
            }
            break;
         }

         default:
            break;
      }
   }

   public void caretUpdate(CaretEvent e)
   {
      // Scrolls only when the caret's row changes: a smaller y scrolls up, a larger one scrolls
      // down. When modelToView fails, nothing happens.
      int dot = e.getDot();
      Rectangle rects = null;

      try
      {
         rects = modelToView(dot);
      }
      catch (BadLocationException ble)
      {
      }

      if (rects != null)
      {
         if (caretY != rects.y)
         {
            if (caretY > rects.y)
               scrollUpTo(rects.y);
            else
               scrollDownTo(rects.y);
            caretY = rects.y;
         }
      }
   }

   public void focusLost(FocusEvent e)
   {
      // Collapses any selection, such as the select-all made on focus gain.
      select(0, 0);
   }

   public void focusGained(FocusEvent e)
   {
      if (selectOnFocus)
      {
         this.selectAll();
         repaintClipped();
      }
   }

   protected void updateCaretY()
   {
      // Records the caret's y without scrolling, so the next caretUpdate compares against the new
      // layout.
      int dot = this.getCaret().getDot();
      Rectangle rects = null;
      try
      {
         rects = modelToView(dot);
      }
      catch (BadLocationException ble)
      {
      }

      if (rects != null)
      {
         caretY = rects.y;
      }
   }

   public void freeAllResources()
   {
      freePageResources();
   }

   public void freePageResources()
   {
      // Listener removal depends on isScrollable, mirroring addListeners, so it has to run before
      // item is cleared. needsRecalc is set so the next paint rebuilds the line heights.
      removeKeyListener(this);

      if (item != null &&
              ((PageItemAwt) item).isScrollable())
      {
         this.getDocument().removeDocumentListener(listener);
         removeComponentListener(listener);
         removeCaretListener(this);
         removeFocusListener(this);
         listener = null;
      }
      item = null;
      lineHeights = null;
      needsRecalc = true;
      scrollbar = null;
   }

   /**
    * Adds one row height so the whole caret line must fit. Value 100 with a 200-high scrollbar
    * gives a view bottom of 300; y 290 plus row 16 gives 306, so the value becomes 106. When at
    * most offsetY of text is left below the line, it jumps to the maximum instead. The parent must
    * be a ScrollPane.
    */
   protected void scrollDownTo(int y)
   {
      getScrollbar();
      int currPos = scrollbar.getValue();
      int viewTop = currPos;
      int viewBottom = viewTop + scrollbar.getHeight();
      y += getRowHeight();
      int height = getHeight();
      if (y > viewBottom)
      {
         if (height - y <= item.getOffsetY())
            scrollbar.setValue(scrollbar.getMaximum());
         else
            scrollbar.setValue(currPos + y - viewBottom);

         ((PageItemAwt) scrollbar).clippedPaint();
      }

   }

   protected void scrollUpTo(int y)
   {
      getScrollbar();

      int currPos = scrollbar.getValue();
      // Already at the top, so there is nothing to scroll up to.
      if (currPos == 0) return;
      int viewTop = currPos;
      if (y < viewTop)
      {
         // A line within offsetY of the top scrolls fully to the minimum, so the top padding
         // shows; otherwise the line is placed at the top of the view.
         if (y <= item.getOffsetY())
            scrollbar.setValue(scrollbar.getMinimum());
         else
            scrollbar.setValue(y);
         ((PageItemAwt) scrollbar).clippedPaint();
      }
   }

   protected Scrollbar getScrollbar()
   {
      // Looked up once and cached; it stays null while the parent is not a ScrollPane.
      if (scrollbar == null)
      {
         java.awt.Container c = getParent();
         if (c != null && c instanceof ScrollPane)
         {
            scrollbar = ((ScrollPane) c).getScrollableContainerAwt().getScrollBar();
         }
      }
      return scrollbar;
   }
   Scrollbar scrollbar;

   private int getLineHeight(int i)
   {
      // The line's top is the sum of the earlier lines' sizes plus offsetY, so recalcLineHeights
      // must fill the lines in order. The height runs to the bottom of the line's last character,
      // which covers wrapped rows. Position 32 and offset 4 give y 36; a last-character rect at y
      // 68, 16 high, gives 68-36+16 = 48.
      int y = lineHeights.getPosition(i) + item.getOffsetY();
      int h = getRowHeight();
      try
      {
         Rectangle r = modelToView(getDocument().getDefaultRootElement().getElement(i).getEndOffset() - 1);

         if (r != null)
         {
            h = r.y - y + r.height;
         }
      }
      catch (BadLocationException ble)
      {
      }
      return h;
   }

   public void paintComponent(Graphics g)
   {
      if (getBackgroundColor() != null)
      {
         // Colour names are resolved on every paint, so a changed name takes effect at the next
         // repaint.
         setBackground(PlayerContext.getInstance().getColor(getBackgroundColor()));
      }

      if (getForegroundColor() != null)
      {
         setForeground(PlayerContext.getInstance().getColor(getForegroundColor()));
      }

      item.applyBorder(g);
      // The line heights are rebuilt and the view scrolled before the text is drawn.
      if (((PageItemAwt) item).isScrollable())
         recalcLineHeights();
      super.paintComponent(g);
   }

   protected int totalHeight(SizeSequence seq)
   {
      // A null sequence, before the first rebuild, totals 0.
      int sizes[] = null;
      int total = 0;

      if (seq != null)
      {
         sizes = seq.getSizes();
         for (int i = 0; i < sizes.length; i++)
            total += sizes[i];
      }

      return total;
   }

   protected ScrollableContainerAwt getScrollableContainer()
   {
      ScrollableContainerAwt sc = null;

      // Null when the item is not scrollable; otherwise the parent must be a ScrollPane.
      if (((PageItemAwt) item).isScrollable())
         sc = ((ScrollPane) this.getParent()).getScrollableContainerAwt();

      return sc;
   }

   protected void recalcLineHeights()
   {
      int lineCount;
      // Rebuilds only after invalidation. The container is updated and the view scrolled when this
      // is the first build or the total height changed: growth scrolls down toward the caret,
      // shrinkage scrolls up.
      if (needsRecalc)
      {
         // compute anew
         lineCount = this.getLineCount();
         SizeSequence tmp = lineHeights;
         lineHeights = new SizeSequence(lineCount);

         for (int i = 0; i < lineCount; i++)
         {
            lineHeights.setSize(i, getLineHeight(i));
         }
         // The caret's y is refreshed after the rebuild, so the scroll targets the new layout.
         updateCaretY();

         int currHeight = totalHeight(lineHeights);
         int lastHeight = totalHeight(tmp);

         if ((tmp == null) || (currHeight != lastHeight))
         {
            getScrollableContainer().updateValues(caretY);

            if (currHeight > lastHeight)
               scrollDownTo(caretY);
            else
               scrollUpTo(caretY);
         }
         needsRecalc = false;

      }
   }

   protected void applyCaretColor()
   {
      // High-contrast mode uses the system text colour for the caret so it stays visible.
      if (com.zenvinor.shared.player.PlayerContext.isHighContrast())
         this.setCaretColor(SystemColor.textText);
   }

   // lets the text area listener mark the line heights as stale
   static void invalidateLayout(TextAreaItem textArea)
   {
      textArea.markLayoutDirty();
   }

   private void markLayoutDirty()
   {
      needsRecalc = true;
      // revalidate makes the layout ask for the preferred height again; the heights themselves are
      // rebuilt at the next paint.
      revalidate();
      repaint();
   }

   public void clearText()
   {
      setText("");
   }

   public void replaceText(String v)
   {
      setText(v);
   }

   public String getTextValue()
   {
      return getText();
   }

   public boolean isShowing()
   {
      // Reports the component as not showing while showSuspended is set.
      if (!com.zenvinor.shared.awt.AnimationFlags.showSuspended)
         return super.isShowing();
      return false;
   }

   public boolean isDisplayedOnTop()
   {
      return false;
   }

   public int computeContentHeight()
   {
      int stackHeight = 0;

      // compute the height as the sum of the line heights + offset
      stackHeight += totalHeight(lineHeights) + 2 * item.getOffsetY();

      return stackHeight;
   }

   public int getPreferredHeight()
   {
      int stackHeight = 0;

   // if the item is to be scrollable

      if (((PageItemAwt) item).isScrollable())
      {
         // set the stack height to the maximum of the
         // spec'd minimum height, or the computed height
         stackHeight = Math.max(minHeight, computeContentHeight());
      }
      else // just use the minHeight
      {
         stackHeight = minHeight;
      }


      return stackHeight;
   }

   public int getAvailableWidth()
   {
      Container c = getParent();
      int availWidth = 0;
      if (c instanceof ContainerAwt)
      {
         ContainerAwt container = (ContainerAwt) c;
         LayoutManager layout = c.getLayout();

         // Splits the parent's preferred width among grid columns after removing the gaps. With 0
         // columns, the count comes from the rows: 5 components in 2 rows give (5+2-1)/2 = 3
         // columns. Width 320 with padX 10 then gives (320-20)/3 = 100.
         if (layout instanceof GridLayout)
         {
            GridLayout grid = (GridLayout) layout;
            int cols = grid.getColumns();
            if (cols == 0)
               cols = (c.getComponentCount() + grid.getRows() - 1) / grid.getRows();
            int gap = container.getPadX();

            availWidth = container.getPreferredWidth() - (gap * (cols - 1));

            availWidth /= cols;
         }
         else
         {
            availWidth = container.getPreferredWidth();
         }
      }
      else
      {
         // A parent that is not a ContainerAwt supplies its current width; a parent must exist.
         availWidth = c.getSize().width;
      }

      return availWidth;
   }

   public int getWidthHint()
   {
      // A non-zero widthFactor, truncated to int, is used directly as the width in pixels; only 0
      // falls back to the available width minus the parent's insets.
      int width = (int) this.widthFactor;

      if (width == 0 && getParent() != null)
      {
         int inset1 = 0;
         int inset2 = 0;

         if (getParent().getInsets() != null)
         {
            inset1 = getParent().getInsets().left;
            inset2 = getParent().getInsets().right;
         }
         width = getAvailableWidth() - inset1 - inset2;
      }
      return width;
   }

   public Dimension getPreferredSize()
   {
      return new Dimension(getWidthHint(),
              getPreferredHeight());
   }

   public void setMinHeight(int minHeight)
   {
      this.minHeight = minHeight;
   }

   public void setWidthFactor(double factor)
   {
      this.widthFactor = factor;
   }

   public void setFixedWidth(int width)
   {
      this.fixedWidth = width;
   }

   public void setWidthOverride(int widthOverride)
   {
      this.widthOverride = widthOverride;
   }
   int minHeight = 0;
   double widthFactor = 0.0;
   int fixedWidth = 0;
   int widthOverride = 0;

   public void processKeyEvent(KeyEvent e)
   {
      // Key events are dropped while animation is suspended.
      if (com.zenvinor.shared.awt.AnimationFlags.suspended)
         return;
      super.processKeyEvent(e);
   }

   /**
    * order, tabOrder, zOrder and tabAndReadOrder are only stored and returned here.
    */
   public void setOrder(int o)
   {
      order = o;
   } protected int order = 0;

   public int getOrder()
   {
      return order;
   }

   public void setTabOrder(int id)
   {
      tabOrder = id;
   } protected int tabOrder = 0;

   public int getTabOrder()
   {
      return tabOrder;
   }

   public void setZOrder(int order)
   {
      zOrder = order;
   }  protected int zOrder = 0;

   public int getZOrder()
   {
      return zOrder;
   }

   public void setTabAndReadOrder(int o)
   {
      tabAndReadOrder = o;
   } protected int tabAndReadOrder = 0;

   public int getTabAndReadOrder()
   {
      return tabAndReadOrder;
   }
   protected void addListeners()
   {
      addKeyListener(this);

      // Only a scrollable item needs document, resize and caret tracking to keep its line heights
      // and scrolling current.
      if (((PageItemAwt) item).isScrollable())
      {
         listener = new TextAreaListener(this);

         this.getDocument().addDocumentListener(listener);
         addComponentListener(listener);
         addCaretListener(this);
      }
   }
   protected boolean selectOnFocus = false;

   public boolean isSelectOnFocus()
   {
      return selectOnFocus;
   }

   public void setSelectOnFocus(boolean aFlag)
   {
      selectOnFocus = aFlag;
   }
   public boolean allowContentFocus()
   {
      return true;
   }

   public boolean isInteractive()
   {
      return isVisible() && isEnabled() && isEditable();
   }

   public boolean isFocusTraversable()
   {
      // With accessibility enabled, a visible area is reachable by keyboard even when it is
      // disabled or read-only.
      if (com.zenvinor.shared.util.AppSettings.getInstance().isAccessibilityEnabled())
         return isVisible();

      return isVisible() && isEnabled() && isEditable();
   }

   public String getDescription()
   {
      return this.getAccessibleContext().getAccessibleDescription();
   }

   public void setDescription(String v)
   {
      this.getAccessibleContext().setAccessibleDescription((com.zenvinor.shared.io.PathUtil.normalize(v)));
   }

   public void setDisabledColor(String aColor)
   {
      this.setDisabledTextColor(PlayerContext.getInstance().getColor(aColor));
   }

   public void setFont(Font f)
   {
      if (f != null)
      {
         // Helvetica maps to the logical sansserif font. On an os.name containing "mac", other
         // fonts drop one point, so 12 becomes 11.
         if (f.getName().equals("Helvetica"))
         {
            /*
             *  Translate Helvetica to the equivalent Java logical font name, "SansSerif".
             */
            super.setFont(TextPainter.getFont("sansserif", f.getStyle(), f.getSize()));
         }
         else if (System.getProperty("os.name").toLowerCase().indexOf("mac") != -1)
         {
            super.setFont(TextPainter.getFont(f.getName(), f.getStyle(), f.getSize() - 1));
         }
         else
            super.setFont(f);
      }
      else
         super.setFont(f);
   }
   /**
    * Stored by setVisibleFlag and applied only when resetVisibility runs.
    */
   boolean visible = true;

   public void setVisibleFlag(boolean isVisible)
   {
      visible = isVisible;
   }

   public void resetVisibility()
   {
      this.setVisible(visible);
   }

   public TextAreaItem(TextInputItem t)
   {
      // Zero rows and columns leave sizing to getPreferredSize. item is assigned before
      // addListeners, which reads isScrollable from it.
      super("", 0, 0);
      item = null;
      needsRecalc = true;
      listener = null;
      caretY = 0;
      scrollbar = null;

      item = t;
      // The replacement document is installed before any listener is attached.
      if (!((PageItemAwt) item).isScrollable() && !TextPainter.useDefaultDocument())
        this.setDocument(new WidthLimitedDocument(this));

      addListeners();
      addFocusListener(this);
      applyCaretColor();
   }
   TextInputItem item;

   public void repaintClipped()
   {
      Rectangle r = getBounds();

      // Repaints only this area's bounds through the panel found for it; nothing is repainted when
      // no panel is found.
      com.zenvinor.cca.awt.AbstractPanelAwt paintTask = com.zenvinor.cca.util.AudioTypeChecker.findPanel(this, r);
      if (paintTask != null)
         paintTask.clippedPaint(r);
      r = null;
      paintTask = null;
   }

   private boolean needsRecalc = true;
   /**
    * One entry per document line, each including its wrapped rows.
    */
   protected SizeSequence lineHeights;

   TextAreaListener listener = null;
   /**
    * The caret's last y, which decides the scroll direction.
    */
   int caretY = 0;
}
