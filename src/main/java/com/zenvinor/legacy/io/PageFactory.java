package com.zenvinor.legacy.io;

import com.zenvinor.legacy.awt.ActionItem;
import com.zenvinor.legacy.awt.CourseTitleItem;
import com.zenvinor.legacy.awt.FormattedTextItem;
import com.zenvinor.legacy.awt.GraphicItem;
import com.zenvinor.legacy.awt.ItemBase;
import com.zenvinor.legacy.awt.LearningPointsPanel;
import com.zenvinor.legacy.awt.NamedPage;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.awt.PageLayout;
import com.zenvinor.legacy.awt.ScalableItem;
import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.awt.TopicTransitionButton;
import com.zenvinor.legacy.io.courseinterface.CourseInfo;
import com.zenvinor.legacy.io.courseinterface.ItemDescriptor;
import com.zenvinor.legacy.io.courseinterface.ItemGroup;
import com.zenvinor.shared.awt.image.ImageBase;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * The base of the player's own pages (the end pages): a page is described by item descriptors
 * (createItem: type, rectangle of the layout, text or number) and built by a page builder
 * (newPageBuilder(...).build(context)), which makes the item of each descriptor:
 * type 0 text (FormattedTextItem), 33 title (CourseTitleItem), 31 the course's closing message, 16 a box
 * (ScalableItem), 24 a graphic (GraphicItem, the template graphic of its number), 41 an action
 * button (ActionItem; number 12 Continue, 13 Exit), 37 the learning points panel
 * (LearningPointsPanel), 40 the skip button of the topic transition page (TopicTransitionButton:
 * on to the next topic); for the test status page (004 TestStatusPage): 11 its badge (LabelItem), 9 a box's
 * shadow, 38 the question index (AssessmentIndexPageItem), 39 the assessment toolbar (ContainerPanel). The rectangles are the styles table's
 * (TitleRect=x,y,width,height ...). The built pages are kept in the static fields below until
 * the player is taken down (releasePages).
 */
public abstract class PageFactory
{
    protected static Page topicEndPage;
    protected static Page lessonEndPage;
    protected static Page courseEndPage;

    /** Prefix of the text style macros of the strings table (M_8x6MainTextMacro ...). */
    protected static String macroPrefix;

    protected static Rectangle titleRect;
    protected static Rectangle headerBoxRect;
    protected static Rectangle headerRect;
    protected static Rectangle headerStatusRect;
    protected static Rectangle endCourseGraphic;
    protected static Rectangle mainTextRect;
    protected static Rectangle continueButton;
    protected static Rectangle backColorBox;
    protected static Rectangle exitButton;

    // The topic transition page and the E3 topic end page (TransitionPagesE3), with their rectangles.
    protected static Page endTopicPage;
    protected static Page topicTransitionPage;
    protected static Rectangle backColorBoxRect;
    protected static Rectangle endCourseGraphicRect;
    /** The place of the E3 topic end page's button; no layout names it, so the button is not placed. */
    protected static Rectangle endTopicGraphicRect;
    protected static Rectangle topicTypeRect;
    protected static Rectangle topicScoreRect;
    protected static Rectangle objLabelRect;
    protected static Rectangle textRectObj1;
    protected static Rectangle textRectObj2;
    protected static Rectangle lpLabelRect;
    protected static Rectangle learningPointsContainer;
    protected static Rectangle graphicRectObj1;
    protected static Rectangle graphicRectObj2;
    protected static Rectangle topicTransGraphicRect;
    protected static Rectangle skipTopicRect;
    /** Where the bullet of an objective slot left empty is put: left of the page, out of sight. */
    protected static int graphicX = -1000;

    /** The strings table keys of the template graphics' files, by the graphic items' number. */
    private static final String[] GRAPHIC_FILES = { "M_8x6EndCourseGraphicFile", "M_8x6TopicTransGraphicFile", "M_8x6BulletGraphicFile",
        // the answer-later key of the test status page's legend (3: the alternate layout's, 4: the classic's)
        "M_8x6ListImage4_3", "M_8x6ListImage4_3" };

    /** The template graphics, loaded by initTemplates. */
    private static ImageBase[] graphics = new ImageBase[0];

    /** The action buttons' names by their number (their label is the strings table's M_name). */
    private static final String[] BUTTON_NAMES = new String[14];
    static
    {
        BUTTON_NAMES[12] = "ContinueButton";
        BUTTON_NAMES[13] = "ExitCourseButton";
    }

    /** A descriptor of an item with a text (with its style codes). */
    public static ItemDescriptor createItem( int type, boolean visible, Rectangle rect, String text )
    {
        return new ItemDescriptor( type, visible, rect, text, 0 );
    }

    /** A descriptor of an item with a number: the action of a button, the graphic of a graphic item. */
    public static ItemDescriptor createItem( int type, boolean visible, Rectangle rect, int id )
    {
        return new ItemDescriptor( type, visible, rect, null, id );
    }

    /** The template of a page: the styles table's template.name.background is its background. */
    public static String templateName( String name )
    {
        return "template." + name;
    }

    /** The layout rectangle of the name in the styles table; null when it has none. */
    public static Rectangle findItemDescriptor( String name )
    {
        return PlayerContext.getInstance().getRect( name );
    }

    /** Loads the template graphics (files under the player's folder, named in the strings table). */
    public static void initTemplates()
    {
        ImageBase[] loaded = new ImageBase[GRAPHIC_FILES.length];
        // read in memory: an applet in the host's sandbox may not write ImageIO's cache files
        ImageIO.setUseCache( false );
        for( int i = 0; i < GRAPHIC_FILES.length; i++ )
        {
            String file = PlayerContext.getString( GRAPHIC_FILES[i] );
            try
            {
                loaded[i] = new ImageBase( ImageIO.read( new URL( PlayerContext.getInstance().getPlayerBase(), file ) ) );
            }
            catch( IOException e )
            {
                System.out.println( "PageFactory: cannot load the graphic " + file + ": " + e );
            }
        }
        graphics = loaded;
    }

    public static Builder newPageBuilder( ItemDescriptor[] items, ItemGroup[] groups, String template, boolean framed, boolean focusItems, String description )
    {
        return new Builder( items, groups, template, framed, focusItems, description );
    }

    /** Same as findItemDescriptor. */
    public static Rectangle rect( String name )
    {
        return findItemDescriptor( name );
    }

    /** Same as templateName. */
    public static String pageKey( String name )
    {
        return templateName( name );
    }

    /** Same as initTemplates. */
    public static void initGraphics()
    {
        initTemplates();
    }

    /** Same as newPageBuilder. */
    public static Builder createPage( ItemDescriptor[] items, ItemGroup[] groups, String template, boolean framed, boolean focusItems, String description )
    {
        return newPageBuilder( items, groups, template, framed, focusItems, description );
    }

    /** The player is taken down: the pages built are freed, the next player builds its own. */
    public static void releasePages()
    {
        Page[] pages = { topicEndPage, lessonEndPage, courseEndPage, endTopicPage, topicTransitionPage };
        for( int i = 0; i < pages.length; i++ )
        {
            if( pages[i] != null )
            {
                ItemBase[] items = pages[i].getItems();
                for( int j = 0; j < items.length; j++ )
                {
                    if( items[j] != null )
                    {
                        items[j].release();
                    }
                }
                pages[i].removeAll();
            }
        }
        topicEndPage = null;
        lessonEndPage = null;
        courseEndPage = null;
        endTopicPage = null;
        topicTransitionPage = null;
    }

    /** Builds a page from its descriptors: one item per descriptor, at the descriptor's place. */
    public static class Builder
    {
        private final ItemDescriptor[] descriptors;
        private final ItemGroup[] groups;
        private final String template;
        private final boolean framed;
        private final boolean focusItems;
        private final String description;

        Builder( ItemDescriptor[] descriptors, ItemGroup[] groups, String template, boolean framed, boolean focusItems, String description )
        {
            this.descriptors = descriptors;
            this.groups = groups;
            this.template = template;
            this.framed = framed;
            this.focusItems = focusItems;
            this.description = description;
        }

        /** The page, in the colours of the context's styles: the template's background, the group's box colour. */
        public Page build( PlayerContext context )
        {
            int style = groups.length > 0 && groups[0] != null ? groups[0].getStyle() : 0;
            Color box = context.getColor( "pageStyle." + style + ".box||#dde6f2" );
            ItemBase[] items = new ItemBase[descriptors.length];
            for( int i = 0; i < descriptors.length; i++ )
            {
                if( descriptors[i] != null )
                {
                    items[i] = createItem( descriptors[i], box );
                    items[i].bindDescriptor( descriptors[i] );
                }
            }
            NamedPage page = new NamedPage( items, context.getColor( template + ".background||#ffffff" ), framed, focusItems, description );
            for( int i = 0; i < items.length; i++ )
            {
                if( items[i] != null )
                {
                    items[i].panel = page;
                }
            }
            page.setLayout( new PageLayout( descriptors ) );
            // the boxes (type 16) lie under the other items: the texts over them are seen
            for( int i = 0; i < descriptors.length; i++ )
            {
                if( descriptors[i] != null && descriptors[i].getType() == 16 )
                {
                    page.setComponentZOrder( items[i], page.getComponentCount() - 1 );
                }
            }
            return page;
        }

        /** The page of the course's player (same as build with the running player's context). */
        public Page build( CourseInfo course )
        {
            return build( PlayerContext.getInstance() );
        }
    }

    /** The item of a descriptor (the item-type factory). */
    private static ItemBase createItem( ItemDescriptor d, Color box )
    {
        ItemBase item;
        Rectangle rect = d.getRect();
        switch( d.getType() )
        {
            case 0:
                item = new FormattedTextItem( rect, text( d ) );
                break;
            case 33:
                item = title( d );
                break;
            case 31:
                item = new FormattedTextItem( rect, closingMessage( text( d ) ) );
                break;
            case 16:
                item = new ScalableItem( rect, box );
                break;
            case 24:
                item = new GraphicItem( rect, d.getId() < graphics.length ? graphics[d.getId()] : null, false );
                break;
            case 41:
                String name = BUTTON_NAMES[d.getId()];
                ActionItem button = new ActionItem();
                button.setName( name );
                button.labelText = PlayerContext.getString( "M_" + name );
                button.textItem = new TextItem( name, button.labelText );
                if( rect != null )
                {
                    button.setBounds( rect );
                }
                item = button;
                break;
            case 37:
                item = new LearningPointsPanel();
                if( rect != null )
                {
                    item.setBounds( rect );
                }
                break;
            case 11:
                // the page's badge: its title, set by the page
                item = new com.zenvinor.legacy.awt.LabelItem( "" );
                item.setBounds( rect );
                break;
            case 9:
                // the shadow of a box (the test status page's count box)
                item = new ScalableItem( rect, PlayerContext.getInstance().getColor( "shadow.color||#808080" ) );
                break;
            case 38:
                // the test's question index (the test status page)
                item = new com.zenvinor.legacy.awt.assess.AssessmentIndexPageItem();
                item.setBounds( rect );
                break;
            case 39:
                // the assessment toolbar (the test status page's: back to the test)
                item = new com.zenvinor.legacy.awt.ContainerPanel();
                item.setBounds( rect );
                break;
            case 40:
                item = new TopicTransitionButton();
                if( rect != null )
                {
                    item.setBounds( rect );
                }
                initialize( item );
                break;
            default:
                throw new IllegalArgumentException( "no item of type " + d.getType() );
        }
        if( d.getRectName() != null )
        {
            item.setName( d.getRectName() );
        }
        item.setVisible( d.isVisible() );
        return item;
    }

    /** The page's title item (the course's, lesson's or topic's title of its text's code). */
    private static ItemBase title( ItemDescriptor d )
    {
        try
        {
            return new CourseTitleItem( d.getRect(), d );
        }
        catch( IOException e )
        {
            throw new IllegalStateException( e.toString() );
        }
    }

    /** Sets up an item that sizes itself to its label (the skip button). */
    private static void initialize( ItemBase item )
    {
        try
        {
            item.initialize();
        }
        catch( IOException e )
        {
            throw new IllegalStateException( e.toString() );
        }
    }

    private static String text( ItemDescriptor d )
    {
        try
        {
            return (String)d.getValueResource().getValue();
        }
        catch( IOException e )
        {
            throw new IllegalStateException( e.toString() );
        }
    }

    /**
     * The course's closing message (M_TransitCourseEnd) in the style of the descriptor's text,
     * whose last word is the message's colour (rrggbb).
     */
    private static String closingMessage( String style )
    {
        style = style.trim();
        int cut = style.lastIndexOf( ' ' );
        return style.substring( 0, cut + 1 ) + "|c " + style.substring( cut + 1 ) + " " + PlayerContext.getText( "M_TransitCourseEnd" );
    }
}
