package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.y;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.awt.AwtController;
import com.zenvinor.shared.awt.BasePanel;
import com.zenvinor.shared.awt.ComponentHolder;
import com.zenvinor.shared.awt.JsBridge;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;

/**
 * Main content panel. Holds the header bar, the toolbars and the area
 * in which the content pages are shown.
 */
public class MainPanel extends BasePanel implements PageView {
	ContainerAwt headerPanel;
	JsBridge textHolder;
	ComponentHolder footerItem;
	ComponentHolder toolbar;
	protected PageAwt currentPage;
	y contentArea;
	z navPanel;
	protected boolean skipAudit;

	/**
	 * Becomes false only when setPage runs while a page is already shown, so it stays true after
	 * the first page. dispose sets it back to true.
	 */
	private boolean noPage = true;
	private String pageId;

	public boolean isLocked() {return false;}
	public boolean setReady(boolean b) {return false;}

	public boolean isPageLoaded() {return false;}
	public void resetLayout() {}
	public boolean isPaused() {return false;}
	public boolean isAtEnd() {return false;}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public void setSkipAudit(boolean b) {
		skipAudit = b;
	}

	public JsBridge getTextHolder() {return null;}
	public JsBridge getAudioHolder() {return null;}

	public void refreshText() {
		if (textHolder != null) {
			textHolder.refresh();
		}
	}

	public void reloadText() {
		if (textHolder != null) {
			textHolder.refresh();
		}
	}

	public boolean isHtmlLoaded() {return false;}

	public boolean isInteractive() {
		return true;
	}

	public ComponentHolder getPlayerPanel() {return null;}
	public ComponentHolder getSecondaryPanel() {return null;}

	public z getNavPanel() {
		return navPanel;
	}

	public void repaintPanel() {
		repaint();
	}

	protected void auditPage(PageAwt page) {
		// Skipped when auditing is off or skipAudit is set. The auditor is loaded by name and
		// called statically with the page.
		if (!AppSettings.isAuditEnabled() || skipAudit) {
			return;
		}
		//every time we set a page, audit it
		ComponentFactory.invokeMethod(ComponentFactory.loadClass("com.zenvinor.cca.audit.b"), null, "audit", page);
	}

	public void setPage(PageAwt pageAwt) {
		// pageAwt must not be null: its background image is read right after it is added.
		PageAwt old = currentPage;

		if (currentPage != null) {
			noPage = false;
		}
		if (pageAwt != null && currentPage != null) {
			// The same page passed again is removed and re-added without being hidden.
			if (pageAwt != currentPage) {
				((Component)currentPage).setVisible(false);
			}
			contentArea.remove(currentPage);
			contentArea.validate();
		}

		currentPage = pageAwt;
		contentArea.addPage(currentPage);

		contentArea.setOverlayImage(currentPage.getPageBackgroundImageObj());

		if (((ContainerAwt)currentPage).getPaintBackground()) {
			contentArea.setBackgroundColorName(((ContainerAwt)currentPage).getBackgroundColorPropName());
		} else {
			contentArea.setBackgroundColorName((String)null);
		}

		// Validation errors are swallowed and printed only in DEBUG mode.
		try {
			validate();
		} catch (Exception e) {
			if (AppSettings.getInstance().getBoolean("DEBUG", false)) System.out.println("Got and error on initial validate call: " + e);
		}

		// Coordinates are translated only after a non-HTML page. invokeAndWait cannot be called on
		// the dispatch thread, so that case translates directly.
		if (old != null && !old.isPageHtml()) {
			try {
				if (EventQueue.isDispatchThread()) {
					((ContainerAwt)currentPage).translateCoordinates();
				} else {
					EventQueue.invokeAndWait(new CoordinateTranslator(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Audit runs after layout so that the page is checked in its final position.
		auditPage(pageAwt);

		contentArea.clippedPaint();
	}

	public boolean hasNoPage() {
		return noPage;
	}

	public void layoutChanged(int scrollBarWidth, int hScrollBarHeight) {}
	public void onActiveChange(boolean state) {}
	public void onPageStart() {}
	public void onPageEnd() {}
	public void onPageLoad() {}
	public void onResume() {}
	public void onPause() {}

	public void clearContent() {
		contentArea.setCaption((ContainerAwt)null);
	}

	public void setContainer(ContainerAwt cont) {
		// A caption is set only while a page is shown.
		if (currentPage != null) {
			contentArea.setCaption(cont);
		}
	}

	public void onContainerSet(ContainerAwt caption) {}

	public MainPanel() {
		pageId = null;
		skipAudit = false;
		addMouseListener(new CtrlDoubleClickListener(this));
	}

	public void initialize(PlayerState playerSession) {
		setPageId("container.background.default.color");
		setLayout(new BorderLayout(0,0));
		{
			ContainerAwt header = (ContainerAwt)ComponentFactory.createInstance("com.zenvinor.cca.awt.container.ContainerAwt");
			// Null layout, so the toolbar and the navigation panel place themselves.
			header.setLayout(null);
			{
				toolbar = (o)ComponentFactory.createInstance("com.zenvinor.cca.awt.o");
				navPanel = (z)ComponentFactory.createInstance("com.zenvinor.cca.awt.z");
				header.add((Component)toolbar);
				header.add(navPanel);
			}
			add("North",header);
		}

		ContainerAwt footer = new ContainerAwt();
		footer.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		{
			footerItem = (o)ComponentFactory.createInstance("com.zenvinor.cca.awt.o");
			((o)footerItem).setSession(playerSession);
			footer.add((Component)footerItem);
		}
		// The footer is kept at zero height, with the panel's preferred width.
		footer.setPreferredSize(new Dimension(getPreferredSize().width, 0));
		add("South",footer);

		((AwtController)NavigationBar.getInstance()).setToolbars(footerItem, toolbar);

		contentArea = (y)ComponentFactory.createInstance("com.zenvinor.cca.awt.container.y");
		add("Center", contentArea);
	}

	public Dimension getPreferredSize() {
		return new Dimension(PlayerContext.getInt("mainPanel10x7.width"), PlayerContext.getInt("mainPanel10x7.height"));
	}

	public y getContentArea() {
		return contentArea;
	}

	/**
	 * Releases the holders, panels and the current page and empties the panel.
	 */
	public void dispose() {
		((CoursePlayer)PlayerContext.getCurrent()).getBridgeManager().close();

		// Each member is released and nulled, so a second call only closes the bridge manager and
		// empties the panel.
		if (textHolder != null) {
			textHolder.dispose();
			textHolder = null;
		}

		if (navPanel != null) {
			navPanel.freeResources();
			navPanel = null;
		}

		if (contentArea != null) {
			contentArea.dispose();
			contentArea = null;
		}

		if (currentPage != null) {
			currentPage.freeAllResources();
			currentPage = null;
		}

		if (toolbar != null) {
			toolbar.dispose();
			toolbar = null;
		}

		if (footerItem != null) {
			footerItem.dispose();
			footerItem = null;
		}

		removeAll();
		noPage = true;
	}

	public PageAwt getCurrentPage() {
		return currentPage;
	}
	public PageAwt getPage() {return currentPage;}
	/** The bars of the player: the one in the header (the main one) and the one in the footer. */
	public ComponentHolder getMainArea() {return toolbar;}
	public ComponentHolder getSecondaryArea() {return footerItem;}
	/** The controller of the bars, which follows the page's audio (the mode of the bar in use). */
	public NavigationBar getTracker() {return NavigationBar.getInstance();}
	public PageAwt getActivePage() {return currentPage;}
	public com.zenvinor.cca.awt.container.PageWrapper getPageWrapper() {return contentArea;}
	public com.zenvinor.cca.player.PageState getPageState() {return ((CoursePlayer)PlayerContext.getCurrent()).getPlayerState().getPageState();}

	// Html pages: the bars and the content toolbar around the page.
	/** The navigation bar of the page shown; one bar serves every page, so it is also the next page's. */
	public NavigationBar getCurrentNavBar() {return NavigationBar.getInstance();}
	public NavigationBar getNextNavBar() {return NavigationBar.getInstance();}
	/** The Next button of the navigation bar. */
	public Component getForwardButton() {return (Component)((o)toolbar).getNextButton();}
	/** Hides or shows the content toolbar (the bar of the content's own buttons), when there is one. */
	public void setToolbarHidden(boolean hidden) {
		AwtController bar = ((CoursePlayer)PlayerContext.getCurrent()).getToolbar();
		if (bar.getActiveComponent() != null) bar.setBarVisible(!hidden);
	}
	/** Back to the page alone: no caption over the content, the content toolbar shown. */
	public void resetNavigation() {clearContent(); setToolbarHidden(false);}
	/** Shows the container (the page's captions) over the content. */
	public void showOverContent(ContainerAwt container) {setContainer(container);}
}
