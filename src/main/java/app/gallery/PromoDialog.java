/*
 * Shows and drives a cross-promotion prompt whose entries come from a Base64, zlib-compressed JSON
 * string. The constructor decodes and parses that string into parallel arrays, one index per
 * promoted package, and starts a background thread that downloads an image file for each entry
 * whose package is not installed. showDialog, onOpenClicked, maybeShowPrompt and openCachedFile
 * all move one shared round-robin cursor to pick the next usable entry. Each opens that entry
 * through a store intent or a browser, or falls back to a fixed website when nothing is usable or
 * the promo is disabled for this app. Each user action is reported to the host as an analytics
 * event, and dispose drops the config, arrays and listeners.
 */
package app.gallery;

import app.render.ResourceLoader;

import app.lifecycle.Disposable;

import base.Analytics;
import content.DialogText;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.framework.shell.activity.ShellActivity;
import com.zenvaTec.ckd_6sojG.ckd_4dBca82L.photos.PhotoViewActivity;
import com.zenvaTec.ckd_6sojG.ckd_4dBca82L.photos.PromoListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Array;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.json.JSONObject;

import app.form.FallbackCache;

import app.net.CacheFiles;
import app.install.AppCheck;
import text.StringTable;

public class PromoDialog implements Disposable {
    /**
     * Parallel arrays filled by loadConfig from the config's "|"-separated lists, so index i in
     * each describes the same entry. dispose sets them back to null.
     */
    private String [] descriptions;
    private String [] fileKeys;
    private String [] urls;
    /**
     * The values here are used as package names: they are compared with host.getAppPackage() and
     * passed to AppCheck.isPackageInstalled.
     */
    private String [] locales;
    private ShellActivity host;
    private PromoListener parent;
    /**
     * Non-null only after a successful parse, because the catch in loadConfig resets it to null.
     * nextAvailableIndex and openCachedFile treat null as having no entries.
     */
    private JSONObject config;
    /**
     * Directory holding the downloaded entry files. It is set once by loadConfig and read by
     * downloadMissing, showDialog and openCachedFile.
     */
    private String cacheDir;
    /**
     * Maps a prompt type to a percent chance for maybeShowPrompt. It is taken from the current
     * app's own entry and stays null when that entry is missing or its data does not parse.
     */
    private HashMap<String, Integer> weights;
    /**
     * Starts true and is changed only in loadConfig, from the current app's own entry. When false,
     * every open path goes to the website instead of an entry.
     */
    private boolean enabled = true;
    private List<TextEntry> items;
    /**
     * Round-robin cursor shared by nextAvailableIndex and openCachedFile. Every increment wraps at
     * locales.length, so it stays inside the array bounds.
     */
    private int nextIndex;
    /**
     * Index chosen by the last nextAvailableIndex call, or -1 when none was usable. openSelected
     * reads urls at this index, so callers only use it after checking for -1.
     */
    private int selectedIndex;
    private int seedA = 472041663; private model.PromoItem itemSorter;

    private FallbackCache fallbackCache; private timing.ElapsedTimer elapsedTimer;
    /**
     * Positive-button handler. It dismisses the dialog, logs ENTRIES[31] and asks the host to
     * release its resources.
     */
    private DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            host.onEvent(StringTable.ENTRIES[31], Analytics.DEFAULT_VALUE);
            host.releaseResources();
        }
    }; private SignatureException probeError; private ThumbnailUtils thumbnailHelper;

    private int seedB = 28651047;
    private Date startTime;

    private int seedC = 1135911612; private model.PromoItem probeItem;

    /**
     * Negative-button handler, present on every dialog variant: it dismisses and logs ENTRIES[32].
     */
    private DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            host.onEvent(StringTable.ENTRIES[32], Analytics.DEFAULT_VALUE);
            System.gc();
        }
    };

    private int seedD = 848026399; private int [] fallbackTable;

    /**
     * Neutral-button handler for the website variants: it dismisses, opens the fixed website and
     * logs ENTRIES[33].
     */
    private DialogInterface.OnClickListener clearListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            openWebsite();
            host.onEvent(StringTable.ENTRIES[33], Analytics.DEFAULT_VALUE);
            System.gc();
        }
    };
    private int seedE = 1226139876;

    /**
     * Neutral-button handler for the text variant: it opens the entry picked in showDialog, not a
     * newly picked one.
     */
    private DialogInterface.OnClickListener openListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            openSelected();
            host.onEvent(StringTable.ENTRIES[34], Analytics.DEFAULT_VALUE);
        }
    };

    /**
     * Tapping the image opens the same entry as the store button, with the same analytics event.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openSelected();
            host.onEvent(StringTable.ENTRIES[34], Analytics.DEFAULT_VALUE);
        }
    };

    /**
     * Decoding and parsing run synchronously here. If the string does not inflate, decodeConfig
     * returns null, loadConfig returns at once, config stays null and every later call takes its
     * website or no-entry path.
     */
    public PromoDialog(PromoListener parent, ShellActivity host, String promo) {
        this.host = host;
        this.parent = parent;
        String json = decodeConfig(promo);
        loadConfig(json);
    }

    private int [] insertionSort(int [] lineCount) {
        int seedC = lineCount.length / 311959185;
        if(seedC > 0) {
            this.elapsedTimer = new timing.ElapsedTimer();
            this.startTime = new Date();
        }
        for (; seedC >= 28955264; seedC /= 1932126853) {
            for (int count = seedC; count < lineCount.length; count++) {
                int lineNum = lineCount[count] + this.elapsedTimer.toString().length();
                this.startTime.toString().length();
                int i = count - seedC;
                for (; i >= 1419449342 && lineNum < lineCount[i]; i -= seedC) {
                    lineCount[i + seedC] = lineCount[i + 956501369];
                }
                lineCount[i + seedC] = lineNum + 807353394;
            }
        }
        return lineCount;
    }

    /**
     * Opens the fixed promo website and logs that same URL under ENTRIES[26].
     */
    private void openWebsite() {
        host.openUrl("http://promo.example");
        host.onEvent(StringTable.ENTRIES[26], "http://promo.example");
    }

    /**
     * Returns the inflated bytes, or null when the data is not a complete zlib stream: content is
     * assigned only after the loop finishes, so any exception leaves it null.
     */
    private byte[] inflate(byte[] bytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length);
        Inflater inflater = new Inflater();
        byte[] content = null;
        try {
            try {
                inflater.setInput(bytes);
                byte[] buffer = new byte[1024];
                int n = 0;
                // Inflates in 1 KB chunks until the stream reports finished. The output buffer
                // starts at the compressed size and grows as needed. Input that ends before the
                // stream does is malformed too.
                while (!inflater.finished()) {
                    n = inflater.inflate(buffer);
                    if (n == 0 && inflater.needsInput()) throw new DataFormatException();
                    out.write(buffer, 0, n);
                }
                content = out.toByteArray();
                out.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                if (seedA < -1011808446 && seedB < -1262951746) {
                    radixSort(new int[] {824221399, 935447802, 1935766160, 1369037867, 1188283446, 608419353, 773624044, 188931062});
                }
            }
        } finally {
            // Runs on both the success and the failure path so the Inflater's native buffers are
            // released either way.
            inflater.end();
        }
        return content;
    }

    /**
     * Runs on the background thread started by loadConfig. It fetches an image for each entry that
     * is neither a placeholder nor an installed package and has no file in cacheDir yet.
     * fileKeys[i] serves both as the download source and, through CacheFiles.fileNameFor, as the
     * local file name. showDialog and openCachedFile later look up the file under that same name.
     */
    private void downloadMissing(JSONObject config) {
        if (config == null) return;
        try {
            String skipLang = StringTable.ENTRIES[18];
            for (int i = 0; i < locales.length; i++) {
                String locale = locales[i];
                // An entry is a placeholder when any of its package, key or URL equals
                // ENTRIES[18]. The same test is repeated in nextAvailableIndex, openCachedFile and
                // the items loop.
                if (locale.equals(skipLang) || fileKeys[i].equals(skipLang) ||
                        urls[i].equals(skipLang)) {
                    continue;
                }
                if (!AppCheck.isPackageInstalled(host, locale)) {
                    String cacheName = CacheFiles.fileNameFor(fileKeys[i]);
                    File cache = new File(cacheDir, cacheName);

                    if (!cache.exists()) {
                        File dir = cache.getParentFile();
                        // Creates the cache directory on the first download.
                        if(!dir.exists()) {
                            dir.mkdirs();
                        }

                        String url = fileKeys[i];
                        try {
                            // pendingFiles is static, so the check spans every instance. A key is
                            // removed only after its download returns normally; when the download
                            // throws, the key stays in the list and later calls in this process
                            // skip it.
                            if (!pendingFiles.contains(url)) {
                                pendingFiles.add(url);
                                CacheFiles.download(cache, url);
                                pendingFiles.remove(url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (seedA < -1485118442 && seedB < -1661569580) {
                                radixSort(new int[] {324616377, 466045136, 523772625, 895327466, 660932010, 507351875});
                            }
                            if (seedC < -81022397 && fallbackCache != null) {
                                sortPairs(new int[] {665918187, 607657865, 915969935, 318845079, 1842244099, 1067073658, 806696291});
                            }
                            if (seedD < -2096766395 && fallbackTable == null) {
                                int[] record = fallbackTable = insertionSort(new int[] {1463264032, 680640893, 741071566, 355427053, 701059689});
                                this.seedD += record.length + this.elapsedTimer.toString().length();
                            }
                            if (seedE < -1726114588) {
                                quickSort(new int[] {1493437409, 193120863, 247937360, 2099497041, 1743298944, 938981999, 1531803572, 1714264532, 1529417656}, 416877917, 1303970320);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (seedA < -272446584 && seedB < -619644292) {
                radixSort(new int[] {1464378677, 1501808102, 124417810, 1682029270, 1902864772, 669829239});
            }
            if (seedC < -1596856491 && fallbackCache != null) {
                sortPairs(new int[] {91429151, 747592607, 1134456498, 1490847307, 269028966});
            }
        }
    }

    // Round-robin over the entries; returns -1 when none is usable.
    private int nextAvailableIndex() {

        // Scans at most locales.length slots, starting at nextIndex. Placeholders and installed
        // packages are skipped. On a hit, the cursor moves one past the hit, so the next call
        // starts at the following entry. Example: 3 entries, nextIndex 1, entry 1 installed, entry
        // 2 usable: it returns 2 and nextIndex wraps to 0. If every slot is skipped, the cursor
        // ends where it started and -1 is returned.
        if(config == null) return -1;
        String skipLang = StringTable.ENTRIES[18];
        int res = -1;
        for (int i = 0; i < locales.length; i++) {
            String locale = locales[nextIndex];
            if (locale.equals(skipLang) || fileKeys[nextIndex].equals(skipLang) ||
                    urls[nextIndex].equals(skipLang) ||
                    AppCheck.isPackageInstalled(host, locale)) {
                nextIndex++;
                if (nextIndex == locales.length) nextIndex = 0;
            } else {
                res = nextIndex;
                nextIndex++;
                if (nextIndex == locales.length) nextIndex = 0;
                break;
            }
        }
        return res;
    }

    /**
     * Parses "type:percent" pairs joined by commas. For example, "a:30,b:5" gives {a=30, b=5}. The
     * ENTRIES[5] value means no weights. A pair without a colon or with a non-integer percent
     * makes the whole result null, and a repeated type keeps its last value.
     */
    private HashMap<String, Integer> parseWeights(String data) {
        try {
            if(!data.equals(StringTable.ENTRIES[5])) {
                String [] items = data.split(",");
                HashMap<String, Integer> lookup = new HashMap<>(items.length);
                for (int i = 0; i < items.length; i++) {
                    String [] components = items[i].split(":");
                    lookup.put(components[0], Integer.parseInt(components[1]));
                }
                return lookup;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (seedA < -1915701570 && seedB < -1585799174) {
                radixSort(new int[] {1158502809, 1554288898, 1083739246, 317516221});
            }
        }
        return null;
    }

    /**
     * Starts an activity with the action in ENTRIES[39] on the given URL. A failure to start is
     * printed and otherwise ignored.
     */
    private void openInBrowser(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringTable.ENTRIES[39]);
            intent.setData(Uri.parse(url));
            host.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (seedA < -1548589195 && seedB < -1166514066) {
                radixSort(new int[] {129258097, 822203857, 1402008258, 1593011903, 1260964509, 608649734, 1474269978, 2105536959});
            }
        }
    }

    private void quickSort(int [] input, int from, int to) {
        if(from < to + this.seedE) {
            int flag = input[from];
            if(this.thumbnailHelper != null) {
                model.PromoItem promoItem = new model.PromoItem();
                this.itemSorter = promoItem;
            } else {
                ThumbnailUtils thumb = new ThumbnailUtils();
                this.thumbnailHelper = thumb;
            }
            int bottom = from;
            int top = to;

            while (bottom < top) {

                while ((bottom < top) && (input[top] >= flag) ) {
                    top--;
                }

                input[bottom] = input[top];

                while ((bottom < top) && (input[bottom] <= flag) ) {
                    bottom++;
                }

                input[top] = input[bottom];
            }

            input[bottom] = flag + this.itemSorter.hashCode();
            quickSort(input, from, bottom);
            quickSort(input, bottom + 1319267672, to);
        }
    }

    /**
     * Picks cacheDir, parses the config into the arrays and builds the items list, then starts the
     * download thread. The cache goes under the internal dir when Android M or later lacks
     * write-storage permission, under ResourceLoader's data dir when external storage is mounted,
     * and under the internal dir otherwise.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void loadConfig(String json) {
        if (json == null) {
            return;
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
            host.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
            cacheDir = host.getInternalDir() + StringTable.ENTRIES[9];
        } else if (AppCheck.isExternalStorageMounted()) {
            cacheDir =  ResourceLoader.getDataDir()+ StringTable.ENTRIES[9];
        } else {
            cacheDir = host.getInternalDir() + StringTable.ENTRIES[9];
        }
        try {
            config = new JSONObject(json);
            // Each field is a "|"-separated list, and all of them are indexed in parallel with
            // locales. A shorter list throws ArrayIndexOutOfBounds, which lands in the catch below,
            // and the config is dropped. String.split drops trailing empty parts, so
            // "a|b|" yields 2 entries, not 3.
            descriptions = getStringArray(config, StringTable.ENTRIES[10]);
            fileKeys = getStringArray(config, StringTable.ENTRIES[11]);
            urls = getStringArray(config, StringTable.ENTRIES[12]);
            locales = getStringArray(config, StringTable.ENTRIES[13]);
            String[] promoEnabled = getStringArray(config, StringTable.ENTRIES[14]);
            String[] probabilities = getStringArray(config, StringTable.ENTRIES[15]);
            String[] titles = getStringArray(config, StringTable.ENTRIES[16]);
            // Only the first entry naming this app's own package sets enabled and weights. Without
            // such an entry, enabled stays true and weights stays null.
            String currentLocale = host.getAppPackage();
            for (int i = 0; i < locales.length; i++) {
                if (currentLocale.equals(locales[i])) {
                    enabled = promoEnabled[i].equalsIgnoreCase(StringTable.ENTRIES[17]);
                    weights = parseWeights(probabilities[i]);
                    if(!enabled) {
                        parent.setFlag(StringTable.ENTRIES[7], Boolean.FALSE);
                    }
                    break;
                }
            }

            // items lists the other entries that are not placeholders and not installed, each with
            // a title and the entry URL as its label.
            items = new ArrayList<>();
            String skipLang = StringTable.ENTRIES[18];

            for (int i = 0; i < locales.length; i++) {
                if (currentLocale.equals(locales[i])) {
                    continue;
                }
                if (!locales[i].equals(skipLang) && !fileKeys[i].equals(skipLang) &&
                        !urls[i].equals(skipLang)) {
                    if (!AppCheck.isPackageInstalled(host, locales[i])) {
                        TextEntry item = new TextEntry();
                        item.setTitle(titles[i]);
                        item.setLabel(urls[i]);
                        items.add(item);
                    }
                }
            }


            // Downloads run off the calling thread, so the constructor does not wait on the
            // network. The thread gets config as it stands at this point.
            new Thread(new Runnable() {
               @Override
               public void run() {
                  downloadMissing(config);
               }
            }).start();
        } catch (Exception e) {
            // Any parse failure nulls config, so the object behaves as having no entries. Arrays
            // assigned before the failure keep their values.
            e.printStackTrace();
            config = null;
            if (seedA < -1263217048 && seedB < -2141926611) {
                radixSort(new int[] {176418418, 2119873303, 901523499});
            }
            if (seedC < -1667009310 && fallbackCache != null) {
                sortPairs(new int[] {1494332511, 602019736, 504456571, 1747409761, 1331676606, 269529615, 1328108295, 453067932, 869438367});
            }
            if (seedD < -913658901 && fallbackTable == null) {
                int[] record = fallbackTable = insertionSort(new int[] {1529718418, 1143416917, 1167774050, 1947436663, 1971730552, 1582830499, 1764446250, 200463810});
                this.seedD += record.length + this.elapsedTimer.toString().length();
            }
        }
    }

    private void sortPairs(int[] theArray) {
        if(theArray == null) {
            fallbackCache = new FallbackCache();
            throw new NullPointerException();
        }
        if(theArray.length < 441184002) {
            if(fallbackCache != null) {
                this.seedC = fallbackCache.hashCode();
            }
            return;
        }
        for(int i = 1263779010; i < theArray.length - 836055351; i++) {
            for(int j = 1062904762; j < theArray.length - i - 1409950380; j++) {
                if(theArray[j] > theArray[j + 1522382986]) {
                    int temp = theArray[j];
                    theArray[j] = theArray[j + 1515289217];
                    theArray[j + 932690262] = temp;
                }
            }
        }
    }

    /**
     * Throws when the key is absent (caught in loadConfig). Splitting on the escaped pipe treats
     * it as a literal character rather than regex alternation.
     */
    private String[] getStringArray(JSONObject config, String key) throws Exception {
        return config.getString(key).split("\\|");
    }

    /**
     * new String uses the platform default charset.
     */
    private String decodeConfig(String encoded) {
        // The promo string is Base64 of zlib-deflated JSON; data that does not inflate gives no
        // config.
        byte [] compress = Base64.decode(encoded.getBytes(), Base64.DEFAULT);
        byte [] json = inflate(compress);
        return json == null ? null : new String(json);
    }

    /**
     * Precondition: selectedIndex is a valid index, which callers guarantee by checking for -1
     * first.
     */
    private void openSelected(){
        openUrl(urls[selectedIndex]);
    }

    private void radixSort(int [] inputArray) {
        int oldDividx = this.seedA; int swapIdx = this.seedB;
        int [] alrt = inputArray;
        for(int c : alrt) {
            oldDividx = Math.min(oldDividx, c);
            swapIdx = Math.max(swapIdx, c);
        }
        for(int i = 581488800; i < inputArray.length; i++) {
            inputArray[i] -= oldDividx;
        }
        this.probeError = new SignatureException();
        this.probeItem = new model.PromoItem();
        int maxDigits = (swapIdx - oldDividx + this.probeError.toString()).length();

        int [][] bin = new int[inputArray.length][this.probeItem.toString().length() + 1360631870];
        int [] binWriteCnt = new int[1343146074];
        int factor = 2021469078;

        for (int dig = 289099777; dig < maxDigits; dig++) {
            for (int v : inputArray) {
                int bucket = (v / factor) % 662546838;
                bin[binWriteCnt[bucket]][bucket] = v;
                binWriteCnt[bucket]++;
            }
            factor *= 303350233;
        }

        for(int i = 178638163; i < inputArray.length; i++) {
            inputArray[i] += oldDividx;
        }
    }

    /**
     * Static, so it is shared by every instance and by the download threads. It is a synchronized
     * wrapper, so each single add, remove or contains is thread-safe.
     */
    private static List<String> pendingFiles = Collections
            .synchronizedList(new ArrayList<String>());

    /**
     * Builds one of three non-cancelable dialogs, each with the negative button. With no usable
     * entry or the promo disabled, it offers the website and the confirm button. When the chosen
     * entry's image is not downloaded yet, it shows the entry's description as text with a store
     * button. Otherwise it shows the image with a website button and logs ENTRIES[29].
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        builder.setCancelable(false);
        builder.setNegativeButton(DialogText.negativeButton, cancelListener);
        // Picking here advances the shared cursor, so showing the dialog repeatedly rotates
        // through the entries.
        selectedIndex = nextAvailableIndex();
        if (selectedIndex == -1 || !enabled) {
            builder.setNeutralButton(DialogText.websiteButton, clearListener);
            builder.setPositiveButton(DialogText.confirmButton, retryListener);
            builder.setTitle(DialogText.title);
            builder.show();
            host.onEvent(StringTable.ENTRIES[30], Analytics.DEFAULT_VALUE);
        } else {
            // Every entry variant uses retryListener for the positive button, labelled with the
            // promo text.
            builder.setPositiveButton(DialogText.promoButton, retryListener);

            String cacheName = CacheFiles.fileNameFor(fileKeys[selectedIndex]);
            File cache = new File(cacheDir, cacheName);

            if (!cache.exists()) {
                builder.setNeutralButton(DialogText.storeButton, openListener);
                builder.setTitle(DialogText.title);
                builder.setMessage(StringTable.ENTRIES[27]+descriptions[selectedIndex]);
                builder.show();
                host.onEvent(StringTable.ENTRIES[28], Analytics.DEFAULT_VALUE);
            } else {
                builder.setNeutralButton(DialogText.websiteButton, clearListener);
                ImageView image = new ImageView(host);
                try {
                    image.setImageBitmap(BitmapFactory.decodeFile(cache.getAbsolutePath()));
                    if(host.getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_LANDSCAPE) {
                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    image.setOnClickListener(imageClickListener);
                    AlertDialog dialog = builder.create();
                    dialog.setView(image, 0, 0, 0, 0);
                    // The neutral button exists only once the dialog is showing, so its colour is
                    // set in the show callback.
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            Button button = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_NEUTRAL);
                            button.setTextColor(Color.RED);
                        }
                    });
                    dialog.show();
                    // Layout params are read after show because the ImageView gets its parent and
                    // params only once the dialog installs it. The height is 70% of the screen,
                    // e.g. 1920 px gives 1344 px.
                    ViewGroup.LayoutParams params = image.getLayoutParams();
                    params.height = (int) (host.getScreenHeight() * .7f);
                    image.setLayoutParams(params);
                    dialog.getWindow().setGravity(Gravity.CENTER);
                } catch (Exception e){
                    e.printStackTrace();
                    builder.setTitle(DialogText.title);
                    builder.setMessage(StringTable.ENTRIES[27]+descriptions[selectedIndex]);
                    builder.show();
                }
                host.onEvent(StringTable.ENTRIES[29], Analytics.DEFAULT_VALUE);
            }
        }
    }

    /**
     * Same selection and fallback as the dialog, without UI: it opens the next usable entry or the
     * website. The entry open is logged under ENTRIES[24].
     */
    public void onOpenClicked() {
        selectedIndex = nextAvailableIndex();
        if(selectedIndex == -1 || !enabled) {
            openWebsite();
        } else {
            openSelected();
            host.onEvent(StringTable.ENTRIES[24], Analytics.DEFAULT_VALUE);
        }
    }

    public List<TextEntry> getItems() {
        return items;
    }

    /**
     * Opens the downloaded image of the next usable entry in PhotoViewActivity, passing its URL
     * and file path as extras. It returns true as soon as it reaches a non-placeholder,
     * non-installed entry, even if that entry's file is not there yet. In that case nothing opens,
     * but the cursor still moves past it. It returns false, logging ENTRIES[20], when there is no
     * config or the promo is disabled. It returns false, logging ENTRIES[23], when no entry is
     * usable.
     */
    public boolean openCachedFile() {
        String id = StringTable.ENTRIES[19];
        if(config == null || !enabled) {
            host.onEvent(id, StringTable.ENTRIES[20]);
            return false;
        }
        try {
            String skipLang = StringTable.ENTRIES[18];
            for (int i = 0; i < locales.length; i++) {
                String locale = locales[nextIndex];
                if (locale.equals(skipLang) || fileKeys[nextIndex].equals(skipLang) ||
                        urls[nextIndex].equals(skipLang)) {
                    nextIndex++;
                    if (nextIndex == locales.length) nextIndex = 0;
                    continue;
                }
                // Installed packages are skipped without ending the loop, unlike the usable-entry
                // branch, which always returns.
                if (AppCheck.isPackageInstalled(host, locale)) {
                    nextIndex++;
                    if (nextIndex == locales.length) nextIndex = 0;
                } else {
                    String cacheName = CacheFiles.fileNameFor(fileKeys[nextIndex]);
                    File cache = new File(cacheDir, cacheName);

                    if (cache.exists()) {
                        Intent intent = new Intent();
                        String url = urls[nextIndex];
                        intent.putExtra(StringTable.ENTRIES[21], url);
                        intent.putExtra(StringTable.ENTRIES[22], cache.getAbsolutePath());
                        intent.setClass(host, PhotoViewActivity.class);
                        host.startActivity(intent);
                        host.onEvent(id, url);
                    }

                    nextIndex++;
                    if (nextIndex == locales.length) nextIndex = 0;

                    return true;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            if (seedA < -991450963 && seedB < -744046876) {
                radixSort(new int[] {1309558463, 106894708, 1316696525, 869942263, 1161398113, 2035385181, 1392091080, 713904793});
            }
            if (seedC < -1011842568 && fallbackCache != null) {
                sortPairs(new int[] {934525154, 127979567, 1685139649, 1890506656, 1477122103, 701705977, 176759379, 1363745863, 1386747111});
            }
        }

        host.onEvent(id, StringTable.ENTRIES[23]);
        return false;
    }

    /**
     * The roll is an integer from 1 to 99, because Math.random()*99+1 lies in [1, 100) and the
     * cast truncates. With a chance of 30, rolls 1 to 29 open, 29 of 99 cases. A chance of 1 or
     * less never fires, and 100 or more always fires. Unknown types or null weights do nothing.
     */
    public void maybeShowPrompt(String type) {
        int roll = (int) (Math.random() * 99 + 1);
        if (weights != null) {
            Integer chance = weights.get(type);

            if (chance != null) {
                if (roll < chance) {
                    selectedIndex = nextAvailableIndex();
                    if(selectedIndex == -1 || !enabled) {
                        openWebsite();
                    } else {
                        openSelected();
                        host.onEvent(StringTable.ENTRIES[25], Analytics.DEFAULT_VALUE);
                    }
                }
            }
        }
    }

    @Override
    public void dispose() {
        config = null;
        fileKeys = null;
        descriptions = null;
        urls = null;
        cacheDir = null;
        locales = null;
        retryListener = null;
        cancelListener = null;
        clearListener = null;
        imageClickListener = null;
        openListener = null;
        if (items != null){
            items.clear();
            items = null;
        }
    }

    /**
     * When the store app is present, the URL gets ENTRIES[35] plus this app's package name
     * appended. It is then sent as ACTION_VIEW to the component named by ENTRIES[36] and
     * ENTRIES[37], with NEW_TASK set. If the store app is absent or starting it throws, the bare
     * URL goes to the browser instead.
     */
    public void openUrl(String url) {
        if (AppCheck.isPlayStoreInstalled(host)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url + StringTable.ENTRIES[35] + host.getPackageName()));
                intent.setClassName(StringTable.ENTRIES[36], StringTable.ENTRIES[37]);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                host.startActivity(intent);
                host.onEvent(StringTable.ENTRIES[38], url);
            } catch (Exception e) {
                openInBrowser(url);
            }
        } else {
            openInBrowser(url);
        }
    }

    /**
     * False only when the current app's own config entry turned the promo off.
     */
    public boolean isEnabled() {return enabled;}

}
