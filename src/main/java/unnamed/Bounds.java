/*
 * Keeps four origin and span integers in scaled form behind getters that multiply each by a fixed
 * constant, plus two static helpers. One walks an int ValueArray to find the segment that holds an
 * offset. The other answers widget script ops 1800 to 1802 from the root or active widget, writing
 * into the shared ScriptStack arrays. Both helpers rethrow runtime failures through
 * ErrorWrapper.wrap with a short tag.
 */
package unnamed;

public class Bounds {

	/**
	 * The four position fields hold scaled values, so read them through the getters; a raw field
	 * read gives a different number.
	 */
	int spanY;
	
	int originY;
	
	int originX;
	
	int spanX;
	
	public static final int SCRIPT_MAX_ID = 8;
	
	static final int KEY_CODE_A = 0x6B;
	
	static final int KEY_CODE_B = 0x41;
	
	public static final int NO_VALUE = -1;

	public int getOriginX() {
		return originX * 1942176255;
	}
	
	public int getOriginY() {
		return originY * -1536960063;
	}

	public static final int FLAG_SIZE = 256;

	Bounds(Bounds other) {
		// Multiplying by 1 copies the scaled forms unchanged, so the copy's getters return the
		// same results as the source's.
		this.originX = other.originX * 1;
		this.originY = other.originY * 1;

		this.spanX = 1 * other.spanX;
		this.spanY = 1 * other.spanY;
	}


	/**
	 * 
	 * Finds the segment of a ValueArray that contains the given offset
	 * 
	 * @param valueArray
	 * @param remainingIndex
	 * @param guard
	 * @return the index of that segment, or -1
	 */
	public static int findSegmentIndex(ValueArray valueArray, int remainingIndex, int guard) {
		try {
			TypeCheck.requireKind(valueArray, ArrayKind.INT, (byte) -30);

			if (remainingIndex >= 0) {
				if (guard <= -1964230933) {
					throw new IllegalStateException();
				}

				int[] wanted = valueArray.getIntValues((byte) 6);

				int size = ValueArray.sizeOf(valueArray, 435037759);

				for (int i = 0; i < size; i++) {
					if (guard <= -1964230933) {
						throw new IllegalStateException();
					}

					// Each entry is a segment length. For lengths {3, 5, 2} and offset 6, 6 is not
					// below 3, leaving 3, which is below 5, so 1 is returned.
					if (remainingIndex < wanted[i]) {
						if (guard <= -1964230933) {
							throw new IllegalStateException();
						}
						return i;
					}

					remainingIndex -= wanted[i];
				}
			}

			// Reached for a negative offset or for one at least the total of all lengths, such as
			// 10 or more for {3, 5, 2}.
			return -1;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "fu.au(" + ')');
		}
	}

	Bounds() {

	}

	public int getSpanX() {
		return spanX * 1169239827;
	}

	public int getSpanY() {
		return spanY * 99968739;
	}

	/**
	 * Passes the entity's kind id, scaled by a fixed multiplier, and the three flags straight to
	 * its own isVisible.
	 */
	public static boolean isVisibleAt(WorldEntityKind e, boolean x, boolean y, boolean z) {
		return e.isVisible(e.kindId * -1324501823, x, y, z, (byte) 120);
	}

	/**
	 * 
	 * Runs the widget script ops 1800 to 1802
	 * 
	 * @return 1 if the op was handled, 2 otherwise
	 */
	static int executeScriptOp(int op, ContextHolder arguments, boolean root, byte error) {
		try {
			Widget3 contextWidget;

			// The root flag chooses between HashUtil.rootWidget and AnimHeaderReader.activeWidget
			// as the widget the op reads.
			if (root) {
				if (error >= 52)
					throw new IllegalStateException();
				contextWidget = HashUtil.rootWidget;
			} else
				contextWidget = AnimHeaderReader.activeWidget;

			Widget3 widget = contextWidget;

			if (op == 1800) {
				if (error >= 52)
					throw new IllegalStateException();
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989) * 1086968845 - 1] = TextFormat.toInt(ScriptState.handler.valueFor(widget, -1408103294), 1771694972);
				return 1;
			} else if (1801 == op) {
				if (error >= 52)
					throw new IllegalStateException();
				// The int argument is 1-based, so a value of 1 selects optionLabels[0].
				int varp = ScriptStack.intStack[(ScriptCounter.intStackSize -= 1067489989) * 1086968845] - 1;

				// A missing label array, an index past its end or a null entry all yield the empty
				// string instead of a label.
				if (null != widget.optionLabels) {
					if (error >= 52)
						throw new IllegalStateException();

					if (varp < widget.optionLabels.length) {
						if (widget.optionLabels[varp] != null) {
							ScriptStack.objectStack[(ScriptStack.objectStackSize -= 972663295) * -958551551 - 1] = widget.optionLabels[varp];
							return 1;
						}

						if (error >= 52)
							throw new IllegalStateException();
					}
				}

				ScriptStack.objectStack[(ScriptStack.objectStackSize -= 972663295) * -958551551 - 1] = "";
				return 1;
			} else if (op == 1802) {

				// A null label is written as the empty string, so this op never puts null on the
				// object stack.
				if (widget.label == null) {
					if (error >= 52)
						throw new IllegalStateException();
					ScriptStack.objectStack[(ScriptStack.objectStackSize -= 972663295) * -958551551 - 1] = "";
				} else {
					ScriptStack.objectStack[(ScriptStack.objectStackSize -= 972663295) * -958551551 - 1] = widget.label;
				}

				return 1;
			}

			// Ops other than 1800 to 1802 leave both stacks untouched and return 2.
			return 2;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "fu.an(" + ')');
		}
	}

}
