/*
 * Tests ChatPlayerList, a list of named members with a capacity of 400: adding, finding by name,
 * removing, renaming and sorting. Names are compared in a cleaned form that ignores case, spaces
 * and underscores. A rename keeps the old name as a second key. Each test builds its own list
 * through add, which creates a member and sets its world and level.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import net.runelite.api.ChatPlayer;
import net.runelite.api.Nameable;
import org.junit.jupiter.api.Test;

class ChatPlayerListTest
{
	final ChatPlayerList list = new ChatPlayerList(400);

	PlayerChatInfo add(String name, int world)
	{
		PlayerChatInfo member = (PlayerChatInfo) list.create(new Name(name, Constants.nameType));
		// Every member gets level 2. World 0 counts as not set, as Bo Ray shows.
		member.setWorldAndLevel(world, 2);
		return member;
	}

	@Test
	void membersAreAddedAndLookedUpByName()
	{
		PlayerChatInfo adela = add("Adela", 302);
		PlayerChatInfo boRay = add("Bo Ray", 0);

		ChatPlayer found = (ChatPlayer) list.findByName("adela");
		assertSame(adela, found);
		assertEquals(302, found.getWorld());
		assertEquals(2, adela.getLevelValue());
		assertTrue(adela.isWorldSet());
		assertFalse(boRay.isWorldSet());
		assertArrayEquals(new Nameable[]{adela, boRay}, list.getMembers());
		assertEquals(2, list.getCount());
		assertEquals(400, list.getSize());
		assertNull(list.findByName("Cato99"));
	}

	@Test
	void membersAreRemovedAndTheRestMoveUp()
	{
		PlayerChatInfo a = add("A", 1);
		add("B", 2);
		PlayerChatInfo c = add("C", 3);

		// The first removal finds B in any case and returns true; the second finds nothing and
		// returns false. C then moves up into B's slot.
		assertTrue(list.removeByName(new Name("b", 0)));
		assertFalse(list.removeByName(new Name("b", 0)));

		assertArrayEquals(new Nameable[]{a, c}, list.getMembers());
		assertNull(list.find(new Name("B", 0)));
		assertEquals(2, list.size());
	}

	@Test
	void aRenamedMemberIsFoundUnderBothNamesAndTheNewOneWins()
	{
		PlayerChatInfo member = add("Old Name", 1);
		PlayerChatInfo other = add("Other", 2);

		// After the rename, find matches both names, but findByName matches only the current one.
		NodeCache.update(list, member, new Name("New Name", 0), new Name("Old Name", 0), 0);

		assertSame(member, list.find(new Name("new name", 0)));
		assertSame(member, list.find(new Name("old name", 0)));
		assertNull(list.findByName("Old Name"));

		// Renaming other with Old Name as its old name moves that second key to other and clears
		// member's altName.
		NodeCache.update(list, other, new Name("Other", 0), new Name("Old Name", 0), 0);
		assertSame(other, list.find(new Name("Old Name", 0)));
		assertNull(member.altName);
		assertTrue(list.containsName(new Name("OTHER", 0)));
	}

	@Test
	void namesMatchIgnoringCaseSpacingAndUnderscores()
	{
		PlayerChatInfo member = add("Iron_Man  Btw", 1);

		// Leading and trailing spaces are dropped, spaces and underscores match each other, and a
		// run of them counts as one.
		assertSame(member, list.findByName(" iron man_btw "));
		// A name made only of spaces and underscores cleans to nothing, so it is no key, and the
		// empty name finds no member.
		assertFalse(list.hasKey(new Name(" _ ", 0)));
		assertNull(list.find(new Name("", 0)));
	}

	@Test
	void aNameAlreadyListedCannotBeAddedAgain()
	{
		add("Adela", 1);

		// Adding a name already listed, in any case, throws and leaves the count at 1.
		assertThrows(RuntimeException.class, () -> list.create(new Name("ADELA", 0)));
		assertEquals(1, list.getCount());
	}

	@Test
	void sortingOrdersTheMembersByTheComparators()
	{
		PlayerChatInfo high = add("High", 330);
		PlayerChatInfo low = add("Low", 301);
		PlayerChatInfo mid = add("Mid", 302);
		// Two comparators are set. All three members have a world set, so the first comparator
		// cannot separate them, and the ascending order 301, 302, 330 comes from the second.
		list.setComparator(new SortedComparator((a, b) -> Boolean.compare(((PlayerChatInfo) b).isWorldSet(), ((PlayerChatInfo) a).isWorldSet())));
		list.setComparator((a, b) -> new Settings().compare(a, b));

		list.sortAll();

		assertArrayEquals(new Nameable[]{low, mid, high}, list.getMembers());
	}
}
