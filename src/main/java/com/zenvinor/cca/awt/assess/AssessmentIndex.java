package com.zenvinor.cca.awt.assess;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.templatePage.QuestionContainerPage;
import com.zenvinor.cca.awt.container.templatePage.db;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.DebugConfig;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

/**
 * A container of question index items laid out in a grid.
 */
public class AssessmentIndex extends ContainerAwt {

    /** Keep alternating the question item backgrounds. */
    private boolean alternate = true;

    /**
     * Number given to the next question. It advances once per top-level question or group, not
     * once per created item.
     */
    private int itemIndex;

    /** Keep track of the number of items in a particular group in order to not have too many in any one group */
    private int itemsInRow;

    /** The number of columns in the index grid. */
    private static final int COLUMN_COUNT = 3;

    /** The maximum number of items per row within a group. */
    private static final int ITEMS_PER_ROW = 3;

    /** The default background key for module rollup map items (kept here so it can be overriden). */
    private final String defaultBackgroundKey = "M_CourseMapItemBkgr";

    /** The background key for alternate course map items (kepth ere so it can be overridden). */
    private final String altBackgroundKey = "M_CourseMapItemBkgr_alt";

    /** Remember the current background color that the map items are all using. */
    private String currentBackgroundKey;

    /** The layout manager for the index. */
    GridBagLayout layout;

    /** The constraints to use when adding subcomponents to the layout manager. */
    GridBagConstraints constraints;

    /**
     * Storage collection of all of the items on the index.
     */
    Vector items;

     /**
      * Class objects resolved once through class$ and kept for the reflective constructor lookups.
      */
     static Class stringClass;

     static Class itemPageClass;

    /**
     * Get the insets that this component should use.  For course map items, do not leave any room around the items.
     */
    public Insets getInsets() {

        return new Insets(0, 0, 0, 0);
    }

    /**
     * Fills the rest of the current row with placeholder items.
     * @param nextColumn  the first free column of the row
     * @param nextRow  the row to fill
     * @param bkgrColor  the background color of the placeholders
     */
    private void addPlaceholders(int nextColumn, int nextRow, String bkgrColor) {
        // This runs only for a partly filled row; at column 0 nothing is added. Example: two items
        // leave nextColumn at 2, so one placeholder goes in column 2.
        while ((nextColumn > 0) && (nextColumn < COLUMN_COUNT)) {
            // Placeholders use the String constructor, which builds no question button. They get
            // no divider.
            k itemPlaceholder = instantiateItem(new Class[] {stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass}, new Object[] {bkgrColor});

            items.addElement(itemPlaceholder);
            constraints.gridx = nextColumn;
            constraints.gridy = nextRow;
            constraints.weightx = 1.0;

            //add the items to the layout manager
            add(itemPlaceholder, constraints);
            nextColumn++;
        }
    }

    /**
     * Layout any items that exist in the storage container.
     */
    private void layoutItems() {
        int nextColumn = 0;
        int nextRow = 0;
        k lastItem = null;
        if (items != null) {
            //clear out previously added items
            removeAll();
            invalidate();
            for (int i = 0; (i >= 0) && (i < items.size()); i++) {
                k item = (k)items.elementAt(i);
                lastItem = item;
                // A null entry, left by a failed reflective load, takes no cell.
                if (item != null) {
                    constraints.gridx = nextColumn;
                    constraints.gridy = nextRow;
                    constraints.weightx = 1.0;
                    // Each column's left and right insets add up to 60, so equally weighted
                    // columns leave the same room for the item itself.
                    constraints.insets.top = 5;
                    constraints.insets.bottom = 5;
                    if (nextColumn == 0) {
                        constraints.insets.left = 5;
                        constraints.insets.right = 55;
                    }
                    else if (nextColumn == 1) {
                        constraints.insets.left = 30;
                        constraints.insets.right = 30;
                    }
                    else {
                        constraints.insets.left = 60;
                        constraints.insets.right = 0;
                    }

                    //add the items to the layout manager
                    add(item, constraints);
                    //add a "divider" item after each vertical element
                    QuestionDivider questionDivider = new QuestionDivider(this);
                    // Items use even rows and their dividers the odd row beneath. gridy is then
                    // reset for the next item. weighty stays 0 afterwards, as setPages already set
                    // it.
                    constraints.gridy = nextRow + 1;
                    constraints.weighty = 0.0;
                    add(questionDivider, constraints);

                    //no longer dealing with this divider
                    constraints.gridy = nextRow;

                    if (nextColumn == (COLUMN_COUNT - 1)) {
                        //begin new row
                        nextColumn = 0;
                        // Rows advance by two to skip the divider row. Example: the fourth item
                        // lands at column 0, row 2, with its divider at row 3.
                        nextRow++;
                        nextRow++;
                    }
                    else {
                        nextColumn++;
                    }
                }
            }

            // Placeholders are added only when all items fit in less than one row. A partial last
            // row after a full one is left open.
            if (items.size() < ITEMS_PER_ROW && lastItem != null) {
                addPlaceholders(nextColumn, nextRow, lastItem.getBackgroundColor());
            }
        }
    }


    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            // A missing class surfaces as an Error instead of a checked exception.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * This method is broken out to allow accessibility applications to use assignable classes other than the default.
     * In this method an accessibility player can plug in its own specialized descendant version of the index item
     * class.
     * @param class1 arrays of the set of class types to be used as constructor parameters
     * @param obj arrays of the set of objects to be passed into the constructor.
     * @return the constructed item (or subclass thereof) instance
     */
    private k instantiateItem(Class[] class1, Object[] obj) {
        k assItem = null;
        String classname = "com.zenvinor.cca.awt.assess.k";
        // The alternate class is used only when accessibility mode and the SECTION_508_MODE flag
        // are both set.
        if (PlayerContext.getPlayer().isAccessibilityMode() && DebugConfig.getInstance().isSet("SECTION_508_MODE")) {
        	classname = "com.zenvinor.cca.awt.assess.accessibility.h";
        }
        try {
            assItem = (k) Class.forName(classname).getConstructor(class1).newInstance(obj);
        } catch (Exception e) {
            System.out.println("Unable to dynamically load AssessmentIndexItem class "+ classname);
            e.printStackTrace();
        }
        return assItem;
    }

    /**
     * If pages need to be added to the map (else why would we be calling here?):
     *  Store them in the items vector
     * @param pages  the array of top level content pages in the entire course
     * @param width  the initial capacity of the item vector
     */
    public void setPages(PageAwt[] pages, int width) {

        //set fixed values for the grid bag constraints
        constraints.gridheight = 1;
        // constraints is created in init and set to null by freePageResources, so init must have
        // run since the last free. width only sizes the vector.
        constraints.gridwidth =  1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weighty = 0.0;
        constraints.ipadx = 0;

        //reset the item index
        itemIndex = 0;

        //reset the number of items in this current row
        itemsInRow = 0;

        //initialize a vector to hold the sum total of course map items that we'll create
        items = new Vector(width);

        //Go collect all of the pages and make the component items
        collectItems(pages, 0);

        //lay out the container with all of the new items added
		layoutItems();
        validate();
    }

    /**
     * Instantiates an course map item and returns a reference to it.
     * @param page   the page instance represented by this map item view
     * @param letterIndex  the alphabetic character offset of this page in relation to its siblings
     * @return the instance of our newly minted item
     */
    private k createItem(PageAwt page, int letterIndex) {

        // The parameter types must match the (db, int, int, String) constructor exactly. The
        // Integer arguments are unwrapped to int for it.
        k item = instantiateItem(new Class[] {itemPageClass == null ? (itemPageClass = class$("com.zenvinor.cca.awt.container.templatePage.db")) : itemPageClass, int.class, int.class, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass}, new Object[] {(db)page, new Integer(itemIndex), new Integer(letterIndex), currentBackgroundKey});

        return item;
    }

    /**
     * Recursive method to wade through a level of pages and create thumnails for each one.
     * Called from setPages()
     * @param pages  an array of the top level pages in the entire course, or the children of the page we're looking at
     *               if doing a recursive call
     */
    private void collectItems(PageAwt[] pages, int nestLevel) {
        //hold tempral reference to the thumnail view created by this phase
        k thumbnail = null;

        //does it look like there's anybody to work with?
        if (pages != null) {
            for (int i = 0; i < pages.length; i++) {
                //pull off an individual item,
                PageAwt page = pages[i];
                if ((page != null) && (page instanceof db)) {
                    // The background key flips after every ITEMS_PER_ROW created items, children
                    // included. The check runs before the next item is counted.
                    if (itemsInRow == ITEMS_PER_ROW) {
                        alternate = !alternate;
                        itemsInRow = 0;
                    }
                    if (alternate) {
                        currentBackgroundKey = defaultBackgroundKey;
                    } else {
                        currentBackgroundKey = altBackgroundKey;
                    }
                    //if it has children, recursively call us to create items for those children first
                    if (page instanceof QuestionContainerPage) {
                        PageAwt[] ReducedPageSet = ((QuestionContainerPage)page).getChildPages();
                        if (ReducedPageSet.length > 0) {
                            // Children share the group's itemIndex and take their letter from
                            // their position; the index advances once the group is done. Example:
                            // pages Q, G with two children, Q2 give " 1", " 2a", " 2b", " 3".
                            collectItems(ReducedPageSet, nestLevel + 1);
                        } else {
							// An empty group still gets one item, without a letter.
							thumbnail = createItem(page, -1);
							items.addElement(thumbnail);
							itemsInRow++;
						}
                        itemIndex++;

                    } else {
					    // Only a top-level plain page advances itemIndex; nested pages reuse the
					    // group's number.
					    if(nestLevel < 1) {
							//top level pages get no letter
					    	thumbnail = createItem(page, -1);
					    	itemIndex++;
					    } else {
							// The letter comes from the array position, so a skipped non-db
							// sibling still uses up a letter.
							thumbnail = createItem(page, i);
						}
						items.addElement(thumbnail);
						itemsInRow++;
					}
                }
            }
        }
    }

    /**
     * Performs one-time initialization of the container for components.
     * @param coursestr the container definition
     */
    public void init(com.zenvinor.cca.io.courseinterface.ContainerData coursestr) {
        super.init(coursestr);
        //init the layout manager and the constraints
        layout = new GridBagLayout();
        constraints = new GridBagConstraints();
        setLayout(layout);
    }

    /**
     * remove all references so that the gc can clean them up.
     */
    public void freePageResources() {
        super.freePageResources();
        if (items != null) {
            items.removeAllElements();
            items = null;
        }
        constraints = null;
        layout = null;
    }
}
