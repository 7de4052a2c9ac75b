/*
 * Decodes keyed values from a PacketBuffer: a key is read, resolved to a TableEntry through the
 * subclass's findEntry, and the entry type's value class picks how the following bytes are read,
 * either as Integer, Long or String through PacketBuffer or as a Decodable built by reflection
 * that reads itself. The four read methods share that branch structure and differ only in where
 * the reader comes from and in readValueChecked's extra index test. The getters return an entry's
 * stored value or null. Several accessors scale the inherited size field. A static helper resets a
 * ComponentStore and reloads it from a JSON sync response.
 */
package unnamed;

import org.json.JSONObject;

public abstract class AbstractReader extends ReaderBase implements ValueProvider {

   public static boolean isFlagSet(FlagHolder holder) {
      // Reads the holder's flag field directly, so the holder must not be null.
      return holder.flag;
   }

   protected abstract TableEntry getEntry(int key);

   // Reads a key, then a value of the class registered for that key's entry.
   public ValueRecord readValue(PacketBuffer buffer) {
      // The key precedes the value in the buffer, so it must be consumed first; the value's format
      // is then decided by the entry, not by anything in the buffer.
      int key = buffer.readKey(431102802);
      TableEntry entry = this.findEntry(key, -2084364531);
      ValueRecord record = new ValueRecord(key);
      // Precondition: the key must resolve to an entry, since its type is read without a check.
      Class type = entry.type.valueClass;
      // Integer, Long and String are matched by identity with their class objects; any other class
      // must implement Decodable or the read stops with IllegalStateException.
      if(type == Integer.class) {
         record.value = PacketBuffer.readInt(buffer, -1737308969);
      } else if(type == Long.class) {
         record.value = buffer.readLong(-1881946655);
      } else if(String.class == type) {
         record.value = PacketBuffer.readString(buffer, (byte) - 47);
      } else {
         if(!Decodable.class.isAssignableFrom(type)) {
            throw new IllegalStateException();
         }

         try {
            // newInstance needs an accessible no-argument constructor; the new object then decodes
            // its own fields starting at the buffer's current position.
            Decodable decodable = (Decodable)type.newInstance();
            decodable.decode(buffer, (byte)2);
            record.value = decodable;
         } catch (InstantiationException e) {
            ;
         } catch (IllegalAccessException e) {
            ;
         }
      }

      return record;
   }

   @Override
   public Object getObject(int key, int check) {
       try {
          // check must be above 370475212 or IllegalStateException is thrown and then wrapped; a
          // missing entry and an entry without a value both give null.
          TableEntry entry = this.findEntry(key, -2084364531);
          if(entry != null) {
            if (check <= 370475212) {
                throw new IllegalStateException();
            } else if(TableEntry.hasValue(entry, (short) 1834)) {
                    Object value = TableEntry.getValue(entry, -325454425);
                    if (check <= 370475212) {
                        throw new IllegalStateException();
                    } else {
                        return value;
                    }
                }
          }

          return null;
      } catch (RuntimeException e) {
          // Every RuntimeException, including the check failures above, is rethrown as the result
          // of ErrorWrapper.wrap with a fixed label.
          throw ErrorWrapper.wrap(e, "tf.ae(" + ')');
      }
   }

   public static void writeBoolean(PacketBuffer buf, boolean value) {
       if (buf == null) {
           buf.validate();
       }
       // Encodes true as 1 and false as 0 in a single byte.
       buf.writeByte(value ? 1 : 0, -1218001644);
   }

   /**
    * Decodes like readValue, but for Integer, Long and String types the index must be above
    * 174453573; Decodable types skip that test.
    */
   public ValueRecord readValueChecked(PacketBuffer buffer, int index) {
       try {
           int key = buffer.readKey(431102802);
           TableEntry entry = this.findEntry(key, -2084364531);
           ValueRecord record = new ValueRecord(key);
           Class type = entry.type.valueClass;
           if(type == Integer.class) {
              // The test runs after the key is read, so a rejected call has already consumed the
              // key from the buffer.
              if (index <= 174453573) {
                  throw new IllegalStateException();
              }
               record.value = PacketBuffer.readInt(buffer, -1979312123);
           } else if(type == Long.class) {
               if (index <= 174453573) {
                   throw new IllegalStateException();
               }
              record.value = buffer.readLong(-1881946655);
           } else if(String.class == type) {
               if (index <= 174453573) {
                   throw new IllegalStateException();
               }
              record.value = PacketBuffer.readString(buffer, (byte) - 124);
           } else {
              if (!Decodable.class.isAssignableFrom(type)) {
                  throw new IllegalStateException();
              }

              try {
                 Decodable decodable = (Decodable)type.newInstance();
                 decodable.decode(buffer, (byte) - 78);
                 record.value = decodable;
              } catch (InstantiationException e) {
                 ;
              } catch (IllegalAccessException e) {
                 ;
              }
           }

           return record;
       } catch (RuntimeException e) {
           throw ErrorWrapper.wrap(e, "tf.az(" + ')');
       }
   }

   protected abstract TableEntry getNode(int key);

   protected abstract TableEntry getSlot(int key);

   /**
    * Key lookup used by every read and value method here; the getters treat a null result as no
    * value.
    */
   protected abstract TableEntry findEntry(int key, int check);

   public static int countOf(AbstractReader reader, int moet) {
       if (reader == null) {
           return reader.getLimit(moet);
       }
       try {
           // For a non-null reader this is the same scaled size that getLength, getSize, getCount
           // and getLimit return.
           return 607385723 * reader.size;
       } catch (RuntimeException e) {
           throw ErrorWrapper.wrap(e, "tf.ah(" + ')');
       }
   }

    public int getCapacity() {
        // Scales the same size field by a different constant from getLength, getSize, getCount and
        // getLimit, so its result differs from theirs.
        return -1762415088 * this.size;
    }

    public int getLength() {
        return 607385723 * this.size;
    }

    public int getSize() {
        return 607385723 * this.size;
    }

    @Override
    public Object getValueAt(int key) {
        // Returns the stored value only when the entry exists and reports one; getValueAt2 behaves
        // the same with different arguments to the entry helpers.
        TableEntry entry = this.findEntry(key, -2084364531);
        if(entry != null && TableEntry.hasValue(entry, (short) 6582)) {
            Object value = TableEntry.getValue(entry, 596051535);
            return value;
        } else {
            return null;
        }
    }


   public static void applySyncResponse(ComponentStore store, JSONObject json, int timestamp, SyncCallback callback) {
       if (store == null) {
           store.applySync(json, timestamp, callback);
       }
      // Components are cleared before any parsing, so a response that fails below leaves the store
      // empty rather than holding the previous set.
      store.components.clear();

      JSONObject response;
      try {
         response = json;
         // syncedAt is written before the fields are checked, so it changes even when the response
         // is then rejected.
         store.syncedAt = 1837426063 * timestamp;
         // The two timestamps are read only to require them: getLong throws when a key is missing
         // or not numeric, and the catch then ends the method without rethrowing.
         response.getLong("lastfullsyncat");
         response.getLong("lastcardupdatedat");
      } catch (Exception e) {
         return;
      }

      try {
         // Loading receives the crmcomponents array and a value derived from syncedAt; an
         // exception here also ends the method without rethrowing.
         store.loadComponents(response.getJSONArray("crmcomponents"), 468883823 * store.syncedAt, callback, -1822856709);
      } catch (Exception e) {
         return;
      }

   }

    @Override
    public Object getValueAt2(int key) {
        TableEntry entry = this.findEntry(key, -2084364531);
        if(entry != null && TableEntry.hasValue(entry, (short) 4399)) {
            Object value = TableEntry.getValue(entry, 165281439);
            return value;
        } else {
            return null;
        }
    }

   public int getCount() {
      return 607385723 * this.size;
   }

   protected AbstractReader(StreamMode streamMode, ReaderSettings settings, int offset) {
      // Passes all three arguments unchanged to ReaderBase.
      super(streamMode, settings, offset);
   }

   /**
    * Static form of readValue that resolves the key through the given reader's findEntry.
    */
   public static ValueRecord readValueFrom(AbstractReader from, PacketBuffer buf) {
       if (from == null) {
           from.getSize();
       }
       int key = buf.readKey(431102802);
       TableEntry entry = from.findEntry(key, -2084364531);
       ValueRecord record = new ValueRecord(key);
       Class type = entry.type.valueClass;
       if(type == Integer.class) {
           record.value = PacketBuffer.readInt(buf, -1857269083);
       } else if(type == Long.class) {
           record.value = buf.readLong(-1881946655);
       } else if(String.class == type) {
           record.value = PacketBuffer.readString(buf, (byte) - 18);
       } else {
           if(!Decodable.class.isAssignableFrom(type)) {
               throw new IllegalStateException();
           }

           try {
               Decodable decodable = (Decodable)type.newInstance();
               decodable.decode(buf, (byte) - 79);
               record.value = decodable;
           } catch (InstantiationException e) {
               ;
           } catch (IllegalAccessException e) {
               ;
           }
       }

       return record;
   }

   public static ValueRecord readValueOrDefault(AbstractReader from, PacketBuffer buf) {
       if (null == from) {
           return from.readValue(buf);
       } else {
       // For a non-null reader this repeats readValueFrom's decoding exactly.
       int key = buf.readKey(431102802);
       TableEntry entry = from.findEntry(key, -2084364531);
       ValueRecord record = new ValueRecord(key);
       Class type = entry.type.valueClass;
       if(type == Integer.class) {
           record.value = PacketBuffer.readInt(buf, -1746979846);
       } else if(type == Long.class) {
           record.value = buf.readLong(-1881946655);
       } else if(String.class == type) {
           record.value = PacketBuffer.readString(buf, (byte) - 56);
       } else {
           if(!Decodable.class.isAssignableFrom(type)) {
               throw new IllegalStateException();
           }

           try {
               Decodable decodable = (Decodable)type.newInstance();
               decodable.decode(buf, (byte) - 54);
               record.value = decodable;
           } catch (InstantiationException e) {
               ;
           } catch (IllegalAccessException e) {
               ;
           }
       }
       return record;
       }

   }

    public int getLimit(int moet) {
        try {
            // Same scaled size as getLength, with runtime errors wrapped under a fixed label.
            return 607385723 * this.size;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tf.ah(" + ')');
        }
    }
}
