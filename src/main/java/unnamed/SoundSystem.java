/*
 * Collects queued sounds as immutable records in an ArrayList, appended in call order; nothing
 * here plays or removes them.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Holds the sounds queued for playing, in queue order, and the mute setting.
 */
public class SoundSystem {
	boolean muted;
	final ArrayList queued = new ArrayList();

	boolean isMuted(byte guard) {
		return this.muted;
	}

	/**
	 * Queues a sound of a source: x, y and range are in tiles (range 0: no position), delay in
	 * client cycles.
	 */
	void queueSound(int sourceId, int soundId, int x, int y, int range, int volume, int delay, int loops, Object owner, byte guard) {
		// Every argument is stored exactly as given, with no range check, and owner may be null.
		this.queued.add(new Queued(sourceId, soundId, x, y, range, volume, delay, loops, owner));
	}

	/**
	 * Because it is a static nested class, an entry holds no reference to the SoundSystem that
	 * queued it.
	 */
	static class Queued {
		final int sourceId;
		final int soundId;
		final int x;
		final int y;
		final int range;
		final int volume;
		final int delay;
		final int loops;
		final Object owner;

		Queued(int sourceId, int soundId, int x, int y, int range, int volume, int delay, int loops, Object owner) {
			this.sourceId = sourceId;
			this.soundId = soundId;
			this.x = x;
			this.y = y;
			this.range = range;
			this.volume = volume;
			this.delay = delay;
			this.loops = loops;
			this.owner = owner;
		}
	}
}
