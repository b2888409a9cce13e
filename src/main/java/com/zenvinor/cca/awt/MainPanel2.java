/*
 * Builds and drives the player's main panel, which holds a page area, a caption area and its
 * toolbars. buildLayout creates the parts: a north column holding the caption panel, an optional
 * overlay toolbar, the top bar and the header bar, then the page container in the centre and the
 * bottom bar in the south. setPage swaps the new page into the page container, audits it, notifies
 * navigation and paints it, then hands the page's caption container or null to setContainer.
 * setContainer tracks the current container, pending-focus state and a stored previousCaption so
 * that a displaced caption can come back later. For HTML pages it sizes captionPanel itself and
 * asks the hidden frame to show a caption-area document; for other pages it passes the container
 * to the page container.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.y;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.awt.AwtController;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.awt.BasePanel;
import com.zenvinor.shared.awt.ComponentHolder;
import com.zenvinor.shared.awt.FocusRequester;
import com.zenvinor.shared.awt.FocusUtil;
import com.zenvinor.shared.awt.JsBridge;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.ColorUtil;
import com.zenvinor.shared.util.PlatformUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;

public class MainPanel2 extends MainPanel implements PageView {
    /**
     * Selects which pair of size properties getPreferredSize reads; the constructor turns it on
     * when CCA_SET_10x7_MODE_DEFAULT is exactly "true".
     */
    private boolean use10x7Mode;
    /**
     * Set by toggle10x7Mode and cleared by updateCaptionSize; while it is set, setContainer lays
     * out the caption panel but does not send its caption-area document to the hidden frame.
     */
    private boolean pendingResize;
    /**
     * Set by setContainer whenever it receives a non-null container, and consumed once by
     * applyPendingFocus.
     */
    private boolean pendingFocus;
    /**
     * Cached by setContainer from its argument as passed in, before that method restores or
     * replaces the container, so it can disagree with the container finally shown.
     */
    private boolean hasNonCaption;
    /**
     * Raised only by focusOverlayItem and read-and-cleared by consumeOverlayFocus.
     */
    private boolean overlayFocused;
    ContainerAwt currentContainer = null;
    /**
     * Container set aside so that a later setContainer(null) can bring it back; setPage and
     * clearCaptionArea discard it.
     */
    ContainerAwt previousCaption;

    /**
     * In setContainer this panel is emptied before each add, so it holds one child there;
     * focusOverlayItem and setContainer only ever inspect child 0.
     */
    s captionPanel;
    ContainerAwt northPanel;
    z headerBar;
    /**
     * The toolbar fetched most recently by getPrimaryToolbar or getAuxToolbar; alternating between
     * those two getters makes each one refetch.
     */
    JsBridge lastToolbar;
    JsBridge primaryToolbar;
    JsBridge secondaryToolbar;
    JsBridge auxToolbar;
    ToolbarFactory overlayBar;

    ComponentHolder bottomBar;
    ComponentHolder topBar;

    protected PageAwt currentPage;
    private y pageContainer;

    /**
     * When true, auditPage sends nothing even if auditing is enabled in the settings.
     */
    protected boolean suppressAudit;

    /**
     * Was the overlay focused?
     *
     * @return true - yes, and its focus status was reset.
     *          false if not
     */
   public boolean consumeOverlayFocus() {
       // Read-and-clear, so one overlay focus transfer is reported to a single caller only.
       final boolean result = overlayFocused;
       overlayFocused = false;
       return result;
   }

    /**
     * Current container, accepts the focus from the
     * mouse or key in the specified directions
     *
     * @param forward forward or backwards ?
     */
    public boolean requestContainerFocus(final boolean forward) {
        // With no current container this returns false without asking anything to take focus.
        boolean result = false;
        if (hasContainer()) {
            result = currentContainer.requestFocus(forward);
        }
        return result;
    }

   /**
    * Does this page have a container.
    *
    * @return true if there is a container
    */
    public boolean hasContainer() {
        return null != currentContainer;
    }

    /**
     * Asks the current container to take the focus.
     */
    public void focusContainer() {
        // Goes by the hasNonCaption flag, so a caption container set as current does not receive
        // focus here.
        if (hasNonCaptionContainer()) {
            currentContainer.requestFocus();
        }
    }

    /**
     * Will focus be set to a non-caption container?
     *
     * @return true if the current container exists
     * and isn't a caption container.
     */
    public boolean hasNonCaptionContainer() {
        return hasNonCaption;
    }

   /**
    * Apply focus if pending, and reset its pending status
    *
    * @return true if there was pending focus, and it was applied
    */
   public boolean applyPendingFocus() {
      boolean result = false;
      // Needs both the flag and a container; if the container is null the flag stays set and false
      // is returned.
      if (pendingFocus && (null != currentContainer)) {
         currentContainer.requestFocus();
         pendingFocus = false;
         result = true;
      }
      return result;
   }

    /**
     * Gets the graphics context of this panel.
     *
     * @return the graphics context
     */
    public Graphics getGraphics() {
        return super.getGraphics();
    }

    public void update(Graphics graphic) {
        super.update(graphic);
    }

    /**
     * Sets the flag to suppress any audit logging attempts.
     */
    public void setSuppressAudit(boolean suppress) {
        suppressAudit = suppress;
    }

    public JsBridge getPrimaryToolbar() {
        // Refetches when never fetched or when the aux toolbar was fetched last. For example,
        // calling primary, then aux, then primary fetches three times and adds a toolbar to the
        // page container background three times.
        if (primaryToolbar == null || primaryToolbar != lastToolbar) {
            primaryToolbar = ((CoursePlayer)PlayerContext.getPlayer()).getToolbarManager().getMainToolbar();
            pageContainer.addToBackground((Component)primaryToolbar);
            lastToolbar = primaryToolbar;
        }
        return primaryToolbar;
    }

    public JsBridge getAuxToolbar() {
        if (auxToolbar == null || auxToolbar != lastToolbar) {
            auxToolbar = ((CoursePlayer)PlayerContext.getPlayer()).getToolbarManager().getContentToolbar();
            pageContainer.addToBackground((Component)auxToolbar);
            lastToolbar = auxToolbar;
        }
        return auxToolbar;
    }

    public void updatePrimaryToolbar() {
        // Does nothing until getPrimaryToolbar has fetched a toolbar.
        if (primaryToolbar != null) {
            primaryToolbar.refresh();
        }

    }

    public void resetPlayerWindow() {
        ((CoursePlayer)PlayerContext.getPlayer()).getToolbarManager().resetWindow();
    }

    public ComponentHolder getTopBar() {
        return topBar;
    }

    public ComponentHolder getBottomBar() {
        return bottomBar;
    }

    public z getHeaderBar() {
        return headerBar;
    }

    public void repaintPanel() {
        repaint();
    }

    /**
     * True after construction and after releaseResources. setPage clears it only when a page was
     * already shown, so the first page after construction or release is not reported to the
     * navigation controller's pageChanged.
     */
    private boolean transitiong;

    /**
     * Sends the audit log request for the page, if auditing is on, and
     * audit mode allows.
     *
     * @param pageAwt the page to audit
     */
    protected void auditPage(PageAwt pageAwt){
        // Loads the audit class by name and calls its audit method with a null target and the
        // page, only when auditing is enabled and not suppressed.
        if (AppSettings.isAuditEnabled()&& !suppressAudit) {
            ComponentFactory.invokeMethod(ComponentFactory.loadClass("com.zenvinor.cca.audit.b"),
                null, "audit", pageAwt);
        }
    }

    public void setPage(PageAwt page) {
        // Kept so that the coordinate step further down can tell whether the outgoing page was an
        // HTML page.
        PageAwt lastPage = currentPage;
         previousCaption = null;

        // Only a page switch clears the transition flag; the very first page leaves it set.
        if (currentPage != null) {
            transitiong = false;
        }
        if (page != null) {
            if (currentPage != null) {
                // The old page is hidden only when it differs from the new one, but it is removed
                // from the page container in either case; a repeated page is re-added just below.
                if (page != currentPage) {
                    ((Component)currentPage).setVisible(false);
                }
                pageContainer.remove(currentPage);
                pageContainer.validate();
            }
        }
        // Callers must pass a non-null page, because the steps that follow call methods on it.
        currentPage = page;
        pageContainer.addPage(currentPage);
        pageContainer.setBackgroundImage(currentPage.getPageBackgroundImageObj());

        // The page container takes the page's background colour property name only when the page
        // paints its own background; otherwise it gets null.
        if (((ContainerAwt)currentPage).getPaintBackground())
            pageContainer.setBackgroundColorName(((ContainerAwt)currentPage).getBackgroundColorPropName());
        else
            pageContainer.setBackgroundColorName((String)null);

        try{
          // Validates when offline, when the page is not a test summary, or when it is an online
          // summary with no summary pending. For example, online, a summary page and a pending
          // summary skips validate. Any exception is swallowed and printed only when DEBUG is on.
          if (PlatformUtil.offline || !page.isTestSummaryPage()
                  || !PlatformUtil.offline && page.isTestSummaryPage()
                  && !PlayerContext.getPlayer().isTestSummaryPending()) {
            validate(); /* show the page */
          }
        }catch(Exception e){
            if ( AppSettings.getInstance().getBoolean("DEBUG", false) ) {
                System.out.println("Got and error on initial validate call: "+e);
            }
        }

        // Coordinates are translated only when there was a previous page and that page was not
        // HTML.
        if(lastPage != null){
            if(lastPage.isPageHtml() == false)
                ((ContainerAwt) currentPage).translateCoordinates();
        }

        auditPage(page);

        NavigationBar.getInstance().focusPage();

        // The navigation controller hears about the change only outside direct mode and while not
        // transitioning.
        if(!transitiong && !AwtFlags.directMode){
            ((AwtController)NavigationBar.getInstance()).pageChanged(page);
        }
        // Paints at once through this panel's own graphics, plus the page container for HTML
        // pages, then disposes the context it obtained.
        final Graphics g = getGraphics();
        paint(g);
        if(currentPage.isPageHtml()) {
            pageContainer.paint(g);
        }
        g.dispose();

        // previousCaption was cleared at the top, so this call cannot restore a caption stored for
        // an earlier page.
        if ((null != currentPage.captionContainer) &&
            AppState.getInstance().isCaptionsShown()) {
            setContainer(currentPage.captionContainer);
        } else {
            setContainer((ContainerAwt)null);
        }
    }

    /**
     * Is a page currently transitioning?
     *
     * @return true if the page is in transition
     */
    public boolean isTransitioning() {
        return transitiong;
    }

    public void scrollContainer(int x, int y) {
        // Scrolls only when a container is set and it has a scroll container; otherwise the call
        // is ignored.
        if(currentContainer != null) {
            if(currentContainer != null && currentContainer.getScrollContainer() != null)
                currentContainer.getScrollContainer().scroll(x,y);
        }
    }

    public void updateOverlayBar(boolean hideToolbar) {
        // After the hidden state changes, the overlay toolbar keeps its position but takes its new
        // preferred width and height.
        if (AppSettings.isOverlayToolbarEnabled() && overlayBar != null) {
            overlayBar.setHidden(hideToolbar);
            ((Component)overlayBar).setBounds(((Component)overlayBar).getBounds().x, ((Component)overlayBar).getBounds().y, overlayBar.getPreferredSize().width, overlayBar.getPreferredSize().height);
        }
    }

    /**
     * Clears the container shown by the page container.
     */
    public void clearPageContainer() {
        pageContainer.setCaption((ContainerAwt)null);
    }

    /**
     * Transfers the focus to the first focusable element of the visible overlay item.
     *
     * @return true if an element was asked to take the focus
     */
    public boolean focusOverlayItem() {
        boolean result = false;
        // Looks only at child 0 of captionPanel, and acts only when the panel and that child are
        // both visible and a focusable element is found.
        if (null != captionPanel) {
            if (captionPanel.isVisible()) {
                if (captionPanel.getComponentCount() > 0) {
                    final Component cap = captionPanel.getComponent(0);
                    if (cap.isVisible()) {
                        final Component firstBit =
                                FocusUtil.findFirstFocusable((ContainerAwt)cap);
                        if (null != firstBit) {
                            ColorUtil.debug("FOCUS: MainPanel Overlay Item focus to " +
                                    firstBit.toString(), "DB_FOCUS");
                            overlayFocused = true;
                            firstBit.requestFocus();
                            result = true;

                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Empties and hides the caption area.
     */
    public void clearCaptionArea() {
        // Relies on captionPanel having been created by buildLayout.
        captionPanel.removeAll();
        captionPanel.setVisible(false);

        previousCaption = null;
    }

    /**
     * Is the 10x7 layout in use?
     *
     * @return true if the 10x7 layout is in use
     */
    public boolean is10x7Mode() {
        return use10x7Mode;
    }



    /**
     * Flips the flag for using the 10x7 resolution.
     */
    public void toggle10x7Mode() {
        // Only flags the change; the caption resizing itself happens later in updateCaptionSize.
        use10x7Mode = !use10x7Mode;
        pendingResize = true;
        ((CoursePlayer)PlayerContext.getPlayer()).setLayoutDirty(true);
    }

    public void updateCaptionSize(){
        // Does nothing unless a page is shown and a resize is pending.
        if(currentPage != null && pendingResize){
            // Cleared before the setContainer call below, because setContainer withholds its
            // caption-area document while pendingResize is set.
            pendingResize = false;
            ContainerAwt captionContainer = null;
            /* reset any page size transformations. */
            if (null != currentPage) {
                captionContainer = currentPage.getCaptionContainer();
                if (null != captionContainer) {
                    captionContainer.resetTransform();
                }
            }
            // For an HTML page, the player frame re-lays out first. The caption is then shown
            // again when captions are on; otherwise the caption panel collapses to zero height at
            // the parent's width. A non-HTML page only re-lays out its page container.
            if (currentPage.isPageHtml()) {
                ((CoursePlayer)PlayerContext.getPlayer()).getPlayerFrame().updateLayout();
                if ((null != captionContainer) &&
                    AppState.getInstance().isCaptionsShown()) {
                    setContainer(captionContainer);
                } else {
                    captionPanel.setSize(getParent().getBounds().width, 0);
                }
            } else {
                pageContainer.relayoutAndPaint();
            }
            validate();
        }
    }

    public void resizeVideo(){
        // Marks the player not ready before the hidden frame loads the resize document.
        PlayerContext.getPlayer().setReady(false);
        //show the video in its magnified size or original size
        final boolean isMaxVideo = (AppSettings.getInstance().getBoolean("USER_VIDEO_MAX",false) ? true : false);
        // With USER_VIDEO_MAX off, this starts as
        // "assets/html/resizePsvVideo.htm?x-isMaxVideo=false". The page's video params follow, and
        // then ",x-showCap=120" when captions are shown and the caption's preferred height is 120.
        String resizeParams = "assets/html/resizePsvVideo.htm?x-isMaxVideo=" + isMaxVideo;
        if (currentPage != null) {
            resizeParams += currentPage.getVideoParams(isMaxVideo);

            // If there is a caption container, set the params for its size
            if (currentPage.captionContainer != null) {

                if (AppState.getInstance().isCaptionsShown()) {
                    resizeParams += ",x-showCap=" + currentPage.captionContainer.getPreferredSize().height;
                    final int captionHeight = currentPage.captionContainer.getPreferredSize().height;
                    // The caption panel and the caption container both take the caption's
                    // preferred height; the panel uses the north panel's width and the container
                    // keeps its own x, y and width.
                    captionPanel.setSize(northPanel.getBounds().width, captionHeight);
                    final Rectangle bounds1 = currentPage.captionContainer.getBounds();
                    currentPage.captionContainer.setBounds(bounds1.x, bounds1.y, bounds1.width, captionHeight);
                    currentPage.handleCaptionResize();
                } 
                validate();        
            }
        }

        PlayerContext.getPlayer().showDocument(resizeParams, "HiddenFrame");
        // Waits a fixed 400 after requesting the document, as setContainer and toggleWindowSize
        // also do.
        PlayerContext.getPlayer().waitFor(400);
    }  

    /**
     * Toggles the 10x7 mode and resizes the browser window.
     */
    public void toggleWindowSize(){
        // The 10x7 flag flips and the resize is marked pending before the window-resize document
        // is requested.
        toggle10x7Mode(); 
        PlayerContext.getPlayer().setReady(false);
        PlayerContext.getPlayer().showDocument(
                "assets/html/resizeWindow.htm", "HiddenFrame");
        PlayerContext.getPlayer().waitFor(400);  
    }

    public void setContainer(ContainerAwt currentContainer) {
        this.currentContainer = currentContainer;
        // Both flags follow the argument; the restores below do not update them.
        pendingFocus = null != this.currentContainer;
        hasNonCaption = (null != this.currentContainer) && 
                                (!this.currentContainer.isCaptionContainer());
        if (currentPage != null) {
            // HTML pages: the caption area is laid out here and shown through a document loaded in
            // the hidden frame.
            if(currentPage.isPageHtml()) {
                // Returns early when the argument is null and the caption panel is hidden or
                // empty, since there is nothing to clear; the flags above are already updated.
                if (((captionPanel.isVisible() == false) && (currentContainer == null))
                   || (((captionPanel.getComponentCount() == 0) && (currentContainer == null))))
                    return;

                // a caption is to be shown while a non-caption container is displayed:
                // keep the caption for later and leave the displayed container in place
                if ((currentContainer != null)
                        && (currentContainer.isCaptionContainer() == true)
                        && captionPanel.getComponentCount() > 0
                        && captionPanel.isVisible()) {
                    previousCaption = (ContainerAwt)captionPanel.getComponent(0);
                    // previousCaption briefly holds the displayed child. If that child is itself a
                    // caption it is dropped and replacement continues; otherwise the incoming
                    // caption is stored and the method returns.
                    if (previousCaption.isCaptionContainer()) {
                        previousCaption = null;
                    } else {
                        previousCaption = currentContainer;
                        return;
                    }
                }

                // For example, a caption stored when it arrived behind a non-caption container
                // comes back when that container is later replaced by null.
                if (currentContainer == null && previousCaption != null) {
                    //restore the stored container
                    currentContainer = previousCaption;
                    previousCaption = null;
                }

                //If the page has a transcript but 508 mode is on and it is
                //not active, set current container to null
                if ((currentPage instanceof TranscriptPage) && AppSettings.getInstance().isEnabled("SECTION_508_MODE")
                        && ((ContainerAwt)currentPage).getAttributes().getBoolean("transcripts", false)
                        && ( !((AwtController)NavigationBar.getInstance()).isTestActive())
                        && ( !((AwtController)NavigationBar.getInstance()).isPopupActive())
                        && ( !((AwtController)NavigationBar.getInstance()).isDialogActive()))
                {
                    //this is where we remove a caption area when there
                    //is no caption to displays.
                    currentContainer = null;
                }

                // With no container and a page that keeps its top toolbar, finalSizeData becomes
                // "assets/html/showCaptionArea.htm?x-showCap=0&x-hideTbar=false".
                String s1 = "assets/html/showCaptionArea.htm?x-showCap=";
                String finalSizeData;
                if (currentContainer == null) {
                    // no container: hide the caption area
                    s1 = s1 + "0";
                    finalSizeData =  s1 + "&x-hideTbar=" + String.valueOf(currentPage.hideTopToolbar());
                    updateOverlayBar(currentPage.hideTopToolbar());
                    captionPanel.setSize(getParent().getBounds().width, 0);
                    captionPanel.removeAll();
                } else {
                    // Starts as true. On an assessment page, or on a page whose case-study parent
                    // is one, it stays true only for layout mode 2 or for a non-caption container.
                    boolean hideTbar = true;
                    if (currentPage.isAssessmentPage()) {
                        hideTbar = (((com.zenvinor.cca.awt.container.templatePage.AssessmentTemplatePage)currentPage).getLayoutMode() == 2) || !currentContainer.isCaptionContainer();
                    } else if (currentPage.isParentAssessmentPage()) {
                        hideTbar = (((com.zenvinor.cca.awt.container.templatePage.AssessmentTemplatePage)currentPage.getCaseStudyParent()).getLayoutMode() == 2) || !currentContainer.isCaptionContainer();
                    }

                    if (hideTbar) {
                        // For example, an 80-pixel caption on an ordinary page yields
                        // "assets/html/showCaptionArea.htm?x-hideTbar=true&x-showCap=80".
                        s1 = "assets/html/showCaptionArea.htm?x-hideTbar=true&x-showCap=";
                    }
                    
                    //save previous instance of caption if needed
                    if ( ! currentContainer.isCaptionContainer() &&
                        captionPanel.getComponentCount() > 0 && captionPanel.isVisible()) {
                        previousCaption = (ContainerAwt)captionPanel.getComponent(0);
                        if (!previousCaption.isCaptionContainer()) {
                            previousCaption = null;
                        }
                    }

                    updateOverlayBar(hideTbar);

                    finalSizeData = s1 + currentContainer.getPreferredHeight();
                    
                    // The lock flag is added while a test, popup or dialog is active.
                    if (((AwtController)NavigationBar.getInstance()).isTestActive() || 
                        ((AwtController)NavigationBar.getInstance()).isPopupActive() ||
                        ((AwtController)NavigationBar.getInstance()).isDialogActive())
                        finalSizeData += "&x-lockUI=true";

                    // The shift-tab listener moves from the outgoing caption to the incoming one,
                    // so only the displayed caption holds it.
                    if (captionPanel.getComponentCount() > 0 && captionPanel.getComponent(0) instanceof ContainerAwt &&
                        ((ContainerAwt)captionPanel.getComponent(0)).isCaptionContainer()) {

                        ((ContainerAwt)captionPanel.getComponent(0)).removeShiftTabKeyListener();
                    }
                    if (currentContainer.isCaptionContainer())
                        currentContainer.setShiftTabKeyListener();

                    // The single child sits at (0,0) at the parent's width and its preferred
                    // height, and the caption panel is sized to match.
                    captionPanel.removeAll();
                    captionPanel.add(currentContainer);
                    ((Component)currentContainer).setBounds(0, 0, getParent().getBounds().width, currentContainer.getPreferredHeight());
                    captionPanel.setSize(getParent().getBounds().width,currentContainer.getPreferredHeight());

                    if (currentContainer.getScrollContainer() != null) {
                        currentContainer.getScrollContainer().updateSize();
                    }

                    captionPanel.setVisible(true);
                    currentContainer.setHTMLCapLocation(0, 0);
                    ((Component)currentContainer).setVisible(true);

                    // Paints the new container immediately, clipped to the caption panel's bounds.
                    currentContainer.clippedPaint(captionPanel.getBounds());

                }
                // Audio clip parameters are added only for a non-caption container, and only when
                // the navigation audio controller has an item.
                if (currentContainer!=null && !currentContainer.isCaptionContainer() && !NavigationAudioController.getInstance().hasNoItem())
                    finalSizeData += NavigationAudioController.getInstance().getItemClip().getParams();

                validate();
                // Skipped while a resize is pending; updateCaptionSize clears the flag and calls
                // setContainer again, and that call sends the document.
                if (!pendingResize) {
                    PlayerContext.getPlayer().setReady(false);

                    // In direct or synchronous-focus mode the document loads at once. Otherwise a
                    // CaptionAreaRequest runs under the UI lock, with FocusRequester's pending
                    // flag raised before it starts.
                    if (AwtFlags.directMode || AwtFlags.synchronousFocus) {
                        PlayerContext.getPlayer().showDocument(finalSizeData, "HiddenFrame");
                    }else{
                        final FocusRequester req = UiLockTask.lockUiSafe(new CaptionAreaRequest(this, finalSizeData),false);
                        FocusRequester.setPending(true);
                        req.start();
                    }

                    PlayerContext.getPlayer().waitFor(400);
                    //Repaint the overlay toolbar if it is shown
                    if (overlayBar != null && overlayBar.isVisible() && overlayBar.isValid()) {
                        ((ClippedToolbar)overlayBar).clippedPaint(((Component)overlayBar).getBounds());
                    }
                }
            } else {
                // Non-HTML pages: a caption shown by the page container is saved when a
                // non-caption container replaces it, except on course map and challenge pages.
                if ((currentContainer != null) && (null != pageContainer.getCaption()) &&
                    !currentContainer.isCaptionContainer() &&
                    !currentPage.isCourseMapPage() &&
                    !currentPage.isChallengePage() ) {
                    previousCaption = pageContainer.getCaption();
                }

                // Restore caption if needed
                // Only restore if it is not a discovery captionless page
                if (currentContainer == null && previousCaption != null
                   && (!currentPage.isDiscoveryChild() ||
                   currentPage.getTemplateName().equals("discovery_expos_caption")) &&
                   !currentPage.getTemplateName().equals("startupPage") ) {
                    currentContainer = previousCaption;
                    previousCaption = null;
                }

                // A null container here clears the page container's caption.
                pageContainer.setCaption(currentContainer);
            }
        }
    }

    public void attachCaption(ContainerAwt caption) {
        // Unlike setContainer, this adds without emptying the panel first. The panel takes the
        // caption's current height at the north panel's width, and the caption then takes the
        // panel's height.
        captionPanel.add(caption);
        captionPanel.setSize(northPanel.getBounds().width, ((Component)caption).getBounds().height);
        captionPanel.setVisible(true);
        ((Component)caption).setSize(northPanel.getBounds().width, captionPanel.getBounds().height);

        caption.setHTMLCapLocation(0, 0);
        ((Component)caption).setVisible(true);
    }

    /**
     * Must run before setPage or setContainer, because it creates pageContainer and captionPanel.
     * The top and bottom bars are always created but are added to the layout only when a host
     * frame exists.
     */
    public void buildLayout(PlayerState session) {
        setBackgroundColorName("container.background.default.color");
        setLayout(new BorderLayout(0, 0));

        northPanel = (ContainerAwt)ComponentFactory.create("com.zenvinor.cca.awt.container.ContainerAwt");
        northPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // Set the default properties
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTH;
        c.weightx = 1f;
        c.weighty = 0f;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.ipady = 0;
        // Next free grid row; it advances only when a component is actually added, so the north
        // column has no gaps.
        int y = 0;

        captionPanel = (s)ComponentFactory.create("com.zenvinor.cca.awt.s");
        captionPanel.setSize(northPanel.getBounds().width, 0);
        captionPanel.setLayout(null);//leave this is null to keep our caption correctly at (0,0)

        if (PlayerContext.getPlayer().getHostFrame() != null) {
            session.addCaptionArea(captionPanel);

            c.gridx = 0;
            c.gridy = y++;
            // The caption row alone gets vertical weight, so extra height in the north panel goes
            // to the caption panel.
            c.weighty = 1f;
            northPanel.add(captionPanel, c);

            if (AppSettings.isOverlayToolbarEnabled()) {
                overlayBar = ((CoursePlayer)PlayerContext.getPlayer()).getToolbarManager().getOverlayToolbar();

                c.gridx = 0;
                c.gridy = y++;
                c.weighty = 0f;
                northPanel.add(overlayBar, c);
            }
        }

        // Reset so that the rows below the caption take no extra height.
        c.weighty = 0f;
        topBar = (o)ComponentFactory.create("com.zenvinor.cca.awt.o");

        if (PlayerContext.getPlayer().getHostFrame() != null) {
            ((o)topBar).setSession(session);

            c.gridx = 0;
            c.gridy = y++;
            northPanel.add((Component)topBar, c);
        }

        headerBar = (z)ComponentFactory.create("com.zenvinor.cca.awt.z");

        if (PlayerContext.getPlayer().getHostFrame() != null) {
            c.gridx = 0;
            c.gridy = y++;
            northPanel.add(headerBar, c);
        }

        add("North", northPanel);

        ContainerAwt southPanel = (ContainerAwt)ComponentFactory.create("com.zenvinor.cca.awt.container.ContainerAwt");
        southPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        bottomBar = (o)ComponentFactory.create("com.zenvinor.cca.awt.o");
        ((o)bottomBar).setSession(session);

        if (PlayerContext.getPlayer().getHostFrame() != null) {
            southPanel.add((Component)bottomBar);
            // The width comes from getPreferredSize, so it follows the current 10x7 setting. The
            // height matches the bottom bar, or is 0 without a host frame.
            southPanel.setPreferredSize(new Dimension(getPreferredSize().width, bottomBar.getPreferredSize().height));

        } else {
            southPanel.setPreferredSize(new Dimension(getPreferredSize().width, 0));
        }
        ((AwtController)NavigationBar.getInstance()).setToolbars(bottomBar, topBar);

        pageContainer = (y)ComponentFactory.create("com.zenvinor.cca.awt.container.y");
        add("Center", pageContainer);

        add("South", southPanel);
    }

    public Dimension getPreferredSize() {
        Dimension d = null;
        // Each call builds a new Dimension from the player's int properties, for example
        // mainPanel10x7.width and mainPanel10x7.height in 10x7 mode.
        if(use10x7Mode) {
            d = new Dimension(PlayerContext.getIntProperty("mainPanel10x7.width"), PlayerContext.getIntProperty("mainPanel10x7.height"));
        } else {
            d = new Dimension(PlayerContext.getIntProperty("mainPanel.width"), PlayerContext.getIntProperty("mainPanel.height"));
        }
        return d;
    }

    public y getPageContainer() {
        return pageContainer;
    }

    /**
     * Releases the toolbars, the page container, the header, the page, the bars and the panels,
     * then empties this panel. Afterwards the fields are null, so buildLayout must run again
     * before any page is set.
     */
    @Override
    public void releaseResources() {
        ((CoursePlayer)PlayerContext.getPlayer()).getToolbarManager().release();

        if(overlayBar != null) {
            overlayBar.release();
            overlayBar = null;
        }

        if (auxToolbar != null) {
            auxToolbar.dispose();
            auxToolbar = null;
        }

        if (secondaryToolbar != null) {
            secondaryToolbar.dispose();
            secondaryToolbar = null;
        }

        if (primaryToolbar != null) {
            primaryToolbar.dispose();
            primaryToolbar = null;
        }
        // Cleared so that the next toolbar getter refetches.
        lastToolbar = null;

        if(pageContainer != null) {
            pageContainer.freeResources();
            pageContainer = null;
        }
        if(headerBar != null){
            headerBar.freeResources();
            headerBar = null;
        }

        if(currentPage != null){
            currentPage.freeAllResources();
            currentPage = null;
        }
        if(topBar != null){
            topBar.dispose();
            topBar = null;
        }
        if(bottomBar != null){
            bottomBar.dispose();
            bottomBar = null;
        }
        if(northPanel != null){
            northPanel.freeAllResources();
            northPanel = null;
        }
        if(captionPanel != null){
            captionPanel.freeAllResources();
            captionPanel = null;
        }
        previousCaption = null;
        currentContainer = null;
        removeAll();
        // With currentPage now null, the next setPage leaves this set and does not report that
        // page through pageChanged.
        transitiong = true;
    }

    public PageAwt getCurrentPage() {
        return currentPage;
    }

    /**
     * Sets every flag explicitly; transitiong starts true so the first page is not reported as a
     * change.
     */
    public MainPanel2() {
        use10x7Mode = false;
        pendingResize = false;
        transitiong = true;
        suppressAudit = false;
        pendingFocus = false;
        hasNonCaption = false;
        overlayFocused = false;
        // Only the exact string "true" turns on 10x7 mode by default.
        if(AppSettings.getInstance().getProperty("CCA_SET_10x7_MODE_DEFAULT", "false").equals("true")) {
            use10x7Mode = true;
        }
        // Ctrl+double-click lists the shortcuts here, in place of MainPanel's version box
        removeMouseListener(getMouseListeners()[0]);
        // Drops the listener at index 0 of getMouseListeners before adding this panel's own
        // listeners.
        addMouseListener(new ShortcutMouseListener(this));
        addFocusListener(new PanelFocusListener(this));
    }

    // The page view members, as MainPanel answers them.
    private String pageId;

    /**
     * Locked exactly when the panel is not ready.
     */
    public boolean isLocked() {return !isReady();}
    public boolean isPageLoaded() {return currentPage != null;}
    public void resetLayout() {pageContainer.relayoutAndPaint();}
    public boolean isPaused() {return false;}
    public void onResume() {}
    public void onPause() {}
    public boolean isAtEnd() {return false;}
    public String getPageId() {return pageId;}
    public void setPageId(String pageId) {this.pageId = pageId;}
    public boolean hasNoPage() {return currentPage == null;}
    public void clearContent() {clearPageContainer();}
    public boolean isInteractive() {return true;}
    /**
     * The main area is the top bar and the secondary area is the bottom bar.
     */
    public ComponentHolder getMainArea() {return topBar;}
    public ComponentHolder getSecondaryArea() {return bottomBar;}
    public void onActiveChange(boolean state) {}
    public com.zenvinor.cca.player.PageState getPageState() {return ((CoursePlayer)PlayerContext.getCurrent()).getPlayerState().getPageState();}
    public void onContainerSet(ContainerAwt container) {}
    /**
     * initialize and dispose only delegate to buildLayout and releaseResources.
     */
    public void initialize(PlayerState session) {buildLayout(session);}
    public com.zenvinor.cca.awt.container.PageWrapper getPageWrapper() {return pageContainer;}
    public void dispose() {releaseResources();}
    public PageAwt getPage() {return currentPage;}

    // The main panel's members that the player's parts call, answered from this panel's parts
    // (MainPanel2 is the player's main panel when the MAIN_PANEL2 setting is on).
    public z getNavPanel() {return headerBar;}
    public y getContentArea() {return pageContainer;}
    /**
     * Casts the top bar to o and returns that object's next button as a Component.
     */
    public Component getForwardButton() {return (Component)((o)topBar).getNextButton();}
    public PageAwt getActivePage() {return currentPage;}
}
