// Stand-in for the plugin host's two-column text line.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class LineComponent implements LayoutableRenderableEntity
{
	private final String left;
	private final String right;
	private final Color leftColor;
	private final Color rightColor;

	private LineComponent(Builder b)
	{
		left = b.left;
		right = b.right;
		leftColor = b.leftColor;
		rightColor = b.rightColor;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		FontMetrics fm = graphics.getFontMetrics();
		int baseline = fm.getAscent();
		int width = PanelComponent.WIDTH - 2 * PanelComponent.PADDING;
		if (left != null)
		{
			graphics.setColor(leftColor);
			// Drawn as plain text, without the black shadow and line wrapping RuneLite's line
			// component gives its text.
			graphics.drawString(left, 0, baseline);
		}
		if (right != null)
		{
			graphics.setColor(rightColor);
			graphics.drawString(right, width - fm.stringWidth(right), baseline);
		}
		return new Dimension(width, fm.getHeight());
	}

	public static class Builder
	{
		private String left;
		private String right;
		private Color leftColor = Color.WHITE;
		private Color rightColor = Color.WHITE;

		public Builder left(String left)
		{
			this.left = left;
			return this;
		}

		public Builder right(String right)
		{
			this.right = right;
			return this;
		}

		public Builder leftColor(Color leftColor)
		{
			this.leftColor = leftColor;
			return this;
		}

		public Builder rightColor(Color rightColor)
		{
			this.rightColor = rightColor;
			return this;
		}

		public LineComponent build()
		{
			return new LineComponent(this);
		}
	}
}
