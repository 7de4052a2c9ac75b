/*
 * Holds the interface state the frame pass works on: loaded widget groups, the drag in progress,
 * the widget selected for targeting and the hover overlay. Widgets are addressed by a packed id,
 * with the group in the upper 16 bits and the index in the lower 16. getWidget, isVisible and
 * clearInterface all split ids that way. Unloading a group nulls its slot, after which lookups
 * into it give null and its widgets count as not visible.
 */
package unnamed;

public class GameContext {
	/**
	 * The open interface groups by group id; a null slot is a group not loaded.
	 */
	Widget3[][] widgets;

	/**
	 * The sub-interfaces open under widgets, keyed by the widget id (WidgetNodeData).
	 */
	ObjectMap subInterfaces = new ObjectMap();

	/**
	 * The root interface group, -1 for none. Read with -1423567845.
	 */
	int rootInterface = -899261971;

	/**
	 * Which widgets take keys: 0 all, 2 those of group keyTarget, 3 the widget keyTarget, else
	 * none. Read with -1145142733 and -1645636297.
	 */
	int keyMode;
	int keyTarget;

	boolean scrollbarDragging;

	/**
	 * Set when a widget was opened or moved and the layout must be worked out again.
	 */
	boolean layoutInvalid;

	/**
	 * While targeting, the selected widget's action waits for a target.
	 */
	boolean targeting;
	Widget3 selectedWidget;

	final FrameState frameState = new FrameState();
	final PacketReader dragState = new PacketReader();
	final HoverOverlay overlay = new HoverOverlay();

	boolean loadInterface(int groupId, byte guard) {
		// Only checks the slot: a null table, a negative id or an id past the table gives false
		// rather than an exception.
		return this.widgets != null && groupId >= 0 && groupId < this.widgets.length && this.widgets[groupId] != null;
	}

	/**
	 * The widget under a packed id, or null when its group is not loaded or has no such index.
	 */
	Widget3 getWidget(int id, byte guard) {
		// For id 10682373 (0x00A30005) the group is 163 and the index 5; the unsigned shift keeps
		// the group non-negative even for negative ids.
		int groupId = id >>> 16;
		int index = id & 65535;
		if (!this.loadInterface(groupId, guard) || index >= this.widgets[groupId].length) {
			return null;
		}
		return this.widgets[groupId][index];
	}

	void invalidateLayout(int guard) {
		this.layoutInvalid = true;
	}

	void unloadInterface(int groupId, int guard) {
		this.widgets[groupId] = null;
	}

	/**
	 * Drops what still points into the closed group: a drag of one of its widgets, and the
	 * selected widget.
	 */
	void clearInterface(int groupId, int guard) {
		// Compares groups only, so a drag of any widget in the closed group ends, whatever its
		// index.
		if (this.dragState.component != null && this.dragState.component.getId() >>> 16 == groupId) {
			this.dragState.finish(guard);
		}
		if (this.selectedWidget != null && this.selectedWidget.getId() >>> 16 == groupId) {
			// targeting is dropped with the widget so that no action stays pending for a widget
			// that is gone.
			this.targeting = false;
			this.selectedWidget = null;
		}
	}

	/**
	 * A widget is shown only while its group is loaded.
	 */
	boolean isVisible(Widget3 widget, byte guard) {
		return this.loadInterface(widget.getId() >>> 16, guard);
	}

	boolean isHidden(Widget3 widget, int guard) {
		return widget.hidden;
	}

	int getActionMask(Widget3 widget, int guard) {
		return widget.actionMask;
	}

	static String getSelectedAction(GameContext context, Widget3 widget, byte guard) {
		return widget.targetVerb;
	}

	boolean isTargeting(int guard) {
		return this.targeting;
	}

	Widget3 getSelectedWidget(int guard) {
		return this.selectedWidget;
	}

	/**
	 * A press on a widget with drag scripts starts a drag of it inside its parent; the point is
	 * relative to the widget. False when the widget cannot be dragged.
	 */
	boolean handleClick(Widget3 widget, int x, int y, byte guard) {
		// Either drag script alone is enough for the press to start a drag.
		if (widget.onDragListener == null && widget.onDragCompleteListener == null) {
			return false;
		}
		// The parent comes from getWidget, so it is null when the parent's group is not loaded.
		this.dragState.start(widget, this.getWidget(widget.parentId * -308871311, guard), x, y);
		return true;
	}

	HoverOverlay getOverlay(byte guard) {
		return this.overlay;
	}

	PacketReader getDragState(byte guard) {
		return this.dragState;
	}

	static PacketReader getDragHandler(GameContext context, byte guard) {
		return context.dragState;
	}

	static FrameState getFrameState(GameContext context, byte guard) {
		return context.frameState;
	}
}
