/*
 * Only the encoded delay field; it starts at 0 and nothing here changes it.
 */
package unnamed;

/**
 * A widget update that waits: its delay is kept encoded (read with -800208215).
 */
public class DelayedWidget {
	int delay;
}
