/*
 * One method with no arguments and no result, so an implementation can be a lambda.
 */
package unnamed;

/**
 * One slice of work a CurveLoadTask runs.
 */
public interface CurveJob {
	void call();
}
