package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.item.ShortcutItemAwt;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.ShortcutDialog;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.awt.PanelHolder;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener that shows the keyboard shortcuts on a control double-click.
 */
class ShortcutMouseListener extends MouseAdapter {

    private final MainPanel2 panel;

    /**
     * Creates the listener for the supplied panel.
     *
     * @param panel MainPanel2 object.
     */
    ShortcutMouseListener(MainPanel2 panel) {
        this.panel = panel;
    }

    /**
     * Mouse click registration - shows the shortcuts when control-double-click is registered.
     *
     * @param e MouseEvent from the user.
     */
    public void mouseClicked(MouseEvent e) {
        // Clicks are ignored entirely while input is locked.
        if (AwtFlags.uiLocked) {
            return;
        }

        PlayerState sess = ((CoursePlayer) PlayerContext.getInstance()).getSession();

        // Needs Ctrl held and exactly two clicks. A third rapid click reports a count of 3 and
        // does nothing.
        if (e.isControlDown() && (e.getClickCount() == 2)) {
            ShortcutDialog.show(sess.getCurrentPage(), (Container) ((PanelHolder) NavigationBar.getInstance()).getPanel());


            if (AppSettings.getInstance().getBoolean("DEBUG", false)) {
                try {
                    // Any failure while listing shortcuts is swallowed, so debug output never
                    // interrupts the click handling.
                    String shortcuts = ShortcutItemAwt.getShortcutList();
                    System.out.println("Currently Registered Keyboard ShortCuts:\n" + shortcuts);
                }
                catch (Exception e1) {
                }
            }
        }
    }
}
