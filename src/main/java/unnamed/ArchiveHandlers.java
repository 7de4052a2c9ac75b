/*
 * Holds one static, untyped handler reference, which stays null until something assigns it.
 */
package unnamed;

/**
 * The handler archive requests go through.
 */
public class ArchiveHandlers {
	static Object requestHandler;
}
