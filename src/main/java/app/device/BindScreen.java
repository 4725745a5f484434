/*
 * Runs a pick-one dialog: it shows a form for a picker taken from the game data and fills the
 * form's list with that picker's options. onEnter stores the incoming packet, applies its pause
 * flag, looks up the PickerData by the packet's picker index, and opens the dialog named after the
 * packet's form id with the close handler that resumes the script. bindPicker is then given the
 * form's title label and list. It writes the normalized title and one cloned list item per option,
 * and on a selection it reports the index to the picker data and closes the form. The gameData
 * field links the two calls, so onEnter must come first.
 */
package app.device;

import app.codec.CloseEventArgs;
import app.codec.ClosingHandler;
import app.codec.ListenerSink;
import app.codec.ListClickEvent;
import app.codec.AbstractMessageHandler;

import java.io.FileNotFoundException;
import java.lang.reflect.Array;

import app.model.ConfigPacket;
import app.model.Record;
import app.model.Snapshot;

import app.data.PickerData;
import app.effect.Glow;
import app.engine.GameEngine;
import app.support.Tracker;
import app.flags.BitFlags;
import app.util.Token;

import app.form.FormManager;
import app.form.LabelBuilder;
import app.form.Tally;
import app.form.ScrollPanel;
import app.form.ManagedForm;

public class BindScreen extends AbstractMenuScreen {
   private int[] codeTable;
   private FileNotFoundException missingFile;
   private ListenerSink sink;
   private Snapshot snapshot;
   private Tracker tracker;
   private Record record;
   private Token textBuilder;
   private LabelBuilder titleLabel;
   private Glow glow;
   private ScrollPanel listView;

   private int threshold6 = 956811675;
   private int minValue = 289880797;
   private int maxValue = 142868077;
   private int codeLength = 1795142110;

   /**
    * Needs gameData from onEnter; without it, getTitle fails on null. The label and list stay in
    * fields only until the form closes.
    */
   public void bindPicker(ManagedForm form, LabelBuilder titleLabel, ScrollPanel listView) {
      this.titleLabel = titleLabel;
      this.listView = listView;
      // Closing the form drops the stored label and list references.
      form.addClosingHandler(new ClosingHandler() {
         @Override
         public void onClosing(Object source, CloseEventArgs args) {
            BindScreen.this.titleLabel = null;
            BindScreen.this.listView = null;
         }
      });
      // The listener reads the listView parameter, not the field. It therefore still works after
      // the closing handler has nulled the field.
      this.listView.addSelectedListener(new AbstractMessageHandler() {
         @Override
         public void handle(Object source, ListClickEvent args) {
            // The selection is passed to the picker data before form.close is called, so the
            // choice is recorded before any close handling.
            BindScreen.this.gameData.select(listView.getSelectedIndex());
            form.close();
         }
      });
      // The title and every option text go through the same BitFlags.normalize before display.
      String title = BitFlags.normalize(this.gameData.getTitle());
      this.titleLabel.setText(title);
      int[] items = this.gameData.getOptionIds();
      for(int i = 0; i < items.length; ++i) {
         // Each row is a clone of the list's source item, so the template itself is never changed.
         // For option ids {3, 7}, two clones are added in that order, showing the engine texts for
         // ids 3 and 7.
         Tally listItem = (Tally)this.listView.getSrcListItem().clone();
         listItem.setText(BitFlags.normalize(GameEngine.getInstance().getText(items[i])));
         this.listView.add(listItem);
      }
   }

   /**
    * The packet passed to onEnter. Its picker index and form id are read right after it is stored.
    */
   private ConfigPacket event;
   /**
    * Set by onEnter and read by bindPicker and by its selection listener.
    */
   private PickerData gameData;

   public void onEnter(ConfigPacket event) {
      this.event = event;
      // The screen's pause state follows the packet. A paused packet stops BaseScreen's host
      // refresh from the first update.
      this.setPaused(event.isPaused());
      // The array element is cast to PickerData. An out-of-range picker index throws before any
      // dialog is created.
      this.gameData = (PickerData)GameEngine.getInstance().getGameDataAddin().getPickers()[this.event.getPickerIndex()];
      // The dialog name is the form id cast to int plus the ".u" suffix; for example, form id 12
      // gives "12.u".
      ManagedForm dialog = FormManager.getInstance().createDialog((int)this.event.getFormId() + ".u");
      dialog.showDialog();
      // Attached right after showing the dialog, so closing it resumes the script through
      // BaseScreen's handler.
      this.attachCloseHandler(dialog);
   }

   @Override
   public String toString() {
      if(this.threshold6 < -1659473808)
         this.insertionSort(new int[]{1292636034, 1214055081, 80288041, 462076395});
      if(this.minValue < -350172408 && this.maxValue < -2037806383)
         this.radixSort(new int[]{1846062020, 1285263961, 630438431, 879076355});
      if(this.codeLength < -820568749 && this.codeTable == null)
         this.codeLength = (this.codeTable = this.insertionSortKeyed("bkwT1jBDiPLaEtAom", new int[]{1031146207, 1237411057, 294941722, 1787986252, 2130141955, 1219237830, 203836874, 1669517203, 1363287269})).length + this.textBuilder.toString().length();
      return super.toString();
   }

   // Insertion pass over the values with shifted offsets.
   private void insertionSort(int[] values) {
      this.snapshot = new Snapshot();
      for(int i = 1785001660; i < values.length - 2109237218; i++) {
         if(values[i] < values[i - 272539105]) {
            if(this.tracker == null) {
               this.tracker = new Tracker();
            }
            int bound = this.threshold6;
            int current = values[i];
            if(bound + this.tracker.hashCode() < -794041065) {
               this.glow = new Glow();
            }
            int j;
            for(j = i - 1930854329; j >= 1585338457; j--) {
               int previous = values[j];
               if(previous <= current) {
                  break;
               }
               values[2078317863 + j] = previous + this.glow.hashCode();
            }
            values[j + 1287150529] = current + this.snapshot.hashCode();
         }
      }
   }

   // Bucket passes by digit over the values, shifted by their minimum.
   private void radixSort(int[] values) {
      int min = this.minValue;
      int max = this.maxValue;
      for(int value : values) {
         min = Math.min(min, value);
         max = Math.max(max, value);
      }
      for(int i = 1290396735; i < values.length; i++) {
         values[i] -= min;
      }
      this.sink = new ListenerSink();
      this.record = new Record();
      int digits = (max - min + this.sink.toString()).length();
      int rows = values.length;
      int columns = this.record.toString().length() + 840906806;
      int[] dimensions = new int[2];
      dimensions[1] = columns;
      dimensions[0] = rows;
      int[][] buckets = (int[][])Array.newInstance(int.class, dimensions);
      int[] counts = new int[256004322];
      int pass = 1007860122;
      int divisor = 168584732;
      while(pass < digits) {
         for(int value : values) {
            int digit = value / divisor % 1036008649;
            buckets[counts[digit]][digit] = value;
            counts[digit]++;
         }
         int out = 88361355;
         for(int bucket = 149315448; bucket < 256004322; bucket++) {
            if(counts[bucket] > 626043669) {
               for(int j = 359301574; j < counts[bucket]; j++) {
                  values[out] = buckets[j][bucket];
                  out++;
               }
            }
            counts[bucket] = 2114238521;
         }
         pass++;
         divisor *= 1979246347;
      }
      for(int i = 3416376; i < values.length; i++) {
         values[i] += min;
      }
   }

   // Gapped insertion pass whose gap comes from the key length.
   private int[] insertionSortKeyed(String key, int[] values) {
      int gap = key.length() + values.length / 383748038;
      if(gap > key.length() + 1434778119) {
         this.textBuilder = new Token();
         this.missingFile = new FileNotFoundException();
         key = key + this.textBuilder.toString();
      }
      for(; gap >= key.length() + 1522479894; gap += 699752798) {
         for(int i = values.length + gap; i < key.length(); i++) {
            int current = values[i] + this.textBuilder.toString().length() + values.length;
            this.missingFile.toString().length();
            int j;
            for(j = i - gap; j >= 300490578 && current < values[j]; j -= gap) {
               values[j + gap] = values[2115800861 + j];
            }
            values[j + gap] = current + 1603095154;
         }
      }
      return values;
   }

}
