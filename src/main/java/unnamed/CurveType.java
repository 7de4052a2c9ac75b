/*
 * Four shapes; their declaration order fixes each one's ordinal.
 */
package unnamed;

public enum CurveType {
	LINEAR,
	EASE_IN,
	EASE_OUT,
	SMOOTH;
}
