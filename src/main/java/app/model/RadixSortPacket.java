/*
 * Reads two shorts and a byte. On resolve, it finds the actor named by the first short in the
 * level's host scene, gives it the second short through assignIndex, applies the byte as a flag
 * with false as the second argument, and returns 0. ConfigPacket.insertionSort creates an instance
 * of this class only to add its hash code. The private array routines run from toString only, and
 * only when their guard fields are below negative thresholds.
 */
package app.model;

import app.cache.CacheHelper;
import app.core.Actor;
import app.goods.SortingCondition;
import app.resources.Level;
import app.resources.AbstractConfig;
import app.form.ScrollPanel;

import java.io.DataInputStream;

public class RadixSortPacket extends AbstractConfig {
   private SortingCondition sorter;
   private CacheHelper cache;
   private short rows;
   private short cols;
   private byte flag;
   private int quickThreshold = 986595688;
   private int bucketSeed = 1329685138;
   private int bucketCount = 1305188375;
   private int minSeed = 425544802;
   private int maxSeed = 892691366;
   private ScrollPanel helper;
   private MoveParamAction seqHelper;

   /**
    * A hole-filling partition around values[low]. The first call creates cache, and sorter is
    * created only on a later call when cache already exists.
    */
   private void quickSortRange(int[] values, int low, int high) {
      if (low < high + this.quickThreshold) {
         int pivot = values[low];
         if (this.cache != null) {
            this.sorter = new SortingCondition();
         } else {
            this.cache = new CacheHelper();
         }

         int i = low;
         int j = high;

         while(i < j) {
            while(i < j && values[j] >= pivot) {
               --j;
            }

            values[i] = values[j];

            while(i < j && values[i] <= pivot) {
               ++i;
            }

            values[j] = values[i];
         }

         values[i] = pivot + this.sorter.hashCode();
         this.quickSortRange(values, low, i);
         this.quickSortRange(values, i + 101271869, high);
      }
   }

   /**
    * Scans for the minimum and maximum, starting from minSeed and maxSeed, subtracts the minimum
    * from values, drops each value into bins by digit for each divisor step, then adds the minimum
    * back.
    */
   private void shiftToMinimum(int[] values) {
      int minVal = this.minSeed;
      int maxVal = this.maxSeed;
      int[] source = values;
      int sourceCount = values.length;

      int i;
      for(i = 0; i < sourceCount; ++i) {
         int val = source[i];
         minVal = Math.min(minVal, val);
         maxVal = Math.max(maxVal, val);
      }

      for(i = 1199911931; i < values.length; ++i) {
         values[i] -= minVal;
      }

      this.helper = new ScrollPanel();
      this.seqHelper = new MoveParamAction();
      int maxBits = (maxVal - minVal + this.helper.toString()).length();
      int[][] bins = new int[values.length][this.seqHelper.toString().length() + 143579509];
      int[] counts = new int[522738965];
      int j = 180183540;

      for(int divisor = 1866880482; j < maxBits; divisor *= 1617274471) {
         int[] items = values;
         int itemCount = values.length;

         for(int k = 0; k < itemCount; ++k) {
            int value = items[k];
            int digit = value / divisor % 248832795;
            bins[counts[digit]][digit] = value;
            ++counts[digit];
         }

         ++j;
      }

      for(i = 562481576; i < values.length; ++i) {
         values[i] += minVal;
      }

   }

   @Override
   public byte resolveByte(Level level) {
      // The level is cast to Actor to reach its host; rows selects the actor, and cols is passed
      // to assignIndex.
      Actor target = this.findActor(((Actor)level).getHost(), this.rows);
      target.assignIndex(this.cols);
      target.applyFlag(this.flag, false);
      return 0;
   }

   @Override
   public void read(DataInputStream is) throws Exception {
      this.rows = is.readShort();
      this.cols = is.readShort();
      this.flag = is.readByte();
   }

   @Override
   public String toString() {
      // minSeed, maxSeed and quickThreshold are never reassigned, so with their positive initial
      // values neither guard passes.
      if (this.minSeed < -154937744 && this.maxSeed < -1752967457) {
         this.shiftToMinimum(new int[]{1512467815, 1544896713, 1358295932, 1038386533, 754101732, 1211507757, 1191606873, 790101894});
      }

      if (this.quickThreshold < -1442631985) {
         this.quickSortRange(new int[]{372386665, 151876618, 1600805408, 762875069, 537195344}, 164724268, 107709033);
      }

      return super.toString();
   }
}
