/*
 * Reads the string tables that drive name building, then opens files by trying a per-app data root
 * first and bundled assets second. init stores the activity, takes its AssetManager, creates fresh
 * tables and fills them through loadTables. The append helpers and readAssetBytes, which uses
 * dirs[0], therefore depend on init having run. The append helpers stitch table entries around
 * values to form names. openAsset, openStream and the read methods return whole file contents as
 * byte arrays or in-memory streams. release empties the static state until the next init.
 */
package app.render;

import android.content.res.AssetManager;
import android.os.Environment;

import app.io.AppInfo;
import app.io.StreamReader;

import com.game.app.activity.AndroidGameActivity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

// Loads resources from the data folder, falling back to bundled assets
public final class ResourceLoader
{
    /**
     * Sixteen entries read first from the key file. appendPrefix appends these, and dirs[0] is the
     * asset folder used when a file is not in the data root.
     */
    public static String[] dirs = new String[16];
    /**
     * Read as interleaved pairs with suffixes, so prefixes[i] and suffixes[i] wrap a value in the
     * helpers that take an index.
     */
    public static String[] prefixes = new String[16];
    public static String[] suffixes = new String[16];
    /**
     * Seventeen entries read last. Each helper that appends a label uses one fixed index.
     */
    public static String[] labels = new String[17];

    private static AssetManager assets;
    private static String data_path;
    private static AndroidGameActivity activity;
    private static HashMap<byte[], String> cache;
    private static long last_time;

    public static void init(AndroidGameActivity _activity)
    {
        activity = _activity;
        assets = activity.getResources().getAssets();
        cache = new HashMap<byte[], String>();
        // release drops the tables, so a later init makes them again.
        dirs = new String[16];
        prefixes = new String[16];
        suffixes = new String[16];
        labels = new String[17];
        loadTables();
    }

    private static void loadTables()
    {
        InputStream in;
        DataInputStream dataIn;
        // A null key returns early and leaves every table entry null.
        String keyPath = AppInfo.key;
        if(keyPath == null) return;
        // The key file name is characters 8 through 23 of AppInfo.key. A key shorter than 24
        // characters makes substring throw here, outside the try.
        String keyFile = keyPath.substring(8, 24);
        try {
            in = openStream("", keyFile);
            if(in != null){
                dataIn = new DataInputStream(in);
                // The read order is fixed by the file layout: 16 dirs, then 16 prefix and suffix
                // pairs, then 17 labels. A read that fails stops partway and leaves the remaining
                // entries null.
                for(int i=0; i<16; i++)
                    dirs[i] = dataIn.readUTF();
                for(int i=0; i<16; i++)
                {
                    prefixes[i] = dataIn.readUTF();
                    suffixes[i] = dataIn.readUTF();
                }
                for(int i=0; i<17; i++)
                    labels[i] = dataIn.readUTF();
                dataIn.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the dirs entry, not a prefixes entry, and a null entry adds nothing. Many composite
     * helpers below call this first to put one or two dirs entries ahead of a tagged value.
     */
    public static StringBuilder appendPrefix(StringBuilder sb, byte value) { if(dirs[value] != null) sb.append(dirs[value]); return sb; }
    private static StringBuilder appendSuffix(StringBuilder sb, byte value) { if(suffixes[value] != null) sb.append(suffixes[value]); return sb; }
    private static StringBuilder appendTag(StringBuilder sb, byte value) { if(prefixes != null && prefixes[value] != null) sb.append(prefixes[value]); return sb; }
    /**
     * Label helpers append labels entries directly, so a null entry appends the text null, as
     * StringBuilder does for a null String.
     */
    public static StringBuilder appendLabel(StringBuilder sb) { return sb.append(labels[2]); }
    /**
     * Pattern shared by the value helpers: prefixes[i], then the value, then suffixes[i] with the
     * same index. For example, with prefixes[0] = "p" and suffixes[0] = "s", appendIndex(sb, 42)
     * appends p42s.
     */
    public static StringBuilder appendIndex(StringBuilder sb, int value) { return appendSuffix(appendTag(sb, (byte)0).append(value), (byte)0); }
    public static StringBuilder appendTagCount(StringBuilder sb, int value) { return appendSuffix(appendTag(sb, (byte)7).append(value), (byte)7); }
    public static StringBuilder appendTagged(StringBuilder sb, String value) { return appendSuffix(appendTag(sb, (byte)12).append(value), (byte)12); }
    /**
     * Nested appendPrefix calls add dirs entries in call order, here dirs[6] and then dirs[13],
     * before labels[10].
     */
    public static StringBuilder appendParen(StringBuilder sb) { return appendPrefix(appendPrefix(sb, (byte)6), (byte)13).append(labels[10]); }
    public static StringBuilder appendShortValue(StringBuilder sb, short value) { return appendSuffix(appendTag(sb, (byte)11).append(value), (byte)11); }
    public static StringBuilder appendSpacer(StringBuilder sb) { return appendPrefix(appendPrefix(sb, (byte)6), (byte)12).append(labels[9]); }
    /**
     * dirs[7] comes first, then the value wrapped by the pair at index 9.
     */
    public static StringBuilder appendTaggedName(StringBuilder sb, String value) { return appendSuffix(appendTag(appendPrefix(sb, (byte)7), (byte)9).append(value), (byte)9); }
    public static StringBuilder appendIntTagged(StringBuilder sb, int value) { return appendSuffix(appendTag(sb, (byte)1).append(value), (byte)1); }
    public static StringBuilder appendPathSegment(StringBuilder sb, String value) { return appendSuffix(appendTag(sb, (byte)13).append(value), (byte)13); }
    public static StringBuilder appendShortTagged(StringBuilder sb, short value) { return appendSuffix(appendTag(sb, (byte)10).append(value), (byte)10); }
    public static StringBuilder appendNamedSegment(StringBuilder sb, String value) { return appendSuffix(appendTag(sb, (byte)2).append(value), (byte)2); }
    /**
     * The value loses its extension before wrapping, so map.bin becomes map between prefixes[10]
     * and suffixes[10].
     */
    public static StringBuilder appendTaggedPath(StringBuilder sb, String value) { return appendSuffix(appendTag(sb, (byte)10).append(stripExtension(value)), (byte)10); }
    public static StringBuilder appendQuoted(StringBuilder sb, String value) { return appendSuffix(appendTag(sb, (byte)14).append(value), (byte)14); }
    public static StringBuilder appendLabeledValue(StringBuilder sb, String value) { return appendNamedSegment(appendPrefix(sb, (byte)8), value); }
    public static StringBuilder appendNamed(StringBuilder sb, String value) { return appendSuffix(appendTag(sb, (byte)15).append(value), (byte)15); }
    public static StringBuilder appendStrippedName(StringBuilder sb, String value) { return appendSuffix(appendTag(sb, (byte)11).append(stripExtension(value)), (byte)11); }
    public static StringBuilder appendEquals(StringBuilder sb) { return appendPrefix(appendPrefix(sb, (byte)6), (byte)11).append(labels[8]); }
    public static StringBuilder appendStreamTag(StringBuilder sb) { return appendPrefix(appendPrefix(sb, (byte)6), (byte)10).append(labels[7]); }
    public static StringBuilder appendBracket(StringBuilder sb) { return appendPrefix(sb, (byte)4).append(labels[3]); }
    public static StringBuilder appendBrace(StringBuilder sb) { return appendPrefix(sb, (byte)4).append(labels[4]); }
    public static StringBuilder appendDelimiter(StringBuilder sb) { return appendPrefix(sb, (byte)6).append(labels[6]); }
    public static StringBuilder appendSeparator(StringBuilder sb) { return appendPrefix(sb, (byte)7).append(labels[12]); }
    /**
     * Four parts in order: dirs[6], dirs[14], then the value wrapped by prefixes[8] and
     * suffixes[8].
     */
    public static StringBuilder appendIndexedPath(StringBuilder sb, int value) { return appendSuffix(appendTag(appendPrefix(appendPrefix(sb, (byte)6), (byte)14), (byte)8).append(value), (byte)8); }
    public static StringBuilder appendShortSuffix(StringBuilder sb, short value) { return appendSuffix(appendTag(appendPrefix(appendPrefix(sb, (byte)6), (byte)9), (byte)6).append(value), (byte)6); }
    public static StringBuilder appendComma(StringBuilder sb) { return appendPrefix(sb, (byte)7).append(labels[11]); }
    public static StringBuilder appendHyphen(StringBuilder sb) { return appendPrefix(sb, (byte)7).append(labels[13]); }
    public static StringBuilder appendDot(StringBuilder sb) { return appendPrefix(sb, (byte)1).append(labels[16]); }
    public static StringBuilder appendColon(StringBuilder sb) { return appendPrefix(sb, (byte)5).append(labels[5]); }
    public static StringBuilder appendSlash(StringBuilder sb) { return appendPrefix(sb, (byte)1).append(labels[15]); }
    public static StringBuilder appendCount(StringBuilder sb, int value) { return appendSuffix(appendTag(appendPrefix(sb, (byte)5), (byte)3).append(value), (byte)3); }
    public static StringBuilder appendIntPrefix(StringBuilder sb, int value) { return appendSuffix(appendTag(appendPrefix(sb, (byte)6), (byte)4).append(value), (byte)4); }
    public static StringBuilder appendIntSuffix(StringBuilder sb, int value) { return appendSuffix(appendTag(appendPrefix(sb, (byte)6), (byte)5).append(value), (byte)5); }

    /**
     * Looks in the data root first, then in the assets folder named by dirs[0]. Returns null when
     * neither opens; otherwise returns a stream over a byte array already read in full.
     */
    public static InputStream openAsset(String fileName) {
        byte[] data = readAssetBytes(fileName);
        if(data != null) return new ByteArrayInputStream(data);
        return null;
    }

    /**
     * Same as openAsset, except that the asset path is subfolder plus fileName instead of dirs[0]
     * plus fileName.
     */
    public static InputStream openStream(String subfolder, String fileName) {
        byte[] data = readBytes(subfolder, fileName);
        if(data != null) return new ByteArrayInputStream(data);
        return null;
    }

    /**
     * Built on the first call from external storage and the package name, and kept until release.
     * The file lookups in this class use getDataRoot instead.
     */
    public static String getDataDir()
    {
        if(data_path == null)
            data_path = Environment.getExternalStorageDirectory().toString()+"/hardcore/data/"+activity.getPackageName()+"/";
        return data_path;
    }

    public static String getDataRoot() { return activity.getDataId(); }

    /**
     * If building or checking the data-root file throws, the outer catch still tries the asset
     * path, so a failure in the data root does not block the bundled copy. An IOException from the
     * asset open is printed and gives a null result.
     */
    public static byte[] readAssetBytes(String fileName)
    {
        InputStream stream = null;
        try {
            File file = fileInDataDir(fileName);
            if(file.exists()) {
                stream = new FileInputStream(file);
            }
            else {
                try {
                    stream = assets.open(dirs[0]+fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e) {
            try {
                stream = assets.open(dirs[0]+fileName);
            } catch (IOException e0) {
                e0.printStackTrace();
            }
        }
        byte[] bytes = null;
        if(stream != null) bytes = StreamReader.getInstance().readAll(stream);
        return bytes;
    }

    /**
     * Unlike readAssetBytes, any exception goes to the single catch with no further asset attempt.
     * That includes one from the data-root check or from opening the asset, and the result is then
     * null.
     */
    public static byte[] readBytes(String subfolder, String fileName)
    {
        InputStream fileIn = null;
        try {
            File file = fileInDataDir(fileName);
            if(file.exists()) {
                fileIn = new FileInputStream(file);
            }
            else {
                fileIn = assets.open(subfolder+fileName);
            }
        }
        catch (Exception e) { e.printStackTrace(); }
        byte[] bytes = null;
        if(fileIn != null) bytes = StreamReader.getInstance().readAll(fileIn);
        return bytes;
    }

    /**
     * Data-root files resolve against activity.getDataId(). fileInAppDir and deleteFile resolve
     * against getExternalPath instead.
     */
    public static File fileInDataDir(String fileName) { return new File(getDataRoot(), fileName); }
    public static File fileInAppDir(String fileName) { return new File(activity.getExternalPath(), fileName); }
    public static void deleteFile(String fileName)
    {
        File file = fileInAppDir(fileName);
        // A missing file is ignored, and the boolean returned by delete is not checked.
        if(file.exists()) file.delete();
    }

    /**
     * Cuts at the last dot: a.b.png gives a.b, and .cfg gives an empty string. A name with no dot,
     * an empty string and null come back unchanged.
     */
    public static String stripExtension(String fileName)
    {
        if(fileName != null && fileName.length() > 0)
        {
            int index = fileName.lastIndexOf('.');
            if(index > -1)
            {
                if(index < fileName.length())
                {
                    fileName = fileName.substring(0, index);
                }
            }
        }
        return fileName;
    }

    public static AssetManager getAssets2() { return assets; }

    /**
     * Drops the cached path, the cache and all four tables. Until init runs again, the helpers and
     * readers that index dirs, suffixes or labels cannot be used, since those arrays are now null.
     */
    public static void release() {
        data_path = null; cache.clear(); cache = null;
        labels = null; dirs = null; prefixes = null; suffixes = null;
    }

    /**
     * Ignores current and returns cached as given, including null.
     */
    public static String pickSecond(String current, String cached) { return cached; }

    public static void setLastTime(long t) { ResourceLoader.last_time = t; }
}
