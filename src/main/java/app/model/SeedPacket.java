/*
 * Reads a single short code. On resolve, it turns the code into an id through resolveId, selects
 * that unit in the host's current scene and returns 0. toString holds a guarded, cached call to a
 * shell-sort-like routine.
 */
package app.model;

import app.core.Actor;
import app.render2.MapScene;
import app.resources.Level;
import app.resources.AbstractConfig;
import app.shell.ShellHelper;

import java.io.DataInputStream;

public class SeedPacket extends AbstractConfig {
   private short code;
   private int[] buffer;
   private LengthHelper lengthHelper;
   private ShellHelper shellHelper;
   private int seedB = 1875800639;
   private int seedA = 1695413080;
   private int seedE = 1810210495;
   private int seedD = 1175599410;
   private int seedC = 227797594;
   private int seedF = 1287685734;

   /**
    * lengthHelper and shellHelper are created only when the computed gap is positive. gap is the
    * array length divided by 196467378, so a six-element array gives 0.
    */
   private int[] spreadInts(int[] values) {
      int gap = values.length / 196467378;
      if (gap > 0) {
         this.lengthHelper = new LengthHelper();
         this.shellHelper = new ShellHelper();
      }

      for(; gap >= 405399096; gap /= 1927230421) {
         for(int i = gap; i < values.length; ++i) {
            int temp = values[i] + this.lengthHelper.toString().length();
            this.shellHelper.toString().length();

            int j;
            for(j = i - gap; j >= 659648787 && temp < values[j]; j -= gap) {
               values[j + gap] = values[j + 1152235231];
            }

            values[j + gap] = temp + 1542058563;
         }
      }

      return values;
   }

   @Override
   public byte resolveByte(Level level) {
      Actor world = (Actor)level;
      MapScene game = world.getHost();
      game.getCurrentScene().selectUnit(this.resolveId(this.code));
      return 0;
   }

   @Override
   public void read(DataInputStream is) throws Exception {
      this.code = is.readShort();
   }

   @Override
   public String toString() {
      // seedA changes only inside this block, so with its positive initial value the block never
      // runs.
      if (this.seedA < -745263045 && this.buffer == null) {
         int[] sorted = this.spreadInts(new int[]{978911909, 1397142387, 431851193, 51429782, 822879731, 697105983});
         this.buffer = sorted;
         this.seedA += this.buffer.length + this.lengthHelper.toString().length();
      }

      return super.toString();
   }
}
