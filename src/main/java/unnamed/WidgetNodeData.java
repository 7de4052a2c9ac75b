/*
 * Linked-list node exposing a widget node's id and modal mode through RuneLite's WidgetNode
 * interface. Both getters return the stored field times a fixed multiplier, and hidden starts
 * false.
 */
package unnamed;

import net.runelite.api.WidgetNode;

public class WidgetNodeData extends LinkNode implements WidgetNode {
  static String cachedName;
  public int modalMode;
  public boolean hidden = false;
  static final int MODE_A = 10;
  public int id;
  public static final int MODE_B = 11;
  public static final int FLAG_C = 74;
  static final int LEVEL_A = 6;
  static SettingsCache widgetCache;
  static final int LEVEL_B = 4;
  public static final int FLAG_D = 65;

  @Override
  public int getId() {
    return 1446542667 * this.id;
  }

  @Override
  public int getModalMode() {
    return 1698172959 * this.modalMode;
  }

  WidgetNodeData() {
  }
}
