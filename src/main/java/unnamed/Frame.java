package unnamed;

public class Frame {
	int index;
}
