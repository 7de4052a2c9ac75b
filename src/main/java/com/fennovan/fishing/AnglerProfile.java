package com.fennovan.fishing;

import com.callenia.FishConfig;
import com.fennovan.core.SkillingContext;
import com.fennovan.core.SkillingProfile;
import com.fennovan.core.SpotFinder;
import com.syritro.NavigatorListener;
import com.travel.TravelPlugin;

import java.util.function.Supplier;

import net.runelite.api.Client;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;

/**
 * Anglerfish fishing at Port Piscarilius with a fishing rod and sandworms: re-clicks the nearest
 * anglerfish spot after the configured idle ticks, travels there through aTravel when no spot is in
 * sight, and counts the catches the chat reports.
 */
public class AnglerProfile implements SkillingProfile {
    static final int ANGLER_SPOT_ID = 6825;
    static final int FISHING_ANIMATION = 623;
    static final int FISHING_ROD = 307;
    static final int SANDWORMS = 13431;
    /** The anglerfish spots at Port Piscarilius. */
    static final WorldPoint FISHING_AREA = new WorldPoint(1828, 3772, 0);

    /** Spots further than this many tiles are travelled to. */
    private static final int SPOT_RANGE = 15;
    /** Ticks to wait after a failed trip before the next one. */
    private static final int TRAVEL_RETRY_TICKS = 10;
    private static final int INVENTORY_SIZE = 28;
    private static final long TICKS_PER_HOUR = 6000;

    private final FishConfig config;
    private final Supplier<TravelPlugin> travel;

    private int caught = 0;
    private int workTicks = 0;
    private int idleTicks = 0;
    private boolean traveling = false;
    private int travelRetryTicks = 0;
    private String status = "";

    public AnglerProfile(FishConfig config, Supplier<TravelPlugin> travel) {
        this.config = config;
        this.travel = travel;
    }

    @Override
    public String name() { return "Anglerfish Fishing"; }

    @Override
    public void onStart(SkillingContext ctx) {
        caught = 0;
        workTicks = 0;
        idleTicks = 0;
        travelRetryTicks = 0;
        status = "";
    }

    @Override
    public void onStop() {
        TravelPlugin t = traveling ? travel.get() : null;
        if (t != null) t.stopTravel("aFish stopped");
        traveling = false;
        idleTicks = 0;
        status = "";
    }

    @Override
    public String checkPrerequisites(SkillingContext ctx) {
        if (ctx.player() == null) return "Waiting for player";
        if (KaramProfile.count(ctx.client(), FISHING_ROD) == 0) return "No fishing rod";
        if (KaramProfile.count(ctx.client(), SANDWORMS) == 0) return "No sandworms";
        return null;
    }

    @Override
    public String fullReason(SkillingContext ctx) {
        return KaramProfile.usedSlots(ctx.client()) >= INVENTORY_SIZE ? "Inventory full" : null;
    }

    @Override
    public String statusText() { return status; }

    @Override
    public void tickWork(SkillingContext ctx) {
        Player player = ctx.player();
        Client client = ctx.client();
        workTicks++;

        if (traveling) {
            TravelPlugin t = travel.get();
            if (t != null && t.isTraveling()) return;
            traveling = false; // the trip was stopped or replaced by another
        }
        if (travelRetryTicks > 0) {
            travelRetryTicks--;
            return;
        }

        if (player.getAnimation() == FISHING_ANIMATION) {
            idleTicks = 0;
            status = "Fishing";
            return;
        }

        NPC spot = SpotFinder.closest(client, player.getWorldLocation(), npc -> npc.getId() == ANGLER_SPOT_ID);
        if (spot == null || player.getWorldLocation().distanceTo(spot.getWorldLocation()) > SPOT_RANGE) {
            idleTicks = 0;
            travelToSpots();
            return;
        }

        if (++idleTicks < config.anglerIdleReclick()) {
            status = "Idle (" + idleTicks + "/" + config.anglerIdleReclick() + ")";
            return;
        }
        client.menuAction(0, 0, MenuAction.NPC_FIRST_OPTION, spot.getIndex(), -1, "Bait", "<col=ffff00>Fishing spot");
        idleTicks = 0;
        status = "Clicking spot";
    }

    private void travelToSpots() {
        TravelPlugin t = travel.get();
        if (t == null) {
            status = "No spot nearby (aTravel not loaded)";
            return;
        }
        traveling = true;
        status = "Travelling to Port Piscarilius";
        t.travelTo(FISHING_AREA, new NavigatorListener() {
            @Override
            public void onNavigationComplete(WorldPoint destination) {
                traveling = false;
                status = "Arrived at Port Piscarilius";
            }

            @Override
            public void onNavigationFailed(String reason) {
                traveling = false;
                travelRetryTicks = TRAVEL_RETRY_TICKS;
                status = "Travel failed: " + reason;
            }
        });
    }

    @Override
    public void onChatMessage(String message, SkillingContext ctx) {
        if (message.toLowerCase().contains("you catch an anglerfish")) caught++;
    }

    /** Anglerfish caught per hour of fishing time (game ticks while working). */
    public int rate() {
        return workTicks == 0 ? 0 : (int) (caught * TICKS_PER_HOUR / workTicks);
    }

    public int getCaught() { return caught; }
}
