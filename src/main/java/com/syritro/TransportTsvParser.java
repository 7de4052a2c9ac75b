package com.syritro;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.runelite.api.coords.WorldPoint;

/**
 * Reads the tab-separated data files shipped beside these classes (src/main/resources/com/syritro).
 * Blank lines and lines starting with '#' are skipped; a point is written "x y plane".
 */
public class TransportTsvParser
{
    /** The transport files, each a row per edge: origin, destination, menu option, menu target, object id, ticks. */
    static final String[] TRANSPORT_RESOURCES = {"transports.tsv"};

    public static List<TransportEdge> parseAllFromResources() throws IOException
    {
        List<TransportEdge> edges = new ArrayList<>();
        for (String resource : TRANSPORT_RESOURCES)
        {
            edges.addAll(readResource(resource, TransportTsvParser::parseEdge));
        }
        return edges;
    }

    static TransportEdge parseEdge(String[] f)
    {
        if (f.length != 6)
        {
            throw new IllegalArgumentException("expected 6 columns, found " + f.length);
        }
        return new TransportEdge(parsePoint(f[0]), parsePoint(f[1]), f[2], f[3],
            Integer.parseInt(f[4].trim()), Integer.parseInt(f[5].trim()));
    }

    static WorldPoint parsePoint(String text)
    {
        String[] p = text.trim().split("\\s+");
        if (p.length != 3)
        {
            throw new IllegalArgumentException("expected \"x y plane\", found \"" + text + "\"");
        }
        return new WorldPoint(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    static <T> List<T> readResource(String resource, Function<String[], T> rowParser) throws IOException
    {
        InputStream in = TransportTsvParser.class.getResourceAsStream(resource);
        if (in == null)
        {
            throw new IOException("Missing resource " + resource);
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
        {
            return parse(resource, reader, rowParser);
        }
    }

    static <T> List<T> parse(String source, BufferedReader reader, Function<String[], T> rowParser) throws IOException
    {
        List<T> rows = new ArrayList<>();
        int lineNo = 0;
        for (String line = reader.readLine(); line != null; line = reader.readLine())
        {
            lineNo++;
            if (line.isBlank() || line.startsWith("#"))
            {
                continue;
            }
            try
            {
                rows.add(rowParser.apply(line.split("\t", -1)));
            }
            catch (RuntimeException e)
            {
                throw new IOException(source + " line " + lineNo + ": " + e.getMessage(), e);
            }
        }
        return rows;
    }
}
