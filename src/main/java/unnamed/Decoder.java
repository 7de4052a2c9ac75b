/*
 * decodeOp is called once per opcode. The members flag is one static in the nested Flags class,
 * shared by every decoder and false until set.
 */
package unnamed;

/**
 * Something decoded opcode by opcode from a buffer (TileObjectEntry.decodeAll).
 */
public interface Decoder {
	/**
	 * Reads the operands of one opcode.
	 */
	void decodeOp(PacketBuffer stream, int opcode, int guard);

	int getIndex();

	/**
	 * Whether definitions are decoded for a members world (WorldConfig.readLoginConfig sets it).
	 */
	static void setMembers(boolean members, int guard) {
		Flags.members = members;
	}

	class Flags {
		static boolean members;
	}
}
