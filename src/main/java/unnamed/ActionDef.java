/*
 * Groups one world view's NPC, player and world-entity tables, each sized to a fixed cap, with a
 * static registry that maps view ids to the loaded views.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.runelite.api.NPC;
import net.runelite.api.Player;

/**
 * A world view as menu entries see it: its NPCs and players by index.
 */
public class ActionDef {
	/**
	 * The caps size the IndexedTables below: 65536 NPCs, 2048 players and 4096 world entities.
	 */
	static final int MAX_NPCS = 65536;
	static final int MAX_PLAYERS = 2048;
	/**
	 * The loaded world views by id; the top-level view has id -1.
	 */
	static final Map<Integer, ActionDef> views = new HashMap<>();
	final IndexedTable<NPC> npcs = new IndexedTable<>(MAX_NPCS);
	final IndexedTable<Player> players = new IndexedTable<>(MAX_PLAYERS);
	static final int MAX_WORLD_ENTITIES = 4096;
	/**
	 * The world entities on this view by index; each carries its own view as action.
	 */
	final IndexedTable<NodeDef> nodes = new IndexedTable<>(MAX_WORLD_ENTITIES);

	/**
	 * The loaded world view with this id, or null.
	 */
	static ActionDef forId(int id) {
		// Looks up the boxed id, so any id with no registered view gives null.
		return views.get(id);
	}
}
