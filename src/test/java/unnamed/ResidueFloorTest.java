/*
 * Builds codebook, residue and floor setups bit by bit and checks what the decoders read from
 * them. Bits packs values lowest bit first and wraps the bytes in a BitBuffer. Codebook, Residue
 * and Curve parse headers in the order they were written, so one buffer can hold several setups
 * read back to back. Packets are packed the same way and decoded against the parsed books.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

class ResidueFloorTest
{
	/** Packs values lowest bit first, as BitBuffer reads them. */
	static class Bits
	{
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		int current;
		int count;

		Bits put(int value, int bits)
		{
			for (int i = 0; i < bits; i++)
			{
				// Bit i of the value goes to the next free bit of the current byte; put(5, 3) on
				// an empty byte sets bits 0 and 2, giving 5.
				current |= (value >> i & 1) << count;
				if (++count == 8)
				{
					out.write(current);
					current = 0;
					count = 0;
				}
			}
			return this;
		}

		/** A codeword, first bit read first. */
		Bits code(int... bits)
		{
			for (int bit : bits)
			{
				put(bit, 1);
			}
			return this;
		}

		byte[] bytes()
		{
			byte[] data = out.toByteArray();
			byte[] all = java.util.Arrays.copyOf(data, data.length + (count > 0 ? 1 : 0));
			if (count > 0)
			{
				all[data.length] = (byte) current;
			}
			return all;
		}

		BitBuffer buffer()
		{
			// Four zero bytes follow the data, so bits read beyond what was put come back as 0.
			return new BitBuffer(java.util.Arrays.copyOf(bytes(), bytes().length + 4));
		}
	}

	/**
	 * Four entries with 2-bit codewords (entry e reads as its two bits, high first), lookup type
	 * 1 with minimum 0, delta 1 and multiplicands 0, 1 ...: with one dimension entry e is (e),
	 * with two it is (e % 2, e / 2).
	 */
	static void book(Bits bits, int dimensions)
	{
		bits.put(0x564342, 24).put(dimensions, 16).put(4, 24);
		bits.put(0, 1).put(0, 1);
		for (int e = 0; e < 4; e++)
		{
			bits.put(1, 5);
		}
		// Four entries need four multiplicands in one dimension but only two in two dimensions,
		// since 2 × 2 covers the four entries.
		int values = dimensions == 1 ? 4 : 2;
		bits.put(1, 4).put(0, 32).put(788 << 21 | 1, 32).put(1, 4).put(0, 1);
		for (int v = 0; v < values; v++)
		{
			bits.put(v, 2);
		}
	}

	/**
	 * Residue of the given type over 0..8 in partitions of 4, two classes from book 0: class 0
	 * has no books, class 1 book 1 on pass 0.
	 */
	static Residue residue(int type)
	{
		Bits bits = new Bits();
		// Begin 0 and end 8, with a stored partition size of 3 and a class count of 1, give
		// partitions of 4 and 2 classes, so 0..8 holds two partitions.
		bits.put(type, 16).put(0, 24).put(8, 24).put(3, 24).put(1, 6).put(0, 8);
		bits.put(0, 3).put(0, 1);
		bits.put(1, 3).put(0, 1);
		bits.put(1, 8);
		return new Residue(bits.buffer());
	}

	static Codebook[] books()
	{
		Bits bits = new Bits();
		book(bits, 1);
		book(bits, 2);
		BitBuffer buffer = bits.buffer();
		return new Codebook[]{new Codebook(buffer), new Codebook(buffer)};
	}

	/** Partition 0 of class 1 (entry 1), vectors entry 3 then entry 0; partition 1 of class 0. */
	static BitBuffer packet()
	{
		return new Bits().code(0, 1).code(1, 1).code(0, 0).code(0, 0).buffer();
	}

	@Test
	void residueDecoded()
	{
		Residue residue = residue(1);
		assertEquals(4, residue.partitionSize);
		assertEquals(2, residue.classifications);
		// Books are indexed class × 8 + pass, so class 1 on pass 0 sits at 8.
		assertArrayEquals(new int[]{-1, -1, -1, -1, -1, -1, -1, -1, 1, -1, -1, -1, -1, -1, -1, -1}, residue.books);

		float[] vector = {9, 9, 9, 9, 9, 9, 9, 9, 9, 9};
		residue.decodeResidue(vector, 10, false, packet(), books());
		// Partition 0 adds entry 3 as (1, 1) and then entry 0 as (0, 0); every other slot,
		// including 8 and 9 past the end, is cleared from its 9.
		assertArrayEquals(new float[]{1, 1, 0, 0, 0, 0, 0, 0, 0, 0}, vector);
	}

	@Test
	void typeZeroInterleavesAndAnUnusedVectorIsSilence()
	{
		float[] vector = new float[8];
		residue(0).decodeResidue(vector, 8, false, packet(), books());
		// Type 0 spreads each two-value vector with a step of 4 / 2, so entry 3 fills slots 0 and
		// 2 and entry 0 fills slots 1 and 3.
		assertArrayEquals(new float[]{1, 0, 1, 0, 0, 0, 0, 0}, vector);

		float[] unused = {9, 9, 9};
		residue(1).decodeResidue(unused, 3, true, packet(), books());
		assertArrayEquals(new float[]{0, 0, 0}, unused);
	}

	/** A floor whose points after the two ends each have a partition of class 0 (one value, no book). */
	static void floor(Bits bits, int multiplier, int rangeBits, int... xs)
	{
		bits.put(xs.length, 5);
		for (int x : xs)
		{
			bits.put(0, 4);
		}
		bits.put(0, 3).put(0, 2).put(0, 8);
		bits.put(multiplier - 1, 2).put(rangeBits, 4);
		for (int x : xs)
		{
			bits.put(x, rangeBits);
		}
	}

	static CurveState curve(int multiplier, int rangeBits, int[] xs, int[] ys)
	{
		Bits bits = new Bits();
		// The two end points are not written; they are 0 and 1 << rangeBits (16 for rangeBits 4),
		// so only xs from index 2 go into the header.
		floor(bits, multiplier, rangeBits, java.util.Arrays.copyOfRange(xs, 2, xs.length));
		CurveState state = new CurveState();
		state.curve = new Curve(bits.buffer());
		assertArrayEquals(xs, state.curve.points);
		state.xs = xs;
		state.ys = ys;
		state.active = new boolean[xs.length];
		return state;
	}

	static float[] ones(int n)
	{
		float[] out = new float[n];
		java.util.Arrays.fill(out, 1.0F);
		return out;
	}

	@Test
	void floorCurveApplied()
	{
		// Point 2 at x 8 is predicted at 100 from its neighbours; the even value 20 lifts it by 10.
		CurveState state = curve(1, 4, new int[]{0, 16, 8}, new int[]{100, 100, 20});
		float[] out = ones(20);
		CurveLoadTask.applyCurve(state, out, 20);

		assertArrayEquals(new int[]{0, 8, 16}, state.xs);
		assertArrayEquals(new int[]{100, 110, 100}, state.ys);
		// From x 0 to 8 the height rises by 10 over 8 steps, dropping fractions. From 8 to 16 it
		// falls one per step, plus one more whenever the leftover reaches 8, which gives 105 at x
		// 12. Past 16 it stays at 100.
		int[] heights = {100, 101, 102, 103, 105, 106, 107, 108, 110, 109, 108, 107, 105, 104, 103, 102, 100, 100, 100, 100};
		for (int x = 0; x < 20; x++)
		{
			assertEquals(HitInfo.gains[heights[x]], out[x], "x " + x);
		}
		assertEquals(1.0F, HitInfo.gains[255], 1e-6F);
		assertTrue(HitInfo.gains[0] < 1.1e-7F);
	}

	@Test
	void floorValuesStepAroundThePredictionWithinTheRoom()
	{
		// Odd values step down, values past twice the smaller room go to the roomier side, zero
		// leaves the point undrawn on its prediction.
		CurveState state = curve(1, 6, new int[]{0, 64, 32, 16, 48}, new int[]{100, 100, 21, 201, 0});
		CurveLoadTask.applyCurve(state, ones(64), 64);
		assertArrayEquals(new int[]{0, 16, 32, 48, 64}, state.xs);
		// Point 32 lands at 100 - (21 + 1) / 2 = 89. Point 16 is predicted at 95 between 100 and
		// 89, and 201 exceeds twice its lower room of 95, so it becomes 201 - 95 + 95. Point 48 is
		// predicted at 94, and its value 0 leaves it there.
		assertArrayEquals(new int[]{100, 201, 89, 94, 100}, state.ys);
		assertArrayEquals(new boolean[]{true, true, true, false, true}, state.active);

		// With multiplier 2 the range is 128: predicted 100 leaves room 28 above, so 60 gives
		// 100 - 60 + 28 - 1; heights are doubled to index the gains.
		CurveState doubled = curve(2, 3, new int[]{0, 8, 4}, new int[]{100, 100, 60});
		float[] out = ones(8);
		// Only the first 2 outputs are written, so out[2] keeps its 1.
		CurveLoadTask.applyCurve(doubled, out, 2);
		assertEquals(67, doubled.ys[1]);
		assertEquals(HitInfo.gains[200], out[0]);
		assertEquals(1.0F, out[2]);
	}

	@Test
	void codewordsFollowTheLengthsAndFloorValuesTheirSubclassBooks()
	{
		Bits bits = new Bits();
		// Book 0, ordered: one entry of length 1, two of length 2 (codewords 0, 10, 11); lookup
		// type 2 with minimum -1, delta 1 and sequence on, so each value adds to the last.
		bits.put(0x564342, 24).put(2, 16).put(3, 24).put(1, 1).put(0, 5).put(1, 2).put(2, 2);
		bits.put(2, 4).put(0x80000000 | 788 << 21 | 1, 32).put(788 << 21 | 1, 32).put(1, 4).put(1, 1);
		for (int value : new int[]{1, 2, 0, 3, 2, 2})
		{
			bits.put(value, 2);
		}
		// Book 1, sparse: entry 1 has no codeword, so entries 0 and 2 take 0 and 1; no lookup.
		bits.put(0x564342, 24).put(1, 16).put(3, 24).put(0, 1).put(1, 1);
		bits.put(1, 1).put(0, 5).put(0, 1).put(1, 1).put(0, 5).put(0, 4);
		// Floor: one partition of a class with two values and one subclass bit read through book
		// 1; subclass 0 has no book, subclass 1 reads book 1.
		bits.put(1, 5).put(0, 4).put(1, 3).put(1, 2).put(1, 8).put(0, 8).put(2, 8);
		bits.put(0, 2).put(3, 4).put(2, 3).put(5, 3);
		BitBuffer setup = bits.buffer();
		Codebook[] books = {new Codebook(setup), new Codebook(setup)};
		Curve floor = new Curve(setup);
		assertArrayEquals(new int[]{0, 8, 2, 5}, floor.points);

		BitBuffer packet = new Bits().code(1, 1).code(0).code(1, 0).code(1).code(0).buffer();
		// With sequence on, each value is -1 plus its multiplicand plus the value before it,
		// restarting per vector. Entry 2 (2, 2) gives 1 then 2, entry 0 (1, 2) gives 0 then 1, and
		// entry 1 (0, 3) gives -1 then 1.
		assertArrayEquals(new float[]{1, 2}, Codebook.decodeVector(books[0], packet));
		assertArrayEquals(new float[]{0, 1}, Codebook.decodeVector(books[0], packet));
		assertArrayEquals(new float[]{-1, 1}, Codebook.decodeVector(books[0], packet));
		// In book 1, codeword 1 reads entry 2 and codeword 0 reads entry 0, because entry 1 has no
		// codeword.
		assertEquals(2, Element.readCodeword(books[1], packet));
		assertEquals(0, Element.readCodeword(books[1], packet));

		// Master codeword 1 picks entry 2: subclass 0 (no book) for the first value, 1 for the
		// second, which reads entry 2.
		CurveState state = floor.decode(new Bits().put(1, 1).put(40, 8).put(50, 8).code(1).code(1).buffer(), books);
		// After the used bit and the two 8-bit end values, master entry 2 gives one bit per value:
		// bit 0 is 0, so the first value takes subclass 0 and reads nothing, and bit 1 is 1, so
		// the second reads book 1.
		assertArrayEquals(new int[]{40, 50, 0, 2}, state.ys);
		// A leading 0 bit marks the floor unused, and decode returns null.
		assertNull(floor.decode(new Bits().put(0, 1).buffer(), books));
	}
}
