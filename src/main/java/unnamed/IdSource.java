/*
 * Implemented by anything that reports a single int id on request.
 */
package unnamed;

public interface IdSource {
	int getId(byte guard);
}
