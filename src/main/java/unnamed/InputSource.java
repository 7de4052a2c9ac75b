/*
 * Plain metric data; the width arrays are indexed by character code.
 */
package unnamed;

/**
 * Font metrics a TextLayout measures with: the width of each character (indexed by its code),
 * the line height and the ascent.
 */
public class InputSource {
	int[] charWidths;
	int[] baseWidths;
	int[] glyphWidths;
	int[] maskWidths;
	int height;
	int ascent;
}
