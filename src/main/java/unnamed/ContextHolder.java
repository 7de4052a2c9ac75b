/*
 * Static state with no instances. sceneObjects is created once at class load; worldAddress starts
 * null.
 */
package unnamed;

public class ContextHolder {
	static SceneObjectTable sceneObjects = new SceneObjectTable();
	/**
	 * The address of the selected world (WorldConfig.readLoginConfig).
	 */
	static String worldAddress;

	ContextHolder() throws Throwable {
		throw new Error();
	}
}
