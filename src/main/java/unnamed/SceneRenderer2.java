/*
 * Holds a coefficient array with a scaled start offset, plus static helpers: drawing an entity
 * entry with an optional overlay and an optional cache store, reading a holder's flag, and
 * evaluating a polynomial by Horner's rule.
 */
package unnamed;

public class SceneRenderer2 {
    public static final int SIZE_BITS = 8;
    public static final int MAX_PITCH = 90;
    int offset;
    static final int HEADER_SIZE = 34;
    static final int FOOTER_SIZE = 24;
    float[] coefficients;

    public static void drawEntity(Defaults defaults, EntitySource source, CurveLoader curveLoader, int index, boolean[] flags, boolean skipCache, boolean drawOverlay) {
        if (defaults == null) {
            defaults.drawEntity(source, curveLoader, index, flags, skipCache, skipCache);
        }
        EntityEntry entry = source.getEntry(1470103287);
        // A missing entry skips both the apply step and the overlay, but the cache store below can
        // still run.
        if (entry != null) {
            entry.apply(curveLoader, index, flags, skipCache, 1192265556);
            if (drawOverlay) {
                OverlayRenderer.draw(defaults, entry, curveLoader.current(-1824441872));
            }
        }
        // The loader is stored only when caching is not skipped and the loader reports it is
        // complete.
        if (!skipCache && curveLoader.isComplete((byte) 62)) {
            defaults.store(curveLoader, index);
        }
    }

    SceneRenderer2(float[] coefficients, int start) {
        this.coefficients = coefficients;
        // start is stored multiplied by a constant rather than as given.
        offset = 221047411 * start;
    }

    public static boolean isFlagSet(FlagHolder state) {
        if (state == null) {
            state.validate();
        }
        return state.flag;
    }

    // Horner evaluation of the polynomial with the given coefficients
    static float evalPolynomial(float[] coefficients, int degree, float x) {
        // Example: coefficients {1, 2, 3}, degree 2, x = 2: result 3, then 3*2 + 2 = 8, then 8*2 +
        // 1 = 17, which is 1 + 2x + 3x². degree must be a valid index into coefficients.
        float result = coefficients[degree];
        for (int i = degree - 1; i >= 0; i--) {
            result = x * result + coefficients[i];
        }
        return result;
    }
}
