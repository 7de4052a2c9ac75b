package unnamed;

/**
 * The mouse as one frame of the interface pass sees it: taken once per frame, so every widget
 * is tested against the same cursor, buttons and wheel.
 */
public class WidgetInfo {
	int heldButton;
	int mouseX;
	int mouseY;
	int clickButton;
	int clickX;
	int clickY;
	int scrollDelta;

	void update(int heldButton, int mouseX, int mouseY, int clickButton, int clickX, int clickY, int scrollDelta, int guard) {
		this.heldButton = heldButton;
		this.mouseX = mouseX;
		this.mouseY = mouseY;
		this.clickButton = clickButton;
		this.clickX = clickX;
		this.clickY = clickY;
		this.scrollDelta = scrollDelta;
	}

	static int getMouseX(WidgetInfo info, int guard) {
		return info.mouseX;
	}

	static int getMouseY(WidgetInfo info, byte guard) {
		return info.mouseY;
	}

	static int getClickButton(WidgetInfo info, int guard) {
		return info.clickButton;
	}

	int getClickX(int guard) {
		return this.clickX;
	}

	static int getClickY(WidgetInfo info, byte guard) {
		return info.clickY;
	}

	int getHeldButton(int guard) {
		return this.heldButton;
	}

	int getScrollDelta(int guard) {
		return this.scrollDelta;
	}
}
