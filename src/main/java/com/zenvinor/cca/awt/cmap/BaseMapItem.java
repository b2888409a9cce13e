package com.zenvinor.cca.awt.cmap;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.MapItem;
import com.zenvinor.cca.io.courseinterface.CourseDetails;
import com.zenvinor.cca.io.courseinterface.CourseLesson;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.util.TopicInfo;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * One entry of the course map: a lesson (the course's learning point; no topic) or a topic (one
 * page of the course). Its line (mapItem) shows its label and visited/completed marks; a click
 * on an enabled line hands the entry to the player (PlayerActionTask), which goes to its page.
 */
public class BaseMapItem extends ContainerAwt implements CmapOwner
{
    protected CourseDetails courseDetails;
    protected CourseLesson lesson;
    protected TopicInfo topicInfo;
    protected PageAwt courseMapPage;
    protected MapItem mapItem;
    /** The course entry's line (flagged / locked under the lesson flags); null for the other entries. */
    protected MapItem pageInterface;
    protected Component mapPanel, lessonPanel, navPanel;
    protected String badge;
    /** The first page of a lesson entry (where a click on it goes). */
    protected String firstPageId;
    private boolean required, visited, completed, locked, skipFirst = true;

    /** The line's click: the entry goes to the player on the event thread. */
    protected final MouseListener itemBuilder = new MouseAdapter()
    {
        public void mouseClicked( MouseEvent e )
        {
            if( ( (Component)e.getSource() ).isEnabled() && !isLocked() )
            {
                PlayerContext.getCurrent().setMapEntry( BaseMapItem.this );
                new PlayerActionTask( BaseMapItem.this ).execute();
            }
        }
    };

    public BaseMapItem()
    {
        setLayout( new BorderLayout() );
    }

    public void initPage( PageAwt courseMapPage, TopicInfo topicInfo )
    {
        this.courseMapPage = courseMapPage;
        this.topicInfo = topicInfo;
    }

    public String getTargetPageId()
    {
        return topicInfo != null ? topicInfo.getPageId() : firstPageId;
    }

    public void setFirstPageId( String id )
    {
        firstPageId = id;
    }

    /** A lesson (or course) entry, not a page of it. */
    public boolean isCoursePage()
    {
        return topicInfo == null;
    }

    /** The course file's learning points hold no lesson tests: no entry is a pretest or posttest. */
    public boolean isPretest()
    {
        return false;
    }

    public boolean isPosttest()
    {
        return false;
    }

    /** Whether the entry's page is the course page the map was opened from. */
    public boolean isCurrent()
    {
        if( topicInfo == null )
        {
            return false;
        }
        com.zenvinor.cca.player.PlayerState state = ( (CoursePlayer)PlayerContext.getPlayer() ).getPlayerState();
        int index = state.getCurrentIndex();
        return index >= 0 && topicInfo.getPageId().equals( state.getPageStub( index ).getId() );
    }

    public boolean isAttempted()
    {
        return lesson != null && lesson.isAttempted();
    }

    public void setCourseDetails( CourseDetails courseDetails )
    {
        this.courseDetails = courseDetails;
    }

    public void setLesson( CourseLesson lesson )
    {
        this.lesson = lesson;
    }

    public void setRequired( boolean required )
    {
        this.required = required;
    }

    public boolean isRequired()
    {
        return required;
    }

    public void setVisited( boolean visited )
    {
        this.visited = visited;
        if( mapItem != null )
        {
            mapItem.setVisited( visited );
        }
    }

    public boolean isVisited()
    {
        return visited;
    }

    public void setCompleted( boolean completed )
    {
        this.completed = completed;
        if( mapItem != null )
        {
            mapItem.setCompleted( completed );
        }
    }

    public boolean isCompleted()
    {
        return completed;
    }

    public void setBadge( String badge )
    {
        this.badge = badge;
    }

    public void setLocked( boolean locked )
    {
        this.locked = locked;
        if( mapItem != null )
        {
            mapItem.setEnabled( !locked );
        }
    }

    public boolean isLocked()
    {
        return locked;
    }

    public void setSkipFirst( boolean skipFirst )
    {
        this.skipFirst = skipFirst;
    }

    /** The entries this one shows: its own line. */
    protected int getVisibleCount()
    {
        return isVisible() ? 1 : 0;
    }

    public void setHidden( boolean hidden )
    {
        setVisible( !hidden );
    }

    public boolean isHidden()
    {
        return !isVisible();
    }

    /** A lesson entry always shows; a topic entry as it was loaded (hidden or not). */
    protected void updateVisibility( boolean alwaysShown )
    {
        setHidden( !alwaysShown && isHidden() );
    }

    /** Builds the entry's line the first time it is shown. */
    protected void activate()
    {
        createWrapper();
        createHeader();
    }

    protected void createWrapper()
    {
        setLayout( new BorderLayout() );
    }

    /** The entry's line, made (afresh) by createLessonItem, with the marks the entry has. */
    protected void createHeader()
    {
        if( mapItem != null )
        {
            remove( mapItem );
        }
        {
            createLessonItem();
            if( isCoursePage() )
            {
                pageInterface = mapItem;
            }
            mapItem.setVisited( visited );
            mapItem.setCompleted( completed );
            add( mapItem, BorderLayout.CENTER );
            lessonPanel = mapItem;
        }
    }

    protected void createLessonItem()
    {
    }

    public void onRefresh()
    {
        refresh();
    }

    public void refresh()
    {
        if( mapItem != null )
        {
            mapItem.repaint();
        }
    }

    protected void updateLabels()
    {
        if( mapItem != null )
        {
            mapItem.setSelected( isCurrent() );
        }
    }
}
