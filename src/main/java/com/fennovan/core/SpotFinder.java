package com.fennovan.core;

import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;

public final class SpotFinder {
    private SpotFinder() {
    }

    /** The NPC nearest to the point among those the filter accepts, or null when there is none. */
    public static NPC closest(Client client, WorldPoint from, Predicate<NPC> filter) {
        NPC best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (NPC npc : client.getNpcs()) {
            if (npc == null || npc.getWorldLocation() == null || !filter.test(npc)) continue;
            int distance = from.distanceTo(npc.getWorldLocation());
            if (best == null || distance < bestDistance) {
                best = npc;
                bestDistance = distance;
            }
        }
        return best;
    }
}
