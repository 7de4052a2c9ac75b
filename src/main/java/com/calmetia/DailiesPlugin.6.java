package com.calmetia;
import com.lorrodex.PluginStats;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Player;
import net.runelite.api.widgets.Widget;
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

    // Graceful pieces as inventory item IDs
    private static final int[] GRACEFUL_IDS = {11850, 11852, 11854, 11856, 11860, 11858};
    // Order in which the pieces are worn during the bank phase
    private static final int[] GRACEFUL_EQUIP_ORDER = {11850, 11860, 11852, 11858, 11854, 11856};
    // Worn versions of the pieces (equipment IDs differ from inventory IDs), same order as GRACEFUL_IDS
    private static final int[] GRACEFUL_WORN_IDS = {11851, 11853, 11855, 11857, 11861, 11859};

    @Inject private Client client;
    @Inject private DailiesConfig config;

    private String statusText = "Idle";
    private String currentStep = "-";
    private int step = 0;
    private int cooldownTicks = 0;
    private int stateTickCount = 0;
    private RunType runType = RunType.HERB;
    private int bankWithdrawIndex = 0;
    private boolean goToDigsite = false;
    private boolean initialBankDone = false; // prevents re-banking after digsite
    private boolean gracefulAlreadyEquipped = false;
    private int[] missingGracefulPieces = null; // set during banking, used in re-equip phase
    private int bhLogCount = 0; // tracks logs withdrawn for birdhouse runs

    private enum RunType { HERB, BIRDHOUSE, SEAWEED }

    // ==================== HELPER METHODS ====================

    private NPC findNearestNpc(String name, int maxDist)
    {
        Player player = client.getLocalPlayer();
        if (player == null) return null;
        NPC nearest = null;
        int nearestDist = Integer.MAX_VALUE;
        for (NPC npc : client.getNpcs())
        {
            if (npc != null && npc.getName() != null && npc.getName().equals(name))
            {
                int d = player.getWorldLocation().distanceTo(npc.getWorldLocation());
                if (d < nearestDist && d <= maxDist) { nearestDist = d; nearest = npc; }
            }
        }
        return nearest;
    }

    private int findNexusDestination(String searchText)
    {
        if (searchText == null) return -1;

        // Method 1: Check main nexus select widget (17, 13)
        Widget w = client.getWidget(17, 13);
        if (w != null)
        {
            Widget[] children = w.getDynamicChildren();
            if (children != null)
            {
                for (int i = 0; i < children.length; i++)
                {
                    String text = children[i].getText();
                    if (text != null && text.toLowerCase().contains(searchText.toLowerCase()))
                        return i;
                }
            }
        }

        // Method 2: Scan all widgets in group 17 for the search text
        for (int child = 0; child < 30; child++)
        {
            Widget c = client.getWidget(17, child);
            if (c == null) continue;
            String text = c.getText();
            if (text != null && text.toLowerCase().contains(searchText.toLowerCase()))
            {
                log.info("DAILIES: Found nexus text at widget(17,{}): '{}'", child, text);
            }
            Widget[] dynChildren = c.getDynamicChildren();
            if (dynChildren != null)
            {
                for (int i = 0; i < dynChildren.length; i++)
                {
                    String dt = dynChildren[i].getText();
                    if (dt != null && dt.toLowerCase().contains(searchText.toLowerCase()))
                    {
                        log.info("DAILIES: Found nexus text at widget(17,{},dyn {}): '{}'", child, i, dt);
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    // Resolves impostors via the definition API
    private String getObjectName(int objectId)
    {
        try
        {
            ObjectComposition comp = client.getObjectDefinition(objectId);
            if (comp.getImpostorIds() != null)
            {
                ObjectComposition impostor = comp.getImpostor();
                if (impostor != null) comp = impostor;
            }
            return comp.getName();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    private boolean isEmptyPatchName(String name)
    {
        if (name == null) return true;
        String lower = name.toLowerCase();
        return lower.equals("herb patch")
            || lower.equals("allotment")
            || lower.equals("flower patch")
            || lower.contains("weeds");
    }

    // Use definition API to get first action (resolves impostors)
    private String getFirstObjectAction(int objectId)
    {
        try
        {
            ObjectComposition comp = client.getObjectDefinition(objectId);
            if (comp.getImpostorIds() != null)
            {
                ObjectComposition impostor = comp.getImpostor();
                if (impostor != null) comp = impostor;
            }
            String[] actions = comp.getActions();
            if (actions != null)
                for (String a : actions) if (a != null) return a;
        }
        catch (Exception e) { }
        return null;
    }

    private int findInventorySlot(String exactName)
    {
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        if (inv == null) return -1;
        Item[] items = inv.getItems();
        for (int i = 0; i < items.length; i++)
        {
            int id = items[i].getId();
            if (id == -1) continue;
            String name = client.getItemDefinition(id).getName();
            if (exactName.equals(name)) return i;
        }
        return -1;
    }

    // Find inventory slot by item ID
    private int findInventorySlotByItemId(int itemId)
    {
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        if (inv == null) return -1;
        Item[] items = inv.getItems();
        for (int i = 0; i < items.length; i++)
        {
            if (items[i].getId() == itemId) return i;
        }
        return -1;
    }

    // Count all items matching a specific item ID in inventory
    private int countItemByItemId(int itemId)
    {
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        if (inv == null) return 0;
        int count = 0;
        for (Item item : inv.getItems())
        {
            if (item.getId() == itemId) count++;
        }
        return count;
    }

    private boolean hasItem(int itemId)
    {
        return findInventorySlotByItemId(itemId) != -1;
    }

    // Check if inventory contains any item whose name includes the substring
    private boolean hasItemContaining(String partialName)
    {
        return findInventorySlotContaining(partialName) != -1;
    }

    // Find slot for an item whose name contains the substring
    private int findInventorySlotContaining(String partialName)
    {
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        if (inv == null) return -1;
        Item[] items = inv.getItems();
        for (int i = 0; i < items.length; i++)
        {
            int id = items[i].getId();
            if (id == -1) continue;
            String name = client.getItemDefinition(id).getName();
            if (name != null && name.toLowerCase().contains(partialName.toLowerCase()))
                return i;
        }
        return -1;
    }

    // Read item ID from the inventory widget
    private int getInventoryItemId(int slot)
    {
        Widget invWidget = client.getWidget(149, 0);
        if (invWidget != null)
        {
            Widget[] items = invWidget.getDynamicChildren();
            if (items != null && slot < items.length)
                return items[slot].getItemId();
        }
        return -1;
    }

    private String getInventoryItemName(int slot)
    {
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        if (inv == null) return "";
        Item[] items = inv.getItems();
        if (slot >= items.length) return "";
        return client.getItemDefinition(items[slot].getId()).getName();
    }

    // Gear checks — use WORN IDs (equipment returns different IDs than inventory, e.g. 11851 vs 11850)
    private boolean isGracefulEquipped()
    {
        ItemContainer equipment = client.getItemContainer(InventoryID.EQUIPMENT);
        if (equipment == null) return false;
        Item[] items = equipment.getItems();
        int matched = 0;
        for (Item item : items)
        {
            int id = item.getId();
            for (int gracefulId : GRACEFUL_WORN_IDS)
            {
                if (id == gracefulId)
                {
                    matched++;
                    break;
                }
            }
        }
        log.info("DAILIES: Graceful check — {}/{} pieces equipped", matched, GRACEFUL_WORN_IDS.length);
        return matched >= GRACEFUL_WORN_IDS.length;
    }

    private boolean isWearing(int itemId)
    {
        ItemContainer equipment = client.getItemContainer(InventoryID.EQUIPMENT);
        if (equipment == null) return false;
        for (Item item : equipment.getItems())
        {
            if (item.getId() == itemId) return true;
        }
        return false;
    }

    // Returns the inventory IDs of graceful pieces NOT currently equipped
    // Used to selectively re-equip only what's missing
    private int[] getMissingGracefulPieces()
    {
        ItemContainer equipment = client.getItemContainer(InventoryID.EQUIPMENT);
        if (equipment == null) return GRACEFUL_IDS; // no equipment container, return all

        Item[] items = equipment.getItems();
        List<Integer> missing = new ArrayList<>();

        for (int i = 0; i < GRACEFUL_WORN_IDS.length; i++)
        {
            boolean found = false;
            for (Item item : items)
            {
                if (item.getId() == GRACEFUL_WORN_IDS[i])
                {
                    found = true;
                    break;
                }
            }
            if (!found)
            {
                missing.add(GRACEFUL_IDS[i]); // track by inventory ID for withdraw
            }
        }

        return missing.stream().mapToInt(Integer::intValue).toArray();
    }

    // ==================== BANKING HELPERS ====================

    // Bank is open when bank widget (12, 0) exists
    private boolean isBankOpen()
    {
        return client.getWidget(12, 0) != null;
    }

    // Scans the bank item grid for the item and withdraws it via CC_OP
    private void withdrawFromBank(int itemId, boolean all)
    {
        // Scan bank items to find the right slot
        Widget bankItems = client.getWidget(12, 12); // BANK_ITEM_CONTAINER
        if (bankItems == null)
        {
            log.warn("DAILIES: Bank items widget not found");
            return;
        }

        // The bank item container's dynamic children are the items
        Widget[] children = bankItems.getDynamicChildren();
        if (children == null) return;

        for (int i = 0; i < children.length; i++)
        {
            if (children[i].getItemId() == itemId)
            {
                int opcode = all ? 1 : 2;
                String action = all ? "Withdraw-All" : "Withdraw-1";
                String name = client.getItemDefinition(itemId).getName();
                client.menuAction(i, 786444, MenuAction.CC_OP, opcode, itemId, action, "<col=ff9040>" + name + "</col>");
                log.info("DAILIES: {} {} from bank slot {}", action, name, i);
                return;
            }
        }
        log.warn("DAILIES: Item {} not found in bank", client.getItemDefinition(itemId).getName());
    }

    // Withdraw by count from bank: 1=W1, up to 5=W5, up to 10=W10, more=WAll
    private void withdrawFromBank(int itemId, int count)
    {
        if (count <= 0) return;
        if (count == 1)
        {
            withdrawFromBank(itemId, false);
            return;
        }

        Widget bankItems = client.getWidget(12, 12);
        if (bankItems == null)
        {
            log.warn("DAILIES: Bank items widget not found");
            return;
        }

        Widget[] children = bankItems.getDynamicChildren();
        if (children == null) return;

        for (int i = 0; i < children.length; i++)
        {
            if (children[i].getItemId() == itemId)
            {
                String name = client.getItemDefinition(itemId).getName();
                if (count <= 5)
                {
                    client.menuAction(i, 786444, MenuAction.CC_OP, 3, itemId, "Withdraw-5", "<col=ff9040>" + name + "</col>");
                    log.info("DAILIES: Withdraw-5 {} from bank slot {} (wanted {})", name, i, count);
                }
                else if (count <= 10)
                {
                    client.menuAction(i, 786444, MenuAction.CC_OP, 4, itemId, "Withdraw-10", "<col=ff9040>" + name + "</col>");
                    log.info("DAILIES: Withdraw-10 {} from bank slot {} (wanted {})", name, i, count);
                }
                else
                {
                    client.menuAction(i, 786444, MenuAction.CC_OP, 6, itemId, "Withdraw-All", "<col=ff9040>" + name + "</col>");
                    log.info("DAILIES: Withdraw-All {} from bank slot {} (wanted {})", name, i, count);
                }
                return;
            }
        }
        log.warn("DAILIES: Item {} not found in bank", client.getItemDefinition(itemId).getName());
    }

    // Wear a single item from inventory during bank phase
    private void wearInBank(int itemId)
    {
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        if (inv == null) return;
        Item[] items = inv.getItems();
        for (int i = 0; i < items.length; i++)
        {
            if (items[i].getId() == itemId)
            {
                String name = client.getItemDefinition(itemId).getName();
                client.menuAction(i, 983044, MenuAction.CC_OP, 1, itemId, "Wear", "<col=ff9040>" + name + "</col>");
                return;
            }
        }
    }

    private void depositAllHarvestedItems()
    {
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        if (inv == null) return;
        Item[] items = inv.getItems();

        for (int i = 0; i < items.length; i++)
        {
            int id = items[i].getId();
            if (id == -1) continue;

            // Items that stay in the inventory
            if (id == 24478 || id == 33137 || id == 27281) continue;

            String name = client.getItemDefinition(id).getName();

            // Deposit-all on every remaining slot
            client.menuAction(i, 983043, MenuAction.CC_OP, 2, id, "Deposit-All", "<col=ff9040>" + name + "</col>");
        }
    }

    // Deposit all inventory items NOT in keepIds
    private void depositInventoryExcept(Set<Integer> keepIds)
    {
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        if (inv == null) return;
        Item[] items = inv.getItems();
        boolean deposited = false;

        for (int i = 0; i < items.length; i++)
        {
            int id = items[i].getId();
            if (id == -1) continue;
            if (keepIds.contains(id)) continue;

            String name = client.getItemDefinition(id).getName();
            client.menuAction(i, 983043, MenuAction.CC_OP, 2, id, "Deposit-All", "<col=ff9040>" + name + "</col>");
            deposited = true;
        }
        if (!deposited)
        {
            logAction("Nothing to deposit — inventory already clean");
        }
    }

    private Set<Integer> buildKeepSet()
    {
        Set<Integer> keep = new HashSet<>();
        keep.add(27281);

        if (runType == RunType.HERB)
        {
            keep.add(config.herbSeed().getItemId());
            if (config.enableSnapeGrass()) keep.add(22879);
            if (config.enableLimpwurt()) keep.add(5100);
            keep.add(24478);
            keep.add(33137);
            keep.add(22997);

            // Keep supplies for chained runs
            if (shouldChainSeaweed())
            {
                keep.add(7534);
                keep.add(7535);
                keep.add(21490);
            }
            if (shouldChainBirdhouse())
            {
                keep.add(1755); // chisel
                keep.add(2347); // hammer
                keep.add(1513); // magic logs
                keep.add(5318); // potato seed
            }
        }
        else if (runType == RunType.BIRDHOUSE)
        {
            keep.add(1755); // chisel
            keep.add(2347); // hammer
            keep.add(1513); // magic logs
            keep.add(5318); // potato seed
        }
        else if (runType == RunType.SEAWEED)
        {
            keep.add(7534);
            keep.add(7535);
            keep.add(21490);
            keep.add(22997);
            // Birdhouse supplies if chaining
            if (shouldChainBirdhouse())
            {
                keep.add(1755);
                keep.add(2347);
                keep.add(1513);
                keep.add(5318);
            }
        }

        return keep;
    }

    // ==================== BIRDHOUSE BANKING ====================

    private void handleBhBanking(Player player)
    {
        stateTickCount++;
        statusText = "Banking (Birdhouse)";

        // SMART BANKING: if inventory already has all supplies and graceful is worn, skip the bank
        if (step == 0 && hasItem(1755) && hasItem(2347)
            && countItemByItemId(1513) >= 4 && hasItem(5318)
            && (hasItem(27281) || hasItemContaining("rune pouch")) && isGracefulEquipped())
        {
            logAction("SMART: Already have birdhouse supplies + graceful, skipping BH_BANKING");
            initialBankDone = true;
            goToDigsite = true;
            transitionTo(State.HOUSE_TELE);
            return;
        }

        switch (step)
        {
            // Phase 1: Open bank
            case 0:
                currentStep = "Opening bank";
                GameObject bhBank = findNearestBank(20);
                if (bhBank != null)
                {
                    clickBank(bhBank);
                    step = 1;
                    cooldownTicks = 1;
                }
                else if (stateTickCount > 15)
                {
                    transitionTo(State.DONE);
                }
                break;

            // Phase 2: Wait for bank open, deposit, decide gear path
            case 1:
                if (!isBankOpen())
                {
                    if (stateTickCount > 10) { step = 0; stateTickCount = 0; }
                    return;
                }
                // Cache graceful state before depositing
                gracefulAlreadyEquipped = isGracefulEquipped();
                // Deposit non-essential inventory items
                depositInventoryExcept(buildKeepSet());
                logAction("Depositing non-essential items");

                if (gracefulAlreadyEquipped)
                {
                    logAction("Graceful already equipped, skipping gear steps");
                    step = 8; // → birdhouse supplies
                }
                else
                {
                    missingGracefulPieces = getMissingGracefulPieces();
                    int equipped = GRACEFUL_IDS.length - missingGracefulPieces.length;
                    if (equipped >= 4)
                    {
                        // Mostly graceful — just withdraw+equip missing, don't deposit worn items
                        logAction("Mostly graceful (" + equipped + "/6), partial equip path");
                        step = 20; // → partial gear: withdraw missing → equip → birdhouse supplies
                        bankWithdrawIndex = 0;
                    }
                    else
                    {
                        // Barely any graceful — need full deposit-worn + re-equip flow
                        logAction("Not graceful (" + equipped + "/6), full deposit-worn + re-equip");
                        step = 2; // → deposit worn
                    }
                }
                cooldownTicks = 1;
                break;

            // Phase 3: Deposit worn items (full flow when not mostly graceful)
            case 2:
                client.menuAction(-1, 786475, MenuAction.CC_OP, 1, -1, "Deposit worn items", "");
                step = 3;
                cooldownTicks = 1;
                bankWithdrawIndex = 0;
                break;

            // Phase 4: Withdraw full graceful set from bank
            case 3:
                currentStep = "Withdrawing gear";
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

            // Phase 5: Show worn items
            case 4:
                client.menuAction(-1, 786532, MenuAction.CC_OP, 1, -1, "Show worn items", "");
                step = 5;
                cooldownTicks = 1;
                bankWithdrawIndex = 0;
                break;

            // Phase 6: Equip graceful pieces
            case 5:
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

            // Phase 7: Hide worn items
            case 6:
                client.menuAction(-1, 786532, MenuAction.CC_OP, 1, -1, "Hide worn items", "");
                step = 8;
                cooldownTicks = 1;
                break;

            // -- gear done, withdraw supplies --

            case 8:
                if (!isBankOpen())
                {
                    step = 0;
                    stateTickCount = 0;
                    return;
                }
                currentStep = "Withdrawing supplies";
                // Withdraw chisel, hammer, 4 logs, potato seeds
                if (!hasItem(1755)) { withdrawFromBank(1755, false); step = 9; cooldownTicks = 1; }
                else step = 9;
                break;

            case 9:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                if (!hasItem(2347)) { withdrawFromBank(2347, false); step = 10; cooldownTicks = 1; bhLogCount = 0; }
                else { step = 10; bhLogCount = 0; }
                break;

            case 10:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                int logCount = countItemByItemId(1513);
                if (logCount < 4)
                {
                    withdrawFromBank(1513, false);
                    bhLogCount++;
                    // Item container may not have refreshed yet — advance after 4 withdraws
                    if (bhLogCount >= 4 || countItemByItemId(1513) >= 4)
                        step = 11;
                    cooldownTicks = 1;
                }
                else
                {
                    step = 11;
                }
                break;

            case 11:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                if (!hasItem(5318)) { withdrawFromBank(5318, true); step = 12; cooldownTicks = 1; }
                else step = 12;
                break;

            // Withdraw rune pouch if not already present
            case 12:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                if (!hasItem(27281) && !hasItemContaining("rune pouch"))
                {
                    withdrawFromBank(27281, true);
                    step = 13;
                    cooldownTicks = 1;
                }
                else step = 13;
                break;

            // Verify rune pouch, retry withdraw if missing
            case 13:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                if (!hasItem(27281) && !hasItemContaining("rune pouch"))
                {
                    logAction("SMART: Rune pouch not in inventory after withdraw, retrying");
                    step = 12;
                    stateTickCount = 0;
                    break;
                }
                step = 14;
                break;

            // Close bank, go to house tele
            case 14:
                client.menuAction(11, 786434, MenuAction.CC_OP, 1, -1, "Close", "");
                initialBankDone = true;
                goToDigsite = true;
                transitionTo(State.HOUSE_TELE);
                cooldownTicks = 1;
                logAction("Birdhouse banking done, heading to POH");
                break;

            // ==================== PARTIAL GEAR (mostly graceful — only missing pieces) ====================
            case 20:
                currentStep = "Withdrawing missing gear";
                if (bankWithdrawIndex < missingGracefulPieces.length)
                {
                    withdrawFromBank(missingGracefulPieces[bankWithdrawIndex], true);
                    bankWithdrawIndex++;
                    cooldownTicks = 1;
                }
                else
                {
                    step = 21;
                    cooldownTicks = 1;
                }
                break;

            // Phase: Show worn items
            case 21:
                client.menuAction(-1, 786532, MenuAction.CC_OP, 1, -1, "Show worn items", "");
                step = 22;
                cooldownTicks = 1;
                bankWithdrawIndex = 0;
                break;

            // Phase: Equip withdrawn missing pieces
            case 22:
                currentStep = "Equipping missing gear";
                if (bankWithdrawIndex < missingGracefulPieces.length)
                {
                    wearInBank(missingGracefulPieces[bankWithdrawIndex]);
                    bankWithdrawIndex++;
                    cooldownTicks = 1;
                }
                else
                {
                    // Hide worn items and continue with birdhouse supplies
                    client.menuAction(-1, 786532, MenuAction.CC_OP, 1, -1, "Hide worn items", "");
                    step = 8;
                    cooldownTicks = 1;
                }
                break;

            default:
                break;
        }
    }

}
