/*
 * Holds a world entity's type, position and orientation together with its world view and index
 * source, read through plain getters.
 */
package unnamed;

public class NodeDef {
	/**
	 * The world view this entity carries.
	 */
	ActionDef action;
	IndexSource2 indexSource;

	/**
	 * The world entity type, its position and orientation (ValueArray.hitTest).
	 */
	int typeId;
	int x;
	int y;
	int orientation;

	int getX(int guard) {
		return this.x;
	}

	int getY(int guard) {
		return this.y;
	}

	static int getOrientation(NodeDef node, int guard) {
		return node.orientation;
	}
}
