/*
 * Abstract handle whose close may throw any checked exception.
 */
package unnamed;

public abstract class PipeHandle {
	abstract void close(int guard) throws Exception;
}
