package com.lorrodex;

import java.awt.image.BufferedImage;
import java.util.List;

/**
 * Implemented by plugins that share live stats with the hub panel.
 */
public interface PluginStats
{
	class StatEntry
	{
		public final String label;
		public final String value;

		public StatEntry(String label, String value)
		{
			this.label = label;
			this.value = value;
		}
	}

	class ImageStatEntry extends StatEntry
	{
		public final BufferedImage image;
		public ImageStatEntry(String label, BufferedImage image)
		{
			super(label, "");
			this.image = image;
		}
	}

	List<StatEntry> getStats();
}
