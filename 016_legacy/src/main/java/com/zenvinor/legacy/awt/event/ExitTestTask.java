/*
 * Handles leaving a test when run. It makes three calls on player.b.f(), calls two
 * NavigationAudioController statics and calls i().a(1) on the control panel, then branches on
 * NavigationState.kb(). When kb() holds, a two-option dialog must be confirmed before the applet
 * context flag is cleared and b(100), l = false and f(false) are applied. Otherwise b(100) and
 * f(false) run without asking.
 */
package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.awt.ControlPanelFactory;
import com.zenvinor.legacy.awt.NavigationAudioController;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerAppletContext;
import com.zenvinor.shared.awt.ControlPanel;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig;
import com.zenvinor.shared.util.MessageDialog;

class ExitTestTask implements Runnable {
    private final PlayerExitAction player;

    public void run() {
        this.player.b.f().x();
        this.player.b.f().y();
        this.player.b.f().bb();
        NavigationState state = NavigationState.u();
        NavigationAudioController.b();
        NavigationAudioController.k();
        ((ControlPanel)ControlPanelFactory.b()).i().a(1);
        boolean confirmed;
        if (state.kb()) {
            if (AppConfig.f().o()) {
                // With AppConfig.f().o() the dialog gets M_ExitTestMsg and null. Without it,
                // M_ExitTestWarn comes first and M_ExitTestMsg is passed as the extra text.
                confirmed = MessageDialog.b(this.player.a, PlayerContext.t("M_ExitTest"), PlayerContext.t("M_ExitTestMsg"), null, 2);
            } else {
                confirmed = MessageDialog.b(this.player.a, PlayerContext.t("M_ExitTest"), PlayerContext.t("M_ExitTestWarn"), PlayerContext.t("M_ExitTestMsg"), 2);
            }

            // A false result ends the task with none of the exit calls made.
            if (!confirmed) {
                return;
            }

            PlayerAppletContext.k(false);
            this.player.b.f().b(100);
            this.player.b.f().l = false;
            this.player.b.f().f(false);
        } else {
            this.player.b.f().b(100);
            this.player.b.f().f(false);
        }

    }

    ExitTestTask(PlayerExitAction p) {
        this.player = p;
    }
}
