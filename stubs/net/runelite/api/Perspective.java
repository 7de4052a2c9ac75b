// Stand-in for the plugin host's game API: a flat top-down projection (not a renderer), centred on the local player
package net.runelite.api;

import java.awt.Canvas;
import java.awt.Graphics2D;
import java.awt.Polygon;
import net.runelite.api.coords.LocalPoint;

public final class Perspective
{
	/** Local units per canvas pixel: a tile (128 units) is 32 pixels. */
	private static final int SCALE = 4;

	private Perspective()
	{
	}

	/** The canvas pixel of a local point (height lifts it by zOffset / SCALE), or null when it falls off the canvas. */
	private static Point toCanvas(Client client, LocalPoint point, int zOffset)
	{
		if (point == null)
		{
			return null;
		}
		Point p = project(client, point.getX(), point.getY(), zOffset);
		Canvas canvas = client.getCanvas();
		if (p.getX() < 0 || p.getY() < 0 || p.getX() >= canvas.getWidth() || p.getY() >= canvas.getHeight())
		{
			return null;
		}
		return p;
	}

	/**
	 * The plane is ignored here; RuneLite's version uses it to read the tile height and projects
	 * through the 3D camera.
	 */
	public static Point localToCanvas(Client client, LocalPoint point, int plane)
	{
		return toCanvas(client, point, 0);
	}

	/** The outline of the tile holding a local point, or null when its centre is off the canvas. */
	public static Polygon getCanvasTilePoly(Client client, LocalPoint point)
	{
		// The square stays flat and unrotated here, unlike RuneLite's, which follows tile heights
		// and the camera.
		if (toCanvas(client, point, 0) == null)
		{
			return null;
		}
		int x0 = point.getSceneX() * 128;
		int y0 = point.getSceneY() * 128;
		Polygon poly = new Polygon();
		for (int[] c : new int[][]{{0, 0}, {128, 0}, {128, 128}, {0, 128}})
		{
			Point p = project(client, x0 + c[0], y0 + c[1], 0);
			poly.addPoint(p.getX(), p.getY());
		}
		return poly;
	}

	/** Where to draw text centred above a local point, or null when the point is off the canvas. */
	public static Point getCanvasTextLocation(Client client, Graphics2D graphics, LocalPoint point, String text, int zOffset)
	{
		Point p = toCanvas(client, point, zOffset);
		if (p == null)
		{
			return null;
		}
		return new Point(p.getX() - graphics.getFontMetrics().stringWidth(text) / 2, p.getY());
	}

	private static Point project(Client client, int x, int y, int z)
	{
		Player player = client.getLocalPlayer();
		LocalPoint centre = player == null ? null : player.getLocalLocation();
		int cx = centre == null ? LocalPoint.SCENE_SIZE * 64 : centre.getX();
		int cy = centre == null ? LocalPoint.SCENE_SIZE * 64 : centre.getY();
		Canvas canvas = client.getCanvas();
		return new Point(canvas.getWidth() / 2 + (x - cx) / SCALE, canvas.getHeight() / 2 - (y - cy + z) / SCALE);
	}
}
