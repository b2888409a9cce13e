/*
 * Tears down the player by calling the static freeResources of many caches, registries and
 * subsystems in a fixed sequence. The given player context is freed partway through, when it isn't
 * null. The audit module is released via reflection only while auditing is enabled, and the text
 * painter is released last.
 */
package com.zenvinor.cca.player;

import com.zenvinor.cca.awt.AwtResourceRegistry;
import com.zenvinor.cca.awt.ComponentCache;
import com.zenvinor.cca.awt.ComponentRegistry;
import com.zenvinor.cca.awt.GraphicsCache;
import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.awt.SettingsManager;
import com.zenvinor.cca.awt.item.ActionItem;
import com.zenvinor.cca.awt.item.InputTextItem;
import com.zenvinor.cca.awt.item.Scrollbar;
import com.zenvinor.cca.io.xml.XmlCache;
import com.zenvinor.shared.awt.AwtCache;
import com.zenvinor.shared.awt.SharedAwtResources;
import com.zenvinor.shared.awt.text.TextPainter;
import com.zenvinor.shared.io.ResourceLoader;
import com.zenvinor.shared.io.StyleSheets;
import com.zenvinor.shared.io.coursestats.CourseStatsCache;
import com.zenvinor.shared.io.coursestats.ScoreRoundingMgr;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.MessageBox;
import com.zenvinor.shared.util.Settings;

public class Shutdown
{
  public static void freeResources(PlayerContext context)
  {
    AwtResourceRegistry.getInstance().freeResources();

    ComponentCache.freeResources();

    GraphicsCache.freeResources();

    com.zenvinor.cca.awt.media.MediaResources.freeResources();

    // Stops the caret thread used by text input items.
    InputTextItem.exitCaretThread();

    if (context != null){
      context.freeResources();
      // Only the local parameter is cleared; the caller's reference is unaffected.
      context = null;
    }

    ResourceLoader.freeResources();

    ComponentRegistry.freeResources();    

    AwtCache.freeResources();

    MessageBox.freeResources();

    ScoreRoundingMgr.freeResources();

    com.zenvinor.shared.player.SecurityManager.freeResources();

    CourseStatsCache.freeResources();

    SharedAwtResources.freeResources();

    SettingsManager.freeResources();

    Scrollbar.freeResources();

    ActionItem.freeResources();

    XmlCache.freeResources();

    com.zenvinor.shared.util.ObjectCache.freeResources();    

    com.zenvinor.shared.util.UtilResources.freeResources();

    StyleSheets.freeResources();
    
    // the audit module is optional, so it is reached by reflection
    if (Settings.isAuditEnabled() == true) {
        Object auditManager = ItemFactory.invokeStatic( ItemFactory.loadClass( "com.zenvinor.cca.audit.AuditManager" ),
            null, "freeResources" );
        // Clears only the local variable holding the reflective call's result, which is not
        // otherwise used.
        auditManager = null;
    }    
    
    TextPainter.freeResources();
  }
}
