package com.ralremex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Pixels.hasColour;

import com.lorrodex.PluginStats;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import net.runelite.api.InventoryID;
import net.runelite.api.MenuAction;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GroundObjectSpawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.api.widgets.ComponentID;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.StandInClient.MenuActionCall;
import standin.StandInGroundObject;
import standin.StandInItemComposition;
import standin.StandInItemContainer;
import standin.StandInNpc;
import standin.StandInPlayer;
import standin.StandInProjectile;
import standin.StandInWidget;

class GauntletPluginTest
{
	// The Hunllef room: 12x12 tiles from (MIN_X, MIN_Y) on plane 1, the boss (5x5) in its middle
	private static final int MIN_X = 1000;
	private static final int MIN_Y = 2000;
	private static final int PLANE = 1;

	private static final int MISSILES_WIDGET = 35454998;
	private static final int MAGIC_WIDGET = 35454997;
	private static final int PADDLEFISH = 23874;
	private static final int EGNIOL_4 = 23885;
	private static final int BOW = 23902;
	private static final int STAFF = 23899;
	private static final int HALBERD = 23896;
	private static final int DAGGER = 30340;

	private final Host host = new Host();
	private final StandInPlayer player = new StandInPlayer(host.client, "Me", tile(5, 1));
	private final StandInNpc hunllef = new StandInNpc(host.client, 9035, "Corrupted Hunllef", tile(3, 4));
	private GauntletPlugin plugin;
	private int cycle = 1000;

	private static WorldPoint tile(int dx, int dy)
	{
		return new WorldPoint(MIN_X + dx, MIN_Y + dy, PLANE);
	}

	private void start(String... settings)
	{
		host.client.setBase(MIN_X - 46, MIN_Y - 46);
		host.client.setPlane(PLANE);
		host.client.setLocalPlayer(player);
		host.client.setSkillLevel(Skill.HITPOINTS, 99, 99);
		host.client.setSkillLevel(Skill.PRAYER, 99, 99);
		host.client.setItemDefinition(BOW, new StandInItemComposition("Corrupted bow (perfected)", "Wield"));
		host.client.setItemDefinition(STAFF, new StandInItemComposition("Corrupted staff (perfected)", "Wield"));
		host.client.setItemDefinition(HALBERD, new StandInItemComposition("Corrupted halberd (perfected)", "Wield"));
		host.client.setItemDefinition(DAGGER, new StandInItemComposition("Crystal dagger (perfected)", "Wield"));
		host.configManager.setConfiguration("agauntlet", "enablePlugin", "true");
		for (int i = 0; i < settings.length; i += 2)
		{
			host.configManager.setConfiguration("agauntlet", settings[i], settings[i + 1]);
		}
		plugin = host.start(GauntletPlugin.class);
		hunllef.setSize(5);
		hunllef.setIndex(7);
		hunllef.setCombatLevel(894);
		hunllef.setHealthRatio(30);
		hunllef.setHealthScale(30);
		host.client.npcs.add(hunllef);
		host.post(new NpcSpawned(hunllef));
	}

	/** A Hunllef projectile aimed at the player, the next volley after the previous one. */
	private void projectile(int id)
	{
		cycle += 100;
		StandInProjectile p = new StandInProjectile(id);
		p.setInteracting(player);
		p.setStartCycle(cycle);
		p.setEndCycle(cycle + 60);
		host.post(new ProjectileMoved(p, null));
	}

	/**
	 * The fight starts on the first ranged projectile (the plugin turns Protect from Missiles on);
	 * then the room's floor tiles appear row by row from its south-west corner.
	 */
	private void fight()
	{
		projectile(1712);
		host.client.setPrayerActive(Prayer.PROTECT_FROM_MISSILES, true);
		for (int dy = 0; dy < 12; dy++)
		{
			for (int dx = 0; dx < 12; dx++)
			{
				floor(36046, dx, dy);
			}
		}
		host.client.menuActions.clear();
	}

	private void floor(int id, int dx, int dy)
	{
		StandInGroundObject obj = new StandInGroundObject(host.client, id, tile(dx, dy));
		host.client.getTopLevelWorldView().tile(tile(dx, dy)).setGroundObject(obj);
		host.post(new GroundObjectSpawned(obj));
	}

	private StandInNpc tornado(int dx, int dy)
	{
		StandInNpc t = new StandInNpc(host.client, 9039, "Crystalline Tornado", tile(dx, dy));
		host.client.npcs.add(t);
		host.post(new NpcSpawned(t));
		return t;
	}

	private void wield(int weapon, int... inventory)
	{
		host.client.setItemContainer(InventoryID.EQUIPMENT, new StandInItemContainer(-1, -1, -1, weapon));
		host.client.setItemContainer(InventoryID.INVENTORY, new StandInItemContainer(inventory));
	}

	private List<MenuActionCall> sent(MenuAction action)
	{
		return host.client.menuActions.stream().filter(c -> c.action == action).collect(Collectors.toList());
	}

	private List<MenuActionCall> clicks(String option)
	{
		return host.client.menuActions.stream().filter(c -> option.equals(c.option)).collect(Collectors.toList());
	}

	/** Where the player was sent to walk, last first. */
	private WorldPoint lastWalk()
	{
		List<MenuActionCall> walks = sent(MenuAction.WALK);
		MenuActionCall w = walks.get(walks.size() - 1);
		return new WorldPoint(w.p0 + host.client.getBaseX(), w.p1 + host.client.getBaseY(), PLANE);
	}

	private static boolean inTornadoZone(WorldPoint wp, List<WorldPoint> tornadoes)
	{
		return tornadoes.stream().anyMatch(t -> Math.abs(t.getX() - wp.getX()) <= 1 && Math.abs(t.getY() - wp.getY()) <= 1);
	}

	// ── Jobs ──────────────────────────────────────────────────────────────────

	@Test
	void predictsTheStyleSwitchAfterFourAttacksAndSwitchesPrayer()
	{
		start();
		projectile(1712);
		MenuActionCall missiles = host.client.lastMenuAction();
		assertEquals(MenuAction.CC_OP, missiles.action);
		assertEquals(MISSILES_WIDGET, missiles.p1);
		assertEquals("Activate", missiles.option);
		assertEquals("Range", plugin.getHunllefStyle());

		projectile(1712);
		projectile(1712);
		assertEquals(3, plugin.getAttackCount());
		assertEquals(1, host.client.menuActions.size());
		projectile(1712);
		assertEquals("Mage", plugin.getHunllefStyle());
		assertEquals(MAGIC_WIDGET, host.client.lastMenuAction().p1);
		assertEquals("Protect from Magic", host.client.lastMenuAction().target);
	}

	@Test
	void eatsAndDrinksBelowTheThresholds()
	{
		start();
		fight();
		host.client.setItemContainer(InventoryID.INVENTORY, new StandInItemContainer(EGNIOL_4, PADDLEFISH, PADDLEFISH));
		host.tick();
		assertTrue(host.client.menuActions.isEmpty());

		// 50 of 99 HP is below the emergency line (54), prayer 10 below any drink threshold: both on one tick
		host.client.setSkillLevel(Skill.HITPOINTS, 99, 50);
		host.client.setSkillLevel(Skill.PRAYER, 99, 10);
		host.tick();
		MenuActionCall eat = clicks("Eat").get(0);
		assertEquals(1, eat.p0);
		assertEquals(ComponentID.INVENTORY_CONTAINER, eat.p1);
		assertEquals(PADDLEFISH, eat.itemId);
		MenuActionCall drink = clicks("Drink").get(0);
		assertEquals(0, drink.p0);
		assertEquals(EGNIOL_4, drink.itemId);
		assertEquals(2, host.client.menuActions.size());
	}

	@Test
	void swapsToAWeaponTheBossDoesNotProtectAgainst()
	{
		start("enableFullAuto", "true");
		fight();
		wield(BOW, PADDLEFISH, STAFF, HALBERD);
		hunllef.setOverheadSpriteIds(new short[]{1});
		host.tick();
		assertEquals("Ranged", plugin.getHunllefPrayer());
		MenuActionCall swap = clicks("Wield").get(0);
		assertEquals(1, swap.p0);
		assertEquals(STAFF, swap.itemId);
	}

	@Test
	void offensivePrayerFollowsTheWeaponAndThePrayerLevel()
	{
		start("enableFullAuto", "true", "enableOffensivePrayers", "true");
		String[] book = {"Eagle Eye", "Rigour", "Mystic Might", "Augury"};
		for (int i = 0; i < book.length; i++)
		{
			StandInWidget w = new StandInWidget();
			w.setName("<col=ff9040>" + book[i] + "</col>");
			host.client.setWidget(541, 30 + i, w);
		}
		host.client.setSkillLevel(Skill.PRAYER, 76, 76);
		wield(BOW, PADDLEFISH, STAFF);
		projectile(1712);   // the fight starts: the bow's best prayer
		assertEquals("<col=ff9040>Rigour</col>", host.client.lastMenuAction().target);
		assertEquals(541 << 16 | 31, host.client.lastMenuAction().p1);

		fight();
		hunllef.setOverheadSpriteIds(new short[]{1});
		host.tick();        // swapped to the staff: Augury needs level 77, so Mystic Might
		assertEquals(STAFF, clicks("Wield").get(0).itemId);
		assertEquals("<col=ff9040>Mystic Might</col>", clicks("Activate").get(0).target);
	}

	@Test
	void attacksTheBossWhenIdleInRangeAndOffTheHazards()
	{
		start("enableFullAuto", "true");
		fight();
		wield(STAFF);
		host.tick();
		MenuActionCall attack = sent(MenuAction.NPC_SECOND_OPTION).get(0);
		assertEquals(7, attack.id);
		assertEquals("Attack", attack.option);
		assertTrue(attack.target.contains("Corrupted Hunllef"));

		// Standing on a warning tile: no attack from there
		host.client.menuActions.clear();
		floor(36047, 5, 1);
		host.tick();
		host.tick();
		assertTrue(sent(MenuAction.NPC_SECOND_OPTION).isEmpty());
	}

	@Test
	void dodgesOffAWarningTileToTheRecommendedSafeTile()
	{
		start("enableFullAuto", "true", "enableAutoMovement", "true");
		fight();
		wield(STAFF);
		for (int dx = 4; dx <= 6; dx++)
		{
			floor(36047, dx, 1);
		}
		host.tick();
		WorldPoint target = lastWalk();
		assertEquals(plugin.getRecommendedSafeTile(), target);
		assertEquals("DODGE", plugin.getSimAction());
		assertFalse(plugin.getFloorWarningTiles().contains(target));
		assertTrue(target.getX() >= MIN_X && target.getX() <= MIN_X + 11 && target.getY() >= MIN_Y && target.getY() <= MIN_Y + 11);
	}

	@Test
	void evadesATornadoAndAttacksOnlyOnceItIsFarEnough()
	{
		start("enableFullAuto", "true", "enableAutoMovement", "true");
		fight();
		wield(STAFF);
		tornado(6, 2);
		host.tick();
		WorldPoint target = lastWalk();
		assertEquals("EVADE", plugin.getSimAction());
		assertEquals(plugin.getRecommendedSafeTile(), target);
		assertFalse(inTornadoZone(target, List.of(tile(6, 2))));
		assertTrue(sent(MenuAction.NPC_SECOND_OPTION).isEmpty());

		// The player got away: three tiles from the tornado, so the staff attacks again
		player.setWorldLocation(tile(9, 2));
		host.tick();
		assertEquals(1, sent(MenuAction.NPC_SECOND_OPTION).size());
	}

	@Test
	void approachesAnAttackTileWhenOutOfRange()
	{
		start("enableFullAuto", "true", "enableAutoMovement", "true");
		fight();
		wield(HALBERD);
		player.setWorldLocation(tile(11, 0));
		host.tick();
		// the anchors stand around the room's centre (5,5), though the floor was seen from a corner
		assertEquals(tile(8, 5), lastWalk());
		// the anchors nearest the player are active, so every tile in reach scores below zero
		floor(36048, 8, 5);
		floor(36048, 8, 6);
		floor(36048, 5, 1);
		floor(36048, 6, 1);
		host.client.menuActions.clear();
		host.tick();
		assertEquals("APPROACH", plugin.getSimAction());
		assertEquals(tile(9, 2), lastWalk());
		assertTrue(sent(MenuAction.NPC_SECOND_OPTION).isEmpty());
	}

	@Test
	void echoOpenerSpecsWithTheDaggerThenWieldsTheBow()
	{
		hunllef.setName("Corrupted Hunllef (Echo)");
		start();
		wield(BOW, PADDLEFISH, DAGGER);
		hunllef.setOverheadSpriteIds(new short[]{9});
		host.tick();
		MenuActionCall wieldDagger = host.client.lastMenuAction();
		assertEquals("Wield", wieldDagger.option);
		assertEquals(DAGGER, wieldDagger.itemId);
		assertEquals(1, wieldDagger.p0);

		wield(DAGGER, PADDLEFISH, BOW);
		host.tick();
		assertEquals(10485796, host.client.lastMenuAction().p1);
		assertEquals("Special Attack", host.client.lastMenuAction().target);
		host.tick();
		assertEquals(MenuAction.NPC_SECOND_OPTION, host.client.lastMenuAction().action);
		host.tick();
		host.tick();
		assertEquals(3, host.client.menuActions.size());

		hunllef.setOverheadSpriteIds(new short[]{1});
		host.tick();
		MenuActionCall wieldBow = host.client.lastMenuAction();
		assertEquals("Wield", wieldBow.option);
		assertEquals(BOW, wieldBow.itemId);
	}

	@Test
	void overlayShowsThePredictedStyle()
	{
		start();
		GauntletOverlay overlay = (GauntletOverlay) host.overlayManager.getOverlays().get(0);
		projectile(1708);
		assertTrue(hasColour(host.render(overlay), new Color(100, 200, 255)));
		projectile(1712);
		assertTrue(hasColour(host.render(overlay), new Color(255, 200, 0)));

		host.configManager.setConfiguration("agauntlet", "hideOverlay", "true");
		assertFalse(hasColour(host.render(overlay), Color.WHITE));
	}

	/** The red, green and blue drawn in the middle of a tile's lower half (clear of the labels), 0 where nothing is drawn. */
	private int[] colour(BufferedImage image, WorldPoint wp)
	{
		Point p = Perspective.localToCanvas(host.client, LocalPoint.fromWorld(host.client, wp), PLANE);
		int rgb = image.getRGB(p.getX(), p.getY() + 8);
		return (rgb >>> 24) == 0 ? new int[3] : new int[]{(rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff};
	}

	@Test
	void sceneOverlayDrawsFloorTornadoesSafeZoneAndSafeTile()
	{
		start("showDodgeOverlay", "true");
		fight();
		GauntletSceneOverlay overlay = (GauntletSceneOverlay) host.overlayManager.getOverlays().get(1);
		floor(36047, 1, 1);
		tornado(9, 2);
		host.tick();
		BufferedImage image = host.render(overlay);
		int[] warning = colour(image, tile(1, 1));
		assertTrue(warning[0] > 200 && warning[1] > 100 && warning[1] < 180 && warning[2] < 60);
		int[] tornado = colour(image, tile(9, 2));
		assertTrue(tornado[0] > 120 && tornado[1] < 60 && tornado[2] > 200);
		WorldPoint safe = plugin.getRecommendedSafeTile();
		int[] green = colour(image, safe);
		assertTrue(green[1] > 150 && green[0] < 60 && green[2] < 100);
		// the phase's safe zone, the room's 6x6 middle, is tinted blue
		int[] zone = colour(image, tile(3, 8));
		assertTrue(zone[2] > 200 && zone[0] < 60);
		assertEquals(0, colour(image, tile(0, 6))[2]);

		// A new batch of active tiles replaces the warnings
		host.tick();
		floor(36048, 1, 1);
		int[] active = colour(host.render(overlay), tile(1, 1));
		assertTrue(active[0] > 200 && active[1] < 60 && active[2] < 60);

		host.configManager.setConfiguration("agauntlet", "showDodgeOverlay", "false");
		assertEquals(0, colour(host.render(overlay), safe)[1]);
	}

	@Test
	void hubStatsReportStyleAttacksAndBossPrayer()
	{
		Host idle = new Host();
		idle.configManager.setConfiguration("agauntlet", "enablePlugin", "true");
		List<PluginStats.StatEntry> waiting = idle.start(GauntletPlugin.class).getStats();
		assertEquals(List.of("Mode", "Time"), waiting.stream().map(s -> s.label).collect(Collectors.toList()));
		assertEquals("Waiting", waiting.get(0).value);

		start();
		projectile(1708);
		projectile(1708);
		List<PluginStats.StatEntry> stats = plugin.getStats();
		assertEquals(List.of("Style", "Attacks", "Boss Prayer", "Time"), stats.stream().map(s -> s.label).collect(Collectors.toList()));
		assertEquals("Mage", stats.get(0).value);
		assertEquals("2", stats.get(1).value);
	}

	// ── Rules the style prediction rests on ───────────────────────────────────

	@Test
	void oneVolleyCountsOnceAndProjectilesAtOthersNotAtAll()
	{
		start();
		projectile(1712);
		StandInProjectile sameVolley = new StandInProjectile(1712);
		sameVolley.setInteracting(player);
		sameVolley.setStartCycle(cycle + 20);
		host.post(new ProjectileMoved(sameVolley, null));
		StandInProjectile atOther = new StandInProjectile(1712);
		atOther.setInteracting(new StandInPlayer(host.client, "Other", tile(2, 2)));
		atOther.setStartCycle(cycle + 50);
		host.post(new ProjectileMoved(atOther, null));
		assertEquals(1, plugin.getAttackCount());
		projectile(1712);
		assertEquals(2, plugin.getAttackCount());
	}

	@Test
	void tornadoSummonAndPrayerDisableCountTowardTheSwitch()
	{
		start();
		projectile(1708);
		hunllef.setAnimation(8418);
		host.post(new AnimationChanged(hunllef));
		projectile(1714);
		assertEquals(3, plugin.getAttackCount());
		assertEquals("Mage", plugin.getHunllefStyle());
		projectile(1714);
		assertEquals("Range", plugin.getHunllefStyle());
		assertEquals(0, plugin.getAttackCount());
		assertEquals(MISSILES_WIDGET, host.client.lastMenuAction().p1);
	}

	@Test
	void aProjectileOfTheOtherStyleSwitchesAtOnce()
	{
		start();
		projectile(1712);
		projectile(1712);
		projectile(1708);
		assertEquals("Mage", plugin.getHunllefStyle());
		assertEquals(1, plugin.getAttackCount());
		assertEquals(MAGIC_WIDGET, host.client.lastMenuAction().p1);
	}

	@Test
	void echoBlueOrbTurnsProtectionOffUntilItHasLanded()
	{
		hunllef.setName("Corrupted Hunllef (Echo)");
		start();
		fight();
		projectile(3687);
		assertEquals("Deactivate", host.client.lastMenuAction().option);
		assertEquals(MISSILES_WIDGET, host.client.lastMenuAction().p1);
		host.client.setPrayerActive(Prayer.PROTECT_FROM_MISSILES, false);
		host.client.menuActions.clear();

		host.client.setGameCycle(cycle + 61);
		host.tick();
		assertTrue(host.client.menuActions.isEmpty());
		host.client.setGameCycle(cycle + 62);
		host.tick();
		assertEquals("Activate", host.client.lastMenuAction().option);
		assertEquals(MISSILES_WIDGET, host.client.lastMenuAction().p1);
	}

	@Test
	void tornadoesHoldOffEatingUntilTheTornadoThreshold()
	{
		start();
		fight();
		host.client.setItemContainer(InventoryID.INVENTORY, new StandInItemContainer(PADDLEFISH, PADDLEFISH));
		tornado(10, 10);
		host.client.setSkillLevel(Skill.HITPOINTS, 99, 50);
		host.tick();
		assertTrue(clicks("Eat").isEmpty());
		host.client.setSkillLevel(Skill.HITPOINTS, 99, 44);
		host.tick();
		assertEquals(1, clicks("Eat").size());
	}

	// ── Rules the tile scoring rests on ───────────────────────────────────────

	@Test
	void safeZoneShrinksWithTheBossHp()
	{
		start();
		fight();
		host.tick();
		assertEquals(36, plugin.getCachedSafeZone().size());
		assertTrue(plugin.getCachedSafeZone().contains(tile(3, 3)) && plugin.getCachedSafeZone().contains(tile(8, 8)));
		hunllef.setHealthRatio(20);
		host.tick();
		assertEquals(16, plugin.getCachedSafeZone().size());
		assertFalse(plugin.getCachedSafeZone().contains(tile(3, 3)));
		hunllef.setHealthRatio(5);
		host.tick();
		assertEquals(Set.of(tile(5, 5), tile(6, 5), tile(5, 6), tile(6, 6)), plugin.getCachedSafeZone());
	}

	@Test
	void theBestTileIsPickedEvenWhenEveryTileScoresBelowZero()
	{
		// Far south of the boss with no weapon: every tile in reach is out of range and scores below zero
		hunllef.setWorldLocation(tile(3, 20));
		start("showDodgeOverlay", "true");
		host.tick();
		assertEquals(tile(5, 7), plugin.getRecommendedSafeTile());
	}

	@Test
	void aMovingTornadoIsAvoidedWhereItIsAndWhereItGoesNext()
	{
		start("showDodgeOverlay", "true");
		fight();
		StandInNpc t = tornado(8, 1);
		host.tick();
		t.setWorldLocation(tile(7, 1));
		host.tick();
		assertEquals(List.of(tile(6, 1)), plugin.getPredictedTornadoPositions());
		WorldPoint safe = plugin.getRecommendedSafeTile();
		assertFalse(inTornadoZone(safe, List.of(tile(7, 1), tile(6, 1))));
		assertTrue(plugin.getTornadoPositions().contains(tile(7, 1)));

		// One heading into the wall is expected to stop at the room's edge
		t.setWorldLocation(tile(1, 1));
		host.tick();
		t.setWorldLocation(tile(0, 1));
		host.tick();
		assertEquals(List.of(tile(0, 1)), plugin.getPredictedTornadoPositions());
	}
}
