/*
 * Holds only the one static instance, created at class load; it has no state.
 */
package unnamed;

/**
 * The shared empty answer of a setting lookup.
 */
public class EmptyResult {
	static final EmptyResult INSTANCE = new EmptyResult();
}
