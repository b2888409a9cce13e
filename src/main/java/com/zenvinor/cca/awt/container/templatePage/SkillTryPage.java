/*
 * Runs a multi-step skill exercise page: init reads the course data, splits out answer and action
 * descriptors, can turn a placeholder item into a show-me animation path, gathers the enabled step
 * items and wires listeners to their action groups. During play, stepIndex picks the current step
 * in skillTrySteps and itemIndex the stage inside it; activateItem, advanceStage and
 * moveToNextStep move both forward, while subclasses supply showStep, setStepComplete, handleItem
 * and onItemFocused. Show-me either plays slot 0 of showMeItems through a static
 * EffectSequenceThread, which calls back through the FrameSequence methods, or replays every item
 * of each step with half-second pauses. init must run before the step methods because it fills
 * skillTrySteps, showMeItems and the button fields, and freePageResources nulls them again.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.ActionHandler;
import com.zenvinor.cca.awt.FrameSequence;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.AppState;
import com.zenvinor.cca.awt.AssessmentToolbar;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.ScrollableContainerAwt;
import com.zenvinor.cca.awt.container.SkillTryContainer;
import com.zenvinor.cca.awt.container.TitledContainerAwt;
import com.zenvinor.cca.awt.item.ClickableItem;
import com.zenvinor.cca.awt.item.DragTargetItem;
import com.zenvinor.cca.awt.item.EmbeddedTextItem;
import com.zenvinor.cca.awt.item.HotspotItemAwt;
import com.zenvinor.cca.awt.item.HotspotItem;
import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.item.ListItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ScrollableItem;
import com.zenvinor.cca.awt.item.SkillTryItem;
import com.zenvinor.cca.awt.media.AnimationItem;
import com.zenvinor.cca.awt.media.EffectManager;
import com.zenvinor.cca.awt.media.EffectSequenceThread;
import com.zenvinor.cca.awt.media.MediaConnector;
import com.zenvinor.cca.awt.media.MediaEndpoint;
import com.zenvinor.cca.io.courseinterface.Behavior;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.PageItemDescriptor;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.util.AwtUtil;
import com.zenvinor.shared.awt.FocusManager;
import com.zenvinor.shared.awt.FocusRegistry;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig2;
import com.zenvinor.shared.util.CaretController;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class SkillTryPage extends AssessmentPage implements FrameSequence, ActionHandler {

    /**
     * Set once buildStagePaths has filled the stage table, so the later calls from loadImages and
     * setupPage skip the work.
     */
    protected boolean stagesBuilt;
    protected ScrollableContainerAwt scrollContainer;
    protected SkillTryContainer subContainer;
    /**
     * Static, so all pages share one show-me sequence thread; playShowMe creates it on first use
     * and only freeAllResources stops, releases and clears it.
     */
    static EffectSequenceThread animationController;
    static Thread animationThread;
    /**
     * Built once by initResizeHandler around the scrollable steps container; it stays null when
     * init finds no such container, and resized then does nothing.
     */
    private Runnable resizeHandler;
    protected String pageKey;
    protected String pageTitleKey;
    /**
     * Show-me animations indexed by the number after the underscore in their ID, so "anim_0" lands
     * in slot 0; a slot stays null when no ID maps to it.
     */
    protected AnimationItem[] showMeItems;
    /**
     * Filled by collectStepGroups; null, not empty, when no descriptor qualified, because isList
     * returns null for an empty vector.
     */
    protected PageItemDescriptor[] actionItems;
    protected PageItemDescriptor[] answerItems;
    protected boolean caseSensitive;
    protected PageItemAwt showMeButton;
    protected PageItemAwt submitButton;
    protected boolean useSubmit;
    /**
     * The constructor sets this false and nothing in this class sets it again; every step, focus
     * and button method reads it.
     */
    protected boolean reviewMode;
    /**
     * Stage within the current step; advanceStep resets it to 0, and showStepItems and
     * advanceStage set it from the step item.
     */
    protected int itemIndex;
    /**
     * Position of the current step in skillTrySteps, counted from 0; most readers check it against
     * the vector size first.
     */
    protected int stepIndex;
    /**
     * Enabled step items in page order, appended by collectSkillTrySteps; set to null by
     * freePageResources, which isDisposed checks.
     */
    protected Vector skillTrySteps;

    /**
     * Stops the animation in the slot of the current step, if that slot exists and holds one, then
     * stops the shared controller without releasing it, so playShowMe can start it again later.
     */
    protected void releaseAnimation() {
        if (this.showMeItems != null && showMeItems.length > stepIndex && showMeItems[this.stepIndex] != null) {
            ((PageItemAwt)this.showMeItems[this.stepIndex]).stopAnimation();
        }

        if (animationController != null) {
            animationController.stop();
        }
    }

    public int getStartIndex() {
        return 0;
    }

    /**
     * Delay of the animation in slot getStartIndex (0), or 0 when there is none; getCurrentFrame
     * reports this value to the sequence thread.
     */
    public int getCurrentStepTime() {
        return showMeItems != null && showMeItems.length > 0 && showMeItems[getStartIndex()] != null ? (int)showMeItems[getStartIndex()]
            .getDelay() : 0;
    }

    @Override
    public boolean isReviewMode() {
        return this.reviewMode;
    }

    public abstract void showStep(int index);

    /**
     * Replays the behaviors of one sub item of the current step as focus behaviors; the hotspot is
     * flagged simulated only while they fire through fireFocusBehavior, and items that are not
     * hotspots are skipped.
     */
    protected void fireHotspotBehaviors(int index) {
        if (this.skillTrySteps != null && this.skillTrySteps.size() > this.stepIndex) {
            SkillTryItem step = (SkillTryItem)this.skillTrySteps.elementAt(this.stepIndex);
            PageItemAwt item = step.getSubItemAwt(index);
            if (item != null && item.isHotspotItem()) {
                ((HotspotItemAwt)item).setSimulated(true);
                Behavior[] behaviors = item.getBehaviors();
                if (behaviors != null) {
                    for(int i = 0; i < behaviors.length; ++i) {
                        String actionTargetID = behaviors[i].getActionTargetID();
                        String action = behaviors[i].getAction();
                        this.fireFocusBehavior(item.getID(), actionTargetID, action);
                    }
                }
                ((HotspotItemAwt)item).setSimulated(false);
            }

        }
    }

    /**
     * Sums the item counts of the steps before the current one; with steps of 3 and 2 items and
     * stepIndex 2 the result is 5, which playShowMe uses as the animation start time.
     */
    private int countItemsBeforeStep() {
        int count = 0;

        for(int i = 0; i < this.stepIndex; ++i) {
            SkillTryItem step = (SkillTryItem)this.skillTrySteps.elementAt(i);
            count += step.getItemCount();
        }

        return count;
    }

    /**
     * Removes the item counts of the stages before itemIndex from the step-local index, giving a
     * place inside the current stage, and answers true while that place is before the stage's last
     * item.
     */
    private boolean hasMoreStages(int localIndex) {
        boolean hasMore = false;
        SkillTryItem stepItem = (SkillTryItem)this.skillTrySteps.elementAt(this.stepIndex);
        int adjustedIndex = localIndex;

        for(int i = 0; i < this.itemIndex; ++i) {
            adjustedIndex -= stepItem.getStageItemCount(i);
        }

        // Example: stage counts 2 and 3, itemIndex 1: localIndex 3 gives 3 - 2 = 1, and 1 < 3 - 1
        // is true; localIndex 4 gives 2, which is not below 2, so false.
        if (adjustedIndex < stepItem.getStageItemCount(this.itemIndex) - 1) {
            hasMore = true;
        }

        return hasMore;
    }

    /**
     * Hides the current stage, then moves to the next stage when the step has one; only on the
     * last stage and only when complete is true is the step marked complete, so the show-me replay
     * (complete false) never completes a step.
     */
    protected void advanceStage(SkillTryItem stepItem, boolean complete) {
        stepItem.showStage(this.itemIndex, false, this.reviewMode);
        if (stepItem.hasNextStage()) {
            this.itemIndex = stepItem.nextStage(this.reviewMode);
        } else if (complete) {
            this.setStepComplete(true);
        }

    }

    // Converts an index counted over all steps into one within the current step.
    private int toStepLocalIndex(int global) {
        // Example: steps of 3 and 4 items before stepIndex 2 turn global index 8 into 8 - 3 - 4 =
        // 1.
        int localIndex = global;

        for(int i = 0; i < this.stepIndex; ++i) {
            SkillTryItem removeStep = (SkillTryItem)this.skillTrySteps.elementAt(i);
            localIndex -= removeStep.getItemCount();
        }

        return localIndex;
    }

    /**
     * Performs one sub item of the current step as if the learner had used it. With removeStages
     * true the index counts over all steps and is converted first, and the step may complete;
     * playShowMe passes a step-local index with false. Drag sources get a synthetic press that
     * starts a drag, drag targets a synthetic release plus their behaviors, other hotspots their
     * behaviors; both of the latter then advance the stage. Other items are activated by the step
     * itself.
     */
    protected void activateItem(int index, boolean removeStages) {
        if (this.skillTrySteps != null && this.skillTrySteps.size() > this.stepIndex) {
            SkillTryItem stepItem = (SkillTryItem)this.skillTrySteps.elementAt(this.stepIndex);
            int localIndex;
            if (removeStages) {
                localIndex = this.toStepLocalIndex(index);
            } else {
                localIndex = index;
            }

            PageItemAwt item = stepItem.getSubItemAwt(localIndex);
            if (item != null) {
                // Embedded texts whose code does not grow are hidden before every item except a
                // code input item acts.
                if (!item.isCodeInputItem()) {
                    this.hideNonGrowingTexts();
                }

                if (item.isHotspotItem()) {
                    MouseEvent me2;
                    Point pt;
                    if (item.isDragSourceItem()) {
                        ClickableItem clickable = (ClickableItem)item;
                        // A null screen location falls back to (0, 0) so the synthetic event
                        // always has coordinates.
                        pt = clickable.getLocationOnScreen();
                        if (pt == null) {
                            pt = new Point(0, 0);
                        }

                        // Event id 501 is MouseEvent.MOUSE_PRESSED, with click count 1 and no
                        // popup trigger; startDrag gets this page and that event.
                        me2 = new MouseEvent(item, 501, (new Date()).getTime(), 0, pt.x, pt.y, 1, false);
                        clickable.startDrag(this, me2);
                    } else {
                        Behavior[] behaviors;
                        if (item.isDragTargetItem()) {
                            DragTargetItem dragTarget = (DragTargetItem)item;
                            pt = dragTarget.getLocationOnScreen();
                            if (pt == null) {
                                pt = new Point(0, 0);
                            }

                            // Event id 502 is MouseEvent.MOUSE_RELEASED; drop receives it at the
                            // target's screen position.
                            me2 = new MouseEvent(item, 502, (new Date()).getTime(), 0, pt.x, pt.y, 1, false);
                            dragTarget.drop(me2);
                            behaviors = item.getBehaviors();
                            if (behaviors != null) {
                                for(int i = 0; i < behaviors.length; ++i) {
                                    String actionTargetID = behaviors[i].getActionTargetID();
                                    String action = behaviors[i].getAction();
                                    // The inherited passed flag is set before each behavior fires;
                                    // an item without behaviors leaves it as it was.
                                    super.passed = true;
                                    this.fireBehaviorAction(item.getID(), actionTargetID, action);
                                }
                            }

                            this.advanceStage(stepItem, removeStages);
                        } else {
                            behaviors = item.getBehaviors();
                            if (behaviors != null) {
                                for(int i = 0; i < behaviors.length; ++i) {
                                    String actionTargetID = behaviors[i].getActionTargetID();
                                    String action = behaviors[i].getAction();
                                    super.passed = true;
                                    this.fireBehaviorAction(item.getID(), actionTargetID, action);
                                }
                            }

                            this.advanceStage(stepItem, removeStages);
                        }
                    }
                } else {
                    // The step activates a non-hotspot item itself; the stage only moves on once
                    // this was the last item of the current stage.
                    stepItem.activateSubItem(localIndex);
                    if (!this.hasMoreStages(localIndex)) {
                        this.advanceStage(stepItem, removeStages);
                    }
                }
            }

        }
    }

    // Returns the step number as x and the index inside that step as y.
    protected Point locateItem(int targetID) {
        // Walks the steps and subtracts each step's item count until the number falls inside one;
        // null steps are skipped and not counted.
        int stepNum = 0;
        int localIndex = 0;

        for(int i = 0; i < this.skillTrySteps.size(); ++i) {
            SkillTryItem stepItem = (SkillTryItem)this.skillTrySteps.elementAt(i);
            if (stepItem != null) {
                // Example: counts 3 and 4, targetID 5: step 0 gives 5 >= 3, so 2 remains and
                // stepNum is 1; step 1 gives 2 < 4, so the result is (1, 2). A number past all
                // items ends with x equal to the count of non-null steps and y 0, which
                // simulateClick's size check then rejects.
                if (targetID < stepItem.getItemCount()) {
                    localIndex = targetID;
                    break;
                }

                targetID -= stepItem.getItemCount();
                ++stepNum;
            }
        }

        return new Point(stepNum, localIndex);
    }

    /**
     * Acts out the pointer part of a click on a hotspot not yet done: it is made active and
     * visible, gets a synthetic MOUSE_ENTERED (504) and, unless the step completes that item on
     * focus, a MOUSE_PRESSED (501), each followed by a 400 ms pause on the calling thread.
     * Negative numbers, done items and non-hotspots are ignored.
     */
    protected void simulateClick(int targetID) {
        if (targetID >= 0) {
            Point location = this.locateItem(targetID);
            if (location != null) {
                int stepNumber = location.x;
                int localIndex = location.y;
                if (this.skillTrySteps != null && this.skillTrySteps.size() > stepNumber) {
                    SkillTryItem stepItem = (SkillTryItem)this.skillTrySteps.elementAt(stepNumber);
                    if (stepItem != null && !stepItem.isSubItemDone(localIndex)) {
                        PageItemAwt currentItem = stepItem.getSubItemAwt(localIndex);
                        if (currentItem != null && currentItem.isHotspotItem()) {
                            HotspotItemAwt hotspot = (HotspotItemAwt)currentItem;
                            hotspot.setActive(true);
                            ((Component)hotspot).setVisible(true);
                            Point loc = ((Component)hotspot).getLocation();
                            if (loc != null) {
                                hotspot.setSimulated(true);
                                // The event's source is the page while it is dispatched to the
                                // hotspot; its coordinates are the hotspot's location in its
                                // parent.
                                MouseEvent me2 = new MouseEvent(this, 504, (new Date()).getTime(), 0, loc.x, loc.y, 1, false);
                                ((Component)hotspot).dispatchEvent(me2);

                                try {
                                    // Sleep blocks the calling thread; an interrupt or any other
                                    // exception only prints a message and the sequence goes on.
                                    Thread.sleep(400L);
                                } catch (Exception e) {
                                    System.out.println("exception in sleep");
                                }

                                // For an item that the step completes on focus, the enter event is
                                // the whole interaction and no press follows.
                                if (!stepItem.completesOnFocus(localIndex, ((PageItemAwt)hotspot).getID())) {
                                    me2 = new MouseEvent(this, 501, (new Date()).getTime(), 0, loc.x, loc.y, 1, false);
                                    ((Component)hotspot).dispatchEvent(me2);

                                    try {
                                        Thread.sleep(400L);
                                    } catch (Exception e) {
                                        System.out.println("exception in sleep");
                                    }
                                }

                                // The simulated flag is cleared only after both events and pauses.
                                hotspot.setSimulated(false);
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Takes a number counted over all steps: simulateClick locates it in its own step for the
     * visible pointer events, then activateItem converts it against the current stepIndex with
     * removeStages true, so the step can advance or complete.
     */
    public void selectItem(int itemNumber) {
        this.simulateClick(itemNumber);
        this.activateItem(itemNumber, true);
    }

    /**
     * Hides feedback, repaints and shows the current step's items, then plays show-me either as
     * the animation or, when there are no show-me items or DISABLE_ANIMATION is set, by replaying
     * the items of every step from the current one on. Both branches end by resetting the attempt
     * count.
     */
    protected void playShowMe(ActionEvent ae) {
        this.hideAllFeedbackItems();
        this.clippedPaint();
        this.showStepItems();
        if (this.showMeItems != null && this.showMeItems.length > 0 && !AppConfig2.getInstance().getFlag("DISABLE_ANIMATION")) {
            // Only slot 0 is played; its start time is the number of items before the current
            // step, e.g. 5 when the earlier steps have 3 and 2 items.
            this.showMeItems[0].setVisible(true);
            int startTime = this.countItemsBeforeStep();
            this.showMeItems[0].setStartTime(startTime);
            this.showMeItems[0].startAnimatedItem();
            // The controller and its thread are made once and kept in static fields, so later
            // calls and other pages reuse them until freeAllResources clears them.
            if (animationController == null) {
                animationController = new EffectSequenceThread();
                animationThread = EffectSequenceThread.startThread(200, "_ShowMe", 10, animationController);
            }

            // Passing this page as the sequence makes the thread call the FrameSequence methods
            // below; CaretController is told about the running task.
            animationController.start(this, null);
            CaretController.notifyTask(animationController);
        } else {
            int count;
            int i;
            // Replay path: for each item of the current step the focus behaviors fire, 500 ms
            // pass, the item is activated with its local index and without completing the step,
            // and 500 ms pass again, so a 2-item step takes about two seconds.
            if (this.skillTrySteps != null && this.skillTrySteps.size() > this.stepIndex) {
                SkillTryItem stepItem = (SkillTryItem)this.skillTrySteps.elementAt(this.stepIndex);
                count = stepItem.getItemCount();

                for(i = 0; i < count; ++i) {
                    this.fireHotspotBehaviors(i);

                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                    }

                    this.activateItem(i, false);

                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                    }
                }

                // The step is marked as shown, and onShowMeEnd(false) runs once, after the first
                // replayed step only.
                stepItem.setShowMeDone(true);
                this.onShowMeEnd(false);
                this.clippedPaint();

                // Every following step is replayed the same way; moveToNextStep advances
                // stepIndex, activates and shows the next step, and returns false after the last
                // one.
                while(this.moveToNextStep()) {
                    stepItem = (SkillTryItem)this.skillTrySteps.elementAt(this.stepIndex);
                    count = stepItem.getItemCount();

                    for(i = 0; i < count; ++i) {
                        this.fireHotspotBehaviors(i);

                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                        }

                        this.activateItem(i, false);

                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                        }
                    }

                    stepItem.setShowMeDone(true);
                    this.clippedPaint();
                }

                // After the last step the subclass's showStep receives the page index, and the
                // layout is validated.
                this.showStep(((PageAwt)this).getPageIndex());
                this.validate();
            }
        }

        super.attemptCount = 0;
    }

    /**
     * Looks the endpoint's name up in the stage table and, when found, parses its "x" and "y"
     * strings (as addStage writes them) into the endpoint's location; names not in the table keep
     * their location, and a non-numeric value throws NumberFormatException.
     */
    private void applyMediaLocation(MediaEndpoint endPoint, Hashtable stagePaths) {
        String fullyQualifiedName = endPoint.getName();
        Hashtable pos = (Hashtable)stagePaths.get(fullyQualifiedName);
        if (pos != null) {
            int x = Integer.parseInt((String)pos.get("x"));
            int y = Integer.parseInt((String)pos.get("y"));
            endPoint.setLocation(new Point(x, y));
        }

    }

    /**
     * For each non-null track, both endpoints take their stage positions and are set back on the
     * track so it holds the moved endpoints.
     */
    protected void applyItemLocations(AnimationItem item, Hashtable stagePaths) {
        Vector tracks = item.getTracks();
        if (tracks != null) {
            for(int i = 0; i < tracks.size(); ++i) {
                MediaConnector track = (MediaConnector)tracks.elementAt(i);
                if (track != null) {
                    MediaEndpoint start = track.getStart();
                    this.applyMediaLocation(start, stagePaths);
                    MediaEndpoint end = track.getEnd();
                    this.applyMediaLocation(end, stagePaths);
                    track.setEndpoints(start, end);
                }
            }

        }
    }

    /**
     * Fills the stage table of animation slot 0 from the real positions of the show-me targets,
     * once per page. Stage numbers run over all steps: each show-me target adds the next number,
     * while a step without show-me items skips its item count.
     */
    protected void buildStagePaths() {
        if (!this.stagesBuilt && this.skillTrySteps != null && this.showMeItems != null && this.showMeItems.length > 0) {
            int stageNumber = 0;
            AnimationItem stageItem = this.showMeItems[0];
            Object pathsObj = ((PageItemAwt)stageItem).getData().getAttributes().getObject("stage");
            Hashtable stagePaths = null;
            if (pathsObj != null) {
                stagePaths = (Hashtable)pathsObj;
            }

            // Example: step A with 2 show-me items gives stages 1 and 2; step B without show-me
            // items and 3 items raises the number to 5; step C's first show-me target becomes
            // stage 6.
            for(int i = 0; i < this.skillTrySteps.size(); ++i) {
                boolean itemsFound = false;
                SkillTryItem stepItem = (SkillTryItem)this.skillTrySteps.elementAt(i);
                if (stepItem.hasShowMeItems()) {
                    PageItemAwt showMeTarget = null;
                    PageItemAwt[] items = stepItem.getShowMeItems();

                    for(int j = 0; j < items.length; ++j) {
                        showMeTarget = items[j];
                        ++stageNumber;
                        int x = showMeTarget.getAttrX();
                        int y = showMeTarget.getAttrY();
                        int w = (int)showMeTarget.getAttrWidth();
                        int h = showMeTarget.getAttrHeight();
                        // By default the stage point is the centre of the item's attribute
                        // rectangle; x 100, y 40, width 60, height 20 give (130, 50) with integer
                        // halves.
                        Point stagePoint = new Point(x + w / 2, y + h / 2);
                        // For an item inside a nested container, the centre of its actual bounds
                        // is offset by the parent container's position; bounds (10, 5, 40, 20) in
                        // a parent at (200, 100) give (230, 115). Only that one parent level is
                        // added.
                        if (showMeTarget.getParentContainer() != this) {
                            int bx = ((Component)showMeTarget).getBounds().x;
                            int by = ((Component)showMeTarget).getBounds().y;
                            int bw = ((Component)showMeTarget).getBounds().width;
                            int bh = ((Component)showMeTarget).getBounds().height;
                            Point pt = new Point(bx + bw / 2, by + bh / 2);
                            int px = ((Component)showMeTarget.getParentContainer()).getBounds().x;
                            int py = ((Component)showMeTarget.getParentContainer()).getBounds().y;
                            stagePoint = new Point(px + pt.x, py + pt.y);
                        }

                        this.addStage(stagePoint, stageNumber, stagePaths);
                        itemsFound = true;
                    }

                    // The animation's track endpoints are moved after each step that added stages,
                    // so they follow the stage points added so far.
                    if (itemsFound) {
                        this.applyItemLocations(stageItem, stagePaths);
                    }
                } else {
                    stageNumber += stepItem.getItemCount();
                }
            }

            this.stagesBuilt = true;
        }
    }

    /**
     * Like addStage, but the stage also records the hotspot ID under "pickupHsID"; buildPathStages
     * uses it for pickup links. Coordinates are stored as strings.
     */
    protected void addStageWithPickup(Point location, int stageNumber, Hashtable paths, String hotspotID) {
        Hashtable stage = new Hashtable();
        stage.put("y", location.y + "");
        stage.put("filter", new Hashtable());
        stage.put("x", location.x + "");
        stage.put("pickupHsID", hotspotID);
        stage.put("id", "stage" + stageNumber);
        paths.put("stage" + stageNumber, stage);
    }

    /**
     * Returns the centre of the first descriptor whose ID matches exactly (case-sensitive), read
     * from its x, y, width and height attributes, or null when no ID matches.
     */
    protected Point findItemCenter(String targetID, PageItemDescriptor[] sourceItems) {
        Point p = null;

        for(int i = 0; i < sourceItems.length; ++i) {
            if (sourceItems[i].getId().equals(targetID)) {
                int x = sourceItems[i].getAttributes().getInt("x");
                int y = sourceItems[i].getAttributes().getInt("y");
                int w = sourceItems[i].getAttributes().getInt("width");
                int h = sourceItems[i].getAttributes().getInt("height");
                p = new Point(x + w / 2, y + h / 2);
                return p;
            }
        }

        return p;
    }

    /**
     * Like findItemCenter but a quarter in from the top-left: x 100 and width 60 give 100 + 15 =
     * 115, with integer division.
     */
    protected Point findItemQuarterPoint(String targetID, PageItemDescriptor[] sourceItems) {
        Point p = null;

        for(int i = 0; i < sourceItems.length; ++i) {
            if (sourceItems[i].getId().equals(targetID)) {
                int x = sourceItems[i].getAttributes().getInt("x");
                int y = sourceItems[i].getAttributes().getInt("y");
                int w = sourceItems[i].getAttributes().getInt("width");
                int h = sourceItems[i].getAttributes().getInt("height");
                p = new Point(x + w / 4, y + h / 4);
                return p;
            }
        }

        return p;
    }

    /**
     * Adds one stage per action link, numbered from stageNumber + 1. Submit links reuse the
     * previous point, corner targets the quarter point, other links the centre; a link whose
     * target is not found adds no stage but still uses up its number, keeping stages in line with
     * the path entries of addPathEntries. Returns the last point computed, which is null when the
     * last link's target was not found.
     */
    protected Point buildPathStages(PageItemDescriptor[] summary, Object pathsObj, Hashtable stagePaths, int stageNumber, Vector actionLinks, Point stagePoint) {
        Point prevPoint = stagePoint;
        Point pt = null;

        for(int j = 0; j < actionLinks.size(); ++j) {
            Hashtable path = null;
            ActionLink link = (ActionLink)actionLinks.elementAt(j);
            if (link.isSubmit()) {
                pt = prevPoint;
            } else if (link.isCornerTarget()) {
                pt = this.findItemQuarterPoint(link.getTargetID(), summary);
            } else {
                pt = this.findItemCenter(link.getTargetID(), summary);
            }

            if (pt != null) {
                if (link.isSubmit()) {
                    // Path "path" + stageNumber leads from this link's start stage into the new
                    // one; for a submit link it is made straight ("curve_point" 0,0) with duration
                    // "2", replacing the "30,25" and "40" that addPathEntries wrote. That path
                    // entry must already exist.
                    if (pathsObj != null) {
                        path = (Hashtable)((Hashtable)pathsObj).get("path" + stageNumber);
                        path.put("curve_point", "0,0");
                        path.put("duration", "2");
                    }

                    this.addStage(pt, stageNumber + 1, stagePaths);
                } else if (link.isPickup()) {
                    this.addStageWithPickup(pt, stageNumber + 1, stagePaths, link.getTargetID());
                } else {
                    this.addStage(pt, stageNumber + 1, stagePaths);
                }

                prevPoint = pt;
            }

            ++stageNumber;
        }

        return pt;
    }

    /**
     * Adds actionCount consecutive path entries from count on, each running from stage n to stage
     * n + 1, and returns the next free number; count 2 with 3 actions writes path2, path3 and
     * path4 and returns 5.
     */
    protected int addPathEntries(Hashtable paths, int count, int actionCount) {
        for(int i = 0; i < actionCount; ++i) {
            Hashtable path = new Hashtable();
            path.put("sequence", count + "");
            path.put("duration", "40");
            path.put("/", "");
            path.put("end_stage", "stage" + (count + 1));
            path.put("start_stage", "stage" + count);
            path.put("curve_point", "30,25");
            paths.put("path" + count, path);
            ++count;
        }

        return count;
    }

    /**
     * Stores the stage under "stage" + number with its coordinates as strings and an empty filter
     * table; a stage with the same number is replaced, as Hashtable.put overwrites.
     */
    protected void addStage(Point location, int stageNumber, Hashtable paths) {
        Hashtable stage = new Hashtable();
        stage.put("y", location.y + "");
        stage.put("filter", new Hashtable());
        stage.put("x", location.x + "");
        stage.put("id", "stage" + stageNumber);
        paths.put("stage" + stageNumber, stage);
    }

    /**
     * Turns the correct actions of one action group into ActionLinks, appended to vec in
     * actionItems order. Drag and drop are paired: whichever arrives second adds both links,
     * always the drag first and then the drop. Submit actions add a submit link and others a plain
     * link to their "linkwith" target; actions not marked correct add nothing.
     */
    protected void collectActionLinks(String group, Vector vec) {
        String pendingDrag = null;
        String pendingDrop = null;
        String completeEvent = null;

        for(int i = 0; i < this.actionItems.length; ++i) {
            String actionGroup = this.actionItems[i].getAttributes().getString("actionGroupId");
            if (actionGroup != null && actionGroup.equals(group)) {
                String actionID = this.actionItems[i].getAttributes().getString("linkwith");
                boolean isCorrect = this.actionItems[i].getAttributes().getBoolean("correctAction");
                boolean isSubmit = this.actionItems[i].getAttributes().getBoolean("submitAction");
                if (isCorrect) {
                    completeEvent = this.actionItems[i].getAttributes().getString("completeActionEvent");
                    if (completeEvent != null && completeEvent.equals("drag")) {
                        pendingDrag = actionID;
                        if (pendingDrop != null) {
                            vec.addElement(new ActionLink(this, pendingDrag, completeEvent));
                            vec.addElement(new ActionLink(this, pendingDrop, "drop"));
                        }
                    } else if (completeEvent != null && completeEvent.equals("drop")) {
                        pendingDrop = actionID;
                        if (pendingDrag != null) {
                            vec.addElement(new ActionLink(this, pendingDrag, "drag"));
                            vec.addElement(new ActionLink(this, pendingDrop, completeEvent));
                        }
                    } else if (isSubmit) {
                        vec.addElement(new ActionLink(this));
                    } else {
                        vec.addElement(new ActionLink(this, actionID));
                    }
                }
            }
        }

    }

    /**
     * Gathers, for each answer item that names action groups, the links of all its groups in one
     * vector; then adds stage 0 at lastStage (the origin when null) and, answer by answer, the
     * path entries and stages for its links, each group starting from the point where the previous
     * one ended. From the answerItem argument only the "path" and "stage" tables are read.
     */
    private Point buildShowMePath(PageItemDescriptor answerItem, PageItemDescriptor[] summary, Point lastStage) {
        Point stagePoint = null;
        Vector actionVec = new Vector(5);

        for(int i = 0; i < this.answerItems.length; ++i) {
            String actionGroupIDs = this.answerItems[i].getAttributes().getString("actionGroups");
            String[] actionGroups = splitList(actionGroupIDs);
            if (actionGroups != null) {
                Vector vec = new Vector();

                for(int j = 0; j < actionGroups.length; ++j) {
                    this.collectActionLinks(actionGroups[j], vec);
                }

                actionVec.addElement(vec);
            }
        }

        int stageNumber = 0;
        int actionNumber = 0;
        ItemAttributes attrs = answerItem.getAttributes();
        Object pathsObj = attrs.getObject("path");
        Hashtable paths = null;
        if (pathsObj != null) {
            paths = (Hashtable)pathsObj;
        }

        Point prevPoint;
        if (lastStage == null) {
            prevPoint = new Point(0, 0);
        } else {
            prevPoint = lastStage;
        }

        stagePoint = prevPoint;
        Object stagePathsObj = attrs.getObject("stage");
        Hashtable stagePaths = null;
        if (stagePathsObj != null) {
            stagePaths = (Hashtable)stagePathsObj;
        }

        if (stagePaths != null) {
            this.addStage(prevPoint, 0, stagePaths);
        }

        // Example: answers with 2 and 3 links write path0 and path1 and then path2 to path4, and
        // add stages 1 and 2 and then 3 to 5, since both counters move by the link count.
        for(int i = 0; i < actionVec.size(); ++i) {
            Vector actionLinks = (Vector)actionVec.elementAt(i);
            if (paths != null) {
                stageNumber = this.addPathEntries(paths, stageNumber, actionLinks.size());
            }

            if (stagePaths != null) {
                stagePoint = this.buildPathStages(summary, pathsObj, stagePaths, actionNumber, actionLinks, stagePoint);
                actionNumber += actionLinks.size();
            }
        }

        return stagePoint;
    }

    /**
     * Splits on commas; StringTokenizer skips empty tokens, tokens that are a single space are
     * dropped, and other tokens keep their spaces, so "a, ,b" gives {"a", "b"} while "a, b" gives
     * {"a", " b"}. Returns null when no token remains.
     */
    public static String[] splitList(String actionGroupIDs) {
        String[] ids = null;
        Vector vec = new Vector(3);
        StringTokenizer st = new StringTokenizer(actionGroupIDs, ",");

        while(st.hasMoreTokens()) {
            String id = st.nextToken();
            if (id != null && !id.equals("") && !id.equals(" ")) {
                vec.addElement(id);
            }
        }

        if (vec.size() > 0) {
            ids = new String[vec.size()];

            for(int i = 0; i < ids.length; ++i) {
                ids[i] = (String)vec.elementAt(i);
            }
        }

        return ids;
    }

    /**
     * Turns the placeholder answer item into the show-me animation: it gets the image file named
     * by the course attribute, ID "anim_0" so buildShowMeMedia puts it in slot 0, and category
     * "showme", which buildShowMeMedia selects on. The path is built from the origin only when
     * answer items, action items and summary all exist; the same course interface is returned.
     */
    protected CourseInterface prepareShowMeAnimation(CourseInterface cinf, PageItemDescriptor[] summary, PageItemDescriptor answerItem, PageItemDescriptor[] result) {
        String file = cinf.getAttributes().getString("skillcheckItem.animationImagefile");
        if (answerItem != null) {
            answerItem.setAttribute("file", file);
            answerItem.setId("anim_0");
            answerItem.setAttribute("category", "showme");
            // As init calls it, summary holds only the hotspot, text input and code input
            // descriptors, which findItemCenter searches for link targets.
            if (this.answerItems != null && summary != null && this.actionItems != null) {
                Point pathStart = new Point(0, 0);
                this.buildShowMePath(answerItem, summary, pathStart);
            }
        }

        return cinf;
    }

    /**
     * Only when replay is enabled: fires every behavior with an action of every sub item of the
     * current step; clickOn actions still pass the current-stage check in fireBehaviorAction.
     */
    public void fireCurrentBehaviors() {
        if (AppConfig2.isReplayEnabled()) {
            SkillTryItem step = null;
            if (this.skillTrySteps != null && this.skillTrySteps.size() > this.stepIndex) {
                step = (SkillTryItem)this.skillTrySteps.elementAt(this.stepIndex);
            }

            if (step != null) {
                for(int i = 0; i < step.getSubItemCount(); ++i) {
                    Behavior[] behaviors = step.getSubItemAwt(i).getBehaviors();
                    if (behaviors != null) {
                        for(int j = 0; j < behaviors.length; ++j) {
                            String target = behaviors[j].getAction();
                            if (target != null) {
                                this.fireBehaviorAction(step.getSubItemAwt(i).getID(), behaviors[j].getActionTargetID(), behaviors[j].getAction());
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Outside review mode the submit button is handed to the subclass as the focused item.
     */
    protected void revealFallbackItem() {
        if (!this.reviewMode) {
            this.onItemFocused(this.submitButton);
        }

    }

    /**
     * Replays the steps before the given index: each becomes the current step, so
     * fireBehaviorAction's current-step check matches it, all its behaviors fire and it is marked
     * complete; its first stage is hidden unless its ID equals id, ignoring case. The parameter
     * shadows the field, which ends at the last replayed step; an argument of 3 replays steps 0 to
     * 2 and leaves stepIndex at 2, and 0 replays nothing.
     */
    public void replayStepsUntil(int stepIndex, String id) {
        for(int i = 0; i < stepIndex; ++i) {
            this.hideNonGrowingTexts();
            SkillTryItem stepItem = (SkillTryItem)this.getSteps().get(i);
            this.setStepIndex(i);

            for(int j = 0; j < stepItem.getSubItemCount(); ++j) {
                Behavior[] behaviors = stepItem.getSubItemAwt(j).getBehaviors();
                if (behaviors != null) {
                    for(int k = 0; k < behaviors.length; ++k) {
                        String target = behaviors[k].getAction();
                        if (target != null) {
                            this.fireBehaviorAction(stepItem.getSubItemAwt(j).getID(), behaviors[k].getActionTargetID(), behaviors[k].getAction());
                        }
                    }
                }
            }

            this.setStepComplete(true);
            if (!((PageItemAwt)stepItem).getID().equalsIgnoreCase(id)) {
                stepItem.showStage(0, false, false);
            }
        }

    }

    /**
     * Empty hook; the replay path of playShowMe calls it once with false after the first replayed
     * step.
     */
    protected void onShowMeEnd(boolean showStep) {
    }

    public abstract void setStepComplete(boolean complete);

    protected abstract void prepareStep();

    /**
     * Index of the first descriptor whose ID equals targetID ignoring case, or -1.
     */
    private int indexOfItem(String targetID, PageItemDescriptor[] my_courseItems) {
        int index = -1;

        for(int i = 0; i < my_courseItems.length; ++i) {
            if (my_courseItems[i].getId().equalsIgnoreCase(targetID)) {
                index = i;
                break;
            }
        }

        return index;
    }

    // Drops keyboard items, re-inserting those that an answer item shows after it.
    private void filterKeyboardSteps() {
        // Rewrites the steps container: items not in the "kbd" category keep their order, and
        // after each answer item come the items its "showkbd" behaviors target. The array keeps
        // the old length, so any keyboard item that no answer shows leaves a null slot at the end.
        ContainerData container = AwtUtil.findContainerData((ContainerData)this.courseInterface, "steps_container");
        if (container != null) {
            PageItemDescriptor[] my_courseItems = descriptors(container.getPageItems());
            PageItemDescriptor[] items = new PageItemDescriptor[my_courseItems.length];
            int nextSlot = 0;

            // Example: [a1 (answer, showkbd on k1), k1 (kbd), h1] becomes [a1, k1, h1]; without
            // that behavior it becomes [a1, h1, null].
            for(int i = 0; i < my_courseItems.length; ++i) {
                if (!"kbd".equals(my_courseItems[i].getCategory())) {
                    if (nextSlot < items.length) {
                        items[nextSlot] = my_courseItems[i];
                        ++nextSlot;
                    }

                    if (my_courseItems[i].getType().equals("answer_item")) {
                        Behavior[] behaviors = my_courseItems[i].getBehaviors();

                        for(int j = 0; behaviors != null && j < behaviors.length; ++j) {
                            if (behaviors[j].getEventName().equalsIgnoreCase("showkbd")) {
                                int index = this.indexOfItem(behaviors[j].getActionTargetID(), my_courseItems);
                                if (index > -1 && index < my_courseItems.length && nextSlot < items.length) {
                                    items[nextSlot] = my_courseItems[index];
                                    ++nextSlot;
                                }
                            }
                        }
                    }
                }
            }

            container.setItems(items);
        }

    }

    /**
     * Answer items qualify when they have a non-empty "actionGroups" and a "value"; action items
     * when they have attributes and their "linkwith" is not "hs". Both results are stored as
     * arrays, or null when empty.
     */
    private void collectStepGroups(CourseInterface cinf) {
        Vector actionVec = new Vector();
        Vector answerVec = new Vector();
        ContainerData container = AwtUtil.findContainerData((ContainerData)cinf, "steps_container");
        if (container != null) {
            PageItemDescriptor[] courseItems = descriptors(container.getPageItems());

            for(int i = 0; i < courseItems.length; ++i) {
                if (courseItems[i].getType().equals("answer_item")) {
                    String actionGroupIDs = courseItems[i].getAttributes().getString("actionGroups");
                    String value = courseItems[i].getAttributes().getString("value");
                    if (actionGroupIDs != null && actionGroupIDs.length() > 0 && value != null) {
                        answerVec.addElement(courseItems[i]);
                    }
                } else if (courseItems[i].getType().equals("action_item") && courseItems[i].getAttributes() != null) {
                    String linkID = courseItems[i].getAttributes().getString("linkwith");
                    if (!"hs".equals(linkID)) {
                        actionVec.addElement(courseItems[i]);
                    }
                }
            }
        }

        this.answerItems = isList(answerVec);
        this.actionItems = isList(actionVec);
    }

    /**
     * The handler is built only on the first call, around the container given then.
     */
    private void initResizeHandler(ScrollableContainerAwt container) {
        if (this.resizeHandler == null) {
            this.resizeHandler = new ContainerUpdateTask(this, container);
        }

    }

    @Override
    public boolean isTextReset() {
        return false;
    }

    @Override
    public void resized() {
        if (this.resizeHandler != null) {
            this.resizeHandler.run();
        }

    }

    /**
     * Returns to the first step and its first stage: the title is updated with stepIndex 0, the
     * first step is reset, selected, activated and shows its start stage, other steps are only
     * reset; the submit button is shown and the layout redone.
     */
    @Override
    public void resetState() {
        this.stepIndex = 0;
        this.itemIndex = 0;
        this.updateTitle();
        if (this.skillTrySteps != null && this.skillTrySteps.size() > 0) {
            SkillTryItem stepItem = (SkillTryItem)this.skillTrySteps.elementAt(0);
            if (stepItem != null) {
                stepItem.resetState();
                stepItem.setSelected(true);
                stepItem.activate();
                stepItem.showStage(this.itemIndex, true, this.reviewMode);
            }

            for(int i = 1; i < this.skillTrySteps.size(); ++i) {
                if (this.skillTrySteps.elementAt(i) != null) {
                    ((SkillTryItem)this.skillTrySteps.elementAt(i)).resetState();
                }
            }
        }

        this.setNextButtonVisible(true);
        this.validate();
        this.resized();
    }

    /**
     * The superclass resets visibility first, and then the step state is applied over it.
     */
    @Override
    public void resetItemsVisibility() {
        super.resetItemsVisibility();
        this.resetState();
    }

    /**
     * Each child is cast to ScrollableItem; embedded text items whose text lacks the "codeGrows"
     * flag are hidden. The outer loop returns after one pass over the children.
     */
    public void hideNonGrowingTexts() {
        Vector v = this.getChildComponents();
        Enumeration items = v.elements();

        while(true) {
            while(items.hasMoreElements()) {
                ScrollableItem item = (ScrollableItem)items.nextElement();
                if (item.isContainerAwt() && ((ContainerAwt)item).isEmbeddedTextItem()) {
                    EmbeddedTextItem embItem = (EmbeddedTextItem)item;
                    PageItemAwt textItem = (PageItemAwt)embItem.getTextItem();
                    if (!textItem.getAttributes().getBoolean("codeGrows")) {
                        embItem.setVisible(false);
                    }
                }
            }

            return;
        }
    }

    /**
     * Sets itemIndex to the step's start stage, which depends on reviewMode, and makes visible
     * every page item whose ID the step lists.
     */
    protected void showStepItems() {
        if (this.skillTrySteps != null && this.skillTrySteps.size() > this.stepIndex) {
            SkillTryItem stepItem = (SkillTryItem)this.skillTrySteps.elementAt(this.stepIndex);
            this.itemIndex = stepItem.getStartStage(this.reviewMode);
            Vector vec = stepItem.getVisibleItemIds();
            if (vec != null && vec.size() > 0) {
                for(int i = 0; i < vec.size(); ++i) {
                    String elementID = (String)vec.elementAt(i);
                    if (elementID != null) {
                        ((PageAwt)this).getPageItemById(elementID).setVisible(true);
                    }
                }
            }

        }
    }

    protected void advanceStep() {
        this.itemIndex = 0;
        ++this.stepIndex;
    }

    /**
     * Returns false on the last step without changing anything. Otherwise the submit button is
     * shown outside review mode, the next step is activated, selected and shows its first stage,
     * and the title, visible targets and attempt count are updated.
     */
    protected boolean moveToNextStep() {
        if (this.hasNextStep()) {
            if (!this.reviewMode) {
                this.setNextButtonVisible(true);
            }

            this.advanceStep();
            if (this.skillTrySteps != null && this.skillTrySteps.size() > this.stepIndex) {
                SkillTryItem stepItem = (SkillTryItem)this.skillTrySteps.elementAt(this.stepIndex);
                stepItem.activate();
                stepItem.setSelected(true);
                stepItem.showStage(this.itemIndex, true, this.reviewMode);
                this.updateTitle();
                this.updateStepTargets();
                super.attemptCount = 0;
                return true;
            }
        }

        return false;
    }

    /**
     * Collects the IDs of visible target items whose IDs start with "gi" or "ai"; others are left
     * out.
     */
    private Vector collectVisibleTargetIds() {
        Enumeration items = super.targetItems.elements();
        Vector vec = new Vector();

        while(true) {
            while(items.hasMoreElements()) {
                PageItemAwt pageItem = (PageItemAwt)items.nextElement();
                String elementID = pageItem.getID();
                boolean isRightType;
                if (((Component)pageItem).isVisible()) {
                    isRightType = false;
                    if (elementID.startsWith("gi")) {
                        isRightType = true;
                    } else if (elementID.startsWith("ai")) {
                        isRightType = true;
                    }

                    if (isRightType) {
                        vec.addElement(elementID);
                    }
                }
            }

            return vec;
        }
    }

    public void setStepIndex(int index) {
        this.stepIndex = index;
    }

    public int getStepIndex() {
        return this.stepIndex;
    }

    public Vector getSteps() {
        return this.skillTrySteps;
    }

    /**
     * Marks every step as answered (done, and no longer taking input) or as not answered yet.
     * SkillCheckContainer overrides it to keep its own record of the answered steps as well.
     */
    public void setStepsAnswered(boolean answered) {
        // With no step list, as after freePageResources, nothing happens.
        if (this.skillTrySteps != null) {
            for (int i = 0; i < this.skillTrySteps.size(); i++) {
                SkillTryItem step = (SkillTryItem)this.skillTrySteps.elementAt(i);
                if (answered) {
                    step.markDone(true);
                } else {
                    step.resetState();
                }
            }
        }
    }

    /**
     * Returns the resolved "text.prompt_submit" page text, or an empty string when that attribute
     * is missing or empty.
     */
    public String getSubmitPrompt() {
        String intro = "";
        String prompt = ((PageAwt)this).getPageAttributes().getString("text.prompt_submit");
        if (prompt != null && prompt.length() > 0) {
            intro = PlayerContext.resolveText(prompt);
        }

        return intro;
    }

    protected abstract void handleItem(PageItemAwt item, boolean flag);

    protected abstract void onItemFocused(PageItemAwt item);

    /**
     * Picks the listener from the action's parent item: completeActionOnFocus wins and adds a
     * focus listener; otherwise "completeActionEvent" chooses an action listener, each click kind
     * passing its own number, or a focus listener for "rollover". No event adds a plain action
     * listener, and an unknown event value adds none.
     */
    private void addItemListeners(PageItemAwt item, PageItemAwt parent) {
        if (parent != null && item != null) {
            String completeActionEvent = parent.getAttributes().getString("completeActionEvent");
            if (parent.getAttributes().getBoolean("completeActionOnFocus")) {
                item.addFocusBehaviorListener(new ItemFocusHandler(this));
            } else if (completeActionEvent != null) {
                if (completeActionEvent.equals("left-click")) {
                    item.addActionListener(new ItemActionListener(this));
                } else if (completeActionEvent.equals("right-click")) {
                    item.addActionListener(new ItemActionListener(this), 1);
                } else if (completeActionEvent.equals("double-click")) {
                    item.addActionListener(new ItemActionListener(this), 2);
                } else if (completeActionEvent.equals("drag")) {
                    item.addActionListener(new ItemActionListener(this), 3);
                } else if (completeActionEvent.equals("drop")) {
                    item.addActionListener(new ItemActionListener(this), 4);
                } else if (completeActionEvent.equals("rollover")) {
                    item.addFocusBehaviorListener(new ItemFocusHandler(this));
                }
            } else {
                item.addActionListener(new ItemActionListener(this));
            }
        }

    }

    /**
     * For each step and each action group it names, builds the step's actions from the action
     * descriptors of that group whose "linkwith" item exists on the page. Non-submit links to
     * hotspots get listeners; a non-submit link to any other item makes the whole group typed, so
     * setTypedActions is used instead of setActions.
     */
    protected void linkActionGroups() {
        int i = 0;

        while(i < this.skillTrySteps.size()) {
            SkillTryItem step = (SkillTryItem)this.skillTrySteps.elementAt(i);
            String[] actionGroups = step.getActionGroups();
            if (actionGroups != null) {
                for(int j = 0; j < actionGroups.length; ++j) {
                    Vector actionItems = new Vector();
                    boolean needsType = false;

                    for(int k = 0; this.actionItems != null && k < this.actionItems.length; ++k) {
                        PageItemDescriptor actionItem = this.actionItems[k];
                        if (actionItem.getAttributes().getString("actionGroupId").equals(actionGroups[j])) {
                            String itemName = actionItem.getId();
                            PageItemAwt parentItem = ((PageAwt)this).getPageItemById(itemName);
                            // The "submitAction" flag is read here; submit links get no listener
                            // of their own but still become actions.
                            boolean isCorrect = actionItem.getAttributes().getBoolean("submitAction");
                            String actionID = actionItem.getAttributes().getString("linkwith");
                            PageItemAwt item = ((PageAwt)this).getPageItemById(actionID);
                            if (item != null) {
                                if (!isCorrect) {
                                    if (item.isHotspotItem()) {
                                        this.addItemListeners(item, parentItem);
                                    } else {
                                        needsType = true;
                                    }
                                }

                                actionItems.addElement(step.createAction(parentItem, item));
                            }
                        }
                    }

                    if (actionItems.size() > 0) {
                        if (needsType) {
                            step.setTypedActions(actionItems);
                        } else {
                            step.setActions(actionItems);
                        }
                    }
                }
            }

            ++i;
        }

    }

    /**
     * Numbers enabled steps from 1 in page order and appends them to skillTrySteps; disabled steps
     * and other items are left out.
     */
    protected void collectSkillTrySteps() {
        Vector v = ((ContainerAwt)this).getPageItems();
        int index = 1;

        for(int i = 0; i < v.size(); ++i) {
            PageItemAwt pageItem = (PageItemAwt)v.elementAt(i);
            if (pageItem.isSkillTryStep() && ((SkillTryItem)pageItem).isStepEnabled()) {
                ((SkillTryItem)pageItem).setStepNumber(index);
                this.skillTrySteps.addElement(pageItem);
                ++index;
            }
        }

    }

    /**
     * Finds the child container named by the page title key on the first call; when it is not a
     * SkillTryContainer the field stays null and the search runs again on the next call.
     */
    public SkillTryContainer getSubContainer() {
        if (this.subContainer == null) {
            ContainerAwt container = AwtUtil.findContainer(this.getChildComponents(), this.getPageTitleKey());
            if (container instanceof SkillTryContainer) {
                this.subContainer = (SkillTryContainer)container;
            }
        }

        return this.subContainer;
    }

    /**
     * Collects target items that are AnimationItems with category "showme" and puts each at the
     * index parsed from its ID after the underscore; an ID whose suffix is not a number is
     * skipped. The array is as long as the number found, so a lone "anim_0" gives a one-slot
     * array. Returns null when there are no target items.
     */
    protected AnimationItem[] buildShowMeMedia() {
        Vector animationVec = new Vector();
        if (super.targetItems != null) {
            Enumeration targetEnum = super.targetItems.elements();

            while(targetEnum.hasMoreElements()) {
                Object targetObj = targetEnum.nextElement();
                if (targetObj instanceof AnimationItem && ((PageItemAwt)targetObj).getCategory() != null && ((PageItemAwt)targetObj).getCategory().equals("showme")) {
                    animationVec.addElement(targetObj);
                }
            }

            AnimationItem[] animationArray = new AnimationItem[animationVec.size()];

            for(int j = 0; j < animationVec.size(); ++j) {
                AnimationItem animationItem = (AnimationItem)animationVec.elementAt(j);
                String id = ((PageItemAwt)animationItem).getID();

                int index;
                try {
                    index = Integer.parseInt(((AssessmentPage)this).getAfterUnderscore(id));
                } catch (NumberFormatException e) {
                    continue;
                }

                animationArray[index] = animationItem;
            }

            return animationArray;
        } else {
            return null;
        }
    }

    /**
     * Copies the vector into an array, or returns null when it is empty, so every caller must
     * accept null.
     */
    protected PageItemDescriptor[] isList(Vector items) {
        if (items.size() > 0) {
            PageItemDescriptor[] result = new PageItemDescriptor[items.size()];
            for (int i = 0; i < items.size(); i++)
                result[i] = ((PageItemDescriptor)items.elementAt(i));
            return result;
        }
        return null;
    }

    /**
     * Sets the sub container's title and fills its two macros with the 1-based step number and the
     * step count; stepIndex 1 with 4 steps gives " 2" and " 4". Nothing happens before
     * getSubContainer has found the container.
     */
    protected void updateTitle() {
        if (this.subContainer != null) {
            ((TitledContainerAwt)this.subContainer).setTitle(this.getPageText(this.getPageTitleKey()));
            ((TitledContainerAwt)this.subContainer).setMacro(" " + (this.stepIndex + 1));
            if (this.skillTrySteps != null) {
                ((TitledContainerAwt)this.subContainer).setMacro2(" " + this.skillTrySteps.size());
            }

            ((ContainerAwt)this.subContainer).validate();
            ((ContainerAwt)this.subContainer).clippedPaint();
        }

    }

    /**
     * Looks up "text." + tag in the page attributes and resolves it; a missing or empty entry
     * gives an empty string.
     */
    public String getPageText(String tag) {
        String text = "";
        if (((PageAwt)this).getPageAttributes() != null) {
            String textTag = ((PageAwt)this).getPageAttributes().getString("text." + tag);
            if (textTag != null && textTag.length() > 0) {
                text = PlayerContext.resolveText(textTag);
            }
        }

        return text;
    }

    public void setHotspotsFocusEnabled(boolean focusable) {
        if (this.skillTrySteps != null && this.skillTrySteps.size() > this.stepIndex) {
            SkillTryItem step = (SkillTryItem)this.skillTrySteps.elementAt(this.stepIndex);
            step.setFocusEnabled(focusable);
        }

    }

    /**
     * Example: 3 steps and stepIndex 1 give 2 < 3, true; stepIndex 2 gives false.
     */
    public boolean hasNextStep() {
        if (this.skillTrySteps != null) {
            int nextStep = this.stepIndex + 1;
            if (nextStep < this.skillTrySteps.size()) {
                return true;
            }
        }

        return false;
    }

    public boolean isCurrentStep(SkillTryItem step) {
        return this.skillTrySteps != null && this.skillTrySteps.size() > this.stepIndex ? step.equals((SkillTryItem)this.skillTrySteps.elementAt(this.stepIndex)) : false;
    }

    /**
     * containsItem asks about the current stage (itemIndex) of the current step, not the whole
     * step.
     */
    private boolean hasItemInCurrentStep(String elementID) {
        return this.skillTrySteps != null && this.skillTrySteps.size() > this.stepIndex ? ((SkillTryItem)this.skillTrySteps.elementAt(this.stepIndex)).containsItem(this.itemIndex, elementID) : false;
    }

    protected boolean isItemInCurrentStep(PageItemAwt item) {
        return this.hasItemInCurrentStep(item.getID());
    }

    /**
     * clickOn actions on page items are handled here only when the source item is in the current
     * stage of the current step: clickOnShow and clickOnHide set the target's visibility, and
     * other clickOn actions start its animation; clickOn actions from other items are dropped. All
     * other actions go to the superclass; a null target, action or target table does nothing.
     */
    @Override
    public void fireBehaviorAction(String elementID, String actionTargetID, String action) {
        if (actionTargetID != null && action != null && super.targetItems != null) {
            Object targetObj = super.targetItems.get(actionTargetID);
            if (targetObj != null && targetObj instanceof PageItemAwt && action.startsWith("clickOn")) {
                if (this.hasItemInCurrentStep(elementID)) {
                    PageItemAwt targetItem = (PageItemAwt)targetObj;
                    if (action.equals("clickOnShow")) {
                        this.setItemsVisibility(targetItem, true);
                    } else if (action.equals("clickOnHide")) {
                        this.setItemsVisibility(targetItem, false);
                    } else {
                        targetItem.startAnimatedItem();
                    }
                }
            } else {
                super.fireBehaviorAction(elementID, actionTargetID, action);
            }

        }
    }

    /**
     * Decides whether a focus behavior reaches the superclass. When the current step completes
     * this item on focus, the stop-focus-forward flag is cleared, and the behavior fires in review
     * mode only for focus-triggered hotspots and otherwise only for items in the current stage.
     * For other items, review mode fires only in-stage focus-triggered hotspots, and normal mode
     * always fires.
     */
    @Override
    public void fireFocusBehavior(String elementID, String actionTargetID, String action) {
        SkillTryItem step = null;
        if (this.skillTrySteps != null && this.skillTrySteps.size() > this.stepIndex) {
            step = (SkillTryItem)this.skillTrySteps.elementAt(this.stepIndex);
        }

        PageItemAwt pageItem = ((PageAwt)this).getPageItemById(elementID);
        boolean isHotspot = false;
        if (pageItem.isHotspotItem() && ((HotspotItemAwt)pageItem).isFocusTriggered()) {
            isHotspot = true;
        }

        if (step != null && step.completesOnFocus(this.itemIndex, elementID)) {
            ((PageAwt)this).setStopFocusForward(false);
            if (this.reviewMode) {
                if (isHotspot) {
                    super.fireFocusBehavior(elementID, actionTargetID, action);
                }
            } else if (this.hasItemInCurrentStep(elementID)) {
                super.fireFocusBehavior(elementID, actionTargetID, action);
            }
        } else if (this.reviewMode) {
            if (this.hasItemInCurrentStep(elementID) && isHotspot) {
                super.fireFocusBehavior(elementID, actionTargetID, action);
            }
        } else {
            super.fireFocusBehavior(elementID, actionTargetID, action);
        }

    }

    public String getPageTitleKey() {
        return this.pageTitleKey;
    }

    /**
     * Picks the component to focus, in order: the focused item, if stop-focus-forward is set and
     * that item is visible (the flag is then cleared); the current step's item; the visible
     * try-again or show-me button; the focus manager's focused control when it is the focused item
     * and enabled; its default control; the toolbar's first interactive item; the enabled fallback
     * control; else null.
     */
    public Component getFirstItemFocus() {
        if (((PageAwt)this).isStopFocusForward()) {
            PageItemAwt currentItem = (PageItemAwt)PageItemAwt.getCurrentlyFocusedItem();
            if (currentItem != null && ((Component)currentItem).isVisible()) {
                ((PageAwt)this).setStopFocusForward(false);
                return currentItem;
            }
        }

        Component component = this.getStepFocusItem();
        if (component != null) {
            return component;
        } else if (super.tryAgainButton != null && ((Component)super.tryAgainButton).isVisible()) {
            return super.tryAgainButton;
        } else if (this.showMeButton != null && ((Component)this.showMeButton).isVisible()) {
            return this.showMeButton;
        } else {
            ScrollableItem currentItem = PageItemAwt.getCurrentlyFocusedItem();
            FocusManager fm = ((FocusRegistry) NavigationBar.getInstance()).getFocusManager();
            AssessmentToolbar toolbar = (AssessmentToolbar)((PageAwt)this).getNavigationMgr().getToolbarHolder().getToolbar();
            if (currentItem != null && fm.getFocusedControl() != null && currentItem.equals(fm.getFocusedControl()) && fm.getFocusedControl().isEnabled()) {
                return fm.getFocusedControl();
            } else if (fm.getDefaultControl() != null && fm.getDefaultControl().isEnabled()) {
                return fm.getDefaultControl();
            } else if (toolbar != null && ((ContainerAwt)toolbar).isVisible()) {
                return toolbar.getFirstInteractiveItem(toolbar);
            } else {
                return fm.getFallbackControl() != null && fm.getFallbackControl().isEnabled() ? fm.getFallbackControl() : null;
            }
        }
    }

    /**
     * Current item of the current step, or null when there are no steps or the step has none.
     */
    protected Component getStepFocusItem() {
        if (this.skillTrySteps != null && this.skillTrySteps.size() > 0) {
            SkillTryItem step = (SkillTryItem)this.skillTrySteps.elementAt(this.stepIndex);
            if (step != null) {
                PageItemAwt currentItem = step.getCurrentItem();
                if (currentItem != null) {
                    return currentItem;
                }
            }
        }

        return null;
    }

    /**
     * Because the controller fields are static, this stops and releases the sequence thread for
     * every page, and the next playShowMe creates a new one.
     */
    @Override
    public void freeAllResources() {
        super.freeAllResources();
        if (animationController != null) {
            animationController.stop();
            animationController.release();
            animationThread = null;
            animationController = null;
        }

    }

    @Override
    public void freePageResources() {
        // The order matters: releaseAnimation reads showMeItems, so it runs before that array is
        // cleared; clearing skillTrySteps makes isDisposed return true.
        EffectManager.getInstance().release();

        if (this.skillTrySteps != null) {
            this.skillTrySteps.removeAllElements();
            this.skillTrySteps = null;
        }

        this.answerItems = null;
        this.actionItems = null;
        this.showMeButton = null;
        this.pageTitleKey = null;
        this.pageKey = null;
        this.resizeHandler = null;
        this.releaseAnimation();
        this.showMeItems = null;
        super.freePageResources();
    }

    public boolean isDisposed() {
        return this.skillTrySteps == null;
    }

    /**
     * Page end stops any show-me animation after the superclass has finished the page.
     */
    @Override
    public void finishPage() {
        super.finishPage();
        this.releaseAnimation();
    }

    public boolean isCaseSensitive() {
        return this.caseSensitive;
    }

    @Override
    public boolean isSkillTryPage() {
        return true;
    }

    /**
     * Hides the submit, try-again and show-me buttons, each only when it exists and is shown, then
     * redoes layout, scroll size and paint.
     */
    protected void restorePageState() {
        this.setNextButtonVisible(false);
        if (super.tryAgainButton != null && ((Component)super.tryAgainButton).isVisible()) {
            this.setItemsVisibility(super.tryAgainButton, false);
        }

        if (this.showMeButton != null && ((Component)this.showMeButton).isVisible()) {
            this.setItemsVisibility(this.showMeButton, false);
        }

        this.validate();
        this.resized();
        this.clippedPaint();
    }

    /**
     * Stages are built before the superclass loads images, so the stage table is filled when that
     * load runs.
     */
    @Override
    public void loadImages() {
        this.buildStagePaths();
        super.loadImages();
    }

    @Override
    public boolean start() {
        ((PageAwt)this).setStopFocusForward(false);
        return super.start();
    }

    /**
     * Gives the current step the visible "gi" and "ai" target IDs.
     */
    private void updateStepTargets() {
        if (this.skillTrySteps != null && this.skillTrySteps.size() > this.stepIndex) {
            SkillTryItem stepItem = (SkillTryItem)this.skillTrySteps.elementAt(this.stepIndex);
            stepItem.setVisibleTargets(this.collectVisibleTargetIds());
        }

    }

    /**
     * Stage paths are built before the superclass setup, and the visible targets are collected
     * after it, so they match the visibility it leaves.
     */
    @Override
    public void setupPage(boolean setFirstButtonFocus) {
        this.buildStagePaths();
        super.setupPage(setFirstButtonFocus);
        this.updateStepTargets();
        ((PageAwt)this).setStopFocusForward(false);
    }

    public void initScroll() {
        this.resized();
    }

    @Override
    public void init(CourseInterface cinf) {
        // The order below matters: courseInterface is set first because filterKeyboardSteps reads
        // it, and collectStepGroups runs before the show-me path is built because that path needs
        // answerItems and actionItems.
        this.courseInterface = (com.zenvinor.cca.io.courseinterface.CourseInitParams)cinf;
        PageItemDescriptor[] summary = ((com.zenvinor.cca.io.courseinterface.CourseInitParams)cinf).getItems();
        PageItemDescriptor answerItem = null;
        PageItemDescriptor[] result = null;
        Vector v = new Vector();
        this.caseSensitive = cinf.getAttributes().getBoolean("caseSensitive", false);
        this.collectStepGroups(cinf);

        int i;
        // An animation item with variant "dummy" becomes the show-me placeholder (the last one
        // wins); hotspot, text input and "codetii" items form the list the path points are taken
        // from.
        for(i = 0; i < summary.length; ++i) {
            if (summary[i].getType().equals("animation_item") && "dummy".equals(summary[i].getAttributes().getString("variant"))) {
                answerItem = summary[i];
            } else if (summary[i].getType().equals("hotspot_item") || summary[i].getType().equals("text_input_item") || summary[i].getId().startsWith("codetii")) {
                v.addElement(summary[i]);
            }
        }

        result = this.isList(v);
        if (!AppConfig2.getInstance().getFlag("DISABLE_ANIMATION")) {
            cinf = this.prepareShowMeAnimation(cinf, result, answerItem, summary);
        } else if (answerItem != null) {
            // Animations are disabled, so the show-me placeholder item is removed.
            PageItemDescriptor[] items = new PageItemDescriptor[summary.length - 1];
            int nextSlot = 0;

            for(i = 0; i < summary.length; ++i) {
                if (summary[i] != answerItem && nextSlot < items.length) {
                    items[nextSlot] = summary[i];
                    ++nextSlot;
                }
            }

            ((com.zenvinor.cca.io.courseinterface.CourseInitParams)cinf).setItems(items);
        }

        // Keyboard items are reordered before super.init, so the components it builds follow the
        // new order.
        this.filterKeyboardSteps();
        super.init(cinf);
        if (((ContainerAwt)this).getAttributes() != null) {
            this.useSubmit = ((ContainerAwt)this).getAttributes().hasFlag("useSubmit");
            // The submit button exists only when the container attributes carry the "useSubmit"
            // flag.
            if (this.isSubmitEnabled()) {
                this.submitButton = this.getSubContainer().createSubmitButton(new SubmitListener(this));
            }
        }

        this.showMeButton = ((PageAwt)this).getButton("showMe", new PageActionListener(this));
        // Steps, show-me media and then action groups, in this order: linking needs the steps and
        // the page items that super.init built.
        this.collectSkillTrySteps();
        this.showMeItems = this.buildShowMeMedia();
        this.linkActionGroups();
        ContainerAwt containerAwt = AwtUtil.findContainer(this.getChildComponents(), "steps_container_scrollable");
        if (containerAwt != null && containerAwt.isScrollContainer()) {
            this.scrollContainer = (ScrollableContainerAwt)containerAwt;
            this.scrollContainer.initSize();
            this.initResizeHandler(this.scrollContainer);
        }

        this.getSubContainer();
        this.updateTitle();
        // Only the first step is prepared for focus, as it is the starting step.
        if (this.skillTrySteps != null && this.skillTrySteps.size() > 0 && this.skillTrySteps.elementAt(0) != null) {
            ((SkillTryItem)this.skillTrySteps.elementAt(0)).prepareFocus();
        }

        this.resized();
    }

    /**
     * Only the submit button is affected, and only when submit is enabled and the button exists.
     */
    protected void setNextButtonVisible(boolean isVisible) {
        if (this.isSubmitEnabled() && this.submitButton != null) {
            this.submitButton.setVisible(isVisible);
        }

    }

    public boolean isSubmitEnabled() {
        return this.useSubmit;
    }

    @Override
    public boolean isPageScrollGrow() {
        return true;
    }

    public SkillTryPage() {
        // The step vector starts empty with capacity 5, and all state starts at the first step and
        // stage.
        this.skillTrySteps = new Vector(5);
        this.stepIndex = 0;
        this.itemIndex = 0;
        this.reviewMode = false;
        this.useSubmit = false;
        this.submitButton = null;
        this.showMeButton = null;
        this.caseSensitive = false;
        this.answerItems = null;
        this.actionItems = null;
        this.showMeItems = null;
        this.subContainer = null;
        this.scrollContainer = null;
        this.stagesBuilt = false;
    }

    /** The items of a container of the page file, as the step code reads them. */
    private static PageItemDescriptor[] descriptors(CourseInterface[] items) {
        // A null array gives an empty result; every element is cast to PageItemDescriptor.
        PageItemDescriptor[] ret = new PageItemDescriptor[items == null ? 0 : items.length];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = (PageItemDescriptor)items[i];
        }
        return ret;
    }

    /** Enter in a step's input field (ItemGroupKeyListener): the text typed is checked like a click. */
    public void submitTypedItem(PageItemAwt item) {
        ((PageAwt)this).setStopFocusForward(false);
        // The stop-focus-forward flag is cleared in any case; in review mode the typed text is not
        // checked.
        if (!this.reviewMode) {
            this.handleItem(item, false);
        }
    }

    // The show-me animation's sequence (FrameSequence): its stage and its end.
    public int getCurrentIndex() {
        // Always reports the start index, 0.
        return this.getStartIndex();
    }

    public int getCurrentFrame() {
        return this.getCurrentStepTime();
    }

    /**
     * The frame number is not used; each frame repaints the page.
     */
    public void drawFrame(int frame) {
        this.clippedPaint();
    }

    /** The show-me animation has played: the page takes its step again. */
    public void effectComplete(int index) {
        this.showStep(index);
    }

    public boolean isFinished() {
        // Finished when there is nothing to play or the animation in slot 0 reports it is done.
        return this.showMeItems == null || this.showMeItems.length == 0 || this.showMeItems[0] == null || this.showMeItems[0].isAnimationDone();
    }

    public void refresh() {
        this.clippedPaint();
    }

    /** A feedback text with the step counts' places ("|1", "|2"): its counts are filled in. */
    static boolean hasMacroText(com.zenvinor.cca.awt.item.TextItemAwt item) {
        // The full text is preferred over the current text; "Step |1 of |2" gives true, while a
        // null text gives false.
        String text = item.getFullText() != null ? item.getFullText() : item.getCurrentText();
        return text != null && (text.indexOf("|1") >= 0 || text.indexOf("|2") >= 0);
    }
}
