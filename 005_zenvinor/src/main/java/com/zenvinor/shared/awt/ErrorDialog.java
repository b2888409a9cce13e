/*
 * Shows error and version messages in a dialog, or on the console when no root component has been
 * recorded yet. The constructor stores the given component as the shared PlayerState.rootComponent
 * and builds the dialog: a read-only text area holding the message, an info text line and a single
 * OK button. The static entry points build a title from the player version and a resource text.
 * showInternalError and showException go through showInternalErrorDetails, while showMessage goes
 * through PlayerDialog.showMessageDialog. Because the constructor sets rootComponent, later static
 * calls take the dialog path instead of printing.
 */
package com.zenvinor.shared.awt;

import com.zenvinor.shared.awt.item.AccessibleContainer;
import com.zenvinor.shared.awt.item.AccessibleTextItem;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.PlatformFlags;
import com.zenvinor.shared.util.PlayerState;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;

public class ErrorDialog extends PlayerDialog
{
    /**
     * Cache of the String class, filled lazily on its first use in buildContent.
     */
    static Class stringClass;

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

    protected void buildContent(Object obj)
    {
        setBackground(getColor(backgroundStyle, defaultBackground));
        setLayout(new BorderLayout(10, 10));
        Panel panel = new AccessibleContainer();
        // When accessibility is enabled, getAccessibleContext is called on the panel through
        // reflection; any failure is ignored and the dialog is still built.
        if (accessibilityEnabled)
            try
            {
                Class class1 = panel.getClass();
                String s = "getAccessibleContext";
                class1.getMethod(s, (Class[]) null).invoke(panel, (Object[]) null);
            }
            catch(Exception exception) { }
        panel.setLayout(new FlowLayout(1, 20, 15));
        GridBagLayout gridbaglayout = new GridBagLayout();
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        // fill 3 is GridBagConstraints.VERTICAL. Horizontal padding comes from a resource chosen
        // by JRE flag, and the 1.7 flag is checked first, so it wins when both flags are set.
        gridbagconstraints.fill = 3;
        if (PlatformFlags.jre17)
            gridbagconstraints.ipadx = PlayerContext.getInt("M_PlayerDialogComplMessage_jre1_7_IPADX");
        else
        if (PlatformFlags.jre15)
            gridbagconstraints.ipadx = PlayerContext.getInt("M_PlayerDialogComplMessage_jre1_5_IPADX");
        else
            gridbagconstraints.ipadx = PlayerContext.getInt("M_PlayerDialogComplMessage_IPADX");
        gridbagconstraints.ipady = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.weightx = 1.0D;
        int j = PlayerContext.getInt("M_Dialog_INSET_X");
        int k = PlayerContext.getInt("M_Dialog_INSET_X");
        // The top and side insets come from resource values, and the bottom inset is 0.
        gridbagconstraints.insets = new Insets(k, j, 0, j);
        panel.setLayout(gridbaglayout);
        // The text area is 5 rows by 40 columns with a vertical scrollbar only (value 1); its
        // placeholder text is replaced at once by the result of toMessageText.
        TextArea textarea = new TextArea(" ", 5, 40, 1);
        String s1 = toMessageText(obj);
        textarea.setText(s1);
        // The message area gets the dialog's item focus and key listeners, in the same way as the
        // OK button below.
        ItemFocusListener itemfocuslistener = new ItemFocusListener(this, textarea);
        textarea.addFocusListener(itemfocuslistener);
        ItemKeyListener itemkeylistener = new ItemKeyListener(this, textarea);
        textarea.addKeyListener(itemkeylistener);
        textarea.setEditable(false);
        gridbaglayout.setConstraints(textarea, gridbagconstraints);
        panel.add(textarea);
        AccessibleTextItem accessibletextitem = null;
        try
        {
            // The info text item is created by loading a class by name and is given the
            // M_ErrorMsgInfoText resource; load errors are swallowed.
            Class class3 = Class.forName("com.zenvinor.shared.awt.item.h");
            accessibletextitem = (AccessibleTextItem)class3.newInstance();
            String s2 = PlayerContext.getText("M_ErrorMsgInfoText");
            accessibletextitem.setText(s2);
        }
        catch(Exception exception1) { }
        accessibletextitem.setBackground(getBackground());
        // The info text goes in row 1, directly below the message in row 0, with the same padding
        // and insets.
        gridbagconstraints.gridy = 1;
        gridbaglayout.setConstraints(accessibletextitem, gridbagconstraints);
        panel.add(accessibletextitem);
        add("Center", panel);
        Panel panel1 = new Panel();
        if (PlayerContext.useDialogBackground())
            panel1.setBackground(getColor(backgroundStyle, defaultBackground));
        GridBagLayout gridbaglayout1 = new GridBagLayout();
        panel1.setLayout(gridbaglayout1);
        GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
        gridbagconstraints1.fill = 0;
        gridbagconstraints1.gridy = 0;
        gridbagconstraints1.gridx = 0;
        gridbagconstraints1.insets = new Insets(0, 0, 10, 20);
        // The OK button is built from a one-entry parameter-type array holding String and an
        // argument array holding null; its label is set later from M_DialogOK.
        Class acomponent[] = new Class[ 1];
        Class class4 = stringClass;
        if (class4 == null)
        {
            class4 = stringClass = classForName("java.lang.String");
        }
        acomponent[ 0] = class4;
        Object anObject[] = {
            null
        };
        okButton = createButton(acomponent, anObject, false, false);
        registerButton(okButton);
        // Action code 3 is passed to a single listener that handles both key and mouse activation
        // of OK.
        okListener = new ItemActionListener(this, 3, okButton);
        okButton.addKeyListener(okListener);
        okButton.addMouseListener(okListener);
        ItemFocusListener itemfocuslistener1 = new ItemFocusListener(this, okButton);
        okButton.addFocusListener(itemfocuslistener1);
        okButton.setLabel(PlayerContext.messages.getString("M_DialogOK"));
        gridbaglayout1.setConstraints(okButton, gridbagconstraints1);
        panel1.add(okButton);
        add("South", panel1);
        packDialog();
        // announce runs only after packDialog, once every component is in place.
        announce(obj);
    }

    protected static void showVersionError(String s)
    {
        // The title is the version label, a space, the player version, " - " and the player-error
        // text; s becomes the dialog body.
        StringBuffer stringbuffer = new StringBuffer(PlayerContext.getText("M_DialogPlayerVersion"));
        stringbuffer.append(" ");
        stringbuffer.append(PlayerContext.getInstance().getVersion());
        stringbuffer.append(" - ");
        stringbuffer.append(PlayerContext.getText("M_DialogPlayerError"));
        PlayerDialog.showMessageDialog(stringbuffer.toString(), s);
    }

    public static void showInternalError(String s)
    {
        showInternalErrorDetails(s, true);
    }

    /**
     * flag adds the M_DialogExtraMsgs text to the body; showInternalError always passes true.
     */
    public static void showInternalErrorDetails(String s, boolean flag)
    {
        StringBuffer stringbuffer = new StringBuffer(PlayerContext.getText("M_DialogPlayerVersion"));
        stringbuffer.append(" ");
        stringbuffer.append(PlayerContext.getInstance().getVersion());
        stringbuffer.append(" -- ");
        stringbuffer.append(PlayerContext.getText("M_DialogInternalError"));
        StringBuffer stringbuffer1 = new StringBuffer(s);
        if (flag)
            stringbuffer1.append(PlayerContext.getText("M_DialogExtraMsgs"));
        // With no root component no dialog is possible, so the title followed by the plain message
        // (without the extra text) goes to standard output.
        if (PlayerState.rootComponent != null)
        {
            ErrorDialog errordialog = new ErrorDialog(PlayerState.rootComponent, stringbuffer.toString(), stringbuffer1.toString());
            errordialog.show();
        } else
        {
            System.out.println(stringbuffer.append(s).toString());
        }
    }

    public static void showException(Exception exception)
    {
        // The stack trace goes to the console first; the dialog then shows only the exception's
        // toString.
        exception.printStackTrace();
        showInternalError(exception.toString());
    }

    public static void showMessage(String s)
    {
        // Without a root component the message is printed and also queued in
        // PlayerState.pendingMessages.
        if (PlayerState.rootComponent != null)
            showVersionError(s);
        else
        {
            System.out.println(s);
            PlayerState.pendingMessages.addElement(s);
        }
    }

    public ErrorDialog(Component component, String s, Object obj)
    {
        // The parent frame is derived from the component. Storing the component as the shared
        // rootComponent affects every later static call here and in OptionsDialog.
        super(PlayerDialog.getParentFrame(component), s);
        PlayerState.rootComponent = component;
        buildContent(obj);
    }
}
