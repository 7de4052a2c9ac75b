/*
 * Integer 2D geometry helpers: point-on-segment tests, segment intersection by orientation checks
 * or by fixed-point slope-intercept lines, atan2 angles quantised to 2048 steps, rounding
 * division, and near-zero float checks. Slopes and intercepts carry 15 fractional bits, the same
 * amount as SHIFT, and angle results wrap into 0..2047 by masking. The class is used only through
 * static methods, since its constructor throws. The intersection and point tests hand the core
 * arithmetic to SegmentMath, SlopeMath and MenuEntryArrays.
 */
package unnamed;

public class GeometryUtil {
    static final int SHIFT = 15;
    static final float EPSILON = 0.0009765625F;
    public static final int MODE_BITS = 3;

    /**
     * The point passes when the value from MenuEntryArrays.dot for the offset (px-x0, py-y0) lies
     * between 0 and the squared segment length dx*dx+dy*dy, both ends included; with a true dot
     * product, segment (0,0)-(4,0) and point (2,5) give 8, which is inside 0..16.
     */
    static boolean segmentContainsPoint(int px, int py, int x0, int y0, int x1, int y1) {
        int dx = x1 - x0;
        int dy = y1 - y0;
        int dot = MenuEntryArrays.dot(dx, dy, px - x0, py - y0, (byte) 56);
        return 0 <= dot && dot <= dx * dx + dy * dy;
    }

    /**
     * EPSILON is 2^-10, and the bounds are strict, so exactly +EPSILON or -EPSILON counts as not
     * near zero.
     */
    static boolean isNearZero(float value) {
        return value < 0.0009765625F && value > -0.0009765625F;
    }

    /**
     * Same strict ±2^-10 test as isNearZero.
     */
    static boolean isTiny(float value) {
        return value < 0.0009765625F && value > -0.0009765625F;
    }

    /**
     * Same projection test as segmentContainsPoint.
     */
    static boolean segmentContainsPointAlt(int px, int py, int x0, int y0, int x1, int y1) {
        int dx = x1 - x0;
        int dy = y1 - y0;
        int dot = MenuEntryArrays.dot(dx, dy, px - x0, py - y0, (byte) 56);
        return 0 <= dot && dot <= dx * dx + dy * dy;
    }

    /**
     * atan2 returns radians in -π..π; the factor is about 1024/π, so a full turn spans 2048 units,
     * and & 0x7ff folds negative results into 0..2047: a quarter turn is about 512, minus a
     * quarter turn about 1536. The (int) cast truncates toward zero before masking.
     */
    public static int angleMasked(int y, int x) {
        return (int) (Math.atan2(y, x) * 325.94932345220167) & 0x7ff;
    }

    /**
     * Same 2048-unit angle as angleMasked.
     */
    public static int angle2048(int y, int x) {
        return (int) (Math.atan2(y, x) * 325.94932345220167) & 0x7ff;
    }

    /**
     * Both SegmentMath.testOrientation checks must pass, first on points (0,1,2), then on (0,2,3).
     * The second check does not run when the first fails.
     */
    public static boolean segmentsIntersect(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3) {
        if (!SegmentMath.testOrientation(x0, y0, x1, y1, x2, y2, (short) 25571)) {
            return false;
        }
        return SegmentMath.testOrientation(x0, y0, x2, y2, x3, y3, (short) 12556);
    }

    /**
     * Same 2048-unit angle as angleMasked.
     */
    public static int angleUnits(int y, int x) {
        return (int) (Math.atan2(y, x) * 325.94932345220167) & 0x7ff;
    }

    static boolean segmentContainsPointB(int px, int py, int x0, int y0, int x1, int y1) {
        int dx = x1 - x0;
        int dy = y1 - y0;
        int dot = MenuEntryArrays.dot(dx, dy, px - x0, py - y0, (byte) 56);
        return 0 <= dot && dot <= dx * dx + dy * dy;
    }

    /**
     * Each segment becomes a line y = slope*x + c with a fixed-point slope from SlopeMath.slope.
     * Equal slopes return false at once, so parallel and collinear overlapping segments are never
     * reported.
     */
    public static boolean linesIntersect(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3) {
        long denom0 = SlopeMath.slope(x0, y0, x1, y1, 1804108668);
        long denom1 = SlopeMath.slope(x2, y2, x3, y3, 1699498532);
        if (denom0 == denom1) {
            return false;
        }
        // The y-intercept in the same 15-bit fixed point: (y0 << 15) minus x0 times the slope.
        long c0 = ((long) y0 << 15) - x0 * denom0;
        long c1 = ((long) y2 << 15) - denom1 * x2;
        // Setting slope0*t + c0 equal to slope1*t + c1 gives the crossing x. For y = x (slope
        // 32768, c 0) and y = -x + 10 (slope -32768, c 327680), t = -(0 - 327680) / 65536 = 5. The
        // division truncates toward zero.
        int t = -(int) ((c0 - c1) / (denom0 - denom1));
        // The crossing x must fall inside the x range of both segments.
        if (Math.min(x0, x1) <= t && Math.max(x0, x1) >= t && (Math.min(x2, x3) <= t && Math.max(x2, x3) >= t)) {
            long proj;
            // The crossing y comes from the line with the smaller |slope|, so the truncation in t
            // moves the result the least.
            if (Math.abs(denom0) < Math.abs(denom1)) {
                proj = denom0 * t + c0 >> 15;
            } else {
                proj = c1 + denom1 * t >> 15;
            }
            // Continuing the example, proj = (32768*5 + 0) >> 15 = 5, which must also lie inside
            // both segments' y ranges.
            return Math.min(y0, y1) <= proj && Math.max(y0, y1) >= proj && Math.min(y2, y3) <= proj && Math.max(y2, y3) >= proj;
        }
        return false;
    }

    /**
     * Always throws, so the class cannot be instantiated.
     */
    GeometryUtil() throws Throwable {
        throw new Error();
    }

    static int dotProduct(int ax, int ay, int bx, int by) {
        return bx * ax + ay * by;
    }

    /**
     * Returns (dy << 15) / dx clamped to ±2^30. For vertical segments it returns +2^30 when y1 >=
     * y0, including a single point, and -2^30 when y1 < y0. Example: (0,0)-(2,1) gives 32768 / 2 =
     * 16384.
     */
    static long clampedSlope(int x0, int y0, int x1, int y1) {
        long upper = 1073741824L;
        long lower = -1073741824L;
        if (x1 != x0) {
            return Math.min(1073741824L, Math.max(-1073741824L, ((long) (y1 - y0) << 15) / (x1 - x0)));
        }
        if (y0 > y1) {
            return -1073741824L;
        }
        return 1073741824L;
    }

    public static int getRunEnergy(Actor state) {
        // The result comes from ScratchState.lookup, keyed by the actor's energyKey.
        return ScratchState.lookup(state.energyKey, (byte) 2);
    }

    public static void setIdValue(IdEntry target, int id) {
        if (target == null) {
            target.getId();
        }
        // The product is stored, not id itself, and it wraps on int overflow.
        target.idValue = -2131548818 * id;
    }

    /**
     * Same algorithm as linesIntersect. Only the extra arguments passed to SlopeMath.slope differ.
     */
    public static boolean linesIntersectStrict(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3) {
        long denom0 = SlopeMath.slope(x0, y0, x1, y1, 1883118945);
        long denom1 = SlopeMath.slope(x2, y2, x3, y3, 1785964404);
        if (denom0 == denom1) {
            return false;
        }
        long c0 = ((long) y0 << 15) - x0 * denom0;
        long c1 = ((long) y2 << 15) - denom1 * x2;
        int t = -(int) ((c0 - c1) / (denom0 - denom1));
        if (Math.min(x0, x1) <= t && Math.max(x0, x1) >= t && Math.min(x2, x3) <= t && Math.max(x2, x3) >= t) {
            long proj;
            if (Math.abs(denom0) < Math.abs(denom1)) {
                proj = denom0 * t + c0 >> 15;
            } else {
                proj = c1 + denom1 * t >> 15;
            }
            return Math.min(y0, y1) <= proj && Math.max(y0, y1) >= proj && (Math.min(y2, y3) <= proj && Math.max(y2, y3) >= proj);
        }
        return false;
    }

    /**
     * Same algorithm as linesIntersect. Only the extra arguments passed to SlopeMath.slope differ.
     */
    public static boolean linesIntersectOpen(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3) {
        long denom0 = SlopeMath.slope(x0, y0, x1, y1, 2098870504);
        long denom1 = SlopeMath.slope(x2, y2, x3, y3, 2089117992);
        if (denom0 == denom1) {
            return false;
        }
        long c0 = ((long) y0 << 15) - x0 * denom0;
        long c1 = ((long) y2 << 15) - denom1 * x2;
        int t = -(int) ((c0 - c1) / (denom0 - denom1));
        if (Math.min(x0, x1) <= t && (Math.max(x0, x1) >= t && Math.min(x2, x3) <= t && Math.max(x2, x3) >= t)) {
            long proj;
            if (Math.abs(denom0) < Math.abs(denom1)) {
                proj = denom0 * t + c0 >> 15;
            } else {
                proj = c1 + denom1 * t >> 15;
            }
            return Math.min(y0, y1) <= proj && Math.max(y0, y1) >= proj && Math.min(y2, y3) <= proj && Math.max(y2, y3) >= proj;
        }
        return false;
    }

    // Division rounded to the nearest integer, symmetric around zero
    public static int roundDivide(int value, int divisor) {
        if (value >= 0) {
            return (value + divisor / 2) / divisor;
        }
        // Negative values round their magnitude and then negate, so halves round away from zero:
        // roundDivide(7, 2) = 4 and roundDivide(-7, 2) = -4.
        return -((divisor / 2 + -value) / divisor);
    }

    /**
     * Same two-step orientation test as segmentsIntersect.
     */
    public static boolean segmentsIntersectAlt(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3) {
        if (!SegmentMath.testOrientation(x0, y0, x1, y1, x2, y2, (short) 28117)) {
            return false;
        }
        return SegmentMath.testOrientation(x0, y0, x2, y2, x3, y3, (short) 12886);
    }

    /**
     * Same rounding as roundDivide.
     */
    public static int roundDivideAlt(int value, int divisor) {
        if (value >= 0) {
            return (value + divisor / 2) / divisor;
        }
        return -((divisor / 2 + -value) / divisor);
    }

    /**
     * Same rounding as roundDivide.
     */
    public static int roundDivideSigned(int value, int divisor) {
        if (value >= 0) {
            return (value + divisor / 2) / divisor;
        }
        return -((divisor / 2 + -value) / divisor);
    }
}
