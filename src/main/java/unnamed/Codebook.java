/*
 * Builds the whole codebook in the constructor from a BitBuffer, in order: a sync pattern,
 * dimensions and entry count, codeword lengths, the prefix tree through place, then an optional
 * vector lookup table. decodeVector reads one codeword through Element.readCodeword and returns
 * that entry's row of vectors. vectors stays null when the book carries no table.
 */
package unnamed;

/**
 * A codebook in the Vorbis setup layout: entryCount entries of dimensions values each, with
 * prefix codes built from the codeword lengths and vectors from the lookup table.
 */
public class Codebook {
	int dimensions;
	int entryCount;
	/**
	 * Code tree, two slots a node: a positive slot leads to that node, a negative one is the leaf
	 * of entry -1 - slot, zero is unused.
	 */
	int[] tree;
	float[][] vectors;

	Codebook(BitBuffer buffer) {
		// Skips the 24-bit sync pattern that opens a Vorbis codebook.
		buffer.readBits(24, -1542664273);
		this.dimensions = buffer.readBits(16, -1542664273);
		this.entryCount = buffer.readBits(24, -1542664273);
		int[] lengths = new int[this.entryCount];
		int entry;
		if (buffer.readBit(-1180106543) != 0) {
			// Ordered: lengths rise from a start length, each with a count of entries.
			int length = buffer.readBits(5, -1542664273) + 1;

			// length grows by one per run of entries, not per entry.
			for (entry = 0; entry < this.entryCount; ++length) {
				// The count field is just wide enough for the entries still left: with 5
				// remaining, 32 - numberOfLeadingZeros(5) is 3 bits.
				int count = buffer.readBits(32 - Integer.numberOfLeadingZeros(this.entryCount - entry), -1542664273);

				for (int i = 0; i < count; ++i) {
					lengths[entry++] = length;
				}
			}
		} else {
			// A sparse book flags each entry; an unflagged entry has no codeword (length 0).
			boolean sparse = buffer.readBit(-1180106543) != 0;

			for (entry = 0; entry < this.entryCount; ++entry) {
				if (!sparse || buffer.readBit(-1180106543) != 0) {
					lengths[entry] = buffer.readBits(5, -1542664273) + 1;
				}
			}
		}

		// Each codeword adds at most length new nodes, so one root plus the sum of all lengths
		// bounds the node count, with two slots per node.
		int nodes = 1;
		for (entry = 0; entry < this.entryCount; ++entry) {
			nodes += lengths[entry];
		}

		this.tree = new int[nodes * 2];
		// A one-element array serves as a counter the recursion in place can advance; node 0 is
		// the root, so new nodes are numbered from 1.
		int[] used = new int[]{1};
		for (entry = 0; entry < this.entryCount; ++entry) {
			if (lengths[entry] > 0) {
				// Entries are placed in entry order, each on the leftmost free leaf at its length.
				// Reading side 0 as bit 0, lengths 1, 2, 2 give codes 0, 10 and 11.
				this.place(0, 1, lengths[entry], entry, used);
			}
		}

		int lookupType = buffer.readBits(4, -1542664273);
		if (lookupType == 1 || lookupType == 2) {
			float minimum = unpackFloat(buffer.readBits(32, -1542664273));
			float delta = unpackFloat(buffer.readBits(32, -1542664273));
			int valueBits = buffer.readBits(4, -1542664273) + 1;
			boolean sequence = buffer.readBit(-1180106543) != 0;
			// Type 1 stores lookupValues(entries, dimensions) values that all entries share; type
			// 2 stores one value per entry and dimension. Lookup type 0, or any other value, reads
			// nothing here and leaves vectors null.
			int count = lookupType == 1 ? lookupValues(this.entryCount, this.dimensions) : this.entryCount * this.dimensions;
			int[] multiplicands = new int[count];

			for (int i = 0; i < count; ++i) {
				multiplicands[i] = buffer.readBits(valueBits, -1542664273);
			}

			this.vectors = new float[this.entryCount][this.dimensions];
			for (entry = 0; entry < this.entryCount; ++entry) {
				float last = 0.0F;
				int divisor = 1;

				for (int d = 0; d < this.dimensions; ++d) {
					// Type 1 spreads the entry number over the table as digits in base count;
					// type 2 stores each vector whole.
					int index = lookupType == 1 ? entry / divisor % count : entry * this.dimensions + d;
					// With sequence set, each value adds the previous dimension's value, so the
					// vector is a running sum.
					float value = multiplicands[index] * delta + minimum + last;
					this.vectors[entry][d] = value;
					if (sequence) {
						last = value;
					}

					divisor *= count;
				}
			}
		}
	}

	/**
	 * Puts the entry on the leftmost free leaf at depth length below node, which sits at depth;
	 * false when that subtree has no room.
	 */
	boolean place(int node, int depth, int length, int entry, int[] used) {
		// Side 0 is tried before side 1, so the first free leaf in left-to-right order wins.
		for (int side = 0; side < 2; ++side) {
			int slot = node * 2 + side;
			if (depth == length) {
				if (this.tree[slot] == 0) {
					this.tree[slot] = -1 - entry;
					return true;
				}
			} else if (this.tree[slot] >= 0) {
				if (this.tree[slot] == 0) {
					this.tree[slot] = used[0]++;
				}

				if (this.place(this.tree[slot], depth + 1, length, entry, used)) {
					return true;
				}
			}
		}

		// False tells the caller to try its other side; when the top-level call returns false, the
		// constructor ignores it and the entry gets no code.
		return false;
	}

	/**
	 * The largest r with r to the power dimensions at most entries.
	 */
	static int lookupValues(int entries, int dimensions) {
		// Starts from a floating-point root and corrects it in both directions, since pow and
		// floor can land one off: 27 entries in 3 dimensions give 3, and 26 entries give 2.
		int r = (int) Math.floor(Math.pow(entries, 1.0 / dimensions));

		while (Math.pow(r + 1, dimensions) <= entries) {
			++r;
		}

		while (r > 0 && Math.pow(r, dimensions) > entries) {
			--r;
		}

		return r;
	}

	/**
	 * The Vorbis 32-bit float: sign bit, 10-bit exponent biased by 788, 21-bit mantissa.
	 */
	static float unpackFloat(int bits) {
		// The exponent mask leaves out the sign bit; a set sign bit negates the mantissa before
		// scaling, and a mantissa of 1 with exponent 788 unpacks to 1.0.
		int mantissa = bits & 0x1fffff;
		int exponent = (bits & 0x7fe00000) >>> 21;
		if (bits < 0) {
			mantissa = -mantissa;
		}

		return (float) (mantissa * Math.pow(2.0, exponent - 788));
	}

	/**
	 * Reads one codeword and gives its entry's vector.
	 */
	static float[] decodeVector(Codebook codebook, BitBuffer buffer) {
		// Needs a lookup table: vectors is null for lookup type 0.
		return codebook.vectors[Element.readCodeword(codebook, buffer)];
	}
}
