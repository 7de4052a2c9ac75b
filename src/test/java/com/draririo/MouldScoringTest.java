package com.draririo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import org.junit.jupiter.api.Test;
import standin.StandInClient;

class MouldScoringTest
{
	private static StandInClient commission(int type1, int type2)
	{
		StandInClient client = new StandInClient();
		client.setVarbit(13907, type1);
		client.setVarbit(13908, type2);
		return client;
	}

	@Test
	void bestMouldSumsBothCommissionTypesAndNeedsACommission()
	{
		assertNull(MouldScoring.getBestMould(commission(0, 0), MouldScoring.MouldCategory.TIP));
		// narrow + light: Needle Point 18+3 beats Serrated Tip 4+16 and Corrupted Point 8+10
		assertEquals("Needle Point", MouldScoring.getBestMould(commission(1, 2), MouldScoring.MouldCategory.TIP));
		assertEquals("Choppa!", MouldScoring.getBestMould(commission(2, 0), MouldScoring.MouldCategory.BLADE));
	}

	@Test
	void availableMouldsAreScoredByTheirOwnEntry()
	{
		StandInClient flat = commission(3, 0);
		// "Chopper Forte +1" scores 18 for flat, not the 4 of "Chopper Forte"
		assertEquals(1, MouldScoring.getBestFromAvailable(flat, MouldScoring.MouldCategory.FORTE,
			Arrays.asList("Chopper Forte", "Chopper Forte +1", "Medusa Ricasso")));
		// Gladius Ricasso (4 heavy) is matched; an empty entry matches nothing
		assertEquals(1, MouldScoring.getBestFromAvailable(commission(5, 0), MouldScoring.MouldCategory.FORTE,
			Arrays.asList("", "Gladius Ricasso", "Chopper Forte")));
		// Names of another category, or unknown, give -1
		assertEquals(-1, MouldScoring.getBestFromAvailable(flat, MouldScoring.MouldCategory.FORTE,
			Arrays.asList("Fish Blade", "Anvil")));
	}
}
