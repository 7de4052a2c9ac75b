/*
 * Supplies threads for animation loading through the ThreadFactory contract, each created with the
 * same fixed name. It also has a helper that reads a widget's stored delay by multiplying it by a
 * fixed factor.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class AnimLoadThreadFactory implements ThreadFactory {
	public static final int PRIORITY_LOW = 3;
	public static final int PRIORITY_HIGH = 12;

	public Thread createThread(Runnable runnable) {
		return new Thread(runnable, "OSRS Maya Anim Load");
	}

	@Override
	public Thread newThread(Runnable runnable) {
		try {
			return new Thread(runnable, "OSRS Maya Anim Load");
		} catch (RuntimeException e) {
			// The wrapper adds this method's tag to any RuntimeException from thread creation
			// before rethrowing.
			throw ErrorWrapper.wrap(e, "rd.newThread(" + ')');
		}
	}

	public static int getWidgetDelay(DelayedWidget widget) {
		return widget.delay * -800208215;
	}
}
