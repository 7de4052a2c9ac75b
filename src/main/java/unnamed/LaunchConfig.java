/*
 * init gives args an empty array, so args is not null afterwards.
 */
package unnamed;

/**
 * The command-line arguments the client was started with (BoundedRandomAccessFile.setArgs).
 */
public class LaunchConfig {
	String[] args;

	void init() {
		this.args = new String[0];
	}
}
