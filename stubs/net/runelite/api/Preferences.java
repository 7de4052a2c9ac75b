// Stand-in for the plugin host's game API: the client's saved preferences
package net.runelite.api;

public interface Preferences
{
	int getSoundEffectVolume();

	void setSoundEffectVolume(int volume);

	int getAreaSoundEffectVolume();

	void setAreaSoundEffectVolume(int volume);

	boolean getHideUsername();

	String getRememberedUsername();

	void setRememberedUsername(String username);
}
