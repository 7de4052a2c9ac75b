package unnamed;

/**
 * The script interpreter running an op.
 */
public class Interpreter {
}
