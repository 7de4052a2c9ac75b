/*
 * Serves two uses. Scripts read its encoded properties, info, definition and key filter through
 * the getters, and map loading builds it with an id, a rotation and a shape.
 */
package unnamed;

/**
 * An object the scripts ask about (ops 2600-2634): its properties kept encoded, its info, definition and key filter.
 */
public class SceneObject {
	int property2600;
	int property2601;
	String text;
	int property2603;
	int property2604;
	int property2605;
	int property2606;
	int property2607;
	int property2608;
	int property2609;
	int property2610;
	int property2611;
	int property2612;
	IdHolder property2613;
	boolean flag2614;
	ObjectInfo objectInfo;
	ObjectDef objectDef;
	KeyFilter keyFilter;

	ObjectInfo getObjectInfo(byte guard) {
		return this.objectInfo;
	}

	/**
	 * These static accessors throw NullPointerException when given a null object.
	 */
	static ObjectDef getObjectDef(SceneObject object, int guard) {
		return object.objectDef;
	}

	static KeyFilter getKeyFilter(SceneObject object, int guard) {
		return object.keyFilter;
	}

	/**
	 * As a map tile's object (MapData): its id, rotation and shape.
	 */
	int id;
	int rotation;
	int shape;

	/**
	 * Leaves every field at zero, false or null.
	 */
	SceneObject() {
	}

	SceneObject(int id, int rotation, int shape) {
		this.id = id;
		this.rotation = rotation;
		this.shape = shape;
	}
}
