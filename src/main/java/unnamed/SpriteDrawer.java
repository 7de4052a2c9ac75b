/*
 * Loading runs in this order: decode reads the primary file into raw region and icon records,
 * prepareRegions turns them into RegionDefinitions with their MapElementIcons, sortRegions orders
 * them, and finishLoading takes the extent. buildIcons pairs regions and icon records by index, so
 * it must run before sortRegions reorders the list. layoutChildren is separate: it hands a widget
 * group to RangeProcessor along with the container's size.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Reads a world map area. Its primary file: the plane (1 byte), the colour of regions the area
 * does not define (4 bytes), a region count (2 bytes), then per region its x and y (2 bytes each),
 * colour (4 bytes) and icon count (1 byte), and per icon its map element id (2 bytes) and tile
 * within the region, x then y (1 byte each). Its secondary file is the area's tile data, kept as
 * it is for the regions.
 */
public class SpriteDrawer {
	int areaId;
	int plane;
	int fillData;
	byte[] tileData;
	int[][] regionRecords;
	int[][][] iconRecords;
	final List<RegionDefinition> regionDefinitions = new ArrayList<>();
	int minRegionX;
	int minRegionY;
	int maxRegionX;
	int maxRegionY;

	/**
	 * Throws IllegalStateException when the area has no primary file.
	 */
	void decode(PacketBuffer primary, PacketBuffer secondary, int areaId, boolean members, int guard) {
		// A negative area id is rejected the same way as a missing file, before any field changes.
		if (areaId < 0 || primary.payload == null) {
			throw new IllegalStateException();
		}
		this.areaId = areaId;
		// The secondary payload is stored as it is, without a copy or a check.
		this.tileData = secondary.payload;
		this.plane = primary.readUnsignedByte(guard);
		this.fillData = primary.readInt(guard);
		// The region count is unsigned 16-bit, so 0 to 65535; a count of 0 leaves both record
		// arrays empty and the area with no regions.
		int count = primary.readUnsignedShort(guard);
		this.regionRecords = new int[count][];
		this.iconRecords = new int[count][][];
		for (int i = 0; i < count; i++) {
			// Each region record is {x, y, colour}, read in that order, which is also the order
			// RegionDefinition's constructor takes.
			this.regionRecords[i] = new int[]{primary.readUnsignedShort(guard), primary.readUnsignedShort(guard), primary.readInt(guard)};
			int icons = primary.readUnsignedByte(guard);
			this.iconRecords[i] = new int[icons][];
			for (int j = 0; j < icons; j++) {
				// Each icon record is {element id, tile x, tile y}, with tile offsets from 0 to
				// 255 within the region.
				this.iconRecords[i][j] = new int[]{primary.readUnsignedShort(guard), primary.readUnsignedByte(guard), primary.readUnsignedByte(guard)};
			}
		}
	}

	void buildRegions(int guard) {
		// Clearing first lets the build be repeated without duplicating regions; the new
		// definitions start with no icons.
		this.regionDefinitions.clear();
		for (int[] record : this.regionRecords) {
			this.regionDefinitions.add(new RegionDefinition(record[0], record[1], record[2]));
		}
	}

	void prepareRegions(int guard) {
		this.buildRegions(guard);
		this.buildIcons(guard);
	}

	/**
	 * Places each region's icons at their tiles.
	 */
	void buildIcons(int guard) {
		for (int i = 0; i < this.regionDefinitions.size(); i++) {
			RegionDefinition definition = this.regionDefinitions.get(i);
			// Decodes the region coordinate and multiplies it by 64 to get the region's first
			// tile, so region x 50 starts at tile x 3200.
			int baseX = (definition.regionX * -310705597) << 6;
			int baseY = (definition.regionY * -567160249) << 6;
			for (int[] icon : this.iconRecords[i]) {
				// The icon's tile is the region base plus the stored offset, so offset (10, 20) in
				// region (50, 50) gives tile (3210, 3220).
				definition.icons.add(new MapElementIcon(icon[0], baseX + icon[1], baseY + icon[2], this.plane));
			}
		}
	}

	/**
	 * Orders the regions by x, then y.
	 */
	void sortRegions(int guard) {
		// Sorts on the decoded values, so regions are ordered by their real coordinates, not the
		// encoded ones.
		this.regionDefinitions.sort(Comparator.<RegionDefinition>comparingInt(d -> d.regionX * -310705597).thenComparingInt(d -> d.regionY * -567160249));
	}

	/**
	 * Takes the area's extent from its regions; an area with none spans region (0, 0) alone.
	 */
	void finishLoading(int guard) {
		// Starting from the opposite extremes means the first region sets all four bounds.
		this.minRegionX = this.minRegionY = Integer.MAX_VALUE;
		this.maxRegionX = this.maxRegionY = Integer.MIN_VALUE;
		for (RegionDefinition definition : this.regionDefinitions) {
			int x = definition.regionX * -310705597;
			int y = definition.regionY * -567160249;
			this.minRegionX = Math.min(this.minRegionX, x);
			this.minRegionY = Math.min(this.minRegionY, y);
			this.maxRegionX = Math.max(this.maxRegionX, x);
			this.maxRegionY = Math.max(this.maxRegionY, y);
		}
		// Without this reset, an empty area would keep its minima at MAX_VALUE and its maxima at
		// MIN_VALUE.
		if (this.regionDefinitions.isEmpty()) {
			this.minRegionX = this.minRegionY = this.maxRegionX = this.maxRegionY = 0;
		}
	}

	int getMaxRegionX(byte guard) {
		return this.maxRegionX;
	}

	/**
	 * The extent is inclusive: this returns the highest region x itself, not one past it.
	 */
	int getRegionEndX(byte guard) {
		return this.maxRegionX;
	}

	int getPlane(int guard) {
		return this.plane;
	}

	/**
	 * What every region of the area is built with: its plane.
	 */
	int getDefinition(byte guard) {
		return this.plane;
	}

	/**
	 * Lays out the widgets of the group that sit in the container, inside the container's size.
	 */
	static void layoutChildren(Widget3[] widgets, Widget3 container, boolean render, GameContext context, FrameListener listener, byte guard) {
		if (widgets == null || container == null) {
			return;
		}
		// Passes the whole array, from index 0 to length - 1, so an empty array gives an end index
		// of -1; the container's width and height go along in decoded form.
		RangeProcessor.processRange(widgets, 0, widgets.length - 1, container.getId(), -1, container.width * 1338785445, container.height * 431093449, render, context, listener, -594584403);
	}
}
