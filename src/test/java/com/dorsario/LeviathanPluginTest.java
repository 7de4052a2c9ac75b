package com.dorsario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Pixels.hasColour;

import com.lorrodex.PluginStats;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.stream.Collectors;
import net.runelite.api.MenuAction;
import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.api.Hitsplat;
import net.runelite.client.ui.overlay.Overlay;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.StandInClient.MenuActionCall;
import standin.StandInNpc;
import standin.StandInPlayer;
import standin.StandInProjectile;

class LeviathanPluginTest
{
	private static final WorldPoint HOME = new WorldPoint(2080, 6370, 0);
	private static final int MAGIC_WIDGET = 541 << 16 | 21;
	private static final int MISSILES_WIDGET = 541 << 16 | 22;
	private static final int MELEE_WIDGET = 541 << 16 | 23;

	private final Host host = new Host();
	private final StandInPlayer player = new StandInPlayer(host.client, "Me", HOME);
	private LeviathanPlugin plugin;

	private void start(String... settings)
	{
		host.client.setBase(HOME.getX() - 52, HOME.getY() - 52);
		host.client.setLocalPlayer(player);
		host.client.setGameCycle(1000);
		host.configManager.setConfiguration("aleviathan", "enablePlugin", "true");
		for (int i = 0; i < settings.length; i += 2)
		{
			host.configManager.setConfiguration("aleviathan", settings[i], settings[i + 1]);
		}
		plugin = host.start(LeviathanPlugin.class);
	}

	private StandInNpc spawnBoss()
	{
		StandInNpc boss = new StandInNpc(host.client, 12214, "The Leviathan", HOME.dy(5));
		host.post(new NpcSpawned(boss));
		return boss;
	}

	private StandInProjectile fire(int id, int remainingCycles)
	{
		StandInProjectile proj = new StandInProjectile(id);
		proj.setInteracting(player);
		proj.setRemainingCycles(remainingCycles);
		host.post(new ProjectileMoved(proj, null));
		return proj;
	}

	/** One game tick: the game turns on the protection prayer last clicked, 30 client cycles pass, then GameTick. */
	private void tick()
	{
		for (MenuActionCall c : host.client.menuActions)
		{
			if (c.option.equals("Activate"))
			{
				host.client.setPrayerActive(Prayer.PROTECT_FROM_MAGIC, c.p1 == MAGIC_WIDGET);
				host.client.setPrayerActive(Prayer.PROTECT_FROM_MISSILES, c.p1 == MISSILES_WIDGET);
				host.client.setPrayerActive(Prayer.PROTECT_FROM_MELEE, c.p1 == MELEE_WIDGET);
			}
		}
		host.client.setGameCycle(host.client.getGameCycle() + 30);
		host.tick();
	}

	private List<String> sent()
	{
		return host.client.menuActions.stream()
			.map(c -> c.option + " " + c.target + " @" + (c.p1 == MAGIC_WIDGET ? "magic" : c.p1 == MISSILES_WIDGET ? "missiles" : c.p1 == MELEE_WIDGET ? "melee" : c.p1))
			.collect(Collectors.toList());
	}

	@Test
	void switchesToTheProjectilesPrayerShortlyBeforeEachImpact()
	{
		start();
		spawnBoss();
		fire(2488, 90);   // melee, lands at 1090
		fire(2489, 150);  // magic, lands at 1150
		fire(2487, 210);  // ranged, lands at 1210

		host.tick();      // 90 cycles away: too early
		assertTrue(host.client.menuActions.isEmpty());

		tick();           // 1030: melee 60 away
		MenuActionCall call = host.client.lastMenuAction();
		assertEquals(MenuAction.CC_OP, call.action);
		assertEquals(-1, call.p0);
		assertEquals(1, call.id);
		tick();           // 1060: still melee, nothing more
		tick();           // 1090: melee landed, magic 60 away
		tick();           // 1120: magic 30 away
		tick();           // 1150: ranged 60 away
		assertEquals(List.of(
			"Activate Protect from Melee @melee",
			"Activate Protect from Magic @magic",
			"Activate Protect from Missiles @missiles"), sent());
		assertEquals(Prayer.PROTECT_FROM_MISSILES, plugin.getActivePrayer());
	}

	@Test
	void leavesTheNeededPrayerOnWhenAlreadyOnAndTurnsItBackOnOnceItDrops()
	{
		start();
		spawnBoss();
		host.client.setPrayerActive(Prayer.PROTECT_FROM_MELEE, true);   // switched on by hand
		fire(2488, 60);
		fire(2488, 90);
		tick();
		assertTrue(host.client.menuActions.isEmpty());

		host.client.setPrayerActive(Prayer.PROTECT_FROM_MELEE, false);  // drained
		tick();
		assertEquals(List.of("Activate Protect from Melee @melee"), sent());
	}

	@Test
	void eachProjectileIsScheduledOnceAndOnlyWhenAimedAtThePlayer()
	{
		start();
		spawnBoss();
		StandInProjectile proj = fire(2488, 60);
		host.post(new ProjectileMoved(proj, null));   // moved again in flight
		StandInProjectile other = new StandInProjectile(2489);
		other.setInteracting(new StandInPlayer(host.client, "Other", HOME.dx(1)));
		other.setRemainingCycles(30);
		host.post(new ProjectileMoved(other, null));
		fire(1234, 30);                                  // not a Leviathan projectile

		assertEquals(1, plugin.getImpactsHandledThisFight());
		assertEquals(Prayer.PROTECT_FROM_MELEE, plugin.getNextImpactPrayer());
		assertEquals(60, plugin.getNextImpactCycles());
	}

	@Test
	void disabledOrWithoutAutoSwitchSendsNothing()
	{
		start("autoPrayerSwitch", "false");
		spawnBoss();
		fire(2487, 60);
		tick();
		assertEquals(Prayer.PROTECT_FROM_MISSILES, plugin.getNextImpactPrayer());
		assertTrue(host.client.menuActions.isEmpty());

		host.configManager.setConfiguration("aleviathan", "enablePlugin", "false");
		host.configManager.setConfiguration("aleviathan", "autoPrayerSwitch", "true");
		fire(2488, 30);
		tick();
		assertTrue(host.client.menuActions.isEmpty());
	}

	@Test
	void countsHitsOnThePlayerAndKillsWithPerfectOnes()
	{
		start();
		StandInNpc boss = spawnBoss();
		host.post(new HitsplatApplied(player, new Hitsplat(1, 12, true)));
		host.post(new HitsplatApplied(player, new Hitsplat(1, 0, true)));      // nothing
		host.post(new HitsplatApplied(player, new Hitsplat(6, 2, true)));      // small type-6 splat
		host.post(new HitsplatApplied(player, new Hitsplat(1, 9, false)));     // not mine
		host.post(new HitsplatApplied(boss, new Hitsplat(1, 30, true)));       // on the boss
		assertEquals(1, plugin.getHitsTakenThisFight());

		// a kill with a hit taken is not perfect; the plugin drops the protection prayer it holds
		host.client.setPrayerActive(Prayer.PROTECT_FROM_MAGIC, true);
		boss.setDead(true);
		host.post(new NpcDespawned(boss));
		assertEquals(1, plugin.getKills());
		assertEquals(0, plugin.getPerfectKills());
		assertEquals(List.of("Deactivate Protect from Magic @magic"), sent());
		assertFalse(plugin.isInFight());

		// a clean kill after handled impacts is perfect
		boss = spawnBoss();
		fire(2487, 30);
		boss.setHealthRatio(0);
		host.post(new NpcDespawned(boss));
		assertEquals(2, plugin.getKills());
		assertEquals(1, plugin.getPerfectKills());

		// a clean kill with no impacts handled is not; the boss leaving range alive is no kill
		boss = spawnBoss();
		boss.setDead(true);
		host.post(new NpcDespawned(boss));
		boss = spawnBoss();
		fire(2487, 30);
		host.post(new NpcDespawned(boss));
		assertEquals(3, plugin.getKills());
		assertEquals(1, plugin.getPerfectKills());
		assertNull(plugin.getNextImpactPrayer());
	}

	@Test
	void hubStatsShowKillsPerfectAndHitsDuringAFight()
	{
		start();
		assertEquals(List.of("Kills: 0", "Perfect: 0"), stats());
		StandInNpc boss = spawnBoss();
		host.post(new HitsplatApplied(player, new Hitsplat(1, 12, true)));
		assertEquals(List.of("Kills: 0", "Perfect: 0", "Hits taken: 1"), stats());
		boss.setDead(true);
		host.post(new NpcDespawned(boss));
		assertEquals(List.of("Kills: 1", "Perfect: 0"), stats());
	}

	private List<String> stats()
	{
		return plugin.getStats().stream().map(s -> s.label + ": " + s.value).collect(Collectors.toList());
	}

	@Test
	void overlayShowsNextImpactPrayingAndHitsOnlyInAFight()
	{
		start();
		Overlay overlay = host.overlayManager.getOverlays().get(0);
		assertFalse(hasColour(host.render(overlay), Color.CYAN));

		spawnBoss();
		BufferedImage idle = host.render(overlay);
		assertTrue(hasColour(idle, Color.CYAN));      // title
		assertFalse(hasColour(idle, Color.GREEN));

		fire(2487, 60);                                // next: range (green)
		tick();                                        // praying: range
		assertTrue(hasColour(host.render(overlay), Color.GREEN));
		assertFalse(hasColour(host.render(overlay), Color.RED));

		host.post(new HitsplatApplied(player, new Hitsplat(1, 12, true)));
		assertTrue(hasColour(host.render(overlay), Color.RED));   // hits taken

		host.configManager.setConfiguration("aleviathan", "hideOverlay", "true");
		assertFalse(hasColour(host.render(overlay), Color.CYAN));
	}

	@Test
	void shutDownDropsActiveProtectionPrayers()
	{
		start();
		host.client.setPrayerActive(Prayer.PROTECT_FROM_MELEE, true);
		host.stop(plugin);
		assertEquals(List.of("Deactivate Protect from Melee @melee"), sent());
		assertTrue(host.overlayManager.getOverlays().isEmpty());
	}
}
