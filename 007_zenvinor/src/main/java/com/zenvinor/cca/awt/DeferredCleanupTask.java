package com.zenvinor.cca.awt;

import com.zenvinor.shared.player.PlayerContext;

class DeferredCleanupTask implements Runnable {

	    /**
	     * Cleanup runs only while the player is running (its context is current).
	     */
	    public void run() {
	        if(PlayerContext.getInstance() != null)
	          NavigationBar.getParentPanel(ExitActionListener.getOwner(owner)).cleanup();
	    }

	    DeferredCleanupTask(ExitActionListener exitactionlistener) {
	        owner = exitactionlistener;
	    }

	    private final ExitActionListener owner;
	}
