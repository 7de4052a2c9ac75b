/*
 * Plays a sound chosen from a weighted list when an event fires, for a target set by one of the
 * setTarget methods. Setting a target stores the source, a scaled origin and a looping flag. The
 * play methods look up the list stored under the event key in state.soundsByKey, roll 1 to 100
 * against cumulative weights to choose an entry, and queue it on the SoundSystem. Entries with
 * zero range play unpositioned and only while looping is set; others are placed from the origin.
 * Clearing the source makes every play call return at once until a target is set again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class WeightedEntryPicker implements EventListener {
	final SoundSystem soundSystem;

	/**
	 * Stored scaled by -214405329 and read back through -1418381361 when a positioned sound is
	 * queued.
	 */
	int originX;

	int originY;

	/**
	 * When false, entries with zero range are skipped instead of played.
	 */
	boolean looping;

	/**
	 * Null means no target, and both play paths return at once.
	 */
	FrameCache source;

	/**
	 * Replaces the whole target at once: the source, both origin coordinates in scaled form, and
	 * the looping flag.
	 */
	public void setTarget(FrameCache source, int x, int y, boolean looping) {
		this.source = source;
		this.originX = -214405329 * x;
		this.originY = 688442615 * y;
		this.looping = looping;
	}

	public void setTargetWrapped(FrameCache source, int x, int y, boolean looping) {
		applyTarget(source, x, y, looping, -1147311104);
	}

	public WeightedEntryPicker(SoundSystem soundSystem) {

		this.soundSystem = soundSystem;
	}

	/**
	 * Returns quietly at each missing piece: no source, a muted sound system, no list for the key,
	 * an empty list, a roll that matches nothing, or a null entry.
	 */
	@Override
	public void playWeighted(EventState state, int key) {
		if (this.source == null) {
			return;
		}

		if (this.soundSystem.isMuted((byte) 69)) {
			return;
		}
		if (state.soundsByKey != null && state.soundsByKey.containsKey(key)) {
			ArrayList arraylist = (ArrayList) state.soundsByKey.get(key);
			if (arraylist.isEmpty()) {
				return;
			}

			// A single-entry list is played without a roll, whatever its weight.
			int i = 0;
			if (arraylist.size() > 1) {
				// Roll 1..100 and pick the entry whose cumulative weight range contains it.
				int j = 1 + (int) (Math.random() * 100.0);


				// k is the running weight total, each weight read through a constant multiplier,
				// and each entry covers the span from the previous total up to but not including
				// the new one. With weights 30, 50 and 20, a roll of 45 passes the first span and
				// stops at 30 to 80, so i is 1.
				int k = 0;
				for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); i++) {
					WeightedEntry candidate = (WeightedEntry) iterator.next();
					int l = k;
					k += 937915247 * candidate.weight;
					if (l <= j && j < k) {
						break;
					}
				}
				// If the roll is at or past the total weight, the loop ends with i equal to the
				// size and nothing plays.
				if (i >= arraylist.size()) {
					return;
				}
			}

			WeightedEntry entry = (WeightedEntry) arraylist.get(i);
			if (entry == null) {
				return;
			}

			// A zero range queues the sound with zero coordinates and zero range.
			if (1166820053 * entry.range == 0) {
				if (!this.looping) {
					return;
				}
				this.soundSystem.queueSound(-982008075 * this.source.id, entry.soundId * -1147845301, 0, 0, 0, entry.volume * -792266855, entry.delay * 1408911015, 0, state.owner, (byte) 96);

			} else {
				// Other entries are positioned from the origin, each coordinate shifted by 64 and
				// passed through ValueSource.scale, then queued with the entry's range.
				int j = ValueSource.scale(-1418381361 * this.originX - 64, 1948152217);

				int k = ValueSource.scale(this.originY * -1433553721 - 64, -1602324158);

				this.soundSystem.queueSound(-982008075 * this.source.id, -1147845301 * entry.soundId, j, k, 1166820053 * entry.range, entry.volume * -792266855, 1408911015 * entry.delay, 0, state.owner, (byte) 127);
			}
		}
	}

	public void setTargetScaled(FrameCache source, int x, int y, boolean looping) {
		this.source = source;
		this.originX = -214405329 * x;
		this.originY = 688442615 * y;
		this.looping = looping;
	}

	public void setTargetPlain(FrameCache source, int x, int y, boolean looping) {
		this.source = source;
		originX = -214405329 * x;
		originY = 688442615 * y;
		this.looping = looping;
	}

	/**
	 * Same selection and queueing as playWeighted. A guard of 3620 or less returns early or throws
	 * IllegalStateException at several branches; play passes 26607, so none of those checks fire.
	 */
	@Override
	public void playWeightedChecked(EventState state, int key, short guard) {
		try {
			if (this.source == null) {
				return;
			}

			if (this.soundSystem.isMuted((byte) 62)) {
				if (guard <= 3620) {
					return;
				}
				return;
			}
			if (state.soundsByKey != null) {
				if (guard <= 3620) {
					return;
				}

				if (state.soundsByKey.containsKey(key)) {
					ArrayList arraylist = (ArrayList) state.soundsByKey.get(key);
					if (arraylist.isEmpty()) {
						if (guard <= 3620) {
							throw new IllegalStateException();
						}

						return;
					}

					int i = 0;
					if (arraylist.size() > 1) {
						if (guard <= 3620) {
							throw new IllegalStateException();
						}

						// Roll 1..100 and pick the entry whose cumulative weight range contains it.
						int j = 1 + (int) (Math.random() * 100.0);


						int k = 0;
						for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); i++) {
							if (guard <= 3620) {
								return;
							}
							WeightedEntry candidate = (WeightedEntry) iterator.next();
							int l = k;
							k += 937915247 * candidate.weight;
							if (l <= j && j < k) {
								break;
							}
						}
						if (i >= arraylist.size()) {
							if (guard <= 3620) {
								throw new IllegalStateException();
							}
							return;
						}
					}

					WeightedEntry entry = (WeightedEntry) arraylist.get(i);
					if (entry == null) {
						if (guard <= 3620) {
							throw new IllegalStateException();
						}
						return;
					}

					if (1166820053 * entry.range == 0) {
						if (guard <= 3620) {
							throw new IllegalStateException();
						}

						if (!this.looping) {
							if (guard <= 3620) {
								return;
							}
							return;
						}
						this.soundSystem.queueSound(-982008075 * this.source.id, entry.soundId * -1147845301, 0, 0, 0, entry.volume * -792266855, entry.delay * 1408911015, 0, state.owner, (byte) 76);

					} else {
						int j = ValueSource.scale(-1418381361 * this.originX - 64, 1463861893);

						int k = ValueSource.scale(this.originY * -1433553721 - 64, 319315566);

						this.soundSystem.queueSound(-982008075 * this.source.id, -1147845301 * entry.soundId, j, k, 1166820053 * entry.range, entry.volume * -792266855, 1408911015 * entry.delay, 0, state.owner, (byte) 41);
					}
					return;
				}

				if (guard <= 3620) {
					throw new IllegalStateException();
				}
			}
			return;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "zg.aq(" + ')');
		}
	}

	public void resetSelf() {
		resetInstance(this, (byte) 44);
	}

	public void clearTarget() {
		this.source = null;
	}

	public void applyTarget(FrameCache source, int x, int y, boolean looping, int guard) {
		try {
			this.source = source;
			this.originX = -214405329 * x;
			this.originY = 688442615 * y;
			this.looping = looping;
			return;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "zg.ae(" + ')');
		}
	}

	public void releaseTarget() {
		this.source = null;
	}

	public void detachTarget() {
		this.source = null;
	}

	/**
	 * Subtracts 512 regardless of guard, so 600 becomes 88.
	 */
	public static int adjustOffset(int value, byte guard) {
		try {
			return value - 512;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "zg.ah(" + ')');
		}
	}

	public void unsetTarget() {
		this.source = null;
	}

	/**
	 * Clears the picker's source, detaching it just as clearTarget does.
	 */
	public static void resetInstance(WeightedEntryPicker picker, byte guard) {
		if (picker == null) {
			picker.clearSource(guard);
		}
		try {
			picker.source = null;
			return;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "zg.az(" + ')');
		}
	}

	/**
	 * Routes through playWeightedChecked with a guard above 3620.
	 */
	@Override
	public void play(EventState state, int key) {
		playWeightedChecked(state, key, (short) 26607);
	}

	public void clearSource(byte guard) {
		try {
			this.source = null;
			return;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "zg.az(" + ')');
		}
	}

}
