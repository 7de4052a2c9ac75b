/*
 * Bundles the client objects the interface pass needs. Each getter returns its field as is, and
 * every field except resources starts as a fresh empty object.
 */
package unnamed;

/**
 * What the interface pass takes from the client: the keyboard, the keys typed this frame, the
 * change queues, the loaded resources and the view drawn into content type 1400 widgets.
 */
public class SceneHost {
	KeyState keyState = new KeyState();
	ItemTable itemTable = new ItemTable();
	EventQueue eventQueue = new EventQueue();
	/**
	 * Null until the client stores its loaded resources.
	 */
	Object resources;
	Container customView = new Container();

	KeyState getKeyState(int guard) {
		return this.keyState;
	}

	ItemTable getItemTable(int guard) {
		return this.itemTable;
	}

	EventQueue getEventQueue(byte guard) {
		return this.eventQueue;
	}

	Object getResources(int guard) {
		return this.resources;
	}

	Container getCustomView(int guard) {
		return this.customView;
	}
}
