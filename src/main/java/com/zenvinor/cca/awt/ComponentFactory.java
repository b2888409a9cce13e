package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.PageItemDescriptor;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Makes the components of pages: the item or container class that a type name of the page file
 * stands for, inited with its data. Classes are loaded by name, as the player also loads some of
 * its panels by name.
 */
public class ComponentFactory
{
    /** Item and container type names of the page file, to the classes that show them. */
    private static final Hashtable TYPES = new Hashtable();

    static
    {
        TYPES.put( "text_item", "com.zenvinor.cca.awt.item.TextItemAwt" );
        TYPES.put( "line_item", "com.zenvinor.cca.awt.item.LineItemAwt" );
        TYPES.put( "graphic_item", "com.zenvinor.cca.awt.image.ImageItem" );
        TYPES.put( "audio_item", "com.zenvinor.cca.awt.item.AudioItemAwt" );
        TYPES.put( "container", "com.zenvinor.cca.awt.container.ContainerAwt" );
        // A sim dialog: its caption container and the dialog of its lines.
        TYPES.put( "simdia_container", "com.zenvinor.cca.awt.container.SimDiaContainer" );
        TYPES.put( "dialog_container", "com.zenvinor.cca.awt.container.DialogContainer" );
        // Animations: an image moved along its stages, an animated picture, a picture that fades in.
        TYPES.put( "animation_item", "com.zenvinor.cca.awt.media.AnimationItem" );
        TYPES.put( "animated_image_item", "com.zenvinor.cca.awt.image.AnimatedImageItem" );
        // an asset discovery zone's animation (003 DiscoveryZoneItem names it so)
        TYPES.put( "animatedImage_item", "com.zenvinor.cca.awt.image.AnimatedImageItem" );
        TYPES.put( "fade_graphic_item", "com.zenvinor.cca.awt.image.FadeGraphicImageItem" );
        // The "click Next" hint over the navigation bar's Next button; a bar that shows the progress of the page's time.
        TYPES.put( "animated_next_item", "com.zenvinor.cca.awt.image.AnimatedNextButtonItem" );
        TYPES.put( "progress_container", "com.zenvinor.cca.awt.container.ImageProgressBar" );
        // A bar that shows how far the page's audio has played.
        TYPES.put( "sound_progress_container", "com.zenvinor.cca.awt.container.SoundProgressContainer" );
        // The settings dialog of the navigation bar's Settings button, and the rows of its list
        // (text items of the category settings_list: a type and category pair names its own class).
        TYPES.put( "container_settings_dialog", "com.zenvinor.cca.awt.container.SettingsContainerAwt" );
        TYPES.put( "text_item/settings_list", "com.zenvinor.cca.awt.item.SettingsCheckboxItem" );
        // The buttons that dialogs made in code put in their button rows (the settings dialog's OK, Cancel).
        TYPES.put( "button_item", "com.zenvinor.cca.awt.item.ResizableButtonItem" );
        // The rows of the resources list (text items of the category res_list).
        TYPES.put( "text_item/res_list", "com.zenvinor.cca.awt.item.ResourceListItem" );
        // The captions of an html page, which the main panel shows over the content; a titled
        // container (with container.colorbox: a pop-up box of items, with its close button).
        TYPES.put( "caption_container", "com.zenvinor.cca.awt.container.CaptionContainer" );
        TYPES.put( "titled_container", "com.zenvinor.cca.awt.container.TitledContainerAwt" );
        // The learning points panel of the bar's button: its dialog and list (one type, told apart by
        // their category), its navigation panel, and the rows of its list.
        TYPES.put( "container_lplist_dialog/learning_points_dialog", "com.zenvinor.cca.awt.container.LearningPointsContainerAwt2" );
        TYPES.put( "container_lplist_dialog/learning_points_container", "com.zenvinor.cca.awt.container.LearningPointsContainerAwt" );
        TYPES.put( "container_lplist_nav_panel", "com.zenvinor.cca.awt.container.NavButtonsContainerAwt" );
        TYPES.put( "text_item/lp_list", "com.zenvinor.cca.awt.item.LearningPointsItem" );
        // A question page's feedback (shown after an answer, by its category: feedback_correct,
        // feedback_incorrect ...) and its canned texts (a prompt by its group id: text.<groupId>).
        TYPES.put( "feedback_item", "com.zenvinor.cca.awt.item.FeedbackItem" );
        TYPES.put( "canned_text_item", "com.zenvinor.cca.awt.item.CannedTextItem" );
        // Input fields: a text item the user types into (its own caret, its text masked with
        // maskText), and a field in a text area (maskText: a masked field; not scrollable: it
        // takes no more text than it shows); the answers of a short answer page.
        TYPES.put( "input_text_item", "com.zenvinor.cca.awt.item.InputTextItem" );
        TYPES.put( "text_input_item", "com.zenvinor.cca.awt.item.TextInputItem" );
        TYPES.put( "text_item/short_answer", "com.zenvinor.cca.awt.item.AnswerItem" );
        // The result pictures of a canned-image page (CannedImagePage frees and shows them as fade graphics).
        TYPES.put( "graphic_item/canned", "com.zenvinor.cca.awt.image.FadeGraphicBase" );
        // The text of a reflective compare page that its learner's reflection is compared with.
        TYPES.put( "text_item/reflect_compare_text", "com.zenvinor.cca.awt.item.FeedbackItemAwt" );
        // Matching and ranking (MatchingPage): the container that the drags happen in, its options
        // that are dragged, the zones they are dropped on, and a zone's ranking number.
        TYPES.put( "drag_container", "com.zenvinor.cca.awt.container.DragContainer" );
        TYPES.put( "option_item", "com.zenvinor.cca.awt.item.DraggableItemAwt" );
        TYPES.put( "dropzone_item", "com.zenvinor.cca.awt.item.DropZoneItemAwt" );
        TYPES.put( "text_item/matchingText", "com.zenvinor.cca.awt.item.FeedbackItemAwt" );
        // Click-in (ClickinPage): the hotspots clicked on its picture, and the answer that a
        // hotspot's clickOnShow behavior reveals (its correctness is the hotspot's).
        TYPES.put( "hotspot_item", "com.zenvinor.cca.awt.item.HotspotItemAwt" );
        TYPES.put( "discovery_zone_item", "com.zenvinor.cca.awt.item.DiscoveryZoneItem" );
        TYPES.put( "image_painted_item", "com.zenvinor.cca.awt.item.ImagePaintedItem" );
        TYPES.put( "discovery_audio_container", "com.zenvinor.cca.awt.container.DiscoveryAudioContainer" );
        // a text button of 003's (ButtonItem: label from the style, sized to its text), made in code: the discovery audio buttons
        TYPES.put( "button_item/discoveryAudioPrev", "com.zenvinor.cca.awt.item.ButtonItem" );
        TYPES.put( "button_item/discoveryAudioNext", "com.zenvinor.cca.awt.item.ButtonItem" );
        // A skill try page's steps (answer items of a try-it or a skill check) and their titled list.
        TYPES.put( "answer_item/tryit", "com.zenvinor.cca.awt.item.VisibilityItemAwt" );
        TYPES.put( "answer_item/skillcheck", "com.zenvinor.cca.awt.item.BehaviorItemAwt" );
        TYPES.put( "skilltry_container", "com.zenvinor.cca.awt.container.SkillTryContainer" );
        // A step's action (an item that is not shown: it links a hotspot or field to the step's action group).
        TYPES.put( "action_item", "com.zenvinor.cca.awt.item.TextItemAwt" );
        TYPES.put( "alttext_item", "com.zenvinor.cca.awt.item.AltTextItemAwt" );
        // The title bar that a titled container with container.titlebar makes for its header text.
        TYPES.put( "titlebar_text_item", "com.zenvinor.cca.awt.item.TitleBarItem" );
        // The answers of a multiple-choice question (a text, or the picture of its "file", beside a check
        // box or radio button), the container that shuffles them, a container of numbered list rows of which one is
        // chosen, and the stem of a fill-in (its text, with the blank "|D<id> <n>").
        TYPES.put( "answer_button_item", "com.zenvinor.cca.awt.item.AnswerButtonItem" );
        // a picture answer: the picture above, the button centred below, the answer's text under them (002)
        TYPES.put( "mcgraphic_answer_item", "com.zenvinor.cca.awt.item.McGraphicAnswerItem" );
        // a label in a box (002): rollover and selected looks; a drill-down page marks the one whose group was opened selected
        TYPES.put( "graphic_label_item", "com.zenvinor.cca.awt.item.GraphicLabelItemAwt" );
        TYPES.put( "feedback_item2", "com.zenvinor.cca.awt.item.FeedbackItem2" );
        TYPES.put( "page_link_item", "com.zenvinor.cca.awt.item.PageLinkItem" );
        TYPES.put( "childpage_link_item", "com.zenvinor.cca.awt.item.JumpPageItem" );
        TYPES.put( "button_container", "com.zenvinor.cca.awt.container.ContainerAwt" );
        TYPES.put( "shuffled_container", "com.zenvinor.cca.awt.container.ShuffledItemContainer" );
        TYPES.put( "radio_container", "com.zenvinor.cca.awt.container.RadioContainer" );
        TYPES.put( "embedded_text_item", "com.zenvinor.cca.awt.item.EmbeddedTextItem" );
        TYPES.put( "embedded_text_item/embedded", "com.zenvinor.cca.awt.item.FeedbackItemAwt" );
        TYPES.put( "embedded_text_item/embedded_feedback", "com.zenvinor.cca.awt.item.FeedbackItem" );
        // Rating: a statement with its Likert scale (RatingPage), and a rating choice with its feedback (AudioFeedbackPage).
        TYPES.put( "rate_multi_item", "com.zenvinor.cca.awt.item.LikertItem" );
        TYPES.put( "rate_item", "com.zenvinor.cca.awt.item.RateItemAwt" );
        // A link of an embedded text (002 EmbeddedTextItem makes one for each "|h target ... |p").
        TYPES.put( "hyperlink_item", "com.zenvinor.cca.awt.item.HyperlinkItem" );
        // The completion text's container of a summary page (013 SummaryTemplatePage makes it).
        TYPES.put( "text_item_container", "com.zenvinor.cca.awt.container.ContainerAwt" );
        // A row of a list on a page: its bullet image (category bullet) or its number (numbered) and its text.
        TYPES.put( "list_item", "com.zenvinor.cca.awt.item.ListItem" );
        // A picture whose file (imagefile, under the player's base) is loaded as the item is made, at the picture's size (003).
        TYPES.put( "image_file_item", "com.zenvinor.cca.awt.image.ImageFileItem" );
        // A picture drawn centered in the item's width, below a top margin of its y (009).
        TYPES.put( "centered_image_item", "com.zenvinor.cca.awt.image.CenteredImageAwt" );
        TYPES.put( "visible_item_container", "com.zenvinor.cca.awt.container.VisibleItemContainer" );
        TYPES.put( "video_toggle_button", "com.zenvinor.cca.awt.item.VideoToggleButton" );
        // The player's special pages (cca.awt.PageManager): the end page's completion summary.
        TYPES.put( "completion_criteria_container", "com.zenvinor.cca.awt.container.CompletionCriteriaContainer" );
        // the html document of the index and transcript pages (its htmlFilename), as a content page's html item
        TYPES.put( "html_page_item", "com.zenvinor.cca.awt.item.TextItemAwt" );
        TYPES.put( "activity_timer_item", "com.zenvinor.cca.awt.item.ActivityTimerItem" );
        // the test status page (007 assess/TestStatusPage) and its header's containers, made in code
        TYPES.put( "teststatus_container", "com.zenvinor.cca.awt.container.ContainerAwt" );
        TYPES.put( "status_container", "com.zenvinor.cca.awt.container.StatusContainer" );
        TYPES.put( "status_stats_container", "com.zenvinor.cca.awt.container.StatusStatsPanel" );
        TYPES.put( "cont_teststatus_header", "com.zenvinor.cca.awt.assess.TestStatusHeader" );
        TYPES.put( "cont_teststatus_assess", "com.zenvinor.cca.awt.assess.AssessmentIndex" );
        TYPES.put( "cont_teststatus_score", "com.zenvinor.cca.awt.assess.ScoreSummaryPanel" );
        TYPES.put( "cont_teststatus_instruct", "com.zenvinor.cca.awt.container.ContainerAwt" );
        TYPES.put( "legend_container", "com.zenvinor.cca.awt.container.ContainerAwt" );
        TYPES.put( "badge_container", "com.zenvinor.cca.awt.container.ContainerAwt" );
        // the player's own text items made in code (ComponentUtil.createItem: category player_item): the label class
        TYPES.put( "text_item/player_item", "com.zenvinor.cca.awt.item.sc" );
    }

    /** The class name for a type name of the page file; an unknown type is an error of the file. */
    static String getClassName( String type )
    {
        String className = (String)TYPES.get( type );
        if( className == null )
        {
            throw new IllegalArgumentException( "no component for the item type " + type );
        }
        return className;
    }

    /** The class name for a type name and category: the pair's own class, else the type's. */
    static String getClassName( String type, String category )
    {
        String className = (String)TYPES.get( type + "/" + category );
        return className != null ? className : getClassName( type );
    }

    /** Makes the item of the data's type and inits it with the data. */
    public static Object createComponent( CourseInterface data )
    {
        if( data instanceof com.zenvinor.cca.io.course.ImageRequest )
        {
            return createItem( (com.zenvinor.cca.io.course.ImageRequest)data );
        }
        Object component = createInstance( getClassName( ( (PageItemDescriptor)data ).getType(), data.getCategory() ) );
        if( !( component instanceof PageItemAwt ) )
        {
            // a container made from an item of the page (an embedded text item): its init of the item
            invokeMethod( component.getClass(), component, "init", data );
            return component;
        }
        PageItemAwt item = (PageItemAwt)component;
        item.init( data );
        return item;
    }

    /** Makes the item that a request made in code names by its type, and inits it with the request. */
    public static Object createItem( com.zenvinor.cca.io.course.ImageRequest data )
    {
        PageItemAwt item = (PageItemAwt)createInstance( getClassName( data.getItemType(), data.getCategory() ) );
        item.init( data );
        return item;
    }

    /** Same as createItem (a request made in code: the settings dialog's buttons). */
    public static Object createFromRequest( com.zenvinor.cca.io.course.ImageRequest data )
    {
        return createItem( data );
    }

    /**
     * Makes the container that data made in code names by its "type" attribute and its category
     * (a toolbox button's dialog: container_settings_dialog ...), and inits it with the data.
     */
    public static Object create( ContainerData data )
    {
        ContainerAwt container = (ContainerAwt)createInstance( getClassName( data.getAttributes().getString( "type" ), data.getCategory() ) );
        container.init( data );
        return container;
    }

    /** Makes the item or container that data made in code names by its type (007 assess pages: ComponentUtil.createItem / createContainer), and inits it. */
    public static Object create( com.zenvinor.cca.io.course.ItemConfig data )
    {
        Object component = createInstance( getClassName( data.getType(), data.getCategory() ) );
        if( component instanceof PageItemAwt )
        {
            ( (PageItemAwt)component ).init( (CourseInterface)data );
        }
        else
        {
            ( (ContainerAwt)component ).init( (ContainerData)data );
        }
        return component;
    }

    /** Makes the container of the data's type (a plain container by default) and inits it. */
    public static Object createComponent( ContainerData data )
    {
        String type = data instanceof PageItemDescriptor ? ( (PageItemDescriptor)data ).getType() : "container";
        ContainerAwt container = (ContainerAwt)createInstance( getClassName( type ) );
        container.init( data );
        return container;
    }

    public static Object createByClassName( String className )
    {
        return createInstance( className );
    }

    /** Same as createByClassName (titled containers). */
    public static Object createByName( String className )
    {
        return createByClassName( className );
    }

    public static Object create( String className )
    {
        return createInstance( className );
    }

    /** A new object of the named class, made with its no-argument constructor. */
    public static Object createInstance( String className )
    {
        try
        {
            return loadClass( className ).newInstance();
        }
        catch( InstantiationException e )
        {
            throw new IllegalStateException( "cannot make a " + className + ": " + e );
        }
        catch( IllegalAccessException e )
        {
            throw new IllegalStateException( "cannot make a " + className + ": " + e );
        }
    }

    public static Class loadClass( String className )
    {
        try
        {
            return Class.forName( className );
        }
        catch( ClassNotFoundException e )
        {
            throw new IllegalStateException( "the class " + className + " is not in the player" );
        }
    }

    /**
     * Calls the named one-argument method on the target (null for a static method) with the
     * argument, and returns what it returns.
     */
    public static Object invokeMethod( Class type, Object target, String name, Object argument )
    {
        Method[] methods = type.getMethods();
        for( int i = 0; i < methods.length; i++ )
        {
            if( methods[i].getName().equals( name ) && methods[i].getParameterTypes().length == 1
                && methods[i].getParameterTypes()[0].isInstance( argument ) )
            {
                try
                {
                    return methods[i].invoke( target, new Object[] { argument } );
                }
                catch( Exception e )
                {
                    throw new IllegalStateException( "call of " + type.getName() + "." + name + " failed: " + e );
                }
            }
        }
        throw new IllegalArgumentException( type.getName() + " has no method " + name );
    }

    /**
     * Calls the named method without arguments on the target (null for a static method), and
     * returns what it returns (Shutdown frees the audit module this way).
     */
    public static Object invokeMethod( Class type, Object target, String name )
    {
        try
        {
            return type.getMethod( name, new Class[ 0 ] ).invoke( target, new Object[ 0 ] );
        }
        catch( NoSuchMethodException e )
        {
            throw new IllegalArgumentException( type.getName() + " has no method " + name );
        }
        catch( Exception e )
        {
            throw new IllegalStateException( "call of " + type.getName() + "." + name + " failed: " + e );
        }
    }

    /**
     * Makes a named item of the player's own (the loading image and its tool tip, a logo): an
     * object of the class, inited with the style of that name, which gives its place, look and
     * file.
     */
    public static Object createItem( String className, String name )
    {
        PageItemAwt item = (PageItemAwt)createInstance( className );
        item.init( new com.zenvinor.cca.io.course.ItemDescriptor( "", "", name, name ) );
        return item;
    }

    // The player's own items (the bars' buttons, dividers, tooltips).

    /** A new component of the named class (a panel the player loads by name). */
    public static Object createComponent( String className )
    {
        return createInstance( className );
    }

    public static Object instantiate( String className )
    {
        return createInstance( className );
    }

    public static Object createNamedComponent( String className, String id )
    {
        return createItem( className, id );
    }

    /** Same as createItem (007 assess: the test summary's column titles). */
    public static Object createNamedItem( String className, String id )
    {
        return createItem( className, id );
    }

    /** A button of the player's own with the shortcut keyCode (Shift, Alt as given) and the tooltip named tipName (ItemFactory.createButton). */
    public static Object createButton( String className, String id, String tipName, int keyCode, boolean shift, boolean alt )
    {
        return ItemFactory.createButton( className, id, tipName, keyCode, shift, alt );
    }

    /** As create(ItemConfig): the item or container that data made in code names by its type. */
    public static Object createComponent( com.zenvinor.cca.io.course.ItemConfig data )
    {
        return create( data );
    }

    /**
     * An item's data made in code (ComponentUtil.createItemConfig): the item of its type; a text
     * item so made is the player's label text item (sc), as its 007 callers take it.
     */
    public static Object createComponent( com.zenvinor.cca.io.course.CourseItem data )
    {
        if( "text_item".equals( data.getType() ) )
        {
            PageItemAwt item = (PageItemAwt)createInstance( "com.zenvinor.cca.awt.item.sc" );
            item.init( data );
            return item;
        }
        return createComponent( (CourseInterface)data );
    }

    /** Same as createComponent (007 ScoreSummaryPanel). */
    public static Object createItem( com.zenvinor.cca.io.course.CourseItem data )
    {
        return createComponent( data );
    }

    /** Same as createItem (the settings dialog's close button and label). */
    public static Object createByClass( String className, String id )
    {
        return createItem( className, id );
    }

    /**
     * One of the player's own items whose class the player may not have (a tooltip): null when
     * the class is not in the player.
     */
    public static Object createOptionalItem( String className, String id )
    {
        try
        {
            Class.forName( className );
        }
        catch( ClassNotFoundException e )
        {
            return null;
        }
        return createItem( className, id );
    }

    /** A button of the player's own (the right panel's toggle buttons): as createStyledItem. */
    public static Object createControl( String className, String id, int keyCode, boolean ctrl, boolean shift, boolean alt )
    {
        return createStyledItem( className, id, keyCode, ctrl, shift, alt );
    }

    /** A button of the player's own that follows the audio (ObservingItem): its shortcut is keyCode with Shift and Alt as given. */
    public static Object createObservingItem( String className, String id, int keyCode, boolean shift, boolean alt )
    {
        return createStyledItem( className, id, keyCode, false, shift, alt );
    }

    /**
     * A button of the player's own: the item, with the keyboard shortcut keyCode (none when 0)
     * and its modifiers.
     */
    public static Object createStyledItem( String className, String id, int keyCode, boolean ctrl, boolean shift, boolean alt )
    {
        com.zenvinor.cca.awt.item.ShortcutItemAwt item = (com.zenvinor.cca.awt.item.ShortcutItemAwt)createItem( className, id );
        if( keyCode > 0 )
        {
            item.setShortcut( keyCode, ctrl, shift, alt );
        }
        return item;
    }
}
