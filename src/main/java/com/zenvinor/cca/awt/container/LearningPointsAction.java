package com.zenvinor.cca.awt.container;

/**
 * What a click on the learning points button does, run with the UI locked: the button has just
 * been checked or unchecked (its click toggles it), and its panel opens or closes to match.
 */
class LearningPointsAction implements Runnable
{
    private final LearningPointsItem button;

    LearningPointsAction( LearningPointsItem button )
    {
        this.button = button;
    }

    public void run()
    {
        button.setDialogOpen( button.isChecked() );
    }
}
