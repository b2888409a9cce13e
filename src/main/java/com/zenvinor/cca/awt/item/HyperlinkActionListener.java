/*
 * Handles activation of a HyperlinkItem. A hotspot click outside the owner's hit area is re-sent
 * to an overlapping link from the same parent text. Otherwise the owner either runs a
 * player-defined custom action or opens its URL. launchLink escapes spaces, treats web-looking
 * strings as URLs, and opens anything else relative to the content base through the player's
 * launch page.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.event.HotspotActionEvent;
import com.zenvinor.shared.util.AwtUtil;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

class HyperlinkActionListener implements ActionListener {

    private final HyperlinkItem owner;

    private void handleCriteriaAction()
    {
        // Only the two keys defined on HyperlinkItem trigger anything; any other custom action
        // string does nothing.
        if ( HyperlinkItem.getCustomAction(owner).equals(HyperlinkItem.COMPL_CRITERIA_KEY) ) {
            PlayerContext playerContext = PlayerContext.getInstance();
            playerContext.showCompletionCriteria();
        }
        else if ( HyperlinkItem.getCustomAction(owner).equals(HyperlinkItem.TESTPREP_DESCRIPTIONS_KEY) ) {
            PlayerContext playerContext = PlayerContext.getInstance();
            playerContext.setShowModeDescriptions(true);
            playerContext.showTestPrepDescriptions();
        }
    }

    public void actionPerformed(ActionEvent e) 
    {
        boolean processIt = true;
        // Plain ActionEvents are processed unconditionally; only hotspot events carry a mouse
        // point to test.
        if ( e instanceof HotspotActionEvent ) { //don't do link launch stuff if mouse is not within link bounds
            HotspotActionEvent awte = (HotspotActionEvent) e;
            Point p = awte.getMouseEvent().getPoint();
            if(owner.isInside(p) == false) {
                processIt = false;
                // pass the click on to an overlapping link
                HyperlinkItem hyperlink = owner.findHyperlinkAt(p);
                // A fresh plain ActionEvent is sent, so the other link skips the hit test and
                // processes the click directly.
                if(hyperlink != null)
                    hyperlink.clickListener.actionPerformed(
                            new ActionEvent(e.getSource(), e.getID(), e.getActionCommand()));
            }
        }

        if ( processIt ) {
            if ( owner.customLaunch ) {
                handleCriteriaAction();
            }
            else {
                // defaults
                launchLink(owner.linkUrl);
            }
        }
    }

    /**
     *    Returns an URL object for the given string, or null if not possible
     */
    protected URL resolveUrl(String link)
    {
        URL url = null;
        if ( link != null ) {
            String urlString = null;
            if ( link.startsWith("http:") || link.startsWith("https:") || link.startsWith("file:") ) {
                urlString = link;
            }
            else if ( link.startsWith("www.") ) {
                urlString = "http://" + link;
            }
            else if ( link.endsWith(".com") || link.endsWith(".net") || link.endsWith(".org") ||
                    link.endsWith(".edu") || link.endsWith(".us") ) {
                urlString = "http://" + link;
            }
            if ( urlString != null ) {
                try {
                    url = new URL(urlString);
                }
                catch (Exception e) {
                    // url is null
                    e.printStackTrace();
                }
            }
        }

        return url;
    }

    private void launchLink(String ln)
    {
        // if no link url, just return
        if ( ln == null || ln.equals("") )
            return;

        // convert link to URL format
        ln = AwtUtil.normalizeLink(ln);
        // Backslash-separated paths become slash-separated URL paths.
        ln = ln.replace('\\', '/');

        // convert to URL style
        if ( ln.indexOf(" ") != -1 ) {
            String tmp_link = ln;
            String tmp_link2 = "";
            // Replaces every space with %20, e.g. "my file.htm" becomes "my%20file.htm".
            while ( tmp_link.indexOf(" ") != -1 ) {
                int first_space = tmp_link.indexOf(" ");
                tmp_link2 += tmp_link.substring(0, first_space) + "%20";
                tmp_link = tmp_link.substring(first_space+1);
            }
            ln = tmp_link2 + tmp_link;
        }

        PlayerContext pc = PlayerContext.getInstance();
        String target = "";
        if( PlayerContext.openLinksInNewWindow )
            target = "_blank";
        URL url = null;
        String failedToLaunch = null;
        boolean launched = false;

        url = resolveUrl(ln);
        if ( url != null ) {
            launched = true;
        }
        else {
            // not a web address: open it relative to the content base through the launch page
            try {
                // Dropping a leading slash makes the path relative, so it can be appended to the
                // content base's external form.
                if ( ln.startsWith("/") )
                    ln = ln.substring("/".length());
                failedToLaunch = ln;

                // The path is handed to the player as the popup URL with its options. The document
                // actually shown is startwin.htm under the player base, targeted at HiddenFrame.
                target = "HiddenFrame";
                pc.setPopupOptions(PlayerContext.getString("M_ExtHTMLContentLinkOptions"));
                pc.setPopupUrl(pc.getContentBase().toExternalForm()+ln);
                url = new URL(pc.getPlayerBase(),"startwin.htm");
                launched = true;
            }
            catch (Exception e) {
                launched = false;
                url = null;
                System.out.println("HyperlinkItem.launchHyperlink(): Unable to display URL: "+failedToLaunch);
            }
        }

        // Nothing is shown when the fallback threw, for instance when the player base cannot form
        // a URL.
        if ( launched && url != null ) {
            pc.showDocument(url, target);
        }
    }

    HyperlinkActionListener(HyperlinkItem owner) { this.owner = owner; }
}
