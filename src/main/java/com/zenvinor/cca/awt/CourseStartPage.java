/*
 * Builds and runs the course start page, which shows the course title and duration over a
 * background with staged images and a startup sound. init reads the course info, formats
 * durationText and fills the shared backgroundItem and audioItem. It then asks one of two builders
 * for the item list, chosen by whether BC mode is on, and hands that list to the base page. At run
 * time, setupPage makes the numbered start images visible and starts StartupInitThread, and
 * finishPage hides and resets them. layoutTitle positions the ti_01 title and shows it either at
 * once or through DelayedShowThread.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.course.ItemDescriptor;
import com.zenvinor.cca.io.courseinterface.CourseInfo;
import com.zenvinor.cca.io.courseinterface.CourseInitParams;
import com.zenvinor.cca.io.courseinterface.PageItemDescriptor;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.util.ItemFactory;
import com.zenvinor.shared.io.coursestats.Rounding;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.util.Hashtable;

/**
 * Start page for a course, also offering title handling through TitledPage. Its state lives in the
 * descriptors built during init, which the base page then turns into the PageItemAwt objects that
 * the other methods look up by id.
 */
public class CourseStartPage extends PageAwt implements TitledPage
{
    /**
     * Formatted title plus duration with inline style codes. init assigns it, and both builders
     * copy it into the title item's value, so it must be set before either builder runs.
     */
    private String durationText;
    /**
     * Rebuilt by each builder call, so it always matches the last layout that was built.
     */
    private ItemDescriptor titleTextItem;
    /**
     * Created in init and only given its file by a builder, so the chosen layout decides which
     * background image is used.
     */
    private ItemDescriptor backgroundItem;
    /**
     * Created in init, and the builders set only its file: challengeStartupFile for the animated
     * layout and impactStartupFile for the static one.
     */
    private ItemDescriptor audioItem;
    /**
     * Base path without a suffix. The builders append "_BC.png" or "_BI.png" to it.
     */
    private String backgroundPath;
    private String challengeStartupFile;
    private String impactStartupFile;
    /**
     * welcomeItem through barItem are assigned only by buildStaticItems, so they stay null when
     * the animated layout is used.
     */
    ItemDescriptor welcomeItem;
    ItemDescriptor logoItem;
    ItemDescriptor peopleItem;
    ItemDescriptor titleItem;
    ItemDescriptor barItem;
    
    /**
     * Sets only names and paths here. The item descriptors are created later in init, which must
     * run before either builder.
     */
    public CourseStartPage() {
        this.challengeStartupFile = "challenge_startup.spx";
        this.impactStartupFile = "impact_startup.spx";
        this.backgroundPath = "transit/startup_bg";
        this.welcomeItem = null;
        this.logoItem = null;
        this.peopleItem = null;
        this.titleItem = null;
        this.barItem = null;
    }
    
    public void onLoad() {
    }
    
    public void setReturnToPage(final PageAwt pageAwt) {
    }
    
    public void initScroll() {
    }
    
    /**
     * The start page is never recorded as a bookmark.
     */
    public boolean allowsBookmark() {
        return false;
    }
    
    /**
     * Back navigation is allowed even though the page is never bookmarked.
     */
    protected boolean allowsBackNavigation() {
        return true;
    }
    
    /**
     * The button mode is set before the default-nav flag is cleared and the buttons are enabled.
     */
    public void setNavButtons() {
        ((PageAwt)this).getNavigationMgr().setButtonMode(3);
        // This page supplies its own navigation button setup instead of the default one.
        super.usesDefaultNav = false;
        ((PageAwt)this).getNavigationMgr().setButtonsEnabled(true, false);
    }
    
    protected void refreshTitle() {
        // Re-layout is needed after the base refresh, since that refresh may replace the title's
        // size or text.
        super.refreshTitle();
        this.layoutTitle();
    }
    
    /**
     * Images are hidden and reset when leaving, and setupPage makes them visible again the next
     * time the page is set up.
     */
    public void finishPage(final boolean state) {
        super.finishPage(state);
        this.setImagesVisible(false);
        this.resetImages();
    }
    
    /**
     * Calls resetState on each start image found. finishPage calls it after hiding the images, so
     * each one starts from its reset state before the next setup.
     */
    private void resetImages() {
        PageItemAwt pageItem = null;
        // Ids courseStartImage1_id through courseStartImage6_id are checked. Ids absent from the
        // current layout return null and are skipped.
        for (int i = 1; i < 7; ++i) {
            pageItem = ((PageAwt)this).getPageItemById("courseStartImage" + i + "_id");
            if (pageItem != null) {
                pageItem.resetState();
            }
        }
    }
    
    /**
     * Looks up the same six ids as resetImages. setupPage calls it with true and finishPage with
     * false.
     */
    private void setImagesVisible(final boolean visible) {
        PageItemAwt pageItem = null;
        for (int i = 1; i < 7; ++i) {
            pageItem = ((PageAwt)this).getPageItemById("courseStartImage" + i + "_id");
            if (pageItem != null) {
                pageItem.setVisible(visible);
            }
        }
    }
    
    /**
     * The resetting flag is raised only for the duration of the reset and refresh, and is cleared
     * even when there is no itemManager.
     */
    public void resetPage() {
        // Base-class code can read this flag to tell a reset apart from normal use while the item
        // manager reset and refresh run.
        super.resetting = true;
        if (super.itemManager != null) {
            super.itemManager.reset();
            super.itemManager.refresh();
        }
        super.resetting = false;
    }
    
    /**
     * The base setup runs first, so the page items exist when they are looked up by id here.
     */
    public void setupPage(final boolean state) {
        super.setupPage(state);
        // The images are made visible before the startup thread starts.
        this.setImagesVisible(true);
        // The thread gets this page, so it can act on the page after setupPage returns.
        new StartupInitThread(this).start();
    }
    
    public void translateCoordinates() {
    }
    
    /**
     * The title is hidden first, so layoutTitle's show step makes it reappear after re-layout.
     */
    public void resetTitle() {
        // The title is looked up by the same id, ti_01, that both builders give the title text
        // item.
        final PageItemAwt title = ((PageAwt)this).getPageItemById("ti_01");
        if (title != null) {
            final PageItemAwt current = title;
            if (current.isVisible()) {
                current.setVisible(false);
            }
        }
        this.layoutTitle();
    }
    
    /**
     * Positions the title, then shows it either immediately or, with animation enabled, through
     * DelayedShowThread.
     */
    public void layoutTitle() {
        // Both branches below act on the item with id ti_01, which each builder creates hidden.
        final PageItemAwt titleText = ((PageAwt)this).getPageItemById("ti_01");
        if (AppSettings.getInstance().isCenteredTitle()) {
            // Centre the title vertically over the fifth start image, 10 pixels narrower than it
            final PageItemAwt pageItemById = ((PageAwt)this).getPageItemById("courseStartImage5_id");
            final int height = pageItemById.getBounds().height;
            final int width = pageItemById.getBounds().width - 10;
            // The width is set before the preferred size is read, because the preferred height
            // depends on the wrapping width.
            titleText.setAttrWidth(width);
            final int titleHeight = titleText.getPreferredSize().height;
            titleText.setBounds(titleText.getBounds().x, pageItemById.getBounds().y + (height - titleHeight) / 2, width, titleHeight);
        }
        // With DISABLE_ANIMATION set, the title is shown synchronously. Otherwise
        // DelayedShowThread receives the title item and shows it later.
        if (AppSettings.getInstance().isSet("DISABLE_ANIMATION")) {
            if (titleText != null && !titleText.isVisible()) {
                titleText.setVisible(true);
            }
        }
        else {
            new DelayedShowThread(this, titleText).start();
        }
    }
    
    /**
     * Reports that this is not a special page to whatever base-class or navigation code checks it.
     */
    public boolean isSpecialPage() {
        return false;
    }
    
    /**
     * Animated layout with nine entries: background, title text, courseStartImage1..6 and audio.
     * Rising delays (5, 12, 30, 36, 54, 66) stagger the images so they appear one after another.
     */
    protected PageItemDescriptor[] buildAnimatedItems() {
        final PageItemDescriptor[] array = new PageItemDescriptor[9];
        // For example, this yields "transit/startup_bg_BC.png". The static layout uses the
        // "_BI.png" suffix instead.
        this.backgroundItem.setAttribute("file", this.backgroundPath + "_BC.png");
        array[0] = this.backgroundItem;
        (this.titleTextItem = ItemFactory.createTextItem("text_item", "", "ti_01", "itemstyle_startuppage_title_BC")).setAttribute("visible", "false");
        this.titleTextItem.setAttribute("value", this.durationText);
        this.titleTextItem.setAttribute("order", "1");
        this.titleTextItem.setAttribute("zorder", "10");
        array[1] = this.titleTextItem;
        // Every image starts hidden so that its show effect plays when the page makes it visible.
        final ItemDescriptor image1 = ItemFactory.createItem("graphic_item", "", "courseStartImage1_id", "itemstyle_startuppage_img1_BC");
        image1.setAttribute("file", "transit/startup_img1_BC.png");
        image1.setAttribute("isAsset", "true");
        // Each show-effect table maps an effect name to the object from ItemFactory.createEffect,
        // plus "duration" and "delay" strings.
        final Hashtable hashtable = new Hashtable();
        hashtable.put("fly", ItemFactory.createEffect("fly", "in", "e"));
        hashtable.put("duration", "20");
        // Image 1 starts at delay 5. The later images start at 12, 30, 36, 54 and 66, and zorder
        // rises from 1 to 6 across images 2, 1, 3, 4, 5 and 6.
        hashtable.put("delay", "5");
        image1.setAttribute("visible", "false");
        image1.setAttribute("ShowEffectItem", hashtable);
        image1.setAttribute("order", "1");
        image1.setAttribute("zorder", "2");
        image1.setAttribute("allowMultiples", "true");
        array[2] = image1;
        final ItemDescriptor image2 = ItemFactory.createItem("graphic_item", "", "courseStartImage2_id", "itemstyle_startuppage_img2_BC");
        image2.setAttribute("file", "transit/startup_img2_BC.png");
        image2.setAttribute("isAsset", "true");
        final Hashtable hashtable2 = new Hashtable();
        // Image 2 combines spin and fade. The table has one duration and one delay key, so the
        // repeated puts below replace the first entries with the same 60 and 12.
        hashtable2.put("spin", ItemFactory.createEffect("spin", "in", ""));
        hashtable2.put("duration", "60");
        hashtable2.put("delay", "12");
        hashtable2.put("fade", ItemFactory.createEffect("fade", "in", "n"));
        hashtable2.put("duration", "60");
        hashtable2.put("delay", "12");
        image2.setAttribute("visible", "false");
        image2.setAttribute("ShowEffectItem", hashtable2);
        image2.setAttribute("order", "1");
        image2.setAttribute("zorder", "1");
        image2.setAttribute("allowMultiples", "true");
        array[3] = image2;
        final ItemDescriptor image3 = ItemFactory.createItem("graphic_item", "", "courseStartImage3_id", "itemstyle_startuppage_img3_BC");
        image3.setAttribute("file", "transit/startup_img3_BC.png");
        image3.setAttribute("isAsset", "true");
        final Hashtable hashtable3 = new Hashtable();
        hashtable3.put("fly", ItemFactory.createEffect("fly", "in", "n"));
        hashtable3.put("duration", "18");
        hashtable3.put("delay", "30");
        image3.setAttribute("visible", "false");
        image3.setAttribute("ShowEffectItem", hashtable3);
        image3.setAttribute("order", "1");
        image3.setAttribute("zorder", "3");
        image3.setAttribute("allowMultiples", "true");
        array[4] = image3;
        final ItemDescriptor image4 = ItemFactory.createItem("graphic_item", "", "courseStartImage4_id", "itemstyle_startuppage_img4_BC");
        image4.setAttribute("file", "transit/startup_img4_BC.png");
        image4.setAttribute("isAsset", "true");
        final Hashtable hashtable4 = new Hashtable();
        hashtable4.put("fly", ItemFactory.createEffect("fly", "in", "s"));
        hashtable4.put("duration", "18");
        hashtable4.put("delay", "36");
        image4.setAttribute("visible", "false");
        image4.setAttribute("ShowEffectItem", hashtable4);
        image4.setAttribute("order", "1");
        image4.setAttribute("zorder", "4");
        image4.setAttribute("allowMultiples", "true");
        array[5] = image4;
        final ItemDescriptor image5 = ItemFactory.createItem("graphic_item", "", "courseStartImage5_id", "itemstyle_startuppage_img5_BC");
        image5.setAttribute("file", "transit/startup_img5_BC.png");
        image5.setAttribute("isAsset", "true");
        final Hashtable hashtable5 = new Hashtable();
        hashtable5.put("fly", ItemFactory.createEffect("fly", "in", "s"));
        hashtable5.put("duration", "18");
        hashtable5.put("delay", "54");
        image5.setAttribute("visible", "false");
        image5.setAttribute("ShowEffectItem", hashtable5);
        image5.setAttribute("order", "1");
        image5.setAttribute("zorder", "5");
        image5.setAttribute("allowMultiples", "true");
        array[6] = image5;
        final ItemDescriptor image6 = ItemFactory.createItem("graphic_item", "", "courseStartImage6_id", "itemstyle_startuppage_img6_BC");
        image6.setAttribute("file", "transit/startup_img6_BC.png");
        image6.setAttribute("isAsset", "true");
        final Hashtable hashtable6 = new Hashtable();
        // Image 6 is the only animated image with a fade alone and no fly. It has the largest
        // delay, 66, and the highest image zorder, 6, so it comes last and is drawn on top of the
        // other images.
        hashtable6.put("fade", ItemFactory.createEffect("fade", "in", ""));
        hashtable6.put("duration", "18");
        hashtable6.put("delay", "66");
        image6.setAttribute("visible", "false");
        image6.setAttribute("ShowEffectItem", hashtable6);
        image6.setAttribute("order", "1");
        image6.setAttribute("zorder", "6");
        image6.setAttribute("allowMultiples", "true");
        array[7] = image6;
        // The animated layout plays challengeStartupFile, and the static one plays
        // impactStartupFile.
        this.audioItem.setAttribute("file", this.challengeStartupFile);
        array[8] = this.audioItem;
        return array;
    }
    
    /**
     * Static layout with eight entries: background, title text, courseStartImage1..5 and audio.
     * There is no image 6 here, which is why the image loops null-check each lookup.
     */
    protected PageItemDescriptor[] buildStaticItems() {
        final PageItemDescriptor[] array = new PageItemDescriptor[8];
        this.backgroundItem.setAttribute("file", this.backgroundPath + "_BI.png");
        array[0] = this.backgroundItem;
        (this.titleTextItem = ItemFactory.createTextItem("text_item", "", "ti_01", "itemstyle_startuppage_title_BI")).setAttribute("visible", "false");
        this.titleTextItem.setAttribute("value", this.durationText);
        this.titleTextItem.setAttribute("order", "1");
        this.titleTextItem.setAttribute("zorder", "10");
        array[1] = this.titleTextItem;
        (this.welcomeItem = ItemFactory.createItem("graphic_item", "", "courseStartImage1_id", "itemstyle_startuppage_wel_BI")).setAttribute("file", "transit/welcometo_bi.png");
        this.welcomeItem.setAttribute("isAsset", "true");
        this.welcomeItem.setAttribute("visible", "false");
        final Hashtable hashtable = new Hashtable();
        // Welcome and logo both use delay 5, so they start together. People and the title graphic
        // follow at 24, and the bar follows at 48.
        hashtable.put("fly", ItemFactory.createEffect("fly", "in", "n"));
        hashtable.put("duration", "18");
        hashtable.put("delay", "5");
        this.welcomeItem.setAttribute("ShowEffectItem", hashtable);
        this.welcomeItem.setAttribute("order", "1");
        this.welcomeItem.setAttribute("zorder", "1");
        this.welcomeItem.setAttribute("allowMultiples", "true");
        array[2] = this.welcomeItem;
        (this.logoItem = ItemFactory.createItem("graphic_item", "", "courseStartImage2_id", "itemstyle_startuppage_ssft_BI")).setAttribute("file", "transit/zenvinor_bi.png");
        this.logoItem.setAttribute("visible", "false");
        this.logoItem.setAttribute("isAsset", "true");
        final Hashtable hashtable2 = new Hashtable();
        hashtable2.put("fly", ItemFactory.createEffect("fly", "in", "e"));
        hashtable2.put("duration", "18");
        hashtable2.put("delay", "5");
        this.logoItem.setAttribute("ShowEffectItem", hashtable2);
        this.logoItem.setAttribute("order", "1");
        this.logoItem.setAttribute("zorder", "1");
        this.logoItem.setAttribute("allowMultiples", "true");
        array[3] = this.logoItem;
        (this.peopleItem = ItemFactory.createItem("graphic_item", "", "courseStartImage3_id", "itemstyle_startuppage_ppl_BI")).setAttribute("file", "transit/startup_people_bi.png");
        this.peopleItem.setAttribute("visible", "false");
        this.peopleItem.setAttribute("isAsset", "true");
        final Hashtable hashtable3 = new Hashtable();
        hashtable3.put("fade", ItemFactory.createEffect("fade", "in", "n"));
        hashtable3.put("duration", "18");
        hashtable3.put("delay", "24");
        this.peopleItem.setAttribute("ShowEffectItem", hashtable3);
        this.peopleItem.setAttribute("order", "1");
        this.peopleItem.setAttribute("zorder", "3");
        this.peopleItem.setAttribute("allowMultiples", "true");
        array[4] = this.peopleItem;
        (this.titleItem = ItemFactory.createItem("graphic_item", "", "courseStartImage4_id", "itemstyle_startuppage_ttl_BI")).setAttribute("file", "transit/bi_title.png");
        this.titleItem.setAttribute("visible", "false");
        this.titleItem.setAttribute("isAsset", "true");
        final Hashtable hashtable4 = new Hashtable();
        hashtable4.put("fly", ItemFactory.createEffect("fly", "in", "s"));
        hashtable4.put("duration", "18");
        hashtable4.put("delay", "24");
        // As in the animated image 2, the fade shares the table's single duration and delay keys,
        // which stay 18 and 24.
        hashtable4.put("fade", ItemFactory.createEffect("fade", "in", "n"));
        hashtable4.put("duration", "18");
        hashtable4.put("delay", "24");
        this.titleItem.setAttribute("ShowEffectItem", hashtable4);
        this.titleItem.setAttribute("order", "1");
        this.titleItem.setAttribute("zorder", "4");
        this.titleItem.setAttribute("allowMultiples", "true");
        array[5] = this.titleItem;
        (this.barItem = ItemFactory.createItem("graphic_item", "", "courseStartImage5_id", "itemstyle_startuppage_bar_BI")).setAttribute("file", "transit/textbar_bi.png");
        this.barItem.setAttribute("visible", "false");
        this.barItem.setAttribute("isAsset", "true");
        final Hashtable hashtable5 = new Hashtable();
        hashtable5.put("fade", ItemFactory.createEffect("fade", "in", ""));
        hashtable5.put("duration", "18");
        hashtable5.put("delay", "48");
        this.barItem.setAttribute("ShowEffectItem", hashtable5);
        this.barItem.setAttribute("order", "1");
        this.barItem.setAttribute("zorder", "5");
        this.barItem.setAttribute("allowMultiples", "true");
        array[6] = this.barItem;
        // The same audioItem object is reused by both builders, and only its file is changed here.
        this.audioItem.setAttribute("file", this.impactStartupFile);
        array[7] = this.audioItem;
        return array;
    }
    
    /**
     * Fills the init params before delegating. The page type, the shared items, the duration text
     * and the item list must all be ready before super.init runs.
     */
    public void init(final CourseInitParams courseInitParams) {
        // The page type is set before the items and before super.init reads these params.
        courseInitParams.setPageType("startup");
        (this.backgroundItem = ItemFactory.createItem("graphic_item", "", "courseStartImage_id", "itemstyle_startuppage_bggraphic")).setAttribute("isAsset", "true");
        (this.audioItem = ItemFactory.createItem("audio_item", "", "audio_01", "itemstyle_startuppage_img6")).setAttribute("allowMultiples", "true");
        this.audioItem.setAttribute("isAsset", "true");
        // Course info comes from the current player's session, so a course must already be loaded
        // when init runs.
        final CourseInfo courseInfo = ((CoursePlayer)PlayerContext.getPlayer()).getCourseSession().getCourse().getCourseInfo();
        // Title and duration text, with inline style codes kept as they stand. Worked example for
        // the code below: a duration of "0.5" gives "30" plus M_Minutes, "1" gives "1.0" plus
        // M_Hour (a double concatenates with its ".0"), and "2.5" gives "2.5" plus M_Hours.
        this.durationText = "|b |s 17 " + courseInfo.getTitle() + " |n |s 12 " + PlayerContext.getText("M_Duration") + " ";
        double hours;
        try {
            hours = Double.parseDouble(courseInfo.getDuration());
        }
        catch (NumberFormatException ex) {
            hours = 0.0;
        }
        if (hours < 1.0) {
            // Under one hour, the value is converted to whole minutes, e.g. 0.25 h becomes 15.
            this.durationText = this.durationText + (int)Rounding.round(hours * 60.0) + " " + PlayerContext.getText("M_Minutes");
        }
        else if (hours == 1.0) {
            // The exact comparison matches any text that parses to 1.0, such as "1.00", which also
            // prints as "1.0" with M_Hour.
            this.durationText = this.durationText + hours + " " + PlayerContext.getText("M_Hour");
        }
        else {
            // Hours are printed as a double, so "1.5" gives "1.5" followed by M_Hours.
            this.durationText = this.durationText + hours + " " + PlayerContext.getText("M_Hours");
        }
        // The item list must be built after backgroundItem, audioItem and durationText are set
        // above, because both builders dereference them. It must also be built before super.init
        // consumes it.
        if (AppSettings.getInstance().isBcMode()) {
            courseInitParams.setItems(this.buildAnimatedItems());
        }
        else {
            courseInitParams.setItems(this.buildStaticItems());
        }
        // Runs last, after setItems, so the base page receives the completed item list.
        super.init(courseInitParams);
    }
}
