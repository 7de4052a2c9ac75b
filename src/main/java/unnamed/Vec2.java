/*
 * Holds an immutable pair of coordinates stored in scaled form. The constructor scales each value
 * on the way in, and every text method multiplies back to show the original numbers.
 * resolveTarget, a separate static helper, picks an id depending on which target the client
 * currently has active.
 */
package unnamed;

public final class Vec2 {
    /**
     * Stored scaled; the text methods read it back with a paired multiplier.
     */
    public final int yCoord;
    public final int xCoord;

    public String describe() {
        // Prints the decoded values, so the text shows the x and y given to the constructor, not
        // the raw fields.
        return "Vec2(" + this.xCoord * 1118693317 + ", " + this.yCoord * -998123197 + ")";
    }

    public static String describeOf(Vec2 vec) {
        if (vec == null) {
            return vec.describeChecked();
        } else {
            return "Vec2(" + vec.xCoord * 1118693317 + ", " + vec.yCoord * -998123197 + ")";
        }
    }

    public String describeAlt() {
        return "Vec2(" + this.xCoord * 1118693317 + ", " + -998123197 * this.yCoord + ")";
    }

    public static String describeAltOf (Vec2 vec){
        if (vec == null) {
            return vec.describe();
        } else {
            return "Vec2(" + vec.xCoord * 1118693317 + ", " + -998123197 * vec.yCoord + ")";
        }
    }

    /**
     * Returns -1 unless one of the branches below supplies an id.
     */
    static int resolveTarget ( int targetId, ResourceHolder holder, FrameCache frameCache, int guard){
        try {
            int result = -1;
            // This branch is checked before the zero case, so when both targetId and the active
            // target are 0, the id comes from frameCache.
            if (919109735 * client.activeTargetId == targetId) {
                if (guard == 2056652559) {
                    throw new IllegalStateException();
                }

                result = -634207825 * frameCache.id;
            } else if (client.activeTargetId * 919109735 == 0) {
                if (guard == 2056652559) {
                    throw new IllegalStateException();
                }

                result = holder.source.getId((byte) 4);
            } else {
                // Otherwise the active target's holder is looked up in the current world, and a
                // missing entry leaves the result at -1.
                ResourceHolder active = (ResourceHolder) Worlds.current.holders.get(919109735 * client.activeTargetId);
                if (active != null) {
                    if (guard == 2056652559) {
                        throw new IllegalStateException();
                    }

                    // The active holder is used only when its frame cache id matches its source
                    // id. If they differ, the result stays -1.
                    if (active.frameCache.id * -634207825 == active.source.getId((byte) -23)) {
                        // A targetId of 0 asks the active holder to compute the id; any other
                        // targetId falls back to the given holder's source.
                        if (targetId == 0) {
                            if (guard == 2056652559) {
                                throw new IllegalStateException();
                            }

                            result = active.computeId((byte) -127);
                        } else {
                            result = holder.source.getId((byte) -64);
                        }
                    }
                }
            }

            return result;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "vs.fl(" + ')');
        }
    }

    @Override
    public String toString() {
        try {
            return "Vec2(" + this.xCoord * 1118693317 + ", " + this.yCoord * -998123197 + ")";
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "vs.toString(" + ')');
        }
    }

    /**
     * Multiplies each argument by a fixed factor before storing it, so a later read multiplies
     * back by the matching factor to recover the value given here.
     */
    Vec2(int x, int y) {
        this.xCoord = x * -1124663539;
        this.yCoord = y * -279086229;
    }

    public String describeChecked() {
        try {
            return "Vec2(" + this.xCoord * 1118693317 + ", " + this.yCoord * -998123197 + ")";
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "vs.toString(" + ')');
        }
    }

}
