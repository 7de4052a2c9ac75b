// Stand-in for the plugin host's toolbar button: a value built by its builder.
package net.runelite.client.ui;

import java.awt.image.BufferedImage;

/**
 * Exposes only tooltip and panel getters, unlike RuneLite's, which also gives icon, priority and
 * more.
 */
public class NavigationButton
{
	private final String tooltip;
	private final BufferedImage icon;
	private final int priority;
	private final PluginPanel panel;

	private NavigationButton(Builder b)
	{
		tooltip = b.tooltip;
		icon = b.icon;
		priority = b.priority;
		panel = b.panel;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	public String getTooltip()
	{
		return tooltip;
	}

	public PluginPanel getPanel()
	{
		return panel;
	}

	public static class Builder
	{
		private String tooltip;
		private BufferedImage icon;
		private int priority;
		private PluginPanel panel;

		public Builder tooltip(String tooltip)
		{
			this.tooltip = tooltip;
			return this;
		}

		public Builder icon(BufferedImage icon)
		{
			this.icon = icon;
			return this;
		}

		public Builder priority(int priority)
		{
			this.priority = priority;
			return this;
		}

		public Builder panel(PluginPanel panel)
		{
			this.panel = panel;
			return this;
		}

		public NavigationButton build()
		{
			return new NavigationButton(this);
		}
	}
}
