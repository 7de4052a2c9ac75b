// Stand-in for the external shortest-path library: an A* search over packed world points on the
// collision data of a PathfinderConfig; when no target is reached it gives the path to the closest tile
package com.shortestpath.pathfinder;

import com.shortestpath.PrimitiveIntList;
import com.shortestpath.WorldPointUtil;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import net.runelite.api.coords.WorldPoint;

public class Pathfinder
{
	/** Expansions before the search gives up and returns the path to the closest tile found. */
	private static final int MAX_NODES = 200_000;
	private static final int[][] DIRS = {{0, 1}, {0, -1}, {1, 0}, {-1, 0}, {1, 1}, {-1, 1}, {1, -1}, {-1, -1}};

	private final PathfinderConfig config;
	private final int start;
	private final Set<Integer> targets;
	private final Runnable onDone;
	private volatile boolean cancelled;
	private volatile boolean done;
	private volatile PrimitiveIntList path = new PrimitiveIntList();
	private volatile PathfinderStats stats;

	public Pathfinder(PathfinderConfig config, int start, Set<Integer> targets)
	{
		this(config, start, targets, null);
	}

	public Pathfinder(PathfinderConfig config, int start, Set<Integer> targets, Runnable onDone)
	{
		this.config = config;
		this.start = start;
		this.targets = targets;
		this.onDone = onDone;
	}

	public void run()
	{
		long began = System.nanoTime();
		Map<Integer, Node> seen = new HashMap<>();
		PriorityQueue<Node> open = new PriorityQueue<>();
		Node first = new Node(start, 0, estimate(start), null);
		seen.put(start, first);
		open.add(first);
		Node best = first;
		int checked = 0;
		while (!open.isEmpty() && !cancelled && checked < MAX_NODES)
		{
			Node node = open.poll();
			if (node.closed)
			{
				continue;
			}
			node.closed = true;
			checked++;
			if (node.h < best.h)
			{
				best = node;
			}
			if (targets.contains(node.packed))
			{
				best = node;
				break;
			}
			WorldPoint p = WorldPointUtil.unpackWorldPoint(node.packed);
			for (int[] d : DIRS)
			{
				if (!config.canMove(p.getX(), p.getY(), p.getPlane(), d[0], d[1]))
				{
					continue;
				}
				int next = WorldPointUtil.packWorldPoint(new WorldPoint(p.getX() + d[0], p.getY() + d[1], p.getPlane()));
				int g = node.g + (d[0] != 0 && d[1] != 0 ? 14 : 10);
				Node old = seen.get(next);
				if (old == null || !old.closed && g < old.g)
				{
					if (old != null)
					{
						old.closed = true;
					}
					Node n = new Node(next, g, old != null ? old.h : estimate(next), node);
					seen.put(next, n);
					open.add(n);
				}
			}
		}
		PrimitiveIntList result = new PrimitiveIntList();
		if (!cancelled)
		{
			int length = 0;
			for (Node n = best; n != null; n = n.parent)
			{
				length++;
			}
			int[] tiles = new int[length];
			for (Node n = best; n != null; n = n.parent)
			{
				tiles[--length] = n.packed;
			}
			for (int t : tiles)
			{
				result.add(t);
			}
		}
		path = result;
		stats = new PathfinderStats(checked, System.nanoTime() - began);
		done = true;
		if (onDone != null)
		{
			onDone.run();
		}
	}

	/** Octile distance (10 a step, 14 a diagonal) to the nearest target on the x/y grid. */
	private int estimate(int packed)
	{
		WorldPoint p = WorldPointUtil.unpackWorldPoint(packed);
		int best = Integer.MAX_VALUE;
		for (int target : targets)
		{
			WorldPoint t = WorldPointUtil.unpackWorldPoint(target);
			int dx = Math.abs(t.getX() - p.getX());
			int dy = Math.abs(t.getY() - p.getY());
			best = Math.min(best, 10 * Math.max(dx, dy) + 4 * Math.min(dx, dy));
		}
		return best;
	}

	public void cancel()
	{
		cancelled = true;
	}

	public boolean isDone()
	{
		return done;
	}

	/** Packed tiles from the start to the target (or the closest tile reached); empty until done or when cancelled. */
	public PrimitiveIntList getPath()
	{
		return path;
	}

	public PathfinderStats getStats()
	{
		return stats;
	}

	public static class PathfinderStats
	{
		private final int totalNodesChecked;
		private final long elapsedTimeNanos;

		PathfinderStats(int totalNodesChecked, long elapsedTimeNanos)
		{
			this.totalNodesChecked = totalNodesChecked;
			this.elapsedTimeNanos = elapsedTimeNanos;
		}

		public int getTotalNodesChecked()
		{
			return totalNodesChecked;
		}

		public long getElapsedTimeNanos()
		{
			return elapsedTimeNanos;
		}
	}

	private static final class Node implements Comparable<Node>
	{
		final int packed;
		final int g;
		final int h;
		final Node parent;
		/** Expanded, or replaced by a cheaper entry for the same tile. */
		boolean closed;

		Node(int packed, int g, int h, Node parent)
		{
			this.packed = packed;
			this.g = g;
			this.h = h;
			this.parent = parent;
		}

		/** Lowest g + h first; on a tie the node nearer the target. */
		@Override
		public int compareTo(Node o)
		{
			int c = Integer.compare(g + h, o.g + o.h);
			return c != 0 ? c : Integer.compare(h, o.h);
		}
	}
}
