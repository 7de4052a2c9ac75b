/*
 * Holds one PipeHandle reference, which is null until set.
 */
package unnamed;

/**
 * Holds an open handle until it is closed.
 */
public class Pipe {
	PipeHandle handle;
}
