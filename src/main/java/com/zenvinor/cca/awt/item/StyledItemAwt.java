package com.zenvinor.cca.awt.item;

/** An item made in code by its style name alone (007 assess/QuestionDivider: the index's one-pixel rule). */
public class StyledItemAwt extends PageItemAwt
{
    public StyledItemAwt( String style )
    {
        init( com.zenvinor.cca.util.PageDataUtil.createItem( "graphic_item", null, style, "itemstyle_" + style ) );
    }
}
