/*
 * Holds tile-set settings, three tile matrices and a growable array of layer slots. The no-arg
 * constructor gives each instance its own objects, while the boolean constructor, used for
 * DEFAULT, shares the Defaults objects.
 */
package unnamed;

import java.util.Arrays;

public class DefaultTileSet
{
	public int id;

	public byte[] data;

	public float brightness;

	public float contrast;

	public float opacity;

	public int minLevel;

	public int maxLevel;

	public Defaults defaults;

	public Matrix baseTile;

	public Matrix overlayTile;

	public Matrix shadowTile;

	public LayerSlot[] layers = new LayerSlot[MAX_MATRIX_SLOTS];

	public static final DefaultTileSet DEFAULT = new DefaultTileSet(true);

	private static final int MAX_MATRIX_SLOTS = 128;

	public DefaultTileSet()
	{
		defaults = new Defaults();
		data = new byte[1];
		baseTile = new Matrix();
		overlayTile = new Matrix();
		shadowTile = new Matrix();
	}

	/**
	 * Copies matrix into the slot at index, creating the slot on first use, and marks both world
	 * and local state dirty. An index past the end grows the array to exactly index + 1.
	 */
	public void addLayer(Matrix matrix, int index)
	{
		if (index >= layers.length)
			layers = Arrays.copyOf(layers, index + 1);

		LayerSlot layerMatrix = layers[index];
		if (layerMatrix == null)
		{
			layerMatrix = layers[index] = new LayerSlot();
		}

		layerMatrix.local.set(matrix);
		layerMatrix.worldDirty = true;
		layerMatrix.localDirty = true;
	}

	public DefaultTileSet(boolean useDefaults)
	{
		defaults = Defaults.DEFAULTS;
		data = Defaults.DEFAULT_DATA;
		baseTile = Defaults.DEFAULT_BASE_TILE;
		overlayTile = Defaults.DEFAULT_OVERLAY_TILE;
		shadowTile = Defaults.DEFAULT_SHADOW_TILE;
	}
}
