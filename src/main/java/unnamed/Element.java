/*
 * Decodes one prefix-code entry: tree[2n] and tree[2n+1] are node n's children for bits 0 and 1.
 */
package unnamed;

public class Element {
	/**
	 * Reads one codeword bit by bit down the book's code tree and gives its entry.
	 */
	static int readCodeword(Codebook codebook, BitBuffer buffer) {
		int node = 0;

		while (true) {
			int child = codebook.tree[node * 2 + buffer.readBit(-1180106543)];
			if (child < 0) {
				// Leaves are stored negative, so a child of -4 gives entry 3.
				return -1 - child;
			}

			node = child;
		}
	}
}
