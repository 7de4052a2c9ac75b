package com.syritro;

import net.runelite.api.coords.WorldPoint;

/**
 * Preset travel destinations. The label is what the config dropdown shows.
 */
public enum TestDestination
{
    GRAND_EXCHANGE("Grand Exchange", 3165, 3487, 0),
    VARROCK_SQUARE("Varrock Square", 3213, 3428, 0),
    LUMBRIDGE("Lumbridge", 3222, 3218, 0),
    FALADOR("Falador", 2965, 3380, 0),
    DRAYNOR_VILLAGE("Draynor Village", 3093, 3244, 0),
    EDGEVILLE("Edgeville", 3094, 3491, 0);

    private final String label;
    private final WorldPoint worldPoint;

    TestDestination(String label, int x, int y, int plane)
    {
        this.label = label;
        this.worldPoint = new WorldPoint(x, y, plane);
    }

    public WorldPoint getWorldPoint()
    {
        return worldPoint;
    }

    @Override
    public String toString()
    {
        return label;
    }
}
