package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.runelite.api.Preferences;
import net.runelite.api.events.VolumeChanged;

public class GamePreferences implements Preferences {
   static ConfigCache configCache;
   /**
    * Capacity given to the buffer in each encode method; the literal 419 used there matches it. It
    * has to hold the fixed fields, eight bytes per stored setting and the encoded username.
    */
   static final int PACKET_SIZE = 419;
   /**
    * Held multiplied: setters store value × -185624591 and readers return field × 1738963217, so
    * read and write it only through those methods.
    */
   int musicVolume;
   static final int HEIGHT_LIMIT = 320;
   static int pendingCount;
   boolean hideUsername;
   boolean muted;
   boolean areaMuted;
   /**
    * Equals the format byte the encoders write first and the highest format byte the buffer
    * constructor accepts.
    */
   static final int FIELD_COUNT = 12;
   int soundEffectVolume;
   /**
    * A plain double fraction that defaults to 0.8. It is saved as a whole-number percent byte, so
    * 0.8 is written as 80 and read back as 80 / 100.0.
    */
   double masterVolume;
   boolean musicEnabled;
   int areaVolume;
   int zoomLevel;
   /**
    * May be null. The encoders write an empty string in its place.
    */
   String rememberedUsername;
   int windowMode;
   int voiceVolume;
   /**
    * Held multiplied. The opacity getters divide the recovered value by 100, so setters take a
    * percentage.
    */
   int opacity;
   boolean stereoEnabled;
   static SettingsCache sharedSettings;
   /**
    * Named integer settings, keyed by hashSettingKey of the name. The LinkedHashMap's insertion
    * order decides eviction: at ten entries, the store methods drop the first-inserted entry
    * before adding a new key. Replacing an existing key keeps its old position, so an
    * often-updated setting can still be the one evicted.
    */
   final Map recentEntries = new LinkedHashMap();
   static int lastUpdate;
   /**
    * Held multiplied. It is the only scalar preference saved as a four-byte int rather than a
    * single byte.
    */
   int displayMode;
   public static final int VERSION = 16;

   boolean isStereoEnabled() {
      return this.stereoEnabled;
   }

   /**
    * Reads through the same multiplier the encoders use, so the result matches what a save would
    * persist.
    */
   int getDisplayModeCurrent() {
      return -1288742847 * this.displayMode;
   }

   String getStoredUsername(byte guard) {
      try {
         return this.rememberedUsername;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.ag(" + ')');
      }
   }

   /**
    * Gives the music level in the form the encoders write as a byte.
    */
   int getMusicVolume(byte guard) {
      try {
         return 1738963217 * this.musicVolume;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.ay(" + ')');
      }
   }

   public double getMasterVolumeLevel() {
      return this.masterVolume;
   }

   /**
    * The lookup is case-insensitive, because the name is lowercased before hashing: "Volume" and
    * "volume" find the same entry. Two different names whose hashes match also share one entry.
    */
   boolean hasSetting(String name) {
      int key = hashSettingKey(this, name, (byte)52);
      return this.recentEntries.containsKey(key);
   }

   /**
    * Returns 0 both when the name is absent and when 0 was stored. Use hasSetting to tell the two
    * apart.
    */
   int getSettingValue(String name) {
      int key = hashSettingKey(this, name, (byte)8);
      return !this.recentEntries.containsKey(key)?0:((Integer)this.recentEntries.get(key)).intValue();
   }

   /**
    * Builds preferences from the file at FileConfig.instance.location. It starts from a default
    * instance, which is returned unchanged if opening, reading or parsing fails. The file is read
    * whole into one array sized by its length and then wrapped in a PacketBuffer for the buffer
    * constructor.
    */
   static GamePreferences loadDefaultPreferences() {
      BoundedRandomAccessFile file = null;
      GamePreferences preferences = new GamePreferences();

      try {
         file = FileOpener.open("", FileConfig.instance.location, false, (byte)61);
         byte[] data = new byte[(int)file.getFileLength(1620909827)];
         int offset = 0;

         // readBytes can return fewer bytes than asked for, so the loop keeps reading until the
         // array is full. A -1 before then means the file ended early; it becomes an IOException
         // so the defaults are kept.
         while(offset < data.length) {
            int read = file.readBytes(data, offset, data.length - offset, (byte)109);
            if(read == -1) {
               throw new IOException();
            }

            offset += read;
         }

         // Assigned only once the constructor finishes, so an exception partway through parsing
         // leaves the default instance in place.
         preferences = new GamePreferences(new PacketBuffer(data));
      } catch (Exception e) {
         ;
      }

      // Closing runs in its own try block, so a failed close neither discards the loaded result
      // nor escapes the method.
      try {
         if(file != null) {
            file.closeWithFlag((byte)-73);
         }
      } catch (Exception e) {
         ;
      }

      return preferences;
   }

   int getSettingOrZero(String name) {
      int key = hashSettingKey(this, name, (byte)21);
      return !this.recentEntries.containsKey(key)?0:((Integer)this.recentEntries.get(key)).intValue();
   }

   /**
    * Posts an EFFECTS VolumeChanged event on the client's callback bus. The event carries only the
    * type, so listeners must query the getters for the new level.
    */
   public void fireEffectsVolumeChanged(int guard) {
      ChatGroup.clientInstance.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.EFFECTS));
   }

   int getDisplayModeValue() {
      return -1288742847 * this.displayMode;
   }

   int getZoomLevelInt(int guard) {
      try {
         return this.zoomLevel * 1716247115;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.be(" + ')');
      }
   }

   int getStoredValue(String name) {
      int key = hashSettingKey(this, name, (byte)39);
      return !this.recentEntries.containsKey(key)?0:((Integer)this.recentEntries.get(key)).intValue();
   }

   /**
    * Public entry to encodeSettings. It produces the same bytes the save methods write to the
    * file.
    */
   public PacketBuffer getEncodedSettings() {
      return this.encodeSettings((byte)16);
   }

   int getAreaVolumeCurrent() {
      return this.areaVolume * 798504663;
   }

   /**
    * One of several muted setters that differ only in the code passed to ChangeNotifier.
    */
   void setMuted(boolean value) {
      this.muted = value;
      ChangeNotifier.notifyChanged(1975834052);
   }

   void putSettingEntry(String name, int value) {
      // The eviction test applies only to a new key. Updating one of ten stored names replaces its
      // value in place, so this method never grows the map past ten. Example: with ten entries,
      // storing an eleventh name removes the first-inserted entry and appends the new one, leaving
      // ten.
      int key = hashSettingKey(this, name, (byte)26);
      // evicts the oldest entry once ten are stored
      if(this.recentEntries.size() >= 10 && !this.recentEntries.containsKey(key)) {
         Iterator iterator = this.recentEntries.entrySet().iterator();
         iterator.next();
         iterator.remove();
      }

      this.recentEntries.put(key, value);
      ChangeNotifier.notifyChanged(-1165601790);
   }

   public boolean isAreaMuted(int guard) {
      try {
         return this.areaMuted;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.am(" + ')');
      }
   }

   boolean hasSettingKey(String name, int guard) {
      try {
         int key = hashSettingKey(this, name, (byte)114);
         return this.recentEntries.containsKey(key);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.bg(" + ')');
      }
   }

   void setHideUsernameFlag(boolean value) {
      this.hideUsername = value;
      ChangeNotifier.notifyChanged(1430128453);
   }

   /**
    * Takes a percentage. getOpacityFraction later divides the recovered value by 100.
    */
   void setOpacityCurrent(int value) {
      this.opacity = value * -361546495;
      ChangeNotifier.notifyChanged(-652456157);
   }

   void setMuteNow(boolean value) {
      this.muted = value;
      ChangeNotifier.notifyChanged(832478818);
   }

   boolean hasSettingEntry(String name) {
      int key = hashSettingKey(this, name, (byte)10);
      return this.recentEntries.containsKey(key);
   }

   public static void setAreaVolumeStatic(GamePreferences preferences, int value) {
      if(preferences == null) {
         preferences.toggleAreaMuted();
      }

      // Stores the area volume and notifies. Unlike setAreaVolume, it posts no VolumeChanged
      // event.
      preferences.areaVolume = -877585177 * value;
      ChangeNotifier.notifyChanged(48405695);
   }

   void setStereoEnabled(boolean value, int guard) {
      try {
         this.stereoEnabled = value;
         ChangeNotifier.notifyChanged(-401100723);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.bc(" + ')');
      }
   }

   /**
    * Posts the EFFECTS event before calling ChangeNotifier.notifyChanged.
    */
   void setSoundEffectLevel(int value, int guard) {
      try {
         this.soundEffectVolume = value * -51038049;
         this.fireEffectsVolumeChanged(-1);
         ChangeNotifier.notifyChanged(-1503023604);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.ar(" + ')');
      }
   }

   public void fireMusicVolumeChanged(int guard) {
      ChatGroup.clientInstance.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.MUSIC));
   }

   /**
    * Takes the fraction directly. For example, 0.5 is saved by the encoders as a percent byte of
    * 50.
    */
   void setMasterVolumeValue(double value) {
      this.masterVolume = value;
      ChangeNotifier.notifyChanged(1780856904);
   }

   boolean isStereoFlag() {
      return this.stereoEnabled;
   }

   public int getDisplayModeRaw() {
      return this.displayMode * -1288742847;
   }

   void setMuteFlag(boolean value) {
      this.muted = value;
      ChangeNotifier.notifyChanged(1250729340);
   }

   /**
    * Treats the recovered opacity as a percentage, so a stored 75 yields 0.75F. The multiplication
    * is done in int arithmetic before the float division.
    */
   float getOpacityFraction(int guard) {
      try {
         return 1293271809 * this.opacity / 100.0F;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.bo(" + ')');
      }
   }

   boolean checkHideUsername() {
      return this.hideUsername;
   }

   boolean isHideUsername(byte guard) {
      try {
         return this.hideUsername;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.aa(" + ')');
      }
   }

   void updateHideUsername(boolean value, int guard) {
      try {
         this.hideUsername = value;
         ChangeNotifier.notifyChanged(-977209488);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.ai(" + ')');
      }
   }

   int getStoredInt(String name) {
      int key = hashSettingKey(this, name, (byte)15);
      return !this.recentEntries.containsKey(key)?0:((Integer)this.recentEntries.get(key)).intValue();
   }

   /**
    * Copies client.zoomSetting, read through its own multiplier, into the zoom level of the shared
    * CacheEntry.preferences. setZoomLevelRaw also fires the change notification.
    */
   static void resetPreferencesOnClient(byte guard) {
      try {
         CacheEntry.preferences.setZoomLevelRaw(client.zoomSetting * -654838721, 1524119775);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.hk(" + ')');
      }
   }

   double getMasterVolumeValue(int guard) {
      try {
         return this.masterVolume;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.au(" + ')');
      }
   }

   boolean readHideUsername() {
      return this.hideUsername;
   }

   void setOpacity(int value, int guard) {
      try {
         this.opacity = value * -361546495;
         ChangeNotifier.notifyChanged(1785599557);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.bp(" + ')');
      }
   }

   int getSoundEffectCurrent() {
      return 1029038943 * this.soundEffectVolume;
   }

   public boolean isMuted() {
      return this.muted;
   }

   public double getMasterVolumeCurrent() {
      return this.masterVolume;
   }

   boolean isMusicEnabled(int guard) {
      try {
         return this.musicEnabled;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.aj(" + ')');
      }
   }

   public static int getWindowModeStatic(GamePreferences preferences, int guard) {
      if(preferences == null) {
         preferences.getZoomLevelInt(guard);
      }

      try {
         // Returns the window mode through the same multiplier the encoders and getLoginCount use.
         return preferences.windowMode * -1140009865;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.be(" + ')');
      }
   }

   void notifyMusicChanged(boolean value) {
   }

   int getVoiceVolume(int guard) {
      try {
         return this.voiceVolume * -1734347411;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.bu(" + ')');
      }
   }

   boolean hasSettingName(String name) {
      int key = hashSettingKey(this, name, (byte)76);
      return this.recentEntries.containsKey(key);
   }

   void setAreaMutedFlag(boolean value) {
      this.areaMuted = value;
      ChangeNotifier.notifyChanged(1841472469);
   }

   void setSoundEffectCurrent(int value) {
      this.soundEffectVolume = value * -51038049;
      ChangeNotifier.notifyChanged(214307648);
   }

   /**
    * Default state, used directly and as the starting point whenever loading fails. The three fire
    * calls post VolumeChanged events during construction, which needs ChatGroup.clientInstance to
    * be non-null.
    */
   GamePreferences() {
      this.hideUsername = false;
      this.areaMuted = false;
      this.masterVolume = 0.8D;
      this.musicVolume = -2099486577;
      this.fireMusicVolumeChanged(-1);
      this.soundEffectVolume = 2108102369;
      this.fireEffectsVolumeChanged(-1);
      this.areaVolume = 215832217;
      this.fireAreaVolumeChanged(-1);
      this.zoomLevel = -780312419;
      this.rememberedUsername = null;
      this.windowMode = -1568979641;
      this.voiceVolume = -1445591587;
      this.opacity = -1794911132;
      this.stereoEnabled = false;
      // markInvalid returns without changing anything. resetWindowMode then replaces the window
      // mode assigned above. The buffer constructor does not call it, so a loaded instance keeps
      // the file's window mode or the earlier default.
      this.markInvalid(true, (byte)101);
      this.resetWindowMode();
   }

   int getZoomLevel(int guard) {
      try {
         return this.zoomLevel * 1716247115;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.ac(" + ')');
      }
   }

   /**
    * Uses the same factor the buffer constructor applies when loading zoom, and notifies.
    */
   void setZoomLevel(int value) {
      this.zoomLevel = value * 780312419;
      ChangeNotifier.notifyChanged(-1439124779);
   }

   /**
    * Writes the format-12 layout that the buffer constructor reads back. The order is: format
    * byte, music and mute flags, window mode, entry count, each entry as a key int then a value
    * int, username, hide flag, master volume percent, music, effect and area volumes, zoom,
    * area-mute flag, display mode int, voice volume, stereo flag.
    */
   PacketBuffer serializeSettings() {
      PacketBuffer buffer = new PacketBuffer(419, true);
      buffer.writeByte(12, -1092026227);
      buffer.writeByte(this.musicEnabled?1:0, 145436224);
      buffer.writeByte(this.muted?1:0, -1962828172);
      buffer.writeByte(this.windowMode * -1140009865, -2014184874);
      // The count takes one byte, and the reader loads exactly that many key/value pairs. The
      // pairs must therefore follow immediately, in map iteration order.
      buffer.writeByte(this.recentEntries.size(), -1128397011);
      Iterator iterator = this.recentEntries.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         buffer.writeInt((Integer)entry.getKey(), 369176363);
         buffer.writeInt((Integer)entry.getValue(), 369176363);
      }

      String username;
      // A null username is written as an empty string, so the field is always present at this
      // position.
      if(this.rememberedUsername != null) {
         username = this.rememberedUsername;
      } else {
         username = "";
      }

      PacketBuffer.writeString(buffer, username, 1784491085);
      buffer.writeBoolean(this.hideUsername, 232670933);
      // The fraction becomes a whole percent by truncation toward zero. 0.8 becomes 80, and 0.805
      // also becomes 80, so only whole hundredths survive a save.
      buffer.writeByte((int)(this.masterVolume * 100.0D), -1275926362);
      buffer.writeByte(1738963217 * this.musicVolume, -1889224053);
      buffer.writeByte(1029038943 * this.soundEffectVolume, -1387794581);
      buffer.writeByte(798504663 * this.areaVolume, -1433871433);
      buffer.writeByte(this.zoomLevel * 1716247115, 121614049);
      buffer.writeByte(this.areaMuted?1:0, -951336184);
      // Display mode is the one scalar written as a four-byte int, and the reader uses readInt for
      // it to match.
      buffer.writeInt(this.displayMode * -1288742847, 369176363);
      buffer.writeByte(-1734347411 * this.voiceVolume, -1232497765);
      buffer.writeByte(this.stereoEnabled?1:0, -1598991918);
      return buffer;
   }

   void setAreaMutedChecked(boolean value) {
      this.areaMuted = value;
      ChangeNotifier.notifyChanged(-494797881);
   }

   int getSoundEffectLevel(int guard) {
      try {
         return 1029038943 * this.soundEffectVolume;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.ak(" + ')');
      }
   }

   int getLoginCount() {
      return this.windowMode * -1140009865;
   }

   public boolean isMusicEnabledPublic() {
      return this.musicEnabled;
   }

   public int getLoginCountPublic() {
      return this.windowMode * -1140009865;
   }

   int getMusicVolumeCurrent() {
      return 1738963217 * this.musicVolume;
   }

   /**
    * Posts an AREA VolumeChanged event. Both constructors and setAreaVolume call it.
    */
   public void fireAreaVolumeChanged(int guard) {
      ChatGroup.clientInstance.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.AREA));
   }

   boolean isStereoMode(int guard) {
      try {
         return this.stereoEnabled;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.bq(" + ')');
      }
   }

   public int getZoomLevelPublic() {
      return this.zoomLevel * 1716247115;
   }

   int getVoiceVolumeCurrent() {
      return this.voiceVolume * -1734347411;
   }

   int getLoginCountValue() {
      return this.windowMode * -1140009865;
   }

   void setAreaVolumeCurrent(int value) {
      this.areaVolume = -877585177 * value;
      ChangeNotifier.notifyChanged(1556881643);
   }

   boolean isMusicFlag() {
      return this.musicEnabled;
   }

   void setZoomLevelCurrent(int value) {
      this.zoomLevel = value * 780312419;
      ChangeNotifier.notifyChanged(1083102162);
   }

   void setMutedChecked(boolean value, int guard) {
      try {
         this.muted = value;
         ChangeNotifier.notifyChanged(-257712713);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.af(" + ')');
      }
   }

   String getLastUsername() {
      return this.rememberedUsername;
   }

   String getSavedUsername() {
      return this.rememberedUsername;
   }

   String getUsernameSetting() {
      return this.rememberedUsername;
   }

   int getMusicVolumeLevel() {
      return 1738963217 * this.musicVolume;
   }

   void setAreaMuted(boolean value, byte guard) {
      try {
         this.areaMuted = value;
         ChangeNotifier.notifyChanged(377903249);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.as(" + ')');
      }
   }

   int getZoomLevelValue() {
      return this.zoomLevel * 1716247115;
   }

   int getDisplayModeInt(int guard) {
      try {
         return -1288742847 * this.displayMode;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.ax(" + ')');
      }
   }

   void setZoomLevelRaw(int value, int guard) {
      try {
         this.zoomLevel = value * 780312419;
         ChangeNotifier.notifyChanged(1946362535);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.bl(" + ')');
      }
   }

   /**
    * Static method: it saves the shared CacheEntry.preferences instance, not a receiver. The file
    * is opened with true as the third argument, where the loaders pass false. Every exception,
    * including one from a null CacheEntry.preferences, is swallowed, so callers never learn that a
    * save failed.
    */
   static void saveDefaultPreferences() {
      BoundedRandomAccessFile file = null;

      try {
         file = FileOpener.open("", FileConfig.instance.location, true, (byte)3);
         PacketBuffer buffer = CacheEntry.preferences.encodeSettings((byte)-3);
         // Writes only the used part of the payload, from index 0 up to the buffer's current
         // offset, not the full 419-byte capacity.
         file.writeBytes(buffer.payload, 0, -288102741 * buffer.offset, (byte)44);
      } catch (Exception e) {
         ;
      }

      // The close runs even after a failed write, so an opened file is still released.
      try {
         if(null != file) {
            file.closeImpl(true, -1190329742);
         }
      } catch (Exception e) {
         ;
      }

   }

   void storeRememberedUsername(String value) {
      this.rememberedUsername = value;
      ChangeNotifier.notifyChanged(37267341);
   }

   void notifyEffectsChanged(boolean value) {
   }

   void notifyAreaChanged(boolean value) {
   }

   void setMusicVolume(int value, int guard) {
      try {
         this.musicVolume = -185624591 * value;
         this.fireMusicVolumeChanged(-1);
         ChangeNotifier.notifyChanged(2123085821);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.at(" + ')');
      }
   }

   boolean isMutedFlag(int guard) {
      try {
         return this.muted;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.ad(" + ')');
      }
   }

   /**
    * Parses a preferences buffer, starting from the same defaults as the no-argument constructor.
    * A null or empty buffer, or a format byte above 12, leaves those defaults. Each later field is
    * read only when the format byte is high enough, in the order the encoders write, so a file in
    * an older format keeps the defaults for fields it lacks.
    */
   GamePreferences(PacketBuffer buffer) {
      this.hideUsername = false;
      this.areaMuted = false;
      this.masterVolume = 0.8D;
      this.musicVolume = -2099486577;
      this.fireMusicVolumeChanged(-1);
      this.soundEffectVolume = 2108102369;
      this.fireEffectsVolumeChanged(-1);
      this.areaVolume = 215832217;
      this.fireAreaVolumeChanged(-1);
      this.zoomLevel = -780312419;
      this.rememberedUsername = null;
      this.windowMode = -1568979641;
      this.voiceVolume = -1445591587;
      this.opacity = -1794911132;
      this.stereoEnabled = false;
      if(null != buffer && null != buffer.payload && buffer.payload.length != 0) {
         int version = buffer.readUnsignedByte(1458974663);
         if(version >= 0 && version <= 12) {
            // Music is turned on only by a byte equal to 1. Any other value leaves the field
            // false.
            if(buffer.readUnsignedByte(1458974663) == 1) {
               this.musicEnabled = true;
            }

            if(version > 1) {
               this.muted = buffer.readUnsignedByte(1458974663) == 1;
            }

            // Window mode comes before the entries in the byte stream even though its gate is
            // higher. A format-3 file has entries but no window-mode byte; a format-4 file has
            // both.
            if(version > 3) {
               this.windowMode = buffer.readUnsignedByte(1458974663) * -1568979641;
            }

            if(version > 2) {
               // Entries go straight into the map without the ten-entry eviction the store methods
               // apply, so a file listing more pairs loads all of them. Later stores then evict
               // one entry per new key.
               int count = buffer.readUnsignedByte(1458974663);

               for(int index = 0; index < count; ++index) {
                  int key = PacketBuffer.readInt(buffer, -434997808);
                  int value = PacketBuffer.readInt(buffer, -1250108630);
                  this.recentEntries.put(Integer.valueOf(key), Integer.valueOf(value));
               }
            }

            if(version > 4) {
               this.rememberedUsername = PacketBuffer.readString(buffer, -1939992064);
            }

            if(version > 5) {
               this.hideUsername = buffer.readBoolean(1679647684);
            }

            // Formats above 6 carry all four volumes together. Each read posts its VolumeChanged
            // event again after the posting with defaults above. Master volume comes back as a
            // percent, so a stored 80 becomes 0.8.
            if(version > 6) {
               this.masterVolume = (double)buffer.readUnsignedByte(1458974663) / 100.0D;
               this.musicVolume = buffer.readUnsignedByte(1458974663) * -185624591;
               this.fireMusicVolumeChanged(-1);
               this.soundEffectVolume = buffer.readUnsignedByte(1458974663) * -51038049;
               this.fireEffectsVolumeChanged(-1);
               this.areaVolume = buffer.readUnsignedByte(1458974663) * -877585177;
               this.fireAreaVolumeChanged(-1);
            }

            if(version > 7) {
               // Zoom is loaded with the same factor setZoomLevel uses.
               this.zoomLevel = buffer.readUnsignedByte(1458974663) * 780312419;
            }

            if(version > 8) {
               this.areaMuted = buffer.readUnsignedByte(1458974663) == 1;
            }

            if(version > 9) {
               this.displayMode = PacketBuffer.readInt(buffer, -2099930845) * 54048705;
            }

            if(version > 10) {
               this.voiceVolume = buffer.readUnsignedByte(1458974663) * -573219739;
            }

            // The stereo byte is consumed so the read position stays aligned. stereoEnabled is set
            // to false whatever the byte held.
            if(version > 11) {
               buffer.readUnsignedByte(1458974663);
               this.stereoEnabled = false;
            }

         } else {
            this.markInvalid(true, (byte)32);
         }
      } else {
         this.markInvalid(true, (byte)24);
      }
   }

   void setMusicFlag(boolean value) {
      this.musicEnabled = value;
      ChangeNotifier.notifyChanged(-689197657);
   }

   float getOpacityValue() {
      return 1293271809 * this.opacity / 100.0F;
   }

   /**
    * Returns straight away without touching any field.
    */
   void markInvalid(boolean value, byte guard) {
      try {
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.ae(" + ')');
      }
   }

   /**
    * Same steps as loadDefaultPreferences: read the whole file, parse it, and fall back to a
    * default instance on any failure.
    */
   static GamePreferences loadPreferences() {
      BoundedRandomAccessFile file = null;
      GamePreferences preferences = new GamePreferences();

      try {
         file = FileOpener.open("", FileConfig.instance.location, false, (byte)70);
         byte[] data = new byte[(int)file.getFileLength(1852173621)];
         int offset = 0;

         while(offset < data.length) {
            int read = file.readBytes(data, offset, data.length - offset, (byte)117);
            if(read == -1) {
               throw new IOException();
            }

            offset += read;
         }

         preferences = new GamePreferences(new PacketBuffer(data));
      } catch (Exception e) {
         ;
      }

      try {
         if(file != null) {
            file.closeWithFlag((byte)-65);
         }
      } catch (Exception e) {
         ;
      }

      return preferences;
   }

   /**
    * Same steps as saveDefaultPreferences: encode the shared CacheEntry.preferences, write payload
    * bytes up to the offset, swallow errors and close the file.
    */
   static void saveSettings() {
      BoundedRandomAccessFile file = null;

      try {
         file = FileOpener.open("", FileConfig.instance.location, true, (byte)24);
         PacketBuffer buffer = CacheEntry.preferences.encodeSettings((byte)-109);
         file.writeBytes(buffer.payload, 0, -288102741 * buffer.offset, (byte)113);
      } catch (Exception e) {
         ;
      }

      try {
         if(null != file) {
            file.closeImpl(true, -1190329742);
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Uses the same factor as the buffer constructor when it loads the display mode, then notifies.
    */
   void setDisplayMode(int value) {
      this.displayMode = 54048705 * value;
      ChangeNotifier.notifyChanged(-427843298);
   }

   void setDisplayModeValue(int value, byte guard) {
      try {
         this.displayMode = 54048705 * value;
         ChangeNotifier.notifyChanged(1995928356);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.aw(" + ')');
      }
   }

   void setDisplayModeLevel(int value) {
      this.displayMode = -8249181 * value;
      ChangeNotifier.notifyChanged(1536327833);
   }

   void setDisplayModeScaled(int value) {
      this.displayMode = -919505598 * value;
      ChangeNotifier.notifyChanged(-47402570);
   }

   /**
    * Schedules an update through UpdateScheduler before notifying, where setDisplayMode and
    * setDisplayModeValue only notify.
    */
   void setDisplayModeWithUpdate(int value, int guard) {
      try {
         this.displayMode = value * -573219739;
         UpdateScheduler.schedule(337742139);
         ChangeNotifier.notifyChanged(-1491727168);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.bk(" + ')');
      }
   }

   public boolean getAreaMuted() {
      return this.areaMuted;
   }

   public boolean checkAreaMuted() {
      return this.areaMuted;
   }

   int getAreaVolumeScaled() {
      return this.areaVolume * 1617845328;
   }

   /**
    * Sets the username and notifies. The interface setter setRememberedUsername stores without
    * notifying.
    */
   public static void setStoredUsername(GamePreferences preferences, String username, int guard) {
      if(preferences == null) {
         preferences.putSettingWithEviction(username, guard);
      }

      try {
         preferences.rememberedUsername = username;
         ChangeNotifier.notifyChanged(199819507);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.an(" + ')');
      }
   }

   int getAreaVolume(int guard) {
      try {
         return this.areaVolume * 798504663;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.ao(" + ')');
      }
   }

   int getVoiceVolumeValue() {
      return this.voiceVolume * -1734347411;
   }

   public boolean readAreaMuted() {
      return this.areaMuted;
   }

   float getOpacityPercent() {
      return 1293271809 * this.opacity / 100.0F;
   }

   public double getMasterVolumeScalar() {
      return this.masterVolume;
   }

   public double getMasterVolumeNow() {
      return this.masterVolume;
   }

   /**
    * The interface getters read the same multiplied fields as the package-private getters, so both
    * views report the same levels.
    */
   @Override
   public int getSoundEffectVolume() {
      return this.soundEffectVolume * 1029038943;
   }

   @Override
   public int getAreaSoundEffectVolume() {
      return this.areaVolume * 798504663;
   }

   @Override
   public boolean getHideUsername() {
      return this.hideUsername;
   }

   @Override
   public String getRememberedUsername() {
      return this.rememberedUsername;
   }

   /**
    * Stores the voice volume with the factor the buffer constructor uses, then schedules an update
    * and notifies in the same order as setDisplayModeWithUpdate.
    */
   public static void setVoiceVolumeStatic(GamePreferences preferences, int value, int guard) {
      if(preferences == null) {
         preferences.setDisplayModeWithUpdate(value, value);
      }

      try {
         preferences.voiceVolume = value * -573219739;
         UpdateScheduler.schedule(337742139);
         ChangeNotifier.notifyChanged(-1491727168);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.bk(" + ')');
      }
   }

   /**
    * Used by both save methods and getEncodedSettings. The layout matches serializeSettings field
    * for field. Its size grows with the data: eight bytes per stored setting (ten settings add 80
    * bytes) plus the username, all within the 419-byte buffer.
    */
   PacketBuffer encodeSettings(byte guard) {
      try {
         PacketBuffer buffer = new PacketBuffer(419, true);
         buffer.writeByte(12, -8718739);
         int musicFlag;
         if(this.musicEnabled) {
            // A guard of 96 throws here and at each later set flag or non-null username. The
            // callers shown pass 16, -3 and -109, none of which match.
            if(guard == 96) {
               throw new IllegalStateException();
            }

            musicFlag = 1;
         } else {
            musicFlag = 0;
         }

         buffer.writeByte(musicFlag, -1464163434);
         int mutedFlag;
         if(this.muted) {
            if(guard == 96) {
               throw new IllegalStateException();
            }

            mutedFlag = 1;
         } else {
            mutedFlag = 0;
         }

         buffer.writeByte(mutedFlag, -1454059421);
         buffer.writeByte(this.windowMode * -1140009865, -1040450519);
         buffer.writeByte(this.recentEntries.size(), -270307535);
         Iterator iterator = this.recentEntries.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            buffer.writeInt((Integer)entry.getKey(), 369176363);
            buffer.writeInt((Integer)entry.getValue(), 369176363);
         }

         String username;
         if(this.rememberedUsername != null) {
            if(guard == 96) {
               throw new IllegalStateException();
            }

            username = this.rememberedUsername;
         } else {
            username = "";
         }

         PacketBuffer.writeString(buffer, username, 1499202673);
         buffer.writeBoolean(this.hideUsername, -1553892483);
         buffer.writeByte((int)(this.masterVolume * 100.0D), -956090049);
         buffer.writeByte(1738963217 * this.musicVolume, 24821159);
         buffer.writeByte(1029038943 * this.soundEffectVolume, -324621485);
         buffer.writeByte(798504663 * this.areaVolume, -1539083927);
         buffer.writeByte(this.zoomLevel * 1716247115, -1649482215);
         int areaMutedFlag;
         if(this.areaMuted) {
            if(guard == 96) {
               throw new IllegalStateException();
            }

            areaMutedFlag = 1;
         } else {
            areaMutedFlag = 0;
         }

         buffer.writeByte(areaMutedFlag, -1240220913);
         buffer.writeInt(this.displayMode * -1288742847, 369176363);
         buffer.writeByte(-1734347411 * this.voiceVolume, -1506329559);
         int stereoFlag;
         if(this.stereoEnabled) {
            if(guard == 96) {
               throw new IllegalStateException();
            }

            stereoFlag = 1;
         } else {
            stereoFlag = 0;
         }

         buffer.writeByte(stereoFlag, -755188916);
         return buffer;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.az(" + ')');
      }
   }

   /**
    * Hashes the lowercased name with HttpMethod.hashString. A null name fails in toLowerCase, and
    * the exception is rethrown through ErrorWrapper.wrap. Every setting lookup and store goes
    * through here, so changing the hash would leave keys already saved in the file unreachable.
    */
   public static int hashSettingKey(GamePreferences preferences, String name, byte guard) {
      if(preferences == null) {
         preferences.hashSettingKeyValue(name, guard);
      }

      try {
         return HttpMethod.hashString(name.toLowerCase(), 1086968845);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.bf(" + ')');
      }
   }

   void setMusicOn(boolean value) {
      this.musicEnabled = value;
      ChangeNotifier.notifyChanged(-1375427471);
   }

   /**
    * Writes a length prefix, then the codec output of the text's single-byte form, into buffer. It
    * returns how far the buffer offset advanced. The start offset is captured first, so the
    * returned count includes the prefix.
    */
   public static int writeStringToBuffer(PacketBuffer buffer, String text, int guard) {
      try {
         int start = buffer.offset * -288102741;
         int length = text.length();
         // One byte per char, so text of length 5 always yields a 5-byte array before encoding.
         byte[] encoded = new byte[length];

         for(int index = 0; index < length; ++index) {
            if(guard >= 1299232211) {
               throw new IllegalStateException();
            }

            char character = text.charAt(index);
            // characters outside ASCII and Latin-1 map to their CP1252 byte, others become '?'
            if(character > 0 && character < 128 || character >= 160 && character <= 255) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = (byte)character;
            } else if(8364 == character) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = -128;
            } else if(character == 8218) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = -126;
            } else if(character == 402) {
               encoded[index] = -125;
            } else if(character == 8222) {
               encoded[index] = -124;
            } else if(character == 8230) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = -123;
            } else if(character == 8224) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = -122;
            } else if(character == 8225) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = -121;
            } else if(character == 710) {
               encoded[index] = -120;
            } else if(8240 == character) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = -119;
            } else if(character == 352) {
               encoded[index] = -118;
            } else if(character == 8249) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = -117;
            } else if(character == 338) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = -116;
            } else if(character == 381) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = -114;
            } else if(8216 == character) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = -111;
            } else if(character == 8217) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = -110;
            } else if(8220 == character) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = -109;
            } else if(8221 == character) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = -108;
            } else if(8226 == character) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = -107;
            } else if(character == 8211) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = -106;
            } else if(8212 == character) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = -105;
            } else if(732 == character) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = -104;
            } else if(character == 8482) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = -103;
            } else if(character == 353) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = -102;
            } else if(8250 == character) {
               encoded[index] = -101;
            } else if(339 == character) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = -100;
            } else if(382 == character) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = -98;
            } else if(376 == character) {
               if(guard >= 1299232211) {
                  throw new IllegalStateException();
               }

               encoded[index] = -97;
            } else {
               encoded[index] = 63;
            }
         }

         byte[] bytes = encoded;
         // The prefix holds the unencoded length, which is the number of chars in text.
         buffer.writeLength(bytes.length, 215935915);
         // ByteCodec.instance.encode writes at the current offset and returns how many bytes it
         // produced. That count is added to the offset through the offset field's multiplier.
         buffer.offset += ByteCodec.instance.encode(bytes, 0, bytes.length, buffer.payload, buffer.offset * -288102741, 650353790) * 1044177923;
         return -288102741 * buffer.offset - start;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.aq(" + ')');
      }
   }

   /**
    * Writes the same field order as serializeSettings, starting with format byte 12.
    */
   PacketBuffer serializeSettingsFull() {
      PacketBuffer buffer = new PacketBuffer(419, true);
      buffer.writeByte(12, -1851514188);
      buffer.writeByte(this.musicEnabled?1:0, -979921025);
      buffer.writeByte(this.muted?1:0, -1605689988);
      buffer.writeByte(this.windowMode * -1140009865, 201989809);
      buffer.writeByte(this.recentEntries.size(), -1495796571);
      Iterator iterator = this.recentEntries.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         buffer.writeInt((Integer)entry.getKey(), 369176363);
         buffer.writeInt((Integer)entry.getValue(), 369176363);
      }

      String username;
      if(this.rememberedUsername != null) {
         username = this.rememberedUsername;
      } else {
         username = "";
      }

      PacketBuffer.writeString(buffer, username, 2031377332);
      buffer.writeBoolean(this.hideUsername, -199869988);
      buffer.writeByte((int)(this.masterVolume * 100.0D), -1783037997);
      buffer.writeByte(1738963217 * this.musicVolume, 183597560);
      buffer.writeByte(1029038943 * this.soundEffectVolume, -875360900);
      buffer.writeByte(798504663 * this.areaVolume, -1326303372);
      buffer.writeByte(this.zoomLevel * 1716247115, -1128780535);
      buffer.writeByte(this.areaMuted?1:0, -355115043);
      buffer.writeInt(this.displayMode * -1288742847, 369176363);
      buffer.writeByte(-1734347411 * this.voiceVolume, -1929514218);
      buffer.writeByte(this.stereoEnabled?1:0, -1611186827);
      return buffer;
   }

   /**
    * Writes the same field order as serializeSettings, starting with format byte 12.
    */
   PacketBuffer serializeSettingsBuffer() {
      PacketBuffer buffer = new PacketBuffer(419, true);
      buffer.writeByte(12, -2116677025);
      buffer.writeByte(this.musicEnabled?1:0, -1850383818);
      buffer.writeByte(this.muted?1:0, -47197768);
      buffer.writeByte(this.windowMode * -1140009865, 121086096);
      buffer.writeByte(this.recentEntries.size(), -780692119);
      Iterator iterator = this.recentEntries.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         buffer.writeInt((Integer)entry.getKey(), 369176363);
         buffer.writeInt((Integer)entry.getValue(), 369176363);
      }

      String username;
      if(this.rememberedUsername != null) {
         username = this.rememberedUsername;
      } else {
         username = "";
      }

      PacketBuffer.writeString(buffer, username, 1130991228);
      buffer.writeBoolean(this.hideUsername, -969576223);
      buffer.writeByte((int)(this.masterVolume * 100.0D), -209785149);
      buffer.writeByte(1738963217 * this.musicVolume, -1051505336);
      buffer.writeByte(1029038943 * this.soundEffectVolume, -2080126190);
      buffer.writeByte(798504663 * this.areaVolume, 138696028);
      buffer.writeByte(this.zoomLevel * 1716247115, -1097716921);
      buffer.writeByte(this.areaMuted?1:0, -897496760);
      buffer.writeInt(this.displayMode * -1288742847, 369176363);
      buffer.writeByte(-1734347411 * this.voiceVolume, -92341900);
      buffer.writeByte(this.stereoEnabled?1:0, -990245330);
      return buffer;
   }

   /**
    * Interface setter. It stores the multiplied value but neither posts a VolumeChanged event nor
    * calls ChangeNotifier, unlike setSoundEffectLevel.
    */
   @Override
   public void setSoundEffectVolume(int value) {
      this.soundEffectVolume = value * -51038049;
   }

   /**
    * Interface setter. It stores without posting an AREA event or notifying, unlike setAreaVolume.
    */
   @Override
   public void setAreaSoundEffectVolume(int value) {
      this.areaVolume = value * -877585177;
   }

   /**
    * Instance form of hashSettingKey, with the same lowercasing and hash, so both return equal
    * keys for the same name.
    */
   int hashSettingKeyValue(String name, byte guard) {
      try {
         return HttpMethod.hashString(name.toLowerCase(), 1086968845);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.bf(" + ')');
      }
   }

   void setAreaMutedState(boolean value) {
      this.areaMuted = value;
      ChangeNotifier.notifyChanged(16568030);
   }

   void setWindowMode(int value) {
      // Uses the same factor as the buffer constructor. Unlike resetWindowMode, it notifies.
      this.windowMode = value * -1568979641;
      ChangeNotifier.notifyChanged(-1265280544);
   }

   void setWindowModeValue(int value, byte guard) {
      try {
         this.windowMode = value * -1568979641;
         ChangeNotifier.notifyChanged(1747061445);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.ba(" + ')');
      }
   }

   void putSetting(String name, int value, int guard) {
      try {
         int key = hashSettingKey(this, name, (byte)81);
         // Same eviction rule as putSettingEntry. Once the map holds ten entries, any guard other
         // than 1684471170 throws before anything is stored.
         if(this.recentEntries.size() >= 10) {
            if(guard != 1684471170) {
               throw new IllegalStateException();
            }

            if(!this.recentEntries.containsKey(key)) {
               if(guard != 1684471170) {
                  throw new IllegalStateException();
               }

               Iterator iterator = this.recentEntries.entrySet().iterator();
               iterator.next();
               iterator.remove();
            }
         }

         this.recentEntries.put(key, value);
         ChangeNotifier.notifyChanged(-748414219);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.bh(" + ')');
      }
   }

   /**
    * Returns the stored value, or 0 for an absent name when guard is below 8. For an absent name
    * with guard 8 or more, it throws, and ErrorWrapper wraps the exception.
    */
   int getSettingChecked(String name, byte guard) {
      try {
         int key = hashSettingKey(this, name, (byte)64);
         if(!this.recentEntries.containsKey(key)) {
            if(guard >= 8) {
               throw new IllegalStateException();
            }

            return 0;
         }

         return ((Integer)this.recentEntries.get(key)).intValue();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.bs(" + ')');
      }
   }

   void storeSetting(String name, int value) {
      int key = hashSettingKey(this, name, (byte)69);
      // Evicts the first-inserted entry only when ten are stored and the key is new, so the map
      // stays at ten.
      if(this.recentEntries.size() >= 10 && !this.recentEntries.containsKey(key)) {
         Iterator iterator = this.recentEntries.entrySet().iterator();
         iterator.next();
         iterator.remove();
      }

      this.recentEntries.put(key, value);
      ChangeNotifier.notifyChanged(-1346554530);
   }

   void putSettingWithEviction(String name, int value) {
      int key = hashSettingKey(this, name, (byte)26);
      // Same rule as putSettingEntry: a new key at ten entries first removes the oldest-inserted
      // entry.
      if(this.recentEntries.size() >= 10 && !this.recentEntries.containsKey(key)) {
         Iterator iterator = this.recentEntries.entrySet().iterator();
         iterator.next();
         iterator.remove();
      }

      this.recentEntries.put(key, value);
      ChangeNotifier.notifyChanged(-1165601790);
   }

   boolean containsSetting(String name) {
      int key = hashSettingKey(this, name, (byte)6);
      return this.recentEntries.containsKey(key);
   }

   /**
    * Flips the flag through setAreaMuted so the change notification fires. Two calls restore the
    * original state.
    */
   void toggleAreaMuted() {
      this.setAreaMuted(!this.areaMuted, (byte)22);
   }

   void flipAreaMuted(int guard) {
      try {
         this.setAreaMuted(!this.areaMuted, (byte)102);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.ab(" + ')');
      }
   }

   /**
    * Posts the AREA event before calling ChangeNotifier.notifyChanged.
    */
   void setAreaVolume(int value, byte guard) {
      try {
         this.areaVolume = -877585177 * value;
         this.fireAreaVolumeChanged(-1);
         ChangeNotifier.notifyChanged(1488581149);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.av(" + ')');
      }
   }

   void setMasterVolume(double value) {
      try {
         this.masterVolume = value;
         ChangeNotifier.notifyChanged(-994923212);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.al(" + ')');
      }
   }

   /**
    * Writes the same field order as serializeSettings, starting with format byte 12.
    */
   PacketBuffer serializeSettingsExtended() {
      PacketBuffer buffer = new PacketBuffer(419, true);
      buffer.writeByte(12, -270911578);
      buffer.writeByte(this.musicEnabled?1:0, -831312494);
      buffer.writeByte(this.muted?1:0, -95664854);
      buffer.writeByte(this.windowMode * -1140009865, -1723073959);
      buffer.writeByte(this.recentEntries.size(), -1429700834);
      Iterator iterator = this.recentEntries.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         buffer.writeInt((Integer)entry.getKey(), 369176363);
         buffer.writeInt((Integer)entry.getValue(), 369176363);
      }

      String username;
      if(this.rememberedUsername != null) {
         username = this.rememberedUsername;
      } else {
         username = "";
      }

      PacketBuffer.writeString(buffer, username, -957948305);
      buffer.writeBoolean(this.hideUsername, -623686554);
      buffer.writeByte((int)(this.masterVolume * 100.0D), -1020303561);
      buffer.writeByte(1738963217 * this.musicVolume, -168312404);
      buffer.writeByte(1029038943 * this.soundEffectVolume, -1505308461);
      buffer.writeByte(798504663 * this.areaVolume, -769160121);
      buffer.writeByte(this.zoomLevel * 1716247115, -1609253974);
      buffer.writeByte(this.areaMuted?1:0, -136335236);
      buffer.writeInt(this.displayMode * -417839744, 369176363);
      buffer.writeByte(-541362668 * this.voiceVolume, -1470681777);
      buffer.writeByte(this.stereoEnabled?1:0, -143434382);
      return buffer;
   }

   /**
    * Writes the same field order as serializeSettings, starting with format byte 12.
    */
   PacketBuffer serializeSettingsCompact() {
      PacketBuffer buffer = new PacketBuffer(419, true);
      buffer.writeByte(12, -950479199);
      buffer.writeByte(this.musicEnabled?1:0, -389232927);
      buffer.writeByte(this.muted?1:0, -119483682);
      buffer.writeByte(this.windowMode * -1140009865, -1599666852);
      buffer.writeByte(this.recentEntries.size(), -1702649891);
      Iterator iterator = this.recentEntries.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         buffer.writeInt((Integer)entry.getKey(), 369176363);
         buffer.writeInt((Integer)entry.getValue(), 369176363);
      }

      String username;
      if(this.rememberedUsername != null) {
         username = this.rememberedUsername;
      } else {
         username = "";
      }

      PacketBuffer.writeString(buffer, username, 919861618);
      buffer.writeBoolean(this.hideUsername, 844924298);
      buffer.writeByte((int)(this.masterVolume * 100.0D), -372509956);
      buffer.writeByte(1738963217 * this.musicVolume, -1158612920);
      buffer.writeByte(1029038943 * this.soundEffectVolume, -771277267);
      buffer.writeByte(798504663 * this.areaVolume, -176226088);
      buffer.writeByte(this.zoomLevel * 1716247115, -156919771);
      buffer.writeByte(this.areaMuted?1:0, -86566451);
      buffer.writeInt(this.displayMode * -1288742847, 369176363);
      buffer.writeByte(-1734347411 * this.voiceVolume, -1203570876);
      buffer.writeByte(this.stereoEnabled?1:0, -239242929);
      return buffer;
   }

   /**
    * Stores 2 × -1568979641 directly, without notifying. The no-argument constructor calls it as
    * its last step.
    */
   public void resetWindowMode() {
      this.windowMode = 2 * -1568979641;
   }

   void setMusicEnabled(boolean value, int guard) {
      try {
         this.musicEnabled = value;
         ChangeNotifier.notifyChanged(1816866669);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cm.ap(" + ')');
      }
   }

   void setStereoFlag(boolean value) {
      this.stereoEnabled = value;
      ChangeNotifier.notifyChanged(816063097);
   }

   /**
    * Stores without calling ChangeNotifier, unlike storeRememberedUsername and setStoredUsername.
    */
   @Override
   public void setRememberedUsername(String value) {
      this.rememberedUsername = value;
   }

   public static void setIndex(GamePreferences prefs, int index) {
       if (prefs == null) {
           prefs.getZoomLevelValue();
       }

      // Stores the sound-effect volume with the same factor as setSoundEffectVolume, then
      // notifies. It posts no VolumeChanged event.
      prefs.soundEffectVolume = index * -51038049;
      ChangeNotifier.notifyChanged(-594065068);
   }
}
