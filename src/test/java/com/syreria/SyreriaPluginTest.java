package com.syreria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Pixels.hasColour;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.stream.Collectors;
import net.runelite.api.InventoryID;
import net.runelite.api.MenuAction;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.client.ui.overlay.Overlay;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.StandInClient.MenuActionCall;
import standin.StandInItemComposition;
import standin.StandInItemContainer;
import standin.StandInNpc;
import standin.StandInPlayer;
import standin.StandInProjectile;
import standin.StandInWidget;

class SyreriaPluginTest
{
	private static final WorldPoint HOME = new WorldPoint(3500, 9800, 0);
	private static final String[] PRAYERS = {"Protect from Magic", "Protect from Missiles", "Protect from Melee", "Piety"};
	private static final int INVENTORY = 149 << 16;

	private final Host host = new Host();
	private final StandInPlayer player = new StandInPlayer(host.client, "Me", HOME);
	private final StandInNpc boss = new StandInNpc(host.client, 8713, "Syreria", HOME.dx(4));
	private final StandInWidget[] prayerWidgets = new StandInWidget[PRAYERS.length];
	private SyreriaPlugin plugin;

	/** In a fight with Protect from Missiles and Piety on, full HP and prayer, attacking the boss. */
	private void start(String... settings)
	{
		host.client.setBase(HOME.getX() - 52, HOME.getY() - 52);
		host.client.setLocalPlayer(player);
		host.client.setSkillLevel(Skill.HITPOINTS, 99, 99);
		host.client.setSkillLevel(Skill.PRAYER, 70, 70);
		host.client.setSkillLevel(Skill.ATTACK, 99, 118);
		host.client.setSkillLevel(Skill.STRENGTH, 99, 118);
		for (int i = 0; i < PRAYERS.length; i++)
		{
			prayerWidgets[i] = new StandInWidget();
			prayerWidgets[i].setName("<col=ff9040>" + PRAYERS[i] + "</col>");
			host.client.setWidget(541, 21 + i, prayerWidgets[i]);
		}
		praying("Missiles", "Piety");
		host.configManager.setConfiguration("asarachnis", "enablePlugin", "true");
		for (int i = 0; i < settings.length; i += 2)
		{
			host.configManager.setConfiguration("asarachnis", settings[i], settings[i + 1]);
		}
		plugin = host.start(SyreriaPlugin.class);
		boss.setIndex(7);
		host.client.npcs.add(boss);
		host.post(new NpcSpawned(boss));
		player.setInteracting(boss);
	}

	/** Sets which prayers the prayer book shows as on (the click itself toggles nothing). */
	private void praying(String... on)
	{
		List<String> names = List.of(on);
		for (int i = 0; i < PRAYERS.length; i++)
		{
			String shortName = PRAYERS[i].replace("Protect from ", "");
			prayerWidgets[i].setActions(new String[]{names.contains(shortName) ? "Deactivate" : "Activate"});
		}
	}

	private void inventory(String... names)
	{
		int[] ids = new int[names.length];
		for (int i = 0; i < names.length; i++)
		{
			ids[i] = names[i] == null ? -1 : 1000 + i;
			if (names[i] != null)
			{
				String action = names[i].contains("(") ? "Drink" : "Eat";
				host.client.setItemDefinition(ids[i], new StandInItemComposition(names[i], action, "Drop"));
			}
		}
		host.client.setItemContainer(InventoryID.INVENTORY, new StandInItemContainer(ids));
	}

	private void fire(int id, int startCycle)
	{
		StandInProjectile proj = new StandInProjectile(id);
		proj.setInteracting(player);
		proj.setStartCycle(startCycle);
		host.post(new ProjectileMoved(proj, null));
	}

	/** What was sent since the last call, as "Activate Protect from Magic @23" or "Eat Shark @slot 2". */
	private List<String> sent()
	{
		List<String> out = host.client.menuActions.stream().map(SyreriaPluginTest::describe).collect(Collectors.toList());
		host.client.menuActions.clear();
		return out;
	}

	private static String describe(MenuActionCall c)
	{
		String target = c.target.replaceAll("<col=[0-9a-f]+>|</col>", "").trim();
		if (c.action == MenuAction.NPC_SECOND_OPTION)
		{
			return c.option + " npc " + c.id;
		}
		assertEquals(MenuAction.CC_OP, c.action);
		if (c.p1 == INVENTORY)
		{
			return c.option + " " + target + " @slot " + c.p0 + (c.itemId == 1000 + c.p0 ? "" : " (bad item)");
		}
		return (c.option + " " + target).trim() + " @" + (c.p1 - (541 << 16));
	}

	@Test
	void flicksToTheIncomingProjectilesPrayerAndBackNextTick()
	{
		start();
		host.tick();
		assertEquals(List.of(), sent());

		fire(1682, 100);                                // mage from a spawn
		host.tick();
		assertEquals(List.of("Deactivate @22", "Activate Protect from Magic @21"), sent());
		assertEquals("Magic", plugin.getCurrentPrayer());
		praying("Magic", "Piety");
		host.tick();                                    // flick back: no melee threat, Missiles
		assertEquals(List.of("Deactivate @21", "Activate Protect from Missiles @22"), sent());
		praying("Missiles", "Piety");

		// the boss next to the player: Melee
		boss.setWorldLocation(HOME.dx(1));
		host.tick();
		assertEquals(List.of("Deactivate @22", "Activate Protect from Melee @23"), sent());
		praying("Melee", "Piety");

		// a ranged attack while in melee range: flick to Missiles, then back to Melee
		fire(1686, 200);
		host.tick();
		assertEquals(List.of("Deactivate @23", "Activate Protect from Missiles @22"), sent());
		praying("Missiles", "Piety");
		host.tick();
		assertEquals(List.of("Deactivate @22", "Activate Protect from Melee @23"), sent());
		assertEquals(1, plugin.getAttackCount());
	}

	@Test
	void aProjectileInFlightIsCountedAndFlickedOnce()
	{
		start();
		for (int i = 0; i < 3; i++)
		{
			fire(1686, 500);                            // the same ranged projectile, moved on each tick
			host.tick();
		}
		assertEquals(1, plugin.getAttackCount());
		fire(1686, 560);                                // the next one
		host.tick();
		assertEquals(2, plugin.getAttackCount());

		// a mage projectile in flight for three ticks: one flick, then back to Missiles
		praying("Missiles", "Piety");
		sent();
		fire(1682, 600);
		host.tick();
		praying("Magic", "Piety");
		fire(1682, 600);
		host.tick();
		praying("Missiles", "Piety");
		fire(1682, 600);
		host.tick();
		assertEquals(List.of("Deactivate @22", "Activate Protect from Magic @21",
			"Deactivate @21", "Activate Protect from Missiles @22"), sent());
	}

	@Test
	void meleeSpawnAndWebDecideTheProtection()
	{
		start();
		StandInNpc spawn = new StandInNpc(host.client, 8714, "Spawn", HOME.dy(-1));
		host.client.npcs.add(spawn);
		host.post(new NpcSpawned(spawn));
		host.tick();
		assertEquals(List.of("Deactivate @22", "Activate Protect from Melee @23"), sent());
		praying("Melee", "Piety");

		spawn.setDead(true);                            // a dead spawn is no threat
		host.tick();
		assertEquals(List.of("Deactivate @23", "Activate Protect from Missiles @22"), sent());
		praying("Missiles", "Piety");

		// webbed: the web projectile flicks Missiles and the web lasts eight ticks
		spawn.setDead(false);
		fire(1687, 300);
		host.tick();
		assertEquals(List.of(), sent());                // Missiles is already on
		host.tick();                                    // flick back: melee threat wins over the web
		assertEquals(List.of("Deactivate @22", "Activate Protect from Melee @23"), sent());
		assertEquals(1, plugin.getSpawnCount());
		host.post(new NpcDespawned(spawn));
		assertEquals(0, plugin.getSpawnCount());
	}

	@Test
	void keepsPietyOn()
	{
		start();
		praying("Missiles");
		host.tick();
		assertEquals(List.of("Activate Piety @24"), sent());
		praying("Missiles", "Piety");
		host.tick();
		assertEquals(List.of(), sent());

		praying("Missiles");
		host.configManager.setConfiguration("asarachnis", "offensivePrayer", "false");
		host.tick();
		assertEquals(List.of(), sent());
		host.configManager.setConfiguration("asarachnis", "offensivePrayer", "true");
		host.client.setSkillLevel(Skill.PRAYER, 70, 0);   // no points: no prayer clicks at all
		host.tick();
		assertEquals(List.of(), sent());
	}

	@Test
	void eatsBelowTheThresholdWithAHigherOneWhileWebbed()
	{
		start();
		inventory(null, "Prayer potion(4)", "Shark", "Shark");
		host.client.setSkillLevel(Skill.HITPOINTS, 99, 60);
		host.tick();                                    // 60 is above 50% of 99
		assertEquals(List.of(), sent());

		host.post(new ChatMessage(null, "Syreria has webbed you in place!"));
		host.tick();                                    // webbed: below 70%
		assertEquals(List.of("Eat Shark @slot 2"), sent());
		assertEquals("Eating (webbed!)", plugin.getStatusText());

		// eating waits three ticks; one inventory action per tick, eating first
		host.client.setSkillLevel(Skill.PRAYER, 70, 10);
		host.tick();
		assertEquals(List.of("Drink Prayer potion(4) @slot 1"), sent());
		host.tick();
		assertEquals(List.of(), sent());
		host.tick();
		assertEquals(List.of("Eat Shark @slot 2"), sent());
	}

	@Test
	void drinksTheLowestDoseOfAMatchingPotion()
	{
		start("enableCombatPots", "true");
		inventory("Prayer potion(4)", "Super restore(1)", "Prayer potion(2)", "Super combat potion(3)", "Divine super combat potion(1)");
		host.client.setSkillLevel(Skill.PRAYER, 70, 22);
		host.tick();                                    // 22 is not below 30% of 70 (21)
		assertEquals(List.of(), sent());
		host.client.setSkillLevel(Skill.PRAYER, 70, 20);
		host.tick();
		assertEquals(List.of("Drink Super restore(1) @slot 1"), sent());
		assertEquals("Drinking prayer pot", plugin.getStatusText());

		// the combat potion wears off: after the drink cooldown, the lowest dose of a super combat
		host.client.setSkillLevel(Skill.PRAYER, 70, 70);
		host.client.setSkillLevel(Skill.STRENGTH, 99, 100);
		host.tick();
		host.tick();
		assertEquals(List.of(), sent());
		host.tick();
		assertEquals(List.of("Drink Divine super combat potion(1) @slot 4"), sent());

		host.configManager.setConfiguration("asarachnis", "enableCombatPots", "false");
		for (int i = 0; i < 4; i++)
		{
			host.tick();
		}
		assertEquals(List.of(), sent());
	}

	@Test
	void reAttacksTheBossWhenIdleEveryThreeTicks()
	{
		start();
		player.setInteracting(null);
		host.tick();
		assertEquals(List.of("Attack npc 7"), sent());
		assertEquals("Re-attacking", plugin.getStatusText());
		host.tick();
		host.tick();
		assertEquals(List.of(), sent());
		host.tick();
		assertEquals(List.of("Attack npc 7"), sent());

		player.setInteracting(boss);
		for (int i = 0; i < 3; i++)
		{
			host.tick();
		}
		assertEquals(List.of(), sent());

		player.setInteracting(null);
		boss.setDead(true);                             // a dying boss: nothing at all
		host.tick();
		assertEquals(List.of(), sent());
		assertEquals("Boss dying", plugin.getStatusText());
	}

	@Test
	void findsTheBossByScanAndEndsTheFightOnDespawn()
	{
		host.client.npcs.add(boss);
		host.client.setLocalPlayer(player);
		host.configManager.setConfiguration("asarachnis", "enablePlugin", "true");
		plugin = host.start(SyreriaPlugin.class);
		assertFalse(plugin.isInFight());
		host.tick();
		assertTrue(plugin.isInFight());

		host.post(new NpcDespawned(boss));
		assertFalse(plugin.isInFight());
		assertEquals("Kill complete", plugin.getStatusText());
	}

	@Test
	void hubStatsShowStatusAndFightCounts()
	{
		start();
		fire(1686, 100);
		boss.setAnimation(8147);
		host.post(new AnimationChanged(boss));
		host.post(new NpcSpawned(new StandInNpc(host.client, 8715, "Spawn", HOME.dx(5))));
		host.tick();
		assertEquals("Melee", plugin.getLastBossAnim());
		assertEquals(List.of("Status: Fighting", "Prayer: Missiles", "Attacks: 2", "Spawns: 1"), stats());

		host.post(new NpcDespawned(boss));
		assertEquals(List.of("Status: Kill complete"), stats());
	}

	private List<String> stats()
	{
		return plugin.getStats().stream().map(s -> s.label + ": " + s.value).collect(Collectors.toList());
	}

	@Test
	void overlayShowsHpPrayerAndTheFlickOnlyInAFight()
	{
		start();
		Overlay overlay = host.overlayManager.getOverlays().get(0);
		host.tick();
		BufferedImage healthy = host.render(overlay);
		assertTrue(hasColour(healthy, Color.CYAN));      // title, Missiles
		assertTrue(hasColour(healthy, Color.GREEN));
		assertFalse(hasColour(healthy, Color.RED));

		host.client.setSkillLevel(Skill.HITPOINTS, 99, 30);
		fire(1682, 100);
		host.tick();
		BufferedImage hurt = host.render(overlay);
		assertTrue(hasColour(hurt, Color.RED));
		assertTrue(hasColour(hurt, Color.MAGENTA));      // praying Magic

		host.post(new NpcDespawned(boss));
		assertFalse(hasColour(host.render(overlay), Color.CYAN));
	}
}
