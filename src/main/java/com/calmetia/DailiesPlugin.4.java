package com.calmetia;
import com.lorrodex.PluginStats;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.Player;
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

	@Inject
	private Client client;

	@Inject
	private DailiesConfig config;

	// === State Machine ===
	private String statusText = "Idle";
	private String currentStep = "-";

	// === Per-Patch Farming State ===
	private HerbPatch currentPatch = null;
	private FarmStep farmStep = FarmStep.PICK_HERBS;

	// === Patch Route ===
	private List<HerbPatch> patchRoute = new ArrayList<>();
	private int patchIndex = 0; // which patch we're currently on

	// === Tick Counters ===
	private int step = 0;
	private int cooldownTicks = 0;
	private int stateTickCount = 0;
	private int idleTickCount = 0;
	private boolean waitingForLoad = false;

	// === Run Type ===
	private enum RunType { HERB, BIRDHOUSE, SEAWEED }
	private RunType runType = RunType.HERB;

	// == Mid-Run Evaluate Flag ==
	private boolean goToJewelBox = false; // head to the Jewellery Box after POH load

	// === Initial Bank ===
	private boolean initialBankDone = false;

	// === Helpers ===

	/**
	 * Map a NOTE_* farm step to the corresponding HARVEST_* step.
	 */
	private FarmStep getHarvestStepForNote(FarmStep noteStep)
	{
		switch (noteStep)
		{
			case NOTE_ALLOTMENT_1: return FarmStep.HARVEST_ALLOTMENT_1;
			case NOTE_ALLOTMENT_2: return FarmStep.HARVEST_ALLOTMENT_2;
			case NOTE_FLOWER: return FarmStep.HARVEST_FLOWER;
			default: return null;
		}
	}

	/**
	 * Get the correct patch object ID for a given farm step.
	 */
	private int getPatchIdForFarmStep(FarmStep step)
	{
		if (currentPatch == null) return -1;
		switch (step)
		{
			case HARVEST_ALLOTMENT_1: return currentPatch.getAllotmentId1();
			case HARVEST_ALLOTMENT_2: return currentPatch.getAllotmentId2();
			case HARVEST_FLOWER: return currentPatch.getFlowerPatchId();
			default: return -1;
		}
	}

	/**
	 * Shared wait logic for farm actions (plant/compost).
	 * Moves farmStep to nextStep once the player has been idle long enough or the wait times out.
	 */
	private void handleFarmWaitAction(Player player, FarmStep nextStep)
	{
		stateTickCount++;

		if (player.getAnimation() == -1)
		{
			idleTickCount++;
		}
		else
		{
			idleTickCount = 0;
		}

		if (idleTickCount >= 2 || stateTickCount > 10)
		{
			// Smart skip: if this was a plant attempt and the patch is still weedy,
			// the plant failed. Skip compost and move on.
			if (farmStep == FarmStep.WAIT_PLANT)
			{
				GameObject patch = findNearestObjectById(currentPatch.getHerbPatchId(), 15);
				if (patch != null)
				{
					String action = getFirstObjectAction(patch.getId());
					if ("Rake".equals(action))
					{
						logAction("SMART: Patch still weedy after plant attempt, skipping compost");
						farmStep = FarmStep.COMPOST_HERB;
						advanceFarmStepPastCompost();
						return;
					}
				}
			}

			farmStep = nextStep;
			stateTickCount = 0;
			idleTickCount = 0;
			cooldownTicks = 1;
		}
	}

	/**
	 * Advance farmStep past the plant step to the correct compost step.
	 */
	private void advanceFarmStepPastPlant()
	{
		switch (farmStep)
		{
			case PLANT_HERB: farmStep = FarmStep.COMPOST_HERB; break;
			case PLANT_ALLOTMENT_1: farmStep = FarmStep.COMPOST_ALLOTMENT_1; break;
			case PLANT_ALLOTMENT_2: farmStep = FarmStep.COMPOST_ALLOTMENT_2; break;
			case PLANT_FLOWER: farmStep = FarmStep.COMPOST_FLOWER; break;
			default: farmStep = FarmStep.DONE; break;
		}
	}

	/**
	 * Advance farmStep past the compost step to the next harvest step.
	 */
	private void advanceFarmStepPastCompost()
	{
		switch (farmStep)
		{
			case COMPOST_HERB:
				// Move to allotment 1 or flower
				if (currentPatch.hasAllotments() && config.enableSnapeGrass())
				{
					farmStep = FarmStep.HARVEST_ALLOTMENT_1;
				}
				else if (currentPatch.hasAllotments() && config.enableLimpwurt())
				{
					// Skip the allotments, harvest flower
					farmStep = FarmStep.HARVEST_FLOWER;
				}
				else
				{
					farmStep = FarmStep.DONE;
				}
				break;
			case COMPOST_ALLOTMENT_1:
				farmStep = FarmStep.HARVEST_ALLOTMENT_2;
				break;
			case COMPOST_ALLOTMENT_2:
				farmStep = config.enableLimpwurt() ? FarmStep.HARVEST_FLOWER : FarmStep.DONE;
				break;
			case COMPOST_FLOWER:
				farmStep = FarmStep.DONE;
				break;
			default:
				farmStep = FarmStep.DONE;
				break;
		}
	}

	/**
	 * Get the next farm step after a plant/compost action completes.
	 */
	private FarmStep getNextFarmStep(FarmStep current, boolean isPlant)
	{
		if (isPlant)
		{
			switch (current)
			{
				case PLANT_HERB: return FarmStep.WAIT_PLANT;
				case PLANT_ALLOTMENT_1: return FarmStep.WAIT_PLANT_A1;
				case PLANT_ALLOTMENT_2: return FarmStep.WAIT_PLANT_A2;
				case PLANT_FLOWER: return FarmStep.WAIT_PLANT_FLOWER;
				default: return FarmStep.DONE;
			}
		}
		else
		{
			// Compost -> advance past it
			switch (current)
			{
				case COMPOST_HERB:
					if (currentPatch.hasAllotments() && config.enableSnapeGrass())
						return FarmStep.HARVEST_ALLOTMENT_1;
					else if (currentPatch.hasAllotments() && config.enableLimpwurt())
						return FarmStep.HARVEST_FLOWER;
					return FarmStep.DONE;
				case COMPOST_ALLOTMENT_1: return FarmStep.HARVEST_ALLOTMENT_2;
				case COMPOST_ALLOTMENT_2: return config.enableLimpwurt() ? FarmStep.HARVEST_FLOWER : FarmStep.DONE;
				case COMPOST_FLOWER: return FarmStep.DONE;
				default: return FarmStep.DONE;
			}
		}
	}

	/**
	 * Get the wait step after a harvest action.
	 */
	private FarmStep getHarvestWaitStep(FarmStep current)
	{
		switch (current)
		{
			case HARVEST_ALLOTMENT_1: return FarmStep.WAIT_HARVEST_A1;
			case HARVEST_ALLOTMENT_2: return FarmStep.WAIT_HARVEST_A2;
			case HARVEST_FLOWER: return FarmStep.WAIT_HARVEST_FLOWER;
			default: return FarmStep.DONE;
		}
	}

	/**
	 * Skip the rest of the current allotment/flower group.
	 */
	private void skipAllotmentGroup()
	{
		switch (farmStep)
		{
			case HARVEST_ALLOTMENT_1:
			case WAIT_HARVEST_A1:
			case NOTE_ALLOTMENT_1:
			case PLANT_ALLOTMENT_1:
			case WAIT_PLANT_A1:
			case COMPOST_ALLOTMENT_1:
				farmStep = FarmStep.HARVEST_ALLOTMENT_2;
				break;
			case HARVEST_ALLOTMENT_2:
			case WAIT_HARVEST_A2:
			case NOTE_ALLOTMENT_2:
			case PLANT_ALLOTMENT_2:
			case WAIT_PLANT_A2:
			case COMPOST_ALLOTMENT_2:
				farmStep = FarmStep.HARVEST_FLOWER;
				break;
			case HARVEST_FLOWER:
			case WAIT_HARVEST_FLOWER:
			case NOTE_FLOWER:
			case PLANT_FLOWER:
			case WAIT_PLANT_FLOWER:
			case COMPOST_FLOWER:
				farmStep = FarmStep.DONE;
				break;
			default:
				farmStep = FarmStep.DONE;
				break;
		}
	}

	/**
	 * Skip from harvest to plant step.
	 */
	private void skipHarvestToPlant()
	{
		switch (farmStep)
		{
			case HARVEST_ALLOTMENT_1: farmStep = FarmStep.PLANT_ALLOTMENT_1; break;
			case HARVEST_ALLOTMENT_2: farmStep = FarmStep.PLANT_ALLOTMENT_2; break;
			case HARVEST_FLOWER: farmStep = FarmStep.PLANT_FLOWER; break;
			default: farmStep = FarmStep.DONE; break;
		}
	}

	// === State Handlers ===

	private void handleAdvance()
	{
		patchIndex++;

		if (patchIndex >= patchRoute.size())
		{
			// All patches done, store tools
			log.info("DAILIES: All patches done, storing tools");
			transitionTo(State.STORE_TOOLS);
			return;
		}

		// Move to next patch
		currentPatch = patchRoute.get(patchIndex);
		goToJewelBox = false;
		transitionTo(State.HOUSE_TELE);
		cooldownTicks = 1;
		log.info("DAILIES: Moving to patch {}/{}: {}", patchIndex + 1, patchRoute.size(), currentPatch.getName());
	}

	// ========================================================================
	// STORE_TOOLS State Handler
	// Step 0: Talk to Tool Leprechaun
	// Step 1: Store magic secateurs
	// Step 2: Store spade
	// Step 3: Store compost bucket
	// Step 4: Close the leprechaun interface
	// Step 5: Use snape grass on the leprechaun
	// Step 6: Use limpwurt root on the leprechaun
	// ========================================================================
	private void handleStoreTools(Player player)
	{
		stateTickCount++;
		statusText = "Storing tools";
		currentStep = "Tool Leprechaun";

		// SMART: Skip tool store if chaining into seaweed (keeping bucket)
		if (step == 0 && shouldChainSeaweed())
		{
			logAction("SMART: Chaining to seaweed, skipping tool store (keeping bucket)");
			transitionTo(State.RETURN_HOME);
			return;
		}

		// SMART: Check if tools are actually in inventory
		if (step == 0 && !hasItem(22997) && !hasItem(7409) && !hasItem(952))
		{
			logAction("SMART: No tools in inventory, skipping STORE_TOOLS");
			transitionTo(State.RETURN_HOME);
			return;
		}

		NPC leprechaun = findNearestNpc("Tool Leprechaun", 15);

		switch (step)
		{
			case 0:
				if (leprechaun == null)
				{
					if (stateTickCount > 10)
					{
						log.warn("DAILIES: Leprechaun not found for storing");
						transitionTo(State.RETURN_HOME);
					}
					return;
				}

				client.menuAction(
					0,
					0,
					MenuAction.NPC_THIRD_OPTION,
					leprechaun.getIndex(),
					-1,
					"Exchange",
					"<col=ffff00>Tool Leprechaun"
				);
				step = 1;
				cooldownTicks = 1;
				break;

			// Wait for the leprechaun interface
			case 1:
				if (client.getWidget(126, 3) == null)
				{
					if (stateTickCount > 10)
					{
						step = 0;
						stateTickCount = 0;
					}
					return;
				}

				// Store magic secateurs
				client.menuAction(
					-1,
					8257540,
					MenuAction.CC_OP,
					1, // Store-1
					-1,
					"Store-1",
					"<col=ff9040>Magic secateurs</col>"
				);
				step = 2;
				cooldownTicks = 1;
				break;

			case 2:
				// Store spade
				client.menuAction(
					-1,
					8257539,
					MenuAction.CC_OP,
					1, // Store-1
					-1,
					"Store-1",
					"<col=ff9040>Spade</col>"
				);
				step = 3;
				cooldownTicks = 1;
				break;

			case 3:
				// Store compost bucket
				client.menuAction(
					-1,
					8257544,
					MenuAction.CC_OP,
					1, // Store
					-1,
					"Store",
					"<col=ff9040>Bottomless compost bucket</col>"
				);
				step = 4;
				cooldownTicks = 1;
				break;

			// Close the leprechaun interface
			case 4:
				client.menuAction(
					11,
					8192001,
					MenuAction.CC_OP,
					1, // Close
					-1,
					"Close",
					""
				);
				step = 5;
				cooldownTicks = 1;
				break;

			// Use snape grass on the leprechaun, if any
			case 5:
				{
					NPC lepr2 = findNearestNpc("Tool Leprechaun", 15);
					int snapeSlot = findInventorySlotByItemId(231);
					if (snapeSlot != -1 && lepr2 != null)
					{
						useItemOnNpc(snapeSlot, 231, "Snape grass", lepr2);
						cooldownTicks = 1;
						step = 6;
					}
					else
					{
						step = 6;
					}
					break;
				}

			// Use limpwurt root on the leprechaun, if any
			case 6:
				{
					// Re-acquire leprechaun reference
					NPC lepr3 = findNearestNpc("Tool Leprechaun", 15);
					int limpSlot = findInventorySlotByItemId(225);
					if (limpSlot != -1 && lepr3 != null)
					{
						useItemOnNpc(limpSlot, 225, "Limpwurt root", lepr3);
						cooldownTicks = 1;
					}
					transitionTo(State.RETURN_HOME);
					break;
				}
		}
	}

	// ========================================================================
	// RETURN_HOME State Handler
	// Step 0: Switch to magic tab
	// Step 1: Cast "Teleport to House"
	// Step 2: Switch back to inventory tab, wait for POH load
	// ========================================================================
	private void handleReturnHome()
	{
		// Already in POH? Skip teleport.
		if (step == 0 && (findNearestObject(4525, 20) != null
			|| findNearestObject(33409, 20) != null))
		{
			logAction("SMART: Already in POH, skipping RETURN_HOME");
			goToJewelBox = true;
			waitingForLoad = false;
			transitionTo(State.WAIT_POH);
			return;
		}

		// SMART: Verify rune pouch is in inventory
		if (step == 0 && !hasItem(27281) && !hasItemContaining("rune pouch"))
		{
			log.warn("DAILIES: SMART: No rune pouch for return home — stopping");
			statusText = "No rune pouch!";
			stopRun();
			return;
		}

		statusText = "Returning";
		currentStep = "House tele";

		// Step 0: Switch to magic spellbook
		// Widget 10551361 = spellbook tab icon
		switch (step)
		{
			case 0:
				client.menuAction(
					-1,
					10551361,
					MenuAction.CC_OP,
					1, // Magic
					-1,
					"Magic",
					""
				);
				step = 1;
				cooldownTicks = 1;
				break;

			// Step 1: Cast "Teleport to House"
			// Widget 14286880 = "Teleport to House" spell button
			case 1:
				client.menuAction(
					-1,
					14286880,
					MenuAction.CC_OP,
					1, // Cast
					-1,
					"Cast",
					"<col=00ff00>Teleport to House</col>"
				);
				step = 2;
				cooldownTicks = 1;
				break;

			// Step 2: Switch to inventory tab and wait for POH load
			// Widget 10551358 = inventory tab icon
			case 2:
				client.menuAction(
					-1,
					10551358,
					MenuAction.CC_OP,
					1, // Inventory
					-1,
					"Inventory",
					""
				);
				waitingForLoad = true;
				goToJewelBox = true;
				transitionTo(State.WAIT_POH);
				cooldownTicks = 2;
				break;
		}
	}

	// ========================================================================
	// JEWEL_BOX_TELE State Handler
	// Step 0: Click Jewellery Box object → "Teleport Menu"
	// Step 1: Wait for widget 590, click "Farming Guild"
	// ========================================================================
	private void handleJewelBoxTele(Player player)
	{
		stateTickCount++;
		statusText = "Returning";
		currentStep = "Jewellery Box";

		switch (step)
		{
			// Click Jewellery Box → "Teleport Menu" (SECOND_OPTION)
			case 0:
				GameObject jbox = findNearestObject(29155, 20);
				if (jbox != null)
				{
					clickObject(jbox, "Teleport Menu", MenuAction.GAME_OBJECT_SECOND_OPTION);
					step = 1;
					cooldownTicks = 1;
					stateTickCount = 0;
					log.info("DAILIES: Clicking Jewellery Box → Teleport Menu");
				}
				else if (stateTickCount > 15)
				{
					log.warn("DAILIES: Jewellery Box not found in POH");
					transitionTo(State.DONE);
				}
				break;

			// Wait for widget 590, click "Farming Guild"
			case 1:
				Widget jboxWidget = client.getWidget(590, 5);
				if (jboxWidget == null)
				{
					if (stateTickCount > 10)
					{
						step = 0;
						stateTickCount = 0;
					}
					return;
				}

				client.menuAction(
					10,
					38666245,
					MenuAction.CC_OP,
					1, // Farming Guild
					-1,
					"Farming Guild",
					""
				);
				waitingForLoad = true;
				transitionTo(State.WAIT_FARMING_GUILD);
				cooldownTicks = 1;
				log.info("DAILIES: Selected Farming Guild teleport");
				break;
		}
	}

	private void handleWaitFarmingGuild(Player player)
	{
		stateTickCount++;
		currentStep = "Traveling to Farming Guild";

		if (waitingForLoad)
		{
			if (stateTickCount > 20)
			{
				waitingForLoad = false; // Loading is probably done
				stateTickCount = 0;
			}
			return;
		}

		if (player.getAnimation() == -1)
		{
			idleTickCount++;
			if (idleTickCount >= 2)
			{
				// Route to correct banking state based on run type
				if (!initialBankDone)
				{
					if (runType == RunType.BIRDHOUSE)
					{
						transitionTo(State.BH_BANKING);
						log.info("DAILIES: At Farming Guild, starting birdhouse banking");
					}
					else
					{
						transitionTo(State.BANKING);
						log.info("DAILIES: At Farming Guild, starting initial banking");
					}
				}
				else
				{
					transitionTo(State.FINAL_BANK);
					log.info("DAILIES: At Farming Guild, starting final deposit");
				}
				cooldownTicks = 1;
			}
		}
		else
		{
			idleTickCount = 0;
		}
	}

}
