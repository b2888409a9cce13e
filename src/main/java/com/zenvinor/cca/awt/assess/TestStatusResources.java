package com.zenvinor.cca.awt.assess;

import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.course.CourseItemData;
import com.zenvinor.cca.io.xml.XmlStyles;
import com.zenvinor.cca.util.PageDataUtil;
import com.zenvinor.shared.player.PlayerContext;

/**
 * The test status page's texts and pictures: strings-table texts, and items whose file the styles
 * table names ("testStatusPage.answerLaterImage" is the attribute answerLaterImage of the style testStatusPage).
 */
class TestStatusResources
{
    /** An item of that type showing the file that the styles table names under the key. */
    static PageItemAwt createItem( String key, String type )
    {
        int dot = key.indexOf( '.' );
        java.util.Hashtable style = (java.util.Hashtable)XmlStyles.styles.get( key.substring( 0, dot ) );
        CourseItemData data = PageDataUtil.createItem( type, null, key, null );
        data.setAttribute( "file", style == null ? null : (String)style.get( key.substring( dot + 1 ) ) );
        // player art (assets/img8x6/...), not course media
        data.setAttribute( "isAsset", "true" );
        PageItemAwt item = (PageItemAwt)ComponentFactory.createComponent( data );
        item.setFocusTraversable( false );
        return item;
    }

    /** The strings table's text of the key, its |1 replaced by the value. */
    static String getText( String key, String value )
    {
        String text = PlayerContext.getString( key );
        int at = text.indexOf( "|1" );
        return at < 0 ? text + value : text.substring( 0, at ) + value + text.substring( at + 2 );
    }
}
