/*
 * Contract for building a PageAwt from a player state and navigation target, and for releasing
 * resources.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.util.NavigationTarget;

public interface PageLoader {

    public abstract PageAwt createPage(PlayerState playerstate, NavigationTarget navigationtarget);

    public abstract void releaseResources();
}
