/*
 * Lists seven load stages; each constant's key is its own name, so renaming a constant renames the
 * archive group it points to.
 */
package unnamed;

/**
 * The stages of a named resource's load (InputState): each stage's files sit in the archive group
 * named by its key.
 */
public enum CharClassifierA {
	STAGE_ONE,
	STAGE_TWO,
	STAGE_THREE,
	/**
	 * The groups of a world map area (WorldMapRendererImpl): its regions and icons, its tile data,
	 * its overlay and the index of areas.
	 */
	PRIMARY,
	SECONDARY,
	OVERLAY,
	INDEX;

	final String key = this.name();
}
