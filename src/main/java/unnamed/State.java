/*
 * Holds one encoded slot number and nothing else.
 */
package unnamed;

/**
 * A slot number, stored encoded (UpdateTask.newState writes it with -1489109539).
 */
public class State {
	int slot;
}
