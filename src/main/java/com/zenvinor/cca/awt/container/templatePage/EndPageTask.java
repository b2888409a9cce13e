/*
 * Action task that, outside review mode and while no animation runs, runs the base task, stops
 * navigation audio and moves the skill-check page on to the next page.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.ActionTask;
import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.shared.awt.AnimationFlags;

class EndPageTask extends ActionTask 
{
    private final SkillCheckContainer page;

    EndPageTask(SkillCheckContainer page) {
        this.page = page;
    }

    @Override public void run() {
        if (!page.reviewMode && !AnimationFlags.active) {
            super.run();
            NavigationAudioController.stopAudio(false);
            page.navigateNext();
        }
    }
}
