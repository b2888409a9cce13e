/*
 * Declares what a page view must offer on top of ViewComponent: loading and locking a page,
 * pausing and resuming, focus, layout, content areas, toolbars and lifecycle calls such as
 * initialize and dispose. Several methods have the same signatures as methods of
 * java.awt.Component and java.awt.Container, so an implementing AWT container already has them
 * from its superclass.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.PageWrapper;
import com.zenvinor.cca.player.PageState;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.awt.ComponentHolder;
import com.zenvinor.shared.awt.JsBridge;
import com.zenvinor.shared.awt.ViewComponent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A component view that shows a page.
 */
public interface PageView extends ViewComponent {
	public boolean isLocked();

	public boolean isPageLoaded();

	public boolean requestContainerFocus(boolean isSetFocus);

	public void resetLayout();

	public boolean isPaused();

	public void onResume();

	public void onPause();

	public boolean isAtEnd();

	public String getPageId();

	public void setPageId(String s);

	public boolean hasNoPage();

	/**
	 * Same signature as Component.setBounds(x, y, width, height), so an AWT component that
	 * implements this reads the four ints in that order.
	 */
	public void setBounds(int i, int j, int k, int l);

	public void validate();

	public Graphics getGraphics();

	public void update(Graphics g);

	public void setVisible(boolean flag);

	/**
	 * Matches Container.add(Component, int), where the int is the child index to insert at and the
	 * added component is returned.
	 */
	public Component add(Component component, int i);

	public Component getComponent(int i);

	public void remove(Component component);

	/**
	 * Matches Container.remove(int), which removes the child at that index.
	 */
	public void remove(int j);

	public Dimension getPreferredSize();

	public void clearContent();

	public void repaintContent();

	/**
	 * Is this view currently displaying an interactive page?
	 *
	 * @return Does the current page need mouse interaction?
	 */
	public boolean isInteractive();

	public ComponentHolder getMainArea();

	public ComponentHolder getSecondaryArea();

	public void onActiveChange(boolean isActiveId);

	public JsBridge getToolbar();

	public JsBridge getSecondaryToolbar();

	public void activate();

	public void deactivate();

	public PageState getPageState();

	public void setPage(PageAwt page);

	public void setViewSize(int width, int height);

	public void setLocked(boolean locked);

	public void reload();

	public boolean isReady();

	public void reset();

	public void setContainer(ContainerAwt container);

	public void onContainerSet(ContainerAwt container);

	public void initialize(PlayerState session);

	public PageWrapper getPageWrapper();

	public void dispose();

	public PageAwt getPage();
}
