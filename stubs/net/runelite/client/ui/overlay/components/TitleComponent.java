// Stand-in for the plugin host's centred title line.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;
	private final Color color;

	private TitleComponent(Builder b)
	{
		text = b.text;
		color = b.color;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		FontMetrics fm = graphics.getFontMetrics();
		int width = PanelComponent.WIDTH - 2 * PanelComponent.PADDING;
		graphics.setColor(color);
		// Drawn as plain text, without the black shadow RuneLite's title component gives it.
		graphics.drawString(text, (width - fm.stringWidth(text)) / 2, fm.getAscent());
		return new Dimension(width, fm.getHeight());
	}

	public static class Builder
	{
		private String text = "";
		private Color color = Color.WHITE;

		public Builder text(String text)
		{
			this.text = text;
			return this;
		}

		public Builder color(Color color)
		{
			this.color = color;
			return this;
		}

		public TitleComponent build()
		{
			return new TitleComponent(this);
		}
	}
}
