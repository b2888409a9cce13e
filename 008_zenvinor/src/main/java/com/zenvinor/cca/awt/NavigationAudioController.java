package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.item.E3Item;
import com.zenvinor.cca.awt.item.je;
import com.zenvinor.cca.io.courseinterface.PageAttributes;
import com.zenvinor.cca.player.CCAPlayer;
import com.zenvinor.cca.player.CcaPlayerContext;
import com.zenvinor.shared.awt.AudioController;
import com.zenvinor.shared.awt.AudioOptions;
import com.zenvinor.shared.awt.AudioStatusEvent;
import com.zenvinor.shared.awt.PageView;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.DynamicClassHelper;
import com.zenvinor.shared.util.PlayerSettings;

import java.util.Observable;
import java.util.Observer;

/**
 * Singleton audio controller used by the navigation bar. It tracks the audio state and drives the current audio item,
 * E3 item or page audio when the user toggles, starts or stops the audio.
 */
public class NavigationAudioController extends AudioController implements Observer {

	//#DOES_NOT_NEED_TRANSLATION#

	private static boolean inHandler = false;

	protected static int state;
	public static final byte STATE_CLOSED = 4;
	public static final byte STATE_OPEN = 3;

	private E3Item e3Item;
	private je audioItem;

	private static NavigationAudioController instance;

	public NavigationAudioController() {
	}


	/**
	 * Maps currentStatus to an AudioStatusEvent and keeps audioActive and audioOn in step.
	 * Unlisted status values send no event, and nothing happens while audio is unavailable.
	 */
	public void handleStatusUpdate(Observable observable, Object obj) {
		if (!audioAvailable)
			return;

		int audioStatus = currentStatus;
		try {
			// A negative status is treated as 0, so it reports as stopped rather than falling
			// through every branch.
			if (audioStatus < 0) {
				audioStatus = 0;
			}

			// Status 10 is reported the same way as 0 and also clears audioActive.
			if (audioStatus == 0 || audioStatus == 10) {
				audioActive = false;
				setContent(new AudioStatusEvent(0));
			} else if (audioStatus == 1) {
				setContent(new AudioStatusEvent(1));
				audioActive = true;
			} else if (audioStatus == 3) {
				audioOn = false;
				setContent(new AudioStatusEvent(3));
			} else if (audioStatus == 2) {
				// Play mode is set before audioOn and the event, so listeners of event 2 already
				// see play mode 1.
				setPlayMode(1);
				audioOn = true;
				setContent(new AudioStatusEvent(2));
			} else if (audioStatus == 4) {
				setContent(new AudioStatusEvent(4));
			} else if (audioStatus == 5) {
				setContent(new AudioStatusEvent(5));
			}
		} catch (Exception Ex) {
			System.out.println("Unable to set SWF STATUS constants");
			Ex.printStackTrace();
		}
	}

	/**
	 * Checks if there is existing content that was set as the current content for audio behavior
	 *
	 * @return		true if existing content is populated, otherwise false
	 */
	public boolean hasActiveContent() {
		return (content != null) || (audioItem != null) || (e3Item != null);
	}

	/**
	 * Frees up resources/references held by the current page
	 */
	public void freeResources() {

		// An E3 item takes precedence over an audio item, and the superclass frees resources only
		// when neither is set.
		if (e3Item != null) {
			e3Item.freePageResources();
			content = null;
			activeController = null;
		} else if (audioItem != null) {
			audioItem.freePageResources();
			content = null;
			activeController = null;
		} else {
			super.freeResources();
		}

		// Clearing the singleton makes the next getInstance build a new controller and run
		// initShared again.
		instance = null;

	}

	/**
	 * Indicates if the update is from an update in audio item or e3item and calls the appropriate update
	 */
	public void update(Observable o, Object obj) {

		// Status updates go to handleStatusUpdate only while an E3 item is set.
		if (e3Item != null) {
			handleStatusUpdate(o, obj);
		} else {
			super.update(o, obj);
		}
	}

	public void noop() {
	}

	/**
	 * Sets the audio state to open or off depending on the previous state.
	 */
	public void toggleAudio() {

		if (e3Item != null) {

			if (e3Item.hasAudioSwitch()) {
				// switchAudio receives the state from before the flip.
				e3Item.switchAudio(audioOn);
				audioOn = !audioOn;

				if (!PlayerSettings.getInstance().suppressesStatusEvents()) {
					setContent(audioOn ? new AudioStatusEvent(2) :
				new AudioStatusEvent(3));
				}

			} else {
				if (audioOn) {
					setPlayMode(0);

					stopAudio();
					setContent(new AudioStatusEvent(3));
					audioOn = false;
				} else {
					setPlayMode(1);
					audioOn = true;

					resetAnimation(true);
					setContent(new AudioStatusEvent(2));
					audioOn = true;
				}
			}

		} else {
			super.toggleAudio();
			PageAwt page = getPageAwt();
			if (page.isPageHtml()) {
				PageView pls = ((CcaPlayerContext)PlayerContext.getCurrent()).getBrowserBridge().getPageView();

				//can turn on audio
				if (audioOn) {
					if (pls != null) {
						PlayerContext.getCurrent().callScript(pls.getScriptPrefix() + "setAudioOn");

				  // When audio is available, a non-video page gets a new je audio item, and the
				  // method returns after reporting event 4.
				  if (audioAvailable) {
					  if (! page.isVideoPage()) {
						  audioItem = new je();
					  }
					  setPlayMode(1);
					  setContent(new AudioStatusEvent(4));
					  return;
				  }
					}
				} else {
					// Audio is stopped on toggle-off only when the page asks for it.
					if (page.stopClipWhenToggledOff()) {
						stopAudio();
					}
					if (pls != null) {
						PlayerContext.getCurrent().callScript(pls.getScriptPrefix() + "audiooff");
					}
				}
			}
		}

	}

	public void setStatus(int audioStatus) {
		currentStatus = audioStatus;
	}

	/**
	 * Sets the current audio content as audio item content object
	 *
	 * @param audItem	the audio item to be set as current content
	 */
	public void setAudioItem(je audItem) {

		// Switching to a different item clears the clip and drops any E3 item. Passing the current
		// item again keeps both.
		if (audioItem != null && audioItem != audItem) {
			setClip(null);

			e3Item = null;
		}

		je oldAudItem = audioItem;

		// The field is written through the singleton, not through this.
		NavigationAudioController.getInstance().audioItem = audItem;

		// Null replacing null does nothing. Null replacing an existing item reports event 5.
		if (audItem == null) {
			if (oldAudItem == null) {
				return;
			}
			setContent(new AudioStatusEvent(5));
		} else {
			setClip(audItem.getClip());
			// updatingContent is true only while event 4 is sent.
			updatingContent = true;
			setContent(new AudioStatusEvent(4));
			updatingContent = false;
		}

	}

	/**
	 * Sets the current audio content as E3Item content object
	 *
	 * @param ejitem	the E3Item content to be set as current content
	 */
	public void setE3Item(E3Item ejitem) {

		// A replaced E3 item is stopped if it is playing and then rewound, so it starts from the
		// beginning next time.
		if (e3Item != null && e3Item != ejitem) {
			setClip(null);

			if (!e3Item.isPaused()) {
				e3Item.stopPlayback();
			}

			e3Item.rewind();
		}

		NavigationAudioController.getInstance().e3Item = ejitem;

		if (ejitem == null) {
			setClip(null);
			setState(STATE_CLOSED);
			setContent(new AudioStatusEvent(5));

		} else {
			updatingContent = true;
			setContent(new AudioStatusEvent(4));

			// The new item starts in play mode when audio is on, or when this runs inside
			// handleClick while no animation is running.
			if (audioOn || (inHandler && !isAnimationRunning())) {
				setPlayMode(1);
				setContent(new AudioStatusEvent(1));
			} else {
				setPlayMode(0);
				setContent(new AudioStatusEvent(0));
			}

			updatingContent = false;

			setAudioEnabled(true);

		}
	}


	/**
	 * Gets the E3Item currently set on the audio controller
	 *
	 * @return		the current E3Item instance set on the controller
	 */
	public E3Item getE3Item() {
		return e3Item;
	}

	/**
	 * Indicates if the audio has been loaded by looking at the audio state.
	 *
	 * @return		true if the current audio state if STATE_OPEN (3), otherwise false
	 */
	public boolean isLoaded() {
		return state == STATE_OPEN;
	}

	/**
	 * Gets the current state of the audio controller
	 *
 	 * @return		the integer representation of the current audio state
	 */
	public int getState() {
		return state;
	}

	/**
	 * Sets the current state of the audio controller
	 *
	 * @param nStateToSet	the integer representation of the state to set for the audio
	 */
	public void setState(int nStateToSet) {
		state = nStateToSet;
	}

	/**
	 * Sets the state of the audio controller as active and/or open.
 	 *
	 * @param active	if set to true, the controller is set to active; otherwise, the controller is set to inactive and/or
	 *					closed
	 */
	public void setActive(boolean active) {

		if (active) {

			if (e3Item != null) {
				audioActive = true;

				resetAnimation(false);
			}

			setPlayMode(1);
			setState(STATE_OPEN);

			// The registered navigation bar must be an instance of o, or this cast throws.
			o nsp = (o)BarRegistry.getInstance().getNavigationBar();
			if (nsp.isAudioHighlightEnabled()) {
				setHighlighted(true);
			}

			// Event 4 (content set) is sent before event 1 (active).
			setContent(new AudioStatusEvent(4));
			setContent(new AudioStatusEvent(1));

		} else {

			if (e3Item != null) {
				audioActive = false;
			}

			setPlayMode(0);

			PageAwt page = getPageAwt();

			// The controller closes only when there is no E3 item, no content or audio is off, and
			// it is not a video page with audio on. Otherwise it stays open and reports 4 then 0.
			if ((content == null || (! audioOn))
				 && (e3Item == null) &&
				 (! (page.isVideoPage() && audioOn))) {
				setContent(new AudioStatusEvent(0));
				setContent(new AudioStatusEvent(5));
				setState(STATE_CLOSED);
			} else {
				setState(STATE_OPEN);
				setContent(new AudioStatusEvent(4));
				setContent(new AudioStatusEvent(0));
			}

		}
	}

	/**
	 * Sets the current active audio content in the controller
 	 *
	 * @param obj	the content to set as the active audio in the controller
	 */
	public void setContent(Object obj) {
		// Null clears the E3 item, the audio item and the superclass content. An E3Item goes to
		// setE3Item, and any other object goes to the superclass.
		if (obj == null) {
			if (e3Item != null) {
				setE3Item((E3Item)null);
			}

			if (audioItem != null) {
				audioItem = null;
			}

			if (content != null) {
				super.setContent((Object) null);
			}
		} else if (obj instanceof E3Item) {
			setE3Item((E3Item)obj);
		} else {
			super.setContent(obj);
		}
	}

	// Stops audio that is playing; otherwise restarts or resumes playback
	public void handleClick() {

		// While this is true, setE3Item may start in play mode and resetAudio skips its animation
		// reset. isNavigating also reports it.
		inHandler = true;

		if (audioActive) {

			if (e3Item != null) {
				resetAnimation(false);
				e3Item.pause();
			} else {
				stopAudio();
			}

		} else {

			// A restart after playback has finished applies only to non-E3 content.
			if (playbackFinished && e3Item == null) {

				setPlayMode(1);

				resetTimeline();

				PageAwt page = getPageAwt();

				if (page.isPageHtml()) {

					PageAttributes cpa = page.getPageAttributes();
					// On an HTML page, playback starts directly for converted E3 or software-sim
					// pages, or in 508 or no-animation mode, unless it is a video page. Otherwise
					// the page is reset.
					if ((cpa != null && (cpa.isSet("convertedE3") || cpa.isSet("isSoftwareSim"))
                                     || PlayerSettings.getInstance().isEnabled("SECTION_508_MODE") || PlayerSettings.getInstance().isEnabled("DISABLE_ANIMATION")) && page.isVideoPage() == false) {
						startPlayback();
					} else {
						page.resetPage();

					}

				} else {
					page.resetPage();

				}
				resetAnimation(false);
			} else if (e3Item != null) {
				final CcaPlayerContext pac = (CcaPlayerContext)PlayerContext.getCurrent();
				pac.getNavigator().getAudioControl().setState(1);

				// A paused E3 item resumes where it was. Otherwise playback starts over.
				if (e3Item.isPaused()) {
					e3Item.setPaused(false);
					resetAnimation(false);
				} else {
					startPlayback();
				}
			} else if (content != null) {
				startPlayback();
			}
		}

		inHandler = false;

	}

	/**
	 * With all true, the E3 item is disabled and deactivated. With false, it is reset in place
	 * while keeping its paused or playing mode.
	 */
	public static void resetAudio(boolean all) {

		if (audioAvailable) {

			// Reset the animation unless called from the click handler or for a full reset
			if (! inHandler && !all ) {
				NavigationAudioController.getInstance().resetAnimation(true);
			}

			NavigationAudioController.getInstance().setResumable(false);
			NavigationAudioController.getInstance().setHighlighted(false);

			// With bypassE3 set, an E3 item goes through the else branch and is paused there
			// instead of being reset.
			if (NavigationAudioController.getInstance().e3Item != null &&
				! AudioOptions.bypassE3) {

				if (NavigationAudioController.getInstance().e3Item.isPaused()) {
					try {
						if (all) {
							if (NavigationAudioController.getInstance().isAnimationRunning()) {
								NavigationAudioController.getInstance().resetAnimation(false);
							}

							NavigationAudioController.getInstance().setAudioEnabled(false);

							NavigationAudioController.getInstance().setActive(false);

						} else {
							NavigationAudioController.getInstance().e3Item.resetWhilePaused();
						}
					} catch (Exception E) {
						E.printStackTrace();
					}
				} else {
					try {
						if (all) {
							NavigationAudioController.getInstance().setAudioEnabled(false);

							NavigationAudioController.getInstance().setActive(false);
						} else {
							NavigationAudioController.getInstance().e3Item.resetWhilePlaying();
						}
					} catch (Exception E) {
						E.printStackTrace();
					}
				}

			} else {
				try {
					NavigationAudioController.getInstance().setActive(false);
					//if e3 is being used, take it over and close it

					if (! NavigationAudioController.getInstance().isE3Empty()) {
						if (NavigationAudioController.getInstance().isAnimationRunning()) {
							NavigationAudioController.getInstance().resetAnimation(false);
						}

						NavigationAudioController.getInstance().setAudioEnabled(false);
						NavigationAudioController.getInstance().getE3Item().pause();

					} else {

						try {
							// A new je instance is created only to call stopCurrent.
							je gbm = (je)Class.forName("com.zenvinor.cca.awt.item.je").newInstance();
							gbm.stopCurrent();
						} catch (Exception E) {
							E.printStackTrace();
						}

						DynamicClassHelper.invoke(null, "StopCurrentAudioStat",
													 null, null,
													 "CCANavigationAudioController.stopClip()");


					}
				} catch (Exception E) {
					E.printStackTrace();
				}
			}
		}

	}

	/**
	 * Stops the current audio without a full reset.
	 */
	public static void stopAudio() {
			resetAudio(false);
	}

	public void setAudioEnabled(boolean audioOn) {
		audioActive = audioOn;
	}

	/**
	 * Starts playback of the current E3 item, audio item, page audio or content.
	 */

	protected void startPlayback() {

		PageAwt page = getPageAwt();

		PageView pls = null;
		if (page.isPageHtml()) {
			 pls = ((CcaPlayerContext)PlayerContext.getCurrent()).getBrowserBridge().getPageView();
		}

		if (e3Item != null) {
			// A finished E3 item is rewound before play so it starts again from the beginning.
			if (playbackFinished) {
				e3Item.rewind();
			}

			e3Item.play();
		} else if (audioItem != null && audioItem.getClip() != null ||
				   pls == null ||
					page.isVideoPage()
					) {

			if (audioItem != null) {
				audioItem.play();
			} else if (content != null) {
				if (playbackFinished) {
					resetTimeline();
				}
				super.startPlayback();
			}

		} else {
			// Script playback reports event 1 itself, because no local clip drives the status.
			PlayerContext.getCurrent().callScript(pls.getScriptPrefix() + "callAudio");
			setContent(new AudioStatusEvent(1));
		}

	}

	/**
	 * Indicates whether the controller is in the process of handling an audio click
	 *
	 * @return		true if the controller is in the process of handling an audio click, otherwise false
	 */
	public boolean isNavigating() {
		return inHandler;
	}

	/**
	 * Return the current page on the PageAwt object.
	 *
	 * @return	the current page, or null if there is no player context
	 */

	public PageAwt getPageAwt() {
			PageAwt page = null;
			CcaPlayerContext pContext = (CcaPlayerContext) CCAPlayer.getPlayerAppletContext();
			if (pContext != null) {
				page = pContext.getNavigator().getCurrentPage();
			}

		return page;
	}

	/**
	 * Returns the sole instance of NavigationAudioController.
	 *
	 * @return	the instance of the class
	 */
	public static NavigationAudioController getInstance() {
		// initShared runs once for each instance created here, including after freeResources
		// clears it.
		if (instance == null) {
			instance = new NavigationAudioController();
			initShared();
			activeController = instance;
		}
		return instance;
	}

	/**
	 * Indicates if there is no E3 item associated with this controller.
	 *
	 * @return		true if no E3 item is set, otherwise false
	 */
	public boolean isE3Empty() {
		return (e3Item == null);
	}
}
