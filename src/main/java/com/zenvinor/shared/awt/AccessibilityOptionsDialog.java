/*
 * Builds and runs an accessibility dialog in two layouts, chosen by the message type passed to the
 * constructor: settingsMode shows checkboxes with OK and Cancel, and any other type shows a
 * read-only description, a help button and buttons for screen reader or standard mode. The mode
 * buttons get PlayerDialogButtonListener instances created with a mode code, and performAction
 * switches on those same codes to write SECTION_508_MODE and related keys into AppSettings before
 * hiding the dialog. In settings mode, showSettingsDialog calls applyOptions after show() returns
 * with result 0; applyOptions compares each checkbox with the stored setting and tells the player
 * about changes. Text areas and checkboxes are built by reflection from class names, and
 * freeDialogResources detaches the button handlers and drops the control references.
 */
package com.zenvinor.shared.awt;

import com.zenvinor.shared.awt.item.ButtonItem;
import com.zenvinor.shared.awt.item.StyledPanel;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.UiGlobals;
import com.zenvinor.shared.util.AwtUtil;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Dialog offering the accessibility settings as checkboxes, or a choice
 * between screen reader mode and standard mode together with a help button.
 */
public class AccessibilityOptionsDialog extends PlayerDialog {
    /**
     * Each checkbox stays null unless addCheckboxes created it, so applyOptions tests each one for
     * null; only the settings layout creates them.
     */
    private Checkbox keyboardCheckbox, animationCheckbox, contrastCheckbox,
            videoCheckbox;

    // handles to the mode and help buttons and their handlers
    private ButtonItem helpItem;
    /**
     * Kept so freeDialogResources can remove the same listener instance that was added as both key
     * and mouse listener; the other two handler fields serve the same purpose.
     */
    private PlayerDialogButtonListener helpHandler;

    private ButtonItem standardModeItem;
    private PlayerDialogButtonListener standardModeHandler;

    private ButtonItem screenReaderItem;
    private PlayerDialogButtonListener screenReaderHandler;

    /**
     * Caches String.class the first time a String-typed constructor signature is needed; each use
     * site fills it lazily through classForName.
     */
    static Class stringClass;

    /**
     * Wraps the checked ClassNotFoundException in a NoClassDefFoundError so the lookup can sit
     * inside the inline constructor-signature expressions without a try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Looks up the constructor of the class named b whose parameters match paramTypeArray and
     * invokes it with params; on any failure it prints the stack trace and returns null.
     */
    protected TextArea createTextArea(Class[] paramTypeArray, Object[] params) {
    	TextArea item = null;
    	
    	String className = "com.zenvinor.shared.awt.item.accessibility.b";
    	try {
    		Constructor cons = Class.forName(className).getConstructor(paramTypeArray);
    		
    		item = (TextArea) cons.newInstance(params);
    	} catch (Exception ed) {
    		System.out.println("Unable to dynamically load AssessmentIndexItem class " + className);
    		ed.printStackTrace();
    	}
    	
    	return item;
    }

    /**
     * Each button's handler is removed from its key and mouse listeners before the references are
     * cleared, and the null test makes a repeated call skip that button; the superclass cleanup
     * runs last.
     */
    public void freeDialogResources() {

        if (helpItem != null) {
            helpItem.removeKeyListener(helpHandler);
            helpItem.removeMouseListener(helpHandler);
            helpItem = null;
            helpHandler = null;
        }

        if (standardModeItem != null) {
            standardModeItem.removeKeyListener(standardModeHandler);
            standardModeItem.removeMouseListener(standardModeHandler);
            standardModeItem = null;
            standardModeHandler = null;
        }

        if (screenReaderItem != null) {
            screenReaderItem.removeKeyListener(screenReaderHandler);
            screenReaderItem.removeMouseListener(screenReaderHandler);
            screenReaderItem = null;
            screenReaderHandler = null;
        }

        keyboardCheckbox = animationCheckbox = contrastCheckbox = videoCheckbox = null;

        super.freeDialogResources();
    }

    /**
     * Finds the applet that is or contains the given component.
     * 
     * @param comp
     *            The component to use as the starting point of the search
     */
    
    private Applet findApplet(Component comp) {
        // The loop keeps climbing after a match, so with nested applets the outermost one is
        // returned; null comes back when neither the component nor any ancestor is an Applet.
        Applet applet = null;

        if (comp instanceof Applet) {
            applet = (Applet) comp;
        } else {
            Component parent = comp;

            while ((parent = parent.getParent()) != null) {
                if (parent instanceof Applet) {
                    applet = (Applet) parent;
                }
            }
        }

        return applet;
    }

    /**
     * Only switches the shared AwtFlags.accessibilityMode flag; the persisted SECTION_508_MODE key
     * is written separately by performAction.
     */
    protected void setSection508Mode(boolean new508Mode) {
        AwtFlags.accessibilityMode = new508Mode;
    }

    /**
     * Stores the enhanced-keyboard choice and, when a player exists, makes it reapply its keyboard
     * settings so the change shows right away.
     */
    private void  applyDisplayFlag(boolean bDisplayOverride) {
        AppSettings.getInstance().setEnhancedKeyboard(
        		bDisplayOverride);

        // update keyboard display states if a player is present
        if (PlayerContext.getPlayer() != null) {
            PlayerContext.getPlayer().applyKeyboardSettings();
        }
    }

    private void applyAudioFlag(boolean bAudioOverride) {
        AppSettings.getInstance().setAudioOverride(
        		bAudioOverride);
    }

    /**
     * Receives the mode codes that buildLayout gave the button listeners; any other code is passed
     * on to PlayerDialog.
     */
    public void performAction(int action) {
        switch (action) {
        case standardModeCode:
            // if user explicitly wants regular mode remove their 508 request
            // flag
            AppSettings.getInstance().put(
                            "SECTION_508_MODE", String.valueOf(false));
            // Standard mode also turns the audio override off but leaves the animation,
            // description and video keys as they are.
            setSection508Mode(false);

            applyAudioFlag(false);

            hideDialog();
            break;

        case screenReaderModeCode:
            // if user explicitly wants screen reader mode set their 508 request
            // flag

            AppSettings.getInstance()
                    .put("SECTION_508_MODE", String.valueOf(true));
            // Screen reader mode goes further: animation off, graphic descriptions on, audio
            // override on, enhanced keyboard off and both video keys off, then the dialog is
            // hidden.
            setSection508Mode(true);

            AppSettings.getInstance().put(
                            "DISABLE_ANIMATION", String.valueOf(true));
            AppSettings.getInstance().put(
                            "DISPLAY_GRAPHIC_DESCRIPTIONS", String.valueOf(true));

            applyAudioFlag(true);
            applyDisplayFlag(false);

            AppSettings.getInstance().put("VIDEO_ENABLED",
                            String.valueOf(false));
            AppSettings.getInstance().put("USER_VIDEO_ENABLED",
                            String.valueOf(false));
            hideDialog();
            break;

        case helpModeCode:
            try {
                // A code base ending in /signed/ loses the trailing signed/ and one ending in
                // ss_signed/ loses that segment, so the help page is looked up in the parent
                // directory.
                String codeBase = findApplet(UiGlobals.parentComponent).getCodeBase().toString();
                if (codeBase.endsWith("/signed/")) {
                    codeBase = codeBase.substring(0, codeBase.lastIndexOf("signed/"));
                } else if (codeBase.endsWith("ss_signed/")) {
                    codeBase = codeBase.substring(0, codeBase.lastIndexOf("ss_signed/"));
                }

                // the parameter may be missing; use English if not found
                String playerLocale = findApplet(UiGlobals.parentComponent).getParameter("player_locale");

                // A missing or empty player_locale parameter falls back to en, giving the path
                // en/assets/help/index_2.htm under the trimmed code base.
                if ((playerLocale == null) || playerLocale.equals("")) {
                    playerLocale = "en";
                }

                String url508Help = codeBase + playerLocale + "/"
                        + "assets/help/index_2.htm";
                URL helpUrl = null;

                helpUrl = new URL(url508Help);

                // Opens the page in the browser window or frame named 508_Help.
                findApplet(UiGlobals.parentComponent).getAppletContext().showDocument(
                        helpUrl, "508_Help");
            } catch (final Exception e) {
                // Any failure here, including no Applet ancestor of UiGlobals.parentComponent or a
                // malformed URL, only prints a message; hideDialog is not called, so the dialog
                // stays open.
                System.out.println("Unable to load 508 Help page");
            }
            break;

        default:
            super.performAction(action);
        }
    }

    /**
     * settingsMode selects the checkbox layout in buildLayout; showOptionsDialog passes
     * optionsMode, and every value other than settingsMode gets the description and mode-button
     * layout.
     */
    public static final int settingsMode = 7;
    public static final int optionsMode = 3;
    /**
     * Action codes given to the button listeners; performAction switches on the same values, so
     * changing one here changes which branch a button reaches.
     */
    private final int standardModeCode = 2;
    private final int screenReaderModeCode = 1;
    private final int helpModeCode = 5;

    protected void buildLayout(int givenMessageType) {
        GridBagLayout gbl;
        GridBagConstraints gbc;
        
        // Stored on the field, which both layout branches below test.
        messageType = givenMessageType;

        setBackground(getColor(dialogBgKey, dialogBgColor));
        setLayout(new BorderLayout(10, 10));

        Panel panelCenter = new StyledPanel();
        
        if (screenReaderMode) {
			try {
				// Runs only in screen reader mode; the returned accessible context is discarded
				// and any reflection failure is ignored.
				java.lang.reflect.Method method = panelCenter.getClass().getMethod("getAccessibleContext", null);

				method.invoke(panelCenter, null);
			} catch (Exception adex) {}
		}
        
        // This FlowLayout is replaced by a GridBagLayout in both branches, since addCheckboxes
        // sets its own.
        panelCenter.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 15));

        if (messageType == settingsMode) {
            addCheckboxes(panelCenter);
        } else {
        	
        	Panel panelDescription = new Panel(new BorderLayout());
        	
        	
        	String message = PlayerContext.messages.getString("M_508DialogHelpDescription");
            
            // The String-only constructor of the reflectively loaded class receives the localized
            // description text.
            TextArea articleArea = createTextArea(
            		new Class[] {(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass},
            		new Object[] {message});
            
            articleArea.setRows(4);
            articleArea.setColumns(115);
            
            articleArea.addFocusListener(new PlayerDialogFocusListener(this, articleArea));
            articleArea.addKeyListener(new PlayerDialogTextKeyListener(this, articleArea));
            
            articleArea.setEditable(false);
            
            articleArea.setForeground(
            		PlayerContext.getThemeColor("M_ScreenReaderModeTextColor", Color.white));
            
            articleArea.setBackground(dialogBgColor);
            articleArea.setName("");
            
            // The read-only description receives initial focus, while the help button is recorded
            // as the last focus target.
            focusComponent = articleArea;
           
            panelDescription.add(BorderLayout.NORTH, articleArea);
            
            add(BorderLayout.NORTH, panelDescription);
        	
            /*
             * Help button above the screen reader and standard mode buttons
             */

            gbl = new GridBagLayout();
            panelCenter.setLayout(gbl);
            gbc = new GridBagConstraints();

            gbc.fill = GridBagConstraints.NONE;
            
            gbc.gridy = 0;
            gbc.weightx = 1.0;
            // Row 0 holds the help button with 20 pixels below it; row 1 holds the two mode
            // buttons side by side inside one GridLayout cell.
            gbc.insets = new Insets(0, 0, 20, 0);

            // The help button is created with a null label, which is set from M_DialogHelp once
            // its listeners are attached.
            helpItem = createButton(new Class[] {(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass}, new Object[] {null}, true, true);
            
            styleComponent(helpItem);

            helpHandler = new PlayerDialogButtonListener(this, helpModeCode, helpItem);

            helpItem.addKeyListener(helpHandler);
            helpItem.addMouseListener(helpHandler);
            helpItem.addFocusListener(new PlayerDialogFocusListener(this, (Component) helpItem));

            helpItem.setLabel(PlayerContext.messages.getString("M_DialogHelp"));
            
            lastFocusTarget = (Component) helpItem;

            gbl.setConstraints((Component) helpItem, gbc);
            panelCenter.add((Component) helpItem);
            gbc.gridy++;

            gbc.insets = new Insets(0, 0, 0, 0);

            // One row of two equal cells with a 20-pixel gap: screen reader first, standard mode
            // second.
            Panel tempPanel = new Panel(new GridLayout(1, 2, 20, 5));

            screenReaderItem = createButton(
            		new Class[] {(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass},
            		new Object[] {PlayerContext.messages.getString("M_508RunPlayerWithScreenReader")}, 
            		true, false);
            
            screenReaderItem.addFocusListener(new PlayerDialogFocusListener(this, (Component) screenReaderItem));
           
            styleComponent(screenReaderItem);

            screenReaderHandler = new PlayerDialogButtonListener(this, screenReaderModeCode, screenReaderItem);
            screenReaderItem.addKeyListener(screenReaderHandler);
            screenReaderItem.addMouseListener(screenReaderHandler);
            
            tempPanel.add((Component) screenReaderItem);

            standardModeItem = createButton(new Class[] {(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass},
            																							new Object[] {PlayerContext.messages.getString("M_508RunPlayerStandardMode")}, 
            																							true, false);
            
            standardModeItem.addFocusListener(new PlayerDialogFocusListener(this, (Component) standardModeItem));
            
            styleComponent(standardModeItem);

            standardModeHandler = new PlayerDialogButtonListener(this, standardModeCode, standardModeItem);
            
            standardModeItem.addKeyListener(standardModeHandler);
            standardModeItem.addMouseListener(standardModeHandler);
            
            tempPanel.add((Component) standardModeItem);

            gbl.setConstraints(tempPanel, gbc);
            panelCenter.add(tempPanel);
        }

        add("Center", panelCenter);

        // OK/Cancel buttons for the settings mode
        Panel buttonPanel = new Panel();

        // Only a themed player gives the button panel the dialog background; otherwise the panel
        // keeps its default.
        if (PlayerContext.isThemed()) {
            buttonPanel.setBackground(getColor(dialogBgKey, dialogBgColor));
        }

        gbl = new GridBagLayout();
        buttonPanel.setLayout(gbl);

        gbc = new GridBagConstraints();

        gbc.fill = GridBagConstraints.NONE;
        
        gbc.gridy = 0;
        gbc.gridx = 0;
        gbc.insets = new Insets(0, 0, 10, 20);

        // OK and Cancel go in columns 0 and 1 only in settings mode; in the other layout the panel
        // stays empty and the mode buttons close the dialog.
        if (messageType == settingsMode) {
            createButtons();
            firstButton.setLabel(PlayerContext.messages.getString("M_DialogOK"));
            gbl.setConstraints((Component) firstButton, gbc);
            buttonPanel.add((Component) firstButton);
            secondButton.setLabel(PlayerContext.messages.getString("M_DialogCancel"));
            gbc.gridx++;
            gbl.setConstraints((Component) secondButton, gbc);
            buttonPanel.add((Component) secondButton);
        }

        add("South", buttonPanel);

        layoutAndCenter();

        announceSingle("");
    }

    /**
     * Applies the states of the checkboxes to the configuration and the player.
     */
    
    public void applyOptions() {

        // The null checks cover layouts where a checkbox was not created, such as non-English
        // languages or missing video support.
        if (keyboardCheckbox != null) {
            applyDisplayFlag(keyboardCheckbox.getState());
        }

        // only change animation if the checkbox differs from the current setting
        
        if ((animationCheckbox != null) && !AppSettings.getInstance().getProperty("DISABLE_ANIMATION").equalsIgnoreCase(String.valueOf(animationCheckbox.getState()))) {
        	// Runs only when the stored DISABLE_ANIMATION text differs, ignoring case, from the
        	// checkbox state; for example stored true and an unchecked box gives false, so the
        	// player switches animation back on.
        	PlayerContext.getPlayer().setAnimationDisabled(animationCheckbox.getState());
        }

        if (contrastCheckbox != null) {
        	// The previous value is read before the new one is written, so reloadTheme runs only
        	// when the effective setting actually flips.
        	boolean isHighContrast = AppSettings.getInstance().isHighContrast();
            
            AppSettings.getInstance().put("HIGH_CONTRAST_MODE", String.valueOf(contrastCheckbox.getState()));
            
            /*
             * Only reset contrast-style mode if start and end settings 
             * are different
             */

            if (AppSettings.getInstance().isHighContrast() != isHighContrast) {
                PlayerContext.getPlayer().reloadTheme();
            }
        }

        if (videoCheckbox != null) {
            // Video is enabled according to the inverse state of the checkbox
        	
            boolean videoEnabled = AppSettings.isUserVideoEnabled();
            // A checked box means video off: checked gives setting false, and if user video was
            // enabled the key becomes false and the player is told to disable video.
            boolean setting = (!(videoCheckbox.getState()));

            // Store the setting only if changed

            if (setting != videoEnabled) {
                AppSettings.getInstance().put("USER_VIDEO_ENABLED", (setting ? "true" : "false"));

                // Tell the player to notify all video elements

                PlayerContext.getPlayer().setVideoEnabled(setting);
            }
        }

        // Graphic descriptions end up true only when neither the animation nor the contrast
        // checkbox exists and is checked; for example animation checked and contrast unchecked
        // gives false.
        AppSettings.getInstance().put("DISPLAY_GRAPHIC_DESCRIPTIONS", String.valueOf(!(animationCheckbox != null && animationCheckbox.getState()) &&
        																																																															 !(contrastCheckbox != null && contrastCheckbox.getState())));
    }

    
    /**
     * Uses plain java.awt.Checkbox unless screenReaderMode selects the class named d; either is
     * built through the constructor matching paramTypeArray, here label and initial state, and
     * null is returned on failure.
     */
    protected Checkbox createCheckbox(Class[] paramTypeArray, Object[] params) {
    	Checkbox item = null;
    	
    	String className = "java.awt.Checkbox";
    	
    	if (screenReaderMode) {
    		className = "com.zenvinor.shared.awt.item.accessibility.d";
    	}
    	
    	try {
    		Constructor cons = Class.forName(className).getConstructor(paramTypeArray);
    		
    		item = (Checkbox) cons.newInstance(params);
    	} catch (Exception ed) {
    		System.out.println("Unable to dynamically load PlayerDialog checkbox class " + className);
    		ed.printStackTrace();
    	}
    	
    	return item;
    }
    
    /**
     * Built once per dialog: the key item.foreground.color joined by || to the string form of
     * black, passed to the player's getColor for each checkbox's text color.
     */
    private String foregroundColorSpec = new StringBuffer().append("item.foreground.color||").append(AwtUtil.colorToString(Color.black)).toString();

    protected void addCheckboxes(Panel paneAdd) {

        // All four references are cleared first, so a checkbox excluded by the language or by
        // video support stays null for applyOptions.
        videoCheckbox = null;
        keyboardCheckbox = null;
        animationCheckbox = null;
        contrastCheckbox = null;

        // only show reduce colors and keyboard accessibility for English
        boolean isEnglish = "en".equals(PlayerContext.getPlayer().getLanguage());

        GridBagLayout gbl = null;
        GridBagConstraints gbc = null;
        String labelString = null;

        gbl = new GridBagLayout();
        paneAdd.setLayout(gbl);
        
        paneAdd.setBackground(PlayerContext.getPlayer().getColor(dialogBgKey));

        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 20, 0, 20);

        // gridy is incremented before every add, so rows start at 1 and keep the order contrast,
        // animation, video, keyboard.
        gbc.gridx = 0;
        gbc.gridy = 0;

        if (isEnglish) {
            // option for high contrast mode
            labelString = PlayerContext.messages.getString("M_508RunPlayerWithHiColor");
            
            //checking if high contrast mode has been set 
            Boolean isHighContrastMode = new Boolean(AppSettings.getInstance().get("HIGH_CONTRAST_MODE"));
            // Boolean(String) is true only for the text true in any case, so a missing key leaves
            // the box unchecked.
            boolean shouldUseHighContrastMode = false;
            
            if(isHighContrastMode != null) {
            	shouldUseHighContrastMode = isHighContrastMode.booleanValue();
            }

            contrastCheckbox = createCheckbox(new Class[] {(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass, boolean.class}, 
												 														  new Object[] {labelString, new Boolean(shouldUseHighContrastMode)});
            
            contrastCheckbox.setForeground(PlayerContext.getPlayer().getColor(foregroundColorSpec));

            gbc.gridy++;
            paneAdd.add(contrastCheckbox, gbc);

            // add option to disable animation if possible
            if (!(AppSettings.getInstance().isReducedMode())) {
                // The animation option is offered only outside reduced mode.
                labelString = PlayerContext.messages.getString("M_508RunPlayerWithoutAnimations");
                
                //checking if the animation is disabled 
                Boolean disableAnimationMode = new Boolean(AppSettings.getInstance().get("DISABLE_ANIMATION"));
                boolean shouldDisableAnimationMode = false;
                if(disableAnimationMode != null) {
                	shouldDisableAnimationMode = disableAnimationMode.booleanValue();
                }
                
                animationCheckbox = createCheckbox(new Class[] {(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass, boolean.class}, 
						                    			 														 new Object[] {labelString, new Boolean(shouldDisableAnimationMode)});
                
                animationCheckbox.setForeground(PlayerContext.getPlayer().getColor(foregroundColorSpec));

                gbc.gridy++;
                paneAdd.add(animationCheckbox, gbc);
            }
        }

        // The video option needs both support and availability; its state is inverted, so it
        // starts checked when user video is off.
        if (AppSettings.isVideoSupported() && AppSettings.isVideoAvailable()) {
           
            labelString = PlayerContext.messages.getString("M_508RunPlayerWithoutVideo");
            
            videoCheckbox = createCheckbox(new Class[] {(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass, boolean.class},
            										   new Object[] {labelString, new Boolean(!(AppSettings.isUserVideoEnabled()))});
            
            videoCheckbox.setForeground(PlayerContext.getPlayer().getColor(foregroundColorSpec));

            gbc.gridy++;

            // It stays visible but is disabled when the player reports no video available.
            videoCheckbox.setEnabled(PlayerContext.getPlayer().isVideoAvailable());
            paneAdd.add(videoCheckbox, gbc);
        }

        if (isEnglish) {
            labelString = PlayerContext.messages.getString("M_508RunPlayerWithKeyboardAccessibility");

            keyboardCheckbox = createCheckbox(new Class[] {(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass, boolean.class},
            									 							  new Object[] {labelString, new Boolean(AppSettings.getInstance().isEnhancedKeyboard())});
            
            keyboardCheckbox.setForeground(PlayerContext.getPlayer().getColor(foregroundColorSpec));

            gbc.gridy++;

            paneAdd.add(keyboardCheckbox, gbc);
        }
    }

    /**
     * Builds the options layout; no result is read here because the mode buttons apply their
     * settings themselves in performAction.
     */
    public static void showOptionsDialog(Component comp) {
        new AccessibilityOptionsDialog(comp, PlayerContext.getText("M_508OptionsDialogTitle"), AccessibilityOptionsDialog.optionsMode).show();
    }

    public static void showSettingsDialog(Component comp) {
        AccessibilityOptionsDialog dialog = new AccessibilityOptionsDialog(comp, PlayerContext.getText("M_SettingsButtonToolTip"), AccessibilityOptionsDialog.settingsMode);

        if (dialog.videoCheckbox != null) {
            dialog.videoCheckbox.setEnabled(PlayerContext.getPlayer().isVideoAvailable());
        }

        AwtTask.prepare();

        dialog.show();

        // Options are applied only after show() returns and only for result 0; any other result
        // discards the checkbox states.
        if (dialog.getResultYesNoCancel() == 0) {
            dialog.applyOptions();
        }
    }

    public AccessibilityOptionsDialog(Component parent,
            String dialogTitle, int messageType) {
        super(findParentFrame(parent), dialogTitle);

        // Stored globally before buildLayout so the help action can later find the hosting applet
        // from it.
        UiGlobals.parentComponent = parent;

        buildLayout(messageType);
    }
}
