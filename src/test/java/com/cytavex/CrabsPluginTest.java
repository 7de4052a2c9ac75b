package com.cytavex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Pixels.hasColour;

import com.lorrodex.PluginStats;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import net.runelite.api.MenuAction;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.InteractingChanged;
import net.runelite.client.ui.overlay.Overlay;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.StandInClient.MenuActionCall;
import standin.StandInGameObject;
import standin.StandInNpc;
import standin.StandInPlayer;

class CrabsPluginTest
{
	private static final WorldPoint HOME = new WorldPoint(3200, 3200, 0);

	private final Host host = new Host();
	private final StandInPlayer player = new StandInPlayer(host.client, "Me", HOME);
	private CrabsPlugin plugin;

	private void start(String... settings)
	{
		// The base is 52 tiles below HOME, so HOME sits at scene 52,52. The cave at 3205,3203 is
		// therefore at scene 57,55, which the crawl test expects.
		host.client.setBase(HOME.getX() - 52, HOME.getY() - 52);
		host.client.setLocalPlayer(player);
		host.configManager.setConfiguration("acrabs", "enablePlugin", "true");
		for (int i = 0; i < settings.length; i += 2)
		{
			host.configManager.setConfiguration("acrabs", settings[i], settings[i + 1]);
		}
		plugin = host.start(CrabsPlugin.class);
	}

	private StandInNpc npc(String name, int index, int dx, int dy)
	{
		StandInNpc npc = new StandInNpc(host.client, 1, name, new WorldPoint(HOME.getX() + dx, HOME.getY() + dy, 0));
		// The index set here is what the plugin sends as the id of an NPC attack.
		npc.setIndex(index);
		host.client.npcs.add(npc);
		return npc;
	}

	private List<MenuActionCall> sent(MenuAction action)
	{
		return host.client.menuActions.stream().filter(c -> c.action == action).collect(Collectors.toList());
	}

	/** Ticks until the condition holds, at most max ticks; true if it held. */
	private boolean tickUntil(BooleanSupplier condition, int max)
	{
		for (int i = 0; i < max && !condition.getAsBoolean(); i++)
		{
			host.tick();
		}
		return condition.getAsBoolean();
	}

	private void ticks(int n)
	{
		for (int i = 0; i < n; i++)
		{
			host.tick();
		}
	}

	@Test
	void attacksNearestChosenCrabAndTracksIt()
	{
		start("gemstoneCrabMode", "false", "sandCrabMode", "true");
		// The Gemstone Crab is closest but its mode is off. Of the two Sand Crabs, the one at dx 3
		// beats the one at dx 6, so the attack targets index 3.
		npc("Gemstone Crab", 1, 1, 0);
		npc("Sand Crab", 2, 6, 0);
		StandInNpc near = npc("Sand Crab", 3, 3, 0);

		assertTrue(tickUntil(() -> !sent(MenuAction.NPC_SECOND_OPTION).isEmpty(), 20));
		MenuActionCall attack = sent(MenuAction.NPC_SECOND_OPTION).get(0);
		assertEquals(3, attack.id);
		assertEquals("Attack", attack.option);

		host.post(new InteractingChanged(player, near));
		assertEquals("Fighting", plugin.getStatusText());
	}

	@Test
	void countsKillOnlyWhenTargetDied()
	{
		start("gemstoneCrabMode", "false", "sandCrabMode", "true");
		StandInNpc crab = npc("Sand Crab", 2, 3, 0);

		host.post(new InteractingChanged(player, crab));
		// Losing the target while the crab is alive counts nothing.
		host.post(new InteractingChanged(player, null));
		assertEquals(0, plugin.getKillCount());

		host.post(new InteractingChanged(player, crab));
		crab.setDead(true);
		// An event whose source is the crab, not the player, is not counted. The kill counts only
		// once the player's own target clears while the crab is dead.
		host.post(new InteractingChanged(crab, null));
		assertEquals(0, plugin.getKillCount());
		host.post(new InteractingChanged(player, null));
		assertEquals(1, plugin.getKillCount());
	}

	@Test
	void crawlsThroughCaveWhenNoCrabThenWaitsForSpawn()
	{
		start();
		StandInGameObject cave = new StandInGameObject(host.client, 57631, new WorldPoint(3205, 3203, 0));
		host.client.worldView.tile(cave.getWorldLocation()).addGameObject(cave);

		assertTrue(tickUntil(() -> !sent(MenuAction.GAME_OBJECT_FIRST_OPTION).isEmpty(), 20));
		MenuActionCall crawl = sent(MenuAction.GAME_OBJECT_FIRST_OPTION).get(0);
		assertEquals("Crawl-through", crawl.option);
		assertEquals(57631, crawl.id);
		assertEquals(57, crawl.p0);
		assertEquals(55, crawl.p1);

		// The animation is posted and then reset, so only the event marks the crawl. For the next
		// 14 ticks the plugin sends nothing even though a crab is present, and only afterwards
		// does it attack.
		player.setAnimation(11580);
		host.post(new AnimationChanged(player));
		player.setAnimation(-1);
		npc("Gemstone Crab", 4, 2, 0);
		int sentBefore = host.client.menuActions.size();
		ticks(14);
		assertEquals(sentBefore, host.client.menuActions.size());
		assertTrue(tickUntil(() -> !sent(MenuAction.NPC_SECOND_OPTION).isEmpty(), 40));
	}

	@Test
	void sandCrabsResetAggroByWalkingAwayAndBack()
	{
		// Cave crawl stays on (its default): it belongs to Gemstone mode and must not block the reset.
		start("gemstoneCrabMode", "false", "sandCrabMode", "true", "enableAggroReset", "true", "aggroIdleTicks", "10");

		// With `aggroIdleTicks` at 10 and no crab in sight, the reset starts within 25 ticks. It
		// then walks away and back, and the walk is sent as a WALK action after a mouse move on
		// the canvas.
		assertTrue(tickUntil(() -> plugin.getStatusText().equals("Resetting aggro..."), 25));
		assertTrue(tickUntil(() -> plugin.getStatusText().equals("Walking back..."), 20));
		MenuActionCall walk = host.client.lastMenuAction();
		assertEquals(MenuAction.WALK, walk.action);
		assertEquals("Walk here", walk.option);
		MouseEvent move = (MouseEvent) host.client.canvasEvents.get(host.client.canvasEvents.size() - 1);
		assertEquals(MouseEvent.MOUSE_MOVED, move.getID());
		assertTrue(tickUntil(() -> plugin.getStatusText().equals("Aggro reset!"), 20));
	}

	@Test
	void navigatesToConfiguredTileByTeleportBeforeFighting()
	{
		WorldPoint lumbridge = new WorldPoint(3222, 3218, 0);
		player.setWorldLocation(lumbridge);
		start("enableNavigation", "true", "navTargetX", "3212", "navTargetY", "3424");
		// The base is set after `start`, so the plugin sees Lumbridge as the loaded area from the
		// first tick.
		host.client.setBase(lumbridge.getX() - 52, lumbridge.getY() - 52);

		host.tick();
		assertTrue(plugin.isNavigating());
		assertEquals(10551361, host.client.lastMenuAction().p1);
		assertTrue(tickUntil(() -> "Cast".equals(host.client.lastMenuAction().option), 5));
		// The cast targets group 218, child 24 in RuneLite's packed form, and no attack is sent
		// while navigating.
		assertEquals(218 << 16 | 24, host.client.lastMenuAction().p1);
		assertTrue(sent(MenuAction.NPC_SECOND_OPTION).isEmpty());

		// Moving the player and the base onto the configured tile, 3212,3424, ends navigation with
		// "Nav: Arrived".
		player.setWorldLocation(new WorldPoint(3212, 3424, 0));
		host.client.setBase(3212 - 52, 3424 - 52);
		assertTrue(tickUntil(() -> !plugin.isNavigating(), 15));
		assertEquals("Nav: Arrived", plugin.getStatusText());
	}

	@Test
	void pauseHotkeyStopsAndResumesActions()
	{
		start("gemstoneCrabMode", "false", "sandCrabMode", "true", "pauseKey", KeyEvent.VK_F8 + ":0");
		npc("Sand Crab", 2, 3, 0);

		// F8 toggles pause: 25 ticks while paused log no action at all, and a second press lets
		// the attack go out.
		host.pressKey(KeyEvent.VK_F8);
		assertTrue(plugin.isPaused());
		ticks(25);
		assertTrue(host.client.menuActions.isEmpty());

		host.pressKey(KeyEvent.VK_F8);
		assertTrue(tickUntil(() -> !sent(MenuAction.NPC_SECOND_OPTION).isEmpty(), 20));
	}

	@Test
	void overlayShowsTitleStatusColourAndPause()
	{
		start("gemstoneCrabMode", "false", "sandCrabMode", "true", "pauseKey", KeyEvent.VK_F8 + ":0");
		Overlay overlay = host.overlayManager.getOverlays().get(0);
		host.post(new InteractingChanged(player, npc("Sand Crab", 2, 3, 0)));

		// While fighting, the overlay shows cyan and green. Paused, it shows orange without cyan,
		// and with `hideOverlay` on, the orange is gone.
		BufferedImage fighting = host.render(overlay);
		assertTrue(hasColour(fighting, Color.CYAN));
		assertTrue(hasColour(fighting, Color.GREEN));

		host.pressKey(KeyEvent.VK_F8);
		BufferedImage paused = host.render(overlay);
		assertTrue(hasColour(paused, Color.ORANGE));
		assertFalse(hasColour(paused, Color.CYAN));

		host.configManager.setConfiguration("acrabs", "hideOverlay", "true");
		assertFalse(hasColour(host.render(overlay), Color.ORANGE));
	}

	@Test
	void hubStatsReportStatusTargetAndKills()
	{
		start("gemstoneCrabMode", "false", "sandCrabMode", "true");
		StandInNpc crab = npc("Sand Crab", 2, 3, 0);
		host.post(new InteractingChanged(player, crab));
		crab.setDead(true);
		// The crab is dead when the player's target clears, so Kills reads 1 and Target keeps the
		// crab's name.
		host.post(new InteractingChanged(player, null));

		List<PluginStats.StatEntry> stats = plugin.getStats();
		assertEquals(List.of("Status", "Target", "Kills"), stats.stream().map(s -> s.label).collect(Collectors.toList()));
		assertEquals("Sand Crab", stats.get(1).value);
		assertEquals("1", stats.get(2).value);
	}
}
