/*
 * No instances, since the constructor throws. forId scans linearly by id and casts the match.
 */
package unnamed;

public class DestinationPrioritySettings {
	DestinationPrioritySettings() throws Throwable {
		throw new Error();
	}

	/**
	 * The curve source with that id among AnimSequence.getDefaultTypes, or null when none has it.
	 */
	static AnimSequenceSource forId(int id, int guard) {
		return (AnimSequenceSource) EnumLookup.findById(AnimSequence.getDefaultTypes((byte) 0), id, guard);
	}
}
