package com.syritro;

import java.awt.Canvas;
import java.awt.event.MouseEvent;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.MenuAction;
import net.runelite.api.Perspective;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.Scene;
import net.runelite.api.Tile;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

/**
 * Shared clicks and look-ups for the bots: walking, tabs, the inventory and scene objects.
 */
public final class NavigatorHelper
{
    /** Longest step of walkToward when the caller gives none: about what the game view shows around the player. */
    private static final int DEFAULT_STEP = 7;

    private NavigatorHelper()
    {
    }

    /**
     * Walk to any tile of the loaded scene: "Walk here" is sent with the tile's scene coordinates,
     * the mouse first moving over the tile where it is on screen. A tile outside the scene and more
     * than DEFAULT_STEP tiles from the player gets a walkToward step along the straight line to it,
     * so each call brings the player nearer until the tile is in the scene; any other tile outside
     * the scene gets nothing.
     */
    public static void walkTo(Client client, WorldPoint target)
    {
        LocalPoint localPoint = LocalPoint.fromWorld(client, target);
        if (localPoint == null)
        {
            Player player = client.getLocalPlayer();
            if (player != null && player.getWorldLocation().distanceTo2D(target) > DEFAULT_STEP) walkToward(client, target);
            return;
        }
        Point canvasPoint = Perspective.localToCanvas(client, localPoint, client.getPlane());
        Canvas canvas = client.getCanvas();
        if (canvasPoint != null && canvas != null)
        {
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED,
                System.currentTimeMillis(), 0, canvasPoint.getX(), canvasPoint.getY(), 0, false));
        }
        client.menuAction(target.getX() - client.getBaseX(), target.getY() - client.getBaseY(),
            MenuAction.WALK, 0, -1, "Walk here", "");
    }

    public static void walkToward(Client client, WorldPoint target)
    {
        walkToward(client, target, DEFAULT_STEP);
    }

    /** Walk one step of at most maxDist tiles along the straight line to the target. */
    public static void walkToward(Client client, WorldPoint target, int maxDist)
    {
        Player player = client.getLocalPlayer();
        if (player == null) return;
        WorldPoint pos = player.getWorldLocation();
        int dx = target.getX() - pos.getX();
        int dy = target.getY() - pos.getY();
        double dist = Math.sqrt(dx * dx + dy * dy);
        if (dist > maxDist)
        {
            double scale = maxDist / dist;
            target = new WorldPoint(pos.getX() + (int) (dx * scale), pos.getY() + (int) (dy * scale), pos.getPlane());
        }
        walkTo(client, target);
    }

    /** Click a side-panel tab stone, e.g. 10551358 (inventory) or 10551361 (magic). */
    public static void openTab(Client client, int packedTabWidget)
    {
        client.menuAction(-1, packedTabWidget, MenuAction.CC_OP, 1, -1, "", "");
    }

    public static boolean hasItem(Client client, String itemName)
    {
        return findInventorySlot(client, itemName) != -1;
    }

    /** Inventory slot of the first item with exactly this name, or -1. */
    public static int findInventorySlot(Client client, String name)
    {
        Item[] items = inventory(client);
        for (int i = 0; i < items.length; i++)
        {
            int id = items[i].getId();
            if (id != -1 && name.equals(client.getItemDefinition(id).getName())) return i;
        }
        return -1;
    }

    public static int getInventoryItemId(Client client, int slot)
    {
        Item[] items = inventory(client);
        return slot >= 0 && slot < items.length ? items[slot].getId() : -1;
    }

    public static String getInventoryItemName(Client client, int slot)
    {
        int id = getInventoryItemId(client, slot);
        return id == -1 ? "" : client.getItemDefinition(id).getName();
    }

    private static Item[] inventory(Client client)
    {
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        return inv == null ? new Item[0] : inv.getItems();
    }

    /** Nearest object with this id anywhere in the scene on the player's plane. */
    public static TileObject findNearestObject(Client client, int objectId)
    {
        return findNearest(client, objectId, Integer.MAX_VALUE);
    }

    /** Nearest object with this id within radius tiles of the player (POH mounts are wall or decorative objects). */
    public static TileObject findNearestMountedObject(Client client, int objectId, int radius)
    {
        return findNearest(client, objectId, radius);
    }

    private static TileObject findNearest(Client client, int objectId, int maxDist)
    {
        Player player = client.getLocalPlayer();
        Scene scene = client.getScene();
        if (player == null || scene == null) return null;
        WorldPoint pos = player.getWorldLocation();
        Tile[][] plane = scene.getTiles()[client.getPlane()];
        TileObject nearest = null;
        int nearestDist = Integer.MAX_VALUE;
        for (Tile[] column : plane)
        {
            for (Tile tile : column)
            {
                if (tile == null) continue;
                for (TileObject obj : candidates(tile))
                {
                    if (obj == null || obj.getId() != objectId) continue;
                    int d = pos.distanceTo(obj.getWorldLocation());
                    if (d < nearestDist && d <= maxDist)
                    {
                        nearestDist = d;
                        nearest = obj;
                    }
                }
            }
        }
        return nearest;
    }

    private static TileObject[] candidates(Tile tile)
    {
        GameObject[] gameObjects = tile.getGameObjects();
        int n = gameObjects == null ? 0 : gameObjects.length;
        TileObject[] all = new TileObject[n + 3];
        if (n > 0) System.arraycopy(gameObjects, 0, all, 0, n);
        all[n] = tile.getWallObject();
        all[n + 1] = tile.getDecorativeObject();
        all[n + 2] = tile.getGroundObject();
        return all;
    }

    /** Scene {x, y} that menu actions take for an object: a game object's south-west tile, else its own tile. */
    public static int[] getSceneCoords(Client client, TileObject obj)
    {
        if (obj instanceof GameObject)
        {
            Point min = ((GameObject) obj).getSceneMinLocation();
            return new int[]{min.getX(), min.getY()};
        }
        WorldPoint wp = obj.getWorldLocation();
        return new int[]{wp.getX() - client.getBaseX(), wp.getY() - client.getBaseY()};
    }

    public static void clickObject(Client client, TileObject obj, String option, String target, MenuAction action)
    {
        int[] sc = getSceneCoords(client, obj);
        client.menuAction(sc[0], sc[1], action, obj.getId(), -1, option, target);
    }
}
