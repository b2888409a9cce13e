package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.shared.awt.ControlBar;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.FlowLayout;

/**
 * Bar of buttons in a row (the navigation bar and the secondary bar the content toolbar manager
 * makes by name). The buttons are its components.
 */
public class qb extends ContainerAwt implements ControlBar {

    /**
     * Hides every button of the bar; the bar itself keeps its visibility.
     */
    public void hideButtons() {
        for (int i = 0; i < this.getComponentCount(); i++) {
            this.getComponent(i).setVisible(false);
        }
    }

    /**
     * Frees the resources of the bar and its buttons and removes them.
     */
    public void dispose() {
        super.freeAllResources();
    }

    public qb() {
        // Buttons are centered with toolbar.padX pixels between them, as on the toolbar.
        this.setLayout(new FlowLayout(FlowLayout.CENTER, PlayerContext.getInt("toolbar.padX"), 0));
        this.setBackgroundColorPropName("toolbar.color");
    }
}
