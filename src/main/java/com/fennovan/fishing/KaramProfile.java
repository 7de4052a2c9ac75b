package com.fennovan.fishing;

import com.callenia.FishConfig;
import com.fennovan.core.SkillingContext;
import com.fennovan.core.SkillingProfile;
import com.fennovan.core.SpotFinder;

import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.Player;

/**
 * Karambwan fishing with a baited karambwan vessel: clicks the nearest karambwan spot whenever the
 * player stops fishing, and counts the raw karambwans that come into the inventory.
 */
public class KaramProfile implements SkillingProfile {
    static final int KARAMBWAN_SPOT_ID = 4712;
    static final int FISHING_ANIMATION = 1193;
    static final int RAW_KARAMBWAN = 3142;
    static final int RAW_KARAMBWANJI = 3150;
    static final int KARAMBWAN_VESSEL = 3157;
    static final int KARAMBWAN_VESSEL_BAITED = 3159;

    /** Spots further than this many tiles are not fished. */
    private static final int SPOT_RANGE = 15;
    /** Idle ticks before the spot is clicked (again). */
    private static final int IDLE_CLICK_TICKS = 2;
    private static final int INVENTORY_SIZE = 28;
    private static final long TICKS_PER_HOUR = 6000;

    private final FishConfig config;

    private int caught = 0;
    private int lastKarambwanCount = -1;
    private int workTicks = 0;
    private int idleTicks = 0;
    private String status = "";

    public KaramProfile(FishConfig config) {
        this.config = config;
    }

    @Override
    public String name() { return "Karambwan Fishing"; }

    @Override
    public void onStart(SkillingContext ctx) {
        caught = 0;
        workTicks = 0;
        lastKarambwanCount = -1;
        idleTicks = 0;
        status = "";
    }

    @Override
    public void onStop() {
        lastKarambwanCount = -1;
        idleTicks = 0;
        status = "";
    }

    @Override
    public String checkPrerequisites(SkillingContext ctx) {
        if (ctx.player() == null) return "Waiting for player";
        Client client = ctx.client();
        if (count(client, KARAMBWAN_VESSEL) + count(client, KARAMBWAN_VESSEL_BAITED) == 0) return "No karambwan vessel";
        if (count(client, RAW_KARAMBWANJI) == 0) return "No raw karambwanji";
        return null;
    }

    @Override
    public String fullReason(SkillingContext ctx) {
        return usedSlots(ctx.client()) >= INVENTORY_SIZE ? "Inventory full" : null;
    }

    @Override
    public String statusText() { return status; }

    @Override
    public void tickWork(SkillingContext ctx) {
        Player player = ctx.player();
        Client client = ctx.client();
        workTicks++;

        int karambwans = count(client, RAW_KARAMBWAN);
        if (lastKarambwanCount >= 0 && karambwans > lastKarambwanCount) caught += karambwans - lastKarambwanCount;
        lastKarambwanCount = karambwans;

        if (player.getAnimation() == FISHING_ANIMATION) {
            idleTicks = 0;
            status = "Fishing";
            return;
        }

        NPC spot = SpotFinder.closest(client, player.getWorldLocation(), npc -> npc.getId() == KARAMBWAN_SPOT_ID);
        if (spot == null || player.getWorldLocation().distanceTo(spot.getWorldLocation()) > SPOT_RANGE) {
            idleTicks = 0;
            status = "No karambwan spot nearby";
            return;
        }

        if (++idleTicks < IDLE_CLICK_TICKS) {
            status = "Idle";
            return;
        }
        client.menuAction(0, 0, MenuAction.NPC_FIRST_OPTION, spot.getIndex(), -1, "Fish", "<col=ffff00>Fishing spot");
        idleTicks = 0;
        status = "Clicking spot";
    }

    @Override
    public void onChatMessage(String message, SkillingContext ctx) {
    }

    /** Karambwans caught per hour of fishing time (game ticks while working). */
    public int rate() {
        return workTicks == 0 ? 0 : (int) (caught * TICKS_PER_HOUR / workTicks);
    }

    public int getCaught() { return caught; }

    static int count(Client client, int itemId) {
        ItemContainer inventory = client.getItemContainer(InventoryID.INVENTORY);
        if (inventory == null) return 0;
        int n = 0;
        for (Item item : inventory.getItems()) {
            if (item != null && item.getId() == itemId) n++;
        }
        return n;
    }

    static int usedSlots(Client client) {
        ItemContainer inventory = client.getItemContainer(InventoryID.INVENTORY);
        if (inventory == null) return 0;
        int n = 0;
        for (Item item : inventory.getItems()) {
            if (item != null && item.getId() != -1) n++;
        }
        return n;
    }
}
