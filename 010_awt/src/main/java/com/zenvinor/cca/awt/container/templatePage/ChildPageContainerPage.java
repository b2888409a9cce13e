package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.ChildPageFactory;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.ChildLinkItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.QuestionItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;

import java.util.Vector;

/**
  *<p>
  *This class is the base class for template pages that contain child pages.
  *It loads the child pages and looks them up by their page ID.
  *</p>
  */

public abstract class ChildPageContainerPage extends QuestionPageBase
{
	
	 
	/** All pages loaded as children to this page (if any exist) */
	protected Vector childPages;

	/**
	 * Is true once all the children have been ivnisibly loaded.
	 */
	protected volatile boolean childrenLoaded = false;
	
	/** The number of pages contained immediately by this page.*/
	protected int childCount = 0;
	
	/**Used to keep track of whether or not the page is question set page's questionitem.*/
	protected boolean usesQuestionSet;

	/**Used to keep track of whether or not all of the children have been visited
	  * for a TemplatePage. */
	protected boolean allVisited = false;
	
	 		

	public ChildPageContainerPage()
    {        
	}
	
	/**
	 * Dispose deeply into object structure.
	 */
	public void freePageResources()
	{
		super.freePageResources();
		if (childPages != null)
		{
			for (int i=0; i<childPages.size(); i++) ((PageAwt)childPages.elementAt(i)).freePageResources();
			childPages.removeAllElements();
		}
		childPages = null;
		childrenLoaded = false;
	}
	
	public void fireBehaviorAction(String sourceId, String targetId, String action)
	{
		// Null ids or actions, and ids with no target item, are ignored.
		if (targetId != null && action != null && targetItems != null)
		{
			Object target = targetItems.get(targetId);
			if (target != null)
			{
				if (action.equals("loadWith"))
				{
					if (target instanceof ChildLinkItem)
					{
						// The source is linked even when no page is found. The page is opened only
						// when it exists and a navigation manager is present.
						PageAwt linkPage = findChildPageFor((ChildLinkItem)target);
						
						// Associate this child page to the sourceId, if appropriate
						PageItemAwt source = getPageItemById(sourceId);
						if (source instanceof QuestionItemAwt)
						{
							linkChildToItem(((QuestionItemAwt)source), linkPage);
						}
						
						if ((linkPage != null) && (getNavigationMgr() != null))
						{
							// Trigger view of other page
							getNavigationMgr().openPage(linkPage);
						}
					}
				}
				else
				{
					super.fireBehaviorAction(sourceId, targetId, action);
				}
			}
		}
	}
	
	public synchronized void loadChildPages()
	{
		// Even without course data, childPages ends up non-null and childrenLoaded true. That
		// releases callers waiting in findChildPage().
		if (childPages == null) childPages = new Vector();
		if (((PageAwt)this).courseData != null)
		{
			CourseInterface[] theChildren = ((PageAwt)this).courseData.getPages();
			if (theChildren != null && theChildren.length > 0)
			{
				CourseInterface childData = null;
				for (int i = 0; i < theChildren.length; i++)
				{
					NestedPageAwt newPage = null;
					// Children with a null entry or no name are skipped.
					if (theChildren[i] != null && theChildren[i].getName() != null)
					{
						theChildren[i].setParentCourse(getPageData().getCourseId());
						theChildren[i].setParentNode(getPageData().getNodeId());
						newPage = (NestedPageAwt)ChildPageFactory.create(theChildren[i]);
					}
					if (newPage != null)
					{
						// Grandchildren load before this child is registered.
						newPage.loadChildPages();
						childPages.addElement(newPage);
						getNavigationMgr().getChildRegistry().register((PageAwt)newPage);
						// Set the page's parent
						if( parentPageRef == null )	//top node
							newPage.setParentPage(this);
						else				//middle nodes again
							newPage.setParentPage(parentPageRef);

						newPage.setPageContainer(this);
						// Show the newPage's audio object only when the container is a QuestionSetTemplatePage
						if (newPage.getAudioObject() != null)
						{
							if (this instanceof QuestionSetTemplatePage)
							{
									newPage.getAudioObject().setVisible(true);
							}
							else
							{
									newPage.getAudioObject().setVisible(false);
							}
						}
					}
				}
			}
		}
		childrenLoaded = true;
		// childCount counts only the pages actually created.
		childCount = childPages.size();
	}

	protected synchronized boolean isChildrenLoaded()
	{
		return childrenLoaded;
	}
	
	/**
	  *  Returns the first page that has a reference that matches the target of
	  * the child page link.
	  *
	  *@param linkItem - link to the desired page.
	  *@return non-tabbed page whose pageID matches the target page link.
	  */
	public PageAwt findChildPageFor(ChildLinkItem linkItem)
	{
		PageAwt theDesiredPage = null;
		if( linkItem != null )
			theDesiredPage = findChildPage(linkItem.getChildPageId());

		return theDesiredPage;
	}


	/**
	  *  Returns the first page that has a reference that matches the target of
	  * the child page link.
	  *
	  *@param pageId - the target of the link
	  *@return non-tabbed page whose pageID matches the target page link.
	  */
	public PageAwt findChildPage(String pageId)
	{
		PageAwt thePage = null;

		// If children not loaded, wait for them to load first
		while (!childrenLoaded) {
			// Polls every 250 ms until loadChildPages() finishes. Interrupts are swallowed and the
			// wait continues.
			try { Thread.sleep(250); } catch (InterruptedException ie) { }
		} // while
		
		// Match pageId with the child
		if ((childPages != null) && (pageId != null))
		{
			for(int i = 0; i < childPages.size(); i++)
			{
				PageAwt page = (PageAwt)childPages.elementAt(i);
				// Direct children match first, ignoring case. Otherwise each child is searched
				// depth-first.
				if ((page != null) && (page.getID() != null) && (page.getID().equalsIgnoreCase(pageId)))
				{
					thePage = page;
					break;
				}
				else
				if( page != null )
				{
					PageAwt dchPage = page.findChildPage(pageId);
					if( dchPage != null )
					{
						if( (dchPage.getID() != null) &&
							(dchPage.getID().equalsIgnoreCase(pageId)) )
						{
							thePage = dchPage;
							break;
						}
					}
				}
			}
		}
		return thePage;
	}


	/**
	 * Sets a page's assessment type to MULTI for all child container pages.
	 * @return parent container's assessment type
	 */
	public boolean isAssessmentPageMulti()
	{
		return true;
	}

	/**
	  *  This returns the child page index based on the passed in page
	  *
	  *@param page - request page
	  *@return integer - index of the passed in page
	  */
	public int getChildPageIndex(PageAwt page)
	{
		// If children not loaded, wait for them to load first
		while (!childrenLoaded)
			try { Thread.sleep(250); } catch (InterruptedException ie) { }

		// Stays -1 when not found. Only direct children are compared.
		int index = -1;

		// Match pageId with the child
		if ((childPages != null) && (page != null))
		{
			for(int i = 0; i < childPages.size(); i++)
			{
				ContainerAwt childPage = (PageAwt)childPages.elementAt(i);
				if (childPage.getID() != null && childPage.getID().equalsIgnoreCase(page.getID()))
				{
					index = i;
					break;
				}
			}
		}
		return index;
	}

	public synchronized Vector getChildPages()
	{
		// Loads children lazily on first access.
		if (childPages == null) loadChildPages();
		return childPages;
	}

	public int getChildCount()
	{
		return childCount;
	}
	
	/**
	 * Convenience method that returns true if this container hides child
	 * links by default. Used in setupPage() to decide when to reset the
	 * setup state of the child pages.
	 */
	protected boolean shouldHideChildren()
	{
		// If this page has any children AND there are links to thoses children, 
		// AND the children are configured to be hidden
		return ((childPages != null) && hasChildPageLinks() && (getNavigationMgr().getOptions().isHideChildren()));
	}


	/**
	 * Sets up the containers children only if the children have
	 * not already been setup.
	 */
	public void setupPage(boolean delegateViewReturn)
	{
		// Children load before the superclass setup. allVisited is reset whenever the page has
		// child links.
		if (!isChildrenLoaded()) loadChildPages();
		super.setupPage(delegateViewReturn);
		if (this.hasChildPageLinks()) allVisited = false;

		// Mark all child pages as not set up when children are hidden
		if (shouldHideChildren() && (childPages!=null))
		{
			for (int i=0; i<childPages.size(); i++)
			{
				((PageAwt)childPages.elementAt(i)).setIsPageSetup(false);
			}
		}
	}

	/*
	 * Enable/Disable Nav button depending on page state.
	 */
	public void setNavButtonOverride()
	{
		// Only page state 2 outside review uses the superclass override.
		if ((pageState == 2) && (!reviewing)) 
			super.setNavButtonOverride();
		else 
			setNavButtons();
	}

	public boolean isPending()
	{
		Vector children = getChildPages();
		if (children != null)
		{
			for (int i = 0; i < children.size(); i++)
			{
				// Every child must be a NestedPageAwt. The page is pending if any child is, or if
				// its own question state is not 0.
				if (((NestedPageAwt)children.elementAt(i)).isPending())
				{
					return true;
				}
			}
		}

		if (getQuestionState() != 0)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Overridable template method for Questions
	 */
	public void syncItemsEnabled() { }
	
	public boolean isQuestionSetMode()
	{
		return usesQuestionSet;
	}
	
	/**
	 * Returns true if the user has navigated to each child page at least one.
	 */
	public boolean isAllVisited()
	{
		return allVisited;
	}
}
