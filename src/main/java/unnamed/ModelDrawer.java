package unnamed;

/**
 * Draws model entry lists (RenderUtil.drawModel).
 */
public abstract class ModelDrawer {
	int baseYaw;
	int baseRoll;
	int[] pending;

	abstract void drawModel(int index, int x, int y, int z, int pitch, int yaw, int roll, GameContext context, int flags);

	abstract void drawRange(int[] entries, int start, int end, int first, int last, int x, int y, int z, int pitch, int yaw, int roll, GameContext context, int flags, int guard);
}
