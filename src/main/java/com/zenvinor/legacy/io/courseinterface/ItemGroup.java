package com.zenvinor.legacy.io.courseinterface;

/**
 * A group of the items of a built page: its type (26 the page's own items) and its style, the
 * number of the colour scheme the page is drawn in (styles table pageStyle.N.background).
 */
public class ItemGroup
{
    private int type;
    private int style;

    public void setType( int type )
    {
        this.type = type;
    }

    public int getType()
    {
        return type;
    }

    /** Same as setType. */
    public void setTypeCode( int type )
    {
        setType( type );
    }

    public void setStyle( int style )
    {
        this.style = style;
    }

    public int getStyle()
    {
        return style;
    }
}
