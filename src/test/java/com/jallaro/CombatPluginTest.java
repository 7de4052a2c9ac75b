package com.jallaro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Pixels.hasColour;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import net.runelite.api.ChatMessageType;
import net.runelite.api.InventoryID;
import net.runelite.api.KeyCode;
import net.runelite.api.MenuAction;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.InteractingChanged;
import net.runelite.api.events.MenuEntryAdded;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.client.ui.overlay.Overlay;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.StandInClient.MenuActionCall;
import standin.StandInItemComposition;
import standin.StandInItemContainer;
import standin.StandInNpc;
import standin.StandInPlayer;
import standin.StandInProjectile;
import standin.StandInTile;
import standin.StandInWidget;

class CombatPluginTest
{
	private static final int INVENTORY = 9764864;

	private Host host;
	private CombatPlugin plugin;
	private StandInPlayer player;
	private StandInNpc npc;

	@BeforeEach
	void setUp()
	{
		host = new Host();
		host.configManager.setConfiguration("acombat", "enablePlugin", "true");
		player = new StandInPlayer(host.client, "Me", new WorldPoint(50, 50, 0));
		host.client.setLocalPlayer(player);
		for (Skill s : Skill.values())
		{
			host.client.setSkillLevel(s, 90, 90);
		}
		host.client.setItemContainer(InventoryID.INVENTORY, new StandInItemContainer());
		String[] prayers = {"Protect from Magic", "Protect from Missiles", "Protect from Melee"};
		for (int i = 0; i < prayers.length; i++)
		{
			StandInWidget w = new StandInWidget();
			w.setName(prayers[i]);
			host.client.setWidget(541, 21 + i, w);
		}
		plugin = host.start(CombatPlugin.class);
		npc = new StandInNpc(host.client, 7144, "Demonic gorilla", new WorldPoint(53, 50, 0));
		npc.setIndex(7);
		npc.setCombatLevel(275);
	}

	private void set(String key, String value)
	{
		host.configManager.setConfiguration("acombat", key, value);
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

	private void engage()
	{
		player.setInteracting(npc);
		host.post(new InteractingChanged(player, npc));
	}

	@Test
	void eatsBelowThreshold()
	{
		inventory("Bones", "Shark");
		host.client.setItemDefinition(100, new StandInItemComposition("Bones", "Bury"));
		host.client.setSkillLevel(Skill.HITPOINTS, 90, 46);
		host.tick();
		assertTrue(host.client.menuActions.isEmpty());
		host.client.setSkillLevel(Skill.HITPOINTS, 90, 44);
		host.tick();
		MenuActionCall eat = host.client.lastMenuAction();
		assertEquals("Eat", eat.option);
		assertEquals(1, eat.p0);
		assertEquals("Eating", plugin.getStatusText());
	}

	@Test
	void reengagesTheTargetAfterAnInterruption()
	{
		host.post(new InteractingChanged(player, new StandInNpc(host.client, 1, "Banker", new WorldPoint(51, 50, 0))));
		assertNull(plugin.getTargetNpcName());
		engage();
		assertEquals("Demonic gorilla", plugin.getTargetNpcName());
		host.tick();
		assertTrue(host.client.menuActions.isEmpty());
		player.setInteracting(null);
		host.tick();
		MenuActionCall attack = host.client.lastMenuAction();
		assertEquals(MenuAction.NPC_SECOND_OPTION, attack.action);
		assertEquals(7, attack.id);
		// A dead target is dropped, not attacked again
		npc.setDead(true);
		for (int i = 0; i < 4; i++)
		{
			host.tick();
		}
		assertEquals(1, host.client.menuActions.size());
		assertNull(plugin.getTargetNpcName());
	}

	@Test
	void pauseHotkeyStopsEverything()
	{
		set("pauseKey", KeyEvent.VK_P + ":0");
		host.client.setSkillLevel(Skill.HITPOINTS, 90, 10);
		inventory("Shark");
		host.pressKey(KeyEvent.VK_P);
		assertTrue(plugin.isPaused());
		host.tick();
		assertTrue(host.client.menuActions.isEmpty());
		host.pressKey(KeyEvent.VK_P);
		host.tick();
		assertEquals("Eat", host.client.lastMenuAction().option);
	}

	@Test
	void shiftRightClickSetsSafespotAndWalksBackToIt()
	{
		set("enableSafespot", "true");
		host.client.setKeyPressed(KeyCode.KC_SHIFT, true);
		host.client.setSelectedSceneTile(new StandInTile(new WorldPoint(48, 50, 0)));
		host.post(new MenuEntryAdded("Walk here", "", 0, 0));
		assertEquals("Set safespot", host.client.menuEntries.get(0).getOption());
		host.client.menuEntries.get(0).click();
		assertEquals(new WorldPoint(48, 50, 0), plugin.getSafespotTile());
		assertFalse(plugin.isOnSafespot());

		engage();
		player.setInteracting(null);
		host.tick();
		assertEquals(MenuAction.WALK, host.client.lastMenuAction().action);
		player.setWorldLocation(new WorldPoint(48, 50, 0));
		host.tick();
		assertEquals(MenuAction.NPC_SECOND_OPTION, host.client.lastMenuAction().action);
	}

	@Test
	void drinksPotionsWhenLowOrUnboosted()
	{
		set("enablePrayerPots", "true");
		set("enableRangingPots", "true");
		set("enableCombatPots", "true");
		inventory("Prayer potion(2)", "Ranging potion(4)", "Super combat potion(1)");
		host.client.setSkillLevel(Skill.PRAYER, 90, 20);
		host.tick();
		assertEquals(100, host.client.lastMenuAction().itemId);
		host.client.setSkillLevel(Skill.PRAYER, 90, 80);
		host.client.setSkillLevel(Skill.RANGED, 90, 91);
		host.client.setSkillLevel(Skill.ATTACK, 90, 100);
		host.client.setSkillLevel(Skill.STRENGTH, 90, 100);
		for (int i = 0; i < 3; i++)
		{
			host.tick();
		}
		assertEquals(101, host.client.lastMenuAction().itemId);
		host.client.setSkillLevel(Skill.RANGED, 90, 99);
		host.client.setSkillLevel(Skill.STRENGTH, 90, 90);
		for (int i = 0; i < 3; i++)
		{
			host.tick();
		}
		assertEquals(102, host.client.lastMenuAction().itemId);
		assertEquals(3, host.client.menuActions.size());
	}

	@Test
	void staticPrayerIsKeptOnUnlessDynamicSwitchingPicksAnother()
	{
		set("protectionPrayer", "MAGIC");
		host.tick();
		assertEquals("<col=ff9040>Protect from Magic</col>", host.client.lastMenuAction().target);
		host.client.setPrayerActive(Prayer.PROTECT_FROM_MAGIC, true);
		host.tick();
		assertEquals(1, host.client.menuActions.size());

		set("enableHybridPrayer", "true");
		engage();
		npc.setAnimation(7227);
		host.post(new AnimationChanged(npc));
		assertEquals("<col=ff9040>Protect from Missiles</col>", host.client.lastMenuAction().target);
		host.client.setPrayerActive(Prayer.PROTECT_FROM_MAGIC, false);
		host.client.setPrayerActive(Prayer.PROTECT_FROM_MISSILES, true);
		StandInProjectile proj = new StandInProjectile(1304);
		proj.setInteracting(player);
		proj.setRemainingCycles(30);
		host.post(new ProjectileMoved(proj, null));
		assertEquals("<col=ff9040>Protect from Magic</col>", host.client.lastMenuAction().target);
	}

	@Test
	void dodgesABoulderAndWalksBack()
	{
		set("enableBoulderDodge", "true");
		set("boulderDodgeDuration", "3");
		engage();
		StandInProjectile boulder = new StandInProjectile(856);
		boulder.setTarget(LocalPoint.fromWorld(host.client, new WorldPoint(50, 50, 0)));
		boulder.setRemainingCycles(60);
		host.post(new ProjectileMoved(boulder, null));
		host.tick();
		assertEquals(MenuAction.WALK, host.client.lastMenuAction().action);
		assertEquals("Dodging boulder", plugin.getStatusText());
		host.tick();
		host.tick();
		assertEquals(1, host.client.menuActions.size());
		host.tick();
		assertEquals(2, host.client.menuActions.size());
		assertEquals(MenuAction.WALK, host.client.lastMenuAction().action);
	}

	@Test
	void alchsTaggedItemsAfterTaggingByMenu()
	{
		set("enableHighAlch", "true");
		inventory("Shark", "Rune platebody");
		StandInWidget spell = new StandInWidget();
		spell.setName("<col=00ff00>High Level Alchemy</col>");
		host.client.setWidget(218, 44, spell);
		host.tick();
		assertTrue(host.client.menuActions.isEmpty());

		host.client.setKeyPressed(KeyCode.KC_SHIFT, true);
		host.post(new MenuEntryAdded("Examine", "Rune platebody", 1, INVENTORY));
		assertEquals("Tag alch", host.client.menuEntries.get(0).getOption());
		host.client.menuEntries.get(0).click();
		assertEquals("Rune platebody", host.configManager.getConfiguration("acombat", "alchItemNames"));

		host.tick();
		MenuActionCall cast = host.client.lastMenuAction();
		assertEquals(MenuAction.WIDGET_TARGET, cast.action);
		assertEquals((218 << 16) | 44, cast.p1);
		host.tick();
		MenuActionCall onItem = host.client.lastMenuAction();
		assertEquals(MenuAction.WIDGET_TARGET_ON_WIDGET, onItem.action);
		assertEquals(1, onItem.p0);
		assertEquals(101, onItem.itemId);
	}

	@Test
	void killMessageFromChatEndsTheTarget()
	{
		engage();
		host.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "Your <col=ff0000>Demonic gorilla</col> kill count is: 12."));
		assertNull(plugin.getTargetNpcName());
		assertEquals("Killed Demonic gorilla (12)", plugin.getStatusText());

		engage();
		host.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "Your <col=ff0000>Demonic gorilla</col> kill count is: 1,204."));
		assertNull(plugin.getTargetNpcName());
		assertEquals("Killed Demonic gorilla (1204)", plugin.getStatusText());
	}

	@Test
	void overlayShowsHpTargetSafespotGapAndPause()
	{
		Overlay overlay = host.overlayManager.getOverlays().get(0);
		set("enableSafespot", "true");
		set("pauseKey", KeyEvent.VK_P + ":0");
		engage();
		BufferedImage fighting = host.render(overlay);
		assertTrue(hasColour(fighting, Color.CYAN));
		assertTrue(hasColour(fighting, Color.ORANGE));        // target
		assertFalse(hasColour(fighting, Color.RED));
		host.client.setSkillLevel(Skill.HITPOINTS, 90, 40);   // below the 50% eat threshold
		assertTrue(hasColour(host.render(overlay), Color.RED));
		host.client.setSkillLevel(Skill.HITPOINTS, 90, 90);

		// on the safespot, three tiles from the target: gapped; next to it: not
		host.client.setKeyPressed(KeyCode.KC_SHIFT, true);
		host.client.setSelectedSceneTile(new StandInTile(new WorldPoint(50, 50, 0)));
		host.post(new MenuEntryAdded("Walk here", "", 0, 0));
		host.client.menuEntries.get(0).click();
		assertFalse(hasColour(host.render(overlay), Color.RED));
		npc.setWorldLocation(new WorldPoint(51, 50, 0));
		assertTrue(hasColour(host.render(overlay), Color.RED));
		// a 2x2 target whose south-west tile is two tiles off still touches the player diagonally
		npc.setSize(2);
		npc.setWorldLocation(new WorldPoint(48, 48, 0));
		assertTrue(hasColour(host.render(overlay), Color.RED));

		host.pressKey(KeyEvent.VK_P);                          // paused: orange title
		assertFalse(hasColour(host.render(overlay), Color.CYAN));
		set("hideOverlay", "true");
		assertFalse(hasColour(host.render(overlay), Color.ORANGE));
	}
}
