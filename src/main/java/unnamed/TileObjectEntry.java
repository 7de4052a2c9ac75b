/*
 * Scene element record holding position, uid, flags, a parent node and a tile object. It also
 * offers static helpers for hashing a payload range and for running a decoder over a stream's
 * opcodes.
 */
package unnamed;

import net.runelite.api.TileObject;

class TileObjectEntry extends Element {

	public TileObjectEntry()
	{

	}

	public int sceneX;
	public int sceneY;
	public int uid;
	public int flags;
	public Node parent;
	public TileObject tileObject;

	public static int hashBytes(PacketBuffer buffer, int start, int end) {
		return Hashing.hash(buffer.payload, start, end, 2133379704);
	}

	/**
	 * Reads opcodes until a zero opcode ends the loop, handing each nonzero one to
	 * decoder.decodeOp.
	 */
	public static void decodeAll(Decoder decoder, PacketBuffer stream)
	{
		if (decoder == null)
		{
			decoder.getIndex();
		}

		while (true)
		{
			int opcode = stream.readOpcode(1458974663);
			if (0 == opcode)
			{
				return;
			}

			decoder.decodeOp(stream, opcode, -861023617);
		}
	}
}
