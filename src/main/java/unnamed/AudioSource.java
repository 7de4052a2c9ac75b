/*
 * An abstract base for world sound sources: each carries a position, and subclasses define
 * validate.
 */
package unnamed;

/**
 * A sound source placed in the world.
 */
public abstract class AudioSource {
	Vector3 position;

	abstract void validate();
}
