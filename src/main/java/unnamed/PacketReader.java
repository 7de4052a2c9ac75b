/*
 * Tracks one widget drag across frames. start records the press, beginFrame clears the per-frame
 * targets that setDropTarget and setHoverWidget fill again, update counts frames, and finish ends
 * the drag. Each int field is stored multiplied by a constant in start and read back through its
 * getter's constant, so these fields must only be set and read through those pairs.
 */
package unnamed;

/**
 * The widget drag under way: the widget pressed and the container it moves in, where the press
 * landed on it, where the widget and the container stood, and how many frames the press has been
 * held. The int fields hold encoded values, as the client's others. Each frame it also keeps the
 * widget the drag is over (the drop target) and the hovered type 8 widget.
 */
public class PacketReader {
	Widget3 component;
	Widget3 boundsComponent;
	boolean active;
	boolean pressed;
	/** Set once the drag has moved past the widget's dead zone. */
	boolean dragging;
	/** Where the press landed on the widget. Read with -484741195 and -197577943. */
	int offsetX;
	int offsetY;
	/** The container's position. Read with -201962531 and -132631583. */
	int boundsX;
	int boundsY;
	/** The widget's position at the press. Read with -922315239 and 1987724801. */
	int startX;
	int startY;
	/** Frames since the press. Read with 2071559853. */
	int cycles;
	Widget3 dropTarget;
	Widget3 hoverWidget;

	/**
	 * Starts tracking a press on the widget inside its container.
	 */
	void start(Widget3 widget, Widget3 container, int offsetX, int offsetY) {
		this.component = widget;
		this.boundsComponent = container;
		this.active = true;
		// pressed is true only when there is a container; with no container, boundsX and boundsY
		// keep whatever values they held before.
		this.pressed = container != null;
		this.dragging = false;
		this.offsetX = offsetX * 599606941;
		this.offsetY = offsetY * -1921836775;
		if (container != null) {
			this.boundsX = container.canvasX * 1135699061;
			this.boundsY = container.canvasY * 2047561761;
		}
		// The widget's canvas position is stored whether or not there is a container, so a null
		// widget throws NullPointerException.
		this.startX = widget.canvasX * -1144756695;
		this.startY = widget.canvasY * 2091497985;
		this.cycles = 0;
	}

	/**
	 * A new frame: the drop target and the hovered widget are found again.
	 */
	static void beginFrame(PacketReader drag, byte guard) {
		drag.dropTarget = null;
		drag.hoverWidget = null;
	}

	void setDropTarget(Widget3 widget, byte guard) {
		this.dropTarget = widget;
	}

	void setHoverWidget(Widget3 widget, int guard) {
		this.hoverWidget = widget;
	}

	static boolean isActive(PacketReader drag, int guard) {
		return drag.component != null;
	}

	/**
	 * One more frame of the press.
	 */
	void update(int guard) {
		// The constant is the stored form of one step; getElapsedTicks turns the running sum back
		// into a plain count.
		this.cycles += 944674085;
	}

	int getOffsetX(byte guard) {
		return this.offsetX * -484741195;
	}

	int getOffsetY(byte guard) {
		return this.offsetY * -197577943;
	}

	static boolean isDragging(PacketReader drag, int guard) {
		// Returns active, which start sets, not the dragging flag that markMoved sets; that flag
		// is what shouldClip returns.
		return drag.active;
	}

	static boolean isReady(PacketReader drag, byte guard) {
		return drag.pressed;
	}

	Widget3 getSourceWidget(int guard) {
		return this.component;
	}

	Widget3 getContainerWidget(int guard) {
		return this.boundsComponent;
	}

	boolean shouldClip(int guard) {
		return this.dragging;
	}

	Widget3 getTargetWidget(byte guard) {
		return this.dropTarget;
	}

	static int getContainerX(PacketReader drag, int guard) {
		return drag.boundsX * -201962531;
	}

	int getContainerY(byte guard) {
		return this.boundsY * -132631583;
	}

	int getGrabOffsetX(int guard) {
		// These return the widget's position at the time of the press, as stored by start; the
		// press point within the widget comes from getOffsetX and getOffsetY.
		return this.startX * -922315239;
	}

	int getGrabOffsetY(int guard) {
		return this.startY * 1987724801;
	}

	int getElapsedTicks(int guard) {
		return this.cycles * 2071559853;
	}

	static void markMoved(PacketReader drag, byte guard) {
		drag.dragging = true;
	}

	/**
	 * The press is over: nothing is tracked any more.
	 */
	void finish(int guard) {
		// Clearing component makes isActive false. Offsets, positions and targets keep their old
		// values until the next start or beginFrame.
		this.component = null;
		this.boundsComponent = null;
		this.active = false;
		this.pressed = false;
		this.dragging = false;
		this.cycles = 0;
	}
}
