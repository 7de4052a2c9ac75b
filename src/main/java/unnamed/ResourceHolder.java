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
}
