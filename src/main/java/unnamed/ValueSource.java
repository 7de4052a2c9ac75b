package unnamed;

/**
 * A source of an int value (ResourceCache2.readFlagValue).
 */
public abstract class ValueSource {
	abstract int fetch();

	abstract int readValue(int guard);
}
