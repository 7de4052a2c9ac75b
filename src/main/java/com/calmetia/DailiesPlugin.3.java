package com.calmetia;
import com.lorrodex.PluginStats;
import com.syritro.NavigatorListener;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
    name = "aDailies",
    description = "Daily task automation \u2014 herb runs, birdhouse runs",
    tags = {"farming", "herb", "birdhouse", "daily"},
    hidden = true
)
public class DailiesPlugin extends Plugin implements PluginStats
{
    private static final Logger log = LoggerFactory.getLogger(DailiesPlugin.class);

    // ── Injected ─────────────────────────────────────────────────────────────

    @Inject private Client                      client;
    @Inject private DailiesConfig               config;

    // ── State variables ──────────────────────────────────────────────────────

    private FarmStep       farmStep = FarmStep.PICK_HERBS;
    private int            patchIndex = 0;
    private HerbPatch      currentPatch = null;

    // Set to 1 after each click or state change.
    private int            cooldownTicks = 0;
    private int            stateTickCount = 0;
    private int            idleTickCount = 0;
    // Sub-step of RETRIEVE_TOOLS, running 0 to 5 in order.
    private int            step = 0;

    private boolean        waitingForLoad = false;

    private String         statusText = "Idle";
    private String         currentStep = "-";

    // ── State handlers ───────────────────────────────────────────────────────

    private void handleWaitArrive(Player player)
    {
        stateTickCount++;
        currentStep = "Traveling";

        if (waitingForLoad)
        {
            // While waiting for a load, nothing but this 20-tick timeout clears the flag. The
            // timeout goes to ADVANCE, which drops the current patch instead of farming it.
            if (stateTickCount > 20)
            {
                log.warn("DAILIES: Travel timeout");
                waitingForLoad = false;
                transitionTo(State.ADVANCE);
            }
            return;
        }

        if (player.getAnimation() == -1)
        {
            idleTickCount++;
            // Two idle ticks in a row are needed. Any animation resets the count, so a player
            // still moving or acting is never treated as arrived.
            if (idleTickCount >= 2)
            {
                // Smart skip: herb patch may already be in the loaded scene
                if (currentPatch != null)
                {
                    // If the patch object is found within 15 tiles, the walk is skipped and so is
                    // the Hosidius tool check in handleWalkToArea. Tools are then only found
                    // missing later, when composting or planting skips for lack of an item.
                    GameObject patch = findNearestObjectById(currentPatch.getHerbPatchId(), 15);
                    if (patch != null)
                    {
                        logAction("SMART: Patch " + currentPatch.getName() + " already in view (id=" + currentPatch.getHerbPatchId() + "), skipping walk");
                        farmStep = FarmStep.PICK_HERBS;
                        transitionTo(State.FARMING);
                        cooldownTicks = 1;
                        return;
                    }
                }

                transitionTo(State.WALK_TO_AREA);
                cooldownTicks = 1;
            }
        }
        else
        {
            idleTickCount = 0;
        }
    }

    private void handleWalkToArea(Player player)
    {
        stateTickCount++;
        statusText = "Walking";
        // Requires currentPatch to be set before this state is entered.
        currentStep = "Walking to " + currentPatch.getName();

        WorldPoint pos = player.getWorldLocation();
        WorldPoint target = currentPatch.getPatchLocation();
        int dist = pos.distanceTo(target);

        // Close enough for interaction
        if (dist <= 5)
        {
            // Arriving at Hosidius — check if tools need retrieving (first patch only)
            if (currentPatch == HerbPatch.HOSIDIUS && patchIndex == 0
                    && findInventorySlot("Bottomless compost bucket") == -1)
            {
                transitionTo(State.RETRIEVE_TOOLS);
            }
            else
            {
                farmStep = FarmStep.PICK_HERBS;
                transitionTo(State.FARMING);
            }
            cooldownTicks = 1;
            return;
        }

        // Use TravelPlugin for pathfinding
        if (stateTickCount == 1)
        {
            log.info("DAILIES: Using TravelPlugin to walk to {} (dist={})", currentPatch.getName(), dist);
            // The callbacks run when navigation ends, not when it was requested, so they read
            // currentPatch and patchIndex as they are at that moment. The Hosidius tool check here
            // repeats the one in the dist <= 5 branch, and the two must be kept the same.
            getTravelPlugin().travelTo(target, new NavigatorListener()
            {
                @Override
                public void onNavigationComplete(WorldPoint dest)
                {
                    log.info("DAILIES: TravelPlugin arrived at {} for {}", dest, currentPatch.getName());
                    if (currentPatch == HerbPatch.HOSIDIUS && patchIndex == 0
                            && findInventorySlot("Bottomless compost bucket") == -1)
                    {
                        transitionTo(State.RETRIEVE_TOOLS);
                    }
                    else
                    {
                        farmStep = FarmStep.PICK_HERBS;
                        transitionTo(State.FARMING);
                    }
                }

                @Override
                public void onNavigationFailed(String reason)
                {
                    // Failure still goes to FARMING. The farming steps skip themselves when the
                    // patch is not within 15 tiles.
                    log.warn("DAILIES: TravelPlugin failed for {}: {}", currentPatch.getName(), reason);
                    // Try farming anyway — patch might be close enough
                    farmStep = FarmStep.PICK_HERBS;
                    transitionTo(State.FARMING);
                }
            });
            return;
        }

        // Timeout safety — 80 ticks = 48 seconds
        if (stateTickCount > 80)
        {
            log.warn("DAILIES: Walk timeout to {} (dist={})", currentPatch.getName(), dist);
            // Travel is stopped before switching to FARMING so the navigator does not keep walking
            // while the patch is being worked.
            getTravelPlugin().stopTravel("Dailies timeout");
            farmStep = FarmStep.PICK_HERBS;
            transitionTo(State.FARMING);
        }
    }

    // ── RETRIEVE_TOOLS: withdraw compost bucket, secateurs, spade ────

    private void handleRetrieveTools(Player player)
    {
        stateTickCount++;
        statusText = "Getting tools";
        currentStep = "Tool Leprechaun";

        // Smart skip: if all tools already in inventory, skip tool retrieval
        if (step == 0 && hasItem(22997) && hasItem(7409) && hasItem(952))
        {
            logAction("SMART: Tools already in inventory, skipping RETRIEVE_TOOLS");
            farmStep = FarmStep.PICK_HERBS;
            transitionTo(State.FARMING);
            return;
        }

        NPC leprechaun = findNearestNpc("Tool Leprechaun", 15);

        switch (step)
        {
            case 0: // click Exchange
                if (leprechaun != null)
                {
                    // The NPC is addressed by its index in the third menu option slot.
                    client.menuAction(0, 0, MenuAction.NPC_THIRD_OPTION,
                            leprechaun.getIndex(), -1, "Exchange", "<col=ffff00>Tool Leprechaun");
                    step = 1;
                    cooldownTicks = 1; // fast step
                }
                else if (stateTickCount > 15)
                {
                    log.warn("DAILIES: Tool Leprechaun not found, skipping tool retrieval");
                    farmStep = FarmStep.PICK_HERBS;
                    transitionTo(State.FARMING);
                }
                break;

            case 1: // wait for the leprechaun interface, click Remove Compost Bucket
                // If the interface has not opened after 10 ticks, step and the counter are reset
                // and Exchange is clicked again. The 15-tick give-up in case 0 only applies when
                // the leprechaun is not found.
                if (client.getWidget(125, 1) != null)
                {
                    client.menuAction(-1, 8192015,
                            MenuAction.CC_OP, 1, -1,
                            "Remove", "<col=ff9040>Bottomless compost bucket</col>");
                    step = 2;
                    cooldownTicks = 1;
                }
                else if (stateTickCount > 10)
                {
                    step = 0;
                    stateTickCount = 0;
                }
                break;

            case 2: // Remove Magic Secateurs
                // Steps 2 to 4 each send one click per action without checking that the interface
                // is still open.
                client.menuAction(-1, 8192011,
                        MenuAction.CC_OP, 1, -1, "Remove-1", "<col=ff9040>Magic secateurs</col>");
                step = 3;
                cooldownTicks = 1;
                break;

            case 3: // Remove Spade
                client.menuAction(-1, 8192010,
                        MenuAction.CC_OP, 1, -1, "Remove-1", "<col=ff9040>Spade</col>");
                step = 4;
                cooldownTicks = 1;
                break;

            case 4: // close the interface
                client.menuAction(11, 8192001, MenuAction.CC_OP, 1, -1, "Close", "");
                step = 5;
                cooldownTicks = 1;
                break;

            case 5: // done, start farming
                farmStep = FarmStep.PICK_HERBS;
                transitionTo(State.FARMING);
                break;
        }
    }

    // ── FARMING: repeated per-patch steps ────────────────────────────────────

    private void handleFarming(Player player)
    {
        stateTickCount++;
        statusText = "Farming " + currentPatch.getName();

        switch (farmStep)
        {
            // ── Pick herbs ────────────────────────────────────────────────
            case PICK_HERBS:
                handleFarmPickHerbs(player);
                break;

            case WAIT_PICK:
                handleFarmWaitPick(player);
                break;

            // ── Herb replanting ───────────────────────────────────────────
            case NOTE_HERBS:
                // Herbs are never noted. This step only passes straight to planting.
                farmStep = FarmStep.PLANT_HERB; // herbs are not noted
                break;
            case PLANT_HERB:
            {
                HerbSeed seed = config.herbSeed();
                handleFarmPlantSeed(player, seed.getItemId(), seed.getSeedName(),
                        currentPatch.getHerbPatchId());
                break;
            }
            case WAIT_PLANT:
                handleFarmWaitAction(player, FarmStep.COMPOST_HERB);
                break;
            case COMPOST_HERB:
                handleFarmCompost(player, currentPatch.getHerbPatchId());
                break;
            // Allotments and the flower both require hasAllotments(). Snape grass wins when both
            // are enabled, and Limpwurt is reached directly only when snape grass is off.
            case WAIT_COMPOST:
                // Continue with allotments or flower only where the patch has them and they are enabled
                if (currentPatch.hasAllotments() && config.enableSnapeGrass())
                    handleFarmWaitAction(player, FarmStep.HARVEST_ALLOTMENT_1);
                else if (currentPatch.hasAllotments() && config.enableLimpwurt())
                    handleFarmWaitAction(player, FarmStep.HARVEST_FLOWER);
                else
                    handleFarmWaitAction(player, FarmStep.DONE);
                break;

            // ── Allotment 1 (Snape Grass) ─────────────────────────────────
            case HARVEST_ALLOTMENT_1:
                handleFarmHarvest(player, currentPatch.getAllotmentId1(), "Snape grass");
                break;
            case WAIT_HARVEST_A1:
                handleFarmWaitHarvest(player, FarmStep.NOTE_ALLOTMENT_1);
                break;
            case NOTE_ALLOTMENT_1:
                // 231 is the snape grass produce id and 22879 its seed id, as passed with their
                // names below.
                handleFarmNoteProduce(player, 231, "Snape grass", FarmStep.PLANT_ALLOTMENT_1);
                break;
            case PLANT_ALLOTMENT_1:
                handleFarmPlantSeed(player, 22879, "Snape grass seed",
                        currentPatch.getAllotmentId1());
                break;
            case WAIT_PLANT_A1:
                handleFarmWaitAction(player, FarmStep.COMPOST_ALLOTMENT_1);
                break;
            case COMPOST_ALLOTMENT_1:
                handleFarmCompost(player, currentPatch.getAllotmentId1());
                break;

            // ── Allotment 2 (Snape Grass) ─────────────────────────────────
            case HARVEST_ALLOTMENT_2:
                handleFarmHarvest(player, currentPatch.getAllotmentId2(), "Snape grass");
                break;
            case WAIT_HARVEST_A2:
                handleFarmWaitHarvest(player, FarmStep.NOTE_ALLOTMENT_2);
                break;
            case NOTE_ALLOTMENT_2:
                handleFarmNoteProduce(player, 231, "Snape grass", FarmStep.PLANT_ALLOTMENT_2);
                break;
            case PLANT_ALLOTMENT_2:
                handleFarmPlantSeed(player, 22879, "Snape grass seed",
                        currentPatch.getAllotmentId2());
                break;
            case WAIT_PLANT_A2:
                handleFarmWaitAction(player, FarmStep.COMPOST_ALLOTMENT_2);
                break;
            case COMPOST_ALLOTMENT_2:
                handleFarmCompost(player, currentPatch.getAllotmentId2());
                break;

            // ── Flower (Limpwurt) ─────────────────────────────────────────
            case HARVEST_FLOWER:
                handleFarmHarvest(player, currentPatch.getFlowerPatchId(), "Limpwurt");
                break;
            case WAIT_HARVEST_FLOWER:
                handleFarmWaitHarvest(player, FarmStep.NOTE_FLOWER);
                break;
            case NOTE_FLOWER:
                // 225 is the Limpwurt root produce id and 5100 its seed id, as passed with their
                // names.
                handleFarmNoteProduce(player, 225, "Limpwurt root", FarmStep.PLANT_FLOWER);
                break;
            case PLANT_FLOWER:
                handleFarmPlantSeed(player, 5100, "Limpwurt seed",
                        currentPatch.getFlowerPatchId());
                break;
            case WAIT_PLANT_FLOWER:
                handleFarmWaitAction(player, FarmStep.COMPOST_FLOWER);
                break;
            case COMPOST_FLOWER:
                handleFarmCompost(player, currentPatch.getFlowerPatchId());
                break;

            case DONE:
                log.info("DAILIES: Farming complete at {}", currentPatch.getName());
                transitionTo(State.ADVANCE);
                break;
        }
    }

    // ── Farming step helpers ─────────────────────────────────────────────────

    private void handleFarmPickHerbs(Player player)
    {
        currentStep = "Picking herbs";

        GameObject patch = findNearestObjectById(currentPatch.getHerbPatchId(), 15);
        if (patch == null)
        {
            log.info("DAILIES: Herb patch {} not found, skipping to plant",
                    currentPatch.getHerbPatchId());
            farmStep = FarmStep.PLANT_HERB;
            return;
        }

        // Check what action the patch offers right now
        String action = getFirstObjectAction(patch.getId());
        String patchName = getObjectName(patch.getId());
        log.info("DAILIES: Herb patch state \u2014 name='{}', action='{}' at {}",
                patchName, action, currentPatch.getName());

        if ("Pick".equals(action))
        {
            clickObject(patch, "Pick", MenuAction.GAME_OBJECT_FIRST_OPTION);
            farmStep = FarmStep.WAIT_PICK;
            idleTickCount = 0;
            stateTickCount = 0;
            cooldownTicks = 1;
        }
        else if ("Inspect".equals(action) && !isEmptyPatchName(patchName))
        {
            logAction("SMART: Crop '" + patchName + "' already growing at " + currentPatch.getName()
                    + ", skipping herb steps");
            farmStep = FarmStep.COMPOST_HERB;
            advanceFarmStepPastCompost();
        }
        else if ("Clear".equals(action))
        {
            logAction("SMART: Dead crop at " + currentPatch.getName() + ", clearing");
            clickObject(patch, "Clear", MenuAction.GAME_OBJECT_FIRST_OPTION);
            farmStep = FarmStep.WAIT_PICK;
            idleTickCount = 0;
            stateTickCount = 0;
            cooldownTicks = 1;
        }
        else
        {
            // Empty patch — no herbs to pick, proceed to plant
            log.info("DAILIES: Patch empty/ready (name='{}', action='{}'), proceeding to plant",
                    patchName, action);
            farmStep = FarmStep.PLANT_HERB;
        }
    }

    private void handleFarmWaitPick(Player player)
    {
        stateTickCount++;

        if (player.getAnimation() == -1)
            idleTickCount++;
        else
            idleTickCount = 0;

        // The first three ticks after a click are ignored so the pick animation has time to start.
        // A decision needs at least 4 ticks.
        if (stateTickCount < 4)
            return;

        if (idleTickCount >= 2)
        {
            // Re-check: did the patch actually get picked?
            GameObject patch = findNearestObjectById(currentPatch.getHerbPatchId(), 15);
            if (patch != null)
            {
                String action = getFirstObjectAction(patch.getId());
                // Each re-click resets stateTickCount, so the 100-tick timeout restarts every
                // time.
                if ("Pick".equals(action) || "Harvest".equals(action))
                {
                    logAction("SMART: Patch still has crops after idle, re-clicking");
                    farmStep = FarmStep.PICK_HERBS;
                    stateTickCount = 0;
                    idleTickCount = 0;
                    cooldownTicks = 1;
                    return;
                }
            }

            log.info("DAILIES: Done picking herbs (ticks={}, idle={})", stateTickCount, idleTickCount);
            farmStep = FarmStep.PLANT_HERB;
            stateTickCount = 0;
            cooldownTicks = 1;
        }
        else if (stateTickCount > 100)
        {
            log.warn("DAILIES: Pick timeout");
            farmStep = FarmStep.PLANT_HERB;
            stateTickCount = 0;
        }
    }

    private void handleFarmPlantSeed(Player player, int seedItemId, String seedName, int patchObjId)
    {
        currentStep = "Planting " + seedName;

        // While the player animates, the step is left unchanged and retried on the next tick.
        if (player.getAnimation() != -1)
            return; // still animating

        // Smart check: is the patch still in harvest state? (produce wasn't picked)
        GameObject patch = findNearestObjectById(patchObjId, 15);
        if (patch != null)
        {
            String action = getFirstObjectAction(patch.getId());
            if ("Harvest".equals(action) || "Pick".equals(action))
            {
                // Patch still has crops — go back to harvest step
                FarmStep harvestStep = getHarvestStepForPlant(farmStep);
                if (harvestStep != null)
                {
                    log.info("DAILIES: Patch {} still has crops (action='{}'), going back to harvest",
                            patchObjId, action);
                    farmStep = harvestStep;
                    cooldownTicks = 1;
                }
                else
                {
                    log.info("DAILIES: Patch {} still has crops (action='{}') but no harvest step, skipping",
                            patchObjId, action);
                    advanceFarmStepPastPlant();
                }
                return;
            }

            // Smart check: is something already growing here?
            String patchName = getObjectName(patch.getId());
            if ("Inspect".equals(action) && !isEmptyPatchName(patchName))
            {
                logAction("SMART: '" + patchName + "' already growing at patch " + patchObjId
                        + ", skipping plant+compost");
                // Skip both plant AND compost since crop is already growing
                farmStep = getCompostStepForPlant(farmStep);
                advanceFarmStepPastCompost();
                return;
            }
        }

        // A missing seed is checked before a missing patch, and either one skips only the plant
        // step.
        int seedSlot = findInventorySlotByItemId(seedItemId);
        if (seedSlot == -1)
        {
            log.info("DAILIES: {} not found in inventory, skipping plant", seedName);
            advanceFarmStepPastPlant();
            return;
        }

        if (patch == null)
        {
            log.warn("DAILIES: Patch {} not found for planting", patchObjId);
            advanceFarmStepPastPlant();
            return;
        }

        // Use seed on patch
        useItemOnObject(seedSlot, seedItemId, seedName, patch);

        // Advance to next step
        farmStep = getNextFarmStep(farmStep, true);
        stateTickCount = 0;
        cooldownTicks = 1;
    }

    private void handleFarmCompost(Player player, int patchObjId)
    {
        currentStep = "Composting";

        if (player.getAnimation() != -1)
            return;

        // The bucket is found by the same id, 22997, used in the RETRIEVE_TOOLS skip check.
        int bucketSlot = findInventorySlotByItemId(22997);
        if (bucketSlot == -1)
        {
            log.info("DAILIES: Bottomless compost bucket not found, skipping compost");
            advanceFarmStepPastCompost();
            return;
        }

        GameObject patch = findNearestObjectById(patchObjId, 15);
        if (patch == null)
        {
            log.warn("DAILIES: Patch {} not found for composting", patchObjId);
            advanceFarmStepPastCompost();
            return;
        }

        useItemOnObject(bucketSlot, 22997, "Bottomless compost bucket", patch);

        // After compost, move to next farm step
        farmStep = getNextFarmStep(farmStep, false);
        stateTickCount = 0;
        cooldownTicks = 1;
    }

    private void handleFarmHarvest(Player player, int patchObjId, String produceName)
    {
        currentStep = "Harvesting " + produceName;

        // -1 means this patch has no such sub-patch, and the whole allotment or flower group is
        // skipped.
        if (patchObjId == -1)
        {
            log.info("DAILIES: No {} patch configured, skipping", produceName);
            skipAllotmentGroup();
            return;
        }

        GameObject patch = findNearestObjectById(patchObjId, 15);
        if (patch == null)
        {
            log.info("DAILIES: {} patch {} not found", produceName, patchObjId);
            skipAllotmentGroup();
            return;
        }

        // Smart check: is the patch empty or growing?
        String action = getFirstObjectAction(patch.getId());
        String patchName = getObjectName(patch.getId());
        // A growing crop skips the whole group (harvest, note, plant, compost). A patch with
        // another action only skips to planting.
        if ("Inspect".equals(action) && !isEmptyPatchName(patchName))
        {
            logAction("SMART: '" + patchName + "' already growing, skipping " + produceName + " group");
            skipAllotmentGroup();
            return;
        }

        // Only click if harvestable (first option is Harvest or Pick)
        if (action != null && (action.equals("Harvest") || action.equals("Pick")))
        {
            clickObject(patch, action, MenuAction.GAME_OBJECT_FIRST_OPTION);
            farmStep = getHarvestWaitStep(farmStep);
            idleTickCount = 0;
            stateTickCount = 0;
            cooldownTicks = 1;
        }
        else
        {
            log.info("DAILIES: {} patch action is '{}', skipping to plant", produceName, action);
            skipHarvestToPlant();
        }
    }

    private void handleFarmWaitHarvest(Player player, FarmStep nextStep)
    {
        stateTickCount++;

        if (player.getAnimation() == -1)
            idleTickCount++;
        else
            idleTickCount = 0;

        if (stateTickCount < 4)
            return;

        // A full inventory is only logged. The next step is the same either way, and the note step
        // empties the produce.
        if (idleTickCount >= 2)
        {
            // Check for a full inventory (28 non-empty slots)
            if (isInventoryFull())
            {
                log.info("DAILIES: Inventory full during harvest, going to note step");
            }
            farmStep = nextStep;
            stateTickCount = 0;
            cooldownTicks = 1;
        }
        else if (stateTickCount > 60)
        {
            farmStep = nextStep;
            stateTickCount = 0;
        }
    }

    /** Returns true only when all 28 inventory slots are non-empty (item ID != -1). */
    private boolean isInventoryFull()
    {
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        if (inv == null) return false;
        Item[] items = inv.getItems();
        int count = 0;
        for (Item item : items)
            if (item.getId() != -1) count++;
        // Counts occupied slots, for example 27 items plus one empty slot gives 27, which is not
        // full. A missing container counts as not full.
        return count >= 28;
    }

    private void handleFarmNoteProduce(Player player, int produceItemId, String produceName,
                                       FarmStep nextStep)
    {
        currentStep = "Noting " + produceName;

        int slot = findInventorySlotByItemId(produceItemId);
        if (slot == -1)
        {
            log.info("DAILIES: No {} to note", produceName);
            farmStep = nextStep;
            return;
        }

        NPC leprechaun = findNearestNpc("Tool Leprechaun", 15);
        if (leprechaun == null)
        {
            log.warn("DAILIES: Leprechaun not found for noting");
            farmStep = nextStep;
            return;
        }

        // The patch is re-checked on the same tick as the noting click, so it is not confirmed
        // that the produce was noted before the decision.
        useItemOnNpc(slot, produceItemId, produceName, leprechaun);

        // Re-check immediately: is the patch still in harvest mode?
        FarmStep harvestStep = getHarvestStepForNote(farmStep);
        if (harvestStep != null)
        {
            int patchId = getPatchIdForFarmStep(harvestStep);
            if (patchId != -1)
            {
                GameObject patch = findNearestObjectById(patchId, 15);
                if (patch != null)
                {
                    String action = getFirstObjectAction(patch.getId());
                    if ("Harvest".equals(action) || "Pick".equals(action))
                    {
                        log.info("DAILIES: Patch still has crops after noting, re-harvesting");
                        farmStep = harvestStep;
                        cooldownTicks = 1;
                        return;
                    }
                }
            }
        }

        farmStep = nextStep;
        cooldownTicks = 1;
    }

    /** Maps a plant step to its matching harvest step (used to re-harvest). */
    private FarmStep getHarvestStepForPlant(FarmStep plantStep)
    {
        switch (plantStep)
        {
            case PLANT_ALLOTMENT_1: return FarmStep.HARVEST_ALLOTMENT_1;
            case PLANT_ALLOTMENT_2: return FarmStep.HARVEST_ALLOTMENT_2;
            case PLANT_FLOWER:      return FarmStep.HARVEST_FLOWER;
            // Returns null for PLANT_HERB and any non-plant step. Callers treat null as having no
            // harvest step to return to.
            default:                return null;
        }
    }

    /** Maps a plant step to its corresponding compost step (used to skip both). */
    private FarmStep getCompostStepForPlant(FarmStep plantStep)
    {
        switch (plantStep)
        {
            case PLANT_HERB:        return FarmStep.COMPOST_HERB;
            case PLANT_ALLOTMENT_1: return FarmStep.COMPOST_ALLOTMENT_1;
            case PLANT_ALLOTMENT_2: return FarmStep.COMPOST_ALLOTMENT_2;
            case PLANT_FLOWER:      return FarmStep.COMPOST_FLOWER;
            // Any other step maps to DONE, so skipping past compost from an unknown step ends the
            // patch.
            default:                return FarmStep.DONE;
        }
    }
}
