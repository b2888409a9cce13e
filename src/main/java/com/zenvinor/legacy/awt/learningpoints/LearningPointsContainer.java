/*
 * Hosts the learning-points list for a topic. initialize() sets the controller and builds the tree
 * item by reflection; in modal mode it also adds a Tab listener and a close button. load() turns a
 * topic's titled pages into tree nodes. actionPerformed() records the selected node, waits until
 * UiState.inputBlocked clears, then starts run() through ActionRunner. run() maps the node entry's
 * kind to a controller navigation call. showModal(true) must set modal before initialize() runs.
 * setInnerBounds() must come before initialize(), and initialize() before load(), run() and
 * paintDivider().
 */
package com.zenvinor.legacy.awt.learningpoints;

import com.zenvinor.legacy.awt.ButtonBase;
import com.zenvinor.legacy.awt.ButtonFilteredItemFactory;
import com.zenvinor.legacy.awt.ActionRunner;
import com.zenvinor.legacy.awt.FocusableWidget;
import com.zenvinor.legacy.awt.NamedPage;
import com.zenvinor.legacy.awt.Toggleable;
import com.zenvinor.legacy.awt.tree.TreeEntry;
import com.zenvinor.legacy.awt.tree.TreeItem;
import com.zenvinor.legacy.awt.tree.TreeNode;
import com.zenvinor.legacy.io.course.Page;
import com.zenvinor.legacy.io.courseinterface.TopicState;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.legacy.player.PlayerStateListener;
import com.zenvinor.shared.awt.PlaybackState;
import com.zenvinor.shared.awt.UiState;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.player.PlayerContextAware;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;

public class LearningPointsContainer extends NamedPage
        implements LearningPointsPanel, Runnable, ActionListener, PlayerContextAware, PlayerStateListener {
    /**
     * Node captured by actionPerformed() for the next run(). run() clears it, and while it is null
     * run() reads the item's current selection instead.
     */
    private TreeNode pendingNode;
    /**
     * Added by setNavPanel(). In modal mode its width narrows the tree item and it receives focus
     * on plain Tab.
     */
    l navPanel;
    protected String componentName;
    /**
     * Set only by showModal(true). It decides whether buildItem() narrows and suppresses the item
     * and whether initialize() adds the Tab listener and close button.
     */
    protected boolean modal = false;
    protected c item;
    /**
     * Last node run() handled, compared by reference. load() resets it to null.
     */
    protected TreeNode lastNode;
    protected ButtonBase closeButton;
    private Toggleable host;
    TopicState course;
    /**
     * Inner area from setInnerBounds(). buildItem() dereferences it, so it must be set first, and
     * createCloseButton() right-aligns against it.
     */
    Rectangle bounds;

    public TreeItem getItem() {
        return this.item;
    }

    /**
     * Places the panel at y = 15 with its right edge at x = 761. For example, a 200 px wide panel
     * lands at x = 561.
     */
    public void setNavPanel(l panel) {
        this.navPanel = panel;
        ((Component)panel).setLocation(761 - ((Component)panel).getWidth(), 15);
        this.add((Component)panel);
    }

    /**
     * Undoes initialize() and load(): it destroys the tree item, drops bounds and topic and
     * removes all children. setInnerBounds() must run again before another buildItem().
     */
    public void clearItems() {
        // initialize() sets the controller again from PlayerController.getInstance().
        super.controller = null;
        if (this.item != null) {
            ((TreeItem)this.item).destroy();
            this.item = null;
        }

        this.bounds = null;
        this.course = null;
        this.removeAll();
    }

    public void destroy() {
        this.clearItems();
        super.destroy();
    }

    public String getPageName() {
        // In Section 508 mode, the fixed default name wins over any name set on the
        // page.
        return AppSettings.getInstance().isAccessibilityEnabled() ? this.getDefaultName() : super.getPageName();
    }

    /**
     * Fills componentName with the fixed string on first use when nothing has set it.
     */
    protected String getDefaultName() {
        if (this.componentName == null) {
            this.componentName = "LearningPointsContainer";
        }

        return this.componentName;
    }

    public void paintDivider(Graphics graphics) {
        super.paintDivider(graphics);
        // The divider is drawn only outside trans mode, across the full width at y = 0.
        if (!super.controller.isTransMode()) {
            graphics.setColor(PlayerContext.getInstance().getColor("LPContainerDivider"));
            graphics.drawLine(0, 0, this.getBounds().width, 0);
        }
    }

    public LearningPointsContainer() {
        this.navPanel = null;
        this.pendingNode = null;
    }

    public void run() {
        // prepareForNavigation() runs on every call, even when the node has not changed.
        super.controller.prepareForNavigation();
        TreeNode node;
        // A pending node from actionPerformed() takes precedence. When run() is called without
        // one, the item's current selection is used.
        if (this.pendingNode == null) {
            node = ((TreeItem)this.item).getSelectedNode();
        } else {
            node = this.pendingNode;
        }

        // Picking the same node again is a no-op until load() clears lastNode.
        if (this.lastNode != node) {
            this.lastNode = node;
            if (node != null) {
                TreeEntry entry = node.getItem();
                // Entries reporting isDisabled() are skipped, but lastNode still records them, so picking
                // them again also does nothing.
                if (!entry.isDisabled()) {
                    // getKind() holds the page index given in load(), or -6 for entries built by
                    // the two-argument createItem().
                    int targetIndex = entry.getKind();
                    // Only nodes reporting isActionable() navigate. entry.setStyle(0) runs before the navigation.
                    if (node.isActionable()) {
                        entry.setStyle(0);
                        // The current lesson and topic indices keep each goTo inside the current
                        // topic. The page index is used only for the same-page check.
                        int section = super.controller.getNavigationState().getLessonIndex();
                        int topic = super.controller.getNavigationState().getTopicIndex();
                        int currentIndex = super.controller.getNavigationState().getPageIndex();
                        // -6, -7 and -8 mark special entries rather than learning point indices
                        if (targetIndex == -6) {
                            // -6 jumps to page 0 of the current topic and is the only goTo here
                            // that passes true.
                            super.controller.goTo(section, topic, 0, true);
                        } else if (targetIndex == -7) {
                            super.controller.previousTopic();
                        } else if (targetIndex == -8) {
                            super.controller.advanceTopic();
                        } else if (super.controller.isTransMode() || currentIndex != targetIndex) {
                            super.controller.goTo(section, topic, targetIndex, false);
                        }
                    }
                }
            }
        }

        // Cleared at the end, so a later direct run() uses the item's selection again.
        this.pendingNode = null;
    }

    public void actionPerformed(ActionEvent event) {
        PlayerController.getInstance().closePopups();
        // The selection is captured before the wait, so run() acts on the node selected when the
        // event arrived.
        this.pendingNode = ((TreeItem)this.item).getSelectedNode();

        // Wait while the UI state flag is set
        while(UiState.inputBlocked) {
            try {
                // Polls every 200 ms. An interrupt is ignored, and the loop keeps waiting until
                // the flag clears.
                Thread.sleep(200L);
            } catch (InterruptedException e) {
            }
        }

        ((PlaybackState)ActionRunner.start(this)).play();
    }

    /**
     * Entries without a page get kind -6, which run() treats as a jump to the topic's first page.
     */
    public TreeEntry createItem(String name, TopicState topic) {
        return new LearningPointsTreeItem(name, -6, null, topic);
    }

    public TreeEntry createItem(String name, int index, Page topicItem, TopicState topic) {
        return new LearningPointsTreeItem(name, index, topicItem, topic);
    }

    public void load(TopicState topic, boolean useTransLayout, int selection, boolean firstReserved, boolean secondReserved) {
        this.course = topic;
        if (useTransLayout) {
            this.setPageName("LearningPointsContainerTrans");
            this.setSize(PlayerContext.getInstance().getWidth("LearningPointsContainerTrans"), PlayerContext.getInstance().getHeight("LearningPointsContainerTrans"));
        }

        boolean enabled = true;
        TreeNode firstNode = null;

        // Any exception, such as from getPages() or a null page, ends the loop early. The nodes
        // built so far are still set as the root below, and if none were built the root is null.
        try {
            Page[] items = topic.getPages();
            int count = items.length;

            for(int index = 0; index < count; index++) {
                Page topicItem = items[index];
                // Pages without a title get no node, but the index still advances. An entry's index
                // is therefore its position in the full array: if item 1 is skipped, item 2 keeps
                // index 2.
                if (topicItem.getTitle() != null) {
                    TreeEntry entry = this.createItem(topicItem.getTitle(), index, topicItem, topic);
                    entry.setEnabled(enabled);
                    // The first titled page becomes the root and every later one is added as its
                    // child, so the tree is one level under the first entry. For example, titled
                    // pages 0, 2 and 3 give root 0 with children 2 and 3.
                    TreeNode node = new TreeNode(entry, true, false);
                    if (firstNode == null) {
                        firstNode = node;
                    } else {
                        firstNode.add(node);
                    }
                }
            }
        } catch (Exception e) {
        }

        ((TreeItem)this.item).setRoot(firstNode, selection);
        this.item.scrollToIndex(0);
        // Forgets the node from the previous tree, so the next run() acts on whatever node is
        // picked.
        this.lastNode = null;
    }

    public void load(TopicState topic, boolean useTransLayout, int selection) {
        this.load(topic, useTransLayout, selection, false, false);
    }

    public void updateNavPanel() {
        // Needs a panel from setNavPanel() and the controller set by initialize().
        this.navPanel.updateButtonStates(super.controller.getNavigationState());
    }

    public void setModalOverride(boolean override) {
        ((FocusableWidget)this.item).setOverrideModalDialog(override);
    }

    /**
     * Class objects cached for the constructor lookup in buildItem(). Each is filled on first use
     * through classForName().
     */
    static Class rectangleClass = null;
    static Class containerClass = null;

    /**
     * Builds the close button from the factory with the CloseLearningPointsButton key, a
     * CloseButtonListener and a ButtonTabKeyListener. It is called only from initialize() in modal
     * mode.
     */
    protected void createCloseButton() {
        this.closeButton = ButtonFilteredItemFactory.getInstance().createItem(new Object[]{"CloseLearningPointsButton", new CloseButtonListener(this), "Dialog close Button", new Boolean(true)});
        ((FocusableWidget)this.closeButton).setOverrideModalDialog(true);
        ((Component)this.closeButton).addKeyListener(new ButtonTabKeyListener(this));
        ColorUtil.applyColors(this.closeButton);
        this.closeButton.setDefault(false);
        this.closeButton.setEnabled(true);
        ((FocusableWidget)this.closeButton).setOverrideModalDialog(true);
        // Right-align the close button within the container bounds
        if (this.bounds != null) {
            Rectangle buttonBounds = ((Component)this.closeButton).getBounds();
            // x = right edge of bounds − button width − button's own x. For example, bounds x 10
            // and width 300 with a button at x 5 and width 20 give 10 + 300 − 20 − 5 = 285.
            int x = this.bounds.x + this.bounds.width - buttonBounds.width - buttonBounds.x;
            ((Component)this.closeButton).setLocation(x, buttonBounds.y);
        }

        this.add(this.closeButton);
    }

    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError with the same message, so it can be
     * called inline inside an expression.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    protected void buildItem() {
        Class itemClass = null;
        Constructor itemConstructor = null;
        String className;
        // The b class needs both platform support and the enabled setting. Otherwise c is loaded
        // and its (Rectangle, Container) constructor is called with this container as the owner.
        if (PlayerContext.getInstance().isAccessibilitySupported() && AppSettings.getInstance().isAccessibilityEnabled()) {
            className = "com.zenvinor.legacy.awt.learningpoints.b";
        } else {
            className = "com.zenvinor.legacy.awt.learningpoints.c";
        }

        try {
            itemClass = Class.forName(className);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("LearningPointsContainer: Error loading " + className + e.toString());
        }

        try {
            itemConstructor = itemClass.getConstructor(rectangleClass == null ? (rectangleClass = classForName("java.awt.Rectangle")) : rectangleClass, containerClass == null ? (containerClass = classForName("java.awt.Container")) : containerClass);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("LearningPointsContainer: Error finding constructor for " + className + e.toString());
        }

        int offset = PlayerContext.getInstance().getLayoutInt("LearningPointsItemRightOffset");
        // The item is narrowed by LearningPointsItemRightOffset. In modal mode with a nav panel it
        // also loses the panel's width plus LearningPointsContainerNavPanelOffset. For example,
        // width 400, right offset 20, panel 100 and panel offset 10 give 400 − 20 − 110 = 270.
        Rectangle itemBounds = new Rectangle(this.bounds.x, this.bounds.y, this.bounds.width - offset, this.bounds.height);
        if (this.modal && this.navPanel != null) {
            offset = PlayerContext.getInstance().getLayoutInt("LearningPointsContainerNavPanelOffset");
            offset += ((Component)this.navPanel).getWidth();
            itemBounds.width -= offset;
        }

        Object[] args = new Object[]{itemBounds, this};

        try {
            this.item = (c)itemConstructor.newInstance(args);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("LearningPointsContainer: Error creating " + className + e.toString());
        }

        ((FocusableWidget)this.item).setHandler(this);
        // Modal items also override modal dialogs and are marked suppressed; in c this sets
        // keepFocus.
        if (this.modal) {
            ((FocusableWidget)this.item).setOverrideModalDialog(true);
            this.item.setSuppressed(true);
            ColorUtil.applyColors(this.item);
        }

        this.add(this.item);
    }

    public String getTitle() {
        return null;
    }

    public void setInnerBounds(Rectangle rectangle) {
        // Moves the top down 1 px and shortens the height by 1. For example, (0, 20, 300, 200)
        // becomes (0, 21, 300, 199).
        this.bounds = new Rectangle(rectangle.x, rectangle.y + 1, rectangle.width, rectangle.height - 1);
    }

    public void setHost(Toggleable host) {
        this.host = host;
    }

    public void requestFocus() {
        if (this.item != null) {
            ((FocusableWidget)this.item).requestFocus();
        }

    }

    public void toggleNav() {
        // Acts only while the host is toggled on. The click flips that state, and the new value
        // is written back to the host.
        if (this.host.isToggled()) {
            this.host.toggle();
            this.host.setToggled(this.host.isToggled());
            ((FocusableWidget)this.host).requestFocus();
        }

    }

    /**
     * Order matters: the controller and page name are set before buildItem(), and the Tab listener
     * and close button need the built item. The modal-only steps depend on showModal(true) having
     * set modal beforehand.
     */
    public void initialize() {
        super.controller = PlayerController.getInstance();
        this.setPageName(this.getDefaultName());
        this.buildItem();
        if (this.modal) {
            ((Component)this.item).addKeyListener(new ContainerTabKeyListener(this));
            ColorUtil.applyColors(this.item);
            this.createCloseButton();
        }

        ColorUtil.applyColors(this, false);
    }

    /**
     * showModal(false) leaves modal as it was and still runs initialize(). Nothing here sets modal
     * back to false.
     */
    public void showModal(boolean modal) {
        if (modal) {
            ColorUtil.applyColors(this);
            this.modal = true;
        }

        this.initialize();
    }

}
