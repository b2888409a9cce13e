package com.zenvinor.legacy.awt.learningpoints;

import com.zenvinor.legacy.player.NavigationState;

import java.awt.Component;

/**
 * The learning points' navigation panel (its buttons to the next and the previous topic and to
 * the topic's information), which LearningPointsContainerFactory loads by name and a modal
 * LearningPointsContainer shows beside its list.
 */
public interface l
{
    /** Enables its buttons for the place of the navigation. */
    void updateButtonStates( NavigationState state );

    Component getInfoButton();

    void requestFocus();
}
