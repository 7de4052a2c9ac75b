/*
 * Starts a fight when an NPC named Zulrah spawns and takes that first tile as the arena centre.
 * Any Zulrah despawn resets all state. Animation changes count the attacks within a phase, advance
 * the phase on each dive and, on each surfacing, record the form and compass position so that
 * ZulrahRotation.detect can settle the rotation. Venom cloud objects add or remove their 2x2
 * footprint in a multiset, so a tile covered by overlapping clouds stays covered until the last of
 * them goes. The overlay receives this plugin before it is registered and reads state through the
 * getters.
 */
package com.valtelin;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;
import com.google.inject.Provides;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Zulrah helper: tracks the fight's phases and attacks, detects the rotation from where and in
 * which form Zulrah surfaces, and tracks the live venom clouds for ZulrahSceneOverlay.
 */
@PluginDescriptor(
	hidden = true,
	name = "aZulrah",
	description = "Zulrah venom clouds, next-phase clouds and stand tiles",
	tags = {"zulrah", "boss", "overlay"},
	enabledByDefault = false
)
public class ZulrahPlugin extends Plugin
{
	private static final Logger log = LoggerFactory.getLogger(ZulrahPlugin.class);

	private static final String ZULRAH_NAME = "Zulrah";
	private static final int VENOM_CLOUD_ID = 11700;
	// All three attack ids are counted alike. Any animation not listed here changes nothing.
	private static final int ANIM_ATTACK = 5069;
	private static final int ANIM_MELEE_A = 5806;
	private static final int ANIM_MELEE_B = 5807;
	private static final int ANIM_SURFACE = 5071;
	private static final int ANIM_DIVE = 5072;

	@Inject
	private ZulrahConfig config;

	@Inject
	private OverlayManager overlayManager;

	@Inject
	private ZulrahSceneOverlay overlay;

	private boolean inFight;
	private WorldPoint arenaCenter;
	private String detectedRotation;
	private int currentPhaseIndex;
	private int phaseAttackCount;
	// Tiles covered by live clouds, counted once per cloud covering them; each cloud covers 2x2 tiles
	// from its south-west corner.
	private final Multiset<WorldPoint> venomCloudCover = HashMultiset.create();
	// A live view of the multiset's distinct tiles, so it never needs rebuilding and always
	// reflects the current counts.
	private final Set<WorldPoint> activeVenomClouds = venomCloudCover.elementSet();
	// Phase index -> {npcId, position} of each surfacing seen this fight
	private final Map<Integer, int[]> surfaced = new HashMap<>();

	@Override
	protected void startUp()
	{
		// The overlay is given its plugin reference before it is added, so it can read state from
		// its first frame.
		overlay.setPlugin(this);
		overlayManager.add(overlay);
		reset();
	}

	@Override
	protected void shutDown()
	{
		overlayManager.remove(overlay);
		reset();
	}

	@Provides
	ZulrahConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(ZulrahConfig.class);
	}

	private void reset()
	{
		inFight = false;
		arenaCenter = null;
		detectedRotation = null;
		// Phase 0 is the opening surfacing in the centre, and the phase counter indexes directly
		// into ZulrahRotation's tables.
		currentPhaseIndex = 0;
		phaseAttackCount = 0;
		venomCloudCover.clear();
		surfaced.clear();
	}

	public WorldPoint getArenaCenter()
	{
		return arenaCenter;
	}

	public String getDetectedRotation()
	{
		return detectedRotation;
	}

	public Set<WorldPoint> getActiveVenomClouds()
	{
		return activeVenomClouds;
	}

	public int getCurrentPhaseIndex()
	{
		return currentPhaseIndex;
	}

	public int getPhaseAttackCount()
	{
		return phaseAttackCount;
	}

	public boolean isInFight()
	{
		return inFight;
	}

	@Subscribe
	public void onNpcSpawned(NpcSpawned event)
	{
		NPC npc = event.getNpc();
		if (!config.enablePlugin() || !ZULRAH_NAME.equals(npc.getName())) return;

		// Zulrah first surfaces in the middle of the arena, which fixes the centre for the fight.
		reset();
		inFight = true;
		arenaCenter = npc.getWorldLocation();
		// The char 'C' widens to its int code, which is the form detect compares against
		// ZulrahPhase.position.
		surfaced.put(0, new int[]{npc.getId(), 'C'});
		log.info("[aZulrah] fight started, arena centre {}", arenaCenter);
	}

	@Subscribe
	public void onNpcDespawned(NpcDespawned event)
	{
		if (!config.enablePlugin() || !ZULRAH_NAME.equals(event.getNpc().getName())) return;
		// Any despawn of an NPC named Zulrah clears all fight state, tracked clouds included.
		reset();
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged event)
	{
		Actor actor = event.getActor();
		// Reacts only to Zulrah's own animations, and only after a spawn has set inFight and the
		// arena centre, which positionOf needs.
		if (!config.enablePlugin() || !inFight || !(actor instanceof NPC) || !ZULRAH_NAME.equals(actor.getName())) return;

		switch (actor.getAnimation())
		{
			case ANIM_ATTACK:
			case ANIM_MELEE_A:
			case ANIM_MELEE_B:
				phaseAttackCount++;
				break;
			case ANIM_DIVE:
				// A dive closes the phase. The next surfacing is recorded under the new index, and
				// its attack count starts from 0.
				currentPhaseIndex++;
				phaseAttackCount = 0;
				break;
			case ANIM_SURFACE:
				// The form and place it surfaces in are only known once the dive is over.
				surfaced.put(currentPhaseIndex, new int[]{((NPC) actor).getId(),
					ZulrahRotation.positionOf(arenaCenter, actor.getWorldLocation())});
				// Once a rotation is settled, detection stops; only reset clears it.
				if (detectedRotation == null)
				{
					detectedRotation = ZulrahRotation.detect(surfaced);
					if (detectedRotation != null)
					{
						log.info("[aZulrah] rotation {} detected at phase {}", detectedRotation, currentPhaseIndex);
					}
				}
				break;
			default:
				break;
		}
	}

	@Subscribe
	public void onGameObjectSpawned(GameObjectSpawned event)
	{
		GameObject object = event.getGameObject();
		if (!config.enablePlugin() || object.getId() != VENOM_CLOUD_ID) return;
		// Spawn and despawn both pass the cloud's south-west tile, so the same four tiles are
		// added and later removed.
		forCloudTiles(object.getWorldLocation(), true);
	}

	@Subscribe
	public void onGameObjectDespawned(GameObjectDespawned event)
	{
		GameObject object = event.getGameObject();
		if (!config.enablePlugin() || object.getId() != VENOM_CLOUD_ID) return;
		forCloudTiles(object.getWorldLocation(), false);
	}

	private void forCloudTiles(WorldPoint corner, boolean add)
	{
		for (int dx = 0; dx <= 1; dx++)
		{
			for (int dy = 0; dy <= 1; dy++)
			{
				WorldPoint tile = corner.dx(dx).dy(dy);
				if (add)
				{
					venomCloudCover.add(tile);
				}
				else
				{
					// Multiset remove drops a single count, so a tile shared by two clouds stays
					// in activeVenomClouds until both are gone.
					venomCloudCover.remove(tile);
				}
			}
		}
	}
}
