/*
 * When run, records whether the owning AssessmentPage's done button is enabled and, if a
 * navigation manager and case study parent exist, registers that parent for the page.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.ActionTask;

	public class OwnerEnabledUpdater extends ActionTask
	{
		private final AssessmentPage owner;

		public void run()
		{
			if (owner.doneButton != null)
				owner.doneWasEnabled = owner.doneButton.isEnabled();
			if (this.owner.getNavigationMgr() != null)
			{
				if (this.owner.caseStudyParent != null)
					this.owner.getNavigationMgr()
							.setParentPage(this.owner.caseStudyParent, this.owner);
			}
		}
		
		protected OwnerEnabledUpdater(AssessmentPage assessmentPage)
	    {
	        this.owner = assessmentPage;
	    }
	}
