/*
 * Converts PacketBuffers section by section: header and body both ways, the tail by decoding only.
 */
package unnamed;

public interface BufferTransform {
    PacketBuffer decodeHeader(PacketBuffer data);

    PacketBuffer encodeHeader(PacketBuffer data);

    PacketBuffer decodeBody(PacketBuffer data);

    PacketBuffer encodeBody(PacketBuffer data);

    PacketBuffer decodeTail(PacketBuffer data);
}
