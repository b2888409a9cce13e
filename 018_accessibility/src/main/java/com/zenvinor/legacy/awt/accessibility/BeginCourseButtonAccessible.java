/*
 * Adds to `CommandButtonItem` a `FocusButtonAccessibleContext`, which reports the name and
 * description only while the button has focus. The constructor sets the name from the stripped
 * button text and the begin-course description. `setController` runs the superclass step and a
 * session refresh. Then, in navigation mode 3 with a bookmark in the course statistics, it renames
 * the button from its text label and sets the bookmark description.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.CommandButtonItem;
import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.io.coursestats.CourseStatistics;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.shared.io.TextUtils;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.event.ActionListener;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

/**
 * Accessible subclass of CommandButtonItem. Adds <code>context</code>, supplies initial accessibility name and description to the context,
 * implements <code>Accessible</code>, overrides <code>release()</code> to drop the
 * context.
 * @see CommandButtonItem
 */
public class BeginCourseButtonAccessible extends CommandButtonItem implements Accessible
{

    /**
     * This field is created lazily by `getAccessibleContext` and cleared by `release`.
     */
    AccessibleContext context = null;

    public AccessibleContext getAccessibleContext()
    {
        if (context == null)
        {
            context = new FocusButtonAccessibleContext(this);
        }
        return context;
    }


    public void setController(PlayerController controller)
    {
        super.setController(controller);
        // `controller` must not be null, since its session is dereferenced right after the
        // superclass call.
        controller.session.refresh();
        // The properties change only when the mode is 3 and a bookmark is present. Otherwise the
        // constructor's name and description stay. The statistics object is cast to
        // `CourseStatistics`.
        if (NavigationState.getMode() == 3 && ((CourseStatistics) PlayerContext.getInstance().getCourseStatistics()).getBookmark() != null)
        {
            // The text label is assumed to be a `TextItem`. The name is taken from its current
            // text with tags stripped.
            getAccessibleContext().setAccessibleName(TextUtils.stripTags(((TextItem) getTextLabel()).getText()));
            PlayerContext.getInstance();
            getAccessibleContext().setAccessibleDescription(PlayerContext.getString("M_BookmarkButtonDescription"));
        }
    }

    public void release()
    {
        super.release();
        // A context rebuilt after this call has neither the constructor's name nor its
        // description.
        context = null;
    }

    /** Adds an accessible context.  Sets the name from the text and a fixed description */
    public BeginCourseButtonAccessible(String id, String sText, ActionListener listener)
    {
        super(id, sText, listener);
        // The name uses the text passed in, not the label's text, with tags removed.
        this.getAccessibleContext().setAccessibleName(TextUtils.stripTags(sText));
        PlayerContext.getInstance();
        this.getAccessibleContext().setAccessibleDescription(PlayerContext.getString("M_BeginCourseDescription"));
    }
}
