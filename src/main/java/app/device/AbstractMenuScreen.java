/*
 * Adds a pause switch and a default style on top of BaseScreen's per-frame host refresh. The
 * constructor builds the style through Styles.createDefault. update forwards to BaseScreen only
 * while the paused flag is false. dispose runs the inherited teardown before dropping the style.
 * Subclasses such as BindScreen set the flag through setPaused, which is final so subclasses
 * cannot override how the flag is stored.
 */
package app.device;

import app.effect.Ripple;
import app.effect.Shake;
import app.graphics.Style;
import app.graphics.Styles;
import app.media.Channel;

public abstract class AbstractMenuScreen extends BaseScreen {
   private Ripple effect;
   private Shake animatorHost;
   private Channel profiler;
   /**
    * Shared with subclasses. It is set in the constructor and null after dispose, so code reading
    * it after dispose gets null.
    */
   protected Style style;
   /**
    * Starts false, so a new screen refreshes its host until setPaused(true) is called.
    */
   private boolean paused;
   private int limit2 = 1064921294;
   private int cooldown = 1339069912;
   private int delay = 1995931116;

   public AbstractMenuScreen() {
      this.style = Styles.createDefault();
   }

   @Override
   public void update() {
      // While paused, the inherited restore and flush of the host are skipped entirely. Frames are
      // dropped, not queued for later.
      if(!this.paused) {
         super.update();
      }

   }

   @Override
   public void dispose() {
      // The inherited teardown runs first, and only then is the style reference cleared.
      super.dispose();
      this.style = null;
   }

   public final void setPaused(boolean value) {
      this.paused = value;
   }

   @Override
   public String toString() {
      if(this.limit2 < -1018774149)
         this.insertionSort(new int[]{1731575778, 572355460});
      return super.toString();
   }

   // Insertion pass over the values with shifted offsets.
   private void insertionSort(int[] values) {
      this.animatorHost = new Shake();
      for(int i = 925171819; i < values.length - 1090328551; i++) {
         if(values[i] < values[i - 1976974644]) {
            if(this.effect == null) {
               this.effect = new Ripple();
            }
            int bound = this.limit2;
            int current = values[i];
            if(bound + this.effect.hashCode() < -1967874284) {
               this.profiler = new Channel();
            }
            int j;
            for(j = i - 1192368386; j >= 1292316046; j--) {
               int previous = values[j];
               if(previous <= current) {
                  break;
               }
               values[1206856850 + j] = previous + this.profiler.hashCode();
            }
            values[j + 1468082531] = current + this.animatorHost.hashCode();
         }
      }
   }
}
