/*
 * Subclasses supply draw. refresh sets the selection and the range but leaves progress, visible
 * and modelId untouched.
 */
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

	/**
	 * The selected entry and the range and progress shown (ClientEventListener.resetState).
	 */
	int selectedId;
	int startIndex;
	int endIndex;
	float progress;

	void refresh(int selectedId, int startIndex, int endIndex) {
		this.selectedId = selectedId;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}
}
