package com.calmetia;
import com.lorrodex.PluginStats;
import com.syritro.NavigatorListener;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.DecorativeObject;
import net.runelite.api.GameObject;
import net.runelite.api.MenuAction;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Player;
import net.runelite.api.Scene;
import net.runelite.api.Tile;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
    hidden = true,
    name = "aDailies",
    description = "Daily task automation — herb runs, birdhouse runs",
    tags = {"farming", "herb", "birdhouse", "daily"}
)
public class DailiesPlugin extends Plugin implements PluginStats
{
	private static final Logger log = LoggerFactory.getLogger(DailiesPlugin.class);

	// Rows are indexed by bhZone and columns by bhHouse. BH_LOCATIONS must keep the same shape,
	// because both tables are read with the same pair of indices.
	private static final int[][] BH_HOUSES = {
		{30568, 30567}, // Verdant Valley
		{30565, 30566}  // Mushroom Meadow
	};
	private static final WorldPoint[][] BH_LOCATIONS = {
		{new WorldPoint(3763, 3755, 0), new WorldPoint(3768, 3761, 0)},
		{new WorldPoint(3677, 3882, 0), new WorldPoint(3679, 3815, 0)}
	};

	@Inject private Client client;
	private String statusText = "Idle";
	private String currentStep = "-";

	private int step = 0;
	private int cooldownTicks = 0;
	private int stateTickCount = 0;
	private int idleTickCount = 0;
	private boolean waitingForLoad = false;

	private int bhZone = 0;
	private int bhHouse = 0;
	private int bhWalkRetries = 0;
	private int bhMushtreeRetries = 0;
	private int bhActionRetries = 0;

	// ======================== BIRDHOUSE HANDLERS ========================

	private void handleBhDigsite(Player player)
	{
		stateTickCount++;
		statusText = "In POH";
		currentStep = "Digsite Pendant";

		// If either mushtree object is within 20 tiles, the player is already past the pendant, so
		// the teleport is skipped.
		if (findNearestObject(30920, 20) != null || findNearestObject(30924, 20) != null)
		{
			logAction("SMART: Already on Fossil Island, skipping BH_DIGSITE");
			transitionTo(State.BH_MUSHTREE_HUB);
			return;
		}

		// The same id is tried as a wall object, then a decorative object, then a game object, so
		// the pendant is found whichever kind the scene holds it as.
		TileObject pendant = findNearestWallObject(33417, 20);
		if (pendant == null) pendant = findNearestDecorativeObject(33417, 20);
		if (pendant == null) pendant = findNearestObject(33417, 20);
		if (pendant != null)
		{
			clickObject(pendant, "Fossil Island",
				MenuAction.GAME_OBJECT_FIRST_OPTION);
			waitingForLoad = true;
			transitionTo(State.BH_WAIT_FOSSIL);
			cooldownTicks = 1;
			logAction("Clicking Digsite Pendant (type=" + pendant.getClass().getSimpleName() + ")");
		}
		else if (stateTickCount > 15)
		{
			// Debug: scan POH objects near player to find the pendant
			log.warn("DAILIES: Digsite Pendant (id={}) not found in POH — scanning scene objects:", 33417);
			Scene scene = client.getScene();
			Tile[][][] tiles = scene.getTiles();
			int plane = client.getPlane();
			// The loops cover the full 104x104 scene on the current plane only. Objects on other
			// floors are not listed.
			for (int x = 0; x < 104; x++)
			{
				for (int y = 0; y < 104; y++)
				{
					Tile tile = tiles[plane][x][y];
					if (tile == null) continue;
					int dist;
					dist = player.getWorldLocation().distanceTo(tile.getWorldLocation());
					if (dist <= 15)
					{
						WallObject wo = tile.getWallObject();
						if (wo != null)
						{
							ObjectComposition comp = client.getObjectDefinition(wo.getId());
							String name = comp != null ? comp.getName() : "?";
							// Names that are empty or the literal "null" are left out, so only
							// named objects reach the log.
							if (name != null && !name.equals("null") && !name.isEmpty())
							{
								log.info("DAILIES POH WALL: id={} name='{}' pos={} dist={}",
									wo.getId(), name, wo.getWorldLocation(), dist);
							}
						}
						DecorativeObject deco = tile.getDecorativeObject();
						if (deco != null)
						{
							ObjectComposition comp = client.getObjectDefinition(deco.getId());
							String name = comp != null ? comp.getName() : "?";
							if (name != null && !name.equals("null") && !name.isEmpty())
							{
								log.info("DAILIES POH DECO: id={} name='{}' pos={} dist={}",
									deco.getId(), name, deco.getWorldLocation(), dist);
							}
						}
						for (GameObject go : tile.getGameObjects())
						{
							if (go == null) continue;
							ObjectComposition comp = client.getObjectDefinition(go.getId());
							String name = comp != null ? comp.getName() : "?";
							if (name == null || name.equals("null") || name.isEmpty()) continue;
							log.info("DAILIES POH OBJ: id={} name='{}' pos={} dist={}",
								go.getId(), name, go.getWorldLocation(), dist);
						}
					}
				}
			}
			transitionTo(State.DONE);
		}
	}

	private void handleBhWaitFossil(Player player)
	{
		stateTickCount++;
		currentStep = "Traveling to Fossil Island";

		// While a load is pending, arrival is not judged. The flag clears on tick 16 and resets
		// stateTickCount, so the idle check starts from tick 17.
		if (waitingForLoad)
		{
			if (stateTickCount > 15) { waitingForLoad = false; stateTickCount = 0; }
			return;
		}
		if (player.getAnimation() == -1)
		{
			idleTickCount++;
			// A threshold of 1 means the first idle tick after the load wait counts as arrival.
			if (idleTickCount >= 1)
			{
				transitionTo(State.BH_MUSHTREE_HUB);
				cooldownTicks = 1;
				logAction("Arrived at Fossil Island");
			}
		}
		else { idleTickCount = 0; }
	}

	private void handleBhMushtreeHub(Player player)
	{
		stateTickCount++;
		statusText = "Fossil Island";
		currentStep = "Mushtree Hub";

		TileObject mushtree = findNearestObject(30920, 20);
		if (mushtree == null) mushtree = findNearestObject(30924, 20);
		if (mushtree != null)
		{
			clickObject(mushtree, "Use", MenuAction.GAME_OBJECT_FIRST_OPTION);
			transitionTo(State.BH_MUSHTREE_SELECT);
			cooldownTicks = 1;
			logAction("Clicking Mushtree");
		}
		else if (stateTickCount > 15)
		{
			log.warn("DAILIES: Mushtree not found");
			transitionTo(State.DONE);
		}
	}

	private void handleBhMushtreeSelect()
	{
		stateTickCount++;
		currentStep = "Selecting destination";

		// The call below targets this same widget. 39845888 is 608 * 65536 + 0, which is group 608
		// and child 0 packed into one id.
		Widget w = client.getWidget(608, 0);
		if (w != null && !w.isHidden())
		{
			bhMushtreeRetries = 0;
			int param0 = (bhZone == 0) ? 5 : 13;
			String dest = (bhZone == 0) ? "Verdant Valley" : "Mushroom Meadow";
			client.menuAction(param0, 39845888, MenuAction.CC_OP,
				1, -1, "Travel", dest);
			waitingForLoad = true;
			transitionTo(State.BH_WAIT_ZONE);
			cooldownTicks = 1;
			logAction("Selected " + dest);
		}
		else if (stateTickCount > 5)
		{
			bhMushtreeRetries++;
			if (bhMushtreeRetries > 5)
			{
				log.warn("DAILIES: Mushtree widget not appearing after {} retries", bhMushtreeRetries);
				bhMushtreeRetries = 0;
				transitionTo(State.DONE);
			}
			else
			{
				logAction("Mushtree widget not open, re-clicking (retry " + bhMushtreeRetries + ")");
				transitionTo(State.BH_MUSHTREE_HUB);
			}
		}
	}

	private void handleBhWaitZone(Player player)
	{
		stateTickCount++;
		String zoneName = (bhZone == 0) ? "Verdant Valley" : "Mushroom Meadow";
		currentStep = "Traveling to " + zoneName;

		if (waitingForLoad)
		{
			if (stateTickCount > 15) { waitingForLoad = false; stateTickCount = 0; }
			return;
		}
		if (player.getAnimation() == -1)
		{
			idleTickCount++;
			if (idleTickCount >= 1)
			{
				// Each zone starts at its first house.
				bhHouse = 0;
				transitionTo(State.BH_PROCESS_HOUSE);
				cooldownTicks = 1;
				logAction("Arrived at " + zoneName);
			}
		}
		else { idleTickCount = 0; }
	}

	private void handleBhProcessHouse(Player player)
	{
		stateTickCount++;
		int houseId = BH_HOUSES[bhZone][bhHouse];
		String zoneName = (bhZone == 0) ? "VV" : "MM";
		statusText = "Birdhouse " + zoneName + " #" + (bhHouse + 1);

		switch (step)
		{
			case 0:
				currentStep = "Emptying birdhouse";
				bhActionRetries = 0;
				// Smart pre-check: verify we have resources before interacting
				int logsLeft = countItemByItemId(1513);
				boolean hasClockwork = hasItem(8792);
				logAction("SMART: House " + houseId + " — inventory: logs=" + logsLeft + " clockwork=" + hasClockwork + " seeds=" + hasItem(5318));
				// The house is skipped only when both logs and clockwork are missing. Having
				// either one lets the empty or build go ahead.
				if (logsLeft == 0 && !hasClockwork)
				{
					logAction("SMART: No logs or clockwork, cannot process house " + houseId + " — skipping");
					transitionTo(State.BH_ADVANCE);
					return;
				}
				{
					TileObject house = findNearestObject(houseId, 50);
					if (house != null)
					{
						bhWalkRetries = 0;
						// Check first action to determine if Empty is needed
						String action = getFirstObjectAction(house.getId());
						if ("Build".equals(action))
						{
							logAction("SMART: Birdhouse " + houseId + " is a Space (action=Build), skipping to build");
							step = 2;
							stateTickCount = 0;
						}
						else if ("Seeds".equals(action))
						{
							// Already built, just needs seeding
							logAction("SMART: Birdhouse " + houseId + " already built (action=Seeds), skipping to seed");
							step = 4;
							stateTickCount = 0;
						}
						else if ("Interact".equals(action))
						{
							// Empty is the third option, so the plain first-option click is not
							// used here.
							clickObject(house, "Empty", MenuAction.GAME_OBJECT_THIRD_OPTION);
							step = 1;
							cooldownTicks = 1;
							logAction("Emptying birdhouse " + houseId + " (action=" + action + ")");
						}
						else
						{
							// Unknown state (active/filled) - skip
							logAction("SMART: House " + houseId + " action='" + action + "' (not Interact/Build/Seeds), may be active — skipping");
							transitionTo(State.BH_ADVANCE);
						}
					}
					else if (bhWalkRetries < 15 && stateTickCount % 3 == 1)
					{
						// Scan the scene for the nearest matching birdhouse and walk toward it
						WorldPoint walkTarget = null;
						Scene scene = client.getScene();
						Tile[][][] tiles = scene.getTiles();
						int plane = client.getPlane();
						// This scan has no distance limit, unlike findNearestObject's 50 tiles, so
						// a house outside that radius can still be walked toward.
						int bestDist = Integer.MAX_VALUE;
						for (int sx = 0; sx < 104; sx++)
						{
							for (int sy = 0; sy < 104; sy++)
							{
								Tile t = tiles[plane][sx][sy];
								if (t == null) continue;
								for (GameObject go : t.getGameObjects())
								{
									if (go != null && go.getId() == houseId)
									{
										int d = player.getWorldLocation().distanceTo(go.getWorldLocation());
										if (d < bestDist)
										{
											bestDist = d;
											walkTarget = go.getWorldLocation();
										}
									}
								}
							}
						}
						if (walkTarget != null)
						{
							if (bhWalkRetries % 3 == 0) logAction("Found house " + houseId + " at " + walkTarget + " (dist=" + bestDist + "), walking (retry " + (bhWalkRetries + 1) + ")");
							walkToward(walkTarget);
						}
						else
						{
							if (bhWalkRetries % 3 == 0) logAction("Birdhouse " + houseId + " not in scene, waiting (retry " + (bhWalkRetries + 1) + ")");
						}
						bhWalkRetries++;
					}
					else if (bhWalkRetries >= 10)
					{
						// Give up on this house and move on to the next one
						log.warn("DAILIES: Birdhouse {} not found after {} walk retries — SKIPPING (not completed!)", houseId, bhWalkRetries);
						// Debug: scan for nearby birdhouses to see what IS rendered
						WorldPoint ppos = player.getWorldLocation();
						log.info("DAILIES: Player at {} — scanning for birdhouse objects nearby:", ppos);
						Scene scene = client.getScene();
						Tile[][][] tiles = scene.getTiles();
						int plane = client.getPlane();
						for (int sx = 0; sx < 104; sx++)
						{
							for (int sy = 0; sy < 104; sy++)
							{
								Tile t = tiles[plane][sx][sy];
								if (t == null) continue;
								for (GameObject go : t.getGameObjects())
								{
									if (go == null) continue;
									int d = ppos.distanceTo(go.getWorldLocation());
									if (d > 20) continue;
									int gid = go.getId();
									// Birdhouse IDs are in range 30560-30580
									if (gid < 30560 || gid > 30580) continue;
									String gname = getObjectName(gid);
									String gact = getFirstObjectAction(gid);
									log.info("DAILIES: BIRDHOUSE SCAN: id={} name='{}' action='{}' pos={} dist={}", gid, gname, gact, go.getWorldLocation(), d);
								}
							}
						}
						// The counter is reset so the next house starts with a full walk budget.
						bhWalkRetries = 0;
						transitionTo(State.BH_ADVANCE);
					}
				}
				break;

			case 1:
				currentStep = "Waiting for empty";
				// Empty is confirmed once the house shows Build (a Space again)
				TileObject emptyCheck = findNearestObject(houseId, 50);
				if (emptyCheck != null)
				{
					String emptyAct = getFirstObjectAction(emptyCheck.getId());
					if ("Build".equals(emptyAct))
					{
						logAction("SMART: Empty verified — house is now Space (Build)");
						step = 2;
						stateTickCount = 0;
						idleTickCount = 0;
						cooldownTicks = 1;
						break;
					}
				}
				// Every 15 ticks without a "Build" state, the empty is retried from step 0. After
				// more than 3 timeouts the build is tried anyway.
				if (stateTickCount > 15)
				{
					// Timeout: empty may have failed, retry the interaction
					bhActionRetries++;
					if (bhActionRetries > 3)
					{
						// Give up, advance anyway
						logAction("SMART: Empty timeout after " + bhActionRetries + " retries, advancing anyway");
						bhActionRetries = 0;
						step = 2;
						stateTickCount = 0;
						idleTickCount = 0;
						cooldownTicks = 1;
					}
					else
					{
						logAction("SMART: Empty not confirmed, retrying (" + bhActionRetries + "/3)");
						step = 0;
						stateTickCount = 0;
						idleTickCount = 0;
						cooldownTicks = 1;
					}
				}
				break;

			case 2:
				currentStep = "Building birdhouse";
				// Smart pre-check: need logs and clockwork
				if (!hasItem(1513)) { logAction("SMART: No magic logs for build, skipping house " + houseId); transitionTo(State.BH_ADVANCE); return; }
				if (!hasItem(8792)) { logAction("SMART: No clockwork for build (empty may have failed), skipping house " + houseId); transitionTo(State.BH_ADVANCE); return; }
				TileObject space = findNearestObject(houseId, 50);
				if (space != null)
				{
					// Verify it's actually a Space before clicking Build
					String act = getFirstObjectAction(space.getId());
					if (!"Build".equals(act))
					{
						logAction("SMART: House " + houseId + " action='" + act + "', not Build — checking state");
						// A house that shows "Seeds" is already built, so it goes straight to
						// seeding. Any other action still gets a Build click.
						if ("Seeds".equals(act)) { step = 4; stateTickCount = 0; break; }
						// Still try build, might work anyway
					}
					clickObject(space, "Build", MenuAction.GAME_OBJECT_FIRST_OPTION);
					step = 3;
					cooldownTicks = 1;
					logAction("Building birdhouse at " + houseId);
				}
				else if (stateTickCount > 10)
				{
					log.warn("DAILIES: Space {} not found for building", houseId);
					transitionTo(State.BH_ADVANCE);
				}
				break;

			case 3:
				currentStep = "Waiting for build";
				if (player.getAnimation() == -1)
				{
					idleTickCount++;
					// Two idle ticks in a row are needed before the result is checked, so a single
					// gap between animations does not end the wait.
					if (idleTickCount >= 2)
					{
						// Verify build completed by checking the object action
						TileObject h = findNearestObject(houseId, 50);
						if (h != null)
						{
							String act = getFirstObjectAction(h.getId());
							// A house that still shows "Build" means the build did not happen.
							// Each such check uses one of 3 retries.
							if ("Build".equals(act))
							{
								bhActionRetries++;
								if (bhActionRetries > 3)
								{
									logAction("SMART: Build failed after " + bhActionRetries + " retries, skipping house " + houseId);
									bhActionRetries = 0;
									transitionTo(State.BH_ADVANCE);
									return;
								}
								logAction("SMART: House " + houseId + " still shows Build after wait, retrying (" + bhActionRetries + "/3)");
								step = 2;
								stateTickCount = 0;
								idleTickCount = 0;
								cooldownTicks = 1;
								return;
							}
						}
						step = 4;
						stateTickCount = 0;
						idleTickCount = 0;
					}
				}
				else { idleTickCount = 0; }
				// This 20-tick timeout sends the bot back to step 2 without touching
				// bhActionRetries.
				if (stateTickCount > 20) { step = 2; stateTickCount = 0; idleTickCount = 0; }
				break;

			case 4:
				currentStep = "Seeding birdhouse";
				int seedSlot = findInventorySlotByItemId(5318);
				TileObject builtHouse = findNearestObject(houseId, 50);
				// The seed slot is checked before the house, so a missing seed skips the house
				// even when the house is visible.
				if (seedSlot == -1)
				{
					logAction("SMART: No potato seeds in inventory, skipping seed for house " + houseId);
					transitionTo(State.BH_ADVANCE);
					return;
				}
				if (builtHouse != null)
				{
					useItemOnObject(seedSlot, 5318, "Potato seed", builtHouse);
					step = 5;
					cooldownTicks = 1;
					logAction("Seeding birdhouse " + houseId);
				}
				else if (builtHouse == null)
				{
					log.warn("DAILIES: Built house {} not found for seeding", houseId);
					transitionTo(State.BH_ADVANCE);
				}
				break;

			case 5:
				currentStep = "Waiting for seed";
				if (player.getAnimation() == -1)
				{
					idleTickCount++;
					if (idleTickCount >= 2)
					{
						// Verify seeding completed by checking the object action
						TileObject h = findNearestObject(houseId, 50);
						if (h != null)
						{
							String act = getFirstObjectAction(h.getId());
							// "Seeds" or "Build" after the idle wait means the seed was not taken.
							// Any other action, or no house found, counts as complete.
							if ("Seeds".equals(act) || "Build".equals(act))
							{
								// Not actually seeded yet (or still a space)
								bhActionRetries++;
								if (bhActionRetries > 3)
								{
									logAction("SMART: Seed failed after " + bhActionRetries + " retries, skipping house " + houseId);
									bhActionRetries = 0;
									transitionTo(State.BH_ADVANCE);
									return;
								}
								logAction("SMART: House " + houseId + " not seeded (action='" + act + "'), retrying (" + bhActionRetries + "/3)");
								step = 4;
								stateTickCount = 0;
								idleTickCount = 0;
								cooldownTicks = 1;
								return;
							}
						}
						logAction("Birdhouse " + houseId + " complete");
						transitionTo(State.BH_ADVANCE);
					}
				}
				else { idleTickCount = 0; }
				// The 30-tick timeout shares bhActionRetries with the idle check above, so both
				// failure paths together allow at most 3 retries.
				if (stateTickCount > 30)
				{
					bhActionRetries++;
					if (bhActionRetries > 3)
					{
						logAction("SMART: Seed timeout after " + bhActionRetries + " retries, skipping house " + houseId);
						bhActionRetries = 0;
						transitionTo(State.BH_ADVANCE);
						return;
					}
					logAction("SMART: Seed timeout for house " + houseId + ", retrying (" + bhActionRetries + "/3)");
					step = 4; stateTickCount = 0; idleTickCount = 0;
				}
				break;
		}
	}

	private void handleBhNavigate(Player player)
	{
		stateTickCount++;
		WorldPoint target = BH_LOCATIONS[bhZone][bhHouse];
		String zoneName = (bhZone == 0) ? "VV" : "MM";
		statusText = "Walking to " + zoneName + " #" + (bhHouse + 1);

		// Start TravelPlugin on first tick
		if (stateTickCount == 1)
		{
			logAction("TravelPlugin started for " + zoneName + " #" + (bhHouse + 1) + " at " + target);
			getTravelPlugin().travelTo(target, new NavigatorListener()
			{
				@Override
				public void onNavigationComplete(WorldPoint dest)
				{
					log.info("DAILIES: TravelPlugin arrived at {} for birdhouse", dest);
					// The callbacks can fire on a later tick and move the state machine directly.
					// Success and failure both continue to processing.
					transitionTo(State.BH_PROCESS_HOUSE);
				}

				@Override
				public void onNavigationFailed(String reason)
				{
					log.warn("DAILIES: TravelPlugin failed for birdhouse: {}", reason);
					transitionTo(State.BH_PROCESS_HOUSE); // try anyway
				}
			});
			return;
		}

		// TravelPlugin handles the navigation — just display status
		if (getTravelPlugin().isTraveling())
		{
			currentStep = getTravelPlugin().getStatusText();
		}

		// Safety timeout
		if (stateTickCount > 120)
		{
			log.warn("DAILIES: BH navigate timeout");
			getTravelPlugin().stopTravel("Birdhouse timeout");
			transitionTo(State.BH_PROCESS_HOUSE);
		}
	}

	private void handleBhAdvance()
	{
		// The order is VV #1 and #2, then the mushtree trip to MM #1, then MM #2 through the
		// navigator, then banking.
		bhHouse++;
		if (bhHouse < BH_HOUSES[bhZone].length)
		{
			// Only the second Mushroom Meadow house is reached by navigator. Every other house is
			// walked to from BH_PROCESS_HOUSE.
			if (bhZone == 1 && bhHouse == 1)
			{
				logAction("MM #2 is far, using Navigator");
				transitionTo(State.BH_NAVIGATE);
				cooldownTicks = 1;
			}
			else
			{
				logAction("Moving to house " + (bhHouse + 1) + " in zone " + bhZone);
				transitionTo(State.BH_PROCESS_HOUSE);
				cooldownTicks = 1;
			}
		}
		else if (bhZone == 0)
		{
			bhZone = 1; bhHouse = 0;
			logAction("Zone 0 done, traveling to Mushroom Meadow");
			transitionTo(State.BH_MUSHTREE_HUB);
			cooldownTicks = 1;
		}
		else
		{
			logAction("All birdhouses done, banking loot");
			transitionTo(State.BH_BANK_LOOT);
			cooldownTicks = 1;
		}
	}
}
