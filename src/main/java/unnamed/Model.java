package unnamed;

/**
 * A model; SocketConnection keeps one in a static field. No member is used yet.
 */
public class Model {
}
