package unnamed;

import java.util.HashMap;

/**
 * Values the client keeps per component, apart from the component itself.
 */
public class WidgetFlags {
	HashMap<Widget3, Integer> values = new HashMap<>();

	Object valueFor(Widget3 widget, int guard) {
		return this.values.get(widget);
	}
}
