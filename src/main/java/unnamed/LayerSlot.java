package unnamed;

/**
 * One transform slot of a DefaultTileSet.
 */
public class LayerSlot {
	final Matrix matrix = new Matrix();
	boolean hasMatrix;
	boolean visible;
}
