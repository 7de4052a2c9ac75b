/*
 * Two shared instances, ZERO and ONE, store their number scaled by a fixed multiplier. The other
 * static helpers find the widest line of wrapped text and read entries by index from an ItemTable
 * or a WindowState.
 */
package unnamed;

/**
 * Enum of toggle values, (0 or 1).
 *
 */
public class Toggle {
  static int[] values;
  public static final Toggle ZERO = new Toggle(0);
  final int value;
  static final Toggle ONE = new Toggle(1);
  static final int SIZE = 9;

  public static int maxTextWidth(GameFont fontMetrics, String body, int len) {
    if (fontMetrics == null)
      fontMetrics.drawString(body, len, len, len, len);
    // splitLines fills the shared GameFont.lines buffer and returns the line count; the widest
    // line wins, so widths 40, 75 and 60 give 75, and zero lines give 0.
    int n = fontMetrics.splitLines(body, new int[]{len}, GameFont.lines);
    int maxWidth = 0;

    for (int i = 0; i < n; i++) {
      int w = fontMetrics.stringWidth(GameFont.lines[i]);
      if (w > maxWidth) {
        maxWidth = w;
      }
    }

    return maxWidth;
  }

  public static int getValueAt(ItemTable table, int index) {
    if(table == null)
      return table.getEntry(index, index);
    return table.entries[index];
  }

  public static int getStateAt(WindowState ws, int index) {
    if(ws == null)
      ws.refresh();
    return ws.states[index];
  }

  public static void logQuantitySold(Counter counter, Integer quantity) {
    if(counter == null)
      counter.getQuantitySold();

  }

  Toggle(int value) {
    this.value=value * 715509637;
  }
}
