package com.vallerio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Pixels.hasColour;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.stream.Collectors;
import net.runelite.api.MenuAction;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.ui.overlay.Overlay;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.StandInClient.MenuActionCall;
import standin.StandInPlayer;
import standin.StandInWallObject;
import standin.StandInWidget;

class TearsPluginTest
{
	private static final WorldPoint CHASM = new WorldPoint(3240, 9515, 2);
	private static final WorldPoint WEST = new WorldPoint(3236, 9520, 2);
	private static final WorldPoint EAST = new WorldPoint(3246, 9520, 2);
	private static final int BLUE = 6661, GREEN = 6662;

	private final Host host = new Host();
	private final StandInPlayer player = new StandInPlayer(host.client, "Me", CHASM);
	private TearsPlugin plugin;

	private void start(boolean enabled)
	{
		host.client.setBase(CHASM.getX() - 52, CHASM.getY() - 52);
		host.client.setPlane(2);
		host.client.setLocalPlayer(player);
		host.configManager.setConfiguration("atears", "enablePlugin", String.valueOf(enabled));
		host.configManager.setConfiguration("atears", "startKey", KeyEvent.VK_F10 + ":0");
		plugin = host.start(TearsPlugin.class);
	}

	private void stream(WorldPoint at, int id)
	{
		host.client.worldView.tile(at).setWallObject(new StandInWallObject(host.client, id, at));
	}

	private void varbit(int id, int value)
	{
		host.client.setVarbit(id, value);
		host.post(new VarbitChanged(id, value));
	}

	private void ticks(int n)
	{
		for (int i = 0; i < n; i++)
		{
			host.tick();
		}
	}

	private List<MenuActionCall> clicks()
	{
		return host.client.menuActions;
	}

	@Test
	void collectsFromTheFreshestBlueStreamUntilTheGameEnds()
	{
		start(true);
		host.pressKey(KeyEvent.VK_F10);
		stream(WEST, BLUE);
		stream(EAST, GREEN);
		varbit(5099, 100);
		varbit(453, 0);
		ticks(4);
		MenuActionCall click = host.client.lastMenuAction();
		assertEquals(MenuAction.GAME_OBJECT_FIRST_OPTION, click.action);
		assertEquals("Collect-from", click.option);
		assertEquals(BLUE, click.id);
		assertEquals(52 - 4, click.p0);
		assertEquals(52 + 5, click.p1);

		stream(EAST, BLUE); // turns blue: 15 ticks left against the west stream's fewer
		host.tick();
		assertEquals(52 + 6, host.client.lastMenuAction().p0);

		varbit(453, 1); // collecting: no more clicks
		int sent = clicks().size();
		ticks(3);
		assertEquals(sent, clicks().size());
		varbit(453, 0); // dried up: clicks again
		host.tick();
		assertEquals(sent + 1, clicks().size());

		varbit(455, 7);
		varbit(5099, 0);
		assertEquals("Done: 7 tears", plugin.getStatusText());
		ticks(3);
		assertEquals(sent + 1, clicks().size());
	}

	@Test
	void blueStreamsPastTheirSpanAreLeft()
	{
		start(true);
		host.pressKey(KeyEvent.VK_F10);
		varbit(453, 1);
		stream(WEST, BLUE);
		varbit(5099, 100);
		ticks(16); // seen blue for 15 ticks
		varbit(453, 0);
		host.tick();
		assertTrue(clicks().isEmpty());
		stream(WEST, GREEN);
		ticks(2);
		assertTrue(clicks().isEmpty());
	}

	@Test
	void startKeyTogglesCollectingAlsoWithinARunningGame()
	{
		start(true);
		stream(WEST, BLUE);
		varbit(5099, 100);
		varbit(453, 0);
		ticks(2);
		assertTrue(clicks().isEmpty());

		host.pressKey(KeyEvent.VK_F10);
		assertEquals("Running", plugin.getStatusText());
		host.tick();
		assertEquals("Collecting (0)", plugin.getStatusText());
		assertEquals(1, clicks().size());

		host.pressKey(KeyEvent.VK_F10);
		assertEquals("Stopped", plugin.getStatusText());
		ticks(2);
		assertEquals(1, clicks().size());
	}

	@Test
	void continuesDialogueWithSpaceEvenWhenStopped()
	{
		start(true);
		StandInWidget dialogue = new StandInWidget();
		host.client.setWidget(231, 5, dialogue);
		host.tick();
		List<Integer> keys = host.client.canvasEvents.stream()
			.filter(e -> e instanceof KeyEvent)
			.map(e -> ((KeyEvent) e).getKeyCode())
			.collect(Collectors.toList());
		assertEquals(List.of(KeyEvent.VK_SPACE, KeyEvent.VK_SPACE), keys);
		assertEquals(KeyEvent.KEY_PRESSED, host.client.canvasEvents.get(0).getID());

		ticks(2); // cooldown after a continue
		assertEquals(2, host.client.canvasEvents.size());
		dialogue.setHidden(true);
		ticks(3);
		assertEquals(2, host.client.canvasEvents.size());
	}

	@Test
	void disabledPluginDoesNothing()
	{
		start(false);
		host.pressKey(KeyEvent.VK_F10);
		host.client.setWidget(231, 5, new StandInWidget());
		stream(WEST, BLUE);
		varbit(5099, 100);
		ticks(3);
		assertTrue(clicks().isEmpty());
		assertTrue(host.client.canvasEvents.isEmpty());
		assertFalse(plugin.isInMinigame());
	}

	@Test
	void overlayShowsGameLinesOnlyDuringTheGame()
	{
		start(true);
		Overlay overlay = host.overlayManager.getOverlays().get(0);
		BufferedImage outside = host.render(overlay);
		assertTrue(hasColour(outside, Color.CYAN));
		assertFalse(hasColour(outside, Color.GREEN));

		stream(WEST, BLUE);
		varbit(5099, 100);
		host.tick();
		assertTrue(hasColour(host.render(overlay), Color.GREEN));

		host.configManager.setConfiguration("atears", "enablePlugin", "false");
		assertFalse(hasColour(host.render(overlay), Color.CYAN));
	}

	@Test
	void hubStatsAddTimerTearsAndBlueDuringTheGame()
	{
		start(true);
		assertEquals(List.of("Status"), plugin.getStats().stream().map(s -> s.label).collect(Collectors.toList()));

		stream(WEST, BLUE);
		stream(EAST, BLUE);
		varbit(455, 3);
		varbit(5099, 100);
		host.tick();
		assertEquals(List.of("Idle", "60s", "3", "2"),
			plugin.getStats().stream().map(s -> s.value).collect(Collectors.toList()));
	}
}
