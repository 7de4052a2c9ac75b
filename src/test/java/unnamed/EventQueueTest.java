/*
 * Tests EventQueue, which records changes in rings of 32 slots and posts matching events to the
 * host's event bus. Stat changes are posted at once. Container changes wait in pendingChanges
 * until advanceAndFlush posts them, followed by a ClientTick. While the camera orb is in use,
 * flushEvents drops menu entries for world interactions. Each test registers a Listener on a fresh
 * Host and points ChatGroup.client and Worlds.current at it, because EventQueue reaches the client
 * through those statics.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import net.runelite.api.Item;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.Skill;
import net.runelite.api.events.ClientTick;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.api.events.StatChanged;
import net.runelite.client.eventbus.Subscribe;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class EventQueueTest
{
	/** A subscriber on the host's event bus, as a plugin would be. */
	public static class Listener
	{
		/**
		 * Keeps events in the order they arrive, so the tests can check the order of posting.
		 */
		final List<Object> events = new ArrayList<>();

		@Subscribe
		public void onStatChanged(StatChanged e)
		{
			events.add(e);
		}

		@Subscribe
		public void onItemContainerChanged(ItemContainerChanged e)
		{
			events.add(e);
		}

		@Subscribe
		public void onClientTick(ClientTick e)
		{
			events.add(e);
		}
	}

	final Host host = new Host();
	final Listener listener = new Listener();
	final EventQueue queue = new EventQueue();

	@BeforeEach
	void setUp()
	{
		ChatGroup.client = host.client;
		Worlds.current = new Worlds();
		host.eventBus.register(listener);
	}

	@Test
	void statChangeIsPostedToTheHostAndQueued()
	{
		// StatChanged reports these levels, 70 and boosted 75, together with the experience stored
		// on the next line.
		host.client.setSkillLevel(Skill.STRENGTH, 70, 75);
		host.client.skillExperiences[Skill.STRENGTH.ordinal()] = 737627;

		// Pushing the skill's index posts StatChanged at once and stores the index in the menu
		// ring, whose head count becomes 1.
		queue.pushMenuType(Skill.STRENGTH.ordinal(), 0);

		StatChanged changed = (StatChanged) listener.events.get(0);
		assertEquals(Skill.STRENGTH, changed.getSkill());
		assertEquals(737627, changed.getXp());
		assertEquals(70, changed.getLevel());
		assertEquals(75, changed.getBoostedLevel());
		assertEquals(1, queue.readHeadMenuB());
		assertEquals(Skill.STRENGTH.ordinal(), queue.readMenuSlot(0));
	}

	@Test
	void inventoryChangeIsQueuedAndPostedAtTheFlushBeforeTheTick()
	{
		ClientItemContainer inventory = new ClientItemContainer(new Item[]{new Item(995)});
		ClientItemContainer shared = new ClientItemContainer(new Item[]{new Item(-1)});
		host.client.containersById.put(93, inventory);
		// The id with bit 32768 set names a second container, shared.
		host.client.containersById.put(93 | 32768, shared);

		// Pushing 93|32768 posts nothing yet and stores 93, the id masked to 15 bits.
		queue.pushContainer(93 | 32768, 0);
		assertTrue(listener.events.isEmpty());
		assertEquals(93, queue.readContainerSlotB(0));
		assertEquals(1, queue.readHeadB());

		// The flush posts the change for 93, then the change for 32861 (93|32768), then
		// ClientTick. It also empties pendingChanges and moves the world handler on by one tick.
		queue.advanceAndFlush((short) 0);

		assertEquals(3, listener.events.size());
		ItemContainerChanged first = (ItemContainerChanged) listener.events.get(0);
		assertEquals(93, first.getContainerId());
		assertSame(inventory, first.getItemContainer());
		assertEquals(32861, ((ItemContainerChanged) listener.events.get(1)).getContainerId());
		assertTrue(listener.events.get(2) instanceof ClientTick);
		assertTrue(queue.pendingChanges.isEmpty());
		assertEquals(1, Worlds.current.handler.ticks);
	}

	@Test
	void varChangesAreQueuedInTheirRing()
	{
		queue.pushStatA(1234, 0);
		queue.pushA(99);

		assertEquals(2, queue.readHeadAB());
		assertEquals(1234, queue.readSlotA(0));
		// bitAt reads slot 1 of the same ring, where pushA put 99 after pushStatA put 1234 in slot
		// 0.
		assertEquals(99, EventQueue.bitAt(queue, 1));
	}

	@Test
	void ringsKeepTheLast32Values()
	{
		// 33 pushes go into 32 slots. Value 32 lands in slot 0 over value 0, slot 1 keeps 1, and
		// slot 32 reads the same as slot 0, so the index wraps modulo 32.
		for (int i = 0; i < 33; i++)
		{
			queue.pushA(i);
		}

		assertEquals(33, queue.readHeadAB());
		assertEquals(32, queue.readSlotA(0));
		assertEquals(1, queue.readSlotA(1));
		assertEquals(32, queue.readSlotA(32));
	}

	@Test
	void containerIdsAboveFifteenBitsAreStoredMasked()
	{
		// No container is registered under 32861 or 93, so nothing is queued or posted, yet the
		// masked id is still stored.
		queue.pushContainer(32861, 0);

		assertEquals(93, queue.readContainerSlotB(0));
		assertTrue(listener.events.isEmpty());
		assertTrue(queue.pendingChanges.isEmpty());
	}

	@Test
	void skillIndexOutsideTheSkillsPostsNothing()
	{
		// The skill count and -1 both fall outside the skills, so nothing is posted, but both
		// still enter the ring.
		queue.pushMenuType(Skill.values().length, 0);
		queue.pushMenuType(-1, 0);

		assertTrue(listener.events.isEmpty());
		assertEquals(2, queue.readHeadMenuB());
	}

	@Test
	void worldInteractionsAreDroppedFromTheMenuOnlyWhileTheCameraOrbIsUsed()
	{
		MenuEntry walk = host.client.createMenuEntry(-1).setType(MenuAction.WALK);
		MenuEntry widget = host.client.createMenuEntry(-1).setType(MenuAction.CC_OP);
		MenuEntry npc = host.client.createMenuEntry(-1).setType(MenuAction.NPC_FIRST_OPTION);

		// With orb state 0 all three entries stay. With state 1, walk and the NPC option are
		// removed and the widget option is kept.
		queue.flushEvents();
		assertArrayEquals(new MenuEntry[]{walk, widget, npc}, host.client.getMenuEntries());

		host.client.oculusOrbState = 1;
		queue.flushEvents();
		assertArrayEquals(new MenuEntry[]{widget}, host.client.getMenuEntries());
	}
}
