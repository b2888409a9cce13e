package com.zenvinor.cca.awt.container.templatePage;

/**
 * Marks a template page container: a page that holds child pages built from course data
 * (002 TemplateContainerPage is such a page). ContainerAwt gives the background image of such a
 * container an extra retain. No class of the build implements it yet.
 */
public interface TemplatePageContainer
{
}
