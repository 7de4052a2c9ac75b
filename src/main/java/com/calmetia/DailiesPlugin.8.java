package com.calmetia;
import com.lorrodex.PluginStats;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.MenuAction;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
	hidden = true,
	name = "aDailies",
	description = "Daily task automation \u2014 herb runs, birdhouse runs",
	tags = {"farming", "herb", "birdhouse", "daily"}
)
public class DailiesPlugin extends Plugin implements PluginStats
{
	private static final Logger log = LoggerFactory.getLogger(DailiesPlugin.class);

	@Inject private Client client;

	private String statusText = "Idle";
	private String currentStep = "-";

	private int step = 0;
	private int cooldownTicks = 0;
	private int stateTickCount = 0;
	private int idleTickCount = 0;
	private boolean waitingForLoad = false;

	private int bankWithdrawIndex = 0;
	private boolean goToJewelBox = false;
	private boolean goToDigsite = false;
	private boolean initialBankDone = false;
	private boolean gracefulAlreadyEquipped = false;
	private int[] missingGracefulPieces = null;
	private int swPatch = 0;

	private static final int[] GRACEFUL_IDS = {11850, 11852, 11854, 11856, 11860, 11858};
	private static final int[] GRACEFUL_EQUIP_ORDER = {11850, 11860, 11852, 11858, 11854, 11856};

	private void handleBhBankLoot(Player player)
	{
		stateTickCount++;
		statusText = "Banking loot";
		switch (step)
		{
			case 0:
				currentStep = "Opening bank";
				GameObject lootBank = findNearestBank(30);
				if (lootBank != null)
				{
					clickBank(lootBank);
					step = 1;
					cooldownTicks = 1;
					logAction("Clicking bank (id=" + lootBank.getId() + ")");
				}
				else if (stateTickCount > 15)
				{
					log.warn("DAILIES: Bank chest not found near Mushroom Meadow, falling back to Farming Guild");
					goToJewelBox = true;
					initialBankDone = true;
					transitionTo(State.HOUSE_TELE);
				}
				break;
			case 1:
				if (!isBankOpen())
				{
					if (stateTickCount > 15) { step = 0; stateTickCount = 0; }
					return;
				}
				client.menuAction(-1, 786473,
					MenuAction.CC_OP, 1, -1, "Deposit inventory", "");
				logAction("Depositing birdhouse loot");
				step = 2;
				cooldownTicks = 1;
				break;
			case 2:
				client.menuAction(11, 786434,
					MenuAction.CC_OP, 1, -1, "Close", "");
				transitionTo(State.DONE);
				logAction("Birdhouse run complete!");
				break;
		}
	}

	private void handleSwBanking(Player player)
	{
		stateTickCount++;
		statusText = "Banking (Seaweed)";

		// Check if we already have seaweed supplies before banking
		if (step == 0 && hasItem(21490) && (hasItem(7534) || isWearing(7534))
			&& (hasItem(7535) || isWearing(7535))
			&& (hasItem(27281) || hasItemContaining("rune pouch"))
			&& isGracefulEquipped())
		{
			logAction("SMART: Already have seaweed supplies + graceful, skipping SW_BANKING");
			initialBankDone = true;
			goToDigsite = true;
			transitionTo(State.HOUSE_TELE);
			return;
		}

		switch (step)
		{
			case 0:
				currentStep = "Opening bank";
				GameObject swBank = findNearestBank(20);
				if (swBank != null)
				{
					clickBank(swBank);
					step = 1;
					cooldownTicks = 1;
				}
				else if (stateTickCount > 15)
				{
					transitionTo(State.DONE);
				}
				break;
			case 1:
				// Wait for bank open
				if (!isBankOpen())
				{
					if (stateTickCount > 10) { step = 0; stateTickCount = 0; }
					return;
				}
				// Deposit inventory; if graceful is already fully equipped, skip all gear steps
				gracefulAlreadyEquipped = isGracefulEquipped();

				depositInventoryExcept(buildKeepSet());
				logAction("Depositing non-essential items");
				if (gracefulAlreadyEquipped)
				{
					logAction("Graceful already equipped, skipping gear steps");
					step = 8; // skip to seaweed supplies
				}
				else
				{
					missingGracefulPieces = getMissingGracefulPieces();
					int equipped = GRACEFUL_IDS.length - missingGracefulPieces.length;
					if (equipped >= 4)
					{
						// Mostly graceful, partial equip — withdraw missing, wear missing
						logAction("Mostly graceful (" + equipped + "/6), partial equip path");
						step = 20; // partial equip path
						bankWithdrawIndex = 0;
					}
					else
					{
						// Not graceful, full deposit-worn + re-equip
						logAction("Not graceful (" + equipped + "/6), full deposit-worn + re-equip");
						step = 2;
					}
				}
				cooldownTicks = 1;
				break;
			case 2:
				// Step 2: Deposit worn items
				client.menuAction(-1, 786475,
					MenuAction.CC_OP, 1, -1, "Deposit worn items", "");
				step = 3;
				cooldownTicks = 1;
				bankWithdrawIndex = 0;
				break;
			case 3:
				// Step 3: Withdraw gracefuls
				currentStep = "Withdrawing gear";
				if (bankWithdrawIndex < GRACEFUL_IDS.length)
				{
					withdrawFromBank(GRACEFUL_IDS[bankWithdrawIndex], true);
					bankWithdrawIndex++;
					cooldownTicks = 1;
				}
				else
				{
					step = 4;
				}
				break;
			case 4:
				// Step 4: Show worn items (so we can wear from bank)
				client.menuAction(-1, 786532,
					MenuAction.CC_OP, 1, -1, "Show worn items", "");
				step = 5;
				cooldownTicks = 1;
				bankWithdrawIndex = 0;
				break;
			case 5:
				// Step 5: Wear gracefuls
				currentStep = "Equipping gear";
				if (bankWithdrawIndex < GRACEFUL_EQUIP_ORDER.length)
				{
					wearInBank(GRACEFUL_EQUIP_ORDER[bankWithdrawIndex]);
					bankWithdrawIndex++;
					cooldownTicks = 1;
				}
				else
				{
					step = 6;
					cooldownTicks = 1;
				}
				break;
			case 6:
				// Step 6: Hide worn items
				client.menuAction(-1, 786532,
					MenuAction.CC_OP, 1, -1, "Hide worn items", "");
				step = 8;
				cooldownTicks = 1;
				break;
			case 8:
				if (!isBankOpen())
				{
					step = 0;
					stateTickCount = 0;
					return;
				}
				// Step 8: Withdraw diving gear and seaweed supplies, skipping what we already carry
				currentStep = "Withdrawing supplies";
				if (hasItem(7534)) { step = 9; }
				else { withdrawFromBank(7534, false); step = 9; cooldownTicks = 1; }
				break;
			case 9:
				if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
				if (hasItem(7535)) { step = 10; }
				else { withdrawFromBank(7535, false); step = 10; cooldownTicks = 1; }
				break;
			case 10:
				if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
				if (hasItem(21490)) { step = 11; }
				else { withdrawFromBank(21490, true); step = 11; cooldownTicks = 1; }
				break;
			case 11:
				if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
				if (hasItem(22997)) { step = 12; }
				else { withdrawFromBank(22997, false); step = 12; cooldownTicks = 1; }
				break;
			case 12:
				if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
				// Withdraw rune pouch
				if (!hasItem(27281) && !hasItemContaining("rune pouch"))
				{
					withdrawFromBank(27281, true);
					step = 13;
					cooldownTicks = 1;
				}
				else
				{
					step = 13;
				}
				break;
			case 13:
				if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
				// Verify rune pouch was actually picked up before proceeding
				if (!hasItem(27281) && !hasItemContaining("rune pouch"))
				{
					logAction("SMART: Rune pouch not in inventory after withdraw, retrying");
					step = 12; // retry withdraw
					stateTickCount = 0;
				}
				else
				{
					step = 14;
				}
				break;
			case 14:
				client.menuAction(11, 786434,
					MenuAction.CC_OP, 1, -1, "Close", "");
				initialBankDone = true;
				goToDigsite = true;
				transitionTo(State.HOUSE_TELE);
				cooldownTicks = 1;
				logAction("Seaweed banking done, heading to POH");
				break;
			// Partial equip: withdraw only missing gear
			case 20:
				currentStep = "Withdrawing missing gear";
				if (bankWithdrawIndex < missingGracefulPieces.length)
				{
					withdrawFromBank(missingGracefulPieces[bankWithdrawIndex], true);
					bankWithdrawIndex++;
					cooldownTicks = 1;
				}
				else
				{
					step = 21;
				}
				break;
			case 21:
				// Show worn items to wear missing gear
				client.menuAction(-1, 786532,
					MenuAction.CC_OP, 1, -1, "Show worn items", "");
				step = 22;
				cooldownTicks = 1;
				bankWithdrawIndex = 0;
				break;
			case 22:
				currentStep = "Equipping missing gear";
				if (bankWithdrawIndex < missingGracefulPieces.length)
				{
					wearInBank(missingGracefulPieces[bankWithdrawIndex]);
					bankWithdrawIndex++;
					cooldownTicks = 1;
				}
				else
				{
					step = 23;
					cooldownTicks = 1;
				}
				break;
			case 23:
				// Hide worn items, then go to seaweed supply withdrawal (step 8)
				client.menuAction(-1, 786532,
					MenuAction.CC_OP, 1, -1, "Hide worn items", "");
				step = 8;
				cooldownTicks = 1;
				break;
		}
	}

	private void handleSwDigsite(Player player)
	{
		stateTickCount++;
		statusText = "In POH";
		currentStep = "Digsite Pendant";

		// Check if we're already on Fossil Island before using the pendant
		if (findNearestObject(30919, 30) != null)
		{
			// Rowboat nearby — we're already on Fossil Island
			logAction("SMART: Already on Fossil Island, skipping SW_DIGSITE");
			transitionTo(State.SW_WALK_ROWBOAT);
			return;
		}
		if (findNearestAnyObject(57667, 30) != null)
		{
			// Zipline nearby — we're already on Fossil Island
			logAction("SMART: Already on Fossil Island, skipping SW_DIGSITE");
			transitionTo(State.SW_WALK_ROWBOAT);
			return;
		}
		if (findNearestObject(30920, 20) != null || findNearestObject(30924, 20) != null)
		{
			// Mushtree nearby — we're already on Fossil Island
			logAction("SMART: Already on Fossil Island, skipping SW_DIGSITE");
			transitionTo(State.SW_WALK_ROWBOAT);
			return;
		}

		// Find Digsite Pendant in POH
		TileObject pendant = findNearestWallObject(33417, 20);
		if (pendant == null) pendant = findNearestDecorativeObject(33417, 20);
		if (pendant == null) pendant = findNearestObject(33417, 20);

		if (pendant != null)
		{
			clickObject(pendant, "Fossil Island",
				MenuAction.GAME_OBJECT_FIRST_OPTION);
			waitingForLoad = true;
			transitionTo(State.SW_WAIT_FOSSIL);
			cooldownTicks = 1;
			logAction("Clicking Digsite Pendant for seaweed");
		}
		else if (stateTickCount > 15)
		{
			log.warn("DAILIES: Digsite Pendant not found in POH for seaweed run");
			transitionTo(State.DONE);
		}
	}

	private void handleSwWaitFossil(Player player)
	{
		stateTickCount++;
		currentStep = "Traveling to Fossil Island";
		if (waitingForLoad)
		{
			// Stop waiting for the load after a timeout, then use idle detection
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
			if (idleTickCount >= 1)
			{
				transitionTo(State.SW_WALK_ROWBOAT);
				cooldownTicks = 1;
				logAction("Arrived at Fossil Island (seaweed)");
			}
		}
		else
		{
			idleTickCount = 0;
		}
	}

	private void handleSwWalkRowboat(Player player)
	{
		stateTickCount++;
		statusText = "Seaweed";
		currentStep = "Walking to rowboat";
		// Reach the rowboat via the zipline, or via the Mushtree to Verdant Valley
		switch (step)
		{
			case 0:
				// Check if we're already near a rowboat/diving spot
				TileObject rowboat = findNearestAnyObject(30919, 50);
				if (rowboat != null)
				{
					logAction("Rowboat found nearby, moving to dive");
					transitionTo(State.SW_DIVE);
					return;
				}
				// Check for the zipline
				TileObject zipline = findNearestAnyObject(57667, 30);
				if (zipline != null)
				{
					clickObject(zipline, "Teeth-grip",
						MenuAction.GAME_OBJECT_FIRST_OPTION);
					step = 1;
					cooldownTicks = 1;
					logAction("Taking zipline to rowboat area");
				}
				else
				{
					// Check for Mushtree to travel to Verdant Valley
					TileObject mushtree = findNearestObject(30920, 20);
					if (mushtree == null) mushtree = findNearestObject(30924, 20);
					if (mushtree != null)
					{
						clickObject(mushtree, "Use",
							MenuAction.GAME_OBJECT_FIRST_OPTION);
						step = 3;
						cooldownTicks = 1;
						logAction("Clicking Mushtree to reach Verdant Valley");
					}
					else if (stateTickCount > 15)
					{
						log.warn("DAILIES: No rowboat, zipline, or mushtree found for seaweed run");
						transitionTo(State.DONE);
					}
				}
				break;
			case 1:
				// After zipline -- wait for arrival, then find rowboat
				if (player.getAnimation() == -1)
				{
					idleTickCount++;
					if (idleTickCount >= 2)
					{
						step = 2;
						cooldownTicks = 1;
						logAction("Zipline complete, looking for rowboat");
					}
				}
				else
				{
					idleTickCount = 0;
				}
				if (stateTickCount > 20)
				{
					step = 2;
					cooldownTicks = 1;
				}
				break;
			case 2:
				// Looking for rowboat post after zipline
				TileObject rowboatPost = findNearestAnyObject(30919, 50);
				if (rowboatPost != null)
				{
					logAction("Rowboat found after zipline, moving to dive");
					transitionTo(State.SW_DIVE);
					return;
				}
				// Walk towards rowboat area as fallback
				// Approximate world position: (3761, 3899)
				WorldPoint rowboatArea = new WorldPoint(3761, 3899, 0);
				walkToward(rowboatArea);
				cooldownTicks = 3;
				logAction("Walking toward rowboat at (3761, 3899)");
				// Timeout: if walking takes too long, try dive state
				if (stateTickCount > 30)
				{
					logAction("Timeout walking to rowboat, transitioning to dive state");
					transitionTo(State.SW_DIVE);
				}
				break;
			case 3:
				// Wait for Mushtree menu → choose Verdant Valley
				Widget w = client.getWidget(608, 0);
				if (w != null && !w.isHidden())
				{
					client.menuAction(5, 39845888, MenuAction.CC_OP,
						1, -1, "Travel", "Verdant Valley");
					waitingForLoad = true;
					step = 4;
					cooldownTicks = 1;
					logAction("Selected Verdant Valley mushtree");
				}
				else if (stateTickCount > 10)
				{
					logAction("Mushtree widget not open, retrying");
					step = 0;
					stateTickCount = 0;
				}
				break;
			case 4:
				if (waitingForLoad)
				{
					if (stateTickCount > 15) { waitingForLoad = false; stateTickCount = 0; }
					return;
				}
				if (player.getAnimation() == -1)
				{
					idleTickCount++;
					if (idleTickCount >= 2)
					{
						step = 0;
						stateTickCount = 0;
						cooldownTicks = 1;
						logAction("Arrived at Verdant Valley, looking for zipline/rowboat");
					}
				}
				else { idleTickCount = 0; }
				break;
		}
	}

	private boolean swDivingGearEquipped = false;

	private void handleSwDive(Player player)
	{
		stateTickCount++;
		statusText = "Seaweed";
		currentStep = "Diving";
		// Equip diving gear from inventory: fishbowl (7534) + apparatus (7535)
		if (!swDivingGearEquipped)
		{
			// Equip fishbowl helmet first, then apparatus
			int helmetSlot = findInventorySlotByItemId(7534);
			if (helmetSlot != -1)
			{
				client.menuAction(helmetSlot, 9764864,
					MenuAction.CC_OP, 3, 7534, "Wear", "");
				cooldownTicks = 1;
				logAction("Equipping fishbowl helmet");
				return;
			}
			int apparatusSlot = findInventorySlotByItemId(7535);
			if (apparatusSlot != -1)
			{
				client.menuAction(apparatusSlot, 9764864,
					MenuAction.CC_OP, 3, 7535, "Wear", "");
				cooldownTicks = 1;
				logAction("Equipping diving apparatus");
				return;
			}
			swDivingGearEquipped = true;
		}
		// Click rowboat for diving
		TileObject rowboat = findNearestAnyObject(30919, 50);
		if (rowboat != null)
		{
			// "Dive" is the second menu option, so use a direct menuAction
			WorldPoint wp = rowboat.getWorldLocation();
			int sceneX = wp.getX() - client.getBaseX();
			int sceneY = wp.getY() - client.getBaseY() - 1;
			client.menuAction(sceneX, sceneY,
				MenuAction.GAME_OBJECT_SECOND_OPTION,
				rowboat.getId(), -1, "Dive", "");
			logAction("Click Dive on " + rowboat.getId() + " at scene(" + sceneX + "," + sceneY + ")");
			waitingForLoad = true;
			transitionTo(State.SW_WAIT_UNDERWATER);
			cooldownTicks = 2;
			logAction("Diving at rowboat");
		}
		else if (stateTickCount > 10)
		{
			// Walk toward the rowboat location
			WorldPoint rowboatArea = new WorldPoint(3761, 3899, 0);
			walkToward(rowboatArea);
			cooldownTicks = 3;
			logAction("Rowboat not visible, walking toward rowboat at (3761, 3899)");
			if (stateTickCount > 30)
			{
				log.warn("DAILIES: Rowboat not found for diving after walking");
				transitionTo(State.DONE);
			}
		}
	}

	private void handleSwWaitUnderwater(Player player)
	{
		stateTickCount++;
		currentStep = "Traveling underwater";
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
				swPatch = 0;
				transitionTo(State.SW_PROCESS_PATCH);
				cooldownTicks = 1;
				logAction("Arrived underwater");
			}
		}
		else
		{
			idleTickCount = 0;
		}
	}

}
