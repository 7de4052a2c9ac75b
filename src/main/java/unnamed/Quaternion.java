/*
 * Stores a rotation quaternion as four floats and supplies setters, axis-angle and yaw-pitch-roll
 * builders, products, dot products, normalization, equality, hashing and text output, many of them
 * as duplicate variants with the same arithmetic. Short-lived instances go through one static
 * array used as a free list: the acquire methods take an instance out and reset it to identity,
 * and the recycle and return methods put one back while there is room, all inside synchronized
 * blocks on the array. Callers that borrow a temporary, as the Euler builders do, must hand it
 * back only after their last use of it. The executeOp dispatcher is unrelated to quaternion math:
 * it pops a scene-object key from the script interpreter's int stack and pushes that object's
 * properties, or derived values, onto the script stacks.
 */
package unnamed;

public final class Quaternion {

	/**
	 * w is the scalar part and x, y, z the vector part, as setAxisAngleOf fills them: the vector
	 * part is the axis times sin(angle/2) and w is cos(angle/2).
	 */
	float w;
	float x;
	float y;
	float z;

	/**
	 * Sets the identity (0,0,0,1), which stands for no rotation; multiply leaves any other
	 * quaternion unchanged when one side is the identity.
	 */
	final void resetToIdentity() {
		x = 0.0F;
		y = 0.0F;
		z = 0.0F;
		w = 1.0F;
	}
	
	final void loadIdentity() {
		w = 1.0F;
		z = 0.0F;
		y = 0.0F;
		x = 0.0F;
	}

	/**
	 * The byte argument is ignored. The constructor and all acquire paths call this, so an object
	 * taken from the pool never keeps the value it had when it was recycled.
	 */
	final void initIdentity(byte dummy) {
		try {
			w = 1.0F;
			y = 0.0F;
			x = 0.0F;
			z = 0.0F;
		} catch (RuntimeException runtimeexception) {
			// Rethrows through ErrorWrapper.wrap, tagged with the method's label string; the same
			// pattern appears in every try/catch in this class.
			throw ErrorWrapper.wrap(runtimeexception, "to.am(" + ')');
		}
	}

	final void setIdentity() {
		z = 0.0F;
		y = 0.0F;
		x = 0.0F;
		w = 1.0F;
	}

	/**
	 * Passes a value below the threshold that returnToPool checks, so the guard never throws on
	 * this path.
	 */
	final void discard() {
		returnToPool(-1578825157);
	}

	void assignFrom(Quaternion other) {
		x = other.x;
		y = other.y;
		z = other.z;
		w = other.w;
	}

	void setFrom(Quaternion other) {
		x = other.x;
		y = other.y;
		z = other.z;
		w = other.w;
	}

	/**
	 * The int argument is unused; the copy constructor and the pooled product helpers use this to
	 * seed their result from the left operand.
	 */
	void copyFrom(Quaternion source, int dummy) {
		try {
			x = source.x;
			y = source.y;
			z = source.z;
			w = source.w;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "to.ai(" + ')');
		}
	}

	/**
	 * Puts this object back into the shared array when there is room; when the array is full the
	 * object is just dropped. Nothing checks for duplicates, so the same object must not be
	 * recycled twice or used after recycling, or two acquirers could end up with one instance.
	 */
	public void recycle() {
		synchronized (pool) {
			// Both sides use the same product as the array allocation in the static block, so a
			// push only happens while the resulting slot lies inside the array.
			if (poolCount * -1716873363 < poolCapacity * 11757985) {
				// The count is adjusted first, and the object goes into the slot at the new count
				// minus one.
				pool[(poolCount -= 2014836123) * -1716873363 - 1] = this;
			}
		}
	}

	/**
	 * Same push as recycle, but the pool must have room and the argument must be below
	 * -1489712054, or IllegalStateException is thrown; every caller in this class passes a smaller
	 * value.
	 */
	public void returnToPool(int dummy) {
		try {
			synchronized (pool) {
				if (poolCount * -1716873363 < poolCapacity * 11757985) {
					if (dummy >= -1489712054) {
						throw new IllegalStateException();
					}
					pool[(poolCount -= 2014836123) * -1716873363 - 1] = this;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "to.ap(" + ')');
		}
	}

	/**
	 * Static form of recycle. A null argument fails with NullPointerException in the first branch,
	 * so null is never stored in the pool.
	 */
	public static void recycleInstance(Quaternion instance) {
		if (instance == null)
			instance.setIdentity();
		synchronized (pool) {
			if (poolCount * -1716873363 < poolCapacity * 11757985)
				pool[(poolCount -= 2014836123) * -1716873363 - 1] = instance;
		}
	}

	/**
	 * Returns a new identity quaternion when the count reads zero. Otherwise it moves the count
	 * the opposite way from recycle, resets the object in the slot at the new count to identity,
	 * and returns it while still holding the lock.
	 */
	public static Quaternion acquire() {
		synchronized (pool) {
			if (poolCount * -1716873363 == 0)
				return new Quaternion();
			// The slot is not cleared, so the array keeps a reference to the handed-out object
			// until a later recycle overwrites that slot.
			pool[(poolCount -= -2014836123) * -1716873363].initIdentity((byte) 24);
			return pool[poolCount * -1716873363];
		}
	}

	/**
	 * Same as acquire; only the ignored byte passed to initIdentity differs.
	 */
	public static Quaternion obtain() {
		synchronized (pool) {
			if (poolCount * -1716873363 == 0)
				return new Quaternion();
			pool[(poolCount -= -2014836123) * -1716873363].initIdentity((byte) 108);
			return pool[poolCount * -1716873363];
		}
	}

	/**
	 * Same as acquire; only the ignored byte passed to initIdentity differs.
	 */
	public static Quaternion borrow() {
		synchronized (pool) {
			if (poolCount * -1716873363 == 0)
				return new Quaternion();
			pool[(poolCount -= -2014836123) * -1716873363].initIdentity((byte) 19);
			return pool[poolCount * -1716873363];
		}
	}

	public static Quaternion obtainDefault() {
		return QuaternionFactory.acquire((byte) -110);
	}

	/**
	 * A new instance starts as the identity, like the objects handed out from the pool.
	 */
	Quaternion() {
		initIdentity((byte) 18);
	}

	Quaternion(Quaternion other) {
		copyFrom(other, -1644409898);
	}

	/**
	 * Arguments are taken in x, y, z, w order, so the scalar part comes last.
	 */
	Quaternion(float x, float y, float z, float w) {
		setAll(this, x, y, z, w, 1339143964);
	}

	/**
	 * The fourth argument is the rotation angle in radians, not the w component; the first three
	 * form the axis.
	 */
	public void setAxisAngle(float x, float y, float z, float w) {
		setAxisAngleOf(this, x, y, z, w, -115622369);
	}

	/**
	 * The remaining setRotation variants below run the same axis-angle conversion with the
	 * vector's components; only the ignored int differs.
	 */
	public void setAxisVector(Vector3 v, float angle) {
		setAxisAngleOf(this, v.x, v.y, v.z, angle, 1936723932);
	}

	public void setRotationAxis(Vector3 v, float angle) {
		setAxisAngleOf(this, v.x, v.y, v.z, angle, -1292435715);
	}

	public void setRotationVector(Vector3 v, float angle) {
		setAxisAngleOf(this, v.x, v.y, v.z, angle, 145345544);
	}

	public void setRotationVectorAlt(Vector3 v, float angle) {
		setAxisAngleOf(this, v.x, v.y, v.z, angle, 1347506159);
	}

	public void setRotationAlt(Vector3 axis, float angle, int dummy) {
		try {
			setAxisAngleOf(this, axis.x, axis.y, axis.z, angle, -370143619);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "to.ad(" + ')');
		}
	}

	/**
	 * Fills the quaternion from an axis and an angle in radians (the parameter w). The axis is not
	 * normalized here, so the result has unit length only when the axis does. Example: axis
	 * (0,0,1) and angle 1.5708 give x=0, y=0, z≈0.7071, w≈0.7071; angle 0 gives the identity. A
	 * null instance ends in NullPointerException in the first branch.
	 */
	public static void setAxisAngleOf(Quaternion instance, float x, float y, float z,
			float w, int dummy) {
		if (instance == null)
			instance.setRotationRaw(x, x, x, x, dummy);
		try {
			// Despite its name, this holds the sine of half the angle, which scales the axis.
			float halfAngle = (float) Math.sin(0.5F * w);
			float cos = (float) Math.cos(0.5F * w);
			instance.x = halfAngle * x;
			instance.y = y * halfAngle;
			instance.z = halfAngle * z;
			instance.w = cos;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "to.af(" + ')');
		}
	}

	/**
	 * Same conversion as setAxisAngleOf, applied to this object without exception wrapping.
	 */
	public void assignAxisAngle(float x, float y, float z, float angle) {
		float halfAngle = (float) Math.sin(0.5F * angle);
		float value = (float) Math.cos(0.5F * angle);
		this.x = halfAngle * x;
		this.y = y * halfAngle;
		this.z = halfAngle * z;
		w = value;
	}

	/**
	 * Negating only the vector part gives the conjugate, which for a unit quaternion is the
	 * inverse rotation: (0,0,0.7071,0.7071), a quarter turn about z, becomes (0,0,-0.7071,0.7071),
	 * a quarter turn back.
	 */
	final void negateInPlace() {
		x = -x;
		y = -y;
		z = -z;
	}

	final void negateSelf() {
		x = -x;
		y = -y;
		z = -z;
	}

	final void negate(int dummy) {
		try {
			x = -x;
			y = -y;
			z = -z;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "to.as(" + ')');
		}
	}

	/**
	 * Static conjugate. A null argument fails in the discard call with NullPointerException,
	 * before any field is touched.
	 */
	public static void negateOf(Quaternion instance) {
		if (instance == null) {
			instance.discard();
			return;
		}
		instance.x = -instance.x;
		instance.y = -instance.y;
		instance.z = -instance.z;
	}

	/**
	 * Overwrites this with the yaw rotation about y, then multiplies in pitch about x and roll
	 * about z using one borrowed temporary. Because multiply stores other times this in Hamilton
	 * order, the result is roll·pitch·yaw. The temporary is returned only after the second
	 * multiply, because it is still read there.
	 */
	public void setEulerAngles(float yaw, float pitch, float roll) {
		setAxisAngleOf(this, 0.0F, 1.0F, 0.0F, yaw, 1101990264);
		Quaternion temp = QuaternionFactory.acquire((byte) -35);
		setAxisAngleOf(temp, 1.0F, 0.0F, 0.0F, pitch, -659295278);
		multiply(temp, -581659603);
		setAxisAngleOf(temp, 0.0F, 0.0F, 1.0F, roll, -1770545169);
		multiply(temp, -1263781214);
		temp.returnToPool(-1966205425);
	}

	public void setEuler(float yaw, float pitch, float roll) {
		setAxisAngleOf(this, 0.0F, 1.0F, 0.0F, yaw, -230890530);
		Quaternion temp = QuaternionFactory.acquire((byte) -89);
		setAxisAngleOf(temp, 1.0F, 0.0F, 0.0F, pitch, -268776852);
		multiply(temp, -1511858887);
		setAxisAngleOf(temp, 0.0F, 0.0F, 1.0F, roll, 384802418);
		multiply(temp, -2079204678);
		temp.returnToPool(-1869576040);
	}

	/**
	 * Static form of setEuler with the same axes and order. A null instance fails with
	 * NullPointerException in the first branch.
	 */
	public static void applyEuler(Quaternion instance, float yaw, float pitch,
			float roll) {
		if (instance == null) {
			instance.setEuler(yaw, yaw, yaw);
			return;
		}
		setAxisAngleOf(instance, 0.0F, 1.0F, 0.0F, yaw, -230890530);
		Quaternion quaternion = QuaternionFactory.acquire((byte) -89);
		setAxisAngleOf(quaternion, 1.0F, 0.0F, 0.0F, pitch, -268776852);
		instance.multiply(quaternion, -1511858887);
		setAxisAngleOf(quaternion, 0.0F, 0.0F, 1.0F, roll, 384802418);
		instance.multiply(quaternion, -2079204678);
		quaternion.returnToPool(-1869576040);
	}

	/**
	 * Despite the name, this does not compose with the current value: the first step overwrites
	 * this with the yaw rotation, so the result is the same as setEuler.
	 */
	public void rotateByEuler(float yaw, float pitch, float roll, int dummy) {
		try {
			setAxisAngleOf(this, 0.0F, 1.0F, 0.0F, yaw, -115622369);
			Quaternion temp = QuaternionFactory.acquire((byte) -110);
			setAxisAngleOf(temp, 1.0F, 0.0F, 0.0F, pitch, -602774352);
			multiply(temp, -2071388921);
			setAxisAngleOf(temp, 0.0F, 0.0F, 1.0F, roll, 521281960);
			multiply(temp, -2007484395);
			temp.returnToPool(-1578825157);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "to.ab(" + ')');
		}
	}

	public void rotateByAngles(float yaw, float pitch, float roll) {
		rotateByEuler(yaw, pitch, roll, -87160711);
	}

	/**
	 * Sum of the four component products. For unit quaternions a value of 1 or -1 means the same
	 * rotation, because q and -q rotate identically; the identity dotted with itself gives 1.
	 */
	final float dotWith(Quaternion other) {
		return x * other.x + y * other.y + z * other.z + w * other.w;
	}

	final float dot(Quaternion other, int dummy) {
		try {
			return x * other.x + y * other.y + z * other.z + w * other.w;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "to.aw(" + ')');
		}

	}

	final float innerProduct(Quaternion other) {
		return x * other.x + y * other.y + z * other.z + w * other.w;
	}

	/**
	 * Static dot product; a null first argument ends in NullPointerException from the toString
	 * call.
	 */
	public static float dotProduct(Quaternion q1, Quaternion q2) {
		if (q1 == null)
			q1.toString();
		return q1.x * q2.x + q1.y * q2.y + q1.z * q2.z + q1.w * q2.w;
	}

	/**
	 * Writes the Hamilton product other·this into this. The four results are first held in locals
	 * because each one reads all the old components; writing x before computing y would mix old
	 * and new values. Example: when this is the identity, the result equals other.
	 */
	public final void multiplyInPlace(Quaternion other) {
		float newX = other.w * x + w * other.x + z * other.y - y * other.z;
		float newY = x * other.z + (w * other.y + (other.w * y - other.x * z));
		float newZ = other.z * w + (z * other.w + other.x * y - x * other.y);
		float newW = w * other.w - other.x * x - other.y * y - z * other.z;
		setAll(this, newX, newY, newZ, newW, 132298693);
	}

	/**
	 * Returns a new object holding rhs·lhs in Hamilton order and leaves both inputs unchanged. The
	 * result comes from the pool when one is available, seeded from lhs by copyFrom, so the caller
	 * owns it and may give it back with returnToPool.
	 */
	static final Quaternion productOf(Quaternion lhs, Quaternion rhs) {
		Quaternion result;
		synchronized (pool) {
			if (0 == poolCount * -1716873363) {
				result = new Quaternion(lhs);
			} else {
				pool[(poolCount -= -2014836123) * -1716873363].copyFrom(lhs, -1644409898);
				result = pool[poolCount * -1716873363];
			}
		}
		// Runs outside the lock because the count has already moved past this slot, so no other
		// acquire can hand out the same object.
		result.multiply(rhs, -1381942509);
		return result;
	}

	static final Quaternion product(Quaternion lhs, Quaternion rhs) {
		Quaternion result;
		synchronized (pool) {
			if (0 == poolCount * -1716873363) {
				result = new Quaternion(lhs);
			} else {
				pool[(poolCount -= -2014836123) * -1716873363].copyFrom(lhs, -1644409898);
				result = pool[poolCount * -1716873363];
			}
		}
		result.multiply(rhs, -1617909276);
		return result;
	}

	public void multiplyWith(Quaternion other) {
		multiply(other, -2071388921);
	}

	/**
	 * Same product as multiplyInPlace, wrapped for exception tagging; the int argument is unused.
	 */
	public final void multiply(Quaternion other, int dummy) {
		try {
			float newX = other.w * x + w * other.x + z * other.y - y * other.z;
			float newY = x * other.z + (w * other.y + (other.w * y - other.x * z));
			float newZ = other.z * w + (z * other.w + other.x * y - x * other.y);
			float newW = w * other.w - other.x * x - other.y * y - z * other.z;
			setAll(this, newX, newY, newZ, newW, 93762057);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "to.au(" + ')');
		}
	}

	static final float dotOf(Quaternion a, Quaternion b) {
		return a.dot(b, -1645063831);
	}

	/**
	 * Writes the four components directly, in x, y, z, w order; a null instance ends in
	 * NullPointerException in the first branch.
	 */
	public static void setComponentsOf(Quaternion instance, float x, float y, float z,
			float w) {
		if (instance == null) {
			instance.setEuler(x, x, x);
			return;
		}

		instance.x = x;
		instance.y = y;
		instance.z = z;
		instance.w = w;
	}

	void setValues(float newX, float newY, float newZ, float newW) {
		this.x = newX;
		this.y = newY;
		this.z = newZ;
		this.w = newW;
	}

	void setComponents(float newZ, float newW, float nextW, float lastW, int dummy) {
		try {
			this.z = newZ;
			this.w = newW;
			this.w = nextW;
			this.w = lastW;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "to.aa(" + ')');
		}
	}

	/**
	 * Scales all four components by the reciprocal of the value MathUtil.length returns. If that
	 * value is 0, the float division gives Infinity, and the components become NaN for zeros or
	 * infinite otherwise.
	 */
	public final void normalizeSelf() {
		float size = 1.0F / MathUtil.length(this, (byte) 8);
		x = size * x;
		y = size * y;
		z = size * z;
		w = size * w;
	}

	public final void normalize(int dummy) {
		try {
			float size = 1.0F / MathUtil.length(this, (byte) 8);
			x = size * x;
			y = size * y;
			z = size * z;
			w = size * w;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "to.ax(" + ')');
		}
	}

	/**
	 * Returns node.index times a fixed multiplier; int overflow wraps.
	 */
	public static int readIndex(Node2 node) {
		return 194793218 * node.index;
	}

	/**
	 * Compares components exactly with ==, so NaN never matches and 0.0 matches -0.0. q and -q,
	 * which stand for the same rotation, count as unequal; a null instance fails with
	 * NullPointerException.
	 */
	public static boolean equalValues(Quaternion instance, Object other) {
		if (instance == null)
			instance.asString();
		if (other instanceof Quaternion) {
			Quaternion other2 = (Quaternion) other;
			if (instance.x == other2.x
					&& other2.y == instance.y
					&& instance.z == other2.z
					&& other2.w == instance.w) {
				return true;
			}
			return false;
		}
		return false;
	}

	public boolean isEqualTo(Object other) {
		if (other instanceof Quaternion) {
			Quaternion other2 = (Quaternion) other;
			if (x == other2.x && other2.y == y && z == other2.z && other2.w == w) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Equal when another Quaternion has exactly equal components; any other type, or null, gives
	 * false.
	 */
	@Override
	public boolean equals(Object other) {
		try {
			if (other instanceof Quaternion) {
				Quaternion other2 = (Quaternion) other;
				if (x == other2.x && other2.y == y && z == other2.z
						&& other2.w == w) {
					return true;
				}
				return false;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "to.equals(" + ')');
		}
	}

	/**
	 * Folds the components in float arithmetic with the factor 31 and truncates to int. Example:
	 * the identity gives 31+0=31, then 961, then 29791, then 29791·31+1=923522. Values beyond the
	 * int range saturate on the cast, and NaN becomes 0.
	 */
	public int hashValue() {
		int prime = 31;
		float result = 1 * prime + x;
		result = prime * result + y;
		result = prime * result + z;
		result = prime * result + w;
		return (int) result;
	}

	public int hashCodeValue() {
		int prime = 31;
		float result = 1 * prime + x;
		result = prime * result + y;
		result = prime * result + z;
		result = prime * result + w;
		return (int) result;
	}

	public int computeHash() {
		int prime = 31;
		float result = 1 * prime + x;
		result = prime * result + y;
		result = prime * result + z;
		result = prime * result + w;
		return (int) result;
	}

	/**
	 * Same fold as hashValue, so objects that equals treats as equal get equal hashes; 0.0 and
	 * -0.0 add the same amount.
	 */
	@Override
	public int hashCode() {
		try {
			int prime = 31;
			float result = 1 * prime + x;
			result = prime * result + y;
			result = prime * result + z;
			result = prime * result + w;
			return (int) result;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "to.hashCode(" + ')');
		}
	}

	/**
	 * Comma-separated x,y,z,w with Java's float formatting, for example "0.0,0.0,0.0,1.0" for the
	 * identity.
	 */
	@Override
	public String toString() {
		try {
			return x + "," + y + "," + z + "," + w;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "to.toString(" + ')');
		}
	}

	public String asString() {
		return x + "," + y + "," + z + "," + w;
	}

	public String format() {
		return x + "," + y + "," + z + "," + w;
	}

	/**
	 * A null argument ends in NullPointerException from the recycle call in the first branch.
	 */
	public static String formatOf(Quaternion instance) {
		if (instance == null)
			instance.recycle();
		return instance.x + "," + instance.y + "," + instance.z + "," + instance.w;
	}

	public String describe() {
		return x + "," + y + "," + z + "," + w;
	}

	public void reset() {
		initIdentity((byte) 18);
	}

	/**
	 * Returns this object to the pool with a value that passes the guard; the caller must not use
	 * it afterwards.
	 */
	public void release() {
		returnToPool(-1578825157);
	}

	/**
	 * The int argument is unused apart from the null branch, which ends in NullPointerException.
	 */
	public static void setAll(Quaternion instance, float newX, float newY, float newZ,
			float newW, int dummy) {
		if (instance == null) {
			instance.setComponents(newX, newX, newX, newX, dummy);
			return;
		}

		try {
			instance.x = newX;
			instance.y = newY;
			instance.z = newZ;
			instance.w = newW;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "to.aa(" + ')');
		}
	}

	/**
	 * Same axis-angle conversion as assignAxisAngle, with the angle as the last argument.
	 */
	public void setFromAxisAngle(float axisX, float axisY, float axisZ, float angle) {
		float sinHalfAngle = (float) Math.sin(angle * 0.5F);
		float scale = (float) Math.cos(angle * 0.5F);
		x = sinHalfAngle * axisX;
		y = axisY * sinHalfAngle;
		z = sinHalfAngle * axisZ;
		w = scale;
	}

	public void setRotationRaw(float x, float y, float z, float w, int dummy) {
		try {
			float halfAngle = (float) Math.sin(0.5F * w);
			float cos = (float) Math.cos(0.5F * w);
			this.x = halfAngle * x;
			this.z = y * halfAngle;
			this.x = halfAngle * z;
			this.y = cos;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "to.af(" + ')');
		}
	}

	/**
	 * The null branch fails with NullPointerException, so the conversion that follows runs only
	 * for a non-null instance.
	 */
	public static void setRotationFrom(Quaternion instance, Vector3 axis, float angle,
			int dummy) {
		if (instance == null) {
			instance.setRotationAlt(axis, angle, dummy);
		}
		try {
			setAxisAngleOf(instance, axis.x, axis.y, axis.z, angle,
					-370143619);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "to.ad(" + ')');
		}
	}

	/**
	 * Identical to productOf: a pooled or new copy of a, multiplied so that it holds b·a in
	 * Hamilton order.
	 */
	static final Quaternion multiplyCopy(Quaternion a, Quaternion b) {
		Quaternion result;
		synchronized (pool) {
			if (0 == poolCount * -1716873363) {
				result = new Quaternion(a);
			} else {
				pool[(poolCount -= -2014836123) * -1716873363].copyFrom(a, -1644409898);
				result = pool[poolCount * -1716873363];
			}
		}
		result.multiply(b, -1774948149);
		return result;
	}

	/**
	 * Square root of VectorMath.dot of the quaternion with itself; the four variants below compute
	 * the same expression.
	 */
	static final float magnitude(Quaternion instance) {
		return (float) Math.sqrt(VectorMath.dot(instance, instance, (byte) -1));
	}

	static final float length(Quaternion instance) {
		return (float) Math.sqrt(VectorMath.dot(instance, instance, (byte) -1));
	}

	static final float euclideanLength(Quaternion instance) {
		return (float) Math.sqrt(VectorMath.dot(instance, instance, (byte) -1));
	}

	static final float vectorLength(Quaternion q) {
		return (float) Math.sqrt(VectorMath.dot(q, q, (byte) -1));
	}

	static final float norm(Quaternion q) {
		return (float) Math.sqrt(VectorMath.dot(q, q, (byte) -1));
	}

	// Pool of reusable instances; the counter is kept in encoded form.
	static final Quaternion[] pool;
	/**
	 * Never used alone as a size: the array length and every room check use its product with
	 * 11757985.
	 */
	static final int poolCapacity = 2020320784;
	/**
	 * Starts at zero, so the count reads zero and acquire allocates new objects until something is
	 * recycled.
	 */
	static int poolCount = 0;

	static {
		new Quaternion();
		// Sized by the same product that the room checks compare against, which keeps push indexes
		// inside the array.
		pool = new Quaternion[11757985 * poolCapacity];
	}

	// Handles script opcodes 2600-2634 for the object popped from the int stack;
	// returns 1 when the opcode was handled and 2 otherwise.
	static int executeOp(int opcode, Interpreter interpreter, boolean bl, int guard) {
		try {
			// Pops the scene-object key before any opcode test, so even an unmatched opcode,
			// including 2615 and 2616, consumes one int.
			SceneObject sceneObject = ContextHolder.sceneObjects.get(ScriptStack.intStack[(ScriptCounter.intStackSize -= 1067489989)
					* 1086968845], (byte) -69);
			// Most branches throw IllegalStateException unless guard equals -159548436; 2607 and
			// 2629 never check it, and 2622, 2627 and 2633 check it only when their lookup found
			// something.
			if (2600 == opcode) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				// Int pushes move intStackSize first and write at the resulting top slot; the
				// field is multiplied by its constant before it is stored.
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989) * 1086968845 - 1] = 71427587
						* sceneObject.property2600;
				return 1;
			}
			if (2601 == opcode) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989) * 1086968845 - 1] = -757074413
						* sceneObject.property2601;
				return 1;
			}
			if (opcode == 2602) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				// Text results go onto the separate object stack, which uses its own size counter.
				ScriptStack.objectStack[(ScriptStack.objectStackSize -= 972663295)
						* -958551551 - 1] = sceneObject.text;
				return 1;
			}
			if (2603 == opcode) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989) * 1086968845 - 1] = 465677771
						* sceneObject.property2603;
				return 1;
			}
			if (2604 == opcode) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989) * 1086968845 - 1] = -1129925911
						* sceneObject.property2604;
				return 1;
			}
			if (opcode == 2605) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989) * 1086968845 - 1] = 1931382607
						* sceneObject.property2605;
				return 1;
			}
			if (opcode == 2606) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989) * 1086968845 - 1] = 1971673099
						* sceneObject.property2606;
				return 1;
			}

			if (2607 == opcode) {
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989) * 1086968845 - 1] = 1978639215
						* sceneObject.property2607;
				return 1;
			}
			if (2608 == opcode) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989) * 1086968845 - 1] = -493200099
						* sceneObject.property2608;
				return 1;
			}
			if (2609 == opcode) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989) * 1086968845 - 1] = 326823567
						* sceneObject.property2609;
				return 1;
			}
			if (2610 == opcode) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989) * 1086968845 - 1] = 1898610679
						* sceneObject.property2610;
				return 1;
			}
			if (2611 == opcode) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989) * 1086968845 - 1] = -1086541767
						* sceneObject.property2611;
				return 1;
			}
			if (opcode == 2612) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989) * 1086968845 - 1] = 1155309105
						* sceneObject.property2612;
				return 1;
			}
			if (2613 == opcode) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				// Pushes the id that property2613 reports rather than a scaled field.
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989) * 1086968845 - 1] = sceneObject.property2613
						.getId(-1312279829);
				return 1;
			}
			if (opcode == 2614) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				// The boolean is pushed as 1 or 0.
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989)
						* 1086968845 - 1] = sceneObject.flag2614 ? 1 : 0;
				return 1;
			}
			if (opcode == 2617) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				// A missing info record pushes 0, so each opcode adds exactly one entry whether or
				// not the lookup succeeds.
				ObjectInfo objectInfo = sceneObject.getObjectInfo((byte) -5);
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989)
						* 1086968845 - 1] = null != objectInfo ? -233284321 * objectInfo.property2617
						: 0;
				return 1;
			}
			if (2618 == opcode) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				ObjectInfo objectInfo = sceneObject.getObjectInfo((byte) -6);
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989)
						* 1086968845 - 1] = null != objectInfo ? 291892603 * objectInfo.property2618
						: 0;
				return 1;
			}
			if (2619 == opcode) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				// A missing definition pushes an empty string instead of null.
				ObjectDef objectDef = SceneObject.getObjectDef(sceneObject, -1340132844);
				ScriptStack.objectStack[(ScriptStack.objectStackSize -= 972663295)
						* -958551551 - 1] = null != objectDef ? ObjectDef.getTextHolder(objectDef,
						185081041).getText(-1634215890) : "";
				return 1;
			}
			if (opcode == 2620) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				ObjectInfo objectInfo = sceneObject.getObjectInfo((byte) -101);
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989)
						* 1086968845 - 1] = null != objectInfo ? 87265835 * objectInfo.property2620 : 0;
				return 1;
			}
			if (2621 == opcode) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				ObjectDef objectDef = SceneObject.getObjectDef(sceneObject, 1610784461);
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989)
						* 1086968845 - 1] = null != objectDef ? objectDef.getProperty2621(-2122179609) : 0;
				return 1;
			}
			if (2622 == opcode) {
				ObjectDef objectDef = SceneObject.getObjectDef(sceneObject, 1677492895);
				// The slot is reserved before the definition is read, and 0 stays in it when there
				// is no definition.
				int index = (ScriptCounter.intStackSize += 1067489989) * 1086968845 - 1;
				int value = 0;
				if (null != objectDef) {
					if (guard != -159548436) {
						throw new IllegalStateException();
					}
					value = objectDef.getProperty2622(935204289);
				}
				ScriptStack.intStack[index] = value;
				return 1;
			}
			if (2623 == opcode) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				ObjectDef objectDef = SceneObject.getObjectDef(sceneObject, 1537556370);
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989)
						* 1086968845 - 1] = null != objectDef ? ObjectDef.getProperty2623(objectDef, 42878035) : 0;
				return 1;
			}
			if (2624 == opcode) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				ObjectDef objectDef = SceneObject.getObjectDef(sceneObject, -1226436119);
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989)
						* 1086968845 - 1] = null != objectDef ? ObjectDef.hasProperty2624(objectDef, 1602828800) ? 1 : 0
						: 0;
				return 1;
			}
			if (opcode == 2625) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				ObjectDef objectDef = SceneObject.getObjectDef(sceneObject, -79300167);
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989)
						* 1086968845 - 1] = null != objectDef ? objectDef.hasProperty2625(-10040147) ? 1 : 0
						: 0;
				return 1;
			}
			if (2626 == opcode) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				ObjectDef objectDef = SceneObject.getObjectDef(sceneObject, -700077791);
				// Pushes the definition's raw text after StringUtil.formatText, or "" when there
				// is no definition.
				ScriptStack.objectStack[(ScriptStack.objectStackSize -= 972663295)
						* -958551551 - 1] = null != objectDef ? StringUtil.formatText(
						objectDef.getRawText((byte) 45),
						-1173138189)
						: "";
				return 1;
			}
			// Pushes two ints, the smaller bound first, so the larger ends on top whatever their
			// stored order. Example: start 7 and end 3 push 3, then 7; with no definition both are
			// 0.
			if (opcode == 2627) {
				ObjectDef objectDef = SceneObject.getObjectDef(sceneObject, -1466819798);
				int startBound = 0;
				if (objectDef != null) {
					if (guard != -159548436) {
						throw new IllegalStateException();
					}
					startBound = ObjectDef.getStartBound(objectDef, (byte) 13);
				}
				int endBound = 0;
				if (objectDef != null) {
					if (guard != -159548436) {
						throw new IllegalStateException();
					}
					endBound = objectDef.getEndBound(-49332187);
				}
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989)
						* 1086968845 - 1] = Math.min(startBound, endBound);
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989)
						* 1086968845 - 1] = Math.max(startBound, endBound);
				return 1;
			}
			if (opcode == 2628) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				ObjectDef objectDef = SceneObject.getObjectDef(sceneObject, -682007423);
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989)
						* 1086968845 - 1] = null != objectDef ? objectDef.getEndBound(-830428101) : 0;
				return 1;
			}
			if (opcode == 2629) {
				ObjectDef objectDef = SceneObject.getObjectDef(sceneObject, 2003534884);
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989)
						* 1086968845 - 1] = null != objectDef ? objectDef.getProperty2629(894786991) : 0;
				return 1;
			}
			if (2630 == opcode) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				ObjectDef objectDef = SceneObject.getObjectDef(sceneObject, 1351005985);
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989)
						* 1086968845 - 1] = null != objectDef ? ObjectDef.getProperty2630(objectDef, (byte) -78) : 0;
				return 1;
			}
			if (2631 == opcode) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				ObjectDef objectDef = SceneObject.getObjectDef(sceneObject, -182757492);
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989)
						* 1086968845 - 1] = objectDef != null ? ObjectDef.getProperty2631(objectDef,
						1362102618) : 0;
				return 1;
			}
			if (2632 == opcode) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				ObjectDef objectDef = SceneObject.getObjectDef(sceneObject, -1375216698);
				ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989)
						* 1086968845 - 1] = null != objectDef ? objectDef.getProperty2632(2143247165) : 0;
				return 1;
			}
			// Reads and overwrites the current top slot without changing the stack size, so it
			// uses one more argument below the popped key. Example: a 5 on top is replaced by the
			// filter's result for 5, or by 0 when the object has no filter.
			if (2633 == opcode) {
				KeyFilter keyFilter = SceneObject.getKeyFilter(sceneObject, -904084654);
				int index = 1086968845 * ScriptCounter.intStackSize - 1;
				int value = 0;
				if (null != keyFilter) {
					if (guard != -159548436) {
						throw new IllegalStateException();
					}
					value = KeyFilter.filter(keyFilter,
							ScriptStack.intStack[ScriptCounter.intStackSize * 1086968845 - 1], 1899957711);
				}
				ScriptStack.intStack[index] = value;
				return 1;
			}
			// Same in-place replacement, but the argument is cast to char first, keeping only the
			// low 16 bits: 65601 becomes 65.
			if (2634 == opcode) {
				if (guard != -159548436) {
					throw new IllegalStateException();
				}
				KeyFilter keyFilter = SceneObject.getKeyFilter(sceneObject, -904084654);
				ScriptStack.intStack[1086968845 * ScriptCounter.intStackSize - 1] = keyFilter != null ? keyFilter.filterChar(
						(char) ScriptStack.intStack[ScriptCounter.intStackSize * 1086968845
								- 1],
						(byte) 2)
						: 0;
				return 1;
			}
			// Reports that the opcode was not handled here; the key popped at the start stays
			// consumed.
			return 2;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "to.ba(" + ')');
		}
	}
}
