// Stand-in for the plugin host's overlay base class: the host calls render with a graphics context.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;

public abstract class Overlay implements LayoutableRenderableEntity
{
	private OverlayPosition position = OverlayPosition.TOP_LEFT;
	private OverlayPriority priority = OverlayPriority.LOW;
	private OverlayLayer layer = OverlayLayer.ABOVE_SCENE;

	@Override
	public abstract Dimension render(Graphics2D graphics);

	public void setPosition(OverlayPosition position)
	{
		this.position = position;
	}

	public void setPriority(OverlayPriority priority)
	{
		this.priority = priority;
	}

	public void setLayer(OverlayLayer layer)
	{
		this.layer = layer;
	}
}
