package com.dorsario;

import com.google.inject.Provides;
import com.lorrodex.PluginStats;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Set;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Hitsplat;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
	hidden = true,
	name = "aLeviathan",
	description = "DT2 Leviathan auto prayer flick — impact-timed prayer switching for the 3 projectile styles",
	tags = {"leviathan", "dt2", "desert treasure", "prayer", "flick", "boss"}
)
public class LeviathanPlugin extends Plugin implements PluginStats
{
	private static final Logger log = LoggerFactory.getLogger(LeviathanPlugin.class);

	private static final int LEVIATHAN_NPC_ID = 12214;
	private static final int LEVIATHAN_AWAKENED_NPC_ID = 12215;

	private static final int PROJ_RANGED = 2487;
	private static final int PROJ_MELEE = 2488;
	private static final int PROJ_MAGIC = 2489;

	private static final int PRAY_MAGIC_WIDGET = 35454997;
	private static final int PRAY_MISSILES_WIDGET = 35454998;
	private static final int PRAY_MELEE_WIDGET = 35454999;

	private static final int IMPACT_LEAD_CYCLES = 31;


	@Inject
	private Client client;

	@Inject
	private LeviathanConfig config;

	@Inject
	private OverlayManager overlayManager;

	@Inject
	private LeviathanOverlay overlay;

	// --- Fight state ---
	private final Set<Projectile> handledProjectiles = new HashSet<>();
	private final PriorityQueue<PendingImpact> pendingImpacts = new PriorityQueue<>();
	private NPC leviathanNpc = null;
	private Prayer activePrayer = null;

	// --- Stats ---
	private int kills = 0;
	private int hitsTakenThisFight = 0;
	private int perfectKills = 0;
	private int impactsHandledThisFight = 0;

	@Override
	protected void startUp()
	{
		overlayManager.add(overlay);
		resetFightState();
		kills = 0;
		perfectKills = 0;
		log.info("aLeviathan started");
	}

	@Override
	protected void shutDown()
	{
		overlayManager.remove(overlay);
		deactivatePluginPrayers();
		resetFightState();
		log.info("aLeviathan stopped");
	}

	@Provides
	LeviathanConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(LeviathanConfig.class);
	}

	/**
	 * Pick up the Leviathan NPC when it spawns into the scene. Both the normal
	 * and the awakened variant IDs are accepted.
	 */
	@Subscribe
	public void onNpcSpawned(NpcSpawned event)
	{
		NPC npc = event.getNpc();
		if (!isLeviathan(npc)) return;
		leviathanNpc = npc;
		hitsTakenThisFight = 0;
		impactsHandledThisFight = 0;
	}

	/**
	 * NpcDespawned fires both on a kill and when the boss leaves the scene,
	 * so a kill is only counted when the NPC is dead.
	 */
	@Subscribe
	public void onNpcDespawned(NpcDespawned event)
	{
		NPC npc = event.getNpc();
		if (npc != leviathanNpc) return;

		// Only treat as "kill" if the NPC is actually dead/death-animating.
		// When the boss breaks range, the NPC is removed from the scene
		// without being dead.
		boolean dead = npc.isDead() || npc.getHealthRatio() == 0;
		if (dead)
		{
			kills++;
			// "Perfect" = we handled impacts but didn't log any hits taken.
			if (hitsTakenThisFight == 0 && impactsHandledThisFight > 0) perfectKills++;
			log.info("aLeviathan: kill {} ({}hits taken, {} impacts handled){}",
				kills, hitsTakenThisFight, impactsHandledThisFight,
				hitsTakenThisFight == 0 ? " — PERFECT" : "");
		}

		// Shared cleanup for both kill and range-out.
		deactivatePluginPrayers();
		resetFightState();
	}

	/**
	 * Track projectiles aimed at the local player. Each Projectile instance is
	 * scheduled once; the handledProjectiles set dedups the repeated
	 * ProjectileMoved events during its flight.
	 */
	@Subscribe
	public void onProjectileMoved(ProjectileMoved event)
	{
		if (!config.enablePlugin()) return;

		Projectile proj = event.getProjectile();
		if (handledProjectiles.contains(proj)) return;

		int id = proj.getId();
		Prayer prayer = projectileToPrayer(id);
		if (prayer == null) return;

		Player player = client.getLocalPlayer();
		if (player == null) return;
		if (proj.getInteracting() != player) return;

		handledProjectiles.add(proj);

		// Schedule the impact for the cycle the projectile lands.
		int impactCycle = client.getGameCycle() + proj.getRemainingCycles();
		pendingImpacts.add(new PendingImpact(impactCycle, prayer, id));
		impactsHandledThisFight++;

		if (config.debugLog())
		{
			log.info("aLeviathan: proj id={} prayer={} impactIn={} cycles",
				id, prayer.name(), proj.getRemainingCycles());
		}
	}

	/**
	 * Each tick, drop impacts that have already landed, then check the head of
	 * the pending-impact queue: if it lands within 61 cycles, ensure the
	 * matching prayer is active.
	 */
	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (!config.enablePlugin()) return;

		int currentCycle = client.getGameCycle();

		// Drop any pending impacts that are already in the past.
		while (!pendingImpacts.isEmpty() && pendingImpacts.peek().impactCycle <= currentCycle)
		{
			pendingImpacts.poll();
		}

		PendingImpact next = pendingImpacts.peek();
		if (next == null) return;

		int cyclesUntil = next.impactCycle - currentCycle;
		// Only switch when the next impact is close.
		if (cyclesUntil > 61) return;

		if (config.autoPrayerSwitch() && !client.isPrayerActive(next.prayer))
		{
			activatePrayer(next.prayer);
		}
	}

	/**
	 * Count hits on the local player during the fight.
	 */
	@Subscribe
	public void onHitsplatApplied(HitsplatApplied event)
	{
		if (event.getActor() != client.getLocalPlayer()) return;
		if (leviathanNpc == null) return;

		Hitsplat splat = event.getHitsplat();
		if (splat == null) return;
		if (!splat.isMine()) return;

		int amount = splat.getAmount();
		int type = splat.getHitsplatType();
		// Skip small splats of type 6.
		if (amount <= 2 && type == 6) return;
		// Also skip 0-damage splats.
		if (amount == 0) return;

		hitsTakenThisFight++;
		if (config.debugLog())
		{
			log.info("aLeviathan: hit taken amount={} type={} (mistimed flick #{})",
				amount, type, hitsTakenThisFight);
		}
	}

	// --- Helpers ---

	private Prayer projectileToPrayer(int id)
	{
		switch (id)
		{
			case PROJ_RANGED:
				return Prayer.PROTECT_FROM_MISSILES;
			case PROJ_MELEE:
				return Prayer.PROTECT_FROM_MELEE;
			case PROJ_MAGIC:
				return Prayer.PROTECT_FROM_MAGIC;
			default:
				return null;
		}
	}

	private int prayerToWidget(Prayer prayer)
	{
		if (prayer == Prayer.PROTECT_FROM_MISSILES) return PRAY_MISSILES_WIDGET;
		if (prayer == Prayer.PROTECT_FROM_MAGIC) return PRAY_MAGIC_WIDGET;
		if (prayer == Prayer.PROTECT_FROM_MELEE) return PRAY_MELEE_WIDGET;
		return -1;
	}

	private String prayerToName(Prayer prayer)
	{
		if (prayer == Prayer.PROTECT_FROM_MISSILES) return "Protect from Missiles";
		if (prayer == Prayer.PROTECT_FROM_MAGIC) return "Protect from Magic";
		if (prayer == Prayer.PROTECT_FROM_MELEE) return "Protect from Melee";
		return null;
	}

	private void activatePrayer(Prayer prayer)
	{
		int widget = prayerToWidget(prayer);
		String name = prayerToName(prayer);
		if (widget < 0 || name == null) return;

		client.menuAction(-1, widget, MenuAction.CC_OP, 1, -1, "Activate", name);
		activePrayer = prayer;
		if (config.debugLog()) log.info("aLeviathan: activated {}", name);
	}

	/**
	 * Deactivate ONLY the three protection prayers we manage — never clicks
	 * any other prayer.
	 */
	private void deactivatePluginPrayers()
	{
		deactivateIfActive(Prayer.PROTECT_FROM_MISSILES, PRAY_MISSILES_WIDGET, "Protect from Missiles");
		deactivateIfActive(Prayer.PROTECT_FROM_MAGIC, PRAY_MAGIC_WIDGET, "Protect from Magic");
		deactivateIfActive(Prayer.PROTECT_FROM_MELEE, PRAY_MELEE_WIDGET, "Protect from Melee");
		activePrayer = null;
	}

	private void deactivateIfActive(Prayer prayer, int widget, String name)
	{
		if (!client.isPrayerActive(prayer)) return;
		client.menuAction(-1, widget, MenuAction.CC_OP, 1, -1, "Deactivate", name);
	}

	private void resetFightState()
	{
		leviathanNpc = null;
		handledProjectiles.clear();
		pendingImpacts.clear();
		activePrayer = null;
		hitsTakenThisFight = 0;
		impactsHandledThisFight = 0;
	}

	private boolean isLeviathan(NPC npc)
	{
		if (npc == null) return false;
		int id = npc.getId();
		return id == LEVIATHAN_NPC_ID || id == LEVIATHAN_AWAKENED_NPC_ID;
	}

	// --- Overlay getters ---

	public Prayer getNextImpactPrayer()
	{
		PendingImpact next = pendingImpacts.peek();
		return next == null ? null : next.prayer;
	}

	public int getNextImpactCycles()
	{
		PendingImpact next = pendingImpacts.peek();
		if (next == null) return -1;
		return next.impactCycle - client.getGameCycle();
	}

	public boolean isInFight()
	{
		return leviathanNpc != null;
	}

	@Override
	public List<PluginStats.StatEntry> getStats()
	{
		List<PluginStats.StatEntry> stats = new ArrayList<>();
		stats.add(new PluginStats.StatEntry("Kills", String.valueOf(kills)));
		stats.add(new PluginStats.StatEntry("Perfect", String.valueOf(perfectKills)));
		if (isInFight())
		{
			stats.add(new PluginStats.StatEntry("Hits taken", String.valueOf(hitsTakenThisFight)));
		}
		return stats;
	}

	public Prayer getActivePrayer() { return activePrayer; }
	public int getKills() { return kills; }
	public int getHitsTakenThisFight() { return hitsTakenThisFight; }
	public int getPerfectKills() { return perfectKills; }
	public int getImpactsHandledThisFight() { return impactsHandledThisFight; }

	/** Schedule one pending impact, ordered by earliest-impact-first. */
	private static final class PendingImpact implements Comparable<PendingImpact>
	{
		final int impactCycle;
		final Prayer prayer;
		final int projId;

		PendingImpact(int impactCycle, Prayer prayer, int projId)
		{
			this.impactCycle = impactCycle;
			this.prayer = prayer;
			this.projId = projId;
		}

		@Override
		public int compareTo(PendingImpact other)
		{
			return Integer.compare(this.impactCycle, other.impactCycle);
		}
	}
}
