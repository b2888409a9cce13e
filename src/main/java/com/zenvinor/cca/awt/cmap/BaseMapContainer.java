/*
 * An abstract AWT container that lays out its children with a GridBagLayout and shares that layout
 * and one GridBagConstraints with subclasses. Subclasses supply build(), and applyState rebuilds
 * through it whatever status is passed. freeAllResources releases the superclass's resources first
 * and then drops the references held here.
 */
package com.zenvinor.cca.awt.cmap;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.HeaderItem;
import com.zenvinor.cca.awt.item.NavItem;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.PlayerState;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * This is the base class for the header panel of the course map
 */
public abstract class BaseMapContainer extends ContainerAwt {
	private PlayerState playerState;
    protected CourseInterface pageInterface;
    protected HeaderItem headerItem;
    protected NavItem navItem;
    protected GridBagLayout layout;	

    protected GridBagConstraints constraints;

    protected double scale;

    public void freeAllResources() {
        super.freeAllResources();
        pageInterface = null;
        layout = null;
        constraints = null;
        playerState = null;
        navItem = null;
    }

    public void setCourseInterface(CourseInterface courseItem) {
    }
 
    public void onRefresh() {
    }

    protected void setActive(boolean active) {
    }

    /**
     * The status argument is ignored, so enabling and disabling both just rebuild the contents.
     */
    public void applyState(boolean status) {
        build();
    }

    public abstract void build();

    protected PlayerState getPlayerState() {
        return playerState;
    }

    public void setPlayerState(PlayerState state) {
        playerState = state;
    }

    protected GridBagLayout getGridBagLayout() {
        return layout;
    }

	/**
	 * The layout is installed and the constraints created here, so build() and getGridBagLayout()
	 * can use them once construction is done.
	 */
	public BaseMapContainer() {
        headerItem = null;
		layout = new GridBagLayout();
		setLayout(layout);
        constraints = new GridBagConstraints();
	}

}
