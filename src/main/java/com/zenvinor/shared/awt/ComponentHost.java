package com.zenvinor.shared.awt;

import com.zenvinor.cca.awt.item.PendingClip;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.Container;

/**
 * The host of what the html content of a page brings along besides the page: the content's
 * toolbar (the simulation toolbar shown above the page), the simulation that the toolbar's
 * commands go to, and an audio clip that waits until the page lets its audio start. The player
 * has one; the html page resets it when it is finished.
 */
public class ComponentHost
{
    /** The page that the simulations' commands load into the hidden frame, with the command's name to follow. */
    static final String COMMAND_PREFIX = "assets/html/e3flashfunctions.htm?x-e3function=";

    private Component toolbar;
    private PendingClip pendingAudio;
    private final Simulation simulation = new Simulation();

    /** Hides the toolbar shown so far and takes the new one (null for none). */
    public void setToolbar( Component toolbar )
    {
        if( this.toolbar != null && this.toolbar != toolbar )
        {
            this.toolbar.setVisible( false );
        }
        this.toolbar = toolbar;
    }

    /** Shows the content's toolbar, when there is one, and lays out the panel it is in. */
    /**
     * Puts a toolbar of the player's own (the drill-down toolbar) in the content toolbar's place:
     * a card of the toolbar card panel under the page, shown and kept as the host's toolbar.
     */
    public void addComponent( Component component )
    {
        Container panel = ( (com.zenvinor.cca.player.CoursePlayer)PlayerContext.getPlayer() ).getToolbarManager().getManagerContainer();
        String name = component.getClass().getName();
        if( component.getParent() != panel )
        {
            panel.add( name, component );
            // laid out at once: its items take their sizes before they are given their texts
            panel.validate();
        }
        ( (com.zenvinor.cca.player.CoursePlayer)PlayerContext.getPlayer() ).getMainView().setToolbarHidden( false );
        ( (java.awt.CardLayout)panel.getLayout() ).show( panel, name );
        ( (com.zenvinor.cca.awt.ToolbarCardPanel)panel ).setCollapsed( false );
        setToolbar( component );
        showToolbar();
    }

    public void showToolbar()
    {
        if( toolbar != null )
        {
            toolbar.setVisible( true );
            Container parent = toolbar.getParent();
            if( parent != null )
            {
                parent.validate();
            }
        }
    }

    private ToolbarAction action;

    /** What the toolbar's buttons do for the page on show (null: their own actions). */
    public void setAction( ToolbarAction action )
    {
        this.action = action;
    }

    public ToolbarAction getAction()
    {
        return action;
    }

    /** The toolbar shows its buttons' current state again. */
    public void refresh()
    {
        if( toolbar != null )
        {
            toolbar.repaint();
        }
        showToolbar();
    }

    /** Whether a clip waits to be played. */
    public boolean hasPendingAudio()
    {
        return pendingAudio != null;
    }

    /** Plays the clip that waits, once. */
    public void playPendingAudio()
    {
        PendingClip clip = pendingAudio;
        pendingAudio = null;
        if( clip != null )
        {
            clip.play();
        }
    }

    /**
     * The state of an input device ("keyboard", "mouse") that the content is told: true while the
     * player takes input from it.
     */
    public boolean getState( String device )
    {
        return PlayerContext.getPlayer().isInputEnabled();
    }

    /** Lets the content's toolbar and the waiting clip go when the page is finished. */
    public void reset()
    {
        setToolbar( null );
        pendingAudio = null;
    }

    /** The simulation of the page's content, which takes the commands of the toolbar and the navigation. */
    public Simulation getSimulation()
    {
        return simulation;
    }

    /**
     * The simulation of the page's content: its commands ("back", "forward", "skip" ...) are the
     * command page with the command's name, loaded into the host's hidden frame.
     */
    public static class Simulation
    {
        public String getCommandPrefix()
        {
            return COMMAND_PREFIX;
        }
    }
}
