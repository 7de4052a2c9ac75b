/*
 * Keeps one static port value shared by the whole client.
 */
package unnamed;

/**
 * The game port of the selected world, written with 1649849295.
 */
public class PortSettings {
	static int gamePort;
}
