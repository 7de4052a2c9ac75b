/*
 * Static holder for one port number, kept in encoded form.
 */
package unnamed;

/**
 * The secondary port of the selected world, written with -1119977653.
 */
public class SecondaryPorts {
	static int port;
}
