/*
 * Treats a TextCursor as a half-open range [start, end) of character cells in a TextLayout and
 * answers questions about it: its length, the cells and text inside it, and the width and screen
 * position of its last covered cell. Every position is read back from the scaled fields and handed
 * to TextLayout.cellOf, which returns the CharCell objects whose character, xOffset and row the
 * methods use. Widths follow one rule: a line feed is zero, a pending line break uses a fixed
 * table entry, otherwise the character's own entry, falling back to the space width. Many methods
 * repeat the same logic under different names, some with a guard argument that must match fixed
 * values or an IllegalStateException is thrown. Most try-wrapped methods rethrow runtime
 * exceptions through ErrorWrapper.wrap with a short label.
 */
package unnamed;

public class TextCursor {
    /**
     * Layout whose cells the range indexes; every cell lookup goes through TextLayout.cellOf on it
     * and every width lookup goes through its metrics tables.
     */
    TextLayout model;
    // start and end are stored scaled; they are read back through the matching inverse multipliers
    int start = 0;
    /**
     * End is exclusive: the last covered cell sits at the read-back end minus one, which is why
     * the width and position methods look up end minus one.
     */
    int end = 0;
    static final int MAX_LENGTH = 18;

    /**
     * Maps a range-relative index to a model cell, so with start 3 and end 7 index 2 fetches model
     * cell 5 while index 4 returns null. Negative indexes and those at or past getLength give
     * null; for a nonnegative index a guard of 530384074 or more throws before the length check.
     */
    public CharCell cellAt(int index, int guard) {
        try {
            if (index >= 0) {
                if (guard >= 530384074) {
                    throw new IllegalStateException();
                }

                if (index < getLength(this, 2089145339)) {
                    return TextLayout.cellOf(this.model, -194441113 * this.start + index, -1200681579);
                }

                if (guard >= 530384074) {
                    throw new IllegalStateException();
                }
            }

            return null;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, new StringBuilder().append("zx.ai(").append(')').toString());
        }
    }

    /**
     * Decides from the model's getPrefix value: 2 gives true, 1 gives true when wrapping is off or
     * index is not the last covered position, and any other value gives false. A guard of
     * -288606606 throws on every path except the prefix-2 one.
     */
    boolean hasMore(int index, int guard) {
        try {
            if (this.model.getPrefix(-1441787568) != 2) {
                if (guard == -288606606) {
                    throw new IllegalStateException();
                }

                if (this.model.getPrefix(-1441787568) == 1) {
                    if (guard == -288606606) {
                        throw new IllegalStateException();
                    }

                    if (!this.model.wrapEnabled) {
                        return true;
                    }

                    if (guard == -288606606) {
                        throw new IllegalStateException();
                    }

                    // The index is compared with the absolute position of the last covered cell;
                    // with end 7 and wrapping on, only index 6 yields false.
                    if (index != 647192035 * this.end - 1) {
                        if (guard == -288606606) {
                            throw new IllegalStateException();
                        }

                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, new StringBuilder().append("zx.ah(").append(')').toString());
        }
    }

    /**
     * Callers pass plain positions that are scaled on storage. If start exceeds end, getLength
     * turns negative and every range-relative index lookup then returns null.
     */
    TextCursor(TextLayout model, int start, int end) {
        this.model = model;
        this.start = start * 1683032919;
        this.end = end * -738275381;
    }

    /**
     * Returns the point just right of the last covered cell: x is that cell's read-back xOffset
     * plus its width from getCharWidthOrDefault, y is its read-back row; a cell at xOffset 40 with
     * width 6 gives x 46. For an empty range index must be -1936738502 to get (0,0), otherwise the
     * call throws; for a non-empty range index is ignored.
     */
    public IntPair getPoint(int index) {
        try {
            if (this.isEmpty(1447630405)) {
                if (index != -1936738502) {
                    throw new IllegalStateException();
                }

                return new IntPair(0, 0);
            } else {
                CharCell cell = TextLayout.cellOf(this.model, 647192035 * this.end - 1, -1200681579);
                return new IntPair(-394478839 * cell.xOffset + TextCursor.getCharWidthOrDefault(this, 356384269), -1272144511 * cell.row);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, new StringBuilder().append("zx.aa(").append(')').toString());
        }
    }

    /**
     * True when read-back start equals read-back end; then guard must exceed 1348158738 or the
     * call throws, while a non-empty range returns false whatever the guard. The width, position
     * and text methods call this first so they never fetch the cell at end minus one of an empty
     * range.
     */
    public boolean isEmpty(int guard) {
        try {
            boolean res;
            if (this.start * -194441113 == this.end * 647192035) {
                if (guard <= 1348158738) {
                    throw new IllegalStateException();
                }

                res = true;
                return res;
            }

            res = false;
            return res;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, new StringBuilder().append("zx.ae(").append(')').toString());
        }
    }

    /**
     * Applies the same width rule as getCharWidthOrDefault but without guard checks or exception
     * wrapping.
     */
    public static int getGlyphWidth(TextCursor cursor) {
        if (cursor == null) {
            return cursor.getTabWidth();
        } else if (cursor.isEmpty(1610032116)) {
            return 0;
        } else {
            CharCell cell = TextLayout.cellOf(cursor.model, cursor.end * 647192035 - 1, -1200681579);
            // Character code 10, a line feed, takes no width.
            if (cell.character == 10) {
                return 0;
            } else if (TextCursor.isLineBreakAhead(cursor, cell, 2081633825)) {
                return cursor.model.metrics.charWidths[42];
            } else {
                // The character value indexes the width table directly, so it must lie within the
                // table's length.
                int width = cursor.model.metrics.charWidths[cell.character];
                // A zero entry falls back to the space width at entry 32, tripled for a tab (code
                // 9): with a space width of 4 a tab measures 12.
                if (0 == width) {
                    if (cell.character == 9) {
                        return (cursor.model.metrics.charWidths[32]) * 3;
                    } else {
                        return cursor.model.metrics.charWidths[32];
                    }
                } else {
                    return width;
                }
            }
        }
    }

    /**
     * Number of covered cells, read-back end minus read-back start, so start 3 and end 7 give 4;
     * the guard is never checked. getSpan and size compute the same value.
     */
    public static int getLength(TextCursor cursor, int guard) {
        if (cursor == null) {
            cursor.getSpan(guard);
        }

        try {
            return cursor.end*647192035 - -194441113 * cursor.start;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, new StringBuilder().append("zx.az(").append(')').toString());
        }
    }

    /**
     * Same decision as hasMore without any guard check.
     */
    boolean isLastLine(int index) {
        return this.model.getPrefix(-1441787568) == 2 || this.model.getPrefix(-1441787568) == 1 && (!this.model.wrapEnabled || index != 647192035 * this.end - 1);
    }

    /**
     * Same bounds rule as cellAt without a guard: out-of-range indexes give null, others map to
     * start plus index. cellAtOffset, cellAfter and getCellOffset repeat it.
     */
    public static CharCell getCellAt(TextCursor cursor, int index) {
        if (cursor == null) {
            cursor.readText(index);
        }

        if (index < 0 || index >= TextCursor.getLength(cursor, 1984523484)) {
            return null;
        }
        return TextLayout.cellOf(cursor.model, cursor.start * -194441113 + index, -1200681579);
    }

    public boolean isCollapsed() {
        return this.start * -194441113 == this.end * 647192035;
    }

    public boolean hasZeroLength() {
        return start * -194441113 == 647192035 * end;
    }

    public int size() {
        return 647192035 * this.end - -194441113 * this.start;
    }

    /**
     * Reads the model's prefixWidth: 2 gives true, 0 gives false, and any other value gives true
     * unless cell is the one returned by lastCellChecked. isBeforeCursor, checkBoundary and
     * isWithinLine perform the identical test.
     */
    boolean isBeyondCursor(CharCell cell) {
        if (2 == 1543725167 * model.prefixWidth) {
            return true;
        } else if (0 == model.prefixWidth * 1543725167) {
            return false;
        } else {
            return model.lastCellChecked(-1656041914) != cell;
        }
    }

    boolean isBeforeCursor(CharCell cell) {
        if (2 == 1543725167 * model.prefixWidth) {
            return true;
        } else if (0 == model.prefixWidth * 1543725167) {
            return false;
        } else {
            return model.lastCellChecked(-1656041914) != cell;
        }
    }

    public static boolean checkBoundary(TextCursor cursor, CharCell cell) {
        if (2 == 1543725167 * cursor.model.prefixWidth) {
            return true;
        } else if (0 == cursor.model.prefixWidth * 1543725167) {
            return false;
        } else {
            return cursor.model.lastCellChecked(-1656041914) != cell;
        }
    }

    boolean isWithinLine(CharCell cell) {
        if (2 == 1543725167 * model.prefixWidth) {
            return true;
        } else if (0 == model.prefixWidth * 1543725167) {
            return false;
        } else {
            return model.lastCellChecked(-1656041914) != cell;
        }
    }

    /**
     * Same width rule as getGlyphWidth for this instance; getWidth repeats it.
     */
    int getWidthAtCursor() {
        if (isEmpty(1672785453)) {
            return 0;
        } else {
            CharCell cell = TextLayout.cellOf(model, end * 647192035 - 1, -1200681579);
            if (cell.character == 10) {
                return 0;
            } else if (TextCursor.isLineBreakAhead(this, cell, 1304274734)) {
                return model.metrics.charWidths[42];
            } else {
                int width = model.metrics.charWidths[cell.character];
                if (0 == width) {
                    if (cell.character == 9) {
                        return (model.metrics.charWidths[32]) * 3;
                    } else {
                        return model.metrics.charWidths[32];
                    }
                } else {
                    return width;
                }
            }
        }
    }

    int getWidth() {
        if (this.isEmpty(1654298594)) {
            return 0;
        } else {
            CharCell cell = TextLayout.cellOf(this.model, this.end * 647192035 - 1, -1200681579);
            if (cell.character == 10) {
                return 0;
            } else if (TextCursor.isLineBreakAhead(this, cell, -2070192879)) {
                return this.model.metrics.charWidths[42];
            } else {
                int width = this.model.metrics.charWidths[cell.character];
                if (0 == width) {
                    if (cell.character == 9) {
                        return (this.model.metrics.charWidths[32]) * 3;
                    } else {
                        return this.model.metrics.charWidths[32];
                    }
                } else {
                    return width;
                }
            }
        }
    }

    /**
     * Appends each cell's character from start up to, but not including, end into a builder
     * presized to getLength. For a non-empty range guard must be -1173138189, checked on each
     * pass; an empty range returns "" without checking it. readText is the instance form.
     */
    public static String toStringRange(TextCursor cursor, int guard) {
        if (cursor == null) {
            return cursor.readText(guard);
        }

        try {
            if (cursor.isEmpty(2136201794)) {
                return "";
            } else {
                StringBuilder sb = new StringBuilder(TextCursor.getLength(cursor, -239101472));

                for(int i = cursor.start * -194441113; i < 647192035 * cursor.end; i++) {
                    if (guard != -1173138189) {
                        throw new IllegalStateException();
                    }

                    CharCell cell = TextLayout.cellOf(cursor.model, i, -1200681579);
                    sb.append(cell.character);
                }

                return sb.toString();
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, new StringBuilder().append("zx.aq(").append(')').toString());
        }
    }

    /**
     * Width of the last covered cell, which the position methods add to its xOffset. Guard must be
     * 356384269 on the line-break and zero-entry paths; empty ranges, line feeds and nonzero
     * entries return without checking it.
     */
    public static int getCharWidthOrDefault(TextCursor cursor, int guard) {
        if (cursor == null) {
            return cursor.getGlyphWidthAt(guard);
        }

        try {
            if (cursor.isEmpty(2024235509)) {
                return 0;
            } else {
                CharCell cell = TextLayout.cellOf(cursor.model, cursor.end * 647192035 - 1, -1200681579);
                if (cell.character == 10) {
                    return 0;
                } else if (TextCursor.isLineBreakAhead(cursor, cell, 745878348)) {
                    if (guard != 356384269) {
                        throw new IllegalStateException();
                    }

                    return cursor.model.metrics.charWidths[42];
                } else {
                    int width = cursor.model.metrics.charWidths[cell.character];
                    if (0 == width) {
                        if (guard != 356384269) {
                            throw new IllegalStateException();
                        }

                        if (cell.character == 9) {
                            return (cursor.model.metrics.charWidths[32]) * 3;
                        } else {
                            return cursor.model.metrics.charWidths[32];
                        }
                    } else {
                        return width;
                    }
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, new StringBuilder().append("zx.ap(").append(')').toString());
        }
    }

    public boolean isDegenerate() {
        return this.start * -194441113 == this.end * 647192035;
    }

    /**
     * Same point as getPoint for a non-empty range, but an empty range returns (0,0) without any
     * guard check; getEndPosition is identical.
     */
    public IntPair getCursorPosition() {
        if (this.isEmpty(1508201666)) {
            return new IntPair(0, 0);
        } else {
            CharCell cell = TextLayout.cellOf(this.model, this.end * 647192035 - 1, -1200681579);
            return new IntPair(-394478839 * cell.xOffset + TextCursor.getCharWidthOrDefault(this, 356384269), -1272144511 * cell.row);
        }
    }

    public IntPair getEndPosition() {
        if (this.isEmpty(1680934430)) {
            return new IntPair(0, 0);
        } else {
            CharCell cell = TextLayout.cellOf(this.model, this.end * 647192035 - 1, -1200681579);
            return new IntPair(-394478839 * cell.xOffset + TextCursor.getCharWidthOrDefault(this, 356384269), -1272144511 * cell.row);
        }
    }

    /**
     * Same text as readText and getSelectedText, without the guard check or exception wrapping.
     */
    public static String getText(TextCursor cursor) {
        if (cursor == null) {
            cursor.size();
        }

        if (cursor.isEmpty(1638865582)) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder(TextCursor.getLength(cursor, 1497122225));

            for(int i = cursor.start * -194441113; i < 647192035 * cursor.end; i++) {
                CharCell cell = TextLayout.cellOf(cursor.model, i, -1200681579);
                sb.append(cell.character);
            }

            return sb.toString();
        }
    }

    public CharCell cellAtOffset(int index) {
        if (index < 0 || index >= TextCursor.getLength(this, 1186905732)) {
            return null;
        }
        return TextLayout.cellOf(this.model, this.start * -194441113 + index, -1200681579);
    }

    public String getSelectedText() {
        if (this.isEmpty(2028333395)) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder(TextCursor.getLength(this, 774752600));

            for(int i = this.start * -194441113; i < 647192035 * this.end; i++) {
                CharCell cell = TextLayout.cellOf(this.model, i, -1200681579);
                sb.append(cell.character);
            }

            return sb.toString();
        }
    }

    /**
     * The three-way prefixWidth test shared with checkBoundary. A guard of 218004692 throws on
     * both paths that return true; paths returning false never check it.
     */
    public static boolean isLineBreakAhead(TextCursor cursor, CharCell cell, int guard) {
        if (cursor == null) {
            return cursor.isLineBreakBetween(cell, guard);
        }

        try {
            if (2 == 1543725167 * cursor.model.prefixWidth) {
                if (guard == 218004692) {
                    throw new IllegalStateException();
                }

                return true;
            } else if (0 == cursor.model.prefixWidth * 1543725167) {
                return false;
            } else if (cursor.model.lastCellChecked(-1656041914) != cell) {
                if (guard == 218004692) {
                    throw new IllegalStateException();
                }

                return true;
            } else {
                return false;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, new StringBuilder().append("zx.aj(").append(')').toString());
        }
    }

    public CharCell cellAfter(int index) {
        if (index < 0 || index >= TextCursor.getLength(this, -14917991)) {
            return null;
        }
        return TextLayout.cellOf(this.model, this.start * -194441113 + index, -1200681579);
    }

    public static CharCell getCellOffset(TextCursor cursor, int index) {
        if (cursor == null) {
            cursor.getPoint(index);
        }

        if (index < 0 || index >= TextCursor.getLength(cursor, 902883822)) {
            return null;
        }
        return TextLayout.cellOf(cursor.model, cursor.start * -194441113 + index, -1200681579);
    }

    public String readText(int guard) {
        try {
            if (this.isEmpty(2136201794)) {
                return "";
            } else {
                StringBuilder sb = new StringBuilder(TextCursor.getLength(this, -239101472));

                for(int i = this.start * -194441113; i < 647192035 * this.end; i++) {
                    if (guard != -1173138189) {
                        throw new IllegalStateException();
                    }

                    CharCell cell = TextLayout.cellOf(this.model, i, -1200681579);
                    sb.append(cell.character);
                }

                return sb.toString();
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, new StringBuilder().append("zx.aq(").append(')').toString());
        }
    }

    /**
     * Instance form of getLength; the guard is not used.
     */
    public int getSpan(int guard) {
        try {
            return this.end * 647192035 - -194441113 * this.start;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, new StringBuilder().append("zx.az(").append(')').toString());
        }
    }

    /**
     * Like isLineBreakAhead, except the zero test reads the model's wrapMode field rather than
     * prefixWidth, so the two methods can answer differently when those fields differ.
     */
    boolean isLineBreakBetween(CharCell cell, int guard) {
        try {
            if (2 == 1543725167 * this.model.prefixWidth) {
                if (guard == 218004692) {
                    throw new IllegalStateException();
                }

                return true;
            } else if (0 == this.model.wrapMode * 1543725167) {
                return false;
            } else if (this.model.lastCellChecked(-1656041914) != cell) {
                if (guard == 218004692) {
                    throw new IllegalStateException();
                }

                return true;
            } else {
                return false;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, new StringBuilder().append("zx.aj(").append(')').toString());
        }
    }

    /**
     * Follows getCharWidthOrDefault's structure but takes the cell's own entry from baseWidths and
     * the non-tab fallback from glyphWidths, while the line-break and tab cases still read
     * charWidths.
     */
    int getGlyphWidthAt(int guard) {
        try {
            if (this.isEmpty(2024235509)) {
                return 0;
            } else {
                CharCell cell = TextLayout.cellOf(this.model, this.end * 647192035 - 1, -1200681579);
                if (cell.character == 10) {
                    return 0;
                } else if (TextCursor.isLineBreakAhead(this, cell, 745878348)) {
                    if (guard != 356384269) {
                        throw new IllegalStateException();
                    }

                    return this.model.metrics.charWidths[42];
                } else {
                    int width = this.model.metrics.baseWidths[cell.character];
                    if (0 == width) {
                        if (guard != 356384269) {
                            throw new IllegalStateException();
                        }

                        if (cell.character == 9) {
                            return (this.model.metrics.charWidths[32]) * 3;
                        } else {
                            return this.model.metrics.glyphWidths[32];
                        }
                    } else {
                        return width;
                    }
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, new StringBuilder().append("zx.ap(").append(')').toString());
        }
    }

    /**
     * Same rule as getGlyphWidth, except the line-break case reads maskWidths and the cell's own
     * entry comes from glyphWidths; the tab and space fallbacks still read charWidths.
     */
    int getTabWidth() {
        if (isEmpty(1610032116)) {
            return 0;
        } else {
            CharCell cell = TextLayout.cellOf(model, end * 647192035 - 1, -1200681579);
            if (cell.character == 10) {
                return 0;
            } else if (TextCursor.isLineBreakAhead(this, cell, 2081633825)) {
                return model.metrics.maskWidths[42];
            } else {
                int width = model.metrics.glyphWidths[cell.character];
                if (0 == width) {
                    if (cell.character == 9) {
                        return (model.metrics.charWidths[32]) * 3;
                    } else {
                        return model.metrics.charWidths[32];
                    }
                } else {
                    return width;
                }
            }
        }
    }
}
