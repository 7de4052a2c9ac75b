/*
 * Holds one id and returns it unchanged.
 */
package unnamed;

public class IdHolder {
	int id;

	int getId(int guard) {
		return this.id;
	}
}
