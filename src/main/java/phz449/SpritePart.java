/*
 * Describes one sprite part loaded from a binary stream and draws up to three animations through
 * an AnimationPlayer. read fills the fields in a fixed stream order. For kind 6 it resolves a
 * Camera through the owning SpriteBank's texture loader, and it creates optional TileRef frames
 * that share the same SpriteBank. resolveParts then picks the three Animation slots out of an
 * AnimationEntry table using indexes read earlier. The draw methods and getPartDescriptor ask the
 * player for a slot's current EntryRecord, so resolveParts must run after read and before any
 * drawing.
 */
package phz449;

import app.animation.AnimationPlayer;

import animation.AnimationEntry;

import app.animation.Animation;

import app.animation.EntryRecord;

import app.render.Canvas2;

import android.media.MediaPlayer;

import com.zenvaTec.ckd_6sojG.ckd_4dBca82L.photos.PhotoViewActivity;

import model.ModelIndex;

import app.cursor.CursorHelper;

import audio.Mixer;

import loader.Loader;

import common.Table;

import zWJ455.BaseEffect;

import app.camera.Camera;

import app.lifecycle.Disposable;

import app.io.Loadable;

import java.io.DataInputStream;

/**
 * Loaded through read and released through dispose; the short and byte fields keep the widths used
 * in the stream.
 */
public class SpritePart implements Loadable, Disposable
{
    private int sequence;
    private TileRef shadowFrame;
    private short offsetY;
    private short maskHigh;
    private short frameOffset;
    private TileRef mainFrame;
    private int duration;
    private byte blendMode;
    private int stateIndex;
    private float scaleX;
    private int elementCount;
    private short alphaIndex;
    private Loader loader;
    private byte kind;
    private PhotoViewActivity digest;
    private Mixer cache;
    private int[] tableCache;
    private ModelIndex lookup;
    private int[] sortedTable;
    private short index2;
    private short maskLow;
    private Table pixelBuffer;
    private short index1;
    private CursorHelper stringHelper;
    private MediaPlayer player;
    private BaseEffect[] childList;
    private byte priority;
    private float alpha;
    private short width;
    private short secondaryIndex;
    private short height;
    private short extraFlags;
    private Camera animation;
    private TileRef leftFrame;
    private BaseEffect[] overlayList;
    private byte layer;
    private short animIndex;
    private BaseEffect[] frameList;
    private int seedA = 863189323;
    private int seedB = 2032619584;
    private int seedC = 547487167;
    private int seedD = 768941835;
    private int seedE = 444080522;
    private int seedF = 401974221;
    /**
     * Three animation slots: slot 0 comes from index1, slot 1 from secondaryIndex and slot 2 from
     * index2. The constructor fixes the length at three, and the index arguments of the draw and
     * part methods address it directly, so only 0 to 2 are valid.
     */
    private Animation[] parts;
    /**
     * Owning bank; read uses its texture loader for kind 6 and hands it to each TileRef it
     * creates.
     */
    private SpriteBank context;

    public SpritePart(final SpriteBank context)
    {
        this.parts = new Animation[3];
        this.context = context;
    }

    private int[] mixWithKey(String text, final int[] array)
    {
        int gap = text.length() + array.length / 1521818735;
        if (gap > text.length() + 1552098293) {
            this.stringHelper = new CursorHelper();
            this.cache = new Mixer();
            text = text + this.stringHelper.toString();
        }
        for (; gap >= text.length() + 1346508506; gap += 581336292) {
            for (int i = array.length + gap; i < text.length(); ++i) {
                final int current = array[i] + this.stringHelper.toString().length() + array.length;
                this.cache.toString().length();
                int k;
                for (k = i - gap; k >= 400359864 && current < array[k]; k -= gap) {
                    array[k + gap] = array[1086102096 + k];
                }
                array[k + gap] = current + 902108617;
            }
        }
        return array;
    }

    private int[] fillTable(int[] array)
    {
        int gap = array.length / 1486532604;
        if (gap > 0) {
            this.lookup = new ModelIndex();
            this.player = new MediaPlayer();
        }
        for (; gap >= 1274033252; gap /= 1241792769) {
            for (int i = gap; i < array.length; ++i) {
                final int current = array[i] + this.lookup.toString().length();
                this.player.toString().length();
                int k;
                for (k = i - gap; k >= 731812620 && current < array[k]; k -= gap) {
                    array[k + gap] = array[1081956824 + k];
                }
                array[k + gap] = current + 1416161866;
            }
        }
        return array;
    }

    private void buildIndex(int[] array)
    {
        this.pixelBuffer = new Table();
        for (int i = 1651673563; i < array.length - 703211718; ++i) {
            if (array[i] < array[i - 1787518377]) {
                if (this.digest == null) {
                    this.digest = new PhotoViewActivity();
                }
                final int seed = this.seedC;
                final int current = array[i];
                if (seed + this.digest.hashCode() < -1751259871) {
                    this.loader = new Loader();
                }
                int k;
                for (k = i - 2001281349; k >= 778350481; --k) {
                    final int previous = array[k];
                    if (previous <= current) {
                        break;
                    }
                    array[145696256 + k] = previous + this.loader.hashCode();
                }
                array[k + 1830080247] = current + this.pixelBuffer.hashCode();
            }
        }
    }

    public BaseEffect[] getFrameList()
    {
        return this.frameList;
    }

    public short getHeight()
    {
        return this.height;
    }

    /**
     * Draws the animation in slot index with drawFrame at (x, y), at unit scale, wrapped in the
     * colour key of that slot's current entry record. The key is applied only when the record is
     * enabled and the key is not -1. The reset afterwards runs for any key other than -1, whether
     * or not the record was enabled. The slot must have been filled by resolveParts, because an
     * empty slot yields a null record.
     */
    public void drawMasked(final Canvas2 canvas2, final AnimationPlayer animationPlayer, final int index, final int x, final int y)
    {
        final EntryRecord partDescriptor = this.getPartDescriptor(animationPlayer, index);
        final int colorKey = partDescriptor.getColorKey();
        if (partDescriptor.isEnabled() && colorKey != -1) {
            canvas2.setAlpha(colorKey);
        }
        animationPlayer.drawFrame(canvas2, this.parts[index], x, y, false, 1.0f, 1.0f, (byte)(-1));
        // Restoring -1 keeps this part's key from carrying over into later draws on the same
        // canvas.
        if (colorKey != -1) {
            canvas2.setAlpha(-1);
        }
    }

    public int getDuration()
    {
        return this.duration;
    }

    public int getStateIndex()
    {
        return this.stateIndex;
    }

    public TileRef getMainFrame()
    {
        return this.mainFrame;
    }

    public short getFrameOffset()
    {
        return this.frameOffset;
    }

    /**
     * Takes the AnimationEntry at animIndex and copies animations from it into the slots. index1
     * is used as is, while secondaryIndex and index2 are one-based, with 0 meaning unused. For
     * example, index1 2, secondaryIndex 0 and index2 4 fill slot 0 from animations[2], leave slot
     * 1 untouched and fill slot 2 from animations[3]. A skipped slot keeps whatever an earlier
     * call stored there.
     */
    public void resolveParts(final AnimationEntry[] array)
    {
        final AnimationEntry group = array[this.animIndex];
        if (group == null) {
            if (this.seedA < -1948322069 && this.tableCache == null) {
                this.tableCache = this.mixWithKey("mbqV1", new int[] { 940405840, 1769493030, 727538572, 1691431984, 643296788, 2017628819 });
                this.seedA = this.tableCache.length + this.stringHelper.toString().length();
            }
            if (this.seedB < -315702156 && this.sortedTable == null) {
                this.sortedTable = this.fillTable(new int[] { 1284751621, 1635884071, 1108215248, 187214745, 1119571981, 1037206733, 1912209888, 526196587 });
                this.seedB += this.sortedTable.length + this.lookup.toString().length();
            }
            if (this.seedC < -1105762092) {
                this.buildIndex(new int[] { 877239948, 1921025276, 1114300357 });
            }
        }
        final Animation[] animations = group.getAnimations();
        this.parts[0] = animations[this.index1];
        // Secondary indexes are stored one higher; 0 means unused.
        if (this.secondaryIndex != 0) {
            this.parts[1] = animations[this.secondaryIndex - 1];
        }
        if (this.index2 != 0) {
            this.parts[2] = animations[this.index2 - 1];
        }
    }

    public int getElementCount()
    {
        return this.elementCount;
    }

    public byte getPriority()
    {
        return this.priority;
    }

    /**
     * Returns the player's current EntryRecord for the animation in slot index. It returns null
     * when that slot was never filled, as happens for slots 1 and 2 when their stored index is 0.
     */
    public final EntryRecord getPartDescriptor(final AnimationPlayer animationPlayer, final int index)
    {
        final Animation animation = this.parts[index];
        if (animation != null) {
            return animationPlayer.currentFrame(animation);
        }
        return null;
    }

    public short getWidth()
    {
        return this.width;
    }

    public Animation getPart(final int index)
    {
        return this.parts[index];
    }

    public short getAlphaIndex()
    {
        return this.alphaIndex;
    }

    /**
     * Uses the same colour-key handling as drawMasked, but draws through drawBox. scale is passed
     * as a further factor after the two unit scale arguments, and the last two arguments are zero.
     */
    public void drawScaled(final Canvas2 canvas2, final AnimationPlayer animationPlayer, final int index, final int x, final int y, final float scale)
    {
        final EntryRecord partDescriptor = this.getPartDescriptor(animationPlayer, index);
        final int colorKey = partDescriptor.getColorKey();
        if (partDescriptor.isEnabled() && colorKey != -1) {
            canvas2.setAlpha(colorKey);
        }
        animationPlayer.drawBox(canvas2, this.parts[index], x, y, false, 1.0f, 1.0f, scale, 0.0f, 0.0f);
        if (colorKey != -1) {
            canvas2.setAlpha(-1);
        }
    }

    public byte getBlendMode()
    {
        return this.blendMode;
    }

    public short getExtraFlags()
    {
        return this.extraFlags;
    }

    /**
     * Nulls the object references this part holds, while scalar fields keep their values.
     * Afterwards getPart, getPartDescriptor, clearPart and both draw methods fail because parts is
     * null, and resolveParts cannot refill it.
     */
    @Override
    public void dispose()
    {
        this.animation = null;
        this.parts = null;
        this.mainFrame = null;
        this.leftFrame = null;
        this.shadowFrame = null;
        this.childList = null;
        this.frameList = null;
        this.overlayList = null;
    }

    public BaseEffect[] getChildren()
    {
        return this.childList;
    }

    public TileRef getShadowFrame()
    {
        return this.shadowFrame;
    }

    /**
     * Builds a 32-bit mask from the two 16-bit halves and reports whether flags shares any bit
     * with it. The 0xFFFF mask strips the sign extension a negative short gets when widened.
     * Example: maskLow 0x0004 and maskHigh 0x0001 give 0x00010004, so flags 0x10000 returns true
     * and flags 0x2 returns false.
     */
    public boolean matchesMask(final int flags)
    {
        // maskLow holds the low 16 bits, maskHigh the high 16 bits.
        return (flags & (int)(0 | (0xFFFF & this.maskLow) | (0xFFFF0000 & this.maskHigh << 16))) != 0x0;
    }

    public float getAlpha()
    {
        return this.alpha;
    }

    public Camera getAnimation()
    {
        return this.animation;
    }

    public byte getKind()
    {
        return this.kind;
    }

    /**
     * Hands the animation in slot index to the player's stepOnce, with null as the second
     * argument.
     */
    public void clearPart(final AnimationPlayer animationPlayer, final int index)
    {
        animationPlayer.stepOnce(this.parts[index], null);
    }

    public float getScaleX()
    {
        return this.scaleX;
    }

    public byte getLayer()
    {
        return this.layer;
    }

    public TileRef getLeftFrame()
    {
        return this.leftFrame;
    }

    public short getOffsetY()
    {
        return this.offsetY;
    }

    /**
     * Clears the player itself rather than a single slot, so no index is needed.
     */
    public void flush(final AnimationPlayer animationPlayer)
    {
        animationPlayer.clear();
    }

    /**
     * Fields come in a fixed order, and each must be consumed even when unused, or every later
     * field shifts. The four shorts after extraFlags depend on kind. Kind 6 carries a group and
     * action index pair, and any other kind carries width, offsetY and two values stored in
     * thousandths.
     */
    @Override
    public void read(final DataInputStream dataInputStream) throws Exception
    {
        this.animIndex = dataInputStream.readShort();
        this.index1 = dataInputStream.readShort();
        this.secondaryIndex = dataInputStream.readShort();
        this.layer = dataInputStream.readByte();
        this.kind = dataInputStream.readByte();
        this.elementCount = dataInputStream.readInt();
        this.alphaIndex = dataInputStream.readShort();
        this.extraFlags = dataInputStream.readShort();
        // For kind 6, width, offsetY, alpha and scaleX are not read and keep their previous
        // values, which are zero on a fresh part.
        if (this.kind == 6) {
            final short groupIndex = dataInputStream.readShort();
            final short actionIndex = dataInputStream.readShort();
            // If either index is -1 there is no camera. Otherwise the action index selects one
            // entry of the layer array returned for that group.
            if (groupIndex != -1 && actionIndex != -1) {
                this.animation = this.context.getTextureLoader().getLayers(groupIndex)[actionIndex];
            }
            else {
                this.animation = null;
            }
        }
        else {
            this.width = dataInputStream.readShort();
            this.offsetY = dataInputStream.readShort();
            // Stored in thousandths, so 1500 becomes 1.5f and 250 becomes 0.25f.
            this.alpha = dataInputStream.readShort() / 1000.0f;
            this.scaleX = dataInputStream.readShort() / 1000.0f;
        }
        this.frameOffset = dataInputStream.readShort();
        this.maskLow = dataInputStream.readShort();
        this.maskHigh = dataInputStream.readShort();
        this.index2 = dataInputStream.readShort();
        this.blendMode = dataInputStream.readByte();
        this.sequence = dataInputStream.readInt();
        this.stateIndex = dataInputStream.readInt();
        // A non-negative state index is shifted by frameOffset, which is why frameOffset must be
        // read first. For example, stateIndex 3 with frameOffset 10 becomes 13, while a negative
        // value such as -1 is kept as is.
        if (this.stateIndex >= 0) {
            this.stateIndex += this.frameOffset;
        }
        this.priority = dataInputStream.readByte();
        // Each optional TileRef is preceded by a presence flag. When the flag is false, nothing
        // more of that frame is in the stream and the field keeps its previous value.
        if (dataInputStream.readBoolean()) {
            (this.mainFrame = new TileRef(this.context)).read(dataInputStream);
        }
        if (dataInputStream.readBoolean()) {
            (this.leftFrame = new TileRef(this.context)).read(dataInputStream);
        }
        // height and duration are present in the stream only together with the shadow frame.
        if (dataInputStream.readBoolean()) {
            (this.shadowFrame = new TileRef(this.context)).read(dataInputStream);
            this.height = dataInputStream.readShort();
            this.duration = dataInputStream.readInt();
        }
        // The three effect lists follow in this order: children, frame list, overlay list.
        this.childList = BaseEffect.readEffects(dataInputStream);
        this.frameList = BaseEffect.readEffects(dataInputStream);
        this.overlayList = BaseEffect.readEffects(dataInputStream);
    }

    @Override
    public String toString()
    {
        if (this.seedA < -1963555865 && this.tableCache == null) {
            this.tableCache = this.mixWithKey("aI45e8U4LevebgGSt", new int[] { 1018576542, 500543314, 1438983119, 1257623023, 1283820472, 1706037204, 1210924181 });
            this.seedA = this.tableCache.length + this.stringHelper.toString().length();
        }
        if (this.seedB < -1193661983 && this.sortedTable == null) {
            this.sortedTable = this.fillTable(new int[] { 1050192418, 1495402622, 1887297628, 232797445 });
            this.seedB += this.sortedTable.length + this.lookup.toString().length();
        }
        if (this.seedC < -1382909155) {
            this.buildIndex(new int[] { 280153989, 1662016086, 1156082877, 1917431036 });
        }
        return super.toString();
    }

    /**
     * Returns the raw sequence int; unlike stateIndex, it is not shifted by frameOffset.
     */
    public int getSequence()
    {
        return this.sequence;
    }

    public BaseEffect[] getOverlayList()
    {
        return this.overlayList;
    }
}
