/*
 * Tests the manager of world views. A main view is created under id 0 and a 16 by 8 view under id
 * 5 at (6400, 6400). The views are looked up by id, by tile position and by iteration, then
 * unloaded, destroyed or reset. Unloading posts NpcDespawned, WorldViewUnloaded and
 * WorldEntityDespawned to the host's event bus, where the Listener records them in order, and also
 * hands the view to client.drawCallbacks. tearDown clears that callback because one test sets it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.google.common.collect.Lists;
import java.util.ArrayList;
import java.util.List;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.WorldEntityDespawned;
import net.runelite.api.events.WorldViewUnloaded;
import net.runelite.client.eventbus.Subscribe;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class WorldViewManagerTest
{
	/** A subscriber on the host's event bus, as a plugin would be. */
	public static class Listener
	{
		/**
		 * Events in the order the bus delivered them; the tests check that order by index.
		 */
		final List<Object> events = new ArrayList<>();

		@Subscribe
		public void onNpcDespawned(NpcDespawned e)
		{
			events.add(e);
		}

		@Subscribe
		public void onWorldViewUnloaded(WorldViewUnloaded e)
		{
			events.add(e);
		}

		@Subscribe
		public void onWorldEntityDespawned(WorldEntityDespawned e)
		{
			events.add(e);
		}
	}

	final Host host = new Host();
	final Listener listener = new Listener();
	WorldViewManager manager;
	FrameCache main;
	FrameCache ship;

	@BeforeEach
	void setUp()
	{
		ChatGroup.clientInstance = host.client;
		host.eventBus.register(listener);
		manager = new WorldViewManager();
		main = manager.createCurrent(104, 104, 4);
		// Id 5 with a 16 by 8 tile footprint, matching the position bounds checked later.
		ship = manager.createWorldViewWith(5, 16, 8, 1, WorldViewType.DEFAULT);
		// The base coordinates are stored through their multipliers; getBaseX reads back 6400.
		ship.baseX = 6400 * 1211814163;
		ship.baseY = 6400 * 313331557;
		Worlds.topLevelView = main;
	}

	@AfterEach
	void tearDown()
	{
		client.drawCallbacks = null;
	}

	@Test
	void worldViewsAreAddedLookedUpAndRemoved()
	{
		assertSame(main, manager.getWorldViewAt(0));
		assertSame(ship, manager.getWorldViewAt(5));
		assertSame(main, manager.mainView());
		assertEquals(2, WorldViewManager.getCountStatic(manager, 0));
		assertEquals(6400, ship.getBaseX());
		// (6415, 6407) is the ship's last tile. (10, 10) lies in no other view and falls back to
		// main.
		assertSame(ship, manager.findViewAtPos(6415, 6407));
		assertSame(main, manager.findViewAtPos(10, 10));

		manager.unloadView(5, (byte) 0);

		assertNull(manager.getWorldViewAt(5));
		assertEquals(1, WorldViewManager.getCountStatic(manager, 0));
		assertEquals(Lists.newArrayList(main), Lists.newArrayList(manager.iterator()));
	}

	@Test
	void unloadingAViewPostsItsNpcsItselfAndItsWorldEntityToTheHost()
	{
		Npc npc = new Npc();
		// An npc in slot 3, a scene and a world entity with id 5 in the main view are each needed
		// for one of the three events.
		ship.npcs.slots[3] = npc;
		ship.sceneData = new Scene2();
		// validate does nothing here, and computeId always returns 5, the ship view's id, so
		// unloading view 5 despawns this entity.
		ResourceHolder entity = new ResourceHolder()
		{
			@Override
			void validate()
			{
			}

			@Override
			int computeId(byte guard)
			{
				return 5;
			}
		};
		main.worldEntities.insert(entity, 5);
		List<Object> despawned = new ArrayList<>();
		// The draw callback records each view it is passed.
		client.drawCallbacks = despawned::add;

		WorldViewManager.unloadWorldView(manager, 5, (byte) 0);

		assertEquals(3, listener.events.size());
		assertSame(npc, ((NpcDespawned) listener.events.get(0)).getNpc());
		assertSame(ship, ((WorldViewUnloaded) listener.events.get(1)).getWorldView());
		assertSame(entity, ((WorldEntityDespawned) listener.events.get(2)).getWorldEntity());
		// The callback got the ship exactly once, and unloading cleared both the ship's scene and
		// its npc slot.
		assertEquals(List.of(ship), despawned);
		assertNull(ship.sceneData);
		assertNull(ship.npcs.byIndex(3));
	}

	@Test
	void aViewWithNoSceneOrEntityPostsNoUnloadOrDespawn()
	{
		// The ship has no scene or entity, and id 9 has no view at all, so neither call posts an
		// event.
		WorldViewManager.unloadWorldView(manager, 5, (byte) 0);
		WorldViewManager.unloadWorldView(manager, 9, (byte) 0);

		assertTrue(listener.events.isEmpty());
	}

	@Test
	void aTornDownViewLeavesTheListAndIsNoLongerFoundByPosition()
	{
		WorldViewManager.unloadWorldView(manager, 5, (byte) 0);

		assertNull(manager.getWorldViewAt(5));
		// Once the ship is unloaded, its tiles resolve to the main view.
		assertSame(main, manager.findViewAtPos(6415, 6407));
		assertEquals(1, WorldViewManager.getCountStatic(manager, 0));
	}

	@Test
	void positionLookUpIsHalfOpenAndFallsBackToTheMainView()
	{
		// The bounds are half-open: x 6400..6415 and y 6400..6407 hit the ship, while 6416 or 6408
		// fall back to main.
		assertSame(ship, manager.findViewAtPos(6400, 6400));
		assertSame(main, manager.findViewAtPos(6416, 6400));
		assertSame(main, manager.findViewAtPos(6400, 6408));
		assertSame(ship, manager.findViewAtPos(6415, 6407));
	}

	@Test
	void resetKeepsOnlyTheMainViewUnderIdZero()
	{
		// Destroying main marks it excluded. reset then makes main the only view, under id 0, and
		// clears its exclusion, while the ship stays excluded.
		WorldViewManager.destroyWorldView(manager, main, (byte) 1);
		assertTrue(FrameCache.isExcluded(main, 0));

		manager.reset();

		assertSame(main, manager.getWorldViewAt(0));
		assertNull(manager.getWorldViewAt(5));
		assertFalse(FrameCache.isExcluded(main, 0));
		assertTrue(FrameCache.isExcluded(ship, 0));
		assertEquals(1, WorldViewManager.getCountStatic(manager, 0));
	}

	@Test
	void worldViewSetHoldsTheViewsOfAViewsWorldEntities()
	{
		NodeDef entity = new NodeDef();
		// The entity's action holds the ship, and it sits in slot 2 of main's nodes. WorldViewSet
		// then exposes the ship under index 2.
		entity.action = ship;
		main.nodes.slots[2] = entity;

		WorldViewSet views = new WorldViewSet(main);

		assertSame(ship, views.byIndex(2));
		assertNull(views.byIndex(3));
		assertEquals(List.of(ship), Lists.newArrayList(views));
	}
}
