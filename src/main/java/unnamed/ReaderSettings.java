package unnamed;

/**
 * The settings a table reader is opened with.
 */
public class ReaderSettings {
}
