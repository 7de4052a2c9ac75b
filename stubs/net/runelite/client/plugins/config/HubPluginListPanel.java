// Stand-in for the hub's plugin list panel in the host's config package: lists the loaded
// plugins and, for each one that implements PluginStats, its stats.
package net.runelite.client.plugins.config;

import com.lorrodex.PluginStats;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;
import javax.swing.JLabel;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.PluginPanel;

public class HubPluginListPanel extends PluginPanel
{
	private final PluginManager pluginManager;
	private final List<String> lines = new ArrayList<>();

	@Inject
	public HubPluginListPanel(PluginManager pluginManager)
	{
		this.pluginManager = pluginManager;
		setLayout(new GridLayout(0, 1));
	}

	public void rebuildPluginList()
	{
		lines.clear();
		removeAll();
		for (Plugin plugin : pluginManager.getPlugins())
		{
			lines.add(plugin.getName());
			if (plugin instanceof PluginStats)
			{
				for (PluginStats.StatEntry stat : ((PluginStats) plugin).getStats())
				{
					lines.add("  " + stat.label + ": " + stat.value);
				}
			}
		}
		for (String line : lines)
		{
			add(new JLabel(line));
		}
	}

	/** The text lines the panel shows, one per label. */
	public List<String> getLines()
	{
		return lines;
	}

	public PluginPanel getMuxer()
	{
		return this;
	}
}
