/*
 * Provides small static helpers: an opcode-driven decode step for an entry, a name accessor, and a
 * deterministic integer noise function over grid coordinates.
 */
package unnamed;

public class HashUtil2 {
    
    static final int SEED_A = 507;
    static final int SEED_B = 32;
    static final int SEED_C = 2;
    static final int SEED_D = 8;
    static final int SEED_E = 128;
    static final int SEED_F = 1;
    static final int SEED_G = 338;
    static final int SEED_H = 32;
    static final int SEED_I = 40;
    static int[] hashTable;
    
    public static void readIntoField(DecodableEntry obj, PacketBuffer buf,
                                     int opcode, int version) {
        if (obj == null)
            obj.finishDecode();
        // Only opcode 1 changes the entry; its decoded value is stored multiplied by -869815559,
        // and any other opcode leaves it as it was.
        if (opcode == 1)
            obj.value = -869815559 * PacketBuffer.readEncodedValue(buf, 1940807606);
    }
    
    public static String getName(NamedEntry entry) {
        if (entry == null)
            return entry.getName();
        return entry.name;
    }
    
    
    static final int hashNoise(int x, int y, byte seed) {
        try {
            // For x=0, y=0, n and mixed are 0, so the result is (1376312589 >> 19) & 0xff = 65.
            // The int arithmetic wraps on overflow, and the 0x7fffffff mask keeps the shift
            // non-negative, so results lie in 0..255.
            int n = 57 * y + x;
            int mixed = n << 13 ^ n;
            return (((789221 + 15731 * (mixed * mixed)) * mixed + 1376312589
                     & 0x7fffffff)
                    >> 19 & 0xff);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "ss.ak(" + ')');
        }
    }
    
    HashUtil2() throws Throwable {
        throw new Error();
    }
}
