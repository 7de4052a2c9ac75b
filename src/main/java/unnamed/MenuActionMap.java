/*
 * Scales a slot's key by a fixed constant; the int product wraps on overflow.
 */
package unnamed;

class MenuActionMap
{
	public static int getSlot(Slot slot) {
		return slot.key * 1713447757;
	}
}
