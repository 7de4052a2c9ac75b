package unnamed;

/**
 * Records that the audio settings changed and must be applied again.
 */
public class UpdateScheduler {
	static boolean pending;

	UpdateScheduler() throws Throwable {
		throw new Error();
	}

	static void schedule(int guard) {
		pending = true;
	}
}
