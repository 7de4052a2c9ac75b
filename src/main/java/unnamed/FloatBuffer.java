package unnamed;

public class FloatBuffer {
	float[] values;
}
