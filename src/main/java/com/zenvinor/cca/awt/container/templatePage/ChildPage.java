package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;

import java.awt.Component;

/**
 * A page that a template container page (TemplateContainerPage) builds from its course data as
 * one of its child pages: the container readies it, tells it its parent and its container, and
 * shows or hides its feedback.
 */
public interface ChildPage
{
    /** Readies the page built by the factory for showing: its images are loaded. */
    void initialize();

    void setParentPage( PageAwt parent );

    void setContainerPage( TemplateContainerPage container );

    /** The item that shows the page's feedback, or null. */
    Component getFeedbackComponent();

    /** Whether the page has been answered (it is viewed). */
    boolean isInViewMode();

    /** Builds the page's own child pages (a branch page's branches); a page without any has nothing to build. */
    default void loadChildren()
    {
    }

    /** Whether the learner has changed the page (answered it). */
    default boolean hasChanges()
    {
        return isInViewMode();
    }
}
