/*
 * Flips a CardLayout between a center card and a work-in-progress card, recording the last
 * requested name so isWipShowing can answer without asking the layout. Names are fixed to
 * "CenterPanel" and "WipPanel" by the constructor, and CardLayout switches only if a child was
 * added under that name.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;

import java.awt.CardLayout;

/**
 * <code>CardPanel</code> switches between a center card and a
 * work-in-progress card.
 *
 */
public class CardPanel extends ContainerAwt
{
    private final CardContainerOwner owner;

    private String currentCardName;

    private String wipCardName;
    private String centerCardName;
    CardLayout cardLayout;
    public void setEnabled (boolean state)
    {
        super.setEnabled (state);
        // AWT does not disable children with their container, so the state is pushed to each
        // direct child.
        for (int i = 0; i < getComponentCount (); ++i)
            getComponent (i).setEnabled (state);
    }


    private void showCard (String cardName)
    {
        // Recorded even if no card matches, so isWipShowing reports the request, not the display.
        currentCardName = cardName;
        cardLayout.show (this, cardName);
    }


    public boolean isWipShowing ()
    {
        return currentCardName.equals (getWipCardName ());
    }

    public void showWip ()
    {
        showCard (getWipCardName ());
    }

    public void showCenter ()
    {
        showCard (getCenterCardName ());
    }

    public String getWipCardName ()
    {
        return wipCardName;
    }
    public String getCenterCardName ()
    {
        return centerCardName;
    }

    /**
     * Creates a new <code>CardPanel</code> object.
     * @param _owner a <code>CardContainerOwner</code> value
     */
    public CardPanel (CardContainerOwner _owner)
    {
        super ();
        owner = _owner;
        cardLayout = new CardLayout ();
        centerCardName = "CenterPanel";
        wipCardName = "WipPanel";
        // Starting at center keeps isWipShowing false, not a null dereference, before any show
        // call.
        currentCardName = centerCardName;
        setLayout (cardLayout);
    }
}
