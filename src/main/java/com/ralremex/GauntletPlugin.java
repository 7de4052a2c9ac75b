package com.ralremex;

import com.jallaro.CombatUtils;
import com.google.inject.Provides;
import com.lorrodex.PluginStats;
import com.syritro.NavigatorHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.GameState;
import net.runelite.api.GroundObject;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.Tile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.GroundObjectDespawned;
import net.runelite.api.events.GroundObjectSpawned;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.api.widgets.ComponentID;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
        hidden = true,
        name = "aGauntlet",
        description = "Corrupted Gauntlet helper — prayer switching, eating, potions",
        tags = {"gauntlet", "corrupted", "hunllef", "prayer", "combat"}
)
public class GauntletPlugin extends Plugin implements PluginStats
{
    private static final Logger log = LoggerFactory.getLogger(GauntletPlugin.class);

    // --- Constants ---
    private static final int HUNLLEF_ATTACK = 8419;
    private static final int HUNLLEF_STYLE_SWITCH = 8418;
    private static final int PROJECTILE_RANGE = 1712;
    private static final int PROJECTILE_MAGE = 1708;
    private static final int PROJECTILE_PRAYER_DISABLE = 1714;

    // --- Echo Hunllef projectile IDs ---
    private static final int PROJECTILE_RANGE_ECHO = 3684;
    private static final int PROJECTILE_MAGE_ECHO = 3682;
    private static final int PROJECTILE_BLUE_ORB_ECHO = 3687;

    // --- Echo crystal dagger special (Crystal dagger perfected) ---
    private static final int CRYSTAL_DAGGER_PERFECTED = 30340;

    // --- Special Attack orb (packed widget id) ---
    private static final int SPEC_ORB_WIDGET_PACKED = 10485796;

    // Projectiles starting within this many cycles of the last counted one are treated
    // as the same volley and ignored.
    private static final int PROJECTILE_DEDUPE_CYCLES = 20;

    // Attacks per style phase — 4 attacks, then switch
    private static final int ATTACKS_PER_STYLE = 4;

    // Tornado NPC ID
    private static final int TORNADO_NPC_ID = 9039;

    // Prayer widget child IDs (for prayer activation via menuAction)
    private static final int PRAY_MISSILES_WIDGET = 35454998;
    private static final int PRAY_MAGIC_WIDGET = 35454997;

    // Paddlefish (main food)
    private static final int PADDLEFISH_ID = 23874;

    // Egniol potions (prayer restore)
    private static final int EGNIOL_4_ID = 23885;
    private static final int EGNIOL_3_ID = 23884;
    private static final int EGNIOL_2_ID = 23883;
    private static final int EGNIOL_1_ID = 23882;

    // Hunllef arena barrier
    private static final int HUNLLEF_BARRIER_ID = 37337;
    // Floor tile ground object IDs
    private static final int FLOOR_SAFE = 36046;
    private static final int FLOOR_WARNING = 36047;
    private static final int FLOOR_ACTIVE = 36048;
    // Corrupted Gauntlet safe floor tile
    private static final int CG_FLOOR_SAFE = 36152;

    // --- Dependency injection ---
    @Inject private Client client;
    @Inject private GauntletConfig config;
    @Inject private OverlayManager overlayManager;
    @Inject private GauntletOverlay overlay;
    @Inject private GauntletSceneOverlay sceneOverlay;

    // --- State read by the overlays (via getters) ---
    private String statusText = "";
    private final Set<WorldPoint> floorWarningTiles = new HashSet<>();
    private final Set<WorldPoint> floorActiveTiles = new HashSet<>();
    private int roomMinX = Integer.MAX_VALUE, roomMaxX = Integer.MIN_VALUE;
    private int roomMinY = Integer.MAX_VALUE, roomMaxY = Integer.MIN_VALUE;
    private boolean roomBoundsSet = false;

    // Fixed anchor tiles around the room center
    private final List<WorldPoint> anchorTiles = new ArrayList<>();
    private boolean anchorsComputed = false;
    private WorldPoint lastAnchorHunllefPos = null;

    // Tornado tracking (read by overlay)
    private final List<WorldPoint> tornadoPositions = new ArrayList<>();
    // Previous tick's positions for movement direction prediction
    private final List<WorldPoint> previousTornadoPositions = new ArrayList<>();
    // Predicted next positions (where tornado will be next tick based on movement)
    private final List<WorldPoint> predictedTornadoPositions = new ArrayList<>();
    private WorldPoint recommendedSafeTile = null;

    // Current movement decision shown in the status line
    private String simAction = "";
    private WorldPoint simTarget = null;

    // --- Session tracking ---
    private long sessionStartTime = 0;

    // --- State ---
    private NPC hunllef = null;
    private int attackCount = 0;
    private String hunllefStyle = "Unknown";
    private boolean isRanged = true; // true=Ranged(Protect from Missiles), false=Mage(Protect from Magic)
    private int lastHunllefId = -1; // Track ID changes for debugging
    private boolean inCombat = false; // True after first Hunllef attack projectile
    private int lastProjectileStartCycle = -1; // Start cycle of the last counted Hunllef projectile (volley dedup)

    // Tornado tracking for auto-dodge
    private int tornadoCount = 0;
    private int tornadoSpawnTick = -100;
    private static final int TORNADO_LIFESPAN = 21; // ticks
    private WorldPoint lastEvadeDirection = null; // Prevent ping-pong evading

    // Tick counter for cooldowns
    private int tickCount = 0;
    // Tick of the last warning/active floor batch — a new batch clears the previous tiles
    private int lastWarningCycleTick = -100;
    private int lastActiveCycleTick = -100;

    // Eating cooldown
    private int lastEatTick = -100;
    // Drinking cooldown
    private int lastDrinkTick = -100;
    // Randomised prayer level below which an egniol is drunk; recalculated after each drink
    private int currentDrinkThreshold = -1;
    private final Random random = new Random();

    // --- Unified system state ---
    private String hunllefPrayer = "None";          // "Melee"/"Ranged"/"Magic"/"None"
    private int lastSwapTick = -100;
    private static final int SWAP_COOLDOWN_TICKS = 2;
    private int lastAttackTick = -100;
    private static final int ATTACK_COOLDOWN_TICKS = 2;

    // --- Echo Hunllef dagger opener state machine ---
    // Uses the Crystal dagger (perfected) special attack when Hunllef shows the
    // triple-protect overhead, then wields a bow again once it clears.
    private EchoOpenerState echoOpenerState = EchoOpenerState.IDLE;
    private int echoOpenerTick = -100;
    private int echoPreSpecWeaponId = -1;        // Not used yet
    private boolean prevTripleProtect = false;   // Edge-detect the rising edge of triple-protect overhead
    // Last logged overhead sprite array, so only changes are logged
    private String lastLoggedSpriteArray = "";
    // Tick the last opener finished or was skipped; a new one needs ECHO_OPENER_COOLDOWN_TICKS to pass
    private int echoLastOpenerTick = -100;
    private static final int ECHO_OPENER_COOLDOWN_TICKS = 5;
    // Game cycle until which protection prayers stay off after an Echo blue orb (-1 = no window)
    private int blueOrbPrayerOffUntilCycle = -1;
    // Tick count reported when all tornadoes clear
    private static final int POST_TORNADO_DELAY_TICKS = 2;
    // Minimum ticks between walk commands
    private static final int MOVE_COOLDOWN_TICKS = 1;
    // Set once an attack run has been logged; cleared while the player is animating
    private boolean wasAttacking = false;
    private int tornadoClearedTick = -100;
    private int lastMoveTick = -100;
    // Hunllef HP tracking (for safe zone calculation)
    private int hunllefHpPercent = 100;
    private int lastHpPhase = -1; // Track phase changes for logging
    private Set<WorldPoint> cachedSafeZone = new HashSet<>();
    private int cachedSafeZonePhase = -1;
    // Cached offensive prayer widgets, filled by CombatUtils
    private Map<String, Integer> cachedPrayerWidgets = new HashMap<>();

    // =====================================================================
    // Plugin Lifecycle
    // =====================================================================
    @Override
    protected void startUp() throws Exception
    {
        overlayManager.add(overlay);
        overlayManager.add(sceneOverlay);
        sessionStartTime = System.currentTimeMillis();
        log.info("aGauntlet plugin started");
    }

    @Override
    protected void shutDown() throws Exception
    {
        overlayManager.remove(overlay);
        overlayManager.remove(sceneOverlay);
        hunllef = null;
        lastHunllefId = -1;
        attackCount = 0;
        tickCount = 0;
        statusText = "";
        hunllefStyle = "Unknown";
        isRanged = true;
        inCombat = false;
        lastProjectileStartCycle = -1;
        tornadoCount = 0;
        tornadoSpawnTick = -100;
        lastWarningCycleTick = -100;
        lastActiveCycleTick = -100;
        lastEvadeDirection = null;
        hunllefPrayer = "None"; lastSwapTick = -100; tornadoClearedTick = -100;
        lastAttackTick = -100; wasAttacking = false;
        cachedPrayerWidgets.clear();
        floorWarningTiles.clear();
        floorActiveTiles.clear();
        tornadoPositions.clear();
        previousTornadoPositions.clear();
        predictedTornadoPositions.clear();
        recommendedSafeTile = null;
        roomBoundsSet = false;
        roomMinX = Integer.MAX_VALUE; roomMaxX = Integer.MIN_VALUE;
        roomMinY = Integer.MAX_VALUE; roomMaxY = Integer.MIN_VALUE;
        anchorTiles.clear();
        anchorsComputed = false;
        hunllefHpPercent = 100; lastHpPhase = -1;
        cachedSafeZone.clear();
        cachedSafeZonePhase = -1;
        log.info("aGauntlet plugin stopped");
    }

    @Provides
    GauntletConfig provideConfig(ConfigManager configManager)
    {
        return configManager.getConfig(GauntletConfig.class);
    }

    // =====================================================================
    // Floor Warning Tracking
    // =====================================================================
    @Subscribe
    public void onGroundObjectSpawned(GroundObjectSpawned event)
    {
        if (!config.enablePlugin() || hunllef == null || !inCombat) return;
        GroundObject obj = event.getGroundObject();
        int id = obj.getId();
        WorldPoint wp = obj.getWorldLocation();

        // Bounds check: use room bounds when set,
        // otherwise fall back to distance-from-player check.
        if (roomBoundsSet)
        {
            if (wp.getX() < roomMinX - 1 || wp.getX() > roomMaxX + 1
                || wp.getY() < roomMinY - 1 || wp.getY() > roomMaxY + 1)
            {
                return;
            }
        }
        else
        {
            Player player = client.getLocalPlayer();
            if (player != null)
            {
                WorldPoint playerPos = player.getWorldLocation();
                int dist = Math.abs(wp.getX() - playerPos.getX()) + Math.abs(wp.getY() - playerPos.getY());
                if (dist > 15) return;
            }
        }

        boolean isSafe = (id == FLOOR_SAFE || id == CG_FLOOR_SAFE);
        boolean isWarning = (id == FLOOR_WARNING);
        boolean isActive = (id == FLOOR_ACTIVE);

        if (isSafe || isWarning || isActive)
        {
            // a tile that widens the room bounds moves the centre the anchors stand around
            if (wp.getX() < roomMinX || wp.getX() > roomMaxX || wp.getY() < roomMinY || wp.getY() > roomMaxY) anchorsComputed = false;
            if (wp.getX() < roomMinX) roomMinX = wp.getX();
            if (wp.getX() > roomMaxX) roomMaxX = wp.getX();
            if (wp.getY() < roomMinY) roomMinY = wp.getY();
            if (wp.getY() > roomMaxY) roomMaxY = wp.getY();
            roomBoundsSet = true;
            computeAnchorTiles();
        }

        if (isWarning)
        {
            if (tickCount != lastWarningCycleTick) { floorWarningTiles.clear(); floorActiveTiles.clear(); lastWarningCycleTick = tickCount; }
            floorWarningTiles.add(wp);
        }
        else if (isActive)
        {
            if (inCombat)
            {
                if (tickCount != lastActiveCycleTick) { floorActiveTiles.clear(); floorWarningTiles.clear(); lastActiveCycleTick = tickCount; }
                floorActiveTiles.add(wp);
            }
        }
        else
        {
            floorWarningTiles.remove(wp);
            floorActiveTiles.remove(wp);
        }
    }

    @Subscribe
    public void onGroundObjectDespawned(GroundObjectDespawned event)
    {
        WorldPoint wp = event.getGroundObject().getWorldLocation();
        floorWarningTiles.remove(wp);
        floorActiveTiles.remove(wp);
    }

    // =====================================================================
    // Barrier Click = Room Entry — auto-activate Protect from Missiles
    // =====================================================================
    @Subscribe
    public void onMenuOptionClicked(MenuOptionClicked event)
    {
        if (!config.enablePlugin()) return;
        if (event.getId() == HUNLLEF_BARRIER_ID && event.getMenuOption().equals("Quick-pass"))
        {
            activateProtectMissiles();
            log.info("Auto-activated Protect from Missiles on Hunllef room entry (barrier click)");
            if (config.enableOffensivePrayers())
            {
                activateBestOffensivePrayer();
            }
        }
    }

    // =====================================================================
    // Main Tick Logic (every game tick ~600ms)
    // =====================================================================
    @Subscribe
    public void onGameTick(GameTick tick)
    {
        if (client.getGameState() != GameState.LOGGED_IN) return;
        if (!config.enablePlugin()) return;

        tickCount++;

        Player player = client.getLocalPlayer();
        if (player == null) return;

        // Find Hunllef NPC
        if (hunllef == null) findHunllef();

        // --- Echo Hunllef crystal dagger spec on triple-protect ---
        tickEchoOpener();

        // --- Blue orb prayer-off window: when it closes, turn the protection prayer
        // for the current style back on ---
        if (blueOrbPrayerOffUntilCycle > 0
            && client.getGameCycle() >= blueOrbPrayerOffUntilCycle
            && config.enableEchoHunllef()
            && config.echoBlueOrbPrayerOff())
        {
            int closedAt = blueOrbPrayerOffUntilCycle;
            blueOrbPrayerOffUntilCycle = -1;
            log.info("ECHO BLUE ORB: window closed at cycle {} — activating {} prayer",
                closedAt, isRanged ? "Missiles" : "Magic");
            if (isRanged) activateProtectMissiles();
            else activateProtectMagic();
        }

        // Detect Hunllef ID change (useful for debugging room entry states)
        if (hunllef != null)
        {
            int currentHunllefId = hunllef.getId();
            if (lastHunllefId != -1 && currentHunllefId != lastHunllefId)
            {
                log.info("HUNLLEF ID CHANGE: {} -> {} (style={}, attackCount={})",
                    lastHunllefId, currentHunllefId, hunllefStyle, attackCount);
            }
            lastHunllefId = currentHunllefId;

            // Track HP for phase-based safe zone calculation
            int ratio = hunllef.getHealthRatio();
            int scale = hunllef.getHealthScale();
            if (ratio > 0 && scale > 0)
            {
                hunllefHpPercent = (ratio * 100) / scale;
                int phase = getHunllefPhase();
                if (phase != lastHpPhase)
                {
                    log.info("Hunllef HP phase change: phase {} (HP ~{}%)", phase, hunllefHpPercent);
                    lastHpPhase = phase;
                    // Recompute safe zone on phase change and cache
                    if (roomBoundsSet && phase != cachedSafeZonePhase)
                    {
                        int plane = client.getLocalPlayer() != null ? client.getLocalPlayer().getWorldLocation().getPlane() : 1;
                        cachedSafeZone = DangerPool.getSafeZone(roomMinX, roomMinY, plane, phase);
                        cachedSafeZonePhase = phase;
                        log.info("Safe zone updated: phase={} safeSize={} roomSW=({},{})",
                            phase, cachedSafeZone.size(), roomMinX, roomMinY);
                    }
                }
            }
        }

        // Update tornado positions and recommended safe tile (needed for safe tile overlay)
        if (hunllef != null && (config.showDodgeOverlay() || config.enableAutoMovement()))
        {
            updateTornadoPositions();
            calculateRecommendedSafeTile(player);
        }
        else
        {
            // Clear dodge state when disabled
            tornadoPositions.clear();
            recommendedSafeTile = null;
        }

        if (config.enablePlugin() && hunllef != null && inCombat)
        {
            // Reset simulation state each tick
            simAction = "";
            simTarget = null;

            // Safety net: if no protection prayer is active, turn on the one for the predicted style.
            boolean hasPrayer = client.isPrayerActive(Prayer.PROTECT_FROM_MISSILES)
                             || client.isPrayerActive(Prayer.PROTECT_FROM_MAGIC);
            if (!hasPrayer)
            {
                if (isRanged)
                {
                    activateProtectMissiles();
                    log.info("Prayer was off — activating Protect from Missiles (style=Range)");
                }
                else
                {
                    activateProtectMagic();
                    log.info("Prayer was off — activating Protect from Magic (style=Mage)");
                }
                if (config.enableOffensivePrayers())
                {
                    activateBestOffensivePrayer();
                }
            }

            // --- Eating logic precedence: critical > tornado-aware > normal ---
            int hp = client.getBoostedSkillLevel(Skill.HITPOINTS);
            boolean tornadosActive = tornadoCount > 0;
            boolean emergencyEat = hp > 0 && hp < getCriticalEatHp()
                   && tickCount - lastEatTick >= 2;
            boolean tornadoEat = tornadosActive && hp > 0
                   && hp <= getTornadoEatHp()
                   && tickCount - lastEatTick >= 3;
            // Normal phase: eat when HP is below the configured threshold
            boolean normalEat = !tornadosActive && hp > 0
                   && tickCount - lastEatTick >= 3
                   && hp < getEmergencyEatHp();
            boolean shouldEat = emergencyEat || tornadoEat || normalEat;

            if (shouldEat)
            {
                if (eatPaddlefish())
                {
                    lastEatTick = tickCount;
                    log.info("Auto-ate paddlefish at {} HP (tornados={})", hp, tornadosActive);
                    // Combo: drink egniol on SAME tick as eat if prayer also low
                    int hpAfterEat = client.getBoostedSkillLevel(Skill.HITPOINTS);
                    int prayer = client.getBoostedSkillLevel(Skill.PRAYER);
                    boolean comboEgniol = hpAfterEat < getSafeEatHp() && prayer > 0
                        && prayer < currentDrinkThreshold
                        && tickCount - lastDrinkTick >= 3;
                    if (comboEgniol && drinkEgniol())
                    {
                        lastDrinkTick = tickCount;
                        currentDrinkThreshold = calcDrinkThreshold();
                        log.info("COMBO: Drank egniol same tick as eat (HP={}, prayer={}, tornados={})",
                            hpAfterEat, prayer, tornadosActive);
                    }
                }
            }

            // --- Drinking logic: drink on prayer LOW threshold ---
            int prayer = client.getBoostedSkillLevel(Skill.PRAYER);
            // tickCount - lastDrinkTick >= 3 to avoid double-fire with same-tick eat combo above
            if (prayer > 0 && prayer < currentDrinkThreshold && tickCount - lastDrinkTick >= 3)
            {
                if (drinkEgniol())
                {
                    lastDrinkTick = tickCount;
                    log.info("Auto-drank egniol at {} prayer (threshold was {})", prayer, currentDrinkThreshold);
                    currentDrinkThreshold = calcDrinkThreshold();
                }
            }

            // Per-tile dodge diagnostic — fires every 5 ticks to show exactly what the plugin sees
            if (hunllef != null && inCombat && tickCount % 5 == 0)
            {
                WorldPoint diagPos = player.getWorldLocation();
                boolean diagSetHas = floorActiveTiles.contains(diagPos) || floorWarningTiles.contains(diagPos);
                boolean diagGroundHas = isGroundObjectDangerous(diagPos);
                boolean diagOnDanger = diagSetHas || diagGroundHas;
                log.info("TILE_DIAG: pos={} setHas={} groundHas={} onDanger={} warn#={} active#={} recSafe={}",
                    diagPos, diagSetHas, diagGroundHas, diagOnDanger,
                    floorWarningTiles.size(), floorActiveTiles.size(), recommendedSafeTile != null ? recommendedSafeTile : "null");
            }

            // --- FULL AUTO: unified dodge+attack system (one engine, phase decides) ---
            if (config.enableFullAuto() && config.enableAutoMovement() && hunllef != null && inCombat)
            {
                // === UNIFIED STATE DETECTION ===
                String prevPrayer = hunllefPrayer;
                hunllefPrayer = detectHunllefPrayer();
                if (!hunllefPrayer.equals(prevPrayer))
                {
                    log.info("UNIFIED: Hunllef prayer changed: {} -> {}", prevPrayer, hunllefPrayer);
                }

                // Check weapon vs boss prayer + swap if blocked
                if (!hunllefPrayer.equals("None"))
                {
                    ItemContainer equipment = client.getItemContainer(InventoryID.EQUIPMENT);
                    if (equipment != null)
                    {
                        Item currentWeapon = equipment.getItem(EquipmentInventorySlot.WEAPON.getSlotIdx());
                        if (currentWeapon != null)
                        {
                            int weaponId = currentWeapon.getId();
                            boolean blocked = (hunllefPrayer.equals("Ranged") && isBow(weaponId))
                                           || (hunllefPrayer.equals("Magic") && isStaff(weaponId))
                                           || (hunllefPrayer.equals("Melee") && isHalberd(weaponId));
                            if (blocked && tickCount - lastSwapTick >= SWAP_COOLDOWN_TICKS)
                            {
                                swapToUnblockedWeapon(hunllefPrayer);
                                lastSwapTick = tickCount;
                            }
                        }
                    }
                }

                // === DUAL-MODE DODGE + DPS ===
                WorldPoint playerTile = player.getWorldLocation();
                int playerAnim = player.getAnimation();

                // Range calculation: 1 for melee, 2 for halberds, 6 for ranged/mage.
                // Distance from player tile to nearest edge of Hunllef's actual footprint.
                int attackRange = getWeaponAttackRange();
                int distToHunllef = distanceToHunllefEdge(playerTile);
                boolean inRange = distToHunllef > 0 && distToHunllef <= attackRange;

                // For melee weapons (attackRange <= 2), verify no hazard tile blocks the straight-line
                // path between us and Hunllef. Ranged/mage attacks (range 3+) are not checked.
                boolean pathToHunllefSafe = true;
                if (inRange && attackRange <= 2 && hunllef != null)
                {
                    WorldPoint hunPos = hunllef.getWorldLocation();
                    int hunSize = (hunllef.getComposition() != null) ? hunllef.getComposition().getSize() : 3;
                    int nearX = Math.max(hunPos.getX(), Math.min(playerTile.getX(), hunPos.getX() + hunSize - 1));
                    int nearY = Math.max(hunPos.getY(), Math.min(playerTile.getY(), hunPos.getY() + hunSize - 1));
                    int pdx = nearX - playerTile.getX();
                    int pdy = nearY - playerTile.getY();
                    int steps = Math.max(Math.abs(pdx), Math.abs(pdy));
                    for (int step = 1; step < steps; step++)
                    {
                        int midX = playerTile.getX() + pdx * step / steps;
                        int midY = playerTile.getY() + pdy * step / steps;
                        WorldPoint midTile = new WorldPoint(midX, midY, playerTile.getPlane());
                        if (floorActiveTiles.contains(midTile)
                            || floorWarningTiles.contains(midTile)
                            || isGroundObjectDangerous(midTile))
                        {
                            pathToHunllefSafe = false;
                            break;
                        }
                    }
                }
                boolean safeToAttack = inRange && (attackRange > 2 || pathToHunllefSafe);

                boolean onFloorDanger = floorActiveTiles.contains(playerTile)
                                     || floorWarningTiles.contains(playerTile)
                                     || isGroundObjectDangerous(playerTile);
                boolean canAttack = playerAnim == -1 && tickCount - lastAttackTick >= ATTACK_COOLDOWN_TICKS;

                // Find nearest tornado distance
                int nearestTornadoDist = Integer.MAX_VALUE;
                for (WorldPoint tp : tornadoPositions)
                {
                    int dist = Math.max(Math.abs(playerTile.getX() - tp.getX()),
                                        Math.abs(playerTile.getY() - tp.getY()));
                    if (dist < nearestTornadoDist) nearestTornadoDist = dist;
                }

                // Tornado lifecycle: 21 ticks alive
                int tornadoAge = tickCount - tornadoSpawnTick;
                int tornadoTicksLeft = Math.max(0, TORNADO_LIFESPAN - tornadoAge);

                if (onFloorDanger && tickCount - lastMoveTick >= MOVE_COOLDOWN_TICKS)
                {
                    // ── PHASE 1: FLOOR DANGER — attack then dodge ──
                    if (safeToAttack && tickCount - lastAttackTick >= ATTACK_COOLDOWN_TICKS)
                    {
                        attackHunllef();
                        lastAttackTick = tickCount;
                        log.info("UNIFIED P1 DODGE+DPS: attack then dodge!");
                    }

                    WorldPoint dodgeTarget = recommendedSafeTile;
                    // Fallback: if recSafe is null, brute-force search
                    if (dodgeTarget == null)
                    {
                        int bestDist = Integer.MAX_VALUE;
                        for (int fdx = -7; fdx <= 7; fdx++)
                        {
                            for (int fdy = -7; fdy <= 7; fdy++)
                            {
                                if (fdx == 0 && fdy == 0) continue;
                                WorldPoint candidate = new WorldPoint(playerTile.getX() + fdx, playerTile.getY() + fdy, playerTile.getPlane());
                                if (roomBoundsSet)
                                {
                                    if (candidate.getX() < roomMinX || candidate.getX() > roomMaxX ||
                                        candidate.getY() < roomMinY || candidate.getY() > roomMaxY)
                                        continue;
                                }
                                int hunDistFb = distanceToHunllefEdge(candidate);
                                if (!floorActiveTiles.contains(candidate) &&
                                    !floorWarningTiles.contains(candidate) &&
                                    !isGroundObjectDangerous(candidate) &&
                                    hunDistFb > 1)
                                {
                                    int d = Math.abs(fdx) + Math.abs(fdy);
                                    if (d < bestDist) { bestDist = d; dodgeTarget = candidate; }
                                }
                            }
                        }
                        if (dodgeTarget == null && roomBoundsSet)
                        {
                            // Last resort: move toward room center
                            int cx = (roomMinX + roomMaxX) / 2;
                            int cy = (roomMinY + roomMaxY) / 2;
                            int dx = Integer.compare(cx, playerTile.getX());
                            int dy = Integer.compare(cy, playerTile.getY());
                            dodgeTarget = new WorldPoint(playerTile.getX() + dx * 2,
                                playerTile.getY() + dy * 2, playerTile.getPlane());
                            log.info("UNIFIED P1 LAST-RESORT: walking toward room center ({},{})",
                                dodgeTarget.getX(), dodgeTarget.getY());
                        }
                        else if (dodgeTarget != null)
                        {
                            log.info("UNIFIED P1 FALLBACK: recSafe was null, emergency dodge to ({},{})",
                                dodgeTarget.getX(), dodgeTarget.getY());
                        }
                    }
                    if (dodgeTarget != null)
                    {
                        walkToTile(dodgeTarget);
                        lastMoveTick = tickCount;
                        simAction = "DODGE";
                        simTarget = dodgeTarget;
                        log.info("UNIFIED P1 DODGE: to ({},{}) from ({},{})",
                            dodgeTarget.getX(), dodgeTarget.getY(), playerTile.getX(), playerTile.getY());
                    }
                }
                else if (tornadoCount > 0 && !onFloorDanger)
                {
                    // ── PHASE 2: TORNADOES ACTIVE — evade but attack if safe ──
                    // Attack only when the nearest tornado is far enough, or close to expiring.
                    boolean tornadoSafe = nearestTornadoDist >= 3
                        || (tornadoTicksLeft <= 3 && nearestTornadoDist >= 2);
                    if (tornadoSafe && safeToAttack && tickCount - lastAttackTick >= ATTACK_COOLDOWN_TICKS)
                    {
                        attackHunllef();
                        lastAttackTick = tickCount;
                        log.info("UNIFIED P2 EVADE+DPS: attack! dist={} ticksLeft={}", nearestTornadoDist, tornadoTicksLeft);
                    }
                    // Walk to the safe tile; keep the previous direction instead of reversing
                    if (recommendedSafeTile != null && tickCount - lastMoveTick >= 2
                        && !isGroundObjectDangerous(recommendedSafeTile))
                    {
                        WorldPoint evadeTarget = recommendedSafeTile;
                        if (lastEvadeDirection != null)
                        {
                            int lastDx = lastEvadeDirection.getX() - playerTile.getX();
                            int lastDy = lastEvadeDirection.getY() - playerTile.getY();
                            int newDx = recommendedSafeTile.getX() - playerTile.getX();
                            int newDy = recommendedSafeTile.getY() - playerTile.getY();
                            if (lastDx * newDx + lastDy * newDy < 0)
                            {
                                evadeTarget = lastEvadeDirection;
                                if (isGroundObjectDangerous(evadeTarget))
                                    evadeTarget = recommendedSafeTile;
                            }
                        }
                        lastEvadeDirection = evadeTarget;
                        walkToTile(evadeTarget);
                        lastMoveTick = tickCount;
                        simAction = "EVADE";
                        simTarget = evadeTarget;
                    }
                }
                else if (tornadoCount == 0 && !onFloorDanger && safeToAttack)
                {
                    // ── PHASE 3: no tornadoes, safe tile — attack when in range ──
                    if (safeToAttack && tickCount - lastAttackTick >= ATTACK_COOLDOWN_TICKS)
                    {
                        attackHunllef();
                        lastAttackTick = tickCount;
                        if (!wasAttacking)
                        {
                            log.info("UNIFIED P3 ATTACK: DPS from ({},{})", playerTile.getX(), playerTile.getY());
                            wasAttacking = true;
                        }
                    }
                }
                else if (canAttack && safeToAttack && !onFloorDanger)
                {
                    // ── PHASE 4: in range + clear path — attack ──
                    attackHunllef();
                    lastAttackTick = tickCount;
                    if (!wasAttacking)
                    {
                        log.info("UNIFIED P4 ATTACK: DPS from ({},{})", playerTile.getX(), playerTile.getY());
                        wasAttacking = true;
                    }
                }
                else if (canAttack && (!inRange || !pathToHunllefSafe) && !onFloorDanger && tornadoCount == 0)
                {
                    // ── PHASE 5: CAN attack but blocked (out of range OR path has hazard tile) ──
                    // Walk to the best tile that is within range and has a clear path to Hunllef.
                    WorldPoint altTile = findAlternativeAttackTile(playerTile);
                    if (altTile != null && tickCount - lastMoveTick >= MOVE_COOLDOWN_TICKS)
                    {
                        walkToTile(altTile);
                        lastMoveTick = tickCount;
                        simAction = "APPROACH";
                        simTarget = altTile;
                        log.info("UNIFIED P5 APPROACH: to ({},{}) for attack range", altTile.getX(), altTile.getY());
                    }
                    // If no alt tile found, do nothing
                }
                // Reset the attack log flag while animating
                if (playerAnim != -1) wasAttacking = false;
            }
            // === FULL AUTO WITHOUT AUTO MOVEMENT: prayer, weapon swaps and attacks; no walking ===
            else if (config.enableFullAuto() && hunllef != null && inCombat)
            {
                String prevPrayer = hunllefPrayer;
                hunllefPrayer = detectHunllefPrayer();
                if (!hunllefPrayer.equals(prevPrayer))
                    log.info("FULL AUTO: Hunllef prayer changed: {} -> {}", prevPrayer, hunllefPrayer);

                // Weapon swap if blocked
                if (!hunllefPrayer.equals("None"))
                {
                    ItemContainer equipment = client.getItemContainer(InventoryID.EQUIPMENT);
                    if (equipment != null)
                    {
                        Item cw = equipment.getItem(EquipmentInventorySlot.WEAPON.getSlotIdx());
                        if (cw != null)
                        {
                            int wid = cw.getId();
                            boolean blocked = (hunllefPrayer.equals("Ranged") && isBow(wid))
                                           || (hunllefPrayer.equals("Magic") && isStaff(wid))
                                           || (hunllefPrayer.equals("Melee") && isHalberd(wid));
                            if (blocked && tickCount - lastSwapTick >= SWAP_COOLDOWN_TICKS)
                            {
                                swapToUnblockedWeapon(hunllefPrayer);
                                lastSwapTick = tickCount;
                            }
                        }
                    }
                }

                // DPS only from safe position — no movement commands
                int playerAnim = player.getAnimation();
                if (playerAnim == -1 && tickCount - lastAttackTick >= ATTACK_COOLDOWN_TICKS)
                {
                    WorldPoint playerTile = player.getWorldLocation();
                    // Gate attacks on floor danger + melee path safety
                    boolean onFloorDanger = floorActiveTiles.contains(playerTile)
                                         || floorWarningTiles.contains(playerTile);

                    // Melee weapons out of range: check for warning/active tiles in the direct path
                    int attackRange = getWeaponAttackRange();
                    int distToHun = distanceToHunllefEdge(playerTile);
                    boolean meleePathSafe = true;
                    if (attackRange <= 2 && hunllef != null && distToHun > attackRange)
                    {
                        WorldPoint hunPos = hunllef.getWorldLocation();
                        int hunSize = (hunllef.getComposition() != null)
                            ? hunllef.getComposition().getSize() : 3;
                        int nearX = Math.max(hunPos.getX(), Math.min(playerTile.getX(), hunPos.getX() + hunSize - 1));
                        int nearY = Math.max(hunPos.getY(), Math.min(playerTile.getY(), hunPos.getY() + hunSize - 1));
                        int pdx = nearX - playerTile.getX();
                        int pdy = nearY - playerTile.getY();
                        int steps = Math.max(Math.abs(pdx), Math.abs(pdy));
                        for (int s = 1; s < steps; s++)
                        {
                            int midX = playerTile.getX() + pdx * s / steps;
                            int midY = playerTile.getY() + pdy * s / steps;
                            WorldPoint mid = new WorldPoint(midX, midY, playerTile.getPlane());
                            if (floorActiveTiles.contains(mid)
                                || floorWarningTiles.contains(mid))
                            {
                                meleePathSafe = false;
                                break;
                            }
                        }
                    }

                    if (tornadoCount > 0)
                    {
                        // Melee weapons don't attack while tornadoes are up
                        if (attackRange > 2)
                        {
                            // Ranged/mage: attack only when the tornadoes are far enough, don't walk
                            int nearestTornadoDist = Integer.MAX_VALUE;
                            for (WorldPoint tp : tornadoPositions)
                            {
                                int dist = Math.max(Math.abs(playerTile.getX() - tp.getX()),
                                                    Math.abs(playerTile.getY() - tp.getY()));
                                if (dist < nearestTornadoDist) nearestTornadoDist = dist;
                            }
                            int tornadoAge = tickCount - tornadoSpawnTick;
                            int tornadoTicksLeft = Math.max(0, TORNADO_LIFESPAN - tornadoAge);
                            boolean tornadoSafe = !onFloorDanger
                                && (nearestTornadoDist >= 3
                                    || (tornadoTicksLeft <= 3 && nearestTornadoDist >= 2));
                            if (tornadoSafe)
                            {
                                attackHunllef();
                                lastAttackTick = tickCount;
                            }
                        }
                    }
                    else if (!onFloorDanger && meleePathSafe)
                    {
                        // No tornadoes + not on danger tile + melee path safe — attack!
                        attackHunllef();
                        lastAttackTick = tickCount;
                    }
                    // Melee with warning in path: skip (wait for safe window, no walk)
                }
                if (playerAnim != -1) wasAttacking = false;
            }
            // === AUTO MOVEMENT WITHOUT FULL AUTO ===
            else if (config.enableAutoMovement() && recommendedSafeTile != null)
            {
                WorldPoint playerPos = player.getWorldLocation();
                Set<Long> floorDanger = new HashSet<>();
                for (WorldPoint wp : floorActiveTiles) floorDanger.add(packWorldPoint(wp));
                for (WorldPoint wp : floorWarningTiles) floorDanger.add(packWorldPoint(wp));
                boolean onDanger = floorDanger.contains(packWorldPoint(playerPos));

                if (onDanger) { simAction = "DODGE"; simTarget = recommendedSafeTile; }
                else if (tornadosActive) { simAction = "EVADE"; simTarget = recommendedSafeTile; }

                // Walk to the target for both DODGE and EVADE
                if (config.enableAutoMovement() && simTarget != null
                    && tickCount - lastMoveTick >= MOVE_COOLDOWN_TICKS)
                {
                    walkToTile(simTarget);
                    lastMoveTick = tickCount;
                }
            }

            // --- Status (SHORT lines for overlay, micro-detail goes in sim fields) ---
            statusText = hunllefStyle + " (" + attackCount + "/" + ATTACKS_PER_STYLE + ")"
                + " | HP:" + hp + " Pray:" + prayer
                + " | Hunllef:" + hunllefHpPercent + "% P" + getHunllefPhase()
                + (tornadosActive ? " | TORNADOS" : "")
                + (config.enableFullAuto() ? " | Boss pray:" + hunllefPrayer : "")
                + (!simAction.isEmpty() ? " | SIM:" + simAction : "");
        }
        else
        {
            simAction = "";
            simTarget = null;
        }
    }

    // =====================================================================
    // Prayer Activation
    // =====================================================================

    private void activateProtectMissiles()
    {
        // Skipped during the echo blue-orb prayer-off window
        if (isBlueOrbWindowActive())
        {
            log.info("Skipping Protect from Missiles — blue orb window active (until cycle {})",
                blueOrbPrayerOffUntilCycle);
            return;
        }
        client.menuAction(-1, PRAY_MISSILES_WIDGET, MenuAction.CC_OP, 1, -1,
            "Activate", "Protect from Missiles");
    }

    private void activateProtectMagic()
    {
        if (isBlueOrbWindowActive())
        {
            log.info("Skipping Protect from Magic — blue orb window active (until cycle {})",
                blueOrbPrayerOffUntilCycle);
            return;
        }
        client.menuAction(-1, PRAY_MAGIC_WIDGET, MenuAction.CC_OP, 1, -1,
            "Activate", "Protect from Magic");
    }

    /** True while the blue orb prayer-off window is still open. */
    private boolean isBlueOrbWindowActive()
    {
        return blueOrbPrayerOffUntilCycle > 0
            && client.getGameCycle() < blueOrbPrayerOffUntilCycle;
    }

    private void deactivateOverheadPrayer()
    {
        // Turn off whichever of Protect from Missiles / Protect from Magic is on
        if (client.isPrayerActive(Prayer.PROTECT_FROM_MISSILES))
        {
            client.menuAction(-1, PRAY_MISSILES_WIDGET, MenuAction.CC_OP, 1, -1,
                "Deactivate", "Protect from Missiles");
        }
        if (client.isPrayerActive(Prayer.PROTECT_FROM_MAGIC))
        {
            client.menuAction(-1, PRAY_MAGIC_WIDGET, MenuAction.CC_OP, 1, -1,
                "Deactivate", "Protect from Magic");
        }
    }

    /**
     * Returns true if Hunllef shows the triple-protect overhead: either sprite 9, or
     * all three of the melee (0), ranged (1) and magic (2) sprites.
     */
    private boolean hasTripleProtect()
    {
        if (hunllef == null) return false;
        short[] sprites = hunllef.getOverheadSpriteIds();
        if (sprites == null) return false;
        boolean melee = false;
        boolean ranged = false;
        boolean magic = false;
        for (short s : sprites)
        {
            if (s == 9) return true;
            if (s == 0) melee = true;
            else if (s == 1) ranged = true;
            else if (s == 2) magic = true;
        }
        return melee && ranged && magic;
    }

    /** True when the tracked Hunllef is the Echo variant (name contains "(Echo)"). */
    private boolean isEchoHunllef()
    {
        return hunllef != null
            && hunllef.getName() != null
            && hunllef.getName().contains("(Echo)");
    }

    /**
     * Per-tick driver for the Echo Hunllef dagger opener state machine.
     *
     *   - Only runs when echoAutoDaggerSpec is ON AND current boss is Echo Hunllef.
     *   - A new opener only starts on the rising edge of hasTripleProtect(), and only
     *     after ECHO_OPENER_COOLDOWN_TICKS since the last one.
     *   - Skipped when HP is below the critical eat threshold or the dagger is missing.
     */
    private void tickEchoOpener()
    {
        // Feature gate: no-op unless user explicitly enabled both Echo mode AND dagger spec.
        if (!config.enableEchoHunllef() || !config.echoAutoDaggerSpec()) return;
        if (hunllef == null || !isEchoHunllef()) return;

        // Give each opener step at least one tick before the next one.
        if (tickCount - echoOpenerTick < 1 && echoOpenerState != EchoOpenerState.IDLE
            && echoOpenerState != EchoOpenerState.HOLDING_DAGGER) return;

        // Diagnostic: log overhead sprite changes.
        short[] spritesNow = hunllef.getOverheadSpriteIds();
        String spritesStr = (spritesNow == null) ? "null" : Arrays.toString(spritesNow);
        if (!spritesStr.equals(lastLoggedSpriteArray))
        {
            log.info("ECHO OVERHEAD SPRITES: {} (hasTripleProtect={})", spritesStr, hasTripleProtect());
            lastLoggedSpriteArray = spritesStr;
        }

        boolean triple = hasTripleProtect();
        switch (echoOpenerState)
        {
            case IDLE:
                // Rising-edge detection on triple-protect, outside the opener cooldown.
                if (triple && !prevTripleProtect
                    && tickCount - echoLastOpenerTick > ECHO_OPENER_COOLDOWN_TICKS)
                {
                    // Skip opener if HP is below the critical threshold.
                    int hp = client.getBoostedSkillLevel(Skill.HITPOINTS);
                    int critical = CombatUtils.getCriticalEatHp(client);
                    if (hp > 0 && hp < critical)
                    {
                        log.info("ECHO OPENER: SKIPPED — HP {} below critical {} (survival priority)", hp, critical);
                        echoLastOpenerTick = tickCount;
                        break;
                    }
                    // Abort if the dagger isn't in inventory.
                    int slot = findItemSlot(CRYSTAL_DAGGER_PERFECTED);
                    if (slot < 0)
                    {
                        log.info("ECHO OPENER: triple-protect detected but Crystal dagger (perfected) not in inventory");
                        break;
                    }
                    // Equip the dagger.
                    client.menuAction(slot, ComponentID.INVENTORY_CONTAINER, MenuAction.CC_OP, 3,
                        CRYSTAL_DAGGER_PERFECTED, "Wield", "");
                    echoOpenerState = EchoOpenerState.EQUIP_DAGGER;
                    echoOpenerTick = tickCount;
                    log.info("ECHO OPENER: triple-protect (sprite 9) — equipping Crystal dagger (perfected) (HP={}/critical={})",
                        client.getBoostedSkillLevel(Skill.HITPOINTS), CombatUtils.getCriticalEatHp(client));
                }
                break;

            case EQUIP_DAGGER:
                // Verify the dagger actually ended up in the weapon slot before we click spec.
                ItemContainer eq = client.getItemContainer(InventoryID.EQUIPMENT);
                Item w = (eq != null) ? eq.getItem(EquipmentInventorySlot.WEAPON.getSlotIdx()) : null;
                if (w != null && w.getId() == CRYSTAL_DAGGER_PERFECTED)
                {
                    // Activate weapon special via the orb widget.
                    client.menuAction(-1, SPEC_ORB_WIDGET_PACKED, MenuAction.CC_OP, 1, -1,
                        "Use", "Special Attack");
                    echoOpenerState = EchoOpenerState.FIRE_SPEC;
                    echoOpenerTick = tickCount;
                    log.info("ECHO OPENER: firing Special Attack");
                }
                break;

            case FIRE_SPEC:
                // Attack directly so the spec lands.
                attackHunllef();
                echoOpenerState = EchoOpenerState.ATTACK_HUNLLEF;
                echoOpenerTick = tickCount;
                log.info("ECHO OPENER: attacking Hunllef with dagger spec");
                break;

            case ATTACK_HUNLLEF:
                // Keep the dagger equipped until triple-protect clears.
                echoOpenerState = EchoOpenerState.HOLDING_DAGGER;
                echoOpenerTick = tickCount;
                log.info("ECHO OPENER: holding dagger until sprite 9 clears");
                break;

            case HOLDING_DAGGER:
                if (!triple)
                {
                    // Triple-protect cleared: wield a bow if one is in the inventory.
                    int bowId = findAnyWeaponInInventory(false, false, true);
                    if (bowId > 0)
                    {
                        int slot = findItemSlot(bowId);
                        if (slot >= 0)
                        {
                            client.menuAction(slot, ComponentID.INVENTORY_CONTAINER,
                                MenuAction.CC_OP, 3, bowId, "Wield", "");
                            log.info("ECHO OPENER: sprite 9 cleared — equipping bow itemId={}", bowId);
                        }
                    }
                    else
                    {
                        log.info("ECHO OPENER: sprite 9 cleared but no bow found — Full Auto will handle");
                    }
                    echoOpenerState = EchoOpenerState.IDLE;
                    echoOpenerTick = tickCount;
                    echoLastOpenerTick = tickCount;
                    log.info("ECHO OPENER: complete — Full Auto resumes");
                }
                break;
        }
        prevTripleProtect = triple;
    }

    private void activateBestOffensivePrayer()
    {
        String style = CombatUtils.getEquippedWeaponStyle(client);
        String bestPrayer = CombatUtils.getBestOffensivePrayer(client, style, cachedPrayerWidgets);
        if (bestPrayer != null)
        {
            CombatUtils.activatePrayer(client, bestPrayer, cachedPrayerWidgets);
        }
    }

    private void activateBestOffensivePrayerForStyle(String style)
    {
        String bestPrayer = CombatUtils.getBestOffensivePrayer(client, style, cachedPrayerWidgets);
        if (bestPrayer != null)
        {
            CombatUtils.activatePrayer(client, bestPrayer, cachedPrayerWidgets);
            log.info("Activating {} for {} style", bestPrayer, style);
        }
    }

    // =====================================================================
    // Item ID Detection (Corrupted Gauntlet)
    // =====================================================================
    private boolean isBow(int itemId)
    {
        String name = client.getItemDefinition(itemId).getName().toLowerCase();
        return name.contains("bow");
    }

    private boolean isStaff(int itemId)
    {
        String name = client.getItemDefinition(itemId).getName().toLowerCase();
        return name.contains("staff");
    }

    private boolean isHalberd(int itemId)
    {
        String name = client.getItemDefinition(itemId).getName().toLowerCase();
        return name.contains("halberd");
    }

    // =====================================================================
    // Rate Calculations (delegated to CombatUtils)
    // =====================================================================
    private int calcDrinkThreshold()
    {
        int maxPrayer = client.getRealSkillLevel(Skill.PRAYER);
        int egniolRestore = 20 + (maxPrayer / 10);
        return CombatUtils.computeDrinkThreshold(client, egniolRestore, random);
    }

    /** Critical eat HP — below this, eat regardless of tornadoes. */
    public int getCriticalEatHp()       { return CombatUtils.getCriticalEatHp(client); }
    /** Emergency eat HP — below this, eat when NO tornados are active. */
    public int getEmergencyEatHp()      { return CombatUtils.getEmergencyEatHp(client); }
    /** Safe eat HP — below this, an egniol may be drunk on the same tick as eating. */
    public int getSafeEatHp()           { return CombatUtils.getSafeEatHp(client); }
    /** Tornado eat HP — at or below this, eat while tornados are active. */
    public int getTornadoEatHp()        { return CombatUtils.getTornadoEatHp(client); }
    /** Prayer potion drink threshold. */
    public int getDrinkThreshold()      { return currentDrinkThreshold > 0 ? currentDrinkThreshold : calcDrinkThreshold(); }

    // =====================================================================
    // Auto Eat / Drink — manual menu clicks
    // =====================================================================
    private boolean eatPaddlefish()
    {
        int slot = findItemSlot(PADDLEFISH_ID);
        if (slot < 0) return false;
        client.menuAction(slot, ComponentID.INVENTORY_CONTAINER,
            MenuAction.CC_OP, 2, PADDLEFISH_ID, "Eat", "Paddlefish");
        return true;
    }

    private boolean drinkEgniol()
    {
        int[] egniolIds = {EGNIOL_4_ID, EGNIOL_3_ID, EGNIOL_2_ID, EGNIOL_1_ID};
        for (int egniolId : egniolIds)
        {
            int slot = findItemSlot(egniolId);
            if (slot >= 0)
            {
                // Egniol uses "Drink" option (op 2)
                client.menuAction(slot, ComponentID.INVENTORY_CONTAINER,
                    MenuAction.CC_OP, 2, egniolId, "Drink", "");
                return true;
            }
        }
        return false;
    }

    private int findItemSlot(int itemId)
    {
        return CombatUtils.findItemSlot(client, itemId);
    }

    // =====================================================================
    // Style Switching — predictive, triggered by animation + projectile
    // =====================================================================

    @Subscribe
    public void onAnimationChanged(AnimationChanged event)
    {
        if (!(event.getActor() instanceof NPC)) return;
        NPC npc = (NPC) event.getActor();
        if (npc != hunllef) return;

        int anim = npc.getAnimation();

        // Animation ID 8418 = tornado summon or style switch (counts as attack)
        if (anim == HUNLLEF_STYLE_SWITCH && inCombat)
        {
            attackCount++;
            log.info("TORNADO ANIMATION ({}) counted as attack {} of {}",
                HUNLLEF_STYLE_SWITCH, attackCount, hunllefStyle);
            if (attackCount >= ATTACKS_PER_STYLE)
            {
                isRanged = !isRanged;
                hunllefStyle = isRanged ? "Range" : "Mage";
                attackCount = 0;
                log.info("PREDICTIVE SWITCH (after tornado): switching to {} ({})", hunllefStyle,
                    isRanged ? "Protect from Missiles" : "Protect from Magic");
                if (config.enablePlugin())
                {
                    if (isRanged) activateProtectMissiles();
                    else activateProtectMagic();
                }
            }
        }
    }

    @Subscribe
    public void onProjectileMoved(ProjectileMoved event)
    {
        int projectileId = event.getProjectile().getId();
        int startCycle = event.getProjectile().getStartCycle();
        // Regular Hunllef projectiles (1712/1708/1714)
        boolean isRegular = projectileId == PROJECTILE_RANGE
            || projectileId == PROJECTILE_MAGE
            || projectileId == PROJECTILE_PRAYER_DISABLE;
        // Echo Hunllef attack projectiles (3684/3682), only with Echo mode enabled
        boolean isEchoAttack = config.enableEchoHunllef()
            && (projectileId == PROJECTILE_RANGE_ECHO
            || projectileId == PROJECTILE_MAGE_ECHO);
        // Echo blue orb (3687), only with Echo mode and the blue-orb prayer-off option enabled
        boolean isEchoBlueOrb = config.enableEchoHunllef() && config.echoBlueOrbPrayerOff()
            && projectileId == PROJECTILE_BLUE_ORB_ECHO;
        if (!isRegular && !isEchoAttack && !isEchoBlueOrb) return;

        // Only count projectiles targeting MY player
        if (event.getProjectile().getInteracting() != client.getLocalPlayer()) return;

        // Volley dedup: ignore projectiles within PROJECTILE_DEDUPE_CYCLES of the last counted one.
        if (lastProjectileStartCycle >= 0
            && startCycle - lastProjectileStartCycle <= PROJECTILE_DEDUPE_CYCLES
            && startCycle >= lastProjectileStartCycle) return;
        lastProjectileStartCycle = startCycle;

        // Echo blue orb: turn overhead prayers off until two cycles after it lands.
        if (isEchoBlueOrb)
        {
            int endCycle = event.getProjectile().getEndCycle();
            blueOrbPrayerOffUntilCycle = endCycle + 2;
            deactivateOverheadPrayer();

            // Still count the blue orb as one Hunllef attack for style-switch rotation
            if (inCombat)
            {
                attackCount++;
                log.info("ECHO BLUE ORB counted as attack {} of {}",
                    attackCount, hunllefStyle);
                if (attackCount >= ATTACKS_PER_STYLE)
                {
                    isRanged = !isRanged;
                    hunllefStyle = isRanged ? "Range" : "Mage";
                    attackCount = 0;
                    log.info("ECHO BLUE ORB triggered PREDICTIVE SWITCH: next style = {} ({})",
                        hunllefStyle, isRanged ? "Protect from Missiles" : "Protect from Magic");
                }
            }
            log.info("ECHO BLUE ORB incoming (id={}) — prayer OFF until cycle {} (flightCycles={}, nextStyle={})",
                projectileId, blueOrbPrayerOffUntilCycle, endCycle - startCycle, hunllefStyle);
            return;
        }
        // Prayer-disable special counts as an attack but doesn't reveal the style
        if (projectileId == PROJECTILE_PRAYER_DISABLE)
        {
            if (inCombat)
            {
                attackCount++;
                log.info("PRAYER_DISABLE counted as attack {} of {}", attackCount, hunllefStyle);
                if (attackCount >= ATTACKS_PER_STYLE)
                {
                    isRanged = !isRanged;
                    hunllefStyle = isRanged ? "Range" : "Mage";
                    attackCount = 0;
                    log.info("PREDICTIVE SWITCH (after special): switching to {} ({})", hunllefStyle,
                        isRanged ? "Protect from Missiles" : "Protect from Magic");
                    if (config.enablePlugin())
                    {
                        if (isRanged) activateProtectMissiles();
                        else activateProtectMagic();
                    }
                }
            }
            return;
        }

        // Style detection — both regular and Echo projectile IDs map to their style.
        // Regular: 1712 = Ranged, 1708 = Magic.
        // Echo: 3684 = Ranged, 3682 = Magic.
        boolean nowRanged = projectileId == PROJECTILE_RANGE
                         || projectileId == PROJECTILE_RANGE_ECHO;
        if (isEchoAttack) log.info("ECHO projectile id={} mapped to {} (startCycle={})",
            projectileId, nowRanged ? "Range" : "Mage", startCycle);

        // Detect combat start — first Hunllef attack projectile arms the active warning system
        if (!inCombat)
        {
            inCombat = true;
            floorWarningTiles.clear();
            floorActiveTiles.clear();
            isRanged = nowRanged;
            hunllefStyle = isRanged ? "Range" : "Mage";
            attackCount = 1;
            currentDrinkThreshold = calcDrinkThreshold();

            // Initialize safe zone at combat start (phase 1)
            if (roomBoundsSet)
            {
                int plane = client.getLocalPlayer() != null ? client.getLocalPlayer().getWorldLocation().getPlane() : 1;
                cachedSafeZone = DangerPool.getSafeZone(roomMinX, roomMinY, plane, 1);
                cachedSafeZonePhase = 1;
                log.info("Safe zone initialized at combat start: safeSize={} roomSW=({},{})",
                    cachedSafeZone.size(), roomMinX, roomMinY);
            }

            Player p = client.getLocalPlayer();
            WorldPoint pLoc = p != null ? p.getWorldLocation() : null;
            log.info("HUNLLEF COMBAT STARTED (projectile) — style={}, drinkThreshold={}, playerPlane={}, playerPos={}, clientPlane={}",
                hunllefStyle, currentDrinkThreshold,
                pLoc != null ? pLoc.getPlane() : "null", pLoc, client.getPlane());

            if (config.enablePlugin())
            {
                if (isRanged) activateProtectMissiles();
                else activateProtectMagic();
                if (config.enableOffensivePrayers())
                {
                    // Scan offensive prayer widgets (cached in cachedPrayerWidgets)
                    CombatUtils.initBestPrayers(client, cachedPrayerWidgets);
                    activateBestOffensivePrayer();
                }
            }
            return;
        }

        // If style actually changed, update immediately
        if (nowRanged != isRanged)
        {
            isRanged = nowRanged;
            hunllefStyle = isRanged ? "Range" : "Mage";
            attackCount = 1;
            log.info("HUNLLEF STYLE SWITCH (projectile) — now {}, activating {}", hunllefStyle,
                isRanged ? "Protect from Missiles" : "Protect from Magic");
            if (config.enablePlugin())
            {
                if (isRanged) activateProtectMissiles();
                else activateProtectMagic();
            }
            return;
        }

        attackCount++;

        // PREDICTIVE: after 4 attacks, switch to the OPPOSITE style for NEXT cycle
        if (attackCount >= ATTACKS_PER_STYLE)
        {
            isRanged = !isRanged;
            hunllefStyle = isRanged ? "Range" : "Mage";
            attackCount = 0;
            log.info("PREDICTIVE SWITCH: 4 attacks done — switching to {} ({})", hunllefStyle,
                isRanged ? "Protect from Missiles" : "Protect from Magic");
            if (config.enablePlugin())
            {
                if (isRanged) activateProtectMissiles();
                else activateProtectMagic();
            }
        }
    }

    // =====================================================================
    // NPC Tracking — Hunllef and tornado spawn/despawn
    // =====================================================================
    @Subscribe
    public void onNpcSpawned(NpcSpawned event)
    {
        NPC npc = event.getNpc();
        if (npc.getName() != null && npc.getName().contains("Hunllef"))
        {
            hunllef = npc;
            lastHunllefId = npc.getId();
            attackCount = 0;
            isRanged = true;
            inCombat = false;
            hunllefStyle = "Range";
            int npcSize = (npc.getComposition() != null) ? npc.getComposition().getSize() : -1;
            log.info("HUNLLEF SPAWNED: name='{}', id={}, index={}, size={} — style=Range (default), waiting for combat",
                npc.getName(), npc.getId(), npc.getIndex(), npcSize);
        }
        else if (npc.getId() == TORNADO_NPC_ID)
        {
            // Set timer on FIRST tornado only (avoids resetting when 2+ tornadoes stack)
            if (tornadoCount == 0)
            {
                tornadoSpawnTick = tickCount;
                lastEvadeDirection = null;
            }
            tornadoCount++;
        }
    }

    @Subscribe
    public void onNpcDespawned(NpcDespawned event)
    {
        NPC npc = event.getNpc();

        if (npc.getId() == TORNADO_NPC_ID)
        {
            tornadoCount = Math.max(0, tornadoCount - 1);
            // FULL AUTO: note when ALL tornados clear
            if (tornadoCount == 0 && config.enableFullAuto() && hunllef != null && inCombat)
            {
                tornadoClearedTick = tickCount;
                wasAttacking = false;
                log.info("FULL AUTO: Tornados cleared — waiting {} ticks before re-engaging", POST_TORNADO_DELAY_TICKS);
            }
            return;
        }

        if (npc == hunllef)
        {
            log.info("HUNLLEF DESPAWNED: name='{}', id={}", npc.getName(), npc.getId());
            hunllef = null;
            lastHunllefId = -1;
            attackCount = 0;
            hunllefStyle = "Unknown";
            isRanged = true;
            inCombat = false;
            lastProjectileStartCycle = -1;
            tornadoCount = 0;
            tornadoClearedTick = -100;
            hunllefPrayer = "None";
            // Echo dagger-opener state — reset so the next boss run starts clean.
            echoOpenerState = EchoOpenerState.IDLE;
            echoOpenerTick = -100;
            echoPreSpecWeaponId = -1;
            echoLastOpenerTick = -100;
            prevTripleProtect = false;
            lastLoggedSpriteArray = "";
            // Clear blue-orb window so the next boss run starts clean
            blueOrbPrayerOffUntilCycle = -1;
            // Reset HP and safe zone tracking for next boss run
            hunllefHpPercent = 100;
            lastHpPhase = -1;
            cachedSafeZone.clear();
            cachedSafeZonePhase = -1;
            floorWarningTiles.clear();
            floorActiveTiles.clear();
            tornadoPositions.clear();
            previousTornadoPositions.clear();
            predictedTornadoPositions.clear();
            recommendedSafeTile = null;
            // Reset room bounds + anchors for next fight
            roomBoundsSet = false;
            roomMinX = Integer.MAX_VALUE; roomMaxX = Integer.MIN_VALUE;
            roomMinY = Integer.MAX_VALUE; roomMaxY = Integer.MIN_VALUE;
            anchorTiles.clear();
            anchorsComputed = false;
            statusText = "Hunllef gone";
        }
    }

    private void findHunllef()
    {
        for (NPC npc : client.getNpcs())
        {
            if (npc.getName() != null && npc.getName().contains("Hunllef"))
            {
                hunllef = npc;
                lastHunllefId = npc.getId();
                isRanged = true;
                inCombat = false;
                hunllefStyle = "Range";
                log.info("HUNLLEF FOUND: name='{}', id={}, index={} — style=Range (default), waiting for combat",
                    npc.getName(), npc.getId(), npc.getIndex());
                break;
            }
        }
    }

    // =====================================================================
    // Per-safe zone face tracking
    // =====================================================================

    /**
     * Returns where a tile lies relative to an NPC footprint of the given size,
     * with coordinates relative to the footprint's SW corner: one of the 4 faces,
     * one of the 4 corners, or "inside".
     */
    private String getFaceDescription(int relX, int relY, int size)
    {
        boolean west  = (relX < 0);
        boolean east  = (relX >= size);
        boolean south = (relY < 0);
        boolean north = (relY >= size);
        boolean insideX = (relX >= 0 && relX < size);
        boolean insideY = (relY >= 0 && relY < size);

        if (west && south)   return "SW-corner";
        if (east && south)   return "SE-corner";
        if (west && north)   return "NW-corner";
        if (east && north)   return "NE-corner";
        if (west && insideY) return "W-face";
        if (east && insideY) return "E-face";
        if (south && insideX) return "S-face";
        if (north && insideX) return "N-face";
        return "inside";
    }

    /**
     * Safe zone tiles for the current Hunllef phase.
     */
    public Set<WorldPoint> getCachedSafeZone() { return cachedSafeZone; }

    /** Returns true if the player is currently standing on a warning or active floor tile.
     * Used by sceneOverlay to render a "ON DANGEROUS TILE" marker. */
    public boolean isPlayerTileDangerous()
    {
        Player p = client.getLocalPlayer();
        if (p == null) return false;
        return isGroundObjectDangerous(p.getWorldLocation());
    }

    /** Check if a world tile holds a warning or active floor ground object. */
    private boolean isGroundObjectDangerous(WorldPoint wp)
    {
        LocalPoint lp = LocalPoint.fromWorld(client.getTopLevelWorldView(), wp);
        if (lp == null) return false;
        int sceneX = lp.getSceneX();
        int sceneY = lp.getSceneY();

        // Check both plane 0 and plane 1
        for (int checkPlane = 0; checkPlane <= 1; checkPlane++)
        {
            try
            {
                Tile[][][] allTiles = client.getScene().getTiles();
                Tile[][] tiles = allTiles[checkPlane];
                if (sceneX < 0 || sceneY < 0 || sceneX >= tiles.length || sceneY >= tiles[sceneX].length) continue;
                Tile sceneTile = tiles[sceneX][sceneY];
                if (sceneTile == null) continue;
                GroundObject ground = sceneTile.getGroundObject();
                if (ground != null && (ground.getId() == FLOOR_WARNING || ground.getId() == FLOOR_ACTIVE))
                {
                    return true;
                }
            }
            catch (Exception ignored) {}
        }
        return false;
    }

    /**
     * Safety check for re-engaging from a tile during combat.
     * Rules:
     *   - NOT on an active floor tile or a warning/active floor object
     *   - Within weapon attack range of Hunllef's footprint, or
     *   - Straight-line path between the tile and Hunllef has no dangerous tiles
     */
    private boolean isTileSafeForReengage(WorldPoint playerPos)
    {
        if (hunllef == null) return true;
        long playerPacked = packWorldPoint(playerPos);

        // Rule 1: Not on an active floor damage tile
        for (WorldPoint wp : floorActiveTiles)
        {
            if (packWorldPoint(wp) == playerPacked) return false;
        }
        // Rule 1b: Not on a warning/active floor object
        if (isGroundObjectDangerous(playerPos)) return false;

        // Rule 2: Within weapon-specific attack range
        int attackRange = 1; // melee default
        ItemContainer equipment = client.getItemContainer(InventoryID.EQUIPMENT);
        if (equipment != null)
        {
            Item weapon = equipment.getItem(EquipmentInventorySlot.WEAPON.getSlotIdx());
            if (weapon != null)
            {
                int weaponId = weapon.getId();
                if (isBow(weaponId) || isStaff(weaponId))
                    attackRange = 6; // Ranged/Mage
                else if (isHalberd(weaponId))
                    attackRange = 2; // Halberd: 2 tiles
            }
        }

        // Chebyshev distance from player to Hunllef's occupied footprint
        WorldPoint hunllefPos = hunllef.getWorldLocation();
        int hunllefSize = (hunllef.getComposition() != null) ? hunllef.getComposition().getSize() : 3;
        int hx = hunllefPos.getX(), hy = hunllefPos.getY();
        int px = playerPos.getX(), py = playerPos.getY();
        int nearX = Math.max(hx, Math.min(px, hx + hunllefSize - 1));
        int nearY = Math.max(hy, Math.min(py, hy + hunllefSize - 1));
        int chebyshevDist = Math.max(Math.abs(px - nearX), Math.abs(py - nearY));
        if (chebyshevDist <= attackRange) return true;

        // Rule 3: Straight-line path from player to Hunllef footprint is clear
        int dx = nearX - px;
        int dy = nearY - py;
        int steps = Math.max(Math.abs(dx), Math.abs(dy));
        Set<Long> dangerSet = new HashSet<>();
        for (WorldPoint wp : floorActiveTiles) dangerSet.add(packWorldPoint(wp));
        for (int i = 1; i < steps; i++)
        {
            int checkX = px + dx * i / steps;
            int checkY = py + dy * i / steps;
            WorldPoint checkTile = new WorldPoint(checkX, checkY, playerPos.getPlane());
            if (dangerSet.contains(packWorldPoint(checkTile))) return false;
            if (isGroundObjectDangerous(checkTile)) return false;
        }
        return true;
    }

    // =====================================================================
    // Combat — Attack Hunllef to deal damage
    // =====================================================================
    private void attackHunllef()
    {
        if (hunllef == null)
        {
            return;
        }
        client.menuAction(
            0, 0,
            MenuAction.NPC_SECOND_OPTION,
            hunllef.getIndex(), -1,
            "Attack",
            "<col=ffff00>" + hunllef.getName() + "<col=ff00>  (level-" + hunllef.getCombatLevel() + ")");
    }

    // =====================================================================
    // Unified System: Hunllef Prayer Detection via NPC Overhead Sprites
    // =====================================================================

    /** Detect which protection prayer the Hunllef is using from NPC overhead sprites.
     * Head sprite IDs: 0=Melee (halberd), 1=Ranged (bow), 2=Magic (staff). */
    private String detectHunllefPrayer()
    {
        if (hunllef == null) return "None";
        short[] spriteIds = hunllef.getOverheadSpriteIds();
        if (spriteIds != null && spriteIds.length > 0)
        {
            for (short spriteId : spriteIds)
            {
                if (spriteId == 0) return "Melee";
                if (spriteId == 1) return "Ranged";
                if (spriteId == 2) return "Magic";
            }
        }
        return "None";
    }

    /** Swap to best unblocked weapon. Hunllef protects: Melee=halberd, Ranged=bow, Mage=staff. */
    private void swapToUnblockedWeapon(String blockedStyle)
    {
        // Choose weapon type to avoid
        boolean wantBow = !blockedStyle.equals("Ranged");
        boolean wantStaff = !blockedStyle.equals("Magic");
        boolean wantHalberd = !blockedStyle.equals("Melee");

        // Scan inventory for an unblocked weapon
        int targetItemId = findAnyWeaponInInventory(wantStaff, wantHalberd, wantBow);
        if (targetItemId < 0)
        {
            log.info("FULL AUTO: Could not find unblocked weapon in inventory");
            return;
        }

        int slot = findItemSlot(targetItemId);
        if (slot < 0) return;

        client.menuAction(slot, ComponentID.INVENTORY_CONTAINER,
            MenuAction.CC_OP, 3, targetItemId, "Wield", "");
        log.info("FULL AUTO: Hunllef protects {} — swapping to itemId={}",
            hunllefPrayer, targetItemId);

        // Switch offensive prayer for new style
        if (config.enableOffensivePrayers())
        {
            String style = isBow(targetItemId) ? "Ranged" : isStaff(targetItemId) ? "Magic" : "Melee";
            activateBestOffensivePrayerForStyle(style);
        }
    }

    /** Returns the id of the first inventory item that is one of the wanted weapon types, or -1. */
    private int findAnyWeaponInInventory(boolean wantStaff, boolean wantHalberd, boolean wantBow)
    {
        ItemContainer inventory = client.getItemContainer(InventoryID.INVENTORY);
        if (inventory == null) return -1;
        Item[] items = inventory.getItems();
        for (Item item : items)
        {
            int id = item.getId();
            if (wantStaff && isStaff(id)) return id;
            if (wantHalberd && isHalberd(id)) return id;
            if (wantBow && isBow(id)) return id;
        }
        return -1;
    }

    // =====================================================================
    // PluginStats
    // =====================================================================
    public String getSessionTime()
    {
        long elapsed = System.currentTimeMillis() - sessionStartTime;
        long seconds = elapsed / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        return String.format("%d:%02d:%02d", hours, minutes % 60, seconds % 60);
    }

    // =====================================================================
    // Dodge System
    // =====================================================================

    /**
     * Update tornado positions and predict their next position based on movement direction.
     * If a tornado moved since last tick, predict it continues the same way.
     */
    private void updateTornadoPositions()
    {
        // Save previous positions before clearing
        previousTornadoPositions.clear();
        previousTornadoPositions.addAll(tornadoPositions);

        // Collect current positions
        tornadoPositions.clear();
        for (NPC npc : client.getNpcs())
        {
            if (npc.getId() == TORNADO_NPC_ID)
            {
                tornadoPositions.add(npc.getWorldLocation());
            }
        }

        // Predict next positions: if we have both current and previous,
        // extrapolate movement direction by one step
        predictedTornadoPositions.clear();
        for (WorldPoint current : tornadoPositions)
        {
            // Find closest previous position (same tornado tracked across ticks)
            WorldPoint nearest = null;
            int nearestDist = Integer.MAX_VALUE;
            for (WorldPoint prev : previousTornadoPositions)
            {
                int dist = Math.abs(current.getX() - prev.getX()) + Math.abs(current.getY() - prev.getY());
                if (dist < nearestDist)
                {
                    nearestDist = dist;
                    nearest = prev;
                }
            }

            if (nearest != null && nearestDist <= 3)
            {
                // Movement direction detected — predict next position
                int dx = current.getX() - nearest.getX();
                int dy = current.getY() - nearest.getY();
                int predX = current.getX() + dx;
                int predY = current.getY() + dy;
                // Clamp to room bounds if known
                if (roomBoundsSet)
                {
                    predX = Math.max(roomMinX, Math.min(predX, roomMaxX));
                    predY = Math.max(roomMinY, Math.min(predY, roomMaxY));
                }
                predictedTornadoPositions.add(new WorldPoint(predX, predY, current.getPlane()));
            }
            else
            {
                // No previous match or too far — assume stationary
                predictedTornadoPositions.add(current);
            }
        }
    }

    // =====================================================================
    // Dodge System: Calculate Recommended Safe Tile
    // =====================================================================

    /**
     * Scores the tiles within a radius of the player and picks the best safe one:
     * not in the danger set, reachable in a straight line over safe tiles, and weighted
     * by distance, tornado distance, room edges, attack range, safe zone and anchors.
     * If tornadoes are up and nothing qualifies, a fallback search favours distance
     * from the tornadoes.
     */
    private void calculateRecommendedSafeTile(Player player)
    {
        WorldPoint playerPos = player.getWorldLocation();
        WorldPoint hunllefPos = (hunllef != null) ? hunllef.getWorldLocation() : null;

        // Build danger set of packed tiles
        Set<Long> dangerSet = new HashSet<>();
        for (WorldPoint wp : floorWarningTiles) dangerSet.add(packWorldPoint(wp));
        for (WorldPoint wp : floorActiveTiles) dangerSet.add(packWorldPoint(wp));
        // Add tornado + predicted positions with their 3x3 area as danger
        for (WorldPoint tp : tornadoPositions)
        {
            for (int dx = -1; dx <= 1; dx++)
                for (int dy = -1; dy <= 1; dy++)
                    dangerSet.add(packWorldPoint(new WorldPoint(tp.getX() + dx, tp.getY() + dy, tp.getPlane())));
        }
        for (WorldPoint pp : predictedTornadoPositions)
        {
            for (int dx = -1; dx <= 1; dx++)
                for (int dy = -1; dy <= 1; dy++)
                    dangerSet.add(packWorldPoint(new WorldPoint(pp.getX() + dx, pp.getY() + dy, pp.getPlane())));
        }
        // Mark Hunllef's footprint plus a one-tile ring as unsafe
        if (hunllefPos != null && hunllef != null)
        {
            int npcSize = hunllef.getComposition().getSize();
            for (int dx = -1; dx < npcSize + 1; dx++)
                for (int dy = -1; dy < npcSize + 1; dy++)
                    dangerSet.add(packWorldPoint(new WorldPoint(hunllefPos.getX() + dx, hunllefPos.getY() + dy, hunllefPos.getPlane())));
        }

        if (dangerSet.isEmpty())
        {
            recommendedSafeTile = null;
            return;
        }

        // If player is ALREADY on a dangerous tile, don't mark it as "safe"
        boolean playerOnDanger = isGroundObjectDangerous(playerPos);
        if (playerOnDanger)
        {
            dangerSet.add(packWorldPoint(playerPos)); // treat current tile as dangerous for pathfinding
        }

        // Average tornado position as reference point
        boolean tornadosActive = !tornadoPositions.isEmpty();
        double avgTornadoX = 0, avgTornadoY = 0;
        if (tornadosActive)
        {
            for (WorldPoint tp : tornadoPositions) { avgTornadoX += tp.getX(); avgTornadoY += tp.getY(); }
            avgTornadoX /= tornadoPositions.size();
            avgTornadoY /= tornadoPositions.size();
        }

        // Phase 3+ or tornadoes: larger search radius
        int currentPhase = getHunllefPhase();
        int searchRadius = tornadosActive ? 7 : (currentPhase >= 4 ? 7 : (currentPhase >= 3 ? 7 : 6));

        // Score every candidate tile in the search radius
        WorldPoint bestTile = null;
        double bestScore = Double.NEGATIVE_INFINITY;

        for (int dx = -searchRadius; dx <= searchRadius; dx++)
        {
            for (int dy = -searchRadius; dy <= searchRadius; dy++)
            {
                WorldPoint candidate = new WorldPoint(playerPos.getX() + dx, playerPos.getY() + dy, playerPos.getPlane());

                // Must be inside room
                if (roomBoundsSet)
                {
                    if (candidate.getX() < roomMinX || candidate.getX() > roomMaxX ||
                        candidate.getY() < roomMinY || candidate.getY() > roomMaxY)
                        continue;
                }

                // Must not be dangerous
                if (dangerSet.contains(packWorldPoint(candidate)))
                    continue;

                // Must not hold a warning/active floor object
                if (isGroundObjectDangerous(candidate))
                    continue;

                double dist = Math.abs(dx) + Math.abs(dy);
                if (dist == 0 || dist > searchRadius)
                    continue;

                // Path safety: check if ALL tiles between player and candidate are safe
                boolean pathSafe = true;
                int pathSteps = Math.max(Math.abs(dx), Math.abs(dy));
                if (pathSteps > 1)
                {
                    for (int step = 1; step < pathSteps; step++)
                    {
                        int midX = playerPos.getX() + (dx * step / pathSteps);
                        int midY = playerPos.getY() + (dy * step / pathSteps);
                        WorldPoint midTile = new WorldPoint(midX, midY, playerPos.getPlane());
                        long midPacked = packWorldPoint(midTile);
                        for (WorldPoint fp : floorActiveTiles) { if (packWorldPoint(fp) == midPacked) { pathSafe = false; break; } }
                        if (!pathSafe) break;
                        for (WorldPoint fp : floorWarningTiles) { if (packWorldPoint(fp) == midPacked) { pathSafe = false; break; } }
                        if (!pathSafe) break;
                        if (isGroundObjectDangerous(midTile)) { pathSafe = false; break; }
                    }
                }
                if (!pathSafe) continue;

                // --- Score this candidate ---
                double score = 0;

                // Distance scoring
                if (tornadosActive)
                {
                    // During tornados: favour moving 4-6 tiles
                    if (dist == 5) score += 12.0;
                    else if (dist == 6) score += 11.0;
                    else if (dist == 4) score += 10.0;
                    else if (dist == 3) score += 8.0;
                    else if (dist == 2) score += 6.0;
                    else if (dist == 1) score += 2.0;
                }
                else
                {
                    // No tornados: prefer close + safe
                    if (dist == 1) score += 10.0;
                    else if (dist == 2) score += 7.0;
                    else if (dist == 3) score += 3.0;
                    else score += 1.0;
                }

                // Reward moving away from the average tornado position (+4 per tile gained).
                if (tornadosActive)
                {
                    double candToTornado = Math.sqrt(
                        Math.pow(candidate.getX() - avgTornadoX, 2) + Math.pow(candidate.getY() - avgTornadoY, 2));
                    double playerToTornado = Math.sqrt(
                        Math.pow(playerPos.getX() - avgTornadoX, 2) + Math.pow(playerPos.getY() - avgTornadoY, 2));
                    double distGain = candToTornado - playerToTornado;
                    score += distGain * 4.0;

                    // Penalize tiles close to any tornado, reward distance beyond that.
                    double minTornadoDist = Double.MAX_VALUE;
                    for (WorldPoint tp : tornadoPositions)
                    {
                        double td = Math.abs(candidate.getX() - tp.getX()) + Math.abs(candidate.getY() - tp.getY());
                        if (td < minTornadoDist) minTornadoDist = td;
                    }
                    if (minTornadoDist <= 1) score -= 20.0;
                    else if (minTornadoDist == 2) score -= 5.0;
                    else score += minTornadoDist * 0.5;
                }

                // Room-edge penalty (corner traps)
                int phase = getHunllefPhase();

                if (roomBoundsSet)
                {
                    int edgeDist = Math.min(
                        Math.min(candidate.getX() - roomMinX, roomMaxX - candidate.getX()),
                        Math.min(candidate.getY() - roomMinY, roomMaxY - candidate.getY())
                    );
                    if (phase <= 2)
                    {
                        // Phase 1-2: punish corners heavily, reward interior
                        if (edgeDist <= 0) score -= 8.0;
                        else if (edgeDist == 1) score -= 3.0;
                        else if (edgeDist >= 3) score += 2.0;
                    }
                    else
                    {
                        // Phase 3+: mild edge penalty
                        if (edgeDist <= 0) score -= 4.0;
                        else if (edgeDist == 1) score -= 1.0;
                    }
                }

                // Attack range awareness: prefer landing tiles within attack range.
                // Uses Chebyshev distance to Hunllef's occupied footprint.
                if (hunllef != null)
                {
                    int distToEdge = distanceToHunllefEdge(candidate);
                    int attackRange = getWeaponAttackRange();
                    boolean tornadosActive2 = tornadoCount > 0;
                    if (distToEdge == 0) score -= 20.0;  // ON a tile Hunllef occupies
                    else if (distToEdge <= attackRange) score += tornadosActive2 ? 4.0 : 12.0;  // In range
                    else score -= tornadosActive2 ? (distToEdge - attackRange) : (distToEdge - attackRange) * 4;
                }

                // Favor tiles in the per-phase safe zone (more strongly in phase 3+)
                if (!cachedSafeZone.isEmpty() && cachedSafeZone.contains(candidate))
                    score += (currentPhase >= 3) ? 15.0 : 10.0;

                // Open area preference: count safe neighbors (higher = more open space)
                int safeNeighbors = 0;
                for (int ndx = -1; ndx <= 1; ndx++)
                    for (int ndy = -1; ndy <= 1; ndy++)
                    {
                        if (ndx == 0 && ndy == 0) continue;
                        if (!dangerSet.contains(packWorldPoint(new WorldPoint(candidate.getX() + ndx, candidate.getY() + ndy, candidate.getPlane()))))
                            safeNeighbors++;
                    }
                double neighborWeight = (phase >= 3) ? 1.5 : 1.0;
                score += safeNeighbors * neighborWeight;

                // Anchor tile pull — distance to the nearest anchor not in the danger set
                if (!anchorTiles.isEmpty())
                {
                    int minSafeAnchorDist = Integer.MAX_VALUE;
                    for (WorldPoint anchor : anchorTiles)
                    {
                        if (dangerSet.contains(packWorldPoint(anchor))) continue;
                        int ad = Math.abs(candidate.getX() - anchor.getX()) + Math.abs(candidate.getY() - anchor.getY());
                        if (ad < minSafeAnchorDist) minSafeAnchorDist = ad;
                    }
                    if (minSafeAnchorDist != Integer.MAX_VALUE)
                    {
                        double anchorBonus;
                        if (phase >= 3)
                        {
                            if (minSafeAnchorDist == 0) anchorBonus = tornadosActive ? 8.0 : 6.0;
                            else if (minSafeAnchorDist <= 2) anchorBonus = tornadosActive ? 6.0 : 4.0;
                            else if (minSafeAnchorDist <= 4) anchorBonus = tornadosActive ? 3.0 : 2.0;
                            else anchorBonus = 0.0;
                        }
                        else
                        {
                            if (minSafeAnchorDist == 0) anchorBonus = tornadosActive ? 6.0 : 4.0;
                            else if (minSafeAnchorDist <= 2) anchorBonus = tornadosActive ? 4.0 : 3.0;
                            else if (minSafeAnchorDist <= 4) anchorBonus = tornadosActive ? 2.0 : 1.0;
                            else anchorBonus = 0.0;
                        }
                        score += anchorBonus;
                    }
                }

                if (score > bestScore)
                {
                    bestScore = score;
                    bestTile = candidate;
                }
            }
        }

        // Fallback: if tornados active and nothing found, search within 6 tiles with relaxed rules
        if (bestTile == null && tornadosActive)
        {
            int fallbackRadius = 6;
            double bestFallbackScore = Double.NEGATIVE_INFINITY;
            for (int dx = -fallbackRadius; dx <= fallbackRadius; dx++)
            {
                for (int dy = -fallbackRadius; dy <= fallbackRadius; dy++)
                {
                    WorldPoint candidate = new WorldPoint(playerPos.getX() + dx, playerPos.getY() + dy, playerPos.getPlane());
                    if (roomBoundsSet)
                    {
                        if (candidate.getX() < roomMinX || candidate.getX() > roomMaxX ||
                            candidate.getY() < roomMinY || candidate.getY() > roomMaxY)
                            continue;
                    }
                    double dist2 = Math.abs(dx) + Math.abs(dy);
                    if (dist2 == 0 || dist2 > fallbackRadius) continue;
                    // Must not be on Hunllef's footprint
                    if (hunllefPos != null && hunllef != null)
                    {
                        int npcSize = hunllef.getComposition().getSize();
                        if (candidate.getX() >= hunllefPos.getX() && candidate.getX() < hunllefPos.getX() + npcSize
                            && candidate.getY() >= hunllefPos.getY() && candidate.getY() < hunllefPos.getY() + npcSize)
                            continue;
                    }
                    // Fallback scoring: safety and tornado distance, not proximity
                    double fbScore = 0;
                    boolean isDangerous = dangerSet.contains(packWorldPoint(candidate))
                        || isGroundObjectDangerous(candidate);
                    if (!isDangerous) fbScore += 20.0; // huge bonus for non-dangerous tile
                    // Prefer tiles farther from ALL tornados
                    double minTornadoDist = Double.MAX_VALUE;
                    for (WorldPoint tp : tornadoPositions)
                    {
                        double td = Math.abs(candidate.getX() - tp.getX()) + Math.abs(candidate.getY() - tp.getY());
                        if (td < minTornadoDist) minTornadoDist = td;
                    }
                    fbScore += minTornadoDist * 3.0; // strongly favor distance from tornados
                    // Avoid room edges during fallback
                    if (roomBoundsSet)
                    {
                        int edgeDist = Math.min(
                            Math.min(candidate.getX() - roomMinX, roomMaxX - candidate.getX()),
                            Math.min(candidate.getY() - roomMinY, roomMaxY - candidate.getY())
                        );
                        if (edgeDist <= 0) fbScore -= 10.0;
                        else if (edgeDist == 1) fbScore -= 3.0;
                    }
                    if (fbScore > bestFallbackScore)
                    {
                        bestFallbackScore = fbScore;
                        bestTile = candidate;
                    }
                }
            }
        }

        recommendedSafeTile = bestTile;
    }

    // Auto-movement goes through NavigatorHelper.
    private void walkToTile(WorldPoint target)
    {
        NavigatorHelper.walkTo(client, target);
    }

    /** Returns current boss phase based on HP%. Phase 1 >75%, Phase 2 >50%, Phase 3 >25%, Phase 4 <=25%. */
    private int getHunllefPhase()
    {
        if (hunllefHpPercent > 75) return 1;
        if (hunllefHpPercent > 50) return 2;
        if (hunllefHpPercent > 25) return 3;
        return 4;
    }

    /** Returns the player's weapon attack range in tiles. 1 for most melee, 2 for halberds, 6 for bow/staff. */
    private int getWeaponAttackRange()
    {
        ItemContainer equipment = client.getItemContainer(InventoryID.EQUIPMENT);
        if (equipment == null) return 1;
        Item weapon = equipment.getItem(EquipmentInventorySlot.WEAPON.getSlotIdx());
        if (weapon == null) return 1;
        int weaponId = weapon.getId();
        if (isBow(weaponId) || isStaff(weaponId)) return 6; // Ranged/Mage range
        if (isHalberd(weaponId)) return 2; // Halberd range
        return 1; // Melee range (default)
    }

    /** Chebyshev distance from a world tile to the nearest tile occupied by the Hunllef's
     * footprint (size from its composition, 3 if unknown). Returns 0 if the tile IS one of
     * those occupied tiles. */
    private int distanceToHunllefEdge(WorldPoint tile)
    {
        if (hunllef == null) return Integer.MAX_VALUE;
        WorldPoint hunPos = hunllef.getWorldLocation();
        int hunSize = (hunllef.getComposition() != null) ? hunllef.getComposition().getSize() : 3;
        int hx = hunPos.getX(), hy = hunPos.getY();
        int px = tile.getX(), py = tile.getY();
        int nearX = Math.max(hx, Math.min(px, hx + hunSize - 1));
        int nearY = Math.max(hy, Math.min(py, hy + hunSize - 1));
        return Math.max(Math.abs(px - nearX), Math.abs(py - nearY));
    }

    /** Find the best floor tile that (a) is within attack range of Hunllef, (b) has a
     * clear straight-line path from the player (no active tile), (c) not dangerous,
     * (d) inside room bounds. Used when the player is out of range or the path to Hunllef is blocked. */
    private WorldPoint findAlternativeAttackTile(WorldPoint playerPos)
    {
        if (hunllef == null) return null;
        int attackRange = 1;
        ItemContainer equipment = client.getItemContainer(InventoryID.EQUIPMENT);
        if (equipment != null)
        {
            Item weapon = equipment.getItem(EquipmentInventorySlot.WEAPON.getSlotIdx());
            if (weapon != null)
            {
                int weaponId = weapon.getId();
                if (isBow(weaponId) || isStaff(weaponId)) attackRange = 6;
                else if (isHalberd(weaponId)) attackRange = 2;
            }
        }
        WorldPoint hunllefPos = hunllef.getWorldLocation();
        int hunllefSize = (hunllef.getComposition() != null) ? hunllef.getComposition().getSize() : 3;

        // Collect danger set
        Set<Long> dangerSet = new HashSet<>();
        for (WorldPoint wp : floorActiveTiles) dangerSet.add(packWorldPoint(wp));

        // Candidates: anchor tiles plus tiles within 5 of the player
        List<WorldPoint> candidates = new ArrayList<>();
        for (WorldPoint anchor : anchorTiles) candidates.add(anchor);
        for (int dx = -5; dx <= 5; dx++)
            for (int dy = -5; dy <= 5; dy++)
            {
                if (dx == 0 && dy == 0) continue;
                candidates.add(new WorldPoint(playerPos.getX() + dx, playerPos.getY() + dy, playerPos.getPlane()));
            }

        WorldPoint bestTile = null;
        double bestScore = Double.NEGATIVE_INFINITY;
        for (WorldPoint candidate : candidates)
        {
            // Skip dangerous / out-of-bounds / inside-hunllef-footprint
            if (dangerSet.contains(packWorldPoint(candidate))) continue;
            if (isGroundObjectDangerous(candidate)) continue;
            if (roomBoundsSet)
            {
                if (candidate.getX() < roomMinX || candidate.getX() > roomMaxX ||
                    candidate.getY() < roomMinY || candidate.getY() > roomMaxY) continue;
            }
            // Must be within attack range of Hunllef
            int hx = hunllefPos.getX(), hy = hunllefPos.getY();
            int cx = candidate.getX(), cy = candidate.getY();
            int nearX = Math.max(hx, Math.min(cx, hx + hunllefSize - 1));
            int nearY = Math.max(hy, Math.min(cy, hy + hunllefSize - 1));
            int chebyshevDist = Math.max(Math.abs(cx - nearX), Math.abs(cy - nearY));
            if (chebyshevDist > attackRange) continue;
            // Must NOT be on Hunllef itself
            if (cx >= hx && cx < hx + hunllefSize && cy >= hy && cy < hy + hunllefSize) continue;
            // Straight-line path from player to candidate must be safe
            int pdx = cx - playerPos.getX();
            int pdy = cy - playerPos.getY();
            int steps = Math.max(Math.abs(pdx), Math.abs(pdy));
            boolean pathSafe = true;
            for (int i = 1; i < steps; i++)
            {
                int midX = playerPos.getX() + pdx * i / steps;
                int midY = playerPos.getY() + pdy * i / steps;
                if (dangerSet.contains(packWorldPoint(new WorldPoint(midX, midY, playerPos.getPlane()))))
                {
                    pathSafe = false; break;
                }
            }
            if (!pathSafe) continue;
            // Score: closer to player + in open area + anchor-bias in phase 3+
            double score = 0;
            int playerDist = Math.abs(pdx) + Math.abs(pdy);
            score -= playerDist * 2.0;  // prefer closer
            int phase = getHunllefPhase();
            double anchorWeight = (phase >= 3) ? 1.5 : 1.0;
            // Bonus for standing on an anchor tile
            for (WorldPoint anchor : anchorTiles)
                if (anchor.getX() == cx && anchor.getY() == cy) { score += 10.0 * anchorWeight; break; }
            // Anchor proximity bonus (a non-dangerous anchor within 2 tiles)
            if (!anchorTiles.isEmpty())
            {
                int minAnchorDist = Integer.MAX_VALUE;
                for (WorldPoint anchor : anchorTiles)
                {
                    if (dangerSet.contains(packWorldPoint(anchor))) continue;
                    int ad = Math.abs(cx - anchor.getX()) + Math.abs(cy - anchor.getY());
                    if (ad < minAnchorDist) minAnchorDist = ad;
                }
                if (minAnchorDist <= 2) score += 5.0 * anchorWeight;
            }
            // Openness bonus: count safe neighbors
            int safeNeighbors = 0;
            for (int ndx = -1; ndx <= 1; ndx++)
                for (int ndy = -1; ndy <= 1; ndy++)
                {
                    if (ndx == 0 && ndy == 0) continue;
                    WorldPoint n = new WorldPoint(cx + ndx, cy + ndy, playerPos.getPlane());
                    if (!dangerSet.contains(packWorldPoint(n))) safeNeighbors++;
                }
            score += safeNeighbors * ((phase >= 3) ? 1.5 : 0.5);
            if (score > bestScore) { bestScore = score; bestTile = candidate; }
        }
        return bestTile;
    }

    // =====================================================================
    // Anchor Tile Computation
    // =====================================================================

    /**
     * Compute 8 anchor tiles around the room center: two on each side
     * (south at -4, north at +3, west at -4, east at +3).
     *
     * Computed once room bounds are known; recomputed when a floor tile widens the
     * bounds, or if Hunllef has moved more than 3 tiles since the last computation.
     */
    private void computeAnchorTiles()
    {
        if (!roomBoundsSet) return;

        // Recompute if Hunllef has moved >3 tiles (new room mid-session)
        if (anchorsComputed && hunllef != null && lastAnchorHunllefPos != null)
        {
            WorldPoint hunPos = hunllef.getWorldLocation();
            int drift = Math.abs(hunPos.getX() - lastAnchorHunllefPos.getX()) +
                        Math.abs(hunPos.getY() - lastAnchorHunllefPos.getY());
            if (drift <= 3) return; // same fight, no recompute needed
        }
        else if (anchorsComputed)
        {
            return; // already computed and no Hunllef reference to compare
        }

        int centerX = (roomMinX + roomMaxX) / 2;
        int centerY = (roomMinY + roomMaxY) / 2;
        int plane = 1;

        anchorTiles.clear();

        // South and north sides — 2 anchors each
        anchorTiles.add(new WorldPoint(centerX, centerY - 4, plane));
        anchorTiles.add(new WorldPoint(centerX + 1, centerY - 4, plane));
        anchorTiles.add(new WorldPoint(centerX, centerY + 3, plane));
        anchorTiles.add(new WorldPoint(centerX + 1, centerY + 3, plane));
        // West and east sides — 2 anchors each
        anchorTiles.add(new WorldPoint(centerX - 4, centerY, plane));
        anchorTiles.add(new WorldPoint(centerX - 4, centerY + 1, plane));
        anchorTiles.add(new WorldPoint(centerX + 3, centerY, plane));
        anchorTiles.add(new WorldPoint(centerX + 3, centerY + 1, plane));

        anchorsComputed = true;
        lastAnchorHunllefPos = (hunllef != null) ? hunllef.getWorldLocation() : null;

        StringBuilder sb = new StringBuilder();
        for (WorldPoint wp : anchorTiles)
            sb.append("(").append(wp.getX()).append(",").append(wp.getY()).append(") ");
        log.info("Anchor tiles computed: center=({},{}) anchors={}", centerX, centerY, sb.toString().trim());
    }

    /** Returns the nearest anchor to the given position, or null if anchors not computed. */
    private WorldPoint getNearestAnchor(WorldPoint pos)
    {
        if (anchorTiles.isEmpty()) return null;
        WorldPoint nearest = null;
        int bestDist = Integer.MAX_VALUE;
        for (WorldPoint anchor : anchorTiles)
        {
            int dist = Math.abs(pos.getX() - anchor.getX()) + Math.abs(pos.getY() - anchor.getY());
            if (dist < bestDist) { bestDist = dist; nearest = anchor; }
        }
        return nearest;
    }

    /** Returns the nearest safe anchor (not a danger tile). Used for safe tile destination. */
    private WorldPoint getNearestSafeAnchor(WorldPoint pos, Set<Long> dangerSet)
    {
        if (anchorTiles.isEmpty()) return null;
        WorldPoint nearest = null;
        int bestDist = Integer.MAX_VALUE;
        for (WorldPoint anchor : anchorTiles)
        {
            if (dangerSet.contains(packWorldPoint(anchor))) continue;
            if (isGroundObjectDangerous(anchor)) continue;
            int dist = Math.abs(pos.getX() - anchor.getX()) + Math.abs(pos.getY() - anchor.getY());
            if (dist < bestDist) { bestDist = dist; nearest = anchor; }
        }
        return nearest;
    }

    // =====================================================================
    // Utility: Pack WorldPoint into long for use as HashSet key
    // =====================================================================
    private static long packWorldPoint(WorldPoint wp)
    {
        return ((long) wp.getPlane() << 30) | ((long) wp.getY() << 15) | (long) wp.getX();
    }

    // =====================================================================
    // PluginStats
    // =====================================================================
    @Override
    public List<PluginStats.StatEntry> getStats()
    {
        List<PluginStats.StatEntry> stats = new ArrayList<>();

        if (hunllef != null)
        {
            stats.add(new PluginStats.StatEntry("Style", hunllefStyle));
            stats.add(new PluginStats.StatEntry("Attacks", String.valueOf(attackCount)));
            stats.add(new PluginStats.StatEntry("Boss Prayer", hunllefPrayer));
        }
        else
        {
            stats.add(new PluginStats.StatEntry("Mode", "Waiting"));
        }

        stats.add(new PluginStats.StatEntry("Time", getSessionTime()));
        return stats;
    }

    // =====================================================================
    // Getters (for overlay and stats)
    // =====================================================================
    public String getStatusText() { return statusText; }
    public Set<WorldPoint> getFloorWarningTiles() { return floorWarningTiles; }
    public Set<WorldPoint> getFloorActiveTiles() { return floorActiveTiles; }
    public List<WorldPoint> getTornadoPositions() { return tornadoPositions; }
    public List<WorldPoint> getPredictedTornadoPositions() { return predictedTornadoPositions; }
    public WorldPoint getRecommendedSafeTile() { return recommendedSafeTile; }
    public String getSimAction() { return simAction; }
    public WorldPoint getSimTarget() { return simTarget; }
    public long getSessionStartTime() { return sessionStartTime; }
    public NPC getHunllef() { return hunllef; }
    public int getAttackCount() { return attackCount; }
    public String getHunllefStyle() { return hunllefStyle; }
    // Hunllef prayer for overlay display
    public String getHunllefPrayer() { return hunllefPrayer; }

    // =====================================================================
    // Echo Hunllef dagger-opener state machine
    // =====================================================================
    // IDLE           — waiting for rising-edge of triple-protect overhead.
    // EQUIP_DAGGER   — clicked Wield on the dagger; waiting for weapon slot to reflect it.
    // FIRE_SPEC      — clicked Special Attack; next step attacks Hunllef.
    // ATTACK_HUNLLEF — attacked with the spec; next step starts holding the dagger.
    // HOLDING_DAGGER — waits until triple-protect clears before yielding control back.
    private enum EchoOpenerState { IDLE, EQUIP_DAGGER, FIRE_SPEC, ATTACK_HUNLLEF, HOLDING_DAGGER }
}
