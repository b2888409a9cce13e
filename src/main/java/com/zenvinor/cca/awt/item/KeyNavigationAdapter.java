/*
 * Steps a LikertItem's rating down or up on left and right arrow releases, calling
 * ensureParentPage after each change and repainting.
 */
package com.zenvinor.cca.awt.item;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyNavigationAdapter extends KeyAdapter {

    private final LikertItem owner;

    KeyNavigationAdapter(LikertItem owner) { this.owner = owner; }

    public void keyReleased(KeyEvent e) {
        if (!owner.active) {
            if (e.getKeyCode() == KeyEvent.VK_LEFT) {
                owner.radioGroup.lowerRating();
                owner.ensureParentPage();
            }
            else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
                owner.radioGroup.raiseRating();
                owner.ensureParentPage();
            }
            owner.repaint();
        }
        // Every key release is consumed, including other keys and releases that arrive while
        // active is true.
        e.consume();
    }
}
