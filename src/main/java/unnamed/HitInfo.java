/*
 * Fills the gain table once, when the class loads.
 */
package unnamed;

/**
 * Floor 1 tables: the height range for each multiplier (1 to 4), and the gain for each scaled
 * height, from about -140 dB at 0 up to 1.0 at 255 in equal steps.
 */
public class HitInfo {
	static final int[] ranges = new int[]{256, 128, 86, 64};
	static final float[] gains = new float[256];

	static {
		for (int i = 0; i < 256; ++i) {
			// Each step up multiplies the gain by the same factor: i 255 gives exponent 0 and gain
			// 1.0, and i 0 gives the base itself.
			gains[i] = (float) Math.pow(1.0649863E-7, (255 - i) / 255.0);
		}
	}
}
