/*
 * Abstract base whose subclasses resolve a binding by id and take six parameters.
 */
package unnamed;

public abstract class ModelPainter {
	Object binding;

	abstract Object resolveBinding(int id, int guard);

	abstract void setParameters(int a, int b, int c, int d, int e, int f);
}
