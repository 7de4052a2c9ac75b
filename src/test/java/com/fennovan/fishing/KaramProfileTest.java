package com.fennovan.fishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.callenia.FishConfig;
import com.fennovan.core.SkillingEngine;
import java.util.Arrays;
import net.runelite.api.InventoryID;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.StandInItemContainer;
import standin.StandInNpc;
import standin.StandInPlayer;

class KaramProfileTest {
    private static final WorldPoint HOME = new WorldPoint(2899, 3118, 0);
    private final Host host = new Host();
    private final KaramProfile profile = new KaramProfile(host.configManager.getConfig(FishConfig.class));
    private final SkillingEngine engine = new SkillingEngine(host.client, profile);
    private final StandInPlayer player = new StandInPlayer(host.client, "Me", HOME);

    private void inventory(int... ids) {
        host.client.setItemContainer(InventoryID.INVENTORY, new StandInItemContainer(ids));
    }

    private void gearAnd(int karambwans) {
        int[] ids = new int[2 + karambwans];
        Arrays.fill(ids, KaramProfile.RAW_KARAMBWAN);
        ids[0] = KaramProfile.KARAMBWAN_VESSEL;
        ids[1] = KaramProfile.RAW_KARAMBWANJI;
        inventory(ids);
        engine.onGameTick();
    }

    @Test
    void countsOnlyKarambwansThatArriveAfterTheFirstTick() {
        host.client.setLocalPlayer(player);
        player.setAnimation(KaramProfile.FISHING_ANIMATION);
        engine.start();
        gearAnd(5);
        assertEquals(0, profile.getCaught());
        gearAnd(7);
        gearAnd(0);
        gearAnd(1);
        assertEquals(3, profile.getCaught());
        assertEquals(3 * 6000 / 4, profile.rate());
    }

    @Test
    void needsPlayerVesselAndBaitAndStopsWhenFull() {
        engine.start();
        engine.onGameTick();
        assertEquals("Waiting for player", engine.getLastError());
        host.client.setLocalPlayer(player);
        inventory(KaramProfile.RAW_KARAMBWANJI);
        engine.onGameTick();
        assertEquals("No karambwan vessel", engine.getLastError());
        inventory(KaramProfile.KARAMBWAN_VESSEL_BAITED);
        engine.onGameTick();
        assertEquals("No raw karambwanji", engine.getLastError());

        int[] full = new int[28];
        Arrays.fill(full, KaramProfile.RAW_KARAMBWAN);
        full[0] = KaramProfile.KARAMBWAN_VESSEL_BAITED;
        full[1] = KaramProfile.RAW_KARAMBWANJI;
        inventory(full);
        engine.onGameTick();
        assertEquals("Inventory full", engine.getLastError());
        full[27] = -1;
        inventory(full);
        engine.onGameTick();
        assertEquals(SkillingEngine.State.WORKING, engine.getState());
    }

    @Test
    void aSpotBeyondFifteenTilesIsNotClicked() {
        host.client.setLocalPlayer(player);
        StandInNpc spot = new StandInNpc(host.client, KaramProfile.KARAMBWAN_SPOT_ID, "Fishing spot", HOME.dx(16));
        host.client.npcs.add(spot);
        engine.start();
        for (int i = 0; i < 4; i++) gearAnd(0);
        assertTrue(host.client.menuActions.isEmpty());
        assertEquals("No karambwan spot nearby", profile.statusText());

        spot.setWorldLocation(HOME.dx(15));
        gearAnd(0);
        gearAnd(0);
        assertEquals(1, host.client.menuActions.size());
    }
}
