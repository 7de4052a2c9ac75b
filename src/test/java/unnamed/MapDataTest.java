/*
 * Feeds hand-built map files through an archive loader in a temporary directory into a 2 by 1 tile
 * map whose body decoding a subclass supplies. The first test shows how a tile record's flag byte
 * picks a full or short form and whether overlays and object layers follow. The second shows that
 * a missing file leaves the map unloaded and that a loaded map stays loaded after its file is
 * deleted. It also shows that clear() resets the map.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MapDataTest
{
	@TempDir
	File dir;

	/** A map of 2 x 1 tiles whose body is one tile record per tile, as a caller defines it. */
	static class TwoTiles extends MapData
	{
		TwoTiles()
		{
			tileTypes = new short[1][2][1];
			tileOverlays = new short[2][2][1];
			tileRotations = new byte[2][2][1];
			tileShapes = new byte[2][2][1];
			tileObjects = new SceneObject[2][2][1][];
		}

		@Override
		void decodeBody(PacketBuffer buffer, int guard)
		{
			// Both tiles are read in turn from the one buffer, so each record must be consumed
			// whole before the next one starts.
			decodeTile(0, 0, buffer, 2019797112);
			decodeTile(1, 0, buffer, 2019797112);
		}

		@Override
		void decodeFromBuffer(PacketBuffer buffer)
		{
		}
	}

	@Test
	void tilesDecodedFromTheMapFile() throws Exception
	{
		Archives.put(dir, 7, 2, Archives.bytes(
			// tile 0: full form, overlays (bit 1) and objects (bit 2), two object layers (bits 3-4 = 1)
			2 | 4 | 8, 0, 40,
			2, 0, 9, 13, 0, 0,
			1, 0, 77, 6,
			0,
			// tile 1: short form with an overlay before the type
			1 | 2, 0, 3, 0, 41));
		TwoTiles map = new TwoTiles();
		map.archiveId = 7 * 1427451977;
		map.fileId = 2 * -194624257;
		map.loadArchive(new ArchiveLoader(dir), 485944674);
		// The map counts as loaded only after the archive file has been found and decoded.
		assertTrue(map.isLoaded());

		assertEquals(40, map.tileTypes[0][0][0]);
		assertEquals(9, map.tileOverlays[0][0][0]);
		assertEquals(3, map.tileRotations[0][0][0]);
		assertEquals(1, map.tileShapes[0][0][0]);
		assertEquals(0, map.tileOverlays[1][0][0]);
		SceneObject object = map.tileObjects[0][0][0][0];
		assertEquals(77, object.id);
		assertEquals(1, object.rotation);
		assertEquals(2, object.shape);
		assertNull(map.tileObjects[1][0][0]);

		// decodeTile(1, 0) wrote to index [0][1][0], so the middle index is the tile's first
		// coordinate.
		assertEquals(41, map.tileTypes[0][1][0]);
		assertEquals(3, map.tileOverlays[0][1][0]);
	}

	@Test
	void aMissingFileLeavesTheMapUnloadedAndALoadedMapIsNotReadAgain() throws Exception
	{
		TwoTiles map = new TwoTiles();
		map.loadArchive(new ArchiveLoader(dir), 485944674);
		// No file exists yet in the directory, so the load does nothing and the map stays
		// unloaded.
		assertFalse(map.isLoaded());

		Archives.put(dir, -1, -1, Archives.bytes(0, 0));
		map.loadArchive(new ArchiveLoader(dir), 485944674);
		assertTrue(map.isLoaded());
		// Deleting the file after a successful load does not unload the map, and loading again
		// keeps it loaded.
		new File(new File(dir, "-1"), "-1").delete();
		map.loadArchive(new ArchiveLoader(dir), 0);
		assertTrue(map.isLoaded());
		// clear() alone returns the map to the unloaded state.
		map.clear();
		assertFalse(map.isLoaded());
	}
}
