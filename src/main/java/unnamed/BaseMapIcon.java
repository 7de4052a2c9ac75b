/*
 * Abstract world-map icon that answers hit tests for points. It checks either the footprint given
 * by the icon's map element type or the box given by its size definition. Subclasses supply the
 * type index, width, height and size info. The checks read the encoded baseX/baseY anchor, look up
 * the type's MapElementDefinition through TypeRegistry, and compare the point against bounds
 * chosen by its horizontal and vertical alignment. A negative type index means no type, which
 * makes every footprint check return false. Two standalone helpers, computeCost and computeZoom,
 * sit alongside the icon logic.
 */
package unnamed;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.worldmap.WorldMapIcon;

public abstract class BaseMapIcon implements WorldMapIcon {
   public final ValueSource origin;
   /**
    * Map position returned by getPosition and turned into a WorldPoint by getCoordinate.
    */
   public final ValueSource position;
   // Both coordinates are stored encoded and are read through the multipliers below.
   int baseX;
   int baseY;

   BaseMapIcon(ValueSource origin, ValueSource position) {
      this.origin = origin;
      this.position = position;
   }

   public abstract int getIndex();

   abstract SizeInfo getModel();

   /**
    * Returns the size info for the box test, or null when there is none, in which case
    * isInsideRect, isInsideBounds, isInsideFootprint and isInsideTarget all return false.
    */
   abstract SizeInfo getDefinition(int guard);

   abstract SizeInfo getInfo();

   abstract SizeInfo getFrame();

   abstract SizeInfo getIcon();

   /**
    * Negative when the icon has no type; isTyped, hasType and checkType all test for a value of at
    * least zero, and getType exposes the raw value.
    */
   public abstract int getTypeIndex(int guard);

   abstract int getTypeIndexAlt();

   abstract int getAnimation();

   abstract int getRegionBase();

   abstract int getHeightOffset();

   public abstract int getOrientation();

   abstract int getElevation();

   /**
    * getHeight and getWidth give the extents of the type footprint, in the same units as the
    * decoded base coordinates.
    */
   abstract int getHeight(byte guard);

   abstract int getWidth(byte guard);

   public abstract int getBaseX();

   /**
    * Returns the fillWorldView result for the given cache and point. When the active cache holds a
    * holder keyed by this cache's decoded id, it adds a second fillWorldView result taken at that
    * holder's position in the active cache.
    */
   static int computeCost(FrameCache cache, int x, int y, int plane, int variant) {
      try {
         int cost = GameStateReader.fillWorldView(cache, x, y, plane, (byte) 71);
         // The cache id is decoded before being used as the key into the active cache's holder
         // table.
         int portal = -982008075 * cache.id;
         ResourceHolder holder = (ResourceHolder) Worlds.activeCache.holders.get(portal);
         if (holder != null) {
            // A variant equal to this value aborts with IllegalStateException, which the catch
            // below wraps like any other runtime failure.
            if (variant == -1743035540) {
               throw new IllegalStateException();
            }

            cost += GameStateReader.fillWorldView(Worlds.activeCache, holder.getX(-76232602), holder.getY(597273659), holder.getPlane((byte) -38),
                  (byte) 63);
         }

         return cost;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gb.ca(" + ')');
      }
   }

   public ValueSource getPosition() {
      return this.position;
   }

   /**
    * True when the icon has a type; same test as hasType but without the check on its argument.
    */
   boolean isTyped() {
      return this.getTypeIndex(-1059418021) >= 0;
   }

   /**
    * Static form of checkType: true when the icon's type index is non-negative. A type argument at
    * or above the large value throws IllegalStateException, but only on the typed path.
    */
   public static boolean hasType(BaseMapIcon icon, int type) {
      if (icon == null) {
         return icon.checkType(type);
      }

      try {
         boolean result;
         if (icon.getTypeIndex(-1059418021) >= 0) {
            if (type >= 999144069) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gb.ak(" + ')');
      }
   }

   /**
    * Instance form of hasType, with the same result and the same throwing rule on type.
    */
   boolean checkType(int type) {
      try {
         boolean result;
         if (this.getTypeIndex(-1059418021) >= 0) {
            if (type >= 999144069) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gb.ak(" + ')');
      }
   }

   /**
    * Decodes the position's x, y and plane and builds a new WorldPoint from them on each call.
    */
   @Override
   public WorldPoint getCoordinate() {
      ValueSource position = this.getPosition();
      return new WorldPoint(position.x * 1850559261, position.y * -1595184503, position.plane * -37165765);
   }

   /**
    * Exposes the raw type index, so a negative value reports an untyped icon.
    */
   @Override
   public int getType() {
      return this.getTypeIndex(-1059418021);
   }

   /**
    * Returns false for an untyped icon, then checks x and y against the type footprint by
    * alignment; an alignment value outside the listed cases leaves that axis unchecked.
    */
   boolean isWalkable(int x, int y) {
      if (!hasType(this, -846289047)) {
         return false;
      } else {
         MapElementDefinition footprint = TypeRegistry.get(this.getTypeIndex(-1059418021), -972663295);
         int width = this.getWidth((byte) -16);
         int height = this.getHeight((byte) 38);
         switch (591638020 * footprint.horizontalAlignment.value) {
            case 0:
               if (x >= 429389019 * this.baseX && x < this.baseX * 429389019 + width) {
                  break;
               }

               return false;
            case 1:
               if (x <= 429389019 * this.baseX - width || x > this.baseX * 1867209402) {
                  return false;
               }
               break;
            case 2:
               if (x < -1167445328 * this.baseX - width / 2 || x > 1104572484 * this.baseX + width / 2) {
                  return false;
               }
         }

         switch (-663352848 * footprint.verticalAlignment.value) {
            case 0:
               if (y >= this.baseY * -636027520 && y < 129248871 * this.baseY + height) {
                  break;
               }

               return false;
            case 1:
               if (y > this.baseY * 1928943037 - height && y <= -74330089 * this.baseY) {
                  break;
               }

               return false;
            case 2:
               if (y < -846910039 * this.baseY - height / 2 || y > -611376158 * this.baseY + height / 2) {
                  return false;
               }
         }

         return true;
      }
   }

   /**
    * True when the point is inside the type footprint (containsStrict) or, failing that, inside
    * the size box (isInsideRect in mode 1); a flag equal to the listed value throws after either
    * hit.
    */
   public static boolean containsPoint(BaseMapIcon icon, int x, int y, int flag) {
      if (icon == null) {
         return icon.contains(x, x, x);
      } else {
         try {
            if (icon.containsStrict(x, y, 244188423)) {
               if (flag == 1024338908) {
                  throw new IllegalStateException();
               }

               return true;
            } else {
               if (isInsideRect(icon, x, y, (byte) 1)) {
                  if (flag == 1024338908) {
                     throw new IllegalStateException();
                  }

                  return true;
               } else {
                  return false;
               }
            }
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gb.at(" + ')');
         }
      }
   }

   /**
    * Box test against getDefinition: x must lie within half the decoded width on either side of
    * baseX, and y must run from baseY up to baseY plus the decoded height, all inclusive. A mode
    * other than 1 throws IllegalStateException on most paths, and every call here passes 1.
    */
   public static boolean isInsideRect(BaseMapIcon icon, int x, int y, byte mode) {
      if (icon == null) {
         icon.isInsideBounds(x, x, mode);
      }

      try {
         SizeInfo size = icon.getDefinition(1519058395);
         if (null == size) {
            if (mode != 1) {
               throw new IllegalStateException();
            }

            return false;
         }

         // Example: with decoded baseX 50, width 10, baseY 20 and height 6, x from 45 to 55 and y
         // from 20 to 26 pass. Width / 2 rounds down, so width 9 gives 46 to 54.
         if (x >= 429389019 * icon.baseX - 1984894349 * size.width / 2) {
            if (mode != 1) {
               throw new IllegalStateException();
            }

            if (x <= icon.baseX * 429389019 + 1984894349 * size.width / 2) {
               if (y >= 129248871 * icon.baseY) {
                  if (mode != 1) {
                     throw new IllegalStateException();
                  }

                  if (y <= size.height * -425430315 + icon.baseY * 129248871) {
                     return true;
                  }
               }

               return false;
            }

            if (mode != 1) {
               throw new IllegalStateException();
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gb.ao(" + ')');
      }
   }

   /**
    * Same union as containsPoint, type footprint first and then the size box, without the flag
    * check.
    */
   public static boolean isNearby(BaseMapIcon icon, int x, int y) {
      if (icon == null) {
         icon.getPosition();
      }

      if (icon.containsStrict(x, y, 2120776282)) {
         return true;
      } else {
         return isInsideRect(icon, x, y, (byte) 1);
      }
   }

   /**
    * Evaluates 1.0100503 + 150.75377 / (1.0100503 * (value - 75)); for value 175 that is about
    * 1.0101 + 1.4925 = 2.5026. At value 75, float division by zero yields infinity rather than an
    * exception, and values below 75 give results under 1.0100503.
    */
   static final float computeZoom(float value, byte mode) {
      try {
         return 1.0100503F + 150.75377F / (1.0100503F * (value - 75.0F));
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gb.ap(" + ')');
      }
   }

   /**
    * Static form of isInsideTarget: the same inclusive size box as isInsideRect, without a mode
    * argument or exception wrapping; a null size gives false.
    */
   public static boolean isInsideFootprint(BaseMapIcon icon, int x, int y) {
      if (icon == null) {
         icon.isInsideTarget(x, x);
      }

      SizeInfo size = icon.getDefinition(179576093);
      if (null == size) {
         return false;
      } else {
         return x >= 429389019 * icon.baseX - 1984894349 * size.width / 2
               && x <= icon.baseX * 429389019 + 1984894349 * size.width / 2
               && y >= 129248871 * icon.baseY
               && y <= size.height * -425430315 + icon.baseY * 129248871;
      }
   }

   /**
    * Type footprint test: untyped icons fail, otherwise x is checked by horizontal alignment and y
    * by vertical alignment. With decoded baseX 100 and width 20, alignment 0 accepts x 100 to 119,
    * 1 accepts 81 to 100 and 2 accepts 90 to 110. An alignment value outside 0 to 2 leaves that
    * axis unchecked.
    */
   public static boolean isCollisionFree(BaseMapIcon icon, int x, int y) {
      if (icon == null) {
         icon.getPosition();
      }

      if (!hasType(icon, -938949791)) {
         return false;
      } else {
         MapElementDefinition footprint = TypeRegistry.get(icon.getTypeIndex(-1059418021), -972663295);
         int width = icon.getWidth((byte) -22);
         int height = icon.getHeight((byte) 43);
         switch (1259644439 * footprint.horizontalAlignment.value) {
            case 0:
               if (x >= 429389019 * icon.baseX && x < icon.baseX * 429389019 + width) {
                  break;
               }

               return false;
            case 1:
               if (x <= 429389019 * icon.baseX - width || x > icon.baseX * 429389019) {
                  return false;
               }
               break;
            case 2:
               if (x < 429389019 * icon.baseX - width / 2 || x > 429389019 * icon.baseX + width / 2) {
                  return false;
               }
         }

         // The vertical rule mirrors the horizontal one: 0 covers baseY to baseY+height-1, 1
         // covers baseY-height+1 to baseY, and 2 covers baseY-height/2 to baseY+height/2.
         switch (2047197221 * footprint.verticalAlignment.value) {
            case 0:
               if (y >= icon.baseY * 129248871 && y < 129248871 * icon.baseY + height) {
                  break;
               }

               return false;
            case 1:
               if (y > icon.baseY * 129248871 - height && y <= 129248871 * icon.baseY) {
                  break;
               }

               return false;
            case 2:
               if (y < 129248871 * icon.baseY - height / 2 || y > 129248871 * icon.baseY + height / 2) {
                  return false;
               }
         }

         return true;
      }
   }

   /**
    * Decodes the archive's packed field through its multiplier.
    */
   public static int getPackedValue(ArchiveLoader archive) {
      return archive.packed * 1094619524;
   }

   /**
    * Instance form of containsPoint; because isInsideRect is called with mode 1, only the flag
    * argument can trigger the throw.
    */
   boolean contains(int x, int y, int flag) {
      try {
         if (this.containsStrict(x, y, 244188423)) {
            if (flag == 1024338908) {
               throw new IllegalStateException();
            }

            return true;
         } else {
            if (isInsideRect(this, x, y, (byte) 1)) {
               if (flag == 1024338908) {
                  throw new IllegalStateException();
               }

               return true;
            } else {
               return false;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gb.at(" + ')');
      }
   }

   /**
    * Instance form of the type footprint test, with the same bounds as isCollisionFree. A check
    * value at or below the listed value throws IllegalStateException on several branches; both
    * calls here pass larger values.
    */
   boolean containsStrict(int x, int y, int check) {
      try {
         if (!hasType(this, -1366128831)) {
            return false;
         } else {
            MapElementDefinition footprint = TypeRegistry.get(this.getTypeIndex(-1059418021), -972663295);
            int width = this.getWidth((byte) 28);
            int height = this.getHeight((byte) -26);
            switch (1259644439 * footprint.horizontalAlignment.value) {
               case 0:
                  if (x >= 429389019 * this.baseX) {
                     if (check <= -1564623093) {
                        throw new IllegalStateException();
                     }

                     if (x < this.baseX * 429389019 + width) {
                        break;
                     }

                     if (check <= -1564623093) {
                        throw new IllegalStateException();
                     }
                  }

                  return false;
               case 1:
                  if (x > 429389019 * this.baseX - width) {
                     if (check <= -1564623093) {
                        throw new IllegalStateException();
                     }

                     if (x <= this.baseX * 429389019) {
                        break;
                     }
                  }

                  return false;
               case 2:
                  if (x >= 429389019 * this.baseX - width / 2) {
                     if (check <= -1564623093) {
                        throw new IllegalStateException();
                     }

                     if (x <= 429389019 * this.baseX + width / 2) {
                        break;
                     }
                  }

                  return false;
            }

            switch (2047197221 * footprint.verticalAlignment.value) {
               case 0:
                  if (y >= this.baseY * 129248871) {
                     if (check <= -1564623093) {
                        throw new IllegalStateException();
                     }

                     if (y < 129248871 * this.baseY + height) {
                        break;
                     }

                     if (check <= -1564623093) {
                        throw new IllegalStateException();
                     }
                  }

                  return false;
               case 1:
                  if (y > this.baseY * 129248871 - height) {
                     if (check <= -1564623093) {
                        throw new IllegalStateException();
                     }

                     if (y <= 129248871 * this.baseY) {
                        break;
                     }
                  }

                  return false;
               case 2:
                  if (y >= 129248871 * this.baseY - height / 2) {
                     if (y <= height / 2 + 129248871 * this.baseY) {
                        break;
                     }

                     if (check <= -1564623093) {
                        throw new IllegalStateException();
                     }
                  }

                  return false;
            }

            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gb.ar(" + ')');
      }
   }

   /**
    * Instance form of isInsideRect, with identical bounds and the same mode rule.
    */
   boolean isInsideBounds(int x, int y, byte mode) {
      try {
         SizeInfo size = this.getDefinition(1519058395);
         if (null == size) {
            if (mode != 1) {
               throw new IllegalStateException();
            }

            return false;
         }

         if (x >= 429389019 * this.baseX - 1984894349 * size.width / 2) {
            if (mode != 1) {
               throw new IllegalStateException();
            }

            if (x <= this.baseX * 429389019 + 1984894349 * size.width / 2) {
               if (y >= 129248871 * this.baseY) {
                  if (mode != 1) {
                     throw new IllegalStateException();
                  }

                  if (y <= size.height * -425430315 + this.baseY * 129248871) {
                     return true;
                  }
               }

               return false;
            }

            if (mode != 1) {
               throw new IllegalStateException();
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gb.ao(" + ')');
      }
   }

   /**
    * Instance form of isInsideFootprint: the inclusive size box with no mode or wrapping.
    */
   boolean isInsideTarget(int x, int y) {
      SizeInfo size = this.getDefinition(179576093);
      if (null == size) {
         return false;
      } else {
         return x >= 429389019 * this.baseX - 1984894349 * size.width / 2
               && x <= this.baseX * 429389019 + 1984894349 * size.width / 2
               && y >= 129248871 * this.baseY
               && y <= size.height * -425430315 + this.baseY * 129248871;
      }
   }

   /**
    * Another instance form of the type footprint test, with the same bounds as isCollisionFree and
    * no exception wrapping.
    */
   boolean isReachable(int x, int y) {
      if (!hasType(this, -1968178120)) {
         return false;
      } else {
         MapElementDefinition footprint = TypeRegistry.get(this.getTypeIndex(-1059418021), -972663295);
         int width = this.getWidth((byte) -20);
         int height = this.getHeight((byte) -28);
         switch (1259644439 * footprint.horizontalAlignment.value) {
            case 0:
               if (x >= 429389019 * this.baseX && x < this.baseX * 429389019 + width) {
                  break;
               }

               return false;
            case 1:
               if (x <= 429389019 * this.baseX - width || x > this.baseX * 429389019) {
                  return false;
               }
               break;
            case 2:
               if (x < 429389019 * this.baseX - width / 2 || x > 429389019 * this.baseX + width / 2) {
                  return false;
               }
         }

         switch (2047197221 * footprint.verticalAlignment.value) {
            case 0:
               if (y >= this.baseY * 129248871 && y < 129248871 * this.baseY + height) {
                  break;
               }

               return false;
            case 1:
               if (y > this.baseY * 129248871 - height && y <= 129248871 * this.baseY) {
                  break;
               }

               return false;
            case 2:
               if (y < 129248871 * this.baseY - height / 2 || y > 129248871 * this.baseY + height / 2) {
                  return false;
               }
         }

         return true;
      }
   }

   /**
    * An icon shows on the map when it has a type whose map element is visible.
    */
   static boolean isVisible(BaseMapIcon icon, int guard) {
      // The && evaluates hasType first, so the registry is queried only for a non-negative type
      // index.
      return hasType(icon, 0) && TypeRegistry.get(icon.getTypeIndex(-1059418021), -972663295).visible;
   }
}
