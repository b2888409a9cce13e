/*
 * Performs one back step when run. After three calls on super.a.f(), it falls back to super.a.o()
 * unless AppConfig.f().o() is true and AppConfig.f().hc() is false. In that case super.a.e() runs,
 * and NavigationState.z() chooses between o() and the topic-dependent path below.
 */
package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.io.courseinterface.TopicState;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerView;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig;

import java.awt.Component;

public class BackNavigationTask extends PlayerAction implements Runnable {
    public void run() {
        super.a.f().x();
        super.a.f().y();
        super.a.f().bb();
        if (AppConfig.f().o() && !AppConfig.f().hc()) {
            super.a.e();
            if (NavigationState.z() == 0) {
                TopicState topic = NavigationState.u().cb();
                // Topics whose r() is 11, 15 or 18 go through super.a.o(). A null topic or any
                // other value sends the path string plus "back" to the player context instead.
                if (topic != null && (topic.r() == 11 || topic.r() == 15 || topic.r() == 18)) {
                    super.a.o();
                } else {
                    PlayerContext.nb().f(super.a.a.g().e().s() + "back");
                }

                try {
                    // The 500 ms pause follows both branches above and comes before the page
                    // check, which needs AppConfig db() and o() plus a visible page reporting
                    // ue().
                    Thread.sleep(500L);
                } catch (Exception e) {
                }

                if (AppConfig.f().db() && AppConfig.f().o()) {
                    Page page = NavigationState.u().p();
                    if (page.ue() && ((Component)page).isVisible()) {
                        page.oe();
                    }
                }
            } else {
                super.a.o();
            }
        } else {
            super.a.o();
        }

    }

    public BackNavigationTask(PlayerView view) {
        super(view);
    }
}
