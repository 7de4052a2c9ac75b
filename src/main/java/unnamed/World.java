package unnamed;

/**
 * A world of the world list: its address and label, and its id (read with -1629157461) and
 * properties (read with -2029810937), kept encoded like the client's other fields. Bit 0 of the
 * properties marks a members world; the WorldType masks mark the other types.
 */
public class World {
	String address;
	int id;
	String label;
	int properties;

	boolean isMembers(int guard) {
		return (this.properties * -2029810937 & 1) != 0;
	}
}
