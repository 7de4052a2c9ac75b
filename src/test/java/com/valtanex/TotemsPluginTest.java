package com.valtanex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Pixels.hasColour;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import net.runelite.api.ChatMessageType;
import net.runelite.api.InventoryID;
import net.runelite.api.MenuAction;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.widgets.Widget;
import net.runelite.client.ui.overlay.Overlay;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.StandInClient.MenuActionCall;
import standin.StandInGameObject;
import standin.StandInItemContainer;
import standin.StandInPlayer;
import standin.StandInScene;
import standin.StandInTile;
import standin.StandInWidget;

class TotemsPluginTest
{
	private static final WorldPoint SITE = new WorldPoint(1370, 3375, 0);
	private static final int SITE_ID = 57016, BUFFALO = 55199;
	private static final int KNIFE = 946, LOGS = 1517, BOW = 62, BASKET = 28142;
	private static final int INVENTORY_WIDGET = 9764864;

	private final Host host = new Host();
	private final StandInPlayer player = new StandInPlayer(host.client, "Me", SITE.dy(-2));
	private TotemsPlugin plugin;

	private void start(WorldPoint at, String... settings)
	{
		player.setWorldLocation(at);
		host.client.setBase(at.getX() - 52, at.getY() - 52);
		host.client.setLocalPlayer(player);
		object(SITE_ID, SITE);
		host.configManager.setConfiguration("atotems", "enablePlugin", "true");
		for (int i = 0; i < settings.length; i += 2)
		{
			host.configManager.setConfiguration("atotems", settings[i], settings[i + 1]);
		}
		plugin = host.start(TotemsPlugin.class);
	}

	/** An object on its tile, when the tile lies in the loaded scene. */
	private void object(int id, WorldPoint at)
	{
		StandInTile tile = host.client.worldView.tile(at);
		if (tile != null)
		{
			tile.addGameObject(new StandInGameObject(host.client, id, at));
		}
	}

	private void inventory(int... ids)
	{
		host.client.setItemContainer(InventoryID.INVENTORY, new StandInItemContainer(ids));
	}

	private void chat(String message)
	{
		host.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, message));
	}

	private StandInWidget widget(int group, int child)
	{
		StandInWidget w = new StandInWidget();
		host.client.setWidget(group, child, w);
		return w;
	}

	private boolean tickUntil(BooleanSupplier condition, int max)
	{
		for (int i = 0; i < max && !condition.getAsBoolean(); i++)
		{
			host.tick();
		}
		return condition.getAsBoolean();
	}

	private boolean sent(String option)
	{
		return host.client.menuActions.stream().anyMatch(c -> c.option.equals(option));
	}

	private MenuActionCall last()
	{
		return host.client.lastMenuAction();
	}

	/** The carve choices 270.15-19; the given child is highlighted (opaque), the others are not. */
	private void carveChoices(int highlighted)
	{
		for (int child = 15; child <= 19; child++)
		{
			widget(270, child).setOpacity(child == highlighted ? 0 : 255);
		}
	}

	@Test
	void buildsCarvesAndDecoratesASiteThenMovesOn()
	{
		inventory(KNIFE, LOGS, BOW, BOW, BOW, BOW);
		start(SITE.dy(-2));
		assertTrue(tickUntil(() -> plugin.getState() == TotemsPlugin.State.WAIT_BUILD, 10));
		assertEquals("Build", last().option);
		assertEquals(MenuAction.GAME_OBJECT_FIRST_OPTION, last().action);
		assertEquals(SITE_ID, last().id);
		assertEquals(52, last().p0);
		assertEquals(54, last().p1);

		chat("You erect a maple totem.");
		carveChoices(17);
		assertTrue(tickUntil(() -> plugin.getState() == TotemsPlugin.State.WAIT_CARVE, 10));
		assertEquals("Carve", last().option);
		assertEquals(270 << 16 | 17, last().p1);

		chat("You carve a eagle into the totem.");
		chat("You finish carving the totem.");
		assertTrue(tickUntil(() -> plugin.getState() == TotemsPlugin.State.WAIT_DECORATE, 10));
		assertEquals("Decorate", last().option);
		assertEquals(SITE_ID, last().id);

		chat("You decorate the totem.");
		chat("You add the final decoration to the totem.");
		assertEquals(1, plugin.getCurrentSiteIndex());
		assertEquals(TotemsPlugin.State.CHECK_INVENTORY, plugin.getState());
	}

	@Test
	void walksToANearSiteBeforeBuilding()
	{
		inventory(KNIFE, LOGS, BOW, BOW, BOW, BOW);
		start(SITE.dy(-5));
		assertTrue(tickUntil(() -> sent("Walk here"), 5));
		assertEquals(MenuAction.WALK, last().action);
		assertEquals(52, last().p0);
		assertEquals(57, last().p1);
	}

	@Test
	void craftsLongbowsWithTheKnifeUntilItHasFour()
	{
		inventory(KNIFE, LOGS, LOGS, LOGS, LOGS, LOGS);
		start(SITE.dy(-2));
		assertTrue(tickUntil(() -> last() != null && last().action == MenuAction.WIDGET_TARGET_ON_WIDGET, 10));
		List<MenuActionCall> calls = host.client.menuActions;
		MenuActionCall knife = calls.get(calls.size() - 2);
		assertEquals(MenuAction.WIDGET_TARGET, knife.action);
		assertEquals(0, knife.p0);
		assertEquals(INVENTORY_WIDGET, knife.p1);
		assertEquals(MenuAction.WIDGET_TARGET_ON_WIDGET, last().action);
		assertEquals(1, last().p0);
		assertEquals(LOGS, last().itemId);

		StandInWidget make = widget(270, 17);
		make.setText("Maple longbow (u)");
		assertTrue(tickUntil(() -> sent("Make"), 5));
		assertEquals(0x10e0011, last().p1);

		make.setHidden(true);
		inventory(KNIFE, LOGS, BOW, BOW, BOW, BOW);
		assertTrue(tickUntil(() -> plugin.getState() == TotemsPlugin.State.WAIT_BUILD, 20));
	}

	@Test
	void banksForLogsAtTheBuffaloAndClosesTheBank()
	{
		WorldPoint bank = new WorldPoint(1386, 3310, 0);
		inventory(KNIFE, -1, -1);
		// from site 1 the buffalo lies outside the loaded scene: it steps toward it, then walks to its tile
		start(SITE);
		assertTrue(tickUntil(() -> sent("Walk here"), 10));
		assertEquals(53, last().p0); // (1371,3369), 7 tiles along the line to the buffalo
		assertEquals(46, last().p1);
		for (int walks = 1; !sent("Bank"); walks++)
		{
			assertTrue(walks < 15);
			int before = host.client.menuActions.size();
			player.setWorldLocation(new WorldPoint(host.client.getBaseX() + last().p0, host.client.getBaseY() + last().p1, 0));
			host.client.setBase((player.getWorldLocation().getX() / 8 - 6) * 8, (player.getWorldLocation().getY() / 8 - 6) * 8);
			host.client.worldView.setScene(new StandInScene());
			object(BUFFALO, bank.dx(2));
			assertTrue(tickUntil(() -> host.client.menuActions.size() > before, 10));
		}
		assertEquals(bank, player.getWorldLocation());
		assertEquals(BUFFALO, last().id);

		widget(12, 0);
		StandInWidget other = new StandInWidget();
		StandInWidget logs = new StandInWidget();
		logs.setItemId(LOGS);
		widget(12, 13).setChildren(new Widget[]{other, other, logs});
		assertTrue(tickUntil(() -> plugin.getState() == TotemsPlugin.State.BANK_CLOSE, 10));
		assertEquals("Withdraw-All", last().option);
		assertEquals(2, last().p0);
		assertEquals(12 << 16 | 13, last().p1); // the bank's item container, where the logs were found

		assertTrue(tickUntil(() -> plugin.getState() == TotemsPlugin.State.CHECK_INVENTORY, 10));
		List<Integer> keys = host.client.canvasEvents.stream()
			.filter(e -> e instanceof KeyEvent)
			.map(e -> ((KeyEvent) e).getKeyCode())
			.collect(Collectors.toList());
		assertEquals(List.of(KeyEvent.VK_ESCAPE, KeyEvent.VK_ESCAPE), keys);
	}

	@Test
	void shortOfLogsItEmptiesTheBasketElseWaitsWithoutAutoBank()
	{
		inventory(KNIFE, BASKET);
		start(SITE.dy(-2), "autoBank", "false");
		assertTrue(tickUntil(() -> sent("Empty"), 5));
		assertEquals(MenuAction.CC_OP, last().action);
		assertEquals(1, last().p0);
		assertEquals(INVENTORY_WIDGET, last().p1);

		inventory(KNIFE);
		int sent = host.client.menuActions.size();
		for (int i = 0; i < 10; i++)
		{
			host.tick();
		}
		assertEquals(sent, host.client.menuActions.size());
		assertEquals(TotemsPlugin.State.CHECK_INVENTORY, plugin.getState());
	}

	@Test
	void aBasketThatGivesNoLogsIsEmptiedOnceThenItBanks()
	{
		inventory(KNIFE, BASKET);
		start(SITE.dy(-2));
		assertTrue(tickUntil(() -> plugin.getState() == TotemsPlugin.State.BANK_OPEN, 10));
		assertEquals(1, host.client.menuActions.stream().filter(c -> c.option.equals("Empty")).count());
	}

	@Test
	void carvingPicksTheHighlightedAnimalElseCyclesInOrder()
	{
		inventory(KNIFE, LOGS, BOW, BOW, BOW, BOW);
		start(SITE.dy(-2));
		assertTrue(tickUntil(() -> plugin.getState() == TotemsPlugin.State.WAIT_BUILD, 10));
		chat("You erect a maple totem.");
		carveChoices(-1);
		assertTrue(tickUntil(() -> sent("Carve"), 10));
		assertEquals(270 << 16 | 15, last().p1);
		chat("You carve a buffalo into the totem.");
		assertTrue(tickUntil(() -> plugin.getState() == TotemsPlugin.State.CARVE, 15)); // no widget change: retried
		assertTrue(tickUntil(() -> plugin.getState() == TotemsPlugin.State.WAIT_CARVE, 5));
		assertEquals(270 << 16 | 16, last().p1);
	}

	@Test
	void carvingIsLeftToThePlayerWithoutAutoCarve()
	{
		inventory(KNIFE, LOGS, BOW, BOW, BOW, BOW);
		start(SITE.dy(-2), "autoCarve", "false");
		assertTrue(tickUntil(() -> plugin.getState() == TotemsPlugin.State.WAIT_BUILD, 10));
		chat("You erect a maple totem.");
		carveChoices(17);
		assertTrue(tickUntil(() -> plugin.getState() == TotemsPlugin.State.WAIT_CARVE, 10));
		assertFalse(sent("Carve"));
	}

	@Test
	void disabledPluginDoesNothing()
	{
		inventory(KNIFE, LOGS, BOW, BOW, BOW, BOW);
		start(SITE.dy(-2), "enablePlugin", "false");
		chat("You add the final decoration to the totem.");
		for (int i = 0; i < 10; i++)
		{
			host.tick();
		}
		assertTrue(host.client.menuActions.isEmpty());
		assertEquals(0, plugin.getCurrentSiteIndex());
	}

	@Test
	void overlayShowsSuppliesAndHides()
	{
		inventory(KNIFE, LOGS, BOW);
		start(SITE.dy(-2));
		Overlay overlay = host.overlayManager.getOverlays().get(0);
		host.tick();
		BufferedImage withBows = host.render(overlay);
		assertTrue(hasColour(withBows, Color.CYAN));
		assertTrue(hasColour(withBows, Color.GREEN));

		inventory(KNIFE, LOGS);
		host.tick();
		assertFalse(hasColour(host.render(overlay), Color.GREEN));

		host.configManager.setConfiguration("atotems", "hideOverlay", "true");
		assertFalse(hasColour(host.render(overlay), Color.CYAN));
	}

	@Test
	void hubStatsCountSitesAndLaps()
	{
		inventory(KNIFE, LOGS, LOGS, BOW);
		start(SITE.dy(-2));
		host.tick();
		for (int i = 0; i < 8; i++)
		{
			chat("You add the final decoration to the totem.");
		}
		assertEquals(List.of("State", "Site", "Logs", "Longbows", "Laps"),
			plugin.getStats().stream().map(s -> s.label).collect(Collectors.toList()));
		assertEquals(List.of("CHECK_INVENTORY", "2/7", "2", "1", "1"),
			plugin.getStats().stream().map(s -> s.value).collect(Collectors.toList()));
	}
}
