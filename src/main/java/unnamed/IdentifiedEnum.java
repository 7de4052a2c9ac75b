/*
 * Exposes the id in two ways, one of them taking an extra check argument.
 */
package unnamed;

/**
 * A constant with a numeric id, found by EnumLookup.
 */
public interface IdentifiedEnum {
	int getMethodIdChecked(int guard);

	int getMethodIdValue();
}
