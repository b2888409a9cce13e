/*
 * Runs as an action task that resets its owner page: it calls updateItems(false) on the owner,
 * then hides the owner's feedback button.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.ActionTask;

class HideDialogTask extends ActionTask
{
	private final AudioFeedbackPage owner;

	/**
	 * The owner is cast to AssessmentPage, so at run time it must be one as well, or a
	 * ClassCastException is thrown before the button is hidden.
	 */
	private void hideOwnerDialog()
	{
		((AssessmentPage)owner).updateItems(false);
		AudioFeedbackPage.getFeedbackButton(owner).setVisible(false);
	}

	public void run()
	{
		hideOwnerDialog();
	}
	
	/*-----------------------------------------------------------------------*
	 * Constructors
	 *-----------------------------------------------------------------------*/
	
	public HideDialogTask(AudioFeedbackPage owner)
	{
		this.owner = owner;
	}
}
