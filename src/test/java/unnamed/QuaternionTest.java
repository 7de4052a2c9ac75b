/*
 * Checks Quaternion arithmetic against hand-worked values, component by component within 1e-4,
 * checks that the pool hands back a reset instance, and checks Vec2 formatting.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class QuaternionTest
{
	static final float HALF_PI = (float) (Math.PI / 2);

	/**
	 * Expected components come as "x,y,z,w" text, matched in that order, with the quaternion's own
	 * text as the failure message.
	 */
	static void assertNear(String expected, Quaternion q)
	{
		String[] want = expected.split(",");
		float[] got = {q.x, q.y, q.z, q.w};
		for (int i = 0; i < 4; i++)
		{
			assertEquals(Float.parseFloat(want[i]), got[i], 1e-4, q.toString());
		}
	}

	@Test
	void rotationsCompose()
	{
		Quaternion y90 = new Quaternion();
		y90.setAxisAngle(0, 1, 0, HALF_PI);
		// A quarter turn about y holds sin and cos of 45 degrees, about 0.7071, in y and w; two of
		// them make the half turn 0,1,0,0.
		assertNear("0,0.70710677,0,0.70710677", y90);
		assertNear("0,1,0,0", Quaternion.productOf(y90, y90));

		Quaternion x90 = new Quaternion();
		x90.setAxisAngle(1, 0, 0, HALF_PI);
		// multiply stores other x this, so the two orders differ
		assertNear("0.5,0.5,-0.5,0.5", Quaternion.productOf(x90, y90));
		assertNear("0.5,0.5,0.5,0.5", Quaternion.productOf(y90, x90));

		Quaternion euler = new Quaternion();
		euler.setEulerAngles(HALF_PI, HALF_PI, 0);
		assertEquals(Quaternion.productOf(y90, x90), euler);
	}

	@Test
	void normalizeAndDot()
	{
		Quaternion q = new Quaternion(0, 0, 3, 4);
		// The length is the root of 3 squared plus 4 squared, 5, so normalizing gives 0.6 and 0.8.
		assertEquals(5.0F, Quaternion.length(q));
		q.normalizeSelf();
		assertNear("0,0,0.6,0.8", q);
		assertEquals(1.0F, Quaternion.dotProduct(q, q), 1e-6);
		assertEquals("0.0,0.0,0.0,1.0", new Quaternion().toString());
	}

	@Test
	void poolHandsBackAResetInstance()
	{
		Quaternion q = new Quaternion(1, 2, 3, 4);
		q.returnToPool(-1578825157);
		// acquire returns the instance just pooled, reset to the identity 0,0,0,1.
		Quaternion again = Quaternion.acquire();
		assertSame(q, again);
		assertEquals(new Quaternion(), again);
		ErrorWrapper error = assertThrows(ErrorWrapper.class, () -> again.returnToPool(0));
		assertEquals("to.ap()", error.getMessage());
	}

	@Test
	void vectorDescribes()
	{
		Vec2 v = new Vec2(3, -4);
		assertEquals("Vec2(3, -4)", v.toString());
		assertEquals(v.toString(), Vec2.describeOf(v));
	}
}
