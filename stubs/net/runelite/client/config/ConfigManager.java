// Stand-in for the plugin host's config manager: keeps values by group and key, and answers
// a @ConfigGroup interface with the stored value of each @ConfigItem or the method's default.
package net.runelite.client.config;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.inject.Singleton;

@Singleton
public class ConfigManager
{
	private final Map<String, String> values = new TreeMap<>();

	public synchronized String getConfiguration(String group, String key)
	{
		return values.get(group + "." + key);
	}

	public synchronized void setConfiguration(String group, String key, String value)
	{
		values.put(group + "." + key, value);
	}

	/** Every stored "group.key" that starts with the prefix. */
	public synchronized List<String> getConfigurationKeys(String prefix)
	{
		List<String> keys = new ArrayList<>();
		for (String k : values.keySet())
		{
			if (k.startsWith(prefix))
			{
				keys.add(k);
			}
		}
		return keys;
	}

	@SuppressWarnings("unchecked")
	public <T extends Config> T getConfig(Class<T> type)
	{
		ConfigGroup group = type.getAnnotation(ConfigGroup.class);
		if (group == null)
		{
			throw new IllegalArgumentException(type + " has no @ConfigGroup");
		}
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			if (method.getDeclaringClass() == Object.class)
			{
				switch (method.getName())
				{
					case "equals":
						return proxy == args[0];
					case "hashCode":
						return System.identityHashCode(proxy);
					default:
						return type.getSimpleName();
				}
			}
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			if (item != null)
			{
				String stored = getConfiguration(group.value(), item.keyName());
				if (stored != null)
				{
					// A stored value that fails to parse throws out of the getter, whereas
					// RuneLite's handler logs it and falls back to the method's default.
					return parse(method.getReturnType(), stored);
				}
			}
			if (method.isDefault())
			{
				return MethodHandles.privateLookupIn(type, MethodHandles.lookup())
					.unreflectSpecial(method, type).bindTo(proxy).invokeWithArguments(args == null ? new Object[0] : args);
			}
			return null;
		});
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object parse(Class<?> type, String value)
	{
		if (type == boolean.class || type == Boolean.class)
		{
			return Boolean.parseBoolean(value);
		}
		if (type == int.class || type == Integer.class)
		{
			return Integer.parseInt(value);
		}
		if (type == double.class || type == Double.class)
		{
			return Double.parseDouble(value);
		}
		if (type == long.class || type == Long.class)
		{
			return Long.parseLong(value);
		}
		if (type == Keybind.class)
		{
			return Keybind.parse(value);
		}
		if (type.isEnum())
		{
			return Enum.valueOf((Class<Enum>) type, value);
		}
		// Any other return type, such as Color, gets the raw stored string, whereas RuneLite's
		// manager converts many more types.
		return value;
	}
}
