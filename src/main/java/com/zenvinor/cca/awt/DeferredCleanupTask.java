/*
 * Runnable that, while DebugConfig reports running, calls cleanup on the parent panel that
 * NavigationBar finds through the owning ExitActionListener.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.shared.util.DebugConfig;

class DeferredCleanupTask implements Runnable {

	    public void run() {
	        if(DebugConfig.getInstance().isRunning())
	          NavigationBar.getParentPanel(ExitActionListener.getOwner(owner)).cleanup();
	    }

	    DeferredCleanupTask(ExitActionListener exitactionlistener) {
	        owner = exitactionlistener;
	    }

	    private final ExitActionListener owner;
	}
