/*
 * A HashMap from script key to object; storing an existing key again replaces the earlier object.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Scene objects by key, as scripts name them.
 */
public class SceneObjectTable {
	final Map<Integer, SceneObject> objects = new HashMap<>();

	/**
	 * The object with this key, or null.
	 */
	SceneObject get(int key, byte guard) {
		return this.objects.get(key);
	}
}
