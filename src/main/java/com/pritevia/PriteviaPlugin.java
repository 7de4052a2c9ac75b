package com.pritevia;

import com.jallaro.CombatUtils;
import com.google.inject.Provides;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameTick;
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

/**
 * Pritevia helper:
 *   - PhaseTracker driven by Pritevia animations + NPC spawn/despawn
 *   - Auto prayer flick on ranged attacks (Melee / Missiles)
 *   - Auto antivenom drinking when poisoned or immunity is about to expire
 *   - Info overlay (phase, current pray, immunity timer, poison status)
 */
@PluginDescriptor(
	hidden = true,
	name = "aPritevia",
	description = "Auto prayer flicking + antivenom for Pritevia (slice 1)",
	tags = {"pritevia", "spider", "morytania", "prayer", "venom"},
	enabledByDefault = false
)
public class PriteviaPlugin extends Plugin
{
	private static final Logger log = LoggerFactory.getLogger(PriteviaPlugin.class);

	// ----- Animation IDs -----
	public static final int ANIM_WAKE             = 11486;
	public static final int ANIM_SPAWN            = 11482;
	public static final int ANIM_DEATH            = 11481;
	public static final int ANIM_BASE_ATTACK      = 11480;
	public static final int ANIM_ACID_BALL        = 11476;
	public static final int ANIM_ACID_SPLATTER    = 11478;
	public static final int ANIM_RANGED_ATTACK    = 11479;
	public static final int PROJ_RANGED_ATTACK    = 2924;  // ranged attack projectile id
	public static final int ANIM_PHASE2_TRANSITION_A = 11488;
	public static final int ANIM_PHASE2_TRANSITION_B = 11489;
	public static final int ANIM_CLEAVE           = 11487;

	// ----- Names -----
	private static final String NPC_NAME_BOSS = "Pritevia";
	private static final String NPC_NAME_MIRRORBACK = "Mirrorback Araxyte";
	private static final String NPC_NAME_RUPTURA    = "Ruptura Araxyte";
	private static final String NPC_NAME_ACIDIC     = "Acidic Araxyte";

	// Timing constants
	private static final int RANGED_FLICK_TICKS = 4;
	// This is the minimum gap between successful drinks: after a drink on tick 200, the next
	// attempt comes on tick 205.
	private static final int ANTIVENOM_COOLDOWN_TICKS = 5;

	@Inject
	private Client client;

	@Inject
	private PriteviaConfig config;

	@Inject
	private OverlayManager overlayManager;

	@Inject
	private PriteviaOverlay overlay;

	private final PhaseTracker phaseTracker = new PhaseTracker();
	// This is shared with every CombatUtils prayer call and cleared on reset.
	private final Map<String, Integer> prayerWidgetCache = new HashMap<>();
	// This holds NPC indices, not NPC objects, so despawns are removed by index.
	private final Set<Integer> araxytes = new HashSet<>();

	// Per-tick prayer-flick state
	private int rangedWindupTick = -1;

	// Ranged projectiles already handled, so each one triggers the flick only once.
	private final Set<Projectile> handledProjectiles = new HashSet<>();

	// Per-tick antivenom throttle
	private int lastAntivenomTick = -100;

	// Despawn and animation events are matched against this by reference.
	private NPC pritevia = null;
	private String desiredPrayer = null;

	@Override
	protected void startUp()
	{
		overlayManager.add(overlay);
		// Runs on both start and stop, so each enable begins with no fight state and an empty
		// prayer cache.
		reset();
		log.info("aPritevia started (slice 1)");
	}

	@Override
	protected void shutDown()
	{
		overlayManager.remove(overlay);
		reset();
		log.info("aPritevia stopped");
	}

	@Provides
	PriteviaConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(PriteviaConfig.class);
	}

	private void reset()
	{
		phaseTracker.reset();
		prayerWidgetCache.clear();
		araxytes.clear();
		rangedWindupTick = -1;
		handledProjectiles.clear();
		// -100 lets the first cooldown check pass at once, since tick + 100 >= 5 for any
		// non-negative tick.
		lastAntivenomTick = -100;
		pritevia = null;
		desiredPrayer = null;
	}

	public int getActiveAraxyteCount()
	{
		return araxytes.size();
	}

	@Subscribe
	public void onNpcSpawned(NpcSpawned event)
	{
		if (!config.enablePlugin()) return;
		NPC npc = event.getNpc();
		String name = npc.getName();
		// NPCs without a name are ignored.
		if (name == null) return;

		if (NPC_NAME_BOSS.equals(name))
		{
			pritevia = npc;
			phaseTracker.onPriteviaSpawned(client.getTickCount());
		}
		else if (NPC_NAME_MIRRORBACK.equals(name)
			|| NPC_NAME_RUPTURA.equals(name)
			|| NPC_NAME_ACIDIC.equals(name))
		{
			araxytes.add(npc.getIndex());
			log.info("[aPritevia] {} spawned (index={})", name, npc.getIndex());
		}
	}

	@Subscribe
	public void onNpcDespawned(NpcDespawned event)
	{
		if (!config.enablePlugin()) return;
		NPC npc = event.getNpc();
		if (npc == pritevia)
		{
			pritevia = null;
			phaseTracker.onPriteviaDespawned(client.getTickCount());
			// Protection prayers are switched off when the boss leaves so they do not stay on
			// after the fight.
			deactivateProtectionPrayers();
		}
		else
		{
			// Removing an index that was never tracked changes nothing.
			araxytes.remove(npc.getIndex());
		}
	}

	private void deactivateProtectionPrayers()
	{
		CombatUtils.deactivatePrayer(client, "Protect from Melee", prayerWidgetCache);
		CombatUtils.deactivatePrayer(client, "Protect from Missiles", prayerWidgetCache);
		CombatUtils.deactivatePrayer(client, "Protect from Magic", prayerWidgetCache);
		desiredPrayer = null;
	}

	/**
	 * Flicks Protect from Missiles as soon as an Pritevia ranged projectile
	 * (id={@link #PROJ_RANGED_ATTACK}) aimed at the local player is seen.
	 */
	@Subscribe
	public void onProjectileMoved(ProjectileMoved event)
	{
		if (!config.enablePlugin()) return;
		if (!phaseTracker.isFightActive()) return;
		Projectile proj = event.getProjectile();
		if (proj.getId() != PROJ_RANGED_ATTACK) return;
		// ProjectileMoved fires repeatedly for the same projectile, so this set limits each
		// projectile to one flick.
		if (handledProjectiles.contains(proj)) return;

		// Targeting check: the projectile's interacting actor is the local player,
		// or its target point lies close to the player.
		Player player = client.getLocalPlayer();
		if (player == null) return;
		boolean targetingUs = proj.getInteracting() == player;
		if (!targetingUs)
		{
			LocalPoint t = proj.getTarget();
			LocalPoint pl = player.getLocalLocation();
			if (t == null || pl == null) return;
			// This falls back on the local-coordinate distance from the target point to the
			// player. At 200 or more, the projectile is ignored.
			if (pl.distanceTo(t) >= 200) return;  // generous radius fallback
		}

		handledProjectiles.add(proj);
		int tick = client.getTickCount();
		// This is recorded even with auto-flick off, so the Missiles window still opens in
		// onGameTick if the setting is switched on.
		rangedWindupTick = tick;
		if (config.autoFlickPrayer())
		{
			log.info("[aPritevia] Ranged projectile incoming (id={} tick={}, ~{}t flight) — flicking Missiles",
				proj.getId(), tick, proj.getRemainingCycles() / 30);
			CombatUtils.activatePrayer(client, "Protect from Missiles", prayerWidgetCache);
			desiredPrayer = "Protect from Missiles";
		}
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged event)
	{
		if (!config.enablePlugin()) return;
		Actor actor = event.getActor();
		if (!(actor instanceof NPC)) return;
		NPC npc = (NPC) actor;
		if (npc != pritevia) return;

		int anim = npc.getAnimation();
		int tick = client.getTickCount();
		Phase prevPhase = phaseTracker.getPhase();
		phaseTracker.onPriteviaAnim(anim, tick);

		// Prayers are switched off once, on the change into DEAD, not on every later animation.
		if (prevPhase != Phase.DEAD && phaseTracker.getPhase() == Phase.DEAD)
		{
			deactivateProtectionPrayers();
		}

		// Fallback: if the ranged animation shows but we missed the projectile event,
		// open the Missiles window for RANGED_FLICK_TICKS.
		if (anim == ANIM_RANGED_ATTACK)
		{
			// This re-opens the same window as the projectile path. If both fire, the later tick
			// wins.
			rangedWindupTick = tick;
			if (config.autoFlickPrayer())
			{
				log.info("[aPritevia] Ranged impact pose (anim={} tick={}) — backup flick", anim, tick);
				CombatUtils.activatePrayer(client, "Protect from Missiles", prayerWidgetCache);
				desiredPrayer = "Protect from Missiles";
			}
		}
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (!config.enablePlugin()) return;
		if (!phaseTracker.isFightActive()) return;

		int tick = client.getTickCount();

		// GC settled projectiles
		handledProjectiles.removeIf(p -> p.getRemainingCycles() <= 0);

		// Prayer state machine: Missiles for RANGED_FLICK_TICKS after the last ranged
		// animation or projectile, Melee otherwise.
		if (config.autoFlickPrayer())
		{
			// -1 means no ranged trigger yet, so Melee is wanted.
			boolean rangedWindow = rangedWindupTick >= 0 && (tick - rangedWindupTick) <= RANGED_FLICK_TICKS;
			String want = rangedWindow
				? "Protect from Missiles"
				: "Protect from Melee";
			if (!want.equals(desiredPrayer))
			{
				log.info("[aPritevia] Prayer intent: {} (phase={}, rangedWindow={})",
					want, phaseTracker.getPhase(), rangedWindow);
			}
			desiredPrayer = want;

			// The wanted prayer is requested every tick, not only when it changes.
			CombatUtils.activatePrayer(client, want, prayerWidgetCache);
		}

		// Antivenom: reactive (poisoned) + proactive (immunity about to expire)
		if (config.autoAntivenom() && (tick - lastAntivenomTick) >= ANTIVENOM_COOLDOWN_TICKS)
		{
			boolean reactive  = CombatUtils.isPoisoned(client);
			// Skipped when the warn setting is 0, so only the reactive check remains.
			boolean proactive = config.antivenomWarnSeconds() > 0
				&& CombatUtils.immunityRunningOut(client, config.antivenomWarnSeconds());
			// lastAntivenomTick moves only when a drink succeeds, so a failed attempt is retried
			// on the next tick.
			if ((reactive || proactive) && drinkAntivenom())
			{
				lastAntivenomTick = tick;
				log.info("[aPritevia] Drank antivenom (reactive={}, proactive={}, varp102={})",
					reactive, proactive, client.getVarpValue(102));
			}
		}
	}

	private boolean drinkAntivenom()
	{
		return CombatUtils.drinkPotion(client,
			"Extended anti-venom+", "Anti-venom+", "Anti-venom",
			"Antidote++", "Antidote+", "Antipoison",
			"Araxyte venom sack");
	}

	public PhaseTracker getPhaseTracker()
	{
		return phaseTracker;
	}

	public String getDesiredPrayer()
	{
		return desiredPrayer;
	}

}
