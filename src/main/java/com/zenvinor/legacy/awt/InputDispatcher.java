package com.zenvinor.legacy.awt;

/**
 * A row that 004 ContainerPanel.addItem takes (an AssessmentPanel: the assessment toolbar's buttons).
 */
public interface InputDispatcher
{
}
