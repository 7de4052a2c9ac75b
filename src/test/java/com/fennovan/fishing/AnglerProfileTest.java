package com.fennovan.fishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.callenia.FishConfig;
import com.fennovan.core.SkillingEngine;
import com.syritro.NavigatorListener;
import com.travel.TravelPlugin;
import java.util.ArrayList;
import java.util.List;
import net.runelite.api.InventoryID;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.StandInItemContainer;
import standin.StandInPlayer;

class AnglerProfileTest {
    private final Host host = new Host();
    private final FishConfig config = host.configManager.getConfig(FishConfig.class);

    /** Records the trips it is asked for; a test ends them. */
    private final List<NavigatorListener> trips = new ArrayList<>();
    private boolean traveling = false;
    private final List<String> stops = new ArrayList<>();
    private final TravelPlugin travel = new TravelPlugin() {
        @Override
        public void travelTo(WorldPoint dest, NavigatorListener listener) {
            traveling = true;
            trips.add(listener);
        }

        @Override
        public boolean isTraveling() { return traveling; }

        @Override
        public void stopTravel(String reason) {
            traveling = false;
            stops.add(reason);
        }
    };

    private AnglerProfile profile;

    private SkillingEngine engine(TravelPlugin plugin) {
        host.client.setLocalPlayer(new StandInPlayer(host.client, "Me", new WorldPoint(3200, 3200, 0)));
        host.client.setItemContainer(InventoryID.INVENTORY,
                new StandInItemContainer(AnglerProfile.FISHING_ROD, AnglerProfile.SANDWORMS));
        profile = new AnglerProfile(config, () -> plugin);
        SkillingEngine engine = new SkillingEngine(host.client, profile);
        engine.start();
        return engine;
    }

    private void ticks(SkillingEngine engine, int n) {
        for (int i = 0; i < n; i++) engine.onGameTick();
    }

    @Test
    void aFailedTripIsRetriedAfterTenTicksAndAnEndedOneAtOnce() {
        SkillingEngine engine = engine(travel);
        ticks(engine, 3);
        assertEquals(1, trips.size());

        traveling = false;
        trips.get(0).onNavigationFailed("no path");
        ticks(engine, 10);
        assertEquals(1, trips.size());
        engine.onGameTick();
        assertEquals(2, trips.size());

        traveling = false; // the trip was replaced or stopped: no callback comes
        engine.onGameTick();
        assertEquals(3, trips.size());

        engine.stop();
        assertEquals(List.of("aFish stopped"), stops);
    }

    @Test
    void withoutTravelPluginItWaitsAndSaysWhy() {
        SkillingEngine engine = engine(null);
        engine.onGameTick();
        assertNull(engine.getLastError());
        assertEquals("No spot nearby (aTravel not loaded)", profile.statusText());
    }
}
