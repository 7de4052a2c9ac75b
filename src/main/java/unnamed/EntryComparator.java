/*
 * A raw Comparator that also declares a typed comparison of two map entries.
 */
package unnamed;

/**
 * Orders map entries (EntryComparators.compare).
 */
public interface EntryComparator extends java.util.Comparator {
	int compareEntries(java.util.Map.Entry first, java.util.Map.Entry second, byte guard);
}
