/*
 * Runs a parent page whose hotspot items can hold back their showHotspot behaviors until the
 * navigation audio sends certain events. fireShowBehaviorsForItems either fires each
 * change-listener behavior at once or, when page audio can autoplay, stores the item in
 * pendingHotspot. setupPage registers the page as an observer of the navigation audio controller,
 * update fires the stored behaviors on event types 0, 3 or 10, and finishPage removes the
 * observer. Child pages are shown one at a time through the navigation manager, and moving to the
 * previous or next child returns to this page.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.event.DiscoveryCloseListener;
import com.zenvinor.cca.awt.item.HotspotItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.ItemBehavior;
import com.zenvinor.shared.awt.BaseAudioController;
import com.zenvinor.shared.awt.StatusEvent;
import com.zenvinor.shared.awt.PageListener;
import com.zenvinor.shared.util.AppSettings;

import java.util.Enumeration;
import java.util.Observable;
import java.util.Vector;

public class AudioHotspotPage extends ParentPage
{

    /**
     * Item whose showHotspot behaviors wait for an audio event; only one is held, so a later item
     * replaces an earlier one.
     */
    PageItemAwt pendingHotspot;

    public AudioHotspotPage()
    {
        pendingHotspot = null;
    }

    protected boolean isHotspotAutoPlay()
    {
        return false;
    }

    protected void initAutoPlayPage()
    {
        // For each child group, the first page autoplays and stops, and its first discovery_close
        // item, if present, gets a DiscoveryCloseListener.
        super.initAutoPlayPage();
        if(super.childPageGroups != null)
        {
            for(Enumeration enumeration = super.childPageGroups.elements(); enumeration.hasMoreElements();)
            {
                Vector vector = (Vector)enumeration.nextElement();
                if(vector != null && vector.size() > 0)
                {
                    PageAwt pageawt = (PageAwt)vector.elementAt(0);
                    pageawt.setDoAutoPlayPageAndStop(true);
                    PageItemAwt apageitemawt[] = pageawt.getPageItemsByCategory("discovery_close");
                    if(apageitemawt != null && apageitemawt.length > 0 && apageitemawt[0] != null)
                        apageitemawt[0].addActionListener(new DiscoveryCloseListener());
                }
            }

        }
    }

    public void update(Observable observable, Object obj)
    {
        // Cast without a type check, so every notification this page observes must carry a
        // StatusEvent.
        StatusEvent navigationevent = (StatusEvent)obj;
        switch(navigationevent.getType())
        {
        case 0:
        case 3:
        case 10:
            fireShowHotspots();
            break;

        case 1:
        case 2:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        // Other event types leave the pending hotspot in place for a later event.
        default:
            return;
        }
    }

    private void fireShowHotspots()
    {
        // Only behaviors named showHotspot, in any letter case, are fired; the item's other
        // behaviors are left alone.
        if(pendingHotspot != null && pendingHotspot.doFireShowBehaviors() && pendingHotspot.getData() != null)
        {
            ItemBehavior acoursebehavior[] = pendingHotspot.getData().getBehaviors();
            if(acoursebehavior != null)
            {
                for(int i = 0; i < acoursebehavior.length; i++)
                    if(acoursebehavior[i].getName().equalsIgnoreCase("showHotspot"))
                        ((PageAwt) this).fireStatusChangeAction(pendingHotspot.getID(), acoursebehavior[i].getTargetId(), acoursebehavior[i].getAction(), true);

            }
        }
        // Cleared even when nothing fired, so a pending hotspot fires at most once.
        pendingHotspot = null;
    }

    /**
     * Hides every clickOnShow group except the one keyed by s and removes those groups from the
     * map; with s null, every group is hidden and removed.
     */
    public void hideAllClickonShow(String s)
    {
        if(((PageAwt) this).clickOnShowItems != null)
        {
            for(Enumeration enumeration = ((PageAwt) this).clickOnShowItems.keys(); enumeration.hasMoreElements();)
            {
                String s1 = (String)enumeration.nextElement();
                if(s != null && s1.equals(s))
                    continue;
                Vector vector = (Vector)((PageAwt) this).clickOnShowItems.get(s1);
                if(vector != null)
                {
                    for(int i = 0; i < vector.size(); i++)
                        ((PageAwt) this).setItemsVisibility((PageItemAwt)vector.elementAt(i), false);

                }
                ((PageAwt) this).clickOnShowItems.remove(s1);
            }

        }
    }

    public void fireBehaviorAction(String s, String s1, String s2)
    {
        // clickOnShow is handled here, with the target looked up in targetItems, and an unknown
        // target ID does nothing; other actions go to the parent.
        if(s2.equals("clickOnShow"))
        {
            PageItemAwt pageitemawt = (PageItemAwt)((PageAwt) this).targetItems.get(s1);
            if(pageitemawt != null)
                handleClickOnShow(s, pageitemawt, false);
        } else
        {
            super.fireBehaviorAction(s, s1, s2);
        }
    }

    protected void fireShowBehaviorsForItems()
    {
        Vector vector = ((ContainerAwt) this).getPageItems();
        if(vector == null)
            return;
        for(int i = 0; i < vector.size(); i++)
        {
            PageItemAwt pageitemawt = (PageItemAwt)vector.elementAt(i);
            if(pageitemawt.doFireShowBehaviors() && pageitemawt.getData() != null)
            {
                ItemBehavior acoursebehavior[] = pageitemawt.getData().getBehaviors();
                if(acoursebehavior != null)
                {
                    // For each behavior: a change-listener showHotspot is deferred when
                    // canAutoPlayAudio is true, other change-listener behaviors fire at once, and
                    // a non-listener clickOnShow hides all clickOnShow groups.
                    for(int j = 0; j < acoursebehavior.length; j++)
                        if(((PageAwt) this).isChangeListenerBehavior(acoursebehavior[j]))
                        {
                            // With audio playing, showing the hotspot waits for a navigation event
                            if(acoursebehavior[j].getName().equalsIgnoreCase("showHotspot") && canAutoPlayAudio())
                                pendingHotspot = pageitemawt;
                            else
                                ((PageAwt) this).fireStatusChangeAction(pageitemawt.getID(), acoursebehavior[j].getTargetId(), acoursebehavior[j].getAction(), true);
                        } else
                        if(acoursebehavior[j].getAction().equals("clickOnShow"))
                            hideAllClickonShow(null);
                }
            }
        }

    }

    private boolean canAutoPlayAudio()
    {
        // Autoplay needs every condition to hold: no screen reader mode, SynergyEditMode off, no
        // review mode, audio enabled, global autoplay allowed, audio on the page and the
        // navigation audio not muted.
        return !AppSettings.getInstance().isScreenReaderMode() && !AppSettings.getInstance().getBoolean("SynergyEditMode", false) && !AppSettings.isReviewMode() && BaseAudioController.isAudioEnabled() && allowsAutoPlayGlobal() && ((PageAwt) this).hasAudio() && !NavigationAudioController.getInstance().isMuted();
    }

    public void returnToParent()
    {
        if(super.childPages != null)
        {
            // Child page images are flushed before the list is dropped; until the list is set
            // again, showChildPage finds no children and returns straight to the parent.
            for(Enumeration enumeration = super.childPages.elements(); enumeration.hasMoreElements(); ((PageAwt)enumeration.nextElement()).flushImages());
        }
        super.childPages = null;
        // Navigation is switched off while the navigation manager begins this page again, then
        // switched back on before listeners hear of the return.
        super.childIndex = 0;
        ((PageAwt) this).navigationEnabled = false;
        ((PageAwt) this).getNavigationMgr().beginPage(this);
        ((PageAwt) this).navigationEnabled = true;
        if(super.pageListeners != null)
        {
            for(int i = 0; i < super.pageListeners.size(); i++)
                ((PageListener)super.pageListeners.elementAt(i)).parentReturned();

        }
    }

    public void prevChildPage()
    {
        // Both directions from a child lead back to this page rather than to a sibling.
        returnToParent();
    }

    public void nextChildPage()
    {
        returnToParent();
    }

    public void resetChildState()
    {
        // showingChild is cleared before the parent's reset runs.
        super.showingChild = false;
        super.resetChildState();
    }

    protected void showChildPage(int i, boolean flag)
    {
        super.childIndex = i;
        super.showingChild = true;
        // childIndex and showingChild are set first; a missing or empty child list, a null child
        // or no navigation manager sends the user back to the parent.
        if(super.childPages == null || super.childPages.size() < 1)
        {
            returnToParent();
            return;
        }
        PageAwt pageawt = (PageAwt)super.childPages.elementAt(super.childIndex);
        if(pageawt == null || ((PageAwt) this).getNavigationMgr() == null)
        {
            returnToParent();
            return;
        }
        ((PageAwt) this).getNavigationMgr().getHistoryManager().pushPage(flag, pageawt);
        ((PageAwt) this).getNavigationMgr().displayChildPage(pageawt, flag);
        // Listeners are told only after the child is pushed to history and displayed.
        if(super.pageListeners != null)
        {
            for(int j = 0; j < super.pageListeners.size(); j++)
                ((PageListener)super.pageListeners.elementAt(j)).childPageShown(pageawt);

        }
    }

    protected void addHotspotTargets(Vector vector, boolean flag)
    {
        // Each hotspot's label and answer items are appended to the same vector; because size is
        // read on every pass, the appended items are also visited before the parent call adds the
        // targets.
        if(vector != null && !((ContainerAwt) this).skipHotspotTargets)
        {
            for(int i = 0; i < vector.size(); i++)
            {
                PageItemAwt containeritemawt = (PageItemAwt)vector.elementAt(i);
                if(containeritemawt.isHotspotItem())
                {
                    HotspotItemAwt hotspotitem = (HotspotItemAwt)containeritemawt;
                    Object item = hotspotitem.getLabelItem();
                    if(item != null)
                        vector.addElement(item);
                    PageItemAwt pageitemawt = hotspotitem.getAnswerItem();
                    if(pageitemawt != null)
                        vector.addElement(pageitemawt);
                }
            }

        }
        // The parent call runs even when skipHotspotTargets is set or the vector is null.
        super.addHotspotTargets(vector, flag);
    }

    public void finishPage(boolean flag)
    {
        // Uses the same test as setupPage, so the observer is removed under the settings in which
        // it was added.
        if(!AppSettings.getInstance().isScreenReaderMode() && BaseAudioController.isAudioEnabled() && ((PageAwt) this).getAudioObj() != null && NavigationAudioController.getInstance().isActive())
            ((Observable) NavigationAudioController.getInstance()).deleteObserver(this);
        super.finishPage(flag);
    }

    public void setupPage(boolean flag)
    {
        super.setupPage(flag);
        // Without an active audio controller the page is not registered for events, so pending
        // hotspots fire at once.
        if(!AppSettings.getInstance().isScreenReaderMode() && BaseAudioController.isAudioEnabled() && ((PageAwt) this).getAudioObj() != null && NavigationAudioController.getInstance().isActive())
            ((Observable) NavigationAudioController.getInstance()).addObserver(this);
        else
            fireShowHotspots();
    }
}
