/*
 * Drives the weighted sound picker against a sound system that records what it queues. Each test
 * sets a target source and position, installs a list of entries under one key in the shared event
 * state, calls a play method and inspects the queue. entry() stores each field already scaled, and
 * sounds() replaces the whole key map each time, so only the latest key holds entries. setTarget
 * must come before play, or nothing is queued.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;
import org.junit.jupiter.api.Test;

class WeightedEntryPickerTest
{
	final SoundSystem sounds = new SoundSystem();
	final WeightedEntryPicker picker = new WeightedEntryPicker(sounds);
	final EventState state = new EventState();
	final Object owner = new Object();

	/** An entry with its fields stored in the scaled form the picker decodes. */
	static WeightedEntry entry(int weight, int soundId, int range, int volume, int delay)
	{
		WeightedEntry entry = new WeightedEntry();
		entry.weight = weight * 15420303;
		entry.soundId = soundId * 2144738403;
		entry.range = range * -124197251;
		entry.volume = volume * -721261399;
		entry.delay = delay * 947585303;
		return entry;
	}

	/**
	 * Replaces soundsByKey with a fresh map holding only this key. It also sets the owner that
	 * every queued sound must carry.
	 */
	void sounds(int key, WeightedEntry... entries)
	{
		ArrayList list = new ArrayList();
		for (WeightedEntry entry : entries)
		{
			list.add(entry);
		}
		state.soundsByKey = new HashMap();
		state.soundsByKey.put(key, list);
		state.owner = owner;
	}

	FrameCache source(int id)
	{
		// Only the id is checked later: the queued sourceId comes from it.
		return new FrameCache(id, 1, 1, 1, null);
	}

	@Test
	void weightedPickQueuesTheChosenSound()
	{
		picker.setTarget(source(7), 1000, 2000, false);
		// A zero weight never wins the roll, so the second entry always does.
		sounds(3, entry(0, 11, 5, 10, 1), entry(200, 55, 5, 80, 2));
		picker.play(state, 3);

		assertEquals(1, sounds.queued.size());
		SoundSystem.Queued queued = (SoundSystem.Queued) sounds.queued.get(0);
		assertEquals(7, queued.sourceId);
		assertEquals(55, queued.soundId);
		// Positions are queued as (coordinate - 64) >> 7. So 1000 gives 936 >> 7 = 7, and 2000
		// gives 1936 >> 7 = 15.
		assertEquals((1000 - 64) >> 7, queued.x);
		assertEquals((2000 - 64) >> 7, queued.y);
		assertEquals(5, queued.range);
		assertEquals(80, queued.volume);
		assertEquals(2, queued.delay);
		assertSame(owner, queued.owner);
	}

	@Test
	void theDirectPlayQueuesTheSameSoundAsPlay()
	{
		// The scaled setter with the same coordinates must give the same queued x and y as
		// setTarget.
		picker.setTargetScaled(source(7), 1000, 2000, true);
		sounds(3, entry(0, 55, 5, 80, 2));
		picker.playWeighted(state, 3);

		SoundSystem.Queued queued = (SoundSystem.Queued) sounds.queued.get(0);
		assertEquals(7, queued.sourceId);
		assertEquals(55, queued.soundId);
		assertEquals((1000 - 64) >> 7, queued.x);
		assertEquals((2000 - 64) >> 7, queued.y);
		assertEquals(80, queued.volume);
		assertEquals(2, queued.delay);
	}

	@Test
	void nothingPlaysWithoutSourceWhenMutedOrWhenTheRollMissesEveryEntry()
	{
		sounds(3, entry(100, 55, 5, 80, 2));
		// No target has been set yet, so this queues nothing.
		picker.play(state, 3);
		picker.setTarget(source(7), 1000, 2000, false);
		sounds.muted = true;
		// A muted sound system gets nothing even with a target set.
		picker.play(state, 3);
		sounds.muted = false;
		// Key 4 has no entry list, so nothing is played.
		picker.play(state, 4);
		sounds(3, entry(0, 55, 5, 80, 2), entry(0, 56, 5, 80, 2));
		// Two zero-weight entries: the roll misses both and nothing plays.
		picker.play(state, 3);
		assertTrue(sounds.queued.isEmpty());

		// Clearing the target drops even a single weight-100 entry.
		picker.clearTarget();
		sounds(3, entry(100, 55, 5, 80, 2));
		picker.play(state, 3);
		assertTrue(sounds.queued.isEmpty());
	}

	@Test
	void soundWithoutRangePlaysOnlyWhenLoopingAndWithoutPosition()
	{
		// A single entry is played without a roll, whatever its weight.
		sounds(3, entry(0, 55, 0, 80, 2));
		picker.setTarget(source(7), 1000, 2000, false);
		// Range 0 with the last argument false: the sound is dropped.
		picker.play(state, 3);
		assertTrue(sounds.queued.isEmpty());

		picker.setTarget(source(7), 1000, 2000, true);
		// With the last argument true, the range-0 sound plays at position (0, 0) rather than at
		// the converted target position.
		picker.play(state, 3);
		SoundSystem.Queued queued = (SoundSystem.Queued) sounds.queued.get(0);
		assertEquals(55, queued.soundId);
		assertEquals(0, queued.x);
		assertEquals(0, queued.y);
		assertEquals(0, queued.range);
		assertEquals(2, queued.delay);
	}
}
