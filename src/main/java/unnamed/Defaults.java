/*
 * A single shared instance plus static default data and tile matrices. drawEntity passes itself on
 * to SceneRenderer2.drawEntity, and store caches frames in a HashMap by index.
 */
package unnamed;

/**
 * Model defaults: texture, vertex normals, the shared tile matrices, and the frames kept per index.
 */
public class Defaults {
	static final Defaults DEFAULTS = new Defaults();
	static final byte[] DEFAULT_DATA = new byte[1];
	static final Matrix DEFAULT_BASE_TILE = new Matrix();
	static final Matrix DEFAULT_OVERLAY_TILE = new Matrix();
	static final Matrix DEFAULT_SHADOW_TILE = new Matrix();
	ModelTexture texture;
	int[] vertexNormalsX;
	/**
	 * A later store under the same index replaces the earlier frame. A null from current is stored
	 * as null, because HashMap accepts null values.
	 */
	final java.util.Map<Integer, Object> stored = new java.util.HashMap<>();

	int[] getVertexNormalsX() {
		return this.vertexNormalsX;
	}

	void drawEntity(EntitySource source, CurveLoader curveLoader, int index, boolean[] flags, boolean skipCache, boolean drawOverlay) {
		SceneRenderer2.drawEntity(this, source, curveLoader, index, flags, skipCache, drawOverlay);
	}

	/**
	 * Keeps the loader's finished frame under the index.
	 */
	void store(CurveLoader curveLoader, int index) {
		this.stored.put(index, curveLoader.current(-1824441872));
	}
}
