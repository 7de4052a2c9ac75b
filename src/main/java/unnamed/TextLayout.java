/*
 * Keeps a string as a list of CharCell objects and lays them out as positioned lines. Each cell
 * gets an x offset and a row value, computed from the InputSource character widths, the wrap
 * width, the line height, the horizontal alignment and a vertical mode. Edits (insertText,
 * pasteText, the delete methods) and the layout setters end in relayoutRange or relayout. These
 * use lineRange to pick the run of whole lines to rebuild, then rewrite xOffset and row for those
 * cells. Hit tests, caret moves, line counts and content widths read those stored positions, so
 * they are only current after a relayout made while metrics were set. Layout fields and CharCell
 * positions are stored multiplied by a fixed constant and read back with a paired one; many
 * methods throw IllegalStateException unless an extra argument meets a fixed test, and
 * RuntimeExceptions are rethrown through ErrorWrapper.wrap with a method tag.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Instances start empty from the no-argument constructor. setMetrics (or one of its variants) must
 * supply an InputSource before any cell is positioned, because every width comes from
 * metrics.charWidths and relayout does nothing without it.
 */
public class TextLayout {
	/**
	 * Reports whether the layout holds no cells, read straight from the cell list.
	 */
	public static boolean isQueueEmpty(TextLayout queue)
	{
		if (queue == null)
		{
			queue.size();
		}

		return queue.cells.isEmpty();
	}

    /**
     * Wrap width limit, written as the value times 954399069 and read as the field times
     * -1866652939. It only matters while isMultiLine is true; the width setters replace values
     * below twice metrics.height with Integer.MAX_VALUE.
     */
    int width = 1193084579;
    /**
     * Vertical distance between consecutive rows, returned by spacingOf. It is written times
     * 1114154883 and read times -1495195861; a zero value is replaced by metrics.height when
     * metrics are attached.
     */
    int lineHeight;
    /**
     * Read times 578075547. When it equals 1 and lines wrap, relayout moves each overflow break
     * back to the last space or newline, and deletions start their relayout at the previous space
     * or tab.
     */
    int justify;
    /**
     * Read times 1319419497. A value above 1 turns on width wrapping through isMultiLine, and any
     * non-zero value caps the line count that insertText and pasteText allow.
     */
    int rowLimit = 896224807;
    boolean wrapEnabled;
    /**
     * One CharCell per character, in text order. List indices double as caret positions: caret i
     * sits just after cell i - 1, so caret 0 is before the text and cells.size() is after it.
     */
    ArrayList cells;
    /**
     * Read times 1543725167. Any non-zero value makes cellWidth measure every cell as
     * charWidths[42] unless the caller passes true to bypass it.
     */
    int prefixWidth;
    /**
     * Horizontal mode read times 1259830621: 0 starts each line at x 0, 1 centres it on x 0, 2
     * ends it at x 0 (see alignOffset). lineRange also checks it when choosing what to rebuild.
     */
    int alignment;
    /**
     * Vertical mode read times -649836921. After a full rebuild applyAlignment turns it into an
     * upward shift of all rows (0 none, 1 half the height, 2 the whole height), and lineRange
     * switches on it to choose the range to rebuild.
     */
    int wrapMode;
    /**
     * Supplies height, ascent and the per-character charWidths table. While it is null, relayout
     * leaves positions untouched and the hit tests and caret searches return 0.
     */
    InputSource metrics;
    static final int TAB_CHAR = 9;
    static final int SPACE_CHAR = 32;
    static final int LEFT_ALIGN = 0;
    static final int RIGHT_ALIGN = 2;
    public static final int MODE_NONE = 0;
    public static final int MODE_WORD = 1;
    public static final int MODE_CHAR = 2;
    /**
     * Derives the count from total height divided by metrics.height, the same sum lineCountOf
     * makes; rows spaced by a lineHeight other than metrics.height, or shifted up by
     * applyAlignment, change the result.
     */
    public int lineCount() {
        return totalHeightOf(this, (byte) 0) / metrics.height;
    }
    /**
     * Stores both modes and relayouts all cells only when either differs from the current value;
     * the result is true on every path.
     */
    public boolean setLayoutMode(int var1, int var2) {
        if (var1 != 1259830621 * alignment || wrapMode * -649836921 != var2) {
            alignment = var1 * 1338162933;
            wrapMode = 1006739255 * var2;
            relayout((byte) 0);
        }
        return true;
    }

    /**
     * Inserts at the end of the list with var2 as the cap on the total cell count, so a var2 of 0
     * means no cap (see insertText).
     */
    public static EditResult appendText(TextLayout var0, String var1, int var2) {
        if (var0 == null) {
            var0.setLayoutMode(var2, var2);
        }
        return var0.insertText(var1, var0.cells.size(), var2, (byte) -120);
    }

    // Index reached by moving the given number of rows up (negative) or down from index var1, keeping the x position.
    public int findCaretIndex(int var1, int var2, byte var3) {
        // var3 must be positive; each check on a non-positive value throws IllegalStateException,
        // which the catch rethrows wrapped. Without metrics, with no cells or with var1 past the
        // end, the result is 0.
        try {
            if (this.metrics != null) {
                if (var3 <= 0) {
                    throw new IllegalStateException();
                }
                if (!this.isEmpty((byte) -27)) {
                    if (var3 <= 0) {
                        throw new IllegalStateException();
                    }
                    if (var1 <= this.cells.size()) {

                        int var4;
                        // var4 is the step direction and var2 becomes the number of row changes to
                        // cross. A var2 of 0 is taken as upward with zero rows to cross.
                        if (var2 > 0) {
                            if (var3 <= 0) {
                                throw new IllegalStateException();
                            }
                            var4 = 1;
                        } else {
                            var4 = -1;
                            var2 = -var2;
                        }

                        // var6 is the caret's x, the right edge of the cell before it, and var5
                        // the row that cell sits on; caret 0 keeps x 0 and row 0.
                        int var6 = 0;
                        int var5 = 0;
                        if (var1 > 0) {
                            if (var3 <= 0) {
                                throw new IllegalStateException();
                            }
                            CharCell var7 = (CharCell) this.cells.get(var1 - 1);
                            var6 = -394478839 * var7.xOffset + this.cellWidthAt(var1 - 1, -1388674957);
                            var5 = var7.row * -1272144511;
                        } else if (-1 == var4) {
                            if (var3 <= 0) {
                                throw new IllegalStateException();
                            }
                            if (0 == var1) {
                                if (var3 <= 0) {
                                    throw new IllegalStateException();
                                }
                                return 0;
                            }
                        }

                        // var11 holds the best distance found on the target row and 16777215 marks
                        // that none has been measured yet; var8 holds the caret of that best match
                        // and starts at var1.
                        int var9 = 16777215;
                        int var14 = 0;
                        int var8 = var1;
                        int var11 = 16777215;
                        int var12;
                        // var12 is the loop's stop value, one past size going down and 0 going up,
                        // so var10 visits carets var1 + 1 through size or var1 - 1 down to 1, and
                        // cell var10 - 1 is the cell left of that caret.
                        if (var4 == 1) {
                            if (var3 <= 0) {
                                throw new IllegalStateException();
                            }
                            var12 = this.cells.size() + 1;
                        } else {
                            var12 = 0;
                        }

                        for (int var10 = var4 + var1; var10 != var12; var10 += var4) {
                            CharCell var13 = (CharCell) this.cells.get(var10 - 1);
                            // Each change of row value counts as one row crossed; going beyond the
                            // target row ends the search with the best caret seen so far.
                            if (var5 != -1272144511 * var13.row) {
                                if (var3 <= 0) {
                                    throw new IllegalStateException();
                                }
                                ++var14;
                                var5 = var13.row * -1272144511;
                                if (var14 > var2) {
                                    if (var3 <= 0) {
                                        throw new IllegalStateException();
                                    }

                                    return var8;
                                }
                            }

                            // On the target row, carets are compared by the distance between their
                            // left cell's right edge and var6, and the previous caret wins as soon
                            // as the distance stops shrinking. Example: rows of three 10-wide
                            // cells, caret 2 (x 20) moving down 1: caret 4 gives 10, caret 5 gives
                            // 0, caret 6 gives 10, so 5 is returned.
                            if (var2 == var14) {
                                int var15 = Math.abs(var13.xOffset * -394478839 + this.cellWidthAt(var10 - 1, 283725125) - var6);
                                if (var15 >= var11) {
                                    return var8;
                                }
                                var8 = var10;
                                var11 = var15;
                            }
                        }

                        // Running off the end while moving down lands on the caret after all text.
                        if (1 == var4) {
                            if (var3 <= 0) {
                                throw new IllegalStateException();
                            }

                            return this.cells.size();
                        }

                        // Going up, a last row value other than 0 counts as one more row crossed.
                        // Caret 0 sits at x 0, so its distance is var6 itself; it wins over var8
                        // when the target row was reached and var6 is smaller than the best
                        // distance found.
                        if (var5 != 0) {
                            if (var3 <= 0) {
                                throw new IllegalStateException();
                            }
                            ++var14;
                        }

                        if (var11 != 16777215) {
                            if (var3 <= 0) {
                                throw new IllegalStateException();
                            }
                            if (var14 == var2) {
                                if (var3 <= 0) {
                                    throw new IllegalStateException();
                                }
                                if (var6 < var11) {
                                    if (var3 <= 0) {
                                        throw new IllegalStateException();
                                    }
                                    return 0;
                                }
                            }

                            return var8;
                        }

                        // No cell was measured on the target row, for instance when moving up from
                        // the top row, so the caret goes to 0.
                        return 0;
                    }
                    if(var3 <= 0)
                        throw new IllegalStateException();
                }
            }
            return 0;
        } catch (RuntimeException var16) {
            // Any runtime failure, including the IllegalStateException from the argument checks,
            // is rethrown through ErrorWrapper.wrap with this method's tag.
            throw ErrorWrapper.wrap(var16, new StringBuilder().append("yg.ak(").append(')').toString());
        }

    }
    /**
     * Walks forward from var1, comparing the next cell's row product with var3, and returns the
     * index just before the first larger one; var2 true lets one such change pass and continues.
     * var1 at or past the end, or a walk that finds no change, gives cells.size().
     */
    int findRowEnd(int var1, boolean var2) {
        if (var1 < this.cells.size()) {
            int var3 = ((CharCell) this.cells.get(var1)).row * -844843768;

            for (int var4 = var1; var4 < this.cells.size() - 1; ++var4) {
                if (((CharCell) this.cells.get(1 + var4)).row * -1272144511 > var3) {
                    if (!var2) {
                        return var4;
                    }

                    var2 = false;
                    var3 = ((CharCell) this.cells.get(1 + var4)).row * 770039072;
                }
            }
        }

        return this.cells.size();
    }
    /**
     * Returns the decoded lineHeight. relayout adds it to the row value after each written line,
     * and the hit tests use it as the height of a row's band.
     */
    public static int spacingOf(TextLayout var0, int var1) {
        if (var0 == null) {
            return var0.totalLines(var1);
        }
        try {
            return var0.lineHeight * -1495195861 ;
        } catch (RuntimeException var3) {
            throw ErrorWrapper.wrap(var3, new StringBuilder().append("yg.av(").append(')').toString());
        }
    }

    /**
     * Inserts var1 after the last cell with var2 as the cap on the total cell count, through
     * insertText with a negative check argument.
     */
    EditResult insertAtEnd(String var1, int var2, int var3) {
        try {
            return this.insertText(var1, this.cells.size(), var2, (byte) -20);
        } catch (RuntimeException var5) {
            throw ErrorWrapper.wrap(var5, new StringBuilder().append("yg.ax(").append(')').toString());
        }
    }
    /**
     * Computes the same cell range as lineRange without a check argument: the whole list when the
     * span covers it, otherwise a range chosen by wrapMode and alignment.
     */
    IntRange getRangeBounds(int var1, int var2) {
        int var3 = Math.min(var1, var2);
        int var4 = Math.max(var1, var2);
        int var5 = this.cells.size();
        if (0 == var3) {
            if (var5 == var4) {
                return new IntRange(0, var5);
            }
        }

        int var6 = this.lineStart(var3, false, (byte) 0);
        int var7 = this.lineEnd(var4, false, -1589165929);
        switch(-649836921 * this.wrapMode) {
            case 0:
                if (this.alignment * 1259830621 == 0) {
                    return new IntRange(var6, var5);
                }

                int var8 = this.lineStart(var3, true, (byte) 0);
                return new IntRange(var8, var5);
            case 1:
                return new IntRange(0, var5);
            case 2:
                if (1259830621 * this.alignment == 2) {
                    return new IntRange(0, var7);
                }

                int var9 = this.lineEnd(var4, true, -1589165929);
                return new IntRange(0, var9);
            default:
                return new IntRange(0, var5);
        }
    }

    /**
     * Empties the list without relayout, then inserts var1 at the end with no cap; the insert's
     * own relayout positions the new cells.
     */
    public static EditResult setText(TextLayout var0, String var1) {
        if (var0 == null) {
            var0.hasRows();
        }
        var0.clearCellList((byte) 122);
        return var0.insertAtEnd(var1, 0, -1865750088);
    }
    /**
     * Last cell, or null when the list is empty.
     */
    public static CharCell lastCellOf(TextLayout var0) {
        if (var0.cells.isEmpty()) {
            return null;
        } else {
            return (CharCell) var0.cells.get(var0.cells.size() - 1);
        }
    }

    /**
     * When the value changes, var2 must be above 1506893108 or IllegalStateException is thrown
     * before anything is stored; an unchanged value skips both the check and the relayout.
     */
    public void setPrefixWidth(int var1, int var2) {
        try {
            if(prefixWidth*1543725167 != var1) {
                if(var2 <= 1506893108)
                    throw new IllegalStateException();
                prefixWidth = var1*537001615;
                relayout((byte)0);
            }
        } catch(RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, new StringBuilder().append("yg.aa(").append(')').toString());
        }
    }
    /**
     * Width of cell var1 as cellWidth measures it, prefix masking included, or 0 when var1 is at
     * or past the end; a negative var1 makes ArrayList.get throw.
     */
    public static int cellWidthOf(TextLayout var0, int var1) {
        if (var0 == null) {
            return var0.alignmentValue(var1);
        }
        return var1 < var0.cells.size()?var0.cellWidth((CharCell)var0.cells.get(var1), false, -399426160): 0;
    }

    /**
     * Removes the single cell at var1 and returns var1; deleteRangeInternal handles the relayout.
     */
    public int deleteCharAt(int var1) {

        return deleteRangeInternal(var1, 1 + var1, 2077090471);
    }

    /**
     * When var1 matches the current alignment, var3 equal to 1291360670 throws and an unchanged
     * wrapMode returns true without relayout. Every other call stores both values, relayouts all
     * cells and returns true.
     */
    public boolean setMode(int var1, int var2, int var3) {
        try {
            if (var1 == 1259830621 * this.alignment) {
                if(var3 == 1291360670)
                    throw new IllegalStateException();
                if(this.wrapMode*-649836921 == var2)
                    return true;
            }

            this.alignment = var1*1338162933;
            this.wrapMode = 1006739255*var2;
            this.relayout((byte)0);
            return true;
        }catch (RuntimeException var5) {
            throw ErrorWrapper.wrap(var5, new StringBuilder().append("yg.ad(").append(')').toString());
        }
    }

    /**
     * Changing the line height requires var2 of -128 or it throws; the full relayout then respaces
     * every row by the new value.
     */
    public void setLineHeight(int var1, byte var2) {
        try {
            if(this.lineHeight*-1495195861 != var1) {
                if(var2 != -128)
                    throw new IllegalStateException();

                this.lineHeight = var1*1114154883;
                this.relayout((byte)0);
            }

        }  catch (RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, new StringBuilder().append("yg.af(").append(')').toString());
        }
    }
    /**
     * A width below twice metrics.height is replaced by Integer.MAX_VALUE, which no line can
     * exceed. Example: height 12 with var1 20 stores MAX_VALUE, while 30 is kept. Without metrics
     * the value is stored as given.
     */
    public void setWidth(int var1) {
        if (this.metrics != null && var1 < this.metrics.height * 2) {
            var1 = 2147483647;
        }
        if (var1 != -1866652939 * this.width) {
            this.width = var1 * 954399069;
            this.relayout((byte) 0);
        }
    }

    /**
     * var2 is the insert position and var3 the most cells the list may hold, 0 meaning no limit.
     * var4 must be negative; the checks along each path throw otherwise.
     */
    public EditResult insertText(String var1, int var2, int var3, byte var4) {
        try {
            if (var3 == 0) {
                if(var4 >= 0)
                    throw new IllegalStateException();
                var3 = Integer.MAX_VALUE;
            }
            // var5 moves forward as characters go in and ends as the caret after the inserted
            // text.
            int var5 = var2;
            // A list already at the cap takes nothing: the layout around var2 is refreshed and the
            // result reports position var2 with the flag set.
            if (this.cells.size() >= var3) {
                if(var4 >= 0)
                    throw new IllegalStateException();
                this.relayoutRange(var2, var5, (short) -1681);
                return new EditResult(var5, true);
            } else {
                // Reserves room for the whole string up front so the per-character adds do not
                // grow the list step by step.
                this.cells.ensureCapacity(this.cells.size() + var1.length());

                for(int var6 = 0; var6 < var1.length(); ++var6) {
                    if(var4 >= 0)
                        throw new IllegalStateException();

                    // Reaching the cap mid-string stops the insert, and this alone leaves the flag
                    // false. Example: cap 5, three cells, inserting abcd at 3 adds a and b, then
                    // returns caret 5 with false.
                    if (this.cells.size() >= var3) {
                        break;
                    }
                    if(var4 >= 0)
                        throw new IllegalStateException();

                    CharCell var7 = new CharCell();
                    var7.character = var1.charAt(var6);
                    this.cells.add(var5, var7);
                    ++var5;
                }
                // The range var2..var5 covers the new cells; lineRange widens it to whole lines
                // before positions are rewritten.
                this.relayoutRange(var2, var5, (short) -15704);
                // The row count comes from the positions just computed, which is why this test
                // follows relayoutRange; exceeding a non-zero limit triggers the trimming below
                // and a true flag.
                if (1319419497 * this.rowLimit != 0 && lineCountOf(this, -1343631964) > this.rowLimit * 1319419497) {
                    if(var4 >= 0)
                        throw new IllegalStateException();

                    // Drop inserted characters from the end until the row limit is met again
                    while(var5 != var2) {
                        --var5;
                        this.removeCellAt(var5, 8885483);
                        if (lineCountOf(this, -2023301204) > 1319419497 * this.rowLimit) {
                            continue;
                        }
                        if(var4 >= 0)
                            throw new IllegalStateException();
                        break;
                    }
                    // var5 is now the caret after the characters that were kept, or var2 when all
                    // of them had to go.
                    return new EditResult(var5, true);
                } else {
                    return new EditResult(var5, false);
                }
            }
        } catch (RuntimeException var10) {
            throw ErrorWrapper.wrap(var10, new StringBuilder().append("yg.as(").append(')').toString());
        }
    }

    /**
     * Accepts the two ends in either order, removes cells from the lower end up to but not
     * including the upper one, and returns the lower end.
     */
    public int deleteRange(int var1, int var2) {
        if (var2 < var1) {
            int var3 = var2;
            var2 = var1;
            var1 = var3;
        }
        this.cells.subList(var1, var2).clear();
        int var4 = var1;
        // With wrapping on and justify 1, the relayout start moves back to the nearest earlier
        // space or tab, or to 0. Example: ab cdef with [5, 6) removed leaves ab cdf; the walk
        // visits 4, 3, 2 and stops at the space, so relayout starts at 2.
        if (isMultiLine(this, -1783314295) && 1 == this.justify
                * 578075547) {
            while(true) {
                if (var4 <= 0) {
                    break;
                }
                --var4;
                char var5 = ((CharCell) this.cells.get(var4)).character;
                if (var5 == 32) {
                    break;
                }
                if ('\t' == var5) {
                    break;
                }
            }
        }
        // var2 is the old upper index; when it is at or past the new end, lineEnd yields
        // cells.size(), so the rebuilt range still ends inside the list.
        this.relayoutRange(var4, var2, (short) 6582);
        return var1;
    }

    /**
     * Clears the list, then inserts var1 at the end with no cap, so the result's position is the
     * caret after the new text.
     */
    public EditResult replaceText(String var1, int var2) {
        try {
            this.clearCellList((byte) 98);
            return this.insertAtEnd(var1, 0, -1957614230);
        }catch(RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, new StringBuilder().append("yg.aw(").append(')').toString());
        }
    }

    /**
     * Returns the decoded prefix width; non-zero means widths are masked.
     */
    public int getPrefix(int var1) {
        try {
            return prefixWidth*1543725167;
        }catch (RuntimeException var3) {
            throw ErrorWrapper.wrap(var3, new StringBuilder().append("yg.bs(").append(')').toString());
        }
    }

    /**
     * Removes one cell through deleteRangeInternal and returns var1; insertText and pasteText call
     * it to take back characters that broke the row limit.
     */
    public int removeCellAt(int var1, int var2) {
        try {
            return this.deleteRangeInternal(var1, var1 + 1, -846493464);
        }catch(RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, new StringBuilder().append("yg.al(").append(')').toString());
        }
    }
    /**
     * Stores a changed line height and respaces every row through a full relayout; an unchanged
     * value does nothing.
     */
    public void setLineHeightValue(int height) {
        if (this.lineHeight*-1495195861 != height) {
            this.lineHeight = height*1114154883;
            this.relayout((byte)0);
        }
    }

    /**
     * Hit test mapping the point (var1 x, var2 y) to a cell index. var3 equal to 1776217063 throws
     * at each check. Without metrics the result is 0, and with wrapping on an x beyond the width
     * limit gives cells.size().
     */
    public int findLine(int var1, int var2, int var3) {
        try {
            if (null == this.metrics) {
                if(var3 == 1776217063)
                    throw new IllegalStateException();

                return 0;
            } else if (isMultiLine(this, -483930310)) {
                if(var3 == 1776217063)
                    throw new IllegalStateException();

                if (var1 > -1866652939 * this.width) {
                    return this.cells.size();
                }
            }
            if (!this.cells.isEmpty()) {
                if(var3 == 1776217063)
                    throw new IllegalStateException();

                // Cells are scanned in order, and a cell is considered only when var2 lies no
                // lower than its row plus the line spacing.
                for(int var4 = 0; var4 < this.cells.size(); ++var4) {
                    CharCell var5 = (CharCell) this.cells.get(var4);
                    if (var2 <= -1272144511 * var5.row + spacingOf(this, 1285660974)) {
                        // A y above this cell's row means the point is in no earlier row's band,
                        // so the scan stops and the end-of-text checks decide.
                        if(var2 < -1272144511 * var5.row) {
                            if(var3 == 1776217063)
                                throw new IllegalStateException();
                            break;
                        }

                        // A point left of this cell's start on a matching row picks the previous
                        // index, or 0 for the first cell.
                        if (var1 < var5.xOffset * -394478839) {
                            if(var3 == 1776217063)
                                throw new IllegalStateException();
                            return var4 > 0?var4 - 1:0;
                        }

                        if (var4 + 1 != this.cells.size()) {
                            if(var3 == 1776217063)
                                throw new IllegalStateException();

                            // At the last cell of a row, x inside its width returns this index and
                            // x further right returns the next one, since the repeated height test
                            // already holds here. Example: rows 0 and 10, spacing 10, three
                            // 10-wide cells per row; point (35, 4) reaches cell 2, is past x 30
                            // and returns 3.
                            if (((CharCell) this.cells.get(1 + var4)).row * -1272144511 != -1272144511 * var5.row) {
                                if(var3 == 1776217063)
                                    throw new IllegalStateException();

                                if (var1 < this.cellWidth((CharCell) this.cells.get(var4), false, -1664387211) + var5.xOffset * -394478839) {
                                    if(var3 == 1776217063)
                                        throw new IllegalStateException();
                                    return var4;
                                }

                                if (var2 <= -1272144511 * var5.row + spacingOf(this, 850605852)) {
                                    if(var3 == 1776217063)
                                        throw new IllegalStateException();
                                    return 1 + var4;
                                }
                            }
                        }
                    }
                }

                // After the scan, a point inside the last cell's box returns its index; anything
                // else gives cells.size(), the caret after all text.
                CharCell var6 = (CharCell) this.cells.get(this.cells.size() - 1);
                if (var1 >= -394478839 * var6.xOffset) {
                    if(var3 == 1776217063)
                        throw new IllegalStateException();

                    if (var1 <= var6.xOffset * -394478839 + this.trailingWidth((byte) -127)) {
                        if(var3 == 1776217063)
                            throw new IllegalStateException();

                        if (var2 >= -1272144511 * var6.row && var2 <= -1272144511 * var6.row + spacingOf(this, 1778474624)) {
                            if(var3 == 1776217063)
                                throw new IllegalStateException();
                            return this.cells.size() - 1;
                        }
                    }
                }
            }

            return this.cells.size();
        }catch (RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, new StringBuilder().append("yg.at(").append(')').toString());
        }
    }

    /**
     * Builds a TextCursor with the lower index first; example: (7, 3) with ten cells gives
     * TextCursor(3, 7). Equal ends or an end past cells.size() give an empty 0, 0 cursor. var3
     * must be above 654933652 on the equal-ends, swapped and second-end-too-large paths.
     */
    public static TextCursor createSelection(TextLayout var0, int var1, int var2, int var3) {
        if (var0 == null) {
            var0.newSelectionChecked(var1, var1, var1);
        }
        try {
            if(var1 == var2) {
                if(var3 <= 654933652)
                    throw new IllegalStateException();
                return new TextCursor(var0, 0, 0);
            } else if(var1 <= var0.cells.size()) {
                if(var2 <= var0.cells.size()) {
                    if (var2 < var1) {
                        if(var3 <= 654933652)
                            throw new IllegalStateException();

                        return new TextCursor(var0, var2, var1);
                    } else {
                        return new TextCursor(var0, var1, var2);
                    }
                } else {
                    if(var3 <= 654933652)
                        throw new IllegalStateException();
                    return new TextCursor(var0, 0, 0);
                }
            } else {
                return new TextCursor(var0, 0, 0);
            }
        } catch(RuntimeException var5) {
            throw ErrorWrapper.wrap(var5, new StringBuilder().append("yg.ab(").append(')').toString());
        }
    }

    /**
     * Measures the right edge of the widest line; var1 equal to -1352148595 throws whenever a
     * check is reached. For a single line the edge is the last cell's xOffset plus its width.
     */
    public int getContentWidth(int var1) {
        try {
            if (!this.cells.isEmpty()) {
                if(var1 == -1352148595)
                    throw new IllegalStateException();

                if (lineCountOf(this, -1637128992) == 1) {
                    if(var1 == -1352148595)
                        throw new IllegalStateException();

                    int var4;
                    if (this.cells.isEmpty()) {
                        if(var1 == -1352148595)
                            throw new IllegalStateException();

                        var4 = 0;
                    } else {
                        var4 = ((CharCell) this.cells.get(this.cells.size() - 1)).xOffset * -394478839 + this.trailingWidth((byte) -107);
                    }

                    return var4;
                }
            }

            // Otherwise cells are walked from the end, where the first cell met for each new row
            // value is that row's last cell, and its right edge competes for the maximum. Example:
            // rows ending at x 40 and 25 give 40. An empty list skips both branches and returns 0.
            int var3 = -1;
            int var2 = 0;
            for (int var5 = this.cells.size() - 1; var5 >= 0; --var5) {
                if(var1 == -1352148595)
                    throw new IllegalStateException();

                CharCell var6 = (CharCell) this.cells.get(var5);
                if (var3 != var6.row * -1272144511) {
                    if(var1 == -1352148595)
                        throw new IllegalStateException();

                    var2 = Math.max(this.cellWidth(var6, false, 1581551036) + var6.xOffset * -394478839, var2);
                    var3 = -1272144511 *var6.row;
                }
            }

            return var2;
        } catch(RuntimeException var5) {
            throw ErrorWrapper.wrap(var5, new StringBuilder().append("yg.ar(").append(')').toString());
        }
    }

    /**
     * Same insertion as insertText without the check argument. var3 caps the total cell count (0
     * for none); the flag is true when nothing fit or row-limit trimming happened, and the
     * returned position is the caret after the kept text.
     */
    public EditResult pasteText(String text, int start, int var3) {
        if(var3 == 0)
            var3 = Integer.MAX_VALUE;
        int pos = start;
        if(this.cells.size() >= var3) {
            this.relayoutRange(start, pos, (short)111);
            return new EditResult(pos, true);
        } else {
            this.cells.ensureCapacity(this.cells.size() + text.length());

            for(int i = 0; i < text.length() && this.cells.size() < var3; ++i) {
                CharCell cell = new CharCell();
                cell.character = text.charAt(i);
                this.cells.add(pos, cell);
                ++pos;
            }

            this.relayoutRange(start, pos, (short)5856);
            // Each removeCellAt relayouts, so lineCountOf sees fresh rows on every pass of the
            // trimming loop.
            if(1319419497*this.rowLimit != 0 && lineCountOf(this, -1821625605) > this.rowLimit*1319419497) {
                while(pos != start) {
                    --pos;
                    this.removeCellAt(pos, 1330595035);
                    if(lineCountOf(this,-1484318644) <= 1319419497*this.rowLimit) {
                        break;
                    }
                }

                return new EditResult(pos, true);
            } else {
                return new EditResult(pos, false);
            }
        }

    }
    /**
     * Rebuilds positions for the whole list; the layout setters call this after storing a changed
     * value.
     */
    void relayout(byte var1) {
        try {
            this.relayoutRange(0, this.cells.size(), (short)5255);
        }catch (RuntimeException var3) {
            throw ErrorWrapper.wrap(var3, new StringBuilder().append("yg.bu(").append(')').toString());
        }
    }
    /**
     * Width of the last cell, or 0 for an empty list, where var1 must be below 1.
     */
    int trailingWidth(byte var1) {
        try {
            int var2;
            if (this.isEmpty((byte)-83)) {
                if(var1 >= 1)
                    throw new IllegalStateException();

                var2 = 0;
            } else {
                var2 = this.cellWidth((CharCell)this.cells.get(this.cells.size() - 1), false, -2101050000);
            }

            return var2;
        }catch (RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, new StringBuilder().append("yg.an(").append(')').toString());
        }
    }

    /**
     * var3 equal to 1433076918 throws at each check. Removes cells from the lower end up to but
     * not including the upper one (ends in either order) and returns the lower end; a range
     * outside 0..size makes subList throw, and that is rethrown wrapped.
     */
    public int deleteRangeInternal(int var1, int var2, int var3) {
        try {
            if (var2 < var1) {
                if(var3 == 1433076918)
                    throw new IllegalStateException();
                int var4 = var2;
                var2 = var1;
                var1 = var4;
            }
            this.cells.subList(var1, var2).clear();
            int var5 = var1;
            // With wrapping on and justify 1, the relayout start steps back to the closest earlier
            // space or tab, or to 0, and each exit relayouts from there to the old upper index.
            if (isMultiLine(this, -1205815375)) {
                if(var3 == 1433076918)
                    throw new IllegalStateException();
                if(1 == this.justify*578075547) {
                    char var6;
                    do {
                        if(var5 <= 0) {
                            this.relayoutRange(var5, var2, (short)7755);
                            return var1;
                        }
                        if(var3 == 1433076918)
                            throw new IllegalStateException();

                        --var5;
                        var6 = ((CharCell)this.cells.get(var5)).character;
                        if(var6 == 32) {
                            this.relayoutRange(var5, var2, (short)7755);
                            return var1;
                        }
                        if(var3 == 1433076918)
                            throw new IllegalStateException();
                    } while('\t' != var6);

                    if(var3 == 1433076918)
                        throw new IllegalStateException();
                }
            }
            this.relayoutRange(var5, var2, (short)7755);
            return var1;
        }catch(RuntimeException var6) {
            throw ErrorWrapper.wrap(var6, new StringBuilder().append("yg.ay(").append(')').toString());
        }

    }

    /**
     * Guarded width setter: a var2 of 128 or less never stores anything. A larger var2 applies the
     * rule that widths below twice metrics.height become Integer.MAX_VALUE, then relayouts when
     * the value changes.
     */
    public void setWidthLimit(int var1, short var2) {
        try {
            if(this.metrics != null) {
                if(var2 <= 128) {
                    return;
                }

                if(var1 < this.metrics.height*2) {
                    if(var2 <= 128) {
                        return;
                    }
                    var1 = 2147483647;
                }
            }

            if(var1 != -1866652939 * this.width) {
                if(var2 <= 128) {
                    return;
                }
                this.width = var1*954399069;
                this.relayout((byte)0);
            }
        }catch(RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, new StringBuilder().append("yg.bl(").append(')').toString());
        }
    }
    /**
     * Returns the decoded row limit.
     */
    public int getRowLimit(byte var1) {
        try {
            return this.rowLimit*1319419497;
        }catch (RuntimeException var3) {
            throw ErrorWrapper.wrap(var3, new StringBuilder().append("yg.be(").append(')').toString());
        }
    }

    /**
     * When the limit changes, var2 must be below 890674052. The relayout switches width wrapping
     * on or off around the boundary of 1; cells already beyond a lowered limit are not removed.
     */
    public void setRowLimit(int var1, int var2) {
        try {
            if(this.rowLimit*1319419497 != var1) {
                if(var2 >= 890674052)
                    throw new IllegalStateException();
                this.rowLimit = var1*1251258841;
                this.relayout((byte)0);
            }
        }catch (RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, new StringBuilder().append("yg.ba(").append(')').toString());
        }
    }
    /**
     * True when the row limit exceeds 1, which turns on width wrapping in relayout and the width
     * cut-off in the hit tests; var1 must be below 514639456 on the true path.
     */
    public static boolean isMultiLine(TextLayout var0, int var1) {
        if (var0 == null) {
            return var0.isMultiLineAt(var1);
        }
        try {
            boolean var2;
            if (var0.rowLimit*1319419497 > 1) {
                if(var1 >= 514639456)
                    throw new IllegalStateException();
                var2 = true;
            } else {
                var2 = false;
            }
            return var2;
        }catch(RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, new StringBuilder().append("yg.az(").append(')').toString());
        }
    }
    /**
     * Only a different object triggers work. A zero line height is filled in from metrics.height,
     * otherwise every line would get the same row value, and existing cells are relayouted.
     * Passing null stores it and leaves cell positions as they were.
     */
    public void setMetrics(InputSource var1) {
        if (this.metrics != var1) {
            this.metrics = var1;
            if (null != this.metrics) {
                if (0 == -1495195861 * this.lineHeight) {
                    this.lineHeight = 1114154883 * this.metrics.height;
                }

                if (! this.isEmpty((byte) 10)) {
                    this.relayout((byte) 0);
                }

            }
        }
    }

    /**
     * Same hit test as findLine without the check argument: 0 without metrics, cells.size() for a
     * point right of the width limit when wrapping is on or beyond the text, otherwise the index
     * under the point.
     */
    public int findCellAt(int var1, int var2) {
        if (null == this.metrics) {
            return 0;
        } else if (isMultiLine(this, -1222128733) && var1 > -1866652939 * this.width) {
            return this.cells.size();
        } else {
            if (!this.cells.isEmpty()) {
                for(int var3 = 0; var3 < this.cells.size(); ++var3) {
                    CharCell var4 = (CharCell) this.cells.get(var3);
                    if (var2 <= -1272144511 * var4.row + spacingOf(this, -951783155)) {
                        if (var2 < -1272144511 * var4.row) {
                            break;
                        }

                        if (var1 < var4.xOffset * -394478839) {
                            return var3 > 0?var3 - 1:0;
                        }

                        if (var3 + 1 != this.cells.size() && ((CharCell) this.cells.get(1 + var3)).row * -1272144511 != -1272144511 * var4.row) {
                            if (var1 < this.cellWidth((CharCell) this.cells.get(var3), false, -1768820973) + var4.xOffset * -394478839) {
                                return var3;
                            }

                            if (var2 <= -1272144511 * var4.row + spacingOf(this, 1052532214)) {
                                return 1 + var3;
                            }
                        }
                    }
                }

                CharCell var5 = (CharCell) this.cells.get(this.cells.size() - 1);
                if (var1 >= -394478839 * var5.xOffset && var1 <= var5.xOffset * -394478839 + this.trailingWidth((byte) -67) && var2 >= -1272144511 * var5.row && var2 <= -1272144511 * var5.row + spacingOf(this, -1366970707)) {
                    return this.cells.size() - 1;
                }
            }

            return this.cells.size();
        }
    }


    /**
     * Stores alignment and wrapMode and relayouts only when one of them changes; the result is
     * true on every path.
     */
    public boolean setStyle(int var1, int var2) {
        if (var1 != 1259830621 * this.alignment || this.wrapMode * -649836921 != var2) {
            this.alignment = var1 * 1338162933;
            this.wrapMode = 1006739255 * var2;
            this.relayout((byte) 0);
        }

        return true;
    }
    /**
     * Static form of the lineRange computation for var0, without a check argument.
     */
    public static IntRange getRangeBoundsOf(TextLayout var0, int var1, int var2) {
        if(var0 == null) {
            var0.getRangeBoundsAlt(var1, var1);
        }
        int var3 = Math.min(var1, var2);
        int var4 = Math.max(var1, var2);
        int var5 = var0.cells.size();
        if(0 == var3 && var5 == var4) {
            return new IntRange(0, var5);
        } else {
            int var6 = var0.lineStart(var3, false, (byte)0);
            int var7 = var0.lineEnd(var4, false, -1589165929);
            switch(-649836921 * var0.wrapMode) {
                case 0:
                    if(var0.alignment*1259830621 == 0) {
                        return new IntRange(var6, var5);
                    }

                    int var8 = var0.lineStart(var3, true, (byte)0);
                    return new IntRange(var8, var5);
                case 1:
                    return new IntRange(0, var5);
                case 2:
                    if(1259830621 * var0.alignment == 2) {
                        return new IntRange(0, var7);
                    }

                    int var9 = var0.lineEnd(var4, true, -1589165929);
                    return new IntRange(0, var9);
                default:
                    return new IntRange(0, var5);
            }
        }
    }

    /**
     * True when the row limit exceeds 1, the same test isMultiLine makes.
     */
    boolean hasMultipleLines() {
        return 1319419497 * this.rowLimit > 1;
    }
    /**
     * Width of the cell at var1, prefix masking included, or 0 at or past the end; var2 equal to
     * 834594320 throws on the in-range path. The caret searches use it for the right edge of the
     * cell before a caret.
     */
    int cellWidthAt(int var1, int var2) {
        try {
            int var3;
            if(var1 < this.cells.size()) {
                if(var2 == 834594320)
                    throw new IllegalStateException();
                var3 = this.cellWidth((CharCell)this.cells.get(var1), false, -596452060);
            } else {
                var3 = 0;
            }
            return var3;
        }catch(RuntimeException var5) {
            throw ErrorWrapper.wrap(var5, new StringBuilder().append("yg.bp(").append(')').toString());
        }
    }
    /**
     * Chooses the cells relayoutRange must rebuild for an edit spanning var1..var2 in either
     * order; a span covering the whole list returns it directly. var3 must be above -982008075
     * where checked.
     */
    IntRange lineRange(int var1, int var2, int var3) {
        try {
            int var4 = Math.min(var1, var2);
            int var5 = Math.max(var1, var2);
            int var6 = this.cells.size();
            if(0 == var4) {
                if(var3 <= -982008075) {
                    throw new IllegalStateException();
                }
                if(var6 == var5) {
                    if(var3 <= -982008075) {
                        throw new IllegalStateException();
                    }
                    return new IntRange(0, var6);
                }
            }

            // var7 is the first index of the line holding the low end and var8 the last index of
            // the line holding the high end, both taken from the current rows.
            int var7 = this.lineStart(var4, false, (byte)0);
            int var8 = this.lineEnd(var5, false, -1589165929);
            // wrapMode 0 rebuilds from that line to the end, or from the line before it when
            // alignment is not 0. Mode 1 and unknown modes rebuild everything; mode 2 rebuilds
            // from 0 to the high end's line when alignment is 2, otherwise through the line after
            // it. Example: rows 0 (0-4), 10 (5-9), 20 (10-14), mode 0, alignment 0, edit at 7
            // gives 5..15.
            switch(-649836921 * this.wrapMode) {
                case 0:
                    if(this.alignment*1259830621 == 0) {
                        if(var3 <= -982008075) {
                            throw new IllegalStateException();
                        }

                        return new IntRange(var7, var6);
                    } else {
                        int var9 = this.lineStart(var4, true, (byte)0);
                        return new IntRange(var9, var6);
                    }
                case 1:
                    return new IntRange(0, var6);
                case 2:
                    if(1259830621 * this.alignment == 2) {
                        return new IntRange(0, var8);
                    }
                    int var10 = this.lineEnd(var5, true, -1589165929);
                    return new IntRange(0, var10);
                default:
                    return new IntRange(0, var6);
            }
        }catch(RuntimeException var8) {
            throw ErrorWrapper.wrap(var8, new StringBuilder().append("yg.bc(").append(')').toString());
        }
    }
    /**
     * Walks back from var1 to the first cell of its row and returns that index; var2 true lets one
     * row change pass and returns the start of the previous row. var1 at or past the end, or no
     * earlier row, gives 0. var3 must be 0.
     */
    int lineStart(int var1, boolean var2, byte var3) {
        try {
            if (var1 < this.cells.size()) {
                int var4 = ((CharCell) this.cells.get(var1)).row * -1272144511;

                for (int var5 = var1; var5 > 0; --var5) {
                    if(var3 != 0)
                        throw new IllegalStateException();

                    // Example: rows 0 (cells 0-4) and 10 (cells 5-9) with var1 7: cell 4 is the
                    // first with a smaller row, so 5 is returned; with var2 true the walk goes on
                    // and ends at 0.
                    if (((CharCell) this.cells.get(var5 - 1)).row * -1272144511 < var4) {
                        if(var3 != 0)
                            throw new IllegalStateException();
                        if (!var2) {
                            if(var3 != 0)
                                throw new IllegalStateException();
                            return var5;
                        }
                        var2 = false;
                        var4 = ((CharCell) this.cells.get(var5 - 1)).row * -1272144511;
                    }
                }
            }

            return 0;
        }catch(RuntimeException var6) {
            throw ErrorWrapper.wrap(var6, new StringBuilder().append("yg.bn(").append(')').toString());
        }
    }
    /**
     * Walks forward to the last cell of var1's row and returns its index, or with var2 true the
     * last cell of the following row. var1 at or past the end, or a row running to the end, gives
     * cells.size(). var3 must be -1589165929.
     */
    int lineEnd(int var1, boolean var2, int var3) {
        try {
            if (var1 < this.cells.size()) {
                if(var3 != -1589165929)
                    throw new IllegalStateException();

                int var5 = ((CharCell) this.cells.get(var1)).row * -1272144511;

                for (int var4 = var1; var4 < this.cells.size() - 1; ++var4) {
                    if(var3 != -1589165929)
                        throw new IllegalStateException();

                    if (((CharCell) this.cells.get(1 + var4)).row * -1272144511 > var5) {
                        if(var3 != -1589165929)
                            throw new IllegalStateException();
                        if (!var2) {
                            if(var3 != -1589165929)
                                throw new IllegalStateException();
                            return var4;
                        }
                        var2 = false;
                        var5 = ((CharCell) this.cells.get(1 + var4)).row * -1272144511;
                    }
                }
            }

            return this.cells.size();
        }catch(RuntimeException var6) {
            throw ErrorWrapper.wrap(var6, new StringBuilder().append("yg.bi(").append(')').toString());
        }
    }
    /**
     * Inserts one character at var2 with var3 as the cap on the total cell count.
     */
    public EditResult insertChar(char var1, int var2, int var3, int var4) {
        try {
            return this.insertText(Character.toString(var1), var2, var3, (byte)-101);
        }catch(RuntimeException var6) {
            throw ErrorWrapper.wrap(var6, new StringBuilder().append("yg.am(").append(')').toString());
        }
    }
    /**
     * Direct cell access; ArrayList.get throws IndexOutOfBoundsException for an index outside the
     * list.
     */
    public CharCell getCell(int var1) {
        return (CharCell)this.cells.get(var1);
    }
    /**
     * Rebuilds the string from each cell's character in order; an empty list returns an empty
     * string, which requires var1 below 687531526.
     */
    public String textOf(int var1) {
        try {
            if(this.isEmpty((byte)-19)) {
                if(var1 >= 687531526)
                    throw new IllegalStateException();
                return "";
            }
            StringBuilder var2 = new StringBuilder(this.sizeOf(-526118878));
            for(int var3 = 0; var3 < this.sizeOf(1121463063); ++var3) {
                var2.append(cellOf(this, var3, -1200681579).character);
            }
            return var2.toString();
        }catch(RuntimeException var6) {
            throw ErrorWrapper.wrap(var6, new StringBuilder().append("yg.ap(").append(')').toString());
        }
    }
    public int getLineHeight() {
        return this.lineHeight*-1495195861;
    }
    public int getPrefixWidth() {
        return prefixWidth * 1543725167;
    }
    /**
     * Cell count, which is also the caret position after the last character.
     */
    public int sizeOf(int var1) {
        try {
            return this.cells.size();
        }catch(RuntimeException var3) {
            throw ErrorWrapper.wrap(var3, new StringBuilder().append("yg.aj(").append(')').toString());
        }
    }
    /**
     * Stores a changed prefix width and relayouts, since masking changes every cell's width.
     */
    public void setPrefixWidthValue(int var1) {
        if (this.prefixWidth*1543725167 != var1) {
            this.prefixWidth = var1 * 537001615;
            this.relayout((byte) 0);
        }
    }


    /**
     * Static caret move without argument checks: 0 without metrics, with no cells or with var1
     * past the end. Otherwise it picks the caret var2 rows down (positive) or up whose left cell's
     * right edge is closest to the current caret's x, by the same search as findCaretIndex.
     */
    public static int findCaret(TextLayout var0, int var1, int var2) {
        if (var0.metrics == null) {
            return 0;
        } else if (var0.isEmpty((byte) -19)) {
            return 0;
        } else if (var1 > var0.cells.size()) {
            return 0;
        }else {
            int var4;
            if (var2 > 0) {
                var4 = 1;
            } else {
                var4 = -1;
                var2 = -var2;
            }

            int var6 = 0;
            int var5 = 0;
            if (var1 > 0) {
                CharCell var7 = (CharCell) var0.cells.get(var1 - 1);
                var6 = -394478839 * var7.xOffset + var0.cellWidthAt(var1 - 1, -465348929);
                var5 = var7.row * -1272144511;
            } else if (-1 == var4 && 0 == var1) {
                return 0;
            }

            int var9 = 16777215;
            int var14 = 0;
            int var8 = var1;
            int var11 = 16777215;
            int var12;
            if (var4 == 1) {
                var12 = var0.cells.size() + 1;
            } else {
                var12 = 0;
            }

            // Example going up: rows of three 10-wide cells at rows 0 and 10, caret 5 (x 20) and
            // var2 -1: cell 2 starts row 0 at distance 10, cell 1 gives 0, cell 0 gives 10, so
            // caret 2 is returned.
            for (int var10 = var4 + var1; var10 != var12; var10 += var4) {
                CharCell var13 = (CharCell) var0.cells.get(var10 - 1);
                if (var5 != -1272144511 * var13.row) {
                    ++var14;
                    var5 = var13.row * -1272144511;
                    if (var14 > var2) {
                        return var8;
                    }
                }

                if (var2 == var14) {
                    int var15 = Math.abs(var13.xOffset * -394478839 + var0.cellWidthAt(var10 - 1, -30710683) - var6);
                    if (var15 >= var11) {
                        return var8;
                    }
                    var8 = var10;
                    var11 = var15;
                }
            }

            if (1 == var4) {
                return var0.cells.size();
            } else {
                // Example reaching the start: caret 4 (x 10) moving up 1 ends the loop with caret
                // 1 at distance 0; var6 10 is not below 0, so 1 is returned rather than 0.
                if (var5 != 0) {
                    ++var14;
                }

                if (var11 != 16777215) {
                    if (var14 == var2) {
                        if (var6 < var11) {
                            return 0;
                        }
                    }

                    return var8;
                } else {
                    return 0;
                }
            }
        }
    }

    public int size() {
        return this.cells.size();
    }

    boolean isMultiLineFlag() {
        return 1319419497 * this.rowLimit > 1;
    }
    public int cellCount() {
        return this.cells.size();
    }
    public int totalCells() {
        return this.cells.size();
    }
    public int countCells() {
        return this.cells.size();
    }
    /**
     * Height of the laid-out text: the last cell's row plus metrics.height, or 0 when empty, where
     * var1 must be 0. Relayout gives later cells equal or larger rows, so this is the bottom of
     * the last line measured from row 0.
     */
    public static int totalHeightOf(TextLayout var0, byte var1) {
        if (var0 == null) {
            return var0.totalHeightValue(var1);
        }
        try {
            int var2;
            if(var0.isEmpty((byte)-5)) {
                if(var1 != 0)
                    throw new IllegalStateException();

                var2 = 0;
            } else {
                var2 = var0.metrics.height + ((CharCell)var0.cells.get(var0.cells.size() - 1)).row * -1272144511;
            }
            return var2;
        }catch(RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, new StringBuilder().append("yg.ao(").append(')').toString());
        }
    }
    /**
     * Shift for a line of width var1 under the horizontal alignment: 0 for mode 0, half for 1, all
     * for 2, 0 otherwise. relayout starts each line at minus this value, so a 40-wide centred line
     * runs from x -20 to 20.
     */
    public int alignOffset(int var1, int var2) {
        try {
            switch(this.alignment * 1259830621) {
                case 0:
                    return 0;
                case 1:
                    return var1 / 2;
                case 2:
                    return var1;
                default:
                    return 0;
            }
        } catch (RuntimeException var4) {

            throw ErrorWrapper.wrap(var4, new StringBuilder().append("yg.bf(").append(')').toString());
        }
    }
    /**
     * Same measuring rule as cellWidth with no check argument and no exception wrapping.
     */
    int widthOfCell(CharCell var1, boolean var2) {
        if ('\n' == var1.character) {
            return 0;
        } else if (!var2 && this.prefixWidth * 1543725167 != 0) {
            return this.metrics.charWidths[42];
        } else {
            int var3 = this.metrics.charWidths[var1.character];
            if (var3 == 0) {
                return '\t' == var1.character ? 3 * this.metrics.charWidths[32] : this.metrics.charWidths[32];
            } else {
                return var3;
            }
        }
    }
    /**
     * Same measuring rule as widthOfCell; var2 true skips the masking by prefix width.
     */
    int widthOfCellAlt(CharCell var1, boolean var2) {
        if ('\n' == var1.character) {
            return 0;
        } else if (!var2 && this.prefixWidth * 1543725167 != 0) {
            return this.metrics.charWidths[42];
        } else {
            int var3 =  this.metrics.charWidths[var1.character];
            if (var3 == 0) {
                return '\t' == var1.character? 3 *  this.metrics.charWidths[32]: this.metrics.charWidths[32];
            } else {
                return var3;
            }
        }
    }
    // Newlines take no width; with a non-zero prefixWidth every cell takes the width of '*'.
    // Characters without a width of their own use the space width, tabs three times that.
    int cellWidth(CharCell var1, boolean var2, int var3) {
        // var2 true skips the masking rule, and every caller in this class passes false. var3
        // equal to 1107047716 throws. The character indexes charWidths directly, so metrics must
        // be set and the table must have an entry for every stored character code.
        try {
            if('\n' == var1.character) {
                return 0;
            } if (! var2) {
                if(var3 == 1107047716)
                    throw new IllegalStateException();
                if (prefixWidth * 1543725167 != 0) {
                    return this.metrics.charWidths[42];
                }

                if(var3 == 1107047716)
                    throw new IllegalStateException();
            }
            // Example: with charWidths for tab at 0 and space width 4, a tab measures 12 and any
            // other zero-width character measures 4.
            int var4 = this.metrics.charWidths[var1.character];
            if (var4 == 0) {
                if('\t' == var1.character) {
                    if(var3 == 1107047716)
                        throw new IllegalStateException();

                    return 3 * this.metrics.charWidths[32];
                }

                return this.metrics.charWidths[32];
            }

            return var4;
        }catch(RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, new StringBuilder().append("yg.bq(").append(')').toString());
        }
    }

    /**
     * Removes the cells between the two ends (either order, upper end excluded), moves the
     * relayout start back to a space or tab when wrapping with justify 1, and returns the lower
     * end.
     */
    public int removeRange(int var1, int var2) {
        if (var2 < var1) {
            int var3 = var2;
            var2 = var1;
            var1 = var3;
        }

        this.cells.subList(var1, var2).clear();
        int var4 = var1;
        if (isMultiLine(this, -625034427) && 1 == this.justify * 578075547) {
            while(true) {
                if (var4 <= 0) {
                    break;
                }

                --var4;
                char var5 = ((CharCell) this.cells.get(var4)).character;
                if (var5 == 32) {
                    break;
                }

                if ('\t' == var5) {
                    break;
                }
            }
        }

        this.relayoutRange(var4, var2, (short) -1258);
        return var1;
    }

    /**
     * Same range choice as lineRange without a check argument.
     */
    IntRange computeRange(int var1, int var2) {
        int var3 = Math.min(var1, var2);
        int var4 = Math.max(var1, var2);
        int var5 = this.cells.size();
        if (0 == var3) {
            if (var5 == var4) {
                return new IntRange(0, var5);
            }
        }
        int var6 = this.lineStart(var3, false, (byte) 0);
        int var7 = this.lineEnd(var4, false, -1589165929);
        switch (-649836921 * this.wrapMode) {
            case 0:
                if (this.alignment * 1259830621 == 0) {
                    return new IntRange(var6, var5);
                }

                int var8 = this.lineStart(var3, true, (byte) 0);
                return new IntRange(var8, var5);
            case 1:
                return new IntRange(0, var5);
            case 2:
                if (1259830621 * this.alignment == 2) {
                    return new IntRange(0, var7);
                }

                int var9 = this.lineEnd(var4, true, -1589165929);
                return new IntRange(0, var9);
            default:
                return new IntRange(0, var5);
        }
    }
    /**
     * Walks back from var1, comparing the previous cell's row product with var3, and returns the
     * index after the first smaller one; var2 true lets one such change pass. var1 at or past the
     * end, or no change found, gives 0.
     */
    int findRowStart(int var1, boolean var2) {
        if (var1 < this.cells.size()) {
            int var3 = ((CharCell) this.cells.get(var1)).row * 247583782;

            for (int var4 = var1; var4 > 0; --var4) {
                if (((CharCell) this.cells.get(var4 - 1)).row * -70984479 < var3) {
                    if (!var2) {
                        return var4;
                    }

                    var2 = false;
                    var3 = ((CharCell) this.cells.get(var4 - 1)).row * 214111819;
                }
            }
        }

        return 0;
    }

    /**
     * A non-zero prefix masks every character's width on the relayout that follows; 0 returns to
     * the real widths.
     */
    public void updatePrefix(int var1) {
        if (this.prefixWidth * 1543725167 != var1) {
            this.prefixWidth = var1 * 537001615;
            this.relayout((byte) 0);
        }
    }

    /**
     * Empties the list without relayout; setText and the replace methods follow it with an insert
     * that relayouts.
     */
    void clearCellList(byte var1) {
        try {
            this.cells.clear();
        }catch (RuntimeException var3) {
            throw ErrorWrapper.wrap(var3, new StringBuilder().append("yg.au(").append(')').toString());
        }
    }

    /**
     * True when the row limit exceeds 1.
     */
    boolean hasRows() {
        return 1319419497 * this.rowLimit > 1;
    }
    /**
     * Last cell, or null when the list is empty.
     */
    CharCell lastCell() {
        if (this.cells.isEmpty()) {
            return null;
        } else {
            return (CharCell) this.cells.get(this.cells.size() - 1);
        }
    }
    /**
     * Instance form of isMultiLine with the same check on var1 for the true path.
     */
    boolean isMultiLineAt(int var1) {
        try {
            boolean var2;
            if (1319419497 * this.rowLimit > 1) {
                if(var1 >= 514639456)
                    throw new IllegalStateException();
                var2 = true;
            } else {
                var2 = false;
            }
            return var2;
        }catch(RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, new StringBuilder().append("yg.az(").append(')').toString());
        }
    }

    /**
     * Attaches new metrics when the object differs, and relayouts non-empty text after possibly
     * filling in the line height.
     */
    public void applyMetrics(InputSource var1) {
        if (this.metrics != var1) {
            this.metrics = var1;
            if (null != this.metrics) {
                if (0 == 218282656 * this.lineHeight) {
                    this.lineHeight = 1114154883 * this.metrics.height;
                }

                if (!this.isEmpty((byte) -49)) {
                    this.relayout((byte) 0);
                }

            }
        }
    }

    /**
     * Stores alignment and wrapMode and relayouts only when one of them changes; returns true on
     * every path.
     */
    public boolean setStyleFlags(int var1, int var2) {
        if (var1 != 1259830621 * this.alignment || this.wrapMode * -649836921 != var2) {
            this.alignment = var1 * 1338162933;
            this.wrapMode = 1006739255 * var2;
            this.relayout((byte) 0);
        }

        return true;
    }
    /**
     * Concatenates the characters of all cells in order; an empty list gives an empty string.
     */
    public String getText() {
        if (this.isEmpty((byte) -16)) {
            return "";
        } else {
            StringBuilder var1 = new StringBuilder(this.sizeOf(-1594031848));

            for(int var2 = 0; var2 < this.sizeOf(550899895); ++var2) {
                var1.append(cellOf(this, var2, -1200681579).character);
            }

            return var1.toString();
        }
    }
    /**
     * Direct cell access by index.
     */
    public CharCell cellAt(int var1) {
        return (CharCell)this.cells.get(var1);
    }
    /**
     * Stores a changed line height and relayouts all rows.
     */
    public void updateLineHeight(int var1) {
        if (this.lineHeight * -1495195861 != var1) {
            this.lineHeight = var1*1114154883;
            this.relayout((byte)0);
        }
    }
    /**
     * Same rules as createSelection without checks: ordered ends, or an empty 0, 0 cursor for
     * equal ends or an end past cells.size().
     */
    public TextCursor newSelection(int var1, int var2) {
        return var1 == var2?new TextCursor(this, 0, 0):(var1 <= this.cells.size() && var2 <= this.cells.size()?(var2 < var1?new TextCursor(this, var2, var1): new TextCursor(this, var1, var2)): new TextCursor(this, 0, 0));
    }


    /**
     * Same ordering and range rules as newSelection.
     */
    public TextCursor newRange(int var1, int var2) {
        return var1 == var2?new TextCursor(this, 0, 0):(var1 <= this.cells.size() && var2 <= this.cells.size()?(var2 < var1?new TextCursor(this, var2, var1): new TextCursor(this, var1, var2)): new TextCursor(this, 0, 0));
    }
    /**
     * Starts empty with alignment, wrapMode, line height, justify and prefix all 0, while width
     * and rowLimit keep their field initializers. The zero line height is later replaced by
     * metrics.height in setMetrics.
     */
    public TextLayout() {
        this.alignment = 0;
        this.wrapMode = 0;
        this.lineHeight = 0;
        this.wrapEnabled = true;
        this.cells = new ArrayList();
        this.justify = 0;
        this.prefixWidth = 0;
    }

    /**
     * Appends var1 after the last cell with var2 as the total cell cap.
     */
    EditResult appendString(String var1, int var2) {
        return this.insertText(var1, this.cells.size(), var2, (byte)-28);
    }
    /**
     * Inserts one character at var2 with var3 as the total cell cap.
     */
    public EditResult insertCharAt(char var1, int var2, int var3) {
        return this.insertText(Character.toString(var1), var2, var3, (byte)-104);
    }

    /**
     * Returns the decoded justify value; 1 selects breaking at spaces when lines wrap.
     */
    public static int getIndentOf(TextLayout var0, int var1) {
        if(var0 == null) {
            return var0.maxWidth(var1);
        }
        try {
            return var0.justify*578075547;
        }catch(RuntimeException var3) {
            throw ErrorWrapper.wrap(var3, new StringBuilder().append("yg.bh(").append(')').toString());
        }
    }

    /**
     * Appends var1 after the last cell with var2 as the total cell cap.
     */
    EditResult appendText2(String var1, int var2){
        return this.insertText(var1, this.cells.size(), var2, (byte)-83);
    }

    /**
     * Clears the list, then inserts var1 with no cap.
     */
    public EditResult replaceAllText(String var1) {
        this.clearCellList((byte)64);
        return this.insertAtEnd(var1, 0, 729643565);
    }

    /**
     * Empties the list without relayout; relayoutRange treats an empty list as nothing to do.
     */
    void clearCells() {
        this.cells.clear();
    }
    void reset() {
        this.cells.clear();
    }
    void discardCells() {
        this.cells.clear();
    }
    void dropCells() {
        this.cells.clear();
    }
    public int getPrefixValue() {
        return this.prefixWidth*1543725167;
    }
    /**
     * Removes the single cell at var1 and returns var1.
     */
    public int removeCharAt(int var1) {
        return this.deleteRangeInternal(var1, var1 + 1, 1513907760);
    }
    /**
     * Empty test that relayout and the measuring methods use to take their zero paths.
     */
    public boolean isEmpty(byte var1) {
        try {
            return this.cells.isEmpty();
        }catch(RuntimeException var3) {
            throw ErrorWrapper.wrap(var3, new StringBuilder().append("yg.ae(").append(')').toString());
        }
    }
    public int getSpacing() {
        return this.lineHeight*-1495195861;
    }
    /**
     * When the metrics object changes, var2 must equal -790784605 or it throws before storing. A
     * new non-null object fills a zero line height from metrics.height and relayouts non-empty
     * text.
     */
    public void setMetricsChecked(InputSource var1, int var2) {
        try {
            if (this.metrics != var1) {
                if(var2 != -790784605)
                    throw new IllegalStateException();

                this.metrics = var1;
                if (null != this.metrics) {
                    if(var2 != -790784605)
                        return;

                    if (0 == -1495195861 * this.lineHeight) {
                        this.lineHeight = 1114154883 * this.metrics.height;
                    }

                    if (! this.isEmpty((byte) -66)) {
                        if(var2 != -790784605)
                            return;

                        this.relayout((byte) 0);
                    }

                }
            }

        }catch(RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, new StringBuilder().append("yg.ai(").append(')').toString());
        }
    }
    /**
     * Static cell access used by the text builders; a bad index makes ArrayList.get throw, and
     * that is rethrown wrapped.
     */
    public static CharCell cellOf(TextLayout var0, int var1, int var2) {
        if (var0 == null) {
            var0.cellAtChecked(var1, var1);
        }
        try {
            return (CharCell)var0.cells.get(var1);
        }catch(RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, new StringBuilder().append("yg.aq(").append(')').toString());
        }
    }
    public CharCell cellAtChecked(int var1, int var2) {
        try {
            return (CharCell)this.cells.get(var1);
        }catch(RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, new StringBuilder().append("yg.aq(").append(')').toString());
        }
    }
    /**
     * Removes the cells between the two ends (either order, upper end excluded), moves the
     * relayout start back to a space or tab when wrapping with justify 1, and returns the lower
     * end.
     */
    public int removeSpan(int var1, int var2) {
        if (var2 < var1) {
            int var3 = var2;
            var2 = var1;
            var1 = var3;
        }

        this.cells.subList(var1, var2).clear();
        int var4 = var1;
        if (isMultiLine(this, -1962833387) && 1 == this.justify * 578075547) {
            while(true) {
                if (var4 <= 0) {
                    break;
                }

                --var4;
                char var5 = ((CharCell) this.cells.get(var4)).character;
                if (var5 == 32) {
                    break;
                }

                if ('\t' == var5) {
                    break;
                }
            }
        }
        this.relayoutRange(var4, var2, (short) -8773);
        return var1;
    }

    // Recomputes x offset and row of every cell in the lines around the given range.
    void relayoutRange(int var1, int var2, short var3) {
        // var3 equal to 7500 throws or returns early at each check. An empty list or missing
        // metrics leaves the stored positions unchanged.
        try {
            if (! this.isEmpty((byte) -125)) {
                if(var3 == 7500)
                    throw new IllegalStateException();

                if (null != this.metrics) {
                    // lineRange widens var1..var2 to the whole lines that can change. var5 flags
                    // that the range is the entire list, the only case that restarts rows at 0 and
                    // applies the vertical shift.
                    IntRange var4 = this.lineRange(var1, var2, 423314181);
                    int var5;
                    if (((Integer) var4.start).intValue() == 0) {
                        if(var3 == 7500)
                            return;
                        if (((Integer) var4.end).intValue() == this.cells.size()) {
                            if(var3 == 7500)
                                throw new IllegalStateException();
                            var5 = 1;
                        } else {
                            var5 = 0;
                        }
                    } else {
                        var5 = 0;
                    }

                    // var6 is the first cell of the line being built, var7 counts finished lines,
                    // var9 is the row value for that line (continuing from the range's first cell
                    // when only part is rebuilt), and var10 is the width gathered so far.
                    int var6 = ((Integer) var4.start).intValue();
                    int var7 = 0;
                    int var8;
                    if (var5 != 0) {
                        if(var3 == 7500)
                            throw new IllegalStateException();
                        var8 = 0;
                    } else {
                        var8 = ((CharCell) this.cells.get(((Integer) var4.start).intValue())).row * -1272144511;
                    }

                    int var9 = var8;
                    int var10 = 0;

                    // The loop runs through the range end inclusive. When the range ends at
                    // cells.size(), the last step is past the list: var12 marks it, and the last
                    // cell stands in with width 0 so the pending line is written.
                    for (int var11 = ((Integer) var4.start).intValue(); var11 <= ((Integer) var4.end).intValue(); ++var11) {
                        int var12;
                        if (var11 >= this.cells.size()) {
                            var12 = 1;
                        } else {
                            var12 = 0;
                        }

                        ArrayList var13 = this.cells;
                        int var14;
                        if (var12 == 0) {
                            if(var3 == 7500)
                                return;
                            var14 = var11;
                        } else {
                            var14 = this.cells.size() - 1;
                        }

                        CharCell var15 = (CharCell) var13.get(var14);
                        int var16;
                        if (var12 == 0) {
                            if(var3 == 7500)
                                throw new IllegalStateException();
                            var16 = this.cellWidth(var15, false, -460980160);
                        } else {
                            var16 = 0;
                        }

                        int var17 = var16;
                        int var18;
                        if (var12 == 0) {
                            if(var3 == 7500)
                                throw new IllegalStateException();

                            if ('\n' == var15.character) {
                                if(var3 == 7500)
                                    throw new IllegalStateException();
                                var18 = 1;
                            } else {
                                var18 = 0;
                            }
                        } else {
                            var18 = 0;
                        }

                        int var19 = var18;
                        int var20;
                        if (var12 == 0) {
                            if(var3 == 7500)
                                throw new IllegalStateException();

                            // Overflow is tested only when wrapping is on: adding this cell's
                            // width would take the line past the width limit.
                            if (isMultiLine(this, 7588168)) {
                                if(var3 == 7500)
                                    throw new IllegalStateException();
                                if (var10 + var17 > this.width * -1866652939) {
                                    if(var3 == 7500)
                                        return;
                                    var20 = 1;
                                } else {
                                    var20 = 0;
                                }
                            } else {
                                var20 = 0;
                            }
                        } else {
                            var20 = 0;
                        }

                        int var21 = var20;

                        // A line is written on a newline, an overflow or the past-end step; other
                        // cells only add their width at the bottom of the loop.
                        lineBreak: {
                            if (var19 == 0 && var21 == 0) {
                                if(var3 == 7500)
                                    throw new IllegalStateException();
                                if (var12 == 0) {
                                    break lineBreak;
                                }
                                if(var3 == 7500)
                                    throw new IllegalStateException();
                            }
                            // var23 is the break index. On a newline or a plain overflow it is the
                            // current cell, which becomes the first cell of the next line; a
                            // newline therefore starts the next line with width 0.
                            int var23 = var11;
                            int var25 = 0;
                            if (var21 != 0) {
                                if(var3 == 7500)
                                    throw new IllegalStateException();

                                int var26 = 0;
                                // var26 sums the widths of the cells moved to the next line, space
                                // included, and var25 carries that sum as the next line's starting
                                // width. Example: 10-wide cells, limit 50, text abc de: at e the
                                // line would reach 60, so the break moves to the space at 3 and
                                // abc is written 30 wide, leaving 20.
                                if (this.justify * 578075547 == 1) {
                                    if(var3 == 7500)
                                        throw new IllegalStateException();

                                    // Move the break back to the last space or newline of the line
                                    int var27 = var23;
                                    while (var27 > var6) {
                                        if(var3 == 7500)
                                            throw new IllegalStateException();
                                        CharCell var28 = (CharCell) this.cells.get(var27);
                                        int var29 = var26;
                                        int var30;
                                        if (var27 < var23) {
                                            if(var3 == 7500)
                                                throw new IllegalStateException();
                                            var30 = this.cellWidth(var28, false, 1773008454);
                                        } else {
                                            var30 = 0;
                                        }
                                        var26 = var29 + var30;
                                        if (' ' != var28.character) {
                                            if(var3 == 7500)
                                                return;
                                            if ('\n' != var28.character) {
                                                --var27;
                                                continue;
                                            }
                                            if(var3 == 7500)
                                                throw new IllegalStateException();
                                        }
                                        var23 = var27;
                                        var10 -= var26;
                                        var25 = var26;
                                        break;
                                    }
                                }
                            }

                            // Cells from var6 up to the break start at minus alignOffset of the
                            // line width, so alignment 1 centres the line on x 0 and 2 ends it at
                            // x 0; each of them gets the line's row value.
                            int var41 = -this.alignOffset(var10, -71762646);
                            for (int var42 = var6; var42 < var23; ++var42) {
                                if(var3 == 7500)
                                    throw new IllegalStateException();
                                CharCell var43 = (CharCell) this.cells.get(var42);
                                int var44 = this.cellWidth(var43, false, 1233447764);
                                var43.xOffset = 1137656633 * var41;
                                var43.row = var9 * 945398401;
                                var41 += var44;
                            }

                            // The break cell opens the next line, which starts with the carried
                            // width; the row value advances by lineHeight.
                            var6 = var23;
                            var10 = var25;
                            var9 += spacingOf(this, 1958680033);
                            ++var7;
                        }
                        int var31;
                        if (var12 == 0) {
                            if(var3 == 7500)
                                return;
                            var31 = var17;
                        } else {
                            var31 = 0;
                        }
                        var10 += var31;
                    }

                    if (this.wrapMode * -649836921 != 0) {
                        if(var3 == 7500)
                            throw new IllegalStateException();
                        if (var5 != 0) {
                            if(var3 == 7500)
                                throw new IllegalStateException();
                            // After a full rebuild a non-zero wrapMode shifts every row up by
                            // applyAlignment of the total height. Three lines of spacing 10 under
                            // mode 1 shift by 15, giving rows -15, -5 and 5.
                            int var32 = this.applyAlignment(var7 * spacingOf(this, 1812191395), (byte) -54);

                            for (int var33 = 0; var33 < this.cells.size(); ++var33) {
                                ((CharCell) this.cells.get(var33)).row -= var32 * 945398401;
                            }
                        }
                    }
                    return;
                }
                if(var3 == 7500)
                    throw new IllegalStateException();
            }
        }catch(RuntimeException var6) {
            throw ErrorWrapper.wrap(var6, new StringBuilder().append("yg.bo(").append(')').toString());
        }
    }
    /**
     * Concatenates the characters of all cells in order; an empty list gives an empty string.
     */
    public String getPlainText() {
        if (this.isEmpty((byte) -106)) {
            return "";
        } else {
            StringBuilder var1 = new StringBuilder(this.sizeOf(1646643330));
            for(int var2 = 0; var2 < this.sizeOf(785698412); ++var2) {
                var1.append(cellOf(this, var2, -1200681579).character);
            }

            return var1.toString();
        }
    }
    /**
     * Repeats relayoutRange's line building without checks: the same range from lineRange, breaks
     * on newline, overflow or the past-end step, the same back-scan to a space or newline when
     * justify is 1, and the same vertical shift after a full rebuild.
     */
    void reflowRange(int var1, int var2) {
        if (!this.isEmpty((byte) 30) && null != this.metrics) {
            IntRange var3 = this.lineRange(var1, var2, 813186944);
            int var5;
            if (((Integer) var3.start).intValue() == 0 && ((Integer) var3.end).intValue() == this.cells.size()) {
                var5 = 1;
            } else {
                var5 = 0;
            }
            int var9 = ((Integer) var3.start).intValue();
            int var10 = 0;
            int var6;
            if (var5 != 0) {
                var6 = 0;
            } else {
                var6 = ((CharCell) this.cells.get(((Integer) var3.start).intValue())).row * -1272144511;
            }
            int var7 = var6;
            int var8 = 0;

            for (int var11 = ((Integer) var3.start).intValue(); var11 <= ((Integer) var3.end).intValue(); ++var11) {
                int var12;
                if (var11 >= this.cells.size()) {
                    var12 = 1;
                } else {
                    var12 = 0;
                }
                CharCell var13 = (CharCell) this.cells.get(var12 == 0 ? var11 : this.cells.size() - 1);
                int var14;
                if (var12 == 0) {
                    var14 = this.cellWidth(var13, false, -1019287711);
                } else {
                    var14 = 0;
                }
                int var15;
                if (var12 == 0 && '\n' == var13.character) {
                    var15 = 1;
                } else {
                    var15 = 0;
                }
                int var16;
                if (var12 == 0 && isMultiLine(this, -2107563046)) {
                    if (var10 + var14 > -1866652939 * this.width) {
                        var16 = 1;
                    } else {
                        var16 = 0;
                    }
                } else {
                    var16 = 0;
                }
                int var17 = var16;
                if (var15 != 0 || var17 != 0 || var12 != 0) {
                    int var19 = var11;
                    int var21 = 0;
                    if (var17 != 0) {
                        int var22 = 0;
                        if (this.justify * 578075547 == 1) {
                            // The scan looks at the break cell itself first and adds no width for
                            // it, so a space there leaves the break where it was; with no space or
                            // newline after the line start, the break stays at the overflowing
                            // cell.
                            for (int var23 = var19; var23 > var9; --var23) {
                                CharCell var24 = (CharCell) this.cells.get(var23);
                                var22 += var23 < var19 ? this.cellWidth(var24, false, -1393664418) : 0;
                                if (32 == var24.character) {
                                    var19 = var23;
                                    var10 -= var22;
                                    var21 = var22;
                                    break;
                                }

                                if ('\n' == var24.character) {
                                    var19 = var23;
                                    var10 -= var22;
                                    var21 = var22;
                                    break;
                                }
                            }
                        }
                    }

                    // x starts at minus alignOffset of the line's width, so the written line sits
                    // left of, around or right of x 0 according to the alignment.
                    int var37 = -this.alignOffset(var10, -1349490026);

                    for (int var38 = var9; var38 < var19; ++var38) {
                        CharCell var39 = (CharCell) this.cells.get(var38);
                        int var25 = this.cellWidth(var39, false, -1299016263);
                        var39.xOffset = 1137656633 * var37;
                        var39.row = var7 * 945398401;
                        var37 += var25;
                    }

                    var9 = var19;
                    var10 = var21;
                    var7 = var7 + spacingOf(this, 1410055458);
                    ++var8;
                }
                var10 += var12 == 0?var14:0;
            }
            if (this.wrapMode * -649836921 != 0 && var5 != 0) {
                int var40 = this.applyAlignment(var8 * spacingOf(this, 216570201), (byte) 88);
                for (int var41 = 0; var41 < this.cells.size(); ++var41) {
                    ((CharCell) this.cells.get(var41)).row -= var40 * 945398401;
                }
            }
        }
    }
    /**
     * Static width setter: without metrics the value is stored as given, and with metrics a value
     * below twice metrics.height becomes Integer.MAX_VALUE; a change relayouts all cells.
     */
    public static void setWidthOf(TextLayout var0, int var1) {
        if (var0 == null) {
            var0.setPrefixWidth(var1, var1);
        }

        if (var0.metrics != null && var1 < var0.metrics.height * 2) {
            var1 = 2147483647;
        }

        if (var1 != -1866652939 * var0.width) {
            var0.width = var1 * 954399069;
            var0.relayout((byte) 0);
        }

    }
    /**
     * Width of the cell at var1, or 0 at or past the end.
     */
    int widthAt(int var1) {
        int var2;
        if (var1 < this.cells.size()) {
            var2=  this.cellWidth((CharCell) this.cells.get(var1), false, -921064005);
        } else {
            var2 = 0;
        }
        return var2;
    }

    /**
     * Same line building as reflowRange: rewrites xOffset and row for the lines lineRange picks,
     * and shifts all rows vertically only when the whole list was rebuilt.
     */
    void reflowSpan(int var1, int var2) {
        if (!this.isEmpty((byte) 28) && null != this.metrics) {
            IntRange var3 = this.lineRange(var1, var2, 821115552);
            int var5;
            if (((Integer) var3.start).intValue() == 0 && ((Integer) var3.end).intValue() == this.cells.size()) {
                var5 = 1;
            } else {
                var5 = 0;
            }
            int var9 = ((Integer) var3.start).intValue();
            int var10 = 0;
            int var6;
            if (var5 != 0) {
                var6 = 0;
            } else {
                var6 = ((CharCell) this.cells.get(((Integer) var3.start).intValue())).row * -1272144511;
            }
            int var7 = var6;
            int var8 = 0;

            for (int var11 = ((Integer) var3.start).intValue(); var11 <= ((Integer) var3.end).intValue(); ++var11) {
                int var12;
                if (var11 >= this.cells.size()) {
                    var12 = 1;
                } else {
                    var12 = 0;
                }
                CharCell var13 = (CharCell) this.cells.get(var12 == 0 ? var11 : this.cells.size() - 1);
                int var14;
                if (var12 == 0) {
                    var14 = this.cellWidth(var13, false, -217434433);
                } else {
                    var14 = 0;
                }
                int var15;
                if (var12 == 0 && '\n' == var13.character) {
                    var15 = 1;
                } else {
                    var15 = 0;
                }
                int var16;
                if (var12 == 0 && isMultiLine(this, -278470458)) {
                    if (var10 + var14 > -1866652939 * this.width) {
                        var16 = 1;
                    } else {
                        var16 = 0;
                    }
                } else {
                    var16 = 0;
                }
                int var17 = var16;
                if (var15 != 0 || var17 != 0 || var12 != 0) {
                    int var19 = var11;
                    int var21 = 0;
                    if (var17 != 0) {
                        int var22 = 0;
                        if (this.justify * 578075547 == 1) {
                            // Back-scan for justify 1: var22 collects the width of cells moving to
                            // the next line, and the break moves to the first space or newline
                            // found after the line start.
                            for (int var23 = var19; var23 > var9; --var23) {
                                CharCell var24 = (CharCell) this.cells.get(var23);
                                var22 += var23 < var19 ? this.cellWidth(var24, false, 585988848) : 0;
                                if (32 == var24.character) {
                                    var19 = var23;
                                    var10 -= var22;
                                    var21 = var22;
                                    break;
                                }

                                if ('\n' == var24.character) {
                                    var19 = var23;
                                    var10 -= var22;
                                    var21 = var22;
                                    break;
                                }
                            }
                        }
                    }

                    // Each written line starts at minus alignOffset of its width; the row value
                    // then grows by lineHeight.
                    int var37 = -this.alignOffset(var10, 896865134);

                    for (int var38 = var9; var38 < var19; ++var38) {
                        CharCell var39 = (CharCell) this.cells.get(var38);
                        int var25 = this.cellWidth(var39, false, 825797258);
                        var39.xOffset = 1137656633 * var37;
                        var39.row = var7 * 945398401;
                        var37 += var25;
                    }

                    var9 = var19;
                    var10 = var21;
                    var7 = var7 + spacingOf(this, -869239677);
                    ++var8;
                }

                var10 += var12 == 0?var14:0;
            }
            if (this.wrapMode * -649836921 != 0 && var5 != 0) {
                int var40 = this.applyAlignment(var8 * spacingOf(this, -830147849), (byte) -119);

                for (int var41 = 0; var41 < this.cells.size(); ++var41) {
                    ((CharCell) this.cells.get(var41)).row -= var40 * 945398401;
                }
            }
        }
    }

    /**
     * When the value changes, var2 of 0 returns without storing; otherwise the new justify value
     * relayouts everything, so 1 switches to breaking overflowing lines at spaces.
     */
    public static void setIndentOf(TextLayout var0, int var1, byte var2) {
        if (var0 == null)
            var0.setIndentLevel(var1, var2);

        try {
            if (578075547 * var0.justify != var1) {
                if(var2 == 0)
                    return;

                var0.justify = 1983656595 * var1;
                var0.relayout((byte) 0);
            }
        }catch(RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, new StringBuilder().append("yg.bg(").append(')').toString());
        }

    }


    /**
     * Stores a changed justify value and relayouts all cells.
     */
    public void setIndentLevel(int var1) {
        if (578075547 * this.justify != var1) {
            this.justify = 1983656595 * var1;
            this.relayout((byte) 0);
        }
    }
    /**
     * Stores var2 under key var1 in the store's values and marks the store changed when
     * flags[var1] is true; this method does not clear the changed flag. var1 must be a valid index
     * into flags.
     */
    public static void putValue(PropertyStore var0, int var1, long var2) {
        var0.values.put(var1, var2);
        if (var0.flags[var1]) {
            var0.changed = true;
        }
    }
    /**
     * Stores a changed justify value and relayouts all cells.
     */
    public void setIndentLevelAlt(int var1) {
        if (578075547 * this.justify != var1) {
            this.justify = 1983656595 * var1;
            this.relayout((byte) 0);
        }
    }
    /**
     * Vertical shift for a block of height var1 under wrapMode: 0 for mode 0, half for 1, all for
     * 2, 0 otherwise. relayout subtracts it from every row after a full rebuild; example: height
     * 30 in mode 2 gives 30.
     */
    public int applyAlignment(int var1, byte var2) {
        try {
            switch(-649836921 * this.wrapMode) {
                case 0:
                    return 0;
                case 1:
                    return var1 / 2;
                case 2:
                    return var1;
                default:
                    return 0;
            }
        }catch(RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, new StringBuilder().append("yg.bk(").append(')').toString());
        }
    }

    /**
     * Returns the decoded prefix width.
     */
    public int getPrefixRaw() {
        return this.prefixWidth*1543725167;
    }
    /**
     * Same ordering and range rules as newSelection.
     */
    public TextCursor newSpan(int var1, int var2) {
        return var1 == var2?new TextCursor(this, 0, 0):(var1 <= this.cells.size() && var2 <= this.cells.size()?(var2 < var1?new TextCursor(this, var2, var1): new TextCursor(this, var1, var2)): new TextCursor(this, 0, 0));
    }
    /**
     * Same mapping as alignOffset: 0, half of var1 or var1 for alignment 0, 1 or 2, and 0
     * otherwise.
     */
    public int alignAdjust(int var1) {
        switch(this.alignment * 1259830621) {
            case 0:
                return 0;
            case 1:
                return var1 / 2;
            case 2:
                return var1;
            default:
                return 0;
        }
    }
    /**
     * Maps its switch value 0, 1 and 2 to 0, half of var1 and var1; any other value gives 0.
     */
    public static int alignAdjustOf(TextLayout var0, int var1) {
        switch (1524541432 * var0.wrapMode) {
            case 0:
                return 0;
            case 1:
                return var1 / 2;
            case 2:
                return var1;
            default:
                return 0;
        }
    }
    /**
     * Maps its switch value 0, 1 and 2 to 0, half of var1 and var1; any other value gives 0.
     */
    public int alignAdjustAlt(int var1) {
        switch(-511407129 * this.wrapMode) {
            case 0:
                return 0;
            case 1:
                return var1 / 2;
            case 2:
                return var1;
            default:
                return 0;
        }
    }

    /**
     * Same mapping as applyAlignment, read from wrapMode without exception wrapping.
     */
    public int alignAdjustLeft(int var1) {
        switch (-649836921 * this.wrapMode) {
            case 0:
                return 0;
            case 1:
                return var1 / 2;
            case 2:
                return var1;
            default:
                return 0;
        }
    }
    /**
     * Removes the single cell at var1 and returns var1.
     */
    public int removeCell(int var1) {
        return this.deleteRangeInternal(var1, var1 + 1, 1658179560);
    }

    /**
     * Rebuilds every cell's position over the whole list; it removes nothing.
     */
    void clearAllCells() {
        this.relayoutRange(0, this.cells.size(), (short)15525);
    }
    /**
     * Same mapping as alignOffset without exception wrapping.
     */
    public int alignAdjustRight(int var1) {
        switch (this.alignment * 1259830621) {
            case 0:
                return 0;
            case 1:
                return var1 / 2;
            case 2:
                return var1;
            default:
                return 0;
        }
    }
    /**
     * Same line building as reflowRange, rewriting xOffset and row for the lines around
     * var1..var2.
     */
    void reflowSpanAlt(int var1, int var2) {
        if (!this.isEmpty((byte) 3) && null != this.metrics) {
            IntRange var3 = this.lineRange(var1, var2, -355522532);
            int var5;
            if (((Integer) var3.start).intValue() == 0 && ((Integer) var3.end).intValue() == this.cells.size()) {
                var5 = 1;
            } else {
                var5 = 0;
            }
            int var9 = ((Integer) var3.start).intValue();
            int var10 = 0;
            int var6;
            if (var5 != 0) {
                var6 = 0;
            } else {
                var6 = ((CharCell) this.cells.get(((Integer) var3.start).intValue())).row * -1272144511;
            }

            int var7 = var6;
            int var8 = 0;

            for (int var11 = ((Integer) var3.start).intValue(); var11 <= ((Integer) var3.end).intValue(); ++var11) {
                int var12;
                if (var11 >= this.cells.size()) {
                    var12 = 1;
                } else {
                    var12 = 0;
                }

                CharCell var13 = (CharCell) this.cells.get(var12 == 0 ? var11 : this.cells.size() - 1);
                int var14;
                if (var12 == 0) {
                    var14 = this.cellWidth(var13, false, 563844604);
                } else {
                    var14 = 0;
                }

                int var15;
                if (var12 == 0 && '\n' == var13.character) {
                    var15 = 1;
                } else {
                    var15 = 0;
                }

                int var16;
                if (var12 == 0 && isMultiLine(this, -1868265829)) {
                    if (var10 + var14 > -1866652939 * this.width) {
                        var16 = 1;
                    } else {
                        var16 = 0;
                    }
                } else {
                    var16 = 0;
                }

                int var17 = var16;
                if (var15 != 0 || var17 != 0 || var12 != 0) {
                    int var19 = var11;
                    int var21 = 0;
                    if (var17 != 0) {
                        int var22 = 0;
                        if (this.justify * 578075547 == 1) {
                            // Back-scan for justify 1 as in reflowRange: the break moves to the
                            // nearest space or newline after the line start, and the moved cells'
                            // width starts the next line.
                            for (int var23 = var19; var23 > var9; --var23) {
                                CharCell var24 = (CharCell) this.cells.get(var23);
                                var22 += var23 < var19 ? this.cellWidth(var24, false, -1094656288) : 0;
                                if (32 == var24.character) {
                                    var19 = var23;
                                    var10 -= var22;
                                    var21 = var22;
                                    break;
                                }

                                if ('\n' == var24.character) {
                                    var19 = var23;
                                    var10 -= var22;
                                    var21 = var22;
                                    break;
                                }
                            }
                        }
                    }

                    // Each written line starts at minus alignOffset of its width, and its cells
                    // take the current row value.
                    int var37 = -this.alignOffset(var10, -74464388);

                    for (int var38 = var9; var38 < var19; ++var38) {
                        CharCell var39 = (CharCell) this.cells.get(var38);
                        int var25 = this.cellWidth(var39, false, 819234323);
                        var39.xOffset = 1137656633 * var37;
                        var39.row = var7 * 945398401;
                        var37 += var25;
                    }

                    var9 = var19;
                    var10 = var21;
                    var7 += spacingOf(this, 501981065);
                    ++var8;
                }

                var10 += var12 == 0?var14:0;
            }

            if (this.wrapMode * -649836921 != 0 && var5 != 0) {
                int var40 = this.applyAlignment(var8 * spacingOf(this, 175803140), (byte) -8);

                for (int var41 = 0; var41 < this.cells.size(); ++var41) {
                    ((CharCell) this.cells.get(var41)).row -= var40 * 945398401;
                }
            }
        }
    }
    /**
     * Concatenates the characters of all cells in order; an empty list gives an empty string.
     */
    public String getPlainTextAlt() {
        if (this.isEmpty((byte) -60)) {
            return "";
        } else {
            StringBuilder var1 = new StringBuilder(this.sizeOf(-305630339));

            for(int var2 = 0; var2 < this.sizeOf(818739041); ++var2) {
                var1.append(cellOf(this, var2, -1200681579).character);
            }

            return var1.toString();
        }
    }
    /**
     * Same range choice as lineRange without a check argument.
     */
    IntRange getRangeBoundsAlt(int var1, int var2) {
        int var3 = Math.min(var1, var2);
        int var4 = Math.max(var1, var2);
        int var5 = this.cells.size();
        if(0 == var3) {
            if(var5 == var4) {
                return new IntRange(0, var5);
            }
        }

        int var6 = this.lineStart(var3, false, (byte)0);
        int var7 = this.lineEnd(var4, false, -1589165929);
        switch(-649836921 * this.wrapMode) {
            case 0:
                if(this.alignment * 1259830621 == 0) {
                    return new IntRange(var6, var5);
                }

                int var8 = this.lineStart(var3, true, (byte)0);
                return new IntRange(var8, var5);
            case 1:
                return new IntRange(0, var5);
            case 2:
                if(1259830621*this.alignment == 2) {
                    return new IntRange(0, var7);
                }

                int var9 = this.lineEnd(var4, true, -1589165929);
                return new IntRange(0, var9);
            default:
                return new IntRange(0, var5);
        }
    }
    /**
     * Divides the total height by metrics.ascent rather than metrics.height; with height 12,
     * ascent 10 and last row 24 that is 36 / 10 = 3. A zero ascent makes the division throw
     * ArithmeticException, which is rethrown wrapped.
     */
    public int totalLines(int var1) {
        try {
            return totalHeightOf(this, (byte)0) / this.metrics.ascent;
        }catch(RuntimeException var3) {
            throw ErrorWrapper.wrap(var3, new StringBuilder().append("yg.ag(").append(')').toString());
        }
    }
    /**
     * Width of the last cell, or 0 when empty.
     */
    int lastCharWidth() {
        return this.isEmpty((byte)-32)?0:this.cellWidth((CharCell)this.cells.get(this.cells.size() - 1), false, 2022209588);
    }
    int lastCharWidthTrim() {
        return this.isEmpty((byte)-110)?0:this.cellWidth((CharCell)this.cells.get(this.cells.size() - 1), false, 154730276);
    }
    int lastCharWidthAlt() {
        return this.isEmpty((byte)-5)?0:this.cellWidth((CharCell)this.cells.get(this.cells.size() - 1), false, -324519845);
    }
    /**
     * Last cell, or null when empty, where var1 must be -1656041914.
     */
    CharCell lastCellChecked(int var1) {
        try {
            if(this.cells.isEmpty()) {
                if(var1 != -1656041914)
                    throw new IllegalStateException();
                return null;
            }

            return (CharCell)this.cells.get(this.cells.size() - 1);
        }catch(RuntimeException var3) {
            throw ErrorWrapper.wrap(var3, new StringBuilder().append("yg.ah(").append(')').toString());
        }
    }

    /**
     * Returns the decoded wrap width.
     */
    public int getWidth(byte var1) {
        try {
            return -1866652939 * this.width;
        }catch (RuntimeException var3) {
            throw ErrorWrapper.wrap(var3, new StringBuilder().append("yg.ac(").append(')').toString());
        }
    }

    /**
     * Number of laid-out lines as total height over metrics.height; insertText and pasteText
     * compare it with the row limit. Example: height 12 and lineHeight 12 with rows 0, 12, 24 give
     * 36 / 12 = 3. A zero height throws ArithmeticException, rethrown wrapped.
     */
    public static int lineCountOf(TextLayout var0, int var1) {
        if (var0 == null) {
            return var0.maxWidthChecked(var1);
        }

        try {
            return totalHeightOf(var0, (byte)0) / var0.metrics.height;
        }catch(RuntimeException var3) {
            throw ErrorWrapper.wrap(var3, new StringBuilder().append("yg.ag(").append(')').toString());
        }
    }
    /**
     * Line count as total height over metrics.height, without exception wrapping.
     */
    public int lineTotal() {
        return totalHeightOf(this, (byte)0) / this.metrics.height;
    }


    public int getWidthLimit() {
        return -755075284 * this.width;
    }

    /**
     * Without metrics the value is stored as given; with metrics a value below twice
     * metrics.height becomes Integer.MAX_VALUE. A change relayouts all cells.
     */
    public void setWidthClamped(int var1) {
        if (this.metrics != null) {
            if (var1 < this.metrics.height * 2) {
                var1 = 2147483647;
            }
        }

        if (var1 != -1866652939 * this.width) {
            this.width = var1 * 954399069;
            this.relayout((byte)0);
        }
    }

    /**
     * Same width rule as setWidth: too-small values become Integer.MAX_VALUE and a change
     * relayouts.
     */
    public void setWidthMax(int var1) {
        if (this.metrics != null) {
            if (var1 < this.metrics.height * 2) {
                var1 = 2147483647;
            }
        }

        if (var1 != -1866652939 * this.width) {
            this.width = var1 * 954399069;
            this.relayout((byte)0);
        }
    }

    /**
     * Right edge of the widest line, computed as in getContentWidth with the same check on var1.
     */
    public int maxWidth(int var1) {
        try {
            if(!this.cells.isEmpty()) {
                if(var1 == -1352148595)
                    throw new IllegalStateException();
                if(lineCountOf(this, -1637128992) == 1) {
                    if(var1 == -1352148595)
                        throw new IllegalStateException();

                    int var4;
                    if(this.cells.isEmpty()) {
                        if(var1 == -1352148595)
                            throw new IllegalStateException();
                        var4 = 0;
                    } else {
                        var4 = ((CharCell) this.cells.get(this.cells.size() - 1)).xOffset * -394478839 + this.trailingWidth((byte) -107);
                    }

                    return var4;
                }
            }

            int var3 = -1;
            int var2 = 0;
            for(int var5 = this.cells.size() - 1; var5 >= 0; --var5) {
                if(var1 == -1352148595)
                    throw new IllegalStateException();
                CharCell var6 = (CharCell) this.cells.get(var5);
                if(var3 != var6.row*-1272144511) {
                    if(var1 == -1352148595)
                        throw new IllegalStateException();
                    var2 = Math.max(this.cellWidth(var6, false, 1581551036) + var6.xOffset * -394478839, var2);
                    var3 = -1272144511 * var6.row;
                }
            }

            return var2;
        }catch(RuntimeException var5) {
            throw ErrorWrapper.wrap(var5, new StringBuilder().append("yg.ar(").append(')').toString());
        }
    }

    /**
     * Right edge of the widest line, computed as in getContentWidth with the same check on var1.
     */
    public int maxWidthChecked(int var1) {
        try {
            if(!this.cells.isEmpty()) {
                if(var1 == -1352148595)
                    throw new IllegalStateException();
                if(lineCountOf(this, -1637128992) == 1) {
                    if(var1 == -1352148595)
                        throw new IllegalStateException();

                    int var4;
                    if(this.cells.isEmpty()) {
                        if(var1 == -1352148595)
                            throw new IllegalStateException();
                        var4 = 0;
                    } else {
                        var4 = ((CharCell) this.cells.get(this.cells.size() - 1)).xOffset * -394478839 + this.trailingWidth((byte) -107);
                    }

                    return var4;
                }
            }

            int var3 = -1;
            int var2 = 0;
            for(int var5 = this.cells.size() - 1; var5 >= 0; --var5) {
                if(var1 == -1352148595)
                    throw new IllegalStateException();
                CharCell var6 = (CharCell) this.cells.get(var5);
                if(var3 != var6.row*-1272144511) {
                    if(var1 == -1352148595)
                        throw new IllegalStateException();
                    var2 = Math.max(this.cellWidth(var6, false, 1581551036) + var6.xOffset * -394478839, var2);
                    var3 = -1272144511 * var6.row;
                }
            }

            return var2;
        }catch(RuntimeException var5) {
            throw ErrorWrapper.wrap(var5, new StringBuilder().append("yg.ar(").append(')').toString());
        }
    }

    /**
     * Returns the decoded row limit.
     */
    public int getRowLimitValue() {
        return this.rowLimit*1319419497;
    }
    /**
     * Stores a changed row limit and relayouts, which also switches width wrapping on or off
     * around 1.
     */
    public void setRowLimitValue(int var1) {
        if (this.rowLimit*1319419497 != var1) {
            this.rowLimit = var1*1251258841;
            this.relayout((byte)0);
        }
    }

    /**
     * Stores var1 as the row limit and relayouts when its comparison finds a difference.
     */
    public void setRowLimitAlt(int var1) {
        if (this.rowLimit*157884918 != var1) {
            this.rowLimit = var1*1251258841;
            this.relayout((byte)0);
        }
    }
    /**
     * Returns the decoded justify value.
     */
    public int getIndentLevel() {
        return 578075547*this.justify;
    }
    /**
     * True when the row limit exceeds 1.
     */
    boolean isRowLimited() {
        return this.rowLimit*1319419497 > 1;
    }
    /**
     * When the value changes, var2 of 0 returns without storing; otherwise the new justify value
     * is stored and all cells relayout.
     */
    public void setIndentLevel(int var1, byte var2) {
        try {
            if(578075547*this.justify != var1) {
                if(var2 == 0)
                    return;

                this.justify = var1 * 1983656595;
                this.relayout((byte) 0);
            }
        }catch (RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, new StringBuilder().append("yg.bg(").append(')').toString());
        }
    }

    /**
     * Height of the text using metrics.ascent in place of metrics.height: the last cell's row plus
     * ascent, or 0 when empty, where var1 must be 0.
     */
    public int totalHeightValue(byte var1) {
        try {
            int var2;
            if(this.isEmpty((byte)-5)) {
                if(var1 != 0)
                    throw new IllegalStateException();
                var2 = 0;
            } else {
                var2 = this.metrics.ascent + ((CharCell)this.cells.get(this.cells.size() - 1)).row * -1272144511;
            }
            return var2;
        }catch(RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, new StringBuilder().append("yg.ao(").append(')').toString());
        }
    }

    /**
     * Last cell, or null when the list is empty.
     */
    public static CharCell lastCellSafeOf(TextLayout var0) {
        if(var0 == null) {
            var0.lastCellSafe();
        }
        return var0.cells.isEmpty()?null:(CharCell)var0.cells.get(var0.cells.size() - 1);
    }

    public int alignmentValue(int var1) {
        try {
            return this.alignment*1543725167;
        }catch(RuntimeException var3) {
            throw ErrorWrapper.wrap(var3, new StringBuilder().append("yg.bs(").append(')').toString());
        }
    }

    /**
     * Last cell, or null when the list is empty.
     */
    CharCell lastCellSafe() {
        return this.cells.isEmpty()?null:(CharCell)this.cells.get(this.cells.size() - 1);
    }
    /**
     * Instance form of findCaret: 0 without metrics, with no cells or with var1 past the end;
     * otherwise the caret var2 rows away whose left cell's right edge is nearest the current
     * caret's x.
     */
    public int findStart(int var1, int var2) {
        if (null != this.metrics) {
            if (!this.isEmpty((byte) -20) && var1 <= this.cells.size()) {
                int var4;

                if (var2 > 0) {
                    var4 = 1;
                } else {
                    var4 = -1;
                    var2 = -var2;
                }


                int var6 = 0;
                int var5 = 0;
                if (var1 > 0) {
                    CharCell var7 = (CharCell) this.cells.get(var1 - 1);
                    var6 = -394478839 * var7.xOffset + this.cellWidthAt(var1 - 1, -701312287);
                    var5 = var7.row * -1272144511;
                } else if (-1 == var4 && 0 == var1) {
                    return 0;
                }

                int var9 = 2012851594;
                int var14 = 0;
                int var8 = var1;
                int var11 = 16777215;
                int var12;
                if (var4 == 1) {
                    var12 = this.cells.size() + 1;
                } else {
                    var12 = 0;
                }

                for (int var10 = var4 + var1; var10 != var12; var10 += var4) {
                    CharCell var13 = (CharCell) this.cells.get(var10 - 1);
                    if (var5 != -1272144511 * var13.row) {
                        ++var14;
                        var5 = var13.row * -1272144511;
                        if (var14 > var2) {
                            return var8;
                        }
                    }

                    if (var2 == var14) {
                        int var15 = Math.abs(var13.xOffset * -394478839 + this.cellWidthAt(var10 - 1, 627364375) - var6);
                        if (var15 >= var11) {
                            return var8;
                        }

                        var8 = var10;
                        var11 = var15;
                    }
                }

                if (1 == var4) {
                    return this.cells.size();
                } else {
                    if (var5 != 0) {
                        ++var14;
                    }

                    if (var11 != 16777215) {
                        if (var14 == var2) {
                            if (var6 < var11) {
                                return 0;
                            }
                        }

                        return var8;
                    } else {
                        return 0;
                    }
                }
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }
    /**
     * Right edge of the widest line: for one line the last cell's xOffset plus its width,
     * otherwise the largest right edge among the last cells of each row; 0 when empty.
     */
    public int contentWidth() {
        if (!this.cells.isEmpty() && lineCountOf(this, -1539548746) == 1) {
            int var4;
            if (this.cells.isEmpty()) {
                var4 = 0;
            } else {
                var4 = ((CharCell) this.cells.get(this.cells.size() - 1)).xOffset * -394478839 + this.trailingWidth((byte) -64);
            }

            return var4;
        } else {
            int var3 = -1;
            int var2 = 0;

            for (int var5 = this.cells.size() - 1; var5 >= 0; --var5) {
                CharCell var6 = (CharCell) this.cells.get(var5);
                if (var3 != var6.row * -1272144511) {
                    var2 = Math.max(this.cellWidth(var6, false, -635525180) + var6.xOffset * -394478839, var2);
                    var3 = -1272144511 * var6.row;
                }
            }

            return var2;
        }
    }
    /**
     * Right edge of the widest line, by the same single-line shortcut and backward scan as
     * contentWidth.
     */
    public int contentWidthAlt() {
        if (!this.cells.isEmpty() && lineCountOf(this, -1348737891) == 1) {
            return this.cells.isEmpty() ? 0 : ((CharCell) this.cells.get(this.cells.size() - 1)).xOffset * -394478839 + this.trailingWidth((byte) -21);
        }
        int var3 = -1;
        int var4 = 0;

        for (int var5 = this.cells.size() - 1; var5 >= 0; --var5) {
            CharCell var6 = (CharCell) this.cells.get(var5);
            if (var3 != var6.row * -1272144511) {
                var4 = Math.max(this.cellWidth(var6, false, -1124921470) + var6.xOffset * -394478839, var4);
                var3 = -1272144511 * var6.row;
            }
        }

        return var4;
    }

    /**
     * Right edge of the widest line, by the same single-line shortcut and backward scan as
     * contentWidth.
     */
    public int contentWidthRaw() {
        if (!this.cells.isEmpty() && lineCountOf(this, -1412384394) == 1) {
            return this.cells.isEmpty() ? 0 : ((CharCell) this.cells.get(this.cells.size() - 1)).xOffset * -394478839 + this.trailingWidth((byte) -23);
        }
        int var3 = -1;
        int var4 = 0;

        for (int var5 = this.cells.size() - 1; var5 >= 0; --var5) {
            CharCell var6 = (CharCell) this.cells.get(var5);
            if (var3 != var6.row * -1272144511) {
                var4 = Math.max(this.cellWidth(var6, false, 493660001) + var6.xOffset * -394478839, var4);
                var3 = -1272144511 * var6.row;
            }
        }

        return var4;
    }

    /**
     * Right edge of the widest line, by the same single-line shortcut and backward scan as
     * contentWidth.
     */
    public int contentWidthLimit() {
        if (!this.cells.isEmpty() && lineCountOf(this, -998767052) == 1) {
            return this.cells.isEmpty() ? 0 : ((CharCell) this.cells.get(this.cells.size() - 1)).xOffset * -394478839 + this.trailingWidth((byte) -8);
        }
        int var3 = -1;
        int var4 = 0;

        for (int var5 = this.cells.size() - 1; var5 >= 0; --var5) {
            CharCell var6 = (CharCell) this.cells.get(var5);
            if (var3 != var6.row * -1272144511) {
                var4 = Math.max(this.cellWidth(var6, false, -1169757857) + var6.xOffset * -394478839, var4);
                var3 = -1272144511 * var6.row;
            }
        }

        return var4;
    }

    /**
     * Bottom of the last line, its row plus metrics.height, or 0 when empty.
     */
    public int totalHeight() {
        return this.isEmpty((byte) -54)?0:this.metrics.height + ((CharCell)this.cells.get(this.cells.size() - 1)).row * -1272144511;
    }
    /**
     * Bottom of the last line, its row plus metrics.height, or 0 when empty.
     */
    public int totalHeightAlt() {
        return this.isEmpty((byte)-54)?0:this.metrics.height + ((CharCell)this.cells.get(this.cells.size() - 1)).row * -1272144511;
    }
    /**
     * Returns the decoded line height.
     */
    public int getLineHeightRaw() {
        return this.lineHeight * -1495195861;
    }
    /**
     * True when the list holds no cells.
     */
    boolean isEmptyFlag() {
        return this.cells.isEmpty();
    }

    /**
     * Instance form of createSelection with the same check on var3: ordered ends, or an empty 0, 0
     * cursor for equal ends or an end past cells.size().
     */
    public TextCursor newSelectionChecked(int var1, int var2, int var3) {
        try {
            if(var1 == var2) {
                if(var3 <= 654933652)
                    throw new IllegalStateException();
                return new TextCursor(this, 0, 0);
            } else if(var1 <= this.cells.size()) {
                if(var2 <= this.cells.size()) {
                    if (var2 < var1) {
                        if(var3 <= 654933652)
                            throw new IllegalStateException();

                        return new TextCursor(this, var2, var1);
                    } else {
                        return new TextCursor(this, var1, var2);
                    }
                } else {
                    if(var3 <= 654933652)
                        throw new IllegalStateException();
                    return new TextCursor(this, 0, 0);
                }
            } else {
                return new TextCursor(this, 0, 0);
            }
        } catch(RuntimeException var5) {
            throw ErrorWrapper.wrap(var5, new StringBuilder().append("yg.ab(").append(')').toString());
        }
    }

    /**
     * Static form of findCellAt for var0: 0 without metrics, cells.size() right of the width limit
     * when wrapping or beyond the text, otherwise the index under the point (var1, var2).
     */
    public static int findCaret2(TextLayout var0, int var1, int var2) {
        if (null != var0.metrics) {
            if (isMultiLine(var0, 439384393) && var1 > -1866652939 * var0.width) {
                return var0.cells.size();
            } else {
                if (!var0.cells.isEmpty()) {
                    for(int var3 = 0; var3 < var0.cells.size(); ++var3) {
                        CharCell var4 = (CharCell) var0.cells.get(var3);
                        if (var2 <= -1272144511 * var4.row + spacingOf(var0, -1988392755)) {
                            if (var2 < -1272144511 * var4.row) {
                                break;
                            }

                            if (var1 < var4.xOffset * -394478839) {
                                return var3 > 0?var3 - 1:0;
                            }

                            if (var3 + 1 != var0.cells.size() && ((CharCell) var0.cells.get(1 + var3)).row * -1272144511 != -1272144511 * var4.row) {
                                if (var1 < var0.cellWidth((CharCell) var0.cells.get(var3), false, 1056700664) + var4.xOffset * -394478839) {
                                    return var3;
                                }

                                if (var2 <= -1272144511 * var4.row + spacingOf(var0, -834812774)) {
                                    return 1 + var3;
                                }
                            }
                        }
                    }

                    CharCell var5 = (CharCell) var0.cells.get(var0.cells.size() - 1);
                    if (var1 >= -394478839 * var5.xOffset && var1 <= var5.xOffset * -394478839 + var0.trailingWidth((byte) -83) && var2 >= -1272144511 * var5.row && var2 <= -1272144511 * var5.row + spacingOf(var0, 910060919)) {
                        return var0.cells.size() - 1;
                    }
                }

                return var0.cells.size();
            }
        } else {
            return 0;
        }
    }

    /**
     * Stores rotation into justify, the field setIndentLevel also sets, and relayouts on change; a
     * value of 1 makes wrapped lines break at spaces.
     */
    public static void setRotation(TextLayout layout, int rotation) {
        if (578075547 * layout.justify != rotation) {
            layout.justify = 1983656595 * rotation;
            layout.relayout((byte) 0);
        }
    }
}
