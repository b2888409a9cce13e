/*
 * Opens an information page when an action fires. It reads a page name from the FeatureFlags
 * properties and resolves it against the player context's base URL. It then asks the context to
 * show the page in the window named Help or in a new window. Nothing happens when the property is
 * missing or empty.
 */
package com.zenvinor.legacy.awt.event;

import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.FeatureFlags;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

class AcceleratedPathHelpAction extends ItemBehavior implements ActionListener
{
   public void actionPerformed(ActionEvent e) {
      PlayerContext cntx = null;
      Properties prop = (Properties)FeatureFlags.getInstance();
      String pageName = prop.getProperty("ACCEL_PATH_TRANSITION_INFO_URL");

      if (pageName != null && !pageName.equals("")) {
         cntx = PlayerContext.getInstance();

         try {
            URL url = null;
            // A relative page name is resolved against the base URL. A malformed result is only
            // reported on standard output, and no page opens.
            url = new URL(cntx.getBaseUrl(), pageName);

            // The help window gets the resolved URL; otherwise the resolved URL opens in a new
            // window.
            if (PlayerContext.useHelpWindow) {
               cntx.showDocument(url, "Help");
            }
            else {
               cntx.showDocument(url, "_blank");
            }

         }
         catch (MalformedURLException f) {
            System.out.println("Unble to display Information page for Accelerated Path");
         }

      }

   }
}
