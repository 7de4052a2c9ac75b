/*
 * Hands out transforms from Batch's pool and falls back to a new instance when the pool is empty;
 * the constructor always throws.
 */
package unnamed;

public class BatchFactory {
	BatchFactory() throws Throwable {
		throw new Error();
	}

	/**
	 * A pooled (or new) transform reset to the identity; Batch.recycle hands it back.
	 */
	static Batch create(int guard) {
		synchronized (Batch.pool) {
			if (Batch.poolCount == 0) {
				return new Batch();
			}
			Batch batch = Batch.pool[--Batch.poolCount];
			// Clearing the vacated slot drops the pool's reference, so after this only the caller
			// holds the instance.
			Batch.pool[Batch.poolCount] = null;
			batch.identity();
			return batch;
		}
	}
}
