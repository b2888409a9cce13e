/*
 * Click listener for one ClickinPage's hotspots; it records which hotspot was clicked, and run
 * hands that click to the page's showFeedbackForState for evaluation.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.ActionTask;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.Highlightable;
import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.util.AppSettings;

import java.awt.event.ActionEvent;

class HotspotClickListener
    extends ActionTask
{

    public void run()
    {
        page.showFeedbackForState();
    }

    public void actionPerformed(ActionEvent event)
    {
        // Clicks during page audio or an active animation are dropped, so they use no attempt.
        if(((PageAwt)page).isAudioDurationInProgress() || AnimationFlags.active)
        {
            return;
        } else
        {
            // The clicked hotspot is stored first. Feedback then runs either deferred through the
            // task or at once when the animations are off (DISABLE_ANIMATION).
            ClickinPage.assignHotspot(page, (Highlightable)event.getSource());
            if(!AppSettings.getInstance().isSet("DISABLE_ANIMATION"))
            {
                super.actionPerformed(event);
            } else
            {
                page.showFeedbackForState();
            }
            return;
        }
    }

    private HotspotClickListener(ClickinPage clickinpage)
    {
        page = clickinpage;
    }

    /**
     * The marker argument is ignored; only the page is kept.
     */
    HotspotClickListener(ClickinPage clickinpage, AccessMarker marker)
    {
        this(clickinpage);
    }

    private final ClickinPage page;
}
