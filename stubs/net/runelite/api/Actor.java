// Stand-in for the plugin host's game API: a player or NPC in the scene
package net.runelite.api;

import java.awt.Graphics2D;
import java.awt.Shape;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public interface Actor
{
	String getName();

	int getCombatLevel();

	int getAnimation();

	WorldPoint getWorldLocation();

	LocalPoint getLocalLocation();

	Actor getInteracting();

	int getHealthRatio();

	int getHealthScale();

	boolean isDead();

	int getLogicalHeight();

	Shape getConvexHull();

	Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset);
}
