/*
 * Static interpreter stacks of 1000 slots each; the size fields track their heights in encoded
 * form.
 */
package unnamed;

/**
 * The script interpreter's stacks.
 */
public class ScriptStack {
	static int[] intStack = new int[1000];
	static String[] objectStack = new String[1000];
	/**
	 * Read with -958551551; a push subtracts 972663295.
	 */
	static int objectStackSize;

	/**
	 * Throws so the class can never be instantiated.
	 */
	ScriptStack() throws Throwable {
		throw new Error();
	}

	/**
	 * The value op 13337 pushes (MapData.handleOpcode); read with 180562539.
	 */
	static int currentValue;
}
