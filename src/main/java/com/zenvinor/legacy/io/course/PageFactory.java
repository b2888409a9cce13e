package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.player.PlayerHost;

/**
 * A page of the course that makes its view for a host; userInput: the view takes the learner's
 * answers (a summary page's question and its branch pages).
 */
public interface PageFactory
{
    com.zenvinor.legacy.awt.Page createPage( PlayerHost host, boolean userInput );
}
