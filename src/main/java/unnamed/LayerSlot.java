/*
 * Each cached result carries its own dirty flag, so the world and local results are worked out
 * again separately.
 */
package unnamed;

/**
 * One transform slot of a DefaultTileSet: the local transform addLayer sets, and the world and
 * local results Skeleton caches from it until addLayer marks them dirty again.
 */
public class LayerSlot {
	final Batch local = new Batch();
	final Batch worldTransform = new Batch();
	final Batch localTransform = new Batch();
	boolean worldDirty;
	boolean localDirty;
}
