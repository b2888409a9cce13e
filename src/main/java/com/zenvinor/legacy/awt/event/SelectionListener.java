package com.zenvinor.legacy.awt.event;

/**
 * Told when a chooser's selection changes (015 KeyNavigationBar: whether an option is chosen and
 * which); 015 OptionSelectItem updates its answer.
 */
public interface SelectionListener
{
    void updateAnswer( boolean selected, int index );

    /** Same as updateAnswer (the name the chooser calls). */
    default void onSelectionChanged( boolean selected, int index )
    {
        updateAnswer( selected, index );
    }
}
