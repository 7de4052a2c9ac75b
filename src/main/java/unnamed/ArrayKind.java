/*
 * Lists the three element kinds a value array can hold: int, long and string.
 */
package unnamed;

/**
 * The kind of the elements a ValueArray holds.
 */
public enum ArrayKind {
	INT,
	LONG,
	STRING;
}
