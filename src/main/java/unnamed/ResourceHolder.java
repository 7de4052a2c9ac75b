/*
 * Base for world entities. Subclasses supply validation and the id computation, while the fields
 * hold the entity's lookups, its view and its local position.
 */
package unnamed;

/**
 * A world entity: its setting lookup, id source and world view (Vec2.resolveTarget).
 */
public abstract class ResourceHolder implements net.runelite.api.WorldEntity {
	/**
	 * The entity's index in its world view, read with -955833931.
	 */
	int index;
	SettingLookup settings;
	IdSource source;
	FrameCache frameCache;

	abstract void validate();

	abstract int computeId(byte guard);

	/**
	 * Where the entity stands in the view it is in: local x and y (128 units a tile) and plane.
	 */
	int localX;
	int localY;
	int plane;

	/**
	 * The getters return the stored fields unchanged; nothing here converts local units to tiles.
	 */
	int getX(int guard) {
		return this.localX;
	}

	int getY(int guard) {
		return this.localY;
	}

	int getPlane(byte guard) {
		return this.plane;
	}
}
