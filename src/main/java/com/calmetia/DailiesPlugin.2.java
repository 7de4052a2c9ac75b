package com.calmetia;
import com.lorrodex.PluginStats;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.MenuAction;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.widgets.Widget;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
    name = "aDailies",
    description = "Daily task automation — herb runs, birdhouse runs",
    tags = {"farming", "herb", "birdhouse", "daily"},
    hidden = true
)
public class DailiesPlugin extends Plugin implements PluginStats
{
    private static final Logger log = LoggerFactory.getLogger(DailiesPlugin.class);

    // =========================================================
    // ITEM IDS
    // =========================================================

    private static final int[] GRACEFUL_IDS = {
        11850, 11852, 11854,
        11856, 11860, 11858
    };

    // Order in which the graceful pieces are worn from the bank
    private static final int[] GRACEFUL_EQUIP_ORDER = {
        11850,
        11860,
        11852,
        11858,
        11854,
        11856
    };

    // =========================================================
    // FIELDS
    // =========================================================

    @Inject private Client client;
    @Inject private DailiesConfig config;
    private String statusText = "Idle";
    private String currentStep = "-";
    private HerbPatch currentPatch = null;

    private boolean running = false;
    private State state = State.IDLE;
    private FarmStep farmStep = FarmStep.PICK_HERBS;
    private int patchIndex = 0;
    // This is the sub-step counter shared by every state handler. Several handlers treat step == 0
    // as "first tick of this state" and run their smart skips only then.
    private int step = 0;
    // Each nonzero value skips whole ticks before any handler runs. Setting it to 1 on tick N
    // makes tick N+1 only decrement it, so the handler next runs on tick N+2. Handlers do not run
    // on skipped ticks, so stateTickCount does not advance during a cooldown.
    private int cooldownTicks = 0;
    // This counts handler calls in the current state, for timeouts. Banking step 1 also zeroes it
    // on a retry, so each bank attempt gets its own 10 ticks.
    private int stateTickCount = 0;
    private boolean waitingForLoad = false;
    private RunType runType = RunType.HERB;
    private int bankWithdrawIndex = 0;
    private boolean goToJewelBox = false;
    private boolean goToDigsite = false;
    private boolean initialBankDone = false;
    private boolean gracefulAlreadyEquipped = false;
    // This stays null until banking step 1 takes the not-fully-equipped branch. Steps 15 and 17
    // read it, and they are only reached after it has been set.
    private int[] missingGracefulPieces = null; // partial graceful: only pieces not worn
    // This counts withdraw clicks, not logs held. Banking step 55 resets it, and step 56 uses it
    // to cap attempts.
    private int bhLogCount = 0; // birdhouse logs withdrawn (0-4)
    private boolean pendingSmartBank = false; // run banking detection on first tick after start
    // Volatile, so a value written on another thread is seen by the game-tick thread, which reads
    // it once and clears it.
    private volatile WorldPoint pendingTestWalk = null;

    private enum RunType
    {
        HERB,
        BIRDHOUSE,
        SEAWEED
    }

    // =========================================================
    // MAIN TICK LOOP
    // =========================================================

    @Subscribe
    public void onGameTick(GameTick event)
    {
        // Disabling returns before anything else, and that includes the test walk. No run state is
        // reset, so enabling again continues from the same state and step.
        if (!config.enablePlugin()) return;

        // Testing walk — fires regardless of run state
        if (pendingTestWalk != null)
        {
            var wp = pendingTestWalk;
            pendingTestWalk = null;
            log.info("DAILIES: TEST WALK executing — walking to {} via minimap", wp);
            walkToMinimap(wp);
        }

        if (!running) return;

        // Smart bank detection on first tick — look for bank before falling into HOUSE_TELE
        if (pendingSmartBank)
        {
            pendingSmartBank = false;

            // Herb run shortcut: if already near the patch with supplies, skip banking + house tele
            if (runType == RunType.HERB && currentPatch != null)
            {
                Player p = client.getLocalPlayer();
                if (p != null)
                {
                    var pos = p.getWorldLocation();
                    int distToPatch = pos.distanceTo(currentPatch.getPatchLocation());
                    boolean hasSeeds = hasItem(config.herbSeed().getItemId());
                    // 50 tiles counts as "near" and 5 tiles counts as "at the patch". Only seeds
                    // are checked here, while the BANKING smart skip also requires a herb sack and
                    // full graceful.
                    if (distToPatch <= 50 && hasSeeds)
                    {
                        log.info("DAILIES: SMART: Already near {} (dist={}) with seeds, skipping to walk/farm", currentPatch.getName(), distToPatch);
                        initialBankDone = true;
                        if (distToPatch <= 5)
                        {
                            // Near enough to interact — skip walk entirely
                            if (currentPatch == HerbPatch.HOSIDIUS && patchIndex == 0 && findInventorySlot("Bottomless compost bucket") == -1)
                            {
                                log.info("DAILIES: SMART: Near patch but need leprechaun tools first");
                                transitionTo(State.RETRIEVE_TOOLS);
                            }
                            else
                            {
                                farmStep = FarmStep.PICK_HERBS;
                                transitionTo(State.FARMING);
                            }
                        }
                        else
                        {
                            transitionTo(State.WALK_TO_AREA);
                        }
                        return;
                    }
                }
            }

            // If a bank is within 30 tiles, each run type goes to its own banking state.
            // goToJewelBox is cleared so that a later WAIT_POH navigates instead of diverting.
            GameObject nearbyBank = findNearestBank(30);
            if (nearbyBank != null)
            {
                String bankName = getObjectName(nearbyBank.getId());
                log.info("DAILIES: SMART: Bank nearby (id={}, name='{}'), banking directly", nearbyBank.getId(), bankName);
                goToJewelBox = false;
                if (runType == RunType.HERB)
                {
                    transitionTo(State.BANKING);
                }
                else if (runType == RunType.BIRDHOUSE)
                {
                    transitionTo(State.BH_BANKING);
                }
                else if (runType == RunType.SEAWEED)
                {
                    transitionTo(State.SW_BANKING);
                }
                return;
            }

            log.info("DAILIES: SMART: No shortcut found, starting with HOUSE_TELE");
            transitionTo(State.HOUSE_TELE);
        }

        if (cooldownTicks > 0)
        {
            cooldownTicks--;
            return;
        }

        // A null local player just waits. No handler runs and no timeout advances.
        Player player = client.getLocalPlayer();
        if (player == null) return;

        switch (state)
        {
            case BANKING: handleBanking(player); break;
            case HOUSE_TELE: handleHouseTele(); break;
            case WAIT_POH: handleWaitPoh(player); break;
            case POH_NAVIGATE: handlePohNavigate(); break;
            case NEXUS_SELECT: handleNexusSelect(); break;
            case WAIT_ARRIVE: handleWaitArrive(player); break;
            case WALK_TO_AREA: handleWalkToArea(player); break;
            case RETRIEVE_TOOLS: handleRetrieveTools(player); break;
            case FARMING: handleFarming(player); break;
            case ADVANCE: handleAdvance(); break;
            case STORE_TOOLS: handleStoreTools(player); break;
            case RETURN_HOME: handleReturnHome(); break;
            case JEWEL_BOX_TELE: handleJewelBoxTele(player); break;
            case WAIT_FARMING_GUILD: handleWaitFarmingGuild(player); break;
            case FINAL_BANK: handleFinalBank(player); break;
            case BH_BANKING: handleBhBanking(player); break;
            case BH_DIGSITE: handleBhDigsite(player); break;
            case BH_WAIT_FOSSIL: handleBhWaitFossil(player); break;
            case BH_MUSHTREE_HUB: handleBhMushtreeHub(player); break;
            case BH_MUSHTREE_SELECT: handleBhMushtreeSelect(); break;
            case BH_WAIT_ZONE: handleBhWaitZone(player); break;
            case BH_PROCESS_HOUSE: handleBhProcessHouse(player); break;
            case BH_NAVIGATE: handleBhNavigate(player); break;
            case BH_ADVANCE: handleBhAdvance(); break;
            case BH_BANK_LOOT: handleBhBankLoot(player); break;
            case SW_BANKING: handleSwBanking(player); break;
            case SW_DIGSITE: handleSwDigsite(player); break;
            case SW_WAIT_FOSSIL: handleSwWaitFossil(player); break;
            case SW_WALK_ROWBOAT: handleSwWalkRowboat(player); break;
            case SW_DIVE: handleSwDive(player); break;
            case SW_WAIT_UNDERWATER: handleSwWaitUnderwater(player); break;
            case SW_PROCESS_PATCH: handleSwProcessPatch(player); break;
            case SW_ADVANCE_PATCH: handleSwAdvancePatch(); break;
            case SW_STORE_TOOLS: handleSwStoreTools(player); break;
            case SW_SURFACE: handleSwSurface(player); break;
            case SW_WAIT_SURFACE: handleSwWaitSurface(player); break;
            case SW_BANK_SURFACE: handleSwBankSurface(player); break;
            case DONE:
                // The completion text is chosen from runType before stopRun is called.
                statusText = runType == RunType.BIRDHOUSE ? "Birdhouse run complete!"
                    : runType == RunType.SEAWEED ? "Seaweed run complete!"
                    : "Herb run complete!";
                stopRun();
                break;
            default: break;
        }
    }

    // =========================================================
    // BANKING
    // =========================================================

    private void handleBanking(Player player)
    {
        stateTickCount++;
        statusText = "Banking";

        // Smart skip: ALL prep done (have seeds, graceful, herb sack) → skip bank, and POH tele when near patch
        if (step == 0 && hasItem(config.herbSeed().getItemId()) && hasHerbSack() && isGracefulEquipped())
        {
            logAction("SMART: Already have farming loadout, skipping BANKING");
            initialBankDone = true;
            goToJewelBox = false;
            int distToPatch = player.getWorldLocation().distanceTo(currentPatch.getPatchLocation());
            // When the player is farther than 50 tiles, the route goes through HOUSE_TELE. Because
            // initialBankDone is now true, that state will require a rune pouch.
            if (distToPatch <= 50)
            {
                logAction("SMART: Near " + currentPatch.getName() + " (dist=" + distToPatch + "), going directly");
                if (distToPatch <= 5)
                {
                    if (currentPatch == HerbPatch.HOSIDIUS && patchIndex == 0 && findInventorySlot("Bottomless compost bucket") == -1)
                    {
                        transitionTo(State.RETRIEVE_TOOLS);
                    }
                    else
                    {
                        farmStep = FarmStep.PICK_HERBS;
                        transitionTo(State.FARMING);
                    }
                }
                else
                {
                    transitionTo(State.WALK_TO_AREA);
                }
            }
            else
            {
                transitionTo(State.HOUSE_TELE);
            }
            return;
        }

        switch (step)
        {
            case 0: // Open bank
            {
                currentStep = "Opening bank";
                GameObject bank = findNearestBank(30);
                if (bank == null)
                {
                    log.warn("DAILIES: No bank found within 30 tiles, falling back to house tele");
                    transitionTo(State.HOUSE_TELE);
                    return;
                }
                clickBank(bank);
                step = 1;
                cooldownTicks = 1;
                break;
            }
            case 1: // Wait for bank open
                if (!isBankOpen())
                {
                    // If the bank has not opened after 10 handler ticks, the flow goes back to
                    // step 0 to click the nearest bank again. Ticks spent in cooldown do not count
                    // toward the 10.
                    if (stateTickCount > 10)
                    {
                        // Bank didn't open, retry
                        step = 0;
                        stateTickCount = 0;
                    }
                    return;
                }
                // Check graceful state
                gracefulAlreadyEquipped = isGracefulEquipped();
                // Deposit inventory first, keeping the items from buildKeepSet()
                currentStep = "Depositing items";
                // The inventory is cleared except for the keep set before anything is withdrawn,
                // so each later withdrawal starts from a known inventory.
                depositInventoryExcept(buildKeepSet());

                if (gracefulAlreadyEquipped)
                {
                    log.info("DAILIES: Graceful already equipped, skipping gear steps");
                    step = 7; // skip to seeds
                }
                else
                {
                    // Check if mostly equipped — only withdraw missing pieces
                    missingGracefulPieces = getMissingGracefulPieces();
                    // Worked example: with 5 of 6 pieces worn, missing has length 1 and only that
                    // piece is withdrawn and worn. With 0 to 3 worn, the full path deposits
                    // everything worn, the worn graceful included, and withdraws all six.
                    int equipped = GRACEFUL_IDS.length - missingGracefulPieces.length;
                    if (equipped >= 4)
                    {
                        log.info("DAILIES: Mostly graceful ({}/6), only withdrawing {} missing pieces",
                            equipped, missingGracefulPieces.length);
                        step = 15; // partial gear path
                        bankWithdrawIndex = 0;
                    }
                    else
                    {
                        log.info("DAILIES: Not mostly graceful ({}/6), full deposit-worn + re-equip", equipped);
                        step = 2; // full path: deposit worn, withdraw all, equip all
                    }
                }
                cooldownTicks = 1;
                break;

            case 2: // Deposit worn items
                client.menuAction(-1, 786475, MenuAction.CC_OP, 1, -1, "Deposit worn items", "");
                step = 3;
                cooldownTicks = 1;
                bankWithdrawIndex = 0;
                break;

            case 3: // Withdraw all gear pieces (6 items)
                currentStep = "Withdrawing gear";
                // There is one withdrawal per processed tick, followed by a one-tick cooldown. Six
                // pieces therefore take about 12 ticks before step 4.
                if (bankWithdrawIndex < GRACEFUL_IDS.length)
                {
                    withdrawFromBank(GRACEFUL_IDS[bankWithdrawIndex], true);
                    bankWithdrawIndex++;
                    cooldownTicks = 1;
                }
                else
                {
                    step = 4;
                }
                break;

            case 4: // Open worn items popup to equip gear
                client.menuAction(-1, 786532, MenuAction.CC_OP, 1, -1, "Show worn items", "");
                step = 5;
                cooldownTicks = 1;
                bankWithdrawIndex = 0;
                break;

            case 5: // Wear each gear item from inventory
                currentStep = "Equipping gear";
                if (bankWithdrawIndex < GRACEFUL_EQUIP_ORDER.length)
                {
                    wearInBank(GRACEFUL_EQUIP_ORDER[bankWithdrawIndex]);
                    bankWithdrawIndex++;
                    cooldownTicks = 1;
                }
                else
                {
                    step = 6;
                    cooldownTicks = 1;
                }
                break;

            case 6: // Hide worn items popup
                client.menuAction(-1, 786532, MenuAction.CC_OP, 1, -1, "Hide worn items", "");
                step = 8;
                cooldownTicks = 1;
                break;

            // No cooldown is set here, so step 8 runs on the very next tick.
            case 7: // Skip (already equipped)
                step = 8;
                break;

            case 8: // Withdraw herb seed
                currentStep = "Withdrawing seeds";
                // A seed is withdrawn only when none is carried. The same "only if not held" rule
                // applies to every supply step below.
                if (!hasItem(config.herbSeed().getItemId()))
                {
                    withdrawFromBank(config.herbSeed().getItemId(), true);
                }
                step = 9;
                cooldownTicks = 1;
                break;

            case 9: // Withdraw snape grass
                if (config.enableSnapeGrass() && !hasItem(22879))
                {
                    withdrawFromBank(22879, true);
                }
                step = 10;
                cooldownTicks = 1;
                break;

            case 10: // Withdraw limpwurt
                if (config.enableLimpwurt() && !hasItem(5100))
                {
                    withdrawFromBank(5100, true);
                }
                step = 11;
                cooldownTicks = 1;
                break;

            case 11: // Withdraw herb sack
                // 33137 is tried first. 24478 is tried only if no herb sack is detected right
                // after that attempt.
                if (!hasHerbSack())
                {
                    withdrawFromBank(33137, true);
                    if (!hasHerbSack())
                    {
                        withdrawFromBank(24478, true);
                    }
                }
                step = 12;
                cooldownTicks = 1;
                break;

            case 12: // Withdraw rune pouch
                if (!hasItem(27281))
                {
                    withdrawFromBank(27281, true);
                }
                // Chain check: seaweed or birdhouse supplies next, else close bank
                if (shouldChainSeaweed())
                {
                    step = 50;
                }
                else if (shouldChainBirdhouse())
                {
                    step = 54;
                }
                else
                {
                    step = 13;
                }
                cooldownTicks = 1;
                break;

            case 13: // Close bank
                currentStep = "Closing bank";
                client.menuAction(11, 786434, MenuAction.CC_OP, 1, -1, "Close", "");
                step = 14;
                cooldownTicks = 1;
                break;

            // initialBankDone is set only here and by the smart skips. From then on, HOUSE_TELE
            // stops the run if no rune pouch is carried.
            case 14: // Start farm route
                log.info("DAILIES: Banking complete, starting farm route");
                initialBankDone = true;
                transitionTo(State.HOUSE_TELE);
                break;

            // Partial gear path — only withdraw the pieces we're missing
            case 15: // Withdraw missing gear pieces
                currentStep = "Withdrawing missing gear";
                // The same array drives both withdrawing (15) and wearing (17), so pieces are worn
                // in the order they were withdrawn.
                if (bankWithdrawIndex < missingGracefulPieces.length)
                {
                    withdrawFromBank(missingGracefulPieces[bankWithdrawIndex], true);
                    bankWithdrawIndex++;
                    cooldownTicks = 1;
                }
                else
                {
                    step = 16;
                    cooldownTicks = 1;
                }
                break;

            case 16: // Open worn items popup to equip missing gear
                client.menuAction(-1, 786532, MenuAction.CC_OP, 1, -1, "Show worn items", "");
                step = 17;
                cooldownTicks = 1;
                bankWithdrawIndex = 0;
                break;

            case 17: // Wear missing gear pieces
                currentStep = "Equipping missing gear";
                if (bankWithdrawIndex < missingGracefulPieces.length)
                {
                    wearInBank(missingGracefulPieces[bankWithdrawIndex]);
                    bankWithdrawIndex++;
                    cooldownTicks = 1;
                }
                else
                {
                    // Hide worn items, continue to seeds
                    client.menuAction(-1, 786532, MenuAction.CC_OP, 1, -1, "Hide worn items", "");
                    step = 8;
                    cooldownTicks = 1;
                }
                break;

            // =========================================================
            // SEAWEED CHAIN RUN BANKING (steps 50-53)
            // =========================================================

            case 50: // Withdraw seaweed chain item
                currentStep = "Withdrawing chain items";
                if (!hasItem(7534))
                {
                    withdrawFromBank(7534, false);
                }
                step = 51;
                cooldownTicks = 1;
                break;

            case 51: // Withdraw seaweed chain item
                if (!hasItem(7535))
                {
                    withdrawFromBank(7535, false);
                }
                step = 52;
                cooldownTicks = 1;
                break;

            case 52: // Withdraw seaweed chain item (all)
                if (!hasItem(21490))
                {
                    withdrawFromBank(21490, true);
                }
                step = 53;
                cooldownTicks = 1;
                break;

            case 53: // If chain continues to birdhouse, go withdraw birdhouse supplies
                if (shouldChainBirdhouse())
                {
                    step = 54;
                }
                else
                {
                    step = 13; // close bank
                }
                break;

            // Birdhouse supplies in chain run (steps 54-57)
            case 54: // Withdraw birdhouse tool
                if (!hasItem(1755))
                {
                    withdrawFromBank(1755, false);
                }
                step = 55;
                cooldownTicks = 1;
                break;

            case 55: // Withdraw birdhouse tool
                if (!hasItem(2347))
                {
                    withdrawFromBank(2347, false);
                }
                step = 56;
                cooldownTicks = 1;
                bhLogCount = 0;
                break;

            case 56: // Withdraw up to 4 logs
            {
                // Step 56 stops once four logs are held or after four withdraw clicks, whichever
                // comes first. The click cap ends the loop even if the count never reaches 4.
                // Example: holding 1 log, it clicks until the count shows 4, or until the fourth
                // click.
                int logCount = countItemByItemId(1513);
                if (logCount >= 4)
                {
                    step = 57;
                    break;
                }
                withdrawFromBank(1513, false);
                bhLogCount++;
                if (bhLogCount >= 4)
                {
                    step = 57;
                }
                cooldownTicks = 1;
                break;
            }

            case 57: // Withdraw birdhouse supply (all)
                if (!hasItem(5318))
                {
                    withdrawFromBank(5318, true);
                }
                // Continue to close bank (normal flow)
                step = 13;
                cooldownTicks = 1;
                break;

            default:
                break;
        }
    }

    // =========================================================
    // HOUSE TELEPORT
    // =========================================================

    private void handleHouseTele()
    {
        // Smart skip: if already in POH, skip tele
        if (step == 0 && (findNearestObject(4525, 20) != null || findNearestObject(33409, 20) != null))
        {
            logAction("SMART: Already in POH, skipping HOUSE_TELE");
            waitingForLoad = false;
            transitionTo(State.WAIT_POH);
            return;
        }

        // After initial banking, stop if no rune pouch is carried
        if (step == 0 && initialBankDone && !hasItem(27281) && !hasItemContaining("rune pouch"))
        {
            log.warn("DAILIES: SMART: No rune pouch in inventory, cannot cast house tele — stopping");
            statusText = "No rune pouch!";
            stopRun();
            return;
        }

        statusText = "Teleporting";
        currentStep = "House tele";

        switch (step)
        {
            case 0: // Open magic tab
                log.info("DAILIES: HOUSE_TELE step 0 — opening magic tab");
                client.menuAction(-1, 10551361, MenuAction.CC_OP, 1, -1, "Magic", "");
                step = 1;
                cooldownTicks = 1;
                break;
            case 1: // Cast tele to house
                log.info("DAILIES: HOUSE_TELE step 1 — casting house tele");
                client.menuAction(-1, 14286880, MenuAction.CC_OP, 1, -1, "Cast", "<col=00ff00>Teleport to House</col>");
                step = 2;
                cooldownTicks = 1;
                break;
            case 2: // Open inventory tab, then wait for load
                log.info("DAILIES: HOUSE_TELE step 2 — opening inventory, waiting for load");
                client.menuAction(-1, 10551358, MenuAction.CC_OP, 1, -1, "Inventory", "");
                // WAIT_POH proceeds only once waitingForLoad is false. While it stays true,
                // WAIT_POH re-casts the teleport after 15 of its own ticks.
                waitingForLoad = true;
                transitionTo(State.WAIT_POH);
                cooldownTicks = 1;
                break;
            default:
                break;
        }
    }

    private void handleWaitPoh(Player player)
    {
        stateTickCount++;
        currentStep = "Waiting for POH";

        if (waitingForLoad)
        {
            if (stateTickCount > 15)
            {
                log.warn("DAILIES: POH load timeout, retrying tele");
                waitingForLoad = false;
                transitionTo(State.HOUSE_TELE);
            }
            return;
        }

        // POH loaded and player idle — navigate
        if (player.getAnimation() == -1)
        {
            if (goToJewelBox)
            {
                goToJewelBox = false;
                transitionTo(State.JEWEL_BOX_TELE);
            }
            else if (goToDigsite)
            {
                goToDigsite = false;
                if (runType == RunType.SEAWEED)
                    transitionTo(State.SW_DIGSITE);
                else
                    transitionTo(State.BH_DIGSITE);
            }
            else
            {
                transitionTo(State.POH_NAVIGATE);
            }
            cooldownTicks = 1;
        }
    }

    // =========================================================
    // POH NAVIGATION
    // =========================================================

    private void handlePohNavigate()
    {
        // NEXUS_SELECT reads currentPatch without a null check. It is reached only from here,
        // after this guard.
        if (currentPatch == null) return;
        stateTickCount++;
        statusText = "In POH";
        currentStep = "Navigating POH";

        if (currentPatch.usesExitPortal())
        {
            // Patches reached through the exit portal
            GameObject portal = findNearestObject(4525, 20);
            if (portal != null)
            {
                clickObject(portal, "Enter", MenuAction.GAME_OBJECT_FIRST_OPTION);
                waitingForLoad = true;
                transitionTo(State.WAIT_ARRIVE);
                cooldownTicks = 1;
                log.info("DAILIES: Clicking exit portal");
            }
            else if (stateTickCount > 10)
            {
                log.warn("DAILIES: Exit portal not found");
                transitionTo(State.ADVANCE);
            }
        }
        else
        {
            // All other patches: teleport nexus
            GameObject nexus = findNearestObject(33409, 20);
            if (nexus != null)
            {
                clickObject(nexus, "Teleport Menu", MenuAction.GAME_OBJECT_SECOND_OPTION);
                transitionTo(State.NEXUS_SELECT);
                cooldownTicks = 1;
                log.info("DAILIES: Clicking portal nexus");
            }
            else if (stateTickCount > 10)
            {
                log.warn("DAILIES: Portal nexus not found");
                transitionTo(State.ADVANCE);
            }
        }
    }

    // =========================================================
    // NEXUS SELECT
    // =========================================================

    private void handleNexusSelect()
    {
        stateTickCount++;
        currentStep = "Selecting destination";

        Widget nexusWidget = client.getWidget(17, 13);
        if (nexusWidget == null)
        {
            // If the nexus menu has not appeared after 10 ticks, the flow returns to POH_NAVIGATE
            // to click the nexus again.
            if (stateTickCount > 10)
            {
                log.warn("DAILIES: Nexus widget not found, retrying");
                transitionTo(State.POH_NAVIGATE);
            }
            return;
        }

        String searchText = currentPatch.getNexusSearchText();
        int destIndex = findNexusDestination(searchText);

        if (destIndex >= 0)
        {
            client.menuAction(destIndex, 1114125, MenuAction.WIDGET_CONTINUE, 0, -1, "Continue", "");
            waitingForLoad = true;
            transitionTo(State.WAIT_ARRIVE);
            cooldownTicks = 1;
            log.info("DAILIES: Selected nexus destination '{}' at index {}", searchText, destIndex);
        }
        else
        {
            // Fallback: can't find by name, try known indices for common destinations
            int fallbackIndex = -1;
            if ("Weiss".equals(searchText)) fallbackIndex = 3;
            else if ("Troll Stronghold".equals(searchText)) fallbackIndex = 4;

            if (fallbackIndex >= 0)
            {
                client.menuAction(fallbackIndex, 1114125, MenuAction.WIDGET_CONTINUE, 0, -1, "Continue", "");
                waitingForLoad = true;
                transitionTo(State.WAIT_ARRIVE);
                cooldownTicks = 1;
                log.info("DAILIES: Using fallback nexus index {} for '{}'", fallbackIndex, searchText);
            }
            else
            {
                log.warn("DAILIES: Could not find nexus destination '{}'", searchText);
                transitionTo(State.ADVANCE);
            }
        }
    }

}
