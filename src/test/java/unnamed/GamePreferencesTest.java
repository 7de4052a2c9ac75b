/*
 * Tests GamePreferences: saving to preferences.dat in a temporary directory and loading it back,
 * decoding each stored version, the volume events it posts, the defaults when no file exists, and
 * its small settings map. setUp installs a client whose callbacks append to posted, plus a
 * FileConfig with no-op decoding whose location is the temporary directory. tearDown clears these
 * statics and CacheEntry.preferences, so no test sees another's state.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import net.runelite.api.events.VolumeChanged;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInClient;

class GamePreferencesTest
{
	@TempDir
	File dir;

	final List<Object> posted = new ArrayList<>();

	@BeforeEach
	void setUp()
	{
		StandInClient client = new StandInClient();
		// Every event the preferences post through the client lands in posted, where the volume
		// test counts them.
		client.callbacks = posted::add;
		ChatGroup.clientInstance = client;
		FileConfig.instance = new FileConfig()
		{
			@Override
			void decodeOpcode(PacketBuffer buffer, int opcode, int version, short guard)
			{
			}

			@Override
			void postDecode()
			{
			}
		};
		FileConfig.instance.location = dir;
		CacheEntry.preferences = null;
	}

	@AfterEach
	void tearDown()
	{
		FileConfig.instance = null;
		CacheEntry.preferences = null;
		ChatGroup.clientInstance = null;
	}

	@Test
	void preferencesSavedToTheFileAndReadBack()
	{
		GamePreferences preferences = new GamePreferences();
		CacheEntry.preferences = preferences;
		preferences.setSoundEffectVolume(60);
		preferences.setRememberedUsername("Zezima");
		preferences.setMusicVolume(40, 0);
		preferences.setAreaVolume(70, (byte) 0);
		preferences.setZoomLevel(5);
		preferences.setMuteFlag(true);
		// Setting names are stored regardless of case, so Brightness is read back below as
		// brightness.
		preferences.putSetting("Brightness", 3, 1684471170);
		preferences.setMasterVolume(0.5D);

		assertTrue(new File(dir, "preferences.dat").isFile());
		GamePreferences loaded = GamePreferences.loadPreferences();
		assertEquals(40, loaded.getMusicVolume((byte) 0));
		assertEquals(60, loaded.getSoundEffectVolume());
		assertEquals(70, loaded.getAreaSoundEffectVolume());
		assertEquals(5, loaded.getZoomLevel(0));
		assertEquals(0.5D, loaded.getMasterVolumeLevel());
		assertEquals("Zezima", loaded.getRememberedUsername());
		assertTrue(loaded.isMuted());
		assertEquals(3, loaded.getSettingValue("brightness"));
		// A new GamePreferences has window mode 2, and that value survives the save and load.
		assertEquals(2, GamePreferences.getWindowModeStatic(loaded, 0));
	}

	@Test
	void eachVersionReadsOnlyTheFieldsItCarries()
	{
		// versions 0 and 1 carry the music flag only, version 2 adds the mute flag
		assertTrue(new GamePreferences(new PacketBuffer(new byte[]{0, 1})).isMusicEnabled(0));
		assertFalse(new GamePreferences(new PacketBuffer(new byte[]{1, 1, 1})).isMuted());
		assertTrue(new GamePreferences(new PacketBuffer(new byte[]{2, 0, 1})).isMuted());

		// version 3: music, muted, then the entries; no window-mode byte yet
		GamePreferences v3 = new GamePreferences(new PacketBuffer(new byte[]{3, 1, 1, 1, 0, 0, 0, 9, 0, 0, 0, 4}));
		assertTrue(v3.isMusicEnabled(0));
		assertTrue(v3.isMuted());
		assertEquals(1, GamePreferences.getWindowModeStatic(v3, 0));
		assertEquals(1, v3.recentEntries.size());
		assertEquals(4, v3.recentEntries.get(9));
		assertNull(v3.getRememberedUsername());

		// version 7: window mode, name, hide flag, master and the three volumes; zoom not yet
		GamePreferences v7 = new GamePreferences(new PacketBuffer(new byte[]{7, 0, 0, 3, 0, 'b', 'o', 'b', 0, 1, 50, 10, 20, 30}));
		assertFalse(v7.isMusicEnabled(0));
		assertEquals(3, GamePreferences.getWindowModeStatic(v7, 0));
		assertEquals("bob", v7.getRememberedUsername());
		assertTrue(v7.getHideUsername());
		assertEquals(0.5D, v7.getMasterVolumeLevel());
		assertEquals(10, v7.getMusicVolume((byte) 0));
		assertEquals(20, v7.getSoundEffectVolume());
		assertEquals(30, v7.getAreaSoundEffectVolume());
		assertEquals(-1, v7.getZoomLevel(0));

		// version 12, as encodeSettings writes it: zoom, area mute, display mode, voice, stereo
		GamePreferences source = new GamePreferences();
		source.setZoomLevel(7);
		source.setAreaMuted(true, (byte) 0);
		source.setDisplayMode(3);
		GamePreferences.setVoiceVolumeStatic(source, 90, 0);
		source.setStereoEnabled(true, 0);
		PacketBuffer encoded = source.encodeSettings((byte) 0);
		assertEquals(12, encoded.payload[0]);
		GamePreferences v12 = new GamePreferences(new PacketBuffer(encoded.payload));
		assertEquals(7, v12.getZoomLevel(0));
		assertTrue(v12.getAreaMuted());
		assertEquals(3, v12.getDisplayModeValue());
		assertEquals(90, v12.getVoiceVolume(0));
		assertFalse(v12.isStereoEnabled());

		// a version above 12 is not read: every field keeps its default
		GamePreferences v13 = new GamePreferences(new PacketBuffer(new byte[]{13, 1, 1}));
		assertFalse(v13.isMusicEnabled(0));
		assertEquals(127, v13.getMusicVolume((byte) 0));
	}

	@Test
	void volumesPostTheirChangeThroughTheClient()
	{
		// Creating one GamePreferences posts three VolumeChanged events, in the order music,
		// effects, area.
		new GamePreferences();
		assertEquals(3, posted.size());
		assertEquals(VolumeChanged.Type.MUSIC, ((VolumeChanged) posted.get(0)).getType());
		assertEquals(VolumeChanged.Type.EFFECTS, ((VolumeChanged) posted.get(1)).getType());
		assertEquals(VolumeChanged.Type.AREA, ((VolumeChanged) posted.get(2)).getType());
	}

	@Test
	void aMissingFileGivesTheDefaults()
	{
		// No preferences.dat exists, so load returns the defaults: music 127, voice 25, master 0.8
		// and window mode 2. Loading does not create the file.
		GamePreferences loaded = GamePreferences.loadPreferences();
		assertEquals(127, loaded.getMusicVolume((byte) 0));
		assertEquals(25, loaded.getVoiceVolume(0));
		assertEquals(0.8D, loaded.getMasterVolumeLevel());
		assertEquals(2, GamePreferences.getWindowModeStatic(loaded, 0));
		assertFalse(new File(dir, "preferences.dat").exists());
	}

	@Test
	void settingNamesIgnoreCaseAndTheEleventhEvictsTheFirst()
	{
		GamePreferences preferences = new GamePreferences();
		// Ten settings fill the map. Rewriting key0 in another case updates it instead of adding
		// an eleventh, and does not make it newer. key10 then evicts key0 and the size stays at
		// 10. A missing name reads as 0.
		for (int i = 0; i < 10; i++)
		{
			preferences.putSetting("Key" + i, i + 1, 1684471170);
		}
		assertEquals(1, preferences.getSettingValue("KEY0"));
		preferences.putSetting("key0", 50, 1684471170);
		assertEquals(10, preferences.recentEntries.size());
		preferences.putSetting("key10", 11, 1684471170);
		assertFalse(preferences.hasSetting("key0"));
		assertEquals(0, preferences.getSettingValue("key0"));
		assertEquals(11, preferences.getSettingValue("key10"));
		assertEquals(10, preferences.recentEntries.size());
	}
}
