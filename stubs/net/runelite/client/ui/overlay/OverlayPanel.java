// Stand-in for the plugin host's panel overlay: renders its panel, then clears the panel's children.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel extends Overlay
{
	protected final PanelComponent panelComponent = new PanelComponent();

	@Override
	public Dimension render(Graphics2D graphics)
	{
		Dimension d = panelComponent.render(graphics);
		panelComponent.getChildren().clear();
		return d;
	}
}
