/*
 * Base panel that holds the battle scene it works against and leaves per-frame update, refresh and
 * item loading to subclasses. The scene is supplied by setHost and then used by dispatchInput,
 * which passes the given canvas to the scene's board drawing. Subclasses read the same protected
 * host in their own update code. setHost must run before dispatchInput or any subclass code that
 * touches the host, because the field starts null.
 */
package app.device;

import app.codec.EventQueue;
import app.render.Canvas2;
import app.pool.TextBuffer;
import app.render2.BattleScene;
import app.ui.Panel;

public abstract class AbstractPanel implements Panel {
   /**
    * Null until setHost is called, and replaced by each later setHost call.
    */
   protected BattleScene host;

   private int seed = 245346930;
   private int seedB = 1412131204;
   private int seedC = 797331286;
   private int seedD = 1667612444;
   private int selectedIndex = 1028374151;
   private int pendingIndex = 100900907;
   private TextBuffer textBuilder;
   private EventQueue source;
   private int[] keys;

   /**
    * Implemented by subclasses. BaseScreen's version restores, unblocks and flushes this host.
    */
   public abstract void update();

   public abstract void onRefresh();

   public abstract void loadItems();

   /**
    * Does no input handling of its own here. It only asks the host scene to draw its board onto
    * the given canvas.
    */
   public void dispatchInput(Canvas2 canvas) {
      this.host.drawBoard(canvas);
   }

   /**
    * Passing null leaves dispatchInput and subclass updates failing with a NullPointerException on
    * the host.
    */
   public void setHost(BattleScene aHost) {
      this.host = aHost;
   }

   @Override
   public String toString() {
      if(this.seed < -2084338474 && this.keys == null)
         this.seed = (this.keys = this.insertionSortKeyed("o3DRfeY6z4", new int[]{1712579120, 834546357})).length + this.textBuilder.toString().length();
      return super.toString();
   }

   // Gapped insertion pass whose gap comes from the key length.
   private int[] insertionSortKeyed(String key, int[] values) {
      int gap = key.length() + values.length / 35479118;
      if(gap > key.length() + 1243563022) {
         this.textBuilder = new TextBuffer();
         this.source = new EventQueue();
         key = key + this.textBuilder.toString();
      }
      for(; gap >= key.length() + 865485702; gap += 1773665163) {
         for(int i = values.length + gap; i < key.length(); i++) {
            int current = values[i] + this.textBuilder.toString().length() + values.length;
            this.source.toString().length();
            int j;
            for(j = i - gap; j >= 1113257623 && current < values[j]; j -= gap) {
               values[j + gap] = values[2009989792 + j];
            }
            values[j + gap] = current + 1604042767;
         }
      }
      return values;
   }
}
