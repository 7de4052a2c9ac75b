/*
 * Declares the font operations text drawing needs: measuring, splitting text into lines, and
 * drawing with or without colour and shadow.
 */
package unnamed;

/**
 * Stand-in for the client's bitmap font.
 */
public abstract class GameFont {
	static int shadowColor;
	/**
	 * Static, so every font shares this one 100-entry buffer.
	 */
	static final String[] lines = new String[100];

	abstract int getBaseline();

	abstract void setSize(int width, int height);

	abstract void drawString(String text, int x, int y);

	abstract void drawString(String text, int x, int y, int color, int shadow);

	/**
	 * Breaks the text into lines no wider than the widths (the last width repeats), fills lines
	 * and returns their count.
	 */
	abstract int splitLines(String text, int[] widths, String[] lines);

	abstract int stringWidth(String text);
}
