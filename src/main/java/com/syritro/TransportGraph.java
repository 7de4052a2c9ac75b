package com.syritro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;

/**
 * The transports between places, searched for the quickest route in game ticks.
 */
public class TransportGraph
{
    /** Walking costs 0.6 ticks a tile, as Navigator counts it. */
    static final double TICKS_PER_TILE = 0.6;

    private final List<TransportEdge> edges = new ArrayList<>();

    public void build(List<TransportEdge> transportEdges)
    {
        edges.clear();
        edges.addAll(transportEdges);
    }

    public int getTotalEdges()
    {
        return edges.size();
    }

    /** Ticks to walk from a to b; walking never changes plane, so other planes cost infinity. */
    static double walkTicks(WorldPoint a, WorldPoint b)
    {
        int d = a.distanceTo(b);
        return d == Integer.MAX_VALUE ? Double.POSITIVE_INFINITY : d * TICKS_PER_TILE;
    }

    /**
     * Quickest route from one point to another, walking straight between points on one plane and
     * taking transports. Falls back to walking only when no route reaches the target.
     */
    public TransportRoute findRoute(Client client, WorldPoint from, WorldPoint to)
    {
        // Nodes: 0 = start, 1 = target, 2 + 2k = origin of edge k, 3 + 2k = its destination.
        int n = 2 + 2 * edges.size();
        WorldPoint[] points = new WorldPoint[n];
        points[0] = from;
        points[1] = to;
        for (int k = 0; k < edges.size(); k++)
        {
            points[2 + 2 * k] = edges.get(k).getOrigin();
            points[3 + 2 * k] = edges.get(k).getDestination();
        }

        double[] cost = new double[n];
        Arrays.fill(cost, Double.POSITIVE_INFINITY);
        cost[0] = 0;
        int[] prev = new int[n];
        TransportEdge[] via = new TransportEdge[n];
        boolean[] done = new boolean[n];

        while (true)
        {
            int u = -1;
            for (int i = 0; i < n; i++)
            {
                if (!done[i] && cost[i] < Double.POSITIVE_INFINITY && (u == -1 || cost[i] < cost[u])) u = i;
            }
            if (u == -1) return TransportRoute.walkOnly(from, to);
            if (u == 1) break;
            done[u] = true;

            for (int v = 0; v < n; v++)
            {
                double c = cost[u] + walkTicks(points[u], points[v]);
                if (c < cost[v])
                {
                    cost[v] = c;
                    prev[v] = u;
                    via[v] = null;
                }
            }
            if (u >= 2 && u % 2 == 0)
            {
                TransportEdge edge = edges.get((u - 2) / 2);
                double c = cost[u] + edge.getDurationTicks();
                if (c < cost[u + 1])
                {
                    cost[u + 1] = c;
                    prev[u + 1] = u;
                    via[u + 1] = edge;
                }
            }
        }

        List<TransportEdge> taken = new ArrayList<>();
        for (int v = 1; v != 0; v = prev[v])
        {
            if (via[v] != null) taken.add(via[v]);
        }
        Collections.reverse(taken);
        return new TransportRoute(taken, cost[1]);
    }
}
