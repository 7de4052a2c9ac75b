// Stand-in for the plugin host's overlay priorities.
package net.runelite.client.ui.overlay;

public enum OverlayPriority
{
	LOW,
	HIGH
}
