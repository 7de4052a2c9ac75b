/*
 * Keys names by a cleaned form so that spelling variants of one name collide in maps and sets,
 * while toString keeps the text as it was given.
 */
package unnamed;

/**
 * A player's name as the chat lists key it: two names are equal when they match after spaces,
 * underscores and non-breaking spaces are taken as one space, outer spaces dropped and case
 * ignored.
 */
public class Name {
	final String name;
	final String cleanName;
	final int type;

	public Name(String name, int type) {
		this.name = name;
		this.type = type;
		// For example "  Foo__Bar " becomes "foo bar". A null name gives a null cleanName, so two
		// null-named Names are equal; type never takes part in equality.
		this.cleanName = name == null ? null : name.replaceAll("[ _\u00a0]+", " ").trim().toLowerCase();
	}

	/**
	 * A name with something left after cleaning.
	 */
	boolean isValid(byte guard) {
		return this.cleanName != null && !this.cleanName.isEmpty();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Name && java.util.Objects.equals(this.cleanName, ((Name) other).cleanName);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(this.cleanName);
	}

	@Override
	public String toString() {
		return this.name;
	}
}
