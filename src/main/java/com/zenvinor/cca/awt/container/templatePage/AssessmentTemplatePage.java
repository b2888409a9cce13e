package com.zenvinor.cca.awt.container.templatePage;

/**
 * An assessment page, as the main panel sees it: its layout mode. In mode 2 the html wrapper
 * hides its top toolbar while a container of the page is shown.
 */
public interface AssessmentTemplatePage
{
    /** The page's mode (AssessmentPage.getPageMode: 0 normal, 2 review, 3 check). */
    public int getPageMode();

    public default int getLayoutMode()
    {
        return getPageMode();
    }
}
