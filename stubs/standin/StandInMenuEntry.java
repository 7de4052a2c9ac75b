// Stand-in for the plugin host's game client: a menu entry a plugin created, which a run can click
package standin;

import java.util.function.Consumer;
import lombok.Getter;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;

@Getter
public class StandInMenuEntry implements MenuEntry
{
	private String option = "";
	private String target = "";
	private MenuAction type;
	private Consumer<MenuEntry> callback;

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
}
