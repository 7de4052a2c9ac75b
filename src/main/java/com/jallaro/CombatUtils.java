package com.jallaro;

import java.util.Map;
import java.util.Random;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.MenuAction;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.widgets.Widget;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared combat helpers: prayer widgets (group 541, looked up by name and cached by the
 * caller), potions and food thresholds, inventory slots, and the poison varp.
 */
public final class CombatUtils
{
	private static final Logger log = LoggerFactory.getLogger(CombatUtils.class);

	// Prayer widget group; children 0-49 are scanned by name
	private static final int PRAYER_WIDGET_GROUP = 541;
	// Inventory container widget (149.0)
	private static final int INVENTORY_WIDGET = 9764864;
	// Poison varp: >0 poisoned, >=1,000,000 venomed, <0 immunity counting up to 0
	private static final int VARP_POISON = 102;
	private static final int VENOM_THRESHOLD = 1000000;
	// Each poison varp step lasts 30 ticks (18 seconds)
	private static final int SECONDS_PER_POISON_STEP = 18;

	// Offensive prayers per style, best first, with their prayer level requirement
	private static final String[][] OFFENSIVE_PRAYERS = {
		{"Melee", "Piety", "70", "Chivalry", "60", "Ultimate Strength", "31", "Superhuman Strength", "13", "Burst of Strength", "4"},
		{"Ranged", "Rigour", "74", "Eagle Eye", "44", "Hawk Eye", "26", "Sharp Eye", "8"},
		{"Magic", "Augury", "77", "Mystic Might", "45", "Mystic Lore", "27", "Mystic Will", "9"},
	};

	private CombatUtils()
	{
	}

	// ── Prayers ─────────────────────────────────────────────────────────────

	/**
	 * Turns a prayer on by clicking its widget. Does nothing when it is already on, since a
	 * second click would turn it off. A protection prayer first switches off the other two.
	 */
	public static void activatePrayer(Client client, String prayerName, Map<String, Integer> cache)
	{
		if (client.getBoostedSkillLevel(Skill.PRAYER) <= 0) return;
		int child = findPrayerChild(client, prayerName, cache);
		if (child == -1)
		{
			log.warn("CombatUtils: prayer widget not found for {}", prayerName);
			return;
		}
		if (isPrayerOn(client, prayerName, child)) return;

		if (protectionOf(prayerName) != null)
		{
			for (String other : new String[]{"Protect from Melee", "Protect from Missiles", "Protect from Magic"})
			{
				if (!other.equals(prayerName)) deactivatePrayer(client, other, cache);
			}
		}
		client.menuAction(-1, (PRAYER_WIDGET_GROUP << 16) | child, MenuAction.CC_OP,
			1, -1, "Activate", "<col=ff9040>" + prayerName + "</col>");
		log.info("CombatUtils: activating {}", prayerName);
	}

	/** Turns a prayer off by clicking its widget, only when it is on. */
	public static void deactivatePrayer(Client client, String prayerName, Map<String, Integer> cache)
	{
		int child = findPrayerChild(client, prayerName, cache);
		if (child == -1 || !isPrayerOn(client, prayerName, child)) return;
		client.menuAction(-1, (PRAYER_WIDGET_GROUP << 16) | child, MenuAction.CC_OP,
			1, -1, "Deactivate", "<col=ff9040>" + prayerName + "</col>");
		log.info("CombatUtils: deactivating {}", prayerName);
	}

	/** Scans the prayer widgets and caches every prayer's child index by name. */
	public static void initBestPrayers(Client client, Map<String, Integer> cache)
	{
		for (int i = 0; i < 50; i++)
		{
			Widget w = client.getWidget(PRAYER_WIDGET_GROUP, i);
			if (w == null || w.getName() == null) continue;
			String name = stripTags(w.getName());
			if (!name.isEmpty()) cache.putIfAbsent(name, i);
		}
	}

	/**
	 * Returns the best offensive prayer for a style ("Melee", "Ranged" or "Magic") that is on
	 * the prayer book and allowed by the player's prayer level, or null.
	 */
	public static String getBestOffensivePrayer(Client client, String style, Map<String, Integer> cache)
	{
		initBestPrayers(client, cache);
		int level = client.getRealSkillLevel(Skill.PRAYER);
		for (String[] row : OFFENSIVE_PRAYERS)
		{
			if (!row[0].equals(style)) continue;
			for (int i = 1; i + 1 < row.length; i += 2)
			{
				if (level >= Integer.parseInt(row[i + 1]) && cache.containsKey(row[i])) return row[i];
			}
		}
		return null;
	}

	/** The combat style of the wielded weapon: "Ranged" (bows), "Magic" (staves) or "Melee". */
	public static String getEquippedWeaponStyle(Client client)
	{
		ItemContainer eq = client.getItemContainer(InventoryID.EQUIPMENT);
		Item weapon = eq != null ? eq.getItem(EquipmentInventorySlot.WEAPON.getSlotIdx()) : null;
		if (weapon == null || weapon.getId() == -1) return "Melee";
		String name = client.getItemDefinition(weapon.getId()).getName();
		name = name == null ? "" : name.toLowerCase();
		if (name.contains("bow")) return "Ranged";
		if (name.contains("staff")) return "Magic";
		return "Melee";
	}

	private static int findPrayerChild(Client client, String prayerName, Map<String, Integer> cache)
	{
		Integer child = cache.get(prayerName);
		if (child != null) return child;
		for (int i = 0; i < 50; i++)
		{
			Widget w = client.getWidget(PRAYER_WIDGET_GROUP, i);
			if (w != null && w.getName() != null && w.getName().contains(prayerName))
			{
				cache.put(prayerName, i);
				return i;
			}
		}
		return -1;
	}

	/** On when the widget offers "Deactivate", or the client reports the protection prayer active. */
	private static boolean isPrayerOn(Client client, String prayerName, int child)
	{
		Prayer prayer = protectionOf(prayerName);
		if (prayer != null && client.isPrayerActive(prayer)) return true;
		Widget w = client.getWidget(PRAYER_WIDGET_GROUP, child);
		String[] actions = w != null ? w.getActions() : null;
		if (actions == null) return false;
		for (String action : actions)
		{
			if ("Deactivate".equals(action)) return true;
		}
		return false;
	}

	private static Prayer protectionOf(String prayerName)
	{
		switch (prayerName)
		{
			case "Protect from Melee": return Prayer.PROTECT_FROM_MELEE;
			case "Protect from Missiles": return Prayer.PROTECT_FROM_MISSILES;
			case "Protect from Magic": return Prayer.PROTECT_FROM_MAGIC;
			default: return null;
		}
	}

	private static String stripTags(String s)
	{
		return s.replaceAll("<[^>]*>", "").trim();
	}

	// ── Thresholds ──────────────────────────────────────────────────────────

	/** Below this HP, eat whatever else is going on (30% of max HP). */
	public static int getCriticalEatHp(Client client)
	{
		return client.getRealSkillLevel(Skill.HITPOINTS) * 30 / 100;
	}

	/** Below this HP, eat when nothing else is pressing (55% of max HP). */
	public static int getEmergencyEatHp(Client client)
	{
		return client.getRealSkillLevel(Skill.HITPOINTS) * 55 / 100;
	}

	/** Below this HP after eating, a prayer drink may go on the same tick (70% of max HP). */
	public static int getSafeEatHp(Client client)
	{
		return client.getRealSkillLevel(Skill.HITPOINTS) * 70 / 100;
	}

	/** At or below this HP, eat even while dodging (45% of max HP). */
	public static int getTornadoEatHp(Client client)
	{
		return client.getRealSkillLevel(Skill.HITPOINTS) * 45 / 100;
	}

	/**
	 * A prayer level to drink at, picked at random between half of and all of
	 * (max prayer - restoreAmount), so that a drink never restores past the maximum.
	 */
	public static int computeDrinkThreshold(Client client, int restoreAmount, Random random)
	{
		int ceiling = Math.max(1, client.getRealSkillLevel(Skill.PRAYER) - restoreAmount);
		int floor = Math.max(1, ceiling / 2);
		return floor + random.nextInt(ceiling - floor + 1);
	}

	// ── Inventory ───────────────────────────────────────────────────────────

	/** The inventory slot holding the item, or -1. */
	public static int findItemSlot(Client client, int itemId)
	{
		ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
		if (inv == null) return -1;
		Item[] items = inv.getItems();
		for (int i = 0; i < items.length; i++)
		{
			if (items[i].getId() == itemId) return i;
		}
		return -1;
	}

	/**
	 * Drinks the first potion found, trying the names in the given order. Within one name the
	 * lowest dose is drunk first. Returns true if a drink was sent.
	 */
	public static boolean drinkPotion(Client client, String... names)
	{
		ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
		if (inv == null) return false;
		Item[] items = inv.getItems();
		for (String wanted : names)
		{
			int bestSlot = -1;
			int bestDose = Integer.MAX_VALUE;
			String bestName = null;
			for (int i = 0; i < items.length; i++)
			{
				int id = items[i].getId();
				if (id == -1) continue;
				String itemName = client.getItemDefinition(id).getName();
				if (itemName == null || !(itemName.equals(wanted) || itemName.startsWith(wanted + "("))) continue;
				if (!hasAction(client.getItemDefinition(id).getInventoryActions(), "Drink")) continue;

				// Dose from the name, e.g. "Anti-venom+(3)"
				int dose = 99;
				int paren = itemName.indexOf('(');
				if (paren != -1 && itemName.endsWith(")"))
				{
					try
					{
						dose = Integer.parseInt(itemName.substring(paren + 1, itemName.length() - 1));
					}
					catch (NumberFormatException ignored) {}
				}
				if (dose < bestDose)
				{
					bestDose = dose;
					bestSlot = i;
					bestName = itemName;
				}
			}
			if (bestSlot != -1)
			{
				client.menuAction(bestSlot, INVENTORY_WIDGET, MenuAction.CC_OP,
					2, items[bestSlot].getId(), "Drink", "<col=ff9040>" + bestName + "</col>");
				log.info("CombatUtils: drinking {}", bestName);
				return true;
			}
		}
		return false;
	}

	static boolean hasAction(String[] actions, String wanted)
	{
		if (actions == null) return false;
		for (String action : actions)
		{
			if (wanted.equals(action)) return true;
		}
		return false;
	}

	// ── Poison ──────────────────────────────────────────────────────────────

	public static boolean isPoisoned(Client client)
	{
		return client.getVarpValue(VARP_POISON) > 0;
	}

	public static boolean isVenomed(Client client)
	{
		return client.getVarpValue(VARP_POISON) >= VENOM_THRESHOLD;
	}

	public static boolean isImmune(Client client)
	{
		return client.getVarpValue(VARP_POISON) < 0;
	}

	public static int immunitySecondsRemaining(Client client)
	{
		int value = client.getVarpValue(VARP_POISON);
		return value < 0 ? -value * SECONDS_PER_POISON_STEP : 0;
	}

	/** True while immune with no more than warnSeconds of immunity left. */
	public static boolean immunityRunningOut(Client client, int warnSeconds)
	{
		return isImmune(client) && immunitySecondsRemaining(client) <= warnSeconds;
	}
}
