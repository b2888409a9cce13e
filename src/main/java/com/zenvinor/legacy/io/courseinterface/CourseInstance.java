package com.zenvinor.legacy.io.courseinterface;

/** The group of a player's page under the name 004 TestStatusPage uses: its page type and badge (style). */
public class CourseInstance extends ItemGroup
{
    /** Same as setTypeCode. */
    public void setPageType( int type )
    {
        setTypeCode( type );
    }

    /** Same as setStyle: the page's badge style. */
    public void setBadgeType( int style )
    {
        setStyle( style );
    }
}
