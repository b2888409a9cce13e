package com.zenvinor.cca.io.course;

import com.zenvinor.cca.io.courseinterface.CourseInitParams;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;

/**
 * A container's data made in code (an embedded text item lays out its text and boxes in one): a
 * plain container whose id, attributes and items the maker sets.
 */
public class ContainerDataImpl extends CourseInitParams
{
    public ContainerDataImpl()
    {
        super( "container", null, null, null );
    }

    /** Takes the attributes' values (layout, insets, ...) as the container's own. */
    public void setAttributes( ItemAttributes attributes )
    {
        getAttributes().getTable().putAll( attributes.getTable() );
    }
}
