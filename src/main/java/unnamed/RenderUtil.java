/*
 * Static helpers: one reads a big-endian two-byte signed value from a PacketBuffer, and the other
 * draws a loaded interface's widgets through a ModelDrawer, followed by a second pass over any
 * widgets left pending.
 */
package unnamed;

public interface RenderUtil {
    static int readSignedShort(PacketBuffer buffer) {
        if (buffer == null) {
            buffer.validate();
        }
        // The offset is held in scaled form and read back through the -288102741 factor. After
        // this increment, the two bytes just before the read-back position are the ones consumed.
        buffer.offset += 2088355846;
        // The high byte comes first; the low byte has 128 subtracted before it is masked to
        // 0..255.
        int value = ((buffer.payload[-288102741 * buffer.offset - 2] & 0xff) << 8) + (buffer.payload[-288102741 * buffer.offset - 1] - 128 & 0xff);
        // Maps the unsigned 0..65535 result to -32768..32767, so 65535 becomes -1.
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

    static void drawModel(ModelDrawer target, int index, int x, int y, int z, int pitch, int yaw, int roll, GameContext gameContext, int flags) {
        if (target == null) {
            target.drawModel(index, index, index, index, index, index, index, gameContext, index);
            return;
        }
        // Nothing is drawn when the interface fails to load.
        if (!gameContext.loadInterface(index, (byte) -25)) {
            return;
        }
        // pending is cleared first so that any value there afterwards came from this draw. If
        // drawRange leaves widgets in it, they are drawn again with the drawer's stored base yaw
        // and roll instead of the caller's, then cleared.
        target.pending = null;
        target.drawRange(gameContext.widgets[index], 0, gameContext.widgets[index].length - 1, -1, -1, x, y, z, pitch, yaw, roll, gameContext, flags, 385202571);
        if (target.pending != null) {
            target.drawRange(target.pending, 0, target.pending.length - 1, -1412584499, -1412584499, x, y, z, pitch, target.baseYaw * -300048983, 2017125091 * target.baseRoll, gameContext, flags, 1825112786);
            target.pending = null;
        }
    }
}
