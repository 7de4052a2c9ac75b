/*
 * Base for timed mixer events: subclasses implement trigger, and position holds the sample at
 * which the event fires.
 */
package unnamed;

/**
 * An event a SoundMixer fires when its mixing reaches position, a sample count from the mixer's
 * current origin.
 */
public abstract class SoundEvent extends LinkNode {
	int position;

	/**
	 * Runs the event; a delay of zero or more requeues it that many samples on, a negative one drops
	 * it.
	 */
	abstract int trigger(SoundMixer mixer);
}
