/*
 * Represents one row of the course map tree, either a course topic (courseData) or a lesson or
 * lesson test (lessonData), with courseData taking precedence whenever both are given. The
 * constructor fixes the layout areas, key, type, lock, action flag and starting progress from
 * whichever data object is set. Each draw call then clears the left and right image slots and
 * rebuilds them from the current course stats (status icon, lock icon, completion mark) before the
 * superclass paints the row. Five icons are static and shared by every instance: loadImages fills
 * them once, and releaseImages empties them.
 */
package com.zenvinor.legacy.awt.cmap;

import com.zenvinor.legacy.awt.tree.DrawableTreeItem;
import com.zenvinor.legacy.io.ImageLoader;
import com.zenvinor.legacy.io.course.CourseNode;
import com.zenvinor.legacy.io.courseinterface.CourseData;
import com.zenvinor.legacy.io.courseinterface.ItemContainer;
import com.zenvinor.legacy.io.courseinterface.LessonData;
import com.zenvinor.legacy.io.coursestats.CourseStats;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.legacy.player.Selectable;
import com.zenvinor.legacy.player.Stateful;
import com.zenvinor.shared.awt.image.DrawableImage;
import com.zenvinor.shared.player.Hoverable;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ConfigManager;

import java.awt.Graphics;
import java.awt.MediaTracker;
import java.awt.Rectangle;

public class CourseItem extends DrawableTreeItem implements Selectable, Stateful, Hoverable
{

    /**
     * Nulls every field as well as releasing it, because loadImages tests only iconBlank and would
     * otherwise skip reloading the other four icons.
     */
    public static void releaseImages()
    {
        if(iconBlank != null)
            iconBlank.release();
        iconBlank = null;
        if(iconHighlight != null)
            iconHighlight.release();
        iconHighlight = null;
        if(iconDisabled != null)
            iconDisabled.release();
        iconDisabled = null;
        if(iconPlayable != null)
            iconPlayable.release();
        iconPlayable = null;
        if(iconLocked != null)
            iconLocked.release();
        iconLocked = null;
    }

    /**
     * Sets the status icon, which is a separate slot from the left and right images that draw
     * clears and rebuilds.
     */
    protected void setIcon(DrawableImage drawableimage)
    {
        super.statusIcon = drawableimage;
    }

    // Puts the image into the left slot, or into the right slot when the left one already holds another image
    protected void setItemIcon(boolean flag, DrawableImage drawableimage)
    {
        DrawableImage left = super.leftImage;
        DrawableImage right = super.rightImage;
        if(flag)
        {
            if(left == null)
                super.leftImage = drawableimage;
            else
            if(left != drawableimage)
                if(right == null)
                    super.rightImage = drawableimage;
                else
                if(right != drawableimage)
                    super.rightImage = drawableimage;
        } else
        if(left == drawableimage)
            super.leftImage = null;
        else
        if(right == drawableimage)
            super.rightImage = null;
    }

    /**
     * With flag true the image always takes the left slot; a left iconPlayable is moved to the
     * right so the completion mark survives, while any other left image is dropped. With flag
     * false, and the image null or equal to the left one, the right image shifts left and the
     * right slot empties. Example: left=iconPlayable, then lock → left=iconLocked,
     * right=iconPlayable.
     */
    protected void setSecondaryIcon(boolean flag, DrawableImage drawableimage)
    {
        DrawableImage left = super.leftImage;
        if(flag)
        {
            if(left == null)
                super.leftImage = drawableimage;
            else
            if(left != drawableimage)
            {
                if(left == iconPlayable)
                {
                    super.leftImage = drawableimage;
                    super.rightImage = left;
                } else
                {
                    super.leftImage = drawableimage;
                }
            }
        } else
        if(drawableimage == null || left == drawableimage)
        {
            DrawableImage right = super.rightImage;
            super.leftImage = right;
            super.rightImage = null;
        }
    }

    /**
     * Shows the blank status icon and clears the mark; used for state 8.
     */
    public void applyBlankIcon()
    {
        setIcon(iconBlank);
        setMarked(false);
    }

    /**
     * Goes through setItemIcon, so the completion icon lands on the right when a lock icon already
     * fills the left.
     */
    public void markComplete()
    {
        setCompleted(true);
        setItemIcon(true, iconPlayable);
    }

    public void applyCheckIcon()
    {
        setIcon(iconHighlight);
        setMarked(true);
    }

    /**
     * Only roles -3 and -1 also become inactive; every role gets the disabled icon and the mark.
     */
    public void applyDisabledIcon()
    {
        switch(super.getItemRole())
        {
        case -3: 
        case -1: 
            setInactive(true);
            break;
        }
        setIcon(iconDisabled);
        setMarked(true);
    }

    /**
     * Leaves the status icon as it is; only role -3 becomes inactive.
     */
    public void applyPlayableIcon()
    {
        switch(super.getItemRole())
        {
        case -3: 
            setInactive(true);
            break;
        }
        setMarked(true);
    }

    /**
     * The value is stored for any input, but only 2, 4 and 8 change the icon and item state; other
     * values return after being stored.
     */
    public void setState(int newState)
    {
        state = newState;
        switch(newState)
        {
        case 2:
            applyCheckIcon();
            setItemState(2);
            break;

        case 4:
            applyDisabledIcon();
            setItemState(4);
            break;

        case 8:
            applyBlankIcon();
            setItemState(8);
            break;

        default:
            return;
        }
    }

    /**
     * Clearing both slots and the completed flag on every call keeps icons from piling up across
     * repaints, since each branch below adds them again.
     */
    public boolean draw(Rectangle rectangle, double row, int i, int j, Graphics g)
    {
        super.leftImage = null;
        super.rightImage = null;
        setCompleted(false);
        if(courseData != null)
        {
            setIcon(((CourseStats)PlayerContext.getInstance().getCourseStats()).getStatusIcon(courseData.getNode()));
            setExpandable(courseData.isExpandable());
            setProgress(courseData.getProgress());
            setActionEnabled(courseData.isActionEnabled());
            if(isLocked())
            {
                // The lock is placed before markComplete, so a locked, completed row ends with the
                // lock on the left and iconPlayable on the right.
                setSecondaryIcon(true, iconLocked);
            }
            // Completion is shown only when the course settings do not hide it.
            if(((CourseStats)PlayerContext.getInstance().getCourseStats()).isComplete(courseData.getNode()) && !((CourseStats)PlayerContext.getInstance().getCourseStats()).getSettings().hidesCompletion())
            {
                markComplete();
            }
        } else
        if(lessonData != null)
        {
            setExpandable(lessonData.isExpandable());
            setProgress(lessonData.getProgress());
            setActionEnabled(lessonData.isActionEnabled());
            if(isLocked())
            {
                setSecondaryIcon(true, iconLocked);
            }
            // Only roles -4 and -3 get a test icon and a pass check; other lesson rows keep the
            // status icon last set on them.
            switch(super.getItemRole())
            {
            case -4:
                setIcon(lessonData.getPostTestIcon());
                CourseNode postTestNode = lessonData.getPostTestNode();
                // Counts as passed if the test node or either of its linked nodes is passed.
                if(((CourseStats)PlayerContext.getInstance().getCourseStats()).isPassed(postTestNode) || ((CourseStats)PlayerContext.getInstance().getCourseStats()).isPassed(postTestNode.getPrimaryLink()) || ((CourseStats)PlayerContext.getInstance().getCourseStats()).isPassed(postTestNode.getSecondaryLink()))
                {
                    markComplete();
                }
                break;

            case -3:
                setIcon(lessonData.getPreTestIcon());
                CourseNode preTestNode = lessonData.getPreTestNode();
                if(((CourseStats)PlayerContext.getInstance().getCourseStats()).isPassed(preTestNode) || ((CourseStats)PlayerContext.getInstance().getCourseStats()).isPassed(preTestNode.getPrimaryLink()) || ((CourseStats)PlayerContext.getInstance().getCourseStats()).isPassed(preTestNode.getSecondaryLink()))
                {
                    markComplete();
                }
                break;
            }
        }
        return super.draw(rectangle, row, i, j, g);
    }

    public CourseItem(String label, int role, ItemContainer itemcontainer, LessonData lessondata, CourseData coursedata, int kind, 
            double x, double y, double width)
    {
        super(label, role, kind, x, y, width);
        // Loads the shared icons before any instance can draw; calls after the first are cheap
        // because loadImages returns once iconBlank is set.
        loadImages();
        owner = itemcontainer;
        lessonData = lessondata;
        courseData = coursedata;
        String prefix = "";
        // Each layout area comes from the player context and has its x moved left by
        // DrawableTreeItem.columnShift.
        super.typeArea = PlayerContext.getInstance().getRectangle("ItemType");
        super.typeArea.x -= DrawableTreeItem.columnShift;
        super.statusArea = PlayerContext.getInstance().getRectangle("ItemStatus");
        super.statusArea.x -= DrawableTreeItem.columnShift;
        super.scoreArea = PlayerContext.getInstance().getRectangle("ItemCurrentScoreCM");
        super.scoreArea.x -= DrawableTreeItem.columnShift;
        super.testButtonArea = PlayerContext.getInstance().getRectangle("CourseTestButton");
        super.testButtonArea.x -= DrawableTreeItem.columnShift;
        if(coursedata != null)
        {
            // Builds keys from node numbers; lesson 3, topic 2 gives "L3" and then "L3T2".
            String lessonKey = (new StringBuffer()).append("L").append(String.valueOf(courseData.getNode().getLessonNumber())).toString();
            String topicKey = (new StringBuffer()).append(lessonKey).append("T").append(String.valueOf(courseData.getNode().getTopicNumber())).toString();
            setExpandable(false);
            if(courseData.isLocked())
                lock();
            setItemType(courseData.getItemType());
            int itemType = courseData.getItemType();
            setItemType(itemType);
            if((ConfigManager.getInstance().isAssessmentOnly() || ConfigManager.getInstance().isAssessmentEnabled()) && itemType == 30)
            {
                setProgress(courseData.getAssessmentProgress());
            }
            // Kind 100 shows the topic key when course keys are on, and kind 103 when test keys
            // are on and the delivery mode is not 18, 20 or 22; neither applies in assessment-only
            // mode.
            if(kind == 100 && ConfigManager.showCourseKeys() && !ConfigManager.getInstance().isAssessmentOnly())
            {
                setKey(topicKey);
                setKeyShown(true);
            } else
            if(kind == 103 && ConfigManager.showTestKeys() && !ConfigManager.getInstance().isAssessmentOnly() && PlayerController.getInstance().session.getCurrentCourse().getDeliveryMode() != 18 && PlayerController.getInstance().session.getCurrentCourse().getDeliveryMode() != 20 && PlayerController.getInstance().session.getCurrentCourse().getDeliveryMode() != 22)
            {
                setKey(topicKey);
                setKeyShown(true);
            }
            setActionEnabled(courseData.hasAction() && courseData.isActionAllowed());
            setProgress(courseData.getInitialProgress());
        } else
        if(lessondata != null)
        {
            setDetail(lessondata.getDetail());
            // Roles -4 and -3 are the test rows: they get item type 3, no key, and a lock only
            // when the lesson is locked.
            if(role == -4 || role == -3)
            {
                if(role == -4)
                    (new StringBuffer()).append("L").append(String.valueOf((new StringBuffer()).append(lessondata.getNode().getLessonNumber()).append("PostTest").toString())).toString();
                else
                if(role == -3)
                    (new StringBuffer()).append("L").append(String.valueOf((new StringBuffer()).append(lessondata.getNode().getLessonNumber()).append("PreTest").toString())).toString();
                setItemType(3);
                if(lessondata.isLocked())
                    lock();
            } else
            {
                // A plain lesson row is expandable, shows "L<n>" only for kind 100 with lesson
                // keys enabled, and has its action turned off globally by hideLessonActions.
                String lessonKey = (new StringBuffer()).append("L").append(String.valueOf(lessondata.getNode().getLessonNumber())).toString();
                setExpandable(true);
                if(kind == 100 && ConfigManager.showLessonKeys())
                {
                    setKey(lessonKey);
                    setKeyShown(true);
                }
                if(ConfigManager.getInstance().hideLessonActions())
                {
                    setActionEnabled(false);
                } else
                {
                    setActionEnabled(lessondata.hasAction() && lessondata.isActionAllowed());
                }
                setProgress(lessondata.getInitialProgress());
            }
        }
    }

    public CourseItem(String label, int role, ItemContainer itemcontainer, LessonData lessondata, CourseData coursedata, int kind)
    {
        // Passes -1 for x, y and width to the full constructor.
        this(label, role, itemcontainer, lessondata, coursedata, kind, -1D, -1D, -1D);
    }

    public int getState()
    {
        return state;
    }

    public boolean isSelectable()
    {
        return true;
    }

    public static DrawableImage getIconLocked()
    {
        return iconLocked;
    }

    public static DrawableImage getIconPlayable()
    {
        return iconPlayable;
    }

    /**
     * Queues all five icons on one tracker and blocks in waitForAll until they are loaded, so the
     * icons are ready when the first row draws.
     */
    public static void loadImages()
    {
        if(iconBlank == null)
        {
            MediaTracker mediatracker = ImageLoader.createTracker();
            iconBlank = ImageLoader.load(3, 5, mediatracker);
            iconHighlight = ImageLoader.load(3, 6, mediatracker);
            iconDisabled = ImageLoader.load(3, 0, mediatracker);
            iconPlayable = ImageLoader.load(3, 1, mediatracker);
            iconLocked = ImageLoader.load(2, 69, mediatracker);
            ImageLoader.waitForAll(mediatracker);
        }
    }

    /**
     * Last value given to setState; it is 0 until setState is first called.
     */
    private int state;
    public CourseData courseData;
    public ItemContainer owner;
    public LessonData lessonData;
    /**
     * Static, so every CourseItem shares these images, and releaseImages affects all rows at once.
     */
    protected static DrawableImage iconLocked = null;
    protected static DrawableImage iconPlayable = null;
    protected static DrawableImage iconDisabled = null;
    protected static DrawableImage iconHighlight = null;
    protected static DrawableImage iconBlank = null;

}
