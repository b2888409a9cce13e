package com.zenvinor.cca.awt.container.templatePage;

/**
 * Marks the package's own constructor of a page's listener (HotspotClickListener, PageClickAction)
 * that its owner page calls; it carries nothing and no instance is made (callers pass null).
 */
final class AccessMarker
{
    private AccessMarker()
    {
    }
}
