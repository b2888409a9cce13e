/*
 * Settings toolbox toggle that exposes itself through a SettingsToolboxButtonAccessible created on
 * first request. The constructor sets the context's name from the cleaned text of the underlying
 * button and its description from a message, then reads the on and off texts. reset clears all
 * three fields.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.shared.io.TextUtil;
import com.zenvinor.shared.player.PlayerContext;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class SettingsToolboxButton extends SettingsToolboxToggle implements Accessible
{

    AccessibleContext accessibleContext = null;

    /**
     * The on and off texts; SettingsToolboxButtonAccessible appends the toggle's onLabel and
     * offLabel, which hold the same texts, to report the toggle state.
     */
    String onText;
    String offText;

    public void reset()
    {
        super.reset();
        accessibleContext = null;
        onText = null;
        offText = null;
    }

    public SettingsToolboxButton()
    {
        getAccessibleContext().
                setAccessibleName( TextUtil.clean( getButton().getAccessibleText() ) );
        getAccessibleContext().setAccessibleDescription( PlayerContext.getInstance()
                .getMessage( "M_SettingsToolboxDescription" ) );
        onText = PlayerContext.getInstance().getMessage( "M_ToggleButtonOn" );
        offText = PlayerContext.getInstance().getMessage( "M_ToggleButtonOff" );
    }

    /**
     * The context is made once and kept until reset, so the name and description set in the
     * constructor persist across calls.
     */
    public AccessibleContext getAccessibleContext()
    {
        if ( accessibleContext == null )
            accessibleContext = new SettingsToolboxButtonAccessible( SettingsToolboxButton.this );
        return accessibleContext;
    }

}
