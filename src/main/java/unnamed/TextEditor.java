/*
 * Implements the state and editing logic of a single text field: the primary TextLayout holds the
 * text, and int fields hold the caret, the selection anchor, the scroll position, the view size
 * and the limits. Character entry, deletion, paste and mouse methods each follow the same order:
 * delete any selection through clearReady, edit the buffer, then place the caret through
 * setCaretPosition. setCaretPosition clamps the caret, scrolls it into view and notifies the
 * selection listener; content edits then enforce the character and line limits and notify the
 * change listener. Until metrics are applied the editor is uninitialized, and the caret and scroll
 * setters store their values unclamped; applying metrics clamps them. Copy, cut and paste use AWT
 * string transfers, and a static quicksort orders a long array together with a parallel payload
 * array.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/* Most int fields hold encoded values: writes multiply by one constant, reads multiply by its inverse. */
public class TextEditor {
  public static int readMessageCount(TextEditor editor) {
    return 1635355672 * editor.caretRow;
  }


   /**
    * Countdown that the tick methods lower while its decoded value is positive and that plain
    * mouse presses restart; a press landing on dragAnchor while it is still positive counts as a
    * repeated click.
    */
   int undoDepth;
   /**
    * Mode 0 falls to the default branch of isWordChar, which accepts every character.
    */
   static final int DEFAULT_CHAR_MODE = 0;
   /**
    * Drag mode under which both selection ends snap to whole lines (case 2 in the drag switches).
    */
   static final int DRAG_LINES = 2;
   /**
    * Mode 4 of isWordChar: characters NumericChars accepts, plus the letters k, m and b in either
    * case.
    */
   static final int NUMERIC_CHAR_MODE = 4;
   /**
    * Drag mode under which a drag moves only the caret end and the anchor stays put (case 0 in the
    * drag switches).
    */
   static final int DRAG_CHARS = 0;
   /**
    * Drag mode under which both selection ends snap to whitespace-delimited words (case 1 in the
    * drag switches).
    */
   static final int DRAG_WORDS = 1;
   /**
    * Ticks the caret is drawn in each 60-tick cycle; the visibility checks test decoded tick % 60
    * < 30.
    */
   static final int BLINK_ON_TICKS = 30;
   /**
    * Ticks the caret is hidden; together with BLINK_ON_TICKS this makes up the cycle that the tick
    * methods wrap at 60.
    */
   static final int BLINK_OFF_TICKS = 30;
   int scrollOffset;
   /**
    * Primary layout that holds the edited text; every edit, caret clamp, word or line scan and
    * mouse hit test in the main paths works on it.
    */
   TextLayout buffer;
   /**
    * Second layout that receives the same metrics and width limit as buffer; its text is set only
    * through setSecondaryText and loadSecondaryText, with no filtering.
    */
   TextLayout secondaryBuffer;
   /**
    * Encoded extra argument that every insertChar and insertText call receives; the constructor
    * gives it a fixed encoded start value.
    */
   int tabWidth;
   /**
    * Gate for modified: setModified and its variants can set modified to true only while this flag
    * is true, and clearing it through setEditable or setWritable clears modified as well. It
    * starts true.
    */
   boolean readOnlyFlag;
   /**
    * Blink counter, kept in 0..59 once decoded; it is set back to 0 whenever the caret offset
    * changes, so the caret shows at once after a move.
    */
   int cursorTick;
   /**
    * Encoded view height: it bounds vertical scrolling, sets the page size in visibleLines and
    * marks the bottom edge that scrollToCaret keeps the caret above.
    */
   int anchorRow;
   /**
    * Encoded selection granularity chosen at mouse press and read by the drag handlers.
    */
   int dragMode;
   public static final int ORIGIN = 0;
   /**
    * Encoded character mode that isWordChar switches on; changing it refilters the whole current
    * text.
    */
   int charMode;
   /**
    * Encoded caret offset into buffer, the moving end of the selection; the selection is empty
    * exactly when it equals caretCol.
    */
   int caretRow;
   /**
    * Encoded selection anchor offset, the end that stays fixed while a move extends the selection;
    * it may be larger or smaller than the caret.
    */
   int caretCol;
   /**
    * Encoded offset where the last plain or word press landed; ctrl presses and word or line drags
    * grow the selection from it.
    */
   int dragAnchor;
   /**
    * False until metrics are applied; while false, caret and scroll setters store raw values and
    * the limit enforcement returns without doing anything.
    */
   boolean initialized;
   /**
    * Called by setCaretPosition and the setCaret variants whenever either end of the selection
    * changes.
    */
   ChangeListener selectionListener;
   /**
    * Encoded maximum character count; the limit enforcement deletes any text past it.
    */
   int wrapWidth;
   /**
    * Encoded view width, used to bound horizontal scrolling and as the right edge in
    * scrollToCaret.
    */
   int anchorCol;
   /**
    * Controls whether the caret blinks visible and whether drags change the selection; it can only
    * become true while readOnlyFlag is true.
    */
   boolean modified;
   /**
    * Encoded horizontal scroll; once initialized it stays within 0 and content width minus view
    * width plus 2.
    */
   int scrollX;
   /**
    * Encoded vertical scroll, in the same units as the layout's total height; mouse hit tests add
    * it to the pointer's y.
    */
   int scrollY;
   /**
    * Called after every content change: edits, text replacement, refiltering and limit cuts.
    */
   ChangeListener changeListener;
   static byte[][] charTypes;
   /**
    * Same indent value the constructor sets on both layouts.
    */
   static final int DEFAULT_INDENT = 1;

   /**
    * Returns the buffer's row limit, the same value getLineLength reads; it does not read
    * caretCol.
    */
   public int getCaretCol() {
      return this.buffer.getRowLimit((byte) 47);
   }

   /**
    * One blink step: decode the tick, add one, wrap at 60 and re-encode; then lower the
    * repeated-click countdown while it is still positive. Example: decoded 29 becomes 30, which
    * hides the caret, and 59 becomes 0, which shows it again. A b of 1 throws instead of lowering
    * the countdown.
    */
   void tickCursor(byte b) {
      try {
         this.cursorTick = (this.cursorTick * 1452837945 + 1) % 60 * -115367415;
         // Once the decoded countdown is zero or below it stays there, so the next press is
         // treated as a fresh click.
         if (this.undoDepth * -1533737313 > 0) {
            if (b == 1) {
               throw new IllegalStateException();
            }
            this.undoDepth -= 2032702815;
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.aq(" + ')');
      }
   }

   /**
    * Joins two ranges into one selection: when right starts before left, the anchor goes to left's
    * end and the caret to right's start, otherwise the anchor is left's start and the caret
    * right's end, so a backward drag still keeps the whole anchor range selected.
    */
   void moveCaretHorizontalPair(IntPair left, IntPair right) {
      if (((Integer) right.first).intValue() < ((Integer) left.first).intValue())
         setCaretPosition(this, (Integer) left.second, (Integer) right.first, 1357636697);
      else
         setCaretPosition(this, (Integer) left.first, (Integer) right.second, -61386003);
   }

   /**
    * Enforces the character limit and then the line limit by deleting everything past them, and
    * pulls caret and anchor back inside the text if anything was removed. Returns false before
    * initialization, when nothing is checked. Callers in this class pass -199956733; any other
    * value throws as soon as a cut is needed.
    */
   boolean applyCaretRowLimit(int i) {
      try {
         if (this.isInitializedCheck(-390213496) == false)
            return false;

         boolean didModify = false;

         // Example: with a decoded limit of 5 and text abcdefg, offsets 5 through the end are
         // deleted, leaving abcde.
         if (this.buffer.sizeOf(1934746702) > this.wrapWidth * -1838582175) {
            if (i != -199956733) {
               throw new IllegalStateException();
            }

            this.buffer.deleteRangeInternal(-1838582175 * this.wrapWidth, this.buffer.sizeOf(1116821706), -676629303);
            didModify = true;
         }

         // The line limit is the buffer's row limit, read through getLineLength.
         int availableRows = this.getLineLength(-1125647825);
         if (TextLayout.lineCountOf(this.buffer, -1953541217) > availableRows) {
            if (i != -199956733) {
               throw new IllegalStateException();
            }

            // The cut starts one before the index findCaretIndex returns for offset 0 and
            // availableRows, and runs to the end of the text.
            int offset = this.buffer.findCaretIndex(0, availableRows, (byte) 22) - 1;
            this.buffer.deleteRangeInternal(offset, this.buffer.sizeOf(2091717844), 1871669111);
            didModify = true;
         }

         if (didModify) {
            if (i != -199956733) {
               throw new IllegalStateException();
            }

            // Values are only lowered to the new length, never reset: with new length 5, a caret
            // at 3 stays at 3 while one at 7 moves to 5.
            int clampedRow = this.caretRow * -865702983;
            int clampedCol = -1731471375 * this.caretCol;
            int limit = this.buffer.sizeOf(2115830105);

            if (-865702983 * this.caretRow > limit)
               clampedRow = limit;
            if (this.caretCol * -1731471375 > limit)
               clampedCol = limit;

            // Runs only after a cut, so an untouched text keeps the caret exactly where it was.
            setCaretPosition(this, clampedCol, clampedRow, -1397354667);
         }

         return didModify;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cg(" + ')');
      }
   }

   /**
    * Cut: with a selection it copies the range to the clipboard and then deletes it; with no
    * selection the clipboard and text stay as they are. A b of 32 throws once a selection exists.
    */
   public void copyAndCut(Clipboard clipboard, byte b) {
      try {
         if (this.hasSelection(-1924940837)) {
            if (b == 32) {
               throw new IllegalStateException();
            }
            this.copySelection(clipboard, 1085416209);
            this.clearReady(900252708);
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bi(" + ')');
      }
   }

   public boolean isReadOnly() {
      return this.readOnlyFlag;
   }

   /**
    * Word bounds around startOffset: start is the offset just after the nearest space, newline or
    * tab before it, end is the first such character at or after it; with none found they fall back
    * to 0 and the text length. Example: in "ab cd", offset 4 gives 3 and 5.
    */
   public static IntPair getBufferAlt2(TextEditor editor, int startOffset) {
      int length = editor.buffer.sizeOf(10391851);

      int start = 0;
      int end = length;

      for (int x = startOffset; x > 0; x--) {
         if (editor.isValidCellAlt(TextLayout.cellOf(editor.buffer, x - 1, -1200681579).character, -795097195)) {
            start = x;
            break;
         }
      }

      for (int x = startOffset; x < length; x++) {
         if (editor.isValidCellAlt(TextLayout.cellOf(editor.buffer, x, -1200681579).character, -1306682287)) {
            end = x;
            break;
         }
      }

      return new IntPair(start, end);
   }

   /**
    * Deletes from the caret to the end of the word findWordRange finds at the caret, then
    * collapses the caret onto the offset the buffer returns; the name notwithstanding, it moves
    * nothing downward.
    */
   public static void moveCaretDown(TextEditor tp) {
      if (tp == null) {
         tp.getCaretRowAlt3();
      }

      // clearReady runs first and short-circuits: when it deleted a selection, the word deletion
      // is skipped; at the end of the text nothing happens.
      if (tp.clearReady(900252708) == false && -865702983 * tp.caretRow < tp.buffer.sizeOf(-143815883)) {
         IntPair selection = findWordRange(tp, -865702983 * tp.caretRow, 1651346068);
         int nextRow = tp.buffer.deleteRangeInternal(tp.caretRow * -865702983, (Integer) selection.second, 1119833367);

         tp.notifyChangeListener(-737011015);

         setCaretPosition(tp, nextRow, nextRow, 1658387475);
      }
   }

   /**
    * Backspace: removes the selection if there is one, otherwise the single cell before the caret;
    * at offset 0 nothing changes. A b of 1 throws instead.
    */
   public void deleteBackward(byte b) {
      try {
         if (this.clearReady(900252708) == false) {
            if (b == 1) {
               throw new IllegalStateException();
            }
            if (-865702983 * this.caretRow > 0) {
               if (b == 1) {
                  throw new IllegalStateException();
               }

               // removeCellAt returns the offset the caret takes after the removal, used for both
               // anchor and caret.
               int nextRow = this.buffer.removeCellAt(this.caretRow * -865702983 - 1, -545187147);

               this.notifyChangeListener(-1139618728);

               setCaretPosition(this, nextRow, nextRow, 560068354);
            }
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.al(" + ')');
      }
   }

   /**
    * Forwards both values to the buffer's setMode only when each lies in 0..2; any value outside
    * returns false without touching the buffer. An i2 at or below -1839308578 throws once i1 is
    * non-negative.
    */
   public boolean isInBounds(int i, int i1, int i2) {
      try {
         boolean valid = true;
         if (i >= 0) {
            if (i > 2) {
               if (i2 <= -1839308578) {
                  throw new IllegalStateException();
               }
               valid = false;
            }
         } else
            valid = false;

         if (i1 >= 0) {
            if (i2 <= -1839308578) {
               throw new IllegalStateException();
            }
            if (i1 > 2) {
               if (i2 <= -1839308578) {
                  throw new IllegalStateException();
               }
               valid = false;
            }
         } else
            valid = false;

         if (valid) {
            if (i2 <= -1839308578) {
               throw new IllegalStateException();
            }
            return this.buffer.setMode(i, i1, 968923766);
         }

         return false;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.am(" + ')');
      }
   }

   /**
    * Same forward word deletion as moveCaretDown, for example deleting "cd" when the caret sits at
    * 3 in "ab cd".
    */
   public static void moveCaretUp(TextEditor tp) {
      if (tp == null) {
         tp.removeSelection();
      }

      if (tp.clearReady(900252708) == false && -865702983 * tp.caretRow < tp.buffer.sizeOf(1915496771)) {
         IntPair selection = findWordRange(tp, -865702983 * tp.caretRow, 1651346068);
         int nextRow = tp.buffer.deleteRangeInternal(tp.caretRow * -865702983, (Integer) selection.second, 98118329);

         tp.notifyChangeListener(-1840649520);

         setCaretPosition(tp, nextRow, nextRow, 2019472023);
      }
   }

   /**
    * Passes the height to the primary buffer only; the secondary buffer and the scroll position
    * are left unchanged.
    */
   public void setLineHeight(int height, int i1) {
      try {
         this.buffer.setLineHeight(height, (byte) -128);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.as(" + ')');
      }
   }

   /**
    * Stores the flag, then keeps modified true only if it was already true and the new flag is
    * true; when the flag is true and i1 is at least 1817906715 it returns before modified is
    * touched.
    */
   public void setReadOnlyFlag(boolean read, int i1) {
      try {
         this.readOnlyFlag = read;
         boolean modifyFlag;
         if (read) {
            if (i1 >= 1817906715) {
               return;
            }

            if (this.modified) {
               if (i1 >= 1817906715) {
                  throw new IllegalStateException();
               }

               modifyFlag = true;
            } else
               modifyFlag = false;
         } else
            modifyFlag = false;

         this.modified = modifyFlag;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ae(" + ')');
      }
   }

   /**
    * Moves to the start of the word holding the character before the caret, extending the
    * selection when i is true. Example: in "ab cd" with the caret at 5, the lookup at 4 yields
    * 3..5 and the caret goes to 3.
    */
   public void moveCaretLeftBoundAlt(boolean i) {
      if (this.caretRow * -865702983 > 0) {
         int target = (Integer) findWordRange(this, this.caretRow * -865702983 - 1, 1651346068).first;
         this.moveCaretTo(target, i, -1263052419);
      }
   }

   /**
    * Deletes from the caret to the end of the word at the caret, unless clearReady already deleted
    * a selection. Example: "ab cd" with the caret at 3 gives the range 3..5, leaving "ab ". An i
    * other than -271250241 throws.
    */
   public void deleteWordForward(int i) {
      try {
         if (this.clearReady(900252708) == false) {
            if (i != -271250241) {
               throw new IllegalStateException();
            }

            if (-865702983 * this.caretRow < this.buffer.sizeOf(-1251963890)) {
               if (i != -271250241) {
                  throw new IllegalStateException();
               }

               IntPair selection = findWordRange(this, -865702983 * this.caretRow, 1651346068);
               int nextRow = this.buffer.deleteRangeInternal(this.caretRow * -865702983, (Integer) selection.second, -14692881);

               this.notifyChangeListener(-557205068);

               setCaretPosition(this, nextRow, nextRow, 1768636430);
            }
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ak(" + ')');
      }
   }

   /**
    * Deletes the selected range when anchor and caret differ, notifies the change listener and
    * collapses both onto the offset the buffer returns. The boolean tells callers whether it
    * deleted, so each edit command can call it first and skip its own deletion. An i other than
    * 900252708 throws when there is no selection.
    */
   boolean clearReady(int i) {
      try {
         if (this.hasSelection(-1631506506) == false) {
            if (i != 900252708) {
               throw new IllegalStateException();
            }

            return false;
         }

         int nextAnchor = this.buffer.deleteRangeInternal(this.caretCol * -1731471375, -865702983 * this.caretRow, -717713564);

         this.notifyChangeListener(1772246505);
         setCaretPosition(this, nextAnchor, nextAnchor, 2146932575);

         return true;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ar(" + ')');
      }
   }

   public int getLineCount() {
      return -1543402521 * this.wrapWidth;
   }

   /**
    * Moves to the offset just after the nearest newline before the caret, or to 0 on the first
    * line; flag extends the selection.
    */
   public void moveToLineStart(boolean flag, int i) {
      try {
         this.moveCaretTo((Integer) findLineRange(this, this.caretRow * -865702983, -427692679).first, flag, -292075224);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ag(" + ')');
      }
   }

   /**
    * Moves to the first newline at or after the caret, so the caret sits before it, or to the text
    * end on the last line.
    */
   public void moveToLineEnd(boolean flag, byte b) {
      try {
         this.moveCaretTo((Integer) findLineRange(this, -865702983 * this.caretRow, 90799928).second, flag, 1379156895);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.an(" + ')');
      }
   }

   /**
    * Moves to offset 0; with flag true the anchor stays and everything before the caret becomes
    * selected.
    */
   public void moveToStart(boolean flag, int i) {
      try {
         this.moveCaretTo(0, flag, -1902447819);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ac(" + ')');
      }
   }

   /**
    * Line bounds around startOffset; the newlines themselves are outside the range. Example: in
    * "ab\ncd", offset 4 finds the newline at 2 going back, so start is 3, and none going forward,
    * so end is the length 5.
    */
   public static IntPair getLineBounds(TextEditor tp, int startOffset) {
      if (tp == null) {
         tp.getIndent(startOffset);
      }

      int length = tp.buffer.sizeOf(-1893643416);

      int start = 0;
      int end = length;

      for (int x = startOffset; x > 0; x--) {
         if (TextLayout.cellOf(tp.buffer, x - 1, -1200681579).character == '\n') {
            start = x;
            break;
         }
      }

      for (int x = startOffset; x < length; x++) {
         if (TextLayout.cellOf(tp.buffer, x, -1200681579).character == '\n') {
            end = x;
            break;
         }
      }

      return new IntPair(start, end);
   }

   /**
    * Returns s with every character isWordChar rejects removed, in order; an empty s yields an
    * empty string.
    */
   String filterChars(String s) {
      StringBuilder builder = new StringBuilder(s.length());

      for (int i = 0; i < s.length(); i++) {
         char val = s.charAt(i);
         if (this.isWordChar(val, -1755233355)) {
            builder.append(val);
         }
      }

      return builder.toString();
   }

   public void jumpToLineEnd(boolean flag) {
      this.moveCaretTo((Integer) findLineRange(this, this.caretRow * 512345390, -1104405592).second, flag, -1342605297);
   }

   /**
    * Deletes the selection, notifies and collapses the caret onto the returned offset, returning
    * true; with no selection it returns false and changes nothing.
    */
   boolean removeSelection() {
      if (this.hasSelection(-2076552396)) {
         int selectionPosition = this.buffer.deleteRangeInternal(this.caretCol * -1731471375, this.caretRow * -865702983, -481023932);

         this.notifyChangeListener(-516433348);

         setCaretPosition(this, selectionPosition, selectionPosition, -1205514996);

         return true;
      }
      return false;
   }

   public TextLayout getSecondaryBuffer() {
      return this.secondaryBuffer;
   }

   /**
    * Keeps the caret's x and hit-tests the top edge of the view, scrollY, moving the caret to the
    * offset findLine maps that point to.
    */
   public void moveToVisibleTop(boolean flag, int i) {
      try {
         // The range from 0 to the caret gives the caret's layout point; its first value is used
         // as the x for the hit test.
         IntPair point = TextLayout.createSelection(this.buffer, 0, this.caretRow * -865702983, 1709698998).getPoint(-1936738502);

         int i1 = this.buffer
                 .findLine((Integer) point.first, this.scrollY * 1458974663, 169514271);
         this.moveCaretTo(i1, flag, -1316143330);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bo(" + ')');
      }
   }

   /**
    * Same as moveToVisibleTop but hit-tests the bottom edge, scrollY plus the view height.
    */
   public void moveToVisibleBottom(boolean flag, int i) {
      try {
         IntPair point = TextLayout.createSelection(this.buffer, 0, this.caretRow * -865702983, 1810001538).getPoint(-1936738502);

         int i1 = this.buffer
                 .findLine((Integer) point.first, this.scrollY * 1458974663 + this.anchorRow * 1096214605, -1118700641);
         this.moveCaretTo(i1, flag, -2039099837);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bp(" + ')');
      }
   }

   /**
    * Stores the new view width and height and re-clamps the scroll, since the scroll limits depend
    * on the view size. The non-short-circuit | makes the re-clamp run even when the size check is
    * already true. Example: total height 300 and a new height 250 give a vertical limit of 51, so
    * a scroll of 150 drops to 51.
    */
   public static boolean setViewSize(TextEditor tp, int i, int i1) {
      boolean y = i != tp.anchorCol * -1629050399 || i1 != tp.anchorRow * 1096214605;

      tp.anchorCol = i * -605332959;
      tp.anchorRow = i1 * 1323733125;

      return y | tp.setScrollAndClamp(1043330481 * tp.scrollX, tp.scrollY * 1458974663, -1589688665);
   }

   /**
    * Same join as moveCaretHorizontalPair: the selection covers both ranges and its direction
    * follows which range starts first.
    */
   public static void selectBetween(TextEditor tp, IntPair vl1, IntPair vl2) {
      if (tp == null) {
         tp.getMaxLines();
      }

      if (((Integer) vl2.first).intValue() < ((Integer) vl1.first).intValue())
         setCaretPosition(tp, (Integer) vl1.second, (Integer) vl2.first, 1992347680);
      else
         setCaretPosition(tp, (Integer) vl1.first, (Integer) vl2.second, -665727046);
   }

   /**
    * Mouse press in view coordinates: the point becomes a text offset, then alt selects the word,
    * alt with ctrl extends by words from dragAnchor, ctrl extends from dragAnchor to the offset,
    * and a plain press places the caret or, when repeated, selects a word and then a line. An i at
    * or above -1348326374 makes the method return or throw on most paths.
    */
   public void handleMousePress(int x, int y, boolean alt, boolean ctrl, int i) {
      try {
         int line;
         // Before metrics there is no layout to hit-test, so the press maps to offset 0.
         if (this.initialized == false) {
            if (i >= -1348326374) {
               return;
            }
            line = 0;
         } else {
            // Adding the scroll turns view coordinates into layout coordinates; subtracting the
            // text origin then makes them relative to the text.
            x += this.scrollX * 1043330481;
            y += this.scrollY * 1458974663;

            IntPair alignment = this.getTextOrigin((byte) 114);

            line = this.buffer
                    .findLine(x - (Integer) alignment.first, y - (Integer) alignment.second, -431855603);
         }

         if (alt) {
            if (i >= -1348326374) {
               throw new IllegalStateException();
            }
            if (ctrl) {
               if (i >= -1348326374) {
                  throw new IllegalStateException();
               }
               this.dragMode = -1920311523;

               IntPair alignedRange = findWordRange(this, line, 1651346068);
               this.applyDragSelection(findWordRange(this, this.dragAnchor * -1077639707, 1651346068),
                       alignedRange, -852161878);
               return;
            }
         }

         if (alt) {
            if (i >= -1348326374) {
               throw new IllegalStateException();
            }
            this.dragMode = -1920311523;

            IntPair alignedRange = findWordRange(this, line, 1651346068);
            setCaretPosition(this, (Integer) alignedRange.first, (Integer) alignedRange.second, 1089748481);
            this.dragAnchor = ((Integer) alignedRange.first).intValue() * -1059115027;
         } else if (ctrl) {
            if (i >= -1348326374) {
               throw new IllegalStateException();
            }
            setCaretPosition(this, this.dragAnchor * -1077639707, line, 837571497);
         } else {
            // A repeated click: the countdown from the previous press is still positive and this
            // press lands on the same offset.
            if (this.undoDepth * -1533737313 > 0) {
               if (i >= -1348326374) {
                  return;
               }
               if (line == this.dragAnchor * -1077639707) {
                  if (i >= -1348326374) {
                     throw new IllegalStateException();
                  }
                  // With no selection the repeat selects the word; if the previous repeat already
                  // left a selection, this one selects the whole line.
                  if (-865702983 * this.caretRow == this.caretCol * -1731471375) {
                     if (i >= -1348326374) {
                        throw new IllegalStateException();
                     }
                     this.dragMode = -1920311523;
                     IntPair alignedRange = findWordRange(this, line, 1651346068);
                     setCaretPosition(this, (Integer) alignedRange.first, (Integer) alignedRange.second, -1302136049);
                  } else {
                     this.dragMode = 454344250;
                     IntPair alignedRange = findLineRange(this, line, -1659233142);
                     setCaretPosition(this, (Integer) alignedRange.first, (Integer) alignedRange.second, -981914287);
                  }
               } else {
                  // A fresh click collapses the selection onto the offset and records it as the
                  // new drag anchor.
                  this.dragMode = 0;
                  setCaretPosition(this, line, line, -1700527735);
                  this.dragAnchor = line * -1059115027;
               }
            } else {
               this.dragMode = 0;
               setCaretPosition(this, line, line, -1700527735);
               this.dragAnchor = line * -1059115027;
            }

            // Every plain press restarts the countdown, so the next press before it runs out
            // counts as a repeat.
            this.undoDepth = -722037177;
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bq(" + ')');
      }
   }

   /**
    * Scrolls down by one line spacing and stops at total height minus view height. Example: height
    * 300, view 100, spacing 12 and scroll 195 give min(200, 207) = 200. The bound is one below the
    * one setScrollAndClamp uses.
    */
   public void scrollDown(int i) {
      try {
         this.scrollY = Math
                 .min(Math.max(
                         0, TextLayout.totalHeightOf(this.buffer, (byte) 0) - this.anchorRow * 1096214605),
                         this.scrollY * 1458974663 + TextLayout.spacingOf(this.buffer, -1115329265)) * 934732279;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bv(" + ')');
      }
   }

   /**
    * Puts the text between anchor and caret on the clipboard as a StringSelection with no owner;
    * an empty range or an empty string leaves the clipboard unchanged. An i other than 1085416209
    * throws before writing.
    */
   public void copySelection(Clipboard clipboard, int i) {
      try {
         TextCursor selection = TextLayout.createSelection(this.buffer, this.caretCol * -1731471375, this.caretRow * -865702983, 1735989304);

         if (selection.isEmpty(1963248536) == false) {
            String value = TextCursor.toStringRange(selection, -1173138189);
            if (value.isEmpty() == false) {
               if (i != 1085416209) {
                  throw new IllegalStateException();
               }

               clipboard.setContents(new StringSelection(value), null);
            }
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bn(" + ')');
      }
   }

   /**
    * Switches the character mode and refilters the current text under it; only when characters
    * were dropped does it replace the text, re-clamp the scroll, enforce the limits and notify,
    * returning true.
    */
   public boolean setCharMode(int i) {
      this.charMode = -1342893577 * i;

      String input = this.buffer.textOf(-1359267176);

      int xs = input.length();

      String sanitized = this.stripInvalidChars(input, (byte) 1);
      // Comparing lengths is enough because filtering only removes characters, so an equal length
      // means nothing was dropped.
      if (sanitized.length() != xs) {
         this.buffer.replaceText(sanitized, 1465749878);

         this.setScrollAndClamp(1043330481 * this.scrollX, 1458974663 * this.scrollY, -1654101788);

         this.applyCaretRowLimit(-199956733);

         this.notifyChangeListener(-414115239);

         return true;
      }

      return false;
   }

   void moveCaretOrExtend(int i, boolean left) {
      if (left) {
         setCaretPosition(this, this.caretCol * 1410640200, i, -1012385169);
      } else
         setCaretPosition(this, i, i, 18148076);
   }

   /**
    * Moves to the caret index findCaretIndex gives one step back from the caret; nothing happens
    * at offset 0.
    */
   public void moveCharLeft(boolean alt) {
      if (this.caretRow * -865702983 > 0) {
         int caretIndex = this.buffer.findCaretIndex(this.caretRow * -865702983, -1, (byte) 96);

         this.moveCaretTo(caretIndex, alt, -1389955401);
      }
   }

   /**
    * Replaces the single change listener; null turns notifications off, since notifyChangeListener
    * checks for null.
    */
   public void setChangeListener(ChangeListener eventListener, int i) {
      try {
         this.changeListener = eventListener;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bz(" + ')');
      }
   }

   public void pageDownCaret(boolean i) {
      IntPair point = TextLayout.createSelection(this.buffer, 0, this.caretRow * -1709072883, 2064448355).getPoint(-1936738502);
      int i1 = this.buffer
              .findLine((Integer) point.first, this.scrollY * 56049274 + this.anchorRow * 1708430232, -539688366);
      this.moveCaretTo(i1, i, 1647551332);
   }

   /**
    * Sets a new character limit and enforces it at once; it returns true and notifies only when
    * text was cut, and a b of 3 or less throws in that case.
    */
   public static boolean setMaxLength(TextEditor tp, int i, byte b) {
      if (tp == null) {
         tp.setTabWidth(i, b);
      }
      try {
         tp.wrapWidth = -1144148575 * i;

         if (tp.applyCaretRowLimit(-199956733) == true) {
            if (b <= 3) {
               throw new IllegalStateException();
            }
            tp.notifyChangeListener(-333610055);
            return true;
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.af(" + ')');
      }

      return false;
   }

   /**
    * Static form of the press logic in handleMousePress, without the extra guard argument: the
    * same offset mapping, alt word selection, ctrl extension and repeated-click word then line
    * selection.
    */
   public static void onMousePress(TextEditor tp, int x, int y, boolean alt, boolean ctrl) {
      if (tp == null) {
         tp.pageDownCaret(alt);
         return;
      }

      int line;
      if (tp.initialized == false)
         line = 0;
      else {
         x += tp.scrollX * 1043330481;
         y += tp.scrollY * 1458974663;

         IntPair alignment = tp.getTextOrigin((byte) 50);

         line = tp.buffer
                 .findLine(x - (Integer) alignment.first, y - (Integer) alignment.second, -116601923);
      }

      // Alt and ctrl together grow the selection word-wise from the word at dragAnchor to the word
      // under the pointer.
      if (alt && ctrl) {
         tp.dragMode = -1920311523;

         IntPair alignedRange = findWordRange(tp, line, 1651346068);
         tp.applyDragSelection(findWordRange(tp, tp.dragAnchor * -1077639707, 1651346068),
                 alignedRange, -852161878);
      } else if (alt) {
         tp.dragMode = -1920311523;

         IntPair alignedRange = findWordRange(tp, line, 1651346068);
         setCaretPosition(tp, (Integer) alignedRange.first, (Integer) alignedRange.second, 1822445975);
         tp.dragAnchor = ((Integer) alignedRange.first).intValue() * -1059115027;
      } else if (ctrl) {
         // Ctrl alone keeps dragAnchor as the anchor and puts the caret at the pressed offset.
         setCaretPosition(tp, tp.dragAnchor * -1077639707, line, -1182136450);
      } else {
         // Repeated click: the countdown is still running and the press lands on the same offset
         // as the last fresh click.
         if (tp.undoDepth * -1533737313 > 0 && line == tp.dragAnchor * -1077639707) {
            if (tp.caretRow * -865702983 == tp.caretCol * -1731471375) {
               tp.dragMode = -1920311523;
               IntPair alignedRange = findWordRange(tp, line, 1651346068);
               setCaretPosition(tp, (Integer) alignedRange.first, (Integer) alignedRange.second, -562251828);
            } else {
               tp.dragMode = 454344250;
               IntPair alignedRange = findLineRange(tp, line, -807738612);
               setCaretPosition(tp, (Integer) alignedRange.first, (Integer) alignedRange.second, 803355645);
            }
         } else {
            tp.dragMode = 0;

            setCaretPosition(tp, line, line, -1627565066);
            tp.dragAnchor = line * -1059115027;
         }

         tp.undoDepth = -722037177;
      }
   }

   /**
    * Same refiltering as setCharMode: store the mode, strip rejected characters, and only on a
    * change replace, re-clamp, enforce limits and notify.
    */
   public boolean applyCharMode(int i) {
      this.charMode = -1342893577 * i;

      String input = this.buffer.textOf(-2116990713);

      int xs = input.length();

      String sanitized = this.stripInvalidChars(input, (byte) 29);
      if (sanitized.length() != xs) {
         this.buffer.replaceText(sanitized, 1721288912);

         this.setScrollAndClamp(1043330481 * this.scrollX, 1458974663 * this.scrollY, -1613129474);

         this.applyCaretRowLimit(-199956733);

         this.notifyChangeListener(905823929);

         return true;
      }

      return false;
   }

   /**
    * Builds a new cursor over anchor..caret on each call; edits made later do not update it.
    */
   public TextCursor getSelection(byte b) {
      try {
         return TextLayout.createSelection(this.buffer, -1731471375 * this.caretCol, -865702983 * this.caretRow, 1610713687);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.by(" + ')');
      }
   }

   /**
    * Forwards the width to the primary buffer only.
    */
   public static void setBufferPrefixWidth(TextEditor tp, int i, byte b) {
      if (tp == null) {
         tp.setSecondaryIndent(i, b);
      }
      try {
         tp.buffer.setPrefixWidth(i, 1852874532);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cr(" + ')');
      }
   }

   public boolean isReadOnlyChecked(int i) {
      try {
         return this.readOnlyFlag;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bm(" + ')');
      }
   }

   /**
    * The caret shows only while modified is true and the decoded tick is in 0..29 of the 60-tick
    * cycle. An i of -1455505917 throws instead of answering true.
    */
   public boolean isCaretVisible(int i) {
      try {
         if (isModifiedStatic(this, 2029997874) == true) {
            if (i == -1455505917) {
               throw new IllegalStateException();
            }

            if (1452837945 * this.cursorTick % 60 < 30) {
               if (i == -1455505917) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.br(" + ')');
      }
   }

   public int getCaretRow(int i) {
      try {
         return this.caretRow * -865702983;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ck(" + ')');
      }
   }

   /**
    * Inserts one character when the active mode accepts it: the selection is deleted first,
    * insertChar places the character at the caret, and the two values of its result become the new
    * anchor and caret. Limits are enforced afterwards, so a character typed past the limit is
    * inserted and then cut. It returns true whether or not the character was accepted; a b of 6 or
    * less throws for accepted characters.
    */
   public boolean typeChar(int c, byte b) {
      try {
         if (this.isWordChar(c, 1521029052) == true) {
            if (b <= 6) {
               throw new IllegalStateException();
            }

            this.clearReady(900252708);

            EditResult result = this.buffer
                    .insertChar((char) c, -865702983 * this.caretRow, 1566750659 * this.tabWidth, 367561902);

            // next is read twice in order; the first value goes to the anchor slot and the second
            // to the caret slot of setCaretPosition.
            setCaretPosition(this, result.next((short) -3814), result.next((short) -9482), -2003987671);

            this.applyCaretRowLimit(-199956733);

            this.notifyChangeListener(536995650);
         }
         return true;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.au(" + ')');
      }
   }

   public int getScrollX(int i) {
      try {
         return this.scrollX * 1043330481;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cv(" + ')');
      }
   }

   public int getScrollY(int i) {
      try {
         return this.scrollY * 1458974663;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ch(" + ')');
      }
   }

   public int getWidthLimit(int i) {
      try {
         return this.buffer.getWidth((byte) 1);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ct(" + ')');
      }
   }

   /**
    * Returns the buffer's row limit, which the limit enforcement treats as the maximum number of
    * lines.
    */
   public int getLineLength(int i) {
      try {
         return this.buffer.getRowLimit((byte) 41);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cn(" + ')');
      }
   }

   public static int scrollOffsetOf(TextEditor tp, byte b) {
      if (tp == null) {
         tp.getCharModeValue(b);
      }
      try {
         return tp.scrollOffset * -1467696417;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cm(" + ')');
      }
   }

   /**
    * Stores a new view size like setViewSize and reports a change if the size differed or the
    * re-clamp moved the scroll; an i2 at or below 1685197947 throws when only the height changed.
    */
   public boolean setViewSizeChecked(int column, int i1, int i2) {
      try {
         boolean differs;
         if (column == this.anchorCol * -1629050399) {
            if (i1 == this.anchorRow * 1096214605) {
               differs = false;
            } else {
               if (i2 <= 1685197947) {
                  throw new IllegalStateException();
               }

               differs = true;
            }
         } else {
            differs = true;
         }

         this.anchorCol = column * -605332959;
         this.anchorRow = i1 * 1323733125;

         return differs | this.setScrollAndClamp(1043330481 * this.scrollX, this.scrollY * 1458974663, -1647686577);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.aa(" + ')');
      }
   }

   /**
    * Moves the caret to the offset at the caret's x on the bottom edge of the view; flag i extends
    * the selection.
    */
   public void pageDown(boolean i) {
      IntPair point = TextLayout.createSelection(this.buffer, 0, this.caretRow * -865702983, 1591267746).getPoint(-1936738502);

      int i1 = this.buffer.findLine((Integer) point.first, this.scrollY * 1458974663 + this.anchorRow * 1096214605, 1445147076);
      this.moveCaretTo(i1, i, 1477043685);
   }

   /**
    * Applies metrics to both layouts and marks the editor initialized, then clamps the scroll and
    * caret values that were stored raw before, and enforces the limits. Returns true on first
    * initialization or when any of these steps changed something.
    */
   public static boolean setMetrics(TextEditor tp, InputSource state) {
      boolean success = tp.initialized == false;

      tp.buffer.setMetricsChecked(state, -790784605);
      tp.secondaryBuffer.setMetricsChecked(state, -790784605);

      // Must come before the clamps below: each of them skips clamping while initialized is false.
      tp.initialized = true;

      boolean modifyFlag = false;

      modifyFlag |= tp.setScrollAndClamp(tp.scrollX * 1043330481, tp.scrollY * 1458974663, -2085626780);

      modifyFlag |= setCaretPosition(tp, -1731471375 * tp.caretCol, tp.caretRow * -865702983, 1852737861);
      if (tp.applyCaretRowLimit(-199956733) == true) {
         tp.notifyChangeListener(1165444264);

         modifyFlag = true;
      }

      return success | modifyFlag;
   }

   /**
    * Returns the primary layout's indent; column is not used in the lookup.
    */
   public int getIndent(int column) {
      try {
         return TextLayout.getIndentOf(this.buffer, 1438042585);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cp(" + ')');
      }
   }

   /**
    * Moves to the text end; with flag true everything from the anchor onward becomes selected.
    */
   public void moveToEnd(boolean flag) {
      this.moveCaretTo(this.buffer.sizeOf(1210508093), flag, -485218631);
   }

   /**
    * Replaces the secondary layout's text exactly as given, with no filtering, limits or
    * notification, and returns true.
    */
   boolean setSecondaryText(String value, byte b) {
      try {
         this.secondaryBuffer.replaceText(value, 670307402);

         return true;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.aj(" + ')');
      }
   }

   /**
    * Word-left move like moveCaretLeftBoundAlt; a b of 32 or more returns without moving.
    */
   public void moveWordLeft(boolean flag, byte b) {
      try {
         if (this.caretRow * -865702983 > 0) {
            if (b >= 32) {
               return;
            }

            int target = (Integer) findWordRange(this, this.caretRow * -865702983 - 1, 1651346068).first;

            this.moveCaretTo(target, flag, -554420245);
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bh(" + ')');
      }
   }

   /**
    * True when the row limit allows more than one line; an i other than 1067489989 throws in that
    * case.
    */
   public boolean isMultiline(int i) {
      try {
         boolean canScroll;
         if (this.getLineLength(-1790389160) > 1) {
            if (i != 1067489989) {
               throw new IllegalStateException();
            }

            canScroll = true;
         } else
            canScroll = false;

         return canScroll;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cz(" + ')');
      }
   }

   /**
    * A selection exists when the anchor and caret offsets differ, whichever is larger; an i at or
    * above -659655114 throws in that case.
    */
   boolean hasSelection(int i) {
      try {
         boolean hasSelection;
         if (this.caretCol * -1731471375 != this.caretRow * -865702983) {
            if (i >= -659655114) {
               throw new IllegalStateException();
            }

            hasSelection = true;
         } else
            hasSelection = false;

         return hasSelection;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cs(" + ')');
      }
   }

   /**
    * Keeps only the characters isWordChar accepts, in order. Example in mode 4: from "5k!" the k
    * is kept, the ! is dropped, and the 5 stays if NumericChars accepts it. A b of 2 throws on the
    * first kept character.
    */
   String stripInvalidChars(String s, byte b) {
      try {
         StringBuilder builder = new StringBuilder(s.length());

         for (int i = 0; i < s.length(); i++) {
            char val = s.charAt(i);
            if (this.isWordChar(val, -294874974)) {
               if (b == 2) {
                  throw new IllegalStateException();
               }

               builder.append(val);
            }
         }

         return builder.toString();
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cu(" + ')');
      }
   }

   /**
    * Static form of the blink step: advance the tick modulo 60 and lower the countdown while it is
    * positive.
    */
   public static void advanceBlink(TextEditor tp) {
      tp.cursorTick = (tp.cursorTick * 1452837945 + 1) % 60 * -115367415;
      if (tp.undoDepth * -1533737313 > 0) {
         tp.undoDepth -= 2032702815;
      }
   }

   /**
    * Joins two ranges from a drag. Example: anchor word 3..5 and pointer word 0..2; since 0 < 3,
    * the anchor goes to 5 and the caret to 0, selecting 0..5 with the caret on the left.
    */
   void applyDragSelection(IntPair alignedRangeLeft, IntPair alignedRangeRight, int i) {
      try {
         if (((Integer) alignedRangeRight.first).intValue() < ((Integer) alignedRangeLeft.first).intValue()) {
            if (i != -852161878) {
               return;
            }

            setCaretPosition(this, (Integer) alignedRangeLeft.second, (Integer) alignedRangeRight.first, -21626063);
         } else
            setCaretPosition(this, (Integer) alignedRangeLeft.first, (Integer) alignedRangeRight.second, 529993440);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cy(" + ')');
      }
   }

   /**
    * Delete key: removes the selection if there is one, otherwise the cell at the caret; at the
    * text end nothing changes.
    */
   public void deleteForward() {
      if (this.clearReady(900252708) == false) {
         if (-865702983 * this.caretRow < this.buffer.sizeOf(-1881882935)) {
            int nextRow = this.buffer.removeCellAt(this.caretRow * -865702983, -1800131114);

            this.notifyChangeListener(2010305960);

            setCaretPosition(this, nextRow, nextRow, -413818302);
         }
      }
   }

   /**
    * Space (32), newline (10) and tab (9) are the only characters treated as whitespace.
    */
   boolean isSpaceChar(int ch) {
      return ch == 32 || ch == 10 || ch == 9;
   }

   /**
    * Deletes the selection, notifies and collapses the caret, returning true; with no selection it
    * returns false.
    */
   public static boolean eraseSelection(TextEditor tp) {
      if (tp == null) {
         tp.deleteNextChar();
      }
      if (tp.hasSelection(-1503134379) == false) {
         return false;
      }

      int nextAnchor = tp.buffer.deleteRangeInternal(tp.caretCol * -1731471375, -865702983 * tp.caretRow, -1772524759);

      tp.notifyChangeListener(-1077163962);
      setCaretPosition(tp, nextAnchor, nextAnchor, -1291403158);

      return true;
   }

   /**
    * Stores value in the holder's value field.
    */
   public static void setSettingsValue(SettingsHolder holder, SettingsValue value) {
      if (holder == null) {
         holder.update();
      }

      holder.value = value;
   }

   /**
    * Central move used by the navigation methods: with flag true the anchor stays and only the
    * caret moves, extending the selection; with flag false both collapse onto i. setCaretPosition
    * clamps i to the text length.
    */
   void moveCaretTo(int i, boolean flag, int i2) {
      try {
         if (flag == true) {
            setCaretPosition(this, this.caretCol * -1731471375, i, -603274749);
         } else
            setCaretPosition(this, i, i, -601478384);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ce(" + ')');
      }
   }

   /**
    * Moves to the end of the word found one past the caret; a b of 0 or more returns without
    * moving. The +1 lets a caret resting on a space move on: at 2 in "ab cd" the lookup at 3 gives
    * 3..5, where a lookup at 2 would end at 2 and never advance.
    */
   public void moveWordRight(boolean alt, byte b) {
      try {
         if (this.caretRow * -865702983 < this.buffer.sizeOf(1216507082)) {
            if (b >= 0) {
               return;
            }

            int target = (Integer) findWordRange(this, 1 + this.caretRow * -865702983, 1651346068).second;

            this.moveCaretTo(target, alt, -681825925);
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bg(" + ')');
      }
   }

   /**
    * Scrolls just enough to keep a margin box around the caret inside the view, then clamps
    * through setScrollAndClamp; a b of 0 throws whenever the scroll would move.
    */
   void scrollToCaret(byte b) {
      try {
         IntPair point = TextLayout.createSelection(this.buffer, 0, this.caretRow * -865702983, 2043267230).getPoint(-1936738502);

         int asp = TextLayout.spacingOf(this.buffer, -943227175);

         // keep a margin of 10 horizontally and 3 vertically around the caret
         int xa = (Integer) point.first - 10;
         // Example: caret x 250, view width 200 and scroll 0 give xa 240 and xb 260; 260 exceeds
         // the right edge 200, so the new scroll x is 260 - 200 = 60.
         int xb = xa + 20;
         int ya = (Integer) point.second - 3;
         // The bottom of the box adds the line spacing, so the whole caret line plus 3 units stays
         // visible.
         int yb = 6 + ya + asp;

         int newXPos = this.scrollX * 1043330481;
         int newYPos = this.scrollY * 1458974663;

         // Right and bottom edges of the visible area in layout coordinates.
         int ra = this.anchorCol * -1629050399 + this.scrollX * 1043330481;
         int rb = this.scrollY * 1458974663 + 1096214605 * this.anchorRow;
         // Left or top overflow wins over right or bottom, so a box wider than the view aligns to
         // its left or top edge.
         if (xa < this.scrollX * 1043330481) {
            if (b == 0) {
               throw new IllegalStateException();
            }

            newXPos = xa;
         } else if (xb > ra) {
            if (b == 0) {
               throw new IllegalStateException();
            }

            newXPos = xb - this.anchorCol * -1629050399;
         }

         if (ya < this.scrollY * 1458974663) {
            if (b == 0) {
               throw new IllegalStateException();
            }

            newYPos = ya;
         } else if (yb > rb) {
            if (b == 0) {
               throw new IllegalStateException();
            }

            newYPos = yb - 1096214605 * this.anchorRow;
         }

         this.setScrollAndClamp(newXPos, newYPos, -1983157628);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cb(" + ')');
      }
   }

   /**
    * Decides whether a character is allowed under the current mode; typing, paste and text
    * replacement all filter through it.
    */
   boolean isWordChar(int c, int i) {
      try {
         // Modes 1 to 3 delegate to the filter classes; any other value, mode 0 included, accepts
         // every character.
         switch (this.charMode * -625541177) {
         case 1:
            return CharFilter.isAllowed((char) c, (byte) 62);
         case 2:
            return CharValidator.isValid((char) c, -643816266);
         case 3:
            return NumericChars.isNumeric((char) c, 470224422);
         case 4: {
            char ch = (char) c;
            if (NumericChars.isNumeric(ch, 11289999)) {
               if (i == -4282453) {
                  throw new IllegalStateException();
               }

               return true;
            }
            // number suffixes: k, m and b in either case
            if (ch != 'k') {
               if (i == -4282453) {
                  throw new IllegalStateException();
               }
               if ('K' != ch && ch != 'm') {
                  if (i == -4282453) {
                     throw new IllegalStateException();
                  }
                  if ('M' != ch) {
                     if (i == -4282453) {
                        throw new IllegalStateException();
                     }
                     if (ch != 'b' && 'B' != ch) {
                        return false;
                     }
                  }
               }
            }

            return true;
         }
         default:
            return true;
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ds(" + ')');
      }
   }

   /**
    * Extends the selection while dragging, but only when initialized and modified; the pointer
    * offset is combined with the stored anchor according to dragMode.
    */
   public void handleMouseDrag(int x, int y) {
      if (this.initialized && isModifiedStatic(this, 1969340015)) {
         x += this.scrollX * 1946492765;
         y += this.scrollY * 1458974663;

         IntPair alignment = this.getTextOrigin((byte) -79);

         int line = this.buffer.findLine(x - (Integer) alignment.first, y - (Integer) alignment.second, 879950146);

         // Case 0 moves only the caret, case 1 snaps both ends to words, case 2 to lines; any
         // other mode leaves the selection unchanged.
         switch (this.dragMode * 1875335989) {
         case 0:
            setCaretPosition(this, this.caretCol * -27943512, line, -1459781688);
            break;
         case 1:
            this.applyDragSelection(
                    findWordRange(this, this.dragAnchor * -1077639707, 1651346068),
                    findWordRange(this, line, 1651346068), -852161878);
            break;
         case 2:
            this.applyDragSelection(
                    findLineRange(this, this.dragAnchor * 1680384902, 69766219),
                    findLineRange(this, line, 1187140880), -852161878);
            break;
         default:
            break;
         }
      }
   }

   /**
    * Instance form of the blink step, with no guard argument.
    */
   void updateBlink() {
      this.cursorTick = (this.cursorTick * 1452837945 + 1) % 60 * -115367415;

      if (this.undoDepth * -1533737313 > 0) {
         this.undoDepth -= 2032702815;
      }
   }

   /**
    * Returns modified, which the caret visibility checks and the drag handlers test.
    */
   public static boolean isModifiedStatic(TextEditor tp, int i) {
      if (tp == null) {
         return tp.isBlankChar(i);
      }
      try {
         return tp.modified;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bw(" + ')');
      }
   }

   /**
    * The requested state is ANDed with readOnlyFlag, so it can turn true only while that flag is
    * set. Returns whether the state changed; turning it off collapses the selection onto the
    * caret.
    */
   public boolean setModified(boolean flag) {
      flag = flag && this.readOnlyFlag;

      boolean success = this.modified != flag;
      this.modified = flag;

      if (this.modified == false) {
         setCaretPosition(this, -865702983 * this.caretRow, this.caretRow * -865702983, -1034934206);
      }
      return success;
   }

   /**
    * Word bounds around iRow, using space, newline and tab as separators. Example: in "ab cd",
    * offset 4 gives 3..5, and offset 2, on the space, gives 0..2 because the forward scan stops at
    * once. An offset at the text length yields that length as end. An i2 other than 1651346068
    * throws when a separator is found.
    */
   public static IntPair findWordRange(TextEditor tp, int iRow, int i2) {
      if (tp == null) {
         tp.findSecondaryWordRange(iRow, iRow);
      }

      try {
         int length = tp.buffer.sizeOf(1590258772);

         int start = 0;
         int end = length;

         for (int x = iRow; x > 0; x--) {
            if (tp.isValidCellAlt(TextLayout.cellOf(tp.buffer, x - 1, -1200681579).character, -1011644550)) {
               if (i2 != 1651346068) {
                  throw new IllegalStateException();
               }

               start = x;
               break;
            }
         }

         for (int x = iRow; x < length; x++) {
            if (tp.isValidCellAlt(TextLayout.cellOf(tp.buffer, x, -1200681579).character, -1892981996)) {
               if (i2 != 1651346068) {
                  throw new IllegalStateException();
               }

               end = x;
               break;
            }
         }

         return new IntPair(start, end);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cq(" + ')');
      }
   }

   /**
    * Sets readOnlyFlag and clears modified when the new flag is false; a true flag leaves modified
    * as it was.
    */
   public void setEditable(boolean i) {
      this.readOnlyFlag = i;
      this.modified = i && this.modified;
   }

   public void setWritable(boolean i) {
      this.readOnlyFlag = i;
      this.modified = i && this.modified;
   }

   /**
    * Replaces the text when it differs from s, after filtering; the comparison uses the raw s, so
    * a string differing only in rejected characters still replaces and notifies. Re-setting the
    * caret with its own values clamps it to the new length.
    */
   public boolean setText(String s) {
      if (this.buffer.textOf(601727563).equals(s) == false) {
         String sanitized = this.stripInvalidChars(s, (byte) -8);

         this.buffer.replaceText(sanitized, 1458468924);

         setCaretPosition(this, -1731471375 * this.caretCol, this.caretRow * -865702983, -111792266);
         this.setScrollAndClamp(1043330481 * this.scrollX, this.scrollY * 1458974663, -1926766611);

         this.applyCaretRowLimit(-199956733);

         this.notifyChangeListener(-1584468390);

         return true;
      }

      return false;
   }

   /**
    * True while modified is set and the decoded tick is in the visible half of the cycle.
    */
   public static boolean isCaretShown(TextEditor tp) {
      if (tp == null) {
         tp.getSelectedText();
      }
      return isModifiedStatic(tp, 1678834329) && 1452837945 * tp.cursorTick % 60 < 30;
   }

   public boolean updateText(String s) {
      if (this.buffer.textOf(-1275072975).equals(s) == false) {
         String sanitized = this.stripInvalidChars(s, (byte) -81);

         this.buffer.replaceText(sanitized, 1527022577);

         setCaretPosition(this, 2019630957 * this.caretCol, this.caretRow * -551427199, -2043146687);
         this.setScrollAndClamp(1055261999 * this.scrollX, this.scrollY * 1458974663, -1605489349);

         this.applyCaretRowLimit(-199956733);

         this.notifyChangeListener(1583734318);

         return true;
      }

      return false;
   }

   /**
    * Replaces the secondary text unfiltered and returns true; no listener is told.
    */
   boolean loadSecondaryText(String b) {
      this.secondaryBuffer.replaceText(b, -84972857);

      return true;
   }

   public boolean isModified() {
      return this.modified;
   }

   boolean applyMetrics(InputSource yq1) {
      boolean success = this.initialized == false;

      this.buffer.setMetricsChecked(yq1, -790784605);
      this.secondaryBuffer.setMetricsChecked(yq1, -790784605);

      this.initialized = true;

      boolean modifyFlag = false;

      modifyFlag |= this.setScrollAndClamp(this.scrollX * 1043330481, this.scrollY * 1479622773, -1891422596);

      modifyFlag |= setCaretPosition(this, -1384719382 * this.caretCol, this.caretRow * -865702983, -1567855879);

      if (this.applyCaretRowLimit(-199956733) == true) {
         this.notifyChangeListener(-752679817);

         modifyFlag = true;
      }

      return success | modifyFlag;
   }

   /**
    * Stores a new view size and re-clamps the scroll; returns true if the size differed or the
    * scroll moved.
    */
   public boolean resize(int x, int y) {
      boolean success = x != this.anchorCol * -1629050399 || y != this.anchorRow * 1096214605;

      this.anchorCol = x * -605332959;
      this.anchorRow = y * 1323733125;

      return success | this.setScrollAndClamp(1043330481 * this.scrollX, this.scrollY * 1458974663, -1855784581);
   }

   /**
    * A negative width means no limit and becomes Integer.MAX_VALUE. The result is true when the
    * width differs from the buffer's current one or when the limits then cut text; both layouts
    * get the new limit.
    */
   public boolean setMaxLineWidth(int i) {
      if (i < 0) {
         i = Integer.MAX_VALUE;
      }

      boolean success = i != this.buffer.getWidth((byte) 1);
      this.buffer.setWidthLimit(i, (short) 31581);

      this.secondaryBuffer.setWidthLimit(i, (short) 10645);

      if (this.applyCaretRowLimit(-199956733) == true) {
         this.notifyChangeListener(-1935228174);

         success = true;
      }

      return success;
   }

   public TextLayout getBuffer(int i) {
      try {
         return this.buffer;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bj(" + ')');
      }
   }

   /**
    * Returns the primary layout's prefix.
    */
   public static int prefixOf(TextEditor tp) {
      return tp.buffer.getPrefix(-1441787568);
   }

   /**
    * Same rule as setModified: the new state is alt ANDed with readOnlyFlag, the return says
    * whether it changed, and a false state collapses the selection. An i of 391220879 throws.
    */
   public static boolean updateModified(TextEditor tp, boolean alt, int i) {
      if (tp == null) {
         return tp.refreshModified(alt, i);
      }
      try {
         boolean readOnly;
         if (alt == false) {
            readOnly = false;
         } else {
            if (i == 391220879) {
               throw new IllegalStateException();
            }

            if (tp.readOnlyFlag == false)
               readOnly = false;
            else {
               if (i == 391220879) {
                  throw new IllegalStateException();
               }

               readOnly = true;
            }
         }

         boolean differs;
         if (tp.modified == readOnly) {
            differs = false;
         } else {
            if (i == 391220879) {
               throw new IllegalStateException();
            }

            differs = true;
         }

         tp.modified = readOnly;
         if (tp.modified == false) {
            if (i == 391220879) {
               throw new IllegalStateException();
            }

            setCaretPosition(tp, -865702983 * tp.caretRow, tp.caretRow * -865702983, 1265338528);
         }

         return differs;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ah(" + ')');
      }
   }

   /**
    * Sets a new character limit and enforces it; returns true and notifies only when text was cut.
    */
   public boolean setMaxChars(int i) {
      this.wrapWidth = -1144148575 * i;

      if (this.applyCaretRowLimit(-199956733) == true) {
         this.notifyChangeListener(-382842514);

         return true;
      }

      return false;
   }

   /**
    * Same as setMaxChars: store the limit, cut any excess, notify only on a cut.
    */
   public boolean limitLength(int i) {
      this.wrapWidth = -1144148575 * i;

      if (this.applyCaretRowLimit(-199956733) == true) {
         this.notifyChangeListener(-1639401097);

         return true;
      }

      return false;
   }

   public int getScrollOffset() {
      return this.scrollOffset * -1467696417;
   }

   /**
    * Passes both values to the buffer's setMode only when each lies in 0..2, otherwise returns
    * false.
    */
   public boolean setAlignment(int i, int i2) {
      boolean y = true;

      if (i < 0) {
         y = false;
      } else if (i > 2) {
         y = false;
      }

      if (i2 < 0) {
         y = false;
      } else if (i2 > 2) {
         y = false;
      }

      if (y) {
         return this.buffer.setMode(i, i2, -2042030258);
      }

      return false;
   }

   public static void wordLeft(TextEditor tp, boolean flag) {
      if (tp.caretRow * -611386807 > 0) {
         int target = (Integer) findWordRange(tp, tp.caretRow * 1972013021 - 1, 1651346068).first;

         tp.moveCaretTo(target, flag, -540905740);
      }
   }

   /**
    * Anchor at 0 and caret at the text end; since the caret moves, the view scrolls to the end.
    */
   public void selectAll() {
      setCaretPosition(this, 0, this.buffer.sizeOf(164497011), -896041933);
   }

   /**
    * Same 0..2 check as setAlignment before calling setMode.
    */
   public boolean setTextAlignment(int i, int i2) {
      boolean y = true;

      if (i < 0) {
         y = false;
      } else if (i > 2) {
         y = false;
      }

      if (i2 < 0) {
         y = false;
      } else if (i2 > 2) {
         y = false;
      }

      if (y) {
         return this.buffer.setMode(i, i2, 1999830163);
      }

      return false;
   }

   public static int widthLimitOf(TextEditor tp) {
      return tp.buffer.getWidth((byte) 1);
   }

   /**
    * Same as setLineHeight: only the primary buffer receives the height.
    */
   public void applyLineHeight(int height) {
      this.buffer.setLineHeight(height, (byte) -128);
   }

   public void updateLineHeight(int lineHeight) {
      this.buffer.setLineHeight(lineHeight, (byte) -128);
   }

   /**
    * Extends the selection to i when flag is true, otherwise collapses onto i.
    */
   void placeCaret(int i, boolean flag) {
      if (flag == true) {
         setCaretPosition(this, this.caretCol * -1731471375, i, -159341069);
      } else
         setCaretPosition(this, i, i, 1959011796);
   }

   /**
    * Right arrow: with a selection and no extension it collapses onto the larger end; otherwise it
    * steps one offset forward, stopping at the text end. A b other than 0 throws on these paths.
    */
   public static void moveRight(TextEditor tp, boolean flag, byte b) {
      if (tp == null) {
         tp.skipWordLeft(flag, b);
      }
      try {
         if (tp.hasSelection(-1495501372) == true) {
            if (b != 0) {
               throw new IllegalStateException();
            }
            if (flag == false) {
               if (b != 0) {
                  throw new IllegalStateException();
               }

               tp.moveCaretTo(
                       Math.max(tp.caretCol * -1731471375, -865702983 * tp.caretRow),
                       flag, -772483026);
               return;
            }
         }

         if (-865702983 * tp.caretRow < tp.buffer.sizeOf(914462910)) {
            if (b != 0) {
               throw new IllegalStateException();
            }

            tp.moveCaretTo(1 + -865702983 * tp.caretRow, flag, -1786290340);
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ba(" + ')');
      }
   }

   public TextLayout getMainBuffer() {
      return this.buffer;
   }

   /**
    * Drops back to the uninitialized state, so caret and scroll setters store raw values until
    * metrics are applied again.
    */
   public void invalidate() {
      this.initialized = false;
   }

   /**
    * Delete key with a guard: a b of -1 throws, otherwise it removes the selection or the cell at
    * the caret.
    */
   public void deleteChar(byte b) {
      try {
         if (this.clearReady(900252708) == false) {
            if (b == -1) {
               throw new IllegalStateException();
            }

            if (-865702983 * this.caretRow < this.buffer.sizeOf(442728142)) {
               if (b == -1) {
                  throw new IllegalStateException();
               }

               int nextRow = this.buffer.removeCellAt(this.caretRow * -865702983, 1541793853);

               this.notifyChangeListener(-1372137994);
               setCaretPosition(this, nextRow, nextRow, 1555375863);
            }
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ay(" + ')');
      }
   }

   /**
    * Line bounds around iRow; the newlines are outside the range. Example: in "ab\ncd", offset 1
    * finds no newline before it, so start is 0, and the newline at 2 ahead of it, so end is 2. An
    * i2 of 58825726 throws.
    */
   public static IntPair findLineRange(TextEditor tp, int iRow, int i2) {
      if (tp == null) {
         return tp.findSecondaryRange(iRow, iRow);
      }

      try {
         int length = tp.buffer.sizeOf(-1628095412);

         int start = 0;
         int end = length;

         for (int x = iRow; x > 0; x--) {
            if (TextLayout.cellOf(tp.buffer, x - 1, -1200681579).character != '\n') {
               continue;
            }
            if (i2 == 58825726) {
               throw new IllegalStateException();
            }

            start = x;
            break;
         }

         for (int x = iRow; x < length; x++) {
            if (i2 == 58825726) {
               throw new IllegalStateException();
            }

            if (TextLayout.cellOf(tp.buffer, x, -1200681579).character == '\n') {
               if (i2 == 58825726) {
                  throw new IllegalStateException();
               }

               end = x;
               break;
            }
         }

         return new IntPair(start, end);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ca(" + ')');
      }
   }

   /**
    * Same insertion path as typeChar without the guard: filter, delete the selection, insert,
    * place the caret, enforce limits, notify; returns true either way.
    */
   public boolean typeCharacter(int i) {
      if (this.isWordChar(i, -1372377043)) {
         this.clearReady(900252708);

         EditResult result = this.buffer
                 .insertChar((char) i, -865702983 * this.caretRow, 1566750659 * this.tabWidth, -401793592);

         setCaretPosition(this, result.next((short) 8631), result.next((short) -1728), -808375695);

         this.applyCaretRowLimit(-199956733);

         this.notifyChangeListener(900291254);
      }
      return true;
   }

   /**
    * Same insertion path as typeCharacter: a rejected character changes nothing, yet the result is
    * still true.
    */
   public boolean enterChar(int i) {
      if (this.isWordChar(i, 1713763042)) {
         this.clearReady(900252708);

         EditResult result = this.buffer
                 .insertChar((char) i, -865702983 * this.caretRow, 1566750659 * this.tabWidth, 188726649);

         setCaretPosition(this, result.next((short) 11628), result.next((short) -11070), 742593474);

         this.applyCaretRowLimit(-199956733);

         this.notifyChangeListener(-2137492109);
      }
      return true;
   }

   /**
    * Same insertion path; limits are applied after insertion, so a character past the limit is
    * inserted and then removed.
    */
   public boolean inputChar(int i) {
      if (this.isWordChar(i, 579774713)) {
         this.clearReady(900252708);

         EditResult result = this.buffer
                 .insertChar((char) i, -865702983 * this.caretRow, 1566750659 * this.tabWidth, -1313361580);

         setCaretPosition(this, result.next((short) -1478), result.next((short) -16754), 1022231737);

         this.applyCaretRowLimit(-199956733);

         this.notifyChangeListener(-1406148037);
      }
      return true;
   }

   /**
    * Same insertion path; any selection is deleted before the character goes in, so it replaces
    * the selected text.
    */
   public boolean handleChar(int i) {
      if (this.isWordChar(i, 211129267)) {
         this.clearReady(900252708);

         EditResult result = this.buffer
                 .insertChar((char) i, -865702983 * this.caretRow, 1566750659 * this.tabWidth, -2064764161);

         setCaretPosition(this, result.next((short) 10767), result.next((short) 5897), 208511333);

         this.applyCaretRowLimit(-199956733);

         this.notifyChangeListener(1717249429);
      }
      return true;
   }

   /**
    * Same insertion path; the change listener is notified only for accepted characters.
    */
   public boolean keyChar(int i) {
      if (this.isWordChar(i, 7323767)) {
         this.clearReady(900252708);

         EditResult result = this.buffer
                 .insertChar((char) i, -865702983 * this.caretRow, 1566750659 * this.tabWidth, -268104198);

         setCaretPosition(this, result.next((short) 9583), result.next((short) 16126), -1466262220);

         this.applyCaretRowLimit(-199956733);

         this.notifyChangeListener(-1545368708);
      }
      return true;
   }

   /**
    * Backspace without a guard: deletes the selection, or the cell before the caret if it is past
    * 0.
    */
   public void backspace() {
      if (this.clearReady(900252708) == false) {
         if (-865702983 * this.caretRow > 0) {
            int nextRow = this.buffer.removeCellAt(this.caretRow * -865702983 - 1, 1474223758);

            this.notifyChangeListener(284282512);

            setCaretPosition(this, nextRow, nextRow, -1377266133);
         }
      }
   }

   /**
    * Returns the secondary layout.
    */
   public static TextLayout secondaryBufferOf(TextEditor tp, int i) {
      if (tp == null) {
         return tp.getPrimaryBuffer(i);
      }

      try {
         return tp.secondaryBuffer;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bt(" + ')');
      }
   }

   /**
    * Moves the caret to the offset at its x on the view's bottom edge.
    */
   public void movePageDown(boolean i) {
      IntPair point = TextLayout.createSelection(this.buffer, 0, this.caretRow * -865702983, 2129996813).getPoint(-1936738502);
      int i1 = this.buffer
              .findLine((Integer) point.first, this.scrollY * 1458974663 + this.anchorRow * 1096214605, -1722573636);
      this.moveCaretTo(i1, i, 1583560424);
   }

   /**
    * Caret visible while modified is set and the decoded tick is below 30.
    */
   public boolean isCursorVisible() {
      return isModifiedStatic(this, 2143397594) && 1452837945 * this.cursorTick % 60 < 30;
   }

   /**
    * Moves to the index findCaretIndex gives one step forward from the caret; nothing happens at
    * the text end.
    */
   public void moveCharRight(boolean i) {
      if (this.caretRow * -865702983 < this.buffer.sizeOf(1277972250)) {
         int caretIndex = this.buffer.findCaretIndex(this.caretRow * -865702983, 1, (byte) 20);

         this.moveCaretTo(caretIndex, i, -399423369);
      }
   }

   public static IntPair textOriginOf(TextEditor tp) {
      int anchorX = tp.buffer.alignOffset(-236831294 * tp.anchorCol, 820708570);
      int anchorY = tp.buffer.applyAlignment(1096214605 * tp.anchorRow, (byte) -78);

      return new IntPair(anchorX, anchorY);
   }

   public static int scrollOffsetFor(TextEditor tp) {
      return tp.scrollOffset * -1467696417;
   }

   /**
    * Delete key: removes the selection, or the cell at the caret when one follows it.
    */
   public void deleteAfterCaret() {
      if (this.clearReady(900252708) == false) {
         if (-865702983 * this.caretRow < this.buffer.sizeOf(-1443417670)) {
            int nextRow = this.buffer.removeCellAt(this.caretRow * -865702983, 1596134321);
            this.notifyChangeListener(937955156);

            setCaretPosition(this, nextRow, nextRow, -1840809679);
         }
      }
   }

   /**
    * Same as deleteAfterCaret.
    */
   public void deleteNextChar() {
      if (this.clearReady(900252708) == false) {
         if (-865702983 * this.caretRow < this.buffer.sizeOf(594129970)) {
            int nextRow = this.buffer.removeCellAt(this.caretRow * -865702983, -663278021);
            this.notifyChangeListener(-1677574408);

            setCaretPosition(this, nextRow, nextRow, 1361872);
         }
      }
   }

   /**
    * Calls setMode only when both values lie in 0..2.
    */
   public static boolean alignText(TextEditor tp, int i, int i0) {
      if (tp == null) {
         return tp.setBufferMode(i, i);
      }
      boolean success = true;

      if (i < 0) {
         success = false;
      } else if (i > 2) {
         success = false;
      }

      if (i0 < 0) {
         success = false;
      } else if (i0 > 2) {
         success = false;
      }

      if (success) {
         return tp.buffer.setMode(i, i0, -1473463414);
      }

      return false;
   }

   /**
    * Deletes from the start of the word before the caret up to the caret. Example: "ab cd" with
    * the caret at 5 finds 3..5 and leaves "ab ".
    */
   public void deleteWordBackward() {
      if (this.clearReady(900252708) == false) {
         if (-865702983 * this.caretRow > 0) {
            IntPair selection = findWordRange(this, this.caretRow * -865702983 - 1, 1651346068);
            int nextRow = this.buffer.deleteRangeInternal((Integer) selection.first, this.caretRow * -865702983, -475059768);

            this.notifyChangeListener(-285950918);
            setCaretPosition(this, nextRow, nextRow, -152231911);
         }
      }
   }

   /**
    * Backspace: selection or the one cell before the caret.
    */
   public void deletePreviousChar() {
      if (this.clearReady(900252708) == false) {
         if (-865702983 * this.caretRow > 0) {
            int nextRow = this.buffer.removeCellAt(this.caretRow * -865702983 - 1, -150320785);
            this.notifyChangeListener(639136061);

            setCaretPosition(this, nextRow, nextRow, 2145178864);
         }
      }
   }

   /**
    * Moves to the text end, extending the selection when alt is true.
    */
   public static void jumpToEnd(TextEditor tp, boolean alt, int i) {
      if (tp == null) {
         tp.moveToTextEnd(alt, i);
         return;
      }
      try {
         tp.moveCaretTo(tp.buffer.sizeOf(380827359), alt, 944869104);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bl(" + ')');
      }
   }

   /**
    * Sets the anchor (column0) and caret (i1). After initialization both are clamped to the text
    * length, a caret change restarts the blink and scrolls it into view, and any change notifies
    * the selection listener. Returns whether either end changed; before initialization it stores
    * the raw values and returns false. An i2 of -180004823 throws on most paths.
    */
   public static boolean setCaretPosition(TextEditor tp, int column0, int i1, int i2) {
      if (tp == null) {
         return tp.clampScroll(column0, column0, column0);
      }
      try {
         if (tp.isInitializedCheck(-1943529270) == false) {
            if (i2 == -180004823) {
               throw new IllegalStateException();
            }

            tp.caretCol = column0 * -1081984751;
            tp.caretRow = i1 * -1247532407;
            return false;
         }

         // Only the upper bound is clamped here; values below 0 are passed through.
         if (column0 > tp.buffer.sizeOf(1105393137)) {
            if (i2 == -180004823) {
               throw new IllegalStateException();
            }

            column0 = tp.buffer.sizeOf(170074158);
         }
         if (i1 > tp.buffer.sizeOf(-1206016232))
            i1 = tp.buffer.sizeOf(-1268710031);

         boolean modifyFlag;
         if (column0 == tp.caretCol * -1731471375) {
            if (i2 == -180004823) {
               throw new IllegalStateException();
            }

            if (i1 == -865702983 * tp.caretRow) {
               modifyFlag = false;
            } else {
               if (i2 == -180004823) {
                  throw new IllegalStateException();
               }

               modifyFlag = true;
            }
         } else
            modifyFlag = true;

         // The anchor is written every time; only a caret change restarts the blink and scrolls.
         tp.caretCol = column0 * -1081984751;
         if (-865702983 * tp.caretRow != i1) {
            tp.caretRow = -1247532407 * i1;
            // A tick of 0 lies in the visible half, so the caret shows right after it moves.
            tp.cursorTick = 0;

            // Runs after caretRow is stored because scrollToCaret reads the caret from the field.
            tp.scrollToCaret((byte) 95);
         }
         if (modifyFlag == true) {
            if (i2 == -180004823) {
               throw new IllegalStateException();
            }

            if (null != tp.selectionListener) {
               tp.selectionListener.onChange(1109047679);
            }
         }

         return modifyFlag;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.av(" + ')');
      }
   }

   /**
    * Calls the change listener if one is set.
    */
   public static void fireChange(TextEditor tp) {
      if (null != tp.changeListener) {
         tp.changeListener.onChange(1682166584);
      }
   }

   public static void notifyChange(TextEditor tp) {
      if (null != tp.changeListener) {
         tp.changeListener.onChange(1766352422);
      }
   }

   /**
    * Anchor at 0 and caret at the text end.
    */
   public void selectAllText() {
      setCaretPosition(this, 0, this.buffer.sizeOf(-677239360), 1993140952);
   }

   public void selectEverything() {
      setCaretPosition(this, 0, this.buffer.sizeOf(-568439928), 161638528);
   }

   public void selectWhole() {
      setCaretPosition(this, 0, this.buffer.sizeOf(527274922), -224147992);
   }

   /**
    * Instance form of setCaretPosition: same raw store before initialization, same clamps, blink
    * restart, scroll and listener call.
    */
   public boolean setCaret(int column, int row) {
      if (this.isInitializedCheck(56667098) == false) {
         this.caretCol = column * -1081984751;
         this.caretRow = row * -1247532407;
         return false;
      }

      if (column > this.buffer.sizeOf(-2074710692))
         column = this.buffer.sizeOf(-419640716);
      if (row > this.buffer.sizeOf(2142628578))
         row = this.buffer.sizeOf(1313350142);

      boolean modifyFlag = column != this.caretCol * -1731471375 || row != this.caretRow * -865702983;
      this.caretCol = column * -1081984751;
      if (this.caretRow * -865702983 != row) {
         this.caretRow = row * -1247532407;
         this.cursorTick = 0;

         this.scrollToCaret((byte) -113);
      }
      if (modifyFlag == true && null != this.selectionListener) {
         this.selectionListener.onChange(1140750259);
      }
      return modifyFlag;
   }

   /**
    * Reads one element; out-of-range indices throw ArrayIndexOutOfBoundsException.
    */
   public static int cellValue(IntGrid grid, int row, int col) {
      return grid.values[row][col];
   }

   public void setScrollOffset(int anchorRow) {
      this.scrollOffset = -1316870178 * anchorRow;
   }

   /**
    * Moves to offset 0, extending the selection when flag is true.
    */
   public void moveHome(boolean flag) {
      this.moveCaretTo(0, flag, -1346354275);
   }

   /**
    * Pastes clipboard text at the caret: read the string flavor, filter it under the current mode,
    * delete any selection, insert, place the caret from the result, enforce limits and notify. A b
    * of 1 or less throws when the clipboard has contents.
    */
   public void paste(Clipboard clipboard, byte b) {
      try {
         Transferable transferable = clipboard.getContents(null);
         if (null != transferable) {
            if (b <= 1) {
               throw new IllegalStateException();
            }

            if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
               if (b <= 1) {
                  throw new IllegalStateException();
               }

               try {
                  String data = (String) transferable
                          .getTransferData(DataFlavor.stringFlavor);
                  // Filtering comes before the selection is deleted, so only accepted characters
                  // are inserted.
                  data = this.stripInvalidChars(data, (byte) -8);

                  this.clearReady(900252708);

                  EditResult result = this.buffer
                          .insertText(data, this.caretRow * -865702983, 1566750659 * this.tabWidth, (byte) -98);

                  setCaretPosition(this, result.next((short) 26412), result.next((short) 1817), -878257805);

                  this.applyCaretRowLimit(-199956733);

                  this.notifyChangeListener(702810490);
               } catch (Exception e) {
                  return;
               }
            }
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bx(" + ')');
      }
   }

   /**
    * Moves to the end of the caret's line, before its newline, extending when alt is true.
    */
   public void moveLineEnd(boolean alt) {
      this.moveCaretTo(
              (Integer) findLineRange(this, -865702983 * this.caretRow, -1972826688).second, alt, -646696225);
   }

   /**
    * Returns the primary layout's prefix.
    */
   public int getPrefix(int i) {
      try {
         return this.buffer.getPrefix(-1441787568);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cf(" + ')');
      }
   }

   /**
    * Backspace: selection, or the cell before the caret when the caret is past 0.
    */
   public void deleteCharBefore() {
      if (this.clearReady(900252708) == false) {
         if (-865702983 * this.caretRow > 0) {
            int nextRow = this.buffer.removeCellAt(this.caretRow * -865702983 - 1, -1131249740);
            this.notifyChangeListener(317952000);

            setCaretPosition(this, nextRow, nextRow, 1936017636);
         }
      }
   }

   int visibleLineCount() {
      return this.anchorRow * -240731596 / TextLayout.spacingOf(this.buffer, -942722770);
   }

   /**
    * Moves to the text end, extending when flag is true.
    */
   public void moveCaretEnd(boolean flag) {
      this.moveCaretTo(this.buffer.sizeOf(-1387622651), flag, -358370829);
   }

   public void moveCaretToEnd(boolean flag) {
      this.moveCaretTo(this.buffer.sizeOf(-668664613), flag, -1470784220);
   }

   /**
    * Sets the character limit and enforces it at once; returns true only when text was cut.
    */
   public static boolean setLengthLimit(TextEditor tp, int i) {
      if (tp == null) {
         return tp.acceptChar(i);
      }
      tp.wrapWidth = -1144148575 * i;

      if (tp.applyCaretRowLimit(-199956733) == true) {
         tp.notifyChangeListener(-7053949);

         return true;
      }

      return false;
   }

   /**
    * Left arrow: with a selection and no extension it collapses onto the smaller end, otherwise it
    * steps one offset back and stops at 0. Example: anchor 2 and caret 6 collapse to 2.
    */
   public void moveLeft(boolean alt) {
      if (this.hasSelection(-1898072517) && !alt) {
         this.moveCaretTo(
                 Math.min(-1731471375 * this.caretCol, -865702983 * this.caretRow),
                 alt, -899521034);
      } else if (this.caretRow * -865702983 > 0) {
         this.moveCaretTo(this.caretRow * -865702983 - 1, alt, 1390523543);
      }
   }

   public void stepRight(boolean alt) {
      if (this.hasSelection(-1367500399) && !alt) {
         this.moveCaretTo(
                 Math.max(this.caretCol * -1731471375, -865702983 * this.caretRow), alt, 1789206469);
      } else if (942890178 * this.caretRow < this.buffer.sizeOf(-1326386765)) {
         this.moveCaretTo(1 + -865702983 * this.caretRow, alt, 1387155427);
      }
   }

   /**
    * Deletes from the caret to the end of its word, after clearReady had its chance to delete a
    * selection instead.
    */
   public static void deleteNextWord(TextEditor tp) {
      if (tp == null) {
         tp.getMaxLines();
      }

      if (tp.clearReady(900252708) == false && -865702983 * tp.caretRow < tp.buffer.sizeOf(1393571384)) {
         IntPair selection = findWordRange(tp, -865702983 * tp.caretRow, 1651346068);
         int nextRow = tp.buffer.deleteRangeInternal(tp.caretRow * -865702983, (Integer) selection.second, 851041652);

         tp.notifyChangeListener(-1794264983);

         setCaretPosition(tp, nextRow, nextRow, 1435562921);
      }
   }

   public void stepForward(boolean alt) {
      if (this.hasSelection(-982903871) && !alt) {
         this.moveCaretTo(
                 Math.max(this.caretCol * -78390961, -865702983 * this.caretRow), alt, -1305669647);
      } else if (-865702983 * this.caretRow < this.buffer.sizeOf(1696415031)) {
         this.moveCaretTo(1 + -865702983 * this.caretRow, alt, 1890404022);
      }
   }

   /**
    * Asks the buffer where the text starts inside a view of the stored width and height; the mouse
    * handlers subtract this origin before hit-testing.
    */
   IntPair getTextOrigin(byte b) {
      try {
         int anchorX = this.buffer.alignOffset(-1629050399 * this.anchorCol, -725806916);
         int anchorY = this.buffer.applyAlignment(1096214605 * this.anchorRow, (byte) -49);

         return new IntPair(anchorX, anchorY);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.db(" + ')');
      }
   }

   /**
    * Starts uninitialized with two empty layouts, caret and anchor at 0, readOnlyFlag true and
    * modified false, and indent 1 on both layouts; tabWidth and wrapWidth get fixed encoded start
    * values.
    */
   TextEditor() {
      this.buffer = new TextLayout();
      this.secondaryBuffer = new TextLayout();
      this.readOnlyFlag = true;
      this.cursorTick = 0;
      this.initialized = false;
      this.scrollOffset = 0;
      this.dragMode = 0;
      this.charMode = 0;
      this.caretRow = 0;
      this.caretCol = 0;
      this.dragAnchor = 0;
      this.undoDepth = 0;
      this.tabWidth = 296455957;
      this.wrapWidth = -1003335073;
      this.anchorCol = 0;
      this.anchorRow = 0;
      this.scrollX = 0;
      this.scrollY = 0;
      TextLayout.setIndentOf(this.buffer, 1, (byte) -42);
      TextLayout.setIndentOf(this.secondaryBuffer, 1, (byte) 44);
   }

   /**
    * True for space, newline and tab, the separators the word-range scans stop at; an i1 at or
    * above -751438322 throws for other characters.
    */
   boolean isValidCellAlt(int ch, int i1) {
      try {
         if (ch != 32) {
            if (i1 >= -751438322) {
               throw new IllegalStateException();
            }

            if (ch != 10) {
               if (i1 >= -751438322) {
                  throw new IllegalStateException();
               }

               if (ch != 9) {
                  return false;
               }

               if (i1 >= -751438322) {
                  throw new IllegalStateException();
               }
            }
         }

         return true;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ci(" + ')');
      }
   }

   public void previousWord(boolean alt) {
      if (this.caretRow * -158317309 > 0) {
         int target = (Integer) findWordRange(this, this.caretRow * 3170866 - 1, 1651346068).first;
         this.moveCaretTo(target, alt, -1227585314);
      }
   }

   /**
    * Moves to the end of the word found one past the caret, so repeated calls step through the
    * text word by word.
    */
   public void nextWord(boolean alt) {
      if (this.caretRow * -865702983 < this.buffer.sizeOf(-109837727)) {
         int target = (Integer) findWordRange(this, 1 + this.caretRow * -865702983, 1651346068).second;

         this.moveCaretTo(target, alt, 646085761);
      }
   }

   IntPair computeTextOrigin() {
      int anchorX = this.buffer.alignOffset(295309905 * this.anchorCol, 2087823126);
      int anchorY = this.buffer.applyAlignment(1096214605 * this.anchorRow, (byte) -74);

      return new IntPair(anchorX, anchorY);
   }

   /**
    * Same as setMaxLineWidth: negative means Integer.MAX_VALUE, both layouts get the limit, and
    * the result tells whether the width or the text changed. An i2 of 32768 or less throws for a
    * negative i.
    */
   public static boolean limitWidth(TextEditor tp, int i, int i2) {
      if (tp == null) {
         return tp.setModeChecked(i, i);
      }
      try {
         if (i < 0) {
            if (i2 <= 32768) {
               throw new IllegalStateException();
            }

            i = Integer.MAX_VALUE;
         }

         boolean updated = i != tp.buffer.getWidth((byte) 1);
         tp.buffer.setWidthLimit(i, (short) 17638);

         tp.secondaryBuffer.setWidthLimit(i, (short) 27794);

         if (tp.applyCaretRowLimit(-199956733) == true) {
            tp.notifyChangeListener(-2078120245);

            updated = true;
         }

         return updated;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ai(" + ')');
      }
   }

   /**
    * Moves the caret back by the number of lines that fit in the view, through findCaretIndex with
    * a negative count. Example: view height 100 and spacing 12 give 8 lines.
    */
   public void pageUp(boolean alt) {
      if (-865702983 * this.caretRow > 0) {
         int l = this.visibleLines(1611805037);
         int caretIndex = this.buffer.findCaretIndex(this.caretRow * -865702983, -l, (byte) 112);

         this.moveCaretTo(caretIndex, alt, 1798754135);
      }
   }

   /**
    * Same page-back step as pageUp.
    */
   public void pageUpCaret(boolean a) {
      if (-865702983 * this.caretRow > 0) {
         int l = this.visibleLines(1480065673);
         int caretIndex = this.buffer.findCaretIndex(this.caretRow * -865702983, -l, (byte) 37);

         this.moveCaretTo(caretIndex, a, -1214953710);
      }
   }

   public void pageDownBy(boolean alt) {
      if (76067028 * this.caretRow < this.buffer.sizeOf(-1752661483)) {
         int l = this.visibleLines(2098362070);
         int caretIndex = this.buffer.findCaretIndex(-865702983 * this.caretRow, l, (byte) 81);

         this.moveCaretTo(caretIndex, alt, -1220825227);
      }
   }

   /**
    * Moves the caret forward by one view's worth of lines; nothing happens at the text end.
    */
   public void pageForward(boolean alt) {
      if (-865702983 * this.caretRow < this.buffer.sizeOf(-61977235)) {
         int l = this.visibleLines(2081011408);
         int caretIndex = this.buffer.findCaretIndex(-865702983 * this.caretRow, l, (byte) 105);

         this.moveCaretTo(caretIndex, alt, 1778163174);
      }
   }

   /**
    * Moves to the index findCaretIndex gives one step back; an i of 829208422 throws when the
    * caret is past 0.
    */
   public void moveCaretLeft(boolean alt, int i) {
      try {
         if (this.caretRow * -865702983 > 0) {
            if (i == 829208422) {
               throw new IllegalStateException();
            }

            int target = this.buffer.findCaretIndex(this.caretRow * -865702983, -1, (byte) 45);

            this.moveCaretTo(target, alt, -1171460267);
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bs(" + ')');
      }
   }

   /**
    * Joins the two ranges like applyDragSelection, with no guard.
    */
   public static void selectRange(TextEditor tp, IntPair vl1, IntPair vl2) {
      if (tp == null) {
         tp.selectEverything();
         return;
      }

      if (((Integer) vl2.first).intValue() < ((Integer) vl1.first).intValue())
         setCaretPosition(tp, (Integer) vl1.second, (Integer) vl2.first, 1575217297);
      else
         setCaretPosition(tp, (Integer) vl1.first, (Integer) vl2.second, 1679793089);
   }

   /**
    * Moves the caret to the offset at its x on the view's top edge.
    */
   public void moveToViewTop(boolean a) {
      IntPair point = TextLayout.createSelection(this.buffer, 0, -865702983 * this.caretRow, 1006328111).getPoint(-1936738502);

      int i1 = this.buffer
              .findLine((Integer) point.first, this.scrollY * 1458974663, -1405475162);
      this.moveCaretTo(i1, a, -1858948877);
   }

   /**
    * Same hit test at the top edge as moveToViewTop.
    */
   public void moveToTopOfView(boolean a) {
      IntPair point = TextLayout.createSelection(this.buffer, 0, -865702983 * this.caretRow, 1533509090).getPoint(-1936738502);

      int i1 = this.buffer
              .findLine((Integer) point.first, this.scrollY * 1458974663, -1133648689);
      this.moveCaretTo(i1, a, -146690116);
   }

   /**
    * Clamps the requested scroll to 0 and the content size minus the view size, and reports
    * whether it moved. Example: content width 500 and view width 200 give a horizontal limit of
    * 302, so 400 becomes 302 and -5 becomes 0. Before initialization it stores the raw values and
    * returns false.
    */
   public boolean setScrollAndClamp(int x, int y, int i) {
      try {
         if (this.isInitializedCheck(622773824) == false) {
            if (i >= -1588112218) {
               throw new IllegalStateException();
            }

            this.scrollX = x * 506540881;
            this.scrollY = y * 934732279;
            return false;
         }

         int originalX = this.scrollX * 1043330481;
         int originalY = this.scrollY * 1458974663;

         int maxW = Math
                 .max(0, this.buffer.getContentWidth(-1904233535) - this.anchorCol * -1629050399 + 2);
         int maxH = Math
                 .max(0, TextLayout.totalHeightOf(this.buffer, (byte) 0) - 1096214605 * this.anchorRow + 1);

         this.scrollX = Math.max(0, Math.min(maxW, x)) * 506540881;
         this.scrollY = Math.max(0, Math.min(maxH, y)) * 934732279;

         // Returns false only when both axes are unchanged.
         if (1043330481 * this.scrollX == originalX) {
            if (i >= -1588112218) {
               throw new IllegalStateException();
            }

            if (originalY == this.scrollY * 1458974663) {
               return false;
            }

            if (i >= -1588112218) {
               throw new IllegalStateException();
            }
         }
         return true;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ab(" + ')');
      }
   }

   /**
    * Pages back by the number of visible lines; a b other than 0 throws when the caret is past 0.
    */
   public static void pageBack(TextEditor tp, boolean alt, byte b) {
      if (tp == null) {
         tp.pageUpSecondary(alt, b);
         return;
      }
      try {
         if (-865702983 * tp.caretRow > 0) {
            if (b != 0) {
               throw new IllegalStateException();
            }
            int l = tp.visibleLines(1167226724);
            int caretIndex = tp.buffer.findCaretIndex(tp.caretRow * -865702983, -l, (byte) 9);

            tp.moveCaretTo(caretIndex, alt, -725880737);
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bk(" + ')');
      }
   }

   /**
    * Moves the caret to the offset at its x on the view's bottom edge.
    */
   public void toPageBottom(boolean i) {
      IntPair point = TextLayout.createSelection(this.buffer, 0, this.caretRow * -865702983, 1207182567).getPoint(-1936738502);
      int i1 = this.buffer
              .findLine((Integer) point.first, this.scrollY * 1458974663 + this.anchorRow * 1096214605, -275672360);
      this.moveCaretTo(i1, i, 450370217);
   }

   public static void assignScrollOffset(TextEditor tp, int i0, int i1) {
      if (tp == null) {
         tp.setCaretRowRaw(i0, i0);
      }

      try {
         tp.scrollOffset = 1167950111 * i0;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cd(" + ')');
      }
   }

   /**
    * Moves to the text end, extending when flag is true.
    */
   public void moveCaretLast(boolean flag) {
      this.moveCaretTo(this.buffer.sizeOf(653888918), flag, 48182286);
   }

   /**
    * Cut: copy the selection, then delete it; without a selection nothing happens.
    */
   public void cut(Clipboard clipboard) {
      if (this.hasSelection(-1100619686)) {
         this.copySelection(clipboard, 1085416209);
         this.clearReady(900252708);
      }
   }

   public void onMouseDown(int x, int y, boolean alt, boolean ctrl) {
      int line;
      if (this.initialized == false)
         line = 0;
      else {
         x += this.scrollX * -589586320;
         y += this.scrollY * 1458974663;

         IntPair alignment = this.getTextOrigin((byte) 9);

         line = this.buffer
                 .findLine(x - (Integer) alignment.first, y - (Integer) alignment.second, 309935750);
      }

      if (alt && ctrl) {
         this.dragMode = 124720218;

         IntPair alignedRange = findWordRange(this, line, 1651346068);
         this.applyDragSelection(
                 findWordRange(this, this.dragAnchor * -628683648, 1651346068),
                 alignedRange, -852161878);
      } else if (alt) {
         this.dragMode = 855999471;

         IntPair alignedRange = findWordRange(this, line, 1651346068);

         setCaretPosition(this, (Integer) alignedRange.first, (Integer) alignedRange.second, 687531478);

         this.dragAnchor = ((Integer) alignedRange.first).intValue() * 1927315658;
      } else if (ctrl) {
         setCaretPosition(this, this.dragAnchor * -1077639707, line, -94580215);
      } else {
         if (this.undoDepth * -1533737313 > 0 && line == this.dragAnchor * -1077639707) {
            if (749658067 * this.caretRow == this.caretCol * -1731471375) {
               this.dragMode = -1920311523;

               IntPair alignedRange = findWordRange(this, line, 1651346068);
               setCaretPosition(this, (Integer) alignedRange.first, (Integer) alignedRange.second, -1709958639);
            } else {
               this.dragMode = 981403148;

               IntPair alignedRange = findLineRange(this, line, 414013146);

               setCaretPosition(this, (Integer) alignedRange.first, (Integer) alignedRange.second, -1409751125);
            }
         } else {
            this.dragMode = 0;

            setCaretPosition(this, line, line, -677147307);

            this.dragAnchor = line * -1059115027;
         }
         this.undoDepth = 1743264108;
      }
   }

   /**
    * Same refiltering as setCharMode, reached statically.
    */
   public static boolean changeCharMode(TextEditor tp, int i, int i2) {
      if (tp == null) {
         tp.changeFilterMode(i, i);
      }
      try {
         tp.charMode = -1342893577 * i;

         String input = tp.buffer.textOf(-919351243);

         int xs = input.length();

         String sanitized = tp.stripInvalidChars(input, (byte) 98);
         if (sanitized.length() != xs) {
            tp.buffer.replaceText(sanitized, 472383772);
            tp.setScrollAndClamp(1043330481 * tp.scrollX, 1458974663 * tp.scrollY, -1762722057);

            tp.applyCaretRowLimit(-199956733);

            tp.notifyChangeListener(1084823373);

            return true;
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ax(" + ')');
      }

      return false;
   }

   /**
    * Returns initialized.
    */
   public boolean isInitializedCheck(int i) {
      try {
         return this.initialized;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cj(" + ')');
      }
   }

   /**
    * Replaces the text when it differs from s, filtered like setText; a b other than 1 throws in
    * that case.
    */
   public boolean setContent(String s, byte b) {
      try {
         if (this.buffer.textOf(-1410618998).equals(s) == false) {
            if (b != 1) {
               throw new IllegalStateException();
            }
            String sanitized = this.stripInvalidChars(s, (byte) -17);

            this.buffer.replaceText(sanitized, 1878402259);

            setCaretPosition(this, -1731471375 * this.caretCol, this.caretRow * -865702983, -243799908);
            this.setScrollAndClamp(1043330481 * this.scrollX, this.scrollY * 1458974663, -1641937010);

            this.applyCaretRowLimit(-199956733);

            this.notifyChangeListener(1404921442);

            return true;
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.az(" + ')');
      }

      return false;
   }

   /**
    * Copies anchor..caret to the clipboard; an empty selection leaves it unchanged.
    */
   public void copy(Clipboard clipboard) {
      TextCursor selection = TextLayout.createSelection(this.buffer, this.caretCol * -1731471375, -865702983 * this.caretRow, 1433777306);

      if (selection.isEmpty(2060089603) == false) {
         String value = TextCursor.toStringRange(selection, -1173138189);
         if (value.isEmpty() == false) {
            clipboard.setContents(new StringSelection(value), null);
         }
      }
   }

   /**
    * Same copy as copy.
    */
   public void copyText(Clipboard clipboard) {
      TextCursor selection = TextLayout.createSelection(this.buffer, this.caretCol * -1731471375, -865702983 * this.caretRow, 1913930851);

      if (selection.isEmpty(1825002357) == false) {
         String value = TextCursor.toStringRange(selection, -1173138189);
         if (value.isEmpty() == false) {
            clipboard.setContents(new StringSelection(value), null);
         }
      }
   }

   /**
    * Same caret placement as setCaret.
    */
   public boolean placeSelection(int column, int row) {
      if (this.isInitializedCheck(-1449261663) == false) {
         this.caretCol = column * -1081984751;
         this.caretRow = row * -1247532407;
         return false;
      }

      if (column > this.buffer.sizeOf(1216528131))
         column = this.buffer.sizeOf(-2028905996);
      if (row > this.buffer.sizeOf(1521029)) {
         row = this.buffer.sizeOf(-349345886);
      }

      boolean modifyFlag = column != this.caretCol * -1731471375 || row != this.caretRow * -865702983;
      this.caretCol = column * -1081984751;
      if (this.caretRow * -865702983 != row) {
         this.caretRow = row * -1247532407;
         this.cursorTick = 0;

         this.scrollToCaret((byte) 45);
      }
      if (modifyFlag == true && null != this.selectionListener) {
         this.selectionListener.onChange(1546046725);
      }
      return modifyFlag;
   }

   /**
    * Moves the caret to the offset at its x on the view's top edge.
    */
   public void moveToFirstVisibleLine(boolean i) {
      IntPair point = TextLayout.createSelection(this.buffer, 0, -865702983 * this.caretRow, 1948395254).getPoint(-1936738502);

      int i1 = this.buffer
              .findLine((Integer) point.first, this.scrollY * 1458974663, -1457444975);
      this.moveCaretTo(i1, i, -84852252);
   }

   public static void scrollCaretIntoView(TextEditor tp) {
      IntPair point = TextLayout.createSelection(tp.buffer, 0, tp.caretRow * -865702983, 1918922521).getPoint(-1936738502);

      int asp = TextLayout.spacingOf(tp.buffer, -820665595);

      int xa = (Integer) point.first - 10;
      int xb = xa + 20;
      int ya = (Integer) point.second - 3;
      int yb = 6 + ya + asp;

      int left = 1043330481 * tp.scrollX;
      int top = tp.scrollY * -1411559736;

      int newXPos = 43366726 * tp.scrollX;
      int newYPos = tp.scrollY * 1458974663;

      int ra = tp.anchorCol * -1629050399 + left;
      int rb = top + 1096214605 * tp.anchorRow;
      if (xa < left) {
         newXPos = xa;
      } else if (xb > ra) {
         newXPos = xb - tp.anchorCol * -1629050399;
      }

      if (ya < top) {
         newYPos = ya;
      } else if (yb > rb) {
         newYPos = yb - 1096214605 * tp.anchorRow;
      }

      tp.setScrollAndClamp(newXPos, newYPos, -1753237110);
   }

   /**
    * Deletes from the start of the previous word to the caret; a b of 4 or more throws when no
    * selection was deleted.
    */
   public static void deletePreviousWord(TextEditor tp, byte b) {
      if (tp == null) {
         tp.deleteWordBack(b);
      }
      try {
         if (tp.clearReady(900252708) == false) {
            if (b >= 4) {
               throw new IllegalStateException();
            }
            if (-865702983 * tp.caretRow > 0) {
               IntPair selection = findWordRange(tp, tp.caretRow * -865702983 - 1, 1651346068);
               int nextRow = tp.buffer.deleteRangeInternal((Integer) selection.first,
                       tp.caretRow * -865702983, -972296424);

               tp.notifyChangeListener(-113235019);
               setCaretPosition(tp, nextRow, nextRow, 277170970);
            }
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.at(" + ')');
      }
   }

   /**
    * Paste without a guard: filter, delete selection, insert at the caret, place the caret,
    * enforce limits, notify; any exception ends it quietly.
    */
   public void pasteText(Clipboard clipboard) {
      Transferable transferable = clipboard.getContents(null);
      if (null != transferable && transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
         try {
            String data = (String) transferable.getTransferData(DataFlavor.stringFlavor);
            data = this.stripInvalidChars(data, (byte) -50);

            this.clearReady(900252708);

            EditResult result = this.buffer
                    .insertText(data, this.caretRow * -865702983, 1566750659 * this.tabWidth, (byte) -88);
            setCaretPosition(this, result.next((short) 5947), result.next((short) 2127), -191588827);

            this.applyCaretRowLimit(-199956733);

            this.notifyChangeListener(388068327);
         } catch (Exception e) {
            return;
         }
      }
   }

   /**
    * Same paste path as pasteText.
    */
   public void pasteFromClipboard(Clipboard clipboard) {
      Transferable transferable = clipboard.getContents(null);
      if (null != transferable && transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
         try {
            String data = (String) transferable.getTransferData(DataFlavor.stringFlavor);
            data = this.stripInvalidChars(data, (byte) -11);

            this.clearReady(900252708);

            EditResult result = this.buffer.insertText(data, this.caretRow * -865702983, 1566750659 * this.tabWidth, (byte) -28);
            setCaretPosition(this, result.next((short) 20452), result.next((short) 22334), 708498659);

            this.applyCaretRowLimit(-199956733);

            this.notifyChangeListener(-977738771);
         } catch (Exception e) {
            return;
         }
      }
   }

   /**
    * Scrolls up by one line spacing and stops at 0.
    */
   public void scrollUp() {
      this.scrollY = Math.max(0, this.scrollY * 1458974663 - TextLayout.spacingOf(this.buffer, -428601811)) * 934732279;
   }

   public static boolean isSpacing(TextEditor tp, int ch) {
      if (tp == null) {
         tp.scrollDownOnce();
      }
      // Same whitespace test as isSpaceChar.
      return ch == 32 || ch == 10 || ch == 9;
   }

   /**
    * Returns the decoded character limit.
    */
   public static int maxLengthOf(TextEditor tp, int i) {
      if (tp == null) {
         return tp.getMaxLengthRaw(i);
      }
      try {
         return -1838582175 * tp.wrapWidth;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cx(" + ')');
      }
   }

   public void scrollDownOnce() {
      this.scrollY = Math.min(Math.max(
              0, TextLayout.totalHeightOf(this.buffer, (byte) 0) - this.anchorRow * -1595778532),
              this.scrollY * 1458974663 + TextLayout.spacingOf(this.buffer, 1579751830)) * 934732279;
   }

   /**
    * Returns the decoded scrollOffset.
    */
   public int currentScrollOffset() {
      return this.scrollOffset * -1467696417;
   }

   public TextLayout getAltBuffer() {
      return this.secondaryBuffer;
   }

   /**
    * Replaces the single selection listener.
    */
   public static void setSelectionListener(TextEditor tp, ChangeListener eventListener, int i) {
      if (tp == null) {
         tp.attachChangeListener(eventListener, i);
         return;
      }
      try {
         tp.selectionListener = eventListener;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bb(" + ')');
      }
   }

   /**
    * Calls the change listener if one is set; only an i of -1998011421 throws.
    */
   void notifyChangeListener(int i) {
      try {
         if (null != this.changeListener) {
            if (i == -1998011421) {
               throw new IllegalStateException();
            }

            this.changeListener.onChange(1260141342);
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.dc(" + ')');
      }
   }

   /**
    * Drag with a guard: acts only when initialized and modified, and an i at or above -2043617614
    * throws or returns first.
    */
   public void onMouseDrag(int x, int y, int i) {
      try {
         if (this.initialized) {
            if (i >= -2043617614) {
               throw new IllegalStateException();
            }

            if (isModifiedStatic(this, 2111703868) == true) {
               if (i >= -2043617614) {
                  return;
               }

               x += this.scrollX * 1043330481;
               y += this.scrollY * 1458974663;

               IntPair alignment = this.getTextOrigin((byte) -59);

               int line = this.buffer.findLine(x - (Integer) alignment.first, y - (Integer) alignment.second, 812742184);

               // Case 0 keeps the anchor and moves the caret; case 1 snaps both ends to words from
               // dragAnchor; case 2 to lines.
               switch (this.dragMode * 1875335989) {
               case 0:
                  setCaretPosition(this, this.caretCol * -1731471375, line, -1148532566);
                  break;
               case 1:
                  this.applyDragSelection(
                          findWordRange(this, this.dragAnchor * -1077639707, 1651346068),
                          findWordRange(this, line, 1651346068), -852161878);
                  break;
               case 2:
                  this.applyDragSelection(
                          findLineRange(this, this.dragAnchor * -1077639707, -8120063),
                          findLineRange(this, line, -1503845327), -852161878);
                  break;
               default:
                  break;
               }
            }
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bc(" + ')');
      }
   }

   /**
    * New cursor over anchor..caret.
    */
   public TextCursor getSelectedText() {
      return TextLayout.createSelection(this.buffer, -1731471375 * this.caretCol, -865702983 * this.caretRow, 1799661987);
   }

   /**
    * Same new cursor as getSelectedText.
    */
   public TextCursor getSelectionRange() {
      return TextLayout.createSelection(this.buffer, -1731471375 * this.caretCol, -865702983 * this.caretRow, 1212404790);
   }

   /**
    * Same new cursor as getSelectedText.
    */
   public TextCursor currentSelection() {
      return TextLayout.createSelection(this.buffer, -1731471375 * this.caretCol, -865702983 * this.caretRow, 1870551734);
   }

   /**
    * Copies anchor..caret to the clipboard when the range and its text are non-empty.
    */
   public static void copyToClipboard(TextEditor tp, Clipboard clipboard) {
      if (tp == null) {
         tp.copySecondary(clipboard);
         return;
      }
      TextCursor selection = TextLayout.createSelection(tp.buffer, tp.caretCol * -1731471375, -865702983 * tp.caretRow, 1783901362);

      if (selection.isEmpty(2077896412) == false) {
         String value = TextCursor.toStringRange(selection, -1173138189);
         if (value.isEmpty() == false) {
            clipboard.setContents(new StringSelection(value), null);
         }
      }
   }

   /**
    * Same new cursor as getSelectedText.
    */
   public TextCursor selectedRange() {
      return TextLayout.createSelection(this.buffer, -1731471375 * this.caretCol, -865702983 * this.caretRow, 862773219);
   }

   /**
    * Calls the change listener if one is set.
    */
   public static void dispatchChange(TextEditor tp) {
      if (null != tp.changeListener) {
         tp.changeListener.onChange(1371045392);
      }
   }

   // Sorts numbers ascending and keeps payload entries aligned with them.
   public static void quickSort(long[] numbers, Object[] payload, int range_start, int range_end, int i) {
      // Recursive quicksort with inclusive bounds; a range of one element or none returns at once.
      // An i other than 578448249 throws.
      try {
         if (range_start < range_end) {
            // The middle element is the pivot; it is swapped to range_end so the scan over
            // range_start..range_end-1 never moves it.
            int index = (range_start + range_end) / 2;
            int realindex = range_start;

            long temp = numbers[index];
            numbers[index] = numbers[range_end];
            numbers[range_end] = temp;

            Object tempData = payload[index];
            payload[index] = payload[range_end];
            payload[range_end] = tempData;

            // equal keys alternate sides by index parity; disabled at Long.MAX_VALUE to avoid overflow
            int offset;
            if (Long.MAX_VALUE == temp) {
               if (i != 578448249) {
                  throw new IllegalStateException();
               }

               offset = 0;
            } else
               offset = 1;

            for (int j = range_start; j < range_end; j++) {
               if (i != 578448249) {
                  throw new IllegalStateException();
               }

               // Example: numbers [3,1,2] and payload [a,b,c] over 0..2. Pivot 1 goes to the end,
               // giving [3,2,1] and [a,c,b]; no element passes, realindex stays 0, and the final
               // swap yields [1,2,3] with payload [b,c,a].
               if (numbers[j] < (j & offset) + temp) {
                  if (i != 578448249) {
                     throw new IllegalStateException();
                  }

                  long tempQ = numbers[j];
                  numbers[j] = numbers[realindex];
                  numbers[realindex] = tempQ;

                  Object tempDataQ = payload[j];
                  payload[j] = payload[realindex];
                  payload[realindex++] = tempDataQ;
               }
            }

            // Puts the pivot into its final slot realindex; elements before it are smaller, or
            // equal at odd indices.
            numbers[range_end] = numbers[realindex];
            numbers[realindex] = temp;

            payload[range_end] = payload[realindex];
            payload[realindex] = tempData;
            // Callers sort a whole array by passing range_end = length - 1.
            quickSort(numbers, payload, range_start, realindex - 1, 578448249);
            quickSort(numbers, payload, 1 + realindex, range_end, 578448249);
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.as(" + ')');
      }
   }

   /**
    * Returns modified.
    */
   public boolean isDirty() {
      return this.modified;
   }

   public static void lineStart(TextEditor tp, boolean flag) {
      if (tp == null) {
         tp.moveCharRight(flag);
      }

      int nextRow = (Integer) findLineRange(tp, tp.caretRow * -865702983, 774738870).first;

      tp.moveCaretTo(nextRow, flag, 734510182);
   }

   public boolean hasChanges() {
      return this.modified;
   }

   /**
    * Cut: copy, then delete the selection.
    */
   public void cutSelection(Clipboard clipboard) {
      if (this.hasSelection(-1523132863)) {
         this.copySelection(clipboard, 1085416209);
         this.clearReady(900252708);
      }
   }

   public boolean isBlinkOn() {
      return isModifiedStatic(this, 1790388284) && 977623673 * this.cursorTick % 60 < 30;
   }

   /**
    * Returns the caret offset, not a line number.
    */
   public int getCaretIndex() {
      return -865702983 * this.caretRow;
   }

   /**
    * Returns the caret offset.
    */
   public int getCaretOffset() {
      return -865702983 * this.caretRow;
   }

   /**
    * Negative means Integer.MAX_VALUE; sets the limit on both layouts and reports whether the
    * width or the text changed.
    */
   public boolean setMaxWidth(int i) {
      if (i < 0) {
         i = Integer.MAX_VALUE;
      }

      boolean updated = i != this.buffer.getWidth((byte) 1);
      this.buffer.setWidthLimit(i, (short) 7710);

      this.secondaryBuffer.setWidthLimit(i, (short) 22503);

      if (this.applyCaretRowLimit(-199956733) == true) {
         this.notifyChangeListener(357391241);

         updated = true;
      }

      return updated;
   }

   /**
    * Returns the anchor offset, which may be above the caret offset.
    */
   public int getSelectionStart() {
      return -1731471375 * this.caretCol;
   }

   /**
    * Returns initialized.
    */
   public boolean isInitialized() {
      return this.initialized;
   }

   public static void resetInitialized(TextEditor tp, int i) {
      if (tp == null) {
         tp.clearInitialized(i);
         return;
      }
      try {
         tp.initialized = false;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.aw(" + ')');
      }
   }

   public int getVerticalScroll() {
      return this.scrollY * 1458974663;
   }

   public int getScrollTop() {
      return this.scrollY * 1458974663;
   }

   /**
    * Returns the vertical scroll, not a caret row.
    */
   public int getCaretRowAlt3() {
      return this.scrollY * 1458974663;
   }

   /**
    * Returns the buffer's width limit.
    */
   public int getBufferWidth() {
      return this.buffer.getWidth((byte) 1);
   }

   /**
    * Press handler without a guard: map the point to an offset, then alt selects a word, alt with
    * ctrl extends by words from dragAnchor, ctrl extends from dragAnchor, and a plain press places
    * the caret or, when repeated, selects a word and then a line.
    */
   public void mousePressed(int x, int y, boolean alt, boolean ctrl) {
      int line;
      if (this.initialized == false)
         line = 0;
      else {
         x += this.scrollX * 1043330481;
         y += this.scrollY * 1458974663;

         IntPair alignment = this.getTextOrigin((byte) -24);

         line = this.buffer
                 .findLine(x - (Integer) alignment.first, y - (Integer) alignment.second, 1569258798);
      }

      if (alt && ctrl) {
         this.dragMode = -1920311523;

         IntPair alignedRange = findWordRange(this, line, 1651346068);
         this.applyDragSelection(
                 findWordRange(this, this.dragAnchor * -1077639707, 1651346068),
                 alignedRange, -852161878);
      } else if (alt) {
         this.dragMode = -1920311523;

         IntPair alignedRange = findWordRange(this, line, 1651346068);
         setCaretPosition(this, (Integer) alignedRange.first, (Integer) alignedRange.second, -919957568);
         this.dragAnchor = ((Integer) alignedRange.first).intValue() * -1059115027;
      } else if (ctrl) {
         setCaretPosition(this, this.dragAnchor * -1077639707, line, -127729978);
      } else {
         // Repeat test: countdown still positive and the press on the same offset as the last
         // fresh click.
         if (this.undoDepth * -1533737313 > 0 && line == this.dragAnchor * -1077639707) {
            if (-865702983 * this.caretRow == this.caretCol * -1731471375) {
               this.dragMode = -1920311523;
               IntPair alignedRange = findWordRange(this, line, 1651346068);

               setCaretPosition(this, (Integer) alignedRange.first, (Integer) alignedRange.second, -1808886911);
            } else {
               this.dragMode = 454344250;
               IntPair alignedRange = findLineRange(this, line, 1920367977);

               setCaretPosition(this, (Integer) alignedRange.first, (Integer) alignedRange.second, -22867409);
            }
         } else {
            this.dragMode = 0;
            setCaretPosition(this, line, line, 1752440691);
            this.dragAnchor = line * -1059115027;
         }
         // Restarts the countdown after every plain press.
         this.undoDepth = -722037177;
      }
   }

   /**
    * Scrolls down one line spacing, capped at total height minus view height.
    */
   public static void scrollDownBy(TextEditor tp) {
      tp.scrollY = Math.min(Math.max(
              0, TextLayout.totalHeightOf(tp.buffer, (byte) 0) - tp.anchorRow * 1096214605),
              tp.scrollY * 1458974663 + TextLayout.spacingOf(tp.buffer, -803204366)) * 934732279;
   }

   /**
    * Sets the buffer's row limit, which getLineLength reads as the maximum line count, then cuts
    * any lines beyond it and notifies if it cut.
    */
   public boolean setClampedWidth(int i) {
      this.buffer.setRowLimit(i, 887046628);

      if (this.applyCaretRowLimit(-199956733) == true) {
         this.notifyChangeListener(-1063784142);

         return true;
      }

      return false;
   }

   /**
    * Calls the change listener if one is set.
    */
   public static void raiseChange(TextEditor tp) {
      if (null != tp.changeListener) {
         tp.changeListener.onChange(1109600837);
      }
   }

   /**
    * Returns the buffer's width limit.
    */
   public int getTextWidth() {
      return this.buffer.getWidth((byte) 1);
   }

   /**
    * Returns the buffer's row limit.
    */
   public int getMaxLines() {
      return this.buffer.getRowLimit((byte) 3);
   }

   /**
    * Moves to offset 0.
    */
   public void moveToBeginning(boolean flag) {
      this.moveCaretTo(0, flag, -288447356);
   }

   /**
    * Sets the row limit and enforces it; returns true only when text was cut, and an s of 3136 or
    * less throws then.
    */
   public static boolean applyClampedWidth(TextEditor tp, int i, short s) {
      if (tp == null) {
         tp.clampSecondaryWidth(i, s);
      }
      try {
         tp.buffer.setRowLimit(i, 867136771);

         if (tp.applyCaretRowLimit(-199956733) == true) {
            if (s <= 3136) {
               throw new IllegalStateException();
            }
            tp.notifyChangeListener(-653509978);

            return true;
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ad(" + ')');
      }
      return false;
   }

   public static void scrollNext(TextEditor tp) {
      if (tp == null) {
         tp.isSelecting();
      }
      tp.scrollY = Math.min(Math.max(
              0, TextLayout.totalHeightOf(tp.buffer, (byte) 0) - tp.anchorRow * 1096214605),
              tp.scrollY * 1458974663 + TextLayout.spacingOf(tp.buffer, 89702866)) * 934732279;
   }

   /**
    * Returns the buffer's row limit.
    */
   public int getLineLimit() {
      return this.buffer.getRowLimit((byte) 104);
   }

   /**
    * Sets the primary layout's indent only.
    */
   public void setIndent(int i, byte b) {
      try {
         TextLayout.setIndentOf(this.buffer, i, (byte) 49);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.co(" + ')');
      }
   }

   public int getScrollOffsetRaw() {
      return this.scrollOffset * -155724361;
   }

   /**
    * Same initialization as setMetrics: metrics to both layouts, mark initialized, clamp scroll
    * and caret, enforce limits; a b of 13 or less throws.
    */
   boolean setInputSource(InputSource yq1, byte b) {
      try {
         boolean success;
         if (this.initialized == false) {
            if (b <= 13) {
               throw new IllegalStateException();
            }
            success = true;
         } else
            success = false;

         this.buffer.setMetricsChecked(yq1, -790784605);

         this.secondaryBuffer.setMetricsChecked(yq1, -790784605);

         this.initialized = true;

         success |= this.setScrollAndClamp(this.scrollX * 1043330481, this.scrollY * 1458974663, -1919821733);
         success |= setCaretPosition(this, -1731471375 * this.caretCol,
                 this.caretRow * -865702983, 147007160);
         if (this.applyCaretRowLimit(-199956733) == true) {
            if (b <= 13) {
               throw new IllegalStateException();
            }
            this.notifyChangeListener(91038650);

            success = true;
         }

         return success;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ap(" + ')');
      }
   }

   /**
    * Returns the primary layout's prefix.
    */
   public int getPrefixLength() {
      return this.buffer.getPrefix(-1441787568);
   }

   public void updateScrollOffset(int i) {
      this.scrollOffset = -1173784665 * i;
   }

   /**
    * Returns the primary layout's indent.
    */
   public int getIndentLevel() {
      return TextLayout.getIndentOf(this.buffer, 2104483160);
   }

   /**
    * Returns the decoded character mode.
    */
   public int getCharMode() {
      return -625541177 * this.charMode;
   }

   /**
    * Forwards the width to the primary buffer.
    */
   public void applyPrefixWidth(int i) {
      this.buffer.setPrefixWidth(i, 1563266309);
   }

   boolean hasSelectionRange() {
      return this.caretCol * -1731471375 != this.caretRow * -2001834608;
   }

   boolean isSelecting() {
      return this.caretCol * -1731471375 != this.caretRow * -1389005780;
   }

   /**
    * Unguarded form of setScrollAndClamp: raw store before initialization, clamped to content size
    * minus view size after, returning whether either axis moved.
    */
   public boolean scrollTo(int scroll_x, int scroll_y) {
      if (this.isInitializedCheck(-1903882984) == false) {
         this.scrollX = scroll_x * 506540881;
         this.scrollY = scroll_y * 934732279;

         return false;
      }

      int originalX = this.scrollX * 1043330481;
      int originalY = this.scrollY * 1458974663;

      int maxW = Math
              .max(0, this.buffer.getContentWidth(480088066) - this.anchorCol * -1629050399 + 2);
      int maxH = Math
              .max(0, TextLayout.totalHeightOf(this.buffer, (byte) 0) - 1096214605 * this.anchorRow + 1);

      this.scrollX = Math.max(0, Math.min(maxW, scroll_x)) * 506540881;
      this.scrollY = Math.max(0, Math.min(maxH, scroll_y)) * 934732279;

      return 1043330481 * this.scrollX != originalX || originalY != this.scrollY * 1458974663;
   }

   public TextLayout getSecondary() {
      return this.secondaryBuffer;
   }

   /**
    * Sets the row limit, cuts lines past it and notifies only on a cut.
    */
   public boolean clampWidth(int i) {
      this.buffer.setRowLimit(i, 242492692);

      if (this.applyCaretRowLimit(-199956733) == true) {
         this.notifyChangeListener(-227258127);

         return true;
      }

      return false;
   }

   /**
    * Unguarded form of applyCaretRowLimit: cut past the character limit, then past the line limit,
    * then clamp the caret and anchor if anything was cut.
    */
   boolean enforceLimits() {
      if (this.isInitializedCheck(-1234733202) == false) {
         return false;
      }

      boolean didModify = false;

      if (this.buffer.sizeOf(-1503891597) > this.wrapWidth * -1838582175) {
         this.buffer.deleteRangeInternal(-1838582175 * this.wrapWidth, this.buffer.sizeOf(1747559839), -778334343);

         didModify = true;
      }

      int availableRows = this.getLineLength(1139298620);
      if (TextLayout.lineCountOf(this.buffer, -2142892622) > availableRows) {
         int offset = this.buffer.findCaretIndex(0, availableRows, (byte) 2) - 1;
         this.buffer.deleteRangeInternal(offset, this.buffer.sizeOf(1483726411), -1947168613);

         didModify = true;
      }

      if (didModify) {
         int clampedRow = this.caretRow * -865702983;
         int clampedCol = -1731471375 * this.caretCol;
         int limit = this.buffer.sizeOf(-1368443945);

         if (-865702983 * this.caretRow > limit)
            clampedRow = limit;
         if (this.caretCol * -1731471375 > limit)
            clampedCol = limit;

         setCaretPosition(this, clampedCol, clampedRow, -1114867404);
      }

      return didModify;
   }

   /**
    * Extends to i when flag is true, otherwise collapses onto i.
    */
   void positionCaret(int i, boolean flag) {
      if (flag == true) {
         setCaretPosition(this, this.caretCol * -1731471375, i, -568369610);
      } else
         setCaretPosition(this, i, i, 860657863);
   }

   /**
    * Pages forward by the visible line count; an i other than 49178 throws when the caret is
    * before the end.
    */
   public void pageForwardChecked(boolean alt, int i) {
      try {
         if (-865702983 * this.caretRow < this.buffer.sizeOf(-211355113)) {
            if (i != 49178) {
               throw new IllegalStateException();
            }
            int l = this.visibleLines(1986735247);
            int caretIndex = this.buffer.findCaretIndex(-865702983 * this.caretRow, l, (byte) 54);

            this.moveCaretTo(caretIndex, alt, 1956169944);
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bu(" + ')');
      }
   }

   /**
    * Right arrow: collapse onto the larger end of a selection unless extending, otherwise step one
    * forward up to the text end.
    */
   public void advanceCaret(boolean flag) {
      if (this.hasSelection(-1863369235) && !flag) {
         this.moveCaretTo(
                 Math.max(this.caretCol * -1731471375, -865702983 * this.caretRow),
                 flag, -207739528);
      } else if (-865702983 * this.caretRow < this.buffer.sizeOf(2099416573)) {
         this.moveCaretTo(1 + -865702983 * this.caretRow, flag, 2030531035);
      }
   }

   /**
    * Extends to i when flag is true, otherwise collapses onto i.
    */
   void setCaretOrSelect(int i, boolean flag) {
      if (flag == true) {
         setCaretPosition(this, this.caretCol * -1731471375, i, 1367909172);
      } else
         setCaretPosition(this, i, i, -1561224447);
   }

   /**
    * Scrolls up one line spacing, stopping at 0.
    */
   public void scrollUpLine(int i) {
      try {
         this.scrollY = Math.max(0, this.scrollY * 1458974663 - TextLayout.spacingOf(this.buffer, -516673095)) * 934732279;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bd(" + ')');
      }
   }

   /**
    * Number of whole lines that fit in the view height. Example: height 100 and spacing 12 give 8,
    * the remainder dropped by integer division.
    */
   int visibleLines(int i) {
      try {
         return this.anchorRow * 1096214605 / TextLayout.spacingOf(this.buffer, 986009347);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cl(" + ')');
      }
   }

   /**
    * Returns the decoded character mode.
    */
   public static int charModeOf(TextEditor tp, int i) {
      if (tp == null) {
         tp.anchorRowValue(i);
      }
      try {
         return -625541177 * tp.charMode;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cw(" + ')');
      }
   }

   /**
    * Space, newline or tab.
    */
   boolean isWhitespaceChar(int i) {
      return i == 32 || i == 10 || i == 9;
   }

   /**
    * Space, newline or tab.
    */
   boolean isBreakChar(int i) {
      return i == 32 || i == 10 || i == 9;
   }

   /**
    * Extends to i when flag is true, otherwise collapses onto i.
    */
   void setCaretSelecting(int i, boolean flag) {
      if (flag == true) {
         setCaretPosition(this, this.caretCol * -1731471375, i, -246230088);
      } else
         setCaretPosition(this, i, i, -918155014);
   }

   IntPair originPoint() {
      int anchorX = this.buffer.alignOffset(889234022 * this.anchorCol, 1122225255);
      int anchorY = this.buffer.applyAlignment(1096214605 * this.anchorRow, (byte) -8);

      return new IntPair(anchorX, anchorY);
   }

   public static boolean setFilterMode(TextEditor tp, int i) {
      if (tp == null) {
         return tp.isInitializedCheck(i);
      }
      tp.charMode = 1209713033 * i;

      String input = tp.buffer.textOf(632658319);

      int xs = input.length();

      String sanitized = tp.stripInvalidChars(input, (byte) 14);
      if (sanitized.length() != xs) {
         tp.buffer.replaceText(sanitized, 70428996);
         tp.setScrollAndClamp(1043330481 * tp.scrollX, 1458974663 * tp.scrollY, -1992108575);

         tp.applyCaretRowLimit(-199956733);

         tp.notifyChangeListener(-751076251);

         return true;
      }

      return false;
   }

   IntPair findSecondaryWordRange(int iRow, int i2) {
      try {
         int length = this.secondaryBuffer.sizeOf(1590258772);

         int start = 0;
         int end = length;

         for (int x = iRow; x > 0; x--) {
            if (this.isValidCellAlt(TextLayout.cellOf(this.secondaryBuffer, x - 1, -1200681579).character, -1011644550)) {
               if (i2 != 1651346068) {
                  throw new IllegalStateException();
               }

               start = x;
               break;
            }
         }

         for (int x = iRow; x < length; x++) {
            if (this.isWordChar(TextLayout.cellOf(this.buffer, x, -1200681579).character, -1892981996)) {
               if (i2 != 1651346068) {
                  throw new IllegalStateException();
               }

               end = x;
               break;
            }
         }

         return new IntPair(start, end);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cq(" + ')');
      }
   }

   public static void caretLeft(TextEditor tp, boolean flag) {
      if (tp == null) {
         tp.deleteAfterCaret();
         return;
      }

      if (tp.caretRow * -865702983 > 0) {
         int nextRow = tp.buffer.findCaretIndex(tp.caretRow * -905630977, -1, (byte) 127);

         tp.moveCaretTo(nextRow, flag, 202004161);
      }
   }

   /**
    * Calls setMode only when both values lie in 0..2.
    */
   public boolean setModeChecked(int i, int i0) {
      boolean success = true;

      if (i < 0) {
         success = false;
      } else if (i > 2) {
         success = false;
      }

      if (i0 < 0) {
         success = false;
      } else if (i0 > 2) {
         success = false;
      }

      if (success) {
         return this.buffer.setMode(i, i0, -2042030258);
      }

      return false;
   }

   /**
    * Puts the anchor at 0 and the caret at the offset alignAdjustLeft returns.
    */
   public void selectAllChecked(int i) {
      try {
         setCaretPosition(this, 0, this.buffer.alignAdjustLeft(1278378183), 30098852);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ao(" + ')');
      }
   }

   public static void placeCaretAt(TextEditor tp, int anchorX, boolean flag) {
      if (tp == null) {
         tp.setScrollAndClamp(anchorX, anchorX, anchorX);
      }

      if (flag == true)
         setCaretPosition(tp, tp.caretCol * 1655412507, anchorX, -1061371689);
      else
         setCaretPosition(tp, anchorX, anchorX, -1124505852);
   }

   /**
    * Same refiltering as setCharMode: strip rejected characters and, if any were dropped, replace,
    * re-clamp, enforce limits and notify.
    */
   public boolean changeFilterMode(int i, int i2) {
      try {
         this.charMode = -1342893577 * i;

         String input = this.buffer.textOf(-919351243);

         int xs = input.length();

         String sanitized = this.stripInvalidChars(input, (byte) 98);
         if (sanitized.length() != xs) {
            this.buffer.replaceText(sanitized, 472383772);
            this.setScrollAndClamp(1043330481 * this.scrollX, 1458974663 * this.scrollY, -1762722057);

            this.applyCaretRowLimit(-199956733);

            this.notifyChangeListener(1084823373);

            return true;
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ax(" + ')');
      }

      return false;
   }

   /**
    * Returns to the uninitialized state.
    */
   public void clearInitialized(int i) {
      try {
         this.initialized = false;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.aw(" + ')');
      }
   }

   /**
    * Returns the primary layout's indent.
    */
   public static int indentOf(TextEditor tp) {
      return TextLayout.getIndentOf(tp.buffer, -115038981);
   }

   public void setCaretRowRaw(int rowIndex, int i1) {
      try {
         this.caretRow = 1167950111 * rowIndex;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cd(" + ')');
      }
   }

   /**
    * Deletes from the start of the previous word to the caret, unless a selection was deleted
    * instead.
    */
   public void deleteWordBack(byte b) {
      try {
         if (this.clearReady(900252708) == false) {
            if (b >= 4) {
               throw new IllegalStateException();
            }
            if (-865702983 * this.caretRow > 0) {
               IntPair selection = findWordRange(this, this.caretRow * -865702983 - 1, 1651346068);
               int nextRow = this.buffer.deleteRangeInternal((Integer) selection.first,
                       this.caretRow * -865702983, -972296424);

               this.notifyChangeListener(-113235019);
               setCaretPosition(this, nextRow, nextRow, 277170970);
            }
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.at(" + ')');
      }
   }

   public boolean clampScroll(int x, int y, int i) {
      try {
         if (this.applyCharMode(622773824) == false) {
            if (i >= -1588112218) {
               throw new IllegalStateException();
            }

            this.scrollOffset = x * 506540881;
            this.undoDepth = 934732279 * y;
            return false;
         }

         int originalX = this.tabWidth * 1043330481;
         int originalY = this.undoDepth * 1458974663;

         int maxW = Math
                 .max(0, this.secondaryBuffer.sizeOf(-1904233535) - this.scrollOffset * -1629050399 + 2);
         int maxH = Math
                 .max(0, TextLayout.totalHeightOf(this.buffer, (byte) 0) - 1096214605 * this.scrollX + 1);

         this.dragMode = Math.max(0, Math.min(maxW, x)) * 506540881;
         this.wrapWidth = Math.max(0, Math.min(maxH, y)) * 934732279;

         if (1043330481 * this.caretRow == originalX) {
            if (i >= -1588112218) {
               throw new IllegalStateException();
            }

            if (originalY == this.scrollY * 1458974663) {
               return false;
            }

            if (i >= -1588112218) {
               throw new IllegalStateException();
            }
         }
         return true;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ab(" + ')');
      }
   }

   /**
    * Moves to the text end, extending when alt is true.
    */
   public void moveToTextEnd(boolean alt, int i) {
      try {
         this.moveCaretTo(this.buffer.sizeOf(380827359), alt, 944869104);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bl(" + ')');
      }
   }

   public boolean clampSecondaryWidth(int i, short s) {
      try {
         this.secondaryBuffer.setRowLimit(i, 867136771);

         if (this.isSpaceChar(-199956733) == true) {
            if (s <= 3136) {
               throw new IllegalStateException();
            }
            this.notifyChangeListener(-653509978);

            return true;
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ad(" + ')');
      }
      return false;
   }

   /**
    * Anchor at 0, caret at the offset alignAdjustLeft returns.
    */
   public static void selectFull(TextEditor tp, int i) {
      if (tp == null) {
         tp.selectAllChecked(i);
      }
      try {
         setCaretPosition(tp, 0, tp.buffer.alignAdjustLeft(1278378183), 30098852);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ao(" + ')');
      }
   }

   /**
    * Word-right move; a b of 0 or more returns without moving.
    */
   public void skipWordRight(boolean alt, byte b) {
      try {
         if (this.caretRow * -865702983 < this.buffer.sizeOf(1216507082)) {
            if (b >= 0) {
               return;
            }

            int target = (Integer) findWordRange(this, 1 + this.caretRow * -865702983, 1651346068).second;

            this.moveCaretTo(target, alt, -681825925);
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bg(" + ')');
      }
   }

   /**
    * Returns s with the characters the current mode rejects removed, in order.
    */
   public static String filterText(TextEditor tp, String s) {
      if (tp == null) {
         tp.getTextWidth();
      }

      StringBuilder builder = new StringBuilder(s.length());

      for (int i = 0; i < s.length(); i++) {
         char val = s.charAt(i);
         if (tp.isWordChar(val, -1822320288)) {
            builder.append(val);
         }
      }

      return builder.toString();
   }

   /**
    * Same page-back step as pageUp, but findCaretIndex runs on the secondary layout; a b other
    * than 0 throws.
    */
   public void pageUpSecondary(boolean alt, byte b) {
      try {
         if (-865702983 * this.caretRow > 0) {
            if (b != 0) {
               throw new IllegalStateException();
            }
            int l = this.visibleLines(1167226724);
            int caretIndex = this.secondaryBuffer.findCaretIndex(this.caretRow * -865702983, -l, (byte) 9);

            this.moveCaretTo(caretIndex, alt, -725880737);
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bk(" + ')');
      }
   }

   /**
    * Left arrow with a guard: collapse onto the smaller end unless extending, otherwise one step
    * back; a b of 0 or more throws on both paths.
    */
   public static void stepLeft(TextEditor tp, boolean alt, byte b) {
      if (tp == null) {
         tp.stepBack(alt, b);
         return;
      }
      try {
         if (tp.hasSelection(-2145195016) && !alt) {
            if (b >= 0) {
               throw new IllegalStateException();
            }
            tp.moveCaretTo(
                    Math.min(-1731471375 * tp.caretCol, -865702983 * tp.caretRow),
                    alt, 579239997);
         } else if (tp.caretRow * -865702983 > 0) {
            if (b >= 0) {
               throw new IllegalStateException();
            }

            tp.moveCaretTo(tp.caretRow * -865702983 - 1, alt, 1227036541);
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.be(" + ')');
      }
   }

   /**
    * Returns the primary layout.
    */
   public TextLayout getPrimaryBuffer(int i) {
      try {
         return this.buffer;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bt(" + ')');
      }
   }

   /**
    * Space, newline or tab.
    */
   public boolean isBlankChar(int i) {
      return i == 32 || i == 10 || i == 9;
   }

   public int getAnchorColValue(byte b) {
      try {
         return -1731471375 * this.anchorCol;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cc(" + ')');
      }
   }

   public int getCharModeValue(byte b) {
      try {
         return this.charMode * -1467696417;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cm(" + ')');
      }
   }

   /**
    * Returns the decoded anchor offset.
    */
   public static int selectionStartOf(TextEditor tp, byte b) {
      if (tp == null) {
         return tp.getAnchorColValue(b);
      }
      try {
         return -1731471375 * tp.caretCol;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cc(" + ')');
      }
   }

   public int anchorRowValue(int i) {
      try {
         return -625541177 * this.anchorRow;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cw(" + ')');
      }
   }

   /**
    * One findCaretIndex step forward from the caret, up to the text end.
    */
   public static void caretRight(TextEditor tp, boolean alt, byte b) {
      if (tp == null) {
         tp.skipWordRight(alt, b);
      }
      try {
         if (tp.caretRow * -865702983 < tp.buffer.sizeOf(-1468752619)) {
            int caretIndex = tp.buffer.findCaretIndex(tp.caretRow * -865702983, 1, (byte) 119);

            tp.moveCaretTo(caretIndex, alt, -1093726668);
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bf(" + ')');
      }
   }

   IntPair findSecondaryRange(int iRow, int i2) {
      try {
         int length = this.secondaryBuffer.sizeOf(1590258772);

         int start = 0;
         int end = length;

         for (int x = iRow; x > 0; x--) {
            if (this.isValidCellAlt(TextLayout.cellOf(this.secondaryBuffer, x - 1, -1200681579).character, -1011644550)) {
               if (i2 != 1651346068) {
                  throw new IllegalStateException();
               }

               start = x;
               break;
            }
         }

         for (int x = iRow; x < length; x++) {
            if (this.isWordChar(TextLayout.cellOf(this.secondaryBuffer, x, -1200681579).character, -1892981996)) {
               if (i2 != 1651346068) {
                  throw new IllegalStateException();
               }

               end = x;
               break;
            }
         }

         return new IntPair(start, end);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cq(" + ')');
      }
   }

   /**
    * Word-left move; a b of 32 or more returns without moving.
    */
   public void skipWordLeft(boolean flag, byte b) {
      try {
         if (this.caretRow * -865702983 > 0) {
            if (b >= 32) {
               return;
            }

            int target = (Integer) findWordRange(this, this.caretRow * -865702983 - 1, 1651346068).first;

            this.moveCaretTo(target, flag, -554420245);
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bh(" + ')');
      }
   }

   /**
    * Same insertion path as typeCharacter; always returns true.
    */
   public boolean acceptChar(int i) {
      if (this.isWordChar(i, -1372377043)) {
         this.clearReady(900252708);

         EditResult result = this.buffer
                 .insertChar((char) i, -865702983 * this.caretRow, 1566750659 * this.tabWidth, -401793592);

         setCaretPosition(this, result.next((short) 8631), result.next((short) -1728), -808375695);

         this.applyCaretRowLimit(-199956733);

         this.notifyChangeListener(900291254);
      }
      return true;
   }

   /**
    * Sets the secondary layout's indent only.
    */
   public void setSecondaryIndent(int i, byte b) {
      try {
         TextLayout.setIndentOf(this.secondaryBuffer, i, (byte) 49);
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.co(" + ')');
      }
   }

   /**
    * Calls setMode only when both values lie in 0..2.
    */
   public boolean setBufferMode(int i, int i0) {
      boolean success = true;

      if (i < 0) {
         success = false;
      } else if (i > 2) {
         success = false;
      }

      if (i0 < 0) {
         success = false;
      } else if (i0 > 2) {
         success = false;
      }

      if (success) {
         return this.buffer.setMode(i, i0, -1473463414);
      }

      return false;
   }

   /**
    * Same rule as setModified: flag ANDed with readOnlyFlag, report the change, collapse the
    * selection when off; an i of 391220879 throws.
    */
   public boolean refreshModified(boolean flag, int i) {
      try {
         boolean modifyFlag;
         if (flag == true) {
            if (i == 391220879) {
               throw new IllegalStateException();
            }

            if (this.readOnlyFlag) {
               if (i == 391220879) {
                  throw new IllegalStateException();
               }

               modifyFlag = true;
            } else
               modifyFlag = false;
         } else
            modifyFlag = false;

         boolean success;
         if (this.modified == modifyFlag) {
            success = false;
         } else {
            if (i == 391220879) {
               throw new IllegalStateException();
            }

            success = true;
         }

         this.modified = modifyFlag;
         if (this.modified == false) {
            if (i == 391220879) {
               throw new IllegalStateException();
            }

            setCaretPosition(this, -865702983 * this.caretRow, this.caretRow * -865702983, 1265338528);
         }

         return success;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.ah(" + ')');
      }
   }

   /**
    * Static form of isWordChar without guard: modes 1 to 3 delegate, mode 4 takes numerics and k,
    * m, b in either case, anything else passes.
    */
   public static boolean isCharAllowed(TextEditor tp, int c) {
      switch (tp.charMode * -625541177) {
      case 1:
         return CharFilter.isAllowed((char) c, (byte) 92);
      case 2:
         return CharValidator.isValid((char) c, -1993486399);
      case 3:
         return NumericChars.isNumeric((char) c, 1777720861);
      case 4: {
         char ch = (char) c;
         if (NumericChars.isNumeric(ch, 1823979625)) {
            return true;
         }
         if (ch != 'k' && 'K' != ch && (ch != 'm' && 'M' != ch) && (ch != 'b' && 'B' != ch)) {
            return false;
         }

         return true;
      }
      default:
         return true;
      }
   }

   public void copySecondary(Clipboard clipboard) {
      TextCursor selection = TextLayout.createSelection(this.secondaryBuffer, this.dragMode * -1731471375, -865702983 * this.anchorCol, 1783901362);

      if (selection.isEmpty(2077896412) == false) {
         String value = TextCursor.toStringRange(selection, -1173138189);
         if (value.isEmpty() == false) {
            clipboard.setContents(new StringSelection(value), null);
         }
      }
   }

   public boolean setTabWidth(int i, byte b) {
      try {
         this.tabWidth = -1144148575 * i;

         if (this.isBreakChar(-199956733) == true) {
            if (b <= 3) {
               throw new IllegalStateException();
            }
            this.notifyChangeListener(-333610055);

            return true;
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.af(" + ')');
      }

      return false;
   }

   /**
    * Replaces the single change listener.
    */
   public void attachChangeListener(ChangeListener eventListener, int i) {
      try {
         this.changeListener = eventListener;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.bb(" + ')');
      }
   }

   public void stepBack(boolean flag, byte b) {
      try {
         if (this.isWhitespaceChar(-2145195016) && !flag) {
            if (b >= 0) {
               throw new IllegalStateException();
            }
            this.moveCaretTo(
                    Math.min(-1731471375 * this.caretCol, -865702983 * this.tabWidth),
                    flag, 579239997);
         } else if (this.dragAnchor * -865702983 > 0) {
            if (b >= 0) {
               throw new IllegalStateException();
            }

            this.moveCaretTo(this.cursorTick * -865702983 - 1, flag, 1227036541);
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.be(" + ')');
      }
   }

   public static void caretPageDown(TextEditor tp, boolean i) {
      IntPair point = TextLayout.createSelection(tp.buffer, 0, tp.caretRow * 833509289, 2117519133).getPoint(-1936738502);

      int i1 = tp.buffer
              .findLine((Integer) point.first, tp.scrollY * 1351531815 + tp.anchorRow * -1738554976, -1523824368);
      tp.moveCaretTo(i1, i, -1382323036);
   }

   public int getMaxLengthRaw(int i) {
      try {
         return -1838582175 * this.anchorRow;
      } catch (RuntimeException runtimeexception) {
         throw ErrorHandler.wrap(runtimeexception, "jp.cx(" + ')');
      }
   }

  /**
   * Moves the caret to the text end, extending the selection when flag is true; the name
   * notwithstanding, it changes no flags.
   */
  public static void setAuthorized(TextEditor e, boolean flag) {
    e.moveCaretTo(e.buffer.sizeOf(-939328731), flag, -1357371964);
  }
}
