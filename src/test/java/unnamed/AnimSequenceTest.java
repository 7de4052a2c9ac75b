package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

class AnimSequenceTest
{
	static final float STEP = Float.MAX_VALUE;

	/**
	 * A curve's bytes: key count, source, the mode after the keys, the mode before them, the
	 * looping flag, then per key its time and value, outgoing tangent (time, value) and incoming
	 * tangent (time, value).
	 */
	static AnimSequence curve(AnimInterpolation after, AnimInterpolation before, boolean looping, float[]... keys)
	{
		ByteBuffer bytes = ByteBuffer.allocate(6 + keys.length * 22);
		bytes.putShort((short) keys.length).put((byte) 0).put((byte) after.id).put((byte) before.id).put((byte) (looping ? 1 : 0));
		for (float[] key : keys)
		{
			bytes.putShort((short) key[0]);
			for (int i = 1; i < 6; i++)
			{
				bytes.putFloat(key[i]);
			}
		}
		AnimSequence seq = new AnimSequence();
		assertEquals(keys.length, AnimSequence.decodeLinks(seq, new PacketBuffer(bytes.array()), 1));
		return seq;
	}

	/**
	 * Keys at 0 and 10 valued as their time, with slope 1 on both sides: the curve is y = t.
	 * A guard of 63 sets the range and keeps the keys, so the curve can be evaluated anywhere.
	 */
	static AnimSequence line(AnimInterpolation after, AnimInterpolation before)
	{
		AnimSequence seq = curve(after, before, false, new float[]{0, 0, 1, 1, 1, 1}, new float[]{10, 10, 1, 1, 1, 1});
		AnimSequence.init(seq, (byte) 63);
		return seq;
	}

	@Test
	void curveDecodedAndBakedOverTime()
	{
		// Flat tangents at both keys: a smooth step from 0 to 10 over times 0..10; before the keys
		// the rise repeats downward, after them the keys replay from the start.
		AnimSequence seq = curve(AnimInterpolation.MIRROR, AnimInterpolation.REPEAT_OFFSET, false,
			new float[]{0, 0, 1, 0, 1, 0}, new float[]{10, 10, 1, 0, 1, 0});
		AnimSequence.init(seq, (byte) 0);

		assertEquals(0, seq.getLength());
		assertEquals(0.0F, AnimSequence.valueAt(seq, 0), 1e-4);
		assertEquals(1.04F, AnimSequence.valueAt(seq, 2), 1e-4);
		assertEquals(5.0F, AnimSequence.valueAt(seq, 5), 1e-4);
		assertEquals(10.0F, AnimSequence.valueAt(seq, 10), 1e-4);
		// Outside the keys: the value one step before (0.28 below the start) and one after.
		assertEquals(-0.28F, AnimSequence.valueAt(seq, -4), 1e-4);
		assertEquals(0.28F, AnimSequence.valueAt(seq, 25), 1e-4);
		assertEquals(0.28F, seq.getValueAt(11, -2145941061), 1e-4);
	}

	@Test
	void modesBeforeAndAfterTheKeys()
	{
		assertEquals(10.0F, CurveMath.interpolateYAlt(line(AnimInterpolation.CONSTANT, AnimInterpolation.CONSTANT), 12), 1e-4);
		assertEquals(0.0F, CurveMath.interpolateYAlt(line(AnimInterpolation.CONSTANT, AnimInterpolation.CONSTANT), -2), 1e-4);
		assertEquals(12.0F, CurveMath.interpolateYAlt(line(AnimInterpolation.LINEAR, AnimInterpolation.LINEAR), 12), 1e-4);
		assertEquals(-2.0F, CurveMath.interpolateYAlt(line(AnimInterpolation.LINEAR, AnimInterpolation.LINEAR), -2), 1e-4);
		// REPEAT plays back and forth, MIRROR replays from the start after the keys and from the
		// end before them, REPEAT_OFFSET also adds the rise once per span.
		assertEquals(8.0F, CurveMath.interpolateYAlt(line(AnimInterpolation.REPEAT, AnimInterpolation.REPEAT), 12), 1e-4);
		assertEquals(2.0F, CurveMath.interpolateYAlt(line(AnimInterpolation.REPEAT, AnimInterpolation.REPEAT), -2), 1e-4);
		assertEquals(2.0F, CurveMath.interpolateYAlt(line(AnimInterpolation.REPEAT, AnimInterpolation.REPEAT), 22), 1e-4);
		assertEquals(2.0F, CurveMath.interpolateYAlt(line(AnimInterpolation.MIRROR, AnimInterpolation.MIRROR), 12), 1e-4);
		assertEquals(8.0F, CurveMath.interpolateYAlt(line(AnimInterpolation.MIRROR, AnimInterpolation.MIRROR), -2), 1e-4);
		assertEquals(12.0F, CurveMath.interpolateYAlt(line(AnimInterpolation.REPEAT_OFFSET, AnimInterpolation.REPEAT_OFFSET), 12), 1e-4);
		assertEquals(22.0F, CurveMath.interpolateYAlt(line(AnimInterpolation.REPEAT_OFFSET, AnimInterpolation.REPEAT_OFFSET), 22), 1e-4);
		assertEquals(-2.0F, CurveMath.interpolateYAlt(line(AnimInterpolation.REPEAT_OFFSET, AnimInterpolation.REPEAT_OFFSET), -2), 1e-4);
	}

	@Test
	void heldSteppedAndLoopingKeys()
	{
		// Key 0 holds (zero tangents), key 5 steps, key 10 is a plain key after them.
		AnimSequence seq = curve(AnimInterpolation.CONSTANT, AnimInterpolation.CONSTANT, false,
			new float[]{0, 1, 0, 0, 1, 1}, new float[]{5, 2, STEP, STEP, 1, 1}, new float[]{10, 7, 1, 1, 1, 1});
		AnimSequence.init(seq, (byte) 0);
		assertArrayEquals(new float[]{1, 1, 1, 1, 1, 2, 7, 7, 7, 7, 7}, seq.values);

		AnimSequence looping = curve(AnimInterpolation.CONSTANT, AnimInterpolation.CONSTANT, true,
			new float[]{0, 3, 1, 1, 1, 1}, new float[]{10, 9, 1, 1, 1, 1});
		AnimSequence.init(looping, (byte) 0);
		assertEquals(3.0F, AnimSequence.valueAt(looping, 6));
	}

	@Test
	void segmentsFoundOutOfOrder()
	{
		// Three keys, 0 -> 10 over 0..10 then 10 -> 0 over 10..20 (slopes 1 and -1): evaluating a
		// later segment, then an earlier one, rebuilds each segment's cubic.
		AnimSequence seq = curve(AnimInterpolation.CONSTANT, AnimInterpolation.CONSTANT, false,
			new float[]{0, 0, 1, 1, 1, 1}, new float[]{10, 10, 1, -1, 1, 1}, new float[]{20, 0, 1, -1, 1, -1});
		AnimSequence.init(seq, (byte) 63);
		assertEquals(6.0F, CurveMath.interpolateYAlt(seq, 14), 1e-4);
		assertEquals(3.0F, CurveMath.interpolateYAlt(seq, 3), 1e-4);
		assertEquals(-1, AnimSequence.findIndex(seq, 25, 0));
		assertEquals(1, AnimSequence.findIndex(seq, 10, 0));
	}
}
