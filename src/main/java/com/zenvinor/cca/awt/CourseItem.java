package com.zenvinor.cca.awt;

/**
 * An item whose height follows its content (a text item): it runs its resize callback when its
 * content height changes, so that a scroll container holding it can update its scrollbar.
 */
public interface CourseItem
{
    void setResizeCallback( Runnable callback );
}
