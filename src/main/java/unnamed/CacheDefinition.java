/*
 * Holds a definition record that is decoded from an opcode stream, fetched by id from group 11 of
 * an archive and kept in a shared LRU cache. On a cache miss, the load methods fetch raw bytes
 * through the static archive loader. They then run decode, which passes each opcode to
 * decodeOpcode until a zero byte, and finally call finish and cache the result. The decoded state
 * picks, through ArrayKindLookup, whether resolve reports the name, the timestamp or the level.
 * Numeric fields are stored multiplied by one constant and multiplied by another when read.
 */
package unnamed;

public class CacheDefinition extends Linkable {

    boolean active;
    static final int longOpcode = 7;
    static final int intOpcode = 8;
    // Stored multiplied by an encoding constant; decoded with -1042738971.
    int state;
    static final int typeSize = 24;
    /**
     * Every load method uses this loader without a null check, so setArchive or setLoader must run
     * before the first cache miss.
     */
    static ArchiveLoader archive;
    public int level;
    public long timestamp;
    public String name;
    /**
     * Shared by all instances and keyed by definition id. clearCache and flushCache both empty it,
     * so the next load decodes afresh.
     */
    static LruCache cache = new LruCache(64);
    public static final int maxLevel = 22;
    public static final int maxCount = 72;
    @Deprecated
    static final int defaultFlag = 1;

    /**
     * Runs after decoding and before the definition enters the cache; its body is empty, so it
     * changes no field.
     */
    void finish(byte dummy) {
        try {
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ok.az(" + ')');
        }
    }

    /**
     * Static form of resolve with the same priority: the name when the decoded state maps to
     * STRING, the decoded timestamp when it maps to LONG, and otherwise the decoded level.
     */
    public static Object getValue(CacheDefinition definition) {
        if (definition == null) {
            definition.getTimestamp();
        }
        if (definition.isReady((byte) -11)) {
            return definition.name;
        }
        if (definition.hasTimestamp(87265835)) {
            return (-4806168766828682101L) * definition.timestamp;
        }
        return (-567242611) * definition.level;
    }

    /**
     * Reads one unsigned byte at a time and passes each non-zero one to decodeOpcode, so the
     * stream must end with a zero byte. A check of -135930475 throws when that terminator is
     * reached.
     */
    void decode(PacketBuffer buffer, int check) {
        try {
            // Opcode 0 terminates the definition.
            while (true) {
                int opcode = buffer.readUnsignedByte(1458974663);
                if (0 == opcode) {
                    if (check == -135930475) {
                        throw new IllegalStateException();
                    }
                    break;
                }
                decodeOpcode(buffer, opcode, 426093039);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ok.aj(" + ')');
        }
    }

    /**
     * Opcode 1 sets state from one byte read as a char, and 8 sets it from an unsigned byte.
     * Opcode 2 reads level as an int, 4 clears active with no payload, 5 reads name as a string
     * and 7 reads timestamp as a long. Any other opcode reads nothing, so its payload bytes would
     * next be taken as opcodes.
     */
    void decodeOpcode(PacketBuffer buffer, int opcode, int check) {
        try {
            if (opcode == 1) {
                if (check == -1352574599) {
                    throw new IllegalStateException();
                }
                // Only the char 's' selects the non-zero state; any other byte leaves state at
                // zero.
                if (!('s' == CharConverter.toChar(buffer.readByte(-1720174454), (byte) 0))) {
                    state = 0;
                } else {
                    if (check == -1352574599) {
                        throw new IllegalStateException();
                    }
                    state = (-875146924);
                }
            } else if (8 == opcode) {
                if (check == -1352574599) {
                    throw new IllegalStateException();
                }
                // The raw byte is stored multiplied by a constant, and every reader multiplies
                // state by -1042738971 before lookup.
                state = buffer.readUnsignedByte(1458974663) * (-262918931);
            } else if (opcode == 2) {
                if (check == -1352574599) {
                    throw new IllegalStateException();
                }
                level = PacketBuffer.readInt(buffer, -1994106926) * (1908650565);
            } else if (4 == opcode) {
                active = false;
            } else if (opcode == 5) {
                if (check == -1352574599) {
                    throw new IllegalStateException();
                }
                name = PacketBuffer.readString(buffer, 358067330);
            } else if (7 == opcode) {
                if (check == -1352574599) {
                    throw new IllegalStateException();
                }
                // Stored multiplied here and multiplied by -4806168766828682101L in getTimestamp
                // and resolve.
                timestamp = buffer.readLong(-1881946655) * (-8417965668617362653L);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ok.ap(" + ')');
        }
    }

    /**
     * Decodes state and looks up its kind, returning true only for STRING. Passing 29 throws
     * instead of returning true.
     */
    public boolean isReady(byte index) {
        try {
            if (ArrayKindLookup.forId(state * (-1042738971), (byte) -44) == ArrayKind.STRING) {
                if (index == 29) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ok.aa(" + ')');
        }
    }

    public boolean isReadyCheck() {
        return ArrayKindLookup.forId(state * (-1042738971), (byte) -13) == ArrayKind.STRING;
    }

    /**
     * Order matters: a STRING state returns the name even if a timestamp was decoded, and level is
     * the fallback for every kind other than STRING or LONG.
     */
    public Object resolve(int check) {
        try {
            if (isReady((byte) 88)) {
                if (check >= 1178552019) {
                    throw new IllegalStateException();
                }
                return this.name;
            }
            if (hasTimestamp(87265835)) {
                if (check >= 1178552019) {
                    throw new IllegalStateException();
                }
                return (-4806168766828682101L) * timestamp;
            }
            return (-567242611) * level;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ok.ad(" + ')');
        }
    }

    public static void setArchive(ArchiveLoader loader) {
        archive = loader;
    }

    /**
     * A cache hit returns the shared instance, so a change made by one caller is seen by every
     * later one. If the archive has no file, the new definition keeps its constructor defaults
     * (active true, null name, zero level and timestamp). It is still cached, so later calls skip
     * the archive too.
     */
    public static CacheDefinition load(int id) {
        CacheDefinition opt = (CacheDefinition) cache.get(id);
        if (opt != null) {
            return opt;
        }
        byte[] data = archive.getFile(11, id, 409847397);
        opt = new CacheDefinition();
        if (data != null) {
            opt.decode(new PacketBuffer(data), -1271552649);
        }
        opt.finish((byte) -6);
        // Caching only after finish means a cache hit never returns a half-built definition.
        cache.put(opt, id);
        return opt;
    }

    public static void setLoader(ArchiveLoader loader) {
        archive = loader;
    }

    /**
     * Static twin of isReadyCheck and isDefault; a null definition throws NullPointerException.
     */
    public static boolean isReadyFor(CacheDefinition definition) {
        return ArrayKindLookup.forId(definition.state * (-1042738971), (byte) -89) == ArrayKind.STRING;
    }

    /**
     * True only when the decoded state maps to LONG. With that kind, any dummy other than 87265835
     * throws, and every caller in this class passes exactly that value.
     */
    public boolean hasTimestamp(int dummy) {
        try {
            boolean timestampFlag = false;
            if (ArrayKindLookup.forId((-1042738971) * this.state, (byte) -104) == ArrayKind.LONG) {
                if (dummy != 87265835) {
                    throw new IllegalStateException();
                }
                timestampFlag = true;
            }
            return timestampFlag;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ok.ai(" + ')');
        }
    }

    public long getTimestamp() {
        return (-4806168766828682101L) * timestamp;
    }

    /**
     * Decodes into an existing definition, so fields missing from the stream keep their earlier
     * values.
     */
    public static void decodeInto(CacheDefinition definition, PacketBuffer buffer) {
        if (definition == null) {
            definition.reset();
            return;
        }
        while (true) {
            int opcode = buffer.readUnsignedByte(1458974663);
            if (0 == opcode) {
                break;
            }
            definition.decodeOpcode(buffer, opcode, -1910700258);
        }
    }

    public String getName() {
        return name;
    }

    void reset() {
    }

    /**
     * Returns the cached instance itself on a hit; otherwise it takes the same fetch, decode,
     * finish and cache steps as load.
     */
    public static CacheDefinition loadCopy(int id) {
        CacheDefinition copy = (CacheDefinition) cache.get(id);
        if (copy != null) {
            return copy;
        }
        byte[] data = archive.getFile(11, id, 409847397);
        copy = new CacheDefinition();
        if (data != null) {
            copy.decode(new PacketBuffer(data), 1098190166);
        }
        copy.finish((byte) -99);
        cache.put(copy, id);
        return copy;
    }

    public static void clearCache() {
        cache.clear();
    }

    public static void flushCache() {
        cache.clear();
    }

    /**
     * active starts true, and only opcode 4 clears it.
     */
    CacheDefinition() {
        active = true;
    }

    void onRelease() {
    }

    /**
     * Same steps as load, differing only in the check value passed to decode and the byte passed
     * to finish.
     */
    public static CacheDefinition loadById(int id) {
        CacheDefinition result = (CacheDefinition) cache.get(id);
        if (result != null) {
            return result;
        }
        byte[] data = archive.getFile(11, id, 409847397);
        result = new CacheDefinition();
        if (data != null) {
            result.decode(new PacketBuffer(data), -1379105111);
        }
        result.finish((byte) -16);
        cache.put(result, id);
        return result;
    }

    void onInit() {
    }

    /**
     * Same terminator loop as decode, without the check argument or the error wrapping.
     */
    void decodeAll(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(1458974663);
            if (0 == opcode) {
                break;
            }
            decodeOpcode(buffer, opcode, 1096777667);
        }
    }

    /**
     * Static version of decodeOpcode with no check argument, writing into the given definition.
     */
    public static void decodeField(CacheDefinition definition, PacketBuffer buffer, int opcode) {
        if (definition == null) {
            definition.isDefault();
        }
        if (opcode == 1) {
            if (!('s' == CharConverter.toChar(buffer.readByte(-1701844950), (byte) 0))) {
                definition.state = 0;
            } else {
                definition.state = -875146924;
            }
        } else if (8 == opcode) {
            definition.state = buffer.readUnsignedByte(1458974663) * (-262918931);
        } else if (opcode == 2) {
            definition.level = PacketBuffer.readInt(buffer, -1176449709) * (1908650565);
        } else if (4 == opcode) {
            definition.active = false;
        } else if (opcode == 5) {
            definition.name = PacketBuffer.readString(buffer, 1669004160);
        } else if (7 == opcode) {
            definition.timestamp = buffer.readLong(-1881946655) * (-8417965668617362653L);
        }
    }

    /**
     * For opcodes 8, 2, 4, 5 and 7, matches decodeOpcode, with no check argument or error
     * wrapping.
     */
    void readField(PacketBuffer buffer, int opcode) {
        if (opcode == 1) {
            if (442873602 == CharConverter.toChar(buffer.readByte(-1601217270), (byte) 0)) {
                state = 1469603709;
            } else {
                state = 0;
            }
        } else {
            if (8 == opcode) {
                state = (-262918931) * buffer.readUnsignedByte(1458974663);
            } else if (opcode == 2) {
                level = PacketBuffer.readInt(buffer, -1483884409) * (1908650565);
            } else if (4 == opcode) {
                active = false;
            } else if (opcode == 5) {
                name = PacketBuffer.readString(buffer, 561491099);
            } else if (7 == opcode) {
                timestamp = buffer.readLong(-1881946655) * (-8417965668617362653L);
            }
        }
    }

    public boolean isDefault() {
        return ArrayKindLookup.forId((-1042738971) * state, (byte) -114) == ArrayKind.STRING;
    }

    /**
     * True only when the decoded state maps to LONG, as in hasTimestamp but with no dummy check.
     */
    public static boolean isTaggedFor(CacheDefinition definition) {
        return ArrayKindLookup.forId((-1042738971) * definition.state, (byte) -61) == ArrayKind.LONG;
    }

    public boolean isMarked() {
        return ArrayKindLookup.forId(state * (-1042738971), (byte) -48) == ArrayKind.LONG;
    }

    /**
     * Builds a new 17-element array on each call, so a caller that changes it affects no other
     * caller.
     */
    public static ValueType[] getTypes(byte dummy) {
        try {
            return new ValueType[]{ValueType.FIRST, ValueType.SECOND, ValueType.THIRD,
                    ValueType.FOURTH, ValueType.FIFTH,
                    ValueType.SIXTH, ValueType.SEVENTH,
                    ValueType.EIGHTH, ValueType.NINTH,
                    ValueType.TENTH, ValueType.ELEVENTH,
                    ValueType.TWELFTH, ValueType.THIRTEENTH,
                    ValueType.FOURTEENTH, ValueType.FIFTEENTH,
                    ValueType.SIXTEENTH, ValueType.SEVENTEENTH};
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ok.aq(" + ')');
        }
    }

    /**
     * Multiplies the stored level by the decode constant, giving the value stored before opcode 2
     * encoded it.
     */
    public int getLevel() {
        return level * (-567242611);
    }

    /**
     * The caller's array is stored by reference, so later writes to values show through the
     * result. Size and capacity both come from the length, each multiplied by its own constant. An
     * empty array gives zero for both, and a null array throws NullPointerException, which is
     * wrapped by ErrorWrapper.
     */
    public static ValueArray wrapArray(int[] values, int dummy) {
        try {
            ValueArray value = new ValueArray(ArrayKind.INT, true);
            value.intValues = values;
            value.size = values.length * (1219995011);
            value.capacity = values.length * (-1844569127);
            return value;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ok.am(" + ')');
        }
    }
}
