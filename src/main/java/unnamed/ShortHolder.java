/*
 * Holds one array of shorts, null until it is assigned.
 */
package unnamed;

public class ShortHolder {
	short[] values;
}
