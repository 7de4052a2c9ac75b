/*
 * Starts as an empty array, so a lookup by id finds nothing until the client replaces it.
 */
package unnamed;

/**
 * The interact types a world entity definition picks from by id (opcode 23); the client sets
 * them.
 */
public class EnumClassHolder {
	static IdentifiedEnum[] interactTypes = new IdentifiedEnum[0];

	static IdentifiedEnum[] getEnumClass(byte guard) {
		return interactTypes;
	}
}
