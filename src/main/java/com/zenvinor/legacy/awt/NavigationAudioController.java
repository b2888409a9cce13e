package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.BaseAudioController;

/**
 * The legacy player's audio controller: whether the learner has the audio switched on, which the
 * html pages pass on to their content, is the shared audio state (BaseAudioController).
 */
public class NavigationAudioController extends BaseAudioController
{
}
