package unnamed;

public abstract class FloatBufferHolder {
	FloatBuffer buffer;

	abstract void load();
}
