/*
 * Builds and runs modal message dialogs: a content area of labels, a caller's component or a
 * read-only text area, a row of one or two buttons, and an optional exit panel below. A full
 * constructor calls buildLayout. buildLayout lays out the content and calls createButtonPanel,
 * which creates both buttons by reflection and wires their listeners. It then packs and centres
 * the dialog and writes the spoken text to UiGlobals.announcement. The static show helpers set
 * currentDialog, block in show() until hideDialog or the window listener hides the dialog, read
 * the static dialogResult, then free listeners and dispose. Colours come from theme keys built
 * once in the static initializer.
 */
package com.zenvinor.shared.awt;

import com.zenvinor.shared.awt.item.ButtonItem;
import com.zenvinor.shared.awt.item.StyledPanel;
import com.zenvinor.shared.awt.item.TextItem;
import com.zenvinor.shared.awt.text.TextPainter;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AwtUtil;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.UiGlobals;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Result state is split: resultCode is per instance, but dialogResult is static, so the boolean
 * result is shared by every dialog and must be read right after show() returns.
 */
public class PlayerDialog extends Dialog
{

    /**
     * Builds a complete dialog around firstParm and secondParm, each a String or a Component. It
     * also makes parent the UiGlobals.parentComponent that the static message helpers use as their
     * parent. The owner is the outermost Frame above parent, not parent itself.
     */
    public PlayerDialog(Component parent, String title, Object firstParm, Object secondParm, int messageType)
    {
        super(findParentFrame(parent), title, true);
        resultCode = 0;
        colorKey = null;
        focusComponent = null;
        lastFocusTarget = null;
        defaultButton = null;
        firstTimeDisplayed = true;
        dismissed = false;
        // Read once here; it forces accessible buttons in createButton and the accessible-context
        // lookup in buildLayout.
        screenReaderMode = AppSettings.getInstance().getBoolean("SCREEN_READER");
        UiGlobals.parentComponent = parent;
        setFont(UiGlobals.getDefaultFont());
        buildLayout(firstParm, secondParm, messageType, null, null);
        windowListener = new PlayerDialogWindowListener(this, this);
        addWindowListener(windowListener);
    }

    /**
     * Creates a modal dialog on the given frame with no content, no buttons and no announcement.
     */
    public PlayerDialog(Frame parent, String title)
    {
        super(parent, title, true);
        resultCode = 0;
        colorKey = null;
        focusComponent = null;
        lastFocusTarget = null;
        defaultButton = null;
        firstTimeDisplayed = true;
        dismissed = false;
        screenReaderMode = AppSettings.getInstance().getBoolean("SCREEN_READER");
        setFont(UiGlobals.getDefaultFont());
        addWindowListener(new PlayerDialogWindowListener(this, this));
    }

    /**
     * Like the first constructor, but with caller-supplied button captions, which
     * createButtonPanel uses only when messageType is 4. It leaves UiGlobals.parentComponent
     * unchanged.
     */
    public PlayerDialog(Component parent, String dialogTitle, String firstMsg, String secondMsg, int messageType, String firstButtonText, String secondButtonText)
    {
        super(findParentFrame(parent), dialogTitle, true);
        resultCode = 0;
        colorKey = null;
        focusComponent = null;
        lastFocusTarget = null;
        defaultButton = null;
        firstTimeDisplayed = true;
        dismissed = false;
        screenReaderMode = AppSettings.getInstance().getBoolean("SCREEN_READER");
        setFont(UiGlobals.getDefaultFont());
        buildLayout(firstMsg, secondMsg, messageType, firstButtonText, secondButtonText);
        // Kept in a field so freeDialogResources can remove it and clear its reference back to
        // this dialog.
        windowListener = new PlayerDialogWindowListener(this, this);
        addWindowListener(windowListener);
    }

    // Uses a Swing JLabel when requested, falling back to an AWT Label.
    protected Component createLabel(String text, boolean useSwing)
    {
        // Any failure to load or call JLabel, for instance when the class is not present, is
        // printed and falls through to a plain AWT Label with the same text.
        if(useSwing)
            try
            {
                Class labelClass = Class.forName("javax.swing.JLabel");
                Object obj = labelClass.newInstance();
                Method method = labelClass.getMethod("setText", new Class[] {
                    String.class
                });
                method.invoke(obj, new String[] {
                    text
                });
                Component component = (Component)obj;
                component.setFont(UiGlobals.getDefaultFont());
                return component;
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        return new Label(text);
    }

    /**
     * With a PlayerContext present, the theme key s decides the colour and the passed default is
     * ignored; the default is used only when no context exists.
     */
    public Color getColor(String s, Color color)
    {
        if(PlayerContext.getInstance() != null)
            return PlayerContext.getInstance().resolveColor(s);
        else
            return color;
    }

    private void setColorKey(String s)
    {
        colorKey = s;
    }

    /**
     * Picks the accessible button class when asked or in screen-reader mode, else the round
     * button. It calls the public constructor whose parameter list exactly matches parameterTypes.
     * Because the class is named only at run time, a renamed class or changed constructor shows up
     * as a printed error, not a compile error.
     */
    protected ButtonItem createButton(Class parameterTypes[], Object arguments[], boolean accessible, boolean newWindowLink)
    {
        ButtonItem button = null;
        boolean useAccessibleButton = accessible || screenReaderMode;
        String className;
        if(useAccessibleButton)
            className = "com.zenvinor.shared.awt.item.accessibility.ButtonAcc";
        else
            className = "com.zenvinor.shared.awt.item.ButtonItemRound";
        try
        {
            Class buttonClass = Class.forName(className);
            Constructor constructor = null;
            constructor = buttonClass.getConstructor(parameterTypes);
            button = (ButtonItem)constructor.newInstance(arguments);
        }
        catch(Exception exception)
        {
            System.out.println((new StringBuffer()).append("Unable to dynamically load PlayerDialog button class ").append(className).toString());
            exception.printStackTrace();
        }
        // Only the accessible class takes the new-window flag.
        if(useAccessibleButton)
            button.setIsNewWindowLink(newWindowLink);
        return button;
    }

    public int getMessageType()
    {
        return messageType;
    }

    /**
     * Maps button action codes to results: 3 (ACTION_TRUE) gives true and YES (0), 4
     * (ACTION_FALSE) gives false and NO (1), and both hide the dialog. Any other code is ignored
     * and the dialog stays open.
     */
    public void performAction(int i)
    {
        switch(i)
        {
        case 3:
            dialogResult = true;
            resultCode = 0;
            hideDialog();
            break;
        case 4:
            dialogResult = false;
            resultCode = 1;
            hideDialog();
            break;
        }
    }

    /**
     * Removes the window and button listeners and drops the dialog's references to its buttons and
     * focus targets. Each step checks for null, so a second call does nothing. The helpers call it
     * after show() returns and before dispose().
     */
    public void freeDialogResources()
    {
        if(windowListener != null)
        {
            removeWindowListener(windowListener);
            // Clears the listener's own reference to this dialog as well.
            windowListener.clearDialog();
        }
        windowListener = null;
        if(firstButton != null)
        {
            firstButton.removeKeyListener(firstButtonListener);
            firstButton.removeMouseListener(firstButtonListener);
            firstButtonListener = null;
            firstButton = null;
        }
        if(secondButton != null)
        {
            secondButton.removeKeyListener(secondButtonListener);
            secondButton.removeMouseListener(secondButtonListener);
            secondButtonListener = null;
            secondButton = null;
        }
        focusComponent = null;
        lastFocusTarget = null;
    }

    /**
     * Returns 0 (YES), 1 (NO) or 2 (CANCEL, set when the window is closed); it stays 0 if the
     * dialog was hidden some other way.
     */
    public int getResultYesNoCancel()
    {
        return resultCode;
    }

    private void setResult(boolean flag)
    {
        dialogResult = flag;
    }

    /**
     * Reads the static result, so it reflects whichever dialog set it last.
     */
    public boolean getResult()
    {
        return dialogResult;
    }

    public void showDialog()
    {
        setVisible(true);
    }

    /**
     * Hiding ends the modal show() call in the static helpers. Focus then goes back to the main
     * controller unless the player context is missing, exiting or suspended.
     */
    public void hideDialog()
    {
        dismissed = true;
        setVisible(false);
        PlayerContext playercontext = PlayerContext.getInstance();
        if(playercontext != null && !playercontext.isExiting() && !playercontext.isSuspended() && UiGlobals.mainController != null)
            UiGlobals.mainController.restoreFocus();
    }

    // Returns the outermost Frame among the component's ancestors.
    protected static Frame findParentFrame(Component component)
    {
        // Starts from the component's parent and keeps overwriting frame, so the last Frame found
        // on the way up wins; returns null when no ancestor is a Frame.
        Frame frame = null;
        while((component = component.getParent()) != null)
            if(component instanceof Frame)
                frame = (Frame)component;
        return frame;
    }

    /**
     * A button that the dialog's own layout made (ErrorDialog's OK): styled as the dialog's
     * buttons, and the default button that Tab in the message text goes to.
     */
    protected void registerButton(ButtonItem button)
    {
        styleComponent(button);
        defaultButton = (Component)button;
    }

    /**
     * For plain AWT buttons: colours are resolved once from the theme keys, and no key is stored
     * on the button.
     */
    protected void styleButton(Button button)
    {
        button.setForeground(getColor(noImageButtonFgKey, noImageButtonFgColor));
        button.setBackground(getColor(btnBgKey, btnBgColor));
        button.setFont(buttonFont);
    }

    /**
     * AWT Button subclasses get the no-image foreground colour; other button items get the regular
     * button foreground and also keep its key. Every item keeps the background key.
     */
    protected void styleComponent(ButtonItem button)
    {
        if(button instanceof java.awt.Button)
        {
            button.setForeground(getColor(noImageButtonFgKey, noImageButtonFgColor));
        } else
        {
            button.setForeground(getColor(btnFgKey, btnFgColor));
            button.setForegroundKey(btnFgKey);
        }
        button.setBackground(getColor(btnBgKey, btnBgColor));
        button.setBackgroundKey(btnBgKey);
        button.setFont(buttonFont);
    }

    /**
     * Returns the String itself, or the text of a Panel's Label, TextItem and JLabel children,
     * each followed by a space. Other child types and nested panels are skipped, and null or any
     * other object gives an empty string. Example: a panel with Label "Save" and TextItem
     * "changes?" gives "Save changes? ".
     */
    protected String extractText(Object obj)
    {
        String s = "";
        if(obj instanceof String)
            s = (String)obj;
        else
        if(obj instanceof Panel)
        {
            Panel panel = (Panel)obj;
            StringBuffer stringbuffer = new StringBuffer();
            Component components[] = panel.getComponents();
            for(int i = 0; i < components.length; i++)
            {
                Component component = components[i];
                if(component instanceof Label)
                    stringbuffer.append((new StringBuffer()).append(((Label)component).getText()).append(" ").toString());
                else
                if(component instanceof TextItem)
                    stringbuffer.append((new StringBuffer()).append(((TextItem)component).getText()).append(" ").toString());
                else
                if(component.getClass().getName().equals("javax.swing.JLabel"))
                {
                    Class labelClass = component.getClass();
                    try
                    {
                        Method method = labelClass.getMethod("getText", null);
                        String labelText = (String)method.invoke(component, null);
                        if(labelText != null && !labelText.equals(""))
                            stringbuffer.append((new StringBuffer()).append(labelText).append(" ").toString());
                    }
                    catch(Exception exception)
                    {
                        System.out.println("Unable to get text from JLabel");
                    }
                }
            }
            s = stringbuffer.toString();
        }
        return s;
    }

    // Builds the text read out for the dialog and moves focus to the first button.
    protected void announceContents(Object firstl, Object secondl, Object thirdl)
    {
        // Each non-empty part but the third gets ". " and the parts are joined in order; empty
        // parts add nothing. Example: title "Exit", parts "Quit now", "Saved", "Resume" give "Exit
        // dialog. Quit now. Saved. Resume".
        String first = "";
        String second = "";
        String third = "";
        if(firstl != null)
        {
            first = extractText(firstl);
            if(first.length() > 0)
                first = first.concat(". ");
        }
        if(secondl != null)
        {
            second = extractText(secondl);
            if(second.length() > 0)
            {
                second = second.concat(". ");
                first = (new StringBuffer()).append(first).append(second).toString();
            }
        }
        if(thirdl != null)
        {
            third = extractText(thirdl);
            if(third.length() > 0)
                first = (new StringBuffer()).append(first).append(third).toString();
        }
        String s = (new StringBuffer()).append(getTitle()).append(" dialog. ").append(first).toString();
        // Replaces any earlier announcement; focus then goes to the first button if the buttons
        // exist.
        UiGlobals.announcement = s;
        if(firstButton != null)
            firstButton.requestFocus();
    }

    protected void announceTexts(Object firstt, Object secondt)
    {
        announceContents(firstt, secondt, null);
    }

    protected void announceSingle(Object singlet)
    {
        announceTexts(singlet, null);
    }

    /**
     * Packs to preferred size, then puts the dialog's centre on the screen centre. Example: screen
     * 1920×1080 and dialog 400×200 give halves 200×100 and location (760, 440). A dialog larger
     * than the screen gets negative coordinates.
     */
    protected void layoutAndCenter()
    {
        pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogSize = getSize();
        dialogSize.width = (int)((float)dialogSize.width / 2.0F);
        dialogSize.height = (int)((float)dialogSize.height / 2.0F);
        setLocation((int)((float)screenSize.width / 2.0F) - dialogSize.width, (int)((float)screenSize.height / 2.0F) - dialogSize.height);
        setResizable(false);
    }

    /**
     * Creates both buttons with a null caption, one String constructor argument, even for
     * one-button dialogs; createButtonPanel sets the captions later. The first is tagged with
     * action 3 and the second with 4, matching performAction.
     */
    protected void createButtons()
    {
        firstButton = createButton(new Class[] {
            String.class
        }, new Object[] {
            null
        }, false, false);
        styleComponent(firstButton);
        firstButtonListener = new PlayerDialogButtonListener(this, 3, firstButton);
        firstButton.addKeyListener(firstButtonListener);
        firstButton.addMouseListener(firstButtonListener);
        firstButton.addFocusListener(new PlayerDialogFocusListener(this, (Component)firstButton));
        secondButton = createButton(new Class[] {
            String.class
        }, new Object[] {
            null
        }, false, false);
        styleComponent(secondButton);
        secondButtonListener = new PlayerDialogButtonListener(this, 4, secondButton);
        secondButton.addKeyListener(secondButtonListener);
        secondButton.addMouseListener(secondButtonListener);
        secondButton.addFocusListener(new PlayerDialogFocusListener(this, (Component)secondButton));
    }

    /**
     * Lays the buttons out in one grid-bag row, 20 px apart with 10 px below. messageType 1 gives
     * OK/Cancel, 2 gives Yes/No, 4 gives the caller's two captions, and any other value gives OK
     * alone. In that last case the second button is created and wired but never added. Fixed
     * captions come from the player resources.
     */
    protected Panel createButtonPanel(String firstmessage, String secondmessage)
    {
        Panel panel = new Panel();
        if(PlayerContext.isThemed())
            panel.setBackground(getColor(dialogBgKey, dialogBgColor));
        panel.setLayout(new FlowLayout(1, 20, 10));
        GridBagLayout gridbaglayout = new GridBagLayout();
        panel.setLayout(gridbaglayout);
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.fill = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.gridx = 0;
        gridbagconstraints.insets = new Insets(0, 0, 10, 20);
        createButtons();
        switch(messageType)
        {
        case 1:
            firstButton.setLabel(PlayerContext.resources.getString("M_DialogOK"));
            secondButton.setLabel(PlayerContext.resources.getString("M_DialogCancel"));
            gridbaglayout.setConstraints((Component)firstButton, gridbagconstraints);
            panel.add((Component)firstButton);
            gridbagconstraints.gridx++;
            gridbaglayout.setConstraints((Component)secondButton, gridbagconstraints);
            panel.add((Component)secondButton);
            break;

        case 2:
            firstButton.setLabel(PlayerContext.resources.getString("M_DialogYes"));
            secondButton.setLabel(PlayerContext.resources.getString("M_DialogNo"));
            gridbaglayout.setConstraints((Component)firstButton, gridbagconstraints);
            panel.add((Component)firstButton);
            gridbagconstraints.gridx++;
            gridbaglayout.setConstraints((Component)secondButton, gridbagconstraints);
            panel.add((Component)secondButton);
            break;

        case 4:
            firstButton.setLabel(firstmessage);
            secondButton.setLabel(secondmessage);
            gridbaglayout.setConstraints((Component)firstButton, gridbagconstraints);
            panel.add((Component)firstButton);
            gridbagconstraints.gridx++;
            gridbaglayout.setConstraints((Component)secondButton, gridbagconstraints);
            panel.add((Component)secondButton);
            break;

        default:
            firstButton.setLabel(PlayerContext.resources.getString("M_DialogOK"));
            gridbaglayout.setConstraints((Component)firstButton, gridbagconstraints);
            panel.add((Component)firstButton);
            break;
        }
        // The first button is the default for every message type; registerButton can replace it
        // later.
        defaultButton = (Component)firstButton;
        return panel;
    }

    /**
     * Sets messageType first, because createButtonPanel reads it. Types 2, 4 and 5 put firstl and
     * secondl in a grid-bag column on a popup-filled panel. Every other type shows the text of
     * firstl in a read-only text area, and secondl only reaches the announcement. Afterwards come
     * the button panel, the optional exit panel, packing and centring, then the announcement.
     */
    protected void buildLayout(Object firstl, Object secondl, int messagetype, String firmsg, String secmsg)
    {
        messageType = messagetype;
        setBackground(getColor(dialogBgKey, dialogBgColor));
        setLayout(new BorderLayout(10, 10));
        StyledPanel contentPanel = new StyledPanel();
        StyledPanel southPanel = null;
        // In screen-reader mode the panel's accessible context is fetched by reflection; the
        // result is discarded and any failure is ignored.
        if(screenReaderMode)
        {
            Class panelClass = contentPanel.getClass();
            String methodName = "getAccessibleContext";
            try
            {
                Method method = panelClass.getMethod(methodName, null);
                method.invoke(contentPanel, null);
            }
            catch(Exception exception) { }
        }
        boolean flag = false;
        if(PlayerContext.getInstance() != null)
        {
            String lang = PlayerContext.getInstance().getLanguage();
            // Swing labels are used for Hindi only when hasSwing, hasJava2d or hasUnicodeFonts is
            // set, and always for the three Chinese codes. Everything else, including the case
            // with no PlayerContext, gets AWT labels.
            flag = "hi".equals(lang) && (AppSettings.hasSwing || AppSettings.hasJava2d || AppSettings.hasUnicodeFonts) || "zhyue".equals(lang) || "zh".equals(lang) || "zhtw".equals(lang);
        }
        // This layout survives only in the text-area branch; the grid-bag branch below replaces
        // it.
        if(secondl != null)
            contentPanel.setLayout(new BorderLayout(10, 0));
        else
            contentPanel.setLayout(new FlowLayout(1, 20, 15));
        if(messagetype == 2 || messagetype == 4 || messagetype == 5)
        {
            GridBagLayout gridbaglayout = new GridBagLayout();
            contentPanel.setLayout(gridbaglayout);
            GridBagConstraints gridbagconstraints = new GridBagConstraints();
            gridbagconstraints.fill = 0;
            gridbagconstraints.gridy = 0;
            gridbagconstraints.weightx = 1.0D;
            gridbagconstraints.insets = new Insets(10, 10, 10, 10);
            // With one part, a String becomes a label; anything else must be a Component and is
            // added as it is, or the cast throws ClassCastException.
            if(secondl == null)
            {
                if(firstl instanceof String)
                {
                    Component component = createLabel((String)firstl, flag);
                    // The colour is resolved straight from the context, so this branch needs a
                    // PlayerContext.
                    component.setForeground(PlayerContext.getInstance().resolveColor(textFgKey));
                    gridbaglayout.setConstraints(component, gridbagconstraints);
                    contentPanel.add(component);
                } else
                {
                    gridbaglayout.setConstraints((Component)firstl, gridbagconstraints);
                    contentPanel.add((Component)firstl);
                }
            } else
            {
                if(firstl instanceof String)
                {
                    // With two parts an empty first String is skipped, leaving the second part
                    // alone in the column.
                    if(!firstl.equals(""))
                    {
                        Component firstLabel = createLabel((String)firstl, flag);
                        firstLabel.setForeground(PlayerContext.getInstance().resolveColor(textFgKey));
                        gridbaglayout.setConstraints(firstLabel, gridbagconstraints);
                        contentPanel.add(firstLabel);
                    }
                } else
                {
                    gridbaglayout.setConstraints((Component)firstl, gridbagconstraints);
                    contentPanel.add((Component)firstl);
                }
                // The second part goes one row down with the same 10 px margins.
                gridbagconstraints.gridy++;
                gridbagconstraints.insets = new Insets(10, 10, 10, 10);
                if(secondl instanceof String)
                {
                    Component secondLabel = createLabel((String)secondl, flag);
                    secondLabel.setForeground(PlayerContext.getInstance().resolveColor(textFgKey));
                    gridbaglayout.setConstraints(secondLabel, gridbagconstraints);
                    contentPanel.add(secondLabel);
                } else
                {
                    gridbaglayout.setConstraints((Component)secondl, gridbagconstraints);
                    contentPanel.add((Component)secondl);
                }
            }
            // The dialog background becomes white while the panel is filled with the popup colour;
            // colorKey records white as a colour string.
            contentPanel.setFilled(true);
            setBackground(Color.white);
            setColorKey(AwtUtil.colorToString(Color.white));
            contentPanel.setFillColor(popupBgColor);
            contentPanel.setFillColorKey(popupBgKey);
        } else
        {
            // 5 rows by 40 columns with a vertical scrollbar only; the initial " " is replaced at
            // once by the text of firstl.
            TextArea textarea = new TextArea(" ", 5, 40, 1);
            textarea.setText(extractText(firstl));
            textarea.addFocusListener(new PlayerDialogFocusListener(this, textarea));
            textarea.addKeyListener(new PlayerDialogTextKeyListener(this, textarea));
            textarea.setEditable(false);
            contentPanel.add(textarea);
            contentPanel.setForeground(Color.white);
            textarea.setBackground(Color.black);
            // Only on Linux is the text forced white; elsewhere a null foreground makes it inherit
            // the content panel's white. The background is black in both cases.
            if(System.getProperty("os.name").equalsIgnoreCase("Linux"))
                textarea.setForeground(Color.white);
            else
                textarea.setForeground(null);
        }
        add("North", contentPanel);
        add("Center", createButtonPanel(firmsg, secmsg));
        // The exit panel is added only when the title equals the translated exit title, ignoring
        // case, and it stays enabled only for content type LESSON.
        if(getTitle().equalsIgnoreCase(PlayerContext.translate("M_Exit")))
        {
            southPanel = PlayerContext.getInstance().getExitPanel();
            if(southPanel != null)
            {
                if(!AppSettings.getInstance().getContentType().equalsIgnoreCase("LESSON"))
                    southPanel.setEnabled(false);
                add("South", southPanel);
            }
        }
        layoutAndCenter();
        if(southPanel == null)
        {
            announceTexts(firstl, secondl);
        } else
        {
            // With an exit panel, the description of its first component is announced as the third
            // part.
            Object exitText = PlayerContext.getInstance().describeComponent(southPanel.getComponent(0));
            announceContents(firstl, secondl, exitText);
        }
    }

    /**
     * Shows a one-button text dialog on the shared parent and blocks until it is hidden, then
     * releases it. The announcement is reset to the bare text, replacing the title-prefixed text
     * that buildLayout wrote.
     */
    protected static void showDialogWithText(String title, String text)
    {
        PlayerDialog playerdialog = new PlayerDialog(UiGlobals.parentComponent, title, text, null, 0);
        currentDialog = playerdialog;
        UiGlobals.announcement = text;
        playerdialog.show();
        playerdialog.freeDialogResources();
        playerdialog.dispose();
    }

    /**
     * Sets the height to the preferred height and the width to at least the preferred width. On
     * platform 3 the width is also at least the title's pixel width plus 200. Example: a title 150
     * px wide and a preferred width of 300 give 350. Graphics come from the dialog, or from the
     * shared parent when the dialog has none, and are disposed after use. With a fixed-size
     * setting only super.validate runs.
     */
    public void validate()
    {
        int width = getPreferredSize().width;
        if(com.zenvinor.shared.util.PlatformUtil.getPlatform() == 3)
        {
            Graphics graphics = getGraphics();
            if(graphics == null && UiGlobals.parentComponent != null)
                graphics = UiGlobals.parentComponent.getGraphics();
            if(graphics != null)
            {
                String title = getTitle();
                int minwidth = graphics.getFontMetrics().stringWidth(title) + 200;
                if(minwidth > width)
                    width = minwidth;
                graphics.dispose();
            }
        }
        if(!AppSettings.getInstance().isFixedSize())
            setSize(width, getPreferredSize().height);
        super.validate();
    }

    public static void displayMsg(String title, String msg)
    {
        showDialogWithText(title, msg);
    }

    /**
     * The title joins the translated version label, the player version and the translated warning
     * label as "label version - warning". The message is shown in the text-area layout with one OK
     * button.
     */
    public static void displayWarningMsg(String msg)
    {
        PlayerContext.getInstance();
        StringBuffer stringbuffer = new StringBuffer(PlayerContext.translate("M_DialogPlayerVersion"));
        stringbuffer.append(" ");
        stringbuffer.append(PlayerContext.getInstance().getVersion());
        stringbuffer.append(" - ");
        PlayerContext.getInstance();
        stringbuffer.append(PlayerContext.translate("M_DialogPlayerWarning"));
        PlayerDialog playerdialog = new PlayerDialog(UiGlobals.parentComponent, stringbuffer.toString(), msg, null, 0);
        currentDialog = playerdialog;
        UiGlobals.announcement = msg;
        playerdialog.show();
        playerdialog.freeDialogResources();
        playerdialog.dispose();
    }

    /**
     * Blocks until the dialog is hidden. It returns true only for the first button; closing the
     * window returns false. Type 4 uses firstLabel and secondLabel as captions and shows the
     * messages in the grid-bag layout.
     */
    public static boolean showYesNoCustomPlayerDialog(Component parent, String title, String message, String secondMessage, String firstLabel, String secondLabel)
    {
        boolean flag = false;
        PlayerDialog playerdialog = new PlayerDialog(parent, title, message, secondMessage, 4, firstLabel, secondLabel);
        currentDialog = playerdialog;
        playerdialog.show();
        flag = playerdialog.getResult();
        if(playerdialog.getParent() != null)
            playerdialog.getParent().repaint();
        playerdialog.freeDialogResources();
        playerdialog.dispose();
        return flag;
    }

    /**
     * Same flow as showYesNoPlayerDialog, but clears the static result first, so a dialog hidden
     * without a button press returns false instead of an earlier dialog's result.
     */
    public static boolean showReflectDialog(Component parent, String title, Object component, Object component2, int type)
    {
        boolean result = false;
        PlayerDialog playerdialog = new PlayerDialog(parent, title, component, component2, type);
        currentDialog = playerdialog;
        playerdialog.setResult(false);
        playerdialog.show();
        result = playerdialog.getResult();
        if(playerdialog.getParent() != null)
            playerdialog.getParent().repaint();
        playerdialog.freeDialogResources();
        playerdialog.dispose();
        return result;
    }

    /**
     * Returns the static result once the modal show() returns. It is not reset first, so it holds
     * the last value any dialog set.
     */
    public static boolean showYesNoPlayerDialog(Component parent, String title, Object component, Object component2, int type)
    {
        boolean flag = false;
        PlayerDialog playerdialog = new PlayerDialog(parent, title, component, component2, type);
        currentDialog = playerdialog;
        playerdialog.show();
        flag = playerdialog.getResult();
        if(playerdialog.getParent() != null)
            playerdialog.getParent().repaint();
        playerdialog.freeDialogResources();
        playerdialog.dispose();
        return flag;
    }

    /**
     * Shows one OK dialog with the translated denial title and message.
     */
    public static void showSecurityDialog(Component parent)
    {
        PlayerDialog playerdialog = new PlayerDialog(parent, PlayerContext.translate("M_SecurityDenied"), PlayerContext.translate("M_SecurityDeniedMsg"), null, 0);
        currentDialog = playerdialog;
        playerdialog.setModal(true);
        playerdialog.show();
        if(playerdialog.getParent() != null)
            playerdialog.getParent().repaint();
        playerdialog.dispose();
    }

    /**
     * Shows msg in the text-area layout with one OK button under the given title, and blocks until
     * it is dismissed.
     */
    public static void createOKDialogWithTitle(Component parent, String title, String msg)
    {
        PlayerDialog playerdialog = new PlayerDialog(parent, title, msg, null, 0);
        currentDialog = playerdialog;
        playerdialog.show();
        if(playerdialog.getParent() != null)
            playerdialog.getParent().repaint();
        playerdialog.freeDialogResources();
        playerdialog.dispose();
    }

    /**
     * Returns the dialog most recently built by a static helper; it stays set after that dialog is
     * disposed and is null before any.
     */
    public static PlayerDialog getInstance()
    {
        return currentDialog;
    }

    /**
     * Values of resultCode.
     */
    public static final int YES = 0;
    public static final int NO = 1;
    public static final int CANCEL = 2;
    /**
     * Action codes given to the button listeners and handled by performAction.
     */
    public static final int ACTION_TRUE = 3;
    public static final int ACTION_FALSE = 4;
    public boolean firstTimeDisplayed;
    /**
     * Set by each static helper just before show().
     */
    private static PlayerDialog currentDialog = null;
    PlayerDialogWindowListener windowListener;
    PlayerDialogButtonListener secondButtonListener;
    PlayerDialogButtonListener firstButtonListener;
    ButtonItem secondButton;
    ButtonItem firstButton;
    protected boolean closed;
    protected Component defaultButton;
    protected Component lastFocusTarget;
    protected Component focusComponent;
    /**
     * For DialogWindowListener (ErrorDialog's window listener): the user asked to close the
     * window; the component that the next activation announces the dialog's text on (once); the
     * component that activations focus from then on.
     */
    protected boolean closeRequested;
    protected Component lastFocused;
    protected Component keyFocusComponent;
    private static Font buttonFont;
    protected static String noImageButtonRolloverFgKey;
    protected static Color noImageButtonRolloverFgColor;
    protected static String noImageButtonFgKey;
    protected static Color noImageButtonFgColor;
    protected static String normButtonTextKey;
    protected static Color normButtonTextColor;
    protected static String btnFgRedKey;
    protected static Color btnFgRedColor;
    protected static String textFgKey;
    protected static String popupBgKey;
    protected static Color popupBgColor;
    protected static String btnRolloverBgKey;
    protected static Color btnRolloverBgColor;
    protected static String btnBgKey;
    protected static Color btnBgColor;
    protected static String btnFgKey;
    protected static Color btnFgColor;
    protected static String dialogBgKey;
    protected static Color dialogBgColor;
    protected String colorKey;
    /**
     * Static, so shared by all dialogs; windowClosing writes it directly.
     */
    protected static boolean dialogResult = false;
    protected int resultCode;
    protected boolean screenReaderMode;
    /**
     * Set by hideDialog and windowClosing when the dialog is dismissed.
     */
    protected boolean dismissed = false;
    protected int messageType;

    /**
     * Resolves each theme colour once at class load, falling back to the built-in default. Each
     * colour gets a matching key that pairs the theme name with the default's colour string, for
     * later resolveColor calls. btnFgRed uses the same theme name as btnFg, so a themed button
     * foreground replaces the red default too. textFgKey has no colour field and is only resolved
     * through the context.
     */
    static 
    {
        dialogBgColor = PlayerContext.getThemeColor("M_PlayerDialogBG", Color.black);
        dialogBgKey = (new StringBuffer()).append("M_PlayerDialogBG||").append(AwtUtil.colorToString(Color.black)).toString();
        btnFgColor = PlayerContext.getThemeColor("M_PlayerDialogBtnFG", Color.white);
        btnFgKey = (new StringBuffer()).append("M_PlayerDialogBtnFG||").append(AwtUtil.colorToString(Color.white)).toString();
        btnBgColor = PlayerContext.getThemeColor("M_PlayerDialogBtnBG", Color.black);
        btnBgKey = (new StringBuffer()).append("M_PlayerDialogBtnBG||").append(AwtUtil.colorToString(Color.black)).toString();
        btnRolloverBgColor = PlayerContext.getThemeColor("M_PlayerDialogBtnBGRollover", Color.black);
        btnRolloverBgKey = (new StringBuffer()).append("M_PlayerDialogBtnBGRollover||").append(AwtUtil.colorToString(Color.black)).toString();
        popupBgColor = PlayerContext.getThemeColor("M_PlayerDialogPopupBG", Color.gray);
        popupBgKey = (new StringBuffer()).append("M_PlayerDialogPopupBG||").append(AwtUtil.colorToString(Color.gray)).toString();
        textFgKey = (new StringBuffer()).append("M_PlayerDialogTextFG||").append(AwtUtil.colorToString(Color.black)).toString();
        btnFgRedColor = PlayerContext.getThemeColor("M_PlayerDialogBtnFG", Color.red);
        btnFgRedKey = (new StringBuffer()).append("M_PlayerDialogBtnFG||").append(AwtUtil.colorToString(Color.red)).toString();
        normButtonTextColor = PlayerContext.getThemeColor("M_NormButtonTextColor", Color.white);
        normButtonTextKey = (new StringBuffer()).append("M_NormButtonTextColor||").append(AwtUtil.colorToString(Color.white)).toString();
        noImageButtonFgColor = PlayerContext.getThemeColor("M_NoImageButtonFGColor", Color.white);
        noImageButtonFgKey = (new StringBuffer()).append("M_NoImageButtonFGColor||").append(AwtUtil.colorToString(Color.white)).toString();
        noImageButtonRolloverFgColor = PlayerContext.getThemeColor("M_NoImageButtonRolloverFGColor", Color.red);
        noImageButtonRolloverFgKey = (new StringBuffer()).append("M_NoImageButtonRolloverFGColor||").append(AwtUtil.colorToString(Color.red)).toString();
        buttonFont = TextPainter.createFont("SansSerif", 1, 12);
    }


}
