/*
 * Label item whose current title is taken from the topic state in the navigation singleton.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.courseinterface.ItemDescriptor;
import com.zenvinor.legacy.io.courseinterface.TopicState;
import com.zenvinor.legacy.player.NavigationState;

import java.awt.Rectangle;
import java.io.IOException;

public class CourseTitleItem extends LabelItem
{

    /**
     * Returns null when there is no navigation state or no topic state, and otherwise the topic's
     * title.
     */
    public String getCurrentTitle()
    {
        String s = null;
        NavigationState state = null;
        state = NavigationState.getInstance();
        if(state != null)
        {
            TopicState topic = null;
            topic = state.getTopicState();
            if(topic != null)
                s = topic.getTitle();
        }
        return s;
    }

    public CourseTitleItem(Rectangle rectangle, ItemDescriptor ali)
        throws IOException
    {
        super(rectangle, ali);
    }
}
