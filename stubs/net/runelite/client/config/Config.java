// Stand-in for the plugin host's config marker interface.
package net.runelite.client.config;

public interface Config
{
}
