package com.zenvinor.cca.awt;

import com.zenvinor.cca.player.CoursePlayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The report button of a reflective page (an item of the category "report"): the page keeps the
 * learner's reflection as it does when it is left (its finishPage), then the player opens the
 * reflective report, which the host shows with the learner's reflections.
 */
public class ReflectiveReportListener implements ActionListener
{
    private final PageAwt page;

    public ReflectiveReportListener( PageAwt page )
    {
        this.page = page;
    }

    public void actionPerformed( ActionEvent e )
    {
        page.finishPage();
        CoursePlayer.getInstance().showReflectiveReport();
    }
}
