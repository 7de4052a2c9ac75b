package com.telvirel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.StandInGraphicsObject;
import standin.StandInNpc;
import standin.StandInPlayer;

class ToaPluginTest
{
	private static final WorldPoint P = new WorldPoint(3550, 5150, 0);
	private static final Color SAFE = new Color(50, 255, 50, 40);

	private Host host;
	private ToaPlugin plugin;
	private ToaSceneOverlay overlay;

	@BeforeEach
	void setUp()
	{
		host = new Host();
		host.client.setBase(3520, 5120);
		host.client.setLocalPlayer(new StandInPlayer(host.client, "me", P));
		host.configManager.setConfiguration("atoa", "enablePlugin", "true");
		plugin = host.start(ToaPlugin.class);
		overlay = (ToaSceneOverlay) host.overlayManager.getOverlays().get(0);
	}

	private StandInNpc spawn(int id, String name, int dx, int dy)
	{
		StandInNpc npc = new StandInNpc(host.client, id, name, P.dx(dx).dy(dy));
		host.post(new NpcSpawned(npc));
		return npc;
	}

	/** The colour drawn in the middle of the tile at the given offset from the player. */
	private Color tile(BufferedImage image, int dx, int dy)
	{
		Point p = Perspective.localToCanvas(host.client, LocalPoint.fromWorld(host.client, P.dx(dx).dy(dy)), 0);
		return new Color(image.getRGB(p.getX(), p.getY()), true);
	}

	private static void assertColor(Color expected, Color actual)
	{
		assertTrue(Math.abs(expected.getRed() - actual.getRed()) <= 3
			&& Math.abs(expected.getGreen() - actual.getGreen()) <= 3
			&& Math.abs(expected.getBlue() - actual.getBlue()) <= 3
			&& expected.getAlpha() == actual.getAlpha(), "expected " + expected + " alpha " + expected.getAlpha()
			+ ", got " + actual + " alpha " + actual.getAlpha());
	}

	@Test
	void roomNpcsAreHighlightedWhileTheirBossIsThere()
	{
		spawn(11778, "Ba-Ba", 0, 6);
		spawn(11782, "Cracked boulder", -4, 0);
		StandInNpc kephri = spawn(11719, "Kephri", 0, -6);
		spawn(11729, "Egg", -2, 0);
		spawn(11728, "Egg", 0, 0);
		spawn(11730, "Zebak", 6, 6);
		spawn(11734, "Jug", 2, 0);
		spawn(11716, "Volatile Baboon", 4, 0);
		spawn(11718, "Baboon Thrall", 6, 0);

		BufferedImage image = host.render(overlay);
		assertColor(new Color(255, 255, 0, 60), tile(image, -4, 0));
		assertColor(new Color(255, 50, 50, 60), tile(image, -2, 0));
		assertColor(new Color(255, 200, 0, 60), tile(image, 0, 0));
		assertColor(new Color(100, 200, 255, 50), tile(image, 2, 0));
		assertColor(new Color(255, 140, 0, 50), tile(image, 4, 0));
		assertEquals(0, tile(image, 6, 0).getAlpha());

		host.post(new NpcDespawned(kephri));
		assertFalse(plugin.isInKephriFight());
		assertEquals(0, tile(host.render(overlay), -2, 0).getAlpha());
	}

	@Test
	void lightningTilesPointToTheNearestClearTileUntilTheyFade()
	{
		host.post(new GraphicsObjectCreated(new StandInGraphicsObject(2197, LocalPoint.fromWorld(host.client, P))));
		host.tick();
		assertEquals(P.dx(-1), plugin.getRecommendedSafeTile());
		assertColor(SAFE, tile(host.render(overlay), -1, 0));

		host.post(new GraphicsObjectCreated(new StandInGraphicsObject(2197, LocalPoint.fromWorld(host.client, P.dx(-1)))));
		host.tick();
		assertEquals(P.dy(-1), plugin.getRecommendedSafeTile());

		host.tick();
		assertEquals(1, plugin.getLightningDangerTiles().size());
		assertNull(plugin.getRecommendedSafeTile());
		host.tick();
		assertTrue(plugin.getLightningDangerTiles().isEmpty());
	}

	@Test
	void orbsMoveAlongTheirPathAndTheSafeTileLeavesIt()
	{
		StandInNpc orb = spawn(11804, "Unstable orb", -3, 0);
		orb.setIndex(7);
		host.tick();
		assertArrayEquals(new int[]{P.getX() - 3, P.getY(), 7, 0, 0}, plugin.getOrbData().iterator().next());
		assertNull(plugin.getOrbRecommendedSafeTile());

		orb.setWorldLocation(P.dx(-2));
		host.tick();
		assertArrayEquals(new int[]{P.getX() - 2, P.getY(), 7, 1, 0}, plugin.getOrbData().iterator().next());
		assertEquals(P.dy(-1), plugin.getOrbRecommendedSafeTile());
		assertColor(SAFE, tile(host.render(overlay), 0, -1));

		host.post(new NpcDespawned(orb));
		host.tick();
		assertTrue(plugin.getOrbData().isEmpty());
		assertNull(plugin.getOrbRecommendedSafeTile());
	}
}
