/*
 * decode overwrites every field except next, which it leaves as it was. The version argument does
 * not change what is read.
 */
package unnamed;

/**
 * One key of an AnimSequence curve: its time (kept encoded, read with 860707437), its value, the
 * outgoing tangent (tangentIn is its time part, tangentOut its value part), the incoming tangent
 * (handleIn time, handleOut value), and the next key. Both tangents at zero hold the value; both at
 * Float.MAX_VALUE step to the next key.
 */
public class CurveKey {
	int time;
	float value;
	float tangentIn;
	float tangentOut;
	float handleIn;
	float handleOut;
	CurveKey next;

	/**
	 * Reads the time (two bytes, unsigned), then value, tangentIn, tangentOut, handleIn and
	 * handleOut as 32-bit floats. Every version the sequence passes has this layout.
	 */
	void decode(PacketBuffer stream, int version, int guard) {
		// The time is stored multiplied by -1181434011 and read back with 860707437, so compare
		// times only after decoding them.
		this.time = stream.readShort(431102802) * -1181434011;
		// intBitsToFloat keeps the raw bits, so NaN and infinities pass through unchanged.
		this.value = Float.intBitsToFloat(stream.readInt());
		this.tangentIn = Float.intBitsToFloat(stream.readInt());
		this.tangentOut = Float.intBitsToFloat(stream.readInt());
		this.handleIn = Float.intBitsToFloat(stream.readInt());
		this.handleOut = Float.intBitsToFloat(stream.readInt());
	}
}
