/*
 * Tests decoding three definition types from opcode streams. CacheDefinition and
 * WorldEntityDefinition are read from files put in a temporary archive directory, and
 * MapElementDefinition from bytes written with PacketBuffer. Each stream is a run of opcodes, each
 * followed by its payload, and ends with opcode 0. The tests also check caching: a loaded
 * definition is returned again until the cache is cleared, and an id with no file gives a
 * definition with default values.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DefinitionsTest
{
	@TempDir
	File dir;

	@Test
	void cacheDefinitionDecodedFromItsArchiveFile() throws Exception
	{
		// opcode 1 's' (string type), 5 name
		Archives.put(dir, 11, 5, Archives.bytes(1, 's', 5, 'o', 'k', 0, 0));
		// opcode 2 int, 7 long, 4 inactive
		Archives.put(dir, 11, 6, Archives.bytes(2, 0, 0, 4, 0xd2, 7, 0, 0, 0, 1, 0, 0, 0, 2, 4, 0));
		// The archive is set and the cache cleared before loading. The cache is static, so without
		// this it would keep definitions from another test.
		CacheDefinition.setArchive(new ArchiveLoader(dir));
		CacheDefinition.clearCache();

		CacheDefinition named = CacheDefinition.load(5);
		assertTrue(named.isReady((byte) 0));
		assertEquals("ok", CacheDefinition.getValue(named));
		assertTrue(named.active);

		// In file 6 the bytes 0, 0, 4, 0xd2 give 1234; the bytes 0, 0, 0, 1, 0, 0, 0, 2 give 2^32
		// + 2; and opcode 4 makes the definition inactive.
		CacheDefinition numbered = CacheDefinition.load(6);
		assertEquals(1234, CacheDefinition.getValue(numbered));
		assertEquals(1234, numbered.getLevel());
		assertEquals((1L << 32) + 2, numbered.getTimestamp());
		assertFalse(numbered.active);
		assertSame(numbered, CacheDefinition.loadById(6));

		// No file 7 exists, so the definition keeps its defaults: active, with value 0.
		CacheDefinition missing = CacheDefinition.load(7);
		assertTrue(missing.active);
		assertEquals(0, CacheDefinition.getValue(missing));
	}

	@Test
	void cacheDefinitionTypeByteAndCacheClearing() throws Exception
	{
		// opcode 8 gives the type id itself; an unknown opcode (9) reads no payload
		Archives.put(dir, 11, 1, Archives.bytes(9, 8, 36, 5, 'x', 0, 0));
		CacheDefinition.setArchive(new ArchiveLoader(dir));
		CacheDefinition.clearCache();
		CacheDefinition first = CacheDefinition.load(1);
		assertEquals("x", first.resolve(0));
		CacheDefinition.clearCache();
		// After clearCache, load builds a new object instead of returning the cached one.
		assertNotSame(first, CacheDefinition.load(1));
	}

	@Test
	void worldEntityDefinitionDecodedFromItsArchiveFile() throws Exception
	{
		// The stream sets animation 7, the bounds 64, 32 and 5 as big-endian shorts, the name
		// Ship, the first action Board, interactive through opcode 24, and category 42 through
		// opcode 20.
		Archives.put(dir, -1358209846, 3, Archives.bytes(
			2, 7,
			8, 0, 64,
			9, 0, 32,
			6, 0, 5,
			12, 'S', 'h', 'i', 'p', 0,
			15, 'B', 'o', 'a', 'r', 'd', 0,
			24, 1,
			26, 0xff, 0xff,
			20, 0, 42,
			0));
		WorldEntityDefinition.setStores(new ArchiveLoader(dir), new ArchiveLoader(dir));
		WorldEntityDefinition definition = WorldEntityDefinition.lookup(3);
		assertEquals(42, definition.getCategory());
		assertEquals(3, definition.getId());
		assertEquals(7, definition.getAnimationId());
		assertEquals(64, definition.getBoundsWidth());
		assertEquals(32, definition.getBoundsHeight());
		assertEquals(5, definition.getBoundsX());
		assertEquals("Ship", definition.name);
		assertEquals("Board", definition.actions[0]);
		assertTrue(definition.interactive);
		assertEquals(MovementType.TYPE_B, definition.kind);
		assertNull(definition.getModel());
		assertNotNull(definition.bounds);
		// Slots 1 and 3 of boundsArray hold the same object.
		assertSame(definition.boundsArray[1], definition.boundsArray[3]);
		assertSame(definition, WorldEntityDefinition.lookup(3));
	}

	@Test
	void mapElementDefinitionDecodedFromItsBytes() throws Exception
	{
		// Values are written in the order decode reads them: each opcode, then its payload.
		PacketBuffer data = new PacketBuffer(200, true);
		data.writeByte(1, 0);
		data.writeCount(5, (byte) 0);
		data.writeByte(2, 0);
		data.writeCount(6, (byte) 0);
		data.writeByte(3, 0);
		PacketBuffer.writeString(data, "A bank", 0);
		data.writeByte(6, 0);
		data.writeByte(2, 0);
		data.writeByte(7, 0);
		data.writeByte(2, 0);
		data.writeByte(10, 0);
		PacketBuffer.writeString(data, "Open", 0);
		data.writeByte(15, 0);
		data.writeByte(2, 0);
		// The assertions below show where these values end up: coords {10, 20, 5, 40}, extraValues
		// {7} and flags {1, -1}.
		for (int value : new int[]{10, 20, 5, 40})
		{
			data.writeInt(value, 0);
		}
		data.writeCount(1, (byte) 0);
		data.writeByte(1, 0);
		data.writeCount(7, (byte) 0);
		data.writeByte(1, 0);
		data.writeByte(-1, 0);
		data.writeByte(17, 0);
		PacketBuffer.writeString(data, "Bank", 0);
		data.writeByte(19, 0);
		data.writeByte(12, 0);
		data.writeByte(30, 0);
		data.writeByte(2, 0);
		data.writeByte(0, 0);

		MapElementDefinition definition = new MapElementDefinition(4);
		definition.decode(new PacketBuffer(data.payload));
		assertEquals(4, MapElementDefinition.getIdOf(definition, 0));
		assertEquals("Bank", definition.name);
		assertEquals("A bank", definition.description);
		assertEquals("Open", definition.actions[0]);
		assertFalse(definition.visible);
		assertTrue(definition.members);
		assertEquals(12, definition.getCategory());
		assertEquals(2, -1777957955 * definition.scale);
		assertArrayEquals(new int[]{10, 20, 5, 40}, definition.coords);
		assertArrayEquals(new int[]{7}, definition.extraValues);
		assertArrayEquals(new byte[]{1, -1}, definition.flags);
		assertEquals(AuthMode.THIRD, definition.textStyle);
		assertEquals(TextFont.DEFAULT, definition.textFont);

		// updateBounds takes the smallest x and y from the coordinate pairs (10, 20) and (5, 40),
		// giving 5 and 20.
		definition.updateBounds();
		assertEquals(5, -890287955 * definition.minX);
		assertEquals(20, 335765273 * definition.minY);

		Archives.put(dir, 5, 0, new byte[]{9});
		MapElementDefinition.archiveLoader = new ArchiveLoader(dir);
		// The map icon is loaded from group 5, file 0. The true flag gives null, and repeated
		// calls return the same cached object.
		assertArrayEquals(new byte[]{9}, ((Model) definition.getMapIcon(false)).data);
		assertNull(definition.getMapIcon(true));
		assertSame(definition.getMapIcon(false), definition.getMapIcon(false));
		// lookup(4) builds its own definition instead of returning this one.
		assertNotSame(definition, MapElementDefinition.lookup(4));
	}
}
