package com.zenvinor.shared.awt;

/**
 * Makes the cards of the toolbar card panel (007 ToolbarCardPanel) and keeps which of them is
 * active: the content toolbar manager (CoursePlayer.getToolbarFactory()).
 */
public interface ToolbarFactory
{
    /** The sim card: the standard content toolbar (its push and toggle buttons), made on first request. */
    public Toolbar createSimToolbar();

    /** The assessment card: the assessment toolbar (the manager's navigation bar), made on first request. */
    public ControlBar createAssessToolbar();

    /** The card on show is the active toolbar: the one that the buttons' and the focus' calls reach. */
    public void setActiveToolbar( Object toolbar );

    /** Lays the active toolbar out again and repaints it. */
    public void refresh();
}
