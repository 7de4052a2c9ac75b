/*
 * Gathers unrelated static helpers: a best-effort browser launcher, a float tolerance test around
 * zero, a reference clear on a holder, and a region pass that hands a loaded interface's full
 * widget array to RangeProcessor.processRange. The tolerance and region helpers catch
 * RuntimeException and rethrow it through ErrorWrapper.wrap with a short tag naming the method.
 */
package unnamed;

import java.awt.Desktop;
import java.net.URI;

public class BrowserUtil {
    
    static final int LIMIT_A = 10;
    public static final int LIMIT_B = 7;
    static final int SEED_BROWSER = 1076101390;
    
    public static float[] getFloatArray(FloatBufferHolder holder) {
        if (holder == null)
            holder.load();
        return holder.buffer.values;
    }
    
    /**
     * Throws unconditionally, so the class is used only through its static members.
     */
    BrowserUtil() throws Throwable {
        throw new Error();
    }
    
    /**
     * Best effort: nothing happens when the desktop or its BROWSE action is unsupported, and a
     * malformed URI or a launch failure is swallowed, so callers get no signal either way.
     */
    public static void openBrowser(String url) {
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            if (desktop.isSupported(Desktop.Action.BROWSE)) {
                try {
                    desktop.browse(new URI(url));
                } catch (Exception exception) {
                    /* empty */
                }
            }
        }
    }
    
    static boolean isNearZero(float f, int i) {
        try {
            // The window is open at both ends: 0.0005 gives true, while 0.0009765625 itself and
            // 0.001 give false.
            if (f < 0.0009765625F) {
                if (i <= 1773041565)
                    throw new IllegalStateException();
                if (f > -0.0009765625F) {
                    if (i <= 1773041565)
                        throw new IllegalStateException();
                    return true;
                }
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "su.aq(" + ')');
        }
    }
    
    public static void clearField(ReferenceHolder holder) {
        if (holder == null) {
            holder.release();
        } else
            holder.reference = null;
    }
    
    public static final void processRegion(int x, int y, int plane,
                                           boolean render,
                                           GameContext state,
                                           FrameListener buffer, int seed) {
        try {
            // When the interface for x fails to load, nothing is processed; otherwise the whole
            // widget array of slot x, indices 0 to length-1, is handed on.
            if (!state.loadInterface(x, (byte) -107)) {
                if (seed >= -1484208701)
                    return;
            } else
                RangeProcessor.processRange(state.widgets[x], 0,
                                 state.widgets[x].length - 1, -1, -1, y, plane,
                                 render, state, buffer, -594584403);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "su.ae(" + ')');
        }
    }
}
