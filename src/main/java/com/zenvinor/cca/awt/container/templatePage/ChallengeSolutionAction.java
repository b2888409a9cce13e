/*
 * Button action that cancels any running transition effect and then runs the inherited action
 * handling; its task calls ChallengePage.advanceSolution with true for the page given at
 * construction.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.ActionTask;
import com.zenvinor.shared.awt.TransitionEffect;

import java.awt.event.ActionEvent;

public class ChallengeSolutionAction extends ActionTask
{

    private final ChallengePage challengePage;

    public void run()
    {
        ChallengePage.advanceSolution(challengePage, true);
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        TransitionEffect.setCancelled(true);
        super.actionPerformed(actionevent);
    }

    protected ChallengeSolutionAction(ChallengePage challengepage)
    {
        challengePage = challengepage;
    }
}
