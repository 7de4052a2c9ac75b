package com.syritro;

import java.util.List;

import net.runelite.api.coords.WorldPoint;

/**
 * A planned route: the transports to take in order, with walking before, between and after them.
 */
public class TransportRoute
{
    private final List<TransportEdge> transports;
    private final double estimatedTicks;

    TransportRoute(List<TransportEdge> transports, double estimatedTicks)
    {
        this.transports = transports;
        this.estimatedTicks = estimatedTicks;
    }

    public static TransportRoute walkOnly(WorldPoint from, WorldPoint to)
    {
        return new TransportRoute(List.of(), TransportGraph.walkTicks(from, to));
    }

    public List<TransportEdge> getTransports() { return transports; }
    public double getEstimatedTicks() { return estimatedTicks; }
}
