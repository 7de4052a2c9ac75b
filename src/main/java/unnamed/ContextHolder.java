package unnamed;

public class ContextHolder {
	static SceneObjectTable sceneObjects = new SceneObjectTable();

	ContextHolder() throws Throwable {
		throw new Error();
	}
}
