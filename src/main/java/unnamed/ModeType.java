/*
 * Gives each of seventeen fixed instances an int id from 0 to 16, and both IdentifiedEnum methods
 * return that id unchanged. A lookup by id matches against these values. Because this is a plain
 * class and not an enum, instances compare by reference, and more can be made inside the package.
 */
package unnamed;

/**
 * The seventeen modes ModeUtil.findModeById picks from, by id (DEFAULT is 0, MODE_n is n).
 */
public class ModeType implements IdentifiedEnum {
	static final ModeType DEFAULT = new ModeType(0);
	static final ModeType MODE_1 = new ModeType(1);
	static final ModeType MODE_2 = new ModeType(2);
	static final ModeType MODE_3 = new ModeType(3);
	static final ModeType MODE_4 = new ModeType(4);
	static final ModeType MODE_5 = new ModeType(5);
	static final ModeType MODE_6 = new ModeType(6);
	static final ModeType MODE_7 = new ModeType(7);
	static final ModeType MODE_8 = new ModeType(8);
	static final ModeType MODE_9 = new ModeType(9);
	static final ModeType MODE_10 = new ModeType(10);
	static final ModeType MODE_11 = new ModeType(11);
	static final ModeType MODE_12 = new ModeType(12);
	static final ModeType MODE_13 = new ModeType(13);
	static final ModeType MODE_14 = new ModeType(14);
	static final ModeType MODE_15 = new ModeType(15);
	static final ModeType MODE_16 = new ModeType(16);
	/**
	 * Set once in the constructor; two instances built with the same id report the same id but are
	 * still different objects.
	 */
	final int id;

	ModeType(int id) {
		this.id = id;
	}

	@Override
	public int getMethodIdChecked(int guard) {
		return this.id;
	}

	@Override
	public int getMethodIdValue() {
		return this.id;
	}
}
