package unnamed;

/**
 * One synthesized voice of a SoundEffect: a waveform swept from startPitch to endPitch (in Hz)
 * over the tone's length at a fixed volume. start and length count milliseconds from the start of
 * the effect.
 */
public class Tone {
	/**
	 * 1 is a square wave, 2 a sawtooth, any other value a sine. It is never 0, as a leading 0 marks
	 * an empty slot.
	 */
	int waveform;
	int startPitch;
	int endPitch;
	/**
	 * Peak amplitude on the 16-bit sample scale.
	 */
	int volume;
	int start;
	int length;
	/**
	 * Only SoundEffect.silenceOffset moves it; rendering does not read it.
	 */
	int offset;

	/**
	 * Reads the waveform byte, then start pitch, end pitch, volume, start and length as unsigned
	 * 16-bit values.
	 */
	void read(PacketBuffer buffer) {
		this.waveform = buffer.readValue(1458974663);
		this.startPitch = buffer.readVarInt(431102802);
		this.endPitch = buffer.readVarInt(431102802);
		this.volume = buffer.readVarInt(431102802);
		this.start = buffer.readVarInt(431102802);
		this.length = buffer.readVarInt(431102802);
	}

	/**
	 * Renders sampleCount samples at sampleRate; the pitch moves linearly from startPitch at 0 ms to
	 * endPitch at lengthMs.
	 */
	final int[] render(int sampleCount, int lengthMs, int sampleRate) {
		int[] samples = new int[sampleCount];
		double phase = 0.0;

		for (int i = 0; i < sampleCount; ++i) {
			double cycle = phase - Math.floor(phase);
			double wave;
			if (this.waveform == 1) {
				wave = cycle < 0.5 ? 1.0 : -1.0;
			} else if (this.waveform == 2) {
				wave = 2.0 * cycle - 1.0;
			} else {
				wave = Math.sin(2.0 * Math.PI * cycle);
			}

			samples[i] = (int) (wave * this.volume);
			double ms = i * 1000.0 / sampleRate;
			phase += (this.startPitch + (this.endPitch - this.startPitch) * ms / lengthMs) / sampleRate;
		}

		return samples;
	}
}
