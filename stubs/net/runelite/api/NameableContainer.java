// Stand-in for the plugin host's game API: a list of named members, such as a friends or chat list
package net.runelite.api;

public interface NameableContainer
{
	/** The member with this name, or null. */
	Nameable findByName(String name);

	/** The members in the list's order. */
	Nameable[] getMembers();

	int getCount();

	/** How many members the list can hold. */
	int getSize();
}
