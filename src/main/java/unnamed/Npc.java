/*
 * Holds an NPC's state as plain fields whose getters and setters Lombok generates, so the host
 * reads and writes that state through the NPC interface.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Shape;
import lombok.Getter;
import lombok.Setter;
import net.runelite.api.NPC;
import net.runelite.api.NPCComposition;
import net.runelite.api.Point;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

/**
 * An NPC of a world view as the host sees it: what the client knows of it, set as the scene
 * updates.
 */
@Getter
@Setter
public class Npc extends Actor implements NPC {
	private int id;
	private int index;
	private NPCComposition composition;
	private short[] overheadSpriteIds;
	private String name;
	private int combatLevel;
	/**
	 * -1 is the starting value here and in both health fields until a setter runs; numeric fields
	 * without an initializer start at 0.
	 */
	private int animation = -1;
	private WorldPoint worldLocation;
	private LocalPoint localLocation;
	private net.runelite.api.Actor interacting;
	private int healthRatio = -1;
	private int healthScale = -1;
	private boolean dead;
	private int logicalHeight;
	private Shape convexHull;

	/**
	 * The text is placed above the NPC only once the scene is projected, which this client part
	 * does not do.
	 */
	@Override
	public Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset) {
		// Callers get null every time, so they must check the result before drawing.
		return null;
	}
}
