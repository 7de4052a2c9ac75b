/*
 * Reads and writes big-endian values at one shared offset, and every call moves that offset past
 * the bytes it touched, so reads must follow the exact order the data was written in. Each step
 * adds a multiple of the write multiplier to the stored offset and then indexes the byte just
 * passed; getOffset and setOffset convert between the stored and plain forms. Reading or writing
 * past the payload throws ArrayIndexOutOfBoundsException.
 */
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
		// Adding the write multiplier moves the plain offset on by one; the read multiplier turns
		// it back, and the -1 points at the byte just passed.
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
		// Peeks at the first byte without moving, because that byte decides whether one or two
		// bytes are read.
		int first = buffer.payload[buffer.offset * -288102741] & 0xff;
		if (first < 128) {
			buffer.offset += 1044177923;
			return first;
		}
		// Twice the write multiplier, which moves two bytes at once; the -1 below then indexes the
		// second byte.
		buffer.offset += 2088355846;
		// The two bytes are read as an unsigned short and the top bit is removed by subtracting
		// 32768: 0x80 0x80 gives 32896 - 32768 = 128.
		return ((first << 8) + (buffer.payload[buffer.offset * -288102741 - 1] & 0xff)) - 32768;
	}

	/**
	 * A CP1252 string ended by a 0 byte; the offset ends after the 0.
	 */
	public static String readString(PacketBuffer buffer, int guard) {
		int start = buffer.offset * -288102741;
		// Steps one byte at a time until a 0 has been passed; a payload with no 0 runs off the end
		// and throws.
		while (buffer.payload[(buffer.offset += 1044177923) * -288102741 - 1] != 0) {
		}
		// The minus one leaves the terminator out: for "ab" followed by 0, start 0 and an end
		// offset of 3 give length 2.
		int length = buffer.offset * -288102741 - start - 1;
		return length == 0 ? "" : new String(buffer.payload, start, length, CP1252);
	}
	/**
	 * An empty buffer of the given size to write into; the flag is the client's pooled-buffer hint,
	 * not used here.
	 */
	public PacketBuffer(int size, boolean pooled) {
		// Starts at offset 0 with every byte zero; writes past size throw.
		this.payload = new byte[size];
		this.offset = 0;
	}

	public int readUnsignedByte(int guard) {
		return this.payload[(this.offset += 1044177923) * -288102741 - 1] & 0xff;
	}

	public int readUByte(int guard) {
		return this.payload[(this.offset += 1044177923) * -288102741 - 1] & 0xff;
	}

	public byte readByte(int guard) {
		return this.payload[(this.offset += 1044177923) * -288102741 - 1];
	}

	/**
	 * One byte; 1 is true, anything else false.
	 */
	public boolean readBoolean(int guard) {
		// So bytes such as 2 or 255 read as false.
		return (this.readUnsignedByte(guard) & 0xff) == 1;
	}

	/**
	 * Two bytes, big-endian, 0..65535.
	 */
	public int readUnsignedShort(int guard) {
		// Moves past both bytes first and then reads back from the end: the bytes 0x01 0x02 give
		// 258.
		this.offset += 2088355846;
		int end = this.offset * -288102741;
		return ((this.payload[end - 2] & 0xff) << 8) + (this.payload[end - 1] & 0xff);
	}

	/**
	 * Two bytes, big-endian, signed: -32768..32767.
	 */
	public int readShort(int guard) {
		// The cast reinterprets the top bit: 0xFF 0xFE reads as 65534, which becomes -2.
		return (short) this.readUnsignedShort(guard);
	}

	public int readUShort(int guard) {
		return this.readUnsignedShort(guard);
	}

	public int readKey(int guard) {
		return this.readUnsignedShort(guard);
	}

	public int readCount(int guard) {
		return this.readUnsignedShort(guard);
	}

	public int readVarInt(int guard) {
		return this.readUnsignedShort(guard);
	}

	public static int readLength(PacketBuffer buffer, int guard) {
		return readInt(buffer, guard);
	}

	/**
	 * Four bytes, big-endian.
	 */
	public static int readInt(PacketBuffer buffer, int guard) {
		// Four times the write multiplier, wrapped to an int, which moves four bytes at once.
		buffer.offset += -118255604;
		int end = buffer.offset * -288102741;
		return ((buffer.payload[end - 4] & 0xff) << 24) + ((buffer.payload[end - 3] & 0xff) << 16)
				+ ((buffer.payload[end - 2] & 0xff) << 8) + (buffer.payload[end - 1] & 0xff);
	}

	public int readInt(int guard) {
		return readInt(this, guard);
	}

	/**
	 * Eight bytes, big-endian.
	 */
	public long readLong(int guard) {
		// Each half is masked to unsigned first; without the mask, a negative low int would
		// sign-extend and subtract from the high part.
		long high = readInt(this, guard) & 0xffffffffL;
		long low = readInt(this, guard) & 0xffffffffL;
		return (high << 32) + low;
	}

	/**
	 * A non-negative int in two bytes when below 32768, else in four bytes with the top bit set.
	 */
	public static int readBigSmart(PacketBuffer buffer, int guard) {
		// Peeks without moving: a negative signed byte means its top bit is set, so four bytes
		// follow and the mask clears that bit.
		if (buffer.payload[buffer.offset * -288102741] < 0) {
			return readInt(buffer, guard) & 0x7fffffff;
		}
		return buffer.readUnsignedShort(guard);
	}

	/**
	 * Seven bits a byte, most significant group first; a set top bit means more bytes follow.
	 */
	public static int readVarInt(PacketBuffer buffer, int guard) {
		int value = 0;
		int part;
		do {
			part = buffer.readUnsignedByte(guard);
			// The bytes 0x81 0x00 give (1 << 7) | 0 = 128; more than five groups would shift
			// earlier bits out of the int.
			value = (value << 7) | (part & 0x7f);
		} while (part > 127);
		return value;
	}

	public void writeByte(int value, int guard) {
		this.payload[(this.offset += 1044177923) * -288102741 - 1] = (byte) value;
	}

	public void writeBoolean(boolean value, int guard) {
		this.writeByte(value ? 1 : 0, guard);
	}

	/**
	 * Two bytes, big-endian; readCount reads it back.
	 */
	public void writeCount(int value, byte guard) {
		// Only the low 16 bits are written, and readCount returns them unsigned, so -1 reads back
		// as 65535.
		this.writeByte(value >> 8, guard);
		this.writeByte(value, guard);
	}

	public void writeInt(int value, int guard) {
		this.writeByte(value >> 24, guard);
		this.writeByte(value >> 16, guard);
		this.writeByte(value >> 8, guard);
		this.writeByte(value, guard);
	}

	public void writeLong(long value) {
		this.writeInt((int) (value >> 32), 369176363);
		this.writeInt((int) value, 369176363);
	}

	/**
	 * A length in the form readEncodedValue reads: one byte below 128, else two with the top bit
	 * set.
	 */
	public void writeLength(int length, int guard) {
		if (length < 128) {
			this.writeByte(length, guard);
		} else {
			// The two-byte form covers 128 to 32767: 300 is written as 0x81 0x2C and read back as
			// 33068 - 32768 = 300.
			this.writeByte((length >> 8) | 0x80, guard);
			this.writeByte(length, guard);
		}
	}

	/**
	 * CP1252 bytes ended by a 0 byte, the form readString reads.
	 */
	public static void writeString(PacketBuffer buffer, String text, int guard) {
		byte[] bytes = text.getBytes(CP1252);
		// Copies the bytes straight in and moves the offset past them. Characters that CP1252
		// cannot map become '?', and a 0 inside the text would end the string early when
		// readString reads it.
		System.arraycopy(bytes, 0, buffer.payload, buffer.offset * -288102741, bytes.length);
		buffer.offset += bytes.length * 1044177923;
		buffer.writeByte(0, guard);
	}

	/**
	 * Two bytes; 65535 means none and reads as -1.
	 */
	public int readOptionalId(int guard) {
		int value = this.readUnsignedShort(guard);
		return value == 65535 ? -1 : value;
	}

	/**
	 * Converts between the stored and plain offsets: setOffset(5) makes the next read take byte 5.
	 */
	public int getOffset() {
		return this.offset * -288102741;
	}

	public void setOffset(int offset) {
		this.offset = offset * 1044177923;
	}

	public int readInt() {
		return readInt(this, 0);
	}

	/**
	 * A value stored under a key (SettingsLoader opcode 5). The keyed form is not decoded here.
	 */
	public int readEncoded(int key, byte guard) {
		// A caller reaching this gets UnsupportedOperationException, and the offset does not move.
		throw new UnsupportedOperationException("keyed values are not decoded");
	}

	/**
	 * A map object id, in the readBigSmart form.
	 */
	public int readObjectId(int guard) {
		return readBigSmart(this, guard);
	}

	/**
	 * Steps over one four-byte value.
	 */
	public void skip() {
		this.offset += -118255604;
	}
}
