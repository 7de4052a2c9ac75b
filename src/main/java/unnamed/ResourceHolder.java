package unnamed;

/**
 * A world entity: its setting lookup, id source and world view (Vec2.resolveTarget).
 */
public abstract class ResourceHolder {
	SettingLookup settings;
	IdSource source;
	FrameCache frameCache;

	abstract void validate();

	abstract int computeId(byte guard);
}
