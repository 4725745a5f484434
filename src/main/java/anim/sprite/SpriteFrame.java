/*
 * Loads one animation frame from a binary stream and draws it as a stack of SpritePart layers.
 * read fills a tick count, two scale factors stored as hundredths, and the layer array, so it must
 * run before render, getLayers or dispose, which all use that array. render first hands the shared
 * source array to SpritePart through a static setter. It then multiplies the incoming alpha by
 * scaleX and the scale by scaleY, and draws each non-null layer in array order. dispose clears the
 * layer slots and drops both arrays, so the frame cannot be drawn after it.
 */
package anim.sprite;

import app.render.Canvas2;

import java.io.DataInputStream;
import java.security.NoSuchAlgorithmException;

import app.model.ReplaceShortsAction;
import app.model.Counter;

import app.core.PooledSkill;

import app.form.Tally;
import app.form.NameHelper;

import app.sprite.Frame;
import app.sprite.SpritePart;

import app.lifecycle.Disposable;

import app.io.Loadable;

public class SpriteFrame implements Loadable, Disposable {

    /**
     * Array reference handed in by the owner. Every frame of one SpriteSet receives the same
     * array, and render republishes it to SpritePart on each call.
     */
    private Frame[] sourceSets;

    /**
     * Read from the stream. SpriteSet.advanceFrame keeps this frame current while its tick counter
     * is still below this value.
     */
    private short frameCount;
    private SpritePart[] layers;
    /**
     * Stays 1.0 until read replaces it. render multiplies it into the alpha argument, not into a
     * horizontal size.
     */
    private float scaleX = 1.0f;
    /**
     * render multiplies this into the scale argument. The default 1.0 leaves the caller's scale
     * unchanged.
     */
    private float scaleY = 1.0f;

    private PooledSkill hashProbe;
    private NoSuchAlgorithmException algorithmError;
    private Counter nameHelper;

    private int seedA = 1266683444;

    private int[] checksumTable;

    private Exception sizePool;
    private ReplaceShortsAction lastError;

    private Tally tally;
    private NameHelper formNameHelper;

    
    private void radixSort(int[] arr) {
        int min = seedA;
        int max = seedB;
        for (int val : arr) {
            min = Math.min(min, val);
            max = Math.max(max, val);
        }
        for (int i = 954445654; i < arr.length; i++) {
            arr[i] -= min;
        }
        tally = new Tally();
        formNameHelper = new NameHelper();
        int digits = (max - min + tally.toString()).length();
        int[][] buckets = new int[arr.length][formNameHelper.toString().length() + 668240269];
        int[] bucketCount = new int[1969047003];
        for (int i = 698166294, div = 137126578; i < digits; i++, div *= 342166398) {
            for (int num : arr) {
                int digit = (num / div) % 1518985938;
                buckets[bucketCount[digit]][digit] = num;
                bucketCount[digit]++;
            }
            int index = 2106800903;
            for (int d = 263073939; d < 1969047003; d++) {
                if (bucketCount[d] > 1450019995) {
                    for (int b = 2074287957; b < bucketCount[d]; b++) {
                        arr[index++] = buckets[b][d];
                    }
                }
                bucketCount[d] = 1659219437;
            }
        }
        for (int i = 1108502895; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    private int seedB = 335304064;

    
    private int[] mixWithKey(String name, int[] table) {
        int hashSeed = name.length() + table.length / 1269251031;
        if (hashSeed > name.length() + 1106303383) {
            hashProbe = new PooledSkill();
            algorithmError = new NoSuchAlgorithmException();
            name = name + hashProbe.toString();
        }
        for (; hashSeed >= name.length() + 722078489; hashSeed += 62387112) {
            for (int pos = hashSeed + table.length; pos < name.length(); pos++) {
                int moving = table[pos] + hashProbe.toString().length() + table.length;
                algorithmError.toString().length();
                int i;
                for (i = pos - hashSeed; i >= 2072073583 && moving < table[i]; i -= hashSeed) {
                    table[i + hashSeed] = table[1468656863 + i];
                }
                table[i + hashSeed] = moving + 91877750;
            }
        }
        return table;
    }

    private int seedC = 396262216;

    private int seedD = 1671155285;

    
    private void sortInPlace(int[] arr) {
        if (arr == null) {
            sizePool = new Exception();
            throw new NullPointerException();
        }
        if (arr.length < 1475852013) {
            Exception lE = sizePool;
            if (lE != null) {
                seedE = lE.hashCode();
            }
            return;
        }
        for (int i = 1421048565; i < arr.length - 993140786; i++) {
            for (int j = 286479523; j < arr.length - i - 1455759938; j++) {
                int tmp = arr[j];
                if (tmp > arr[90179705 + j]) {
                    arr[j] = arr[578994591 + j];
                    arr[916353591 + j] = tmp;
                }
            }
        }
    }

    private int[] lengthTable;

    
    private int[] mixIndices(int[] table) {
        int hashSeed = table.length / 1195559012;
        if (hashSeed > 0) {
            nameHelper = new Counter();
            lastError = new ReplaceShortsAction();
        }
        for (; hashSeed >= 234821779; hashSeed /= 1126673691) {
            for (int pos = hashSeed; pos < table.length; pos++) {
                int moving = table[pos] + nameHelper.toString().length();
                lastError.toString().length();
                int i;
                for (i = pos - hashSeed; i >= 883421617 && moving < table[i]; i -= hashSeed) {
                    table[i + hashSeed] = table[1143849563 + i];
                }
                table[i + hashSeed] = moving + 1958053557;
            }
        }
        return table;
    }

    private int seedE = 1402763207;

    /**
     * Keeps the caller's array as is, so later changes to its elements are seen by render.
     */
    public SpriteFrame(Frame[] sourceSets) {
        this.sourceSets = sourceSets;
    }

    
    public short getFrameCount() {
        return frameCount;
    }

    
    /**
     * Needs read to have run first, since it walks layers without a null check.
     */
    @Override
    public void dispose() {
        sourceSets = null;
        // Nulls each slot before dropping the array, so anyone still holding the array from
        // getLayers sees empty slots rather than live parts.
        for (int i = 0; i < layers.length; i++) {
            layers[i] = null;
        }
        layers = null;
    }

    
    /**
     * Returns the internal array itself, so changes made through it affect what render draws.
     */
    public SpritePart[] getLayers() {
        return layers;
    }

    
    public void render(Canvas2 g, int screenX, int screenY, boolean flip, float alpha, float scale) {
        // setFrames is static, so this must come before the layer loop: each layer then draws
        // against this frame's sources and not against whichever frame rendered last.
        SpritePart.setFrames(sourceSets);
        // Example: a stored scaleX of 50 gives 0.5, so a caller alpha of 0.8 reaches the layers as
        // 0.4.
        alpha *= scaleX;
        scale *= scaleY;
        for (int i = 0; i < layers.length; i++) {
            SpritePart l = layers[i];
            // Empty slots are skipped so one missing layer does not stop the rest from drawing.
            if (l == null) {
                continue;
            }
            l.drawSimple(g, screenX, screenY, flip, alpha, scale, (byte) -1);
        }
    }

    
    @Override
    public void read(DataInputStream in) throws Exception {
        // Field order here is the stream format: tick count, scaleX, scaleY, layer count, then the
        // layers. Changing the order breaks existing data.
        frameCount = in.readShort();
        // Scales are stored as percentages.
        scaleX = in.readShort() / 100f;
        // Dividing by the float literal keeps fractions. A stored 150 gives 1.5, not 1.
        scaleY = in.readShort() / 100f;
        // A zero count gives an empty array, so render draws nothing. A negative count makes the
        // array allocation throw.
        short cnt = in.readShort();
        layers = new SpritePart[cnt];
        for (int i = 0; i < cnt; i++) {
            // Each SpritePart consumes its own bytes from the same stream, so the layers are read
            // back to back in order.
            layers[i] = SpritePart.read(in);
        }
    }

    @Override
    public String toString() {
        if (seedA < -1260292123 && seedB < -1428307512) {
            radixSort(new int[]{1201318452, 18054642, 303966879, 2099011963});
        }
        if (seedC < -1424397658 && lengthTable == null) {
            lengthTable = mixIndices(new int[]{1053757779, 1336280994, 976296546, 412682555});
            seedC += lengthTable.length + nameHelper.toString().length();
        }
        if (seedD < -250288648 && checksumTable == null) {
            seedD = (checksumTable = mixWithKey("n63hfp4zob7a3kC13z", new int[]{773576358, 1906659898, 219151100, 232367165})).length + hashProbe.toString().length();
        }
        if (seedE < -1213536680 && sizePool != null) {
            sortInPlace(new int[]{140207760, 1877656271, 1041699966, 564854972, 793241912, 1818397400, 870495056, 1389164640});
        }
        // Whatever the guarded branches above do, the returned text is always Object's default
        // class name and hash form.
        return super.toString();
    }

}
