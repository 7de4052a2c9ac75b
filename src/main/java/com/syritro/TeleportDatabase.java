package com.syritro;

import java.io.IOException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.runelite.api.coords.WorldPoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The known teleports, read once from teleports.tsv beside this class.
 */
public class TeleportDatabase
{
    private static final Logger log = LoggerFactory.getLogger(TeleportDatabase.class);

    private static List<TeleportNode> teleports;

    static synchronized List<TeleportNode> getTeleports()
    {
        if (teleports == null)
        {
            try
            {
                teleports = TransportTsvParser.readResource("teleports.tsv", TeleportDatabase::parseNode);
                log.info("Teleport database loaded: {} teleports", teleports.size());
            }
            catch (IOException e)
            {
                log.error("Failed to load teleport database", e);
                teleports = List.of();
            }
        }
        return teleports;
    }

    /** Columns: method, name, landing point, then any number of key=value fields (TeleportNode's values). */
    static TeleportNode parseNode(String[] f)
    {
        if (f.length < 3)
        {
            throw new IllegalArgumentException("expected method, name and landing point");
        }
        Map<String, String> props = new HashMap<>();
        for (int i = 3; i < f.length; i++)
        {
            int eq = f[i].indexOf('=');
            if (eq < 0)
            {
                throw new IllegalArgumentException("expected key=value, found \"" + f[i] + "\"");
            }
            props.put(f[i].substring(0, eq).trim(), f[i].substring(eq + 1));
        }
        return new TeleportNode(TeleportMethod.valueOf(f[0].trim()), f[1], TransportTsvParser.parsePoint(f[2]), props);
    }

    /**
     * Teleports that land closer to the target than the start is, best first: fewest estimated
     * ticks for the teleport plus the walk from its landing point (0.6 ticks a tile).
     */
    public static List<TeleportNode> findBestTeleports(WorldPoint from, WorldPoint to, int max)
    {
        int direct = from.distanceTo(to);
        return getTeleports().stream()
            .filter(t -> t.distanceTo(to) < direct)
            .sorted(Comparator.comparingDouble(t -> t.getMethod().getEstimatedTicks()
                + t.distanceTo(to) * TransportGraph.TICKS_PER_TILE))
            .limit(max)
            .collect(Collectors.toList());
    }
}
