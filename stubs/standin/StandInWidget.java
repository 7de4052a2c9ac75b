// Stand-in for the plugin host's game client: an interface component whose fields a run sets
package standin;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.Point;
import net.runelite.api.widgets.Widget;

@Getter
@Setter
public class StandInWidget implements Widget
{
	private String name = "";
	private String text = "";
	private String[] actions;
	private int itemId = -1;
	private int spriteId = -1;
	private int opacity;
	private int textColor;
	private boolean hidden;
	private Widget[] children;
	private Widget[] dynamicChildren;
	private Point canvasLocation = new Point(0, 0);
	private int width;
	private int height;
}
