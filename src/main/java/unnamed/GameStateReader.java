/*
 * Exposes global client state through the CollisionMap interface: login and loading flags, the
 * current region id, the active world view id, a camera value, the world tick counter, the login
 * state and a session flag. Numeric fields are stored scaled and are multiplied by a fixed
 * constant on the way out, and several methods return the same field under different names.
 * Accessors that take a guard parameter rethrow any RuntimeException through ErrorWrapper.wrap
 * with a short tag. A few static helpers forward to other classes for text measuring, cache
 * resets, frame filling and input flushing. The class holds no instance state.
 */
package unnamed;

public class GameStateReader implements CollisionMap {
    static final int VIEW_LIMIT = 26;
    public static boolean debugEnabled;
    static final int DEFAULT_MODE = 1;
    static final int HASH_SEED = 1076101378;

    @Override
    public int getWorldTick() {
        // Scales the shared tick counter by one multiplier; getTick, getTickCount, getTickTotal,
        // getTickAlt and getTickOffset use a different multiplier, so their results cannot be
        // swapped with this one.
        return 589215659 * WorldTick.tickCount;
    }

    @Override
    public boolean isLoggedIn(int guard) {
        try {
            return client.loggedIn;
        } catch (RuntimeException e) {
            // Any runtime failure is rethrown through ErrorWrapper.wrap, with a short tag string
            // attached to the wrapped error.
            throw ErrorWrapper.wrap(e, "cf.aq(" + ')');
        }
    }

    @Override
    public int getRegionId(int guard) {
        try {
            return client.currentRegion.regionId * -1121321945;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cf.ah(" + ')');
        }
    }

    @Override
    public boolean isLoginStateReady(int guard) {
        try {
            boolean result;
            // The login state is scaled before the comparison with the same multiplier
            // isLoginPhase uses; isLoginPending scales the same field by another constant.
            if (LoginFlags.loginState * -226351927 < 3) {
                // The guard is checked only on the true path: a guard of 1086968845 or more throws
                // IllegalStateException, which the catch below wraps; the false path never looks
                // at the guard.
                if (guard >= 1086968845) {
                    throw new IllegalStateException();
                }

                result = true;
            } else {
                result = false;
            }

            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cf.ae(" + ')');
        }
    }

    @Override
    public boolean isLoadingComplete(int guard) {
        try {
            return client.loadingComplete;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cf.az(" + ')');
        }
    }

    @Override
    public int getCameraX() {
        // The five camera accessors X, Y, Z, pitch and yaw all return this one scaled field, so
        // they yield the same number.
        return client.cameraValue * 1878030181;
    }

    @Override
    public int getWorldViewId() {
        // getWorldViewId and getActiveWorldViewId share this multiplier, while getWorldViewIndex
        // and getWorldViewOrdinal scale the same id by other constants and give different numbers.
        return client.activeWorld.worldViewId * 205813425;
    }

    @Override
    public boolean isConnected() {
        return client.loggedIn;
    }

    @Override
    public int getActiveWorldViewId(int guard) {
        try {
            return client.activeWorld.worldViewId * 205813425;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cf.ai(" + ')');
        }
    }

    @Override
    public int lookupObjectId(Widget3 widget, int index, byte guard) {
        try {
            return IdLookup.lookup(widget, index, -1808018837);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cf.ad(" + ')');
        }
    }

    @Override
    public int getCameraY(int guard) {
        try {
            return client.cameraValue * 1878030181;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cf.af(" + ')');
        }
    }

    GameStateReader() {
    }

    @Override
    public boolean isSessionReady() {
        return client.loggedIn;
    }

    @Override
    public boolean isSceneReady() {
        return client.loggedIn;
    }

    @Override
    public boolean isGameReady() {
        return client.loggedIn;
    }

    @Override
    public int getTickOffset(int guard) {
        try {
            return 594523323 * WorldTick.tickCount;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cf.ap(" + ')');
        }
    }

    @Override
    public boolean isFlagSet(int guard) {
        try {
            return SessionFlags.enabled;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cf.aj(" + ')');
        }
    }

    @Override
    public int getTick() {
        return 594523323 * WorldTick.tickCount;
    }

    @Override
    public boolean isLoginPending() {
        return LoginFlags.loginState * 382327387 < 3;
    }

    @Override
    public boolean isMenuVisible() {
        return client.loadingComplete;
    }

    @Override
    public boolean isUiReady() {
        return client.loadingComplete;
    }

    @Override
    public int lookupObjectIdB(Widget3 widget, int index) {
        return IdLookup.lookup(widget, index, -1808018837);
    }

    @Override
    public int getTickCount() {
        return 594523323 * WorldTick.tickCount;
    }

    @Override
    public int lookupObjectIdC(Widget3 widget, int index) {
        return IdLookup.lookup(widget, index, -1808018837);
    }

    @Override
    public int getTickTotal() {
        return 594523323 * WorldTick.tickCount;
    }

    @Override
    public boolean isFullscreen(int guard) {
        try {
            return client.altDetail;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cf.aa(" + ')');
        }
    }

    public static final int measureText(String text, String fontName, int x, int y, int width, int height, int guard) {
        try {
            // Forwards to TextUtil.measure, passing fixed trailing arguments (-1, false, 0) after
            // the caller's geometry; the caller's guard is not passed on.
            return TextUtil.measure(text, fontName, x, y, width, height, -1, false, 0, -1151427448);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cf.fg(" + ')');
        }
    }

    @Override
    public boolean isAltDetail() {
        return client.altDetail;
    }

    @Override
    public int getWorldViewIndex() {
        return client.activeWorld.worldViewId * 610586707;
    }

    @Override
    public int lookupObjectIdD(Widget3 widget, int index) {
        return IdLookup.lookup(widget, index, -1808018837);
    }

    @Override
    public int getTickAlt() {
        return 594523323 * WorldTick.tickCount;
    }

    @Override
    public boolean isLoginPhase() {
        return LoginFlags.loginState * -226351927 < 3;
    }

    @Override
    public boolean isAudioEnabled() {
        return SessionFlags.enabled;
    }

    @Override
    public int getWorldViewOrdinal() {
        return client.activeWorld.worldViewId * 2059804153;
    }

    @Override
    public int lookupObjectIdE(Widget3 widget, int index) {
        return IdLookup.lookup(widget, index, -1808018837);
    }

    @Override
    public int getCameraZ() {
        return client.cameraValue * 1878030181;
    }

    @Override
    public int getCameraPitch() {
        return client.cameraValue * 1878030181;
    }

    @Override
    public int getCameraYaw() {
        return client.cameraValue * 1878030181;
    }

    public static void resetCaches(byte guard) {
        try {
            // Drops both cache references and zeroes the shared active world id in
            // WorldViewManager, so later readers of those statics see them empty; nothing else is
            // released here.
            ResourceCache.cache = null;
            ModelCache.cache = null;
            WorldViewManager.activeWorldId = 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cf.ah(" + ')');
        }
    }

    static final int fillWorldView(FrameCache view, int x, int y, int z, byte guard) {
        try {
            // The result is whatever FrameCache.fill returns for these coordinates; a null view
            // fails here and the error is wrapped.
            return view.fill(x, y, z, 1170451889);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cf.cq(" + ')');
        }
    }

    @Override
    public int getRegionBase() {
        return client.currentRegion.regionId * -1121321945;
    }

    @Override
    public boolean isServerConnected() {
        return client.loggedIn;
    }

    public static void flushInput(byte guard) {
        try {
            // Delegates to the shared InputHandler instance; if that static is unset, the
            // resulting exception is wrapped like the others.
            InputHandler.instance.flush();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cf.aq(" + ')');
        }
    }
}
