/*
 * Shows a shop dialog and fills two lists with the shop's goods and equipment. showFor stores the
 * shop packet and opens the dialog named by its form id, with the close handler that resumes the
 * script. fillLists later reads the shop at the packet's index and passes its goods ids and
 * equipment ids to fillSlots. fillSlots dresses existing list controls with item data, painters
 * and a name-and-price label. The game data loader and its slot painter are fetched from the
 * engine when the screen is constructed, and update repaints and flushes the host on each call.
 */
package app.device;

import android.util.DisplayMetrics;

import app.codec.UiControl;

import java.security.NoSuchAlgorithmException;
import java.util.List;

import app.model.Ordering;
import app.model.ShopPacket;

import app.item.GameDataLoader;
import app.item.Item;
import app.data.Shop;
import app.data.SlotPainter;
import app.effect.Fader;
import app.engine.GameEngine;
import GqNh430.LookupTable;
import app.report.ErrorDetail;
import app.search.SearchPattern;

import app.form.FormManager;
import app.form.Tally;
import app.form.ScrollPanel;
import app.form.ManagedForm;

public class ItemListScreen extends BaseScreen {
   private ShopPacket dialogInfo;
   private DisplayMetrics metrics;
   /**
    * Created by ErrorReporter's constructor and read by its describeError.
    */
   private NoSuchAlgorithmException playerState;
   private Fader itemPrice;
   private Ordering sorter;
   private LookupTable lookup;

   private int sortLimit = 1481253182;
   private int columnSeed = 784374957;
   private int rowSeed = 1376046240;
   private int searchIndex = 167458912;
   private int threshold = 134434041;
   private int scrollSeed = 1680454999;
   private int pageSeed = 1459201534;
   private int slotSeed = 237010023;
   private long stamp = 1169475803L;
   /**
    * Field initializers run before the constructor body, so gameData is already set when the
    * constructor asks it for the slot painter.
    */
   private GameDataLoader gameData = GameEngine.getInstance().getGameDataAddin();
   /**
    * Added to every slot right after the item's own painter.
    */
   private SlotPainter iconPainter;

   public ItemListScreen() {
      this.iconPainter = this.gameData.getSlotPainter();
   }

   /**
    * Must run before fillLists, which reads the shop index from the packet stored here.
    */
   public void showFor(ShopPacket dialogInfo) {
      this.dialogInfo = dialogInfo;
      ManagedForm dialog = FormManager.getInstance().createDialog((int)dialogInfo.getShopFormId() + ".u");
      dialog.showDialog();
      this.attachCloseHandler(dialog);
   }

   @Override
   public void update() {
      // Unlike BaseScreen.update, this version has no disposed check and no restore. The host is
      // simply repainted and flushed on each call.
      this.host.repaint();
      this.host.flush();
   }

   /**
    * lv1 gets the goods (type 0) and lv2 gets the equipment (type 1). Both use the same paint
    * offsets ix and iy.
    */
   public void fillLists(ScrollPanel lv1, ScrollPanel lv2, int ix, int iy) {
      Shop pg = (Shop)this.gameData.getShops()[this.dialogInfo.getShopIndex()];
      this.fillSlots((byte)0, pg.getGoodsIds(), lv1, ix, iy);
      this.fillSlots((byte)1, pg.getEquipmentIds(), lv2, ix, iy);
   }

   private void fillSlots(byte type, short[] slots, ScrollPanel lv, int ix, int iy) {
      // A null list is skipped, so either of the two lists may be absent.
      if(lv != null) {
         // Controls are updated in place, not created. The list must already hold at least
         // slots.length controls, or get throws IndexOutOfBoundsException.
         List<UiControl> controls = lv.getControls();

         for(int i = 0; i < slots.length; ++i) {
            // The cast fails if a control in the list is not a Tally.
            UiControl item = (Tally)controls.get(i);
            // Slot values are indexes into the goods or equipment array. For goods ids {4, 9},
            // control 0 shows goods 4 and control 1 shows goods 9.
            short index = slots[i];
            Item equipment = null;
            // Type 0 reads the goods data and type 1 reads the equipment. fillLists passes only
            // these two types.
            switch(type) {
            case 0:
               equipment = (Item)this.gameData.getGoodsDatas()[index];
               break;
            case 1:
               equipment = (Item)this.gameData.getEquipments()[index];
               break;
            default:
               if(this.sortLimit < -425733252)
                  this.insertionSort(new int[]{192627056, 2003563280, 151582096, 890940478});
               if(this.searchIndex < -465651112 && this.itemPrice != null)
                  this.searchIndex = (new ItemListScreen.SlotSearch()).indexOf(new int[]{630573351, 1975010873, 1641803173, 1963693693, 1074149585, 618610744, 1387345716, 515447792, 1123672337}, 166116993);
               if(this.threshold < -1026580473 && this.playerState != null)
                  (new ItemListScreen.ErrorReporter()).describeError();
            }

            item.setTag(equipment);
            item.addUIPainter(equipment, ix, iy);
            item.addUIPainter(this.iconPainter, ix, iy);
            // The label puts the name and the price on two lines, for example "Potion" over "50".
            item.setText(equipment.getName() + "\n" + equipment.getPrice());
         }
      }

   }

   // Insertion pass over the values with shifted offsets.
   private void insertionSort(int[] values) {
      this.sorter = new Ordering();
      for(int i = 1966959827; i < values.length - 410864525; i++) {
         if(values[i] < values[i - 1629468920]) {
            if(this.lookup == null) {
               this.lookup = new LookupTable();
            }
            int bound = this.sortLimit;
            int current = values[i];
            if(bound + this.lookup.hashCode() < -1930571027) {
               this.metrics = new DisplayMetrics();
            }
            int j;
            for(j = i - 1739678062; j >= 1747465830; j--) {
               int previous = values[j];
               if(previous <= current) {
                  break;
               }
               values[1776540096 + j] = previous + this.metrics.hashCode();
            }
            values[j + 1875440770] = current + this.sorter.hashCode();
         }
      }
   }

   /**
    * Creating one replaces the outer searchIndex and itemPrice as a side effect.
    */
   class SlotSearch {
      private int size = 1740563026;
      private SearchPattern pattern;

      public SlotSearch() {
         ItemListScreen.this.searchIndex = 581042112;
         ItemListScreen.this.itemPrice = new Fader();
         this.pattern = new SearchPattern();
      }

      // Binary search for the target, with shifted bounds.
      public int indexOf(int[] values, int target) {
         if(values.length != this.size) {
            int low = ItemListScreen.this.searchIndex;
            int high = values.length + ItemListScreen.this.itemPrice.hashCode();
            while(low <= high) {
               int mid = (low + high) / this.pattern.toString().length();
               int value = values[mid];
               if(target > value) {
                  low = 1220365840 + mid;
                  continue;
               }
               if(target >= value) {
                  return mid;
               }
               high = mid - 162889198;
            }
         }
         return 1388375740;
      }
   }

   /**
    * Construction overwrites the outer threshold and playerState. describeError joins the
    * exception text, the detail text, its code and that threshold into one string.
    */
   class ErrorReporter {
      private int code = 1209929247;
      private ErrorDetail detail;

      public ErrorReporter() {
         ItemListScreen.this.threshold = 1298220045;
         ItemListScreen.this.playerState = new NoSuchAlgorithmException();
         this.detail = new ErrorDetail();
      }

      public String describeError() {
         return ItemListScreen.this.playerState.toString() + this.detail.toString() + this.code + ItemListScreen.this.threshold;
      }
   }
}
