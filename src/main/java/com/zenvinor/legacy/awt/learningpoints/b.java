package com.zenvinor.legacy.awt.learningpoints;

import com.zenvinor.shared.awt.ContainerAccessibleContext;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Container;
import java.awt.Rectangle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;

/**
 * The learning points tree item in Section 508 mode (016 LearningPointsContainer.buildItem loads it
 * by this name, with the constructor (Rectangle, Container)): the item (c) as a tree named
 * "Learning points" for a screen reader.
 */
public class b extends c implements Accessible
{
    AccessibleContext context = null;

    public b(Rectangle rectangle, Container container)
    {
        super(rectangle, container);
    }

    public AccessibleContext getAccessibleContext()
    {
        if (context == null)
        {
            context = new ContainerAccessibleContext(this)
            {
                public AccessibleRole getAccessibleRole()
                {
                    return AccessibleRole.TREE;
                }
            };
            context.setAccessibleName(PlayerContext.getString("M_LearningPointsButtonToolTip"));
        }
        return context;
    }
}
