/*
 * Keeps a 3D position (x, y, height and a plane number) whose four int fields hold each value
 * multiplied by a constant, so every read multiplies by a matching decode constant and every write
 * by an encode constant. Tile getters shift the decoded x or y right by 7, and plane writers mask
 * the plane to 11 bits before encoding it. Equality, hashing and the text forms all work on
 * decoded values, while the copy helpers move raw encoded fields between instances, which works
 * because every instance shares one encoding. Most accessors catch RuntimeException and rethrow
 * the result of ErrorWrapper.wrap with a short tag string.
 */
package unnamed;

public class Coordinate {
   public static final int DEFAULT_PLANE = 1;

   // Field values are stored scaled by constant multipliers; the accessors undo the scaling.
   int x;
   /**
    * Plane writers mask the value with 2047 before scaling, so planes written through them decode
    * to 0–2047; a raw 0 decodes to plane 0.
    */
   int plane = 0;
   int height;
   int y;
   static final int ALT_PLANE = 2;
   public static int instanceCount;

   /**
    * Only x and y are rewritten here; height and plane keep their previous encoded values.
    */
   public void setPosition(int newX, int newY) {
      this.x = newX * 181306571;
      this.y = newY * -1193261087;
   }

   public int getHeight(int dummy) {
      try {
         // Decodes the stored height; int multiplication wraps silently, so overflow never throws
         // here.
         return -1041292573 * this.height;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gc.ah(" + ')');
      }
   }

   public int getY(int dummy) {
      try {
         return 1778269217 * this.y;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gc.ae(" + ')');
      }
   }

   public int getTileX(int dummy) {
      try {
         // Decoded x divided by 128 and rounded toward negative infinity by the arithmetic shift,
         // e.g. x 1000 gives 7 and x -1 gives -1.
         return this.x * -187121437 >> 7;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gc.az(" + ')');
      }
   }

   public int getTileY(byte dummy) {
      try {
         return this.y * 1778269217 >> 7;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gc.aj(" + ')');
      }
   }

   public int getTileXDirect() {
      return this.x * -187121437 >> 7;
   }

   public void setHeight(int newHeight, int dummy) {
      try {
         this.height = 1969566411 * newHeight;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gc.af(" + ')');
      }
   }

   /**
    * Compares decoded x, height, y and plane in that order and returns false at the first
    * mismatch. The guard must be negative, or the first matching field throws
    * IllegalStateException; equals, matchesObject and matchesAlt pass -1, -39 and -125.
    */
   public static boolean equalsFields(Coordinate first, Coordinate second, byte guard) {
      if(first == null) {
         return first.equalsPrivate(first, guard);
      } else {
         try {
            if(-187121437 * first.x == -187121437 * second.x) {
               if(guard >= 0) {
                  throw new IllegalStateException();
               }

               if(second.height * -1041292573 == first.height * -1041292573) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }

                  if(second.y * 1778269217 == first.y * 1778269217) {
                     if(guard >= 0) {
                        throw new IllegalStateException();
                     }

                     if(first.plane * 1856127787 == 1856127787 * second.plane) {
                        if(guard >= 0) {
                           throw new IllegalStateException();
                        }

                        return true;
                     }
                  }
               }
            }

            return false;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.as(" + ')');
         }
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         // A null argument fails the instanceof test, so it yields false rather than an exception.
         return other instanceof Coordinate?equalsFields(this, (Coordinate)other, (byte)-1):false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gc.equals(" + ')');
      }
   }

   @Override
   public int hashCode() {
      // Mixes decoded fields with factor 31, so coordinates equal under equals hash alike; e.g.
      // decoded x 1, height 2, y 3, plane 0 gives ((1*31+2)*31+3)*31+0 = 31806.
      return ((this.x * -187121437 * 31 + this.height * -1041292573) * 31 + this.y * 1778269217) * 31 + this.plane * 1856127787;
   }

   public void setPositionChecked(int newX, int newY, byte dummy) {
      try {
         this.x = newX * 181306571;
         this.y = newY * -1193261087;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gc.ad(" + ')');
      }
   }

   public String describe() {
      // Format is "x, height, y, plane", with height before y, matching toString.
      return "" + this.x * -187121437 + ", " + this.height * -1041292573 + ", " + this.y * 1778269217 + ", " + this.plane * 1856127787;
   }

   public int getTileYDirect() {
      return this.y * 1778269217 >> 7;
   }

   public String describeAlt() {
      return "" + this.x * -187121437 + ", " + this.height * -1041292573 + ", " + this.y * 1778269217 + ", " + this.plane * 1856127787;
   }

   public String describeOther() {
      return "" + this.x * -187121437 + ", " + this.height * -1041292573 + ", " + this.y * 1778269217 + ", " + this.plane * 1856127787;
   }

   public void setPositionAlt(int newX, int newY) {
      this.x = newX * 181306571;
      this.y = newY * -1193261087;
   }

   public boolean matchesObject(Object other) {
      return other instanceof Coordinate?equalsFields(this, (Coordinate)other, (byte)-39):false;
   }

   public static void shiftBy(Coordinate target, int dx, int dy) {
      if(target == null) {
         target.getPlane();
      }

      // Adding an encoded delta equals encoding the sum, since (x+dx)*k wraps the same as x*k +
      // dx*k, so decoded x grows by dx.
      target.x += dx * 181306571;
      target.y += dy * -1193261087;
   }

   public int getX(int dummy) {
      try {
         return this.x * -187121437;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gc.aq(" + ')');
      }
   }

   /**
    * Returns the decoded plane of target, not its x.
    */
   public static int getXOf(Coordinate target, int dummy) {
      if(target == null) {
         target.getPlaneScaled(dummy);
      }

      try {
         return 1856127787 * target.plane;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gc.ap(" + ')');
      }
   }

   public int getPlane() {
      return 1856127787 * this.plane;
   }

   public static boolean sameValues(Coordinate first, Coordinate second) {
      // Same field test as equalsFields without guard checks or exception wrapping; a null
      // argument throws NullPointerException from the field access.
      return -187121437 * first.x == -187121437 * second.x && second.height * -1041292573 == first.height * -1041292573 && second.y * 1778269217 == first.y * 1778269217 && first.plane * 1856127787 == 1856127787 * second.plane;
   }

   public void copyFrom(Coordinate source) {
      copyTo(this, source, (byte)35);
   }

   public int getPlaneAlt() {
      return 1856127787 * this.plane;
   }

   public int getHeightAlt() {
      return -1041292573 * this.height;
   }

   public int getHeightOther() {
      return -1041292573 * this.height;
   }

   public int getYAlt() {
      return 1778269217 * this.y;
   }

   public static int fromRect(Rect rect) {
      // Depends only on the Rect's y and height fields, each scaled by its own constant and summed
      // with int wraparound.
      return 693340711 * rect.y + rect.height * -885252101;
   }

   public int getYOther() {
      return 1778269217 * this.y;
   }

   public int getYAltTwo() {
      return 1778269217 * this.y;
   }

   public Coordinate() {
      // Zero encodes to zero under any multiplier, so a new instance decodes to 0, 0, 0 with plane
      // 0 from its initializer.
      this.x = 0;
      this.y = 0;
      this.height = 0;
   }

   public boolean matchesAlt(Object other) {
      return other instanceof Coordinate?equalsFields(this, (Coordinate)other, (byte)-125):false;
   }

   public static void moveBy(Coordinate target, int dx, int dHeight, int dy, int dPlane, int dummy) {
      if(target == null) {
         target.moveAlt(dx, dx, dx, dx, dx);
      } else {
         try {
            target.x += dx * 181306571;
            // Height and y receive encoded deltas the same way as x.
            target.height += 1969566411 * dHeight;
            target.y += dy * -1193261087;
            // The new plane is built from the decoded plane plus dPlane and then masked, e.g.
            // plane 2047 with dPlane 1 gives 2048 & 2047 = 0.
            target.setPlane(dPlane + target.plane * 1856127787, 2007308568);
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.am(" + ')');
         }

      }
   }

   public void setPlane(int newPlane, int dummy) {
      try {
         // Only the low 11 bits survive: 2049 becomes 1 and -1 becomes 2047.
         this.plane = (newPlane & 2047) * -1577426045;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gc.aa(" + ')');
      }
   }

   public int getTileYSimple() {
      return this.y * 1778269217 >> 7;
   }

   public int getXScaled() {
      return this.x * -187121437;
   }

   public void shiftPosition(int dx, int dy) {
      this.x += 181306571 * dx;
      this.y += -1193261087 * dy;
   }

   public void setPlaneOnly(int newPlane) {
      this.plane = (newPlane & 2047) * -1577426045;
   }

   public static void copyTo(Coordinate target, Coordinate source, byte dummy) {
      if(target == null) {
         target.copyRaw(target, dummy);
      }

      try {
         // Raw fields are copied without decoding because source and target use the same
         // multipliers; multiplying by 1 leaves each value unchanged.
         target.plane = 1 * source.plane;
         target.x = 1 * source.x;
         target.height = 1 * source.height;
         target.y = 1 * source.y;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gc.ai(" + ')');
      }
   }

   public void setPlaneMasked(int newPlane) {
      this.plane = (newPlane & 2047) * -1577426045;
   }

   public static void copyValues(Coordinate target, Coordinate source) {
      if(target == null) {
         target.describe();
      }

      target.plane = 1 * source.plane;
      target.x = 1 * source.x;
      target.height = 1 * source.height;
      target.y = 1 * source.y;
   }

   public static void copyInto(Coordinate target, Coordinate source) {
      if(target == null) {
         target.getYAlt();
      }

      target.plane = 1 * source.plane;
      target.x = 1 * source.x;
      target.height = 1 * source.height;
      target.y = 1 * source.y;
   }

   public void assign(Coordinate source) {
      // Instance form of copyTo that overwrites all four encoded fields of this from source.
      this.plane = 1 * source.plane;
      this.x = 1 * source.x;
      this.height = 1 * source.height;
      this.y = 1 * source.y;
   }

   public void setPositionRaw(int newX, int newY) {
      this.x = newX * 181306571;
      this.y = newY * -1193261087;
   }

   public static void shiftStatic(Coordinate target, int dx, int dy, int dummy) {
      if(target == null) {
         target.computeFields(dx, dx, dx);
      }

      try {
         // Same encoded-delta addition as shiftBy, but inside the exception wrapper.
         target.x += dx * 181306571;
         target.y += dy * -1193261087;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gc.ab(" + ')');
      }
   }

   public int getPlaneRaw() {
      return 1856127787 * this.plane;
   }

   public int getTileYValue() {
      return this.y * 1778269217 >> 7;
   }

   public void setHeightValue(int newHeight) {
      this.height = 1969566411 * newHeight;
   }

   public void setHeightRaw(int newHeight) {
      this.height = 1969566411 * newHeight;
   }

   public void shiftPositionAlt(int dx, int dy) {
      this.x += 181306571 * dx;
      this.y += -1193261087 * dy;
   }

   @Override
   public String toString() {
      try {
         // Reads all four fields decoded; concatenating with "" first forces string context so the
         // values are not summed.
         return "" + this.x * -187121437 + ", " + this.height * -1041292573 + ", " + this.y * 1778269217 + ", " + this.plane * 1856127787;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gc.toString(" + ')');
      }
   }

   public String describeWide() {
      return "" + this.x * -187121437 + ", " + this.height * -1041292573 + ", " + 1778269217 * this.y + ", " + 1856127787 * this.plane;
   }

   boolean sameAs(Coordinate other) {
      return -187121437 * this.x == -187121437 * other.x && other.height * -1041292573 == this.height * -1041292573 && other.y * 1778269217 == this.y * 1778269217 && this.plane * 1856127787 == 1856127787 * other.plane;
   }

   boolean sameAsAlt(Coordinate other) {
      return -1537047890 * this.x == -187121437 * other.x && other.height * -1706774303 == this.height * -1200787334 && other.y * 1778269217 == this.y * 230722256 && this.plane * 1856127787 == -1289393755 * other.plane;
   }

   public int getPlaneScaled(int dummy) {
      try {
         return 1856127787 * this.plane;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gc.ae(" + ')');
      }
   }

   public void copyRaw(Coordinate source, byte dummy) {
      try {
         // Field order differs from copyTo, but each assignment is independent, so the result is
         // the same.
         this.x = 1 * source.x;
         this.plane = 1 * source.plane;
         this.y = 1 * source.y;
         this.height = 1 * source.height;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gc.ai(" + ')');
      }
   }

   public void computeFields(int first, int second, int dummy) {
      try {
         this.height = this.plane + first * 181306571;
         this.plane = this.x + second * -1193261087;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gc.ab(" + ')');
      }
   }

   void moveAlt(int first, int second, int third, int fourth, int dummy) {
      try {
         this.y = this.height + first * 181306571;
         this.plane += second * 1969566411;
         this.y = this.plane + third * -1193261087;
         this.setPositionRaw(fourth + 1856127787 * this.height, 2007308568);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gc.am(" + ')');
      }
   }

   public static void moveStatic(Coordinate target, int dx, int dHeight, int dy, int dPlane) {
      if(target == null) {
         target.describeOther();
      }

      // Same steps as moveBy but without the exception wrapper, so a RuntimeException reaches the
      // caller unwrapped.
      target.x += dx * 181306571;
      target.height += 1969566411 * dHeight;
      target.y += dy * -1193261087;
      // Plane wraps through setPlane's 2047 mask, as in moveBy.
      target.setPlane(dPlane + target.plane * 1856127787, 1795170189);
   }

   boolean equalsPrivate(Coordinate other, byte guard) {
      try {
         if(-187121437 * this.height == -187121437 * other.y) {
            if(guard >= 0) {
               throw new IllegalStateException();
            }

            if(other.y * -1041292573 == this.x * -1041292573) {
               if(guard >= 0) {
                  throw new IllegalStateException();
               }

               if(other.y * 1778269217 == this.height * 1778269217) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }

                  if(this.height * 1856127787 == 1856127787 * other.y) {
                     if(guard >= 0) {
                        throw new IllegalStateException();
                     }

                     return true;
                  }
               }
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gc.as(" + ')');
      }
   }
}
