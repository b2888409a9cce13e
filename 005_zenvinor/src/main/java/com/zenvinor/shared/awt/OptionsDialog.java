/*
 * Builds and handles the player's accessibility dialog in one of two layouts, chosen by the int
 * passed to the constructor. With 7, the dialog shows checkboxes for high contrast, animation,
 * video and keyboard access, plus OK and Cancel; showSettingsDialog writes the boxes back through
 * saveSettings when the result is 0. Any other value (showOptionsDialog passes 3) shows a help
 * text, a help button and two buttons that switch between screen-reader and standard mode; their
 * listeners call performAction with codes 5, 1 and 2. Settings live in the shared SettingsStore
 * and are passed on to PlayerContext where needed. freeDialogResources detaches the listeners and
 * drops the component references.
 */
package com.zenvinor.shared.awt;

import com.zenvinor.shared.awt.item.AccessibleContainer;
import com.zenvinor.shared.awt.item.ActionItem;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ColorUtil;
import com.zenvinor.shared.util.PlayerState;
import com.zenvinor.shared.util.SettingsStore;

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
import java.net.URL;

public class OptionsDialog extends PlayerDialog
{
    /**
     * Cache of the String class, shared by every parameter-type array built in this class.
     */
    static Class stringClass;
    /**
     * The button listeners exist only in the options layout and are released by
     * freeDialogResources.
     */
    private ItemActionListener screenReaderListener;
    private ItemActionListener helpListener;
    private ItemActionListener standardModeListener;
    private ActionItem standardModeItem;
    private ActionItem screenReaderItem;
    private ActionItem helpItem;
    /**
     * The checkboxes exist only in the settings layout. Any of them may stay null depending on
     * language and video support, and saveSettings skips the null ones.
     */
    private Checkbox videoCheckbox;
    private Checkbox keyboardCheckbox;
    private Checkbox animationCheckbox;
    private Checkbox highContrastCheckbox;
    /**
     * Style key passed to getStyleColor for checkbox text; the constructor builds it with black's
     * style string after the separator.
     */
    private String itemForegroundStyle;
    private final int fixedSetting;
    private final int initialSetting;
    private final int defaultSetting = 1;
    /**
     * Layout value for the checkbox view; buildLayout compares its argument with the literal 7.
     */
    public static final int SETTINGS_MODE = 7;
    /**
     * Layout value that showOptionsDialog passes; any value other than 7 gets the
     * help-and-mode-buttons layout.
     */
    public static final int OPTIONS_MODE = 3;

    /**
     * Resolves a class by name and turns a ClassNotFoundException into a NoClassDefFoundError, so
     * callers need not handle a checked exception.
     */
    static Class classForName(String s)
    {
        Class class1;
        try
        {
            class1 = Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
        return class1;
    }

    /**
     * Builds a TextArea from the class named in s, using the constructor that matches aclass and
     * aobj. On any failure it prints the stack trace and returns null.
     */
    protected TextArea createAccessibleTextArea(Class aclass[], Object aobj[])
    {
        String s = "com.zenvinor.shared.awt.item.accessibility.b";
        Object obj = null;
        try
        {
            obj = (TextArea)Class.forName(s).getConstructor(aclass).newInstance(aobj);
        }
        catch(Exception exception)
        {
            System.out.println((new StringBuffer()).append("Unable to dynamically load AssessmentIndexItem class ").append(s).toString());
            exception.printStackTrace();
        }
        return ((TextArea) (obj));
    }

    /**
     * Each button's key and mouse listener is removed before the references are cleared, and
     * super.freeDialogResources runs last.
     */
    public void freeDialogResources()
    {
        if (helpItem != null)
        {
            helpItem.removeKeyListener(helpListener);
            helpItem.removeMouseListener(helpListener);
            helpListener = null;
            helpItem = null;
        }
        if (standardModeItem != null)
        {
            standardModeItem.removeKeyListener(standardModeListener);
            standardModeItem.removeMouseListener(standardModeListener);
            standardModeListener = null;
            standardModeItem = null;
        }
        if (screenReaderItem != null)
        {
            screenReaderItem.removeKeyListener(screenReaderListener);
            screenReaderItem.removeMouseListener(screenReaderListener);
            screenReaderListener = null;
            screenReaderItem = null;
        }
        highContrastCheckbox = null;
        animationCheckbox = null;
        keyboardCheckbox = null;
        videoCheckbox = null;
        super.freeDialogResources();
    }

    // Returns the component itself if it is an applet, otherwise the outermost applet among its parents.
    private Applet findApplet(Component component)
    {
        Applet applet = null;
        if (component instanceof Applet)
            return (Applet)component;
        while ((component = component.getParent()) != null)
        {
            if (component instanceof Applet)
                applet = (Applet)component;
        }
        // Returns null when neither the component nor any of its parents is an applet.
        return applet;
    }

    protected void setSection508Mode(boolean flag)
    {
        AccessibilityMode.setEnabled(flag);
    }

    private void applyAccessibilityMode(boolean flag)
    {
        // The flag is stored first. PlayerContext is notified only when an instance exists, so
        // this also works before the player context is created.
        SettingsStore.getInstance().setKeyboardAccessibility(flag);
        if (PlayerContext.getInstance() != null)
            PlayerContext.getInstance().updateKeyboardAccessibility();
    }

    private void setScreenReaderMode(boolean flag)
    {
        SettingsStore.getInstance().setScreenReaderMode(flag);
    }

    /**
     * Handles the codes the dialog's buttons send. Codes 1 and 2 set screen-reader or standard
     * mode and close the dialog, code 5 opens the help page, and every other code goes to
     * PlayerDialog.
     */
    public void performAction(int i)
    {
        switch (i)
        {
        case 1:
            // Screen-reader mode also disables animation, turns graphic descriptions on, turns
            // keyboard accessibility off and disables video in both the general and the user video
            // setting.
            SettingsStore.getInstance().put("SECTION_508_MODE", String.valueOf(true));
            setSection508Mode(true);
            SettingsStore.getInstance().put("DISABLE_ANIMATION", String.valueOf(true));
            SettingsStore.getInstance().put("DISPLAY_GRAPHIC_DESCRIPTIONS", String.valueOf(true));
            setScreenReaderMode(true);
            applyAccessibilityMode(false);
            SettingsStore.getInstance().put("VIDEO_ENABLED", String.valueOf(false));
            SettingsStore.getInstance().put("USER_VIDEO_ENABLED", String.valueOf(false));
            hideDialog();
            break;
        case 2:
            // Standard mode clears only the 508 and screen-reader flags; the animation,
            // graphic-description and video settings written by code 1 stay as they are.
            SettingsStore.getInstance().put("SECTION_508_MODE", String.valueOf(false));
            setSection508Mode(false);
            setScreenReaderMode(false);
            hideDialog();
            break;
        case 5:
            try
            {
                // The help URL is the applet code base with a trailing signed folder removed, then
                // the locale and the help path. Example: a base ending in "/app/signed/" becomes
                // one ending in "/app/", and with locale "en" the result ends in
                // "/app/en/assets/help/index_2.htm".
                String s = findApplet(PlayerState.rootComponent).getCodeBase().toString();
                if (s.endsWith("/signed/"))
                    s = s.substring(0, s.lastIndexOf("signed/"));
                else
                if (s.endsWith("ss_signed/"))
                    s = s.substring(0, s.lastIndexOf("ss_signed/"));
                String s1 = findApplet(PlayerState.rootComponent).getParameter("player_locale");
                // A missing or empty player_locale parameter falls back to "en".
                if (s1 == null || s1.equals(""))
                    s1 = "en";
                String s2 = (new StringBuffer()).append(s).append(s1).append("/").append("assets/help/index_2.htm").toString();
                URL url = new URL(s2);
                // The page opens in the browser target "508_Help". Any exception here, including
                // one raised when findApplet returns null, is caught and only logged.
                findApplet(PlayerState.rootComponent).getAppletContext().showDocument(url, "508_Help");
            }
            catch(Exception exception)
            {
                System.out.println("Unable to load 508 Help page");
            }
            break;
        default:
            super.performAction(i);
            break;
        }
    }

    /**
     * Fills the dialog for the given layout value and stores that value in dialogType, then packs
     * the dialog and announces it with empty text. Center holds either the checkboxes or the
     * buttons; South holds OK and Cancel only for 7.
     */
    protected void buildLayout(int i)
    {
        dialogType = i;
        setBackground(getColor(backgroundStyle, defaultBackground));
        setLayout(new BorderLayout(10, 10));
        Panel panel = new AccessibleContainer();
        if (accessibilityEnabled)
            try
            {
                Class class3 = panel.getClass();
                String s = "getAccessibleContext";
                class3.getMethod(s, (Class[]) null).invoke(panel, (Object[]) null);
            }
            catch(Exception exception) { }
        // The center panel starts with a centered FlowLayout (value 1); both branches below
        // replace it with a GridBagLayout.
        panel.setLayout(new FlowLayout(1, 20, 15));
        if (i == 7)
        {
            buildCheckboxes(panel);
        } else
        {
            Panel panel1 = new Panel(new BorderLayout());
            String s3 = PlayerContext.messages.getString("M_508DialogHelpDescription");
            Class af1[] = new Class[1];
            Class class4 = stringClass;
            if (class4 == null)
            {
                class4 = stringClass = classForName("java.lang.String");
            }
            af1[ 0] = class4;
            Object aobj1[] = {
                s3
            };
            // The help description is shown in a read-only text area of 4 rows by 115 columns,
            // with an empty component name.
            TextArea textarea = createAccessibleTextArea(af1, aobj1);
            textarea.setRows(4);
            textarea.setColumns(115);
            textarea.addFocusListener(new ItemFocusListener(this, textarea));
            textarea.addKeyListener(new ItemKeyListener(this, textarea));
            textarea.setEditable(false);
            textarea.setForeground(PlayerContext.getColor("M_ScreenReaderModeTextColor", Color.white));
            textarea.setBackground(defaultBackground);
            textarea.setName("");
            // These two fields drive DialogWindowListener: the first activation focuses this text
            // area and then promotes the help button, so later activations focus the button
            // instead.
            initialFocusComponent = textarea;
            panel1.add("North", textarea);
            add("North", panel1);
            GridBagLayout gridbaglayout = new GridBagLayout();
            panel.setLayout(gridbaglayout);
            GridBagConstraints gridbagconstraints = new GridBagConstraints();
            // fill 0 is NONE, so buttons keep their preferred size; the help button sits in row 0
            // with 20 pixels below it.
            gridbagconstraints.fill = 0;
            gridbagconstraints.gridy = 0;
            gridbagconstraints.weightx = 1.0D;
            gridbagconstraints.insets = new Insets(0, 0, 20, 0);
            Class af2[] = new Class[1];
            Class class5 = stringClass;
            if (class5 == null)
            {
                class5 = stringClass = classForName("java.lang.String");
            }
            af2[ 0] = class5;
            Object aobj2[] = {
                null
            };
            helpItem = createButton(af2, aobj2, true, true);
            registerButton(helpItem);
            // The help button sends action 5 on key or mouse activation.
            helpListener = new ItemActionListener(this, 5, helpItem);
            helpItem.addKeyListener(helpListener);
            helpItem.addMouseListener(helpListener);
            helpItem.addFocusListener(new ItemFocusListener(this, helpItem));
            helpItem.setLabel(PlayerContext.messages.getString("M_DialogHelp"));
            nextFocusComponent = helpItem;
            gridbaglayout.setConstraints(helpItem, gridbagconstraints);
            panel.add(helpItem);
            // Row 1 holds a one-row, two-column grid that places the screen-reader and
            // standard-mode buttons side by side, 20 pixels apart.
            gridbagconstraints.gridy++;
            gridbagconstraints.insets = new Insets(0, 0, 0, 0);
            Panel panel2 = new Panel(new GridLayout(1, 2, 20, 5));
            String s4 = "M_508RunPlayerWithScreenReader";
            Class af3[] = new Class[1];
            Class class6 = stringClass;
            if (class6 == null)
            {
                class6 = stringClass = classForName("java.lang.String");
            }
            af3[ 0] = class6;
            Object aobj3[] = {
                PlayerContext.messages.getString(s4)
            };
            // This button gets its label text as a constructor argument, while the help button's
            // label is set afterwards.
            screenReaderItem = createButton(af3, aobj3, true, false);
            screenReaderItem.addFocusListener(new ItemFocusListener(this, screenReaderItem));
            registerButton(screenReaderItem);
            // The screen-reader button sends action 1.
            screenReaderListener = new ItemActionListener(this, 1, screenReaderItem);
            screenReaderItem.addKeyListener(screenReaderListener);
            screenReaderItem.addMouseListener(screenReaderListener);
            panel2.add(screenReaderItem);
            String s5 = "M_508RunPlayerStandardMode";
            Class af4[] = new Class[1];
            Class class7 = stringClass;
            if (class7 == null)
            {
                class7 = stringClass = classForName("java.lang.String");
            }
            af4[ 0] = class7;
            Object aobj4[] = {
                PlayerContext.messages.getString(s5)
            };
            standardModeItem = createButton(af4, aobj4, true, false);
            standardModeItem.addFocusListener(new ItemFocusListener(this, standardModeItem));
            registerButton(standardModeItem);
            // The standard-mode button sends action 2.
            standardModeListener = new ItemActionListener(this, 2, standardModeItem);
            standardModeItem.addKeyListener(standardModeListener);
            standardModeItem.addMouseListener(standardModeListener);
            panel2.add(standardModeItem);
            gridbaglayout.setConstraints(panel2, gridbagconstraints);
            panel.add(panel2);
        }
        add("Center", panel);
        Panel panel3 = new Panel();
        if (PlayerContext.useDialogBackground())
            panel3.setBackground(getColor(backgroundStyle, defaultBackground));
        GridBagLayout gridbaglayout1 = new GridBagLayout();
        panel3.setLayout(gridbaglayout1);
        GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
        gridbagconstraints1.fill = 0;
        gridbagconstraints1.gridy = 0;
        gridbagconstraints1.gridx = 0;
        gridbagconstraints1.insets = new Insets(0, 0, 10, 20);
        // Only the settings layout gets OK and Cancel; the options layout leaves the South panel
        // empty and closes through its mode buttons.
        if (i == 7)
        {
            createOkCancelButtons();
            okButton.setLabel(PlayerContext.messages.getString("M_DialogOK"));
            gridbaglayout1.setConstraints(okButton, gridbagconstraints1);
            panel3.add(okButton);
            cancelButton.setLabel(PlayerContext.messages.getString("M_DialogCancel"));
            // Cancel goes one column to the right of OK, in the same row.
            gridbagconstraints1.gridx++;
            gridbaglayout1.setConstraints(cancelButton, gridbagconstraints1);
            panel3.add(cancelButton);
        }
        add("South", panel3);
        packDialog();
        announce("");
    }

    /**
     * Writes each checkbox that exists back to the settings. Keyboard access is always reapplied;
     * the other boxes call PlayerContext only when the value actually changes.
     */
    public void saveSettings()
    {
        if (keyboardCheckbox != null)
        {
            boolean flag = keyboardCheckbox.getState();
            applyAccessibilityMode(flag);
        }
        // Animation is compared as text with the stored DISABLE_ANIMATION value, ignoring case;
        // for example, stored "TRUE" and a checked box count as unchanged.
        if (animationCheckbox != null && !SettingsStore.getInstance().getProperty("DISABLE_ANIMATION").equalsIgnoreCase(String.valueOf(animationCheckbox.getState())))
            PlayerContext.getInstance().setAnimationDisabled(animationCheckbox.getState());
        if (highContrastCheckbox != null)
        {
            SettingsStore.getInstance();
            // The old high-contrast mode is read before the new value is written, so
            // updateColorScheme runs only on a real change.
            boolean flag1 = SettingsStore.isHighContrastMode();
            SettingsStore.getInstance().put("HIGH_CONTRAST_MODE", String.valueOf(highContrastCheckbox.getState()));
            SettingsStore.getInstance();
            if (SettingsStore.isHighContrastMode() != flag1)
                PlayerContext.getInstance().updateColorScheme();
        }
        if (videoCheckbox != null)
        {
            boolean flag2 = SettingsStore.isUserVideoEnabled();
            // The video box is checked when user video is off, so the new enabled value is its
            // negation: a checked box gives false. Nothing is written when that equals the current
            // value.
            boolean flag3 = !videoCheckbox.getState();
            if (flag3 != flag2)
            {
                SettingsStore.getInstance().put("USER_VIDEO_ENABLED", (new StringBuffer()).append("").append(flag3).toString());
                PlayerContext.getInstance().setVideoEnabled(flag3);
            }
        }
        // Graphic descriptions are on only when neither the animation box nor the high-contrast
        // box is checked. A missing box counts as unchecked, so with both boxes absent the value
        // is true.
        SettingsStore.getInstance().put("DISPLAY_GRAPHIC_DESCRIPTIONS", String.valueOf((animationCheckbox == null || !animationCheckbox.getState()) && (highContrastCheckbox == null || !highContrastCheckbox.getState())));
    }

    /**
     * Creates a checkbox through the constructor that matches aclass: the class named in s when
     * accessibility is on, otherwise java.awt.Checkbox. If construction fails it prints the trace
     * and returns null.
     */
    protected Checkbox createCheckbox(Class aclass[], Object aobj[])
    {
        String s = null;
        if (accessibilityEnabled)
            s = "com.zenvinor.shared.awt.item.accessibility.d";
        else
            s = "java.awt.Checkbox";
        Object obj = null;
        try
        {
            obj = (Checkbox)Class.forName(s).getConstructor(aclass).newInstance(aobj);
        }
        catch(Exception exception)
        {
            System.out.println((new StringBuffer()).append("Unable to dynamically load PlayerDialog checkbox class ").append(s).toString());
            exception.printStackTrace();
        }
        return ((Checkbox) (obj));
    }

    protected void buildCheckboxes(Panel panel)
    {
        // The fields are reset so saveSettings sees only the boxes built this time.
        videoCheckbox = null;
        keyboardCheckbox = null;
        animationCheckbox = null;
        highContrastCheckbox = null;
        String s = PlayerContext.getInstance().getLanguage();
        // The high-contrast, animation and keyboard boxes appear only when the player language is
        // exactly "en"; the video box depends on video support alone.
        boolean flag = "en".equals(s);
        panel.setLayout(new GridBagLayout());
        panel.setBackground(PlayerContext.getInstance().getStyleColor(backgroundStyle));
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        // anchor 17 is WEST, so the boxes line up on the left. gridy starts at 0 but is
        // incremented before each add, so the first box lands in row 1.
        gridbagconstraints.anchor = 17;
        gridbagconstraints.insets = new Insets(0, 20, 0, 20);
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        if (flag)
        {
            String s1 = PlayerContext.messages.getString("M_508RunPlayerWithHiColor");
            // new Boolean(String) is true only for "true" ignoring case, so a missing setting
            // (null) gives an unchecked box.
            Boolean boolean1 = new Boolean((String)SettingsStore.getInstance().get("HIGH_CONTRAST_MODE"));
            boolean flag1 = false;
            if (boolean1 != null)
                flag1 = boolean1;
            Class af1[] = new Class[2];
            Class class2 = stringClass;
            if (class2 == null)
            {
                class2 = stringClass = classForName("java.lang.String");
            }
            af1[ 0] = class2;
            af1[ 1] = Boolean.TYPE;
            Object aobj1[] = {
                s1, new Boolean(flag1)
            };
            highContrastCheckbox = createCheckbox(af1, aobj1);
            highContrastCheckbox.setForeground(PlayerContext.getInstance().getStyleColor(itemForegroundStyle));
            gridbagconstraints.gridy++;
            panel.add(highContrastCheckbox, gridbagconstraints);
            // The animation box is left out when the animation setting is locked.
            if (!SettingsStore.getInstance().isAnimationLocked())
            {
                String s2 = PlayerContext.messages.getString("M_508RunPlayerWithoutAnimations");
                Boolean boolean2 = new Boolean((String)SettingsStore.getInstance().get("DISABLE_ANIMATION"));
                boolean flag2 = false;
                if (boolean2 != null)
                    flag2 = boolean2;
                Class af2[] = new Class[2];
                Class class3 = stringClass;
                if (class3 == null)
                {
                    class3 = stringClass = classForName("java.lang.String");
                }
                af2[ 0] = class3;
                af2[ 1] = Boolean.TYPE;
                Object aobj2[] = {
                    s2, new Boolean(flag2)
                };
                animationCheckbox = createCheckbox(af2, aobj2);
                animationCheckbox.setForeground(PlayerContext.getInstance().getStyleColor(itemForegroundStyle));
                gridbagconstraints.gridy++;
                panel.add(animationCheckbox, gridbagconstraints);
            }
        }
        if (SettingsStore.getInstance().isVideoEnabled() && SettingsStore.isVideoSupported())
        {
            String s3 = PlayerContext.messages.getString("M_508RunPlayerWithoutVideo");
            Class af3[] = new Class[2];
            Class class4 = stringClass;
            if (class4 == null)
            {
                class4 = stringClass = classForName("java.lang.String");
            }
            af3[ 0] = class4;
            af3[ 1] = Boolean.TYPE;
            Object aobj3[] = {
                s3, new Boolean(!SettingsStore.isUserVideoEnabled())
            };
            videoCheckbox = createCheckbox(af3, aobj3);
            videoCheckbox.setForeground(PlayerContext.getInstance().getStyleColor(itemForegroundStyle));
            gridbagconstraints.gridy++;
            // The video box is enabled only when PlayerContext allows toggling video.
            videoCheckbox.setEnabled(PlayerContext.getInstance().isVideoToggleEnabled());
            panel.add(videoCheckbox, gridbagconstraints);
        }
        if (flag)
        {
            String s4 = PlayerContext.messages.getString("M_508RunPlayerWithKeyboardAccessibility");
            Class af4[] = new Class[2];
            Class class5 = stringClass;
            if (class5 == null)
            {
                class5 = stringClass = classForName("java.lang.String");
            }
            af4[ 0] = class5;
            af4[ 1] = Boolean.TYPE;
            Object aobj4[] = {
                s4, new Boolean(SettingsStore.getInstance().isKeyboardAccessibility())
            };
            keyboardCheckbox = createCheckbox(af4, aobj4);
            keyboardCheckbox.setForeground(PlayerContext.getInstance().getStyleColor(itemForegroundStyle));
            gridbagconstraints.gridy++;
            panel.add(keyboardCheckbox, gridbagconstraints);
        }
    }

    public static void showOptionsDialog(Component component)
    {
        String s = PlayerContext.getText("M_508OptionsDialogTitle");
        // Shows the help-and-mode-buttons layout (3), titled from a resource.
        OptionsDialog optionsdialog = new OptionsDialog(component, s, 3);
        optionsdialog.show();
    }

    public static void showSettingsDialog(Component component)
    {
        String s = PlayerContext.getText("M_SettingsButtonToolTip");
        OptionsDialog optionsdialog = new OptionsDialog(component, s, 7);
        // The video box's enabled state is set again from PlayerContext, and tooltips are hidden
        // before the dialog is shown.
        if (optionsdialog.videoCheckbox != null)
            optionsdialog.videoCheckbox.setEnabled(PlayerContext.getInstance().isVideoToggleEnabled());
        ToolTipSupport.hideToolTips();
        optionsdialog.show();
        // Settings are written only when the result is 0; any other result leaves the stored
        // settings unchanged.
        if (optionsdialog.getResultYesNoCancel() == 0)
            optionsdialog.saveSettings();
    }

    public OptionsDialog(Component component, String s, int i)
    {
        super(PlayerDialog.getParentFrame(component), s);
        fixedSetting = 2;
        initialSetting = 5;
        itemForegroundStyle = (new StringBuffer()).append("item.foreground.color||").append(ColorUtil.toStyleString(Color.black)).toString();
        // rootComponent is recorded before buildLayout, and the help action in performAction finds
        // its applet through this component.
        PlayerState.rootComponent = component;
        buildLayout(i);
    }
}
