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
}
