/*
 * A single shared audio controller chooses among three sources: a FlashAudioClip item, htmlClip,
 * and the inherited base audio. Release, update, toggle, start and refresh each check the Flash
 * clip first and fall back to BaseAudioController when no clip is set. Changes are reported as
 * StatusEvent codes: 0/1 stopped/playing, 2/3 playback switched on/off, and 4/5 a clip
 * arriving/leaving. The static state, updating and restarting flags are shared through
 * getInstance. refreshAudio keeps updating true while it runs, so setItemClip and stopAudio can
 * tell a refresh from a user action.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.item.FlashAudioClip;
import com.zenvinor.cca.awt.item.je;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.player.CCAPlayer;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.AwtController;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.awt.BaseAudioController;
import com.zenvinor.shared.awt.JsBridge;
import com.zenvinor.shared.awt.StatusEvent;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.DynamicClassHelper;

import java.util.Observable;
import java.util.Observer;

public class NavigationAudioController extends BaseAudioController implements Observer {

	/**
	 * True only while refreshAudio runs.
	 */
	private static boolean updating;

	/**
	 * Static and shared by all callers; setState stores STATE_PLAYING or STATE_STOPPED here, and
	 * isPlaying reads it rather than IS_PLAYING.
	 */
	protected static int state;

	public static final byte STATE_STOPPED = 4;

	public static final byte STATE_PLAYING = 3;

	private FlashAudioClip clipItem;

	private je htmlClip;

	/**
	 * Created lazily by getInstance and cleared by releaseAudio, so the next getInstance builds a
	 * new controller.
	 */
	private static NavigationAudioController instance;

	/**
	 * Maps the current SWF status code to the playing state and posts the
	 * matching status event.
	 */
	public void handleSwfStatus(Observable o, Object arg) {
		if (!AID) {
			return;
		}

		// This local hides the static state. A negative status is treated as 0, and codes other
		// than 0–5 and 10 post nothing. Example: FLASH_STATUS -1 becomes 0, which clears
		// IS_PLAYING and posts status 0.
		int state = FLASH_STATUS;
		if (state < 0) {
			state = 0;
		}

		try {
			if (state == 0 || state == 10) {
				IS_PLAYING = false;
				postStatus(new StatusEvent(0));
			} else if (state == 1) {
				// Status 1 is posted before IS_PLAYING is set, so its listeners still read the
				// previous value.
				postStatus(new StatusEvent(1));
				IS_PLAYING = true;
			} else if (state == 3) {
				// playback off
				playbackEnabled = false;
				postStatus(new StatusEvent(3));
			} else if (state == 2) {
				// playback on
				setAudioMode(1);
				playbackEnabled = true;
				postStatus(new StatusEvent(2));
			} else if (state == 4) {
				postStatus(new StatusEvent(4));
			} else if (state == 5) {
				postStatus(new StatusEvent(5));
			}
		} catch (Exception e) {
			System.out.println("Unable to set SWF STATUS constants");
			e.printStackTrace();
		}
	}

	public boolean hasAudio() {
		return audio != null || htmlClip != null || clipItem != null;
	}

	/**
	 * Only one source is released, chosen in the order Flash clip, htmlClip, base audio; the clip
	 * fields keep their values.
	 */
	public void releaseAudio() {
		if (clipItem != null) {
			clipItem.freePageResources();
			audio = null;
			controller = null;
		} else if (htmlClip != null) {
			htmlClip.freePageResources();
			audio = null;
			controller = null;
		} else {
			super.releaseAudio();
		}
		instance = null;
	}

	/**
	 * With a Flash clip, the status comes from FLASH_STATUS (stored by setSwfStatus), not from the
	 * arguments.
	 */
	public void update(Observable o, Object arg) {
		if (clipItem != null) {
			handleSwfStatus(o, arg);
		} else {
			super.update(o, arg);
		}
	}

	public void onPageChange() {
		// do nothing
	}

	public void toggleAudio() {
		if (clipItem != null) {
			// The clip receives the flag's value before it is flipped. Example: with playback on,
			// setPlayback(true) is called, the flag becomes false, and status 3 is posted unless
			// suppressed.
			if (clipItem.handlesToggle()) {
				clipItem.setPlayback(playbackEnabled);
				playbackEnabled = !playbackEnabled;
				if (!AppSettings.getInstance().suppressAudioStatus()) {
					postStatus(playbackEnabled ? new StatusEvent(2) : new StatusEvent(3));
				}
			} else {
				// Without toggle handling, the controller itself stops the clip and posts 3, or
				// sets mode 1, locks, and posts 2.
				if (playbackEnabled) {
					setAudioMode(0);
					stopClip();
					postStatus(new StatusEvent(3));
					playbackEnabled = false;
				} else {
					setAudioMode(1);
					playbackEnabled = true;
					setLocked(true);
					postStatus(new StatusEvent(2));
					playbackEnabled = true;
				}
			}
		} else {
			// The base class toggles first. An HTML page is then told through its audio bridge
			// script: setAudioOn when playback is now on, audiooff when it is off.
			super.toggleAudio();

			PageAwt currentPage = getCurrentPage();

			if (currentPage.isPageHtml()) {
				JsBridge jsb = ((CoursePlayer)PlayerContext.getCurrent()).getBridgeManager().getAudioHolder();
				if (playbackEnabled) {
					if (jsb != null) {
						PlayerContext.getCurrent().executeScript(jsb.getScriptPrefix() + "setAudioOn");
						// With AID set, a non-video page also gets a new htmlClip.
						if (AID) {
							if (!currentPage.isVideoPage()) {
								htmlClip = new je();
							}
							setAudioMode(1);
							postStatus(new StatusEvent(4));
						}
					}
				} else {
					if (currentPage.stopClipWhenToggledOff()) {
						stopClip();
					}

					if (jsb != null) {
						PlayerContext.getCurrent().executeScript(jsb.getScriptPrefix() + "audiooff");
					}
				}
			}
		}
	}

	public void setSwfStatus(int status) {
		FLASH_STATUS = status;
	}

	/**
	 * Replacing htmlClip with a different clip drops the player and clears clipItem, so the Flash
	 * clip no longer takes precedence. Status 5 is posted only when an existing clip is removed;
	 * status 4 is posted, with newAudio true during the post, for a new clip.
	 */
	public void setHtmlClip(je clip) {
		if (htmlClip != null) {
			if (htmlClip != clip) {
				setPlayer(null);
				clipItem = null;
			}
		}

		je e = htmlClip;
		NavigationAudioController.getInstance().htmlClip = clip;

		if (clip == null) {
			if (e != null) postStatus(new StatusEvent(5));
		} else {
			setPlayer(clip.getPlayer());
			newAudio = true;
			postStatus(new StatusEvent(4));
			newAudio = false;
		}
	}

	/**
	 * A different previous clip is detached from the player, released if it never started, and
	 * reset before the new one is stored.
	 */
	public void setItemClip(FlashAudioClip clip) {
		if (clipItem != null) {
			if (clipItem != clip) {
				setPlayer(null);
				if (!clipItem.isStarted()) {
					clipItem.release();
				}
				clipItem.reset();
			}
		}

		NavigationAudioController.getInstance().clipItem = clip;

		if (clip == null) {
			setPlayer(null);
			setState(STATE_STOPPED);
			postStatus(new StatusEvent(5));
		} else {
			newAudio = true;
			postStatus(new StatusEvent(4));

			// The new clip stays stopped when playback is off, unless a refresh is running and the
			// controller is unlocked. Example: playback off, updating true, unlocked gives mode 1
			// and status 1; with updating false it gives mode 0 and status 0.
			if (!playbackEnabled && (!updating || isLocked())) {
				setAudioMode(0);
				postStatus(new StatusEvent(0));
			} else {
				setAudioMode(1);
				postStatus(new StatusEvent(1));
			}
			newAudio = false;
			setAudioEnabled(true);
		}
	}

	public FlashAudioClip getItemClip() {
		return clipItem;
	}

	public boolean isPlaying() {
		return state == STATE_PLAYING;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		NavigationAudioController.state = state;
	}

	/**
	 * Turning playback on posts 4 then 1, and restores the transcript when the navigation panel
	 * has it enabled.
	 */
	public void setPlaybackOn(boolean value) {
		if (value) {
			if (clipItem != null) {
				IS_PLAYING = true;
				setLocked(false);
			}
			setAudioMode(1);
			setState(STATE_PLAYING);

			if (((o)((AwtController)NavigationBar.getInstance()).getNavigationPanel()).isTranscriptEnabled()) {
				toggleTranscript(true);
			}

			postStatus(new StatusEvent(4));
			postStatus(new StatusEvent(1));
		} else {
			if (clipItem != null) {
				IS_PLAYING = false;
			}

			setAudioMode(0);

			PageAwt currentPage = getCurrentPage();

			// While some source remains (base audio with playback on, a Flash clip, or a video
			// page with playback on), the state stays STATE_PLAYING and 4 then 0 are posted.
			// Otherwise 0 and 5 are posted and the state becomes STATE_STOPPED.
			if ((audio != null && playbackEnabled) || clipItem != null || (currentPage.isVideoPage() && playbackEnabled)) {
				setState(STATE_PLAYING);
				postStatus(new StatusEvent(4));
				postStatus(new StatusEvent(0));
			} else {
				postStatus(new StatusEvent(0));
				postStatus(new StatusEvent(5));
				setState(STATE_STOPPED);
			}
		}
	}

	/**
	 * Null clears every source that is set; a FlashAudioClip goes to setItemClip; any other object
	 * goes to the base class.
	 */
	public void setClip(Object clip) {
		if (clip == null) {
			if (clipItem != null) {
				setItemClip((FlashAudioClip)null);
			}

			if (htmlClip != null) {
				htmlClip = null;
			}

			if (audio != null) {
				super.setClip((Object)null);
			}
		} else if (clip instanceof FlashAudioClip) {
			setItemClip((FlashAudioClip)clip);
		} else {
			super.setClip(clip);
		}
	}

	/**
	 * A playing clip is stopped. Available base audio is prepared and started again with
	 * restarting true. A Flash clip resumes if it had started and starts otherwise. Any other base
	 * audio is started.
	 */
	public void refreshAudio() {
		updating = true;
		if (IS_PLAYING) {
			if (clipItem != null) {
				setLocked(false);
				clipItem.stop();
			} else {
				stopClip();
			}
		} else if (IS_AVAILABLE && clipItem == null) {
			setAudioMode(1);
			restarting = true;
			prepareAudio();

			PageAwt currentPage = getCurrentPage();

			if (currentPage.isPageHtml()) {
				ItemAttributes ia = currentPage.getPageAttributes();
				// Converted or simulation HTML pages, or the SECTION_508_MODE and
				// DISABLE_ANIMATION settings, start the audio directly unless the page is a video
				// page; other pages are reset.
				if (((ia != null && (ia.hasFlag("convertedE3") || ia.hasFlag("isSoftwareSim"))) ||
					 AppSettings.getInstance().isEnabled("SECTION_508_MODE") ||
					 AppSettings.getInstance().isEnabled("DISABLE_ANIMATION")) &&
					 !currentPage.isVideoPage()) {
					startAudio();
				} else {
					currentPage.resetPage();
				}
			} else {
				currentPage.resetPage();
			}
			restarting = false;

			setLocked(false);
		} else if (clipItem != null) {
			((CoursePlayer)PlayerContext.getCurrent()).getMainView().getTracker().setMode(1);
			if (clipItem.isStarted()) {
				clipItem.resume(false);
				setLocked(false);
			} else {
				startAudio();
			}
		} else if (audio != null) {
			startAudio();
		}
		updating = false;
	}

	/**
	 * Does nothing while AID is false. With disableButtonOnStop false, the control is locked
	 * outside a refresh, and the clip is stopped or its load cancelled. With true, IS_PLAYING is
	 * cleared and setPlaybackOn(false) posts the stop status.
	 */
	public static void stopAudio(boolean disableButtonOnStop) {
		if (AID) {
			if (!updating && !disableButtonOnStop) {
				getInstance().setLocked(true);
			}
			getInstance().setAvailable(false);
			getInstance().toggleTranscript(false);
			// While the UI is locked, a present Flash clip takes the else branch, where it is
			// stopped with stop() instead of stopPlayback or cancelLoad.
			if (getInstance().clipItem != null && !AwtFlags.uiLocked) {
				if (getInstance().clipItem.isStarted()) {
					try {
						if (disableButtonOnStop) {
							if (getInstance().isLocked()) {
								getInstance().setLocked(false);
							}
							getInstance().setAudioEnabled(false);
							getInstance().setPlaybackOn(false);
						} else {
							getInstance().clipItem.stopPlayback();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						if (disableButtonOnStop) {
							getInstance().setAudioEnabled(false);
							getInstance().setPlaybackOn(false);
						} else {
							getInstance().clipItem.cancelLoad();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				try {
					getInstance().setPlaybackOn(false);
					if (!getInstance().hasNoItem()) {
						if (getInstance().isLocked()) {
							getInstance().setLocked(false);
						}
						getInstance().setAudioEnabled(false);
						getInstance().getItemClip().stop();
					} else {
						// A failure of stopCurrent is printed and does not skip the reflective
						// StopCurrentAudioStat call that follows.
						try {
							Class clazz = Class.forName("com.zenvinor.cca.awt.item.je");
							je controller = (je)clazz.newInstance();
							controller.stopCurrent();
						} catch (Exception e) {
							e.printStackTrace();
						}
						DynamicClassHelper.invokeMethod(null, "StopCurrentAudioStat", null, null, "CCANavigationAudioController.stopClip()");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void stopClip() {
		stopAudio(false);
	}

	/**
	 * The parameter hides the inherited IS_PLAYING; only that playing flag is set.
	 */
	public void setAudioEnabled(boolean IS_PLAYING) {
		this.IS_PLAYING = IS_PLAYING;
	}

	/**
	 * The Flash clip is played first, after a reset when IS_AVAILABLE. Next, htmlClip plays, or
	 * base audio is prepared and started; this path is taken when htmlClip has a player, there is
	 * no bridge, or the page is a video page. Otherwise the page's callAudio script starts the
	 * audio and status 1 is posted at once.
	 */
	protected void startAudio() {
		PageAwt currentPage = getCurrentPage();
		JsBridge jsb = null;
		if (currentPage.isPageHtml()) {
			jsb = ((CoursePlayer)PlayerContext.getCurrent()).getBridgeManager().getAudioHolder();
		}

		if (clipItem != null) {
			if (IS_AVAILABLE) {
				clipItem.reset();
			}
			clipItem.play();
		} else if ((htmlClip != null && htmlClip.getPlayer() != null) || jsb == null || currentPage.isVideoPage()) {
			if (htmlClip != null) {
				htmlClip.play();
			} else if (audio != null) {
				if (IS_AVAILABLE) {
					prepareAudio();
				}
				super.startAudio();
			}
		} else {
			// let the page script start the audio
			PlayerContext.getCurrent().executeScript(jsb.getScriptPrefix() + "callAudio");
			postStatus(new StatusEvent(1));
		}
	}

	public boolean isUpdating() {
		return updating;
	}

	/**
	 * Returns null when the applet context holds no CoursePlayer.
	 */
	public PageAwt getCurrentPage() {
		PageAwt currentPage = null;
		CoursePlayer cp = (CoursePlayer)CCAPlayer.getPlayerAppletContext();
		if (cp != null) {
			currentPage = cp.getMainView().getActivePage();
		}
		return currentPage;
	}

	/**
	 * initialize runs once for each newly created instance, which is also stored as the base
	 * class's controller.
	 */
	public static NavigationAudioController getInstance() {
		if (instance == null) {
			instance = new NavigationAudioController();
			initialize();
			controller = instance;
		}
		return instance;
	}

	public boolean hasNoItem() {
		return clipItem == null;
	}

	/** The page's audio item whose sound plays in the host page's hidden frame (AudioItem), or null. */
	private com.zenvinor.cca.awt.item.AudioItem frameItem;

	/** The hidden-frame audio was started so that it can be halted and resumed. */
	private boolean halted;

	public void setAudioItem(com.zenvinor.cca.awt.item.AudioItem item) {
		frameItem = item;
	}

	public void setHalted(boolean halted) {
		this.halted = halted;
	}

	/** Same as setAudioEnabled: a clip is playing or not. */
	public void setPlaying(boolean playing) {
		setAudioEnabled(playing);
	}

	/** The hidden-frame audio is neither playing nor halted: playing it again restarts it. */
	public boolean isStopped() {
		// Example: IS_PLAYING false with halted true is not stopped, so playing resumes rather
		// than restarts.
		return !IS_PLAYING && !halted;
	}

	/** The page's played clip is being started again from its start (in refreshAudio) (the play button). */
	private static boolean restarting;

	public boolean isRestarting() {
		return restarting;
	}

	/** A clip of the page is playing (the play button keeps its pause look meanwhile). */
	public boolean isPageAudioOn() {
		return IS_PLAYING;
	}

	/** The user has switched the audio off; a clip that goes on meanwhile is not heard. */
	public boolean isMuted() {
		return !playbackEnabled;
	}

	/** The hidden-frame audio can be halted and resumed where it stopped. */
	public boolean isAudioPaused() {
		return halted;
	}

	/** The audio buttons are active (a clip came, status 4) or not (the clip went, status 5). */
	public void setControlsActive(boolean active) {
		postStatus(new StatusEvent(active ? 4 : 5));
	}

}
