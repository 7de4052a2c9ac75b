/*
 * Checks small helpers one call at a time: HttpMethod names, ids and its string hash, ModeUtil's
 * lookup by id, HashUtil2's byte noise, a polynomial evaluator and DefaultTileSet.addLayer.
 * Several calls take a guard argument, and a wrong one throws ErrorWrapper.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SmallClassesTest
{
	@Test
	void httpMethodsAndTheirHash()
	{
		assertEquals("GET", HttpMethod.GET.getMethodName());
		assertEquals(4, HttpMethod.DELETE.getMethodIdValue());
		assertTrue(HttpMethod.POST.bodyAllowed());
		assertFalse(HttpMethod.GET.bodyAllowed());
		// With this guard the hash matches String.hashCode on ASCII, h = 31*h + c over each
		// character code.
		assertEquals("GET".hashCode(), HttpMethod.hashString("GET", 1086968845));
		// CP1252 code of the euro sign is 128
		assertEquals(31 * 'a' + 128, HttpMethod.hashString("a\u20ac", 1086968845));
		// An empty string returns 0 under guard 0, while "a" under the same guard throws.
		assertEquals(0, HttpMethod.hashString("", 0));
		assertThrows(ErrorWrapper.class, () -> HttpMethod.hashString("a", 0));
	}

	@Test
	void modeById()
	{
		assertSame(ModeType.MODE_5, ModeUtil.findModeById(5, -1813251141));
		// An unknown id falls back to DEFAULT; a wrong guard throws instead.
		assertSame(ModeType.DEFAULT, ModeUtil.findModeById(99, -1813251141));
		ErrorWrapper error = assertThrows(ErrorWrapper.class, () -> ModeUtil.findModeById(99, 0));
		assertEquals("pd.aq()", error.getMessage());
	}

	@Test
	void noiseIsAByteAndRepeats()
	{
		int a = HashUtil2.hashNoise(10, 20, (byte) 0);
		// The last argument does not change the noise value.
		assertEquals(a, HashUtil2.hashNoise(10, 20, (byte) 1));
		boolean varies = false;
		for (int x = 0; x < 64; x++)
		{
			int n = HashUtil2.hashNoise(x, 20, (byte) 0);
			assertTrue(n >= 0 && n <= 255);
			varies |= n != a;
		}
		assertTrue(varies);
	}

	@Test
	void polynomialAndLayers()
	{
		// 17 = 1 + 2*2 + 3*2*2, so the coefficients go in increasing power; the second call yields
		// only the constant term, 1.
		assertEquals(17.0F, SceneRenderer2.evalPolynomial(new float[]{1, 2, 3}, 2, 2));
		assertEquals(1.0F, SceneRenderer2.evalPolynomial(new float[]{1, 2, 3}, 0, 5));

		DefaultTileSet set = new DefaultTileSet();
		Matrix m = new Matrix();
		m.tx = 7;
		// Adding at slot 130 grows the array to 131 entries, and the new layer starts both world-
		// and local-dirty.
		set.addLayer(m, 130);
		assertEquals(131, set.layers.length);
		assertEquals(7.0F, set.layers[130].local.tx);
		assertTrue(set.layers[130].worldDirty && set.layers[130].localDirty);
		assertSame(Defaults.DEFAULTS, DefaultTileSet.DEFAULT.defaults);
	}
}
