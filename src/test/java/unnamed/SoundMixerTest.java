/*
 * Checks SoundMixer mixing AudioStream channels into int blocks, AudioFilter skipping while
 * stopped, stream looping, and the event queue. That queue fires SoundEvents at sample positions
 * within a block and across blocks. Blocks are filled by adding into the given range, so cells
 * outside it keep their zeros.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class SoundMixerTest
{
	static AudioStream stream(int... samples)
	{
		short[] data = new short[samples.length];
		for (int i = 0; i < samples.length; i++)
		{
			data[i] = (short) samples[i];
		}
		// The constructor arguments are rate, samples, loop start, loop end, looping and
		// eight-bit, as the calls below use them.
		return new AudioStream(22050, data, 0, 0, false, false);
	}

	@Test
	void streamsMixed()
	{
		SoundMixer mixer = new SoundMixer();
		mixer.addChannel(stream(100, 200, 300));
		mixer.addChannel(stream(10, 20));
		int[] block = new int[5];
		// Four cells from index 1 receive 100+10, 200+20, 300, and then nothing once both streams
		// have run out.
		mixer.processBlock(block, 1, 4);
		assertArrayEquals(new int[]{0, 110, 220, 300, 0}, block);

		AudioStream eight = new AudioStream(8000, new short[]{1, -2}, 0, 0, false, true);
		mixer.releaseChannel((AudioFilter) mixer.getChannels().peekNode());
		mixer.addChannel(eight);
		int[] next = new int[2];
		mixer.processBlock(next, 0, 2);
		// 8-bit samples are scaled up by 256: 1 gives 256 and -2 gives -512.
		assertArrayEquals(new int[]{256, -512}, next);
	}

	@Test
	void filterAppliedOnlyWhileRunning()
	{
		AudioStream stream = stream(1, 2, 3, 4, 5, 6);
		int[] block = new int[6];
		AudioFilter.processOrSkip(stream, block, 0, 2);
		stream.running = false;
		// A stopped filter writes nothing but still moves on by the count.
		AudioFilter.processOrSkip(stream, block, 2, 2);
		stream.running = true;
		AudioFilter.processOrSkip(stream, block, 4, 2);
		assertArrayEquals(new int[]{1, 2, 0, 0, 5, 6}, block);
	}

	@Test
	void loopingStreamReturnsToItsLoopStart()
	{
		AudioStream stream = new AudioStream(22050, new short[]{1, 2, 3, 4}, 1, 3, true, false);
		int[] block = new int[6];
		stream.processBlock(block, 0, 6);
		// With loop start 1 and end 3, end exclusive, playback reads indices 0,1,2,1,2,1.
		assertArrayEquals(new int[]{1, 2, 3, 2, 3, 2}, block);
	}

	/** Notes the channel's position each time it fires; then returns the next delay, -1 at the end. */
	static class Recorder extends SoundEvent
	{
		final AudioStream watched;
		final int[] delays;
		final List<Integer> firedAt = new ArrayList<>();

		Recorder(AudioStream watched, int position, int... delays)
		{
			this.watched = watched;
			this.position = position;
			this.delays = delays;
		}

		@Override
		int trigger(SoundMixer mixer)
		{
			firedAt.add(watched.position);
			// The nth firing returns delays[n-1]; a firing past the array returns -1, which drops
			// the event.
			return firedAt.size() <= delays.length ? delays[firedAt.size() - 1] : -1;
		}
	}

	@Test
	void eventsFireAtTheirSampleAndAreRequeuedOrDropped()
	{
		SoundMixer mixer = new SoundMixer();
		AudioStream channel = stream(new int[20]);
		mixer.addChannel(channel);
		Recorder late = new Recorder(channel, 7);
		Recorder early = new Recorder(channel, 3, 2, 6);
		SoundMixer.insertEventStatic(mixer, mixer.events.sentinel.next, late);
		SoundMixer.insertEventStatic(mixer, mixer.events.sentinel.next, early);
		// nextEventPos holds the earliest position, 3, though early was inserted second.
		assertEquals(3, mixer.nextEventPos);

		mixer.processBlock(new int[10], 0, 10);
		// early fires at 3, again 2 later at 5, then 6 later at 11 (next block); late fires at 7.
		assertEquals(List.of(3, 5), early.firedAt);
		assertEquals(List.of(7), late.firedAt);
		// Positions count across blocks: offset is 10 after the first block, so early's firing at
		// 11 is one sample into the next.
		assertEquals(11 - 10, mixer.nextEventPos - mixer.offset);

		// Skipping samples without a buffer runs the same schedule.
		mixer.writeSingle(4);
		assertEquals(List.of(3, 5, 11), early.firedAt);
		// writeSingle(4) runs samples 10 to 13, firing early at 11; with no delays left the queue
		// is empty, and the channel has played 10 + 4 = 14 samples.
		assertEquals(-1, mixer.nextEventPos);
		assertEquals(14, channel.position);
	}
}
