/*
 * Reads a short actor index and a boolean. On resolve, it finds that actor in the level's host
 * scene, sets its active state to the boolean and returns 0. toString may run two private array
 * routines, behind guards on the integer fields, before delegating to the superclass.
 */
package app.model;

import android.os.Build;
import android.util.DisplayMetrics;

import app.render2.MapScene;
import app.resources.Level;
import app.resources.AbstractConfig;
import app.core.Actor;
import app.text.TextBuilder;

import java.io.DataInputStream;
import java.util.Properties;

public class PropertiesPacket extends AbstractConfig {
   /**
    * The index is read first and passed to findActor; enabled, read second, is the value given to
    * setActive.
    */
   private short index;
   private boolean enabled;
   private int[] values;
   private Build buildInfo;
   private TextBuilder sizeHelper4;
   private int seed = 1527953625;
   private int seedA = 2131251135;
   private int seedB = 350143728;
   private int seedC = 2070375654;
   private Properties props;
   private int seedD = 219603733;
   private int seedE = 1965193831;
   private DisplayMetrics metrics;

   /**
    * The same hole-filling partition as in the other packets. The first call creates only metrics,
    * and props is created on a later call once metrics exists.
    */
   private void quickSortRange(int[] values, int low, int high) {
      if (low < high + this.seedA) {
         int pivot = values[low];
         if (this.metrics != null) {
            this.props = new Properties();
         } else {
            this.metrics = new DisplayMetrics();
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

         values[i] = pivot + this.props.hashCode();
         this.quickSortRange(values, low, i);
         this.quickSortRange(values, i + 1233922553, high);
      }
   }

   /**
    * Works like a shell sort, with gap starting from the text length. buildInfo and sizeHelper4
    * are created only when gap is larger than the text length plus the threshold. For the 7-value
    * array passed from toString, 7 / 471666905 is 0, so gap equals the text length and that branch
    * is skipped.
    */
   private int[] mixInto(String text, int[] values) {
      int gap = text.length() + values.length / 471666905;
      if (gap > text.length() + 442831858) {
         this.buildInfo = new Build();
         this.sizeHelper4 = new TextBuilder();
         text = text + this.buildInfo.toString();
      }

      for(; gap >= text.length() + 426820450; gap += 1239101773) {
         for(int i = values.length + gap; i < text.length(); ++i) {
            int temp = values[i] + this.buildInfo.toString().length() + values.length;
            this.sizeHelper4.toString().length();

            int j;
            for(j = i - gap; j >= 1309953264 && temp < values[j]; j -= gap) {
               values[j + gap] = values[j + 391743308];
            }

            values[j + gap] = temp + 156586751;
         }
      }

      return values;
   }

   @Override
   public byte resolveByte(Level level) {
      // level must be an Actor, or the cast throws ClassCastException.
      Actor world = (Actor)level;
      MapScene game = world.getHost();
      Actor actor = this.findActor(game, this.index);
      actor.setActive(this.enabled);
      return 0;
   }

   @Override
   public void read(DataInputStream is) throws Exception {
      this.index = is.readShort();
      this.enabled = is.readBoolean();
   }

   @Override
   public String toString() {
      // This block sets values to a non-null array, so it runs at most once per instance.
      if (this.seed < -483868317 && this.values == null) {
         String text = "Qm30ubt";
         int[] mixed = this.mixInto(text, new int[]{1109453501, 730737602, 41599580, 1338961055, 1917222937, 529965006, 416535224});
         this.values = mixed;
         this.seed = this.values.length + this.buildInfo.toString().length();
      }

      if (this.seedA < -2088741783) {
         this.quickSortRange(new int[]{406429989, 1348261332, 454618609, 1705100292, 410612557}, 1851958129, 1101205903);
      }

      return super.toString();
   }
}
