package com.draririo;

import com.google.inject.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.MenuAction;
import net.runelite.api.events.GameTick;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * aFoundry — Giants' Foundry helper: with the bank open it withdraws barCount of each configured
 * bar type; with the mould setup open it picks the best forte, blade and tip for the commission
 * (MouldScoring) and sets the mould. One click per tick.
 */
@PluginDescriptor(
	hidden = true,
	name = "aFoundry",
	description = "Giants' Foundry helper — withdraw bars, pick moulds for the commission",
	tags = {"foundry", "smithing", "giants", "mould"}
)
public class FoundryPlugin extends Plugin
{
	private static final Logger log = LoggerFactory.getLogger(FoundryPlugin.class);

	// Bank window and its item grid (dynamic children are the bank slots)
	private static final int BANK_GROUP = 12;
	private static final int BANK_ITEMS_WIDGET = 12 << 16 | 12;    // 786444
	// Bank item ops: 2 = Withdraw-1, 3 = Withdraw-5, 4 = Withdraw-10
	private static final int[][] WITHDRAW_OPS = {{10, 4}, {5, 3}, {1, 2}};
	private static final int WITHDRAW_COOLDOWN_TICKS = 2;

	// Mould setup interface: category tabs, the list of unlocked moulds of the open tab, "Set mould"
	private static final int MOULD_GROUP = 718;
	private static final int MOULD_LIST = 9;
	private static final int[] MOULD_TABS = {12, 13, 14};    // FORTE, BLADE, TIP
	private static final int MOULD_SET = 6;

	@Inject private Client client;
	@Inject private FoundryConfig config;

	private int lastWithdrawTick = -100;
	// 0-5: tab then mould for each category in turn; 6: set the mould; 7: done
	private int mouldStep = 0;

	@Override
	protected void startUp() throws Exception
	{
		lastWithdrawTick = -100;
		mouldStep = 0;
		log.info("aFoundry started");
	}

	@Override
	protected void shutDown() throws Exception
	{
		log.info("aFoundry stopped");
	}

	@Provides
	FoundryConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(FoundryConfig.class);
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (!config.enablePlugin()) return;
		if (isOpen(BANK_GROUP, 0))
		{
			withdrawBars();
		}
		if (isOpen(MOULD_GROUP, MOULD_LIST))
		{
			pickMoulds();
		}
		else
		{
			mouldStep = 0;
		}
	}

	private boolean isOpen(int group, int child)
	{
		Widget w = client.getWidget(group, child);
		return w != null && !w.isHidden();
	}

	// ── Bars ────────────────────────────────────────────────────────────────

	/** Tops the inventory up to barCount of bar type 1, then of bar type 2. */
	private void withdrawBars()
	{
		int tick = client.getTickCount();
		if (tick - lastWithdrawTick < WITHDRAW_COOLDOWN_TICKS) return;
		for (BarType bar : new BarType[]{config.barType1(), config.barType2()})
		{
			int need = config.barCount() - countInventory(bar.getItemId());
			if (need <= 0) continue;
			if (withdraw(bar, need)) lastWithdrawTick = tick;
			return;
		}
	}

	private int countInventory(int itemId)
	{
		ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
		int count = 0;
		if (inv == null) return 0;
		for (Item item : inv.getItems())
		{
			if (item.getId() == itemId) count++;
		}
		return count;
	}

	/** The largest of Withdraw-10/5/1 that does not pass the number still needed. */
	private boolean withdraw(BarType bar, int need)
	{
		Widget bankItems = client.getWidget(BANK_GROUP, 12);
		Widget[] slots = bankItems != null ? bankItems.getDynamicChildren() : null;
		if (slots == null) return false;
		for (int i = 0; i < slots.length; i++)
		{
			if (slots[i].getItemId() != bar.getItemId()) continue;
			for (int[] op : WITHDRAW_OPS)
			{
				if (need < op[0]) continue;
				client.menuAction(i, BANK_ITEMS_WIDGET, MenuAction.CC_OP, op[1], bar.getItemId(),
					"Withdraw-" + op[0], "<col=ff9040>" + bar.getBarName() + "</col>");
				log.info("FOUNDRY: Withdraw-{} {} (need {})", op[0], bar.getBarName(), need);
				return true;
			}
		}
		log.warn("FOUNDRY: {} not found in bank", bar.getBarName());
		return false;
	}

	// ── Moulds ──────────────────────────────────────────────────────────────

	/** Opens each category's tab, clicks the best-scoring unlocked mould in it, then sets the mould. */
	private void pickMoulds()
	{
		if (mouldStep > 6) return;
		if (MouldScoring.getBestMould(client, MouldScoring.MouldCategory.FORTE) == null) return; // no commission
		if (mouldStep == 6)
		{
			client.menuAction(-1, MOULD_GROUP << 16 | MOULD_SET, MenuAction.CC_OP, 1, -1, "Set mould", "");
			log.info("FOUNDRY: Setting mould");
			mouldStep++;
			return;
		}
		MouldScoring.MouldCategory category = MouldScoring.MouldCategory.values()[mouldStep / 2];
		if (mouldStep % 2 == 0)
		{
			client.menuAction(-1, MOULD_GROUP << 16 | MOULD_TABS[mouldStep / 2], MenuAction.CC_OP, 1, -1,
				"View", category.name());
			mouldStep++;
			return;
		}
		Widget list = client.getWidget(MOULD_GROUP, MOULD_LIST);
		Widget[] entries = list.getDynamicChildren();
		List<String> names = new ArrayList<>();
		if (entries != null)
		{
			for (Widget entry : entries)
			{
				names.add(entry.getName() == null ? "" : entry.getName());
			}
		}
		int best = MouldScoring.getBestFromAvailable(client, category, names);
		if (best >= 0)
		{
			client.menuAction(best, MOULD_GROUP << 16 | MOULD_LIST, MenuAction.CC_OP, 1, -1, "Select", names.get(best));
			log.info("FOUNDRY: {} mould {}", category, names.get(best));
		}
		else
		{
			log.warn("FOUNDRY: no known {} mould among {}", category, names);
		}
		mouldStep++;
	}
}
