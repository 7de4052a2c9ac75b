/*
 * Abstract base with one int value; subclasses supply finishDecode.
 */
package unnamed;

/**
 * An entry decoded from a buffer by opcode (HashUtil2.readIntoField).
 */
public abstract class DecodableEntry {
	int value;

	abstract void finishDecode();
}
