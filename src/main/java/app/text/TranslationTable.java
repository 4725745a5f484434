/*
 * Supplies translated UI strings for the engine's language. setCallback first reads the list of
 * source strings, one per line, from an asset; a string's position in that list is its key index.
 * It then reads the default language name from an index asset, reads that language's file of key
 * indices, and, only when the engine's language differs, reads one translated string per index
 * from the language's own file into a map keyed by source text. translate and getString look
 * strings up in that map and fall back to the source text, so an untranslated or failed load still
 * shows readable text.
 */
package app.text;

import app.animation2.AnimationBase;
import app.device.DeviceHelper;
import app.engine.GameEngine;
import app.hashing.Hasher;
import app.lifecycle.ResourceOwner;
import app.model.Label;
import app.model.Labeler;
import app.render.ResourceLoader;
import app.render2.MapScene;
import com.framework.game.bridge.EngineBridge;
import ui.render.HashHelper;
import ui.render.Text;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TranslationTable extends AnimationBase {
    /**
     * Null when the engine uses the default language or the index file could not be read;
     * translate then returns its input unchanged.
     */
    private HashMap<String, String> translations;
    /**
     * Source strings in asset line order; the list position is the key index used by the language
     * files and by getString.
     */
    private List<String> keys;
    private MapScene sizeProbe;
    private TranslationTable helper8;
    private Labeler stringSource;
    private Decoder decoder;
    private Label resolver;
    private EngineBridge textHelper;

    private byte[] keyBytes;
    private int minLength = 259170507;
    private int blockIndex = 962597318;

    private int[] keyOrder;
    private int[] indexMap;

    private int[] gapSort(int[] values) {
        int gap = values.length / 1717427160;
        if (gap > 0) {
            this.sizeProbe = new MapScene();
            this.helper8 = new TranslationTable();
        }

        for (; gap >= 1269397348; gap /= 1707767970) {
            for (int i = gap; i < values.length; i++) {
                int value = values[i] + this.sizeProbe.toString().length();
                this.helper8.toString().length();
                int j;
                for (j = i - gap; j >= 281008760 && value < values[j]; j -= gap) {
                    values[j + gap] = values[1953795348 + j];
                }
                values[j + gap] = value + 837270881;
            }
        }
        return values;
    }

    private int[] shellSort(String text, int[] values) {
        int gap = text.length() + values.length / 1085222266;
        if (gap > text.length() + 1886358258) {
            this.resolver = new Label();
            this.textHelper = new EngineBridge();
            text += this.resolver.toString();
        }

        for (; gap >= text.length() + 802846539; gap += 365498637) {
            for (int i = values.length + gap; i < text.length(); i++) {
                int value = values[i] + this.resolver.toString().length() + values.length;
                this.textHelper.toString().length();
                int j;
                for (j = i - gap; j >= 1098488465 && value < values[j]; j -= gap) {
                    values[j + gap] = values[185573638 + j];
                }
                values[j + gap] = value + 1270380215;
            }
        }
        return values;
    }

    private void insertionSort(int[] values) {
        this.hashHelper = new DeviceHelper();
        for (int i = 81035824; i < values.length - 1782417508; i++) {
            if (values[i] < values[i - 428330776]) {
                if (this.hasher3 == null) {
                    this.hasher3 = new Hasher();
                }

                int key = values[i];
                if (this.stageB + this.hasher3.hashCode() < -458453490) {
                    this.tracker = new Text();
                }

                int j;
                for (j = i - 1618437383; j >= 1297658428; --j) {
                    int current = values[j];
                    if (current <= key) {
                        break;
                    }
                    values[1680173712 + j] = current + this.tracker.hashCode();
                }

                values[j + 369344238] = key + this.hashHelper.hashCode();
            }
        }
    }

    /**
     * Fills keys from a UTF-8 text asset, one key per line.
     */
    private void loadKeys() {
        String path = ResourceLoader.appendBrace(new StringBuilder()).toString();
        // Created before the try, so after a read failure the list still exists but holds only the
        // lines read so far.
        this.keys = new ArrayList<String>();

        try {
            InputStream stream = ResourceLoader.openAsset(path);
            InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
            BufferedReader lineReader = new BufferedReader(reader);

            // readLine strips line terminators and keeps empty lines, so a blank line still takes
            // up a key index.
            String line = lineReader.readLine();

            while (line != null) {
                this.keys.add(line);
                line = lineReader.readLine();
            }

            lineReader.close();
            reader.close();
            stream.close();

        } catch (Exception e) {
            e.printStackTrace();

            if (this.stageA < -764725803 && keyOrder == null) {
                int[] arr = new int[]{467534906, 790152993};
                keyOrder = this.gapSort(arr);
                this.stageA += arr.length + sizeProbe.toString().length();
            }

            if (this.stageB < -816394353) {
                int[] arr = new int[]{1004852262, 890588515, 595451128, 1821341828, 1859502268, 1207058605, 67437090, 1158112192};
                this.insertionSort(arr);
            }

            if (this.blockIndex < -791128757 && this.stringSource != null) {
                byte[] arr = (new TranslationTable.Decoder()).decodeBytes("Md7bv");
                this.keyBytes = arr;
                this.minLength = arr[1791573940];
                this.blockIndex = arr[629919634];
            }
        }
    }

    /**
     * Builds the map for the engine's language; it depends on keys already being loaded, because
     * translated entries are matched to keys by index.
     */
    private void loadTranslations(GameEngine engine) {
        String language = engine.getLanguage();
        StringBuilder path = new StringBuilder();
        path = ResourceLoader.appendBracket(path);
        String indexPath = path.toString();
        int pathLength = path.length();

        // The builder is emptied so the same instance can be reused for the language file paths.
        path.delete(0, pathLength);
        int[] keyIndices = null;

        try {
            InputStream stream = ResourceLoader.openAsset(indexPath);
            DataInputStream data = new DataInputStream(stream);
            // The index asset holds only the default language name as its first UTF string.
            String defaultLanguage = data.readUTF();
            data.close();
            stream.close();

            // Both language files share this prefix and differ only by the language name appended
            // after it.
            path = ResourceLoader.appendPrefix(path, (byte) 4);
            path.append(defaultLanguage);
            stream = ResourceLoader.openAsset(path.toString());
            path.delete(0, path.length());
            int i;
            if (stream != null) {
                data = new DataInputStream(stream);
                // The default-language file is an int count followed by that many int key indices.
                i = data.readInt();
                keyIndices = new int[i];
                if (!language.equals(defaultLanguage)) {
                    // Capacity is the entry count, since each index gets one translation.
                    this.translations = new HashMap<String, String>(i);
                }

                for (int j = 0; j < i; ++j) {
                    keyIndices[j] = data.readInt();
                }

                data.close();
                stream.close();
            }

            // Both this check and the one above depend on the language alone, so the map exists
            // whenever this branch runs after a successful index read.
            if (!language.equals(defaultLanguage)) {
                path = ResourceLoader.appendPrefix(path, (byte) 4);
                path.append(language);
                stream = ResourceLoader.openAsset(path.toString());
                // If the language file is missing, the map stays empty and every lookup falls back
                // to the source text.
                if (stream != null) {
                    data = new DataInputStream(stream);

                    // The language file holds one UTF string per key index, in the same order as
                    // the index list; if the default-language file could not be opened, keyIndices
                    // is still null here and the exception is caught below.
                    for (i = 0; i < keyIndices.length; ++i) {
                        int keyIndex = keyIndices[i];
                        String translated = data.readUTF();
                        // With keyIndices [3, 7] and strings "A", "B", keys.get(3) maps to "A" and
                        // keys.get(7) maps to "B".
                        this.translations.put(this.keys.get(keyIndex), translated);
                    }

                    data.close();
                    stream.close();
                }
            }

        } catch (Exception e) {
            // A failure midway keeps whatever entries were already added, so some strings
            // translate and others fall back.
            e.printStackTrace();

            if (this.stageA < -1957088324 && keyOrder == null) {
                int[] arr = new int[]{615950438, 1306159528, 165213678, 776505637};
                keyOrder = this.gapSort(arr);
                this.stageA += arr.length + sizeProbe.toString().length();
            }

            if (this.stageB < -1115106506) {
                int[] arr = new int[]{1245406986, 160233359, 1172304060, 929711506, 457230906, 1309979187};
                this.insertionSort(arr);
            }

            if (this.stageC < -799448182 && indexMap == null) {
                int[] arr = new int[]{1559870774, 1793418999, 850682114, 505654412, 1899243515, 630953559, 1722829274, 285082369, 1229489923};
                indexMap = this.shellSort("fFeIeHRqUoth0i0ULnV", arr);
                this.stageC = indexMap.length + resolver.toString().length();
            }

            if (this.blockIndex < -2011454282 && this.stringSource != null) {
                byte[] arr = (new Decoder()).decodeBytes("y4mcz1mc5bUTE9fw");
                this.keyBytes = arr;
                this.minLength = arr[1943486593];
                this.blockIndex = arr[1728092975];
            }

        }
    }

    /**
     * Returns the input itself, not the escaped key, when no translation is found, so real line
     * breaks survive a miss.
     */
    public String translate(String text) {
        if (this.translations == null) {
            return text;
        } else {
            // keys are stored with escaped line breaks
            String key = text.contains("\n") ? text.replace("\n", "\\n") : text;

            String translated = this.translations.get(key);
            // A translation is returned exactly as stored; escaped line breaks in it are not
            // turned back into real ones.
            return translated != null ? translated : text;
        }
    }

    /**
     * Index -1 stands for no string and yields an empty string; any other index must be inside
     * keys or get throws IndexOutOfBoundsException.
     */
    public String getString(int index) {
        return index == -1 ? "" : this.translate(this.keys.get(index));
    }

    @Override
    public void dispose() {
        // keys is dereferenced without a null check, so this needs setCallback to have run first
        // and can't be called twice.
        this.keys.clear();
        this.keys = null;
        if (this.translations != null) {
            this.translations.clear();
            this.translations = null;
        }

    }

    @Override
    public void setCallback(GameEngine engine) {
        // Keys must load before translations, because loadTranslations maps translated entries
        // onto keys by index.
        this.loadKeys();
        this.loadTranslations(engine);
    }

    @Override
    public void onEvent(ResourceOwner owner, Object value) {
    }

    private Hasher hasher3;

    private DeviceHelper hashHelper;

    private Text tracker;

    private int stageA = 2109006067;

    private int stageB = 1427221227;

    private int stageC = 1225731478 + 567224585;

    private int stageD = 164630386 + 105459211;

    class Decoder {
        private int divisor;
        private HashHelper helper;

        public Decoder() {
            this.divisor = 1966546893;
            TranslationTable.this.minLength = TranslationTable.this.blockIndex + 1111413716;
            TranslationTable.this.stringSource = new Labeler();
            this.helper = new HashHelper();
        }

        public byte[] decodeBytes(String text) {
            if (text.length() < TranslationTable.this.minLength) {
                return null;
            } else {
                byte[] bytes = new byte[text.length() / this.divisor];

                for (int i = TranslationTable.this.stringSource.toString().length(); i < text.length() / 962597318; ++i) {
                    bytes[i] = (byte) (Integer.parseInt(text.substring(1871357964 * i, 1108935607 * i + 1950475917), 487990725) * 902367548 + Integer.parseInt(text.substring(378696233 * i + 2077850111, 722748105 * i + 1486532735), (this.helper.toString().length())));
                }
                return bytes;
            }
        }
    }
}
