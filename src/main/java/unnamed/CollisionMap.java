/*
 * Only declarations, with no bodies, so every value comes wholly from the implementing class.
 * Apart from the lookups at the end, no method takes any argument beyond the guard that some of
 * them carry.
 */
package unnamed;

/**
 * The client state GameStateReader reads out: login and loading, ticks, camera, region and world view.
 */
public interface CollisionMap {
	boolean isAltDetail();

	boolean isAudioEnabled();

	boolean isConnected();

	boolean isFlagSet(int guard);

	boolean isFullscreen(int guard);

	boolean isGameReady();

	boolean isLoadingComplete(int guard);

	boolean isLoggedIn(int guard);

	boolean isLoginPending();

	boolean isLoginPhase();

	boolean isLoginStateReady(int guard);

	boolean isMenuVisible();

	boolean isSceneReady();

	boolean isServerConnected();

	boolean isSessionReady();

	boolean isUiReady();

	int getActiveWorldViewId(int guard);

	int getCameraPitch();

	int getCameraX();

	int getCameraY(int guard);

	int getCameraYaw();

	int getCameraZ();

	int getRegionBase();

	int getRegionId(int guard);

	int getTick();

	int getTickAlt();

	int getTickCount();

	int getTickOffset(int guard);

	int getTickTotal();

	int getWorldTick();

	int getWorldViewId();

	int getWorldViewIndex();

	int getWorldViewOrdinal();

	/**
	 * There are five lookups from a widget and an index to an object id. Only this first one takes
	 * a byte guard; the other four take just the widget and the index.
	 */
	int lookupObjectId(Widget3 widget, int index, byte guard);

	int lookupObjectIdB(Widget3 widget, int index);

	int lookupObjectIdC(Widget3 widget, int index);

	int lookupObjectIdD(Widget3 widget, int index);

	int lookupObjectIdE(Widget3 widget, int index);
}
