/*
 * Container item that shows a topic's learning points in a container made by
 * LearningPointsContainerFactory and inserts it into the owner.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.awt.learningpoints.LearningPointsContainerFactory;
import com.zenvinor.legacy.io.courseinterface.TopicState;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Container;
import java.awt.Rectangle;

public class LearningPointsPanel extends ItemBase
{

    public LearningPointsPanel()
    {
    }

    public boolean isContainerItem()
    {
        return true;
    }

    /**
     * The first call creates the container, and later calls reset and reuse it. It takes this
     * panel's bounds and a content area at the origin, sized from "LearningPointsContainerTrans".
     * Layout runs before the topic loads, and i is the position passed to owner.add.
     */
    public void showLearningPoints(TopicState topicstate, int i)
    {
        if(learningPoints == null)
            learningPoints = (com.zenvinor.legacy.awt.learningpoints.LearningPointsContainer)LearningPointsContainerFactory.getInstance().createContainer();
        else
            learningPoints.reset();
        Rectangle rectangle = new Rectangle(0, 0, PlayerContext.getInstance().getWidth("LearningPointsContainerTrans"), PlayerContext.getInstance().getHeight("LearningPointsContainerTrans"));
        learningPoints.setBounds(getBounds());
        learningPoints.setContentBounds(rectangle);
        learningPoints.layoutItems();
        learningPoints.load(topicstate, true, 0);
        if(PlayerContext.isColorMode())
            learningPoints.setBackgroundKey("M_ColorBox");
        owner.add((Container)learningPoints, i);
    }

    protected com.zenvinor.legacy.awt.learningpoints.LearningPointsContainer learningPoints;
}
