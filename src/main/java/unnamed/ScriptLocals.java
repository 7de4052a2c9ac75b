/*
 * Pairs the operand buffer with the locals array; refreshLocal zeroes one slot by its index.
 */
package unnamed;

/**
 * A script's int locals and the buffer its operands are read from.
 */
public class ScriptLocals {
	PacketBuffer input;
	int[] locals;

	/**
	 * Sets the local back to 0.
	 */
	void refreshLocal(int index) {
		this.locals[index] = 0;
	}
}
