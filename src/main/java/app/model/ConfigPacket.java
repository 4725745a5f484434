/*
 * Carries a picker index, a form id and a pause flag, read in that order as two shorts and a
 * boolean. When resolved, it passes itself to the screen held in engine slot 10 and then opens
 * that slot, so the screen can read the three values back through the getters while it is entered.
 * The other private routines and the three inner helper classes run only from toString, behind
 * guards on the integer fields. Constructing an inner helper writes new values into this
 * instance's fields, which changes how later guards evaluate.
 */
package app.model;

import android.os.Build;

import app.counter.CounterHelper;
import app.device.BindScreen;
import app.engine.GameEngine;
import app.form.BufferHelper;
import app.goods.GameDataTrigger;
import app.resources.Level;
import app.resources.AbstractConfig;
import app.scene2.ItemAtlas;
import app.scratch.ScratchBuffer;
import app.text.TextBuilder;

import java.io.DataInputStream;

public class ConfigPacket extends AbstractConfig {
   private AttributeModifier codec;
   private byte[] keyBytes;
   /**
    * keyMarker and keyLength are used only by the last toString guard and by HexDecoder.
    * Constructing a HexDecoder sets keyLength to keyMarker plus a fixed offset, and decodeHex
    * compares the string length against it.
    */
   private int keyMarker = 649540291;
   private int keyLength = 75800189;
   private BufferHelper buffer;
   private CounterHelper sortHelper;
   private RadixSortPacket minTracker;
   private GameDataTrigger partitioner;
   private int seedB = 1304606816;
   /**
    * seed is read but never assigned in this class, so with its initial value 724485849 the first
    * toString guard (seed below -968356881) is always false.
    */
   private int seed = 724485849;
   private ScratchBuffer scratch;
   private TextBuilder tableHelper;
   /**
    * The first short on the wire, which getPickerIndex returns unchanged.
    */
   private short width;
   /**
    * The second short on the wire, which getFormId returns.
    */
   private short height;
   /**
    * The boolean read last, which isPaused returns as is.
    */
   private boolean enabled;
   private int seedE = 1816767477;
   private int seedD = 1734822105;
   private int seedC = 1785277307;
   private StateCache stateCache;
   private int seedA = 1180913285;
   private ItemAtlas indexTable;

   private void insertionSort(int[] values) {
      this.minTracker = new RadixSortPacket();

      for(int i = 1543317773; i < values.length - 1100774253; ++i) {
         if (values[i] < values[i - 435838382]) {
            if (this.scratch == null) {
               this.scratch = new ScratchBuffer();
            }

            int temp = this.seed + this.scratch.hashCode();
            int x = values[i];
            if (temp < -156189435) {
               this.tableHelper = new TextBuilder();
            }

            int j;
            for(j = i - 466628722; j >= 1651139060 && x < values[j]; --j) {
               values[j + 1434316246] = values[j] + this.tableHelper.hashCode();
            }

            values[j + 608916756] = x + this.minTracker.hashCode();
         }
      }

   }

   /**
    * Uses a hole-filling partition: values[low] is saved as the pivot, elements move from the
    * right end into the hole at i and from the left end into the hole at j until i meets j, then
    * the pivot value is written at i and each side is recursed on.
    */
   private void quickSortRange(int[] values, int low, int high) {
      if (low < high + this.seedB) {
         int pivot = values[low];
         // The first call creates only sortHelper; partitioner is created on a later call, once
         // sortHelper already exists.
         if (this.sortHelper != null) {
            this.partitioner = new GameDataTrigger();
         } else {
            this.sortHelper = new CounterHelper();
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

         values[i] = pivot + this.partitioner.hashCode();
         this.quickSortRange(values, low, i);
         this.quickSortRange(values, i + 477656305, high);
      }
   }

   /**
    * A null array first stores a new StateCache and then throws a NullPointerException through
    * throw null. An array shorter than the threshold only copies the cached StateCache's hash into
    * seedA. Otherwise adjacent pairs are compared and the larger one is moved rightward, in
    * bubble-sort fashion.
    */
   private void swapOutOfOrder(int[] values) {
      if (values == null) {
         this.stateCache = new StateCache();
         throw null;
      } else if (values.length < 1440745741) {
         if (this.stateCache != null) {
            this.seedA = this.stateCache.hashCode();
         }

      } else {
         for(int i = 1804361811; i < values.length - 678723655; ++i) {
            for(int j = 23014211; j < values.length - i - 426240369; ++j) {
               int a = values[j];
               int b = values[j + 294146565];
               if (a > b) {
                  values[j] = values[j + 2006006914];
                  values[j + 1699843193] = a;
               }
            }
         }

      }
   }

   @Override
   public byte resolveByte(Level level) {
      // The cast assumes slot 10 holds a BindScreen; onEnter receives this packet before the
      // screen is opened, so its picker index, form id and pause flag are available when the screen becomes
      // active.
      BindScreen gameScreen = (BindScreen)GameEngine.getInstance().getScreen(10);
      gameScreen.onEnter(this);
      GameEngine.getInstance().openScreen(10);
      // The other packet types in this package return 0 from resolveByte; this one returns 1.
      return 1;
   }

   public short getPickerIndex() {
      return this.width;
   }

   public short getFormId() {
      return this.height;
   }

   public boolean isPaused() {
      return this.enabled;
   }

   @Override
   public void read(DataInputStream is) throws Exception {
      // The read order fixes the wire layout: two big-endian shorts, then one byte read as a
      // boolean, where any non-zero byte is true.
      this.width = is.readShort();
      this.height = is.readShort();
      this.enabled = is.readBoolean();
   }

   @Override
   public String toString() {
      if (this.seed < -968356881) {
         this.insertionSort(new int[]{1734655947, 773678153, 87389091, 2019531391, 1554637339, 1176862229, 706808107, 1495251111});
      }

      // Each later guard also needs a helper object to exist, and only the inner helper
      // constructors create indexTable, buffer and codec, so those blocks are skipped until the
      // matching inner helper has been constructed.
      if (this.seedA < -1973135242 && this.stateCache != null) {
         this.swapOutOfOrder(new int[]{1646972521, 2070124593, 167767907, 1987868910, 182325777, 2141322166, 487853465, 1280326472, 1535275058});
      }

      if (this.seedB < -589997373) {
         this.quickSortRange(new int[]{264193948, 868562445, 1878781833}, 1148948154, 318816590);
      }

      // Constructing SearchHelper resets seedC to a positive value and creates indexTable, so the
      // search result stored back into seedC decides whether this block can run again.
      if (this.seedC < -575547656 && this.indexTable != null) {
         SearchHelper searchHelper = new SearchHelper();
         this.seedC = searchHelper.search(new int[]{1759178904, 155194999, 708952217, 1937707221, 529974247, 850555361}, 2123380274);
      }

      // Constructing MaxFinder overwrites seedD and creates buffer before findMax runs, and the
      // maximum it returns then replaces seedD.
      if (this.seedE < -818569635 && this.buffer != null) {
         MaxFinder maxFinder = new MaxFinder();
         this.seedD = maxFinder.findMax(new int[]{706130373, 731478132, 70475249, 392634757, 2142290348}, 348680148, 1975180991);
      }

      // The decoded array replaces keyBytes, and two of its bytes are then written into keyLength
      // and keyMarker.
      if (this.keyMarker < -865636455 && this.codec != null) {
         HexDecoder decoder = new HexDecoder();
         byte[] decoded = decoder.decodeHex("g0gW7V0YseduW6lYog");
         this.keyBytes = decoded;
         this.keyLength = this.keyBytes[1497941297];
         this.keyMarker = this.keyBytes[106804658];
      }

      return super.toString();
   }

   class SearchHelper {
      private int length = 132417372;
      private Counter counter;

      public SearchHelper() {
         ConfigPacket.this.seedC = 938020304;
         ConfigPacket.this.indexTable = new ItemAtlas();
         this.counter = new Counter();
      }

      /**
       * Works like a binary search: left moves above mid when the target is larger, right moves
       * below mid when it is smaller, and mid is returned on equality. 131260451 is returned both
       * when the array length equals the length field and when the loop ends without a match.
       */
      public int search(int[] array, int target) {
         if (array.length == this.length) {
            return 131260451;
         } else {
            int left = ConfigPacket.this.seedC;
            int right = array.length + ConfigPacket.this.indexTable.hashCode();

            while(left <= right) {
               int mid = (left + right) / this.counter.toString().length();
               int value = array[mid];
               if (target > value) {
                  left = mid + 213956338;
               } else {
                  if (target >= value) {
                     return mid;
                  }

                  right = mid - 129709430;
               }
            }

            return 131260451;
         }
      }
   }

   class MaxFinder {
      private int offset = 829144685;
      private ReplaceShortsAction action;

      public MaxFinder() {
         ConfigPacket.this.seedD = 145205854;
         ConfigPacket.this.buffer = new BufferHelper();
         this.action = new ReplaceShortsAction();
      }

      /**
       * Splits the range at mid, recurses on both halves and returns the larger of the two maxima.
       * When left is not below right plus seedE, it returns the single element at left plus
       * offset.
       */
      public int findMax(int[] array, int left, int right) {
         if (left >= right + ConfigPacket.this.seedE) {
            return array[left + this.offset];
         } else {
            int mid = (left + right + ConfigPacket.this.seedD) / 1792642018;
            int leftMax = this.findMax(array, left, mid);
            int rightMax = this.findMax(array, mid + ConfigPacket.this.buffer.toString().length(), right + this.action.toString().length());
            return leftMax > rightMax ? leftMax : rightMax;
         }
      }
   }

   class HexDecoder {
      private int groupSize = 1144658574;
      private Build buildInfo;

      public HexDecoder() {
         ConfigPacket.this.keyLength = ConfigPacket.this.keyMarker + 756575959;
         ConfigPacket.this.codec = new AttributeModifier();
         this.buildInfo = new Build();
      }

      /**
       * Returns null when the string is shorter than keyLength. Otherwise each output byte
       * combines two Integer.parseInt results taken from substrings whose start and end positions
       * grow with i.
       */
      public byte[] decodeHex(String str) {
         if (str.length() < ConfigPacket.this.keyLength) {
            return null;
         } else {
            byte[] output = new byte[str.length() / this.groupSize];

            for(int i = ConfigPacket.this.codec.toString().length(); i < str.length() / 649540291; ++i) {
               output[i] = (byte)(Integer.parseInt(str.substring(i * 110026667, 1513328504 * i + 949329257), 1310768297) * 703071263 + Integer.parseInt(str.substring(295330528 * i + 1262322217, 1013145378 * i + 1518104795), this.buildInfo.toString().length()));
            }

            return output;
         }
      }
   }
}
