/*
 * Declares an abstract drawer for subclasses to implement, with yaw and roll bases and a pending
 * widget array as shared state.
 */
package unnamed;

/**
 * Draws the widget lists of an interface group (RenderUtil.drawModel).
 */
public abstract class ModelDrawer {
	int baseYaw;
	int baseRoll;
	Widget3[] pending;

	abstract void drawModel(int index, int x, int y, int z, int pitch, int yaw, int roll, GameContext context, int flags);

	abstract void drawRange(Widget3[] widgets, int start, int end, int first, int last, int x, int y, int z, int pitch, int yaw, int roll, GameContext context, int flags, int guard);
}
