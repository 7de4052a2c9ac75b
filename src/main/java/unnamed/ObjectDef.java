/*
 * Holds a definition's text and numbered properties as package fields, and each getter returns its
 * stored value unchanged. Some getters are static and take the definition, while others are
 * instance methods; both kinds read the same fields.
 */
package unnamed;

/**
 * The definition behind a SceneObject, as the scripts read it.
 */
public class ObjectDef {
	TextHolder textHolder;
	String rawText;
	int property2621;
	int property2622;
	int property2623;
	boolean property2624;
	boolean property2625;
	/**
	 * startBound and endBound are stored independently, and nothing here keeps startBound at or
	 * below endBound.
	 */
	int startBound;
	int endBound;
	int property2629;
	int property2630;
	int property2631;
	int property2632;

	static TextHolder getTextHolder(ObjectDef def, int guard) {
		return def.textHolder;
	}

	String getRawText(byte guard) {
		return this.rawText;
	}

	int getProperty2621(int guard) {
		return this.property2621;
	}

	int getProperty2622(int guard) {
		return this.property2622;
	}

	static int getProperty2623(ObjectDef def, int guard) {
		return def.property2623;
	}

	static boolean hasProperty2624(ObjectDef def, int guard) {
		return def.property2624;
	}

	boolean hasProperty2625(int guard) {
		return this.property2625;
	}

	static int getStartBound(ObjectDef def, byte guard) {
		return def.startBound;
	}

	int getEndBound(int guard) {
		return this.endBound;
	}

	int getProperty2629(int guard) {
		return this.property2629;
	}

	static int getProperty2630(ObjectDef def, byte guard) {
		return def.property2630;
	}

	static int getProperty2631(ObjectDef def, int guard) {
		return def.property2631;
	}

	int getProperty2632(int guard) {
		return this.property2632;
	}
}
