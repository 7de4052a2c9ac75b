/*
 * Decoding runs in this order: decodeBlock reads the setup, readHeader reads the timing and
 * packets, and toStreamDecoder turns them into a 16-bit AudioStream. The last step needs both
 * earlier ones, because it reads the block size, codebooks, floor, residue and packets they fill.
 */
package unnamed;

/**
 * Decoder for transform-coded sound effects (fileId 1). The block holds the setup: the block size,
 * the codebooks, one floor and one residue. The header after it holds the sample rate, the sample
 * count, the loop start and end in milliseconds and the audio packets. Each packet carries one
 * block's floor and residue; their product is the block's spectrum, which goes back to samples
 * through an inverse MDCT, a sine window and overlap-add with the block before.
 */
public class SoundDecoder {
	int blockSize;
	Codebook[] codebooks;
	Curve floor;
	Residue residue;
	int sampleRate;
	int sampleCount;
	int loopStart;
	int loopEnd;
	byte[][] packets;

	SoundDecoder(TextFormat context) {
	}

	/**
	 * Reads the setup from offset: 4 bits of block size exponent, 8 bits of codebook count less one,
	 * the codebooks, the floor and the residue.
	 */
	void decodeBlock(byte[] data, int offset, byte guard) {
		BitBuffer buffer = new BitBuffer(data);
		// The position counts bits, so a byte offset of 3 starts reading at bit 24.
		buffer.bitPosition = offset * 8;
		// An exponent of 8 gives a block of 256 samples; with 4 bits, blocks can be up to 32768
		// samples.
		this.blockSize = 1 << buffer.readBits(4, -1542664273);
		// The count is stored less one, so 0 means one codebook and 255 means 256.
		this.codebooks = new Codebook[buffer.readBits(8, -1542664273) + 1];

		for (int i = 0; i < this.codebooks.length; ++i) {
			this.codebooks[i] = new Codebook(buffer);
		}

		// The codebooks, floor and residue are read one after another from the same bit stream, so
		// this order must match the data.
		this.floor = new Curve(buffer);
		this.residue = new Residue(buffer);
	}

	/**
	 * Sample rate, loop start and end (unsigned 16-bit), sample count (32-bit), packet count
	 * (unsigned 16-bit), then each packet as its length (unsigned 16-bit) and bytes.
	 */
	void readHeader(PacketBuffer buffer, short guard) {
		this.sampleRate = buffer.readVarInt(431102802);
		this.loopStart = buffer.readVarInt(431102802);
		this.loopEnd = buffer.readVarInt(431102802);
		this.sampleCount = PacketBuffer.readLength(buffer, -1714578798);
		this.packets = new byte[buffer.readVarInt(431102802)][];

		for (int i = 0; i < this.packets.length; ++i) {
			// Each packet's length comes just before its bytes, so the loop reads a length, then
			// that many bytes, in turn.
			this.packets[i] = new byte[buffer.readVarInt(431102802)];
			for (int j = 0; j < this.packets[i].length; ++j) {
				this.packets[i][j] = buffer.readByte(1458974663);
			}
		}
	}

	int readSampleRate(int guard) {
		return this.sampleRate;
	}

	int readLoopStart(int guard) {
		return this.loopStart;
	}

	int readLoopEnd(byte guard) {
		return this.loopEnd;
	}

	/**
	 * Decodes every packet into 16-bit samples. Blocks follow each other half a block apart, and
	 * the sound starts at the middle of the first block, where the overlap-add first has both
	 * halves.
	 */
	static AudioStream toStreamDecoder(SoundDecoder decoder, short guard) {
		int n = decoder.blockSize;
		int half = n / 2;
		float[] window = new float[n];

		for (int i = 0; i < half; ++i) {
			// With s = sin(pi (i + 0.5) / n), this gives w[i]^2 + w[half - 1 - i]^2 = 1, so the
			// overlapping halves of neighbouring blocks add back to unity.
			double s = Math.sin((i + 0.5) / half * Math.PI / 2.0);
			window[i] = (float) Math.sin(Math.PI / 2.0 * s * s);
			// The window is symmetric, so its second half mirrors the first.
			window[n - 1 - i] = window[i];
		}

		// cos(2 pi m / 4n) for every m the transform uses.
		float[] cosines = new float[4 * n];
		for (int m = 0; m < 4 * n; ++m) {
			// Filling one full period lets the inner loop look up cos(2 pi a (2k + 1) / 4n) by
			// taking its index modulo 4n.
			cosines[m] = (float) Math.cos(2.0 * Math.PI * m / (4 * n));
		}

		// Each packet adds n samples starting half a block after the one before, so p packets fill
		// p + 1 halves; for example, 3 packets with n = 256 need 512 floats.
		float[] output = new float[(decoder.packets.length + 1) * half];
		for (int p = 0; p < decoder.packets.length; ++p) {
			BitBuffer buffer = new BitBuffer(decoder.packets[p]);
			CurveState state = decoder.floor.decode(buffer, decoder.codebooks);
			float[] spectrum = new float[half];
			// The residue decoder is told whether the floor came back null, and the floor curve
			// scales the spectrum only when it is present.
			decoder.residue.decodeResidue(spectrum, half, state == null, buffer, decoder.codebooks);
			if (state != null) {
				CurveLoadTask.applyCurve(state, spectrum, half);
			}

			// y[i] = sum over k of X[k] cos(2 pi / n (i + 1/2 + n/4)(k + 1/2))
			for (int i = 0; i < n; ++i) {
				float sum = 0.0F;
				// a reaches about 2.5n and 2k + 1 reaches n, so for n = 32768 their product
				// exceeds the int range; that is why it is computed as a long before the modulo.
				int a = 2 * i + 1 + half;
				for (int k = 0; k < half; ++k) {
					// Zero bins are skipped; this saves work on sparse spectra without changing
					// the sum.
					if (spectrum[k] != 0.0F) {
						sum += spectrum[k] * cosines[(int) ((long) a * (2 * k + 1) % (4 * n))];
					}
				}

				// Overlap-add: the first half of this block lands on the second half of the block
				// before.
				output[p * half + i] += sum * window[i];
			}
		}

		short[] samples = new short[decoder.sampleCount];
		// Samples start at output[half], skipping the first half block, which only one block
		// covers. The second test stops early when sampleCount exceeds the decoded length, and the
		// remaining samples stay 0.
		for (int i = 0; i < samples.length && half + i < output.length; ++i) {
			// The float is scaled by 32767 and passed to MathUtil.clamp together with the 16-bit
			// limits.
			samples[i] = (short) MathUtil.clamp(-32768, 32767, Math.round(output[half + i] * 32767.0F), (byte) -42);
		}

		// Converts the loop points from milliseconds to sample indices; at 22050 Hz, a loop start
		// of 500 ms becomes sample 11025.
		return new AudioStream(decoder.sampleRate, samples, decoder.sampleRate * decoder.loopStart / 1000,
				decoder.sampleRate * decoder.loopEnd / 1000, false, false);
	}
}
