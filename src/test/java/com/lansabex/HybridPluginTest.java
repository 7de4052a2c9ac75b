package com.lansabex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Pixels.hasColour;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.stream.Collectors;
import net.runelite.api.Hitsplat;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.InteractingChanged;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.client.ui.overlay.Overlay;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.StandInNpc;
import standin.StandInPlayer;
import standin.StandInProjectile;
import standin.StandInWidget;

class HybridPluginTest
{
	private static final WorldPoint HOME = new WorldPoint(2100, 5660, 0);
	private static final String[] PRAYERS = {"Protect from Magic", "Protect from Missiles", "Protect from Melee"};

	private final Host host = new Host();
	private final StandInPlayer player = new StandInPlayer(host.client, "Me", HOME);
	private final StandInNpc gorilla = new StandInNpc(host.client, 7144, "Demonic gorilla", HOME.dx(3).dy(3));
	private HybridPlugin plugin;

	private void start(String... settings)
	{
		host.client.setBase(HOME.getX() - 52, HOME.getY() - 52);
		host.client.setLocalPlayer(player);
		host.client.setSkillLevel(Skill.PRAYER, 70, 70);
		for (int i = 0; i < PRAYERS.length; i++)
		{
			StandInWidget w = new StandInWidget();
			w.setName("<col=ff9040>" + PRAYERS[i] + "</col>");
			host.client.setWidget(541, 21 + i, w);
		}
		host.configManager.setConfiguration("ahybrid", "enablePlugin", "true");
		for (int i = 0; i < settings.length; i += 2)
		{
			host.configManager.setConfiguration("ahybrid", settings[i], settings[i + 1]);
		}
		plugin = host.start(HybridPlugin.class);
		gorilla.setInteracting(player);
	}

	private void attack(int anim)
	{
		gorilla.setAnimation(anim);
		host.post(new AnimationChanged(gorilla));
	}

	private void hit(int damage)
	{
		host.post(new HitsplatApplied(player, new Hitsplat(1, damage, true)));
	}

	/** The prayer clicks sent, as "Activate Missiles"; the test then sets the client's prayers as the game would. */
	private List<String> sent()
	{
		List<String> out = host.client.menuActions.stream()
			.map(c -> c.option + " " + PRAYERS[(c.p1 & 0xffff) - 21].substring(13)
				+ (c.p1 >> 16 == 541 && c.target.equals("<col=ff9040>" + PRAYERS[(c.p1 & 0xffff) - 21] + "</col>") ? "" : " (bad target)"))
			.collect(Collectors.toList());
		host.client.menuActions.clear();
		return out;
	}

	private void praying(Prayer prayer)
	{
		for (Prayer p : Prayer.values())
		{
			host.client.setPrayerActive(p, p == prayer);
		}
	}

	@Test
	void switchesProtectionAgainstTheAttackStyleSeen()
	{
		start();
		attack(7227);
		assertEquals(List.of("Activate Missiles"), sent());
		praying(Prayer.PROTECT_FROM_MISSILES);
		attack(7227);                                   // already up: nothing
		assertEquals(List.of(), sent());

		attack(7225);
		assertEquals(List.of("Deactivate Missiles", "Activate Magic"), sent());
		praying(Prayer.PROTECT_FROM_MAGIC);

		attack(7226);                                   // melee anim from 3 tiles: not a melee hit
		assertEquals(List.of(), sent());
		gorilla.setWorldLocation(HOME.dx(1));
		attack(7226);
		assertEquals(List.of("Deactivate Magic", "Activate Melee"), sent());
		assertEquals("Protect from Melee", plugin.getActiveProtPrayer());
		praying(Prayer.PROTECT_FROM_MELEE);

		// projectile backup: a ranged projectile at the player
		StandInProjectile proj = new StandInProjectile(1302);
		proj.setInteracting(player);
		proj.setRemainingCycles(40);
		host.post(new ProjectileMoved(proj, null));
		host.post(new ProjectileMoved(proj, null));   // same projectile again: handled once
		assertEquals(List.of("Deactivate Melee", "Activate Missiles"), sent());

		// an NPC that neither we nor it is fighting is ignored
		StandInNpc other = new StandInNpc(host.client, 7144, "Demonic gorilla", HOME.dx(2));
		other.setAnimation(7225);
		host.post(new AnimationChanged(other));
		assertEquals(List.of(), sent());
	}

	@Test
	void noPrayerPointsOrSwitchOffSendsNothing()
	{
		start("enablePrayerSwitch", "false");
		attack(7227);
		assertEquals(List.of(), sent());

		host.configManager.setConfiguration("ahybrid", "enablePrayerSwitch", "true");
		host.client.setSkillLevel(Skill.PRAYER, 70, 0);
		attack(7225);
		assertEquals(List.of(), sent());
	}

	private void blockedAttacks(int anim, int n)
	{
		for (int i = 0; i < n; i++)
		{
			attack(anim);
			host.tick();
			hit(0);
		}
	}

	@Test
	void predictsTheNextStyleAfterThreeBlockedAttacks()
	{
		start();
		attack(7227);
		praying(Prayer.PROTECT_FROM_MISSILES);
		sent();
		blockedAttacks(7227, 2);
		assertEquals(2, plugin.getBlockedCount());
		blockedAttacks(7227, 1);                        // third block, gorilla 3 tiles away: magic next
		assertEquals(List.of("Deactivate Missiles", "Activate Magic"), sent());
		assertEquals(0, plugin.getBlockedCount());

		// the ranged projectile still in flight does not undo the prediction
		praying(Prayer.PROTECT_FROM_MAGIC);
		StandInProjectile proj = new StandInProjectile(1302);
		proj.setInteracting(player);
		host.post(new ProjectileMoved(proj, null));
		assertEquals(List.of(), sent());

		// magic blocked three times with the gorilla adjacent: melee next
		gorilla.setWorldLocation(HOME.dy(1));
		blockedAttacks(7225, 3);
		assertEquals(List.of("Deactivate Magic", "Activate Melee"), sent());
		praying(Prayer.PROTECT_FROM_MELEE);

		// melee blocked three times: ranged or magic can't be told, no switch
		blockedAttacks(7226, 3);
		assertEquals(List.of(), sent());
	}

	@Test
	void damageOrLateHitsplatsDoNotCountAsBlocks()
	{
		start();
		attack(7227);
		praying(Prayer.PROTECT_FROM_MISSILES);
		blockedAttacks(7227, 2);
		attack(7227);
		hit(14);                                        // damage through the prayer resets the count
		assertEquals(0, plugin.getBlockedCount());

		attack(7227);
		for (int i = 0; i < 4; i++)
		{
			host.tick();
		}
		hit(0);                                         // four ticks after the attack: not its hitsplat
		assertEquals(0, plugin.getBlockedCount());
	}

	@Test
	void keepsTheWantedPrayerUpRespectsManualSwitchesAndForgetsADeadTarget()
	{
		start();
		attack(7227);
		assertEquals(List.of("Activate Missiles"), sent());
		// the click did not take: re-sent on each of the next three ticks, then no more
		for (int i = 0; i < 5; i++)
		{
			host.tick();
		}
		assertEquals(List.of("Activate Missiles", "Activate Missiles", "Activate Missiles"), sent());

		// damage taken while it is still down forces another click at once
		hit(8);
		assertEquals(List.of("Activate Missiles"), sent());

		// the user turns on another protection: the plugin follows it
		praying(Prayer.PROTECT_FROM_MAGIC);
		host.tick();
		assertEquals("Protect from Magic", plugin.getActiveProtPrayer());
		praying(null);
		host.tick();
		assertEquals(List.of("Activate Magic"), sent());

		gorilla.setDead(true);
		host.tick();
		assertNull(plugin.getActiveProtPrayer());
		host.tick();
		assertEquals(List.of(), sent());
	}

	private List<String> clicks()
	{
		return host.client.canvasEvents.stream()
			.filter(e -> e.getID() == MouseEvent.MOUSE_CLICKED)
			.map(e -> ((MouseEvent) e).getX() + "," + ((MouseEvent) e).getY())
			.collect(Collectors.toList());
	}

	private void boulder(WorldPoint at)
	{
		StandInProjectile rock = new StandInProjectile(856);
		rock.setTarget(net.runelite.api.coords.LocalPoint.fromWorld(host.client, at));
		rock.setRemainingCycles(60);
		host.post(new ProjectileMoved(rock, null));
	}

	@Test
	void dodgesABoulderAwayFromTheTargetAndWalksBack()
	{
		start("boulderDodgeDuration", "3");
		host.post(new InteractingChanged(player, gorilla));   // gorilla to the north-east
		boulder(HOME.dx(2));                                  // not our tile: ignored
		host.tick();
		assertEquals(List.of(), clicks());

		boulder(HOME);
		host.tick();
		// the neighbour farthest from the gorilla (first found): one tile south, 32 pixels below the player
		assertEquals(List.of("382,283"), clicks());
		assertTrue(plugin.isDodging());
		assertEquals(3, plugin.getBoulderDodgeTicks());
		assertEquals(4, host.client.canvasEvents.size());   // move, press, release, click

		player.setWorldLocation(HOME.dy(-1));
		boulder(HOME.dy(-1));                                 // no second dodge while dodging
		host.tick();
		host.tick();
		assertEquals(1, clicks().size());
		host.tick();
		assertFalse(plugin.isDodging());
		assertEquals(List.of("382,283", "382,219"), clicks());   // back to the tile it left
	}

	@Test
	void boulderDodgeOffDoesNotMove()
	{
		start("enableBoulderDodge", "false");
		boulder(HOME);
		host.tick();
		host.tick();
		assertTrue(host.client.canvasEvents.isEmpty());
		assertFalse(plugin.isDodging());
	}

	@Test
	void overlayShowsNpcPrayerProtectionBlocksAndDodge()
	{
		start();
		Overlay overlay = host.overlayManager.getOverlays().get(0);
		assertFalse(hasColour(host.render(overlay), Color.CYAN));   // nothing seen yet

		gorilla.setOverheadSpriteIds(new short[]{0});                // gorilla prays melee (red)
		attack(7227);
		praying(Prayer.PROTECT_FROM_MISSILES);
		BufferedImage seen = host.render(overlay);
		assertTrue(hasColour(seen, Color.CYAN));
		assertTrue(hasColour(seen, Color.RED));
		assertTrue(hasColour(seen, Color.GREEN));                    // protect line
		assertFalse(hasColour(seen, Color.YELLOW));

		blockedAttacks(7227, 1);
		assertTrue(hasColour(host.render(overlay), Color.YELLOW));   // switch in 2 blocks

		boulder(HOME);
		host.tick();
		assertTrue(hasColour(host.render(overlay), Color.ORANGE));

		host.configManager.setConfiguration("ahybrid", "hideOverlay", "true");
		assertFalse(hasColour(host.render(overlay), Color.CYAN));
	}
}
