/*
 * Builds error dialogs that show a message in a read-only text area above an info line, with a
 * single OK button. Static helpers build the text from the player version and an error title taken
 * from PlayerContext. showInternalErrorDialog opens, frees and disposes an ErrorDialog when
 * UiGlobals.parentComponent is set, and otherwise prints to standard output. The constructor
 * stores its component as that parent before layout, so helpers called later find it.
 */
package com.zenvinor.shared.awt;

import com.zenvinor.shared.awt.item.StyledPanel;
import com.zenvinor.shared.awt.item.h;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.UiGlobals;
import com.zenvinor.shared.util.PlatformFlags;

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

    protected void layoutComponents(Object obj)
    {
        setBackground(getColor(dialogBgKey, dialogBgColor));
        setLayout(new BorderLayout(10, 10));
        StyledPanel itempanel = new StyledPanel();
        if(screenReaderMode)
        {
            // looked up reflectively; failures are ignored
            Class cls = itempanel.getClass();
            String s = "getAccessibleContext";
            try
            {
                cls.getMethod(s, (Class[])null).invoke(itempanel, (Object[])null);
            }
            catch(Exception _ex) { }
        }
        // This FlowLayout is replaced below by a GridBagLayout that puts the text area on row 0
        // and the info text on row 1.
        itempanel.setLayout(new FlowLayout(1, 20, 15));
        GridBagLayout gridbaglayout = new GridBagLayout();
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        // fill 3 is GridBagConstraints.VERTICAL, and fill 0 below is NONE.
        gridbagconstraints.fill = 3;
        // Horizontal padding comes from a version-specific key, checked for Java 7 first, then
        // Java 5, then the default key.
        if(PlatformFlags.isJava7)
            gridbagconstraints.ipadx = PlayerContext.getInt("M_PlayerDialogComplMessage_jre1_7_IPADX");
        else
        if(PlatformFlags.isJava5)
            gridbagconstraints.ipadx = PlayerContext.getInt("M_PlayerDialogComplMessage_jre1_5_IPADX");
        else
            gridbagconstraints.ipadx = PlayerContext.getInt("M_PlayerDialogComplMessage_IPADX");
        gridbagconstraints.ipady = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.weightx = 1.0D;
        int i = PlayerContext.getInt("M_Dialog_INSET_X");
        int j = PlayerContext.getInt("M_Dialog_INSET_X");
        // The top, left and right insets all come from M_Dialog_INSET_X; the bottom inset is 0.
        gridbagconstraints.insets = new Insets(j, i, 0, i);
        itempanel.setLayout(gridbaglayout);
        // The area has 5 rows and 40 columns, and scrollbar mode 1 is
        // TextArea.SCROLLBARS_VERTICAL_ONLY.
        TextArea TextArea1 = new TextArea(" ", 5, 40, 1);
        TextArea1.setText(extractText(obj));
        TextArea1.addFocusListener(new PlayerDialogFocusListener(this, TextArea1));
        TextArea1.addKeyListener(new PlayerDialogTextKeyListener(this, TextArea1));
        TextArea1.setEditable(false);
        gridbaglayout.setConstraints(TextArea1, gridbagconstraints);
        itempanel.add(TextArea1);
        h textitem = null;
        try
        {
            // The info item is loaded by class name at run time, and exceptions from loading it or
            // setting its text are caught here.
            textitem = (h)Class.forName("com.zenvinor.shared.awt.item.h").newInstance();
            textitem.setText(PlayerContext.getText("M_ErrorMsgInfoText"));
        }
        catch(Exception _ex) { }
        textitem.setBackground(getBackground());
        gridbagconstraints.gridy = 1;
        gridbaglayout.setConstraints(textitem, gridbagconstraints);
        itempanel.add(textitem);
        add("Center", itempanel);
        Panel panel = new Panel();
        if(PlayerContext.isThemed())
            panel.setBackground(getColor(dialogBgKey, dialogBgColor));
        GridBagLayout gridbaglayout1 = new GridBagLayout();
        panel.setLayout(gridbaglayout1);
        GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
        gridbagconstraints1.fill = 0;
        gridbagconstraints1.gridy = 0;
        gridbagconstraints1.gridx = 0;
        gridbagconstraints1.insets = new Insets(0, 0, 10, 20);
        Class aclass[] = new Class[1];
        aclass[0] = String.class;
        Object aobj[] = new Object[1];
        aobj[0] = null;
        // The OK button comes from createButton with one String parameter type and a null
        // argument, and shares one listener with action code 3 for keys and mouse clicks.
        firstButton = createButton(aclass, aobj, false, false);
        registerButton(firstButton);
        firstButtonListener = new PlayerDialogButtonListener(this, 3, firstButton);
        firstButton.addKeyListener(firstButtonListener);
        firstButton.addMouseListener(firstButtonListener);
        firstButton.addFocusListener(new PlayerDialogFocusListener(this, (Component)firstButton));
        firstButton.setLabel(PlayerContext.messages.getString("M_DialogOK"));
        gridbaglayout1.setConstraints((Component)firstButton, gridbagconstraints1);
        panel.add((Component)firstButton);
        add("South", panel);
        layoutAndCenter();
        announceSingle(obj);
    }

    protected static void showPlayerError(String s)
    {
        // The text reads the version label, a space, the player version, " - " and the player
        // error title, and goes to displayMsg together with s.
        StringBuffer stringbuffer = new StringBuffer(PlayerContext.getText("M_DialogPlayerVersion"));
        stringbuffer.append(" ");
        stringbuffer.append(PlayerContext.getPlayer().getVersion());
        stringbuffer.append(" - ");
        stringbuffer.append(PlayerContext.getText("M_DialogPlayerError"));
        displayMsg(stringbuffer.toString(), s);
    }

    public static void showInternalError(String s)
    {
        showInternalErrorDialog(s, true);
    }

    public static void showInternalErrorDialog(String s, boolean flag)
    {
        StringBuffer stringbuffer = new StringBuffer(PlayerContext.getText("M_DialogPlayerVersion"));
        stringbuffer.append(" ");
        stringbuffer.append(PlayerContext.getPlayer().getVersion());
        stringbuffer.append(" -- ");
        stringbuffer.append(PlayerContext.getText("M_DialogInternalError"));
        StringBuffer stringbuffer1 = new StringBuffer(s);
        // When flag is true, the extra-messages text is appended to the body shown in the dialog.
        if(flag)
            stringbuffer1.append(PlayerContext.getText("M_DialogExtraMsgs"));
        if(UiGlobals.parentComponent != null)
        {
            ErrorDialog errordialog = new ErrorDialog(UiGlobals.parentComponent, stringbuffer.toString(), stringbuffer1.toString());
            errordialog.show();
            errordialog.freeDialogResources();
            errordialog.dispose();
        } else
        {
            // With no parent component, the header and s are printed on one line, and the
            // extra-messages text is left out.
            stringbuffer.append(s);
            System.out.println(stringbuffer.toString());
        }
    }

    public static void showException(Exception exception)
    {
        exception.printStackTrace();
        showInternalError(exception.toString());
    }

    public static void showMessage(String s)
    {
        if(UiGlobals.parentComponent != null)
        {
            showPlayerError(s);
        } else
        {
            System.out.println(s);
            // Messages that arrive before any parent component exists are also kept in
            // UiGlobals.pendingMessages.
            UiGlobals.pendingMessages.addElement(s);
        }
    }

    public ErrorDialog(Component component, String s, Object obj)
    {
        super(PlayerDialog.findParentFrame(component), s);
        // Storing the component globally lets the static helpers open dialogs on it from now on.
        UiGlobals.parentComponent = component;
        layoutComponents(obj);
        addWindowListener(new DialogWindowListener(this, this));
    }
}
