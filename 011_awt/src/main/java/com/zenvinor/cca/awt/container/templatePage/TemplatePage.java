package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.PageFactory;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.ButtonItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.PageReferenceItem;
import com.zenvinor.cca.io.courseinterface.PageReference;

import java.util.Vector;

/**This class provides services to pages that contain other pages. 
 * Child pages are created from the page references of this page's definition.
 * Access to child pages is provided via convenience methods.
 * Pending activity, skipped flag, and child count are also available.
 */
public abstract class TemplatePage extends TemplatePageBase
{
    /**Loads child pages from the page definition.
     * If there is no page definition, no child pages are loaded.
     * Each created page loads its own children and is added to the
     * navigation manager's page directory as well as to the
     * child pages collection (childPages).
     * The page manager of a child is this page if super.pageManager is null,
     * otherwise super.pageManager.
     */
    public synchronized void loadChildPages()
    {
        ManagedPage childPage = null;
        
        //create child pages collection
        if( childPages == null )
            childPages = new Vector();
        
        if( pageDefinition != null )
        {
            PageReference[] pageCollection = pageDefinition.getPageReferences();
            
            if( pageCollection != null && pageCollection.length > 0 )
            {
                for ( int i=0; i < pageCollection.length; i++)
                {            
                    childPage = null;
                    PageReference currentPage = null;
                    // References that are null or have no path produce no child, so positions in
                    // childPages need not match positions in the page reference array.
                    if (pageCollection[i]!=null && pageCollection[i].getPath()!=null)
                    {
                        currentPage = pageCollection[i];
                        currentPage.setBasePath(getPageData().getBasePath());
                        currentPage.setDataSource( getPageData().getDataSource());
                        childPage = (ManagedPage)PageFactory.createPage(currentPage);
                    }
                    
                    if( childPage != null )
                    {
                            // The child loads its own children before it is given a page manager
                            // and a parent.
                            childPage.loadChildPages();
                            childPages.addElement(childPage);
                            getNavigationMgr().getPageDirectory().addPage( childPage);
                        
                        // A page with no page manager becomes the manager of its children;
                        // otherwise its own manager is passed on.
                        if( super.pageManager == null )
                            childPage.setPageManager(this);
                        else
                            childPage.setPageManager(super.pageManager);
                        
                        childPage.setParentPage( this ); //tell the child page who its parent is
                
                        if( childPage.getPageComponent() != null )
                        {
                            // Only an ExpandedTemplatePage shows all its children at once; under
                            // any other template page, children start hidden.
                            if( (PageAwt)this instanceof ExpandedTemplatePage )
                                childPage.getPageComponent().setVisible( true );
                            else
                                childPage.getPageComponent().setVisible( false );
                        }
                    }//childPage != null
                }//for i=0...
            }//if pageCollection != null
        }//if pageDefinition != null
        
        // Set even when there is no page definition, so callers polling in findChildPage and
        // getChildPageIndex stop waiting.
        childrenLoaded = true; //set the flag that the children pages have been loaded
        // childCount stays 0 until this point and is not updated when childPages changes later.
        childCount = childPages.size(); //cache the number of children
    }
    
    protected synchronized boolean isChildrenLoaded()
    {
        return childrenLoaded;
    }
    
    public void freePageResources()
    {
        super.freePageResources();
        
            if( childPages != null )
            {
                for( int i = 0; i < childPages.size(); i++ )
                {
                    PageAwt childPage = (PageAwt)childPages.elementAt(i);
                    childPage.freePageResources();
                }
                // Children are freed before the collection is cleared; afterwards getChildPages
                // and setupPage reload them because childPages is null and childrenLoaded is false.
                childPages.removeAllElements();
            }
            childPages = null;
            childrenLoaded = false;
    }
    
    /**Handles the behavioral action. 
     * If actionKey is "loadWith" and the target is a PageReferenceItem, the
     * referenced child page is opened through the navigation manager.
     * If the invoking item is a ButtonItem, it is selected for the new page.
     * <p>
     * Otherwise, the super is called.
     */
    public void fireBehaviorAction(String invokingItemID, String targetID, String actionKey) 
    {
        if (targetID == null 
        || actionKey == null
        ||  targetItems == null)
        {
            return;
        }
        Object targetItem = targetItems.get(targetID);
        
        if (targetItem == null)
            return;
        // A "loadWith" action whose target is not a PageReferenceItem does nothing and is not
        // passed to super.
        if  (actionKey.equals("loadWith"))
        {
            if( targetItem instanceof PageReferenceItem )
            {
                PageAwt newPage = findChildPageFor( (PageReferenceItem)targetItem );
                PageItemAwt invokingItem = getPageItemById( invokingItemID);
                // The button is selected even when no page matches the reference.
                if (invokingItem instanceof ButtonItem)
                	selectButton(
					(ButtonItem)invokingItem,
					newPage
					);
				if( ( newPage != null ) && ( getNavigationMgr() != null ))
				{
					//open the new page.
					getNavigationMgr().open( newPage );
				}// if newPage & navMan
            }// if targetItem
        }
        else
        {
            super.fireBehaviorAction(invokingItemID, targetID, actionKey); // give super chance to handle
        }
    }
    
    /**Determines the page that is referenced by a PageReferenceItem.
     * @param  childPageRef  PageReferenceItem that contains the id of the page to open.
     * @return  PageAwt  Returns the page to open as determined by the id that's found 
     * in childPageRef.
     */
    public PageAwt findChildPageFor( PageReferenceItem childPageRef )
    {
        if( childPageRef == null )
            return null;
        return findChildPage( childPageRef.getPageId() );
    }
    
    /**Retrieves a child page, or a deeper descendant, by id.
     * Waits until the child pages have been loaded.
     */
    public PageAwt findChildPage(String pageId)
    {
        // Polls every 250 ms until loadChildPages has finished.
        while (!childrenLoaded)
        {
            try{
                Thread.sleep(250);
            }catch(InterruptedException ie){}
        }
        // handles case where descendants are arbitrarily deep
        PageAwt iter = null;
        // Depth-first search: each direct child is checked before its descendants, and the first
        // match in childPages order wins. IDs match case-insensitively.
        if( childPages != null && pageId != null)
        {
            for(int i = 0; i < childPages.size(); i++ )
            {
                iter = (PageAwt)childPages.elementAt(i);
                if (iter != null && iter.getID()!=null)
                    if ( iter.getID().equalsIgnoreCase(pageId))
                        return iter;
                if (iter != null)
                {
                    iter = iter.findChildPage(pageId);
                    if (iter != null && iter.getID()!=null)
                        if ( iter.getID().equalsIgnoreCase(pageId))
                            return iter;
                }
            }
            return null; // not found
        }
        else
            return null;
    }
    
    public boolean isAssessmentPageMulti()
    {
        return true;
    }
    
    /**
     * Find the index of a child page.
     * Waits until the child pages have been loaded.
     */
    public int getChildPageIndex( PageAwt page)
    {
        // Polls every 250 ms until loadChildPages has finished.
        while( !childrenLoaded)
        {
            try{
                Thread.sleep(250);
            }catch(InterruptedException ie){}
        }
        
        // Only direct children are searched. The result is the position in childPages, or -1 when
        // the page is null or not found.
        if( childPages != null && page != null)
        {
            ContainerAwt iter;
            for(int i = 0; i < childPages.size(); i++ )
            {
                iter = (PageAwt)childPages.elementAt(i);
                if ( iter.getID() != null && iter.getID().equalsIgnoreCase(page.getID()))
                    return i;
            }
            return -1; // not found
        }
        else
            return -1;
    }
    
    /**
     * Get the vector of child pages
     */
    public synchronized Vector getChildPages()
    {
        // Loads on demand, including after freePageResources has set childPages to null.
        if (childPages == null)
            loadChildPages();
        
        return childPages;
    }
    
    public int getChildCount()
    {
        return childCount;
    }
    
    protected boolean needsChildReset()
    {
        // getNavigationMgr() is reached only when childPages is non-null and needsReset() is true.
        return ( (childPages != null) && needsReset() && getNavigationMgr().getOptions().isResetEnabled());
    }
    
    public void setupPage(boolean fullSetup)
    {
        //only load the pages once
        if (!isChildrenLoaded())
            loadChildPages(); // load the children
        
        super.setupPage(fullSetup);
        
        // Clearing setupDone makes isSetupDone report false for a page that needs a reset.
        if (needsReset())
            setupDone = false;
        
        if (needsChildReset())
        {
            if (childPages != null)
            {
                PageAwt currentPage;
                for (int i = 0; i < childPages.size(); i++)
                {
                    currentPage = (PageAwt)childPages.elementAt(i);
                    // mark the child page as not set up
                    currentPage.setIsPageSetup(false);
                }
            }
        }
    }
    
    public void setNavButtonOverride()
    {
        // The super override applies only in navigation mode 2 while navigation is unlocked;
        // otherwise the page sets its own nav buttons.
        if ( navigationMode == 2 && !navigationLocked)
            super.setNavButtonOverride();
        else
            setNavButtons();
    }
    
    /**
     * Returns true when any child has pending activity, otherwise when this page's own pending
     * count is nonzero. Calling getChildPages loads the children first if the collection is null.
     */
    public boolean hasPendingActivity()
    {
        Vector children = getChildPages();
        
        if( children != null )
        {
            for( int i = 0; i < children.size(); i++ )
            {
                if( ((ManagedPage)children.elementAt(i)).hasPendingActivity() )
                    return true;
            }
        }
        return (getPendingCount() != 0);
    }
    
    /**
     * Does nothing.
     */
    public void onPageLeave()
    {
    }
    
    public boolean isSkipped()
    {
        return skipped;
    }
    
    protected int childCount;
    protected Vector childPages;
    protected boolean setupDone;
    /** True if the children have been loaded */
    protected volatile boolean childrenLoaded = false;
    
    protected boolean skipped;
    
    public boolean isSetupDone(){return setupDone;}
    
    public TemplatePage()
    {
        setupDone = false;
        childCount = 0;
    }
}
