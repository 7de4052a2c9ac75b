/*
 * Builds four-cornered shapes placed from a BoundsBox template at a point, with the corners chosen
 * by one of sixteen orientation buckets. A shared, fixed-size static pool recycles instances.
 * obtain takes the most recently released quad and clears it, or constructs a new one when the
 * pool is empty. returnToPool, recycle, release and their checked forms push a quad back only when
 * there is room. Every pool access locks the pool array. The originX, originY and tag fields, and
 * poolSize, are stored scaled, and every read multiplies them by a fixed factor.
 */
package unnamed;

import java.util.Arrays;

public class PooledQuad {
    int originY;
    /**
     * Corner y values, parallel to xs. Index i in both arrays is one corner, and the length is
     * always four.
     */
    final int[] ys;
    int originX;
    /**
     * Capacity multiplier, used at class init and in the checked release methods to size and bound
     * the pool.
     */
    static final int POOL_CAPACITY = -2116736784;
    int tag;
    /**
     * Stack of spare quads. Entries from index zero up to the decoded poolSize minus one are the
     * ones available to obtain.
     */
    static final PooledQuad[] pool;
    /**
     * Scaled count of pooled quads; every read and update goes through the same multiplier.
     */
    static int poolSize;
    public static final int QUAD_TYPE = 6;
    final int[] xs;
    public static final int VERTEX_COUNT = 4;

    static {
        poolSize = 0;
        // The array length is fixed here, and every push compares the decoded size with this same
        // product, so the array is never written past its end.
        pool = new PooledQuad[-248673169 * -2116736784];
    }

    /**
     * No bounds check: any index outside zero to three throws ArrayIndexOutOfBoundsException.
     */
    public static int getQuadX(PooledQuad quad, int index) {
        return quad.xs[index];
    }

    /**
     * Returns the decoded originY; the guard argument is not used.
     */
    int getOriginY(int guard) {
        try {
            return 920758671 * this.originY;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "vu.aa(" + ')');
        }
    }

    /**
     * The corner values are plain sums of the point and the template offsets, while originX,
     * originY and tag are written in scaled form, so read them back only through their getters.
     */
    public void initFromTemplate(BoundsBox bd, int x, int y, int orientationFlag) {
        this.tag = 1526736485 * bd.tag;
        // Adding 64 before masking to 0..2047 and dividing by 128 rounds to the nearest bucket of
        // 128, giving 0..15. For example, 70 becomes 134 and lands in bucket 1, while 2047 becomes
        // 2111, masks to 63 and lands in bucket 0.
        orientationFlag += 64;
        orientationFlag &= 2047;
        int quadrant = orientationFlag / 128;
        // The origin is the point shifted by the template's offset for this bucket, the same
        // offset the corners use.
        this.originX = (x + bd.originXOffset(quadrant, 129248871)) * 526022005;
        this.originY = (y + bd.originYOffset(quadrant, -814112706)) * 1878349167;
        // Corners are filled in index order from 0 to 3, each using the template's corner offset
        // for the same bucket.
        this.xs[0] = x + bd.cornerX(quadrant, 0, -480822255);
        this.ys[0] = y + bd.cornerY(quadrant, 0, 1850559261);
        this.xs[1] = x + bd.cornerX(quadrant, 1, -576167654);
        this.ys[1] = y + bd.cornerY(quadrant, 1, 1850559261);
        this.xs[2] = x + bd.cornerX(quadrant, 2, 1339059507);
        this.ys[2] = y + bd.cornerY(quadrant, 2, 1850559261);
        this.xs[3] = x + bd.cornerX(quadrant, 3, 1508423827);
        this.ys[3] = y + bd.cornerY(quadrant, 3, 1850559261);
    }

    /**
     * Pushes this quad onto the pool if it is below capacity. When the pool is full, the quad is
     * not kept.
     */
    public void returnToPool() {
        synchronized (pool) {
            if (2073628927 * poolSize < -248673169 * -2116736784) {
                // Increments the scaled size first, then stores at the decoded new size minus one,
                // which is the old top slot.
                pool[2073628927 * (poolSize += 4583167) - 1] = this;
            }

        }
    }

    /**
     * Returns a corner y value; the guard argument is ignored and a bad index throws, which the
     * catch wraps.
     */
    int getY ( int index, int guard){
        try {
            return this.ys[index];
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "vu.aj(" + ')');
        }
    }

    /**
     * Returns the decoded tag copied from the template; the guard argument is not used.
     */
    int getTag ( int guard){
        try {
            return 1945821273 * this.tag;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "vu.ai(" + ')');
        }
    }

    int getX ( int index){
        return this.xs[index];
    }

    /**
     * Same pool push as returnToPool.
     */
    public void recycle() {
        synchronized (pool) {
            if (2073628927 * poolSize < -248673169 * -2116736784) {
                pool[2073628927 * (poolSize += 4583167) - 1] = this;
            }

        }
    }

    /**
     * Same pool push as returnToPool.
     */
    public void release() {
        synchronized (pool) {
            if (2073628927 * poolSize < -248673169 * -2116736784) {
                pool[2073628927 * (poolSize += 4583167) - 1] = this;
            }

        }
    }

    /**
     * Fields other than the corner arrays start at zero, the same state that clear and reset
     * restore.
     */
    PooledQuad() {
        this.xs = new int[4];
        this.ys = new int[4];
    }

    int getYAt(int index) {
        return ys[index];
    }

    /**
     * Static form of initFromTemplate acting on the quad passed in.
     */
    public static void initFromTemplateStatic(PooledQuad quad, BoundsBox bd, int x, int y, int orientationFlag) {
        if (quad == null) {
            quad.getOriginYValue();
        }

        quad.tag = bd.tag * 1526736485;
        orientationFlag += 64;
        orientationFlag &= 2047;
        int quadrant = orientationFlag / 128;
        quad.originX = (x + bd.originXOffset(quadrant, 129248871)) * 526022005;
        quad.originY = (y + bd.originYOffset(quadrant, 994039087)) * 1878349167;
        quad.xs[0] = x + bd.cornerX(quadrant, 0, -1674551628);
        quad.ys[0] = y + bd.cornerY(quadrant, 0, 1850559261);
        quad.xs[1] = x + bd.cornerX(quadrant, 1, -1213588642);
        quad.ys[1] = y + bd.cornerY(quadrant, 1, 1850559261);
        quad.xs[2] = x + bd.cornerX(quadrant, 2, 1357809307);
        quad.ys[2] = y + bd.cornerY(quadrant, 2, 1850559261);
        quad.xs[3] = x + bd.cornerX(quadrant, 3, 1806574638);
        quad.ys[3] = y + bd.cornerY(quadrant, 3, 1850559261);
    }

    /**
     * Static corner x read; the guard argument is unused and a bad index is wrapped by the catch.
     */
    public static int getX(PooledQuad quad, int index,  int guard) {
        if (quad == null) {
            return quad.getXChecked(index, index);
        } else {
            try {
                return quad.xs[index];
            } catch (RuntimeException e) {
                throw ErrorReporter.wrap(e, "vu.az(" + ')');
            }
        }
    }

    /**
     * Returns the decoded originX of the given quad.
     */
    public static int getOriginXOf(PooledQuad quad, byte guard) {
        if (quad == null) {
            quad.getOriginXChecked(guard);
        }

        try {
            return -530517283 * quad.originX;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "vu.ap(" + ')');
        }
    }

    int getTagValue() {
        return tag * 1945821273;
    }

    int getYAlt(int index) {
        return ys[index];
    }

    int getYChecked(int index) {
        return ys[index];
    }

    /**
     * Zeroes every field, so a quad from obtain carries nothing over from its last use; the index
     * argument is ignored.
     */
    void clear(int index) {
        try {
            this.originX = 0;
            this.originY = 0;
            this.tag = 0;
            Arrays.fill(this.xs, 0);
            Arrays.fill(this.ys, 0);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "vu.ae(" + ')');
        }
    }

    int getOriginX() {
        return -530517283 * originX;
    }

    int getOriginYValue() {
        return 920758671 * originY;
    }

    /**
     * Same placement as initFromTemplate.
     */
    public void initFromTemplateB(BoundsBox bd, int x, int y, int orientationFlag) {
        tag = 1526736485 * bd.tag;
        orientationFlag += 64;
        orientationFlag &= 2047;
        int quadrant = orientationFlag / 128;
        originX = (x + bd.originXOffset(quadrant, 129248871)) * 526022005;
        originY = (y + bd.originYOffset(quadrant, -957671368)) * 1878349167;
        xs[0] = x + bd.cornerX(quadrant, 0, 638868525);
        ys[0] = y + bd.cornerY(quadrant, 0, 1850559261);
        xs[1] = x + bd.cornerX(quadrant, 1, 1308982112);
        ys[1] = y + bd.cornerY(quadrant, 1, 1850559261);
        xs[2] = x + bd.cornerX(quadrant, 2, -1728017662);
        ys[2] = y + bd.cornerY(quadrant, 2, 1850559261);
        xs[3] = x + bd.cornerX(quadrant, 3, 220096650);
        ys[3] = y + bd.cornerY(quadrant, 3, 1850559261);
    }

    int getTagAlt() {
        return tag * 1945821273;
    }

    // Takes a quad from the pool, or creates one when the pool is empty.
    public static PooledQuad obtain() {
        synchronized (pool) {
            // When the pool is empty a new quad is built, so obtain never returns null.
            if (0 == 2073628927 * poolSize) {
                return new PooledQuad();
            } else {
                // Decrements first, so the decoded size now points at the top entry. That entry is
                // cleared and then returned, and its slot counts as free for the next push.
                pool[2073628927 * (poolSize -= 4583167)].clear(-287089001);
                return pool[2073628927 * poolSize];
            }
        }
    }

    /**
     * Same placement as initFromTemplate.
     */
    public void initFromTemplateC(BoundsBox bd, int x, int y, int orientationFlag) {
        tag = 1526736485 * bd.tag;
        orientationFlag += 64;
        orientationFlag &= 2047;
        int quadrant = orientationFlag / 128;
        originX = (x + bd.originXOffset(quadrant, 129248871)) * 526022005;
        originY = (y + bd.originYOffset(quadrant, 1541298361)) * 1878349167;
        xs[0] = x + bd.cornerX(quadrant, 0, -567444031);
        ys[0] = y + bd.cornerY(quadrant, 0, 1850559261);
        xs[1] = x + bd.cornerX(quadrant, 1, -2027191492);
        ys[1] = y + bd.cornerY(quadrant, 1, 1850559261);
        xs[2] = x + bd.cornerX(quadrant, 2, 995243133);
        ys[2] = y + bd.cornerY(quadrant, 2, 1850559261);
        xs[3] = x + bd.cornerX(quadrant, 3, -599855272);
        ys[3] = y + bd.cornerY(quadrant, 3, 1850559261);
    }

    /**
     * Same zeroing as clear, without the exception wrapping.
     */
    void reset() {
        originX = 0;
        originY = 0;
        tag = 0;
        Arrays.fill(xs, 0);
        Arrays.fill(ys, 0);
    }

    /**
     * Same placement as initFromTemplate.
     */
    public void initFromTemplateD(BoundsBox bd, int x, int y, int orientationFlag) {
        tag = 1526736485 * bd.tag;
        orientationFlag += 64;
        orientationFlag &= 2047;
        int quadrant = orientationFlag / 128;
        originX = (x + bd.originXOffset(quadrant, 129248871)) * 526022005;
        originY = (y + bd.originYOffset(quadrant, -1519316581)) * 1878349167;
        xs[0] = x + bd.cornerX(quadrant, 0, -2058610865);
        ys[0] = y + bd.cornerY(quadrant, 0, 1850559261);
        xs[1] = x + bd.cornerX(quadrant, 1, 247650555);
        ys[1] = y + bd.cornerY(quadrant, 1, 1850559261);
        xs[2] = x + bd.cornerX(quadrant, 2, -1938371267);
        ys[2] = y + bd.cornerY(quadrant, 2, 1850559261);
        xs[3] = x + bd.cornerX(quadrant, 3, 1906125741);
        ys[3] = y + bd.cornerY(quadrant, 3, 1850559261);
    }

    /**
     * Static checked push. Apart from the guard check, it stores the given quad exactly as
     * returnToPool does.
     */
    public static void returnToPoolStatic(PooledQuad quad, int guard) {
        if (quad == null) {
            quad.returnToPoolChecked(guard);
        }

        try {
            synchronized (pool) {
                // The bound is recomputed from POOL_CAPACITY, which gives the same product used to
                // size the array.
                if (2073628927 * poolSize < -248673169 * POOL_CAPACITY) {
                    if (guard <= -1010598886) {
                        throw new IllegalStateException();
                    }

                    pool[2073628927 * (poolSize += 4583167) - 1] = quad;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "vu.ah(" + ')');
        }
    }
        int getXChecked ( int index, int guard){
            try {
                return this.xs[index];
            } catch (RuntimeException e) {
                throw ErrorReporter.wrap(e, "vu.az(" + ')');
            }
        }

        int getOriginXChecked ( byte guard){
            try {
                return -530517283 * this.originX;
            } catch (RuntimeException e) {
                throw ErrorReporter.wrap(e, "vu.ap(" + ')');
            }
        }

        /**
         * Same placement as initFromTemplate, with failures wrapped under their own label.
         */
        public static void initAt(PooledQuad quad, BoundsBox bd, int x, int y, int orientationFlag, int guard) {
            if (quad == null) {
                quad.initWithOffsets(bd, x, x, x, x);
            } else {
                try {
                    quad.tag = 1526736485 * bd.tag;
                    orientationFlag += 64;
                    orientationFlag &= 2047;
                    int quadrant = orientationFlag / 128;
                    quad.originX = (x + bd.originXOffset(quadrant, 129248871)) * 526022005;
                    quad.originY = (y + bd.originYOffset(quadrant, -1702831331)) * 1878349167;
                    quad.xs[0] = x + bd.cornerX(quadrant, 0, 552563798);
                    quad.ys[0] = y + bd.cornerY(quadrant, 0, 1850559261);
                    quad.xs[1] = x + bd.cornerX(quadrant, 1, 565876768);
                    quad.ys[1] = y + bd.cornerY(quadrant, 1, 1850559261);
                    quad.xs[2] = x + bd.cornerX(quadrant, 2, -1033236153);
                    quad.ys[2] = y + bd.cornerY(quadrant, 2, 1850559261);
                    quad.xs[3] = x + bd.cornerX(quadrant, 3, 1590822992);
                    quad.ys[3] = y + bd.cornerY(quadrant, 3, 1850559261);
                } catch (RuntimeException e) {
                    throw ErrorReporter.wrap(e, "vu.ad(" + ')');
                }
            }
        }

        public void initWithOffsets(BoundsBox bd, int x, int y, int orientationFlag, int guard) {
            try {
                // Unlike every other init method, this one takes the tag from the template's
                // altTag field rather than from tag.
                this.tag = 1526736485 * bd.altTag;
                orientationFlag += 64;
                orientationFlag &= 2047;
                int quadrant = orientationFlag / 128;
                this.originX = (x + bd.originXOffset(quadrant, 129248871)) * 526022005;
                this.originY = (y + bd.originYOffset(quadrant, -1702831331)) * 1878349167;
                this.xs[0] = x + bd.cornerX(quadrant, 0, 552563798);
                this.ys[0] = y + bd.cornerY(quadrant, 0, 1850559261);
                this.xs[1] = x + bd.cornerX(quadrant, 1, 565876768);
                this.ys[1] = y + bd.cornerY(quadrant, 1, 1850559261);
                this.xs[2] = x + bd.cornerX(quadrant, 2, -1033236153);
                this.ys[2] = y + bd.cornerY(quadrant, 2, 1850559261);
                this.xs[3] = x + bd.cornerX(quadrant, 3, 1590822992);
                this.ys[3] = y + bd.cornerY(quadrant, 3, 1850559261);
            } catch (RuntimeException e) {
                throw ErrorReporter.wrap(e, "vu.ad(" + ')');
            }
        }

        /**
         * Checked instance push. It throws IllegalStateException for a guard at or below a fixed
         * bound; otherwise it behaves like returnToPool.
         */
        public void returnToPoolChecked (int guard){
            try {
                synchronized (pool) {
                    if (2073628927 * poolSize < -248673169 * POOL_CAPACITY) {
                        if (guard <= -1010598886) {
                            throw new IllegalStateException();
                        }

                        pool[2073628927 * (poolSize += 4583167) - 1] = this;
                    }
                }
            } catch (RuntimeException e) {
                throw ErrorReporter.wrap(e, "vu.ah(" + ')');
            }
        }
    }
