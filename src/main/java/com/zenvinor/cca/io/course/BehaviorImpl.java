package com.zenvinor.cca.io.course;

import com.zenvinor.cca.io.courseinterface.Behavior;

/**
 * A behavior made in code: an embedded text's hotspot ("|Ehs1.a.group.name") that, clicked, sets
 * the named attribute of the attribute group to its value. Its trigger is "setAttribute", its
 * action the attribute ("group.name") and its target the hotspot.
 */
public class BehaviorImpl implements Behavior
{
    private String sourceName;
    private String attributeGroup;
    private String attributeName;

    public void setSourceName( String sourceName )
    {
        this.sourceName = sourceName;
    }

    public void setAttributeGroup( String attributeGroup )
    {
        this.attributeGroup = attributeGroup;
    }

    public void setAttributeName( String attributeName )
    {
        this.attributeName = attributeName;
    }

    public String getTrigger()
    {
        return "setAttribute";
    }

    public String getAction()
    {
        return attributeGroup + "." + attributeName;
    }

    public String getTargetId()
    {
        return sourceName;
    }
}
