/*
 * Provides only a static lookup of AnimInterpolation by id; the constructor throws, so no instance
 * can exist.
 */
package unnamed;

public class ModelLoader {
	ModelLoader() throws Throwable {
		throw new Error();
	}

	/**
	 * The curve mode with that id, or null when none has it.
	 */
	static AnimInterpolation typeForId(int id, int guard) {
		return (AnimInterpolation) EnumLookup.findById(AnimInterpolation.values(), id, guard);
	}
}
