package com.zenvinor.cca.awt.container.templatePage;

/**
 * Marks a template container page whose child pages show their feedback on it
 * (TemplateContainerPage shows a child's feedback item only on such a container; on the others
 * the child's feedback stays hidden). No page class of the first commit is one.
 */
public interface ContentPage
{
}
