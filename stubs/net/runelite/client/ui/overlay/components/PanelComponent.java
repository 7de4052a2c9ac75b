// Stand-in for the plugin host's panel component: draws its background and its children top to bottom.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

public class PanelComponent implements LayoutableRenderableEntity
{
	/**
	 * Fixed at 150 pixels wide, whereas RuneLite's panel is 129 pixels wide by default.
	 */
	static final int WIDTH = 150;
	static final int PADDING = 4;

	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	private Color backgroundColor = new Color(70, 61, 50, 156);

	public List<LayoutableRenderableEntity> getChildren()
	{
		return children;
	}

	public void setBackgroundColor(Color backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		int lineHeight = graphics.getFontMetrics().getHeight();
		int height = PADDING * 2 + children.size() * lineHeight;
		if (backgroundColor != null)
		{
			graphics.setColor(backgroundColor);
			graphics.fillRect(0, 0, WIDTH, height);
		}
		graphics.translate(PADDING, PADDING);
		for (LayoutableRenderableEntity child : children)
		{
			child.render(graphics);
			graphics.translate(0, lineHeight);
		}
		graphics.translate(-PADDING, -PADDING - children.size() * lineHeight);
		return new Dimension(WIDTH, height);
	}
}
