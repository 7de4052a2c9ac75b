/*
 * Each record has one read and one write entry point, plus two body readers and two body writers.
 */
package unnamed;

/**
 * A record that reads itself from a buffer and writes itself through a Writer.
 */
public abstract class MapComponent {
	abstract void writeTo(Writer writer, int guard);

	abstract void readFrom(PacketBuffer buffer, int guard);

	abstract void readBody(PacketBuffer buffer);

	abstract void readBodyAlt(PacketBuffer buffer);

	abstract void writeBody(Writer writer);

	abstract void writeBodyAlt(Writer writer);
}
