/*
 * Enumerates five interpolation modes, each with a fixed id that both interface methods return
 * unchanged.
 */
package unnamed;

/**
 * What an AnimSequence gives outside its keys (see CurveMath.evaluatePeriodic), by id 0..4.
 */
public enum AnimInterpolation implements IdentifiedEnum {
	CONSTANT(0),
	LINEAR(1),
	REPEAT(2),
	MIRROR(3),
	REPEAT_OFFSET(4);

	final int id;

	AnimInterpolation(int id) {
		this.id = id;
	}

	/**
	 * The guard argument is unused, so this always equals getMethodIdValue.
	 */
	@Override
	public int getMethodIdChecked(int guard) {
		return this.id;
	}

	@Override
	public int getMethodIdValue() {
		return this.id;
	}
}
