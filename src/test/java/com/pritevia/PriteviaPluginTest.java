package com.pritevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import net.runelite.api.InventoryID;
import net.runelite.api.MenuAction;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileMoved;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.StandInClient.MenuActionCall;
import standin.StandInItemComposition;
import standin.StandInItemContainer;
import standin.StandInNpc;
import standin.StandInPlayer;
import standin.StandInProjectile;
import standin.StandInWidget;

class PriteviaPluginTest
{
	private Host host;
	private PriteviaPlugin plugin;
	private StandInPlayer player;
	private StandInNpc boss;

	@BeforeEach
	void setUp()
	{
		host = new Host();
		host.configManager.setConfiguration("aaraxxor", "enablePlugin", "true");
		player = new StandInPlayer(host.client, "Me", new WorldPoint(50, 50, 0));
		host.client.setLocalPlayer(player);
		host.client.setSkillLevel(Skill.PRAYER, 70, 70);
		String[] prayers = {"Protect from Magic", "Protect from Missiles", "Protect from Melee"};
		for (int i = 0; i < prayers.length; i++)
		{
			StandInWidget w = new StandInWidget();
			w.setName("<col=ff9040>" + prayers[i] + "</col>");
			host.client.setWidget(541, 21 + i, w);
		}
		plugin = host.start(PriteviaPlugin.class);
		boss = new StandInNpc(host.client, 13668, "Pritevia", new WorldPoint(53, 50, 0));
	}

	private void startFight()
	{
		host.post(new NpcSpawned(boss));
		boss.setAnimation(PriteviaPlugin.ANIM_WAKE);
		host.post(new AnimationChanged(boss));
	}

	private long prayerClicks(String option, String prayer)
	{
		return host.client.menuActions.stream()
			.filter(c -> c.action == MenuAction.CC_OP && option.equals(c.option) && c.target.contains(prayer)).count();
	}

	@Test
	void flicksMissilesOnRangedProjectileThenBackToMelee()
	{
		startFight();
		assertEquals(Phase.PHASE_1, plugin.getPhaseTracker().getPhase());
		host.tick();
		MenuActionCall melee = host.client.lastMenuAction();
		assertEquals("Activate", melee.option);
		assertEquals((541 << 16) | 23, melee.p1);
		host.client.setPrayerActive(Prayer.PROTECT_FROM_MELEE, true);

		StandInProjectile proj = new StandInProjectile(PriteviaPlugin.PROJ_RANGED_ATTACK);
		proj.setInteracting(player);
		proj.setRemainingCycles(60);
		host.post(new ProjectileMoved(proj, null));
		host.post(new ProjectileMoved(proj, null));
		// Melee is switched off and Missiles on, once for the projectile
		assertEquals(1, prayerClicks("Deactivate", "Protect from Melee"));
		assertEquals(1, prayerClicks("Activate", "Protect from Missiles"));
		assertEquals("Protect from Missiles", plugin.getDesiredPrayer());

		host.client.setPrayerActive(Prayer.PROTECT_FROM_MELEE, false);
		host.client.setPrayerActive(Prayer.PROTECT_FROM_MISSILES, true);
		for (int i = 0; i < 5; i++)
		{
			host.tick();
		}
		assertEquals("Protect from Melee", plugin.getDesiredPrayer());
		assertEquals(2, prayerClicks("Activate", "Protect from Melee"));
	}

	@Test
	void prayerAlreadyOnIsNotClickedAgain()
	{
		startFight();
		host.client.setPrayerActive(Prayer.PROTECT_FROM_MELEE, true);
		host.tick();
		host.tick();
		assertTrue(host.client.menuActions.isEmpty());
	}

	@Test
	void deathAndDespawnSwitchProtectionOff()
	{
		startFight();
		host.client.setPrayerActive(Prayer.PROTECT_FROM_MELEE, true);
		boss.setAnimation(PriteviaPlugin.ANIM_PHASE2_TRANSITION_A);
		host.post(new AnimationChanged(boss));
		assertEquals(Phase.PHASE_2, plugin.getPhaseTracker().getPhase());
		boss.setAnimation(PriteviaPlugin.ANIM_DEATH);
		host.post(new AnimationChanged(boss));
		assertEquals(Phase.DEAD, plugin.getPhaseTracker().getPhase());
		assertEquals(1, prayerClicks("Deactivate", "Protect from Melee"));
		// No prayer is wanted once the fight is over
		host.tick();
		assertEquals(1, host.client.menuActions.size());
		assertNull(plugin.getDesiredPrayer());
		host.post(new NpcDespawned(boss));
		assertEquals(Phase.PRE_FIGHT, plugin.getPhaseTracker().getPhase());
	}

	@Test
	void drinksAntivenomWhenVenomedWithCooldown()
	{
		host.client.setItemDefinition(1, new StandInItemComposition("Antidote++(4)", "Drink"));
		host.client.setItemDefinition(2, new StandInItemComposition("Anti-venom+(3)", "Drink"));
		host.client.setItemDefinition(3, new StandInItemComposition("Anti-venom+(1)", "Drink"));
		host.client.setItemContainer(InventoryID.INVENTORY, new StandInItemContainer(1, 2, 3));
		host.client.setPrayerActive(Prayer.PROTECT_FROM_MELEE, true);
		startFight();
		host.client.setVarp(102, 1_000_020);
		host.tick();
		MenuActionCall drink = host.client.lastMenuAction();
		assertEquals("Drink", drink.option);
		assertEquals(2, drink.p0);
		assertEquals(3, drink.itemId);
		for (int i = 0; i < 4; i++)
		{
			host.tick();
		}
		assertEquals(1, host.client.menuActions.size());
		host.tick();
		assertEquals(2, host.client.menuActions.size());
	}

	@Test
	void drinksAntivenomOnlyWhenImmunityRunsOut()
	{
		host.client.setItemDefinition(3, new StandInItemComposition("Anti-venom(2)", "Drink"));
		host.client.setItemContainer(InventoryID.INVENTORY, new StandInItemContainer(3));
		host.client.setPrayerActive(Prayer.PROTECT_FROM_MELEE, true);
		startFight();
		host.client.setVarp(102, -5); // 90 s left, warn at 30
		host.tick();
		assertTrue(host.client.menuActions.isEmpty());
		host.client.setVarp(102, -1); // 18 s left
		host.tick();
		assertEquals("Drink", host.client.lastMenuAction().option);
	}

	@Test
	void overlayShowsOnlyDuringTheFight()
	{
		PriteviaOverlay overlay = (PriteviaOverlay) host.overlayManager.getOverlays().get(0);
		BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB);
		assertNull(overlay.render(image.createGraphics()));
		startFight();
		host.client.setVarp(102, 1_000_020);
		assertNotNull(overlay.render(image.createGraphics()));
	}
}
