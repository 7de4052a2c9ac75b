package com.miravel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.stream.Collectors;
import net.runelite.api.ChatMessageType;
import net.runelite.api.MenuAction;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.client.ui.overlay.Overlay;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.StandInClient.MenuActionCall;
import standin.StandInGameObject;
import standin.StandInPlayer;

class SailingPluginTest
{
	private static final int SAILS = 59538;
	private static final List<WorldPoint> LAP1 = SailingRoute.MARLINS_TEMPOR_TANTRUM.getLap(1);

	private final Host host = new Host();
	private final StandInPlayer player = new StandInPlayer(host.client, "Me", LAP1.get(0));
	private SailingPlugin plugin;

	private void start(String... settings)
	{
		host.client.setLocalPlayer(player);
		host.configManager.setConfiguration("asailing", "enablePlugin", "true");
		for (int i = 0; i < settings.length; i += 2)
		{
			host.configManager.setConfiguration("asailing", settings[i], settings[i + 1]);
		}
		plugin = host.start(SailingPlugin.class);
	}

	/** The scene is loaded chunk-aligned around the boat, and the player stands on the boat. */
	private void moveBoat(WorldPoint boat)
	{
		host.client.setBase((boat.getX() / 8 - 6) * 8, (boat.getY() / 8 - 6) * 8);
		player.setWorldLocation(boat);
	}

	private StandInGameObject board(WorldPoint boat)
	{
		moveBoat(boat);
		StandInGameObject sails = new StandInGameObject(host.client, SAILS, boat);
		host.post(new GameObjectSpawned(sails));
		return sails;
	}

	private void chat(String message)
	{
		host.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, message));
	}

	private void ticks(int n)
	{
		for (int i = 0; i < n; i++)
		{
			host.tick();
		}
	}

	private List<MenuActionCall> sent(String option)
	{
		return host.client.menuActions.stream().filter(c -> option.equals(c.option)).collect(Collectors.toList());
	}

	/** The heading sent from a boat at the given tile, after the nav cooldown has run out. */
	private int headingFrom(WorldPoint boat)
	{
		moveBoat(boat);
		host.client.menuActions.clear();
		ticks(2);
		MenuActionCall call = host.client.lastMenuAction();
		assertNotNull(call, "no heading from " + boat);
		assertEquals(MenuAction.SET_HEADING, call.action);
		return call.id;
	}

	private <T extends Overlay> T overlay(Class<T> type)
	{
		return host.overlayManager.getOverlays().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
	}

	private static boolean hasColour(BufferedImage image, Color colour)
	{
		for (int x = 0; x < image.getWidth(); x++)
		{
			for (int y = 0; y < image.getHeight(); y++)
			{
				if ((image.getRGB(x, y) & 0xFFFFFF) == (colour.getRGB() & 0xFFFFFF) && (image.getRGB(x, y) >>> 24) > 0)
				{
					return true;
				}
			}
		}
		return false;
	}

	/** The colour drawn at the centre of a world tile, alpha aside (within rounding). */
	private Color colourAt(BufferedImage image, WorldPoint tile)
	{
		Point p = Perspective.localToCanvas(host.client, LocalPoint.fromWorld(host.client, tile), 0);
		int argb = image.getRGB(p.getX(), p.getY());
		return (argb >>> 24) == 0 ? null : new Color(argb & 0xFFFFFF);
	}

	private static boolean near(Color expected, Color actual)
	{
		return actual != null && Math.abs(expected.getRed() - actual.getRed()) <= 2
			&& Math.abs(expected.getGreen() - actual.getGreen()) <= 2
			&& Math.abs(expected.getBlue() - actual.getBlue()) <= 2;
	}

	@Test
	void trimsTheSailsWhenTheWindRises()
	{
		start("autoNavigate", "false", "autoInteract", "false");
		board(LAP1.get(0));
		host.tick();
		assertTrue(host.client.menuActions.isEmpty());

		chat("<col=ff0000>You feel a gust of wind.</col>");
		assertTrue(plugin.isWindActive());
		host.tick();
		MenuActionCall trim = host.client.lastMenuAction();
		assertEquals(MenuAction.GAME_OBJECT_FIRST_OPTION, trim.action);
		assertEquals(SAILS, trim.id);
		assertEquals("Trim", trim.option);
		assertEquals(4, trim.p0);
		assertEquals(4, trim.p1);
		assertFalse(plugin.isWindActive());

		host.tick();
		assertEquals(1, sent("Trim").size());
	}

	@Test
	void setsTheHeadingAlongTheRoute()
	{
		start("autoInteract", "false");
		// West of the first waypoint, in line with the lap's first leg east
		WorldPoint boat = new WorldPoint(LAP1.get(0).getX() - 6, LAP1.get(0).getY(), 0);
		board(boat);
		host.tick();
		MenuActionCall call = host.client.lastMenuAction();
		assertEquals(MenuAction.SET_HEADING, call.action);
		assertEquals("Set heading", call.option);
		assertEquals(12, call.id); // East
		assertEquals("Wp 1/" + LAP1.size() + " (Lap 1)", plugin.getNavStatus());

		// Two ticks pass between headings
		host.tick();
		assertEquals(1, host.client.menuActions.size());
		host.tick();
		assertEquals(2, host.client.menuActions.size());
	}

	@Test
	void collectsThenDeliversTheRum()
	{
		start("autoNavigate", "false");
		board(LAP1.get(0));
		host.tick();
		MenuActionCall collect = host.client.lastMenuAction();
		assertEquals("Collect-rum", collect.option);
		assertEquals(59240, collect.id);
		assertEquals(MenuAction.GAME_OBJECT_FIRST_OPTION, collect.action);
		assertEquals(SailingPlugin.State.COLLECTING, plugin.getState());

		// Retried after three ticks while no rum comes
		ticks(3);
		assertEquals(2, sent("Collect-rum").size());

		chat("You collect the rum shipment.");
		assertEquals(SailingPlugin.State.DELIVERING, plugin.getState());
		ticks(4);
		assertTrue(sent("Deliver-rum").isEmpty());
		host.tick();
		MenuActionCall deliver = host.client.lastMenuAction();
		assertEquals("Deliver-rum", deliver.option);
		assertEquals(59237, deliver.id);

		chat("You deliver the rum shipment.");
		assertEquals(1, plugin.getDeliveries());
		assertEquals(SailingPlugin.State.COLLECTING, plugin.getState());
		assertEquals(2, plugin.getCurrentLap());
	}

	@Test
	void overlayShowsTheTrialWhileAboard()
	{
		start("autoNavigate", "false", "autoInteract", "false");
		SailingOverlay overlay = overlay(SailingOverlay.class);
		assertFalse(hasColour(host.render(overlay), Color.WHITE));

		board(LAP1.get(0));
		host.tick();
		BufferedImage collecting = host.render(overlay);
		assertTrue(hasColour(collecting, Color.WHITE));
		assertTrue(hasColour(collecting, new Color(255, 200, 0)));
		assertFalse(hasColour(collecting, new Color(0, 200, 0)));

		chat("You collect the rum shipment.");
		assertTrue(hasColour(host.render(overlay), new Color(0, 200, 0)));
	}

	@Test
	void sceneOverlayDrawsTheLapFromTheNextWaypoint()
	{
		start("autoInteract", "false");
		SailingSceneOverlay overlay = overlay(SailingSceneOverlay.class);
		WorldPoint boat = LAP1.get(0).dx(-2);
		assertFalse(hasColour(host.render(overlay), new Color(255, 200, 0)));

		StandInGameObject sails = board(boat);
		host.tick();
		// The boat is within two tiles of waypoint 1, so waypoint 2 is next
		BufferedImage image = host.render(overlay);
		assertEquals(null, colourAt(image, LAP1.get(0)));
		assertTrue(near(new Color(255, 200, 0), colourAt(image, LAP1.get(1))));
		assertTrue(near(new Color(100, 200, 255), colourAt(image, LAP1.get(2))));

		host.post(new GameObjectDespawned(sails));
		host.tick();
		assertFalse(hasColour(host.render(overlay), new Color(255, 200, 0)));
	}

	@Test
	void headingIsOneOfSixteenPointsWithSouthAsZero()
	{
		start("autoInteract", "false");
		// The lap's first heading aims four waypoints ahead; the boat keeps clear of waypoint 1
		WorldPoint target = LAP1.get(4);
		board(target.dy(10));
		host.client.menuActions.clear();
		host.tick();
		assertEquals(0, host.client.lastMenuAction().id); // South
		assertEquals(4, headingFrom(target.dx(10))); // West
		assertEquals(8, headingFrom(target.dy(-10))); // North
		assertEquals(12, headingFrom(target.dx(-10))); // East
		assertEquals(2, headingFrom(target.dx(10).dy(10))); // South-west
		assertEquals(10, headingFrom(target.dx(-10).dy(-10))); // North-east
		// Just west of north rounds up to a full turn, which is North again, not 16
		assertEquals(8, headingFrom(target.dx(1).dy(-10)));
		assertEquals(8, headingFrom(target.dx(-1).dy(-10)));
		assertEquals(0, plugin.getCurrentWaypointIndex());
	}

	@Test
	void waypointsAdvanceWithinTwoTilesAndTheEndOfTheLapStopsSteering()
	{
		start("autoInteract", "false");
		WorldPoint first = LAP1.get(0);
		board(first.dx(-3));
		host.tick();
		assertEquals(0, plugin.getCurrentWaypointIndex());

		// Two tiles off waypoint 1: on to waypoint 2, aiming at waypoint 6 further east
		WorldPoint boat = first.dx(-2);
		int heading = headingFrom(boat);
		assertEquals(12, heading);
		assertEquals(1, plugin.getCurrentWaypointIndex());

		sailToLapEnd(boat, heading, 1);
		// At the last waypoint no heading is sent any more
		host.client.menuActions.clear();
		ticks(4);
		assertTrue(host.client.menuActions.isEmpty());

		// After two deliveries lap 3 is sailed from lap 2's last waypoint
		for (int delivery = 0; delivery < 2; delivery++)
		{
			chat("You collect the rum shipment.");
			chat("You deliver the rum shipment.");
		}
		List<WorldPoint> lap2 = SailingRoute.MARLINS_TEMPOR_TANTRUM.getLap(2);
		sailToLapEnd(lap2.get(lap2.size() - 1), -1, 3);
	}

	/** Sails the boat a tile a tick on the exact angle of each heading the plugin sets, until the lap's last waypoint. */
	private void sailToLapEnd(WorldPoint boat, int heading, int lap)
	{
		List<WorldPoint> waypoints = SailingRoute.MARLINS_TEMPOR_TANTRUM.getLap(lap);
		int last = waypoints.size();
		double x = boat.getX(), y = boat.getY();
		for (int tick = 0; tick < 150 && (plugin.getCurrentWaypointIndex() < last - 1
			|| player.getWorldLocation().distanceTo(waypoints.get(last - 1)) > 2); tick++)
		{
			if (heading >= 0)
			{
				double angle = Math.toRadians((heading + 8) % 16 * 22.5);
				x += Math.sin(angle);
				y += Math.cos(angle);
			}
			moveBoat(new WorldPoint((int) Math.round(x), (int) Math.round(y), 0));
			host.client.menuActions.clear();
			host.tick();
			if (!host.client.menuActions.isEmpty())
			{
				heading = host.client.lastMenuAction().id;
			}
		}
		assertEquals("Wp " + last + "/" + last + " (Lap " + lap + ")", plugin.getNavStatus());
	}

	@Test
	void eachDeliveryStartsTheNextLapUntilTheThird()
	{
		start("autoInteract", "false");
		board(LAP1.get(0).dx(-3));
		host.tick();
		for (int lap = 2; lap <= 3; lap++)
		{
			chat("You collect the rum shipment.");
			chat("You deliver the rum shipment.");
			assertEquals(lap, plugin.getCurrentLap());
			assertEquals(0, plugin.getCurrentWaypointIndex());
			assertEquals(SailingPlugin.State.COLLECTING, plugin.getState());
			assertEquals("Wp 1/" + SailingRoute.MARLINS_TEMPOR_TANTRUM.getLap(lap).size() + " (Lap " + lap + ")",
				plugin.getNavStatus());
		}
		chat("You collect the rum shipment.");
		chat("You deliver the rum shipment.");
		assertEquals(3, plugin.getDeliveries());
		assertEquals(SailingPlugin.State.COMPLETE, plugin.getState());
	}

	@Test
	void nothingIsSentOffTheBoatOrWhileDisabled()
	{
		start();
		moveBoat(LAP1.get(0).dx(-6));
		chat("You feel a gust of wind.");
		ticks(3);
		assertTrue(host.client.menuActions.isEmpty());
		assertFalse(plugin.isOnBoat());

		host.configManager.setConfiguration("asailing", "enablePlugin", "false");
		board(LAP1.get(0).dx(-6));
		ticks(3);
		assertTrue(host.client.menuActions.isEmpty());
	}
}
