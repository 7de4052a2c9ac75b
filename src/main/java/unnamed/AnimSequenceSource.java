/*
 * A single-constant enum with id 0, exposed through both IdentifiedEnum methods.
 */
package unnamed;

/**
 * Where a curve comes from (see AnimSequence.getDefaultTypes), by id.
 */
public enum AnimSequenceSource implements IdentifiedEnum {
	LOCAL(0);

	final int id;

	AnimSequenceSource(int id) {
		this.id = id;
	}

	/**
	 * guard is unused, so both methods return 0.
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
