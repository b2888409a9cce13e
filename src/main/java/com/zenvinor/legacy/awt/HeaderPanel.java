package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.awt.event.ExitTask;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.shared.awt.PlaybackState;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The player's header, one for the player: the help button (the help file, HelpButton.file, in a
 * new browser window) and the exit button (the player is left, as the exit task does it). An html
 * page's content has header buttons of its own; the page gives these back when it is finished.
 */
public class HeaderPanel extends Panel implements ActionListener
{
    private static HeaderPanel instance;

    public Button helpButton;

    public Button exitButton;

    private HeaderPanel()
    {
        super( new FlowLayout( FlowLayout.RIGHT ) );
        helpButton = new Button( PlayerContext.getString( "M_HelpButtonToolTip" ) );
        exitButton = new Button( PlayerContext.getString( "M_ExitButtonToolTip" ) );
        helpButton.addActionListener( this );
        exitButton.addActionListener( this );
        add( helpButton );
        add( exitButton );
        // a scored course (a topic with a test) offers its score report (the host prints it)
        printButton = new Button( PlayerContext.getString( "M_PrintScoresButton" ) );
        printButton.addActionListener( this );
        printButton.setVisible( false );
        add( printButton, 0 );
    }

    /** Test status: shown while a test is taken (showStatusButton); its status page and question index. */
    public Button statusButton;

    /** Shows Test status while a test is taken (not yet finished). */
    public void showStatusButton( boolean testTaken )
    {
        if( statusButton == null )
        {
            statusButton = new Button( PlayerContext.getString( "M_AssessmentStatusButton" ) );
            statusButton.addActionListener( this );
            add( statusButton, 0 );
        }
        if( statusButton.isVisible() != testTaken )
        {
            statusButton.setVisible( testTaken );
            validate();
        }
    }

    /** Print Scores: shown for a scored course (showPrintButton). */
    public Button printButton;

    /** Shows Print Scores when the course has a test (its score report has scores to show). */
    public void showPrintButton( com.zenvinor.legacy.io.courseinterface.CourseInfo course )
    {
        printButton.setVisible( course != null && course.isScored() );
        validate();
    }

    public static synchronized HeaderPanel getInstance()
    {
        if( instance == null )
        {
            instance = new HeaderPanel();
        }
        return instance;
    }

    /** The player is taken down: the next player makes its own header. */
    public static synchronized void release()
    {
        instance = null;
    }

    /** The player goes back to the previous page (Shift+Tab out of a page's first item), on the navigation's task thread. */
    public void previousPage()
    {
        ( (PlaybackState)ActionRunner.start( new Runnable()
        {
            public void run()
            {
                PlayerController.getInstance().navigator.navigateBack();
            }
        } ) ).play();
    }

    /** The header follows the page shown (a summary page's result): it shows again. */
    public void update( Page page )
    {
        refresh();
    }

    /** Same as update. */
    public void setPage( Page page )
    {
        update( page );
    }

    /** Shows the header again (its buttons as they are now). */
    public void refresh()
    {
        validate();
        repaint();
    }

    public void actionPerformed( ActionEvent e )
    {
        if( e.getSource() == printButton )
        {
            PlayerContext.getInstance().printScores();
        }
        else if( e.getSource() == statusButton )
        {
            // on the navigation's task thread, as a page change is
            ( (PlaybackState)ActionRunner.start( new Runnable()
            {
                public void run()
                {
                    PlayerController.getInstance().showTestStatus();
                }
            } ) ).play();
        }
        else if( e.getSource() == helpButton )
        {
            PlayerContext.getInstance().showDocumentPath( PlayerContext.getString( "HelpButton.file" ), "_blank" );
        }
        else
        {
            ( (PlaybackState)ActionRunner.start( new ExitTask( PlayerController.getInstance().navigator ) ) ).play();
        }
    }

    /** The score shown in the header (the test summary's course score; "" shows none). */
    private java.awt.Label scoreLabel;

    public void setScoreText( String text )
    {
        if( scoreLabel == null )
        {
            scoreLabel = new java.awt.Label();
            add( scoreLabel, 0 );
        }
        scoreLabel.setText( text );
        scoreLabel.setVisible( text != null && text.length() > 0 );
        validate();
    }
}
