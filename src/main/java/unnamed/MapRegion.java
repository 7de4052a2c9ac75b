/*
 * Builds and draws one world map region. load or loadEmpty give it a colour and icons. renderTiles
 * turns the colour into a flat image for a zoom level, shared through the static cache and the
 * zoom's map, and drawRegion scales that image onto the screen. placeIcons works out icon
 * positions again before each hit test or draw, and resetIcons moves the icons off screen.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.runelite.api.worldmap.WorldMapRegion;

/**
 * One 64x64 tile region of a loaded world map area: region x and y (64 times them read with
 * -154392512 and -153965888), its colour and its icons. Icons are placed on screen each time the
 * region is drawn or searched.
 */
public class MapRegion implements WorldMapRegion {
	/**
	 * The region images drawn so far, by zoom level and region; emptied when an area loads.
	 */
	static final HashMap<Long, int[]> cache = new HashMap<>();
	static final int ICON_COLOUR = 0xffffff;
	int regionX;
	int regionY;
	int baseY;
	final int plane;
	final HashMap sprites;
	int colour;
	byte[] tileData;
	List<BaseMapIcon> icons = new ArrayList<>();
	/**
	 * The image renderTiles last produced and its side length, both read by drawRegion.
	 */
	int[] image;
	int imageSize;

	MapRegion(int regionX, int regionY, int plane, HashMap sprites) {
		this.regionX = regionX * 464696161;
		this.regionY = regionY * -1924505597;
		this.plane = plane;
		this.sprites = sprites;
	}

	/**
	 * Takes the region's colour and icons from its definition.
	 */
	void load(RegionDefinition definition, byte[] tileData, byte guard) {
		this.colour = definition.colour;
		// The definition's list object is kept, not copied, so changes made through either show in
		// both.
		this.icons = definition.icons;
		this.tileData = tileData;
	}

	/**
	 * A region the area does not define: the fill colour and no icons.
	 */
	void loadEmpty(int fillColour, byte[] tileData, int guard) {
		this.colour = fillColour;
		this.icons = new ArrayList<>();
		this.tileData = tileData;
	}

	List<BaseMapIcon> getIcons(int guard) {
		return this.icons;
	}

	/**
	 * Puts each icon at its tile's centre for a region drawn tileSize pixels wide with its top left
	 * corner at (x, y); tile y grows upwards.
	 */
	void placeIcons(int x, int y, int tileSize) {
		for (BaseMapIcon icon : this.icons) {
			// Tile offset within the region, 0 to 63 for an icon inside it.
			int localX = icon.position.x * 1850559261 - (this.regionX * -154392512);
			int localY = icon.position.y * -1595184503 - (this.regionY * -153965888);
			// tileSize / 128 is half a tile: tileSize 128 and local x 10 give x + 20 + 1.
			icon.baseX = (x + localX * tileSize / 64 + tileSize / 128) * -696326317;
			// 63 - localY puts row 63 at the top: local y 0 with tileSize 64 gives y + 63.
			icon.baseY = (y + (63 - localY) * tileSize / 64 + tileSize / 128) * -2052125353;
		}
	}

	/**
	 * Takes the icons off the screen until they are placed again.
	 */
	void resetIcons(byte guard) {
		for (BaseMapIcon icon : this.icons) {
			icon.baseX = Integer.MIN_VALUE / 2 * -696326317;
			icon.baseY = Integer.MIN_VALUE / 2 * -2052125353;
		}
	}

	/**
	 * The visible icons under the mouse, for the region drawn at (x, y).
	 */
	List findIconsAt(int x, int y, int tileSize, int mouseX, int mouseY, byte guard) {
		// Placing first makes the hit test use this draw's positions.
		this.placeIcons(x, y, tileSize);
		List found = new ArrayList<>();
		for (BaseMapIcon icon : this.icons) {
			if (BaseMapIcon.isVisible(icon, 0) && BaseMapIcon.containsPoint(icon, mouseX, mouseY, 0)) {
				found.add(icon);
			}
		}
		return found;
	}

	/**
	 * Places the icons and draws each visible one whose type is in types, as a square of its size.
	 */
	void drawFilteredIcons(int x, int y, int tileSize, HashSet types, int guard) {
		this.placeIcons(x, y, tileSize);
		for (BaseMapIcon icon : this.icons) {
			if (BaseMapIcon.isVisible(icon, 0) && types.contains(icon.getTypeIndex(-1059418021))) {
				int width = icon.getWidth((byte) 0);
				int height = icon.getHeight((byte) 0);
				// The square is centred on the icon's point.
				Rasterizer.fillRect(icon.baseX * 429389019 - width / 2, icon.baseY * 129248871 - height / 2, width, height, ICON_COLOUR);
			}
		}
	}

	/**
	 * During the first half of each period, rings the icons whose type is in types.
	 */
	void flashIcons(HashSet types, int tick, int period, int guard) {
		// Period 20 draws on ticks 0 to 9 and skips 10 to 19; a period of 0 throws
		// ArithmeticException.
		if (tick % period >= period / 2) {
			return;
		}
		for (BaseMapIcon icon : this.icons) {
			if (types.contains(icon.getTypeIndex(-1059418021))) {
				Rasterizer.drawCircleAlpha(icon.baseX * 429389019, icon.baseY * 129248871, icon.getWidth((byte) 0), 0xffff00, 256);
			}
		}
	}

	/**
	 * Draws the region's image for the zoom level (level pixels a tile): its colour made darker by
	 * brightness, kept in the zoom cache.
	 */
	void renderTiles(int level, ZoomCache zoom, SettingsCache[] layers, ArchiveLoader archive, ArchiveLoader assets, double brightness) {
		// Key layout: level in the upper 32 bits, region x in bits 16 to 31, region y in the low
		// 16.
		long key = (long) level << 32 | (this.regionX * -154392512 >> 6 & 0xffff) << 16 | (this.regionY * -153965888 >> 6 & 0xffff);
		int[] image = cache.get(key);
		// Only a miss builds an image: colour 0x806040 at brightness 0.5 gives 0x403020 for every
		// pixel.
		if (image == null) {
			image = new int[zoom.regionSize * zoom.regionSize];
			int r = (int) ((this.colour >> 16 & 0xff) * brightness);
			int g = (int) ((this.colour >> 8 & 0xff) * brightness);
			int b = (int) ((this.colour & 0xff) * brightness);
			java.util.Arrays.fill(image, r << 16 | g << 8 | b);
			cache.put(key, image);
		}
		// The image is stored in the zoom's map on cache hits too, not only on misses.
		zoom.images.put(key, image);
		this.image = image;
		this.imageSize = zoom.regionSize;
	}

	void renderTilesDirect(int level, ZoomCache zoom, SettingsCache[] layers, ArchiveLoader archive, ArchiveLoader assets, double brightness) {
		this.renderTiles(level, zoom, layers, archive, assets, brightness);
	}

	/**
	 * Draws the last rendered image scaled to tileSize pixels with its top left corner at (x, y).
	 */
	void drawRegion(int x, int y, int tileSize, int guard) {
		// Nothing is drawn until renderTiles has run once.
		if (this.image == null) {
			return;
		}
		for (int py = 0; py < tileSize; py++) {
			for (int px = 0; px < tileSize; px++) {
				// Nearest-neighbour sampling: with imageSize 64 and tileSize 128, each source
				// pixel fills a 2 by 2 block.
				Rasterizer.blend(x + px, y + py, this.image[px * this.imageSize / tileSize + py * this.imageSize / tileSize * this.imageSize], 256);
			}
		}
	}
}
