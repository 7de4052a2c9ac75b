package unnamed;

/**
 * The live mouse state (encoded like the client's other fields): cursor, the button held now
 * (0 when released), and the last click's button and position.
 */
public class ClientConfig {
	/**
	 * Read with -1818046081.
	 */
	static int mouseX;
	/**
	 * Read with 357784577.
	 */
	static int mouseY;
	/**
	 * Read with -1927899105.
	 */
	static int clickX;
	/**
	 * Read with 1299232211.
	 */
	static int clickY;
	/**
	 * The button held now. Read with -1574314367.
	 */
	static int currentButton;
	/**
	 * The button of the last click. Read with 826155399.
	 */
	static int lastButton;
}
