package com.jallaro;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;
import net.runelite.api.Skill;
import org.junit.jupiter.api.Test;
import standin.StandInClient;

class CombatUtilsTest
{
	private final StandInClient client = new StandInClient();

	@Test
	void drinkThresholdNeverWastesARestore()
	{
		client.setSkillLevel(Skill.PRAYER, 77, 77);
		Random random = new Random(1);
		for (int i = 0; i < 200; i++)
		{
			int t = CombatUtils.computeDrinkThreshold(client, 27, random);
			assertTrue(t >= 25 && t <= 50, "threshold " + t);
		}
	}
}
