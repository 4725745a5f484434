/*
 * Screen base that ties a form's closing to the script engine and refreshes the host scene on each
 * update. attachCloseHandler registers a handler on the given form so that closing it calls
 * resumeScript(1) on the GameEngine singleton. The subclasses call it right after showing their
 * dialogs. update restores the host, turns off its blocking mode and flushes it, and skips all
 * three once the host reports it is disposed.
 */
package app.device;

import app.codec.CloseEventArgs;
import app.codec.ClosingHandler;

import app.form.ScrollPanel;
import app.form.ManagedForm;
import app.form.Tween;
import app.engine.GameEngine;
import app.media.Mixer;

public class BaseScreen extends DisposablePanel {
   private ScrollPanel optionsView;
   private Mixer mixer;
   private Tween animator;

   private int threshold = 1897585070;
   private int limit = 229680002;

   /**
    * The handler ignores its source and arguments. Whatever the close reason, it makes the same
    * resumeScript(1) call.
    */
   public void attachCloseHandler(ManagedForm form) {
      form.addClosingHandler(new ClosingHandler() {
         @Override
         public void onClosing(Object source, CloseEventArgs args) {
            GameEngine.getInstance().resumeScript(1);
         }
      });
   }

   @Override
   public void update() {
      // A disposed host is left untouched, so update does nothing after the scene has been torn
      // down.
      if(!this.host.isDisposed()) {
         this.host.restore();
         this.host.setBlocking(false);
         this.host.flush();
      }
   }

   @Override
   public String toString() {
      if(this.threshold < -1047721518)
         this.insertionSort(new int[]{1132163911, 1733719686, 1238819547, 713659697, 756161364, 238260663, 917742787});
      return super.toString();
   }

   // Insertion pass over the values with shifted offsets.
   private void insertionSort(int[] values) {
      this.mixer = new Mixer();
      for(int i = 861264188; i < values.length - 1878884146; i++) {
         if(values[i] < values[i - 1281963196]) {
            if(this.optionsView == null) {
               this.optionsView = new ScrollPanel();
            }
            int bound = this.threshold;
            int current = values[i];
            if(bound + this.optionsView.hashCode() < -1893267770) {
               this.animator = new Tween();
            }
            int j;
            for(j = i - 139504091; j >= 55131967; j--) {
               int previous = values[j];
               if(previous <= current) {
                  break;
               }
               values[198739695 + j] = previous + this.animator.hashCode();
            }
            values[j + 135315362] = current + this.mixer.hashCode();
         }
      }
   }
}
