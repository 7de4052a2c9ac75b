package com.calmetia;
import com.lorrodex.PluginStats;
import com.syritro.NavigatorHelper;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.DecorativeObject;
import net.runelite.api.GameObject;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Player;
import net.runelite.api.Scene;
import net.runelite.api.Tile;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hidden daily-run automation plugin. Every handler advances one small step per call and paces
 * itself through cooldownTicks.
 */
@PluginDescriptor(
        name = "aDailies",
        description = "Daily task automation — herb runs, birdhouse runs",
        tags = {"farming", "herb", "birdhouse", "daily"},
        hidden = true
)
public class DailiesPlugin extends Plugin implements PluginStats {

    private static final Logger log = LoggerFactory.getLogger(DailiesPlugin.class);

    // ==================== Injected Dependencies ====================

    @Inject private Client client;

    // ==================== Overlay State ====================

    private String statusText = "Idle";
    private String currentStep = "-";

    // ==================== State Machine ====================

    private int step = 0;
    // Set to 1 after most actions so the next step runs on a later tick instead of the same one.
    private int cooldownTicks = 0;
    // Ticks spent in the current state. handleFinalBank uses it as a timeout of more than 15
    // ticks.
    private int stateTickCount = 0;
    private RunType runType = RunType.HERB;
    private boolean goToDigsite = false;
    private boolean initialBankDone = false;

    // Birdhouse run progress
    private int bhZone = 0;
    private int bhHouse = 0;
    // Counts log withdrawal attempts, not logs held. It caps the log loop at 4 tries.
    private int bhLogCount = 0;
    private int bhWalkRetries = 0;
    private int bhMushtreeRetries = 0;
    private int bhActionRetries = 0;
    private boolean bhNavigating = false;

    // Seaweed run progress
    private int swPatch = 0;
    private boolean swDivingGearEquipped = false;

    private enum RunType { HERB, BIRDHOUSE, SEAWEED }

    // Final bank visit, one step per call. Steps 0-3 are the plain deposit. 29-40 chain into a
    // seaweed run (and optionally birdhouse gear). 60-65 chain into a birdhouse run. Any chain
    // step that finds the bank closed goes back to step 0.
    private void handleFinalBank(Player player) {
        stateTickCount++;
        statusText = "Banking";
        currentStep = "Final deposit";

        switch (step) {
            case 0: {
                GameObject finalBank = findNearestBank(20);
                if (finalBank != null) {
                    clickBank(finalBank);
                    step = 1;
                    cooldownTicks = 1;
                } else if (stateTickCount > 15) {
                    log.warn("DAILIES: Bank not found for final deposit");
                    transitionTo(State.DONE);
                }
                break;
            }
            case 1:
                if (!isBankOpen()) {
                    // Waits up to 15 ticks for the bank to open, then clicks it again from step 0.
                    if (stateTickCount > 15) { step = 0; stateTickCount = 0; }
                    return;
                }
                // Smart deposit — keep gear needed for next chained run
                if (shouldChainSeaweed()) {
                    Set<Integer> finalKeep = new HashSet<>();
                    finalKeep.add(27281);
                    finalKeep.add(24478);
                    // The first three ids are kept in both chain sets.
                    finalKeep.add(33137);               // Silklined herb sack
                    finalKeep.add(7534);
                    finalKeep.add(7535);
                    finalKeep.add(21490);
                    finalKeep.add(22997);
                    finalKeep.add(952);
                    finalKeep.add(7409);
                    if (shouldChainBirdhouse()) {
                        finalKeep.add(1755);
                        finalKeep.add(2347);
                        finalKeep.add(1513);
                        finalKeep.add(5318);
                    }
                    depositInventoryExcept(finalKeep);
                } else if (shouldChainBirdhouse()) {
                    Set<Integer> finalKeep = new HashSet<>();
                    finalKeep.add(27281);
                    finalKeep.add(24478);
                    finalKeep.add(33137);
                    finalKeep.add(1755);
                    finalKeep.add(2347);
                    finalKeep.add(1513);
                    finalKeep.add(5318);
                    depositInventoryExcept(finalKeep);
                } else {
                    depositAllHarvestedItems();
                }
                // Reaches step 2 whichever deposit path ran.
                step = 2;
                cooldownTicks = 1;
                break;
            case 2: {
                // Empty sack into bank
                int sackId = findHerbSackId();
                // A non-positive sack id means no sack. With no sack in the inventory the empty
                // step is skipped and the flow continues.
                int sackSlot = sackId > 0 ? findInventorySlotByItemId(sackId) : -1;
                if (sackSlot != -1) {
                    // The menu target text must match the sack variant being clicked.
                    String sackName = sackId == 33137 ? "Open silklined herb sack" : "Open herb sack";
                    client.menuAction(sackSlot, 983043, MenuAction.CC_OP_LOW_PRIORITY,
                            9, sackId, "Empty to bank", "<col=ff9040>" + sackName + "</col>");
                }
                // Seaweed takes precedence. A pending birdhouse chain is then served from steps
                // 34-37 instead of 60-65.
                if (shouldChainSeaweed()) {
                    step = 29;
                } else if (shouldChainBirdhouse()) {
                    step = 60;
                } else {
                    step = 3;
                }
                cooldownTicks = 1;
                break;
            }
            case 3:
                // Same close action as steps 40 and 65.
                client.menuAction(11, 786434,
                        MenuAction.CC_OP, 1, -1, "Close", "");
                transitionTo(State.DONE);
                break;
            // ---- Herb chains to seaweed ----
            case 29: {
                if (!isBankOpen()) { step = 0; stateTickCount = 0; break; }
                // Issues a second sack action, Deposit-All, after step 2's empty action.
                int depSackId = findHerbSackId();
                int sackDepSlot = depSackId > 0 ? findInventorySlotByItemId(depSackId) : -1;
                if (sackDepSlot != -1) {
                    String depSackName = depSackId == 33137 ? "Open silklined herb sack" : "Open herb sack";
                    client.menuAction(sackDepSlot, 983043, MenuAction.CC_OP, 2, depSackId,
                            "Deposit-All", "<col=ff9040>" + depSackName + "</col>");
                }
                step = 30;
                cooldownTicks = 1;
                break;
            }
            case 30:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                currentStep = "Withdrawing seaweed gear";
                // Each withdraw step skips the withdrawal if the item is already held. It advances
                // without confirming the withdrawal, one item per tick.
                if (hasItem(7534)) { step = 31; break; }
                withdrawFromBank(7534, false);
                step = 31; cooldownTicks = 1; break;
            case 31:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                if (hasItem(7535)) { step = 32; break; }
                withdrawFromBank(7535, false);
                step = 32; cooldownTicks = 1; break;
            case 32:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                if (hasItem(21490)) { step = 33; break; }
                withdrawFromBank(21490, true);
                step = 33; cooldownTicks = 1; break;
            case 33:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                if (hasItem(22997)) { step = 34; break; }
                withdrawFromBank(22997, false);
                step = 34; cooldownTicks = 1; break;
            case 34:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                if (shouldChainBirdhouse()) {
                    currentStep = "Withdrawing birdhouse gear";
                    if (hasItem(1755)) { step = 35; break; }
                    withdrawFromBank(1755, false);
                    step = 35; cooldownTicks = 1; break;
                }
                // Without a birdhouse chain, goes straight to closing the bank.
                step = 40;
                break;
            case 35:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                // Resets the attempt counter before the log loop in step 36.
                if (hasItem(2347)) { step = 36; bhLogCount = 0; break; }
                withdrawFromBank(2347, false);
                step = 36; cooldownTicks = 1; bhLogCount = 0; break;
            case 36: {
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                int logCount = countItemByItemId(1513);
                // Stops once 4 logs are held or after 4 attempts, so a bank without logs cannot
                // loop forever. For example, holding 1 log and getting one per withdrawal, three
                // attempts reach 4.
                if (logCount >= 4) { step = 37; break; }
                withdrawFromBank(1513, false);
                bhLogCount++;
                if (bhLogCount >= 4) { step = 37; }
                cooldownTicks = 1;
                break;
            }
            case 37:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                if (hasItem(5318)) { step = 40; break; }
                withdrawFromBank(5318, true);
                step = 40; cooldownTicks = 1; break;
            case 40: {
                client.menuAction(11, 786434,
                        MenuAction.CC_OP, 1, -1, "Close", "");
                logAction("CHAIN: Herb run complete, starting seaweed run");
                // Fresh per-run state for the chained seaweed run. initialBankDone is set because
                // gear was just withdrawn in this visit.
                runType = RunType.SEAWEED;
                swPatch = 0;
                swDivingGearEquipped = false;
                initialBankDone = true;
                goToDigsite = true;
                transitionTo(State.HOUSE_TELE);
                break;
            }
            // ---- Herb chains to birdhouse ----
            case 60: {
                if (!isBankOpen()) { step = 0; stateTickCount = 0; break; }
                int depSackId2 = findHerbSackId();
                int sackDepSlot2 = depSackId2 > 0 ? findInventorySlotByItemId(depSackId2) : -1;
                if (sackDepSlot2 != -1) {
                    String depSackName2 = depSackId2 == 33137 ? "Open silklined herb sack" : "Open herb sack";
                    client.menuAction(sackDepSlot2, 983043, MenuAction.CC_OP, 2, depSackId2,
                            "Deposit-All", "<col=ff9040>" + depSackName2 + "</col>");
                }
                step = 61;
                cooldownTicks = 1;
                break;
            }
            case 61:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                currentStep = "Withdrawing birdhouse gear";
                if (hasItem(1755)) { step = 62; break; }
                withdrawFromBank(1755, false);
                step = 62; cooldownTicks = 1; break;
            case 62:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                if (hasItem(2347)) { step = 63; bhLogCount = 0; break; }
                withdrawFromBank(2347, false);
                step = 63; cooldownTicks = 1; bhLogCount = 0; break;
            case 63: {
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                int logCount2 = countItemByItemId(1513);
                if (logCount2 >= 4) { step = 64; break; }
                withdrawFromBank(1513, false);
                bhLogCount++;
                if (bhLogCount >= 4) { step = 64; }
                cooldownTicks = 1;
                break;
            }
            case 64:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                if (hasItem(5318)) { step = 65; break; }
                withdrawFromBank(5318, true);
                step = 65; cooldownTicks = 1; break;
            case 65: {
                client.menuAction(11, 786434,
                        MenuAction.CC_OP, 1, -1, "Close", "");
                logAction("CHAIN: Herb run complete, starting birdhouse run");
                // Resets every birdhouse counter so the chained run starts at zone 0, house 0 with
                // no retries.
                runType = RunType.BIRDHOUSE;
                bhZone = 0;
                bhHouse = 0;
                bhNavigating = false;
                bhWalkRetries = 0;
                bhMushtreeRetries = 0;
                bhActionRetries = 0;
                initialBankDone = true;
                goToDigsite = true;
                transitionTo(State.HOUSE_TELE);
                break;
            }
        }
    }


    // ==================== Shared Helpers ====================

    private void clickObject(TileObject obj, String option, MenuAction menuAction) {
        // Menu actions take scene coordinates, which are world coordinates minus the scene base.
        // For example, world x 3200 with base x 3136 gives scene x 64.
        WorldPoint worldPos = obj.getWorldLocation();
        int sceneX = worldPos.getX() - client.getBaseX();
        int sceneY = worldPos.getY() - client.getBaseY();
        client.menuAction(sceneX, sceneY, menuAction, obj.getId(), -1, option, "");
        logAction("Click " + option + " on " + obj.getId() + " at scene(" + sceneX + "," + sceneY + ")");
    }

    // Two actions in order. The first selects the inventory item as a target, the second uses it
    // on the object. Reversing them would leave no item selected for the second action.
    private void useItemOnObject(int inventorySlot, int itemId, String itemName, TileObject obj) {
        client.menuAction(inventorySlot, 9764864, MenuAction.WIDGET_TARGET,
                0, itemId, "Use", "<col=ff9040>" + itemName + "</col>");
        WorldPoint worldPos = obj.getWorldLocation();
        int sceneX = worldPos.getX() - client.getBaseX();
        int sceneY = worldPos.getY() - client.getBaseY();
        client.menuAction(sceneX, sceneY, MenuAction.WIDGET_TARGET_ON_GAME_OBJECT,
                obj.getId(), -1, "Use", "<col=ff9040>" + itemName + "</col>");
        logAction("Use " + itemName + " on obj " + obj.getId() + " at scene(" + sceneX + "," + sceneY + ")");
    }

    private void useItemOnNpc(int inventorySlot, int itemId, String itemName, NPC npc) {
        client.menuAction(inventorySlot, 9764864, MenuAction.WIDGET_TARGET,
                0, itemId, "Use", "<col=ff9040>" + itemName + "</col>");
        // NPCs are targeted by index rather than by coordinates, so both coordinate arguments are
        // 0.
        client.menuAction(0, 0, MenuAction.WIDGET_TARGET_ON_NPC,
                npc.getIndex(), -1, "Use",
                "<col=ff9040>" + itemName + "</col><col=ffffff> -> <col=ffff00>" + npc.getName());
        logAction("Use " + itemName + " on NPC " + npc.getName() + " (idx=" + npc.getIndex() + ")");
    }

    private void walkTo(WorldPoint target) {
        NavigatorHelper.walkTo(client, target);
    }

    /** Clamp the target to 10 tiles, then walk toward it via the minimap */
    private void walkToMinimap(WorldPoint target) {
        NavigatorHelper.walkToward(client, clampWalkTarget(target, 10), 10);
    }

    /** Clamp the target to maxDist from player for minimap walking */
    private WorldPoint clampWalkTarget(WorldPoint target, int maxDist) {
        Player player = client.getLocalPlayer();
        if (player == null) return target;
        WorldPoint pos = player.getWorldLocation();
        int dx = target.getX() - pos.getX();
        int dy = target.getY() - pos.getY();
        double dist = Math.sqrt(dx * dx + dy * dy);
        if (dist <= maxDist) return target;
        double scale = maxDist / dist;
        return new WorldPoint(
            pos.getX() + (int)(dx * scale),
            pos.getY() + (int)(dy * scale),
            target.getPlane());
    }

    // Within 3 tiles walks straight to the target. Farther targets go through the minimap, limited
    // to 10 tiles per call, so callers must keep calling until arrival.
    private void walkToward(WorldPoint target) {
        Player player = client.getLocalPlayer();
        if (player == null) return;
        WorldPoint pos = player.getWorldLocation();
        int dx = target.getX() - pos.getX();
        int dy = target.getY() - pos.getY();
        double dist = Math.sqrt(dx * dx + dy * dy);
        if (dist <= 3) {
            walkTo(target);
            return;
        }
        WorldPoint walkTarget = target;
        if (dist > 10) {
            double scale = 10.0 / dist;
            walkTarget = new WorldPoint(
                pos.getX() + (int)(dx * scale),
                pos.getY() + (int)(dy * scale),
                target.getPlane());
        }
        walkToMinimap(walkTarget);
    }

    // Scans the whole 104x104 scene on the current plane. It returns null when nothing matches
    // within maxDist, which is inclusive. On equal distances the first object found wins.
    private GameObject findNearestObject(int objectId, int maxDist) {
        Player player = client.getLocalPlayer();
        if (player == null) return null;
        Scene scene = client.getScene();
        Tile[][][] tiles = scene.getTiles();
        int plane = client.getPlane();
        GameObject nearest = null;
        int nearestDist = Integer.MAX_VALUE;
        for (int x = 0; x < 104; x++) {
            for (int y = 0; y < 104; y++) {
                Tile tile = tiles[plane][x][y];
                if (tile == null) continue;
                for (GameObject go : tile.getGameObjects()) {
                    if (go == null || go.getId() != objectId) continue;
                    int d = player.getWorldLocation().distanceTo(go.getWorldLocation());
                    if (d < nearestDist && d <= maxDist) { nearestDist = d; nearest = go; }
                }
            }
        }
        return nearest;
    }

    // Like findNearestObject but matches any object kind on a tile: ground, wall, decorative or
    // game object.
    private TileObject findNearestAnyObject(int objectId, int maxDist) {
        Player player = client.getLocalPlayer();
        if (player == null) return null;
        Scene scene = client.getScene();
        Tile[][][] tiles = scene.getTiles();
        int plane = client.getPlane();
        TileObject nearest = null;
        int nearestDist = Integer.MAX_VALUE;
        for (int x = 0; x < 104; x++) {
            for (int y = 0; y < 104; y++) {
                Tile tile = tiles[plane][x][y];
                if (tile == null) continue;
                TileObject[] candidates = {
                    tile.getGroundObject(), tile.getWallObject(), tile.getDecorativeObject()
                };
                for (TileObject obj : candidates) {
                    if (obj == null || obj.getId() != objectId) continue;
                    int d = player.getWorldLocation().distanceTo(obj.getWorldLocation());
                    if (d < nearestDist && d <= maxDist) { nearestDist = d; nearest = obj; }
                }
                for (GameObject go : tile.getGameObjects()) {
                    if (go == null || go.getId() != objectId) continue;
                    int d = player.getWorldLocation().distanceTo(go.getWorldLocation());
                    if (d < nearestDist && d <= maxDist) { nearestDist = d; nearest = go; }
                }
            }
        }
        return nearest;
    }

    /** Alias for findNearestObject */
    private GameObject findNearestObjectById(int objectId, int maxDist) {
        return findNearestObject(objectId, maxDist);
    }

    /**
     * Find the nearest game object with a "Bank" action, or a bank/chest-named
     * object with a "Use" action.
     */
    private GameObject findNearestBank(int maxDist) {
        Player player = client.getLocalPlayer();
        if (player == null) return null;
        Scene scene = client.getScene();
        if (scene == null) return null;
        Tile[][][] tiles = scene.getTiles();
        if (tiles == null) return null;
        int plane = client.getPlane();
        if (plane < 0 || plane >= tiles.length || tiles[plane] == null) return null;
        GameObject nearest = null;
        int nearestDist = Integer.MAX_VALUE;
        for (int x = 0; x < 104; x++) {
            for (int y = 0; y < 104; y++) {
                Tile tile = tiles[plane][x][y];
                if (tile == null) continue;
                for (GameObject go : tile.getGameObjects()) {
                    if (go == null) continue;
                    int d = player.getWorldLocation().distanceTo(go.getWorldLocation());
                    // The distance filter runs before the definition lookup, so only closer
                    // candidates cost a lookup.
                    if (d >= nearestDist || d > maxDist) continue;
                    try {
                        ObjectComposition comp = client.getObjectDefinition(go.getId());
                        if (comp == null) continue;
                        // Handle transformed objects (multiloc impostors)
                        if (comp.getImpostorIds() != null) {
                            ObjectComposition impostor = comp.getImpostor();
                            if (impostor != null) comp = impostor;
                        }
                        String name = comp.getName();
                        String[] actions = comp.getActions();
                        if (name == null || actions == null) continue;
                        // Check for game objects with "Bank" action
                        boolean hasBank = false;
                        for (String a : actions) {
                            if (a != null && a.equals("Bank")) { hasBank = true; break; }
                        }
                        // Otherwise accept bank/chest-named objects with a "Use" action
                        if (!hasBank) {
                            String lower = name.toLowerCase();
                            if (lower.contains("bank") || lower.contains("chest")) {
                                for (String a : actions) {
                                    if (a != null && a.equals("Use")) { hasBank = true; break; }
                                }
                            }
                        }
                        if (!hasBank) continue;
                        nearestDist = d;
                        nearest = go;
                    } catch (Exception e) { /* skip */ }
                }
            }
        }
        return nearest;
    }

    /**
     * Click a bank object by finding the correct menu option ("Bank" or "Use").
     */
    private void clickBank(GameObject bank) {
        try {
            ObjectComposition comp = client.getObjectDefinition(bank.getId());
            // Handle transformed objects (multiloc) — actions are on the impostor
            if (comp.getImpostorIds() != null) {
                ObjectComposition impostor = comp.getImpostor();
                if (impostor != null) comp = impostor;
            }
            String[] actions = comp.getActions();
            if (actions != null) {
                for (int i = 0; i < actions.length; i++) {
                    if ("Bank".equals(actions[i])) {
                        // Slots 3 and above all map to the fourth option.
                        MenuAction ma = (i == 0) ? MenuAction.GAME_OBJECT_FIRST_OPTION
                            : (i == 1) ? MenuAction.GAME_OBJECT_SECOND_OPTION
                            : (i == 2) ? MenuAction.GAME_OBJECT_THIRD_OPTION
                            : MenuAction.GAME_OBJECT_FOURTH_OPTION;
                        clickObject(bank, "Bank", ma);
                        return;
                    }
                }
                // No "Bank" action — use first option
                clickObject(bank, "Use", MenuAction.GAME_OBJECT_FIRST_OPTION);
            }
        } catch (Exception e) {
            // Fallback: try to bank normally
            clickObject(bank, "Bank", MenuAction.GAME_OBJECT_SECOND_OPTION);
        }
    }

    // Matches only wall objects, unlike findNearestAnyObject.
    private WallObject findNearestWallObject(int objectId, int maxDist) {
        Player player = client.getLocalPlayer();
        if (player == null) return null;
        Scene scene = client.getScene();
        Tile[][][] tiles = scene.getTiles();
        int plane = client.getPlane();
        WallObject nearest = null;
        int nearestDist = Integer.MAX_VALUE;
        for (int x = 0; x < 104; x++) {
            for (int y = 0; y < 104; y++) {
                Tile tile = tiles[plane][x][y];
                if (tile == null) continue;
                WallObject wo = tile.getWallObject();
                if (wo == null || wo.getId() != objectId) continue;
                int d = player.getWorldLocation().distanceTo(wo.getWorldLocation());
                if (d < nearestDist && d <= maxDist) { nearestDist = d; nearest = wo; }
            }
        }
        return nearest;
    }

    // Matches only decorative objects.
    private DecorativeObject findNearestDecorativeObject(int objectId, int maxDist) {
        Player player = client.getLocalPlayer();
        if (player == null) return null;
        Scene scene = client.getScene();
        Tile[][][] tiles = scene.getTiles();
        int plane = client.getPlane();
        DecorativeObject nearest = null;
        int nearestDist = Integer.MAX_VALUE;
        for (int x = 0; x < 104; x++) {
            for (int y = 0; y < 104; y++) {
                Tile tile = tiles[plane][x][y];
                if (tile == null) continue;
                DecorativeObject deco = tile.getDecorativeObject();
                if (deco == null || deco.getId() != objectId) continue;
                int d = player.getWorldLocation().distanceTo(deco.getWorldLocation());
                if (d < nearestDist && d <= maxDist) { nearestDist = d; nearest = deco; }
            }
        }
        return nearest;
    }

}
