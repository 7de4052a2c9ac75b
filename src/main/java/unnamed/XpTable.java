/*
 * Builds a 99-entry cumulative experience table when the class loads, and also holds 25 enable
 * flags (only the last is false) and a percentage helper. The constructor always throws.
 */
package unnamed;

public class XpTable {
  public static final int MAX_LEVEL = 25;
  public static final boolean[] ENABLED_FLAGS = new boolean[]{true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, false};
  public static int[] xpTable = new int[99];
  static final int SPLIT = 3;
  static final int STEP = 12;

  XpTable() throws Throwable {
    throw new Error();
  }

  static final int scaledPercent(int check) {
    try {
      // Maps ratio r to 100 - round(200 * (r - 0.5)): r = 0.5 gives 100, r = 1 gives 0 and r = 0
      // gives 200.
      return 100 - Math.round(200.0F * ((float)CacheEntry.current.getRatio(-1440723453) - 0.5F));
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "pe.gt(" + ')');
    }
  }

  static {
    int total = 0;

    for(int index = 0; index < 99; ++index) {
      int level = index + 1;
      // Each gain is truncated before it is summed, and the total is quartered only when stored.
      // Index 0 stores 332 / 4 = 83; index 1 adds 367, giving 699 / 4 = 174.
      int gain = (int)((double)level + 300.0D * Math.pow(2.0D, (double)level / 7.0D));
      total += gain;
      xpTable[index] = total / 4;
    }

  }
}
