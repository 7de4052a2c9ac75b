/*
 * Holds a BufferTarget; validate has an empty body and reads nothing.
 */
package unnamed;

public class CryptoBuffer {
	BufferTarget target;

	void validate() {
	}
}
