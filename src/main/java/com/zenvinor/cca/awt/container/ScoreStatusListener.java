/*
 * Handles a click on the status score button by replacing it with a text item that lists the score
 * of each scored lesson. It hides the button and its label, copies the button's grid constraints
 * widened to two columns, and places the text item in that slot. The item is created on the first
 * click and reused after that. All state lives on the owning StatusContainer and is reached
 * through its static accessors; the stats panel is revalidated, updated and repainted at the end.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.io.course.CourseItemBuilder;
import com.zenvinor.cca.io.courseinterface.LessonScore;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.util.CourseUtil;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Awt ScoreStatusListener - specialized to handle multiple lesson-level score reporting.
 */

class ScoreStatusListener implements ActionListener
{
    private final StatusContainer owner;
    /** 
     * Replaces the score button with the lesson-level scores.
     *
     * @param e The generated event.
     */
    public void actionPerformed(ActionEvent e)
    {
        GridBagLayout status_gb = (GridBagLayout)((Container)StatusContainer.getScorePanel(owner)).getLayout();
        ((PageItemAwt)StatusContainer.getScoreButton(owner)).setVisible(false);
        StatusContainer
                .getScoreLabel(owner).setVisible(false);
        // GridBagLayout.getConstraints returns a copy, so widening it to two columns leaves the
        // button's own constraints unchanged.
        StatusContainer.setScoreConstraints(owner,status_gb.getConstraints(StatusContainer.getScoreButton(owner)));
        StatusContainer.getScoreConstraints(owner).gridwidth = 2;
        boolean isFirst = true;
        String score_txt = "";
        LessonScore[] lessonScores = PlayerState.getCourseData().getLessonScores();
        if (lessonScores != null)
        {
            for(int i=0;i<lessonScores.length;i++)
            {
                LessonScore ls = lessonScores[i];
                if (ls.isScored())
                {
                    double score = ls.getScore();
                    // The separator goes before every entry except the first. Entries are numbered
                    // by array position, so unscored lessons leave gaps. Example: if lessons 1 and
                    // 3 are scored and lesson 3 has a negative score, the text is the lesson 1
                    // entry, the separator, then lesson 3 shown as ---.
                    if (!isFirst)
                        score_txt += " |n ";

                    String sScore = "---";
                    if (score>=0)
                    {
                        sScore = CourseUtil.formatNumber(score,1)+CourseUtil.getScoreSuffix();
                    }
                    score_txt += PlayerContext.getText("M_CC_LessonScore")+" "+String.valueOf(i+1)+": "+sScore;
                    isFirst = false;
                }
            }
        }
        // The text item is built and added to the score panel only once; later clicks only replace
        // its text.
        if (StatusContainer.getScoreText(owner) == null)
        {
            CourseItemBuilder ci = CourseUtil.createTextItem("text_item", "","section2_status_score_id", "textstyle_criteria_req_status_col2");
            StatusContainer.setScoreText(owner,(TextItemAwt)ItemFactory.createItem(ci));
            StatusContainer.getScoreText(owner).setFocusTraversable(!owner.isFocusDisabled());

            StatusContainer.getScorePanel(owner).addChildComponent(StatusContainer.getScoreText(owner));
        }
        StatusContainer.getScoreText(owner).setText(score_txt);

        // now add it back into the layout
        status_gb.setConstraints(StatusContainer.getScoreText(owner),StatusContainer.getScoreConstraints(owner));
        StatusContainer.getScorePanel(owner).add(StatusContainer.getScoreText(owner),StatusContainer.getScoreConstraints(owner));
        // The stored constraints object stays on the owner, so it is reset to one column after
        // use.
        StatusContainer.getScoreConstraints(owner).gridwidth = 1;

        // update panel with latest stats
        if (StatusContainer.getStatsPanel(owner) != null)
        {
            ((ContainerAwt)StatusContainer.getStatsPanel(owner)).validate();
            StatusContainer.getStatsPanel(owner).updateValues(true);
            ((Component)StatusContainer.getStatsPanel(owner)).repaint();
        }
    }
    
    /**
     * Creates a new ScoreStatusListener.
     *
     */
     public ScoreStatusListener(StatusContainer owner)
     {
         this.owner = owner;
    }
}
