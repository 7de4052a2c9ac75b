package com.jallaro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import net.runelite.api.InventoryID;
import net.runelite.api.Skill;
import org.junit.jupiter.api.Test;
import standin.StandInClient;
import standin.StandInItemComposition;
import standin.StandInItemContainer;
import standin.StandInWidget;

class CombatUtilsTest
{
	private final StandInClient client = new StandInClient();

	@Test
	void bestOffensivePrayerIsTheHighestOnTheBookThatTheLevelAllows()
	{
		String[] book = {"Eagle Eye", "Rigour", "Piety", "Chivalry"};
		for (int i = 0; i < book.length; i++)
		{
			StandInWidget w = new StandInWidget();
			w.setName("<col=ff9040>" + book[i] + "</col>");
			client.setWidget(541, 10 + i, w);
		}
		Map<String, Integer> cache = new HashMap<>();
		client.setSkillLevel(Skill.PRAYER, 72, 72);
		assertEquals("Eagle Eye", CombatUtils.getBestOffensivePrayer(client, "Ranged", cache));
		assertEquals("Piety", CombatUtils.getBestOffensivePrayer(client, "Melee", cache));
		assertNull(CombatUtils.getBestOffensivePrayer(client, "Magic", cache));
		client.setSkillLevel(Skill.PRAYER, 74, 74);
		assertEquals("Rigour", CombatUtils.getBestOffensivePrayer(client, "Ranged", cache));
		assertEquals(11, cache.get("Rigour"));
	}

	@Test
	void weaponStyleFollowsTheWieldedWeapon()
	{
		assertEquals("Melee", CombatUtils.getEquippedWeaponStyle(client));
		client.setItemDefinition(5, new StandInItemComposition("Corrupted bow (perfected)"));
		client.setItemDefinition(6, new StandInItemComposition("Corrupted staff (perfected)"));
		client.setItemContainer(InventoryID.EQUIPMENT, new StandInItemContainer(-1, -1, -1, 5));
		assertEquals("Ranged", CombatUtils.getEquippedWeaponStyle(client));
		client.setItemContainer(InventoryID.EQUIPMENT, new StandInItemContainer(-1, -1, -1, 6));
		assertEquals("Magic", CombatUtils.getEquippedWeaponStyle(client));
	}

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
