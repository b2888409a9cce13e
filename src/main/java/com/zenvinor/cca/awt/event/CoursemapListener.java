package com.zenvinor.cca.awt.event;

import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.event.BaseMouseListener;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Input listener of the navigation bar's course map button (shown on every page but the course
 * start page): a click on the enabled button, or Enter or Space while it has the focus, opens the
 * course map, the player's special page (008 cmap, PageManager's course map page).
 */
public class CoursemapListener extends BaseMouseListener
{
    public void mouseClicked( MouseEvent e )
    {
        if( ( (Component)e.getSource() ).isEnabled() )
        {
            openCourseMap();
        }
    }

    public void keyPressed( KeyEvent e )
    {
        if( ( e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE )
            && ( (Component)e.getSource() ).isEnabled() )
        {
            e.consume();
            openCourseMap();
        }
    }

    private void openCourseMap()
    {
        ( (CoursePlayer)PlayerContext.getPlayer() ).getPlayerState().showSpecialPage( com.zenvinor.cca.util.PageInfo.COURSE_MAP );
    }
}
