/*
 * Tracks a single bit cursor over a fixed byte array, and readBits builds its values from repeated
 * readBit calls.
 */
package unnamed;

/**
 * Reads bits from a byte array in the Vorbis packing: each byte from its lowest bit up, and a
 * value of several bits lowest bit first.
 */
public class BitBuffer {
	final byte[] data;
	int bitPosition;

	BitBuffer(byte[] data) {
		this.data = data;
	}

	int readBit(int guard) {
		// bitPosition >> 3 picks the byte and & 7 the bit within it, so position 10 reads bit 2 of
		// byte 1; reading past the array throws ArrayIndexOutOfBoundsException.
		int bit = this.data[this.bitPosition >> 3] >> (this.bitPosition & 7) & 1;
		++this.bitPosition;
		return bit;
	}

	int readBits(int count, int guard) {
		int value = 0;

		for (int i = 0; i < count; ++i) {
			// Bit i of the result is the i-th bit read, so reading 1, 0, 1 with count 3 gives 5.
			value |= this.readBit(-1180106543) << i;
		}

		return value;
	}
}
