package com.calmetia;
import com.lorrodex.PluginStats;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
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

	@Inject private Client client;

	// -- State machine --
	private enum State
	{
		IDLE, BANKING, HOUSE_TELE, WAIT_POH, POH_NAVIGATE, NEXUS_SELECT, WAIT_ARRIVE,
		WALK_TO_AREA, RETRIEVE_TOOLS, FARMING, ADVANCE, STORE_TOOLS,
		RETURN_HOME, JEWEL_BOX_TELE, WAIT_FARMING_GUILD, FINAL_BANK,
		// Birdhouse states
		BH_BANKING, BH_DIGSITE, BH_WAIT_FOSSIL, BH_MUSHTREE_HUB, BH_MUSHTREE_SELECT,
		BH_WAIT_ZONE, BH_PROCESS_HOUSE, BH_NAVIGATE, BH_ADVANCE, BH_BANK_LOOT,
		// Seaweed farming states
		SW_BANKING, SW_DIGSITE, SW_WAIT_FOSSIL, SW_WALK_ROWBOAT, SW_DIVE,
		SW_WAIT_UNDERWATER, SW_PROCESS_PATCH, SW_ADVANCE_PATCH, SW_STORE_TOOLS,
		SW_SURFACE, SW_WAIT_SURFACE, SW_BANK_SURFACE,
		DONE
	}

	private enum RunType
	{
		HERB, BIRDHOUSE, SEAWEED
	}

	private enum FarmStep
	{
		PICK_HERBS, WAIT_PICK, NOTE_HERBS, PLANT_HERB, WAIT_PLANT,
		COMPOST_HERB, WAIT_COMPOST,
		HARVEST_ALLOTMENT_1, WAIT_HARVEST_A1, NOTE_ALLOTMENT_1,
		PLANT_ALLOTMENT_1, WAIT_PLANT_A1, COMPOST_ALLOTMENT_1,
		HARVEST_ALLOTMENT_2, WAIT_HARVEST_A2, NOTE_ALLOTMENT_2,
		PLANT_ALLOTMENT_2, WAIT_PLANT_A2, COMPOST_ALLOTMENT_2,
		HARVEST_FLOWER, WAIT_HARVEST_FLOWER, NOTE_FLOWER,
		PLANT_FLOWER, WAIT_PLANT_FLOWER, COMPOST_FLOWER, DONE
	}

	// -- Interface data --
	private String statusText = "Idle";
	private String currentStep = "-";
	private HerbPatch currentPatch = null;

	// -- Internal state --
	private boolean running = false;

	private int step = 0;
	private int cooldownTicks = 0;
	private int stateTickCount = 0;
	private int idleTickCount = 0; // consecutive ticks without animation
	private boolean waitingForLoad = false; // true between menuAction click and region load

	// Current run type
	private RunType runType = RunType.HERB;

	// After the house teleport: whether to continue to the jewel box or the digsite
	private boolean goToJewelBox = false;
	private boolean goToDigsite = false;

	// Birdhouse state
	private boolean initialBankDone = false; // true after the first banking of a birdhouse run

	// Birdhouse cycle tracking
	private int bhZone = 0;
	private int bhHouse = 0;
	private int bhWalkRetries = 0;
	private int bhMushtreeRetries = 0;
	private int bhActionRetries = 0;        // generic retry counter
	private boolean bhNavigating = false;

	// === Logging ===

	private void logAction(String msg)
	{
		log.info("DAILIES: {}", msg);
	}

	// === Interface Data ===

	public String getStatusText()
	{
		return statusText;
	}

	public String getCurrentStep()
	{
		return currentStep;
	}

	public HerbPatch getCurrentPatch()
	{
		return currentPatch;
	}

	public boolean isRunning()
	{
		return running;
	}

	// === Seaweed Farming State ===

	private int swPatch = 0; // 0 = first seaweed patch, 1 = second seaweed patch

	// === Seaweed Farming State Machine ===

	private void handleSwProcessPatch(Player player)
	{
		stateTickCount++;
		// swPatch is only ever 0 or 1 here, because handleSwAdvancePatch leaves this state once it
		// reaches 2.
		int patchId = (swPatch == 0) ? 30500 : 30501;
		statusText = "Seaweed patch " + (swPatch + 1);

		switch (step)
		{
			case 0: // Check patch state
			{
				currentStep = "Checking seaweed patch";
				GameObject patch = findNearestObjectById(patchId, 30);
				if (patch == null)
				{
					logAction("Seaweed patch " + patchId + " not found");
					// stateTickCount rises once per call. If the patch has not been found within
					// 15 passes, it is abandoned rather than waited on forever.
					if (stateTickCount > 15)
					{
						// Patch not found for too long — move on to the next one
						transitionTo(State.SW_ADVANCE_PATCH);
					}
					return;
				}
				String action = getFirstObjectAction(patch.getId());
				String patchName = getObjectName(patch.getId());
				logAction("Seaweed patch state — name='" + patchName + "', action='" + action + "'");

				if ("Pick".equals(action) || "Harvest".equals(action))
				{
					// Grown seaweed, harvest it
					clickObject(patch, action, MenuAction.GAME_OBJECT_FIRST_OPTION);
					// Counters are reset so that the wait in step 1 measures only this harvest.
					step = 1;
					idleTickCount = 0;
					stateTickCount = 0;
					cooldownTicks = 1;
				}
				else if ("Clear".equals(action))
				{
					// Dead seaweed — clear it
					logAction("Dead seaweed, clearing");
					clickObject(patch, "Clear", MenuAction.GAME_OBJECT_FIRST_OPTION);
					step = 1;
					idleTickCount = 0;
					stateTickCount = 0;
					cooldownTicks = 1;
				}
				else if ("Inspect".equals(action))
				{
					// SMART: check if patch has a plausible seaweed name (not just "Seaweed patch")
					// "Inspect" could mean empty OR growing — name tells us which
					if (patchName != null && !patchName.toLowerCase().contains("seaweed patch"))
					{
						logAction("SMART: Seaweed already growing at patch " + (swPatch + 1) + ", skipping");
						transitionTo(State.SW_ADVANCE_PATCH);
					}
					else
					{
						logAction("Seaweed patch empty, planting");
						step = 3;
					}
				}
				else
				{
					// Empty or unknown — just plant
					logAction("Seaweed patch empty, planting");
					step = 3;
				}
				break;
			}
			case 1: // Harvest seaweed
			{
				currentStep = "Harvesting seaweed";
				if (player.getAnimation() == -1)
					idleTickCount++;
				else
					idleTickCount = 0;

				// Harvesting waits at least 4 ticks in this step and 2 idle ticks in a row, so a
				// brief pause between picks does not end it. The patch is then checked again
				// rather than trusting the idle state.
				if (stateTickCount >= 4 && idleTickCount >= 2)
				{
					// SMART: re-check patch state before proceeding (don't just trust idle)
					GameObject p2 = findNearestObjectById(patchId, 30);
					if (p2 != null)
					{
						String a2 = getFirstObjectAction(p2.getId());
						if ("Pick".equals(a2) || "Harvest".equals(a2))
						{
							// Still has harvestable seaweed — only re-click if inventory has room
							if (isInventoryFull())
							{
								// Inventory full — note current seaweed, then come back for rest
								logAction("Inventory full mid-harvest, noting seaweed on leprechaun");
								step = 2; // → note seaweed (which double-checks patch again before planting)
								stateTickCount = 0;
								cooldownTicks = 1;
								return;
							}
							logAction("SMART: Seaweed patch still has crops, re-clicking");
							clickObject(p2, a2, MenuAction.GAME_OBJECT_FIRST_OPTION);
							stateTickCount = 0;
							idleTickCount = 0;
							cooldownTicks = 1;
							return;
						}
					}
					// Only note seaweed if we actually have some in inventory
					if (hasItem(21504))
					{
						logAction("Patch cleared, noting seaweed before planting");
						step = 2;
						stateTickCount = 0;
						cooldownTicks = 1;
					}
					else
					{
						step = 3; // nothing to note, skip to plant
						stateTickCount = 0;
						cooldownTicks = 1;
					}
				}
				break;
			}
			case 2: // Note giant seaweed on the leprechaun
			{
				currentStep = "Noting seaweed";
				if (player.getAnimation() != -1) return;

				int seaweedSlot = findInventorySlotByItemId(21504); // unnoted giant seaweed
				// Step 2 repeats, one use on the leprechaun per pass, until no unnoted seaweed is
				// left. Because it can be reached from several paths, it checks the patch before
				// choosing between going back to harvesting and going on to planting.
				if (seaweedSlot == -1)
				{
					// SMART: re-check patch before falling through to planting.
					// This step can fire from different paths and the patch may already be done.
					GameObject pCheck = findNearestObjectById(patchId, 30);
					if (pCheck != null)
					{
						String aCheck = getFirstObjectAction(pCheck.getId());
						if ("Pick".equals(aCheck) || "Harvest".equals(aCheck))
						{
							logAction("Seaweed noted, resuming harvest");
							clickObject(pCheck, aCheck, MenuAction.GAME_OBJECT_FIRST_OPTION);
							step = 1;
							stateTickCount = 0;
							idleTickCount = 0;
							cooldownTicks = 1;
							return;
						}
					}
					logAction("Seaweed noted, patch cleared — moving to plant");
					step = 3;
					stateTickCount = 0;
					cooldownTicks = 1;
					return;
				}

				NPC leprNote = findNearestNpc("Tool Leprechaun", 30);
				if (leprNote == null)
				{
					logAction("Leprechaun not found for noting");
					// After more than 15 passes without a leprechaun, planting goes ahead with the
					// seaweed still unnoted. Step 7 tries to note it again later.
					if (stateTickCount > 15) { step = 3; stateTickCount = 0; }
					return;
				}
				useItemOnNpc(seaweedSlot, 21504, "Giant seaweed", leprNote);
				logAction("Noting giant seaweed on leprechaun (slot " + seaweedSlot + ")");
				cooldownTicks = 2;
				stateTickCount = 0;
				break;
			}
			case 3: // Plant seaweed spore via "Use" on the patch
			{
				currentStep = "Planting seaweed";
				if (player.getAnimation() != -1) return;

				int sporeSlot = findInventorySlotByItemId(21490);
				if (sporeSlot == -1)
				{
					logAction("No seaweed spores left, skipping plant");
					// Without spores, planting and its wait are skipped, but composting is still
					// tried.
					step = 5;
					break;
				}

				GameObject plantPatch = findNearestObjectById(patchId, 30);
				if (plantPatch == null)
				{
					logAction("Seaweed patch not found for planting");
					transitionTo(State.SW_ADVANCE_PATCH);
					return;
				}

				useItemOnObject(sporeSlot, 21490, "Seaweed spore", plantPatch);
				step = 4;
				stateTickCount = 0;
				cooldownTicks = 1;
				break;
			}
			case 4: // Wait for planting
			{
				currentStep = "Planting...";
				if (player.getAnimation() == -1)
					idleTickCount++;
				else
					idleTickCount = 0;

				// Planting counts as finished after at least 5 ticks in the step with 3 idle ticks
				// in a row.
				if (stateTickCount >= 5 && idleTickCount >= 3)
				{
					step = 5;
					stateTickCount = 0;
					idleTickCount = 0;
					cooldownTicks = 3;
				}
				break;
			}
			case 5: // Apply compost via bottomless bucket "Use" on the patch
			{
				currentStep = "Composting";
				if (player.getAnimation() != -1) return;

				int bucketSlot = findInventorySlotByItemId(22997);
				if (bucketSlot == -1)
				{
					// Try to retrieve bottomless bucket from leprechaun
					logAction("No bottomless bucket in inventory, trying to retrieve from leprechaun");
					NPC leprBucket = findNearestNpc("Tool Leprechaun", 30);
					if (leprBucket != null)
					{
						// The bucket is fetched from the leprechaun's store in steps 8 and 9,
						// which then return to step 5 to compost.
						client.menuAction(0, 0, MenuAction.NPC_THIRD_OPTION, leprBucket.getIndex(), -1, "Exchange", "<col=ffff00>Tool Leprechaun");
						step = 8; // leprechaun widget handler
						stateTickCount = 0;
						cooldownTicks = 2;
					}
					else
					{
						logAction("No bottomless bucket and no leprechaun, skipping compost");
						// Composting is dropped, but any seaweed is still noted before leaving the
						// patch.
						step = 7; // skip to final noting
						stateTickCount = 0;
					}
					break;
				}

				GameObject compostPatch = findNearestObjectById(patchId, 30);
				if (compostPatch == null) { step = 7; stateTickCount = 0; break; }

				useItemOnObject(bucketSlot, 22997, "Bottomless compost bucket", compostPatch);
				step = 6;
				stateTickCount = 0;
				cooldownTicks = 2;
				break;
			}
			case 6: // Wait for compost
				currentStep = "Composting...";
				if (player.getAnimation() == -1)
				{
					idleTickCount++;
					if (idleTickCount >= 3)
					{
						// stateTickCount is reset on moving on, so the retry check below cannot
						// fire in the same pass.
						step = 7;
						stateTickCount = 0;
					}
				}
				else
				{
					idleTickCount = 0;
				}
				// Re-trigger if stuck at this step too long without animation
				if (stateTickCount > 8 && idleTickCount >= 2)
				{
					logAction("Compost may not have applied, retrying");
					step = 5;
					stateTickCount = 0;
					idleTickCount = 0;
				}
				break;
			case 7: // Final note seaweed (all done, note before moving to next patch/leave)
			{
				currentStep = "Noting seaweed";
				if (player.getAnimation() != -1) return;

				// Step 7 notes one stack per pass and moves to the next patch only once no unnoted
				// seaweed is left.
				int remainingSlot = findInventorySlotByItemId(21504);
				if (remainingSlot == -1)
				{
					// No more seaweed to note, move to next patch
					transitionTo(State.SW_ADVANCE_PATCH);
					return;
				}

				NPC leprFinal = findNearestNpc("Tool Leprechaun", 30);
				if (leprFinal == null)
				{
					logAction("Leprechaun not found for final noting");
					// A missing leprechaun does not block the run; the unnoted seaweed stays in
					// the inventory and is banked later.
					transitionTo(State.SW_ADVANCE_PATCH);
					return;
				}
				useItemOnNpc(remainingSlot, 21504, "Giant seaweed", leprFinal);
				logAction("Noting remaining giant seaweed (slot " + remainingSlot + ")");
				cooldownTicks = 2;
				stateTickCount = 0;
				break;
			}
			case 8: // Handle leprechaun widget for bucket retrieval
				currentStep = "Retrieving bucket";
				// The widget action is sent only once the storage interface is open. After more
				// than 10 passes without it, composting is given up.
				if (client.getWidget(125, 1) != null)
				{
					client.menuAction(-1, 8192015, MenuAction.CC_OP, 1, -1, "Remove", "");
					logAction("Retrieved bottomless bucket from leprechaun");
					step = 9;
					cooldownTicks = 2;
				}
				else if (stateTickCount > 10)
				{
					logAction("Leprechaun widget didn't open, skipping compost");
					step = 7;
					stateTickCount = 0;
				}
				break;
			case 9: // Close widget and go back to compost
				client.menuAction(-1, 8192001, MenuAction.CC_OP, 1, -1, "Close", "");
				step = 5;
				stateTickCount = 0;
				cooldownTicks = 2;
				break;
		}
	}

	private void handleSwAdvancePatch()
	{
		// swPatch counts 0, 1, 2; reaching 2 means both patches have been handled.
		swPatch++;
		if (swPatch < 2)
		{
			transitionTo(State.SW_PROCESS_PATCH);
			logAction("Advancing to seaweed patch " + (swPatch + 1));
		}
		else
		{
			transitionTo(State.SW_STORE_TOOLS);
			logAction("Both seaweed patches done, storing tools");
		}
	}

	private void handleSwStoreTools(Player player)
	{
		stateTickCount++;
		statusText = "Seaweed";
		currentStep = "Storing tools";

		switch (step)
		{
			case 0: // Interact with Tool Leprechaun underwater to open storage
			{
				NPC leprechaun = findNearestNpc("Tool Leprechaun", 30);
				if (leprechaun == null)
				{
					if (stateTickCount > 15)
					{
						logAction("Leprechaun not found underwater, skipping tool store");
						transitionTo(State.SW_SURFACE);
					}
					return;
				}
				client.menuAction(0, 0, MenuAction.NPC_THIRD_OPTION, leprechaun.getIndex(), -1, "Exchange", "<col=ffff00>Tool Leprechaun");
				step = 1;
				cooldownTicks = 1;
				break;
			}
			case 1: // Store bottomless bucket
				// Each store step needs the storage interface open. If it stays closed for more
				// than 10 passes, the sequence restarts at step 0 and opens it again.
				if (client.getWidget(126, 1) == null)
				{
					if (stateTickCount > 10) { step = 0; stateTickCount = 0; }
					return;
				}
				// A tool is stored only if it is carried, but the step advances either way, so a
				// missing tool does not stall the sequence.
				if (hasItem(22997))
				{
					client.menuAction(-1, 8257544, MenuAction.CC_OP, 1, -1, "Store", "");
					logAction("Storing bottomless bucket");
				}
				step = 2;
				cooldownTicks = 2;
				break;
			case 2: // Store magic secateurs
				if (client.getWidget(126, 1) == null)
				{
					if (stateTickCount > 10) { step = 0; stateTickCount = 0; }
					return;
				}
				if (hasItem(7409))
				{
					client.menuAction(-1, 8257540, MenuAction.CC_OP, 1, -1, "Store", "");
					logAction("Storing magic secateurs");
				}
				step = 3;
				cooldownTicks = 2;
				break;
			case 3: // Store spade
				if (client.getWidget(126, 1) == null)
				{
					if (stateTickCount > 10) { step = 0; stateTickCount = 0; }
					return;
				}
				if (hasItem(952))
				{
					client.menuAction(-1, 8257539, MenuAction.CC_OP, 1, -1, "Store", "");
					logAction("Storing spade");
				}
				step = 4;
				cooldownTicks = 2;
				break;
			case 4: // Close widget and surface
				client.menuAction(-1, 8192001, MenuAction.CC_OP, 1, -1, "Close", "");
				transitionTo(State.SW_SURFACE);
				cooldownTicks = 1;
				break;
		}
	}

	private void handleSwSurface(Player player)
	{
		stateTickCount++;
		statusText = "Seaweed";
		currentStep = "Surfacing";

		// Try anchor rope first, fall back to rowboat
		TileObject anchor = findNearestObject(30948, 50);
		if (anchor != null)
		{
			clickObject(anchor, "Climb", MenuAction.GAME_OBJECT_FIRST_OPTION);
			// This flag makes the wait state ignore animation until the load is over.
			waitingForLoad = true;
			transitionTo(State.SW_WAIT_SURFACE);
			cooldownTicks = 2;
			logAction("Surfacing via anchor rope");
		}
		else
		{
			TileObject rowboat = findNearestObject(30919, 50);
			if (rowboat != null)
			{
				clickObject(rowboat, "Dive", MenuAction.GAME_OBJECT_SECOND_OPTION);
				waitingForLoad = true;
				transitionTo(State.SW_WAIT_SURFACE);
				cooldownTicks = 2;
				logAction("Surfacing via rowboat (anchor not found)");
			}
			else if (stateTickCount > 20)
			{
				log.warn("DAILIES: Neither anchor rope nor rowboat found underwater");
				transitionTo(State.DONE);
			}
		}
	}

	private void handleSwWaitSurface(Player player)
	{
		stateTickCount++;
		currentStep = "Surfacing...";

		// While a load is pending, nothing else is checked. After 15 passes the flag is dropped
		// and the counter reset, so a missed load cannot hang this state.
		if (waitingForLoad)
		{
			if (stateTickCount > 15)
			{
				waitingForLoad = false;
				stateTickCount = 0;
			}
			return;
		}

		if (player.getAnimation() == -1)
		{
			idleTickCount++;
			// One idle tick after loading is enough to count as surfaced.
			if (idleTickCount >= 1)
			{
				logAction("Surfaced from underwater");
				transitionTo(State.SW_BANK_SURFACE);
			}
		}
		else
		{
			idleTickCount = 0;
		}
	}

	private void handleSwBankSurface(Player player)
	{
		stateTickCount++;
		statusText = "Seaweed";

		switch (step)
		{
			case 0: // Wait for surface load
				currentStep = "Loading surface";
				// Three passes give the surface region time to load before anything is clicked.
				if (stateTickCount >= 3) { step = 1; stateTickCount = 0; }
				break;
			case 1: // Equip graceful gear
				currentStep = "Equipping graceful";
				equipGracefulFromInventory();
				step = 2;
				cooldownTicks = 2;
				break;
			case 2: // Open the bank chest
			{
				currentStep = "Banking";
				TileObject bankChest = findNearestObject(30796, 50);
				if (bankChest == null)
				{
					// Walk toward bank if chest not visible
					WorldPoint bankArea = new WorldPoint(3767, 3899, 0);
					// The bank chest is looked for within 50 tiles; if it is not seen, the player
					// walks toward the bank area. After more than 20 passes without it, the run
					// ends.
					walkToward(bankArea);
					cooldownTicks = 3;
					logAction("Bank chest not visible, walking toward (3767, 3899)");
					if (stateTickCount > 20)
					{
						transitionTo(State.DONE);
					}
					return;
				}
				clickObject(bankChest, "Use", MenuAction.GAME_OBJECT_FIRST_OPTION);
				step = 3;
				cooldownTicks = 2;
				break;
			}
			case 3: // Wait for bank interface
				if (isBankOpen())
				{
					step = 4;
					cooldownTicks = 1;
				}
				else if (stateTickCount > 15)
				{
					step = 2;
					stateTickCount = 0;
				}
				break;
			case 4: // Deposit seaweed items
				currentStep = "Depositing";
				// Each item is deposited only if it is in the inventory, so gear or seaweed that
				// is absent is simply skipped.
				depositIfHas(7534, "Fishbowl helmet");
				depositIfHas(7535, "Diving apparatus");
				depositIfHas(21490, "Seaweed spore");
				depositIfHas(21504, "Giant seaweed");
				depositIfHas(21505, "Giant seaweed (noted)");
				step = 5;
				cooldownTicks = 2;
				break;
			case 5: // Close bank → chain to Birdhouse if it should follow, else DONE
				// The bank is closed before any chained run starts, so the next state starts with
				// no interface open.
				client.menuAction(11, 786434, MenuAction.CC_OP, 1, -1, "Close", "");
				cooldownTicks = 1;
				if (shouldChainBirdhouse())
				{
					logAction("CHAIN: Starting birdhouse run after seaweed");
					// The birdhouse counters are reset so that the chained run starts at its first
					// zone and house.
					runType = RunType.BIRDHOUSE;
					bhZone = 0;
					bhHouse = 0;
					bhNavigating = false;
					bhWalkRetries = 0;
					bhMushtreeRetries = 0;
					bhActionRetries = 0;
					// The birdhouse run's first banking is marked as already done.
					initialBankDone = true;
					goToJewelBox = false;
					// After the house teleport, the run continues to the digsite, not the jewel
					// box.
					goToDigsite = true;
					transitionTo(State.HOUSE_TELE);
				}
				else
				{
					transitionTo(State.DONE);
				}
				break;
		}
	}

	/**
	 * Deposit all of an item from inventory if present.
	 */
	private void depositIfHas(int itemId, String name)
	{
		int slot = findInventorySlotByItemId(itemId);
		if (slot != -1)
		{
			// The item id and slot are sent with the action, so the stack in that slot is
			// deposited whole.
			client.menuAction(slot, 983043, MenuAction.CC_OP, 2, itemId, "Deposit-All", "<col=ff9040>" + name + "</col>");
			logAction("Depositing " + name);
		}
	}

	/**
	 * Equip all graceful pieces from inventory.
	 */
	private void equipGracefulFromInventory()
	{
		// {item id, CC_OP op}
		int[][] graceful = {
			{11850, 3},
			{11852, 3},
			{11854, 3},
			{11856, 3},
			{11858, 3},
			{11860, 3},
		};
		// Each piece is equipped only if it is in the inventory, and all pieces are sent in the
		// same pass.
		for (int[] piece : graceful)
		{
			int slot = findInventorySlotByItemId(piece[0]);
			if (slot != -1)
			{
				String name = client.getItemDefinition(piece[0]).getName();
				// op 3 = "Wear" in MenuAction.CC_OP
				client.menuAction(slot, 9764864, MenuAction.CC_OP, piece[1], piece[0], "Wear", "<col=ff9040>" + name + "</col>");
			}
		}
	}
}
