package com.lorrodex;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.inject.Inject;
import javax.inject.Provider;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.config.HubPluginListPanel;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.NavigationButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
	name = "aHub",
	description = "Central hub panel for all aPlugins. Toggle off to hide the aPlugins sidebar entirely.",
	tags = {"hub", "panel", "plugins"}
)
public class HubPlugin extends Plugin
{
	private static final Logger log = LoggerFactory.getLogger(HubPlugin.class);

	@Inject private ClientToolbar clientToolbar;
	@Inject private ConfigManager configManager;
	@Inject private Provider<HubPluginListPanel> hubPanelProvider;

	private HubPluginListPanel panel;
	private NavigationButton navButton;

	// Old config group → new prefixed group
	private static final String[][] CONFIG_MIGRATIONS = {
		{"dramedex",       "acalvarion"},
		{"callisto",        "acallisto"},
		{"gauntlet",        "agauntlet"},
		{"venenatis",       "avenenatis"},
		{"selberio",         "azalcano"},
		{"spice",           "aspice"},
		{"plunder",         "aplunder"},
		{"tablets",         "atablets"},
		{"cookingbot",      "acookingbot"},
		{"gotr",            "agotr"},
		{"activitymonitor", "aactivitymonitor"},
		{"sailing",         "asailing"},
	};

	/**
	 * One-time migration: copy settings from old config groups
	 * to new prefixed groups without overwriting existing values.
	 * Only migrates groups that have a saved enablePlugin value; skips if already migrated.
	 */
	private void migrateConfigs()
	{
		// Check if migration already ran
		String migrated = configManager.getConfiguration("ahub", "configMigrated");
		if ("true".equals(migrated))
		{
			return;
		}

		log.info("[aHub] Migrating old config groups to prefixed names");

		for (String[] pair : CONFIG_MIGRATIONS)
		{
			String oldGroup = pair[0];
			String newGroup = pair[1];

			// Only migrate groups that have a saved 'enablePlugin' value
			String profile = configManager.getConfiguration(oldGroup, "enablePlugin");
			if (profile != null)
			{
				// Iterate all keys stored under the old group
				for (String key : configManager.getConfigurationKeys(oldGroup + "."))
				{
					// keys come as "group.key" — strip to just "key"
					String keyName = key.substring(oldGroup.length() + 1);
					String value = configManager.getConfiguration(oldGroup, keyName);
					if (value != null)
					{
						// Check if new group already has this key (don't overwrite)
						String existing = configManager.getConfiguration(newGroup, keyName);
						if (existing == null)
						{
							configManager.setConfiguration(newGroup, keyName, value);
							log.info("[aHub] Migrated {}.{} = {}", newGroup, keyName, value);
						}
					}
				}
			}
		}

		// Mark migration as done
		configManager.setConfiguration("ahub", "configMigrated", "true");
		log.info("[aHub] Config migration complete");
	}

	@Override
	protected void startUp()
	{
		migrateConfigs();
		panel = hubPanelProvider.get();
		panel.rebuildPluginList();

		BufferedImage icon = createIcon();
		navButton = NavigationButton.builder()
			.tooltip("aPlugins Hub")
			.icon(icon)
			.priority(1)
			.panel(panel.getMuxer())
			.build();

		clientToolbar.addNavigation(navButton);
		log.info("aHub navigation button added (using native RL plugin panel)");
	}

	@Override
	protected void shutDown()
	{
		clientToolbar.removeNavigation(navButton);
	}

	private BufferedImage createIcon()
	{
		int size = 16;
		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// Draw an "A" icon in green
		g.setColor(new Color(80, 200, 80));
		g.setFont(new Font("Arial", Font.BOLD, 14));
		g.drawString("A", 2, 13);
		g.dispose();
		return img;
	}
}
