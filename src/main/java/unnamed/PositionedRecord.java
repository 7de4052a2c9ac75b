/*
 * Holds an int sequence and a long offset for an ObjectLayer, read from a PacketBuffer and written
 * through Writer.writeEntry. Each field is stored times one fixed multiplier and multiplied by
 * another when written. The three read methods all read the int before the long, and the three
 * write methods pass both values in that same order. The static setScene replaces
 * GamePreferences.configCache only when a different cache is given.
 */
package unnamed;

public class PositionedRecord extends MapComponent {
   /**
    * Set once in the constructor and never reassigned.
    */
   final ObjectLayer objectLayer;
   long offset;
   int sequence;
   public static final int DEFAULT_SIZE = 32;

   PositionedRecord(ObjectLayer layer) {
      this.objectLayer = layer;
   }

   /**
    * Does nothing when the given cache is already the current one; otherwise it stores the given
    * cache, which may be null.
    */
   static void setScene(ConfigCache cache, int guard) {
      try {
         if (GamePreferences.configCache == cache) {
            if (guard == -283933111) {
               return;
            }

            return;
         }

         GamePreferences.configCache = cache;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hm.hc(" + ')');
      }
   }

   @Override
   void writeTo(Writer writer, int guard) {
      try {
         writer.writeEntry(-939919197 * this.sequence, this.offset * 10104992547645911L);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hm.ah(" + ')');
      }
   }

   @Override
   void readFrom(PacketBuffer buffer, int guard) {
      try {
         // The int must be read before the long to match the byte order of the record.
         this.sequence = PacketBuffer.readInt(buffer, -2034427234) * 1539603211;
         this.offset = buffer.readLong(-1881946655) * 2191277108573723111L;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hm.aq(" + ')');
      }
   }

   @Override
   void readBody(PacketBuffer buffer) {
      // Same read as readFrom, without the exception wrapping.
      this.sequence = PacketBuffer.readInt(buffer, -879614664) * 1539603211;
      this.offset = buffer.readLong(-1881946655) * 2191277108573723111L;
   }

   @Override
   void readBodyAlt(PacketBuffer buffer) {
      this.sequence = PacketBuffer.readInt(buffer, -599186013) * 1539603211;
      this.offset = buffer.readLong(-1881946655) * 2191277108573723111L;
   }

   @Override
   void writeBody(Writer writer) {
      // Same write as writeTo, without the exception wrapping.
      writer.writeEntry(-939919197 * this.sequence, this.offset * 10104992547645911L);
   }

   @Override
   void writeBodyAlt(Writer writer) {
      writer.writeEntry(-939919197 * this.sequence, this.offset * 10104992547645911L);
   }
}
