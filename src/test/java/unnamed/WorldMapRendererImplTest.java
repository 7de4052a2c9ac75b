/*
 * Exercises the world-map renderer over a temporary archive and sets up the two icon definitions.
 * PRIMARY holds an area written by area(): a fill colour, then regions with their colours and
 * icons. SECONDARY and OVERLAY hold small byte blobs. setUp installs a client at zoom 4 and a
 * definition table indexed by element id, so icons resolve BANK and ALTAR. A loader must run
 * before any query; after a failed load, regions are null and the hit test finds nothing.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.worldmap.WorldMapRegion;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInClient;

class WorldMapRendererImplTest
{
	static final int BANK = 5;
	static final int ALTAR = 6;

	@TempDir
	File dir;

	ArchiveLoader archive;
	WorldMapRendererImpl renderer;

	@BeforeEach
	void setUp() throws IOException
	{
		StandInClient client = new StandInClient();
		client.worldMapZoom = 4f;
		ChatGroup.client = client;
		MapElementDefinition bank = new MapElementDefinition(BANK);
		bank.name = "Bank";
		MapElementDefinition altar = new MapElementDefinition(ALTAR);
		// The table is indexed by element id: slot 5 is the bank and slot 6 the altar. The lower
		// ids have no definition.
		MapElementCache.definitions = new MapElementDefinition[]{null, null, null, null, null, bank, altar};
		// Regions (50, 50) and (52, 51) of plane 0; the grid spans 50..52 by 50..51.
		write("PRIMARY", area(0x101010,
			new int[]{50, 50, 0x00ff00, BANK, 10, 20, ALTAR, 40, 40},
			new int[]{52, 51, 0x0000ff}));
		write("SECONDARY", new byte[]{1, 2, 3});
		write("OVERLAY", new byte[]{0, 1, 0, 1, 0, 0x12, 0x34, 0x56});
		archive = new ArchiveLoader(dir);
		renderer = new WorldMapRendererImpl(null, new HashMap(), archive, archive);
	}

	void write(String group, byte[] bytes) throws IOException
	{
		File folder = new File(dir, group);
		folder.mkdirs();
		Files.write(new File(folder, "main").toPath(), bytes);
	}

	/** Each region: x, y, colour, then (element, tile x, tile y) per icon. */
	static byte[] area(int fill, int[]... regions) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The layout is a leading zero byte, the fill colour as an int, and the region count as a
		// short. Each region then gives x and y as shorts, its colour as an int and an icon count
		// as a byte. Each icon is a short element id plus a byte each for tile x and tile y.
		out.writeByte(0);
		out.writeInt(fill);
		out.writeShort(regions.length);
		for (int[] region : regions)
		{
			out.writeShort(region[0]);
			out.writeShort(region[1]);
			out.writeInt(region[2]);
			// Three header values, then three per icon. {50, 50, colour, BANK, 10, 20, ALTAR, 40,
			// 40} has length 9, so (9 - 3) / 3 = 2 icons.
			out.writeByte((region.length - 3) / 3);
			for (int i = 3; i < region.length; i += 3)
			{
				out.writeShort(region[i]);
				out.writeByte(region[i + 1]);
				out.writeByte(region[i + 2]);
			}
		}
		return bytes.toByteArray();
	}

	@Test
	void regionsArePlacedInTheGridAndTheGapsFilled()
	{
		renderer.loadRegionsAdvanced(archive, "main", false);

		assertTrue(renderer.isLoaded());
		WorldMapRegion[][] regions = renderer.getMapRegions();
		// The grid is indexed [x - 50][y - 50]. x spans 50..52, which gives 3 columns, and y spans
		// 50..51, which gives 2 rows.
		assertEquals(3, regions.length);
		assertEquals(2, regions[0].length);
		MapRegion first = (MapRegion) regions[0][0];
		// Read through its multiplier, regionX is the region's tile origin: 50 * 64 = 3200.
		assertEquals(50 * 64, first.regionX * -154392512);
		assertEquals(0x00ff00, first.colour);
		assertEquals(0x0000ff, ((MapRegion) regions[2][1]).colour);
		// Region (51, 50) is not in the file. It is filled with the area's fill colour 0x101010
		// and holds no icons.
		MapRegion gap = (MapRegion) regions[1][0];
		assertEquals(51 * 64, gap.regionX * -154392512);
		assertEquals(0x101010, gap.colour);
		assertTrue(gap.getIcons(0).isEmpty());
		// The origin is the lowest region's tile corner: 50 * 64 = 3200 on both axes.
		assertEquals(3200, renderer.getOriginX());
		assertEquals(3200, renderer.getOriginY());
		BaseMapIcon bank = first.getIcons(0).get(0);
		// Icon tile (10, 20) in region (50, 50) lands on world tile (3200 + 10, 3200 + 20) on
		// plane 0.
		assertEquals(new WorldPoint(3210, 3220, 0), bank.getCoordinate());
		assertEquals(BANK, bank.getType());
	}

	@Test
	void theOtherLoadersPlaceRegionsFromTheSameOrigin() throws IOException
	{
		write("INDEX", new byte[0]);
		renderer.loadRegionsB(archive, "main", false);
		WorldMapRendererImpl fromArchive = new WorldMapRendererImpl(null, new HashMap(), archive, archive);
		fromArchive.loadRegionsFromArchive(archive, "main", false, (byte) 0);

		for (WorldMapRendererImpl loaded : List.of(renderer, fromArchive))
		{
			assertEquals(3200, loaded.getOriginX());
			assertEquals(3200, loaded.getOriginY());
			WorldMapRegion[][] regions = loaded.getMapRegions();
			assertEquals(3, regions.length);
			assertEquals(0x0000ff, ((MapRegion) regions[2][1]).colour);
		}
	}

	@Test
	void iconsAreFoundUnderTheMouse()
	{
		renderer.loadRegionsAdvanced(archive, "main", false);

		// 4 pixels a tile: the bank's tile (10, 20) of region (50, 50) is centred at (42, 512 - 256 + 43 * 4 + 2).
		List found = renderer.getObjectsInArea(0, 0, 192, 128, 0, 0, 768, 512, 42, 430, 1620479781);
		assertEquals(1, found.size());
		assertEquals(BANK, ((BaseMapIcon) found.get(0)).getType());

		// Its label hangs below the sprite, 4 characters wide.
		assertEquals(1, renderer.getObjectsInArea(0, 0, 192, 128, 0, 0, 768, 512, 30, 440, 1620479781).size());
		// The point (60, 430) is 18 pixels right of the bank's centre, outside both sprite and
		// label.
		assertTrue(renderer.getObjectsInArea(0, 0, 192, 128, 0, 0, 768, 512, 60, 430, 1620479781).isEmpty());
	}

	@Test
	void markersOfTheChosenTypesBlinkOverTheOverlay()
	{
		renderer.loadRegionsAdvanced(archive, "main", false);
		int[] pixels = new int[192 * 128];
		// Drawing goes into this 192 by 128 array, so the asserts read pixels straight from it.
		RasterTarget.apply(pixels, 192, 128, null);
		Set<Integer> types = new HashSet<>(List.of(BANK));

		// Here the map box is 192 by 128 pixels, one pixel a tile. The next-to-last argument
		// decides the blink: at 31 the bank's pixel is yellow, and at 45 it shows only the overlay
		// colour.
		renderer.drawMarkers(0, 0, 192, 128, (HashSet) types, 31, 30);

		// The bank is 10 tiles east and 20 north of the area's corner: (10, 128 - 20) in a box a pixel a tile.
		assertEquals(0xffff00, pixels[10 + 108 * 192]);
		// A pixel away from any marker shows the overlay colour.
		assertEquals(0x123456, pixels[100 + 10 * 192]);

		java.util.Arrays.fill(pixels, 0);
		renderer.drawMarkers(0, 0, 192, 128, (HashSet) types, 45, 30);
		assertEquals(0x123456, pixels[10 + 108 * 192]);
	}

	@Test
	void onlyVisibleElementsIconsAreGroupedAndFound()
	{
		// Hiding the bank before loading keeps its icon out of both the type map and the hit test,
		// while the altar stays.
		MapElementCache.definitions[BANK].visible = false;
		renderer.loadRegionsAdvanced(archive, "main", false);

		HashMap byType = renderer.getObjectMap();
		assertNull(byType.get(BANK));
		assertEquals(1, ((List) byType.get(ALTAR)).size());
		assertTrue(renderer.getObjectsInArea(0, 0, 192, 128, 0, 0, 768, 512, 42, 430, 1620479781).isEmpty());
	}

	@Test
	void anAreaWithoutItsFileLoadsNothingAndALoaderRunsOnce() throws IOException
	{
		// There is no file for "missing", so the renderer stays unloaded: regions are null and
		// nothing is found under the mouse.
		renderer.loadRegionsAdvanced(archive, "missing", false);
		assertFalse(renderer.isLoaded());
		assertNull(renderer.getMapRegions());
		assertTrue(renderer.getObjectsInArea(0, 0, 192, 128, 0, 0, 768, 512, 42, 430, 1620479781).isEmpty());

		WorldMapRendererImpl fresh = new WorldMapRendererImpl(null, new HashMap(), archive, archive);
		fresh.loadRegionsAdvanced(archive, "main", false);
		// PRIMARY is rewritten with a single region at (10, 10) and the loader is called again.
		// The origin stays 3200, so the second load on the same renderer changes nothing.
		write("PRIMARY", area(0, new int[]{10, 10, 0}));
		fresh.loadRegionsAdvanced(archive, "main", false);
		assertEquals(3200, fresh.getOriginX());
	}

	@Test
	void anIconsBoxFollowsItsElementsAlignment()
	{
		MapElementDefinition altar = MapElementCache.definitions[ALTAR];
		MapElementIcon icon = new MapElementIcon(ALTAR, 3200, 3200, 0);
		// baseX 100 and baseY 50 are stored through their multipliers. The bounds below show the
		// box is 15 pixels square.
		icon.baseX = 100 * -696326317;
		icon.baseY = 50 * -2052125353;

		altar.horizontalAlignment = HorizontalAlignment.LEFT;
		altar.verticalAlignment = VerticalAlignment.TOP;
		// LEFT and TOP start the box at the base: x runs 100..114 and y runs 50..64 inclusive.
		assertTrue(icon.containsStrict(100, 50, 1));
		assertTrue(icon.containsStrict(114, 64, 1));
		assertFalse(icon.containsStrict(115, 50, 1));
		assertFalse(icon.containsStrict(99, 50, 1));

		altar.horizontalAlignment = HorizontalAlignment.RIGHT;
		altar.verticalAlignment = VerticalAlignment.BOTTOM;
		// RIGHT and BOTTOM end the box at the base: x runs 86..100 and y runs 36..50.
		assertTrue(icon.containsStrict(86, 36, 1));
		assertFalse(icon.containsStrict(85, 50, 1));
		assertFalse(icon.containsStrict(100, 51, 1));

		altar.horizontalAlignment = HorizontalAlignment.CENTER;
		altar.verticalAlignment = VerticalAlignment.MIDDLE;
		// CENTER and MIDDLE centre the box on the base: x runs 93..107, so 92 falls outside.
		assertTrue(BaseMapIcon.containsPoint(icon, 93, 57, 0));
		assertFalse(BaseMapIcon.containsPoint(icon, 92, 50, 0));
	}
}
