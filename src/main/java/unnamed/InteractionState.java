package unnamed;

public class InteractionState {
	int[][] regions;

	boolean hasRegion(int index, byte guard) {
		return this.regions != null && index >= 0 && index < this.regions.length && this.regions[index] != null;
	}
}
