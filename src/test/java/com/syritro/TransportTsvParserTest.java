package com.syritro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;

class TransportTsvParserTest
{
    @Test
    void readsShippedTransports() throws IOException
    {
        List<TransportEdge> edges = TransportTsvParser.parseAllFromResources();

        assertEquals(6, edges.size());
        TransportEdge stairs = edges.get(0);
        assertEquals(new WorldPoint(3205, 3208, 0), stairs.getOrigin());
        assertEquals(new WorldPoint(3205, 3209, 1), stairs.getDestination());
        assertEquals("Climb-up", stairs.getMenuOption());
        assertEquals("Staircase", stairs.getMenuTarget());
        assertEquals(16671, stairs.getObjectId());
        assertEquals(3, stairs.getDurationTicks());
    }

    @Test
    void teleportRowsReadTheirNamedFields()
    {
        TeleportNode box = TeleportDatabase.getTeleports().stream()
            .filter(t -> t.getMethod() == TeleportMethod.POH_JEWEL_BOX).findFirst().orElseThrow();

        assertEquals(new WorldPoint(1248, 3718, 0), box.getDestination());
        assertEquals("Farming Guild", box.getJewelBoxOption());
        assertEquals(10, box.getJewelBoxParam0());
        assertEquals(38666245, box.getJewelBoxPackedWidget());
        assertFalse(box.isJewelBoxDirect());
        assertEquals(-1, box.getNexusFallbackIndex());
        assertEquals(0, box.getFairyRingPackedWidget());
    }

    @Test
    void malformedRowNamesItsLine()
    {
        BufferedReader in = new BufferedReader(new StringReader(
            "# header\n3205 3208 0\t3205 3209\tClimb-up\tStaircase\t16671\t3\n"));

        IOException e = assertThrows(IOException.class,
            () -> TransportTsvParser.parse("t.tsv", in, TransportTsvParser::parseEdge));
        assertTrue(e.getMessage().startsWith("t.tsv line 2:"), e.getMessage());
    }

    @Test
    void routeTakesATransportOnlyWhereItHelps() throws IOException
    {
        TransportGraph graph = new TransportGraph();
        graph.build(TransportTsvParser.parseAllFromResources());

        TransportRoute upstairs = graph.findRoute(null, new WorldPoint(3210, 3215, 0), new WorldPoint(3206, 3212, 1));
        assertEquals(1, upstairs.getTransports().size());
        assertEquals(16671, upstairs.getTransports().get(0).getObjectId());
        assertEquals(7 * 0.6 + 3 + 3 * 0.6, upstairs.getEstimatedTicks(), 1e-9);

        TransportRoute flat = graph.findRoute(null, new WorldPoint(3200, 3200, 0), new WorldPoint(3220, 3200, 0));
        assertTrue(flat.getTransports().isEmpty());
        assertEquals(20 * 0.6, flat.getEstimatedTicks(), 1e-9);
    }
}
