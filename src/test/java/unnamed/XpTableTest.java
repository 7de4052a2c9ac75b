/*
 * Checks fixed entries of the experience table, then walks it to find the highest level 1,000,000
 * experience reaches: 73.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class XpTableTest
{
	@Test
	void xpForALevelAndBack()
	{
		// xpTable[i] is the experience needed for level i + 2
		assertEquals(83, XpTable.xpTable[0]);
		assertEquals(174, XpTable.xpTable[1]);
		assertEquals(13034431, XpTable.xpTable[97]);

		int xp = 1_000_000;
		int level = 1;
		while (level < 99 && XpTable.xpTable[level - 1] <= xp)
		{
			level++;
		}
		assertEquals(73, level);
	}
}
