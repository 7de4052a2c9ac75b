package com.draririo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;
import net.runelite.api.InventoryID;
import net.runelite.api.widgets.Widget;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.StandInItemContainer;
import standin.StandInWidget;

class FoundryPluginTest
{
	private Host host;

	@BeforeEach
	void setUp()
	{
		host = new Host();
		host.configManager.setConfiguration("afoundry", "enablePlugin", "true");
		host.client.setItemContainer(InventoryID.INVENTORY, new StandInItemContainer());
		host.start(FoundryPlugin.class);
	}

	private static StandInWidget widget(String name, int itemId)
	{
		StandInWidget w = new StandInWidget();
		w.setName(name);
		w.setItemId(itemId);
		return w;
	}

	private List<String> options()
	{
		return host.client.menuActions.stream().map(a -> a.option + " " + a.target).collect(Collectors.toList());
	}

	private void holding(int... ids)
	{
		host.client.setItemContainer(InventoryID.INVENTORY, new StandInItemContainer(ids));
	}

	@Test
	void withdrawsTheConfiguredCountOfEachBar()
	{
		host.configManager.setConfiguration("afoundry", "barType2", "ADAMANT");
		host.configManager.setConfiguration("afoundry", "barCount", "7");
		host.tick();
		assertTrue(host.client.menuActions.isEmpty());
		StandInWidget bankItems = widget("", -1);
		bankItems.setDynamicChildren(new Widget[]{widget("", 2361), widget("", 995), widget("", 2353)});
		host.client.setWidget(12, 0, widget("", -1));
		host.client.setWidget(12, 12, bankItems);
		host.tick();
		host.tick(); // cooldown
		holding(2353, 2353, 2353, 2353, 2353);
		host.tick();
		holding(2353, 2353, 2353, 2353, 2353, 2353, 2353);
		host.tick();
		host.tick();
		assertEquals(List.of("Withdraw-5 <col=ff9040>Steel bar</col>", "Withdraw-1 <col=ff9040>Steel bar</col>",
			"Withdraw-5 <col=ff9040>Adamantite bar</col>"), options());
		assertEquals(0, host.client.lastMenuAction().p0);
		assertEquals(786444, host.client.lastMenuAction().p1);
		assertEquals(3, host.client.lastMenuAction().id);
	}

	@Test
	void picksTheBestUnlockedMouldOfEachCategoryThenSetsIt()
	{
		StandInWidget list = widget("", -1);
		list.setDynamicChildren(new Widget[]{widget("", -1), widget("<col=ff9800>Chopper Forte</col>", -1),
			widget("<col=ff9800>Chopper Forte +1</col>", -1), widget("<col=ff9800>Gladius Ricasso</col>", -1)});
		host.client.setWidget(718, 9, list);
		host.tick();
		assertTrue(host.client.menuActions.isEmpty()); // no commission yet
		host.client.setVarbit(13907, 4); // broad
		host.client.setVarbit(13908, 5); // heavy
		for (int i = 0; i < 8; i++)
		{
			host.tick();
		}
		List<String> opts = options();
		// No blade or tip of the table is unlocked here: only their tabs are opened
		assertEquals(5, opts.size());
		assertEquals("View FORTE", opts.get(0));
		assertEquals("Select <col=ff9800>Gladius Ricasso</col>", opts.get(1));
		assertEquals(718 << 16 | 9, host.client.menuActions.get(1).p1);
		assertEquals(3, host.client.menuActions.get(1).p0);
		assertEquals("View BLADE", opts.get(2));
		assertEquals("View TIP", opts.get(3));
		assertEquals("Set mould ", opts.get(4));
	}
}
