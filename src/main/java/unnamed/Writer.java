package unnamed;

/**
 * Writes records into a buffer.
 */
public class Writer {
	final PacketBuffer buffer;

	Writer(PacketBuffer buffer) {
		this.buffer = buffer;
	}

	/**
	 * An int then a long, the order PositionedRecord.readFrom reads them in.
	 */
	void writeEntry(int sequence, long offset) {
		this.buffer.writeInt(sequence, 369176363);
		this.buffer.writeLong(offset);
	}
}
