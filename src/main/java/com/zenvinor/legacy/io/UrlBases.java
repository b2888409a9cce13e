package com.zenvinor.legacy.io;

import com.zenvinor.shared.player.PlayerContext;

import java.net.URL;

/**
 * The two folders that course file names are resolved against: the course's folder (its content
 * base) and the player's folder.
 */
public class UrlBases {

  public static URL courseBase() {
    return PlayerContext.getInstance().getContentBase();
  }

  public static URL playerBase() {
    return PlayerContext.getInstance().getPlayerBase();
  }
}
