package com.valtelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Set;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.StandInGameObject;
import standin.StandInNpc;
import standin.StandInPlayer;

class ZulrahPluginTest
{
	private static final WorldPoint CENTRE = new WorldPoint(2266, 3072, 0);
	private static final Color RED = new Color(255, 0, 0, 60);
	private static final Color ORANGE = new Color(255, 140, 0, 35);
	private static final Color YELLOW = new Color(255, 255, 0, 40);
	private static final Color DIM_WHITE = new Color(255, 255, 255, 20);
	private static final Color GREEN = new Color(0, 255, 0, 70);

	private Host host;
	private ZulrahPlugin plugin;
	private ZulrahSceneOverlay overlay;
	private StandInNpc zulrah;

	@BeforeEach
	void setUp()
	{
		host = new Host();
		host.client.setBase(2240, 3040);
		host.client.setLocalPlayer(new StandInPlayer(host.client, "me", CENTRE.dx(3).dy(1)));
		host.configManager.setConfiguration("azulrah", "enablePlugin", "true");
		plugin = host.start(ZulrahPlugin.class);
		overlay = (ZulrahSceneOverlay) host.overlayManager.getOverlays().get(0);
		zulrah = new StandInNpc(host.client, ZulrahRotation.RANGED, "Zulrah", CENTRE);
		host.post(new NpcSpawned(zulrah));
	}

	private void animate(int animation)
	{
		zulrah.setAnimation(animation);
		host.post(new AnimationChanged(zulrah));
	}

	/** Dives, then surfaces in the given form at the given offset from the centre. */
	private void nextPhase(int form, int dx, int dy)
	{
		animate(5072);
		zulrah = new StandInNpc(host.client, form, "Zulrah", CENTRE.dx(dx).dy(dy));
		animate(5071);
	}

	private void cloud(boolean spawned, int dx, int dy)
	{
		StandInGameObject cloud = new StandInGameObject(host.client, 11700, CENTRE.dx(dx).dy(dy));
		host.post(spawned ? new GameObjectSpawned(cloud) : new GameObjectDespawned(cloud));
	}

	/** The colour drawn in the middle of the tile at the given offset from the centre. */
	private Color tile(BufferedImage image, int dx, int dy)
	{
		Point p = Perspective.localToCanvas(host.client, LocalPoint.fromWorld(host.client, CENTRE.dx(dx).dy(dy)), 0);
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
	void fightShowsLiveCloudsAndTheStandTilesOfTheDetectedRotation()
	{
		cloud(true, -4, -3);
		assertTrue(plugin.isInFight());
		assertEquals(CENTRE, plugin.getArenaCenter());
		assertEquals(Set.of(CENTRE.dx(-4).dy(-3), CENTRE.dx(-3).dy(-3), CENTRE.dx(-4).dy(-2), CENTRE.dx(-3).dy(-2)),
			plugin.getActiveVenomClouds());
		BufferedImage image = host.render(overlay);
		assertColor(RED, tile(image, -3, -2));
		assertColor(YELLOW, tile(image, 8, 4));

		nextPhase(ZulrahRotation.MAGIC, 10, 0);
		assertEquals("TANZ", plugin.getDetectedRotation());
		assertEquals(1, plugin.getCurrentPhaseIndex());
		assertColor(DIM_WHITE, tile(host.render(overlay), 8, 2));

		animate(5069);
		animate(5069);
		animate(5069);
		assertEquals(3, plugin.getPhaseAttackCount());
		assertColor(GREEN, tile(host.render(overlay), 8, 2));
	}

	@Test
	void magmaRotationIsKnownOnlyOnceItsTwoOrdersPart()
	{
		nextPhase(ZulrahRotation.MELEE, 0, 0);
		assertNull(plugin.getDetectedRotation());
		assertColor(GREEN, tile(host.render(overlay), 8, 4));
		nextPhase(ZulrahRotation.MAGIC, 1, 0);
		assertNull(plugin.getDetectedRotation());
		nextPhase(ZulrahRotation.RANGED, -10, 0);
		assertEquals("MAGMA_B", plugin.getDetectedRotation());
		// Once known, the rotation holds past the end of its table.
		for (int phase = 4; phase <= 12; phase++)
		{
			nextPhase(ZulrahRotation.RANGED, 0, 0);
		}
		assertEquals("MAGMA_B", plugin.getDetectedRotation());
		// phase 12 is phase 2 of the second round, drawn as in the first
		BufferedImage image = host.render(overlay);
		assertColor(YELLOW, tile(image, 8, 4));
		assertColor(DIM_WHITE, tile(image, -2, -1));
	}

	@Test
	void nextPhaseCloudsShowFromHalfThePhaseAndSkipLiveClouds()
	{
		cloud(true, -4, -3);
		nextPhase(ZulrahRotation.MELEE, 0, 0);
		nextPhase(ZulrahRotation.MAGIC, 0, 0);
		nextPhase(ZulrahRotation.RANGED, 0, -10);
		assertEquals("MAGMA_A", plugin.getDetectedRotation());
		for (int phase = 4; phase <= 9; phase++)
		{
			nextPhase(ZulrahRotation.MELEE, 0, 0);
		}
		assertEquals(0, tile(host.render(overlay), 0, -5).getAlpha());

		animate(5806);
		BufferedImage image = host.render(overlay);
		assertColor(ORANGE, tile(image, 0, -5));
		assertColor(ORANGE, tile(image, 1, -4));
		assertColor(RED, tile(image, -4, -3));
	}

	@Test
	void cloudsLeaveWithTheirObjectAndTheFightWithZulrah()
	{
		// the two clouds share the tile (4,-4), which stays while the first one lives
		cloud(true, 4, -5);
		cloud(true, 3, -4);
		cloud(false, 3, -4);
		assertEquals(Set.of(CENTRE.dx(4).dy(-5), CENTRE.dx(5).dy(-5), CENTRE.dx(4).dy(-4), CENTRE.dx(5).dy(-4)),
			plugin.getActiveVenomClouds());

		host.post(new NpcDespawned(zulrah));
		assertNull(plugin.getArenaCenter());
		assertTrue(plugin.getActiveVenomClouds().isEmpty());
		BufferedImage image = host.render(overlay);
		for (int x = 0; x < image.getWidth(); x++)
		{
			for (int y = 0; y < image.getHeight(); y++)
			{
				assertEquals(0, image.getRGB(x, y) >>> 24);
			}
		}
	}
}
