/*
 * Renders one row of a resource menu list, with a background, an optional icon, label text and a
 * separator line, and opens the resource chosen by the integer "resTag" attribute when the row is
 * activated. init reads the row's styling, indents and separator geometry from properties, binds
 * the current CoursePlayer and ends with loadIcon, which picks the icon image and icon options for
 * the same tag. setActive(true) hands off to a ResourceActivateTask. setActive(false) closes the
 * resource list and calls openResource, which stops swf animation and navigation audio, tells the
 * current page a dialog opened, and then dispatches on resTag. The player set in init is read by
 * setActive and openResource and is cleared by freePageResources.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.AppState;
import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.TaskLauncher;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.event.KeyPressEventListener;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.Course;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.awt.AwtTask;
import com.zenvinor.shared.awt.event.ItemListenerBase;
import com.zenvinor.shared.awt.image.ImageHolder;
import com.zenvinor.shared.io.ImageLoader;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

public class ResourceListItem extends ListItem
{
    //referencing only
    ToggleButtonItem toggleItem;
    /**
     * Horizontal offset that paintItemNumber passes to the base painter in place of the caller's
     * x; init reads it from resource.item.text.indent.
     */
    int textIndent;
    /**
     * Left offset for the background and icon; it stays 0 until init reads
     * resource.item.image.indent.
     */
    int imageIndent;

    /**
     * Color property name that is resolved through PlayerContext when the separator is drawn; it
     * is black until init replaces it with resource.item.separator.color.
     */
    String separatorColor;
    /**
     * Added to contentHeight in getPreferredSize to reserve vertical room for the separator.
     */
    int separatorHeight;
    int separatorLength;
    int separatorIndent;
    /**
     * Gap between the bottom of the content and the separator line.
     */
    int separatorDescent;

    /**
     * Set by loadIcon only for tags that name an image, otherwise null; paint and getPreferredSize
     * skip it when it is null.
     */
    protected ImageHolder icon;

    /**
     * Label color used while the row has focus; paintItemNumber switches to it.
     */
    String focusForegroundColorPropName;

    // used to restrict resource viewing
    protected boolean restricted = false;

    /**
     * Needed by setActive and openResource; set from PlayerContext in init and cleared in
     * freePageResources.
     */
    CoursePlayer player;

    public static final String RES_LIST_NAME = "res_list";

    /**
     * Values of the resTag attribute that openResource and loadIcon switch on; 7 has no case in
     * either switch, so it falls to default in both.
     */
    public static final int RES_TAG_11 = 11;
    public static final int RES_TAG_10 = 10;
    public static final int RES_TAG_9 = 9;
    public static final int RES_TAG_8 = 8;
    public static final int RES_TAG_7 = 7;
    public static final int RES_TAG_6 = 6;
    public static final int RES_TAG_5 = 5;
    public static final int RES_TAG_4 = 4;
    public static final int RES_TAG_3 = 3;
    public static final int RES_TAG_2 = 2;
    public static final int RES_TAG_1 = 1;
    public static final int RES_TAG_0 = 0;

    public static final String ABOUT = "About";
    public static final String INDEX = "Index";
    public static final String DUMMY = "Dummy";
    public static final String MENTORING = "Mentoring";
    public static final String PRINT_SCORES = "PrintScores";
    public static final String SETTINGS = "Settings";
    public static final String NASBA = "Nasba";
    public static final String NAV_TOUR = "NavTour";
    public static final String SKILL_BRIEFS = "SkillBriefs";
    public static final String COURSE_TRANSCRIPTS = "CourseTranscripts";
    public static final String TRANSCRIPTS = "Transcripts";
    public static final String JOB_AIDS = "JobAids";
    public static final String RESOURCES = "Resources";

    public ResourceListItem()
    {
        // Defaults hold until init overwrites them from properties; with separatorHeight 0 the
        // separator reserves no height.
        imageIndent = 0;

        separatorColor = ColorUtil.toColorName(Color.black);
        separatorHeight = 0;
        separatorLength = 0;
        separatorIndent = 0;
        separatorDescent = 0;
    }
    public void resetState()
    {
	super.resetState();
    }
    public void paintBorder(Graphics g, int x, int y)
     {
        // Draws only a bottom edge, one pixel above the row's bottom, in the border color, which
        // init sets to the foreground color. The color is set on a copy of the Graphics, so the
        // caller's Graphics keeps its color.
        if(((PageItemAwt)this).paintBorder == true)
        {
            Graphics g2d = g.create();
            g2d.setColor(PlayerContext.current().getColor(((PageItemAwt)this).getBorderColorPropName()));
            g2d.drawLine(x, y + getBounds().height - 1, x + getBounds().width, y + getBounds().height - 1);
            g2d.dispose();
        }
     }
    public void drawSeparator(Graphics g, int x, int y)
    {
        // Example: y 0, contentHeight 20 and separatorDescent 4 put the line at y 24, running
        // separatorLength pixels from x + separatorIndent. Unlike paintBorder, this sets the color
        // on the caller's Graphics.
        int yPos = y + (contentHeight + separatorDescent);

        x = x + separatorIndent;
        g.setColor(PlayerContext.current().getColor(separatorColor));

        g.drawLine(x, yPos, x + separatorLength, yPos);
    }
    /**
     * Layers are painted in order (background, icon, base text, separator), so each layer draws
     * over the one before. The background and icon use imageIndent and y 0 instead of the x and y
     * passed in.
     */
    public void paint(Graphics g, int x, int y)
    {
        ((PageItemAwt)this).paintBackground(g, imageIndent, 0);

        if (icon != null)
        {
            icon.draw(g, imageIndent, 0);
        }
        super.paint(g, x, y);

        drawSeparator(g, x, y);
    }
    protected void paintItemNumber(Graphics g, int x, int y, TextItemAwt textItem)
    {
        // The label color is reset before every paint so that focus shows in the focus foreground
        // color and the normal color returns when focus leaves; the passed x is replaced by
        // textIndent.
        if(focused)
        {
            ((PageItemBase)this).labelItem.setColorPropName(focusForegroundColorPropName);
        }
        else
        {
            ((PageItemBase)this).labelItem.setColorPropName(((PageItemAwt)this).getForegroundColorPropName());
        }
        super.paintItemNumber(g, textIndent, y, ((PageItemBase)this).labelItem);
    }
    /**
     * When true, a ResourceActivateTask is launched, unless AnimationFlags.active is set (an action task runs), in which
     * case the activation is dropped. When false, the list is closed before the resource opens.
     */
    public void setActive(boolean state)
    {
        if(state == true)
        {
            if (!com.zenvinor.shared.awt.AnimationFlags.active)
            {
                ((AwtTask)TaskLauncher.launch(new ResourceActivateTask(this), false)).start();
            }
        }
        else
        {
            player.closeResourceList();
            openResource();
        }

	// Captions are re-evaluated after either branch: they are enabled only when a current page
	// exists, that page has captions, and the global captions setting is on.
	player.setCaptionsEnabled(player.getCurrentPage() != null && player.getCurrentPage().hasCaptions()
	    && AppState.getInstance().isCaptionsOn());
    }
    /**
     * Each of the three swf checks tests the same condition. The first stops the animation, the
     * second passes the flag to the navigation audio stop, and the third waits SWF_STOP_CLIP_SLEEP
     * milliseconds (500 by default), ignoring any exception raised during the wait.
     */
    public void openResource()
    {
        // if we are on swf, stop the current animation
	if(AppSettings.getInstance().isSwfMode() || player.isPlayingSwf())
            player.getController().stopAnimation(0);
        NavigationAudioController.stopAudio(AppSettings.getInstance().isSwfMode() || player.isPlayingSwf());
	if(AppSettings.getInstance().isSwfMode() || player.isPlayingSwf())
	{
            try{Thread.sleep(AppSettings.getInstance().getInt( "SWF_STOP_CLIP_SLEEP", 500));} catch(Exception debug){;}
	}

	// The current page is told a dialog opened before the dispatch; when there is no current page
	// this step is skipped.
	PageAwt curPage = player.getCurrentPage();
	if (curPage != null)
	    curPage.dialogOpened();

        // Tags 0, 3 and 4 do nothing while restricted is true; the other tags ignore the
        // restriction.
        switch(getAttributes().getIntAttribute("resTag"))
        {
        case RES_TAG_0:  if(!restricted)
                         {
                            PlayerContext.current().showReferences();
                         }
                         break;
        case RES_TAG_1:  PlayerContext.current().showJobAids();
                         break;
        // Builds a path under the base URL: base course with output folder out and transcript
        // t.pdf gives course/output/out/misc/t.pdf.
        case RES_TAG_2:  String localpath = PlayerContext.current().getBaseUrl().toString();

                        Course mp = player.getController().getMediaPaths();
                        // A slash is added only when the base does not already end with one.
                        if(!localpath.endsWith("/"))
                             localpath = new StringBuffer().append(localpath).append("/").toString();
                        localpath = new StringBuffer().append( localpath).append("output/").append( mp.getOutputFolder()).append("/misc/").append( mp.getTranscriptName()).toString();

                         // choose browser path
                        PlayerContext.current().openBrowser(localpath);
                        break;
        case RES_TAG_3:  if(!restricted)
                        {
                            PlayerContext.current().showSkillBriefs();
                        }
                            break;
        case RES_TAG_4:  if(!restricted)
                         {
                             PlayerContext.current().showNasba();
                         }
                         break;
        case RES_TAG_5:  PlayerContext.current().printScores();
                         break;
        case RES_TAG_6:   PlayerContext.current().showMentoring();
                         break;
        case RES_TAG_8:  player.showIndex();
                         break;
        case RES_TAG_9:  PlayerContext.current().showNavigationTour();
                         break;
        case RES_TAG_10: player.showInstructions();
                         break;
        // Reuses the localpath variable declared in the RES_TAG_2 case, because all cases of a
        // switch share one scope. This path goes under output/html/ and uses the course info's
        // transcript path instead of the media paths.
        case RES_TAG_11: localpath = PlayerContext.current().getBaseUrl().toString();

    		  // add a '/' to the end of the url if necessary
    		  if(!localpath.endsWith("/"))
    			 localpath = new StringBuffer().append(localpath).append("/").toString();

    		  String reference = player.getController().getCourseInfo().getTranscriptPath();
    		  reference = new StringBuffer().append(localpath).append("output/html/").append( reference ).toString();

    		  // choose browser path
    		  PlayerContext.current().openBrowser(reference);
    		  break;

        default: break;
        }
    }
    /**
     * A KeyPressEventListener, enabled at once, gives keyboard access, and a PageRefreshTask is
     * added as the action listener.
     */
    public void installClickBehavior()
    {
        // add the keypress event listener for keyboard access
        ((PageItemBase)this).keyListener = new KeyPressEventListener( this);
        ((PageItemBase)this).installListener(((PageItemBase)this).keyListener);
        ((ItemListenerBase)(((PageItemBase)this).keyListener)).setEnabled( true);

		// add the default item listeners
        addActionListener(new PageRefreshTask( this));
        ((PageItemBase)this).setOverrideModalDialog( true);
    }
    public void setToggleItem(ToggleResourcesButtonItem ti)
    {
        toggleItem = ti;
    }
    public void setPlayer(CoursePlayer newPlayer)
    {
        player = newPlayer;
    }
    /**
     * Disposes the icon before dropping it, whereas freePageResources only drops the reference.
     */
    public void freeAllResources()
    {
        super.freeAllResources();
        if(icon != null)
        {
            icon.dispose();
            icon = null;
        }
    }
    /**
     * Clears player, which setActive and openResource dereference, so player must be set again, as
     * init does, before the row is activated.
     */
    public void freePageResources()
    {
        super.freePageResources();
        player = null;

        icon = null;
    }
    /**
     * Every point counts as inside, so hit testing never rejects a point for this row.
     */
    public boolean isInside(Point point)
    {
        return true;
    }
    public boolean isResourceListItem()
    {
            return true;
    }
    /**
     * For each tag, picks an image path, an icon id and the animate, caption and swap options that
     * go to setIconOptions; every tag except 8 and 10 is also marked as a new-window link. Until a
     * case overrides them, the values are no image, id 0, caption and animate on and swap off, so
     * tag 7 or an unknown tag gets exactly those. Tag 9 keeps id 0.
     */
    protected void loadIcon()
    {
		String image=null;
		int curIconId = 0;
		boolean caption = true;
		boolean animate = true;
		boolean swap = false;

        switch (getAttributes().getIntAttribute("resTag"))
        {
            case RES_TAG_0:
				image = "menupnl/icon_references.gif";
				curIconId = 82;
				setIsNewWindowLink(true);
				break;
            case RES_TAG_1:
				image = "menupnl/icon_jobaids.gif";
				curIconId = 79;
				setIsNewWindowLink(true);
                break;
            case RES_TAG_2:
				image = "menupnl/icon_transcript.gif";
				curIconId = 84;
				caption = false;
				swap=true;
				setIsNewWindowLink(true);
                break;
            case RES_TAG_3:
				image = "menupnl/icon_skillbriefs.gif";
				curIconId = 70;
				setIsNewWindowLink(true);
				break;
            case RES_TAG_4:
				image = "menupnl/icon_nasba.gif";
				curIconId = 66;
				setIsNewWindowLink(true);
				break;
            case RES_TAG_5:
				image = "menupnl/icon_print.gif";
				curIconId = 80;
				setIsNewWindowLink(true);
				break;
            case RES_TAG_6:
				image = "menupnl/icon_mentoring.gif";
				curIconId = 77;
				setIsNewWindowLink(true);
				break;
            case RES_TAG_8:
                image = "menupnl/icon_index.gif";
                curIconId = 73;
				caption = false;
				swap=true;
				break;
            case RES_TAG_9:
				image = "menupnl/icon_tour.gif";
				setIsNewWindowLink(true);
				break;
            case RES_TAG_10:
				curIconId = 85;
				animate = true;
				swap=true;
				caption = false;
				break;
            case RES_TAG_11:
				image = "menupnl/icon_transcript.gif";
				curIconId = 76;
				caption = false;
				swap=true;
				setIsNewWindowLink(true);
				break;

            default:
                break;
        }
        // Tag 10 and unmatched tags leave icon unchanged but still get setIconOptions.
        if(image != null)
            icon = ImageLoader.loadImage(image, true);

        setIconOptions(curIconId,animate,caption,swap);
    }
    /**
     * Switches the foreground color property between the dimmed one and the default one. When init
     * calls this, the default foreground has not been recorded yet, and init then overwrites the
     * foreground from properties.
     */
    public void setEnabled(boolean stateChg)
    {
        super.setEnabled(stateChg);

        if (!stateChg)
        {
            ((PageItemAwt)this).setForegroundColorPropName(getForegroundDimmedProp());
        }
        else
        {
            ((PageItemAwt)this).setForegroundColorPropName(((PageItemBase)this).getDefaultForegroundProp());
        }
    }
    /**
     * Updates the shared contentHeight, which drawSeparator also reads. Example: text height 18,
     * icon height 24 and separator height 2 give a height of 24 + 2 = 26.
     */
    public Dimension getPreferredSize()
    {
        updateLayout();

        if (icon != null)
        {
            contentHeight =
                Math.max(contentHeight,
                         icon.getHeight());
        }

        return new Dimension(getContentWidth(), contentHeight + separatorHeight);
    }
    public boolean isInCaptionContainer()
    {
        return true;
    }
    /**
     * set the state of the objects in accordance with settings
     * stored in the application's configuration obj.
     */
    public void init(CourseInterface captionItem)
    {
        super.init(captionItem);

        setEnabled(true);

        ((PageItemAwt)this).setFocusTraversable(true);

        ((PageItemAwt)this).setPaintBackground(((PageItemAwt)this).properties.getBoolean("resource.item.paintBackground"));

        ((PageItemAwt)this).bgFill = ((PageItemAwt)this).properties.getInt("resource.item.background.fill");

        ((PageItemAwt)this).setBackgroundColorPropName(((PageItemAwt)this).properties.getString("resource.item.background.color"));
        ((PageItemAwt)this).setForegroundColorPropName(((PageItemAwt)this).properties.getString("resource.item.foreground.color"));

        // Read by getForegroundDimmedProp when setEnabled(false) dims the row.
        setDimmedForegroundProp(((PageItemAwt)this).properties.getString("resource.item.disabled.foreground.color"));

        ((PageItemBase)this).setNormalBackgroundProp(((PageItemAwt)this).properties.getString("resource.item.background.color"));
        ((PageItemBase)this).setFocusBackgroundProp(((PageItemAwt)this).properties.getString("resource.item.focus.background.color"));

        ((PageItemBase)this).setUnfocusedBackground(((PageItemBase)this).getNormalBackgroundProp());

        ((PageItemBase)this).setFocusedBackground(((PageItemBase)this).getFocusBackgroundProp());

        // Stored on the row because paintItemNumber swaps the label to this color on focus.
        focusForegroundColorPropName = ((PageItemAwt)this).properties.getString("resource.item.focus.foreground.color");

        ((PageItemBase)this).setDefaultForegroundProp(((PageItemAwt)this).getForegroundColorPropName());
        ((PageItemAwt)this).setBorderColorPropName(((PageItemAwt)this).getForegroundColorPropName());

        // separator parameters
        separatorColor = ((PageItemAwt)this).properties.getString("resource.item.separator.color");
        separatorHeight = ((PageItemAwt)this).properties.getInt("resource.item.separator.height");
        separatorLength = ((PageItemAwt)this).properties.getInt("resource.item.separator.length");
        separatorIndent = ((PageItemAwt)this).properties.getInt("resource.item.separator.indent");
        separatorDescent = ((PageItemAwt)this).properties.getInt("resource.item.separator.descent");

        textIndent = ((PageItemAwt)this).properties.getInt("resource.item.text.indent");
        imageIndent = ((PageItemAwt)this).properties.getInt("resource.item.image.indent");

        setVisible(false);

        // Casts the current PlayerContext to CoursePlayer; any other context type throws
        // ClassCastException here.
        setPlayer((CoursePlayer)PlayerContext.current());

        // Restricted when either restricted access or restricted launch is on; openResource reads
        // this for tags 0, 3 and 4.
        restricted = (AppSettings.getInstance().isRestrictedAccess() ||
                      AppSettings.getInstance().isRestrictedLaunch());

        // Runs last and sets the icon whose height getPreferredSize measures.
        loadIcon();
    }
}
