package com.valtanex;

import com.google.inject.Provides;
import com.lorrodex.PluginStats;
import com.syritro.NavigatorHelper;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import lombok.Getter;
import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.MenuAction;
import net.runelite.api.Player;
import net.runelite.api.Scene;
import net.runelite.api.Tile;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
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
        name = "aTotems",
        description = "Vale Totems automation — build, carve, decorate cycle with smart inventory",
        tags = {"totems", "vale", "prayer", "woodcutting", "construction"}
)
public class TotemsPlugin extends Plugin implements PluginStats {
    private static final Logger log = LoggerFactory.getLogger(TotemsPlugin.class);

    // ── Item IDs ──
    // Maple logs, maple longbow (u), knife
    private static final int MAPLE_LOGS = 1517;
    private static final int MAPLE_LONGBOW_U = 62;
    private static final int KNIFE = 946;

    // Log basket
    private static final int LOG_BASKET = 28142;

    // ── Object IDs ──
    private static final int BANK_BUFFALO = 55199;
    private static final int LOG_BALANCE_1 = 56990;
    private static final int LOG_BALANCE_2 = 56991;
    // Carve widget
    private static final int CARVE_WIDGET_GROUP = 270;
    private static final int CARVE_BUFFALO = 15;
    private static final int CARVE_JAGUAR = 16;
    private static final int CARVE_EAGLE = 17;
    private static final int CARVE_SNAKE = 18;
    private static final int CARVE_SCORPION = 19;

    // Crafting interface
    private static final int MAKE_LONGBOW_PACKED = 0x10e0011; // (270 << 16) | 17

    // Inventory widget for item operations
    private static final int INV_WIDGET = 9764864;

    // ── Totem site definitions ──
    // {siteId, worldX, worldY}
    private static final int[][] TOTEM_SITES = {
            {57016, 1370, 3375},
            {57022, 1346, 3319},
            {57028, 1385, 3274},
            {57034, 1413, 3286},
            {57040, 1438, 3305},
            {57052, 1453, 3341},
            {57058, 1398, 3329},
    };

    // Bank position
    private static final WorldPoint BANK_POS = new WorldPoint(1386, 3310, 0);

    // ── State ──
    enum State {
        IDLE,
        CHECK_INVENTORY,
        EMPTY_BASKET,
        CRAFT_LONGBOWS,
        WAIT_CRAFT,
        BANK_OPEN,
        BANK_WITHDRAW,
        BANK_CLOSE,
        WALK_TO_SITE,
        BUILD,
        WAIT_BUILD,
        CARVE,
        WAIT_CARVE,
        DECORATE,
        WAIT_DECORATE,
        WALK_BALANCE,
        WAIT_BALANCE,
    }

    @Inject private Client client;
    @Inject private TotemsConfig config;
    @Inject private OverlayManager overlayManager;
    @Inject private TotemsOverlay overlay;

    @Getter private State state = State.IDLE;
    @Getter private int currentSiteIndex = 0;
    @Getter private int lapCount = 0;
    @Getter private int logsCount = 0;
    @Getter private int longbowCount = 0;
    private int tickCount = 0;
    private int stateTickCount = 0;
    private int cooldownTicks = 0;
    private int carvesRemaining = 0;
    private int decoratesRemaining = 0;
    private boolean craftDialogueOpen = false;
    private int carveIndex = 0;  // cycles through animals if highlight detection fails
    private boolean basketTried = false;
    private int logsBeforeEmpty = 0;

    @Override
    protected void startUp() {
        overlayManager.add(overlay);
        reset();
        log.info("[TOTEMS] Plugin started");
    }

    @Override
    protected void shutDown() {
        overlayManager.remove(overlay);
        log.info("[TOTEMS] Plugin stopped");
    }

    @Provides
    TotemsConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(TotemsConfig.class);
    }

    private void reset() {
        state = State.IDLE;
        currentSiteIndex = 0;
        tickCount = 0;
        stateTickCount = 0;
        cooldownTicks = 0;
        carvesRemaining = 0;
        decoratesRemaining = 0;
        craftDialogueOpen = false;
        carveIndex = 0;
        basketTried = false;
    }

    @Override
    public List<StatEntry> getStats() {
        List<StatEntry> stats = new ArrayList<>();
        stats.add(new StatEntry("State", state.name()));
        stats.add(new StatEntry("Site", (currentSiteIndex + 1) + "/" + TOTEM_SITES.length));
        stats.add(new StatEntry("Logs", String.valueOf(logsCount)));
        stats.add(new StatEntry("Longbows", String.valueOf(longbowCount)));
        stats.add(new StatEntry("Laps", String.valueOf(lapCount)));
        return stats;
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        if (!config.enablePlugin()) return;
        String msg = event.getMessage();

        if (msg.contains("You erect a maple totem")) {
            log.info("[TOTEMS] Build complete at site {}", currentSiteIndex + 1);
            state = State.CARVE;
            carvesRemaining = 3;
            stateTickCount = 0;
            cooldownTicks = 2;
        } else if (msg.contains("You carve a")) {
            carvesRemaining--;
            log.info("[TOTEMS] Carved animal, {} remaining", carvesRemaining);
        }
        else if (msg.contains("You finish carving the totem")) {
            log.info("[TOTEMS] Carving complete at site {}", currentSiteIndex + 1);
            carvesRemaining = 0;
            state = State.DECORATE;
            decoratesRemaining = 4;
            stateTickCount = 0;
            cooldownTicks = 1;
        } else if (msg.contains("You decorate the totem") && !msg.contains("final")) {
            decoratesRemaining--;
        } else if (msg.contains("final decoration")) {
            log.info("[TOTEMS] Decoration complete at site {}", currentSiteIndex + 1);
            decoratesRemaining = 0;
            advanceToNextSite();
        } else if (msg.contains("don't have anything to decorate")) {
            log.info("[TOTEMS] No decorations — need to craft longbows");
            state = State.CHECK_INVENTORY;
            stateTickCount = 0;
        } else if (msg.contains("You carefully cut the wood")) {
            // No action needed
        }
    }

    private void advanceToNextSite() {
        currentSiteIndex++;
        if (currentSiteIndex >= TOTEM_SITES.length) {
            currentSiteIndex = 0;
            lapCount++;
            log.info("[TOTEMS] Lap {} complete!", lapCount);
        }
        state = State.CHECK_INVENTORY;
        stateTickCount = 0;
        cooldownTicks = 2;
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        if (!config.enablePlugin()) return;
        if (client.getGameState() != GameState.LOGGED_IN) return;

        tickCount++;
        stateTickCount++;

        if (cooldownTicks > 0) {
            cooldownTicks--;
            return;
        }

        Player local = client.getLocalPlayer();
        if (local == null) return;

        // Update inventory counts
        updateInventory();

        switch (state) {
            case IDLE:
                state = State.CHECK_INVENTORY;
                stateTickCount = 0;
                break;

            case CHECK_INVENTORY:
                handleCheckInventory(local);
                break;

            case EMPTY_BASKET:
                handleEmptyBasket(local);
                break;

            case CRAFT_LONGBOWS:
                handleCraftLongbows(local);
                break;

            case WAIT_CRAFT:
                handleWaitCraft(local);
                break;

            case BANK_OPEN:
                handleBankOpen(local);
                break;

            case BANK_WITHDRAW:
                handleBankWithdraw(local);
                break;

            case BANK_CLOSE:
                closeBank();
                state = State.CHECK_INVENTORY;
                stateTickCount = 0;
                cooldownTicks = 2;
                break;

            case WALK_TO_SITE:
                handleWalkToSite(local);
                break;

            case BUILD:
                handleBuild(local);
                break;

            case WAIT_BUILD:
                if (stateTickCount > 15) {
                    log.warn("[TOTEMS] Build timeout — retrying");
                    state = State.BUILD;
                    stateTickCount = 0;
                }
                break;

            case CARVE:
                handleCarve(local);
                break;

            case WAIT_CARVE:
                if (stateTickCount > 10) {
                    state = State.CARVE;
                    stateTickCount = 0;
                }
                break;

            case DECORATE:
                handleDecorate(local);
                break;

            case WAIT_DECORATE:
                if (stateTickCount > 15) {
                    log.warn("[TOTEMS] Decorate timeout — retrying");
                    state = State.DECORATE;
                    stateTickCount = 0;
                }
                break;

            case WALK_BALANCE:
                handleWalkBalance(local);
                break;

            case WAIT_BALANCE:
                if (stateTickCount > 10) {
                    // Assume we crossed, re-evaluate position
                    state = State.CHECK_INVENTORY;
                    stateTickCount = 0;
                }
                break;
        }
    }

    // ══════════════════════════════════════════════
    //  Inventory Management
    // ══════════════════════════════════════════════

    private void handleCheckInventory(Player local) {
        // Aim for 4 longbows plus 1 log for the build

        int neededLongbows = Math.max(0, 4 - longbowCount);
        int neededLogs = 1 + neededLongbows; // 1 for build + logs for longbows

        log.info("[TOTEMS] Inventory check: logs={}, longbows={}, needed logs={}, needed longbows={}",
                logsCount, longbowCount, neededLogs, neededLongbows);

        // If we have 4+ longbows and 1+ log, we're good
        if (longbowCount >= 4 && logsCount >= 1) {
            state = State.WALK_TO_SITE;
            stateTickCount = 0;
            return;
        }

        // If we have enough logs to craft more longbows
        if (neededLongbows > 0 && logsCount > 1) { // keep 1 for build
            state = State.CRAFT_LONGBOWS;
            stateTickCount = 0;
            return;
        }

        // If we have a log basket and are short on logs
        if (basketTried && logsCount > logsBeforeEmpty) basketTried = false;
        if (hasItem(LOG_BASKET) && logsCount < neededLogs && !basketTried) {
            state = State.EMPTY_BASKET;
            stateTickCount = 0;
            return;
        }

        // Need to bank for more logs
        if (config.autoBank()) {
            state = State.BANK_OPEN;
            stateTickCount = 0;
            return;
        }

        log.warn("[TOTEMS] Out of supplies and auto-bank disabled");
    }

    private void handleEmptyBasket(Player local) {
        int basketSlot = findItemSlot(LOG_BASKET);
        if (basketSlot == -1) {
            state = State.CHECK_INVENTORY;
            stateTickCount = 0;
            return;
        }

        // Empty the log basket
        client.menuAction(basketSlot, INV_WIDGET, MenuAction.CC_OP,
                65540, -1, "Empty", "Open log basket");
        log.info("[TOTEMS] Emptying log basket");
        logsBeforeEmpty = logsCount;
        basketTried = true;

        // Re-check after emptying
        state = State.CHECK_INVENTORY;
        stateTickCount = 0;
        cooldownTicks = 2;
    }

    private void handleCraftLongbows(Player local) {
        if (longbowCount >= 4) {
            state = State.CHECK_INVENTORY;
            stateTickCount = 0;
            return;
        }

        // Check if make dialogue is open (widget 270, child 17 mentions maple)
        Widget makeWidget = client.getWidget(270, 17);
        if (makeWidget != null && makeWidget.getText() != null
                && makeWidget.getText().contains("Maple")) {
            // Click make
            client.menuAction(-1, MAKE_LONGBOW_PACKED, MenuAction.CC_OP,
                    1, -1, "Make", "Maple longbow");
            log.info("[TOTEMS] Clicking Make maple longbow");
            state = State.WAIT_CRAFT;
            stateTickCount = 0;
            return;
        }

        int knifeSlot = findItemSlot(KNIFE);
        int logSlot = findItemSlot(MAPLE_LOGS);
        if (knifeSlot == -1 || logSlot == -1) {
            log.warn("[TOTEMS] Missing knife or logs for crafting");
            state = State.CHECK_INVENTORY;
            stateTickCount = 0;
            return;
        }

        // Select the knife; the logs are clicked on the next step
        client.menuAction(knifeSlot, INV_WIDGET, MenuAction.WIDGET_TARGET,
                0, -1, "Use", "Knife");
        log.info("[TOTEMS] Selected knife (slot {}), logs at slot {}", knifeSlot, logSlot);
        craftDialogueOpen = true;
        state = State.WAIT_CRAFT;
        stateTickCount = 0;
        cooldownTicks = 1;
    }

    private void handleWaitCraft(Player local) {
        // If we just selected the knife, click on the logs to open make dialogue
        if (craftDialogueOpen) {
            int logSlot = findItemSlot(MAPLE_LOGS);
            if (logSlot != -1) {
                client.menuAction(logSlot, INV_WIDGET, MenuAction.WIDGET_TARGET_ON_WIDGET,
                        0, MAPLE_LOGS, "Use", "Knife -> Maple logs");
                craftDialogueOpen = false;
                cooldownTicks = 2;
                return;
            }
        }

        // Check if make dialogue appeared
        Widget makeWidget = client.getWidget(270, 17);
        if (makeWidget != null && !makeWidget.isHidden()) {
            client.menuAction(-1, MAKE_LONGBOW_PACKED, MenuAction.CC_OP,
                    1, -1, "Make", "Maple longbow");
            log.info("[TOTEMS] Make dialogue — crafting longbow");
            cooldownTicks = 3;
            return;
        }

        // If crafting done (not animating and no dialogue), recheck
        if (local.getAnimation() == -1 && stateTickCount > 3) {
            updateInventory();
            if (longbowCount < 4 && logsCount > 1) {
                state = State.CRAFT_LONGBOWS;
                stateTickCount = 0;
            } else {
                state = State.CHECK_INVENTORY;
                stateTickCount = 0;
            }
        }

        // Timeout
        if (stateTickCount > 20) {
            state = State.CHECK_INVENTORY;
            stateTickCount = 0;
        }
    }

    private void handleBankOpen(Player local) {
        // Walk to bank buffalo
        WorldPoint playerPos = local.getWorldLocation();
        int distToBank = playerPos.distanceTo(BANK_POS);

        if (distToBank > 15) {
            NavigatorHelper.walkTo(client, BANK_POS);
            log.info("[TOTEMS] Walking to bank (dist={})", distToBank);
            cooldownTicks = 3;
            return;
        }

        // Check if bank is already open
        Widget bankWidget = client.getWidget(12, 0); // Bank container
        if (bankWidget != null && !bankWidget.isHidden()) {
            state = State.BANK_WITHDRAW;
            stateTickCount = 0;
            return;
        }

        // Click bank buffalo
        clickGameObject(BANK_BUFFALO, "Bank", MenuAction.GAME_OBJECT_FIRST_OPTION);
        log.info("[TOTEMS] Opening bank buffalo");
        cooldownTicks = 3;
    }

    private void handleBankWithdraw(Player local) {
        // Check if bank is open
        Widget bankWidget = client.getWidget(12, 0);
        if (bankWidget == null || bankWidget.isHidden()) {
            if (stateTickCount > 10) {
                state = State.BANK_OPEN;
                stateTickCount = 0;
            }
            return;
        }

        // Find maple logs in bank
        Widget bankItems = client.getWidget(12, 13); // Bank item container
        if (bankItems != null) {
            Widget[] children = bankItems.getChildren();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    if (children[i].getItemId() == MAPLE_LOGS) {
                        // Withdraw all logs
                        client.menuAction(i, 786445, MenuAction.CC_OP, 1, -1,
                                "Withdraw-All", "Maple logs");
                        log.info("[TOTEMS] Withdrawing maple logs from bank slot {}", i);
                        state = State.BANK_CLOSE;
                        stateTickCount = 0;
                        cooldownTicks = 2;
                        return;
                    }
                }
            }
        }

        // If no logs found, just close bank
        log.warn("[TOTEMS] Maple logs not found in bank!");
        state = State.BANK_CLOSE;
        stateTickCount = 0;
    }

    private void handleWalkToSite(Player local) {
        int[] site = TOTEM_SITES[currentSiteIndex];
        WorldPoint sitePos = new WorldPoint(site[1], site[2], 0);
        WorldPoint playerPos = local.getWorldLocation();
        int dist = playerPos.distanceTo(sitePos);

        // At site?
        if (dist <= 3) {
            state = State.BUILD;
            stateTickCount = 0;
            cooldownTicks = 1;
            return;
        }

        // Need to cross a log balance?
        if (needsBalance(playerPos, sitePos)) {
            state = State.WALK_BALANCE;
            stateTickCount = 0;
            return;
        }

        NavigatorHelper.walkTo(client, sitePos);
        cooldownTicks = 3;
    }

    private boolean needsBalance(WorldPoint from, WorldPoint to) {
        // Always false: direct walking is assumed
        return false;
    }

    private void handleWalkBalance(Player local) {
        // Find and click log balance
        if (clickGameObject(LOG_BALANCE_1, "Walk-across", MenuAction.GAME_OBJECT_FIRST_OPTION)
                || clickGameObject(LOG_BALANCE_2, "Walk-across", MenuAction.GAME_OBJECT_FIRST_OPTION)) {
            log.info("[TOTEMS] Crossing log balance");
            state = State.WAIT_BALANCE;
            stateTickCount = 0;
            cooldownTicks = 5; // Balance walk takes time
        } else {
            state = State.WALK_TO_SITE;
            stateTickCount = 0;
        }
    }

    // ══════════════════════════════════════════════
    //  Build / Carve / Decorate
    // ══════════════════════════════════════════════

    private void handleBuild(Player local) {
        int[] site = TOTEM_SITES[currentSiteIndex];
        int siteId = site[0];

        // Click the totem building site
        if (clickGameObject(siteId, "Build", MenuAction.GAME_OBJECT_FIRST_OPTION)) {
            log.info("[TOTEMS] Building totem at site {} (id={})", currentSiteIndex + 1, siteId);
            state = State.WAIT_BUILD;
            stateTickCount = 0;
        } else {
            // Walk closer to the site
            WorldPoint sitePos = new WorldPoint(site[1], site[2], 0);
            NavigatorHelper.walkTo(client, sitePos);
            cooldownTicks = 3;
        }
    }

    private void handleCarve(Player local) {
        if (carvesRemaining <= 0) {
            state = State.DECORATE;
            stateTickCount = 0;
            return;
        }

        if (!config.autoCarve()) {
            state = State.WAIT_CARVE;
            stateTickCount = 0;
            return;
        }

        // Check if carve widget is open
        Widget firstAnimal = client.getWidget(CARVE_WIDGET_GROUP, CARVE_BUFFALO);
        if (firstAnimal != null && !firstAnimal.isHidden()) {
            int[] animals = {CARVE_BUFFALO, CARVE_JAGUAR, CARVE_EAGLE, CARVE_SNAKE, CARVE_SCORPION};
            String[] animalNames = {"Buffalo", "Jaguar", "Eagle", "Snake", "Scorpion"};
            int selectedChild = -1;

            for (int i = 0; i < animals.length; i++) {
                Widget w = client.getWidget(CARVE_WIDGET_GROUP, animals[i]);
                if (w != null) {
                    // Dump widget data on first attempt
                    if (stateTickCount <= 2) {
                        Widget[] children = w.getChildren();
                        int spriteId = w.getSpriteId();
                        int opacity = w.getOpacity();
                        int textColor = w.getTextColor();
                        String name = w.getName();
                        String text = w.getText();
                        boolean hidden = w.isHidden();
                        int childCount = children != null ? children.length : 0;

                            log.info("[TOTEMS] Carve widget child={}: sprite={}, opacity={}, textColor={}, " +
                                    "name='{}', text='{}', hidden={}, children={}",
                                animals[i], spriteId, opacity, textColor, name, text, hidden, childCount);

                        // Dump sub-children
                        if (children != null) {
                            for (int j = 0; j < Math.min(children.length, 5); j++) {
                                Widget c = children[j];
                                if (c != null) {
                                    log.info("[TOTEMS]   subchild {}: sprite={}, opacity={}, textColor={}, text='{}'",
                                            j, c.getSpriteId(), c.getOpacity(), c.getTextColor(), c.getText());
                                }
                            }
                        }
                    }

                    // Try multiple detection strategies
                    int opacity = w.getOpacity();
                    int textColor = w.getTextColor();
                    boolean isHighlighted = false;

                    // Strategy A: opacity == 0 (fully opaque = highlighted)
                    // Strategy B: textColor = green (0x00FF00)
                    if (opacity == 0 || textColor == 0x00FF00 || textColor == 0x00FF00) {
                        isHighlighted = true;
                    }

                    // Strategy C: Check the widget's children for green text or an opaque sprite
                    Widget[] children = w.getChildren();
                    if (children != null) {
                        for (Widget c : children) {
                            if (c != null && (c.getTextColor() == 0x00FF00 || c.getTextColor() == 0x00FF00
                                    || (c.getOpacity() == 0 && c.getSpriteId() > 0))) {
                                isHighlighted = true;
                                break;
                            }
                        }
                    }

                    if (isHighlighted && selectedChild == -1) {
                        selectedChild = animals[i];
                        log.info("[TOTEMS] Detected highlighted animal: {} (child={})", animalNames[i], animals[i]);
                    }
                }
            }

            // Fallback: if no highlight detected, cycle through the animals in order
            if (selectedChild == -1) {
                selectedChild = animals[carveIndex % animals.length];
                log.warn("[TOTEMS] No highlight detected — falling back to sequential (child={})", selectedChild);
            }

            // Use packed widget format: (270 << 16) | child
            int packedId = (270 << 16) | selectedChild;
            client.menuAction(-1, packedId, MenuAction.CC_OP, 1, -1, "Carve", "");
            carveIndex++;
            log.info("[TOTEMS] Carving animal (child={}, remaining={})", selectedChild, carvesRemaining);
            state = State.WAIT_CARVE;
            stateTickCount = 0;
            cooldownTicks = 2;
        } else {
            // Click the totem again to get carve interface
            int[] site = TOTEM_SITES[currentSiteIndex];
            clickGameObject(site[0], "Carve", MenuAction.GAME_OBJECT_FIRST_OPTION);
            cooldownTicks = 3;
        }
    }

    private void handleDecorate(Player local) {
        if (decoratesRemaining <= 0) {
            advanceToNextSite();
            return;
        }

        // Check if we have longbows
        if (longbowCount <= 0) {
            log.info("[TOTEMS] No longbows for decoration — crafting");
            state = State.CHECK_INVENTORY;
            stateTickCount = 0;
            return;
        }

        int[] site = TOTEM_SITES[currentSiteIndex];
        if (clickGameObject(site[0], "Decorate", MenuAction.GAME_OBJECT_FIRST_OPTION)) {
            log.info("[TOTEMS] Decorating totem at site {}", currentSiteIndex + 1);
            state = State.WAIT_DECORATE;
            stateTickCount = 0;
        } else {
            cooldownTicks = 2;
        }
    }

    // ══════════════════════════════════════════════
    //  Helpers
    // ══════════════════════════════════════════════

    private void updateInventory() {
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        if (inv == null) {
            return;
        }

        logsCount = 0;
        longbowCount = 0;

        for (Item item : inv.getItems()) {
            if (item.getId() == MAPLE_LOGS) logsCount++;
            else if (item.getId() == MAPLE_LONGBOW_U) longbowCount++;
        }
    }

    private boolean hasItem(int itemId) {
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        if (inv == null) return false;
        for (Item item : inv.getItems()) {
            if (item.getId() == itemId) return true;
        }
        return false;
    }

    private int findItemSlot(int itemId) {
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        if (inv == null) return -1;
        Item[] items = inv.getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].getId() == itemId) return i;
        }
        return -1;
    }

    private boolean clickGameObject(int objectId, String action, MenuAction menuAction) {
        Scene scene = client.getScene();
        Tile[][][] tiles = scene.getTiles();
        int plane = client.getPlane();

        for (int x = 0; x < 104; x++) {
            for (int y = 0; y < 104; y++) {
                Tile tile = tiles[plane][x][y];
                if (tile == null) continue;
                for (GameObject obj : tile.getGameObjects()) {
                    if (obj == null) continue;
                    if (obj.getId() == objectId) {
                        int sceneX = obj.getLocalLocation().getSceneX();
                        int sceneY = obj.getLocalLocation().getSceneY();
                        client.menuAction(sceneX, sceneY, menuAction, objectId, -1, action, "");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void closeBank() {
        Canvas canvas = client.getCanvas();
        if (canvas == null) return;
        long time = System.currentTimeMillis();
        canvas.dispatchEvent(new KeyEvent(canvas,
                KeyEvent.KEY_PRESSED, time, 0,
                KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
        canvas.dispatchEvent(new KeyEvent(canvas,
                KeyEvent.KEY_RELEASED, time + 1, 0,
                KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
    }
}
