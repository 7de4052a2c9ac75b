package unnamed;

/**
 * The archive context a resource cache streams from.
 */
public class Context {
}
