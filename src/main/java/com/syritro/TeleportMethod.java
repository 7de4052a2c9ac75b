package com.syritro;

/**
 * How a teleport is taken. The estimate counts the game ticks from the first click until the
 * player stands at the teleport's landing point.
 */
public enum TeleportMethod
{
    POH_NEXUS(12),
    POH_JEWEL_BOX(12),
    POH_FAIRY_RING(16),
    POH_EXIT_PORTAL(10),
    POH_MOUNTED(12),
    MAGIC_SPELL(5),
    WORN_ITEM(5),
    INVENTORY_ITEM(5);

    private final int estimatedTicks;

    TeleportMethod(int estimatedTicks)
    {
        this.estimatedTicks = estimatedTicks;
    }

    public int getEstimatedTicks()
    {
        return estimatedTicks;
    }
}
