/*
 * Checks a menu entry view that reads and writes one index of shared parallel arrays through the
 * host MenuEntry interface. Setters store into the arrays and equality follows the arrays and
 * index, while deprioritising adds 2000 to the stored type, which getType hides. Other tests
 * resolve an NPC from the entry's world view, and a widget and its item op from the component in
 * param1 and the child in param0. A last test checks ciphered byte reads.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import net.runelite.api.Menu;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import org.junit.jupiter.api.Test;
import standin.StandInClient;
import standin.StandInItemComposition;
import standin.StandInNpc;
import standin.StandInWidget;

class MenuEntryImplTest
{
	/**
	 * Every entry in these tests shares this one set of arrays, so entries at the same index see
	 * each other's writes.
	 */
	final MenuEntryArrays menu = new MenuEntryArrays(true);

	@Test
	void entryFieldsThroughTheHostInterface()
	{
		MenuEntry entry = new MenuEntryImpl(menu, 3)
			.setOption("Attack").setTarget("Goblin").setIdentifier(7).setType(MenuAction.NPC_SECOND_OPTION)
			.setParam0(1).setParam1(2).setItemId(-1).setWorldViewId(-1).setForceLeftClick(true);
		assertEquals("Attack", menu.options[3]);
		assertEquals(MenuAction.NPC_SECOND_OPTION, entry.getType());
		// A fresh entry over the same arrays and index equals the configured one and has the same
		// hash, so equality goes by position rather than by object.
		assertEquals(new MenuEntryImpl(menu, 3), entry);
		assertEquals(entry.hashCode(), new MenuEntryImpl(menu, 3).hashCode());

		// Setting the flag twice adds 2000 only once; a later setType keeps the flag, and clearing
		// it leaves the plain WALK id.
		entry.setDeprioritized(true).setDeprioritized(true);
		assertEquals(MenuAction.NPC_SECOND_OPTION.getId() + 2000, menu.types[3]);
		assertEquals(MenuAction.NPC_SECOND_OPTION, entry.getType());
		entry.setType(MenuAction.WALK);
		assertTrue(entry.isDeprioritized());
		entry.setDeprioritized(false);
		assertEquals(MenuAction.WALK.getId(), menu.types[3]);

		Menu sub = entry.createSubMenu();
		// The created submenu stays with the entry until deleteSubMenu drops it.
		assertSame(sub, entry.getSubMenu());
		entry.deleteSubMenu();
		assertNull(entry.getSubMenu());
	}

	@Test
	void npcAndPlayerComeFromTheEntrysWorldView()
	{
		StandInClient client = new StandInClient();
		NPC goblin = new StandInNpc(client, 3029, "Goblin", new WorldPoint(3200, 3200, 0));
		ActionDef view = new ActionDef();
		// The NPC sits at slot 7 of the view registered under -1, which matches the entry's
		// identifier and world view id.
		view.npcs.slots[7] = goblin;
		ActionDef.views.put(-1, view);

		MenuEntry entry = new MenuEntryImpl(menu, 0).setType(MenuAction.NPC_SECOND_OPTION).setIdentifier(7).setWorldViewId(-1);
		assertSame(goblin, entry.getNpc());
		assertSame(goblin, entry.getActor());
		assertNull(entry.getPlayer());
		// The lookup needs an NPC action type and a registered view: WALK, or the unknown view 5,
		// gives null.
		entry.setType(MenuAction.WALK);
		assertNull(entry.getNpc());
		entry.setWorldViewId(5);
		entry.setType(MenuAction.NPC_FIRST_OPTION);
		assertNull(entry.getNpc());
		// The view registry is static, so it is cleared to keep later tests from seeing this view.
		ActionDef.views.clear();
	}

	@Test
	void widgetAndItemOpFromTheComponent()
	{
		StandInClient client = new StandInClient();
		ChatGroup.client = client;
		StandInWidget inventory = new StandInWidget();
		StandInWidget slot = new StandInWidget();
		slot.setItemId(995);
		inventory.setDynamicChildren(new Widget[]{null, slot});
		client.setWidget(149, 0, inventory);
		StandInItemComposition coins = new StandInItemComposition("Coins", "Drop");
		coins.setShiftClickActionIndex(2);
		client.setItemDefinition(995, coins);

		// param1 149 << 16 names the widget registered at (149, 0), and param0 1 picks its dynamic
		// child that holds the coins.
		MenuEntry entry = new MenuEntryImpl(menu, 1).setType(MenuAction.CC_OP).setParam1(149 << 16).setParam0(1).setIdentifier(1);
		assertSame(slot, entry.getWidget());
		assertTrue(entry.isItemOp());
		assertEquals(3, entry.getItemOp());
		entry.setIdentifier(6);
		assertEquals(4, entry.getItemOp());
		entry.setIdentifier(5);
		assertFalse(entry.isItemOp());
		assertEquals(-1, entry.getItemOp());
		// param0 -1 selects the component itself rather than a child, and a non-widget type such
		// as WALK gives no widget.
		entry.setParam0(-1);
		assertSame(inventory, entry.getWidget());
		entry.setType(MenuAction.WALK);
		assertNull(entry.getWidget());
	}

	@Test
	void cipheredByteSubtractsTheKeyStream()
	{
		int[] seed = {1, 2, 3, 4};
		PacketBuffer buffer = new PacketBuffer(new byte[]{10, 20});
		buffer.cipher = new IsaacCipher(seed);
		IsaacCipher same = new IsaacCipher(seed);
		// Each read subtracts the next key-stream value from the stored byte and keeps the low 8
		// bits; a second cipher with the same seed reproduces the stream.
		assertEquals(10 - same.next(0) & 255, MenuEntryImpl.readByte(buffer));
		assertEquals(20 - same.next(0) & 255, MenuEntryImpl.readByte(buffer));
		assertEquals(2, buffer.offset * -288102741);
	}
}
