package unnamed;

/**
 * The object layer a PositionedRecord belongs to.
 */
public class ObjectLayer {
}
