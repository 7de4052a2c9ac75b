package com.sydetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;
import net.runelite.api.InventoryID;
import net.runelite.api.MenuAction;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.StandInClient.MenuActionCall;
import standin.StandInItemComposition;
import standin.StandInItemContainer;
import standin.StandInNpc;
import standin.StandInPlayer;

class SpicePluginTest
{
	private static final WorldPoint HERE = new WorldPoint(3080, 9880, 0);
	private static final int CAT = 7241;
	private static final int FISH = 373;
	private static final int SPICE = 7480;

	private Host host;
	private SpicePlugin plugin;
	private SpiceOverlay overlay;
	private StandInNpc rat;
	private StandInNpc cat;

	@BeforeEach
	void setUp()
	{
		host = new Host();
		host.client.setLocalPlayer(new StandInPlayer(host.client, "me", HERE));
		host.client.setItemDefinition(CAT, new StandInItemComposition("Hellcat", "Drop"));
		host.client.setItemDefinition(FISH, new StandInItemComposition("Swordfish", "Eat"));
		host.client.setItemDefinition(SPICE, new StandInItemComposition("Red spice(4)"));
		rat = new StandInNpc(host.client, 4450, "Hell-Rat", HERE.dx(2));
		rat.setIndex(5);
		host.client.npcs.add(rat);
		cat = new StandInNpc(host.client, 1625, "Hellcat", HERE.dx(1));
		cat.setIndex(9);
		cat.setHealthScale(100);
		host.configManager.setConfiguration("aspice", "enablePlugin", "true");
	}

	private void start(boolean automation)
	{
		host.configManager.setConfiguration("aspice", "enableAutomation", String.valueOf(automation));
		plugin = host.start(SpicePlugin.class);
		overlay = (SpiceOverlay) host.overlayManager.getOverlays().get(0);
	}

	private void inventory(int... ids)
	{
		host.client.setItemContainer(InventoryID.INVENTORY, new StandInItemContainer(ids));
	}

	private void catFights(int hp)
	{
		host.client.setFollower(cat);
		cat.setInteracting(rat);
		cat.setHealthRatio(hp);
	}

	private List<MenuActionCall> sentSince(int from)
	{
		List<MenuActionCall> all = host.client.menuActions;
		return all.subList(from, all.size());
	}

	private static void assertSent(MenuActionCall call, MenuAction action, int id, int itemId, String option)
	{
		assertEquals(action, call.action, call.toString());
		assertEquals(id, call.id, call.toString());
		assertEquals(itemId, call.itemId, call.toString());
		assertEquals(option, call.option, call.toString());
	}

	/** Lines of the overlay's panel, and whether the given line holds text of the given colour. */
	private static int lines(BufferedImage image)
	{
		int height = 0;
		while (height < image.getHeight() && (image.getRGB(0, height) >>> 24) != 0)
		{
			height++;
		}
		return (height - 8) / lineHeight(image);
	}

	private static boolean lineHas(BufferedImage image, int line, Color color)
	{
		int lh = lineHeight(image);
		for (int y = 4 + line * lh; y < 4 + (line + 1) * lh; y++)
		{
			for (int x = 0; x < 150; x++)
			{
				if ((image.getRGB(x, y) & 0xffffff) == (color.getRGB() & 0xffffff))
				{
					return true;
				}
			}
		}
		return false;
	}

	private static int lineHeight(BufferedImage image)
	{
		return image.createGraphics().getFontMetrics().getHeight();
	}

	@Test
	void automationSendsTheCatFeedsItAndPicksItUpAgain()
	{
		start(true);
		inventory(CAT, FISH, FISH, FISH, FISH, SPICE);
		host.tick();
		assertEquals(SpicePlugin.SpiceState.SENDING, plugin.getState());
		List<MenuActionCall> sent = sentSince(0);
		assertEquals(2, sent.size());
		assertSent(sent.get(0), MenuAction.WIDGET_TARGET, 0, CAT, "Use");
		assertEquals(0, sent.get(0).p0);
		assertSent(sent.get(1), MenuAction.WIDGET_TARGET_ON_NPC, 5, -1, "Use");

		inventory(-1, FISH, FISH, FISH, FISH, SPICE);
		catFights(60);
		host.tick();
		assertEquals(SpicePlugin.SpiceState.FIGHTING, plugin.getState());
		assertEquals(60, plugin.getCatHpPercent());
		assertEquals(4, plugin.getFishCount());
		assertEquals(1, plugin.getSpiceCount());
		BufferedImage image = host.render(overlay);
		assertEquals(6, lines(image));
		assertTrue(lineHas(image, 1, Color.YELLOW));

		cat.setHealthRatio(40);
		host.tick();
		assertEquals(SpicePlugin.SpiceState.FEEDING, plugin.getState());
		sent = sentSince(2);
		assertSent(sent.get(0), MenuAction.WIDGET_TARGET, 0, FISH, "Use");
		assertEquals(1, sent.get(0).p0);
		assertSent(sent.get(1), MenuAction.WIDGET_TARGET_ON_NPC, 9, -1, "Use");

		cat.setInteracting(null);
		host.tick();
		assertEquals(SpicePlugin.SpiceState.PICKING_UP, plugin.getState());
		assertEquals(1, plugin.getFightCount());
		assertSent(host.client.lastMenuAction(), MenuAction.NPC_FIRST_OPTION, 9, -1, "Pick-up");

		host.client.setFollower(null);
		inventory(CAT, FISH, FISH, FISH, SPICE, SPICE);
		host.tick();
		assertEquals(SpicePlugin.SpiceState.SENDING, plugin.getState());
		assertEquals(2, plugin.getSpiceCount());
		assertSent(host.client.lastMenuAction(), MenuAction.WIDGET_TARGET_ON_NPC, 5, -1, "Use");
	}

	@Test
	void withoutAutomationTheFightsAreOnlyWatched()
	{
		start(false);
		inventory(FISH);
		catFights(20);
		host.tick();
		assertEquals(SpicePlugin.SpiceState.FIGHTING, plugin.getState());
		cat.setInteracting(null);
		host.tick();
		assertEquals(SpicePlugin.SpiceState.IDLE, plugin.getState());
		assertEquals(1, plugin.getFightCount());
		assertTrue(host.client.menuActions.isEmpty());
		assertTrue(lineHas(host.render(overlay), 4, Color.RED));

		host.configManager.setConfiguration("aspice", "hideOverlay", "true");
		assertEquals(0, host.render(overlay).getRGB(0, 0) >>> 24);
	}

	@Test
	void feedsOnlyBelowTheThresholdWithFishAndNotTwiceInARow()
	{
		start(true);
		inventory(-1, FISH);
		catFights(50);
		host.tick();
		assertTrue(host.client.menuActions.isEmpty());

		cat.setHealthRatio(49);
		host.tick();
		host.tick();
		host.tick();
		assertEquals(2, host.client.menuActions.size());
		host.tick();
		assertEquals(4, host.client.menuActions.size());

		inventory(-1, -1);
		host.tick();
		host.tick();
		host.tick();
		assertEquals(4, host.client.menuActions.size());
		assertEquals(SpicePlugin.SpiceState.FIGHTING, plugin.getState());
	}

	@Test
	void aSendThatStartsNoFightIsTriedAgain()
	{
		start(true);
		inventory(CAT);
		host.tick();
		for (int i = 0; i < 4; i++)
		{
			host.tick();
		}
		assertEquals(2, host.client.menuActions.size());
		host.tick();
		assertEquals(4, host.client.menuActions.size());
		assertEquals(SpicePlugin.SpiceState.SENDING, plugin.getState());
	}
}
