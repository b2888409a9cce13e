/*
 * Hosts one page at a time inside a BorderLayout. buildUi puts the header bar and toolbar at the
 * top, the control bar at the bottom and the content pane in the centre. It must run before
 * setCurrentPage, clearContainer or attachContainer, because the content pane is null until then.
 * setCurrentPage swaps the page into the content pane, applies its background, revalidates,
 * translates coordinates on the event thread, audits the page and repaints. disposeAll tears down
 * the views, the page and the bars.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.y;
import com.zenvinor.cca.player.CcaPlayerContext;
import com.zenvinor.cca.player.PlayerConfig;
import com.zenvinor.shared.awt.BarPanel;
import com.zenvinor.shared.awt.BasePanel;
import com.zenvinor.shared.awt.PageView;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.PlayerSettings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;

/**
 * The MainPanel hosts the current page in its content pane, with the header bar and toolbar at the top and the
 * control bar at the bottom.
 */
public class MainPanel extends BasePanel implements PageHost {

	/**
	 * When true, logAudit skips the audit even if PlayerSettings enables auditing.
	 */
	protected boolean auditDisabled;

	z                toolbar;
	ContainerAwt     container;

	PageView      pageView;

	BarPanel controlBar   = null;
	BarPanel headerBar   = null;

	protected PageAwt        currentPage;

	y      panel;

	/**
	 * A page change clears this while it replaces the page and sets it back once the new page is shown.
	 */
	private boolean pageReady = true;;

	public boolean isInteractive() {
		return false;
	}

	public boolean canAdvance(boolean move) {
		return false;
	}
	public boolean isLocked() {
		return false;
	}
	public void onShow() {
	}
	public boolean isDirty() {
		return false;
	}

	public boolean isBusy() {
		return false;
	}
	private String title = null;
	public String getTitle() {
		return(title);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAuditDisabled(boolean auditDisabled) {
		this.auditDisabled = auditDisabled;
	}

	public PageView getPageView() {
		return(null);
	}

	public PageView getDefaultPageView() {
		return(null);
	}

	public void refreshCurrent() {
		if (pageView != null) {
			pageView.refresh();
		}
	}

	public void refreshPageView() {
		if (pageView != null) {
			pageView.refresh();
		}
	}

	public boolean isPageLoaded() {
		return(false);
	}

	public boolean isReady() {
		return(true);
	}
	public BarPanel getNorthBar() {
		return(null);
	}

	public BarPanel getSouthBar() {
		return(null);
	}

	public z getToolbar() {
		return(toolbar);
	}

	public void repaintPage() {
		this.repaint();
	}

	/**
	 * Audits the start of a PageAwt through reflection.
     */

	protected void logAudit(PageAwt currentPage) {
		// The audit class is loaded by name and its audit method is invoked with a null target and
		// the page as argument.
		if ((PlayerSettings.isAuditEnabled()) && (!auditDisabled)) {
			Class clazz = ReflectionHelper.loadClass("com.zenvinor.cca.audit.b");
			ReflectionHelper.invoke(clazz, null, "audit", currentPage);
		}
	}

	public void setCurrentPage(PageAwt page) {
		PageAwt prevCurrentPage = currentPage;

		// The flag is cleared only when a page is being replaced, so showing the first page leaves
		// it true.
		if (currentPage != null) {
			pageReady = false;
		}

		if (page != null) {
			if (currentPage != null) {

				// Re-setting the same page skips hiding it, but it is still removed here and
				// handed back through setPage below.
				if (page != currentPage)
					currentPage.setVisible(false);

				// The old page is removed only when both the old and the new page are non-null.
				panel.remove(currentPage);
				// Revalidate after removing the previous page
				panel.validate();
			}

		}

		currentPage = page;
		panel.setPage(currentPage);
		if (currentPage != null) {
			panel.setBackgroundImage(currentPage.getPageBackgroundImageObj());
		}

		// The colour property is cleared when there is no page or the page does not paint its
		// background. The background image is left unchanged when the page is null.
		if (currentPage != null && currentPage.getPaintBackground()) {
			panel.setBackgroundColorProp(currentPage.getBackgroundColorPropName());
		} else {
			panel.setBackgroundColorProp((String) null);
		}

		// Validation failures are swallowed and printed only when the DEBUG setting is true.
		try {
			validate();
		} catch (Exception ex) {
			if (PlayerSettings.getInstance().getBoolean("DEBUG", false)) {
				System.out.println("Got and error on initial validate call: " + ex);
			}
		}

		// Coordinates are translated only when a non-HTML page preceded this one and the new page
		// is non-null, so the first page shown is never translated.
		if (prevCurrentPage != null && !prevCurrentPage.isPageHtml() && currentPage != null) {

			try {
				// On the event thread the call runs directly, since invokeAndWait there would
				// throw. Elsewhere the caller blocks until translation finishes.
				if (EventQueue.isDispatchThread()) {
					currentPage.translateCoordinates();
				} else  {
					EventQueue.invokeAndWait(new Runnable(){
						public void run(){
							currentPage.translateCoordinates();
						}
					});
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// The audit receives the requested page, which may be null.
		logAudit(page);
		panel.clippedPaint();
		pageReady = true;
	}

	public PageAwt getCurrentPage() {

		return currentPage;
	}

	public MainPanel() {
        addMouseListener(new MainPanelMouseHandler(this));
	}

	/** @return true if page is currently ready for user interaction */
	public boolean isPageReady() {
		return(pageReady);
	}

	public void onResize(int width, int height) {
	}
	public void onVisibilityChanged(boolean visible) {
	}
	public void onStart() {
	}
	public void onStop() {
	}
	public void onLoad() {
	}
	public void onPageChange() {
	}
	public void onUnload() {
	}
	public void clearContainer() {
		panel.setContainer((ContainerAwt)null);
	}

	public void attachContainer(ContainerAwt container) {

		// The container is ignored when no page is current.
		if (currentPage != null  ) {
			panel.setContainer(container);
		}

	}

	public void onContainerAttached(ContainerAwt container){
	}
/********** INIT **********/
	/**
	 * Builds the panel layout with its bars, toolbar and content pane.
	 */
	public void buildUi(PlayerConfig config) {
		setTitle("container.background.default.color");
		setLayout(new BorderLayout(0, 0));

		// The top container has a null layout, so the header bar and toolbar keep whatever bounds
		// they set themselves.
		final ContainerAwt topcontainer = (ContainerAwt)ReflectionHelper.newInstance("com.zenvinor.cca.awt.container.ContainerAwt");

		topcontainer.setLayout(null);

		headerBar = (o) ReflectionHelper.newInstance("com.zenvinor.cca.awt.o");

		toolbar = (z) ReflectionHelper.newInstance("com.zenvinor.cca.awt.z");
		topcontainer.add((Component) headerBar);
		topcontainer.add(toolbar);
		add("North", topcontainer);

		ContainerAwt bottomContainer = new ContainerAwt();
	    bottomContainer.setLayout(new FlowLayout(0, 0, 0));

		controlBar = (o) ReflectionHelper.newInstance("com.zenvinor.cca.awt.o");
		((o)controlBar).configure(config);

		bottomContainer.add((Component) controlBar);
		// The width comes from getPreferredSize and the height is 0, and the layout starts from
		// this size.
		bottomContainer.setPreferredSize(new Dimension(getPreferredSize().width, 0));
		add("South", bottomContainer);

		// Register the control bar and the header bar
		BarRegistry.getInstance().setBars(controlBar, headerBar);
		// The content pane is created last, after the bars are registered.
		panel = (y)ReflectionHelper.newInstance("com.zenvinor.cca.awt.container.y");
		add("Center", panel);

	}

	public Dimension getPreferredSize() {
		// Both dimensions come from player context integer keys rather than from the children's
		// sizes.
		return new Dimension(PlayerContext.getInt("mainPanel10x7.width"), PlayerContext.getInt("mainPanel10x7.height"));
	}

	public y getContentPane() {
		return panel;
	}

	public void disposeAll() {
		((CcaPlayerContext)PlayerContext.getCurrent()).getBrowserBridge().dispose();
		if (pageView != null) {
			pageView.dispose();
			pageView = null;
		}
		if (toolbar != null) {
			toolbar.dispose();
			toolbar = null;
		}
		if (panel != null) {
			panel.dispose();
			panel = null;
		}
		if (currentPage != null) {
			currentPage.freeAllResources();
			currentPage = null;
		}
		if (headerBar != null) {
			headerBar.dispose();
			headerBar = null;
		}
		if (controlBar != null) {
			controlBar.dispose();
			controlBar = null;
		}
		removeAll();
		pageReady = true;
	}
}
