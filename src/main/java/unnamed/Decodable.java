/*
 * The implementer reads its own fields from the buffer in place.
 */
package unnamed;

/**
 * A value that reads itself from a buffer; it needs a public no-argument constructor.
 */
public interface Decodable {
	void decode(PacketBuffer buffer, byte guard);
}
