/*
 * Pairs a kind with a value, both stored scaled, and checks them against an InputListener. Kind 1
 * passes the value to handleKeyDown, kind 2 to releaseKeyPair, kind 3 to handleCharInput as a
 * char, and kind 4 to acceptFlag as the boolean value == 1; any other kind, or a null listener,
 * gives false. evaluate copies the instance's savedEnabled into the static applied flag before the
 * check and clears it afterwards, so applied reflects this condition only around the listener
 * call. The class also holds static routines: loading one rotated 8x8 chunk of a region's tile
 * data into a FrameCache, checking a buffer write against the cache size, and stepping an Actor
 * toward its target. Runtime errors in these are rethrown through ErrorWrapper.wrap.
 */
package unnamed;

public class VarCondition {
    /**
     * Read back through the 1143468841 factor before any dispatch.
     */
    int kind;
    static final int KIND_TWO = 2;
    static final int KIND_ONE = 1;
    public static boolean defaultEnabled;
    public static boolean applied;
    static final int KIND_ONE_ALT = 1;
    static final int KIND_THREE = 3;
    public static final int MAX_VALUE = 30;
    /**
     * A snapshot of defaultEnabled taken when the condition is constructed; saveFlag publishes it
     * into applied.
     */
    public boolean savedEnabled;
    /**
     * Read back through the -1083515669 factor before it is passed to the listener.
     */
    int value;
    static final int KIND_NONE = 0;

    /**
     * First sets a flag on each tile of the 8x8 block at (x, y) that the selected collision grid
     * accepts. It then reads 4 planes of 64x64 tile records and places only the chunk at (baseX,
     * baseY) on the given plane. Passing guard 39 makes the checks throw, so callers must pass any
     * other value.
     */
    static final void drawRegion(FrameCache frameCache, byte[] data, int index, int x, int y, int plane, int baseX, int baseY, int rotation, int offsetX, int offsetY, byte guard) {
        try {
            CollisionGrid[] cells = frameCache.collisionMaps;
            if (cells != null && index >= 0) {
                if (guard == 39) {
                    throw new IllegalStateException();
                }
                // An out-of-range index skips only the flag pass; tile reading below still runs.
                if (index < cells.length) {
                    if (guard == 39) {
                        return;
                    }
                    CollisionGrid cell = cells[index];
                    for (int dx = x; dx < 8 + x; dx++) {
                        if (guard == 39) {
                            throw new IllegalStateException();
                        }
                        for (int dy = y; dy < y + 8; dy++) {
                            if (guard == 39) {
                                throw new IllegalStateException();
                            }
                            if (cell.isInside(dx, dy, -2085384566)) {
                                if (guard == 39) {
                                    throw new IllegalStateException();
                                }
                                cell.addFlag(dx, dy, 1073741824, 1572070383);
                            }
                        }
                    }
                }
            }
            // Records are read in sequence from data, plane by plane and then x by y, so every
            // tile must be visited in this order.
            PacketBuffer buffer = new PacketBuffer(data);
            for (int z = 0; z < 4; z++) {
                if (guard == 39) {
                    throw new IllegalStateException();
                }
                for (int tileX = 0; tileX < 64; tileX++) {
                    if (guard == 39) {
                        throw new IllegalStateException();
                    }
                    for (int tileY = 0; tileY < 64; tileY++) {
                        // Tiles inside the selected 8x8 chunk are placed rotated; all others are read and discarded
                        if (plane == z) {
                            if (guard == 39) {
                                throw new IllegalStateException();
                            }
                            if (tileX >= baseX) {
                                if (guard == 39) {
                                    throw new IllegalStateException();
                                }
                                if (tileX < baseX + 8) {
                                    if (guard == 39) {
                                        throw new IllegalStateException();
                                    }
                                    if (tileY >= baseY) {
                                        if (guard == 39) {
                                            throw new IllegalStateException();
                                        }
                                        if (tileY < 8 + baseY) {
                                            if (guard == 39) {
                                                throw new IllegalStateException();
                                            }
                                            // The destination is x and y plus the tile's local
                                            // coordinates rotated by rotation. The second pair
                                            // uses the unrotated local coordinates plus the
                                            // offsets. Example: tileX = 13 gives local 13 & 7 = 5.
                                            RegionLoader.loadTile(frameCache, buffer, index, x + ChunkRotation.rotateX(tileX & 7, tileY & 7, rotation, (byte) 0), y + FrameCache.rotateY(tileX & 7, tileY & 7, rotation, -1739379803), offsetX + x + (tileX & 7), (tileY & 7) + (y + offsetY), rotation, 1481362839);
                                            continue;
                                        }
                                    }
                                }
                            }
                        }
                        // Runs for every tile outside the chunk so that the shared buffer stays in
                        // step for the tiles after it.
                        RegionLoader.loadTile(frameCache, buffer, 0, -1, -1, 0, 0, 0, -7929626);
                    }
                }
            }
            int flagBits;
            // An optional trailing byte is read only while data remains; at the end of data the
            // flags are 0.
            if (-288102741 * buffer.offset < buffer.payload.length) {
                if (guard == 39) {
                    throw new IllegalStateException();
                }
                flagBits = buffer.readUnsignedByte(1458974663);
            } else {
                flagBits = 0;
            }
            int flagsCopy = flagBits;
            int bit;
            // When bit 0 is set, one further 64x64 block of tile records follows, and each record
            // is skipped.
            if ((flagsCopy & 1) != 0) {
                if (guard == 39) {
                    throw new IllegalStateException();
                }
                bit = 1;
            } else {
                bit = 0;
            }
            int hasBit = bit;
            if (hasBit != 0) {
                if (guard == 39) {
                    throw new IllegalStateException();
                }
                for (int bx = 0; bx < 64; bx++) {
                    if (guard == 39) {
                        throw new IllegalStateException();
                    }
                    for (int by = 0; by < 64; by++) {
                        if (guard == 39) {
                            throw new IllegalStateException();
                        }
                        Node.skipTile(buffer, 1137878229);
                    }
                }
            }
        } catch (RuntimeException e) {
            // Any runtime error is rethrown with a method label added.
            throw ErrorWrapper.wrap(e, new StringBuilder().append("sx.aj(").append(')').toString());
        }
    }

    static boolean tryWriteBuffer(FrameCache cache, byte[] data, int x, int y, int unused) {
        try {
            // The cache's width and height minus one are passed as the largest allowed
            // coordinates; the last parameter is not used.
            return BufferOps.tryWrite(data, x, y, 465364039 * cache.sizeX - 1, -74768297 * cache.sizeY - 1, (byte)29);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rs.ad(" + ')');
        }
    }

    /**
     * Dispatches on kind as described for the class, without touching the applied flag.
     */
    boolean testCondition(InputListener listener) {
        if (null == listener) {
            return false;
        }
        switch (1143468841 * kind) {
            case 1:
                return listener.handleKeyDown(-1083515669 * value, (byte) 82);
            case 2:
                return listener.releaseKeyPair(value * -1083515669, -959241331);
            case 3:
                return listener.handleCharInput((char) (-1083515669 * value), (byte) 0);
            case 4:
                return listener.acceptFlag(value * -1083515669 == 1, -988861633);
            default:
                return false;
        }
    }

    /**
     * Same dispatch as testCondition.
     */
    boolean checkValue(InputListener listener) {
        if (null == listener) {
            return false;
        }
        switch (1143468841 * kind) {
            case 1:
                return listener.handleKeyDown(-1083515669 * value, (byte) 21);
            case 2:
                return listener.releaseKeyPair(value * -1083515669, -2078909818);
            case 3:
                return listener.handleCharInput((char) (-1083515669 * value), (byte) 0);
            case 4:
                return listener.acceptFlag(value * -1083515669 == 1, -988861633);
            default:
                return false;
        }
    }

    /**
     * Static form of the same dispatch, taking the condition as an argument.
     */
    public static boolean checkCondition(VarCondition condition, InputListener listener) {
        if (condition == null) {
            condition.reset(listener);
        }
        if (null == listener) {
            return false;
        }
        switch (1143468841 * condition.kind) {
            case 1:
                return listener.handleKeyDown(-1083515669 * condition.value, (byte) 121);
            case 2:
                return listener.releaseKeyPair(condition.value * -1083515669, -729487975);
            case 3:
                return listener.handleCharInput((char) (-1083515669 * condition.value), (byte) 0);
            case 4:
                return listener.acceptFlag(condition.value * -1083515669 == 1, -988861633);
            default:
                return false;
        }
    }

    VarCondition(int kind, int value) {
        int valueCopy = value;
        int kindCopy = kind;
        // savedEnabled captures defaultEnabled at this moment, so later changes to defaultEnabled
        // do not affect conditions that already exist.
        savedEnabled = defaultEnabled;
        // kind and value are stored multiplied by constants and read back elsewhere through the
        // 1143468841 and -1083515669 factors.
        this.kind = kind * 1913674009;
        this.value = -18158653 * value;
    }

    public void reset(InputListener listener) {
        applied = false;
    }

    /**
     * Callers must pass a token above 1259830621; otherwise a null listener, or kind 4 with value
     * 1, throws IllegalStateException.
     */
    boolean evaluate(InputListener listener, int token) {
        // Runs before the try block, so applied holds this condition's savedEnabled for the whole
        // check.
        saveFlag(listener);
        try {
            if (null == listener) {
                if (token <= 1259830621) {
                    throw new IllegalStateException();
                }
                // Also cleared on the null path, so applied does not stay set after an early
                // return.
                reset(listener);
                return false;
            }
            switch (1143468841 * this.kind) {
                case 1: {
                    boolean result = listener.handleKeyDown(-1083515669 * value, (byte) 106);
                    reset(listener);
                    return result;
                }
                case 2: {
                    boolean result = listener.releaseKeyPair(value * -1083515669, -2049626816);
                    reset(listener);
                    return result;
                }
                case 3: {
                    boolean result = listener.handleCharInput((char) (-1083515669 * value), (byte) 0);
                    reset(listener);
                    return result;
                }
                case 4: {
                    boolean flag;
                    if (value * -1083515669 == 1) {
                        if (token <= 1259830621) {
                            throw new IllegalStateException();
                        }
                        flag = true;
                    } else {
                        flag = false;
                    }
                    boolean result = listener.acceptFlag(flag, -988861633);
                    reset(listener);
                    return result;
                }
                default:
                    reset(listener);
                    return false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("sx.aq(").append(')').toString());
        }
    }

    public void saveFlag(InputListener listener) {
        applied = savedEnabled;
    }

    static final void updateMovement(Actor state, byte flag) {
        try {
            // The number of cycles left until moveEndCycle, kept at least 1 so the divisions below
            // never divide by zero.
            int max = Math.max(1, state.moveEndCycle * 1027175111 - -41736171 * client.cycle);
            int targetX = state.targetTileX * 2131583616 + state.size * 172266432;
            int targetY = state.size * 172266432 + state.targetTileY * 705991040;
            // Each call covers 1/max of the remaining distance with integer division. For example,
            // 4 cycles left and 100 units to go moves the actor 25, so it reaches the target on
            // the last cycle.
            state.x += (targetX - 222126483 * state.x) / max * -592059237;
            state.y += -1335816413 * ((targetY - 1232115851 * state.y) / max);
            state.stepIndex = 0;
            // Also resets stepIndex and copies targetOrientation into orientation.
            state.orientation = state.targetOrientation * 911162023;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("sx.bj(").append(')').toString());
        }
    }
}
