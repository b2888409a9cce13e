package com.zenvinor.cca.awt.item;

import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.BorderPainter;
import com.zenvinor.shared.util.AwtUtil;
import com.zenvinor.shared.util.CaretController;
import com.zenvinor.shared.io.StringUtils;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.cca.io.courseinterface.CourseInterface;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * <code>InputTextItem</code> is a Java AWT implementation of <code>InputTextItem2</code> that allows for the
 * entry of long text within a course.
 */
public  class InputTextItem extends TextItemAwt implements InputTextItem2 {

  public final static int GEN_CURR                  = 164;
  public final static int EURO                      = 8364;
  public final static int YEN                       = 165;
  public final static int POUND                     = 163;
  public final static int CENT                      = 162;
  public final static int ALT_S                     = 223;
  public final static int QUESTION                  = 191;
  public final static int LOWER_CEDILLE             = 231;
  public final static int UPPER_CEDILLE             = 199;
  public final static int QUOTE_RIGHT               = 187;
  public final static int QUOTE_LEFT                = 171;
  public final static int UMLAUT                    = 34;
  public final static int TILDE                     = 126;
  public final static int ACUTE                     = 39;
  public final static int GRAVE                     = 96;
  public final static int CIRCUMFLEX                = 94;
  public final static int LOWER_Y_UMLAUT            = 255;
  public final static int UPPER_Y_UMLAUT            = 376;
  public final static int LOWER_U_UMLAUT            = 252;
  public final static int UPPER_U_UMLAUT            = 220;
  public final static int LOWER_O_UMLAUT            = 246;
  public final static int UPPER_O_UMLAUT            = 214;
  public final static int LOWER_I_UMLAUT            = 239;
  public final static int UPPER_I_UMLAUT            = 207;
  public final static int LOWER_E_UMLAUT            = 235;
  public final static int UPPER_E_UMLAUT            = 203;
  public final static int LOWER_A_UMLAUT            = 228;
  public final static int UPPER_A_UMLAUT            = 196;
  public final static int LOWER_O_TILDE             = 245;
  public final static int UPPER_O_TILDE             = 213;
  public final static int LOWER_N_TILDE             = 241;
  public final static int UPPER_N_TILDE             = 209;
  public final static int LOWER_A_TILDE             = 227;
  public final static int UPPER_A_TILDE             = 195;
  public final static int LOWER_Y_ACUTE             = 253;
  public final static int UPPER_Y_ACUTE             = 221;
  public final static int LOWER_U_ACUTE             = 250;
  public final static int UPPER_U_ACUTE             = 218;
  public final static int LOWER_O_ACUTE             = 243;
  public final static int UPPER_O_ACUTE             = 211;
  public final static int LOWER_I_ACUTE             = 237;
  public final static int UPPER_I_ACUTE             = 205;
  public final static int LOWER_E_ACUTE             = 233;
  public final static int UPPER_E_ACUTE             = 201;
  public final static int LOWER_A_ACUTE             = 225;
  public final static int UPPER_A_ACUTE             = 193;
  public final static int LOWER_U_GRAVE             = 249;
  public final static int UPPER_U_GRAVE             = 217;
  public final static int LOWER_O_GRAVE             = 242;
  public final static int UPPER_O_GRAVE             = 210;
  public final static int LOWER_I_GRAVE             = 236;
  public final static int UPPER_I_GRAVE             = 204;
  public final static int LOWER_E_GRAVE             = 232;
  public final static int UPPER_E_GRAVE             = 200;
  public final static int LOWER_A_GRAVE             = 224;
  public final static int UPPER_A_GRAVE             = 192;
  public final static int LOWER_U_CIRCUMFLEX        = 251;
  public final static int UPPER_U_CIRCUMFLEX        = 219;
  public final static int LOWER_O_CIRCUMFLEX        = 244;
  public final static int UPPER_O_CIRCUMFLEX        = 212;
  public final static int LOWER_I_CIRCUMFLEX        = 238;
  public final static int UPPER_I_CIRCUMFLEX        = 206;
  public final static int LOWER_E_CIRCUMFLEX        = 234;
  public final static int UPPER_E_CIRCUMFLEX        = 202;
  public final static int LOWER_A_CIRCUMFLEX        = 226;
  public final static int UPPER_A_CIRCUMFLEX        = 194;

  // Virtual key codes used for accent and alt-key handling
  public final static int VK_QUESTION               = 47;
  public final static int VK_COMMA                  = 44;
  public final static int VK_BRACERIGHT             = 93;
  public final static int VK_BRACELEFT              = 91;
  public final static int VK_ACUTE                  = 129;
  public final static int VK_UMLAUT                 = 129;
  public final static int VK_TILDE                  = 128;
  public final static int VK_GRAVE                  = 128;
  public final static int VK_MINUS                  = 45;
  public final static int VK_CIRCUMFLEX             = 54;

  /**
   * A protected flags used as <code>boolean</code> to specify whether text entered
   * will be masked (not displayed directly but replaced by the masking character) or not.
   */
  protected String maskChar = "*";
  protected boolean maskText = false;

  /**
   * A protected flag used as a <code>boolean</code> to specify whether or not input
   * is allowed to be entered by the user.
   */
  protected boolean editable = false;

  /**
   * caretTask and caretThread are static, so one blinking caret is shared by every InputTextItem
   * and belongs to whichever item last called showCaret.
   */
  private static CaretBlinkThread caretTask;
  private static Thread caretThread;
  private int caretRate;
  private int previousCaretIndex;

  protected int selectionStart;
  protected int selectionEnd;
  protected int lineIndex = 0;
  protected int caretPosition;

  /**
   * Compose state for dead-key accents. pendingKeyCode is the dead key waiting for a letter (0
   * when none). pendingChar is the bare accent to emit if no letter combines (0 when none, and 0
   * fails isPrintableKey, so it is never inserted). shiftHeld is the Shift state when the dead key
   * went down. typedPending marks a composition started by a KEY_TYPED handler.
   */
  private int pendingChar = 0;
  private int pendingKeyCode = 0;
  private boolean shiftHeld = false;
  /**
   * Set by Alt+4 and Alt+5 in tryInsertAccent so that the same key press takes the normal path in
   * handleKeyEvent and is not added to altCodeBuffer as a keypad digit. It is cleared on that
   * first use.
   */
  private boolean deadKeyPending = false;
  private boolean consumeNextKey = false;
  private boolean typedPending = false;
  private boolean embedded = false;
  protected boolean textSelectedOnFocus = false;

  public boolean getTextSelectedOnFocus() {
    return textSelectedOnFocus;
  }

  public void setTextSelectedOnFocus(boolean textSelectedOnFocus) {
    this.textSelectedOnFocus = textSelectedOnFocus;
  }

  /**
   * Replaces every character with maskChar but copies the " |n " line-break token unchanged, so
   * masked text keeps its line structure. Example with "*": "ab |n c" becomes "** |n *".
   */
  private String toMaskedText(String s) {
    StringBuffer returnString = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      int nextIndex = i + 4;
      // Near the end the window is shorter than four characters, so it never matches, and the tail
      // is masked one character at a time.
      nextIndex = (nextIndex > s.length()) ? s.length() : nextIndex;
      if (s.substring(i, nextIndex).equals(" |n ")) {
        returnString.append(" |n ");
        // Skips the rest of the token. The loop increment lands on the first character after it.
        i = nextIndex - 1;
      } else {
        returnString.append(maskChar);
      }
    }
    return returnString.toString();
  }

  /**
   * Runs on KEY_RELEASED, Linux and non-English only. With a dead key pending, releasing Enter or
   * any key that is neither an editing nor a navigation key emits the pending bare accent. If the
   * released key is itself a dead key, its accent follows, and then the state is cleared. An
   * editing key performs its edit and drops the pending accent. With nothing pending, releasing a
   * dead key starts a composition.
   */
  private void handleDeadKeyRelease(KeyEvent event) {
    int keyCode = event.getKeyCode();

    if (pendingKeyCode != 0) {
      if (!isSpecialKey(keyCode) || keyCode == KeyEvent.VK_ENTER) {
        pendingChar = accentFor(pendingKeyCode, shiftHeld);
        if (isPrintableKey(pendingChar)) {
          insertCharacter((char) pendingChar);
        }

        if (isAccentKeyPress(event, keyCode)) {
          pendingChar = accentFor(keyCode, event.isShiftDown());
          if (isPrintableKey(pendingChar)) {
            insertCharacter((char) pendingChar);
          }
        }

        clearPendingKey();
      } else if (isEditingKey(keyCode)) {
        handleEditKey(keyCode);
        repaint();
        clearPendingKey();
      }
    } else if (isAccentKeyPress(event, keyCode)) {
      pendingKeyCode = event.getKeyCode();
      shiftHeld = event.isShiftDown();
    }
  }

  /**
   * Linux KEY_TYPED. A non-printable typed character marks a composition in flight. Unless it is
   * itself an accent character, the stored dead key is turned into its bare accent for a later
   * flush. A printable character ends any composition and is inserted directly.
   */
  private void handleLinuxKeyTyped(KeyEvent event) {
    char keyChar = event.getKeyChar();

    if (!isPrintableKey(keyChar)) {
      typedPending = true;
      if (!isAccentChar(keyChar)) {
        pendingChar = accentFor(pendingKeyCode, shiftHeld);
        pendingKeyCode = 0;
      }
    } else {
      shiftHeld = false;
      pendingKeyCode = 0;
      pendingChar = 0;
      typedPending = false;
      insertCharacter(keyChar);
    }
  }

  /**
   * Mac KEY_RELEASED. Enter ends the composition. Releasing an accent character inserts the
   * pending printable accent, or else records this one as pending.
   */
  private void handleMacKeyReleased(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
      typedPending = false;
    } else if (isAccentChar(event.getKeyChar())) {
      if (pendingChar != 0 && isPrintableKey(pendingChar)) {
        insertCharacter((char) pendingChar);
      } else {
        pendingChar = event.getKeyChar();
      }
    }
  }

  /**
   * Mac KEY_TYPED. pendingChar was just set to the typed accent, so an accent character is
   * inserted at once and the compose state reset. A printable character ends any composition and
   * is inserted.
   */
  private void handleMacKeyTyped(KeyEvent event) {
    char keyChar = event.getKeyChar();

    if (isAccentChar(keyChar)) {
      typedPending = true;
      pendingChar = keyChar;
      if (isAccentChar(pendingChar)) {
        insertCharacter((char) pendingChar);
        shiftHeld = false;
        pendingKeyCode = 0;
        pendingChar = 0;
      }
    } else if (isPrintableKey(keyChar)) {
      shiftHeld = false;
      pendingKeyCode = 0;
      pendingChar = 0;
      typedPending = false;
      insertCharacter(keyChar);
    }
  }

  private boolean isQuestionKey(int keyCode) {
    return keyCode == VK_QUESTION;
  }

  private boolean isCommaKey(int keyCode) {
    return keyCode == VK_COMMA;
  }

  /**
   * Acute and umlaut share a key code, as do grave and tilde, so the shift argument tells them
   * apart: umlaut and tilde require Shift, acute and grave require it up. The circumflex test
   * also requires Shift.
   */
  private boolean isAcuteKey(int keyCode, boolean shift) {
    return !shift && keyCode == VK_ACUTE;
  }

  private boolean isUmlautKey(int keyCode, boolean shift) {
    return shift && keyCode == VK_UMLAUT;
  }

  private boolean isGraveKey(int keyCode, boolean shift) {
    return !shift && keyCode == VK_GRAVE;
  }

  private boolean isTildeKey(int keyCode, boolean shift) {
    return shift && keyCode == VK_TILDE;
  }

  /**
   * Circumflex counts only with Shift held. When called from tryInsertAccent, the Shift state
   * passed is the one recorded at the dead key press, not the current one.
   */
  private boolean isCircumflexKey(int keyCode, boolean shift) {
    return shift && (keyCode == VK_CIRCUMFLEX);
  }

  /**
   * Maps a dead key to its bare accent character, or 0 for any other key. Callers test the result
   * with isPrintableKey, so 0 inserts nothing.
   */
  private int accentFor(int keyCode, boolean shift) {
    int charCode = 0;

    if (isAcuteKey(keyCode, shift)) {
      charCode = ACUTE;
    } else if (isGraveKey(keyCode, shift)) {
      charCode = GRAVE;
    } else if (isTildeKey(keyCode, shift)) {
      charCode = TILDE;
    } else if (isUmlautKey(keyCode, shift)) {
      charCode = UMLAUT;
    }
    return charCode;
  }

  private void clearPendingKey() {
    pendingKeyCode = 0;
    pendingChar = 0;
    shiftHeld = false;
    typedPending = false;
  }

  private void insertByShift(char shifted, char unshifted, boolean shift) {
    if (shift) {
      insertCharacter(shifted);
    } else {
      insertCharacter(unshifted);
    }
  }

  /**
   * Try to insert a character based on a key combination.
   *
   * @return true if the insertion is successful
   */
  private boolean tryInsertAccent(int keyCode, boolean altKey, boolean shift, boolean repeat) {
    // pendingKeyCode is the dead key already pressed. repeat is the Shift state at that time and
    // selects the circumflex. shift is the current state and picks upper or lower case. Alt
    // combinations apply only when no dead key is pending. On false nothing was inserted and the
    // caller falls back to its own handling. The compose state is never cleared here.
    boolean charInserted = true;

    switch (keyCode) {
    case KeyEvent.VK_A:
      if (isCircumflexKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_A_CIRCUMFLEX, (char) LOWER_A_CIRCUMFLEX, shift);
      } else if (isTildeKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_A_TILDE, (char) LOWER_A_TILDE, shift);
      } else if (isUmlautKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_A_UMLAUT, (char) LOWER_A_UMLAUT, shift);
      } else if (isGraveKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_A_GRAVE, (char) LOWER_A_GRAVE, shift);
      } else if (isAcuteKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_A_ACUTE, (char) LOWER_A_ACUTE, shift);
      } else {
        charInserted = false;
      }
      break;
    case KeyEvent.VK_C:
      if (altKey && pendingKeyCode == 0) {
        if (shift) {
          insertCharacter((char) CENT);
        } else {
          charInserted = false;
        }
      } else {
        charInserted = false;
      }
      break;
    case KeyEvent.VK_E:
      if (isCircumflexKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_E_CIRCUMFLEX, (char) LOWER_E_CIRCUMFLEX, shift);
      } else if (isUmlautKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_E_UMLAUT, (char) LOWER_E_UMLAUT, shift);
      } else if (isGraveKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_E_GRAVE, (char) LOWER_E_GRAVE, shift);
      } else if (isAcuteKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_E_ACUTE, (char) LOWER_E_ACUTE, shift);
      } else {
        charInserted = false;
      }
      break;
    case KeyEvent.VK_I:
      if (isCircumflexKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_I_CIRCUMFLEX, (char) LOWER_I_CIRCUMFLEX, shift);
      } else if (isUmlautKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_I_UMLAUT, (char) LOWER_I_UMLAUT, shift);
      } else if (isGraveKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_I_GRAVE, (char) LOWER_I_GRAVE, shift);
      } else if (isAcuteKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_I_ACUTE, (char) LOWER_I_ACUTE, shift);
      } else {
        charInserted = false;
      }
      break;
    case KeyEvent.VK_N:
      if (isTildeKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_N_TILDE, (char) LOWER_N_TILDE, shift);
      } else {
        charInserted = false;
      }
      break;
    case KeyEvent.VK_O:
      if (isCircumflexKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_O_CIRCUMFLEX, (char) LOWER_O_CIRCUMFLEX, shift);
      } else if (isTildeKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_O_TILDE, (char) LOWER_O_TILDE, shift);
      } else if (isUmlautKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_O_UMLAUT, (char) LOWER_O_UMLAUT, shift);
      } else if (isGraveKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_O_GRAVE, (char) LOWER_O_GRAVE, shift);
      } else if (isAcuteKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_O_ACUTE, (char) LOWER_O_ACUTE, shift);
      } else {
        charInserted = false;
      }
      break;
    case KeyEvent.VK_S:
      if ((altKey) && (pendingKeyCode == 0)) {
        if (shift) {
          charInserted = false;
        } else {
          insertCharacter((char) ALT_S);
        }
      } else {
        charInserted = false;
      }
      break;
    case KeyEvent.VK_U:
      if (isCircumflexKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_U_CIRCUMFLEX, (char) LOWER_U_CIRCUMFLEX, shift);
      } else if (isUmlautKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_U_UMLAUT, (char) LOWER_U_UMLAUT, shift);
      } else if (isGraveKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_U_GRAVE, (char) LOWER_U_GRAVE, shift);
      } else if (isAcuteKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_U_ACUTE, (char) LOWER_U_ACUTE, shift);
      } else {
        charInserted = false;
      }
      break;
    case KeyEvent.VK_Y:
      if (isUmlautKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_Y_UMLAUT, (char) LOWER_Y_UMLAUT, shift);
      } else if (isAcuteKey(pendingKeyCode, repeat)) {
        insertByShift((char) UPPER_Y_ACUTE, (char) LOWER_Y_ACUTE, shift);
      } else {
        charInserted = false;
      }
      break;
    case KeyEvent.VK_SLASH:
      if (altKey && (pendingKeyCode == 0)) {
        insertByShift((char) QUESTION, (char) QUESTION, shift);
      } else {
        charInserted = false;
      }
      break;
    case KeyEvent.VK_MINUS:
      if (altKey && (pendingKeyCode == 0)) {
        if (shift) {
          charInserted = false;
        } else {
          insertCharacter((char) YEN);
        }
      } else {
        charInserted = false;
      }
      break;
    case KeyEvent.VK_COMMA:
      if (altKey && (pendingKeyCode == 0)) {
        insertByShift((char) UPPER_CEDILLE, (char) LOWER_CEDILLE, shift);
      } else {
        charInserted = false;
      }
      break;
    case KeyEvent.VK_4:
      if (altKey && (pendingKeyCode == 0)) {
        // Set even when nothing is inserted (Shift+Alt+5), so that press still skips the Alt
        // keypad buffer.
        deadKeyPending = true;
        insertByShift((char) POUND, (char) GEN_CURR, shift);
      } else {
        charInserted = false;
      }
      break;
    case KeyEvent.VK_5:
      if (altKey && (pendingKeyCode == 0)) {
        deadKeyPending = true;
        if (shift) {
          charInserted = false;
        } else {
          insertCharacter((char) EURO);
        }
      } else {
        charInserted = false;
      }
      break;
    case VK_BRACELEFT:
      if (altKey && (pendingKeyCode == 0)) {
        insertByShift((char) QUOTE_LEFT, (char) QUOTE_LEFT, shift);
      } else {
        charInserted = false;
      }
      break;
    case VK_BRACERIGHT:
      if (altKey && (pendingKeyCode == 0)) {
        insertByShift((char) QUOTE_RIGHT, (char) QUOTE_RIGHT, shift);
      } else {
        charInserted = false;
      }
      break;
    default:
      charInserted = false;
    }

    return charInserted;

  }

  /**
   * Brace keys ignore Shift. The other Alt keys pass it through to pick the shifted character.
   */
  private void handleAltKey(KeyEvent event, int keyCode) {
    if (keyCode == VK_BRACELEFT || keyCode == VK_BRACERIGHT) {
      tryInsertAccent(keyCode, event.isAltDown(), false, false);
    } else if (isCommaKey(keyCode) || isQuestionKey(keyCode) || keyCode == KeyEvent.VK_MINUS
        || keyCode == KeyEvent.VK_S || keyCode == KeyEvent.VK_C || keyCode == KeyEvent.VK_4 || keyCode == KeyEvent.VK_5) {
      tryInsertAccent(keyCode, event.isAltDown(), event.isShiftDown(), false);
    }
  }

  /**
   * When true, handleKeyEvent leaves Alt combinations to the platform and does not call
   * handleAltKey.
   */
  private boolean needsAltEmulation() {
    return (AppSettings.useNativeKeys() && !isEnglishLocale()) || (System.getProperty("os.name").equalsIgnoreCase("Linux") && !isEnglishLocale());
  }

  /**
   * When true, printable characters are inserted from KEY_TYPED events, and KEY_PRESSED inserts
   * them only while a composition is in flight.
   */
  private boolean usesComposeKeys() {
    return (AppSettings.useNativeKeys() && !isEnglishLocale())
        || ((System.getProperty("os.name").toLowerCase().indexOf("mac") != -1) && !isEnglishLocale())
        || ((System.getProperty("os.name").equalsIgnoreCase("Linux")) && !isEnglishLocale());
  }

  private boolean isAccentKeyPress(KeyEvent event, int keyCode) {
    return !isEnglishLocale()
        && (isCircumflexKey(keyCode, event.isShiftDown()) || isTildeKey(keyCode, event.isShiftDown()) || isUmlautKey(keyCode, event.isShiftDown())
            || isGraveKey(keyCode, event.isShiftDown()) || isAcuteKey(keyCode, event.isShiftDown()));
  }

  /**
   * The five codes match the ACUTE, CIRCUMFLEX, GRAVE, TILDE and UMLAUT constants.
   */
  private boolean isAccentChar(int keyChar) {
    boolean isAccentChar = true;

    if (keyChar != 39  && // ACUTE
        keyChar != 94  && // CIRCUMFLEX
        keyChar != 96  && // GRAVE
        keyChar != 126 && // TILDE
        keyChar != 34) {  // UMLAUT
      isAccentChar = false;
    }
    return isAccentChar;
  }

  /**
   * Read on every call. A missing COURSE_LOCALE counts as English, and English turns off all
   * dead-key and Alt character handling.
   */
  private boolean isEnglishLocale() {
    return (AppSettings.getProperties()).getProperty("COURSE_LOCALE", "en").equals("en");
  }

  /**
   * Accepts 32 to 126, 161 to 255 except 173, and 8364 (the EURO constant). 0 is rejected, which
   * is how an empty pendingChar is skipped.
   */
  private boolean isPrintableKey(int keyCode) {
    if ((keyCode >= 32 && keyCode <= 126) || (keyCode >= 161 && keyCode <= 255 && keyCode != 173) || keyCode == 8364) {
      return true;
    }
    return false;
  }

  private boolean isNavigationKey(int keyCode) {
    boolean isNavigationKey = (keyCode == KeyEvent.VK_CONTROL
        || keyCode == KeyEvent.VK_SHIFT
        || keyCode == KeyEvent.VK_ENTER
        || keyCode == KeyEvent.VK_PAGE_DOWN
        || keyCode == KeyEvent.VK_PAGE_UP
        || keyCode == KeyEvent.VK_HOME
        || keyCode == KeyEvent.VK_INSERT
        || keyCode == KeyEvent.VK_PAUSE
        || keyCode == KeyEvent.VK_CAPS_LOCK
        | keyCode == KeyEvent.VK_SCROLL_LOCK
        || keyCode == KeyEvent.VK_ESCAPE
        || keyCode == KeyEvent.VK_NUM_LOCK
        || (keyCode >= (KeyEvent.VK_F1)
        && keyCode <= (KeyEvent.VK_F12))
        || keyCode == KeyEvent.VK_END);
    return isNavigationKey;
  }

  private boolean isEditingKey(int keyCode) {
    boolean isEditingKey = (keyCode == KeyEvent.VK_BACK_SPACE
        || keyCode == KeyEvent.VK_DELETE
        || keyCode == KeyEvent.VK_LEFT
        || keyCode == KeyEvent.VK_RIGHT
        || keyCode == KeyEvent.VK_UP
        || keyCode == KeyEvent.VK_DOWN
        || keyCode == KeyEvent.VK_TAB);
    return isEditingKey;
  }

  private boolean isSpecialKey(int keyCode) {
    boolean isEditingKey = isEditingKey(keyCode);
    boolean isNavigationKey = isNavigationKey(keyCode);
    return isEditingKey || isNavigationKey;
  }

  /**
   * Order matters: Alt characters first, then the start of a dead key, then combination with a
   * pending dead key, then the Alt keypad buffer, and only then normal editing and insertion.
   */
  private void handleKeyEvent(KeyEvent e) {
    int keyCode = e.getKeyCode();
    char keyChar = e.getKeyChar();

    // Returns without consuming the event.
    if (e.isShiftDown() && keyCode == KeyEvent.VK_TAB) {
      hideCaret();
      return;
    }

    if (!isEnglishLocale() && e.isAltDown()) {
      if (!needsAltEmulation()) {
        handleAltKey(e, keyCode);
      }
    }

    // Process the key only if it is not an incomplete multi-char composition
    // and if the compose key did not cause the call to get here
    if (pendingKeyCode == 0 && !typedPending && isAccentKeyPress(e, keyCode)) {
      pendingKeyCode = e.getKeyCode();
      shiftHeld = e.isShiftDown();
      if (isAccentChar(keyChar)) {
        pendingChar = keyChar;
      }
      e.consume();
      return;
    } else if (pendingKeyCode != 0 && !isEnglishLocale()) {   // we are in middle of a key combination
      // shiftHeld is passed as repeat, so the circumflex depends on the Shift state of the dead
      // key press, while case depends on the current Shift state.
      if (tryInsertAccent(keyCode, e.isAltDown(), e.isShiftDown(), shiftHeld)) {
        e.consume();
        pendingKeyCode = 0;
        pendingChar = 0;
        shiftHeld = false;
        return;
      } else if (keyCode == KeyEvent.VK_ENTER || (keyCode != KeyEvent.VK_SHIFT && !isSpecialKey(keyCode))) {
        // A key that did not combine drops the dead key, but Shift alone keeps it pending. Only
        // Space and Enter emit the bare accent and stop here. Other keys fall through and are
        // handled normally.
        pendingKeyCode = 0;
        shiftHeld = false;
        if (keyCode == KeyEvent.VK_SPACE || keyCode == KeyEvent.VK_ENTER) {
          if (isPrintableKey(pendingChar)) {
            insertCharacter((char) pendingChar);
            pendingChar = 0;
          }
          return;
        }
      }
    }

    e.consume();
    // With Alt held, and no Alt character just inserted, every key except Alt itself is collected
    // into altCodeBuffer. Releasing Alt turns the buffer into one character.
    if (!e.isAltDown() || deadKeyPending) {
      deadKeyPending = false;
      if (!isFocusTraversable()) {
        return;
      }
    } else {
      if (keyCode != KeyEvent.VK_ALT) {
        int mapAltKeypadCode = mapDigitKeyCode(keyCode);
        // Example: Alt held with keypad 2, 3, 3 gives "233", because KeyEvent.VK_0 to VK_9 equal
        // the characters '0' to '9'. A key not mapped to a digit makes the buffer non-numeric, and
        // it is discarded on release.
        altCodeBuffer += (char)(mapAltKeypadCode);
      }
      return;
    }

    // toss key code if we can't interperet it
    if (!Character.isDefined((char)(keyCode))) {
      return;
    }

    if (e.isControlDown()) {
      switch (keyCode) {
      case KeyEvent.VK_C:
      case KeyEvent.VK_V:
      case KeyEvent.VK_X :
        handleEditKey(keyCode);
        break;
      default:
        break;
      }
    } else if (isEditingKey(keyCode)) {
      handleEditKey(keyCode);
      repaint();
    } else if (!isNavigationKey(keyCode) && (!usesComposeKeys() || typedPending)) {
      // Under compose keys, printable input comes from KEY_TYPED, so this branch runs then only
      // while a composition is in flight. A pending bare accent is flushed before the character
      // that followed it.
      if (isPrintableKey(pendingChar)) {
        insertCharacter((char) pendingChar);
      }

      pendingChar = 0;
      if (isPrintableKey(keyChar)) {
        insertCharacter(keyChar);
      } else if (isAccentKeyPress(e, keyCode) && typedPending) {
        pendingChar = accentFor(keyCode, e.isShiftDown());
        if (isPrintableKey(pendingChar)) {
          insertCharacter((char) pendingChar);
        }
        pendingChar = 0;
      }
    }
  }



  /**
   * A character is dropped silently when the item is not editable, when it is found in
   * allowedChars, or when in FIELD mode the caret has no room left. A space on an empty line beeps
   * and is dropped.
   */
  protected void insertCharacter(char ch) {

    if (!getEditable()) {
      return;
    }

    FontMetrics fm;
    if (containsChar(ch)) {
      return;
    }

    fm = super.painter.getFontMetrics();
    if (fm == null) {
      fm = this.getFontMetrics(super.getFont());
    }

    // Measures the mask character when masking is on, since that is what is drawn.
    int charWidth = maskText ? fm.stringWidth(maskChar) : fm.stringWidth(ch+"");

    int caretXPos =
      getCaretPoint(caretPosition).x +
      charWidth +
      (2 * offsetX);

    if (mode == ItemMode.FIELD) {
      if (caretXPos >= getBounds().width) {
        return;
      }
    }
    String content = textModel.getLine(lineIndex);
    if (content == null || content.length() == 0) {

      // Check to see if the key pressed is the space bar.
      // If the line content is empty and no key is pressed aside from
      // the ones handled in the switch statement, don't try to insert
      // anything on the editor.
      if (ch == ' ') {
        Toolkit.getDefaultToolkit().beep();
        return;
      }
    }
    int sx = content == null ? 0 :
        fm.stringWidth(maskText ? toMaskedText(content) : content);
    // The whole line plus the new character must be narrower than the item. Example: char width 7,
    // horizontalMargin 4, line width 80 and bounds 100 give 95, so the character is inserted in
    // place. A line width of 85 gives 100, and the character goes to insertWrapped.
    int maxLineWidth =charWidth + (2 * offsetX) +  sx;
    // Create a buffer for manipulating the string data
    StringBuffer s = new StringBuffer(content);
    if (maxLineWidth < getBounds().width) {
      //Insert character into text string at the correct index
      if (caretPosition < s.length()) {
        s.insert(caretPosition, ch);
      } else {
        s.append(ch);
      }

      textModel.setLine(s.toString(), lineIndex);
      caretPosition++;
    } else {

      insertWrapped(new StringBuffer(ch+""), lineIndex, caretPosition, true);

    }
    // With a one-character limit, each keystroke replaces the whole text and the caret goes back
    // to 0.
    if (getMaxChars() == 1) {
      updateText(ch+"");
      caretPosition = 0;
    }

    updateText(textModel.getText());
    selectionEnd=selectionStart = caretPosition;

    // Truncate the text at the caret if the maximum number of characters
    // is reached.
    if (truncateAtCaret()) {
      // Post-decrement: the selection keeps the old caret index, and the caret steps back over the
      // character that was cut off.
      selectionEnd=selectionStart=caretPosition--;
    }

    // Truncate the text to the inner width of the item if we are in
    // FIELD mode.

    if (mode == ItemMode.FIELD) {
      if (truncateToWidth()) {
        selectionEnd=selectionStart=caretPosition--;
      }
    }

    clippedPaint();
    return;
  }

  /**
   * calcBoxWidth() -- Method to calculate the width of the input text displayed, based on the
   * character count.
   *
   * @return             <code>int representation of the width of the text.</code>
   */

  public int calcBoxWidth(String inputString) {
    return measureWithFont(BorderPainter.getScratchGraphics(), inputString);
  }

  /**
   * moveToNextLine() -- Protected method to move the current line index to the next line,
   * unless the item is in field mode.
   */

  protected boolean moveToNextLine() {
    // layout lines are numbered from 1, while textModel lines and lineIndex start at 0, hence
    // layout.getLine(lineIndex + 1) throughout. Never moves in FIELD mode. Clamps the caret to the
    // new line's length.
    boolean ret = false;
    if (mode != ItemMode.FIELD) {
      if (lineIndex < getPainterLines()) {
        if (scrollHelper != null) {
          scrollHelper.lineEntered(lineIndex);
        }
        lineIndex++;
        // Update the current caret point
        ret = true;
        String lineContent = StringUtils.stripMarkup(painter.getLine(lineIndex+1));
        if (caretPosition > lineContent.length()) {
          caretPosition = lineContent.length();
        }
      }
    }
    return ret;
  }

  /**
   * movToPreviousLine() -- Protected method to move the current line index to the previous line,
   * regardless of the line mode of the item (COLLAPSED or EXPANDED).
   */

  protected boolean moveToPreviousLine() {
    // Works in every mode. Notifies lineListener before the index changes.
    boolean ret = false;
    if (lineIndex >= 1) {
      if (scrollHelper != null) {
        scrollHelper.lineLeft(lineIndex);
      }
      lineIndex--;
      // Update the current caret point
      String lineContent = StringUtils.stripMarkup(painter.getLine(lineIndex+1));
      if (caretPosition > lineContent.length()) {
        caretPosition = lineContent.length();
      }
      ret = true;
    }
    return ret;
  }

  /**
   * With the caret inside a line, the character before it is removed. At column 0 the line is
   * joined onto the previous one and the caret lands at the join. Example: lines "ab" and "cd"
   * with the caret at 0 on line 1 give "abcd" on line 0 with the caret at 2.
   */
  protected void deleteBackward() {
    String lineContent;
    if (caretPosition > 0) {
      lineContent = textModel.getLine(lineIndex);
      StringBuffer sb = new StringBuffer("");
      if (lineContent != null && !lineContent.equals("")) {
        if (caretPosition-1 >= 0 && caretPosition-1 <lineContent.length()) {
          sb.append(lineContent.substring(0, caretPosition -1));
        }
      }
      if (caretPosition < lineContent.length()) {
        sb.append(lineContent.substring(caretPosition, lineContent.length()));
      }
      // turn line content back into a string
      String newLineContent = sb.toString();
      textModel.setLine(newLineContent, lineIndex);
      updateText(textModel.getText());
      caretPosition--;
    } else {
      if (lineIndex > 0) {
        // get the current line content
        lineContent = textModel.getLine(lineIndex);
        // get the previous line content
        String previousLine = textModel.getLine(lineIndex - 1);
        StringBuffer sb = new StringBuffer(previousLine);
        sb.append(lineContent);
        textModel.removeLine(lineIndex);
        textModel.setLine(sb.toString(), lineIndex - 1);
        updateText(textModel.getText());
        caretPosition = previousLine.length();
        lineIndex--;
      }
    }
  }

  /**
   * Removes the character at the caret. At the end of a line nothing is removed and lines are not
   * joined.
   */
  protected void deleteForward() {
    String content;
    if (caretPosition >= 0) {
      StringBuffer sb;
      content = textModel.getLine(lineIndex);
      sb = new StringBuffer(content.substring(0, caretPosition));
      if (caretPosition < content.length()) {
        sb.append(content.substring(caretPosition + 1, content.length()));
      }
      textModel.setLine(sb.toString(), lineIndex);
      updateText(textModel.getText());
    }
  }

  /**
   * moveCaretRight() -- Moves the caret to the right by 1.
   *
   */

  protected boolean moveCaretRight() {
    // At the end of a line, moves to the start of the next one, except in FIELD mode.
    boolean ret = false;
    // First make sure that there is something to the right
    String content = StringUtils.stripMarkup(painter.getLine(lineIndex+1));
    if (caretPosition < content.length()) {
      caretPosition++;
      ret = true;
    } else {
      // If we reached the end of the line, check to see if there are more
      // lines
      if (lineIndex < painter.getLineCount()) {
        if (mode != ItemMode.FIELD) {
          // If there are more lines, move to the next one and update the
          // caret position
          lineIndex++;
          caretPosition = 0;
          ret = true;
        }
      }
    }
    return ret;
  }

  /**
   * At column 0, wraps to the end of the previous line.
   */
  protected boolean moveCaretLeft() {

    boolean ret = false;
    // Determines what text is to the left of the caret
    if (caretPosition > 0) {
      caretPosition--;
      ret = true;
    } else {
      if (lineIndex > 0) {
        lineIndex--;
        caretPosition = StringUtils.stripMarkup(painter.getLine(lineIndex+1)).length();
        ret = true;
      }
    }
    return ret;
  }

  protected void handleEditKey(int keyCode) {
    String content;
    switch (keyCode) {
    case KeyEvent.VK_BACK_SPACE:
      deleteBackward();
      break;
    case KeyEvent.VK_DELETE:
      deleteForward();
      break;
    // Enter arrives here from KEY_RELEASED. On KEY_PRESSED it counts as a navigation key and is
    // ignored.
    case KeyEvent.VK_ENTER:
      if (mode == ItemMode.FIELD) {
        getParentPage().enterAction();
      } else {
        // Check to see if the caret is at the end of the line
        // if it is insert an empty string, increment the current
        // line index and reset
        // the caret position
        content = textModel.getLine(lineIndex);
        if (caretPosition == content.length()) {
          lineIndex++;
          caretPosition = 0;
          textModel.insertLine("", lineIndex);
          updateText(textModel.getText());
        } else if (caretPosition < content.length()) {
          // Parse of the content to right and left of the caret
          String rightSideContent = content.substring(0, caretPosition);
          // rightSideContent holds the text before the caret and leftSideContent the text after
          // it. Example: "hello" with the caret at 2 leaves "he" and inserts "llo" as the next
          // line, with the caret at 0.
          textModel.setLine(rightSideContent, lineIndex);
          String leftSideContent = content.substring(caretPosition,
                                   content.length());
          textModel.insertLine(leftSideContent, lineIndex + 1);
          caretPosition = 0;
          lineIndex++;
          updateText(textModel.getText());
        }
      }
      break;
    case KeyEvent.VK_C :
      // Ctrl+C with no selection copies the entire text.
      if (selectionStart!=selectionEnd) {
        copySelectedText();
      } else {
        copyAllText();
      }
     break;
    case KeyEvent.VK_X :
       if (selectionStart!=selectionEnd) {
         cutSelection();
       }
       break;
    case KeyEvent.VK_V :
      if (isEnabled()) {
        pasteFromClipboard();
      }
      break;
    case KeyEvent.VK_LEFT:
      moveCaretLeft();
      break;
    case KeyEvent.VK_RIGHT:
      moveCaretRight();
      break;
    case KeyEvent.VK_TAB:
      transferFocus();
      hideCaret();
      break;
    case KeyEvent.VK_DOWN:
      moveToNextLine();
      break;
    case KeyEvent.VK_UP:
      moveToPreviousLine();
      break;
    }
  }

  /**
   * All key events are dropped while AwtFlags.uiLocked is set. A NullPointerException from
   * the superclass is swallowed so the item's own handling still runs.
   */
  public void processKeyEvent(KeyEvent e) {

    if (AwtFlags.uiLocked) {
      return;
    }
    try {
      super.processKeyEvent(e);
    } catch (java.lang.NullPointerException ignore) {
    }
    switch (e.getID()) {
    case KeyEvent.KEY_TYPED:
      // Used only when compose keys are active and Alt is up. Control characters are ignored.
      if (usesComposeKeys() && !e.isAltDown()) {
        char keyChar = e.getKeyChar();
        if (Character.isISOControl(keyChar)) {
          return;
        }

        if ((System.getProperty("os.name").toLowerCase().indexOf("mac") != -1) && !isEnglishLocale()) {
          handleMacKeyTyped(e);
          return;
        } else if ((System.getProperty("os.name").equalsIgnoreCase("Linux")) && !isEnglishLocale()) {
          handleLinuxKeyTyped(e);
          return;
        }

        if (isPrintableKey(keyChar)) {
          clearPendingKey();
          typedPending = false;
          insertCharacter(keyChar);
        }
      }
      break;
    case KeyEvent.KEY_PRESSED:
      if (consumeNextKey) {
        e.consume();
      } else {
        handleKeyEvent(e);
      }
      break;
    case KeyEvent.KEY_RELEASED:
      int keyCode = e.getKeyCode();
      char keyChar = e.getKeyChar();

      if (pendingKeyCode != 0 && !isEnglishLocale() && isAccentChar(keyChar)) {
        pendingChar = keyChar;
      }

      if (usesComposeKeys()) {
        if ((System.getProperty("os.name").toLowerCase().indexOf("mac") != -1) && !isEnglishLocale()) {
          handleMacKeyReleased(e);
        } else if ((System.getProperty("os.name").equalsIgnoreCase("Linux")) && !isEnglishLocale()) {
          handleDeadKeyRelease(e);
        }
      }

      // Enter is acted on at release, not press.
      if (keyCode == KeyEvent.VK_ENTER) {
        e.consume();
        handleEditKey(keyCode);
        repaint();
        return;
      } else if (keyCode == KeyEvent.VK_ALT) {
        try {
          // A buffer that is empty or not a number throws NumberFormatException and is discarded.
          // Either way the buffer is reset.
          Integer altValue = new Integer(altCodeBuffer);
          // The synthesized KEY_PRESSED has key code 0 and carries the character, so it reaches
          // the insertion branch of handleKeyEvent.
          KeyEvent newEvent = new KeyEvent(this, KeyEvent.KEY_PRESSED, 0, 0, 0,
                                           (char)(altValue.intValue()));
          dispatchEvent(newEvent);
        } catch (NumberFormatException nfe) {
          // Do nothing
        }
        altCodeBuffer = new String();
      } else if (typedPending) {
        // A composition in flight gets a second pass through handleKeyEvent at release.
        consumeNextKey = false;
        handleKeyEvent(e);
      }
      typedPending = false;
      break;
    }
  }

  /**
   * expandInputMarkers(String) -- Method to replace the data input markers (|D)
   * with the string contained in the data item that is associated with the input marker.
   * <p><b>Example:</b> <i>The following strings are examples of data input markers:</i><br>
   * <ul><li>|D</li><li>|D data0</li><li>|D data1</li><li>example of marker with |D two together</li></ul>
   * @return             <code>String</code>
   */

  protected String expandInputMarkers(String s)  {
    // Each "|D" marker and the one word after it are replaced by the text of the named input area,
    // or by the M_InputArea message when that text is empty. The item name is the text right after
    // "|D" up to the next space. The lookup only happens while "|Deditable" appears somewhere in
    // the remaining string. Example: "a |D data0 b" becomes "a " + replacement + " b". When no
    // second space follows the marker, the rest of the string is dropped. Null input returns null.
    String str = "";
    if (s == null) {
      return s;
    }
    int i = s.indexOf("|D");
    int j = s.indexOf("|Deditable");
    String inputText = "";
    int k = 0;
    String oldStr = s;
    InputTextItem2 input;
    while (i != -1) {
      int temp = oldStr.indexOf(" ", i);
      int temp1 = (temp == -1) ? -1 : oldStr.indexOf(" ", temp + 1);
      if (j != -1) {
        inputText = "";
        EmbeddedTextItem parentItem = (EmbeddedTextItem) getParent();
        if (parentItem != null) {
          String itemName;
          if (temp != -1) {
            itemName = oldStr.substring(i + 2, temp);
          } else {
            itemName = oldStr.substring(i + 2);
          }
          input = (InputTextItem2) parentItem.getInputArea(itemName);
          if (input != null) {
            inputText = input.getInputText();
          }
        }
      }

      // Replace with default text if there is no inputText
      String defText = PlayerContext.getString("M_InputArea");

      if (! inputText.equals("")) {
        defText = inputText;
      }

      // If the |D was not the first word on the line
      str += oldStr.substring(k, i) + defText;

      if (temp1 != -1) {
        oldStr = oldStr.substring(temp1, oldStr.length());
      } else {
        oldStr = "";
      }

      i = oldStr.indexOf("|D");
      j = oldStr.indexOf("|Deditable");

    }

    str = str + oldStr;

    return str;
  }

  /**
   * expandLinkMarkers(String) -- Method to replace the link markers (|h)
   * with the predefined user-friendly text generated by the Player.
   * <p><b>Example:</b> <i>The following strings are examples of link markers:</i><br>
   * <ul><li>|h item1|p |Name|Defn|n</li><li>|h example|p this is an example|Defn|n|n';
   * </ul>
   * @return             <code>String</code>
   */

  protected String expandLinkMarkers(String s)  {
    // Each "|h" marker is replaced by the text between the second space after it and the next
    // "|p", followed by the M_LinkToolTip message. Example: "see |h id Help page|p more" becomes
    // "see Help page" + tooltip + " more". A marker with no such "|p" drops the rest of the
    // string.
    String str = "";
    if (s == null) {
      return s;
    }
    String linkToolTip = PlayerContext.getString("M_LinkToolTip");
    int i = s.indexOf("|h");
    int j = 0;
    String oldStr = s;
    while (i != -1) {
      int temp1 = oldStr.indexOf(" ", oldStr.indexOf(" ", i)+1);
      int temp2 = oldStr.indexOf("|p",temp1);
      if (temp1 != -1 && temp2 > temp1) {
        str += oldStr.substring(j, i) +
               oldStr.substring((temp1+1), temp2) + linkToolTip;
        oldStr = oldStr.substring(temp2+2, oldStr.length());
      } else {
        oldStr = "";
      }
      i = oldStr.indexOf("|h");
    }
    str += oldStr;
    return str;
  }

  /**
   * getSelectionEnd() -- Method to get the end of current text selection.
   * @return        <code>int</code> representing the index of the end
   *                of the selection.
   */

  public int getSelectionEnd() {
    return selectionEnd;
  }

  /**
   * getSelectionStart() -- Method to get the start position of the current text selection.
   *
   * @return        <code>int</code> representing the index of the start
   *                of the selection.
   */

  public int getSelectionStart() {
    return selectionStart;
  }

  /**
   * Loaded by reflection, and null when the class cannot be created. Uses the current layout line
   * when a layout exists, else the whole normalized input text.
   */
  protected AccessibleText createTextFinder() {

    AccessibleText finder = null;
    try {
      finder = (AccessibleText) Class.forName("com.zenvinor.cca.awt.item.accessibility.TextFinder").newInstance();
    } catch (Exception e) {
    }
    if (finder != null) {
      // This method uses lineIndex, then must use layout.
      if (painter != null) {
        finder.setText(StringUtils.stripMarkup(painter.getLine(lineIndex + 1)), getLocale());
      } else {
        finder.setText(normalizeText(getInputText()), getLocale());
      }
    }
    return finder;
  }

  /**
   * Returns the portion of the text before the index.
   *
   * @param index an index within the text >= 0.
   * @return the text preceding the character at the given index.
   */
  public String getBeforeIndex(int part, int index) {

    return createTextFinder().findText(part, index, ItemMode.BEFORE);
  }

  /**
   * Returns the word after the index.
   *
   * @param index a valid index to the text >= 0.
   * @return the text after the character at the given index.
   *
   */
  public String getAfterIndex(int part, int index) {

    return createTextFinder().findText(part, index, ItemMode.AFTER);
  }

  /**
   * Returns the text at the index.
   *
   * @param index a valid index to the text >= 0.
   * @return the text at the given index.
   *
   */

  public String getAtIndex(int part, int index) {

    AccessibleText finder = createTextFinder();
    if (finder != null) {
      return finder.findText(part, index, ItemMode.AT);
    }
    return "";
  }

  public int getCaretPosition() {
    return caretPosition;
  }

  public int getCharCount() {
    return getInputText().length();
  }

  public Rectangle getCharacterBounds(int i) {
    char[] ch = { getInputText().charAt(i) };
    FontMetrics fm = painter.getFontMetrics();
    int charWidth = fm.charWidth(ch[0]);
    int charHeight = fm.getHeight();
    return new Rectangle(charWidth, charHeight);
  }

  /**
   * freeAllResources() -- Frees all resources attached to an instance of <code>InputTextItem</code>,
   * including all caret threads.
   */

  public void freeAllResources() {
    // caretTask is static, so this stops the caret for every InputTextItem.
    super.freeAllResources();
    if (caretTask != null) {
      CaretController control = (CaretController)caretTask;
      control.stop();
      caretThread = null;
      caretTask = null;
    }
  }

  /**
   * setCaretRate(int milliseconds) -- Sets the miliseconds to use in the caret task for the the
   * blink rate for the caret.
   *
   * @param millis               <code>int representing milliseconds.</code>
   */
  public void setCaretRate(int millis)  {
    caretRate = millis;
  }

  public int getCaretRate() {
    return caretRate;
  }

  /**
   * resetInputItemLength(int) -- Method to reset the current length of the entered data to the passed
   * in value.
   */

  public void resetInputItemLength(int pos) {
    dataLength = pos;
  }

  /**
   * setCaretIndex(int) -- Method to set the caret position.
   *
   * @param                     <code>int</code> position of the caret.  This value should
   *                            not exceed the length of the text in the affected item and should be greater than
   *                            or equal to zero
   */

  public void setCaretIndex(int newCaretPosition) {
    caretPosition = newCaretPosition;
  }

  /**
   * y is lineIndex times the line height. On the first line, an embedded item is offset by the
   * layout height plus one. x is the width of the text before caretPosition, measured in masked
   * form when masking is on. Editable items measure textModel lines, others layout lines.
   */
  private final Point getCaretPoint(int pos) {
    int x = 0;
    int y = 0;
    FontMetrics fm = painter.getFontMetrics();

    if (fm == null)
      fm = getFontMetrics(super.getFont());

    String content = null;
    int lineCount = lineIndex;
    // Determines for which line to determine the y coordinate.
    if (lineCount >= 1) {
      y = (lineCount * getLineHeight());
    } else {
      if (embedded) {
        y +=  painter.getTextHeight() + 1;
      }
    }

    // Determine the caret's x coordinate
    int caretIndex = caretPosition;
    content = "";
    if (editable) {
      content = textModel.getLine(lineIndex);
    } else {
      content = painter.getLine(lineIndex+1);
    }
    content = maskText ? toMaskedText(content) : content;

    if (content != null && caretIndex < content.length()) {
      String subContent = content.substring(0, caretIndex);
      x = fm.stringWidth(subContent);
    } else if (content != null) {
      x = fm.stringWidth(content);
    }
    return new Point(x, y);
  }

  public void clearValue() {
    updateText("");
    setModified(true);
  }

  private final void drawCaretLine(Graphics g,
                                   int x,
                                   int y,
                                   int w,
                                   int h) {
    g.drawLine(x, y, x, y+h);
  }

  /**
   * Drops empty tokens, so runs of spaces collapse to one and leading and trailing spaces
   * disappear. Example: " a   b " becomes "a b".
   */
  private final String collapseSpaces(String value) {
    StringTokenizer tok = new StringTokenizer(value, " ");
    String strOut = "";
    while (tok.countTokens() > 0) {
      if (tok.countTokens() > 1) {
        strOut += tok.nextToken() + " ";
      } else {
        strOut += tok.nextToken();
      }
    }
    return strOut;
  }

  /**
   * getLineText(int index) -- method to get the text on the specified line.
   *
   * @param index            <code>index of the line.</code>
   * @return                 <code>String containing the text on the specified</code>
   *                         line.
   */

  protected final String getLineText(int index) {
    // Layout lines start at 1, so the index is shifted by one.
    String returnString = null;
    returnString = painter.getLine(index+1);
    return returnString;
  }

  /**
   * truncateToWidth -- Method to chop off the end of the text to fit it within the allocated room
   * of the text box.
   *
   * @return                      <code>boolean representing state of truncating.</code>
   */

  private final boolean truncateToWidth() {

    // Example: innerWidth 120, borderWidth 1 and horizontalMargin 4 leave 110 pixels for text.
    // Returns true only when text was cut.
    int itemWidth = getInnerWidth() -
                    (2 * borderWidth) -
                    (2 * offsetX);

    if (itemWidth == 0) {
      return false;
    }

    FontMetrics fm = painter.getFontMetrics();

    if (fm == null) {
      fm = getFontMetrics(super.getFont());
    }

    if (itemWidth > fm.stringWidth(getInputText())) {
      return false;
    }
    // getIndexAtPoint with y 0 also resets lineIndex to 0.
    updateText(getInputText().substring(0, getIndexAtPoint(new Point(itemWidth, 0))));
    return true;
  }

  private final boolean truncateAtCaret() {
    // maxChars 0 means no limit.
    int myMaxChars = getMaxChars();
    if (myMaxChars != 0) {
      if (myMaxChars < getInputText().length()) {
        updateText(getInputText().substring(0, myMaxChars));
        return true;
      }
    }
    return false;
  }

  /**
   * Without NumLock the keypad reports navigation keys, so these are mapped to the digit on the
   * same keypad key. Other codes pass through unchanged.
   */
  private final int mapDigitKeyCode(int keyCode) {

    // Maps numeric keypad keys to their digit codes for ALT keypad entry.
    switch (keyCode) {

    case KeyEvent.VK_NUMPAD0 :
    case KeyEvent.VK_INSERT :
      return KeyEvent.VK_0;

    case KeyEvent.VK_NUMPAD1 :
    case KeyEvent.VK_END :
      return KeyEvent.VK_1;

    case KeyEvent.VK_NUMPAD2 :
    case KeyEvent.VK_DOWN :
      return KeyEvent.VK_2;

    case KeyEvent.VK_NUMPAD3 :
    case KeyEvent.VK_PAGE_DOWN :
      return KeyEvent.VK_3;

    case KeyEvent.VK_NUMPAD4 :
    case KeyEvent.VK_LEFT :
      return KeyEvent.VK_4;


    case KeyEvent.VK_NUMPAD5 :
    case KeyEvent.VK_CLEAR :
      return KeyEvent.VK_5;

    case KeyEvent.VK_NUMPAD6 :
    case KeyEvent.VK_RIGHT :
      return KeyEvent.VK_6;

    case KeyEvent.VK_NUMPAD7 :
    case KeyEvent.VK_HOME :
      return KeyEvent.VK_7;

    case KeyEvent.VK_NUMPAD8 :
    case KeyEvent.VK_UP :
      return KeyEvent.VK_8;

    case KeyEvent.VK_NUMPAD9 :
    case KeyEvent.VK_PAGE_UP :
      return KeyEvent.VK_9;

    default:
      return keyCode;
    }
  }

  /**
   * True when ch appears in allowedChars, and insertCharacter then drops it. A null allowedChars
   * drops nothing.
   */
  private final boolean containsChar(char ch) {
    if (allowedChars == null) {
      return false;
    }

    for (int i = allowedChars.length(); i-- > 0;) {
      if (allowedChars.charAt(i) == ch) {
        return true;
      }
    }
    return false;
  }

  /**
   * Draws in XOR mode, so drawing the same line twice restores what was there.
   */
  public final void paintCaret() {
    if (!isShowing()) {
      hideCaret();
      return;
    }

    Graphics g = getGraphics();
    if (g == null) {
      return;
    }

    int caretWidth = 1;
    String propName = getBackgroundColorPropName();
    if (propName == null) {
      propName = AwtUtil.toColorProp(Color.white);
    }
    FontMetrics fm;

    fm = painter.getFontMetrics();

    int descent = 0;
    if (fm != null) {
      descent = fm.getDescent();
    }
    int caretHeight = getLineHeight() - (descent);
    // Fallback height used when the descent equals the line height.
    if (caretHeight == 0) {
      caretHeight = 10;
    }

    try {

      g.setXORMode(PlayerContext.getCurrent().getColor(propName));
      g.setColor(PlayerContext.getCurrent().getColor(getForegroundColorPropName()));
      Point p = getCaretPoint(caretPosition);
      int xCaretPosition = p.x + (super.layoutBounds.x + offsetX + borderWidth) - 1;
      int yCaretPosition = p.y + (super.layoutBounds.y + offsetY + borderWidth) - 1;
      // Keeps the caret inside the top border when the origin places it at or above 0.
      if (yCaretPosition <= 0) {
        yCaretPosition = offsetY + borderWidth;
      }
      if (scrollHelper!=null) {
        // A bottom of 0 or less means no visible range is set, and the caret is always drawn.
        int top = scrollHelper.getTop();
        int bottom = scrollHelper.getBottom();

        // Only paint if caret is in bounds
        if (bottom > 0 && (yCaretPosition < top || yCaretPosition > bottom)) {
          g.setPaintMode();
          g.dispose();
          return;
        }
      }
      drawCaretLine(g, xCaretPosition, yCaretPosition, caretWidth, caretHeight);
    } catch (java.lang.NullPointerException npe) {
    }
    g.setPaintMode();
    g.dispose();

  }

  public void setForegroundColorPropName(String propName) {
    super.setForegroundColorPropName(propName);
    setBorderColorHilightPropName(propName);
    setShadowColorProp(propName);
    setSelColorProp(propName);
  }

  /**
   * updateText(String) -- Method to update the String contained within an InputTextItem as input occurs
   * on the ClientPlayer.
   *
   * @param value                <code>Value to update the String to. Ignored if null.</code>
   */

  public void updateText(String value) {
    // A null value leaves the text untouched but still flags the content as changed. FIELD mode
    // filters the value first. The display string is valuePrefix, a space, then the text, masked
    // when masking is on.
    contentChanged = true;
    if (value != null) {
      dirty = false;
      if (mode == ItemMode.FIELD) {
        value = filterText(value);
      }
      if (!value.equals(textModel.getText())) {
        textModel.setText(value);
      }

      String text = textModel.getText();
      text = maskText ? toMaskedText(text) : text;
      displayText = valuePrefix + " " + text;
      setDisplayText(displayText);
      invalidate();
      resetHeight();
      repaint();
    }
  }

  /**
   * getInputText() -- Method to get the InputTextItems inputText.  The text may contain
   * line breaks (|n) and format tags  and need to be normalized.  This is left to the
   * publicly declared methods that interact with this method.
   *
   * @return          <code>String representing all text typed by the user.  May
   *                  be null.</code>
   */

  public String getInputText()  {
    String os = null;
    if (textModel != null) {
      os = textModel.getText();
    }
    return os;
  }

  protected void storeText(String str) {
    textModel.setText(str);
  }

  /**
   * Paint method for the InputTextItem.
   *
   * @param            g <code>Graphic context of the drawing entity.</code>
   */

  public void paint(Graphics g, int x, int y) {

    if (g == null) {
      if (!isShowing()) {
        hideCaret();
        return;
      }
      g = getGraphics();
    }
    super.paint(g, x, y);
  }

  /**
   * Selection indices refer to the whole input text. The clipboard gets the selected text trimmed,
   * the text loses the full selection, and the caret goes to its start.
   */
  private void cutSelection() {
    if (selectionStart==selectionEnd)
      return; // nothing selected
    String mySrc = getInputText();
    caretPosition=selectionStart;
    String lString =new String(mySrc.substring(0,selectionStart));
    String rString = new String(mySrc.substring(selectionEnd));
    String mid = mySrc.substring(selectionStart,selectionEnd).trim();
    StringSelection cbText = new StringSelection(mid);
    Toolkit t = getToolkit();
    Clipboard c = t.getSystemClipboard();
    c.setContents(cbText,cbText);
    updateText(lString +rString);
    return;
  }



  private void handleIgnored(int keyCode, int modifiers) {
  }

  private void copyAllText() {
    Toolkit t = getToolkit();
    Clipboard c = t.getSystemClipboard();
    String mySel = getInputText();
    StringSelection txt = new StringSelection(mySel);
    c.setContents(txt,txt);
    return;
  }

  public final String getSelectedText() {
    String mySrc = getInputText();
    return (mySrc.substring(selectionStart,selectionEnd));
  }

  private void copySelectedText() {
    String mySel = getSelectedText();
    StringSelection txt = new StringSelection(mySel);
    getToolkit().getSystemClipboard().setContents(txt,txt);
    return;
  }

  protected final String normalizeText(String s) {
    return StringUtils.stripMarkup(s);
  }

  /**
   * Any '|' not followed by 'n' counts as a format tag, but "|n" line breaks do not. Example:
   * "a|nb" gives false, while "a|b" and a trailing "|" give true.
   */
  protected boolean hasFormatTags() {
     boolean retVal = false;
     String insrc = getInputText();
     if (insrc.lastIndexOf("|") ==-1) {
       return (false);
     }

     char ar[] = insrc.toCharArray();
     for (int x=0;x<insrc.length();x++) {
       if (ar[x] == '|' && (x + 1 >= ar.length || ar[x+1] != 'n')) {
         retVal = true;
         break;
       }
     }
     return retVal;
   }

  /**
   * Puts a space before each '|' and after each "|n" by recursing on the corrected string.
   * Example: "a|nb" becomes "a |n b". Index lookups past either end throw and are caught, so that
   * position is just skipped.
   */
  protected final String spaceOutLineBreaks(String insrc) {
   String tmp = "";
   char ar[] = insrc.toCharArray();

   for (int x=0;x<ar.length;x++){
     try {
       if (ar[x] == '|' && ar[x-1] != ' ') {
           // have a line break
         tmp = spaceOutLineBreaks(insrc.substring(0,x) + " " + insrc.substring(x,ar.length));
       } else if (ar[x] == '|' && ar[x+1] == 'n' && ar[x+2] != ' ') {
         tmp = spaceOutLineBreaks(insrc.substring(0,x+2) + " " + insrc.substring(x+2,ar.length));
       }
     }

     catch (ArrayIndexOutOfBoundsException oor) {} // get a out of bounds, procede as normal

     catch (StringIndexOutOfBoundsException sex) {}

   }


    if (tmp.length()==0)
      return insrc;
    else
      return tmp;
  }


  /**
   * The pasted text has its spaces collapsed and is inserted at caretPosition, counted over the
   * whole input text. Line breaks are then spaced out. A clipboard without string content is
   * ignored.
   */
  private void pasteFromClipboard() {
      try {
        Clipboard c = getToolkit().getSystemClipboard();
        Transferable contents = c.getContents(this);
        String mySrc = (String)contents.getTransferData(DataFlavor.stringFlavor);
        mySrc = collapseSpaces(mySrc);
        String myDest = getInputText();
        myDest = myDest.substring(0,caretPosition)+
                 mySrc+myDest.substring(caretPosition);
        myDest = spaceOutLineBreaks(myDest);
        updateText(myDest);
      }
      catch (UnsupportedFlavorException smp) {
      }
      catch (IOException ioe) {
      }
  }

  /**
   * Inserts ch at xCaretPosition on line lineIndex, which is the parameter and not the field. If
   * the line would be too wide, trailing words are cut at spaces until it fits. The space at the
   * cut is dropped, and the cut text moves to the start of the next line by recursion with marker
   * false. Only the first call (marker true) moves the caret and this.lineIndex. A line with no
   * space left to break at beeps and inserts nothing.
   */
  private void insertWrapped(StringBuffer ch, int lineIndex, int xCaretPosition, boolean marker) {
    StringBuffer currentBuffer;
    String currentLineContent  = textModel.getLine(lineIndex);
    // Create a working buffer that contains the current line content
    StringBuffer workingBuffer = new StringBuffer(currentLineContent);
    // Get the font metrics associated with the layout
    FontMetrics fm = painter.getFontMetrics();
    // If there is no font metrics from the layout, make one from this
    // component.
    if (fm == null) {
      fm = getFontMetrics(super.getFont());
    }

    int lastIndex = 0;
    int cPosition = currentLineContent.length();
    String toPushStr = new String(currentLineContent);
    // To determine if there is enough room to insert the data being inputed
    // plus the data that is currently on the line.
    int maxLineWidth =
      fm.stringWidth(ch.toString()) +
      (2 * offsetX) +
      fm.stringWidth(currentLineContent);
    if (maxLineWidth >= getBounds().width) {
      // If there is not enough room, find the last instance of a space that
      // occurs on the current line the caret is on.  Mark the index of this
      // and use it as a reference later.
      while (maxLineWidth >= getBounds().width) {
        lastIndex = toPushStr.lastIndexOf(" ");
        if (lastIndex == -1) {
          break;
        } else {
          cPosition = lastIndex;
          toPushStr = toPushStr.substring(0, cPosition);
        }
        // Update the max line width.
        maxLineWidth =
          fm.stringWidth(ch.toString()) +
          (2 * offsetX) +
          fm.stringWidth(toPushStr);
      }
      // If the last index equals -1, and we have already tried to push
      // the max amount of characters out of the current line and the were
      // not enough room on the same line, then beep and quit.
      if (lastIndex == -1) {
        Toolkit.getDefaultToolkit().beep();
        return;
      }
      // Make string buffers of the text before current caret position and
      // the text after the last instance of a space.  This will be prepare
      // for pushing of words to the next line.
      currentBuffer = new StringBuffer(currentLineContent.substring(0, cPosition));
      StringBuffer previousBuffer = new StringBuffer("");
      if (cPosition < currentLineContent.length()) {
        previousBuffer = new StringBuffer(currentLineContent.substring(cPosition + 1,
            currentLineContent.length()));
      } else {
        previousBuffer = ch;
      }
      // If the caret positions is less than the current line
      // Just force everything to be pushed to the next line.  This will guarentee
      // that the caret position is correct.
      if (xCaretPosition < currentBuffer.length()) {
        if (marker)
          caretPosition = xCaretPosition + 1;
        currentBuffer = currentBuffer.insert(xCaretPosition, ch);
      } else if (xCaretPosition == currentBuffer.length()) {
        if (marker)
          caretPosition = xCaretPosition + 1;
        currentBuffer.append(ch.toString());
      } else {
        //  Push everything to the next line
        previousBuffer = previousBuffer.append(ch.toString());
        // Caret beyond the break point: the new character follows the pushed words, and the caret
        // moves to the next line after them. Example: with "one two three" where only "one two"
        // fits and the caret at 13, typing x pushes "threex" and puts the caret at 6 on the next
        // line.
        if (marker) {
          caretPosition = previousBuffer.length();
          this.lineIndex++;
        }
      }
      // Insert the left hand side of the string into the current line
      textModel.setLine(currentBuffer.toString(), lineIndex);
      // use recursion to re-insert the next line
      insertWrapped(previousBuffer, lineIndex + 1, 0, false);
    } else {
      // If there is enough room on the line for the data beign typed in by
      // the user just insert the data on the line.
      if (xCaretPosition < workingBuffer.length()) {
        // Pushed text inserted ahead of existing words gets a separating space.
        if (! (marker)) {
          ch.append(" ");
        }
        workingBuffer = workingBuffer.insert(xCaretPosition, ch);
      } else {
        workingBuffer.append(ch.toString());
      }
      textModel.setLine(workingBuffer.toString(), lineIndex);
      return;
    }
  }


  public void processMouseMotionEvent(MouseEvent e) {
  }

  /**
   * Also sets lineIndex from the clicked row, which is always 0 in FIELD mode. Returns the number
   * of characters whose right edge, counted from borderWidth plus horizontalMargin, is at or left
   * of x. A point right of the whole line returns the line length. Example: border 1, margin 2,
   * every character 6 wide and x 16 give edges at 9 and 15, which count, and 21, which stops, so
   * the result is 2.
   */
  public final int getIndexAtPoint(Point p) {
    int x = p.x;
    double y = p.y;
    if (x == 0 && y == 0) {
      return 0;
    }

    String content = null;
    FontMetrics fm = painter.getFontMetrics();
    if (fm == null && getFont() != null) {
      fm = getFontMetrics(getFont());
    }

    int currentPos = 0;
    // Notes:  x is the x position of the cursor point where the mouse was clicked on
    // Using the line height get the calculated offset from the top of the graphics
    // context.
    int pX = 0;
    int lH = getLineHeight();
    // Determine the current line index where a mouse click occurred
    int offset = (int) Math.floor(y / (lH));

    if (mode == ItemMode.FIELD) {
      lineIndex = 0;
    } else {
      if (offset < painter.getLineCount() + 1) {
        lineIndex = offset;
      } else if (textModel.getLineCount() > 0) {
        lineIndex = painter.getLineCount() - 1;
      }
    }

    content = StringUtils.stripMarkup(painter.getLine(lineIndex+1));
    if (content == null) {
      return 0;
    }

    char[] ar = content.toCharArray();
    int size = fm.stringWidth(content);
    pX = borderWidth + offsetX;

    if (size >= x) {
      for (int i = 0; i < ar.length; i++) {
        int w = fm.charWidth(ar[i]);
        pX += w;

        if (pX > x) {
          break;
        }
        currentPos++;
      }
      if (content.length() < currentPos) {
        currentPos = content.length() + 1;
      }

      return currentPos;
    } else {
      return content.length();
    }
  }

  protected void processMouseEvent(MouseEvent e) {

    try {
      super.processMouseEvent(e);
    } catch (java.lang.NullPointerException npe) {
      // swallow the exception for the time being.
    }

    switch (e.getID()) {

    case MouseEvent.MOUSE_PRESSED :
      // Double-clicks are passed through without moving the caret.
      if (e.getClickCount()==2) {
        return;
      }
      previousCaretIndex = caretPosition;
      caretPosition = getIndexAtPoint(new Point(e.getX(),e.getY()));
      // Focus and caret are updated only when the click moved the caret.
      if (isEnabled() && caretPosition != previousCaretIndex) {
        requestFocus();
        showCaret();
        paintCaret();
        repaint();
      }
      break;
    case MouseEvent.MOUSE_ENTERED:
      // Entering the item with the mouse takes focus.
      if (!hasFocus()) {
        requestFocus();
      }
      if (editable && isEnabled()) {
        setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
      }
      break;
    case MouseEvent.MOUSE_EXITED:
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      break;
    }
  }

  public void processFocusEvent(FocusEvent e) {
    try {
      super.processFocusEvent(e);
    } catch (java.lang.NullPointerException npe) {}

    switch (e.getID()) {
    case FocusEvent.FOCUS_GAINED:
      showCaret();
      break;
    case FocusEvent.FOCUS_LOST:
      hideCaret();
      break;
    }
  }

  protected void enableInputEvents() {
    super.enableInputEvents();
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
    enableEvents(AWTEvent.FOCUS_EVENT_MASK);
    enableEvents(AWTEvent.KEY_EVENT_MASK);
    setCaretRate(ItemMode.CARET_RATE);
  }

  /**
   * Stops the caret shared by all items. initCaretThread creates it again on the next init.
   */
  public static void exitCaretThread() {
    if (caretTask != null) {
      CaretController control = (CaretController)caretTask;
      control.stop();
      caretThread = null;
      caretTask = null;
    }
  }

  public void freeResources() {
    exitCaretThread();
    return;
  }

  public boolean getEditable() {
    return this.editable;
  }

  /**
   * setEditable(boolean) -- Method to set the editable mode for an instance of an <code>InputTextItem</code>.
   *
   * @param newMode              <code>boolean either true or false.</code>
   */

  public void setEditable(boolean newMode) {
    this.editable = newMode;

    // Mouse and focus events stay enabled, so a non-editable item can still take clicks and focus.
    if (!newMode) {
      hideCaret();
      disableEvents(AWTEvent.KEY_EVENT_MASK);

    } else {
      enableEvents(AWTEvent.MOUSE_EVENT_MASK);
      enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
      enableEvents(AWTEvent.FOCUS_EVENT_MASK);
      enableEvents(AWTEvent.KEY_EVENT_MASK);
    }
  }

  public void setEnabled(boolean newEnabled) {
    super.setEnabled(newEnabled);
    if (!newEnabled){
      hideCaret();
      disableEvents(AWTEvent.MOUSE_EVENT_MASK);
      disableEvents(AWTEvent.KEY_EVENT_MASK);
      disableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
      disableEvents(AWTEvent.FOCUS_EVENT_MASK);
    } else {
      enableEvents(AWTEvent.MOUSE_EVENT_MASK);
      enableEvents(AWTEvent.KEY_EVENT_MASK);
      enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
      enableEvents(AWTEvent.FOCUS_EVENT_MASK);
    }
  }

  /**
   * The caret is shown only for an enabled, visible, editable item whose parent is visible and
   * valid, and only once initCaretThread has run. The field invalidates its page itself (its first
   * paint sets its empty text, each key updates it) and nothing lays the page out after that, so the
   * page is laid out here: a page that is shown becomes valid, one not shown yet stays invalid.
   */
  protected void showCaret() {
    if (getParent() != null) getParent().validate();
    if ( (caretTask != null) && isEnabled() &&
         isVisible() &&
         getEditable() &&
         getParent() != null &&
         getParent().isVisible() &&
         getParent().isValid()) {

      CaretController control = (CaretController)caretTask;
      control.release();
      caretTask.setTextItem(this);
      control.acquire();
    }
  }

  public boolean isInteractive() {
    return isFocusTraversable() && isInputTextItem();
  }

  public boolean isInputTextItem() {
    return true;
  }

  public boolean isFocusTraversable() {

    // In display-only mode every visible item is traversable, even if it is disabled or not
    // editable.
    if (AppSettings.getInstance().isDisplayOnly()) {
      return isVisible();
    } else {
      return isVisible() && isEnabled() && getEditable();
    }
  }

  protected void hideCaret() {
    if (caretTask != null) {
      CaretController control = (CaretController)caretTask;
      control.release();
    }

    repaint();
    return;
  }

 public void resetVisibility() {

    if (!embedded) {
      super.resetVisibility();
    }
    caretPosition = 0;
    lineIndex = 0;
  }

  public static void initCaretThread() {
    // Created once and never in headless mode.
    if (caretTask ==null && !java.awt.GraphicsEnvironment.isHeadless()) {
      caretTask = new CaretBlinkThread();
      caretThread = CaretBlinkThread.startThread(ItemMode.CARET_RATE, "__CARET_TASK", Thread.MIN_PRIORITY, caretTask);
    }
  }

  /**
  * Get the preferred height of an InputTextItem.
  *
  * @return Returns the preferred height of the InputTextItem
  */

 public int getPreferredHeight() {
   // Grows past the superclass height only when heightThreshold is non-zero, text is present,
   // content has changed, the item is visible, and the content plus margins reaches the threshold.
   if (heightThreshold == 0 || getInputText() == null || getInputText().equals("")) {
     return super.getPreferredHeight();
   }

   int tempPreferredHeight = getContentHeight() + (2 * offsetY);
   if (tempPreferredHeight < heightThreshold || !contentChanged || !isVisible()) {
     return super.getPreferredHeight();
   }
   return tempPreferredHeight;
 }


  public void init(CourseInterface courseItem) {
    if (caretThread == null) {
      initCaretThread();
    }
    lineIndex = 0;
    caretPosition = 0;
    super.init(courseItem);

    if (attributes != null) {
      setEditable(attributes.getFlag("textItem.editable"));
      embedded = attributes.getBoolean("embeddedInput", false);
      setLineMode(attributes.getInt("inputTextItem.lineMode"));
      maskText = attributes.getBoolean("maskText", false);
      if (maskText) {
        // maskChar is read only when masking is on. A missing value keeps "*".
        String value = attributes.getString("maskChar");
        if (value != null) {
          maskChar = value;
        }
      }
    }

    super.painter.setMultiLine(true);
    super.painter.setEmbeddedMode(embedded);
  }

  /**
   * InputTextItem() -- The default constructor for InputTextItem.  Does not
   * perform any actions regarding the allocation of a parent component or
   * the adding of any java.awt.* items.
   */

	public InputTextItem()  {
		 pendingChar = 0;
		 pendingKeyCode = 0;
		 shiftHeld = false;
		 deadKeyPending = false;
		 consumeNextKey = false;
		 typedPending = false;
		 embedded = false;
		 textSelectedOnFocus = false;
	}
}
