package unnamed;

/**
 * Stand-in for the client's bitmap font: its metrics are real (the InputSource widths a layout
 * measures with), and each glyph is drawn as a solid box of its width and the ascent. Fonts are
 * also picked by id, as a map element's text font is (opcode 29 picks one of TextFonts.values).
 */
public class TextFont extends InputSource implements IdentifiedEnum {
	static final TextFont DEFAULT = new TextFont(0);
	private static final TextFont[] VALUES = {DEFAULT};

	final int id;
	int lineHeight;
	int descent;

	TextFont() {
		this(-1);
	}

	TextFont(int id) {
		this.id = id;
	}

	static TextFont[] values() {
		return VALUES.clone();
	}

	@Override
	public int getMethodIdChecked(int guard) {
		return this.id;
	}

	@Override
	public int getMethodIdValue() {
		return this.id;
	}

	int charWidth(char c) {
		return this.charWidths[c];
	}

	/**
	 * Draws the cells of the range where the layout put them, relative to (x, y) with y the
	 * baseline; a shadow colour other than -1 is drawn first, one pixel right and down.
	 */
	void drawText(TextCursor text, int x, int y, int color, int shadow, int alpha) {
		for (int i = 0; i < TextCursor.getLength(text, 0); i++) {
			CharCell cell = text.cellAt(i, 0);
			if (cell.character == ' ' || cell.character == '\n') {
				continue;
			}
			int left = x + cell.xOffset * -394478839;
			int top = y + cell.row * -1272144511 - this.ascent;
			if (shadow != -1) {
				Canvas2D.fillRect(left + 1, top + 1, charWidth(cell.character), this.ascent, shadow);
			}
			Canvas2D.fillRect(left, top, charWidth(cell.character), this.ascent, color);
		}
	}
}
