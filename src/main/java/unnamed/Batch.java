/*
 * Keeps the transform in the inherited fields m00 to m22 and tx, ty, tz, and treats a point as a
 * row vector: the point times the 3x3 part, then tx, ty, tz added. Every operation writes into
 * this instance, so a caller that needs the old values copies them first through the copy
 * constructor or copyFrom. The static pool is shared across threads and guarded by synchronizing
 * on the array itself, as BatchFactory.create does too.
 */
package unnamed;

/**
 * The operations of a 4x4 affine transform (see Matrix): bone transforms read from a buffer,
 * products, inverses, rotations from quaternions, and a small pool of spare instances (taken by
 * BatchFactory, handed back by recycle).
 */
public class Batch extends Matrix {
	/**
	 * Slots below poolCount hold spare instances; create nulls each slot as it takes from it.
	 */
	static final Batch[] pool = new Batch[16];
	static int poolCount;

	public Batch() {
	}

	public Batch(Batch other) {
		this.set(other);
	}

	/**
	 * Reads the 3x3 part row by row, then the translation: twelve signed 16-bit values when
	 * useShort is set, otherwise twelve 32-bit floats.
	 */
	public Batch(PacketBuffer buffer, boolean useShort) {
		float[] read = new float[12];
		for (int i = 0; i < 12; ++i) {
			// The short path casts through short, so the value is sign-extended (a raw 65535
			// becomes -1.0); the float path reinterprets the 32 bits rather than converting an
			// integer.
			read[i] = useShort ? (float) (short) buffer.readShort(431102802) : Float.intBitsToFloat(buffer.readInt());
		}
		this.m00 = read[0];
		this.m01 = read[1];
		this.m02 = read[2];
		this.m10 = read[3];
		this.m11 = read[4];
		this.m12 = read[5];
		this.m20 = read[6];
		this.m21 = read[7];
		this.m22 = read[8];
		this.tx = read[9];
		this.ty = read[10];
		this.tz = read[11];
	}

	public void copyFrom(Batch other, int guard) {
		this.set(other);
	}

	/**
	 * The same copy as copyFrom (this takes the other's values), under the name setBaseLocal uses.
	 */
	public void copyInto(Batch other, int guard) {
		this.set(other);
	}

	public void identity() {
		this.set(new Matrix());
	}

	/**
	 * This becomes this times other: a point is moved by this transform first, then by other.
	 */
	public void multiplyBy(Batch other, byte guard) {
		// All twelve results go to locals before any field is written, because every row of the
		// product reads every row of this; writing in place would mix old and new values, and the
		// locals also keep the product right when other is this.
		float a00 = this.m00 * other.m00 + this.m01 * other.m10 + this.m02 * other.m20;
		float a01 = this.m00 * other.m01 + this.m01 * other.m11 + this.m02 * other.m21;
		float a02 = this.m00 * other.m02 + this.m01 * other.m12 + this.m02 * other.m22;
		float a10 = this.m10 * other.m00 + this.m11 * other.m10 + this.m12 * other.m20;
		float a11 = this.m10 * other.m01 + this.m11 * other.m11 + this.m12 * other.m21;
		float a12 = this.m10 * other.m02 + this.m11 * other.m12 + this.m12 * other.m22;
		float a20 = this.m20 * other.m00 + this.m21 * other.m10 + this.m22 * other.m20;
		float a21 = this.m20 * other.m01 + this.m21 * other.m11 + this.m22 * other.m21;
		float a22 = this.m20 * other.m02 + this.m21 * other.m12 + this.m22 * other.m22;
		// The new translation is this translation carried through other's 3x3 part plus other's
		// translation: this moving by (1, 0, 0) and other a pure move by (0, 2, 0) gives (1, 2,
		// 0).
		float bx = this.tx * other.m00 + this.ty * other.m10 + this.tz * other.m20 + other.tx;
		float by = this.tx * other.m01 + this.ty * other.m11 + this.tz * other.m21 + other.ty;
		float bz = this.tx * other.m02 + this.ty * other.m12 + this.tz * other.m22 + other.tz;
		this.m00 = a00;
		this.m01 = a01;
		this.m02 = a02;
		this.m10 = a10;
		this.m11 = a11;
		this.m12 = a12;
		this.m20 = a20;
		this.m21 = a21;
		this.m22 = a22;
		this.tx = bx;
		this.ty = by;
		this.tz = bz;
	}

	/**
	 * The same product as multiplyBy (this times other), under the name the callers of a rotation use.
	 */
	public void combine(Batch other, byte guard) {
		this.multiplyBy(other, guard);
	}

	/**
	 * Replaces this transform by its inverse: the inverse 3x3 part (adjugate over determinant),
	 * and the translation moved back through it.
	 */
	public void invert(int guard) {
		float c00 = this.m11 * this.m22 - this.m12 * this.m21;
		float c01 = this.m02 * this.m21 - this.m01 * this.m22;
		float c02 = this.m01 * this.m12 - this.m02 * this.m11;
		float c10 = this.m12 * this.m20 - this.m10 * this.m22;
		float c11 = this.m00 * this.m22 - this.m02 * this.m20;
		float c12 = this.m02 * this.m10 - this.m00 * this.m12;
		float c20 = this.m10 * this.m21 - this.m11 * this.m20;
		float c21 = this.m01 * this.m20 - this.m00 * this.m21;
		float c22 = this.m00 * this.m11 - this.m01 * this.m10;
		// The determinant is the first row of the old values times the first column of the
		// adjugate; a singular 3x3 part divides by zero and leaves infinities or NaN in the result
		// instead of throwing.
		float inv = 1.0F / (this.m00 * c00 + this.m01 * c10 + this.m02 * c20);
		this.m00 = c00 * inv;
		this.m01 = c01 * inv;
		this.m02 = c02 * inv;
		this.m10 = c10 * inv;
		this.m11 = c11 * inv;
		this.m12 = c12 * inv;
		this.m20 = c20 * inv;
		this.m21 = c21 * inv;
		this.m22 = c22 * inv;
		// The old translation is saved because tx is overwritten first while ty and tz still need
		// its old value.
		float x = this.tx;
		float y = this.ty;
		float z = this.tz;
		// This uses the already inverted 3x3 part: the inverse translation is minus the old
		// translation times that inverse, so a pure move by (5, 0, 0) inverts to (-5, 0, 0).
		this.tx = -(x * this.m00 + y * this.m10 + z * this.m20);
		this.ty = -(x * this.m01 + y * this.m11 + z * this.m21);
		this.tz = -(x * this.m02 + y * this.m12 + z * this.m22);
	}

	/**
	 * The rotation of a unit quaternion, with no translation.
	 */
	public void setFromQuaternion(Quaternion q, int guard) {
		float xx = q.x * q.x;
		float yy = q.y * q.y;
		float zz = q.z * q.z;
		float xy = q.x * q.y;
		float xz = q.x * q.z;
		float yz = q.y * q.z;
		float wx = q.w * q.x;
		float wy = q.w * q.y;
		float wz = q.w * q.z;
		// Laid out for the row-vector convention. A quarter turn about z, q = (0, 0, sin 45°, cos
		// 45°), gives m00 = 0, m01 = 1, m10 = -1, m11 = 0. A quaternion that is not unit length
		// gives a matrix that is not a pure rotation.
		this.m00 = 1.0F - 2.0F * (yy + zz);
		this.m01 = 2.0F * (xy + wz);
		this.m02 = 2.0F * (xz - wy);
		this.m10 = 2.0F * (xy - wz);
		this.m11 = 1.0F - 2.0F * (xx + zz);
		this.m12 = 2.0F * (yz + wx);
		this.m20 = 2.0F * (xz + wy);
		this.m21 = 2.0F * (yz - wx);
		this.m22 = 1.0F - 2.0F * (xx + yy);
		this.tx = 0.0F;
		this.ty = 0.0F;
		this.tz = 0.0F;
	}

	/**
	 * The rotation as three angles x, y, z (radians): a rotation about z, then one about x, then
	 * one about y gives it back, the order Skeleton.applyTransform builds its rotations in. Assumes
	 * the 3x3 part has no scale.
	 */
	public float[] toArray(int guard) {
		// The clamp keeps asin defined when rounding pushes m21 just past 1 or -1.
		float x = (float) Math.asin(Math.max(-1.0F, Math.min(1.0F, -this.m21)));
		float y = (float) Math.atan2(this.m20, this.m22);
		float z = (float) Math.atan2(this.m01, this.m11);
		return new float[]{x, y, z};
	}

	/**
	 * The scale along x, y and z: the lengths of the first three rows.
	 */
	public float[] toPacked(int guard) {
		// A pure rotation gives 1, 1, 1, and a uniform scale by 2 gives 2, 2, 2.
		return new float[]{(float) Math.sqrt(this.m00 * this.m00 + this.m01 * this.m01 + this.m02 * this.m02), (float) Math.sqrt(this.m10 * this.m10 + this.m11 * this.m11 + this.m12 * this.m12), (float) Math.sqrt(this.m20 * this.m20 + this.m21 * this.m21 + this.m22 * this.m22)};
	}

	/**
	 * Hands the instance back to the pool (dropped when the pool is full).
	 */
	public static void recycle(Batch batch, int guard) {
		// Locks the pool array itself, the same monitor BatchFactory.create uses, so a push and a
		// pop never interleave.
		synchronized (pool) {
			if (poolCount < pool.length) {
				// The values are not reset here; create resets an instance to the identity when it
				// hands it out.
				pool[poolCount++] = batch;
			}
		}
	}
}
