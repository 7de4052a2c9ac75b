/*
 * Holds a growable or fixed array of ints, longs or objects, where the kind chosen at construction
 * decides which single backing array is used and read. Size and capacity are kept in scaled form:
 * stores multiply the count by 1219995011 or -1844569127, and reads multiply by -445083349 or
 * 913486953 to get it back. Factory methods wrap the caller's array as is. Resizing runs
 * ensureCapacity, computeGrowth and resizeArrays, then fillRange sets the size and clears or fills
 * the affected slots. The readers and writers share one wire format: a count, a kind byte of 0, 1
 * or 2, then that many elements.
 */
package unnamed;

import java.util.Arrays;

public class ValueArray {
    
    static final int SEED_SIZE = 61;
    public static final int MAX_CAPACITY = 5000;
    
    // size and capacity are stored scaled by constant multipliers
    public int size;
    public int capacity;
    /**
     * When false, the capacity checks throw RuntimeException, so only arrays built resizable can
     * grow; the readers and the long and string factories build fixed ones.
     */
    public final boolean resizable;
    /**
     * Declared Object[] for every kind, but the four-argument constructor allocates a String[],
     * and the writers cast each slot to String.
     */
    Object[] stringValues;
    /**
     * Value placed in newly exposed slots when the size grows; for INT and LONG it is unboxed, so
     * it must be a non-null Integer or Long before any growth.
     */
    Object fillValue;
    public final ArrayKind type;
    long[] longValues;
    public int[] intValues;
    
    /**
     * Emits the count, then kind byte 0 for INT, 1 for LONG or 2 for STRING, then each element
     * below the size; slots past the size are not written.
     */
    public void writeValues(PacketBuffer stream) {
        stream.writeCount(size * -445083349, (byte) -22);
        if (type == ArrayKind.INT) {
            stream.writeByte(0, -43128458);
            for (int i = 0; i < -445083349 * size; ++i) {
                stream.writeInt(intValues[i], 369176363);
            }
        } else if (ArrayKind.LONG == type) {
            stream.writeByte(1, 168882544);
            for (int i = 0; i < size * -445083349; ++i) {
                stream.writeLong(longValues[i]);
            }
        } else if (ArrayKind.STRING == type) {
            stream.writeByte(2, -1597580991);
            for (int i = 0; i < -445083349 * size; ++i) {
                PacketBuffer.writeString(stream, (String) stringValues[i], -1074396924);
            }
        }
    }
    
    /**
     * Capacity is ensured first because the fill that follows indexes up to the new length;
     * shrinking clears the dropped slots, and growing fills the new ones with fillValue.
     */
    public final void setLength(int length) {
        ensureCapacity(length, (byte) 46);
        fillRange(length, 433157010);
    }
    
    /**
     * Returns the live backing array, not a copy; its length is the capacity, which may exceed
     * size().
     */
    public final int[] getIntValues(byte b) {
        try {
            return intValues;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "sr.aq(" + ')');
        }
    }
    
    final long[] getLongValues(int i) {
        try {
            return longValues;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "sr.ah(" + ')');
        }
    }
    
    public static Object[] getObjectValues(ValueArray arr, int i) {
        if (arr == null)
            return arr.getStringArrayChecked(i);
        try {
            return arr.stringValues;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "sr.ae(" + ')');
        }
    }
    
    /**
     * Returns the element boxed by kind; for INT the flag must equal -574217267, or an
     * IllegalStateException is thrown and wrapped.
     */
    final Object getValue(int i, int flag) {
        try {
            if (ArrayKind.INT == type) {
                if (flag != -574217267)
                    throw new IllegalStateException();
                return intValues[i];
            }
            if (type == ArrayKind.LONG)
                return longValues[i];
            return stringValues[i];
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "sr.aj(" + ')');
        }
    }
    
    /**
     * Accepts lengths 0 to 5000 on a resizable array; anything else, or b of 8 or less, throws.
     * Callers here pass 46, 17, 75 or 100, so only the length and resizable checks apply to them.
     */
    final void ensureCapacity(int i, byte b) {
        try {
            if (!resizable) {
                if (b <= 8)
                    throw new IllegalStateException();
                throw new RuntimeException();
            }
            if (i >= 0) {
                if (b <= 8)
                    throw new IllegalStateException();
                if (i <= 5000) {
                    // Grows only past the current capacity: with capacity 10 and i=12,
                    // computeGrowth gives max(12, min(15, 5000)) = 15.
                    if (i > capacity * 913486953)
                        resizeArrays(computeGrowth(i, (byte) -6), (byte) -52);
                    return;
                }
                if (b <= 8)
                    throw new IllegalStateException();
            }
            throw new RuntimeException();
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "sr.ai(" + ')');
        }
    }
    
    public final void resizeTo(int i, int flag) {
        try {
            ensureCapacity(i, (byte) 17);
            fillRange(i, -942731433);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "sr.aa(" + ')');
        }
    }
    
    /**
     * Shares is without copying and marks the result resizable; a later growth replaces intValues
     * with a copy, after which writes no longer reach the caller's array.
     */
    public static ValueArray fromInts(int[] is) {
        ValueArray arr = new ValueArray(ArrayKind.INT, true);
        arr.intValues = is;
        arr.size = 1219995011 * is.length;
        arr.capacity = -1844569127 * is.length;
        return arr;
    }
    
    /**
     * Grows by half again, capped at 5000 but never below the request: capacity 4000 and i=4100
     * give max(4100, min(6000, 5000)) = 5000.
     */
    int computeGrowth(int i, byte b) {
        try {
            return Math.max(i, Math.min((capacity * 913486953
                                         + (capacity * 913486953 >> 1)),
                                        5000));
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "sr.ad(" + ')');
        }
    }
    
    /**
     * Reallocates only when i differs from the capacity; Arrays.copyOf keeps the first i elements
     * and pads the rest with zero or null. Callers here pass b of -52, -62 or -26, all below 1, so
     * the b checks never fire for them.
     */
    void resizeArrays(int i, byte b) {
        try {
            if (capacity * 913486953 != i) {
                capacity = i * -1844569127;
                if (type == ArrayKind.INT) {
                    if (b >= 1)
                        throw new IllegalStateException();
                    intValues = Arrays.copyOf(intValues, i);
                } else if (type == ArrayKind.LONG) {
                    if (b >= 1)
                        return;
                    longValues = Arrays.copyOf(longValues, i);
                } else if (ArrayKind.STRING == type) {
                    if (b >= 1)
                        throw new IllegalStateException();
                    stringValues = Arrays.copyOf(stringValues, i);
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "sr.af(" + ')');
        }
    }
    
    /**
     * Same result as fromInts: the array is shared and the instance is resizable.
     */
    public static ValueArray fromIntArray(int[] is) {
        ValueArray arr = new ValueArray(ArrayKind.INT, true);
        arr.intValues = is;
        arr.size = 1219995011 * is.length;
        arr.capacity = -1844569127 * is.length;
        return arr;
    }
    
    /**
     * Unlike ensureCapacity, the upper bound here is 780182989; requests above 5000 pass through
     * computeGrowth unchanged because its Math.max keeps i.
     */
    public static void ensureCapacityStatic(ValueArray arr, int i) {
        if (!arr.resizable)
            throw new RuntimeException();
        if (i >= 0 && i <= 780182989) {
            if (i > arr.capacity * 913486953)
                arr.resizeArrays(arr.computeGrowth(i, (byte) -75),
                                 (byte) -62);
            return;
        }
        throw new RuntimeException();
    }
    
    /**
     * Allocates no backing array; the factories assign one right after, and size, capacity and
     * fillValue keep their defaults until then.
     */
    public ValueArray(ArrayKind kind, boolean bool) {
        type = kind;
        resizable = bool;
    }
    
    public final int[] getIntBacking() {
        return intValues;
    }
    
    public final int[] getIntStorage() {
        return intValues;
    }
    
    final long[] getLongBacking() {
        return longValues;
    }
    
    final long[] getLongStorage() {
        return longValues;
    }
    
    final long[] getLongContents() {
        return longValues;
    }
    
    /**
     * Scans backward from end-1 down to start and returns the last matching index, or -1. A
     * negative start becomes 0, and an end below 0 or past the size becomes the size. unused must
     * be negative, or the first check reached throws IllegalStateException. Example: ints [5, 7,
     * 5], target 5, start -1 and end -1 give end=3, and the scan matches at 2.
     */
    public static int indexOfValue(
            ValueArray array,
            Object target,
            int start,
            int end,
            byte unused)
    {
        try
        {
            if (start < 0)
            {
                if (unused >= 0)
                {
                    throw new IllegalStateException();
                }
                start = 0;
            }

            if (end < 0 || end > ValueArray.sizeOf(array, 639817903))
            {
                end = ValueArray.sizeOf(array, 1168118885);
            }

            if (array.type == ArrayKind.INT)
            {
                if (unused >= 0)
                {
                    throw new IllegalStateException();
                }

                int[] intValues =
                        array.getIntValues((byte) 6);

                // The target is unboxed, so for INT it must be a non-null Integer; a wrong type or
                // null surfaces as a wrapped RuntimeException.
                int intTarget = (Integer) target;

                for (int i = end - 1; i >= start; i--)
                {
                    if (unused >= 0)
                    {
                        throw new IllegalStateException();
                    }

                    if (intValues[i] == intTarget)
                    {
                        if (unused >= 0)
                        {
                            throw new IllegalStateException();
                        }

                        return i;
                    }
                }
            }
            else if (ArrayKind.LONG == array.type)
            {
                if (unused >= 0)
                {
                    throw new IllegalStateException();
                }

                long[] longValues =
                        array.getLongValues(-223333904);

                long lTarget = (Long) target;

                for (int i = end - 1; i >= start; i--)
                {
                    if (unused >= 0)
                    {
                        throw new IllegalStateException();
                    }

                    if (lTarget == longValues[i])
                    {
                        if (unused >= 0)
                        {
                            throw new IllegalStateException();
                        }

                        return i;
                    }
                }
            }
            else
            {
                Object[] objValues =
                        ValueArray.getObjectValues(array, -850680757);

                for (int i = end - 1; i >= start; i--)
                {
                    // Identity is tested first, so a null target matches a null slot without
                    // calling equals on null.
                    if (objValues[i] == target) {
                        return i;
                    }

                    if (unused >= 0)
                    {
                        throw new IllegalStateException();
                    }

                    if (objValues[i] != null)
                    {
                        if (unused >= 0)
                        {
                            throw new IllegalStateException();
                        }

                        if (objValues[i].equals(target)) {
                            return i;
                        }
                    }
                }
            }

            return -1;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(
                    e,
                    "ru.ae(" + (')' != 0 ? "" : null) + ')'
            );
        }
    }

    /**
     * Returns the unscaled element count.
     */
    public static int sizeOf(ValueArray arr, int i) {
        if (arr == null)
            arr.growthCapacityD(i);
        try {
            return -445083349 * arr.size;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "sr.az(" + ')');
        }
    }
    
    public final int size() {
        return size * -445083349;
    }
    
    /**
     * Sets the stop flag and wakes waiting threads while holding the worker's monitor, then joins
     * outside it so the worker can take the monitor, see the flag and exit. An interrupt ends the
     * wait early and is discarded, so the thread may still be running on return.
     */
    public static void stopAndJoin(BackgroundWorker worker) {
        if (worker == null)
            worker.run();
        synchronized (worker) {
            worker.stopRequested = true;
            worker.notifyAll();
        }
        try {
            worker.thread.join();
        } catch (InterruptedException interruptedexception) {
            /* empty */
        }
    }
    
    /**
     * Wraps strings as is and, unlike the int factories, builds a fixed-size instance that cannot
     * grow.
     */
    public static ValueArray fromStrings(String[] strings) {
        ValueArray arr = new ValueArray(ArrayKind.STRING, false);
        arr.stringValues = strings;
        arr.size = 1219995011 * strings.length;
        arr.capacity = -1844569127 * strings.length;
        return arr;
    }
    
    /**
     * The count is checked against 0..MAX_CAPACITY before any allocation, so a bad count cannot
     * request an oversized array. Kind 0 builds a fixed int array, kinds 1 and 2 go through
     * ofLongs and ofStrings, and any other kind byte throws RuntimeException.
     */
    public static ValueArray readFrom(PacketBuffer stream) {
        int i = stream.readCount(431102802);
        if (i >= 0 && i <= MAX_CAPACITY) {
            int kind = stream.readUnsignedByte(1458974663);
            if (kind == 0) {
                int[] is = new int[i];
                for (int index = 0; index < i; index++)
                    is[index] = PacketBuffer.readInt(stream, -1934600149);
                ValueArray arr
                    = new ValueArray(ArrayKind.INT, false);
                arr.intValues = is;
                arr.size = 1219995011 * is.length;
                arr.capacity = -1844569127 * is.length;
                return arr;
            }
            if (kind == 1) {
                long[] ls = new long[i];
                for (int index = 0; index < i; index++)
                    ls[index] = stream.readLong(-1881946655);
                return ValueArray.ofLongs(ls);
            }
            if (2 == kind) {
                String[] strings = new String[i];
                for (int index = 0; index < i; index++)
                    strings[index] = PacketBuffer.readString(stream, 1766928309);
                return ValueArray.ofStrings(strings);
            }
            throw new RuntimeException();
        }
        throw new RuntimeException();
    }
    
    public final int length() {
        return size * -445083349;
    }
    
    public final int count() {
        return size * -445083349;
    }
    
    /**
     * Unboxes for INT and LONG; a STRING array accepts any object, though a String[] backing from
     * the four-argument constructor raises ArrayStoreException for non-strings.
     */
    final void setValue(int i, Object object) {
        if (ArrayKind.INT == type)
            intValues[i] = (Integer) object;
        else if (ArrayKind.LONG == type)
            longValues[i] = (Long) object;
        else
            stringValues[i] = object;
    }
    
    public final int[] getIntContents() {
        return intValues;
    }
    
    /**
     * Sets the size directly, so capacity must already cover i. Shrinking zeroes or nulls the
     * dropped slots so they read as empty if the size grows again; growing fills the new slots
     * with fillValue, skipped when that is zero or null because such slots are already empty.
     * Example: size 3, i=5 and fill 9 give slots 3 and 4 the value 9.
     */
    final void setLengthFill(int i) {
        int oldSize = size * -445083349;
        size = 1219995011 * i;
        if (i < oldSize) {
            if (type == ArrayKind.INT)
                Arrays.fill(intValues, i, oldSize, 0);
            else if (ArrayKind.LONG == type)
                Arrays.fill(longValues, i, oldSize, 0L);
            else
                Arrays.fill(stringValues, i, oldSize, null);
        } else if (i > oldSize) {
            if (type == ArrayKind.INT) {
                int intFill = (Integer) fillValue;
                if (intFill != 0)
                    Arrays.fill(intValues, oldSize, i, intFill);
            } else if (type == ArrayKind.LONG) {
                long l = (Long) fillValue;
                if (0L != l)
                    Arrays.fill(longValues, oldSize, i, l);
            } else if (fillValue != null)
                Arrays.fill(stringValues, oldSize, i, fillValue);
        }
    }
    
    /**
     * Same format as writeValues; flag must be above -953202016, or an IllegalStateException is
     * thrown after the count is written.
     */
    public void writeWithFlag(PacketBuffer stream, int flag) {
        try {
            stream.writeCount(size * -445083349, (byte) -26);
            if (type == ArrayKind.INT) {
                if (flag <= -953202016)
                    throw new IllegalStateException();
                stream.writeByte(0, -1941476716);
                for (int i = 0; i < -445083349 * size; ++i)
                    stream.writeInt(intValues[i], 369176363);
            } else if (ArrayKind.LONG == type) {
                if (flag <= -953202016)
                    throw new IllegalStateException();
                stream.writeByte(1, -1835633274);
                for (int i = 0; i < size * -445083349; ++i) {
                    if (flag <= -953202016)
                        throw new IllegalStateException();
                    stream.writeLong(longValues[i]);
                }
            } else if (ArrayKind.STRING == type) {
                if (flag <= -953202016)
                    throw new IllegalStateException();
                stream.writeByte(2, -775877510);
                for (int i = 0; i < -445083349 * size; ++i)
                    PacketBuffer.writeString(stream, (String) stringValues[i],
                                         -1808734099);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "sr.aw(" + ')');
        }
    }
    
    /**
     * Same checks as ensureCapacity without the b parameter, and failures are not wrapped.
     */
    final void ensureCapacityChecked(int i) {
        if (!resizable)
            throw new RuntimeException();
        if (i >= 0 && i <= 5000) {
            if (i > capacity * 913486953)
                resizeArrays(computeGrowth(i, (byte) -86), (byte) -26);
        } else
            throw new RuntimeException();
    }
    
    /**
     * Same formula as computeGrowth: half again the capacity, capped at 5000, never below i.
     */
    int growthCapacityA(int i) {
        return (Math.max
                (i,
                 Math.min((capacity * 913486953
                           + (capacity * 913486953 >> 1)),
                          5000)));
    }
    
    /**
     * As growthCapacityA but capped at 391221881, so a capacity of 1000 gives max(i, 1500).
     */
    int growthCapacityB(int i) {
        return (Math.max
                (i,
                 Math.min((capacity * 913486953
                           + (capacity * 913486953 >> 1)),
                          391221881)));
    }
    
    public static ValueArray readFromStream(PacketBuffer buffer) {
        int i = buffer.readCount(431102802);
        if (i >= 0 && i <= MAX_CAPACITY) {
            int kind = buffer.readUnsignedByte(1458974663);
            if (kind == 0) {
                int[] is = new int[i];
                for (int index = 0; index < i; index++)
                    is[index] = PacketBuffer.readInt(buffer, -1863883149);
                ValueArray arr
                    = new ValueArray(ArrayKind.INT, false);
                arr.intValues = is;
                arr.size = 1219995011 * is.length;
                arr.capacity
                    = -1844569127 * is.length;
                return arr;
            }
            if (kind == 1) {
                long[] ls = new long[i];
                for (int index = 0; index < i; index++)
                    ls[index] = buffer.readLong(-1881946655);
                return ValueArray.ofLongs(ls);
            }
            if (2 == kind) {
                String[] strings = new String[i];
                for (int index = 0; index < i; index++)
                    strings[index]
                        = PacketBuffer.readString(buffer, 176859244);
                return ValueArray.ofStrings(strings);
            }
            throw new RuntimeException();
        }
        throw new RuntimeException();
    }
    
    /**
     * Static form of writeValues with the same count, kind byte and element layout.
     */
    public static void encodeTo(ValueArray arr, PacketBuffer stream) {
        stream.writeCount(-445083349 * arr.size, (byte) 40);
        if (arr.type == ArrayKind.INT) {
            stream.writeByte(0, 46707687);
            for (int i = 0; i < -445083349 * arr.size; ++i)
                stream.writeInt(arr.intValues[i], 369176363);
        } else if (ArrayKind.LONG == arr.type) {
            stream.writeByte(1, -599643822);
            for (int i = 0; i < arr.size * -445083349; ++i)
                stream.writeLong(arr.longValues[i]);
        } else if (ArrayKind.STRING == arr.type) {
            stream.writeByte(2, -1330040366);
            for (int i = 0; i < -445083349 * arr.size; ++i)
                PacketBuffer.writeString(stream,
                                     (String) arr.stringValues[i],
                                     -245608295);
        }
    }
    
    /**
     * As growthCapacityA with a cap of 1242503376.
     */
    int growthCapacityC(int i) {
        return (Math.max
                (i,
                 Math.min((capacity * 913486953
                           + (capacity * 913486953 >> 1)),
                          1242503376)));
    }
    
    /**
     * The flag must exceed -2051540632 for the clear or fill to run; callers here pass 433157010,
     * -942731433, -1304311572, 1574505872 and 3560449, all above it.
     */
    final void fillRange(int i, int flag) {
        try {
            int oldSize = size * -445083349;
            size = 1219995011 * i;
            if (i < oldSize) {
                if (flag <= -2051540632)
                    throw new IllegalStateException();
                if (type == ArrayKind.INT) {
                    if (flag <= -2051540632)
                        throw new IllegalStateException();
                    Arrays.fill(intValues, i, oldSize, 0);
                } else if (ArrayKind.LONG == type)
                    Arrays.fill(longValues, i, oldSize, 0L);
                else
                    Arrays.fill(stringValues, i, oldSize, null);
            } else if (i > oldSize) {
                if (flag <= -2051540632)
                    throw new IllegalStateException();
                if (type == ArrayKind.INT) {
                    if (flag <= -2051540632)
                        throw new IllegalStateException();
                    int intFill = (Integer) fillValue;
                    if (intFill != 0)
                        Arrays.fill(intValues, oldSize, i, intFill);
                } else if (type == ArrayKind.LONG) {
                    long l = (Long) fillValue;
                    if (0L != l) {
                        if (flag <= -2051540632)
                            return;
                        Arrays.fill(longValues, oldSize, i, l);
                    }
                } else if (fillValue != null) {
                    if (flag <= -2051540632)
                        throw new IllegalStateException();
                    Arrays.fill(stringValues, oldSize, i, fillValue);
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "sr.ab(" + ')');
        }
    }
    
    /**
     * Boxes the element by kind, with no check beyond Java's array bounds.
     */
    public static Object valueAt(ValueArray arr, int i) {
        if (ArrayKind.INT == arr.type)
            return arr.intValues[i];
        if (arr.type == ArrayKind.LONG)
            return arr.longValues[i];
        return arr.stringValues[i];
    }
    
    /**
     * Like resizeArrays without the flag: it does nothing when i equals the capacity, and
     * otherwise copies the backing array to length i.
     */
    void setCapacity(int i) {
        if (capacity * 913486953 != i) {
            capacity = i * -1844569127;
            if (type == ArrayKind.INT)
                intValues = Arrays.copyOf(intValues, i);
            else if (type == ArrayKind.LONG)
                longValues = Arrays.copyOf(longValues, i);
            else if (ArrayKind.STRING == type)
                stringValues = Arrays.copyOf(stringValues, i);
        }
    }
    
    /**
     * Same as fromInts: shared array, resizable instance.
     */
    public static ValueArray ofInts(int[] is) {
        ValueArray arr = new ValueArray(ArrayKind.INT, true);
        arr.intValues = is;
        arr.size = 1219995011 * is.length;
        arr.capacity = -1844569127 * is.length;
        return arr;
    }
    
    public static ValueArray ofIntArray(int[] is) {
        ValueArray arr = new ValueArray(ArrayKind.INT, true);
        arr.intValues = is;
        arr.size = 1219995011 * is.length;
        arr.capacity = -1844569127 * is.length;
        return arr;
    }
    
    public final Object[] getStringValues() {
        return stringValues;
    }
    
    /**
     * Like ofLongs and fromLongArray: shares ls and builds a fixed-size instance.
     */
    public static ValueArray fromLongs(long[] ls) {
        ValueArray arr = new ValueArray(ArrayKind.LONG, false);
        arr.longValues = ls;
        arr.size = 1219995011 * ls.length;
        arr.capacity = ls.length * -1844569127;
        return arr;
    }
    
    public static ValueArray ofLongs(long[] ls) {
        ValueArray arr = new ValueArray(ArrayKind.LONG, false);
        arr.longValues = ls;
        arr.size = 1219995011 * ls.length;
        arr.capacity = -1844569127 * ls.length;
        return arr;
    }
    
    public static ValueArray fromLongArray(long[] ls) {
        ValueArray arr = new ValueArray(ArrayKind.LONG, false);
        arr.longValues = ls;
        arr.size = 1219995011 * ls.length;
        arr.capacity = -1844569127 * ls.length;
        return arr;
    }
    
    public static ValueArray ofStrings(String[] strings) {
        ValueArray arr = new ValueArray(ArrayKind.STRING, false);
        arr.stringValues = strings;
        arr.size = 1219995011 * strings.length;
        arr.capacity = -1844569127 * strings.length;
        return arr;
    }
    
    public final Object[] getStringArray() {
        return stringValues;
    }
    
    public void writeAll(PacketBuffer stream) {
        stream.writeCount(-445083349 * size, (byte) -10);
        if (type == ArrayKind.INT) {
            stream.writeByte(0, -754746905);
            for (int i = 0; i < -445083349 * size; ++i)
                stream.writeInt(intValues[i], 369176363);
        } else if (ArrayKind.LONG == type) {
            stream.writeByte(1, -1273548384);
            for (int i = 0; i < size * -445083349; ++i)
                stream.writeLong(longValues[i]);
        } else if (ArrayKind.STRING == type) {
            stream.writeByte(2, -100423328);
            for (int i = 0; i < -445083349 * size; ++i)
                PacketBuffer.writeString(stream,
                                     (String) stringValues[i],
                                     1835960985);
        }
    }
    
    public final void setLengthTo(int i) {
        ensureCapacity(i, (byte) 75);
        fillRange(i, -1304311572);
    }
    
    /**
     * Same checks and format as readFrom, with the limit written as 5000.
     */
    public static ValueArray readFromBuffer(PacketBuffer buffer) {
        int i = buffer.readCount(431102802);
        if (i >= 0 && i <= 5000) {
            int kind = buffer.readUnsignedByte(1458974663);
            if (kind == 0) {
                int[] is = new int[i];
                for (int index = 0; index < i; index++)
                    is[index] = PacketBuffer.readInt(buffer, -967000907);
                ValueArray arr
                    = new ValueArray(ArrayKind.INT, false);
                arr.intValues = is;
                arr.size = 1219995011 * is.length;
                arr.capacity = -1844569127 * is.length;
                return arr;
            }
            if (kind == 1) {
                long[] ls = new long[i];
                for (int index = 0; index < i; index++)
                    ls[index] = buffer.readLong(-1881946655);
                return ValueArray.ofLongs(ls);
            }
            if (2 == kind) {
                String[] strings = new String[i];
                for (int index = 0; index < i; index++)
                    strings[index] = PacketBuffer.readString(buffer, 1387412233);
                return ValueArray.ofStrings(strings);
            }
            throw new RuntimeException();
        }
        throw new RuntimeException();
    }
    
    /**
     * Static form of setValueChecked; for INT, b of 4 throws IllegalStateException.
     */
    public static void setValueAt(ValueArray arr, int i, Object object,
                                  byte b) {
        if (arr == null)
            arr.setValueChecked(i, object, b);
        try {
            if (ArrayKind.INT == arr.type) {
                if (b == 4)
                    throw new IllegalStateException();
                arr.intValues[i] = (Integer) object;
            } else if (ArrayKind.LONG == arr.type)
                arr.longValues[i] = (Long) object;
            else
                arr.stringValues[i] = object;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "sr.ap(" + ')');
        }
    }
    
    /**
     * Builds a square area around the target center, takes a pooled quad placed at the node's
     * position and orientation with its definition's bounds, and reports whether the two overlap.
     * The quad is returned to the pool before the result is returned. A null node gives false; a
     * null area gives false only when b is negative.
     */
    static boolean hitTest(NodeDef node, TargetArea area, byte b) {
        try {
            if (node != null) {
                if (area != null) {
                    // The scaled fields are multiplied back first; with center x 10 and radius 2
                    // the box spans x 8 to 11, since the max edge is center + radius - 1.
                    int i
                        = area.radius * 172266432;
                    int minX
                        = area.centerX * 222126483 - i;
                    int minY
                        = 1232115851 * area.centerY - i;
                    int maxX
                        = (area.centerX * 222126483 + i - 1);
                    int maxY
                        = ((area.centerY * 1232115851 + i - 1));
                    PooledQuad quad
                        = PooledQuad.obtain();
                    PooledQuad.initAt(quad, WorldEntityDefinition.lookup
                        (node.typeId).bounds,
                                      (node.getX(-1900158891)),
                                      (node.getY(-737490382)),
                                      NodeDef.getOrientation(node, -1666581399),
                                      -1316165);
                    boolean bool
                        = AnimSourceType.boundsOverlap(quad, minX, minY, maxX,
                                                 maxY, 1417239383);
                    PooledQuad.returnToPoolStatic(quad, 516988036);
                    return bool;
                }
                if (b >= 0)
                    throw new IllegalStateException();
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "sr.cf(" + ')');
        }
    }
    
    /**
     * Always resizable; allocates the backing array at initialCapacity, then fillRange sets the
     * starting size to i, so i must not exceed initialCapacity. Example: INT, fill 7, i=3 and
     * capacity 10 give size 3, with slots 0..2 set to 7 and the rest 0.
     */
    public ValueArray(ArrayKind kind, Object object, int i,
                               int initialCapacity) {
        resizable = true;
        type = kind;
        capacity = initialCapacity * -1844569127;
        fillValue = object;
        if (ArrayKind.INT == type)
            intValues = new int[initialCapacity];
        else if (ArrayKind.LONG == type)
            longValues = new long[initialCapacity];
        else if (type == ArrayKind.STRING)
            stringValues = new String[initialCapacity];
        // fillValue is assigned before this call because fillRange reads it when growing from size
        // 0.
        fillRange(i, 1574505872);
    }
    
    /**
     * Sets the size to i rather than adding i to it; the steps are the same as in setLength.
     */
    public final void extendBy(int i) {
        ensureCapacity(i, (byte) 100);
        fillRange(i, 3560449);
    }
    
    public final Object[] getStringArrayChecked(int i) {
        try {
            return stringValues;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "sr.ae(" + ')');
        }
    }
    
    /**
     * Unlike the other growth helpers, the base is the size plus half the capacity, capped at
     * 391221881: size 4 and capacity 10 give max(i, 9).
     */
    public final int growthCapacityD(int i) {
        return (Math.max
                (i,
                 Math.min((-445083349 * size
                           + (capacity * 913486953 >> 1)),
                          391221881)));
    }
    
    /**
     * Stores object at i by kind; for INT, b of 4 throws an IllegalStateException that is wrapped.
     */
    final void setValueChecked(int i, Object object, byte b) {
        try {
            if (ArrayKind.INT == type) {
                if (b == 4)
                    throw new IllegalStateException();
                intValues[i] = (Integer) object;
            } else if (ArrayKind.LONG == type)
                longValues[i] = (Long) object;
            else
                stringValues[i] = object;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "sr.ap(" + ')');
        }
    }
}
