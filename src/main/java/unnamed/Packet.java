package unnamed;

/**
 * A client script queued to run for a component: the component and the script with its
 * arguments.
 */
public class Packet extends DequeItem {
	Widget3 widget;
	Object[] script;
}
