/*
 * Builds and scrolls a grid of index items, one per question page, shown three columns by five
 * rows at a time. showPages walks the page tree through addPages, which builds each item by
 * reflection in createItem, then lays out the first screen. The scroll bar is created lazily by
 * getScrollBar and drives adjustmentValueChanged, which recomputes firstIndex and rebuilds the
 * visible grid. Tab and shift-tab on an item's button are intercepted so that focus leaving the
 * last or first visible slot scrolls by one row instead. cleanup releases the items and the scroll
 * bar.
 */
package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.ButtonBase;
import com.zenvinor.legacy.awt.ContentPanel;
import com.zenvinor.legacy.awt.NameBoxScrollbar;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.awt.PlayerFrame;
import com.zenvinor.shared.awt.FocusHandler;
import com.zenvinor.shared.awt.FocusTraversal;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig;
import com.zenvinor.shared.util.ComponentUtil;
import com.zenvinor.shared.util.NavigationOptions;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class provides the Panel to display a single Assessment
 * Index page and scrolling.  The content of the Index page are created
 * dynamically based on the question pages found in the <tt>Page</tt>
 * structure.
 */
public class AssessmentIndexContainer extends ContentPanel
    implements KeyListener, AdjustmentListener
{
    // maximum number of columns and rows allowed
    private static int rowsPerPage = 5;
    private static int columnCount = 3;
    /**
     * One scroll step moves one whole row, so a scroll bar value v shows items starting at index
     * v*3.
     */
    private static int itemsPerStep = columnCount;

    // Bounds for this page within the Pane
    Rectangle bounds;
    /**
     * A single constraints object is mutated and reused for every add, so any field not set again
     * keeps the previous component's value, insets included.
     */
    GridBagConstraints constraints;
    GridBagLayout layout;

    // itemCount is the number of question items added
    private int itemCount = 0;

    // totalItems is the count of total items
    private int totalItems;

    // Scrolling
    private NameBoxScrollbar scrollBar;
    /**
     * Index in items of the top-left visible item; after scrolling it is always a multiple of
     * itemsPerStep.
     */
    private int firstIndex;
    private boolean scrollable = false;
    /**
     * Item to receive focus after the next scroll relayout; it is cleared once focus has been
     * requested.
     */
    private wc focusedItem = null;

    // Question number assigned to the next item
    private int questionNumber;
    /**
     * Every item built by addPages, in page order, including null entries when reflective
     * construction fails.
     */
    private Vector items;
    private String itemStyle;
	private int pageCount;

    // Cached classes for reflective item construction
	static Class keyListenerClass;
	static Class stringClass;
	static Class pageItemClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked error so the call can sit inside
     * the ternaries of an argument list.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException x) {
            // translate exception
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    /**
     * Key events not used.
     */
    public void keyTyped(KeyEvent e) { }
    public void keyReleased(KeyEvent e) { }

    /**
     * Key events used to handle focus traversal to/from child components.
     */
    public void keyPressed(KeyEvent e)
    {
        // Only Tab from a ButtonBase whose parent is a wc item is handled; other keys and sources
        // pass through untouched.
        if (e.getKeyCode() == KeyEvent.VK_TAB &&
            e.getSource() instanceof ButtonBase)
        {
            // is contained within an index item
            ButtonBase item = (ButtonBase) e.getSource();
            Component itemParent = item.getParent();
            if (itemParent instanceof wc)
            {
                wc qItem = (wc) itemParent;
                // Modifiers are compared exactly, so Tab with Ctrl or Alt, or Shift combined with
                // another modifier, is ignored.
                if (e.getModifiers() == 0)
                {
                    // tab key pressed moving forward
                    if (focusNextItem(qItem))
                    {
                        // AssessmentContainer has handled setting focus
                        e.consume();
                    }
                    else
                    {
                        if (NavigationOptions.suppressFocusTraversal)
                        {
                            return;
                        }
                        // Falls back first to the next component after qItem inside this
                        // container, then to the one after this container in its parent, and
                        // finally clears focus through the frame's FocusHandler; the event is not
                        // consumed on these paths.
                        Component c = FocusTraversal.nextComponent(this, qItem);
                        if (c != null)
                        {
                            c.requestFocus();
                            return;
                        }
                        c = FocusTraversal.nextComponent(getParent(), this);
                        if (c != null)
                        {
                            c.requestFocus();
                            return;
                        }
                        ((FocusHandler) PlayerFrame.getInstance()).setFocus(null);
                    }
                }
                else if (e.getModifiers() == KeyEvent.SHIFT_MASK)
                {
                    // shift-tab key pressed moving backwards
                    if (focusPreviousItem(qItem))
                    {
                        // AssessmentContainer has handled setting focus
                        e.consume();
                    }
                    else
                    {
                        if (NavigationOptions.suppressFocusTraversal)
                        {
                            return;
                        }
                        // Backward traversal has no container-level fallback chain and leaves the
                        // search to ComponentUtil.focusPrevious starting from qItem.
                        ComponentUtil.focusPrevious(qItem);
                    }
                }
            }
        }
    }

    private boolean focusPreviousItem(wc qItem)
    {
        // Scrolls back only when the top-left visible item is left. Example: firstIndex 6, qIndex
        // 6, item 5 interactive: item 5 is stored as focusedItem and the value drops by one, which
        // gives firstIndex 3 with item 5 in the top row.
        int qIndex = items.indexOf(qItem);
        // shift-tab key pressed moving backwards
        if (qIndex == firstIndex && qIndex > 0)
        {
            wc previous = (wc) items.elementAt(qIndex-1);
            if (previous.isInteractive())
            {
                focusedItem = previous;
                scrollBar.setPosition(((Scrollbar) scrollBar).getValue()-1);
                return true;
            }
        }
        return false;
    }

    private boolean focusNextItem(wc qItem)
    {
        // The last visible slot is firstIndex+14. Example: firstIndex 0, qIndex 14 and at least 16
        // items: if item 15 is interactive, the value rises by one, firstIndex becomes 3 and item
        // 15 sits at the bottom right.
        int qIndex = items.indexOf(qItem);
        // tab key pressed moving forward
        if (qIndex == firstIndex+rowsPerPage*itemsPerStep-1 &&
            qIndex < items.size()-1)
        {
            // need to handle page turns
            wc next = (wc) items.elementAt(qIndex+1);
            if (next.isInteractive())
            {
                focusedItem = next;
                scrollBar.setPosition(((Scrollbar) scrollBar).getValue()+1);
                return true;
            }
        }
        return false;
    }

    /**
     * Manage actual scrolling of visible items within the IndexContainer.
     */
    public void adjustmentValueChanged(AdjustmentEvent ae)
    {
        // Example: value 2 gives firstIndex 6; a result outside 0..totalItems-1 leaves the layout
        // unchanged.
        firstIndex = ((Scrollbar) scrollBar).getValue()*itemsPerStep;
        if (firstIndex >= 0 && firstIndex < totalItems)
        {
            layoutVisibleItems(firstIndex);
            // Focus is requested only after layoutVisibleItems has added the item back to the
            // container, since removeAll detaches every child.
            if (focusedItem != null)
            {
                focusedItem.requestFocus();
                focusedItem = null;
            }
            // Lays the container out at once because its children were just replaced.
            getLayout().layoutContainer(this);
        }
    }

    /**
     * Fills the rest of a row, from column up to columnCount-1, with items built from the
     * String-only constructor using itemStyle; column 0 adds nothing.
     */
    private void addItemRow(int column, int row, String style)
    {
        while (column > 0 && column < columnCount) {
            wc item = createItem(new Class [] {
                    stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass },
                new Object [] {itemStyle});
            constraints.gridx = column;
            constraints.gridy = row;
            constraints.weightx = 1.0;
            layout.setConstraints(item, constraints);
            add(item);
            column++;
        }
    }

    /**
     * Layout Visible Items within the IndexContainer.
     */
    private void layoutVisibleItems(int firstItem)
    {
        // layout index items, storing item count
        int currentX = 0;
        int currentY = 0;
        int count = 0;

        if (items != null) {
            // Each call rebuilds the whole visible grid, up to 15 items, from scratch.
            removeAll(); //clear it out

            for (int i = firstItem;
                 i >= 0 && i < items.size() && count < rowsPerPage*itemsPerStep;
                 i++)
            {
                wc item = (wc) items.elementAt(i);
                // A null entry is skipped without using up a grid slot, because count is not
                // incremented.
                if (item == null) continue;

                constraints.gridx = currentX;
                constraints.gridy = currentY;
                constraints.weightx = 1.0;

                // Insets differ per column to space the three columns apart.
                constraints.insets.top = 5;
                constraints.insets.bottom = 5;
                if (currentX == 0) { //column 1
                    constraints.insets.left = 5;
                    constraints.insets.right = 55;
                } else if(currentX == 1) { //column 2
                    constraints.insets.left = 30;
                    constraints.insets.right = 30;
                } else { //column 3
                    constraints.insets.left = 60;
                    constraints.insets.right = 0;
                }

                layout.setConstraints(item, constraints);
                add(item);

                // Each item gets a divider directly below it, so items occupy even grid rows and
                // dividers the odd rows.
                AssessmentIndexRule rule = new AssessmentIndexRule(this, "TSQuestionDivider", item.getBounds());
                constraints.gridy = currentY+1;
                constraints.weighty = 0.0;
                // Only the divider after the last shown item takes weighty 1.0, so spare height
                // collects below the grid. Example: totalItems 7, firstItem 0: at count 6, 0+6+1
                // equals 7, so the seventh item's divider gets it.
                if ((firstItem+count+1) == totalItems || (count+1) == rowsPerPage*itemsPerStep)
                    constraints.weighty = 1.0;
                layout.setConstraints(rule, constraints);
                add(rule);

                // Restores weighty and the item row before the next item is placed.
                constraints.weighty = 0.0;
                constraints.gridy = currentY;
                ++count;

                // After the third column the next item moves down two grid rows, past the item row
                // and its divider row.
                if (currentX == columnCount-1)  //row complete
                {
                    currentX = 0;
                    ++currentY;
                    ++currentY;
                }
                else currentX++;
            }
        }
    }

    /**
     * Recurses through the page tree and appends one item per leaf question page; only pages that
     * are AssessPlayerFrame instances are considered.
     */
    private void addPages(com.zenvinor.legacy.awt.Page[] pages, int depth)
    {
        // add question pages
        if (pages != null)
        {
            for (int i = 0; i < pages.length; i++)
            {
                if (pages[i] != null && pages[i] instanceof com.zenvinor.legacy.awt.assess.AssessPlayerFrame)
                {
                    // Members of a question group share one number, and questionNumber advances
                    // once after the whole group.
                    if (((AssessPlayerFrame)pages[i]).isQuestionGroup())
                    {
                        addPages(pages[i].getChildren(), depth+1);
                        questionNumber++;
                    }
                    else if (pages[i] instanceof PageGroup)
                    {
                        // A PageGroup is flattened without affecting numbering.
                        addPages(((PageGroup) pages[i]).getPages(), depth+1);
                    }
                    else
                    {
                        wc item = null;
                            itemStyle = "M_TestStatusItemBkgr";
                        // Top-level pages get their own number, which then advances; nested pages
                        // get the current group number plus their index i in the group's array.
                        // Example: pages Q and a group with a and b: Q gets 0, a gets 1 and 0, b
                        // gets 1 and 1, then questionNumber becomes 2.
                        if (depth < 1)
                        {
							// Constructor.newInstance unwraps the Integer arguments to match the
							// int.class parameter types.
							item = createItem(new Class [] {
                                    pageItemClass == null ? pageItemClass = loadClass("com.zenvinor.legacy.awt.assess.AssessPlayerFrame") : pageItemClass, int.class, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass, keyListenerClass == null ? keyListenerClass = loadClass("java.awt.event.KeyListener") : keyListenerClass },
                                new Object [] { (AssessPlayerFrame)pages[i],
                                    new Integer(questionNumber), itemStyle, this });
                            ++questionNumber;
                        }
                        else
                        {
                            item = createItem(new Class [] {
                                    pageItemClass == null ? pageItemClass = loadClass("com.zenvinor.legacy.awt.assess.AssessPlayerFrame") : pageItemClass, int.class, int.class, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass, keyListenerClass == null ? keyListenerClass = loadClass("java.awt.event.KeyListener") : keyListenerClass },
                                new Object [] { (AssessPlayerFrame)pages[i],
                                    new Integer(questionNumber), new Integer(i), itemStyle, this });
                        }
                        // Appended even when createItem returned null.
                        items.addElement(item);
                        ++itemCount;
                    }
                }
            }
        }
    }

	/**
	 * Uses class wc, or vc when the context is accessible and SECTION_508_MODE is true; the
	 * constructor is found by the exact parameter types given, and any reflection failure is
	 * printed and yields null.
	 */
	private wc createItem(Class[] types, Object []objs)
    {
            wc item = null;
            String aq = "com.zenvinor.legacy.awt.assess.wc";
            if (PlayerContext.getInstance().isAccessible())
            {
                if (AppConfig.getInstance().getBoolean("SECTION_508_MODE"))
                    aq = "com.zenvinor.legacy.awt.assess.vc";
            }

            try
            {
                Class aqc = Class.forName(aq);
                java.lang.reflect.Constructor constr = aqc.getConstructor(types);
                item = (wc) constr.newInstance(objs);
            }
            catch (Exception e)
            {
                System.out.println("Unable to dynamically load AssessmentIndexItem class "+aq);
                e.printStackTrace();
            }
            return item;
    }

    public void showPages(com.zenvinor.legacy.awt.Page[] pages, int count)
    {
        constraints.gridheight = 1;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weighty = 0.0;
        constraints.ipadx = 0;

        setBounds(bounds);

        // totalItems comes from count, not from the number of items addPages produces, and it
        // drives pageCount and the scroll decision.
        totalItems = count;
        // Rounds up to whole rows: 16 gives 15/3+1 = 6, 15 gives 5, and 0 gives 1 through integer
        // truncation.
        pageCount = (totalItems-1)/itemsPerStep+1;
        questionNumber = 0;

        itemCount = 0;
        firstIndex = 0;

        items = new Vector(totalItems);  //for a vector of question items
        addPages(pages, 0);
        layoutVisibleItems(firstIndex); //lay out the first page of question items
        // Scrolling is needed only when more than 15 items exist; otherwise any existing scroll
        // bar is hidden.
        if (totalItems > rowsPerPage*itemsPerStep) {
            scrollable = true;
            configureScrollBar();
        } else {
            scrollable = false;
            if (scrollBar != null)
            {
                scrollBar.setVisible(false);
            }
        }

        // layout AssessmentIndex
        getLayout().layoutContainer(this);
    }

    public void cleanup()
    {
        super.cleanup();

        // Each item is reset before the vector is emptied and dropped.
        if (items != null)
        {
            Enumeration i = items.elements();
            while (i.hasMoreElements())
            {
                wc item = (wc) i.nextElement();
                if (item != null) item.resetItem();
            }
            items.removeAllElements();
            items = null;
        }

        if (scrollBar != null)
        {
            // The listener is removed first so this container receives no further adjustment
            // events from the bar.
            scrollBar.removeAdjustmentListener(this);
            scrollBar.clear();
            scrollBar.release();
            scrollBar = null;
        }
    }

    /**
     * Sets value 0, visible amount 5 and range 0 to pageCount; an AWT Scrollbar reaches at most
     * maximum minus visible amount, so 16 items give pageCount 6, values 0 to 1, and at value 1
     * items 3 to 15 show. getScrollBar guarantees the bar exists before the field is used.
     */
    private void configureScrollBar()
    {
		((Scrollbar) getScrollBar()).setValues(0, rowsPerPage, 0, pageCount);
        ((Scrollbar) scrollBar).setBlockIncrement(rowsPerPage);
        scrollBar.setVisible(true);
	}

    /**
     * Creates the bar on first call as a 15 pixel wide vertical strip just right of bounds, with
     * the same height, and registers this container for its events; bounds must be set first.
     */
    public NameBoxScrollbar getScrollBar()
    {
        if (scrollBar == null) {
            Rectangle tempRect = new Rectangle(bounds.x+bounds.width,
                                               bounds.y, 15,
                                               bounds.height);
            scrollBar = new NameBoxScrollbar(tempRect, Scrollbar.VERTICAL);
            scrollBar.addAdjustmentListener(this);
        }
        return scrollBar;
    }

    public boolean isScrollable() { return scrollable; }

    /**
     * bounds is read from the context rectangle "TSQuestionsRect" and applied later by showPages;
     * the container itself is left out of focus traversal.
     */
    public AssessmentIndexContainer()
    {
        layout = new GridBagLayout();
        constraints = new GridBagConstraints();
        setLayout(layout);

        wc.loadSharedImage();
        bounds = PlayerContext.getInstance().getRectangle("TSQuestionsRect");
        pageCount = 0;
        ComponentUtil.setFocusTraversable(this, false);
        setBackgroundStyle("M_TestStatusItemBkgr");
    }
}
