package unnamed;

/**
 * A store that models and other cached data load from.
 */
public class Context {
}
