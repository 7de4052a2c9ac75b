package unnamed;

import java.nio.charset.Charset;

/**
 * The client's byte buffer: a payload read and written at a moving offset, big-endian. The offset
 * is kept encoded (written with 1044177923, read with -288102741) like the client's other fields.
 * A buffer that carries a cipher adds its key stream to opcodes (see MenuEntryImpl.readByte).
 */
public class PacketBuffer {
	static final Charset CP1252 = Charset.forName("windows-1252");
	public byte[] payload;
	public int offset;
	IsaacCipher cipher;

	public PacketBuffer(byte[] payload) {
		this.payload = payload;
		this.offset = 0;
	}

	/**
	 * Throws NullPointerException when the payload is gone; the client calls it on a null buffer
	 * only to fail there.
	 */
	public void validate() {
		if (this.payload == null) {
			throw new NullPointerException();
		}
	}

	/**
	 * One unsigned byte, 0..255.
	 */
	public int readValue(int guard) {
		return this.payload[(this.offset += 1044177923) * -288102741 - 1] & 0xff;
	}

	/**
	 * An opcode is one unsigned byte; 0 ends a record.
	 */
	public int readOpcode(int guard) {
		return this.payload[(this.offset += 1044177923) * -288102741 - 1] & 0xff;
	}

	/**
	 * A value below 128 takes one byte; a larger one takes two, with the top bit set (so 128 is
	 * written 0x80 0x80). Reads 0..32767.
	 */
	public static int readEncodedValue(PacketBuffer buffer, int guard) {
		int first = buffer.payload[buffer.offset * -288102741] & 0xff;
		if (first < 128) {
			buffer.offset += 1044177923;
			return first;
		}
		buffer.offset += 2088355846;
		return ((first << 8) + (buffer.payload[buffer.offset * -288102741 - 1] & 0xff)) - 32768;
	}

	/**
	 * A CP1252 string ended by a 0 byte; the offset ends after the 0.
	 */
	public static String readString(PacketBuffer buffer, int guard) {
		int start = buffer.offset * -288102741;
		while (buffer.payload[(buffer.offset += 1044177923) * -288102741 - 1] != 0) {
		}
		int length = buffer.offset * -288102741 - start - 1;
		return length == 0 ? "" : new String(buffer.payload, start, length, CP1252);
	}

	/**
	 * One unsigned byte, 0..255 (as readOpcode).
	 */
	public int readUnsignedByte(int guard) {
		return this.payload[(this.offset += 1044177923) * -288102741 - 1] & 0xff;
	}

	/**
	 * Two bytes, unsigned: 0..65535.
	 */
	public int readShort(int guard) {
		this.offset += 2088355846;
		return ((this.payload[this.offset * -288102741 - 2] & 0xff) << 8) + (this.payload[this.offset * -288102741 - 1] & 0xff);
	}

	/**
	 * Four bytes, signed.
	 */
	public int readInt() {
		this.offset += -118255604;
		return ((this.payload[this.offset * -288102741 - 4] & 0xff) << 24) + ((this.payload[this.offset * -288102741 - 3] & 0xff) << 16) + ((this.payload[this.offset * -288102741 - 2] & 0xff) << 8) + (this.payload[this.offset * -288102741 - 1] & 0xff);
	}

	/**
	 * Steps over one four-byte value.
	 */
	public void skip() {
		this.offset += -118255604;
	}
}
