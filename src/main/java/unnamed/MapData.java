/*
 * Holds decoded tile data for a map region: tile type ids, overlay ids with rotation and shape,
 * and per-layer lists of SceneObjects, all indexed [layer][x][y]. The load methods ask an
 * ArchiveLoader for the file named by archiveId and fileId, wrap the bytes in a PacketBuffer and
 * pass them to the subclass's decodeBody, then set loaded and ready so isSkipped blocks a repeat
 * load. The tile decoders write into the arrays but never create them, so the arrays must exist
 * before decoding starts. Each tile begins with a flags byte that selects a short form (bit 0 set)
 * or a full form (bits 1, 2 and 3-4). clear, clearData and resetState drop the arrays and both
 * flags so the region can be loaded again.
 */
package unnamed;

import java.util.LinkedList;

public abstract class MapData {
   /**
    * Tile type id per tile; the decoders only ever write layer 0.
    */
   short[][][] tileTypes;
   int planeCount;
   int sizeX;
   short[][][] tileOverlays;
   int sizeY;
   int fileId;
   int archiveId = -1427451977;
   int offsetX;
   /**
    * Rotation taken from the upper six bits of an overlay's packed byte, per layer and tile.
    */
   byte[][][] tileRotations;
   int regionFlags;
   int offsetY;
   /**
    * Objects per [layer][x][y], where each entry is the array built from that layer's count byte.
    */
   SceneObject[][][][] tileObjects;
   /**
    * Shape taken from the low two bits of an overlay's packed byte.
    */
   byte[][][] tileShapes;
   /**
    * Set together with ready only after decodeBody returns without throwing; the two flags are
    * always set and cleared as a pair.
    */
   boolean loaded;
   boolean ready;
   static final int RESERVED_VALUE = 93;

   /**
    * Starts with both flags false, so the first load call is not skipped by isSkipped.
    */
   MapData() {
      this.fileId = 194624257;
      this.loaded = false;
      this.ready = false;
      new LinkedList();
   }

   public static void setContainerFlag(Container container, boolean flag) {
      if (container == null) {
         container.checkState();
      }

      container.flag = flag;
   }

   /**
    * Returns the stored sizeX times a fixed multiplier; the guard argument plays no part in the
    * result. widthOf, getSizeX and getPlaneWidth return the same value.
    */
   int getMapSize(byte guard) {
      try {
         return -567160249 * this.sizeX;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hl.bh(" + ')');
      }
   }

   public static int widthOf(MapData map, byte guard) {
      if (map == null) {
         return map.getMapSize(guard);
      }

      try {
         return -567160249 * map.sizeX;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hl.bh(" + ')');
      }
   }

   /**
    * Returns the stored sizeY times its own fixed multiplier, the same value as getSizeY and
    * getMapWidth.
    */
   public static int getSizeYOf(MapData map, int guard) {
      if (map == null) {
         return map.getMapWidth(guard);
      }

      try {
         return -310705597 * map.sizeY;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hl.ba(" + ')');
      }
   }

   int getSizeX() {
      return -567160249 * this.sizeX;
   }

   int getSizeY() {
      return -310705597 * this.sizeY;
   }

   /**
    * Returns true only when both loaded and ready are set. A value of 2160 or more throws once
    * loaded is set; every caller here passes a negative short such as -23037, which is below 2160,
    * so for them the call only reports the flags.
    */
   boolean isSkipped(short value) {
      try {
         if (this.loaded) {
            if (value >= 2160) {
               throw new IllegalStateException();
            }

            if (this.ready) {
               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hl.av(" + ')');
      }
   }

   /**
    * Loads and decodes at most once. A missing file leaves the flags unchanged, and a decode
    * failure is wrapped and rethrown.
    */
   void loadArchive(ArchiveLoader loader, int guard) {
      try {
         // Stops here once a previous load has finished, so decodeBody never runs twice over the
         // same arrays.
         if (this.isSkipped((short)-23037)) return;

         // Each id field is multiplied by a fixed factor to get the value passed to getFile.
         byte[] data = loader.getFile(this.archiveId * -686439943, this.fileId * -1073693953, 409847397);
         // A null result leaves both flags false, so a later call tries the load again.
         if (data != null) {
            // A guard at or below 485944673 throws before any decoding takes place.
            if (guard <= 485944673) {
               throw new IllegalStateException();
            }

            PacketBuffer buffer = new PacketBuffer(data);
            this.decodeBody(buffer, -1497190602);
            // The flags are set only after decodeBody has finished, so a thrown decode error
            // leaves the map marked as not loaded.
            this.loaded = true;
            this.ready = true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hl.ag(" + ')');
      }
   }

   /**
    * Drops every tile array and both flags. The decoders would fail on the null arrays until
    * decodeBody, or whatever allocates them, runs again.
    */
   void clearData(int guard) {
      try {
         this.tileRotations = (byte[][][])null;
         this.tileShapes = (byte[][][])null;
         this.tileTypes = (short[][][])null;
         this.tileOverlays = (short[][][])null;
         this.tileObjects = (SceneObject[][][][])null;
         this.loaded = false;
         this.ready = false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hl.an(" + ')');
      }
   }

   abstract void decodeBody(PacketBuffer buffer, int guard);

   int getMapWidth(int guard) {
      try {
         return -310705597 * this.sizeY;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hl.ba(" + ')');
      }
   }

   int getPlaneWidth() {
      return -567160249 * this.sizeX;
   }

   /**
    * Reads one flags byte and decodes the rest of that tile's record from the same buffer.
    */
   void decodeTile(int x, int y, PacketBuffer buffer, int guard) {
      try {
         int flags = buffer.readUnsignedByte(1458974663);
         // A zero flags byte means no more bytes for this tile follow in the stream.
         if (0 == flags) {
            if (guard <= 2019797111) {
               throw new IllegalStateException();
            }

            return;
         }

         // Bit 0 selects the short form read by decodeOverlay (optional overlay, then type).
         // Otherwise the full form goes to decodeTileData. For example, flags 7 takes the short
         // form with an overlay, and flags 14 takes the full form with overlays, objects and two
         // object layers.
         if ((flags & 1) != 0) {
            if (guard <= 2019797111) {
               throw new IllegalStateException();
            }

            decodeOverlay(this, x, y, buffer, flags, 1581152395);
         } else {
            this.decodeTileData(x, y, buffer, flags, -1744376506);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hl.ac(" + ')');
      }
   }

   void decodeTileData(int x, int y, PacketBuffer buffer, int flags, int guard) {
      try {
         // bits 3-4 of the flags hold the number of object layers minus one
         int layerCount = ((flags & 24) >> 3) + 1;
         boolean hasOverlays = false;
         // With a guard at or above -745239605, a tile whose bit 1 is set returns before reading
         // anything past the flags byte.
         if (0 != (flags & 2)) {
            if (guard >= -745239605) {
               return;
            }

            hasOverlays = true;
         }

         boolean hasObjects = 0 != (flags & 4);
         // The type id comes first in the full form and always goes to layer 0.
         this.tileTypes[0][x][y] = (short)buffer.readUnsignedShort(431102802);
         if (hasOverlays) {
            if (guard >= -745239605) {
               throw new IllegalStateException();
            }

            // The overlay count comes from the stream, not from flags bits 3-4, so it must not
            // exceed the number of allocated overlay layers.
            int overlayCount = buffer.readUnsignedByte(1458974663);

            for (int layer = 0; layer < overlayCount; ++layer) {
               if (guard >= -745239605) {
                  throw new IllegalStateException();
               }

               int overlay = buffer.readUnsignedShort(431102802);
               // An overlay id of 0 has no packed byte after it and leaves that layer's overlay,
               // rotation and shape untouched.
               if (0 != overlay) {
                  this.tileOverlays[layer][x][y] = (short)overlay;
                  int packed = buffer.readUnsignedByte(1458974663);
                  // The packed byte is split as rotation = byte >> 2 and shape = byte & 3. For
                  // example, 45 gives rotation 11 and shape 1.
                  this.tileRotations[layer][x][y] = (byte)(packed >> 2);
                  this.tileShapes[layer][x][y] = (byte)(packed & 3);
               }
            }
         }

         if (hasObjects) {
            if (guard >= -745239605) {
               throw new IllegalStateException();
            }

            // The object loop runs over layerCount from flags bits 3-4, and each layer starts with
            // its own count byte.
            for (int layer = 0; layer < layerCount; ++layer) {
               int objectCount = buffer.readUnsignedByte(1458974663);
               // A zero count leaves that layer's previous object array in place. With a guard at
               // or above -745239605 it also ends the tile early, skipping any later layers.
               if (0 == objectCount) {
                  if (guard >= -745239605) {
                     return;
                  }
               } else {
                  SceneObject[] objects = this.tileObjects[layer][x][y] = new SceneObject[objectCount];

                  for (int index = 0; index < objectCount; ++index) {
                     if (guard >= -745239605) {
                        throw new IllegalStateException();
                     }

                     int objectId = buffer.readObjectId(1059496464);
                     int packed = buffer.readUnsignedByte(1458974663);
                     // Each object is stored with its id plus the rotation and shape split from
                     // its packed byte, in the same way as overlays.
                     objects[index] = new SceneObject(objectId, packed >> 2, packed & 3);
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hl.be(" + ')');
      }
   }

   /**
    * Same load path as loadArchive, without the guard check.
    */
   void loadFromStoreAlt(ArchiveLoader loader) {
      if (this.isSkipped((short)-20030)) return;
         byte[] data = loader.getFile(this.archiveId * -686439943, this.fileId * -1073693953, 409847397);
         if (data != null) {
            PacketBuffer buffer = new PacketBuffer(data);
            this.decodeBody(buffer, -2087168199);
            this.loaded = true;
            this.ready = true;
         }

   }

   /**
    * Static form of clear for the given map.
    */
   public static void resetState(MapData map) {
      if (map == null) {
         map.isLoaded();
      }

      map.tileTypes = null;
      map.tileOverlays = null;
      map.tileRotations = null;
      map.tileShapes = null;
      map.tileObjects = null;
      map.loaded = false;
      map.ready = false;
   }

   /**
    * Same load path as loadArchive, without the guard check.
    */
   void loadFromStoreOther(ArchiveLoader loader) {
      if (this.isSkipped((short)-29821)) return;
         byte[] data = loader.getFile(this.archiveId * -686439943, this.fileId * -1073693953, 409847397);
         if (data != null) {
            PacketBuffer buffer = new PacketBuffer(data);
            this.decodeBody(buffer, -1501704976);
            this.loaded = true;
            this.ready = true;
         }

   }

   /**
    * Same load path as loadArchive, without the guard check.
    */
   void loadFromStore(ArchiveLoader loader) {
      if (this.isSkipped((short)-7641)) return;
         byte[] data = loader.getFile(this.archiveId * -686439943, this.fileId * -1073693953, 409847397);
         if (data != null) {
            PacketBuffer buffer = new PacketBuffer(data);
            this.decodeBody(buffer, -1994803508);
            this.loaded = true;
            this.ready = true;
         }

   }

   /**
    * Same as clearData without the guard or the exception wrapping.
    */
   void clear() {
      this.tileRotations = (byte[][][])null;
      this.tileShapes = (byte[][][])null;
      this.tileTypes = (short[][][])null;
      this.tileOverlays = (short[][][])null;
      this.tileObjects = (SceneObject[][][][])null;
      this.loaded = false;
      this.ready = false;
   }

   /**
    * Same dispatch as decodeTile: zero ends the tile, bit 0 takes the short form, and anything
    * else takes the full form.
    */
   void decodeFlags(int x, int y, PacketBuffer buffer) {
      int flags = buffer.readUnsignedByte(1458974663);
      if (0 == flags) {
         return;
      } else {
         if ((flags & 1) != 0) {
            decodeOverlay(this, x, y, buffer, flags, 1248053682);
         } else {
            this.decodeTileData(x, y, buffer, flags, -1434544039);
         }

      }
   }

   /**
    * True only after a completed load that has not been cleared since.
    */
   boolean isLoaded() {
      return this.loaded && this.ready;
   }

   /**
    * Same dispatch as decodeFlags, passing different guard values.
    */
   void decodeFlagsAlt(int x, int y, PacketBuffer buffer) {
      int flags = buffer.readUnsignedByte(1458974663);
      if (0 == flags) {
         return;
      } else {
         if ((flags & 1) != 0) {
            decodeOverlay(this, x, y, buffer, flags, 2049059026);
         } else {
            this.decodeTileData(x, y, buffer, flags, -849749627);
         }

      }
   }

   boolean isLoadedAlt() {
      return this.loaded && this.ready;
   }

   /**
    * Same dispatch as decodeFlags, passing different guard values.
    */
   void decodeFlagsOther(int x, int y, PacketBuffer buffer) {
      int flags = buffer.readUnsignedByte(1458974663);
      if (0 == flags) {
         return;
      } else {
         if ((flags & 1) != 0) {
            decodeOverlay(this, x, y, buffer, flags, 1982167064);
         } else {
            this.decodeTileData(x, y, buffer, flags, -955088215);
         }

      }
   }

   /**
    * Short-form body: the optional overlay (bit 1) is read before the type id, and both go to
    * layer 0. Swapping the two reads would misalign every later tile in the buffer.
    */
   void decodeHeights(int x, int y, PacketBuffer buffer, int flags) {
      boolean hasOverlay = 0 != (flags & 2);
      if (hasOverlay) {
         this.tileOverlays[0][x][y] = (short)buffer.readUnsignedShort(431102802);
      }

      this.tileTypes[0][x][y] = (short)buffer.readUnsignedShort(431102802);
   }

   abstract void decodeFromBuffer(PacketBuffer buffer);

   /**
    * Full-form tile decode for the given map, with no guard checks or early returns; a zero object
    * count just leaves that layer alone and moves on.
    */
   public static void decodeTileStatic(MapData map, int x, int y, PacketBuffer buffer, int flags) {
      if (map == null) {
         map.isLoaded();
      }

      int layerCount = ((flags & 24) >> 3) + 1;
      boolean hasOverlays = 0 != (flags & 2);
      boolean hasObjects = 0 != (flags & 4);
      map.tileTypes[0][x][y] = (short)buffer.readUnsignedShort(431102802);
      if (hasOverlays) {
         int overlayCount = buffer.readUnsignedByte(1458974663);

         for (int layer = 0; layer < overlayCount; ++layer) {
            int overlay = buffer.readUnsignedShort(431102802);
            if (0 != overlay) {
               map.tileOverlays[layer][x][y] = (short)overlay;
               int packed = buffer.readUnsignedByte(1458974663);
               map.tileRotations[layer][x][y] = (byte)(packed >> 2);
               map.tileShapes[layer][x][y] = (byte)(packed & 3);
            }
         }
      }

      if (hasObjects) {
         for (int layer = 0; layer < layerCount; ++layer) {
            int objectCount = buffer.readUnsignedByte(1458974663);
            if (0 != objectCount) {
               SceneObject[] objects = map.tileObjects[layer][x][y] = new SceneObject[objectCount];

               for (int index = 0; index < objectCount; ++index) {
                  int objectId = buffer.readObjectId(406134477);
                  int packed = buffer.readUnsignedByte(1458974663);
                  objects[index] = new SceneObject(objectId, packed >> 2, packed & 3);
               }
            }
         }
      }

   }

   /**
    * Handles a single opcode. For 13337 it pushes a value onto the script int stack and returns 1;
    * any other opcode returns 2 and leaves the stack unchanged. A guard of 64 throws instead of
    * pushing.
    */
   static int handleOpcode(int opcode, Interpreter interpreter, boolean flag, byte guard) {
      try {
         if (opcode == 13337) {
            if (guard == 64) {
               throw new IllegalStateException();
            } else {
               // The stored stack size is stepped by a fixed amount and then multiplied to get the
               // new size, and the value is written one slot below that size, which is the new
               // top.
               ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989) * 1086968845 - 1] = ScriptStack.currentValue * 180562539;
               return 1;
            }
         } else {
            return 2;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hl.cp(" + ')');
      }
   }

   /**
    * Same full-form decode as decodeTileStatic, run on this map.
    */
   void decodeTileB(int x, int y, PacketBuffer buffer, int flags) {
      int layerCount = ((flags & 24) >> 3) + 1;
      boolean hasOverlays = 0 != (flags & 2);
      boolean hasObjects = 0 != (flags & 4);
      this.tileTypes[0][x][y] = (short)buffer.readUnsignedShort(431102802);
      if (hasOverlays) {
         int overlayCount = buffer.readUnsignedByte(1458974663);

         for (int layer = 0; layer < overlayCount; ++layer) {
            int overlay = buffer.readUnsignedShort(431102802);
            if (0 != overlay) {
               this.tileOverlays[layer][x][y] = (short)overlay;
               int packed = buffer.readUnsignedByte(1458974663);
               this.tileRotations[layer][x][y] = (byte)(packed >> 2);
               this.tileShapes[layer][x][y] = (byte)(packed & 3);
            }
         }
      }

      if (hasObjects) {
         for (int layer = 0; layer < layerCount; ++layer) {
            int objectCount = buffer.readUnsignedByte(1458974663);
            if (0 != objectCount) {
               SceneObject[] objects = this.tileObjects[layer][x][y] = new SceneObject[objectCount];

               for (int index = 0; index < objectCount; ++index) {
                  int objectId = buffer.readObjectId(550776863);
                  int packed = buffer.readUnsignedByte(1458974663);
                  objects[index] = new SceneObject(objectId, packed >> 2, packed & 3);
               }
            }
         }
      }

   }

   /**
    * Same full-form decode as decodeTileStatic, run on this map.
    */
   void decodeTileC(int x, int y, PacketBuffer buffer, int flags) {
      int layerCount = ((flags & 24) >> 3) + 1;
      boolean hasOverlays = 0 != (flags & 2);
      boolean hasObjects = 0 != (flags & 4);
      this.tileTypes[0][x][y] = (short)buffer.readUnsignedShort(431102802);
      if (hasOverlays) {
         int overlayCount = buffer.readUnsignedByte(1458974663);

         for (int layer = 0; layer < overlayCount; ++layer) {
            int overlay = buffer.readUnsignedShort(431102802);
            if (0 != overlay) {
               this.tileOverlays[layer][x][y] = (short)overlay;
               int packed = buffer.readUnsignedByte(1458974663);
               this.tileRotations[layer][x][y] = (byte)(packed >> 2);
               this.tileShapes[layer][x][y] = (byte)(packed & 3);
            }
         }
      }

      if (hasObjects) {
         for (int layer = 0; layer < layerCount; ++layer) {
            int objectCount = buffer.readUnsignedByte(1458974663);
            if (0 != objectCount) {
               SceneObject[] objects = this.tileObjects[layer][x][y] = new SceneObject[objectCount];

               for (int index = 0; index < objectCount; ++index) {
                  int objectId = buffer.readObjectId(1165358028);
                  int packed = buffer.readUnsignedByte(1458974663);
                  objects[index] = new SceneObject(objectId, packed >> 2, packed & 3);
               }
            }
         }
      }

   }

   /**
    * Short-form tile decode; it reads the same bytes in the same order as decodeHeights.
    */
   public static void decodeOverlay(MapData map, int x, int y, PacketBuffer buffer, int flags, int guard) {
      if (map == null) {
         map.decodeTileLong(x, x, buffer, x, x);
         return;
      }

      try {
         // A guard at or below 1078443127 throws when bit 1 is set. Each caller here passes a
         // value above that threshold.
         if ((flags & 2) != 0) {
            if (guard <= 1078443127) {
               throw new IllegalStateException();
            }

            map.tileOverlays[0][x][y] = (short)buffer.readUnsignedShort(431102802);
         }

         map.tileTypes[0][x][y] = (short)buffer.readUnsignedShort(431102802);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hl.bl(" + ')');
      }
   }

   /**
    * Same reading and the same guard checks as decodeTileData, with the same early returns.
    */
   void decodeTileLong(int x, int y, PacketBuffer buffer, int flags, int guard) {
      try {
         int layerCount = ((flags & 24) >> 3) + 1;
         boolean hasOverlays = false;
         // With bit 1 set and a guard at or above -745239605, the method returns after the flags
         // byte, before the type id is read.
         if (0 != (flags & 2)) {
            if (guard >= -745239605) {
               return;
            }

            hasOverlays = true;
         }

         boolean hasObjects = 0 != (flags & 4);
         this.tileTypes[0][x][y] = (short)buffer.readUnsignedShort(431102802);
         if (hasOverlays) {
            if (guard >= -745239605) {
               throw new IllegalStateException();
            }

            int overlayCount = buffer.readUnsignedByte(1458974663);

            for (int layer = 0; layer < overlayCount; ++layer) {
               if (guard >= -745239605) {
                  throw new IllegalStateException();
               }

               int overlay = buffer.readUnsignedShort(431102802);
               if (0 != overlay) {
                  this.tileOverlays[layer][x][y] = (short)overlay;
                  int packed = buffer.readUnsignedByte(1458974663);
                  this.tileRotations[layer][x][y] = (byte)(packed >> 2);
                  this.tileShapes[layer][x][y] = (byte)(packed & 3);
               }
            }
         }

         if (hasObjects) {
            if (guard >= -745239605) {
               throw new IllegalStateException();
            }

            for (int layer = 0; layer < layerCount; ++layer) {
               int objectCount = buffer.readUnsignedByte(1458974663);
               if (0 == objectCount) {
                  if (guard >= -745239605) {
                     return;
                  }
               } else {
                  SceneObject[] objects = this.tileObjects[layer][x][y] = new SceneObject[objectCount];

                  for (int index = 0; index < objectCount; ++index) {
                     if (guard >= -745239605) {
                        throw new IllegalStateException();
                     }

                     int objectId = buffer.readObjectId(1059496464);
                     int packed = buffer.readUnsignedByte(1458974663);
                     objects[index] = new SceneObject(objectId, packed >> 2, packed & 3);
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hl.be(" + ')');
      }
   }
}
