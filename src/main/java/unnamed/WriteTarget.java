package unnamed;

/**
 * Something a buffer is written into.
 */
interface WriteTarget {
	void accept(PacketBuffer out);
}
