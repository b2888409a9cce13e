package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;

/**
 * Task that clears the navigation manager's refreshing flag once its host page
 * allows it.
 */
public class NavigationRefreshTask extends com.zenvinor.cca.awt.ActionTask {
	private final RolePlayPage2 host;
	
	/**
	 * Resets the NavigationManager refreshing flag when the host can proceed.
	 */
	public void run() {
		// The refreshing flag is cleared only when processNext returns true. Otherwise it stays
		// set.
		if(host.processNext()){
			((PageAwt)host).getNavigationMgr().setRefreshing(false);
		}
	}
	
	/** 
	 * Creates a task for the given host page.
	 */
	protected NavigationRefreshTask(RolePlayPage2 host){
		this.host = host;
	}
}
