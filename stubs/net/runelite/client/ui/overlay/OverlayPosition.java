// Stand-in for the plugin host's overlay positions.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
	TOP_LEFT,
	BOTTOM_LEFT,
	DYNAMIC
}
