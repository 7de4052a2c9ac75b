package unnamed;

/**
 * The stages of a named resource's load (InputState): each stage's files sit in the archive group
 * named by its key.
 */
public enum CharClassifierA {
	STAGE_ONE,
	STAGE_TWO,
	STAGE_THREE;

	final String key = this.name();
}
