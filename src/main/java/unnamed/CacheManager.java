/*
 * Holds static caches and helpers that clear them, check a client state code and look up the value
 * that follows an indexed entry. The constructor throws Error, so the class is used only through
 * its static members.
 */
package unnamed;

public class CacheManager extends Linkable {

    static LruCache objectCache;

    static Model modelCache;

    static WeightedEntryPicker spriteCache;

    static int counter;
    public static final int MAX_CACHE = 70;

    static {
        objectCache = new LruCache(64);
    }

    /**
     * Clears the four CacheCaches collections in order. A RuntimeException from any clear skips
     * the clears after it and is rethrown wrapped by ErrorWrapper.
     */
    public static void flushAllCaches(int value) {
        try {
            CacheCaches.modelCaches.clear();
            CacheCaches.spriteCaches.clear();
            CacheCaches.tableCache.clear();
            CacheCaches.flagCache.clear();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ms.az(" + ')');
        }
    }

    public static void clearObjectCache() {
        objectCache.clear();
    }
    /**
     * Like clearObjectCache and flushCache, this empties objectCache.
     */
    public static void clearSpriteCache(){
        objectCache.clear();
    }
    public static void flushCache() {
        objectCache.clear();
    }

    static void markDirty(int value) {
        try {
            // The product wraps in int arithmetic, so stateFlag is set only for stateCode values
            // whose wrapped product equals 1.
            if (1 == -1633883917 * client.stateCode) {
                client.stateFlag = true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ms.hn(" + ')');
        }
    }

    /**
     * Looks up id in EntryTable.index. A missing id returns -1, unless check is 330317167 or less,
     * in which case IllegalStateException is thrown. An entry whose next equals
     * EntryTable.sentinel.head also gives -1. Otherwise the result is the next entry's value times
     * the constant, wrapping in int arithmetic.
     */
    static int lookupIndex(int id, int check) {
        try {
            CacheEntry entry = (CacheEntry) EntryTable.index.find(id);
            if (null == entry) {
                if (check <= 330317167) {
                    throw new IllegalStateException();
                }

                return -1;
            }

            // the entry is the last one, so there is no following value
            if (EntryTable.sentinel.head == entry.next) {
                return -1;
            }

            return 1516650783 * ((CacheEntry) entry.next).value;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ms.af(" + ')');
        }
    }

    CacheManager() throws Throwable {
        throw new Error();
    }

}
