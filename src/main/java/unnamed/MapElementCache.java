/*
 * Starts as an empty array until definitions are stored.
 */
package unnamed;

/**
 * The decoded map element definitions by id; MapElementDefinition.lookup gives a default one for
 * an id not held here.
 */
public class MapElementCache {
	static MapElementDefinition[] definitions = new MapElementDefinition[0];
}
