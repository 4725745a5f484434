/*
 * Draws a string or a held integer with a bitmap font made of animations: each drawable character
 * picks one animation, and all characters step through their frames together. Callers set content
 * with setNumber/setNumericValue or setText, plus optional offsets, mode, shift and a camera-layer
 * offset path. They then call draw or drawText once per displayed frame; each call measures,
 * positions and draws the glyphs, then advances the shared frame counters. Fonts and image layers
 * are read from the engine's animation bank at construction, and reset returns content and
 * positioning to their sentinel values. isFinished reports either the end of the offset path or a
 * completed character-animation cycle.
 */
package app.item;

import android.content.IntentSender;
import android.provider.Settings;
import android.view.animation.AnimationUtils;

import com.framework.game.bridge.EngineBridge;

import java.util.Random;

import app.animation.Animation;
import animation.AnimationBank;
import app.animation.EntryRecord;
import animation.AnimationEntry;
import app.camera.Camera;
import app.camera.CameraData;
import app.lifecycle.Disposable;
import app.device.DeviceState;
import app.engine.GameEngine;
import app.goods.BundleCondition;
import app.layout.LayoutCache;
import app.model.Clock;
import app.model.HashProbe;
import app.model.HashSeed;
import app.model.Tracker2;
import app.render.Canvas2;
import app.sprite.Frame;
import app.sprite.SpritePart;
import app.strings.StringMixer;
import app.text.Text;

/**
 * Implements Disposable so owners can drop its text, font and index references through dispose.
 */
public class BitmapTextRenderer implements Disposable {
    private int parseGuard = 422951323;
    private long decodeGuard = 660815171;
    private int labelGuard = 1344259780;
    /**
     * Optional per-frame offset path taken from a camera layer by setAnimation; while it is set,
     * drawText moves the text along it and isFinished reports animationDone.
     */
    private Camera offsetAnimation;
    /**
     * Running position along the offset path; Integer.MAX_VALUE in both cursorX and cursorY means
     * the next drawText seeds it from the computed position, and setNumber sets that sentinel.
     */
    private int cursorY;
    private int cursorX;
    // Glyph queue shared by all renderers for left-to-right drawing
    private static EntryRecord[] glyphBuffer = new EntryRecord[128];
    private int kqGuard = 585560909;
    private HashProbe sortHelper;
    private GameEngine sortState;
    private int sortGuard = 1428859888;
    private EngineBridge debugLog;
    private int quickSortGuard = 1815831757;
    private short[] pageTable;
    private Text pivotHelper;
    private Settings settings;
    private int searchGuard = 1280080554;
    private HashSeed cacheHelper;
    /**
     * Integer.MAX_VALUE means no number is held; any other value switches digitValue to digit
     * mapping and makes further setNumericValue calls have no effect until reset.
     */
    private int numericValue;
    private String text;
    /**
     * Pair for the background animation: [0] is the current frame and [1] counts draws shown on
     * that frame; used only when the font has more than 11 animations.
     */
    private short[] glyphIndex;
    /**
     * Same frame/tick pair for the character animations, timed by the frames of animation 0; when
     * [0] runs past them it wraps and textDone is set.
     */
    private short[] charIndex;
    private int spareGuard = 176061457;
    /**
     * Set when the offset path runs out; cleared at the start of each drawText and by
     * setAnimation.
     */
    private boolean animationDone;
    private BundleCondition labelInfo;
    private AnimationEntry[] fonts;
    private short baseY;
    /**
     * -32768 in both baseX and baseY marks an unset base; the first setNumber or drawText fills
     * it, and it is then used as the fixed position.
     */
    private short baseX;
    private int unusedGuard = 1197051967;
    /**
     * Direction mode read by drawText: 2 or 3 draw mirrored, 4 draws forward, any other nonzero
     * value follows the backward argument, and 0 is replaced on the next draw by 3 or 4.
     */
    private byte alignishly;
    /**
     * True when setNumber received a real position, so drawText ignores its anchor arguments and
     * draws at baseX/baseY minus the shift.
     */
    private boolean useFixedPosition;
    /**
     * Optional [x, y] added to the position; the x part is added when drawing backward and
     * subtracted otherwise, so the offset mirrors with the direction.
     */
    private short[] extraOffsets;
    /**
     * True only for the drawText call that wrapped the character frames back to 0; the next call
     * clears it.
     */
    private boolean textDone;
    private AnimationEntry currentFont;
    private byte[] decodedBytes;
    private int byteGuard = 1779825973;
    private Frame[] effectLayers;
    private Tracker2 mixer;
    /**
     * Index into the offset path, incremented before each use; reset returns it to 0, but
     * setAnimation does not.
     */
    private int animStep;
    private LayoutCache layoutCache;
    private AnimationUtils timer;
    private DeviceState metrics;
    private int byteDecodeGuard = 699948557;
    /**
     * Number of entries staged in glyphBuffer by the current forward draw; drawText sets it to 0
     * each time, so staging never carries over between calls.
     */
    private static int pendingGlyphCount = 0;
    private short shiftY;
    private short shiftX;
    
    /**
     * Returns the font entry at the index, or null for -1; a null font makes drawText return
     * without drawing.
     */
    private AnimationEntry fontAt(short fontIndex){
        if(fontIndex != -1)
            return fonts[fontIndex];
        return null;
    }
    
    private void sortValues(int[] factor){
        if(factor==null){
            debugLog = new EngineBridge();
        }
        if(factor.length >= 1639797147){
            {for(int ri=ri = 1819929854;ri < factor.length - 252788739;ri++){
                {for(int i=i = 1279669298;i < factor.length - ri - 465735881;i++){
                    if(factor[i] > factor[i+2033150061]){
                        int temp = factor[i];
                        factor[i] = factor[i + 967442430];
                        factor[i + 1091512887] = temp;
                    }
                }}
            }}
        } else {
            if(debugLog != null){
                sortGuard = debugLog.hashCode();
            }
        }
    }

    private void quickSort(int[] factor, int low, int high){
        if(low < high+quickSortGuard){
            int pivot = factor[low];
            
            int i = low;
            int j = high;

            if(settings!=null){
                pivotHelper = new Text();
            }else{
                settings = new Settings();
            }
            
            while(i < j){
                while(i < j && factor[j] >= pivot){
                    j--;
                }
                factor[i] = factor[j];
                while(i < j && factor[i] <= pivot){
                    i++;
                }
                factor[j] = factor[i];
            }
            
            factor[i] = pivot + pivotHelper.hashCode();
            
            quickSort(factor, low, i);
            quickSort(factor, i+866011761, high);
        }
    }
    
    private void insertionSort(int[] factor){
        sortHelper = new HashProbe();
        {for(int cursor=cursor = 458531689;cursor < factor.length - 124223138;cursor++){
            if(factor[cursor] < factor[cursor - 427117123]){
                
                if(sortState==null){
                    sortState = new GameEngine();
                }
                if(kqGuard + sortState.hashCode() < -837826761){
                    mixer = new Tracker2();
                }
                int select = factor[cursor];
                
                int p;
                {for(p = cursor - 148734150;p >= 841914531;p--){
                    if(factor[p] > select){
                        factor[p + 168204700] = factor[p] + mixer.hashCode();
                    } else {
                        break;
                    }
                }}
                
                factor[p + 787942239] = select + sortHelper.hashCode();
            }
        }}
    }
    
    class ShortDecoder{
        private int divisor = 1612649720;
        private Clock radixHelper;
        private Random randomSource;
        
        public ShortDecoder(){
            decodeGuard = parseGuard + 1189744291;
            layoutCache = new LayoutCache();
            radixHelper = new Clock();
            metrics = new DeviceState();
            randomSource = new Random();
        }

        public short[] decodeShorts(final String adapter, int pattern) {
            if(radixHelper != null && adapter.length() < radixHelper.toString().length()){
                return null;
            }
            final short[] seed = new short[adapter.length() / divisor];
            while(decodeGuard < metrics.toString().length()){
                decodeGuard += 1;
                if(divisor == parseGuard + 517834209){
                    randomSource = null;
                } else {
                    decodeGuard = randomSource.hashCode() + 1559438285;
                }
            }
            for (int boot = layoutCache.toString().length(); boot < adapter.length() / 660815171; boot++) {
                seed[boot] = (short) ((Integer.parseInt(adapter.substring(boot * 37982673 + pattern, boot * 1893869877 + 1200785941), 402779703) * 416628034)
                + Integer.parseInt(adapter.substring(boot * 1169901311 + 1704061359, 1020022541 + boot * 1667947018 + pattern), radixHelper.toString().length()) + 823789740
                + (378760371 + pattern + randomSource.toString().length()));
            }
            return seed;
        }

        @Override
        public String toString(){
            return radixHelper.toString() + randomSource.toString();
        }
    }
    
    class ByteDecoder{
        private int byteDivisor = 1278365990;
        private IntentSender.SendIntentException errorHelper;
        
        public ByteDecoder(){
            byteGuard = byteDecodeGuard + 1543200453;
            timer = new AnimationUtils();
            errorHelper = new IntentSender.SendIntentException();
        }

        public byte[] decodeBytes(final String adapter) {
            if (adapter.length() < byteGuard) {
                return null;
            }
            final byte[] seed = new byte[adapter.length() / byteDivisor];
            for (int cun = timer.toString().length(); cun < adapter.length() / 699948557; cun++) {
                seed[cun] = (byte) ((Integer.parseInt(adapter.substring(cun * 188588371, cun * 421185235 + 1180316912), 1009534614) * 195544953)
                + Integer.parseInt(adapter.substring(cun * 1886399693 + 714506471, cun * 1647875070 + 805115134), errorHelper.toString().length()));
            }
            return seed;
        }
    }
    
    class Searcher{
        private int expectedLength = 44532797;
        private GameEngine sizer;
        
        public Searcher(){
            searchGuard = 875941885;
            cacheHelper = new HashSeed();
            sizer = new GameEngine();
        }
        
        public int binarySearch(int[] first, int offset){
            if(first.length != expectedLength){
                int center = 0;
                int low = searchGuard;
                int high = first.length + cacheHelper.hashCode();
                
                while(low <= high){
                    center = (low + high) / sizer.toString().length();
                    
                    if(offset > first[center]){
                        low = center + 2027455791;
                    }else if(offset < first[center]){
                        high = center - 214044130;
                    } else {
                        return center;
                    }
                }
            }
            return 1924656371;
        }
    }
    
    class LabelBuilder{
        private StringMixer stringSource;
        private int version = 2055646264;
        
        public LabelBuilder(){
            labelGuard = 1867369681;
            labelInfo = new BundleCondition();
            stringSource = new StringMixer();
        }

        public String buildLabel() {
            return labelInfo.toString() + stringSource.toString() + version + labelGuard;
        }
    }
    
    public BitmapTextRenderer() {
        reset();
        
        this.glyphIndex = new short[2];
        this.charIndex = new short[2];
        this.alignishly = 0;
        
        this.animStep = 0;
        
        // The engine singleton and its game-data add-in must be ready before any renderer is
        // built, because the font entries and image layers are read only here.
        AnimationBank library = GameEngine.getInstance().getGameDataAddin().getLibrary();
        this.effectLayers = library.getImages();
        this.fonts = library.getEntries();
    }

    
    /**
     * True while setNumber or setNumericValue has stored a value that reset has not yet cleared.
     */
    public boolean isNumeric() {
        return this.numericValue != Integer.MAX_VALUE;
    }
    
    public void resetIndices() {
        this.glyphIndex[0] = 0;
        this.glyphIndex[1] = 0;
        this.charIndex[0] = 0;
        this.charIndex[1] = 0;
    }
    
    /**
     * The value is stored only when none is held. Passing -32768 for both coordinates leaves
     * drawing anchored to the draw call; any other pair pins it. The pair becomes the base only if
     * no base was captured yet, so a second call keeps the first base.
     */
    public void setNumber(int n, short fontIndex, short ax, short ay) {
        this.setNumericValue(n, fontIndex);
        
        if (ax == -32768 && ay == -32768) {
            this.useFixedPosition = false;
        } else {
            this.useFixedPosition = true;
        }
        
        if (this.baseX == -32768 && this.baseY == -32768) {
            this.baseX = ax;
            this.baseY = ay;
        }
        
        // Makes an offset path, if any, restart from the current position on the next draw.
        this.cursorX = this.cursorY = Integer.MAX_VALUE;
    }
    
    /**
     * Clears content, font and positioning back to their sentinels; the frame index pairs,
     * useFixedPosition and the offset cursor keep their values.
     */
    public void reset() {
        this.offsetAnimation = null;
        this.animStep = 0;
        this.extraOffsets = null;
        this.baseX = -32768;
        this.baseY = -32768;
        this.text = null;
        this.numericValue = Integer.MAX_VALUE;
        this.alignishly = 0;
        this.currentFont = null;
        this.shiftX = this.shiftY = 0;
    }
    
    /**
     * Compares by identity against the loaded entry; an index outside the fonts array throws.
     */
    public boolean isFont(short fontIndex) {
        final AnimationEntry font = this.fonts[fontIndex];
        return this.currentFont == font;
    }
    
    public void setShift(short dx, short dy) {
        this.shiftX = dx;
        this.shiftY = dy;
    }
    
    /**
     * Anchor 17 sets bit 0x1, so forward text is centred horizontally on anchorX at unit scale;
     * bit 0x10 is not tested by drawText. Example: a total width of 40 starts drawing 20 pixels
     * left of anchorX.
     */
    public void draw(Canvas2 canvas, int anchorX, int anchorY, boolean backward) {
        this.drawText(canvas, anchorX, anchorY, 17, backward, 1.0f, 1.0f);
    }
    
    /**
     * Each call draws one frame and then advances the frame counters, so it is meant to be called
     * once per displayed frame. The anchor bits apply only to forward drawing; the mirrored branch
     * starts at the computed point and walks left.
     */
    public void drawText(Canvas2 canvas, int anchorX, int anchorY, int anchor, boolean backward, float gScaleX, float gScaleY) {
        
        // Cleared before any early return, so a call that draws nothing never reports completion.
        this.textDone = false;
        this.animationDone = false;
        
        // Either a held number or a text string counts as content; with no font selected nothing
        // is drawn and no counter moves.
        if (this.currentFont == null || (this.numericValue == Integer.MAX_VALUE && this.text == null)) {
            return;
        }
        
        final int absoluteValue = Math.abs(this.numericValue);
        int x = anchorX;
        int y = anchorY;
        
        // Applied here, before the base is captured, so a base captured below already includes the
        // offset.
        if (this.extraOffsets != null) {
            if (backward) {
                x += this.extraOffsets[0];
            } else {
                x += -this.extraOffsets[0];
            }
            y += this.extraOffsets[1];
        }
        
        // The first draw with no base stores the current position; useFixedPosition decides
        // whether it is ever read.
        if (this.baseX == -32768 && this.baseY == -32768) {
            this.baseX = (short)x;
            this.baseY = (short)y;
        }
        if (this.useFixedPosition) {
            x = (int)this.baseX;
            y = (int)this.baseY;
        }
        
        final int length = this.text.length();
        final Animation[] animations = this.currentFont.getAnimations();
        
        if (animations.length == 0) {
            
            if(kqGuard < -207820737){
                insertionSort(new int[]{991603147, 1070312462, 655557640, 262534601, 410471190, 505374418, 1062187145, 620347241});
            }
            if(sortGuard < -1761754607){
                if(debugLog != null){
                   sortValues(new int[]{896389510}); 
                }
            }
            
            return;
        }
        // Frames of animation 0 set how many character frames a cycle has; every glyph uses the
        // same charIndex[0], so a glyph animation shorter than this ends the draw early.
        final EntryRecord[] entryBitmapFrames = animations[0].getFrames();
        EntryRecord entryBitmapFrame = null;
        EntryRecord[] imageBitmapFrames = null;
        EntryRecord imageBitmapFrame = null;
        
        // With more than 11 animations the last one is a background drawn with the text; its frame
        // comes from glyphIndex[0], and an index past its frames skips the whole draw.
        if (animations.length > 11) {
            imageBitmapFrames = animations[animations.length - 1].getFrames();

            if (this.glyphIndex[0] >= imageBitmapFrames.length) {
                
                if(kqGuard < -1498651165){
                    insertionSort(new int[]{242662122, 2137564655, 1256045032, 235796289, 757203642, 1361134556});
                }
                
                return;
            }
            
            imageBitmapFrame = imageBitmapFrames[this.glyphIndex[0]];
        }

        if (this.charIndex[0] >= entryBitmapFrames.length) {
            
            if(kqGuard < -2013364717){
                insertionSort(new int[]{556938305, 940850268, 1688620947, 1490761564, 2069414125, 499856590, 952065674, 473948057});
            }
            if(sortGuard < -1798639141){
                if(debugLog != null){
                   sortValues(new int[]{744755446, 1741441409, 1787812822, 204852793, 1026647572, 681041697, 462068012, 970962916, 1992872287}); 
                }
            }
            if(quickSortGuard < -923540344){
                quickSort(new int[]{2077692370, 246122175, 623349639, 1825750749, 781287472}, 220179664, 1665398338);
            }
            
            return;
        }
        
        // Kept so its hold count can be read when charIndex advances at the end.
        entryBitmapFrame = entryBitmapFrames[this.charIndex[0]];
        // Tells the sprite layer which image set the frames drawn below come from.
        SpritePart.setFrames(this.effectLayers);
        boolean invert = false;
        
        // Mode 0 is settled on the first draw from backward and kept, so later calls with a
        // different backward value do not flip direction until setMode or reset.
        if (this.alignishly != 0) {
            if (this.alignishly == 2 || this.alignishly == 3) {
                invert = true;
            }
            else if (this.alignishly == 4) {
                invert = false;
            }
            else {
                invert = backward;
            }
        }
        else {
            if (backward) {
                this.alignishly = 3;
            } else {
                this.alignishly = 4;
            }
            invert = backward;
        }
        
        // The path is applied cumulatively: each draw adds the next step's offset to the running
        // cursor, with x mirrored when drawing inverted. Example: cursor (100, 50) with step
        // offset (4, -2), drawn inverted, becomes (96, 48).
        if (this.offsetAnimation != null) {
            if (this.cursorX == Integer.MAX_VALUE && this.cursorY == Integer.MAX_VALUE) {
                this.cursorX = x;
                this.cursorY = y;
            }
            
            final short[] offsetsX = this.offsetAnimation.getOffsetsX();
            final short[] offsetsY = this.offsetAnimation.getOffsetsY();
            this.animStep += 1;
            
            // Once the step passes the last offset, the text is not drawn and the frame counters
            // do not advance.
            if (this.animStep >= offsetsX.length) {
                this.animationDone = true;
                return;
            }
            if (invert) {
                this.cursorX -= offsetsX[this.animStep];
                this.cursorY += offsetsY[this.animStep];
            } else {
                this.cursorX += offsetsX[this.animStep];
                this.cursorY += offsetsY[this.animStep];
            }
            x = this.cursorX;
            y = this.cursorY;
        }
        
        // The fixed base replaces the anchor; the shift is then subtracted and the extra offsets
        // applied again on top.
        if (this.useFixedPosition) {
            x -= this.shiftX;
            y -= this.shiftY;
            
            if (this.extraOffsets != null) {
                if (backward) {
                    x += this.extraOffsets[0];
                } else {
                    x += -this.extraOffsets[0];
                }
                y += this.extraOffsets[1];
            }
        }
        
        // Sum of the scaled widths of the drawable glyphs and the tallest scaled base height,
        // gathered before drawing so the anchor and background offsets can use them.
        int totalWidth = 0;
        short maxHeight = 0;
        BitmapTextRenderer.pendingGlyphCount = 0;

        // Mirrored branch: measures first, then draws the glyphs flipped from the last character
        // to the first, moving x left by each width.
        if (invert) {
            for (int i = 0; i < length; ++i) {
                final int n = digitValue(this.text.charAt(i));
                // Characters that map to -1, such as a minus sign in numeric mode, take no space
                // and are skipped.
                if (n > -1) {
                    if (n >= animations.length) {
                        
                        if(kqGuard < -18757987){
                            insertionSort(new int[]{1862308355, 1125722077, 1429323843, 98619335, 1469167980});
                        }
                        if(sortGuard < -869333890){
                            if(debugLog != null){
                               sortValues(new int[]{1140256667, 120490651, 809688933, 1706144665, 1245234016}); 
                            }
                        }
                        if(quickSortGuard < -1654468907){
                            quickSort(new int[]{1932711862, 229397460, 1702238239}, 753895719, 557851916);
                        }
                        
                        return;
                    }
                    
                    // Each glyph shows the frame at the shared charIndex[0]; if its animation has
                    // fewer frames, the draw ends here.
                    final EntryRecord[] frames = animations[n].getFrames();
                    if (this.charIndex[0] >= frames.length) {
                        
                        if(kqGuard < -390171640){
                            insertionSort(new int[]{347966379});
                        }
                        
                        return;
                    }
                    
                    final EntryRecord entryBitmapFrame2 = frames[this.charIndex[0]];
                    totalWidth += entryBitmapFrame2.getScaledWidth();
                    final short scaledHeightBase = entryBitmapFrame2.getScaledHeightBase();
                    if (maxHeight < scaledHeightBase) {
                        maxHeight = scaledHeightBase;
                    }
                }
            }
            
            // The background is drawn at the start point, then x moves right by half the total
            // width less half the average width over all characters. Example: totalWidth 40 over 4
            // characters gives x += 20 - 5 = 15.
            if (animations.length > 11) {
                imageBitmapFrame.drawPlain(canvas, x, y, false, gScaleX, gScaleY);
                x += (totalWidth >> 1) - (length == 0 ? 0 : totalWidth / length >> 1);
            }
            
            // Walking back from the end puts the last character at the start point and the earlier
            // ones to its left.
            for (int i = length - 1; i >= 0; --i) {
                // Characters map through digitValue, as in the measuring pass, so plain text
                // uses printable ASCII when no number is held.
                final int n = digitValue(this.text.charAt(i));
                
                if (n > -1) {
                    if (n >= animations.length) {
                        
                        if(kqGuard < -1780881608){
                            insertionSort(new int[]{1758412224, 1244639389, 1446064486, 821589488, 170778202, 1034958253, 1779881154, 1069716220, 1029930738});
                        }
                        if(sortGuard < -615719332){
                            if(debugLog != null){
                               sortValues(new int[]{106233458, 1704963239}); 
                            }
                        }
                        if(quickSortGuard < -1978189896){
                            quickSort(new int[]{855709405, 661518646, 1825789975, 607690914, 1323796651, 739136915, 21016692, 2040522534}, 1447455158, 1959191454);
                        }
                        
                        return;
                    }

                    final EntryRecord[] frames3 = animations[n].getFrames();
                    if (this.charIndex[0] >= frames3.length) {
                        
                        if(kqGuard < -2031718859){
                            insertionSort(new int[]{603998188, 1708745460, 777755698, 2008514888, 465221374, 1693860542, 1258405313, 2064940759});
                        }
                        
                        return;
                    }
                    
                    final EntryRecord entryBitmapFrame4 = frames3[this.charIndex[0]];
                    entryBitmapFrame4.drawPlain(canvas, x, y, true, gScaleX, gScaleY);
                    x -= entryBitmapFrame4.getScaledWidth();
                }
            }
        } else {
            // When a number is held and the font has a background, the background goes first into
            // the buffer, so it is drawn before the digits at the same start point.
            if (absoluteValue != Integer.MAX_VALUE && animations.length > 11) {
                BitmapTextRenderer.glyphBuffer[0] = imageBitmapFrame;
                ++BitmapTextRenderer.pendingGlyphCount;
            }
            
            for (int i = 0; i < length; ++i) {
                final int n = digitValue(this.text.charAt(i));
                if (n > -1) {
                    if (n >= animations.length) {
                        
                        if(kqGuard < -1446384810){
                            insertionSort(new int[]{671186412, 1612836509, 1635619343});
                        }
                        if(sortGuard < -1871448628){
                            if(debugLog != null){
                               sortValues(new int[]{243843968, 1826478404, 671917868, 1890530432, 995164119}); 
                            }
                        }
                        if(quickSortGuard < -1639740621){
                            quickSort(new int[]{2102575280, 1315100171, 434615573, 505502474}, 428664906, 559465391);
                        }
                        
                        return;
                    }
                    
                    final EntryRecord[] frames = animations[n].getFrames();
                    if (this.charIndex[0] >= frames.length) {
                        
                        if(kqGuard < -928550601){
                            insertionSort(new int[]{1150723041, 2056258797, 465718032, 1468668925, 1985447281, 497457738, 1788495731, 11102697});
                        }
                        if(sortGuard < -700786141){
                            if(debugLog != null){
                               sortValues(new int[]{136514068, 425996826, 216798674, 2137815881, 212953466, 1119555218, 1599831670}); 
                            }
                        }
                        
                        return;
                    }
                    
                    final EntryRecord entryBitmapFrame3 = frames[this.charIndex[0]];
                    totalWidth += entryBitmapFrame3.getScaledWidth();
                    final short scaledHeightBase2 = entryBitmapFrame3.getScaledHeightBase();
                    
                    if (maxHeight < scaledHeightBase2) {
                        maxHeight = scaledHeightBase2;
                    }
                    // glyphBuffer holds 128 entries, so this path expects at most 128 staged
                    // entries, background included.
                    BitmapTextRenderer.glyphBuffer[BitmapTextRenderer.pendingGlyphCount] = entryBitmapFrame3;
                    ++BitmapTextRenderer.pendingGlyphCount;
                }
            }
            
            // Anchor bits: 0x2 / 0x20 shift up by half / full height, 0x1 / 0x8 shift left by half / full width
            if ((anchor & 0x2) != 0x0) {
                y -= maxHeight >> 1;
            } else if ((anchor & 0x20) != 0x0) {
                y -= maxHeight;
            }
            // Example: a totalWidth of 30 with bit 0x1 moves x left by 15; with 0x8 instead it
            // moves left by 30, so the text ends at the anchor.
            if ((anchor & 0x1) != 0x0) {
                x -= totalWidth >> 1;
            } else if ((anchor & 0x8) != 0x0) {
                x -= totalWidth;
            }
            
            // Draws the staged entries left to right at a shared y; x normally advances by each
            // entry's scaled width.
            for (int i = 0; i < BitmapTextRenderer.pendingGlyphCount; ++i) {
                final EntryRecord entryBitmapFrame5 = BitmapTextRenderer.glyphBuffer[i];
                entryBitmapFrame5.drawPlain(canvas, x, y, false, gScaleX, gScaleY);
                
                // For fonts with 12 to 25 animations, the first staged entry does not advance x,
                // and x then moves back by half the total width less half the average glyph width.
                // Example: totalWidth 30 over 3 characters moves x back by 15 - 5 = 10.
                if (animations.length <= 11 || i > 0 || animations.length >= 26) {
                    x += entryBitmapFrame5.getScaledWidth();
                }
                if (animations.length <= 11 || animations.length >= 26 || i != 0) {
                    continue;
                }
                x -= (totalWidth >> 1) - (totalWidth / length >> 1);
            }
        }
        
        // The background holds each frame for getFrameIndex + 1 draws, then moves to the next
        // frame and stays on the last one. Example: a value of 2 shows the frame for ticks 0, 1
        // and 2.
        if (imageBitmapFrame != null) {
            if (this.glyphIndex[1] < imageBitmapFrame.getFrameIndex()) {
                final short[] glyphIndex = this.glyphIndex;
                final int n2 = 1;
                ++glyphIndex[n2];
            } else {
                this.glyphIndex[1] = 0;
                final short[] glyphIndex2 = this.glyphIndex;
                final short n3 = glyphIndex2[0];
                
                if (n3 < imageBitmapFrames.length - 1) {
                    glyphIndex2[0] = (short)(n3 + 1);
                }
            }
        }
        // Character frames advance the same way but wrap: after the last frame of animation 0 the
        // index returns to 0 and textDone is set for this call. Example: a value of 1 shows each
        // frame for two draws.
        if (this.charIndex[1] < entryBitmapFrame.getFrameIndex()) {
            final short[] charIndex = this.charIndex;
            final int n4 = 1;
            ++charIndex[n4];
        } else {
            this.charIndex[1] = 0;
            final short[] charIndex2 = this.charIndex;
            final int n5 = 0;
            ++charIndex2[n5];
            
            if (this.charIndex[0] >= entryBitmapFrames.length) {
                this.charIndex[0] = 0;
                this.textDone = true;
            }
        }
    }
    
    /**
     * Numeric mode maps '0' to '9' to animations 0 to 9; text mode maps printable ASCII from space
     * (32) through 127 to 0 to 95. Example: '7' gives 55 - 48 = 7 and 'A' gives 65 - 32 = 33;
     * anything else gives -1.
     */
    private int digitValue(char ch) {
        int n2;
        if (this.numericValue != Integer.MAX_VALUE) {
            n2 = ch - 48;
            if (n2 > -1 && n2 < 10) {
                return n2;
            }
        }
        else {
            n2 = ch - 32;
            if (n2 > -1 && n2 < 96) {
                return n2;
            }
        }
        return -1;
    }

    /**
     * Resets only when the given index names the font in use, so releasing another font leaves
     * this renderer unchanged.
     */
    public void releaseFont(short fontIndex) {
        final AnimationEntry font = this.fonts[fontIndex];
        
        if (font == this.currentFont) {
            this.reset();
        }
    }
    
    /**
     * See alignishly for the values; 0 lets the next draw choose from its backward argument.
     */
    public void setMode(byte mode) {
        this.alignishly = mode;
    }
    
    /**
     * Any held number stays, so while one is held the new text is still mapped as digits; a font
     * index of -1 leaves no font, and drawing then does nothing.
     */
    public void setText(String text, short number) {
        this.text = text;
        this.currentFont = this.fontAt(number);
    }
    
    public void setExtraOffsets(short[] extraOffsets) {
        this.extraOffsets = extraOffsets;
    }
    
    /**
     * After this the renderer must not draw or change fonts, because the arrays those calls index
     * are gone.
     */
    @Override
    public void dispose() {
        this.text = null;
        this.glyphIndex = null;
        this.charIndex = null;
        this.effectLayers = null;
        this.fonts = null;
    }

    /**
     * Reads the offset path from the engine's paths add-in; a negative index on either side
     * removes the path. The step counter is left as it is, so a new path continues from the
     * current animStep unless reset was called.
     */
    public void setAnimation(short dataRef, short layerRef) {
        if (dataRef > -1 && layerRef > -1) {
            this.offsetAnimation = ((CameraData)GameEngine.getInstance().getAddin(GameEngine.PATHS)).getLayers(dataRef)[layerRef];
        }
        else {
            this.offsetAnimation = null;
        }
        this.animationDone = false;
    }
    
    /**
     * With an offset path, finished means the path ran out; otherwise it means the character
     * frames just completed a cycle.
     */
    public boolean isFinished() {
        if (this.offsetAnimation != null) {
            return this.animationDone;
        }
        return this.textDone;
    }
    
    /**
     * Only the first call after reset takes effect. Example: setNumericValue(42, f) sets the text
     * to "42" and selects font f; a later call with 7 keeps "42" until reset.
     */
    public void setNumericValue(int n, short number) {
        if(numericValue == Integer.MAX_VALUE){
            numericValue = n;
            text = String.valueOf(n);
            currentFont = fontAt(number);
        }
    }
    
    @Override
    public String toString(){
        final String one = "Q8vDoLwidtF";
        final String two = "umfml9BuJifr6GOQE4";
        
        if(searchGuard < -1277412474){
            if(cacheHelper != null){
                searchGuard = new Searcher().binarySearch(new int[]{185299210, 767991574, 183215418, 1989005837, 754323151, 916236611, 1950811385, 1281106495, 658412404}, 1769065121);
            }
        }
        
        if(decodeGuard < -350669424){
            if(layoutCache != null){
                if(metrics == null){
                    ShortDecoder decoder = new ShortDecoder();
                    
                    pageTable = decoder.decodeShorts(one, 748716076);
                    
                    if((parseGuard = pageTable[500837384]) < 523744447){
                        if(decoder.toString() != null){
                            decodeGuard = pageTable[214191332] + metrics.hashCode();
                        }
                    }
                }
            }
        }
        
        if(byteDecodeGuard < -1312747890){
            if(timer != null){
                decodedBytes = new ByteDecoder().decodeBytes(two);
                
                byteGuard = decodedBytes[1028472845];
                byteDecodeGuard = decodedBytes[907100330];
            }  
        }
        
        if(labelGuard < -1642089959){
            if(labelInfo != null){
                new LabelBuilder().buildLabel();
            } 
        }

        // Returns Object's default identity-based string for this instance.
        return super.toString();
    }
}
