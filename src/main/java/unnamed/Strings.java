package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;

public class Strings {
	/**
	 * The clipboard cut, copy and paste use: the system clipboard unless one is set.
	 */
	static Clipboard clipboard;

	static Clipboard getClipboard(int guard) {
		if (clipboard == null) {
			clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		}
		return clipboard;
	}
}
