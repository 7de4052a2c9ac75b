// Stand-in for the plugin host's game API: an interface component
package net.runelite.api.widgets;

import net.runelite.api.Point;

public interface Widget
{
	String getName();

	String getText();

	String[] getActions();

	int getItemId();

	int getSpriteId();

	int getOpacity();

	int getTextColor();

	boolean isHidden();

	/** Static children, or null when it has none. */
	Widget[] getChildren();

	/** Children created at run time, or null when it has none. */
	Widget[] getDynamicChildren();

	Point getCanvasLocation();

	int getWidth();

	int getHeight();

	/** The dynamic child at this index, or null. */
	default Widget getChild(int index)
	{
		Widget[] children = getDynamicChildren();
		return children != null && index >= 0 && index < children.length ? children[index] : null;
	}
}
