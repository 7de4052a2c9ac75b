/*
 * Every mixing entry point funnels into processBlock, which pulls one sample at a time from
 * readSample and adds it to the buffer. Every skip entry point funnels into writeSingle, which
 * advances by reading and discarding samples. position is the only state that changes, so mixing
 * and skipping share it and stay in step. The filter-chain accessors all return null.
 */
package unnamed;

/**
 * PCM samples at sampleRate with loop points in samples, played as a mixer channel: each block
 * adds the next samples into the mix. 8-bit samples are raised to the 16-bit scale. When looping
 * is set and loopStart < loopEnd, reaching loopEnd goes back to loopStart; otherwise the stream
 * falls silent after its last sample.
 */
public class AudioStream extends AudioFilter {
	int sampleRate;
	short[] samples;
	int loopStart;
	int loopEnd;
	boolean looping;
	boolean eightBit;
	/**
	 * Index of the next sample to play.
	 */
	int position;

	AudioStream(int sampleRate, short[] samples, int loopStart, int loopEnd, boolean looping, boolean eightBit) {
		this.sampleRate = sampleRate;
		this.samples = samples;
		this.loopStart = loopStart;
		this.loopEnd = loopEnd;
		this.looping = looping;
		this.eightBit = eightBit;
	}

	@Override
	protected int readSample() {
		// The loop check runs before the end check, so a looping stream whose loopEnd equals
		// samples.length wraps instead of going silent; with loopStart 100 and loopEnd 400,
		// position 400 goes back to 100.
		if (this.looping && this.loopStart < this.loopEnd && this.position >= this.loopEnd) {
			this.position = this.loopStart;
		}

		// Past the end, each call returns 0 without moving position, so a finished stream keeps
		// adding silence.
		if (this.position >= this.samples.length) {
			return 0;
		}

		int sample = this.samples[this.position++];
		// Shifting left by 8 puts an 8-bit sample on the 16-bit scale, so 100 becomes 25600.
		return this.eightBit ? sample << 8 : sample;
	}

	@Override
	protected void processBlock(int[] buffer, int offset, int count) {
		for (int i = 0; i < count; ++i) {
			// The sample is added rather than written, so several streams can mix into the same
			// buffer.
			buffer[offset + i] += this.readSample();
		}
	}

	@Override
	protected void processBlockAlt(int[] buffer, int offset, int count) {
		this.processBlock(buffer, offset, count);
	}

	@Override
	protected void processBlockOther(int[] buffer, int offset, int count) {
		this.processBlock(buffer, offset, count);
	}

	@Override
	protected void processBlockFinal(int[] buffer, int offset, int count) {
		this.processBlock(buffer, offset, count);
	}

	@Override
	protected void mixBlockAlt(int[] buffer, int offset, int count) {
		this.processBlock(buffer, offset, count);
	}

	/**
	 * Moves on by count samples without output.
	 */
	@Override
	protected void writeSingle(int count) {
		for (int i = 0; i < count; ++i) {
			// Reading advances position through the same wrap and end rules as playback, so
			// skipping count samples leaves the stream exactly where mixing them would.
			this.readSample();
		}
	}

	@Override
	protected void writeSample(int count) {
		this.writeSingle(count);
	}

	@Override
	protected void setMode(int count) {
		this.writeSingle(count);
	}

	@Override
	protected int bufferLength() {
		return this.samples.length;
	}

	@Override
	protected int bufferOffset() {
		return this.position;
	}

	@Override
	protected int bufferCount() {
		// Counts samples up to the end of the array; looping is not considered, so a looping
		// stream can report fewer samples than it will play.
		return this.samples.length - this.position;
	}

	// A stream has no channels of its own.
	@Override
	protected AudioFilter copyFilter() {
		return null;
	}

	@Override
	protected AudioFilter nextFilter() {
		return null;
	}

	@Override
	protected AudioFilter previousFilter() {
		return null;
	}

	@Override
	protected AudioFilter cloneFilter() {
		return null;
	}

	@Override
	protected AudioFilter parentFilter() {
		return null;
	}
}
