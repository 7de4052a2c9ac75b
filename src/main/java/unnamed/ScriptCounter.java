/*
 * Static holder for the int stack height; the class cannot be instantiated.
 */
package unnamed;

public class ScriptCounter {
	/**
	 * The height of ScriptStack.intStack, read with 1086968845; a push adds 1067489989.
	 */
	static int intStackSize;

	ScriptCounter() throws Throwable {
		throw new Error();
	}
}
