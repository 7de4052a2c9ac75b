/*
 * Keeps 256 result words and 256 words of internal state. init mixes the seed into the state, and
 * generate refills the results in batches of 256. next hands out a batch one word at a time, from
 * the last slot down, and calls generate again once all 256 have been read.
 */
package unnamed;

/**
 * The key stream of a ciphered PacketBuffer: ISAAC (Bob Jenkins' public-domain generator) seeded
 * with the session's key words. Both ends that share the seed draw the same stream.
 */
public class IsaacCipher {
	final int[] results = new int[256];
	final int[] memory = new int[256];
	int count;
	int accumulator;
	int last;
	int counter;

	public IsaacCipher(int[] seed) {
		// A seed of more than 256 words throws; a shorter one leaves the remaining words zero.
		System.arraycopy(seed, 0, this.results, 0, seed.length);
		this.init();
	}

	/**
	 * The next 32-bit word of the stream.
	 */
	public int next(int guard) {
		// After init count is 256, so the first call reads slot 255; after slot 0 has been read
		// the test sees 0, a new batch is made and slot 255 is read again.
		if (this.count-- == 0) {
			this.generate();
			this.count = 255;
		}
		return this.results[this.count];
	}

	void generate() {
		this.last += ++this.counter;
		for (int i = 0; i < 256; i++) {
			int x = this.memory[i];
			switch (i & 3) {
				case 0:
					this.accumulator ^= this.accumulator << 13;
					break;
				case 1:
					this.accumulator ^= this.accumulator >>> 6;
					break;
				case 2:
					this.accumulator ^= this.accumulator << 2;
					break;
				default:
					this.accumulator ^= this.accumulator >>> 16;
			}
			this.accumulator += this.memory[(i + 128) & 255];
			int y = this.memory[(x >>> 2) & 255] + this.accumulator + this.last;
			this.memory[i] = y;
			this.last = this.memory[(y >>> 10) & 255] + x;
			this.results[i] = this.last;
		}
	}

	void init() {
		int[] m = new int[8];
		java.util.Arrays.fill(m, 0x9e3779b9);
		for (int i = 0; i < 4; i++) {
			mix(m);
		}
		// The second pass runs over memory itself, mixing the seeded state a second time.
		for (int pass = 0; pass < 2; pass++) {
			int[] source = pass == 0 ? this.results : this.memory;
			for (int i = 0; i < 256; i += 8) {
				for (int j = 0; j < 8; j++) {
					m[j] += source[i + j];
				}
				mix(m);
				System.arraycopy(m, 0, this.memory, i, 8);
			}
		}
		this.generate();
		// 256 makes the next call read the batch just generated instead of making another.
		this.count = 256;
	}

	static void mix(int[] m) {
		m[0] ^= m[1] << 11; m[3] += m[0]; m[1] += m[2];
		m[1] ^= m[2] >>> 2; m[4] += m[1]; m[2] += m[3];
		m[2] ^= m[3] << 8; m[5] += m[2]; m[3] += m[4];
		m[3] ^= m[4] >>> 16; m[6] += m[3]; m[4] += m[5];
		m[4] ^= m[5] << 10; m[7] += m[4]; m[5] += m[6];
		m[5] ^= m[6] >>> 4; m[0] += m[5]; m[6] += m[7];
		m[6] ^= m[7] << 8; m[1] += m[6]; m[7] += m[0];
		m[7] ^= m[0] >>> 9; m[2] += m[7]; m[0] += m[1];
	}
}
