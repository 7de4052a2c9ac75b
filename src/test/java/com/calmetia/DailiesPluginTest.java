package com.calmetia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Pixels.hasColour;

import com.lorrodex.PluginStats;
import com.travel.TravelPlugin;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import net.runelite.api.CollisionData;
import net.runelite.api.GameState;
import net.runelite.api.InventoryID;
import net.runelite.api.MenuAction;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.widgets.Widget;
import net.runelite.client.ui.overlay.Overlay;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.StandInClient.MenuActionCall;
import standin.StandInGameObject;
import standin.StandInItemComposition;
import standin.StandInItemContainer;
import standin.StandInObjectComposition;
import standin.StandInPlayer;
import standin.StandInScene;
import standin.StandInWallObject;
import standin.StandInWidget;

class DailiesPluginTest
{
	/**
	 * Taken from HerbPatch itself, so the starting tile is exactly the patch location the plugin
	 * aims for.
	 */
	private static final WorldPoint HOSIDIUS = HerbPatch.HOSIDIUS.getPatchLocation();
	private static final WorldPoint FARMING_GUILD = new WorldPoint(1250, 3740, 0);
	private static final WorldPoint POH = new WorldPoint(1900, 5700, 0);
	private static final WorldPoint FOSSIL_ISLAND = new WorldPoint(3724, 3808, 0);
	private static final WorldPoint VERDANT_VALLEY = new WorldPoint(3760, 3758, 0);
	private static final WorldPoint UNDERWATER = new WorldPoint(3730, 10270, 1);
	/**
	 * Each hotkey is written to config by `start` as "code:0", with no modifiers.
	 */
	private static final int HERB_KEY = KeyEvent.VK_F1;
	private static final int BIRDHOUSE_KEY = KeyEvent.VK_F2;
	private static final int SEAWEED_KEY = KeyEvent.VK_F3;
	private static final int CHAIN_KEY = KeyEvent.VK_F4;
	/**
	 * The banking test wears this set without 11859 and expects 11858 to be withdrawn from the
	 * bank.
	 */
	private static final int[] GRACEFUL_WORN = {11851, 11853, 11855, 11857, 11859, 11861};
	private static final int ROWBOAT = 30919;

	/**
	 * JUnit makes a new test instance for each test method, so every test gets its own host,
	 * client log and player.
	 */
	private final Host host = new Host();
	private final StandInPlayer player = new StandInPlayer(host.client, "Me", HOSIDIUS);
	private DailiesPlugin plugin;

	/**
	 * Takes settings as key and value pairs, so their count must be even or `settings[i + 1]`
	 * throws. The local player, item definition and config must all be in place before
	 * `host.start`, so the plugin sees them when it boots.
	 */
	private void start(String... settings)
	{
		host.client.setLocalPlayer(player);
		host.client.setItemDefinition(22997, new StandInItemComposition("Bottomless compost bucket"));
		set("enablePlugin", "true");
		set("startKey", HERB_KEY + ":0");
		set("birdhouseKey", BIRDHOUSE_KEY + ":0");
		set("seaweedKey", SEAWEED_KEY + ":0");
		set("chainKey", CHAIN_KEY + ":0");
		// The pairs are applied after the defaults above, so a test can override any of them, as
		// `enablePlugin` false does.
		for (int i = 0; i < settings.length; i += 2)
		{
			set(settings[i], settings[i + 1]);
		}
		plugin = host.start(DailiesPlugin.class);
	}

	private void set(String key, String value)
	{
		host.configManager.setConfiguration("adailies", key, value);
	}

	/** The player stands at a place with a freshly loaded, empty scene around it. */
	private void at(WorldPoint place)
	{
		player.setWorldLocation(place);
		// Sets the scene base 52 tiles below the place, which puts the player at scene coordinate
		// 52,52. An object at dx 1, dy 1 then sits at scene 53,53, which is what the herb test
		// expects in p0 and p1.
		host.client.setBase(place.getX() - 52, place.getY() - 52);
		host.client.setPlane(place.getPlane());
		// A new scene drops every object placed at the previous location, so each `at` starts from
		// an empty area.
		host.client.worldView.setScene(new StandInScene());
	}

	private StandInGameObject object(int id, WorldPoint where, String name, String... actions)
	{
		StandInGameObject object = new StandInGameObject(host.client, id, where);
		// The plugin learns names and actions from the object definition, so `define` can later
		// turn this same object into another state without replacing it.
		host.client.worldView.tile(where).addGameObject(object);
		define(id, name, actions);
		return object;
	}

	private StandInGameObject object(int id, int dx, int dy, String name, String... actions)
	{
		WorldPoint p = player.getWorldLocation();
		return object(id, new WorldPoint(p.getX() + dx, p.getY() + dy, p.getPlane()), name, actions);
	}

	private void define(int id, String name, String... actions)
	{
		host.client.setObjectDefinition(id, new StandInObjectComposition(name, actions));
	}

	private void inventory(int... ids)
	{
		host.client.setItemContainer(InventoryID.INVENTORY, new StandInItemContainer(ids));
	}

	private void worn(int... ids)
	{
		host.client.setItemContainer(InventoryID.EQUIPMENT, new StandInItemContainer(ids));
	}

	/** A bank booth beside the player and the bank open on the given items. */
	private void bank(int... itemIds)
	{
		// The booth stands two tiles east of the player. Calling `bank()` with no ids still opens
		// an empty grid.
		object(10355, 2, 0, "Bank booth", "Bank", "Collect");
		Widget[] items = new Widget[itemIds.length];
		for (int i = 0; i < itemIds.length; i++)
		{
			StandInWidget item = new StandInWidget();
			item.setItemId(itemIds[i]);
			items[i] = item;
		}
		StandInWidget grid = new StandInWidget();
		grid.setDynamicChildren(items);
		host.client.setWidget(12, 12, grid);
		host.client.setWidget(12, 0, new StandInWidget());
	}

	private void loaded()
	{
		// Moving the player with `at` does not count as a load. The plugin waits for this
		// LOGGED_IN event before it uses anything at the new place.
		host.post(new GameStateChanged(GameState.LOGGED_IN));
	}

	private List<MenuActionCall> sent(String option)
	{
		return host.client.menuActions.stream().filter(c -> option.equals(c.option)).collect(Collectors.toList());
	}

	private List<String> optionsSince(int from)
	{
		// `from` is a log size captured earlier, so only the options sent after that point are
		// returned, in order.
		return host.client.menuActions.subList(from, host.client.menuActions.size()).stream()
			.map(c -> c.option).collect(Collectors.toList());
	}

	/** Ticks until the condition holds, at most max ticks; true if it held. */
	private boolean tickUntil(BooleanSupplier condition, int max)
	{
		// Checks the condition before each tick, so no tick runs if it already holds. The final
		// check is returned so the caller can assert on it.
		for (int i = 0; i < max && !condition.getAsBoolean(); i++)
		{
			host.tick();
		}
		return condition.getAsBoolean();
	}

	private MenuActionCall tickUntilSent(String option)
	{
		// Counts the matching calls first and waits up to 40 ticks for another. `get(before)` then
		// returns the first call sent after the wait began, even if several arrived.
		int before = sent(option).size();
		assertTrue(tickUntil(() -> sent(option).size() > before, 40), "never sent " + option);
		return sent(option).get(before);
	}

	private void ticks(int n)
	{
		for (int i = 0; i < n; i++)
		{
			host.tick();
		}
	}

	/** From the house teleport's cast on: the POH loads, the jewellery box takes the player to the Farming Guild. */
	private void homeThenJewelBoxToFarmingGuild()
	{
		tickUntilSent("Inventory");
		at(POH);
		object(29155, 2, 2, "Jewellery box", "Teleport Menu");
		// Three ticks with no LOGGED_IN event show the plugin does not use the jewellery box in a
		// house that has not loaded.
		ticks(3);
		assertTrue(sent("Teleport Menu").isEmpty(), "used the POH before it loaded");
		loaded();
		MenuActionCall box = tickUntilSent("Teleport Menu");
		assertEquals(MenuAction.GAME_OBJECT_SECOND_OPTION, box.action);
		assertEquals(29155, box.id);
		// Opening widget 590,5 lets the plugin choose a destination. The expected p1 of 38666245
		// is 590 << 16 | 5, RuneLite's packed widget id.
		host.client.setWidget(590, 5, new StandInWidget());
		MenuActionCall guild = tickUntilSent("Farming Guild");
		assertEquals(38666245, guild.p1);
		at(FARMING_GUILD);
		loaded();
	}

	@Test
	void herbRunAtPatchPicksPlantsAndCompostsThenHeadsForNextPatch()
	{
		at(HOSIDIUS);
		object(27115, 1, 1, "Herbs", "Pick", "Inspect");
		inventory(5300, 22997, 27281);
		start();

		host.pressKey(HERB_KEY);
		// The patch is at dx 1, dy 1, so against the base set by `at` it lies at scene 53,53.
		MenuActionCall pick = tickUntilSent("Pick");
		assertEquals(MenuAction.GAME_OBJECT_FIRST_OPTION, pick.action);
		assertEquals(27115, pick.id);
		assertEquals(53, pick.p0);
		assertEquals(53, pick.p1);

		// Redefining the object as an empty patch with only Inspect makes the plugin plant. The
		// seed is first selected as a widget target, then used on object 27115, which is the last
		// call logged.
		define(27115, "Herb patch", "Inspect");
		MenuActionCall seed = tickUntilSent("Use");
		assertEquals(MenuAction.WIDGET_TARGET, seed.action);
		assertEquals(5300, seed.itemId);
		assertEquals("<col=ff9040>Snapdragon seed</col>", seed.target);
		MenuActionCall onPatch = host.client.lastMenuAction();
		assertEquals(MenuAction.WIDGET_TARGET_ON_GAME_OBJECT, onPatch.action);
		assertEquals(27115, onPatch.id);

		// Now the patch shows a growing Snapdragon. Four Use calls are expected in all, the seed
		// pair and then the compost pair, so index 2 is the first use of 22997.
		define(27115, "Snapdragon", "Inspect");
		assertTrue(tickUntil(() -> sent("Use").size() == 4, 20));
		assertEquals(22997, sent("Use").get(2).itemId);

		MenuActionCall magic = tickUntilSent("Magic");
		assertEquals(10551361, magic.p1);
		// After the cast, the plugin's current patch has moved on to Weiss.
		assertEquals(HerbPatch.WEISS, plugin.getCurrentPatch());
	}

	@Test
	void herbRunTakesNexusToWeissAndWalksToPatchWithTravelPlugin()
	{
		at(FARMING_GUILD);
		bank();
		inventory(5300, 33137, 27281);
		worn(GRACEFUL_WORN);
		// Gives the travel plugin one plane of 104 by 104 collision flags, all zero, so it can
		// plan a walk across the empty scene.
		host.client.setCollisionMaps(new CollisionData[] {() -> new int[104][104]});
		// With teleports off in the travel plugin, reaching the patch has to be a walk.
		host.configManager.setConfiguration("atravel", "useTeleports", "false");
		TravelPlugin travel = host.start(TravelPlugin.class);
		// With Hosidius and Trollheim off, Weiss is the only patch left, so the nexus is used for
		// Weiss.
		start("patchHosidius", "false", "patchTrollheim", "false");

		host.pressKey(HERB_KEY);
		tickUntilSent("Inventory");
		at(POH);
		object(33409, 2, 0, "Portal Nexus", "Enter", "Teleport Menu");
		loaded();
		MenuActionCall nexus = tickUntilSent("Teleport Menu");
		assertEquals(33409, nexus.id);
		StandInWidget list = new StandInWidget();
		// Weiss is the third entry, so the expected p0 is index 2. The expected p1 of 1114125 is
		// 17 << 16 | 13, the packed id of this list widget.
		list.setDynamicChildren(new Widget[] {destination("Varrock"), destination("Falador"), destination("Weiss")});
		host.client.setWidget(17, 13, list);
		MenuActionCall weiss = tickUntilSent("Continue");
		assertEquals(2, weiss.p0);
		assertEquals(1114125, weiss.p1);

		WorldPoint patch = HerbPatch.WEISS.getPatchLocation();
		// Loading 20 tiles south of the patch means the plugin must hand the walk to the travel
		// plugin rather than pick at once.
		at(new WorldPoint(patch.getX(), patch.getY() - 20, 0));
		object(33176, patch, "Herbs", "Pick");
		loaded();
		assertTrue(tickUntil(travel::isTraveling, 10));
		assertEquals(patch, travel.getCurrentDestination());
		assertTrue(tickUntil(() -> host.client.menuActions.stream().anyMatch(c -> c.action == MenuAction.WALK), 5));

		// Putting the player on the patch stands in for the walk finishing, after which the plugin
		// picks.
		player.setWorldLocation(patch);
		MenuActionCall pick = tickUntilSent("Pick");
		assertEquals(33176, pick.id);
		assertEquals("Farming Weiss", plugin.getStatusText());
	}

	private static Widget destination(String text)
	{
		StandInWidget widget = new StandInWidget();
		widget.setText(text);
		return widget;
	}

	@Test
	void herbBankingWearsMissingGracefulAndWithdrawsSuppliesThenTeleports()
	{
		at(FARMING_GUILD);
		// The bank holds the missing piece 11858, the seeds and 33137, while the inventory carries
		// 995. So the plugin deposits 995, takes the graceful piece, toggles the worn items view,
		// and then withdraws the other supplies.
		bank(11858, 5300, 24478, 33137, 27281);
		inventory(995, 27281);
		worn(11851, 11853, 11855, 11857, 11861);
		start();

		host.pressKey(HERB_KEY);
		MenuActionCall booth = tickUntilSent("Bank");
		assertEquals(10355, booth.id);
		assertEquals(MenuAction.GAME_OBJECT_FIRST_OPTION, booth.action);
		int from = host.client.menuActions.size();
		tickUntilSent("Close");
		assertEquals(List.of("Deposit-All", "Withdraw-All", "Show worn items", "Hide worn items", "Withdraw-All",
			"Withdraw-All", "Close"), optionsSince(from));
		// 24478 sits in the bank but is never withdrawn. Only 11858, 5300 and 33137 are taken, in
		// that order.
		assertEquals(List.of(11858, 5300, 33137), sent("Withdraw-All").stream().map(c -> c.itemId).collect(Collectors.toList()));
		assertEquals(995, sent("Deposit-All").get(0).itemId);
		tickUntilSent("Magic");
	}

	@Test
	void runWithoutRunePouchStopsAtHouseTeleport()
	{
		at(FARMING_GUILD);
		bank();
		// This inventory leaves out 27281, and the run ends on the house teleport step without
		// casting.
		inventory(5300, 33137);
		worn(GRACEFUL_WORN);
		start();

		host.pressKey(HERB_KEY);
		assertTrue(tickUntil(() -> !plugin.isRunning(), 10));
		assertEquals("No rune pouch!", plugin.getStatusText());
		assertTrue(sent("Magic").isEmpty());
	}

	@Test
	void birdhouseBankingWithNoRunePouchInTheBankGoesOnAndStopsAtHouseTeleport()
	{
		at(FARMING_GUILD);
		// The bank has no 27281 either. Banking still finishes with exactly one Close, and the run
		// stops at the teleport step.
		bank(1755, 2347, 1513, 5318);
		inventory(995);
		worn(GRACEFUL_WORN);
		start();

		host.pressKey(BIRDHOUSE_KEY);
		assertTrue(tickUntil(() -> !plugin.isRunning(), 100));
		assertEquals("No rune pouch!", plugin.getStatusText());
		assertEquals(1, sent("Close").size());
	}

	@Test
	void waitsForPohToLoadAndRecastsWhenItNeverDoes()
	{
		at(FARMING_GUILD);
		inventory(27281);
		start();

		host.pressKey(HERB_KEY);
		tickUntilSent("Inventory");
		at(POH);
		object(29155, 2, 2, "Jewellery box", "Teleport Menu");
		// Without LOGGED_IN the house never counts as loaded, so the plugin casts a second time
		// instead of using the jewellery box.
		MenuActionCall again = tickUntilSent("Magic");
		assertEquals(2, sent("Magic").size(), again.toString());
		assertTrue(sent("Teleport Menu").isEmpty());
	}

	@Test
	void disabledPluginSendsNothingAndResumesWhenEnabled()
	{
		at(FARMING_GUILD);
		inventory(27281);
		start("enablePlugin", "false");

		host.pressKey(HERB_KEY);
		// With the plugin disabled, a keypress still starts the run but nothing is sent. Setting
		// `enablePlugin` true later resumes the run without another keypress.
		assertTrue(plugin.isRunning());
		ticks(10);
		assertTrue(host.client.menuActions.isEmpty());

		set("enablePlugin", "true");
		tickUntilSent("Magic");
	}

	/** Birdhouse run from the Farming Guild with its supplies: house tele, pendant, mushtree, Verdant Valley. */
	private StandInGameObject reachVerdantValleyFirstHouse()
	{
		at(FARMING_GUILD);
		bank();
		inventory(1755, 2347, 1513, 1513, 1513, 1513, 5318, 8792, 27281);
		worn(GRACEFUL_WORN);
		start();

		host.pressKey(BIRDHOUSE_KEY);
		// The status is set the moment the key is pressed, before any tick runs.
		assertEquals("Starting birdhouse run", plugin.getStatusText());
		assertEquals(14286880, tickUntilSent("Cast").p1);
		tickUntilSent("Inventory");

		at(POH);
		// The pendant is placed as a wall object two tiles east of the POH point and registered on
		// its tile, not added as a game object.
		StandInWallObject pendant = new StandInWallObject(host.client, 33417, new WorldPoint(1902, 5700, 0));
		host.client.worldView.tile(pendant.getWorldLocation()).setWallObject(pendant);
		loaded();
		MenuActionCall fossil = tickUntilSent("Fossil Island");
		assertEquals(33417, fossil.id);

		at(FOSSIL_ISLAND);
		object(30920, 3, 0, "Magic Mushtree", "Use");
		loaded();
		assertEquals(30920, tickUntilSent("Use").id);
		StandInWidget mushtreeMenu = new StandInWidget();
		// Opening widget 608,0 stands in for the mushtree menu, which lets the plugin send Travel.
		host.client.setWidget(608, 0, mushtreeMenu);
		MenuActionCall travel = tickUntilSent("Travel");
		assertEquals("Verdant Valley", travel.target);
		assertEquals(5, travel.p0);

		at(VERDANT_VALLEY);
		// The house object has Empty as its third action, so emptying is sent as
		// GAME_OBJECT_THIRD_OPTION.
		StandInGameObject house = object(30568, new WorldPoint(3763, 3755, 0), "Birdhouse", "Interact", "Check", "Empty");
		loaded();
		return house;
	}

	@Test
	void birdhouseRunTravelsToVerdantValleyThenEmptiesRebuildsAndSeedsFirstHouse()
	{
		reachVerdantValleyFirstHouse();

		MenuActionCall empty = tickUntilSent("Empty");
		assertEquals(MenuAction.GAME_OBJECT_THIRD_OPTION, empty.action);
		assertEquals(30568, empty.id);

		// Each redefinition moves the house one step through its cycle, from emptied space to
		// built to seeded. The final definition matches the full house again, after which the
		// plugin moves on to the second Verdant Valley house.
		define(30568, "Space", "Build");
		assertEquals(30568, tickUntilSent("Build").id);
		define(30568, "Birdhouse", "Seeds");
		MenuActionCall seed = tickUntilSent("Use");
		assertEquals(5318, seed.itemId);
		define(30568, "Birdhouse", "Interact", "Check", "Empty");
		assertTrue(tickUntil(() -> plugin.getStatusText().equals("Birdhouse VV #2"), 20));
	}

	@Test
	void birdhouseEmptyRetriedThreeTimesThenBuiltAnyway()
	{
		reachVerdantValleyFirstHouse();

		tickUntilSent("Empty");
		// The house is never redefined, so every Empty fails. The loop stops once Build appears or
		// after more than six Empties. Exactly four are expected, the first attempt and three
		// retries, before it builds anyway.
		assertTrue(tickUntil(() -> !sent("Build").isEmpty() || sent("Empty").size() > 6, 200));
		assertEquals(4, sent("Empty").size());
		assertEquals(30568, sent("Build").get(0).id);
	}

	@Test
	void seaweedRunBesideRowboatPutsOnDivingGearDivesAndPicksFirstPatch()
	{
		at(VERDANT_VALLEY);
		object(ROWBOAT, 4, 2, "Rowboat", "Travel", "Dive");
		inventory(7534, 7535, 21490, 22997);
		start();

		host.pressKey(SEAWEED_KEY);
		// The helmet is worn on the first tick after the keypress.
		host.tick();
		MenuActionCall helmet = host.client.lastMenuAction();
		assertEquals("Wear", helmet.option);
		assertEquals(7534, helmet.itemId);
		// Setting slot 0 to -1 shows the helmet has left the inventory, which is what moves the
		// plugin on to the next item.
		inventory(-1, 7535, 21490, 22997);
		assertEquals(7535, tickUntilSent("Wear").itemId);
		inventory(-1, -1, 21490, 22997);
		MenuActionCall dive = tickUntilSent("Dive");
		assertEquals(MenuAction.GAME_OBJECT_SECOND_OPTION, dive.action);
		assertEquals(ROWBOAT, dive.id);

		at(UNDERWATER);
		object(30500, 3, 3, "Giant seaweed", "Pick", "Inspect");
		object(30501, 6, 3, "Giant seaweed", "Pick", "Inspect");
		loaded();
		// Two seaweed patches are loaded, and the test expects 30500, the nearer one at dx 3, to
		// be picked first.
		MenuActionCall pick = tickUntilSent("Pick");
		assertEquals(30500, pick.id);
		assertEquals("Seaweed patch 1", plugin.getStatusText());
	}

	@Test
	void seaweedRunStartedAwayFromBankAndRowboatBanksForSeaweedAtFarmingGuild()
	{
		at(HOSIDIUS);
		inventory(27281);
		start();

		host.pressKey(SEAWEED_KEY);
		homeThenJewelBoxToFarmingGuild();
		bank(7534, 7535, 21490);
		tickUntilSent("Bank");
		// Starting away from both bank and rowboat makes the plugin travel to the Farming Guild
		// and bank there before diving.
		assertEquals("Banking (Seaweed)", plugin.getStatusText());
		assertEquals(7534, tickUntilSent("Withdraw-1").itemId);
	}

	/** A run of Hosidius alone, whose herbs are still growing, goes home and back to the Farming Guild. */
	private void hosidiusOnlyRunBackToFarmingGuild(int key, String... settings)
	{
		at(HOSIDIUS);
		object(27115, 1, 1, "Snapdragon", "Inspect");
		inventory(5300, 22997, 27281, 33137);
		start(settings);
		set("patchWeiss", "false");
		set("patchTrollheim", "false");

		host.pressKey(key);
		homeThenJewelBoxToFarmingGuild();
	}

	@Test
	void herbRunEndsWithFinalDepositAtFarmingGuild()
	{
		hosidiusOnlyRunBackToFarmingGuild(HERB_KEY);
		bank();
		tickUntilSent("Bank");
		int from = host.client.menuActions.size();
		tickUntilSent("Close");
		// The final bank deposits both remaining items, empties 33137 into the bank, and closes.
		// No supplies are withdrawn.
		assertEquals(List.of("Deposit-All", "Deposit-All", "Empty to bank", "Close"), optionsSince(from));
		assertEquals(List.of(5300, 22997), sent("Deposit-All").stream().map(c -> c.itemId).collect(Collectors.toList()));
		assertEquals(33137, sent("Empty to bank").get(0).itemId);

		assertTrue(tickUntil(() -> !plugin.isRunning(), 5));
		assertEquals("Herb run complete!", plugin.getStatusText());
	}

	@Test
	void chainedHerbRunHandsOverToBirdhouseRunAtFinalBank()
	{
		// With seaweed left out of the chain, the herb run hands over straight to the birdhouse
		// run.
		hosidiusOnlyRunBackToFarmingGuild(CHAIN_KEY, "chainSeaweed", "false");
		bank(1755, 2347, 1513, 5318);
		assertEquals(10355, tickUntilSent("Bank").id);
		tickUntilSent("Close");
		// Collects every option starting with Withdraw from the whole log. This run did not bank
		// at the start, so only the handover withdrawals are present, with 1513 taken four times.
		List<Integer> withdrawn = host.client.menuActions.stream().filter(c -> c.option.startsWith("Withdraw"))
			.map(c -> c.itemId).collect(Collectors.toList());
		assertEquals(List.of(1755, 2347, 1513, 1513, 1513, 1513, 5318), withdrawn);
		// Index 3 is the Mode stat, as the stats layout test shows.
		assertEquals("Chain Run", plugin.getStats().get(3).value);

		tickUntilSent("Magic");
		at(POH);
		StandInWallObject pendant = new StandInWallObject(host.client, 33417, new WorldPoint(1902, 5700, 0));
		host.client.worldView.tile(pendant.getWorldLocation()).setWallObject(pendant);
		// In this order Inventory is sent before LOGGED_IN, unlike the earlier helper where the
		// house loads first.
		tickUntilSent("Inventory");
		loaded();
		assertEquals(33417, tickUntilSent("Fossil Island").id);
	}

	@Test
	void chainWithNoPatchSelectedLeavesNextRunUnchained()
	{
		at(FARMING_GUILD);
		inventory(27281);
		start("patchHosidius", "false", "patchWeiss", "false", "patchTrollheim", "false");

		host.pressKey(CHAIN_KEY);
		// The chain refuses to start with no patch selected. The birdhouse run that follows has
		// only the two unchained stats.
		assertFalse(plugin.isRunning());
		assertEquals("No patches selected!", plugin.getStatusText());

		host.pressKey(BIRDHOUSE_KEY);
		assertTrue(plugin.isRunning());
		assertEquals(List.of("Status", "Step"), plugin.getStats().stream().map(s -> s.label).collect(Collectors.toList()));
	}

	@Test
	void eachHotkeyStartsItsRunAndAnyHotkeyStopsTheRunningOne()
	{
		at(FARMING_GUILD);
		start();
		int[] keys = {HERB_KEY, BIRDHOUSE_KEY, SEAWEED_KEY, CHAIN_KEY};
		String[] started = {"Starting herb run", "Starting birdhouse run", "Starting seaweed run", "Starting herb run"};
		for (int i = 0; i < keys.length; i++)
		{
			host.pressKey(keys[i]);
			assertTrue(plugin.isRunning());
			assertEquals(started[i], plugin.getStatusText());
			// Presses the next key in the list, wrapping from the chain key back to the herb key.
			// This shows that any hotkey, not just the one that started the run, stops it.
			host.pressKey(keys[(i + 1) % keys.length]);
			assertFalse(plugin.isRunning());
			assertEquals("Stopped", plugin.getStatusText());
		}
	}

	@Test
	void overlayShowsIdleOrRunningStateOnlyWhileEnabled()
	{
		at(HOSIDIUS);
		start();
		Overlay overlay = host.overlayManager.getOverlays().get(0);

		BufferedImage idle = host.render(overlay);
		assertTrue(hasColour(idle, Color.CYAN));
		assertTrue(hasColour(idle, Color.YELLOW));
		// The idle overlay shows cyan and yellow but no green. The running overlay shows green and
		// no cyan, and once disabled it drops the green.
		assertFalse(hasColour(idle, Color.GREEN));

		host.pressKey(HERB_KEY);
		BufferedImage running = host.render(overlay);
		assertTrue(hasColour(running, Color.GREEN));
		assertFalse(hasColour(running, Color.CYAN));

		set("enablePlugin", "false");
		assertFalse(hasColour(host.render(overlay), Color.GREEN));
	}

	@Test
	void hubStatsReportStepPatchAndModeWhileRunning()
	{
		at(HOSIDIUS);
		start();
		// With no run going, only Status is reported. A chain run adds Step, Patch and Mode.
		assertEquals(List.of("Status"), plugin.getStats().stream().map(s -> s.label).collect(Collectors.toList()));

		host.pressKey(CHAIN_KEY);
		List<PluginStats.StatEntry> stats = plugin.getStats();
		assertEquals(List.of("Status", "Step", "Patch", "Mode"), stats.stream().map(s -> s.label).collect(Collectors.toList()));
		assertEquals("Starting herb run", stats.get(0).value);
		assertEquals("Hosidius", stats.get(2).value);
		assertEquals("Chain Run", stats.get(3).value);
	}
}
