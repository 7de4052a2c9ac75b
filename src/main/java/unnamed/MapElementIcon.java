/*
 * Builds a world map icon from an element id. The id names the icon's type, the element's name
 * sizes an optional label, and the tile gives both positions. Every label getter returns the same
 * label, which is null when the element has no name.
 */
package unnamed;

/**
 * A map element's icon at a tile of a world map region: its element id is its type, it shows a
 * square sprite and, when the element is named, a label under it.
 */
public class MapElementIcon extends BaseMapIcon {
	static final int SPRITE_SIZE = 15;
	static final int LABEL_HEIGHT = 12;
	static final int CHAR_WIDTH = 6;
	final int elementId;
	final SizeInfo label;

	MapElementIcon(int elementId, int x, int y, int plane) {
		super(new MapPosition(x, y, plane), new MapPosition(x, y, plane));
		this.elementId = elementId;
		// Labels are six pixels per character and 12 high: a four-letter name gives 24 by 12.
		String name = TypeRegistry.get(elementId, -972663295).name;
		this.label = name == null ? null : new SizeInfo(name.length() * CHAR_WIDTH, LABEL_HEIGHT);
	}

	@Override
	public int getIndex() {
		return this.elementId;
	}

	@Override
	SizeInfo getModel() {
		return this.label;
	}

	@Override
	SizeInfo getDefinition(int guard) {
		return this.label;
	}

	@Override
	SizeInfo getInfo() {
		return this.label;
	}

	@Override
	SizeInfo getFrame() {
		return this.label;
	}

	@Override
	SizeInfo getIcon() {
		return this.label;
	}

	@Override
	public int getTypeIndex(int guard) {
		return this.elementId;
	}

	@Override
	int getTypeIndexAlt() {
		return this.elementId;
	}

	@Override
	int getAnimation() {
		return -1;
	}

	@Override
	int getRegionBase() {
		// Packs the tile's region: tile x 3200, y 3264 gives (50 << 8) + 51 = 12851.
		return (this.position.x * 1850559261 >> 6 << 8) + (this.position.y * -1595184503 >> 6);
	}

	@Override
	int getHeightOffset() {
		return 0;
	}

	@Override
	public int getOrientation() {
		return 0;
	}

	@Override
	int getElevation() {
		return this.position.plane * -37165765;
	}

	@Override
	int getHeight(byte guard) {
		return SPRITE_SIZE;
	}

	@Override
	int getWidth(byte guard) {
		return SPRITE_SIZE;
	}

	@Override
	public int getBaseX() {
		// This is the screen x that MapRegion.placeIcons last stored.
		return this.baseX * 429389019;
	}
}
