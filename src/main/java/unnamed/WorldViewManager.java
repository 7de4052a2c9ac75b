/*
 * Keeps a registry of FrameCache world views in an IndexedList keyed by id, plus per-id WorldType
 * and WorldEntityKind override maps that fall back to defaults, and a current view created under
 * id 0. createWorldView inserts a view and steps count up. destroyWorldView first sends unload
 * notifications, then drops the id's overrides, unloads and releases the view, and steps count
 * down. unloadWorldView posts NpcDespawned events, removes the view from the list, destroys it and
 * then posts a WorldEntityDespawned. clearAll, reset and resetAll tear down every view, restore
 * the defaults and put the current view back under id 0. Point lookups scan the views for the
 * first one whose bounds contain the point.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.WorldEntityDespawned;
import net.runelite.api.events.WorldViewUnloaded;
import net.runelite.api.hooks.Callbacks;

/**
 * Iterating the manager walks worldViews directly, so the point searches see views in IndexedList
 * order and stop at the first match.
 */
public class WorldViewManager implements Iterable {
    /**
     * count is never a plain view count: each create adds 1957763475, each destroy subtracts it,
     * and readers multiply by -314119013 before returning it.
     */
    int count;
    /**
     * Per-id type overrides keyed by view id; an id with no entry falls back to defaultType in
     * getWorldType.
     */
    final HashMap worldTypes;
    /**
     * Per-id entity kinds, written and removed together with worldTypes; a missing id falls back
     * to defaultEntityKind.
     */
    final HashMap worldEntityKinds;
    WorldType defaultType;
    final IndexedList worldViews = new IndexedList(16);
    /**
     * The view created under id 0 by createView and its siblings; a full teardown keeps it alive,
     * and every point lookup falls back to it.
     */
    FrameCache currentView;
    static Context loader;
    WorldEntityKind defaultEntityKind;
    public static int activeWorldId;
    static final int DEFAULT_SIZE = 75;
    public static final int MAX_SIZE = 55;

    /**
     * Registers the new view under its own id and advances count one step; currentView is left
     * unchanged, and only the id-0 creators below assign it.
     */
    FrameCache createWorldView(int id, int width, int height, int depth, WorldViewType type, int guard) {
        try {
            FrameCache view = new FrameCache(id, width, height, depth, type);
            worldViews.insert(view, id);
            count += 1957763475;
            return view;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.ah(" + ')');
        }
    }

    public static FrameCache getCurrentView(WorldViewManager manager, int guard) {
        if (manager == null) {
            manager.getViewByIndex(guard);
        }

        try {
            return manager.currentView;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.ap(" + ')');
        }
    }

    void reset() {
        Iterator iterator = worldViews.iterator();

        while(iterator.hasNext()) {
            FrameCache view = (FrameCache)iterator.next();
            destroyWorldView(this, view, (byte)102);
        }

        // Once every view is destroyed, the list and both override maps are emptied and the
        // defaults go back to DEFAULT, so any id then reports DEFAULT type and kind.
        worldViews.reset();
        count = 0;
        worldTypes.clear();
        worldEntityKinds.clear();
        defaultType = WorldType.DEFAULT;
        defaultEntityKind = WorldEntityKind.DEFAULT;
        // The current view survives the teardown: it is reinitialized, put back under key 0, and
        // count is set to exactly one step, the value a single createWorldView leaves when
        // starting from zero.
        if (null != currentView) {
            FrameCache.reinitialize(currentView, 990354768);
            worldViews.insert(currentView, 0L);
            count = 1957763475;
        }

    }

    // Returns the first visible view whose bounds contain the point, else the current view.
    FrameCache findWorldViewAt(int x, int y, byte guard) {
        try {
            Iterator iterator = iterator();

            while (iterator.hasNext()) {
                // A guard of 6 or less throws as soon as the list holds a view; findViewAtPos
                // passes 106. With no views the guard is never checked and currentView is
                // returned.
                if (guard <= 6) {
                    throw new IllegalStateException();
                }

                FrameCache view = (FrameCache)iterator.next();
                // Views for which FrameCache.isExcluded is true are skipped, even when the point
                // lies inside them.
                if (FrameCache.isExcluded(view, 1430881116)) {
                    if (guard <= 6) {
                        throw new IllegalStateException();
                    }
                    continue;
                }

                // Bounds come from scaled fields and form a half-open box: with minX 100 and width
                // 64, maxX is 164, so x 163 matches and x 164 does not. Overlapping views resolve
                // by iteration order.
                int minX = 1129685275 * view.baseX;
                int minY = -1011578259 * view.baseY;
                int maxX = view.sizeX * 465364039 + minX;
                int maxY = minY + -74768297 * view.sizeY;
                if (x >= minX) {
                    if (guard <= 6) {
                        throw new IllegalStateException();
                    }

                    if (y >= minY) {
                        if (guard <= 6) {
                            throw new IllegalStateException();
                        }

                        if (x < maxX && y < maxY) {
                            if (guard <= 6) {
                                throw new IllegalStateException();
                            }

                            return view;
                        }
                    }
                }
            }

            return currentView;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.aa(" + ')');
        }
    }

    ResourceHolder getWorldEntity(int index, int guard) {
        try {
            // Searches only the current view's world entities; a null current view makes the
            // chained field access throw, and that error is wrapped.
            return (ResourceHolder)getCurrentView(this, -2127293012).worldEntities.lookup(index);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.ai(" + ')');
        }
    }

    public static void putWorldTypes(WorldViewManager manager, int id, WorldType type, WorldEntityKind kind, int guard) {
        if (manager == null) {
            manager.putTypesInternal(id, type, kind, id);
        }

        try {
            // Both maps are written together so a type and its entity kind stay paired for the id;
            // a later put for the same id replaces both.
            manager.worldTypes.put(id, type);
            manager.worldEntityKinds.put(id, kind);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.ab(" + ')');
        }
    }

    void setDefaults(WorldType type, WorldEntityKind kind, int guard) {
        try {
            // These become the answer for every id without an override, until a teardown puts
            // DEFAULT back.
            defaultType = type;
            defaultEntityKind = kind;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.af(" + ')');
        }
    }

    void removeTypes(int id, byte guard) {
        try {
            // Removing an id with no entry leaves the maps unchanged; either way the id then
            // reports the current defaults.
            worldTypes.remove(id);
            worldEntityKinds.remove(id);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.am(" + ')');
        }
    }

    public void notifyWorldDespawn(int id) {
        // The entity is looked up in the top-level view of Worlds, not in this manager, under the
        // same id as the unloaded view; when nothing is found, no log line is written and no event
        // is posted.
        ResourceHolder entity = (ResourceHolder)Worlds.topLevelView.worldEntities.get(id);
        if (entity != null) {
            client.logger.debug("WorldEntity despawn: {}", entity.index * -955833931);
            ChatGroup.clientInstance.getCallbacks().post(new WorldEntityDespawned(entity));
        }

    }

    WorldType getWorldType(int id, int guard) {
        try {
            WorldType stored = (WorldType)worldTypes.get(id);
            WorldType result;
            if (null != stored) {
                // The guard matters only when an override exists: 912536054 or less throws;
                // getWorldTypeAt passes 1188148612.
                if (guard <= 912536054) {
                    throw new IllegalStateException();
                }

                result = stored;
            } else {
                result = defaultType;
            }

            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.as(" + ')');
        }
    }

    public FrameCache currentWorldView() {
        return currentView;
    }

    void removeTypeEntries(int id) {
        worldTypes.remove(id);
        worldEntityKinds.remove(id);
    }

    FrameCache createCurrent(int width, int height, int depth) {
        // Replaces currentView with a new DEFAULT view under id 0; createFallback,
        // createWorldViewDefault, createView and createViewStatic do the same.
        currentView = createWorldView(0, width, height, depth, WorldViewType.DEFAULT, -1106511599);
        return currentView;
    }

    FrameCache createFallback(int width, int height, int depth) {
        currentView = createWorldView(0, width, height, depth, WorldViewType.DEFAULT, -1290462155);
        return currentView;
    }

    public FrameCache createWorldViewWith(int id, int width, int height, int depth, WorldViewType type) {
        return createWorldView(id, width, height, depth, type, -659520575);
    }

    void putTypes(int id, WorldType type, WorldEntityKind kind) {
        worldTypes.put(id, type);
        worldEntityKinds.put(id, kind);
    }

    void unloadAt(int id) {
        // The view is removed from worldViews. No NPC or world-entity
        // despawn events are posted.
        FrameCache view = (FrameCache)worldViews.removeAt(id);
        destroyWorldView(this, view, (byte)77);
    }

    public static WorldEntityKind getEntityKindStatic(WorldViewManager manager, int id, int guard) {
        if (manager == null) {
            return manager.getEntityKindFallback(id, id);
        }

        WorldEntityKind result;
        try {
            WorldEntityKind stored = (WorldEntityKind)manager.worldEntityKinds.get(id);
            if (stored != null) {
                if (guard <= 922924315) {
                    throw new IllegalStateException();
                }

                result = stored;
                return result;
            }

            result = manager.defaultEntityKind;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.ax(" + ')');
        }

        return result;
    }

    void removeWorldView(FrameCache view) {
        if (view != null) {
            // Unlike destroyWorldView, this does not call notifyWorldViewUnloaded, so it sends no
            // WorldViewUnloaded event and no draw-callback despawn, and it leaves the view in
            // worldViews.
            worldTypes.remove(-166812923 * view.id);
            worldEntityKinds.remove(1045734623 * view.id);
            view.unload(-1351635795);
            view.release();
            count -= 1957763475;
        }
    }

    public FrameCache getWorldViewAt(int id) {
        return (FrameCache)worldViews.lookup(id);
    }

    void resetAll() {
        Iterator iterator = worldViews.iterator();

        while(iterator.hasNext()) {
            FrameCache view = (FrameCache)iterator.next();
            destroyWorldView(this, view, (byte)99);
        }

        worldViews.reset();
        count = 0;
        worldTypes.clear();
        worldEntityKinds.clear();
        defaultType = WorldType.DEFAULT;
        defaultEntityKind = WorldEntityKind.DEFAULT;
        if (null != currentView) {
            FrameCache.reinitialize(currentView, 990354768);
            worldViews.insert(currentView, 0L);
            count = 1957763475;
        }

    }

    public FrameCache getViewById(int id) {
        return (FrameCache)worldViews.lookup(id);
    }

    public FrameCache activeView() {
        return currentView;
    }

    FrameCache getActiveView() {
        return currentView;
    }

    public FrameCache primaryView() {
        return currentView;
    }

    int mainViewCount() {
        // Gives back count through multiplication; getViewCount, getViewCountAlt, getCountStatic
        // and getCountInternal return the same value.
        return -314119013 * count;
    }

    public FrameCache mainView() {
        return currentView;
    }

    FrameCache findViewAt(int x, int y) {
        Iterator iterator = iterator();

        FrameCache view;
        int minX;
        int minY;
        int maxX;
        int maxY;
        do {
            do {
                do {
                    do {
                        do {
                            // Same search as findWorldViewAt but without a guard: the nested loops
                            // move to the next view while the point falls outside any edge, and
                            // currentView is returned once the iterator runs out.
                            if (!iterator.hasNext()) {
                                return currentView;
                            }

                            view = (FrameCache)iterator.next();
                        } while(FrameCache.isExcluded(view, 2110193905));

                        minX = 1129685275 * view.baseX;
                        minY = -1011578259 * view.baseY;
                        maxX = minX + 465364039 * view.sizeX;
                        maxY = minY + -74768297 * view.sizeY;
                    } while(x < minX);
                } while(y < minY);
            } while(x >= maxX);
        } while(y >= maxY);

        return view;
    }

    FrameCache findViewAtB(int x, int y) {
        Iterator iterator = iterator();

        FrameCache view;
        int minX;
        int minY;
        int maxX;
        int maxY;
        do {
            do {
                do {
                    do {
                        do {
                            // Same search as findViewAt; only the constant passed to isExcluded
                            // differs.
                            if (!iterator.hasNext()) {
                                return currentView;
                            }

                            view = (FrameCache)iterator.next();
                        } while(FrameCache.isExcluded(view, 1452192658));

                        minX = 1129685275 * view.baseX;
                        minY = -1011578259 * view.baseY;
                        maxX = minX + 465364039 * view.sizeX;
                        maxY = minY + -74768297 * view.sizeY;
                    } while(x < minX);
                } while(y < minY);
            } while(x >= maxX);
        } while(y >= maxY);

        return view;
    }

    WorldEntityKind getEntityKind(int id) {
        WorldEntityKind stored = (WorldEntityKind)worldEntityKinds.get(id);
        // Returns the stored kind, else defaultEntityKind; because HashMap.get returns null both
        // for a missing key and for a stored null, a stored null also yields the default.
        return stored != null ? stored : defaultEntityKind;
    }

    public static void putTypesStatic(WorldViewManager manager, int id, WorldType type, WorldEntityKind kind) {
        manager.worldTypes.put(id, type);
        manager.worldEntityKinds.put(id, kind);
    }

    public FrameCache getViewIndexed(int id, int guard) {
        try {
            return (FrameCache)worldViews.lookup(id);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.aj(" + ')');
        }
    }

    FrameCache createWorldViewDefault(int width, int height, int depth) {
        currentView = createWorldView(0, width, height, depth, WorldViewType.DEFAULT, -1004753551);
        return currentView;
    }

    public void notifyWorldViewUnloaded(FrameCache view) {
        if (view != null) {
            // WorldViewUnloaded is posted only for views with scene data, while the draw-callback
            // despawn depends only on drawCallbacks being set; both run before the view is
            // unloaded, so listeners still see its contents.
            if (view.sceneData != null) {
                ChatGroup.clientInstance.getCallbacks().post(new WorldViewUnloaded(view));
            }

            if (client.drawCallbacks != null) {
                client.drawCallbacks.despawnWorldView(view);
            }
        }

    }

    int getViewCount() {
        return -314119013 * count;
    }

    int getViewCountAlt() {
        return -314119013 * count;
    }

    public static void unloadWorldView(WorldViewManager manager, int id, byte guard) {
        if (manager == null) {
            manager.unloadView(id, guard);
            return;
        }

        // NPC despawn events go out first because notifyNpcsDespawned finds the view by id, which
        // fails once removeAt below has taken it out of the list.
        manager.notifyNpcsDespawned(id);

        try {
            // The view is removed from the list before teardown.
            FrameCache view = (FrameCache)manager.worldViews.removeAt(id);
            destroyWorldView(manager, view, (byte)16);
            // After teardown, a WorldEntityDespawned is posted for the top-level entity with the
            // same id, if one exists.
            manager.notifyWorldDespawn(id);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.ae(" + ')');
        }
    }

    public FrameCache getViewOrNull(int id) {
        return getViewIndexed(id, 2045308194);
    }

    void setDefaultTypes(WorldType type, WorldEntityKind kind) {
        defaultType = type;
        defaultEntityKind = kind;
    }

    public WorldType getWorldTypeAt(int id) {
        return getWorldType(id, 1188148612);
    }

    void setTypes(WorldType type, WorldEntityKind kind) {
        defaultType = type;
        defaultEntityKind = kind;
    }

    @Override
    public Iterator iterator() {
        try {
            return worldViews.iterator();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.iterator(" + ')');
        }
    }

    public FrameCache getViewAt(int id) {
        return (FrameCache)worldViews.lookup(id);
    }

    public FrameCache currentWorldViewAlt() {
        return currentView;
    }

    void clearAll(byte guard) {
        try {
            Iterator iterator = worldViews.iterator();

            while(iterator.hasNext()) {
                // A guard of 2 or more throws on the first view; the constructor passes -66.
                if (guard >= 2) {
                    throw new IllegalStateException();
                }

                FrameCache view = (FrameCache)iterator.next();
                destroyWorldView(this, view, (byte)15);
            }

            worldViews.reset();
            count = 0;
            worldTypes.clear();
            worldEntityKinds.clear();
            defaultType = WorldType.DEFAULT;
            defaultEntityKind = WorldEntityKind.DEFAULT;
            if (null != currentView) {
                // A guard of 2 or more would return here before the current view is reinitialized
                // and reinserted, leaving worldViews empty and count at 0.
                if (guard >= 2) {
                    return;
                }

                FrameCache.reinitialize(currentView, 990354768);
                worldViews.insert(currentView, 0L);
                count = 1957763475;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.aw(" + ')');
        }
    }

    ResourceHolder getWorldEntityById(int index) {
        return (ResourceHolder)getCurrentView(this, -2112881310).worldEntities.lookup(index);
    }

    WorldEntityKind getEntityKindAt(int id) {
        WorldEntityKind stored = (WorldEntityKind)worldEntityKinds.get(id);
        return stored != null ? stored : defaultEntityKind;
    }

    public Iterator viewIterator() {
        return worldViews.iterator();
    }

    public FrameCache findViewAtPos(int x, int y) {
        return findWorldViewAt(x, y, (byte)106);
    }

    /**
     * Both maps must exist before clearAll clears them; at construction currentView is null, so
     * clearAll leaves worldViews empty, count at 0 and the defaults at DEFAULT.
     */
    WorldViewManager() {
        worldTypes = new HashMap(16);
        worldEntityKinds = new HashMap(16);
        count = 0;
        clearAll((byte)-66);
    }

    public static void destroyWorldView(WorldViewManager manager, FrameCache view, byte guard) {
        if (manager == null) {
            manager.destroyView(view, guard);
        }

        // The unload notification is called even for a null view, which notifyWorldViewUnloaded
        // ignores; for null the rest of the teardown is skipped.
        manager.notifyWorldViewUnloaded(view);

        try {
            if (view != null) {
                // A guard of 0 or less throws only when there is a view to destroy; every caller
                // in this class passes a positive byte.
                if (guard <= 0) {
                    throw new IllegalStateException();
                }

                manager.worldTypes.remove(-982008075 * view.id);
                manager.worldEntityKinds.remove(-982008075 * view.id);
                view.unload(1462611229);
                view.release();
                manager.count -= 1957763475;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.az(" + ')');
        }
    }

    void removeTypesAt(int id) {
        worldTypes.remove(id);
        worldEntityKinds.remove(id);
    }

    FrameCache createView(int width, int height, int depth, int guard) {
        try {
            currentView = createWorldView(0, width, height, depth, WorldViewType.DEFAULT, -659520575);
            return currentView;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.aq(" + ')');
        }
    }

    public static FrameCache createViewStatic(WorldViewManager manager, int width, int height, int depth, int guard) {
        if (manager == null) {
            return manager.createView(width, width, width, width);
        }

        try {
            manager.currentView = manager.createWorldView(0, width, height, depth, WorldViewType.DEFAULT, -659520575);
            return manager.currentView;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.aq(" + ')');
        }
    }

    void unloadView(int id, byte guard) {
        notifyNpcsDespawned(id);

        try {
            // Like unloadWorldView, this also removes the view from worldViews.
            FrameCache view = (FrameCache)worldViews.removeAt(id);
            destroyWorldView(this, view, (byte)16);
            notifyWorldDespawn(id);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.ae(" + ')');
        }
    }

    /**
     * Same steps as destroyWorldView, but the view is finished with detach and dispose instead of
     * unload and release.
     */
    void destroyView(FrameCache view, byte guard) {
        notifyWorldViewUnloaded(view);

        try {
            if (view != null) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }

                worldTypes.remove(-982008075 * view.id);
                worldEntityKinds.remove(-982008075 * view.id);
                view.detach(1462611229);
                view.dispose();
                count -= 1957763475;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.az(" + ')');
        }
    }

    public static int getCountStatic(WorldViewManager manager, int guard) {
        if (manager == null) {
            manager.getCountInternal(guard);
        }

        try {
            return -314119013 * manager.count;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.ad(" + ')');
        }
    }

    public static ResourceHolder getWorldEntityStatic(WorldViewManager manager, int index) {
        if (manager == null) {
            manager.mainViewCount();
        }

        return (ResourceHolder)getCurrentView(manager, -2143928987).worldEntities.lookup(index);
    }

    public static int getTypeFlags(Counter counter) {
        // Keeps the low three bits, so the result lies in 0 to 7; flags of 13 (binary 1101) give
        // 5.
        return counter.flags & 7;
    }

    public FrameCache getViewByIndex(int id) {
        return (FrameCache)worldViews.get(id);
    }

    int getCountInternal(int guard) {
        try {
            return -314119013 * count;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.ad(" + ')');
        }
    }

    void putTypesInternal(int id, WorldType type, WorldEntityKind kind, int guard) {
        try {
            worldTypes.put(id, type);
            worldEntityKinds.put(id, kind);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.ab(" + ')');
        }
    }

    public void notifyNpcsDespawned(int id) {
        // A missing view yields no events; otherwise one NpcDespawned is posted for each NPC the
        // view lists, through the client's Callbacks.
        FrameCache view = getViewOrNull(id);
        if (view != null) {
            Callbacks callbacks = ChatGroup.clientInstance.getCallbacks();
            Iterator iterator = view.npcs().iterator();

            while(iterator.hasNext()) {
                Npc npc = (Npc)iterator.next();
                callbacks.post(new NpcDespawned(npc));
            }
        }

    }

    public static FrameCache createViewWith(WorldViewManager manager, int id, int width, int height, int depth, WorldViewType type) {
        if (manager == null) {
            manager.getViewByIndex(id);
        }

        // Same registration as createWorldView but without wrapping errors: insert under the id,
        // one count step, currentView untouched.
        FrameCache view = new FrameCache(id, width, height, depth, type);
        manager.worldViews.insert(view, id);
        manager.count += 1957763475;
        return view;
    }

    WorldEntityKind getEntityKindFallback(int id, int guard) {
        try {
            WorldEntityKind stored = (WorldEntityKind)worldEntityKinds.get(id);
            WorldEntityKind result;
            if (stored != null) {
                if (guard <= 922924315) {
                    throw new IllegalStateException();
                }

                result = stored;
            } else {
                result = defaultEntityKind;
            }

            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.ax(" + ')');
        }
    }

    public static void setPair(WorldViewManager manager,
                                        WorldType type, WorldEntityKind kind) {
        if (manager == null)
            manager.getActiveView();
        // Same effect as setDefaults and setTypes, done through a static entry point.
        manager.defaultType = type;
        manager.defaultEntityKind = kind;
    }

}
