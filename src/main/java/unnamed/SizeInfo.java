/*
 * Stores an icon's pixel width and height, each multiplied by its own encoding constant.
 */
package unnamed;

/**
 * The size of what an icon shows, in pixels: width read with 1984894349, height with -425430315.
 */
public class SizeInfo {
	int width;
	int height;

	SizeInfo(int width, int height) {
		this.width = width * -849529531;
		this.height = height * -1693501827;
	}
}
