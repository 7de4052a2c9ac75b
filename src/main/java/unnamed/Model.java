/*
 * Wraps raw archive bytes and, after decoding, an image's size and pixels, which draw scales into
 * any box.
 */
package unnamed;

/**
 * A model or icon as the archive stores it (loaded by ModelLoader2); SocketConnection keeps one in
 * a static field.
 */
public class Model {
	final byte[] data;

	Model(byte[] data) {
		this.data = data;
	}

	/**
	 * As a decoded image (ModelDecoder): its size and RGB pixels.
	 */
	int width;
	int height;
	/**
	 * Null until ModelDecoder.decode fills it, so calling draw on a Model that holds only data
	 * throws NullPointerException.
	 */
	int[] pixels;

	/**
	 * Draws the image scaled into the box; black pixels are left out.
	 */
	void draw(int x, int y, int boxWidth, int boxHeight) {
		for (int py = 0; py < boxHeight; py++) {
			for (int px = 0; px < boxWidth; px++) {
				// Nearest-neighbour sampling: with width 10 and boxWidth 20, px 5 reads column
				// 5*10/20 = 2, so each source pixel covers two box pixels.
				int colour = this.pixels[px * this.width / boxWidth + py * this.height / boxHeight * this.width];
				if (colour != 0) {
					Rasterizer.blend(x + px, y + py, colour, 256);
				}
			}
		}
	}

	void drawAt(int x, int y, int boxWidth, int boxHeight) {
		this.draw(x, y, boxWidth, boxHeight);
	}
}
