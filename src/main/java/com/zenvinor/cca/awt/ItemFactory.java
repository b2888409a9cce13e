package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.item.ShortcutItemAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.shared.player.PlayerContext;

/**
 * Makes the buttons and items of the player's bars by class name and id: the look of each comes
 * from the styles table (see ComponentFactory.createItem), its keyboard shortcut and its tooltip
 * from the arguments.
 */
public class ItemFactory
{
    /** An item of the named class with the look of the id. */
    public static Object createItem( String className, String id )
    {
        return ComponentFactory.createItem( className, id );
    }

    /** An item of the named class with the look of the id, showing the text (a text item). */
    public static Object createItem( String className, String id, String text )
    {
        Object item = createItem( className, id );
        if( item instanceof TextItemAwt && text != null )
        {
            ( (TextItemAwt)item ).setDisplayText( text );
        }
        return item;
    }

    /** An empty container of the named class (a bar's part). */
    public static Object createContainer( String className )
    {
        return ComponentFactory.createInstance( className );
    }

    /** A button with its shortcut (keyCode, Ctrl, Shift, Alt) and the tooltip of its id. */
    public static Object createButton( String className, String id, int keyCode, boolean ctrl, boolean shift, boolean alt )
    {
        return zb.createWithToolTip( className, id, keyCode, ctrl, shift, alt );
    }

    /** A button with the shortcut keyCode with Shift and Alt, and the tooltip named tipName. */
    public static Object createButton( String className, String id, String tipName, int keyCode, boolean shift, boolean alt )
    {
        return createButton( className, id, tipName, keyCode, false, shift, alt );
    }

    /**
     * A button with its shortcut (keyCode, Ctrl, Shift, Alt) and the tooltip named tipName: the
     * tooltip item of that id, showing the text M_<tipName> of the strings table.
     */
    public static Object createButton( String className, String id, String tipName, int keyCode, boolean ctrl, boolean shift, boolean alt )
    {
        ShortcutItemAwt button = (ShortcutItemAwt)ComponentFactory.createStyledItem( className, id, keyCode, ctrl, shift, alt );
        TextItemAwt tip = (TextItemAwt)ComponentFactory.createOptionalItem( "com.zenvinor.cca.awt.item.ToolTipTextItem", tipName );
        if( tip != null )
        {
            button.setPopupItem( tip );
            button.setPopupText( PlayerContext.getString( "M_" + tipName ) );
        }
        return button;
    }

    // The assessment toolbar's names of the members above.

    /** As createButton: a button with the shortcut keyCode with Shift and Alt, and the tooltip named tipName. */
    public static Object createItem( String className, String id, String tipName, int keyCode, boolean shift, boolean alt )
    {
        return createButton( className, id, tipName, keyCode, shift, alt );
    }

    /** As createButton: a button with its shortcut (keyCode, Ctrl, Shift, Alt) and the tooltip named tipName. */
    public static Object createItemExtended( String className, String id, String tipName, int keyCode, boolean ctrl, boolean shift, boolean alt )
    {
        return createButton( className, id, tipName, keyCode, ctrl, shift, alt );
    }

    /** A new component of the named class (the toolbar's panels). */
    /** A page built from its data (a child page read with its parent's page file). */
    public static Object createPage( com.zenvinor.cca.io.courseinterface.CourseInterface data )
    {
        return com.zenvinor.cca.player.PageFactory.buildPage( data );
    }

    /**
     * A child page (003 ChallengePage's solution pages); nonHtml: a non-html page under legacy
     * rendering with html off. The html wrapper around pages is the host's, so both are built
     * from their type alike here.
     */
    public static Object createPage( com.zenvinor.cca.io.courseinterface.CourseInterface data, boolean nonHtml )
    {
        return createPage( data );
    }

    public static Object createInstance( String className )
    {
        return ComponentFactory.createInstance( className );
    }

    /**
     * The item that a request made in code describes (006 ResizableButtonItem.createButtonItem):
     * of the request's type, else of the "type" its style gives.
     */
    public static Object create( com.zenvinor.cca.io.course.ImageRequest request )
    {
        if( request.getItemType() == null )
        {
            request.setItemType( request.getAttributes().getString( "type" ) );
        }
        return ComponentFactory.createItem( request );
    }

    /** A child page built from its data, with its video on or off (002 RolePlayPage's branch pages). */
    public static Object create( com.zenvinor.cca.io.courseinterface.CourseInterface data, boolean video )
    {
        Object page = createPage( data );
        if( page instanceof PageAwt )
        {
            ( (PageAwt)page ).videoMode = video;
        }
        return page;
    }

    /** The item that a description made in code gives (003 DiscoveryAudioContainer's buttons). */
    public static Object create( com.zenvinor.cca.io.course.ItemBuilder data )
    {
        return ComponentFactory.createComponent( (com.zenvinor.cca.io.courseinterface.CourseInterface)data );
    }

    /** The container that a description made in code gives, of its "type" (003 DiscoveryAudioContainer's progress bar). */
    public static Object create( com.zenvinor.cca.io.course.ContainerBuilder data )
    {
        return ComponentFactory.create( (com.zenvinor.cca.io.courseinterface.ContainerData)data );
    }

    /** An item built from its data (an item a page makes itself). */
    public static Object createItem( com.zenvinor.cca.io.courseinterface.CourseInterface data )
    {
        return ComponentFactory.createComponent( data );
    }
}
