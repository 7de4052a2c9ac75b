package com.fennovan.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;
import standin.StandInClient;
import standin.StandInNpc;
import standin.StandInPlayer;

class SkillingEngineTest {
    private final StandInClient client = new StandInClient();
    private final List<String> calls = new ArrayList<>();
    private String missing = null;
    private String full = null;

    private final SkillingProfile profile = new SkillingProfile() {
        @Override public String name() { return "test"; }
        @Override public void onStart(SkillingContext ctx) { calls.add("start"); }
        @Override public void onStop() { calls.add("stop"); }
        @Override public String checkPrerequisites(SkillingContext ctx) { calls.add("prereq"); return missing; }
        @Override public String fullReason(SkillingContext ctx) { calls.add("full"); return full; }
        @Override public String statusText() { return ""; }
        @Override public void tickWork(SkillingContext ctx) { calls.add("work " + ctx.player().getName()); }
        @Override public void onChatMessage(String message, SkillingContext ctx) { calls.add("chat " + message); }
    };

    @Test
    void prerequisitesThenFullThenWorkAndTheErrorClearsWhenBothPass() {
        client.setLocalPlayer(new StandInPlayer(client, "Me", new WorldPoint(3200, 3200, 0)));
        SkillingEngine engine = new SkillingEngine(client, profile);
        engine.start();
        assertEquals(SkillingEngine.State.IDLE, engine.getState());

        missing = "No bait";
        full = "Inventory full";
        engine.onGameTick();
        assertEquals(List.of("start", "prereq"), calls);
        assertEquals(SkillingEngine.State.WAITING, engine.getState());
        assertEquals("No bait", engine.getLastError());

        missing = null;
        engine.onGameTick();
        assertEquals(SkillingEngine.State.INVENTORY_FULL, engine.getState());
        assertEquals("Inventory full", engine.getLastError());

        full = null;
        calls.clear();
        engine.onGameTick();
        engine.onChatMessage("hi");
        engine.stop();
        assertEquals(List.of("prereq", "full", "work Me", "chat hi", "stop"), calls);
        assertNull(engine.getLastError());
        assertEquals(SkillingEngine.State.IDLE, engine.getState());
    }

    @Test
    void spotFinderTakesTheNearestAcceptedNpc() {
        WorldPoint from = new WorldPoint(3200, 3200, 0);
        NPC near = npc(1, from.dx(2));
        npc(2, from.dx(1));
        npc(1, from.dx(5));
        client.npcs.add(null);

        assertSame(near, SpotFinder.closest(client, from, n -> n.getId() == 1));
        assertNull(SpotFinder.closest(client, from, n -> n.getId() == 3));
    }

    private NPC npc(int id, WorldPoint at) {
        StandInNpc npc = new StandInNpc(client, id, "Fishing spot", at);
        client.npcs.add(npc);
        return npc;
    }
}
