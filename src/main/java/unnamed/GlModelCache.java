/*
 * Carries only a size count; it holds no models itself.
 */
package unnamed;

public class GlModelCache {
	int size;
}
