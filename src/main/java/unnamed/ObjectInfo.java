/*
 * Holds three int properties and has no behaviour.
 */
package unnamed;

public class ObjectInfo {
	int property2617;
	int property2618;
	int property2620;
}
