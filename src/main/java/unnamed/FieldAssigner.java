/*
 * Two static setters, one giving a Defaults its texture and one giving a NamedDefinition a name
 * parsed from text; the constructor throws Error, so no instance is ever made.
 */
package unnamed;

public class FieldAssigner {

	public static int seedValue = -117369835;

	public static void setTextureData(Defaults defaults, ModelTexture texture) {
		if (defaults == null) {
			defaults.getVertexNormalsX();
		}
		defaults.texture = texture;
	}

	public static void setName(NamedDefinition definition, String text) {
		if (definition == null) {
			definition.clear();
		}
		definition.name = PendingEvent.parse(text, (short) 21131);
	}

	FieldAssigner() throws Throwable {
		throw new Error();
	}

}
