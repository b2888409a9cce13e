package com.zenvinor.cca.awt.assess;

import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.cmap.LessonStatus;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.sc;
import com.zenvinor.cca.io.courseinterface.CourseActivity;
import com.zenvinor.cca.io.courseinterface.Section;
import com.zenvinor.cca.util.ComponentUtil;
import com.zenvinor.cca.util.NavigationTarget;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * A row of the test summary's map (TestSummaryMap.addItemRow, loaded by name): a section (its
 * title and the mean of its objectives' scores) or one tested objective, with its first, best and
 * current (latest) test score in the columns of the header (TestSummaryScores), and in the last
 * column whether it is passed (its latest score at the mastery score, setting MASTERY_SCORE) or is
 * to be taken again. A score not yet taken shows "---".
 */
public class f extends ContainerAwt
{
    private int row;
    private Section section;
    private CourseActivity lesson;
    private NavigationTarget target;
    private boolean answered = true;
    private boolean marked;
    private boolean retakeable;
    private String accessibleText = "";
    private sc titleText, firstText, bestText, currentText, statusText;

    public f()
    {
        setLayout( new GridBagLayout() );
    }

    /** Fills the row: its row number, section and objective (either may be null), and whether the test's results are locked / a test. */
    public void bindState( int row, Section section, CourseActivity lesson, boolean locked, boolean testMode, PageAwt page, NavigationTarget target )
    {
        this.row = row;
        this.section = section;
        this.lesson = lesson;
        this.target = target;
        removeAll();
        String title;
        double first, best, current;
        if( lesson != null )
        {
            title = lesson.getTitle();
            first = lesson.getFirstScore();
            best = lesson.getThirdScore();
            current = lesson.getSecondScore();
        }
        else if( section != null )
        {
            title = section.getTitle();
            first = section.getFirstScore();
            best = section.getThirdScore();
            current = section.getSecondScore();
        }
        else
        {
            com.zenvinor.cca.io.courseinterface.CourseInfo info = com.zenvinor.cca.player.CoursePlayer.getCourse();
            title = info.getTitle();
            first = info.getFirstScore();
            best = info.getThirdScore();
            current = info.getSecondScore();
        }
        retakeable = testMode && !locked && !page.getNavigationMgr().getNavigationState().isRetakeDisabled();
        this.status = current < 0 ? 0 : LessonStatus.isPassed( current ) ? 2 : 1;
        String status = this.status == 2 ? PlayerContext.getString( "M_TSPassed" )
            : this.status == 1 ? PlayerContext.getString( retakeable ? "M_TSRetake" : "M_TSNotPassed" ) : "";
        String style = isLessonRow() ? "textstyle_ts_lesson_row" : "textstyle_ts_section_row";
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 0;
        c.gridx = GridBagConstraints.RELATIVE;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets( 0, isLessonRow() ? 12 : 0, 0, 0 );
        c.weightx = 1.0;
        titleText = cell( "ts_row_title", style, title, c );
        c.weightx = 0.0;
        c.insets = new Insets( 0, 0, 0, 0 );
        c.anchor = GridBagConstraints.CENTER;
        cell( "ts_row_scores", "textstyle_ts_scores_cell", "", c );
        firstText = cell( "ts_row_first", "textstyle_ts_score_cell", scoreText( first ), c );
        bestText = cell( "ts_row_best", "textstyle_ts_score_cell", scoreText( best ), c );
        currentText = cell( "ts_row_current", "textstyle_ts_score_cell", scoreText( current ), c );
        statusText = cell( "ts_row_status", "textstyle_ts_status_cell", status, c );
        accessibleText = title + ", " + PlayerContext.getString( "M_ItemFirstScore" ) + " " + scoreText( first ) + ", "
            + PlayerContext.getString( "M_ItemBestScore" ) + " " + scoreText( best ) + ", "
            + PlayerContext.getString( "M_ItemCurrentScore" ) + " " + scoreText( current ) + ( status.length() > 0 ? ", " + status : "" );
    }

    /** The row is as large as its cells need (it is made in code: no style gives it a size). */
    public java.awt.Dimension getPreferredSize()
    {
        return getLayout().preferredLayoutSize( this );
    }

    public java.awt.Dimension getMinimumSize()
    {
        return getLayout().minimumLayoutSize( this );
    }

    /** A score as the row shows it: "80%", or "---" before a test. */
    static String scoreText( double score )
    {
        return score >= 0 ? ComponentUtil.format( score, 0 ) + ComponentUtil.getScoreUnit() : "---";
    }

    private sc cell( String id, String style, String text, GridBagConstraints c )
    {
        com.zenvinor.cca.io.course.CourseItem data = ComponentUtil.createItemConfig( "text_item", "", id, style );
        // an empty cell keeps its column (an empty text item is not shown)
        String shown = text.length() == 0 ? " " : text;
        data.setAttribute( "value", shown );
        sc item = (sc)ComponentFactory.createInstance( "com.zenvinor.cca.awt.item.sc" );
        item.init( data );
        item.setText( shown );
        add( item, c );
        return item;
    }

    private int status;

    /** The objective's test status (CourseActivity.getStatus: 0 not taken, 1 not passed, 2 passed), as the row shows it. */
    public void setStatus( int status )
    {
        this.status = status;
        if( statusText != null )
        {
            statusText.setText( status == 2 ? PlayerContext.getString( "M_TSPassed" ) : status == 1 ? PlayerContext.getString( retakeable ? "M_TSRetake" : "M_TSNotPassed" ) : " " );
        }
    }

    /** Whether the row's objective is to be taken again: taken, not passed, the test's results not locked and its retake allowed. */
    public boolean isRetakeable()
    {
        return retakeable && status == 1;
    }

    /** An objective's row (a section's row or the course's is not). */
    public boolean isLessonRow()
    {
        return lesson != null;
    }

    public CourseActivity getActivity()
    {
        return lesson;
    }

    public Section getSection()
    {
        return section;
    }

    public NavigationTarget getTarget()
    {
        return target;
    }

    public int getRow()
    {
        return row;
    }

    /** Whether the row's scores are shown as answered (off in correct-presentation mode: the scores are hidden). */
    public void setAnswered( boolean answered )
    {
        this.answered = answered;
        showScores();
    }

    public void setMarked( boolean marked )
    {
        this.marked = marked;
        if( statusText != null )
        {
            statusText.setVisible( !marked && answered );
        }
    }

    private void showScores()
    {
        if( firstText != null )
        {
            firstText.setVisible( answered );
            bestText.setVisible( answered );
            currentText.setVisible( answered );
            statusText.setVisible( answered && !marked );
        }
    }

    /** The row's title, scores and status, as a screen reader reads it. */
    public String getAccessibleText()
    {
        return accessibleText;
    }
}
