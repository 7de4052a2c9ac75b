package unnamed;

/**
 * An entity that draws its target into a box (ModeUtil.drawWithFlags).
 */
public abstract class EntityState {
	Object target;

	abstract boolean draw(Object target, int x, int y, int width, int height, boolean flag);

	/**
	 * Whether it is shown, and its model (-1 for none); WorldEntityDefinition.isVisibleEntity reads both.
	 */
	boolean visible;
	int modelId;
}
