package com.zenvinor.legacy.awt.learningpoints;

/**
 * What LearningPointsContainerFactory makes: the container that lists a topic's learning points
 * (LearningPointsContainer, or its accessible variant).
 */
public interface LearningPointsPanel
{
}
