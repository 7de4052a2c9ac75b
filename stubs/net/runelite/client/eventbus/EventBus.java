// Stand-in for the plugin host's event bus: calls the @Subscribe methods of registered objects.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Singleton;

@Singleton
public class EventBus
{
	private static final class Handler
	{
		final Object target;
		final Method method;

		Handler(Object target, Method method)
		{
			this.target = target;
			this.method = method;
		}
	}

	private final List<Handler> handlers = new ArrayList<>();

	public synchronized void register(Object target)
	{
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass())
		{
			for (Method m : c.getDeclaredMethods())
			{
				if (m.isAnnotationPresent(Subscribe.class) && m.getParameterCount() == 1)
				{
					m.setAccessible(true);
					handlers.add(new Handler(target, m));
				}
			}
		}
	}

	public synchronized void unregister(Object target)
	{
		handlers.removeIf(h -> h.target == target);
	}

	public void post(Object event)
	{
		List<Handler> snapshot;
		synchronized (this)
		{
			snapshot = new ArrayList<>(handlers);
		}
		for (Handler h : snapshot)
		{
			if (h.method.getParameterTypes()[0].isInstance(event))
			{
				try
				{
					h.method.invoke(h.target, event);
				}
				catch (IllegalAccessException e)
				{
					throw new IllegalStateException(e);
				}
				catch (InvocationTargetException e)
				{
					Throwable cause = e.getCause();
					if (cause instanceof RuntimeException)
					{
						// A subscriber's exception ends this post and reaches the poster, whereas
						// RuneLite's bus logs it and goes on to the next subscriber.
						throw (RuntimeException) cause;
					}
					throw new IllegalStateException(cause);
				}
			}
		}
	}
}
