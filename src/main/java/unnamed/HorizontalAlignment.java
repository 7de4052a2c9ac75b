/*
 * Three alignments, each holding its id in a scaled form.
 */
package unnamed;

/**
 * Where an icon sits across its point: to its right (the point is the icon's left edge), to its
 * left, or centred. value is read with 1259644439.
 */
public enum HorizontalAlignment {
	LEFT(0),
	RIGHT(1),
	CENTER(2);

	final int value;

	HorizontalAlignment(int value) {
		this.value = value * -1145769561;
	}
}
