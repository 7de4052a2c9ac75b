package unnamed;

/**
 * The map element definitions icons take their type from.
 */
public class TypeRegistry {
	static MapElementDefinition get(int type, int guard) {
		return MapElementDefinition.lookup(type);
	}
}
