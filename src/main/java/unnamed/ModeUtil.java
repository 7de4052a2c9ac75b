/*
 * Static helpers: one forwards a draw to an EntityState using the entity's own target, and
 * findModeById maps an int id to one of 17 ModeType constants through EnumLookup. The constructor
 * always throws, so the class is never instantiated.
 */
package unnamed;

public class ModeUtil {
  public static final int FLAG_A = 128;
  public static final int FLAG_B = 64;
  static final int SHIFT = 7;
  static final int DEFAULT_MODE = 1;

  ModeUtil() throws Throwable {
    throw new Error();
  }

  public static boolean drawWithFlags(EntityState entity, int x, int y, int width, int height, boolean flag) {
    return entity.draw(entity.target, x, y, width, height, flag);
  }

  static ModeType findModeById(int id, int check) {
    try {
      ModeType mode = (ModeType)EnumLookup.findById(new ModeType[]{ModeType.DEFAULT, ModeType.MODE_1, ModeType.MODE_2, ModeType.MODE_3, ModeType.MODE_4, ModeType.MODE_5, ModeType.MODE_6, ModeType.MODE_7, ModeType.MODE_8, ModeType.MODE_9, ModeType.MODE_10, ModeType.MODE_11, ModeType.MODE_12, ModeType.MODE_13, ModeType.MODE_14, ModeType.MODE_15, ModeType.MODE_16}, id, -283628295);
      // An id with no match falls back to DEFAULT, but only when check equals the expected
      // constant. Otherwise IllegalStateException is thrown and rethrown wrapped.
      if (null == mode) {
        if (check != -1813251141) {
          throw new IllegalStateException();
        }

        mode = ModeType.DEFAULT;
      }

      return mode;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "pd.aq(" + ')');
    }
  }

  static {
    Math.sqrt(8192.0);
  }
}
