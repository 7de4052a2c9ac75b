/*
 * Runs a stored transform over a stored request buffer as a Callable, and also offers a fixed
 * Opcode table and a quicksort of long keys that moves a parallel int array along with them.
 */
package unnamed;

import java.util.concurrent.Callable;

public class RequestTask implements Callable {
	final PacketBuffer request;
	final BufferTransform handler;
	final ByteUtil outer;
	static final int SEVEN = 7;
	static final int BYTE_MAX = 127;
	static final int INT_MAX = 2147483647;
	static final int NINETY_EIGHT = 98;

	RequestTask(ByteUtil outer, PacketBuffer request, BufferTransform handler) {
		this.outer = outer;
		this.request = request;
		this.handler = handler;
	}

	/**
	 * A RuntimeException from encodeBody is rethrown wrapped with this method's tag string.
	 */
	@Override
	public Object call() {
		try {
			return this.handler.encodeBody(this.request);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ah.call(" + ')');
		}
	}

	/**
	 * Builds a new 28-element array on each call; the argument is not read.
	 */
	static Opcode[] presets(int guard) {
		try {
			return new Opcode[]{Opcode.first, Opcode.second, Opcode.third, Opcode.fourth, Opcode.fifth, Opcode.sixth, Opcode.seventh, Opcode.eighth, Opcode.ninth, Opcode.tenth, Opcode.eleventh, Opcode.twelfth, Opcode.thirteenth, Opcode.fourteenth, Opcode.fifteenth, Opcode.sixteenth, Opcode.seventeenth, Opcode.eighteenth, Opcode.nineteenth, Opcode.twentieth, Opcode.twentyFirst, Opcode.twentySecond, Opcode.twentyThird, Opcode.twentyFourth, Opcode.twentyFifth, Opcode.twentySixth, Opcode.twentySeventh, Opcode.twentyEighth};
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ah.aq(" + ')');
		}
	}

	public Object execute() {
		return this.handler.encodeBody(this.request);
	}

	/**
	 * Sorts keys[left..right] inclusive in ascending order and swaps values at the same indices so
	 * each pair stays together; a zero guard throws IllegalStateException.
	 */
	public static void quickSortLongs(long[] keys, int[] values, int left, int right, byte guard) {
		try {
			if (left < right) {
				int middle = (left + right) / 2;
				int store = left;
				long pivot = keys[middle];
				keys[middle] = keys[right];
				keys[right] = pivot;
				int pivotValue = values[middle];
				values[middle] = values[right];
				values[right] = pivotValue;
				// Keys equal to the pivot alternate sides unless the pivot is Long.MAX_VALUE
				int alternate;
				// For this pivot, pivot + 1 would wrap to Long.MIN_VALUE, so the offset is turned
				// off.
				if (Long.MAX_VALUE == pivot) {
					if (guard == 0) {
						throw new IllegalStateException();
					}

					alternate = 0;
				} else {
					alternate = 1;
				}

				for (int i = left; i < right; ++i) {
					if (guard == 0) {
						throw new IllegalStateException();
					}

					// For pivot 5, a 5 at index 3 tests 5 < 6 and goes left, while a 5 at index 4
					// tests 5 < 5 and stays right.
					if (keys[i] < pivot + (i & alternate)) {
						long key = keys[i];
						keys[i] = keys[store];
						keys[store] = key;
						int value = values[i];
						values[i] = values[store];
						values[store++] = value;
					}
				}

				// store now counts the smaller keys, so the pivot pair lands there and is left out
				// of both recursive calls.
				keys[right] = keys[store];
				keys[store] = pivot;
				values[right] = values[store];
				values[store] = pivotValue;
				quickSortLongs(keys, values, left, store - 1, (byte) 48);
				quickSortLongs(keys, values, 1 + store, right, (byte) 85);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ah.ai(" + ')');
		}
	}

}
