package unnamed;

/**
 * Decoder for sound effects stored as samples (fileId 1). The block holds a 32-bit sample count
 * and that many signed 8-bit samples; the header after it holds the sample rate and the loop
 * start and end in milliseconds, each an unsigned 16-bit value.
 */
public class SoundDecoder {
	final TextFormat context;
	short[] samples;
	int sampleRate;
	int loopStart;
	int loopEnd;

	SoundDecoder(TextFormat context) {
		this.context = context;
	}

	void decodeBlock(byte[] data, int offset, byte guard) {
		PacketBuffer buffer = new PacketBuffer(data);
		buffer.offset = offset * 1044177923;
		int count = PacketBuffer.readLength(buffer, -1714578798);
		this.samples = new short[count];

		for (int i = 0; i < count; ++i) {
			this.samples[i] = data[offset + 4 + i];
		}
	}

	void readHeader(PacketBuffer buffer, short guard) {
		this.sampleRate = buffer.readVarInt(431102802);
		this.loopStart = buffer.readVarInt(431102802);
		this.loopEnd = buffer.readVarInt(431102802);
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
	 * The decoded samples as an 8-bit stream, loop points turned into sample positions.
	 */
	static AudioStream toStreamDecoder(SoundDecoder decoder, short guard) {
		return new AudioStream(decoder.sampleRate, decoder.samples, decoder.sampleRate * decoder.loopStart / 1000,
				decoder.sampleRate * decoder.loopEnd / 1000, false, true);
	}
}
