package unnamed;

public abstract class ItemTable {
	int[] entries;

	abstract int getEntry(int index, int guard);
}
