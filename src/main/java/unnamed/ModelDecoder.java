/*
 * Turns raw bytes into a Model with its width, height and pixels filled in.
 */
package unnamed;

/**
 * Decodes an image file: width and height (2 bytes each), then each pixel's RGB (4 bytes), row by
 * row.
 */
public class ModelDecoder {
	static Model decode(byte[] data, int guard) {
		Model model = new Model(data);
		PacketBuffer buffer = new PacketBuffer(data);
		model.width = buffer.readUnsignedShort(guard);
		model.height = buffer.readUnsignedShort(guard);
		// A 2 by 3 image needs 4 + 6 * 4 = 30 bytes; with fewer bytes a buffer read runs off the
		// payload and throws.
		model.pixels = new int[model.width * model.height];
		for (int i = 0; i < model.pixels.length; i++) {
			model.pixels[i] = buffer.readInt(guard);
		}
		return model;
	}
}
