package com.zenvinor.cca.awt.item;

import com.zenvinor.shared.util.GraphicsUtil;
import com.zenvinor.shared.util.Settings;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Rejects, with a beep, any insertion that would push the text past the field's width.
 * inputAccepted reports the outcome of the latest insert.
 */
class LimitedWidthDocument extends PlainDocument {
    private final ItemTextField textField;

    private boolean inputAccepted;

    public boolean isInputAccepted() {
        return inputAccepted;
    }

    public void insertString(int offset, String str, AttributeSet set)
    throws BadLocationException {

        // The flag is reset on every call, so it reflects only this insertion.
        this.inputAccepted = true;

        // in compact mode the text is inserted without measuring its width
        if(Settings.isCompactMode()) {
            super.insertString(offset, str, set);
            return;
        }

        if( str == null || str.equals("") ){
            super.insertString( offset, str, set );
            return;
        }//end if
        // input equal to the item's name key is rejected
        if (! str.equals( textField.textItem.nameKey ) ) {
            // get font...
            Font currentFont = textField.getFont();
            Graphics g = GraphicsUtil.createScratchGraphics();
            if( currentFont != null ){
                g.setFont(currentFont);
            }//end if

            /**
             * We check the new desired width ( including the new text )
             * against the maximum allowed width of this textField.
             * If the width exceeds our maximum, we do not insert the string.
             */
            int compWidth = textField.getWidth();
            int newTextWidth = g.getFontMetrics(currentFont).stringWidth( str );
            int textOff;
            int endPos = getEndPosition().getOffset();
            // The document's end position is one past its content because of the implicit trailing
            // newline. Subtracting one gives the caret spot after the last character; 0 stays 0.
            textOff = (endPos > 0)? endPos - 1:endPos;
            Rectangle r = textField.modelToView(textOff);
            // The check uses the x of the end of the existing text, whatever the insert offset,
            // plus the item's x offset and border width.
            int charWidth = textField.textItem.getOffsetX()                +
                                    (( r != null        ) ? r.x   : 0               )
                                    + textField.textItem.getBorderWidth();
                              

            if( r != null ){
                // Example: field 200, end x 150, offset 5 and border 2 give 157. New text 40 wide
                // fits (197); 50 wide is rejected.
                if( ( newTextWidth + charWidth ) <= compWidth ) {
                    // Insert the string if it's okay.
                    super.insertString( offset, str, set );
                }//end if
                else {
                    // Reject the string if it's too large, state this is the case, and beep to notify user.
                    this.inputAccepted = false;
                    textField.getToolkit().beep();
                }//end else
            }//end if
            else {
                // With no view rectangle the width cannot be measured, so the text is inserted
                // unchecked.
                super.insertString( offset, str, set );
            }//end else
        } else {
                   inputAccepted = false;
                   textField.getToolkit().beep();
        }
    }//end insertString( int offset, String str, AttributeSet set )


    LimitedWidthDocument( ItemTextField tf ) {
        super();
        textField = tf;
        inputAccepted = true;
    }//end Constructor( ItemTextField tf )
}
