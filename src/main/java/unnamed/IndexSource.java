/*
 * One method maps an int key to an int result.
 */
package unnamed;

/**
 * Where an IndexTable looks its keys up.
 */
public interface IndexSource {
	int lookup(int key, int guard);
}
