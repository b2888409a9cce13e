/*
 * Runs as a task that refreshes a scrollable container. It asks the page whether it is in setup
 * and passes 0 to updateValues if so, or 1 otherwise. It keeps only the page and container given
 * to its constructor.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.container.ScrollableContainerAwt;

class ContainerUpdateTask implements Runnable
{
	private final SkillTryPage page;
	private final ScrollableContainerAwt container;

	public void run()
	{
		if (page.isInSetup())
		{
			container.updateValues(0);
		}
		else
		{
			container.updateValues(1);
		}
	}

	/*-----------------------------------------------------------------------*
	 * Constructors
	 *-----------------------------------------------------------------------*/

	ContainerUpdateTask( SkillTryPage page, ScrollableContainerAwt container )
	{
		this.page = page;
		this.container = container;
	}
}
