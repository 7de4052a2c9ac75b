package unnamed;

/**
 * An interface component. The scripts' component object (SceneObject, same key filter lookup) is
 * its base; a text-input component also holds the state its editor and scripts live in. The int
 * fields the client reads through a multiplier hold the encoded value (the decoding constant is
 * noted on each); the listeners hold script arguments, the script id first.
 */
public class Widget3 extends SceneObject {
	/** Packed id: group in the upper 16 bits, index in the lower. Read with -1433340435. */
	int id;
	/** Read with -308871311; -1 for a group's top level. */
	int parentId;
	/** Read with 1946674331. */
	int parentChild;
	/** Index among a parent's dynamic children, -1 for a static widget. Read with 1717905675. */
	int childIndex;
	/** Read with 2140737509: 0 container, 8, 9 line, 11, 12 text field ... */
	int type;
	/** Read with 10498641. */
	int contentType;
	/** Read with -631802605. */
	int x;
	/** Read with -2090935453. */
	int y;
	/** Read with 1338785445. */
	int width;
	/** Read with 431093449. */
	int height;
	/** Read with 71427587. */
	int scrollX;
	/** Read with -757074413. */
	int scrollY;
	/** Read with -1129925911. */
	int scrollHeight;
	/** Read with 2019186309. */
	int firstChild;
	/** Read with 37671519. */
	int lastChild;
	/** Read with 1760477243. */
	int itemId;
	/** Read with 840404875. */
	int dragParent;
	/** Read with -1945324783. */
	int dragZoneSize;
	/** Read with 457557431. */
	int dragDeadZone;
	/** Read with -1432174343. */
	int dragDeadTime;
	/** Read with 877469773. */
	int lastVarCycle;
	/** Read with 1595640403. */
	int lastInventoryCycle;
	/** Read with 1108152477. */
	int lastStatCycle;
	/** Read with -949678743. */
	int lastUpdateCycle;

	int animationFrame;
	int animationCycle;

	/** Scripted (newer) widgets take listeners; older ones are driven by their type. */
	boolean scripted;
	boolean hidden;
	boolean acceptsKeys;
	boolean consumesClicks;
	boolean consumesHover;
	boolean hasListeners;
	boolean clickActive;
	boolean mouseInside;

	Widget3[] children;
	/**
	 * The object id in each slot of an inventory-like component (IdLookup).
	 */
	int[] itemIds;
	String[] optionLabels;
	String label;
	WidgetState state;
	String targetName;
	String targetVerb;
	int actionMask;
	ContentSource contentSource;
	int contentVersion;

	int[][] keyCodes;
	byte[][] keyModifiers;
	int[] keyRepeatDelays;
	int[] keyInitialDelays;
	int[] keyTriggerTimes;
	int[] varTriggers;
	int[] inventoryTriggers;
	int[] statTriggers;

	Object[] loadListener;
	Object[] scrollListener;
	Object[] clickListener;
	Object[] dragListener;
	Object[] releaseListener;
	Object[] holdListener;
	Object[] mouseOverListener;
	Object[] mouseMoveListener;
	Object[] mouseLeaveListener;
	Object[] timerListener;
	Object[] varListener;
	Object[] inventoryListener;
	Object[] statListener;
	Object[] messageListener;
	Object[] contactListener;
	Object[] groupListener;
	Object[] tradeListener;
	Object[] statusListener;
	Object[] miscListener;
	Object[] teamListener;
	Object[] channelListener;
	Object[] typeListener;
	Object[] keyDownListener;
	Object[] keyUpListener;
	Object[] resizeListener;
	Object[] subChangeListener;
	Object[] onDragListener;
	Object[] onDragCompleteListener;

	/** The host's view: parent and canvas position as the last pass placed the widget. */
	int hostParentId = -1;
	int canvasX;
	int canvasY;

	/**
	 * True once per change of the content source: the pass then lays out the children again.
	 */
	boolean updateContent(GameContext context, Object resources, int guard) {
		if (this.contentSource == null || this.contentSource.version == this.contentVersion) {
			return false;
		}
		this.contentVersion = this.contentSource.version;
		return true;
	}

	static boolean needsRefresh(Widget3 widget, int guard) {
		return widget.children != null;
	}

	ContentSource getContentSource(byte guard) {
		return this.contentSource;
	}

	/**
	 * A text field (type 12) moves its editor on one frame each pass: the caret blinks and the
	 * repeat-click window runs down.
	 */
	void refresh(GameContext context, int guard) {
		TextEditor editor = getEditor(this, guard);
		if (editor != null) {
			editor.tickCursor((byte) 0);
		}
	}

	/**
	 * Types 11 and 12 take their clicks and holds as widget updates.
	 */
	boolean hasClickEvents(int guard) {
		int kind = this.type * 2140737509;
		return kind == 11 || kind == 12;
	}

	/**
	 * True when the point, relative to the widget, lies inside it grown by the margins.
	 */
	boolean handleClick(int x, int y, int marginX, int marginY, short guard) {
		return x >= -marginX && y >= -marginY && x < this.width * 1338785445 + marginX && y < this.height * 431093449 + marginY;
	}

	/**
	 * The index of the key among the widget's option labels, or -1 (InputState.runStringLookup).
	 */
	int lookupIndex(String key, byte guard) {
		if (this.optionLabels != null) {
			for (int index = 0; index < this.optionLabels.length; index++) {
				if (key.equals(this.optionLabels[index])) {
					return index;
				}
			}
		}
		return -1;
	}

	boolean isSelfHidden() {
		return this.hidden;
	}

	void setParentId(int parentId) {
		this.hostParentId = parentId;
	}

	int getRelativeX() {
		return this.x * -631802605;
	}

	int getRelativeY() {
		return this.y * -2090935453;
	}

	void setCanvasX(int x) {
		this.canvasX = x;
	}

	void setCanvasY(int y) {
		this.canvasY = y;
	}

	int getType() {
		return this.type * 2140737509;
	}

	int getIndex() {
		return this.childIndex * 1717905675;
	}

	int getId() {
		return this.id * -1433340435;
	}

	static WidgetState getState(Widget3 widget, int guard) {
		return widget.state;
	}

	/**
	 * The editor of a text-input component, or null for any other component.
	 */
	static TextEditor getEditor(Widget3 widget, int guard) {
		return widget.state == null ? null : widget.state.editor;
	}
}
