package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.util.ComponentUtil;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.GridBagConstraints;

/**
 * The course's status (a page's status_container): its score panel (a flow container, id
 * status_score_panel) holds the score label (status_score_label) and the score button
 * (status_score_button); the button (002 ScoreStatusListener) puts the lessons' scores in their
 * place. Its stats panel (status_stats_panel, when the page has one) shows the pages seen.
 */
public class StatusContainer extends ContainerAwt
{
    private ContainerAwt scorePanel;
    private Component scoreButton;
    private Component scoreLabel;
    private GridBagConstraints scoreConstraints;
    private TextItemAwt scoreText;
    private StatusStatsPanel statsPanel;

    public void init( ContainerData data )
    {
        super.init( data );
        scorePanel = (ContainerAwt)ComponentUtil.findById( getChildComponents(), "status_score_panel" );
        scoreButton = (Component)ComponentUtil.findById( getChildComponents(), "status_score_button" );
        scoreLabel = (Component)ComponentUtil.findById( getChildComponents(), "status_score_label" );
        statsPanel = (StatusStatsPanel)ComponentUtil.findById( getChildComponents(), "status_stats_panel" );
        if( scoreButton instanceof zb )
        {
            ( (zb)scoreButton ).setListener( new ScoreStatusListener( this ) );
        }
    }

    /** The score text takes no focus unless the player is in its accessible mode. */
    public boolean isFocusDisabled()
    {
        return !AppSettings.getInstance().isAccessibilityEnabled();
    }

    static ContainerAwt getScorePanel( StatusContainer owner )
    {
        return owner.scorePanel;
    }

    static Component getScoreButton( StatusContainer owner )
    {
        return owner.scoreButton;
    }

    static Component getScoreLabel( StatusContainer owner )
    {
        return owner.scoreLabel;
    }

    static GridBagConstraints getScoreConstraints( StatusContainer owner )
    {
        return owner.scoreConstraints;
    }

    static void setScoreConstraints( StatusContainer owner, GridBagConstraints constraints )
    {
        owner.scoreConstraints = constraints;
    }

    static TextItemAwt getScoreText( StatusContainer owner )
    {
        return owner.scoreText;
    }

    static void setScoreText( StatusContainer owner, TextItemAwt text )
    {
        owner.scoreText = text;
    }

    static StatusStatsPanel getStatsPanel( StatusContainer owner )
    {
        return owner.statsPanel;
    }
}
