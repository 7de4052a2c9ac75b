/*
 * Holds one world map element definition and fills it from a byte stream where each entry is an
 * unsigned-byte opcode followed by that opcode's payload, ending at opcode 0. The decode loops
 * read opcodes and pass each one to readOpcode; decodeInto, decodeOp and decodeOpSecondary apply
 * the same payload layout without guard arguments. Integer fields are stored multiplied by a
 * constant and multiplied by another constant when read back. Icon models are looked up through a
 * static LruCache shared by every instance, keyed by icon id, and loaded through ModelLoader2 on a
 * miss. The bounds methods scan the coordinates that opcode 15 stores, so they only do anything
 * after a decode has set coords.
 */
package unnamed;

import net.runelite.api.worldmap.MapElementConfig;

/**
 * A world map element definition, decoded from opcode-tagged cache data.
 */
public class MapElementDefinition extends Linkable implements MapElementConfig {

    /**
     * Set only by opcode 17; stays null if the stream never carries that opcode.
     */
    public String name;
    public static int counter;
    /**
     * The constructor sets this true, and opcode 7 can only clear it, so no decoder here turns it
     * back on once cleared.
     */
    public boolean visible;

    /**
     * Static, so every definition loads its icon models from the same source; it must be assigned
     * before any icon method misses the cache.
     */
    public static ArchiveLoader archiveLoader;

    /**
     * Kept in multiplied form; getIdFor and getIdOf multiply it by a second constant to give the
     * id back.
     */
    public final int id;

    /**
     * Opcode 1 stores the unsigned short times -1677850131, so this default is exactly what opcode
     * 1 would store for a value of -1.
     */
    public int iconId = 1677850131;

    /**
     * Filled by opcode 4 from a variable-length int, kept in multiplied form.
     */
    public int spriteId;

    /**
     * One cache for all definitions, keyed by icon id; every icon loader checks it before asking
     * ModelLoader2 and stores each model that loads.
     */
    public static LruCache iconCache = new LruCache(256);

    /**
     * Holds one byte per coordinate pair, so its length equals half of coords.length after opcode
     * 15.
     */
    byte[] flags;

    public int scale;

    static final int defaultValue = 0;

    public boolean members;

    /**
     * Sized to five in the constructor; opcodes 10 to 14 write slots 0 to 4, so no opcode can
     * index past the end.
     */
    public String[] actions;

    /**
     * Opcode 2 stores the value times 733498489, so this default equals what opcode 2 would store
     * for -1.
     */
    int alternateIconId = -733498489;

    /**
     * Interleaved x,y pairs from opcode 15: even indexes are x, odd indexes are y.
     */
    int[] coords;

    /**
     * The four bound fields start at constructor values and change only in the bounds methods,
     * which compare against and store multiplied forms.
     */
    int minX;

    int minY;

    int maxX;
    public String description;

    /**
     * Filled by opcode 15 from a separate byte count, independent of the coordinate count.
     */
    int[] extraValues;

    int maxY;

    /**
     * Starts as TextFont.DEFAULT and is replaced only by opcode 29.
     */
    public TextFont textFont;

    /**
     * Starts as TextStyle.DEFAULT and is replaced only by opcode 30.
     */
    public TextStyle textStyle;

    /**
     * Written by the constructor and by opcode 19; both store in multiplied form.
     */
    public int category;

    @Override
    public int getCategory() {
        // Turns the stored multiplied form back into the category value for MapElementConfig
        // callers.
        return this.category * 744414295;
    }

    @Override
    public Model getMapIcon(boolean alternate) {
        // 411192406 is above resolveIcon's threshold, so the alternate branch never throws on this
        // path.
        return resolveIcon(alternate, 411192406);
    }

    /**
     * Builds the disk-side loader only when CacheFiles.dataFile is open; otherwise a null loader
     * goes to Context, which then has only the master source and request handler.
     */
    static Context createModelData(int archiveId, boolean keepGroups, boolean keepFiles, boolean shallow, boolean urgent, short guard) {
        try {
            ModelLoader2 loader = null;
            if (CacheFiles.dataFile != null) {
                // Pairs the shared data file with this archive's own index file from
                // ObjectTrigger.indexFiles, so archiveId must be a valid index into that array.
                loader = new ModelLoader2(archiveId, CacheFiles.dataFile, ObjectTrigger.indexFiles[archiveId], 1000000);
            }

            return new Context(loader, ArchiveSources.masterSource, ArchiveHandlers.requestHandler, archiveId, keepGroups, keepFiles, shallow, urgent, false);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nb.al(" + ')');
        }
    }

    /**
     * Static form of getIdFor: returns the id of def after multiplying back the stored form.
     */
    public static int getIdOf(MapElementDefinition def, int guard) {
        if (def == null) {
            def.getIdFor(guard);
        }

        try {
            return def.id * 215555795;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nb.aa(" + ')');
        }
    }

    // Applies a single opcode; a guard of 28 or less rejects the call.
    void readOpcode(PacketBuffer buffer, int opcode, byte guard) {
        // Callers in this class pass guards of 34, 50, 70, 77 and 122, all above 28, so from those
        // paths no guard branch throws or returns early.
        try {
            if (opcode == 1) {
                // In this method a guard of 28 or less does not always throw: for opcodes 7, 15,
                // 18, 25, 28, 29 and 30 it returns quietly, and for 7 and 15 that can happen after
                // some bytes have been read.
                if (guard <= 28) {
                    throw new IllegalStateException();
                }

                this.iconId = buffer.readUShort(1309751332) * -1677850131;
            } else if (2 == opcode) {
                if (guard <= 28) {
                    throw new IllegalStateException();
                }

                this.alternateIconId = buffer.readUShort(60151776) * 733498489;
            } else if (3 == opcode) {
                this.description = PacketBuffer.readString(buffer, 244338791);
            } else if (opcode == 4) {
                this.spriteId = PacketBuffer.readVarInt(buffer, 1434813710) * -1303240431;
            } else if (5 == opcode) {
                if (guard <= 28) {
                    throw new IllegalStateException();
                }

                // Opcode 5 reads its variable-length int and keeps nothing, so the buffer moves
                // past the payload.
                PacketBuffer.readVarInt(buffer, 1386997390);
            } else if (opcode == 6) {
                if (guard <= 28) {
                    throw new IllegalStateException();
                }

                this.scale = buffer.readUByte(1458974663) * -1415164011;
            } else if (opcode == 7) {
                if (guard <= 28) {
                    throw new IllegalStateException();
                }

                // One byte of bit flags. For example, bits = 2 leaves bit 0 clear, so visible
                // becomes false, and sets bit 1, so members becomes true; bits = 1 leaves both
                // fields unchanged.
                int bits = buffer.readUByte(1458974663);
                if ((bits & 1) == 0) {
                    if (guard <= 28) {
                        return;
                    }

                    this.visible = false;
                }

                if (2 == (bits & 2)) {
                    if (guard <= 28) {
                        return;
                    }

                    this.members = true;
                }
            } else if (opcode == 8) {
                if (guard <= 28) {
                    throw new IllegalStateException();
                }

                // Opcode 8 reads one byte and keeps nothing.
                buffer.readUByte(1458974663);
            } else {
                // Opcodes 10 to 14 each carry one string. Opcode 12, for example, writes
                // actions[2]. Opcodes above 14 fall through to the checks below.
                if (opcode >= 10) {
                    if (guard <= 28) {
                        throw new IllegalStateException();
                    }

                    if (opcode <= 14) {
                        if (guard <= 28) {
                            throw new IllegalStateException();
                        }

                        this.actions[opcode - 10] = PacketBuffer.readString(buffer, 318274228);
                        return;
                    }
                }

                if (opcode == 15) {
                    if (guard <= 28) {
                        return;
                    }

                    // Layout of opcode 15: a count byte n, then 2n ints of coordinates, one big
                    // smart that is discarded, a length byte m with m big smarts, then n flag
                    // bytes. With n = 3, coords gets 6 ints and flags gets 3 bytes; with n = 0
                    // both arrays are empty.
                    int count = buffer.readUByte(1458974663);
                    this.coords = new int[count * 2];

                    int index;
                    for (index = 0; index < 2 * count; ++index) {
                        this.coords[index] = buffer.readInt(154875018);
                    }

                    // This value is read and dropped; it must still be consumed so that the length
                    // byte after it lines up.
                    PacketBuffer.readBigSmart(buffer, -1334330296);
                    this.extraValues = new int[buffer.readUByte(1458974663)];

                    for (index = 0; index < this.extraValues.length; ++index) {
                        this.extraValues[index] = PacketBuffer.readBigSmart(buffer, -1335514437);
                    }

                    this.flags = new byte[count];

                    for (index = 0; index < count; ++index) {
                        if (guard <= 28) {
                            throw new IllegalStateException();
                        }

                        this.flags[index] = buffer.readByte(-1369761325);
                    }
                } else if (16 != opcode) {
                    if (opcode == 17) {
                        this.name = PacketBuffer.readString(buffer, 1450637450);
                    } else if (18 == opcode) {
                        if (guard <= 28) {
                            return;
                        }

                        buffer.readUShort(681446024);
                    } else if (19 == opcode) {
                        // Opcode 19 stores the encoded value times 13487975; the constructor
                        // default of -13487975 equals this for a value of -1.
                        this.category = PacketBuffer.readEncodedValue(buffer, 431102802) * 13487975;
                    } else if (21 == opcode) {
                        if (guard <= 28) {
                            throw new IllegalStateException();
                        }

                        PacketBuffer.readBigSmart(buffer, -1946138359);
                    } else if (opcode == 22) {
                        if (guard <= 28) {
                            throw new IllegalStateException();
                        }

                        PacketBuffer.readBigSmart(buffer, -1907314397);
                    } else if (23 == opcode) {
                        // Opcode 23 reads three single bytes and keeps none of them.
                        buffer.readUByte(1458974663);
                        buffer.readUByte(1458974663);
                        buffer.readUByte(1458974663);
                    } else if (opcode == 24) {
                        if (guard <= 28) {
                            throw new IllegalStateException();
                        }

                        // Opcode 24 reads two ints and keeps neither.
                        buffer.readInt(1293592976);
                        buffer.readInt(685533013);
                    } else if (25 == opcode) {
                        if (guard <= 28) {
                            return;
                        }

                        buffer.readUShort(1988540761);
                    } else if (opcode == 28) {
                        if (guard <= 28) {
                            return;
                        }

                        buffer.readUByte(1458974663);
                    } else if (29 == opcode) {
                        if (guard <= 28) {
                            return;
                        }

                        // Turns the byte into a font by matching it as an id among the TextFonts
                        // values.
                        this.textFont = (TextFont) EnumLookup.findById(TextFonts.values(89884206), buffer.readUByte(1458974663), -616108198);
                    } else if (30 == opcode) {
                        if (guard <= 28) {
                            return;
                        }

                        // Turns the byte into a style by matching it as an id among the values
                        // from AuthScheme.schemeValues.
                        this.textStyle = (TextStyle) EnumLookup.findById(AuthScheme.schemeValues((byte) -111), buffer.readUByte(1458974663), 2138320849);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nb.ae(" + ')');
        }
    }

    public static int getMaxXOf(EventQueue queue) {
        return 786644025 * queue.snapshotB;
    }

    /**
     * Does the same scan as updateBounds, but any guard at or above -314119013 throws once coords
     * is non-null. The one exception is the maxY update, which has no check.
     */
    public void updateBoundsChecked(int guard) {
        try {
            if (null != this.coords) {
                if (guard >= -314119013) {
                    throw new IllegalStateException();
                }

                // Steps by two so that index always points at an x and index + 1 at its y; coords
                // always has an even length, so index + 1 stays in range.
                for (int index = 0; index < this.coords.length; index += 2) {
                    if (guard >= -314119013) {
                        throw new IllegalStateException();
                    }

                    // The else-if means one point can widen the minimum or the maximum of an axis,
                    // never both in the same pass.
                    if (this.coords[index] < -890287955 * this.minX) {
                        if (guard >= -314119013) {
                            throw new IllegalStateException();
                        }

                        this.minX = this.coords[index] * -1735828699;
                    } else if (this.coords[index] > -1358719583 * this.maxX) {
                        if (guard >= -314119013) {
                            throw new IllegalStateException();
                        }

                        this.maxX = 914722401 * this.coords[index];
                    }

                    if (this.coords[index + 1] < this.minY * 335765273) {
                        if (guard >= -314119013) {
                            throw new IllegalStateException();
                        }

                        this.minY = 73239849 * this.coords[1 + index];
                    } else if (this.coords[index + 1] > -1458263971 * this.maxY) {
                        this.maxY = this.coords[index + 1] * -1030984715;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nb.az(" + ')');
        }
    }

    /**
     * Picks the stored alternate or primary icon id, turns it back from its multiplied form and
     * passes it to loadIcon. A guard at or below -446799154 throws only on the alternate branch.
     */
    public Model resolveIcon(boolean alternate, int guard) {
        try {
            int icon;
            if (alternate) {
                if (guard <= -446799154) {
                    throw new IllegalStateException();
                }

                icon = -744202807 * this.alternateIconId;
            } else {
                icon = this.iconId * -1570391067;
            }

            int selected = icon;
            // -1347928826 is below loadIcon's threshold, so a cache hit or a successful load never
            // throws here.
            return loadIcon(selected, -1347928826);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nb.aj(" + ')');
        }
    }

    /**
     * A negative icon id gives null without touching the cache. Otherwise a cache hit returns the
     * shared model, and a miss loads through archiveLoader and caches the result only when it is
     * non-null, so a failed load is tried again on the next call.
     */
    Model loadIcon(int icon, int guard) {
        try {
            if (icon < 0) {
                return null;
            } else {
                Model model = (Model)iconCache.get(icon);
                if (null != model) {
                    // A guard at or above -391575922 makes a cache hit throw instead of returning
                    // the model.
                    if (guard >= -391575922) {
                        throw new IllegalStateException();
                    }

                    return model;
                } else {
                    model = ModelLoader2.loadModel(archiveLoader, icon, 0, 1106978578);
                    if (null != model) {
                        if (guard >= -391575922) {
                            throw new IllegalStateException();
                        }

                        iconCache.put(model, icon);
                    }

                    return model;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nb.ap(" + ')');
        }
    }

    /**
     * Reads opcodes until a 0 byte and passes each to readOpcode with guard 122, so no guard
     * branch fires. The buffer is left just past the terminator.
     */
    public void decode(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUByte(1458974663) | 0;
            if (0 == opcode) {
                return;
            }

            this.readOpcode(buffer, opcode, (byte)122);
        }
    }

    /**
     * Does the same as decode but passes guard 70; the result is the same because 70 is also above
     * 28.
     */
    public void decodeWithDefaults(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUByte(1458974663) | 0;
            if (0 == opcode) {
                return;
            }

            this.readOpcode(buffer, opcode, (byte)70);
        }
    }

    /**
     * Returns the shared instance from MapElementCache.definitions when id is in range and that
     * slot is filled. Otherwise it returns a new, undecoded definition that is not stored in the
     * array, so later calls will not see it.
     */
    public static MapElementDefinition lookup(int id) {
        if (id >= 0 && id < MapElementCache.definitions.length && null != MapElementCache.definitions[id]) {
            return MapElementCache.definitions[id];
        } else {
            return new MapElementDefinition(id);
        }
    }

    /**
     * Behaves the same as lookup: returns the cached slot if filled, otherwise a fresh uncached
     * instance.
     */
    public static MapElementDefinition lookupCached(int id) {
        if (id >= 0 && id < MapElementCache.definitions.length && null != MapElementCache.definitions[id]) {
            return MapElementCache.definitions[id];
        } else {
            return new MapElementDefinition(id);
        }
    }

    /**
     * Behaves the same as lookup; a negative or out-of-range id gives a new default instance
     * instead of an exception.
     */
    public static MapElementDefinition lookupOrCreate(int id) {
        if (id >= 0 && id < MapElementCache.definitions.length && null != MapElementCache.definitions[id]) {
            return MapElementCache.definitions[id];
        } else {
            return new MapElementDefinition(id);
        }
    }

    /**
     * Opcode loop with guard 77; it has the same effect as decode.
     */
    public void decodeLoop(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUByte(1458974663) | 0;
            if (0 == opcode) {
                return;
            }

            this.readOpcode(buffer, opcode, (byte)77);
        }
    }

    /**
     * Inline form of resolveIcon without its guard check; the guard it passes to loadIcon is below
     * the threshold, so this path does not throw.
     */
    public Model getDefaultIcon(boolean alternate) {
        return loadIcon(alternate ? -744202807 * this.alternateIconId : this.iconId * -1570391067, -838172952);
    }

    /**
     * Behaves the same as lookup; the returned object may be shared through MapElementCache, so
     * changes to it can reach other callers.
     */
    public static MapElementDefinition fetch(int id) {
        if (id >= 0 && id < MapElementCache.definitions.length && null != MapElementCache.definitions[id]) {
            return MapElementCache.definitions[id];
        } else {
            return new MapElementDefinition(id);
        }
    }

    /**
     * Reads the payload of a single opcode into def, with the same byte layout as readOpcode but
     * without guard checks. The caller must have already read the opcode byte and must stop at 0
     * itself.
     */
    public static void decodeInto(MapElementDefinition def, PacketBuffer buffer, int opcode) {
        if (def == null) {
            def.getIdFor(opcode);
        }

        int value;
        if (opcode == 1) {
            def.iconId = buffer.readUShort(-121876692) * -1677850131;
        } else if (2 == opcode) {
            def.alternateIconId = buffer.readUShort(582531446) * 733498489;
        } else if (3 == opcode) {
            def.description = PacketBuffer.readString(buffer, 1958507745);
        } else if (opcode == 4) {
            def.spriteId = PacketBuffer.readVarInt(buffer, 1638861517) * -1303240431;
        } else if (5 == opcode) {
            PacketBuffer.readVarInt(buffer, 2081961359);
        } else if (opcode == 6) {
            def.scale = buffer.readUByte(1458974663) * -1415164011;
        } else if (opcode == 7) {
            value = buffer.readUByte(1458974663);
            if ((value & 1) == 0) {
                def.visible = false;
            }

            if (2 == (value & 2)) {
                def.members = true;
            }
        } else if (opcode == 8) {
            buffer.readUByte(1458974663);
        } else if (opcode >= 10 && opcode <= 14) {
            def.actions[opcode - 10] = PacketBuffer.readString(buffer, 1251878855);
        } else if (opcode == 15) {
            value = buffer.readUByte(1458974663);
            def.coords = new int[value * 2];

            int index;
            for (index = 0; index < 2 * value; ++index) {
                def.coords[index] = buffer.readInt(-1166406514);
            }

            PacketBuffer.readBigSmart(buffer, -1492155907);
            def.extraValues = new int[buffer.readUByte(1458974663)];

            for (index = 0; index < def.extraValues.length; ++index) {
                def.extraValues[index] = PacketBuffer.readBigSmart(buffer, -700690321);
            }

            def.flags = new byte[value];

            for (index = 0; index < value; ++index) {
                def.flags[index] = buffer.readByte(-1336208263);
            }
        } else if (16 != opcode) {
            if (opcode == 17) {
                def.name = PacketBuffer.readString(buffer, 38202974);
            } else if (18 == opcode) {
                buffer.readUShort(199620067);
            } else if (19 == opcode) {
                def.category = PacketBuffer.readEncodedValue(buffer, 431102802) * 13487975;
            } else if (21 == opcode) {
                PacketBuffer.readBigSmart(buffer, -995294936);
            } else if (opcode == 22) {
                PacketBuffer.readBigSmart(buffer, -1897004122);
            } else if (23 == opcode) {
                buffer.readUByte(1458974663);
                buffer.readUByte(1458974663);
                buffer.readUByte(1458974663);
            } else if (opcode == 24) {
                buffer.readInt(-1056912985);
                buffer.readInt(309904431);
            } else if (25 == opcode) {
                buffer.readUShort(363722542);
            } else if (opcode == 28) {
                buffer.readUByte(1458974663);
            } else if (29 == opcode) {
                def.textFont = (TextFont) EnumLookup.findById(TextFonts.values(-1966132274), buffer.readUByte(1458974663), 336637376);
            } else if (30 == opcode) {
                def.textStyle = (TextStyle) EnumLookup.findById(AuthScheme.schemeValues((byte) -100), buffer.readUByte(1458974663), -1098773905);
            }
        }

    }

    /**
     * Instance form of decodeInto, with the same per-opcode layout and no guard checks.
     */
    void decodeOp(PacketBuffer buffer, int opcode) {
        int value;
        if (opcode == 1) {
            this.iconId = buffer.readUShort(1013210419) * -1677850131;
        } else if (2 == opcode) {
            this.alternateIconId = buffer.readUShort(943470404) * 733498489;
        } else if (3 == opcode) {
            this.description = PacketBuffer.readString(buffer, 113822608);
        } else if (opcode == 4) {
            this.spriteId = PacketBuffer.readVarInt(buffer, 1266801350) * -1303240431;
        } else if (5 == opcode) {
            PacketBuffer.readVarInt(buffer, 1315328535);
        } else if (opcode == 6) {
            this.scale = buffer.readUByte(1458974663) * -1415164011;
        } else if (opcode == 7) {
            value = buffer.readUByte(1458974663);
            if ((value & 1) == 0) {
                this.visible = false;
            }

            if (2 == (value & 2)) {
                this.members = true;
            }
        } else if (opcode == 8) {
            buffer.readUByte(1458974663);
        } else if (opcode >= 10 && opcode <= 14) {
            this.actions[opcode - 10] = PacketBuffer.readString(buffer, 1653693168);
        } else if (opcode == 15) {
            value = buffer.readUByte(1458974663);
            this.coords = new int[value * 2];

            int index;
            for (index = 0; index < 2 * value; ++index) {
                this.coords[index] = buffer.readInt(169053635);
            }

            PacketBuffer.readBigSmart(buffer, -1231454813);
            this.extraValues = new int[buffer.readUByte(1458974663)];

            for (index = 0; index < this.extraValues.length; ++index) {
                this.extraValues[index] = PacketBuffer.readBigSmart(buffer, -1305997678);
            }

            this.flags = new byte[value];

            for (index = 0; index < value; ++index) {
                this.flags[index] = buffer.readByte(-2035599060);
            }
        } else if (16 != opcode) {
            if (opcode == 17) {
                this.name = PacketBuffer.readString(buffer, 110657615);
            } else if (18 == opcode) {
                buffer.readUShort(1898417624);
            } else if (19 == opcode) {
                this.category = PacketBuffer.readEncodedValue(buffer, 431102802) * 13487975;
            } else if (21 == opcode) {
                PacketBuffer.readBigSmart(buffer, -996605605);
            } else if (opcode == 22) {
                PacketBuffer.readBigSmart(buffer, -1542865142);
            } else if (23 == opcode) {
                buffer.readUByte(1458974663);
                buffer.readUByte(1458974663);
                buffer.readUByte(1458974663);
            } else if (opcode == 24) {
                buffer.readInt(-1961226393);
                buffer.readInt(1766186473);
            } else if (25 == opcode) {
                buffer.readUShort(238106709);
            } else if (opcode == 28) {
                buffer.readUByte(1458974663);
            } else if (29 == opcode) {
                this.textFont = (TextFont) EnumLookup.findById(TextFonts.values(706919697), buffer.readUByte(1458974663), -60224360);
            } else if (30 == opcode) {
                this.textStyle = (TextStyle) EnumLookup.findById(AuthScheme.schemeValues((byte) 0), buffer.readUByte(1458974663), 636708706);
            }
        }

    }

    /**
     * Does the same as decodeOp; both consume the same bytes for every opcode.
     */
    void decodeOpSecondary(PacketBuffer buffer, int opcode) {
        int value;
        if (opcode == 1) {
            this.iconId = buffer.readUShort(495748074) * -1677850131;
        } else if (2 == opcode) {
            this.alternateIconId = buffer.readUShort(845750061) * 733498489;
        } else if (3 == opcode) {
            this.description = PacketBuffer.readString(buffer, 604085924);
        } else if (opcode == 4) {
            this.spriteId = PacketBuffer.readVarInt(buffer, 1952345654) * -1303240431;
        } else if (5 == opcode) {
            PacketBuffer.readVarInt(buffer, 1588160433);
        } else if (opcode == 6) {
            this.scale = buffer.readUByte(1458974663) * -1415164011;
        } else if (opcode == 7) {
            value = buffer.readUByte(1458974663);
            if ((value & 1) == 0) {
                this.visible = false;
            }

            if (2 == (value & 2)) {
                this.members = true;
            }
        } else if (opcode == 8) {
            buffer.readUByte(1458974663);
        } else if (opcode >= 10 && opcode <= 14) {
            this.actions[opcode - 10] = PacketBuffer.readString(buffer, 697313878);
        } else if (opcode == 15) {
            value = buffer.readUByte(1458974663);
            this.coords = new int[value * 2];

            int index;
            for (index = 0; index < 2 * value; ++index) {
                this.coords[index] = buffer.readInt(-710485698);
            }

            PacketBuffer.readBigSmart(buffer, -398858377);
            this.extraValues = new int[buffer.readUByte(1458974663)];

            for (index = 0; index < this.extraValues.length; ++index) {
                this.extraValues[index] = PacketBuffer.readBigSmart(buffer, -1119737437);
            }

            this.flags = new byte[value];

            for (index = 0; index < value; ++index) {
                this.flags[index] = buffer.readByte(-1259991243);
            }
        } else if (16 != opcode) {
            if (opcode == 17) {
                this.name = PacketBuffer.readString(buffer, 11193018);
            } else if (18 == opcode) {
                buffer.readUShort(1578536321);
            } else if (19 == opcode) {
                this.category = PacketBuffer.readEncodedValue(buffer, 431102802) * 13487975;
            } else if (21 == opcode) {
                PacketBuffer.readBigSmart(buffer, -868672867);
            } else if (opcode == 22) {
                PacketBuffer.readBigSmart(buffer, -533336545);
            } else if (23 == opcode) {
                buffer.readUByte(1458974663);
                buffer.readUByte(1458974663);
                buffer.readUByte(1458974663);
            } else if (opcode == 24) {
                buffer.readInt(-300454438);
                buffer.readInt(-1099004216);
            } else if (25 == opcode) {
                buffer.readUShort(1979630976);
            } else if (opcode == 28) {
                buffer.readUByte(1458974663);
            } else if (29 == opcode) {
                this.textFont = (TextFont) EnumLookup.findById(TextFonts.values(1566781770), buffer.readUByte(1458974663), 355341740);
            } else if (30 == opcode) {
                this.textStyle = (TextStyle) EnumLookup.findById(AuthScheme.schemeValues((byte) -61), buffer.readUByte(1458974663), 206738410);
            }
        }

    }

    /**
     * Walks each x,y pair in coords and widens the stored bounds. A null coords, from a definition
     * without opcode 15, leaves the bounds unchanged. Calling it again over the same coords
     * changes nothing more.
     */
    public void updateBounds() {
        if (null != this.coords) {
            for (int index = 0; index < this.coords.length; index += 2) {
                if (this.coords[index] < -890287955 * this.minX) {
                    this.minX = this.coords[index] * -1735828699;
                } else if (this.coords[index] > -1358719583 * this.maxX) {
                    this.maxX = 914722401 * this.coords[index];
                }

                if (this.coords[index + 1] < this.minY * 335765273) {
                    this.minY = 73239849 * this.coords[1 + index];
                } else if (this.coords[index + 1] > -1458263971 * this.maxY) {
                    this.maxY = this.coords[index + 1] * -1030984715;
                }
            }
        }

    }

    /**
     * Sets every default before any decode, because decoding only overwrites the fields whose
     * opcodes appear.
     */
    public MapElementDefinition(int id) {
        this.scale = 0;
        this.visible = true;
        this.members = false;
        // Allocated here rather than at the field, so opcodes 10 to 14 always find a five-slot
        // array.
        this.actions = new String[5];
        this.minX = -411654949;
        this.minY = 2074243799;
        // Integer.MIN_VALUE times any odd multiplier wraps back to Integer.MIN_VALUE, so the first
        // maxX and maxY comparisons are made against the lowest int.
        this.maxX = Integer.MIN_VALUE;
        this.maxY = Integer.MIN_VALUE;
        this.textFont = TextFont.DEFAULT;
        this.textStyle = TextStyle.DEFAULT;
        this.category = -13487975;
        // The id is stored only in multiplied form, matching how getIdFor reads it back.
        this.id = -189994661 * id;
    }

    /**
     * Does the same as loadIcon without the guard: negative ids give null, hits come from the
     * shared cache and only non-null loads are cached.
     */
    Model getIconOrLoad(int icon) {
        if (icon < 0) {
            return null;
        } else {
            Model model = (Model)iconCache.get(icon);
            if (null != model) {
                return model;
            } else {
                model = ModelLoader2.loadModel(archiveLoader, icon, 0, 2083561619);
                if (null != model) {
                    iconCache.put(model, icon);
                }

                return model;
            }
        }
    }

    /**
     * Static opcode loop into def, using guard 34. That is above 28, so every opcode behaves as it
     * does in decode.
     */
    public static void decodeStatic(MapElementDefinition def, PacketBuffer buffer) {
        if (def == null) {
            def.recomputeBounds();
        }

        while (true) {
            int opcode = buffer.readUByte(1458974663) | 0;
            if (0 == opcode) {
                return;
            }

            def.readOpcode(buffer, opcode, (byte)34);
        }
    }

    /**
     * Performs the same pair scan as updateBounds; coords must already be set by opcode 15 for it
     * to change anything.
     */
    public void recomputeBounds() {
        if (null != this.coords) {
            for (int index = 0; index < this.coords.length; index += 2) {
                if (this.coords[index] < -890287955 * this.minX) {
                    this.minX = this.coords[index] * -1735828699;
                } else if (this.coords[index] > -1358719583 * this.maxX) {
                    this.maxX = 914722401 * this.coords[index];
                }

                if (this.coords[index + 1] < this.minY * 335765273) {
                    this.minY = 73239849 * this.coords[1 + index];
                } else if (this.coords[index + 1] > -1458263971 * this.maxY) {
                    this.maxY = this.coords[index + 1] * -1030984715;
                }
            }
        }

    }

    /**
     * Reads opcodes like decode, but when it reaches the 0 terminator it throws unless guard is
     * exactly -1190611077. By then the whole stream has already been applied.
     */
    public void decodeLoopChecked(PacketBuffer buffer, int guard) {
        try {
            while (true) {
                int opcode = buffer.readUByte(1458974663) | 0;
                if (0 == opcode) {
                    // The throw falls into the catch below, so the caller receives it through
                    // ErrorWrapper.wrap, not as a bare IllegalStateException.
                    if (guard != -1190611077) {
                        throw new IllegalStateException();
                    }

                    return;
                }

                this.readOpcode(buffer, opcode, (byte)50);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nb.ah(" + ')');
        }
    }

    /**
     * Another cache-then-load icon path, the same as getIconOrLoad, differing only in the argument
     * it passes to ModelLoader2.loadModel.
     */
    Model fetchIcon(int icon) {
        if (icon < 0) {
            return null;
        } else {
            Model model = (Model)iconCache.get(icon);
            if (null != model) {
                return model;
            } else {
                model = ModelLoader2.loadModel(archiveLoader, icon, 0, 1607844142);
                if (null != model) {
                    iconCache.put(model, icon);
                }

                return model;
            }
        }
    }

    /**
     * The same bounds scan again; as in the others, each axis takes at most one update per point.
     */
    public void refreshBounds() {
        if (null != this.coords) {
            for (int index = 0; index < this.coords.length; index += 2) {
                if (this.coords[index] < -890287955 * this.minX) {
                    this.minX = this.coords[index] * -1735828699;
                } else if (this.coords[index] > -1358719583 * this.maxX) {
                    this.maxX = 914722401 * this.coords[index];
                }

                if (this.coords[index + 1] < this.minY * 335765273) {
                    this.minY = 73239849 * this.coords[1 + index];
                } else if (this.coords[index + 1] > -1458263971 * this.maxY) {
                    this.maxY = this.coords[index + 1] * -1030984715;
                }
            }
        }

    }

    /**
     * Multiplies the stored id back to the value given to the constructor; the guard argument is
     * not read.
     */
    public int getIdFor(int guard) {
        try {
            return this.id * 215555795;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nb.aa(" + ')');
        }
    }

    /**
     * Where the element's icon sits against its point, across and down.
     */
    public HorizontalAlignment horizontalAlignment = HorizontalAlignment.CENTER;
    /**
     * Defaults to MIDDLE next to CENTER above; no opcode in this class assigns either alignment,
     * so decoded definitions keep these values.
     */
    public VerticalAlignment verticalAlignment = VerticalAlignment.MIDDLE;
}
