/*
 * Holds one frame of an animation action, read from the store's stream by readFrom: up to six
 * optional boxes, frame numbers, scale percentages, an optional block of extra settings, base
 * sizes and the sprite parts that draw it. Drawing passes each sprite part the frame's own scale
 * multiplied by the caller's factors. The obtain methods hand back copies in static boxes shared
 * by every record, so a result is only good until the next call of the same method. The sound list
 * is also static and shared: setSounds replaces it for all records and starts this frame's sound.
 */
package app.animation;

import app.geometry.Bounds;

import android.graphics.PixelFormat;

import java.io.DataInputStream;

import app.model.RadixSortPacket;

import animation.AnimationBank;

import app.render.AudioPlayer;

import app.render.Canvas2;

import app.goods.GameDataTrigger;

import app.sprite.SpritePart;

import app.util.Sorter;

/**
 * readFrom must run before any getter or draw call, since the boxes, parts and byte arrays stay
 * null until then.
 */
public class EntryRecord extends AnimationResource implements app.core.ActionContext {
   private Bounds rectA;
   private Bounds rectE;
   private Rect2 hitRect;
   private Bounds rectB;
   private Bounds rectC;
   private Bounds rectD;
   /**
    * Both frame numbers come straight from the stream; nothing here checks or steps them.
    */
   private short frameCount;
   private short frameIndex;
   private SpritePart[] parts;
   /**
    * Nonzero means the stream carried the extra block from alphaMode to flagA; when zero, those
    * fields keep their constructor defaults and the four byte arrays stay null.
    */
   private byte enabledFlag;
   private byte alphaMode;
   private short leftOffset;
   private short hitLeft;
   private short bottomOffset;
   private short topOffset;
   private short offsetVo;
   private byte flagViq;
   private byte flagA;
   private Animation context;
   private Sorter sorter;
   /**
    * Index into the static sounds array, stored one below the value in the stream; -1 means the
    * frame has no sound.
    */
   private short taskIndex;
   private byte flagFy;
   private byte modeTp;
   private byte modeUj;
   private byte flagRf;
   /**
    * Alpha applied by drawKeyed; -1 means none.
    */
   private int colorKey;
   private int lookupKey;
   private short baseHeight;
   private short baseWidth;
   private short baseWidthScaled;
   private short scaledHeightBase;
   private GameDataTrigger hasher;
   private short scaleX;
   /**
    * Scale read from the stream as a whole percentage, so a stored 150 becomes 1.5F; both default
    * to 1.0F.
    */
   private float scaleXFactor;
   private float scaleYFactor;
   private byte[] bytesDo;
   private byte[] bytesJ;
   private byte[] bytesKh;
   private byte[] bytesZi;
   private byte[] bytesSl;
   private RadixSortPacket builder;
   private int magicD;
   private int magicC;
   /**
    * Scratch boxes shared by all records and returned by the obtain methods, so callers must use
    * or copy a result before asking again.
    */
   private static Bounds tmpBoundsA = new Bounds();
   private static Bounds tmpBoundsB = new Bounds();
   private static Bounds tmpBoundsC = new Bounds();
   private static Bounds tmpBoundsD = new Bounds();
   private static Bounds tmpBoundsE = new Bounds();
   private static Rect2 tmpRect = new Rect2();
   /**
    * Static, so setSounds on any record changes the sounds that every record's currentTask picks
    * from.
    */
   private static AudioPlayer[] sounds;

   private int magicA = 1648152952;
   private int magicB = 917743782;

   /**
    * Sets the "none" defaults: -1 for the sound index, colorKey and lookupKey, and a scale of 1
    * until readFrom replaces them.
    */
   protected EntryRecord(Animation context) {
      this.taskIndex = -1;
      this.magicC = 1654194492;
      this.magicD = 811041096;
      this.colorKey = -1;
      this.lookupKey = -1;
      this.frameCount = 0;
      this.scaleXFactor = 1.0F;
      this.scaleYFactor = 1.0F;
      this.context = context;
   }

   public void drawPlain(Canvas2 canvas, int x, int y, boolean flip, float factorX, float factorY) {
      // Mode -1 is passed through to every SpritePart.drawSimple call.
      this.drawInternal(canvas, x, y, flip, factorX, factorY, (byte)-1);
   }

   /**
    * Passes the static tmpBoundsB to rectA.copyTo and returns it; the same instance comes back on
    * every call.
    */
   public Bounds obtainRectA() {
      this.rectA.copyTo(tmpBoundsB);
      return tmpBoundsB;
   }

   public Bounds obtainRectB() {
      this.rectB.copyTo(tmpBoundsE);
      return tmpBoundsE;
   }

   public Bounds obtainRectC() {
      this.rectC.copyTo(tmpBoundsC);
      return tmpBoundsC;
   }

   public Bounds obtainRectD() {
      this.rectD.copyTo(tmpBoundsD);
      return tmpBoundsD;
   }

   public Bounds obtainRectE() {
      this.rectE.copyTo(tmpBoundsA);
      return tmpBoundsA;
   }

   /**
    * Picks one element of bytesDo with Math.random, whose value is below 1, so the index stays
    * below the length; an empty or unread array makes the lookup throw.
    */
   public short randomDo() {
      return (short)this.bytesDo[(int)(Math.random() * (double)this.bytesDo.length)];
   }

   public short randomJ() {
      return (short)this.bytesJ[(int)(Math.random() * (double)this.bytesJ.length)];
   }

   public short randomKh() {
      return (short)this.bytesKh[(int)(Math.random() * (double)this.bytesKh.length)];
   }

   public short randomSl() {
      return (short)this.bytesZi[(int)(Math.random() * (double)this.bytesZi.length)];
   }

   /**
    * The float product is cut back to a short toward zero: 33 with a factor of 1.5 gives 49.5,
    * returned as 49.
    */
   public short getScaledWidth() {
      return (short)((float)this.baseWidthScaled * this.scaleXFactor);
   }

   public short getScaledHeight() {
      return (short)((float)this.scaledHeightBase * this.scaleYFactor);
   }

   public byte getSecondaryMode() {
      return this.flagFy;
   }

   public byte getDepth() {
      return this.flagViq;
   }

   public short getHitLeft() {
      return this.hitLeft;
   }

   public short getBottomOffset() {
      return this.bottomOffset;
   }

   public short getLeftOffset() {
      return this.leftOffset;
   }

   public short getTopOffset() {
      return this.topOffset;
   }

   public byte getEnabledFlag() {
      return this.enabledFlag;
   }

   public short getScaleX() {
      return this.scaleX;
   }

   public short getDeltaY() {
      return this.offsetVo;
   }

   public void drawKeyed(Canvas2 canvas, int x, int y, boolean flip, float factorX, float factorY) {
      // The alpha is set only when the frame is enabled and has a colorKey, but it is reset to -1
      // after drawing whenever colorKey is not -1.
      if(this.enabledFlag != 0 && this.colorKey != -1) {
         canvas.setAlpha(this.colorKey);
      }

      this.drawPlain(canvas, x, y, flip, factorX, factorY);
      if(this.colorKey != -1) {
         canvas.setAlpha(-1);
      }

   }

   public Rect2 obtainTmpRect() {
      this.hitRect.copyTo(tmpRect);
      return tmpRect;
   }

   public short getScaledBaseWidth() {
      return (short)((float)this.baseWidth * this.scaleYFactor);
   }

   public short getScaledHeightBase() {
      return this.scaledHeightBase;
   }

   public short getScaledBaseHeight() {
      return (short)((float)this.baseHeight * this.scaleXFactor);
   }

   public short getTaskIndex() {
      return this.taskIndex;
   }

   public short getFrameCount() {
      return this.frameCount;
   }

   public short getBaseWidthScaled() {
      return this.baseWidthScaled;
   }

   public short getFrameIndex() {
      return this.frameIndex;
   }

   public int getColorKey() {
      return this.colorKey;
   }

   public byte getAlphaMode() {
      return this.alphaMode;
   }

   public boolean isEnabled() {
      return this.enabledFlag != 0;
   }

   public AudioPlayer currentTask() {
      // Returns null for a negative index; otherwise setSounds must already have supplied an array
      // that is long enough.
      return this.taskIndex < 0?null:sounds[this.taskIndex];
   }

   public byte getPrimaryMode() {
      return this.modeTp;
   }

   /**
    * Starts this frame's sound right away if it has one; other records' sounds are not started.
    */
   public void setSounds(AudioPlayer[] players) {
      sounds = players;
      AudioPlayer player;
      if((player = this.currentTask()) != null) {
         player.start();
      }

   }

   /**
    * Works on the shared tmpRect, so the returned box is overwritten by the next call.
    */
   public Rect2 obtainTmpRectAt(int x, int y, short mode) {
      Rect2 rect = this.obtainTmpRect();
      int shift;
      // Mode 3 moves x back by x + getRight() before the move to (x, y): with x 5 and getRight()
      // 15 the shift is 20, so x becomes -15.
      if(mode == 3) {
         shift = rect.x + rect.getRight();
         rect.x -= shift;
      }

      rect.translate(x, y);
      return rect;
   }

   /**
    * Same mode 3 shift and move as obtainTmpRectAt, applied to the shared copy of rectC; the other
    * At methods repeat this for their own boxes.
    */
   public Bounds obtainRectCAt(short x, short y, short mode) {
      Bounds bounds = this.obtainRectC();
      int shift;
      if(mode == 3) {
         shift = bounds.x + bounds.getRight();
         bounds.x -= shift;
      }

      bounds.translate(x, y);
      return bounds;
   }

   public Bounds obtainRectDAt(short x, short y, short mode) {
      Bounds bounds = this.obtainRectD();
      int shift;
      if(mode == 3) {
         shift = bounds.x + bounds.getRight();
         bounds.x -= shift;
      }

      bounds.translate(x, y);
      return bounds;
   }

   public Bounds obtainBoundsA(short x, short y, short mode) {
      Bounds bounds = this.obtainRectA();
      int shift;
      if(mode == 3) {
         shift = bounds.x + bounds.getRight();
         bounds.x -= shift;
      }

      bounds.translate(x, y);
      return bounds;
   }

   public Bounds obtainRectEAt(int x, int y, short mode) {
      Bounds bounds = this.obtainRectE();
      int shift;
      if(mode == 3) {
         shift = bounds.x + bounds.getRight();
         bounds.x -= shift;
      }

      bounds.translate(x, y);
      return bounds;
   }

   public Bounds obtainBoundsB(short x, short y, short mode) {
      Bounds bounds = this.obtainRectB();
      int shift;
      if(mode == 3) {
         shift = bounds.x + bounds.getRight();
         bounds.x -= shift;
      }

      bounds.translate(x, y);
      return bounds;
   }

   public void drawInternal(Canvas2 canvas, int x, int y, boolean flip, float factorX, float factorY, byte mode) {
      float scaleW = this.scaleXFactor;
      float scaleH = this.scaleYFactor;
      // The caller's factors multiply the frame's scale, so a frame scale of 1.5 with a factor of
      // 2 gives 3.0; with factors of 1 the frame's scale is used as it is.
      if(factorX != 1.0F || factorY != 1.0F) {
         scaleW = this.scaleXFactor * factorX;
         scaleH = this.scaleYFactor * factorY;
      }

      // Null parts are skipped; the array is only null before readFrom has run.
      if(this.parts != null) {
         for(int i = 0; i < this.parts.length; ++i) {
            if(this.parts[i] != null) {
               this.parts[i].drawSimple(canvas, x, y, flip, scaleW, scaleH, mode);
            }
         }

      }
   }

   /**
    * Same scale rule as drawInternal, but it also passes rotation and an anchor to each part's
    * drawFrame.
    */
   public void drawScaled(Canvas2 canvas, int x, int y, boolean flip, float factorX, float factorY, float rotation, float anchorX, float anchorY, byte mode) {
      float scaleW = this.scaleXFactor;
      float scaleH = this.scaleYFactor;
      if(factorX != 1.0F || factorY != 1.0F) {
         scaleW = this.scaleXFactor * factorX;
         scaleH = this.scaleYFactor * factorY;
      }

      if(this.parts != null) {
         for(int i = 0; i < this.parts.length; ++i) {
            if(this.parts[i] != null) {
               this.parts[i].drawFrame(canvas, x, y, flip, scaleW, scaleH, rotation, anchorX, anchorY, mode);
            }
         }

      }
   }

   public void drawScaledDefault(Canvas2 canvas, int x, int y, boolean flip, float factorX, float factorY, float rotation, float anchorX, float anchorY) {
      this.drawScaled(canvas, x, y, flip, factorX, factorY, rotation, anchorX, anchorY, (byte)-1);
   }

   /**
    * The field order in the stream is fixed, so each read here must stay in the same order as the
    * data was written, or every later field shifts.
    */
   protected EntryRecord readFrom(DataInputStream stream, AnimationBank owner) throws Exception {
      this.setBank(owner);
      // A true flag means the box is absent: nothing more is read and the shared Bounds.EMPTY is
      // used in place of a new box.
      if(!stream.readBoolean()) {
         this.rectA = new Bounds();
         this.rectA.x = stream.readShort();
         this.rectA.y = stream.readShort();
         this.rectA.width = stream.readShort();
         this.rectA.height = stream.readShort();
      } else {
         this.rectA = Bounds.EMPTY;
      }

      if(!stream.readBoolean()) {
         this.rectE = new Bounds();
         this.rectE.x = stream.readShort();
         this.rectE.y = stream.readShort();
         this.rectE.width = stream.readShort();
         this.rectE.height = stream.readShort();
      } else {
         this.rectE = Bounds.EMPTY;
      }

      // The hit box reads its own four shorts through Rect2.read.
      if(!stream.readBoolean()) {
         this.hitRect = new Rect2();
         this.hitRect.read(stream);
      } else {
         this.hitRect = Rect2.EMPTY;
      }

      if(!stream.readBoolean()) {
         this.rectB = new Bounds();
         this.rectB.x = stream.readShort();
         this.rectB.y = stream.readShort();
         this.rectB.width = stream.readShort();
         this.rectB.height = stream.readShort();
      } else {
         this.rectB = Bounds.EMPTY;
      }

      if(!stream.readBoolean()) {
         this.rectC = new Bounds();
         this.rectC.x = stream.readShort();
         this.rectC.y = stream.readShort();
         this.rectC.width = stream.readShort();
         this.rectC.height = stream.readShort();
      } else {
         this.rectC = Bounds.EMPTY;
      }

      if(!stream.readBoolean()) {
         this.rectD = new Bounds();
         this.rectD.x = stream.readShort();
         this.rectD.y = stream.readShort();
         this.rectD.width = stream.readShort();
         this.rectD.height = stream.readShort();
      } else {
         this.rectD = Bounds.EMPTY;
      }

      this.frameCount = stream.readShort();
      this.frameIndex = stream.readShort();
      this.scaleXFactor = (float)stream.readShort() / 100.0F;
      this.scaleYFactor = (float)stream.readShort() / 100.0F;
      // The extra block is read only when the enabled byte is nonzero, so a disabled frame's data
      // goes straight on to the base sizes.
      if((this.enabledFlag = stream.readByte()) != 0) {
         this.alphaMode = stream.readByte();
         this.bytesDo = this.readByteArray(stream);
         this.bytesJ = this.readByteArray(stream);
         this.bytesKh = this.readByteArray(stream);
         this.bytesZi = this.readByteArray(stream);
         this.hitLeft = stream.readShort();
         this.bottomOffset = stream.readShort();
         this.leftOffset = stream.readShort();
         this.topOffset = stream.readShort();
         this.flagViq = stream.readByte();
         this.scaleX = stream.readShort();
         this.offsetVo = stream.readShort();
         // A stored 0 becomes -1 (no sound), and a stored 3 becomes index 2.
         this.taskIndex = (short)(stream.readShort() - 1);
         this.modeTp = stream.readByte();
         this.flagFy = stream.readByte();
         this.modeUj = stream.readByte();
         this.flagRf = stream.readByte();
         this.colorKey = stream.readInt();
         this.lookupKey = stream.readInt();
         this.flagA = stream.readByte();
      }

      this.baseHeight = stream.readShort();
      this.baseWidth = stream.readShort();
      this.baseWidthScaled = stream.readShort();
      this.scaledHeightBase = stream.readShort();
      // The part count is a signed short; a negative count makes the array allocation throw.
      short count = stream.readShort();
      this.parts = new SpritePart[count];

      for(int i = 0; i < count; ++i) {
         // Each part reads its own data from the same stream, which leaves it positioned for the
         // next part.
         this.parts[i] = SpritePart.read(stream);
      }

      return this;
   }

   /**
    * A short length comes first, then that many single bytes; a negative length throws when the
    * array is made.
    */
   private byte[] readByteArray(DataInputStream stream) throws Exception {
      short length = stream.readShort();
      byte[] bytes = new byte[length];

      for(int i = 0; i < length; ++i) {
         bytes[i] = stream.readByte();
      }

      return bytes;
   }

   public SpritePart[] getParts() {
      return this.parts;
   }

   /**
    * Drops references only: the static sounds and scratch boxes stay, and shared EMPTY boxes are
    * just let go, not changed.
    */
   @Override
   public void dispose() {
      this.context = null;
      this.rectA = null;
      this.rectE = null;
      this.parts = null;
      this.rectC = null;
      this.rectD = null;
      this.rectB = null;
      this.hitRect = null;
      this.bytesDo = null;
      this.bytesJ = null;
      this.bytesKh = null;
      this.bytesZi = null;
   }

   public byte getFlagA() {
      return this.flagA;
   }

   public int getLookupKey() {
      return this.lookupKey;
   }

   public byte getFirstFlag() {
      return this.modeUj;
   }

   public byte getSecondFlag() {
      return this.flagRf;
   }

   @Override
   public String toString() {
      if(this.magicA < -167093951) {
         this.sortRange(new int[]{646478904, 1718771957, 1076888882, 1390585838, 1584554421, 1982884972, 1070233325, 725358260}, 979450794, 795065743);
      }

      if(this.magicD < -724923434 && this.builder != null) {
         byte[] bytes = (new Renderer()).parseBytes("TocUttbPmIumm");
         this.bytesSl = bytes;
         this.magicC = bytes[981465383];
         this.magicD = bytes[1157827035];
      }

      return super.toString();
   }

   private void sortRange(int[] values, int low, int high) {
      if(low < this.magicA + high) {
         int pivot = values[low];
         if(this.sorter == null) {
            this.sorter = new Sorter();
         } else {
            this.hasher = new GameDataTrigger();
         }

         int left = low;
         int right = high;

         while(left < right) {
            while(left < right && values[right] >= pivot) {
               --right;
            }

            values[left] = values[right];

            while(left < right && values[left] <= pivot) {
               ++left;
            }

            values[right] = values[left];
         }

         values[left] = pivot + this.hasher.hashCode();
         this.sortRange(values, low, left);
         this.sortRange(values, left + 525734199, high);
      }
   }

   class Renderer {
      private PixelFormat format;
      private int divisor = 1518619062;

      public Renderer() {
         EntryRecord.this.magicC = EntryRecord.this.magicD + 884157793;
         EntryRecord.this.builder = new RadixSortPacket();
         this.format = new PixelFormat();
      }

      public byte[] parseBytes(String text) {
         byte[] bytes;
         if(text.length() >= EntryRecord.this.magicC) {
            bytes = new byte[text.length() / this.divisor];
            int index;
            if((index = EntryRecord.this.builder.toString().length()) < text.length() / 811041096) {
               while(index < text.length() / 811041096) {
                  bytes[index] = (byte)(Integer.parseInt(text.substring(2058500426 * index, 1897780183 * index + 1019787374), 781560275) * 1449375876 + Integer.parseInt(text.substring(1041721430 * index + 1452293839, 1877866606 * index + 572469557), this.format.toString().length()));
                  ++index;
               }
            }
         } else {
            bytes = null;
         }

         return bytes;
      }
   }
}
