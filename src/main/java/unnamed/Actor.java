/*
 * Plain mutable holder of an actor's position, movement target, timing, size, facing and step,
 * with no methods of its own.
 */
package unnamed;

/**
 * A moving entity of the scene.
 */
public class Actor {
	int energyKey;
	/**
	 * Position in local units and the tile it moves to (VarCondition.updateMovement), the cycle the
	 * move ends on, its size in tiles, orientations and the step it is on.
	 */
	int x;
	int y;
	int targetTileX;
	int targetTileY;
	int moveEndCycle;
	int size;
	int orientation;
	int targetOrientation;
	int stepIndex;
}
