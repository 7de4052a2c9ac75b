/*
 * Draws a run of laid-out text inside a clipped box, shading a selected range of characters and
 * optionally drawing a caret. Geometry, selection and colors are kept as scaled integers, filled
 * by the setLayout and setColors variants, which must run before a draw because the colors start
 * at zero. Each of the four draw methods computes the text origin and clip, then orders the two
 * selection ends. It splits the layout into before, selected and after ranges, fills highlight
 * boxes under the selected glyphs, draws the three ranges and finally the caret. drawWidgetChecked
 * adds guards on its error argument, and the Checked methods wrap runtime failures through
 * ErrorWrapper.wrap.
 */
package unnamed;

/**
 * 
 * list layout class
 *
 */
public class ListLayout {

	/**
	 * The scroll offset.
	 */
	int scrollOffset;
	
	/**
	 * Used as the box width: the clip's right edge is layoutX plus this, and it is passed to
	 * alignOffset.
	 */
	int paddingY;

	/**
	 * Used as the box height: it sets the clip's bottom, caps the caret height and is passed to
	 * applyAlignment.
	 */
	int rowHeight;

	/**
	 * One end of the selection; itemCount is the other end and also marks where the caret goes.
	 */
	int selectedIndex;

	/**
	 * Text color for the selected range, while colorB colors the other ranges and the caret and
	 * colorD fills the highlight boxes.
	 */
	int colorC;

	int colorB;

	/**
	 * Subtracted from the text's y origin, so it shifts the text vertically as scrollOffset does
	 * horizontally.
	 */
	int indentSize;

	int itemCount = 0;
	
	boolean hasBorder;

	int colorD;

	/**
	 * Left edge of the clip box and the base of the text's x origin.
	 */
	int layoutX;

	/**
	 * Used as the box top: the clip's top edge and part of the text's y origin.
	 */
	int paddingX;

	/**
	 * Second color passed to drawText for every range; a value of -1 also suppresses the caret's
	 * offset line.
	 */
	int colorA;

	public static final int DEFAULT_SIZE = 16;

	static final int TYPE_ID = 41;
	
	void setLayout(int x, int paddingX, int paddingY, int rowHeight, int scrollOffset, int indentSize, int itemCount,
			int selectedIndex, boolean hasBorder) {
		// Each argument is stored times its own constant, and the draw methods read it back with a
		// different multiplier, so any new read or write must use the same multipliers as the
		// existing ones.
		this.layoutX = -1838027043 * x;
		this.paddingX = paddingX * -1126510957;
		this.paddingY = paddingY * -835377575;
		this.rowHeight = rowHeight * -1003405225;
		this.scrollOffset = -1843403581 * scrollOffset;
		this.indentSize = -1852223931 * indentSize;
		this.itemCount = itemCount * -1903167769;
		this.selectedIndex = -1779209311 * selectedIndex;
		this.hasBorder = hasBorder;
	}
	
	public static void setTarget(CryptoBuffer buffer, BufferTarget target) {
		if(buffer == null)
			buffer.validate();
		
		buffer.target = target;
	}
	
	void setLayoutChecked(int x, int paddingX, int paddingY, int rowHeight, int scrollOffset, int indentSize, int itemCount,
			int selectedIndex, boolean hasBorder, byte error) {
		try {
			// Same stores as setLayout, with runtime failures rethrown through ErrorWrapper.wrap.
			this.layoutX = -1838027043 * x;
			this.paddingX = paddingX * -1126510957;
			this.paddingY = paddingY * -835377575;
			this.rowHeight = rowHeight * -1003405225;
			this.scrollOffset = -1843403581 * scrollOffset;
			this.indentSize = -1852223931 * indentSize;
			this.itemCount = itemCount * -1903167769;
			this.selectedIndex = -1779209311 * selectedIndex;
			this.hasBorder = hasBorder;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "fw.aq(" + ')');
		}
	}
	
	void setLayoutUnchecked(int x, int paddingX, int paddingY, int rowHeight, int scrollOffset, int indentSize, int itemCount,
			int selectedIndex, boolean hasBorder) {
		 // Performs the same stores as setLayout.
		 this.layoutX = -1838027043 * x;
		 this.paddingX = paddingX * -1126510957;
		 this.paddingY = paddingY * -835377575;
		 this.rowHeight = rowHeight * -1003405225;
		 this.scrollOffset = -1843403581 * scrollOffset;
		 this.indentSize = -1852223931 * indentSize;
		 this.itemCount = itemCount * -1903167769;
		 this.selectedIndex = -1779209311 * selectedIndex;
		 this.hasBorder = hasBorder;
	}
	
	/**
	 * 
	 * void draw 
	 * 
	 */
	void drawWidgetChecked(TextLayout layout, TextFont clipping, byte error) {
		try {
			// With no font nothing is drawn and the clip is left unchanged; an error of 1 or more
			// throws instead.
			if (null == clipping) {
				if (error >= 1)
					throw new IllegalStateException();
				return;
			} else {
				int height = clipping.lineHeight;
				// The caret height is the row height capped at 90% of the line height, truncated:
				// a line height of 14 gives 12, so a row height of 10 wins.
				int caretHeight = Math.min(1649650535 * this.rowHeight, (int) (0.9F * (float) height));
				int offsetX = layout.alignOffset(this.paddingY * -191905303, -1256983669);
				int offsetY = layout.applyAlignment(1649650535 * this.rowHeight, (byte) 13);
				// Text x starts at the box's left edge, moves left by scrollOffset and right by
				// the alignment offset: layoutX 20, scrollOffset 5 and offset 3 give 18.
				int textX = this.layoutX * -876652171 - this.scrollOffset * 801041387 + offsetX;
				// Adding the line height moves y one line below the box top, after the vertical
				// alignment offset and minus indentSize.
				int textY = offsetY + (this.paddingX * 1427013531 - this.indentSize * 890279053) + height;
				
				// Clips across from layoutX to layoutX plus paddingY and down from paddingX to
				// paddingX plus rowHeight; this method never resets the clip.
				Canvas2D.setClip(this.layoutX * -876652171, 1427013531 * this.paddingX,
						-876652171 * this.layoutX + -191905303 * this.paddingY,
						1649650535 * this.rowHeight + 1427013531 * this.paddingX);
				
				int selectionStart = this.selectedIndex * 479803489;
				int selectionEnd = this.itemCount * -884294441;
				
				// swap 
				if (selectionStart > selectionEnd) {
					if (error >= 1)
						throw new IllegalStateException();
					int temp = selectionStart;
					selectionStart = selectionEnd;
					selectionEnd = temp;
				}
				
				// The three ranges split the layout at the two ordered ends, running from 0 up to
				// the layout's size.
				TextCursor before = TextLayout.createSelection(layout, 0, selectionStart, 1308735716);
				TextCursor selected = TextLayout.createSelection(layout, selectionStart, selectionEnd, 1390527375);
				TextCursor after = TextLayout.createSelection(layout, selectionEnd, layout.sizeOf(-287722277), 842280553);
				// untilEnd runs to itemCount rather than to the ordered end, so the caret sits at
				// itemCount's position, whichever end that is.
				TextCursor untilEnd = TextLayout.createSelection(layout, 0, this.itemCount * -884294441, 1581799285);
				
				// color selection
				if (!selected.isEmpty(1660619411)) { // empty check
					// With error 1 or more, a non-empty selection returns here after the clip is
					// set but before anything is drawn.
					if (error >= 1)
						return;

					// The boxes are filled before the text, so the glyphs draw on top of them.
					int highlightHeight = clipping.ascent + clipping.descent;

					for (int index = 0; index < TextCursor.getLength(selected, -316975547); ++index) {
						if (error >= 1)
							throw new IllegalStateException();
						CharCell glyph = selected.cellAt(index, -1963565891);
						int glyphX = textX + glyph.xOffset * -394478839;
						int glyphWidth = clipping.charWidth(glyph.character);
						// Each box's top is textY minus the line height plus the glyph's row
						// offset.
						Canvas2D.fillRect(glyphX, textY + glyph.row * -1272144511 - height, glyphWidth, highlightHeight, this.colorD * 971408287);
					}
				}

				// The unselected ranges use colorB and the selected range uses colorC; all three
				// get colorA as drawText's second color.
				if (!before.isEmpty(1420946675)) // empty check top
					clipping.drawText(before, textX, textY, -367243235 * this.colorB, this.colorA * 1502275925, -1);
				if (!selected.isEmpty(1733958244)) { // empty check middle
					if (error >= 1)
						throw new IllegalStateException();
					clipping.drawText(selected, textX, textY, -384601625 * this.colorC, 1502275925 * this.colorA, -1);
				}

				if (!after.isEmpty(1888925331)) // empty check
					clipping.drawText(after, textX, textY, -367243235 * this.colorB, this.colorA * 1502275925, -1);

				if (this.hasBorder) {
					// The caret's position is the end point of untilEnd, taken relative to the
					// text origin.
					IntPair caret = untilEnd.getPoint(-1936738502);
					int caretX = textX + ((Integer) caret.first).intValue();
					int caretY = textY + ((Integer) caret.second).intValue();
					// The caret line rises from caretY by caretHeight and is drawn in colorB.
					int caretTop = caretY - caretHeight;

					Canvas2D.drawLine(caretX, caretY, caretX, caretTop, -367243235 * this.colorB);
					// A second line, shifted one pixel right and down, is drawn in colorA unless
					// colorA is -1.
					if (-1 != this.colorA * 1502275925) {
						if (error >= 1)
							throw new IllegalStateException();
						Canvas2D.drawLine(1 + caretX, caretY + 1, caretX + 1, caretTop + 1, this.colorA * 1502275925);
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "fw.ae(" + ')');
		}
	}
	
	/**
	 * 
	 * set colors
	 * 
	 * @param colorB
	 * @param colorA
	 * @param colorC
	 * @param colorD
	 */
	
	void setColors(int colorB, int colorA, int colorC, int colorD) {
		 // Each color is stored scaled, and the draw methods read it back with a different
		 // multiplier.
		 this.colorB = colorB * -108465611;
		 this.colorA = colorA * -68301827;
		 this.colorC = colorC * 2074939863;
		 this.colorD = colorD * -1975920545;
	}
	
	ListLayout() {
		 // Both selection ends start at 0, because itemCount is also initialised to 0.
		 this.selectedIndex = 0;
	}
	
	/**
	 * 
	 * static draw
	 * 
	 * @param list
	 * @param layout
	 * @param clipping
	 */
	
	public static void drawWidgetStatic(ListLayout list, TextLayout layout, TextFont clipping) {
		if(list == null)
			list.drawWidgetA(layout, clipping);
		
		// Performs the same drawing as drawWidgetA, but reads the fields of list instead of this
		// and has no guard checks.
		if (null == clipping) {
			return;
		} else {
			int height = clipping.lineHeight;
			int caretHeight = Math.min(1649650535 * list.rowHeight, (int) (0.9F * (float) height));
			int offsetX = layout.alignOffset(list.paddingY * -191905303, -790769474);
			int offsetY = layout.applyAlignment(1649650535 * list.rowHeight, (byte) -14);
			int textX = list.layoutX * -876652171 - list.scrollOffset * 801041387 + offsetX;
			int textY = offsetY + (list.paddingX * 1427013531 - list.indentSize * 890279053) + height;
			
			
			Canvas2D.setClip(list.layoutX * -876652171, 1427013531 * list.paddingX,
					list.layoutX * -876652171 + -191905303 * list.paddingY,
					1649650535 * list.rowHeight + 1427013531 * list.paddingX);
			
			int selectionStart = list.selectedIndex * 479803489;
			int selectionEnd = list.itemCount * -884294441;
			
			if (selectionStart > selectionEnd) {
				int temp = selectionStart;
				selectionStart = selectionEnd;
				selectionEnd = temp;
			}
			
			TextCursor before = TextLayout.createSelection(layout, 0, selectionStart, 1959145297);
			TextCursor selected = TextLayout.createSelection(layout, selectionStart, selectionEnd, 780735382);
			TextCursor after = TextLayout.createSelection(layout, selectionEnd, layout.sizeOf(829718957), 863353735);
			TextCursor untilEnd = TextLayout.createSelection(layout, 0, list.itemCount * -884294441, 915911394);
			
			// color selection
			if (!selected.isEmpty(1775644388)) { // empty check
				int highlightHeight = clipping.ascent + clipping.descent;

				for (int index = 0; index < TextCursor.getLength(selected, -105332548); ++index) {
					CharCell glyph = selected.cellAt(index, 494517274);
					int glyphX = textX + glyph.xOffset * -394478839;
					int glyphWidth = clipping.charWidth(glyph.character);
					Canvas2D.fillRect(glyphX, textY + glyph.row * -1272144511 - height, glyphWidth, highlightHeight, list.colorD * 971408287);
				}
			} 

			if (!before.isEmpty(1492933538)) // empty check top
				clipping.drawText(before, textX, textY, -367243235 * list.colorB, list.colorA * 1502275925, -1);
			if (!selected.isEmpty(1687068060)) { // empty check middle
				clipping.drawText(selected, textX, textY, -384601625 * list.colorC, list.colorA * 1502275925, -1);
			}

			if (!after.isEmpty(1730520156)) // empty check
				clipping.drawText(after, textX, textY, -367243235 * list.colorB, list.colorA * 1502275925, -1);

			if (list.hasBorder) {
				IntPair caret = untilEnd.getPoint(-1936738502);
				int caretX = textX + ((Integer) caret.first).intValue();
				int caretY = textY + ((Integer) caret.second).intValue();
				int caretTop = caretY - caretHeight;
				Canvas2D.drawLine(caretX, caretY, caretX, caretTop, -367243235 * list.colorB);
				if (-1 != list.colorA * 1502275925) {
					Canvas2D.drawLine(1 + caretX, caretY + 1, caretX + 1, caretTop + 1, list.colorA * 1502275925);
				}
			}
		}
	}
	
	/**
	 * @param colorB
	 * @param colorA
	 * @param colorC
	 * @param colorD
	 * @param error
	 */
	
	void setColorsChecked(int colorB, int colorA, int colorC, int colorD, byte error) {
		try {
			 // Same stores as setColors, with runtime failures rethrown through ErrorWrapper.wrap.
			 this.colorB = colorB * -108465611;
			 this.colorA = colorA * -68301827;
			 this.colorC = colorC * 2074939863;
			 this.colorD = colorD * -1975920545;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "fw.ah(" + ')');
		}
	}
	
	void setColorsAlt(int colorB, int colorA, int colorC, int colorD) {
		 // Performs the same stores as setColors.
		 this.colorB = colorB * -108465611;
		 this.colorA = colorA * -68301827;
		 this.colorC = colorC * 2074939863;
		 this.colorD = colorD * -1975920545;
	}
	
	void drawWidgetA(TextLayout layout, TextFont clipping) {
		// Follows the same steps as drawWidgetChecked without its error guards; with no font it
		// does nothing.
		if (null != clipping) {
			int height = clipping.lineHeight;
			int caretHeight = Math.min(1649650535 * this.rowHeight, (int) (0.9F * (float) height));
			int offsetX = layout.alignOffset(this.paddingY * -191905303, 2051396129);
			int offsetY = layout.applyAlignment(1649650535 * this.rowHeight, (byte) -29);
			int textX = this.layoutX * -876652171 - this.scrollOffset * 801041387 + offsetX;
			int textY = offsetY + (this.paddingX * 1427013531 - this.indentSize * 890279053) + height;
			
			Canvas2D.setClip(this.layoutX * -876652171, 1427013531 * this.paddingX, this.layoutX * -876652171 + -191905303 * this.paddingY, 1649650535
					* this.rowHeight + 1427013531 * this.paddingX);
			
			int selectionStart = this.selectedIndex * 479803489;
			
			int selectionEnd = this.itemCount * -884294441;
			
			if (selectionStart > selectionEnd) {
				int temp = selectionStart;
				selectionStart = selectionEnd;
				selectionEnd = temp;
			}
			
			TextCursor before = TextLayout.createSelection(layout, 0, selectionStart, 664406801);
			TextCursor selected = TextLayout.createSelection(layout, selectionStart, selectionEnd, 903926049);
			TextCursor after = TextLayout.createSelection(layout, selectionEnd, layout.sizeOf(-1349744876), 1743835701);
			TextCursor untilEnd = TextLayout.createSelection(layout, 0, this.itemCount * -884294441, 1534934900);
			
			// color selection
			if (!selected.isEmpty(1990244122)) { // empty check
				int highlightHeight = clipping.ascent + clipping.descent;

				for (int index = 0; index < TextCursor.getLength(selected, 475495592); ++index) {
					CharCell glyph = selected.cellAt(index, -366662328);
					int glyphX = textX + glyph.xOffset * -394478839;
					int glyphWidth = clipping.charWidth(glyph.character);
					Canvas2D.fillRect(glyphX, textY + glyph.row * -1272144511 - height, glyphWidth, highlightHeight, this.colorD * 971408287);
				}
			}

			if (!before.isEmpty(2076923720)) // empty check top
				clipping.drawText(before, textX, textY, -367243235 * this.colorB, this.colorA * 1502275925, -1);
			if (!selected.isEmpty(1846524842)) { // empty check middle
				clipping.drawText(selected, textX, textY, -384601625 * this.colorC, 1502275925 * this.colorA, -1);
			}

			if (!after.isEmpty(1902829837)) // empty check
				clipping.drawText(after, textX, textY, -367243235 * this.colorB, this.colorA * 1502275925, -1);

			if (this.hasBorder) {
				IntPair caret = untilEnd.getPoint(-1936738502);
				int caretX = textX + ((Integer) caret.first).intValue();
				int caretY = textY + ((Integer) caret.second).intValue();
				int caretTop = caretY - caretHeight;

				Canvas2D.drawLine(caretX, caretY, caretX, caretTop, -367243235 * this.colorB);
				if (-1 != this.colorA * 1502275925) {
					Canvas2D.drawLine(1 + caretX, caretY + 1, caretX + 1, caretTop + 1, this.colorA * 1502275925);
				}
			}
		}
	}
	
	void drawWidgetB(TextLayout layout, TextFont clipping) {
		// Follows the same steps as drawWidgetA, differing only in the constants passed to the
		// layout and cursor calls.
		if (null != clipping) {
			int height = clipping.lineHeight;
			int caretHeight = Math.min(1649650535 * this.rowHeight, (int) (0.9F * (float) height));
			int offsetX = layout.alignOffset(this.paddingY * -191905303, -1465532747);
			int offsetY = layout.applyAlignment(1649650535 * this.rowHeight, (byte) -50);
			int textX = this.layoutX * -876652171 - this.scrollOffset * 801041387 + offsetX;
			int textY = offsetY + (this.paddingX * 1427013531 - this.indentSize * 890279053) + height;
			Canvas2D.setClip(this.layoutX * -876652171, 1427013531 * this.paddingX, this.layoutX * -876652171 + -191905303 * this.paddingY,
					1649650535 * this.rowHeight + 1427013531 * this.paddingX);
			int selectionStart = this.selectedIndex * 479803489;
			int selectionEnd = this.itemCount * -884294441;
			if (selectionStart > selectionEnd) {
				int temp = selectionStart;
				selectionStart = selectionEnd;
				selectionEnd = temp;
			}

			TextCursor before = TextLayout.createSelection(layout, 0, selectionStart, 1138369640);
			TextCursor selected = TextLayout.createSelection(layout, selectionStart, selectionEnd, 1588522193);
			TextCursor after = TextLayout.createSelection(layout, selectionEnd, layout.sizeOf(-1396693112), 2030182518);
			TextCursor untilEnd = TextLayout.createSelection(layout, 0, this.itemCount * -884294441, 1467883600);
			// An empty selection skips this block, so no highlight boxes are filled.
			if (!selected.isEmpty(1766464968)) {
				int highlightHeight = clipping.ascent + clipping.descent;

				for (int index = 0; index < TextCursor.getLength(selected, -96751405); ++index) {
					CharCell glyph = selected.cellAt(index, -532599489);
					int glyphX = textX + glyph.xOffset * -394478839;
					int glyphWidth = clipping.charWidth(glyph.character);
					Canvas2D.fillRect(glyphX, textY + glyph.row * -1272144511 - height, glyphWidth, highlightHeight, this.colorD * 971408287);
				}
			}

			if (!before.isEmpty(2110695046)) {
				clipping.drawText(before, textX, textY, -367243235 * this.colorB, this.colorA * 1502275925, -1);
			}

			if (!selected.isEmpty(1876206294)) {
				clipping.drawText(selected, textX, textY, -384601625 * this.colorC, this.colorA * 1502275925, -1);
			}

			if (!after.isEmpty(1848745954)) {
				clipping.drawText(after, textX, textY, -367243235 * this.colorB, this.colorA * 1502275925, -1);
			}

			if (this.hasBorder) {
				IntPair caret = untilEnd.getPoint(-1936738502);
				int caretX = textX + ((Integer) caret.first).intValue();
				int caretY = textY + ((Integer) caret.second).intValue();
				int caretTop = caretY - caretHeight;
				Canvas2D.drawLine(caretX, caretY, caretX, caretTop, -367243235 * this.colorB);
				if (-1 != this.colorA * 1502275925) {
					Canvas2D.drawLine(1 + caretX, caretY + 1, caretX + 1, caretTop + 1, this.colorA * 1502275925);
				}
			}

		}
	}

}
