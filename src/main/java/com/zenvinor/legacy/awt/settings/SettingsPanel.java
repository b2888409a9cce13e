/*
 * Builds a modal settings panel with up to three setting boxes (high contrast, animations,
 * enhanced keyboard) plus OK, Cancel and close buttons, all created by initialize. reloadSettings
 * copies the current AppConfig values into the boxes. applySettings writes the boxes back to
 * AppConfig and tells PlayerContext when a value changed. actionPerformed sends OK to
 * applySettings and Cancel to reloadSettings, then calls activateToggle so the pressed toggle is
 * clicked and takes focus. initialize must run before the apply and reload paths because the boxes
 * and buttons are only created there, and releaseResources and destroy drop them again.
 */
package com.zenvinor.legacy.awt.settings;

import com.zenvinor.legacy.awt.ButtonBase;
import com.zenvinor.legacy.awt.ButtonFilteredItemFactory;
import com.zenvinor.legacy.awt.ContentPanel;
import com.zenvinor.legacy.awt.FocusableWidget;
import com.zenvinor.legacy.awt.ActionRunner;
import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.awt.Toggle;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.legacy.player.PlayerEventListener;
import com.zenvinor.legacy.player.PlayerListener;
import com.zenvinor.shared.awt.PlaybackState;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.player.PlayerContextAware;
import com.zenvinor.shared.util.AccessibilityUtil;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

// This is the panel that gives you access to the player settings


public class SettingsPanel extends ContentPanel
                           implements FocusListener,
                                      ActionListener,
                                      PlayerListener,
                                      PlayerContextAware,
                                      PlayerEventListener {
    /**
     * Created by addOkCancelButtons; actionPerformed matches event sources against this and
     * okButton by identity.
     */
    ButtonBase cancelButton;
    ButtonBase okButton;
    /**
     * Null until addCheckboxes runs; applySettings reads it and highContrastBox without a null
     * check, so initialize has to run first.
     */
    d enhancedKeyboardBox;
    /**
     * Stays null when AppConfig locks the animation setting; each method that touches it checks
     * for null first.
     */
    d animationsBox;
    d highContrastBox;
    /**
     * Copy made by setContentBounds; only addCloseButton reads it, to right-align the close
     * button.
     */
    Rectangle contentBounds;

    /**
     * Set through setToggle; activateToggle does nothing while it is null or not pressed.
     */
    protected Toggle toggle;
    protected ButtonBase closeButton;
    protected PlayerController controller = null;

    // when opening or closing this panel
    // notify the toggle; change it state
    protected void activateToggle() {
        // Only a pressed toggle is clicked, so a toggle that is already released is left alone.
        if (toggle != null && ((com.zenvinor.legacy.awt.ClickableButton)toggle).isPressed()) {
            // Both branches do the same click, state sync and focus steps; the non-legacy branch
            // hands them to SettingsClickTask through ActionRunner and starts the returned
            // PlaybackState with play().
            if (!com.zenvinor.shared.awt.AwtFlags.legacyMode) {
                // queue the toggle update to run later
                final PlaybackState state =
                    (PlaybackState)ActionRunner.start(new SettingsClickTask(this), false);
                state.play();

            } else {
            // legacy mode: update the toggle directly

                ((com.zenvinor.legacy.awt.ClickableButton)toggle).buttonClicked();
                toggle.setPressed(((com.zenvinor.legacy.awt.ClickableButton)toggle).isPressed());

                ((FocusableWidget)toggle).requestFocus();


            }


        }
    }

    /**
     * Clears the controller, bounds, toggle and button references, has each existing box dispose
     * its images, then removes all children; applySettings then needs initialize again, since it
     * reads the boxes directly.
     */
    public void releaseResources() {
        super.playerController = null;
        contentBounds = null;
        toggle = null;
        okButton = null;
        cancelButton = null;
        closeButton = null;

        if (highContrastBox != null) {
            highContrastBox.disposeImages();
            highContrastBox = null;
        }
        if (animationsBox != null) {
            animationsBox.disposeImages();
            animationsBox = null;
        }
        if (enhancedKeyboardBox != null) {
            enhancedKeyboardBox.disposeImages();
            enhancedKeyboardBox = null;
        }

        this.removeAll();
    }

    /**
     * Releases this panel's resources before the base class tears down, then removes the focus
     * listener that initialize added.
     */
    public void destroy() {
        releaseResources();
        super.destroy();
        removeFocusListener(this);
    }

    public void paintPanel(Graphics g) {
        // let the base class to all the work
        super.paintPanel(g);

        // we just need to draw a little line
        // along the top of the widget
        g.setColor(PlayerContext.getInstance().getColor("ResourcesContainerDivider"));
        // The colour is looked up in PlayerContext under ResourcesContainerDivider, and the line
        // runs from x 0 to the panel's current width at y 0.
        g.drawLine(0,0,this.getBounds().width,0);

    }

    // OK and Cancel button handler
    public void actionPerformed(ActionEvent e) {
        // Events from any other source return early, so only OK and Cancel reach activateToggle.
        if (e.getSource() == okButton)
            applySettings();
        else if (e.getSource() == cancelButton)
          reloadSettings();
        else
          return;

        // make sure toggle button change's to reflect the
        // new state of the panel
        activateToggle();
    }

    /**
     * Reports the panel as modal in every case; the OK, Cancel and close buttons each call
     * setOverrideModalDialog(true).
     */
    public boolean isModal() {
        return true;
    }

    // store the keyboard access flag
    private void saveSettings(boolean altKeyAccessEnabled) {

        //save to the config
        com.zenvinor.shared.util.AppConfig.getInstance().setKeyboardAccess(altKeyAccessEnabled);

        // tell the player context about the keyboard flag
        if (PlayerContext.getInstance() != null) {
            // PlayerContext is told only when an instance exists, so the config write still
            // happens without one.
            PlayerContext.getInstance().updateKeyboardAccess();
        }
    }


    // this method is run when the "OK" button is pressed; it informs
    // whatever else needs to know about the changes that have been made
    public void applySettings() {
        // Applying changes
        // did they flip the High Contrast Setting?
        boolean hiColorAlreadySet = com.zenvinor.shared.util.AppConfig.getInstance().isHighContrast();
        // set the hash table value
        com.zenvinor.shared.util.AppConfig.getInstance().put("HIGH_CONTRAST_MODE", String.valueOf(highContrastBox.isChecked()));
        // did it change?
        if ( com.zenvinor.shared.util.AppConfig.getInstance().isHighContrast() != hiColorAlreadySet ) {
            // Example: config false and box checked stores "true", isHighContrast now differs from
            // the saved value, so updateHighContrast runs; an unchanged value skips it.
            PlayerContext.getInstance().updateHighContrast();
        }

        // handle animation changes - only if we have the checkbox
        if (animationsBox != null) {
            // The stored string is compared case-insensitively with the box state rendered as
            // "true" or "false", so setAnimationsDisabled runs only when they differ.
            String prop = com.zenvinor.shared.util.AppConfig.getInstance().getProperty("DISABLE_ANIMATION");
            if (!prop.equalsIgnoreCase(String.valueOf(animationsBox.isChecked())))
                PlayerContext.getInstance().setAnimationsDisabled(animationsBox.isChecked());
        }

        // did they flip the Enhanced Keyboard flag?
        saveSettings(enhancedKeyboardBox.isChecked());
    }

    /**
     * Each box that exists is made visible and enabled, then checked from the stored config; a
     * null box is skipped.
     */
    public void reloadSettings() {
        // load the current settings into the checkboxes
        if (highContrastBox != null) {
            highContrastBox.setVisible(true);
            highContrastBox.setEnabled(true);
            // new Boolean(String) yields true only for "true" in any case, so a missing or other
            // value leaves the box unchecked.
            Boolean highContrastCheck = new Boolean(com.zenvinor.shared.util.AppConfig.getInstance().get("HIGH_CONTRAST_MODE"));
            boolean hiColorAlreadySet = false;
            if (highContrastCheck != null) hiColorAlreadySet = highContrastCheck.booleanValue();
            highContrastBox.setChecked(hiColorAlreadySet);
        }

        if (animationsBox != null) {
            if (animationsBox != null) {
                animationsBox.setVisible(true);
                animationsBox.setEnabled(true);
                // Same string parse as the high-contrast box, applied to the DISABLE_ANIMATION
                // entry.
                Boolean animationsEnabledObj = new Boolean(com.zenvinor.shared.util.AppConfig.getInstance().get("DISABLE_ANIMATION"));
                boolean animationsEnabled = false;
                if (animationsEnabledObj != null) animationsEnabled = animationsEnabledObj.booleanValue();
                animationsBox.setChecked(animationsEnabled);
            }
        }

        if (enhancedKeyboardBox!=null) {
            if (enhancedKeyboardBox!=null) {
                // The keyboard box is set from isKeyboardAccessEnabled instead of parsing a raw
                // config string.
                enhancedKeyboardBox.setVisible(true);
                enhancedKeyboardBox.setEnabled(true);
                // check if enhanced keyboard is enabled
                enhancedKeyboardBox.setChecked(com.zenvinor.shared.util.AppConfig.getInstance().isKeyboardAccessEnabled());

            }
        }

    }

    // setting panel heading
    public void addSettingsLabel() {
        // Heading text is the translated M_SettingsButtonToolTip string with the prefix "|b ".
        TextItem settingsLabel = new TextItem("SettingsLabel");
        settingsLabel.setText("|b "+PlayerContext.translate("M_SettingsButtonToolTip"));
        settingsLabel.setSelectable(false);
        this.add(settingsLabel);
    }

    // display OK & Cancel Buttons
    private void addOkCancelButtons(int buttonY) {
        // Set up OK Button
        okButton = (ButtonBase)com.zenvinor.legacy.awt.ResizableButtonFactory.getInstance().create(
             new Object[] {"SettingsOKCancelButton",(FocusableWidget)null,"OK Button"});
        okButton.setButtonText(PlayerContext.translate("M_DialogOK"), true);
        okButton.setKeyboardAccessible(true);
        OkButtonListener okButtonListener = new OkButtonListener(this);
        okButton.addClickListener(okButtonListener);
        // Interactive is switched off while the mnemonic and key accelerator are registered, and
        // switched back on afterwards; Cancel follows the same order.
        okButton.setInteractive(false);
        // Mnemonic S for OK; Cancel uses C.
        okButton.setMnemonic('S', true, true);
        com.zenvinor.legacy.awt.ButtonItem.addButtonAndListenerForKeyAcceleration(okButton, okButtonListener);

        okButton.setInteractive(true);
        okButton.setOverrideModalDialog(true);
        okButton.setAutoSize(true);
        // OK sits at x 200 and Cancel at x 300, both at the y that addCheckboxes passes in.
        okButton.setLocation(200, buttonY);

        this.add(okButton);


        // Set up Cancel Button
        cancelButton = (ButtonBase)com.zenvinor.legacy.awt.ResizableButtonFactory.getInstance().create(
                 new Object[] {"SettingsOKCancelButton",(FocusableWidget)null,"Cancel Button"});
        cancelButton.setButtonText(PlayerContext.translate("M_DialogCancel"), true);
        cancelButton.setKeyboardAccessible(true);
        CancelButtonListener cancelButtonListener = new CancelButtonListener(this);
        cancelButton.addClickListener(cancelButtonListener);
        cancelButton.setInteractive(false);

        cancelButton.setMnemonic('C', true, true);
        com.zenvinor.legacy.awt.ButtonItem.addButtonAndListenerForKeyAcceleration(cancelButton, cancelButtonListener);

        cancelButton.setInteractive(true);

        cancelButton.setOverrideModalDialog(true);

        cancelButton.setAutoSize(true);
        cancelButton.setLocation(300, buttonY);
        this.add(cancelButton);



    }

    // add all checkboxes to the page
    protected void addCheckboxes() {

       // y starts at 20 and grows by each added box's height plus 5, so the boxes stack downward
       // and the final y places the buttons. Example: three boxes 20 high land at 20, 45 and 70,
       // and the buttons at 95.
       int y = 20;
       int spaceBetweenBoxes = 5;
       // Every box shares this x, read from M_8x6SettingsLabel_WIDTH with 100 passed as the
       // default argument.
       int checkBoxX = PlayerContext.getIntValue("M_8x6SettingsLabel_WIDTH", 100);

       // adding high contrast checkbox
       highContrastBox = d.create("SettingsItem", "High Contrast checkbox", new Boolean(true));
       // Only the high-contrast box is registered with AccessibilityUtil and given
       // FocusForwardKeyListener.
       AccessibilityUtil.register(highContrastBox);
       highContrastBox.addKeyListener(new FocusForwardKeyListener(this));
       highContrastBox.setKeyboardAccessible(true);
       highContrastBox.setLabelText(PlayerContext.translate("M_508RunPlayerWithHiColor"), true);
       highContrastBox.setLocation(checkBoxX, y);
       y+= highContrastBox.getBounds().height + spaceBetweenBoxes;
       this.add(highContrastBox);

       // adding animations checkbox - unless the config locks the animation setting
       if (!com.zenvinor.shared.util.AppConfig.getInstance().isAnimationSettingLocked()) {
            animationsBox = d.create("SettingsItem", "Animations Off checkbox", new Boolean(true));
            animationsBox.setKeyboardAccessible(true);
            animationsBox.setLabelText(PlayerContext.translate("M_508RunPlayerWithoutAnimations"), true);
            animationsBox.setLocation(checkBoxX, y);
            y+= animationsBox.getBounds().height + spaceBetweenBoxes;
            this.add(animationsBox);
       }


       // adding enhanced keyboard access checkbox
       enhancedKeyboardBox = d.create("SettingsItem", "Enhanced Keyboard checkbox", new Boolean(true));
       enhancedKeyboardBox.setKeyboardAccessible(true);
       enhancedKeyboardBox.setLabelText(PlayerContext.translate("M_508RunPlayerWithKeyboardAccessibility"), true);
       enhancedKeyboardBox.setLocation(checkBoxX, y);
       y+= enhancedKeyboardBox.getBounds().height + spaceBetweenBoxes;
       this.add(enhancedKeyboardBox);


       // add the ok cancel buttons under all this
       addOkCancelButtons(y);
   }

    protected void addCloseButton() {
        Object args[] = {
          "CloseSettingsButton",
          new CloseButtonListener(this),
          "Dialog close Button",
          new Boolean(true)
        };


        // The factory gets the style id, a CloseButtonListener bound to this panel, a name and a
        // Boolean, in that order.
        closeButton = (ButtonBase)ButtonFilteredItemFactory.getInstance().create(args);

        // Gets FocusBackKeyListener, while the high-contrast box gets FocusForwardKeyListener.
        closeButton.addKeyListener(new FocusBackKeyListener(this));
        AccessibilityUtil.register(closeButton);

        closeButton.setInteractive(false);
        closeButton.setEnabled(true);
        closeButton.setOverrideModalDialog(true);

        // Without content bounds the button keeps the position the factory gave it.
        if (contentBounds != null) {
            Rectangle buttonBounds = closeButton.getBounds();

            // align the button with the right edge of the content area
            int xLoc = contentBounds.x+contentBounds.width-buttonBounds.width-buttonBounds.x;
            // Example: content x 0 and width 400 with a button 20 wide at x 10 gives xLoc 370,
            // since the button's own x is subtracted as well as its width.
            closeButton.setLocation(xLoc,buttonBounds.y);
        }

        this.add(closeButton);
    }

    public String getTitle() {
        return null;
    }

    /**
     * Stores a new Rectangle, so later changes to the caller's rectangle do not move it; y moves
     * down 1 and height shrinks by 1, so (0,10,400,200) becomes (0,11,400,199).
     */
    public void setContentBounds(Rectangle contentBounds) {
        this.contentBounds = new Rectangle(contentBounds.x, contentBounds.y+1, contentBounds.width, contentBounds.height-1);
    }

    public void setToggle(Toggle toggle) {
        this.toggle = toggle;
    }

    /**
     * Focus on the panel is passed to the high-contrast box, both here and when focusGained fires.
     */
    public void requestFocus() {
        ((FocusableWidget)highContrastBox).requestFocus();
    }

    public void focusGained(FocusEvent evt) {
        ((FocusableWidget)highContrastBox).requestFocus();
    }
    public void focusLost(FocusEvent evt) {
    }

    /**
     * Order matters: addCheckboxes computes the y used by the OK and Cancel buttons, and the focus
     * listener added last is removed again in destroy.
     */
    public void initialize() {
        this.playerController = PlayerController.getInstance();

        this.setStyleId("SettingsContainer");

        // Add the label
        this.addSettingsLabel();

         // Add the checkboxes
        this.addCheckboxes();

        this.addCloseButton();

        AccessibilityUtil.register(this);

        addFocusListener(this);
    }

    /**
     * Only clears the boxes and buttons and caches the controller; nothing is built until
     * initialize runs.
     */
    public SettingsPanel() {
        highContrastBox = null;
        animationsBox = null;
        enhancedKeyboardBox = null;
        okButton = null;
        cancelButton = null;
        controller = PlayerController.getInstance();
    }

}
