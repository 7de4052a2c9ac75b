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
}
