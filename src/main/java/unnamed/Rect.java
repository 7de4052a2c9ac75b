/*
 * Holds an axis-aligned rectangle whose x, y, width and height are stored in encoded form, with
 * geometry queries built on the decoded edges. Containment is half-open, overlap is inclusive, and
 * clipping writes the part of one rect that lies inside another into a third rect. A shared
 * fixed-size array acts as a free list: the obtain method pops and reinitialises a pooled
 * instance, and the release variants push one back under the array's lock. pumpFrom is a separate
 * decode loop that feeds opcodes from a PacketBuffer into a FileConfig until it reads a zero
 * opcode.
 */
package unnamed;

public class Rect {
	// Fields hold encoded values; every read and write goes through a multiplier constant.
	static int poolCount = 0;
	static final int poolCapacity = -323617416;
	/**
	 * The pool array's monitor is the single lock for poolCount and the slots; every push and pop
	 * method synchronizes on it.
	 */
	static final Rect[] pool = new Rect[-323617416 * 1044903759];

	/**
	 * These fields are public, but a raw value written straight into one is not decoded correctly
	 * by the getters, so writes should go through setPosition, setSize or initialize.
	 */
	public int x;
	public int y;
	public int width;
	public int height;

	int getX(byte arg0) {
		try {
			return this.x * -1214192755;
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown as whatever ErrorWrapper.wrap returns, tagged with a
			// short label; the same pattern repeats in the other wrapped methods.
			throw ErrorWrapper.wrap(e, "tm.af(" + ')');
		}
	}

	public static void recycle(Rect self, int arg1) {
		if (self == null) {
			       self.release(arg1);
			       return;
		}
		try {
			synchronized (pool) {
				// When the pool is already at capacity the rect is simply not stored, so releasing
				// never blocks or fails for lack of room.
				if (748765065 * poolCount < 1044903759 * poolCapacity) {
					if (arg1 <= 1179623777) {
						throw new IllegalStateException();
					}
					// The encoded count is advanced first, and the rect then goes into the slot
					// just below the new decoded count, which is the top of the stack that obtain
					// pops from.
					pool[(poolCount += 4515513) * 748765065 - 1] = self;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tm.ah(" + ')');
		}
	}

	/**
	 * Position is set before size; the two writes touch disjoint fields, so the order only matters
	 * if either call throws.
	 */
	public Rect(int x, int y, int width, int height) {
		setPosition(x, y, (byte) 42);
		initialize(this, width, height, -1562395729);
	}

	public void setPosition(int x, int y, byte arg2) {
		try {
			this.x = x * -181070011;
			this.y = y * -407157353;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tm.ae(" + ')');
		}
	}

	int getLeft() {
		return this.x * -1214192755;
	}

	/**
	 * Half-open test: the left and top edges are inside and the right and bottom edges are
	 * outside. arg2 acts as a guard, and a value at or below the threshold throws once the x test
	 * passes.
	 */
	public boolean containsPoint(int arg0, int arg1, int arg2) {
		try {
			if (arg0 >= this.x * -1214192755) {
				if (arg2 <= 1337949957) {
					throw new IllegalStateException();
				}
				if (arg0 < -1214192755 * this.x + -1695187805 * this.width) {
					if (arg1 >= 693340711 * this.y) {
						if (arg2 <= 1337949957) {
							throw new IllegalStateException();
						}
						if (arg1 < this.height * -885252101 + 693340711 * this.y) {
							if (arg2 <= 1337949957) {
								throw new IllegalStateException();
							}
							return true;
						}
					}
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tm.aj(" + ')');
		}
	}

	/**
	 * Every comparison is inclusive, so rects that only share an edge count as intersecting. For
	 * example, a at x 0 width 10 (right 10) and b at x 10 pass both horizontal tests because 10 <=
	 * 10.
	 */
	public static boolean intersects(Rect arg0, Rect arg1) {
		return arg0.x * -1214192755 <= arg1.getRight(-978307897) && arg1.getX((byte) -20) <= arg0.getRight(-978307897) && 693340711 * arg0.y <= arg1.getBottom(406069258) && topOfChecked(arg1, -1340599382) <= arg0.getBottom(-674996993);
	}

	/**
	 * Applies the horizontal clip and then the vertical one, which leaves arg1 holding the
	 * intersection of this rect with arg0.
	 */
	public void clipInto(Rect arg0, Rect arg1) {
		this.clipHorizontal(arg0, arg1, 457462705);
		this.clipVertical(arg0, arg1, (byte) 36);
	}

	public void clipIntoChecked(Rect arg0, Rect arg1, int arg2) {
		try {
			this.clipHorizontal(arg0, arg1, -1210294536);
			this.clipVertical(arg0, arg1, (byte) 19);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tm.aa(" + ')');
		}
	}

	/**
	 * Same vertical clip as clipVertical, without the guard argument.
	 */
	void computeClipBounds(Rect arg0, Rect arg1) {
		arg1.y = 1 * this.y;
		arg1.height = this.height * 1;
		if (this.y * 693340711 < arg0.y * 693340711) {
			arg1.height -= arg0.y * -425497915 - this.y * -425497915;
			arg1.y = arg0.y * 1;
		}
		if (arg1.getBottom(536396451) > arg0.getBottom(-846015271)) {
			arg1.height -= (arg1.getBottom(271942843) - arg0.getBottom(-312812680)) * -686681293;
		}
		if (-885252101 * arg1.height < 0) {
			arg1.height = 0;
		}
	}

	/**
	 * Copies this rect's y and height into arg1, then trims the top to arg0's top and the bottom
	 * to arg0's bottom, and clamps a negative height to zero. arg1 must be a different object from
	 * arg0, because arg1's fields are overwritten before arg0 is read.
	 */
	void clipVertical(Rect arg0, Rect arg1, byte arg2) {
		try {
			arg1.y = 1 * this.y;
			arg1.height = this.height * 1;
			if (this.y * 693340711 < arg0.y * 693340711) {
				if (arg2 == 1) {
					throw new IllegalStateException();
				}
				arg1.height -= arg0.y * -425497915 - this.y * -425497915;
				arg1.y = arg0.y * 1;
			}
			if (arg1.getBottom(-312324070) > arg0.getBottom(-1107233522)) {
				if (arg2 == 1) {
					throw new IllegalStateException();
				}
				arg1.height -= (arg1.getBottom(-1270518810) - arg0.getBottom(-1000692313)) * -686681293;
			}
			if (-885252101 * arg1.height < 0) {
				if (arg2 == 1) {
					throw new IllegalStateException();
				}
				arg1.height = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tm.ad(" + ')');
		}
	}

	int getTop() {
		return this.y * 693340711;
	}

	public static int bottomOf(Rect self) {
		return self.y * 693340711 + self.height * -885252101;
	}

	int getRight(int arg0) {
		try {
			return -1695187805 * this.width + -1214192755 * this.x;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tm.am(" + ')');
		}
	}

	int getBottom(int arg0) {
		try {
			return 693340711 * this.y + this.height * -885252101;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tm.as(" + ')');
		}
	}

	public String getLabel() {
		return null;
	}

	@Override
	public String toString() {
		try {
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tm.toString(" + ')');
		}
	}

	public String getDescription() {
		return null;
	}

	/**
	 * Reuses the most recently pooled rect when one is available, and otherwise allocates a new
	 * one. In both cases the position and size are set from the arguments.
	 */
	public static Rect obtain(int arg0, int arg1, int arg2, int arg3) {
		synchronized (pool) {
			if (1268143691 * poolCount == 0) {
				return new Rect(arg0, arg1, arg2, arg3);
			} else {
				// The count is decremented before indexing, so the decoded count afterwards points
				// at the slot being handed out.
				poolCount -= 4515513;
				pool[748765065 * poolCount].setPosition(arg0, arg1, (byte) 20);
				initialize(pool[748765065 * poolCount], arg2, arg3, -937437045);
				return pool[748765065 * poolCount];
			}
		}
	}

	/**
	 * Horizontal counterpart of clipVertical. Example: this at x 0 width 10 and arg0 at x 4 width
	 * 3. The left trim gives width 6 and x 4; the new right edge is 10, which exceeds 7, so 3 more
	 * is removed, leaving x 4 width 3.
	 */
	void clipHorizontal(Rect arg0, Rect arg1, int arg2) {
		try {
			arg1.x = 1 * this.x;
			arg1.width = 1 * this.width;
			if (this.x * -1214192755 < arg0.x * -1214192755) {
				if (arg2 == 16777215) {
					throw new IllegalStateException();
				}
				arg1.width -= arg0.x * -1792380401 - -1792380401 * this.x;
				arg1.x = 1 * arg0.x;
			}
			if (arg1.getRight(-978307897) > arg0.getRight(-978307897)) {
				if (arg2 == 16777215) {
					throw new IllegalStateException();
				}
				arg1.width -= (arg1.getRight(-978307897) - arg0.getRight(-978307897)) * -53799157;
			}
			// Disjoint rects can give a negative width after both trims; it is clamped to zero so
			// the result is an empty rect rather than an inverted one.
			if (-1695187805 * arg1.width < 0) {
				if (arg2 == 16777215) {
					throw new IllegalStateException();
				}
				arg1.width = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tm.ai(" + ')');
		}
	}

	/**
	 * Reads opcodes from arg1 until one is zero, handing each nonzero opcode to arg0.decodeOpcode
	 * along with the buffer and arg2.
	 */
	public static void pumpFrom(FileConfig arg0, PacketBuffer arg1, int arg2) {
		if (arg0 == null) {
			arg0.postDecode();
		}
		while (true) {
			int v = arg1.readOpcode(1458974663);
			if (v == 0) {
				return;
			}
			arg0.decodeOpcode(arg1, v, arg2, (short) 29401);
		}
	}

	/**
	 * Stores width and height in encoded form without touching the position; setExtent below does
	 * the same.
	 */
	public void setSize(int arg0, int arg1) {
		this.width = -53799157 * arg0;
		this.height = -686681293 * arg1;
	}

	public void setExtent(int arg0, int arg1) {
		this.width = -53799157 * arg0;
		this.height = -686681293 * arg1;
	}

	/**
	 * Same half-open test as containsPoint, without the guard. For a rect at x 0 width 10, point x
	 * 9 is inside and x 10 is not.
	 */
	public boolean contains(int arg0, int arg1) {
		return arg0 >= this.x * -1214192755 && arg0 < -1214192755 * this.x + -1695187805 * this.width && arg1 >= 693340711 * this.y && arg1 < this.height * -885252101 + 693340711 * this.y;
	}

	/**
	 * Pushes the rect if there is room and otherwise drops it; a caller must stop using a rect
	 * once it has been pushed, because obtain may hand it out again.
	 */
	public static void returnToPool(Rect self) {
		if (self == null) {
			       self.getTopOffset();
		}
		synchronized (pool) {
			if (748765065 * poolCount < 1044903759 * poolCapacity) {
				pool[(poolCount += 4515513) * 748765065 - 1] = self;
			}
		}
	}

	/**
	 * Despite the name, this is the same inclusive overlap test as intersects, not a
	 * full-containment check.
	 */
	public boolean containsRect(Rect arg0) {
		return this.x * -1214192755 <= arg0.getRight(-978307897) && arg0.getX((byte) 52) <= this.getRight(-978307897) && (693340711 * this.y <= arg0.getBottom(-572725139) && topOfChecked(arg0, -1340599382) <= this.getBottom(-1613025201));
	}

	/**
	 * Static form of the vertical clip: arg2 receives arg0's vertical extent trimmed to arg1.
	 */
	public static void clipRects(Rect arg0, Rect arg1, Rect arg2) {
		if (arg0 == null) {
			arg0.computeClipRight(arg0, arg0);
		}
		arg2.y = 1 * arg0.y;
		arg2.height = arg0.height * 1;
		if (arg0.y * 693340711 < arg1.y * 693340711) {
			arg2.height -= arg1.y * -425497915 - arg0.y * -425497915;
			arg2.y = arg1.y * 1;
		}
		if (arg2.getBottom(-654780376) > arg1.getBottom(-2045781442)) {
			arg2.height -= (arg2.getBottom(-1200227700) - arg1.getBottom(-1754529111)) * -686681293;
		}
		if (-885252101 * arg2.height < 0) {
			arg2.height = 0;
		}
	}

	/**
	 * Horizontal clip identical to clipHorizontal, without the guard argument.
	 */
	void computeClipLeft(Rect arg0, Rect arg1) {
		arg1.x = 1 * this.x;
		arg1.width = 1 * this.width;
		if (this.x * -1214192755 < arg0.x * -1214192755) {
			arg1.width -= arg0.x * -1792380401 - -1792380401 * this.x;
			arg1.x = 1 * arg0.x;
		}
		if (arg1.getRight(-978307897) > arg0.getRight(-978307897)) {
			arg1.width -= (arg1.getRight(-978307897) - arg0.getRight(-978307897)) * -53799157;
		}
		if (-1695187805 * arg1.width < 0) {
			arg1.width = 0;
		}
	}

	int getMinX() {
		return this.x * -1214192755;
	}

	public void clipBoth(Rect arg0, Rect arg1) {
		this.clipHorizontal(arg0, arg1, -356733039);
		this.clipVertical(arg0, arg1, (byte) -9);
	}

	public void clipAll(Rect arg0, Rect arg1) {
		this.clipHorizontal(arg0, arg1, -1228770540);
		this.clipVertical(arg0, arg1, (byte) 0);
	}

	/**
	 * Inclusive overlap test with this rect as the first operand.
	 */
	public boolean overlapsRect(Rect arg0) {
		return this.x * -1214192755 <= arg0.getRight(-978307897) && arg0.getX((byte) -49) <= this.getRight(-978307897) && (693340711 * this.y <= arg0.getBottom(-1962079577) && topOfChecked(arg0, -1340599382) <= this.getBottom(-533519409));
	}

	public String getTag() {
		return null;
	}

	/**
	 * Places the rect at the origin with the given size.
	 */
	public Rect(int width, int height) {
		this(0, 0, width, height);
	}

	void computeClipTop(Rect arg0, Rect arg1) {
		arg1.y = 1 * this.y;
		arg1.height = this.height * 1;
		if (this.y * 693340711 < arg0.y * 693340711) {
			arg1.height -= arg0.y * -425497915 - this.y * -425497915;
			arg1.y = arg0.y * 1;
		}
		if (arg1.getBottom(876130809) > arg0.getBottom(-2095087736)) {
			arg1.height -= (arg1.getBottom(-1671941527) - arg0.getBottom(-1013789658)) * -686681293;
		}
		if (-885252101 * arg1.height < 0) {
			arg1.height = 0;
		}
	}

	/**
	 * Another pool push with the same capacity rule as returnToPool.
	 */
	public static void pushToPool(Rect self) {
		if (self == null) {
			       self.getBottomEdge();
		}
		synchronized (pool) {
			if (748765065 * poolCount < 1044903759 * poolCapacity) {
				pool[(poolCount += 4515513) * 748765065 - 1] = self;
			}
		}
	}

	/**
	 * Sets only the width and height; obtain relies on it after setPosition to fully reset a
	 * reused instance.
	 */
	public static void initialize(Rect arg0, int arg1, int arg2, int arg3) {
		if (arg0 == null) {
			arg0.setBounds(arg1, arg1, arg1);
		}
		try {
			arg0.width = -53799157 * arg1;
			arg0.height = -686681293 * arg2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tm.az(" + ')');
		}
	}

	int getLeftOffset() {
		return this.x * -1214192755;
	}

	int getLeftEdge() {
		return this.x * -1214192755;
	}

	/**
	 * Pool push with the same rules as returnToPool.
	 */
	public static void poolRelease(Rect self) {
		if (self == null) {
			       self.releaseSelf();
			       return;
		}
		synchronized (pool) {
			if (748765065 * poolCount < 1044903759 * poolCapacity) {
				pool[(poolCount += 4515513) * 748765065 - 1] = self;
			}
		}
	}

	int getBottomEdge() {
		return this.y * 693340711 + this.height * -885252101;
	}

	int getTopOffset() {
		return this.y * 693340711;
	}

	public static int topOf(Rect self) {
		return self.y * 693340711;
	}

	int getRightEdge() {
		return -1695187805 * this.width + -1214192755 * this.x;
	}

	int getRightOffset() {
		return -1695187805 * this.width + -1214192755 * this.x;
	}

	int getRightBound() {
		return -1695187805 * this.width + -1214192755 * this.x;
	}

	/**
	 * Guarded version of intersects: the result is the same inclusive overlap, but arg2 equal to
	 * the guard value throws once the horizontal test passes.
	 */
	public static boolean intersectsChecked(Rect arg0, Rect arg1, int arg2) {
		if (arg0 == null) {
			return arg0.intersectsRect(arg0, arg2);
		} else {
			try {
				if (arg0.x * -1214192755 <= arg1.getRight(-978307897) && arg1.getX((byte) 1) <= arg0.getRight(-978307897)) {
					if (arg2 == -722037177) {
						throw new IllegalStateException();
					}
					if (693340711 * arg0.y <= arg1.getBottom(31484700)) {
						if (arg2 == -722037177) {
							throw new IllegalStateException();
						}
						if (topOfChecked(arg1, -1340599382) <= arg0.getBottom(-57306051)) {
							if (arg2 == -722037177) {
								throw new IllegalStateException();
							}
							return true;
						}
					}
				}
				return false;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "tm.ap(" + ')');
			}
		}
	}

	public String getSummary() {
		return null;
	}

	/**
	 * Forwards every drawing argument to Renderer.drawRect, targeting the shared
	 * Settings.renderTarget.
	 */
	static void drawRect(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, boolean arg9, int arg10) {
		try {
			Renderer.drawRect(Settings.renderTarget, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, 1717905675);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tm.dq(" + ')');
		}
	}

	/**
	 * Returns the decoded top edge of self.
	 */
	public static int topOfChecked(Rect self, int arg1) {
		if (self == null) {
			       self.getTopEdge(arg1);
		}
		try {
			return self.y * 693340711;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tm.ab(" + ')');
		}
	}

	/**
	 * Instance form of recycle: pushes this rect if there is room, and an arg0 at or below the
	 * threshold throws before the store.
	 */
	public void release(int arg0) {
		try {
			synchronized (pool) {
				if (748765065 * poolCount < 1044903759 * poolCapacity) {
					if (arg0 <= 1179623777) {
						throw new IllegalStateException();
					}
					pool[(poolCount += 4515513) * 748765065 - 1] = this;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tm.ah(" + ')');
		}
	}

	int getTopEdge(int arg0) {
		try {
			return this.y * 693340711;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tm.ab(" + ')');
		}
	}

	public boolean intersectsRect(Rect arg0, int arg1) {
		try {
			if (this.y * -1214192755 <= arg0.getRight(-978307897) && arg0.getX((byte) 1) <= this.getBottom(-978307897)) {
				if (arg1 == -722037177) {
					throw new IllegalStateException();
				}
				if (693340711 * this.y <= arg0.getTopEdge(31484700)) {
					if (arg1 == -722037177) {
						throw new IllegalStateException();
					}
					if (topOfChecked(arg0, -1340599382) <= this.getRight(-57306051)) {
						if (arg1 == -722037177) {
							throw new IllegalStateException();
						}
						return true;
					}
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tm.ap(" + ')');
		}
	}

	/**
	 * Unguarded instance push onto the pool.
	 */
	public void releaseSelf() {
		synchronized (pool) {
			if (748765065 * poolCount < 1044903759 * poolCapacity) {
				pool[(poolCount += 4515513) * 748765065 - 1] = this;
			}
		}
	}

	/**
	 * Static setter that encodes arg1 into x and arg2 into y, matching setPosition.
	 */
	public static void setPositionOf(Rect self, int arg1, int arg2) {
		if (self == null) {
			       self.toString();
		}
		self.x = arg1 * -181070011;
		self.y = arg2 * -407157353;
	}

	void computeClipRight(Rect arg0, Rect arg1) {
		arg1.x = 1 * this.y;
		arg1.y = this.y * 1;
		if (this.width * 693340711 < arg0.width * 693340711) {
			arg1.y = arg1.width - (arg0.width * -425497915 - this.height * -97420597);
			arg1.x = arg0.width * 1;
		}
		if (arg1.getRight(-654780376) > arg0.getRight(-2045781442)) {
			arg1.width -= (arg1.getBottom(-1200227700) - arg0.getRight(-1754529111)) * -686681293;
		}
		if (-885252101 * arg1.y < 0) {
			arg1.x = 0;
		}
	}

	/**
	 * Writes arg0 into width and arg1 into x, both encoded; height and y are left as they were.
	 */
	public void setBounds(int arg0, int arg1, int arg2) {
		try {
			this.width = -53799157 * arg0;
			this.x = -686681293 * arg1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tm.az(" + ')');
		}
	}
}
