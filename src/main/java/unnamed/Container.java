/*
 * Two paths feed the view. update records the cursor, whether it is inside, and the widget's box;
 * setButtonState records the cursor and the button state. processInput then stores the cursor
 * relative to the box's top-left corner.
 */
package unnamed;

/**
 * A view the client draws into a widget of content type 1400: it follows the cursor, the
 * widget's box and the buttons each pass, and takes the input that lands on it. Its flag is the
 * one MapData.setContainerFlag sets.
 */
public class Container {
	boolean flag;
	int mouseX;
	int mouseY;
	boolean mouseInside;
	int x;
	int y;
	int width;
	int height;
	boolean pressed;
	boolean clicked;
	/**
	 * The last input handed to the view, relative to its box; -1 when none.
	 */
	int inputX = -1;
	int inputY = -1;

	/**
	 * Called by MapData.setContainerFlag only on its null path; a view has no state to check.
	 */
	void checkState() {
	}

	void update(int mouseX, int mouseY, boolean mouseInside, int x, int y, int width, int height, int guard) {
		this.mouseX = mouseX;
		this.mouseY = mouseY;
		this.mouseInside = mouseInside;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	void setButtonState(int mouseX, int mouseY, boolean pressed, boolean clicked, int guard) {
		this.mouseX = mouseX;
		this.mouseY = mouseY;
		this.pressed = pressed;
		this.clicked = clicked;
	}

	static void processInput(Container view, int x, int y, int width, int height, int mouseX, int mouseY, byte guard) {
		// For example, a box at x 100 with the cursor at 130 gives inputX 30. The offset is not
		// clamped, so a cursor outside the box yields a negative or oversized value.
		view.inputX = mouseX - x;
		view.inputY = mouseY - y;
	}
}
