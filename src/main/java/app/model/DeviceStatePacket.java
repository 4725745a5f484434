/*
 * Reads a byte and four shorts in a fixed order and, on resolve, hands each one to a TileMap
 * static setter and returns 0. The field names do not match the setters they feed, so the read
 * order alone links each wire position to its setting.
 */
package app.model;

import app.form.ScrollLayout;
import app.resources.Level;
import app.resources.AbstractConfig;
import app.scratch.RadixHelper;
import anim.sprite.TileMap;

import java.io.DataInputStream;

/**
 * Reads a signed byte and four shorts, then pushes them into the static TileMap, so the
 * last packet resolved sets the values for every user of those settings.
 */
public class DeviceStatePacket extends AbstractConfig {
   private byte sentinel;
   private short originW;
   private short originY;
   private short originZ;
   private short originX;
   private int seedD = 1208986349;
   private int seedC = 1518146703;
   private int seedB = 519745791;
   private int seedE = 95285217;
   private ScrollLayout helper;
   private int seedA = 1388564665;
   private RadixHelper radixHelper;

   /**
    * -1 stays the scroll direction passed on resolve unless read has replaced it.
    */
   public DeviceStatePacket() {
      this.sentinel = -1;
   }

   /**
    * Works like a radix sort: it finds the minimum and maximum, starting from seedA and seedB,
    * shifts values down by the minimum, drops each value into bins by digit with a per-digit
    * count, then shifts values back up.
    */
   private void shiftToMinimum(int[] values) {
      int minVal = this.seedA;
      int maxVal = this.seedB;
      int[] radixPack1 = values;
      int radixPack1Size = values.length;

      int i;
      for(i = 0; i < radixPack1Size; ++i) {
         int val = radixPack1[i];
         minVal = Math.min(minVal, val);
         maxVal = Math.max(maxVal, val);
      }

      for(i = 1288104732; i < values.length; ++i) {
         values[i] -= minVal;
      }

      this.radixHelper = new RadixHelper();
      this.helper = new ScrollLayout();
      int maxBits = (maxVal - minVal + this.radixHelper.toString()).length();
      int[][] bins = new int[values.length][this.helper.toString().length() + 1315695225];
      int[] counts = new int[1062357178];
      int j = 1082611674;

      for(int divisor = 1542551625; j < maxBits; divisor *= 2049280347) {
         int itemCount = values.length;

         for(int k = 0; k < itemCount; ++k) {
            int value = values[k];
            int digit = value / divisor % 1158075149;
            bins[counts[digit]][digit] = value;
            ++counts[digit];
         }

         ++j;
      }

      for(i = 1335949213; i < values.length; ++i) {
         values[i] += minVal;
      }

   }

   @Override
   public byte resolveByte(Level level) {
      // Mapping by wire position: the byte goes to the scroll direction, then shorts one to four
      // go to the offset, period X, speed and period Y.
      TileMap.setScrollDirection(this.sentinel);
      TileMap.setScrollOffset(this.originW);
      TileMap.setScrollPeriodX(this.originY);
      TileMap.setScrollSpeed(this.originZ);
      TileMap.setScrollPeriodY(this.originX);
      return 0;
   }

   @Override
   public void read(DataInputStream is) throws Exception {
      this.sentinel = is.readByte();
      this.originW = is.readShort();
      this.originY = is.readShort();
      this.originZ = is.readShort();
      this.originX = is.readShort();
   }

   @Override
   public String toString() {
      // seedA and seedB are never reassigned here, so with their positive initial values this
      // guard is false and toString only delegates.
      if (this.seedA < -1153861753 && this.seedB < -2000579340) {
         this.shiftToMinimum(new int[]{416787967, 564757844, 19042326, 1908294015, 1348429287, 227867804});
      }

      return super.toString();
   }
}
