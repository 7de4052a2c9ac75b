/*
 * Declares one apply method taking a curve loader, an index, flags and a cache switch.
 */
package unnamed;

public interface EntityEntry {
	void apply(CurveLoader curveLoader, int index, boolean[] flags, boolean skipCache, int guard);
}
