package unnamed;

/**
 * A square area around a centre (ValueArray.hitTest). Centre x is read with 222126483, centre y
 * with 1232115851.
 */
public class TargetArea {
	int centerX;
	int centerY;
	int radius;
}
