package com.zenvinor.cca.awt;

/**
 * A page that the player keeps and shows again (its special pages, cca.awt.PageManager):
 * prepared for each showing, freed when the player lets it go.
 */
public interface AwtPage
{
    /** Brings the page up to date before it is shown (again). */
    void prepare();

    void freeAllResources();
}
