/*
 * Action task for a skill-check page that, outside review mode and while no animation runs,
 * disables the steps button, runs the base task, stops navigation audio and shows every step.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.ActionTask;
import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.shared.awt.AnimationFlags;

import java.awt.Component;

class DisableAndContinueTask extends ActionTask 
{
    private final SkillCheckContainer page;

    DisableAndContinueTask(SkillCheckContainer page) {
        this.page = page;
    }

    @Override public void run() {
        if (!page.reviewMode && !AnimationFlags.active) {
            ((Component) page.stepsButton).setEnabled(false);
            super.run();
            NavigationAudioController.stopAudio(false);
            page.showAllSteps();
        }
    }
}
