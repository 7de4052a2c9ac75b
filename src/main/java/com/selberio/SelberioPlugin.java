/*
 * Runs a fixed boss-fight cycle from the game tick: mine tephra, refine it, imbue it, throw it at
 * the standing boss, mine the fallen boss, then loot shards, with a dodge step that can interrupt
 * any phase. Spawn, projectile and graphics event handlers record shared state: the tracked boss
 * NPC, the last glowing rock position, a set of danger tiles, boulder dedup keys and pending loot
 * positions. onGameTick reads that state each tick. It expires stale danger, handles dodging
 * first, applies a shared action cooldown, and then runs the handler for the current phase. Each
 * handler checks inventory counts or boss state to move the phase on, and updateStatus turns the
 * phase into the strings returned by getStats.
 */
package com.selberio;

import com.google.inject.Provides;
import com.lorrodex.PluginStats;
import com.syritro.NavigatorHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Projectile;
import net.runelite.api.Tile;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.ItemSpawned;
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
 * Selberio Boss Helper Plugin
 * <p>
 * Auto mine, refine, imbue, throw at Selberio, loot crystal shards.
 * Detects AoE graphics (ID 1727) and dodges immediately.
 * <p>
 * Game flow:
 * 1. MINE_ROCK — click glowing rock (ID 36192) to mine tephra
 * 2. REFINE — click furnace (ID 36195) with tephra in inventory
 * 3. IMBUE — click altar (ID 36196) with refined tephra
 * 4. THROW — attack Selberio (ID 9049) to throw imbued tephra
 * 5. MINE_BOSS — mine fallen Selberio (ID 9050)
 * 6. LOOT — pick up crystal shard drops
 */
@PluginDescriptor(
        hidden = true,
        name = "aSelberio",
        description = "Selberio boss helper — auto mine, refine, imbue, throw, dodge, loot",
        tags = {"selberio", "mining", "boss", "skilling"}
)
public class SelberioPlugin extends Plugin implements PluginStats {

    private static final Logger log = LoggerFactory.getLogger(SelberioPlugin.class);

    // ================================================================
    // IDs
    // ================================================================
    private static final int SELBERIO_STANDING = 9049;
    // Standing and fallen forms are told apart only by NPC id; the spawn and despawn handlers
    // choose the next phase by which of the two ids appears.
    private static final int SELBERIO_FALLEN = 9050;
    // handleMineRock clicks the glowing rock first and only falls back to ROCK_NORMAL when no
    // glowing rock is within 30 tiles.
    private static final int ROCK_GLOWING = 36192;
    private static final int ROCK_NORMAL = 36193;
    private static final int ROCK_DEPLETED = 36194;
    private static final int FURNACE = 36195;
    private static final int ALTAR = 36196;
    private static final int AOE_GRAPHIC = 1727;         // Single-tile AoE graphic
    private static final int BOULDER_PROJECTILE = 1728;  // Boulder projectile
    // When either symbol object spawns within 15 tiles of the player, it marks a 2x2 block of
    // danger tiles.
    private static final int DEMONIC_SYMBOL_1 = 36199;
    private static final int DEMONIC_SYMBOL_2 = 36200;
    private static final int ANIM_AOE = 8435;            // Selberio AoE attack anim
    private static final int ANIM_FALL = 8437;
    private static final int ANIM_DEATH = 8440;

    // These item ids are counted in inventory slots by countItem, and the counts drive the
    // MINE_ROCK, REFINE, IMBUE and THROW transitions.
    private static final int TEPHRA = 23902;
    private static final int REFINED_TEPHRA = 23903;
    private static final int IMBUED_TEPHRA = 23904;
    private static final int CRYSTAL_SHARD = 23962;

    // Animation IDs
    private static final int MINING_ANIM = 7139;
    // Any animation value other than this one is treated as busy, so handlers skip clicking while
    // the player animates.
    private static final int IDLE_ANIM = -1;

    private static final int INVENTORY_WIDGET = 9764864;

    // Cooldowns
    private static final int ACTION_COOLDOWN = 3;
    // Both cooldowns are measured in tickCount units; with 3, an action stamped at tick 10 blocks
    // the next one until tick 13.
    private static final int DODGE_COOLDOWN = 3;

    // ================================================================
    // State
    // ================================================================
    enum Phase {
        /**
         * DODGE can be entered from any phase by onGameTick and is left by restoring
         * phaseBeforeDodge; the switch in onGameTick has no DODGE case, so no phase action runs
         * while it is set.
         */
        IDLE,
        MINE_ROCK,
        REFINE,
        IMBUE,
        THROW,
        MINE_BOSS,
        LOOT,
        DODGE      // AoE danger — immediate dodge, no menu waits
    }

    @Inject private Client client;
    @Inject private SelberioConfig config;
    @Inject private OverlayManager overlayManager;
    @Inject private SelberioOverlay overlay;

    // Both strings are rewritten by updateStatus and read through getStats and the getters at the
    // end.
    private String statusText = "Idle";
    private String currentPhase = "Idle";
    private int killCount = 0;

    private Phase phase = Phase.IDLE;
    // Written only on the transition into DODGE, so repeated dodge steps never overwrite the phase
    // to resume with DODGE itself.
    private Phase phaseBeforeDodge = Phase.IDLE;
    // Counts only ticks where the plugin is enabled and logged in; every *Tick stamp in this class
    // uses this counter, not the client's tick.
    private int tickCount = 0;
    // Starting at -100 makes the first cooldown checks pass, since tickCount - (-100) is always at
    // least 3.
    private int lastActionTick = -100;
    private int lastDodgeTick = -100;
    // Counts consecutive idle ticks in MINE_ROCK; it is reset whenever the player animates or a
    // mine click is sent.
    private int miningTickCount = 0;

    private boolean selberioAlive = false;
    private boolean selberioFallen = false;
    // Tracked boss NPC, set by onNpcSpawned or by the tick scan, and cleared only when that same
    // NPC despawns.
    private NPC selberio = null;

    // Danger tiles — populated by single-tile AoE graphics (1727), boulders (1728),
    // and Demonic Symbol spawns. Cleared after 3 ticks without new danger.
    private final Set<WorldPoint> dangerTiles = new HashSet<>();
    // Tick of the most recent danger addition; onGameTick clears the whole set once more than 3
    // ticks pass after it, so new danger keeps old tiles alive too.
    private int dangerTilesTick = -1;

    // Boulder dedup: projectile endCycle+target encoded as long, cleared after 5 ticks
    private final Set<Long> seenBoulderKeys = new HashSet<>();
    // Tick of the last boulder seen; -1 means no clear is pending, and the clear step resets it to
    // -1.
    private int boulderClearTick = -1;

    // Loot
    private final List<WorldPoint> pendingLoot = new ArrayList<>();
    // Number of LOOT handler calls to skip before the first pickup; set to 3 when a kill is
    // counted.
    private int lootCooldown = 0;

    // Spawn tracking
    private WorldPoint glowingRockPos = null;
    private int glowingRockSceneX = -1;
    private int glowingRockSceneY = -1;

    // ================================================================
    // Lifecycle
    // ================================================================

    @Provides
    SelberioConfig provideConfig(ConfigManager configManager) {
        // Guice provider so the injected SelberioConfig is backed by the ConfigManager.
        return configManager.getConfig(SelberioConfig.class);
    }

    @Override
    protected void startUp() {
        // The overlay is registered before reset so it is present from the first tick.
        overlayManager.add(overlay);
        reset();
        log.info("[SELBERIO] Plugin started");
    }

    @Override
    protected void shutDown() {
        overlayManager.remove(overlay);
        reset();
        log.info("[SELBERIO] Plugin stopped");
    }

    // Clears per-fight state only; killCount, tickCount, the cooldown stamps and phaseBeforeDodge
    // keep their values across a stop and start.
    private void reset() {
        phase = Phase.IDLE;
        selberioAlive = false;
        selberioFallen = false;
        selberio = null;
        dangerTiles.clear();
        seenBoulderKeys.clear();
        pendingLoot.clear();
        glowingRockPos = null;
        miningTickCount = 0;
    }

    // ================================================================
    // Event Handlers
    // ================================================================

    @Subscribe
    public void onNpcSpawned(NpcSpawned event) {
        // All handlers check enablePlugin first, so state stops updating while it is disabled.
        if (!config.enablePlugin()) return;

        NPC npc = event.getNpc();
        if (npc == null) return;
        int id = npc.getId();

        if (id == SELBERIO_STANDING) {
            selberio = npc;
            selberioAlive = true;
            selberioFallen = false;
            // A standing spawn starts the cycle only from IDLE or LOOT; a spawn mid-cycle keeps
            // the current phase and inventory progress.
            if (phase == Phase.IDLE || phase == Phase.LOOT) {
                phase = Phase.MINE_ROCK;
                miningTickCount = 0;
            }
            log.info("[SELBERIO] Selberio spawned (standing) at {}", npc.getWorldLocation());

        } else if (id == SELBERIO_FALLEN) {
            // The fallen form forces MINE_BOSS from any phase, and resetting lastActionTick lets
            // the first mine click skip the action cooldown.
            selberio = npc;
            selberioFallen = true;
            phase = Phase.MINE_BOSS;
            lastActionTick = -100;
            log.info("[SELBERIO] Selberio fell! Switching to mine phase");
        }
    }

    @Subscribe
    public void onNpcDespawned(NpcDespawned event) {
        if (!config.enablePlugin()) return;

        NPC npc = event.getNpc();
        if (npc == null) return;
        int id = npc.getId();

        // Only the fallen form despawning counts as a kill and starts LOOT; a standing despawn is
        // just logged.
        if (id == SELBERIO_STANDING || id == SELBERIO_FALLEN) {
            if (id == SELBERIO_FALLEN) {
                // Selberio killed
                killCount++;
                log.info("[SELBERIO] Selberio killed! (kill #{})", killCount);
                phase = Phase.LOOT;
                lootCooldown = 3;
            } else if (!selberioFallen) {
                // Standing Selberio despawned — transitioning to fallen
                log.info("[SELBERIO] Selberio standing despawned (transitioning)");
            }

            // Clearing only when the despawned NPC is the tracked one keeps a newer reference: if
            // the fallen form spawned before the standing one despawns, selberio already points at
            // the fallen NPC and stays set.
            if (selberio == npc) {
                selberio = null;
                selberioAlive = false;
                selberioFallen = false;
            }
        }
    }

    @Subscribe
    public void onGameObjectSpawned(GameObjectSpawned event) {
        if (!config.enablePlugin()) return;

        GameObject obj = event.getGameObject();
        if (obj == null) return;
        int id = obj.getId();

        // Only the latest glowing rock position is kept; handleMineRock checks that the tile still
        // holds that id before clicking it.
        if (id == ROCK_GLOWING) {
            WorldPoint wp = obj.getWorldLocation();
            glowingRockPos = wp;
            log.info("[SELBERIO] Glowing rock at {}", wp);
        } else if (id == DEMONIC_SYMBOL_1 || id == DEMONIC_SYMBOL_2) {
            WorldPoint wp = obj.getWorldLocation();
            Player local = client.getLocalPlayer();
            // The symbol's world location is used as the south-west corner, and the marks extend
            // one tile east and north; symbols more than 15 tiles away are ignored.
            if (local != null && local.getWorldLocation().distanceTo(wp) <= 15) {
                // Mark Demonic Symbol 2x2 area as danger
                for (int ddx = 0; ddx <= 1; ddx++)
                    for (int ddy = 0; ddy <= 1; ddy++)
                        dangerTiles.add(new WorldPoint(wp.getX() + ddx, wp.getY() + ddy, wp.getPlane()));
                dangerTilesTick = tickCount;
            }
        }
    }

    @Subscribe
    public void onProjectileMoved(ProjectileMoved event) {
        if (!config.enablePlugin()) return;
        Projectile proj = event.getProjectile();
        // ProjectileMoved fires repeatedly for one projectile, so only boulders pass and each is
        // processed once through the key set below.
        if (proj.getId() != BOULDER_PROJECTILE) return;

        LocalPoint targetLp = event.getPosition();
        if (targetLp == null) return;

        // Dedup: bit-pack endCycle (high 32) + target x,y (low 16 each)
        long key = ((long) proj.getEndCycle() << 32) | ((long) targetLp.getX() << 16) | targetLp.getY();
        if (seenBoulderKeys.contains(key)) return;
        seenBoulderKeys.add(key);

        // The predicted landing point is converted to world coordinates so it can be compared with
        // the player's WorldPoint and the other danger tiles.
        WorldPoint wp = WorldPoint.fromLocal(client, targetLp);
        Player local = client.getLocalPlayer();
        if (local == null) return;
        if (local.getWorldLocation().distanceTo(wp) > 15) return;

        // Mark the 3x3 area around the boulder target as danger
        for (int ddx = -1; ddx <= 1; ddx++)
            for (int ddy = -1; ddy <= 1; ddy++)
                dangerTiles.add(new WorldPoint(wp.getX() + ddx, wp.getY() + ddy, wp.getPlane()));
        // Stamping both ticks starts the 3-tick danger expiry and the 5-tick dedup expiry; a
        // target at (3000,4000) has marked x 2999..3001 and y 3999..4001.
        dangerTilesTick = tickCount;
        boulderClearTick = tickCount;
        log.info("[SELBERIO] Boulder incoming at {} (endCycle={})", wp, proj.getEndCycle());
    }

    @Subscribe
    public void onGraphicsObjectCreated(GraphicsObjectCreated event) {
        if (!config.enablePlugin()) return;
        // Only the single-tile AoE graphic id is handled, and only its own tile is marked, unlike
        // the 3x3 boulder area.
        if (event.getGraphicsObject().getId() != AOE_GRAPHIC) return;

        LocalPoint lp = event.getGraphicsObject().getLocation();
        if (lp == null) return;

        WorldPoint wp = WorldPoint.fromLocal(client, lp);

        // Only care about AoEs near player (within boss arena)
        Player local = client.getLocalPlayer();
        if (local == null) return;
        if (local.getWorldLocation().distanceTo(wp) > 15) return;

        // The distance filter above limits marks to within 15 tiles of the player.
        dangerTiles.add(wp);
        dangerTilesTick = tickCount;
        log.info("[SELBERIO] AoE tile at {}", wp);
    }

    @Subscribe
    public void onItemSpawned(ItemSpawned event) {
        // Shard positions are recorded only when full auto and auto loot are both on; they are
        // appended in drop order and taken first-in, first-out by handleLoot.
        if (!config.enablePlugin() || !config.fullAuto() || !config.autoLoot()) return;

        TileItem item = event.getItem();
        Tile tile = event.getTile();
        if (item == null || tile == null) return;

        if (item.getId() == CRYSTAL_SHARD) {
            WorldPoint wp = tile.getWorldLocation();
            pendingLoot.add(wp);
            log.info("[SELBERIO] Crystal shard dropped at {}", wp);
        }
    }

    // ================================================================
    // Main Game Loop (every tick)
    // ================================================================

    @Subscribe
    public void onGameTick(GameTick event) {
        if (!config.enablePlugin()) return;
        if (client.getGameState() != GameState.LOGGED_IN) return;

        // Incremented before any other work, so danger and cooldown ages advance only on ticks
        // that get past the two checks above.
        tickCount++;

        Player local = client.getLocalPlayer();
        if (local == null) return;

        // Auto-clear stale danger tiles (3 ticks)
        if (dangerTilesTick > 0 && tickCount - dangerTilesTick > 3) {
            // With danger added at tick 20, ticks 21 to 23 keep it and tick 24 clears it (24 - 20
            // = 4 > 3).
            dangerTiles.clear();
        }

        // Auto-clear stale boulder dedupe keys (5 ticks)
        if (boulderClearTick > 0 && tickCount - boulderClearTick > 5) {
            // Keys expire more than 5 ticks after the last boulder, so a later boulder with the
            // same endCycle and target would be processed again.
            seenBoulderKeys.clear();
            boulderClearTick = -1;
        }

        // Scan if we don't have Selberio yet
        if (selberio == null) {
            // Picks up a boss that was already present when the plugin started or was enabled,
            // since no spawn event arrives for it; it marks the boss alive even if it is found in
            // the fallen form.
            for (NPC npc : client.getNpcs()) {
                if (npc != null && (npc.getId() == SELBERIO_STANDING || npc.getId() == SELBERIO_FALLEN)) {
                    selberio = npc;
                    selberioAlive = true;
                    selberioFallen = (npc.getId() == SELBERIO_FALLEN);
                    break;
                }
            }
        }

        // Without full auto, only the status strings are refreshed and no actions are sent.
        if (!config.fullAuto()) {
            // Idle mode — just overlay
            updateStatus();
            return;
        }

        // ---- DODGE (highest priority) ----
        // Only dodge when standing on/adjacent to a danger tile
        WorldPoint playerPos = local.getWorldLocation();
        // Dodging runs before the action cooldown and phase actions, so danger preempts every
        // phase; it is gated by its own 3-tick cooldown.
        if (config.autoDodge() && !dangerTiles.isEmpty() && tickCount - lastDodgeTick >= DODGE_COOLDOWN) {
            if (dangerTiles.contains(playerPos) || isAdjacentToDanger(playerPos)) {
                // A tile counts as unsafe when it is on a danger tile or within one tile of one,
                // so being next to a marked tile also triggers a move.
                WorldPoint safeTile = findSafeTile(playerPos);
                if (safeTile != null) {
                    // Walk only one step toward safe tile
                    int dx = safeTile.getX() - playerPos.getX();
                    int dy = safeTile.getY() - playerPos.getY();
                    int stepX = Integer.compare(dx, 0);
                    int stepY = Integer.compare(dy, 0);
                    WorldPoint stepTile = new WorldPoint(
                        playerPos.getX() + stepX,
                        playerPos.getY() + stepY,
                        playerPos.getPlane()
                    );
                    // Prefer stepping to a clean tile even if not the planned safe tile
                    if (!dangerTiles.contains(stepTile) && !isAdjacentToDanger(stepTile)) {
                        NavigatorHelper.walkTo(client, stepTile);
                    } else {
                        // Fallback: try single-axis steps (x then y separately)
                        WorldPoint altX = new WorldPoint(playerPos.getX() + stepX, playerPos.getY(), playerPos.getPlane());
                        WorldPoint altY = new WorldPoint(playerPos.getX(), playerPos.getY() + stepY, playerPos.getPlane());
                        if (stepX != 0 && !dangerTiles.contains(altX)) NavigatorHelper.walkTo(client, altX);
                        else if (stepY != 0 && !dangerTiles.contains(altY)) NavigatorHelper.walkTo(client, altY);
                        else NavigatorHelper.walkTo(client, safeTile);
                    }
                    lastDodgeTick = tickCount;
                    // Entering DODGE saves the current phase once; later dodge ticks leave the
                    // saved phase unchanged.
                    if (phase != Phase.DODGE) {
                        phaseBeforeDodge = phase;
                        phase = Phase.DODGE;
                    }
                    log.info("[SELBERIO] DODGING AoE! {} -> {}", playerPos, safeTile);
                    updateStatus();
                    return;
                }
            } else {
                // No longer on or next to danger — leave dodge phase
                if (phase == Phase.DODGE) phase = phaseBeforeDodge;
            }
        } else if (phase == Phase.DODGE && config.autoDodge() && !dangerTiles.isEmpty()
                && (dangerTiles.contains(playerPos) || isAdjacentToDanger(playerPos))) {
            // Dodge still in progress (cooldown) — stay in dodge phase
            updateStatus();
            // During the dodge cooldown, the player stays in DODGE and skips phase actions while
            // still on or next to danger.
            return;
        } else {
            // Dodging not active — leave dodge phase
            if (phase == Phase.DODGE) phase = phaseBeforeDodge;
        }

        // Cooldown check
        if (tickCount - lastActionTick < ACTION_COOLDOWN) {
            // One shared cooldown covers all phase actions, so a refine, imbue, attack, mine or
            // loot click blocks the next one for 3 ticks.
            updateStatus();
            return;
        }

        // ---- Phase actions ----
        switch (phase) {
            // Each handler either sends one interaction and stamps lastActionTick, or changes
            // phase so a later tick acts.
            case MINE_ROCK:
                handleMineRock(local);
                break;
            case REFINE:
                handleRefine(local);
                break;
            case IMBUE:
                handleImbue(local);
                break;
            case THROW:
                handleThrow(local);
                break;
            case MINE_BOSS:
                handleMineBoss(local);
                break;
            case LOOT:
                handleLoot(local);
                break;
            case IDLE:
                // IDLE only starts the cycle when a standing boss is tracked.
                if (selberioAlive && !selberioFallen) {
                    phase = Phase.MINE_ROCK;
                    miningTickCount = 0;
                }
                break;
        }

        updateStatus();
    }

    // ================================================================
    // Phase Handlers
    // ================================================================

    private void handleMineRock(Player local) {
        // Count tephra
        int tephraCount = countItem(TEPHRA);
        // The tephra target comes from the solo or mass count in the config, depending on
        // massWorld.
        int targetCount = config.massWorld() ? config.tephraCountMass() : config.tephraCountSolo();

        if (tephraCount >= targetCount) {
            // Target count reached — move to refine
            phase = Phase.REFINE;
            log.info("[SELBERIO] Have {} tephra, moving to refine", tephraCount);
            return;
        }

        // Check if player is already mining
        if (local.getAnimation() != IDLE_ANIM) {
            // Any animation is taken as mining in progress; resetting the counter forces a fresh
            // two-tick idle wait once it ends.
            miningTickCount = 0;
            return;
        }

        miningTickCount++;
        // Needs two consecutive idle ticks: the first idle tick raises the counter to 1 and
        // returns, and the second reaches 2 and may click.
        if (miningTickCount < 2) return; // Wait a tick after finishing

        // Try glowing rock first
        if (glowingRockPos != null) {
            // The remembered glowing rock is tried first and only if that tile still holds a
            // glowing rock; otherwise a scan within 30 tiles is used.
            TileObject rock = findObjectAt(ROCK_GLOWING, glowingRockPos);
            if (rock != null) {
                clickObject(rock, "Mine", MenuAction.GAME_OBJECT_FIRST_OPTION);
                lastActionTick = tickCount;
                miningTickCount = 0;
                log.info("[SELBERIO] Mining glowing rock at {}", glowingRockPos);
                return;
            }
        }

        // Scan for any rock
        TileObject rock = findNearestObject(ROCK_GLOWING, 30);
        if (rock != null) {
            clickObject(rock, "Mine", MenuAction.GAME_OBJECT_FIRST_OPTION);
            lastActionTick = tickCount;
            miningTickCount = 0;
            log.info("[SELBERIO] Mining glowing rock (scan)");
        } else {
            // Try normal rock as fallback
            TileObject normalRock = findNearestObject(ROCK_NORMAL, 30);
            if (normalRock != null) {
                clickObject(normalRock, "Mine", MenuAction.GAME_OBJECT_FIRST_OPTION);
                lastActionTick = tickCount;
                miningTickCount = 0;
                log.info("[SELBERIO] No glowing rock, mining normal rock");
            }
        }
    }

    private void handleRefine(Player local) {
        // Check if we still have tephra to refine
        int tephraCount = countItem(TEPHRA);
        // Refining continues until no tephra slot remains; each call sends at most one
        // interaction.
        if (tephraCount == 0) {
            phase = Phase.IMBUE;
            log.info("[SELBERIO] All tephra refined, moving to imbue");
            return;
        }

        // No click is sent while animating, so a running refine is not restarted.
        if (local.getAnimation() != IDLE_ANIM) return;

        // Find furnace — safe-route around demonic symbols
        TileObject furnace = findNearestObject(FURNACE, 30);
        if (furnace == null) return;

        if (safeWalkToObject(local, furnace, "Refine", "furnace")) {
            lastActionTick = tickCount;
        }
    }

    private void handleImbue(Player local) {
        // Check if we still have refined tephra
        int refinedCount = countItem(REFINED_TEPHRA);
        // Imbue mirrors refine: it moves to THROW once no refined tephra is left.
        if (refinedCount == 0) {
            phase = Phase.THROW;
            log.info("[SELBERIO] All tephra imbued, moving to throw");
            return;
        }

        if (local.getAnimation() != IDLE_ANIM) return;

        // Find altar — safe-route around demonic symbols
        TileObject altar = findNearestObject(ALTAR, 30);
        if (altar == null) return;

        if (safeWalkToObject(local, altar, "Imbue", "altar")) {
            lastActionTick = tickCount;
        }
    }

    /**
     * Walk to an object safely-routing around Demonic Symbol spawn tiles.
     * If symbols block the direct path, click a safe waypoint instead.
     */
    private boolean safeWalkToObject(Player local, TileObject obj, String option, String name) {
        // Checks run in order: within 3 tiles, no danger at all, or a clear straight path each
        // lead to a direct click; otherwise a waypoint walk is used, and if none is found it
        // clicks directly. Every branch returns true, so callers always stamp the action cooldown.
        WorldPoint playerPos = local.getWorldLocation();
        WorldPoint objPos = obj.getWorldLocation();
        int dist = playerPos.distanceTo(objPos);

        // Within interaction range — always click directly
        if (dist <= 3) {
            clickObject(obj, option, MenuAction.GAME_OBJECT_FIRST_OPTION);
            log.info("[SELBERIO] {} at {} (dist={})", option, name, dist);
            return true;
        }

        // Check if there are any danger tiles in the path
        if (dangerTiles.isEmpty()) {
            clickObject(obj, option, MenuAction.GAME_OBJECT_FIRST_OPTION);
            log.info("[SELBERIO] {} at {} (dist={}, no danger)", option, name, dist);
            return true;
        }

        // Path blocked by demonic symbols? Try to route around
        boolean pathBlocked = isPathBlocked(playerPos, objPos);

        if (!pathBlocked) {
            // Path is clear — click directly
            clickObject(obj, option, MenuAction.GAME_OBJECT_FIRST_OPTION);
            log.info("[SELBERIO] {} at {} (dist={}, path clear)", option, name, dist);
            return true;
        }

        // Path blocked — find a safe waypoint to walk to first
        WorldPoint waypoint = findWaypoint(playerPos, objPos);
        if (waypoint != null) {
            NavigatorHelper.walkTo(client, waypoint);
            log.info("[SELBERIO] Routing around symbols toward {} via ({},{})",
                name, waypoint.getX(), waypoint.getY());
            return true;
        }

        // No safe route found — click directly anyway
        clickObject(obj, option, MenuAction.GAME_OBJECT_FIRST_OPTION);
        log.info("[SELBERIO] {} at {} (dist={}, no safe route found)", option, name, dist);
        return true;
    }

    /**
     * Check if any tiles along the straight-line path from player to target are dangerous.
     */
    private boolean isPathBlocked(WorldPoint from, WorldPoint to) {
        // Samples the straight line using the longer axis as the step count and skips both
        // endpoints; from (0,0) to (4,2) it checks (1,0), (2,1) and (3,1), because 2*i/4
        // truncates.
        int dx = to.getX() - from.getX();
        int dy = to.getY() - from.getY();
        int steps = Math.max(Math.abs(dx), Math.abs(dy));
        if (steps == 0) return false;

        for (int i = 1; i < steps; i++) {
            int x = from.getX() + (dx * i / steps);
            int y = from.getY() + (dy * i / steps);
            WorldPoint pathTile = new WorldPoint(x, y, from.getPlane());
            if (dangerTiles.contains(pathTile)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Find a waypoint north or south of the midpoint between player and target
     * from which both legs of the route are free of danger tiles.
     */
    private WorldPoint findWaypoint(WorldPoint from, WorldPoint to) {
        // The integer midpoint truncates; candidates are tried 3 to 8 tiles north and south of it,
        // and a waypoint counts only if both legs pass isPathBlocked.
        int midX = (from.getX() + to.getX()) / 2;
        int midY = (from.getY() + to.getY()) / 2;

        // Try points north and south of the midpoint at increasing distances
        for (int offset = 3; offset <= 8; offset++) {
            // Try positive offset (north)
            WorldPoint north = new WorldPoint(midX, midY + offset, from.getPlane());
            // Try negative offset (south)
            WorldPoint south = new WorldPoint(midX, midY - offset, from.getPlane());

            // Check if either waypoint ONLY has safe paths from player to waypoint to target
            boolean northSafe = !isPathBlocked(from, north) && !isPathBlocked(north, to);
            boolean southSafe = !isPathBlocked(from, south) && !isPathBlocked(south, to);

            // When both are clear, the one nearer the player wins, and ties go to north.
            if (northSafe && southSafe) {
                // Both work — pick the closer one
                return from.distanceTo(north) <= from.distanceTo(south) ? north : south;
            }
            if (northSafe) return north;
            if (southSafe) return south;
        }

        // Couldn't find a good waypoint
        return null;
    }

    // The fallen check comes first so a fall while throwing switches to MINE_BOSS even with imbued
    // tephra left.
    private void handleThrow(Player local) {
        // Check if boss is fallen (transitioning to mine phase)
        if (selberioFallen) {
            phase = Phase.MINE_BOSS;
            return;
        }

        // Check if we have imbued tephra
        int imbuedCount = countItem(IMBUED_TEPHRA);
        // Running out of imbued tephra restarts mining while the boss still stands, which repeats
        // the mine-refine-imbue-throw loop.
        if (imbuedCount == 0) {
            phase = Phase.MINE_ROCK;
            miningTickCount = 0;
            log.info("[SELBERIO] Out of imbued tephra, mining more");
            return;
        }

        // Already attacking
        if (local.getAnimation() != IDLE_ANIM && local.getInteracting() != null) {
            return;
        }

        // Attack Selberio — safe-walk if AoE danger tiles in the path
        if (selberio != null && selberio.getId() == SELBERIO_STANDING) {
            if (safeWalkToNpc(local, selberio, "Attack")) {
                lastActionTick = tickCount;
            }
        }
    }

    private void handleMineBoss(Player local) {
        // This handler acts only on a tracked fallen boss; if a standing boss is tracked, it goes
        // back to MINE_ROCK, and otherwise it waits.
        if (!selberioFallen || selberio == null) {
            // Boss not fallen yet or already despawned
            if (selberioAlive && !selberioFallen) {
                phase = Phase.MINE_ROCK;
                miningTickCount = 0;
            }
            return;
        }

        // Already mining
        if (local.getAnimation() != IDLE_ANIM && local.getInteracting() != null) {
            return;
        }

        // Mine Selberio — safe-walk if AoE danger tiles in the path
        if (safeWalkToNpc(local, selberio, "Mine")) {
            lastActionTick = tickCount;
        }
    }

    /**
     * Walk to Selberio safely, routing around Demonic Symbol danger zones.
     */
    private boolean safeWalkToNpc(Player local, NPC npc, String option) {
        // Danger is only looked for when the NPC is more than 3 tiles away, by walking the sign
        // direction toward it for up to 5 tiles.
        WorldPoint playerPos = local.getWorldLocation();
        WorldPoint npcPos = npc.getWorldLocation();
        int dist = playerPos.distanceTo(npcPos);

        // Check if there's an active danger zone between us and the NPC
        boolean dangerInPath = false;
        if (!dangerTiles.isEmpty() && dist > 3) {
            int dx = Integer.compare(npcPos.getX() - playerPos.getX(), 0);
            int dy = Integer.compare(npcPos.getY() - playerPos.getY(), 0);
            // With the player at (10,10) and the NPC at (20,13), the direction is (+1,+1), so
            // (11,11) through (15,15) are checked.
            for (int step = 1; step <= Math.min(dist, 5); step++) {
                WorldPoint pathTile = new WorldPoint(
                    playerPos.getX() + dx * step, playerPos.getY() + dy * step, playerPos.getPlane());
                if (dangerTiles.contains(pathTile)) {
                    dangerInPath = true;
                    break;
                }
            }
        }

        if (dangerInPath && dist > 3) {
            // Walk one step toward NPC but not onto a danger tile
            int dx = Integer.compare(npcPos.getX() - playerPos.getX(), 0);
            int dy = Integer.compare(npcPos.getY() - playerPos.getY(), 0);
            // Candidates are tried in order: diagonal toward the NPC, x-only, y-only, then the
            // four cardinal neighbours. The first one not itself a danger tile is walked to;
            // adjacency is not checked here.
            WorldPoint[] candidates = {
                new WorldPoint(playerPos.getX() + dx, playerPos.getY() + dy, playerPos.getPlane()),
                new WorldPoint(playerPos.getX() + dx, playerPos.getY(), playerPos.getPlane()),
                new WorldPoint(playerPos.getX(), playerPos.getY() + dy, playerPos.getPlane()),
                new WorldPoint(playerPos.getX(), playerPos.getY() + 1, playerPos.getPlane()),
                new WorldPoint(playerPos.getX(), playerPos.getY() - 1, playerPos.getPlane()),
                new WorldPoint(playerPos.getX() + 1, playerPos.getY(), playerPos.getPlane()),
                new WorldPoint(playerPos.getX() - 1, playerPos.getY(), playerPos.getPlane()),
            };
            for (WorldPoint step : candidates) {
                if (!dangerTiles.contains(step)) {
                    NavigatorHelper.walkTo(client, step);
                    log.info("[SELBERIO] Safe-walking toward Selberio via ({},{}), dist={}",
                        step.getX(), step.getY(), dist);
                    return true;
                }
            }
            // All candidate tiles are danger — wait for symbols to clear
            log.info("[SELBERIO] Waiting — Demonic Symbols blocking path to Selberio");
            return false;
        }

        // Interact directly
        client.menuAction(0, 0, MenuAction.NPC_FIRST_OPTION, npc.getIndex(),
                -1, option, npc.getName());
        log.info("[SELBERIO] {} Selberio (dist={})", option, dist);
        return true;
    }

    private void handleLoot(Player local) {
        // Each call in LOOT uses up one unit of the delay, and calls only happen once the action
        // cooldown has passed.
        if (lootCooldown > 0) {
            lootCooldown--;
            return;
        }

        // Loot crystal shards
        if (!pendingLoot.isEmpty()) {
            // One shard position is taken per call, in first-in, first-out order, and it is
            // removed even if it can't be converted below.
            WorldPoint lootPos = pendingLoot.remove(0);
            // Use fromWorld to get the scene-local LocalPoint for ground item menu actions
            LocalPoint lp = LocalPoint.fromWorld(client, lootPos);
            if (lp != null) {
                int sceneX = lp.getSceneX();
                int sceneY = lp.getSceneY();
                client.menuAction(sceneX, sceneY, MenuAction.GROUND_ITEM_THIRD_OPTION,
                        CRYSTAL_SHARD, -1, "Take", "Crystal shard");
                lastActionTick = tickCount;
                log.info("[SELBERIO] Looting crystal shard at {}", lootPos);
            }
            return;
        }

        // No more loot — start next cycle
        if (selberioAlive) {
            phase = Phase.MINE_ROCK;
            miningTickCount = 0;
        } else {
            phase = Phase.IDLE;
        }
    }

    // ================================================================
    // Helpers
    // ================================================================

    /**
     * Check if player is directly on or adjacent (incl. diagonal) to any danger tile.
     */
    private boolean isAdjacentToDanger(WorldPoint pos) {
        // True when pos is on a danger tile or on any of its eight neighbours, so the tile itself
        // counts too.
        for (WorldPoint danger : dangerTiles) {
            int dx = Math.abs(pos.getX() - danger.getX());
            int dy = Math.abs(pos.getY() - danger.getY());
            if (dx <= 1 && dy <= 1) return true;
        }
        return false;
    }

    private WorldPoint findSafeTile(WorldPoint playerPos) {
        // The 20 offsets are tried in order: straight two-tile moves, then knight-style moves,
        // then the eight adjacent tiles. The first candidate with no danger tile within one tile
        // on both axes is returned, and null is returned if all 20 fail.
        int[][] offsets = {
            {2, 0}, {-2, 0}, {0, 2}, {0, -2},
            {2, 1}, {2, -1}, {-2, 1}, {-2, -1},
            {1, 2}, {1, -2}, {-1, 2}, {-1, -2},
            {1, 0}, {-1, 0}, {0, 1}, {0, -1},
            {1, 1}, {1, -1}, {-1, 1}, {-1, -1}
        };

        for (int[] offset : offsets) {
            WorldPoint candidate = new WorldPoint(
                playerPos.getX() + offset[0], playerPos.getY() + offset[1], playerPos.getPlane());
            boolean safe = true;
            for (WorldPoint danger : dangerTiles) {
                int dx = Math.abs(candidate.getX() - danger.getX());
                int dy = Math.abs(candidate.getY() - danger.getY());
                if (dx <= 1 && dy <= 1) { safe = false; break; }
            }
            if (safe) return candidate;
        }
        return null;
    }

    private int countItem(int itemId) {
        // Counts inventory slots holding the id, not stack quantities, so a stack in one slot adds
        // 1.
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        if (inv == null) return 0;
        int count = 0;
        for (Item item : inv.getItems()) {
            if (item.getId() == itemId) count++;
        }
        return count;
    }

    private void clickObject(TileObject obj, String option, MenuAction menuAction) {
        WorldPoint wp = obj.getWorldLocation();
        // Scene coordinates are the world coordinates minus the scene base; the menu action uses
        // them with the object id.
        int sceneX = wp.getX() - client.getBaseX();
        int sceneY = wp.getY() - client.getBaseY();
        client.menuAction(sceneX, sceneY, menuAction, obj.getId(), -1, option, "");
    }

    private TileObject findNearestObject(int id, int maxDist) {
        Player local = client.getLocalPlayer();
        if (local == null) return null;
        WorldPoint playerPos = local.getWorldLocation();

        TileObject closest = null;
        // Starting at maxDist + 1 lets an object exactly maxDist away qualify; on equal distance,
        // the first found in scan order is kept.
        int closestDist = maxDist + 1;

        // Scans every tile of the current plane in the loaded scene and only looks at each tile's
        // GameObjects.
        for (Tile[] tileRow : client.getScene().getTiles()[client.getPlane()]) {
            for (Tile tile : tileRow) {
                if (tile == null) continue;
                for (GameObject obj : tile.getGameObjects()) {
                    if (obj == null || obj.getId() != id) continue;
                    int dist = obj.getWorldLocation().distanceTo(playerPos);
                    if (dist < closestDist) {
                        closestDist = dist;
                        closest = obj;
                    }
                }
            }
        }
        return closest;
    }

    private TileObject findObjectAt(int id, WorldPoint pos) {
        int sceneX = pos.getX() - client.getBaseX();
        int sceneY = pos.getY() - client.getBaseY();

        Tile[][][] tiles = client.getScene().getTiles();
        int plane = client.getPlane();
        // Positions outside the loaded scene, including negative offsets after a base change,
        // return null instead of indexing out of range.
        if (sceneX < 0 || sceneY < 0 || sceneX >= tiles[plane].length || sceneY >= tiles[plane][sceneX].length) {
            return null;
        }

        Tile tile = tiles[plane][sceneX][sceneY];
        if (tile == null) return null;

        for (GameObject obj : tile.getGameObjects()) {
            if (obj != null && obj.getId() == id) return obj;
        }
        return null;
    }

    private void updateStatus() {
        // Runs at the end of most tick paths; the MINE_ROCK and THROW texts recount inventory on
        // each call.
        switch (phase) {
            case MINE_ROCK:
                currentPhase = "Mine Rock";
                statusText = "Mining tephra (" + countItem(TEPHRA) + ")";
                break;
            case REFINE:
                currentPhase = "Refine";
                statusText = "Refining tephra";
                break;
            case IMBUE:
                currentPhase = "Imbue";
                statusText = "Imbuing tephra";
                break;
            case THROW:
                currentPhase = "Throw";
                statusText = "Throwing at Selberio (" + countItem(IMBUED_TEPHRA) + " left)";
                break;
            case MINE_BOSS:
                currentPhase = "Mine Boss";
                statusText = "Mining Selberio!";
                break;
            case LOOT:
                currentPhase = "Loot";
                statusText = "Looting";
                break;
            case IDLE:
                currentPhase = "Idle";
                statusText = "Waiting for Selberio";
                break;
            case DODGE:
                currentPhase = "Dodge!";
                statusText = "Dodging AoE!";
                break;
        }
    }

    // ================================================================
    // PluginStats
    // ================================================================

    @Override
    public List<PluginStats.StatEntry> getStats() {
        // The list is rebuilt on each call from the strings last set by updateStatus and the
        // running kill count.
        List<PluginStats.StatEntry> stats = new ArrayList<>();
        stats.add(new PluginStats.StatEntry("Status", statusText));
        stats.add(new PluginStats.StatEntry("Phase", currentPhase));
        stats.add(new PluginStats.StatEntry("Kills", String.valueOf(killCount)));
        return stats;
    }

    // Plain accessors for the same values getStats reports.
    public String getStatusText() { return statusText; }
    public String getCurrentPhase() { return currentPhase; }
    public int getKillCount() { return killCount; }
}
