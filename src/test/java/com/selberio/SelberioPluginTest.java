package com.selberio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Pixels.hasColour;

import com.lorrodex.HubPlugin;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import net.runelite.api.InventoryID;
import net.runelite.api.MenuAction;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.ItemSpawned;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.client.ui.overlay.Overlay;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.StandInClient.MenuActionCall;
import standin.StandInGameObject;
import standin.StandInGraphicsObject;
import standin.StandInItemContainer;
import standin.StandInNpc;
import standin.StandInPlayer;
import standin.StandInProjectile;

class SelberioPluginTest
{
	private static final WorldPoint P = new WorldPoint(3040, 6050, 0);
	private static final int STANDING = 9049, FALLEN = 9050, GLOWING_ROCK = 36192, FURNACE = 36195, ALTAR = 36196;
	private static final int TEPHRA = 23902, REFINED = 23903, IMBUED = 23904, SHARD = 23962;

	private final Host host = new Host();
	private final StandInPlayer player = new StandInPlayer(host.client, "Me", P);
	private SelberioPlugin plugin;

	private void start(String... settings)
	{
		host.client.setBase(P.getX() - 52, P.getY() - 52);
		host.client.setLocalPlayer(player);
		host.configManager.setConfiguration("azalcano", "enablePlugin", "true");
		host.configManager.setConfiguration("azalcano", "fullAuto", "true");
		for (int i = 0; i < settings.length; i += 2)
		{
			host.configManager.setConfiguration("azalcano", settings[i], settings[i + 1]);
		}
		plugin = host.start(SelberioPlugin.class);
	}

	private StandInGameObject object(int id, WorldPoint at)
	{
		StandInGameObject o = new StandInGameObject(host.client, id, at);
		host.client.worldView.tile(at).addGameObject(o);
		return o;
	}

	private StandInNpc boss(int id, int index)
	{
		StandInNpc npc = new StandInNpc(host.client, id, "Selberio", P.dy(5));
		npc.setIndex(index);
		host.client.npcs.add(npc);
		host.post(new NpcSpawned(npc));
		return npc;
	}

	private void despawn(StandInNpc npc)
	{
		host.client.npcs.remove(npc);
		host.post(new NpcDespawned(npc));
	}

	private void inventory(int... ids)
	{
		host.client.setItemContainer(InventoryID.INVENTORY, new StandInItemContainer(ids));
	}

	private LocalPoint local(WorldPoint wp)
	{
		return LocalPoint.fromWorld(host.client, wp);
	}

	private boolean tickUntil(BooleanSupplier condition, int max)
	{
		for (int i = 0; i < max && !condition.getAsBoolean(); i++)
		{
			host.tick();
		}
		return condition.getAsBoolean();
	}

	private boolean lastIs(String option)
	{
		MenuActionCall last = host.client.lastMenuAction();
		return last != null && last.option.equals(option);
	}

	private MenuActionCall last()
	{
		return host.client.lastMenuAction();
	}

	@Test
	void cycleMinesRefinesImbuesThrowsMinesTheBossAndLoots()
	{
		start("tephraCountSolo", "2");
		inventory();
		host.post(new GameObjectSpawned(object(GLOWING_ROCK, P.dx(2))));
		object(FURNACE, P.dx(-3));
		object(ALTAR, P.dy(-3));
		StandInNpc standing = boss(STANDING, 7);

		assertTrue(tickUntil(() -> lastIs("Mine"), 5));
		assertEquals(MenuAction.GAME_OBJECT_FIRST_OPTION, last().action);
		assertEquals(GLOWING_ROCK, last().id);
		assertEquals(54, last().p0);
		assertEquals(52, last().p1);

		inventory(TEPHRA, TEPHRA);
		assertTrue(tickUntil(() -> lastIs("Refine"), 10));
		assertEquals(FURNACE, last().id);
		assertEquals(49, last().p0);

		inventory(REFINED, REFINED);
		assertTrue(tickUntil(() -> lastIs("Imbue"), 10));
		assertEquals(ALTAR, last().id);

		inventory(IMBUED, IMBUED);
		assertTrue(tickUntil(() -> lastIs("Attack"), 10));
		assertEquals(MenuAction.NPC_FIRST_OPTION, last().action);
		assertEquals(7, last().id);
		assertEquals("Selberio", last().target);

		despawn(standing);
		StandInNpc fallen = boss(FALLEN, 8);
		assertTrue(tickUntil(() -> lastIs("Mine") && last().id == 8, 10));
		assertEquals(MenuAction.NPC_FIRST_OPTION, last().action);

		host.post(new ItemSpawned(host.client.worldView.tile(P.dx(-1)), () -> SHARD));
		despawn(fallen);
		assertEquals(1, plugin.getKillCount());
		assertTrue(tickUntil(() -> lastIs("Take"), 10));
		assertEquals(MenuAction.GROUND_ITEM_THIRD_OPTION, last().action);
		assertEquals(SHARD, last().id);
		assertEquals(51, last().p0);
		assertEquals(52, last().p1);
		assertTrue(tickUntil(() -> plugin.getCurrentPhase().equals("Idle"), 10));
		assertEquals("Waiting for Selberio", plugin.getStatusText());
	}

	@Test
	void theStandingFormLeavingAfterTheFallenOneCameStillMinesTheBoss()
	{
		start();
		StandInNpc standing = boss(STANDING, 7);
		host.tick();
		boss(FALLEN, 8);
		despawn(standing);
		assertTrue(tickUntil(() -> lastIs("Mine") && last().id == 8, 10));
		assertEquals(0, plugin.getKillCount());
	}

	@Test
	void minesTheMassWorldCountWhenSet()
	{
		start("massWorld", "true", "tephraCountMass", "3", "tephraCountSolo", "1");
		inventory(TEPHRA, TEPHRA);
		host.post(new GameObjectSpawned(object(GLOWING_ROCK, P.dx(2))));
		object(FURNACE, P.dx(-3));
		boss(STANDING, 7);
		assertTrue(tickUntil(() -> lastIs("Mine"), 5));
		inventory(TEPHRA, TEPHRA, TEPHRA);
		assertTrue(tickUntil(() -> lastIs("Refine"), 10));
	}

	@Test
	void stepsOffAnAoeTileThenGoesBackToItsPhase()
	{
		start();
		boss(STANDING, 7);
		host.post(new GraphicsObjectCreated(new StandInGraphicsObject(1727, local(P))));
		host.tick();
		assertEquals("Dodge!", plugin.getCurrentPhase());
		assertEquals(MenuAction.WALK, last().action);
		assertEquals(53, last().p0); // one step east, off the AoE tile
		assertEquals(52, last().p1);

		player.setWorldLocation(P.dx(1));   // one step off, still beside the AoE: the dodge goes on
		int sent = host.client.menuActions.size();
		host.tick();
		assertEquals("Dodge!", plugin.getCurrentPhase());
		assertEquals(sent, host.client.menuActions.size());

		player.setWorldLocation(P.dx(2));
		host.tick();
		assertEquals("Mine Rock", plugin.getCurrentPhase());
	}

	@Test
	void bouldersAndSymbolsMarkTheirAreasAsDanger()
	{
		start();
		boss(STANDING, 7);
		StandInProjectile boulder = new StandInProjectile(1728);
		host.post(new ProjectileMoved(boulder, local(P.dx(1)))); // 3x3 around P+1 covers P: west is the way out
		host.tick();
		assertEquals(MenuAction.WALK, last().action);
		assertEquals(51, last().p0);

		SelberioPluginTest symbol = new SelberioPluginTest();
		symbol.start();
		symbol.boss(STANDING, 7);
		symbol.host.post(new GameObjectSpawned(new StandInGameObject(symbol.host.client, 36199, P.dx(-1).dy(-1))));
		symbol.host.tick(); // 2x2 from P-1,-1 covers P: east is the way out
		assertEquals(MenuAction.WALK, symbol.last().action);
		assertEquals(53, symbol.last().p0);
	}

	@Test
	void routesAroundDemonicSymbolsToTheFurnace()
	{
		start("tephraCountSolo", "1");
		inventory(TEPHRA);
		object(FURNACE, P.dx(8));
		boss(STANDING, 7);
		host.tick(); // enough tephra: on to refine
		host.post(new GameObjectSpawned(new StandInGameObject(host.client, 36200, P.dx(4))));
		host.tick();
		assertEquals(MenuAction.WALK, last().action);
		assertEquals(56, last().p0); // north of the midpoint, clear of the symbol
		assertEquals(55, last().p1);
	}

	@Test
	void withoutFullAutoOrDodgeOrLootItLeavesThoseToThePlayer()
	{
		start("fullAuto", "false");
		inventory(IMBUED);
		host.client.npcs.add(new StandInNpc(host.client, STANDING, "Selberio", P.dy(5)));
		host.post(new GraphicsObjectCreated(new StandInGraphicsObject(1727, local(P))));
		for (int i = 0; i < 5; i++)
		{
			host.tick();
		}
		assertTrue(host.client.menuActions.isEmpty());
		assertEquals("Waiting for Selberio", plugin.getStatusText());

		host.configManager.setConfiguration("azalcano", "fullAuto", "true");
		host.configManager.setConfiguration("azalcano", "autoDodge", "false");
		host.configManager.setConfiguration("azalcano", "autoLoot", "false");
		host.post(new GraphicsObjectCreated(new StandInGraphicsObject(1727, local(P))));
		host.post(new ItemSpawned(host.client.worldView.tile(P.dx(-1)), () -> SHARD));
		StandInNpc fallen = boss(FALLEN, 8);
		despawn(fallen);
		for (int i = 0; i < 8; i++)
		{
			host.tick();
		}
		assertFalse(host.client.menuActions.stream().anyMatch(c -> c.action == MenuAction.WALK || c.option.equals("Take")));
	}

	@Test
	void readsSettingsTheHubMigratedFromTheOldGroup()
	{
		host.configManager.setConfiguration("selberio", "enablePlugin", "true");
		host.configManager.setConfiguration("selberio", "fullAuto", "true");
		host.start(HubPlugin.class);
		host.client.setBase(P.getX() - 52, P.getY() - 52);
		host.client.setLocalPlayer(player);
		plugin = host.start(SelberioPlugin.class);
		host.post(new GameObjectSpawned(object(GLOWING_ROCK, P.dx(2))));
		boss(STANDING, 7);
		assertTrue(tickUntil(() -> lastIs("Mine"), 5));
	}

	@Test
	void overlayShowsThePhaseRedWhileDodging()
	{
		start();
		Overlay overlay = host.overlayManager.getOverlays().get(0);
		boss(STANDING, 7);
		host.tick();
		BufferedImage mining = host.render(overlay);
		assertTrue(hasColour(mining, Color.CYAN));
		assertTrue(hasColour(mining, Color.YELLOW));
		assertFalse(hasColour(mining, Color.RED));

		host.post(new GraphicsObjectCreated(new StandInGraphicsObject(1727, local(P))));
		host.tick();
		assertTrue(hasColour(host.render(overlay), Color.RED));

		host.configManager.setConfiguration("azalcano", "enablePlugin", "false");
		assertFalse(hasColour(host.render(overlay), Color.CYAN));
	}

	@Test
	void hubStatsReportStatusPhaseAndKills()
	{
		start();
		StandInNpc fallen = boss(FALLEN, 8);
		despawn(fallen);
		host.tick();
		assertEquals(List.of("Status", "Phase", "Kills"),
			plugin.getStats().stream().map(s -> s.label).collect(Collectors.toList()));
		assertEquals(List.of("Looting", "Loot", "1"),
			plugin.getStats().stream().map(s -> s.value).collect(Collectors.toList()));
	}
}
