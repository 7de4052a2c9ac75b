/*
 * Static helper that orders two Map.Entry values through an EntryComparator; the class itself
 * can't be instantiated, as its constructor throws Error.
 */
package unnamed;

import java.util.Map;

public class EntryComparators {
   static int count;
   static final int limit = 25;

   public static int compare(EntryComparator comparator, Object first, Object second) {
      if(comparator == null) {
         comparator.compare(first, first);
      }

      return comparator.compareEntries((Map.Entry)first, (Map.Entry)second, (byte)-60);
   }

   EntryComparators() throws Throwable {
      throw new Error();
   }
}
