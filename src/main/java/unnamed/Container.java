package unnamed;

/**
 * Something with a flag MapData.setContainerFlag sets.
 */
public abstract class Container {
	boolean flag;

	abstract void checkState();
}
