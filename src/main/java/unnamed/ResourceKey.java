/*
 * Immutable key made of two ints and a name, which can be read from a PacketBuffer in the order
 * major, minor, name.
 */
package unnamed;

public class ResourceKey {
    final String name ;
    final int minor ;
    final int major ;

    ResourceKey(int major, int minor, String name) {
        this.major = major ;
        this.minor = minor ;
        this.name = name ;
    }

    ResourceKey(PacketBuffer buffer) {
        // Java evaluates arguments left to right, so the first value read becomes major and the
        // second becomes minor.
        this(buffer.readValue(1458974663), buffer.readValue(1458974663), PacketBuffer.readString(buffer, 1839463827));
    }

    /**
     * The parts are joined as hex with no separator, so major 1, minor 0x23 and name "a" give
     * "123a"; toKeyText and toKeyLabel return the same string.
     */
    String toKeyString() {
        return Integer.toHexString(major) + Integer.toHexString(minor) + name;
    }

    int getMinor() {
        return minor;
    }

    String toKeyText() {
        return Integer.toHexString(major) + Integer.toHexString(minor) + name;
    }

    String toKeyLabel() {
        return Integer.toHexString(major) + Integer.toHexString(minor) + name;
    }

    int getMinorValue() {
        return minor;
    }
}
