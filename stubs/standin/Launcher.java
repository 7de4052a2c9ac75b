// Stand-in for the plugin host's start: sets the group.key=value settings given, starts the named plugins
// (all in the build when none is named) in the stand-in host, posts a few game ticks, renders every
// overlay into a PNG file and prints the stats of each plugin that shares them with the hub.
package standin;

import com.lorrodex.PluginStats;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import net.runelite.api.GameState;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.Overlay;

public class Launcher
{
	/** Every plugin in the build, by the name its descriptor gives. */
	public static final Map<String, Class<? extends Plugin>> PLUGINS = new LinkedHashMap<>();

	static
	{
		PLUGINS.put("aMonitor", com.elvodex.ActivityMonitorPlugin.class);
		PLUGINS.put("aDaltelix", com.daltelix.DaltelixPlugin.class);
		PLUGINS.put("aTears", com.vallerio.TearsPlugin.class);
		PLUGINS.put("aTotems", com.valtanex.TotemsPlugin.class);
		PLUGINS.put("aSelberio", com.selberio.SelberioPlugin.class);
		PLUGINS.put("aTravel", com.travel.TravelPlugin.class);
		PLUGINS.put("aCombat", com.jallaro.CombatPlugin.class);
		PLUGINS.put("aPritevia", com.pritevia.PriteviaPlugin.class);
		PLUGINS.put("aGauntlet", com.ralremex.GauntletPlugin.class);
		PLUGINS.put("aSpice", com.sydetix.SpicePlugin.class);
		PLUGINS.put("aToa", com.telvirel.ToaPlugin.class);
		PLUGINS.put("aZulrah", com.valtelin.ZulrahPlugin.class);
		PLUGINS.put("aCrabs", com.cytavex.CrabsPlugin.class);
		PLUGINS.put("aDailies", com.calmetia.DailiesPlugin.class);
		PLUGINS.put("aCalvarion", com.dramedex.DramedexPlugin.class);
		PLUGINS.put("aFoundry", com.draririo.FoundryPlugin.class);
		PLUGINS.put("aLeviathan", com.dorsario.LeviathanPlugin.class);
		PLUGINS.put("aHybrid", com.lansabex.HybridPlugin.class);
		PLUGINS.put("aSyreria", com.syreria.SyreriaPlugin.class);
		PLUGINS.put("aSailing", com.miravel.SailingPlugin.class);
		PLUGINS.put("aRemote", com.remote.RemotePlugin.class);
		PLUGINS.put("aFish", com.callenia.FishPlugin.class);
		// the hub starts last, so its panel lists every plugin started before it
		PLUGINS.put("aHub", com.lorrodex.HubPlugin.class);
	}

	public static void main(String[] args) throws IOException
	{
		System.setProperty("java.awt.headless", "true");
		Host host = new Host();
		List<String> names = new ArrayList<>();
		for (String arg : args)
		{
			// group.key=value sets a config value before the plugins start
			int eq = arg.indexOf('=');
			int dot = arg.indexOf('.');
			if (eq > dot && dot > 0)
			{
				host.configManager.setConfiguration(arg.substring(0, dot), arg.substring(dot + 1, eq), arg.substring(eq + 1));
			}
			else
			{
				names.add(arg);
			}
		}
		if (names.isEmpty())
		{
			names.addAll(PLUGINS.keySet());
		}
		for (String name : names)
		{
			if (!PLUGINS.containsKey(name))
			{
				System.err.println("Unknown plugin " + name + "; known: " + PLUGINS.keySet());
				System.exit(2);
			}
		}
		host.client.setGameState(GameState.LOGGED_IN);
		List<Plugin> started = new ArrayList<>();
		// in the table's order, whatever order they are named in, so a plugin that looks another up at its
		// start finds it started
		for (Map.Entry<String, Class<? extends Plugin>> entry : PLUGINS.entrySet())
		{
			if (names.contains(entry.getKey()))
			{
				started.add(host.start(entry.getValue()));
				System.out.println("Started " + entry.getKey());
			}
		}
		for (int i = 0; i < 5; i++)
		{
			host.tick();
		}
		File dir = new File("target/overlays");
		dir.mkdirs();
		int n = 0;
		for (Overlay overlay : host.overlayManager.getOverlays())
		{
			File out = new File(dir, (n++) + "-" + overlay.getClass().getSimpleName() + ".png");
			ImageIO.write(host.render(overlay), "png", out);
			System.out.println("Rendered " + out);
		}
		for (Plugin plugin : started)
		{
			if (plugin instanceof PluginStats)
			{
				System.out.println(plugin.getName() + " stats:");
				for (PluginStats.StatEntry stat : ((PluginStats) plugin).getStats())
				{
					System.out.println("  " + stat.label + ": " + stat.value);
				}
			}
		}
	}
}
