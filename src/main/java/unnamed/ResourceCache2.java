/*
 * Holds static cache and context fields plus two static lookup helpers. The constructor throws
 * Error, so the class is used only through its static members.
 */
package unnamed;

public class ResourceCache2 extends Linkable {

    public static final int DEFAULT_LIMIT = 10;

    static final int FLAG_MASK = 41;

    public static LruCache cache = new LruCache(64);

    static Context stream;

    static Context cachedStore;

    ResourceCache2() throws Throwable {
        throw new Error();
    }

    public static int readFlagValue(ValueSource source) {
        if (source == null) {
            return source.fetch();
        }

        // Passes a fixed argument to readValue and returns its result unchanged.
        return source.readValue(-631287026);
    }

    /**
     * With useDefault the shared EmptyResult.INSTANCE is returned without touching
     * holder.settings. A null holder throws NullPointerException.
     */
    public static EmptyResult resolveOrDefault(ResourceHolder holder, boolean useDefault) {
        if (holder == null) {
            holder.validate();
        }

        if (useDefault) {
            return EmptyResult.INSTANCE;
        } else {
            // holder.settings must be non-null here.
            return holder.settings.lookup(-1472132031);
        }
    }
}
