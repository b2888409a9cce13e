package com.zenvinor.legacy.awt.learningpoints;

/**
 * The learning points container in Section 508 mode (016 LearningPointsContainerFactory loads it by
 * this name): the container, whose page name is then its fixed default name, and whose tree item
 * is the accessible one (b).
 */
public class k extends LearningPointsContainer
{
}
