package com.dramedex;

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
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.ItemSpawned;
import net.runelite.api.events.NpcDespawned;
import net.runelite.client.ui.overlay.Overlay;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.StandInClient.MenuActionCall;
import standin.StandInGraphicsObject;
import standin.StandInItemComposition;
import standin.StandInItemContainer;
import standin.StandInNpc;
import standin.StandInPlayer;
import standin.StandInTile;
import standin.StandInWidget;

class DramedexPluginTest
{
	private Host host;
	private DramedexPlugin plugin;
	private StandInPlayer player;
	private StandInNpc boss;

	@BeforeEach
	void setUp()
	{
		host = new Host();
		set("enablePlugin", "true");
		player = new StandInPlayer(host.client, "Me", new WorldPoint(50, 50, 0));
		host.client.setLocalPlayer(player);
		for (Skill s : Skill.values())
		{
			host.client.setSkillLevel(s, 90, 90);
		}
		host.client.setItemContainer(InventoryID.INVENTORY, new StandInItemContainer());
		String[] prayers = {"Protect from Melee", "Piety"};
		for (int i = 0; i < prayers.length; i++)
		{
			StandInWidget w = new StandInWidget();
			w.setName(prayers[i]);
			host.client.setWidget(541, 23 + i, w);
		}
		plugin = host.start(DramedexPlugin.class);
		boss = new StandInNpc(host.client, 13668, "Dramedex", new WorldPoint(54, 50, 0));
		boss.setIndex(3);
	}

	private void set(String key, String value)
	{
		host.configManager.setConfiguration("acalvarion", key, value);
	}

	private void inventory(String... names)
	{
		int[] ids = new int[names.length];
		for (int i = 0; i < names.length; i++)
		{
			ids[i] = 100 + i;
			String action = names[i].contains("(") ? "Drink" : "Eat";
			host.client.setItemDefinition(ids[i], new StandInItemComposition(names[i], action));
		}
		host.client.setItemContainer(InventoryID.INVENTORY, new StandInItemContainer(ids));
	}

	private List<String> options()
	{
		return host.client.menuActions.stream().map(a -> a.option + " " + a.target).collect(Collectors.toList());
	}

	private StandInNpc hellhound(int x)
	{
		StandInNpc hound = new StandInNpc(host.client, 13669, "Skeleton Hellhound", new WorldPoint(x, 50, 0));
		hound.setIndex(x);
		host.client.npcs.add(hound);
		return hound;
	}

	@Test
	void keepsPietyInFightAndProtectMeleeWhileHellhoundsLive()
	{
		host.tick();
		assertTrue(host.client.menuActions.isEmpty());
		host.client.npcs.add(boss);
		host.tick();
		assertEquals(List.of("Activate <col=ff9040>Piety</col>"), options());
		hellhound(52);
		host.tick();
		MenuActionCall melee = host.client.lastMenuAction();
		assertEquals("Activate", melee.option);
		assertEquals(541 << 16 | 23, melee.p1);
	}

	@Test
	void eatsTheAnglerfishKarambwanComboBelowTheEatThreshold()
	{
		inventory("Blighted anglerfish", "Shark", "Blighted karambwan");
		host.client.setSkillLevel(Skill.HITPOINTS, 90, 45);
		host.tick();
		assertTrue(host.client.menuActions.isEmpty());
		host.client.setSkillLevel(Skill.HITPOINTS, 90, 44);
		host.tick();
		assertEquals(List.of("Eat <col=ff9040>Blighted anglerfish</col>", "Eat <col=ff9040>Blighted karambwan</col>"), options());
		assertEquals(2, host.client.lastMenuAction().p0);
	}

	@Test
	void drinksASuperRestoreBelowTheRestoreThreshold()
	{
		inventory("Prayer potion(4)", "Blighted super restore(4)", "Blighted super restore(2)");
		host.client.setSkillLevel(Skill.PRAYER, 90, 27);
		host.tick();
		assertTrue(host.client.menuActions.isEmpty());
		host.client.setSkillLevel(Skill.PRAYER, 90, 26);
		host.tick();
		MenuActionCall drink = host.client.lastMenuAction();
		assertEquals("Drink", drink.option);
		assertEquals(2, drink.p0);
	}

	@Test
	void escapesWithTheSeedPodOrStopsAndAlertsForVetion()
	{
		set("fullAuto", "true");
		set("autoPiety", "false");
		host.client.npcs.add(boss);
		inventory("Royal seed pod");
		host.client.setSkillLevel(Skill.HITPOINTS, 90, 30);
		host.tick();
		assertEquals(List.of("Commune <col=ff9040>Royal seed pod</col>"), options());
		host.tick();
		assertEquals(1, host.client.menuActions.size());

		// Vet'ion: no teleport; it stops attacking and alerts once
		host = new Host();
		host.configManager.setConfiguration("acalvarion", "enablePlugin", "true");
		host.configManager.setConfiguration("acalvarion", "fullAuto", "true");
		host.configManager.setConfiguration("acalvarion", "bossVariant", "VETION");
		host.client.setLocalPlayer(player);
		host.client.setSkillLevel(Skill.HITPOINTS, 90, 30);
		host.client.setItemContainer(InventoryID.INVENTORY, new StandInItemContainer());
		plugin = host.start(DramedexPlugin.class);
		host.client.npcs.add(new StandInNpc(host.client, 1, "Vet'ion", new WorldPoint(54, 50, 0)));
		host.tick();
		host.tick();
		assertTrue(host.client.menuActions.isEmpty());
		assertEquals(1, host.notifier.getMessages().size());
		assertEquals("Escaped", plugin.getStatusText());
	}

	@Test
	void fullAutoAttacksHellhoundsFirstThenTheBoss()
	{
		host.client.npcs.add(boss);
		StandInNpc far = hellhound(58);
		StandInNpc near = hellhound(52);
		host.tick();
		assertFalse(options().stream().anyMatch(o -> o.startsWith("Attack")));

		set("fullAuto", "true");
		host.tick();
		MenuActionCall attack = host.client.lastMenuAction();
		assertEquals(MenuAction.NPC_SECOND_OPTION, attack.action);
		assertEquals(near.getIndex(), attack.id);

		player.setInteracting(near);
		host.client.npcs.remove(near);
		host.client.npcs.remove(far);
		for (int i = 0; i < 3; i++)
		{
			host.tick();
		}
		assertEquals(boss.getIndex(), host.client.lastMenuAction().id);
	}

	@Test
	void dodgesOffALightningTile()
	{
		set("fullAuto", "true");
		host.post(new GraphicsObjectCreated(new StandInGraphicsObject(2426, LocalPoint.fromWorld(host.client, new WorldPoint(50, 50, 0)))));
		host.tick();
		MenuActionCall walk = host.client.lastMenuAction();
		assertEquals(MenuAction.WALK, walk.action);
		assertTrue(Math.abs(walk.p0 - 50) >= 2 || Math.abs(walk.p1 - 50) >= 2);
		assertEquals("Dodging", plugin.getStatusText());
	}

	@Test
	void lootsTheKillsDropOnly()
	{
		set("fullAuto", "true");
		set("autoAttack", "false");
		set("autoPiety", "false");
		host.client.setItemDefinition(536, new StandInItemComposition("Dragon bones"));
		StandInTile tile = new StandInTile(new WorldPoint(54, 51, 0));
		host.post(new ItemSpawned(tile, () -> 536));
		host.client.npcs.add(boss);
		host.tick();
		boss.setDead(true);
		host.post(new NpcDespawned(boss));
		host.post(new ItemSpawned(tile, () -> 536));
		host.tick();
		assertEquals(List.of("Take Dragon bones"), options());
		assertEquals(54, host.client.lastMenuAction().p0);
		assertEquals(MenuAction.GROUND_ITEM_THIRD_OPTION, host.client.lastMenuAction().action);
		assertEquals(1, plugin.getKills());
	}

	@Test
	void drinksSuperCombatWhenTheBoostFadesAndDropsTheVial()
	{
		set("fullAuto", "true");
		set("autoAttack", "false");
		set("autoPiety", "false");
		host.client.npcs.add(boss);
		inventory("Super combat potion(1)", "Vial");
		host.client.setSkillLevel(Skill.ATTACK, 90, 100);
		host.client.setSkillLevel(Skill.STRENGTH, 90, 91);
		host.tick();
		host.tick();
		assertEquals(List.of("Drink <col=ff9040>Super combat potion(1)</col>", "Drop <col=ff9040>Vial</col>"), options());
	}

	@Test
	void overlayShowsHpInRedBelowTheThresholdUnlessHidden()
	{
		Overlay overlay = host.overlayManager.getOverlays().get(0);
		host.client.setSkillLevel(Skill.HITPOINTS, 90, 40);
		BufferedImage low = host.render(overlay);
		assertTrue(hasColour(low, Color.RED));
		assertTrue(hasColour(low, Color.CYAN));
		set("hideOverlay", "true");
		assertFalse(hasColour(host.render(overlay), Color.CYAN));
	}
}
