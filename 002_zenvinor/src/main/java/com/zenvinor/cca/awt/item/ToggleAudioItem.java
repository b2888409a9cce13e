/*
 * Toggle button whose label names the opposite of the current audio state, and whose clicks
 * interrupt any playing audio. init picks the labels: dialogue-audio messages, falling back to the
 * plain ones, when dialogue audio is configured. update lets dialog events select or clear the
 * toggle.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.AudioManager;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.shared.awt.DialogUpdateEvent;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig2;

import java.awt.event.ActionEvent;
import java.util.Observable;

public class ToggleAudioItem extends ToggleButtonItem {
	String onLabel;
	String offLabel;

	public void update(Observable observable, Object arg) {
		if (arg instanceof DialogUpdateEvent) {
			int type = ((DialogUpdateEvent) arg).getType();

			// Only event types 2 and 3 change the selection; any other type is ignored.
			switch (type) {
			case 2:
				setSelected(true);
				break;

			case 3:
				setSelected(false);
				break;
			}
		}
	}

	public void setOnLabel() {
		this.setLabel(onLabel);
		altText = "Turn Audio On";
	}

	public void setOffLabel() {
		this.setLabel(offLabel);
		altText = "Turn Audio Off";
	}

	/**
	 * A selected toggle shows the off label, so the button names the action a click will take;
	 * clippedPaint then repaints with the new label.
	 */
	public void setSelected(boolean isOn) {
		super.setSelected(isOn);

		// A disabled toggle is re-enabled on any selection change while audio is supported and not
		// overridden.
		if (!this.isEnabled() && AppConfig2.getInstance().isAudioSupported()
				&& !AppConfig2.getInstance().hasAudioOverride()) {
			this.setEnabled(true);
		}

		// turn audio on
		if (!isOn) {
			setOnLabel();
		}
		// turn audio off
		else {
			setOffLabel();
		}

		this.clippedPaint();
	}

	public void actionPerformed(ActionEvent ae) {
		super.actionPerformed(ae);

		// interrupt audio
		AudioManager.getInstance().interrupt();
	}

	public void init(CourseItem ci) {
		super.init(ci);

		// default 'on' state
		setToggleState(true);

		// Turn audio on or off based on dialogue audio vs page audio
		if (AppConfig2.getInstance().isDialogueAudio()) {
			offLabel = PlayerContext.getInstance().getMessage( "M_DialogueAudioOff", PlayerContext.getInstance().getMessage( "M_AudioOff" ) );
			onLabel = PlayerContext.getInstance().getMessage( "M_DialogueAudioOn", PlayerContext.getInstance().getMessage( "M_AudioOn" ) );
		}

		else {
			offLabel = PlayerContext.getInstance().getMessage( "M_AudioOff" );
			onLabel = PlayerContext.getInstance().getMessage( "M_AudioOn" );
		}

		altText = "Turn Audio Off";
	}
}
