/*
 * One method reports an index; nothing else is declared.
 */
package unnamed;

public interface IndexSource2 {
	int getIndex(int guard);
}
