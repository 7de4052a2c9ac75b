/*
 * Subclasses decode one opcode at a time and then run postDecode. instance is static and shared,
 * while location belongs to each object.
 */
package unnamed;

/**
 * A record decoded opcode by opcode (Rect.pumpFrom).
 */
public abstract class FileConfig {
	abstract void decodeOpcode(PacketBuffer buffer, int opcode, int version, short guard);

	abstract void postDecode();

	/**
	 * The settings that name the directory the preferences file lives in.
	 */
	static FileConfig instance;
	java.io.File location;
}
