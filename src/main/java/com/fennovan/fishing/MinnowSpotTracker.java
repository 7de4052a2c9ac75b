package com.fennovan.fishing;

import net.runelite.api.coords.WorldPoint;

public class MinnowSpotTracker {
    private static final int MINNOW_SPOT_MOVE_TICKS = 25;

    private final int npcIndex;
    private WorldPoint location;
    private int ticksAtLocation;

    public MinnowSpotTracker(int npcIndex, WorldPoint location) {
        this.npcIndex = npcIndex;
        this.location = location;
        this.ticksAtLocation = 0;
    }

    public void tick() {
        ticksAtLocation++;
    }

    public void movedTo(WorldPoint newLocation) {
        this.location = newLocation;
        this.ticksAtLocation = 0;
    }

    public int getTicksRemaining() {
        return Math.max(0, MINNOW_SPOT_MOVE_TICKS - ticksAtLocation);
    }

    public double getSecondsRemaining() {
        return getTicksRemaining() * 0.6;
    }

    public SpotStatus getStatus() {
        double seconds = getSecondsRemaining();
        if (seconds <= 3.0) return SpotStatus.RED;
        if (seconds <= 6.0) return SpotStatus.YELLOW;
        return SpotStatus.GREEN;
    }

    public int getNpcIndex() { return npcIndex; }
    public WorldPoint getLocation() { return location; }
    public int getTicksAtLocation() { return ticksAtLocation; }

    public enum SpotStatus { GREEN, YELLOW, RED }
}
