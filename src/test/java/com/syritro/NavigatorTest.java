package com.syritro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;
import net.runelite.api.GameState;
import net.runelite.api.InventoryID;
import net.runelite.api.MenuAction;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameStateChanged;
import org.junit.jupiter.api.Test;
import standin.StandInClient;
import standin.StandInClient.MenuActionCall;
import standin.StandInItemComposition;
import standin.StandInItemContainer;
import standin.StandInPlayer;

class NavigatorTest
{
    private static final WorldPoint LUMBRIDGE = new WorldPoint(3222, 3218, 0);
    private static final WorldPoint VARROCK = new WorldPoint(3212, 3424, 0);

    private final StandInClient client = new StandInClient();
    private final StandInPlayer player = new StandInPlayer(client, "Me", LUMBRIDGE);
    private final List<String> outcomes = new ArrayList<>();
    private final NavigatorListener listener = new NavigatorListener()
    {
        @Override
        public void onNavigationComplete(WorldPoint destination)
        {
            outcomes.add("complete");
        }

        @Override
        public void onNavigationFailed(String reason)
        {
            outcomes.add("failed: " + reason);
        }
    };
    private final Navigator navigator;

    NavigatorTest()
    {
        client.setLocalPlayer(player);
        client.setBase(LUMBRIDGE.getX() - 52, LUMBRIDGE.getY() - 52);
        navigator = new Navigator(client);
    }

    private void ticks(int n)
    {
        for (int i = 0; i < n; i++)
        {
            navigator.onGameTick();
        }
    }

    @Test
    void teleportsWhenCheaperThanWalking()
    {
        navigator.navigateTo(VARROCK, listener);

        assertEquals(Navigator.State.OPEN_TAB, navigator.getState());
        assertEquals("Casting Varrock Teleport", navigator.getStatusText());
    }

    @Test
    void walksWhenNoTeleportLandsCloser()
    {
        navigator.navigateTo(new WorldPoint(3262, 3218, 0), listener);
        assertEquals(Navigator.State.WALKING, navigator.getState());

        navigator.onGameTick();
        MenuActionCall walk = client.lastMenuAction();
        assertEquals(MenuAction.WALK, walk.action);
        // One 7-tile step east of the player, in scene coordinates.
        assertEquals(52 + 7, walk.p0);
        assertEquals(52, walk.p1);
    }

    @Test
    void aLongWalkHasTimeForItsLengthBeforeItTimesOut()
    {
        navigator.navigateTo(new WorldPoint(3660, 3500, 0), listener);   // 438 tiles, nothing carried
        assertEquals(Navigator.State.WALKING, navigator.getState());

        ticks(200);
        assertEquals(Navigator.State.WALKING, navigator.getState());
        ticks(200);
        assertEquals(List.of("failed: Walk timeout (438 tiles remaining)"), outcomes);
    }

    @Test
    void aTileOnAnotherPlaneJustBeyondTheSceneEdgeGetsNoWalk()
    {
        client.setBase(LUMBRIDGE.getX() - 100, LUMBRIDGE.getY() - 52);
        NavigatorHelper.walkTo(client, new WorldPoint(LUMBRIDGE.getX() + 5, LUMBRIDGE.getY(), 1));
        assertNull(client.lastMenuAction());
    }

    @Test
    void itemTeleportIsUsedOnlyWhenCarried()
    {
        WorldPoint portPhasmatys = new WorldPoint(3660, 3500, 0);
        navigator.navigateTo(portPhasmatys, listener);
        assertEquals(Navigator.State.WALKING, navigator.getState());

        client.setItemContainer(InventoryID.INVENTORY, new StandInItemContainer(995, 4251));
        client.setItemDefinition(4251, new StandInItemComposition("Ectophial"));
        navigator.navigateTo(portPhasmatys, listener);
        assertEquals(Navigator.State.OPEN_TAB, navigator.getState());

        ticks(4);
        MenuActionCall use = client.lastMenuAction();
        assertEquals(1, use.p0);
        assertEquals(2, use.id);
        assertEquals(4251, use.itemId);
    }

    @Test
    void sceneLoadBeforeTheRouteIsNotTakenForArrival()
    {
        navigator.onGameStateChanged(new GameStateChanged(GameState.LOADING));
        navigator.navigateTo(VARROCK, listener);
        ticks(8);
        assertEquals(Navigator.State.WAIT_ARRIVAL, navigator.getState());

        navigator.onGameStateChanged(new GameStateChanged(GameState.LOADING));
        player.setWorldLocation(VARROCK);
        ticks(1);
        assertEquals(Navigator.State.COMPLETE, navigator.getState());
        assertEquals(List.of("complete"), outcomes);
    }
}
