package com.zenvinor.shared.player;

/** A player's score report: the HTML page of the learner's scores that the host prints (Print Scores). */
public interface ReportProvider
{
    String buildReportHtml();
}
