// Stand-in for the plugin host's game API: skills
package net.runelite.api;

public enum Skill
{
	ATTACK,
	STRENGTH,
	HITPOINTS,
	RANGED,
	PRAYER
}
