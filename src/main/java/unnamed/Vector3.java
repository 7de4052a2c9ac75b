package unnamed;

public class Vector3 {
	float x;
	float y;
	float z;
}
