/*
 * Walks a learner through the ordered questions of a course, lesson or topic test or pretest, and
 * totals and commits the scores of the matching pages held in the host's page cache. setLocation
 * picks the kind of assessment from the location, fills in the start, result and summary locations
 * and labels, and then, unless the host defers loading, loadItems builds the item list from the
 * enabled sections. next and previous move currentItem from -1, the start page, through the items
 * to items.length, the result page. While usingDelegate is set, most public methods forward to a
 * lazily built second navigator, so a nested assessment runs without touching this one's state. A
 * static table of loaded page keys is shared by every instance, and filterPages narrows the items
 * to unpassed pages until commit restores the full list.
 */
package com.zenvinor.cca.io.course;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.templatePage.AssessmentPage;
import com.zenvinor.cca.awt.container.templatePage.TemplateContainerPage;
import com.zenvinor.cca.io.courseinterface.Course;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.courseinterface.CourseSection;
import com.zenvinor.cca.io.courseinterface.LessonItem;
import com.zenvinor.cca.io.courseinterface.LessonResolver;
import com.zenvinor.cca.io.coursestats.CourseStats;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.CourseRef;
import com.zenvinor.cca.player.PlayerHost;
import com.zenvinor.cca.player.TestSession;
import com.zenvinor.cca.player.ToolbarHost;
import com.zenvinor.cca.util.CollectionUtil;
import com.zenvinor.cca.util.LocationFactory;
import com.zenvinor.cca.util.LocationId;
import com.zenvinor.shared.io.coursestats.IdleClock;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.player.PlayerTimer;
import com.zenvinor.shared.util.AppSettings;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class CourseNavigator implements TestSession, ToolbarHost {
    private LocationId currentLocation = null;
    /**
     * Index into items: -1 stands for the start location, 0 to items.length - 1 for an item, and
     * items.length for the result location.
     */
    private int currentItem = -1;
    /**
     * Set at the end of commit and cleared by restart; while true, commit does no scoring, so one
     * run's scores are committed once.
     */
    private boolean loaded = false;
    /**
     * True after a commit that ran on a filtered item list; hasUnfinished falls back to this flag
     * when no attempt points exist.
     */
    private boolean committed = false;
    /**
     * While true, items holds the filtered subset and savedItems holds the full list that commit
     * puts back.
     */
    private boolean pagesFiltered = false;
    private CourseSection[] sections;
    private CourseItem[] items;
    private CourseItem[] savedItems;
    private CourseStats statsRecord;
    private LocationId courseLocation;
    private LocationId startLocation;
    private LocationId resultLocation;
    private LocationId summaryLocation;
    private String labelKey;
    private String label;
    private String statusLabel;
    /**
     * Marks an instance built by getDelegate: getTimeLimit then uses the plain question count, and
     * reset leaves the shared loadedPages table alone.
     */
    private boolean isDelegate = false;
    protected int selectedIndex = 0;
    /**
     * While set, calls go to the delegate, whose location was given by setDelegateLocation.
     */
    private boolean usingDelegate = false;
    private CourseNavigator delegate = null;
    private PlayerHost host;
    private CourseRef courseRef;
    /**
     * Taken from the fixed-order setting in the constructor; when true, neither getCandidates nor
     * loadItems shuffles.
     */
    private boolean skipShuffle = false;
    // 78 shows test status detail and feedback, 79 hides them
    private int testStatus = 78;
    /**
     * statusSaved and the two strings after it are filled by hideStatus and used by restoreStatus
     * to put the display settings back.
     */
    private boolean statusSaved = false;
    private String savedStatusDetail = "";
    private String savedFeedback = "";
    private boolean showStatusButton = false;
    /**
     * startTime and stopTime are wall-clock milliseconds; baseTime, currentTime and idleTime are
     * IdleClock seconds used to subtract idle time.
     */
    private long startTime = 0;
    private long baseTime = 0;
    private long stopTime = 0;
    private long currentTime = 0;
    private long idleTime = 0;
    /**
     * Keys are page location keys, each mapped to itself. restart creates or empties the table and
     * markLoaded writes to it without creating it, so restart has to run before pages are marked,
     * after any reset of a non-delegate navigator.
     */
    private static Hashtable loadedPages = null;

    public LocationId getCurrentLocation()
    {
        // Each forwarding method starts this way: while delegating, the delegate answers and this
        // instance's own fields are neither read nor changed.
        if (this.usingDelegate) {
            return getDelegate().getCurrentLocation();
        }
        return this.currentLocation;
    }

    public void setCurrentLocation(LocationId loc)
    {
        if (this.usingDelegate) {
            getDelegate().setCurrentLocation(loc);
            return;
        }
        this.currentLocation = loc;
        // The index is reset before the search, so a null location, a non-page location, a result
        // page or a page with no matching item leaves it at -1, and the next call to next() goes
        // to the first item.
        this.currentItem = -1;
        if ((loc == null) || (!loc.isPageLocation()) || (loc.isResultPage())) {
            return;
        }
        // The first item whose page name matches case-insensitively wins; for example, if items[2]
        // holds page "Q3", currentItem becomes 2 and next() then returns items[3]'s location.
        for (int i = 0; i < getItems().length; i++) {
            LocationId cloc = this.items[i].getLocation();
            if ((cloc == null) || (!cloc.getPageName().equalsIgnoreCase(loc.getPageName())))
                continue;
            this.currentItem = i;
            break;
        }
    }

    public LocationId previous()
    {
        if (this.usingDelegate) {
            return getDelegate().previous();
        }
        this.currentLocation = null;
        // From 0 this reaches -1 and returns the start location; from -1 it reaches -2, which the
        // range check turns back into -1 with a null result.
        this.currentItem -= 1;
        if (this.currentItem == -1)
            this.currentLocation = getStartLocation();
        else if ((getItems() == null) || (this.currentItem < 0) || (this.currentItem >= this.items.length)) {
            this.currentItem = -1;
        }
        else {
            CourseItem ci = this.items[this.currentItem];
            // A null item slot leaves the result null.
            if (ci != null)
                this.currentLocation = ci.getLocation();
        }
        return this.currentLocation;
    }

    public boolean hasPrevious()
    {
        if (this.usingDelegate) {
            return getDelegate().hasPrevious();
        }
        // Probes by running previous() and then putting back both the index and the location, so
        // the call has no lasting effect; at -1 it reports false, and at 0 it reports whether a
        // start location is set.
        boolean hasPrev = false;
        int savedItem = this.currentItem;
        LocationId savedLocation = this.currentLocation;
        if (previous() != null) {
            hasPrev = true;
        }
        this.currentItem = savedItem;
        this.currentLocation = savedLocation;
        return hasPrev;
    }

    public void pauseTimer()
    {
        // Only test-prep mode times a run; in other modes the timing fields keep their last
        // values.
        if (AppSettings.getInstance().isTestPrepMode()) {
            this.stopTime = System.currentTimeMillis();
            getStats().pause();
            if (AppSettings.getInstance().getProperty("IDLE_SECONDS") != null) {
                this.currentTime = IdleClock.idleSeconds;
                // Idle time is how far IdleClock.idleSeconds has moved since resumeTimer; for
                // example, a base of 120 and a reading of 150 give 30 idle seconds.
                this.idleTime = (this.currentTime - this.baseTime);
                PlayerTimer.getInstance().setActive(false);
            }
        }
    }

    public void resumeTimer()
    {
        if (AppSettings.getInstance().isTestPrepMode()) {
            // Setting start and stop to the same moment makes the elapsed time zero until the next
            // pauseTimer, and the current idle reading becomes the base that pauseTimer subtracts
            // from.
            this.idleTime = 0L;
            this.startTime = System.currentTimeMillis();
            this.stopTime = this.startTime;
            this.currentTime = IdleClock.idleSeconds;
            this.baseTime = this.currentTime;
            getStats().resume();
            if (AppSettings.getInstance().getProperty("IDLE_SECONDS") != null) {
                PlayerTimer.getInstance().setActive(true);
                PlayerTimer.getInstance().reset();
            }
        }
    }

    public LocationId restart(boolean retainCurrentMode)
    {
        // The shared table is emptied before the delegate check, so it is cleared even when a
        // delegate handles the rest of the restart.
        if (loadedPages == null)
            loadedPages = new Hashtable();
        else {
            loadedPages.clear();
        }
        this.loaded = false;
        if (this.usingDelegate) {
            return getDelegate().restart(retainCurrentMode);
        }
        // The run starts again before the first item, on the start location, so the next call to
        // next() returns the first item.
        this.currentItem = -1;
        this.currentLocation = getStartLocation();
        // Display settings are applied again in review mode or outside test prep, the same
        // condition that applyTestStatus checks itself.
        if ((AppSettings.getInstance().isReviewMode()) || (!AppSettings.getInstance().isTestPrepMode())) {
            applyTestStatus();
        }
        return this.currentLocation;
    }

    public boolean isPageLoaded(AssessmentPage pv)
    {
        // A page counts as loaded only if its location key is in the shared table; a null page or
        // a table that does not exist yet gives false.
        boolean pageLoaded = false;
        if (pv != null) {
            String pageKey = pv.getLocID().getKey();
            if ((loadedPages != null) && (loadedPages.get(pageKey) != null)) {
                pageLoaded = true;
            }
        }
        return pageLoaded;
    }

    protected void markLoaded(AssessmentPage pv) {
        if (pv != null) {
            String str = pv.getLocID().getKey();
            String pageKey = new String(str);
            loadedPages.put(pageKey, pageKey);
        }
    }

    protected void markPagesLoaded(PageAwt[] pages) {
        // Every element is cast to AssessmentPage, so another page type throws ClassCastException.
        // Null pages and pages in answer state 1 are skipped, and so are the inner pages of a
        // skipped container.
        for (int i = 0; i < pages.length; i++) {
            AssessmentPage tpv = (AssessmentPage)pages[i];
            if ((tpv != null) && (tpv.getAnswerState() != 1)) {
                markLoaded(tpv);
                // Container pages also mark their default inner pages, depth first through nested
                // containers.
                if (tpv instanceof TemplateContainerPage) {
                    Vector inner = tpv.getDefaultItems();
                    if ((inner != null) && (inner.size() > 0)) {
                        PageAwt[] pgs = new PageAwt[inner.size()];
                        for (int j = 0; j < inner.size(); j++) {
                            PageAwt pg = (PageAwt)inner.elementAt(j);
                            // A null inner entry leaves its slot null, and the recursive call
                            // skips it through its own null check.
                            if (pg == null) {
                                continue;
                            }
                            pgs[j] = pg;
                        }
                        markPagesLoaded(pgs);
                    }
                }
            }
        }
    }

    protected void markAllLoaded() {
        if (this.items != null) {
            // getAllPages returns every page in the host cache, not only the current items, so
            // this marks the whole cache; nothing is marked while items is null.
            PageAwt[] pages = getAllPages();
            if (pages != null)
                markPagesLoaded(pages);
        }
    }

    public boolean isOnLastItem() {
        boolean onLastItem = false;
        // Reads this instance's own items even while delegating.
        if ((this.items != null) && (this.items.length > 0) && (this.currentItem == this.items.length - 1)) {
            onLastItem = true;
        }
        return onLastItem;
    }

    public LocationId next()
    {
        if (this.usingDelegate) {
            return getDelegate().next();
        }
        this.currentLocation = null;
        this.currentItem += 1;
        // With 3 items, moving from 2 to 3 returns the result location; moving on to 4 returns
        // null while the index keeps growing. With no items the result is null.
        if ((getItems() != null) && (this.items.length > 0) && (this.currentItem >= 0)) {
            if (this.currentItem < this.items.length) {
                CourseItem ci = this.items[this.currentItem];
                if (ci != null)
                    this.currentLocation = ci.getLocation();
            }
            else if (this.currentItem == this.items.length) {
                this.currentLocation = getResultLocation();
            }
        }
        return this.currentLocation;
    }

    private CourseNavigator getDelegate()
    {
        // Built on first use by any forwarding call, even a getter, on the same host, so it shares
        // the page cache and the static loadedPages table.
        if (this.delegate == null) {
            this.delegate = new CourseNavigator(this.host);
            this.delegate.isDelegate = true;
        }
        return this.delegate;
    }

    /**
     * Returns how many questions to draw from a section: a delegate uses the plain count, a topic
     * test the topic count, test prep its own count, and otherwise the course location chooses the
     * pretest or the regular count. The starting value of 1 is always replaced.
     */
    protected int getTimeLimit(CourseSection section) {
        int limit = 1;
        if (this.isDelegate)
            limit = section.getQuestionCount();
        else if (isTopicItem())
            limit = section.getTopicQuestionCount();
        else if (isTestPrep())
            limit = section.getTestPrepQuestionCount();
        else
            limit = getCourseLocation().isCoursePretest() ? section.getPreTestQuestionCount() : section.getQuestionCount();
        return limit;
    }

    private Vector getCandidates(CourseSection section)
    {
        Vector temp = new Vector();
        if (section != null) {
            CourseItem[] originalItems = section.getItems();
            if (originalItems != null) {
                for (int j = 0; j < originalItems.length; j++)
                    temp.addElement(originalItems[j]);
            }
            boolean shuffle = AppSettings.isShuffleEnabled();
            // Trimming happens only when shuffling is on and the order is not fixed; otherwise
            // every item of the section is returned in its stored order.
            if (!this.skipShuffle && shuffle) {
                temp = CollectionUtil.shuffle(temp);

                int limit = getTimeLimit(section);
                if (!this.courseRef.getCourseInterface().usesSectionSelection()) {
                    // The list has already been shuffled, so dropping from the front keeps a
                    // random subset; for example, 10 items and a limit of 4 drop 6. A limit at or
                    // above the size drops nothing.
                    while (temp.size() > limit)
                        temp.removeElementAt(0);
                }
                else {
                    // If the course interface uses section selection, the section chooses the
                    // limited subset itself from the shuffled list.
                    temp = section.selectItems(limit, temp);
                }
            }
        }

        return temp;
    }

    private void loadTopicState()
    {
        LessonItem testInterface = null;
        if (this.courseLocation.isTopicLocation())
        {
            // A topic location is first mapped to its lesson, which needs the course interface to
            // implement LessonResolver, and the topic is then looked up inside that lesson.
            LocationId lessLoc = ((LessonResolver)this.courseRef.getCourseInterface()).getLessonLocation(this.courseLocation);
            testInterface = this.courseRef.getCourseInterface().getLesson(lessLoc);
        }
        else if (this.courseLocation.isLessonLocation()) {
            testInterface = this.courseRef.getCourseInterface().getLesson(this.courseLocation);
        }
        // If the lesson or topic is not found, start, result, labels and summary keep whatever
        // values they had before.
        if (testInterface != null) {
            LessonItem course = testInterface.getTopic(this.courseLocation);
            if (course != null) {
                markPagesLoaded(course.getPages());

                String ref = this.courseLocation.getTopicRef();
                // A topic location that is neither pretest nor test still gets a summary location
                // and status label, but start, result and labels stay unchanged.
                if (this.courseLocation.isTopicPretest()) {
                    this.startLocation = LocationFactory.topicPretestStart(ref);
                    this.resultLocation = LocationFactory.topicPretestResult(ref);
                    this.labelKey = "M_TopicPretest";
                    this.label = PlayerContext.getString(this.labelKey);
                }
                else if (this.courseLocation.isTopicTest()) {
                    this.startLocation = LocationFactory.topicTestStart(ref);
                    this.resultLocation = LocationFactory.topicTestResult(ref);
                    this.labelKey = "M_TopicTestLabel";
                    this.label = PlayerContext.getString(this.labelKey);
                }
                this.summaryLocation = LocationFactory.topicSummary(ref);
                this.statusLabel = course.getStatusLabel();
            }
        }
    }

    private void loadLessonState()
    {
        LessonItem testInterface = this.courseRef.getCourseInterface().getLesson(this.courseLocation);
        // A missing lesson leaves every derived field as it was.
        if (testInterface != null) {
            markPagesLoaded(testInterface.getPages());

            String ref = this.courseLocation.getLessonRef();
            if (this.courseLocation.isLessonPretest()) {
                this.startLocation = LocationFactory.lessonPretestStart(ref);
                this.resultLocation = LocationFactory.lessonPretestResult(ref);
                this.labelKey = "M_LessonPretest";
                this.label = PlayerContext.getString(this.labelKey);
            }
            else if (this.courseLocation.isLessonTest()) {
                this.startLocation = LocationFactory.lessonTestStart(ref);
                this.resultLocation = LocationFactory.lessonTestResult(ref);
                this.labelKey = "M_LessonTestLabel";
                this.label = PlayerContext.getString(this.labelKey);
            }
            this.summaryLocation = LocationFactory.lessonSummary(ref);
            this.statusLabel = testInterface.getStatusLabel();
        }
    }

    private void loadCourseState()
    {
        // When the host defers loading, course pages are not marked here; refreshItems marks them
        // later.
        if (!this.host.isDeferredLoading()) {
            markPagesLoaded(this.courseRef.getCourseInterface().getPages());
        }
        if (this.courseLocation.isCoursePretest()) {
            this.startLocation = LocationFactory.coursePretestStart();
            this.resultLocation = LocationFactory.coursePretestResult();
            this.labelKey = "M_CoursePretest";
            this.label = PlayerContext.getString(this.labelKey);
        }
        else if (this.courseLocation.isCourseTest()) {
            this.startLocation = LocationFactory.courseTestStart();
            this.resultLocation = LocationFactory.courseTestResult();
            // A course test in test-prep mode uses the preview label key instead of the course
            // test key.
            if (AppSettings.getInstance().isTestPrepMode()) {
                this.labelKey = "M_TestPrepPreviewLabel";
                this.label = PlayerContext.getString(this.labelKey);
            }
            else {
                this.labelKey = "M_CourseTestLabel";
                this.label = PlayerContext.getString(this.labelKey);
            }
        }
        this.summaryLocation = LocationFactory.courseSummary();
        this.statusLabel = this.courseRef.getCourseInterface().getCourseStatusLabel();
    }

    public void refreshItems() {
        // Marks all course pages whether or not loading is deferred, then rebuilds items, which
        // draws and shuffles again when shuffling is on.
        markPagesLoaded(this.courseRef.getCourseInterface().getPages());
        loadItems();
    }

    private CourseStats getStats() {
        // Fetched from the player on first use and cached; reset clears the cache so the next call
        // fetches it again.
        if (this.statsRecord == null) {
            this.statsRecord = ((CourseStats)PlayerContext.getPlayer().getCourseStats());
        }
        return this.statsRecord;
    }

    public void setSections(CourseSection[] secs) {
        if (this.usingDelegate)
            getDelegate().setSections(secs);
        else
            this.sections = secs;
    }

    public boolean hasAnswered()
    {
        if (this.usingDelegate) {
            return getDelegate().hasAnswered();
        }
        // Looks up each current item's page in the host cache; the first answered page gives true,
        // and a null item list gives false.
        if (this.items != null) {
            AssessmentPage ap = null;
            for (int i = 0; i < this.items.length; i++) {
                ap = (AssessmentPage)this.host.getPageCache().getPage(this.items[i].getLocation());
                if ((ap != null) && (ap.hasAnswered())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public boolean isAssessmentComplete()
    {
        if (this.usingDelegate) {
            return getDelegate().isAssessmentComplete();
        }
        // Covers every page in the host cache; answer state 0 or 2 on any page means not complete,
        // and an empty cache gives false.
        PageAwt[] pages = getAllPages();
        if ((pages != null) && (pages.length > 0)) {
            AssessmentPage ap = null;
            for (int i = 0; i < pages.length; i++) {
                if ((pages[i] instanceof AssessmentPage))
                    ap = (AssessmentPage)pages[i];
                else
                    System.out.println("WARNING: Invalid page type in this assessment");
                if ((ap != null) && (
                        (ap.getAnswerState() == 0) || (ap.getAnswerState() == 2))) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    public boolean isDelegating()
    {
        return this.usingDelegate;
    }

    public boolean isTopicItem() {
        if (this.usingDelegate) {
            return getDelegate().isTopicItem();
        }
        return (getCourseLocation().isTopicTest()) || (getCourseLocation().isTopicPretest());
    }

    public boolean isLessonItem() {
        if (this.usingDelegate) {
            return getDelegate().isLessonItem();
        }
        return (getCourseLocation().isLessonTest()) || (getCourseLocation().isLessonPretest());
    }

    public boolean isCourseItem() {
        if (this.usingDelegate) {
            return getDelegate().isCourseItem();
        }
        return (getCourseLocation().isCourseTest()) || (getCourseLocation().isCoursePretest());
    }

    public boolean isTestPrep() {
        if (this.usingDelegate) {
            return getDelegate().isTestPrep();
        }
        return getCourseLocation().isTestPrep();
    }

    public int indexOf(LocationId loc, boolean allItem)
    {
        if (this.usingDelegate) {
            return getDelegate().indexOf(loc, allItem);
        }
        int index = -1;
        PageAwt[] pages = getPages(allItem);
        if ((pages != null) && (pages.length > 0)) {
            for (int i = 0; i < pages.length; i++) {
                // Matches by identity, not equals, so loc has to be the very instance the page
                // holds; no match gives -1.
                if (loc == pages[i].getLocID()) {
                    return i;
                }
            }
        }
        return index;
    }

    public int indexOf(LocationId loc) {
        return indexOf(loc, false);
    }

    public int getItemCount(boolean allPages)
    {
        if (this.usingDelegate) {
            return getDelegate().getItemCount(allPages);
        }
        int itemCount = 0;
        // The full saved count is returned only when filtering is active and allPages is false;
        // for example, 20 items filtered to 5 give 20 here and 5 with allPages true.
        if ((allPages) || (!this.pagesFiltered) || (this.savedItems == null))
        {
            if (this.items != null) {
                itemCount = this.items.length;
            }
        }
        else {
            itemCount = this.savedItems.length;
        }
        return itemCount;
    }

    public int size() {
        return getItemCount(false);
    }

    public LocationId getSummaryLocation()
    {
        if (this.usingDelegate) {
            return getDelegate().getSummaryLocation();
        }
        return this.summaryLocation;
    }

    /**
     * Unlike getStartLocation this does not forward; when the delegate's next() reaches its end,
     * it reads the delegate's own field.
     */
    public LocationId getResultLocation()
    {
        return this.resultLocation;
    }

    public LocationId getStartLocation()
    {
        if (this.usingDelegate) {
            return getDelegate().getStartLocation();
        }
        return this.startLocation;
    }

    public boolean isAllPagesDone()
    {
        if (this.usingDelegate) {
            return getDelegate().isAllPagesDone();
        }
        boolean alldone = true;
        // Uses the filtered items' pages while filtering, otherwise the whole cache; every page
        // has to be ANSWERED, and an empty set counts as done.
        PageAwt[] pages = getPages(true);
        if ((pages != null) && (pages.length > 0)) {
            for (int i = 0; i < pages.length; i++) {
                if (((AssessmentPage)pages[i]).getAnswerState() != AssessmentPage.ANSWERED) {
                    return false;
                }
            }
        }
        return alldone;
    }

    public int getTotalPoints()
    {
        if (this.usingDelegate) {
            return getDelegate().getTotalPoints();
        }
        int total = 0;
        // Sums pass points over every cached page, whether or not a filter is active; getMaxPoints
        // and getScore do the same with their own per-page values.
        PageAwt[] pages = getAllPages();
        if ((pages != null) && (pages.length > 0)) {
            for (int i = 0; i < pages.length; i++) {
                total += ((AssessmentPage)pages[i]).getPassPoints();
            }
        }
        return total;
    }

    public int getMaxPoints()
    {
        if (this.usingDelegate) {
            return getDelegate().getMaxPoints();
        }
        int total = 0;
        PageAwt[] pages = getAllPages();
        if ((pages != null) && (pages.length > 0)) {
            for (int i = 0; i < pages.length; i++) {
                total += ((AssessmentPage)pages[i]).getPointValue();
            }
        }
        return total;
    }

    public int getPoints(boolean all)
    {
        if (this.usingDelegate) {
            return getDelegate().getPoints(all);
        }
        int total = 0;
        // With all true and a filter active, only the filtered items' attempt points count;
        // otherwise the whole cache's do.
        PageAwt[] pages = getPages(all);
        if ((pages != null) && (pages.length > 0)) {
            for (int i = 0; i < pages.length; i++) {
                total += ((AssessmentPage)pages[i]).getAttemptPoints();
            }
        }
        return total;
    }

    public int getAllPoints() {
        return getPoints(true);
    }

    public int getScore()
    {
        if (this.usingDelegate) {
            return getDelegate().getScore();
        }
        int total = 0;
        PageAwt[] pages = getAllPages();
        if ((pages != null) && (pages.length > 0)) {
            for (int i = 0; i < pages.length; i++) {
                total += ((AssessmentPage)pages[i]).getScorePoints();
            }
        }
        return total;
    }

    public CourseItem[] getItemsCopy()
    {
        if (this.usingDelegate) {
            return getDelegate().getItemsCopy();
        }
        return CollectionUtil.copy(this.items);
    }

    public PageAwt[] getPages(boolean allPages)
    {
        PageAwt[] pages = null;
        if (this.usingDelegate) {
            return getDelegate().getPages(allPages);
        }
        pages = this.host.getPageCache().getPages();
        // The flag narrows rather than widens: the full cache array is returned unless allPages is
        // true, a filter is active and items is non-empty.
        if ((!allPages) || (!this.pagesFiltered) || (this.items == null) || (this.items.length <= 0))
        {
            return pages;
        }

        // Builds an array parallel to items, for example 3 filtered items give 3 pages in item
        // order, each found in the cache by its location.
        pages = new PageAwt[this.items.length];
        for (int i = 0; i < this.items.length; i++) {
            CourseItem item = this.items[i];
            LocationId loc = item.getLocation();
            pages[i] = ((AssessmentPage)this.host.pageCache.getPage(loc));
        }
        return pages;
    }

    public PageAwt[] getAllPages()
    {
        return getPages(false);
    }

    public boolean isFirstPage(AssessmentPage page) {
        boolean isFirst = false;
        // Compares location keys with the first item, so items has to be non-empty when it is not
        // null.
        if ((this.items != null) && (this.items[0].getLocation().getKey().equals(page.getLocID().getKey())))
        {
            isFirst = true;
        }

        return isFirst;
    }

    public CourseItem[] getItems()
    {
        if (this.usingDelegate) {
            return getDelegate().getItems();
        }
        return this.items;
    }

    public CourseSection[] getSections()
    {
        if (this.usingDelegate) {
            return getDelegate().getSections();
        }
        return this.sections;
    }

    public LocationId getCourseLocation()
    {
        if (this.usingDelegate) {
            return getDelegate().getCourseLocation();
        }
        return this.courseLocation;
    }

    public String getLabelKey()
    {
        if (this.usingDelegate) {
            return getDelegate().getLabelKey();
        }
        return this.labelKey;
    }

    public String getModeLabelKey()
    {
        String modeKey = "";
        // A configured study mode picks between the study key and the certification key: status 78
        // with nothing saved by hideStatus gives study mode. getModeLabel below makes the same
        // choice and returns resolved strings.
        if (AppSettings.getInstance().hasStudyMode()) {
            if ((this.testStatus == 78) && (!isStatusSaved()))
                modeKey = "M_TestPrep_Study_Mode";
            else
                modeKey = "M_TestPrep_Certification_Mode";
        }
        else if (AppSettings.getInstance().isAssessmentOnly())
            modeKey = "M_AssessmentOnlyQuestionLabel";
        else {
            modeKey = getLabelKey();
        }
        return modeKey;
    }

    public String getLabel() {
        if (this.usingDelegate) {
            return getDelegate().getLabel();
        }
        return this.label;
    }

    public String getModeLabel()
    {
        String modeLabel = "";
        if (AppSettings.getInstance().hasStudyMode()) {
            if ((this.testStatus == 78) && (!isStatusSaved()))
                modeLabel = PlayerContext.getString("M_TestPrep_Study_Mode");
            else {
                modeLabel = PlayerContext.getString("M_TestPrep_Certification_Mode");
            }
        }
        else if (AppSettings.getInstance().isAssessmentOnly())
            modeLabel = PlayerContext.getString("M_AssessmentOnlyQuestionLabel");
        else {
            modeLabel = getLabel();
        }
        return modeLabel;
    }

    public String getStatusLabel(PageAwt pg) {
        if (this.usingDelegate) {
            return getDelegate().getStatusLabel(pg);
        }
        String sLabel = this.statusLabel;
        // In test-prep mode a given page takes the status label of its parent location from the
        // course interface; otherwise the label stored when the location was loaded is used.
        if ((pg != null) && (AppSettings.getInstance().isTestPrepMode())) {
            LocationId lId = pg.getLocID().getParent();
            CourseRef courseInterface = this.courseRef.getCourseInterface();
            if ((courseInterface != null) && (lId != null)) {
                sLabel = courseInterface.getStatusLabelFor(lId);
            }
        }
        return sLabel;
    }

    public String getDefaultStatusLabel() {
        return getStatusLabel(null);
    }

    public void reset()
    {
        // Drops the host, course and section references and resets the delegate recursively;
        // currentItem, loaded and the status fields are left as they are.
        this.currentLocation = null;
        this.host = null;
        this.courseRef = null;
        this.sections = null;
        this.items = null;
        this.savedItems = null;
        this.statsRecord = null;
        if (this.delegate != null) {
            this.delegate.reset();
            this.delegate = null;
        }
        this.label = null;
        this.labelKey = null;
        this.courseLocation = null;
        this.startLocation = null;
        this.resultLocation = null;
        this.summaryLocation = null;
        this.statusLabel = null;
        // Only a non-delegate clears the shared table, so resetting a delegate keeps the
        // loaded-page record of the navigator that owns it.
        if ((loadedPages != null) && (!this.isDelegate)) {
            loadedPages.clear();
            loadedPages = null;
        }

        this.showStatusButton = false;
    }

    protected Vector getPagesForTopic(String topicID, PageAwt[] pages)
    {
        Vector topicPages = new Vector();
        if (pages != null) {
            for (int i = 0; i < pages.length; i++) {
                AssessmentPage page = (AssessmentPage)pages[i];
                // Pages are grouped by their objective id; every page has to be an AssessmentPage
                // with an objective.
                String pageTopicId = page.getObjective().getId();
                if (pageTopicId.equals(topicID)) {
                    topicPages.addElement(page);
                }
            }
        }
        return topicPages;
    }

    /**
     * For each topic touched by the current filtered pages, every other cached page of that topic
     * gets its scores updated; for example, topic T with pages A, B and C and a filtered run
     * holding only A updates B and C.
     */
    protected void resetStaleTopics(PageAwt[] currentPages, Hashtable topics)
    {
        if (currentPages != null) {
            Enumeration en = topics.keys();
            while (en.hasMoreElements()) {
                String topicID = (String)en.nextElement();
                Vector pagesForTopic = getPagesForTopic(topicID, currentPages);
                Vector allPagesForTopic = getPagesForTopic(topicID, getPages(false));
                Enumeration pages = allPagesForTopic.elements();
                while (pages.hasMoreElements()) {
                    AssessmentPage ap = (AssessmentPage)pages.nextElement();
                    if (!pagesForTopic.contains(ap))
                        ap.updateScores();
                }
            }
        }
    }

    public Date getElapsedTime()
    {
        Date elapsedTime = null;
        // Milliseconds become whole seconds, and idle seconds come off when IDLE_SECONDS is set,
        // floored at zero; for example, start 10000 and stop 75000 give 65 seconds, and 20 idle
        // seconds leave 45.
        long total = this.stopTime - this.startTime;
        long seconds = 0L;
        if (total > 0L) {
            seconds = total / 1000L;
        }
        if (AppSettings.getInstance().getProperty("IDLE_SECONDS") != null) {
            if (this.idleTime > 0L) {
                seconds -= this.idleTime;
                if (seconds < 0L) {
                    seconds = 0L;
                }
            }
        }

        elapsedTime = IdleClock.toDate(seconds);
        return elapsedTime;
    }

    public void commit() {
        if (this.usingDelegate) {
            getDelegate().commit();
        }
        else if (!this.loaded)
        {
            pauseTimer();

            PageAwt[] currentPages = null;
            Hashtable topics = null;
            // The topic collection is built only for a filtered, non-empty list; with an empty
            // list the scoring loop never writes to it.
            if ((this.pagesFiltered) && (this.items.length > 0)) {
                currentPages = new PageAwt[this.items.length];
                topics = new Hashtable();
            }
            // While filtering, getAllPoints counts only the filtered items; with no attempt
            // points, scores are not committed to the stats record.
            if (getAllPoints() > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    if (this.items[i] != null)
                    {
                        LocationId loc = this.items[i].getLocation();
                        AssessmentPage page = null;
                        // A page of another type is reported and skipped, so it neither adds a
                        // topic nor gets its scores updated.
                        try {
                            page = (AssessmentPage)this.host.pageCache.getPage(loc);
                            if (this.pagesFiltered) {
                                currentPages[i] = page;
                                String pageTopicId = page.getObjective().getId();
                                topics.put(pageTopicId, pageTopicId);
                            }
                        }
                        catch (ClassCastException e)
                        {
                            System.out.println("WARNING: Invalid page type in this assessment");
                            page = null;
                        }

                        if (page != null)
                            page.updateScores();
                    } }
                if (this.pagesFiltered) {
                    // Pages of the same topics that were left out of the filtered run are updated
                    // so topic results reflect the whole assessment.
                    resetStaleTopics(currentPages, topics);
                }

                if (AppSettings.getInstance().isFlagSet("DEBUG")) {
                    System.out.println("Committing test scores to results mgr");
                }
                getStats().commit();
            }
            else if (this.showStatusButton) {
                for (int i = 0; i < this.items.length; i++) {
                    if (this.items[i] != null)
                    {
                        LocationId loc = this.items[i].getLocation();
                        AssessmentPage page = null;
                        try {
                            page = (AssessmentPage)this.host.pageCache.getPage(loc);
                        }
                        catch (ClassCastException e)
                        {
                            System.out.println("WARNING: Invalid page type in this assessment");
                            page = null;
                        }

                        if ((page != null) && (page.getAnswerState() != AssessmentPage.ANSWERED)) {
                            page.updateScores();
                        }
                    }
                }
            }
            // The full item list comes back and the filter ends; committed records that this
            // commit followed a filtered run.
            if (this.pagesFiltered) {
                this.items = this.savedItems;
                this.savedItems = null;
                this.pagesFiltered = false;
                this.committed = true;
            }
            else {
                this.committed = false;
            }
            if (this.showStatusButton) {
                // The whole cache is marked loaded so those pages count as loaded on later runs.
                markAllLoaded();
            }
        }
        this.loaded = true;
    }

    public void loadItems() {
        if (!this.usingDelegate) {
            // Only the flag is cleared; savedItems keeps its value until the next filterPages or
            // commit.
            this.pagesFiltered = false;
            Vector candidates = new Vector();
            Vector temp = null;
            // Null or empty sections give an empty item array; disabled sections add nothing.
            if ((this.sections != null) && (this.sections.length > 0)) {
                for (int i = 0; i < this.sections.length; i++) {
                    if (this.sections[i].isEnabled()) {
                        temp = getCandidates(this.sections[i]);
                        for (int k = 0; k < temp.size(); k++) {
                            candidates.addElement(temp.elementAt(k));
                        }
                    }
                }
            }

            // The combined list is shuffled again, so items from different sections are mixed; for
            // example, 3 items from one section and 2 from another give 5 in mixed order.
            if (!this.skipShuffle) {
                boolean shuffle = AppSettings.isShuffleEnabled();
                if (shuffle) {
                    candidates = CollectionUtil.shuffle(candidates);
                }
            }
            this.items = new CourseItem[candidates.size()];
            for (int j = 0; j < candidates.size(); j++)
                this.items[j] = ((CourseItem)candidates.elementAt(j));
        }
        else
        {
            getDelegate().loadItems();
        }
    }

    protected void resetPage(AssessmentPage page) {
        // Resets the page, then every non-null inner page of a container, depth first.
        page.resetPage();
        if (page instanceof TemplateContainerPage) {
            Vector inner = page.getDefaultItems();
            if ((inner != null) && (inner.size() > 0)) {
                for (int i = 0; i < inner.size(); i++) {
                    AssessmentPage tpv = (AssessmentPage)inner.elementAt(i);
                    if (tpv != null)
                        resetPage(tpv);
                }
            }
        }
    }

    public boolean hasUnfinished()
    {
        boolean unfinished = false;
        // When attempt points exist, the run counts as unfinished if the pass points total is
        // below the score total, for example 6 against 8; with no attempt points it reports the
        // committed flag.
        if (getPoints(false) > 0) {
            if (getTotalPoints() < getScore()) {
                unfinished = true;
            }
        }
        else if (this.committed) {
            unfinished = true;
        }
        return unfinished;
    }

    public void filterPages()
    {
        if (this.items != null) {
            this.pagesFiltered = true;
            // The full list is saved before the filter, so calling this again before commit makes
            // the filtered list the one commit puts back.
            this.savedItems = this.items;
            Vector filteredItems = new Vector();
            for (int i = 0; i < this.items.length; i++) {
                CourseItem item = this.items[i];
                AssessmentPage ap = null;
                LocationId loc = item.getLocation();
                try {
                    ap = (AssessmentPage)this.host.pageCache.getPage(loc);
                    // Each page that is not passed is reset and kept; for example, 10 items with 7
                    // passed leave 3.
                    if (!ap.isPassed()) {
                        resetPage(ap);
                        filteredItems.addElement(item);
                    }
                }
                catch (ClassCastException e)
                {
                    System.out.println("WARNING: Invalid page type in this assessment");
                }
            }
            // If every page passed, items stays the full list, but the filter flag and savedItems
            // are still set.
            if (filteredItems.size() > 0) {
                this.items = new CourseItem[filteredItems.size()];
                filteredItems.copyInto(this.items);
            }
        }
    }

    public void exitDelegate()
    {
        // Delegating stops first, so applyTestStatus and later calls act on this instance; the
        // next forwarding call would build a fresh delegate.
        this.usingDelegate = false;
        if (this.delegate != null) {
            if ((AppSettings.getInstance().isReviewMode()) || (!AppSettings.getInstance().isTestPrepMode())) {
                applyTestStatus();
            }
            this.delegate.reset();
            this.delegate = null;
        }
    }

    public int getMode()
    {
        if (this.usingDelegate) {
            return getDelegate().getMode();
        }
        // The mode is kept on whichever navigator is active, so a delegate's mode is lost when
        // exitDelegate discards it.
        return this.selectedIndex;
    }

    public void setMode(int mode)
    {
        if (this.usingDelegate)
            getDelegate().setMode(mode);
        else
            this.selectedIndex = mode;
    }

    public void setLocation(LocationId cp, boolean firstSet)
    {
        // Setting a location always leaves delegate mode, whatever the previous state.
        this.usingDelegate = false;
        this.courseLocation = cp;
        // On the first set in review or non-test-prep mode, the status button starts hidden;
        // applyTestStatus can show it again.
        if ((firstSet) && (
                (AppSettings.getInstance().isReviewMode()) || (!AppSettings.getInstance().isTestPrepMode()))) {
            this.showStatusButton = false;
        }

        if (this.courseLocation != null) {
            // A location that is none of these six kinds keeps the earlier start, result and label
            // fields but still reloads the items.
            if ((this.courseLocation.isCoursePretest()) || (this.courseLocation.isCourseTest()))
                loadCourseState();
            else if ((this.courseLocation.isLessonPretest()) || (this.courseLocation.isLessonTest()))
                loadLessonState();
            else if ((this.courseLocation.isTopicPretest()) || (this.courseLocation.isTopicTest())) {
                loadTopicState();
            }
            // With deferred loading, items stay as they were until refreshItems or loadItems is
            // called.
            if (!this.host.isDeferredLoading())
                loadItems();
        }
    }

    public void setLocation(LocationId cp)
    {
        setLocation(cp, false);
    }

    public void setDelegateLocation(LocationId cp)
    {
        this.usingDelegate = true;
        // The delegate's own setLocation clears its usingDelegate flag, so forwarding goes only
        // one level deep.
        getDelegate().setLocation(cp);
    }

    public void setTestStatus(int status)
    {
        this.testStatus = status;
        // Any value other than 78 writes "hide" to both settings; the player then refreshes both
        // displays from them.
        if (this.testStatus == 78) {
            AppSettings.getInstance().put("TEST_STATUS_DETAIL", "show");
            AppSettings.getInstance().put("TEST_FEEDBACK", "show");
        }
        else {
            AppSettings.getInstance().put("TEST_STATUS_DETAIL", "hide");
            AppSettings.getInstance().put("TEST_FEEDBACK", "hide");
        }
        ((CoursePlayer)PlayerContext.getPlayer()).updateStatusDisplay();
        ((CoursePlayer)PlayerContext.getPlayer()).updateFeedbackDisplay();
    }

    public void applyTestStatus()
    {
        // Only review mode or a mode other than test prep changes anything; missing settings count
        // as "show".
        if ((AppSettings.getInstance().isReviewMode()) || (!AppSettings.getInstance().isTestPrepMode())) {
            this.testStatus = 78;
            String statusDetail = AppSettings.getInstance().getProperty("TEST_STATUS_DETAIL", "show");
            String statusButton = AppSettings.getInstance().getProperty("TEST_STATUS_BUTTON", "show");
            String feedback = AppSettings.getInstance().getProperty("TEST_FEEDBACK", "show");
            this.showStatusButton = false;
            // The button is shown only when the flag is on and either the button setting is "show"
            // with detail "summary", or the button setting is "summary" with detail not "hide";
            // for example, button "summary" with detail "show" shows it.
            if (AppSettings.getInstance().getBoolean("CCA_DISPLAY_STATUS_BUTTON_ON_TEST_SUMMARY", false)) {
                if (statusButton.equalsIgnoreCase("show")) {
                    if (statusDetail.equalsIgnoreCase("summary"))
                        this.showStatusButton = true;
                }
                else if ((statusButton.equalsIgnoreCase("summary")) && (!statusDetail.equalsIgnoreCase("hide"))) {
                    this.showStatusButton = true;
                }

            }

            // Status 79 is chosen only when detail is "summary" and feedback is "hide"; every
            // other combination stays at 78.
            if ((statusDetail.equalsIgnoreCase("summary")) && (feedback.equalsIgnoreCase("hide"))) {
                this.testStatus = 79;
            }
            ((CoursePlayer)PlayerContext.getPlayer()).updateStatusDisplay();
            ((CoursePlayer)PlayerContext.getPlayer()).updateFeedbackDisplay();
        }
    }

    public int getTestStatus() {
        return this.testStatus;
    }

    public void restoreStatus()
    {
        // Does nothing unless hideStatus saved the settings. Setting 79 first writes "hide" to
        // both settings; the saved values then overwrite them, except in test-prep mode outside
        // review.
        if (this.statusSaved) {
            setTestStatus(79);
            if ((AppSettings.getInstance().isReviewMode()) || (!AppSettings.getInstance().isTestPrepMode())) {
                AppSettings.getInstance().put("TEST_STATUS_DETAIL", this.savedStatusDetail);
                AppSettings.getInstance().put("TEST_FEEDBACK", this.savedFeedback);
                ((CoursePlayer)PlayerContext.getPlayer()).updateStatusDisplay();
                ((CoursePlayer)PlayerContext.getPlayer()).updateFeedbackDisplay();
            }
            this.statusSaved = false;
        }
    }

    public boolean isStatusSaved() {
        return this.statusSaved;
    }

    public void hideStatus() {
        // Acts only on status 79: the current settings are saved, status 78 writes "show" to both,
        // and restoreStatus later undoes this.
        if (this.testStatus == 79) {
            if ((AppSettings.getInstance().isReviewMode()) || (!AppSettings.getInstance().isTestPrepMode())) {
                this.savedStatusDetail = AppSettings.getInstance().getProperty("TEST_STATUS_DETAIL", "show");
                this.savedFeedback = AppSettings.getInstance().getProperty("TEST_FEEDBACK", "show");
            }
            setTestStatus(78);
            this.statusSaved = true;
        }
    }

    public boolean isStudyMode() {
        // Study mode needs both a study-mode source, from the settings or the course interface,
        // and status 78.
        return ((AppSettings.getInstance().hasStudyMode()) || (this.courseRef.getCourseInterface().hasStudyMode())) && (this.testStatus == 78);
    }

    public boolean isInitialized()
    {
        return this.loaded;
    }

    public void setInitialized(boolean status) {
        this.loaded = status;
    }

    public boolean isFiltered() {
        return this.pagesFiltered;
    }

    public boolean isStatusButtonShown()
    {
        return this.showStatusButton;
    }

    public CourseNavigator(PlayerHost host)
    {
        this.host = host;
        this.courseRef = host.getCourseRef();
        // Fixed-order courses turn shuffling off for this navigator for its whole life.
        this.skipShuffle = AppSettings.getInstance().isFixedOrder();
        // The button starts shown when the flag is set; setLocation with firstSet or
        // applyTestStatus can hide it later.
        if (AppSettings.getInstance().getBoolean("CCA_DISPLAY_STATUS_BUTTON_ON_TEST_SUMMARY", false))
            this.showStatusButton = true;
    }
}
