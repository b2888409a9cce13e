/*
 * Releases the player's resources in one static pass. Disposable items and the AWT cache go first,
 * then running tasks, media and the caret thread, then the given context. After that come the
 * image, resource, security, stats, style and text caches and state. The audit manager's resources
 * are freed only when auditing is enabled in the settings.
 */
package com.zenvinor.cca.player;

import com.zenvinor.cca.awt.AwtCache;
import com.zenvinor.cca.awt.AwtContext;
import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.DisposableItems;
import com.zenvinor.cca.awt.PlayerResources;
import com.zenvinor.cca.awt.TaskLauncher;
import com.zenvinor.cca.awt.item.InputTextItem;
import com.zenvinor.cca.awt.item.Scrollbar;
import com.zenvinor.cca.awt.item.DialogItemAwt;
import com.zenvinor.cca.awt.media.MediaManager;
import com.zenvinor.cca.io.xml.XmlStyles;
import com.zenvinor.shared.awt.AwtResourceCache;
import com.zenvinor.shared.awt.AwtState;
import com.zenvinor.shared.awt.text.TextPainter;
import com.zenvinor.shared.io.ImageLoader;
import com.zenvinor.shared.io.StyleSheets;
import com.zenvinor.shared.io.coursestats.ScoreRoundingMgr;
import com.zenvinor.shared.io.coursestats.StatsCache;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.player.SecurityManager;
import com.zenvinor.shared.util.AppState;
import com.zenvinor.shared.util.AppSettings;

/** This class is responsible for freeing all of the memory and processes
 *  allocated by the CCAPlayer.
 */
public class Shutdown
{

	public static void freeResources( PlayerContext ctx )
	{
		// dispose of all the items that are disposable
		DisposableItems.getInstance().disposeAll();

    AwtCache.clear();  
        
		TaskLauncher.stopAll();

        MediaManager.stopAll();

		InputTextItem.exitCaretThread();
		
        // A null context is accepted: only its release is skipped, and every cache after it is
        // still cleared.
        if (ctx != null)
        {
            ctx.release();
            Object releasedContext = null;
        }
        ImageLoader.clearCache();

        PlayerResources.release();
        
        AwtResourceCache.clear();

		AppState.release();

		ScoreRoundingMgr.freeResources();

		SecurityManager.release();
		StatsCache.clear();
		AwtState.reset();
		AwtContext.release();
		Scrollbar.freeResources();
		DialogItemAwt.release ();

		XmlStyles.release();
		com.zenvinor.shared.util.SharedCache.clear();
		com.zenvinor.shared.util.UtilState.reset();
		StyleSheets.freeResources();
        // The audit manager is reached through ComponentFactory's loadClass and invokeMethod, with
        // a null target object and the method name freeResources.
        if( AppSettings.isAuditEnabled() )
        {
            // this class is loaded dynamically by name
            ComponentFactory.invokeMethod(ComponentFactory.loadClass( "com.zenvinor.cca.audit.AuditManager" ),
                null, "freeResources");
            
            Object auditManager = null;
        }    	
    	TextPainter.release();
	}
}
