/*
 * Built from one region record; the chunk fields are taken from the raw region coordinates before
 * encoding, so they hold plain values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One region of a world map area as its file lists it: region x (read with -310705597) and y (read
 * with -567160249), the 8x8 chunk it starts at, its colour and its icons.
 */
public class RegionDefinition {
	int regionX;
	int regionY;
	int chunkX;
	int chunkY;
	int colour;
	final List<BaseMapIcon> icons = new ArrayList<>();

	RegionDefinition(int regionX, int regionY, int colour) {
		this.regionX = regionX * -274474389;
		this.regionY = regionY * -1023002761;
		// Shifting by 3 multiplies by 8, so region x 50 starts at chunk x 400.
		this.chunkX = regionX << 3;
		this.chunkY = regionY << 3;
		this.colour = colour;
	}
}
