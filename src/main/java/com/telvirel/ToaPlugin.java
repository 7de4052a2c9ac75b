/*
 * Follows NPC spawns and despawns to keep per-room lists of baboons, cracked boulders, eggs, jugs
 * and orbs, and to note which of Ba-Ba, Kephri or Zebak is present. Lightning graphics add timed
 * danger tiles. Each game tick drops expired tiles, measures how far each orb moved since the last
 * tick and projects its path. When the local player's tile lies in either danger set,
 * nearestSafeTile searches the square around the player for the closest free tile. Everything is
 * exposed through getters and cleared on start-up and shut-down.
 */
package com.telvirel;

import com.google.inject.Provides;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

/**
 * Tombs of Amascut helper: tracks the NPCs and hazards of each room (baboons, cracked boulders,
 * Kephri's eggs, Zebak's jugs, the Wardens' lightning, Akkha's orbs) for ToaSceneOverlay, and picks
 * the nearest safe tile when the player stands on lightning or in an orb's path.
 */
@PluginDescriptor(
	hidden = true,
	name = "aToa",
	description = "Tombs of Amascut highlights: baboons, boulders, eggs, jugs, lightning and orbs",
	tags = {"toa", "tombs", "amascut", "raid", "overlay"},
	enabledByDefault = false
)
public class ToaPlugin extends Plugin
{
	// NPCs are recognised by exact name. EGG_DARK_ID also lets an NPC with that id count as an egg
	// whatever its name.
	private static final String BABA_NAME = "Ba-Ba";
	private static final String KEPHRI_NAME = "Kephri";
	private static final String ZEBAK_NAME = "Zebak";
	private static final String CRACKED_BOULDER_NAME = "Cracked boulder";
	private static final String EGG_NAME = "Egg";
	private static final int EGG_DARK_ID = 11729;
	private static final String JUG_NAME = "Jug";
	private static final String ORB_NAME = "Unstable orb";
	private static final int LIGHTNING_GRAPHIC_ID = 2197;
	// Ticks a lightning tile stays dangerous after its graphic appears
	private static final int LIGHTNING_TICKS = 3;
	// Tiles ahead of an orb that count as its path (as many as the overlay draws)
	private static final int ORB_PATH_TILES = 4;
	// Half-width of the safe-tile search square: offsets -3..3 on each axis give 49 candidate
	// tiles.
	private static final int SAFE_SEARCH_RADIUS = 3;

	@Inject
	private Client client;

	@Inject
	private ToaConfig config;

	@Inject
	private OverlayManager overlayManager;

	@Inject
	private ToaSceneOverlay overlay;

	private NPC baba;
	private NPC kephri;
	private NPC zebak;
	// The getters return these same list objects, so readers see every later add and remove.
	private final List<NPC> crackedBoulders = new ArrayList<>();
	private final List<NPC> trackedEggs = new ArrayList<>();
	private final List<NPC> trackedJugs = new ArrayList<>();
	private final List<NPC> trackedBaboons = new ArrayList<>();
	private final List<NPC> orbs = new ArrayList<>();
	// Lightning tile -> tick on which it stops being dangerous
	private final Map<LocalPoint, Integer> lightningDangerTiles = new HashMap<>();
	// Keyed by identity so each orb NPC keeps its own last tile. put returns the previous tile,
	// which onGameTick uses to work out the orb's step.
	private final Map<NPC, WorldPoint> lastOrbPositions = new IdentityHashMap<>();
	// {worldX, worldY, npcIndex, dx per tick, dy per tick} for each orb
	private final List<int[]> orbData = new ArrayList<>();
	// Recomputed every tick. It is null when the player is not on a danger tile or when no free
	// tile lies within the search square.
	private WorldPoint recommendedSafeTile;
	private WorldPoint orbRecommendedSafeTile;

	@Override
	protected void startUp()
	{
		overlayManager.add(overlay);
		reset();
	}

	@Override
	protected void shutDown()
	{
		overlayManager.remove(overlay);
		// Clearing on shut-down drops every held NPC reference, so nothing stale remains after the
		// plugin stops.
		reset();
	}

	@Provides
	ToaConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(ToaConfig.class);
	}

	private void reset()
	{
		baba = null;
		kephri = null;
		zebak = null;
		crackedBoulders.clear();
		trackedEggs.clear();
		trackedJugs.clear();
		trackedBaboons.clear();
		orbs.clear();
		lightningDangerTiles.clear();
		lastOrbPositions.clear();
		orbData.clear();
		recommendedSafeTile = null;
		orbRecommendedSafeTile = null;
	}

	public boolean isInRollingStones()
	{
		return baba != null;
	}

	public boolean isInKephriFight()
	{
		return kephri != null;
	}

	public boolean isInZebakFight()
	{
		return zebak != null;
	}

	public Iterable<NPC> getCrackedBoulders()
	{
		return crackedBoulders;
	}

	public Iterable<NPC> getTrackedEggs()
	{
		return trackedEggs;
	}

	public Iterable<NPC> getTrackedBaboons()
	{
		return trackedBaboons;
	}

	public Collection<NPC> getTrackedJugs()
	{
		return trackedJugs;
	}

	public Map<LocalPoint, Integer> getLightningDangerTiles()
	{
		return lightningDangerTiles;
	}

	public WorldPoint getRecommendedSafeTile()
	{
		return recommendedSafeTile;
	}

	public Collection<int[]> getOrbData()
	{
		return orbData;
	}

	public WorldPoint getOrbRecommendedSafeTile()
	{
		return orbRecommendedSafeTile;
	}

	@Subscribe
	public void onNpcSpawned(NpcSpawned event)
	{
		// Spawns that happen while the switch is off are never recorded, so turning it on mid-room
		// tracks only NPCs that spawn afterwards.
		if (!config.enablePlugin()) return;
		NPC npc = event.getNpc();
		String name = npc.getName();

		// The chain is ordered, so an NPC joins only the first group it matches. The baboon id
		// check runs last, so a name match always wins over it.
		if (BABA_NAME.equals(name)) baba = npc;
		else if (KEPHRI_NAME.equals(name)) kephri = npc;
		else if (ZEBAK_NAME.equals(name)) zebak = npc;
		else if (CRACKED_BOULDER_NAME.equals(name)) crackedBoulders.add(npc);
		else if (EGG_NAME.equals(name) || npc.getId() == EGG_DARK_ID) trackedEggs.add(npc);
		else if (JUG_NAME.equals(name)) trackedJugs.add(npc);
		else if (ORB_NAME.equals(name)) orbs.add(npc);
		else if (BaboonType.fromNpcId(npc.getId()) != null) trackedBaboons.add(npc);
	}

	@Subscribe
	public void onNpcDespawned(NpcDespawned event)
	{
		// Despawns are also ignored while disabled, so an NPC recorded earlier stays in its list
		// until reset runs.
		if (!config.enablePlugin()) return;
		NPC npc = event.getNpc();
		if (npc == baba) baba = null;
		if (npc == kephri) kephri = null;
		if (npc == zebak) zebak = null;
		// Removing an NPC from a list that never held it does nothing, so every list is tried
		// without checking the NPC's kind.
		crackedBoulders.remove(npc);
		trackedEggs.remove(npc);
		trackedJugs.remove(npc);
		trackedBaboons.remove(npc);
		orbs.remove(npc);
		lastOrbPositions.remove(npc);
	}

	@Subscribe
	public void onGraphicsObjectCreated(GraphicsObjectCreated event)
	{
		GraphicsObject graphic = event.getGraphicsObject();
		if (!config.enablePlugin() || graphic.getId() != LIGHTNING_GRAPHIC_ID) return;
		// Keyed by the graphic's local point, so a new strike on the same tile overwrites the
		// expiry. Example: a strike created on tick 100 stores 103 and is removed by the tick
		// handler on tick 103, because 103 <= 103.
		lightningDangerTiles.put(graphic.getLocation(), client.getTickCount() + LIGHTNING_TICKS);
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (!config.enablePlugin()) return;
		int tick = client.getTickCount();
		Player player = client.getLocalPlayer();
		// With no local player the tile is null, and nearestSafeTile then returns null for both
		// safe tiles.
		WorldPoint playerTile = player == null ? null : player.getWorldLocation();

		// Wardens: lightning tiles expire, then the nearest tile off them.
		lightningDangerTiles.values().removeIf(end -> end <= tick);
		Set<WorldPoint> lightning = new HashSet<>();
		for (LocalPoint lp : lightningDangerTiles.keySet())
		{
			// Converted to world points so they compare equal to the player's world tile.
			lightning.add(WorldPoint.fromLocal(client, lp));
		}
		recommendedSafeTile = nearestSafeTile(playerTile, lightning);

		// Akkha: each orb's step since the last tick, and the tiles it will cross.
		orbData.clear();
		Set<WorldPoint> orbPaths = new HashSet<>();
		for (NPC orb : orbs)
		{
			WorldPoint now = orb.getWorldLocation();
			// An orb seen for the first time has no previous tile, so its step is (0,0) and its
			// path is only its own tile.
			WorldPoint last = lastOrbPositions.put(orb, now);
			int dx = last == null ? 0 : now.getX() - last.getX();
			int dy = last == null ? 0 : now.getY() - last.getY();
			orbData.add(new int[]{now.getX(), now.getY(), orb.getIndex(), dx, dy});
			// t runs from 0 to 4, so the path holds the orb's tile plus four steps ahead. An orb
			// at x=10 with step (1,0) covers x=10..14.
			for (int t = 0; t <= ORB_PATH_TILES; t++)
			{
				orbPaths.add(now.dx(dx * t).dy(dy * t));
			}
		}
		// The orb check is independent of the lightning check, so both safe tiles can be set in
		// the same tick.
		orbRecommendedSafeTile = nearestSafeTile(playerTile, orbPaths);
	}

	/** The closest tile to the player outside the danger tiles, or null when the player's tile is not in them. */
	private static WorldPoint nearestSafeTile(WorldPoint playerTile, Set<WorldPoint> danger)
	{
		// The player's own tile (dx=dy=0) is known to be dangerous past this check, so the search
		// can never pick it.
		if (playerTile == null || !danger.contains(playerTile))
		{
			return null;
		}
		WorldPoint best = null;
		int bestDistance = Integer.MAX_VALUE;
		for (int dx = -SAFE_SEARCH_RADIUS; dx <= SAFE_SEARCH_RADIUS; dx++)
		{
			for (int dy = -SAFE_SEARCH_RADIUS; dy <= SAFE_SEARCH_RADIUS; dy++)
			{
				WorldPoint tile = playerTile.dx(dx).dy(dy);
				// Squared distance. Because the test is a strict <, the first tile found at a
				// given distance wins, scanning dx and then dy from -3 upward. If (-1,0), (0,-1)
				// and (1,0) are all free, (-1,0) is chosen.
				int distance = dx * dx + dy * dy;
				if (distance < bestDistance && !danger.contains(tile))
				{
					best = tile;
					bestDistance = distance;
				}
			}
		}
		// Null when every other tile in the 7x7 square is dangerous too.
		return best;
	}
}
