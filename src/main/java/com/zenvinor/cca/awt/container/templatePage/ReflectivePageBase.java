/*
 * Serves as a base for pages that hold a learner's reflective answer together with stem, prompt,
 * topic and lesson text, and that make those pages findable through the player's shared tables.
 * registerPage adds a page to the report-page table under its location id and, when it has a
 * mnemonic, to the page map under that mnemonic. The static finders read responses back from those
 * same two tables. finishPage(boolean) runs the no-argument finishPage hook before the superclass
 * finishes the page, and freeAllResources drops the cached text.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.player.PlayerContext;

public class ReflectivePageBase extends PageAwt
{
	private int pageNumber;
	private int pageCount;
	protected String learnerResponse;
	protected String promptText;
	protected String stemText;
	protected String topicName;
	protected String lessonName;
	
	
	protected boolean allowsTextEntry()
	{
		return false;
	}
	
	/**
	 * The base yields null; pages that build a report override this and getReflectiveReportText.
	 */
	public String getReflectiveReportText4Mozilla()
	{
		return null;
	}
	
	
	public String getReflectiveReportText()
	{
		return null;
	}
	
	public final String getStemText()
	{
		return stemText;
	}
	
	public final String getLearnerResponse()
	{
		return learnerResponse;
	}
	
	public final String getPromptText()
	{
		return promptText;
	}
	
	public final int getPageNumber()
	{
		return pageNumber;
	}
	
	/**
	 * Only the no-argument finishPage hook runs here, not the superclass page teardown.
	 */
	public void gotoTopic()
	{
		finishPage();
	}

	public final int getPageCount()
	{
		return pageCount;
	}
	
	
	public final String getTopicName()
	{
		return topicName;
	}
	
	public final String getLessonName()
	{
		return lessonName;
	}

	/**
	 * Looks the page up by mnemonic, the key registerPage uses for the page map. Returns null if
	 * the id, the player or the map is missing, or if nothing is stored. A stored value that is
	 * not a ReflectivePageBase throws ClassCastException.
	 */
	public static String findLearnerResponse(String thisPageId)
	{
		String learnerResponse = null;
		PlayerContext p = PlayerContext.getPlayer();
		if(thisPageId != null && p != null && p.getPageMap() != null)
		{
			ReflectivePageBase rp = (ReflectivePageBase)p.getPageMap().get(thisPageId);
			if ((rp != null))
				learnerResponse = rp.learnerResponse;
		}
		return learnerResponse;
	}
	
	/**
	 * Same lookup as findLearnerResponse, but keyed by location id in the report-page table.
	 */
	public static String findLearnerResponseByLocation(String location)
	{
		String learnerResponse = null;
		PlayerContext p = PlayerContext.getPlayer();
		if(location != null && p != null && p.getReportPages() != null)
		{
			ReflectivePageBase rp = (ReflectivePageBase)p.getReportPages().get(location);
			if ((rp != null))
				learnerResponse = rp.learnerResponse;
		}
		return learnerResponse;
	}
	
	/**
	 * Override this method in the subclasses if you want to assign mnemonic texts.
	 */
	protected String getMnemonicId()
	{
		return null;
	}
	
	public String getItemText(String sCategoryKey)
	{
		String text = null;
		// The first item of the category must be a TextItemAwt, or the cast fails; with no such
		// item the result is null.
		TextItemAwt foundItem = (TextItemAwt)this.findFirstItemByCategory(sCategoryKey);
		if (foundItem != null)
			text = foundItem.getText();
		return text;
	}

	public PageItemAwt findFirstItemByCategory(String sCatKey)
	{
		PageItemAwt foundItem = null;
		PageItemAwt[] itemArr = getPageItemsByCategory(sCatKey);
		if ((itemArr != null) && (itemArr.length > 0))
			foundItem = itemArr[0];
		return foundItem;
	}

	public String getMnemonic()
	{
		return this.getMnemonicId();
	}
	
	/**
	 * Pages without a location id are never registered. The player is dereferenced without a null
	 * check, so one must exist when this is called.
	 */
	public void registerPage()
	{
		if(this.getLocID() != null)
		{
			PlayerContext.getPlayer().addReportPage(this.getLocID().toString(),this);
			if(getMnemonic() != null) PlayerContext.getPlayer().getPageMap().put(getMnemonic(), this);
		}
	}
	
	/**
	 * Set while the hook runs, so that a hook which calls finishPage(boolean) again does not run
	 * itself a second time.
	 */
	private boolean finishing;

	/**
	 * The player leaves the page: the page's own finishPage stores the learner's response (and
	 * registers the page for the report) before the page's items are put back.
	 */
	public void finishPage(boolean keepState)
	{
		if(!finishing)
		{
			finishing = true;
			try
			{
				finishPage();
			}
			finally
			{
				// Reset in finally so that an exception in the hook does not leave later calls
				// skipping it.
				finishing = false;
			}
		}
		// Runs on every call, including re-entrant ones, after the hook has stored the response.
		super.finishPage(keepState);
	}

	public void freeAllResources()
	{
		super.freeAllResources();
		lessonName = null;
		topicName = null;
		stemText = null;
		learnerResponse = null;
	}

}
