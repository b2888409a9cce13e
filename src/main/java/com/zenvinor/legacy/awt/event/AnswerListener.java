package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.awt.AnswerOption;

/** What an answer option is handed to when it is chosen: a matching choice (activate: it takes the next option). */
public interface AnswerListener
{
    void select( AnswerOption selected );

    void activate();

    void deactivate();
}
