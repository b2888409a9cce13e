package com.zenvinor.legacy.player;

import com.zenvinor.legacy.awt.Page;

/** Tracks current-page and visit information. */
class PlayerPageState {
    /** Pages being tracked. */
    public Page[] pages;

    /** True means page has been visited. */
    public boolean[] visited;

    /** Index of the most recently displayed page, -1 if none. */
    public int current = -1;
}
