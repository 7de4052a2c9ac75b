// Stand-in for the plugin host itself: builds the injector with the stand-in client and managers,
// starts plugins (their @Provides config, startUp, event bus), posts ticks and events, presses keys
// and renders overlays, so that a run or a test can drive plugins between ticks.
package standin;

import com.google.inject.Guice;
import com.google.inject.Injector;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.Notifier;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.input.KeyManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;

public class Host
{
	public final StandInClient client = new StandInClient();
	public final Injector injector = Guice.createInjector(binder -> binder.bind(Client.class).toInstance(client));
	public final ConfigManager configManager = injector.getInstance(ConfigManager.class);
	public final EventBus eventBus = injector.getInstance(EventBus.class);
	public final OverlayManager overlayManager = injector.getInstance(OverlayManager.class);
	public final KeyManager keyManager = injector.getInstance(KeyManager.class);
	public final ClientToolbar clientToolbar = injector.getInstance(ClientToolbar.class);
	public final PluginManager pluginManager = injector.getInstance(PluginManager.class);
	public final Notifier notifier = injector.getInstance(Notifier.class);

	/** Creates the plugin in a child injector that reads its @Provides methods, starts it and registers it. */
	public <T extends Plugin> T start(Class<T> type)
	{
		try
		{
			T plugin = type.getDeclaredConstructor().newInstance();
			Injector child = injector.createChildInjector(plugin, binder -> binder.bind(type).toInstance(plugin));
			child.injectMembers(plugin);
			pluginManager.add(plugin);
			call(plugin, "startUp");
			eventBus.register(plugin);
			return plugin;
		}
		catch (Exception e)
		{
			throw new IllegalStateException("could not start " + type.getSimpleName(), e);
		}
	}

	public void stop(Plugin plugin)
	{
		try
		{
			eventBus.unregister(plugin);
			call(plugin, "shutDown");
			pluginManager.remove(plugin);
		}
		catch (Exception e)
		{
			throw new IllegalStateException("could not stop " + plugin.getName(), e);
		}
	}

	/** startUp and shutDown are protected in the plugin's own package; the host calls them as the host does. */
	private static void call(Plugin plugin, String name) throws Exception
	{
		Method m = Plugin.class.getDeclaredMethod(name);
		m.setAccessible(true);
		try
		{
			m.invoke(plugin);
		}
		catch (InvocationTargetException e)
		{
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	/** One game tick: the client's tick count goes up, then GameTick is posted. */
	public void tick()
	{
		client.setTickCount(client.getTickCount() + 1);
		eventBus.post(new GameTick());
	}

	public void post(Object event)
	{
		eventBus.post(event);
	}

	public void pressKey(int keyCode)
	{
		pressKey(keyCode, 0);
	}

	/** Hands a press and release of the key to every registered key listener. */
	public void pressKey(int keyCode, int modifiers)
	{
		Component source = client.getCanvas();
		long now = System.currentTimeMillis();
		keyManager.processKey(
			new KeyEvent(source, KeyEvent.KEY_PRESSED, now, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED),
			new KeyEvent(source, KeyEvent.KEY_RELEASED, now, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED));
	}

	/** Renders one overlay onto a transparent image the size of the canvas. */
	public BufferedImage render(Overlay overlay)
	{
		BufferedImage image = new BufferedImage(765, 503, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		overlay.render(g);
		g.dispose();
		return image;
	}
}
