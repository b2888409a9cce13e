/*
 * Base for items that watch an Observable: init copies the course attributes, registers itself
 * through setListener, hides itself and its popup when the audio toggle is configured hidden, and
 * leaves itself disabled; subclasses supply update.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.util.AppSettings;

import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

public abstract class ObservingItem extends b implements ActionListener, Observer
{
	protected boolean active = false;

	public void init(CourseInterface courseInterface)
	{
		super.init(courseInterface);
		if (courseInterface != null)
		{
			attributes = courseInterface.getAttributes();
			setListener(this);
			if (AppSettings.getInstance().isAudioToggleHidden())
			{
				setVisible(false);
				popupItem.setVisible(false);
			}
			setEnabled(false);
		}
	}

	public abstract void update(Observable observable, Object arg);
}
