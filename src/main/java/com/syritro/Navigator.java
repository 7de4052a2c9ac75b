/*
 * Drives a tick-by-tick state machine that moves the local player to a target tile, either by
 * walking or by a teleport followed by a walk. navigateTo or navigateVia store the target, the
 * chosen TeleportNode and the listener, and pick the first state. Each onGameTick call then runs
 * one handler for the current state; the handler sends client menu actions, polls widgets or the
 * region, and sets the next state plus a cooldown. onGameStateChanged must be fed loading events
 * so the arrival check can see scene loads. Every path ends in complete or fail, which set a
 * terminal state and notify the listener.
 */
package com.syritro;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.MenuAction;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.widgets.Widget;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Navigator
{
    private static final Logger log = LoggerFactory.getLogger(Navigator.class);

    /**
     * Steps of one navigation run. IDLE, COMPLETE and FAILED are the only states in which isActive
     * is false, so onGameTick does nothing in them.
     */
    public enum State
    {
        IDLE,
        // Teleport execution
        OPEN_MAGIC_TAB, CAST_HOUSE_TELE, WAIT_POH_LOAD,
        EQUIP_ITEM, CLICK_POH_OBJECT, WAIT_WIDGET,
        SELECT_DESTINATION, CONFIRM_TRANSPORT, REEQUIP_ITEM,
        OPEN_TAB, CAST_OR_USE,
        // Walking
        WALKING, WAIT_ARRIVAL,
        // Terminal
        COMPLETE, FAILED
    }

    private final Client client;
    /**
     * Current step. It only advances inside onGameTick handlers or when navigateTo, navigateVia or
     * reset is called.
     */
    private State state = State.IDLE;
    /**
     * Human-readable progress line exposed through getStatusText. Handlers overwrite it as the run
     * moves on, and it ends as "Arrived" or "Failed: " plus the reason.
     */
    private String statusText = "";

    /**
     * Teleport chosen for the current run. It stays null on a direct walk, so only the teleport
     * handlers, which run after it is set, read it without a null check.
     */
    private TeleportNode currentNode;
    /**
     * Target tile of the whole run. It is handed back to the listener on completion, and a null
     * value makes the walking steps complete at once.
     */
    private WorldPoint finalDestination;
    private NavigatorListener listener;

    /**
     * Number of handled ticks since the last reset to zero. Ticks skipped by the cooldown are not
     * counted, so every timeout below is measured in ticks on which a handler actually ran.
     */
    private int tickCounter;
    /**
     * Deadline for the walking phase, set once on the first walking tick from the distance
     * remaining at that moment.
     */
    private int walkTimeoutTicks;
    /**
     * Ticks to skip entirely before the next handler runs. This gives a tab, menu or teleport time
     * to react to the previous action.
     */
    private int cooldownTicks;
    /**
     * Set by any LOADING game state and read by handleWaitArrival as a sign that a teleport moved
     * the player.
     */
    private boolean sceneLoaded;

    /**
     * Shared by every Navigator instance. It stays null if the one build attempt failed, and
     * planRoute then falls back to a walk-only route.
     */
    private static TransportGraph transportGraph;
    private static boolean transportGraphLoaded = false;

    public Navigator(Client client)
    {
        this.client = client;
        // Every constructor call goes through the guarded initializer, so the graph is built at
        // most once no matter how many navigators exist.
        initTransportGraph();
    }

    /**
     * Synchronized so two navigators created at once cannot both build the graph.
     */
    public static synchronized void initTransportGraph()
    {
        if (transportGraphLoaded) return;
        // The flag is set before the build is attempted, so a build that throws is never retried;
        // transportGraph then stays null for the life of the class.
        transportGraphLoaded = true;
        try
        {
            // Loads every transport edge from bundled resources, then builds the graph from them.
            // An exception from either step is only logged.
            List<TransportEdge> edges = TransportTsvParser.parseAllFromResources();
            transportGraph = new TransportGraph();
            transportGraph.build(edges);
            log.info("Transport graph initialized: {} edges", transportGraph.getTotalEdges());
        }
        catch (Exception e)
        {
            log.error("Failed to initialize transport graph", e);
        }
    }

    /**
     * Asks the shared graph for a route and falls back to a walk-only route when the graph never
     * loaded. navigateTo does not use this method; it picks teleports from TeleportDatabase
     * instead.
     */
    public TransportRoute planRoute(WorldPoint from, WorldPoint to)
    {
        if (transportGraph == null) return TransportRoute.walkOnly(from, to);
        return transportGraph.findRoute(client, from, to);
    }

    // ---- Public API ----

    public void navigateTo(WorldPoint destination, NavigatorListener listener)
    {
        // These three fields are written before the player check, so a failure below still reports
        // to the new listener.
        this.finalDestination = destination;
        this.listener = listener;
        // Clears any scene load seen earlier, so only a load during this run can count as arrival.
        this.sceneLoaded = false;

        Player player = client.getLocalPlayer();
        if (player == null)
        {
            fail("No local player");
            return;
        }

        WorldPoint from = player.getWorldLocation();
        int directDist = from.distanceTo(destination);

        // Close enough — just walk directly
        if (directDist <= 30)
        {
            currentNode = null;
            state = State.WALKING;
            tickCounter = 0;
            statusText = "Walking (" + directDist + " tiles)";
            log.info("[NAV] Walking directly to {} ({} tiles)", destination, directDist);
            return;
        }

        // Find candidate teleports
        List<TeleportNode> candidates = TeleportDatabase.findBestTeleports(from, destination, 10);

        // Walking estimate: ~0.6 ticks per tile
        double walkCost = directDist * 0.6;

        // Filter: only use teleport if total route (tele time + walk to target) is cheaper than walking
        TeleportNode best = null;
        // Takes the first candidate that beats walking, not the cheapest one, so the order
        // returned by findBestTeleports decides ties. For example, a direct distance of 200 tiles
        // gives a walk cost of 120. A candidate with 10 estimated ticks that lands 50 tiles from
        // the target costs 10 + 30 = 40, so it is chosen.
        for (TeleportNode candidate : candidates)
        {
            // Skip items not in inventory
            if ((candidate.getMethod() == TeleportMethod.INVENTORY_ITEM
                    || candidate.getMethod() == TeleportMethod.WORN_ITEM)
                && candidate.getItemName() != null
                && !NavigatorHelper.hasItem(client, candidate.getItemName()))
            {
                log.info("[NAV] Skipping {} — {} not in inventory", candidate.getName(), candidate.getItemName());
                continue;
            }

            // The cost uses the same 0.6 ticks per tile as the walk estimate, so the two numbers
            // can be compared directly.
            double teleCost = candidate.getMethod().getEstimatedTicks()
                    + candidate.distanceTo(destination) * 0.6;
            if (teleCost < walkCost)
            {
                best = candidate;
                break;
            }
        }

        if (best == null)
        {
            // No beneficial teleport found — just walk
            currentNode = null;
            state = State.WALKING;
            tickCounter = 0;
            statusText = "Walking (" + directDist + " tiles)";
            log.info("[NAV] No teleport closer, walking {} tiles", directDist);
            return;
        }

        // Teleport + walk
        currentNode = best;
        log.info("[NAV] Route: {} -> walk {} tiles to target (total est: {} ticks)",
            best.getName(), best.distanceTo(destination),
            best.getMethod().getEstimatedTicks() + (int)(best.distanceTo(destination) * 0.6));

        // Every house-based method starts by teleporting home through the spellbook; spells and
        // items start by opening the tab they are used from.
        switch (best.getMethod())
        {
            case POH_NEXUS:
            case POH_JEWEL_BOX:
            case POH_FAIRY_RING:
            case POH_EXIT_PORTAL:
            case POH_MOUNTED:
                state = State.OPEN_MAGIC_TAB;
                tickCounter = 0;
                cooldownTicks = 0;
                statusText = "House tele -> " + best.getName();
                break;

            case MAGIC_SPELL:
                state = State.OPEN_TAB;
                tickCounter = 0;
                cooldownTicks = 0;
                statusText = "Casting " + best.getName();
                break;

            case WORN_ITEM:
            case INVENTORY_ITEM:
                state = State.OPEN_TAB;
                tickCounter = 0;
                cooldownTicks = 0;
                statusText = "Using " + best.getItemName();
                break;

            // Any other method is treated as a plain walk; the teleport node is kept but not used
            // by the walking handlers.
            default:
                state = State.WALKING;
                tickCounter = 0;
                break;
        }
    }

    /**
     * Force navigation through a specific teleport node, skipping the auto-route decision.
     */
    public void navigateVia(TeleportNode node, WorldPoint destination, NavigatorListener listener)
    {
        this.currentNode = node;
        this.finalDestination = destination;
        this.listener = listener;
        this.tickCounter = 0;
        this.cooldownTicks = 0;
        this.sceneLoaded = false;

        log.info("[NAV] Forced route via {} -> walk {} tiles", node.getName(), node.distanceTo(destination));

        switch (node.getMethod())
        {
            case POH_NEXUS:
            case POH_JEWEL_BOX:
            case POH_FAIRY_RING:
            case POH_EXIT_PORTAL:
            case POH_MOUNTED:
                state = State.OPEN_MAGIC_TAB;
                statusText = "House tele -> " + node.getName();
                break;
            case MAGIC_SPELL:
            case WORN_ITEM:
            case INVENTORY_ITEM:
                state = State.OPEN_TAB;
                statusText = "Using " + node.getName();
                break;
            default:
                state = State.WALKING;
                statusText = "Walking";
                break;
        }
    }

    public boolean isActive()
    {
        // Any state other than IDLE, COMPLETE or FAILED counts as a run in progress.
        return state != State.IDLE && state != State.COMPLETE && state != State.FAILED;
    }

    /**
     * Returns the navigator to its idle state without notifying the listener. sceneLoaded and
     * walkTimeoutTicks are left as they are, and the next navigate call clears sceneLoaded again.
     */
    public void reset()
    {
        state = State.IDLE;
        currentNode = null;
        finalDestination = null;
        listener = null;
        tickCounter = 0;
        cooldownTicks = 0;
        statusText = "";
    }

    // ---- Event handlers ----

    public void onGameStateChanged(GameStateChanged event)
    {
        if (event.getGameState() == GameState.LOADING)
        {
            // handleWaitArrival and the navigate methods clear this flag, so only a load during
            // the current route counts as arrival.
            sceneLoaded = true;
        }
    }

    /**
     * Runs at most one handler per call. Call it once per game tick after navigateTo or
     * navigateVia has set a state.
     */
    public void onGameTick()
    {
        if (!isActive()) return;

        // Handle cooldown
        if (cooldownTicks > 0)
        {
            cooldownTicks--;
            return;
        }

        // Handlers set tickCounter to 0 when they change state, so the first handled tick in a new
        // state sees 1.
        tickCounter++;

        Player player = client.getLocalPlayer();
        // A missing player still counts toward the timeouts, because the counter was already
        // incremented.
        if (player == null) return;

        switch (state)
        {
            // ---- House teleport sequence ----
            case OPEN_MAGIC_TAB:
                handleOpenMagicTab();
                break;
            case CAST_HOUSE_TELE:
                handleCastHouseTele();
                break;
            case WAIT_POH_LOAD:
                handleWaitPohLoad();
                break;
            case EQUIP_ITEM:
                handleEquipItem();
                break;
            case CLICK_POH_OBJECT:
                handleClickPohObject();
                break;
            case WAIT_WIDGET:
                handleWaitWidget();
                break;
            case SELECT_DESTINATION:
                handleSelectDestination();
                break;
            case CONFIRM_TRANSPORT:
                handleConfirmTransport();
                break;
            case REEQUIP_ITEM:
                handleReequipItem();
                break;

            // ---- Spell / item from anywhere ----
            case OPEN_TAB:
                handleOpenTab();
                break;
            case CAST_OR_USE:
                handleCastOrUse();
                break;

            // ---- Walking ----
            case WALKING:
                handleWalking(player);
                break;
            case WAIT_ARRIVAL:
                handleWaitArrival(player);
                break;
        }
    }

    // ---- House teleport sequence handlers ----

    private void handleOpenMagicTab()
    {
        // Opens the tab holding the house teleport, then waits one tick so the spell widget can
        // appear before it is cast.
        NavigatorHelper.openTab(client, 10551361);
        log.info("[NAV] Opening magic tab");
        state = State.CAST_HOUSE_TELE;
        cooldownTicks = 1;
    }

    private void handleCastHouseTele()
    {
        // Fires the cast as a component operation on a fixed widget. tickCounter is reset so the
        // load wait starts counting from the cast.
        client.menuAction(-1, 14286880, MenuAction.CC_OP, 1, -1, "Cast", "Teleport to House");
        log.info("[NAV] Casting house tele");
        state = State.WAIT_POH_LOAD;
        tickCounter = 0;
    }

    private void handleWaitPohLoad()
    {
        // Waits at least four handled ticks before trusting the instanced-region check, then
        // branches on the house method.
        if (tickCounter > 3 && client.isInInstancedRegion())
        {
            log.info("[NAV] Arrived in POH");
            if (currentNode == null)
            {
                fail("No teleport node");
                return;
            }
            switch (currentNode.getMethod())
            {
                case POH_NEXUS:
                case POH_JEWEL_BOX:
                case POH_EXIT_PORTAL:
                case POH_MOUNTED:
                    state = State.CLICK_POH_OBJECT;
                    tickCounter = 0;
                    cooldownTicks = 1;
                    break;

                case POH_FAIRY_RING:
                    state = State.EQUIP_ITEM;
                    tickCounter = 0;
                    cooldownTicks = 1;
                    // For the fairy ring, the tab that handleOpenTab uses for items is opened
                    // here, so the staff can be equipped on the next step.
                    NavigatorHelper.openTab(client, 10551358);
                    break;

                default:
                    fail("Unexpected POH method: " + currentNode.getMethod());
                    break;
            }
            return;
        }

        // Gives up after more than 20 handled ticks without reaching the instanced house.
        if (tickCounter > 20)
        {
            fail("POH load timeout");
        }
    }

    /**
     * Equips the item the fairy ring needs, if the node names one. A missing name, or an item not
     * in the inventory, skips straight to clicking the ring, on the assumption that it is already
     * worn.
     */
    private void handleEquipItem()
    {
        String equipName = currentNode.getRequiredEquipName();
        if (equipName == null)
        {
            state = State.CLICK_POH_OBJECT;
            tickCounter = 0;
            cooldownTicks = 1;
            return;
        }

        int slot = NavigatorHelper.findInventorySlot(client, equipName);
        if (slot == -1)
        {
            log.info("[NAV] {} not in inventory, assuming already equipped", equipName);
            state = State.CLICK_POH_OBJECT;
            tickCounter = 0;
            cooldownTicks = 1;
            return;
        }

        int itemId = NavigatorHelper.getInventoryItemId(client, slot);
        // The inventory slot is param0 and the item id is passed along with op 3, labelled
        // "Wield". The longer two-tick cooldown lets the equip finish before the ring is clicked.
        client.menuAction(slot, 9764864, MenuAction.CC_OP, 3, itemId, "Wield", equipName);
        log.info("[NAV] Equipping {} from slot {}", equipName, slot);

        state = State.CLICK_POH_OBJECT;
        tickCounter = 0;
        cooldownTicks = 2;
    }

    /**
     * Finds and clicks the house object for the node's method. The jewel box (direct), the exit
     * portal and mounted objects go straight to waiting for arrival. The nexus, the plain jewel
     * box and the fairy ring open a menu, so they fall through to the shared click below and then
     * wait for its widget.
     */
    private void handleClickPohObject()
    {
        int objectId;
        String option;
        MenuAction action;

        switch (currentNode.getMethod())
        {
            case POH_NEXUS:
                objectId = 33409;
                option = "Teleport Menu";
                action = MenuAction.GAME_OBJECT_SECOND_OPTION;
                break;
            case POH_JEWEL_BOX:
                objectId = 29155;
                // A direct jewel box teleport clicks the destination option on the box itself.
                // This skips the menu widget, so the jewel box never reaches WAIT_WIDGET or
                // SELECT_DESTINATION.
                if (currentNode.isJewelBoxDirect())
                {
                    TileObject box = NavigatorHelper.findNearestObject(client, objectId);
                    if (box == null) { fail("Jewel box not found in POH"); return; }
                    // The object's scene coordinates become param0 and param1 of the menu action.
                    int[] sc = NavigatorHelper.getSceneCoords(client, box);
                    client.menuAction(sc[0], sc[1], MenuAction.GAME_OBJECT_THIRD_OPTION,
                        objectId, -1, currentNode.getJewelBoxOption(), "Fancy Jewellery Box");
                    log.info("[NAV] Clicking jewel box -> {}", currentNode.getJewelBoxOption());
                    state = State.WAIT_ARRIVAL;
                    tickCounter = 0;
                    cooldownTicks = 2;
                    return;
                }
                option = "Teleport Menu";
                action = MenuAction.GAME_OBJECT_SECOND_OPTION;
                break;
            case POH_FAIRY_RING:
                objectId = 29228;
                option = "Configure";
                action = MenuAction.GAME_OBJECT_SECOND_OPTION;
                break;
            case POH_EXIT_PORTAL:
                objectId = 4525;
                option = "Enter";
                action = MenuAction.GAME_OBJECT_FIRST_OPTION;
                TileObject portal = NavigatorHelper.findNearestObject(client, objectId);
                // Fails at once if no portal is found, unlike the nexus, plain jewel box, fairy
                // ring and mounted objects, which are retried for 10 ticks.
                if (portal == null) { fail("Exit portal not found"); return; }
                NavigatorHelper.clickObject(client, portal, option, "Portal", action);
                log.info("[NAV] Clicking exit portal");
                state = State.WAIT_ARRIVAL;
                tickCounter = 0;
                cooldownTicks = 2;
                return;
            case POH_MOUNTED:
                objectId = currentNode.getMountedObjectId();
                option = currentNode.getMountedOption();
                // Searches within a range of 20 for the mounted object the node names, and uses
                // the node's own option text.
                TileObject mounted = NavigatorHelper.findNearestMountedObject(client, objectId, 20);
                if (mounted == null)
                {
                    // A missing mounted object is retried on each tick, because the house may
                    // still be loading, and fails only after more than 10 handled ticks.
                    if (tickCounter > 10) fail("Mounted object " + objectId + " not found in POH");
                    return;
                }
                NavigatorHelper.clickObject(client, mounted, option, "", MenuAction.GAME_OBJECT_FIRST_OPTION);
                log.info("[NAV] Clicking mounted object {} -> {}", objectId, option);
                state = State.WAIT_ARRIVAL;
                tickCounter = 0;
                cooldownTicks = 2;
                return;
            default:
                fail("Unexpected method in handleClickPohObject");
                return;
        }

        // The object lookup is retried each tick for up to 10 handled ticks, then the run fails.
        TileObject obj = NavigatorHelper.findNearestObject(client, objectId);
        if (obj == null)
        {
            if (tickCounter > 10) fail("POH object " + objectId + " not found");
            return;
        }

        NavigatorHelper.clickObject(client, obj, option, "", action);
        log.info("[NAV] Clicking POH object {} ({})", objectId, option);

        // Clicking the object only opens its menu, so the next step waits for that widget to show.
        state = State.WAIT_WIDGET;
        tickCounter = 0;
        cooldownTicks = 2;
    }

    /**
     * Polls for the menu that the previous click should open: a fixed widget group for each house
     * method, or the group packed into the node for an item. Once it is visible, the run moves on
     * to choosing the destination.
     */
    private void handleWaitWidget()
    {
        switch (currentNode.getMethod())
        {
            case POH_NEXUS:
                Widget nexus = client.getWidget(17, 13);
                if (nexus != null && !nexus.isHidden())
                {
                    state = State.SELECT_DESTINATION;
                    tickCounter = 0;
                    cooldownTicks = 1;
                    return;
                }
                break;
            case POH_JEWEL_BOX:
                Widget jewel = client.getWidget(590, 0);
                if (jewel != null && !jewel.isHidden())
                {
                    state = State.SELECT_DESTINATION;
                    tickCounter = 0;
                    cooldownTicks = 1;
                    return;
                }
                break;
            case POH_FAIRY_RING:
                Widget ring = client.getWidget(381, 0);
                if (ring != null && !ring.isHidden())
                {
                    state = State.SELECT_DESTINATION;
                    tickCounter = 0;
                    cooldownTicks = 1;
                    return;
                }
                break;
            case INVENTORY_ITEM:
                // A packed widget id holds the group in its upper 16 bits and the child in its
                // lower 16. For example, (17 << 16) | 13 shifted right by 16 gives group 17.
                int group = currentNode.getItemSelectPackedWidget() >> 16;
                Widget itemWidget = client.getWidget(group, 0);
                if (itemWidget != null && !itemWidget.isHidden())
                {
                    state = State.SELECT_DESTINATION;
                    tickCounter = 0;
                    cooldownTicks = 1;
                    return;
                }
                break;
        }

        // Fails after more than 15 handled ticks without the widget. Methods not listed above
        // never match and always reach this timeout.
        if (tickCounter > 15)
        {
            fail("Widget timeout for " + currentNode.getMethod());
        }
    }

    /**
     * Sends the choice inside the menu that just opened, using the helper for the node's method.
     * All of them end in WAIT_ARRIVAL, except the fairy ring, which must still be confirmed.
     */
    private void handleSelectDestination()
    {
        switch (currentNode.getMethod())
        {
            case POH_NEXUS:
                selectNexusDestination();
                break;
            case POH_JEWEL_BOX:
                selectJewelBoxDestination();
                break;
            case POH_FAIRY_RING:
                selectFairyRingCode();
                break;
            case INVENTORY_ITEM:
                selectItemWidgetDestination();
                break;
            default:
                fail("No destination selection for " + currentNode.getMethod());
                break;
        }
    }

    /**
     * Scans children 0 to 29 of widget group 17 for a dynamic child whose text contains the node's
     * search text. It clicks the first match, using the child's index as param0 and the packed
     * group and child as the widget id.
     */
    private void selectNexusDestination()
    {
        String searchText = currentNode.getNexusSearchText();

        for (int childIdx = 0; childIdx < 30; childIdx++)
        {
            Widget w = client.getWidget(17, childIdx);
            if (w == null) continue;
            Widget[] children = w.getDynamicChildren();
            if (children == null) continue;
            for (int i = 0; i < children.length; i++)
            {
                String text = children[i].getText();
                if (text != null && text.contains(searchText))
                {
                    // Packs the group into the upper 16 bits and the child index into the lower 16
                    // bits, the same layout handleWaitWidget unpacks.
                    int packedId = (17 << 16) | childIdx;
                    client.menuAction(i, packedId, MenuAction.CC_OP, 1, -1, searchText, "");
                    log.info("[NAV] Selected nexus destination: {} (child {}:{})", searchText, childIdx, i);
                    state = State.WAIT_ARRIVAL;
                    tickCounter = 0;
                    cooldownTicks = 2;
                    return;
                }
            }
        }

        // Fallback
        int fallback = currentNode.getNexusFallbackIndex();
        if (fallback >= 0)
        {
            client.menuAction(fallback, 1114125, MenuAction.CC_OP, 1, -1, searchText, "");
            log.info("[NAV] Nexus fallback: index {} for {}", fallback, searchText);
            state = State.WAIT_ARRIVAL;
            tickCounter = 0;
            cooldownTicks = 2;
        }
        else
        {
            fail("Nexus destination not found: " + searchText);
        }
    }

    /**
     * Sends the node's stored param0, widget and option as-is; no lookup or visibility check is
     * made here.
     */
    private void selectJewelBoxDestination()
    {
        int param0 = currentNode.getJewelBoxParam0();
        int packedWidget = currentNode.getJewelBoxPackedWidget();
        String option = currentNode.getJewelBoxOption();
        client.menuAction(param0, packedWidget, MenuAction.CC_OP, 1, -1, option, "");
        log.info("[NAV] Selected jewel box destination: {}", option);
        state = State.WAIT_ARRIVAL;
        tickCounter = 0;
        cooldownTicks = 2;
    }

    private void selectFairyRingCode()
    {
        String code = currentNode.getFairyRingCode();
        int packedWidget = currentNode.getFairyRingPackedWidget();
        // A packed widget of 0 means the node has no ring widget, so the run fails before sending
        // anything.
        if (packedWidget == 0)
        {
            fail("No packed widget for fairy ring code " + code);
            return;
        }

        // Splitting on the empty string gives one element per character, so a code such as "AJR"
        // becomes "A J R" in the menu target.
        String spacedCode = String.join(" ", code.split(""));
        client.menuAction(-1, packedWidget, MenuAction.CC_OP, 1, -1, "Use code", spacedCode);
        log.info("[NAV] Selected fairy ring code {} (widget {})", code, packedWidget);

        // tickCounter is not reset here, and a five-tick cooldown gives the ring time to take the
        // code before the confirm click.
        state = State.CONFIRM_TRANSPORT;
        cooldownTicks = 5;
    }

    private void selectItemWidgetDestination()
    {
        int param0 = currentNode.getItemSelectParam0();
        int packedWidget = currentNode.getItemSelectPackedWidget();
        String option = currentNode.getItemSelectOption();
        client.menuAction(param0, packedWidget, MenuAction.CC_OP, 1, -1, option, "");
        log.info("[NAV] Selected item widget destination: {} (param0={}, widget={})",
            option, param0, packedWidget);
        state = State.WAIT_ARRIVAL;
        tickCounter = 0;
        cooldownTicks = 5;
    }

    private void handleConfirmTransport()
    {
        // Confirms on a fixed widget, then resets the counter so the following wait for the
        // teleport has its own 15-tick limit.
        client.menuAction(-1, 26083354, MenuAction.CC_OP, 1, -1, "Confirm", "");
        log.info("[NAV] Confirming fairy ring teleport");
        state = State.REEQUIP_ITEM;
        tickCounter = 0;
        cooldownTicks = 2;
    }

    /**
     * Waits for the player to leave the instanced house, then puts back the item named by the
     * node, if any. It hands over to walking or completion whether or not the item was found.
     */
    private void handleReequipItem()
    {
        if (client.isInInstancedRegion())
        {
            // Still in the house after more than 15 handled ticks means the ring teleport did not
            // happen.
            if (tickCounter > 15) fail("Fairy ring teleport timeout");
            return;
        }

        String reequipName = currentNode.getReequipItemName();
        if (reequipName == null)
        {
            transitionToWalkOrComplete();
            return;
        }

        NavigatorHelper.openTab(client, 10551358);
        // This cooldown is not cleared by transitionToWalkOrComplete, so the walking phase starts
        // only after these three ticks have passed.
        cooldownTicks = 3;

        int slot = NavigatorHelper.findInventorySlot(client, reequipName);
        if (slot == -1)
        {
            transitionToWalkOrComplete();
            return;
        }

        int itemId = NavigatorHelper.getInventoryItemId(client, slot);
        String name = NavigatorHelper.getInventoryItemName(client, slot);
        // Uses the name read from the slot, not the node's name, as the menu target.
        client.menuAction(slot, 9764864, MenuAction.CC_OP, 3, itemId, "Wield", name);
        log.info("[NAV] Re-equipping {} from slot {}", name, slot);

        transitionToWalkOrComplete();
    }

    // ---- Spell / item handlers (from anywhere) ----

    private void handleOpenTab()
    {
        if (currentNode.getMethod() == TeleportMethod.MAGIC_SPELL)
        {
            NavigatorHelper.openTab(client, 10551361);
            log.info("[NAV] Opening magic tab for {}", currentNode.getName());
        }
        else
        {
            NavigatorHelper.openTab(client, 10551358);
            log.info("[NAV] Opening inventory tab for {}", currentNode.getName());
        }
        state = State.CAST_OR_USE;
        cooldownTicks = 2;
        tickCounter = 0;
    }

    /**
     * Fires the spell or item action with the widget and opcode stored on the node. The longer
     * three-tick cooldown leaves time for the teleport to start before arrival is checked.
     */
    private void handleCastOrUse()
    {
        if (currentNode.getMethod() == TeleportMethod.MAGIC_SPELL)
        {
            client.menuAction(-1, currentNode.getSpellWidgetId(), MenuAction.CC_OP,
                currentNode.getSpellOpcode(), -1, "Cast", currentNode.getName());
            log.info("[NAV] Casting {}", currentNode.getName());
            state = State.WAIT_ARRIVAL;
            tickCounter = 0;
            cooldownTicks = 3;
        }
        else if (currentNode.getMethod() == TeleportMethod.WORN_ITEM)
        {
            // The worn-item branch also looks for the item in the inventory slots and fails if it
            // is not there.
            int slot = NavigatorHelper.findInventorySlot(client, currentNode.getItemName());
            if (slot == -1)
            {
                fail(currentNode.getItemName() + " not found in inventory");
                return;
            }
            int itemId = NavigatorHelper.getInventoryItemId(client, slot);
            String itemName = NavigatorHelper.getInventoryItemName(client, slot);
            client.menuAction(slot, 9764864, MenuAction.CC_OP,
                currentNode.getItemOpcode(), itemId, "", itemName);
            log.info("[NAV] Using {} from slot {}", itemName, slot);
            state = State.WAIT_ARRIVAL;
            tickCounter = 0;
            cooldownTicks = 3;
        }
        else if (currentNode.getMethod() == TeleportMethod.INVENTORY_ITEM)
        {
            int slot = NavigatorHelper.findInventorySlot(client, currentNode.getItemName());
            if (slot == -1)
            {
                fail(currentNode.getItemName() + " not found in inventory");
                return;
            }
            int itemId = NavigatorHelper.getInventoryItemId(client, slot);
            String itemName = NavigatorHelper.getInventoryItemName(client, slot);
            client.menuAction(slot, 9764864, MenuAction.CC_OP,
                currentNode.getItemOpcode(), itemId, "", itemName);
            log.info("[NAV] Using {} from slot {}", itemName, slot);
            // An item whose node has a packed select widget opens a destination menu first, so it
            // goes through WAIT_WIDGET and selectItemWidgetDestination before arrival.
            if (currentNode.getItemSelectPackedWidget() > 0)
            {
                state = State.WAIT_WIDGET;
                tickCounter = 0;
                cooldownTicks = 2;
                statusText = "Waiting for map...";
            }
            else
            {
                state = State.WAIT_ARRIVAL;
                tickCounter = 0;
                cooldownTicks = 3;
            }
        }
    }

    // ---- Walking ----

    private void handleWalking(Player player)
    {
        if (finalDestination == null)
        {
            complete();
            return;
        }

        int dist = player.getWorldLocation().distanceTo(finalDestination);
        // Five tiles is the arrival radius, shared with transitionToWalkOrComplete.
        if (dist <= 5)
        {
            complete();
            return;
        }

        // On the first walking tick, allow 120 ticks plus ~0.6 ticks per tile of the distance
        if (tickCounter == 1)
        {
            // For example, 100 tiles gives 120 + 60 = 180 handled ticks. The distance is measured
            // only here, so later progress does not move the deadline.
            walkTimeoutTicks = 120 + (int) (dist * 0.6);
        }

        // Throttle walk commands
        if (tickCounter % 3 == 1)
        {
            NavigatorHelper.walkToward(client, finalDestination);
            statusText = "Walking (" + dist + " tiles)";
        }

        // Timeout — 120 ticks plus the walk estimate
        if (tickCounter > walkTimeoutTicks)
        {
            fail("Walk timeout (" + dist + " tiles remaining)");
        }
    }

    /**
     * Treats the teleport as finished on either signal: a scene load seen during this run while
     * outside an instance, or, after five handled ticks, being outside an instance and within 30
     * tiles of the node's landing point. It fails after more than 25 handled ticks.
     */
    private void handleWaitArrival(Player player)
    {
        // Detect scene loaded and we're back to overworld
        if (sceneLoaded && !client.isInInstancedRegion())
        {
            // Cleared so that this load cannot trigger arrival again in a later step.
            sceneLoaded = false;
            log.info("[NAV] Arrived at {} destination area",
                currentNode != null ? currentNode.getName() : "unknown");
            transitionToWalkOrComplete();
            return;
        }

        // Detection based on: not in instance + player position near destination
        if (tickCounter > 5 && !client.isInInstancedRegion() && currentNode != null)
        {
            int dist = player.getWorldLocation().distanceTo(currentNode.getDestination());
            if (dist < 30)
            {
                log.info("[NAV] Detected arrival near {} (dist={})", currentNode.getName(), dist);
                transitionToWalkOrComplete();
                return;
            }
        }

        if (tickCounter > 25)
        {
            fail("Arrival timeout");
        }
    }

    /**
     * Ends the run when there is no target or player, or when the player is already within 5
     * tiles. Otherwise it starts the walking phase with a fresh counter, so handleWalking sets its
     * deadline on the next handled tick.
     */
    private void transitionToWalkOrComplete()
    {
        if (finalDestination == null)
        {
            complete();
            return;
        }

        Player player = client.getLocalPlayer();
        if (player == null)
        {
            complete();
            return;
        }

        int dist = player.getWorldLocation().distanceTo(finalDestination);
        if (dist <= 5)
        {
            complete();
            return;
        }

        state = State.WALKING;
        tickCounter = 0;
        statusText = "Walking (" + dist + " tiles)";
        log.info("[NAV] Teleport complete, walking {} tiles to destination", dist);
    }

    // ---- Terminal states ----

    private void complete()
    {
        log.info("[NAV] Navigation complete");
        state = State.COMPLETE;
        statusText = "Arrived";
        if (listener != null) listener.onNavigationComplete(finalDestination);
    }

    /**
     * Logs the reason, stores it in the status line and passes it to the listener. FAILED stops
     * all further tick handling until a new navigate call.
     */
    private void fail(String reason)
    {
        log.warn("[NAV] Navigation failed: {}", reason);
        state = State.FAILED;
        statusText = "Failed: " + reason;
        if (listener != null) listener.onNavigationFailed(reason);
    }

    // ---- Accessors ----

    public State getState() { return state; }
    public String getStatusText() { return statusText; }
    /**
     * Returns null if the one build attempt failed.
     */
    public static TransportGraph getTransportGraph() { return transportGraph; }
}
