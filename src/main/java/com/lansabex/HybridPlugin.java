package com.lansabex;

import com.google.inject.Provides;

import java.awt.Canvas;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GraphicsObject;
import net.runelite.api.Hitsplat;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.Perspective;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.InteractingChanged;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
        hidden = true,
        name = "aHybrid",
        description = "Auto prayer switching and boulder dodge for hybrid NPCs (Demonic Gorillas, Tormented Demons, etc.)",
        tags = {"hybrid", "prayer", "gorilla", "tormented", "demon", "dodge"}
)
public class HybridPlugin extends Plugin
{
	private static final Logger log = LoggerFactory.getLogger(HybridPlugin.class);

	// Prayer widget group; children 0-49 are scanned for the protection prayers
	private static final int PRAYER_WIDGET_GROUP = 541;

	// Projectile IDs for NPC attacks
	private static final int RANGED_PROJECTILE = 1302;
	private static final int MAGIC_PROJECTILE = 1304;
	private static final int BOULDER_PROJECTILE = 856;

	// Gorilla attack animations
	private static final int GORILLA_ANIM_MELEE = 7226;
	private static final int GORILLA_ANIM_RANGED = 7227;
	private static final int GORILLA_ANIM_MAGIC = 7225;

	@Inject
	private Client client;

	@Inject
	private HybridConfig config;

	@Inject
	private OverlayManager overlayManager;

	@Inject
	private HybridOverlay overlay;

	// Cache prayer widget IDs
	private int meleeProtWidgetId = -1;
	private int rangedProtWidgetId = -1;
	private int magicProtWidgetId = -1;

	// Desired prayer state
	private Prayer desiredPrayer = null;
	private int retryCount = 0;

	// === Adaptive Switching State ===
	private Prayer currentGorillaStyle = null;   // Gorilla's last attack style (only what we actually saw)
	private int blockedCount = 0;                // Consecutive blocked attacks on current style
	private boolean awaitingHitsplat = false;    // Waiting for hitsplat to confirm block vs hit
	private int attackTick = -1;                 // Tick when we saw the attack animation
	private int predictiveSwitchTick = -1;       // Tick when predictive switch was made (suppress backup)
	private NPC lastTarget = null;

	// NPC overhead prayer detection
	private String npcOverhead = null; // "Melee", "Ranged", "Magic", or null

	// === Boulder Dodge State ===
	private int boulderDodgeTicks = 0;
	private WorldPoint preBoulderTile = null;
	private boolean boulderDodgePending = false;
	private final Set<Projectile> handledProjectiles = new HashSet<>();

	@Override
	protected void startUp() throws Exception
	{
		overlayManager.add(overlay);

		meleeProtWidgetId = -1;
		rangedProtWidgetId = -1;
		magicProtWidgetId = -1;
		desiredPrayer = null;
		retryCount = 0;
		currentGorillaStyle = null;
		blockedCount = 0;
		awaitingHitsplat = false;
		attackTick = -1;
		predictiveSwitchTick = -1;
		lastTarget = null;
		npcOverhead = null;
		boulderDodgeTicks = 0;
		preBoulderTile = null;
		boulderDodgePending = false;
		handledProjectiles.clear();

		log.info("aHybrid started");
	}

	@Override
	protected void shutDown() throws Exception
	{
		overlayManager.remove(overlay);
		lastTarget = null;
		npcOverhead = null;
		desiredPrayer = null;
		retryCount = 0;
		currentGorillaStyle = null;
		blockedCount = 0;
		awaitingHitsplat = false;
		attackTick = -1;
		predictiveSwitchTick = -1;
		handledProjectiles.clear();
		log.info("aHybrid stopped");
	}

	@Provides
	HybridConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(HybridConfig.class);
	}

	// Getters for overlay
	public boolean isDodging() { return boulderDodgeTicks > 0; }

	public String getActiveProtPrayer()
	{
		if (desiredPrayer == null) return null;
		if (desiredPrayer == Prayer.PROTECT_FROM_MELEE) return "Protect from Melee";
		if (desiredPrayer == Prayer.PROTECT_FROM_MISSILES) return "Protect from Missiles";
		if (desiredPrayer == Prayer.PROTECT_FROM_MAGIC) return "Protect from Magic";
		return null;
	}

	@Subscribe
	public void onInteractingChanged(InteractingChanged event)
	{
		if (!config.enablePlugin()) return;
		Player player = client.getLocalPlayer();
		if (player == null) return;

		if (event.getSource() == player)
		{
			if (event.getTarget() instanceof NPC)
			{
				lastTarget = (NPC) event.getTarget();
			}
			return;
		}
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged event)
	{
		if (!config.enablePlugin()) return;
		if (!(event.getActor() instanceof NPC)) return;
		NPC npc = (NPC) event.getActor();
		Player player = client.getLocalPlayer();
		if (player == null) return;

		// Only react to the tracked target or an NPC in combat with us
		boolean isTarget = (npc == lastTarget);
		boolean weAreAttackingIt = (player.getInteracting() == npc);
		boolean itIsAttackingUs = (npc.getInteracting() == player);

		if (!isTarget && !weAreAttackingIt && !itIsAttackingUs)
		{
			return;
		}

		// If new NPC is attacking us, switch target tracking
		if (npc != lastTarget)
		{
			lastTarget = npc;
		}

		int anim = npc.getAnimation();
		if (anim == -1) return;
		
		// Diagnostic: log each relevant NPC animation
		if (config.discoveryLogging())
		{
			WorldPoint npcPos = npc.getWorldLocation();
			WorldPoint playerPos = player.getWorldLocation();
			int debugDist = Math.max(Math.abs(playerPos.getX() - npcPos.getX()),
					Math.abs(playerPos.getY() - npcPos.getY()));
			log.info("HYBRID-ANIM: npc={} anim={} dist={} isTarget={} weAttacking={} itAttacking={}",
					npc.getName(), anim, debugDist,
					npc == lastTarget,
					player.getInteracting() == npc,
					npc.getInteracting() == player);
		}

		// Track the NPC's overhead prayer
		short[] overheads = npc.getOverheadSpriteIds();
		if (overheads != null && overheads.length > 0)
		{
			switch (overheads[0])
			{
				case 0: npcOverhead = "Melee"; break;
				case 1: npcOverhead = "Ranged"; break;
				case 2: npcOverhead = "Magic"; break;
				default: npcOverhead = null; break;
			}
		}

		// === PRAYER: Detect which attack style gorilla is using ===
		// Melee only counts within 2 tiles; ranged and magic count at any range.
		if (config.enablePrayerSwitch())
		{
			Prayer attackStyle = null;

			if (anim == GORILLA_ANIM_MELEE) // 7226
			{
				WorldPoint npcPos = npc.getWorldLocation();
				WorldPoint playerPos = player.getWorldLocation();
				int dist = Math.max(Math.abs(playerPos.getX() - npcPos.getX()),
						Math.abs(playerPos.getY() - npcPos.getY()));
				if (dist <= 2)
				{
					attackStyle = Prayer.PROTECT_FROM_MELEE;
					switchPrayer(attackStyle, "Melee anim " + anim + " (dist=" + dist + ")");
				}
			}
			else if (anim == GORILLA_ANIM_RANGED) // 7227
			{
				attackStyle = Prayer.PROTECT_FROM_MISSILES;
				switchPrayer(attackStyle, "Ranged anim " + anim);
			}
			else if (anim == GORILLA_ANIM_MAGIC) // 7225
			{
				attackStyle = Prayer.PROTECT_FROM_MAGIC;
				switchPrayer(attackStyle, "Magic anim " + anim);
			}

			// If we detected a real attack style, update state and start blocked-weapon tracking
			if (attackStyle != null)
			{
				// If gorilla switched to a DIFFERENT style, reset block count
				if (attackStyle != currentGorillaStyle)
				{
					log.info("HYBRID: Gorilla switched style to {} (was {})",
							attackStyle, currentGorillaStyle);
					currentGorillaStyle = attackStyle;
					blockedCount = 0;
				}

				// Start tracking for blocked-weapon detection
				awaitingHitsplat = true;
				attackTick = client.getTickCount();
			}
		}
	}

	@Subscribe
	public void onProjectileMoved(ProjectileMoved event)
	{
		if (!config.enablePlugin()) return;

		Projectile proj = event.getProjectile();
		if (handledProjectiles.contains(proj)) return;

		Player player = client.getLocalPlayer();
		if (player == null) return;

		int id = proj.getId();

		// === PROJECTILE-BASED TARGETING ===
		// Only react to projectiles that are actually targeting YOU.
		boolean targetingUs = proj.getInteracting() == player;
		if (!targetingUs)
		{
			// Otherwise check whether the projectile's target point is near us
			LocalPoint target = proj.getTarget();
			LocalPoint playerLoc = player.getLocalLocation();
			if (target != null && playerLoc != null)
			{
				int dist = playerLoc.distanceTo(target);
				targetingUs = (dist < 200); // Within 200 local units of our position
			}
		}

		if (!targetingUs) return;

		// Track this projectile as handled
		handledProjectiles.add(proj);

		// === PROJECTILE-BASED SWITCH (backup) ===
		// Skipped if a predictive switch was made within the last 2 ticks,
		// so the arriving projectile doesn't undo it.
		if (config.enablePrayerSwitch())
		{
			int ticksSincePrediction = client.getTickCount() - predictiveSwitchTick;
			boolean suppressBackup = predictiveSwitchTick >= 0 && ticksSincePrediction <= 2;

			if (suppressBackup)
			{
				// Predictive switch already handled it — don't undo with backup
				log.info("HYBRID: Suppressing backup projectile {} (predictive switch {} ticks ago)",
						id, ticksSincePrediction);
			}
			else if (id == RANGED_PROJECTILE) // 1302
			{
				switchPrayer(Prayer.PROTECT_FROM_MISSILES, "Ranged projectile " + id + " (backup)");
			}
			else if (id == MAGIC_PROJECTILE) // 1304
			{
				switchPrayer(Prayer.PROTECT_FROM_MAGIC, "Magic projectile " + id + " (backup)");
			}
		}

		// === BOULDER DODGE ===
		if (config.enableBoulderDodge() && id == BOULDER_PROJECTILE && !boulderDodgePending && boulderDodgeTicks == 0)
		{
			LocalPoint target = proj.getTarget();
			LocalPoint playerLoc = player.getLocalLocation();
			if (target != null && playerLoc != null && playerLoc.distanceTo(target) == 0)
			{
				preBoulderTile = player.getWorldLocation();
				boulderDodgePending = true;
				log.info("HYBRID: Boulder {} incoming at {}", id, preBoulderTile);
			}
		}

		// === PROJECTILE DISCOVERY LOGGING ===
		if (config.discoveryLogging())
		{
			if (id != RANGED_PROJECTILE && id != MAGIC_PROJECTILE && id != BOULDER_PROJECTILE)
			{
				log.info("HYBRID-DISCOVERY: Projectile id={} startH={} endH={}",
						id, proj.getStartHeight(), proj.getEndHeight());
			}
		}
	}

	@Subscribe
	public void onHitsplatApplied(HitsplatApplied event)
	{
		if (!config.enablePlugin() || !config.enablePrayerSwitch()) return;
		if (lastTarget == null) return;

		Player player = client.getLocalPlayer();
		if (player == null) return;
		if (event.getActor() != player) return;

		Hitsplat hitsplat = event.getHitsplat();
		if (!hitsplat.isMine()) return;

		int damage = hitsplat.getAmount();

		// === DEFENSIVE PRAYER FORCE-CHECK ===
		// If we took damage while a protection prayer was desired but NOT active,
		// force-activate it with retryCount=0 so onGameTick keeps re-asserting it.
		if (damage > 0 && desiredPrayer != null)
		{
			boolean prayerActuallyActive = client.isPrayerActive(desiredPrayer);
			if (!prayerActuallyActive)
			{
				log.info("HYBRID: Took {} damage! Desired prayer {} is NOT active — force retrying",
						damage, desiredPrayer);
				retryCount = 0; // Reset so onGameTick will keep retrying
				forceActivatePrayer(desiredPrayer);
			}
			else
			{
				// Prayer IS active but we still took damage — wrong prayer type?
				log.info("HYBRID: Took {} damage but {} IS active — wrong prayer for attack style?",
						damage, desiredPrayer);
			}
		}

		// === PREDICTIVE BLOCKED-WEAPON TRACKING ===
		// Track consecutive blocks on the same weapon style.
		// After 3 consecutive blocks, predict the NEXT weapon.

		if (!awaitingHitsplat || currentGorillaStyle == null) return;

		// Only count hitsplats that arrive within 3 ticks of the attack
		int ticksSinceAttack = client.getTickCount() - attackTick;
		if (ticksSinceAttack > 3) return;

		if (damage == 0)
		{
			// Attack blocked
			blockedCount++;
			awaitingHitsplat = false;
			log.info("HYBRID: Blocked attack #{} (style={})", blockedCount, currentGorillaStyle);

			// After 3 consecutive blocks → predict next weapon
			if (blockedCount >= 3)
			{
				predictAndPreSwitch(player);
			}
		}
		else
		{
			// Took damage — reset the block count
			blockedCount = 0;
			awaitingHitsplat = false;
			log.info("HYBRID: Took {} damage from {} — block count reset", damage, currentGorillaStyle);
		}
	}

	/**
	 * Predict the gorilla's next weapon after 3 blocked attacks of one style.
	 *
	 *   3 blocks on Missiles → dist > 1: switch to Magic, otherwise to Melee
	 *   3 blocks on Magic    → dist > 1: switch to Missiles, otherwise to Melee
	 *   3 blocks on Melee    → can't predict ranged vs magic, don't pre-switch
	 *
	 * Afterwards the block count and tracked style are reset.
	 */
	private void predictAndPreSwitch(Player player)
	{
		if (lastTarget == null || currentGorillaStyle == null) return;

		// Check gorilla distance
		WorldPoint npcPos = lastTarget.getWorldLocation();
		WorldPoint playerPos = player.getWorldLocation();
		int dist = Math.max(Math.abs(playerPos.getX() - npcPos.getX()),
				Math.abs(playerPos.getY() - npcPos.getY()));

		Prayer predicted = null;
		String reason = null;

		if (currentGorillaStyle == Prayer.PROTECT_FROM_MISSILES)
		{
			if (dist > 1)
			{
				// Gorilla is not adjacent → expect magic
				predicted = Prayer.PROTECT_FROM_MAGIC;
				reason = "PREDICTIVE: 3 ranged blocked, gorilla far (dist=" + dist + ") → magic";
			}
			else
			{
				// Gorilla is adjacent → expect melee
				predicted = Prayer.PROTECT_FROM_MELEE;
				reason = "PREDICTIVE: 3 ranged blocked, gorilla close (dist=" + dist + ") → melee";
			}
		}
		else if (currentGorillaStyle == Prayer.PROTECT_FROM_MAGIC)
		{
			if (dist > 1)
			{
				// Gorilla is not adjacent → expect ranged
				predicted = Prayer.PROTECT_FROM_MISSILES;
				reason = "PREDICTIVE: 3 magic blocked, gorilla far (dist=" + dist + ") → ranged";
			}
			else
			{
				// Gorilla is adjacent → expect melee
				predicted = Prayer.PROTECT_FROM_MELEE;
				reason = "PREDICTIVE: 3 magic blocked, gorilla close (dist=" + dist + ") → melee";
			}
		}
		else if (currentGorillaStyle == Prayer.PROTECT_FROM_MELEE)
		{
			// 3 consecutive melee blocks — next could be EITHER ranged or magic,
			// so don't pre-switch.
			log.info("HYBRID: PREDICTIVE: 3 melee blocked — can't predict ranged vs magic, waiting");
		}

		if (predicted != null)
		{
			log.info("HYBRID: {}", reason);
			switchPrayer(predicted, reason);
			predictiveSwitchTick = client.getTickCount(); // Suppress backup switch
		}

		// Reset for the new weapon cycle
		blockedCount = 0;
		currentGorillaStyle = null;
	}

	@Subscribe
	public void onGraphicsObjectCreated(GraphicsObjectCreated event)
	{
		if (!config.enablePlugin()) return;
		if (!config.discoveryLogging()) return;

		GraphicsObject go = event.getGraphicsObject();
		Player player = client.getLocalPlayer();
		if (player == null) return;

		LocalPoint goLoc = go.getLocation();
		LocalPoint playerLoc = player.getLocalLocation();
		if (goLoc != null && playerLoc != null)
		{
			int dist = goLoc.distanceTo(playerLoc);
			if (dist < 500)
			{
				WorldPoint goWorld = WorldPoint.fromLocal(client, goLoc);
				log.info("HYBRID-DISCOVERY: GraphicsObject id={} at {} (dist={})",
						go.getId(), goWorld, dist);
			}
		}
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (!config.enablePlugin()) return;

		Player player = client.getLocalPlayer();
		if (player == null) return;

		// Clean up expired projectiles
		handledProjectiles.removeIf(p -> p.getRemainingCycles() <= 0);

		// === TARGET LIFECYCLE ===
		if (lastTarget != null)
		{
			if (lastTarget.isDead() || lastTarget.getName() == null)
			{
				log.info("HYBRID: Target died");
				lastTarget = null;
				npcOverhead = null;
				desiredPrayer = null;
				retryCount = 0;
				currentGorillaStyle = null;
				blockedCount = 0;
				awaitingHitsplat = false;
				predictiveSwitchTick = -1;
			}
		}

		// === PRAYER UPKEEP: Retry if not active ===
		if (desiredPrayer != null && lastTarget != null && config.enablePrayerSwitch())
		{
			boolean isActive = client.isPrayerActive(desiredPrayer);

			if (!isActive)
			{
				Prayer userPrayer = getActiveProtectionPrayer();
				if (userPrayer != null && userPrayer != desiredPrayer)
				{
					log.info("HYBRID: User manually switched to {} (was {}), respecting",
							userPrayer, desiredPrayer);
					desiredPrayer = userPrayer;
					retryCount = 0;
				}
				else if (retryCount < 3)
				{
					retryCount++;
					log.info("HYBRID: Desired prayer {} NOT active on tick (retry #{}), re-sending",
							desiredPrayer, retryCount);
					forceActivatePrayer(desiredPrayer);
				}
			}
			else
			{
				retryCount = 0; // Prayer confirmed active, reset
			}
		}

		// === BOULDER DODGE ===
		if (boulderDodgePending && preBoulderTile != null)
		{
			boulderDodgePending = false;
			WorldPoint dodgeTile = findDodgeTile(player, preBoulderTile);
			if (dodgeTile != null)
			{
				walkTo(dodgeTile);
				boulderDodgeTicks = config.boulderDodgeDuration();
				log.info("HYBRID: Dodging boulder from {} to {}, {} ticks",
						preBoulderTile, dodgeTile, boulderDodgeTicks);
			}
			else
			{
				log.info("HYBRID: No safe dodge tile found!");
				preBoulderTile = null;
			}
			return;
		}

		if (boulderDodgeTicks > 0)
		{
			boulderDodgeTicks--;
			if (boulderDodgeTicks == 0 && preBoulderTile != null)
			{
				walkTo(preBoulderTile);
				log.info("HYBRID: Boulder clear — walking back to {}", preBoulderTile);
				preBoulderTile = null;
			}
		}
	}

	/**
	 * Pick the tile next to a boulder landing spot that is farthest from the
	 * tracked NPC. Only tiles inside the loaded scene are considered; returns
	 * null if there is none.
	 */
	private WorldPoint findDodgeTile(Player player, WorldPoint dangerTile)
	{
		int px = dangerTile.getX();
		int py = dangerTile.getY();
		int plane = dangerTile.getPlane();

		// All 8 directions relative to danger tile
		int[][] offsets = {
				{0, 1}, {0, -1}, {1, 0}, {-1, 0},
				{1, 1}, {1, -1}, {-1, 1}, {-1, -1}
		};

		WorldPoint bestTile = null;
		int bestNpcDist = -1;

		for (int[] off : offsets)
		{
			WorldPoint candidate = new WorldPoint(px + off[0], py + off[1], plane);
			LocalPoint lp = LocalPoint.fromWorld(client, candidate);
			if (lp != null)
			{
				// Prefer tiles FARTHEST from the boss gorilla
				int npcDist = 0;
				if (lastTarget != null)
				{
					WorldPoint npcPos = lastTarget.getWorldLocation();
					npcDist = Math.max(Math.abs(candidate.getX() - npcPos.getX()),
							Math.abs(candidate.getY() - npcPos.getY()));
				}
				if (npcDist > bestNpcDist)
				{
					bestNpcDist = npcDist;
					bestTile = candidate;
				}
			}
		}

		return bestTile;
	}

	/**
	 * Make the given prayer the desired one and activate it if it isn't active yet.
	 */
	private void switchPrayer(Prayer prayer, String reason)
	{
		// Nothing to do if this prayer is already desired and active
		if (prayer == desiredPrayer && client.isPrayerActive(prayer))
		{
			return;
		}

		desiredPrayer = prayer;
		retryCount = 0;

		if (client.isPrayerActive(prayer))
		{
			log.info("HYBRID: {} detected — {} already active", reason, prayer);
			return;
		}

		log.info("HYBRID: {} — switching to {}", reason, prayer);
		forceActivatePrayer(prayer);
	}

	/**
	 * Force-activate a prayer by sending menuAction directly.
	 */
	private void forceActivatePrayer(Prayer prayer)
	{
		int prayerPoints = client.getBoostedSkillLevel(Skill.PRAYER);
		if (prayerPoints <= 0)
		{
			log.info("HYBRID: No prayer points!");
			return;
		}

		// Map the prayer to its widget name
		String prayerName;
		if (prayer == Prayer.PROTECT_FROM_MELEE)
		{
			prayerName = "Protect from Melee";
		}
		else if (prayer == Prayer.PROTECT_FROM_MISSILES)
		{
			prayerName = "Protect from Missiles";
		}
		else if (prayer == Prayer.PROTECT_FROM_MAGIC)
		{
			prayerName = "Protect from Magic";
		}
		else
		{
			return;
		}

		// Use cached prayer widget ID for instant lookup
		int widgetId = getCachedPrayerWidget(prayerName);
		if (widgetId == -1)
		{
			return;
		}

		// Send menuAction — packed widget ID: (parentGroupId << 16) | childIndex
		deactivateOtherProtections(prayer);
		int packedId = (PRAYER_WIDGET_GROUP << 16) | widgetId;
		client.menuAction(
				-1,
				packedId,
				MenuAction.CC_OP,
				1,
				-1,
				"Activate",
				"<col=ff9040>" + prayerName + "</col>"
		);

		log.info("HYBRID: Sent menuAction for {}", prayerName);
	}

	/**
	 * Deactivate other protection prayers before activating the new one.
	 */
	private void deactivateOtherProtections(Prayer target)
	{
		Prayer[] protPrayers = {
				Prayer.PROTECT_FROM_MELEE,
				Prayer.PROTECT_FROM_MISSILES,
				Prayer.PROTECT_FROM_MAGIC
		};

		for (Prayer p : protPrayers)
		{
			if (p == target) continue;
			if (client.isPrayerActive(p))
			{
				String name;
				if (p == Prayer.PROTECT_FROM_MELEE) name = "Protect from Melee";
				else if (p == Prayer.PROTECT_FROM_MISSILES) name = "Protect from Missiles";
				else name = "Protect from Magic";

				int widgetId = getCachedPrayerWidget(name);
				if (widgetId != -1)
				{
					int packedId = (PRAYER_WIDGET_GROUP << 16) | widgetId;
					client.menuAction(
							-1,
							packedId,
							MenuAction.CC_OP,
							1,
							-1,
							"Deactivate",
							"<col=ff9040>" + name + "</col>"
					);
					log.info("HYBRID: Deactivated {} before switching", name);
				}
			}
		}
	}

	/**
	 * Find which protection prayer is currently active (if any).
	 */
	private Prayer getActiveProtectionPrayer()
	{
		if (client.isPrayerActive(Prayer.PROTECT_FROM_MELEE)) return Prayer.PROTECT_FROM_MELEE;
		if (client.isPrayerActive(Prayer.PROTECT_FROM_MISSILES)) return Prayer.PROTECT_FROM_MISSILES;
		if (client.isPrayerActive(Prayer.PROTECT_FROM_MAGIC)) return Prayer.PROTECT_FROM_MAGIC;
		return null;
	}

	/**
	 * Get cached prayer widget child index, scanning once if needed.
	 */
	private int getCachedPrayerWidget(String prayerName)
	{
		if ("Protect from Melee".equals(prayerName) && meleeProtWidgetId != -1) return meleeProtWidgetId;
		if ("Protect from Missiles".equals(prayerName) && rangedProtWidgetId != -1) return rangedProtWidgetId;
		if ("Protect from Magic".equals(prayerName) && magicProtWidgetId != -1) return magicProtWidgetId;

		// Scan group 541 direct children
		for (int i = 0; i < 50; i++)
		{
			Widget w = client.getWidget(PRAYER_WIDGET_GROUP, i);
			if (w == null) continue;
			if (w.getName() == null) continue;

			if (w.getName().contains(prayerName))
			{
				if ("Protect from Melee".equals(prayerName)) meleeProtWidgetId = i;
				else if ("Protect from Missiles".equals(prayerName)) rangedProtWidgetId = i;
				else if ("Protect from Magic".equals(prayerName)) magicProtWidgetId = i;
				log.info("HYBRID: Cached prayer '{}' at widget child {}", prayerName, i);
				return i;
			}
		}

		log.info("HYBRID: Prayer '{}' NOT found", prayerName);
		return -1;
	}

	private void walkTo(WorldPoint target)
	{
		LocalPoint lp = LocalPoint.fromWorld(client, target);
		if (lp == null) return;
		Point canvasPoint = Perspective.localToCanvas(client, lp, client.getPlane());
		if (canvasPoint == null) return;
		Canvas canvas = client.getCanvas();
		if (canvas == null) return;
		int x = canvasPoint.getX();
		int y = canvasPoint.getY();
		long time = System.currentTimeMillis();
		canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, time, 0, x, y, 0, false));
		canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, time, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, time + 1L, 0, x, y, 1, false, MouseEvent.BUTTON1));
		canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, time + 1L, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	// Getters for overlay
	public int getBlockedCount() { return blockedCount; }
	public String getNpcOverhead() { return npcOverhead; }
	public int getBoulderDodgeTicks() { return boulderDodgeTicks; }
}
