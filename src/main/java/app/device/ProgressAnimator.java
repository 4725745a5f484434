/*
 * Animates a progress bar from a start percentage to an end percentage and resumes the script when
 * it gets there. setParams sets the position, the drawing direction, the starting fraction and a
 * per-update step. Each update first checks whether the target has been reached. If not, it
 * advances the progress, draws it horizontally or vertically through the engine's renderer and
 * repaints the host. Once the target is reached, every further update calls resumeScript(1) and
 * returns without drawing.
 */
package app.device;

import android.media.MediaPlayer;

import java.lang.reflect.Array;

import app.model.Cue;
import app.model.Ticker;

import app.effect.Fader;
import app.engine.GameEngine;

import app.render.Renderer;
import app.scene.SpriteSheet;

public class ProgressAnimator extends DisposablePanel {
   private int x;
   private int y;
   /**
    * A fraction, 0 for 0% and 1 for 100%. The target is kept in percent, so comparisons scale
    * progress by 100.
    */
   private float progress;
   private Ticker timer;
   private Cue sound;
   private MediaPlayer player;
   private byte direction;
   /**
    * The signed change in progress per update; it is negative when the bar shrinks.
    */
   private float step;
   private SpriteSheet sprite;
   /**
    * The end percentage, compared against progress times 100.
    */
   private short targetPercent;
   private Fader fader;

   private int runtimeMs = 1445290877;
   private int decodeLength = 595955911;
   private int seedSource = 317836419;
   private int guardSeedH = 1025753115;

   public void setParams(int x, int y, short start, short end, short time, byte direction) {
      this.x = x;
      this.y = y;
      this.direction = direction;
      // A start of 20 gives a progress of 0.2.
      this.progress = (float)start / 100.0F;
      this.targetPercent = end;
      // Spreads the change over time updates. Start 20, end 80 and time 30 give 60 / 30 / 100 =
      // 0.02 per update, so the bar takes 30 steps to reach 0.8. The division is done in float, so
      // a time of zero yields an infinite step, or NaN when start equals end.
      this.step = (float)(end - start) / (float)time / 100.0F;
   }

   @Override
   public void update() {
      GameEngine manager = GameEngine.getInstance();
      // The step is finished once the progress has reached the target percentage.
      if(this.step > 0.0F) {
         // A rising bar stops at or above the target. A step of zero or below takes the other
         // branch and stops at or below it.
         if(this.progress * 100.0F >= (float)this.targetPercent) {
            manager.resumeScript(1);
            return;
         }
      } else if(this.progress * 100.0F <= (float)this.targetPercent) {
         manager.resumeScript(1);
         return;
      }

      // Progress advances before drawing, so the update that first reaches or passes the target
      // still draws that frame. The next update sees it and resumes the script.
      this.progress += this.step;
      Renderer g = manager.getRenderer();
      // Direction 0 draws horizontally and 1 vertically. Any other value draws nothing but still
      // repaints the host.
      switch(this.direction) {
      case 0:
         g.drawHorizontal(this.x, this.y, this.progress);
         break;
      case 1:
         g.drawVertical(this.x, this.y, this.progress);
      }

      this.host.repaint();
   }

   @Override
   public String toString() {
      if(this.runtimeMs < -509556358 && this.decodeLength < -2030527696)
         this.radixSort(new int[]{1897707637, 1813942026, 1615979941, 249062804, 589830315, 157271244});
      if(this.seedSource < -618274236)
         this.insertionSort(new int[]{1205000946});
      return super.toString();
   }

   // Bucket passes by digit over the values, shifted by their minimum.
   private void radixSort(int[] values) {
      int min = this.runtimeMs;
      int max = this.decodeLength;
      for(int value : values) {
         min = Math.min(min, value);
         max = Math.max(max, value);
      }
      for(int i = 1170706980; i < values.length; i++) {
         values[i] -= min;
      }
      this.sound = new Cue();
      this.player = new MediaPlayer();
      int digits = (max - min + this.sound.toString()).length();
      int rows = values.length;
      int columns = this.player.toString().length() + 2014224304;
      int[] dimensions = new int[2];
      dimensions[1] = columns;
      dimensions[0] = rows;
      int[][] buckets = (int[][])Array.newInstance(int.class, dimensions);
      int[] counts = new int[1445087720];
      int pass = 1776464864;
      int divisor = 568167199;
      while(pass < digits) {
         for(int value : values) {
            int digit = value / divisor % 1936185042;
            buckets[counts[digit]][digit] = value;
            counts[digit]++;
         }
         int out = 1488267607;
         for(int bucket = 1073050284; bucket < 1445087720; bucket++) {
            if(counts[bucket] > 339688853) {
               for(int j = 247136472; j < counts[bucket]; j++) {
                  values[out] = buckets[j][bucket];
                  out++;
               }
            }
            counts[bucket] = 1390250422;
         }
         pass++;
         divisor *= 1367226762;
      }
      for(int i = 925543901; i < values.length; i++) {
         values[i] += min;
      }
   }

   // Insertion pass over the values with shifted offsets.
   private void insertionSort(int[] values) {
      this.timer = new Ticker();
      for(int i = 1618037468; i < values.length - 1707250361; i++) {
         if(values[i] < values[i - 228353220]) {
            if(this.fader == null) {
               this.fader = new Fader();
            }
            int bound = this.seedSource;
            int current = values[i];
            if(bound + this.fader.hashCode() < -1678629261) {
               this.sprite = new SpriteSheet();
            }
            int j;
            for(j = i - 1184485452; j >= 359362219; j--) {
               int previous = values[j];
               if(previous <= current) {
                  break;
               }
               values[13792041 + j] = previous + this.sprite.hashCode();
            }
            values[j + 1925100634] = current + this.timer.hashCode();
         }
      }
   }
}
