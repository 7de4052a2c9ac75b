/*
 * Maps a value type id to the ArrayKind of its elements through one static check against
 * STRING_TYPE; the constructor always throws, so the class is never instantiated.
 */
package unnamed;

/**
 * The element kind of a value type id (CacheDefinition.state).
 */
public class ArrayKindLookup {
	/**
	 * The type id that CacheDefinition's opcode 1 stores for the type char 's'.
	 */
	static final int STRING_TYPE = 36;

	ArrayKindLookup() throws Throwable {
		throw new Error();
	}

	/**
	 * The string type is a string; every other type id holds an int.
	 */
	static ArrayKind forId(int id, byte guard) {
		return id == STRING_TYPE ? ArrayKind.STRING : ArrayKind.INT;
	}
}
