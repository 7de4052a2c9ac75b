package com.syreria;

import com.google.inject.Provides;
import com.lorrodex.PluginStats;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * aSyreria — Syreria combat helper.
 * <p>
 * Picks the protection prayer based on projectiles aimed at the player
 * and on nearby melee threats:
 *
 * <ul>
 *   <li>Ranged (1686) → flick Protect from Missiles</li>
 *   <li>Web   (1687) → flick Protect from Missiles and mark the player as webbed</li>
 *   <li>Boss or melee spawn adjacent → Protect from Melee</li>
 *   <li>Mage  (1682, from spawn) → flick Protect from Magic</li>
 * </ul>
 *
 * One tick after a flick, the prayer is switched back based on melee threats
 * (Missiles otherwise).
 *
 * <strong>Animation reference:</strong>
 * <ul>
 *   <li>8147 — melee attack</li>
 *   <li>4410 — web special ("Hsss!")</li>
 * </ul>
 *
 * <strong>NPC IDs:</strong> Boss: 8713 | Melee spawn: 8714 | Mage spawn: 8715
 */
@PluginDescriptor(
		hidden = true,
		name = "aSyreria",
		description = "Syreria combat helper — auto prayer switch, eat, pot, re-attack",
		tags = {"syreria", "combat", "helper", "prayer", "boss"}
)
public class SyreriaPlugin extends Plugin implements PluginStats
{
	private static final Logger log = LoggerFactory.getLogger(SyreriaPlugin.class);

	// ── Constants ──────────────────────────────────────────────
	private static final int SYRERIA_ID       = 8713;
	private static final int SPAWN_MELEE_ID     = 8714;
	private static final int SPAWN_MAGE_ID      = 8715;

	private static final int PROJ_RANGED        = 1686;
	private static final int PROJ_WEB           = 1687;
	private static final int PROJ_MAGE          = 1682;

	private static final int ANIM_MELEE         = 8147;
	private static final int ANIM_WEB_SPECIAL   = 4410;

	private static final int CYCLES_PER_TICK    = 30;

	private static final int INVENTORY_WIDGET   = 9764864;
	private static final int PRAYER_WIDGET_GROUP = 541;

	// Action cooldowns (in game ticks)
	private static final int EAT_COOLDOWN_TICKS  = 3;
	private static final int DRINK_COOLDOWN_TICKS = 3;
	private static final int ATTACK_COOLDOWN_TICKS = 3;

	// ── Injected dependencies ──────────────────────────────────
	@Inject private Client client;
	@Inject private SyreriaConfig config;
	@Inject private OverlayManager overlayManager;
	@Inject private SyreriaOverlay overlay;

	// ── Fight state ────────────────────────────────────────────
	private NPC syreria = null;
	private boolean inFight = false;
	private String statusText = "Idle";
	private String currentPrayer = "None";

	// ── Prayer widget child IDs (scanned on demand) ────────────
	private int prayerMeleeChildId = -1;
	private int prayerMissilesChildId = -1;
	private int prayerMagicChildId = -1;

	// ── Web state ──────────────────────────────────────────────
	private boolean webbed = false;
	private int webEndTick = 0;

	// ── Prayer flick state ─────────────────────────────────────
	private static final int PRAY_MISSILES = 1;
	private static final int PRAY_MAGIC    = 2;

	private int projectileFiredThisTick = 0;  // 0=none, 1=ranged, 2=mage
	private int flickBackTick = 0;             // When to flick back from the incoming-threat prayer
	private final Set<Integer> seenProjCycles = new HashSet<>();

	// Attack tracking
	private int attackCount = 0;
	private String lastBossAnim = "—";
	private int spawnCount = 0;

	// ── Tick counter ───────────────────────────────────────────
	private int tickCount = 0;

	// ── Action cooldowns ───────────────────────────────────────
	private int lastEatTick = -100;
	private int lastDrinkTick = -100;
	private int lastAttackTick = -100;

	// ── Other ──────────────────────────────────────────────────
	private boolean actionSentThisTick = false;

	// ── Lifecycle ──────────────────────────────────────────────

	@Override
	protected void startUp() throws Exception
	{
		overlayManager.add(overlay);
		resetState();
		log.info("aSyreria helper started");
	}

	@Override
	protected void shutDown() throws Exception
	{
		overlayManager.remove(overlay);
		resetState();
		log.info("aSyreria helper stopped");
	}

	@Provides
	SyreriaConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SyreriaConfig.class);
	}

	// ── Reset ──────────────────────────────────────────────────

	private void resetState()
	{
		syreria = null;
		inFight = false;
		statusText = "Idle";
		currentPrayer = "None";

		prayerMeleeChildId = -1;
		prayerMissilesChildId = -1;
		prayerMagicChildId = -1;

		projectileFiredThisTick = 0;
		flickBackTick = 0;
		seenProjCycles.clear();

		webbed = false;
		webEndTick = 0;

		attackCount = 0;
		spawnCount = 0;
		lastBossAnim = "—";

		lastEatTick = -100;
		lastDrinkTick = -100;
		lastAttackTick = -100;

		seenProjCycles.clear();
	}

	// ── Event subscribers ──────────────────────────────────────

	@Subscribe
	public void onNpcSpawned(NpcSpawned event)
	{
		NPC npc = event.getNpc();
		int id = npc.getId();

		if (id == SYRERIA_ID)
		{
			syreria = npc;
			inFight = true;
			attackCount = 0;
			spawnCount = 0;
			webbed = false;
			statusText = "Fight started";
			log.info("SYRERIA: Boss spawned at {}", npc.getWorldLocation());
		}
		else if (id == SPAWN_MELEE_ID || id == SPAWN_MAGE_ID)
		{
			spawnCount++;
			log.info("SYRERIA: Spawn appeared (id={}, total={})", id, spawnCount);
		}
	}

	@Subscribe
	public void onNpcDespawned(NpcDespawned event)
	{
		NPC npc = event.getNpc();
		int id = npc.getId();

		if (id == SYRERIA_ID)
		{
			log.info("SYRERIA: Boss despawned (dead)");
			syreria = null;
			inFight = false;
			spawnCount = 0;
			webbed = false;
			statusText = "Kill complete";
		}
		else if (id == SPAWN_MELEE_ID || id == SPAWN_MAGE_ID)
		{
			spawnCount = Math.max(0, spawnCount - 1);
		}
	}

	@Subscribe
	public void onProjectileMoved(ProjectileMoved event)
	{
		if (!config.enablePlugin() || !inFight)
			return;

		int projId = event.getProjectile().getId();
		int startCycle = event.getProjectile().getStartCycle();

		// Only track projectiles targeting the player
		if (event.getProjectile().getInteracting() != client.getLocalPlayer())
			return;

		int key = projId * 100_000 + startCycle;
		if (seenProjCycles.contains(key))
			return;
		seenProjCycles.add(key);

		// Record which projectile is in the air
		if (projId == PROJ_RANGED)
		{
			attackCount++;
			projectileFiredThisTick = PRAY_MISSILES;
			log.info("SYRERIA: Ranged projectile fired (attack #{})", attackCount);
		}
		else if (projId == PROJ_WEB)
		{
			webbed = true;
			webEndTick = tickCount + 8;
			projectileFiredThisTick = PRAY_MISSILES;
			log.info("SYRERIA: Web projectile fired — player webbed");
		}
		else if (projId == PROJ_MAGE)
		{
			projectileFiredThisTick = PRAY_MAGIC;
			log.info("SYRERIA: Mage projectile fired from spawn");
		}
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged event)
	{
		if (!config.enablePlugin() || !inFight)
			return;

		if (event.getActor() != syreria)
			return;

		int anim = syreria.getAnimation();

		if (anim == ANIM_MELEE)
		{
			lastBossAnim = "Melee";
			attackCount++;
			log.info("SYRERIA: Melee attack animation (attack #{})", attackCount);
		}
		else if (anim == ANIM_WEB_SPECIAL)
		{
			lastBossAnim = "Web Special";
			log.info("SYRERIA: Web special animation (Hsss!)");
		}
	}

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		if (!config.enablePlugin() || !inFight)
			return;

		String msg = event.getMessage();

		if (msg.contains("Syreria has webbed you in place"))
		{
			webbed = true;
			webEndTick = tickCount + 8;
			log.info("SYRERIA: Webbed (chat confirm)");
		}
	}

	/**
	 * Main game loop — fires every tick.
	 * Handles prayer switching, eating, potting, and auto-attack.
	 *
	 * <ol>
	 *   <li>Prayer switch (flick-and-flick-back for projectiles)</li>
	 *   <li>Ensure Piety is active if enabled (offensive prayers are compatible)</li>
	 *   <li>Auto-eat if HP below threshold</li>
	 *   <li>Drink prayer pot / super combat pot if triggered</li>
	 *   <li>Send attack on boss if not already in combat</li>
	 * </ol>
	 *
	 * Once an action has been sent this tick ({@code actionSentThisTick}), the later ones are skipped.
	 */
	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (!config.enablePlugin())
			return;

		tickCount++;
		actionSentThisTick = false;

		Player player = client.getLocalPlayer();
		if (player == null)
			return;

		// Expire web state
		if (webbed && tickCount >= webEndTick)
		{
			webbed = false;
			log.info("SYRERIA: Web expired");
		}

		// Establish fight if not yet in one
		if (!inFight || syreria == null)
		{
			// Look for the boss in the NPC list
			for (NPC npc : client.getNpcs())
			{
				if (npc.getId() == SYRERIA_ID)
				{
					syreria = npc;
					inFight = true;
					attackCount = 0;
					statusText = "Fight started";
					log.info("SYRERIA: Found boss via scan");
					break;
				}
			}
			if (!inFight)
				return;
		}

		if (syreria.isDead())
		{
			statusText = "Boss dying";
			return;
		}

		statusText = "Fighting";

		// ── Prayer switching ──────────────────────────────────
		if (config.autoPrayer())
		{
			handlePrayerSwitch(player);
		}

		// Ensure offensive prayer is active (compatible with protection prayers)
		if (config.offensivePrayer() && !actionSentThisTick)
		{
			ensureOffensivePrayer();
		}

		// ── Eating ────────────────────────────────────────────
		if (config.autoEat() && !actionSentThisTick)
		{
			handleAutoEat();
		}

		// ── Prayer pots ───────────────────────────────────────
		if (config.enablePrayerPots() && !actionSentThisTick)
		{
			handlePrayerPot();
		}

		// ── Combat pots ───────────────────────────────────────
		if (config.enableCombatPots() && !actionSentThisTick)
		{
			handleCombatPot();
		}

		// ── Auto-attack re-engage ─────────────────────────────
		if (config.autoAttack() && !actionSentThisTick)
		{
			handleAutoAttack(player);
		}
	}

	// ── Prayer switching ───────────────────────────────────────

	/**
	 * Determines which protection prayer to activate this tick,
	 * based on projectiles aimed at the player and nearby melee threats:
	 * <ul>
	 *   <li>Ranged → Missiles</li>
	 *   <li>Mage from spawns → Magic</li>
	 *   <li>No projectile + boss or melee spawn adjacent → Melee</li>
	 *   <li>Webbed → Missiles</li>
	 *   <li>Default → Missiles</li>
	 * </ul>
	 *
	 * Flicks only the protection prayer; offensive prayer like Piety
	 * should remain active (ensureOffensivePrayer handles that).
	 *
	 * @param player The local player
	 */
	private void handlePrayerSwitch(Player player)
	{
		int prayerPoints = client.getBoostedSkillLevel(Skill.PRAYER);
		if (prayerPoints <= 0)
			return;

		WorldPoint playerPos = player.getWorldLocation();

		// Check if the boss or a melee spawn is in melee range
		boolean inMeleeRange = isInMeleeRange(playerPos, syreria);
		boolean meleeSpawnAdjacent = false;

		for (NPC npc : client.getNpcs())
		{
			if (npc.getId() == SPAWN_MELEE_ID && !npc.isDead()
					&& isInMeleeRange(playerPos, npc))
			{
				meleeSpawnAdjacent = true;
				break;
			}
		}

		// Also treat boss as melee threat
		boolean anyMeleeThreat = inMeleeRange || meleeSpawnAdjacent;

		// ── Priority 1: Projectile incoming → flick immediately ──
		String neededPrayer;
		if (projectileFiredThisTick != 0)
		{
			// Flick to the prayer that blocks this projectile
			neededPrayer = (projectileFiredThisTick == PRAY_MISSILES) ? "Missiles" : "Magic";
			// Set flick-back timer for the next tick
			flickBackTick = tickCount + 1;
			projectileFiredThisTick = 0;
		}
		// ── Priority 2: Flick-back ────────────────────────────
		else if (flickBackTick > 0 && tickCount >= flickBackTick)
		{
			// Melee threat → Melee, otherwise default to Missiles
			if (anyMeleeThreat)
			{
				neededPrayer = "Melee";
			}
			else if (webbed)
			{
				neededPrayer = "Missiles";
			}
			else
			{
				// Default idle: missiles
				neededPrayer = "Missiles";
			}
			flickBackTick = 0;
		}
		// ── Priority 3: Webbed → Missiles, melee threat → Melee ──
		else if (webbed && !anyMeleeThreat)
		{
			neededPrayer = "Missiles";
		}
		else if (anyMeleeThreat)
		{
			neededPrayer = "Melee";
		}
		// ── Priority 4: Default ───────────────────────────────
		else
		{
			neededPrayer = "Missiles";
		}

		// Activate needed prayer if not already active
		String actualPrayer = getActivePrayer();
		if (!neededPrayer.equals(actualPrayer))
		{
			activatePrayer(neededPrayer);
			currentPrayer = neededPrayer;
		}
		else
		{
			currentPrayer = neededPrayer;
		}
	}

	/**
	 * Checks if an NPC is within melee range of the player.
	 * Uses Chebyshev distance ≤ 1 tile, accounting for NPC size.
	 */
	private boolean isInMeleeRange(WorldPoint playerPos, NPC npc)
	{
		if (npc == null)
			return false;

		WorldPoint npcPos = npc.getWorldLocation();
		int size = npc.getComposition() != null ? npc.getComposition().getSize() : 1;

		int px = playerPos.getX();
		int py = playerPos.getY();
		int nx = npcPos.getX();
		int ny = npcPos.getY();

		int dx = Math.max(0, Math.max(nx - px, px - (nx + size - 1)));
		int dy = Math.max(0, Math.max(ny - py, py - (ny + size - 1)));
		return Math.max(dx, dy) <= 1;
	}

	/**
	 * Returns the name of the currently active protection prayer (Melee/Missiles/Magic),
	 * or "None" if no protection prayer is active.
	 */
	private String getActivePrayer()
	{
		if (isPrayerActive(prayerMeleeChildId))    return "Melee";
		if (isPrayerActive(prayerMissilesChildId)) return "Missiles";
		if (isPrayerActive(prayerMagicChildId))    return "Magic";
		return "None";
	}

	/**
	 * Checks if a prayer widget is currently active (shows "Deactivate" action).
	 *
	 * @param childId The prayer widget child ID, or -1
	 * @return true if the prayer is currently active
	 */
	private boolean isPrayerActive(int childId)
	{
		if (childId == -1) return false;

		Widget w = client.getWidget(PRAYER_WIDGET_GROUP, childId);
		if (w == null) return false;

		String[] actions = w.getActions();
		if (actions == null) return false;

		for (String action : actions)
		{
			if ("Deactivate".equals(action))
				return true;
		}
		return false;
	}

	/**
	 * Ensures offensive prayer (Piety) is active.
	 * These run simultaneously with protection prayers.
	 */
	private void ensureOffensivePrayer()
	{
		int prayerPoints = client.getBoostedSkillLevel(Skill.PRAYER);
		if (prayerPoints <= 0) return;

		// Cache protection prayer widget ids if not yet scanned
		if (prayerMeleeChildId == -1)
		{
			scanPrayerWidgets();
		}

		// Find Piety by scanning all prayer widgets
		for (int i = 0; i < 50; i++)
		{
			Widget w = client.getWidget(PRAYER_WIDGET_GROUP, i);
			if (w == null || w.getName() == null)
				continue;

			if (w.getName().contains("Piety"))
			{
				if (!isPrayerActive(i))
				{
					int packedId = (PRAYER_WIDGET_GROUP << 16) | i;
					client.menuAction(-1, packedId, MenuAction.CC_OP,
							1, -1, "Activate", "<col=ff9040>Piety</col>");
					log.info("SYRERIA: Activating Piety");
				}
				return;
			}
		}
	}

	/**
	 * Activates a protection prayer by sending a menu action
	 * directly to the prayer widget.
	 *
	 * @param type "Melee", "Missiles", or "Magic"
	 */
	private void activatePrayer(String type)
	{
		String prayerName;
		int childId;

		switch (type)
		{
			case "Melee":
				prayerName = "Protect from Melee";
				childId = prayerMeleeChildId;
				break;
			case "Missiles":
				prayerName = "Protect from Missiles";
				childId = prayerMissilesChildId;
				break;
			case "Magic":
				prayerName = "Protect from Magic";
				childId = prayerMagicChildId;
				break;
			default:
				return;
		}

		// If any protection child ID is missing, scan again and re-read this one
		if (prayerMeleeChildId == -1 || prayerMissilesChildId == -1 || prayerMagicChildId == -1)
		{
			scanPrayerWidgets();
			switch (type)
			{
				case "Melee":    childId = prayerMeleeChildId;    break;
				case "Missiles": childId = prayerMissilesChildId; break;
				case "Magic":    childId = prayerMagicChildId;    break;
				default:         break;
			}
		}

		if (childId == -1)
		{
			log.warn("SYRERIA: Prayer widget not found for {}", prayerName);
			return;
		}

		// Deactivate other protection prayers first
		deactivateOtherProtections(childId);

		// Activate the target prayer if not already active
		if (!isPrayerActive(childId))
		{
			int packedId = (PRAYER_WIDGET_GROUP << 16) | childId;
			client.menuAction(-1, packedId, MenuAction.CC_OP,
					1, -1, "Activate", "<col=ff9040>" + prayerName + "</col>");
			log.info("SYRERIA: Switching to {}", prayerName);
		}
	}

	/**
	 * Deactivates all protection prayers except the specified one.
	 *
	 * @param keepChildId The child ID of the prayer to keep active, or -1 to deactivate all
	 */
	private void deactivateOtherProtections(int keepChildId)
	{
		int[] protectionIds = {prayerMeleeChildId, prayerMissilesChildId, prayerMagicChildId};

		for (int otherId : protectionIds)
		{
			if (otherId != -1 && otherId != keepChildId && isPrayerActive(otherId))
			{
				int packedId = (PRAYER_WIDGET_GROUP << 16) | otherId;
				client.menuAction(-1, packedId, MenuAction.CC_OP,
						1, -1, "Deactivate", "");
			}
		}
	}

	/**
	 * Scans all prayer widget children for named prayers
	 * and caches their child IDs for fast access.
	 */
	private void scanPrayerWidgets()
	{
		for (int i = 0; i < 50; i++)
		{
			Widget w = client.getWidget(PRAYER_WIDGET_GROUP, i);
			if (w == null || w.getName() == null)
				continue;

			if (w.getName().contains("Protect from Melee"))
			{
				prayerMeleeChildId = i;
			}
			else if (w.getName().contains("Protect from Missiles"))
			{
				prayerMissilesChildId = i;
			}
			else if (w.getName().contains("Protect from Magic"))
			{
				prayerMagicChildId = i;
			}
		}

		log.info("SYRERIA: Prayer scan — Melee={}, Missiles={}, Magic={}",
				prayerMeleeChildId, prayerMissilesChildId, prayerMagicChildId);
	}

	// ── Auto-eat ───────────────────────────────────────────────

	/**
	 * Eats a food item when HP drops below the configured threshold.
	 * Uses a separate threshold while webbed.
	 */
	private void handleAutoEat()
	{
		if (tickCount - lastEatTick < EAT_COOLDOWN_TICKS)
			return;

		int hp = client.getBoostedSkillLevel(Skill.HITPOINTS);
		int maxHp = client.getRealSkillLevel(Skill.HITPOINTS);
		int threshold = webbed ? config.webEatThreshold() : config.eatThreshold();
		int eatAt = (maxHp * threshold) / 100;

		if (hp <= 0 || hp >= eatAt)
			return;

		if (eatFood())
		{
			lastEatTick = tickCount;
			actionSentThisTick = true;
			statusText = webbed ? "Eating (webbed!)" : "Eating";
		}
	}

	/**
	 * Eats the first available food item in the inventory.
	 * Checks item inventory actions for "Eat".
	 *
	 * @return true if a food item was found and eaten
	 */
	private boolean eatFood()
	{
		ItemContainer inventory = client.getItemContainer(InventoryID.INVENTORY);
		if (inventory == null) return false;

		Item[] items = inventory.getItems();
		for (int i = 0; i < items.length; i++)
		{
			int id = items[i].getId();
			if (id == -1) continue;

			String[] actions = client.getItemDefinition(id).getInventoryActions();
			if (actions == null) continue;

			for (String action : actions)
			{
				if ("Eat".equals(action))
				{
					String name = client.getItemDefinition(id).getName();
					client.menuAction(i, INVENTORY_WIDGET, MenuAction.CC_OP,
							2, id, "Eat", "<col=ff9040>" + name + "</col>");
					log.info("SYRERIA: Eating {} (HP: {}/{})", name,
							client.getBoostedSkillLevel(Skill.HITPOINTS),
							client.getRealSkillLevel(Skill.HITPOINTS));
					return true;
				}
			}
		}
		return false;
	}

	// ── Prayer potion ──────────────────────────────────────────

	/**
	 * Drinks a prayer potion when prayer falls below the configured threshold.
	 */
	private void handlePrayerPot()
	{
		if (tickCount - lastDrinkTick < DRINK_COOLDOWN_TICKS) return;

		int prayer = client.getBoostedSkillLevel(Skill.PRAYER);
		int maxPrayer = client.getRealSkillLevel(Skill.PRAYER);

		if (prayer <= 0 || prayer >= (maxPrayer * config.prayerThreshold() / 100))
			return;

		if (drinkPotion("Prayer potion", "Super restore", "Sanfew serum"))
		{
			lastDrinkTick = tickCount;
			actionSentThisTick = true;
			statusText = "Drinking prayer pot";
		}
	}

	// ── Combat potion ──────────────────────────────────────────

	/**
	 * Drinks a combat potion if attack or strength buff has worn off.
	 * Checks against the real (unboosted) stat levels.
	 */
	private void handleCombatPot()
	{
		if (tickCount - lastDrinkTick < DRINK_COOLDOWN_TICKS) return;

		int attack = client.getBoostedSkillLevel(Skill.ATTACK);
		int realAttack = client.getRealSkillLevel(Skill.ATTACK);
		int strength = client.getBoostedSkillLevel(Skill.STRENGTH);
		int realStrength = client.getRealSkillLevel(Skill.STRENGTH);

		boolean needsCombatPot = attack <= realAttack + 1 || strength <= realStrength + 1;

		if (!needsCombatPot) return;

		if (drinkPotion("Super combat potion", "Divine super combat potion", null))
		{
			lastDrinkTick = tickCount;
			actionSentThisTick = true;
			statusText = "Drinking combat pot";
		}
	}

	/**
	 * Finds and drinks a matching potion from the inventory.
	 * Prefers the potion with the lowest dose count (finishes partial potions first).
	 *
	 * @param name1 Primary potion name to match
	 * @param name2 Secondary potion name to match, or null
	 * @param name3 Tertiary potion name to match, or null
	 * @return true if a potion was found and drunk
	 */
	private boolean drinkPotion(String name1, String name2, String name3)
	{
		ItemContainer inventory = client.getItemContainer(InventoryID.INVENTORY);
		if (inventory == null) return false;

		Item[] items = inventory.getItems();
		int bestSlot = -1, bestId = -1;
		String bestName = null;
		int bestDose = Integer.MAX_VALUE;

		for (int i = 0; i < items.length; i++)
		{
			int id = items[i].getId();
			if (id == -1) continue;

			String itemName = client.getItemDefinition(id).getName();
			if (itemName == null) continue;

			boolean matches = itemName.startsWith(name1)
					|| (name2 != null && itemName.startsWith(name2))
					|| (name3 != null && itemName.startsWith(name3));

			if (!matches) continue;

			String[] actions = client.getItemDefinition(id).getInventoryActions();
			if (actions == null) continue;

			boolean drinkable = false;
			for (String action : actions)
			{
				if ("Drink".equals(action)) { drinkable = true; break; }
			}
			if (!drinkable) continue;

			// Extract dose count from item name, e.g. "Prayer potion(3)"
			int dose = 99;
			int parenIdx = itemName.indexOf('(');
			if (parenIdx != -1 && itemName.endsWith(")"))
			{
				try
				{
					dose = Integer.parseInt(itemName.substring(parenIdx + 1, itemName.length() - 1));
				}
				catch (NumberFormatException ignored) {}
			}

			if (dose < bestDose)
			{
				bestDose = dose;
				bestSlot = i;
				bestId = id;
				bestName = itemName;
			}
		}

		if (bestSlot == -1) return false;

		client.menuAction(bestSlot, INVENTORY_WIDGET, MenuAction.CC_OP,
				2, bestId, "Drink", "<col=ff9040>" + bestName + "</col>");
		log.info("SYRERIA: Drinking {} (dose {})", bestName, bestDose);
		return true;
	}

	// ── Auto-attack ────────────────────────────────────────────

	/**
	 * Re-engages the boss if the player is not interacting with anything.
	 */
	private void handleAutoAttack(Player player)
	{
		if (tickCount - lastAttackTick < ATTACK_COOLDOWN_TICKS) return;

		if (syreria == null || syreria.isDead())
			return;

		// If already in combat, skip
		if (player.getInteracting() != null)
			return;

		// Attack the main boss
		client.menuAction(0, 0, MenuAction.NPC_SECOND_OPTION,
				syreria.getIndex(), -1, "Attack", "<col=ffff00>Syreria<col=ff0000>  (level-318)");

		lastAttackTick = tickCount;
		actionSentThisTick = true;
		statusText = "Re-attacking";
		log.info("SYRERIA: Auto re-attacking boss");
	}

	// ── PluginStats ────────────────────────────────────────────

	/**
	 * Returns stats for display.
	 * Always returns at least the status entry.
	 */
	@Override
	public List<PluginStats.StatEntry> getStats()
	{
		List<PluginStats.StatEntry> stats = new ArrayList<>();
		stats.add(new PluginStats.StatEntry("Status", statusText));
		if (inFight)
		{
			stats.add(new PluginStats.StatEntry("Prayer", currentPrayer));
			stats.add(new PluginStats.StatEntry("Attacks", String.valueOf(attackCount)));
			if (spawnCount > 0)
				stats.add(new PluginStats.StatEntry("Spawns", String.valueOf(spawnCount)));
		}
		return stats;
	}

	// ── Overlay accessors ──────────────────────────────────────

	public NPC getSyreria() { return syreria; }
	public boolean isInFight() { return inFight; }
	public String getStatusText() { return statusText; }
	public String getCurrentPrayer() { return currentPrayer; }
	public int getAttackCount() { return attackCount; }
	public String getLastBossAnim() { return lastBossAnim; }
	public int getSpawnCount() { return spawnCount; }

}
