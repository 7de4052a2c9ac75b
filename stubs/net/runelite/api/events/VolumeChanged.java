// Stand-in for the plugin host's game API: event, a volume setting changed
package net.runelite.api.events;

public class VolumeChanged
{
	public enum Type
	{
		MUSIC,
		EFFECTS,
		AREA
	}

	private final Type type;

	public VolumeChanged(Type type)
	{
		this.type = type;
	}

	public Type getType()
	{
		return type;
	}
}
