/*
 * Chains comparators: compare asks each one in the order it was added and returns the first
 * non-zero answer, or 0 when all of them tie.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Orders by its first comparator, then by each added one in turn where the earlier ones tie.
 */
public class SortedComparator implements Comparator {
	final List<Comparator> comparators = new ArrayList<>();

	SortedComparator(Comparator first) {
		this.comparators.add(first);
	}

	void addComparator(Comparator next, int guard) {
		this.comparators.add(next);
	}

	@Override
	public int compare(Object a, Object b) {
		for (Comparator comparator : this.comparators) {
			int order = comparator.compare(a, b);
			// Later comparators run only on ties, so they can break ties but never override an
			// earlier order.
			if (order != 0) {
				return order;
			}
		}
		return 0;
	}
}
