package com.syritro;

import net.runelite.api.coords.WorldPoint;

/**
 * One transport, such as a staircase, door or shortcut: the menu option clicked on the object at
 * the origin, the tile it puts the player on and the ticks it takes.
 */
public class TransportEdge
{
    private final WorldPoint origin;
    private final WorldPoint destination;
    private final String menuOption;
    private final String menuTarget;
    private final int objectId;
    private final int durationTicks;

    public TransportEdge(WorldPoint origin, WorldPoint destination, String menuOption, String menuTarget,
        int objectId, int durationTicks)
    {
        this.origin = origin;
        this.destination = destination;
        this.menuOption = menuOption;
        this.menuTarget = menuTarget;
        this.objectId = objectId;
        this.durationTicks = durationTicks;
    }

    public WorldPoint getOrigin() { return origin; }
    public WorldPoint getDestination() { return destination; }
    public String getMenuOption() { return menuOption; }
    public String getMenuTarget() { return menuTarget; }
    public int getObjectId() { return objectId; }
    public int getDurationTicks() { return durationTicks; }

    @Override
    public String toString()
    {
        return menuOption + " " + menuTarget + " " + origin + " -> " + destination;
    }
}
