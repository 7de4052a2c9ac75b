package com.lorrodex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.config.HubPluginListPanel;
import net.runelite.client.ui.NavigationButton;
import org.junit.jupiter.api.Test;
import standin.Host;

class HubPluginTest
{
	@PluginDescriptor(name = "aStats")
	public static class StatsPlugin extends Plugin implements PluginStats
	{
		@Override
		public List<StatEntry> getStats()
		{
			return List.of(new StatEntry("Kills", "7"));
		}
	}

	@Test
	void migrationCopiesOldGroupsOnceWithoutOverwriting()
	{
		Host host = new Host();
		host.configManager.setConfiguration("spice", "enablePlugin", "true");
		host.configManager.setConfiguration("spice", "speed", "3");
		host.configManager.setConfiguration("aspice", "speed", "9");
		host.configManager.setConfiguration("gotr", "speed", "5"); // no enablePlugin: not migrated

		host.start(HubPlugin.class);

		assertEquals("true", host.configManager.getConfiguration("aspice", "enablePlugin"));
		assertEquals("9", host.configManager.getConfiguration("aspice", "speed"));
		assertNull(host.configManager.getConfiguration("agotr", "speed"));
		assertEquals("true", host.configManager.getConfiguration("ahub", "configMigrated"));

		// a second start after the old group changed copies nothing more
		host.configManager.setConfiguration("spice", "colour", "red");
		host.start(HubPlugin.class);
		assertNull(host.configManager.getConfiguration("aspice", "colour"));
	}

	@Test
	void hubButtonShowsPanelWithEachPluginsStats()
	{
		Host host = new Host();
		host.start(StatsPlugin.class);
		HubPlugin hub = host.start(HubPlugin.class);

		NavigationButton button = host.clientToolbar.getButtons().get(0);
		HubPluginListPanel panel = (HubPluginListPanel) button.getPanel();
		assertEquals("aPlugins Hub", button.getTooltip());
		assertEquals(List.of("aStats", "  Kills: 7", "aHub"), panel.getLines());

		host.stop(hub);
		assertTrue(host.clientToolbar.getButtons().isEmpty());
	}
}
