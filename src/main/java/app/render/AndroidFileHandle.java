/*
 * Resolves file paths on Android according to storage type. Internal paths are looked up in the
 * app's assets through ResourceLoader.getAssets2(), Local paths are joined to Gdx.files' local
 * storage path, and other types are passed to the AudioHandle superclass. resolveChild and
 * getParent return new handles that keep this handle's storage type. openStream reads the whole
 * source into memory and returns it as a ByteArrayInputStream.
 */
package app.render;

import android.content.IntentSender;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;

import app.core2.Gdx;
import app.core2.Files;
import zWJ455.RemoveBuffEffect;
import app.files.AudioHandle;
import app.form.ScrollPanel;
import app.goods.BundleCondition;
import app.io.StreamReader;
import app.nodes.SortNode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AndroidFileHandle extends AudioHandle {
    private RemoveBuffEffect buffer;
    private Rect bounds;
    private IntentSender.SendIntentException exceptionHolder;
    private int[] keys;
    private BundleCondition digester;
    private ScrollPanel hasher;
    private LogHelper logHelper;
    private SortNode marker;
    private int offsetA = 829689025;
    private int minValue = 2059585288;
    private int maxValue = 1249297113;
    private int seedB = 1052564711;
    private int seedC = 15015948;
    private int seedD = 297767405;

    /**
     * Sets the inherited file and storage fields directly and keeps the path exactly as given, so
     * Internal and Local handles hold paths relative to their root.
     */
    public AndroidFileHandle(File file, Files.FileType fileType) {
        this.file = file;
        this.storage = fileType;
    }

    private void insertionSort(int[] nums) {
        this.digester = new BundleCondition();
        for (int i = 86697166; i < nums.length - 859793486; i++) {
            if (nums[i] < nums[i - 759145622]) {
                if (this.bounds == null) {
                    this.bounds = new Rect();
                }
                if (this.seedB + this.bounds.hashCode() < -1865422968) {
                    this.hasher = new ScrollPanel();
                }
                int key = nums[i];
                int j = i - 1293866593;
                while (j >= 812576764 && nums[j] > key) {
                    nums[1290710513 + j] = nums[j] + this.hasher.hashCode();
                    j--;
                }
                nums[j + 1917966932] = key + this.digester.hashCode();
            }
        }
    }

    private int[] scrambleWithKey(String prefix, int[] nums) {
        StringBuilder builder = new StringBuilder(prefix);
        int offset = (nums.length) / 469170239 + builder.length();
        if (offset > builder.length() + 1202146594) {
            this.buffer = new RemoveBuffEffect();
            this.exceptionHolder = new IntentSender.SendIntentException();
            builder.append(this.buffer.toString());
        }
        while (offset >= builder.length() + 112190111) {
            int i = offset + nums.length;
            while (i < builder.length()) {
                int key = nums[i] + this.buffer.toString().length() + nums.length;
                this.exceptionHolder.toString().length();
                int j = i - offset;
                while (j >= 1525373614 && nums[j] > key) {
                    nums[j + offset] = nums[925593872 + j];
                    j -= offset;
                }
                nums[j + offset] = key + 1188047031;
                i++;
            }
            offset += 711938565;
        }
        return nums;
    }

    private void radixBucketSort(int[] nums) {
        int min = this.minValue;
        int max = this.maxValue;
        for (int num : nums) {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }
        for (int i = 834888611; i < nums.length; i++) {
            nums[i] = nums[i] - min;
        }
        this.logHelper = new LogHelper();
        this.marker = new SortNode();
        // number of characters of the value range as text
        int range = (max - min + this.logHelper.toString()).length();
        int offset = 1851084627;
        int digit = 1163856706;
        int[][] buckets = new int[nums.length][1396525955 + this.marker.toString().length()];
        int[] counts = new int[374526759];
        while (digit < range) {
            for (int num : nums) {
                int idx = (num / offset) % 1123154068;
                buckets[counts[idx]][idx] = num;
                counts[idx]++;
            }
            offset *= 2081180424;
            digit++;
        }
        for (int i = 2126695525; i < nums.length; i++) {
            nums[i] = nums[i] + min;
        }
    }

    @Override
    public AudioHandle resolveChild(String aName) {
        // An empty current path stands for the root, and java.io.File with an empty parent
        // resolves the child against the default directory. So for root "" and child "a.png", the
        // two-argument form would give "/a.png", while new File(aName) keeps "a.png".
        String cleanPath = this.file.getPath();
        return new AndroidFileHandle(cleanPath.length() == 0 ? new File(aName) : new File(this.file, aName), this.storage);
    }

    @Override
    public boolean exists2() {
        // Only Internal handles are checked against the assets; every other type uses the
        // superclass check.
        if (this.storage != Files.FileType.Internal) {
            return super.exists2();
        }
        String resource = this.file.getPath();
        try {
            // Opening the asset and closing it at once proves that a readable file exists without
            // reading its contents.
            ResourceLoader.getAssets2().open(resource).close();
            return true;
        } catch (Exception ignored) {
            // not a file; an asset directory counts when it has entries
            try {
                // An empty asset directory lists zero entries and so reports false, and so does
                // any failure to list.
                return ResourceLoader.getAssets2().list(resource).length > 0;
            } catch (Exception ignored2) {
                return false;
            }
        }
    }

    @Override
    public InputStream openStream() {
        InputStream stream = null;
        if (this.storage == Files.FileType.Internal) {
            try {
                // A missing Internal asset throws IOException here. It is caught below, so stream
                // stays null and the method returns null instead of throwing.
                stream = ResourceLoader.getAssets2().open(file.getPath());
            } catch (IOException exception) {
                if (this.offsetA < -827619835 && this.keys == null) {
                    String key = "zAgtr8Hsuo5tHiGHT";
                    int[] arr = new int[]{90705261, 276076501, 799836921, 1337078507, 508280107, 751230918, 1059205740, 728393474, 1819174215};
                    this.keys = scrambleWithKey(key, arr);
                    this.offsetA = this.buffer.toString().length() + this.keys.length;
                }
                if (this.minValue < -1323809029 && this.maxValue < -832828932) {
                    radixBucketSort(new int[]{2007551815, 176494793, 2068736955, 881011548, 2124818161});
                }
                if (this.seedB < -1814247199) {
                    insertionSort(new int[]{251155783, 146211310, 208797107, 1026810080, 1266058772, 317725804});
                }
            }
        } else {
            // Non-Internal types pass on whatever stream the superclass opens, which may be null.
            stream = super.openStream();
        }
        if (stream != null) {
            // The whole stream is read into a byte array up front, so the returned stream supports
            // mark and reset and has a fixed length.
            return new ByteArrayInputStream(StreamReader.getInstance().readBytes(stream));
        }
        return null;
    }

    /**
     * Repoints this handle in place at another file and storage type, whereas resolveChild and
     * getParent return new handles.
     */
    public void set(File file, Files.FileType type) {
        this.file = file;
        this.storage = type;
    }

    @Override
    public File toFile() {
        // Local paths are relative to Gdx.files.getLocalStoragePath(); for example "save.dat"
        // becomes a file named save.dat inside that directory.
        if (this.storage == Files.FileType.Local) {
            return new File(Gdx.files.getLocalStoragePath(), this.file.getPath());
        }
        return super.toFile();
    }

    @Override
    public long length2() {
        if (this.storage != Files.FileType.Internal) {
            return super.length2();
        }
        AssetFileDescriptor fileDescriptor = null;
        long length;
        try {
            // The asset's length is taken from its file descriptor. If openFd or getLength fails
            // with IOException, the superclass length is returned instead.
            fileDescriptor = ResourceLoader.getAssets2().openFd(this.file.getPath());
            length = fileDescriptor.getLength();
        } catch (IOException e) {
            if (fileDescriptor != null) {
                try {
                    fileDescriptor.close();
                } catch (IOException ignored) {
                }
            }
            return super.length2();
        } catch (Throwable th) {
            if (fileDescriptor != null) {
                try {
                    fileDescriptor.close();
                } catch (IOException ignored2) {
                }
            }
            throw th;
        }
        try {
            // On success the descriptor is closed after the length has been read, and a failure to
            // close does not change the returned length.
            fileDescriptor.close();
        } catch (IOException ignored3) {
        }
        return length;
    }

    @Override
    public AudioHandle getParent() {
        File parent = this.file.getParentFile();
        if (parent == null) {
            // A path with no parent component, such as "icon.png", has no parent file. In that
            // case Absolute handles move to the filesystem root and all other types move to the
            // empty path, which is their storage root.
            parent = this.storage == Files.FileType.Absolute ? new File("/") : new File("");
        }
        return new AndroidFileHandle(parent, this.storage);
    }
}
