package unnamed;

/**
 * Where an icon sits down from its point: below it (the point is the icon's top edge), above it, or
 * centred. value is read with 2047197221.
 */
public enum VerticalAlignment {
	TOP(0),
	BOTTOM(1),
	MIDDLE(2);

	final int value;

	VerticalAlignment(int value) {
		this.value = value * -1567597651;
	}
}
