// Stand-in for the plugin host's game client: a menu entry a plugin created, which a run can click
package standin;

import java.util.function.Consumer;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;
import net.runelite.api.Actor;
import net.runelite.api.Menu;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.widgets.Widget;

@Getter
public class StandInMenuEntry implements MenuEntry
{
	private String option = "";
	private String target = "";
	private MenuAction type;
	private Consumer<MenuEntry> callback;
	@Setter @Accessors(chain = true) private int identifier;
	@Setter @Accessors(chain = true) private int param0;
	@Setter @Accessors(chain = true) private int param1;
	@Setter @Accessors(chain = true) private int itemId = -1;
	@Setter @Accessors(chain = true) private boolean forceLeftClick;
	@Setter @Accessors(chain = true) private int worldViewId = -1;
	@Setter @Accessors(chain = true) private boolean deprioritized;
	/** What the entry targets: none for the entries plugins create here. */
	private NPC npc;
	private Player player;
	private Widget widget;
	/** The item op it runs, -1 when it is none. */
	private int itemOp = -1;
	private Menu subMenu;

	@Override
	public MenuEntry setOption(String option)
	{
		this.option = option;
		return this;
	}

	@Override
	public MenuEntry setTarget(String target)
	{
		this.target = target;
		return this;
	}

	@Override
	public MenuEntry setType(MenuAction type)
	{
		this.type = type;
		return this;
	}

	@Override
	public MenuEntry onClick(Consumer<MenuEntry> callback)
	{
		this.callback = callback;
		return this;
	}

	/** Clicks the entry as the player would. */
	public void click()
	{
		if (callback != null)
		{
			callback.accept(this);
		}
	}

	@Override
	public Consumer<MenuEntry> onClick()
	{
		return callback;
	}

	@Override
	public boolean isItemOp()
	{
		return itemOp != -1;
	}

	@Override
	public Actor getActor()
	{
		return npc != null ? npc : player;
	}

	@Override
	public Menu createSubMenu()
	{
		subMenu = new Menu()
		{
		};
		return subMenu;
	}

	@Override
	public void deleteSubMenu()
	{
		subMenu = null;
	}
}
