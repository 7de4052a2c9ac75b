/*
 * Each lookup takes the key and a short check argument.
 */
package unnamed;

/**
 * A table that gives the index stored under a key.
 */
public interface IndexTable {
	int getIndex(int key, short check);
}
